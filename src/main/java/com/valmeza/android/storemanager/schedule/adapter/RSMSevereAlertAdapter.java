/*
 * Shows alert rows in a RecyclerView. Each row sets its text from an alert's error description and
 * always shows the same red alert drawable. onCreateViewHolder inflates severe_alert_list_item,
 * and the holder binds its two views through ButterKnife. onBindViewHolder then hands the holder
 * and its position to populateHolder. The adapter reads the caller's list directly for both
 * binding and counting.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.associatedetails.adapter.RSMSchSunAdapter;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMSevereAlertAdapter extends RecyclerView.Adapter{
    private List<RSMAlertReportsData> alertList;
    private Context context;
    /**
     * Built from RSMSchSunAdapter's name, so this adapter's errors are logged under
     * "$RSMSchSunAdapter$".
     */
    private static final String logTag = "$" + RSMSchSunAdapter.class.getSimpleName() + "$";

    public RSMSevereAlertAdapter(Context context, List<RSMAlertReportsData> alertList) {
        this.context = context;
        this.alertList = alertList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateHolder((RSMViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RSMViewHolder inflateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.severe_alert_list_item, parent, false);
            return new RSMViewHolder(view);
    }

    /**
     * The image is the same for every alert, regardless of its data. Exceptions, such as a
     * position past the list's end, are logged and leave the row as inflated.
     */
    public void populateHolder(final RSMViewHolder holder, final int position) {
            try {
                RSMAlertReportsData alertListData = alertList.get(position);
                holder.mSevereAlertDesc.setText(alertListData.getErrorDescription());
                // Loads the drawable through the context given to the constructor, so that context
                // must be non-null.
                holder.mSevereAlertImage.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_alert_red));

            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
    }


    /**
     * Not guarded by a try block, so a null alert list throws here.
     */
    @Override
    public int getItemCount() {
        return alertList.size();
    }


    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.severeAlertDesc)
        TextView mSevereAlertDesc;
        @Bind(R.id.severeAlertImage)
        ImageView mSevereAlertImage;

        public RSMViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }

}
