/*
 * Connects the store-hours activity's fields and handlers to the inflated layout, then detaches
 * the fields again on unbind. bind finds each view by id through the finder, which fails if a
 * required view is missing. It casts the view into the target field and attaches a listener that
 * forwards the event to a target method. Clicks reach the target through ButterKnife's debouncing
 * listener. The six time-mode radio buttons all report to one handler, which receives the button
 * that changed. Two views, the close icon and the clear button, get a handler but no field. unbind
 * only nulls the fields; the listeners stay on the views.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The generic bound lets this binder serve the activity or any subclass of it. Each field and
 * method it touches must be non-private on the target, since this class assigns and calls them
 * directly.
 */
public class RSMAddStoreHoursActivity$$ViewBinder<T extends com.valmeza.android.storemanager.preplan.RSMAddStoreHoursActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for every lookup. Each block attaches its listener before the
		// next lookup reassigns the variable, so the listener lands on the view that was just
		// found.
		View view;
		// The third argument is only the text of the error the finder raises when the id is
		// absent. It names both the field and the handler that need the view.
		view = finder.findRequiredView(source, R.id.end_date_tv, "field 'end_date_tv' and method 'OnEndDateClick'");
		// castView converts the found view to the field's declared type. A layout widget of a
		// different type fails here too, with the given description in the message.
		target.end_date_tv = finder.castView(view, R.id.end_date_tv, "field 'end_date_tv'");
		// ButterKnife's debouncing listener keeps one flag shared by every debounced view. After a
		// click, further clicks on any of these views are ignored until the flag is re-enabled on
		// the next main-loop pass, so a quick double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// The handler takes no arguments, so the clicked view passed to doClick is
				// dropped; the target reads its own fields instead.
				target.OnEndDateClick();
			}
		});
		view = finder.findRequiredView(source, R.id.effective_date_tv, "field 'effective_date_tv' and method 'OnEffectiveDateClick'");
		target.effective_date_tv = finder.castView(view, R.id.effective_date_tv, "field 'effective_date_tv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.OnEffectiveDateClick();
			}
		});
		// The all-day toggle uses a checked-change listener, so it also fires when code calls
		// setChecked with a new state, not only on a tap.
		view = finder.findRequiredView(source, R.id.all_day_toggle, "field 'all_day_toggle' and method 'onAllDaySwitchToggle'");
		target.all_day_toggle = finder.castView(view, R.id.all_day_toggle, "field 'all_day_toggle'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// The isChecked argument is dropped; onAllDaySwitchToggle reads the toggle's state
				// from its own field.
				target.onAllDaySwitchToggle();
			}
		});
		// This block and the five after it bind the open and close radio buttons to one shared
		// handler. That handler tells them apart by view id, so each button needs its own listener
		// but no extra code.
		view = finder.findRequiredView(source, R.id.store_open_time_rb, "field 'store_open_time_rb' and method 'onTimeSelectionChange'");
		target.store_open_time_rb = finder.castView(view, R.id.store_open_time_rb, "field 'store_open_time_rb'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// castParam casts the listener's first argument, the CompoundButton, to the
				// RadioButton type of the handler's first parameter. The strings and positions
				// only feed the error message if that cast fails.
				target.onTimeSelectionChange(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "onTimeSelectionChange", 0));
			}
		});
		view = finder.findRequiredView(source, R.id.store_open_event_rb, "field 'store_open_event_rb' and method 'onTimeSelectionChange'");
		target.store_open_event_rb = finder.castView(view, R.id.store_open_event_rb, "field 'store_open_event_rb'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onTimeSelectionChange(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "onTimeSelectionChange", 0));
			}
		});
		view = finder.findRequiredView(source, R.id.store_open_specific_time_rb, "field 'store_open_specific_time_rb' and method 'onTimeSelectionChange'");
		target.store_open_specific_time_rb = finder.castView(view, R.id.store_open_specific_time_rb, "field 'store_open_specific_time_rb'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onTimeSelectionChange(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "onTimeSelectionChange", 0));
			}
		});
		view = finder.findRequiredView(source, R.id.store_close_time_rb, "field 'store_close_time_rb' and method 'onTimeSelectionChange'");
		target.store_close_time_rb = finder.castView(view, R.id.store_close_time_rb, "field 'store_close_time_rb'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onTimeSelectionChange(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "onTimeSelectionChange", 0));
			}
		});
		view = finder.findRequiredView(source, R.id.store_close_event_rb, "field 'store_close_event_rb' and method 'onTimeSelectionChange'");
		target.store_close_event_rb = finder.castView(view, R.id.store_close_event_rb, "field 'store_close_event_rb'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onTimeSelectionChange(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "onTimeSelectionChange", 0));
			}
		});
		view = finder.findRequiredView(source, R.id.store_close_specific_time_rb, "field 'store_close_specific_time_rb' and method 'onTimeSelectionChange'");
		target.store_close_specific_time_rb = finder.castView(view, R.id.store_close_specific_time_rb, "field 'store_close_specific_time_rb'");
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onTimeSelectionChange(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "onTimeSelectionChange", 0));
			}
		});
		// The EditText fields get click listeners rather than text watchers. Tapping them opens
		// pickers or dropdowns in the target, and those fill in the text.
		view = finder.findRequiredView(source, R.id.store_close_event_et, "field 'store_close_event_et' and method 'onStoreCloseEventSelectionTapped'");
		target.store_close_event_et = finder.castView(view, R.id.store_close_event_et, "field 'store_close_event_et'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onStoreCloseEventSelectionTapped();
			}
		});
		view = finder.findRequiredView(source, R.id.store_open_time_et, "field 'store_open_time_et' and method 'onStoreOpenStartTimeClicked'");
		target.store_open_time_et = finder.castView(view, R.id.store_open_time_et, "field 'store_open_time_et'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onStoreOpenStartTimeClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.store_open_specific_time_et, "field 'store_open_specific_time_et' and method 'onStoreOpenSpecificDurationClick'");
		target.store_open_specific_time_et = finder.castView(view, R.id.store_open_specific_time_et, "field 'store_open_specific_time_et'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onStoreOpenSpecificDurationClick();
			}
		});
		view = finder.findRequiredView(source, R.id.store_open_duration_et, "field 'store_open_duration_et' and method 'storeOpenEventSelectionBeforeAfter'");
		target.store_open_duration_et = finder.castView(view, R.id.store_open_duration_et, "field 'store_open_duration_et'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.storeOpenEventSelectionBeforeAfter();
			}
		});
		view = finder.findRequiredView(source, R.id.store_close_time_et, "field 'store_close_time_et' and method 'onStoreCloseStartTimeClicked'");
		target.store_close_time_et = finder.castView(view, R.id.store_close_time_et, "field 'store_close_time_et'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onStoreCloseStartTimeClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.store_open_event_et, "field 'store_open_event_et' and method 'onStoreOpenEventSelectionTapped'");
		target.store_open_event_et = finder.castView(view, R.id.store_open_event_et, "field 'store_open_event_et'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onStoreOpenEventSelectionTapped();
			}
		});
		view = finder.findRequiredView(source, R.id.store_close_specific_time_et, "field 'store_close_specific_time_et' and method 'onStoreCloseSpecificDurationClick'");
		target.store_close_specific_time_et = finder.castView(view, R.id.store_close_specific_time_et, "field 'store_close_specific_time_et'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onStoreCloseSpecificDurationClick();
			}
		});
		view = finder.findRequiredView(source, R.id.store_close_specific_time_event_et, "field 'store_close_specific_time_event_et' and method 'storeCloseBeforeAfterDropDown'");
		target.store_close_specific_time_event_et = finder.castView(view, R.id.store_close_specific_time_event_et, "field 'store_close_specific_time_event_et'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.storeCloseBeforeAfterDropDown();
			}
		});
		// The four arrow images, bound here and in the next three blocks, each call a method that
		// steps one offset field.
		view = finder.findRequiredView(source, R.id.decrease_store_open_time_iv, "field 'decrease_store_open_time_iv' and method 'decreaseStoreOpenSpecificTime'");
		target.decrease_store_open_time_iv = finder.castView(view, R.id.decrease_store_open_time_iv, "field 'decrease_store_open_time_iv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.decreaseStoreOpenSpecificTime();
			}
		});
		view = finder.findRequiredView(source, R.id.increase_store_close_time_iv, "field 'increase_store_close_time_iv' and method 'increaseStoreCloseSpecificTime'");
		target.increase_store_close_time_iv = finder.castView(view, R.id.increase_store_close_time_iv, "field 'increase_store_close_time_iv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.increaseStoreCloseSpecificTime();
			}
		});
		view = finder.findRequiredView(source, R.id.increase_store_open_time_iv, "field 'increase_store_open_time_iv' and method 'increaseStoreOpenSpecificTime'");
		target.increase_store_open_time_iv = finder.castView(view, R.id.increase_store_open_time_iv, "field 'increase_store_open_time_iv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.increaseStoreOpenSpecificTime();
			}
		});
		view = finder.findRequiredView(source, R.id.decrease_store_close_time_iv, "field 'decrease_store_close_time_iv' and method 'decreaseStoreCloseSpecificTime'");
		target.decrease_store_close_time_iv = finder.castView(view, R.id.decrease_store_close_time_iv, "field 'decrease_store_close_time_iv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.decreaseStoreCloseSpecificTime();
			}
		});
		// The seven day labels each have their own handler. The order of these blocks has no
		// effect on the day numbering, which lives in the target's handlers.
		view = finder.findRequiredView(source, R.id.sat_tv, "field 'sat_tv' and method 'saturdayClick'");
		target.sat_tv = finder.castView(view, R.id.sat_tv, "field 'sat_tv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.saturdayClick();
			}
		});
		view = finder.findRequiredView(source, R.id.mon_tv, "field 'mon_tv' and method 'mondayClick'");
		target.mon_tv = finder.castView(view, R.id.mon_tv, "field 'mon_tv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.mondayClick();
			}
		});
		view = finder.findRequiredView(source, R.id.sun_tv, "field 'sun_tv' and method 'sundayClick'");
		target.sun_tv = finder.castView(view, R.id.sun_tv, "field 'sun_tv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.sundayClick();
			}
		});
		view = finder.findRequiredView(source, R.id.tue_tv, "field 'tue_tv' and method 'tuesdayClick'");
		target.tue_tv = finder.castView(view, R.id.tue_tv, "field 'tue_tv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.tuesdayClick();
			}
		});
		view = finder.findRequiredView(source, R.id.wed_tv, "field 'wed_tv' and method 'wednesdayClick'");
		target.wed_tv = finder.castView(view, R.id.wed_tv, "field 'wed_tv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.wednesdayClick();
			}
		});
		view = finder.findRequiredView(source, R.id.thru_tv, "field 'thru_tv' and method 'thursdayClick'");
		target.thru_tv = finder.castView(view, R.id.thru_tv, "field 'thru_tv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.thursdayClick();
			}
		});
		view = finder.findRequiredView(source, R.id.fri_tv, "field 'fri_tv' and method 'fridayClick'");
		target.fri_tv = finder.castView(view, R.id.fri_tv, "field 'fri_tv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.fridayClick();
			}
		});
		// No handler is attached to this container; the target only shows or hides it. The same
		// goes for date_ll and selection_days_ll below.
		view = finder.findRequiredView(source, R.id.store_close_ll, "field 'store_close_ll'");
		target.store_close_ll = finder.castView(view, R.id.store_close_ll, "field 'store_close_ll'");
		// The save button triggers validation and the network requests. Its debouncing keeps a
		// fast double tap from starting a second save in the same moment.
		view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveClicked'");
		target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onSaveClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.store_open_specific_time_event_et, "field 'store_open_specific_time_event_et' and method 'storeOpenBeforeAfterDropDown'");
		target.store_open_specific_time_event_et = finder.castView(view, R.id.store_open_specific_time_event_et, "field 'store_open_specific_time_event_et'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.storeOpenBeforeAfterDropDown();
			}
		});
		view = finder.findRequiredView(source, R.id.store_close_duration_et, "field 'store_close_duration_et' and method 'storeCloseEventSelectionBeforeAfter'");
		target.store_close_duration_et = finder.castView(view, R.id.store_close_duration_et, "field 'store_close_duration_et'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.storeCloseEventSelectionBeforeAfter();
			}
		});
		view = finder.findRequiredView(source, R.id.date_ll, "field 'date_ll'");
		target.date_ll = finder.castView(view, R.id.date_ll, "field 'date_ll'");
		view = finder.findRequiredView(source, R.id.selection_days_ll, "field 'selection_days_ll'");
		target.selection_days_ll = finder.castView(view, R.id.selection_days_ll, "field 'selection_days_ll'");
		// The lookup description names only a method: this view gets a click handler but is never
		// stored on the target, so unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.close_activity_icon, "method 'onCloseButtonClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onCloseButtonClick();
			}
		});
		// Like the close icon, the clear button is handler-only, with no field.
		view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClearButtonClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClearButtonClick();
			}
		});
	}

	/**
	 * Nulls every field that bind assigned, so the target no longer holds the views once the
	 * layout is released. Listeners set in bind are not removed and stay on the views.
	 */
	@Override
	public void unbind(T target) {
		// The order matches bind. The close icon and clear button are absent because bind never
		// stored them.
		target.end_date_tv = null;
		target.effective_date_tv = null;
		target.all_day_toggle = null;
		target.store_open_time_rb = null;
		target.store_open_event_rb = null;
		target.store_open_specific_time_rb = null;
		target.store_close_time_rb = null;
		target.store_close_event_rb = null;
		target.store_close_specific_time_rb = null;
		target.store_close_event_et = null;
		target.store_open_time_et = null;
		target.store_open_specific_time_et = null;
		target.store_open_duration_et = null;
		target.store_close_time_et = null;
		target.store_open_event_et = null;
		target.store_close_specific_time_et = null;
		target.store_close_specific_time_event_et = null;
		target.decrease_store_open_time_iv = null;
		target.increase_store_close_time_iv = null;
		target.increase_store_open_time_iv = null;
		target.decrease_store_close_time_iv = null;
		target.sat_tv = null;
		target.mon_tv = null;
		target.sun_tv = null;
		target.tue_tv = null;
		target.wed_tv = null;
		target.thru_tv = null;
		target.fri_tv = null;
		target.store_close_ll = null;
		target.btn_save = null;
		target.store_open_specific_time_event_et = null;
		target.store_close_duration_et = null;
		target.date_ll = null;
		target.selection_days_ll = null;
	}
}
