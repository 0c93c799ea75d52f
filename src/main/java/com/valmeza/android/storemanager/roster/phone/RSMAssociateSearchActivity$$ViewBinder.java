/*
 * Connects the associate search screen's views and click handlers to an RSMAssociateSearchActivity
 * instance, and later clears them. bind looks up each view by id in source, casts it and stores it
 * in the matching target field. The back button, the search field and the clear button also get
 * click listeners that call target methods. bind must run after the layout is set and before any
 * of these fields is read. unbind sets the five fields to null but leaves the listeners on the
 * views.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateSearchActivity$$ViewBinder<T extends RSMAssociateSearchActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from source, and the quoted text names the
        // field so that such a failure points to it.
        target.mAssociateList =  finder.castView((View) finder.findRequiredView(source, R.id.associateList, "field \'mAssociateList\'"), R.id.associateList, "field \'mAssociateList\'");
        View view = (View) finder.findRequiredView(source, R.id.ib_back_btn, "field \'mBackBtn\' and method \'onBackBtnClick\'");
        target.mBackBtn = (ImageButton) finder.castView(view, R.id.ib_back_btn, "field \'mBackBtn\'");
        // Taps go through DebouncingOnClickListener before reaching onBackBtnClick, and the other
        // two clickable views use the same pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBackBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edt_associate_search, "field 'mSearchAssociate' and method 'onEditTextClick'");
        target.mSearchAssociate = (EditText) finder.castView(view, R.id.edt_associate_search, "field 'mSearchAssociate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onEditTextClick();
            }
        });
        target.mPageTitle =  finder.castView((View) finder.findRequiredView(source, R.id.search_title, "field \'mPageTitle\'"), R.id.search_title, "field \'mPageTitle\'");
        view = (View) finder.findRequiredView(source, R.id.searchClearBtn, "field \'mSearchClearBtn\' and method \'onClearClick\'");
        target.mSearchClearBtn = (ImageButton) finder.castView(view, R.id.searchClearBtn, "field \'mSearchClearBtn\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClearClick();
            }
        });
    }

    public void unbind(T target) {
        target.mAssociateList = null;
        target.mBackBtn = null;
        target.mSearchAssociate = null;
        target.mPageTitle = null;
        target.mSearchClearBtn = null;
    }
}
