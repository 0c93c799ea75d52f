/*
 * Copies seven weekday header TextViews from an inflated picker layout into the target's fields,
 * and clears them again. bind looks up each id in source through the Finder, which fails with the
 * quoted field description when a required view is absent. It then casts the view to the field's
 * type. unbind sets the same seven fields back to null.
 */
package com.valmeza.android.storemanager.commons;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMDatePickerFragment$$ViewBinder<T extends RSMDatePickerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair does one lookup and one cast. The string names the target field, so a missing id or
   * a wrong view type can be traced to the field that needed it.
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
   * Drops the references bind assigned, in the same field order.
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
