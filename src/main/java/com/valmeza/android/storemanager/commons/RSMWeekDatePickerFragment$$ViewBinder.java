/*
 * Binds the seven weekday-header TextView fields of a RSMWeekDatePickerFragment to views in its
 * inflated layout by resource id, and clears them again. bind has to run on that layout before the
 * fragment writes day names into these fields, and unbind sets all seven back to null.
 */
package com.valmeza.android.storemanager.commons;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMWeekDatePickerFragment$$ViewBinder<T extends RSMWeekDatePickerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view by id, failing with the quoted field description if the layout lacks
   * it, then casts it to the field's TextView type; the id tvDayFourth feeds the field
   * mDayForthTV.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDayFirst, "field 'mDayFirstTV'");
    target.mDayFirstTV = finder.castView(view, R.id.tvDayFirst, "field 'mDayFirstTV'");
    view = finder.findRequiredView(source, R.id.tvDaySecond, "field 'mDaySecondTV'");
    target.mDaySecondTV = finder.castView(view, R.id.tvDaySecond, "field 'mDaySecondTV'");
    view = finder.findRequiredView(source, R.id.tvDayThird, "field 'mDayThirdTV'");
    target.mDayThirdTV = finder.castView(view, R.id.tvDayThird, "field 'mDayThirdTV'");
    view = finder.findRequiredView(source, R.id.tvDayFourth, "field 'mDayForthTV'");
    target.mDayForthTV = finder.castView(view, R.id.tvDayFourth, "field 'mDayForthTV'");
    view = finder.findRequiredView(source, R.id.tvDayFifth, "field 'mDayFifthTV'");
    target.mDayFifthTV = finder.castView(view, R.id.tvDayFifth, "field 'mDayFifthTV'");
    view = finder.findRequiredView(source, R.id.tvDaySixth, "field 'mDaySixthTV'");
    target.mDaySixthTV = finder.castView(view, R.id.tvDaySixth, "field 'mDaySixthTV'");
    view = finder.findRequiredView(source, R.id.tvDaySeven, "field 'mDaySevenTV'");
    target.mDaySevenTV = finder.castView(view, R.id.tvDaySeven, "field 'mDaySevenTV'");
  }

  /**
   * Nulls the same seven fields so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.mDayFirstTV = null;
    target.mDaySecondTV = null;
    target.mDayThirdTV = null;
    target.mDayForthTV = null;
    target.mDayFifthTV = null;
    target.mDaySixthTV = null;
    target.mDaySevenTV = null;
  }
}
