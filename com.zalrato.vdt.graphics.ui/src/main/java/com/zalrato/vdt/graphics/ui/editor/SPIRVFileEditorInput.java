/*
 * Names the generated disassembly document of a SPIR-V module and ties it to a local file store.
 * The editor framework finds its location through ILocationProvider, which getAdapter answers with
 * the input itself. getPath then turns the store's URI into a path. Identity follows the store,
 * since equals and hashCode both use it.
 */
package com.zalrato.vdt.graphics.ui.editor;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.editors.text.ILocationProvider;

public class SPIRVFileEditorInput implements IEditorInput, ILocationProvider
{
    private IFileStore fFileStore;
    private String fName;

    public SPIRVFileEditorInput(IFileStore store, String name)
    {
        // The store must be non-null and use the local file scheme, or the assertion fails during
        // construction.
        Assert.isNotNull(store);
        Assert.isTrue("file".equals(store.getFileSystem().getScheme())); //$NON-NLS-1$
        fFileStore= store;
        fName = name;
    }

    /**
     * The input always reports that it does not exist. Since getPersistable returns null, the
     * workbench cannot save this input to restore it later.
     */
    public boolean exists() {
        return false;
    }

    public ImageDescriptor getImageDescriptor()
    {
        return null;
    }

    public String getName()
    {
        return fName;
    }

    public IPersistableElement getPersistable()
    {
        return null;
    }

    public String getToolTipText()
    {
        return fName;
    }

    /**
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @SuppressWarnings({ "unchecked", "deprecation" }) //$NON-NLS-1$ //$NON-NLS-2$
    public Object getAdapter(Class adapter) {
        if (ILocationProvider.class.equals(adapter))
            return this;
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }

    /*
     * @see ILocationProvider#getPath(Object)
     */
    public IPath getPath(Object element) {
        // Only this type yields a path; any other element gives null.
        if (element instanceof SPIRVFileEditorInput) {
            SPIRVFileEditorInput storage= (SPIRVFileEditorInput) element;
            return new Path(storage.fFileStore.toURI().getPath());
        }
        return null;
    }

    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (obj instanceof SPIRVFileEditorInput)
        {
            SPIRVFileEditorInput other= (SPIRVFileEditorInput) obj;
            return (fFileStore.equals(other.fFileStore));
        }

        return false;
    }

    public int hashCode()
    {
        return fFileStore.hashCode();
    }
}
