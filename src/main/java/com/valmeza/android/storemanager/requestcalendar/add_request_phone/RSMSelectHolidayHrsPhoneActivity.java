/*
 * Reads the date range, the saved hours, the weekly cap and the editable flag from the intent
 * extras. It converts the two dates and hands everything to a HolidayHoursFragment placed in
 * tab_container. The editable flag decides the buttons: save and cancel when editable, back when
 * read-only. Save asks the fragment to validate and returns its hours only then, while cancel and
 * back both just finish.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMHoursDetails;
import com.valmeza.android.storemanager.requests.HolidayHoursFragment;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.List;

/**
 * Phone screen for a day-off request's holiday hours: the weeks from "startDate" to "endDate"
 * (shown as MM/dd/yyyy) in a {@link HolidayHoursFragment} grid, filled from "hoursData" and capped
 * by "WEEKLY_HOURS". Save checks the grid and returns the hours as "hoursData" with result code 1.
 */
public class RSMSelectHolidayHrsPhoneActivity extends RSMSuperActivity {

    private static final String logTag = "$" + RSMSelectHolidayHrsPhoneActivity.class.getSimpleName() + "$";

    private HolidayHoursFragment holidayHoursFragment;
    /**
     * False when there are no extras or "isEditable" is absent, so the screen opens read-only by
     * default.
     */
    private boolean editable;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Inflated without a parent because wrapWithZoom wraps it before it becomes the
            // content view.
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.schedule_operation_phone_activity, null, false);
            setContentView(wrapWithZoom(view));
            ((TextView) view.findViewById(R.id.tvTitle)).setText(getString(R.string.R_1000000001282));
            // The shared schedule layout has associate and timing rows that this screen does not
            // use.
            view.findViewById(R.id.associateNameTV).setVisibility(View.GONE);
            view.findViewById(R.id.tv_schedule_timing).setVisibility(View.GONE);

            Bundle extras = getIntent().getExtras();
            String startDate = null;
            String endDate = null;
            List<RSMHoursDetails> hours = null;
            // Stays 0 when the extra is missing, as getFloat also defaults to 0.
            float weeklyHours = 0f;
            if (extras != null) {
                startDate = extras.getString("startDate");
                endDate = extras.getString("endDate");
                // The cast checks only that the extra is a List; an element of another type would
                // fail later, where the fragment reads it.
                hours = (List<RSMHoursDetails>) extras.getSerializable("hoursData");
                weeklyHours = extras.getFloat("WEEKLY_HOURS");
                editable = extras.getBoolean("isEditable");
            }

            View saveBtn = view.findViewById(R.id.btn_save);
            View cancelBtn = view.findViewById(R.id.btn_cancel);
            View backBtn = view.findViewById(R.id.btn_back);
            saveBtn.setVisibility(editable ? View.VISIBLE : View.GONE);
            cancelBtn.setVisibility(editable ? View.VISIBLE : View.GONE);
            backBtn.setVisibility(editable ? View.GONE : View.VISIBLE);
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSaveClick();
                }
            });
            // One listener serves cancel and back; only one of the two is visible at a time.
            View.OnClickListener close = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
            cancelBtn.setOnClickListener(close);
            backBtn.setOnClickListener(close);

            // The grid reads its dates in ukDate1 form.
            holidayHoursFragment = HolidayHoursFragment.newInstance(getString(R.string.R_1000000001282));
            // Missing or blank dates reach the fragment as null.
            holidayHoursFragment.setDate(toGridDate(startDate), toGridDate(endDate));
            holidayHoursFragment.setHolidayHrsData(hours);
            holidayHoursFragment.setWeeklyContractedHrs(weeklyHours);
            holidayHoursFragment.setEditable(editable);
            // commitAllowingStateLoss lets the transaction run even after the activity state was
            // saved, at the price of the transaction being absent from that saved state; logTag is
            // the fragment's tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.tab_container, holidayHoursFragment, logTag)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Returns null for null or blank input; otherwise reformats from usDate3 to ukDate1 through
     * StringUtils.reformatDate.
     */
    private String toGridDate(String date) {
        if (StringUtils.isNullOrBlank(date)) {
            return null;
        }
        return StringUtils.reformatDate(date, DateFormats.usDate3, DateFormats.ukDate1, this);
    }

    private void onSaveClick() {
        try {
            // When the grid fails validation nothing is returned and the screen stays open for
            // corrections.
            if (holidayHoursFragment.validateHolidayData()) {
                Intent result = new Intent();
                // The list the fragment returns must be Serializable at runtime, or the cast
                // throws; the exception is logged and the screen stays open.
                result.putExtra("hoursData", (Serializable) holidayHoursFragment.getHolidayHrsData());
                // The result code is 1, not RESULT_OK (-1), so the caller must test for 1 to pick
                // up the hours.
                setResult(1, result);
                finish();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
