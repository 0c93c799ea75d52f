/*
 * Builds a filter form in code inside the container of activity_feeds, with title and details
 * fields, a From/To date pair only for store walks, and one checkbox per status of the tab's
 * category. The widgets start from the tab's shared SearchState, and edits stay in the widgets and
 * in startDate/endDate until OK is pressed. apply() then validates the input, writes it back into
 * the state and finishes with RESULT_OK. Reset clears the state and finishes the same way.
 */
package com.valmeza.android.components.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.query.SearchState;
import com.valmeza.android.storepulse.project.surveys.models.ModelStatusResponse;
import com.valmeza.android.storepulse.project.surveys.models.TabInfo;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Filter of a form or store walk tab. It edits SearchState.getInstance("tabCode"): the title
 * (sortField) and description (category) to match, for store walks a date range, and the
 * statuses of the tab's category ("txnCategory": "C" or "R") from the model statuses kept at login
 * ("31" for forms, "32" for store walks). Applying or resetting returns RESULT_OK so the tab
 * reloads. Extras: "tabCode", "txnCategory", "isStoreWalk", "isActOnForm", "isScheduleWalk",
 * "myWalk".
 */
public class SurveyFilterActivity extends LogoutActivity implements View.OnClickListener {

    /**
     * The per-tab singleton from SearchState.getInstance. It is changed only in apply() or by
     * reset(), so backing out without a button leaves the tab's filter as it was.
     */
    private SearchState state;
    private EditText titleField;
    private EditText descriptionField;
    private TextView fromDateView;
    private TextView toDateView;
    /**
     * Working copies of the state's dates. The pickers change only these, and apply() copies them
     * into the state.
     */
    private Date startDate;
    private Date endDate;
    /**
     * statuses and statusBoxes are filled together in onCreate and stay index-aligned: box i
     * stands for status i, which apply() relies on when it collects the checked statuses.
     */
    private final ArrayList<TabInfo> statuses = new ArrayList<>();
    private final ArrayList<CheckBox> statusBoxes = new ArrayList<>();
    private Button applyButton;
    private Button resetButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        setHeaderTitle(getString(R.string.FILTER));

        String tabCode = getIntent().getStringExtra("tabCode");
        // A missing extra falls back to the "" key, so the screen still edits some state rather
        // than failing.
        state = SearchState.getInstance(tabCode != null ? tabCode : "");
        boolean isStoreWalk = getIntent().getBooleanExtra("isStoreWalk", false);
        startDate = state.startDate;
        endDate = state.endDate;

        int padding = AppUtils.dpToPx(16);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        form.addView(label(getString(R.string.TITLE)));
        titleField = field(state.sortField);
        form.addView(titleField);

        form.addView(label(getString(R.string.DETAILS)));
        descriptionField = field(state.category);
        form.addView(descriptionField);

        if (isStoreWalk) {
            form.addView(label(getString(R.string.FROM)));
            fromDateView = dateView();
            form.addView(fromDateView);
            form.addView(label(getString(R.string.TO)));
            toDateView = dateView();
            form.addView(toDateView);
            showDates();
        }

