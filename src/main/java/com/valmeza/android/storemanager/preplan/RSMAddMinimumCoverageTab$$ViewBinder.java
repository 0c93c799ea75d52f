/*
 * Connects the minimum coverage tab's fields to the views of its layout and sends each view's
 * events to a handler method on the tab. bind looks up every view by resource id in the given
 * source and stores it in the matching field of the target. It then attaches a listener whose
 * callback casts the event's view argument and calls the target method. Radio buttons report check
 * changes; the edit texts, image steppers and buttons report debounced clicks; the associate count
 * field reports text changes. bind must run before the target reads any field, and unbind later
 * drops the view references.
 */
package com.valmeza.android.storemanager.preplan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Typed to the tab or a subclass; the binder sits in the tab's package, which is what lets it
 * assign the tab's package-private fields and call its package-private handlers directly.
 */
public class RSMAddMinimumCoverageTab$$ViewBinder<T extends RSMAddMinimumCoverageTab> implements ButterKnife.ViewBinder<T> {
  /**
   * The tab passes its inflated layout view as source, and the finder resolves every id below
   * against it; each listener captures this target, so events go to the instance that was bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each field assignment and listener attachment must
    // use it before the next lookup overwrites it.
    View view;
    // findRequiredView throws, with this description in the message, when the id is absent from
    // source, so every view listed here must exist in the inflated layout; the string serves only
    // that error text.
    view = finder.findRequiredView(source, R.id.task_start_time_rb, "field 'task_start_time_rb' and method 'onRadioButtonCheckChanged'");
    // castView casts to the field's declared type, RadioButton here, so a layout element of
    // another class fails at bind time rather than later in a handler.
    target.task_start_time_rb = finder.castView(view, R.id.task_start_time_rb, "field 'task_start_time_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam casts the CompoundButton argument to RadioButton; the method names and
          // indexes only label the error raised if that cast fails.
          target.onRadioButtonCheckChanged(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioButtonCheckChanged", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.task_start_event_rb, "field 'task_start_event_rb' and method 'onRadioButtonCheckChanged'");
    target.task_start_event_rb = finder.castView(view, R.id.task_start_event_rb, "field 'task_start_event_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onRadioButtonCheckChanged(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioButtonCheckChanged", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.task_start_duration_rb, "field 'task_start_duration_rb' and method 'onRadioButtonCheckChanged'");
    target.task_start_duration_rb = finder.castView(view, R.id.task_start_duration_rb, "field 'task_start_duration_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onRadioButtonCheckChanged(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioButtonCheckChanged", 0));
        }
      });
    // end_time_rb and duration_rb use the same handler as the start and end mode buttons; that
    // handler shows one of the two layouts that are bound near the end of this method.
    view = finder.findRequiredView(source, R.id.end_time_rb, "field 'end_time_rb' and method 'onRadioButtonCheckChanged'");
    target.end_time_rb = finder.castView(view, R.id.end_time_rb, "field 'end_time_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onRadioButtonCheckChanged(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioButtonCheckChanged", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.duration_rb, "field 'duration_rb' and method 'onRadioButtonCheckChanged'");
    target.duration_rb = finder.castView(view, R.id.duration_rb, "field 'duration_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onRadioButtonCheckChanged(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioButtonCheckChanged", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.task_end_time_rb, "field 'task_end_time_rb' and method 'onRadioButtonCheckChanged'");
    target.task_end_time_rb = finder.castView(view, R.id.task_end_time_rb, "field 'task_end_time_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onRadioButtonCheckChanged(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioButtonCheckChanged", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.task_end_duration_rb, "field 'task_end_duration_rb' and method 'onRadioButtonCheckChanged'");
    target.task_end_duration_rb = finder.castView(view, R.id.task_end_duration_rb, "field 'task_end_duration_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onRadioButtonCheckChanged(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioButtonCheckChanged", 0));
        }
      });
    // Of the ten radio buttons, same_as_event_rb and duration_anchor_rb go to
    // onEventDurationTypeChange instead of onRadioButtonCheckChanged; that handler tells the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.same_as_event_rb, "field 'same_as_event_rb' and method 'onEventDurationTypeChange'");
    target.same_as_event_rb = finder.castView(view, R.id.same_as_event_rb, "field 'same_as_event_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onEventDurationTypeChange(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onEventDurationTypeChange", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.task_end_event_rb, "field 'task_end_event_rb' and method 'onRadioButtonCheckChanged'");
    target.task_end_event_rb = finder.castView(view, R.id.task_end_event_rb, "field 'task_end_event_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onRadioButtonCheckChanged(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onRadioButtonCheckChanged", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.duration_anchor_rb, "field 'duration_anchor_rb' and method 'onEventDurationTypeChange'");
    target.duration_anchor_rb = finder.castView(view, R.id.duration_anchor_rb, "field 'duration_anchor_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onEventDurationTypeChange(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onEventDurationTypeChange", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.task_start_modifier_et, "field 'task_start_modifier_et' and method 'startModifierSelection'");
    target.task_start_modifier_et = finder.castView(view, R.id.task_start_modifier_et, "field 'task_start_modifier_et'");
    // DebouncingOnClickListener disables all of its instances on a click and re-enables them from
    // a task posted to the main thread, so a second tap that arrives before that task runs is
    // ignored on whichever debounced view it lands.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // startModifierSelection takes no argument, so no cast is made; the tab reads
          // task_start_modifier_et from its own field instead.
          target.startModifierSelection();
        }
      });
    view = finder.findRequiredView(source, R.id.task_start_anchor_event_et, "field 'task_start_anchor_event_et' and method 'onEventSelection'");
    target.task_start_anchor_event_et = finder.castView(view, R.id.task_start_anchor_event_et, "field 'task_start_anchor_event_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Four edit texts share onEventSelection, and passing the clicked view as an EditText
          // lets the handler choose the popup by its id.
          target.onEventSelection(
            finder.<EditText>castParam(p0, "doClick", 0, "onEventSelection", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.task_start_event_et, "field 'task_start_event_et' and method 'onEventSelection'");
    target.task_start_event_et = finder.castView(view, R.id.task_start_event_et, "field 'task_start_event_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEventSelection(
            finder.<EditText>castParam(p0, "doClick", 0, "onEventSelection", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.task_end_time_et, "field 'task_end_time_et' and method 'onEventEndTimeTapped'");
    target.task_end_time_et = finder.castView(view, R.id.task_end_time_et, "field 'task_end_time_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The start and end time handlers take no view, because each serves one fixed field.
          target.onEventEndTimeTapped();
        }
      });
    view = finder.findRequiredView(source, R.id.task_end_event_et, "field 'task_end_event_et' and method 'onEventSelection'");
    target.task_end_event_et = finder.castView(view, R.id.task_end_event_et, "field 'task_end_event_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEventSelection(
            finder.<EditText>castParam(p0, "doClick", 0, "onEventSelection", 0));
        }
      });
    // The three duration fields pass themselves to openDurationPicker, which decides from the id
    // which displayData value to write.
    view = finder.findRequiredView(source, R.id.task_end_duration_et, "field 'task_end_duration_et' and method 'openDurationPicker'");
    target.task_end_duration_et = finder.castView(view, R.id.task_end_duration_et, "field 'task_end_duration_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openDurationPicker(
            finder.<EditText>castParam(p0, "doClick", 0, "openDurationPicker", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.task_start_duration_et, "field 'task_start_duration_et' and method 'openDurationPicker'");
    target.task_start_duration_et = finder.castView(view, R.id.task_start_duration_et, "field 'task_start_duration_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openDurationPicker(
            finder.<EditText>castParam(p0, "doClick", 0, "openDurationPicker", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.task_end_modifier_et, "field 'task_end_modifier_et' and method 'endModifierSelection'");
    target.task_end_modifier_et = finder.castView(view, R.id.task_end_modifier_et, "field 'task_end_modifier_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.endModifierSelection();
        }
      });
    view = finder.findRequiredView(source, R.id.task_end_anchor_event_et, "field 'task_end_anchor_event_et' and method 'onEventSelection'");
    target.task_end_anchor_event_et = finder.castView(view, R.id.task_end_anchor_event_et, "field 'task_end_anchor_event_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEventSelection(
            finder.<EditText>castParam(p0, "doClick", 0, "onEventSelection", 0));
        }
      });
    // This field is bound through a text watcher rather than a click, so the count is pushed to
    // the tab on every edit.
    view = finder.findRequiredView(source, R.id.number_of_associate_et, "field 'number_of_associate_et' and method 'onNoOfEntered'");
    target.number_of_associate_et = finder.castView(view, R.id.number_of_associate_et, "field 'number_of_associate_et'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // TextWatcher requires beforeTextChanged and afterTextChanged, but both do nothing here;
        // only onTextChanged forwards the change.
        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

        }

        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          // Called on every change with no arguments, including setText calls made by the tab
          // itself; the handler reads the field's text again.
          target.onNoOfEntered();
        }

        @Override
        public void afterTextChanged(Editable p0) {
        }
      });
    view = finder.findRequiredView(source, R.id.task_start_time_et, "field 'task_start_time_et' and method 'onEventStartTimeTapped'");
    target.task_start_time_et = finder.castView(view, R.id.task_start_time_et, "field 'task_start_time_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEventStartTimeTapped();
        }
      });
    // The three decrease and three increase image views all go to two handlers that switch on the
    // clicked view's id, so each stepper needs its own id.
    view = finder.findRequiredView(source, R.id.decrease_start_duration_iv, "field 'decrease_start_duration_iv' and method 'onDecreaseDurationClick'");
    target.decrease_start_duration_iv = finder.castView(view, R.id.decrease_start_duration_iv, "field 'decrease_start_duration_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDecreaseDurationClick(
            finder.<ImageView>castParam(p0, "doClick", 0, "onDecreaseDurationClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.decrease_end_duration_iv, "field 'decrease_end_duration_iv' and method 'onDecreaseDurationClick'");
    target.decrease_end_duration_iv = finder.castView(view, R.id.decrease_end_duration_iv, "field 'decrease_end_duration_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDecreaseDurationClick(
            finder.<ImageView>castParam(p0, "doClick", 0, "onDecreaseDurationClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.increase_end_duration_iv, "field 'increase_end_duration_iv' and method 'onIncreaseDurationClick'");
    target.increase_end_duration_iv = finder.castView(view, R.id.increase_end_duration_iv, "field 'increase_end_duration_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onIncreaseDurationClick(
            finder.<ImageView>castParam(p0, "doClick", 0, "onIncreaseDurationClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.increase_start_duration_iv, "field 'increase_start_duration_iv' and method 'onIncreaseDurationClick'");
    target.increase_start_duration_iv = finder.castView(view, R.id.increase_start_duration_iv, "field 'increase_start_duration_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onIncreaseDurationClick(
            finder.<ImageView>castParam(p0, "doClick", 0, "onIncreaseDurationClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.decrease_duration_anchor_duration_iv, "field 'decrease_duration_anchor_duration_iv' and method 'onDecreaseDurationClick'");
    target.decrease_duration_anchor_duration_iv = finder.castView(view, R.id.decrease_duration_anchor_duration_iv, "field 'decrease_duration_anchor_duration_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDecreaseDurationClick(
            finder.<ImageView>castParam(p0, "doClick", 0, "onDecreaseDurationClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.increase_duration_anchor_duration_iv, "field 'increase_duration_anchor_duration_iv' and method 'onIncreaseDurationClick'");
    target.increase_duration_anchor_duration_iv = finder.castView(view, R.id.increase_duration_anchor_duration_iv, "field 'increase_duration_anchor_duration_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onIncreaseDurationClick(
            finder.<ImageView>castParam(p0, "doClick", 0, "onIncreaseDurationClick", 0));
        }
      });
    // The two containers get field bindings only, with no listener; the tab toggles their
    // visibility from its radio handler.
    view = finder.findRequiredView(source, R.id.end_event_ll, "field 'end_event_ll'");
    target.end_event_ll = finder.castView(view, R.id.end_event_ll, "field 'end_event_ll'");
    view = finder.findRequiredView(source, R.id.duration_event_ll, "field 'duration_event_ll'");
    target.duration_event_ll = finder.castView(view, R.id.duration_event_ll, "field 'duration_event_ll'");
    // duration_anchor_duration_et shares openDurationPicker with the task duration fields,
    // although it is bound after the layouts.
    view = finder.findRequiredView(source, R.id.duration_anchor_duration_et, "field 'duration_anchor_duration_et' and method 'openDurationPicker'");
    target.duration_anchor_duration_et = finder.castView(view, R.id.duration_anchor_duration_et, "field 'duration_anchor_duration_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openDurationPicker(
            finder.<EditText>castParam(p0, "doClick", 0, "openDurationPicker", 0));
        }
      });
    // Save, delete and clear each forward to the tab, which passes the action to its host
    // listener; only save runs a validation first.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveButtonClick'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDeleteClick();
        }
      });
    // btn_clear is looked up only so its click handler can be attached; with no field to fill
    // there is no castView, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClearButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClearButtonClick();
        }
      });
  }

  /**
   * Sets each of the 32 fields filled by bind back to null, so the target keeps no reference to
   * the old views; the listeners stay attached to those views and still point at the target.
   */
  @Override
  public void unbind(T target) {
    target.task_start_time_rb = null;
    target.task_start_event_rb = null;
    target.task_start_duration_rb = null;
    target.end_time_rb = null;
    target.duration_rb = null;
    target.task_end_time_rb = null;
    target.task_end_duration_rb = null;
    target.same_as_event_rb = null;
    target.task_end_event_rb = null;
    target.duration_anchor_rb = null;
    target.task_start_modifier_et = null;
    target.task_start_anchor_event_et = null;
    target.task_start_event_et = null;
    target.task_end_time_et = null;
    target.task_end_event_et = null;
    target.task_end_duration_et = null;
    target.task_start_duration_et = null;
    target.task_end_modifier_et = null;
    target.task_end_anchor_event_et = null;
    target.number_of_associate_et = null;
    target.task_start_time_et = null;
    target.decrease_start_duration_iv = null;
    target.decrease_end_duration_iv = null;
    target.increase_end_duration_iv = null;
    target.increase_start_duration_iv = null;
    target.decrease_duration_anchor_duration_iv = null;
    target.increase_duration_anchor_duration_iv = null;
    target.end_event_ll = null;
    target.duration_event_ll = null;
    target.duration_anchor_duration_et = null;
    target.btn_save = null;
    target.btn_delete = null;
  }
}
