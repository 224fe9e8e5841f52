/*
 * Supplies a view toolbar action whose button exports the selected chart and whose drop-down lists
 * every chart of the view. The workbench calls init(IViewPart) to hand over the VChartView and its
 * chart view, and init(IAction) to install the MenuCreator. Picking a chart entry opens a further
 * submenu from the nested ExportChartAction. That submenu offers the frame/kernel export and, when
 * the analyzer has draws, the draw export, both carried out by ExportChartWithModeAction. Menus
 * are rebuilt from the current charts each time they are requested or shown, and the previous ones
 * are disposed.
 */
package com.zalrato.vdt.vanalyzer.ui.actions;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;
import com.zalrato.vdt.vanalyzer.ui.views.Chart;
import com.zalrato.vdt.vanalyzer.ui.views.ChartView;
import com.zalrato.vdt.vanalyzer.ui.views.VChartView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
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

public class ExportChartDataActionDelegate implements IViewActionDelegate, IActionDelegate2 {
    
	/** 
	 * the view that associate to this action 
	 */
	private ChartView fView;
	/**
	 * The view itself, kept beside fView so runWithEvent can read the selected chart and the
	 * current mode from it.
	 */
	private VChartView view;

	/**
	 * Inside this delegate, ExportChartAction names this nested class, not the top-level class of
	 * the same name in the package. It runs no export itself and only carries the per-chart mode
	 * submenu.
	 */
	class ExportChartAction extends Action {
		private Chart fChart;

		public ExportChartAction(Chart chart) {
			super();
			fChart = chart;
			setText(fChart.getChartTitle());

			setMenuCreator(new IMenuCreator() {
				private Menu toolBarDropdown;
				private Menu menuBarDropdown;

				public void dispose() {
					if (toolBarDropdown != null) {
						toolBarDropdown.dispose();
					}
					if (menuBarDropdown != null) {
						menuBarDropdown.dispose();
					}
				}

				public Menu getMenu(Control parent) {
					// Each request builds a new menu, so the previous one is disposed first to
					// free its widgets.
					if (toolBarDropdown != null) { // if exist
						toolBarDropdown.dispose();
						toolBarDropdown = null;
					}

					if (toolBarDropdown == null) {
						toolBarDropdown = new Menu(parent);

						// dispose all menuitems when create toolBarDropdown
						for (MenuItem menuItem : toolBarDropdown.getItems()) {
							menuItem.dispose();
						}

						fView.getChartCount();
						{
							// mode 1: frame/kernel, mode 2: draw
							ExportChartWithModeAction action;
							action = new ExportChartWithModeAction(fChart, 1);
							new ActionContributionItem(action).fill(toolBarDropdown, -1);
							 
							// The draw entry (mode 2) is offered only when the controller reports
							// draws.
							if(VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw()){
								action = new ExportChartWithModeAction(fChart, 2);
								new ActionContributionItem(action).fill(toolBarDropdown, -1);
							}
						}  
					}

					return toolBarDropdown;
				}

				public Menu getMenu(Menu parent) {

					if (menuBarDropdown != null) { // if exist
						menuBarDropdown.dispose();
						menuBarDropdown = null;
					}

					if (menuBarDropdown == null) {
						menuBarDropdown = new Menu(parent);
						// Items are rebuilt every time the menu is shown, clearing the old ones
						// first, so the draw entry follows the controller state at display time.
						menuBarDropdown.addMenuListener(new MenuAdapter() {
							public void menuShown(MenuEvent e) {

								// dispose all menuitems when create menuBarDropdown
								for (MenuItem menuItem : menuBarDropdown.getItems()) {
									menuItem.dispose();
								}

								ExportChartWithModeAction action;
								action = new ExportChartWithModeAction(fChart, 1);
								new ActionContributionItem(action).fill(menuBarDropdown, -1);

								if (VAnalyzerPlugin.getDefault().getAnalyzerController().hasDraw()) {
									action = new ExportChartWithModeAction(fChart, 2);
									new ActionContributionItem(action).fill(menuBarDropdown, -1);
								} 
							}
						});
					}

					return menuBarDropdown;
				}
			});
		}

	}

	 
	/**
	 * Top-level drop-down with one entry per chart in fView, for indexes 0 to getChartCount() - 1.
	 */
	class MenuCreator implements IMenuCreator {
		Menu toolBarDropdown;
		Menu menuBarDropdown;

		public void dispose() {
			if (toolBarDropdown != null) {
				toolBarDropdown.dispose();
			}
			if (menuBarDropdown != null) {
				menuBarDropdown.dispose();
			}
		}

		public Menu getMenu(Control parent) {
			if (toolBarDropdown != null) { // if exist
				toolBarDropdown.dispose();
				toolBarDropdown = null;
			}

			if (toolBarDropdown == null) {
				toolBarDropdown = new Menu(parent);
				// dispose all menuitems when create toolBarDropdown
				for (MenuItem menuItem : toolBarDropdown.getItems()) {
					menuItem.dispose();
				}

				// The chart count is read each time the menu is requested, so charts added or
				// removed since the last request are reflected.
				int chartNum = fView.getChartCount();

				ExportChartAction action;
				for (int i = 0; i < chartNum; i++) {
					action = new ExportChartAction(fView.getChart(i));
					new ActionContributionItem(action).fill(toolBarDropdown, -1);
				}
			}

			return toolBarDropdown;
		}

		public Menu getMenu(Menu parent) {
			if (menuBarDropdown != null) { // if exist
				menuBarDropdown.dispose();
				menuBarDropdown = null;
			}

			if (menuBarDropdown == null) {
				menuBarDropdown = new Menu(parent);
				// The menu-bar variant fills itself lazily on menuShown instead of at creation.
				menuBarDropdown.addMenuListener(new MenuAdapter() {
					public void menuShown(MenuEvent e) {
						// dispose all menuitems when create menuBarDropdown
						for (MenuItem menuItem : menuBarDropdown.getItems()) {
							menuItem.dispose();
						}

						int chartNum = fView.getChartCount();

						ExportChartAction action;
						for (int i = 0; i < chartNum; i++) {
							action = new ExportChartAction(fView.getChart(i));
							new ActionContributionItem(action).fill(menuBarDropdown, -1);
						}
					}
				});
			}

			return menuBarDropdown;
		}
	}

	/** the encapsulation of value of menu */
	private MenuCreator fMenuCreator;

	/**
	 * Constructor to create the action delegate
	 */
	public ExportChartDataActionDelegate() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
	 *      org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void init(IViewPart view) {
		// The part must be a VChartView; any other part makes the cast throw ClassCastException.
		fView = ((VChartView) view).getCharView();
		this.view = (VChartView) view; 			
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate2#init(org.eclipse.jface.action.IAction)
	 */
	public void init(IAction action) {
		// Installs the chart-listing drop-down on the action this delegate serves.
		fMenuCreator = new MenuCreator();
		action.setMenuCreator(fMenuCreator);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate2#dispose()
	 */
	public void dispose() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate2#runWithEvent(org.eclipse.jface.action.IAction,
	 * org.eclipse.swt.widgets.Event)
	 */
	public void runWithEvent(IAction action, Event event) {  
		// Because the delegate implements IActionDelegate2, the workbench calls runWithEvent
		// rather than run. A plain click therefore exports the selected chart in the chart view's
		// current mode, and with no selection nothing happens.
		Chart c =view.getCharView().getSelectedChart();
		if( c != null ){			
			ExportChartWithModeAction exportChartWithModeAction = new ExportChartWithModeAction(c,
						view.getCharView().getMode());
			 exportChartWithModeAction.run();
		}		 
	}

}
