/*
 * Runs smart-search requests on a background task and reads back cached search rows. search adds
 * the domain and auth token to the caller's parameter map, clears the cached rows for a first
 * page, calls the service, and reports the result list with its reference, or an error, through
 * SearchDataCallback. fetchCachedResults reads every cached row on TaskExecutors.executor and
 * passes the list to onResultsLoaded, which does nothing here, so callers subclass the loader and
 * override it to receive the rows.
 */
package com.valmeza.android.storepulse.project.search.data;

import android.content.Context;
import android.os.AsyncTask;

import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.SmartSearchService;
import com.valmeza.android.storepulse.model.pulse.smartsearch.SmartSearchModel;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.search.model.SearchData;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.TaskExecutors;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDataLoader {
    private static final String TAG = "a";

    private static SearchDataLoader instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static SearchDataLoader getInstance() {
        if (instance == null) instance = new SearchDataLoader();
        return instance;
    }

    /**
     * The caller's params map is changed in place: domainId and authToken are written into it,
     * replacing any values under those keys. context is cast to LogoutActivity for the progress
     * dialog, so it must be one. loadMore chooses the service action, "getMoreSearchData" for a
     * later page and "getSearchData" for a first page.
     */
    public void search(final Context context, final boolean loadMore, final HashMap<String, String> params, final SearchDataCallback callback) {
        params.put("domainId", AppUtils.getDomainId(context));
        params.put("authToken", AppUtils.getAuthToken(context));
        // Only a first page shows the blocking dialog, but onPostExecute dismisses the dialog on
        // both of its branches.
        if (!loadMore)
            ((LogoutActivity) context).showProgressDialog(context.getString(R.string.LOADING_TITLE));
        new BaseAsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params2) {
                SmartSearchModel searchModel = null;
                try {
                    // A fresh search deletes every cached search row before the request is made; a
                    // load-more request keeps them.
                    if (!loadMore)
                        DataFactory.getInstance().getSearchDataDao().deleteAll();
                    final SmartSearchService service = ApiClient.createService(context, SmartSearchService.class, SmartSearchModel.class, AppUtils.getServerUrl(context));
                    // A failed request is logged and leaves searchModel null, and the outer catch
                    // discards any other failure silently, so every failure reaches onPostExecute
                    // as null.
                    try {
                        searchModel = service.getSearchData(loadMore ? "getMoreSearchData" : "getSearchData", params);
                    } catch (Exception e) {
                        AppLogger.logException(TAG, e);
                    }
                } catch (Exception ignore) {
                }
                return searchModel;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // A null result, or one that is not a SmartSearchModel, shows the no-data toast
                // and calls onError instead of onResults.
                if (o != null && o instanceof SmartSearchModel) {
                    ((LogoutActivity) context).dismissProgressDialog();
                    SmartSearchModel smartSearchModel = (SmartSearchModel) o;
                    // The list passed on is null when the model has no smart-search data; the
                    // search reference is passed on either way.
                    callback.onResults(smartSearchModel.getSmartSearchData() != null ? smartSearchModel.getSmartSearchData().getSearchDataList() : null, smartSearchModel.getSearchReference());

                } else {
                    ((LogoutActivity) context).dismissProgressDialog();
                    AppUtils.showToastMessage(context, context.getString(R.string.NO_DATA_MSG));
                    callback.onError();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public void fetchCachedResults() {
        new BaseAsyncTask<Void, Void, List<SearchData>>() {

            @Override
            protected List<SearchData> doInBackground(Void... params) {
                return DataFactory.getInstance().getSearchDataDao().getAll();
            }

            @Override
            protected void onPostExecute(List<SearchData> results) {
                super.onPostExecute(results);
                // An empty result is replaced by a new empty list before it is delivered, so the
                // override always receives a list it can add to.
                if (AppUtils.isEmptyList(results))
                    results = new ArrayList<>(0);
                onResultsLoaded(results);
            }
        }.executeOnExecutor(TaskExecutors.executor);
    }

    /**
     * No-op hook called from fetchCachedResults once the cached rows are read;
     * SearchResultFragment overrides it in an anonymous subclass.
     */
    public void onResultsLoaded(List<SearchData> results) {

    }

    public interface SearchDataCallback {
        void onResults(List<SearchData> results, String reference);

        void onError();
    }
}
