/*
 * Binds the six views of one open-shift task row to the fields of RSMViewHolder: the start, end,
 * duration and task text fields, plus the add and delete task buttons. findRequiredView requires
 * each id to be present in the row layout, and castView assigns the view to its field's type. The
 * holder's constructor calls bind before it touches any of these fields.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMViewOpenShiftDetails$RSMOpenShiftAdapter$RSMViewHolder$$ViewBinder<T extends RSMViewOpenShiftDetails.RSMOpenShiftAdapter.RSMViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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

    /**
     * Only the six field references are cleared; the views themselves are left as they are.
     */
    @Override
    public void unbind(T target) {
        target.mStartTimeET = null;
        target.mEndTimeEt = null;
        target.mDurationTV = null;
        target.mTaskET = null;
        target.mAddTaskBtn = null;
        target.mDelTaskBtn = null;
    }
}
