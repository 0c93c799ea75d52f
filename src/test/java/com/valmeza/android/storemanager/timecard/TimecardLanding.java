package com.valmeza.android.storemanager.timecard;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardDetailsPhoneActivity;
import com.valmeza.android.testsupport.StandIn;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The manager signed in at the landing (as the login leaves it), and the Timecard row of its drawer. */
final class TimecardLanding {
    private TimecardLanding() {
    }

    static RSMLandingActivity signIn(StandInServer server) throws ReflectiveOperationException {
        // a new process: no static state that its screens reset when they are destroyed
        RSMTimecardDetailsPhoneActivity.selectedTabIndex = 0;
        RSMTimecardDetailsPhoneActivity.payResultTabIndex = 0;
        RSMTimecardDetailsPhoneActivity.notesTabIndex = 0;
        RSMTimecardDetailsPhoneActivity.suppressPageChange = false;
        RSMTimecardSummaryFragment.refreshEnabled = true;
        Application app = RuntimeEnvironment.getApplication();
        String token = StandIn.signIn(server, "0017700101", "mgr101");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INTEGRATE_MYWORK", false).commit();
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", "en_US");
        TempDataStore.getInstance().putString("AUTH_TOKEN", token);
        Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup();
        return StandIn.next(RSMLandingActivity.class);
    }

    /**
     * StandIn.await with room for a loaded machine: a screen's first load in a test class (new
     * resources, a chain of calls) may take longer than one wait.
     */
    static void await(java.util.function.BooleanSupplier done) {
        for (int attempt = 1; ; attempt++) {
            try {
                StandIn.await(done);
                return;
            } catch (AssertionError timedOut) {
                if (attempt == 3) throw timedOut;
            }
        }
    }

    /** Clicks the drawer's Timecard row and returns the screen it shows. */
    static Fragment openTimecard(RSMLandingActivity landing) {
        // the landing's first screen (My Store) has answered: its late answer would replace the associate cache that the
        // Timecard screen clears for its own (the details screen then meets associates without a punch summary)
        await(() -> !TempDataStore.getInstance().getString("ASSOCIATE_MAP").isEmpty());
        ListView drawer = landing.findViewById(R.id.lv_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (landing.getString(R.string.TIMECARD).equals(drawer.getItemAtPosition(i))) {
                shadowOf(drawer).performItemClick(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    /** Opens the associate's timecard from the exception list, as a tap on the list row does, once it has loaded. */
    static RSMTimecardDetailsPhoneActivity openDetails(RSMLandingActivity landing, String name) {
        View screen = openTimecard(landing).getView();
        await(() -> Views.items(screen.findViewById(R.id.fixedRecycler)) > 0);
        RecyclerView list = screen.findViewById(R.id.fixedRecycler);
        View row = null;
        for (int i = 0; row == null && i < Views.items(list); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            row = Views.rowWith(list, R.id.llFixedItem, name);
        }
        row.performClick();
        RSMTimecardDetailsPhoneActivity details = StandIn.next(RSMTimecardDetailsPhoneActivity.class);
        await(() -> ((TabLayout) details.findViewById(R.id.tabs)).getTabCount() == 7
                && name.contentEquals(((TextView) details.findViewById(R.id.tv_associate_name)).getText()));
        return details;
    }

    /** The view of the details screen's tab page of this class, once it is shown. */
    static View tab(androidx.fragment.app.FragmentActivity details, Class<? extends Fragment> page) {
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : details.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView();
    }

    /** The server's timecard with this id, as it holds it now. */
    static JsonObject timecard(StandInServer server, int id) {
        for (JsonElement e : server.store().seed("timecard.json").getAsJsonArray("timecards")) {
            if (e.getAsJsonObject().get("timecardId").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }
}
