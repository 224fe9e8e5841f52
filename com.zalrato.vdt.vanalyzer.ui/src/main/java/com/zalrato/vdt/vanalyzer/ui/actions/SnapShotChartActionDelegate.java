/*
 * Connects a chart view's snapshot action to a plain click and a dropdown menu. init(IViewPart)
 * must run first, because it stores the view whose chart view supplies the selected chart and the
 * current mode. init(IAction) installs a MenuCreator, so the action shows a dropdown. A click
 * snapshots the selected chart in the view's current mode. The dropdown offers a frame-chart
 * snapshot (mode 1) and, when the analyzer controller reports draw data, a draw-chart snapshot
 * (mode 2). Both dropdowns get entries only while the controller has a file loaded.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.views.Chart;
import com.zalrato.vdt.vanalyzer.ui.views.ChartView;
import com.zalrato.vdt.vanalyzer.ui.views.VChartView;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IActionDelegate2;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class SnapShotChartActionDelegate implements IViewActionDelegate,
		IActionDelegate2 {
	
	/**
	 * Chart view taken from the VChartView in init(IViewPart); the dropdown menus read the
	 * selected chart from it.
	 */
	private ChartView fView;
	private MenuCreator fMenuCreator;
	/**
	 * The same view part; runWithEvent reaches the chart view through this reference on every
	 * click.
	 */
	private VChartView view;
	
	public void run(IAction action) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void init(IViewPart view) {
		fView = ((VChartView)view).getCharView();
		this.view = (VChartView) view;
	}

	public void init(IAction action) {	
		// With a menu creator set, the action is rendered with a dropdown whose menus come from
		// this creator.
		fMenuCreator = new MenuCreator();
		action.setMenuCreator(fMenuCreator);
	}

	public void dispose() {
	}

	public void runWithEvent(IAction action, Event event) {
		// Nothing happens when no chart is selected; otherwise the snapshot uses the mode the
		// chart view reports at click time.
		Chart chart = view.getCharView().getSelectedChart();
		if(chart!=null) new SnapChartWithModeAction(chart,view.getCharView().getMode()).run();
	}
	
	/**
	 * Menu creator to create menu items for the dropdown menu.
	 */
	class MenuCreator implements IMenuCreator {

		/**
		 * Menu used by tool bar.
		 */
		Menu toolBarDropdown;
		
		/**
		 * Menu used by menu bar.
		 */
		Menu menuBarDropdown;

		/**
		 * Releases whichever of the two dropdown menus exists; either stays null until its getMenu
		 * variant has been called.
		 */
		public void dispose() {
			if (toolBarDropdown != null) {
				toolBarDropdown.dispose();
			}
			if (menuBarDropdown != null) {
				menuBarDropdown.dispose();
			}
		}

		/*
		 * @see IMenuCreator#getMenu(Control)
		 */
		public Menu getMenu(Control parent) {
			// The previous toolbar menu is disposed, so each request builds a new menu from the
			// current selection and draw state.
			if (toolBarDropdown != null) {
				toolBarDropdown.dispose();
				toolBarDropdown = null;
			}
			
			if (toolBarDropdown == null) {
				toolBarDropdown = new Menu(parent);
				
				// dispose all the menu items.
				MenuItem[] items = toolBarDropdown.getItems();
				for (int i = 0; i < items.length; i++) {
					items[i].dispose();
				}
								
				// With no file loaded, the menu is returned without entries.
				if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile()== null || fView.getSelectedChart() == null) {
					return toolBarDropdown;
				}
				
				SnapChartWithModeAction snapWithMode;
				// The frame chart is kept as widget data under "FrameChart": on the tab item when
				// the selected chart has one, otherwise on the chart itself.
				snapWithMode = new SnapChartWithModeAction((Chart)((fView.getSelectedChart().getTabItem()==null)?		fView.getSelectedChart().getData("FrameChart"):			fView.getSelectedChart().getTabItem().getData("FrameChart")), 1);
				IContributionItem contributionItem = new ActionContributionItem(
						snapWithMode);
				// Index -1 appends the entry at the end of the menu.
				contributionItem.fill(toolBarDropdown, -1);
				
				// The draw-chart entry is added only when the controller reports draw data.
				if(VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw())
				{
					snapWithMode = new SnapChartWithModeAction((Chart)((fView.getSelectedChart().getTabItem()==null)?		fView.getSelectedChart().getData("DrawChart"):			fView.getSelectedChart().getTabItem().getData("DrawChart")), 2);
					contributionItem = new ActionContributionItem(
							snapWithMode);
					contributionItem.fill(toolBarDropdown, -1);
				}
			}
			return toolBarDropdown;
		}

		/*
		 * @see IMenuCreator#getMenu(Menu)
		 */
		public Menu getMenu(Menu parent) {
			if (menuBarDropdown != null) {
				menuBarDropdown.dispose();
				menuBarDropdown = null;
			}
			
			if (menuBarDropdown == null) {
				menuBarDropdown = new Menu(parent);
				
				// The menu bar dropdown is refilled each time it is shown, so its entries match
				// the selection at display time; old items are disposed first so entries are not
				// duplicated.
				menuBarDropdown.addMenuListener(new MenuAdapter() {
					public void menuShown(MenuEvent e) {
						// dispose all the menu items.
						MenuItem[] items = menuBarDropdown.getItems();
						for (int i = 0; i < items.length; i++) {
							items[i].dispose();
						}
										
						if (VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile()== null || fView.getSelectedChart() == null) {
							return;
						}
						
						SnapChartWithModeAction snapWithMode;
						// This path reads both charts from the selected chart's tab item when it has one, otherwise from the chart itself.
						snapWithMode = new SnapChartWithModeAction((Chart)((fView.getSelectedChart().getTabItem()==null)?		fView.getSelectedChart().getData("FrameChart"):			fView.getSelectedChart().getTabItem().getData("FrameChart")), 1);
						IContributionItem contributionItem = new ActionContributionItem(
								snapWithMode);
						contributionItem.fill(menuBarDropdown, -1);
						
						if(VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw())
						{
							snapWithMode = new SnapChartWithModeAction((Chart)((fView.getSelectedChart().getTabItem()==null)?		fView.getSelectedChart().getData("DrawChart"):			fView.getSelectedChart().getTabItem().getData("DrawChart")), 2);
							contributionItem = new ActionContributionItem(
									snapWithMode);
							contributionItem.fill(menuBarDropdown, -1);
						}
					}
				});
			}

			return menuBarDropdown;
		}
	}
}
