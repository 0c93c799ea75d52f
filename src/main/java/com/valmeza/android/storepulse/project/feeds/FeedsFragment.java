/*
 * Shows feeds in two tabs, all feeds and favorites, each in its own ListView, with a two-option
 * toggle inserted into the host activity's toolbar and a toolbar search field. Both tabs read a
 * map of feeds from GlobalData (key "11" for all feeds, "39" for favorites) and sort it by name.
 * selectedTag records which tab search applies to, and the "incoming" TaskFilter supplies stored
 * filter text that is reapplied after each load. onCreateView binds views and toolbar widgets,
 * onActivityCreated loads all feeds, and the header is rebuilt every time the options menu is
 * prepared. Tapping a favorite narrows the incoming filter to that feed and restarts
 * LandingActivity.
 */
package com.valmeza.android.storepulse.project.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.pulse.Feed;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.feed.adapter.FeedFavoritesAdapter;
import com.valmeza.android.storepulse.project.feed.adapter.FeedListAdapter;
import com.valmeza.android.storepulse.project.ui.ProjectSearchHelper;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class FeedsFragment extends BaseFragment2 {
    ListView favoritesList;
    ListView allFeedsList;
    TextView emptyView;

    private LinearLayout headerContainer;
    private LinearLayout toggleLayout;
    private Toolbar toolbar;
    // Searching
    private EditText searchField;
    private ImageView clearSearchButton;
    private View searchCard;
    private ImageView searchBackButton;
    /**
     * Either "all_feeds_tag" or "favorites_tag". Search text goes to the adapter of the tab named
     * here.
     */
    private String selectedTag = "all_feeds_tag";
    /**
     * A FeedListAdapter that backs the favorites list.
     */
    private FeedListAdapter favoritesAdapter;
    /**
     * A FeedFavoritesAdapter that backs the all-feeds list.
     */
    private FeedFavoritesAdapter allFeedsAdapter;
    /**
     * Holds whichever tab was loaded last. Both tabs reuse it, so filterFeeds' emptiness check
     * reflects the last load.
     */
    private ArrayList<Feed> feeds;
    private TaskFilter feedStore;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here because allFeedsList and feedStore are assigned in
        // onCreateView.
        loadAllFeeds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feeds2, container, false);
        setScreenTitle("");
        emptyView = (TextView) view.findViewById(R.id.empty_tv);
        favoritesList = (ListView) view.findViewById(R.id.favorite_list_view);
        allFeedsList = (ListView) view.findViewById(R.id.all_feeds_list_view);
        favoritesList.setEmptyView(emptyView);
        feedStore = TaskFilter.getInstance("incoming");
        selectedTag = "all_feeds_tag";
        // The toolbar belongs to the host activity, not this fragment's layout, so the header
        // container outlives the fragment's view.
        toolbar = (Toolbar) ((Activity) context).findViewById(R.id.toolbar);
        headerContainer = (LinearLayout) toolbar.findViewById(R.id.customViewContainer);

        // Search Bar
        toolbar = (Toolbar) ((AppCompatActivity) context).findViewById(R.id.toolbar);
        searchField = (EditText) toolbar.findViewById(R.id.edit_text_search);
        searchCard = toolbar.findViewById(R.id.card_search);
        searchBackButton = (ImageView) toolbar.findViewById(R.id.image_search_back);
        clearSearchButton = (ImageView) toolbar.findViewById(R.id.clearSearch);

        // Setting this is needed for onPrepareOptionsMenu to be called, and that method is where
        // the header is built.
        setHasOptionsMenu(true);
        refreshToolbar();
        setupSearch();
        setupSearchBar();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        buildHeader();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The container sits in the activity's toolbar, so its header would otherwise stay after
        // the fragment leaves.
        if (headerContainer != null) {
            headerContainer.removeAllViews();
        }
    }

    private void buildHeader() {
        if (headerContainer == null || context == null)
            return;

        // buildHeader runs on every menu preparation. Clearing first stops headers from piling up.
        headerContainer.removeAllViews();
        View header = LayoutInflater.from(context).inflate(R.layout.feeds_header, headerContainer, false);
        // Fixed 40dp height, converted to pixels for the current screen density.
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40)));
        headerContainer.addView(header);
        toggleLayout = (LinearLayout) header.findViewById(R.id.ll_toggle);
        ((GradientDrawable) toggleLayout.getBackground()).setColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
        ((GradientDrawable) toggleLayout.getBackground()).setStroke(AppUtils.dpToPx(2), ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));

        final TextView tv1 = (TextView) header.findViewById(R.id.tv_1);
        final TextView tv2 = (TextView) header.findViewById(R.id.tv_2);

        // Only the highlight is reset to the first tab; selectedTag and the shown list are left
        // unchanged.
        selectTab(0);

        ImageButton btnBack = (ImageButton) header.findViewById(R.id.ibFeedBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // The search button is taken from the toolbar, not from the inflated header.
        ImageButton btnSearch = (ImageButton) toolbar.findViewById(R.id.ibMenu);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectSearchHelper.toggleSearch(context, searchCard, toolbar, searchField);
                // Focus is requested after toggling so the field is ready for typing.
                searchField.requestFocus();
            }
        });

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
                showAllFeeds();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
                showFavorites();
            }
        });
    }

    public void showAllFeeds() {
        // loadAllFeeds makes allFeedsList visible again.
        favoritesList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        setScreenTitle("");
        feedStore = TaskFilter.getInstance("incoming");
        selectedTag = "all_feeds_tag";
        loadAllFeeds();
    }

    public void showFavorites() {
        // emptyView is not touched here because loadFavorites sets it based on the result.
        allFeedsList.setVisibility(View.GONE);
        setScreenTitle("");
        feedStore = TaskFilter.getInstance("incoming");
        selectedTag = "favorites_tag";
        loadFavorites();
    }

    private void loadAllFeeds() {
        // The TypeToken gives GlobalData the generic map type to read. The cast is unchecked.
        HashMap<String, Feed> allFeedsMap = (HashMap<String, Feed>) GlobalData.getInstance()
                .get("11", new TypeToken<HashMap<String, Feed>>() {
                }.getType());

        // An adapter is still attached when nothing is stored, so the list shows zero rows.
        // emptyView belongs only to favoritesList, so no empty message appears on this tab.
        if (allFeedsMap == null || allFeedsMap.isEmpty()) {
            feeds = new ArrayList<>();
        } else {
            ArrayList<Feed> list = new ArrayList<>(allFeedsMap.values());
            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
            Collections.sort(list, new NameComparator());
            feeds = new ArrayList<>(list);
        }
        allFeedsAdapter = new FeedFavoritesAdapter(getActivity(), feeds);
        allFeedsList.setVisibility(View.VISIBLE);
        allFeedsList.setAdapter(allFeedsAdapter);
        // Reapply the stored filter, if any
        if (!AppUtils.isEmptyOrNull(feedStore.endDateTime)) {
            allFeedsAdapter.filterFeeds(feedStore.endDateTime);
        }
        refreshToolbar();
    }

    private void loadFavorites() {
        HashMap<String, Feed> feedsMap = (HashMap<String, Feed>) GlobalData.getInstance()
                .get("39", new TypeToken<HashMap<String, Feed>>() {
                }.getType());

        if (feedsMap == null || feedsMap.isEmpty()) {
            feeds = new ArrayList<>();
        } else {
            ArrayList<Feed> list = new ArrayList<>(feedsMap.values());
            Collections.sort(list, new NameComparator());
            feeds = new ArrayList<>(list);
        }

        // With no favorites, the list is hidden and the empty message shown instead.
        if (feeds.size() > 0) {
            favoritesAdapter = new FeedListAdapter(context, feeds);
            favoritesList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            favoritesList.setAdapter(favoritesAdapter);
            favoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The feed id comes from the holder stored as the row view's tag.
                    FeedListAdapter.FeedItemHolder holder = (FeedListAdapter.FeedItemHolder) view.getTag();
                    TaskFilter feedTag = TaskFilter.getInstance("incoming");
                    // Resetting before the add leaves exactly one message type in the filter.
                    feedTag.reset();
                    feedTag.messageTypes.add(holder.feedId);
                    feedTag.filtersEnabled = true;
                    // the feeds kept are those of the last filter
                    DataFactory.getInstance().getPulseDao().deleteFeedsBySource(0);
                    Intent intent = new Intent(context, LandingActivity.class);
                    // CLEAR_TOP finishes any activities above an existing LandingActivity in the
                    // stack. NEW_TASK is also added.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            // Reapply the stored filter, if any
            if (!AppUtils.isEmptyOrNull(feedStore.startDateTime)) {
                favoritesAdapter.filterFeeds(feedStore.startDateTime);
            }
        } else {
            favoritesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        refreshToolbar();
    }

    /**
     * Does nothing when the current list is empty or its adapter has not been built yet, and for
     * any tag other than the two known ones.
     */
    public void filterFeeds(String query, String selectedTag) {
        if (selectedTag.equals("all_feeds_tag")) {
            if (feeds != null && feeds.size() > 0 && allFeedsAdapter != null) {
                allFeedsAdapter.filterFeeds(query);
            }
        } else if (selectedTag.equals("favorites_tag")) {
            if (feeds != null && feeds.size() > 0 && favoritesAdapter != null) {
                favoritesAdapter.filterFeeds(query);
            }
        }
    }

    private void selectTab(int toSelect) {
        // Each child of the toggle is cast to TextView, and its background is expected to be a
        // GradientDrawable.
        for (int i = 0; i < toggleLayout.getChildCount(); i++) {
            TextView tv = (TextView) toggleLayout.getChildAt(i);
            if (i == toSelect) {
                highlightTab(tv);
            } else {
                ((GradientDrawable) tv.getBackground()).setColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
                ((GradientDrawable) tv.getBackground()).setStroke(AppUtils.dpToPx(1), ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
                tv.setTextColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
                tv.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Swaps the colors of an unselected tab: the fill becomes the header text color and the text
     * becomes the header color. The typeface is left unchanged.
     */
    public void highlightTab(View v) {
        ((GradientDrawable) v.getBackground()).setColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
        ((GradientDrawable) v.getBackground()).setStroke(AppUtils.dpToPx(1), ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
        ((TextView) v).setTextColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
    }

    private void setupSearch() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon turns transparent when the field is empty and shows the close
                // icon otherwise.
                if (searchField.getText().toString().length() == 0) {
                    clearSearchButton.setImageResource(android.R.color.transparent);
                } else {
                    clearSearchButton.setImageResource(R.mipmap.mw_ic_close);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs on every edit using the tab active at that moment.
                filterFeeds(editable.toString(), selectedTag);
            }
        });

        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, so the active list is filtered with
                // "" as well.
                searchField.setText("");
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard between shown and hidden instead of forcing
                // one state.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
    }

    private void setupSearchBar() {
        searchBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the keyboard, then closes the search card through the same helper that
                // opened it.
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_IMPLICIT_ONLY);
                ProjectSearchHelper.toggleSearch(context, searchCard, toolbar, searchField);
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search action is consumed even for blank text. The keyboard is hidden only
                // when the text is not blank, and results have already been filtered while typing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchField.getText().toString().trim().length() > 0) {
                        InputMethodManager inputManager = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private class NameComparator implements Comparator<Feed> {
        @Override
        public int compare(Feed feed1, Feed feed2) {
            // Sorts by name in plain lexicographic order.
            return feed1.getName().compareTo(feed2.getName());
        }
    }
}
