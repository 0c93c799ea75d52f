/*
 * Lists the punches of one timecard, each showing a transaction-type icon, formatted actual and
 * scheduled times, the unit and the department. Missed punches get a bordered actual time and open
 * the timecard edit screen when tapped. That screen receives the punch together with the timecard
 * details, associate data and week start date held by the adapter. Other rows have their border
 * and click handler cleared, because holders are reused across punches.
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

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardEditDetailsTabActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class TimecardPunchAdapter extends RecyclerView.Adapter<TimecardPunchAdapter.TimecardPunchViewHolder> {

    private static final String TAG = "$" + TimecardPunchAdapter.class.getSimpleName() + "$";

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private List<RSMTimecardPunchData> punches;
    private Context context;
    /**
     * timecardDetails, associateData and weekStartDate are not shown in the rows; they are only
     * forwarded to the edit screen.
     */
    private RSMTimecardDetailsData timecardDetails;
    private RSMSchActiveUsersData associateData;
    private String weekStartDate;

    public TimecardPunchAdapter(Context context, List<RSMTimecardPunchData> punches, RSMTimecardDetailsData timecardDetails, RSMSchActiveUsersData associateData, String weekStartDate) {
        try {
            this.punches = punches;
            this.context = context;
            this.timecardDetails = timecardDetails;
            this.associateData = associateData;
            this.weekStartDate = weekStartDate;
            this.inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public TimecardPunchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TimecardPunchViewHolder holder, int position) {
        fillViewHolder(holder, position);
    }


    public TimecardPunchViewHolder newViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.time_card_error_item, parent, false);
        return new TimecardPunchViewHolder(view);
    }

    public void fillViewHolder(final TimecardPunchViewHolder holder, final int position) {

        try {
            // The entry is taken from the holder's current adapter position rather than the
            // position argument.
            int mPos = holder.getAdapterPosition();
            final RSMTimecardPunchData punch = punches.get(mPos);

            // These visibilities are set on every bind, so the icon always shows and the text type
            // label never does.
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeText.setVisibility(View.GONE);

            // Each time value is turned into its digit string and handed to formatTimeForDisplay
            // with the yyyyMMddHHmmss pattern, so it must carry all fourteen digits.
            String actual = CommonUtils.formatTimeForDisplay(String.valueOf(punch.getActualTime()), "yyyyMMddHHmmss");
            String schedule = CommonUtils.formatTimeForDisplay(String.valueOf(punch.getScheduleTime()), "yyyyMMddHHmmss");
            holder.actualTimeText.setText(actual);
            holder.scheduleTimeText.setText(schedule);

            // Only missed punches are editable, and the bordered background marks which time needs
            // attention.
            if (punch.isMissedPunch()) {
                holder.actualTimeText.setBackgroundResource(R.drawable.border);
                holder.errorItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit screen opens with ARG_PARAM_SHOW_ALL_TABS set to false, and the
                        // punch is captured from this bind.
                        Intent mIntent = new Intent(context, RSMTimecardEditDetailsTabActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("PunchData", punch);
                        mBundle.putSerializable("AssociateDetails", associateData);
                        mBundle.putSerializable("TimecardDetails", timecardDetails);
                        mBundle.putString("weekStartDate", weekStartDate);
                        mBundle.putBoolean("ARG_PARAM_SHOW_ALL_TABS", false);

                        mIntent.putExtras(mBundle);
                        context.startActivity(mIntent);
                    }
                });
            } else {
                // The transparent background clears any border left on this holder by an earlier
                // missed punch.
                holder.actualTimeText.setBackgroundResource(R.drawable.transparant);
                // a recycled row must not keep the edit listener of a missed punch
                holder.errorItem.setOnClickListener(null);
            }
            // Types without an icon give 0, and setBackgroundResource(0) clears the icon
            // background.
            int displayIcon = transactionTypeIcon(punch.getTransactionType());
            holder.typeIcon.setBackgroundResource(displayIcon);
            // The unit label is built from the punch's unit id and the home unit name stored in
            // TempDataStore.
            holder.locationText.setText(CommonUtils.formatUnitLabel(punch.getUnitId(), TempDataStore.getInstance().getString("HOME_UNIT_NAME")));
            // Shows the id, then " - ", then the display name, so department 42 reads "42 - "
            // followed by its name.
            holder.deptText.setText(punch.getDeptId() + " - " + StoreManagerJsonUtils.getDeptDisplayName(punch.getDeptId()));
        } catch (Exception e) {
            // A failure stops filling the row, which is logged, so later fields may keep a
            // recycled holder's old values.
            AppLogger.error(TAG, e);
        }
    }

    // maps the punch transaction type to its icon, 0 when the type has none
    private int transactionTypeIcon(int transactionType) throws Exception{

        // 0 is what type codes without a case return, for example 7, 8 or anything above 10.
        int returnIcon = 0;

        // Each of the eight listed codes maps to one drawable; for example, 9 gives
        // rsm_labour_transfer and 10 gives rsm_on_schedule.
        switch (transactionType) {
            case 1:
                returnIcon = R.drawable.rsm_shift_start;
                break;
            case 2:
                returnIcon = R.drawable.rsm_shift_end;
                break;
            case 3:
                returnIcon = R.drawable.rsm_meal_start;
                break;
            case 4:
                returnIcon = R.drawable.rsm_meal_end;
                break;
            case 5:
                returnIcon = R.drawable.rsm_break_start;
                break;
            case 6:
                returnIcon = R.drawable.rsm_break_end;
                break;
            case 10:
                returnIcon = R.drawable.rsm_on_schedule;
                break;
            case 9:
                returnIcon = R.drawable.rsm_labour_transfer;
                break;

        }

        return returnIcon;
    }

    @Override
    public int getItemCount() {
        // punches must be non-null, and its size is the row count.
        return punches.size();
    }

    /**
     * The views are looked up with findViewById once per holder, not once per bind.
     */
    class TimecardPunchViewHolder extends RecyclerView.ViewHolder {

        TextView typeText, actualTimeText, locationText, scheduleTimeText, deptText;
        ImageView typeIcon;
        LinearLayout errorItem;

        public TimecardPunchViewHolder(View itemView) {
            super(itemView);

            typeText = (TextView) itemView.findViewById(R.id.tvType);
            typeIcon = (ImageView) itemView.findViewById(R.id.ivType);
            actualTimeText = (TextView) itemView.findViewById(R.id.tvActual_time);
            deptText = (TextView) itemView.findViewById(R.id.tvDept);
            locationText = (TextView) itemView.findViewById(R.id.tvLocation);
            scheduleTimeText = (TextView) itemView.findViewById(R.id.tvSchedule_time);
            errorItem = (LinearLayout) itemView.findViewById(R.id.llTimeCardErrorItem);
        }
    }

}
