/*
 * Shows one survey tab's forms in a paged RecyclerView, filled through a per-tab SurveyModelStore
 * whose listener callbacks drive the progress indicators and either replace or append list items.
 * On first creation, resetAndReload wipes the tab's cached timestamps and stored rows on a
 * background executor and then fetches the first page. Scrolling down to the last item fetches the
 * next page, gated by canLoadMore. EventBus events either queue a FormRefreshJob or reload the
 * tab's stored rows from the DAO. Toolbar buttons open the filter screen and a new-form screen,
 * and results from the filter and details screens trigger a full reload or clear an item's pending
 * marks.
 */
package com.valmeza.android.storepulse.project.surveys.types.forms.fragments;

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
import com.valmeza.android.components.activities.StartFormActivity;
import com.valmeza.android.components.activities.SurveyFilterActivity;
import com.valmeza.android.components.activities.SurveyHolderActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.feeds.SurveyModelStore;
import com.valmeza.android.storepulse.events.SurveyUpdateEvent;
import com.valmeza.android.storepulse.events.UpdateFormEvent;
import com.valmeza.android.storepulse.jobs.FormRefreshJob;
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

public class FormListFragment extends BaseFragment2 implements SurveyHolderActivity.TabVisibilityListener, SurveyModelStore.SurveyModelListener, FormListAdapter.FormClickListener {

    private static final String TAG = "a";

    private ImageButton filterButton;
    private ProgressBar progressBar;
    private RecyclerView formList;
    private TextView emptyMessage;
    private LinearLayoutManager layoutManager;
    private FormListAdapter adapter;
    private boolean refreshing;
    /**
     * Paging gate: starts false, becomes true each time the store delivers items, and is set false
     * before a next-page fetch so one scroll gesture cannot request the same page twice.
     */
    private boolean canLoadMore = false;
    private int tabId = 1;
    private String tabCode;
    /**
     * Running total of vertical scroll distance, updated by scrollListener on every scroll step.
     */
    public int scrollOffset;

