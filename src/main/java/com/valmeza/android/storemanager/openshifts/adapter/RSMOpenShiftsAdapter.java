/*
 * Fills a RecyclerView with one row per open shift, each drawn as a bar placed across the row's
 * frame. The constructor keeps the caller's shift list and click listener, and reads a task map
 * once from TempDataStore. onCreateViewHolder inflates a row, and the holder binds its view
 * fields. onBindViewHolder turns each shift's start and length into LinearLayout weights for a
 * left spacer, the shift block and a right spacer. Inside the block, the first task whose activity
 * type matches R.string.M is drawn as a coloured strip between the start and end time labels.
 * Tapping the block hands the bound shift to the listener.
 */
package com.valmeza.android.storemanager.openshifts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMAssociateCertificationsAdapter;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsTaskData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMOpenShiftsAdapter extends RecyclerView.Adapter {
    private static final String logTag = "$" + RSMAssociateCertificationsAdapter.class.getSimpleName() + "$";
    private OnShiftClickListener listener;
    private Context context;
    private List<RSMOpenShiftsData> shifts;
    /**
     * Maps task ids to the short names shown on each row. It is read from TempDataStore under
     * "TASK_DATA_MAP" in the constructor only and never fetched again.
     */
    private Map<String, String> taskDataMap;

    /**
     * Called when a shift's block is tapped, with the shift that was bound to that row.
     */
    public interface OnShiftClickListener {
        void onShiftClick(RSMOpenShiftsData shift);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RSMViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The list is kept as given and getItemCount reads it on every call. So it must not be null,
     * and any change to it needs the usual RecyclerView notify calls.
     */
    public RSMOpenShiftsAdapter(Context context, List<RSMOpenShiftsData> shiftSummaryList, OnShiftClickListener listener) {
        this.context = context;
        this.shifts = shiftSummaryList;
        this.listener = listener;
        taskDataMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TASK_DATA_MAP");
    }

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches rows
     * itself.
     */
    public RSMViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.openshift_list_item, viewGroup, false);
        return new RSMViewHolder(view);
    }

    /**
     * Every position is measured in quarter-hour units: minutes times 4, divided by 60 with
     * integer division. So 540 and 545 both become 36. Any exception is logged and swallowed, for
     * example an index outside the list or a null task list. The row then keeps whatever it had
     * been given up to that point.
     */
    public void bindHolder(final RSMViewHolder holder, int position) {
        try {
            final RSMOpenShiftsData shift = shifts.get(position);
            // The listener captures this shift. Rebinding a recycled row replaces the listener, so
            // a tap reports the row's current shift.
            holder.mOpenShiftBlockLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onShiftClick(shift);
                }
            });
            // Each hour of the frame is split into four 15-minute units.
            int TOTAL_UNITS = 4 * holder.mOpenShiftFrame.getChildCount();
            if (shift != null) {
                holder.mOpenShiftBlockLL.setVisibility(View.VISIBLE);
                float blockEdit;
                float leftBlockInUnits, rightBlockInUnits, lengthOfTheBlock;
                int start = shift.getStartTime();
                int end = shift.getStartTime() + shift.getDuration();
                int duration = shift.getDuration();
                // Worked example with a 24-child frame (96 units): start 540 and duration 480 give
                // left 36, end 1020 gives 68, and the length is 32.
                leftBlockInUnits = Float.valueOf((start * 4) / 60);
               rightBlockInUnits = Float.valueOf((end * 4) / 60);
               lengthOfTheBlock = Float.valueOf((duration * 4) / 60);

                // Each width is 0 so that the weight alone sets it. The left spacer's weight is
                // the number of units before the shift starts.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1);
                params.weight = leftBlockInUnits;
                holder.mOpenShiftLeftView.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = blockEdit = lengthOfTheBlock;
                holder.mOpenShiftBlockLL.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(0, 1);
                // The right spacer gets the units left after the shift ends. In the example 96 −
                // 68 = 28, so the weights 36, 32 and 28 fill all 96 units. The compound assignment
                // narrows the float result back to int.
                TOTAL_UNITS -= rightBlockInUnits;
                params.weight = TOTAL_UNITS;
                holder.mOpenShiftRightView.setLayoutParams(params);
                // Without a break, the start-label and end-label containers each get weight 1 and
                // split the block evenly. The break branch below overrides both.
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
                params.leftMargin = 2;
                holder.mOpenShiftLeftLL.setLayoutParams(params);
                holder.mLeftBlockTV.setTextSize(13);
                holder.mLeftBlockTV.setText(CommonUtils.formatClockTime((long) shift.getStartTime(), context));
                holder.mOpenShiftTaskTV.setText(StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(shift.getEffectiveTaskId()), taskDataMap));
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
                params.rightMargin = 2;
                holder.mOpenShiftRightLL.setLayoutParams(params);
                holder.mRightBlockTV.setTextSize(13);
                holder.mRightBlockTV.setText(CommonUtils.formatClockTime((long) (shift.getStartTime() + shift.getDuration()), context));
                // Both branches set visibility because a recycled row would otherwise keep the
                // icons of the shift it showed before.
                if (shift.getNumOfResponses() > 0) {
                    holder.shift_responded_img.setVisibility(View.VISIBLE);
                } else
                    holder.shift_responded_img.setVisibility(View.GONE);

                if (shift.getNoteCount() > 0) {
                    holder.shift_note_img.setVisibility(View.VISIBLE);
                } else {
                    holder.shift_note_img.setVisibility(View.GONE);
                }

                // A recycled row may still hold the previous shift's meal strip.
                holder.mOpenShiftMealBrkBlock.removeAllViews();
                // A width of 0 and no weight collapse the strip. It only takes space when a
                // matching task is found below.
                holder.mOpenShiftMealBrkBlock.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
                boolean isShiftBrkAvailable = false;
                float mealStartInUnits = 0, mealEndInUnits = 0;
                // Only the first task whose activity type equals the R.string.M text is used; the
                // break ignores later matches. The shift's left units are subtracted from the
                // task's units below, so task times must be on the same scale as the shift start.
                for (RSMOpenShiftsTaskData rsmSchTaskData : shift.getmSchTaskData()) {
                    if (context.getString(R.string.M).equals(rsmSchTaskData.getActivityType())) {
                        isShiftBrkAvailable = true;
                        mealStartInUnits = (float) ((rsmSchTaskData.getStartTime() * 4) / 60);
                        mealEndInUnits = (float) ((4 * (rsmSchTaskData.getStartTime() + rsmSchTaskData.getDuration())) / 60);
                        break;
                    }
                }

                // The three weights split the block at the task's bounds. With the task at 720 for
                // 30 minutes, the start label gets 48 − 36 = 12, the strip 50 − 48 = 2 and the end
                // label 68 − 50 = 18, together the block's 32.
                if (isShiftBrkAvailable) {
                    holder.mOpenShiftMealBrkBlock.setWeightSum(blockEdit);
                    params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = mealStartInUnits - leftBlockInUnits;
                    params.leftMargin = 2;
                    holder.mOpenShiftLeftLL.setLayoutParams(params);
                    params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = mealEndInUnits - mealStartInUnits;
                    params.topMargin = 1;
                    params.bottomMargin = 1;
                    holder.mOpenShiftMealBrkBlock.setLayoutParams(params);
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // A plain TextView in the light blue colour fills the strip. The
                    // removeAllViews above keeps these from piling up when a row is rebound.
                    View mealBrkView = new TextView(context);
                    mealBrkView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_LightBlue));
                    mealBrkView.setLayoutParams(params);
                    holder.mOpenShiftMealBrkBlock.addView(mealBrkView);
                    params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = rightBlockInUnits - mealEndInUnits;
                    params.rightMargin = 2;
                    holder.mOpenShiftRightLL.setLayoutParams(params);
                }
            } else {
                // A null entry still takes up a row, but its block is hidden.
                holder.mOpenShiftBlockLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return this.shifts.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind({R.id.open_shift_blockLL})
        LinearLayout mOpenShiftBlockLL;
        @Bind({R.id.open_shift_view_left})
        View mOpenShiftLeftView;
        @Bind({R.id.open_shift_view_right})
        View mOpenShiftRightView;
        @Bind({R.id.open_shift_block_left_ll})
        LinearLayout mOpenShiftLeftLL;
        @Bind({R.id.open_shift_block_right_ll})
        LinearLayout mOpenShiftRightLL;
        @Bind({R.id.open_shift_task})
        TextView mOpenShiftTaskTV;
        @Bind({R.id.open_shift_meal_brk_block})
        LinearLayout mOpenShiftMealBrkBlock;
        @Bind({R.id.open_shift_view_meal_left})
        TextView mLeftBlockTV;
        @Bind({R.id.open_shift_view_meal_right})
        TextView mRightBlockTV;
        @Bind({R.id.open_shift_frame})
        LinearLayout mOpenShiftFrame;
        @Bind({R.id.shift_responded_img})
        ImageView shift_responded_img;
        @Bind({R.id.shift_note_img})
        ImageView shift_note_img;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
