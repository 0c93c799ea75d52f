/*
 * Connects RSMAboveStoreOpenShiftActivity's annotated fields and click handlers to the views in
 * its layout. bind looks up each required view by id in source, casts it to the field's type and
 * stores it on target. It then attaches debouncing click listeners that call the activity's
 * handler methods. unbind clears the same fields afterwards, and bind must run after the content
 * view is set so the ids can be found.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the activity type so bind and unbind can write its package-visible fields
 * directly.
 */
public class RSMAboveStoreOpenShiftActivity$$ViewBinder<T extends RSMAboveStoreOpenShiftActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup; each result is cast and stored before the
        // next lookup overwrites it.
        View view;
        // findRequiredView throws when the id is missing from source, quoting the description in
        // its message, so a layout lacking any of these ids fails the whole bind instead of
        // leaving a field null. The layout id recyclerForStores fills the field
        // outerRecyclerForWeek.
        view = (View) finder.findRequiredView(source, R.id.recyclerForStores, "field 'outerRecyclerForWeek'");
        target.outerRecyclerForWeek = (RecyclerView) finder.castView(view, R.id.recyclerForStores, "field 'outerRecyclerForWeek'");
        view = (View) finder.findRequiredView(source, R.id.tvSunday, "field 'tvSunday'");
        target.tvSunday = (TextView) finder.castView(view, R.id.tvSunday, "field 'tvSunday'");
        view = (View) finder.findRequiredView(source, R.id.tvMonday, "field 'tvMonday'");
        target.tvMonday = (TextView) finder.castView(view, R.id.tvMonday, "field 'tvMonday'");
        view = (View) finder.findRequiredView(source, R.id.tvTuesday, "field 'tvTuesday'");
        target.tvTuesday = (TextView) finder.castView(view, R.id.tvTuesday, "field 'tvTuesday'");
        view = (View) finder.findRequiredView(source, R.id.tvWednesday, "field 'tvWednesday'");
        target.tvWednesday = (TextView) finder.castView(view, R.id.tvWednesday, "field 'tvWednesday'");
        view = (View) finder.findRequiredView(source, R.id.tvThursday, "field 'tvThursday'");
        target.tvThursday = (TextView) finder.castView(view, R.id.tvThursday, "field 'tvThursday'");
        view = (View) finder.findRequiredView(source, R.id.tvFriday, "field 'tvFriday'");
        target.tvFriday = (TextView) finder.castView(view, R.id.tvFriday, "field 'tvFriday'");
        view = (View) finder.findRequiredView(source, R.id.tvSaturday, "field 'tvSaturday'");
        target.tvSaturday = (TextView) finder.castView(view, R.id.tvSaturday, "field 'tvSaturday'");
        view = (View) finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
        target.tvNoData = (TextView) finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
        view = (View) finder.findRequiredView(source, R.id.tvSelectStore, "field 'tvSelectStore'");
        target.tvSelectStore = (TextView) finder.castView(view, R.id.tvSelectStore, "field 'tvSelectStore'");
        view = (View) finder.findRequiredView(source, R.id.open_shifts_count, "field 'mOpenShiftsCountTV'");
        target.mOpenShiftsCountTV = (TextView) finder.castView(view, R.id.open_shifts_count, "field 'mOpenShiftsCountTV'");
        // The description names both the field and the handler because this one view serves both:
        // it is cast for the field and then given the listener.
        view = (View) finder.findRequiredView(source, R.id.btn_open_shifts, "field 'btnOpenShifts' and method 'onOpenShiftButtonClicked'");
        target.btnOpenShifts = (Button) finder.castView(view, R.id.btn_open_shifts, "field 'btnOpenShifts'");
        // DebouncingOnClickListener drops a second click that arrives before its re-enable runs,
        // so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenShiftButtonClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_add_new_open_shifts, "field 'btnAddNewOpenShifts' and method 'onAddNewOpenShiftClick'");
        target.btnAddNewOpenShifts = (Button) finder.castView(view, R.id.btn_add_new_open_shifts, "field 'btnAddNewOpenShifts'");
        // The same debouncing keeps a double tap from starting the add screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddNewOpenShiftClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tabIndicatorView, "field 'tabIndicatorView'");
        // No castView call is needed because the field is declared as plain View.
        target.tabIndicatorView = view;
        view = (View) finder.findRequiredView(source, R.id.allStoreRelativeLayout, "field 'allStoreRelativeLayout'");
        target.allStoreRelativeLayout = (RelativeLayout) finder.castView(view, R.id.allStoreRelativeLayout, "field 'allStoreRelativeLayout'");
        view = (View) finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
        target.mSchTabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
        view = (View) finder.findRequiredView(source, R.id.recyclerForPinnedStores, "field 'recyclerForPinnedStores'");
        target.recyclerForPinnedStores = (RecyclerView) finder.castView(view, R.id.recyclerForPinnedStores, "field 'recyclerForPinnedStores'");
        // The close button is bound only for its click and has no field, so unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.btn_open_shift_close, "method 'onCloseOpenShiftClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseOpenShiftClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind so the activity stops holding view references; the click
        // listeners stay on the views themselves.
        target.outerRecyclerForWeek = null;
        target.tvSunday = null;
        target.tvMonday = null;
        target.tvTuesday = null;
        target.tvWednesday = null;
        target.tvThursday = null;
        target.tvFriday = null;
        target.tvSaturday = null;
        target.tvNoData = null;
        target.tvSelectStore = null;
        target.mOpenShiftsCountTV = null;
        target.btnOpenShifts = null;
        target.btnAddNewOpenShifts = null;
        target.tabIndicatorView = null;
        target.allStoreRelativeLayout = null;
        target.mSchTabLayout = null;
        target.recyclerForPinnedStores = null;
    }
}