    /**
     * The bundle set as arguments stays empty; title, tab code and tab id go through setters, so
     * after recreation only tabCode comes back, via onSaveInstanceState and restoreState.
     */
    public static FormListFragment newInstance(String title, String tabCode, int tabId) {
        FormListFragment fragment = new FormListFragment();
        Bundle bundle = new Bundle();
        fragment.setTitle(title);
        fragment.setTabCode(tabCode);
        fragment.setTabId(tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onTabActivated() {

    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("tabCode", tabCode);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Falls back to the current tabCode when the bundle has no entry for the key.
        tabCode = bundle.getString("tabCode", tabCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime, including while its view is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View outView = inflater.inflate(R.layout.fragment_formlist, container, false);
        // attachContentView may wrap the inflated layout, so the views below are looked up in the
        // returned view.
        outView = attachContentView(inflater, container, outView);
        formList = (RecyclerView) outView.findViewById(R.id.formList);
        progressBar = (ProgressBar) outView.findViewById(R.id.progressBar);
        emptyMessage = (TextView) outView.findViewById(R.id.tvEmptyMessage);

        layoutManager = new LinearLayoutManager(context);
        formList.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);

        formList.setHasFixedSize(true);
        formList.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
        formList.addOnScrollListener(scrollListener);
        // Without this, onPrepareOptionsMenu is not called, and the toolbar buttons would not be
        // set up.
        setHasOptionsMenu(true);
        return outView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.invalidateOptionsMenu();
        // With no saved state, the tab starts from scratch with cleared timestamps and rows. After
        // recreation, the current data is fetched again without appending.
        if (savedInstanceState == null)
            resetAndReload();
        else
            fetchForms(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadFormList(UpdateFormEvent event) {
        // An event with an empty tab code applies to every tab. Otherwise, only the tab whose code
        // matches queues a refresh job.
        if (tabCode.equals(event.getTabCode()) || TextUtils.isEmpty(event.getTabCode())) {
            ValmezaApplication.getInstance().getJobManager().addJob(new FormRefreshJob(tabCode, true));
        }
    }

    @SuppressLint("RestrictedApi")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoRefreshUpdate(SurveyUpdateEvent event) {
        // Reads this tab's stored forms, ordered by time, off the main thread, then shows them in
        // onPostExecute on the main thread.
        if (tabCode.equals(event.getTabCode())) {
            AppLogger.debug(TAG, "Form Update Event");
            BaseAsyncTask<Void, Void, List<? extends SurveyWalk>> asyncTask = new BaseAsyncTask<Void, Void, List<? extends SurveyWalk>>() {
                @Override
                protected List<? extends SurveyWalk> doInBackground(Void... voids) {
                    return DataFactory.getInstance().getFormModelDao().getAllByTabCodeOrderedByTime(tabCode);
                }

                @Override
                protected void onPostExecute(List<? extends SurveyWalk> list) {
                    super.onPostExecute(list);
                    // With no adapter yet, one is built. A non-empty result replaces the adapter's
                    // items in place. An empty result goes through showForms, which builds a new
                    // adapter and shows the empty message.
                    if (adapter == null) {
                        showForms(list);
                    } else {
                        if (!AppUtils.isEmptyList(list)) {
                            adapter.setItems(list);
                            adapter.notifyDataSetChanged();
                            emptyMessage.setVisibility(View.GONE);
                        } else if (AppUtils.isEmptyList(list)) {
                            showForms(list);
                        }
                    }
                }
            };
            asyncTask.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
        }
    }

    // Loads the next page once the list is scrolled down to its last item
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Because preScrolloffset equals scrollOffset here, the first test holds only when dy
            // is positive, that is, while scrolling down. The second test holds when the last item
            // is fully visible. For example, with 20 items, position 19 must be completely on
            // screen.
            int preScrolloffset = scrollOffset;
            if (scrollOffset < preScrolloffset + dy && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                if (canLoadMore) {
                    canLoadMore = false;
                    fetchForms(true);
                }
            }
            scrollOffset = scrollOffset + dy;
        }
    };

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        try {
            // Reuses two utility buttons on the host activity's toolbar instead of menu items. Any
            // failure, such as no toolbar being found, is caught and logged.
            Toolbar toolbar = (Toolbar) ((AppCompatActivity) context).findViewById(R.id.toolbar);
            filterButton = (ImageButton) toolbar.findViewById(R.id.ibUtilityBtn1);
            updateFilterIcon();
            filterButton.setVisibility(View.VISIBLE);
            filterButton.setScaleX(0.8f);
            filterButton.setScaleY(0.8f);
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFilter();
                }
            });

            ImageButton btnStartForm = (ImageButton) toolbar.findViewById(R.id.ibUtilityBtn2);
            btnStartForm.setVisibility(View.VISIBLE);
            btnStartForm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StartFormActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    private void openFilter() {
        Intent intent = new Intent(context, SurveyFilterActivity.class);
        // Passes the tab's status code, act-on flag and tab code. Request code 1111 marks this
        // result in onActivityResult, where an OK result triggers a full reload.
        intent.putExtra("txnCategory", TabInfo.getFormStatusCode(tabCode));
        intent.putExtra("isActOnForm", TabInfo.isActOnTab(tabCode));
        intent.putExtra("tabCode", tabCode);
        startActivityForResult(intent, 1111);
    }

    private void fetchForms(boolean append) {
        // The store is per tab code. Setting this fragment as listener routes onRefreshStarted,
        // onRefreshFinished and onItemsLoaded back here. Passing true requests the next page, and
        // false requests a fresh first page.
        SurveyModelStore.getInstance(tabCode).setListener(this).refresh(append);
    }



