/*
 * Renders the audit history of a timecard note as header rows and audit rows. Each entry is a map
 * whose "isHeader" flag picks one of two layouts, and audit rows take their values from the
 * RSMTimecardNoteAuditsData stored under "auditData". The constructor reads the action description
 * map and the login context string from TempDataStore once, and every bind reuses them.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardNoteAuditsData;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TimecardAuditAdapter extends RecyclerView.Adapter<TimecardAuditAdapter.AuditViewHolder> {

    private static final String LOG_TAG = "$" + TimecardAuditAdapter.class.getSimpleName() + "$";
    private List<Map<String, Object>> items;
    private Map<String, String> actionDescriptions;
    private String loginContext;

    /**
     * A failed lookup is logged and leaves the remaining fields null; items is assigned first, so
     * the list still has a size.
     */
    public TimecardAuditAdapter(Context mContext, List<Map<String, Object>> data) {
        try {
            this.items = data;
            actionDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TIMECARD_AUDIT_ACTION_DESC_MAP");
            loginContext = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @NonNull
    @Override
    public AuditViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_note_details_audit_header, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_note_details_audit_list_item, parent, false);
                break;
        }
        return new AuditViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // An "isHeader" of true gives header layout 0 and false gives audit item layout 1. The
        // value is unboxed, so an entry without the key throws here.
        return !(boolean) items.get(position).get("isHeader") ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AuditViewHolder holder, final int position) {
        try {
            int viewType = getItemViewType(position);
            Map<String, Object> dailyData = items.get(position);
            // Every bound holder is marked non-recyclable, so RecyclerView discards it instead of
            // reusing it for another position.
            holder.setIsRecyclable(false);
            switch (viewType) {
                case 0:
                    break;
                case 1:
                    final RSMTimecardNoteAuditsData auditsData = (RSMTimecardNoteAuditsData) dailyData.get("auditData");
                    // A row without "auditData" keeps the default text of its inflated layout.
                    if (auditsData != null) {
                        // The editor name is parsed from the shared login context, not from the
                        // audit record, so every row shows the same user.
                        holder.editedByText.setText(StoreManagerJsonUtils.parseUserBasicDetails(loginContext).getUserName());
                        try {
                            //Time
                            Calendar cal = Calendar.getInstance();
                            // getAuditTime is treated as epoch milliseconds.
                            cal.setTimeInMillis(auditsData.getAuditTime());
                            SimpleDateFormat sdf;
                            // The stored DATE_TIME_FORMAT flag picks 24-hour or 12-hour output.
                            // Both are lowercased, and the 12-hour text also loses every dot, so a
                            // marker such as "p.m." becomes "pm".
                            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                                sdf = new SimpleDateFormat(DateFormats.ukDateTime24, Locale.getDefault());
                                holder.auditTimeText.setText(sdf.format(cal.getTime()).toLowerCase());
                            } else {
                                sdf = new SimpleDateFormat(DateFormats.ukDateTime12, Locale.getDefault());
                                holder.auditTimeText.setText(sdf.format(cal.getTime()).toLowerCase().replace(".", ""));
                            }
                            //Date
                            sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            // getDateSkey is read as an eight-digit yyyyMMdd number and shown in
                            // the abbreviated month-day-year pattern.
                            Date date = sdf.parse(String.valueOf(auditsData.getDateSkey()));
                            sdf = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault());
                            holder.dateText.setText(sdf.format(date));
                        } catch (ParseException e) {
                            AppLogger.error(LOG_TAG, e);
                        }
                        // The action type is turned into text through the description map read at
                        // construction.
                        holder.actionText.setText(actionDescriptions.get(auditsData.getActionType()));
                        holder.originalNoteText.setText(auditsData.getNotePrevValue());
                        holder.changedNoteText.setText(auditsData.getNoteNewValue());
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AuditViewHolder extends RecyclerView.ViewHolder {

        TextView editedByText, auditTimeText, dateText, actionText, originalNoteText, changedNoteText;

        /**
         * Any id missing from the inflated header layout resolves to null; header rows never use
         * these fields.
         */
        public AuditViewHolder(View itemView) {
            super(itemView);

            auditTimeText = itemView.findViewById(R.id.auditTimeTV);
            editedByText = itemView.findViewById(R.id.editedByTV);
            actionText = itemView.findViewById(R.id.actionTV);
            dateText = itemView.findViewById(R.id.dateTV);
            originalNoteText = itemView.findViewById(R.id.originalNoteTV);
            changedNoteText = itemView.findViewById(R.id.changedNoteTV);

        }
    }
}
