/*
 * Shows an associate's notes in a RecyclerView, one row per note with its text, last-update time
 * and last user. Taps on a row or on its delete button go to a NoteActionListener. The constructor
 * reads an authorization map from TempDataStore once, and each holder checks that map when it is
 * created to enable the row and to show or hide delete. onBindViewHolder fills the views and
 * attaches listeners that look the note up again at tap time.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateNotesData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMAssociatesNotesListAdapter extends RecyclerView.Adapter<RSMAssociatesNotesListAdapter.RSMViewHolder> {

    private static final String TAG = "$" + RSMScheduleListAdapter.class.getSimpleName() + "$";

    private Context context;
    private List<RSMAssociateNotesData> notes;
    /**
     * Only the value "Y" under the ALLOW_NOTES_EDIT or ALLOW_NOTES_DELETE resource string grants
     * that action; the map is read once in the constructor, so later TempDataStore changes are not
     * seen here.
     */
    private Map<String, String> permissionMap;
    private NoteActionListener listener;

    public RSMAssociatesNotesListAdapter(Context pContext, List<RSMAssociateNotesData> pRSMScheduleDataList, NoteActionListener pNotesListener) {
        context = pContext;
        notes = pRSMScheduleDataList;
        listener = pNotesListener;
        permissionMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String,String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
    }

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sch_details_notes_list_item, parent, false);
        RSMViewHolder vh = new RSMViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RSMViewHolder holder, int position) {

        try {

            RSMAssociateNotesData noteData = notes.get(position);

            // Turns each literal backslash-n pair in the stored text into a real newline, so a\nb
            // written with a backslash shows as two lines, then trims the ends.
            holder.mNotesTextTV.setText(noteData.getNoteText().replace("\\n","\n").trim());

            // The DATE_TIME_FORMAT flag picks the 24-hour pattern; otherwise the 12-hour text is
            // lowercased and loses its dots, so a marker printed as "P.M." shows as "pm".
            if(TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
                holder.mUpdatedTimeTextTV.setText(new SimpleDateFormat(DateFormats.ukDateTime24, Locale.getDefault()).format(noteData.getLastUpdateTime()).toLowerCase());
            else
                holder.mUpdatedTimeTextTV.setText(new SimpleDateFormat(DateFormats.ukDateTime12, Locale.getDefault()).format(noteData.getLastUpdateTime()).toLowerCase().replace(".",""));
            holder.mUpdatedByTextTV.setText(noteData.getLastUser());

            // When editing is not allowed the holder has disabled this row, and a disabled view
            // does not deliver taps to this listener.
            holder.noteListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because the bound position shifts when
                    // items are inserted or removed; NO_POSITION means the holder has no current
                    // item, so the tap is dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    listener.onNoteClick(notes.get(pos));
                }
            });

            holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    listener.onNoteDelete(notes.get(pos));
                }
            });


        } catch (Exception ex) {
            // A failure, such as a note with null text, is logged and ends binding at that step,
            // so the views after it keep what this holder last showed.
            AppLogger.error(TAG, ex);
        }

    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Non-static so it can read the adapter's context and permissionMap; the permission checks run
     * once per created holder, not on each bind.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_notes_text)
        TextView mNotesTextTV;

        @Bind(R.id.last_updated_time_tv)
        TextView mUpdatedTimeTextTV;

        @Bind(R.id.last_updated_by_tv)
        TextView mUpdatedByTextTV;

        @Bind(R.id.btn_delete)
        ImageButton mDeleteBtn;

        @Bind(R.id.noteListItem)
        LinearLayout noteListItem;

        public RSMViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // An empty map, a missing key or any value other than "Y" disables the row; the GONE
            // below takes the delete button out of the layout.
            if(!CommonUtils.isMapEmpty(permissionMap) && "Y".equals(permissionMap.get(context.getString(R.string.ALLOW_NOTES_EDIT))))
                noteListItem.setEnabled(true);
            else
                noteListItem.setEnabled(false);

            if(!CommonUtils.isMapEmpty(permissionMap) && "Y".equals(permissionMap.get(context.getString(R.string.ALLOW_NOTES_DELETE))))
                mDeleteBtn.setVisibility(View.VISIBLE);
            else
                mDeleteBtn.setVisibility(View.GONE);

        }
    }

    public interface NoteActionListener {

        public void onNoteClick(RSMAssociateNotesData pRSMAssociateNotesData);

        public void onNoteDelete(RSMAssociateNotesData pRSMAssociateNotesData);

    }


}
