/*
 * Builds the monthly ad hoc screen from the definition: the option group, the month interval field
 * and the day-of-month field, each writing straight into the frequency being edited. Nothing is
 * added when the definition has no monthly part.
 */
package com.valmeza.android.storepulse.project.schedule.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valmeza.android.storepulse.project.schedule.model.AdHocFrequency;
import com.valmeza.android.storepulse.project.schedule.model.MonthlyFrequency;
import com.valmeza.android.storepulse.project.schedule.model.TaskConfig;

/**
 * Monthly ("AM") frequency: the monthly option (monthOptValsList), every N months (monthsNo) and
 * the day of the month (monthDayNo), kept as the frequency's only selected value.
 */
public class AdHocMonthlyFragment extends AdHocOptionsFragment {

    public static Fragment newInstance() {
        return new AdHocMonthlyFragment();
    }

    @Override
    protected void addOptions(@NonNull TaskConfig config, @NonNull final AdHocFrequency recurrence) {
        MonthlyFrequency monthly = config.getAdhocMonthlyFreqDefination();
        if (monthly != null) {
            // A null stored option lets the option marked checked in the definition start selected
            // and be stored.
            addSingleChoice(monthly.getMonthOptValsList(), recurrence.getOption(), new ValueListener() {
                @Override
                public void onValue(String value) {
                    recurrence.setOption(value);
                }
            });
            addRangeField(monthly.getMonthsNo(), recurrence.getInterval(), new ValueListener() {
                @Override
                public void onValue(String value) {
                    recurrence.setInterval(toNumber(value));
                }
            });
            // The day lives in the first selected value. An empty list or unreadable text gives 0,
            // so the range's current value is shown instead.
            int day = recurrence.getSelectedValues().isEmpty() ? 0 : toNumber(recurrence.getSelectedValues().get(0));
            addRangeField(monthly.getMonthDayNo(), day, new ValueListener() {
                @Override
                public void onValue(String value) {
                    // The list is cleared before adding, so it keeps exactly one entry, the latest
                    // day; for example, typing 15 leaves ["15"].
                    recurrence.getSelectedValues().clear();
                    recurrence.getSelectedValues().add(value);
                }
            });
        }
    }
}
