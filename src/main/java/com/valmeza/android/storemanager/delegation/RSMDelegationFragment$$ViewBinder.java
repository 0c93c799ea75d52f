/*
 * Wires the delegation fragment's layout views to its fields and click handlers, in the form
 * Butter Knife's ViewBinder expects. bind looks up each view by id in the source, casts it to the
 * field's declared type and stores it on the target. For views that also trigger a method, the
 * same lookup result gets a debouncing click listener that calls back into the fragment. unbind
 * nulls the stored fields so the fragment no longer refers to the views once its layout is torn
 * down.
 */
package com.valmeza.android.storemanager.delegation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMDelegationFragment$$ViewBinder<T extends RSMDelegationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the error Butter Knife raises when the id is absent
        // from the layout. A missing view therefore fails at bind time instead of leaving a null
        // field that breaks later.
        view = finder.findRequiredView(source, R.id.btn_add_delegation, "field 'btnAddDelegation' and method 'onDelegationAddRequest'");
        target.btnAddDelegation = finder.castView(view, R.id.btn_add_delegation, "field 'btnAddDelegation'");
        // DebouncingOnClickListener ignores a repeat click that lands before the previous one is
        // processed, so a quick double tap runs the add request once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelegationAddRequest();
            }
        });
        target.recyclerDelegationList = finder.castView(finder.findRequiredView(source, R.id.recyclerDelegationList, "field 'recyclerDelegationList'"), R.id.recyclerDelegationList, "field 'recyclerDelegationList'");
        target.errorTv = finder.castView(finder.findRequiredView(source, R.id.errorTv, "field 'errorTv'"), R.id.errorTv, "field 'errorTv'");
        target.delegationCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.delegationCoordinatorLayout, "field 'delegationCoordinatorLayout'"), R.id.delegationCoordinatorLayout, "field 'delegationCoordinatorLayout'");
        target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'cancelbtn' and method 'onCancelSearchClick'");
        target.cancelbtn = finder.castView(view, R.id.btn_cancel_search, "field 'cancelbtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because the cancel handler uses its window
                // token to hide the keyboard.
                target.onCancelSearchClick(p0);
            }
        });
        target.searchBoxET = finder.castView(finder.findRequiredView(source, R.id.edt_search, "field 'searchBoxET'"), R.id.edt_search, "field 'searchBoxET'");
        target.menuOptionsLL = finder.castView(finder.findRequiredView(source, R.id.menu_options_right_ll, "field 'menuOptionsLL'"), R.id.menu_options_right_ll, "field 'menuOptionsLL'");
        target.headerLL = finder.castView(finder.findRequiredView(source, R.id.header, "field 'headerLL'"), R.id.header, "field 'headerLL'");
        view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llSearch = finder.castView(finder.findRequiredView(source, R.id.llSearch, "field 'llSearch'"), R.id.llSearch, "field 'llSearch'");
        view = finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onFilterButtonClick'");
        target.btnFilter = finder.castView(view, R.id.btn_filter, "field 'btnFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterButtonClick();
            }
        });
        // The navigation and search buttons are looked up only to attach listeners. No field keeps
        // them, which is why unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavigationClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_search, "method 'onDelegationSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelegationSearch();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the same twelve fields that bind assigned. The listeners set in bind are not
        // removed here.
        target.btnAddDelegation = null;
        target.recyclerDelegationList = null;
        target.errorTv = null;
        target.delegationCoordinatorLayout = null;
        target.swipeRefreshLayout = null;
        target.cancelbtn = null;
        target.searchBoxET = null;
        target.menuOptionsLL = null;
        target.headerLL = null;
        target.ivClear = null;
        target.llSearch = null;
        target.btnFilter = null;
    }
}
