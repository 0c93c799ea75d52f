/*
 * Fills one row of the search form from a shared SearchCriteria. bind stores the criteria and
 * listener in inherited fields, then dispatches on the viewType set in the constructor. Date rows
 * reformat stored yyyyMMdd strings for display. The store row reads saved units through a
 * background task. The application row either reuses the criteria's selection or fetches the list
 * from the server. A fetched list is cached in GlobalData under key "38", and openOptionSelector
 * reads that key back, so the application picker opens only when that cache holds a list. onClick
 * dispatches on the same viewType.
 */
package com.valmeza.android.storepulse.project.search.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.activities.DatePickerActivity;
import com.valmeza.android.components.activities.SelectEntityActivity;
import com.valmeza.android.components.dataservices.SmartSearchService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.StoreDetails;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.search.adapter.SearchItemAdapter;
import com.valmeza.android.storepulse.project.search.callback.SearchActionListener;
import com.valmeza.android.storepulse.project.search.model.SearchCategory;
import com.valmeza.android.storepulse.project.search.model.SearchCriteria;
import com.valmeza.android.storepulse.project.search.model.SearchKey;
import com.valmeza.android.storepulse.project.search.data.UnitRepository;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.TaskExecutors;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One row of the search form, for the from-date, to-date, store or application view type. Clicks
 * never start an activity directly; they build an Intent and hand it to the listener through
 * launchForResult with a request code.
 */
public class SmartSearchSelectViewHolder extends SmartSearchViewHolder implements View.OnClickListener {
    /**
     * All of these are looked up once in the constructor; the bind method for the viewType then
     * decides which are visible.
     */
    public View itemLayout;
    public View mandatoryView;
    public TextView titleView;
    public View selectionLayout;
    public TextView selectionText;
    public ImageView arrowView;
    public ProgressBar progressBar;

