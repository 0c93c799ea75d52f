/*
 * Shows a week's schedule alerts as a list grouped by staff group. onCreate inflates and binds the
 * layout, builds the header from the WEEK_START_DATE extra and starts loadAlertReports, which
 * requests all alerts asynchronously. A usable response goes to showAlertReports, which calls
 * groupAlertRows to rebuild alertRows and then switches between the list and the error text.
 * groupAlertRows joins each alert with associate, staff group and shift data read from
 * TempDataStore under fixed keys, so those entries must be present when the response arrives.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.adapter.AlertReportAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAlertsReportsActivity extends RSMSuperActivity {
    /**
     * Week start in yyyyMMdd form, taken from the launching intent's extras; it is used only to
     * build the header text.
     */
    private String weekStartDate;
    @Bind(R.id.alertReportsList)
    RecyclerView mAlertReportList;
    @Bind(R.id.alertReportsErrTV)
    TextView mAlertReportErr;
    @Bind(R.id.alertHeader)
    TextView mAlertHeader;
    @Bind(R.id.alertReportHdr)
    LinearLayout mAlertReportHdr;
    private static final String LOG_TAG = "$" +
            RSMAlertsReportsActivity.class.getSimpleName() + "$";
    /**
     * Flat list handed to AlertReportAdapter. Header maps carry isHeader true and staffGroupId;
     * alert maps carry isHeader false, schAdvList, alertData and, when a matching shift exists,
     * shiftData. groupAlertRows rebuilds it in place.
     */
    private List<Map<String, Object>> alertRows = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View alertReports = inflater.inflate(R.layout.alert_reports_fragment, null, false);
            setContentView(wrapWithZoom(alertReports));
            try {
                // Binding must follow setContentView, because the generated binder looks the views
                // up in the content that was just set.
                ButterKnife.bind(this);
                Bundle bundle = getIntent().getExtras();
                if (null != bundle) {
                    // Without the extra, weekStartDate stays null and the parse below throws into
                    // the inner catch, so neither the loader nor the request starts.
                    weekStartDate = bundle.getString("WEEK_START_DATE");
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // A value that cannot be parsed as yyyyMMdd makes parse throw a ParseException;
                // the inner catch logs it and the alerts are never loaded.
                Date activeParsedDate = simpleDateFormat.parse(weekStartDate);
                simpleDateFormat = new SimpleDateFormat(DateFormats.usDate6, Locale.getDefault());
                mAlertHeader.setText(getString(R.string.R_1000000000146) + " " + simpleDateFormat.format(activeParsedDate));
                // The waiting state begun here is ended later by the request callbacks, which call
                // dismissProgressDialog, or by hideLoader when the request cannot be built.
                showLoader();
                loadAlertReports();
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, e);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.backBtn)
    void onBackBtnClick() {
        finish();
    }

    @OnClick(R.id.btn_legend)
    void onLegendClick() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        LegendPopupFragment alertFragment = new LegendPopupFragment();
        alertFragment.show(fragmentTransaction, "dialog");
    }

    private void loadAlertReports() {

        try {
            // The Retrofit service is built afresh on every load, against the server URL
            // configured for this context.
            WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class,
                    UrlSettings.getServerUrl(RSMAlertsReportsActivity.this), RSMAlertsReportsActivity.this);
            // The request is scoped by the home unit id and the generated shift id stored in
            // TempDataStore; both are read when the call is made.
            Call<List<RSMAlertReportsData>> call = weekPlanApi.listAlertsAll(
                    TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID")
            );
            // enqueue returns at once, so onCreate finishes while the list is still loading.
            // Retrofit delivers the callbacks on the main thread, which lets them touch views
            // directly.
            call.enqueue(new Callback<List<RSMAlertReportsData>>() {
                @Override
                public void onResponse(Call<List<RSMAlertReportsData>> call, Response<List<RSMAlertReportsData>> response) {
                    // A false result from handleResponse means the body is to be used. A true
                    // result leaves the views as inflated and only ends the progress dialog.
                    if (!RemoteApi.handleResponse(RSMAlertsReportsActivity.this, response)) {
                        showAlertReports(response.body());
                    } else {
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<RSMAlertReportsData>> call, Throwable t) {
                    // A network failure is only logged as a warning; the error text view is not
                    // shown.
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            // Reached only when building the service or the call throws. The loader is hidden and
            // the error logged, and this is retried once if it throws again.
            try {
                hideLoader("");
                AppLogger.error(LOG_TAG, e);
            } catch (Exception ex) {
                hideLoader("");
                AppLogger.error(LOG_TAG, ex);
            }
        }

    }

    private void showAlertReports(List<RSMAlertReportsData> alertReportsList) {
        try {
            // An empty result skips grouping and goes to the error state in the final branch.
            if (!CommonUtils.isCollectionEmpty((Collection) alertReportsList)) {
                groupAlertRows(alertReportsList);
                dismissProgressDialog();
                // The column header row is shown only when the isTab boolean resource is true.
                if(!getResources().getBoolean(R.bool.isTab)){
                    mAlertReportHdr.setVisibility(View.GONE);
                }else {
                    mAlertReportHdr.setVisibility(View.VISIBLE);
                }
                mAlertReportErr.setVisibility(View.GONE);
                mAlertReportList.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                mAlertReportList.setLayoutManager(layoutManager);
                mAlertReportList.addItemDecoration(new ListDividerDecoration(RSMAlertsReportsActivity.this,
                        LinearLayoutManager.VERTICAL));
                // groupAlertRows can filter out every alert, so the list is shown only when at
                // least one row survived. Otherwise the screen takes the same error state as an
                // empty response.
                if (alertRows.size() > 0) {
                    AlertReportAdapter alertReportAdapter = new AlertReportAdapter(RSMAlertsReportsActivity.this, alertRows,false);
                    mAlertReportList.setAdapter(alertReportAdapter);
                } else {
                    dismissProgressDialog();
                    mAlertReportHdr.setVisibility(View.GONE);
                    mAlertReportList.setVisibility(View.GONE);
                    mAlertReportErr.setVisibility(View.VISIBLE);
                }
            } else {
                dismissProgressDialog();
                mAlertReportHdr.setVisibility(View.GONE);
                mAlertReportList.setVisibility(View.GONE);
                mAlertReportErr.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

    }

    /**
     * Sorts the alerts by staff group id and keeps an alert only if its personId is non-zero, the
     * person is in ASSOCIATE_MAP and its group is in STAFF_GROUP_MAP_WITH_DEPT. A header row goes
     * before each group's first kept alert. Example: sorted groups A, A, B, all kept, give header
     * A, alert, alert, header B, alert.
     */
    private void groupAlertRows(List<RSMAlertReportsData> alertRowsObj) {
        String group = "";
        boolean isSameGrp;
        // These three lookups sit outside the try, so an exception thrown here propagates to the
        // catch in showAlertReports instead of being logged locally.
        Map<Integer, RSMSchActiveUsersData> allAssociateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance()
                .getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                }.getType(), "ASSOCIATE_MAP");
        RSMScheduleContextData contextData = (RSMScheduleContextData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleContextData>() {
        }.getType(), "SCHEDULE_CONTEXT_DATA");
        Map<String, RSMStaffGroupData> staffWithDeptMap = (Map<String, RSMStaffGroupData>) TempDataStore.getInstance()
                .getObject(new TypeToken<Map<String, RSMStaffGroupData>>() {
                }.getType(), "STAFF_GROUP_MAP_WITH_DEPT");
        try {
            // The list is cleared first so that repeated calls replace its contents rather than
            // append to them.
            alertRows.clear();
            // Sorting reorders the response list in place. Grouping relies on equal ids being
            // adjacent, because a header is emitted only when an id differs from the last kept
            // one.
            Collections.sort(alertRowsObj, new StaffGroupComparator());
            for (int k = 0; k < alertRowsObj.size(); k++) {
                // group starts empty, so the first kept alert always gets a header unless its own
                // id is empty.
                isSameGrp = group.equals(alertRowsObj.get(k).getStaffGroupId());
                if (alertRowsObj.get(k).getPersonId() != 0) {
                    // If either map is null, containsKey throws and the catch below ends grouping,
                    // leaving the rows already added.
                    if (allAssociateMap.containsKey(alertRowsObj.get(k).getPersonId()) && staffWithDeptMap.containsKey(alertRowsObj.get(k).getStaffGroupId())) {
                        if (!isSameGrp) {
                            HashMap<String, Object> hourMap = new HashMap<>();
                            hourMap.put("isHeader", true);
                            hourMap.put("staffGroupId", alertRowsObj.get(k).getStaffGroupId());
                            // group changes only for kept alerts, so skipped alerts never trigger
                            // or suppress a header.
                            group = alertRowsObj.get(k).getStaffGroupId();
                            alertRows.add(hourMap);

                        }
                        HashMap<String, Object> alertMap = new HashMap<>();
                        alertMap.put("isHeader", false);
                        alertMap.put("schAdvList", allAssociateMap.get(alertRowsObj.get(k).getPersonId()));
                        // Scans every shift in the schedule for the same assignee and sequence
                        // number. If several match, the last one wins; if none match, the map gets
                        // no shiftData entry.
                        for (int i = 0; i < contextData.getSchBasicDetails().getmShiftsData().size(); i++) {
                            if (contextData.getSchBasicDetails().getmShiftsData().get(i).getAssignedTo() == alertRowsObj.get(k).getPersonId()
                                    && contextData.getSchBasicDetails().getmShiftsData().get(i).getShiftSeqNo() == alertRowsObj.get(k).getShiftSeqNo()) {
                                alertMap.put("shiftData", contextData.getSchBasicDetails().getmShiftsData().get(i));
                            }
                        }
                        alertMap.put("alertData", alertRowsObj.get(k));
                        alertRows.add(alertMap);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Orders alerts by the natural String order of their staff group ids. Both arguments must be
     * RSMAlertReportsData with non-null ids, or the cast or compareTo throws.
     */
    public class StaffGroupComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareStaffGroups((RSMAlertReportsData) obj1,
                    (RSMAlertReportsData) obj2);
        }

        public int compareStaffGroups(RSMAlertReportsData obj1, RSMAlertReportsData obj2) {
            return obj1.getStaffGroupId().compareTo(obj2.getStaffGroupId());
        }
    }
}
