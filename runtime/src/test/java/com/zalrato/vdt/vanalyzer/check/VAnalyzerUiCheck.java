/*
 * Drives the VPD open path inside the workbench and prints lines for VAnalyzerUiTest to parse.
 * started copies the profile into a workspace project and runs the load action. waitForViews then
 * reschedules itself on the display timer until the analyzer is ready. It shows every view, prints
 * their texts, saves a picture, opens the file again, prints the VAnalyzer menu and closes the
 * workbench. texts, collect and add turn a view's widget tree into trimmed, non-blank strings.
 */
package com.zalrato.vdt.vanalyzer.check;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPartReference;

import com.zalrato.vdt.runtime.CheckApplication;
import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.LoadVpdAction;

/**
 * Opens the workbench, opens the VPD file given as first argument from a workspace project with
 * the object action, waits for the analyzer perspective, prints the texts each analyzer view shows
 * ("VIEW id: text|text|...") and saves a picture of the window to the second argument; then opens
 * the file again and prints the entries of the VAnalyzer menu ("MENU VAnalyzer: entry|...").
 */
public class VAnalyzerUiCheck extends CheckApplication {

	/**
	 * Sets the order in which views are printed; the first entry is also the readiness probe in
	 * waitForViews.
	 */
	private static final String[] VIEWS = { "com.zalrato.vdt.vanalyzer.ui.view.chart",
			"com.zalrato.vdt.vanalyzer.ui.sysInfo", "com.zalrato.vdt.vanalyzer.ui.summary",
			"com.zalrato.vdt.vanalyzer.ui.details", "com.zalrato.vdt.vanalyzer.ui.program",
			"com.zalrato.vdt.vanalyzer.ui.slowFrames", "com.zalrato.vdt.vanalyzer.ui.function" };

	@Override
	protected void started(Display display) {
		try {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("profiles");
			project.create(null);
			project.open(null);
			IFile file = project.getFile("three-frames.vpd");
			// The load action works on a workspace resource, so the profile given as a file path
			// is copied into the project first.
			try (InputStream in = new FileInputStream(args[0])) {
				file.create(in, true, null);
			}
			open(file);
			waitForViews(display, args[1], System.currentTimeMillis() + 60000, file);
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}
	}

	private static void open(IFile file) {
		LoadVpdAction load = new LoadVpdAction();
		// An empty Action serves as the proxy argument. selectionChanged must come before run so
		// the action has the file to load.
		Action action = new Action() {
		};
		load.selectionChanged(action, new StructuredSelection(file));
		load.run(action);
	}

	private static void waitForViews(Display display, String picture, long deadline, IFile file) {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// Ready means the controller holds a VPD file, the analyzer perspective is active, and the
		// chart view already shows some text.
		boolean ready = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile() != null
				&& "com.zalrato.vdt.ui.perspective.vanalyzer".equals(page.getPerspective().getId())
				&& !texts(page, VIEWS[0]).isEmpty();
		if (!ready && System.currentTimeMillis() < deadline) {
			// Rechecks every 500 ms through the display timer instead of sleeping, so the UI
			// thread keeps dispatching the work being waited on. Once the 60-second deadline
			// passes, it goes on regardless.
			display.timerExec(500, () -> waitForViews(display, picture, deadline, file));
			return;
		}
		// views stacked behind others are made only when shown
		for (String id : VIEWS)
			try {
				// VIEW_VISIBLE makes the view visible without activating it.
				page.showView(id, null, IWorkbenchPage.VIEW_VISIBLE);
			} catch (PartInitException e) {
				e.printStackTrace(System.out);
			}
		// let the jobs that fill the views finish
		display.timerExec(3000, () -> {
			System.out.println("PERSPECTIVE " + page.getPerspective().getId());
			for (String id : VIEWS)
				System.out.println("VIEW " + id + ": " + String.join("|", texts(page, id)));
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			// The picture is copied from the screen at the shell's bounds, so anything lying on
			// top of the window at that moment is captured as well.
			Image image = new Image(display, shell.getBounds().width, shell.getBounds().height);
			GC gc = new GC(display);
			gc.copyArea(image, shell.getBounds().x, shell.getBounds().y);
			gc.dispose();
			ImageLoader loader = new ImageLoader();
			loader.data = new ImageData[] { image.getImageData() };
			loader.save(picture, SWT.IMAGE_PNG);
			image.dispose();
			// the file opened a second time: the VAnalyzer menu as it drops down
			open(file);
			// The 5-second delay gives the second open time to finish before the menu is read.
			display.timerExec(5000, () -> {
				for (MenuItem item : shell.getMenuBar().getItems())
					if ("VAnalyzer".equals(item.getText().replace("&", ""))) {
						// The Show event makes the menu fill its items as it would when dropped
						// down.
						item.getMenu().notifyListeners(SWT.Show, new Event());
						List<String> labels = new ArrayList<>();
						for (MenuItem entry : item.getMenu().getItems())
							add(labels, entry.getText().replace("&", ""));
						System.out.println("MENU VAnalyzer: " + String.join("|", labels));
					}
				// Closing the workbench ends the check once the menu is printed, whether or not a
				// VAnalyzer menu was found.
				PlatformUI.getWorkbench().close();
			});
		});
	}

	private static List<String> texts(IWorkbenchPage page, String id) {
		List<String> result = new ArrayList<>();
		IViewReference ref = page.findViewReference(id);
		// getView(false) does not create the view, so a view that was never made yields an empty
		// list.
		if (ref != null && ref.getView(false) != null) {
			MPart part = ((WorkbenchPartReference) ref).getModel();
			if (part.getWidget() instanceof Control)
				collect((Control) part.getWidget(), result);
		}
		return result;
	}

	/**
	 * A table with no columns still has its item texts read from column 0.
	 */
	private static void collect(Control control, List<String> result) {
		if (control instanceof Text)
			add(result, ((Text) control).getText());
		else if (control instanceof Label)
			add(result, ((Label) control).getText());
		else if (control instanceof Table)
			for (TableItem item : ((Table) control).getItems())
				for (int i = 0; i < Math.max(1, ((Table) control).getColumnCount()); i++)
					add(result, item.getText(i));
		else if (control instanceof Tree)
			collect(((Tree) control).getItems(), result);
		// This sits outside the else chain, so a tab folder's titles are added and, like any
		// Composite including tables and trees, its children are then visited.
		if (control instanceof CTabFolder)
			for (CTabItem item : ((CTabFolder) control).getItems())
				add(result, item.getText());
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				collect(child, result);
	}

	/**
	 * Depth-first, so each item's text comes before the texts of its children.
	 */
	private static void collect(TreeItem[] items, List<String> result) {
		for (TreeItem item : items) {
			add(result, item.getText());
			collect(item.getItems(), result);
		}
	}

	/**
	 * Texts are trimmed, and null or blank ones are dropped, so empty cells never become fields.
	 */
	private static void add(List<String> result, String text) {
		if (text != null && !text.trim().isEmpty())
			result.add(text.trim());
	}
}
