/*
 * Finds the six views of a task row by id and assigns them to the holder's fields. The adapter
 * writes the task name and both durations into the TextViews and rebuilds shiftBlock's children on
 * every bind. Each lookup fails, citing the quoted field name, if its id is missing from the row
 * layout, so the layout must keep all six ids.
 */
package com.valmeza.android.storemanager.schedule.activitybasedview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMActivityBasedTaskAdapter$RSMTaskViewHolder$$ViewBinder<T extends RSMActivityBasedTaskAdapter.RSMTaskViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
    target.tvTaskName = finder.castView(view, R.id.tv_task_name, "field 'tvTaskName'");
    view = finder.findRequiredView(source, R.id.associate_ll, "field 'associateLl'");
    target.associateLl = finder.castView(view, R.id.associate_ll, "field 'associateLl'");
    // shiftBlock is the container that the adapter empties and refills with one block view per
    // shift.
    view = finder.findRequiredView(source, R.id.shiftBlock, "field 'shiftBlock'");
    target.shiftBlock = finder.castView(view, R.id.shiftBlock, "field 'shiftBlock'");
    view = finder.findRequiredView(source, R.id.tv_task_duration, "field 'tvTaskDuration'");
    target.tvTaskDuration = finder.castView(view, R.id.tv_task_duration, "field 'tvTaskDuration'");
    view = finder.findRequiredView(source, R.id.tv_shorts_duration, "field 'tvShortsDuration'");
    target.tvShortsDuration = finder.castView(view, R.id.tv_shorts_duration, "field 'tvShortsDuration'");
    view = finder.findRequiredView(source, R.id.shift_ll, "field 'shiftLl'");
    target.shiftLl = finder.castView(view, R.id.shift_ll, "field 'shiftLl'");
  }

  /**
   * Clears every field so the holder no longer references the row's views once unbound.
   */
  @Override public void unbind(T target) {
    target.tvTaskName = null;
    target.associateLl = null;
    target.shiftBlock = null;
    target.tvTaskDuration = null;
    target.tvShortsDuration = null;
    target.shiftLl = null;
  }
}
