/*
 * Builds an About-dialog page that lists installed SDK versions in a table, shows the IDE version
 * above it, and exports both to a CSV file. createControl first fills sdkInstallationInfos,
 * ideVersion and latestSDKInstallationsInfos. It reads them from cmdtools/sdk_version.log under
 * VIVANTE_VIP_HOME, or from per-directory VERSION files when that log is absent.
 * createVersionContent then renders the list, highlighting the entry held in
 * latestSDKInstallationsInfos for each SDK name. Sorting reorders the shared list in place and
 * refreshTable rewrites the existing rows from it, so the table row index and the list index stay
 * the same.
 */
package com.zalrato.vdt.internal.ui;

import com.zalrato.vdt.ui.wizards.MiscImportMessages;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.about.InstallationPage;

/**
 * Shows SDK versions installed.
 */
public class AboutSDKInstallationPage extends InstallationPage {

	/**
	 * Entries in the order they were read, and later in the last sort order; table rows mirror
	 * this list index for index.
	 */
	private ArrayList<SDKInstallInfo> sdkInstallationInfos = new ArrayList<>();
	/**
	 * Column order here matches createRow and SDKInstallInfo.getSDKVersionInfo, which both the
	 * table and the CSV export rely on.
	 */
	private String[] columnTitles = {
			MiscImportMessages.AboutSDKInstallationPage_sdkName,
			MiscImportMessages.AboutSDKInstallationPage_version,
			MiscImportMessages.AboutSDKInstallationPage_origin,
			MiscImportMessages.AboutSDKInstallationPage_date,
	};
	
	/**
	 * Given in vertical dialog units and converted to pixels for the table height hint.
	 */
	private static final int TABLE_HEIGHT = 150;
	
	/**
	 * Marker for log lines whose text before the marker is kept as the date and whose origin
	 * becomes ORIGIN_IMPORT_FLAG.
	 */
	private static final String VER_FLAG = "[VERSION]"; //$NON-NLS-1$
	/**
	 * Marker for log lines that carry no date and whose origin becomes ORIGIN_INSTALL_FLAG.
	 */
	private static final String ORG_VER_FLAG = "[ORG_VERSION]"; //$NON-NLS-1$
	
	private static final String ORIGIN_INSTALL_FLAG = "IDE Install"; //$NON-NLS-1$
	private static final String ORIGIN_IMPORT_FLAG = "SDK Import"; //$NON-NLS-1$
	
	/**
	 * Button id of the export button.
	 */
	private static final int EXPORT_ID = 1025;
	
	/**
	 * Static, so the folder of the last export is remembered for every instance of this page while
	 * the class stays loaded.
	 */
	private static String lastExportPath = null;
	/**
	 * Toggled after every header click: false means the next click sorts ascending, true means it
	 * reverses the current order.
	 */
	private boolean reverseSort = false;
	/**
	 * Compared by identity to find the row to reselect after the list is reordered.
	 */
	private SDKInstallInfo lastSelection = null;
	private Table table;
	private Color latestColor;
	private Button exportButton;
	
	/**
	 * Stays at this default unless an entry named "IDE" is found in the log or a VERSION file.
	 */
	private String ideVersion = MiscImportMessages.AboutSDKInstallationPage_IDE_Version_Null; //Default IDE Version
	/**
	 * Holds, per SDK name, the entry with the greatest date string seen so far; that entry's row
	 * gets the highlight colour.
	 */
	private HashMap<String, SDKInstallInfo> latestSDKInstallationsInfos = new HashMap<>();
	
