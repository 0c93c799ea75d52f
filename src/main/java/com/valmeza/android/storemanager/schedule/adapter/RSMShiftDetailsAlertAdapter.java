/*
 * Lists one alert per row in a RecyclerView. Each row is inflated from the alerts list-item layout
 * into an RSMViewHolder, and bindAlert writes the matching entry's error description into the
 * row's single text view. The list is held by reference, so its size sets the row count, and
 * callers that change it must notify the adapter.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateAlertsData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMShiftDetailsAlertAdapter extends RecyclerView.Adapter {

    private static final String logTag = "$" + RSMShiftDetailsAlertAdapter.class.getSimpleName() + "$";

    private List<RSMAssociateAlertsData> alerts;

    public RSMShiftDetailsAlertAdapter(List<RSMAssociateAlertsData> alerts) {
        super();
        this.alerts = alerts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.associate_alerts_list_item, parent, false);

        return new RSMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only returns RSMViewHolder instances.
        bindAlert((RSMViewHolder) holder, position);
    }

    public void bindAlert(final RSMViewHolder holder, int position) {

        try {
            // An index past the end of the list or a null entry throws here. The catch logs it,
            // and the recycled row keeps its earlier text.
            RSMAssociateAlertsData data = alerts.get(position);
            holder.mAssociateAlertsTV.setText(data.getErrorDescription());

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {

        // A null list throws here, so the constructor needs a non-null list.
        return alerts.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_associate_alerts)
        TextView mAssociateAlertsTV;

        public RSMViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
