/*
 * Checks MyWork's incoming list on a landscape tablet configuration, 1280 by 800 dp with a
 * smallest width of 800 dp. There, the incoming holder fragment shows a feed's details, or a
 * cluster's feeds, in child panes beside the list instead of in a new screen. Setup signs in
 * through MyWork.landing and opens the drawer's incoming row. pane() then looks up the holder's
 * child fragment in a given container. The tests click rows and check which fragment class fills
 * the pane and which feed it was given.
 */
package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.UpdateEvent;
import com.valmeza.android.storepulse.project.incoming.FeedDetailsFragment;
import com.valmeza.android.storepulse.project.incoming.PulseClusterFragment;
import com.valmeza.android.testsupport.StandIn;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Jobs 106, 109 and 110 on a tablet: a feed's details and a cluster's feeds open beside the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class TabletIncomingTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    private RecyclerView list;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        // Each test starts from a new sign-in, since MyWork.landing resets MyWork's static state
        // first.
        landing = MyWork.landing(server);
        // The incoming list returned here already has at least one row.
        list = MyWork.incoming(landing);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private Fragment pane(int id) {
        // The holder is looked up again on each call, from the current landing's container.
        Fragment holder = landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
        Fragment[] pane = new Fragment[1];
        // The child pane is taken only once it exists and has a view. Container R.id.feed_details
        // holds details, and R.id.fragment holds a cluster.
        MyWork.await(() -> (pane[0] = holder.getChildFragmentManager().findFragmentById(id)) != null && pane[0].getView() != null);
        return pane[0];
    }

    @Test
    public void feedDetailsAndClusterOpenBesideTheList() {
        MyWork.click(list, "Price change: dairy aisle");
        Fragment details = pane(R.id.feed_details);
        assertEquals(FeedDetailsFragment.class, details.getClass());
        // The details pane receives the clicked feed in its "FEED" argument; feed 5001 is "Price
        // change: dairy aisle".
        assertEquals("5001", ((PulseFeed) details.getArguments().getSerializable("FEED")).getFeedKey());

        MyWork.click(list, "Weekly store tasks");
        // A cluster row opens the cluster pane instead of details; its list is awaited until both
        // of its feeds are in.
        Fragment cluster = pane(R.id.fragment);
        assertEquals(PulseClusterFragment.class, cluster.getClass());
        RecyclerView feeds = cluster.getView().findViewById(R.id.clusterList);
        MyWork.await(() -> feeds.getAdapter() != null && feeds.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Clean the entrance", "Check fire exits"), MyWork.titles(feeds));
    }

    /** Once the screen has turned, a feed picked on the list still opens its details beside it. */
    @Test
    public void feedDetailsOpenAfterTheScreenTurns() {
        Fragment holder = landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
        // Recreating the activity plays the part of turning the screen.
        landing.recreate();
        // The holder captured before the turn is awaited until it reports a different activity and
        // has a view again. That activity is then taken as the landing, since the old one is gone.
        MyWork.await(() -> holder.getActivity() != landing && holder.getView() != null);
        landing = (RSMLandingActivity) holder.getActivity();
        // The list is looked up again on the new activity, because the old list's view belongs to
        // the destroyed one.
        list = MyWork.feeds(landing);
        MyWork.click(list, "Price change: dairy aisle");
        assertEquals(FeedDetailsFragment.class, pane(R.id.feed_details).getClass());
    }

    /** An update in the cluster of the feed shown, for a feed whose key is not a number, fetches the shown feed again. */
    @Test
    public void updateOfAFeedKeyedByTextReloadsTheShownFeed() {
        MyWork.click(list, "Weekly store tasks");
        RecyclerView feeds = pane(R.id.fragment).getView().findViewById(R.id.clusterList);
        MyWork.await(() -> feeds.getAdapter() != null && feeds.getAdapter().getItemCount() == 2);
        MyWork.click(feeds, "Clean the entrance");
        PulseFeed shown = (PulseFeed) pane(R.id.feed_details).getArguments().getSerializable("FEED");
        assertEquals("5004", shown.getFeedKey());

        // A Gson round trip copies the shown feed, so changing the copy's key and status leaves
        // the pane's own argument as it was.
        PulseFeed update = new Gson().fromJson(new Gson().toJson(shown), PulseFeed.class);
        // "T5006" is a key that is not a number; status "N" marks the update as new.
        update.setFeedKey("T5006");
        update.setStatus("N");
        // Requests are counted from this point on, so only the fetch caused by the event is
        // counted.
        int from = server.requests().size();
        EventBus.getDefault().post(new UpdateEvent(update, false, true));
        // Exactly one "feed/getFeed" request must follow the event: the shown feed is fetched
        // again, once.
        MyWork.await(() -> StandIn.sentSince(server, from, "feed/getFeed") == 1);
    }
}
