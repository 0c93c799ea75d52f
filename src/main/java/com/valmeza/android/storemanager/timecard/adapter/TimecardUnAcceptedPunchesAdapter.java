/*
 * Lists punches that were not accepted, showing date, transaction type, time and an error
 * description on each row. The constructor stores the list and loads the error-code and
 * transaction-type description maps from TempDataStore. bindPunch formats each field, looks up its
 * description and logs any exception. Fields whose source is zero or blank are not written at all,
 * so a recycled holder keeps its earlier text for them.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardUnAcceptedPunchesData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class TimecardUnAcceptedPunchesAdapter extends RecyclerView.Adapter{

    private List<RSMTimecardUnAcceptedPunchesData> punches;
    private Map<String, String> errorCodeDesc;
    private Map<String, String> transactionTypeDesc;

    private static final String TAG = "$" + TimecardUnAcceptedPunchesAdapter.class.getSimpleName() + "$";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUnAcceptedPunchViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UnAcceptedPunchViewHolder viewHolder = (UnAcceptedPunchViewHolder) holder;
        bindPunch(viewHolder,position);
    }

    /**
     * The list is assigned before the map lookups so a failing lookup cannot leave punches null,
     * which getItemCount relies on.
     */
    public TimecardUnAcceptedPunchesAdapter(List<RSMTimecardUnAcceptedPunchesData> punches) {
      try {
          this.punches = punches;
          errorCodeDesc = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
          }.getType(), "ERROR_CODE_DESC");
          transactionTypeDesc = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
          }.getType(), "TRANSACTION_TYPE_DESC");
      }catch (Exception e){
          AppLogger.error(TAG, e);
      }
    }

    public UnAcceptedPunchViewHolder createUnAcceptedPunchViewHolder(ViewGroup parent, int viewType) {
        View punchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_punches_detail_adapter,  parent, false);
        UnAcceptedPunchViewHolder holder = new UnAcceptedPunchViewHolder(punchView);
        return holder;
    }

    public void bindPunch(UnAcceptedPunchViewHolder holder, int position){
        try {
            // A null entry leaves the whole row untouched.
            RSMTimecardUnAcceptedPunchesData data = punches.get(position);
            if (data != null) {
                // Both branches format the date the same way, so DATE_TIME_FORMAT changes only the
                // time text below.
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    if (data.getPunchDate() != 0) {
                        // punchDate is an eight-digit yyyyMMdd number; it is reparsed into
                        // DateFormats.usDate2 and lowercased.
                        holder.dateText.setText(CommonUtils.reformatDate2(String.valueOf(data.getPunchDate()), "yyyyMMdd", DateFormats.usDate2).toLowerCase());
                    }
                }else{
                    if (data.getPunchDate() != 0) {
                        holder.dateText.setText(CommonUtils.reformatDate2(String.valueOf(data.getPunchDate()), "yyyyMMdd", DateFormats.usDate2).toLowerCase());
                    }
                }
                if (data.getTxnTypeId() != 0) {
                    // The transaction type id is turned into its decimal string to match the map's
                    // String keys; an unknown id gives null text.
                    holder.transactionTypeText.setText(transactionTypeDesc.get(String.valueOf(data.getTxnTypeId())));
                }
                // A true DATE_TIME_FORMAT means 24-hour time, otherwise 12-hour time with a
                // marker.
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    // The guard checks punchDate, not punchTime; punchTime is parsed as a 14-digit
                    // yyyyMMddHHmmss value, so one ending in 093000 shows "09:30".
                    if (data.getPunchDate() != 0) {
                        holder.timeText.setText(CommonUtils.reformatDate2(String.valueOf(data.getPunchTime()), "yyyyMMddHHmmss",  "HH:mm").toLowerCase());
                    }
                }else{
                    if (data.getPunchDate() != 0) {
                        // Lowercasing and then removing periods turns "PM" or "p.m." into "pm",
                        // giving e.g. "09:30 pm".
                        holder.timeText.setText(CommonUtils.reformatDate2(String.valueOf(data.getPunchTime()), "yyyyMMddHHmmss",  "hh:mm a").toLowerCase().replace(".", ""));
                    }
                }
                if (!CommonUtils.isNullOrBlank(data.getErrorCode())) {
                    // errorCodeDesc is null if its constructor lookup failed; the resulting
                    // exception is logged by the catch below.
                    holder.descriptionText.setText(errorCodeDesc.get(data.getErrorCode()));
                }
            }
        }catch (Exception e){
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return punches.size();
    }

    //inner viewHolder class
    class UnAcceptedPunchViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText,transactionTypeText,timeText,descriptionText;
        private ImageView alertImage;

        UnAcceptedPunchViewHolder(View unAcceptedPunchView) {
            super(unAcceptedPunchView);
            dateText = (TextView) unAcceptedPunchView.findViewById(R.id.tvDate);
            transactionTypeText = (TextView) unAcceptedPunchView.findViewById(R.id.tvTransactiontype);
            timeText = (TextView) unAcceptedPunchView.findViewById(R.id.tvTime);
            descriptionText = (TextView) unAcceptedPunchView.findViewById(R.id.tvDescription);
            alertImage = (ImageView) unAcceptedPunchView.findViewById(R.id.alert);
        }
    }
}
