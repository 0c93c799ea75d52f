/*
 * Binds the payroll summary fragment's two lists, horizontal scroll view, main layout and error
 * text to views looked up by id under the given source, and clears those fields again on unbind.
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
 * Generated-style binder used by ButterKnife.bind, which runs bind with the fragment as target and
 * its inflated root view as source.
 */
public class RSMPayrollSummaryPhoneFragment$$ViewBinder<T extends RSMPayrollSummaryPhoneFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each field uses findRequiredView, which fails when the id is absent, and then castView
        // to the field's type; the quoted field name is only used in the resulting error message.
        target.fixedRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.fixedRecycler, "field \'fixedRecycler\'"), R.id.fixedRecycler, "field \'fixedRecycler\'");
        target.horizontalScrollingRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.horizontalScrollingRecycler, "field \'horizontalScrollingRecycler\'"), R.id.horizontalScrollingRecycler, "field \'horizontalScrollingRecycler\'");
        target.horizontalScroll = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.horizontal_scroll, "field \'horizontalScroll\'"), R.id.horizontal_scroll, "field \'horizontalScroll\'");
        target.mainLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mainLL, "field \'mainLL\'"), R.id.mainLL, "field \'mainLL\'");
        target.tvError = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvError, "field \'tvError\'"), R.id.tvError, "field \'tvError\'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the fragment's references to views that belong to a
        // torn-down layout.
        target.fixedRecycler = null;
        target.horizontalScrollingRecycler = null;
        target.horizontalScroll = null;
        target.mainLL = null;
        target.tvError = null;
    }
}
