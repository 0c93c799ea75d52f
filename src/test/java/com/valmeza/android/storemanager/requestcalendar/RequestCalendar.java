package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.MonthGridAdapter;
import com.valmeza.android.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.StandInServer;

/** The request calendar's screens as this part's tests reach them, and what the server holds. */
final class RequestCalendar {
    private RequestCalendar() {
    }

    /** This week's day (offset from its first day) as yyyyMMdd, as the seeded requests are dated. */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTime(CommonUtils.startOfWeek(new Date()));
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    /** The request as the server holds it now, or null. */
    static JsonObject request(StandInServer server, int requestNo) {
        for (JsonElement e : server.store().seed("requests.json").getAsJsonArray("requests")) {
            if (e.getAsJsonObject().get("requestNo").getAsInt() == requestNo) return e.getAsJsonObject();
        }
        return null;
    }

    static String status(StandInServer server, int requestNo) {
        JsonObject r = request(server, requestNo);
        return r == null ? null : r.get("requestStatus").getAsString();
    }

    /**
     * Signed in, the drawer's Request Calendar opened on the month (tablet: the week) of the date the
     * app last had selected, once the calendar has loaded.
     */
    static Fragment open(RSMLandingActivity landing, String selectedDate) {
        TempDataStore.getInstance().putString("SELECTED_DATE", selectedDate);
        SignedIn.openModule(landing, R.string.R_1000000000007);
        return landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    /** Taps the phone month's cell of the day; the day's list, once the month has loaded. */
    static RecyclerView pickDay(View calendar, String day) {
        GridView grid = calendar.findViewById(R.id.req_calendar_monthly_gridview);
        RecyclerView list = calendar.findViewById(R.id.req_calendar_day_wise_list);
        StandIn.await(() -> {
            int cell = MonthGridAdapter.getDayList().indexOf(day);
            grid.performItemClick(null, cell, cell);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return list;
    }

    /** The text of each row's view of this id. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) SignedIn.row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The texts of the views of this id (0: of any id) under the view, in order. */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if ((id == 0 || view.getId() == id) && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    /** The tablet calendar's display preference set to week, month or list (its row's id). */
    static void display(RSMLandingActivity landing, View calendar, int option) {
        SignedIn.click(calendar.findViewById(R.id.btn_display_pref_request));
        DialogFragment preference = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        SignedIn.click(preference.getDialog().findViewById(option));
    }
}
