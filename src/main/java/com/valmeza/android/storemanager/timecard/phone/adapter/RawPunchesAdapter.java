/*
 * Builds the phone list of raw punches, where each entry is either a date header or a punch row,
 * chosen by isDateTobeDisplayed. getItemViewType supplies the type that picks the inflated layout.
 * The same type decides in bindViewHolder whether to format the date as a header or fill in the
 * transaction type, warning marker, receipt time and actual time. Transaction labels come from a
 * map loaded once in the constructor. Tapping a punch row opens the raw punch details screen with
 * the whole timecard and that punch.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.adapter.TimecardRawPunchesAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardRawPunchesData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMRawPunchesDetailsActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter class that converts the list of RawPunchesData into individual
 * list view items that appear inside the listview.
 */
public class RawPunchesAdapter extends RecyclerView.Adapter {

    /**
     * Tag given to AppLogger when construction or binding fails.
     */
    private static final String logTag = "$" + TimecardRawPunchesAdapter.class.getSimpleName() + "$";

    /**
     * Passed unchanged to the details screen on every punch tap.
     */
    private RSMTimecardDetailsData timeCardData;
    private List<RSMTimecardRawPunchesData> punches;
    /**
     * Maps a transaction type id, as a string, to its display label; filled in the constructor and
     * null if that lookup failed.
     */
    private Map<String, String> transactionTypeDesc;
    private Intent detailsIntent;
    private Bundle detailsBundle;

    private Context context;

    /**
     * Constructs a raw punches adapter with a list of raw punches data
     * and a context to create new views.
     */
    public RawPunchesAdapter(Context context, List<RSMTimecardRawPunchesData> punches, RSMTimecardDetailsData timeCardData) {
        try {
            this.context = context;
            this.timeCardData = timeCardData;
            this.punches = punches;
            // The TypeToken gives the store the full generic Map type; a failure is logged and
            // leaves transactionTypeDesc null.
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            transactionTypeDesc = (Map<String, String>) TempDataStore.getInstance().getObject(type, "TRANSACTION_TYPE_DESC");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RawPunchesAdapter.this.createRawPunchViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a date header and 1 a punch row; the same numbers drive the layout choice in
        // createRawPunchViewHolder and the branch in bindViewHolder, so the three must stay in
        // step.
        if (punches.get(position).isDateTobeDisplayed()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RawPunchViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return punches.size();
    }

    /**
     * ViewHolder for the RawPunch view.
     */
    class RawPunchViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView;
        private ImageView typeImageView;
        private TextView typeView;
        private TextView receiptTimeView;
        private TextView actualTimeView;
        private ImageView warningImageView;
        private LinearLayout mainLayout;

        /**
         * One holder class serves both layouts; an id absent from the inflated layout leaves its
         * field null, and headers only use headerView.
         */
        RawPunchViewHolder(View itemView) {
            super(itemView);
            headerView = (TextView) itemView.findViewById(R.id.textViewHeader);
            typeImageView = (ImageView) itemView.findViewById(R.id.ivType);
            receiptTimeView = (TextView) itemView.findViewById(R.id.tvReceiptTime);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            actualTimeView = (TextView) itemView.findViewById(R.id.tvActual);
            warningImageView = (ImageView) itemView.findViewById(R.id.ivWarning);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLL);
        }
    }