	public AboutSDKInstallationPage() {}
	
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NULL);

		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		
		// The data must be loaded before createVersionContent, which reads the list and
		// ideVersion; on a read failure only the error text is shown.
		try {
			initializeSDKInstallationInfos();
		} catch (IOException e) {
			//Show an error page if the version information cannot be read.
			createErrorPage(composite);
			setControl(composite);
			return;
		}

		createVersionContent(composite);
		setControl(composite);
	}
	
	//cmdtools/sdk_version.log
	private IPath getSDKVersionLogPath() {
		String vvh = System.getenv("VIVANTE_VIP_HOME"); //$NON-NLS-1$
		IPath p = new Path(vvh).append("cmdtools") //$NON-NLS-1$
				.append("sdk_version.log"); //$NON-NLS-1$
		
		return p;
	}
	

	/**
	 * Reads the log line by line; each line goes to at most one parser, with ORG_VER_FLAG checked
	 * first. Lines with neither marker are ignored, and a missing log falls back to scanning
	 * VERSION files.
	 */
	private void initializeSDKInstallationInfos() throws IOException {
		if (System.getenv("VIVANTE_VIP_HOME") == null) { //$NON-NLS-1$
			throw new IOException("VIVANTE_VIP_HOME is not set"); //$NON-NLS-1$
		}
		File logFile = getSDKVersionLogPath().toFile();
		
		if (!logFile.exists()) {
			retrieveOriginalVersions();
			return;
		}
		
		InputStreamReader isr = null;
		BufferedReader br = null;
		
		try {
			isr = new InputStreamReader(new FileInputStream(logFile));
			br = new BufferedReader(isr);
			
			String line;
			while ((line = br.readLine()) != null) {
				if (line.contains(ORG_VER_FLAG)) {
					parseOrgSDKVersionInfo(line);
				} else if (line.contains(VER_FLAG)) {
					parseSDKVersionInfo(line);
				}
			}
		} catch(IOException e) {
			throw e;
		} finally {
			if (isr != null) {
				isr.close();
			}
			if (br != null) {
				br.close();
			}
		}
	}
	
	/**
	 * Takes the text after the marker, and the first space-separated token becomes the SDK name
	 * while the rest becomes the version. For example, "[ORG_VERSION] cmodel 1.2 beta" gives name
	 * "cmodel" and version "1.2 beta". A single token such as "cmodel" yields fewer than two
	 * splits and the line is dropped.
	 */
	private void parseOrgSDKVersionInfo(String log_line) {
		int idx = log_line.indexOf(ORG_VER_FLAG);
		String sub = log_line.substring(idx + ORG_VER_FLAG.length()).trim();
		
		String[] splits = sub.split(" "); //$NON-NLS-1$
		if (splits.length < 2) {
			return;
		}
		
		String sdkName = splits[0].trim();
		String version = sub.substring(sdkName.length()).trim();
		// The "IDE" entry only sets the label value and is not added to the table.
		if (sdkName.equals("IDE")) { //$NON-NLS-1$
			ideVersion = version;
			return;
		}
		
		SDKInstallInfo sdkInfo = new SDKInstallInfo(sdkName, version, ORIGIN_INSTALL_FLAG, ""); //$NON-NLS-1$
		sdkInstallationInfos.add(sdkInfo);
		updateLatestSDKInfos(sdkInfo);
	}
	
	/**
	 * Same name/version split as parseOrgSDKVersionInfo, but everything before "[VERSION]" is kept
	 * untrimmed as the date. That date string later drives both the latest-entry choice and the
	 * sort tie-break.
	 */
	private void parseSDKVersionInfo(String log_line) {
		int edx = log_line.indexOf(VER_FLAG);
		String date = log_line.substring(0,edx);
		
		edx = log_line.indexOf(VER_FLAG);
		String sub = log_line.substring(edx + VER_FLAG.length()).trim();
		
		String[] splits = sub.split(" "); //$NON-NLS-1$
		if (splits.length < 2) {
			return;
		}
		
		String sdkName = splits[0].trim();
		String version = sub.substring(sdkName.length()).trim();
		
		SDKInstallInfo sdkInfo = new SDKInstallInfo(sdkName, version, ORIGIN_IMPORT_FLAG, date);
		sdkInstallationInfos.add(sdkInfo);
		updateLatestSDKInfos(sdkInfo);
	}
	
	//retrieve SDK versions from $VIVANTE_VIP_HOME/cmdtools
	private void retrieveOriginalVersions() throws IOException {
		String versionFileName = "VERSION"; //$NON-NLS-1$
		
		String vvh = System.getenv("VIVANTE_VIP_HOME"); //$NON-NLS-1$
		IPath p =  new Path(vvh)
							.append("cmdtools"); //$NON-NLS-1$
		
		String[] sdks =  new String[] {"IDE", "vsimulator", "cmodel", "systemc"}; //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
		
		for (String dir : sdks) {
			File fDir = p.append(dir).toFile();
			if (dir.equals("IDE")) { //$NON-NLS-1$
				fDir = p.toFile();
			}
			
			// For "IDE" and "vsimulator" the directory itself is the only candidate; the others
			// are replaced by their listing below.
			File[] children = new File[]{fDir};
			if (!dir.equals("vsimulator") && !dir.equals("IDE")) { //$NON-NLS-1$ //$NON-NLS-2$
				children = fDir.listFiles();
			}
			
			// listFiles returns null when the directory does not exist or cannot be read, so such
			// locations are skipped.
			if (children == null || children.length == 0) {
				continue;
			}
			
			for (File f : children) {
				if (!f.isDirectory()) {
					continue;
				}
				
				String sdkName = f.getName();
				IPath versionFilePath = new Path(f.getAbsolutePath())
												.append(versionFileName);
				File verF = versionFilePath.toFile();
				if (!verF.exists()) {
					continue;
				}
				
				StringBuilder sb = new StringBuilder();
				// Lines are concatenated with no separator, so a multi-line VERSION file becomes
				// one string.
				getFileContent(verF, sb);
				String version = sb.toString();
				
				//SDK Name
				if (dir.equals("vsimulator") || dir.equals("IDE")) { //$NON-NLS-1$ //$NON-NLS-2$
					sdkName = dir;
				}
				
				if (sdkName.equals("IDE")) { //$NON-NLS-1$
					ideVersion = version;
					continue;
				}
				
				// Entries found this way have an empty date, so any entry with a non-empty date
				// later wins in updateLatestSDKInfos.
				SDKInstallInfo sdkInfo = new SDKInstallInfo(sdkName, version, ORIGIN_INSTALL_FLAG, ""); //$NON-NLS-1$
				sdkInstallationInfos.add(sdkInfo);
				updateLatestSDKInfos(sdkInfo);
			}
		}
	}
	
	/**
	 * Appends every line of the file to sb without line breaks; a null or missing file leaves sb
	 * unchanged.
	 */
	private void getFileContent(File file, StringBuilder sb) throws IOException{
		InputStreamReader isr = null;
		BufferedReader br = null;
		
		if (file == null || !file.exists()) {
			return;
		}
		
		try {
			isr = new InputStreamReader(new FileInputStream(file));
			br = new BufferedReader(isr);
			
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			if (isr != null) {
				isr.close();
			}
			if (br != null) {
				br.close();
			}
		}
	}
	
	//Mark latest installed SDKs 
	private void updateLatestSDKInfos(SDKInstallInfo sdkInfo) {
		String sdkName = sdkInfo.getSDKName();
		
		if (!latestSDKInstallationsInfos.containsKey(sdkName)) {
			latestSDKInstallationsInfos.put(sdkName, sdkInfo);
			return;
		}
		
		if (sdkInfo.getSDKInstallDate().compareTo(latestSDKInstallationsInfos.get(sdkName).getSDKInstallDate()) > 0) {
			latestSDKInstallationsInfos.put(sdkName, sdkInfo);
		}
	}
	
	/**
	 * Shows a read-only message box in place of the table when the version data could not be
	 * loaded.
	 */
	private void createErrorPage(Composite parent){
		Text t = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.NO_FOCUS);
		t.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessVerticalSpace = true;
		data.grabExcessHorizontalSpace = true;
		data.heightHint = convertVerticalDLUsToPixels(300);
		data.widthHint = convertHorizontalDLUsToPixels(400);
		t.setLayoutData(data);
		t.setFont(JFaceResources.getTextFont());
		t.setText(MiscImportMessages.AboutSDKInstallationPage_Error_Message);
	}
	
	protected void createVersionContent(Composite parent) {
		Composite versionComposite = new Composite(parent, SWT.NONE);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		
		versionComposite.setLayout(layout);
		
		Label label = new Label(versionComposite, SWT.NULL);
		label.setText(MiscImportMessages.AboutSDKInstallationPage_IDE_Version_Label);
		Text versionText = new Text(versionComposite, SWT.NULL);
		versionText.setText(ideVersion);
		// The table is a child of parent, not versionComposite, so it sits below the two-column
		// IDE version row.
		table = new Table(parent,
				SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER |
				SWT.FULL_SELECTION);

		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = convertVerticalDLUsToPixels(TABLE_HEIGHT);
		table.setLayoutData(gridData);
		latestColor = new Color(parent.getDisplay(), new RGB(205, 230, 210));
		table.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				latestColor.dispose();
			}
		});
		
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setFont(parent.getFont());
		
		int[] columnWidth = new int[] {
				convertHorizontalDLUsToPixels(120),
				convertHorizontalDLUsToPixels(150),
				convertHorizontalDLUsToPixels(60),
				convertHorizontalDLUsToPixels(110)
		};
		// Only the first column gets a listener; clicking the other headers does nothing.
		for (int index = 0; index < columnTitles.length; index++) {
			TableColumn tc = new TableColumn(table, SWT.NONE);
			tc.setWidth(columnWidth[index]);
			tc.setText(columnTitles[index]);
			if (index == 0) {
				tc.addSelectionListener(
						new SelectionAdapter() {
							public void widgetSelected(SelectionEvent event) {
								sortBySDKName();
							}
						});
			}
		}
		
		// lastSelection is null on first creation, so row 0 is selected unless a matching entry is
		// found.
		int selectedIndex = 0;
		for (int index = 0; index < sdkInstallationInfos.size(); index++) {
			SDKInstallInfo sdkInfo = sdkInstallationInfos.get(index);
			if (sdkInfo == lastSelection) {
				selectedIndex = index;
			}
			TableItem ti = new TableItem(table, SWT.NONE);
			ti.setText(createRow(sdkInfo));
			ti.setData(sdkInfo);
			// Highlight is decided by identity with the stored latest entry, so an entry with the
			// same name and values but a different object is not highlighted.
			if (latestSDKInstallationsInfos.containsKey(sdkInfo.getSDKName())) {
				if (sdkInfo == latestSDKInstallationsInfos.get(sdkInfo.getSDKName())) {
					ti.setBackground(latestColor);
				}
			}
		}
		
		if (sdkInstallationInfos.size() > 0 ) {
			table.setSelection(selectedIndex);
			table.showSelection();
		}
	}

	private static String[] createRow(SDKInstallInfo sdkInfo) {
		return new String[] {
				sdkInfo.getSDKName(),
				sdkInfo.getSDKVersion(),
				sdkInfo.getSDKOrigin(),
				sdkInfo.getSDKInstallDate()
		};
	}
	
	/**
	 * Captures the selected entry before reordering so refreshTable can reselect it. The first
	 * click sorts by name and then by date string; every later click reverses the current list.
	 * The arrow direction is set from reverseSort before that flag flips.
	 */
	private void sortBySDKName() {
		if (table.getItemCount() <= 1) {
			return;
		}
		
		int index = table.getSelectionIndex();
		
		if (index != -1) {
			// Valid only because row i always shows sdkInstallationInfos element i.
			lastSelection = sdkInstallationInfos.get(index);
		}
		
		if (reverseSort) {
			Collections.reverse(sdkInstallationInfos);
		} else {
			sdkInstallationInfos.sort(new Comparator<SDKInstallInfo>() {
				@Override
				public int compare(SDKInstallInfo o1, SDKInstallInfo o2) {
					if (o1.getSDKName().equals(o2.getSDKName())) {
						return o1.getSDKInstallDate().compareTo(o2.getSDKInstallDate());
					}
					return o1.getSDKName().compareTo(o2.getSDKName());
				}
			});
		}
		
		table.setSortColumn(table.getColumn(0));
		table.setSortDirection(reverseSort ? SWT.DOWN : SWT.UP);

		refreshTable();
		reverseSort = !reverseSort;
	}
	
	/**
	 * Reuses the existing rows and refills them in list order, since the row count already equals
	 * the list size.
	 */
	private void refreshTable() {
		table.clearAll();
		TableItem[] items = table.getItems();
		for (int i = 0; i < items.length; i++) {
			SDKInstallInfo sdkInfo = sdkInstallationInfos.get(i);
			items[i].setText(createRow(sdkInfo));
			items[i].setData(sdkInfo);
			if (latestSDKInstallationsInfos.containsKey(sdkInfo.getSDKName())) {
				if (sdkInfo == latestSDKInstallationsInfos.get(sdkInfo.getSDKName())) {
					items[i].setBackground(latestColor);
				}
			}
		}
		
		int selection = -1;
		if (lastSelection != null) {
			// Searches by identity for where the previously selected entry moved to after sorting.
			for (int i = 0; i < sdkInstallationInfos.size(); i++) {
				if (sdkInstallationInfos.get(i) == lastSelection) {
					selection = i;
				}
			}
			
			table.setSelection(selection);
			table.showSelection();
		}
	}
	
	/**
	 * The export button is enabled only if entries were loaded before this call.
	 */
	public void createPageButtons(Composite parent) {
		exportButton = createButton(parent, EXPORT_ID, MiscImportMessages.AboutSDKInstallationPage_Export_Button_Label);
		
		if (sdkInstallationInfos.size() <= 0) {
			exportButton.setEnabled(false);
		} else {
			exportButton.setEnabled(true);
		}
	}
	
	/**
	 * Starts the save dialog in the last export folder if it still exists, otherwise in cmdtools
	 * under VIVANTE_VIP_HOME. The chosen file's parent folder is remembered for next time.
	 */
	private void handleExportInfoPressed() {
		if (sdkInstallationInfos.size() <= 0) {
			return;
		}
		
		//To select file using file dialog
		FileDialog dialog = new FileDialog(getShell(), SWT.SAVE | SWT.SHEET);
		dialog.setText(MiscImportMessages.AboutSDKInstallationPage_Export_Dialog_Text);
		dialog.setFileName("SDK_Installation_History.csv");
		dialog.setFilterExtensions(new String[] { "*.csv" });
		
		String vvh = System.getenv("VIVANTE_VIP_HOME"); //$NON-NLS-1$
		String initPath = new Path(vvh).append("cmdtools").toOSString();
		if (lastExportPath != null 
				&& lastExportPath.length() != 0 
				&& new File(lastExportPath).exists()) {
			initPath = lastExportPath;
		}
		
		if (new File(initPath).exists()) {
			dialog.setFilterPath(new Path(initPath).toOSString());
		}
		
		String filePath = dialog.open();
		if (filePath != null) {
			lastExportPath = new Path(filePath.trim()).removeLastSegments(1).toOSString();
			exportSDKVersionInfo(filePath);
		}
	}
	
	/**
	 * An existing file must be writable, and the user must confirm overwriting it. The output is
	 * the IDE version line, a blank line, the column titles, then one comma-joined line per entry
	 * in the current table order. Write errors are reported in a dialog rather than thrown.
	 */
	private void exportSDKVersionInfo(String targetFilePath) {
		File file = new File(targetFilePath);
		if (file.exists()) {
			if (!file.canWrite()) {
				String msg = NLS.bind(MiscImportMessages.AboutSDKInstallationPage_Cannot_Write_Error, targetFilePath);
				MessageDialog.openError(getShell(), "Export Error", msg); //$NON-NLS-1$
				return;
			}
			
			String msg = NLS.bind(MiscImportMessages.AboutSDKInstallationPage_Overwirte_Query_Message, targetFilePath);
			if (!MessageDialog.openQuestion(getShell(), "Question", msg)) { //$NON-NLS-1$
				return;
			}
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append(MiscImportMessages.AboutSDKInstallationPage_IDE_Version_Label + ideVersion + "\n\n");
		//csv title
		sb.append(columnTitles[0]);
		for (int i = 1; i < columnTitles.length; i++) {
			sb.append("," + columnTitles[i]); //$NON-NLS-1$
		}
		sb.append("\n");
		
		for (int i = 0; i < sdkInstallationInfos.size(); i++) {
			sb.append(String.join(",", sdkInstallationInfos.get(i).getSDKVersionInfo())); //$NON-NLS-1$
			sb.append("\n"); //$NON-NLS-1$
		}
		
		FileWriter fw = null;
		try {
			fw = new FileWriter(file);
			fw.write(sb.toString());
			fw.flush();
		} catch (IOException e) {
			String msg = MiscImportMessages.AboutSDKInstallationPage_Export_Failed_Error;
			msg = msg + e.getMessage();
			MessageDialog.openError(getShell(), "Export Error", msg); //$NON-NLS-1$
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {}
		}
	}
	
	
	@Override
	protected void buttonPressed(int buttonId) {
		switch (buttonId) {
			// EXPORT_ID is the same id given to createButton in createPageButtons.
			case EXPORT_ID:
				handleExportInfoPressed();
				break;
			default:
				super.buttonPressed(buttonId);
		}
	}
	
	/**
	 * Immutable record of one table row; a non-static inner class only because it is declared
	 * inside the page.
	 */
	private class SDKInstallInfo {
		
		private String sdkName;
		private String version;
		private String origin;
		private String date;
		
		private SDKInstallInfo(String sdkName, String version, String origin, String date) {
			this.sdkName = sdkName;
			this.version = version;
			this.origin = origin;
			this.date = date;
		}
		
		private String getSDKName() {
			return sdkName;
		}
		
		private String getSDKVersion() {
			return version;
		}
		
		private String getSDKOrigin() {
			return origin;
		}
		
		private String getSDKInstallDate() {
			return date;
		}
		
		/**
		 * Returns the fields in column order for the CSV row.
		 */
		private ArrayList<String> getSDKVersionInfo() {
			ArrayList<String> info = new ArrayList<>();
			
			info.add(sdkName);
			info.add(version);
			info.add(origin);
			info.add(date);
			
			return info;
		}
	}
}
