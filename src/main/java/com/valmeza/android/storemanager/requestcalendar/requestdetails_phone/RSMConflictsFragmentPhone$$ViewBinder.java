/*
 * Wires the conflicts fragment's four view fields to views from its layout. bind looks up each id
 * in the source, requires it to exist and casts it to the field's type. The quoted field name is
 * used in the error raised when a view is missing or has the wrong type. unbind sets the same
 * fields back to null, so the fragment stops holding the views.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMConflictsFragmentPhone$$ViewBinder<T extends RSMConflictsFragmentPhone> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The fields are assigned directly on the target, so they must stay non-private in the
        // fragment.
        target.mConflictsList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.conflicts_list, "field \'mConflictsList\'"), R.id.conflicts_list, "field \'mConflictsList\'");
        target.avpconflicts_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.AVPconflicts_list, "field \'avpconflicts_list\'"), R.id.AVPconflicts_list, "field \'avpconflicts_list\'");
        target.mErrConflictsTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.err_conflicts_requests, "field \'mErrConflictsTV\'"), R.id.err_conflicts_requests, "field \'mErrConflictsTV\'");
        target.conflictsLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.conflictsLL, "field \'conflictsLL\'"), R.id.conflictsLL, "field \'conflictsLL\'");
    }

    @Override
    public void unbind(T target) {
        target.mConflictsList = null;
        target.avpconflicts_list = null;
        target.mErrConflictsTV = null;
        target.conflictsLL = null;
    }
}
