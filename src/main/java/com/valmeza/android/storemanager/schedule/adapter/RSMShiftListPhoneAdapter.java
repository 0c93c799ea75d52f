/*
 * Shows schedule entries in a RecyclerView, one rsm_shift_list_item row per
 * RSMDisplayScheduleData. For each row, bindShiftRow decides whether to show leave details, the
 * shift time range with note, alert and request-type icons, or an availability status text, along
 * with remaining daily and weekly hours. Tapping a row goes to
 * RSMScheduleListAdapter.ScheduleCallback: an entry with a shift asks for the day filter, and any
 * other entry asks for the associate's details. ButterKnife attaches the views to RSMViewHolder,
 * and exceptions while binding are logged rather than thrown.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.model.RSMAvailabilityDetailsData;
import com.valmeza.android.storemanager.schedule.model.RSMDisplayScheduleData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMShiftListPhoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "$" + RSMShiftListPhoneAdapter.class.getSimpleName() + "$";
    private Context context;
    /**
     * Kept by reference, so getItemCount and the separator rule both read its current size.
     */
    private List<RSMDisplayScheduleData> scheduleList;
    /**
     * Receives row taps. Whether showDayFilter or showAssociateDetails runs depends on the same
     * non-zero start and duration test that decides shift display.
     */
    private RSMScheduleListAdapter.ScheduleCallback callback;

    public RSMShiftListPhoneAdapter(Context context, List<RSMDisplayScheduleData> list, RSMScheduleListAdapter.ScheduleCallback callback) {
        this.context = context;
        this.scheduleList = list;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateShiftHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindShiftRow((RSMViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    /**
     * The viewType is ignored: getItemViewType is not overridden here, so every row uses the same
     * layout.
     */
    public RSMViewHolder inflateShiftHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rightHandView = inflater.inflate(R.layout.rsm_shift_list_item, parent, false);
        return new RSMViewHolder(rightHandView);
    }

    /**
     * Holders are recycled here, so most views whose visibility or text depends on the entry are
     * set on both branches of each decision, to avoid showing another entry's state.
     */
    public void bindShiftRow(RSMViewHolder holder, final int position) {
        try {
            final RSMDisplayScheduleData shift = scheduleList.get(position);

            // Leave details show only when the day info's availability status equals the DAYOFF or
            // TIMEOFF string resource. The released/shared block is hidden whether or not day info
            // exists.
            if(shift.getDayInfoData()!=null) {
                if (context.getString(R.string.DAYOFF).equals(shift.getDayInfoData().getAvailabilityStatus()) || context.getString(R.string.TIMEOFF).equals(shift.getDayInfoData().getAvailabilityStatus())) {
                    holder.leaveRequestLL.setVisibility(View.VISIBLE);
                    // DAYOFF shows only the leave type label and hides the time-off text. TIMEOFF
                    // also lists each time-off period.
                    if(context.getString(R.string.DAYOFF).equals(shift.getDayInfoData().getAvailabilityStatus())) {
                        holder.tvTimeOff.setVisibility(View.GONE);
                        holder.tvLeaveRequestType.setText(context.getString(R.string.R_1000000000052));
                    } else {
                        holder.tvTimeOff.setVisibility(View.VISIBLE);
                        holder.tvLeaveRequestType.setText(context.getString(R.string.R_1000000000050));
                        String timeOffDetail = "";
                        // Each period adds "start - end" and a newline, with end being start plus
                        // duration. Two periods give two lines, and the newline after the last one
                        // is cut off below. An empty list leaves the text empty.
                        for(RSMAvailabilityDetailsData availabilityDetailsData : shift.getDayInfoData().getTimeoffDetails()){
                            timeOffDetail = timeOffDetail+ CommonUtils.formatClockTime((long)availabilityDetailsData.getStartTime(), context)+" - "+ CommonUtils.formatClockTime((long)(availabilityDetailsData.getStartTime()+availabilityDetailsData.getDuration()), context)+"\n";
                        }
                        // drop the trailing line break
                        if (!timeOffDetail.isEmpty())
                            timeOffDetail = timeOffDetail.substring(0,timeOffDetail.length()-1);
                        holder.tvTimeOff.setText(timeOffDetail);
                    }
                }
                else{
                    holder.leaveRequestLL.setVisibility(View.GONE);
                }
                holder.releasedSharedLL.setVisibility(View.GONE);
            } else {
                holder.leaveRequestLL.setVisibility(View.GONE);
                holder.releasedSharedLL.setVisibility(View.GONE);
            }

            // An entry counts as a shift only when both start time and duration are non-zero. The
            // click listener repeats this test to pick its callback.
            if (shift.getStartTime() != 0 && shift.getDuration() != 0) {
                int startTime = shift.getStartTime();
                // For example, start 540 with duration 480 gives end 1020. Both ends go through
                // formatClockTime and are joined as "start - end".
                int endTime = shift.getStartTime() + shift.getDuration();
                String shiftStr = CommonUtils.formatClockTime((long) startTime, context) + " - " + CommonUtils.formatClockTime((long) endTime, context);
                holder.tv_schedule_timing.setText(shiftStr);
                if (shift.isHasNotes()) {
                    holder.img_note.setVisibility(View.VISIBLE);
                } else {
                    holder.img_note.setVisibility(View.GONE);
                }

                if (shift.isHasAlerts()) {
                    holder.img_alert.setVisibility(View.VISIBLE);
                } else {
                    holder.img_alert.setVisibility(View.GONE);
                }
                setAdvertisedIcon(holder.img_advertised, shift.getRequestType());
            } else {
                // With no shift, all three icons and the store timing block are hidden. The timing
                // text shows a status label chosen by comparing getAvailbilityStatus with the
                // UNAVAILABLE, INACTIVE and TERMINATED string resources, falling back to
                // R_1000000000929.
                holder.img_note.setVisibility(View.GONE);
                holder.img_alert.setVisibility(View.GONE);
                holder.img_advertised.setVisibility(View.GONE);
                holder.storeTimingLL.setVisibility(View.GONE);
                if (context.getString(R.string.UNAVAILABLE).equals(shift.getAvailbilityStatus())) {
                    holder.tv_schedule_timing.setText(context.getString(R.string.R_1000000000209));
                } else if (context.getString(R.string.INACTIVE).equals(shift.getAvailbilityStatus())) {
                    holder.tv_schedule_timing.setText(context.getString(R.string.R_1000000000821));
                } else if (context.getString(R.string.TERMINATED).equals(shift.getAvailbilityStatus())) {
                    holder.tv_schedule_timing.setText(context.getString(R.string.R_1000000001102));
                }else
                    holder.tv_schedule_timing.setText(R.string.R_1000000000929);
            }


            // Remaining hours show only when both daily and weekly values are non-zero, as daily
            // then weekly, each passed through formatSignedDuration and followed by the
            // R_1000000000032 suffix. INVISIBLE keeps the view's space when hidden.
            if (shift.getRemainWeeklySchHrs() != 0 && shift.getRemainDailySchHrs() != 0) {
                holder.tv_associate_duration.setVisibility(View.VISIBLE);
                holder.tv_associate_duration.setText(CommonUtils.formatSignedDuration(shift.getRemainDailySchHrs()) + context.getString(R.string.R_1000000000032) + " / " + CommonUtils.formatSignedDuration(shift.getRemainWeeklySchHrs()) + context.getString(R.string.R_1000000000032));
            } else {
                holder.tv_associate_duration.setVisibility(View.INVISIBLE);
            }

            // The separator shows only from position 2 on, so the first two rows never get one.
            if(scheduleList.size()>1 && position >1){
                holder.separatorView.setVisibility(View.VISIBLE);
            } else {
                holder.separatorView.setVisibility(View.GONE);

            }

            // The listener captures this bind's entry, and a fresh listener is set on every bind,
            // so a recycled holder always acts on its current entry.
            holder.shiftLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(shift.getStartTime()!=0 && shift.getDuration()!=0)
                        callback.showDayFilter(shift.getUnitId(),shift.getAssignedTo(),shift.getSeqNo());
                    else
                        callback.showAssociateDetails(shift.getAssignedTo());
                }
            });

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * The known request type codes AV, EW, OF and AD each set their own dot drawable and then show
     * the icon. An unknown, null or blank code hides it, and default returns early so the icon
     * stays hidden.
     */
    private void setAdvertisedIcon(ImageView advertisedIcon, String type)
    {
        try {
            if (!CommonUtils.isNullOrBlank(type)) {
                // request type codes of the shift
                switch (type) {
                    case "AV":
                        advertisedIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsm_dot_availableshift));
                        break;

                    case "EW":
                        advertisedIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsm_dot_extra_work));
                        break;

                    case "OF":
                        advertisedIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsm_dot_offered));
                        break;

                    case "AD":
                        advertisedIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsm_dot_advertised));
                        break;

                    default:
                        advertisedIcon.setVisibility(View.GONE);
                        return;

                }
                advertisedIcon.setVisibility(View.VISIBLE);
            } else {
                advertisedIcon.setVisibility(View.GONE);
            }
        } catch (Exception e)
        {
            AppLogger.error(TAG,e);
        }
    }

    /**
     * The fields are not private because the matching ViewBinder in this package assigns them
     * directly when ButterKnife.bind runs in the constructor.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.leaveRequestLL)
        LinearLayout leaveRequestLL;
        @Bind(R.id.tvTimeOff)
        TextView tvTimeOff;
        @Bind(R.id.tvLeaveRequestType)
        TextView tvLeaveRequestType;
        @Bind(R.id.releasedSharedLL)
        LinearLayout releasedSharedLL;
        @Bind(R.id.tvReleasedShared)
        TextView tvReleasedShared;
        @Bind(R.id.shiftLL)
        LinearLayout shiftLL;
        @Bind(R.id.tv_schedule_timing)
        TextView tv_schedule_timing;
        @Bind(R.id.img_note)
        ImageView img_note;
        @Bind(R.id.img_alert)
        ImageView img_alert;
        @Bind(R.id.img_advertised)
        ImageView img_advertised;
        @Bind(R.id.storeTimingLL)
        RelativeLayout storeTimingLL;
        @Bind(R.id.tv_associate_duration)
        TextView tv_associate_duration;
        @Bind(R.id.separatorView)
        View separatorView;

        public RSMViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
