/*
 * Connects a holiday row's label and card frame to the holiday holder's fields by their ids, and
 * nulls both fields on unbind.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRequestCalendarHolidayAdapter$ViewHolder$$ViewBinder<T extends RSMRequestCalendarHolidayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cal_holiday, "field 'mHolidayTV'");
    target.mHolidayTV = finder.castView(view, R.id.tv_cal_holiday, "field 'mHolidayTV'");
    view = finder.findRequiredView(source, R.id.holidayFrame, "field 'mHolidayFrameLayout'");
    target.mHolidayFrameLayout = finder.castView(view, R.id.holidayFrame, "field 'mHolidayFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mHolidayTV = null;
    target.mHolidayFrameLayout = null;
  }
}
