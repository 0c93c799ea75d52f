/*
 * Lists graph legend rows, each a color swatch beside a label, in one of two modes chosen by
 * usesStatusKeys. In status mode each key is a status code: a fixed code or a pay-stat number from
 * TempDataStore picks a fixed swatch color, and statusLabels supplies the text. Otherwise each key
 * is itself a color string and labels supplies the text at the same position. The row count comes
 * from statusLabels when it is non-empty, else from labels.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMTimecardGraphLegendAdapter extends RecyclerView.Adapter<RSMTimecardGraphLegendAdapter.RSMViewHolder> {

    private static final String TAG = "$" + RSMTimecardGraphLegendAdapter.class.getSimpleName() + "$";

    /**
     * statusLabels maps a status key to its label text and is used in status mode. keys holds
     * either status codes or color strings, in row order.
     */
    private Map<String, String> statusLabels = new HashMap<>();
    private List<String> keys = new ArrayList<>();
    private boolean usesStatusKeys = false;
    private List<String> labels = new ArrayList<>();

    /**
     * The collections are kept as passed, so later changes by the caller show up on the next bind.
     */
    public RSMTimecardGraphLegendAdapter(Context context, Map<String, String> statusLabels, List<String> keys, List<String> labels, boolean usesStatusKeys) {
        try {
            this.statusLabels = statusLabels;
            this.keys = keys;
            this.usesStatusKeys = usesStatusKeys;
            this.labels = labels;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public RSMTimecardGraphLegendAdapter.RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RSMTimecardGraphLegendAdapter.RSMViewHolder holder, int position) {
        fillViewHolder(holder, position);
    }

    public RSMTimecardGraphLegendAdapter.RSMViewHolder newViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.sch_details_list_item, parent, false);
        return new RSMTimecardGraphLegendAdapter.RSMViewHolder(view);
    }

    public void fillViewHolder(RSMTimecardGraphLegendAdapter.RSMViewHolder holder, int position) {
        try {

            // In status mode each row's key must be either one of the six named codes or an
            // integer string.
            if (usesStatusKeys) {
                String mKey = keys.get(position);

                // The named codes are tested first because Integer.valueOf below would throw on
                // them. A numeric key, for example "12", is compared in turn with the regular,
                // overtime and special pay ids. A numeric key that matches none of them takes the
                // last color.
                if (mKey.equals("TC_UNRES")) {
                    //blue
                    holder.mShiftImage.setBackgroundColor(Color.parseColor("#1F77B4"));
                } else if (mKey.equals("TC_NOTIME")) {
                    //light blue
                    holder.mShiftImage.setBackgroundColor(Color.parseColor("#AEC7E8"));
                } else if (mKey.equals("TC_RULECAL")) {
                    //orange
                    holder.mShiftImage.setBackgroundColor(Color.parseColor("#FF7F0E"));
                } else if (mKey.equals("TC_ERRORS")) {
                    //orange lighter
                    holder.mShiftImage.setBackgroundColor(Color.parseColor("#FFBB78"));
                } else if (mKey.equals("TC_WARNINGS")) {
                    //green
                    holder.mShiftImage.setBackgroundColor(Color.parseColor("#2CA02C"));
                } else if (mKey.equals("TC_PAYREADY")) {
                    //green lighter
                    holder.mShiftImage.setBackgroundColor(Color.parseColor("#98DF8A"));
                } else if (Integer.valueOf(mKey).intValue() == TempDataStore.getInstance().getInt("TIMECARD_REGULAR_PAYSTATS")) {
                    //Mid-Blue
                    holder.mShiftImage.setBackgroundColor(Color.parseColor("#5799C7"));
                } else if (Integer.valueOf(mKey).intValue() == TempDataStore.getInstance().getInt("TIMECARD_OVERTIME_PAYSTATS")) {
                    //Light-Blue
                    holder.mShiftImage.setBackgroundColor(Color.parseColor("#C2D5EE"));
                } else if (Integer.valueOf(mKey).intValue() == TempDataStore.getInstance().getInt("TIMECARD_SPECIAL_PAY_PAYSTATS")) {
                    //orange
                    holder.mShiftImage.setBackgroundColor(Color.parseColor("#FF7F0E"));
                }
                else {
                    //light orange
                    holder.mShiftImage.setBackgroundColor(Color.parseColor("#FFCC9A"));
                }

                // A key absent from statusLabels gives null, and the label shows empty text.
                holder.mShiftTimeTV.setText(statusLabels.get(mKey));

            } else {
                // In color mode the key is passed to Color.parseColor, for example "#FF7F0E". A
                // string it cannot parse throws, and the catch below logs it before the label is
                // set.
                String mKey = keys.get(position);

                holder.mShiftImage.setBackgroundColor(Color.parseColor(mKey));

                // labels is indexed by the same position as keys, so both lists must line up.
                holder.mShiftTimeTV.setText(labels.get(position));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {

        // statusLabels wins when it has entries, so in status mode with three labels there are
        // three rows, which read keys 0 to 2. keys must be at least as long as whichever count is
        // used.
        if (!CommonUtils.isMapEmpty(statusLabels)) {
            return statusLabels.size();
        } else if (!CommonUtils.isCollectionEmpty(labels)) {
            return labels.size();
        }

        // With both statusLabels and labels empty or absent, the list shows nothing.
        return 0;
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_shift_time)
        TextView mShiftTimeTV;

        @Bind(R.id.img_shift_task)
        ImageView mShiftImage;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
