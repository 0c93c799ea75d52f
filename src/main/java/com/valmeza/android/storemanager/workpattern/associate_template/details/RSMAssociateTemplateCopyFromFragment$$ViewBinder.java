/*
 * Binds the copy-from fragment's four text fields and two buttons to views in the inflated layout,
 * and sends each click through a debouncing listener to the matching fragment handler. bind looks
 * up each view with findRequiredView, casts it and stores it in the field before attaching the
 * listener. unbind nulls only the four fields and leaves the listeners on the views.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateCopyFromFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateCopyFromFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method this view serves, so a missing view can be
    // reported by name.
    view = finder.findRequiredView(source, R.id.etEmployee, "field 'etEmployee' and method 'onAssociateDropDownClick'");
    target.etEmployee = finder.castView(view, R.id.etEmployee, "field 'etEmployee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onAssociateDropDownClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etRotations, "field 'etRotations' and method 'onRotationsClick'");
    target.etRotations = finder.castView(view, R.id.etRotations, "field 'etRotations'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        // The rotations handler takes no argument, so the clicked view p0 is not passed on.
        target.onRotationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etTemplate, "field 'etTemplate' and method 'onTemplateDropDownClick'");
    target.etTemplate = finder.castView(view, R.id.etTemplate, "field 'etTemplate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onTemplateDropDownClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etMapTo, "field 'etMapTo' and method 'onMapToClick'");
    target.etMapTo = finder.castView(view, R.id.etMapTo, "field 'etMapTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onMapToClick(p0);
      }
    });
    // The buttons only get click handlers and are stored in no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClearClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy, "method 'onCopyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onCopyClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are released, and the view objects keep their click listeners.
    target.etEmployee = null;
    target.etRotations = null;
    target.etTemplate = null;
    target.etMapTo = null;
  }
}
