/*
 * Binds the error-details fragment's message text view and list to their ids in the inflated
 * layout, and nulls both fields on unbind. Bind must run before the fragment uses either field.
 */
package com.valmeza.android.storemanager.timecard.error_details;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMManagerSummaryErrorDetailsFragment$$ViewBinder<T extends RSMManagerSummaryErrorDetailsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, so a missing view stops binding here.
        view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
        target.errorMsgTV = finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
        view = finder.findRequiredView(source, R.id.errorViewList, "field 'errorViewList'");
        target.errorViewList = finder.castView(view, R.id.errorViewList, "field 'errorViewList'");
    }

    /**
     * Drops both view references so the fragment no longer holds the views after unbinding.
     */
    @Override public void unbind(T target) {
        target.errorMsgTV = null;
        target.errorViewList=null;
    }
}
