/*
 * Wires each view field of RSMShiftListPhoneAdapter.RSMViewHolder to the view with the matching id
 * under the source view, and clears those fields on unbind. ButterKnife.bind in the holder's
 * constructor leads here. Because every lookup is required, a layout missing any of the thirteen
 * ids makes binding fail instead of leaving a null field.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftListPhoneAdapter$RSMViewHolder$$ViewBinder<T extends RSMShiftListPhoneAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view by id, using the quoted field description in the error raised when it
   * is absent, and then castView converts it to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch variable for each lookup before its result is stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.leaveRequestLL, "field 'leaveRequestLL'");
    target.leaveRequestLL = finder.castView(view, R.id.leaveRequestLL, "field 'leaveRequestLL'");
    view = finder.findRequiredView(source, R.id.tvTimeOff, "field 'tvTimeOff'");
    target.tvTimeOff = finder.castView(view, R.id.tvTimeOff, "field 'tvTimeOff'");
    view = finder.findRequiredView(source, R.id.tvLeaveRequestType, "field 'tvLeaveRequestType'");
    target.tvLeaveRequestType = finder.castView(view, R.id.tvLeaveRequestType, "field 'tvLeaveRequestType'");
    view = finder.findRequiredView(source, R.id.releasedSharedLL, "field 'releasedSharedLL'");
    target.releasedSharedLL = finder.castView(view, R.id.releasedSharedLL, "field 'releasedSharedLL'");
    view = finder.findRequiredView(source, R.id.tvReleasedShared, "field 'tvReleasedShared'");
    target.tvReleasedShared = finder.castView(view, R.id.tvReleasedShared, "field 'tvReleasedShared'");
    view = finder.findRequiredView(source, R.id.shiftLL, "field 'shiftLL'");
    target.shiftLL = finder.castView(view, R.id.shiftLL, "field 'shiftLL'");
    view = finder.findRequiredView(source, R.id.tv_schedule_timing, "field 'tv_schedule_timing'");
    target.tv_schedule_timing = finder.castView(view, R.id.tv_schedule_timing, "field 'tv_schedule_timing'");
    view = finder.findRequiredView(source, R.id.img_alert, "field 'img_alert'");
    target.img_alert = finder.castView(view, R.id.img_alert, "field 'img_alert'");
    view = finder.findRequiredView(source, R.id.img_note, "field 'img_note'");
    target.img_note = finder.castView(view, R.id.img_note, "field 'img_note'");
    view = finder.findRequiredView(source, R.id.img_advertised, "field 'img_advertised'");
    target.img_advertised = finder.castView(view, R.id.img_advertised, "field 'img_advertised'");
    view = finder.findRequiredView(source, R.id.tv_associate_duration, "field 'tv_associate_duration'");
    target.tv_associate_duration = finder.castView(view, R.id.tv_associate_duration, "field 'tv_associate_duration'");
    view = finder.findRequiredView(source, R.id.storeTimingLL, "field 'storeTimingLL'");
    target.storeTimingLL = finder.castView(view, R.id.storeTimingLL, "field 'storeTimingLL'");
    // separatorView is declared as a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.separatorView, "field 'separatorView'");
    target.separatorView = view;
  }

  /**
   * Nulls the same thirteen fields that bind sets, so the holder no longer references the views.
   * They must not be used again until bind runs.
   */
  @Override
  public void unbind(T target) {
    target.leaveRequestLL = null;
    target.tvTimeOff = null;
    target.tvLeaveRequestType = null;
    target.releasedSharedLL = null;
    target.tvReleasedShared = null;
    target.shiftLL = null;
    target.tv_schedule_timing = null;
    target.img_alert = null;
    target.img_note = null;
    target.img_advertised = null;
    target.tv_associate_duration = null;
    target.storeTimingLL = null;
    target.separatorView = null;
  }
}
