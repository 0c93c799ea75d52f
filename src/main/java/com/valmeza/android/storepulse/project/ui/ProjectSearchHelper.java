package com.valmeza.android.storepulse.project.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches a list screen's toolbar between its normal content and its search card: opening the
 * search shows the card and puts the keyboard on the search field; closing it clears the field,
 * hides the keyboard and brings the toolbar content back.
 */
public class ProjectSearchHelper {

    public static void toggleSearch(Context context, View searchCard, View toolbar, EditText searchField) {
        if (searchCard == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean opening = searchCard.getVisibility() != View.VISIBLE;
        setToolbarContentVisible(toolbar, searchCard, !opening);
        searchCard.setVisibility(opening ? View.VISIBLE : View.GONE);
        if (searchField == null) {
            return;
        }
        if (opening) {
            searchField.requestFocus();
            if (imm != null) {
                imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            searchField.setText("");
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            }
        }
    }

    /**
     * Shows or hides every child of the toolbar but the search card (and what holds it).
     */
    private static void setToolbarContentVisible(View toolbar, View searchCard, boolean visible) {
        if (!(toolbar instanceof android.view.ViewGroup)) {
            return;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) toolbar;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child != searchCard && !contains(child, searchCard)) {
                child.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private static boolean contains(View parent, View view) {
        for (View current = view; current != null && current.getParent() instanceof View; current = (View) current.getParent()) {
            if (current.getParent() == parent) {
                return true;
            }
        }
        return false;
    }
}
