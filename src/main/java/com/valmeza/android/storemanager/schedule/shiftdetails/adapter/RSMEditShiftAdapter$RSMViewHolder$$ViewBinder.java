/*
 * Binds the six views of one shift row to the holder's fields by resource id, and clears those
 * fields again. bind looks up each view in the source and casts it to the field's type. unbind
 * sets every field back to null so the holder no longer refers to the views.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMEditShiftAdapter$RSMViewHolder$$ViewBinder<T extends RSMEditShiftAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is absent from the inflated layout. The
    // quoted field name is used in that error message.
    view = finder.findRequiredView(source, R.id.et_start_time, "field 'mStartTimeET'");
    target.mStartTimeET = finder.castView(view, R.id.et_start_time, "field 'mStartTimeET'");
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'mEndTimeEt'");
    target.mEndTimeEt = finder.castView(view, R.id.et_end_time, "field 'mEndTimeEt'");
    view = finder.findRequiredView(source, R.id.et_duration, "field 'mDurationTV'");
    target.mDurationTV = finder.castView(view, R.id.et_duration, "field 'mDurationTV'");
    view = finder.findRequiredView(source, R.id.et_task, "field 'mTaskET'");
    target.mTaskET = finder.castView(view, R.id.et_task, "field 'mTaskET'");
    view = finder.findRequiredView(source, R.id.btn_add_task, "field 'mAddTaskBtn'");
    target.mAddTaskBtn = finder.castView(view, R.id.btn_add_task, "field 'mAddTaskBtn'");
    view = finder.findRequiredView(source, R.id.btn_del_task, "field 'mDelTaskBtn'");
    target.mDelTaskBtn = finder.castView(view, R.id.btn_del_task, "field 'mDelTaskBtn'");
  }

  @Override
  public void unbind(T target) {
    // The fields must be bound again before the holder's views are used.
    target.mStartTimeET = null;
    target.mEndTimeEt = null;
    target.mDurationTV = null;
    target.mTaskET = null;
    target.mAddTaskBtn = null;
    target.mDelTaskBtn = null;
  }
}
