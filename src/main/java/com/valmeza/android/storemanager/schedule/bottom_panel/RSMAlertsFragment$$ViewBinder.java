/*
 * Looks up the alert list view and the error text view in the source by id and stores each, cast
 * to the field's type, into the fragment's two fields; unbind sets both fields back to null so the
 * fragment stops holding the views.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAlertsFragment$$ViewBinder<T extends RSMAlertsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.alertListView, "field 'mAlertListView'");
        target.mAlertListView = finder.castView(view, R.id.alertListView, "field 'mAlertListView'");
        view = finder.findRequiredView(source, R.id.alertErr, "field 'mAlertErr'");
        target.mAlertErr = finder.castView(view, R.id.alertErr, "field 'mAlertErr'");
    }

    @Override
    public void unbind(T target) {
        target.mAlertListView = null;
        target.mAlertErr = null;
    }
}
