/*
 * Builds the weekly ad hoc screen: a week interval field bounded by weeksNo and one check box per
 * week day from daysList.
 */
package com.valmeza.android.storepulse.project.schedule.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valmeza.android.storepulse.project.schedule.model.AdHocFrequency;
import com.valmeza.android.storepulse.project.schedule.model.ScheduleDays;
import com.valmeza.android.storepulse.project.schedule.model.TaskConfig;

/**
 * Weekly ("AW") frequency: repeats every N weeks (weeksNo) on the checked week days, whose values
 * are kept in the frequency's selected values.
 */
public class AdHocWeeklyFragment extends AdHocOptionsFragment {

    public static Fragment newInstance() {
        return new AdHocWeeklyFragment();
    }

    @Override
    protected void addOptions(@NonNull TaskConfig config, @NonNull final AdHocFrequency recurrence) {
        ScheduleDays weekly = config.getAdhocWeeklyFreqDefination();
        if (weekly != null) {
            // A stored interval of 0 shows the range's current value and stores it.
            addRangeField(weekly.getWeeksNo(), recurrence.getInterval(), new ValueListener() {
                @Override
                public void onValue(String value) {
                    recurrence.setInterval(toNumber(value));
                }
            });
            // The boxes edit the frequency's own selected-values list. Checking a day adds its
            // value once, unchecking removes it, and days already in the list start checked.
            addMultiChoice(weekly.getDaysList(), recurrence.getSelectedValues());
        }
    }
}
