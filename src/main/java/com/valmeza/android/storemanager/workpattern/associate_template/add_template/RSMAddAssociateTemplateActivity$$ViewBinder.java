/*
 * Binds the add-associate-template screen's views to the activity's fields and wires their clicks
 * to its handler methods. bind looks up each view in the source, stores the view in the target's
 * field where one exists, and attaches a click listener that calls the matching target method.
 * unbind clears only the field references. The target's fields and handler methods must therefore
 * be visible to this class.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.add_template;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddAssociateTemplateActivity$$ViewBinder<T extends RSMAddAssociateTemplateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this description in the message, when the layout lacks the id,
    // so a missing view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.etEmployee, "field 'etEmployee' and method 'onClickEmployee'");
    target.etEmployee = finder.castView(view, R.id.etEmployee, "field 'etEmployee'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the employee
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmployee();
      }
    });
    view = finder.findRequiredView(source, R.id.etEffectiveDate, "field 'etEffectiveDate' and method 'onEffectiveDateClick'");
    target.etEffectiveDate = finder.castView(view, R.id.etEffectiveDate, "field 'etEffectiveDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEffectiveDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etEndDate, "field 'etEndDate' and method 'onEndDateClick'");
    target.etEndDate = finder.castView(view, R.id.etEndDate, "field 'etEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etRotations, "field 'etRotations' and method 'onRotationsClick'");
    target.etRotations = finder.castView(view, R.id.etRotations, "field 'etRotations'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etWorkPatterns, "field 'etWorkPatterns' and method 'onClickWorkPatterns'");
    target.etWorkPatterns = finder.castView(view, R.id.etWorkPatterns, "field 'etWorkPatterns'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWorkPatterns();
      }
    });
    // The error label is bound as a field only; it gets no click handler.
    target.tv_WorkPatternError = finder.castView(finder.findRequiredView(source, R.id.tv_WorkPatternError, "field 'tv_WorkPatternError'"), R.id.tv_WorkPatternError, "field 'tv_WorkPatternError'");
    // The three buttons get click handlers but no fields, which is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners stay attached to the views.
    target.etEmployee = null;
    target.etEffectiveDate = null;
    target.etEndDate = null;
    target.etRotations = null;
    target.etWorkPatterns = null;
    target.tv_WorkPatternError = null;
  }
}
