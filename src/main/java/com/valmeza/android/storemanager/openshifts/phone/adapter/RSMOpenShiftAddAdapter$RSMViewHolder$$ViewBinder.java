/*
 * Finds each view of one shift row by id and stores it in the matching field of the row holder,
 * then sets those fields back to null on unbind. Each lookup passes the field name, which goes
 * into the error raised when a required view is not in the layout.
 */
package com.valmeza.android.storemanager.openshifts.phone.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * Works for the row holder type or any subclass of it, so bound views land in the holder's
 * package-visible fields.
 */
public class RSMOpenShiftAddAdapter$RSMViewHolder$$ViewBinder<T extends RSMOpenShiftAddAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_start_time, "field 'mStartTimeET'");
    target.mStartTimeET = finder.castView(view, R.id.et_start_time, "field 'mStartTimeET'");
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'mEndTimeEt'");
    target.mEndTimeEt = finder.castView(view, R.id.et_end_time, "field 'mEndTimeEt'");
    view = finder.findRequiredView(source, R.id.et_duration, "field 'mDurationET'");
    target.mDurationET = finder.castView(view, R.id.et_duration, "field 'mDurationET'");
    view = finder.findRequiredView(source, R.id.et_task, "field 'mTaskET'");
    target.mTaskET = finder.castView(view, R.id.et_task, "field 'mTaskET'");
    view = finder.findRequiredView(source, R.id.ll_main_container, "field 'llMainContainer'");
    target.llMainContainer = finder.castView(view, R.id.ll_main_container, "field 'llMainContainer'");
    view = finder.findRequiredView(source, R.id.subContainerLL, "field 'subContainerLL'");
    target.subContainerLL = finder.castView(view, R.id.subContainerLL, "field 'subContainerLL'");
    view = finder.findRequiredView(source, R.id.llShiftTime, "field 'llShiftTime'");
    target.llShiftTime = finder.castView(view, R.id.llShiftTime, "field 'llShiftTime'");
    // The finish-line field is declared as a plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.viewFinishLine, "field 'viewFinishLine'");
    target.viewFinishLine = view;
    view = finder.findRequiredView(source, R.id.llTaskSelector, "field 'llTaskSelector'");
    target.llTaskSelector = finder.castView(view, R.id.llTaskSelector, "field 'llTaskSelector'");
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tvEndTime, "field 'tvEndTime'");
  }

  /**
   * Setting each field to null stops the holder from keeping references to views after the row is
   * torn down.
   */
  @Override public void unbind(T target) {
    target.mStartTimeET = null;
    target.mEndTimeEt = null;
    target.mDurationET = null;
    target.mTaskET = null;
    target.llMainContainer = null;
    target.subContainerLL = null;
    target.llShiftTime = null;
    target.viewFinishLine = null;
    target.llTaskSelector = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
