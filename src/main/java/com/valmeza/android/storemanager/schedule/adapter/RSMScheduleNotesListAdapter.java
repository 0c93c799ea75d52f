/*
 * Feeds a RecyclerView of schedule notes. Each row shows the note text, the last update time and
 * the user, and sends taps and deletes to a NoteActionListener. The edit and delete permissions
 * come from the TempDataStore authorization map and are combined with the editable flag. The
 * holder constructor uses them to decide whether a row is clickable and whether the tablet delete
 * button shows. On phones, bindViewHolder uses them to decide whether the sliding cell can reveal
 * its delete button. While a cell slides, the adapter locks list scrolling through the layout
 * manager.
 */
package com.valmeza.android.storemanager.schedule.adapter;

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
import com.valmeza.android.reflexisui.SlidingCell.RUISlidingCell;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsNotesData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMScheduleNotesListAdapter extends RecyclerView.Adapter implements RUISlidingCell.SlideListener {

    private static final String logTag = '$' + RSMScheduleListAdapter.class.getSimpleName() + '$';
    private Context context;
    private List<RSMSchDetailsNotesData> notes;
    private NoteActionListener listener;
    private boolean editable;
    private Map<String, String> authorizationMap;
    private ControllableScrollLinearLayoutManager layoutManager;

    public RSMScheduleNotesListAdapter(Context context, List<RSMSchDetailsNotesData> notes,boolean editable, NoteActionListener listener, RecyclerView rcv) {
        this.context = context;
        this.notes = notes;
        this.listener = listener;
        this.editable = editable;
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // The map is read once, when the adapter is built, so later changes in TempDataStore do
        // not reach rows already shown.
        authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(type, "CONTEXT_AUTHORIZATION_FN_MAP");
        // layoutManager stays null without a RecyclerView. It is only used by the slide callbacks,
        // which toggle list scrolling while a cell is being dragged.
        if(rcv != null)
        layoutManager = (ControllableScrollLinearLayoutManager) rcv.getLayoutManager();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return createNotesViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rsmViewHolder, int i) {

        bindViewHolder((RSMViewHolder) rsmViewHolder, i);

    }

    /**
     * Receives slide events only from phone rows that allow sliding delete, because bindViewHolder
     * registers the adapter only for those.
     */
    @Override
    public void onSlideStart() {
        layoutManager.setScrollEnabled(false);
    }

    @Override
    public void onSlideEnd() {
        layoutManager.setScrollEnabled(true);
    }

    public RSMViewHolder createNotesViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.sch_details_notes_list_item, parent, false);
        return new RSMViewHolder(view);
    }

    public void bindViewHolder(final RSMViewHolder holder, int position) {
        try {
            final RSMSchDetailsNotesData data = notes.get(position);
            // Turns literal backslash-n pairs stored in the note into real line breaks before
            // display.
            holder.mNotesTextTV.setText(data.getNoteText().replace("\\n", "\n").trim());
            // The stored flag picks the 24-hour or the 12-hour pattern. Both results are
            // lowercased.
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                holder.mUpdatedTimeTextTV.setText(new SimpleDateFormat(DateFormats.ukDateTime24, Locale.getDefault()).format(data.getLastUpdateTime()).toLowerCase());
            } else {
                // Dots are also stripped in 12-hour mode, so a marker rendered as "P.M." shows as
                // "pm".
                holder.mUpdatedTimeTextTV.setText(new SimpleDateFormat(DateFormats.ukDateTime12, Locale.getDefault()).format(data.getLastUpdateTime()).toLowerCase().replace(".", ""));
            }
            holder.mUpdatedByTextTV.setText(data.getLastUser());
            holder.noteListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not captured at bind time, so
                    // the current item is used even after rows shift.
                    listener.onNoteClick(notes.get(holder.getAdapterPosition()));
                }
            });
            holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.onNoteDelete(notes.get(holder.getAdapterPosition()));

                }
            });

            // Phones delete through the sliding cell. Tablets use mDeleteBtn, whose visibility the
            // holder constructor sets.
            if (!context.getResources().getBoolean(R.bool.isTab)) {
             if (editable && "Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_NOTES_DELETE)))) {
                        holder.slidingCell.setSlideListener(this);
                        holder.deleteSlideButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onNoteDelete(notes.get(holder.getAdapterPosition()));
                                // The adapter never edits notes itself. It redraws every row after
                                // the listener call and then closes the open cell.
                                notifyDataSetChanged();
                                RUISlidingCell.closeLastOpen();
                            }
                        });
                    } else {
                        // Holders are recycled, so the no-delete branch has to replace any
                        // listener and click handler left by an earlier bind. Closing on both
                        // slide events keeps the cell from staying open.
                        holder.slidingCell.setSlideListener(new RUISlidingCell.SlideListener() {

                            @Override
                            public void onSlideStart() {
                                holder.slidingCell.close();
                            }

                            @Override
                            public void onSlideEnd() {
                                holder.slidingCell.close();
                            }
                        });
                        holder.deleteSlideButton.setOnClickListener(null);
                    }
                }
            } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Holds one row's views. The permission checks run once per holder, not on every bind.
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
        @Bind(R.id.subContainerLL)
        LinearLayout subContainerLL;
        /**
         * These two views are looked up by hand rather than bound, so the binder's unbind leaves
         * them set.
         */
        LinearLayout deleteSlideButton;

        RUISlidingCell slidingCell;

        public RSMViewHolder(View v) {

            super(v);
            try {
                // A bind failure is only logged, which leaves the bound fields null for the checks
                // below.
                ButterKnife.bind(this, v);
            } catch (Exception e) {
                AppLogger.error(logTag,e);
            }

            deleteSlideButton = (LinearLayout) v.findViewById(R.id.delSlideBtn);

            slidingCell = (RUISlidingCell) v.findViewById(R.id.sliderCell);

            // A row accepts taps only when the adapter is editable and the map value for the edit
            // permission is exactly "Y". A missing key disables it.
            if ("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_NOTES_EDIT))) && editable) {
                noteListItem.setEnabled(true);
            } else {
                noteListItem.setEnabled(false);
            }

            // The inline delete button appears only on tablets, and only with the delete
            // permission set to "Y" and an editable adapter.
            if ("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_NOTES_DELETE))) && editable && context.getResources().getBoolean(R.bool.isTab)) {
                mDeleteBtn.setVisibility(View.VISIBLE);
            } else {
                mDeleteBtn.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Callbacks receive the note's data object rather than a position.
     */
    public interface NoteActionListener {
        void onNoteClick(RSMSchDetailsNotesData data);

        void onNoteDelete(RSMSchDetailsNotesData data);

    }
}
