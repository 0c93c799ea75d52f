/*
 * Lists the feeds of one cluster in a RecyclerView, configured by the fragment arguments read in
 * onCreate. Feeds come either from SearchFeedLoader, in smart search, or from the RSPFeedService
 * cluster details call. After a load the fragment posts a parent ClusterEvent, and in some cases a
 * FeedEvent, through EventBus, then binds a new PulseFeedAdapter wired to the tap listener. A tap
 * either posts events or opens FeedDetailsActivity with request code 1122, and an OK result from
 * it triggers a reload. The selected feed key survives recreation through saved state, and the
 * joined keys of the shown feeds stay in ValmezaApplication.appVersion until destroy or detach.
 */
package com.valmeza.android.storepulse.project.incoming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.FeedDetailsActivity;
import com.valmeza.android.components.activities.PulseClusterActivity;
import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.ClusterEvent;
import com.valmeza.android.storepulse.events.FeedEvent;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.attachment.AttachmentSelectListener;
import com.valmeza.android.storepulse.project.attachment.PulseFeedAdapter;
import com.valmeza.android.storepulse.project.search.model.SearchFeedLoader;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the feeds of one pulse cluster.
 */
public class PulseClusterFragment extends BaseFragment2 {
    /**
     * Built in onAttach and handed to each adapter that showFeeds creates; it is null until the
     * fragment is attached.
     */
    AttachmentSelectListener listener = null;
    private RecyclerView recyclerView;
    private View emptyView;
    private PulseFeedAdapter adapter;
    private String clusterId;
    private ArrayList<PulseFeed> feeds;
    /**
     * Passed to the PulseFeedAdapter constructor; it is set to 1 after each non-empty load and
     * otherwise stays 0.
     */
    private int selectedPosition;
    /**
     * True whenever the arguments contain the "taskUpdate" key, whatever its value; when true, no
     * tablet FeedEvent is posted after a service load.
     */
    private boolean taskUpdate;
    private boolean fromSmartSearch = false;
    private String txnKey = "";
    /**
     * Row index from the "position" argument, applied with setSelectedPosition after each adapter
     * is built, following the constructor's selectedPosition.
     */
    private int position = 0;
    /**
     * Set from "IsFromNotification"; together with a "FEED" argument it seeds feeds with a single
     * feed in readArguments.
     */
    private boolean fromNotification;
    private boolean fromCalendar;
    /* feed key of the selected item */
    private int selectedFeedId = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = new AttachmentSelectListener() {
            @Override
            public void onAttachmentSelected(int position, PulseFeed feed) {

                // Remembered so that a later reload and the saved state can point back at this
                // feed.
                selectedFeedId = AppUtils.parseIntSafe(feed.getFeedKey());
                // Inside PulseClusterActivity the fragment handles the tap itself; any other host
                // only receives a FeedEvent carrying the tapped position.
                if (context instanceof PulseClusterActivity) {
                    // tablets show the details beside the list, phones open a details screen
                    if (AppUtils.isTablet(context)) {
                        EventBus.getDefault().post(new ClusterEvent(feed));
                        adapter.setSelectedPosition(position);
                    } else {
                        Intent intent = new Intent(context, FeedDetailsActivity.class);
                        // getArguments returns the fragment's own bundle, so "FEED" is written
                        // into its arguments as well as into the intent; on a later
                        // onActivityCreated that key steers toward showFeeds instead of loadFeeds.
                        Bundle bundle = getArguments();
                        bundle.putSerializable("FEED", feed);
                        intent.putExtras(bundle);
                        // Request code 1122 is matched in onActivityResult, where an OK result
                        // reloads the list.
                        startActivityForResult(intent, 1122);
                    }
                } else {
                    FeedEvent event = new FeedEvent(feed);
                    event.setPosition(position);
                    event.setShowDetails(true);
                    EventBus.getDefault().post(event);
                    adapter.setSelectedPosition(position);
                }
            }
        };
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Defaults to -1 when the key is absent, which means no selection.
        selectedFeedId = savedInstanceState.getInt("selFeedKey", -1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selFeedKey", selectedFeedId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the joined feed keys that showFeeds stored in this static field.
        ValmezaApplication.appVersion = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, so that onActivityCreated and loadFeeds
        // see the flags and any notification feed.
        readArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list and empty views are looked up in the root returned by attachBaseView.
        View rootToSet = attachBaseView(inflater, container, inflater.inflate(R.layout.fragment_pulse_cluster, container, false));
        recyclerView = (RecyclerView) rootToSet.findViewById(R.id.clusterList);
        emptyView = rootToSet.findViewById(R.id.empty_tv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);

        return rootToSet;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored fragment that still holds feeds, or one opened from a notification, takes
        // this branch; it shows the held feeds only when the arguments carry "FEED", and otherwise
        // it reloads.
        if ((savedInstanceState != null && feeds != null) || fromNotification) {
            if (!getArguments().containsKey("FEED"))
                loadFeeds();
            else {
                showFeeds(feeds);
            }
        } else {
            // On a fresh start the spinner appears at once, and the load runs 550 ms later through
            // a Handler on the current thread.
            showProgress("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFeeds();
                }
            }, 550);
        }
    }

    private void readArguments(Bundle args) {
        if (args != null) {
            if (args.containsKey("ClusterId"))
                clusterId = args.getString("ClusterId");
            // Presence alone counts here, so a stored false still sets taskUpdate to true.
            taskUpdate = args.containsKey("taskUpdate");
            if (args.containsKey("position"))
                position = args.getInt("position");
            if (args.containsKey("fromSmartSearch")) {
                fromSmartSearch = args.getBoolean("fromSmartSearch");
            }
            if (args.containsKey("txnKey")) {
                txnKey = args.getString("txnKey");
            }
            fromCalendar = args.getBoolean("fromCal", false);
            if (args.containsKey("IsFromNotification")) {
                fromNotification = args.getBoolean("IsFromNotification");
                // A notification carrying a feed seeds the list with just that one feed, so that
                // onActivityCreated can show it without a network call.
                if (fromNotification && args.containsKey("FEED")) {
                    PulseFeed selectedFeed = (PulseFeed) args.getSerializable("FEED");
                    if (selectedFeed != null) {
                        feeds = new ArrayList<PulseFeed>();
                        feeds.add(selectedFeed);
                    }
                }

            }
        }
    }

    void loadFeeds() {
        showProgress("");
        // Smart search loads through SearchFeedLoader with txnKey and clusterId; every other case
        // calls the cluster details service.
        if (fromSmartSearch) {
            SearchFeedLoader loader = new SearchFeedLoader(context, txnKey, clusterId) {
                @Override
                public void onFeedLoaded(ArrayList<PulseFeed> feeds) {
                    super.onFeedLoaded(feeds);
                    hideProgress();
                    if (!AppUtils.isEmptyList(feeds)) {
                        activity.setTitle(feeds.get(0).getFeedTitle());
                        if (feeds.size() > 0) {
                            // Row 1 is handed to the next adapter as its selected position.
                            selectedPosition = 1;
                            // The first loaded feed goes out as the parent ClusterEvent before the
                            // list is bound.
                            ClusterEvent event = new ClusterEvent(feeds.get(0));
                            event.setParent(true);
                            EventBus.getDefault().post(event);
                            showFeeds(feeds);

                        } else {
                            showEmptyState();
                        }
                    } else {
                        // An empty or null result shows the ERROR title and the empty view.
                        activity.setTitle(getString(R.string.ERROR));
                        showEmptyState();
                    }

                }
            };
            loader.loadFeed();
        } else {
            SecureRandom random = new SecureRandom();

            // Request parameters start from AppUtils.getCachedParams plus the session view type;
            // viewType and deptView are removed again when the call ends, whether it succeeds or
            // fails.
            final HashMap params = AppUtils.getCachedParams();
            params.put("viewType", AppUtils.getSessionMode());

            // Whether or not fromCalendar is set, the "status" value of the "incoming" TaskFilter
            // is added only when it is non-empty.
            if (!fromCalendar && !AppUtils.isEmptyOrNull(TaskFilter.getInstance("incoming").toQueryParams().get("status"))) {
                params.put("status", TaskFilter.getInstance("incoming").toQueryParams().get("status"));
            } else if (fromCalendar && !AppUtils.isEmptyOrNull(TaskFilter.getInstance("incoming").toQueryParams().get("status"))) {
                params.put("status", TaskFilter.getInstance("incoming").toQueryParams().get("status"));
            }
            RSPFeedService rspFeedService = ApiClient.createService(context, RSPFeedService.class, RSPPulseFeedResponse.class, AppUtils.getServerUrl(context));
            // The second argument is a fresh SecureRandom integer from 0 to 999999999, sent as a
            // string with each call.
            rspFeedService.getClusterDetails(clusterId, String.valueOf(random.nextInt(1000000000)), params, new Callback() {
                @Override
                public void success(Object o, Response response) {
                    handleResponse((RSPPulseFeedResponse) o, response);
                }

                public void handleResponse(RSPPulseFeedResponse feedResponse, Response response) {
                    try {
                        params.remove("viewType");
                        params.remove("deptView");
                        hideProgress();
                        if (feedResponse.getPulseFeedData() != null) {
                            // Stores the response's feed details in the field that
                            // onActivityCreated checks after recreation.
                            PulseClusterFragment.this.feeds = new ArrayList<PulseFeed>(feedResponse.getPulseFeedData().getFeedDetails());
                            if (PulseClusterFragment.this.feeds.size() > 0) {
                                activity.setTitle(feeds.get(0).getFeedTitle());
                                selectedPosition = 1;
                                int clusterPos = 0;
                                // With a saved selection, indexOf searches for a probe PulseFeed
                                // that holds only that key, so a match depends on PulseFeed's
                                // equality; no match falls back to index 0, e.g. a selectedFeedId
                                // of 57 that is not among the keys gives clusterPos 0.
                                if (selectedFeedId != -1) {
                                    PulseFeed searchFeed = new PulseFeed();
                                    searchFeed.setFeedKey(String.valueOf(selectedFeedId));

                                    clusterPos = feeds.indexOf(searchFeed);
                                    // the selected feed may no longer be in the cluster
                                    if (clusterPos < 0) {
                                        clusterPos = 0;
                                    }
                                }
                                ClusterEvent event = new ClusterEvent(feeds.get(clusterPos));
                                event.setParent(true);
                                EventBus.getDefault().post(event);
                                // On tablets, unless taskUpdate is set, the first feed (not
                                // clusterPos) is also posted as a FeedEvent to open its details,
                                // marked for the calendar when "fromCal" is true.
                                if (AppUtils.isTablet(context)) {

                                    if (!taskUpdate) {
                                        FeedEvent taskEvent = new FeedEvent(feeds.get(0));

                                        taskEvent.setShowDetails(true);
                                        taskEvent.setForCal(getArguments().containsKey("fromCal") && getArguments().getBoolean("fromCal", false));

                                        EventBus.getDefault().post(taskEvent);
                                    }
                                }

                                showFeeds(feeds);
                            } else {
                                activity.setTitle(getString(R.string.ERROR));
                                showEmptyState();
                            }
                        } else {

                            showEmptyState();
                        }
                    } catch (Exception e) {
                        AppLogger.logException("PulseClusterFragment", e);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    hideProgress();
                    params.remove("viewType");
                    params.remove("deptView");
                    // Only an error with a non-empty message switches to the empty view; otherwise
                    // the current list stays visible and only the spinner goes away.
                    if (error != null) {
                        if (!AppUtils.isEmptyOrNull(error.getMessage())) {
                            showEmptyState();
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when a phone opens FeedDetailsActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == 1122) {
            loadFeeds();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here as in onDestroy, so the keys do not outlive the fragment's attachment.
        ValmezaApplication.appVersion = "";
    }

    /**
     * Shows the list even for an empty input, but only a non-empty list replaces the adapter; for
     * example, keys 12 and 40 store "12,40," with a trailing comma in
     * ValmezaApplication.appVersion.
     */
    private void showFeeds(ArrayList<PulseFeed> feeds) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        if (!feeds.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (PulseFeed feed : feeds) {
                builder.append(String.valueOf(feed.getFeedKey()));
                builder.append(",");
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                ValmezaApplication.appVersion = builder.toString();
            }

            // Each call builds a new adapter from selectedPosition, then applies the argument
            // position and the tap listener.
            adapter = new PulseFeedAdapter(context, feeds, selectedPosition, false);
            recyclerView.setAdapter(adapter);
            adapter.setSelectedPosition(position);
            adapter.setAttachmentSelectListener(listener);
        }
        hideProgress();
    }

    /**
     * Only toggles visibility; the current adapter and its data are left in place.
     */
    private void showEmptyState() {
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }


}
