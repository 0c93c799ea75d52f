/*
 * Describes a note-editing action by icon, label and sort key, and builds the fixed sets on offer:
 * one default action and two bullet actions.
 */
package com.valmeza.android.storepulse.project.noteaction;

import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class NoteAction {

    private int iconRes;
    private String label;
    /**
     * Public, and -1 until set; each factory-made action gets its own key of 222, 333 or 444.
     */
    public int sortKey = -1;

    /**
     * Private, so actions come only from the factory methods.
     */
    private NoteAction(int iconRes, String label, int sortKey) {
        this.iconRes = iconRes;
        this.label = label;
        this.sortKey = sortKey;
    }

    int getIconRes() {
        return iconRes;
    }

    String getLabel() {
        return label;
    }

    public static ArrayList<NoteAction> createDefaultActions() {
        ArrayList<NoteAction> actions = new ArrayList<>(0);
        actions.add(new NoteAction(R.drawable.tab_approve, "Horizontal Line", 222));
        return actions;
    }

    public static ArrayList<NoteAction> createBulletActions() {
        ArrayList<NoteAction> actions = new ArrayList<>(0);
        actions.add(new NoteAction(R.drawable.tab_form, "Number Bullet", 333));
        actions.add(new NoteAction(R.drawable.tab_store_walk, "Symbol Bullet", 444));
        return actions;
    }
}
