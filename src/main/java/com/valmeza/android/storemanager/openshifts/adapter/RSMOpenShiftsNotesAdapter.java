/*
 * Shows the notes of one open shift with their text, last update time and author, and forwards
 * taps to a listener. The constructor stores the notes, the shift, the edit flag and a permission
 * map read from TempDataStore. Each new holder uses the map and the flag to decide whether its row
 * can be tapped and whether the delete button shows. bindHolder fills the texts and sets both
 * click handlers. A row tap sends the note text, the shift and the note id as text; a delete tap
 * sends the note id.
 */
package com.valmeza.android.storemanager.openshifts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsNotesData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMOpenShiftsNotesAdapter extends RecyclerView.Adapter {
    private static final String logTag = "$" + RSMScheduleListAdapter.class.getSimpleName() + "$";
    private OnNoteActionListener listener;
    private Context context;
    private List<RSMSchDetailsNotesData> notes;
    /**
     * Read once in the constructor from "CONTEXT_AUTHORIZATION_FN_MAP". Holders look for the value
     * "Y" under the edit and delete permission keys.
     */
    private Map<String, String> permissionMap;
    private boolean canEdit;
    private RSMOpenShiftsData shift;

    public interface OnNoteActionListener {

        /**
         * Receives the id of the note whose delete button was tapped.
         */
        void onNoteDelete(int noteId);
        /**
         * Receives the tapped note's text, the adapter's shift and the note's id converted to a
         * String.
         */
        void onNoteClick(String note, RSMOpenShiftsData shift,String shiftgroupNote);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RSMViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RSMOpenShiftsNotesAdapter(Context context, List<RSMSchDetailsNotesData> notes, RSMOpenShiftsData shift, boolean canEdit, OnNoteActionListener listener) {
        this.context = context;
        this.notes = notes;
        this.listener = listener;
        this.canEdit = canEdit;
        this.shift = shift;
        permissionMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
    }

    public RSMViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sch_details_notes_list_item, viewGroup, false);
        return new RSMViewHolder(view);
    }

    public void bindHolder(final RSMViewHolder holder, int position) {
        try {
            final RSMSchDetailsNotesData note = notes.get(position);
            // Literal backslash-n pairs in the stored text become real line breaks, then the text
            // is trimmed. A null text throws, and the catch logs it.
            holder.mNotesTextTV.setText(note.getNoteText().replace("\\n", "\n").trim());
            // The DATE_TIME_FORMAT flag picks the 24-hour or the 12-hour pattern. The update time
            // is converted to a Long and formatted as milliseconds since the epoch in the default
            // locale, then lowercased.
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                holder.mUpdatedTimeTextTV.setText(new SimpleDateFormat(DateFormats.ukDateTime24, Locale.getDefault()).format(Long.valueOf(note.getLastUpdateTime())).toLowerCase());
            } else {
                // The 12-hour form also removes every dot from the formatted text.
                holder.mUpdatedTimeTextTV.setText(new SimpleDateFormat(DateFormats.ukDateTime12, Locale.getDefault()).format(Long.valueOf(note.getLastUpdateTime())).toLowerCase().replace(".",""));
            }
            holder.mUpdatedByTextTV.setText(note.getLastUser());
            // Both handlers look up the note at click time through getAdapterPosition rather than
            // the bound position. So they follow the row's current item if items move without a
            // rebind.
            holder.noteListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onNoteClick(notes.get(holder.getAdapterPosition()).getNoteText(), shift, String.valueOf(notes.get(holder.getAdapterPosition()).getNoteId()));
                }
            });
            holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onNoteDelete(notes.get(holder.getAdapterPosition()).getNoteId());
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        // The notes list must not be null.
        return this.notes.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind({R.id.tv_notes_text})
        TextView mNotesTextTV;
        @Bind({R.id.last_updated_time_tv})
        TextView mUpdatedTimeTextTV;
        @Bind({R.id.last_updated_by_tv})
        TextView mUpdatedByTextTV;
        @Bind({R.id.btn_delete})
        ImageButton mDeleteBtn;
        @Bind({R.id.noteListItem})
        LinearLayout noteListItem;
        @Bind({R.id.content})
        CoordinatorLayout mContentMain;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // These checks run once, when the holder is created, using the adapter's map, its
            // canEdit flag and the views bound just above. A row is enabled only when the map is
            // non-empty, its ALLOW_NOTES_EDIT entry is exactly "Y" and canEdit is true. A disabled
            // row does not call the click listener set in bindHolder.
            if (!CommonUtils.isMapEmpty(permissionMap) && "Y".equals(permissionMap.get(context.getString(R.string.ALLOW_NOTES_EDIT))) && canEdit) {
                noteListItem.setEnabled(true);
            } else {
                noteListItem.setEnabled(false);
            }
            // The delete button follows the same rule using the ALLOW_NOTES_DELETE entry.
            // Otherwise it is set to GONE, which also frees its space.
            if (!CommonUtils.isMapEmpty(permissionMap) && "Y".equals(permissionMap.get(context.getString(R.string.ALLOW_NOTES_DELETE))) && canEdit) {
                mDeleteBtn.setVisibility(View.VISIBLE);
            } else {
                mDeleteBtn.setVisibility(View.GONE);
            }
        }
    }
}
