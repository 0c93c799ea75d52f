/*
 * Attaches RSMSearchActivity's six view fields to their views by id and routes taps on the back
 * button, the search field and the clear button to the activity's handlers. bind runs when the
 * activity binds itself after setContentView. findRequiredView fails, naming the quoted field,
 * when an id is absent from the loaded layout, so all six ids must be present. unbind nulls the
 * same six fields and runs when the activity unbinds on back.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The bound on T lets bind and unbind assign the activity's package-visible fields directly.
 */
public class RSMSearchActivity$$ViewBinder<T extends RSMSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mAssociateList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.associateList, "field 'mAssociateList'"), R.id.associateList, "field 'mAssociateList'");
        // One lookup serves both the field and its click listener, so the description names both
        // for the failure message.
        View view = (View) finder.findRequiredView(source, R.id.ib_back_btn, "field 'mBackBtn' and method 'onBackBtnClick'");
        target.mBackBtn = (ImageButton) finder.castView(view, R.id.ib_back_btn, "field 'mBackBtn'");
        // The debouncing listener passes one tap to the handler and ignores further taps until it
        // re-enables, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edt_associate_search, "field 'mSearchAssociate' and method 'onEditTextClick'");
        target.mSearchAssociate = (EditText) finder.castView(view, R.id.edt_associate_search, "field 'mSearchAssociate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditTextClick();
            }
        });
        target.mPageTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_title, "field 'mPageTitle'"), R.id.search_title, "field 'mPageTitle'");
        target.mTableRow = (TableRow) finder.castView((View) finder.findRequiredView(source, R.id.tableRow, "field 'mTableRow'"), R.id.tableRow, "field 'mTableRow'");
        view = (View) finder.findRequiredView(source, R.id.searchClearBtn, "field 'mSearchClearBtn' and method 'onClearClick'");
        target.mSearchClearBtn = (ImageButton) finder.castView(view, R.id.searchClearBtn, "field 'mSearchClearBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.mAssociateList = null;
        target.mBackBtn = null;
        target.mSearchAssociate = null;
        target.mPageTitle = null;
        target.mTableRow = null;
        target.mSearchClearBtn = null;
    }
}
