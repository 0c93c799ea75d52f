package com.valmeza.android.storemanager.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class MinuteSnapTimePickerDialog extends TimePickerDialog {

    private int minuteInterval = 15;  // Custom increment for minute snapping
    private boolean adjusting = false; // Prevent infinite loop during correction

    public MinuteSnapTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener listener,
                                      int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Skips the onTimeChanged callback that setCurrentMinute triggers below. Without it the
        // correction would recurse.
        if (adjusting) return; // Skip recursive update

        // If minute is not a multiple of minuteInterval, snap it to 0, 15, 30 or 45

        if (minute % minuteInterval != 0){
            int newMinute;

            // Rounds down to the quarter, for example 44 becomes 30 and 59 becomes 45. These
            // bounds are fixed at 15-minute steps and do not follow minuteInterval.
            if(minute >= 45 && minute <= 59){
                newMinute = 45;
            } else if(minute >= 30 ){
                newMinute = 30;
            } else if(minute >= 15){
                newMinute = 15;
            } else if(minute > 0){
                newMinute = 0;
            } else {
                newMinute = 45;
            }

            // A value one past a quarter means the user stepped up, so it moves to the next
            // quarter: 16 becomes 30 and 1 becomes 15.
            if(minute == newMinute+1){
                newMinute +=minuteInterval;
            }

            // 46 becomes 60 and wraps to 0. Only the minute is set, so the hour is not advanced.
            if (newMinute == 60) newMinute = 0;

            adjusting = true; // Mark that we are adjusting minutes
            view.setCurrentMinute(newMinute); // Set adjusted minute
            adjusting = false;
        }
    }
}
