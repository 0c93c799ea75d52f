/*
 * Hosts a cluster of pulse feeds. A PulseClusterFragment fills the main container, and when the
 * layout has a feed_details pane a FeedDetailsFragment shows the picked feed. A header shows the
 * feed image, title and last-updated text. Intent extras set the calendar and notification flags
 * and, for notifications, the feed to show. ClusterEvent and UpdateEvent arrive through methods
 * annotated as EventBus subscribers, and an update for the same cluster either closes the screen
 * or refreshes the header and reloads the cluster fragment. Back returns the current feed to the
 * caller as the ClusterFeed result.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.ClusterEvent;
import com.valmeza.android.storepulse.events.UpdateEvent;
import com.valmeza.android.storepulse.project.incoming.FeedDetailsFragment;
import com.valmeza.android.storepulse.project.incoming.PulseClusterFragment;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PulseClusterActivity extends LogoutActivity {
    /**
     * Static and bound to the main looper so that work on the background event thread can post UI
     * changes.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final String logTag = PulseClusterActivity.class.getSimpleName();
    private PulseFeed feed;
    private boolean fromCalendar;
    /**
     * Both flags start false, and handleIntent changes them only when their keys are present.
     */
    private boolean fromNotification = false;
    private CustomTextView titleView;
    private TextView subtitleView;
    private ImageView pulseImageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulse_cluster);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.splitTitle);
        subtitleView = findViewById(R.id.splitSubTitle);
        pulseImageView = findViewById(R.id.pulse_image_iv);
        setSupportActionBar(toolbar);
        handleIntent(getIntent());
        // Only on first creation. After a recreation the fragment manager restores the existing
        // cluster fragment itself.
        if (savedInstanceState == null) {
            showClusterFragment();
        }
    }
    /**
     * Does nothing if the layout has no title view. A null feed clears both texts and makes the
     * image INVISIBLE, so the image keeps its space in the layout.
     */
    private void updateHeader(PulseFeed feed) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);
            if (feed != null) {
                pulseImageView.setVisibility(View.VISIBLE);
                // Glide shows default_project_type when the feed image fails to load.
                Glide.with(this).load(feed.getImageUrl()).error(R.drawable.default_project_type).into(pulseImageView);
                titleView.setText(feed.getFeedTitle());
                subtitleView.setText(AppUtils.decodeHtmlText(feed.formatLastUpdated(this)));
            }
            else {
                pulseImageView.setVisibility(View.INVISIBLE);
                titleView.setText("");
                subtitleView.setText("");
            }
            titleView.setSelected(true);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to the running instance goes through the same extra handling.
        // getIntent() still returns the original intent, and that is what showClusterFragment
        // copies.
        handleIntent(intent);
    }
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A flag changes only when its key is present, so a later intent without the key keeps
            // the earlier value.
            if (bundle.containsKey("fromCal")) {
                fromCalendar = bundle.getBoolean("fromCal", false);
            }
            if (bundle.containsKey("IsFromNotification")) {
                fromNotification = bundle.getBoolean("IsFromNotification");
            }
            // Only a notification supplies the feed through the FEED extra. That feed is shown at
            // once by calling displayItem directly rather than through the bus.
            if (fromNotification) {
                if (bundle.containsKey("FEED"))
                    this.feed = (PulseFeed) bundle.getSerializable("FEED");
                if (this.feed != null) {
                    displayItem(new ClusterEvent(this.feed));
                }
            }
            // For a notification feed whose status passes isValidStatusCode, the update error is
            // shown and the screen closes itself after 5000 ms.
            if (this.feed != null && AppUtils.isValidStatusCode(this.feed.getStatus()) && fromNotification) {
                showUpdateError();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 5000);
            }
            // The loading title is set first, then the header is filled from whatever feed is
            // known, or cleared if there is none.
            showTitle(getString(R.string.LOADING_TITLE));
            updateHeader(this.feed);
        }
    }
    private void showTitle(String actionBarTitle) {
        setHeaderTitle(actionBarTitle);
    }
    private void showClusterFragment() {
        // Posting defers the transaction to the main looper. commitAllowingStateLoss is used
        // because the post can run after the state has been saved, where commit would throw.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    PulseClusterFragment pulseClusterFragment = new PulseClusterFragment();
                    pulseClusterFragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, pulseClusterFragment,
                            "CLUSTER").commitAllowingStateLoss();
                } catch (Exception ex) {
                    AppLogger.logException(logTag, ex);
                }
            }
        });
    }
    private void showUpdateError() {
        AppUtils.showToastMessage(PulseClusterActivity.this, this.getString(R.string.UPDATE_ERROR));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayItem(ClusterEvent event) {
        // Only a parent event replaces the feed returned on back. A child event still fills the
        // details pane.
        if (event.isParent()) {
            feed = event.getPulseFeed();
        }
        // Without a feed_details pane in the current layout, the event only updates the stored
        // feed.
        if (findViewById(R.id.feed_details) != null) {
            updateHeader(event.getPulseFeed());
            Bundle bundle = new Bundle();
            bundle.putSerializable("FEED", event.getPulseFeed());
            // The same feed goes under both FEED and the feed-details config key, together with
            // the calendar flag.
            bundle.putSerializable(getString(R.string.mwconfig_feed_details), event.getPulseFeed());
            bundle.putBoolean("fromCal", fromCalendar);
            FeedDetailsFragment feedDetailsFragment = FeedDetailsFragment.newInstance(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.feed_details, feedDetailsFragment, "SearchResultFragment").commit();
        }
    }
    @Override
    public void onBackPressed() {
        // When opened from the calendar, the details fragment is removed before the result is set.
        if (fromCalendar) {
            Fragment currentFrag = getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
            if (currentFrag != null)
                getSupportFragmentManager().beginTransaction().remove(currentFrag).commit();
        }
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The feed may be null here, and the result is still RESULT_OK.
        bundle.putSerializable("ClusterFeed", feed);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateEvent(UpdateEvent updateEvent) {
        final PulseFeed updatedFeed = updateEvent.getPulseFeed();
        // An update is ignored until a feed is known and when it carries no feed.
        if (feed == null || updatedFeed == null) return;
        if (feed.hasChangedFrom(updatedFeed) || feed.getClusterId().equals(updatedFeed.getClusterId())) {
            // This branch handles a parent update (child id "-1") for the same cluster, when the
            // screen was not launched with a fromMessage extra.
            if (!getIntent().hasExtra("fromMessage") && "-1".equals(updatedFeed.getClusterChildId()) && feed.getClusterId().equals(updatedFeed.getClusterId())) {
                this.feed = updatedFeed;
                // A status that passes isValidStatusCode closes the screen, after an error toast
                // when it was opened from a notification. Any other status refreshes the title and
                // header.
                if (AppUtils.isValidStatusCode(this.feed.getStatus())) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fromNotification)
                                showUpdateError();
                            onBackPressed();
                        }
                    });
                }
                else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The updated feed is put into the launch intent because
                            // showClusterFragment copies getIntent() extras into the new fragment.
                            getIntent().putExtra("FEED", (java.io.Serializable) updatedFeed);
                            showTitle(PulseClusterActivity.this.feed.getFeedTitle());
                            updateHeader(PulseClusterActivity.this.feed);
                        }
                    });
                    // Called from the background thread. It posts its own work to mainHandler, so
                    // the fragment swap runs after the header refresh posted just above.
                    showClusterFragment();
                }
            }
            else {
                // In every other case the cluster reloads only when appVersion is non-empty and
                // contains the feed key as text. For example, "12,40" with key 4 matches, because
                // contains is a substring check.
                boolean shouldRefresh = AppUtils.isEmptyOrNull(ValmezaApplication.appVersion);
                if (ValmezaApplication.appVersion.contains(String.valueOf(updatedFeed.getFeedKey())) & !shouldRefresh) {
                    showClusterFragment();
                }
            }
        }
    }
}
