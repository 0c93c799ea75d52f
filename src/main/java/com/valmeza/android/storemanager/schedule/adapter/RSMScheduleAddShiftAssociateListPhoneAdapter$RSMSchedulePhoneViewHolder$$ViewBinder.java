/*
 * Binds an associate row of the add-shift associate list to its holder. bind assigns four text
 * views and the associate image to holder fields. It also attaches two click listeners: one on the
 * image, which calls onAssociateDetailsClick, and one on the schedule-details container, which
 * calls onScheduleDetailsClick. The listeners call back into the same holder instance, which is
 * why target is final. unbind nulls only the five view fields; the listeners stay on the views.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleAddShiftAssociateListPhoneAdapter$RSMSchedulePhoneViewHolder$$ViewBinder<T extends RSMScheduleAddShiftAssociateListPhoneAdapter.RSMSchedulePhoneViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_associate_name, "field 'tvAssociateName'");
    target.tvAssociateName = finder.castView(view, R.id.tv_associate_name, "field 'tvAssociateName'");
    view = finder.findRequiredView(source, R.id.tv_availbility_timing, "field 'tv_availbility_timing'");
    target.tv_availbility_timing = finder.castView(view, R.id.tv_availbility_timing, "field 'tv_availbility_timing'");
    view = finder.findRequiredView(source, R.id.tv_schedule_timing, "field 'tvScheduleTiming'");
    target.tvScheduleTiming = finder.castView(view, R.id.tv_schedule_timing, "field 'tvScheduleTiming'");
    view = finder.findRequiredView(source, R.id.tv_certifications, "field 'tvCertifications'");
    target.tvCertifications = finder.castView(view, R.id.tv_certifications, "field 'tvCertifications'");
    // The image id serves as both a field and a click target, so one lookup feeds the cast and the
    // listener below.
    view = finder.findRequiredView(source, R.id.img_associate, "field 'mAssociateImage' and method 'onAssociateDetailsClick'");
    target.mAssociateImage = finder.castView(view, R.id.img_associate, "field 'mAssociateImage'");
    // DebouncingOnClickListener is the ButterKnife listener that suppresses rapid repeated clicks,
    // so a double tap opens the associate details only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAssociateDetailsClick();
      }
    });
    // This container has no holder field; it is looked up only so a click handler can be attached
    // to it.
    view = finder.findRequiredView(source, R.id.llScheduleDetails, "method 'onScheduleDetailsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScheduleDetailsClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the fields assigned in bind; the click listeners registered there are not removed.
    target.tvAssociateName = null;
    target.tv_availbility_timing = null;
    target.tvScheduleTiming = null;
    target.tvCertifications = null;
    target.mAssociateImage = null;
  }
}
