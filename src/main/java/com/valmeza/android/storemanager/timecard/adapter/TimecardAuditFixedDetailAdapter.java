/*
 * Binds each audit record of a timecard into a fixed row that shows its weekday and day, its clock
 * time, and display text for its change type and source. The constructor reads two code-to-text
 * maps and a payroll lock time from TempDataStore once, and every bind reads those fields, so a
 * failed read there shows up on each row as missing text or no highlight. onCreateViewHolder and
 * onBindViewHolder hand off to the public create and bind methods. The row count follows the audit
 * list passed in.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAuditDetailData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Class to handle fixed detail view of audit timecard screen
 */
public class TimecardAuditFixedDetailAdapter extends RecyclerView.Adapter<TimecardAuditFixedDetailAdapter.FixedDetailViewHolder> {

    private final static String logTag = "$" + TimecardAuditFixedDetailAdapter.class.getSimpleName() + "$";
    private Context context;
    /**
     * Shared by every bind to render the weekday and day of month in the device locale, as a short
     * day name followed by a two-digit day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd", Locale.getDefault());
    /**
     * Stays 0 when the stored lock time is missing or cannot be parsed, and bindAuditViewHolder
     * treats 0 as no lock, so no row is highlighted.
     */
    private long lockTime = 0;

    /**
     * Code-to-text lookups read once in the constructor. A code with no entry passes null to
     * setText, which leaves the cell empty.
     */
    private Map<String, String> sourceDescMap;
    private Map<String, String> typeDescMap;
    private ArrayList<RSMTimecardAuditDetailData> auditDetails;

    /**
     * Initialize data reading temp data store
     */
    public TimecardAuditFixedDetailAdapter(Context context, ArrayList<RSMTimecardAuditDetailData> auditDetails) {
        this.auditDetails = auditDetails;
        this.context = context;
        // All reads share one try. If a map read or the lock-time parse throws, the fields
        // assigned after it stay unset.
        try {
            // One token for a string-to-string map serves both map reads below.
            final Type sourceDescMapType = new TypeToken<Map<String, String>>() {
            }.getType();
            typeDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(sourceDescMapType, "TIMECARD_AUDIT_TYPE_DESC_MAP");

            sourceDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(sourceDescMapType, "TIMECARD_AUDIT_SOURCE_DESC_MAP");

            // Long.valueOf throws NumberFormatException for a null or non-numeric string. The
            // catch logs it and lockTime keeps its 0 default.
            lockTime = Long.valueOf(TempDataStore.getInstance().getString("PAYROLL_RELEASE_LOCK_TIME"));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @NonNull
    @Override
    public FixedDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAuditViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull FixedDetailViewHolder holder, int position) {
        bindAuditViewHolder(holder, position);
    }

    public FixedDetailViewHolder createAuditViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timecard_audit_fixed_detail_layout, parent, false);
        return new FixedDetailViewHolder(root);
    }

    /**
     * Binding data to view
     *
     * @param holder holder
     * @param position position in the list
     */
    public void bindAuditViewHolder(@NonNull FixedDetailViewHolder holder, int position) {
        try {
            // Reset on every bind because holders are reused across positions.
            holder.detailLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_white_color));
            RSMTimecardAuditDetailData auditData = auditDetails.get(position);

            String timeString = "";
            String dateString = "";

            // The audit time is a long whose decimal digits follow yyyyMMddHHmmss. It is turned
            // into a string and parsed with that pattern in a fixed English locale, so digit
            // parsing does not depend on the device locale.
            long auditTime = auditData.getAuditTime();
            String dateTimeKey = String.valueOf(auditTime);
            try {
                SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                Date date = dateKeyFormat.parse(dateTimeKey);
                dateString = dateFormat.format(date);
                // When the stored flag is true the clock is 24-hour, otherwise 12-hour with an
                // AM/PM marker. The replace strips any periods the locale puts in that marker.
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    timeString = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
                } else {
                    timeString = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date).replace(".", "");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.timeText.setText(timeString);
            holder.dateText.setText(dateString);
            holder.typeText.setText(typeDescMap.get(auditData.getChangeType()));
            holder.sourceText.setText(sourceDescMap.get(auditData.getAuditSource()));

            // Compares the raw long values. Rows whose audit time is greater than a non-zero lock
            // time get the audit colour on the date-time cell. Both branches set a colour so a
            // reused holder never keeps an earlier row's highlight.
            if(lockTime != 0 && auditData.getAuditTime() > lockTime) {
                holder.dateTimeLayout.setBackgroundColor(context.getResources().getColor(R.color.rsm_audit_background_color));
            } else {
                holder.dateTimeLayout.setBackgroundColor(context.getResources().getColor(R.color.rsm_white_color));
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        return auditDetails.size();
    }

    /**
     * Looks up the row's views once per holder so binding does not repeat findViewById.
     */
    public class FixedDetailViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout dateTimeLayout;
        private TextView timeText, dateText;
        private TextView typeText;
        private TextView sourceText;
        private LinearLayout detailLayout;

        public FixedDetailViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.time_text);
            dateText = itemView.findViewById(R.id.date_text);
            typeText = itemView.findViewById(R.id.type_text);
            sourceText = itemView.findViewById(R.id.source_text);
            detailLayout = itemView.findViewById(R.id.audit_fixed_detail_ll);
            dateTimeLayout = itemView.findViewById(R.id.dateTimeLL);
        }
    }

}
