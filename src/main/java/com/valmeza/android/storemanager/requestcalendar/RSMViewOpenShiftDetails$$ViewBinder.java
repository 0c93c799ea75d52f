/*
 * Assigns the view found under open_shiftList to the mEditShiftRecycler field of
 * RSMViewOpenShiftDetails, and sets that field back to null on unbind.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMViewOpenShiftDetails$$ViewBinder<T extends RSMViewOpenShiftDetails>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.open_shiftList, "field 'mEditShiftRecycler'");
        target.mEditShiftRecycler = finder.castView(view, R.id.open_shiftList, "field 'mEditShiftRecycler'");
    }

    @Override
    public void unbind(T target) {
        target.mEditShiftRecycler = null;
    }
}
