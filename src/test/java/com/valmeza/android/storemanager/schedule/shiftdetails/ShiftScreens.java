package com.valmeza.android.storemanager.schedule.shiftdetails;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.ScheduleScreens;
import com.valmeza.android.testsupport.StandIn;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/** The way to a shift's operations: signed in, the landing, its drawer's Schedule row; and the server's schedule data. */
final class ShiftScreens {
    private ShiftScreens() {
    }

    /** Signs in and opens the landing as RSMLoginActivity does. */
    static RSMLandingActivity landing(StandInServer server) {
        return ScheduleScreens.landing(server);
    }

    /** Taps the drawer's Schedule row and returns the screen it puts in the container. */
    static Fragment openSchedule(RSMLandingActivity landing) {
        return ScheduleScreens.openSchedule(landing);
    }

    /** Taps a view, then lets the main thread run (a debounced button takes the next tap only then). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a view and its visible children show, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Each row of a list as its adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The list's row at a position, laid out as on a screen (a row that finds its own position when tapped). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the view (id) of the list's row that shows the text. */
    static void tapRow(RecyclerView list, String text, int id) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            if (row != null && texts(row).contains(text)) {
                row.findViewById(id).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Taps the button that sends the screen's request and turns the device while the server still holds the
     * request; then the network drops, so the request fails once the screen that sent it is gone.
     */
    static void failAfterATurn(StandInServer server, View button, ActivityController<?> screen) {
        synchronized (server.store()) {
            button.performClick();
            screen.recreate();
            StandIn.stop();
        }
    }

    /** The popup window shown last. */
    static View popup() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks a time in the time picker that a tap on the field opens: hour 1-12, minute 0/15/30/45, AM or PM. */
    static void pickTime(View field, int hour, int minute, boolean pm) {
        field.performClick();
        View picker = popup();
        picker.findViewWithTag(String.valueOf(hour)).performClick();
        picker.findViewWithTag(String.valueOf(13 + minute / 15)).performClick();
        picker.findViewWithTag(pm ? "18" : "17").performClick();
        picker.findViewById(R.id.iv_submit).performClick();
        idle();
    }

    /** Picks the row that shows the text in the drop-down list popup that a tap on the field opens. */
    static void pick(View field, String text) {
        field.performClick();
        ListView list = popup().findViewById(R.id.dropDownList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).toString().contains(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " to pick");
    }

    /** In the predictability-pay dialog, picks the first reason for each associate it names, and saves. */
    static void giveReasons(androidx.fragment.app.FragmentActivity screen) {
        StandIn.await(() -> screen.getSupportFragmentManager().findFragmentByTag("predictabilityFragment") != null);
        View dialog = ((Fragment) screen.getSupportFragmentManager().findFragmentByTag("predictabilityFragment")).getView();
        for (int field : new int[]{R.id.etReasonCodeSource, R.id.etReasonCodeTarget}) {
            View row = dialog.findViewById(field == R.id.etReasonCodeSource ? R.id.llSource : R.id.llTarget);
            if (row.getVisibility() != View.VISIBLE) continue;
            dialog.findViewById(field).performClick();
            ListView reasons = popup().findViewById(R.id.predictabilityReasonList);
            reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.tvPredictPayReason).performClick();
        }
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
    }

    // ---- the server's schedule data (stubs/server/data/schedule.json)

    static LocalDate weekStart(StandInServer server) {
        DayOfWeek first = DayOfWeek.valueOf(server.store().unit().get("weekStartDay").getAsString());
        return LocalDate.now().with(TemporalAdjusters.previousOrSame(first));
    }

    /** Today's day offset in the current week. */
    static int today(StandInServer server) {
        return (int) ChronoUnit.DAYS.between(weekStart(server), LocalDate.now());
    }

    /** The manager's schedule of the current week. */
    static JsonObject week(StandInServer server) {
        for (JsonElement e : server.store().seed("schedule.json").getAsJsonArray("weeks")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("weekOffset").getAsInt() == 0 && "MANAGER".equals(w.get("instanceType").getAsString())) return w;
        }
        return null;
    }

    /** The associate's shift today in the current week: one of the week's shifts is put on today when there is none. */
    static JsonObject todayShift(StandInServer server, int personId) {
        JsonObject first = null;
        for (JsonElement e : week(server).getAsJsonArray("shifts")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("personId").getAsInt() != personId) continue;
            if (s.get("day").getAsInt() == today(server)) return s;
            if (first == null) first = s;
        }
        first.addProperty("day", today(server));
        return first;
    }

    /** The associate's shift today, advertised by them as request 7001, with no responses yet. */
    static JsonObject advertisedToday(StandInServer server, int personId) {
        JsonObject shift = todayShift(server, personId);
        shift.addProperty("tradingStatus", "A");
        shift.addProperty("requestNo", 7001);
        shift.addProperty("advertisedBy", personId);
        shift.add("responses", new JsonArray());
        return shift;
    }

    /** Takes the associate's shifts off today. */
    static void offToday(StandInServer server, int personId) {
        for (JsonObject s : shifts(server, personId, today(server))) week(server).getAsJsonArray("shifts").remove(s);
    }

    /** Takes the associate's shifts off every day of the current week. */
    static void offTheWeek(StandInServer server, int personId) {
        for (int day = 0; day < 7; day++) for (JsonObject s : shifts(server, personId, day)) week(server).getAsJsonArray("shifts").remove(s);
    }

    /** The shifts of the current week that match personId (0: open shifts) on a day offset. */
    static List<JsonObject> shifts(StandInServer server, int personId, int day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : week(server).getAsJsonArray("shifts")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("personId").getAsInt() == personId && s.get("day").getAsInt() == day) out.add(s);
        }
        return out;
    }
}
