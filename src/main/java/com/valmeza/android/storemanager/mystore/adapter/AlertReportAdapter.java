/*
 * Feeds a RecyclerView from a list of maps, where each map's "isHeader" flag picks either a
 * staff-group header row or an alert row. The constructor reads a group id to name map from the
 * shared TempDataStore under "STAFF_GROUP_MAP". Header rows show the name for their
 * "staffGroupId", or the raw id when no name is found. Alert rows take a user, a shift and an
 * alert record from the keys "schAdvList", "shiftData" and "alertData", and turn the alert's level
 * and severity codes into icons. RecyclerView calls getItemViewType, then createAlertViewHolder,
 * then bindAlertViewHolder, and all three share the type numbers 0 for header and 1 for alert.
 */
package com.valmeza.android.storemanager.mystore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.mystore.model.RSMScheduleAlertsData;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unused")
public class AlertReportAdapter extends RecyclerView.Adapter<AlertReportAdapter.AlertViewHolder> {

    /**
     * The class name wrapped in dollar signs, used as the AppLogger tag when binding a row throws.
     */
    private static final String logTag = "$"+AlertReportAdapter.class.getSimpleName()+"$";
    /**
     * Rows in display order. Each map must hold a Boolean under "isHeader", because
     * getItemViewType unboxes that value directly.
     */
    private List<Map<String, Object>> items;
    private Context context;
    /**
     * Maps a group id, in its string form, to a display name; only header rows read it.
     */
    private Map<String, String> staffGroupNames;
    private boolean showHeaders = false;

    public AlertReportAdapter(Context context, List<Map<String, Object>> items,
                              boolean showHeaders) {
        this.context = context;
        this.items = items;
        this.showHeaders = showHeaders;
        TempDataStore tempDataStore = TempDataStore.getInstance();
        // TypeToken keeps the full Map<String, String> type, which a plain class literal would
        // erase, and passes it to TempDataStore.getObject.
        Type listType = new TypeToken<Map<String, String>>() {}.getType();
        staffGroupNames = (Map<String, String>) tempDataStore.getObject(listType, "STAFF_GROUP_MAP");
    }

    @Override
    public void onBindViewHolder(AlertViewHolder holder, int position) {
        this.bindAlertViewHolder(holder, position);
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlertViewHolder(parent, viewType);
    }

