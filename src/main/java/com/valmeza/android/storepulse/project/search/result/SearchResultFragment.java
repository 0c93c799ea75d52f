/*
 * Shows a page of smart-search results in a RecyclerView and requests further pages as the user
 * scrolls down. newInstance stores the results, search categories, key, page token and flags
 * through setters; onActivityCreated shows them, or, when the fragment is recreated, rebuilds the
 * list from cached rows through SearchDataLoader. Reaching the last row with a non-empty page
 * token calls LoadMoreListener once, and appendResults adds the next page and allows loading
 * again. Tapping a row opens a pulse cluster screen for feed rows and starts a survey for the
 * others. Scalars are saved in the Bundle, while the result list and the feeds flag go to
 * GlobalData.
 */
package com.valmeza.android.storepulse.project.search.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.activities.PulseClusterActivity;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.search.adapter.SearchResultAdapter2;
import com.valmeza.android.storepulse.project.search.data.SearchDataLoader;
import com.valmeza.android.storepulse.project.search.model.SearchCategory;
import com.valmeza.android.storepulse.project.search.model.SearchData;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment2 {
    String searchKey;
    RecyclerView resultList;
    public LandingActivity.FragmentListener listener;
    /**
     * Copy of the rows shown; appendResults adds each new page here as well as to the adapter, and
     * onSaveInstanceState puts it into GlobalData.
     */
    ArrayList<SearchData> results;
    ArrayList<SearchCategory> searchParams;
    boolean ignoreCase;
    /**
     * Resolved in onAttach from the parent fragment or the activity; stays null when neither
     * implements LoadMoreListener.
     */
    private LoadMoreListener loadMoreListener;
    /**
     * Token for the next page; a null or empty value stops the scroll listener from requesting
     * more.
     */
    private String pageToken;
    private ProgressBar bottomProgress;
    private LinearLayoutManager layoutManager;
    /**
     * Running sum of every vertical scroll delta, updated on each onScrolled call.
     */
    private int scrollOffset;
    /**
     * Cleared when a page is requested and set again by appendResults, so only one request is
     * outstanding at a time.
     */
    private boolean canLoadMore = true;
    private SearchResultAdapter2 adapter;
    private CustomTextView emptyView;
    private boolean hasEventTags;
    private boolean hasSearchText;
    private boolean forFeeds;

    /**
     * The argument Bundle stays empty; all state is set through setters. forFeeds is decided by
     * the first row only: if results.get(0) has a feed key, the fragment counts as feeds whatever
     * the later rows hold.
     */
    public static SearchResultFragment newInstance(String title, List<SearchData> results, ArrayList<SearchCategory> searchParams, String searchKey, String pageToken, boolean ignoreCase, boolean hasSearchText, boolean hasEventTags) {

        Bundle args = new Bundle();

        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        fragment.setTitle(title);
        fragment.setResults(results);
        fragment.setSearchParams(searchParams);
        fragment.setSearchKey(searchKey);
        fragment.setPageToken(pageToken);
        fragment.setIgnoreCase(ignoreCase);
        fragment.setHasEventTags(hasEventTags);
        fragment.setHasSearchText(hasSearchText);
        if (!AppUtils.isEmptyList(results)) {
            final boolean isFeeds = results.get(0).hasFeedKey();
            fragment.setForFeeds(isFeeds);
        }
        return fragment;
    }


    public void setListener(LandingActivity.FragmentListener listener) {
        this.listener = listener;
    }

    /**
     * The rows are copied into a new list, so pages added by appendResults never change the
     * caller's list. A null argument keeps the current list.
     */
    public void setResults(List<SearchData> results) {
        if (results != null) {
            this.results = new ArrayList<>(results);
        }
    }

    public void setSearchParams(ArrayList<SearchCategory> searchParams) {
        if (searchParams != null) {
            this.searchParams = searchParams;
        }
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public void setForFeeds(boolean forFeeds) {
        this.forFeeds = forFeeds;
    }

    /**
     * results and forFeeds are saved in GlobalData rather than the Bundle; searchParams is saved
     * in both.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchKey", searchKey);
        outState.putString("pageToken", pageToken);
        outState.putBoolean("ignoreCase", ignoreCase);
        outState.putBoolean("hasEventTags", hasEventTags);
        outState.putBoolean("hasSearchText", hasSearchText);
        GlobalData.getInstance().put("$SEARCH_DATA$", results);
        GlobalData.getInstance().put("$SEARCH_PARAMS$", searchParams);
        GlobalData.getInstance().setBoolean("forFeeds", forFeeds);
        outState.putSerializable("searchParams", searchParams);
        outState.putString("title", getTitle());
    }

    /**
     * The result list is not read back here; onActivityCreated rebuilds it from the cached rows.
     * forFeeds comes from GlobalData, and each Bundle read keeps the current field value when its
     * key is absent.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        searchKey = savedInstanceState.getString("searchKey", searchKey);
        pageToken = savedInstanceState.getString("pageToken", pageToken);
        ignoreCase = savedInstanceState.getBoolean("ignoreCase", ignoreCase);
        hasSearchText = savedInstanceState.getBoolean("hasSearchText", hasSearchText);
        hasEventTags = savedInstanceState.getBoolean("hasEventTags", hasEventTags);
        forFeeds = GlobalData.getInstance().getBoolean("forFeeds");
        searchParams = (ArrayList<SearchCategory>) savedInstanceState.getSerializable("searchParams");
        setTitle(savedInstanceState.getString("title", getTitle()));
    }

    /**
     * A parent fragment that implements LoadMoreListener takes precedence over the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment instanceof LoadMoreListener) {
            loadMoreListener = (LoadMoreListener) fragment;
        } else if (getActivity() instanceof LoadMoreListener) {
            loadMoreListener = (LoadMoreListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = wrapView(inflater, container, inflater.inflate(R.layout.fragment_search_result, container, false));
        resultList = (RecyclerView) view.findViewById(R.id.resultList);
        emptyView = (CustomTextView) view.findViewById(R.id.empty_tv);
        resultList.addItemDecoration(new DividerDecoration(activity, R.drawable.bg_diver));
        resultList.addOnScrollListener(scrollListener);
        bottomProgress = (ProgressBar) view.findViewById(R.id.bottomProgress);
        layoutManager = new LinearLayoutManager(activity);
        resultList.setLayoutManager(layoutManager);
        setHasOptionsMenu(true);
        // Without retention the fragment is recreated after a configuration change, which makes
        // onActivityCreated take its saved-state branch.
        setRetainInstance(false);
        return view;
    }

    /**
     * The toolbar is looked up on the activity; if it is absent, the findViewById call on null
     * throws and the catch below logs it. On tablets, or when the fragment is not added, the
     * method returns before touching the toolbar or calling super.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        try {
            final Toolbar toolbar = (Toolbar) ((AppCompatActivity) activity).findViewById(R.id.toolbar);
            final ImageButton btnClose = (ImageButton) toolbar.findViewById(R.id.ibClose);
            final LinearLayout toggleLayout = (LinearLayout) toolbar.findViewById(R.id.ll_toggle);
            final TextView titleView = (TextView) toolbar.findViewById(R.id.tv_1);

            if (AppUtils.isTablet(activity) || !isAdded()) {
                return;//don't show any back button on tablets
            }
            if (toggleLayout != null) {
                toggleLayout.setVisibility(View.GONE);
            }

            if (titleView != null) {
                titleView.setText(getTitle());
                titleView.setVisibility(View.VISIBLE);
            }
            // The close button is used when the toolbar has one; otherwise the back navigation
            // button is used.
            ImageButton btnBack;
            if (btnClose != null) {
                btnBack = btnClose;
            } else {
                btnBack = (ImageButton) toolbar.findViewById(R.id.ib_back_navigation);
            }
            if (btnBack != null) {
                btnBack.setVisibility(View.VISIBLE);
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Going back restores the smart-search title and the toggle, then reports
                        // this fragment's tag to the listener.
                        if (titleView != null) {
                            titleView.setText(getString(R.string.SMART_SERACH));
                        }
                        if (toggleLayout != null) {
                            toggleLayout.setVisibility(View.VISIBLE);
                        }
                        if (listener != null) {
                            listener.onTagSelected(getTag());
                        }
                    }
                });
            }
            super.onPrepareOptionsMenu(menu);
        } catch (Exception e) {
            AppLogger.logException("SearchResultFragment", e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Activity) activity).setTitle(getTitle());
        ((LogoutActivity) activity).hideKeyboard();
        // A non-null savedInstanceState marks a recreated fragment: the list starts from the
        // current field, or from an empty list when that field is null, and the cached search rows
        // are appended before the views are updated.
        if (savedInstanceState != null) {
            new SearchDataLoader() {
                @Override
                public void onResultsLoaded(List<SearchData> results) {
                    // Passes the field, not the loaded rows, to the base hook, which does nothing.
                    super.onResultsLoaded(SearchResultFragment.this.results);
                    if (SearchResultFragment.this.results == null) {
                        SearchResultFragment.this.results = new ArrayList<>(0);
                    }
                    SearchResultFragment.this.results.addAll(results);
                    updateVisibility();
                }
            }.fetchCachedResults();
        } else {
            updateVisibility();
        }
    }

    /**
     * Shows the list when there are rows, otherwise hides it and shows the empty text.
     */
    private void updateVisibility() {
        if (!AppUtils.isEmptyList(results)) {
            emptyView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            showResults(results);
        } else {
            resultList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new adapter on each call, replacing the previous one. Rows with a feed key open
     * PulseClusterActivity with the cluster id, txnKey and the fromSmartSearch flag; other rows
     * are handed to SurveyLauncher.
     */
    public void showResults(final List<SearchData> results) {
        if (!AppUtils.isEmptyList(results)) {
            adapter = new SearchResultAdapter2(results, searchParams, hasSearchText, hasEventTags) {
                @Override
                public void onItemClick(SearchData model) {
                    if (model.hasFeedKey()) { //feeds
                        Intent i = new Intent(activity, PulseClusterActivity.class);
                        i.putExtra("ClusterId", model.getClusterId());
                        i.putExtra("PulseFeedTitle", getString(R.string.LOADING_TITLE));
                        i.putExtra("txnKey", model.getTxnKey());
                        i.putExtra("fromSmartSearch", true);
                        activity.startActivity(i);
                    } else {
                        SurveyLauncher.startSurveyFromRecord(activity, model);
                    }
                }

            };
            resultList.setAdapter(adapter);
        } else {
            resultList.setVisibility(View.GONE);
        }
        updateEmptyState();
    }

    // Requests the next page once the last item is fully visible while scrolling down
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // scrollOffset < scrollOffset + dy holds only when dy > 0, so only downward scrolls
            // are checked: dy = 12 runs the check, and dy = -12 skips it.
            if (scrollOffset < scrollOffset + dy) {
                int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                // With 20 rows, a request happens when row 19 is fully visible, loading is allowed
                // and a page token exists. canLoadMore is cleared even when loadMoreListener is
                // null, and only appendResults sets it again.
                if (lastVisible == adapter.getItemCount() - 1 && canLoadMore && !TextUtils.isEmpty(pageToken)) {
                    canLoadMore = false;
                    if (loadMoreListener != null) {
                        bottomProgress.setVisibility(View.VISIBLE);
                        loadMoreListener.onLoadMore();
                    }
                }
            }
            // The offset is updated for every scroll, up or down.
            scrollOffset = scrollOffset + dy;
        }
    };

    /**
     * Always hides the bottom progress and allows loading again, and the new token replaces the
     * old one, so a null or empty token ends paging. Rows are added only when an adapter exists
     * and the page is not empty; they go to both results and the adapter so the two stay in step.
     */
    public void appendResults(List<SearchData> result, String pageToken2) {
        setPageToken(pageToken2);
        bottomProgress.setVisibility(View.GONE);
        canLoadMore = true;
        if (adapter != null && !AppUtils.isEmptyList(result)) {
            results.addAll(result);
            adapter.addItems(result);
        }
    }

    public void setHasEventTags(boolean hasEventTags) {
        this.hasEventTags = hasEventTags;
    }

    public void setHasSearchText(boolean hasSearchText) {
        this.hasSearchText = hasSearchText;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
