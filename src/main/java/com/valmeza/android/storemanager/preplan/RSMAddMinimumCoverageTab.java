/*
 * Lets the user enter one minimum coverage rule (how it starts, how it ends or how long it lasts,
 * and how many associates it needs) and keeps that rule in
 * RSMAddMinimumCoverageActivity.displayData, which is shared with the host activity. onCreateView
 * inflates and binds the layout, loads the store events and builds the modifier and event choice
 * lists. onStart and refresh copy displayData into the widgets, and each handler then writes user
 * changes straight back into displayData. Save runs validate before calling the listener given to
 * newInstance. The initializing flag stops the mode handlers from resetting displayData while
 * restore checks the buttons.
 */
package com.valmeza.android.storemanager.preplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.preplan.model.RSMStoreEventsContextModel;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMDropDownPopUp;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tab used to add or edit a minimum coverage entry.
 */
public class RSMAddMinimumCoverageTab extends PrintOptions {
	/**
	 * Log tag used when parseDurationMinutes fails to parse a value.
	 */
	private static final String TAG = "$" + RSMAddMinimumCoverageTab.class.getSimpleName() + "$";
	/**
	 * The wrapped view handed back to the fragment; binding is done on the inner inflated layout
	 * instead.
	 */
	View rootView;
	private RSMApplication app;
	@Bind(R.id.task_start_time_rb)RadioButton task_start_time_rb;
	@Bind(R.id.task_start_event_rb)RadioButton task_start_event_rb;
	@Bind(R.id.task_start_duration_rb)RadioButton task_start_duration_rb;
	@Bind(R.id.end_time_rb)RadioButton end_time_rb;
	@Bind(R.id.duration_rb)RadioButton duration_rb;
	@Bind(R.id.task_end_time_rb)RadioButton task_end_time_rb;
	@Bind(R.id.task_end_duration_rb)RadioButton task_end_duration_rb;
	@Bind(R.id.same_as_event_rb)RadioButton same_as_event_rb;
	@Bind(R.id.task_end_event_rb)RadioButton task_end_event_rb;
	@Bind(R.id.duration_anchor_rb)RadioButton duration_anchor_rb;
	@Bind(R.id.task_start_modifier_et)EditText task_start_modifier_et;
	@Bind(R.id.task_start_anchor_event_et)EditText task_start_anchor_event_et;
	@Bind(R.id.task_start_event_et)EditText task_start_event_et;
	@Bind(R.id.task_end_time_et)EditText task_end_time_et;
	@Bind(R.id.task_end_event_et)EditText task_end_event_et;
	@Bind(R.id.task_end_duration_et)EditText task_end_duration_et;
	@Bind(R.id.task_start_duration_et)EditText task_start_duration_et;
	@Bind(R.id.task_end_modifier_et)EditText task_end_modifier_et;
	@Bind(R.id.task_end_anchor_event_et)EditText task_end_anchor_event_et;
	@Bind(R.id.number_of_associate_et)EditText number_of_associate_et;
	@Bind(R.id.task_start_time_et)EditText task_start_time_et;
	@Bind(R.id.decrease_start_duration_iv)ImageView decrease_start_duration_iv;
	@Bind(R.id.decrease_end_duration_iv)ImageView decrease_end_duration_iv;
	@Bind(R.id.increase_end_duration_iv)ImageView increase_end_duration_iv;
	@Bind(R.id.increase_start_duration_iv)ImageView increase_start_duration_iv;
	@Bind(R.id.decrease_duration_anchor_duration_iv)ImageView decrease_duration_anchor_duration_iv;
	@Bind(R.id.increase_duration_anchor_duration_iv)ImageView increase_duration_anchor_duration_iv;
	@Bind(R.id.end_event_ll)LinearLayout end_event_ll;
	@Bind(R.id.duration_event_ll)LinearLayout duration_event_ll;
	@Bind(R.id.duration_anchor_duration_et)EditText duration_anchor_duration_et;
	/**
	 * Store events keyed by event code and filled in onCreateView; restore looks up descriptions
	 * here by the codes in displayData, and loadEventOptions turns the entries into popup choices.
	 */
	private Map<String, RSMStoreEventsContextModel> eventsByCode;
	@Bind(R.id.btn_save)Button btn_save;
	@Bind(R.id.btn_delete)Button btn_delete;

	/**
	 * Read by onStart, which acts on ADD_MINIMUM_COVERAGE or EDIT_MINIMUM_COVERAGE; it is set only
	 * by newInstance.
	 */
	private String mode;
	
	/**
	 * Two entries, AFTER at index 0 and BEFORE at index 1; the modifier popups index this list by
	 * the position the user picks, so list order and popup order must agree.
	 */
	private List<ParcelableEntry> modifierOptions;
	private List<ParcelableEntry> eventOptions;
	/**
	 * True from the start of restoreFromActivity until onEventDurationTypeChange runs. While it is
	 * set, onRadioButtonCheckChanged still flips check states and layouts but leaves the mode
	 * fields of displayData alone, so restoring does not wipe the saved event codes and times.
	 */
	private boolean initializing;
	/**
	 * Host callbacks for save, clear and delete, set only through newInstance.
	 */
	private RSMMinimumCoverageDetailsTab.Callbacks listener;
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {

	        // Inflated without attaching to the container, because the fragment returns the view
	        // and the framework adds it.
	        View view = inflater
	                .inflate(
	                        R.layout.rsm_add_upcoming_minimum_coverage_tab_layout,
	                        container, false);
	        // wrapContentView comes from PrintOptions, and its result is what the fragment shows;
	        // ButterKnife binds against the inner layout, which holds the ids.
	        rootView = wrapContentView(view);
	        // Binding must happen before anything reads the widget fields, including the restore
	        // that onStart runs.
	        ButterKnife.bind(this,view);
	        app = (RSMApplication) getActivity().getApplicationContext();
	    	// The events map and both option lists are built here, before onStart, because
	    	// restoreFromActivity and the selection popups read them.
	    	eventsByCode = StoreManagerJsonUtils.loadStoreEvents(app);
	    	initModifierOptions();
			loadEventOptions();
	        return rootView;
	    }


