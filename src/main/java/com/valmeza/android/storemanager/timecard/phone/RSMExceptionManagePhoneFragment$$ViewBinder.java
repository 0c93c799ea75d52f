/*
 * Connects each view field of RSMExceptionManagePhoneFragment to its view in the inflated layout,
 * and later clears those fields. bind looks up every id through the ButterKnife Finder as a
 * required view and casts it to the field's type. unbind sets each of the same fields back to
 * null. ButterKnife.bind in the fragment's onCreateView runs bind, so the fields hold views only
 * after that call and until unbind.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * Typed to T so one binder serves the fragment and any subclass, writing straight into its
 * package-visible fields.
 */
public class RSMExceptionManagePhoneFragment$$ViewBinder<T extends RSMExceptionManagePhoneFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails instead of returning null when an id is missing from the layout, so a
     * renamed or deleted view shows up at bind time rather than as a null field later. The quoted
     * field name is only the text used in that failure.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView checks that the found view is a RecyclerView and names the field if it is not,
        // so a layout widget of the wrong type fails here.
        target.fixedRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.fixedRecycler, "field 'fixedRecycler'"), R.id.fixedRecycler, "field 'fixedRecycler'");
        target.horizontalScrollingRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.horizontalScrollingRecycler, "field 'horizontalScrollingRecycler'"), R.id.horizontalScrollingRecycler, "field 'horizontalScrollingRecycler'");
        target.tvTotalViolationCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTotalViolationCount, "field 'tvTotalViolationCount'"), R.id.tvTotalViolationCount, "field 'tvTotalViolationCount'");
        target.tvTotalReviewWarningCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTotalReviewWarningCount, "field 'tvTotalReviewWarningCount'"), R.id.tvTotalReviewWarningCount, "field 'tvTotalReviewWarningCount'");
        target.tvTotalErrorsCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTotalErrorsCount, "field 'tvTotalErrorsCount'"), R.id.tvTotalErrorsCount, "field 'tvTotalErrorsCount'");
        target.tvTotalUnSchAbsenceCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTotalUnSchAbsenceCount, "field 'tvTotalUnSchAbsenceCount'"), R.id.tvTotalUnSchAbsenceCount, "field 'tvTotalUnSchAbsenceCount'");
        target.tvTotalUnSchWorkCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTotalUnSchWorkCount, "field 'tvTotalUnSchWorkCount'"), R.id.tvTotalUnSchWorkCount, "field 'tvTotalUnSchWorkCount'");
        target.tvTotalHoursCost = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTotalHoursCost, "field 'tvTotalHoursCost'"), R.id.tvTotalHoursCost, "field 'tvTotalHoursCost'");
        target.horizontalScroll = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.horizontal_scroll, "field 'horizontalScroll'"), R.id.horizontal_scroll, "field 'horizontalScroll'");
        target.llTotalHeaders = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llTotalHeaders, "field 'llTotalHeaders'"), R.id.llTotalHeaders, "field 'llTotalHeaders'");
        // The five dividers are declared as plain View, so no cast step is needed.
        target.dividerView1 = (View) finder.findRequiredView(source, R.id.divider1, "field 'dividerView1'");
        target.dividerView2 = (View) finder.findRequiredView(source, R.id.divider2, "field 'dividerView2'");
        target.dividerView3 = (View) finder.findRequiredView(source, R.id.divider3, "field 'dividerView3'");
        target.dividerView4 = (View) finder.findRequiredView(source, R.id.divider4, "field 'dividerView4'");
        target.dividerView5 = (View) finder.findRequiredView(source, R.id.divider5, "field 'dividerView5'");
        target.mainLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'"), R.id.mainLL, "field 'mainLL'");
        target.tvError = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvError, "field 'tvError'"), R.id.tvError, "field 'tvError'");
        target.hoursCostTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hoursCostTv, "field 'hoursCostTv'"), R.id.hoursCostTv, "field 'hoursCostTv'");
    }

    /**
     * Drops every view reference so the fragment does not hold the old view tree, and the views
     * are not used after it goes away.
     */
    @Override
    public void unbind(T target) {
        target.fixedRecycler = null;
        target.horizontalScrollingRecycler = null;
        target.tvTotalViolationCount = null;
        target.tvTotalReviewWarningCount = null;
        target.tvTotalErrorsCount = null;
        target.tvTotalUnSchAbsenceCount = null;
        target.tvTotalUnSchWorkCount = null;
        target.tvTotalHoursCost = null;
        target.horizontalScroll = null;
        target.llTotalHeaders = null;
        target.dividerView1 = null;
        target.dividerView2 = null;
        target.dividerView3 = null;
        target.dividerView4 = null;
        target.dividerView5 = null;
        target.mainLL = null;
        target.tvError = null;
        target.hoursCostTv = null;
    }
}
