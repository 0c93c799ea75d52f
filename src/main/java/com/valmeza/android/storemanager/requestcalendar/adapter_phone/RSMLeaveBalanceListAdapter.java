/*
 * Lists leave balances, one row per record, showing a translated reason, the unit, and the total,
 * used and balance figures. It highlights one row at a time. The reason text comes from a map read
 * from TempDataStore under ALL_REASON_CODE_MAP, not from the map passed to the constructor.
 * Tapping a row moves the highlight by rebinding the old and new positions.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter_phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMLeaveBalanceListAdapter extends RecyclerView.Adapter<RSMLeaveBalanceListAdapter.RSMViewHolder> {

    private static final String TAG = "$" + RSMLeaveBalanceListAdapter.class.getSimpleName() + "$";
    private List<RSMLeaveBalanceData> leaveBalances;
    private HashMap<String, Map<String, String>> reasonMap;
    /**
     * Being static, the highlighted position is shared by all instances of this adapter and stays
     * set when a new adapter is created. It starts at row 0.
     */
    private static int selectedPosition = 0;

    public RSMLeaveBalanceListAdapter(Context context, List<RSMLeaveBalanceData> list, Map<String, String> reasonMap) {
        try {
            this.leaveBalances = list;
            // The stored object is read back as a map from a category key to a code-to-description
            // map. A failure is logged and leaves the field null.
            this.reasonMap = (HashMap) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<HashMap<String, Map<String, String>>>() {}.getType(), "ALL_REASON_CODE_MAP");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_bal_list_item, parent, false);
        return new RSMViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RSMViewHolder holder, final int position) {
        try {
            // Selection state is applied on every bind, so rebinding a row is enough to move the
            // highlight.
            holder.itemView.setSelected(selectedPosition == position);
            RSMLeaveBalanceData data = leaveBalances.get(position);
            String leaveType = data.getTmoffCd();
            // The code is looked up first under DO and then under TO. If neither has it, the raw
            // code is shown. A null map or a missing DO entry throws, and the catch below logs it.
            if (reasonMap.get("DO").containsKey(leaveType)) {
                leaveType = reasonMap.get("DO").get(leaveType);
            } else if (reasonMap.get("TO").containsKey(leaveType)) {
                leaveType = reasonMap.get("TO").get(leaveType);
            }
            holder.mLeaveReason.setText(leaveType);

            // A blank unit leaves the unit view's current text in place.
            if (!CommonUtils.isNullOrBlank(data.getUnitUsage())) {
                holder.mLeaveUnit.setText(data.getUnitUsage());
            }
            holder.mLeaveTotal.setText(String.valueOf(data.getTotal()));
            holder.mLeaveUsed.setText(String.valueOf(data.getUsed()));
            holder.mLeaveBalance.setText(String.valueOf(data.getBalance()));
            // Marking the holder not recyclable keeps RecyclerView from returning it to its pool
            // for reuse.
            holder.setIsRecyclable(false);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return leaveBalances.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_reason_desc)
        TextView mLeaveReason;
        @Bind(R.id.tv_unit)
        TextView mLeaveUnit;
        @Bind(R.id.tv_total)
        TextView mLeaveTotal;
        @Bind(R.id.tv_used)
        TextView mLeaveUsed;
        @Bind(R.id.tv_balance)
        TextView mLeaveBalance;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION appears while the row is being removed or the layout is pending. Using
            // it would index outside the list.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            // For example, with row 0 highlighted, tapping row 2 rebinds row 0 without the
            // highlight and row 2 with it.
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
        }
    }
}
