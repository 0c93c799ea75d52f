/*
 * Lists leave balances in a RecyclerView, one row per RSMLeaveBalanceData. onCreateViewHolder and
 * onBindViewHolder delegate to public helpers; binding shows the reason name looked up from the
 * reasons map, then total, used and balance with two decimals and a unit. The list and map are
 * held as given and read on every bind.
 */
package com.valmeza.android.storemanager.requests.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class RSMLeaveBalanceListAdapter extends RecyclerView.Adapter<RSMLeaveBalanceListAdapter.RSMViewHolder> {

    /**
     * Always two decimals, e.g. 7.5 shows as 7.50 and 0.5 as 0.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private static final String TAG = "$"+RSMLeaveBalanceListAdapter.class.getSimpleName()+"$";
    private List<RSMLeaveBalanceData> leaveBalances;
    /**
     * Maps a time-off code to its display name.
     */
    private Map<String, String> reasonNames;
    private Context context;

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RSMViewHolder holder, int position) {
        bindLeaveBalance(holder, position);
    }

    public RSMLeaveBalanceListAdapter(Context context, List<RSMLeaveBalanceData> leaveBalances,
                                      Map<String, String> reasons){
        try {
            this.context = context;
            this.leaveBalances = leaveBalances;
            this.reasonNames = reasons;
        }catch (Exception e){
            AppLogger.error(TAG, e);
        }
    }
    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leave_bal_list_item, parent, false);
        return new RSMViewHolder(v);
    }

    public void bindLeaveBalance(RSMViewHolder holder, int position) {
        try {
            RSMLeaveBalanceData balance = leaveBalances.get(position);
            // Looks up the code's display name; if it is missing or blank, the raw code is shown
            // instead.
            String reasonCode = reasonNames.get(balance.getTmoffCd());
            if(!UrlSettings.isBlankString(reasonCode))
                holder.mLeaveReason.setText(reasonCode);
            else
                holder.mLeaveReason.setText(balance.getTmoffCd());
            // Both the unit and next award date views are hidden on every bind.
            holder.tv_unit.setVisibility(View.GONE);
            // Falls back to a resource string when the record has no unit.
            String unit =UrlSettings.isBlankString(balance.getUnitUsage())?
                    context.getString(R.string.R_1000000000048):
                    balance.getUnitUsage();
            holder.tv_next_award_date.setVisibility(View.GONE);
            holder.mLeaveTotal.setText(decimalFormat.format(balance.getTotal())+
                    " "+unit);
            holder.mLeaveUsed.setText(decimalFormat.format(balance.getUsed())+
                    " "+unit);
            holder.mLeaveBalance.setText(decimalFormat.format(balance.getBalance())+
                    " "+unit);
        }catch (Exception e){
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size is read directly.
        return leaveBalances.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_reason_desc)
        TextView mLeaveReason;
        @Bind(R.id.tv_total)
        TextView mLeaveTotal;
        @Bind(R.id.tv_used)
        TextView mLeaveUsed;
        @Bind(R.id.tv_balance)
        TextView mLeaveBalance;
        @Bind(R.id.tv_unit)
        TextView tv_unit;
        @Bind(R.id.tv_next_award_date)
        TextView tv_next_award_date;

        public RSMViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching view binder.
            ButterKnife.bind(this, itemView);
        }
    }
}
