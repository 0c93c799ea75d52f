/*
 * Connects the alerts fragment's alert list and error text to views found by id in the source, and
 * clears both fields on unbind so the fragment stops holding those views.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsAlertsFragment$$ViewBinder<T extends RSMShiftDetailsAlertsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sch_details_alert_list, "field 'mSchDetailsAlertList'");
        // castView checks the found view against the field's declared type, and the description
        // string goes into the error message if a view is missing or of the wrong type.
        target.mSchDetailsAlertList = finder.castView(view, R.id.sch_details_alert_list, "field 'mSchDetailsAlertList'");
        view = finder.findRequiredView(source, R.id.tv_alert_err, "field 'mAlertErrTV'");
        target.mAlertErrTV = finder.castView(view, R.id.tv_alert_err, "field 'mAlertErrTV'");
    }

    @Override
    public void unbind(T target) {
        target.mSchDetailsAlertList = null;
        target.mAlertErrTV = null;
    }
}
