/*
 * Binds a list of shift responders to recycler rows. Each bind reads one RSMAdvShiftAssignData by
 * position and fills in the name, the violation text and icon, and the response time. It also sets
 * the button visibility and points both buttons at the ShiftAssignListener given to the
 * constructor. The constructor keeps the caller's list as is rather than copying it, so the
 * owner's later changes show on the next bind once the owner notifies the adapter. An exception
 * while binding a row is logged, and that row is left as far as it got.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAdvShiftAssignData;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * Responders of an advertised (or available) shift: each row shows the responder, the rule
 * violations assigning them would cause (or "no issues"), when they responded, and the assign and
 * decline buttons. The buttons show only when the list is editable and the response was not
 * declined ("D").
 */
public class RSMAdvShiftAssignAdapter extends RecyclerView.Adapter<RSMAdvShiftAssignAdapter.RSMViewHolder> {

    private static final String logTag = "$" + RSMAdvShiftAssignAdapter.class.getSimpleName() + "$";

    private final Context context;
    /**
     * Same list object the caller passed in. It may be null, in which case getItemCount reports 0
     * and no row is ever bound.
     */
    private final List<RSMAdvShiftAssignData> responders;
    /**
     * When false, both buttons are hidden on every row, whatever the response status.
     */
    private final boolean editable;
    /**
     * Called from the click handlers without a null check, so it must be set before any button can
     * be tapped.
     */
    private final ShiftAssignListener listener;

    public RSMAdvShiftAssignAdapter(Context context, List<RSMAdvShiftAssignData> responders, boolean editable,
                                    ShiftAssignListener listener) {
        this.context = context;
        this.responders = responders;
        this.editable = editable;
        this.listener = listener;
    }

    /**
     * Taps on a row's assign and decline buttons.
     */
    public interface ShiftAssignListener {

        /**
         * position is read from the holder at tap time, not at bind time, so it follows rows that
         * moved; RecyclerView reports NO_POSITION (-1) for a row that is being removed.
         */
        void onAssignClick(RSMAdvShiftAssignData advShiftAssignData, int position);

        /**
         * Only the data item is passed; a caller that needs the row must look it up in its own
         * list.
         */
        void onDeclineClick(RSMAdvShiftAssignData advShiftAssignData);
    }

    /**
     * Looks up the six child views once per inflated row, so rebinding a recycled row costs no
     * findViewById calls; onBindViewHolder null-checks only mRespondedTime among them.
     */
    static class RSMViewHolder extends RecyclerView.ViewHolder {
        final TextView mAssignName;
        final TextView mAssignDetails;
        final ImageView mViolationImg;
        final Button mAssignBtn;
        final Button mDeclineBtn;
        final TextView mRespondedTime;

        RSMViewHolder(View itemView) {
            super(itemView);
            mAssignName = (TextView) itemView.findViewById(R.id.tv_assign_name);
            mAssignDetails = (TextView) itemView.findViewById(R.id.tv_assign_details);
            mViolationImg = (ImageView) itemView.findViewById(R.id.img_reassign);
            mAssignBtn = (Button) itemView.findViewById(R.id.btn_assign_open_shift);
            mDeclineBtn = (Button) itemView.findViewById(R.id.btn_decline_open_shift);
            mRespondedTime = (TextView) itemView.findViewById(R.id.tvRespondedTime);
        }
    }

    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_shift_assign_list_item, parent, false);
        return new RSMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RSMViewHolder holder, int position) {
        // Any exception in binding is logged and swallowed, so one bad item cannot stop the list
        // from drawing.
        try {
            final RSMAdvShiftAssignData responder = responders.get(position);
            holder.mAssignName.setText(responder.getResponderName());

            // One violation per line; none gives the check icon and the "no issues" text.
            StringBuilder violations = new StringBuilder();
            // Example: violations ["[Overtime] ", "Short break"] build "Overtime,\nShort break"; a
            // null or empty list leaves the builder empty.
            if (!StringUtils.isCollectionEmpty(responder.getViolations())) {
                for (String violation : responder.getViolations()) {
                    if (violations.length() > 0) {
                        violations.append(",\n");
                    }
                    // Brackets are removed wherever they occur, not just at the ends, before
                    // trimming; a list whose entries all reduce to "" counts as having no
                    // violations.
                    violations.append(violation.replaceAll("\\[", "").replaceAll("\\]", "").trim());
                }
            }
            // The branch follows the built text, not the list size, so only entries with visible
            // text turn the icon red.
            if (violations.length() > 0) {
                holder.mAssignDetails.setText(violations.toString());
                holder.mViolationImg.setImageResource(R.drawable.rsm_alert_red);
            } else {
                holder.mAssignDetails.setText(R.string.R_1000000000117);
                holder.mViolationImg.setImageResource(R.drawable.rsm_check_selected);
            }

            // A time of zero or less leaves the field untouched; the null check lets a row layout
            // without this view bind as well.
            if (holder.mRespondedTime != null && responder.getResponseDateTime() > 0) {
                holder.mRespondedTime.setText(CommonUtils.formatMillis(responder.getResponseDateTime(), DateFormats.usDateTime12));
            }

            // Example: editable true with status "D" hides both buttons; a null status shows them,
            // since "D".equals(null) is false. INVISIBLE keeps the buttons' space, so the row
            // layout does not shift.
            int buttonVisibility = editable && !"D".equals(responder.getStatus()) ? View.VISIBLE : View.INVISIBLE;
            holder.mAssignBtn.setVisibility(buttonVisibility);
            holder.mDeclineBtn.setVisibility(buttonVisibility);

            // Listeners are set again on every bind so a recycled holder calls back with this
            // row's responder, which the handlers capture at bind.
            holder.mAssignBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAssignClick(responder, holder.getAdapterPosition());
                }
            });
            holder.mDeclineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeclineClick(responder);
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return responders == null ? 0 : responders.size();
    }
}
