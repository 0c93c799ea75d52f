/*
 * Shows the warnings on one associate's timecard and lets a manager attach review reasons and
 * submit them. onCreateView reads the timecard and the associate from TempDataStore. It then
 * decides from the logged-in person and an authorization flag whether review is allowed, and fills
 * either a two-column tablet layout kept in scroll sync or a phone list with sticky date headers.
 * On the phone, tapping a warning opens the reason picker, and onActivityResult writes the
 * returned warning back at the remembered position. The review button turns warnings that carry a
 * reason into JSON and posts them through TimecardApi, while the cancel button rebuilds the lists
 * with reasons cleared.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StickyHeaderDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.WarningDateAdapter;
import com.valmeza.android.storemanager.timecard.adapter.TimecardWarningsAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardReviewWarningdData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardReviewWarningsListData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardWarningsData;
import com.valmeza.android.storemanager.timecard.phone.RSMSelectReviewWarningReasonActivity;
import com.valmeza.android.storemanager.timecard.phone.adapter.TimecardWarningAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the phone adapter's selection listener, so row taps arrive in onWarningSelected.
 */
public class RSMTimecardWarningsFragment extends PrintOptions implements TimecardWarningAdapter.OnWarningSelectedListener {

    /**
     * Index in warnings of the warning handed to the reason picker; onActivityResult replaces the
     * entry at this index, so it must still match the list when the result comes back.
     */
    private int warningPosition;
    private TimecardApi warningsApi;
    private RSMSchActiveUsersData selectedAssociate;
    /**
     * Comes from the fragment arguments; submitReview parses it with Integer.parseInt, so it must
     * be a plain number string.
     */
    private String weekStartDate = "";
    /**
     * Static, so it is shared by every instance: it starts at 20dp and is overwritten from
     * rsm_list_header_height each time a view is created, and the phone sticky headers use it as
     * their height.
     */
    public static int listHeaderHeight = CommonUtils.dpToPx(20);
    @Bind(R.id.fixed_recycler_view)
    RecyclerView fixed_recycler_view;
    @Bind(R.id.scroll_recycler_view)
    RecyclerView scroll_recycler_view;
    @Bind(R.id.btn_review_warnings)
    Button btn_review_warnings;
    @Bind(R.id.btn_cancel_review_warnings)
    Button btn_cancel_review_warnings;
    @Bind(R.id.phoneListLL)
    LinearLayout phoneListLL;
    @Bind(R.id.phone_recycler_view)
    RecyclerView phone_recycler_view;
    @Bind(R.id.tabListLL)
    LinearLayout tabListLL;
    @Bind(R.id.tv_selfReviewError)
    TextView tv_selfReviewError;
    /**
     * Working list shown by the adapters; it is built from the timecard's warnings, may be
     * date-filtered on phones, and is replaced by onResetClick.
     */
    private List<RSMTimecardWarningsData> warnings;
    RSMTimecardDetailsData timecardDetails;
    private static final String logTag = "$" + RSMTimecardWarningsFragment.class.getSimpleName() + "$";
    /**
     * Result of the self-review check in onCreateView, passed to each warnings adapter when it is
     * created.
     */
    private boolean reviewAllowed=false;
    LinearLayout progressBarLayout;

