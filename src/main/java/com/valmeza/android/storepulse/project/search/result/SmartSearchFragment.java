/*
 * Builds a smart-search form as a RecyclerView of typed rows, runs the search through
 * SearchDataLoader, and shows the results in a child SearchResultFragment on tablets or in
 * SmartSearchActivity on phones. The same SearchCriteria object is shared with SearchItemAdapter,
 * so edits made in the rows and changes made here (activity results, saved filters, reset) act on
 * one state. The date range lives in both the keyed TaskFilter and the criteria, and setDateRange
 * keeps the two in step. Calls must follow the lifecycle: onCreateView creates the list and finds
 * the toolbar, onActivityCreated attaches the adapter, and onPrepareOptionsMenu builds the header
 * and wires the two toolbar tabs. The second tab shows saved filters, which can be loaded back
 * through onItemSelected or saved to the server as a delimited string.
 */
package com.valmeza.android.storepulse.project.search.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.activities.SelectEntityActivity;
import com.valmeza.android.components.activities.SmartSearchActivity;
import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.StoreDetails;
import com.valmeza.android.storepulse.styling.session.LoginSession;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.filter.FilterEntityFragment;
import com.valmeza.android.storepulse.project.models.SavedFilter;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.search.adapter.SearchItemAdapter;
import com.valmeza.android.storepulse.project.search.callback.SearchActionListener;
import com.valmeza.android.storepulse.project.search.data.SearchDataLoader;
import com.valmeza.android.storepulse.project.search.data.UnitRepository;
import com.valmeza.android.storepulse.project.search.model.SearchCategory;
import com.valmeza.android.storepulse.project.search.model.SearchCriteria;
import com.valmeza.android.storepulse.project.search.model.SearchData;
import com.valmeza.android.storepulse.project.search.model.SearchKey;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.valmeza.android.storepulse.util.TransitionHelper;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Several callback interfaces are implemented here, so child fragments, the adapter and the host
 * activity all route back into this fragment. Load-more requests come in through onLoadMore, saved
 * filters through onItemSelected, and row edits and picker launches through onAction and
 * launchForResult.
 */
public class SmartSearchFragment extends BaseFragment2 implements View.OnClickListener, LandingActivity.FragmentListener, FilterEntityFragment.OnFilterItemSelectedListener, SearchResultFragment.LoadMoreListener, SearchActionListener {

    private static final String TAG = "b";

    /**
     * Obtained by the key "smartSearch". Its dateRange is where search takes startDate and endDate
     * from, and setDateRange writes it together with a copy in searchCriteria.
     */
    private TaskFilter searchModel;
    /**
     * Set from every search callback and sent back as the only paging parameter when more results
     * are loaded. It is null until the first search answers.
     */
    @Nullable
    private String      searchReference;

    /**
     * Created lazily by ensureCriteria and handed by reference to SearchItemAdapter. Across
     * recreation it is carried through GlobalData, not through the Bundle.
     */
    private SearchCriteria searchCriteria;

    /**
     * Assigned only in onPrepareOptionsMenu, so selectTab and showResults depend on that having
     * run first.
     */
    private LinearLayout tabContainer;
    private LinearLayout toolbarContainer;
    private TextView     headerTitle;
    private String       title;

    /**
     * -1 means no tab chosen yet, and onPrepareOptionsMenu treats it as tab 0. Tab 0 is the search
     * form and tab 1 is the saved filters.
     */
    private int selectedTab = -1;

    /**
     * Row keys in display order. Other methods find rows with indexOf on a fresh SearchKey of the
     * wanted type, and fall back to a full refresh when the result is -1.
     */
    private ArrayList<SearchKey> items;
    private RecyclerView         smartSearchRv;

