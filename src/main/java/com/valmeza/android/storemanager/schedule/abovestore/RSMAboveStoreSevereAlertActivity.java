/*
 * Shows a list of severe alerts passed in through the starting intent, grouped under one header
 * row per unit id, inside a window that covers only part of the screen height. onCreate inflates
 * and binds the layout, sizes the window, reads the alert list from the extras and calls
 * handleAlertData. handleAlertData either shows an error text or calls buildAlertRows, which sorts
 * the alerts by unit id and flattens them into header and alert row maps for AlertReportAdapter.
 * The close button and touches outside the window both finish the activity.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.adapter.AlertReportAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UI Activity to show above store Severe alerts
 *
 */

public class RSMAboveStoreSevereAlertActivity extends RSMSuperActivity {

    private static final String logTag = "$" + RSMAboveStoreSevereAlertActivity.class.getSimpleName() + "$";

    /* UI controls bind to activity */
    @Bind(R.id.severe_alert_list)
    RecyclerView mSevereAlertList;

    @Bind(R.id.severeAlertErr)
    TextView mSevereAlertErr;

    @Bind(R.id.btnSevereAlertClose)
    ImageButton mSevereAlertClose;

    @Bind(R.id.severeAlertHdrTv)
    TextView mSevereAlertHdr;

    /**
     * Rows handed to AlertReportAdapter: header rows carry isHeader true and staffGroupId, alert
     * rows carry isHeader false and alertData. The adapter receives this same list instance, and
     * buildAlertRows clears and refills it.
     */
    private List<Map<String, Object>> alertRows = new ArrayList<>();

    /* Compares alerts by unit id */
    class AlertUnitComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByUnitId((RSMAlertReportsData) o1, (RSMAlertReportsData) o2);
        }

        public int compareByUnitId(RSMAlertReportsData a1, RSMAlertReportsData a2) {
            return a1.getUnitId().compareTo(a2.getUnitId());
        }
    }

    /* Internal data handling variables */
    List<RSMAlertReportsData> alertList;
    Map<String, List<RSMScheduleShiftsData>> shiftsByUnit;

    /**
     * Unit id of the last header row added, compared against each alert so a new header appears
     * only when the unit id changes.
     */
    private String currentUnitId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Always call ButterKnife.bind() after setContentView() to bind @injected views
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then passed through wrapWithZoom before becoming the content
        // view.
        View view = mInflater.inflate(R.layout.above_severe_alert_activity, null, false);
        setContentView(wrapWithZoom(view));

        WindowManager.LayoutParams params;

        // If binding or window sizing throws, the error is logged and onCreate returns early, so
        // the header text, extras and list are never set up.
        try {
            ButterKnife.bind(this);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenHeight = dm.heightPixels;
            params = getWindow().getAttributes();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Offsets the window vertically by half the screen height in pixels.
            params.y = screenHeight / 2;

            // this view should not take complete screen; note that activity will cover complete
            // screen and this view will cover only respective height hence rest of the space will
            // remain transparent. Below logic decides height based on orientation
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.height = (int) (screenHeight * .81);
            } else {
                params.height = (int) (screenHeight * .79);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            return;
        }

        try {
            // A touch outside the window's bounds finishes the activity, like the close button.
            this.setFinishOnTouchOutside(true);

            mSevereAlertHdr.setText(R.string.R_1000000002872);

            // read externally sent list of severe alerts
            Bundle extras = getIntent().getExtras();
            // Without extras alertList stays null and handleAlertData takes its empty branch
            // through CommonUtils.isCollectionEmpty.
            if (extras != null) {
                // Unchecked casts: if an extra holds another type, the exception is caught below
                // and logged, and handleAlertData is not reached.
                alertList = (List<RSMAlertReportsData>) extras.getSerializable("SEVERE_ALERT");
                shiftsByUnit = (Map<String, List<RSMScheduleShiftsData>>) extras.getSerializable("SCH_CORE_DATA");
            }

            // handle alert data loaded
            handleAlertData();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * To handle alert data loaded
     */
    private void handleAlertData() {

        // Only a non-empty alert list builds rows and swaps the error text for the list.
        if (!CommonUtils.isCollectionEmpty(alertList)) {

            buildAlertRows(alertList);

            mSevereAlertList.setVisibility(View.VISIBLE);
            mSevereAlertErr.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mSevereAlertList.setLayoutManager(layoutManager);
            // A divider decoration is added on every call; handleAlertData is called once, from
            // onCreate.
            mSevereAlertList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            AlertReportAdapter alertAdapter = new AlertReportAdapter(this, alertRows, true);
            mSevereAlertList.setAdapter(alertAdapter);
        } else {
            mSevereAlertErr.setVisibility(View.VISIBLE);
            mSevereAlertList.setVisibility(View.GONE);
        }
    }

    /**
     * Prepare alert list for recycler view
     */
    private void buildAlertRows(List<RSMAlertReportsData> alertList) {
        // Any exception stops the loop and is logged, leaving alertRows with the rows built so
        // far.
        try {
            // clean rows first
            alertRows.clear();

            // sort severe alerts by unitID
            Collections.sort(alertList, new AlertUnitComparator());

            for (int i = 0; i < alertList.size(); i++) {
                // Worked case: sorted unit ids A, A, B, all with non-zero person ids, give header
                // A, alert, alert, header B, alert, which is five rows. An alert with person id 0
                // is skipped entirely, and a unit whose alerts all have person id 0 gets no
                // header.
                boolean sameRole = currentUnitId.equals(alertList.get(i).getUnitId());
                if (alertList.get(i).getPersonId() != 0) {
                    if (!sameRole) {
                        Map<String, Object> hdrDataMap = new HashMap<>();
                        hdrDataMap.put("isHeader", true);
                        hdrDataMap.put("staffGroupId", alertList.get(i).getUnitId());
                        // currentUnitId advances only when a header is added, which keeps later
                        // alerts of the same unit under it.
                        currentUnitId = alertList.get(i).getUnitId();
                        alertRows.add(hdrDataMap);
                    }
                    Map<String, Object> alertDataMap = new HashMap<>();
                    alertDataMap.put("isHeader", false);
                    alertDataMap.put("alertData", alertList.get(i));
                    alertRows.add(alertDataMap);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /* UI events */
    @OnClick(R.id.btnSevereAlertClose)
    void onCloseClick() {
        // Ends the activity and closes the alert window.
        finish();
    }

}
