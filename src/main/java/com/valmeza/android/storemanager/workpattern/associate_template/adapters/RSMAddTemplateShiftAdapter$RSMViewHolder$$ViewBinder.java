/*
 * Binds the six views of one shift row in the add-shift layout to the matching fields of the
 * adapter's view holder, and clears those fields again. bind looks up each view by resource id,
 * casts it to its widget type and assigns it. unbind sets the same six fields back to null.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAddTemplateShiftAdapter$RSMViewHolder$$ViewBinder<T extends RSMAddTemplateShiftAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is fetched as required. The text argument names the holder field, so that a
    // missing view or a wrong widget type reports which field failed.
    View view;
    view = finder.findRequiredView(source, R.id.et_start_time, "field 'mStartTimeET'");
    target.mStartTimeET = (EditText) finder.castView(view, R.id.et_start_time, "field 'mStartTimeET'");
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'mEndtTimeEt'");
    target.mEndtTimeEt = (EditText) finder.castView(view, R.id.et_end_time, "field 'mEndtTimeEt'");
    view = finder.findRequiredView(source, R.id.et_duration, "field 'mDurationET'");
    target.mDurationET = (EditText) finder.castView(view, R.id.et_duration, "field 'mDurationET'");
    view = finder.findRequiredView(source, R.id.et_task, "field 'mTaskET'");
    target.mTaskET = (EditText) finder.castView(view, R.id.et_task, "field 'mTaskET'");
    view = finder.findRequiredView(source, R.id.btn_add_task, "field 'mAddTaskBtn'");
    target.mAddTaskBtn = (ImageButton) finder.castView(view, R.id.btn_add_task, "field 'mAddTaskBtn'");
    view = finder.findRequiredView(source, R.id.btn_del_task, "field 'mDelTaskBtn'");
    target.mDelTaskBtn = (ImageButton) finder.castView(view, R.id.btn_del_task, "field 'mDelTaskBtn'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the holder stop referencing the row's views once they are released.
    target.mStartTimeET = null;
    target.mEndtTimeEt = null;
    target.mDurationET = null;
    target.mTaskET = null;
    target.mAddTaskBtn = null;
    target.mDelTaskBtn = null;
  }
}