    private void updateFilterIcon() {
        // The button stays null until onPrepareOptionsMenu has run, so the icon is only updated
        // after that. The selected icon shows while this tab's search state is active.
        if (filterButton != null) {
            if (SearchState.getInstance(tabCode).isActive()) {
                filterButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_filter_selected));
            } else {
                filterButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_filter));
            }
        }
    }

    private void showForms(List<? extends SurveyWalk> list) {
        // Copying into a new list turns a null result into an empty one. A new adapter is built on
        // every call. The local name shadows the RecyclerView field, hence this.formList below.
        ArrayList<SurveyWalk> formList = new ArrayList<SurveyWalk>();
        if (list != null) {
            formList.addAll(list);
        }

        if (formList.size() <= 0) {
            emptyMessage.setVisibility(View.VISIBLE);
        } else {
            emptyMessage.setVisibility(View.GONE);
        }
        adapter = new FormListAdapter(formList, context);
        adapter.setClickListener(this);
        this.formList.setAdapter(adapter);
    }

    private void appendForms(List<? extends SurveyWalk> list) {
        if (list != null) {
            // Adds to the existing adapter, which showForms must already have created.
            adapter.addItems(list);
        }
    }

    private void resetAndReload() {
        BaseAsyncTask<Void, Void, Void> asyncTask = new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Background step: zeroes both stored timestamps and deletes the tab's stored
                // rows. Only after that does onPostExecute fetch the first page, so the fetch does
                // not reuse the old cut-off.
                SurveyModelStore.putTimestamp(tabCode, "cutOffTime", 0L);
                SurveyModelStore.putTimestamp(tabCode, "lastFetchTime", 0L);
                DataFactory.getInstance().getFormModelDao().deleteByTabCode(tabCode);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                fetchForms(false);
            }
        };
        asyncTask.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
        // The dialog is shown right after the task is queued, while the background work runs.
        showProgressDialog("");
    }

    @Override
    public void onItemClick(int position, SurveyWalk formModel) {
        // Only FormModel items open the details screen. Other SurveyWalk types are ignored on
        // click. Request code 2222 marks the result.
        if (formModel instanceof FormModel) {
            FormModel fm = (FormModel) formModel;
            AppLogger.debug(TAG, "Clicked on " + fm.getModelDescription());
            Intent intent = new Intent(context, FormDetailsActivity.class);
            intent.putExtra("FORM_MODEL", fm);
            intent.putExtra("tabId", tabId);
            intent.putExtra("FOR_FORMS", true);
            startActivityForResult(intent, 2222);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1111) {
                activity.invalidateOptionsMenu();
                resetAndReload();
            } else if (requestCode == 2222) {
                // Matches the returned model to list items by formTraceId. For example, if the
                // item at position 3 has the returned id and the returned pending count is 0, its
                // pending ids are cleared and only row 3 is redrawn.
                if (data.getExtras() != null) {
                    SurveyWalk fm = (SurveyWalk) data.getSerializableExtra("FORM_MODEL");
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (adapter.getItems().get(i).getFormTraceId().equals(fm.getFormTraceId())) {
                            if (fm.getPendingCount() == 0) {
                                adapter.getItems().get(i).clearPendingIds();
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshStarted(boolean canLoadMore) {
        // A next-page load shows the inline progress bar. Any other load shows the blocking
        // progress dialog.
        if (canLoadMore) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            showProgressDialog("");
        }
    }

    @Override
    public void onRefreshFinished(boolean success) {
        // Success hides the inline progress bar. Otherwise, the progress dialog is hidden.
        if (success) {
            progressBar.setVisibility(View.GONE);
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void onItemsLoaded(boolean refreshed, List<? extends SurveyWalk> items) {
        // Each delivery re-arms paging. refreshed true appends to the current list, and false
        // replaces it with a new adapter.
        canLoadMore = true;
        if (refreshed) {
            appendForms(items);
        } else {
            showForms(items);
        }
    }

    @Override
    public void onTabDeactivated() {
        // When the user leaves a tab with an active filter, the filter is reset and the tab
        // reloads. isAdded keeps the reload to a fragment attached to its activity.
        if (SearchState.getInstance(tabCode).isActive()) {
            SearchState.getInstance(tabCode).reset();
            if (isAdded())
                resetAndReload();
        }
    }
}
