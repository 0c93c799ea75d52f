/*
 * Shows one date row of the ad hoc task form with a collapsible DatePicker: the start date for key
 * "SD", the end date for any other key. Bind reads the stored date from AdHocTaskStore, bounds the
 * picker by the config's valid range and registers the holder as a form change listener for its
 * key. A picker change writes the date back to the store and notifies the opposite key.
 */
package com.valmeza.android.storepulse.project.schedule.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.project.schedule.model.DateItem;
import com.valmeza.android.storepulse.project.schedule.model.ListItem;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class DateViewHolder extends BaseViewHolder implements View.OnClickListener, AdHocTaskStore.FormChangeListener {

    private TextView titleView, dateView;
    private DatePicker datePicker;
    private View rowView;

    public DateViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tvTitle);
        dateView = itemView.findViewById(R.id.tvDate);
        datePicker = itemView.findViewById(R.id.datePicker);
        rowView = itemView.findViewById(R.id.row);
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        if (item instanceof DateItem) {
            DateItem dateItem = (DateItem) item;
            titleView.setText(dateItem.getTitle());

            // The shown date comes from the store rather than the item, so the row reflects
            // whatever start or end date the store currently holds.
            Calendar minDate = Calendar.getInstance(), maxDate = Calendar.getInstance(), dateField = Calendar.getInstance();
            minDate.setTime(new Date(item.getConfig().getMinValidDate()));
            maxDate.setTime(new Date(item.getConfig().getMaxValidDate()));
            dateField.setTime(Objects.equals(dateItem.getDateKey(), "SD") ? AdHocTaskStore.getInstance().getStartDate() : AdHocTaskStore.getInstance().getEndDate());
            AppUtils.clearTime(dateField);
            AppUtils.clearTime(minDate);
            AppUtils.clearTime(maxDate);

            // A stored date earlier than the minimum opens the picker at the minimum: with a
            // minimum of 10 June and a stored 3 June, the row shows 10 June, and the store keeps 3
            // June until the picker changes.
            if (minDate.after(dateField))
                dateField.setTime(minDate.getTime());

            // init sets the starting day and the listener in one call; Calendar and DatePicker
            // both count months from 0, so MONTH passes through unchanged.
            datePicker.init(dateField.get(Calendar.YEAR), dateField.get(Calendar.MONTH), dateField.get(Calendar.DAY_OF_MONTH),
                    new DateChangedListener(dateItem.getDateKey(), dateItem.getFormat()));

            datePicker.setMinDate(minDate.getTimeInMillis());
            datePicker.setMaxDate(maxDate.getTimeInMillis());

            rowView.setOnClickListener(new DateRowClickListener(dateItem.getDateKey()));
            updateDateText(dateItem.getFormat(), dateField.getTime());
            // The holder is registered under its own date key, so the store can call onDateChanged
            // and onHide on it.
            AdHocTaskStore.getInstance().addFormChangeListener(dateItem.getDateKey(), this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.row) {
            datePicker.setVisibility(datePicker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A null or invalid pattern, or a null date, throws inside the try; the exception is printed
     * and the date text keeps its old value.
     */
    private void updateDateText(String format, Date date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            dateView.setText(simpleDateFormat.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHide() {
        datePicker.setVisibility(View.GONE);
    }

    @Override
    public void onDateChanged(String key, String format) {
        Date startDate = AdHocTaskStore.getInstance().getStartDate();
        Date endDate = AdHocTaskStore.getInstance().getEndDate();

        // Only the end-date key reacts. If the start is after the end, the end is moved up to the
        // start: a start of 20 June and an end of 15 June make both 20 June. The picker then
        // cannot go below the start.
        if (key.equals("ED")) {
            if (startDate.after(endDate)) {
                AdHocTaskStore.getInstance().setEndDate(startDate);
                updateDateText(format, startDate);
            }
            datePicker.setMinDate(startDate.getTime());
        }
    }

    private class DateChangedListener implements DatePicker.OnDateChangedListener {

        private String dateKey;
        private String format;

        DateChangedListener(String dateKey, String format) {
            this.dateKey = dateKey;
            this.format = format;
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only year, month and day are set, so the saved Date keeps the current time of day
            // from Calendar.getInstance().
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Setting the start notifies the "ED" listeners so the end row can adjust; setting the
            // end notifies "SD".
            if (Objects.equals(dateKey, "SD")) {
                AdHocTaskStore.getInstance().setStartDate(calendar.getTime());
                AdHocTaskStore.getInstance().notifyDateChanged("ED", format);
            } else {
                AdHocTaskStore.getInstance().setEndDate(calendar.getTime());
                AdHocTaskStore.getInstance().notifyDateChanged("SD", format);
            }
            updateDateText(format, calendar.getTime());
        }
    }

    private class DateRowClickListener implements View.OnClickListener {

        private String dateKey;

        DateRowClickListener(String dateKey) {
            this.dateKey = dateKey;
        }

        @Override
        public void onClick(View view) {
            datePicker.setVisibility(datePicker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            AdHocTaskStore.getInstance().selectDateField(Objects.equals(dateKey, "SD") ? "ED" : "SD");
        }
    }
}
