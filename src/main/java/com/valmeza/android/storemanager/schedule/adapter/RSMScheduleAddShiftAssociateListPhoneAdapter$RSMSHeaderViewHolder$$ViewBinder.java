/*
 * Binds the three views of the header row of the add-shift associate list: the title, the
 * associate image and the subtitle. bind looks up each view by id in the source view with
 * findRequiredView, casts it to the holder field's type and assigns it. unbind sets the same three
 * fields back to null so the holder stops referring to those views.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleAddShiftAssociateListPhoneAdapter$RSMSHeaderViewHolder$$ViewBinder<T extends RSMScheduleAddShiftAssociateListPhoneAdapter.RSMSHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description of the field, which ButterKnife puts in the error it raises
    // when the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = finder.castView(view, R.id.tv_header_title, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.img_associate, "field 'ivAssociateImage'");
    target.ivAssociateImage = finder.castView(view, R.id.img_associate, "field 'ivAssociateImage'");
    view = finder.findRequiredView(source, R.id.tv_header_sub_title, "field 'tvHeaderSubTitle'");
    target.tvHeaderSubTitle = finder.castView(view, R.id.tv_header_sub_title, "field 'tvHeaderSubTitle'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared here, so this list must change whenever bind
    // gains or loses a view.
    target.tvHeaderTitle = null;
    target.ivAssociateImage = null;
    target.tvHeaderSubTitle = null;
  }
}
