/*
 * Keeps one shared "Static Profile" console in the Eclipse console view, with its message stream,
 * in static fields. getInstance creates the singleton on first use and on every call looks the
 * console up by name, creating and registering it with the plugin icon when it is absent. The
 * launch delegate calls reset before a run and appendMessage for results; free unregisters the
 * console and clears all state, so the next getInstance builds everything anew.
 */
package com.zalrato.vdt.launch.openglsl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

public class GLSLMessageConsoleManager {
	/**
	 * Used both as the console name for lookup and as the prefix of the process label.
	 */
	public static final String id = "Static Profile"; //$NON-NLS-1$
	private static MessageConsole console = null;
	private static MessageConsoleStream stream = null;
	private static GLSLMessageConsoleManager instance = null;
	
	/**
	 * The lookup runs on every call, so a console the user removed is recreated; the stream is
	 * replaced only when a new console is made.
	 */
	public static GLSLMessageConsoleManager getInstance() {
		if(instance==null)
			instance = new GLSLMessageConsoleManager();
		
		URL iconURL = null;
		try {
			iconURL = new URL(Platform.getBundle("com.zalrato.vdt.launch.openglsl").getEntry("/"), "icons/profile_launch.gif");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		console = null;
		IConsole[] existing = ConsolePlugin.getDefault().getConsoleManager().getConsoles();
		
		for (int i = 0; i < existing.length; i++)
			if (GLSLMessageConsoleManager.id.equals(existing[i].getName())){
				console = (MessageConsole) existing[i];
				break;
			}
		
		 if (console == null) {
		      console = new MessageConsole(GLSLMessageConsoleManager.id, ImageDescriptor.createFromURL(iconURL));
		      stream = console.newMessageStream();
		      
		      ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[] {console});
		    }
		 
		 
		return instance;
	}
	
	/**
	 * Does nothing until getInstance has run; otherwise it empties the console and brings it to
	 * the front.
	 */
	public void reset(){
		
		if(instance == null) return;
		
		if(console!=null){
			console.clearConsole();
			console.activate();
		}
	}
	/**
	 * When the stream is missing or closed, getInstance is called first, and a new stream is
	 * opened on the console it finds if the stream is still missing or closed.
	 */
	public void appendMessage(String msg) {
		try{
			if(stream!=null && !stream.isClosed()){
				stream.write(msg);
			}else{
				getInstance();
				if(stream==null || stream.isClosed())
					stream = console.newMessageStream();
				stream.write(msg);
			}
		}catch(IOException e){
			e.printStackTrace();
		} 
			
	}
	public void free(){
		ConsolePlugin.getDefault().getConsoleManager().removeConsoles(new IConsole[] {console});
		instance = null;
		console=null;
		stream=null;
	}
	
}
