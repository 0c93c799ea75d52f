/*
 * Sets up the toolbar layout and takes the title from the chosen category's description, or a
 * fallback string. On first creation it asks SearchDataLoader for the cached results and wraps
 * them in a SearchResultFragment stored under RESULT_TAG. The activity is that fragment's
 * load-more listener: each request sends the current searchReference, stores the reference
 * returned for the next page and passes the rows on to the fragment. searchReference is kept in
 * the instance state, so a recreated activity goes on paging from the latest reference, and the
 * restored fragment has its listener pointed at the new instance.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valmeza.android.storepulse.project.search.data.SearchDataLoader;
import com.valmeza.android.storepulse.project.search.model.SearchCategory;
import com.valmeza.android.storepulse.project.search.model.SearchData;
import com.valmeza.android.storepulse.project.search.result.SearchResultFragment;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Smart search results on phones. The first page is read back from the search cache the search
 * screen filled; further pages are fetched with the search reference while the user scrolls.
 * Extras: "selectedApplication", "isIgnore", "hasEventTags", "hasSearchText", "searchReference",
 * "searchTxt".
 */
public class SmartSearchActivity extends LogoutActivity implements SearchResultFragment.LoadMoreListener, LandingActivity.FragmentListener {

    private static final String RESULT_TAG = "SearchResultFragment";
    private String searchReference;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Removes the toolbar's start and end insets so the header content reaches both edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        final SearchCategory application = (SearchCategory) getIntent().getSerializableExtra("selectedApplication");
        // A saved reference wins; if the saved bundle lacks the key, the intent extra is used as
        // the default.
        searchReference = savedInstanceState != null
                ? savedInstanceState.getString("searchReference", getIntent().getStringExtra("searchReference"))
                : getIntent().getStringExtra("searchReference");
        // A null category, or one without a description, falls back to the SMART_SERACH string.
        title = application != null && application.getDescription() != null ? application.getDescription() : getString(R.string.SMART_SERACH);
        setHeaderTitle(title);

        // The cache is read only on first creation; after recreation the fragment manager brings
        // back the fragment with its rows.
        if (savedInstanceState == null) {
            new SearchDataLoader() {
                @Override
                public void onResultsLoaded(List<SearchData> results) {
                    showResults(application, results);
                }
            }.fetchCachedResults();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(RESULT_TAG);
            // A missing fragment yields null, which fails instanceof, so no cast happens.
            if (fragment instanceof SearchResultFragment) {
                ((SearchResultFragment) fragment).setListener(this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchReference", searchReference);
    }

    private void showResults(SearchCategory application, List<SearchData> results) {
        // The cache callback can arrive after the user has left, so no fragment is added to a
        // finishing activity.
        if (isFinishing()) {
            return;
        }
        // Without subcategories the fragment receives an empty list rather than null.
        ArrayList<SearchCategory> categories = application != null && application.getSubCategories() != null
                ? application.getSubCategories() : new ArrayList<SearchCategory>();
        SearchResultFragment fragment = SearchResultFragment.newInstance(title, results, categories,
                getIntent().getStringExtra("searchTxt"), searchReference,
                getIntent().getBooleanExtra("isIgnore", true),
                getIntent().getBooleanExtra("hasSearchText", false),
                getIntent().getBooleanExtra("hasEventTags", false));
        fragment.setListener(this);
        // commitAllowingStateLoss lets the commit go through even if the callback arrives after
        // state was saved, where commit() would throw; the tag is what later lookups use.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, RESULT_TAG).commitAllowingStateLoss();
    }

    /**
     * The next page continues from the latest search reference.
     */
    @Override
    public void onLoadMore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userAction", "N");
        // Each page request sends the stored reference, which is the one returned by the previous
        // page.
        params.put("searchReference", searchReference);
        SearchDataLoader.getInstance().search(this, true, params, new SearchDataLoader.SearchDataCallback() {
            @Override
            public void onResults(List<SearchData> results, String reference) {
                // The reference is stored first, so the next onLoadMore continues from it even if
                // the fragment cannot be found.
                searchReference = reference;
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(RESULT_TAG);
                if (fragment instanceof SearchResultFragment) {
                    ((SearchResultFragment) fragment).appendResults(results, reference);
                }
            }

            @Override
            public void onError() {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(RESULT_TAG);
                if (fragment instanceof SearchResultFragment) {
                    ((SearchResultFragment) fragment).appendResults(null, null);
                }
            }
        });
    }

    /**
     * The result page's back button closes this screen.
     */
    @Override
    public void clearResultFragment(String tag) {
        // The tag argument is ignored; any request to clear the result closes the whole screen.
        finish();
    }
}
