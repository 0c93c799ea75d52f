/*
 * Binds a list of weekly requests to rows. onCreateViewHolder inflates request_list_item,
 * RSMViewHolder looks up its six views once, and onBindViewHolder fills them and wires three click
 * handlers that report to the RequestActionListener given at construction. The adapter keeps the
 * caller's list by reference, so after changing that list the caller must notify the adapter.
 */
package com.valmeza.android.storemanager.requests.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * The week's requests: each row shows the associate, the request type, its date and status. A tap
 * on the row opens the details. While the list is editable, a pending request ("P" or "R") gets a
 * decline button, and a day-off or time-off request also an approve button.
 */
public class RSMRequestListAdapter extends RecyclerView.Adapter<RSMRequestListAdapter.RSMViewHolder> {

    /**
     * Log tag for the errors caught in onBindViewHolder.
     */
    private static final String logTag = "$" + RSMRequestListAdapter.class.getSimpleName() + "$";

    private final Context context;
    private final List<RSMWeeklyRequestData> requests;
    /**
     * Fixed at construction, so switching the rows between editable and read-only means building a
     * new adapter.
     */
    private final boolean editable;
    private final RequestActionListener listener;

    public RSMRequestListAdapter(Context context, List<RSMWeeklyRequestData> requests, boolean editable,
                                 RequestActionListener listener) {
        this.context = context;
        this.requests = requests;
        this.editable = editable;
        this.listener = listener;
    }

    /**
     * Taps on a request row and on its approve and decline buttons.
     */
    public interface RequestActionListener {

        void onDetailsClicked(RSMWeeklyRequestData request);

        void onApproveClicked(RSMWeeklyRequestData request);

        void onDeclineClicked(RSMWeeklyRequestData request);
    }

    /**
     * Caches the row's views so binding does not repeat findViewById; the casts throw if a layout
     * id names a view of another type.
     */
    static class RSMViewHolder extends RecyclerView.ViewHolder {
        final TextView mAssociateName;
        final TextView mRequestType;
        final TextView mRequestDate;
        final TextView mRequestStatus;
        final Button mApproveBtn;
        final Button mDeclineBtn;

        RSMViewHolder(View itemView) {
            super(itemView);
            mAssociateName = (TextView) itemView.findViewById(R.id.tv_associate_name);
            mRequestType = (TextView) itemView.findViewById(R.id.tv_request_cal_type);
            mRequestDate = (TextView) itemView.findViewById(R.id.tv_request_date);
            mRequestStatus = (TextView) itemView.findViewById(R.id.tv_request_status);
            mApproveBtn = (Button) itemView.findViewById(R.id.btn_approve);
            mDeclineBtn = (Button) itemView.findViewById(R.id.btn_decline);
        }
    }

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_list_item, parent, false);
        return new RSMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RSMViewHolder holder, int position) {
        // Any exception while filling one row is logged and dropped, so that row can keep part of
        // what the recycled holder showed before.
        try {
            final RSMWeeklyRequestData request = requests.get(position);
            holder.mAssociateName.setText(request.getAssociateName());
            holder.mRequestType.setText(StringUtils.getLocalizedCodeName(request.getRequestType(), context));

            // Dates are yyyyMMdd keys; a range shows both ends.
            String date = StringUtils.reformatDate(String.valueOf(request.getStartDateSkey()), "yyyyMMdd", DateFormats.usDate1, context);
            // Keys are compared as numbers: an equal end key shows only the start date, and so
            // does an end key smaller than the start.
            if (request.getEndDateSkey() > request.getStartDateSkey()) {
                date = date + " - " + StringUtils.reformatDate(String.valueOf(request.getEndDateSkey()), "yyyyMMdd", DateFormats.usDate1, context);
            }
            holder.mRequestDate.setText(date);
            holder.mRequestStatus.setText(StringUtils.getLocalizedStatus(request.getRequestStatus(), context));

            // Calling equals on the literal keeps a null status or type from throwing; it simply
            // counts as not pending or not approvable.
            boolean pending = "P".equals(request.getRequestStatus()) || "R".equals(request.getRequestStatus());
            boolean approvable = "DO".equals(request.getRequestType()) || "TO".equals(request.getRequestType());
            // Visibility is set in both branches because holders are recycled and a row would
            // otherwise keep the previous row's buttons. Example: editable, status "R", type "DO"
            // shows both buttons; the same request with another type shows only decline.
            holder.mDeclineBtn.setVisibility(editable && pending ? View.VISIBLE : View.GONE);
            holder.mApproveBtn.setVisibility(editable && pending && approvable ? View.VISIBLE : View.GONE);

            // Handlers are replaced on every bind so that a recycled holder reports the request
            // now bound to it, captured here, not the one it showed before. The listener must be
            // non-null by the time a tap happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDetailsClicked(request);
                }
            });
            // Attached even when the button is GONE; a gone button cannot be tapped, so the
            // handler only fires for pending DO or TO requests while editable.
            holder.mApproveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onApproveClicked(request);
                }
            });
            holder.mDeclineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeclineClicked(request);
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked for a row and
        // requests.get is not reached.
        return requests == null ? 0 : requests.size();
    }
}
