/*
 * Connects an RSMRosterStatusFragment to the views of its inflated layout. bind looks up each view
 * by resource id under source, casts it to the type of the matching fragment field and stores it
 * there. For six text views it also installs a click listener that calls the fragment's handler.
 * unbind sets the same fields back to null, so the fields hold views only between a bind and the
 * next unbind.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the fragment type so that bind and unbind can write its package-private view
 * fields directly, which works because this class sits in the same package.
 */
public class RSMRosterStatusFragment$$ViewBinder<T extends RSMRosterStatusFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through finder.findRequiredView, so a layout that lacks one of these ids
   * makes bind fail instead of leaving the field null. The quoted string names the field, and the
   * handler where there is one, for that failure. target is final because the anonymous listeners
   * below capture it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the declared field type, here SwipeRefreshLayout, and
    // depends on the layout holding a view of that type under the id.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.status_list, "field 'mStatusRecyclerView'");
    target.mStatusRecyclerView = finder.castView(view, R.id.status_list, "field 'mStatusRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mStatusErrTv'");
    target.mStatusErrTv = finder.castView(view, R.id.no_data_tv, "field 'mStatusErrTv'");
    view = finder.findRequiredView(source, R.id.status_add_ll, "field 'mStatusAddLL'");
    // mStatusAddLL is declared as a plain View, so the found view is stored as it is, with no
    // cast.
    target.mStatusAddLL = view;
    view = finder.findRequiredView(source, R.id.statusTypeLL, "field 'mStatusTypeLL'");
    target.mStatusTypeLL = finder.castView(view, R.id.statusTypeLL, "field 'mStatusTypeLL'");
    view = finder.findRequiredView(source, R.id.statusTypeInd, "field 'mStatusTypeInd'");
    target.mStatusTypeInd = finder.castView(view, R.id.statusTypeInd, "field 'mStatusTypeInd'");
    // The description names both the field and onStatusTypeClick because this one view fills the
    // field and also receives the click listener. The same pattern repeats for the start date, end
    // date, hire date, type and max working days views.
    view = finder.findRequiredView(source, R.id.statusTypeTv, "field 'mStatusTypeTv' and method 'onStatusTypeClick'");
    target.mStatusTypeTv = finder.castView(view, R.id.statusTypeTv, "field 'mStatusTypeTv'");
    // DebouncingOnClickListener passes a tap to doClick and drops further taps that arrive before
    // it re-enables itself, so a fast double tap starts only one search screen. p0, the clicked
    // view, is unused because the handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStatusTypeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.dateLL, "field 'mDateLL'");
    target.mDateLL = finder.castView(view, R.id.dateLL, "field 'mDateLL'");
    view = finder.findRequiredView(source, R.id.startDateLL, "field 'mStartDateLL'");
    target.mStartDateLL = finder.castView(view, R.id.startDateLL, "field 'mStartDateLL'");
    view = finder.findRequiredView(source, R.id.startDateTv, "field 'mStartDateTv' and method 'onStartDateClick'");
    target.mStartDateTv = finder.castView(view, R.id.startDateTv, "field 'mStartDateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.startDateInd, "field 'mStartDateInd'");
    target.mStartDateInd = finder.castView(view, R.id.startDateInd, "field 'mStartDateInd'");
    // The field is named mendDateLL, with a lower-case e, and the binder must use that exact name
    // to compile against the fragment.
    view = finder.findRequiredView(source, R.id.endDateLL, "field 'mendDateLL'");
    target.mendDateLL = finder.castView(view, R.id.endDateLL, "field 'mendDateLL'");
    view = finder.findRequiredView(source, R.id.endDateTv, "field 'mEndDateTv' and method 'onEndDateClick'");
    target.mEndDateTv = finder.castView(view, R.id.endDateTv, "field 'mEndDateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEndDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.endDateInd, "field 'mEndDateInd'");
    target.mEndDateInd = finder.castView(view, R.id.endDateInd, "field 'mEndDateInd'");
    view = finder.findRequiredView(source, R.id.dateOfHireLL, "field 'mDateOfHireLL'");
    target.mDateOfHireLL = finder.castView(view, R.id.dateOfHireLL, "field 'mDateOfHireLL'");
    view = finder.findRequiredView(source, R.id.dateOfHireInd, "field 'mDateOfHireInd'");
    target.mDateOfHireInd = finder.castView(view, R.id.dateOfHireInd, "field 'mDateOfHireInd'");
    view = finder.findRequiredView(source, R.id.dateOfHireTv, "field 'mDateOfHireTv' and method 'onDateOfHireClick'");
    target.mDateOfHireTv = finder.castView(view, R.id.dateOfHireTv, "field 'mDateOfHireTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDateOfHireClick();
      }
    });
    view = finder.findRequiredView(source, R.id.statusLL, "field 'mStatusLL'");
    target.mStatusLL = finder.castView(view, R.id.statusLL, "field 'mStatusLL'");
    view = finder.findRequiredView(source, R.id.statusInd, "field 'mStatusInd'");
    target.mStatusInd = finder.castView(view, R.id.statusInd, "field 'mStatusInd'");
    view = finder.findRequiredView(source, R.id.statusTv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.statusTv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.typeLL, "field 'mTypeLL'");
    target.mTypeLL = finder.castView(view, R.id.typeLL, "field 'mTypeLL'");
    view = finder.findRequiredView(source, R.id.typeInd, "field 'mTypeInd'");
    target.mTypeInd = finder.castView(view, R.id.typeInd, "field 'mTypeInd'");
    view = finder.findRequiredView(source, R.id.typeTv, "field 'mTypeTv' and method 'onTypeClick'");
    target.mTypeTv = finder.castView(view, R.id.typeTv, "field 'mTypeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.maxWorkingDaysLL, "field 'mMaxWorkingDaysLL'");
    target.mMaxWorkingDaysLL = finder.castView(view, R.id.maxWorkingDaysLL, "field 'mMaxWorkingDaysLL'");
    view = finder.findRequiredView(source, R.id.maxWorkingDaysInd, "field 'mMaxWorkingDaysInd'");
    target.mMaxWorkingDaysInd = finder.castView(view, R.id.maxWorkingDaysInd, "field 'mMaxWorkingDaysInd'");
    view = finder.findRequiredView(source, R.id.maxWorkingDaysTv, "field 'mMaxWorkingDaysTv' and method 'onMaxWorkingDaysClick'");
    target.mMaxWorkingDaysTv = finder.castView(view, R.id.maxWorkingDaysTv, "field 'mMaxWorkingDaysTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMaxWorkingDaysClick();
      }
    });
    view = finder.findRequiredView(source, R.id.minDailyHrsLL, "field 'mMinDailyHrsLL'");
    target.mMinDailyHrsLL = finder.castView(view, R.id.minDailyHrsLL, "field 'mMinDailyHrsLL'");
    view = finder.findRequiredView(source, R.id.minDailyHrsInd, "field 'mMinDailyHrsInd'");
    target.mMinDailyHrsInd = finder.castView(view, R.id.minDailyHrsInd, "field 'mMinDailyHrsInd'");
    // The four hour values are EditText fields, unlike the picker-driven text views above, and get
    // no click listener here.
    view = finder.findRequiredView(source, R.id.minDailyHrsEdt, "field 'mMinDailyHrsEdt'");
    target.mMinDailyHrsEdt = finder.castView(view, R.id.minDailyHrsEdt, "field 'mMinDailyHrsEdt'");
    // Max daily hours has an indicator and an edit field but no container of its own among these
    // bindings.
    view = finder.findRequiredView(source, R.id.maxDailyHrsInd, "field 'mMaxDailyHrsInd'");
    target.mMaxDailyHrsInd = finder.castView(view, R.id.maxDailyHrsInd, "field 'mMaxDailyHrsInd'");
    view = finder.findRequiredView(source, R.id.maxDailyHrsEdt, "field 'mMaxDailyHrsEdt'");
    target.mMaxDailyHrsEdt = finder.castView(view, R.id.maxDailyHrsEdt, "field 'mMaxDailyHrsEdt'");
    // The weekly hour containers are TableRow fields; the fragment hides a whole row when its read
    // or edit key is not granted.
    view = finder.findRequiredView(source, R.id.minNormalWeeklyHrsRow, "field 'mMinNormalWeeklyHrsRow'");
    target.mMinNormalWeeklyHrsRow = finder.castView(view, R.id.minNormalWeeklyHrsRow, "field 'mMinNormalWeeklyHrsRow'");
    view = finder.findRequiredView(source, R.id.minNormalWeeklyHrsInd, "field 'mMinNormalWeeklyHrsInd'");
    target.mMinNormalWeeklyHrsInd = finder.castView(view, R.id.minNormalWeeklyHrsInd, "field 'mMinNormalWeeklyHrsInd'");
    view = finder.findRequiredView(source, R.id.minNormalWeeklyHrsEdt, "field 'mMinNormalWeeklyHrsEdt'");
    target.mMinNormalWeeklyHrsEdt = finder.castView(view, R.id.minNormalWeeklyHrsEdt, "field 'mMinNormalWeeklyHrsEdt'");
    view = finder.findRequiredView(source, R.id.maxNormalWeeklyHrsRow, "field 'mMaxNormalWeeklyHrsRow'");
    target.mMaxNormalWeeklyHrsRow = finder.castView(view, R.id.maxNormalWeeklyHrsRow, "field 'mMaxNormalWeeklyHrsRow'");
    view = finder.findRequiredView(source, R.id.maxNormalWeeklyHrsInd, "field 'mMaxNormalWeeklyHrsInd'");
    target.mMaxNormalWeeklyHrsInd = finder.castView(view, R.id.maxNormalWeeklyHrsInd, "field 'mMaxNormalWeeklyHrsInd'");
    view = finder.findRequiredView(source, R.id.maxNormalWeeklyHrsEdt, "field 'mMaxNormalWeeklyHrsEdt'");
    target.mMaxNormalWeeklyHrsEdt = finder.castView(view, R.id.maxNormalWeeklyHrsEdt, "field 'mMaxNormalWeeklyHrsEdt'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment no longer holds the old
   * views once unbind runs. The click listeners stay on the views themselves and are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mStatusRecyclerView = null;
    target.mStatusErrTv = null;
    target.mStatusAddLL = null;
    target.mStatusTypeLL = null;
    target.mStatusTypeInd = null;
    target.mStatusTypeTv = null;
    target.mDateLL = null;
    target.mStartDateLL = null;
    target.mStartDateTv = null;
    target.mStartDateInd = null;
    target.mendDateLL = null;
    target.mEndDateTv = null;
    target.mEndDateInd = null;
    target.mDateOfHireLL = null;
    target.mDateOfHireInd = null;
    target.mDateOfHireTv = null;
    target.mStatusLL = null;
    target.mStatusInd = null;
    target.mStatusTv = null;
    target.mTypeLL = null;
    target.mTypeInd = null;
    target.mTypeTv = null;
    target.mMaxWorkingDaysLL = null;
    target.mMaxWorkingDaysInd = null;
    target.mMaxWorkingDaysTv = null;
    target.mMinDailyHrsLL = null;
    target.mMinDailyHrsInd = null;
    target.mMinDailyHrsEdt = null;
    target.mMaxDailyHrsInd = null;
    target.mMaxDailyHrsEdt = null;
    target.mMinNormalWeeklyHrsRow = null;
    target.mMinNormalWeeklyHrsInd = null;
    target.mMinNormalWeeklyHrsEdt = null;
    target.mMaxNormalWeeklyHrsRow = null;
    target.mMaxNormalWeeklyHrsInd = null;
    target.mMaxNormalWeeklyHrsEdt = null;
  }
}
