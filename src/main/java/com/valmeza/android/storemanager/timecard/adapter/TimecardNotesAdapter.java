/*
 * Renders timecard notes in two sections, daily and weekly, each with its own header and item
 * layout, for four view types in all. getItemViewType reads "isDailyHeader" or "isWeeklyHeader"
 * from each map entry, and onBindViewHolder fills item rows from the RSMTimecardNotesData under
 * "dailyNotesData" or "weeklyNotesData". Tapping an item opens
 * RSMTimecardDetailsNotesDetailsTabActivity with that note as a serializable extra. Daily rows
 * name the editor through the userNames map passed in, while weekly rows take the name from the
 * login context read in the constructor.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardNotesData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardDetailsNotesDetailsTabActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TimecardNotesAdapter extends RecyclerView.Adapter<TimecardNotesAdapter.NotesViewHolder> {

    private static final String LOG_TAG = "$" + TimecardNotesAdapter.class.getSimpleName() + "$";
    private Context context;
    private List<Map<String, Object>> items;
    /**
     * Intent and bundle are rebuilt on every click and shared by all rows; they carry nothing from
     * one click to the next.
     */
    private Intent intent;
    private Bundle bundle;
    private String loginContext;
    /**
     * Maps a user id to a display name for daily note editors. It may be null, in which case the
     * bind shows an empty name.
     */
    private Map<String, String> userNames;

    public TimecardNotesAdapter(Context mContext, List<Map<String, Object>> data, Map<String, String> userNames) {
        try {
            this.context = mContext;
            this.items = data;
            this.userNames = userNames;
            loginContext = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Types 0 and 1 are the daily header and item layouts; types 2 and 3 are the weekly ones.
     */
    @NonNull
    @Override
    public NotesViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View v = null;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_details_daily_notes_header, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_details_daily_notes_list_item, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_details_weekly_notes_header, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_details_weekly_notes_list_item, parent, false);
                break;
        }
        return new NotesViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Any entry with "isDailyHeader" belongs to the daily section whatever its value: true
        // gives 0 and false gives 1. Every other entry must carry "isWeeklyHeader" (true gives 2,
        // false gives 3), because unboxing a missing value throws.
        if (items.get(position).containsKey("isDailyHeader"))
            viewType = (boolean) items.get(position).get("isDailyHeader") ? 0 : 1;
        else
            viewType = (boolean) items.get(position).get("isWeeklyHeader") ? 2 : 3;
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull NotesViewHolder holder, final int position) {
        try {
            // Header types 0 and 2 bind nothing.
            int viewType = getItemViewType(position);
            Map<String, Object> dailyData = items.get(position);
            final RSMTimecardNotesData notesData;
            switch (viewType) {
                case 0:

                    break;
                case 1:
                    notesData = (RSMTimecardNotesData) dailyData.get("dailyNotesData");
                    try {
                        // A failed date parse only skips the date text; the note, author,
                        // timestamp and click handling below still run.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Date date = sdf.parse(String.valueOf(notesData.getDateSkey()));
                        sdf = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault());
                        holder.dailyDateText.setText(sdf.format(date));
                    } catch (ParseException e) {
                        AppLogger.error(LOG_TAG, e);
                    }
                    holder.dailyNoteText.setText(notesData.getNoteValue());
                    // An unknown or null editor id shows an empty name, not the raw id.
                    if (userNames != null)
                        holder.dailyByText.setText(userNames.containsKey(notesData.getLastEditUserId()) ? userNames.get(notesData.getLastEditUserId()) : "");
                    else
                        holder.dailyByText.setText("");

                    // getLastEditTime is read as a yyyyMMddHHmmss value and reformatted by
                    // CommonUtils. The 24-hour text is lowercased, and the 12-hour text is
                    // lowercased with its dots removed.
                    if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
                        holder.dailyLastUpdatedText.setText(CommonUtils.reformatDate(String.valueOf(notesData.getLastEditTime()), "yyyyMMddHHmmss", DateFormats.ukDateTime24, context).toLowerCase());
                    else
                        holder.dailyLastUpdatedText.setText(CommonUtils.reformatDate(String.valueOf(notesData.getLastEditTime()), "yyyyMMddHHmmss", DateFormats.ukDateTime12, context).toLowerCase().replace(".", ""));

                    // The audit icon appears only on tablet configurations (R.bool.isTab) and only
                    // when the note has at least one audit entry; otherwise it is hidden. A null
                    // audit list throws here, and the outer catch then skips the click listener.
                    if (context.getResources().getBoolean(R.bool.isTab)) {
                        if (notesData.getAuditDetails().size() > 0) {
                            holder.dailyAuditIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.dailyAuditIcon.setVisibility(View.GONE);
                        }
                    } else
                        holder.dailyAuditIcon.setVisibility(View.GONE);

                    // The layout is found by id in the holder and may be null. The listener is set
                    // on every bind, so a reused view always opens the note for its current
                    // position.
                    if (holder.dailyLayout != null) {
                        holder.dailyLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // notesData is final, so each listener captures its own row's
                                // note, which is passed under "NotesData" to the details activity
                                // started from the adapter's context.
                                intent = new Intent(context, RSMTimecardDetailsNotesDetailsTabActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable("NotesData", notesData);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                case 2:

                    break;
                case 3:
                    notesData = (RSMTimecardNotesData) dailyData.get("weeklyNotesData");
                    // Weekly rows have no date line and, unlike daily rows, show the user name
                    // parsed from the login context for every note.
                    holder.weeklyNoteText.setText(notesData.getNoteValue());
                    holder.weeklyByText.setText(StoreManagerJsonUtils.parseUserBasicDetails(loginContext).getUserName());
                    // The timestamp is reformatted as for daily rows but is not lowercased; the
                    // 12-hour form still drops its dots.
                    if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
                        holder.weeklyLastUpdatedText.setText(CommonUtils.reformatDate(String.valueOf(notesData.getLastEditTime()), "yyyyMMddHHmmss", DateFormats.ukDateTime24, context));
                    else
                        holder.weeklyLastUpdatedText.setText(CommonUtils.reformatDate(String.valueOf(notesData.getLastEditTime()), "yyyyMMddHHmmss", DateFormats.ukDateTime12, context).replace(".", ""));

                    // The same tablet-only audit icon rule as for daily rows applies here.
                    if (context.getResources().getBoolean(R.bool.isTab)) {
                        if (notesData.getAuditDetails().size() > 0) {
                            holder.weeklyAuditIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.weeklyAuditIcon.setVisibility(View.GONE);
                        }
                    } else
                        holder.weeklyAuditIcon.setVisibility(View.GONE);

                    if (holder.weeklyLayout != null) {
                        holder.weeklyLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                intent = new Intent(context, RSMTimecardDetailsNotesDetailsTabActivity.class);
                                bundle = new Bundle();
                                bundle.putSerializable("NotesData", notesData);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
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

    class NotesViewHolder extends RecyclerView.ViewHolder {

        TextView dailyDateText, dailyNoteText, dailyByText, dailyLastUpdatedText;
        TextView weeklyNoteText, weeklyByText, weeklyLastUpdatedText;
        ImageView dailyAuditIcon, weeklyAuditIcon;
        LinearLayout dailyLayout, weeklyLayout;

        /**
         * One holder type serves all four layouts. Any id missing from the inflated layout
         * resolves to null, which is why the two click layouts are null-checked before use.
         */
        public NotesViewHolder(View itemView) {
            super(itemView);

            dailyDateText = itemView.findViewById(R.id.dailyNotesDateTV);
            dailyNoteText = itemView.findViewById(R.id.dailyNotesTV);
            dailyByText = itemView.findViewById(R.id.dailyNotesByTV);
            dailyLastUpdatedText = itemView.findViewById(R.id.dailyNotesLastUpdatedTV);

            weeklyNoteText = itemView.findViewById(R.id.weeklyNotesTV);
            weeklyByText = itemView.findViewById(R.id.weeklyNotesByTV);
            weeklyLastUpdatedText = itemView.findViewById(R.id.weeklyNotesLastUpdatedTV);

            dailyAuditIcon = itemView.findViewById(R.id.dailyNotesAuditIV);
            weeklyAuditIcon = itemView.findViewById(R.id.weeklyNotesAuditIV);

            dailyLayout = itemView.findViewById(R.id.dailyNotesLL);
            weeklyLayout = itemView.findViewById(R.id.weeklyNotesLL);
        }
    }
}
