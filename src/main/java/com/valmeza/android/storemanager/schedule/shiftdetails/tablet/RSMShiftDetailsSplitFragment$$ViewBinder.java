/*
 * Connects the split-shift layout to its fragment. bind looks up each view by resource id, casts
 * it into the matching field of the target and attaches listeners that forward taps and check
 * changes to the fragment's handler methods; unbind sets the same fields back to null. Each of the
 * six radio buttons gets two listeners: a check-change listener that calls a per-button method,
 * and a click listener that calls the shared onRadioButtonClick. A tap that changes a button's
 * checked state therefore reaches both handlers.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.android.storemanager.customviews.MultiSlider;
import com.reflexisinc.reflexissm41.R;

/**
 * Generic over the fragment type, so subclasses can use the same binder. It writes the fragment's
 * fields directly, which is why those fields are package-private rather than private.
 */
public class RSMShiftDetailsSplitFragment$$ViewBinder<T extends RSMShiftDetailsSplitFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view being searched. Each lookup carries a description so that a missing id
   * stops binding with an error naming the field, which means every id bound here must exist in
   * the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splitFirstShitTime, "field 'mFirstShiftTimeTV'");
    target.mFirstShiftTimeTV = finder.castView(view, R.id.splitFirstShitTime, "field 'mFirstShiftTimeTV'");
    view = finder.findRequiredView(source, R.id.splitSecShitTime, "field 'mSecShiftTimeTV'");
    target.mSecShiftTimeTV = finder.castView(view, R.id.splitSecShitTime, "field 'mSecShiftTimeTV'");
    // The description names both the field and the click handler, so an error for a missing view
    // mentions both.
    view = finder.findRequiredView(source, R.id.tvShiftSplitAt, "field 'mSplitShiftTimeTV' and method 'onSplitAtClick'");
    target.mSplitShiftTimeTV = finder.castView(view, R.id.tvShiftSplitAt, "field 'mSplitShiftTimeTV'");
    // Debounced: a repeated tap arriving before the previous click has been handled is dropped, so
    // the time picker in onSplitAtClick is not opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSplitAtClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_left_assign, "field 'mLeftAssign' and method 'onEtLeftAssignClick'");
    target.mLeftAssign = finder.castView(view, R.id.et_left_assign, "field 'mLeftAssign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onEtLeftAssignClick(view);
      }
    });
    // This view feeds a field and two handler methods, so its lookup description lists all three.
    view = finder.findRequiredView(source, R.id.rb_left_assign, "field 'mLeftAssignRB', method 'onLeftAssignRadioBtnClick', and method 'onRadioButtonClick'");
    target.mLeftAssignRB = finder.castView(view, R.id.rb_left_assign, "field 'mLeftAssignRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onLeftAssignRadioBtnClick();
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to RadioButton for the shared handler. If the cast
        // fails, the error names the listener method and the parameter positions involved.
        target.onRadioButtonClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.et_right_assign, "field 'mRightAssign' and method 'onEtRightAssignClick'");
    target.mRightAssign = finder.castView(view, R.id.et_right_assign, "field 'mRightAssign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onEtRightAssignClick(view);
      }
    });
    // Same field, check-change and click wiring as the left assign button, applied to the right
    // side.
    view = finder.findRequiredView(source, R.id.rb_right_assign, "field 'mRightAssignRB', method 'onRightAssignRadioBtnClick', and method 'onRadioButtonClick'");
    target.mRightAssignRB = finder.castView(view, R.id.rb_right_assign, "field 'mRightAssignRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRightAssignRadioBtnClick();
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioButtonClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
      }
    });
    // Same two-listener pattern; here the check-change handler disables the left person field
    // instead of enabling it.
    view = finder.findRequiredView(source, R.id.rbCreateOpenShiftLeft, "field 'mLeftCreateOpenShiftRB', method 'onCreateOpenShiftClickLeft', and method 'onRadioButtonClick'");
    target.mLeftCreateOpenShiftRB = finder.castView(view, R.id.rbCreateOpenShiftLeft, "field 'mLeftCreateOpenShiftRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCreateOpenShiftClickLeft();
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioButtonClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbCreateOpenShiftRight, "field 'mRightCreateOpenShiftRB', method 'onCreateOpenShiftClickRight', and method 'onRadioButtonClick'");
    target.mRightCreateOpenShiftRB = finder.castView(view, R.id.rbCreateOpenShiftRight, "field 'mRightCreateOpenShiftRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCreateOpenShiftClickRight();
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioButtonClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
      }
    });
    // The trim buttons follow the open-shift buttons: the check-change handler disables the person
    // field on its side, and the shared click handler also clears the shown name.
    view = finder.findRequiredView(source, R.id.rbTrimShiftLeft, "field 'mLeftTrimShiftRB', method 'onTrimShiftLeftClick', and method 'onRadioButtonClick'");
    target.mLeftTrimShiftRB = finder.castView(view, R.id.rbTrimShiftLeft, "field 'mLeftTrimShiftRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTrimShiftLeftClick();
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioButtonClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.rbTrimShiftRight, "field 'mRightTrimShiftRB', method 'onTrimShiftRightClick', and method 'onRadioButtonClick'");
    target.mRightTrimShiftRB = finder.castView(view, R.id.rbTrimShiftRight, "field 'mRightTrimShiftRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTrimShiftRightClick();
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioButtonClick(finder.<RadioButton>castParam(p0, "doClick", 0, "onRadioButtonClick", 0));
      }
    });
    // The save button is the only path to submitting the split: onSaveClick leads to validation
    // and the server request.
    view = finder.findRequiredView(source, R.id.split_shift_btn_save, "field 'mSplitShiftSaveBtn' and method 'onSaveClick'");
    target.mSplitShiftSaveBtn = finder.castView(view, R.id.split_shift_btn_save, "field 'mSplitShiftSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.split_shift_btn_cancel, "field 'mSplitShiftCancelBtn' and method 'onCancelClick'");
    target.mSplitShiftCancelBtn = finder.castView(view, R.id.split_shift_btn_cancel, "field 'mSplitShiftCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // The last four views are bound as fields only. The slider's value listener is attached later
    // by the fragment in onCreateView, not here.
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.progressText, "field 'progressText'");
    target.progressText = finder.castView(view, R.id.progressText, "field 'progressText'");
    view = finder.findRequiredView(source, R.id.startTimeText, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.startTimeText, "field 'startTimeText'");
    view = finder.findRequiredView(source, R.id.endTimeText, "field 'endTimeText'");
    target.endTimeText = finder.castView(view, R.id.endTimeText, "field 'endTimeText'");
  }

  /**
   * Nulls exactly the seventeen fields that bind assigned, so the fragment keeps no references to
   * these views afterwards. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mFirstShiftTimeTV = null;
    target.mSecShiftTimeTV = null;
    target.mSplitShiftTimeTV = null;
    target.mLeftAssign = null;
    target.mLeftAssignRB = null;
    target.mRightAssign = null;
    target.mRightAssignRB = null;
    target.mLeftCreateOpenShiftRB = null;
    target.mRightCreateOpenShiftRB = null;
    target.mLeftTrimShiftRB = null;
    target.mRightTrimShiftRB = null;
    target.mSplitShiftSaveBtn = null;
    target.mSplitShiftCancelBtn = null;
    target.seekBar = null;
    target.progressText = null;
    target.startTimeText = null;
    target.endTimeText = null;
  }
}
