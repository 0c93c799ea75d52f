/*
 * Shows a list of dates and, on phones, a list of feed events for the selected date that grows as
 * the user scrolls. Creating the view, or calling setData, installs a DateAdapter, and each date
 * pick clears the event list and starts a FeedListLoader. The loader is keyed by the shared
 * selected date and the view type, and reports back through onLoading and onLoaded. onLoaded
 * rebinds the list on a fresh load and appends on a load-more. refreshData, for view type 0 only,
 * redraws the dates and re-reads the feeds on a background task.
 */
package com.valmeza.android.storepulse.project.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.views.InteractiveScrollView;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.data.feeds.FeedListLoader;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.calendar.adapters.DateAdapter;
import com.valmeza.android.storepulse.project.calendar.adapters.EventAdapter;
import com.valmeza.android.storepulse.project.calendar.listeners.CalendarListener;
import com.valmeza.android.storepulse.project.calendar.adapters.EventBinder;
import com.valmeza.android.storepulse.project.calendar.listeners.EventOpener;
import com.valmeza.android.storepulse.project.attachment.AttachmentSelectListener;
import com.valmeza.android.storepulse.project.attachment.PulseFeedAdapter;
import com.valmeza.android.storepulse.project.feedpanel.FeedDiffCallback;
import com.valmeza.android.storepulse.project.models.Source;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The implemented interfaces are callbacks: scroll-bottom events drive paging, loader events fill
 * the list, and attachment selection opens an event.
 */
