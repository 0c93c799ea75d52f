/*
 * Shows a popup anchored to an EditText for picking a time of day as one hour cell (0–23) and one
 * quarter-hour cell (00, 15, 30, 45). The constructor reads the field's text into a Calendar, then
 * inflates and shows the popup, binds its buttons and highlights the starting cells, in that order
 * because each step uses views made by the one before. Cell clicks come back to onClick, which
 * updates hourValue and minuteValue and refreshes the label. The submit button passes their
 * concatenation, such as "09h 30m", with the field to an OnTimeSelectedListener.
 */
package com.valmeza.android.storemanager.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerPopup extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "$" + TimePickerPopup.class.getSimpleName() + "$";
    private EditText timeField = null;
    private Date selectedDate = null;
    private Calendar calendar = null;
    private TextView timeText = null;
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH'h'", Locale.getDefault());
    private SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private View pickerView;
    /**
     * The window that is actually shown and dismissed; it is created in showPopup and holds the
     * wrapped layout.
     */
    private PopupWindow popupWindow;
    private LinearLayout hours0To11Layout;
    private LinearLayout hours12To23Layout;
    /**
     * True while the 12–23 hour row is visible; the toggle listeners and highlightInitialTime keep
     * it in step with the two layouts' visibility.
     */
    private boolean isLowerHalfShown = false;
    private OnTimeSelectedListener listener;
    private int displayMode;
    private Context context;
    /**
     * Raw text of the last clicked hour and minute cells; both stay empty until a cell is clicked,
     * which the trailing check in onClick relies on.
     */
    private String hourText = "";
    private String minuteText = "";
    /**
     * The two pieces of the result string, for example "09h " and "30m"; highlightInitialTime
     * overwrites both before any click, since every minute 0–59 falls in one quarter.
     */
    private String minuteValue = ":";
    private String hourValue = "";
    private View containerView;
    /**
     * When false, the minute cells are hidden and the minutes fall back to "00m".
     */
    private boolean minutesVisible = true;

    /**
     * Creates no views and sets no context or field; only the four-argument constructor builds a
     * usable popup.
     */
    public TimePickerPopup() {
    }

    /**
     * The field's text picks the start time: "14:30" is read as 14:30 and "09h 30m" as 09:30,
     * while empty or unparseable text such as "abc" starts at 00:00. The calendar's date part is
     * ignored later; only hour and minute are read.
     */
    @SuppressLint("ValidFragment")
    public TimePickerPopup(Context activity, EditText timeField, int displayMode, OnTimeSelectedListener listener) {
        this.timeField = timeField;
        this.selectedDate = new Date();
        this.calendar = Calendar.getInstance();

        this.context = activity;
        this.displayMode = displayMode;
        this.listener = listener;

        if (this.timeField != null &&
            !"".equals(this.timeField.getText().toString())) {
            try {
                // Text containing "m" is read in the long form, such as "09h 30m". Anything else
                // is read as "HH:mm".
                if (this.timeField.getText().toString().contains("m")) {
                    this.selectedDate =
                            longTimeFormat.parse(this.timeField.getText() + "");
                } else {
                    this.selectedDate =
                            shortTimeFormat.parse(this.timeField.getText() + "");
                }
                this.calendar.setTime(this.selectedDate);
            } catch (Exception ex) {
                this.calendar.set(Calendar.HOUR_OF_DAY, 0);
                this.calendar.set(Calendar.MINUTE, 0);
            }
        } else {
            this.calendar.set(Calendar.HOUR_OF_DAY, 0);
            this.calendar.set(Calendar.MINUTE, 0);
        }
        // showPopup must run first because it inflates pickerView, which bindViews and
        // highlightInitialTime both search. showPopup also dereferences timeField, so the field
        // must be non-null here.
        showPopup(this.context);
        bindViews();
        highlightInitialTime();
    }

    /**
     * Puts the inflated layout inside a ContentView so that the container, not the bare layout,
     * becomes the popup's content.
     */
    public View wrapInContainer(View contentView) {
        final ContentView containerView = new ContentView(this.context);

        // add the content view
        containerView.addView(contentView);

        return containerView;
    }

    /**
     * Reads the system display metrics, so the size is that of the whole display rather than of
     * the app window; showPopup uses both sizes to pick a placement.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private void showPopup(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pickerView = inflater.inflate(R.layout.duration_picker_tablet, null);
        containerView = this.wrapInContainer(pickerView);
        popupWindow = new PopupWindow(context);

        popupWindow.setContentView(containerView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Filled with the field's window coordinates, x in index 0 and y in index 1.
        int[] location = new int[2];
        this.timeField.getLocationInWindow(location);
        // Example: with a height of 1920 the threshold is 0.87 * 1920 / 2 = 835.2, so a field at y
        // = 900 takes the first branch and the popup is shifted up 350 px. A field higher up is
        // shifted up only 100 px. The x offset and gravity depend on which half of the width the
        // field is in.
        int height = getScreenHeight();
        int width = getScreenWidth();
        // place the popup relative to the quadrant of the screen the field is in
        if (location[1] > 0.87 * height / 2) {
            if (location[0] > width / 2) {
                popupWindow.showAsDropDown(this.timeField, -50, -350, Gravity.TOP | Gravity.LEFT);
            } else {
                popupWindow.showAsDropDown(this.timeField, 10, -350, Gravity.TOP | Gravity.RIGHT);
            }
        } else {
            if (location[0] > width / 2) {
                popupWindow.showAsDropDown(this.timeField, -50, -100, Gravity.LEFT | Gravity.BOTTOM);

            } else {
                popupWindow.showAsDropDown(this.timeField, 30, -100, Gravity.BOTTOM | Gravity.RIGHT);
            }
        }
    }

    private void bindViews() {

        // find time text view and two layouts
        timeText = (TextView) pickerView.findViewById(R.id.tv_time);
        hours0To11Layout = (LinearLayout) pickerView.findViewById(R.id.ll_hours_0_11);
        hours12To23Layout = (LinearLayout) pickerView.findViewById(R.id.ll_hours_12_23);
        // Submit reports the current pieces, such as "0h 00m" when nothing was clicked on an empty
        // field, then closes the popup.
        pickerView.findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTimeSelected(hourValue+minuteValue, timeField);
                popupWindow.dismiss();
            }
        });
        // Cancel closes without calling the listener, leaving the field's text untouched.
        pickerView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeField.getBackground().clearColorFilter();
                popupWindow.dismiss();
            }
        });
        // Swaps which hour row is shown and flips isLowerHalfShown to match.
        pickerView.findViewById(R.id.iv_drop_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLowerHalfShown){
                    hours0To11Layout.setVisibility(View.GONE);
                    hours12To23Layout.setVisibility(View.VISIBLE);
                    isLowerHalfShown = true;
                }else {
                    hours0To11Layout.setVisibility(View.VISIBLE);
                    hours12To23Layout.setVisibility(View.GONE);
                    isLowerHalfShown = false;
                }
            }
        });
        // Same toggle on the surrounding row, so tapping either the icon or its row flips the
        // halves.
        pickerView.findViewById(R.id.rl_drop_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLowerHalfShown){
                    hours0To11Layout.setVisibility(View.GONE);
                    hours12To23Layout.setVisibility(View.VISIBLE);
                    isLowerHalfShown = true;
                }else {
                    hours0To11Layout.setVisibility(View.VISIBLE);
                    hours12To23Layout.setVisibility(View.GONE);
                    isLowerHalfShown = false;
                }
            }
        });
    }

    /**
     * Marks the cells matching the start time, registers this object for all 28 cells and selects
     * the hour row that holds the start hour.
     */
    private void highlightInitialTime() {
        // get hour and minutes
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // highlight selected hour based on current hour
        String selectedHour;
        // The hour is not zero-padded here, so 9 gives "9h ", unlike the "09h " built in onClick.
        selectedHour = hour + "h ";

        hourValue = selectedHour;
        // highlight colors.


        int[] attrs = new int[]{R.attr.colorPrimary /* index 0 */};
        TypedArray ta = context.obtainStyledAttributes(attrs);

        ((TextView) (pickerView.findViewWithTag(hour+""))).setTextColor(this.context.getResources().getColor(R.color.rsm_text_blue));
        (pickerView.findViewWithTag(hour+"")).setBackgroundResource(R.drawable.time_selector);

        // Minutes are rounded down to a quarter: 37 falls in the third range, so tag "26" is
        // highlighted and minuteValue becomes "30m".
        if (0 <= minute && minute < 15) {
            ((TextView) (pickerView.findViewWithTag("24"))).setTextColor(this.context.getResources().getColor(R.color.rsm_text_blue));
            (pickerView.findViewWithTag("24")).setBackgroundResource(R.drawable.time_selector);
            minuteValue = "00m";
        } else if (15 <= minute && minute < 30) {
            ((TextView) (pickerView.findViewWithTag("25"))).setTextColor(this.context.getResources().getColor(R.color.rsm_text_blue));
            (pickerView.findViewWithTag("25")).setBackgroundResource(R.drawable.time_selector);
            minuteValue = "15m";
        } else if (30 <= minute && minute < 45) {
            ((TextView) (pickerView.findViewWithTag("26"))).setTextColor(this.context.getResources().getColor(R.color.rsm_text_blue));
            (pickerView.findViewWithTag("26")).setBackgroundResource(R.drawable.time_selector);
            minuteValue = "30m";
        } else if (45 <= minute && minute < 60) {
            ((TextView) (pickerView.findViewWithTag("27"))).setTextColor(this.context.getResources().getColor(R.color.rsm_text_blue));
            (pickerView.findViewWithTag("27")).setBackgroundResource(R.drawable.time_selector);
            minuteValue = "45m";
        }
        // Now handle click listeners.
        for (int i = 0; i <= 27; i++) {
            (pickerView.findViewWithTag(i + "")).setOnClickListener(this);
        }


        if (!minutesVisible){
            for (int i = 24; i <= 27; i++) {
                (pickerView.findViewWithTag(i + "")).setVisibility(View.GONE);
            }
        }

        // Set current time.
        timeText.setText(selectedHour + minuteValue);

        // decide and show which half is to be shown.
        if (hour <= 11) {
            hours0To11Layout.setVisibility(View.VISIBLE);
            hours12To23Layout.setVisibility(View.GONE);
            isLowerHalfShown = false;
        } else {
            hours0To11Layout.setVisibility(View.GONE);
            hours12To23Layout.setVisibility(View.VISIBLE);
            isLowerHalfShown = true;
        }
        ta.recycle();
    }

    /**
     * Handle click on any time range block.
     */
    @Override
    public void onClick(View v) {
        // find which one is clicked and highlight it.
        int id = Integer.parseInt((String) v.getTag());
        highlightSelected(id);

        // update current time
        if (id <= 23) {
            // The cell's text must be an integer, or parseInt throws. Single digits are padded:
            // "7" becomes "07h ", and "15" stays "15h ".
            hourText = ((TextView) v).getText() + "";
            if (Integer.parseInt(hourText) >= 0 && Integer.parseInt(hourText) < 10) {
                hourValue = "0" + hourText + "h ";
            } else {
                hourValue = hourText + "h ";
            }

        } else if (id <= 27) {
            // Any colon is stripped from the cell text, so ":15" becomes "15m".
            minuteText = ((TextView) v).getText() + "";
            minuteValue = minuteText.replace(":", "") + "m";

        }
        timeText.setText(hourValue + minuteValue);
        // with minutes hidden, fall back to zero minutes once an hour is picked
        if (!"".equals(hourText)) {
            // The condition only has an effect when minutesVisible is false. Because this runs
            // after the label is set, the "00m" reaches the submitted string and the next label
            // update.
            if ((!"".equals(minuteText) & minutesVisible || !minutesVisible)) {
                if (!minutesVisible){
                    minuteValue = "00m";
                }
            }
        }
    }

    /**
     * Highlights selected hour or block start position.
     *
     * @param id Id of clicked block start timing.
     */
    private void highlightSelected(int id) {

        // Index 0 gives the normal text colour and index 1 the selected colour, with black and
        // rsm_text_blue as the defaults passed to getColor.
        TypedArray ta = context.obtainStyledAttributes(
                new int[]{R.color.rsm_black_color, R.color.rsm_blue_color}
        );

        if (id <= 23) {
            for (int i = 0; i <= 23; i++) {
                ((TextView) (pickerView.findViewWithTag(i + ""))).setTextColor(ta.getColor(0, Color.BLACK));
                (pickerView.findViewWithTag(i + "")).setBackgroundResource(R.drawable.hour_box_bg);
            }
            ((TextView) (pickerView.findViewWithTag(id + ""))).setTextColor(ta.getColor(1, context.getResources().getColor(R.color.rsm_text_blue)));
            (pickerView.findViewWithTag(id + "")).setBackgroundResource(R.drawable.time_selector);
        } else if (id <= 27) {
            for (int i = 24; i <= 27; i++) {
                ((TextView) (pickerView.findViewWithTag(i + ""))).setTextColor(ta.getColor(0, Color.BLACK));
                (pickerView.findViewWithTag(i + "")).setBackgroundResource(R.drawable.minute_box_bg);
            }
            ((TextView) (pickerView.findViewWithTag(id + ""))).setTextColor(ta.getColor(1, context.getResources().getColor(R.color.rsm_text_blue)));
            (pickerView.findViewWithTag(id + "")).setBackgroundResource(R.drawable.time_selector);
        }
        ta.recycle();

    }

    /**
     * Receives the assembled string together with the field it belongs to, so one listener can
     * serve several fields.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(String timeStr, EditText textView);
    }
}
