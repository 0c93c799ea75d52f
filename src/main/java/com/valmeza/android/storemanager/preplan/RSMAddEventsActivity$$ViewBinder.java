/*
 * Binds the tab layout and view pager fields of an add-events activity from views found by id,
 * failing if either view is missing. It also attaches a debouncing click listener that forwards
 * close-button clicks to the activity's onCloseIconClick, and unbind nulls the two fields.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddEventsActivity$$ViewBinder<T extends RSMAddEventsActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
        target.mSchTabLayout = finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
        view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
        target.mSchViewPager = finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
        // The close button is never stored in a field, only given a listener, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.close_ib, "method 'onCloseIconClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onCloseIconClick();
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        target.mSchTabLayout = null;
        target.mSchViewPager = null;
    }
}
