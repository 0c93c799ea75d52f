/*
 * Shows one store-walk tab's walks in a paged RecyclerView, with toolbar buttons to filter the
 * list or start a new walk. The tab code selects the SurveyModelStore instance that fetches pages,
 * the SearchState that holds the filter and the rows read from the walk DAO. A full reload clears
 * the tab's cached rows, and optionally its fetch timestamps, on a background executor, and then
 * asks the store to refresh. The store reports progress and pages back through the listener
 * callbacks, which either replace the adapter or append to it. EventBus events queue a background
 * refresh job or reload the list from the DAO.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.summary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.FormDetailsActivity;
import com.valmeza.android.components.activities.StartWalkActivity;
import com.valmeza.android.components.activities.SurveyFilterActivity;
import com.valmeza.android.components.activities.SurveyHolderActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.feeds.SurveyModelStore;
import com.valmeza.android.storepulse.events.SurveyUpdateEvent;
import com.valmeza.android.storepulse.events.UpdateFormEvent;
import com.valmeza.android.storepulse.jobs.FormRefreshJob2;
import com.valmeza.android.storepulse.model.query.SearchState;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.surveys.adapters.FormListAdapter;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.models.TabInfo;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalkSummaryFragment extends BaseFragment2 implements SurveyHolderActivity.TabVisibilityListener, SurveyModelStore.SurveyModelListener, FormListAdapter.FormClickListener {
    private static final String TAG = "WalkSummaryFragment";
    private TextView emptyMessageView;
    /**
     * Sent to the filter screen as the "myWalk" extra, and saved and restored with the instance
     * state.
     */
    private boolean myWalk = false;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Gate for paging. It is set true each time a page arrives and cleared before a next-page
     * fetch, so scrolling at the bottom requests at most one page until the store answers.
     */
    private boolean canLoadMore;
    private FormListAdapter adapter;
    /**
     * Running total of the vertical scroll deltas, saved and restored with the instance state.
     */
    public int prevY;
    private ImageButton filterButton;
    private boolean visible;

    private ProgressBar progressBar;
    /**
     * Key for every per-tab lookup used here: SurveyModelStore, SearchState, the DAO queries, the
     * TabInfo helpers and the refresh job name.
     */
    private String tabCode;

    /**
     * The arguments Bundle stays empty. Title, walk mode and tab code are stored on the instance,
     * and onSaveInstanceState writes the tab code and walk mode under their own keys.
     */
    public static WalkSummaryFragment newInstance(String title, String tabCode) {
        WalkSummaryFragment frag = new WalkSummaryFragment();
        Bundle bundle = new Bundle();
        frag.setTitle(title);
        // Only the "tab-sw-conduct" code marks the fragment as showing the user's own walks.
        frag.setMyWalk("tab-sw-conduct".equals(tabCode));
        frag.setArguments(bundle);
        frag.setTabCode(tabCode);
        return frag;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public void setMyWalk(boolean answer) {
        myWalk = answer;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields and its EventBus registration across
        // configuration changes. onCreate and onDestroy then run once per real lifetime, which
        // pairs the register here with the unregister in onDestroy.
        setRetainInstance(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tabCode", this.tabCode);
        outState.putBoolean("isMyWalk", this.myWalk);
        outState.putInt("prevY", this.prevY);
        outState.putBoolean("isVisible", this.visible);
    }

    /**
     * Each key falls back to the current field value, so a bundle without that key leaves the
     * field as it was.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        tabCode = savedInstanceState.getString("tabCode", tabCode);
        myWalk = savedInstanceState.getBoolean("isMyWalk", myWalk);
        visible = savedInstanceState.getBoolean("isVisible", visible);
        prevY = savedInstanceState.getInt("prevY", prevY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The inflated list layout passes through prepareView first, and the view it returns is
        // searched for the list, the progress bar and the empty message.
        final View view = prepareView(inflater, container, inflater.inflate(R.layout.fragment_formlist, container, false));
        recyclerView = (RecyclerView) view.findViewById(R.id.formList);
        progressBar = view.findViewById(R.id.progressBar);
        emptyMessageView = view.findViewById(R.id.tvEmptyMessage);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
        recyclerView.addOnScrollListener(scrollListener);

        // Required for onPrepareOptionsMenu to be called, and that is where the toolbar buttons
        // are wired.
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * Requests the next page when the user scrolls toward later rows while the last row is fully
     * visible.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // prevY < prevY + dy holds only when dy is positive. For example, with prevY 300 and
            // dy 12 the check is 300 < 312, which is a downward scroll.
            if (prevY < prevY + dy) {

                // If we're at last item and canLoadMore, show next page
                if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 && canLoadMore) {
                    // Cleared before fetching, so further scroll events cannot request the same
                    // page again. onItemsLoaded sets it back to true.
                    canLoadMore = false;
                    // Passes true for useAutoRefresh, unlike the initial and restored loads, which
                    // pass false.
                    fetchSurveys(true);
                }
            }
            // Added after the check, so prevY keeps the running offset and shrinks again on upward
            // scrolls, where dy is negative.
            prevY += dy;

        }
    };

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes onPrepareOptionsMenu run again, so the toolbar buttons match this tab.
        activity.invalidateOptionsMenu();

        // A fresh start clears the cached rows and timestamps before fetching. When state is being
        // restored, the cached rows are kept and only a fetch runs.
        if (savedInstanceState == null) {
            refreshData();
        } else {
            fetchSurveys(false);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        try {
            // The toolbar is looked up through the context cast to AppCompatActivity. A failed
            // cast or lookup, or a failure in the wiring, is caught and logged, and the buttons
            // are left as they were.
            final Toolbar toolbar = (Toolbar) ((AppCompatActivity) context).findViewById(R.id.toolbar);
            filterButton = toolbar
                    .findViewById(R.id.ibUtilityBtn1);
            filterButton.setVisibility(View.VISIBLE);
            filterButton.setScaleX(0.8f);
            filterButton.setScaleY(0.8f);

            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFilter();
                }
            });

            ImageButton ibUtilityBtn2 = (ImageButton) toolbar
                    .findViewById(R.id.ibUtilityBtn2);
            // This is a double negative: the start-walk button is shown and wired only when the
            // tab is a conduct or schedule tab.
            if (!TabInfo.isNotConductOrSchedule(tabCode)) {
                ibUtilityBtn2.setVisibility(View.VISIBLE);
                ibUtilityBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent startWalkIntent = new Intent(WalkSummaryFragment.this.context, StartWalkActivity.class);
                        // Schedule tabs send permitType "S" and scheduleType "S,SA", and every
                        // other tab that reaches this point sends "C" and "A,SA".
                        startWalkIntent.putExtra("permitType",
                                TabInfo.isScheduleTab(tabCode) ? "S" : "C");
                        startWalkIntent.putExtra("scheduleType",
                                TabInfo.isScheduleTab(tabCode) ? "S,SA" : "A,SA");
                        startActivity(startWalkIntent);
                    }
                });
            } else {
                ibUtilityBtn2.setVisibility(View.GONE);
            }
            // Runs after filterButton has been assigned, because updateFilterIcon does nothing
            // while it is null.
            updateFilterIcon();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }

    }

    /**
     * Shows the selected filter icon while this tab's SearchState is active and the plain icon
     * otherwise. It runs again whenever the filter is reset.
     */
    private void updateFilterIcon() {
        if (filterButton != null) {
            if (SearchState.getInstance(tabCode).isActive()) {
                filterButton.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_action_filter_selected));
            } else {
                filterButton.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_action_filter));
            }
        }
    }

    private void openFilter() {
        final Intent filterActivityIntent = new Intent(context, SurveyFilterActivity.class);
        filterActivityIntent.putExtra("txnCategory", TabInfo.getSwStatusCode(tabCode));
        filterActivityIntent.putExtra("isStoreWalk", true);
        filterActivityIntent.putExtra("isActOnForm", TabInfo.isNotConductOrSchedule(tabCode));
        filterActivityIntent.putExtra("isScheduleWalk",TabInfo.isScheduleTab(tabCode));
        filterActivityIntent.putExtra("myWalk",myWalk);
        filterActivityIntent.putExtra("tabCode",tabCode);
        // Request code 2222 is matched in onActivityResult, where RESULT_OK refreshes the menu and
        // reloads the list from scratch.
        startActivityForResult(filterActivityIntent, 2222);
    }

    /**
     * Points the tab's SurveyModelStore at this fragment before refreshing, so progress and loaded
     * pages come back through this fragment's listener methods.
     */
    private void fetchSurveys(boolean useAutoRefresh) {
        SurveyModelStore.getInstance(tabCode)
                .setListener(this)
                .refresh(useAutoRefresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadWalkList(UpdateFormEvent event) {
        // Handles events for this tab and events with an empty tab code, which apply to every tab.
        // The refresh itself runs as a queued job named "REFRESH_" plus the tab code.
        if (this.tabCode.equals(event.getTabCode()) || TextUtils.isEmpty(event.getTabCode())) {
            ValmezaApplication
                    .getInstance()
                    .getJobManager()
                    .addJob(new FormRefreshJob2("REFRESH_" + tabCode, true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("RestrictedApi")
    public void autoRefreshUpdate(SurveyUpdateEvent eventName) {
        // Only events for this exact tab are handled. The tab's walks are read from the DAO on the
        // background executor and shown on the main thread in onPostExecute.
        if (this.tabCode.equals(eventName.getTabCode())) {
            AppLogger.debug(TAG, "Form Update Event");
            new BaseAsyncTask<Void, Void, List<? extends SurveyWalk>>() {
                @Override
                protected List<? extends SurveyWalk> doInBackground(Void... params) {
                    return DataFactory.getInstance().getWalkModelDao().getByTabCode(tabCode);
                }

                @Override
                protected void onPostExecute(List<? extends SurveyWalk> waList) {
                    super.onPostExecute(waList);
                    // With no adapter yet, setWalkList builds one, even for an empty result.
                    if (adapter == null) {
                        setWalkList(waList);
                    } else {
                        // A non-empty result replaces the items of the existing adapter. An empty
                        // result rebuilds the adapter through setWalkList, which also shows the
                        // empty message.
                        if (!AppUtils.isEmptyList(waList)) {
                            adapter.setItems(waList);
                            adapter.notifyDataSetChanged();
                            emptyMessageView.setVisibility(View.GONE);
                        } else if (AppUtils.isEmptyList(waList)) {
                            setWalkList(waList);
                        }
                    }
                }
            }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
        }
    }

    private void refreshData() {
        reloadData(true);
    }

    /**
     * With refresh true, the tab's cutoff and last-fetch timestamps are set to 0, and the tab's
     * cached rows are deleted whatever the flag. The fetch starts only in onPostExecuteWithParams,
     * after the delete has finished. The progress indicator is shown on the calling thread as soon
     * as the task is queued.
     */
    private void reloadData(final boolean refresh) {
        new BaseAsyncTask<Boolean, Void, Void>() {

            @Override
            protected Void doInBackground(Boolean... refresh) {
                if (refresh[0]) {
                    SurveyModelStore.putTimestamp(tabCode, "cutOffTime", 0L);
                    SurveyModelStore.putTimestamp(tabCode, "lastFetchTime", 0L);
                }
                DataFactory.getInstance().getWalkModelDao().deleteByTabCode(tabCode);
                return null;
            }

            @Override
            protected void onPostExecuteWithParams(Void result, Boolean... refresh) {
                super.onPostExecuteWithParams(result, refresh);
                fetchSurveys(false);
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, refresh);
        showProgress("");
    }

    /**
     * Always builds a new adapter over a fresh list, so a null or empty input gives an empty
     * adapter with the empty message shown. The message view is touched only once it exists.
     */
    private void setWalkList(final List<? extends SurveyWalk> waList) {
        ArrayList<SurveyWalk> actualList = new ArrayList<>();
        if (!AppUtils.isEmptyList(waList)) {
            actualList.addAll(waList);
        }

        if (emptyMessageView != null) {
            if (actualList.size() <= 0) {
                emptyMessageView.setVisibility(View.VISIBLE);
            } else {
                emptyMessageView.setVisibility(View.GONE);
            }
        }
        adapter = new FormListAdapter(actualList, context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Appends a page to the current adapter, and a null or empty page changes nothing.
     */
    private void appendWalkList(final List<? extends SurveyWalk> waList) {
        if (!AppUtils.isEmptyList(waList)) {
            adapter.addItems(waList);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 2222) {
            activity.invalidateOptionsMenu();
            refreshData();
        }
    }

    @Override
    public void onItemClick(final int position, final SurveyWalk surveyWalk) {
        final Intent walkDetailsIntent = new Intent(context, FormDetailsActivity.class);
        // The clicked walk is passed whole as the FORM_MODEL extra, so SurveyWalk has to be a type
        // that putExtra accepts.
        walkDetailsIntent.putExtra("FORM_MODEL", surveyWalk);
        startActivity(walkDetailsIntent);
    }

    @Override
    public void onTabDeactivated() {
        AppLogger.debug(TAG, "********* onHide *********");
        // Leaving a tab drops its filter. An active SearchState is reset, the icon is updated and
        // the list is reloaded unfiltered, while an inactive state leaves the list untouched.
        if(SearchState.getInstance(tabCode).isActive()){
            SearchState.getInstance(tabCode).reset();
            updateFilterIcon();
            refreshData();
        }
    }

    @Override
    public void onTabActivated() {
        AppLogger.debug(TAG, "********* onShow *********");
    }

    @Override
    public void onRefreshStarted(boolean clearListData) {
        // clearListData picks the indicator: the layout's progress bar when it is true, otherwise
        // the showProgress indicator from BaseFragment2.
        if (clearListData) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            showProgress("");
        }
    }

    @Override
    public void onRefreshFinished(boolean clearListData) {
        // Mirrors onRefreshStarted, so each flag value hides the indicator that the start call
        // showed.
        if (clearListData) {
            progressBar.setVisibility(View.GONE);
        } else {
            hideProgress();
        }
    }

    @Override
    public void onItemsLoaded(boolean loadMore, List<? extends SurveyWalk> surveyList) {
        try {
            // Paging reopens for every delivered page, even an empty one, before the list is
            // touched.
            canLoadMore = true;
            if (!isDetached()) {
                // loadMore decides between appending the page and replacing the whole list, and a
                // detached fragment skips both.
                if (loadMore) {
                    appendWalkList(surveyList);
                } else {
                    setWalkList(surveyList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
