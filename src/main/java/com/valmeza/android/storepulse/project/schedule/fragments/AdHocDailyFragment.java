/*
 * Builds the daily ad hoc screen: one number field for the day interval, bounded by the
 * definition's daysNo range.
 */
package com.valmeza.android.storepulse.project.schedule.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valmeza.android.storepulse.project.schedule.model.AdHocFrequency;
import com.valmeza.android.storepulse.project.schedule.model.DailyFrequency;
import com.valmeza.android.storepulse.project.schedule.model.TaskConfig;

/**
 * Daily ("AD") frequency: repeats every N days, N bounded by the definition's daysNo.
 */
public class AdHocDailyFragment extends AdHocOptionsFragment {

    public static Fragment newInstance() {
        return new AdHocDailyFragment();
    }

    @Override
    protected void addOptions(@NonNull TaskConfig config, @NonNull final AdHocFrequency recurrence) {
        DailyFrequency daily = config.getAdhocDailyFreqDefination();
        if (daily != null) {
            // The field starts at the stored interval or, when that is 0, at the range's current
            // value, which is written back at once. For example, an interval of 0 and a current
            // value of 3 set the interval to 3. Cleared text stores 0.
            addRangeField(daily.getDaysNo(), recurrence.getInterval(), new ValueListener() {
                @Override
                public void onValue(String value) {
                    recurrence.setInterval(toNumber(value));
                }
            });
        }
    }
}
