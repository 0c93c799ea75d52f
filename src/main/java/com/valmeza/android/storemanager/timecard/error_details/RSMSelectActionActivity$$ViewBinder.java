/*
 * Connects the five views of the action-picking screen to the activity's fields by id and nulls
 * them all on unbind. castView returns the type of the target field, so reasons_recycler_view is
 * bound as the ListView the activity declares.
 */
package com.valmeza.android.storemanager.timecard.error_details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMSelectActionActivity$$ViewBinder<T extends RSMSelectActionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, and the quoted string names the field in the error raised when
        // the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
        target.mTitleTV = finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.tv_empty, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
        target.searchText = finder.castView(view, R.id.et_search, "field 'searchText'");
        view = finder.findRequiredView(source, R.id.btn_home, "field 'mHomeBTN'");
        target.mHomeBTN = finder.castView(view, R.id.btn_home, "field 'mHomeBTN'");
        view = finder.findRequiredView(source, R.id.reasons_recycler_view, "field 'reasonRecyclerView'");
        target.reasonRecyclerView = finder.castView(view, R.id.reasons_recycler_view, "field 'reasonRecyclerView'");
    }

    /**
     * Clears every bound reference so the activity no longer holds its views after unbinding.
     */
    @Override public void unbind(T target) {
        target.mTitleTV = null;
        target.mEmptyView = null;
        target.searchText = null;
        target.mHomeBTN = null;
        target.reasonRecyclerView = null;
    }
}
