/*
 * Maps menu item ids to MenuAction handlers collected through Builder, and runs the matching
 * handler when a popup menu item is clicked. Ids with no entry run a shared no-op action and
 * report the click as unhandled.
 */
package com.valmeza.android.storepulse.menu;

import android.util.SparseArray;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

/**
 * Dispatches the menu option action based on the menu item id and its corresponding handler.
 *
 */
public class MenuActionDispatcher implements PopupMenu.OnMenuItemClickListener {

    /**
     * Shared action run for ids that have no entry and in place of null handlers passed to put.
     */
    private static final MenuAction noOpAction = new NoOpMenuAction();

    private final SparseArray<MenuAction> actions;

    private MenuActionDispatcher(Builder builder) {
        // The dispatcher keeps the builder's own array, so entries put into the builder after
        // build() also reach this dispatcher.
        actions = builder.actions;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        MenuAction menuAction = actions.get(itemId, noOpAction);
        menuAction.run();
        // Returns true only for registered ids; for example, an id never put runs the no-op action
        // and returns false.
        return actions.indexOfKey(itemId) >= 0;
    }

    public static final class Builder {

        private final SparseArray<MenuAction> actions = new SparseArray<>();

        public Builder put(int menuAction, MenuAction action) {
            actions.put(menuAction, action == null ? noOpAction : action);
            return this;
        }

        public Builder addAll(Builder builder) {
            return putAll(builder.actions);
        }

        private Builder putAll(SparseArray<MenuAction> actions) {
            for (int i = 0; i < actions.size(); i++) {
                this.actions.put(actions.keyAt(i), actions.valueAt(i));
            }
            return this;
        }

        public MenuActionDispatcher build() {
            return new MenuActionDispatcher(this);
        }
    }
}
