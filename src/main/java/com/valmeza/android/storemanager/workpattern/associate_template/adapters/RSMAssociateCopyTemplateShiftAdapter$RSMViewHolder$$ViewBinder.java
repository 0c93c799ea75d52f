/*
 * Connects an RSMViewHolder's widget fields to the views inside one inflated row. bind handles one
 * field at a time. finder.findRequiredView looks up a layout id in the source, and finder.castView
 * converts the found view to the field's declared type, with the quoted field text used in any
 * error message. unbind sets the same 37 fields back to null so the holder no longer refers to
 * those views. bind must run before the holder's fields are read. After unbind, every field in the
 * list is null again.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound lets this binder fill an RSMViewHolder or any subclass of it. It implements
 * ButterKnife.ViewBinder, the interface that ButterKnife.bind drives with a holder and its root
 * view.
 */
public class RSMAssociateCopyTemplateShiftAdapter$RSMViewHolder$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMAssociateCopyTemplateShiftAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of statements finds one view by its R.id and stores it in the matching field.
   * Because the lookups are required, a layout missing one of these ids ends binding at that field
   * with an error. The fields before it stay assigned and the ones after it are not touched.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // view is reused as a scratch variable for every lookup; only the cast result is kept on the
    // target.
    View view;
    // Row label; the adapter writes the 1-based rotation number into it.
    view = finder.findRequiredView(source, R.id.rotationTV, "field 'rotationTV'");
    target.rotationTV = finder.castView(view, R.id.rotationTV, "field 'rotationTV'");
    // Seven lock icons from Sunday to Saturday. This is the same order as the adapter's day index
    // 0 to 6, which it uses both for the cells and for the selection codes.
    view = finder.findRequiredView(source, R.id.ivLockSun, "field 'ivLockSun'");
    target.ivLockSun = finder.castView(view, R.id.ivLockSun, "field 'ivLockSun'");
    view = finder.findRequiredView(source, R.id.ivLockMon, "field 'ivLockMon'");
    target.ivLockMon = finder.castView(view, R.id.ivLockMon, "field 'ivLockMon'");
    view = finder.findRequiredView(source, R.id.ivLockTue, "field 'ivLockTue'");
    target.ivLockTue = finder.castView(view, R.id.ivLockTue, "field 'ivLockTue'");
    view = finder.findRequiredView(source, R.id.ivLockWed, "field 'ivLockWed'");
    target.ivLockWed = finder.castView(view, R.id.ivLockWed, "field 'ivLockWed'");
    view = finder.findRequiredView(source, R.id.ivLockThu, "field 'ivLockThu'");
    target.ivLockThu = finder.castView(view, R.id.ivLockThu, "field 'ivLockThu'");
    view = finder.findRequiredView(source, R.id.ivLockFri, "field 'ivLockFri'");
    target.ivLockFri = finder.castView(view, R.id.ivLockFri, "field 'ivLockFri'");
    view = finder.findRequiredView(source, R.id.ivLockSat, "field 'ivLockSat'");
    target.ivLockSat = finder.castView(view, R.id.ivLockSat, "field 'ivLockSat'");
    // Start-time text fields for each day, followed by the end-time fields. The adapter blanks all
    // of them before filling a row, so a day with no shift shows nothing.
    view = finder.findRequiredView(source, R.id.tvShiftStartTimeSun, "field 'tvShiftStartTimeSun'");
    target.tvShiftStartTimeSun = finder.castView(view, R.id.tvShiftStartTimeSun, "field 'tvShiftStartTimeSun'");
    view = finder.findRequiredView(source, R.id.tvShiftStartTimeMon, "field 'tvShiftStartTimeMon'");
    target.tvShiftStartTimeMon = finder.castView(view, R.id.tvShiftStartTimeMon, "field 'tvShiftStartTimeMon'");
    view = finder.findRequiredView(source, R.id.tvShiftStartTimeTue, "field 'tvShiftStartTimeTue'");
    target.tvShiftStartTimeTue = finder.castView(view, R.id.tvShiftStartTimeTue, "field 'tvShiftStartTimeTue'");
    view = finder.findRequiredView(source, R.id.tvShiftStartTimeWed, "field 'tvShiftStartTimeWed'");
    target.tvShiftStartTimeWed = finder.castView(view, R.id.tvShiftStartTimeWed, "field 'tvShiftStartTimeWed'");
    view = finder.findRequiredView(source, R.id.tvShiftStartTimeThu, "field 'tvShiftStartTimeThu'");
    target.tvShiftStartTimeThu = finder.castView(view, R.id.tvShiftStartTimeThu, "field 'tvShiftStartTimeThu'");
    view = finder.findRequiredView(source, R.id.tvShiftStartTimeFri, "field 'tvShiftStartTimeFri'");
    target.tvShiftStartTimeFri = finder.castView(view, R.id.tvShiftStartTimeFri, "field 'tvShiftStartTimeFri'");
    view = finder.findRequiredView(source, R.id.tvShiftStartTimeSat, "field 'tvShiftStartTimeSat'");
    target.tvShiftStartTimeSat = finder.castView(view, R.id.tvShiftStartTimeSat, "field 'tvShiftStartTimeSat'");
    view = finder.findRequiredView(source, R.id.tvShiftEndTimeSun, "field 'tvShiftEndTimeSun'");
    target.tvShiftEndTimeSun = finder.castView(view, R.id.tvShiftEndTimeSun, "field 'tvShiftEndTimeSun'");
    view = finder.findRequiredView(source, R.id.tvShiftEndTimeMon, "field 'tvShiftEndTimeMon'");
    target.tvShiftEndTimeMon = finder.castView(view, R.id.tvShiftEndTimeMon, "field 'tvShiftEndTimeMon'");
    view = finder.findRequiredView(source, R.id.tvShiftEndTimeTue, "field 'tvShiftEndTimeTue'");
    target.tvShiftEndTimeTue = finder.castView(view, R.id.tvShiftEndTimeTue, "field 'tvShiftEndTimeTue'");
    view = finder.findRequiredView(source, R.id.tvShiftEndTimeWed, "field 'tvShiftEndTimeWed'");
    target.tvShiftEndTimeWed = finder.castView(view, R.id.tvShiftEndTimeWed, "field 'tvShiftEndTimeWed'");
    view = finder.findRequiredView(source, R.id.tvShiftEndTimeThu, "field 'tvShiftEndTimeThu'");
    target.tvShiftEndTimeThu = finder.castView(view, R.id.tvShiftEndTimeThu, "field 'tvShiftEndTimeThu'");
    view = finder.findRequiredView(source, R.id.tvShiftEndTimeFri, "field 'tvShiftEndTimeFri'");
    target.tvShiftEndTimeFri = finder.castView(view, R.id.tvShiftEndTimeFri, "field 'tvShiftEndTimeFri'");
    view = finder.findRequiredView(source, R.id.tvShiftEndTimeSat, "field 'tvShiftEndTimeSat'");
    target.tvShiftEndTimeSat = finder.castView(view, R.id.tvShiftEndTimeSat, "field 'tvShiftEndTimeSat'");
    // The tvEffectiveTask fields come out as CheckBox here because castView takes its result type
    // from the field it is assigned to. The adapter uses them as per-day selection boxes.
    view = finder.findRequiredView(source, R.id.tvEffectiveTaskSun, "field 'tvEffectiveTaskSun'");
    target.tvEffectiveTaskSun = finder.castView(view, R.id.tvEffectiveTaskSun, "field 'tvEffectiveTaskSun'");
    view = finder.findRequiredView(source, R.id.tvEffectiveTaskMon, "field 'tvEffectiveTaskMon'");
    target.tvEffectiveTaskMon = finder.castView(view, R.id.tvEffectiveTaskMon, "field 'tvEffectiveTaskMon'");
    view = finder.findRequiredView(source, R.id.tvEffectiveTaskTue, "field 'tvEffectiveTaskTue'");
    target.tvEffectiveTaskTue = finder.castView(view, R.id.tvEffectiveTaskTue, "field 'tvEffectiveTaskTue'");
    view = finder.findRequiredView(source, R.id.tvEffectiveTaskWed, "field 'tvEffectiveTaskWed'");
    target.tvEffectiveTaskWed = finder.castView(view, R.id.tvEffectiveTaskWed, "field 'tvEffectiveTaskWed'");
    view = finder.findRequiredView(source, R.id.tvEffectiveTaskThu, "field 'tvEffectiveTaskThu'");
    target.tvEffectiveTaskThu = finder.castView(view, R.id.tvEffectiveTaskThu, "field 'tvEffectiveTaskThu'");
    view = finder.findRequiredView(source, R.id.tvEffectiveTaskFri, "field 'tvEffectiveTaskFri'");
    target.tvEffectiveTaskFri = finder.castView(view, R.id.tvEffectiveTaskFri, "field 'tvEffectiveTaskFri'");
    view = finder.findRequiredView(source, R.id.tvEffectiveTaskSat, "field 'tvEffectiveTaskSat'");
    target.tvEffectiveTaskSat = finder.castView(view, R.id.tvEffectiveTaskSat, "field 'tvEffectiveTaskSat'");
    // Day container layouts, each matched by id to a field whose name adds an m prefix that the id
    // lacks. The holder's onClick switches on these same ids to decide which day to toggle.
    view = finder.findRequiredView(source, R.id.sunShiftBlockLL, "field 'mSunShiftBlockLL'");
    target.mSunShiftBlockLL = finder.castView(view, R.id.sunShiftBlockLL, "field 'mSunShiftBlockLL'");
    view = finder.findRequiredView(source, R.id.monShiftBlockLL, "field 'mMonShiftBlockLL'");
    target.mMonShiftBlockLL = finder.castView(view, R.id.monShiftBlockLL, "field 'mMonShiftBlockLL'");
    view = finder.findRequiredView(source, R.id.tueShiftBlockLL, "field 'mTueShiftBlockLL'");
    target.mTueShiftBlockLL = finder.castView(view, R.id.tueShiftBlockLL, "field 'mTueShiftBlockLL'");
    view = finder.findRequiredView(source, R.id.wedShiftBlockLL, "field 'mWedShiftBlockLL'");
    target.mWedShiftBlockLL = finder.castView(view, R.id.wedShiftBlockLL, "field 'mWedShiftBlockLL'");
    view = finder.findRequiredView(source, R.id.thuShiftBlockLL, "field 'mThuShiftBlockLL'");
    target.mThuShiftBlockLL = finder.castView(view, R.id.thuShiftBlockLL, "field 'mThuShiftBlockLL'");
    view = finder.findRequiredView(source, R.id.friShiftBlockLL, "field 'mFriShiftBlockLL'");
    target.mFriShiftBlockLL = finder.castView(view, R.id.friShiftBlockLL, "field 'mFriShiftBlockLL'");
    view = finder.findRequiredView(source, R.id.satShiftBlockLL, "field 'mSatShiftBlockLL'");
    target.mSatShiftBlockLL = finder.castView(view, R.id.satShiftBlockLL, "field 'mSatShiftBlockLL'");
    // Weekly total text. The adapter fills it only when the rotation's shift list is not empty.
    view = finder.findRequiredView(source, R.id.tvTotalHrs, "field 'tvTotalHrs'");
    target.tvTotalHrs = finder.castView(view, R.id.tvTotalHrs, "field 'tvTotalHrs'");
  }

  /**
   * Drops every reference that bind set, in the same field order, so a retained target no longer
   * keeps the row's views reachable through these fields. The views themselves and their listeners
   * are left unchanged.
   */
  @Override
  public void unbind(T target) {
    target.rotationTV = null;
    target.ivLockSun = null;
    target.ivLockMon = null;
    target.ivLockTue = null;
    target.ivLockWed = null;
    target.ivLockThu = null;
    target.ivLockFri = null;
    target.ivLockSat = null;
    target.tvShiftStartTimeSun = null;
    target.tvShiftStartTimeMon = null;
    target.tvShiftStartTimeTue = null;
    target.tvShiftStartTimeWed = null;
    target.tvShiftStartTimeThu = null;
    target.tvShiftStartTimeFri = null;
    target.tvShiftStartTimeSat = null;
    target.tvShiftEndTimeSun = null;
    target.tvShiftEndTimeMon = null;
    target.tvShiftEndTimeTue = null;
    target.tvShiftEndTimeWed = null;
    target.tvShiftEndTimeThu = null;
    target.tvShiftEndTimeFri = null;
    target.tvShiftEndTimeSat = null;
    target.tvEffectiveTaskSun = null;
    target.tvEffectiveTaskMon = null;
    target.tvEffectiveTaskTue = null;
    target.tvEffectiveTaskWed = null;
    target.tvEffectiveTaskThu = null;
    target.tvEffectiveTaskFri = null;
    target.tvEffectiveTaskSat = null;
    target.mSunShiftBlockLL = null;
    target.mMonShiftBlockLL = null;
    target.mTueShiftBlockLL = null;
    target.mWedShiftBlockLL = null;
    target.mThuShiftBlockLL = null;
    target.mFriShiftBlockLL = null;
    target.mSatShiftBlockLL = null;
    target.tvTotalHrs = null;
  }
}
