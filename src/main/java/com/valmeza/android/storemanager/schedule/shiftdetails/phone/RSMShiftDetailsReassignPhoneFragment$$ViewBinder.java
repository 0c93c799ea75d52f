/*
 * Connects the reassign fragment's layout views to its fields and click handlers. bind looks up
 * each required view by id in the given source and casts it into the matching field. For the four
 * buttons (my store, nearby store, search, clear search) it also attaches a debouncing click
 * listener that calls the fragment's handler. unbind clears the same ten fields. bind must run
 * once the layout exists and before the fields are used.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsReassignPhoneFragment$$ViewBinder<T extends RSMShiftDetailsReassignPhoneFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is absent from the source, so a
        // layout without this button stops binding here rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.myStoreReassignBtn, "field 'myStoreReassignBtn' and method 'onMyStoreReassignBtnClicked'");
        target.myStoreReassignBtn = finder.castView(view, R.id.myStoreReassignBtn, "field 'myStoreReassignBtn'");
        // Drops taps that repeat in quick succession. The listener captures target, so it always
        // calls the handler on the fragment instance bound here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyStoreReassignBtnClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.nearByStoreReassignBtn, "field 'nearByStoreReassignBtn' and method 'onNearByStoreReassignBtnClicked'");
        target.nearByStoreReassignBtn = finder.castView(view, R.id.nearByStoreReassignBtn, "field 'nearByStoreReassignBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNearByStoreReassignBtnClicked();
            }
        });
        // The cross-store container is only bound to a field; the fragment toggles its visibility
        // and it gets no click listener.
        view = finder.findRequiredView(source, R.id.crossStoreLL, "field 'crossStoreLL'");
        target.crossStoreLL = finder.castView(view, R.id.crossStoreLL, "field 'crossStoreLL'");
        view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onIbSearchClicked'");
        target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIbSearchClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
        target.RLButtonsHeader = finder.castView(view, R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
        // The search text box gets no listener here; the fragment adds its own text watcher after
        // binding.
        view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
        target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
        view = finder.findRequiredView(source, R.id.btnClearSearch, "field 'btnClearSearch' and method 'onBtnClearSearchClicked'");
        target.btnClearSearch = finder.castView(view, R.id.btnClearSearch, "field 'btnClearSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClearSearchClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.RLSearchHeader, "field 'RLSearchHeader'");
        target.RLSearchHeader = finder.castView(view, R.id.RLSearchHeader, "field 'RLSearchHeader'");
        // The list and the error text are bound last, as plain fields with no handlers.
        view = finder.findRequiredView(source, R.id.sch_details_reassign_list, "field 'mSchDetailsReassignList'");
        target.mSchDetailsReassignList = finder.castView(view, R.id.sch_details_reassign_list, "field 'mSchDetailsReassignList'");
        view = finder.findRequiredView(source, R.id.tv_reassign_err, "field 'mReassignErrTv'");
        target.mReassignErrTv = finder.castView(view, R.id.tv_reassign_err, "field 'mReassignErrTv'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.myStoreReassignBtn = null;
        target.nearByStoreReassignBtn = null;
        target.crossStoreLL = null;
        target.ibSearch = null;
        target.RLButtonsHeader = null;
        target.edtSearch = null;
        target.btnClearSearch = null;
        target.RLSearchHeader = null;
        target.mSchDetailsReassignList = null;
        target.mReassignErrTv = null;
    }
}
