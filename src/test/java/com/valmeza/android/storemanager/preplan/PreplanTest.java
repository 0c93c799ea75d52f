package com.valmeza.android.storemanager.preplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The week's pre-plan and its add, edit and delete screens, from the landing's Pre-Plan row. */
@RunWith(RobolectricTestRunner.class)
public class PreplanTest {
    /** Today's column: the store's weeks start on Sunday. */
    private static final int TODAY = LocalDate.now().getDayOfWeek().getValue() % 7;
    private StandInServer server;
    private RSMLandingActivity landing;
    private RSMPreplanFragment plan;
    private RecyclerView list;

    @Before
    public void openPlan() throws Exception {
        server = StandIn.start();
        landing = ManagerLanding.open(server);
        plan = (RSMPreplanFragment) ManagerLanding.module(landing, R.string.R_1000000000012);
        list = plan.getView().findViewById(R.id.upcoming_rv);
        StandIn.await(() -> list.getAdapter() != null);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private String shown() {
        return String.join("\n", ManagerLanding.rows(list));
    }

    /** Waits until the reloaded week shows (or no longer shows) the text. */
    private void awaitShown(String text, boolean shown) {
        StandIn.await(() -> shown == shown().contains(text));
    }

    private JsonObject data() {
        return server.store().seed("preplan.json");
    }

    private JsonObject entry(String list, String key, String value) {
        for (JsonElement e : data().getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Taps the add button and the popup's row. */
    private void addChoice(int row) {
        plan.getView().findViewById(R.id.btn_add_request).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment popup = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        popup.getDialog().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 86: the week lists each section with the server's entries, a column a day. */
    @Test
    public void weekShowsEachSection() {
        List<String> rows = ManagerLanding.rows(list);
        assertTrue(rows.contains(" | | |Holiday| | | |"));
        assertTrue(rows.contains(" | | | | |Sale day|Sale day|"));
        assertTrue(shown(), rows.get(rows.indexOf("Spring sale|10|Promotion|10|Promotion|")) != null);
        assertTrue(shown().contains("08:00 AM|10:00 PM|Closed|08:00 AM"));
        assertTrue(shown().contains("Floor care|09:00 AM|10:00 AM|1|"));
        assertTrue(shown().contains("Cashiers|10:00 AM|03:00 PM|2|"));
        assertTrue(shown().contains("Team huddle|M|08:00 AM|08:30 AM|2|"));
        assertTrue(shown().contains("4.5|6.0|"));
    }

    /** Job 87: a market event is added from the add popup, then edited and deleted from its cell. */
    @Test
    public void marketEventAddedEditedDeleted() {
        addChoice(R.id.add_event_tv);
        RSMAddEventsActivity add = ManagerLanding.next(landing, RSMAddEventsActivity.class);
        add.findViewById(R.id.event_type_drop_down_et).performClick();
        ManagerLanding.pick("Community event");
        ((EditText) add.findViewById(R.id.event_description_et)).setText("Food drive");
        add.findViewById(R.id.btn_save).performClick();
        ManagerLanding.back(landing, add);
        awaitShown("Food drive", true);
        JsonObject event = entry("marketEvents", "mktEvntDesc", "Food drive");
        assertEquals("COMMUNITY", event.get("mktEvntType").getAsString());

        ManagerLanding.cell(list, "Food drive", TODAY).performClick();
        RSMAddEventsActivity edit = ManagerLanding.next(landing, RSMAddEventsActivity.class);
        ((EditText) edit.findViewById(R.id.event_description_et)).setText("Food drive week");
        edit.findViewById(R.id.btn_save).performClick();
        ManagerLanding.back(landing, edit);
        awaitShown("Food drive week", true);
        assertEquals("Food drive week", event.get("mktEvntDesc").getAsString());

        ManagerLanding.cell(list, "Food drive week", TODAY).performClick();
        RSMAddEventsActivity delete = ManagerLanding.next(landing, RSMAddEventsActivity.class);
        delete.findViewById(R.id.btn_delete).performClick();
        ManagerLanding.confirm();
        ManagerLanding.back(landing, delete);
        awaitShown("Food drive", false);
        assertEquals(null, entry("marketEvents", "mktEvntDesc", "Food drive week"));
    }

    /** Job 88: a store-closed day is added today, stretched to the week's end, then deleted; a special day likewise. */
    @Test
    public void holidayAndSpecialDayAddedEditedDeleted() {
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        String saturday = LocalDate.now().plusDays(6 - TODAY).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        addChoice(R.id.add_holiday_tv);
        RSMAddHolidaysActivity add = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        add.findViewById(R.id.type_et).performClick();
        ManagerLanding.pick("Store closed");
        add.findViewById(R.id.btn_save).performClick();
        ManagerLanding.back(landing, add);
        awaitShown("Store closed", true);
        JsonObject closed = entry("specialDays", "category", "CLOSED");
        assertEquals(today, closed.get("fromDateSkey").getAsString());
        assertTrue(closed.get("blackout").getAsBoolean());

        ManagerLanding.cell(list, "Store closed", TODAY).performClick();
        RSMAddHolidaysActivity edit = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        ((TextView) edit.findViewById(R.id.end_date_et)).setText(saturday);
        edit.findViewById(R.id.btn_save).performClick();
        ManagerLanding.back(landing, edit);
        StandIn.await(() -> !today.equals(closed.get("toDateSkey").getAsString()) || TODAY == 6);
        assertEquals(LocalDate.now().plusDays(6 - TODAY).format(DateTimeFormatter.ofPattern("yyyyMMdd")), closed.get("toDateSkey").getAsString());

        ManagerLanding.cell(list, "Store closed", 6).performClick();
        RSMAddHolidaysActivity delete = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        delete.findViewById(R.id.btn_delete).performClick();
        ManagerLanding.confirm();
        ManagerLanding.back(landing, delete);
        awaitShown("Store closed", false);
        assertEquals(null, entry("specialDays", "category", "CLOSED"));

        addChoice(R.id.add_special_day_tv);
        RSMAddHolidaysActivity special = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        special.findViewById(R.id.type_et).performClick();
        ManagerLanding.pick("Inventory day");
        special.findViewById(R.id.btn_save).performClick();
        ManagerLanding.back(landing, special);
        awaitShown("Inventory day", true);
        assertFalse(entry("specialDays", "category", "INV").get("blackout").getAsBoolean());
    }
}
