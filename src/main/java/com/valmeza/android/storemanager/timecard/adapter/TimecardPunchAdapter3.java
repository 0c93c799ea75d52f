/*
 * Shows a week's timecard punches in a RecyclerView, one row per punch plus entries flagged as
 * footer that carry totals. The constructor loads the reason, activity-code and department lookup
 * maps from TempDataStore and takes unit names from the caller. bindPunch then uses these maps to
 * turn codes into labels. getItemViewType sends each list entry to the row or footer layout
 * through createTimecardHolder, and bindPunch fills the matching views. When the timecard is
 * editable, tapping a row opens RSMTimecardEditDetailsTabActivity with that punch and the
 * associate, timecard and week context in the intent extras.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardEditDetailsTabActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This is a basic Adapter for RecyclerView which instantiates
 * TimecardViewHolder instances.
 */
public class TimecardPunchAdapter3 extends RecyclerView.Adapter {

    private static final String LOG_TAG = "$" + TimecardPunchAdapter3.class.getSimpleName() + "$";

    /**
     * The caller's list is stored by reference. Entries with isFooter() true render as totals rows
     * and the rest as punch rows, and getItemCount counts both.
     */
    private List<RSMTimecardPunchData> punches;
    private RSMSchActiveUsersData associateDetails;
    private RSMTimecardDetailsData timecardDetails;
    private Context context;
    /**
     * Reads schedule and actual times, which are stored as numbers whose digits follow
     * yyyyMMddHHmmss. It uses a fixed English locale rather than the device default.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * minuteFormat reads a duration in minutes as a time of day, and timeFormat prints that time
     * as HH:mm for the total-hours column.
     */
    private SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
    /**
     * The click listener rebuilds both of these on every row tap, and they are only read inside
     * onClick.
     */
    private Intent intent;
    private Bundle extras;
    private String weekStartDate = "";
    /**
     * These lookup maps turn codes into display text: reason, activity and department come from
     * TempDataStore, and unitIds comes from the caller. Any of them stays null if the constructor
     * fails before reaching it, and bindPunch's catches then log the resulting errors.
     */
    private Map<String, String> reasonDescriptions;
    private Map<String, RSMActivityCodeModel> activityCodes;
    private HashMap<String, String> departments;
    private Map<String, String> unitIds;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createTimecardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createTimecardHolder is the only place holders are made.
        bindPunch((TimecardViewHolder)holder, position);
    }

    /**
     * TimecardPunchAdapter3 constructor
     * @param context - current component context
     * @param punches List of timecard punch objects
     */
    public TimecardPunchAdapter3(Context context, List<RSMTimecardPunchData> punches, RSMSchActiveUsersData associateDetails, RSMTimecardDetailsData timecardDetails, String weekStartDate, Map<String, String> unitIds) {
        // Any exception while loading the lookup maps is only logged, so the adapter is still
        // built with whichever fields were set before the failure.
        try {
            this.context = context;
            this.punches = punches;
            this.associateDetails = associateDetails;
            this.weekStartDate = weekStartDate;
            this.timecardDetails = timecardDetails;
            // An anonymous TypeToken subclass captures the generic map type, which is passed to
            // the store together with the key so the stored value comes back as a typed map.
            Type typeResponse = new TypeToken<Map<String, String>>() {
            }.getType();
            this.reasonDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(typeResponse, "PUNCH_REASON_CODE_DESC");

            Type respone = new TypeToken<Map<String, RSMActivityCodeModel>>() {
            }.getType();
            this.activityCodes = (Map<String, RSMActivityCodeModel>) TempDataStore.getInstance().getObject(respone, "ACTIVITY_CODE_DESC");
            Type departmentsresponse = new TypeToken<HashMap<String, String>>() {}.getType();
            this.departments = (HashMap<String, String>) TempDataStore.getInstance().getObject(departmentsresponse, "DEPT_MAP");
            this.unitIds = unitIds;

        } catch(Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * ViewHolder factory method: type 0 is a punch row, type 1 the footer
     */
    public TimecardViewHolder createTimecardHolder(ViewGroup parent, int viewType) {
        // This stays null for any viewType other than 0 or 1, but getItemViewType only ever
        // returns those two.
        View timecardView = null;
        switch(viewType) {
            case 0:
                timecardView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_detail_scroll_layout, parent, false);
                break;
            case 1:
                timecardView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_detail_footer_layout, parent, false);
                break;
        }
        return new TimecardViewHolder(timecardView);
    }

    /**
     * Returns list item type
     */
    @Override
    public int getItemViewType(int position) {
        // The type comes from the data: a footer entry gives 1, and every other entry gives 0.
        RSMTimecardPunchData punch = punches.get(position);
        return punch.isFooter() ? 1 : 0;
    }

    /**
     * Method to populate ViewHolder fields
     */
    public void bindPunch(TimecardViewHolder timecardViewHolder, int position) {
        try {
            RSMTimecardPunchData punch = punches.get(position);
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    try {
                        // The count badges are always hidden in punch rows.
                        timecardViewHolder.alertCountText.setVisibility(View.GONE);
                        timecardViewHolder.warningCountText.setVisibility(View.GONE);
                        timecardViewHolder.typeIcon.setImageResource(getShiftIconRes(punch.getTransactionType()));
                        timecardViewHolder.typeIcon.setContentDescription(String.valueOf(punch.getTransactionType()));
                    } catch(Exception e) {
                        // Any failure while resolving the icon leaves the type icon empty.
                        timecardViewHolder.typeIcon.setImageDrawable(null);
                    }
                    try {
                        // The alert icon is visible whenever the punch has audit records;
                        // otherwise it is INVISIBLE and still occupies its space.
                        if (!CommonUtils.isListEmpty(punch.getAudits())) {
                            timecardViewHolder.alertIcon.setVisibility(View.VISIBLE);
                        } else {
                            timecardViewHolder.alertIcon.setVisibility(View.INVISIBLE);
                        }
                        // The warning icon only gets an image when warnings exist and the review
                        // status is set: R gives green, N gives red, and O or any other value
                        // gives no image.
                        if (!CommonUtils.isNullOrBlank(punch.getWarningReviewStatus()) && punch.getWarnings() != null) {
                            switch (punch.getWarningReviewStatus()) {
                                case "R":
                                    timecardViewHolder.warningIcon.setImageResource(R.drawable.rsm_alert_green);
                                    break;
                                case "N":
                                    timecardViewHolder.warningIcon.setImageResource(R.drawable.rsm_alert_red);
                                    break;
                                case "O":
                                    timecardViewHolder.warningIcon.setImageDrawable(null);
                                    break;
                                default:
                                    timecardViewHolder.warningIcon.setImageDrawable(null);
                                    break;
                            }
                        } else {
                            timecardViewHolder.warningIcon.setImageDrawable(null);
                        }

                        // A schedule time of zero or less counts as no schedule and leaves the
                        // text blank.
                        if (CommonUtils.isNullOrBlank(String.valueOf(punch.getScheduleTime())) || punch.getScheduleTime() <= 0) {
                            timecardViewHolder.scheduleText.setText("");
                        } else {
                            try {
                                // For a value ending in 143000, the text is 14:30 when
                                // DATE_TIME_FORMAT is true, or 02:30 PM in an English locale
                                // otherwise. Any periods the locale puts in the AM/PM marker are
                                // removed.
                                Date date = dateFormat.parse(String.valueOf(String.valueOf(punch.getScheduleTime())));
                                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                                    timecardViewHolder.scheduleText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
                                } else {
                                    timecardViewHolder.scheduleText.setText(new SimpleDateFormat("hh:mm a",Locale.getDefault()).format(date).replace(".", ""));
                                }
                            } catch (ParseException e) {
                                AppLogger.error(LOG_TAG, e);
                                timecardViewHolder.scheduleText.setText("");
                            }
                        }

                        // This is reset first, so a row whose actual time is missing or fails to
                        // parse shows no next-day marker.
                        timecardViewHolder.nextDayIcon.setVisibility(View.INVISIBLE);
                        if (CommonUtils.isNullOrBlank(String.valueOf(punch.getActualTime())) || punch.getActualTime() <= 0) {
                            timecardViewHolder.actualText.setText("");
                            timecardViewHolder.nextDayIcon.setVisibility(View.INVISIBLE);
                        } else {
                            try {
                                Date date = dateFormat.parse(String.valueOf(String.valueOf(punch.getActualTime())));
                                // The date part of the actual time is formatted as yyyyMMdd digits
                                // and turned into an integer, which is then compared with the
                                // punch's shift date below.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                String datestring = sdf.format(date);
                                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                                    timecardViewHolder.actualText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
                                } else {
                                    timecardViewHolder.actualText.setText(new SimpleDateFormat("hh:mm a",Locale.getDefault()).format(date).replace(".", ""));
                                }
                                Integer actualDate = Integer.valueOf(datestring);
                                // The punch falls on a later day than the shift
                                if (actualDate != punch.getShiftDate()) {
                                    timecardViewHolder.nextDayIcon.setVisibility(View.VISIBLE);
                                } else {
                                    timecardViewHolder.nextDayIcon.setVisibility(View.INVISIBLE);
                                }
                            } catch (Exception e) {
                                AppLogger.error(LOG_TAG, e);
                                timecardViewHolder.actualText.setText("");
                            }
                        }
                        // A missed punch gets a white box with a 1px red border around its actual
                        // time; other rows have their background cleared.
                        if (punch.isMissedPunch()) {
                            GradientDrawable rect = new GradientDrawable();
                            rect.setColor(ContextCompat.getColor(context, R.color.rsm_white_color));
                            rect.setCornerRadius(1);
                            rect.setStroke(1, Color.RED);
                            timecardViewHolder.actualText.setBackground(rect);
                        } else {
                            timecardViewHolder.actualText.setBackground(null);
                        }

                        // The duration is treated as minutes. SimpleDateFormat is lenient by
                        // default, so 90 rolls over to 1 hour 30 minutes and timeFormat shows
                        // 01:30, while 45 shows 00:45.
                        if (punch.getDuration() > 0) {
                            try {
                                timecardViewHolder.totalHoursText.setText(timeFormat.format(minuteFormat.parse(String.valueOf(punch.getDuration()))));
                            } catch (ParseException e) {
                                AppLogger.error(LOG_TAG, e);
                                timecardViewHolder.totalHoursText.setText("");
                            }
                        } else {
                            timecardViewHolder.totalHoursText.setText("");
                        }
                        // The location needs a non-blank unit id that is also a key in unitIds;
                        // otherwise it shows a dash. formatUnitLabel combines the id with its unit
                        // name.
                        if (!CommonUtils.isNullOrBlank(punch.getUnitId()) && unitIds.containsKey(punch.getUnitId())) {
                            timecardViewHolder.locationText.setText(CommonUtils.formatUnitLabel(punch.getUnitId(), unitIds.get(punch.getUnitId())));
                        } else {
                            timecardViewHolder.locationText.setText("-");
                        }
                        if (!CommonUtils.isNullOrBlank(punch.getDeptId())) {
                            // An id with no entry in DEPT_MAP passes null to setText, which a
                            // TextView shows as empty text.
                            timecardViewHolder.departmentText.setText(departments.get(punch.getDeptId()));
                        } else {
                            timecardViewHolder.departmentText.setText("-");
                        }
                        if (!CommonUtils.isNullOrBlank(punch.getActivityCode()) && activityCodes.get(punch.getActivityCode()) != null) {
                            // A code with no entry in activityCodes is shown as "-", like a
                            // missing code.
                            timecardViewHolder.activityText.setText(activityCodes.get(punch.getActivityCode()).getDescription());
                        } else {
                            timecardViewHolder.activityText.setText("-");
                        }
                        if (!CommonUtils.isNullOrBlank(punch.getReasonCode())) {
                            // As with departments, a reason code missing from the map shows as
                            // empty text rather than a dash.
                            timecardViewHolder.reasonText.setText(reasonDescriptions.get(punch.getReasonCode()));
                        } else {
                            timecardViewHolder.reasonText.setText("-");
                        }
                    } catch(Exception e) {
                        AppLogger.error(LOG_TAG, e);
                        // Returning here also skips the click listener and the setIsRecyclable
                        // call below for this row.
                        return;
                    }
                    break;
                case 1:
                    try {
                        // Footer rows show the three totals through formatSignedDuration. If any
                        // of these calls throws, the catch blanks all three, including any already
                        // set.
                        timecardViewHolder.actualHoursFooter.setText(CommonUtils.formatSignedDuration(punch.getTotalActualHours()));
                        timecardViewHolder.scheduleHoursFooter.setText(CommonUtils.formatSignedDuration(punch.getTotalScheduleHours()));
                        timecardViewHolder.totalHoursFooter.setText(CommonUtils.formatSignedDuration(punch.getTotalHours()));
                    } catch(Exception e) {
                        timecardViewHolder.actualHoursFooter.setText("");
                        timecardViewHolder.scheduleHoursFooter.setText("");
                        timecardViewHolder.totalHoursFooter.setText("");
                        AppLogger.error(LOG_TAG, e);
                    }
                    break;
            }
            // detailLayout is null when the inflated layout has no view with that id. The listener
            // is only attached when IS_TIMECARD_EDITABLE is true.
            if (timecardViewHolder.detailLayout != null) {
                boolean isTimecardEditable = TempDataStore.getInstance().getBoolean("IS_TIMECARD_EDITABLE");
                if (isTimecardEditable) {
                    timecardViewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // punch is captured from this bind call, so each row opens its own
                            // punch.
                            intent = new Intent(context, RSMTimecardEditDetailsTabActivity.class);

                            extras = new Bundle();

                            extras.putSerializable("PunchData", punch);
                            extras.putSerializable("AssociateDetails", associateDetails);
                            extras.putSerializable("TimecardDetails", timecardDetails);
                            extras.putString("weekStartDate", weekStartDate);
                            // The unit map is sent as its toString() text rather than as a map
                            // object.
                            extras.putString("UNIT_ID_MAP", unitIds.toString());
                            intent.putExtras(extras);
                            context.startActivity(intent);
                        }
                    });
                }
            }
            // Marks the holder as not recyclable, so RecyclerView keeps this row's views for its
            // own position instead of reusing them elsewhere.
            timecardViewHolder.setIsRecyclable(false);
        } catch(Exception e) {
            // Any other failure is logged, and the row keeps whatever was bound up to that point.
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        // Footer entries are counted too, because they are stored in the same list.
        return punches.size();
    }

    /**
     * One holder class serves both layouts. findViewById returns null for any id the inflated
     * layout lacks. bindPunch only touches the row fields for type 0 and the footer fields for
     * type 1, and it null-checks detailLayout.
     */
    class TimecardViewHolder extends RecyclerView.ViewHolder {
        private TextView scheduleHoursFooter;
        private TextView actualHoursFooter;
        private TextView totalHoursFooter;

        private TextView scheduleText;
        private TextView actualText;
        private TextView totalHoursText;
        private TextView locationText;
        private TextView departmentText;
        private TextView reasonText;
        private TextView activityText;
        private ImageView typeIcon;
        private ImageView alertIcon;
        private ImageView warningIcon;
        private TextView alertCountText;
        private TextView warningCountText;
        LinearLayout detailLayout;
        private ImageView nextDayIcon;

        TimecardViewHolder(View itemView) {
            super(itemView);
            scheduleHoursFooter = (TextView)itemView.findViewById(R.id.tv_scheduleFooter);
            actualHoursFooter = (TextView)itemView.findViewById(R.id.tv_actualFooter);
            totalHoursFooter = (TextView)itemView.findViewById(R.id.tv_total_hrsFooter);

            scheduleText = (TextView)itemView.findViewById(R.id.tv_schedule);
            actualText = (TextView)itemView.findViewById(R.id.tv_actual);
            totalHoursText = (TextView)itemView.findViewById(R.id.tv_total_hrs);
            locationText = (TextView)itemView.findViewById(R.id.tv_location);
            departmentText = (TextView)itemView.findViewById(R.id.tv_department);
            reasonText = (TextView)itemView.findViewById(R.id.tv_reason);
            activityText = (TextView)itemView.findViewById(R.id.tv_activity);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            alertIcon = (ImageView) itemView.findViewById(R.id.iv_a);
            warningIcon = (ImageView) itemView.findViewById(R.id.iv_w);
            alertCountText =  (TextView) itemView.findViewById(R.id.tv_a);
            warningCountText =  (TextView) itemView.findViewById(R.id.tv_w);
            detailLayout = itemView.findViewById(R.id.timecard_detail_ll);
            nextDayIcon = (ImageView) itemView.findViewById(R.id.isNextday);
        }
    }

    /**
     * Maps a transaction type to its drawable: 1 and 2 are shift start and end, 3 and 4 meal, 5
     * and 6 break, 9 labour transfer and 10 on schedule. Any other code, such as 7 or 8, returns
     * 0, which is not a drawable id.
     */
    private int getShiftIconRes(int transType) throws Exception{
        int id = 0;
        switch(transType) {
            case 1:
                id = R.drawable.rsm_shift_start;
                break;
            case 2:
                id = R.drawable.rsm_shift_end;
                break;
            case 3:
                id = R.drawable.rsm_meal_start;
                break;
            case 4:
                id = R.drawable.rsm_meal_end;
                break;
            case 5:
                id = R.drawable.rsm_break_start;
                break;
            case 6:
                id = R.drawable.rsm_break_end;
                break;
            case 9:
                id = R.drawable.rsm_labour_transfer;
                break;
            case 10:
                id = R.drawable.rsm_on_schedule;
                break;
        }
        return id;
    }

}
