/*
 * Shows the incoming pulse feeds in a scrolling list and reloads them whenever the shared
 * "incoming" TaskFilter changes. loadData runs IncomingFeedsStore.fetch on a background executor,
 * and the results come back over EventBus on the main thread: FeedFetchEvent drives the progress
 * indicators and FeedsLoadedEvent carries the feeds. A non-paging load rebuilds the adapter, while
 * a paging load started by the scroll listener extends it. refreshFeeds deletes the stored feeds
 * with source 0 before reloading. The date picker (1111), filter screen (3333) and cluster screen
 * (2222) are opened for results that update the filter and refresh, or that append a single feed.
 */
package com.valmeza.android.storepulse.project.incoming;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.DatePickerActivity;
import com.valmeza.android.components.activities.FeedDetailsActivity;
import com.valmeza.android.components.activities.FilterActivity;
import com.valmeza.android.components.activities.PulseClusterActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.data.feeds.IncomingFeedsStore;
import com.valmeza.android.storepulse.events.BadgeEvent;
import com.valmeza.android.storepulse.events.FeedEvent;
import com.valmeza.android.storepulse.events.FeedFetchEvent;
import com.valmeza.android.storepulse.events.FeedsLoadedEvent;
import com.valmeza.android.storepulse.events.FilterEvent;
import com.valmeza.android.storepulse.events.TapToRefreshEvent;
import com.valmeza.android.storepulse.events.UpdateEvent;
import com.valmeza.android.storepulse.model.query.SortColumn;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.attachment.AttachmentSelectListener;
import com.valmeza.android.storepulse.project.attachment.PulseFeedAdapter;
import com.valmeza.android.storepulse.project.ui.TapToRefreshButton;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.ui.RecyclerViewHelper;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.EventManager;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomingFeedsFragment extends BaseFragment2 implements View.OnClickListener, AttachmentSelectListener {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final String TAG = IncomingFeedsFragment.class.getSimpleName();

    /**
     * Stays null until the first non-paging FeedsLoadedEvent reaches showFeeds, which then
     * replaces it with a new adapter on every full load; this is why several handlers check it for
     * null.
     */
    PulseFeedAdapter adapter;
    RecyclerView recyclerView;
    TextView emptyText;
    ProgressBar progressBar;
    private ImageButton filterButton;

    private TextView dateText;
    private TapToRefreshButton feedHelper;
    private ImageView tickIcon;
    /**
     * -1 means no row is selected; the value is saved under "mSelPosition" and read back in
     * restoreState.
     */
    private int selectedPosition = -1;
    /**
     * Gates paging: the scroll listener clears it when it starts a page load, and only a completed
     * paging FeedFetchEvent sets it again, so one page request runs at a time.
     */
    private boolean canLoadMore = true;
    private LinearLayoutManager layoutManager;

    public IncomingFeedsFragment() {
    }

    /**
     * Title and tab position go through the base-class setters, so the arguments bundle attached
     * here stays empty.
     */
    public static IncomingFeedsFragment newInstance(String title, int position) {
        IncomingFeedsFragment fragment = new IncomingFeedsFragment();
        Bundle args = new Bundle();
        fragment.setTitleText(title);
        fragment.setTabPosition(position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<PulseFeed> list = new ArrayList<>();
        if (adapter != null) {
            list.addAll(adapter.getFeeds());
        }
        // The filter may have changed in FilterActivity while this fragment was in the background,
        // so the icon is refreshed on every resume.
        updateFilterIcon();
        // onActivityCreated also registers, and EventBus rejects a second registration of the same
        // subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            // feedHelper is created in onCreateView, which runs before this callback, so it exists
            // here.
            feedHelper.initialize();
            try {
                // Registration comes before loadData so the FeedFetchEvent and FeedsLoadedEvent
                // produced by the first fetch reach this fragment.
                if(!EventBus.getDefault().isRegistered(this)){
                    EventBus.getDefault().register(this);
                }
                loadData(false);

            } catch (Exception ex) {
                AppLogger.logException(TAG, ex);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the fragment receiving feed and badge events while
        // it is paused or stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((Activity)hostActivity).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = wrapView(inflater, container, inflater.inflate(R.layout.fragment_incoming, container, false));
        recyclerView = (RecyclerView) view.findViewById(R.id.pulse_feed_list_view);
        emptyText = (TextView) view.findViewById(R.id.empty_tv);
        progressBar = view.findViewById(R.id.loadProgressBar);
        dateText = view.findViewById(R.id.tvCalender);
        tickIcon = view.findViewById(R.id.iv_tick);
        feedHelper = new TapToRefreshButton(hostActivity, view);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("position");
        }
        // The listener reads the layoutManager field only when scrolling happens, which is after
        // the field is set just below.
        recyclerView.addOnScrollListener(scrollListener);
        layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(false);
        dateText.setOnClickListener(this);
        tickIcon.setOnClickListener(this);
        // Without this, onPrepareOptionsMenu is never called, and that method is the only place
        // filterButton gets found and wired.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            EventManager.getInstance().setCount(0);
            // Both keys are read back in restoreState; feedHelper's refreshing flag is saved so
            // the tap-to-refresh state survives recreation.
            outState.putInt("mSelPosition", selectedPosition);
            outState.putBoolean("showRefresh", feedHelper.getRefreshing());

        } catch (Exception e) {
            AppLogger.logException("IncomingFeedsFragment", e);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

        try {
            super.restoreState(savedInstanceState);
            // The current value is kept as the default when the bundle lacks the key.
            selectedPosition = savedInstanceState.getInt("mSelPosition", selectedPosition);

            // feedHelper only exists after onCreateView, so restoring before that leaves the
            // refreshing flag unset.
            if (null != feedHelper) {
                feedHelper.setRefreshing(savedInstanceState.getBoolean("showRefresh"));
            }
        } catch (Exception e) {
            AppLogger.logException("IncomingFeedsFragment", e);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        try {
            // The filter button belongs to the host toolbar (Store Manager's landing has none), not
            // this fragment's view. Until the menu is prepared, filterButton stays null and
            // updateFilterIcon does nothing.
            Toolbar toolbar = ((AppCompatActivity) hostActivity).findViewById(R.id.toolbar);
            filterButton = toolbar == null ? null : toolbar.findViewById(R.id.ibfilter);
            if (filterButton != null) {
                filterButton.setVisibility(View.VISIBLE);
                filterButton.setOnClickListener(this);
                updateFilterIcon();
            }
            super.onPrepareOptionsMenu(menu);
        } catch (Exception ex) {
            AppLogger.logException("IncomingFeedsFragment", ex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ArrayList<PulseFeed> list = new ArrayList<>();
        if (adapter != null) {
            list.addAll(adapter.getFeeds());
        }
    }

    @Override
    public void onClick(final View v) {
        // One listener serves the toolbar filter button, the date text and the tick icon, telling
        // them apart by view id.
        switch (v.getId()) {
            case R.id.ibfilter:
                showFilterScreen();
                break;
            case R.id.tvCalender:
                showDatePicker();
                break;
            case R.id.iv_tick:
                // The tick clears a saved filter. updateDateRangeText made the date text
                // unclickable while a filter id was set, so it is re-enabled here. Sort and filter
                // are then reset, sort columns are re-applied when that GlobalData value is
                // non-empty, and the feeds are reloaded.
                tickIcon.setVisibility(View.GONE);
                dateText.setClickable(true);
                TaskFilter.getInstance("incoming").clearSort();
                TaskFilter.getInstance("incoming").reset();
                String waGroup = GlobalData.getInstance().getString("25");
                if (!TextUtils.isEmpty(waGroup)) {
                    SortColumn.applySortColumns(hostActivity, TaskFilter.getInstance("incoming"));
                }
                refreshFeeds();
                break;
            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TapToRefreshEvent event) {
        // TapToRefreshButton decides from the current filter whether a refresh is allowed; if not,
        // the tap does nothing.
        if (TapToRefreshButton.canRefresh(TaskFilter.getInstance("incoming"))) {
            EventManager.getInstance().setCount(0);
            refreshFeeds();
            if (null != feedHelper) {
                // The button is hidden once the refresh has started, and feedHelper is checked
                // because the event can arrive before the view exists.
                feedHelper.hide();
            }
        }
    }

    @Override
    public void onAttachmentSelected(final int position, final PulseFeed pulseFeed) {
        // On a tablet the feed is posted as a FeedEvent with showDetails false for other
        // subscribers, and the row stays highlighted only when the feed has no tasks. On a phone a
        // separate screen is opened instead.
        adapter.clearSelection();
        if (AppUtils.isTablet(hostActivity)) {
            FeedEvent feedEvent = new FeedEvent(pulseFeed);
            feedEvent.setShowDetails(false);
            EventBus.getDefault().post(feedEvent);
            if(pulseFeed.getTaskCount() == 0) {
                adapter.setSelectedPosition(position);
            }
        } else {
            // A feed counts as a cluster when it has tasks and no post-action data: taskCount 3
            // with empty data opens PulseClusterActivity, while taskCount 3 with data, or
            // taskCount 0, opens FeedDetailsActivity.
            if (pulseFeed.getTaskCount() > 0 && AppUtils.isEmptyOrNull(pulseFeed.getPostActionData())) {
                Intent intent = new Intent(hostActivity, PulseClusterActivity.class);
                intent.putExtra("ClusterId", pulseFeed.getClusterId());
                intent.putExtra("PulseFeedTitle", pulseFeed.getFeedTitle());
                // Request code 2222 lets onActivityResult pick up a feed returned from the cluster
                // screen.
                startActivityForResult(intent, 2222);
            } else {
                Intent intent = new Intent(hostActivity, FeedDetailsActivity.class);
                intent.putExtra("FEED", pulseFeed);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code matches one launcher in this class: 3333 for showFilterScreen, 1111
        // for showDatePicker and 2222 for the cluster screen.
        switch (requestCode) {
            case 3333:
                // Only a confirmed filter change reloads; on tablets a FilterEvent is also posted
                // to other subscribers first.
                if (resultCode == Activity.RESULT_OK) {
                    if (AppUtils.isTablet(hostActivity)) {
                        EventBus.getDefault().post(new FilterEvent());
                    }
                    refreshFeeds();
                }
                break;
            case 1111:
                handleDatePickerResult(resultCode, data);
                break;
            case 2222:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The cluster screen hands back at most one feed under "ClusterFeed", and
                        // it is merged in through addFeed.
                        if (bundle.containsKey("ClusterFeed")) {
                            PulseFeed intentCluster = (PulseFeed) bundle.getSerializable("ClusterFeed");
                            addFeed(intentCluster);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The delete runs off the main thread, and loadData is started only from onPostExecute, so the
     * fetch always begins after the stored feeds with source 0 are gone. showProgress runs right
     * after submitting, so the indicator covers the delete.
     */
    private void refreshFeeds() {
        new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... args) {
                DataFactory.getInstance().getPulseDao().deleteFeedsBySource(0);
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideProgress();
                loadData(false);
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, new Void[0]);
        showProgress("");
    }

    private void updateFilterIcon() {
        TaskFilter taskFilter = TaskFilter.getInstance("incoming");
        if (filterButton != null) {
            // The selected icon shows only while the shared filter reports filtersEnabled; in
            // every other case, including a null filter, the plain icon is used.
            if (taskFilter != null && taskFilter.filtersEnabled) {
                filterButton.setImageResource(R.drawable.ic_action_filter_selected);
            } else {
                filterButton.setImageResource(R.drawable.ic_action_filter);
            }
        }
    }

    private void showDatePicker() {
        Intent intent = new Intent(hostActivity, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        // Date bounds are stored as "yyyyMMdd" strings, so they are parsed into Date objects for
        // the picker.
        SimpleDateFormat mSdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        try {
            bundle.putSerializable("FROM_DATE", mSdf.parse(getDateBound("START")));
            bundle.putSerializable("TO_DATE", mSdf.parse(getDateBound("END")));
        } catch (Exception e) {
            bundle.putSerializable("FROM_DATE", new Date());
            bundle.putSerializable("TO_DATE", new Date());
        }
        // The picker receives the current fiscal selection and returns it under the same key,
        // where handleDatePickerResult stores it back into the filter.
        bundle.putSerializable("INTENT_KEY", "INC_KEY");
        bundle.putSerializable("SEL_FISCAL_DATA_Y_P_W", TaskFilter.getInstance("incoming").feedFilterType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1111);
    }

    private void showFilterScreen() {
        Intent intent = new Intent(hostActivity, FilterActivity.class);
        startActivityForResult(intent, 3333);
    }

    /**
     * The list is copied so that a null or empty input becomes an empty list, which shows the
     * empty text. A fresh adapter is built on every call, which drops any previous selection.
     */
    private void showFeeds(List<PulseFeed> mFeeds) {
        updateFilterIcon();
        recyclerView.setVisibility(View.VISIBLE);
        ArrayList<PulseFeed> incomingFeeds = new ArrayList<>();
        if (!AppUtils.isEmptyList(mFeeds)) {
            incomingFeeds.addAll(mFeeds);
        }
        if (AppUtils.isEmptyList(incomingFeeds)) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        adapter = new PulseFeedAdapter(getActivity(), incomingFeeds, 0, false);
        recyclerView.setAdapter(adapter);
        RecyclerViewHelper.setup(recyclerView);
        adapter.setAttachmentSelectListener(this);
        recyclerView.setClickable(true);
        hideProgress();
    }

    /**
     * A saved filter takes precedence: its name is shown, the tick appears and the date text stops
     * accepting clicks. Otherwise both bounds are reformatted with the app date format as "start -
     * end". If neither case applies the text is left unchanged, and a parse failure blanks it.
     */
    private void updateDateRangeText(String vSDate, String vEDate) {
        try {
            if (!AppUtils.isEmptyOrNull(TaskFilter.getInstance("incoming").filterId)) {
                tickIcon.setVisibility(View.VISIBLE);
                dateText.setClickable(false);
                dateText.setText(TaskFilter.getInstance("incoming").feedFilterName);
            } else if (!TextUtils.isEmpty(vSDate) && !TextUtils.isEmpty(vEDate)) {
                tickIcon.setVisibility(View.GONE);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                DateFormat dtFormat = AppUtils.getDateFormat();
                String dateRangeText = String.format("%s - %s", dtFormat.format(dateFormat.parse(vSDate)), dtFormat.format(dateFormat.parse(vEDate)));
                dateText.setText(dateRangeText);
            }
        } catch (Exception e) {
            dateText.setText("");
        }
    }

    private void handleDatePickerResult(int resultCode, Intent data) {
        // Cancelled or empty results change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            Date mFromDate = null;
            Date mToDate = null;
            if (bundle != null) {
                if (bundle.containsKey("FROM_DATE")) {
                    mFromDate = (Date) bundle.getSerializable("FROM_DATE");
                }
                if (bundle.containsKey("TO_DATE")) {
                    mToDate = (Date) bundle.getSerializable("TO_DATE");
                }
                // The fiscal selection is stored even when the dates are missing and no reload
                // follows.
                if (bundle.containsKey("SEL_FISCAL_DATA_Y_P_W")) {
                    TaskFilter.getInstance("incoming").feedFilterType = bundle.getString("SEL_FISCAL_DATA_Y_P_W");
                }
            }
            // Only a complete pair of dates rewrites the filter's range and reloads; getDateBound
            // later reads that range's first and last entries.
            if (mFromDate != null && mToDate != null) {
                TaskFilter.getInstance("incoming").dateRange = AppUtils.getDateRange(mFromDate, mToDate);
                showProgress("");
                refreshFeeds();
            }
        }
    }

    /**
     * A null feed is ignored; otherwise it goes through the same merge path as feeds pushed by
     * UpdateEvent.
     */
    private void addFeed(PulseFeed intentFeed) {
        if (intentFeed != null) {
            ArrayList<PulseFeed> pulseFeedList = new ArrayList<>();
            pulseFeedList.add(intentFeed);
            appendFeeds(pulseFeedList, true);
        }
    }


    public void appendFeeds(ArrayList<PulseFeed> serverFeeds, boolean isSsiGid) {
        // A merge happens only when the adapter already holds feeds. It passes true, whereas the
        // paging path in onFeedsAvailable passes false.
        if (adapter != null && !AppUtils.isEmptyList(adapter.getFeeds())) {
            adapter.updateFeeds(true, serverFeeds, TaskFilter.getInstance("incoming"));
            // The merge can leave the list empty, so the empty text is shown again in that case.
            if (AppUtils.isEmptyList(adapter.getFeeds())) {
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            final ArrayList<PulseFeed> filteredList = new ArrayList<>(0);
            if (!AppUtils.isEmptyList(serverFeeds)) {
                for (final PulseFeed feed : serverFeeds) {
                    if (!AppUtils.isValidStatusCode(feed.getStatus())) {
                        filteredList.add(feed);
                    }
                }
            }

        }
    }

    /**
     * This shows the tap-to-refresh button instead of reloading, and isAdded keeps it from
     * touching a detached fragment.
     */
    private void refreshIfNeeded() {
        if (TapToRefreshButton.canRefresh(TaskFilter.getInstance("incoming"))
                && isAdded()) {
            feedHelper.show();
        }
    }

    /**
     * The date text is brought up to date before fetching, and the paging flag is passed through
     * to IncomingFeedsStore. Results arrive as FeedFetchEvent and FeedsLoadedEvent rather than
     * through a callback.
     */
    private void loadData(boolean isPaging) {
        updateDateRangeText(getDateBound("START"), getDateBound("END"));
        new BaseAsyncTask<Boolean, Void, Void>() {
            @Override
            protected Void doInBackground(Boolean... booleans) {
                IncomingFeedsStore.getInstance().fetch(booleans);
                return null;
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, new Boolean[]{Boolean.valueOf(isPaging)});
    }

    /**
     * The filter's range is copied; when it is empty, recent date strings for the range length in
     * PulseSettings are used instead. "START" returns the first entry and "END" the last, so for
     * seven strings they are index 0 and index 6. Any other bound falls back to the first entry.
     */
    private String getDateBound(String bound) {
        List<String> dateRangeList = new ArrayList<>(TaskFilter.getInstance("incoming").dateRange);
        if (AppUtils.isEmptyList(dateRangeList)) {
            dateRangeList = new ArrayList<>(AppUtils.getRecentDateStrings(new Date(), PulseSettings.getInstance().getDateRange()));
        }
        if ("START".equals(bound)) {
            return dateRangeList.get(0);
        } else if ("END".equals(bound)) {
            return dateRangeList.get(dateRangeList.size() - 1);
        }
        return dateRangeList.get(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResultEvent(FeedEvent feedEvent) {
        // Only FeedEvents flagged as results are merged; other FeedEvents, such as the ones this
        // class posts on tablets, are ignored here.
        if (feedEvent.isOnSetResult()) {
            addFeed(feedEvent.getPulseFeed());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFeed(BadgeEvent event) {
        // Only an auto-refresh badge with a positive count offers a refresh, and it does so
        // through the button rather than by reloading. The list is redrawn on every badge event.
        if (event != null && event.getCount() > 0 && event.isAutoRefresh()) {
            refreshIfNeeded();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filterRequest(FilterEvent filterEvent) {
        // Another component can open the filter screen by posting a FilterEvent with startFilter
        // set; the result still comes back here as request code 3333.
        if (filterEvent.startFilter) {
            showFilterScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateEvent feedEvent) {
        PulseFeed pulseFeed = feedEvent.getPulseFeed();
        // Only feeds whose cluster child id is exactly "-1" are merged; a null feed or any other
        // id is ignored.
        if (null != pulseFeed && "-1".equals(pulseFeed.getClusterChildId())) {
            ArrayList<PulseFeed> pulseFeedList = new ArrayList<>();
            pulseFeedList.add(pulseFeed);
            appendFeeds(pulseFeedList, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedFetchEvent(FeedFetchEvent event) {
        // Paging uses the inline progressBar and re-enables paging when done, while full loads use
        // the base-class showProgress and hideProgress overlay.
        if (event.isPaging()) {
            if (event.isComplete()) {
                canLoadMore = true;
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (event.isComplete()) {
                hideProgress();
            } else {
                showProgress("");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedsAvailable(FeedsLoadedEvent event) {
        // A paging result extends the current adapter and is dropped if none exists yet; a full
        // result rebuilds the list.
        if (event.isPaging()) {
            if (adapter != null) {
                adapter.updateFeeds(false, event.getPulseFeeds(), TaskFilter.getInstance("incoming"));
            }
        } else {
            showFeeds(event.getPulseFeeds());
        }
    }

    /**
     * Running total of the vertical scroll deltas the listener has seen.
     */
    private int scrollOffset = 0;
    // Loads the next page once the list is scrolled down to its last item.
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The comparison holds only when dy is positive: dy 12 passes, while dy -5 or 0 skips
            // the check, so scrolling upward never loads a page.
            if (scrollOffset < scrollOffset + dy) {
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // A page loads when the last adapter item is completely visible; with 20 items,
                // position 19 fully on screen triggers it.
                if (lastVisibleItem == (adapter.getItemCount() - 1) && canLoadMore) {
                    // The flag is cleared before loading so the scroll events that follow do not
                    // start more page requests until a completed paging FeedFetchEvent sets it
                    // again.
                    canLoadMore = false;
                    loadData(true);
                }
            }
            scrollOffset += dy;
        }
    };

}
