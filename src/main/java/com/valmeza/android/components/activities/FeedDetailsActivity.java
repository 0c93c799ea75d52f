/*
 * Shows one PulseFeed: a header of image, title and last-updated subtitle, with details in a
 * FeedDetailsFragment built from the Intent extras. A normal launch uses the "FEED" extra
 * directly. A notification launch first fetches the feed by key, writes it into the Intent as
 * "FEED" and then takes the same path. The Intent is shared state, because showDetailsFragment
 * always reads getIntent().getExtras(), so "FEED" must be updated before it runs. While alive the
 * activity listens for UpdateEvent and, depending on cluster fields, closes, rebuilds the fragment
 * or refetches.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.UpdateEvent;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.incoming.FeedDetailsFragment;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedDetailsActivity extends LogoutActivity {

    private static final String logTag =FeedDetailsActivity.class.getSimpleName();
    /**
     * Bound to the main looper so work from the background event thread and from fragment setup
     * runs on the UI thread.
     */
    private static Handler  handler      = new Handler(Looper.getMainLooper());

    private PulseFeed feed;
    private TextView splitTitle;
    private TextView splitSubTitle;
    private ImageView pulseImage;
    /**
     * Set by update events; onBackPressed returns RESULT_OK only when it is true, so the caller
     * can tell the feed was modified.
     */
    private boolean feedChanged;
    private boolean fromNotification;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        final Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();

        if (bundle != null) {
            if (bundle.containsKey("IsFromNotification")) {
                fromNotification = bundle.getBoolean("IsFromNotification");
            }
            if (bundle.containsKey("FEED")) {
                feed = (PulseFeed) bundle.getSerializable("FEED");
                updateHeader(feed);
            }
        }
        // Only a tablet opened from a notification uses setLayout; every other case uses the plain
        // layout.
        if (AppUtils.isTablet(this) && fromNotification) {
            setLayout(R.layout.activity_feed_details, AppUtils.isTablet(this));
        }else {
            setContentView(R.layout.activity_feed_details);
        }
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        splitTitle = (TextView) findViewById(R.id.splitTitle);
        splitSubTitle = (TextView) findViewById(R.id.splitSubTitle);
        pulseImage = (ImageView) findViewById(R.id.pulse_image_iv);

        setupBackButton2();

        // Precondition for the notification path: a "FEED" extra must have been supplied, since
        // its feed key is read here.
        if (fromNotification) {
            requestFeed(AppUtils.parseIntSafe(feed.getFeedKey()), savedInstanceState);
        } else {
            loadFeedFromIntent(intent, savedInstanceState);
        }
    }

    private void setupBackButton2() {
        final ImageButton back = (ImageButton) findViewById(R.id.ib_back_navigation);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // feed is cleared first so that an update event arriving during finish fails the feed !=
        // null check.
        feed = null;
        if(feedChanged)
            setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered guard is needed because onResume runs repeatedly and EventBus rejects a
        // second registration; since unregistering happens only in onDestroy, events still arrive
        // while paused or stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void loadFeedFromIntent(final Intent intent, final Bundle savedInstanceState) {
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("FEED")) {
                feed = (PulseFeed) bundle.getSerializable("FEED");
                updateHeader(feed);
            }
            // The fragment is added only on first creation; after recreation the fragment manager
            // restores it.
            if (savedInstanceState == null) {
                this.showDetailsFragment();
            }

            if (fromNotification) {
                checkUpdateError();
            }
        }
    }

    private void checkUpdateError() {
        // A status accepted by isValidStatusCode shows the UPDATE_ERROR toast and, for
        // notification launches, closes the screen after 5000 ms.
        if (feed != null && AppUtils.isValidStatusCode(feed.getStatus())) {
            showErrorMessage(this.getString(R.string.UPDATE_ERROR));
            if (fromNotification) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FeedDetailsActivity.this.onBackPressed();
                    }
                }, 5000);
            }
        }
    }

    private void showErrorMessage(final String msg) {
        AppUtils.showToastMessage(this, msg);
    }

    private void showDetailsFragment() {
        // Posted to the main handler so it also works when called from updateEvent's background
        // thread; commitAllowingStateLoss lets the replace go through after state has been saved,
        // and the fixed tag makes repeated calls swap the fragment instead of stacking.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final FragmentManager fm = FeedDetailsActivity.this.getSupportFragmentManager();
                    FeedDetailsFragment feedDetailFragment = FeedDetailsFragment.newInstance(getIntent().getExtras());
                    AppLogger.debug(logTag, "****** FEED_DETAILS_HOLDER  *******");
                    fm.beginTransaction().replace(R.id.content_feed_details, feedDetailFragment, "FEED_DETAILS_HOLDER").commitAllowingStateLoss();
                }catch (final Exception e) {
                    AppLogger.logException(logTag,e);
                }
            }
        });
    }

    /**
     * In BACKGROUND mode this runs off the main thread, so every UI step below goes through
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateEvent(UpdateEvent event) {
        final PulseFeed event_feed = event.getPulseFeed();
        // Any real change marks feedChanged, even when the cluster ids then differ and nothing
        // else happens.
        if (this.feed != null && event_feed != null && feed.hasChangedFrom(event_feed)) {
            feedChanged=true;
            final boolean isFromMessage = getIntent().hasExtra("fromMessage");
            if (this.feed.getClusterId().equals(event_feed.getClusterId())) {
                // With child id "-1", an event from outside a message whose status is valid closes
                // the screen; other "-1" events adopt the new feed and rebuild the fragment; any
                // other child id reloads via loadFeed with the event feed.
                if (!isFromMessage && "-1".equals(this.feed.getClusterChildId())
                        && AppUtils.isValidStatusCode(event_feed.getStatus())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FeedDetailsActivity.this.onBackPressed();
                        }
                    });
                } else if ("-1".equals(this.feed.getClusterChildId())) {
                    this.feed = event_feed;
                    getIntent().putExtra("FEED", event_feed);
                    showDetailsFragment();
            } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With the current key 42 and an event feed keyed 42, loadFeed uses
                            // the event feed directly; an event keyed 43 triggers a server fetch
                            // for 42.
                            FeedDetailsActivity.this.loadFeed(AppUtils.parseIntSafe(FeedDetailsActivity.this.feed.getFeedKey()), null, event_feed);
                        }
                    });
                }
            }
        }
    }

    // Request Feed from Server
    private void requestFeed(final int feedKey,final Bundle savedInstanceState) {
        loadFeed(feedKey, savedInstanceState, null);
    }

    private void loadFeed(final int feedKey,final Bundle savedInstanceState, final PulseFeed pulseFeed) {
        // The supplied feed is used without a network call only when its key equals feedKey; null
        // or a different key falls through to the server request.
        if (pulseFeed != null && feedKey == AppUtils.parseIntSafe(pulseFeed.getFeedKey())) {
            final Intent intent = this.getIntent();
            intent.putExtra("FEED", pulseFeed);
            getIntent().getExtras().remove("IsFromNotification");
            loadFeedFromIntent(intent, savedInstanceState);
        } else {
            // The progress dialog is dismissed in both success and failure, so neither outcome
            // leaves it showing.
            final RSPFeedService service = ApiClient.createService(this, RSPFeedService.class, RSPPulseFeedResponse.class,
                    AppUtils.getServerUrl(this));
            showProgressDialog("");
            service.getFeed(AppUtils.getAuthToken(FeedDetailsActivity.this),AppUtils.getDomainId(FeedDetailsActivity.this), String.valueOf(feedKey),
                    AppUtils.getUserId(), AppUtils.getDeptId(),AppUtils.getProfileId(), AppUtils.getUnitId(), AppUtils.getSessionMode(), AppUtils.getLangCode(),
                    new Callback<RSPPulseFeedResponse>() {
                        @Override
                        public void success(RSPPulseFeedResponse rspPulseFeedResponse, Response response) {
                            if (rspPulseFeedResponse != null) {
                                final Intent intent = FeedDetailsActivity.this.getIntent();
                                // Precondition: the response must contain at least one feed
                                // detail, and only the first is used.
                                final PulseFeed loaded_feed = rspPulseFeedResponse.getPulseFeedData().getFeedDetails().get(0);
                                intent.putExtra("FEED", loaded_feed);
                                FeedDetailsActivity.this.getIntent().getExtras().remove("IsFromNotification");
                                FeedDetailsActivity.this.loadFeedFromIntent(intent,savedInstanceState);
                            }
                            FeedDetailsActivity.this.dismissProgressDialog();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            FeedDetailsActivity.this.dismissProgressDialog();
                        }
                    }
            );
        }
    }

    /**
     * Returns without change while splitTitle is unbound, so calls made before onCreate looks up
     * the views leave the header untouched.
     */
    private void updateHeader(final PulseFeed pulseFeed) {
        if (splitTitle != null) {
            splitTitle.setVisibility(View.VISIBLE);
            splitSubTitle.setVisibility(View.VISIBLE);
            if (pulseFeed != null) {
                pulseImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(pulseFeed.getImageUrl())
                        .error(R.drawable.default_project_type)
                        .into(pulseImage);

                splitTitle.setText(pulseFeed.getFeedTitle());
                splitSubTitle.setText(AppUtils.decodeHtmlText(pulseFeed.formatLastUpdated(this)));
            } else {
                // A null feed hides the image but keeps its space, and blanks both text lines.
                pulseImage.setVisibility(View.INVISIBLE);
                splitTitle.setText("");
                splitSubTitle.setText("");
            }
            // Selected state is what lets a marquee-ellipsized TextView scroll a title that is too
            // long.
            splitTitle.setSelected(true);
        }
    }
}
