/*
 * Builds the yearly ad hoc screen and keeps its picks in the frequency's selected values at fixed
 * positions, one per field. The list is padded to five entries first. Each choice group then
 * starts from its slot and writes the checked value back into that slot, and the day field does
 * the same through its text.
 */
package com.valmeza.android.storepulse.project.schedule.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.project.schedule.model.AdHocFrequency;
import com.valmeza.android.storepulse.project.schedule.model.TaskConfig;
import com.valmeza.android.storepulse.project.schedule.model.YearlyFrequency;

import java.util.List;

/**
 * Yearly ("AY") frequency: the yearly option (yearOptValsList), then the month and day
 * (whichMonth, yearDayNo) or the week, week day and month (whichYearWeek, whichYearWeekDay,
 * yearMonth). The picks are kept in the frequency's selected values, one slot per field in that
 * order.
 */
public class AdHocYearlyFragment extends AdHocOptionsFragment {

    /**
     * These are positions in the selected-values list. SLOT_YEAR_MONTH is the highest, and it sets
     * the padding size.
     */
    private static final int SLOT_MONTH = 0;
    private static final int SLOT_DAY = 1;
    private static final int SLOT_WEEK = 2;
    private static final int SLOT_WEEK_DAY = 3;
    private static final int SLOT_YEAR_MONTH = 4;

    public static Fragment newInstance() {
        return new AdHocYearlyFragment();
    }

    @Override
    protected void addOptions(@NonNull TaskConfig config, @NonNull final AdHocFrequency recurrence) {
        YearlyFrequency yearly = config.getAdhocYearlyFreqDefination();
        if (yearly == null) {
            return;
        }
        final List<String> values = recurrence.getSelectedValues();
        // Pads with empty strings up to index 4, so every get and set below stays in range. For
        // example, an empty list becomes five "" entries, while ["3","12"] keeps both entries and
        // gains three.
        while (values.size() <= SLOT_YEAR_MONTH) {
            values.add("");
        }
        addSingleChoice(yearly.getYearOptValsList(), recurrence.getOption(), new ValueListener() {
            @Override
            public void onValue(String value) {
                recurrence.setOption(value);
            }
        });
        addSlotChoice(yearly.getWhichMonth(), values, SLOT_MONTH);
        // An empty day slot parses to 0, so the range's current value is shown and written into
        // the slot.
        addRangeField(yearly.getYearDayNo(), toNumber(values.get(SLOT_DAY)), new ValueListener() {
            @Override
            public void onValue(String value) {
                values.set(SLOT_DAY, value);
            }
        });
        addSlotChoice(yearly.getWhichYearWeek(), values, SLOT_WEEK);
        addSlotChoice(yearly.getWhichYearWeekDay(), values, SLOT_WEEK_DAY);
        addSlotChoice(yearly.getYearMonth(), values, SLOT_YEAR_MONTH);
    }

    private void addSlotChoice(List<SelectOption> options, final List<String> values, final int slot) {
        String selected = values.get(slot);
        // An empty slot is passed as null, which lets the option marked checked in the definition
        // start selected and fill the slot.
        addSingleChoice(options, selected.isEmpty() ? null : selected, new ValueListener() {
            @Override
            public void onValue(String value) {
                values.set(slot, value);
            }
        });
    }
}
