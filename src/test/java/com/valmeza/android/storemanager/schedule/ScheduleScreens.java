package com.valmeza.android.storemanager.schedule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The way to the schedule screens: signed in, the landing, its drawer's Schedule row; and the server's schedule data. */
public final class ScheduleScreens {
    private ScheduleScreens() {
    }

    /** Signs in and opens the landing as RSMLoginActivity does. */
    public static RSMLandingActivity landing(StandInServer server) {
        return landing(server, null);
    }

    /** Signs in at a unit (as the switch to it leaves the session, with the role there; null: the home store) and opens the landing. */
    public static RSMLandingActivity landing(StandInServer server, String unitId) {
        Application app = RuntimeEnvironment.getApplication();
        // a new process: the landing's static screen state starts anew
        RSMLandingActivity.currentScreen = 0;
        RSMLandingActivity.currentFragmentTag = null;
        RSMLandingActivity.currentTag = null;
        RSMLandingActivity.currentPosition = 0;
        RSMLandingActivity.selectedMenuItem = null;
        RSMLandingActivity.currentModule = null;
        // and nothing is remembered of the last schedule view: the tablet opens on the day
        TempDataStore.getInstance().putBoolean("IS_WEEKLY", false);
        String token = StandIn.signIn(server, "0017700101", "mgr101");
        if (unitId != null) {
            server.store().session(token).addProperty("switchUnitId", unitId);
            server.store().session(token).addProperty("switchProfileId", "SM");
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INTEGRATE_MYWORK", true).commit();
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", "en_US");
        TempDataStore.getInstance().putString("AUTH_TOKEN", token);
        Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup();
        return StandIn.landed(StandIn.next(RSMLandingActivity.class));
    }

    /** Taps the drawer's Schedule row and returns the screen it puts in the container. */
    public static Fragment openSchedule(RSMLandingActivity landing) {
        ListView drawer = landing.findViewById(R.id.lv_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (landing.getString(R.string.SCHEDULE).equals(drawer.getItemAtPosition(i))) {
                shadowOf(drawer).performItemClick(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    /** The fragment now in the landing's container. */
    static Fragment shown(RSMLandingActivity landing) {
        shadowOf(Looper.getMainLooper()).idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The rows of a list as laid out on a screen (rows that find their own position when tapped). */
    static List<View> laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The texts a view and its children show, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    // ---- the server's schedule data (stubs/server/data/schedule.json)

    /** The first day of a week, in weeks from the current one (the store's weekStartDay). */
    static LocalDate weekStart(StandInServer server, int weekOffset) {
        DayOfWeek first = DayOfWeek.valueOf(server.store().unit().get("weekStartDay").getAsString());
        return LocalDate.now().with(TemporalAdjusters.previousOrSame(first)).plusWeeks(weekOffset);
    }

    static String ymd(LocalDate date) {
        return date.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The schedule version the server holds for a week (MANAGER or SYSTEM_GENERATED), or null. */
    /** Whether the associate is available on the day (an offset from the week's first day), as associatedetails.json holds it. */
    static boolean available(StandInServer server, int personId, int day) {
        for (JsonElement e : server.store().seed("associatedetails.json").getAsJsonArray("availability")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("personId").getAsInt() == personId && a.getAsJsonArray("weekdays").contains(new com.google.gson.JsonPrimitive(day))) return true;
        }
        return false;
    }

    static JsonObject week(StandInServer server, int weekOffset, String instanceType) {
        for (JsonElement e : server.store().seed("schedule.json").getAsJsonArray("weeks")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("weekOffset").getAsInt() == weekOffset && instanceType.equals(w.get("instanceType").getAsString())) return w;
        }
        return null;
    }

    static JsonObject shift(JsonObject week, int shiftSeqNo) {
        for (JsonElement e : week.getAsJsonArray("shifts")) {
            if (e.getAsJsonObject().get("shiftSeqNo").getAsInt() == shiftSeqNo) return e.getAsJsonObject();
        }
        return null;
    }
}
