/*
 * Shows reassignment candidates, one per row, each with a name, a unit label, a list of issues or
 * a no-issues message, and an assign button. bindReassign turns the entry's comma-separated
 * description into display text and picks an alert or check icon depending on whether any text is
 * left. It also attaches a click handler that reports the entry's person id and current position
 * to the ReassignListener given at construction.
 */
package com.valmeza.android.storemanager.schedule.adapter;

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
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMReassignCustomData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMShiftDetailsReassignAdapter extends RecyclerView.Adapter {

    private static final String logTag = "$" + RSMScheduleListAdapter.class.getSimpleName() + "$";

    private Context context;
    private List<RSMReassignCustomData> reassignList;
    private ReassignListener listener;

    public RSMShiftDetailsReassignAdapter(Context context, List<RSMReassignCustomData> reassignList, ReassignListener listener) {
        super();
        this.context = context;
        this.reassignList = reassignList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sch_details_reassign_list_item, parent, false);

        return new RSMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindReassign((RSMViewHolder) holder, position);
    }

    public void bindReassign(final RSMViewHolder holder, int position) {

        try {
            final RSMReassignCustomData data = reassignList.get(position);
            holder.mReassignName.setText(data.getPersonName());

            String reassignDescList = "";
            String reassignDesc = data.getReassignDesc();
            // Worked example: "[A, B]" splits into "[A" and " B]". The first pass builds "[A,\n",
            // which the bracket removal and trim turn into "A,". The second pass appends " B],\n"
            // to give "A, B,". Because each pass ends with a trim, the newline just added is
            // dropped, so the pieces end up joined by a comma and the space left from the split. A
            // null description throws at split, and only the name has been updated by then.
            String reassignDescArray[] = reassignDesc.split(",");
            for (int i = 0; i < reassignDescArray.length; i++) {
                // A piece that is exactly one space is skipped, so "A, ,B" contributes only A and
                // B and ends as "A,B".
                if (!reassignDescArray[i].equals(" ") && !reassignDescArray.equals("")) {
                    reassignDescList += reassignDescArray[i] + ",\n";
                }
                reassignDescList = reassignDescList.replaceAll("\\[", "").replaceAll("\\]", "").trim();
            }

            // The unit label pairs the entry's home unit id with its unit name.
            holder.mUnitName.setText(CommonUtils.formatUnitLabel(data.getHomeUnitId(), data.getUnitName()));

            // drop the trailing comma; a description of only commas and spaces has none, and is
            // shown as no issues
            if (reassignDescList.endsWith(",")) {
                reassignDescList = reassignDescList.substring(0,reassignDescList.length()-1);
            }

            // Any remaining text counts as issues and gets the red alert icon with that text.
            // Otherwise the row gets the check icon and a fixed string resource.
            if(!CommonUtils.isNullOrBlank(reassignDescList)){
                holder.mReassignImg.setImageResource(R.drawable.rsm_alert_red);
                holder.mReassignDetails.setText(reassignDescList);

            }else{
                holder.mReassignImg.setImageResource(R.drawable.rsm_check_selected);
                holder.mReassignDetails.setText(context.getString(R.string.R_1000000000117));

            }

            // A new listener is attached on every bind, replacing the one from the holder's
            // previous row. data is captured now, but the position is read at click time, so it
            // reflects moves since binding and can be RecyclerView.NO_POSITION while the row is
            // being removed.
            holder.mAssignBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAssign(data.getPersonId(), holder.getAdapterPosition());
                }
            });

        } catch (Exception e) {
            // Failures are only logged. Views not yet set keep the recycled holder's earlier
            // content, and a failure before this point leaves the button's old click handler in
            // place.
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {

        return reassignList.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_reassign_name)
        TextView mReassignName;

        @Bind(R.id.tv_reassign_details)
        TextView mReassignDetails;

        @Bind(R.id.img_reassign)
        ImageView mReassignImg;

        @Bind(R.id.btn_assign)
        Button mAssignBtn;

        @Bind(R.id.tv_unit_name)
        TextView mUnitName;

        public RSMViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback invoked when the assign button of a row is clicked.
     */
    public interface ReassignListener {
        /**
         * personId comes from the row's entry as it was at bind time, and position is the holder's
         * adapter position at click time.
         */
        void onAssign(int personId, int position);
    }
}
