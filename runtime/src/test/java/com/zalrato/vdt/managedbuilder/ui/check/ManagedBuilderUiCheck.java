/*
 * Checks run in a fixed order within one launch. started() takes the model path off the arguments,
 * then the inherited loop runs each named check on the UI thread. nn-page drives the wizard page
 * and records its data in the static pageData. Both NN template checks load their value store from
 * that data, so they only work after nn-page. settle() follows any step that may schedule jobs, so
 * later reads see finished workspace changes.
 */
package com.zalrato.vdt.managedbuilder.ui.check;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.cdt.core.templateengine.TemplateCore;
import org.eclipse.cdt.core.templateengine.TemplateEngine;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

import com.zalrato.vdt.core.nnconverter.NNModelCodeGenerator;
import com.zalrato.vdt.managedbuilder.core.NNModelBuilder;
import com.zalrato.vdt.managedbuilder.ui.NewNNInferencePage;
import com.zalrato.vdt.runtime.CheckApplication;

/**
 * Runs inside the assembled workbench (packed into a bundle by ManagedBuilderUiTest): shows the NN
 * inference page in a wizard dialog and runs the project templates, printing one
 * "CHECK name: result" line for each. The first argument is a small model file.
 */
public class ManagedBuilderUiCheck extends CheckApplication {
	private static Map<String, String> pageData;
	private static String model;

	@Override
	protected void started(Display display) {
		// The model path is removed before super.started loops over args, so it is never run as a
		// check name.
		model = args[0];
		args = Arrays.copyOfRange(args, 1, args.length);
		super.started(display);
	}

	/** Runs the UI until the jobs are done. */
	private static void settle() throws InterruptedException {
		Display display = Display.getCurrent();
		// Events are drained before each idle test and once more after the loop, so UI work posted
		// by the last job is also handled. At least one pass with a 50 ms pause always runs.
		do {
			while (display.readAndDispatch()) {
			}
			Thread.sleep(50);
		} while (!Job.getJobManager().isIdle());
		while (display.readAndDispatch()) {
		}
	}

	private static String state(NewNNInferencePage page) {
		// Gives "true", or "false" followed by the error message, for example "false Empty
		// representation dataset! Please input.".
		return page.isPageComplete() + (page.getErrorMessage() != null ? " " + page.getErrorMessage() : "");
	}

	/**
	 * Setting the text fires the field's modify listeners, so the completeness read right after
	 * reflects the new shape, for example "224:x:3=false".
	 */
	private static String shape(NewNNInferencePage page, String shape) throws Exception {
		((Text) field(page, "inputShapeText")).setText(shape);
		return shape + "=" + page.isPageComplete();
	}

	private static void click(NewNNInferencePage page, String button) throws Exception {
		Button b = (Button) field(page, button);
		// SWT sends no selection event for setSelection, so the event is fired by hand after
		// toggling, as a user's click would do.
		b.setSelection(!b.getSelection());
		b.notifyListeners(SWT.Selection, null);
	}

	@Override
	protected String run(String check) throws Exception {
		switch (check) {
		case "nn-page": {
			NewNNInferencePage page = new NewNNInferencePage();
			Wizard wizard = new Wizard() {
				@Override
				public boolean performFinish() {
					return true;
				}
			};
			wizard.addPage(page);
			WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			dialog.create();
			dialog.setBlockOnOpen(false);
			dialog.open();
			settle();
			StringBuilder sb = new StringBuilder(state(page));
			for (String s : new String[] { "224:224:3", "224:x:3", "a:1:3;b:2", "a:1:float32:V0.5;b:2", "a:1:5:float32:V0.5;b:2", "" })
				sb.append(' ').append(shape(page, s));
			// fuse concat unchecked, then checked again by quantization: the page data says true
			click(page, "fuseConcatButton");
			click(page, "quantizeButton");
			sb.append(" | ").append(state(page));
			((Text) field(page, "represtDataText")).setText(model + ".missing");
			sb.append(" | ").append(state(page));
			((Text) field(page, "represtDataText")).setText(model);
			sb.append(" | ").append(state(page));
			click(page, "quantizeButton");
			click(page, "binaryGraphButton");
			Button refMain = (Button) field(page, "referenceMainButton");
			sb.append(" | binaryGraph: referenceMain ").append(refMain.getSelection()).append(' ').append(refMain.getEnabled());
			// A TreeMap sorts the keys, so the printed map has a fixed order the test can match.
			pageData = new TreeMap<String, String>(page.getPageData());
			sb.append(" | ").append(pageData);
			dialog.close();
			return sb.toString();
		}
		case "nn-template": {
			TemplateCore template = TemplateEngine.getDefault().getTemplateById("com.zalrato.vdt.managebuillder.ui.OpenVXNNInferenceExeProject");
			template.getValueStore().putAll(pageData);
			template.getValueStore().put("projectName", "nn");
			template.getValueStore().put("modelFile", model);
			IStatus[] statuses = template.executeTemplateProcesses(null, true);
			settle();
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("nn");
			StringBuilder sb = new StringBuilder();
			for (IStatus s : statuses)
				sb.append(s.getSeverity()).append(' ');
			sb.append(Arrays.toString(project.getDescription().getNatureIds()));
			for (IConfiguration cfg : ManagedBuildManager.getBuildInfo(project).getManagedProject().getConfigurations())
				sb.append(' ').append(cfg.getName()).append('=')
						.append(Arrays.toString((String[]) NNModelBuilder.getOption(cfg.getTools()[1], IOption.LIBRARIES).getValue()));
			sb.append(' ').append(project.getFile("src/" + new File(model).getName()).exists());
			// The test expects 1: the copied model alone.
			sb.append(' ').append(project.getFolder("src").members().length);
			return sb.toString();
		}
		case "nn-template-missing-model": {
			TemplateCore template = TemplateEngine.getDefault().getTemplateById("com.zalrato.vdt.managebuillder.ui.OpenVXNNInferenceExeProject");
			template.getValueStore().putAll(pageData);
			template.getValueStore().put("projectName", "nn2");
			template.getValueStore().put("modelFile", model + ".missing");
			IStatus[] statuses = template.executeTemplateProcesses(null, true);
			settle();
			// Reports the second status, whose message should end with the missing path, and
			// whether a src folder was made.
			return statuses.length + " " + statuses[1].getSeverity() + " " + statuses[1].getMessage().endsWith(model + ".missing")
					+ " " + ResourcesPlugin.getWorkspace().getRoot().getProject("nn2").getFolder("src").exists();
		}
		case "kernel-template": {
			TemplateCore template = TemplateEngine.getDefault().getTemplateById("com.zalrato.vdt.managedbuilder.ui.VIPKernelV1Project");
			template.getValueStore().put("projectName", "kernel");
			IStatus[] statuses = template.executeTemplateProcesses(null, true);
			return statuses.length + " " + statuses[0].getSeverity() + " "
					+ ResourcesPlugin.getWorkspace().getRoot().getProject("kernel").exists();
		}
		case "fragments": {
			// where the code generator reads the code it splices into the generated node files
			String dir = NNModelCodeGenerator.getResourceURL("").getPath();
			return new File(dir + "vxc_cnn_node.h").isFile() + " " + new File(dir + "vxc_cnn_node.c").isFile() + " "
					+ new File(dir + "jconfig.h").isFile();
		}
		default:
			return "unknown check";
		}
	}
}
