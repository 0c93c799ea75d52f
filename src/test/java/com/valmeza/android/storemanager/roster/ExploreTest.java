package com.valmeza.android.storemanager.roster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.roster.phone.RSMRostersDetailsTabActivity;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @After
    public void stop() { StandIn.stop(); }

    static void settle() throws Exception { for (int i = 0; i < 15; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); } }

    @Test
    public void phone() throws Exception {
        StandInServer server = StandIn.start();
        RSMLandingActivity landing = RosterScreens.landing(server);
        ShadowLog.stream = System.out;
        int before = server.requests().size();
        System.out.println("=== OPEN ROSTER");
        Fragment f = RosterScreens.open(landing, R.string.ROSTER);
        settle();
        RecyclerView list = f.getView().findViewById(R.id.associate_list);
        System.out.println("=== ROWS " + RosterScreens.rows(list));
        System.out.println("=== REQUESTS " + server.requests().subList(before, server.requests().size()));
        before = server.requests().size();
        list.getChildAt(1).performClick();
        settle();
        RSMRostersDetailsTabActivity d = StandIn.next(RSMRostersDetailsTabActivity.class);
        settle();
        System.out.println("=== DETAILS " + RosterScreens.text(d.findViewById(android.R.id.content)));
        System.out.println("=== REQUESTS " + server.requests().subList(before, server.requests().size()));
        for (int tab = 2; tab <= 9; tab++) {
            before = server.requests().size();
            d.onButtonClick(tab);
            try {
                Activity op = StandIn.next(com.valmeza.android.storemanager.roster.phone.RSMRosterOperationActivity.class);
                settle();
                System.out.println("=== TAB " + tab + " " + RosterScreens.text(op.findViewById(android.R.id.content)));
            } catch (Throwable e) { System.out.println("=== TAB " + tab + " FAILED " + e); }
            System.out.println("=== REQUESTS " + server.requests().subList(before, server.requests().size()));
        }
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tablet() throws Exception {
        StandInServer server = StandIn.start();
        server.store().seed("login-context.json").getAsJsonObject("productFeatures").addProperty("RTA_INTEGRATION", "Y");
        server.store().seed("login-context.json").getAsJsonObject("productFeatures").addProperty("ENABLE_REPORTING_HIERARCHY", "Y");
        RSMLandingActivity landing = RosterScreens.landing(server);
        ShadowLog.stream = System.out;
        int before = server.requests().size();
        System.out.println("=== OPEN ROSTER TABLET");
        Fragment f = RosterScreens.open(landing, R.string.ROSTER);
        settle();
        RecyclerView list = f.getView().findViewById(R.id.roster_groups_recycler);
        System.out.println("=== ROWS " + RosterScreens.rows(list));
        list.getChildAt(2).findViewById(R.id.mainLL).performClick();
        settle();
        RSMRosterAssociateActivity d = StandIn.next(RSMRosterAssociateActivity.class);
        settle();
        com.google.android.material.tabs.TabLayout tabs = d.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            before = server.requests().size();
            tabs.getTabAt(i).select();
            settle();
            android.view.View content = d.findViewById(android.R.id.content);
            content.measure(android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
            content.layout(0, 0, 1280, 800);
            System.out.println("=== TAB " + i + " " + RosterScreens.text(content));
            System.out.println("=== REQUESTS " + server.requests().subList(before, server.requests().size()));
        }
    }
}
