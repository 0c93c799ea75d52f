/*
 * Connects the fragment's view fields and handler methods to the inflated layout. For each id,
 * bind finds the required view, stores it in the matching field of target, and then attaches a
 * listener that forwards the event to one fragment method. Two views, parent_ll and btn_clear, get
 * a handler but no field. unbind clears the same fields, so they can be read only between bind and
 * unbind.
 */
package com.valmeza.android.storemanager.preplan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the fragment type, so this code can write the fragment's package-private fields
 * and call its handler methods directly.
 */
public class RSMAddEventsDetailsFragment$$ViewBinder<T extends RSMAddEventsDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id. The description string names
    // the field and the method and is used only in that error message. The same view object then
    // receives both the cast and the listener.
    view = finder.findRequiredView(source, R.id.all_forecast_driver_radio_btn, "field 'all_forecast_driver_radio_btn' and method 'impactSelectionChanged'");
    // castView casts the view to the field's declared type, RadioButton here, and throws with the
    // description when the view is of another type.
    target.all_forecast_driver_radio_btn = finder.castView(view, R.id.all_forecast_driver_radio_btn, "field 'all_forecast_driver_radio_btn'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          // The listener fires on both check and uncheck. The isChecked argument is not passed on;
          // castParam casts the CompoundButton to RadioButton, and the fragment reads the state
          // from the button itself.
          target.impactSelectionChanged(finder.<RadioButton>castParam(buttonView, "onCheckedChanged", 0, "impactSelectionChanged", 0));
        }
      });
    // Both radio buttons forward to the same impactSelectionChanged, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.configure_forecast_driver_radio_btn, "field 'configure_forecast_driver_radio_btn' and method 'impactSelectionChanged'");
    target.configure_forecast_driver_radio_btn = finder.castView(view, R.id.configure_forecast_driver_radio_btn, "field 'configure_forecast_driver_radio_btn'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.impactSelectionChanged(finder.<RadioButton>castParam(buttonView, "onCheckedChanged", 0, "impactSelectionChanged", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.effective_date_tv, "field 'effective_date_tv' and method 'effDateTapped'");
    target.effective_date_tv = finder.castView(view, R.id.effective_date_tv, "field 'effective_date_tv'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its posted
    // re-enable has run on the main thread. A quick double tap therefore calls doClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.effDateTapped();
        }
      });
    view = finder.findRequiredView(source, R.id.end_date_tv, "field 'end_date_tv' and method 'endDateTapped'");
    target.end_date_tv = finder.castView(view, R.id.end_date_tv, "field 'end_date_tv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.endDateTapped();
        }
      });
    // event_description_et is the only view with two handlers: a click listener and a text
    // watcher, both registered on the same view object.
    view = finder.findRequiredView(source, R.id.event_description_et, "field 'event_description_et', method 'onDescriptionEditTextClick', and method 'onEventDescEntered'");
    target.event_description_et = finder.castView(view, R.id.event_description_et, "field 'event_description_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onDescriptionEditTextClick();
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence text,
        int start,
        int before,
        int count
      ) {
        // onTextChanged fires for setText calls made in code as well as for typing. Filling the
        // form from the fragment therefore also runs onEventDescEntered. The other two watcher
        // callbacks are left empty.
        target.onEventDescEntered();
      }

      @Override
      public void beforeTextChanged(
        CharSequence text,
        int start,
        int count,
        int after
      ) {
      }

      @Override
      public void afterTextChanged(
        Editable editable
      ) {
      }
    });
    // Same pattern for the impact field: every text change, including the setText done by the plus
    // and minus buttons, calls onImpactEntered.
    view = finder.findRequiredView(source, R.id.overall_impact_et, "field 'overall_impact_et' and method 'onImpactEntered'");
    target.overall_impact_et = finder.castView(view, R.id.overall_impact_et, "field 'overall_impact_et'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence text,
        int start,
        int before,
        int count
      ) {
        target.onImpactEntered();
      }

      @Override
      public void beforeTextChanged(
        CharSequence text,
        int start,
        int count,
        int after
      ) {
      }

      @Override
      public void afterTextChanged(
        Editable editable
      ) {
      }
    });
    // Save, next and delete each forward to one fragment method that takes no arguments. Their
    // visibility is switched by the fragment.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveClick'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onSaveClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'nextClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.nextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onDeleteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.decrease_impact_iv, "field 'decrease_impact_iv' and method 'decreaseImpact'");
    target.decrease_impact_iv = finder.castView(view, R.id.decrease_impact_iv, "field 'decrease_impact_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.decreaseImpact();
        }
      });
    view = finder.findRequiredView(source, R.id.increase_impact_iv, "field 'increase_impact_iv' and method 'increaseImpact'");
    target.increase_impact_iv = finder.castView(view, R.id.increase_impact_iv, "field 'increase_impact_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.increaseImpact();
        }
      });
    view = finder.findRequiredView(source, R.id.event_type_drop_down_et, "field 'event_type_drop_down_et' and method 'openEventTypeDropDown'");
    target.event_type_drop_down_et = finder.castView(view, R.id.event_type_drop_down_et, "field 'event_type_drop_down_et'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.openEventTypeDropDown();
        }
      });
    // impact_value_ll is stored only so it can be shown or hidden, so it gets no listener.
    view = finder.findRequiredView(source, R.id.impact_value_ll, "field 'impact_value_ll'");
    target.impact_value_ll = finder.castView(view, R.id.impact_value_ll, "field 'impact_value_ll'");
    // parent_ll and btn_clear are looked up only to attach click handlers. No field is assigned,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.parent_ll, "method 'onParentLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onParentLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClearButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClearButtonClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the thirteen fields assigned in bind, which drops the fragment's references to
    // those views. The listeners attached in bind are not removed here.
    target.all_forecast_driver_radio_btn = null;
    target.configure_forecast_driver_radio_btn = null;
    target.effective_date_tv = null;
    target.end_date_tv = null;
    target.event_description_et = null;
    target.overall_impact_et = null;
    target.btn_save = null;
    target.btn_next = null;
    target.btn_delete = null;
    target.decrease_impact_iv = null;
    target.increase_impact_iv = null;
    target.event_type_drop_down_et = null;
    target.impact_value_ll = null;
  }
}