    /**
     * Type 0 inflates the header layout and type 1 the alert item layout. Both go through the same
     * AlertViewHolder constructor, so any field whose id is missing from the inflated layout stays
     * null.
     */
    public AlertViewHolder createAlertViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.severe_alert_header, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.alert_report_list_item, parent, false);
                break;
        }
        return new AlertViewHolder(itemView);
    }


    @Override
    public int getItemViewType(int position) {
        // Rows default to 1, the alert row, and a true "isHeader" makes them 0; for example
        // {isHeader=false, ...} yields 1.
        int type = 1;
        boolean header = (boolean) items.get(position).get("isHeader");
        if(header) {
            type = 0;
        } else if ((boolean) items.get(position).get("isHeader")) {
            type = 2;
        }
        return type;
    }

    public void bindAlertViewHolder(AlertViewHolder holder, int position) {
        try{
            final int viewType = getItemViewType(position);
            Map<String, Object> object = items.get(position);
            // Turning off recycling keeps this holder out of the recycle pool, so visibility
            // changes made below for one row are not carried into another.
            holder.setIsRecyclable(false);
            switch(viewType) {
                case 0:
                    // The id is looked up by its String.valueOf form, so a numeric id 12 matches
                    // the key "12".
                    String strGroupName = staffGroupNames.get(String.valueOf(object.get("staffGroupId")));
                    if(!CommonUtils.isNullOrBlank(strGroupName)) {
                        holder.headerText.setText(strGroupName);
                    } else {
                        holder.headerText.setText(String.valueOf(object.get("staffGroupId")));
                    }
                    break;
                case 1:
                    RSMSchActiveUsersData userData = (RSMSchActiveUsersData) object.get("schAdvList");
                    RSMScheduleAlertsData.RSMScheduleAlertShiftData scheduleAlertShiftData = (RSMScheduleAlertsData.RSMScheduleAlertShiftData) object.get("shiftData");
                    RSMAlertReportsData alertReportsData = (RSMAlertReportsData) object.get("alertData");
                    // With no user, the whole associate block (name, date and shift) is hidden.
                    // With a user it is shown, and the name is set only when it is not blank.
                    if(userData != null) {
                        if(!CommonUtils.isNullOrBlank(userData.getDisplayName()))
                            holder.associateName.setText(userData.getDisplayName());
                        if(scheduleAlertShiftData != null) {
                            // The shift date is an eight-digit yyyyMMdd integer. It is parsed to a
                            // Date, reformatted with DateFormats.usDate6, and given a trailing
                            // comma.
                            Date orderShiftdate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(scheduleAlertShiftData.getShiftDate()));
                            holder.alertDate.setText(new SimpleDateFormat(DateFormats.usDate6, Locale.getDefault()).format(orderShiftdate).concat(","));
                            // The end time is the start plus the duration in the same units, so a
                            // start of 540 with a duration of 480 passes 540 and 1020 to
                            // CommonUtils.formatTimeRange.
                            holder.shiftText.setText(CommonUtils.formatTimeRange(scheduleAlertShiftData.getShiftTime().intValue(), scheduleAlertShiftData.getShiftTime().intValue() + scheduleAlertShiftData.getDuration().intValue(), context));
                        }
                        holder.detailsLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.detailsLayout.setVisibility(View.GONE);
                    }
                    holder.messageText.setText(alertReportsData.getErrorDescription());
                    // Level "W" shows the rsm_weekly_alert drawable. Any other level hides both
                    // level icons, and levelIcon2 is hidden in either branch.
                    if ("W".equals(alertReportsData.getAlertLevel())) {
                        holder.levelIcon.setVisibility(View.VISIBLE);
                        holder.levelIcon.setBackgroundResource(R.drawable.rsm_weekly_alert);
                        holder.levelIcon2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.levelIcon2.setVisibility(View.INVISIBLE);
                        holder.levelIcon.setVisibility(View.INVISIBLE);
                    }
                    // typeIcon2 is hidden first, then the severity code picks typeIcon's
                    // background: W warning, F info, S red, E yellow. An unknown code hides
                    // typeIcon and removes typeIcon2 from the layout.
                    holder.typeIcon2.setVisibility(View.INVISIBLE);
                    if ("W".equals(alertReportsData.getAlertSeverity())) {
                        holder.typeIcon.setBackgroundResource(R.drawable.rsm_warning_alert);
                    } else if ("F".equals(alertReportsData.getAlertSeverity())) {
                        holder.typeIcon.setBackgroundResource(R.drawable.rsm_alert_info);
                    } else if ("S".equals(alertReportsData.getAlertSeverity())) {
                        holder.typeIcon.setBackgroundResource(R.drawable.rsm_alert_red);
                    } else if ("E".equals(alertReportsData.getAlertSeverity())) {
                        holder.typeIcon.setBackgroundResource(R.drawable.rsm_alert_yellow);
                    } else {
                        holder.typeIcon2.setVisibility(View.GONE);
                        holder.typeIcon.setVisibility(View.INVISIBLE);
                    }
                    break;

            }
        } catch(Exception e) {
            // Any failure while binding, such as a shift date that will not parse or a map value
            // of the wrong type, is logged and leaves the row partly filled.
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds lookups for both row layouts at once. Each field is found by id in whichever layout
     * was inflated, so the fields belonging to the other layout stay null.
     */
    class AlertViewHolder extends RecyclerView.ViewHolder {

        TextView headerText;
        TextView deptHeader;
        ImageView typeIcon, typeIcon2;
        TextView associateName, alertDate, shiftText, messageText;
        RelativeLayout messageLayout, detailsLayout;
        ImageView levelIcon, levelIcon2;

        public AlertViewHolder(View itemView) {
            super(itemView);
            deptHeader = (TextView) itemView.findViewById(R.id.timecardPayrollDeptHdr);
            associateName = (TextView) itemView.findViewById(R.id.alertReportAssociateName);
            alertDate = (TextView) itemView.findViewById(R.id.apyAlertDate);
            shiftText = (TextView) itemView.findViewById(R.id.payAlertShift);
            typeIcon = (ImageView) itemView.findViewById(R.id.payAlertType);
            messageText = (TextView) itemView.findViewById(R.id.payAlertMessage);
            levelIcon = (ImageView) itemView.findViewById(R.id.payAlertLevel);
            headerText = (TextView) itemView.findViewById(R.id.alert_header);
            messageLayout = (RelativeLayout) itemView.findViewById(R.id.alertMsgRL);
            detailsLayout = (RelativeLayout) itemView.findViewById(R.id.associateDetailsRL);
            typeIcon2 = (ImageView) itemView.findViewById(R.id.payAlertType1);
            levelIcon2 = (ImageView) itemView.findViewById(R.id.payAlertLevel1);
        }
    }
}
