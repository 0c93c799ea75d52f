/*
 * Binds the views of RSMOpenShiftsFragment's layout to its fields and releases them again. bind
 * looks up each required view by id in the given source, casts it to the field's type and stores
 * it on the target. It also wires the add button's click to onAddShiftsClick. unbind sets the same
 * thirteen fields back to null, so they hold views only between a bind and the next unbind.
 */
package com.valmeza.android.storemanager.openshifts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftsFragment$$ViewBinder<T extends RSMOpenShiftsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The add button is looked up once and used twice, for the field and for the click listener.
    // findRequiredView fails when the id is absent from the source, and this description names
    // both the field and the method that needed the view.
    view = finder.findRequiredView(source, R.id.btn_add_new_open_shifts, "field 'mAddNewShifts' and method 'onAddShiftsClick'");
    target.mAddNewShifts = finder.castView(view, R.id.btn_add_new_open_shifts, "field 'mAddNewShifts'");
    // DebouncingOnClickListener ignores clicks that follow a handled one too quickly, so a fast
    // double tap calls onAddShiftsClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddShiftsClick();
      }
    });
    // The remaining views need no listener, so each one's lookup and cast happen in a single
    // statement; castView returns the view as the field's declared type, RecyclerView here.
    target.mOpenShiftsList = finder.castView((View) finder.findRequiredView(source, R.id.open_shifts_list, "field 'mOpenShiftsList'"), R.id.open_shifts_list, "field 'mOpenShiftsList'");
    target.mErrOpenShifts = finder.castView((View) finder.findRequiredView(source, R.id.err_open_shifts, "field 'mErrOpenShifts'"), R.id.err_open_shifts, "field 'mErrOpenShifts'");
    target.mWeekDatesLL = finder.castView((View) finder.findRequiredView(source, R.id.week_dates_ll, "field 'mWeekDatesLL'"), R.id.week_dates_ll, "field 'mWeekDatesLL'");
    target.mWeeklyOpenShiftList = finder.castView((View) finder.findRequiredView(source, R.id.weekly_open_shifts_list, "field 'mWeeklyOpenShiftList'"), R.id.weekly_open_shifts_list, "field 'mWeeklyOpenShiftList'");
    target.weeklyScrollView = finder.castView((View) finder.findRequiredView(source, R.id.weeklyScrollView, "field 'weeklyScrollView'"), R.id.weeklyScrollView, "field 'weeklyScrollView'");
    target.sun_weekly_open_shifts_list = finder.castView((View) finder.findRequiredView(source, R.id.sun_weekly_open_shifts_list, "field 'sun_weekly_open_shifts_list'"), R.id.sun_weekly_open_shifts_list, "field 'sun_weekly_open_shifts_list'");
    target.mon_weekly_open_shifts_list = finder.castView((View) finder.findRequiredView(source, R.id.mon_weekly_open_shifts_list, "field 'mon_weekly_open_shifts_list'"), R.id.mon_weekly_open_shifts_list, "field 'mon_weekly_open_shifts_list'");
    target.tue_weekly_open_shifts_list = finder.castView((View) finder.findRequiredView(source, R.id.tue_weekly_open_shifts_list, "field 'tue_weekly_open_shifts_list'"), R.id.tue_weekly_open_shifts_list, "field 'tue_weekly_open_shifts_list'");
    target.wed_weekly_open_shifts_list = finder.castView((View) finder.findRequiredView(source, R.id.wed_weekly_open_shifts_list, "field 'wed_weekly_open_shifts_list'"), R.id.wed_weekly_open_shifts_list, "field 'wed_weekly_open_shifts_list'");
    target.thu_weekly_open_shifts_list = finder.castView((View) finder.findRequiredView(source, R.id.thu_weekly_open_shifts_list, "field 'thu_weekly_open_shifts_list'"), R.id.thu_weekly_open_shifts_list, "field 'thu_weekly_open_shifts_list'");
    target.fri_weekly_open_shifts_list = finder.castView((View) finder.findRequiredView(source, R.id.fri_weekly_open_shifts_list, "field 'fri_weekly_open_shifts_list'"), R.id.fri_weekly_open_shifts_list, "field 'fri_weekly_open_shifts_list'");
    target.sat_weekly_open_shifts_list = finder.castView((View) finder.findRequiredView(source, R.id.sat_weekly_open_shifts_list, "field 'sat_weekly_open_shifts_list'"), R.id.sat_weekly_open_shifts_list, "field 'sat_weekly_open_shifts_list'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the fragment's references to the old view hierarchy; these
    // fields read as null until bind runs again.
    target.mAddNewShifts = null;
    target.mOpenShiftsList = null;
    target.mErrOpenShifts = null;
    target.mWeekDatesLL = null;
    target.mWeeklyOpenShiftList = null;
    target.weeklyScrollView = null;
    target.sun_weekly_open_shifts_list = null;
    target.mon_weekly_open_shifts_list = null;
    target.tue_weekly_open_shifts_list = null;
    target.wed_weekly_open_shifts_list = null;
    target.thu_weekly_open_shifts_list = null;
    target.fri_weekly_open_shifts_list = null;
    target.sat_weekly_open_shifts_list = null;
  }
}
