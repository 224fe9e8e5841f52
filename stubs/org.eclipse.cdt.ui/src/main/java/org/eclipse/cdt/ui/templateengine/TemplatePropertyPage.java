/* Stand-in for Eclipse CDT's template property pages (org.eclipse.cdt.ui.templateengine), written from this project's callers. */
package org.eclipse.cdt.ui.templateengine;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The page of one &lt;property-group&gt; of a template.xml: a text field for each
 * &lt;property id label description type default mandatory&gt;, with a Browse button for type
 * "browse". The page is complete when every mandatory property has a value; its data are the
 * values by property id.
 */
public class TemplatePropertyPage extends WizardPage implements IWizardDataPage {
	private final Element group;
	private final Map<String, Text> fields = new HashMap<String, Text>();
	private IWizardPage next;

	public TemplatePropertyPage(Element group) {
		super(group.getAttribute("id")); //$NON-NLS-1$
		this.group = group;
		setTitle(group.getAttribute("label")); //$NON-NLS-1$
		setDescription(group.getAttribute("description")); //$NON-NLS-1$
	}

	public void createControl(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayout(new GridLayout(3, false));
		for (Node n = group.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element) || !"property".equals(((Element) n).getTagName())) //$NON-NLS-1$
				continue;
			Element property = (Element) n;
			new Label(c, SWT.NONE).setText(property.getAttribute("label")); //$NON-NLS-1$
			final Text text = new Text(c, SWT.BORDER);
			text.setToolTipText(property.getAttribute("description")); //$NON-NLS-1$
			text.setText(property.getAttribute("default")); //$NON-NLS-1$
			boolean browse = "browse".equals(property.getAttribute("type")); //$NON-NLS-1$ //$NON-NLS-2$
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.horizontalSpan = browse ? 1 : 2;
			text.setLayoutData(gd);
			if (browse) {
				Button button = new Button(c, SWT.PUSH);
				button.setText("Browse..."); //$NON-NLS-1$
				button.addListener(SWT.Selection, e -> {
					String file = new FileDialog(getShell(), SWT.OPEN).open();
					if (file != null)
						text.setText(file);
				});
			}
			text.setData(Boolean.valueOf("true".equals(property.getAttribute("mandatory")))); //$NON-NLS-1$ //$NON-NLS-2$
			text.addModifyListener(e -> updateComplete());
			fields.put(property.getAttribute("id"), text); //$NON-NLS-1$
		}
		setControl(c);
		updateComplete();
	}

	private void updateComplete() {
		for (Text text : fields.values()) {
			if (Boolean.TRUE.equals(text.getData()) && text.getText().trim().isEmpty()) {
				setPageComplete(false);
				return;
			}
		}
		setPageComplete(true);
	}

	public Map<String, String> getPageData() {
		Map<String, String> data = new HashMap<String, String>();
		for (Map.Entry<String, Text> field : fields.entrySet())
			data.put(field.getKey(), field.getValue().getText().trim());
		return data;
	}

	public void setNextPage(IWizardPage next) {
		this.next = next;
	}

	@Override
	public IWizardPage getNextPage() {
		return next != null ? next : super.getNextPage();
	}
}
