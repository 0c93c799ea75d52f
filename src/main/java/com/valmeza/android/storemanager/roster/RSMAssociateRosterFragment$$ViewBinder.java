/*
 * Connects the roster fragment's fields to the views of its inflated layout and sends clicks on
 * five of those views to the fragment's handlers. bind looks up each view by resource id through
 * the Finder, casts it to the field's type and, for clickable views, attaches a debouncing
 * listener. unbind nulls every field that bind set, so the fragment keeps no view references after
 * its layout is gone. The quoted strings name the field or method and are used in the Finder's
 * error messages when a view is missing or has the wrong type.
 */
package com.valmeza.android.storemanager.roster;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateRosterFragment$$ViewBinder<T extends RSMAssociateRosterFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the layout has no view with this id, so every binding in
        // this method is mandatory.
        View view = (View) finder.findRequiredView(source, R.id.ib_nav_lines, "field 'mNavLinesBtn' and method 'onNavigationClick'");
        target.mNavLinesBtn = (ImageButton) finder.castView(view, R.id.ib_nav_lines, "field 'mNavLinesBtn'");
        // DebouncingOnClickListener drops a click that follows another one before the next frame,
        // so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Only this handler receives the clicked view; the other click handlers take no
                // argument.
                target.onNavigationClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_associate_search, "field 'mAssociateSearchBtn' and method 'onSearchClick'");
        target.mAssociateSearchBtn = (ImageButton) finder.castView(view, R.id.btn_associate_search, "field 'mAssociateSearchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_associate_filter, "field 'mAssociateFilterBtn' and method 'onFilterClick'");
        target.mAssociateFilterBtn = (ImageButton) finder.castView(view, R.id.btn_associate_filter, "field 'mAssociateFilterBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onFilterClick();
            }
        });
        // Views without a click handler are looked up and cast in one expression, and their
        // descriptions name only the field.
        target.mAssociateRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.associate_list, "field 'mAssociateRecyclerView'"), R.id.associate_list, "field 'mAssociateRecyclerView'");
        target.mAssociateSearchEdt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_associate_search, "field 'mAssociateSearchEdt'"), R.id.edt_associate_search, "field 'mAssociateSearchEdt'");
        target.mRosterTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_request, "field 'mRosterTitleTv'"), R.id.tv_title_request, "field 'mRosterTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.btn_cancel_search, "field 'mCancelSearch' and method 'onCancelSearchClick'");
        target.mCancelSearch = (TextView) finder.castView(view, R.id.btn_cancel_search, "field 'mCancelSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCancelSearchClick();
            }
        });
        target.mErrorMsgTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'mErrorMsgTv'"), R.id.no_data_tv, "field 'mErrorMsgTv'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mAboveStoreLL = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.aboveStoreLL, "field 'mAboveStoreLL'"), R.id.aboveStoreLL, "field 'mAboveStoreLL'");
        view = (View) finder.findRequiredView(source, R.id.selectStoreTv, "field 'mSelectStoreTv' and method 'onSelectStoreClick'");
        target.mSelectStoreTv = (TextView) finder.castView(view, R.id.selectStoreTv, "field 'mSelectStoreTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSelectStoreClick();
            }
        });
        target.mRosterCoordinatorLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'mRosterCoordinatorLayout'"), R.id.reqCoordinatorLayout, "field 'mRosterCoordinatorLayout'");
    }

    /**
     * Clears only the fragment's references; the click listeners set in bind stay on the views.
     */
    public void unbind(T target) {
        target.mNavLinesBtn = null;
        target.mAssociateSearchBtn = null;
        target.mAssociateFilterBtn = null;
        target.mAssociateRecyclerView = null;
        target.mAssociateSearchEdt = null;
        target.mRosterTitleTv = null;
        target.mCancelSearch = null;
        target.mErrorMsgTv = null;
        target.mSwipeRefreshLayout = null;
        target.mAboveStoreLL = null;
        target.mSelectStoreTv = null;
        target.mRosterCoordinatorLayout = null;
    }
}