        // Statuses must be loaded before the checkbox loop. If nothing is stored for the key, the
        // list stays empty and the whole status section, label included, is left out.
        loadStatuses(isStoreWalk, getIntent().getStringExtra("txnCategory"));
        if (!statuses.isEmpty()) {
            form.addView(label(getString(R.string.STATUS)));
            for (TabInfo status : statuses) {
                CheckBox box = new CheckBox(this);
                box.setText(AppUtils.decodeHtmlText(status.getDescription()));
                // A box starts checked only while the filter is active and the saved entries
                // contain that status. contains depends on TabInfo equality between the saved list
                // and this freshly loaded one.
                box.setChecked(state.isActive() && state.entries != null && state.entries.contains(status));
                statusBoxes.add(box);
                form.addView(box);
            }
        }

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);
        resetButton = new Button(this);
        resetButton.setText(R.string.RESET);
        resetButton.setOnClickListener(this);
        applyButton = new Button(this);
        applyButton.setText(R.string.OK);
        applyButton.setOnClickListener(this);
        // Zero width with weight 1 on both buttons splits the row into equal halves, whatever the
        // label lengths.
        buttons.addView(resetButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(applyButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        form.addView(buttons);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(form);
        ((FrameLayout) findViewById(R.id.container)).addView(scrollView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView label(String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setPadding(0, AppUtils.dpToPx(12), 0, AppUtils.dpToPx(4));
        return label;
    }

    private EditText field(String value) {
        EditText field = new EditText(this);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        // A null saved value shows as an empty field, so trim() in apply() never sees null.
        field.setText(value != null ? value : "");
        return field;
    }

    private TextView dateView() {
        TextView view = new TextView(this);
        view.setPadding(0, AppUtils.dpToPx(8), 0, AppUtils.dpToPx(8));
        view.setOnClickListener(this);
        return view;
    }

    private void showDates() {
        SimpleDateFormat format = new SimpleDateFormat(AppUtils.getDateFormatPattern(), Locale.getDefault());
        // With no date chosen, each view shows its own placeholder string instead of a formatted
        // date.
        fromDateView.setText(startDate != null ? format.format(startDate) : getString(R.string.R_1000000000545));
        toDateView.setText(endDate != null ? format.format(endDate) : getString(R.string.R_1000000000546));
    }

    /**
     * The statuses of the tab's category, from the model statuses stored at login.
     */
    private void loadStatuses(boolean isStoreWalk, String txnCategory) {
        // Store walks read the statuses stored under "32", forms those under "31".
        ModelStatusResponse response = (ModelStatusResponse) GlobalData.getInstance().get(isStoreWalk ? "32" : "31", ModelStatusResponse.class);
        if (response != null && response.getModelStatusData() != null) {
            // Only "C" selects the C list; any other value, null included, falls through to the R
            // list.
            ArrayList<TabInfo> list = "C".equals(txnCategory) ? response.getModelStatusData().getStatusC() : response.getModelStatusData().getStatusR();
            if (list != null) {
                statuses.addAll(list);
            }
        }
    }

    private void pickDate(final boolean from) {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the date already chosen for that end, or on today when none is set.
        Date current = from ? startDate : endDate;
        if (current != null) {
            calendar.setTime(current);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields, so the picked day is stored as midnight in the
                // default time zone. DatePicker months are 0-based like Calendar's, so they pass
                // straight through.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (from) {
                    startDate = picked.getTime();
                } else {
                    endDate = picked.getTime();
                }
                showDates();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void apply() {
        // Only an end strictly before the start is rejected. Picking 5 March for both ends yields
        // equal midnights, and before() is false, so the filter is applied.
        if (startDate != null && endDate != null && endDate.before(startDate)) {
            AppUtils.showToastMessage(this, getString(R.string.R_1000000000572));
            return;
        }
        String title = titleField.getText().toString().trim();
        String description = descriptionField.getText().toString().trim();
        if (AppUtils.hasRegexChars(title) || AppUtils.hasRegexChars(description)) {
            AppUtils.showToastMessage(this, getString(R.string.FILTER_STRING_VALIDATE_ERROR, "^$?*"));
            return;
        }
        // The index walk pairs each checked box with the status at the same position.
        ArrayList<TabInfo> selected = new ArrayList<>();
        for (int i = 0; i < statusBoxes.size(); i++) {
            if (statusBoxes.get(i).isChecked()) {
                selected.add(statuses.get(i));
            }
        }
        state.sortField = title;
        state.category = description;
        state.startDate = startDate;
        state.endDate = endDate;
        state.entries = selected;
        // Conduct and schedule tabs send the label as their view type; the session's mode unless set.
        if (AppUtils.isEmptyOrNull(state.label)) {
            state.label = AppUtils.getSessionMode();
        }
        // A surveyType already on the state keeps the filter active even when every field here is
        // left empty.
        state.active = !title.isEmpty() || !description.isEmpty() || startDate != null || endDate != null
                || !selected.isEmpty() || state.surveyType != null;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == applyButton) {
            apply();
        } else if (v == resetButton) {
            // Reset also returns RESULT_OK, so the tab reloads with the cleared filter.
            state.reset();
            setResult(RESULT_OK);
            finish();
        } else if (v == fromDateView) {
            pickDate(true);
        } else if (v == toDateView) {
            pickDate(false);
        }
    }
}
