/*
 * Builds one weekly schedule row in code, not from a layout. bindData clears the row and adds a
 * wide associate cell and seven day cells, filling each day through bindShift or bindEmptyDay.
 * Shifts are matched to days by sorting the dates of the associate's day info, parsing each to an
 * int and looking it up in the row's shift map. Shift durations are summed while the days are
 * built, so the hours label is set only after that loop, together with the staffing-plan target.
 * Display flags are read from the "FilterSharedPref" preferences on every bind, and taps reach
 * setActionListener's listener.
 */
package com.valmeza.android.storemanager.schedule.weeklyschedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMWeeklyScheduleData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One associate row of the weekly schedule: the associate (name, certification, alert and note
 * icons, scheduled hours of the week against the staffing-plan target) followed by one cell per
 * day of the week. A day with a shift shows its times, task and, outside the home unit, the unit;
 * a day without one shows the availability status, its reason, or the store it is released to.
 * Taps go to the ScheduleActionListener: the name selects the associate, the associate's alert
 * icon opens its alerts, a shift's alert icon opens the shift's alerts, and any other tap on a day
 * opens that day's shift (or the add-shift flow for an empty day).
 */
public class RSMWeeklyScheduleItemView extends LinearLayout {
    /**
     * This is the tag AppLogger uses for the date-key parse errors and staffing-plan errors that
     * bindData catches.
     */
    private static final String LOG_TAG = "$" + RSMWeeklyScheduleItemView.class.getSimpleName() + "$";

    /**
     * This stays null until setActionListener is called; every click handler checks it, so a tap
     * before then does nothing.
     */
    private ScheduleActionListener actionListener;
    /**
     * bindShift reads its display flags from these preferences on each bind, so a changed flag
     * shows after the next bindData.
     */
    private final SharedPreferences prefs;

    public RSMWeeklyScheduleItemView(Context context) {
        this(context, null);
    }

