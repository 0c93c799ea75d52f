/*
 * Copies the views of the associate schedule layout into the fragment's annotated fields, and
 * later clears them. bind looks up each of the ten views by resource id in the given source, casts
 * it to the field's declared type and assigns it to the target. unbind sets the same ten fields
 * back to null so the fragment no longer holds views from a destroyed layout. bind has to run
 * after the layout is inflated and before any of these fields is read.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateSchFragment$$ViewBinder<T extends RSMAssociateSchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when the id is not present in source. The quoted
   * field description is used only to name the field in that error, so a renamed layout id breaks
   * binding at once instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.week_dates_ll, "field 'mWeekDatesLL'");
    target.mWeekDatesLL = finder.castView(view, R.id.week_dates_ll, "field 'mWeekDatesLL'");
    view = finder.findRequiredView(source, R.id.associate_sch_ll, "field 'mScheduleLL'");
    target.mScheduleLL = finder.castView(view, R.id.associate_sch_ll, "field 'mScheduleLL'");
    view = finder.findRequiredView(source, R.id.err_schedule, "field 'mSchErrTV'");
    target.mSchErrTV = finder.castView(view, R.id.err_schedule, "field 'mSchErrTV'");
    view = finder.findRequiredView(source, R.id.lv_sunday, "field 'mSundayLV'");
    target.mSundayLV = finder.castView(view, R.id.lv_sunday, "field 'mSundayLV'");
    view = finder.findRequiredView(source, R.id.lv_monday, "field 'mMondayLV'");
    target.mMondayLV = finder.castView(view, R.id.lv_monday, "field 'mMondayLV'");
    view = finder.findRequiredView(source, R.id.lv_tuesday, "field 'mTuesdayLV'");
    target.mTuesdayLV = finder.castView(view, R.id.lv_tuesday, "field 'mTuesdayLV'");
    view = finder.findRequiredView(source, R.id.lv_wednesday, "field 'mWednesdayLV'");
    target.mWednesdayLV = finder.castView(view, R.id.lv_wednesday, "field 'mWednesdayLV'");
    view = finder.findRequiredView(source, R.id.lv_thursday, "field 'mThursdayLV'");
    target.mThursdayLV = finder.castView(view, R.id.lv_thursday, "field 'mThursdayLV'");
    view = finder.findRequiredView(source, R.id.lv_friday, "field 'mFridayLV'");
    target.mFridayLV = finder.castView(view, R.id.lv_friday, "field 'mFridayLV'");
    view = finder.findRequiredView(source, R.id.lv_saturday, "field 'mSaturdayLV'");
    target.mSaturdayLV = finder.castView(view, R.id.lv_saturday, "field 'mSaturdayLV'");
  }

  /**
   * Clears exactly the fields that bind assigned. Code that runs after unbind and touches these
   * fields will see null.
   */
  @Override public void unbind(T target) {
    target.mWeekDatesLL = null;
    target.mScheduleLL = null;
    target.mSchErrTV = null;
    target.mSundayLV = null;
    target.mMondayLV = null;
    target.mTuesdayLV = null;
    target.mWednesdayLV = null;
    target.mThursdayLV = null;
    target.mFridayLV = null;
    target.mSaturdayLV = null;
  }
}
