/*
 * Binds the three text views of a schedule alert row: the unit name, the error description and the
 * alert day. bind finds each view by id in the source, casts it and assigns it to the holder.
 * unbind nulls the same three fields.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleAlertAdapter$RSMViewHolder$$ViewBinder<T extends RSMScheduleAlertAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field if the alert row layout lacks this id.
    view = finder.findRequiredView(source, R.id.scheduleAlertUnitName, "field 'mSchAlertName'");
    target.mSchAlertName = finder.castView(view, R.id.scheduleAlertUnitName, "field 'mSchAlertName'");
    view = finder.findRequiredView(source, R.id.scheduleAlertErrorText, "field 'mSchAlertDesc'");
    target.mSchAlertDesc = finder.castView(view, R.id.scheduleAlertErrorText, "field 'mSchAlertDesc'");
    view = finder.findRequiredView(source, R.id.scheduleAlertTextDay, "field 'mScheduleAlertTextDay'");
    target.mScheduleAlertTextDay = finder.castView(view, R.id.scheduleAlertTextDay, "field 'mScheduleAlertTextDay'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the three fields assigned in bind.
    target.mSchAlertName = null;
    target.mSchAlertDesc = null;
    target.mScheduleAlertTextDay = null;
  }
}
