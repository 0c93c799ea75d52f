/*
 * Generated ButterKnife binder for RSMTimeCardMoreTabsActivity. bind stores eight views from the
 * source into the target's fields. For four of them, the cancel, back, title and save views, it
 * also installs click listeners that call the target's matching handler methods. unbind nulls all
 * eight fields but leaves the listeners on the views.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;

import butterknife.ButterKnife;

public class RSMTimeCardMoreTabsActivity$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.phone.RSMTimeCardMoreTabsActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Binds each view in turn. The first missing required id stops binding with an error naming
     * the field and, where there is one, the handler method.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method because this id feeds a field and a
        // click handler.
        view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
        target.btnCancel = finder.castView(view, com.reflexisinc.reflexissm41.R.id.btn_cancel, "field 'btnCancel'");
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been released. doClick forwards to the target handler without the view.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onBtnCancelClicked();
            }
        });
        // Back is the only one of the four handlers that does anything: it runs the activity's
        // back handling.
        view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
        target.btnBack = finder.castView(view, com.reflexisinc.reflexissm41.R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onBtnBackClicked();
            }
        });
        // The title view is clickable through this binding, but its handler on the activity is
        // empty.
        view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.tvTitle, "field 'tvTitle' and method 'onTvTitleClicked'");
        target.tvTitle = finder.castView(view, com.reflexisinc.reflexissm41.R.id.tvTitle, "field 'tvTitle'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onTvTitleClicked();
            }
        });
        // Save gets a listener even though the activity hides this button on creation.
        view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClicked'");
        target.btnSave = finder.castView(view, com.reflexisinc.reflexissm41.R.id.btn_save, "field 'btnSave'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.onBtnSaveClicked();
            }
        });
        // These four views are bound as fields only, with no listeners.
        target.weekOfTv = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.weekOfTv, "field 'weekOfTv'"),
                com.reflexisinc.reflexissm41.R.id.weekOfTv, "field 'weekOfTv'");
        target.associateName = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.associateName, "field 'associateName'"),
                com.reflexisinc.reflexissm41.R.id.associateName, "field 'associateName'");
        target.tabContainer = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.tab_container, "field 'tabContainer'"),
                com.reflexisinc.reflexissm41.R.id.tab_container, "field 'tabContainer'");
        target.reqCoordinatorLayout = finder.castView((View) finder.findRequiredView(
                source, com.reflexisinc.reflexissm41.R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'"),
                com.reflexisinc.reflexissm41.R.id.reqCoordinatorLayout, "field 'reqCoordinatorLayout'");
    }

    /**
     * Clears only the field references. The debouncing listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(final T target) {
        target.btnCancel = null;
        target.btnBack = null;
        target.tvTitle = null;
        target.btnSave = null;
        target.weekOfTv = null;
        target.associateName = null;
        target.tabContainer = null;
        target.reqCoordinatorLayout = null;
    }
}
