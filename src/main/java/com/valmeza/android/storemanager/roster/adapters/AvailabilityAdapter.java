/*
 * Lists availability requests as selectable rows and reports taps through
 * OnAvailabilityClickListener. Each bind fills the dates and requester from the model, sets the
 * selection background from the model's selected flag, and switches the approver rows and their
 * titles among approved, declined and pending layouts. Selection and status flags are only read
 * here, never written; the listener receives the tapped model.
 */
package com.valmeza.android.storemanager.roster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityData;
import com.valmeza.android.storemanager.roster.model.RSMAvailabilityListDataModel;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class AvailabilityAdapter extends RecyclerView.Adapter<AvailabilityAdapter.AvailabilityViewHolder> {

    /**
     * Backing list, read by position; its size is the item count.
     */
    private ArrayList<RSMAvailabilityListDataModel> models;

    private Context context;

    /**
     * Receives the model of each tapped row; it is called without a null check, so it must be set
     * before any row is clicked.
     */
    private OnAvailabilityClickListener listener;

    public AvailabilityAdapter(ArrayList<RSMAvailabilityListDataModel> models, Context context, OnAvailabilityClickListener listener) {
        this.models = models;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AvailabilityAdapter.AvailabilityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.roster_availability_side_list_item, parent, false);
        return new AvailabilityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final AvailabilityAdapter.AvailabilityViewHolder holder, final int position) {
        final RSMAvailabilityListDataModel model = models.get(position);
        holder.effectiveDate.setText(model.getDisplayEffDate());
        holder.endDate.setText(model.getDisplayEndDate());
        // The requester, and later the approver, are read from the first entry of the model's
        // availability list, so that list must hold at least one item.
        holder.requestedBy.setText(model.getListOfAvailability().get(0).getRequestedBy());
        holder.requestedOn.setText(model.getDisplayRequestedOnDate());
        // The background is cleared explicitly when the row is not selected, because a recycled
        // view may still carry the selection drawable.
        if (model.isSelected()) {
            holder.mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
        } else {
            holder.mainLayout.setBackground(null);
        }
        // Approved and declined both show the approver rows and differ only in their two title
        // strings; any other state hides those rows with INVISIBLE, which keeps their space in the
        // layout.
        if (model.isApproved()) {
            setRowVisibility(View.VISIBLE, holder);
            bindApprovalInfo(holder, model);
            holder.activeNowLayout.setVisibility(View.VISIBLE);
            holder.approvedDeclineByTitle.setText(context.getString(R.string.R_1000000000806));
            holder.approvedDeclineOnTitle.setText(context.getString(R.string.R_1000000000805));
        } else if (model.isDeclined()) {
            setRowVisibility(View.VISIBLE, holder);
            bindApprovalInfo(holder, model);
            holder.activeNowLayout.setVisibility(View.INVISIBLE);
            holder.approvedDeclineByTitle.setText(R.string.R_1000000000807);
            holder.approvedDeclineOnTitle.setText(R.string.R_1000000000808);
        } else {
            setRowVisibility(View.INVISIBLE, holder);
            holder.activeNowLayout.setVisibility(View.INVISIBLE);
        }
        // This check runs last and alone decides the active-now badge, replacing whatever the
        // status branches above set.
        if (model.isActiveNow()) {
            holder.activeNowLayout.setVisibility(View.VISIBLE);
        } else {
            holder.activeNowLayout.setVisibility(View.INVISIBLE);
        }
        // A new click listener is attached on each bind and captures this position's model, so a
        // recycled view reports the model it currently shows.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(model);
            }
        });
    }

    /**
     * Fills the approver name from the first availability entry and the display date of the
     * approval or decline.
     */
    private void bindApprovalInfo(AvailabilityAdapter.AvailabilityViewHolder holder, RSMAvailabilityListDataModel model) {
        holder.approvedBy.setText(model.getListOfAvailability().get(0).getApprDecBy());
        holder.approvedOn.setText(model.getDisplayApproveDeclineDate());
    }

    /**
     * Applies the given visibility constant to both approver rows together; callers pass VISIBLE
     * or INVISIBLE.
     */
    private void setRowVisibility(int gone, AvailabilityViewHolder holder) {
        holder.approvedByLayout.setVisibility(gone);
        holder.approvedOnLayout.setVisibility(gone);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Holds the row's text views and layouts, looked up once from
     * roster_availability_side_list_item.
     */
    public class AvailabilityViewHolder extends RecyclerView.ViewHolder {

        private TextView effectiveDate;
        private TextView endDate;
        private TextView requestedBy;
        private TextView requestedOn;
        private LinearLayout approvedByLayout;
        private TextView approvedBy;
        private LinearLayout approvedOnLayout;
        private TextView approvedOn;
        private LinearLayout activeNowLayout;
        private LinearLayout mainLayout;
        private TextView approvedDeclineByTitle;
        private TextView approvedDeclineOnTitle;

        public AvailabilityViewHolder(@NonNull View v) {
            super(v);
            effectiveDate = (TextView) v.findViewById(R.id.effective_date_tv);
            endDate = (TextView) v.findViewById(R.id.end_date_tv);
            requestedBy = (TextView) v.findViewById(R.id.requested_by_tv);
            requestedOn = (TextView) v.findViewById(R.id.requested_on_tv);
            approvedBy = (TextView) v.findViewById(R.id.approved_by_tv);
            approvedByLayout = (LinearLayout) v.findViewById(R.id.approved_by_ll);
            approvedOn = (TextView) v.findViewById(R.id.approved_on_tv);
            activeNowLayout = (LinearLayout) v.findViewById(R.id.active_now_ll);
            approvedOnLayout = (LinearLayout) v.findViewById(R.id.approved_on_ll);
            mainLayout = (LinearLayout) v.findViewById(R.id.main_ll);
            approvedDeclineByTitle = (TextView) v.findViewById(R.id.approved_decline_by_title_tv);
            approvedDeclineOnTitle = (TextView) v.findViewById(R.id.approved_decline_on_title_tv);
        }
    }


    /**
     * Callback for row taps, handed the tapped row's model.
     */
    public interface OnAvailabilityClickListener { public void onItemClick(RSMAvailabilityListDataModel data); }
}