    /**
     * Builds a fragment carrying the label and a Bundle with weekStartDate, which onCreateView
     * reads back under the same key.
     */
    public RSMTimecardWarningsFragment newInstance(final String title, final String weekStartDate) {
        final RSMTimecardWarningsFragment fragment = new RSMTimecardWarningsFragment();

        fragment.setLabel(title);

        final Bundle args = new Bundle();
        args.putString("weekStartDate", weekStartDate);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The inflated view is bound and configured below, but the zoom wrapper around it is what
        // the method returns.
        final View view = inflater.inflate(R.layout.timecard_details_warnings_fragment, container, false);
        final View zoomableView = wrapInZoomLayout(view);

        // Any exception during setup is logged and the wrapper is still returned, so a failure
        // leaves a partly configured screen instead of a crash.
        try {
            // Binding must come before the visibility calls below, which use the bound buttons and
            // text view.
            ButterKnife.bind(this, view);

            listHeaderHeight = (int) getResources().getDimension(R.dimen.rsm_list_header_height);
            weekStartDate = getArguments().getString("weekStartDate");
            warningsApi = RemoteApi.createService(TimecardApi.class,
                    UrlSettings.getServerUrl(getActivity()), getActivity());

            // Both objects are read from TempDataStore under fixed keys; selectedAssociate is
            // dereferenced at once, so a missing associate ends setup in the catch block.
            timecardDetails = (RSMTimecardDetailsData) TempDataStore.getInstance().getObject(new TypeToken<RSMTimecardDetailsData>() {
            }.getType(), "TIMECARD_DETAILS_DATA");
            selectedAssociate = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "SELECTED_ASSOCIATE");

                // Example: a manager who opens their own timecard without a "Y" for the
                // self-review function sees the error text and no buttons, while opening anyone
                // else's timecard shows both buttons.
                int selectedPersonId = selectedAssociate.getPersonId();
                int loggedInPersonId = TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID");
                Map<String, String> contextAuthorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
                // Self review is only possible when the user holds the matching authorization
                if (loggedInPersonId == selectedPersonId && !"Y".equals(contextAuthorizationMap.get(getString(R.string.TC_SELF_REVIEW_WARNINGS)))) {
                    btn_review_warnings.setVisibility(View.GONE);
                    btn_cancel_review_warnings.setVisibility(View.GONE);
                    reviewAllowed=false;
                    tv_selfReviewError.setVisibility(View.VISIBLE);

                } else {
                    btn_review_warnings.setVisibility(View.VISIBLE);
                    btn_cancel_review_warnings.setVisibility(View.VISIBLE);
                    tv_selfReviewError.setVisibility(View.GONE);
                    reviewAllowed=true;
                }

            progressBarLayout = (LinearLayout) view.findViewById(R.id.progressBar_ll);

            TextView emptyTV = view.findViewById(R.id.empty_view);
            fixed_recycler_view = view.findViewById(R.id.fixed_recycler_view);
            scroll_recycler_view = view.findViewById(R.id.scroll_recycler_view);

            // The fixed column uses a plain vertical list and the scrolling column a one-column
            // grid; both scroll vertically, so the pixel offsets mirrored below line up.
            LinearLayoutManager fixedRecyclerViewLayoutManager = new LinearLayoutManager(getContext());
            fixedRecyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            fixedRecyclerViewLayoutManager.setSmoothScrollbarEnabled(true);
            fixed_recycler_view.setLayoutManager(fixedRecyclerViewLayoutManager);
            fixed_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));

            GridLayoutManager scrollRecyclerViewLayoutManager = new GridLayoutManager(getContext(),
                    1, RecyclerView.VERTICAL, false);
            scroll_recycler_view.setLayoutManager(scrollRecyclerViewLayoutManager);
            scroll_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

            phone_recycler_view.setLayoutManager(linearLayoutManager);
            // The isTab resource flag chooses which container is visible, and only the matching
            // recycler views get adapters below.
            boolean isTab = getActivity().getResources().getBoolean(R.bool.isTab);
            if (isTab) {
                phoneListLL.setVisibility(View.GONE);
                tabListLL.setVisibility(View.VISIBLE);
            } else {

                tabListLL.setVisibility(View.GONE);
                phoneListLL.setVisibility(View.VISIBLE);
            }
            // A null timecard or an empty warnings list skips straight to the empty view.
            if (timecardDetails != null && !CommonUtils.isListEmpty(timecardDetails.getWarnings())) {

                warnings = new ArrayList<>(timecardDetails.getWarnings());
                progressBarLayout.setVisibility(View.VISIBLE);

                if (isTab) {

                    // Both tablet adapters get the same warnings list, so row n in the date column
                    // and row n in the warning column describe the same warning.
                    scroll_recycler_view.setAdapter(new TimecardWarningsAdapter(context, warnings, selectedAssociate, timecardDetails, reviewAllowed));
                    fixed_recycler_view.setAdapter(new WarningDateAdapter(context, warnings, selectedAssociate, timecardDetails));

                } else {
                    // Phones follow the date bar: unless "all" is selected (the default when the
                    // key is absent), only warnings for SELECTED_DATE are kept.
                    boolean isWarningsAllShow = TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED", true);

                    if (!isWarningsAllShow) {
                        warnings = filterWarningsByDate(warnings);
                    }
                    if (!CommonUtils.isCollectionEmpty(warnings)) {
                        phone_recycler_view.addItemDecoration(new ListDividerDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL));
                        // The sticky headers read the same list as the adapter, so header
                        // positions match the rows.
                        phone_recycler_view.addItemDecoration(new StickyHeaderDecoration(listHeaderHeight, true, createHeaderCallback(warnings)));
                        phone_recycler_view.setAdapter(new TimecardWarningAdapter(warnings, selectedAssociate, timecardDetails, this, reviewAllowed));
                    } else {
                        tabListLL.setVisibility(View.GONE);
                        phoneListLL.setVisibility(View.GONE);
                        emptyTV.setVisibility(View.VISIBLE);
                        // The empty message depends on whether the whole week or a single date was
                        // selected.
                        if (TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED")) {
                            emptyTV.setText(getResources().getString(R.string.R_1000000001221));
                        } else {
                            emptyTV.setText(getResources().getString(R.string.R_1000000001222));
                        }
                    }

                }
                progressBarLayout.setVisibility(View.GONE);
            } else {
                tabListLL.setVisibility(View.GONE);
                phoneListLL.setVisibility(View.GONE);
                emptyTV.setVisibility(View.VISIBLE);
                if (TempDataStore.getInstance().getBoolean("DATE_BAR_ALL_SELECTED")) {
                    emptyTV.setText(getResources().getString(R.string.R_1000000001221));
                } else {
                    emptyTV.setText(getResources().getString(R.string.R_1000000001222));
                }
            }
            // Keep the fixed and the scrolling list in sync; each listener detaches the other while mirroring
            RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];
            scrollListeners[0] = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Removing the partner's listener before scrollBy keeps the mirrored scroll
                    // from firing back into this list, which would bounce the offset between the
                    // two lists; the listener is re-added right after.
                    fixed_recycler_view.removeOnScrollListener(scrollListeners[1]);
                    fixed_recycler_view.scrollBy(dx, dy);
                    fixed_recycler_view.addOnScrollListener(scrollListeners[1]);
                }
            };

            scrollListeners[1] = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    scroll_recycler_view.removeOnScrollListener(scrollListeners[0]);
                    scroll_recycler_view.scrollBy(dx, dy);
                    scroll_recycler_view.addOnScrollListener(scrollListeners[0]);

                }
            };

            // Each list gets the listener that moves the other one: scrolling the warning column
            // by dy = 40 scrolls the date column by 40 too, and the reverse.
            fixed_recycler_view.addOnScrollListener(scrollListeners[1]);
            scroll_recycler_view.addOnScrollListener(scrollListeners[0]);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return zoomableView;
    }
    /**
     * Compares each warning's errorDate, as text, with the stored SELECTED_DATE string; a missing
     * selection matches nothing and yields an empty list, which onCreateView shows as the empty
     * view.
     */
    private List<RSMTimecardWarningsData> filterWarningsByDate(List<RSMTimecardWarningsData> warningsList) {
        String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
        List<RSMTimecardWarningsData> filteredWarningsList = new ArrayList<>();
        for (RSMTimecardWarningsData warning : warningsList) {
            if (String.valueOf(warning.getErrorDate()).equals(selectedDate)) {
                filteredWarningsList.add(warning);
            }
        }
        return filteredWarningsList;
    }

    /**
     * The callback keeps a reference to the given list, so headers follow that list's order and
     * contents.
     */
    private StickyHeaderDecoration.HeaderAdapter createHeaderCallback(List<RSMTimecardWarningsData> warningsList) {
        return new StickyHeaderDecoration.HeaderAdapter() {
            @Override
            public boolean isHeaderPosition(int position) {
                // A header starts each run of equal error dates, so dates A, A, B give headers at
                // positions 0 and 2; a list that isn't grouped by date would repeat a date's
                // header.
                return position == 0 || warningsList.get(position).getErrorDate() != warningsList.get(position - 1).getErrorDate();
            }

            @Override
            public CharSequence getHeaderText(int position) {
                return String.valueOf(warningsList.get(position).getErrorDate());
            }

            @Override
            public void bindHeader(View view, int position) {
                try {
                    final TextView headerTextView = view.findViewById(R.id.textViewHeader);
                    RSMTimecardWarningsData rsmTimecardWarningsData = warningsList.get(position);

                    // Error dates are yyyyMMdd numbers; they are parsed as text and reformatted
                    // with the weekday, day and month pattern in the device locale.
                    SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    SimpleDateFormat formattedDateFormat = new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault());

                    Date dateStart = currentDateFormat.parse(String.valueOf(rsmTimecardWarningsData.getErrorDate()));

                    String formattedDate = formattedDateFormat.format(dateStart);

                    headerTextView.setText(formattedDate);

                } catch (ParseException e) {
                    // A date that does not parse is logged, and the header keeps whatever text it
                    // already had.
                    AppLogger.error(logTag, e);
                }
            }

            @Override
            public int getHeaderLayoutId() {
                // Uses the open-shift list header layout, which must contain textViewHeader for
                // bindHeader.
                return R.layout.rsm_openshift_list_header;
            }
        };
    }

    /**
     * Only the result code is checked. If the returned extras lack warningData, a freshly
     * constructed warning replaces the entry. In either case REVIEW_WARNING_REASON_CHANGED is set
     * and the phone list is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        if (responseCode == Activity.RESULT_OK) {
            RSMTimecardWarningsData warningsData = new RSMTimecardWarningsData();
            Bundle bundle = data.getExtras();
            if ((bundle != null) && (bundle.containsKey("warningData"))) {

                warningsData = (RSMTimecardWarningsData) bundle.getSerializable("warningData");


            }
            TempDataStore.getInstance().putBoolean("REVIEW_WARNING_REASON_CHANGED", true);
            warnings.set(warningPosition, warningsData);
            phone_recycler_view.getAdapter().notifyDataSetChanged();

        }
    }
    /**
     * The position is stored before launching, so onActivityResult knows which entry to replace.
     * The warning travels to the reason picker under the same warningData key that the result is
     * read from.
     */
    @Override
    public void onWarningSelected(RSMTimecardWarningsData warning, int position) {
        try {
            warningPosition = position;
            Intent intent = new Intent(this.getActivity(), RSMSelectReviewWarningReasonActivity.class);
            intent.putExtra("warningData", warning);
            this.startActivityForResult(intent, 123);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Rebuilds warnings from the timecard's list; the copy holds the same warning objects, so
     * clearing a reason here also clears it in timecardDetails. Only warnings flagged
     * willBeReviewed lose their reason, fresh adapters replace the old ones, and on phones the
     * date filter is not reapplied.
     */
    @OnClick(R.id.btn_cancel_review_warnings)
    void onResetClick() {
        try {
            warnings = new ArrayList<>(timecardDetails.getWarnings());
            for (RSMTimecardWarningsData warning : warnings) {
                if (warning.willBeReviewed()) {
                    warning.setReviewReason(null);
                }
            }

            if (this.getActivity().getResources().getBoolean(R.bool.isTab)) {

                scroll_recycler_view.setAdapter(new TimecardWarningsAdapter(context, warnings, selectedAssociate, timecardDetails, reviewAllowed));
                fixed_recycler_view.setAdapter(new WarningDateAdapter(context, warnings, selectedAssociate, timecardDetails));

            } else {

                phone_recycler_view.setAdapter(new TimecardWarningAdapter(warnings, selectedAssociate, timecardDetails, this, reviewAllowed));

            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Only warnings that have a non-blank reason and the will-be-reviewed flag are sent; if there
     * are none, a message dialog is shown and nothing is submitted.
     */
    @OnClick(R.id.btn_review_warnings)
    void onReviewWarningClick() {
        try {
            List<RSMTimecardWarningsData> warningsDataList = new ArrayList<>();
            for (RSMTimecardWarningsData warning : warnings) {
                if (!CommonUtils.isNullOrBlank(warning.getReviewReason()) && warning.isWillBeReviewed()) {
                    warningsDataList.add(warning);
                }
            }
            if (warningsDataList.size() > 0) {


                RSMTimecardReviewWarningsListData reviewData = new RSMTimecardReviewWarningsListData();
                ArrayList<RSMTimecardReviewWarningdData> warningList = new ArrayList<>();
                JsonArray warningJsonArray = new JsonArray();
                // Each selected warning becomes one JSON object. Blank optional strings are sent
                // as JSON null, except actionSetCode, which is sent as an empty string.
                for (int j = 0; j < warningsDataList.size(); j++) {
                    JsonObject warningJsonObject = new JsonObject();
                    RSMTimecardReviewWarningdData warningItem = new RSMTimecardReviewWarningdData();
                    if (!CommonUtils.isNullOrBlank(warningsDataList.get(j).getActionSetCode())) {
                        warningJsonObject.addProperty("actionSetCode", warningsDataList.get(j).getActionSetCode());
                    } else {
                        warningJsonObject.addProperty("actionSetCode", "");
                    }
                    warningJsonObject.addProperty("adjPunchId", warningsDataList.get(j).getAdjPunchId());
                    if (!CommonUtils.isNullOrBlank(warningsDataList.get(j).getCategory())) {
                        warningJsonObject.addProperty("category", warningsDataList.get(j).getCategory());
                    } else {
                        warningJsonObject.add("category", JsonNull.INSTANCE);
                    }
                    warningJsonObject.addProperty("errorCode", warningsDataList.get(j).getErrorCode());
                    warningJsonObject.addProperty("errorDate", warningsDataList.get(j).getErrorDate());
                    warningJsonObject.addProperty("errorTime", warningsDataList.get(j).getErrorTime());
                    warningJsonObject.addProperty("errorType", warningsDataList.get(j).getErrorType());
                    warningJsonObject.addProperty("genShiftId", warningsDataList.get(j).getGenShiftId());
                    warningJsonObject.addProperty("iterationType", warningsDataList.get(j).getIterationType());
                    warningJsonObject.addProperty("weekInd", warningsDataList.get(j).getWeekInd());
                    warningJsonObject.addProperty("personId", warningsDataList.get(j).getPersonId());
                    warningJsonObject.addProperty("seqNo", warningsDataList.get(j).getSeqNo());
                    warningJsonObject.addProperty("shiftSeqNo", warningsDataList.get(j).getShiftSeqNo());
                    warningJsonObject.addProperty("timecardId", warningsDataList.get(j).getTimecardId());
                    if (!CommonUtils.isNullOrBlank(warningsDataList.get(j).getReviewReason())) {
                        warningJsonObject.addProperty("reviewReason", warningsDataList.get(j).getReviewReason());
                    } else {
                        warningJsonObject.add("reviewReason", JsonNull.INSTANCE);
                    }
                    // Every submitted warning is marked with review status "R", whatever its
                    // current status.
                    warningJsonObject.addProperty("reviewStatus", "R");
                    // A review time of zero or less is sent as null rather than as a number.
                    if (warningsDataList.get(j).getReviewTime() > 0) {
                        warningJsonObject.addProperty("reviewTime", warningsDataList.get(j).getReviewTime());
                    } else {
                        warningJsonObject.add("reviewTime", JsonNull.INSTANCE);
                    }
                    if (!UrlSettings.isBlankString(warningsDataList.get(j).getReviewerId())) {
                        warningJsonObject.addProperty("reviewerId", warningsDataList.get(j).getReviewerId());
                    } else {
                        warningJsonObject.add("reviewerId", JsonNull.INSTANCE);
                    }
                    if (!CommonUtils.isNullOrBlank(warningsDataList.get(j).getReviewerName())) {
                        warningJsonObject.addProperty("reviewerName", warningsDataList.get(j).getReviewerName());
                    } else {
                        warningJsonObject.add("reviewerName", JsonNull.INSTANCE);
                    }
                    if (!CommonUtils.isNullOrBlank(warningsDataList.get(j).getUnitId())) {
                        warningJsonObject.addProperty("unitId", warningsDataList.get(j).getUnitId());
                    } else {
                        warningJsonObject.add("unitId", JsonNull.INSTANCE);
                    }
                    warningJsonArray.add(warningJsonObject);
                    warningList.add(warningItem);
                }
                // The request body is an object with a single warnings array, for example
                // {"warnings":[{...},{...}]} for two selected warnings.
                JsonObject warningJsonRoot = new JsonObject();
                warningJsonRoot.add("warnings", warningJsonArray);
                reviewData.setWarnings(warningList);

                submitReview(warningJsonRoot);
            } else {
                showMessageDialog(getActivity().getResources().getString(R.string.R_1000000000162)
                        , getActivity().getResources().getString(R.string.R_1000000000642));
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Posts the JSON asynchronously for the selected associate and week. A non-numeric
     * weekStartDate throws before the call is made and lands in the catch, which resets the title
     * and logs.
     */
    private void submitReview(JsonObject warningJsonRoot) {
        try {
            notifyActivityAttached(getActivity());

            Call<JsonObject> call = warningsApi.reviewWarnings(selectedAssociate.getPersonId(),
                    Integer.parseInt(weekStartDate),
                    RequestBody.create(MediaType.parse("application/json"), warningJsonRoot.toString()));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When handleResponse returns false, the body is searched for a server
                        // message, and a non-blank one is broadcast through EventBus. The title is
                        // reset on both the normal and the exception path.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {

                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        resetActivityTitle("");
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, e);
                    }
                }

                // A network failure finishes the host activity, clears its title and posts a
                // generic failure message.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        AppLogger.warn(logTag, t.getMessage());
                        getActivity().finish();
                        clearActivityTitle();
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));

                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }
}
