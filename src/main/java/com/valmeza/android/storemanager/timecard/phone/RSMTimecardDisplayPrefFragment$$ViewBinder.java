/*
 * Connects the display-preference page's two checkboxes to the fragment. For each one, `bind`
 * finds the required view in `source`, casts it into the matching field on the target, and sends
 * its clicks to the target's shared `onViewClicked` through a Butter Knife debouncing listener,
 * which drops rapid repeat clicks. `unbind` nulls both fields so the fragment no longer holds the
 * views.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardDisplayPrefFragment$$ViewBinder<T extends RSMTimecardDisplayPrefFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same found view is cast into the field and also given the click listener. If the id
        // is absent, Butter Knife throws, and the quoted text names the field and method in that
        // error.
        view = finder.findRequiredView(source, R.id.cbAssociateType, "field 'cbAssociateType' and method 'onViewClicked'");
        target.cbAssociateType = finder.castView(view, R.id.cbAssociateType, "field 'cbAssociateType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbAssociateIcon, "field 'cbAssociateIcon' and method 'onViewClicked'");
        target.cbAssociateIcon = finder.castView(view, R.id.cbAssociateIcon, "field 'cbAssociateIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here, not the click listeners set in `bind`.
        target.cbAssociateType = null;
        target.cbAssociateIcon = null;
    }
}
