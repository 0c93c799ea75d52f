/*
 * Builds two index-aligned lists, display labels and yyyyMMdd keys, from every week of every year
 * in the TreeMap. It shows the labels in a ListView inside a focusable PopupWindow under the given
 * EditText. A tap dismisses the popup and hands the tapped label and its key to the listener. All
 * the work happens in the constructor; afterwards the object holds only the two lists, which the
 * click handler reads by position.
 */
package com.valmeza.android.storemanager.requestcalendar.addavail;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.requestcalendar.model.RSMWeekCalendarData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Drop-down of the fiscal weeks (all years, in key order) for an availability's start or end week,
 * opened under the week field as soon as it is built. A start-week picker lists each week's first
 * day, an end-week picker its last day; the choice comes back as the shown text and its yyyyMMdd
 * key.
 */
public class AvailWeekSelectPopup {

    private static final String logTag = "$" + AvailWeekSelectPopup.class.getSimpleName() + "$";

    /**
     * Index i of labels and index i of skeys describe the same week; the single loop below adds to
     * both together, keeping them the same length.
     */
    private final List<String> labels = new ArrayList<>();
    private final List<String> skeys = new ArrayList<>();

    /**
     * The week the user picked.
     */
    public interface DateSelectListener {
        void onDateSelected(String item, String skey);
    }

    public AvailWeekSelectPopup(boolean startWeek, TreeMap<String, ArrayList<RSMWeekCalendarData>> weekCalendar,
                                Context context, EditText anchor, LinearLayout anchorLayout,
                                final DateSelectListener listener) {
        try {
            // Keys use yyyyMMdd so that comparing them as numbers orders them like dates.
            SimpleDateFormat skeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // A null calendar gives empty lists, and the popup still opens with no rows.
            if (weekCalendar != null) {
                for (Map.Entry<String, ArrayList<RSMWeekCalendarData>> year : weekCalendar.entrySet()) {
                    for (RSMWeekCalendarData week : year.getValue()) {
                        // The calendar start value goes through the Date(long) constructor, so it
                        // is taken as milliseconds since the epoch.
                        Date weekStart = new Date(week.getCalendarStartDate());
                        if (startWeek) {
                            labels.add(week.getFormattedStartDate());
                            skeys.add(skeyFormat.format(weekStart));
                        } else {
                            labels.add(week.getFormattedEndDate());
                            // The end key is computed from the week's start date through
                            // endOfWeek, not parsed from the formatted end label.
                            skeys.add(skeyFormat.format(CommonUtils.endOfWeek(weekStart)));
                        }
                    }
                }
            }

            View contentView = LayoutInflater.from(context).inflate(R.layout.drop_down_list_fragment, null);
            // The shared drop-down layout has a search box, which this list does not use.
            contentView.findViewById(R.id.searchValueEdt).setVisibility(View.GONE);
            ListView listView = (ListView) contentView.findViewById(R.id.dropDownList);
            listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));

            final PopupWindow popupWindow = new PopupWindow(context);
            popupWindow.setContentView(contentView);
            // Matches the popup's width to anchorLayout once it has been measured; before layout
            // its width is 0, and the popup wraps its content instead.
            popupWindow.setWidth(anchorLayout != null && anchorLayout.getWidth() > 0
                    ? anchorLayout.getWidth() : WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Outside-touchable and focusable let a touch outside or Back dismiss the popup; the
            // empty BitmapDrawable gives the popup the background that outside-touch dismissal
            // relies on.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissed before the callback, so the listener can update the field or open
                    // another popup without this one still showing.
                    popupWindow.dismiss();
                    // The listener is called without a null check, so it must not be null when a
                    // row can be tapped.
                    listener.onDateSelected(labels.get(position), skeys.get(position));
                }
            });
            popupWindow.showAsDropDown(anchor);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
