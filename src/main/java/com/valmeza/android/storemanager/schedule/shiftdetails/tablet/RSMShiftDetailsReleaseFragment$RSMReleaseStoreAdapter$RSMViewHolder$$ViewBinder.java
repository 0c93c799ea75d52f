/*
 * Connects each release-list row's TextView to tv_associate_alerts when the row holder's
 * constructor calls ButterKnife.bind, and unbind clears it. A row layout without that id makes
 * findRequiredView fail.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsReleaseFragment$RSMReleaseStoreAdapter$RSMViewHolder$$ViewBinder<T extends RSMShiftDetailsReleaseFragment.RSMReleaseStoreAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mAssociateAlertsTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_associate_alerts, "field 'mAssociateAlertsTV'"), R.id.tv_associate_alerts, "field 'mAssociateAlertsTV'");
    }

    @Override
    public void unbind(T target) {
        target.mAssociateAlertsTV = null;
    }
}
