/*
 * Connects each view the fragment displays to its matching field, and later releases them. bind
 * looks up every required view by resource ID inside source, casts it to the field's declared type
 * where needed, and stores it on the target fragment. unbind sets the same fields back to null.
 * The two methods must cover the same set of fields. The fragment's code can only rely on these
 * fields between a bind and the following unbind, because outside that window they are null.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * Implements ButterKnife's ViewBinder contract for the fragment type or any subclass of it, so one
 * binder serves every T that extends the fragment.
 */
public class RSMAssociateAvailFragment$$ViewBinder<T extends RSMAssociateAvailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order, from the week header row down to the three plain views;
   * source is the root to search, and finder decides how to search it. Every lookup is required,
   * so the first ID the layout lacks ends the method with an error: fields assigned before it stay
   * set, and later ones are left untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single holder is reused for each found view, so each pair of lines reads a view and then
    // assigns it.
    View view;
    // The quoted text is only a label that ButterKnife uses in its error message; it should keep
    // matching the fragment's field name so a failure points to the right field.
    view = finder.findRequiredView(source, R.id.week_dates_ll, "field 'mWeekDatesLL'");
    // castView converts the found view to the field's type, LinearLayout here, which is inferred
    // from the assignment. A layout element of an incompatible type fails at this point rather
    // than later inside the fragment.
    target.mWeekDatesLL = finder.castView(view, R.id.week_dates_ll, "field 'mWeekDatesLL'");
    view = finder.findRequiredView(source, R.id.baseAvailabilityLL, "field 'mBaseAvailLL'");
    target.mBaseAvailLL = finder.castView(view, R.id.baseAvailabilityLL, "field 'mBaseAvailLL'");
    view = finder.findRequiredView(source, R.id.preferredAvailabilityLL, "field 'mPrefAvailLL'");
    target.mPrefAvailLL = finder.castView(view, R.id.preferredAvailabilityLL, "field 'mPrefAvailLL'");
    view = finder.findRequiredView(source, R.id.onCallAvailabilityLL, "field 'mOnCallAvailLL'");
    target.mOnCallAvailLL = finder.castView(view, R.id.onCallAvailabilityLL, "field 'mOnCallAvailLL'");
    // Fourteen base slot TextViews follow, two per weekday from Sunday to Saturday. Slot 1 and
    // slot 2 hold the first and second time range that the fragment writes for that day.
    view = finder.findRequiredView(source, R.id.tv_base_sun1, "field 'mBaseSun1TV'");
    target.mBaseSun1TV = finder.castView(view, R.id.tv_base_sun1, "field 'mBaseSun1TV'");
    view = finder.findRequiredView(source, R.id.tv_base_sun2, "field 'mBaseSun2TV'");
    target.mBaseSun2TV = finder.castView(view, R.id.tv_base_sun2, "field 'mBaseSun2TV'");
    view = finder.findRequiredView(source, R.id.tv_base_mon1, "field 'mBaseMon1TV'");
    target.mBaseMon1TV = finder.castView(view, R.id.tv_base_mon1, "field 'mBaseMon1TV'");
    view = finder.findRequiredView(source, R.id.tv_base_mon2, "field 'mBaseMon2TV'");
    target.mBaseMon2TV = finder.castView(view, R.id.tv_base_mon2, "field 'mBaseMon2TV'");
    view = finder.findRequiredView(source, R.id.tv_base_tue1, "field 'mBaseTue1TV'");
    target.mBaseTue1TV = finder.castView(view, R.id.tv_base_tue1, "field 'mBaseTue1TV'");
    view = finder.findRequiredView(source, R.id.tv_base_tue2, "field 'mBaseTue2TV'");
    target.mBaseTue2TV = finder.castView(view, R.id.tv_base_tue2, "field 'mBaseTue2TV'");
    view = finder.findRequiredView(source, R.id.tv_base_wed1, "field 'mBaseWed1TV'");
    target.mBaseWed1TV = finder.castView(view, R.id.tv_base_wed1, "field 'mBaseWed1TV'");
    view = finder.findRequiredView(source, R.id.tv_base_wed2, "field 'mBaseWed2TV'");
    target.mBaseWed2TV = finder.castView(view, R.id.tv_base_wed2, "field 'mBaseWed2TV'");
    view = finder.findRequiredView(source, R.id.tv_base_thu1, "field 'mBaseThu1TV'");
    target.mBaseThu1TV = finder.castView(view, R.id.tv_base_thu1, "field 'mBaseThu1TV'");
    view = finder.findRequiredView(source, R.id.tv_base_thu2, "field 'mBaseThu2TV'");
    target.mBaseThu2TV = finder.castView(view, R.id.tv_base_thu2, "field 'mBaseThu2TV'");
    view = finder.findRequiredView(source, R.id.tv_base_fri1, "field 'mBaseFri1TV'");
    target.mBaseFri1TV = finder.castView(view, R.id.tv_base_fri1, "field 'mBaseFri1TV'");
    view = finder.findRequiredView(source, R.id.tv_base_fri2, "field 'mBaseFri2TV'");
    target.mBaseFri2TV = finder.castView(view, R.id.tv_base_fri2, "field 'mBaseFri2TV'");
    view = finder.findRequiredView(source, R.id.tv_base_sat1, "field 'mBaseSat1TV'");
    target.mBaseSat1TV = finder.castView(view, R.id.tv_base_sat1, "field 'mBaseSat1TV'");
    view = finder.findRequiredView(source, R.id.tv_base_sat2, "field 'mBaseSat2TV'");
    target.mBaseSat2TV = finder.castView(view, R.id.tv_base_sat2, "field 'mBaseSat2TV'");
    // The preferred row follows the same two-per-day pattern, ordered Sunday through Saturday.
    view = finder.findRequiredView(source, R.id.tv_pref_sun1, "field 'mPrefSun1TV'");
    target.mPrefSun1TV = finder.castView(view, R.id.tv_pref_sun1, "field 'mPrefSun1TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_sun2, "field 'mPrefSun2TV'");
    target.mPrefSun2TV = finder.castView(view, R.id.tv_pref_sun2, "field 'mPrefSun2TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_mon1, "field 'mPrefMon1TV'");
    target.mPrefMon1TV = finder.castView(view, R.id.tv_pref_mon1, "field 'mPrefMon1TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_mon2, "field 'mPrefMon2TV'");
    target.mPrefMon2TV = finder.castView(view, R.id.tv_pref_mon2, "field 'mPrefMon2TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_tue1, "field 'mPrefTue1TV'");
    target.mPrefTue1TV = finder.castView(view, R.id.tv_pref_tue1, "field 'mPrefTue1TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_tue2, "field 'mPrefTue2TV'");
    target.mPrefTue2TV = finder.castView(view, R.id.tv_pref_tue2, "field 'mPrefTue2TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_wed1, "field 'mPrefWed1TV'");
    target.mPrefWed1TV = finder.castView(view, R.id.tv_pref_wed1, "field 'mPrefWed1TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_wed2, "field 'mPrefWed2TV'");
    target.mPrefWed2TV = finder.castView(view, R.id.tv_pref_wed2, "field 'mPrefWed2TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_thu1, "field 'mPrefThu1TV'");
    target.mPrefThu1TV = finder.castView(view, R.id.tv_pref_thu1, "field 'mPrefThu1TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_thu2, "field 'mPrefThu2TV'");
    target.mPrefThu2TV = finder.castView(view, R.id.tv_pref_thu2, "field 'mPrefThu2TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_fri1, "field 'mPrefFri1TV'");
    target.mPrefFri1TV = finder.castView(view, R.id.tv_pref_fri1, "field 'mPrefFri1TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_fri2, "field 'mPrefFri2TV'");
    target.mPrefFri2TV = finder.castView(view, R.id.tv_pref_fri2, "field 'mPrefFri2TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_sat1, "field 'mPrefSat1TV'");
    target.mPrefSat1TV = finder.castView(view, R.id.tv_pref_sat1, "field 'mPrefSat1TV'");
    view = finder.findRequiredView(source, R.id.tv_pref_sat2, "field 'mPrefSat2TV'");
    target.mPrefSat2TV = finder.castView(view, R.id.tv_pref_sat2, "field 'mPrefSat2TV'");
    // The on-call row follows the same two-per-day pattern, ordered Sunday through Saturday.
    view = finder.findRequiredView(source, R.id.tv_oncall_sun1, "field 'mOnCallSun1TV'");
    target.mOnCallSun1TV = finder.castView(view, R.id.tv_oncall_sun1, "field 'mOnCallSun1TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_sun2, "field 'mOnCallSun2TV'");
    target.mOnCallSun2TV = finder.castView(view, R.id.tv_oncall_sun2, "field 'mOnCallSun2TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_mon1, "field 'mOnCallMon1TV'");
    target.mOnCallMon1TV = finder.castView(view, R.id.tv_oncall_mon1, "field 'mOnCallMon1TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_mon2, "field 'mOnCallMon2TV'");
    target.mOnCallMon2TV = finder.castView(view, R.id.tv_oncall_mon2, "field 'mOnCallMon2TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_tue1, "field 'mOnCallTue1TV'");
    target.mOnCallTue1TV = finder.castView(view, R.id.tv_oncall_tue1, "field 'mOnCallTue1TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_tue2, "field 'mOnCallTue2TV'");
    target.mOnCallTue2TV = finder.castView(view, R.id.tv_oncall_tue2, "field 'mOnCallTue2TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_wed1, "field 'mOnCallWed1TV'");
    target.mOnCallWed1TV = finder.castView(view, R.id.tv_oncall_wed1, "field 'mOnCallWed1TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_wed2, "field 'mOnCallWed2TV'");
    target.mOnCallWed2TV = finder.castView(view, R.id.tv_oncall_wed2, "field 'mOnCallWed2TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_thu1, "field 'mOnCallThu1TV'");
    target.mOnCallThu1TV = finder.castView(view, R.id.tv_oncall_thu1, "field 'mOnCallThu1TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_thu2, "field 'mOnCallThu2TV'");
    target.mOnCallThu2TV = finder.castView(view, R.id.tv_oncall_thu2, "field 'mOnCallThu2TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_fri1, "field 'mOnCallFri1TV'");
    target.mOnCallFri1TV = finder.castView(view, R.id.tv_oncall_fri1, "field 'mOnCallFri1TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_fri2, "field 'mOnCallFri2TV'");
    target.mOnCallFri2TV = finder.castView(view, R.id.tv_oncall_fri2, "field 'mOnCallFri2TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_sat1, "field 'mOnCallSat1TV'");
    target.mOnCallSat1TV = finder.castView(view, R.id.tv_oncall_sat1, "field 'mOnCallSat1TV'");
    view = finder.findRequiredView(source, R.id.tv_oncall_sat2, "field 'mOnCallSat2TV'");
    target.mOnCallSat2TV = finder.castView(view, R.id.tv_oncall_sat2, "field 'mOnCallSat2TV'");
    // These three fields are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.baseView, "field 'mBaseView'");
    target.mBaseView = view;
    view = finder.findRequiredView(source, R.id.preferredView, "field 'mPrefView'");
    target.mPrefView = view;
    view = finder.findRequiredView(source, R.id.onCallView, "field 'mOnCallView'");
    target.mOnCallView = view;
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment stops holding references
   * to the views. Any use of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.mWeekDatesLL = null;
    target.mBaseAvailLL = null;
    target.mPrefAvailLL = null;
    target.mOnCallAvailLL = null;
    target.mBaseSun1TV = null;
    target.mBaseSun2TV = null;
    target.mBaseMon1TV = null;
    target.mBaseMon2TV = null;
    target.mBaseTue1TV = null;
    target.mBaseTue2TV = null;
    target.mBaseWed1TV = null;
    target.mBaseWed2TV = null;
    target.mBaseThu1TV = null;
    target.mBaseThu2TV = null;
    target.mBaseFri1TV = null;
    target.mBaseFri2TV = null;
    target.mBaseSat1TV = null;
    target.mBaseSat2TV = null;
    target.mPrefSun1TV = null;
    target.mPrefSun2TV = null;
    target.mPrefMon1TV = null;
    target.mPrefMon2TV = null;
    target.mPrefTue1TV = null;
    target.mPrefTue2TV = null;
    target.mPrefWed1TV = null;
    target.mPrefWed2TV = null;
    target.mPrefThu1TV = null;
    target.mPrefThu2TV = null;
    target.mPrefFri1TV = null;
    target.mPrefFri2TV = null;
    target.mPrefSat1TV = null;
    target.mPrefSat2TV = null;
    target.mOnCallSun1TV = null;
    target.mOnCallSun2TV = null;
    target.mOnCallMon1TV = null;
    target.mOnCallMon2TV = null;
    target.mOnCallTue1TV = null;
    target.mOnCallTue2TV = null;
    target.mOnCallWed1TV = null;
    target.mOnCallWed2TV = null;
    target.mOnCallThu1TV = null;
    target.mOnCallThu2TV = null;
    target.mOnCallFri1TV = null;
    target.mOnCallFri2TV = null;
    target.mOnCallSat1TV = null;
    target.mOnCallSat2TV = null;
    // The plain views are cleared last, matching their position in bind.
    target.mBaseView = null;
    target.mPrefView = null;
    target.mOnCallView = null;
  }
}
