package com.valmeza.android.storemanager.openshifts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMReassignData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.Date;
import java.util.List;

/**
 * Adapter Class for Open Shift Assign View.
 */
public class RSMOpenShiftAssignAdapter extends RecyclerView.Adapter{

    /** Log tag for logging*. */
    private static final String logTag = "$" + RSMScheduleListAdapter.class.getSimpleName() + "$";

    /** The detail text. */
    private String detailText = "";
    /** The assign action listener. */
    private AssignActionListener listener;
	
	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Holders always come from createRow, so this cast holds.
        bindRow((RSMViewHolder) viewHolder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }
	
	/**
	 * Instantiates a new rSM open shift assign adapter.
	 *
	 * @param context the context
	 * @param reassignList the reassign list
	 * @param readOnly the read only
	 * @param shiftDate the shift date
	 * @param listener the listener
	 */
	public RSMOpenShiftAssignAdapter(Context context, List<RSMReassignData>  reassignList, boolean readOnly, Date shiftDate, AssignActionListener listener) {
		
		this.context = context;
		this.reassignList = reassignList;
		this.listener = listener;
		this.readOnly = readOnly;
		this.shiftDate = shiftDate;
	}

    /**
     * The Interface AssignActionListener.
     */
    public interface AssignActionListener {

        /**
         * On assign.
         *
         * @param assignData the assign data
         */
        public void onAssign(RSMReassignData assignData);

        /**
         * On decline.
         *
         * @param assignData the assign data
         */
        public void onDecline(RSMReassignData assignData);
    }

    /**
     * The Class RSMViewHolder.
     *
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        /** The m assign name. */
        @Bind(R.id.tv_assign_name) TextView mAssignName;
        /** The m assign details. */
        @Bind(R.id.tv_assign_details) TextView mAssignDetails;
        /** The m assign btn. */
        @Bind(R.id.btn_assign_open_shift) Button mAssignBtn;
        /** The m reassign img. */
        @Bind(R.id.img_reassign) ImageView mReassignImg;
        /** The m decline btn. */
        @Bind(R.id.btn_decline_open_shift) Button mDeclineBtn;
        @Bind(R.id.tvStoreUnitId)
        TextView tvStoreUnitId;

        /**
         * Instantiates a new rSM view holder.
         *
         * @param itemView the item view
         */
        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
	
	/**
	 * Creates the row.
	 *
	 * @param viewGroup the view group
	 * @param row the row
	 * @return the rSM view holder
	 */
	public RSMViewHolder createRow(ViewGroup viewGroup, int row) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.open_shift_assign_list_item, viewGroup, false);
        return new RSMViewHolder(view);

    }
	
	/** The context. */
	private Context context;
    
    /** The reassign list. */
    private List<RSMReassignData> reassignList;
    
    /** The read only. */
    private boolean readOnly;

    /** The shift date. */
    private Date shiftDate;
    
    /**
	 * Bind row.
	 *
	 * @param viewHolder the view holder
	 * @param position the position
	 */
	public void bindRow(RSMViewHolder viewHolder, int position) {

        // Any failure is logged and swallowed; the row keeps whatever was set before it failed.
        try {

            final RSMReassignData reassign = reassignList.get(position);

            viewHolder.mAssignName.setText(reassign.getDisplayName());

            // detailText is a field shared by all rows, so it is reset before each bind.
            detailText = "";
            String reassignDesc = reassign.getReassignDesc();


            // Example: "[Late, Overtime]" splits into "[Late" and " Overtime]", and the loop ends
            // with "Late, Overtime,".
            String[] desc = reassignDesc == null ? new String[0] : reassignDesc.split(",");
            for (int i =0; i < desc.length; i ++) {

                // Segments that are exactly one space are skipped. Each step strips brackets and
                // trims, which also removes the line break just appended.
                if(!desc[i].equals(" ")) detailText += (desc[i] + ",\n");

                detailText = detailText.replaceAll("\\[", "").replaceAll("\\]", "").trim();
            }

            if(readOnly) {

                // Read-only hides only decline, and GONE frees its space; assign keeps its earlier
                // visibility.
                viewHolder.mDeclineBtn.setVisibility(View.GONE);

            } else {

                // Buttons show only when declining is allowed and the shift date is after now or
                // equals today at midnight. Otherwise INVISIBLE keeps their space.
                if(reassign.isShowDecline() && (shiftDate.after(new Date()) || CommonUtils.truncateToDay(new Date()).equals(shiftDate))){

                    viewHolder.mDeclineBtn.setVisibility(View.VISIBLE);
                    viewHolder.mAssignBtn.setVisibility(View.VISIBLE);

                } else {

                    viewHolder.mDeclineBtn.setVisibility(View.INVISIBLE);
                    viewHolder.mAssignBtn.setVisibility(View.INVISIBLE);
                }
            }

            viewHolder.tvStoreUnitId.setText(reassign.getHomeUnitId());

            // Drops the trailing comma left by the loop.
            if (detailText.length() > 0) detailText = detailText.substring(0, detailText.length() - 1);
			
			// Non-blank details get the red alert icon; otherwise the check icon and a fixed
			// message.
			if(!UrlSettings.isBlankString(detailText)) {
	
				viewHolder.mAssignDetails.setText(detailText);
				viewHolder.mReassignImg.setImageResource(R.drawable.rsm_alert_red);
	
			} else {
	
				viewHolder.mReassignImg.setImageResource(R.drawable.rsm_check_selected);
				viewHolder.mAssignDetails.setText(R.string.R_1000000000117);
			}

            viewHolder.mAssignBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the data item captured at bind time for this row.
                    listener.onAssign(reassign);
                }
            });

            viewHolder.mDeclineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onDecline(reassign);
                }
            });

        } catch (Exception exp) {

            AppLogger.error(logTag, exp);
        }

    }

    @Override
    public int getItemCount() {
        return reassignList.size();
    }

}
