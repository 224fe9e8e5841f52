package com.zalrato.vdt.ui.check;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.cdt.core.templateengine.TemplateEngine;
import org.eclipse.cdt.managedbuilder.core.IProjectType;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

import com.zalrato.vdt.core.CCodeRegistry;
import com.zalrato.vdt.core.CodeSnippet;
import com.zalrato.vdt.runtime.CheckApplication;
import com.zalrato.vdt.ui.wizards.VXCProjectWizard;

/**
 * Runs inside the assembled workbench (packed into a bundle by VdtUiTest). "hooker": right-clicks a
 * C file of a C project in the Project Explorer and chooses Register NN Hooker on it; prints
 * whether the menu has the entry enabled and the function the registry then holds. "kernel-v0":
 * chooses the OpenVX 1.0 kernel template in the OpenVX C project wizard, prints the project type
 * of the handler it gets, goes to its page, adds an argument and finishes; prints the page, its
 * messages, whether it finished and made the project, then runs the template's processes and
 * prints their severities and whether they made the project.
 */
public class VdtUiCheck extends CheckApplication {

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			while (Display.getCurrent().readAndDispatch())
				;
			Thread.sleep(50);
		}
	}

	private static IFile file(IProject project, String name, String content) throws CoreException {
		IFile file = project.getFile(name);
		file.create(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}

	/** The enabled Register NN Hooker entry of the context menu of the file, or null. */
	private static MenuItem hookerEntry(StructuredViewer viewer, IFile file) throws InterruptedException {
		viewer.setSelection(new StructuredSelection(file), true);
		settle();
		Menu menu = viewer.getControl().getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem item : menu.getItems()) {
			if (item.getText().equals("Register NN Hooker") && item.getEnabled())
				return item;
		}
		return null;
	}

	private static <T extends Control> T find(Control c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Composite) {
			for (Control child : ((Composite) c).getChildren()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Override
	protected String run(String check) throws Exception {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		switch (check) {
		case "hooker": {
			IProject project = root.getProject("c");
			IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription("c");
			description.setNatureIds(new String[] { "org.eclipse.cdt.core.cnature" });
			project.create(description, null);
			project.open(null);
			IFile hook = file(project, "hook.c", "int hookCount(int n)\n{\n\treturn n + 1;\n}\n");
			// the registry keeps its copies in the workspace rather than in the SDK stand-in's folder
			Field dir = CCodeRegistry.class.getDeclaredField("fPluginDirName");
			dir.setAccessible(true);
			dir.set(null, root.getLocation().append("registry").toOSString());
			IDE.registerAdapters(); // as the IDE's workbench advisor does, for the Project Explorer's content
			StructuredViewer viewer = (StructuredViewer) page().showView(IPageLayout.ID_PROJECT_EXPLORER).getSite().getSelectionProvider();
			settle();
			// the view's first reveal starts its content extensions, whose refresh the busy viewer drops
			viewer.setSelection(new StructuredSelection(project), true);
			settle();
			MenuItem entry = hookerEntry(viewer, hook);
			String result = "hook.c " + (entry != null);
			entry.notifyListeners(SWT.Selection, new Event());
			CodeSnippet snippet = CCodeRegistry.getInstance().getCodeSnippet("hookCount");
			return result + ": " + (snippet == null ? null : snippet.getContent());
		}
		case "kernel-v0": {
			VXCProjectWizard wizard = new VXCProjectWizard();
			wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
			WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			dialog.create();
			dialog.setBlockOnOpen(false);
			dialog.open();
			Control main = wizard.getPages()[0].getControl();
			find(main, Text.class).setText("k0");
			org.eclipse.swt.widgets.List types = find(main, org.eclipse.swt.widgets.List.class);
			types.select(List.of(types.getItems()).indexOf("VIP Kernel Project (OpenVX 1.0)"));
			types.notifyListeners(SWT.Selection, new Event());
			Object handler = field(wizard.getPages()[0], "h_selected");
			String result = "handler " + (handler == null ? null : ((IProjectType) field(handler, "projectType")).getId()) + " | ";
			// Next, as the New Project wizard's dialog offers it
			IWizardPage args = wizard.getPages()[0].getNextPage();
			dialog.showPage(args);
			result += args.getClass().getSimpleName() + " " + args.isPageComplete() + " " + args.getErrorMessage();
			addArgument(args, "image2d_t(unsigned char)", "src", "Input");
			result += " | " + args.isPageComplete() + " " + args.getErrorMessage();
			result += " | finish " + wizard.performFinish() + " " + root.getProject("k0").exists();
			dialog.close();
			TemplateCore template = TemplateEngine.getDefault().getTemplateById("com.zalrato.vdt.ui.templates.VIPKernelV0Project");
			template.getValueStore().put("projectName", "k0");
			result += " | template";
			for (IStatus status : template.executeTemplateProcesses(null, true))
				result += " " + status.getSeverity();
			return result + " " + root.getProject("k0").exists();
		}
		default:
			return "unknown check";
		}
	}

	/** Adds an argument as the page's edit dialog does on OK. */
	@SuppressWarnings("unchecked")
	private static void addArgument(IWizardPage page, String type, String name, String direction) throws Exception {
		List<Object> arguments = (List<Object>) field(page, "arguments");
		Class<?> argument = Class.forName(page.getClass().getName() + "$Argument", true, page.getClass().getClassLoader());
		Constructor<?> c = argument.getDeclaredConstructor(page.getClass(), int.class, String.class, String.class, String.class);
		c.setAccessible(true);
		arguments.add(c.newInstance(page, arguments.size(), type, name, direction));
	}
}
