/*
 * Supplies the entries of a CDT new-project wizard by turning each template registered with the
 * CDT template engine into an EntryDescriptor. Each entry is keyed by its template id and placed
 * under the template's project type. One template id is held back unless an environment variable
 * enables it. The dependent-control hook is left empty, so no extra controls are added beside the
 * item list.
 */
package com.zalrato.vdt.ui.internal.templateengine.wizard;

import com.zalrato.vdt.ui.wizards.VDTCNewWizard;

import java.util.ArrayList;

import org.eclipse.cdt.core.templateengine.TemplateInfo;
import org.eclipse.cdt.ui.templateengine.Template;
import org.eclipse.cdt.ui.templateengine.TemplateEngineUI;
import org.eclipse.cdt.ui.wizards.EntryDescriptor;
import org.eclipse.cdt.ui.wizards.IWizardItemsListListener;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Composite;

public class TemplateCNewWizard extends VDTCNewWizard{
    /**
     * Template id that is dropped from the list unless ENV_SUPPORT_OVXNN is set to true.
     */
    public static final String OVX_NN_TEMPLATE_ID = "com.zalrato.vdt.managebuillder.ui.OpenVXNNInferenceExeProject";
    private static final String ENV_SUPPORT_OVXNN = "VIVANTE_OVX_NN_ENABLE";
    public TemplateCNewWizard(){
    }


    @Override
    public EntryDescriptor[] createItems(boolean supportCategories, IWizard wizard) {
         Template[] templates = TemplateEngineUI.getDefault().getTemplates();
         ArrayList<EntryDescriptor> list = new ArrayList();
         String projectType;
         TemplateInfo info;
         for (int i = 0; i < templates.length; i++) {
            info = templates[i].getTemplateInfo();
            // The OpenVX NN template is only offered when enabled by the environment
            if (info.getTemplateId().equals(OVX_NN_TEMPLATE_ID)) {
                // Boolean.valueOf yields true only for the text "true" in any letter case, so an
                // unset variable (null) or any other value, such as "1" or "yes", hides the
                // template.
                if (Boolean.valueOf(System.getenv(ENV_SUPPORT_OVXNN)) != true)
                    continue;
            }
            projectType = info.getProjectType();
            // The project type is passed as the entry's parent id, which places the template under
            // that type; no wizard handler or image is given.
            list.add(new EntryDescriptor(templates[i].getTemplateId(), projectType, templates[i].getLabel(), info.isCategory(), null, null));
          }
         // Templates keep the engine's order; an empty template array yields an empty result array
         // rather than null.
         return list.toArray(new EntryDescriptor[list.size()]);
    }

    @Override
    public void setDependentControl(Composite parent,
            IWizardItemsListListener listener) {
    }

}