	/**
	 * Builds one popup entry from each store event's map key and name, then sorts the entries by
	 * label, so the map's iteration order never shows. An empty map gives an empty list.
	 */
	private void loadEventOptions() {
		eventOptions = new ArrayList<ParcelableEntry>();
		for (Map.Entry<String, RSMStoreEventsContextModel> entry : eventsByCode
				.entrySet()) {
			ParcelableEntry eventEntry = new ParcelableEntry(entry.getKey(),
					entry.getValue().getName(), false);
			eventOptions.add(eventEntry);
		}
		Collections.sort(eventOptions,
				new RSMAddMinimumCoverageTab.LabelComparator());
	}
	/**
	 * Fields are set directly on the new instance rather than through fragment arguments. mode
	 * must not be null, because onStart switches on it.
	 */
	public static  RSMAddMinimumCoverageTab newInstance(String title,String mode,RSMMinimumCoverageDetailsTab.Callbacks listener) {
		RSMAddMinimumCoverageTab tab = new RSMAddMinimumCoverageTab();
        tab.setLabel(title);
        tab.mode = mode;
        tab.listener = listener;
        return tab;
    }

	@Override
	public void onStart() {
		super.onStart();
		// Restore runs on every start, so returning to the tab re-reads displayData.
		restoreFromActivity();

		// A switch on a null String throws a NullPointerException; any other unmatched value
		// leaves the delete button's visibility as the layout set it.
		switch (mode){
			case "ADD_MINIMUM_COVERAGE":
				btn_delete.setVisibility(View.GONE);
				break;
			case "EDIT_MINIMUM_COVERAGE":
				btn_delete.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Entries are added at fixed positions, because the modifier handlers use the picked popup
	 * position as the index into this list.
	 */
	private void initModifierOptions() {
		modifierOptions = new ArrayList<ParcelableEntry>();
		ParcelableEntry afterModifier = new ParcelableEntry("AFTER",
				getString(R.string.R_1000000000774), false);
		ParcelableEntry beforeModifier = new ParcelableEntry("BEFORE",
				getString(R.string.R_1000000000753), false);
		modifierOptions.add(0, afterModifier);
		modifierOptions.add(1, beforeModifier);
	}

	/**
	 * Copies RSMAddMinimumCoverageActivity.displayData into the widgets. Fields for the modes not
	 * in use are set to zero, so the pickers and steppers start from 0. In anchor mode the sign of
	 * the stored time carries the modifier: positive means AFTER, zero or negative means BEFORE,
	 * and the stored value is then made positive. Example: a start time of -30 becomes BEFORE,
	 * with 30 minutes stored and shown. A positive time whose modifier is already BEFORE (set by
	 * an earlier restore or picked by the user) stays BEFORE.
	 */
	private void restoreFromActivity() {
		// Set before any setChecked below, so the mode handlers those calls trigger skip their
		// displayData resets. The same-as-event block near the end checks one of its two buttons,
		// and that handler clears the flag, so the block must stay after the start and end radio
		// updates.
		initializing = true;

		// At most one start branch runs, tested in the order specific, event, anchor; if none of
		// the three flags is set, no start widget changes.
		if (RSMAddMinimumCoverageActivity.displayData.isStartAtSpecific()){
			task_start_time_rb.setChecked(true);
			task_start_time_et.setText(CommonUtils.formatClockTime((long) RSMAddMinimumCoverageActivity.displayData.getStrtTime(), getContext()));
			task_start_duration_et.setText(CommonUtils.formatTimeAsColon((long) 0, getContext()));
		} else if (RSMAddMinimumCoverageActivity.displayData.isStartAtEvent()){
			task_start_event_rb.setChecked(true);
			task_start_time_et.setText(CommonUtils.formatClockTime((long) 0, getContext()));
			task_start_duration_et.setText(CommonUtils.formatTimeAsColon((long) 0, getContext()));
			// A code that matches no event leaves the event field's current text in place.
			RSMStoreEventsContextModel selectedEvent = eventsByCode.get(RSMAddMinimumCoverageActivity.displayData
					.getStrtEventCd());
			if (selectedEvent != null) {
				String eventTxt = selectedEvent.getDescription();
				task_start_event_et.setText(eventTxt);
			}

		} else if (RSMAddMinimumCoverageActivity.displayData.isStartAtAnchor()){
			task_start_duration_rb.setChecked(true);
			RSMStoreEventsContextModel selectedEvent = eventsByCode.get(RSMAddMinimumCoverageActivity.displayData
					.getStrtEventCd());
			// Switching to anchor mode clears the event code, which then shows no event.
			String anchorTxt = selectedEvent != null ? selectedEvent.getDescription() : "";
			task_start_time_et.setText(CommonUtils.formatClockTime((long) 0, getContext()));
			task_start_anchor_event_et.setText(anchorTxt);
			// Examples: strtTime 20 with a null modifier shows AFTER; strtTime 20 with a BEFORE
			// modifier shows BEFORE; strtTime 0 shows BEFORE.
			if(RSMAddMinimumCoverageActivity.displayData.getStrtTime() > 0 && !"BEFORE".equals(RSMAddMinimumCoverageActivity.displayData.getStartEventModifier())){
				task_start_modifier_et.setText(getString(R.string.R_1000000000774));
				RSMAddMinimumCoverageActivity.displayData.setStartEventModifier("AFTER");
			}else {
				task_start_modifier_et.setText(getString(R.string.R_1000000000753));
				RSMAddMinimumCoverageActivity.displayData.setStartEventModifier("BEFORE");
				}
			int time = RSMAddMinimumCoverageActivity.displayData.getStrtTime();
			if (time < 0) {
				time = time * -1;
				RSMAddMinimumCoverageActivity.displayData.setStrtTime(time);
			}
			task_start_duration_et.setText(CommonUtils.formatTimeAsColon(
					(long) time, getContext()));

		}

		// isEnd selects the end modes; otherwise duration_rb and the length settings apply.
		// Checking end_time_rb or duration_rb triggers the handler that shows the matching layout,
		// and that part runs even while initializing is set.
		if(RSMAddMinimumCoverageActivity.displayData.isEnd()){
			duration_anchor_duration_et.setText(CommonUtils.formatTimeAsColon((long) 0, getContext()));
			end_time_rb.setChecked(true);

			if (RSMAddMinimumCoverageActivity.displayData.isEndAtSpecific()) {
				task_end_time_rb.setChecked(true);
				task_end_time_et.setText(CommonUtils.formatClockTime((long) RSMAddMinimumCoverageActivity.displayData.getEndTime(), getContext()));
				// A specific end shows both the clock end time and the stored end duration.
				task_end_duration_et.setText(CommonUtils.formatTimeAsColon((long) RSMAddMinimumCoverageActivity.displayData.getEndDuration(), getContext()));
			} else if (RSMAddMinimumCoverageActivity.displayData.isEndAtEvent()) {
				task_end_event_rb.setChecked(true);
				task_end_time_et.setText(CommonUtils.formatClockTime((long) 0, getContext()));
				RSMStoreEventsContextModel selectedEvent = eventsByCode.get(RSMAddMinimumCoverageActivity.displayData.getEndEventCd());
				if (selectedEvent != null) {
					String eventTxt = selectedEvent.getDescription();
					task_end_event_et.setText(eventTxt);
				}
				task_end_duration_et.setText(CommonUtils.formatTimeAsColon((long) 0, getContext()));
			} else if (RSMAddMinimumCoverageActivity.displayData.isEndAtAnchor()) {
				task_end_duration_rb.setChecked(true);
				// Same sign rule as the start anchor: positive is AFTER, zero or negative is
				// BEFORE, and a modifier already BEFORE stays.
				if (RSMAddMinimumCoverageActivity.displayData.getEndTime() > 0 && !"BEFORE".equals(RSMAddMinimumCoverageActivity.displayData.getEndEventModifier())) {
					task_end_modifier_et.setText(getString(R.string.R_1000000000774));
					RSMAddMinimumCoverageActivity.displayData.setEndEventModifier("AFTER");
				} else {
					task_end_modifier_et.setText(getString(R.string.R_1000000000753));
					RSMAddMinimumCoverageActivity.displayData.setEndEventModifier("BEFORE");
				}
				int time = RSMAddMinimumCoverageActivity.displayData.getEndTime();
				if (time < 0) {
					time = time * -1;
					RSMAddMinimumCoverageActivity.displayData.setEndTime(time);
				}
				task_end_duration_et.setText(CommonUtils.formatTimeAsColon((long) time, getContext()));
				task_end_time_et.setText(CommonUtils.formatClockTime((long) 0, getContext()));
				RSMStoreEventsContextModel selectedEvent = eventsByCode.get(RSMAddMinimumCoverageActivity.displayData.getEndEventCd());
				String anchorTxt = selectedEvent != null ? selectedEvent.getDescription() : "";
				task_end_anchor_event_et.setText(anchorTxt);
			}

		} else {
			// With no end, both end fields are zeroed and the end mode radio buttons keep whatever
			// state they had.
			duration_rb.setChecked(true);
			task_end_time_et.setText(CommonUtils.formatClockTime((long) 0, getContext()));
			task_end_duration_et.setText(CommonUtils.formatTimeAsColon((long) 0, getContext()));
		}

		// Checking either button here triggers onEventDurationTypeChange, which clears
		// initializing.
		if(RSMAddMinimumCoverageActivity.displayData.isSameAsEvent()){
			same_as_event_rb.setChecked(true);
			duration_anchor_duration_et.setText(CommonUtils.formatTimeAsColon((long) 0, getContext()));

		}else{
			duration_anchor_rb.setChecked(true);
			duration_anchor_duration_et.setText(CommonUtils.formatTimeAsColon((long) RSMAddMinimumCoverageActivity.displayData.getDurationSpecificDuration(), getContext()));
		}

		// A zero or negative count leaves the field unchanged; setting the text fires
		// onNoOfEntered, which writes the same number back to displayData.
		if(RSMAddMinimumCoverageActivity.displayData.getNoOfAssociateRequired() > 0){
			number_of_associate_et.setText(String.valueOf(RSMAddMinimumCoverageActivity.displayData.getNoOfAssociateRequired()));
		}
	}

	/**
	 * Runs for both checking and unchecking; only the newly checked button acts, unchecking its
	 * partner and recording sameAsEvent. That uncheck calls this method again with an unchecked
	 * button, which changes nothing except the flag. Clearing initializing here, on every call, is
	 * what ends restore mode.
	 */
	@OnCheckedChanged(value = {R.id.same_as_event_rb,R.id.duration_anchor_rb})
	void onEventDurationTypeChange(RadioButton radioButton) {

		if(radioButton.isChecked()){
			switch (radioButton.getId()){
				case R.id.same_as_event_rb:
					duration_anchor_rb.setChecked(false);
					RSMAddMinimumCoverageActivity.displayData.setSameAsEvent(true);
					break;

				case R.id.duration_anchor_rb:
					same_as_event_rb.setChecked(false);
					RSMAddMinimumCoverageActivity.displayData.setSameAsEvent(false);
					break;
			}
		}
		initializing = false;
	}

	/**
	 * Steps the clicked stepper's duration down by 15 minutes, and only while that stepper's
	 * anchor or duration radio is checked. At 0 it wraps to 1425, the last 15-minute step of the
	 * day, so 30 becomes 15, then 0, then 1425. The new value is written to the field text.
	 */
	@OnClick(value = {R.id.decrease_start_duration_iv,R.id.decrease_end_duration_iv,
			R.id.decrease_duration_anchor_duration_iv})
	void onDecreaseDurationClick(ImageView imageView) {
		int minDuration = 15;
		// wraps around to the last step of the day
		int maxDuration = 24 * 60 - minDuration;
		switch (imageView.getId()){
			case R.id.decrease_duration_anchor_duration_iv:
				if (duration_anchor_rb.isChecked()) {
					// The current value is read back from the field text; text that fails to parse
					// reads as 0 and so wraps to 1425.
					int duration_anchor_duration = parseDurationMinutes(duration_anchor_duration_et.getText().toString());
					if (duration_anchor_duration == 0) {
						duration_anchor_duration_et.setText(CommonUtils.formatTimeAsColon((long) maxDuration, getContext()));
					} else {
						duration_anchor_duration = duration_anchor_duration - minDuration;
						duration_anchor_duration_et.setText(CommonUtils.formatTimeAsColon((long) duration_anchor_duration, getContext()));
					}
				}
				break;

			case R.id.decrease_end_duration_iv:
				if (task_end_duration_rb.isChecked()) {
					int task_end_duration = parseDurationMinutes(task_end_duration_et.getText().toString());
					if (task_end_duration == 0) {
						task_end_duration_et.setText(CommonUtils.formatTimeAsColon((long) maxDuration, getContext()));
					} else {
						task_end_duration = task_end_duration - minDuration;
						task_end_duration_et.setText(CommonUtils.formatTimeAsColon((long) task_end_duration, getContext()));
					}
				}
				break;

			case R.id.decrease_start_duration_iv:
				if (task_start_duration_rb.isChecked()) {
					int task_start_duration = parseDurationMinutes(task_start_duration_et.getText().toString());
					if (task_start_duration == 0) {
						task_start_duration_et.setText(CommonUtils.formatTimeAsColon((long) maxDuration, getContext()));
					} else {
						task_start_duration = task_start_duration - minDuration;
						task_start_duration_et.setText(CommonUtils.formatTimeAsColon((long) task_start_duration, getContext()));
					}
				}
				break;
		}
	}

	/**
	 * Steps up by 15 minutes, under the same radio conditions as the decrease handler, and writes
	 * the result both to the field and to displayData: the anchor length to
	 * durationSpecificDuration, and the end and start offsets to endTime and strtTime. Only an
	 * exact 1440 wraps, back to 15, so 1410 becomes 1425, then 1440, then 15.
	 */
	@OnClick(value = {R.id.increase_duration_anchor_duration_iv,R.id.increase_end_duration_iv,
			R.id.increase_start_duration_iv})
	void onIncreaseDurationClick(ImageView imageView) {
		int minDuration = 15;
		// minutes in a day; reaching it wraps back to the first step
		int maxDuration = 24 * 60;
		switch (imageView.getId()){
			case R.id.increase_duration_anchor_duration_iv:
				if (duration_anchor_rb.isChecked()) {
					int duration_anchor_duration = parseDurationMinutes(duration_anchor_duration_et.getText().toString());
					if (duration_anchor_duration == maxDuration) {
						duration_anchor_duration_et.setText(CommonUtils.formatTimeAsColon((long) minDuration, getContext()));
						RSMAddMinimumCoverageActivity.displayData.setDurationSpecificDuration(minDuration);
					} else {
						duration_anchor_duration = duration_anchor_duration + minDuration;
						duration_anchor_duration_et.setText(CommonUtils.formatTimeAsColon((long) duration_anchor_duration, getContext()));
						RSMAddMinimumCoverageActivity.displayData.setDurationSpecificDuration(duration_anchor_duration);
					}
				}
				break;

			case R.id.increase_end_duration_iv:
				if (task_end_duration_rb.isChecked()) {
					int task_end_duration = parseDurationMinutes(task_end_duration_et.getText().toString());
					if (task_end_duration == maxDuration) {
						task_end_duration_et.setText(CommonUtils.formatTimeAsColon((long) minDuration, getContext()));
						RSMAddMinimumCoverageActivity.displayData.setEndTime(minDuration);
					} else {
						task_end_duration = task_end_duration + minDuration;
						task_end_duration_et.setText(CommonUtils.formatTimeAsColon((long) task_end_duration, getContext()));
						RSMAddMinimumCoverageActivity.displayData.setEndTime(task_end_duration);
					}
				}
				break;

			case R.id.increase_start_duration_iv:
				if (task_start_duration_rb.isChecked()) {
					int task_start_duration = parseDurationMinutes(task_start_duration_et.getText().toString());
					if (task_start_duration == maxDuration) {
						// The wrap also stores 15 in strtTime, so displayData matches the field.
						task_start_duration_et.setText(CommonUtils.formatTimeAsColon((long) minDuration, getContext()));
						RSMAddMinimumCoverageActivity.displayData.setStrtTime(minDuration);
					} else {
						task_start_duration = task_start_duration + minDuration;
						task_start_duration_et.setText(CommonUtils.formatTimeAsColon((long) task_start_duration, getContext()));
						RSMAddMinimumCoverageActivity.displayData.setStrtTime(task_start_duration);

					}
				}
				break;
		}
	}

	/**
	 * One handler serves eight mode buttons. A checked button unchecks its siblings itself, and
	 * those unchecks come back here with isChecked false and do nothing. The end and duration pair
	 * always swap the visible layout and set isEnd. The six start and end mode buttons reset their
	 * side of displayData only when initializing is false.
	 */
	@OnCheckedChanged(value = {R.id.task_end_duration_rb,R.id.task_end_event_rb,R.id.task_end_time_rb,
			R.id.duration_rb,R.id.task_start_event_rb,R.id.end_time_rb,R.id.task_start_time_rb,
			R.id.task_start_duration_rb})
	void onRadioButtonCheckChanged(RadioButton radioButton) {

		if(radioButton.isChecked()){
			switch (radioButton.getId()){
				case R.id.duration_rb:
					end_time_rb.setChecked(false);
					duration_event_ll.setVisibility(View.VISIBLE);
					end_event_ll.setVisibility(View.GONE);
					RSMAddMinimumCoverageActivity.displayData.setEnd(false);
					break;

				case R.id.end_time_rb:
					duration_rb.setChecked(false);
					duration_event_ll.setVisibility(View.GONE);
					end_event_ll.setVisibility(View.VISIBLE);
					RSMAddMinimumCoverageActivity.displayData.setEnd(true);
					break;

				// Anchor end: the event code is cleared, and the offset is taken from the duration
				// field as it stands, so a value entered earlier is kept.
				case R.id.task_end_duration_rb:
					task_end_time_rb.setChecked(false);
					task_end_event_rb.setChecked(false);
					if (!initializing) {
						RSMAddMinimumCoverageActivity.displayData.setEndEventCd("");
						int endDuration = parseDurationMinutes(task_end_duration_et
								.getText().toString());
						RSMAddMinimumCoverageActivity.displayData.setEndTime(endDuration);
						RSMAddMinimumCoverageActivity.displayData.setEndAtSpecific(false);
						RSMAddMinimumCoverageActivity.displayData.setEndAtAnchor(true);
						RSMAddMinimumCoverageActivity.displayData.setEndAtEvent(false);
					}
					break;

				// Event end: the code is cleared and the time zeroed, so validate refuses to save
				// until an event is picked.
				case R.id.task_end_event_rb:
					task_end_time_rb.setChecked(false);
					task_end_duration_rb.setChecked(false);
					if (!initializing) {
						RSMAddMinimumCoverageActivity.displayData.setEndEventCd("");
						RSMAddMinimumCoverageActivity.displayData.setEndTime(0);
						RSMAddMinimumCoverageActivity.displayData.setEndAtSpecific(false);
						RSMAddMinimumCoverageActivity.displayData.setEndAtAnchor(false);
						RSMAddMinimumCoverageActivity.displayData.setEndAtEvent(true);
						task_end_modifier_et.setText("");
						task_end_anchor_event_et.setText("");
						task_end_event_et.setText("");
					}
					break;
				case R.id.task_end_time_rb:
					task_end_event_rb.setChecked(false);
					task_end_duration_rb.setChecked(false);
					if (!initializing) {
						// $ABS marks a clock-time end; validate treats it the same as a blank code
						// for the event and anchor modes, so it never counts as a chosen event.
						RSMAddMinimumCoverageActivity.displayData.setEndEventCd("$ABS");
						int time = 0;
						// A blank clock field gives 0 instead of parsing empty text.
						if (!UrlSettings.isBlankString(task_end_time_et
								.getText().toString())) {
							time = CommonUtils
									.parseTimeToMinutes(task_end_time_et
											.getText().toString(), getContext());
						}
						RSMAddMinimumCoverageActivity.displayData.setEndTime(time);
						RSMAddMinimumCoverageActivity.displayData.setEndAtSpecific(true);
						RSMAddMinimumCoverageActivity.displayData.setEndAtAnchor(false);
						RSMAddMinimumCoverageActivity.displayData.setEndAtEvent(false);
						task_end_event_et.setText("");
						task_end_modifier_et.setText("");
						task_end_anchor_event_et.setText("");

					}
					break;
				// Start-side counterpart of the anchor end case; it also empties the start event
				// field.
				case R.id.task_start_duration_rb:
					task_start_time_rb.setChecked(false);
					task_start_event_rb.setChecked(false);
					if (!initializing) {
						RSMAddMinimumCoverageActivity.displayData.setStrtEventCd("");
						RSMAddMinimumCoverageActivity.displayData.setStrtEventCd("");
						int strtDuration = parseDurationMinutes(task_start_duration_et
								.getText().toString());
						RSMAddMinimumCoverageActivity.displayData.setStrtTime(strtDuration);
						RSMAddMinimumCoverageActivity.displayData.setStartAtSpecific(false);
						RSMAddMinimumCoverageActivity.displayData.setStartAtAnchor(true);
						RSMAddMinimumCoverageActivity.displayData.setStartAtEvent(false);
						task_start_event_et.setText("");
					}
					break;
				// Start-side counterpart of the event end case: the code is cleared, the time
				// zeroed and the anchor fields emptied.
				case R.id.task_start_event_rb:
					task_start_time_rb.setChecked(false);
					task_start_duration_rb.setChecked(false);
					if (!initializing) {
						RSMAddMinimumCoverageActivity.displayData.setStrtEventCd("");
						RSMAddMinimumCoverageActivity.displayData.setStrtTime(0);
						RSMAddMinimumCoverageActivity.displayData.setStartAtSpecific(false);
						RSMAddMinimumCoverageActivity.displayData.setStartAtAnchor(false);
						RSMAddMinimumCoverageActivity.displayData.setStartAtEvent(true);
						task_start_modifier_et.setText("");
						task_start_anchor_event_et.setText("");

					}
					break;
				// Start-side counterpart of the clock-time end case, using the $ABS code and the
				// start time field.
				case R.id.task_start_time_rb:
					task_start_event_rb.setChecked(false);
					task_start_duration_rb.setChecked(false);
					if (!initializing) {
						RSMAddMinimumCoverageActivity.displayData.setStrtEventCd("$ABS");
						int time = 0;
						if (!UrlSettings.isBlankString(task_start_time_et
								.getText().toString())) {
							time = CommonUtils
									.parseTimeToMinutes(task_start_time_et
											.getText().toString(), getContext());
						}
						RSMAddMinimumCoverageActivity.displayData.setStrtTime(time);
						RSMAddMinimumCoverageActivity.displayData.setStartAtSpecific(true);
						RSMAddMinimumCoverageActivity.displayData.setStartAtAnchor(false);
						RSMAddMinimumCoverageActivity.displayData.setStartAtEvent(false);
						task_start_event_et.setText("");
						task_start_modifier_et.setText("");
						task_start_anchor_event_et.setText("");
					}
					break;
			}
		}
	}

	/**
	 * Reads a duration in either of two text shapes. Text containing an m is parsed with the
	 * pattern HH'h' mm'm' in the default locale, such as 02h 15m; other text is parsed as HH:mm in
	 * the US locale, such as 02:15. The parsed Date goes to CommonUtils.getMinutesOfDay. Blank
	 * text without an m returns 0, and text that fails to parse returns 0 after the ParseException
	 * is logged. value must not be null, since contains is called on it.
	 */
	private int parseDurationMinutes(String value) {
		long minutes = 0L;
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH'h' mm'm'",
				Locale.getDefault());
		try {

			if (value.contains("m")) {
				minutes = CommonUtils.getMinutesOfDay(timeFormat.parse(value
						.toString()));
			} else {
				timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
				if (!UrlSettings.isBlankString(value
						.toString())) {
					minutes = CommonUtils.getMinutesOfDay(timeFormat
							.parse(value.toString()));
				}
			}

		} catch (ParseException e) {
			AppLogger.error(TAG, e);
		}

		return (int) minutes;
	}

	/**
	 * Runs on every text change. Blank text stores 0, which validate rejects; any other text must
	 * be a plain int, because Integer.parseInt throws NumberFormatException on anything else.
	 */
	@OnTextChanged(R.id.number_of_associate_et)
	void onNoOfEntered(){
		if(!UrlSettings.isBlankString(number_of_associate_et.getText().toString())){
			int noOfAssociate = Integer.parseInt(number_of_associate_et.getText().toString());
			RSMAddMinimumCoverageActivity.displayData.setNoOfAssociateRequired(noOfAssociate);

		} else {
			RSMAddMinimumCoverageActivity.displayData.setNoOfAssociateRequired(0);
		}
	}

	/**
	 * Opens a time picker only in specific-time mode; tapping the field in other modes does
	 * nothing. TempDataStore's DATE_TIME_FORMAT flag chooses the 24-hour or the 12-hour popup. The
	 * chosen text is put in the field and then parsed back to minutes for strtTime, so the stored
	 * value follows what the field shows.
	 */
	@OnClick(R.id.task_start_time_et)
	void onEventStartTimeTapped() {
		if (task_start_time_rb.isChecked()) {

			if (TempDataStore.getInstance().getBoolean(
					"DATE_TIME_FORMAT")) {
				new TimePickerPopup24Hour(
						getContext(), task_start_time_et, 0,
						new TimePickerPopup24Hour.TimePicker24HourListener() {

							@Override
							public void onTimeSet(String time, EditText et) {
								task_start_time_et.setText(time);
								int startTime = CommonUtils
										.parseTimeToMinutes(task_start_time_et
												.getText().toString(),
												getContext());
								RSMAddMinimumCoverageActivity.displayData.setStrtTime(startTime);
							}

						});
			} else {

				new TimePickerPopup12Hour(
						getContext(), task_start_time_et, 0,
						new TimePickerPopup12Hour.TimePicker12HourListener() {

							@Override
							public void onTimeSet(String time, EditText et) {
								task_start_time_et.setText(time);
								int startTime = CommonUtils
										.parseTimeToMinutes(task_start_time_et
												.getText().toString(),
												getContext());
								RSMAddMinimumCoverageActivity.displayData.setStrtTime(startTime);
							}

						});
			}

		}
	}

	/**
	 * Same flow as the start time tap, for the end field and endTime.
	 */
	@OnClick(R.id.task_end_time_et)
	void onEventEndTimeTapped() {
		if (task_end_time_rb.isChecked()) {

			if (TempDataStore.getInstance().getBoolean(
					"DATE_TIME_FORMAT")) {
				new TimePickerPopup24Hour(
						getContext(), task_end_time_et, 0,
						new TimePickerPopup24Hour.TimePicker24HourListener() {

							@Override
							public void onTimeSet(String time, EditText et) {
								task_end_time_et.setText(time);
								int endTime = CommonUtils
										.parseTimeToMinutes(task_end_time_et
												.getText().toString(),
												getContext());
								RSMAddMinimumCoverageActivity.displayData.setEndTime(endTime);
							}

						});
			} else {

				new TimePickerPopup12Hour(
						getContext(), task_end_time_et, 0,
						new TimePickerPopup12Hour.TimePicker12HourListener() {

							@Override
							public void onTimeSet(String time, EditText et) {
								task_end_time_et.setText(time);
								int endTime = CommonUtils
										.parseTimeToMinutes(task_end_time_et
												.getText().toString(),
												getContext());
								RSMAddMinimumCoverageActivity.displayData.setEndTime(endTime);
							}

						});
			}

		}
	}

	/**
	 * Acts only in start anchor mode. The picked position indexes modifierOptions: the entry's
	 * subtitle is shown, and its title is stored as the start modifier, which restore and validate
	 * later read.
	 */
	@OnClick(R.id.task_start_modifier_et)
	void startModifierSelection() {
		if(task_start_duration_rb.isChecked()){
			new RSMDropDownPopUp(getContext(), task_start_modifier_et, "",
					modifierOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
				@Override
				public void onReasonSelected(int position,String reasonCode) {
					task_start_modifier_et.setText(modifierOptions
							.get(position).getSubtitle());
					RSMAddMinimumCoverageActivity.displayData.setStartEventModifier(modifierOptions
									.get(position).getTitle());
				}
			});
		}
	}

