/*
 * Connects the merge fragment's layout to its fields and click handlers. bind looks up each view
 * in source, stores it cast in the matching field of the target, and attaches a debounced click
 * listener to it. The four radio buttons all call onRadioButtonClick with the clicked button,
 * while each picker and each button calls its own no-argument handler. unbind clears the ten field
 * references again, so the fragment can use those fields only between bind and unbind.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsMergeFragment$$ViewBinder<T extends RSMShiftDetailsMergeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup; each block finds the view, fills the target
    // field, then puts the listener on that same view.
    View view;
    // findRequiredView throws if the layout has no view with this id, and the error names the
    // field and method given in the text argument, so layout ids and fragment fields must stay in
    // step.
    view = finder.findRequiredView(source, R.id.rbMergeOpenShiftStart, "field 'mMergeOpenShiftStartRB' and method 'onRadioButtonClick'");
    target.mMergeOpenShiftStartRB = finder.castView(view, R.id.rbMergeOpenShiftStart, "field 'mMergeOpenShiftStartRB'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked view into a RadioButton, which lets one handler serve all
        // four radio buttons and tell them apart by id.
        target.onRadioButtonClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbMergeOpenShiftEnd, "field 'mMergeOpenShiftEndRB' and method 'onRadioButtonClick'");
    target.mMergeOpenShiftEndRB = finder.castView(view, R.id.rbMergeOpenShiftEnd, "field 'mMergeOpenShiftEndRB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbMergeSchShiftStart, "field 'mMergeSchShiftStartRB' and method 'onRadioButtonClick'");
    target.mMergeSchShiftStartRB = finder.castView(view, R.id.rbMergeSchShiftStart, "field 'mMergeSchShiftStartRB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbMergeSchShiftEnd, "field 'mMergeSchShiftEndRB' and method 'onRadioButtonClick'");
    target.mMergeSchShiftEndRB = finder.castView(view, R.id.rbMergeSchShiftEnd, "field 'mMergeSchShiftEndRB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
      }
    });
    // The pickers are EditText fields but are used like buttons; each one gets its own handler
    // rather than the shared radio handler.
    view = finder.findRequiredView(source, R.id.spinnerMergeSchShiftStart, "field 'mMergeSchShiftStartSpinner' and method 'onSchStartClick'");
    target.mMergeSchShiftStartSpinner = finder.castView(view, R.id.spinnerMergeSchShiftStart, "field 'mMergeSchShiftStartSpinner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchStartClick();
      }
    });
    view = finder.findRequiredView(source, R.id.spinnerMergeSchShiftEnd, "field 'mMergeSchShiftEndSpinner' and method 'onSchEndClick'");
    target.mMergeSchShiftEndSpinner = finder.castView(view, R.id.spinnerMergeSchShiftEnd, "field 'mMergeSchShiftEndSpinner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchEndClick();
      }
    });
    view = finder.findRequiredView(source, R.id.spinnerMergeOpenShiftStart, "field 'mMergeOpenShiftStartSpinner' and method 'onOpenStartClick'");
    target.mMergeOpenShiftStartSpinner = finder.castView(view, R.id.spinnerMergeOpenShiftStart, "field 'mMergeOpenShiftStartSpinner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenStartClick();
      }
    });
    view = finder.findRequiredView(source, R.id.spinnerMergeOpenShiftEnd, "field 'mMergeOpenShiftEndSpinner' and method 'onOpenEndClick'");
    target.mMergeOpenShiftEndSpinner = finder.castView(view, R.id.spinnerMergeOpenShiftEnd, "field 'mMergeOpenShiftEndSpinner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenEndClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_merge_shift, "field 'mMergeShiftSaveBtn' and method 'onCancelBtnClick'");
    target.mMergeShiftSaveBtn = finder.castView(view, R.id.btn_cancel_merge_shift, "field 'mMergeShiftSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_merge_shift, "field 'mMergeShiftCancelBtn' and method 'onSaveBtnClick'");
    target.mMergeShiftCancelBtn = finder.castView(view, R.id.btn_save_merge_shift, "field 'mMergeShiftCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMergeOpenShiftStartRB = null;
    target.mMergeOpenShiftEndRB = null;
    target.mMergeSchShiftStartRB = null;
    target.mMergeSchShiftEndRB = null;
    target.mMergeSchShiftStartSpinner = null;
    target.mMergeSchShiftEndSpinner = null;
    target.mMergeOpenShiftStartSpinner = null;
    target.mMergeOpenShiftEndSpinner = null;
    target.mMergeShiftSaveBtn = null;
    target.mMergeShiftCancelBtn = null;
  }
}
