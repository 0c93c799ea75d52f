/*
 * Shows the weekly forecast audit trail for one unit as a scrolling list. onCreate inflates the
 * layout inside the zoom wrapper, binds the views, builds the ForecastApi client, reads unitId,
 * weekStartDate and profileId from the launching intent and then starts loadAuditData. The
 * asynchronous callback chooses between the list container and the error message. For a non-empty
 * result, displayAuditData formats the dates and setupAdapter hands the records to
 * AuditTrailAdapter. onDestroy releases the adapter and the other held references.
 */
package com.valmeza.android.storemanager.forecast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.api.ForecastApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.forecast.adapter.AuditTrailAdapter;
import com.valmeza.android.storemanager.forecast.model.RSMAuditTrailDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMDisplayForecastAuditData;
import com.valmeza.android.storemanager.forecast.model.RSMUnitForecastAuditData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAuditTrailReportActivity extends RSMSuperActivity
{
    /**
     * These four view fields are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.main_LL)
    LinearLayout main_LL;

    @Bind(R.id.error_msg_LL)
    LinearLayout error_msg_LL;

    @Bind(R.id.ib_close_button)
    ImageButton ib_close_button;

    @Bind(R.id.auditTrail_RV)
    RecyclerView auditTrail_RV;

    private static final String TAG = "$" + RSMAuditTrailReportActivity.class.getSimpleName() + "$";
    private ForecastApi service;
    private LinearLayoutManager layoutManager;
    /**
     * The request parameters come from the intent extras; getStringExtra gives null for a missing
     * extra, and that null is passed to the API call unchanged.
     */
    private String unitId;
    private String weekStartDate;
    private String profileId;
    /**
     * Replaced by the response body when a usable reply arrives; displayAuditData and setupAdapter
     * both read its unit forecast audit list.
     */
    private RSMAuditTrailDataModel auditTrailData;
    private AuditTrailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so the view can be passed through wrapWithZoom before it becomes
        // the content view; the lint warning about a null root is suppressed on this line.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.audit_trail_report_layout, null, false);
        setContentView(wrapWithZoom(view));
        // Must come after setContentView because binding finds the views in the content layout;
        // the RecyclerView setup below needs auditTrail_RV to be bound already.
        ButterKnife.bind(this);
        service = RemoteApi.createService(ForecastApi.class, UrlSettings.getServerUrl(this), this);
        Intent intent = getIntent();
        unitId = intent.getStringExtra("unitId");
        weekStartDate = intent.getStringExtra("weekStartDate");
        profileId = intent.getStringExtra("profileId");
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        auditTrail_RV.addItemDecoration(new ListDividerDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
        auditTrail_RV.setLayoutManager(layoutManager);
        // Runs last, so the service, the extras and the configured list all exist before the
        // request is sent.
        loadAuditData();
    }

    /**
     * Sends the request with enqueue, so it returns at once. On Android, Retrofit delivers the
     * callbacks on the main thread, which is why they can change view visibility directly.
     */
    private void loadAuditData()
    {
        // Resets the field to an empty model so it does not keep an earlier result while the
        // request is pending.
        auditTrailData = new RSMAuditTrailDataModel();
        try
        {

            service.getWeeklyAuditData(unitId, profileId, weekStartDate).enqueue(new retrofit2.Callback<RSMAuditTrailDataModel>()
            {
                @Override
                public void onResponse(@NonNull Call<RSMAuditTrailDataModel> call, @NonNull Response<RSMAuditTrailDataModel> response)
                {
                    // The body is used only when handleResponse returns false; when it returns
                    // true, the body is skipped and the loader is hidden.
                    if (!RemoteApi.handleResponse(RSMAuditTrailReportActivity.this, response))
                    {
                        auditTrailData = response.body();
                        // When isEmptyCollection reports no audit records, the list area is hidden
                        // and the error message is shown instead of an empty list.
                        if (UrlSettings.isEmptyCollection(auditTrailData.getUnitForecastAuditData()))
                        {
                            main_LL.setVisibility(View.GONE);
                            error_msg_LL.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            main_LL.setVisibility(View.VISIBLE);
                            error_msg_LL.setVisibility(View.GONE);
                            displayAuditData();
                        }
                    }
                    else
                    {
                        hideLoader("");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RSMAuditTrailDataModel> call, @NonNull Throwable t)
                {
                    // A network or conversion failure gives the same layout as an empty result,
                    // and the loader is hidden as well.
                    main_LL.setVisibility(View.GONE);
                    error_msg_LL.setVisibility(View.VISIBLE);
                    hideLoader("");
                }
            });
        }
        catch (Exception exception)
        {
            // Reached only for exceptions thrown while the call is built or enqueued; exceptions
            // inside the callbacks happen later and are not caught here.
            hideLoader("");
            AppLogger.error(TAG, exception);
        }
    }

    /**
     * Converts each record's adjustment date and audit time into display strings, then installs
     * the adapter. A ParseException on any record ends the loop and skips setupAdapter, so the
     * list is left without an adapter.
     */
    private void displayAuditData()
    {
        try
        {
            Calendar calendar = Calendar.getInstance();
            RSMDisplayForecastAuditData displayFAuditData = new RSMDisplayForecastAuditData();
            for (RSMUnitForecastAuditData rsmUnitForecastAuditData : auditTrailData.getUnitForecastAuditData())
            {
                // The adjustment date's toString() text is read as yyyyMMdd and then formatted
                // again with DateFormats.usDate2.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date adjustedDate = simpleDateFormat.parse(rsmUnitForecastAuditData.getAdjustmentDate().toString());
                simpleDateFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                displayFAuditData.setDisplayAdjustmentDate(simpleDateFormat.format(adjustedDate));
                // The audit time is taken as epoch milliseconds. A true DATE_TIME_FORMAT flag in
                // TempDataStore selects the 24-hour pattern; false or unset selects the 12-hour
                // one.
                calendar.setTimeInMillis(rsmUnitForecastAuditData.getAuditTime());
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
                {
                    simpleDateFormat = new SimpleDateFormat(DateFormats.ukDateTime24);
                }
                else
                {
                    simpleDateFormat = new SimpleDateFormat(DateFormats.ukDateTime12);
                }
                // String.replace removes every period in the formatted time, not just the first.
                displayFAuditData.setDisplayAuditTime(simpleDateFormat.format(calendar.getTime()).replace(".", ""));
            }
            setupAdapter();
        }
        catch (ParseException parseException)
        {
            AppLogger.error(TAG, parseException);
        }
    }

    /**
     * Gives the response's record list to AuditTrailAdapter; an exception from the constructor or
     * from setAdapter is logged rather than passed on.
     */
    private void setupAdapter()
    {
        try
        {
            adapter = new AuditTrailAdapter(auditTrailData.getUnitForecastAuditData());
            auditTrail_RV.setAdapter(adapter);
        }
        catch (Exception exception)
        {
            AppLogger.error(TAG, exception);
        }
    }

    /**
     * The view binder calls this for each debounced tap on the close button.
     */
    @OnClick(R.id.ib_close_button)
    void onCloseIconClick()
    {
        finish();
    }

    @Override
    @Nullable
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Detaching the adapter and clearing the held objects stops the list and the activity from
        // keeping the data and the API client alive after destruction.
        auditTrail_RV.setAdapter(null);
        auditTrailData = null;
        layoutManager = null;
        service = null;
        adapter = null;
    }
}
