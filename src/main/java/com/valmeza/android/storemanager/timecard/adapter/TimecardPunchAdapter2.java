/*
 * Backs a RecyclerView of timecard punches. getItemViewType sends rows whose isFooter flag is set
 * to a footer layout and all others to the item layout. onBindViewHolder fills only the date
 * column: item rows show weekday and day just on the first punch of a shift date. Footer rows show
 * a daily "Total" label, or a fixed string resource for the weekly footer or when there is no
 * shift date. When TempDataStore marks the timecard editable, tapping a row opens
 * RSMTimecardEditDetailsTabActivity with the punch, associate, timecard and week start date.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardEditDetailsTabActivity;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimecardPunchAdapter2 extends RecyclerView.Adapter {
    private static final String TAG = "$" + TimecardPunchAdapter2.class.getSimpleName() + "$";
    /**
     * One entry per row, footer rows included; list order is display order.
     */
    private List<RSMTimecardPunchData> punches;
    private RSMSchActiveUsersData associate;
    private RSMTimecardDetailsData timecardDetails;
    private Intent intent;
    private Bundle extras;
    private String weekStartDate = "";
    private Context context;

    public TimecardPunchAdapter2(final Context context, final List<RSMTimecardPunchData> punches, final RSMSchActiveUsersData users, final
    RSMTimecardDetailsData timecardDetails, final String weekStartDate) {
        try {
            this.context = context;
            this.associate = users;
            this.timecardDetails = timecardDetails;
            this.punches = punches;
            this.weekStartDate = weekStartDate;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public PunchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_detail_fixed_recyclerview_layout, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_detail_fixed_layout_footer, parent, false);
                break;
        }
        return new PunchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((PunchViewHolder) holder).setIsRecyclable(false);
        final RSMTimecardPunchData punch = punches.get(position);
        // The shift date is a yyyyMMdd number turned into text; a zero or negative value takes the
        // no-date branch below.
        String shiftDate = String.valueOf(punch.getShiftDate());
        int holderType = getItemViewType(position);
        try {
            // A date is formatted only when the text is non-blank and the number is positive.
            if (!UrlSettings.isBlankString(shiftDate) && punch.getShiftDate() > 0) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date date = sdf1.parse(shiftDate);
                if (holderType == 1) {
                    // The weekly footer gets a fixed label. Any other footer gets its day as "EEE
                    // dd" followed by " Total".
                    if (punch.isWeeklyFooter()) {
                        ((PunchViewHolder) holder).footerDateText.setText(R.string.R_1000000000634);
                    } else {
                        sdf1 = new SimpleDateFormat("EEE dd", Locale.getDefault());
                        ((PunchViewHolder) holder).footerDateText.setText(sdf1.format(date) + " Total");
                    }
                } else if (holderType == 0) {
                    ((PunchViewHolder) holder).dateText.setText("");
                    if (punch.isFirstShiftDate()) {
                        sdf1 = new SimpleDateFormat("EEE dd", Locale.getDefault());
                        ((PunchViewHolder) holder).dateText.setText(sdf1.format(date));
                    }
                }
            } else {
                if (holderType == 1) {
                    ((PunchViewHolder) holder).footerDateText.setText(R.string.R_1000000000634);
                } else if (holderType == 0) {
                    ((PunchViewHolder) holder).dateText.setText("");
                }
            }
            // Rows become tappable only when the timecard is flagged editable; otherwise no
            // listener is set.
            boolean isEditable = TempDataStore.getInstance().getBoolean("IS_TIMECARD_EDITABLE");
            if (isEditable) {
                ((PunchViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh Intent and Bundle are built per tap, carrying the punch,
                        // associate and timecard as Serializable extras plus the week start date.
                        intent = new Intent(context, RSMTimecardEditDetailsTabActivity.class);
                        extras = new Bundle();
                        extras.putSerializable("PunchData", punch);
                        extras.putSerializable("AssociateDetails", associate);
                        extras.putSerializable("TimecardDetails", timecardDetails);
                        extras.putString("weekStartDate", weekStartDate);
                        intent.putExtras(extras);
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            // A parse failure or other error is logged and the row keeps whatever text was set
            // before it.
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return punches.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (punches.get(position).isFooter())
            return 1;
        else
            return 0;
    }

    /**
     * dateText exists only in the item layout and footerDateText only in the footer layout; the
     * other one stays null.
     */
    class PunchViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView footerDateText;
        LinearLayout itemLayout;

        PunchViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            footerDateText = (TextView) itemView.findViewById(R.id.tv_date_footer);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.timecard_detail_fixed_item_ll);
        }
    }
}
