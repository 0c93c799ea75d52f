/*
 * Feeds a RecyclerView with one row per shift entry. onCreateViewHolder inflates the row layout
 * into an RSMViewHolder, whose constructor fills its view fields, and onBindViewHolder hands each
 * position to bindShift. bindShift picks an icon and a formatted time range from the entry's
 * activity type. The adapter keeps the context, which is used for formatting, and the caller's
 * list by reference, so the item count and row content follow that list.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.model.RSMShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMShiftDetailsAdapter extends RecyclerView.Adapter {

    private static final String logTag = "$" + RSMShiftDetailsAdapter.class.getSimpleName() + "$";

    private Context context;
    private List<RSMShiftData> shiftList;

    public RSMShiftDetailsAdapter(Context context, List<RSMShiftData> shiftList) {
        super();
        this.context = context;
        this.shiftList = shiftList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sch_details_list_item, parent, false);

        return new RSMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only returns RSMViewHolder instances.
        bindShift((RSMViewHolder) holder, position);
    }

    public void bindShift(final RSMViewHolder holder, int position) {

        try {
            RSMShiftData data = shiftList.get(position);

            // Example: type "M", start 600 and duration 30 give formatTimeRange(600, 630, context)
            // with the meal-break icon.
            if ("M".equals(data.getActivityType())) {
                holder.mShiftImage.setImageResource(R.drawable.rsm_meal_break);

                holder.mShiftTimeTV.setText(CommonUtils
                        .formatTimeRange(data.getStartTime(), data.getStartTime() + data.getDuration(),
                                context));

            } else {
                // Any other type, null included since the comparison is constant-first, uses the
                // shift-level start and duration with the clock icon.
                holder.mShiftImage.setImageResource(R.drawable.rsm_clock_green);

                holder.mShiftTimeTV.setText(CommonUtils
                        .formatTimeRange(data.getShiftStartTime(), data.getShiftStartTime() + data.getShiftDuration(),
                                context));
            }

        } catch (Exception e) {
            // Failures are only logged, so a recycled holder then keeps whatever icon and text it
            // showed for its previous position.
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {

        // A null list throws here, so the constructor needs a non-null list.
        return shiftList.size();
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter. Its
     * fields are package-private so the binder class in this package can assign and clear them.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_shift_task)
        ImageView mShiftImage;

        @Bind(R.id.tv_shift_time)
        TextView mShiftTimeTV;

        public RSMViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
