/*
 * Base callback for the contextual app bar shown in action mode. When the mode starts it inflates
 * the contextual menu, and on each prepare pass it pins the download item to the bar with a
 * black-tinted icon. It is abstract, so subclasses supply item-click and destroy handling.
 */
package com.valmeza.android.storepulse.project.docrepo.contextmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.core.graphics.drawable.DrawableCompat;

import com.reflexisinc.reflexissm41.R;

public abstract class ContextActionCallback implements ActionMode.Callback {

    private Context context;

    public ContextActionCallback(Context context) {
        this.context = context;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(R.menu.menu_contextual_appbar, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // This relies on actionDownload being in the menu inflated by onCreateActionMode.
        // Returning true tells the framework the menu was updated.
        MenuItem item = menu.findItem(R.id.actionDownload);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The icon is wrapped so DrawableCompat can tint it on every API level, and the tinted
        // wrapper is set back on the item.
        Drawable wrapDrawable = DrawableCompat.wrap(item.getIcon());
        DrawableCompat.setTint(wrapDrawable, Color.BLACK);
        item.setIcon(wrapDrawable);
        return true;
    }
}
