/*
 * Binds the split-shift fragment's annotated fields and handlers to views in its inflated layout,
 * and later clears those fields. bind looks up each required view in source, casts it into the
 * matching field on target, and attaches listeners that forward to the fragment's methods. Each of
 * the six radio buttons gets both a checked-change listener and a click listener. unbind nulls
 * every field that bind set. The fragment reaches this code through ButterKnife.bind(this,
 * rootView), which passes its inner root view as source.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T may be the fragment or any subclass of it, because bind only touches the fields and handler
 * methods that the fragment declares.
 */
public class RSMShiftDetailsSplitPhoneFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMShiftDetailsSplitPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up and assigns each view in the same order as its field is listed here, so the first
   * missing id stops binding at that view and leaves the later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch reference reused for every lookup; each block reassigns it before casting and
    // attaching listeners.
    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // and methods that needed it, for that error message.
    view = finder.findRequiredView(source, R.id.splitFirstShitTime, "field 'mFirstShiftTimeTV'");
    target.mFirstShiftTimeTV = finder.castView(view, R.id.splitFirstShitTime, "field 'mFirstShiftTimeTV'");
    view = finder.findRequiredView(source, R.id.splitSecShitTime, "field 'mSecShiftTimeTV'");
    target.mSecShiftTimeTV = finder.castView(view, R.id.splitSecShitTime, "field 'mSecShiftTimeTV'");
    // The left assignee field is bound as a view that takes clicks rather than typing; a click
    // opens the associate picker through onEtLeftAssignClick.
    view = finder.findRequiredView(source, R.id.et_left_assign, "field 'mLeftAssign' and method 'onEtLeftAssignClick'");
    target.mLeftAssign = finder.castView(view, R.id.et_left_assign, "field 'mLeftAssign'");
    // ButterKnife's debouncing base class suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onEtLeftAssignClick(clickedView);
        }
      });
    // On a tap, CompoundButton toggles its checked state, which fires the checked-change listener,
    // before it runs the click listener, so onLeftAssignRadioBtnClick runs before
    // onRadioButtonClick.
    view = finder.findRequiredView(source, R.id.rb_left_assign, "field 'mLeftAssignRB', method 'onLeftAssignRadioBtnClick', and method 'onRadioButtonClick'");
    target.mLeftAssignRB = finder.castView(view, R.id.rb_left_assign, "field 'mLeftAssignRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // isChecked is ignored, so the forwarded method also runs when this button becomes
        // unchecked, not only when it becomes checked.
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onLeftAssignRadioBtnClick();
        }
      });
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          // castParam casts the clicked view to RadioButton for the handler's parameter; the names
          // and indexes only feed the error text if the cast fails.
          target.onRadioButtonClick(
            finder.<RadioButton>castParam(clickedView, "doClick", 0, "onRadioButtonClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.et_right_assign, "field 'mRightAssign' and method 'onEtRightAssignClick'");
    target.mRightAssign = finder.castView(view, R.id.et_right_assign, "field 'mRightAssign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onEtRightAssignClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_right_assign, "field 'mRightAssignRB', method 'onRightAssignRadioBtnClick', and method 'onRadioButtonClick'");
    target.mRightAssignRB = finder.castView(view, R.id.rb_right_assign, "field 'mRightAssignRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onRightAssignRadioBtnClick();
        }
      });
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onRadioButtonClick(
            finder.<RadioButton>castParam(clickedView, "doClick", 0, "onRadioButtonClick", 0));
        }
      });
    // The open-shift and trim buttons follow the same two-listener pattern; here the click handler
    // also clears the assignee text, which the checked-change handler does not.
    view = finder.findRequiredView(source, R.id.rbCreateOpenShiftLeft, "field 'mLeftCreateOpenShiftRB', method 'onCreateOpenShiftClickLeft', and method 'onRadioButtonClick'");
    target.mLeftCreateOpenShiftRB = finder.castView(view, R.id.rbCreateOpenShiftLeft, "field 'mLeftCreateOpenShiftRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onCreateOpenShiftClickLeft();
        }
      });
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onRadioButtonClick(
            finder.<RadioButton>castParam(clickedView, "doClick", 0, "onRadioButtonClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rbCreateOpenShiftRight, "field 'mRightCreateOpenShiftRB', method 'onCreateOpenShiftClickRight', and method 'onRadioButtonClick'");
    target.mRightCreateOpenShiftRB = finder.castView(view, R.id.rbCreateOpenShiftRight, "field 'mRightCreateOpenShiftRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onCreateOpenShiftClickRight();
        }
      });
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onRadioButtonClick(
            finder.<RadioButton>castParam(clickedView, "doClick", 0, "onRadioButtonClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rbTrimShiftLeft, "field 'mLeftTrimShiftRB', method 'onTrimShiftLeftClick', and method 'onRadioButtonClick'");
    target.mLeftTrimShiftRB = finder.castView(view, R.id.rbTrimShiftLeft, "field 'mLeftTrimShiftRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onTrimShiftLeftClick();
        }
      });
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onRadioButtonClick(
            finder.<RadioButton>castParam(clickedView, "doClick", 0, "onRadioButtonClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rbTrimShiftRight, "field 'mRightTrimShiftRB', method 'onTrimShiftRightClick', and method 'onRadioButtonClick'");
    target.mRightTrimShiftRB = finder.castView(view, R.id.rbTrimShiftRight, "field 'mRightTrimShiftRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onTrimShiftRightClick();
        }
      });
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onRadioButtonClick(
            finder.<RadioButton>castParam(clickedView, "doClick", 0, "onRadioButtonClick", 0));
        }
      });
    // The save and cancel buttons take plain debounced clicks with no argument, since their
    // handlers need no view.
    view = finder.findRequiredView(source, R.id.split_shift_btn_save, "field 'mSplitShiftSaveBtn' and method 'onSaveClick'");
    target.mSplitShiftSaveBtn = finder.castView(view, R.id.split_shift_btn_save, "field 'mSplitShiftSaveBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onSaveClick();
        }
      });
    view = finder.findRequiredView(source, R.id.split_shift_btn_cancel, "field 'mSplitShiftCancelBtn' and method 'onCancelClick'");
    target.mSplitShiftCancelBtn = finder.castView(view, R.id.split_shift_btn_cancel, "field 'mSplitShiftCancelBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onCancelClick();
        }
      });
    // progressText and durationSplitter get no listeners here; the fragment sets the splitter's
    // update listener itself after binding.
    view = finder.findRequiredView(source, R.id.progressText, "field 'progressText'");
    target.progressText = finder.castView(view, R.id.progressText, "field 'progressText'");
    view = finder.findRequiredView(source, R.id.duration_splitter, "field 'durationSplitter'");
    target.durationSplitter = finder.castView(view, R.id.duration_splitter, "field 'durationSplitter'");
  }

  /**
   * Nulls the same fields that bind assigned, in the same order. The listeners attached to the
   * views are not removed; only the fragment's references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.mFirstShiftTimeTV = null;
    target.mSecShiftTimeTV = null;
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
    target.progressText = null;
    target.durationSplitter = null;
  }
}