    /**
     * The title and tab go through setScreenTitle and setSelectedIndex on the instance, while the
     * arguments Bundle stays empty. They outlive recreation only through onSaveInstanceState and
     * restoreState.
     */
    public static SmartSearchFragment newInstance(String title, int selectedTab) {
        SmartSearchFragment fragment = new SmartSearchFragment();
        Bundle args = new Bundle();
        fragment.setScreenTitle(title);
        fragment.setSelectedIndex(selectedTab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Title, tab and search reference go into the Bundle, but searchCriteria is kept in the
     * GlobalData singleton under "searchCriteria" rather than being written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putInt("selectedTab", selectedTab);
        outState.putString("searchReference", searchReference);
        GlobalData.getInstance().put("searchCriteria", searchCriteria);
    }

    @Override
    protected void restoreState(Bundle savedInstance) {
        super.restoreState(savedInstance);
        title = savedInstance.getString("title", title);
        // Without a saved value this falls back to -1, so the default-tab logic in
        // onPrepareOptionsMenu runs again.
        selectedTab = savedInstance.getInt("selectedTab", -1);
        searchReference = savedInstance.getString("searchReference", searchReference);
        // Whatever the Bundle holds here is replaced whenever GlobalData has the "searchCriteria"
        // entry. onSaveInstanceState writes the criteria only to GlobalData, so that entry is what
        // actually restores them.
        searchCriteria = (SearchCriteria) savedInstance.getSerializable("searchCriteria");
        if (GlobalData.getInstance().containsKey("searchCriteria")) {
            searchCriteria = (SearchCriteria) GlobalData.getInstance().get("searchCriteria", new TypeToken<SearchCriteria>() {
            }.getType());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        View savedView = inflater.inflate(R.layout.fragment_smart_search, container, false);
        View root = wrapContentView(inflater, container, savedView);
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setupUI(root);
        }

        // The toolbar belongs to the host activity, so mContext must be an Activity whose toolbar
        // holds customViewContainer. updateHeader later inflates the header into that container.
        Toolbar toolbar = ((Activity) mContext).findViewById(R.id.toolbar);
        toolbarContainer = toolbar.findViewById(R.id.customViewContainer);

        searchModel = TaskFilter.getInstance("smartSearch");

        (root.findViewById(R.id.savedFilterBtn)).setOnClickListener(this);
        (root.findViewById(R.id.clear_button)).setOnClickListener(this);
        (root.findViewById(R.id.search_button)).setOnClickListener(this);
        // The adapter is attached later, in buildItems. Until then getAdapter() is null and every
        // refresh helper does nothing.
        smartSearchRv = root.findViewById(R.id.smartSearchRv);
        smartSearchRv.addItemDecoration(new DividerDecoration(mContext, R.drawable.bg_diver));
        smartSearchRv.setLayoutManager(new LinearLayoutManager(mContext));
        return root;
    }

    // Rows of the criteria list, identified by their view type
    private void buildItems() {
        // The criteria must exist before the adapter is built, because the adapter keeps this
        // exact reference.
        ensureCriteria();
        // The order of the adds is the row order; each TYPE_SECTION row carries the heading text
        // for the rows after it.
        items = new ArrayList<>(0);
        items.add(new SearchKey(SearchItemAdapter.TYPE_APPLICATION));
        items.add(new SearchKey(SearchItemAdapter.TYPE_SEARCH_TEXT));
        items.add(new SearchKey(SearchItemAdapter.TYPE_EVENT_TAG));
        items.add(new SearchKey(SearchItemAdapter.TYPE_IGNORE_CASE));

        // TYPE_SECTION is used again with a different string before each group.
        items.add(new SearchKey(SearchItemAdapter.TYPE_SECTION, getString(R.string.DURATION)));
        items.add(new SearchKey(SearchItemAdapter.TYPE_FROM_DATE));
        items.add(new SearchKey(SearchItemAdapter.TYPE_TO_DATE));

        items.add(new SearchKey(SearchItemAdapter.TYPE_SECTION, getString(R.string.SEARCH_CATEGORY)));
        items.add(new SearchKey(SearchItemAdapter.TYPE_CATEGORY));

        // The store section appears only when the unit category is not "S" (case-insensitive).
        // Without it there is no TYPE_STORE row, and refreshStores falls back to a full refresh.
        if (!"S".equalsIgnoreCase(AppUtils.getUnitCategory())) {
            items.add(new SearchKey(SearchItemAdapter.TYPE_SECTION, getString(R.string.STORE)));
            items.add(new SearchKey(SearchItemAdapter.TYPE_STORE));
        }
        // A new adapter is made on each call, and it receives this fragment as its action
        // listener.
        smartSearchRv.setAdapter(new SearchItemAdapter(items, searchCriteria, this));
        // With a pool size of 0, views of TYPE_EVENT_TAG are never kept for reuse, so each bind of that
        // row gets a freshly created holder.
        smartSearchRv.getRecycledViewPool().setMaxRecycledViews(SearchItemAdapter.TYPE_EVENT_TAG, 0);
    }

    /**
     * Acts only when no criteria exist, so restored or edited criteria are kept. The date range is
     * copied into a new list, so later changes to searchModel.dateRange don't reach the criteria.
     * When GlobalData has the application list, the first entry is selected, and its
     * sub-categories become both the available and the selected categories, so all categories
     * start selected.
     */
    private void ensureCriteria() {
        if (searchCriteria == null) {
            searchCriteria = new SearchCriteria();
            searchCriteria.setDateRange(new ArrayList<>(searchModel.dateRange));
            ArrayList<SearchCategory> searchApplications = (ArrayList<SearchCategory>) GlobalData.getInstance().get("38", new TypeToken<ArrayList<SearchCategory>>() {
            }.getType());
            if (searchApplications != null) {
                searchCriteria.setSelectedApplication(searchApplications.get(0));
                searchCriteria.setApplicationCategory(searchCriteria.getSelectedApplication().getSubCategories());
                searchCriteria.setSelectedCategory(searchCriteria.getSelectedApplication().getSubCategories());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Items are built here rather than in onCreateView's return path because they need
        // smartSearchRv to exist and call getString, which needs the fragment attached.
        super.onActivityCreated(savedInstanceState);
        buildItems();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the header is rebuilt and the tab listeners are
        // set again every time. Any failure, such as a missing toolbar view or a background that
        // is not a GradientDrawable, is only logged.
        try {
            super.onPrepareOptionsMenu(menu);
            updateHeader();

            Toolbar toolbar = (Toolbar) ((AppCompatActivity) mContext).findViewById(R.id.toolbar);
            tabContainer = toolbar.findViewById(R.id.ll_toggle);
            // The toggle's background must be a GradientDrawable; its fill and its 2dp border both
            // get HEADER_TEXT_COLOR.
            GradientDrawable tabBackground = (GradientDrawable) tabContainer.getBackground();
            tabBackground.setColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
            tabBackground.setStroke(AppUtils.dpToPx(2), ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));

            TextView searchTab = tabContainer.findViewById(R.id.smartSearchTab);
            final TextView savedFilterTab = tabContainer.findViewById(R.id.savedFilterTab);
            // Returning to the search tab also closes the saved-filter panel if it is open.
            searchTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(0);
                    hideFilterFragment();
                }
            });
            savedFilterTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(1);
                    showFilterFragment();
                }
            });
            if (selectedTab == -1) {
                selectTab(0);
            } else {
                selectTab(selectedTab);
            }

            // After recreation the FragmentManager can restore the result fragment without its
            // listener, so the listener is attached again here.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("SearchResultFragment");
            if (fragment != null) {
                if (fragment instanceof SearchResultFragment) {
                    ((SearchResultFragment)fragment).setListener(this);
                }
            }

        } catch (Exception x) {
            AppLogger.logException(TAG, x);
        }
    }


    /**
     * Gives every child of tabContainer the unselected look: HEADER_COLOR fill, a transparent
     * stroke and HEADER_TEXT_COLOR text. Then it highlights the child at position. Each child must
     * be a TextView with a GradientDrawable background.
     */
    private void selectTab(int position) {
        selectedTab = position;
        for (int i = 0; i < tabContainer.getChildCount(); ++i) {
            TextView tv1 = (TextView) tabContainer.getChildAt(i);
            GradientDrawable tvDrawable = (GradientDrawable) tv1.getBackground();
            tvDrawable.setColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
            tvDrawable.setStroke(AppUtils.dpToPx(2), ContextCompat.getColor(mContext, R.color.transparent));
            tv1.setTextColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
            tv1.setTypeface(null, Typeface.NORMAL);
        }
        View selectedView = tabContainer.getChildAt(position);
        highlightTab(selectedView);
    }

    /* Highlight the selected tab */
    private void highlightTab(View view) {
        // The colors of the unselected look are swapped, and the transparent stroke set by
        // selectTab is left as it is.
        GradientDrawable tvDrawable = (GradientDrawable) view.getBackground();
        tvDrawable.setColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
        TextView tv = (TextView) view;
        tv.setTextColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
    }

    /**
     * Adds the saved-filter list only when it isn't already present, so repeated taps don't stack
     * copies. Tablets use main_content and phones use container, and the transaction goes on the
     * back stack so Back closes it.
     */
    private void showFilterFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragmentByTag = fm.findFragmentByTag("FilterEntityFragment");
        if (fragmentByTag == null) {
            FilterEntityFragment fragment = FilterEntityFragment.newInstance(5, "SEARCH", "");
            FragmentTransaction transaction = TransitionHelper.applyTransition(fm.beginTransaction(), TransitionHelper.TransitionType.AppIn);
            transaction.replace(AppUtils.isTablet(mContext) ? R.id.main_content : R.id.container, fragment, "FilterEntityFragment")
                       .addToBackStack(null)
                       .commit();
        }
    }

    /**
     * Besides removing the fragment, this pops the back stack entry that showFilterFragment
     * pushed, so Back doesn't replay the old add.
     */
    public void hideFilterFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragmentByTag = fm.findFragmentByTag("FilterEntityFragment");
        if (fragmentByTag != null) {
            FragmentTransaction transaction = TransitionHelper.applyTransition(fm.beginTransaction(), TransitionHelper.TransitionType.AppOut);
            transaction.remove(fragmentByTag).commit();
            fm.popBackStackImmediate();
        }
    }

    /**
     * Returns early before onCreateView has found the toolbar container or once the context is
     * gone. Otherwise it clears the container and inflates a 40dp header showing the current
     * title.
     */
    private void updateHeader() {
        if (toolbarContainer == null || mContext == null) {
            return;
        }
        toolbarContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View topContainer = inflater.inflate(R.layout.smart_search_header, toolbarContainer, false);
        topContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40)));
        toolbarContainer.addView(topContainer);

        headerTitle = topContainer.findViewById(R.id.tvTitle);
        if (headerTitle != null) {
            headerTitle.setText(title);
        }
    }


    /**
     * Selects the application and uses its sub-categories as both the category list and the
     * selection. The adapter is refreshed at once, then posted updates redraw the application and
     * category rows. If either row is missing, a posted full refresh is used instead. Nothing
     * happens while searchCriteria is null.
     */
    private void applyCriteria(SearchCategory application) {
        if (searchCriteria != null) {
            searchCriteria.setSelectedApplication(application);
            searchCriteria.setApplicationCategory(application.getSubCategories());
            searchCriteria.setSelectedCategory(application.getSubCategories());
            if (smartSearchRv != null && smartSearchRv.getAdapter() != null) {
                smartSearchRv.getAdapter().notifyDataSetChanged();

                if (!AppUtils.isEmptyList(items)) {
                    int appIndex = items.indexOf(new SearchKey(SearchItemAdapter.TYPE_APPLICATION));
                    int catIndex = items.indexOf(new SearchKey(SearchItemAdapter.TYPE_CATEGORY));
                    if (appIndex != -1 && catIndex != -1) {
                        notifyItemAt(appIndex);
                        notifyItemAt(catIndex);
                    } else {
                        refreshList();
                    }
                } else {
                    refreshList();
                }
            }
        }
    }

    /**
     * Redraws only the store row. When that row doesn't exist (unit category "S") or items is
     * empty, a posted full refresh is used instead.
     */
    private void refreshStores() {
        if (smartSearchRv != null && smartSearchRv.getAdapter() != null) {
            if (!AppUtils.isEmptyList(items)) {
                int storeIndex = items.indexOf(new SearchKey(SearchItemAdapter.TYPE_STORE));
                if (storeIndex == -1) {
                    refreshList();
                } else {
                    notifyItemAt(storeIndex);
                }
            } else {
                refreshList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.search_button:
                search(false);
                break;

            case R.id.clear_button:
                resetFilter();
                break;

            case R.id.savedFilterBtn:
                promptSaveFilter();
                break;

            case R.id.tvStore:
                intent = new Intent(mContext, SelectEntityActivity.class);
                intent.putExtra("TITLE", getString(R.string.SELECT_UNIT));
                List<StoreDetails> savedUnits = new ArrayList<>(0);

                intent.putExtra("STORE_LIST", (Serializable) savedUnits);
                startActivityForResult(intent, 1111);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the criteria unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // unit or application selection
            case 1111:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // When the result holds both SEARCH_PARAM and SELECTED_STORE_LIST, the
                    // application choice wins and the store branch is skipped.
                    if (bundle.containsKey("SEARCH_PARAM")) {
                        applyCriteria((SearchCategory) bundle.get("SEARCH_PARAM"));
                    } else if (bundle.containsKey("SELECTED_STORE_LIST")) {
                        ArrayList<StoreDetails> storeList = (ArrayList<StoreDetails>) bundle.getSerializable("SELECTED_STORE_LIST");
                        refreshStores();
                    }
                }
                break;

            // date range selection
            case 2222:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    Date fromDate = null;
                    Date toDate = null;
                    if (bundle != null) {
                        if (bundle.containsKey("FROM_DATE")) {
                            fromDate = (Date) bundle.getSerializable("FROM_DATE");
                        }

                        if (bundle.containsKey("TO_DATE")) {
                            toDate = (Date) bundle.getSerializable("TO_DATE");
                        }
                    }
                    // The range is changed only when both dates came back.
                    if (fromDate != null && toDate != null) {
                        setDateRange(fromDate, toDate);
                    }
                }
                break;

            // tag selection
            case 3333:
                if (searchCriteria != null) {
                    // The TAGS extra becomes the tag text that search sends as "tags" and that
                    // buildFilterString writes as "TAGS:".
                    String selectedTag = data.getStringExtra("TAGS");
                    searchCriteria.setTagForSearch(selectedTag);
                    if (smartSearchRv != null && smartSearchRv.getAdapter() != null) {
                        if (!AppUtils.isEmptyList(items)) {
                            int searchIgnoreIndex = items.indexOf(new SearchKey(SearchItemAdapter.TYPE_EVENT_TAG));
                            if (searchIgnoreIndex == -1) {
                                smartSearchRv.getAdapter().notifyItemChanged(searchIgnoreIndex);
                            } else {
                                smartSearchRv.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            refreshList();
                        }
                    }
                }
                break;
        }
    }

    /**
     * AppUtils.getDateRange expands the two dates into a list. search reads that list's first and
     * last entries, so a seven-entry list sends its first entry as startDate and its seventh as
     * endDate. The from and to rows are then redrawn, or the whole list is refreshed if either row
     * is missing.
     */
    private void setDateRange(Date fromDate, Date toDate) {
        searchModel.dateRange = new ArrayList<>(AppUtils.getDateRange(fromDate, toDate));
        searchCriteria.setDateRange(new ArrayList<>(searchModel.dateRange));
        if (smartSearchRv != null && smartSearchRv.getAdapter() != null) {
            if (!AppUtils.isEmptyList(items)) {
                int dateIndex = items.indexOf(new SearchKey(SearchItemAdapter.TYPE_FROM_DATE));
                int durationIndex = items.indexOf(new SearchKey(SearchItemAdapter.TYPE_TO_DATE));
                if (dateIndex == -1 || durationIndex == -1) {
                    refreshList();
                } else {
                    notifyItemAt(dateIndex);
                    notifyItemAt(durationIndex);
                }
            } else {
                refreshList();
            }
        }
    }

    /**
     * mContext must be a LogoutActivity for the keyboard to be hidden. At least one of search text
     * or tags is required, and text with regex characters is rejected. A new search sends the full
     * parameter map; a load-more sends only userAction "N" and the stored searchReference.
     */
    public void search(final boolean isLoadMore) {
        ((LogoutActivity) mContext).hideKeyboard();
        if (searchCriteria == null) {
            return;
        }
        String textSearch = searchCriteria.getTextForSearch();
        String tagsSearch = searchCriteria.getTagForSearch();
        if (AppUtils.isEmptyOrNull(textSearch) && AppUtils.isEmptyOrNull(tagsSearch)) {
            AppUtils.showToastMessage(mContext, getString(R.string.VALID_SEARCH_TXT));
            return;
        }

        if (AppUtils.hasRegexChars(textSearch)) {
            // The characters "^$?*" are passed as the format argument of the validation message.
            AppUtils.showToastMessage(mContext, getString(R.string.FILTER_STRING_VALIDATE_ERROR, "^$?*"));
            return;
        }

        HashMap params = new HashMap<>(0);

        List dateRange = new ArrayList<>(searchModel.dateRange);
        if (!isLoadMore) {
            params.put("profileId", AppUtils.getProfileId());
            params.put("startDate", dateRange.get(0));
            params.put("endDate", dateRange.get((dateRange.size() - 1)));
            params.put("storeId", AppUtils.getUnitId());
            params.put("timeZoneLong", AppUtils.getTimeZoneLong());
            params.put("type", AppUtils.getUnitCategory());
            params.put("userId", AppUtils.getUserId());
            params.put("deptId", AppUtils.getDeptId());
            params.put("orgLevel", AppUtils.getUserEmail());
            if (!AppUtils.isEmptyOrNull(textSearch)) {
                params.put("searchData", textSearch);
            }
            if (!AppUtils.isEmptyOrNull(tagsSearch)) {
                params.put("tags", tagsSearch);
            }
            params.put("ignoreCase", searchCriteria.isIgnoreCase() ? "Y" : "N");
            params.put("userAction", "A");
            params.put("viewType", AppUtils.getSessionMode());

            // The language parameter is always "-1," followed by the code from
            // AppUtils.getLangCode.
            params.put("langCode", "-1" + "," + AppUtils.getLangCode());
            if (searchCriteria.getSelectedApplication() != null) {
                params.put("applicationId", searchCriteria.getSelectedApplication().getKey());
            }

            // Adds one TAG_<orgLevel>_ID entry for each org level that has saved units.
            addTagParams(params);

            // The keys are joined with commas and the trailing comma is cut off. For example, keys
            // A, B and C build "A,B,C," and send "A,B,C" as both category and searchCategory.
            ArrayList<SearchCategory> selCategory = new ArrayList<>(searchCriteria.getSelectedCategory());
            if (selCategory.size() > 0) {
                StringBuilder category = new StringBuilder();
                for (int i = 0; i < selCategory.size(); i++) {
                    category.append(selCategory.get(i).getKey()).append(",");
                }
                params.put("category", category.substring(0, category.length() - 1));
                params.put("searchCategory", category.substring(0, category.length() - 1));
            }

        } else {
            params.put("userAction", "N");
            params.put("searchReference", searchReference);
        }
        // searchReference is updated on every answer, load-more included. Null categories show
        // NO_DATA_MSG. A new search opens the results, while a load-more appends to the child
        // result fragment, which exists only on the tablet path.
        SearchDataLoader.getInstance().search(mContext, isLoadMore, params, new SearchDataLoader.SearchDataCallback() {
            @Override
            public void onResults(List<SearchData> categories, @Nullable String searchReference) {
                SmartSearchFragment.this.searchReference = searchReference;
                if (categories != null) {
                    if (!isLoadMore) {
                        showResults(categories);
                    } else {
                        try {
                            FragmentManager manager = getChildFragmentManager();
                            SearchResultFragment fragment = (SearchResultFragment) manager.findFragmentByTag("SearchResultFragment");
                            if (fragment != null) {
                                fragment.appendResults(categories, SmartSearchFragment.this.searchReference);
                            }
                        } catch (Exception x) {
                            AppLogger.logException(TAG, x);
                        }
                    }
                } else {
                    AppUtils.showToastMessage(mContext, mContext.getString(R.string.NO_DATA_MSG));
                }
            }

            @Override
            public void onError() {
                // On failure the result fragment, if present, gets null categories along with the
                // current reference.
                FragmentManager manager = getChildFragmentManager();
                SearchResultFragment fragment = (SearchResultFragment) manager.findFragmentByTag("SearchResultFragment");
                if (fragment != null) {
                    fragment.appendResults(null, searchReference);
                }
            }
        });
    }

    /**
     * Groups the saved units from UnitRepository.getSavedUnits(true) by org level, joining their
     * IDs with commas; LinkedHashMap keeps levels in first-seen order. For example, units (level
     * 2, "10"), (level 3, "7") and (level 2, "11") give TAG_2_ID="10,11" and TAG_3_ID="7".
     */
    private void addTagParams(HashMap<String, String> params) {
        List<StoreDetails> unitList = UnitRepository.getSavedUnits(true);
        if (!AppUtils.isEmptyList(unitList)) {
            Map<Integer, String> entityMap = new LinkedHashMap<>(0);
            for (StoreDetails unit : unitList) {
                if (entityMap.containsKey(unit.getOrgLevel())) {
                    String selectedIds = entityMap.get(unit.getOrgLevel());
                    entityMap.put(unit.getOrgLevel(), selectedIds + "," + unit.getUnitId());
                } else {
                    entityMap.put(unit.getOrgLevel(), unit.getUnitId());
                }
            }

            for (Integer key : entityMap.keySet()) {
                params.put(String.format("TAG_%s_ID", key), entityMap.get(key));
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. The shown search text is the free text, or the
     * tags when the text is empty. The title becomes SEARCH_RESULTS and the tab toggle is hidden
     * while results are shown.
     */
    private void showResults(List<SearchData> data) {
        onResultsLoaded();
        if (!isAdded()) {
            return;
        }
        String searchText = searchCriteria.getTextForSearch();
        if (AppUtils.isEmptyOrNull(searchText)) {
            searchText = searchCriteria.getTagForSearch();
        }
        title = getString(R.string.SEARCH_RESULTS);
        if (headerTitle != null) {
            headerTitle.setVisibility(View.VISIBLE);
            tabContainer.setVisibility(View.GONE);
            headerTitle.setText(title);
        }
        openResults(data, searchText);
    }

    /**
     * The search text and the ignore-case flag go to LoginSession before either path. On a tablet,
     * a SearchResultFragment replaces R.id.container under the tag "SearchResultFragment", which
     * the other methods look up. On a phone, SmartSearchActivity is started with the application,
     * flags, reference and text, and the result list itself is not put in the intent.
     */
    private void openResults(List<SearchData> data, String searchTxt) {
        AppLogger.debug(TAG, "");
        LoginSession.getInstance().setCredentials(searchTxt, searchCriteria.isIgnoreCase());
        if (AppUtils.isTablet(mContext)) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction trans = TransitionHelper.applyTransition(manager.beginTransaction(), TransitionHelper.TransitionType.SelectForResult);
            // getSelectedApplication() must be non-null here, because its sub-categories are read
            // directly.
            SearchResultFragment fragment = SearchResultFragment.newInstance(title, data, searchCriteria.getSelectedApplication().getSubCategories(), searchTxt, searchReference, searchCriteria.isIgnoreCase(), !AppUtils.isEmptyOrNull(searchCriteria.getTextForSearch()), !AppUtils.isEmptyOrNull(searchCriteria.getTagForSearch()));
            fragment.setListener(this);
            trans.replace(R.id.container, fragment, "SearchResultFragment")
                 .commit();
        } else {
            Intent intent = new Intent(mContext, SmartSearchActivity.class);
            intent.putExtra("selectedApplication", searchCriteria.getSelectedApplication());
            intent.putExtra("isIgnore", searchCriteria.isIgnoreCase());
            intent.putExtra("hasEventTags", !AppUtils.isEmptyOrNull(searchCriteria.getTagForSearch()));
            intent.putExtra("hasSearchText", !AppUtils.isEmptyOrNull(searchCriteria.getTextForSearch()));
            intent.putExtra("searchReference", searchReference);
            intent.putExtra("searchTxt", searchTxt);
            intent.putExtra("searchData", "");
            startActivity(intent);
        }
    }

    @Override
    public void clearResultFragment(String tag) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = TransitionHelper.applyTransition(manager.beginTransaction(), TransitionHelper.TransitionType.ReturnResult);
        Fragment fragment = manager.findFragmentByTag(tag);
        title = "";
        if (fragment != null) {
            transaction.remove(fragment)
                       .commit();

        }
    }

    @Override
    public void onItemSelected(SavedFilter filter) {
        if (filter != null) {
            hideFilterFragment();
            resetFilter();
            if (!AppUtils.isEmptyOrNull(filter.getFilterText())) {
                searchCriteria.setTextForSearch(filter.getFilterText());
            }
            if (!AppUtils.isEmptyOrNull(filter.getTag())) {
                searchCriteria.setTagForSearch(filter.getTag());
            }
            if (!AppUtils.isEmptyOrNull(filter.getLabel())) {
                searchCriteria.setIgnoreCase("Y".equalsIgnoreCase(filter.getLabel()));
            }
            ArrayList<SearchCategory> searchApplications = (ArrayList<SearchCategory>) GlobalData.getInstance().get("38", new TypeToken<ArrayList<SearchCategory>>() {
            }.getType());
            if (!AppUtils.isEmptyOrNull(filter.getWeight()) && !AppUtils.isEmptyList(searchApplications)) {
                // The application is matched by indexOf on a SearchCategory built from the key.
                // With no match, the application left by the reset stays.
                int idx = searchApplications.indexOf(new SearchCategory(filter.getWeight()));
                if (idx != -1) {
                    applyCriteria(searchApplications.get(idx));
                }
            }
            if (!AppUtils.isEmptyOrNull(filter.getSubject())) {
                ArrayList<SearchCategory> category = new ArrayList<>(0);
                // For example, "A,B" becomes two SearchCategory entries, A and B, which replace
                // the category selection.
                String[] subjects = filter.getSubject().split(",");
                if (subjects.length > 0) {
                    category.clear();
                    for (String subject : subjects) {
                        category.add(new SearchCategory(subject));
                    }
                    searchCriteria.setSelectedCategory(category);
                }
            }
            // Both strings are parsed with the app's date pattern. If parsing fails it is only
            // logged, and the seven-day range set by resetFilter stays.
            if (!AppUtils.isEmptyOrNull(filter.getStartTime()) && !AppUtils.isEmptyOrNull(filter.getEndDate())) {
                SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateFormatPattern(), Locale.getDefault());
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = sdf.parse(filter.getStartTime());
                    endDate = sdf.parse(filter.getEndDate());
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
                if (startDate != null && endDate != null) {
                    setDateRange(startDate, endDate);
                }
            }
            if (!AppUtils.isEmptyOrNull(filter.getTagList())) {
                List<String> unitIds = Arrays.asList(filter.getTagList().split(","));
                if (!AppUtils.isEmptyList(unitIds)) {
                    UnitRepository unitRepository = new UnitRepository();
                    // removeUnits(false) runs before markUnits(true, unitIds), the same removal
                    // resetFilter starts with, and then the store row is redrawn.
                    unitRepository.removeUnits(false);
                    unitRepository.markUnits(true, unitIds);
                    refreshStores();
                }
            }
            selectTab(0);
            search(false);
        }
    }

    /**
     * searchCriteria must be non-null. The default range runs from six days before now to now, so
     * if today is the 10th the range is the 4th to the 10th. Saved units are removed and the list
     * is refreshed. Any shown result fragment is then removed through its listener.
     */
    private void resetFilter() {
        searchCriteria.resetFilters();
        Date maxDate = null;
        Date minDate = null;
        try {
            Calendar cal = Calendar.getInstance();
            maxDate = cal.getTime();
            cal.add(Calendar.DAY_OF_MONTH, -6);
            minDate = cal.getTime();
            cal.clear();
        } catch (Exception x) {
            AppLogger.logException(TAG, x);
        }
        if (minDate != null && maxDate != null) {
            setDateRange(minDate, maxDate);
        }

        UnitRepository unitRepository = new UnitRepository();
        unitRepository.removeUnits(false);
        refreshStores();
        refreshList();

        FragmentManager manager = getChildFragmentManager();
        Fragment resultFragment = manager.findFragmentByTag("SearchResultFragment");
        if (resultFragment != null) {
            if (resultFragment instanceof SearchResultFragment) {
                ((SearchResultFragment) resultFragment).listener.clearResultFragment("SearchResultFragment");
            }
        }
    }

    /**
     * The dialog's click listener receives the entered name as the clicked view's tag. Only a
     * String tag is saved. The keyboard is hidden in a task posted 200 ms later.
     */
    private void promptSaveFilter() {
        AppUtils.showInputDialog(mContext, getString(R.string.SAVING_FILTER_TITLE), getString(R.string.ENTER_FILTER_NAME), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tagData = v.getTag();
                if (tagData != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LogoutActivity) mContext).hideKeyboard();
                        }
                    }, 200);
                    String filterName;
                    if (tagData instanceof String) {
                        filterName = (String) tagData;
                        saveFilter(filterName);
                    }
                }
            }
        });
    }

    /**
     * Builds semicolon-separated KEY:value pairs. FT holds the text if present, HT is always Y,
     * TAGS holds the tags if present, IC is Y or N, FD and TD hold the dates, AP the application
     * key, SELCAL:Y with CAT lists the categories, and TC lists the saved units. Text "err" with
     * ignore case on starts as "FT:err;HT:Y;IC:Y;FD:".
     */
    private String buildFilterString() {
        StringBuilder filterBuilder = new StringBuilder(0);
        if (!AppUtils.isEmptyOrNull(searchCriteria.getTextForSearch())) {
            filterBuilder.append("FT:").append(searchCriteria.getTextForSearch()).append(";");
        }
        filterBuilder.append("HT:").append("Y").append(";");

        if (!AppUtils.isEmptyOrNull(searchCriteria.getTagForSearch())) {
            filterBuilder.append("TAGS:").append(searchCriteria.getTagForSearch()).append(";");
        }
        filterBuilder.append("IC:").append(searchCriteria.isIgnoreCase() ? "Y" : "N").append(";");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // getStartDate and getEndDate must hold numeric millisecond strings, formatted here as
        // yyyyMMdd. Anything else makes Long.parseLong throw NumberFormatException.
        filterBuilder.append("FD:").append(sdf.format(Long.parseLong(searchCriteria.getStartDate()))).append(";");
        filterBuilder.append("TD:").append(sdf.format(Long.parseLong(searchCriteria.getEndDate()))).append(";");
        if (searchCriteria.getSelectedApplication() != null) {
            filterBuilder.append("AP:").append(searchCriteria.getSelectedApplication().getKey()).append(";");
        }
        if (!AppUtils.isEmptyList(searchCriteria.getSelectedCategory())) {
            filterBuilder.append("SELCAL:").append("Y").append(";");
            // The category list is written in its toString form, with quotes stripped by
            // AppUtils.stripQuotes and every space removed.
            String selCategory = AppUtils.stripQuotes(searchCriteria.getSelectedCategory().toString()).replaceAll(" ", "");
            filterBuilder.append("CAT:").append(selCategory).append(";");
        }

        List<StoreDetails> units = UnitRepository.getSavedUnits(true);
        if (!AppUtils.isEmptyList(units)) {
            StringBuilder tagBuiilder = new StringBuilder(0);
            for (StoreDetails unit : units) {
                // Each unit is written as id##orgLevel##id-name^. For example, unit "10" at level
                // 2 named Main gives "10##2##10-Main^".
                tagBuiilder.append(String.format("%s##%s##%s-%s^", unit.getUnitId(), unit.getOrgLevel(), unit.getUnitId(), unit.getUnitName()));
            }
            filterBuilder.append("TC:").append(tagBuiilder.toString()).append(";");
        }
        return filterBuilder.toString();
    }

    /**
     * Shows a loading indicator and sends the name and filter string under the type "SEARCH". Both
     * callback paths hide the indicator again.
     */
    private void saveFilter(String filterName) {
        final String filterString = buildFilterString();
        if (AppUtils.isEmptyOrNull(filterString)) {
            AppUtils.showConfirmDialog(mContext, getString(R.string.ERROR), getString(R.string.FILTER_SELECT_OPTIONS), getString(R.string.OK), null, null, null, false);
        } else {
            showLoading(getString(R.string.LOADING_TITLE));

            RSPAuthenticationService service = ApiClient.createService(mContext, RSPAuthenticationService.class, AppUtils.getServiceUrl(mContext));
            service.saveFilter(AppUtils.getAuthToken(mContext),
                               filterName,
                               filterString,
                               AppUtils.getOrgLevel(),
                               "SEARCH",
                               AppUtils.getUserId(),
                               AppUtils.getDomainId(mContext),
                               AppUtils.getUserId(),
                               AppUtils.getUnitId(),
                               AppUtils.getDeptId(),
                               new Callback<String>() {

                                   @Override
                                   public void success(String s, Response response) {
                                       onFilterSaved(s, response);
                                   }

                                   public void onFilterSaved(String s, Response response) {
                                       hideLoading();
                                       if (!AppUtils.isEmptyOrNull(s)) {
                                           // A reply containing Constants.RESPONSE_SUCCESS counts
                                           // as saved. After 200 ms the saved-filter tab is
                                           // selected and its list is shown.
                                           if (s.contains(Constants.RESPONSE_SUCCESS)) {
                                               AppUtils.showToastMessage(mContext, getString(R.string.FILTER_SAVED_SUCCESS_MSG));
                                               new Handler().postDelayed(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       selectTab(1);
                                                       showFilterFragment();
                                                   }
                                               }, 200);
                                           } else {
                                               // Any other reply is shown from after its last "|".
                                               // For example, "ERR|Name exists" shows "Name
                                               // exists", and a reply with no "|" is shown whole
                                               // because lastIndexOf returns -1.
                                               s = s.substring(s.lastIndexOf("|") + 1);
                                               AppUtils.showToastMessage(mContext, s);
                                           }
                                       } else {
                                           AppUtils.showToastMessage(mContext, getString(R.string.ART_ERROR));
                                       }
                                   }

                                   @Override
                                   public void failure(RetrofitError error) {
                                       hideLoading();
                                       AppLogger.logException(TAG, error);
                                   }
                               });
        }
    }

    @Override
    public void onLoadMore() {
        search(true);
    }

    /**
     * Only action TYPE_APPLICATION is handled, by refreshing the category row. Any exception falls back to a
     * full refresh.
     */
    @Override
    public void onAction(int action, SearchCriteria params) {
        AppLogger.debug(TAG, "onCriteriaChanged");
        if (action == SearchItemAdapter.TYPE_APPLICATION) {
            try {
                if (!AppUtils.isEmptyList(items)) {
                    // A new application changes the choice of categories, so only the category row
                    // needs redrawing.
                    int indexOfCategory = items.indexOf(new SearchKey(SearchItemAdapter.TYPE_CATEGORY));
                    if (indexOfCategory == -1) {
                        refreshList();
                    } else {
                        notifyItemAt(indexOfCategory);
                    }
                } else {
                    refreshList();
                }
            } catch (Exception x) {
                refreshList();
                AppLogger.logException(TAG, x);
            }
        }
    }

    @Override
    public void launchForResult(int action, int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Posting defers the notify until the current message has finished, so it isn't made while
     * RecyclerView is computing a layout, where notifying throws IllegalStateException. Any
     * exception in the posted task is logged.
     */
    private void notifyItemAt(final int index) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (smartSearchRv != null) {
                    if (smartSearchRv.getAdapter() != null) {
                        try {
                            smartSearchRv.getAdapter().notifyItemChanged(index);
                        } catch (Exception x) {
                            AppLogger.logException(TAG, x);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same deferral as notifyItemAt, but it rebinds every row. It is the fallback whenever a
     * single row's position can't be found.
     */
    private void refreshList() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (smartSearchRv != null) {
                    if (smartSearchRv.getAdapter() != null) {
                        try {
                            smartSearchRv.getAdapter().notifyDataSetChanged();
                        } catch (Exception x) {
                            AppLogger.logException(TAG, x);
                        }
                    }
                }
            }
        });
    }

}
