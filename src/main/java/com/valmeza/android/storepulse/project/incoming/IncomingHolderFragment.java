/*
 * Hosts a pager of incoming feeds next to a details pane, and keeps the toolbar header and that
 * pane in step with feed events from EventBus. A FeedEvent selects a feed and either starts the
 * cluster activity or swaps in a child FeedDetailsFragment. An UpdateEvent, delivered on a
 * background thread, decides whether to clear, reopen or refetch the shown feed. The shown feed is
 * held in pulseFeed, and event handlers, tab clicks and activity results all reset it. View work
 * is posted to one main-looper Handler, and the header toggle exists only after setupHeader has
 * run during menu preparation.
 */
package com.valmeza.android.storepulse.project.incoming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valmeza.android.components.activities.PulseClusterActivity;
import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.FeedEvent;
import com.valmeza.android.storepulse.events.FilterEvent;
import com.valmeza.android.storepulse.events.UpdateEvent;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.EventManager;
import com.valmeza.android.storepulse.util.TabPagerAdapter;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IncomingHolderFragment extends BaseFragment2 implements OnClickListener {

    /**
     * Page fragments handed to the pager adapter; the instance is retained, so this list can
     * outlive the activity and is rebuilt only in onActivityCreated's listed cases.
     */
    private ArrayList<BaseFragment2> tabFragments;
    private ViewPager viewPager;
    private LinearLayout mLinearLayout;
    /**
     * Feed currently shown in the header or details pane, or null when none; incoming UpdateEvents
     * are matched against it.
     */
    private PulseFeed pulseFeed;
    private LinearLayout headerContainer;
    private TextView titleText;
    private TextView subText;
    /**
     * Last selected page index; -1 means none yet, and setupHeader turns that into 0 before paging
     * or styling.
     */
    private int prevPosition = -1;
    private ImageView imageView;
    private ImageButton ibBackNavigation;

    /**
     * Static, so shared by every instance; it is bound to the main looper, so runnables posted
     * from updateEvent's background thread still touch views on the UI thread, in the order they
     * were posted.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Title and icon are set through base-class setters, not through arguments.
     */
    public static IncomingHolderFragment newInstance(String title, int iconResId) {
        IncomingHolderFragment fragment = new IncomingHolderFragment();
        fragment.setTitle(title);
        fragment.setIconResId(iconResId);
        return fragment;
    }

    public IncomingHolderFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps tabFragments, pulseFeed and prevPosition across activity
        // recreation.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration follows resume and pause, so events posted while paused are not delivered
        // here; the isRegistered guard avoids EventBus rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayItem(FeedEvent feedEvent) {
        // Calendar events are skipped, and so are events flagged onSetResult, which includes the
        // FeedEvent this fragment re-posts in onActivityResult.
        if (!feedEvent.isForCal() && !feedEvent.isOnSetResult()) {
            pulseFeed = feedEvent.getPulseFeed();
            feedEvent.getPosition();
            showFeed(feedEvent.getPulseFeed(), feedEvent.isShowDetails());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDetails(FilterEvent feedEvent) {
        // Filter changes clear the details pane only on tablets, and only while the fragment is
        // attached.
        if (isAdded()) {
            if (AppUtils.isTablet(activity))
                clearDetails();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateEvent(UpdateEvent updateEvent) {
        PulseFeed newFeed = updateEvent.getPulseFeed();
        // Acts only while a feed is shown and the update matches it, either by equal cluster id or
        // by hasChangedFrom.
        if (pulseFeed != null && newFeed != null && (pulseFeed.getClusterId().equals(newFeed.getClusterId()) || pulseFeed.hasChangedFrom(newFeed))) {
            // When the shown feed's child id is "-1": a new feed also at "-1" with a valid status
            // clears everything; a new "-1" feed without one replaces the shown feed; otherwise
            // the old feed is kept, and either way it is reopened only if its task count is 0.
            if ("-1".equals(pulseFeed.getClusterChildId())) {
                if ("-1".equals(newFeed.getClusterChildId()) && AppUtils.isValidStatusCode(newFeed.getStatus())) {
                    clearDetails();
                    pulseFeed = null;
                } else {
                    if ("-1".equals(newFeed.getClusterChildId()))
                        pulseFeed = newFeed;

                    if (pulseFeed.getTaskCount() == 0) {
                        openDetails(pulseFeed);
                    }
                }
            } else if (AppUtils.isValidStatusCode(newFeed.getStatus()) && AppUtils.isValidStatusCode(pulseFeed.getStatus())) {
                clearDetails();
                pulseFeed = null;
            } else {
                // Otherwise the feed is reloaded by the shown feed's key unless the new status is
                // "R"; loadFeed decides whether newFeed can be reused.
                if (!"R".equals(newFeed.getStatus()))
                    loadFeed(AppUtils.parseIntSafe(pulseFeed.getFeedKey()), newFeed);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_holder_fragment, container, false);

        this.viewPager = (ViewPager) v.findViewById(R.id.mViewPager);
        // ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        // Header and back button live in the host activity's toolbar, so that activity must
        // already contain R.id.toolbar when this view is created.
        Toolbar mToolbar = (Toolbar) ((Activity) activity).findViewById(R.id.toolbar);
        headerContainer = (LinearLayout) mToolbar.findViewById(R.id.customViewContainer);

        ibBackNavigation = (ImageButton) mToolbar.findViewById(R.id.ib_back_navigation);
        // Enabling the options menu is what makes onPrepareOptionsMenu, and so setupHeader, run.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key restoreState reads back.
        outState.putInt("prevPosition", prevPosition);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // The current value is the default, so a bundle without the key leaves prevPosition
        // unchanged.
        prevPosition = savedInstanceState.getInt("prevPosition", prevPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            // A fresh start without saved state, or a missing list, gets a new list holding the
            // one incoming-feeds page; a retained instance restoring state keeps its existing
            // fragments.
            if (tabFragments == null || savedInstanceState == null) {
                tabFragments = new ArrayList<>();
                tabFragments.add(IncomingFeedsFragment.newInstance(getString(R.string.INCOMING), R.drawable.tab_incoming));
            }
            TabPagerAdapter mAdapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments);
            viewPager.setAdapter(mAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {

                    // Restyles only on a real change, so a repeated report of the same page does
                    // nothing.
                    if (prevPosition != position) {
                        selectTab(position);
                        prevPosition = position;
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

        } catch (Exception e) {
            // Failures here are only printed, unlike the other methods, which go through
            // AppLogger.
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        try {
            super.onPrepareOptionsMenu(menu);
            // The header is rebuilt on every menu preparation, and the back button is hidden each
            // time.
            setupHeader();
            if (ibBackNavigation != null)
                ibBackNavigation.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            AppLogger.logException("IncomingHolderFragment", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setupHeader() {

        if (headerContainer != null && activity != null) {
            // Removing old views first keeps repeated calls from stacking headers.
            headerContainer.removeAllViews();
            View v = LayoutInflater.from(activity).inflate(R.layout.incoming_feeds_header, headerContainer, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40));
            v.setLayoutParams(lp);
            headerContainer.addView(v);
            mLinearLayout = (LinearLayout) v.findViewById(R.id.ll_toggle);
            // The toggle background is cast to GradientDrawable and filled and outlined in the
            // header text colour; a failed cast is caught by onPrepareOptionsMenu.
            Drawable bgLayout = mLinearLayout.getBackground();
            ((GradientDrawable) bgLayout).setColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
            ((GradientDrawable) bgLayout).setStroke(AppUtils.dpToPx(2), ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
            TextView tv1 = (TextView) v.findViewById(R.id.tv_1);
            TextView tv2 = (TextView) v.findViewById(R.id.tv_2);
            TextView tv3 = (TextView) v.findViewById(R.id.tv_3);
            titleText = (TextView) v.findViewById(R.id.splitTitle);
            subText = (TextView) v.findViewById(R.id.splitSubTitle);
            imageView = (ImageView) v.findViewById(R.id.pulse_image_iv);
            updateHeader(pulseFeed);

            // A -1 from a fresh start becomes 0 before setCurrentItem and selectTab use it.
            if (prevPosition < 0)
                prevPosition = 0;

            viewPager.setCurrentItem(prevPosition);
            // Each tag is the page index that onClick reads back.
            tv1.setTag(0);
            tv2.setTag(1);
            tv3.setTag(2);
            // Without the act-now permission the third tab is removed and the second takes the
            // right-edge background, leaving two tabs; a listener is attached to tv3 only when it
            // stays.
            if (!PermissionStore.getInstance().hasEnableActNow()) {
                tv2.setBackgroundResource(R.drawable.right_tab);
                mLinearLayout.removeView(tv3);
            } else
                tv3.setOnClickListener(this);
            tv1.setOnClickListener(this);
            tv2.setOnClickListener(this);
            selectTab(prevPosition);
        }
    }

    /**
     * Does nothing until setupHeader has found titleText; a null feed blanks both texts and hides
     * the image with INVISIBLE, so its space remains.
     */
    private void updateHeader(PulseFeed pulseFeed) {
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            subText.setVisibility(View.VISIBLE);
            if (pulseFeed != null) {
                imageView.setVisibility(View.VISIBLE);
                // Glide shows default_project_type when the image cannot be loaded.
                Glide.with(activity).load(pulseFeed.getImageUrl()).error(R.drawable.default_project_type).into(imageView);
                titleText.setText(pulseFeed.getFeedTitle());
                subText.setText(AppUtils.decodeHtmlText(pulseFeed.formatLastUpdated(activity)));
            } else {
                imageView.setVisibility(View.INVISIBLE);
                titleText.setText("");
                subText.setText("");
            }
            titleText.setSelected(true);
        }
    }

    private void selectTab(int position) {

        // Selecting page 0 also resets EventManager's position to 0.
        if (position == 0)
            EventManager.getInstance().setPosition(0);

        // Every tab is first reset to the unselected look: HEADER_COLOR fill, transparent stroke,
        // HEADER_TEXT_COLOR text and normal weight, which overrides the styleTab call just before
        // it.
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            TextView tv = (TextView) mLinearLayout.getChildAt(i);
            styleTab(tv);
            GradientDrawable bgShapeTvSelected = (GradientDrawable) tv.getBackground();
            bgShapeTvSelected.setColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
            bgShapeTvSelected.setStroke(AppUtils.dpToPx(2), ContextCompat.getColor(activity, R.color.transparent));
            tv.setTextColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
            tv.setTypeface(null, Typeface.NORMAL);
        }
        // Only the chosen tab is then inverted; with three tabs and position 1, tabs 0 and 2 stay
        // header-coloured while tab 1 gets the text-colour fill.
        TextView tv = (TextView) mLinearLayout.getChildAt(position);
        styleTab(tv);

    }

    /**
     * Selected look: background filled with the header text colour and text drawn in the header
     * colour, the reverse of the unselected tabs.
     */
    public void styleTab(View view) {
        Drawable bg = view.getBackground();
        ((GradientDrawable) bg).setColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
        ((TextView) view).setTextColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
    }

    /**
     * showDetails always wins; otherwise a positive task count opens the cluster activity.
     * Example: taskCount 3 with showDetails false opens the cluster, while taskCount 0 opens the
     * details pane.
     */
    public void showFeed(PulseFeed pulseFeed, boolean showDetails) {
        if (showDetails)
            openDetails(pulseFeed);
        else if (pulseFeed.getTaskCount() > 0)
            openCluster(pulseFeed);
        else
            openDetails(pulseFeed);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2222 is the request code openCluster starts the cluster activity with.
        if (requestCode == 2222 && resultCode == Activity.RESULT_OK && data != null) {
            // The pane is cleared before any returned feed is re-posted; the onSetResult flag
            // makes this fragment's displayItem skip that event.
            pulseFeed = null;
            clearDetails();
            Bundle bundle = data.getExtras();
            if (bundle != null)
                if (bundle.containsKey("ClusterFeed")) {
                    PulseFeed pulseFeedResp = (PulseFeed) bundle.getSerializable("ClusterFeed");
                    FeedEvent feedEvent = new FeedEvent(pulseFeedResp);
                    feedEvent.setOnSetResult(true);
                    EventBus.getDefault().post(feedEvent);
                }
        }

    }

    private void openCluster(final PulseFeed feed) {
        // Posted so the activity starts on the main thread even when called off it; the result
        // comes back through onActivityResult.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(activity, PulseClusterActivity.class);
                    intent.putExtra("ClusterId", feed.getClusterId());
                    intent.putExtra("PulseFeedTitle", feed.getFeedTitle());
                    startActivityForResult(intent, 2222);
                } catch (Exception e) {
                    AppLogger.logException("IncomingHolderFragment", e);
                }
            }
        });
    }

    /**
     * The feed goes into the bundle under both "FEED" and the string-resource key, and the header
     * is updated before the details fragment is swapped in.
     */
    private void openDetails(final PulseFeed feed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The runnable may run after detachment, so the check prevents
                    // child-fragment-manager use on an unattached fragment.
                    if (isAdded()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FEED", feed);
                        bundle.putSerializable(getString(R.string.mwconfig_feed_details), feed);
                        updateHeader(feed);
                        FeedDetailsFragment fragment = FeedDetailsFragment.newInstance(bundle);
                        // Replacing under FeedDetailsFragment.TAG is what lets clearDetails find
                        // and remove it; commitAllowingStateLoss avoids the exception a plain
                        // commit throws after state is saved.
                        getChildFragmentManager().beginTransaction().replace(R.id.feed_details, fragment, FeedDetailsFragment.TAG).commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    AppLogger.logException("IncomingHolderFragment", e);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three header tabs are handled; the tag gives the page, and the shown feed is
        // dropped before paging so the page-change listener restyles the tabs.
        if (v.getId() == R.id.tv_1 || v.getId() == R.id.tv_2 || v.getId() == R.id.tv_3) {

            int position = (Integer) v.getTag();
            clearDetails();
            pulseFeed = null;
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Both the header reset and the removal are posted, so they run after any openDetails already
     * queued; the catch covers only the post call, not failures inside run.
     */
    private void clearDetails() {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateHeader((PulseFeed) null);
                    FragmentManager fm = getChildFragmentManager();
                    Fragment frg = fm.findFragmentByTag(FeedDetailsFragment.TAG);
                    if (frg != null) {
                        fm.beginTransaction().remove(frg).commitAllowingStateLoss();
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logException("IncomingHolderFragment", e);
        }

    }

    /**
     * The feed could not be fetched: the details stay cleared and the user is told.
     */
    private void showLoadError() {
        if (isAdded()) {
            AppUtils.showToastMessage(activity, getString(R.string.ART_ERROR));
        }
    }

    /**
     * feedkey is the shown feed's key parsed by the caller.
     */
    private void loadFeed(int feedkey, final PulseFeed newFeed) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Use the updated feed directly when its key matches, otherwise fetch it from the server
                if (newFeed != null && feedkey == AppUtils.parseIntSafe(newFeed.getFeedKey())) {
                    pulseFeed = newFeed;
                    openDetails(pulseFeed);
                    return;
                }

                // Otherwise the feed is fetched by key, passing the stored session, user and
                // locale values.
                RSPFeedService feedService = ApiClient.createService(activity, RSPFeedService.class, RSPPulseFeedResponse.class, AppUtils.getServerUrl(activity));
                feedService.getFeed(
                        AppUtils.getAuthToken(activity),
                        AppUtils.getDomainId(activity),
                        String.valueOf(feedkey),
                        AppUtils.getUserId(),
                        AppUtils.getDeptId(),
                        AppUtils.getProfileId(),
                        AppUtils.getTimeZoneLong(),
                        AppUtils.getSessionMode(),
                        AppUtils.getLangCode(),
                        new Callback<RSPPulseFeedResponse>() {
                            public void success(RSPPulseFeedResponse pulseFeedResponse, Response arg1) {
                                if (pulseFeedResponse != null) {
                                    // A null response is ignored; otherwise the first feed detail
                                    // becomes the shown feed, and the local name shadows the
                                    // field, hence the qualified assignment.
                                    PulseFeed pulseFeed = pulseFeedResponse.getPulseFeedData().getFeedDetails().get(0);
                                    IncomingHolderFragment.this.pulseFeed = pulseFeed;
                                    openDetails(pulseFeed);
                                }
                            }

                            @Override
                            public void failure(RetrofitError arg0) {
                                // Any request failure ends in the error toast.
                                showLoadError();
                            }
                        });
            }
        });

    }

}
