/*
 * bind lets FormViewHolder fill the name and attachment, then shows the current value. A tap opens
 * a DatePickerDialog at that date, or at today. onDateSet stores the picked date in
 * Constants.DATE_FORMAT through storeValue and shows it again. The null listener given to super
 * means this field reports no form changes.
 */
package com.valmeza.android.storepulse.project.pulse.takeaction.form;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.valmeza.android.storepulse.model.pulse.takeaction.ActionFormField;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date field: a tap opens a date picker. The date is kept as yyyyMMdd and shown in the user's
 * date format.
 */
public class DateFormViewHolder extends FormViewHolder implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private final TextView valueView;
    /**
     * SimpleDateFormat is not thread-safe, so each holder keeps its own, used only from UI
     * callbacks.
     */
    private final SimpleDateFormat valueFormat = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.getDefault());

    public DateFormViewHolder(View itemView, SurveyLauncher.PulseListener responder) {
        super(itemView, responder, null);
        valueView = itemView.findViewById(R.id.tvValue);
        valueView.setOnClickListener(this);
    }

    @Override
    public void bind(ActionFormField item) {
        super.bind(item);
        showDate(currentValue());
    }

    private void showDate(String value) {
        Date date = parse(value);
        // An empty or unparsable value shows as blank rather than failing.
        valueView.setText(date != null ? AppUtils.getDateFormat().format(date) : "");
    }

    private Date parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? null : valueFormat.parse(value);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // Without a parsable value, the picker opens at today.
        Date current = parse(currentValue());
        if (current != null) {
            calendar.setTime(current);
        }
        // Calendar.MONTH is zero-based, like the picker's month, so it is passed unchanged.
        new DatePickerDialog(v.getContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set; the time of day left from getInstance does not reach the
        // yyyyMMdd value.
        calendar.set(year, month, dayOfMonth);
        String value = valueFormat.format(calendar.getTime());
        storeValue(value);
        showDate(value);
    }
}
