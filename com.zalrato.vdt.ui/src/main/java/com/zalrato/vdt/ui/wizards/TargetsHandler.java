/*
 * Opens a target settings wizard in a dialog when a workbench command runs. execute reads the
 * command parameter whose id getWizardIdParameterId supplies. If that parameter is absent, it
 * delegates to executeHandler. The nested View and Create subclasses override executeHandler to
 * open an initialised wizard in mode 0 or 1, resized to a fixed height and at least a fixed width.
 * If the parameter is present, a default wizard opens with no init call and no resizing. The base
 * class itself has an empty executeHandler and an empty parameter id.
 */
package com.zalrato.vdt.ui.wizards;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Targets handler
 */
public class TargetsHandler extends AbstractHandler implements IHandler
{
    protected void executeHandler(ExecutionEvent event)
    {

    }

    /*
     * Id of the command parameter that carries the wizard id.
     */
    protected String getWizardIdParameterId()
    {
        return "";
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        String wizardID = event.getParameter(getWizardIdParameterId());
        // The checked lookup throws ExecutionException when there is no active window, so this
        // fails before the parameter is even tested.
        IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);

        // A null value means the command was invoked without the wizard-id parameter, which is the
        // path the subclasses customise.
        if (wizardID == null)
        {
            executeHandler(event);
        }
        else
        {
            TargetSettingsWizard wizard = new TargetSettingsWizard();
            Shell parentShell = window.getShell();
            WizardDialog dialog = new WizardDialog(parentShell, wizard);

            // create builds the dialog shell before open shows it and blocks until the dialog
            // closes.
            dialog.create();
            dialog.open();
        }
        return null;
    }

    public static final class View extends TargetsHandler
    {
        private static final int SIZING_WIZARD_WIDTH = 460;
        private static final int SIZING_WIZARD_HEIGHT = 456;

        /*
         * Id of the command parameter that carries the wizard id.
         */
        @Override
        protected String getWizardIdParameterId()
        {
            return "ViewTargetWizardId";
        }

        @Override
        protected void executeHandler(ExecutionEvent event)
        {
            // The unchecked lookup returns null instead of throwing, so a missing window ends the
            // command silently.
            IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);

            if (window == null)
            {
                return;
            }

            // View passes 0 to the wizard constructor, while Create passes 1.
            TargetSettingsWizard wizard = new TargetSettingsWizard(0);
            wizard.init(window.getWorkbench(), null);

            Shell parentShell = window.getShell();
            WizardDialog dialog = new WizardDialog(parentShell, wizard);
            dialog.create();
            // The width only grows. If the created shell is 400 px wide it becomes 460, and at 520
            // it stays 520. The height is always forced to 456.
            dialog.getShell().setSize(Math.max(SIZING_WIZARD_WIDTH, dialog.getShell().getSize().x),
                    SIZING_WIZARD_HEIGHT);

            dialog.open();
        }
    }

    public static final class Create extends TargetsHandler
    {
        private static final int SIZING_WIZARD_WIDTH = 460;
        private static final int SIZING_WIZARD_HEIGHT = 506;

        /*
         * Id of the command parameter that carries the wizard id.
         */
        @Override
        protected String getWizardIdParameterId()
        {
            return "CreateTargetWizardId";
        }

        @Override
        protected void executeHandler(ExecutionEvent event)
        {
            IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
            if (window == null)
            {
                return;
            }

            TargetSettingsWizard wizard = new TargetSettingsWizard(1);
            wizard.init(window.getWorkbench(), null);
            Shell parentShell = window.getShell();
            WizardDialog dialog = new WizardDialog(parentShell, wizard);
            dialog.create();
            // The same sizing rule applies here, but the height is 506, which is 50 px taller than
            // View.
            dialog.getShell().setSize(Math.max(SIZING_WIZARD_WIDTH, dialog.getShell().getSize().x), SIZING_WIZARD_HEIGHT);
            dialog.open();
        }
    }
}
