/*
 * Lists an associate's availability one row per date. Each row shows a day label and up to three
 * panels: base, preferred and on-call. Rows are indexed by the dates list, and each yyyyMMdd date
 * string is also the key into dayInfoMap for that day's RSMDayInfoData. On every bind, boolean
 * flags in the shared TempDataStore decide which panels appear, so changing a flag affects only
 * rows bound afterwards. For a shown panel, bindDay chooses one text from the day's non-working
 * flag, its availability status and the matching list of time slots, formatting each slot with
 * CommonUtils.formatTimeRange.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMAvailabilityDetailsData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMAssociateAvailAdapterPhone extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String logTag = "$" + RSMAssociateAvailAdapterPhone.class.getSimpleName() + "$";
    /**
     * Keyed by the same yyyyMMdd strings that fill dates. A date with no entry gives a null
     * dayInfoData, which fails inside bindDay's try as soon as any panel is shown, and the failure
     * is only logged.
     */
    private Map<String, RSMDayInfoData> dayInfoMap;
    /**
     * The list order is the display order, and its size is the row count.
     */
    private List<String> dates;
    /**
     * Used only to resolve string resources and as the argument passed to formatTimeRange.
     */
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDay((RSMAssociateAvailAdapterPhone.RSMViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RSMAssociateAvailAdapterPhone(Context context, Map<String, RSMDayInfoData> dayInfoMap, List<String> dates) {
        this.context = context;
        this.dayInfoMap = dayInfoMap;
        this.dates = dates;
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rsm_associate_avail_list_item_phone, parent, false);
        RSMAssociateAvailAdapterPhone.RSMViewHolder viewHolder = new RSMViewHolder(view);
        return viewHolder;
    }

    /**
     * Fills one row: first the day label, then the base, preferred and on-call panels in that
     * fixed order, each decided independently. Each shown panel is cleared to empty text before
     * its branches run. Without that, a recycled holder would keep the previous date's text
     * whenever no branch sets a value.
     */
    public void bindDay(RSMAssociateAvailAdapterPhone.RSMViewHolder holder, int position) {
        try {
            String date = dates.get(position);
            // Parses the yyyyMMdd key and shows it as an abbreviated weekday name followed by the
            // two-digit day of month in the default locale. A key that does not parse throws
            // ParseException, and the catch then skips all three panels for this row.
            holder.mDayTv.setText(new SimpleDateFormat("EEE dd", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date)));
            RSMDayInfoData dayInfoData = dayInfoMap.get(date);

            // The container and its text view are set VISIBLE together on every bind, because a
            // recycled holder may have been hidden by an earlier bind made while the flag was off.
            if(TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")) {
                holder.mBaseLL.setVisibility(View.VISIBLE);
                holder.mBaseTv.setVisibility(View.VISIBLE);
                holder.mBaseTv.setText("");
                // The non-working label is set first, but a later AVAILABLE-with-slots or
                // UNAVAILABLE branch overwrites it. It therefore survives only when the status is
                // neither of those or the slot list is empty.
                if("Y".equals(dayInfoData.getNonWorkingDay())){
                    holder.mBaseTv.setText(context.getResources().getString(R.string.R_1000000000911));
                }
                // Slots are shown only for AVAILABLE with a non-empty base list. AVAILABLE with no
                // slots matches neither branch and leaves the text as set above.
                if("AVAILABLE".equals(dayInfoData.getAvailabilityStatus()) && !CommonUtils.isCollectionEmpty(dayInfoData.getAvailabilityDetails())){
                    List<RSMAvailabilityDetailsData> availDetailsList = dayInfoData.getAvailabilityDetails();
                    if(!CommonUtils.isCollectionEmpty(availDetailsList)){
                        // The end value is start plus duration. For example, start 540 with
                        // duration 240 passes 540 and 780 to formatTimeRange.
                        if(availDetailsList.size()==1){
                            String timeRange = CommonUtils.formatTimeRange(availDetailsList.get(0).getStartTime(),
                                    availDetailsList.get(0).getStartTime() + availDetailsList.get(0).getDuration(), context);
                            holder.mBaseTv.setText(timeRange);
                        }
                        else {
                            String time = "";
                            // Joins several slots with a blank line between them. For slots A and
                            // B the loop builds A, two newlines, B, two newlines, and the trim
                            // below drops the trailing newlines.
                            for(RSMAvailabilityDetailsData availabilityDetailsData:availDetailsList){
                                int startTime = availabilityDetailsData.getStartTime();
                                int endTime = startTime + availabilityDetailsData.getDuration();
                                String timeRange = CommonUtils.formatTimeRange(startTime, endTime, context);
                                time = time + timeRange;
                                time = time + "\n\n";
                            }

                            // Removes every square bracket from the joined text, then trims
                            // surrounding whitespace, which includes the final blank line.
                            time = time.replaceAll("\\[","").replaceAll("\\]","").trim();
                            holder.mBaseTv.setText(time);
                        }
                    }
                }else if("UNAVAILABLE".equals(dayInfoData.getAvailabilityStatus())){
                    // For UNAVAILABLE the base panel shows a localized resource string.
                    holder.mBaseTv.setText(context.getResources().getString(R.string.R_1000000000209));
                }
            } else {
                // GONE, rather than INVISIBLE, makes the hidden panel take no space in the row.
                holder.mBaseLL.setVisibility(View.GONE);
                holder.mBaseTv.setVisibility(View.GONE);
            }
            // Same steps as the base panel, with slots taken from getPreferedAvailabilityDetails.
            // The AVAILABLE and UNAVAILABLE checks still read the day's single shared status.
            if(TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
                holder.mPreferedLL.setVisibility(View.VISIBLE);
                holder.mPreferedTv.setVisibility(View.VISIBLE);
                holder.mPreferedTv.setText("");
                if("Y".equals(dayInfoData.getNonWorkingDay())){
                    holder.mPreferedTv.setText(context.getResources().getString(R.string.R_1000000000911));
                }
                if("AVAILABLE".equals(dayInfoData.getAvailabilityStatus()) && !CommonUtils.isCollectionEmpty(dayInfoData.getPreferedAvailabilityDetails())){
                    List<RSMAvailabilityDetailsData> preferedAvailDetailsList = dayInfoData.getPreferedAvailabilityDetails();
                    if(!CommonUtils.isCollectionEmpty(preferedAvailDetailsList)){
                        if(preferedAvailDetailsList.size()==1){
                            String timeRange = CommonUtils.formatTimeRange(preferedAvailDetailsList.get(0).getStartTime(),
                                    preferedAvailDetailsList.get(0).getStartTime() + preferedAvailDetailsList.get(0).getDuration(), context);
                            holder.mPreferedTv.setText(timeRange);
                        }
                        else {
                            String prefTime = "";
                            for(RSMAvailabilityDetailsData availabilityDetailsData:preferedAvailDetailsList){
                                int startTime = availabilityDetailsData.getStartTime();
                                int endTime = startTime + availabilityDetailsData.getDuration();
                                String timeRange = CommonUtils.formatTimeRange(startTime, endTime, context);
                                prefTime = prefTime + timeRange;
                                prefTime = prefTime + "\n\n";
                            }

                            prefTime = prefTime.replaceAll("\\[","").replaceAll("\\]","").trim();
                            holder.mPreferedTv.setText(prefTime);
                        }
                    }
                }else if("UNAVAILABLE".equals(dayInfoData.getAvailabilityStatus())){
                    // Here the panel shows the status value itself, not a resource string as the
                    // base panel does.
                    holder.mPreferedTv.setText(dayInfoData.getAvailabilityStatus());
                }
            } else {
                holder.mPreferedLL.setVisibility(View.GONE);
                holder.mPreferedTv.setVisibility(View.GONE);
            }
            // Same steps again, with slots taken from getOnCallAvailabilityDetails.
            if(TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
                holder.mOnCallLL.setVisibility(View.VISIBLE);
                holder.mOnCallTv.setVisibility(View.VISIBLE);
                holder.mOnCallTv.setText("");
                if("Y".equals(dayInfoData.getNonWorkingDay())){
                    holder.mOnCallTv.setText(context.getResources().getString(R.string.R_1000000000911));
                }
                if ("AVAILABLE".equals(dayInfoData.getAvailabilityStatus()) && !CommonUtils.isCollectionEmpty(dayInfoData.getOnCallAvailabilityDetails())) {
                    List<RSMAvailabilityDetailsData> onCallAvailDetailsList = dayInfoData.getOnCallAvailabilityDetails();
                    if (!CommonUtils.isCollectionEmpty(onCallAvailDetailsList)) {

                        if (onCallAvailDetailsList.size() == 1) {
                            String timeRange = CommonUtils.formatTimeRange(onCallAvailDetailsList.get(0).getStartTime(),
                                    onCallAvailDetailsList.get(0).getStartTime() + onCallAvailDetailsList.get(0).getDuration(), context);
                            holder.mOnCallTv.setText(timeRange);
                        } else {
                            String onCall = "";
                            for (RSMAvailabilityDetailsData availabilityDetailsData : onCallAvailDetailsList) {
                                int startTime = availabilityDetailsData.getStartTime();
                                int endTime = startTime + availabilityDetailsData.getDuration();
                                String timeRange = CommonUtils.formatTimeRange(startTime, endTime, context);
                                onCall = onCall + timeRange;
                                onCall = onCall + "\n\n";
                            }

                            onCall = onCall.replaceAll("\\[", "").replaceAll("\\]", "").trim();
                            holder.mOnCallTv.setText(onCall);
                        }
                    }
                } else if ("UNAVAILABLE".equals(dayInfoData.getAvailabilityStatus())) {
                    // As in the preferred panel, the raw status value is written.
                    holder.mOnCallTv.setText(dayInfoData.getAvailabilityStatus());
                }
            }
            else {
                holder.mOnCallLL.setVisibility(View.GONE);
                holder.mOnCallTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception from parsing, a missing map entry or a null list stops the row partway.
            // Views already set keep their new values, and later ones keep what the recycled
            // holder held.
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Holds the views of one day row. ButterKnife.bind in the constructor fills the fields, which
     * are null before that call.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llDayBase)
        LinearLayout mBaseLL;
        @Bind(R.id.llDayPreferred)
        LinearLayout mPreferedLL;
        @Bind(R.id.llDayOnCall)
        LinearLayout mOnCallLL;
        @Bind(R.id.tvDayBase)
        TextView mBaseTv;
        @Bind(R.id.tvDayPreferred)
        TextView mPreferedTv;
        @Bind(R.id.tvDayOnCall)
        TextView mOnCallTv;
        @Bind(R.id.tv_day)
        TextView mDayTv;

        public RSMViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from dates, not from dayInfoMap, so map entries for dates not in the
        // list are never shown.
        return dates.size();
    }
}