public class CalendarFragment extends BaseFragment2 implements InteractiveScrollView.OnBottomReachedListener
        , FeedListLoader.FeedListListener, CalendarListener, AttachmentSelectListener {

    private static final String TAG = "b";
    private final int initialPage = 1;
    private RecyclerView calendarList;
    private RecyclerView feedList;
    private ProgressBar progressBar;
    /**
     * Blocks a second load-more while one is running: onBottomReached sets it false and onLoaded
     * sets it true again.
     */
    private boolean canLoadMore = true;
    /**
     * Read in onCreateView and handed to every DateAdapter built in setData.
     */
    boolean hasAccess;
    private int viewType;

    public static CalendarFragment newInstance() {
        Bundle args = new Bundle();
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CalendarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        calendarList = view.findViewById(R.id.dataList);
        calendarList.setLayoutManager(new LinearLayoutManager(context));
        calendarList.setNestedScrollingEnabled(false);
        // On tablets these views are never looked up, so feedList and progressBar stay null, and
        // later methods test feedList for null before touching the event list.
        if (!AppUtils.isTablet(context)) {
            InteractiveScrollView scrollView = view.findViewById(R.id.scrollView);
            scrollView.setOnBottomReachedListener(this);
            progressBar = view.findViewById(R.id.loadProgressBar);
            feedList = view.findViewById(R.id.feedList);
            // This layout manager refuses to scroll vertically, so the outer InteractiveScrollView
            // scrolls the whole page and its bottom-reached callback drives paging.
            feedList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            feedList.setNestedScrollingEnabled(false);
        }
        hasAccess = PulseSettings.getInstance().isFiscalCalendar();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String sourceId = Source.current().getId();
        // Example: a source id equal to the store-walk permission string gives 2, one equal to the
        // projects string gives 1, and any other id gives 0.
        viewType = ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_WALK_CAL).equals(sourceId) ? 2 :
                ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS).equals(sourceId) ? 1 : 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String sourceId = Source.current().getId();
        viewType = ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_WALK_CAL).equals(sourceId) ? 2 :
                ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS).equals(sourceId) ? 1 : 0;
        // The argument is ignored; setData always builds a new date adapter and, on phones,
        // reloads the events.
        setData(null);
    }

    @Override
    public void setData(List<PulseFeed> pulseFeeds) {
        // The subclass keeps the base date handling and then reloads events, but only when an
        // event list exists.
        DateAdapter dateAdapter = new DateAdapter(context, hasAccess, viewType) {
            @Override
            public void onDateSelected(Date date) {
                super.onDateSelected(date);
                if (feedList != null) {
                    loadEvents(false);
                }
            }
        };
        calendarList.setAdapter(dateAdapter);
        if (feedList != null) {
            loadEvents(false);
        }
    }

    @Override
    public void refreshData(List<PulseFeed> result) {
        if (viewType == 0) {
            RecyclerView.Adapter adapter = calendarList.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (!AppUtils.isTablet(context)) {
                loadMoreEvents(getFeedCount());
            }
        }
    }

    private void loadEvents(boolean isLoadMore) {
        if (!isLoadMore) {
            // Clearing the adapter makes getFeedCount return 0, so a fresh load starts at offset
            // 0, and onLoaded rebinds rather than appends.
            feedList.setAdapter(null);
        }
        // The offset is the current item count, so with 20 events shown the next page starts at
        // 20. With no selected date, an empty string is sent in place of the yyyyMMdd date.
        new FeedListLoader()
                .setListener(this)
                .setOffset(getFeedCount())
                .setFilterByDept(true)
                .execute(CalendarBaseFragment.selectedDate != null ? new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .format(CalendarBaseFragment.selectedDate) : "",
                        String.valueOf(viewType));
    }

    @Override
    public void onAttachmentSelected(int position, PulseFeed pulseFeed) {
        new EventOpener(context).open(pulseFeed);
    }

    @Override
    public void onLoading(boolean isLoadMore) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded(boolean isLoadMore, List<PulseFeed> result) {
        // Reset before anything else, so the next bottom reach can page again even when this
        // result was empty.
        canLoadMore = true;
        progressBar.setVisibility(View.GONE);
        if (feedList != null) {
            // With no adapter, or on a fresh load, EventBinder replaces the list. A load-more
            // appends only a non-empty result, using the method of whichever adapter type is
            // installed.
            if (feedList.getAdapter() == null || !isLoadMore) {
                new EventBinder(context, result).bindTo(feedList, this);
            } else if (!AppUtils.isEmptyList(result)) {
                if (feedList.getAdapter() instanceof PulseFeedAdapter) {
                    ((PulseFeedAdapter) feedList.getAdapter()).addFeeds(false, result, TaskFilter.getInstance("calendar"));
                } else if (feedList.getAdapter() instanceof EventAdapter) {
                    ((EventAdapter) feedList.getAdapter()).addEvents(result);
                }
            }
        }
    }

    public int getFeedCount() {
        return feedList != null && feedList.getAdapter() != null ?
                feedList.getAdapter().getItemCount() : 0;
    }

    @Override
    public void onBottomReached() {
        AppLogger.debug("onBottomReached", "onBottomReached");
        // Paging starts only once at least 20 items are shown, so with 12 items reaching the
        // bottom does nothing.
        if (canLoadMore && getFeedCount() >= 20) {
            canLoadMore = false;
            loadEvents(true);
        }
    }

    // Reloads the feeds in the background and swaps them into the existing adapter
    private void loadMoreEvents(int pageNumber) {
        // With no adapter yet there is nothing to update, so a normal fresh load runs instead.
        RecyclerView.Adapter adapter = feedList.getAdapter();
        if (adapter == null) {
            loadEvents(false);
            return;
        }
        // Only a PulseFeedAdapter is refreshed here; any other adapter leaves this method doing
        // nothing.
        if (adapter instanceof PulseFeedAdapter) {
            List<PulseFeed> oldList = ((PulseFeedAdapter) adapter).getFeeds();
            new BaseAsyncTask<PulseFeed, Void, Object[]>() {

                @Override
                protected Object[] doInBackground(PulseFeed... params) {
                    try {
                        // The current feeds arrive as varargs. They are null when the list was
                        // empty, which gives the diff an empty old list.
                        ArrayList<PulseFeed> oldList = new ArrayList<>();
                        if (params != null) {
                            Collections.addAll(oldList, params);
                        }
                        List<PulseFeed> dataList = null;
                        // With a selected date, the calendar feeds for that date and view type are
                        // read. Otherwise a source page is read, using the feed count passed from
                        // refreshData as pageNumber.
                        if (CalendarBaseFragment.selectedDate != null) {
                            dataList = DataFactory.getInstance().getPulseDao().getCalendarFeeds(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                                    .format(CalendarBaseFragment.selectedDate), 2, viewType);
                        } else {
                            dataList = DataFactory.getInstance().getPulseDao().getFeedsBySourcePage(2, 0, pageNumber);
                        }
                        // The new list goes back in slot 0 and the diff result in slot 1 of the
                        // returned array.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FeedDiffCallback(oldList, dataList));
                        return new Object[]{dataList, diffResult};
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Object[] data) {
                    applyResult(data);
                }

                // Runs on the main thread after the background work and replaces the adapter's
                // feeds with the fresh list.
                protected void applyResult(Object[] result) {
                    super.onPostExecute(result);
                    // The views are checked again because the task finishes later, when feedList
                    // or its adapter may differ from when it started.
                    if (result != null && feedList != null && feedList.getAdapter() != null) {
                        ((PulseFeedAdapter) feedList.getAdapter()).setFeeds((ArrayList<PulseFeed>) result[0]);
                        feedList.getAdapter().notifyDataSetChanged();
                    }
                }

            }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR,
                    !AppUtils.isEmptyList(oldList) ? oldList.toArray(new PulseFeed[oldList.size()]) : null);
        }
    }
}
