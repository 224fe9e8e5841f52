/*
 * Keeps a project's preview settings as an XML DOM in the .sproject file at the project root.
 * createNewPreviewSettings builds a default document and the second saveGLProjectPreviewSettings
 * builds one from a VShaderPreviewSettings object. Both use a vshader root with header,
 * fixedStates, mesh, shaders, attributes, uniforms and textures sections, and both hand the result
 * to serialize. serialize renders the DOM through write into UTF-8 text and stores it under a
 * combined workspace scheduling rule. readPreviewSettings gets the file stream from
 * getSharedProperty, which writes the default document first when the file is missing, then parses
 * it. Build and write failures are mostly swallowed, while read failures surface as CoreException.
 */
package com.zalrato.vdt.vshader.core.settings;

import com.zalrato.vdt.vshader.core.VShaderPreviewSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.cdt.core.CCorePlugin;
import org.eclipse.cdt.internal.core.settings.model.ExceptionFactory;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class XmlGlProjectSettingsStorage {


    /**
     * Resolved relative to the project, and used both for writing in serialize and for reading in
     * readPreviewSettings, so both sides always touch the same file.
     */
    private String STORAGE_FILE = ".sproject";

    /**
     * Returns the default document, or null if no DocumentBuilder can be made. A CoreException
     * from saving is swallowed, so the built document is still returned even when the file could
     * not be written.
     */
    public Document createNewPreviewSettings(IProject project){
        Document doc = null;
        DocumentBuilderFactory docBuilderFactory;
        try {
            docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Element root;
            Exception error = null;
            Object data = null;
            if (error == null) {
                //create new doc
                doc = docBuilder.newDocument();
                // The element appended straight to the Document becomes its single root, and every
                // section below hangs off it.
                root = docCreateChild(doc, "vshader");

                //add project element
                if (project != null)
                	elementAppendChild(doc, root, "project", project.getName());
                else
                	elementAppendChild(doc, root, "project", "Please select a vshader project");
                
                // Header fields start as the text "none". The saved form later replaces them with
                // the header setting's values.
                Element header = elementAppendChild(doc, root, "header");
                elementAppendChild(doc, header, "version", "none");
                elementAppendChild(doc, header, "author", "none");
                elementAppendChild(doc, header, "company", "none");
                
                // In the default layout the four fixed-state elements are empty, with no
                // attributes. Only the save from a settings object fills in coordinates, colors
                // and flags.
                Element fixedstate = elementAppendChild(doc, root, "fixedStates");
                elementAppendChild(doc, fixedstate, "Viewport");
                elementAppendChild(doc, fixedstate, "Color");
                elementAppendChild(doc, fixedstate, "Scissor");
                elementAppendChild(doc, fixedstate, "Depth");

                elementAppendChild(doc, root, "mesh", "none");

                Element shaders = elementAppendChild(doc, root, "shaders");
                elementAppendChild(doc, shaders, "Vertex", "none");
                elementAppendChild(doc, shaders, "Fragment", "none");

                elementAppendChild(doc, root, "attributes");

                elementAppendChild(doc, root, "uniforms");

                Element textures = elementAppendChild(doc, root, "textures");

                //add 8 default sampler elements
                for(int i = 0; i < 8; i++){
                	Element samplerElement = elementAppendChild(doc, textures, "texture");
                	samplerElement.setAttribute("Name", "Unit" + Integer.toString(i));
                	samplerElement.setAttribute("Enable_texture_sampler", "false");
                	samplerElement.setAttribute("Texture_target", "GL_TEXTURE_2D");
                	Element texture = elementAppendChild(doc, samplerElement, "Texture_figure");
                	// The figure is recorded by the display text "Vivante White", not by an image
                	// registry key.
                	texture.setAttribute("Texture_figure_file", "Vivante White");
                	samplerElement.setAttribute("Mag_filter", "GL_NEAREST");
                	samplerElement.setAttribute("Min_filter", "GL_NEAREST");
                	samplerElement.setAttribute("WrapT", "GL_REPEAT");
                	samplerElement.setAttribute("WrapS", "GL_REPEAT");
                }
            }
            // With a null project the document is only built and returned. Nothing is written,
            // because there is no container to hold the file.
            if (project != null){
                serialize(project, STORAGE_FILE, doc);
            }
        } catch (ParserConfigurationException e) {
        } catch (CoreException e) {
        }
        return doc;
    }

	/**
	 * Stores an existing document unchanged. project must be non-null, because serialize calls
	 * getFile on it. A CoreException is swallowed, so the caller cannot tell whether the write
	 * succeeded.
	 */
	public void saveGLProjectPreviewSettings(IProject project, Document doc){
        try{
          serialize(project, STORAGE_FILE, doc);
        } catch (CoreException e) {
        }
	}
    
    /**
     * Rebuilds the whole document from previewSettings in the same section order as the default
     * layout, but without the "project" element. Every sub-setting getter is dereferenced
     * directly, so each must return non-null.
     */
    public void saveGLProjectPreviewSettings(IProject project,
    		VShaderPreviewSettings previewSettings) 
	{
        Document doc = null;
        DocumentBuilderFactory docBuilderFactory;
        try {
            docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Element root;
            Exception error = null;
            Object data = null;
            //create new doc
            doc = docBuilder.newDocument();
            root = docCreateChild(doc, "vshader");

            //add project header
            HeaderPreviewSetting headerPreviewSetting = previewSettings.getHeaderSetting();
            Element header = elementAppendChild(doc, root, "header");
            elementAppendChild(doc, header, "version", headerPreviewSetting.getVersion());
            elementAppendChild(doc, header, "author", headerPreviewSetting.getAuthor());
            elementAppendChild(doc, header, "company", headerPreviewSetting.getcompany());
            
            //add fixedstates element
            Element fixedstate = elementAppendChild(doc, root, "fixedStates");
            FixedStatesPreviewSetting.ViewportPreviewSetting viewport = previewSettings.getFixedStatesSetting().getViewportPreviewSetting();
            Element e_viewport = elementAppendChild(doc, fixedstate, "Viewport");
            // Integers are written in decimal, so a viewport at 0,0 sized 640 by 480 gives x="0"
            // y="0" width="640" height="480".
            e_viewport.setAttribute("x", Integer.toString(viewport.x));
            e_viewport.setAttribute("y", Integer.toString(viewport.y));
            e_viewport.setAttribute("width", Integer.toString(viewport.width));
            e_viewport.setAttribute("height", Integer.toString(viewport.height));
            FixedStatesPreviewSetting.ColorPreviewSetting color = previewSettings.getFixedStatesSetting().getColorPreviewSetting();
            Element e_color = elementAppendChild(doc, fixedstate, "Color");
            // Float.toString always keeps a decimal point, so a clear value of 1 is stored as
            // "1.0" and 0.25 as "0.25". Booleans are stored as "true" or "false".
            e_color.setAttribute("clear_value_A", Float.toString(color.clearValueA));
            e_color.setAttribute("clear_value_B", Float.toString(color.clearValueB));
            e_color.setAttribute("clear_value_G", Float.toString(color.clearValueG));
            e_color.setAttribute("clear_value_R", Float.toString(color.clearValueR));
            e_color.setAttribute("write_mask_A", Boolean.toString(color.writeMaskA));
            e_color.setAttribute("write_mask_B", Boolean.toString(color.writeMaskB));
            e_color.setAttribute("write_mask_G", Boolean.toString(color.writeMaskG));
            e_color.setAttribute("write_mask_R", Boolean.toString(color.writeMaskR));
            FixedStatesPreviewSetting.ScissorPreviewSetting scissor = previewSettings.getFixedStatesSetting().getScissorPreviewSetting();
            Element e_scissor = elementAppendChild(doc, fixedstate, "Scissor");
            e_scissor.setAttribute("enable", Boolean.toString(scissor.enable));
            e_scissor.setAttribute("x", Integer.toString(scissor.x));
            e_scissor.setAttribute("y", Integer.toString(scissor.y));
            e_scissor.setAttribute("width", Integer.toString(scissor.width));
            e_scissor.setAttribute("height", Integer.toString(scissor.height));
            FixedStatesPreviewSetting.DepthPreviewSetting depth = previewSettings.getFixedStatesSetting().getDepthPreviewSetting();
            Element e_depth = elementAppendChild(doc, fixedstate, "Depth");
            e_depth.setAttribute("enable", Boolean.toString(depth.enable));
            e_depth.setAttribute("write_mask", Boolean.toString(depth.writeMask));
            e_depth.setAttribute("clear_value", Float.toString(depth.clearValue));
            // The depth function string is copied verbatim, unlike the numeric fields, which are
            // converted.
            e_depth.setAttribute("function", depth.function);
            
            //add mesh
            elementAppendChild(doc, root, "mesh", 
            		previewSettings.getMeshSetting().getValue());
            
            //add shaders
            Element shaders = elementAppendChild(doc, root, "shaders");
            elementAppendChild(doc, shaders, "Vertex", 
            		previewSettings.getShadersSetting().getActiveVertex());
            elementAppendChild(doc, shaders, "Fragment", 
            		previewSettings.getShadersSetting().getActiveFragment());
            
            //add attributes
            List attributes = 
            		previewSettings.getAttributesSetting().getChildSettings();
            // The raw list is cast to a typed list without checking. A null list throws
            // NullPointerException in the loop, and an element of another type throws
            // ClassCastException.
            Element attribute = elementAppendChild(doc, root, "attributes");
            for (AttributesPreviewSetting.AttributePreviewSetting attrSetting : (List<AttributesPreviewSetting.AttributePreviewSetting>) attributes) {
            	Element attributeHeader = elementAppendChild(doc, attribute, "attribute");
            	// One "attribute" element per entry, carrying the Stream, Type and Name strings as
            	// given.
            	attributeHeader.setAttribute("Stream", attrSetting.getStream());
            	attributeHeader.setAttribute("Type", attrSetting.getType());
            	attributeHeader.setAttribute("Name", attrSetting.getName());
			}
            
            //add uniforms
            List uniforms = 
            		previewSettings.getUniformsSetting().getChildSettings();
            Element uniformsElement = elementAppendChild(doc, root, "uniforms");
            for (UniformsPreviewSetting.UniformPreviewSetting unifromPreviewSetting : (List<UniformsPreviewSetting.UniformPreviewSetting>) uniforms) {
            	Element uniformHeader = elementAppendChild(doc, uniformsElement, "uniform");
            	uniformHeader.setAttribute("Name", unifromPreviewSetting.getName());
            	uniformHeader.setAttribute("Type", unifromPreviewSetting.getType());
            	// Count is the only numeric uniform field, and it is written as a decimal integer.
            	uniformHeader.setAttribute("Count", Integer.toString(unifromPreviewSetting.getCount()));
            	// The user-defined and predefined flags are stored as "true" or "false", each with
            	// its own value string, whatever the flag's state.
            	String userdefine = Boolean.toString(unifromPreviewSetting.getUserDefined());
            	uniformHeader.setAttribute("User_Defined", userdefine);
            	uniformHeader.setAttribute("user_defined_value", unifromPreviewSetting.getUserDefinedValue());
            	
            	String ifPredefined = Boolean.toString(unifromPreviewSetting.getPreDefined());
            	uniformHeader.setAttribute("Predefined", ifPredefined);
            	uniformHeader.setAttribute("predefined_value", unifromPreviewSetting.getPreDefinedValue());
			}
            
            //add textures
            List textures = 
            		previewSettings.getTexturesSetting().getChildSettings();
            Element samplerElement = elementAppendChild(doc, root, "textures");
            // Writes one "texture" element per sampler setting in list order, so the number of
            // samplers saved follows the list, not the default count of eight.
            for (TexturesPreviewSetting.TexturePreviewSetting samplerPreviewSetting : (List<TexturesPreviewSetting.TexturePreviewSetting>) textures) {
            	Element samplerHeader = elementAppendChild(doc, samplerElement, "texture");
            	samplerHeader.setAttribute("Name", samplerPreviewSetting.getName());
            	String enable = Boolean.toString(samplerPreviewSetting.getEnable());
            	samplerHeader.setAttribute("Enable_texture_sampler", enable);
            	samplerHeader.setAttribute("Texture_target", samplerPreviewSetting.getTarget());
            	// The Texture_figure child always records the figure file. Its size and format
            	// attributes are added only for customized textures.
            	Element textureElement = elementAppendChild(doc, samplerHeader, "Texture_figure");
            	textureElement.setAttribute("Texture_figure_file", samplerPreviewSetting.getTexture().figure);
            	// A customized texture adds level, format, internal format, type, border, width,
            	// height and a data file name, with the integers written in decimal.
            	if(samplerPreviewSetting.getTexture().isCustomized()){
                	textureElement.setAttribute("Texture_figure_level", Integer.toString(samplerPreviewSetting.getTexture().level));
                	textureElement.setAttribute("Texture_figure_format", samplerPreviewSetting.getTexture().format);
                	textureElement.setAttribute("Texture_figure_internal_format", samplerPreviewSetting.getTexture().internalFormat);
                	textureElement.setAttribute("Texture_figure_type", samplerPreviewSetting.getTexture().type);
                	textureElement.setAttribute("Texture_figure_border", Integer.toString(samplerPreviewSetting.getTexture().border));
                	textureElement.setAttribute("Texture_figure_width", Integer.toString(samplerPreviewSetting.getTexture().width));
                	textureElement.setAttribute("Texture_figure_height", Integer.toString(samplerPreviewSetting.getTexture().height));
                	textureElement.setAttribute("Texture_figure_data_file", samplerPreviewSetting.getTexture().texDataFile);
            	}
            	// These attributes belong to the sampler element itself, so setting them after its
            	// child has been appended still puts them on the sampler element.
            	samplerHeader.setAttribute("Mag_filter", samplerPreviewSetting.getMagFilter());
            	samplerHeader.setAttribute("Min_filter", samplerPreviewSetting.getMinFilter());
            	samplerHeader.setAttribute("WrapT", samplerPreviewSetting.getWrapT());
            	samplerHeader.setAttribute("WrapS", samplerPreviewSetting.getWrapS());
			}

            // The write happens only when a project is given, and only if the document was built
            // without a ParserConfigurationException.
            if (project != null){
                serialize(project, STORAGE_FILE, doc);
            }
        } catch (ParserConfigurationException e) {
        } catch (CoreException e) {
        }
        
        try{
            if (project != null && doc != null){
                serialize(project, STORAGE_FILE, doc);
            }
        } catch (CoreException e) {
        }

	}
    
    /*
     * help functions
     */
    private Element elementAppendChild(Document parentDoc, Element parentEle,
    		String eleName, String value) {
        // The element must be created by the same Document it is appended to, otherwise
        // appendChild throws a DOMException (WRONG_DOCUMENT_ERR).
        Element ele = parentDoc.createElement(eleName);
        // setTextContent replaces any existing children with a single text node holding value.
        ele.setTextContent(value);
        parentEle.appendChild(ele);
        return ele;
    }
    private Element elementAppendChild(Document parentDoc, Element parentEle,
    		String eleName) {
        Element ele = parentDoc.createElement(eleName);
        parentEle.appendChild(ele);
        return ele;
    }
	/**
	 * Appends directly to the Document, so the element becomes the root. A second call on the same
	 * document throws a DOMException, because a document allows only one root element.
	 */
	private Element docCreateChild(Document doc, String child) {
		Element ele = doc.createElement(child);
        doc.appendChild(ele);
        return ele;
    }

    
    
    /**
     * Writes the document to fileName inside the container and returns a combined stamp, or 0 when
     * an IOException is swallowed. A CoreException from the workspace write propagates to the
     * caller.
     */
    protected long serialize(IContainer cConfigFolder, String fileName, Document document) throws CoreException {
        long lastModified = 0L;
        try {
            IFile configFile = cConfigFolder.getFile(new Path(fileName));
            // The rule covers modify, create and delete because the file below may be overwritten,
            // created, or deleted and then recreated.
            ISchedulingRule rule = MultiRule.combine(new ISchedulingRule[] {
                    ResourcesPlugin.getWorkspace().getRuleFactory().modifyRule(configFile),
                    ResourcesPlugin.getWorkspace().getRuleFactory().createRule(configFile),
                    ResourcesPlugin.getWorkspace().getRuleFactory().deleteRule(configFile) });
            String content = null;

            ByteArrayOutputStream out = null;
            try {
                // The XML is rendered before the rule is taken, so the rule is held only during
                // the workspace write.
                out = write(document);
                // The transformer encodes its output as UTF-8, so it is decoded as UTF-8 here and
                // re-encoded as UTF-8 for the write. That keeps the bytes and the XML declaration
                // consistent.
                content = out.toString("UTF-8"); //$NON-NLS-1$
            } finally {
                if (out != null)
                    out.close();
            }

            try {
                // beginRule blocks until no conflicting rule is held, and it must be paired with
                // endRule in the finally block below, even when the write throws.
                Job.getJobManager().beginRule(rule, null);
                if (configFile.exists()) {
                    try {
                        // IResource.FORCE writes even if the workspace copy is out of sync with
                        // the file system.
                        configFile.setContents(new ByteArrayInputStream(content.getBytes("UTF-8")), //$NON-NLS-1$
                                IResource.FORCE, new NullProgressMonitor());
                    } catch (CoreException _ce) {
                        // a hidden file on Windows cannot be overwritten, so recreate it
                        if (configFile.getLocation().toFile().isHidden()) {
                            // Recreating the file is tried only when the OS name starts with
                            // "Win". On other systems, or when the file is not hidden, the
                            // original exception is rethrown.
                            String os = System.getProperty("os.name"); //$NON-NLS-1$
                            if (os != null && os.startsWith("Win")) //$NON-NLS-1$
                            {
                                // The file is deleted and created fresh with the same content. The
                                // original error message is logged along with a note, instead of
                                // being thrown.
                                configFile.delete(true, null);
                                configFile.create(new ByteArrayInputStream(content.getBytes("UTF-8")), //$NON-NLS-1$
                                        IResource.FORCE, new NullProgressMonitor());
                                CCorePlugin
                                        .log(new StringBuilder(String.valueOf(_ce.getLocalizedMessage()))
                                                .append("\n** Error occured because of file status <hidden>.") //$NON-NLS-1$
                                                .append("\n** This status is disabled now, to allow writing.")
                                                .toString());//$NON-NLS-0$
                            } else
                                throw _ce;
                        } else
                            throw _ce;
                    }
                } else {
                    // A missing file is created with the same UTF-8 content and the FORCE flag.
                    configFile.create(new ByteArrayInputStream(content.getBytes("UTF-8")), IResource.FORCE, //$NON-NLS-1$
                            new NullProgressMonitor());
                }

                // The result is the sum of the two stamps. For example, a modification stamp of 5
                // and a local time stamp of 1000 return 1005. No caller in this class uses it.
                lastModified = configFile.getModificationStamp() + configFile.getLocalTimeStamp();
            } finally {
                // Releasing the rule here keeps it balanced with beginRule on every path,
                // including rethrown exceptions.
                Job.getJobManager().endRule(rule);
            }
        } catch (IOException e) {
        }

        return lastModified;
    }

    /**
     * Renders doc as UTF-8 XML into memory. Transformer errors are swallowed, so a failure returns
     * whatever bytes were written, possibly none, and serialize stores that.
     */
    private ByteArrayOutputStream write(Document doc) throws CoreException {
        ByteArrayOutputStream s = new ByteArrayOutputStream();

        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8"); //$NON-NLS-1$
            // INDENT is set to "yes", so the file is written pretty-printed with line breaks
            // between elements.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
            DOMSource domSource = new DOMSource(doc);
            StreamResult result = new StreamResult(s);
            transformer.transform(domSource, result);
        } catch (TransformerConfigurationException e) {
        } catch (TransformerException e) {
        }

        return s;
    }
    
    /**
     * Returns an open stream on the named project file. When the file is missing, the default
     * written by createNewPreviewSettings always goes to .sproject, so only that name is created
     * on demand.
     */
    public InputStream getSharedProperty(IProject project, String qualifiedName)
	throws CoreException {
		if (project == null) {
			createNewPreviewSettings(project);
		}
		
		InputStream persistentProperty = null;
		
		IFile file = project.getFile(new Path(qualifiedName));
		// If writing the default fails, the swallowed CoreException leaves the file missing, and
		// the getContents calls below then throw.
		if(!file.exists()) {
			createNewPreviewSettings(project);
		}
		 
		try {
			// Passing true reads even if the file is out of sync with the file system. If the read
			// fails, the file is refreshed and read once more, and a second failure propagates.
			persistentProperty = file.getContents(true);
		} catch (CoreException e) {
			// DEPTH_ZERO refreshes only this file, not its siblings.
			file.refreshLocal(IFile.DEPTH_ZERO, null);
			persistentProperty = file.getContents();
		} 

		return persistentProperty;
	}

	/**
	 * A null or nonexistent project gets a freshly built default document instead of a parsed one.
	 * For a null project that default is never written to disk.
	 */
	public Document readPreviewSettings(IProject project)
	throws CoreException {
		if (project == null || !project.exists()) {
			return createNewPreviewSettings(project);
		}
		Document glSettings = null;
		InputStream inXml = null;
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		try {
			factory = DocumentBuilderFactory.newInstance();
			// the settings file never needs a DOCTYPE; refusing it blocks external entities
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = factory.newDocumentBuilder();
			inXml = getSharedProperty(project, STORAGE_FILE);
			// If no stream is obtained, the document stays null and null is returned.
			if(inXml != null) {
				glSettings = builder.parse(inXml);
			}
		} catch (ParserConfigurationException e) {
			// Configuration, parse and I/O failures are all wrapped into a CoreException, so
			// callers handle a single exception type.
			throw ExceptionFactory.createCoreException(e);
		} catch (SAXException e) {
			throw ExceptionFactory.createCoreException(e);
		} catch (IOException e) {
			throw ExceptionFactory.createCoreException(e);
		}

		return glSettings;
	}
}
