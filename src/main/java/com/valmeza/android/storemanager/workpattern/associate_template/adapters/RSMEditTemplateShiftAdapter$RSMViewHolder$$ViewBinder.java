/*
 * Wires the six widgets of one shift row to the fields of RSMEditTemplateShiftAdapter's view
 * holder. bind looks up each view by resource id in the source through ButterKnife's Finder, casts
 * it to the field's widget type and stores it. unbind sets the same six fields back to null. The
 * holder's constructor reaches bind through ButterKnife.bind, and its fields can be read only
 * after that.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMEditTemplateShiftAdapter$RSMViewHolder$$ViewBinder<T extends RSMEditTemplateShiftAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the row layout lacks the id,
    // and castView fails when the view found is not an EditText.
    target.mStartTimeET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_start_time, "field 'mStartTimeET'"), R.id.et_start_time, "field 'mStartTimeET'");
    target.mEndTimeEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_end_time, "field 'mEndTimeEt'"), R.id.et_end_time, "field 'mEndTimeEt'");
    target.mDurationTV = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_duration, "field 'mDurationTV'"), R.id.et_duration, "field 'mDurationTV'");
    target.mTaskET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_task, "field 'mTaskET'"), R.id.et_task, "field 'mTaskET'");
    // The two buttons go through the same lookup, but they are cast to ImageButton.
    target.mAddTaskBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_add_task, "field 'mAddTaskBtn'"), R.id.btn_add_task, "field 'mAddTaskBtn'");
    target.mDelTaskBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_del_task, "field 'mDelTaskBtn'"), R.id.btn_del_task, "field 'mDelTaskBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field bind set, so the holder keeps no views; the fields must not be read again
    // until the next bind.
    target.mStartTimeET = null;
    target.mEndTimeEt = null;
    target.mDurationTV = null;
    target.mTaskET = null;
    target.mAddTaskBtn = null;
    target.mDelTaskBtn = null;
  }
}
