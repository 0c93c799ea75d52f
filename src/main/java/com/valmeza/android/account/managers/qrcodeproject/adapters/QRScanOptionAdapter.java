/*
 * Shows scan options in a RecyclerView, with each row's text set to the option's name. A tap on
 * the row or on its text looks up the option at the holder's current position. Option id 1 starts
 * QRCodeScannerActivity for a result with request code 1; every other id does nothing. The context
 * passed in must be an Activity, because the click handler casts it.
 */
package com.valmeza.android.account.managers.qrcodeproject.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.account.AccountResources;
import com.valmeza.android.account.managers.qrcodeproject.activities.QRCodeScannerActivity;
import com.valmeza.android.account.managers.qrcodeproject.models.QRScanOptionModel;

import java.util.ArrayList;

public class QRScanOptionAdapter extends RecyclerView.Adapter<QRScanOptionAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so size and binding read the caller's list; the caller must
     * notify the adapter after changing it.
     */
    private ArrayList<QRScanOptionModel> scanOptionList;
    /**
     * Must be an Activity: onClick casts it to start the scanner for a result, and any other
     * Context throws ClassCastException.
     */
    private Context context;

    public QRScanOptionAdapter(ArrayList<QRScanOptionModel> scanOptionList, Context context) {
        this.scanOptionList = scanOptionList;
        this.context = context;
    }


    @NonNull
    @Override
    public QRScanOptionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AccountResources.Layout.qr_scan_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QRScanOptionAdapter.MyViewHolder holder, int position) {
        QRScanOptionModel model = scanOptionList.get(position);
        holder.optionText.setText(model.getOptionName());
    }

    @Override
    public int getItemCount() {
        return scanOptionList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView optionText;
        View rowView;

        public MyViewHolder(View rowView) {
            super(rowView);
            this.rowView = rowView;
            optionText = (TextView) rowView.findViewById(AccountResources.Id.scanOptionText);
            // Both the text and the whole row report to this holder, so a tap on either reaches
            // onClick.
            optionText.setOnClickListener(this);
            this.rowView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the option text or the row view itself triggers the action.
            if (view.getId() == AccountResources.Id.scanOptionText ||
                    view.getId() == rowView.getId()) {
                int type = scanOptionList.get(getAdapterPosition()).getOptionId();
                // Option 1 opens the QR code scanner
                if (type == 1) {
                    // Request code 1 comes back to this Activity's onActivityResult.
                    Intent intent = new Intent(context, QRCodeScannerActivity.class);
                    ((Activity)context).startActivityForResult(intent, 1);
                }

            }
        }

        private void takeQRcodePicture() {

        }
    }
}
