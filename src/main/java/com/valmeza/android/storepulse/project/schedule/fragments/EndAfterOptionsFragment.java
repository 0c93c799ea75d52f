package com.valmeza.android.storepulse.project.schedule.fragments;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.project.schedule.model.AdHocFrequency;
import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.project.schedule.model.RepeatEnd;
import com.valmeza.android.storepulse.project.schedule.model.RepeatSettings;
import com.valmeza.android.storepulse.project.schedule.model.TaskConfig;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * How the custom frequency ends, from the definition's endAfterOptions: "NE" (never), "OC" (after
 * the number of occurrences entered here, bounded by occurNumber) or "ED" (on the end date picked
 * here). The choice is stored as the repeat end; for "OC" its label is the number.
 */
public class EndAfterOptionsFragment extends AdHocOptionsFragment {

    private String endKey;
    private String occurrences;
    private DatePicker datePicker;

    public static Fragment newInstance() {
        return new EndAfterOptionsFragment();
    }

    @Override
    protected void addOptions(@NonNull final TaskConfig config, @NonNull AdHocFrequency recurrence) {
        final AdHocTaskStore store = AdHocTaskStore.getInstance();
        RepeatEnd current = store.getRepeatEnd();
        if (current != null && "OC".equals(current.getKey())) {
            occurrences = current.getLabel();
        }
        addSingleChoice(config.getEndAfterOptions(), current != null ? current.getKey() : null, new ValueListener() {
            @Override
            public void onValue(String value) {
                endKey = value;
                applyEnd(config);
            }
        });
        addRangeField(config.getOccurNumber(), occurrences != null ? toNumber(occurrences) : 0, new ValueListener() {
            @Override
            public void onValue(String value) {
                occurrences = value;
                applyEnd(config);
            }
        });

        // The end date picker is bounded by the start date (or the first valid date) and the last
        // valid date of the definition.
        datePicker = new DatePicker(getContext());
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(store.getStartDate() != null ? store.getStartDate() : new Date(config.getMinValidDate()));
        AppUtils.clearTime(minDate);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(store.getEndDate() != null && !store.getEndDate().before(minDate.getTime()) ? store.getEndDate() : minDate.getTime());
        datePicker.setMinDate(minDate.getTimeInMillis());
        if (config.getMaxValidDate() > minDate.getTimeInMillis()) {
            datePicker.setMaxDate(config.getMaxValidDate());
        }
        datePicker.init(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                AdHocTaskStore.getInstance().setEndDate(calendar.getTime());
            }
        });
        optionsLayout.addView(datePicker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        applyEnd(config);
    }

    /**
     * Stores the chosen end. The date picker shows only while "ED" is chosen, and choosing it takes
     * the picker's date as the end date.
     */
    private void applyEnd(TaskConfig config) {
        if (endKey == null) {
            return;
        }
        String label = endKey;
        for (SelectOption option : config.getEndAfterOptions()) {
            if (endKey.equals(option.getValue())) {
                label = option.getName();
            }
        }
        if ("OC".equals(endKey)) {
            label = occurrences != null ? occurrences : "";
        }
        AdHocTaskStore.getInstance().setRepeatEnd(new RepeatSettings.EndOption(endKey, label));
        if (datePicker != null) {
            boolean endDate = "ED".equals(endKey);
            datePicker.setVisibility(endDate ? View.VISIBLE : View.GONE);
            if (endDate) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                AdHocTaskStore.getInstance().setEndDate(calendar.getTime());
            }
        }
    }
}
