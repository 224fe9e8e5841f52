/*
 * Opens SPIR-V binary modules as disassembly text. On each new input the editor runs the
 * platform's spirv-dis tool on the module. It then wraps a scratch local file store in a
 * SPIRVFileEditorInput, named after the module with .spas in place of .spv, and loads the tool
 * output into that input's document. Disassembly flags come from the graphics core preference
 * store. Save As writes the text into a workspace file and switches the editor to that file.
 */
package com.zalrato.vdt.graphics.ui.editor;

import com.zalrato.vdt.graphics.core.GraphicsCorePlugin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;

public class SPIRVEditor extends TextEditor {
    /**
     * Holds the display name of the disassembly, such as kernel.spas for kernel.spv. doSetInput
     * sets it, and Save As reuses it as the default name.
     */
    private String fSpasFile;

    public static String SPIRV_COMMAND_DISASSEMBLY_WIN = "spirv-dis.exe";
    public static String SPIRV_COMMAND_DISASSEMBLY_LINUX = "spirv-dis";

    public SPIRVEditor() {
        super();
        setDocumentProvider(CUIPlugin.getDefault().getDocumentProvider());
    }

    private IFileStore queryFileStore(IPath spasPath) {
        IPath path;
        // Appends a segment built from a fresh object's hash code, so shader.spas becomes a
        // relative path such as shader.spas/_12345. Nothing is written to the store here.
        path = spasPath.append("/_" + new Object().hashCode());//$NON-NLS-1$
        return EFS.getLocalFileSystem().getStore(path);
    }

    @Override
    protected void doSetInput(IEditorInput input) throws CoreException {
        Object doc = null;
        String spvPath = null;
        // Files outside the workspace arrive as FileStoreEditorInput and are disassembled whatever
        // their extension. String.replace swaps every .spv occurrence, so a.spv.spv becomes
        // a.spas.spas.
        if (input instanceof FileStoreEditorInput) {
            FileStoreEditorInput fileInput = (FileStoreEditorInput) input;
            fSpasFile = fileInput.getName().replace(".spv", ".spas");
            URI uri = fileInput.getURI();
            IPath spvIPath = new Path(uri.getRawPath());
            String spvFile = spvIPath.toOSString();
            spvPath = spvFile;
        } else {

            // Any input that is neither a file store input nor a workspace file input fails this
            // cast with a ClassCastException.
            FileEditorInput fileInput = (FileEditorInput) input;
            // only support spirv
            if (!fileInput.getFile().getName().endsWith(".spv")) { //$NON-NLS-1$
                // Workspace files that do not end in .spv open as ordinary text. This is also the
                // path taken after Save As, because the saved file ends in .spas.
                super.doSetInput(input);
                return;
            }
            fSpasFile = fileInput.getFile().getName().replace(".spv", ".spas");//$NON-NLS-1$
            spvPath = fileInput.getFile().getLocation().toOSString();
        }
        doc = disassemble(spvPath);
        IFileStore store = queryFileStore(new Path(fSpasFile));
        SPIRVFileEditorInput spas = new SPIRVFileEditorInput(store, fSpasFile);
        // The document can only be filled after super.doSetInput, because the provider has a
        // document for spas only once the input is connected.
        super.doSetInput(spas);

        IDocumentProvider dp = getDocumentProvider();
        dp.getDocument(spas).set(doc.toString());
    }

