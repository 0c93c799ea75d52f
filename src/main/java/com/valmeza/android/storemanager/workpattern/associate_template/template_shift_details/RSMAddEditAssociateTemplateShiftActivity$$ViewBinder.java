/*
 * Looks up each view that RSMAddEditAssociateTemplateShiftActivity needs in the given source,
 * casts it to the field's type and stores it on the target. It also routes clicks on the close
 * button to onCloseBtnClick. unbind clears the same nine fields.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddEditAssociateTemplateShiftActivity$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details.RSMAddEditAssociateTemplateShiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws, with the quoted field description in its message, when the id
    // is absent from source. A layout lacking any of these ids therefore fails the whole bind
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTemplateShiftTabLayout'");
    target.mTemplateShiftTabLayout = finder.castView(view, R.id.tabs, "field 'mTemplateShiftTabLayout'");
    // The close button backs both a field and a click method, so one lookup serves both and its
    // description names each.
    view = finder.findRequiredView(source, R.id.btnTemplateShiftTabClose, "field 'mTemplateShiftCloseBtn' and method 'onCloseBtnClick'");
    target.mTemplateShiftCloseBtn = finder.castView(view, R.id.btnTemplateShiftTabClose, "field 'mTemplateShiftCloseBtn'");
    // DebouncingOnClickListener drops clicks that follow too closely on one just handled, so a
    // quick double tap reaches onCloseBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseBtnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.templateShiftViewPager, "field 'templateShiftViewPager'");
    target.templateShiftViewPager = finder.castView(view, R.id.templateShiftViewPager, "field 'templateShiftViewPager'");
    view = finder.findRequiredView(source, R.id.tvUserImage, "field 'tvUserImage'");
    target.tvUserImage = finder.castView(view, R.id.tvUserImage, "field 'tvUserImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tvStaffgroup, "field 'tvStaffgroup'");
    target.tvStaffgroup = finder.castView(view, R.id.tvStaffgroup, "field 'tvStaffgroup'");
    view = finder.findRequiredView(source, R.id.tvRotaion, "field 'tvRotaion'");
    target.tvRotaion = finder.castView(view, R.id.tvRotaion, "field 'tvRotaion'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.detailsLL, "field 'detailsLL'");
    target.detailsLL = finder.castView(view, R.id.detailsLL, "field 'detailsLL'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the bound views; the close button's
    // listener is not removed here.
    target.mTemplateShiftTabLayout = null;
    target.mTemplateShiftCloseBtn = null;
    target.templateShiftViewPager = null;
    target.tvUserImage = null;
    target.tv_name = null;
    target.tvStaffgroup = null;
    target.tvRotaion = null;
    target.tvDate = null;
    target.detailsLL = null;
  }
}
