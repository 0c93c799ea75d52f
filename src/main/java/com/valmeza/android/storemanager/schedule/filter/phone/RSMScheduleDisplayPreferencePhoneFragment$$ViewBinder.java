/*
 * Connects the display-preference screen's list, minor toggle, saved-name label, saved-name list
 * and scroll view to the fields of RSMScheduleDisplayPreferencePhoneFragment. Only the saved-name
 * label gets a click handler, which opens or closes the saved list. unbind sets all five fields
 * back to null.
 */
package com.valmeza.android.storemanager.schedule.filter.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleDisplayPreferencePhoneFragment$$ViewBinder<T extends RSMScheduleDisplayPreferencePhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and field spellings must match the layout and the fragment's field exactly, since the
    // view is looked up by this id and assigned to this field.
    view = finder.findRequiredView(source, R.id.assocaite_list, "field 'mAssocaitelist'");
    target.mAssocaitelist = finder.castView(view, R.id.assocaite_list, "field 'mAssocaitelist'");
    view = finder.findRequiredView(source, R.id.minorToggle, "field 'minorToggle'");
    target.minorToggle = finder.castView(view, R.id.minorToggle, "field 'minorToggle'");
    view = finder.findRequiredView(source, R.id.saved_sort_drop_down_tv, "field 'mSavedPreferenceDropdownTV' and method 'onSavedFilterClick'");
    target.mSavedPreferenceDropdownTV = finder.castView(view, R.id.saved_sort_drop_down_tv, "field 'mSavedPreferenceDropdownTV'");
    // The debouncing listener ignores a second quick tap, so one burst of taps starts only one
    // fetch of saved preferences.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSavedFilterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.saved_preference_list, "field 'savedPreferenceRV'");
    target.savedPreferenceRV = finder.castView(view, R.id.saved_preference_list, "field 'savedPreferenceRV'");
    view = finder.findRequiredView(source, R.id.preferenceSV, "field 'preferenceSV'");
    target.preferenceSV = finder.castView(view, R.id.preferenceSV, "field 'preferenceSV'");
  }

  /**
   * After unbind, any callback that reaches these views, such as a late network response, finds
   * null fields.
   */
  @Override public void unbind(T target) {
    target.mAssocaitelist = null;
    target.minorToggle = null;
    target.mSavedPreferenceDropdownTV = null;
    target.savedPreferenceRV = null;
    target.preferenceSV = null;
  }
}
