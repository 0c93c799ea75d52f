/*
 * Shows associate alerts in a RecyclerView, one row per RSMAssociateAlertsData entry, with each
 * row showing the alert's error description. onCreateViewHolder hands off to inflateViewHolder,
 * which inflates associate_alerts_list_item and wraps it in an RSMViewHolder whose text view
 * ButterKnife binds. onBindViewHolder hands off to bindAlert, which reads the entry at the row's
 * position. The constructor stores the list reference itself, so the row count follows that list's
 * current size.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateAlertsData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMAssociateAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String logTag = "$" + RSMAssociateAlertAdapter.class.getSimpleName() + "$";
    private List<RSMAssociateAlertsData> alerts;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only RSMViewHolder instances, built by
        // inflateViewHolder.
        bindAlert((RSMAssociateAlertAdapter.RSMViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
    public RSMAssociateAlertAdapter(Context context, List<RSMAssociateAlertsData> alerts){
        this.alerts = alerts;
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.associate_alerts_list_item, parent, false);
        RSMAssociateAlertAdapter.RSMViewHolder viewHolder = new RSMViewHolder(view);
        return viewHolder;
    }

    public void bindAlert(RSMAssociateAlertAdapter.RSMViewHolder holder, int position){
        // A failure here, such as an out-of-range position or a null entry, is logged and not
        // thrown. The recycled holder then keeps whatever text it showed last.
        try {
            RSMAssociateAlertsData alert = alerts.get(position);
            holder.mAssociateAlertsTV.setText(alert.getErrorDescription());
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }

    }

    class RSMViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_associate_alerts)
        TextView mAssociateAlertsTV;

        public RSMViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @Bind-annotated field from itemView; mAssociateAlertsTV stays null until
            // this call runs.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return alerts.size();
    }
}
