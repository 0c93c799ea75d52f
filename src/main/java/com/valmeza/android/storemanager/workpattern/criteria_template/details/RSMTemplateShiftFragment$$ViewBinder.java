/*
 * Connects the views of the shift layout to the fields of a RSMTemplateShiftFragment and routes
 * their clicks and check changes to its handler methods. bind looks up each required view by id,
 * casts it into the matching target field and, for most views, attaches a listener that calls one
 * target method. unbind sets every field it assigned back to null. bind must run before the target
 * touches any bound field, and nothing should use the fields after unbind.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.details;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over the target type so that the same binder also serves subclasses of the fragment. It
 * needs field access to the target's package-private fields, which is why it sits in the same
 * package.
 */
public class RSMTemplateShiftFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.criteria_template.details.RSMTemplateShiftFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up and assigned one at a time, in declaration order. The single local view is
   * reused for each view that also gets a listener. If any lookup or cast fails, the exception
   * stops the binding part way, and the fields after that point stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source. The description string names
    // both the field and the handler, so the error message says which binding failed.
    view = finder.findRequiredView(source, R.id.decrementStartEventTimeIV, "field 'decrementStartEventTimeIV' and method 'onDecrementStartEventTimeIVClick'");
    // castView casts to the declared type of the target field, which here is an ImageView. The
    // same description is used if the view has the wrong type.
    target.decrementStartEventTimeIV = finder.castView(view, R.id.decrementStartEventTimeIV, "field 'decrementStartEventTimeIV'");
    // A DebouncingOnClickListener drops further clicks until its posted re-enable step has run on
    // the main thread. A fast double tap on a stepper therefore counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is not passed on, because this handler takes no parameters.
        target.onDecrementStartEventTimeIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementStartEventTimeIV, "field 'incrementStartEventTimeIV' and method 'onIncrementStartEventTimeIVClick'");
    target.incrementStartEventTimeIV = finder.castView(view, R.id.incrementStartEventTimeIV, "field 'incrementStartEventTimeIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onIncrementStartEventTimeIVClick();
      }
    });
    // startEventTimeTV is an EditText, but it opens a picker through its click handler instead of
    // taking typed input. The handler name does not follow the field name, so go by the string
    // here when tracing the call.
    view = finder.findRequiredView(source, R.id.startEventTimeTV, "field 'startEventTimeTV' and method 'onShiftStartEventDurationPickerETClick'");
    target.startEventTimeTV = finder.castView(view, R.id.startEventTimeTV, "field 'startEventTimeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShiftStartEventDurationPickerETClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shiftStartModifierET, "field 'shiftStartModifierET' and method 'onShiftStartModifierETClick'");
    target.shiftStartModifierET = finder.castView(view, R.id.shiftStartModifierET, "field 'shiftStartModifierET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is passed through to the handler, which uses it as the anchor view for the dropdown
        // popup.
        target.onShiftStartModifierETClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shiftStartEventET, "field 'shiftStartEventET' and method 'onShiftStartEventETClick'");
    target.shiftStartEventET = finder.castView(view, R.id.shiftStartEventET, "field 'shiftStartEventET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShiftStartEventETClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shiftStartTimePickerET, "field 'shiftStartTimePickerET' and method 'onShiftStartTimePickerETClick'");
    target.shiftStartTimePickerET = finder.castView(view, R.id.shiftStartTimePickerET, "field 'shiftStartTimePickerET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShiftStartTimePickerETClick();
      }
    });
    // The two start radio buttons get a checked-change listener instead of a click listener. Both
    // of them call the same target method.
    view = finder.findRequiredView(source, R.id.durationPickerShiftStartRB, "field 'durationPickerShiftStartRB' and method 'setStartTimeCheckGroupBy'");
    target.durationPickerShiftStartRB = finder.castView(view, R.id.durationPickerShiftStartRB, "field 'durationPickerShiftStartRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // onCheckedChanged fires on both checking and unchecking, and the new state in p1 is not
      // forwarded. The target must read isChecked on the button itself.
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        // castParam narrows the CompoundButton to a RadioButton. The method and argument positions
        // given here only feed its error message if that cast fails.
        target.setStartTimeCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setStartTimeCheckGroupBy", 0));
      }
    });
    // This is the second start-mode button, and it calls the same handler as the button above. The
    // handler tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.eventBasedShiftStartRB, "field 'eventBasedShiftStartRB' and method 'setStartTimeCheckGroupBy'");
    target.eventBasedShiftStartRB = finder.castView(view, R.id.eventBasedShiftStartRB, "field 'eventBasedShiftStartRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.setStartTimeCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setStartTimeCheckGroupBy", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.decrementEndEventTimeIV, "field 'decrementEndEventTimeIV' and method 'onDecrementEndEventTimeIVClick'");
    target.decrementEndEventTimeIV = finder.castView(view, R.id.decrementEndEventTimeIV, "field 'decrementEndEventTimeIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onDecrementEndEventTimeIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementEndEventTimeIV, "field 'incrementEndEventTimeIV' and method 'onIncrementEndEventTimeIVClick'");
    target.incrementEndEventTimeIV = finder.castView(view, R.id.incrementEndEventTimeIV, "field 'incrementEndEventTimeIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onIncrementEndEventTimeIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.decrementEndDurationIV, "field 'decrementEndDurationIV' and method 'onDecrementEndDurationIVClick'");
    target.decrementEndDurationIV = finder.castView(view, R.id.decrementEndDurationIV, "field 'decrementEndDurationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onDecrementEndDurationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.incrementEndDurationIV, "field 'incrementEndDurationIV' and method 'onIncrementEndDurationIVClick'");
    target.incrementEndDurationIV = finder.castView(view, R.id.incrementEndDurationIV, "field 'incrementEndDurationIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onIncrementEndDurationIVClick();
      }
    });
    view = finder.findRequiredView(source, R.id.endEventTimeTV, "field 'endEventTimeTV' and method 'onShiftEndEventDurationPickerETClick'");
    target.endEventTimeTV = finder.castView(view, R.id.endEventTimeTV, "field 'endEventTimeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShiftEndEventDurationPickerETClick();
      }
    });
    view = finder.findRequiredView(source, R.id.endDurationTV, "field 'endDurationTV' and method 'onShiftEndDurationPickerETClick'");
    target.endDurationTV = finder.castView(view, R.id.endDurationTV, "field 'endDurationTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShiftEndDurationPickerETClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shiftEndModifierET, "field 'shiftEndModifierET' and method 'onShiftEndModifierETClick'");
    target.shiftEndModifierET = finder.castView(view, R.id.shiftEndModifierET, "field 'shiftEndModifierET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShiftEndModifierETClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shiftEndEventET, "field 'shiftEndEventET' and method 'onShiftEndEventETClick'");
    target.shiftEndEventET = finder.castView(view, R.id.shiftEndEventET, "field 'shiftEndEventET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShiftEndEventETClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shiftEndTimePickerET, "field 'shiftEndTimePickerET' and method 'onShiftEndTimePickerETClick'");
    target.shiftEndTimePickerET = finder.castView(view, R.id.shiftEndTimePickerET, "field 'shiftEndTimePickerET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShiftEndTimePickerETClick();
      }
    });
    // There are three end-mode buttons, one for duration, one for clock time and one for event,
    // and all three share setEndTimeCheckGroupBy.
    view = finder.findRequiredView(source, R.id.durationPickerShiftEndRB, "field 'durationPickerShiftEndRB' and method 'setEndTimeCheckGroupBy'");
    target.durationPickerShiftEndRB = finder.castView(view, R.id.durationPickerShiftEndRB, "field 'durationPickerShiftEndRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.setEndTimeCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setEndTimeCheckGroupBy", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.timePickerShiftEndRB, "field 'timePickerShiftEndRB' and method 'setEndTimeCheckGroupBy'");
    target.timePickerShiftEndRB = finder.castView(view, R.id.timePickerShiftEndRB, "field 'timePickerShiftEndRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.setEndTimeCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setEndTimeCheckGroupBy", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.eventBasedShiftEndRB, "field 'eventBasedShiftEndRB' and method 'setEndTimeCheckGroupBy'");
    target.eventBasedShiftEndRB = finder.castView(view, R.id.eventBasedShiftEndRB, "field 'eventBasedShiftEndRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.setEndTimeCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setEndTimeCheckGroupBy", 0));
      }
    });
    // The task list and the rotation list only get field assignments and no listeners. The
    // fragment sets their adapters itself.
    target.taskRV = finder.castView((View) finder.findRequiredView(source, R.id.taskRV, "field 'taskRV'"), R.id.taskRV, "field 'taskRV'");
    target.rotationRV = finder.castView((View) finder.findRequiredView(source, R.id.rotationRV, "field 'rotationRV'"), R.id.rotationRV, "field 'rotationRV'");
    // The cancel and save buttons route to onCancelClick and onSaveClick. Both use the same
    // debounced click listener, so a double tap on save sends one call.
    view = finder.findRequiredView(source, R.id.btn_cancel_shift, "field 'btn_cancel_shift' and method 'onCancelClick'");
    target.btn_cancel_shift = finder.castView(view, R.id.btn_cancel_shift, "field 'btn_cancel_shift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_shift, "field 'btn_save_shift' and method 'onSaveClick'");
    target.btn_save_shift = finder.castView(view, R.id.btn_save_shift, "field 'btn_save_shift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSaveClick();
      }
    });
    // The delete button and the two layouts are only stored. The fragment changes their visibility
    // but does not attach handlers.
    target.btn_delete_shift = finder.castView((View) finder.findRequiredView(source, R.id.btn_delete_shift, "field 'btn_delete_shift'"), R.id.btn_delete_shift, "field 'btn_delete_shift'");
    target.rotationLL = finder.castView((View) finder.findRequiredView(source, R.id.rotationLL, "field 'rotationLL'"), R.id.rotationLL, "field 'rotationLL'");
    target.buttonLL = finder.castView((View) finder.findRequiredView(source, R.id.buttonLL, "field 'buttonLL'"), R.id.buttonLL, "field 'buttonLL'");
  }

  /**
   * Only the field references are cleared. The listeners stay attached to the views, so they
   * should not be able to fire after unbind.
   */
  @Override public void unbind(T target) {
    // The fields are nulled in the same order as bind assigns them, which makes it easy to check
    // that each assignment has a matching clear.
    target.decrementStartEventTimeIV = null;
    target.incrementStartEventTimeIV = null;
    target.startEventTimeTV = null;
    target.shiftStartModifierET = null;
    target.shiftStartEventET = null;
    target.shiftStartTimePickerET = null;
    target.durationPickerShiftStartRB = null;
    target.eventBasedShiftStartRB = null;
    target.decrementEndEventTimeIV = null;
    target.incrementEndEventTimeIV = null;
    target.decrementEndDurationIV = null;
    target.incrementEndDurationIV = null;
    target.endEventTimeTV = null;
    target.endDurationTV = null;
    target.shiftEndModifierET = null;
    target.shiftEndEventET = null;
    target.shiftEndTimePickerET = null;
    target.durationPickerShiftEndRB = null;
    target.timePickerShiftEndRB = null;
    target.eventBasedShiftEndRB = null;
    target.taskRV = null;
    target.rotationRV = null;
    target.btn_cancel_shift = null;
    target.btn_save_shift = null;
    target.btn_delete_shift = null;
    target.rotationLL = null;
    target.buttonLL = null;
  }
}
