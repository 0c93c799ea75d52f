/*
 * Hosts the incoming feed list in a ViewPager under a custom header, and opens a cluster pane or a
 * details pane in child fragments as feeds are picked or updated. EventBus events drive it:
 * FeedEvent selects a feed, FilterEvent closes panes on tablets, and UpdateEvent, delivered off
 * the main thread, re-evaluates the selected feed. Every fragment transaction is posted to a
 * shared main-thread Handler. selectedFeed and selectedPosition carry the selection between
 * events, and currentPosition tracks the shown page across saved state.
 */
package com.valmeza.android.storemanager.incoming;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.FeedEvent;
import com.valmeza.android.storepulse.events.FilterEvent;
import com.valmeza.android.storepulse.events.UpdateEvent;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.incoming.FeedDetailsFragment;
import com.valmeza.android.storepulse.project.incoming.IncomingFeedsFragment;
import com.valmeza.android.storepulse.project.incoming.PulseClusterFragment;
import com.valmeza.android.storepulse.project.ui.FlagStore;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.CacheCleaner;
import com.valmeza.android.storepulse.util.EventManager;
import com.valmeza.android.storepulse.util.TabPagerAdapter;
import com.valmeza.android.storepulse.util.TransitionHelper;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IncomingHolderFragment extends BaseFragment2 implements View.OnClickListener {

	private ViewPager viewPager;
	private ArrayList<BaseFragment2> pages;
	private ImageButton filterButton, menuButton;
	private TextView splitTitle, splitSubTitle;
	private LinearLayout headerContainer, toggleLayout;
	/**
	 * Static, so one Handler on the main looper serves all instances; posted runnables run later,
	 * after the caller has returned.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Only currentPosition starts at -1; selectedPosition defaults to 0. setupHeader raises -1 to
	 * 0 before the first page is set.
	 */
	private int selectedPosition, currentPosition = -1;
	private PulseFeed selectedFeed;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Registered on attach and unregistered in onDetach, so events arrive only while the
		// fragment is attached.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is retained across configuration changes, so onCreate runs once; registration
		// happens in onAttach instead, which pairs with unregister in onDetach.
		setRetainInstance(true);

		CacheCleaner cacheCleaner = new CacheCleaner(context);
		cacheCleaner.clean();
	}

	@Override
	public void onResume() {
		super.onResume();
		Fragment clusterFragment = getChildFragmentManager().findFragmentByTag("PulseClusterFragment");
		if (clusterFragment != null) {
			if (menuButton != null) {
				menuButton.setVisibility(View.VISIBLE);
			}
		}

		try {
			// Re-reads the incoming TaskFilter so the filter icon reflects filters that changed
			// while this screen was away.
			updateFilterButton(currentPosition);
		} catch (Exception e) {
			AppLogger.logException("IncomingHolderFragment", e);
		}

		FlagStore.getInstance().flush();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		reset();
	}

	private void reset() { }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void displayItem(FeedEvent event) {
		// Events with isForCal set are ignored here. The event's show-details flag is passed to
		// showFeed as its isCal argument.
		if (!event.isForCal()) {
			this.selectedFeed = event.getPulseFeed();
			this.selectedPosition = event.getPosition();
			showFeed(event.getPulseFeed(), event.isShowDetails());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void closeDetails(FilterEvent event) {
		// Only tablets close panes here, and isAdded skips events that arrive after detach. This
		// fragment's own filter button posts a FilterEvent, so on a tablet a filter tap also
		// closes both panes.
		if (isAdded()) {
			if (AppUtils.isTablet(context)) {
				removeClusterFragment();
				removeFeedFragment();
			}
		}
	}

	/**
	 * Delivered on a background thread, so this method changes no views itself; the open and
	 * remove helpers post their work to mainHandler.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void updateEvent(UpdateEvent event) {
		PulseFeed pulseFeed = event.getPulseFeed();
		if (this.selectedFeed != null && pulseFeed != null) {
			// Acts only on an update for the selected cluster id, or on one that hasChangedFrom
			// reports as different from the selection.
			if ((this.selectedFeed.getClusterId().equals(pulseFeed.getClusterId())) || selectedFeed.hasChangedFrom(pulseFeed)) {
				//is it a cluster or a feed
				if ("-1".equals(selectedFeed.getClusterChildId())) {  //CLUSTER
					// When the update is also a cluster with a valid status, both panes close and
					// the selection clears; the cluster pane is removed only if the selected
					// cluster had tasks.
					if ("-1".equals(pulseFeed.getClusterChildId()) && AppUtils.isValidStatusCode(pulseFeed.getStatus())) {
						if (this.selectedFeed.getTaskCount() > 0) {
							removeClusterFragment();
						}
						removeFeedFragment();
						this.selectedFeed = null;
					} else {
						// Only a cluster update replaces the selection; a child-feed update leaves
						// selectedFeed as it is, and its task count then chooses between
						// refreshing the cluster pane and showing details.
						if ("-1".equals(pulseFeed.getClusterChildId())) {
							this.selectedFeed = pulseFeed;
						}
						if (selectedFeed.getTaskCount() > 0) {
							//just refresh cluster
							openFeedDetails(pulseFeed, true, false);
						} else {
							showFeedDetails(selectedFeed);
						}
					}
				} else {  //Feed
					// A selected single feed closes when both its own status and the update's
					// status are valid; otherwise the cluster pane reopens with the task-update
					// flag and the stored list position.
					if (AppUtils.isValidStatusCode(pulseFeed.getStatus()) && AppUtils.isValidStatusCode(this.selectedFeed.getStatus())) {
						removeClusterFragment();
						removeFeedFragment();
						this.selectedFeed = null;
					} else {
						openFeedDetails(pulseFeed, true, true);
						// Status "R" skips the reload; any other status refetches details by the
						// selected feed's key, e.g. key "42" is parsed to 42.
						if (!"R".equals(pulseFeed.getStatus())) {
							reloadFeed(AppUtils.parseIntSafe(selectedFeed.getFeedKey()), pulseFeed);
						}
					}
				}
			}
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.rws_fragment_holder_fragment, container, false);
		viewPager = (ViewPager)v.findViewById(R.id.mViewPager);
		viewPager.setOffscreenPageLimit(0);
		if (menuButton != null) {
			menuButton.setOnClickListener(this);
		}
		headerContainer = (LinearLayout)v.findViewById(R.id.customViewContainer);
		v.findViewById(R.id.feed_details);
		setHasOptionsMenu(true);
		// setupHeader needs headerContainer and viewPager assigned above, because it inflates into
		// the container and sets the pager's current item.
		setupHeader();
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "prevPosition"; restoreState reads it back and keeps the current value if
		// the key is missing.
		outState.putInt("prevPosition", currentPosition);
	}

	@Override
	protected void restoreState(Bundle state) {
		super.restoreState(state);
		currentPosition = state.getInt("prevPosition", currentPosition);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The pager holds one page, the incoming feeds list, so 0 is the only valid index into
		// pages.
		pages = new ArrayList<>();
		pages.add(IncomingFeedsFragment.newInstance(getString(R.string.INCOMING), R.drawable.tab_incoming));
		TabPagerAdapter mAdapter = new TabPagerAdapter(this.getChildFragmentManager(), pages);
		viewPager.setAdapter(mAdapter);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if (currentPosition != position) {
					selectTab(position);
					currentPosition = position;
				}
			}
		});
		// Styles the tabs for the starting page; when the header was built, setupHeader has
		// already raised -1 to 0.
		selectTab(currentPosition);
	}

	private void setupHeader() {
		// Without a container or context no header is built, and the buttons, tabs and title views
		// stay null.
		if (headerContainer != null && context != null) {
			headerContainer.removeAllViews();
			View headerView = LayoutInflater.from(context).inflate(R.layout.incoming_feeds_header, headerContainer, false);
			headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40)));
			headerContainer.addView(headerView);

			filterButton = (ImageButton) headerView.findViewById(R.id.ibfilter);
			ImageButton navButton = (ImageButton) headerView.findViewById(R.id.ibMenu);
			navButton.setImageResource(R.drawable.rsm_nav_lines);
			navButton.setOnClickListener(this);

			filterButton.setOnClickListener(this);
			navButton.setVisibility(View.VISIBLE);
			filterButton.setVisibility(View.VISIBLE);
			toggleLayout = (LinearLayout)headerView.findViewById(R.id.ll_toggle);

			TextView toggleItem1 = (TextView) headerView.findViewById(R.id.tv_1);
			TextView toggleItem2 = (TextView) headerView.findViewById(R.id.tv_2);
			TextView toggleItem3 = (TextView) headerView.findViewById(R.id.tv_3);

			splitTitle = (TextView)headerView.findViewById(R.id.splitTitle);
			splitSubTitle = (TextView)headerView.findViewById(R.id.splitSubTitle);

			updateHeader(selectedFeed);
			if (currentPosition < 0) {
				currentPosition = 0;
			}
			viewPager.setCurrentItem(currentPosition);

			toggleItem1.setTag(0);
			toggleItem2.setTag(1);
			toggleItem3.setTag(2);

			toggleItem1.setOnClickListener(tabClickListener);
			toggleItem2.setOnClickListener(tabClickListener);
			toggleItem3.setOnClickListener(tabClickListener);
		}
	}

	private void updateHeader(PulseFeed feed) {
		// splitTitle and splitSubTitle are assigned together in setupHeader, so checking one
		// covers both; titles pass through decodeHtmlText before display.
		if (splitTitle != null) {
			splitTitle.setVisibility(View.VISIBLE);
			splitSubTitle.setVisibility(View.VISIBLE);
			if (feed != null) {
				splitTitle.setText(AppUtils.decodeHtmlText(feed.getFeedTitle()));
				splitSubTitle.setText(AppUtils.decodeHtmlText(feed.formatLastUpdated(context)));
			} else {
				splitTitle.setText("");
				splitSubTitle.setText("");
			}
			splitTitle.setSelected(true);
		}
	}

	private void selectTab(int position) {
		if (position == 0) {
			EventManager.getInstance().setPosition(0);
		}

		updateFilterButton(position);
		// Each toggle child is reset to the unselected look (header-colour fill, transparent 2dp
		// stroke, white normal text), and then only the child at position is highlighted. Each
		// child must be a TextView with a GradientDrawable background, or the casts throw.
		for (int index = 0; index < toggleLayout.getChildCount(); index++) {
			TextView child = (TextView)toggleLayout.getChildAt(index);
			highlightTab(child);
			GradientDrawable gd = (GradientDrawable)child.getBackground();
			gd.setColor(ContextCompat.getColor(context, R.color.HEADER_COLOR));
			gd.setStroke(AppUtils.dpToPx(2), ContextCompat.getColor(context, R.color.transparent));
			child.setTextColor(ContextCompat.getColor(context, R.color.white));
			child.setTypeface(null, Typeface.NORMAL);
		}

		View selected = toggleLayout.getChildAt(position);
		highlightTab(selected);
	}

	private void updateFilterButton(int position) {
		try {
			// An index outside pages throws here and is only logged, leaving the icon unchanged;
			// with one page, any index other than 0 takes that path.
			BaseFragment2 selectedFragment = pages.get(position);
			if (selectedFragment instanceof IncomingFeedsFragment) {
				TaskFilter taskFilter = TaskFilter.getInstance("incoming");
				// The filled filter icon shows when the incoming TaskFilter exists and has filters
				// enabled; a missing filter shows the plain icon.
				if (taskFilter != null && taskFilter.filtersEnabled) {
					filterButton.setImageResource(R.drawable.ic_action_filter_selected);
				} else {
					filterButton.setImageResource(R.drawable.ic_action_filter);
				}
				filterButton.setVisibility(View.VISIBLE);
			} else {
				filterButton.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			AppLogger.logException("IncomingHolderFragment", e);
		}
	}

	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tab tap clears both panes and the selection before switching pages, so no pane
			// from the old page stays open.
			int tabid = (int)v.getTag();
			removeClusterFragment();
			removeFeedFragment();
			selectedFeed = null;
			viewPager.setCurrentItem(tabid);
		}
	};

	public void highlightTab(View v) {
		GradientDrawable gd = (GradientDrawable)v.getBackground();
		gd.setColor(ContextCompat.getColor(context, R.color.white));

		TextView tv = (TextView)v;
		tv.setTextColor(ContextCompat.getColor(context, R.color.HEADER_COLOR));
		tv.setTypeface(null, Typeface.BOLD);
	}

	public void showFeed(PulseFeed feed, boolean isCal) {
		// With the flag set, or for a feed with no tasks, the details pane opens; a feed with
		// tasks opens the cluster pane with the enter transition.
		if (isCal) {
			showFeedDetails(feed);
		} else if (feed.getTaskCount() > 0) {
			openFeedDetails(feed, false, false);
		} else {
			showFeedDetails(feed);
		}
	}

	private void openFeedDetails(final PulseFeed feed, final boolean isParent, final boolean taskUpdate) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Bundle bundle = new Bundle();
					bundle.putString("ClusterId", feed.getClusterId());
					bundle.putString("PulseFeedTitle", feed.getFeedTitle());
					updateHeader(feed);

					// A task update adds an empty "taskUpdate" marker and selectedPosition, the
					// list position stored by the last FeedEvent.
					if (taskUpdate) {
						bundle.putString("taskUpdate", "");
						bundle.putInt("position", selectedPosition);
					}
					bundle.putSerializable(getString(R.string.mwconfig_feed_details), feed);
					PulseClusterFragment clusterFragment = new PulseClusterFragment();
					clusterFragment.setArguments(bundle);

					// Parent refreshes replace the cluster pane with no animation, and first opens
					// use the AppIn transition. Both commit allowing state loss because the post
					// may run after state is saved.
					if (isParent) {
						getChildFragmentManager().beginTransaction().replace(R.id.fragment, clusterFragment, "PulseClusterFragment").commitAllowingStateLoss();
					} else {
						FragmentTransaction ft = TransitionHelper.applyTransition(getChildFragmentManager().beginTransaction(), TransitionHelper.TransitionType.AppIn);
						ft.replace(R.id.fragment, clusterFragment, "PulseClusterFragment").commitAllowingStateLoss();
					}

					if (menuButton != null) {
						menuButton.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					AppLogger.logException("IncomingHolderFragment", e);
				}
			}
		});
	}

	private void showFeedDetails(PulseFeed feed) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// The post may run after detach, when getChildFragmentManager would throw;
					// isAdded skips the work in that case.
					if (isAdded()) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("FEED", feed);
						bundle.putSerializable(getString(R.string.mwconfig_feed_details), feed);
						updateHeader(feed);
						FeedDetailsFragment feedFragment = FeedDetailsFragment.newInstance(bundle);
						// Details go into the feed_details container, apart from the cluster
						// pane's container, so each pane is replaced or removed on its own.
						getChildFragmentManager().beginTransaction().replace(R.id.feed_details, feedFragment, FeedDetailsFragment.TAG).commitAllowingStateLoss();
					}
				} catch (Exception e) {
					AppLogger.logException("IncomingHolderFragment", e);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibMenu) {
			if (getActivity() instanceof RSMLandingActivity) {
				((RSMLandingActivity)getActivity()).toggleDrawer(v);
			}
		} else if (v.getId() == R.id.ibfilter) {
			try {
				// A FilterEvent is sent only while the incoming list page is current; a position
				// of -1 throws and is logged.
				BaseFragment2 selectedFragment = pages.get(currentPosition);
				if (selectedFragment instanceof IncomingFeedsFragment) {
					EventBus.getDefault().post(new FilterEvent(true));
				}
			} catch (Exception e) {
				AppLogger.logException("IncomingHolderFragment", e);
			}
		}
	}

	private void removeClusterFragment() {
		try {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (menuButton != null) {
						menuButton.setVisibility(View.INVISIBLE);
					}
					FragmentManager fm = getChildFragmentManager();
					// The lookup by tag happens when the runnable runs, so a pane added by an
					// earlier post is found; with no pane present, only the menu button changes.
					Fragment clusterFragment = fm.findFragmentByTag("PulseClusterFragment");
					if (clusterFragment != null) {
						FragmentTransaction ft = TransitionHelper.applyTransition(fm.beginTransaction(), TransitionHelper.TransitionType.AppOut);
						ft.remove(clusterFragment).commitAllowingStateLoss();
					}
				}
			});
		} catch (Exception e) {
			AppLogger.logException("IncomingHolderFragment", e);
		}
	}

	private void removeFeedFragment() {
		try {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					updateHeader((PulseFeed)null);
					if (menuButton != null) {
						menuButton.setVisibility(View.INVISIBLE);
					}
					FragmentManager fm = getChildFragmentManager();
					Fragment feedDetails = fm.findFragmentByTag(FeedDetailsFragment.TAG);
					if (feedDetails != null) {
						FragmentTransaction ft = TransitionHelper.applyTransition(fm.beginTransaction(), TransitionHelper.TransitionType.ReturnResult);
						ft.remove(feedDetails).commitAllowingStateLoss();
					}
				}
			});
		} catch (Exception e) {
			AppLogger.logException("IncomingHolderFragment", e);
		}
	}

	/**
	 * The feed could not be fetched: it is logged and the details pane keeps what it showed.
	 */
	private void onRequestFailed() {
		AppLogger.error("IncomingHolderFragment", "The feed could not be loaded");
	}

	private void reloadFeed(final int feedKey, final PulseFeed feed) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// When the update carries the selected key, it is shown directly with no network
				// call; otherwise the feed is fetched by key. A non-numeric key reads as -1.
				if (feed != null && feedKey == AppUtils.parseIntSafe(feed.getFeedKey())) {
					selectedFeed = feed;
					showFeedDetails(feed);
				} else {
					// A service is built for each request from the stored server URL; the fetch
					// sends the key as a string, along with the stored session and user values.
					RSPFeedService feedService = ApiClient.createService(context, RSPFeedService.class, RSPPulseFeedResponse.class, AppUtils.getServerUrl(context));
					feedService.getFeed(AppUtils.getAuthToken(context), AppUtils.getDomainId(context), String.valueOf(feedKey), AppUtils.getUserId(), AppUtils.getDeptId(), AppUtils.getProfileId(), AppUtils.getTimeZoneLong(), "DV", AppUtils.getLangCode(), new Callback<RSPPulseFeedResponse>() {
						@Override
						public void success(RSPPulseFeedResponse feedResponse, Response response) {
							// Only the first entry of the returned feed details is used; a null
							// body leaves the selection and the pane unchanged.
							if (feedResponse != null) {
								PulseFeed feed = feedResponse.getPulseFeedData().getFeedDetails().get(0);
								selectedFeed = feed;
								showFeedDetails(feed);
							}
						}

						@Override
						public void failure(RetrofitError error) {
							onRequestFailed();
						}
					});
				}
			}
		});
	}
}
