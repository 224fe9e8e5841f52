/*
 * Names a texture file by its path for the texture viewer, using the last path segment as the
 * title and the full path as the tooltip. getAdapter hands out the input itself as
 * ILocationProvider, and getPath returns the stored path. equals decides which other editor inputs
 * count as the same texture input.
 */
package com.zalrato.vdt.graphics.ui.editor;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.editors.text.ILocationProvider;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.part.FileEditorInput;

public class TextureEditorInput implements IEditorInput, ILocationProvider
{
    private String fPath;
    private String fType;
    /**
     * Lists the extensions equals treats as textures; matching ignores case.
     */
    private final static String exts[]={"bmp", "png", "tga", "dds", "pkm", "ktx", "raw", "ppm"};
    
    /**
     * The path is stored as given and is not checked or normalised.
     */
    public TextureEditorInput(String filePath)
    {
        fPath = filePath;
    }

    public boolean exists() {
        return false;
    }

    public ImageDescriptor getImageDescriptor()
    {
        return null;
    }

    public String getName()
    {
        Path path = new Path(fPath);
        return path.lastSegment();
    }

    public IPersistableElement getPersistable()
    {
        return null;
    }

    public String getToolTipText()
    {
        return fPath;
    }

    /**
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @SuppressWarnings({ "unchecked" }) //$NON-NLS-1$
    public Object getAdapter(Class adapter) {
        if (ILocationProvider.class.equals(adapter))
            return this;
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }

    /*
     * @see ILocationProvider#getPath(Object)
     */
    public IPath getPath(Object element) {
        if (element instanceof TextureEditorInput) {
            TextureEditorInput storage= (TextureEditorInput) element;
            return new Path(storage.fPath);
        }
        return null;
    }

    public boolean equals(Object obj)
    {
        // Every TextureEditorInput is equal to this one, whatever its path.
        if (obj == this) return true;
        if (obj instanceof TextureEditorInput)
        {
            return true;
        }
        // For a file store input the extension is the text after the last dot of the path.
        // C:/tex/Wall.PNG gives PNG, which matches png. A path with no dot yields the whole path.
        // fType keeps the extension from the most recent call.
        if ((obj instanceof FileStoreEditorInput)) {
            FileStoreEditorInput fileStoreEditorInput= (FileStoreEditorInput) obj;
            for(String ext:exts) {
                File file = new File(fileStoreEditorInput.getURI());  
                fType = file.getPath().substring(file.getPath().lastIndexOf(".") + 1);
                if(ext.equalsIgnoreCase(fType)) {
                    return true;
                }
            }
            return false;
        }
        // Workspace files use getFileExtension. A file without an extension gives null, which
        // matches no entry.
        if ((obj instanceof FileEditorInput)) {
            FileEditorInput fileEditorInput= (FileEditorInput) obj;
            for(String ext:exts) {
                if(ext.equalsIgnoreCase(fileEditorInput.getFile().getFileExtension())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public int hashCode()
    {
        return fPath.hashCode();
    }
}
