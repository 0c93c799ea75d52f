/*
 * Lists a calendar day's requests in a RecyclerView, one row per request. Each row is coloured and
 * filled according to its two-letter request type and gets an icon for its status code. Staff
 * names and reason labels arrive as lookup maps at construction and are read at bind time.
 * bindRequest first blanks the fields that only some types fill, then runs the type switch, and
 * then sets the type label and status icon. Tapping a row passes the request at that position to
 * RequestClickListener.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMRequestCalendarAdapter extends RecyclerView.Adapter<RSMRequestCalendarAdapter.ViewHolder> {

    private static final String logTag = "$" + RSMRequestCalendarAdapter.class.getSimpleName()
            + "$";
    private List<RSMWeeklyRequestData> requests;
    private Context context;
    /**
     * Keyed by staff group id. Only "AV" rows read it, to replace the associate name.
     */
    private Map<String,String> staffNames;
    /**
     * The outer key is the request type and the inner key is the reason code. Only "DO" and "TO"
     * rows read it.
     */
    private Map<String,Map<String,String>> reasonLabels;
    private RequestClickListener listener;

    public RSMRequestCalendarAdapter(List<RSMWeeklyRequestData> results, Context context,
                                     Map<String, Map<String, String>> reasonLabels, Map<String, String> staffNames,
                                     RequestClickListener listener) {
        // The list and maps are held by reference, so changes the caller makes to them appear at
        // the next bind.
        this.requests = results;
        this.context = context;
        this.staffNames = staffNames;
        this.reasonLabels = reasonLabels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.req_cal_list_item, null));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_request_cal_name)
        TextView mRequestorName;
        @Bind(R.id.tv_request_cal_status)
        TextView mRequestStatus;
        @Bind(R.id.tv_request_cal_type)
        TextView mRequestType;
        @Bind(R.id.request_cal_view)
        View mRequestView;
        @Bind(R.id.request_block_ll)
        RelativeLayout mRequestBlockLL;
        @Bind(R.id.requestStatusImg)
        ImageView mRequestStatusImage;
        @Bind(R.id.responseLL)
        LinearLayout mResponseLL;
        @Bind(R.id.tvShiftResponses)
        TextView mShiftResponsesTV;
        @Bind(R.id.tv_request_reason)
        TextView mRequestReason;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A single listener, fixed at construction, serves every holder. The click looks up
            // the request by the holder's current adapter position, so it follows inserts and
            // removals.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is skipped when UrlSettings.isEmptyList reports the request
                    // list as empty.
                    if(!(UrlSettings.isEmptyList(requests))) {
                        RSMWeeklyRequestData request = requests.get(getAdapterPosition());
                        listener.onRequestSelected(request);
                    }
                }
            });
        }


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // bindRequest is public, so it can also be called directly with any holder and position.
        bindRequest(holder, position);

    }
    public void bindRequest(ViewHolder holder, int position) {
        try {
            // position indexes the request list directly. An out-of-range position throws, and the
            // catch logs it.
            RSMWeeklyRequestData request = requests.get(position);
            // A recycled holder still shows the request it was bound to last, so the texts and
            // areas that not every type sets start out blank, as on a new holder.
            holder.mRequestorName.setText(request.getAssociateName());
            holder.mRequestReason.setText(null);
            holder.mRequestReason.setVisibility(View.VISIBLE);
            holder.mRequestStatus.setText(null);
            holder.mResponseLL.setVisibility(View.INVISIBLE);
            // A null request type makes the switch throw NullPointerException. The catch logs it,
            // and the row keeps the colours, type label and icon the holder showed before.
            switch (request.getRequestType()) {
                case "AV":
                    holder.mRequestView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_available_shift_view));
                    holder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_available_shift));
                    // If the staff group has no entry in staffNames, the name text is set to null.
                    holder.mRequestorName.setText(staffNames.get(request.getStaffGrpId()));
                    holder.mRequestReason.setVisibility(View.GONE);
                    holder.mRequestStatus.setVisibility(View.VISIBLE);
                    // The row shows start to end as two clock times, where end is start plus
                    // duration. For example, a start of 540 and a duration of 240 format the
                    // values 540 and 780 through CommonUtils.formatClockTime.
                    holder.mRequestStatus.setText(CommonUtils.formatClockTime(request.getStartTime(), context )
                            +" - " + CommonUtils.formatClockTime(request.getStartTime() + request.getDuration(), context));
                    holder.mResponseLL.setVisibility(View.VISIBLE);
                    // A count of zero or below is shown as "0", so a negative count is never
                    // displayed.
                    if(request.getNumOfResponses() > 0)
                    {
                        holder.mShiftResponsesTV.setText(request.getNumOfResponses()+"");
                    }
                    else
                    {
                        holder.mShiftResponsesTV.setText(String.valueOf(0));
                    }
                    break;
                // These types name the associate in their own colours, with no reason or status text.
                case "SW":
                    holder.mRequestView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_swap_shift_view));
                    holder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_swap_shift));
                    break;
                case "EW":
                    holder.mRequestView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_extra_work_view));
                    holder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_extra_work));
                    break;
                case "AD":
                    holder.mRequestView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_advertise_view));
                    holder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_advertise));
                    break;
                case "DO":
                    holder.mRequestView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_day_off_view));
                    holder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_day_off));
                    holder.mRequestorName.setText(request.getAssociateName());
                    // The reason text is looked up by type and then by reason code. If the type
                    // has no entry, get returns null and the next call throws, which ends the bind
                    // in the catch. A missing reason code only sets null text.
                    holder.mRequestReason.setText(reasonLabels.get(request.getRequestType()).get(request.getReason()));
                    holder.mRequestStatus.setVisibility(View.VISIBLE);
                    // The status shows the actual leave-day count followed by a localized suffix
                    // string.
                    holder.mRequestStatus.setText(request.getActualLeaveDays() + context.getString(R.string.R_1000000001184));
                    holder.mRequestView.setVisibility(View.VISIBLE);
                    break;
                case "TO":
                    holder.mRequestView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_day_off_view));
                    holder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_day_off));
                    holder.mRequestorName.setText(request.getAssociateName());
                    holder.mRequestReason.setText(reasonLabels.get(request.getRequestType()).get(request.getReason()));
                    holder.mRequestStatus.setVisibility(View.VISIBLE);
                    // Time-off rows show a start-to-end range where day-off rows show a day count.
                    holder.mRequestStatus.setText(CommonUtils.formatTimeRange(request.getStartTime(), request.getEndTime(),context));
                    holder.mRequestView.setVisibility(View.VISIBLE);
                    break;
                case "AB":
                    holder.mRequestView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_availability_view));
                    holder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_reqCal_availability));
                    holder.mRequestorName.setText(request.getAssociateName());
                    // The reason line shows the availability description CommonUtils gives for
                    // getPermTempInd.
                    holder.mRequestReason.setText(CommonUtils.getAvailabilityDescription(request.getPermTempInd()));
                    // Repeats the reset made before the switch, so the response area stays hidden
                    // for this type.
                    holder.mResponseLL.setVisibility(View.INVISIBLE);
                    holder.mRequestView.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Unknown types get white backgrounds, and their texts stay as they were reset
                    // above.
                    holder.mRequestView.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_white_color));
                    holder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_white_color));
                    break;
            }
            // Runs for every type. An exception inside a case skips it.
            holder.mRequestType.setText(CommonUtils.getLocalizedCodeName(request.getRequestType(), context));
            setStatusImage(request.getRequestStatus(), holder.mRequestStatusImage);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * P and R share the pending icon, while A, D and C each have their own. Any other code,
     * including null, sets nothing, so the image keeps its previous drawable. Comparing the
     * constant first means a null status does not throw.
     */
    private void setStatusImage(String status, ImageView requestStatusImg) throws Exception{
        if ("P".equals(status) || "R".equals(status)){
            requestStatusImg.setImageResource(R.drawable.rsm_pending_req);
        }else if ("A".equals(status)){
            requestStatusImg.setImageResource(R.drawable.rsm_appr_request);
        }else if ("D".equals(status)){
            requestStatusImg.setImageResource(R.drawable.rsm_decline_request);
        }else if ("C".equals(status)){
            requestStatusImg.setImageResource(R.drawable.rsm_cancel_request);
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null.
        return requests.size();
    }

    /**
     * Called with the RSMWeeklyRequestData of the tapped row.
     */
    public interface RequestClickListener {
        void onRequestSelected(RSMWeeklyRequestData date);
    }
}
