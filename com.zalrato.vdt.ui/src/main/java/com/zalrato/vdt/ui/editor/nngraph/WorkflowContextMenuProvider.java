/*
 * Builds the right-click menu for a GEF viewer from a shared action registry. The standard action
 * groups are laid out first. Undo and redo are then always placed in the undo group, while delete
 * is added to the edit group only when it is enabled. The registry is supplied at construction and
 * can be replaced later through the setter.
 */
package com.zalrato.vdt.ui.editor.nngraph;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

public class WorkflowContextMenuProvider extends ContextMenuProvider {

    private ActionRegistry actionRegistry;

    public WorkflowContextMenuProvider(EditPartViewer viewer,
            ActionRegistry registry) {
        super(viewer);
        setActionRegistry(registry);
    }

    public void buildContextMenu(IMenuManager menu) {
        // The standard groups must exist before appendToGroup can target GROUP_UNDO and
        // GROUP_EDIT.
        GEFActionConstants.addStandardActionGroups(menu);
        menu.appendToGroup(GEFActionConstants.GROUP_UNDO, getActionRegistry()
                .getAction(ActionFactory.UNDO.getId()));
        menu.appendToGroup(GEFActionConstants.GROUP_UNDO, getActionRegistry()
                .getAction(ActionFactory.REDO.getId()));
        IAction action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
        // Delete is left out of the menu, not shown greyed out, whenever the action reports itself
        // disabled.
        if (action.isEnabled()) {
            menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
        }
    }

    private ActionRegistry getActionRegistry() {
        return actionRegistry;
    }

    public void setActionRegistry(ActionRegistry registry) {
        actionRegistry = registry;
    }

}
