/*
 * Connects the views of RSMShiftRequestTabActivity's inflated layout to its fields, routes three
 * clicks to its methods, and clears those fields again on unbind. Each lookup uses
 * findRequiredView, which is given a description of the field or method that needs the view.
 * castView then converts the result to the field's type.
 */
package com.valmeza.android.storemanager.requests.shiftrequestphone.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.reflexisinc.reflexissm41.R;

public class RSMShiftRequestTabActivity$$ViewBinder<T extends RSMShiftRequestTabActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once the layout is present, and obj is the source searched for each id. For
     * ivLeaveBalance and btn_sort, the same looked-up view both fills a field and receives a click
     * listener, so each of those ids is looked up only once.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object obj) {
        t.mAssociateImage = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.img_associate, "field 'mAssociateImage'"), R.id.img_associate, "field 'mAssociateImage'");
        t.tvAssociateName = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tvAssociateName, "field 'tvAssociateName'"), R.id.tvAssociateName, "field 'tvAssociateName'");
        t.mSchTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(obj, R.id.tabs, "field 'mSchTabLayout'"), R.id.tabs, "field 'mSchTabLayout'");
        t.mSchViewPager = (RSMCustomSinglePageViewPager) finder.castView((View) finder.findRequiredView(obj, R.id.tcViewPager, "field 'mSchViewPager'"), R.id.tcViewPager, "field 'mSchViewPager'");
        View view = (View) finder.findRequiredView(obj, R.id.ivLeaveBalance, "field 'ivLeaveBalance' and method 'detailsLeaveBalance'");
        t.ivLeaveBalance = (ImageView) finder.castView(view, R.id.ivLeaveBalance, "field 'ivLeaveBalance'");
        // DebouncingOnClickListener calls doClick, which forwards to the activity method. t is
        // final so the anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                t.detailsLeaveBalance();
            }
        });
        t.tvTitleShiftRequest = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tvTitleShiftRequest, "field 'tvTitleShiftRequest'"), R.id.tvTitleShiftRequest, "field 'tvTitleShiftRequest'");
        View view2 = (View) finder.findRequiredView(obj, R.id.btn_sort, "field 'btnSort' and method 'onSortClick'");
        t.btnSort = (ImageButton) finder.castView(view2, R.id.btn_sort, "field 'btnSort'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                t.onSortClick();
            }
        });
        ((View) finder.findRequiredView(obj, R.id.btn_back, "method 'onBackButtonClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                t.onBackButtonClicked();
            }
        });
    }

    /**
     * Nulls only the seven view fields. The click listeners set in bind stay attached to their
     * views.
     */
    @Override
    public void unbind(T t) {
        t.mAssociateImage = null;
        t.tvAssociateName = null;
        t.mSchTabLayout = null;
        t.mSchViewPager = null;
        t.ivLeaveBalance = null;
        t.tvTitleShiftRequest = null;
        t.btnSort = null;
    }
}
