/*
 * Shows the timecard warnings that belong to one punch and lets the user give review reasons and
 * submit them. onCreateView reads the punch, timecard and associate from the arguments and sets up
 * either a tablet pair of scroll-synced lists or a single phone list. It then starts
 * WarningsLoadTask, which filters the timecard's warnings down to the punch's codes on a
 * background thread and installs adapters over the shared `warnings` list. On phones, choosing a
 * row opens a reason picker, and onActivityResult writes the returned warning back at
 * selectedWarningIndex. The review button turns the warnings that have a reason and are marked for
 * review into a JSON body and posts it through TimecardApi; the cancel button clears those reasons
 * and rebuilds the adapters.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.WarningDateAdapter;
import com.valmeza.android.storemanager.timecard.adapter.TimecardWarningsAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardReviewWarningdData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardReviewWarningsListData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardWarningsData;
import com.valmeza.android.storemanager.timecard.phone.RSMSelectReviewWarningReasonActivity;
import com.valmeza.android.storemanager.timecard.phone.adapter.TimecardWarningAdapter;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTimecardPunchWarningFragment extends PrintOptions implements TimecardWarningAdapter.OnWarningSelectedListener {

    private static final String TAG = "$" + RSMTimecardPunchWarningFragment.class.getSimpleName() + "$";

    /**
     * The one list the adapters are built from. `loadWarnings` fills it and
     * `onActivityResult` replaces entries in it by `selectedWarningIndex`.
     */
    private ArrayList<RSMTimecardWarningsData> warnings = new ArrayList<RSMTimecardWarningsData>();

    private RSMTimecardDetailsData timecardDetails;
    private RSMTimecardPunchData punchData;
    private RSMSchActiveUsersData associateDetails;
    private String weekStartDate = "";
    private LinearLayout progressBarLL;
    /**
     * Both ids are overwritten in onCreateView before the self-review check compares them.
     */
    private int loggedInPersonId = 0, associatePersonId = -1;
    private TextView emptyView;
    private Map<String, String> authorizationMap;
    /**
     * Set by the self-review check in onCreateView and passed into every adapter built afterwards.
     * It is false when the logged-in person is the associate and the TC_SELF_REVIEW_WARNINGS
     * authorization is not "Y".
     */
    private boolean reviewAllowed = false;
    TimecardApi apiService;
    @Bind(R.id.btn_review_warnings)
    Button btn_review_warnings;
    @Bind(R.id.btn_cancel_review_warnings)
    Button btn_cancel_review_warnings;
    @Bind(R.id.scroll_recycler_view)
    RecyclerView scroll_recycler_view;
    @Bind(R.id.fixed_recycler_view)
    RecyclerView fixed_recycler_view;
    @Bind(R.id.phone_recycler_view)
    RecyclerView phone_recycler_view;
    @Bind(R.id.mainLL)
    LinearLayout mainLL;
    @Bind(R.id.phoneListLL)
    LinearLayout phoneListLL;
    @Bind(R.id.tabListLL)
    LinearLayout tabListLL;
    @Bind(R.id.tv_selfReviewError)
    TextView tv_selfReviewError;

    /**
     * Position in `warnings` recorded when a phone row is chosen; onActivityResult replaces the
     * entry at this index, so it must still point into the list when the picker returns.
     */
    private int selectedWarningIndex;

    /**
     * Builds a new fragment and stores the punch, timecard, associate and week start in its
     * arguments, under the keys that onCreateView reads back. This is an instance method, so it
     * runs on an existing fragment and also sets three of the values on that caller.
     */
    public RSMTimecardPunchWarningFragment newInstance(String title, RSMTimecardPunchData punchData, RSMTimecardDetailsData timecardDetails,
                                                       RSMSchActiveUsersData associateDetails, String weekStartDate) {

        RSMTimecardPunchWarningFragment reviewWarningFragment = new RSMTimecardPunchWarningFragment();
        reviewWarningFragment.setLabel(title);
        Bundle args = new Bundle();
        this.punchData = punchData;
        this.timecardDetails = timecardDetails;
        this.associateDetails = associateDetails;
        args.putSerializable("PunchData", punchData);
        args.putSerializable("TimecardDetails", timecardDetails);
        args.putSerializable("AssociateDetails", associateDetails);
        // Kept as a string here and later parsed with Integer.parseInt in submitReviews; a
        // non-numeric value makes that parse throw, which submitReviews' catch logs, and no
        // request is sent.
        args.putString("weekStartDate", weekStartDate);
        reviewWarningFragment.setArguments(args);

        return reviewWarningFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.timecard_details_warnings_fragment, container, false);
        // The wrapped page is what this method returns, while the binding and view lookups below
        // still use the inner inflated view.
        View pageContent = wrapInZoomLayout(view);
        try {
            // Binding must happen before any @Bind field is used below. The whole setup sits in
            // one try, so an exception stops setup at that point and the partly built page is
            // still returned.
            ButterKnife.bind(this, view);
            Bundle args = getArguments();
            apiService = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            timecardDetails = (RSMTimecardDetailsData) args.getSerializable("TimecardDetails");
            punchData = (RSMTimecardPunchData) args.getSerializable("PunchData");
            associateDetails = (RSMSchActiveUsersData) args.getSerializable("AssociateDetails");
            // associateDetails is dereferenced directly, so a missing "AssociateDetails" argument
            // throws here and the rest of setup is skipped by the catch.
            associatePersonId = associateDetails.getPersonId();
            weekStartDate = args.getString("weekStartDate");
            progressBarLL = (LinearLayout) view.findViewById(R.id.progressBar_ll);
            emptyView = (TextView) view.findViewById(R.id.empty_view);
            fixed_recycler_view = (RecyclerView) view.findViewById(R.id.fixed_recycler_view);
            scroll_recycler_view = (RecyclerView) view.findViewById(R.id.scroll_recycler_view);
            LinearLayoutManager llmWarningDate = new LinearLayoutManager(getContext());
            llmWarningDate.setOrientation(LinearLayoutManager.VERTICAL);
            llmWarningDate.setSmoothScrollbarEnabled(true);
            fixed_recycler_view.setLayoutManager(llmWarningDate);
            fixed_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // A one-column GridLayoutManager lays the detail rows out like a vertical list.
            GridLayoutManager llmWarnings = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
            scroll_recycler_view.setLayoutManager(llmWarnings);
            scroll_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            LinearLayoutManager llmTimecardWarnings = new LinearLayoutManager(getActivity());
            phone_recycler_view.setLayoutManager(llmTimecardWarnings);
            phone_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // R.bool.isTab picks the layout variant: tablets use the two synced lists inside
            // tabListLL, and phones use the single phone_recycler_view. The same check in
            // showWarnings and onResetClick decides which adapters to build.
            if (getActivity().getResources().getBoolean(R.bool.isTab)) {
                phoneListLL.setVisibility(View.GONE);
                tabListLL.setVisibility(View.VISIBLE);
            } else {
                tabListLL.setVisibility(View.GONE);
                phoneListLL.setVisibility(View.VISIBLE);
            }

            // The load task only runs when the timecard has at least one warning; otherwise both
            // lists are hidden, the empty view is shown, and no adapter is ever set.
            if (timecardDetails != null && !StringUtils.isListEmpty(timecardDetails.getWarnings())) {
                new WarningsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                tabListLL.setVisibility(View.GONE);
                phoneListLL.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            loggedInPersonId = TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID");
            authorizationMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), ("CONTEXT_AUTHORIZATION_FN_MAP"));
            // authorizationMap is only consulted when the two ids match, because &&
            // short-circuits. Example: logged-in id 42 viewing associate 42 with the flag anything
            // but "Y" hides both buttons and shows the self-review message; viewing associate 57
            // shows the buttons whatever the flag. The load task was started above, but its
            // onPostExecute runs on the main thread after onCreateView returns, so the adapters
            // see the reviewAllowed set here.
            if ((loggedInPersonId == associatePersonId) && !"Y".equals(authorizationMap.get(getString(R.string.TC_SELF_REVIEW_WARNINGS)))) {
                btn_review_warnings.setVisibility(View.GONE);
                btn_cancel_review_warnings.setVisibility(View.GONE);
                reviewAllowed = false;
                tv_selfReviewError.setVisibility(View.VISIBLE);
            } else {
                btn_review_warnings.setVisibility(View.VISIBLE);
                btn_cancel_review_warnings.setVisibility(View.VISIBLE);
                tv_selfReviewError.setVisibility(View.GONE);
                reviewAllowed = true;
            }

            // Keep the fixed and scrolling lists in sync without feedback loops
            final RecyclerView.OnScrollListener[] scrollListener = new RecyclerView.OnScrollListener[2];
            // An array is used so each anonymous listener can refer to the other one. Example: the
            // user scrolls the detail list by dy=30; listener [0] removes [1] from the fixed list,
            // scrolls the fixed list by 30, then re-adds [1], so the fixed list never echoes the
            // 30 back.
            scrollListener[0] = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView dateWarningsContainer, int dx, int dy) {
                    super.onScrolled(dateWarningsContainer, dx, dy);
                    fixed_recycler_view.removeOnScrollListener(scrollListener[1]);
                    fixed_recycler_view.scrollBy(dx, dy);
                    fixed_recycler_view.addOnScrollListener(scrollListener[1]);
                }
            };

            scrollListener[1] = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView dateWarningsContainer, int dx, int dy) {
                    super.onScrolled(dateWarningsContainer, dx, dy);
                    scroll_recycler_view.removeOnScrollListener(scrollListener[0]);
                    scroll_recycler_view.scrollBy(dx, dy);
                    scroll_recycler_view.addOnScrollListener(scrollListener[0]);
                }
            };
            // Listener [1] goes on the fixed list and [0] on the scrolling list; each one drives
            // the opposite list.
            fixed_recycler_view.addOnScrollListener(scrollListener[1]);
            scroll_recycler_view.addOnScrollListener(scrollListener[0]);

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return pageContent;
    }


    /**
     * Raw AsyncTask that shows the progress bar, runs loadWarnings off the main thread, then
     * installs the adapters. It also acts as the phone adapter's selection listener and forwards
     * the chosen row to the reason picker. onResetClick creates a fresh instance only for that
     * listener role and never executes it.
     */
    public class WarningsLoadTask extends AsyncTask implements TimecardWarningAdapter.OnWarningSelectedListener {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBarLL.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The raw Object[] is cast to Void[]; onCreateView executes the task with new Void[0].
            return loadWarningsInBackground((Void[]) params);
        }

        protected ArrayList<RSMTimecardWarningsData> loadWarningsInBackground(Void... params) {
            return loadWarnings();
        }

        @Override
        protected void onPostExecute(Object result) {
            // The result is the list returned by loadWarnings, which is the fragment's own
            // `warnings`, so the adapters, onResetClick and onActivityResult all work on one list.
            showWarnings((ArrayList<RSMTimecardWarningsData>) result);
        }

        protected void showWarnings(ArrayList<RSMTimecardWarningsData> warnings) {
            super.onPostExecute(warnings);

            if (getActivity().getResources().getBoolean(R.bool.isTab)) {
                // Both tablet adapters are given the same list, so the date column and the detail
                // column have the same rows for the synced scrolling.
                scroll_recycler_view.setAdapter(new TimecardWarningsAdapter(context, warnings, associateDetails, timecardDetails, reviewAllowed));
                fixed_recycler_view.setAdapter(new WarningDateAdapter(context, warnings, associateDetails, timecardDetails));
            } else {
                phone_recycler_view.setAdapter(new TimecardWarningAdapter(warnings, associateDetails, timecardDetails, this, reviewAllowed));
            }
            progressBarLL.setVisibility(View.GONE);
        }

        @Override
        public void onWarningSelected(RSMTimecardWarningsData warning, int selectedIndex) {
            try {
                selectedWarningIndex = selectedIndex;
                Intent intent = new Intent(getActivity(), RSMSelectReviewWarningReasonActivity.class);
                intent.putExtra("warningData", warning);
                startActivityForResult(intent, 123);
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked; a RESULT_OK result replaces the warning at
        // selectedWarningIndex.
        if (resultCode == Activity.RESULT_OK) {
            RSMTimecardWarningsData warningData = new RSMTimecardWarningsData();
            Bundle bundle = data.getExtras();
            // When the result carries no "warningData" extra, the new empty warning created above
            // is what gets written into the list.
            if (bundle != null && bundle.containsKey("warningData")) {
                warningData = (RSMTimecardWarningsData) bundle.getSerializable("warningData");
            }
            warnings.set(selectedWarningIndex, warningData);
            // Only the phone list's adapter is notified; the phone adapter is the one that
            // launches the picker.
            phone_recycler_view.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The fragment's own implementation does nothing; the phone adapter receives a
     * WarningsLoadTask as its selection listener instead.
     */
    @Override
    public void onWarningSelected(RSMTimecardWarningsData warning, int selectedIndex) {

    }

    /**
     * Runs on the background thread. It refills the shared list, so a page view that the pager
     * creates again lists each warning once. The views are changed on the main thread.
     */
    private ArrayList<RSMTimecardWarningsData> loadWarnings() {
        warnings.clear();
        // If the punch has no warning codes, the empty view is shown and an empty list is
        // returned.
        if (punchData.getWarnings() != null && punchData.getWarnings().size() > 0) {
            // For each code on the punch, every timecard warning with the punch's shift date and
            // that code is added, so the result follows the punch's code order. Codes are compared
            // as strings through String.valueOf. Example: punch codes [12, 7] with timecard
            // warnings (date D, "7") and (D, "12") yield the "12" warning first, then the "7"
            // warning. A code listed twice on the punch adds its matches twice.
            for (Integer warningCode : punchData.getWarnings()) {
                for (RSMTimecardWarningsData warning : timecardDetails.getWarnings()) {
                    // Match warnings by shift date and error code
                    if (punchData.getShiftDate() == warning.getErrorDate() && String.valueOf(warningCode).equals(warning.getErrorCode())) {
                        warnings.add(warning);
                    }
                }
            }
            // The visibility changes are posted to the main thread because this method runs inside
            // doInBackground.
            emptyView.post(() -> {
                emptyView.setVisibility(View.GONE);
                mainLL.setVisibility(View.VISIBLE);
            });
        } else {
            emptyView.post(() -> {
                emptyView.setVisibility(View.VISIBLE);
                mainLL.setVisibility(View.GONE);
            });
        }
        return warnings;
    }

    /**
     * Clears the reason on every warning marked for review, then builds new adapters over the same
     * list so every row redraws. The phone adapter gets a new WarningsLoadTask that serves only as
     * its selection listener.
     */
    @OnClick(R.id.btn_cancel_review_warnings)
    void onResetClick() {
        try {
            for (RSMTimecardWarningsData warning : warnings) {
                if (warning.willBeReviewed()) {
                    warning.setReviewReason(null);
                }
            }
            if (getActivity().getResources().getBoolean(R.bool.isTab)) {
                scroll_recycler_view.setAdapter(new TimecardWarningsAdapter(context, warnings, associateDetails, timecardDetails, reviewAllowed));
                fixed_recycler_view.setAdapter(new WarningDateAdapter(context, warnings, associateDetails, timecardDetails));
            } else {
                phone_recycler_view.setAdapter(new TimecardWarningAdapter(warnings, associateDetails, timecardDetails, new WarningsLoadTask(), reviewAllowed));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Only warnings with a non-blank reason that are also marked for review are submitted; if none
     * qualify, a message dialog is shown and nothing is posted.
     */
    @OnClick(R.id.btn_review_warnings)
    void onReviewWarningClick() {
        try {

            ArrayList<RSMTimecardWarningsData> warningDatas = new ArrayList<>();
            for (RSMTimecardWarningsData warning : warnings) {
                if (!UrlSettings.isBlankString(warning.getReviewReason()) && warning.isWillBeReviewed()) {
                    warningDatas.add(warning);
                }
            }
            if (warningDatas.size() > 0) {
                RSMTimecardReviewWarningsListData reviewWarningsListData = new RSMTimecardReviewWarningsListData();

                ArrayList<RSMTimecardReviewWarningdData> warningDataList = new ArrayList<>();
                JsonArray warningDataArray = new JsonArray();
                for (int i = 0; i < warningDatas.size(); i++) {
                    JsonObject jsonObject = new JsonObject();

                    RSMTimecardReviewWarningdData warningData = new RSMTimecardReviewWarningdData();

                    // Blank text fields are sent as JSON null, except actionSetCode, which is sent
                    // as an empty string.
                    if (!UrlSettings.isBlankString(warningDatas.get(i).getActionSetCode())) {
                        jsonObject.addProperty("actionSetCode", warningDatas.get(i).getActionSetCode());
                    } else {
                        jsonObject.addProperty("actionSetCode", "");
                    }


                    jsonObject.addProperty("adjPunchId", warningDatas.get(i).getAdjPunchId());

                    if(!UrlSettings.isBlankString(warningDatas.get(i).getCategory())) {
                        jsonObject.addProperty("category", warningDatas.get(i).getCategory());
                    } else {
                        jsonObject.add("category", JsonNull.INSTANCE);
                    }

                    jsonObject.addProperty("errorCode", warningDatas.get(i).getErrorCode());

                    jsonObject.addProperty("errorDate", warningDatas.get(i).getErrorDate());

                    jsonObject.addProperty("errorTime", warningDatas.get(i).getErrorTime());

                    jsonObject.addProperty("errorType", warningDatas.get(i).getErrorType());

                    jsonObject.addProperty("genShiftId", warningDatas.get(i).getGenShiftId());

                    jsonObject.addProperty("iterationType", warningDatas.get(i).getIterationType());

                    jsonObject.addProperty("weekInd", warningDatas.get(i).getWeekInd());

                    jsonObject.addProperty("personId", warningDatas.get(i).getPersonId());

                    jsonObject.addProperty("seqNo", warningDatas.get(i).getSeqNo());

                    jsonObject.addProperty("shiftSeqNo", warningDatas.get(i).getShiftSeqNo());

                    jsonObject.addProperty("timecardId", warningDatas.get(i).getTimecardId());

                    if(!UrlSettings.isBlankString(warningDatas.get(i).getReviewReason())) {
                        jsonObject.addProperty("reviewReason", warningDatas.get(i).getReviewReason());
                    } else {
                        jsonObject.add("reviewReason", JsonNull.INSTANCE);
                    }
                    // Every submitted entry carries reviewStatus "R", whatever its current status
                    // is.
                    jsonObject.addProperty("reviewStatus", "R");

                    // reviewTime is sent only when it is greater than zero; zero or a negative
                    // value becomes JSON null.
                    if (warningDatas.get(i).getReviewTime() > 0) {
                        jsonObject.addProperty("reviewTime", warningDatas.get(i).getReviewTime());
                    } else {
                        jsonObject.add("reviewTime", JsonNull.INSTANCE);
                    }


                    if(!UrlSettings.isBlankString(warningDatas.get(i).getReviewerId())) {
                        jsonObject.addProperty("reviewerId", warningDatas.get(i).getReviewerId());
                    } else {
                        jsonObject.add("reviewerId", JsonNull.INSTANCE);
                    }

                    if(!UrlSettings.isBlankString(warningDatas.get(i).getReviewerName())) {
                        jsonObject.addProperty("reviewerName", warningDatas.get(i).getReviewerName());
                    } else {
                        jsonObject.add("reviewerName", JsonNull.INSTANCE);
                    }

                    if(!UrlSettings.isBlankString(warningDatas.get(i).getUnitId())) {
                        jsonObject.addProperty("unitId", warningDatas.get(i).getUnitId());
                    } else {
                        jsonObject.add("unitId", JsonNull.INSTANCE);
                    }


                    warningDataArray.add(jsonObject);
                    warningDataList.add(warningData);

                }

                // The body sent is {"warnings":[...]}, with one object for each qualifying
                // warning, in list order.
                JsonObject paramJsonObject = new JsonObject();
                paramJsonObject.add("warnings", warningDataArray);
                reviewWarningsListData.setWarnings(warningDataList);
                submitReviews(paramJsonObject);
            } else {
                showMessageDialog(getActivity().getResources().getString(R.string.R_1000000000162), getActivity().getResources().getString(R.string.R_1000000000642));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Posts the review body for the associate and week through TimecardApi and handles the reply
     * asynchronously. On a response that RemoteApi.handleResponse does not handle, it extracts a
     * message from the body and posts it on EventBus when it is non-blank. On a network failure it
     * finishes the host activity and posts a failure event.
     */
    private void submitReviews(JsonObject reviewObject) {
        try {
            notifyActivityAttached(getActivity());

            // Integer.parseInt runs before enqueue, so a non-numeric weekStartDate throws here, is
            // only logged by the outer catch, and no request is made.
            Call<JsonObject> call = apiService.reviewWarnings(associateDetails.getPersonId(), Integer.parseInt(weekStartDate), RequestBody.create(MediaType.parse("application/json"), reviewObject.toString()));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        // resetActivityTitle("") runs both here and in the catch, so the title is
                        // restored even when message handling throws.
                        resetActivityTitle("");
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        // The host activity is finished before the failure event is posted, so the
                        // message reaches EventBus subscribers rather than this screen.
                        getActivity().finish();
                        AppLogger.warn(TAG, t.getMessage());
                        clearActivityTitle();
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
}
