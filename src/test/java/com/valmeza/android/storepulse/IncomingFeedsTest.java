/*
 * Checks the feed lists the manager sees from the Store Manager landing and from MyWork's own
 * landing, a cluster's feeds, and a feed's details pages, against the server that signedIn starts
 * before each test. The drawer list and the incoming tab must show the same four titles in the
 * same order. Opening a cluster or a feed is checked through the activity or intent that StandIn
 * reports as started next. Reading a new feed is confirmed both in the details screen's intent and
 * in the server's mywork.json seed.
 */
package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.FeedDetailsActivity;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.PulseClusterActivity;
import com.valmeza.android.storepulse.data.entities.PulseFeed;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** MyWork's feeds as the manager reads them inside Store Manager and on MyWork's own landing. */
@RunWith(RobolectricTestRunner.class)
public class IncomingFeedsTest {
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        // Signs in and keeps the Store Manager landing, whose drawer list the tests open.
        landing = MyWork.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Job 106: the drawer's MyWork row lists the store's open feeds of the last days, newest first. */
    @Test
    public void drawerRowListsTheStoresOpenFeeds() {
        RecyclerView list = MyWork.incoming(landing);
        // Compares the exact titles and order, so an added, missing or reordered feed fails the
        // test.
        assertEquals(Arrays.asList("Schedule requests to review", "Weekly store tasks", "Freezer temperature check",
                "Price change: dairy aisle"), MyWork.titles(list));
    }

    /** Job 107: MyWork's own landing opens with a tab a permission; its incoming tab lists the same feeds. */
    @Test
    public void landingIncomingTabListsFeeds() {
        // Opens MyWork's landing directly on the tab named by the INCOMING string.
        LandingActivity mywork = MyWork.shortcut(R.string.INCOMING);
        TabLayout tabs = mywork.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        // Reads each tab's label from the tabText view of its custom view.
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(MyWork.text(tabs.getTabAt(i).getCustomView(), R.id.tabText));
        // The last label comes from the MORE string resource, while the others are fixed text.
        assertEquals(Arrays.asList("Incoming", "Calendar", "Messaging", "Smart search", mywork.getString(R.string.MORE)), names);
        assertEquals(Arrays.asList("Schedule requests to review", "Weekly store tasks", "Freezer temperature check",
                "Price change: dairy aisle"), MyWork.titles(MyWork.feeds(mywork)));
    }

    /** Job 109: a feed with tasks opens its cluster, which lists the cluster's own feeds. */
    @Test
    public void clusterListsItsFeeds() {
        // Weekly store tasks is a feed with tasks, so tapping it opens its cluster rather than the
        // details screen.
        MyWork.click(MyWork.incoming(landing), "Weekly store tasks");
        PulseClusterActivity cluster = StandIn.next(PulseClusterActivity.class);
        RecyclerView list = cluster.findViewById(R.id.clusterList);
        MyWork.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Clean the entrance", "Check fire exits"), MyWork.titles(list));
        MyWork.click(list, "Check fire exits");
        // Only the intent is checked; the details activity itself is never built here.
        Intent details = StandIn.started(FeedDetailsActivity.class);
        // Feed key 5005 belongs to Check fire exits, the feed tapped in the cluster.
        assertEquals("5005", ((PulseFeed) details.getSerializableExtra("FEED")).getFeedKey());
    }

    /** Job 110: opening a new feed marks it read; its details show its why, how and history tabs. */
    @Test
    public void feedDetailsShowWhyHowAndHistory() {
        MyWork.click(MyWork.incoming(landing), "Price change: dairy aisle");
        FeedDetailsActivity details = StandIn.next(FeedDetailsActivity.class);
        // the server marks it read, and the screen shows the feed as it now is
        MyWork.await(() -> "R".equals(((PulseFeed) details.getIntent().getSerializableExtra("FEED")).getStatus()));
        // Reads the first seeded feed, which this check takes to be the price change feed just
        // opened.
        assertEquals("R", server.store().seed("mywork.json").getAsJsonArray("feeds").get(0).getAsJsonObject().get("status").getAsString());
        ViewPager pager = details.findViewById(R.id.viewPager);
        MyWork.await(() -> pager.getAdapter() != null);
        List<String> tabs = new ArrayList<>();
        // Page titles come from the pager's adapter, in page order.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) tabs.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        assertEquals(Arrays.asList("Details", "Why", "How", "Messaging", "History"), tabs);
        // Page 1 is Why; its WebView counts as loaded once loadDataWithBaseURL has been called.
        pager.setCurrentItem(1);
        MyWork.await(() -> details.findViewById(R.id.pulse_why_wv) != null
                && shadowOf((WebView) details.findViewById(R.id.pulse_why_wv)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) details.findViewById(R.id.pulse_why_wv)).getLastLoadDataWithBaseURL().data.contains("prices change"));
        // Page 4 is History.
        pager.setCurrentItem(4);
        RecyclerView[] history = new RecyclerView[1];
        MyWork.await(() -> (history[0] = details.findViewById(R.id.pulse_history_list)) != null
                && history[0].getAdapter() != null && history[0].getAdapter().getItemCount() > 0);
        // Measure specs of 0 mean unspecified size, and the layout at 1080 by 2000 pixels then
        // creates the row views, so getChildAt(0) is not null.
        history[0].measure(0, 0);
        history[0].layout(0, 0, 1080, 2000);
        // The first history entry is credited to Head Office.
        assertEquals("Head Office", MyWork.text(history[0].getChildAt(0), R.id.user_info));
    }
}