    /**
     * viewType decides both how bind fills the row and what onClick opens; it is set only here in
     * this class.
     */
    public SmartSearchSelectViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        itemLayout = itemView.findViewById(R.id.itemLayout);
        mandatoryView = itemView.findViewById(R.id.mandatoryView);
        titleView = (TextView) itemView.findViewById(R.id.mTvTitle);
        selectionText = (TextView) itemView.findViewById(R.id.mSelection);
        selectionLayout = itemView.findViewById(R.id.selectionLayout);
        arrowView = (ImageView) itemView.findViewById(R.id.arrowView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.applicationProgressBar);

    }

    @Override
    public void bind(SearchCriteria criteria, SearchActionListener filterListener, SearchKey searchKey) {
        this.criteria = criteria;
        this.filterListener = filterListener;
        // A type other than these four changes no views and installs no click listener.
        switch (viewType) {
            case SearchItemAdapter.TYPE_FROM_DATE:
                bindFromDate();
                break;

            case SearchItemAdapter.TYPE_TO_DATE:
                bindToDate();
                break;

            case SearchItemAdapter.TYPE_STORE:
                bindStoreSelect();
                break;

            case SearchItemAdapter.TYPE_APPLICATION:
                bindApplicationSelect();
                break;

        }

    }

    private void bindFromDate(){
        // sdf reads the stored yyyyMMdd form; mdf renders it in the display pattern from AppUtils.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat mdf = new SimpleDateFormat(AppUtils.getDateFormatPattern(), Locale.getDefault());
        arrowView.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        mandatoryView.setVisibility(View.VISIBLE);
        titleView.setText(context.getString(R.string.FROM));
        itemLayout.setOnClickListener(this);

        try {
            Date date = sdf.parse(criteria.getStartDate());
            selectionText.setText(mdf.format(date));

        } catch (Exception e) {
            // Any parse failure, including a null start date, shows the raw stored string instead
            // and logs the exception.
            selectionText.setText(criteria.getStartDate());
            AppLogger.logException("SmartSearchSelectViewHolder", e);
        }

    }

    /**
     * Same steps as bindFromDate, using the end date and the TO_DT title.
     */
    private void bindToDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat mdf = new SimpleDateFormat(AppUtils.getDateFormatPattern(), Locale.getDefault());
        arrowView.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        mandatoryView.setVisibility(View.VISIBLE);
        titleView.setText(context.getString(R.string.TO_DT));
        itemLayout.setOnClickListener(this);

        try {
            Date date = sdf.parse(criteria.getEndDate());
            selectionText.setText(mdf.format(date));

        } catch (Exception e) {
            selectionText.setText(criteria.getEndDate());
            AppLogger.logException("SmartSearchSelectViewHolder", e);
        }
    }

    private void bindStoreSelect() {
        arrowView.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the marker's space in the layout while hiding it.
        mandatoryView.setVisibility(View.INVISIBLE);

        titleView.setText(context.getString(R.string.SEL_STORE));
        itemLayout.setOnClickListener(this);

        // doInBackground reads the saved units on TaskExecutors.BACKGROUND_EXECUTOR, and
        // onPostExecute sets the row text from the result.
        BaseAsyncTask<Void, Void,List<StoreDetails> > smartSearchTask = new BaseAsyncTask<Void, Void, List<StoreDetails>>() {
            @Override
            protected List<StoreDetails> doInBackground(Void... params) {
                return UnitRepository.getSavedUnits(true);
            }
            @Override
            protected void onPostExecute(List<StoreDetails> result) {
                super.onPostExecute(result);
                if (!AppUtils.isEmptyList(result)) {
                    // The text is the list's toString, bracketed and comma-separated, passed
                    // through AppUtils.stripQuotes. Any other result shows the PLEASE_SELECT
                    // prompt.
                    selectionText.setText(AppUtils.stripQuotes(result.toString()));
                } else {
                    selectionText.setText(context.getString(R.string.PLEASE_SELECT));
                }

            }
        };

        smartSearchTask.executeOnExecutor(TaskExecutors.BACKGROUND_EXECUTOR);

    }

    private void bindApplicationSelect() {
        arrowView.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        mandatoryView.setVisibility(View.INVISIBLE);

        titleView.setText(context.getString(R.string.APPLICATION));
        itemLayout.setOnClickListener(this);

        // With a null criteria, only the title, visibility and click listener are set.
        if(criteria != null) {
            // A selection the criteria already holds is shown without a network call. isRootLevel
            // false leaves its selected category untouched.
            if (criteria.getSelectedApplication() != null) {
                bindApplication(criteria.getSelectedApplication(), false);
            } else {
                loadApplications();
            }
        }

    }

    /**
     * Applies an application only if its sub-category list is non-null; otherwise the criteria and
     * text stay as they were. With isRootLevel true, the selected category is also set to that
     * full list.
     */
    private void bindApplication(SearchCategory defaultApplication, boolean isRootLevel) {
        if(defaultApplication != null) {
            if (defaultApplication.getSubCategories() != null) {
                criteria.setSelectedApplication(defaultApplication);
                criteria.setApplicationCategory(defaultApplication.getSubCategories());
                if(isRootLevel) {
                    criteria.setSelectedCategory(defaultApplication.getSubCategories());
                }
                selectionText.setText(defaultApplication.getDescription());

                if (filterListener != null) {
                    // The listener call is posted to the current thread's Looper, so it runs after
                    // this method returns rather than inside bind or the network callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            filterListener.onAction(viewType, criteria);
                        }
                    });
                }
            }
        }
    }

    private void loadApplications() {
        // The service targets the configured server URL. The progress bar shown here is hidden
        // again in both the success and failure callbacks.
        SmartSearchService smartSearchService = ApiClient.createService(context, SmartSearchService.class, AppUtils.getServerUrl(context));
        progressBar.setVisibility(View.VISIBLE);
        // Four session values from AppUtils are sent as request parameters, alongside the
        // "APPLICATIONS" argument.
        HashMap<String, String> params = new HashMap<>();
        params.put("domainId", AppUtils.getDomainId(context));
        params.put("userId", AppUtils.getUserId());
        params.put("authToken", AppUtils.getAuthToken(context));
        params.put("langCode", AppUtils.getLangCode());

        smartSearchService.getApplications("APPLICATIONS",params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                parseApplications(s, response);
            }

            // Expects a body shaped {"response":{"APPLICATIONS":[{"value":...}]}}, where value is
            // a JSON string holding the SearchCategory array. Missing keys are skipped quietly. An
            // empty APPLICATIONS array makes getJSONObject(0) throw a JSONException, which is
            // logged.
            void parseApplications(String s, Response response) {
                try {
                    Log.d("SmartSearchSelectView", s);
                    JSONObject mJObject = new JSONObject(s);
                    if(mJObject.has("response")) {
                        JSONObject responseobj = mJObject.getJSONObject("response");
                        if(responseobj.has("APPLICATIONS")) {
                            JSONArray mJArray = responseobj.getJSONArray("APPLICATIONS");
                            // Only the first array element is read.
                            JSONObject mJobject = mJArray.getJSONObject(0);

                            Gson gson = AppUtils.createGson();
                            ArrayList<SearchCategory> applicationCategory = gson.fromJson(mJobject.getString("value"), new TypeToken<ArrayList<SearchCategory>>() {
                            }.getType());

                            // The whole list is cached for openOptionSelector, and its first entry
                            // becomes the default, applied at root level.
                            if (applicationCategory != null && applicationCategory.size() > 0) {
                                GlobalData.getInstance().put("38", applicationCategory);
                                bindApplication(applicationCategory.get(0), true);
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogger.logException(SmartSearchSelectViewHolder.class.getSimpleName(), e);
                }

                // Also runs after a caught JSONException, so the spinner does not stay visible on
                // a malformed body.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {

                AppLogger.logException(SmartSearchSelectViewHolder.class.getSimpleName(), error);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The store and application rows both use request code 1111 and both date rows use 2222,
        // so the listener tells them apart by the viewType passed along.
        switch (viewType) {
            case SearchItemAdapter.TYPE_STORE: {
                openUnitSelector();
                break;
            }

            case SearchItemAdapter.TYPE_APPLICATION: {
                openOptionSelector();
                break;
            }

            case SearchItemAdapter.TYPE_FROM_DATE:
            case SearchItemAdapter.TYPE_TO_DATE: {
               openDatePicker();
               break;
            }
        }
    }


    /**
     * Sends a title and an empty STORE_LIST. The Intent is handed over only when a listener is
     * set; otherwise the click does nothing.
     */
    private void openUnitSelector() {
        Intent intent = new Intent(context, SelectEntityActivity.class);
        intent.putExtra("TITLE", context.getString(R.string.SELECT_UNIT));
        List<StoreDetails> storeDetailsList = new ArrayList<>(0);
        intent.putExtra("STORE_LIST", (ArrayList<?>) storeDetailsList);
        if (filterListener != null) {
            filterListener.launchForResult(viewType, 1111, intent);
        }
    }

    private void openOptionSelector() {

        GlobalData gData = GlobalData.getInstance();
        // Reads back the list cached by parseApplications under "38". When get returns null,
        // tapping the row does nothing.
        final ArrayList<SearchCategory> menuData = (ArrayList<SearchCategory>) gData.get("38", new TypeToken<ArrayList<SearchCategory>>() {
        }.getType());
        if (menuData != null) {
            Intent intent = new Intent(context, SelectEntityActivity.class);
            intent.putExtra("SEARCH_PARAMS", menuData);
            intent.putExtra("TITLE", context.getString(R.string.SELECT_OPT));
            if (filterListener != null) {
                filterListener.launchForResult(viewType, 1111, intent);
            }
        }
    }

    private void openDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date fDate = null, tDate = null;
        // Both parses share one try. A failed start date skips the end date. If only the end date
        // fails, FROM_DATE is set and TO_DATE is null.
        try {
            fDate = sdf.parse(criteria.getStartDate());
            tDate = sdf.parse(criteria.getEndDate());
        } catch (Exception e) {
            AppLogger.logException("", e);
        }
        Intent intent = new Intent(context, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        if (fDate != null) {
            bundle.putSerializable("FROM_DATE", fDate);
            bundle.putSerializable("TO_DATE", tDate);
        } else {
            // With no parsable start date, both extras default to the current time.
            bundle.putSerializable("FROM_DATE", new Date());
            bundle.putSerializable("TO_DATE", new Date());
        }
        intent.putExtras(bundle);

        if(filterListener != null) {
            filterListener.launchForResult(viewType, 2222, intent);
        }
    }

}
