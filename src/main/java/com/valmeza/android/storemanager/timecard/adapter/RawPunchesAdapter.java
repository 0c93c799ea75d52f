/*
 * Shows a day's raw timecard punches, one row per punch. Each row can show the punch date, the
 * punch and receipt times in 24- or 12-hour form depending on the stored "DATE_TIME_FORMAT" flag,
 * the badge ID, and a label for temporary or regular badges. An alert icon appears when the punch
 * carries unaccepted punches. Tapping such a row opens RSMRawPunchesDetailsActivity with the
 * timecard details given to the constructor and the tapped punch; rows without unaccepted punches
 * ignore taps.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardRawPunchesData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMRawPunchesDetailsActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RawPunchesAdapter extends RecyclerView.Adapter {

    private static final String logTag = "$"+RawPunchesAdapter.class.getSimpleName()+"$";
    private List<RSMTimecardRawPunchesData> rawPunches;
    private Context context;
    private Intent intent;
    private Bundle bundle;
    /**
     * Used only as an extra for the details screen opened from a row tap.
     */
    private RSMTimecardDetailsData details;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) createPunchHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createPunchHolder is the only place this adapter makes holders.
        bindRawPunch((RawPunchViewHolder) holder, position);
    }

    public RawPunchesAdapter(Context context, List<RSMTimecardRawPunchesData> rawPunches, RSMTimecardDetailsData details) {
        try {
            this.context = context;
            this.details = details;
            this.rawPunches = rawPunches;

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    public RawPunchViewHolder createPunchHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_raw_punches_fixed_detail_layout, parent, false);
        return new RawPunchViewHolder(view);
    }

    public void bindRawPunch(RawPunchViewHolder holder, int position) {
        // Together with the per-position view type, this keeps each holder bound to a single
        // punch.
        holder.setIsRecyclable(false);
        final RSMTimecardRawPunchesData punch = rawPunches.get(position);
        // The background is reset to white on every bind, before anything that could throw.
        holder.rawPunchesLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_white_color));
        try {
            // Cleared before parsing, so a failed date parse leaves the date blank instead of
            // showing text from the layout.
            holder.clockDateText.setText("");
            if (punch.isDateTobeDisplayed()) {
                // The punch date is an 8-digit yyyyMMdd number, unlike the 14-digit timestamps
                // used for the times below.
                Date rawDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(punch.getPunchDate()));
                SimpleDateFormat tempformat = new SimpleDateFormat(DateFormats.weekdayMonthDay, Locale.getDefault());
                String date = tempformat.format(rawDate);
                holder.clockDateText.setText(date);
            } else {
                holder.clockDateText.setText("");
            }
            // INVISIBLE keeps the icon's space in the layout, while a visible icon marks the same
            // condition that makes the row tappable.
            if (!UrlSettings.isEmptyCollection(punch.getUnAcceptedPunches())){
                holder.alertIcon.setVisibility(View.VISIBLE);
            } else {
                holder.alertIcon.setVisibility(View.INVISIBLE);
            }

            // The punch time is read as a 14-digit yyyyMMddHHmmss value; for example, one ending
            // in 091500 gives "09:15" or "09:15 AM".
            Date rawDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(punch.getPunchTime()));
            Boolean format = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT");
            if (format) {
                SimpleDateFormat timeformat24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String time = timeformat24.format(rawDate);
                holder.clockTimeText.setText(time);
            } else {
                SimpleDateFormat timeformat12 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                // Removing dots turns a locale marker such as "a.m." into "am"; the case is kept
                // as formatted, unlike in the error summary rows.
                String time = timeformat12.format(rawDate).replace(".", "");
                holder.clockTimeText.setText(time);
            }

            // The receipt time is formatted the same way as the punch time, re-reading the same
            // flag.
            Date receiptdate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(punch.getReceiptTime()));
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")){
                SimpleDateFormat timeformat24 =new SimpleDateFormat("HH:mm",Locale.getDefault());
                String receiptTime = timeformat24.format(receiptdate);
                holder.receiptTimeText.setText(receiptTime);
            } else {
                SimpleDateFormat timeformat12 =new SimpleDateFormat("hh:mm a",Locale.getDefault());
                String receiptTime = timeformat12.format(receiptdate).replace(".", "");
                holder.receiptTimeText.setText(receiptTime);
            }

            holder.badgeIdText.setText(String.valueOf(punch.getBadgeId()));
            // The blank check guards the equals call; only an exact "Y" selects the temporary
            // label, and any other value, including null, selects the other one.
            if (!CommonUtils.isNullOrBlank(punch.getTempBadgeFlag()) && punch.getTempBadgeFlag().equals("Y"))
            {
                holder.temporaryText.setText(context.getString(R.string.R_1000000000521));
            }else {
                holder.temporaryText.setText(context.getString(R.string.R_1000000000718));
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        holder.rawPunchesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the same unaccepted-punches list as the alert icon, so only rows showing
                // the icon open the details screen.
                if (!CommonUtils.isCollectionEmpty(punch.getUnAcceptedPunches())) {
                    intent = new Intent(context, RSMRawPunchesDetailsActivity.class);
                    bundle= new Bundle();
                    bundle.putSerializable("timeCardData", details);
                    bundle.putSerializable("rawPunch", punch);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return rawPunches.size();
    }

    // Every row gets its own view type, so rows are never reused for one another
    @Override
    public int getItemViewType(int position) {
        // Because each position gets its own type, onCreateViewHolder runs once per row;
        // createPunchHolder ignores the type and always inflates the same layout.
        return position;
    }


    class RawPunchViewHolder extends RecyclerView.ViewHolder {
        private TextView clockDateText;
        private TextView clockTimeText;
        private TextView receiptTimeText;
        private TextView badgeIdText;
        private TextView temporaryText;
        private ImageView alertIcon;
        private LinearLayout rawPunchesLayout;

        RawPunchViewHolder(View itemView) {
            super(itemView);
            alertIcon = itemView.findViewById(R.id.alert);
            clockDateText = itemView.findViewById(R.id.clockDate_text);
            clockTimeText = itemView.findViewById(R.id.clockTimeText);
            receiptTimeText = itemView.findViewById(R.id.receiptTimeText);
            badgeIdText = itemView.findViewById(R.id.badgeIdText);
            temporaryText = itemView.findViewById(R.id.temporaryText);
            rawPunchesLayout = itemView.findViewById(R.id.raw_punches_fixed_detail_ll);
        }
    }

}
