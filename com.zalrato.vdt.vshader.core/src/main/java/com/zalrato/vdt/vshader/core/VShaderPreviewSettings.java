/*
 * Loads a project's shader preview configuration from an XML document and holds it as eight typed
 * setting objects for callers and registered listeners. The constructor and setVShaderProject both
 * go through parseVShaderPreviewSettings, which reads the document once through the storage object
 * and hands the same Document to one parse method per section. Each parse method finds its section
 * by tag name, uses only the first match, and copies whatever attributes or text it finds onto a
 * freshly built setting object. A missing document, section or attribute leaves that setting at
 * its defaults. A number that fails to parse is skipped, so only that field keeps the value its
 * object started with.
 */
package com.zalrato.vdt.vshader.core;

import com.zalrato.vdt.vshader.core.settings.AttributesPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.FixedStatesPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.HeaderPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.MeshPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.ProjectPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.ShadersPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.TextureFigure;
import com.zalrato.vdt.vshader.core.settings.TexturesPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.UniformsPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.VShaderPreviewSetting;
import com.zalrato.vdt.vshader.core.settings.XmlGlProjectSettingsStorage;

import java.util.LinkedList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VShaderPreviewSettings {
	
	/**
	 * Receivers of fireEvent, notified in the order they were added. LinkedList.add does not check
	 * for duplicates, so a listener added twice is notified twice, and remove drops only its first
	 * occurrence.
	 */
	private LinkedList<IVShaderListener> listeners = new LinkedList<IVShaderListener>();
	
	/**
	 * One storage instance is reused for every reparse; it turns the project into the Document
	 * that the parse methods share.
	 */
	private XmlGlProjectSettingsStorage fSettingsStorage = 	new XmlGlProjectSettingsStorage();
	/**
	 * May be null. A null project is passed on unchanged to the storage read, and
	 * parseProjectPreviewSetting turns it into a placeholder name.
	 */
	private IProject fProj = null;
	
	/**
	 * These eight fields are all replaced with new objects on every parse, never updated in place.
	 * A caller that kept a reference from before a project change still sees the old values.
	 */
	private ProjectPreviewSetting fProjectSetting;
	private HeaderPreviewSetting fHeaderSetting;
	private FixedStatesPreviewSetting fFixedStatesSetting;
	private MeshPreviewSetting fMeshSetting;
	private ShadersPreviewSetting fShaderSetting;
	
	private AttributesPreviewSetting fAttributesSetting;
	private UniformsPreviewSetting fUniformsSetting;
	private TexturesPreviewSetting fTexturesSetting;
	
	public void addShaderListener(IVShaderListener listener) {
		listeners.add(listener);
	}

	public void removeShaderListener(IVShaderListener listener) {
		listeners.remove(listener);
	}


	/**
	 * The check compares references, so passing the same project object again does not reread
	 * anything. Reloading the same project therefore means calling parseVShaderPreviewSettings
	 * directly. No event is fired here.
	 */
	public void setVShaderProject(IProject project) {
		if(fProj!=project) {
			fProj = project;
			parseVShaderPreviewSettings(project);
		}
	}
	
	/**
	 * Events go to each listener in registration order. The list is iterated directly, so a
	 * listener must not add or remove listeners from inside handleMessage while an event is being
	 * delivered.
	 */
	public synchronized void fireEvent(VShaderEvent event) {
		for (IVShaderListener listener : listeners) {
			listener.handleMessage(event);
		}
	}
	
	/**
	 * Parsing happens at once, so all eight setting fields are non-null as soon as the object is
	 * built, even for a null project or an unreadable settings document.
	 */
	public VShaderPreviewSettings(IProject project) {
		fProj = project;
		parseVShaderPreviewSettings(project);
	}

	/**
	 * The index order is fixed: project, header, fixed states, mesh, shaders, attributes,
	 * uniforms, textures. Callers that index into the array depend on it. Each call builds a new
	 * array, but the elements are the live setting objects.
	 */
	public VShaderPreviewSetting[] getChildSettings() {
		VShaderPreviewSetting[] childsettings = new VShaderPreviewSetting[8];
		childsettings[0]= fProjectSetting;
		childsettings[1]= fHeaderSetting;
		childsettings[2]= fFixedStatesSetting;
		childsettings[3]= fMeshSetting;
		childsettings[4]= fShaderSetting;
		childsettings[5]= fAttributesSetting;
		childsettings[6]= fUniformsSetting;
		childsettings[7]= fTexturesSetting;
		
		return childsettings;
	}
	
	public IProject getVshaderProject() {
		return this.fProj;
	}
	
	public ProjectPreviewSetting getProjectSetting() {
		return fProjectSetting;
	}
	
	public HeaderPreviewSetting getHeaderSetting() {
		return fHeaderSetting;
	}
	
	public FixedStatesPreviewSetting getFixedStatesSetting() {
		return fFixedStatesSetting;
	}
	
	public MeshPreviewSetting getMeshSetting() {
		return fMeshSetting;
	}
	
	public ShadersPreviewSetting getShadersSetting() {
		return fShaderSetting;
	}
	
	public AttributesPreviewSetting getAttributesSetting() {
		return fAttributesSetting;
	}
	
	public UniformsPreviewSetting getUniformsSetting() {
		return fUniformsSetting;
	}
	
	public TexturesPreviewSetting getTexturesSetting() {
		return fTexturesSetting;
	}
	
	/**
	 * The project setting comes from the project alone, while the other seven come from the shared
	 * Document. When the read throws CoreException, the document is null and each section takes
	 * its default: an empty header, mesh "none", and empty shader, attribute, uniform and texture
	 * lists.
	 */
	public void parseVShaderPreviewSettings(IProject project) {
		
		Document document = null;
		try {
			document = fSettingsStorage.readPreviewSettings(project);
		}
		catch (CoreException e) {
			document = null;
		}
		
		fProjectSetting = parseProjectPreviewSetting(project);
		fHeaderSetting = parseHeaderSetting(document);
		fFixedStatesSetting = parseFixedStatesSetting(document);
		fMeshSetting = parseMeshPreviewSetting(document);
		fShaderSetting = parseShaderPreviewSetting(document);
		fAttributesSetting = parseAttributesPreviewSetting(document);
		fUniformsSetting = parseUniformsPreviewSetting(document);
		fTexturesSetting = parseTexturesPreviewSetting(document);
		
	}
	
	/**
	 * A non-null project yields a setting holding its name; null yields a prompt string instead.
	 */
	public ProjectPreviewSetting parseProjectPreviewSetting(IProject project) {
		if (project != null) {
			return new ProjectPreviewSetting(project.getName());
		}
		else {
			return new ProjectPreviewSetting("Please select a vshader project");
		}
	}

	/**
	 * getElementsByTagName searches the whole tree in document order, so the first header element
	 * anywhere is used. Within it, the first author, company and version descendants supply their
	 * text content. For example, a header containing only an author element "A" gives author "A"
	 * and leaves company and version at their defaults.
	 */
	public HeaderPreviewSetting parseHeaderSetting(Document document) {
		if (document != null) {
	    	NodeList nodes = document.getElementsByTagName("header");
		    if (nodes.getLength() > 0) {
		    	Element e = (Element)(nodes.item(0));
		    	HeaderPreviewSetting headerSetting= new HeaderPreviewSetting();
		    	
			    Node sub_node;
		    	sub_node = e.getElementsByTagName("author").item(0);
		    	if (sub_node != null) {
		    		headerSetting.setAuthor(sub_node.getTextContent());
		    	}
		    	
			    sub_node = e.getElementsByTagName("company").item(0);
		    	if (sub_node != null) {
		    		headerSetting.setcompany(sub_node.getTextContent());
		    	}
		    	
			    sub_node = e.getElementsByTagName("version").item(0);
		    	if (sub_node != null) {
		    		headerSetting.setVersion(sub_node.getTextContent());
		    	}
		    	return headerSetting;
		    }
		}
		//use default
		return new HeaderPreviewSetting();
	}
	
	/**
	 * The container is created before any lookup because the viewport, scissor, color and depth
	 * objects are inner-class instances that need it as their enclosing object. When a fixedStates
	 * element exists, each helper returns a non-null object, so all four setters run. When it is
	 * absent, the container keeps its own defaults.
	 */
	public FixedStatesPreviewSetting parseFixedStatesSetting(Document document) {
		FixedStatesPreviewSetting fixedStatesSetting = new FixedStatesPreviewSetting();
		if (document != null) {
	    	NodeList nodes = document.getElementsByTagName("fixedStates");
		    if (nodes.getLength() > 0) {
		    	Element e = (Element)(nodes.item(0));
	    		
			    FixedStatesPreviewSetting.ViewportPreviewSetting vps = parseViewportPreviewSetting(fixedStatesSetting, e);
			    if(vps!=null) {
			    	fixedStatesSetting.setViewport(vps);
			    }
		    	
			    FixedStatesPreviewSetting.ScissorPreviewSetting sps = parseScissorPreviewSetting(fixedStatesSetting, e);
			    if(sps!=null) {
			    	fixedStatesSetting.setScissor(sps);
			    }
		    	
			    FixedStatesPreviewSetting.ColorPreviewSetting cps = parseColorPreviewSetting(fixedStatesSetting, e);
			    if(cps!=null) {
			    	fixedStatesSetting.setColor(cps);
			    }
			    
			    FixedStatesPreviewSetting.DepthPreviewSetting dps = parseDepthPreviewSetting(fixedStatesSetting, e);
			    if(dps!=null) {
			    	fixedStatesSetting.setDepth(dps);
			    }
		    	
		    }
		}
    	return fixedStatesSetting;
	}
	
	public MeshPreviewSetting parseMeshPreviewSetting(Document document) {
		if (document != null) {
	    	NodeList nodes = document.getElementsByTagName("mesh");
		    if (nodes.getLength() > 0) {
		    	// getTextContent joins the text of the element and all its descendants without
		    	// trimming. Whitespace or line breaks around the mesh name are therefore kept in
		    	// the name.
		    	String meshName = nodes.item(0).getTextContent();
		    	return new MeshPreviewSetting(meshName);
		    }
		}
		//use default
		return new MeshPreviewSetting("none");
	}
	
	/**
	 * The tag names Fragment and Vertex are matched case-sensitively. A missing tag leaves that
	 * shader unset on the new setting object.
	 */
	public ShadersPreviewSetting parseShaderPreviewSetting(Document document) {
		ShadersPreviewSetting shaderSetting = new ShadersPreviewSetting();
		if (document != null) {
	    	NodeList nodes = document.getElementsByTagName("shaders");
		    if (nodes.getLength() > 0) {
		    	Element e = (Element)(nodes.item(0));
	    		
		    	Node shader;
		    	shader = e.getElementsByTagName("Fragment").item(0);
		    	if(shader!=null) {
		    		String activeFragment = shader.getTextContent();
		    		shaderSetting.setActiveFragment(activeFragment);
		    	}
		    	
		    	shader = e.getElementsByTagName("Vertex").item(0);
		    	if(shader!=null) {
		    		String activeVertex = shader.getTextContent();
		    		shaderSetting.setActiveVertex(activeVertex);
		    	}
		    }
		}
    	return shaderSetting;
	}

	/**
	 * Every attribute element below the first attributes section becomes one entry, in document
	 * order, including nested ones at any depth. An attribute element with none of Stream, Type or
	 * Name still adds an entry carrying only defaults.
	 */
	public AttributesPreviewSetting parseAttributesPreviewSetting(Document document) {
		AttributesPreviewSetting setting = new AttributesPreviewSetting();
		if (document != null) {
	    	NodeList nodes = document.getElementsByTagName("attributes");
		    if (nodes.getLength() > 0) {
		    	Element e = (Element)(nodes.item(0));
		    	NodeList attr_nodes = e.getElementsByTagName("attribute");
		    	for(int i=0;i<attr_nodes.getLength();i++) {
		    		NamedNodeMap attr_elmentMap = attr_nodes.item(i).getAttributes();
		    		if (attr_elmentMap != null) {
		    			AttributesPreviewSetting.AttributePreviewSetting ats = setting.new AttributePreviewSetting();
		    			Node sub_node;
		    			sub_node = attr_elmentMap.getNamedItem("Stream");
		    			if (sub_node != null) {
		    				ats.setStream(sub_node.getNodeValue());
		    			}
		    			sub_node = attr_elmentMap.getNamedItem("Type");
		    			if (sub_node != null) {
		    				ats.setType(sub_node.getNodeValue());
		    			}
		    			sub_node = attr_elmentMap.getNamedItem("Name");
		    			if (sub_node != null) {
		    				ats.setName(sub_node.getNodeValue());
		    			}		    			
		    			
		    			setting.addAttributeSetting(ats);
		    		}
		    	}
		    }
		}
		
		return setting;
	}

	/**
	 * Uniforms are built the same way as attributes, with one entry per uniform element in
	 * document order. The only difference is that some values are converted from strings to
	 * numbers or booleans.
	 */
	public UniformsPreviewSetting parseUniformsPreviewSetting(Document document) {
		UniformsPreviewSetting setting = new UniformsPreviewSetting();
		if (document != null) {
	    	NodeList nodes = document.getElementsByTagName("uniforms");
		    if (nodes.getLength() > 0) {
		    	Element e = (Element)(nodes.item(0));
		    	NodeList uniform_nodes = e.getElementsByTagName("uniform");
		    	for(int i=0;i<uniform_nodes.getLength();i++) {
		    		NamedNodeMap uniform_elmentMap = uniform_nodes.item(i).getAttributes();
		    		if (uniform_elmentMap != null) {
		    			UniformsPreviewSetting.UniformPreviewSetting us = setting.new UniformPreviewSetting();
		    			Node sub_node;
		    			sub_node = uniform_elmentMap.getNamedItem("Name");
		    			if (sub_node != null) {
		    				us.setName(sub_node.getNodeValue());
		    			}
		    			sub_node = uniform_elmentMap.getNamedItem("Type");
		    			if (sub_node != null) {
		    				us.setType(sub_node.getNodeValue());
		    			}
		    			// Integer.valueOf accepts only a plain signed decimal. For example, "3"
		    			// sets a count of 3, while "3.0", " 3" or an empty string throws and
		    			// leaves the count at its default.
		    			sub_node = uniform_elmentMap.getNamedItem("Count");
		    			if (sub_node != null) {
		    				try {
		    				us.setCount(Integer.valueOf(sub_node.getNodeValue()));
		    				}
		    				catch(NumberFormatException nfe) {}
		    			}		    			
		    			
		    			sub_node = uniform_elmentMap.getNamedItem("User_Defined");
		    			if (sub_node != null) {
		    				// Boolean.valueOf gives true only for "true" in any letter case. Any
		    				// other value, such as "yes" or "1", gives false rather than leaving
		    				// the default.
		    				us.setUserDefined(Boolean.valueOf(sub_node.getNodeValue()));
		    			}
		    			sub_node = uniform_elmentMap.getNamedItem("user_defined_value");
		    			if (sub_node != null) {
		    				us.setUserDefinedValue(sub_node.getNodeValue());
		    			}
		    			sub_node = uniform_elmentMap.getNamedItem("Predefined");
		    			if (sub_node != null) {
		    				us.setPreDefined(Boolean.valueOf(sub_node.getNodeValue()));
		    			}
		    			sub_node = uniform_elmentMap.getNamedItem("predefined_value");
		    			if (sub_node != null) {
		    				us.setPreDefinedValue(sub_node.getNodeValue());
		    			}
		    			
		    			setting.addUniformSetting(us);
		    		}
		    	}
		    }
		}
		return setting;
	}
	
	/**
	 * Each texture element adds one entry. Sampler enable, name, target, filters and wrap modes
	 * come from that element's attributes, and the texture figure comes from parseTextureFigure.
	 * An entry is added only when the element's attribute map is non-null.
	 */
	public TexturesPreviewSetting parseTexturesPreviewSetting(Document document) {
		TexturesPreviewSetting setting = new TexturesPreviewSetting();
		if (document != null) {
	    	NodeList nodes = document.getElementsByTagName("textures");
		    if (nodes.getLength() > 0) {
		    	Element e = (Element)(nodes.item(0));
		    	NodeList texture_nodes = e.getElementsByTagName("texture");
		    	for(int i=0;i<texture_nodes.getLength();i++) {
		    		TexturesPreviewSetting.TexturePreviewSetting ts = setting.new TexturePreviewSetting();
		    		Node texture_node = texture_nodes.item(i);
		    		NamedNodeMap texture_eMap = texture_node.getAttributes();
		    		if (texture_eMap != null) {
		    			Node sub_node;
		    			sub_node = texture_eMap.getNamedItem("Enable_texture_sampler");
		    			if (sub_node != null) {
		    				ts.setEnable(Boolean.valueOf(sub_node.getNodeValue()));
		    			}
		    			sub_node = texture_eMap.getNamedItem("Name");
		    			if (sub_node != null) {
		    				ts.setName(sub_node.getNodeValue());
		    			}
		    			sub_node = texture_eMap.getNamedItem("Texture_target");
		    			if (sub_node != null) {
		    				ts.setTarget(sub_node.getNodeValue());
		    			}
		    			
		    			Element tfe = (Element)texture_node.getChildNodes();
		    			if (tfe != null) {
			    			ts.setTexture(parseTextureFigure(tfe));
		    			}
		    			
		    			sub_node = texture_eMap.getNamedItem("Mag_filter");
		    			if (sub_node != null) {
		    				ts.setMagFilter(sub_node.getNodeValue());
		    			}
		    			sub_node = texture_eMap.getNamedItem("Min_filter");
		    			if (sub_node != null) {
		    				ts.setMinFilter(sub_node.getNodeValue());
		    			}
		    			sub_node = texture_eMap.getNamedItem("WrapS");
		    			if (sub_node != null) {
		    				ts.setWrapS(sub_node.getNodeValue());
		    			}
		    			sub_node = texture_eMap.getNamedItem("WrapT");
		    			if (sub_node != null) {
		    				ts.setWrapT(sub_node.getNodeValue());
		    			}
		    			setting.addTextureSetting(ts);
		    		}
		    	}
		    }
		}
		return setting;
	}

	/**
	 * The locals start at defaults: a built-in file name, zeros for level, border and size, and
	 * empty strings for the rest. Texture_figure_file replaces the file name when present. The
	 * other attributes are read only when the file name is exactly "Customized".
	 */
	private TextureFigure parseTextureFigure(Element e) {
    	String texture_figure_file = "Vivante White";
    	int	texture_figure_level = 0;
    	String	texture_figure_format = "";
    	String	texture_figure_internal_format = "";
    	int	texture_figure_border = 0; 
    	int	texture_figure_width = 0; 
    	int	texture_figure_height = 0; 
    	String	texture_figure_type = ""; 
    	String	texture_figure_data_file = "";
    	
    	Node tf_node = e.getElementsByTagName("Texture_figure").item(0);
    	if (tf_node != null) {
    		NamedNodeMap eMap = tf_node.getAttributes();
    		if (eMap != null) {
    			Node sub_node;
    			sub_node = eMap.getNamedItem("Texture_figure_file");
    			if (sub_node != null) {
    				try {
    				texture_figure_file = sub_node.getNodeValue();
    				}
    				catch(NumberFormatException nfe) {}
    			}
    			
    			// The comparison is case-sensitive, so "customized" falls through to the
    			// single-argument constructor below. In that case every dimension or format
    			// attribute present on the element is ignored.
    			if("Customized".equals(texture_figure_file)) {
	    			sub_node = eMap.getNamedItem("Texture_figure_level");
	    			if (sub_node != null) {
	    				try {
	    					texture_figure_level = Integer.valueOf(sub_node.getNodeValue());
	    				}
	    				catch(NumberFormatException nfe) {}
	    			}
	    			sub_node = eMap.getNamedItem("Texture_figure_format");
	    			if (sub_node != null) {
	    				try {
	    					texture_figure_format = sub_node.getNodeValue();
	    				}
	    				catch(NumberFormatException nfe) {}
	    			}
	    			sub_node = eMap.getNamedItem("Texture_figure_internal_format");
	    			if (sub_node != null) {
	    				try {
	    					texture_figure_internal_format = sub_node.getNodeValue();
	    				}
	    				catch(NumberFormatException nfe) {}
	    			}
	    			sub_node = eMap.getNamedItem("Texture_figure_border");
	    			if (sub_node != null) {
	    				try {
	    					texture_figure_border = Integer.valueOf(sub_node.getNodeValue());
	    				}
	    				catch(NumberFormatException nfe) {}
	    			}
	    			
	    			// Width and height parse independently. For example, width "64" and height
	    			// "abc" give a 64 by 0 figure, since the failed parse leaves the initial 0.
	    			sub_node = eMap.getNamedItem("Texture_figure_width");
	    			if (sub_node != null) {
	    				try {
	    					texture_figure_width = Integer.valueOf(sub_node.getNodeValue());
	    				}
	    				catch(NumberFormatException nfe) {}
	    			}
	    			sub_node = eMap.getNamedItem("Texture_figure_height");
	    			if (sub_node != null) {
	    				try {
	    					texture_figure_height = Integer.valueOf(sub_node.getNodeValue());
	    				}
	    				catch(NumberFormatException nfe) {}
	    			}
	    			sub_node = eMap.getNamedItem("Texture_figure_type");
	    			if (sub_node != null) {
	    				try {
	    					texture_figure_type = sub_node.getNodeValue();
	    				}
	    				catch(NumberFormatException nfe) {}
	    			}
	    			sub_node = eMap.getNamedItem("Texture_figure_data_file");
	    			if (sub_node != null) {
	    				try {
		    				texture_figure_data_file = sub_node.getNodeValue();
	    				}
	    				catch(NumberFormatException nfe) {}
	    			}
	    			// The constructor takes its arguments in a different order from the attribute
	    			// reads above: internal format, width, height, border, then format, type and
	    			// data file. Reordering the reads is harmless, but the argument order must
	    			// match the constructor.
	    			TextureFigure tf = new TextureFigure(texture_figure_file,texture_figure_level,texture_figure_internal_format,
	    					texture_figure_width,texture_figure_height,texture_figure_border,texture_figure_format,texture_figure_type,texture_figure_data_file);
	    			return tf;
    			}
    		}
    	}
    	
		// This path is reached when no Texture_figure element exists, when it has no attribute
		// map, or when the file name is not "Customized". The figure then carries only the file
		// name that was read, or the default name.
		return new TextureFigure(texture_figure_file);
    }
	
	/**
	 * The first Viewport element under fixedStates is used. x, y, width and height are parsed
	 * separately, so x "10" with width "wide" sets x to 10 and leaves width at the object's
	 * default. Without a Viewport element the new object is returned untouched.
	 */
	private FixedStatesPreviewSetting.ViewportPreviewSetting parseViewportPreviewSetting(FixedStatesPreviewSetting fixedStatesSetting, Element e) {
		FixedStatesPreviewSetting.ViewportPreviewSetting vs = fixedStatesSetting.new ViewportPreviewSetting();
    	Node sub_node = e.getElementsByTagName("Viewport").item(0);
    	if (sub_node != null) {
    		NamedNodeMap eMap = sub_node.getAttributes();
    		if (eMap != null) {
    			sub_node = eMap.getNamedItem("x");
    			if (sub_node != null) {
    				try {
    					vs.setX(Integer.valueOf(sub_node.getNodeValue()));
    				}
    				catch(NumberFormatException nfe) {}
    			}
    			sub_node = eMap.getNamedItem("y");
    			if (sub_node != null) {
    				try {
    					vs.setY(Integer.valueOf(sub_node.getNodeValue()));
    				}
    				catch(NumberFormatException nfe) {}
    			}
    			sub_node = eMap.getNamedItem("width");
    			if (sub_node != null) {
    				try {
    					vs.setWidth(Integer.valueOf(sub_node.getNodeValue()));
    				}
    				catch(NumberFormatException nfe) {}
    			}
    			sub_node = eMap.getNamedItem("height");
    			if (sub_node != null) {
    				try {
    					vs.setHeight(Integer.valueOf(sub_node.getNodeValue()));
    				}
    				catch(NumberFormatException nfe) {}
    			}

    		}
    	}
    	return vs;
    }
	
	/**
	 * The scissor is read like the viewport, plus an enable flag. Enable is true only for "true"
	 * in any letter case; any other present value sets it to false.
	 */
	private FixedStatesPreviewSetting.ScissorPreviewSetting parseScissorPreviewSetting(FixedStatesPreviewSetting fixedStatesSetting, Element e) {
		FixedStatesPreviewSetting.ScissorPreviewSetting ss = fixedStatesSetting.new ScissorPreviewSetting();
    	Node sub_node = e.getElementsByTagName("Scissor").item(0);
    	if (sub_node != null) {
    		NamedNodeMap eMap = sub_node.getAttributes();
    		if (eMap != null) {
    			sub_node = eMap.getNamedItem("x");
    			if (sub_node != null) {
    				try {
    					ss.setX(Integer.valueOf(sub_node.getNodeValue()));
    				}
    				catch(NumberFormatException nfe) {}
    			}
    			sub_node = eMap.getNamedItem("y");
    			if (sub_node != null) {
    				try {
    					ss.setY(Integer.valueOf(sub_node.getNodeValue()));
    				}
    				catch(NumberFormatException nfe) {}
    			}
    			sub_node = eMap.getNamedItem("height");
    			if (sub_node != null) {
    				try {
    					ss.setHeight(Integer.valueOf(sub_node.getNodeValue()));
    				}
    				catch(NumberFormatException nfe) {}
    			}
    			sub_node = eMap.getNamedItem("width");
    			if (sub_node != null) {
    				try {
    					ss.setWidth(Integer.valueOf(sub_node.getNodeValue()));
    				}
    				catch(NumberFormatException nfe) {}
    			}

    			sub_node = eMap.getNamedItem("enable");
    			if (sub_node != null) {
    				try {
    					ss.setEnable(Boolean.valueOf(sub_node.getNodeValue()));
    				}
    				catch(NumberFormatException nfe) {}
    			}
    		}
    	}
    	return ss;
    }
	
	/**
	 * An early return gives a default color object when there is no Color element. The four write
	 * masks follow the Boolean.valueOf rule, so an absent mask keeps its default but "1" turns it
	 * off.
	 */
	private FixedStatesPreviewSetting.ColorPreviewSetting parseColorPreviewSetting(FixedStatesPreviewSetting fixedStatesSetting, Element e) {
		FixedStatesPreviewSetting.ColorPreviewSetting cps = fixedStatesSetting.new ColorPreviewSetting();
		
    	Node node = e.getElementsByTagName("Color").item(0);
    	if (node == null) {
    		return cps;
    	}
    	NamedNodeMap eMap = node.getAttributes();
		if (eMap != null) {
	    	Node sub_node;
			sub_node = eMap.getNamedItem("write_mask_A");
			if (sub_node != null) {
				cps.setWriteMaskA(Boolean.valueOf(sub_node.getNodeValue()));
			}
			sub_node = eMap.getNamedItem("write_mask_B");
			if (sub_node != null) {
				cps.setWriteMaskB(Boolean.valueOf(sub_node.getNodeValue()));
			}
			sub_node = eMap.getNamedItem("write_mask_G");
			if (sub_node != null) {
				cps.setWriteMaskG(Boolean.valueOf(sub_node.getNodeValue()));
			}
			sub_node = eMap.getNamedItem("write_mask_R");
			if (sub_node != null) {
				cps.setWriteMaskR(Boolean.valueOf(sub_node.getNodeValue()));
			}
			
			// Float.valueOf trims surrounding whitespace and accepts forms such as "0.5", "1e0" or
			// "NaN", so clear values are more lenient than the integer fields. Values outside 0 to
			// 1 are stored as given.
			sub_node = eMap.getNamedItem("clear_value_A");
			if (sub_node != null) {
				try {
					cps.setClearValueA(Float.valueOf(sub_node.getNodeValue()));
				}
				catch(NumberFormatException nfe) {}
			}
			sub_node = eMap.getNamedItem("clear_value_B");
			if (sub_node != null) {
				try {
					cps.setClearValueB(Float.valueOf(sub_node.getNodeValue()));
				}
				catch(NumberFormatException nfe) {}
			}
			sub_node = eMap.getNamedItem("clear_value_G");
			if (sub_node != null) {
				try {
					cps.setClearValueG(Float.valueOf(sub_node.getNodeValue()));
				}
				catch(NumberFormatException nfe) {}
			}
			sub_node = eMap.getNamedItem("clear_value_R");
			if (sub_node != null) {
				try {
					cps.setClearValueR(Float.valueOf(sub_node.getNodeValue()));
				}
				catch(NumberFormatException nfe) {}
			}
	    }
		return cps;
	}
	
	/**
	 * Depth follows the color pattern: the default object is returned when there is no Depth
	 * element, and enable and write_mask use the Boolean.valueOf rule.
	 */
	private FixedStatesPreviewSetting.DepthPreviewSetting parseDepthPreviewSetting(FixedStatesPreviewSetting fixedStatesSetting, Element e) {
		FixedStatesPreviewSetting.DepthPreviewSetting dps = fixedStatesSetting.new DepthPreviewSetting();
		
    	Node node = e.getElementsByTagName("Depth").item(0);
    	if (node == null) {
    		return dps;
    	}
    	NamedNodeMap eMap = node.getAttributes();
		if (eMap != null) {
	    	Node sub_node;
			sub_node = eMap.getNamedItem("enable");
			if (sub_node != null) {
				dps.setEnable(Boolean.valueOf(sub_node.getNodeValue()));
			}
			sub_node = eMap.getNamedItem("write_mask");
			if (sub_node != null) {
				dps.setWriteMask(Boolean.valueOf(sub_node.getNodeValue()));
			}
			sub_node = eMap.getNamedItem("clear_value");
			if (sub_node != null) {
				try {
					dps.setClearValue(Float.valueOf(sub_node.getNodeValue()));
				}
				catch(NumberFormatException nfe) {}
			}
			// The compare function is stored as the raw attribute string, with no check against a
			// set of allowed names.
			sub_node = eMap.getNamedItem("function");
			if (sub_node != null) {
				dps.setFunction(sub_node.getNodeValue());
			}
	    }
		return dps;
	}
}