	/**
	 * End-side counterpart of startModifierSelection, active only in end anchor mode.
	 */
	@OnClick(R.id.task_end_modifier_et)
	void endModifierSelection() {
		if(task_end_duration_rb.isChecked()){
			new RSMDropDownPopUp(getContext(), task_end_modifier_et, "",
					modifierOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
				@Override
				public void onReasonSelected(int position,String reasonCode) {
					task_end_modifier_et.setText(modifierOptions
							.get(position).getSubtitle());
					RSMAddMinimumCoverageActivity.displayData.setEndEventModifier(modifierOptions
							.get(position).getTitle());
				}
			});
		}
	}

	/**
	 * Opens a duration picker for the clicked field when that field's mode is checked. The picked
	 * text goes through parseDurationMinutes, is shown again in the colon format and is stored:
	 * the anchor length in durationSpecificDuration, the end offset in endTime and the start
	 * offset in strtTime, the same targets the increase stepper writes.
	 */
	@OnClick(value = {R.id.duration_anchor_duration_et,R.id.task_end_duration_et,
			R.id.task_start_duration_et})
	void openDurationPicker(EditText editText) {
		switch (editText.getId()){
			case R.id.duration_anchor_duration_et:
				if (duration_anchor_rb.isChecked()) {
					new TimePickerPopup(getContext(),
							duration_anchor_duration_et, 0,
							new TimePickerPopup.OnTimeSelectedListener() {

								@Override
								public void onTimeSelected(String time, EditText et) {
									// The picked text is re-parsed and then reformatted, so the
									// field ends up in the same colon format the steppers read
									// back.
									int duration = parseDurationMinutes(time);
									duration_anchor_duration_et.setText(CommonUtils
											.formatTimeAsColon((long) duration, getContext()));
									RSMAddMinimumCoverageActivity.displayData.setDurationSpecificDuration(duration);
								}

							});
				}
				break;

			case R.id.task_end_duration_et:

				if (task_end_duration_rb.isChecked()) {
					new TimePickerPopup(getContext(), task_end_duration_et, 0,
							new TimePickerPopup.OnTimeSelectedListener() {

								@Override
								public void onTimeSelected(String time, EditText et) {
									int duration = parseDurationMinutes(time);
									task_end_duration_et.setText(CommonUtils
											.formatTimeAsColon((long) duration, getContext()));
									RSMAddMinimumCoverageActivity.displayData.setEndTime(duration);
								}

							});
				}
				break;

			case R.id.task_start_duration_et:

				if (task_start_duration_rb.isChecked()) {
					new TimePickerPopup(getContext(), task_start_duration_et, 0,
							new TimePickerPopup.OnTimeSelectedListener() {

								@Override
								public void onTimeSelected(String time, EditText et) {
									int duration = parseDurationMinutes(time);
									task_start_duration_et.setText(CommonUtils
											.formatTimeAsColon((long) duration, getContext()));
									RSMAddMinimumCoverageActivity.displayData.setStrtTime(duration);
								}

							});
				}

				break;
		}
	}

	/**
	 * Four fields share one sorted event list, and each opens its popup only while its own mode is
	 * checked. The anchor field and the plain event field on each side write the same code,
	 * strtEventCd or endEventCd; the mode handlers clear that code when the user switches mode.
	 */
	@OnClick(value = {R.id.task_end_event_et,R.id.task_end_anchor_event_et,
			R.id.task_start_anchor_event_et,R.id.task_start_event_et})
	void onEventSelection(EditText editText) {
		switch (editText.getId()){
			case R.id.task_end_anchor_event_et:
				if(task_end_duration_rb.isChecked()){
					new RSMDropDownPopUp(getContext(), task_end_anchor_event_et, "",
							eventOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
						@Override
						public void onReasonSelected(int position,String reasonCode) {
							task_end_anchor_event_et.setText(eventOptions
									.get(position).getSubtitle());
							RSMAddMinimumCoverageActivity.displayData.setEndEventCd(eventOptions
									.get(position).getTitle());
						}
					});
				}
				break;

			case R.id.task_end_event_et:
				if(task_end_event_rb.isChecked()){
					new RSMDropDownPopUp(getContext(), task_end_event_et, "",
							eventOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
						@Override
						public void onReasonSelected(int position,String reasonCode) {
							task_end_event_et.setText(eventOptions
									.get(position).getSubtitle());
							RSMAddMinimumCoverageActivity.displayData.setEndEventCd(eventOptions
									.get(position).getTitle());
						}
					});
				}
				break;

			case R.id.task_start_anchor_event_et:
				if(task_start_duration_rb.isChecked()){
					new RSMDropDownPopUp(getContext(), task_start_anchor_event_et, "",
							eventOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
						@Override
						public void onReasonSelected(int position,String reasonCode) {
							task_start_anchor_event_et.setText(eventOptions
									.get(position).getSubtitle());
							RSMAddMinimumCoverageActivity.displayData.setStrtEventCd(eventOptions
									.get(position).getTitle());
						}
					});
				}
				break;

			case R.id.task_start_event_et:
				if(task_start_event_rb.isChecked()){
					new RSMDropDownPopUp(getContext(), task_start_event_et, "",
							eventOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
						@Override
						public void onReasonSelected(int position,String reasonCode) {
							task_start_event_et.setText(eventOptions
									.get(position).getSubtitle());
							RSMAddMinimumCoverageActivity.displayData.setStrtEventCd(eventOptions
									.get(position).getTitle());
						}
					});
				}
				break;
		}
	}
	/**
	 * Nothing reaches the host unless validate passes, and validate shows its own alert when it
	 * fails.
	 */
	@OnClick(R.id.btn_save)
	void onSaveButtonClick(){
		if (validate()){
			listener.onSave();
		}
	}
	/**
	 * Checks run in a fixed order; the first failure shows an alert under one shared title
	 * resource and returns false, and later checks are skipped. A day of -1 means none is picked.
	 * SG coverage needs a staff group id or name. Task coverage with a non-null task id of zero or
	 * less needs a task name. Event and anchor starts need a code that is neither blank nor $ABS,
	 * anchors also need a modifier, and the associate count must be positive.
	 */
	private boolean validate() {
		if (RSMAddMinimumCoverageActivity.displayData.getSelectedDay() == -1) {
			showAlert(getString(R.string.R_1000000000696),
					getString(R.string.R_1000000002897));
		} else if("SG".equals(RSMAddMinimumCoverageActivity.displayData
				.getCoverageAt()) && UrlSettings.isBlankString(RSMAddMinimumCoverageActivity
				.displayData.getStaffGroupId()) && UrlSettings.isBlankString(RSMAddMinimumCoverageActivity
				.displayData.getStaffGroupName())){
			showAlert(getString(R.string.R_1000000000696),
					getString(R.string.R_1000000002898));
		}  else if (RSMAddMinimumCoverageActivity.displayData.isCoverageByTask()
				&& RSMAddMinimumCoverageActivity.displayData.getTaskId() != null && RSMAddMinimumCoverageActivity.displayData.getTaskId() <= 0
				&& UrlSettings.isBlankString(RSMAddMinimumCoverageActivity
				.displayData.getTaskName())) {
			showAlert(getString(R.string.R_1000000000696),
					getString(R.string.R_1000000000814));
		} else if(RSMAddMinimumCoverageActivity.displayData.isStartAtEvent() && (UrlSettings.isBlankString(RSMAddMinimumCoverageActivity
				.displayData.getStrtEventCd()) || "$ABS".equals(RSMAddMinimumCoverageActivity
				.displayData.getStrtEventCd()))){
			showAlert(getString(R.string.R_1000000000696),
					getString(R.string.R_1000000001074));
		} else if(RSMAddMinimumCoverageActivity.displayData.isStartAtAnchor() && UrlSettings.isBlankString(RSMAddMinimumCoverageActivity
				.displayData.getStartEventModifier())){
			showAlert(getString(R.string.R_1000000000696),
					getString(R.string.R_1000000001075));
		} else if(RSMAddMinimumCoverageActivity.displayData.isStartAtAnchor() && (UrlSettings.isBlankString(RSMAddMinimumCoverageActivity
				.displayData.getStrtEventCd()) || "$ABS".equals(RSMAddMinimumCoverageActivity.displayData
				.getStrtEventCd()))){
			showAlert(getString(R.string.R_1000000000696),
					getString(R.string.R_1000000001074));
		} else if(RSMAddMinimumCoverageActivity.displayData.getNoOfAssociateRequired() <= 0){
			showAlert(getString(R.string.R_1000000000696),
					getString(R.string.R_1000000000983));
		} else if(RSMAddMinimumCoverageActivity.displayData.isEnd()){
			if(RSMAddMinimumCoverageActivity.displayData.isEndAtEvent() && (UrlSettings.isBlankString(RSMAddMinimumCoverageActivity
					.displayData.getEndEventCd()) || "$ABS".equals(RSMAddMinimumCoverageActivity
					.displayData.getEndEventCd()))){
				showAlert(getString(R.string.R_1000000000696),
						getString(R.string.R_1000000001074));
			} else if(RSMAddMinimumCoverageActivity.displayData.isEndAtAnchor()
					&& UrlSettings.isBlankString(RSMAddMinimumCoverageActivity.displayData.getEndEventModifier())){
				showAlert(getString(R.string.R_1000000000696),
						getString(R.string.R_1000000001075));
			} else if(RSMAddMinimumCoverageActivity.displayData.isEndAtAnchor() && (UrlSettings.isBlankString(RSMAddMinimumCoverageActivity
					.displayData.getEndEventCd()) || "$ABS".equals(RSMAddMinimumCoverageActivity
					.displayData.getEndEventCd()))){
				showAlert(getString(R.string.R_1000000000696),
						getString(R.string.R_1000000001074));
			} else {
				return true;
			}
		}
		else if(RSMAddMinimumCoverageActivity.displayData.isStartAtSpecific() && RSMAddMinimumCoverageActivity.displayData.isSameAsEvent()){
			showAlert(getString(R.string.R_1000000000696),
					getString(R.string.R_1000000001074));
		} else {
			return true;
		}

		return false;
	}
	/**
	 * Clearing is left entirely to the host listener.
	 */
	@OnClick(R.id.btn_clear)
	void onClearButtonClick(){
		listener.onClear();
	}
	/**
	 * Orders popup entries by subtitle using String.compareTo, which is case-sensitive, so a
	 * capitalised label sorts before one that starts with a small letter: Zone comes before apple.
	 * The raw Comparator casts each element, so the list must hold only ParcelableEntry objects.
	 */
	public class LabelComparator implements Comparator {

		@Override
		public int compare(Object data, Object anotherData) {
			return compareLabels((ParcelableEntry) data,
					(ParcelableEntry) anotherData);

		}

		public int compareLabels(ParcelableEntry data,
				ParcelableEntry anotherData) {
			return String.valueOf(data.getSubtitle()).compareTo(
					String.valueOf(anotherData.getSubtitle()));
		}
	}

	/**
	 * Refreshing re-runs the full restore, including the sign handling of anchor times. The host
	 * refreshes after rebuilding displayData, whose anchor times then carry their sign again, so
	 * the modifiers left from before are dropped first.
	 */
	@Override
	protected void refresh() {
		// Cleared to null rather than set to AFTER, so restore decides from the sign alone: a
		// stored 45 then shows AFTER, and a stored -45 shows BEFORE with 45 kept.
		RSMAddMinimumCoverageActivity.displayData.setStartEventModifier(null);
		RSMAddMinimumCoverageActivity.displayData.setEndEventModifier(null);
		restoreFromActivity();
	}

	/**
	 * The button is visible only in edit mode, as onStart sets it; the host listener performs the
	 * deletion.
	 */
	@OnClick(R.id.btn_delete)
	void onDeleteClick(){
		listener.onDelete();
	}
}
