/*
 * Wires the add-shift-template screen's views to the activity's fields and handlers through
 * ButterKnife. bind resolves each view id inside source with the Finder, stores the cast view in
 * the matching field of target, and, for interactive views, attaches a listener that forwards to a
 * handler on the activity. Click handlers use DebouncingOnClickListener, and the start and end
 * radio buttons send their check changes to one shared handler per group, which branches on the
 * button's id. unbind clears the same twenty-seven fields that bind sets, so the activity stops
 * holding view references once it is unbound.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.add_shift_template;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound lets bind and unbind assign the activity's package-private fields directly, which
 * works because both classes sit in the same package.
 */
public class RSMAddShiftTemplateActivity$$ViewBinder<T extends RSMAddShiftTemplateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every view that needs both a field and a listener, so each listener is set on
    // exactly the instance just stored in the field.
    View view;
    // findRequiredView reports an error carrying this description when the id is not found under
    // source, so a layout without btn_close stops binding here instead of leaving a null field.
    // The text names both the field and the method so that error points at the annotations
    // involved.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onBtnCloseClicked'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on close reaches
    // onBtnCloseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClicked();
      }
    });
    // Views with no handler are found and cast in one expression; no listener is set on etName,
    // etStaffGroup or applicableDaysRV here, and the staff group click listener is installed later
    // by the activity's onCreate.
    target.etName = finder.castView((View) finder.findRequiredView(source, R.id.etName, "field 'etName'"), R.id.etName, "field 'etName'");
    target.etStaffGroup = finder.castView((View) finder.findRequiredView(source, R.id.etStaffGroup, "field 'etStaffGroup'"), R.id.etStaffGroup, "field 'etStaffGroup'");
    target.applicableDaysRV = finder.castView((View) finder.findRequiredView(source, R.id.applicableDaysRV, "field 'applicableDaysRV'"), R.id.applicableDaysRV, "field 'applicableDaysRV'");
    // First of the two start-mode buttons; both go to setStartTimeCheckGroupBy, which keeps them
    // mutually exclusive by unchecking the other one.
    view = finder.findRequiredView(source, R.id.eventBasedShiftStartRB, "field 'eventBasedShiftStartRB' and method 'setStartTimeCheckGroupBy'");
    target.eventBasedShiftStartRB = finder.castView(view, R.id.eventBasedShiftStartRB, "field 'eventBasedShiftStartRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The check listener fires on both check and uncheck, and the boolean p1 is dropped, so
        // the handler re-reads isChecked itself. castParam narrows p0 to RadioButton, and the
        // strings name the listener method and target method for the error raised if that cast
        // fails.
        target.setStartTimeCheckGroupBy(
          finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setStartTimeCheckGroupBy", 0));
      }
    });
    // The step buttons only change the offset while event-based start is checked; that guard lives
    // in the handler, not in this binding.
    view = finder.findRequiredView(source, R.id.decrementStartEventTimeIV, "field 'decrementStartEventTimeIV' and method 'onDecrementStartEventTimeIVClick'");
    target.decrementStartEventTimeIV = finder.castView(view, R.id.decrementStartEventTimeIV, "field 'decrementStartEventTimeIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDecrementStartEventTimeIVClick();
      }
    });
    // Tapping the offset field opens a picker through the handler rather than relying on text
    // entry.
    view = finder.findRequiredView(source, R.id.startEventTimeTV, "field 'startEventTimeTV' and method 'onShiftStartEventDurationPickerETClick'");
    target.startEventTimeTV = finder.castView(view, R.id.startEventTimeTV, "field 'startEventTimeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShiftStartEventDurationPickerETClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementStartEventTimeIV, "field 'incrementStartEventTimeIV' and method 'onIncrementStartEventTimeIVClick'");
    target.incrementStartEventTimeIV = finder.castView(view, R.id.incrementStartEventTimeIV, "field 'incrementStartEventTimeIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncrementStartEventTimeIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shiftStartModifierET, "field 'shiftStartModifierET' and method 'onShiftStartModifierETClick'");
    target.shiftStartModifierET = finder.castView(view, R.id.shiftStartModifierET, "field 'shiftStartModifierET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because the handler anchors its drop-down popup to it.
        target.onShiftStartModifierETClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shiftStartEventET, "field 'shiftStartEventET' and method 'onShiftStartEventETClick'");
    target.shiftStartEventET = finder.castView(view, R.id.shiftStartEventET, "field 'shiftStartEventET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShiftStartEventETClick(p0);
      }
    });
    // Second start-mode button; unlike the event-based one, checking it makes the first shift row
    // editable and enables the start time picker field.
    view = finder.findRequiredView(source, R.id.durationPickerShiftStartRB, "field 'durationPickerShiftStartRB' and method 'setStartTimeCheckGroupBy'");
    target.durationPickerShiftStartRB = finder.castView(view, R.id.durationPickerShiftStartRB, "field 'durationPickerShiftStartRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setStartTimeCheckGroupBy(
          finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setStartTimeCheckGroupBy", 0));
      }
    });
    // The handler ignores the tap unless durationPickerShiftStartRB is checked.
    view = finder.findRequiredView(source, R.id.shiftStartTimePickerET, "field 'shiftStartTimePickerET' and method 'onShiftStartTimePickerETClick'");
    target.shiftStartTimePickerET = finder.castView(view, R.id.shiftStartTimePickerET, "field 'shiftStartTimePickerET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShiftStartTimePickerETClick();
      }
    });
    // First of three end-mode buttons, all routed to setEndTimeCheckGroupBy, which unchecks the
    // other two when one becomes checked.
    view = finder.findRequiredView(source, R.id.eventBasedShiftEndRB, "field 'eventBasedShiftEndRB' and method 'setEndTimeCheckGroupBy'");
    target.eventBasedShiftEndRB = finder.castView(view, R.id.eventBasedShiftEndRB, "field 'eventBasedShiftEndRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setEndTimeCheckGroupBy(
          finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setEndTimeCheckGroupBy", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.decrementEndEventTimeIV, "field 'decrementEndEventTimeIV' and method 'onDecrementEndEventTimeIVClick'");
    target.decrementEndEventTimeIV = finder.castView(view, R.id.decrementEndEventTimeIV, "field 'decrementEndEventTimeIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDecrementEndEventTimeIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.endEventTimeTV, "field 'endEventTimeTV' and method 'onShiftEndEventDurationPickerETClick'");
    target.endEventTimeTV = finder.castView(view, R.id.endEventTimeTV, "field 'endEventTimeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShiftEndEventDurationPickerETClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementEndEventTimeIV, "field 'incrementEndEventTimeIV' and method 'onIncrementEndEventTimeIVClick'");
    target.incrementEndEventTimeIV = finder.castView(view, R.id.incrementEndEventTimeIV, "field 'incrementEndEventTimeIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncrementEndEventTimeIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shiftEndModifierET, "field 'shiftEndModifierET' and method 'onShiftEndModifierETClick'");
    target.shiftEndModifierET = finder.castView(view, R.id.shiftEndModifierET, "field 'shiftEndModifierET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShiftEndModifierETClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shiftEndEventET, "field 'shiftEndEventET' and method 'onShiftEndEventETClick'");
    target.shiftEndEventET = finder.castView(view, R.id.shiftEndEventET, "field 'shiftEndEventET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShiftEndEventETClick(p0);
      }
    });
    // Selecting clock-time end mode enables the end time picker field bound next.
    view = finder.findRequiredView(source, R.id.timePickerShiftEndRB, "field 'timePickerShiftEndRB' and method 'setEndTimeCheckGroupBy'");
    target.timePickerShiftEndRB = finder.castView(view, R.id.timePickerShiftEndRB, "field 'timePickerShiftEndRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setEndTimeCheckGroupBy(
          finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setEndTimeCheckGroupBy", 0));
      }
    });
    // The handler only opens a picker while timePickerShiftEndRB is checked.
    view = finder.findRequiredView(source, R.id.shiftEndTimePickerET, "field 'shiftEndTimePickerET' and method 'onShiftEndTimePickerETClick'");
    target.shiftEndTimePickerET = finder.castView(view, R.id.shiftEndTimePickerET, "field 'shiftEndTimePickerET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShiftEndTimePickerETClick();
      }
    });
    // Duration end mode; checking it sums the current row durations into endDurationTV.
    view = finder.findRequiredView(source, R.id.durationPickerShiftEndRB, "field 'durationPickerShiftEndRB' and method 'setEndTimeCheckGroupBy'");
    target.durationPickerShiftEndRB = finder.castView(view, R.id.durationPickerShiftEndRB, "field 'durationPickerShiftEndRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setEndTimeCheckGroupBy(
          finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setEndTimeCheckGroupBy", 0));
      }
    });
    // The duration step buttons act only while durationPickerShiftEndRB is checked and write the
    // result into the last shift row.
    view = finder.findRequiredView(source, R.id.decrementEndDurationIV, "field 'decrementEndDurationIV' and method 'onDecrementEndDurationIVClick'");
    target.decrementEndDurationIV = finder.castView(view, R.id.decrementEndDurationIV, "field 'decrementEndDurationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDecrementEndDurationIVClick();
      }
    });
    // The duration field opens a picker whose result also goes into the last shift row.
    view = finder.findRequiredView(source, R.id.endDurationTV, "field 'endDurationTV' and method 'onShiftEndDurationPickerETClick'");
    target.endDurationTV = finder.castView(view, R.id.endDurationTV, "field 'endDurationTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShiftEndDurationPickerETClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementEndDurationIV, "field 'incrementEndDurationIV' and method 'onIncrementEndDurationIVClick'");
    target.incrementEndDurationIV = finder.castView(view, R.id.incrementEndDurationIV, "field 'incrementEndDurationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncrementEndDurationIVClick();
      }
    });
    // Holds the shift rows; its adapter is attached later by setupShiftList and can be replaced by
    // refreshShiftRows.
    target.taskRV = finder.castView((View) finder.findRequiredView(source, R.id.taskRV, "field 'taskRV'"), R.id.taskRV, "field 'taskRV'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onBtnClearClicked'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClearClicked();
      }
    });
    // Save goes to onViewClicked, which validates the form before any post is made; the debouncing
    // listener helps keep a fast double tap from submitting twice.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnClose = null;
    target.etName = null;
    target.etStaffGroup = null;
    target.applicableDaysRV = null;
    target.eventBasedShiftStartRB = null;
    target.decrementStartEventTimeIV = null;
    target.startEventTimeTV = null;
    target.incrementStartEventTimeIV = null;
    target.shiftStartModifierET = null;
    target.shiftStartEventET = null;
    target.durationPickerShiftStartRB = null;
    target.shiftStartTimePickerET = null;
    target.eventBasedShiftEndRB = null;
    target.decrementEndEventTimeIV = null;
    target.endEventTimeTV = null;
    target.incrementEndEventTimeIV = null;
    target.shiftEndModifierET = null;
    target.shiftEndEventET = null;
    target.timePickerShiftEndRB = null;
    target.shiftEndTimePickerET = null;
    target.durationPickerShiftEndRB = null;
    target.decrementEndDurationIV = null;
    target.endDurationTV = null;
    target.incrementEndDurationIV = null;
    target.taskRV = null;
    target.btnClear = null;
    target.btnSave = null;
  }
}
