/*
 * Edits one planning event through a form with effective and end dates, an event type, a
 * description and an impact percentage. The impact applies to all forecast drivers or is
 * configured per driver. Every edit is written through to the static displayInfo, which
 * populateFields reads back, so displayInfo is the state this form shares beyond itself.
 * newInstance supplies the callback, mode and week. onCreateView binds the views and loads the
 * event type names, and onStart then starts a new event or fills the form, depending on mode. Save
 * validates and reports through onImpactsChanged, and next checks the week bounds before calling
 * onNextRequested.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.preplan.model.RSMAddEventDetailsTabDisplayInfo;
import com.valmeza.android.storemanager.preplan.model.RSMApplicableEventsImpactModel;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMAddEventsDetailsFragment extends PrintOptions {

    private static final String TAG = "$" + RSMAddEventsDetailsFragment.class.getSimpleName() + "$";
    /**
     * Static, so the value outlives any one fragment instance. In ADD_EVENT mode, onStart shows a
     * non-null value left here instead of starting a fresh event.
     */
    public static RSMAddEventDetailsTabDisplayInfo displayInfo;
    @Bind(R.id.all_forecast_driver_radio_btn)
    RadioButton all_forecast_driver_radio_btn;
    @Bind(R.id.configure_forecast_driver_radio_btn)
    RadioButton configure_forecast_driver_radio_btn;
    @Bind(R.id.effective_date_tv)
    TextView effective_date_tv;
    @Bind(R.id.end_date_tv)
    TextView end_date_tv;
    @Bind(R.id.event_description_et)
    EditText event_description_et;
    @Bind(R.id.overall_impact_et)
    EditText overall_impact_et;
    @Bind(R.id.btn_save)
    Button btn_save;
    @Bind(R.id.btn_next)
    Button btn_next;
    @Bind(R.id.btn_delete)
    Button btn_delete;
    @Bind(R.id.decrease_impact_iv)
    ImageView decrease_impact_iv;
    @Bind(R.id.increase_impact_iv)
    ImageView increase_impact_iv;
    @Bind(R.id.event_type_drop_down_et)
    EditText event_type_drop_down_et;
    @Bind(R.id.impact_value_ll)
    LinearLayout impact_value_ll;
    View rootView;
    /**
     * Parses weekDate and initialDate, which use the yyyyMMdd pattern. displayDateFormat parses
     * and formats the date text fields and the date strings kept in displayInfo.
     */
    SimpleDateFormat serverDateFormat;
    SimpleDateFormat displayDateFormat;
    /**
     * Keeps up to two fraction digits, drops trailing zeros and uses HALF_EVEN rounding by
     * default: 0 -> "0", 2.5 -> "2.5", 3.456 -> "3.46". The decimal point is "." in every
     * locale, because the text is parsed back with Double.parseDouble.
     */
    DecimalFormat impactFormat = new DecimalFormat("####.##", DecimalFormatSymbols.getInstance(Locale.US));
    private RSMAddEventsDetailsFragment.Callback2 callback;
    private String mode;
    private RSMApplication app;
    private List<ParcelableEntry> impactModels;
    private boolean configureMode;
    /**
     * Maps event code to display name, read from the application attribute RWS_MKT_EVENT. The
     * names feed the drop-down, and a selected name is mapped back to its code.
     */
    private Map<String, String> eventTypeMap;
    private List<String> eventTypeNames;
    private String weekDate;
    private String initialDate;

    /**
     * Touches bound views, so it must be called after onCreateView. Configure mode hides save and
     * the impact row and shows next; the other mode does the reverse.
     */
    public void setConfigureMode(boolean configureMode) {
        this.configureMode = configureMode;
        if (this.configureMode) {
            btn_save.setVisibility(View.GONE);
            btn_next.setVisibility(View.VISIBLE);
            impact_value_ll.setVisibility(View.GONE);
        } else {
            btn_save.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.GONE);
            impact_value_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mode decides what onStart and the clear button do ("ADD_EVENT" or "EDIT_EVENTS"). weekDate
     * is a yyyyMMdd date whose week bounds every date check. date, when not blank, is the default
     * day for a new event.
     */
    public static RSMAddEventsDetailsFragment newInstance(String label, RSMAddEventsDetailsFragment.Callback2 callback, String mode, String weekDate, String date) {
        RSMAddEventsDetailsFragment fragment = new RSMAddEventsDetailsFragment();
        fragment.setLabel(label);
        fragment.callback = callback;
        fragment.mode = mode;
        fragment.weekDate = weekDate;
        fragment.initialDate = date;
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View wrapped = inflater.inflate(R.layout.rsm_add_events_details_fragment_layout, container, false);
        // Views are bound on the inflated layout, but the zoom wrapper is what the fragment
        // returns as its root.
        rootView = wrapInZoomLayout(wrapped);
        ButterKnife.bind(this, wrapped);

        this.app = (RSMApplication) getActivity().getApplicationContext();
        serverDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        displayDateFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());

        // The attribute must hold a non-null map, because loadEventTypes iterates it straight
        // away.
        eventTypeMap = (Map<String, String>) app.getAttribute("RWS_MKT_EVENT");
        loadEventTypes();

        return rootView;
    }

    @Override public void onStart() {
        super.onStart();
        hideKeyboard();
        // mode must be non-null, since a switch on a null String throws. Any value other than the
        // two cases leaves the form as inflated.
        switch (mode) {
            case "ADD_EVENT":
                if (displayInfo == null) {
                    initNewEvent();
                } else {
                    populateFields();
                }
                break;
            case "EDIT_EVENTS":
                // Only edit mode shows delete. EDIT_EVENTS needs displayInfo already set, because
                // populateFields reads it without a check.
                btn_delete.setVisibility(View.VISIBLE);
                populateFields();
                break;
        }
    }

    /**
     * Each setText and setChecked here fires the bound listeners. They write the same values back
     * to displayInfo, and for a newly checked radio button they call toggleDriverImpactTab. The
     * visibility settings mirror setConfigureMode but leave configureMode unchanged.
     */
    private void populateFields() {
        effective_date_tv.setText(displayInfo.getDisplayEffDate());
        end_date_tv.setText(displayInfo.getDisplayEndDate());
        event_type_drop_down_et.setText(displayInfo.getEventCdValue());
        event_description_et.setText(displayInfo.getEventDesc());

        if (displayInfo.isAllDriverImpact()) {
            all_forecast_driver_radio_btn.setChecked(true);
            configure_forecast_driver_radio_btn.setChecked(false);
            overall_impact_et.setText(displayInfo.getImpactPercentage());
            btn_save.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.GONE);
            impact_value_ll.setVisibility(View.VISIBLE);
        } else {
            all_forecast_driver_radio_btn.setChecked(false);
            configure_forecast_driver_radio_btn.setChecked(true);
            overall_impact_et.setText(displayInfo.getImpactPercentage());
            btn_save.setVisibility(View.GONE);
            btn_next.setVisibility(View.VISIBLE);
            impact_value_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Collects only the display names, in the map's iteration order. impactModels is reset to an
     * empty list.
     */
    private void loadEventTypes() {
        impactModels = new ArrayList<>();
        eventTypeNames = new ArrayList<>();
        for (Map.Entry<String, String> entry : eventTypeMap.entrySet()) {
            eventTypeNames.add(entry.getValue());
        }
    }

    private void initNewEvent() {
        try {
            // displayInfo is replaced before any setText, so the text watchers triggered below
            // write into the new object. For example, clearing the description stores an empty
            // description in it.
            displayInfo = new RSMAddEventDetailsTabDisplayInfo();
            event_description_et.setText("");
            event_type_drop_down_et.setText("");
            String currDate;
            // With no initialDate, the default comes from weekDate. It is today when weekDate
            // equals CommonUtils.startOfWeek(today) exactly, and weekDate itself otherwise.
            // Effective and end date both default to that one day.
            if (UrlSettings.isBlankString(initialDate)) {
                Date date = new Date();
                Date selectedDate = serverDateFormat.parse(weekDate);
                Date sunday = CommonUtils.startOfWeek(date);
                if (selectedDate.compareTo(sunday) == 0) {
                    currDate = displayDateFormat.format(date);
                } else {
                    currDate = displayDateFormat.format(selectedDate);
                }
            } else {
                Date selectedDate = serverDateFormat.parse(initialDate);
                currDate = displayDateFormat.format(selectedDate);
            }
            effective_date_tv.setText(currDate);
            end_date_tv.setText(currDate);
            // impactFormat.format(0) gives "0", which onImpactEntered stores. The explicit setters
            // below repeat the values, so displayInfo is filled even where no listener fires, such
            // as setChecked on a radio button that is already checked.
            overall_impact_et.setText(impactFormat.format(0));
            all_forecast_driver_radio_btn.setChecked(true);
            btn_save.setVisibility(View.VISIBLE);


            displayInfo.setDisplayEffDate(currDate);
            displayInfo.setDisplayEndDate(currDate);
            displayInfo.setImpactPercentage("0");
            displayInfo.setAllDriverImpact(true);
            hideKeyboard();
        } catch (ParseException e) {
            // A weekDate or initialDate not in yyyyMMdd form ends the method here with the form
            // partly filled. The error is only logged.
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Runs on both check and uncheck, and only the newly checked button acts. Unchecking the other
     * button re-enters here with isChecked false and does nothing. Configure reports true to
     * toggleDriverImpactTab, all drivers reports false.
     */
    @OnCheckedChanged({R.id.all_forecast_driver_radio_btn, R.id.configure_forecast_driver_radio_btn})
    void impactSelectionChanged(RadioButton button) {
        boolean isChecked = button.isChecked();
        switch (button.getId()) {
            case R.id.all_forecast_driver_radio_btn:
                if (isChecked) {
                    configure_forecast_driver_radio_btn.setChecked(false);
                    callback.toggleDriverImpactTab(false);
                    displayInfo.setAllDriverImpact(true);
                }
                break;
            case R.id.configure_forecast_driver_radio_btn:
                if (isChecked) {
                    all_forecast_driver_radio_btn.setChecked(false);
                    callback.toggleDriverImpactTab(true);
                    displayInfo.setAllDriverImpact(false);
                }
                break;
        }
    }

    @OnClick(R.id.effective_date_tv)
    void effDateTapped() {
        // When the new effective date falls after the end date, the end date moves to it, so the
        // range is never inverted. A parse failure is logged and leaves both dates as set.
        new RSMDatePickerFragment(getContext(), effective_date_tv, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
            @Override public void onDateSelected(String date) {
                effective_date_tv.setText(date);
                displayInfo.setDisplayEffDate(date);
                try {
                    if (displayDateFormat.parse(effective_date_tv.getText().toString()).compareTo(displayDateFormat.parse(end_date_tv.getText().toString())) > 0) {
                        end_date_tv.setText(date);
                        displayInfo.setDisplayEndDate(date);
                    }
                } catch (ParseException e) {
                    AppLogger.error(TAG, e);
                }
            }
        });
    }

    @OnClick(R.id.end_date_tv)
    void endDateTapped() {
        // Mirror of effDateTapped: an end date before the effective date pulls the effective date
        // to the same day.
        new RSMDatePickerFragment(getContext(), end_date_tv, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
            @Override public void onDateSelected(String date) {
                end_date_tv.setText(date);
                displayInfo.setDisplayEndDate(date);
                try {
                    if (displayDateFormat.parse(effective_date_tv.getText().toString()).compareTo(displayDateFormat.parse(end_date_tv.getText().toString())) > 0) {
                        effective_date_tv.setText(date);
                        displayInfo.setDisplayEffDate(date);
                    }
                } catch (ParseException e) {
                    AppLogger.error(TAG, e);
                }
            }
        });
    }

    @OnClick(R.id.decrease_impact_iv)
    void decreaseImpact() {
        // A field that is not a number makes both buttons do nothing. The step is 1 with no bound,
        // so "0" gives "-1" and "3.456" gives "2.46".
        Double impact = typedImpact();
        if (impact == null) return;
        String decreased = impactFormat.format(--impact);
        // This setText also runs onImpactEntered, which stores the same string that the next line
        // stores.
        overall_impact_et.setText(decreased);
        displayInfo.setImpactPercentage(decreased);
    }

    @OnClick(R.id.increase_impact_iv)
    void increaseImpact() {
        Double impact = typedImpact();
        if (impact == null) return;
        // For example, "2.5" becomes "3.5".
        String increased = impactFormat.format(++impact);
        overall_impact_et.setText(increased);
        displayInfo.setImpactPercentage(increased);
    }

    @OnClick(R.id.event_type_drop_down_et)
    void openEventTypeDropDown() {
        new DropDownPopup(getContext(), event_type_drop_down_et, eventTypeNames, new DropDownPopup.OnItemSelectedListener() {
            @Override public void onItemSelected(String selectedItem) {
                event_type_drop_down_et.setText(selectedItem);
                // The name is mapped back by the first entry whose value equals it. Codes that
                // share a name resolve to whichever comes first in the map's iteration order.
                for (Map.Entry<String, String> entry : eventTypeMap.entrySet()) {
                    if (selectedItem.equals(entry.getValue())) {
                        displayInfo.setEventCd(entry.getKey());
                        displayInfo.setEventCdValue(entry.getValue());
                        break;
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_next)
    void nextClick() {
        try {
            // Checks only that the range lies within the week of weekDate. A date equal to either
            // bound passes, because before and after are strict. The end-before-start, event type
            // and description checks of validateInput are not made here.
            Date effDate = displayDateFormat.parse(displayInfo.getDisplayEffDate());
            Date endDate = displayDateFormat.parse(displayInfo.getDisplayEndDate());
            Date date = serverDateFormat.parse(weekDate);
            Date sunday = CommonUtils.startOfWeek(date);
            Date satrday = CommonUtils.endOfWeek(sunday);
            if (effDate.before(sunday) || endDate.after(satrday)) {
                showMessageDialog(getString(R.string.R_1000000000696), "Please select dates between current selected week");
                return;
            }
            callback.onNextRequested(true);
        } catch (ParseException e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnTextChanged(R.id.event_description_et)
    void onEventDescEntered() {
        // Runs on every change, including the setText calls in initNewEvent and populateFields.
        displayInfo.setEventDesc(event_description_et.getText().toString());
    }

    @OnTextChanged(R.id.overall_impact_et)
    void onImpactEntered() {
        // Text that is not a number keeps the last percentage, because save parses it as one.
        if (typedImpact() != null) {
            displayInfo.setImpactPercentage(overall_impact_et.getText().toString());
        }
    }

    /** The impact typed in the field, or null when the text is not a number. */
    private Double typedImpact() {
        try {
            // Double.parseDouble accepts surrounding whitespace. An empty field or a comma as the
            // decimal separator yields null.
            return Double.parseDouble(overall_impact_et.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @OnClick(R.id.event_description_et)
    void onDescriptionEditTextClick() {
        // The cursor shows only after the description is tapped, and a tap on the surrounding
        // layout hides it again along with the keyboard.
        event_description_et.setCursorVisible(true);
    }

    @OnClick(R.id.parent_ll)
    void onParentLayoutClick() {
        event_description_et.setCursorVisible(false);
        hideKeyboard();
    }

    @OnClick(R.id.btn_save)
    void onSaveClick() {
        if (validateInput()) {
            // Passes null rather than a list of impacts. The edited values stay in the static
            // displayInfo.
            callback.onImpactsChanged(null);
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a dialog: dates outside the
     * week of weekDate, end before effective, blank event type, then blank description. An
     * unparsable date is logged and counts as invalid, with no dialog.
     */
    private boolean validateInput() {
        try {
            Date effDate = displayDateFormat.parse(displayInfo.getDisplayEffDate());
            Date endDate = displayDateFormat.parse(displayInfo.getDisplayEndDate());
            Date date = serverDateFormat.parse(weekDate);
            Date sunday = CommonUtils.startOfWeek(date);
            Date satrday = CommonUtils.endOfWeek(sunday);
            if (effDate.before(sunday) || endDate.after(satrday)) {
                showMessageDialog(getString(R.string.R_1000000000696), getString(R.string.R_1000000002877));
                return false;
            } else if (endDate.compareTo(effDate) < 0) {
                showMessageDialog(getString(R.string.R_1000000000696), getString(R.string.R_1000000000845));
                return false;
            } else if (UrlSettings.isBlankString(displayInfo.getEventCdValue())) {
                showMessageDialog(getString(R.string.R_1000000000696), getString(R.string.R_1000000000968));
                return false;
            } else if (UrlSettings.isBlankString(displayInfo.getEventDesc())) {
                showMessageDialog(getString(R.string.R_1000000000696), getString(R.string.R_1000000000969));
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            AppLogger.error(TAG, e);
        }
        return false;
    }

    @OnClick(R.id.btn_delete)
    void onDeleteClick() {
        // Deletion is handed to the callback through onDeleteRequested.
        callback.onDeleteRequested();
    }

    @OnClick(R.id.btn_clear)
    void onClearButtonClick() {
        // ADD_EVENT rebuilds displayInfo from scratch. EDIT_EVENTS calls onClearRequested first
        // and then redraws from whatever displayInfo holds once the callback returns.
        switch (mode) {
            case "ADD_EVENT":
                initNewEvent();
                break;
            case "EDIT_EVENTS":
                callback.onClearRequested();
                populateFields();
                break;
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Receives this form's actions. The fragment holds the one instance given to newInstance and
     * calls it without a null check.
     */
    public interface Callback2 {
        void onImpactsChanged(List<RSMApplicableEventsImpactModel> impacts);

        void onNextRequested(boolean fromAddEventDetails);

        void onClearRequested();

        void onDeleteRequested();

        /**
         * Called with true when the configure radio button becomes checked, and with false when
         * the all-drivers button does.
         */
        void toggleDriverImpactTab(boolean showImpactTab);
    }
}
