/*
 * The plug-in activator for the VShader UI. Its constructor registers built-in mesh files found
 * under the VIVANTE_VIP_HOME environment variable with VSMeshManager. start and stop set and clear
 * the static instance that getDefault returns. getShell supplies a parent shell for dialogs, such
 * as the ones that RunAsShaderAction opens.
 */
package com.zalrato.vdt.vshader.ui;

import com.zalrato.vdt.vshader.core.VSMeshManager;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class VShaderUIPlugin extends AbstractUIPlugin
{
    // The plug-in ID
    public static final String PLUGIN_ID = "com.zalrato.vdt.vshader.ui";
    public static final String PLUGIN_CORE_ID = "com.zalrato.vdt.vshader.core";

    public static final String ID_VIEW_SETTINGS = "com.zalrato.vdt.vshader.ui.previewSettingsView";
    public static final String ID_VIEW_PREVIEW = "com.zalrato.vdt.vshader.ui.preview";
    
    /**
     * Builtin meshes. Relative path to VIVANTE_VIP_HOME
     */
    private static final String fBuiltin[][] = 
    {
        {"Conic", "ide/resources/conic.mesh"},
        {"Cube", "ide/resources/cube.mesh"},
        {"Klein", "ide/resources/klein.mesh"},
        {"Plane", "ide/resources/plane.mesh"},
        {"Sphere", "ide/resources/sphere.mesh"},
        {"Teapot", "ide/resources/teapot.mesh"},
        {"Torus", "ide/resources/torus.mesh"},
        {"Trefoil", "ide/resources/trefoil.mesh"},
    };

    // The shared instance
    private static VShaderUIPlugin plugin;
    
    /**
     * The constructor
     */
    public VShaderUIPlugin()
    {
        /* register builtin meshes */
        String viv_home = System.getenv("VIVANTE_VIP_HOME");
        // Without the environment variable, no built-in meshes are registered at all.
        if (viv_home == null)
            return;
        IPath viv_home_p = new Path(viv_home);
        for (int i=0; i<fBuiltin.length; i++)
        {
            // Each relative path is resolved against the variable's value. For example, /opt/viv
            // with "ide/resources/cube.mesh" gives /opt/viv/ide/resources/cube.mesh, which is
            // registered as "Cube" if that file exists. Missing files are skipped individually.
            IPath p = viv_home_p.append(fBuiltin[i][1]);
            if (p.toFile().exists())
                VSMeshManager.getDefault().registerBuiltinMesh(fBuiltin[i][0], p.toPortableString());
        }
    }

    @Override
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        // getDefault returns null before start and after stop. The constructor runs before start,
        // which is why it calls VSMeshManager directly.
        plugin = this;
       
    }

    @Override
    public void stop(BundleContext context) throws Exception
    {
        plugin = null;
        super.stop(context);
    }
    
    /**
     * Returns the default instance
     * 
     * @return default instance
     */
    public static VShaderUIPlugin getDefault()
    {
        return plugin;
    }

    /**
     * Prefers the active window's shell and falls back to the first open window. It returns null
     * when no workbench window exists, for example during startup or shutdown.
     */
    public static Shell getShell()
    {
        Shell shell = null;
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null)
        {
            IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
            if (windows.length > 0)
                shell = windows[0].getShell();
        }
        else
            shell = window.getShell();
        return shell;
    }
}
