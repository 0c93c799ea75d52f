/*
 * Binds the audit fragment's three RecyclerView fields from the given source by resource id and
 * casts each to RecyclerView. unbind nulls the same fields so the fragment no longer holds those
 * views.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardAuditFragment$$ViewBinder<T extends RSMTimecardAuditFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView is given the field description for its error text, so a layout missing
        // any of these ids fails at bind time rather than leaving a null field.
        target.fixed_recycler_view = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.fixed_recycler_view, "field 'fixed_recycler_view'"), R.id.fixed_recycler_view, "field 'fixed_recycler_view'");
        target.scroll_recycler_view = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_recycler_view, "field 'scroll_recycler_view'"), R.id.scroll_recycler_view, "field 'scroll_recycler_view'");
        target.rvAuditList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rvAuditList, "field 'rvAuditList'"), R.id.rvAuditList, "field 'rvAuditList'");
    }

    @Override
    public void unbind(T target)
    {
        target.fixed_recycler_view = null;
        target.scroll_recycler_view = null;
        target.rvAuditList = null;
    }
}
