/*
 * Fills the six view fields of an add-shift row holder and clears them again. bind finds each id
 * under source through finder, which stops with the quoted field description if the layout lacks
 * that view, then casts it to EditText or ImageButton; unbind nulls the same six fields so the
 * holder no longer references the views.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

// ButterKnife looks this binder up by its class name
public class RSMAddShiftAdapter$RSMViewHolder$$ViewBinder<T extends RSMAddShiftAdapter.RSMViewHolder>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Runs from ButterKnife.bind in the holder's constructor, after the row layout is inflated, so
     * all six ids must already be present under source.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mStartTimeET = finder.<EditText>castView((View) finder.findRequiredView(
                source, R.id.et_start_time, "field 'mStartTimeET'"), R.id.et_start_time,
                "field 'mStartTimeET'");
        target.mEndtTimeEt = finder.<EditText>castView((View) finder.findRequiredView(
                source, R.id.et_end_time, "field 'mEndtTimeEt'"), R.id.et_end_time,
                "field 'mEndtTimeEt'");
        target.mDurationET = finder.<EditText>castView((View) finder.findRequiredView(
                source, R.id.et_duration, "field 'mDurationET'"), R.id.et_duration,
                "field 'mDurationET'");
        target.mTaskET = finder.<EditText>castView((View) finder.findRequiredView(
                source, R.id.et_task, "field 'mTaskET'"), R.id.et_task,
                "field 'mTaskET'");
        target.mAddTaskBtn = finder.<ImageButton>castView((View) finder.findRequiredView(
                source, R.id.btn_add_task, "field 'mAddTaskBtn'"), R.id.btn_add_task,
                "field 'mAddTaskBtn'");
        target.mDelTaskBtn = finder.<ImageButton>castView((View) finder.findRequiredView(
                source, R.id.btn_del_task, "field 'mDelTaskBtn'"), R.id.btn_del_task,
                "field 'mDelTaskBtn'");
    }

    /**
     * Sets every field bound above back to null, one for one with bind.
     */
    @Override
    public void unbind(final T target) {
        target.mStartTimeET = null;
        target.mEndtTimeEt = null;
        target.mDurationET = null;
        target.mTaskET = null;
        target.mAddTaskBtn = null;
        target.mDelTaskBtn = null;
    }
}