    /**
     * Returns the tool's standard output and error text, appending the platform line separator
     * after each line, so an invalid module shows the tool's error. On any exception the message
     * text itself is returned, so the editor shows the error in place of the disassembly.
     */
    StringBuffer disassemble(String spvPath)
    {
        Process p = null;

        List<String> command = new ArrayList<String>();
        /* check platform */
        if (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0) { //$NON-NLS-1$ //$NON-NLS-2$
            command.add(SPIRV_COMMAND_DISASSEMBLY_WIN);
        } else {
            command.add(SPIRV_COMMAND_DISASSEMBLY_LINUX);
        }

        IPreferenceStore prefStore = GraphicsCorePlugin.getDefault().getPreferenceStore();

        // Each enabled preference adds one flag, always in the order no-indent, no-header, raw-id,
        // offsets, and all of them come before the file path.
        if (prefStore.getBoolean("spirvDisassemleOptNoIndent")) { //$NON-NLS-1$
            command.add("--no-indent"); //$NON-NLS-1$
        }
        if (prefStore.getBoolean("spirvDisassemleOptNoHeader")) { //$NON-NLS-1$
            command.add("--no-header"); //$NON-NLS-1$
        }
        if (prefStore.getBoolean("spirvDisassemleOptRawId")) { //$NON-NLS-1$
            command.add("--raw-id"); //$NON-NLS-1$
        }
        if (prefStore.getBoolean("spirvDisassemleOptOffsets")) { //$NON-NLS-1$
            command.add("--offsets"); //$NON-NLS-1$
        }

        // the path is passed as a single argument so that paths with spaces work
        command.add(spvPath);

        StringBuffer doc = new StringBuffer();

        try {
            /* disassemble spv file */
            p = new ProcessBuilder(command).redirectErrorStream(true).start();

            InputStream stdin = p.getInputStream();
            InputStreamReader stdinReader = new InputStreamReader(stdin);
            BufferedReader br = new BufferedReader(stdinReader);
            String s = br.readLine();
            while (s != null) {
                doc.append(s + System.getProperty("line.separator")); //$NON-NLS-1$
                s = br.readLine();
            }
            // Reading stops only at end of stream, so this method waits until the tool closes its
            // output.
            br.close();
            stdin.close();

            return doc;
        } catch (Exception e1) {
            e1.printStackTrace();
            System.out.println(e1.getMessage());
            doc.append(e1.getMessage());
            return doc;
        }
    }

    /**
     * Saves the disassembly text being shown, not the binary module, into a workspace file the
     * user picks. The progress monitor ends canceled unless the save succeeds.
     */
    @Override
    protected void performSaveAs(IProgressMonitor progressMonitor) {
        Shell shell = getSite().getShell();
        IEditorInput input= getEditorInput();

        IDocumentProvider provider= getDocumentProvider();
        SaveAsDialog dialog= new SaveAsDialog(shell);
        dialog.setOriginalName(fSpasFile);

        dialog.create();

        // Cancelling the dialog, or getting no path back, leaves the current input as it is.
        if (dialog.open() == Window.CANCEL) {
            if (progressMonitor != null)
                progressMonitor.setCanceled(true);
            return;
        }

        IPath filePath= dialog.getResult();
        if (filePath == null) {
            if (progressMonitor != null)
                progressMonitor.setCanceled(true);
            return;
        }

        IWorkspace workspace= ResourcesPlugin.getWorkspace();
        IFile file= workspace.getRoot().getFile(filePath);
        final IEditorInput newInput= new FileEditorInput(file);

        if (provider  == null) {
            return;
        }


        boolean success= false;
        try {

            // aboutToChange and changed bracket the save so the provider can track the new
            // element. changed sits in finally so it still runs after a failed save.
            provider.aboutToChange(newInput);
            provider.saveDocument(progressMonitor, newInput, provider.getDocument(input), true);
            success= true;

        } catch (CoreException x) {
            IStatus status= x.getStatus();
            // A failure with cancel severity stays silent. Any other failure shows an error dialog
            // and leaves the editor on its old input.
            if (status == null || status.getSeverity() != IStatus.CANCEL)
                MessageDialog.openError(shell, "Error",x.getMessage());
        } finally {
            provider.changed(newInput);
            if (success)
                setInput(newInput);
        }

        if (progressMonitor != null)
            progressMonitor.setCanceled(!success);
    }
}
