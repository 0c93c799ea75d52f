/*
 * Lists pay-code totals, with one row per RSMPayCodeData holding a description and an amount. The
 * amount is followed by its unit-usage code. The code "D" selects units used as the amount, and
 * any other code selects the unit value. The list is held by reference, and getItemCount reads its
 * current size.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMPayBySummaryPhoneAdapter extends RecyclerView.Adapter {
    private static final String LOG_TAG = "$" + RSMPayBySummaryPhoneAdapter.class.getSimpleName() + "$";
    private List<RSMPayCodeData> payCodeList;

    /**
     * The list is stored without copying, so the caller's later changes show up once the adapter
     * is notified.
     */
    public RSMPayBySummaryPhoneAdapter(List<RSMPayCodeData> payCodeList) {
        this.payCodeList = payCodeList;
    }

    @NonNull
    @Override
    public ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timecard_details_pay_results_summary_list_item, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
        // Any exception during binding is logged and leaves the row showing whatever text it had
        // before, for example when the unit-usage code is null.
        try {
            RSMPayCodeData payCodeData = payCodeList.get(position);
            viewHolderItem.summaryPayCategoryTV.setText(payCodeData.getDescription());
            // For example, with "D" and 1.5 units used the amount shows "1.50 D". With "H" and a
            // unit of 8 it shows "8.00 H". The format uses the default locale, so the decimal
            // separator can differ between devices.
            if (payCodeData.getUnitUsage().equals("D")) {
                viewHolderItem.summaryPayCategoryTotalTV.setText(String.format("%.2f", payCodeData.getUnitsUsed()) + " " + payCodeData.getUnitUsage());
            } else {
                viewHolderItem.summaryPayCategoryTotalTV.setText(String.format("%.2f", payCodeData.getUnit()) + " " + payCodeData.getUnitUsage());
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return payCodeList.size();
    }

    class ViewHolderItem extends RecyclerView.ViewHolder {
        @Bind(R.id.summaryPayCategoryTV)
        TextView summaryPayCategoryTV;
        @Bind(R.id.summaryPayCategoryTotalTV)
        TextView summaryPayCategoryTotalTV;

        ViewHolderItem(View itemView) {
            super(itemView);
            try {
                // A binding failure is logged, and the text fields stay null.
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, e);
            }
        }
    }
}
