/*
 * Lists candidate shift swaps, one row per entry. Each row shows the associate's name, a unit
 * label, the shift's day and time range, and two issue panels: the source panel is fed by
 * getDonIssuesVec and the target panel by getIssuesVec. bindSwap formats each vector into
 * comma-separated lines, picks an alert or check icon for each panel, and sets a swap-button
 * handler. That handler passes the entry currently at the row's position to the SwapListener from
 * the constructor. The constructor also reads an associate map from TempDataStore and keeps the
 * active user alongside it.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsSwapShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class RSMShiftDetailsSwapAdapter extends RecyclerView.Adapter {

    private static final String logTag = "$" + RSMShiftDetailsSwapAdapter.class.getSimpleName() + "$";

    private Context context;
    private List<RSMSchDetailsSwapShiftData> shiftList;
    private SwapListener listener;

    private RSMSchActiveUsersData activeUser;
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * These are scratch buffers for the issue text of the row being bound. bindSwap resets both
     * before use, so nothing carries over from one row to the next.
     */
    private String donIssuesText = "";
    private String issuesText = "";

    public RSMShiftDetailsSwapAdapter(Context context, List<RSMSchDetailsSwapShiftData> shiftList,
                                      RSMSchActiveUsersData activeUser,
                                      SwapListener listener) {
        super();
        this.context = context;
        this.shiftList = shiftList;
        this.listener = listener;
        this.activeUser = activeUser;

        // The anonymous TypeToken subclass captures the generic Map<Integer,
        // RSMSchActiveUsersData> type, which a plain class literal cannot express, for the store
        // lookup under the ASSOCIATE_MAP key. The result is assigned through a raw Map cast.
        Type type2 = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType();

        associateMap = (Map) TempDataStore.getInstance()
                .getObject(type2, "ASSOCIATE_MAP");


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sch_details_swap_list_item, parent, false);

        return new RSMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindSwap((RSMViewHolder) holder, position);
    }

    public void bindSwap(final RSMViewHolder holder, final int position) {

        try {
            RSMSchDetailsSwapShiftData data = shiftList.get(position);
            holder.associateTV.setText(data.getName());
            // The shift's date key is read as a yyyyMMdd string and reformatted to an abbreviated
            // weekday name followed by the two-digit day of the month. The date and the time range
            // then go on two lines of the shift text.
            String date = CommonUtils
                    .reformatDate(String.valueOf(data.getmShiftObj()
                            .getShiftDateSkey()), "yyyyMMdd", "EEE dd", context);
            String timeRange = CommonUtils
                    .formatTimeRange(data.getmShiftObj()
                            .getStartTime(), data.getmShiftObj().getEndTime(), context);

            // The unit label pairs the entry's unit id with the home unit name looked up for that
            // id.
            holder.unitTV.setText(CommonUtils.formatUnitLabel(data.getUnitId(), StoreManagerJsonUtils.getHomeUnitName(data.getUnitId())));

            holder.shiftTV.setText(date + "\n" + timeRange);

            donIssuesText = "";
            issuesText = "";
            // Each issue is followed by ",\n", and a null or empty vector leaves the text empty.
            if (data.getDonIssuesVec() != null && data.getDonIssuesVec().size() > 0) {

                for (String value : data.getDonIssuesVec()) {
                    donIssuesText += value + ",\n";
                }
            }
            if (data.getIssuesVec() != null && data.getIssuesVec().size() > 0) {
                for (String value : data.getIssuesVec()) {
                    issuesText += value + ",\n";
                }
            }

            // Worked example for a vector of "X" and "Y": the loop builds "X,\nY,\n", and this
            // step drops the final newline to give "X,\nY,". The non-blank branch below then drops
            // the last comma and trims, showing "X," and "Y" on two lines.
            if (donIssuesText.endsWith(",\n")) {
                donIssuesText = donIssuesText.substring(0, donIssuesText.length() - 1);
            }
            if (issuesText.endsWith(",\n")) {
                issuesText = issuesText.substring(0, issuesText.length() - 1);
            }

            // Non-blank text selects the red alert icon for the source panel. Blank text selects
            // the check icon and a fixed string resource.
            if (!CommonUtils.isNullOrBlank(donIssuesText)) {
                donIssuesText=donIssuesText.substring(0,donIssuesText.length()-1).trim();
                holder.mSourceSwapImage.setImageResource(R.drawable.rsm_alert_red);
                holder.violationsTVSrc.setText(donIssuesText);
            } else {
                holder.mSourceSwapImage.setImageResource(R.drawable.rsm_check_selected);
                holder.violationsTVSrc.setText(context.getString(R.string.R_1000000000117));
            }

            // The target panel follows the same rule, driven by the issues vector.
            if (!CommonUtils.isNullOrBlank(issuesText)) {
                issuesText=issuesText.substring(0,issuesText.length()-1).trim();
                holder.mTargetSwapImage.setImageResource(R.drawable.rsm_alert_red);
                holder.violationsTVTrgt.setText(issuesText);
            } else {
                holder.mTargetSwapImage.setImageResource(R.drawable.rsm_check_selected);
                holder.violationsTVTrgt.setText(context.getString(R.string.R_1000000000117));
            }

            holder.btnSwap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so the item passed on is
                    // the one now at this row's position. Clicks on a row being removed give
                    // NO_POSITION and are dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onSwap(shiftList.get(pos), pos);
                }
            });

        } catch (Exception e) {
            // Failures are only logged. Views not yet reached keep the recycled holder's earlier
            // content, including its previous swap handler.
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {

        // This is the same list the click handler indexes into, so it must stay non-null for the
        // adapter's lifetime.
        return shiftList.size();
    }

    @OnClick(R.id.btn_swap)
    void onSwapClick() {

    }

    /**
     * This is a non-static inner class with package-private fields, which the binder in this
     * package fills when the constructor calls ButterKnife.bind.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.associateTV)
        TextView associateTV;

        @Bind(R.id.unitTV)
        TextView unitTV;

        @Bind(R.id.shiftTV)
        TextView shiftTV;

        @Bind(R.id.mSourceSwapImage)
        ImageView mSourceSwapImage;

        @Bind(R.id.violationsTVSrc)
        TextView violationsTVSrc;

        @Bind(R.id.mTargetSwapImage)
        ImageView mTargetSwapImage;

        @Bind(R.id.violationsTVTrgt)
        TextView violationsTVTrgt;

        @Bind(R.id.btn_swap)
        Button btnSwap;

        public RSMViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback invoked when the swap button of a row is clicked.
     */
    public interface SwapListener {
        /**
         * data is the entry at position in the adapter's list when the button is clicked.
         */
        void onSwap(RSMSchDetailsSwapShiftData data, int position);
    }
}
