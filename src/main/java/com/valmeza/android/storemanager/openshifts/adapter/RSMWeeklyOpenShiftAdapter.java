/*
 * Shows a list of open shifts as RecyclerView rows and passes a tapped row's shift to a
 * ShiftClickListener. The constructor keeps the caller's list and listener by reference and reads
 * a task map from TempDataStore once. onCreateViewHolder inflates a row, and RSMViewHolder binds
 * its views through ButterKnife. onBindViewHolder fills the row from the shift at that position,
 * using the task map to turn the shift's task id into the text shown. Because the list isn't
 * copied, changes to it show only after the adapter is notified.
 */
package com.valmeza.android.storemanager.openshifts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMWeeklyOpenShiftAdapter extends RecyclerView.Adapter<RSMWeeklyOpenShiftAdapter.RSMViewHolder> {

    /**
     * Tag passed to AppLogger when filling a row throws.
     */
    private static final String logTag = "$" + RSMWeeklyOpenShiftAdapter.class.getSimpleName() + "$";
    private Context context;
    private List<RSMOpenShiftsData> shifts;
    private ShiftClickListener listener;
    /**
     * Passed to resolveTaskShortName for every row. It is read only in the constructor, so a later
     * store under that key isn't seen by this adapter.
     */
    private Map<String, String> taskDataMap;


    public RSMWeeklyOpenShiftAdapter(Context context, List<RSMOpenShiftsData> shifts, ShiftClickListener listener) {
        this.context = context;
        this.shifts = shifts;
        this.listener = listener;


        // The anonymous TypeToken subclass carries the full generic type Map<String,String> to
        // getObject, which a plain Map.class could not; the cast itself is unchecked.
        taskDataMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String,String>>(){}.getType(),"TASK_DATA_MAP");

    }

    public interface ShiftClickListener {
        void onShiftClick(RSMOpenShiftsData shift);
    }

    @Override
    public int getItemCount() {
        // Throws if shifts is null; an empty list shows no rows.
        return shifts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RSMViewHolder holder, int position) {
            bindShiftViewHolder(holder,position);
    }

    @NonNull
    @Override
    public RSMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createShiftViewHolder(parent,viewType);
    }


    /**
     * Inflates with attachToRoot false because RecyclerView adds the row itself; parent is still
     * passed so the row's layout params resolve against it. viewType is ignored, so every row uses
     * one layout.
     */
    public RSMViewHolder createShiftViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_open_shift_list_template, parent, false);
            return new RSMViewHolder(itemView);

    }

    /**
     * Any exception while filling the row, such as a null shift, is caught and logged. The row
     * then keeps whatever was set before the failure.
     */
    public void bindShiftViewHolder(RSMViewHolder holder, int position) {
        try {
            final RSMOpenShiftsData shift = shifts.get(position);
            // With this flag RecyclerView discards the holder after use instead of reusing it for
            // another position.
            holder.setIsRecyclable(false);
            holder.mDividerView.setVisibility(View.VISIBLE);
            holder.mShiftStartTime.setText(CommonUtils.formatClockTime(shift.getStartTime(),context));
            // String.valueOf turns a null task id into the text "null" before the lookup, so the
            // lookup gets that text rather than null.
            holder.mShiftInit.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shift.getEffectiveTaskId()), taskDataMap));
            // The end time is start plus duration in the same unit; for example, a start of 540
            // and a duration of 480 give 1020, which formatClockTime then formats.
            holder.mShiftEndTime.setText(CommonUtils.formatClockTime(shift.getStartTime() + shift.getDuration(),context));

            // GONE, not INVISIBLE, so a row without responses doesn't keep the icon's empty space.
            if(shift.getNumOfResponses() > 0){
                holder.img_responder.setVisibility(View.VISIBLE);
            }else{
                holder.img_responder.setVisibility(View.GONE);
            }

            if(shift.getNoteCount() > 0){
                holder.img_notes.setVisibility(View.VISIBLE);
            }else{
                holder.img_notes.setVisibility(View.GONE);
            }

            // The click hands back the shift captured at bind time. A null listener only fails
            // when the row is tapped.
            holder.mShiftBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onShiftClick(shift);
                }
            });

        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }


    class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_shift_start_time)
        TextView mShiftStartTime;
        @Bind(R.id.tv_shift_initial)
        TextView mShiftInit;
        @Bind(R.id.tv_shift_end_time)
        TextView mShiftEndTime;
        @Bind(R.id.DividerView)
        View mDividerView;
        @Bind(R.id.shift_block)
        LinearLayout mShiftBlock;
        @Bind(R.id.img_responder)
        ImageView img_responder;

        @Bind(R.id.img_notes)
        ImageView img_notes;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
