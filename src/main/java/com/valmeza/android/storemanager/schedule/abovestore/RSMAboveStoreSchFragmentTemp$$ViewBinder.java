/*
 * Binds the fragment's layout views to fields on the target and attaches click listeners that
 * forward to the target's handler methods. bind looks up each view by id in the given source,
 * casts it to the field's type where a field exists, and wires a listener where a handler exists;
 * unbind later clears the stored fields. The fields are only usable between bind and unbind, and
 * both calls act on the same target instance.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over T so this one binder serves the fragment and any subclass of it; the fields and
 * handlers it touches must be reachable from this package, since they are assigned and called
 * directly.
 */
public class RSMAboveStoreSchFragmentTemp$$ViewBinder<T extends RSMAboveStoreSchFragmentTemp> implements ButterKnife.ViewBinder<T> {
  /**
   * Works through the views one at a time, reusing the single local view variable: find the view,
   * cast it to the field type, then optionally attach a listener. Because every lookup uses
   * findRequiredView, a layout missing any of these ids makes bind fail at that view, and the
   * views after it are left unbound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only to build the error message when the id is not found in
    // source, so it names both the field and the handler that depend on this view.
    view = finder.findRequiredView(source, R.id.btn_cal_date, "field 'mCalBtn' and method 'onCalBtnClick'");
    // castView checks the found view against the type of the field it is assigned to; a layout
    // view of another type fails here with the field description.
    target.mCalBtn = finder.castView(view, R.id.btn_cal_date, "field 'mCalBtn'");
    // A DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap on the calendar button runs onCalBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is declared final so the anonymous listener can capture it; the listener keeps a
        // reference to the target for as long as the view holds the listener.
        target.onCalBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sch_dropdown, "field 'mStoreDropDown' and method 'onSelectStoreClick'");
    target.mStoreDropDown = finder.castView(view, R.id.tv_sch_dropdown, "field 'mStoreDropDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectStoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'mPublishBtn' and method 'onPublishClick'");
    target.mPublishBtn = finder.castView(view, R.id.btn_publish, "field 'mPublishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sch_options, "field 'mSchOptionsBtn' and method 'onOptionsClick'");
    target.mSchOptionsBtn = finder.castView(view, R.id.btn_sch_options, "field 'mSchOptionsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClick();
      }
    });
    // Views bound with a field but no handler get no listener; only the cast result is stored.
    view = finder.findRequiredView(source, R.id.aboveStoreListView, "field 'mAboveStoreListView'");
    target.mAboveStoreListView = finder.castView(view, R.id.aboveStoreListView, "field 'mAboveStoreListView'");
    view = finder.findRequiredView(source, R.id.week_dates_ll, "field 'mWeekDatesLL'");
    target.mWeekDatesLL = finder.castView(view, R.id.week_dates_ll, "field 'mWeekDatesLL'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'mMoreBtn' and method 'onMoreClick'");
    target.mMoreBtn = finder.castView(view, R.id.btn_more, "field 'mMoreBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_options_right_ll, "field 'mOptionsRightLL'");
    target.mOptionsRightLL = finder.castView(view, R.id.menu_options_right_ll, "field 'mOptionsRightLL'");
    view = finder.findRequiredView(source, R.id.menu_options_left_ll, "field 'mOptionsLeftLL'");
    target.mOptionsLeftLL = finder.castView(view, R.id.menu_options_left_ll, "field 'mOptionsLeftLL'");
    view = finder.findRequiredView(source, R.id.tv_read_only, "field 'mReadOnly'");
    target.mReadOnly = finder.castView(view, R.id.tv_read_only, "field 'mReadOnly'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mSearchBtn' and method 'onSearchClick'");
    target.mSearchBtn = finder.castView(view, R.id.btn_search, "field 'mSearchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'mFilterBtn' and method 'onFilterClick'");
    target.mFilterBtn = finder.castView(view, R.id.btn_filter, "field 'mFilterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_legend, "field 'mLegendBtn' and method 'onLegendClick'");
    target.mLegendBtn = finder.castView(view, R.id.btn_legend, "field 'mLegendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLegendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.aboveCoordinatorLayout, "field 'mAboveCoordinatorLayout'");
    target.mAboveCoordinatorLayout = finder.castView(view, R.id.aboveCoordinatorLayout, "field 'mAboveCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.open_shifts_count, "field 'mOpenShiftsCountTV'");
    target.mOpenShiftsCountTV = finder.castView(view, R.id.open_shifts_count, "field 'mOpenShiftsCountTV'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'mSearchEdt'");
    target.mSearchEdt = finder.castView(view, R.id.edt_search, "field 'mSearchEdt'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    // This field and btnSearchList lack the m prefix used by the other fields, but they are bound
    // the same way.
    view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch' and method 'onCancelClick'");
    target.btnCancelSearch = finder.castView(view, R.id.btn_cancel_search, "field 'btnCancelSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search_list, "field 'btnSearchList' and method 'onSearchListClick'");
    target.btnSearchList = finder.castView(view, R.id.btn_search_list, "field 'btnSearchList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchListClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sch_err, "field 'mSchErrTV'");
    target.mSchErrTV = finder.castView(view, R.id.tv_sch_err, "field 'mSchErrTV'");
    view = finder.findRequiredView(source, R.id.ll_publish_sch, "field 'mPublishSchLL'");
    target.mPublishSchLL = finder.castView(view, R.id.ll_publish_sch, "field 'mPublishSchLL'");
    view = finder.findRequiredView(source, R.id.aboveStoreNestedScrollView, "field 'mAboveStoreNestedSV'");
    target.mAboveStoreNestedSV = finder.castView(view, R.id.aboveStoreNestedScrollView, "field 'mAboveStoreNestedSV'");
    // The last seven views are bound for their click only and are not stored on the target, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onNavigationClick is the only handler here that receives the clicked view; the others
        // take no arguments.
        target.onNavigationClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_prev, "method 'onPrevBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrevBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sort_pref, "method 'onSortBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_print, "method 'onPrintClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrintClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_display_pref, "method 'onDisplayPrefClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisplayPrefClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_open_shifts, "method 'onAboveStoreOpenShiftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboveStoreOpenShiftClick();
      }
    });
  }

  /**
   * Clears exactly the 22 fields that bind assigned, so the target no longer holds these views.
   * The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mCalBtn = null;
    target.mStoreDropDown = null;
    target.mPublishBtn = null;
    target.mSchOptionsBtn = null;
    target.mAboveStoreListView = null;
    target.mWeekDatesLL = null;
    target.mMoreBtn = null;
    target.mOptionsRightLL = null;
    target.mOptionsLeftLL = null;
    target.mReadOnly = null;
    target.mSearchBtn = null;
    target.mFilterBtn = null;
    target.mLegendBtn = null;
    target.mAboveCoordinatorLayout = null;
    target.mOpenShiftsCountTV = null;
    target.mSearchEdt = null;
    target.mTitle = null;
    target.btnCancelSearch = null;
    target.btnSearchList = null;
    target.mSchErrTV = null;
    target.mPublishSchLL = null;
    target.mAboveStoreNestedSV = null;
  }
}
