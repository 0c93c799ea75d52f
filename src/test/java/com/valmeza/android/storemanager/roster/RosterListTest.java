package com.valmeza.android.storemanager.roster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.roster.phone.RSMAssociateFilterActivity;
import com.valmeza.android.testsupport.StandIn;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 60: the roster browsed, searched, filtered and sorted, on a phone and on a tablet. */
@RunWith(RobolectricTestRunner.class)
public class RosterListTest {
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = RosterScreens.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Runs everything queued on the main looper, so posted adapter updates land before the rows
     * are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneRosterSearchFilterAndSort() {
        Fragment roster = RosterScreens.open(landing, R.string.ROSTER);
        RecyclerView list = roster.getView().findViewById(R.id.associate_list);
        // Four associates are expected on the phone, with no group header rows.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // grouped by staff group: Cashiers, then Front End Leads, then Stockers
        assertEquals(Arrays.asList("Chen, Sam E1003 Front End 0101", "Rivera, Alex E1002 Front End 0101",
                "Lee, Morgan E1001 Front End 0101", "Patel, Jordan E1004 Grocery 0101"), RosterScreens.rows(list));

        roster.getView().findViewById(R.id.btn_associate_search).performClick();
        idle();
        ((EditText) roster.getView().findViewById(R.id.edt_associate_search)).setText("pat");
        // The check follows the text change with no idle, so the list is expected to update at
        // once.
        assertEquals(Arrays.asList("Patel, Jordan E1004 Grocery 0101"), RosterScreens.rows(list));
        roster.getView().findViewById(R.id.btn_cancel_search).performClick();
        idle();

        // part-timers only, in name order without groups
        roster.getView().findViewById(R.id.btn_associate_filter).performClick();
        // The filter button starts a separate activity, which StandIn.next returns.
        RSMAssociateFilterActivity filter = StandIn.next(RSMAssociateFilterActivity.class);
        filter.findViewById(R.id.cbPartTime).performClick();
        filter.findViewById(R.id.tvNoneSort).performClick();
        idle();
        filter.findViewById(R.id.tv_filter_save).performClick();
        // Delivers the filter activity's result back to the landing activity, which then updates
        // the roster.
        StandIn.returnResult(landing, filter);
        idle();
        // Only the two part-timers remain, and with sorting set to none they appear without group
        // headers.
        assertEquals(Arrays.asList("Chen, Sam E1003 Front End 0101", "Rivera, Alex E1002 Front End 0101"), RosterScreens.rows(list));
    }

    /** Job 60: on the phone's sort page, name and type picked, then type taken off: name stays picked. */
    @Test
    public void phoneSortKeepsNameWhenTypeIsTakenOff() {
        Fragment roster = RosterScreens.open(landing, R.string.ROSTER);
        RecyclerView list = roster.getView().findViewById(R.id.associate_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        roster.getView().findViewById(R.id.btn_associate_filter).performClick();
        RSMAssociateFilterActivity filter = StandIn.next(RSMAssociateFilterActivity.class);
        RosterScreens.click(filter.findViewById(R.id.sortByTv));
        RecyclerView fields = filter.findViewById(R.id.sort_by_list);
        // Name is picked first, then Type is tapped twice: the first tap picks it and the second
        // takes it off again.
        RosterScreens.click(RosterScreens.row(fields, "Name"));
        RosterScreens.click(RosterScreens.row(fields, "Type"));
        RosterScreens.click(RosterScreens.row(fields, "Type"));
        assertEquals("Name", ((TextView) filter.findViewById(R.id.sortByTv)).getText().toString());
        // Name's check mark is still shown once Type has been taken off.
        assertEquals(View.VISIBLE, RosterScreens.row(fields, "Name").findViewById(R.id.imgCheckMark).getVisibility());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletRosterSearchFilterAndSort() {
        Fragment roster = RosterScreens.open(landing, R.string.ROSTER);
        View view = roster.getView();
        RecyclerView list = view.findViewById(R.id.roster_groups_recycler);
        // Seven rows on the tablet: three group header rows plus the four associates.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList("Cashiers", "Chen, Sam E1003 0101 Part Time Active", "Rivera, Alex E1002 0101 Part Time Active",
                "Front End Leads", "Lee, Morgan E1001 0101 Full Time Active", "Stockers", "Patel, Jordan E1004 0101 Full Time Active"),
                RosterScreens.rows(list));
        // the name column's header sorts by name, then the other way
        ((RSMRosterListFragment) roster).name_tv.performClick();
        idle();
        assertEquals("Chen, Sam E1003 0101 Part Time Active", RosterScreens.rows(list).get(1));
        ((RSMRosterListFragment) roster).name_tv.performClick();
        idle();
        assertEquals("Rivera, Alex E1002 0101 Part Time Active", RosterScreens.rows(list).get(1));

        view.findViewById(R.id.btn_search).performClick();
        idle();
        ((EditText) view.findViewById(R.id.edt_search)).setText("ch");
        // On the tablet the typed text is applied by the search list button, not by the text
        // change alone.
        view.findViewById(R.id.btn_search_list).performClick();
        // Only the matching associate and its group header remain.
        assertEquals(Arrays.asList("Cashiers", "Chen, Sam E1003 0101 Part Time Active"), RosterScreens.rows(list));
        view.findViewById(R.id.btn_cancel_search).performClick();
        idle();

        view.findViewById(R.id.btn_filter).performClick();
        idle();
        // The filter dialog is found in the landing activity's fragment manager by its tag "567".
        DialogFragment popup = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("567");
        RecyclerView types = popup.getDialog().findViewById(R.id.employee_type_recycler_view);
        // The employee types are listed in the order "Part Time", then "Full Time".
        assertEquals(Arrays.asList("Part Time", "Full Time"), RosterScreens.rows(types));
        // getChildAt(1) is the second laid-out row, which is "Full Time" in the order checked
        // above.
        types.getChildAt(1).findViewById(R.id.selectedItemLL).performClick();
        popup.getDialog().findViewById(R.id.btn_Apply).performClick();
        idle();
        // Only full-time associates remain, and the group whose members are all filtered out loses
        // its header too.
        assertEquals(Arrays.asList("Front End Leads", "Lee, Morgan E1001 0101 Full Time Active", "Stockers",
                "Patel, Jordan E1004 0101 Full Time Active"), RosterScreens.rows(list));
    }

    /** Job 60: a status chosen beside an employee type keeps the type's rows only. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletRosterFilterByTypeAndStatus() {
        Fragment roster = RosterScreens.open(landing, R.string.ROSTER);
        RecyclerView list = roster.getView().findViewById(R.id.roster_groups_recycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        roster.getView().findViewById(R.id.btn_filter).performClick();
        idle();
        DialogFragment popup = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("567");
        RecyclerView types = popup.getDialog().findViewById(R.id.employee_type_recycler_view);
        // Rows are picked here by their text rather than by position.
        RosterScreens.row(types, "Full Time").findViewById(R.id.selectedItemLL).performClick();
        RecyclerView statuses = popup.getDialog().findViewById(R.id.status_recycler_view);
        RosterScreens.row(statuses, "Active").findViewById(R.id.selectedItemLL).performClick();
        popup.getDialog().findViewById(R.id.btn_Apply).performClick();
        idle();
        // Adding an "Active" status to the type leaves the same rows as the type alone.
        assertEquals(Arrays.asList("Front End Leads", "Lee, Morgan E1001 0101 Full Time Active", "Stockers",
                "Patel, Jordan E1004 0101 Full Time Active"), RosterScreens.rows(list));
    }
}