    @NonNull
    public RawPunchViewHolder createRawPunchViewHolder(@NonNull ViewGroup parent, int vt) {
        View itemView = null;
        RawPunchViewHolder viewHolder = null;
        // vt 0 inflates the shared list header layout and vt 1 the phone punch row.
        if (vt == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_openshift_list_header, parent, false);
        } else {
            if (vt == 1) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_raw_punches_phone_list_item, parent, false);
            }
        }
        viewHolder = new RawPunchViewHolder(itemView);
        return viewHolder;
    }

    public void bindViewHolder(final RawPunchViewHolder holder, final int position) {
        try {
            // Recycling is off, so icons and visibility set for one punch never show on another
            // row.
            holder.setIsRecyclable(false);
            int viewType = getItemViewType(position);
            final RSMTimecardRawPunchesData punch = punches.get(position);
            if (viewType == 0) {
                // punchDate is turned into digits, parsed as yyyyMMdd and shown in the
                // DateFormats.weekdayCommaDayMonth pattern of the default locale; a parse failure
                // is caught below and leaves the header text as inflated.
                SimpleDateFormat lSimpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date lDefaultStartDate = lSimpleDateFormat.parse(String.valueOf(punch.getPunchDate()));
                holder.headerView.setText(new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault()).format(lDefaultStartDate));
            } else if (viewType == 1) {
                // A type id of 0 skips bindTransactionType, leaving the layout's own icon and
                // label.
                if (punch.getTxnTypeId() != 0) {
                    bindTransactionType(holder.typeImageView, holder.typeView, punch.getTxnTypeId());
                }
                // INVISIBLE keeps the marker's space, so the row layout does not shift when a
                // punch has no unaccepted punches.
                if (!CommonUtils.isCollectionEmpty(punch.getUnAcceptedPunches())) {
                    holder.warningImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.warningImageView.setVisibility(View.INVISIBLE);
                }

                // Times are 14-digit yyyyMMddHHmmss values; with DATE_TIME_FORMAT set they show as
                // 24-hour text such as 14:05, otherwise as lowercase 12-hour text such as 02:05
                // pm, with dots removed so a locale writing p.m. also gives pm.
                SimpleDateFormat lSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                Date lDefaultStartDate = lSimpleDateFormat.parse(String.valueOf(punch.getReceiptTime()));
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    holder.receiptTimeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(lDefaultStartDate).toLowerCase());
                } else {
                    String rtime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(lDefaultStartDate).toLowerCase();
                    rtime = rtime.replace(".", "");
                    holder.receiptTimeView.setText(rtime);
                }

                // The same parser and the same display rule are reused for the actual punch time.
                lDefaultStartDate = lSimpleDateFormat.parse(String.valueOf(punch.getPunchTime()));
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    holder.actualTimeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(lDefaultStartDate).toLowerCase());
                } else {
                    String actime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(lDefaultStartDate).toLowerCase();
                    actime = actime.replace(".", "");
                    holder.actualTimeView.setText(actime);
                }

                // Only punch rows get a click listener, so headers are not tappable.
                holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        detailsIntent = new Intent(context, RSMRawPunchesDetailsActivity.class);
                        detailsBundle = new Bundle();
                        detailsBundle.putSerializable("timeCardData", timeCardData);
                        detailsBundle.putSerializable("rawPunch", punch);
                        detailsIntent.putExtras(detailsBundle);
                        context.startActivity(detailsIntent);

                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(RawPunchesAdapter.logTag, e);
        }

    }

    /**
     * Sets the id as content description and the label from transactionTypeDesc (an unmapped id
     * gives null, shown empty), then picks an icon for ids 1 to 6, 9 and 10; other ids keep the
     * current image.
     */
    private void bindTransactionType(ImageView typeImageView, TextView typeView, int txnTypeId) {
        typeImageView.setContentDescription(String.valueOf(txnTypeId));
        typeView.setText(transactionTypeDesc.get(String.valueOf(txnTypeId)));
        switch (txnTypeId) {
            case 1: {
                typeImageView.setImageResource(R.drawable.rsm_shift_start);
                break;
            }
            case 2: {
                typeImageView.setImageResource(R.drawable.rsm_shift_end);
                break;
            }
            case 3: {
                typeImageView.setImageResource(R.drawable.rsm_meal_start);
                break;
            }
            case 4: {
                typeImageView.setImageResource(R.drawable.rsm_meal_end);
                break;
            }
            case 5: {
                typeImageView.setImageResource(R.drawable.rsm_break_start);
                break;
            }
            case 6: {
                typeImageView.setImageResource(R.drawable.rsm_break_end);
                break;
            }
            case 9: {
                typeImageView.setImageResource(R.drawable.rsm_labour_transfer);
                break;
            }
            case 10: {
                typeImageView.setImageResource(R.drawable.rsm_on_schedule);
                break;
            }
        }
    }

}
