package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.SelectEntityActivity;
import com.valmeza.android.components.activities.SmartSearchActivity;
import com.valmeza.android.storepulse.project.calendar.CalendarFragment2;
import com.valmeza.android.storepulse.project.search.result.SmartSearchFragment;
import com.valmeza.android.testsupport.StandIn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Job 115: the calendar and smart-search tabs of MyWork's landing. */
@RunWith(RobolectricTestRunner.class)
public class LandingTabsTest {
    /**
     * The landing that the shortcut opens; set again before each test and used by the tab helper
     * and both tests.
     */
    private LandingActivity mywork;

    @Before
    public void signedIn() throws Exception {
        // The server must be running before MyWork.landing signs in against it.
        StandInServer server = StandIn.start();
        MyWork.landing(server);
        mywork = MyWork.shortcut(R.string.INCOMING);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Shows pager page index and returns the root view of the first fragment of the given type
     * whose view exists, e.g. tab(1, CalendarFragment2.class) yields the calendar page once it has
     * been created.
     */
    private View tab(int index, Class<? extends Fragment> type) {
        ((ViewPager) mywork.findViewById(R.id.viewPager)).setCurrentItem(index);
        // A one-element array, because the lambda below may not assign to a local variable of this
        // method.
        View[] page = new View[1];
        MyWork.await(() -> {
            for (Fragment f : mywork.getSupportFragmentManager().getFragments()) {
                // A fragment can be attached before its view is created, so a null view is skipped
                // and the condition is checked again.
                if (type.isInstance(f) && f.getView() != null) page[0] = f.getView();
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The calendar tab lists the store's projects of this month. */
    @Test
    public void calendarListsTheMonthsProjects() {
        View calendar = tab(1, CalendarFragment2.class);
        RecyclerView[] events = new RecyclerView[1];
        // The assignment inside the condition looks the list up again on each check, and the wait
        // requires exactly two items, so a list that is only partly filled is not read.
        MyWork.await(() -> (events[0] = calendar.findViewById(R.id.feedList)) != null
                && events[0].getAdapter() != null && events[0].getAdapter().getItemCount() == 2);
        List<String> titles = MyWork.titles(events[0]);
        // Only which titles appear is asserted, not the adapter's order, so both sides are
        // compared sorted.
        Collections.sort(titles);
        assertEquals(Arrays.asList("Planogram reset: aisle 7", "Spring promotion"), titles);
    }

    /** The smart search tab: the application is picked in the selection screen, the text found in the feeds. */
    @Test
    public void smartSearchFindsFeeds() {
        View search = tab(3, SmartSearchFragment.class);
        RecyclerView criteria = search.findViewById(R.id.smartSearchRv);
        // The criteria rows must exist before search is pressed; otherwise the refusal below could
        // not be told apart from a page that has not loaded.
        MyWork.await(() -> criteria.getAdapter() != null && !MyWork.rows(criteria).isEmpty());
        // no text to search for: refused
        search.findViewById(R.id.search_button).performClick();
        assertEquals(mywork.getString(R.string.VALID_SEARCH_TXT), ShadowToast.getTextOfLatestToast());
        // the application, picked among those of the domain
        MyWork.await(() -> "MyWork".equals(MyWork.text(MyWork.rows(criteria).get(0), R.id.mSelection)));
        MyWork.rows(criteria).get(0).findViewById(R.id.itemLayout).performClick();
        SelectEntityActivity applications = StandIn.next(SelectEntityActivity.class);
        RecyclerView options = applications.findViewById(R.id.entityList);
        // The selection screen offers two applications; row 1 is the one whose pick turns the
        // first criterion into "Forms".
        assertEquals(2, MyWork.rows(options).size());
        MyWork.rows(options).get(1).performClick();
        // The picker's result goes back to the landing, because the search fragment lives in that
        // activity.
        StandIn.returnResult(mywork, applications);
        MyWork.await(() -> "Forms".equals(MyWork.text(MyWork.rows(criteria).get(0), R.id.mSelection)));
        // Picking a second time, now row 0, checks that the choice can be changed back; the search
        // then runs with MyWork selected.
        MyWork.rows(criteria).get(0).findViewById(R.id.itemLayout).performClick();
        SelectEntityActivity again = StandIn.next(SelectEntityActivity.class);
        MyWork.rows((RecyclerView) again.findViewById(R.id.entityList)).get(0).performClick();
        StandIn.returnResult(mywork, again);
        MyWork.await(() -> "MyWork".equals(MyWork.text(MyWork.rows(criteria).get(0), R.id.mSelection)));
        for (View row : MyWork.rows(criteria)) {
            // Only rows with a text field get the search text; the selection rows have none.
            if (row.findViewById(R.id.mEtTitle) != null) ((EditText) row.findViewById(R.id.mEtTitle)).setText("price");
        }
        search.findViewById(R.id.search_button).performClick();
        SmartSearchActivity results = MyWork.next(SmartSearchActivity.class);
        RecyclerView[] list = new RecyclerView[1];
        MyWork.await(() -> (list[0] = results.findViewById(R.id.resultList)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        List<String> titles = new java.util.ArrayList<>();
        // Exactly one result is expected, so the list comparison also checks the count.
        for (View row : MyWork.rows(list[0])) titles.add(MyWork.text(row, R.id.tvTitle));
        assertEquals(Arrays.asList("Price change: dairy aisle"), titles);
    }
}
