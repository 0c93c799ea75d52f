/*
 * Connects RSMAddAvailSelectHoursFragment to its inflated layout. bind looks up each required view
 * by id, stores the layouts, radio buttons and radio group in the fragment's fields, and routes
 * clicks from the three type buttons, the done button and the cancel button to the fragment's
 * handlers. unbind clears the stored fields so the fragment no longer holds those views.
 */
package com.valmeza.android.storemanager.requestcalendar.addavail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddAvailSelectHoursFragment$$ViewBinder<T extends RSMAddAvailSelectHoursFragment>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when the id is absent from source, and the quoted text names
   * the field or method the view was wanted for, so a layout without one of these ids fails here
   * at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_body_AV, "field 'mAvailLayout'");
    target.mAvailLayout = finder.castView(view, R.id.ll_body_AV, "field 'mAvailLayout'");
    view = finder.findRequiredView(source, R.id.ll_body_PF, "field 'mPrefLayout'");
    target.mPrefLayout = finder.castView(view, R.id.ll_body_PF, "field 'mPrefLayout'");
    view = finder.findRequiredView(source, R.id.ll_body_SO, "field 'mSubOnlyLayout'");
    target.mSubOnlyLayout = finder.castView(view, R.id.ll_body_SO, "field 'mSubOnlyLayout'");
    // The three type buttons share one handler; castParam casts the clicked view to RadioButton,
    // the parameter type of onRadioButtonClicked, before the call.
    view = finder.findRequiredView(source, R.id.rb_base, "field 'mBaseButton' and method 'onRadioButtonClicked'");
    target.mBaseButton = finder.castView(view, R.id.rb_base, "field 'mBaseButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRadioButtonClicked(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rb_preferred, "field 'mPreferredButton' and method 'onRadioButtonClicked'");
    target.mPreferredButton = finder.castView(view, R.id.rb_preferred, "field 'mPreferredButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRadioButtonClicked(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rb_on_call, "field 'mOnCallButton' and method 'onRadioButtonClicked'");
    target.mOnCallButton = finder.castView(view, R.id.rb_on_call, "field 'mOnCallButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRadioButtonClicked(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClicked", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rg_avail_types, "field 'mAvailTypesGroup'");
    target.mAvailTypesGroup = finder.castView(view, R.id.rg_avail_types, "field 'mAvailTypesGroup'");
    // The done and cancel buttons get click listeners but no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.btn_done, "method 'OnDoneButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnDoneButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelButtonClicked();
        }
      });
  }

  /**
   * Only fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mAvailLayout = null;
    target.mPrefLayout = null;
    target.mSubOnlyLayout = null;
    target.mBaseButton = null;
    target.mPreferredButton = null;
    target.mOnCallButton = null;
    target.mAvailTypesGroup = null;
  }
}
