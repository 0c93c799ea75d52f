/*
 * Lists schedule alerts as rows. Each row shows a unit name, the error description followed by
 * grouped alert time ranges, and the alert day. The constructor reads a role map and a department
 * map from TempDataStore. onCreateViewHolder and onBindViewHolder delegate to inflateViewHolder
 * and bindViewHolder. Any exception while binding a row is logged, and that row keeps whatever
 * text was already set on it.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMSchSunAdapter;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMScheduleAlertAdapter extends RecyclerView.Adapter {
    private static final String TAG = "$" + RSMSchSunAdapter.class.getSimpleName() + "$";
    private List<RSMAlertReportsData> alerts;
    private Context context;
    /**
     * Maps a staff group id to a role name; bindViewHolder checks it before the department map.
     */
    private Map<String, String> userRoleMap;
    private Map<String, String> deptMap;

    public RSMScheduleAlertAdapter(Context context, List<RSMAlertReportsData> alertsList) {

        // A failure while reading the maps is only printed. The adapter is still built, with
        // whichever maps were assigned before the failure.
        try {
            this.context = context;
            this.alerts = alertsList;

            this.userRoleMap = (Map<String, String>) TempDataStore.getInstance().
                    getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "USER_ROLE_MAPPING");
            deptMap = (Map<String, String>) TempDataStore.getInstance().
                    getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "DEPT_MAP");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from inflateViewHolder, which is the only creator
        // used here.
        this.bindViewHolder((RSMViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    public RSMViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.schedule_alert_list_item, viewGroup, false);
        return new RSMViewHolder(v);
    }

    public void bindViewHolder(RSMViewHolder holder, int position) {

        try {
            RSMAlertReportsData alertdata = alerts.get(position);
            // The unit name is chosen in priority order: the alert's second argument for error
            // "E0062", then the role map, then the department map, then the stored home unit name.
            if (!CommonUtils.isNullOrBlank(alertdata.getAlertArgument2()) && !CommonUtils.isNullOrBlank(alertdata.getErrId()) && alertdata.getErrId().equals("E0062")) {
                holder.mSchAlertName.setText(alertdata.getAlertArgument2());
            } else if(userRoleMap.containsKey(alertdata.getStaffGroupId())){
                holder.mSchAlertName.setText(userRoleMap.get(alertdata.getStaffGroupId()));
            } else if (deptMap.containsKey(alertdata.getStaffGroupId())) {
                holder.mSchAlertName.setText(deptMap.get(alertdata.getStaffGroupId()));
            } else {
                holder.mSchAlertName.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
            }
            List<Integer> alertTimesList = alertdata.getAlertTimingsInMins();
            String alertTimings = buildAlertTimesText(alertTimesList);
            // The description and the parenthesised time ranges are joined with no separator.
            holder.mSchAlertDesc.setText(alertdata.getErrorDescription() + alertTimings);
            if (!CommonUtils.isNullOrBlank(alertdata.getAlertDay())) {
                // The alert day is parsed as an eight-digit year-month-day string and reformatted
                // with DateFormats.weekdayDayMonth. A parse failure falls into the catch below and
                // is logged.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date newDate = format.parse(alertdata.getAlertDay());
                format = new SimpleDateFormat(DateFormats.weekdayDayMonth, Locale.getDefault());
                String date = format.format(newDate);
                holder.mScheduleAlertTextDay.setText(date);
            } else {
                holder.mScheduleAlertTextDay.setText("");
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }
    }

    // Joins alert minutes that lie within 15 minutes of each other into "start - end" ranges.
    private String buildAlertTimesText(List<Integer> alertTimes) {
        StringBuilder alertsDescBuilder = new StringBuilder();
        // A null or empty list skips the loop, so the method returns "()".
        if (!CommonUtils.isCollectionEmpty(alertTimes)) {
            if (alertTimes.size() == 0) {
                return "";
            }
            int lastStart = alertTimes.get(0);
            int lastEnd = lastStart;
            // Example: minutes [600, 615, 630, 720]. Gaps of 15 extend the range to 630; the
            // 90-minute gap then closes the range 600 to 645 and starts a new one at 720, which
            // ends at 735.
            for (int i = 1; i < alertTimes.size(); i++) {
                int currentStart = alertTimes.get(i);
                // A gap of exactly 15 still continues the current range; only a larger gap closes
                // it.
                if (currentStart - lastEnd > 15) {
                    alertsDescBuilder.append(CommonUtils.formatClockTime(lastStart,context));
                    alertsDescBuilder.append(" - ");
                    // Each range ends 15 minutes after its last alert minute.
                    alertsDescBuilder.append(CommonUtils.formatClockTime(lastEnd+15,context));
                    alertsDescBuilder.append(", ");
                    lastStart = alertTimes.get(i);
                }
                lastEnd = alertTimes.get(i);
            }
            // The last open range is written after the loop, because the loop only writes a range
            // when a gap closes it.
            alertsDescBuilder.append(CommonUtils.formatClockTime(lastStart, context));
            alertsDescBuilder.append(" - ");
            alertsDescBuilder.append(CommonUtils.formatClockTime(lastEnd+15, context));
        }
        return "("+alertsDescBuilder+")";
    }

    @Override
    public int getItemCount() {
        // One row per alert, with no header rows.
        return alerts.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.scheduleAlertUnitName)
        TextView mSchAlertName;

        @Bind(R.id.scheduleAlertErrorText)
        TextView mSchAlertDesc;

        @Bind(R.id.scheduleAlertTextDay)
        TextView mScheduleAlertTextDay;


        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
