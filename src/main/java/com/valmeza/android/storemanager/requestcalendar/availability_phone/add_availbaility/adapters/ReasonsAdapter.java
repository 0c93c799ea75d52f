/*
 * Shows reasons as a single-choice list. Each row has a description, a balance text, and a check
 * mark when its description equals the one passed in. Rows index straight into the caller's
 * reasons list, and there is no filter, so the rows shown always match that list. A tap passes the
 * reason to the listener, which handles any change of selection.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReasonData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class ReasonsAdapter extends RecyclerView.Adapter {

    /**
     * The constructor overwrites this starting value with the argument. A row is checked only when
     * CommonUtils.isNullOrBlank rejects this value and it equals the row's description.
     */
    private String selectedDescription = "";
    /**
     * Used for both position lookup and item count. It is the list passed to the constructor, not
     * a copy.
     */
    private ArrayList<RSMReasonData> reasons;
    private ReasonSelectListener listener;
    private static final String TAG = "$" + ReasonsAdapter.class.getSimpleName() + "$";

    public ReasonsAdapter(ArrayList<RSMReasonData> reasons, String selectedDescription, Context context, ReasonSelectListener listener) {
        try {
            this.reasons = reasons;
            this.selectedDescription = selectedDescription;
            this.listener = listener;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ReasonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ReasonViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_reasons_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ReasonViewHolder) holder, position);
    }

    public void bindItem(ReasonViewHolder holder, int position) {
        try {
            RSMReasonData item = reasons.get(position);
            // A description that fails this test leaves the text view unchanged.
            if (!CommonUtils.isNullOrBlank(item.getDesc())) {
                holder.descriptionView.setText(item.getDesc());
            }
            // Balance with its unit when one is given, alone when the balance is validated
            if(!CommonUtils.isNullOrBlank(item.getUnitUsage())) {
                // With a unit, the balance shows two decimals plus the unit, so 7.5 with "hrs"
                // gives "7.50 hrs". With no unit but a validated balance, only "7.50" is shown.
                // String.format uses the default locale, so the decimal mark can be a comma.
                String val = String.format("%.2f", item.getBalance());
                holder.balanceView.setText(val + " " + item.getUnitUsage());
            }else if(item.isValidateBalance()){
                holder.balanceView.setText(String.format("%.2f", item.getBalance()));
            }else{
                // Cleared so that a recycled holder does not show a balance from an earlier row.
                holder.balanceView.setText("");
            }
            if (!CommonUtils.isNullOrBlank(selectedDescription) && selectedDescription.equals(item.getDesc())) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                // The check is hidden on every row whose description does not match, which also
                // resets recycled holders.
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionView;
        ImageView checkView;
        TextView balanceView;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.tv_reason_desc);
            checkView = itemView.findViewById(R.id.IVCheckMark);
            balanceView = itemView.findViewById(R.id.tv_balance);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION during removal or a pending layout.
                    // Returning early keeps reasons.get away from -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RSMReasonData item = reasons.get(position);
                    listener.onReasonSelected(item);
                }
            });
        }
    }

    /**
     * Receives the reason behind the tapped row. The caller must supply a new selection, since
     * this adapter never changes selectedDescription after construction.
     */
    public interface ReasonSelectListener {
        void onReasonSelected(RSMReasonData item);
    }

}
