package com.valmeza.android.storemanager.openshifts;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.RSMScheduleFragment;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.testsupport.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The manager signed in and on the landing (RSMLoginActivity loaded the login context), for this part's tests. */
public final class SignedIn {
    private SignedIn() {
    }

    public static RSMLandingActivity landing(StandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        String token = StandIn.signIn(server, "0017700101", "mgr101");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", "en_US");
        TempDataStore.getInstance().putString("AUTH_TOKEN", token);
        Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup();
        return StandIn.landed(StandIn.next(RSMLandingActivity.class));
    }

    /** Clicks the drawer row with this label. */
    public static void openModule(RSMLandingActivity landing, int label) {
        ListView drawer = landing.findViewById(R.id.lv_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (landing.getString(label).equals(drawer.getItemAtPosition(i))) {
                shadowOf(drawer).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + landing.getString(label));
    }

    /** The row at this adapter position, the list scrolled to it and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, then the main looper idles (ButterKnife ignores a second tap until it has). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button of the showing action sheet or dialog with this text. */
    public static void clickButton(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no button " + text);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clickable text view under view that shows text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The schedule's tab screen (coverage, alerts, open shifts, notes, requests) of next week, on this tab, as
     * the tablet's weekly schedule opens it: signed in, My Store moved on a week, and the week's schedule context
     * (its id and editable state) kept as the schedule keeps it.
     */
    public static RSMScheduleTabActivity nextWeeksScheduleTabs(StandInServer server, int tab) {
        RSMLandingActivity landing = landing(server);
        StandIn.await(() -> !TempDataStore.getInstance().getString("GEN_SHIFT_ID").isEmpty());
        String thisWeek = TempDataStore.getInstance().getString("GEN_SHIFT_ID");
        landing.findViewById(R.id.btn_next_week).performClick();
        // My Store has answered for next week, and no answer of this week is still on its way (the landing may load
        // this week twice): the week's id is next week's and the server has had no new request for a while
        int[] quiet = {0, -1};
        StandIn.await(() -> {
            int seen = server.requests().size();
            quiet[0] = seen == quiet[1] ? quiet[0] + 1 : 0;
            quiet[1] = seen;
            String id = TempDataStore.getInstance().getString("GEN_SHIFT_ID");
            return !id.equals(thisWeek) && id.equals(TempDataStore.getInstance().getString("SELECTED_DATE")) && quiet[0] >= 6;
        });
        String week = TempDataStore.getInstance().getString("SELECTED_DATE");
        TempDataStore.getInstance().putBoolean("IS_WEEKLY", true);
        RSMScheduleContextData context = new Gson().fromJson("{\"latestGenShiftId\": \"" + week
                + "\", \"schStateInfo\": {\"EDIT_SC\": true}}", RSMScheduleContextData.class);
        context.setAssociateAdvDetails(TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_LIST"));
        RSMScheduleFragment.storeScheduleContext(context);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSMScheduleTabActivity.class)
                .putExtra("SELECTED_TAB", tab).putExtra("START_DATE", week).putExtra("END_DATE", weekEnd(week))
                .putExtra("IS_DETAILS_EDITABLE", true);
        return Robolectric.buildActivity(RSMScheduleTabActivity.class, intent).setup().get();
    }

    private static String weekEnd(String weekStart) {
        SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            return ymd.format(CommonUtils.endOfWeek(ymd.parse(weekStart)));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The showing alert with this title or message (pages of the schedule's other parts may show their own
     * meanwhile, so the latest one is not always it).
     */
    public static android.app.AlertDialog alert(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()
                    && (text.contentEquals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getTitle()))
                    || text.contentEquals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage())))) {
                return (android.app.AlertDialog) dialog;
            }
        }
        throw new AssertionError("no alert " + text);
    }

    // ---- the server's schedule data (stubs/server/data/schedule.json): the open shifts are its shifts without an associate

    /** The manager's schedule of a week, in weeks from the current one. */
    public static JsonObject week(StandInServer server, int weekOffset) {
        for (JsonElement e : server.store().seed("schedule.json").getAsJsonArray("weeks")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("weekOffset").getAsInt() == weekOffset && "MANAGER".equals(w.get("instanceType").getAsString())) return w;
        }
        return null;
    }

    /** Copies of the shifts of the manager's schedules, each with its associate (assignedTo, 0: open) and date (startDate yyyyMMdd). */
    public static JsonArray shifts(StandInServer server) {
        DayOfWeek first = DayOfWeek.valueOf(server.store().unit().get("weekStartDay").getAsString());
        JsonArray out = new JsonArray();
        for (JsonElement e : server.store().seed("schedule.json").getAsJsonArray("weeks")) {
            JsonObject w = e.getAsJsonObject();
            if (!"MANAGER".equals(w.get("instanceType").getAsString())) continue;
            LocalDate start = LocalDate.now().with(TemporalAdjusters.previousOrSame(first)).plusWeeks(w.get("weekOffset").getAsInt());
            for (JsonElement s : w.getAsJsonArray("shifts")) {
                JsonObject shift = s.getAsJsonObject().deepCopy();
                shift.addProperty("assignedTo", shift.get("personId").getAsInt());
                shift.addProperty("startDate", start.plusDays(shift.get("day").getAsInt()).format(DateTimeFormatter.BASIC_ISO_DATE));
                out.add(shift);
            }
        }
        return out;
    }

    /** The responses to the shift offered under this request number. */
    public static JsonArray responses(StandInServer server, int requestNo) {
        for (JsonElement e : server.store().seed("schedule.json").getAsJsonArray("weeks")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("shifts")) {
                JsonObject shift = s.getAsJsonObject();
                if (shift.has("requestNo") && shift.get("requestNo").getAsInt() == requestNo) return shift.getAsJsonArray("responses");
            }
        }
        return new JsonArray();
    }
}
