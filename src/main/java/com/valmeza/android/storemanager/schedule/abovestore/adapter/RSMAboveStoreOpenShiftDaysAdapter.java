package com.valmeza.android.storemanager.schedule.abovestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

/**
 * Adapter for week view of shifts in abovestore mode
 */
public class RSMAboveStoreOpenShiftDaysAdapter extends RecyclerView.Adapter<RSMAboveStoreOpenShiftDaysAdapter.RSMViewHolder> {
    private Context context;
    /**
     * This holds one day's shifts for one store, in display order; it must not be null.
     */
    private List<RSMOpenShiftsData> shifts;
    private ShiftClickListener listener;
    private Map<String, String> taskNames;

    /**
     * Initialize class members
     *
     * @param context  context
     * @param shifts   foreach day's shifts
     * @param listener for shifts view clicks
     */
    RSMAboveStoreOpenShiftDaysAdapter(Context context, List<RSMOpenShiftsData> shifts, ShiftClickListener listener) {
        super();
        this.context = context;
        this.shifts = shifts;
        this.listener = listener;
        // Task names are read once, when the adapter is built, from TempDataStore under
        // "TASK_DATA_MAP"; later changes to that entry are not seen by this adapter.
        taskNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TASK_DATA_MAP");

    }

    /**
     * Shift views class specifer class
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are filled by ButterKnife.bind in the constructor, so every id must exist
         * in open_shift_details_list_item.
         */
        @Bind(R.id.textViewStartTime)
        TextView textViewStartTime;
        @Bind(R.id.textViewEndTime)
        TextView textViewEndTime;
        @Bind(R.id.textViewEffectiveTaskId)
        TextView textViewEffectiveTaskId;

        @Bind(R.id.ll_open_shift_data)
        LinearLayout llOpenShiftData;

        @Bind(R.id.img_responder)
        ImageView imgResponder;
        @Bind(R.id.img_notes)
        ImageView imgNotes;
        @Bind(R.id.img_alert)
        ImageView imgAlert;

        public RSMViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Creates views for shifts, single view represents single day
     *
     * @param parent   parent
     * @param viewType viewType
     * @return RSMViewHolder view holder for all shift views for particular day
     */
    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent,
                                            int viewType) {
        // create a new view
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.open_shift_details_list_item, parent, false);
        return new RSMViewHolder(v);
    }

    /**
     * Binds views to shift data models
     *
     * @param holder   holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(RSMViewHolder holder, final int position) {
        // Start and end are formatted in the same unit as getStartTime, with no conversion here.
        holder.textViewStartTime.setText(CommonUtils.formatClockTime((long) shifts.get(position).getStartTime(), context));
        // The end is start plus duration, added as ints and then widened to long. For example,
        // start 540 with duration 480 gives 1020.
        holder.textViewEndTime.setText(CommonUtils.formatClockTime(Integer.valueOf(shifts.get(position).getStartTime() + shifts.get(position).getDuration()).longValue(), context));
        // The effective task id is turned into a String because the taskNames map is keyed by
        // String.
        holder.textViewEffectiveTaskId.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shifts.get(position).getEffectiveTaskId()), taskNames));
        // INVISIBLE rather than GONE keeps the icon's space, so the icons stay in the same columns
        // on every row.
        if (shifts.get(position).getNumOfResponses() > 0) {
            holder.imgResponder.setVisibility(View.VISIBLE);
        } else
            holder.imgResponder.setVisibility(View.INVISIBLE);
        if (shifts.get(position).getNoteCount() > 0) {
            holder.imgNotes.setVisibility(View.VISIBLE);
        } else
            holder.imgNotes.setVisibility(View.INVISIBLE);
        if (shifts.get(position).getAlertCount() > 0) {
            holder.imgAlert.setVisibility(View.VISIBLE);
        } else
            holder.imgAlert.setVisibility(View.INVISIBLE);

        // The listener is replaced on every bind, so it always reports the shift at the position
        // from the latest bind of this holder.
        holder.llOpenShiftData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShiftClicked(shifts.get(position));
            }
        });
    }

    /**
     * Returns shift count for day
     *
     * @return int size
     */
    @Override
    public int getItemCount() {
        // Each row is one shift of the day.
        return shifts.size();
    }

    /**
     * Interface for shift click listener, provides call back
     */
    public interface ShiftClickListener {
        /**
         * On shift clicked.
         *
         * @param shift shift
         */
        void onShiftClicked(RSMOpenShiftsData shift);
    }
}