    public RSMWeeklyScheduleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are laid out left to right: the associate cell first, then the day cells.
        setOrientation(HORIZONTAL);
        prefs = context.getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
    }

    public void setActionListener(ScheduleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Rebuilds the row for scheduleData. staffingPlanMap holds, by person id, the staffing-plan
     * hours ("L_W", "H_W") that make up the associate's weekly target.
     */
    public void bindData(final RSMWeeklyScheduleData scheduleData, Map<Integer, Map<String, Double>> staffingPlanMap) {
        // A row may be bound again for another associate; clearing first stops the old cells from
        // piling up. When the associate data is null, the row stays empty.
        removeAllViews();
        final RSMSchActiveUsersData associateData = scheduleData.getAssociateData();
        if (associateData == null) {
            return;
        }
        // When this map is null, bindShift adds no task line. homeUnitId decides whether a shift's
        // unit is shown.
        Map<String, String> taskDataMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TASK_DATA_MAP");
        String homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");

        // associate cell
        LinearLayout associateCell = newCell(2f);
        LinearLayout nameRow = new LinearLayout(getContext());
        nameRow.setOrientation(HORIZONTAL);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView nameTV = newText(associateData.getDisplayName(), 13, R.color.rsm_black_color);
        nameTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActiveUserSelected(associateData);
                }
            }
        });
        // With zero width and weight 1, the name takes the width left over, which keeps the icons
        // at the right end of the row.
        nameRow.addView(nameTV, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (scheduleData.isHasAlert()) {
            ImageView alertIV = newIcon(R.drawable.rsm_alert_red);
            // Tapping the associate's alert icon calls onActiveUserRemoved with this associate.
            alertIV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onActiveUserRemoved(associateData);
                    }
                }
            });
            nameRow.addView(alertIV);
        }
        if (scheduleData.isHasNote()) {
            nameRow.addView(newIcon(R.drawable.rsm_shift_note));
        }
        if (scheduleData.isOptedForMealWaiver()) {
            nameRow.addView(newIcon(R.drawable.rsm_meal_break_waiver));
        }
        associateCell.addView(nameRow);
        if (!CommonUtils.isNullOrBlank(scheduleData.getCertifications())) {
            associateCell.addView(newText(scheduleData.getCertifications(), 11, R.color.rsm_light_grey));
        }
        // The label starts empty and is filled after the day loop, once totalMinutes is known.
        TextView hoursTV = newText("", 11, R.color.rsm_black_color);
        associateCell.addView(hoursTV);
        addView(associateCell);

        // day cells
        List<String> dateKeys = getWeekDateKeys(associateData);
        Map<Integer, RSMScheduleShiftsData> shiftDataMap = scheduleData.getShiftDataList();
        long totalMinutes = 0;
        // Seven day cells are always added so the columns line up. When the day info has fewer
        // dates, the extra cells stay empty, and continue skips their click listener.
        for (int i = 0; i < 7; i++) {
            LinearLayout dayCell = newCell(1f);
            addView(dayCell);
            if (i >= dateKeys.size()) {
                continue;
            }
            final String dateKey = dateKeys.get(i);
            RSMScheduleShiftsData shift = null;
            // A yyyyMMdd key parses to the integer used as the map key. A key that does not parse
            // is logged, and that day is treated as empty.
            try {
                if (!CommonUtils.isMapEmpty(shiftDataMap)) {
                    shift = shiftDataMap.get(Integer.parseInt(dateKey));
                }
            } catch (NumberFormatException e) {
                AppLogger.error(LOG_TAG, e);
            }
            // The listener needs a final copy. It may be null, so tapping an empty day calls
            // onShiftSaved with a null shift, that day's dateKey and false.
            final RSMScheduleShiftsData shiftData = shift;
            if (shiftData != null) {
                // Only days with a shift add their effective duration to the total.
                totalMinutes += shiftData.getEffectiveDuration();
                bindShift(dayCell, shiftData, associateData, dateKey, homeUnitId, taskDataMap);
            } else {
                bindEmptyDay(dayCell, scheduleData, i);
            }
            // The whole cell opens the day. An alert icon inside it has its own listener, which
            // passes true instead.
            dayCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onShiftSaved(shiftData, associateData, dateKey, false);
                    }
                }
            });
        }

        // scheduled hours of the week, over the week's total plus the staffing-plan target
        int targetMinutes = 0;
        // The += on an int with a double narrows the sum to an int at each step. For example, L_W
        // 37.5 gives 2250 and H_W 0.3 gives 18, for a target of 2268. A key mapped to null throws
        // when unboxed; the catch logs it and keeps whatever target was added before.
        try {
            if (staffingPlanMap != null && staffingPlanMap.get(associateData.getPersonId()) != null) {
                Map<String, Double> plan = staffingPlanMap.get(associateData.getPersonId());
                if (plan.containsKey("L_W")) {
                    targetMinutes += plan.get("L_W") * 60;
                }
                if (plan.containsKey("H_W")) {
                    targetMinutes += plan.get("H_W") * 60;
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        // A target of 0 or less shows only the total. With a total of 1800 and a target of 600,
        // the label is the formatted 1800, then "/", then the formatted 2400, which is the total
        // plus the target.
        if (targetMinutes > 0) {
            hoursTV.setText(CommonUtils.formatSignedDuration(totalMinutes) + "/"
                    + CommonUtils.formatSignedDuration(totalMinutes + targetMinutes));
        } else {
            hoursTV.setText(CommonUtils.formatSignedDuration(totalMinutes));
        }
    }

    /**
     * Adds the times, the task, the unit and the icons of one shift to dayCell, top to bottom, and
     * applies the detailed-view background.
     */
    private void bindShift(LinearLayout dayCell, final RSMScheduleShiftsData shiftData, final RSMSchActiveUsersData associateData,
                           final String dateKey, String homeUnitId, Map<String, String> taskDataMap) {
        String times = CommonUtils.formatClockTime(shiftData.getStartTime(), getContext());
        // "start only" hides the end time; otherwise start and end are shown
        if (!prefs.getBoolean("isShiftDetailsStart", false) || prefs.getBoolean("isShiftDetailsStartEnd", false)) {
            // The end is the start plus the duration. It is added unless isShiftDetailsStart is
            // set and isShiftDetailsStartEnd is not; both default to false, so the start and end
            // are shown.
            times = times + " - " + CommonUtils.formatClockTime(shiftData.getStartTime() + shiftData.getDuration(), getContext());
        }
        dayCell.addView(newText(times, 11, R.color.rsm_black_color));
        // The task line appears only when the task map was loaded; the short name is resolved from
        // the shift's effective task id.
        if (taskDataMap != null) {
            dayCell.addView(newText(StoreManagerJsonUtils.resolveTaskShortName(shiftData.getEffectiveTaskId(), taskDataMap), 11, R.color.rsm_black_color));
        }
        // The unit is shown when it differs from the home unit. If homeUnitId is null, any
        // non-null unit is shown.
        if (shiftData.getUnitId() != null && !shiftData.getUnitId().equals(homeUnitId)) {
            dayCell.addView(newText(shiftData.getUnitId(), 10, R.color.rsm_light_grey));
        }
        // The icon row is added only when a count is not zero. Counts are compared with zero, so a
        // negative count also shows its icon.
        if (shiftData.getAlertCount() != 0 || shiftData.getNoteCount() != 0) {
            LinearLayout icons = new LinearLayout(getContext());
            icons.setOrientation(HORIZONTAL);
            if (shiftData.getAlertCount() != 0) {
                ImageView alertIV = newIcon(R.drawable.rsm_alert_red);
                alertIV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            // The true argument tells the listener that the shift's alert icon was
                            // tapped, not the day cell.
                            actionListener.onShiftSaved(shiftData, associateData, dateKey, true);
                        }
                    }
                });
                icons.addView(alertIV);
            }
            if (shiftData.getNoteCount() != 0) {
                icons.addView(newIcon(R.drawable.rsm_shift_note));
            }
            dayCell.addView(icons);
        }
        // The grey background applies only to days with a shift; empty days keep the default.
        if (prefs.getBoolean("isShiftDetailedView", false)) {
            dayCell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_light_grey));
        }
    }

    /**
     * Picks the day's status, reason and release store by dayIndex, 0 for Sunday through 6 for
     * Saturday, and shows them in that order.
     */
    private void bindEmptyDay(LinearLayout dayCell, RSMWeeklyScheduleData scheduleData, int dayIndex) {
        String status = pick(dayIndex, scheduleData.getAvailabilityStatusSun(), scheduleData.getAvailabilityStatusMon(),
                scheduleData.getAvailabilityStatusTue(), scheduleData.getAvailabilityStatusWed(), scheduleData.getAvailabilityStatusThu(),
                scheduleData.getAvailabilityStatusFri(), scheduleData.getAvailabilityStatusSat());
        String reason = pick(dayIndex, scheduleData.getAvailabilityReasonSun(), scheduleData.getAvailabilityReasonMon(),
                scheduleData.getAvailabilityReasonTue(), scheduleData.getAvailabilityReasonWed(), scheduleData.getAvailabilityReasonThu(),
                scheduleData.getAvailabilityReasonFri(), scheduleData.getAvailabilityReasonSat());
        String releaseToStore = pick(dayIndex, scheduleData.getReleaseToStoreSun(), scheduleData.getReleaseToStoreMon(),
                scheduleData.getReleaseToStoreTue(), scheduleData.getReleaseToStoreWed(), scheduleData.getReleaseToStoreThu(),
                scheduleData.getReleaseToStoreFri(), scheduleData.getReleaseToStoreSat());
        // A blank status returns before the reason and the release store are added, so neither
        // shows even when set.
        if (CommonUtils.isNullOrBlank(status)) {
            return;
        }
        Context context = getContext();
        String statusText = null;
        // The status is compared with the localized UNAVAILABLE, DAYOFF and TIMEOFF strings. Any
        // other status shows no label, but its reason and release store are still added.
        if (status.equals(context.getString(R.string.UNAVAILABLE))) {
            statusText = context.getString(R.string.R_1000000000209);
        } else if (status.equals(context.getString(R.string.DAYOFF))) {
            statusText = context.getString(R.string.R_1000000000052);
        } else if (status.equals(context.getString(R.string.TIMEOFF))) {
            statusText = context.getString(R.string.R_1000000000050);
        }
        if (statusText != null) {
            dayCell.addView(newText(statusText, 11, R.color.rsm_Red));
        }
        if (!CommonUtils.isNullOrBlank(reason)) {
            dayCell.addView(newText(reason, 10, R.color.rsm_light_grey));
        }
        if (!CommonUtils.isNullOrBlank(releaseToStore)) {
            // The release store is shown after its label string and a space.
            dayCell.addView(newText(context.getString(R.string.R_1000000000172) + " " + releaseToStore, 10, R.color.rsm_light_grey));
        }
    }

    /**
     * The week's dates (yyyyMMdd) in order, Sunday first, as the associate's day info lists them.
     */
    private List<String> getWeekDateKeys(RSMSchActiveUsersData associateData) {
        // The fixed-width yyyyMMdd strings sort in date order. Without day info the list is empty,
        // and bindData leaves all seven day cells blank.
        List<String> dateKeys = new ArrayList<>();
        if (associateData.getContextinfo() != null && associateData.getContextinfo().getDayInfoData() != null) {
            dateKeys.addAll(associateData.getContextinfo().getDayInfoData().keySet());
            Collections.sort(dateKeys);
        }
        return dateKeys;
    }

    private static String pick(int index, String... values) {
        // An index past the arguments gives null, which the callers treat as blank; with seven
        // values, indexes 0 to 6 always return a value.
        return index < values.length ? values[index] : null;
    }

    private LinearLayout newCell(float weight) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        // This converts 4dp to pixels for the screen's density; at a density of 2.0 that is 8px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        cell.setPadding(padding, padding, padding, padding);
        // The widths come from the weights, 2 for the associate cell and 1 for each day cell, so
        // the associate column gets 2/9 of the row.
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return cell;
    }

    private TextView newText(String text, int sizeSp, int colorRes) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // The size is in sp, so text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return textView;
    }

    private ImageView newIcon(int drawableRes) {
        ImageView imageView = new ImageView(getContext());
        // Icons are 16dp squares, converted to pixels like the cell padding.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        imageView.setLayoutParams(new LayoutParams(size, size));
        imageView.setImageResource(drawableRes);
        return imageView;
    }
}
