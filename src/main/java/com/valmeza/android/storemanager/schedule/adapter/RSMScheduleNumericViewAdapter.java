/*
 * Shows a list of rows, each with a header and four groups of numbers: schedule, demand, overs and
 * shorts. Each group has a total and seven day values. RecyclerView calls onCreateViewHolder,
 * which inflates the row layout. The holder's constructor then binds the views through
 * ButterKnife. onBindViewHolder passes the holder and its position to populateHolder.
 * populateHolder reads the data item at that position and copies its header and four value lists
 * into the text views. The data list is the caller's own reference. It is read again on every bind
 * and count, so it must stay non-null and match what was last announced to the adapter.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requestcalendar.model.RSMScheduleDisplayData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMScheduleNumericViewAdapter extends RecyclerView.Adapter {
    /**
     * Evaluates to "$RSMScheduleNumericViewAdapter$", which tags every error this adapter logs.
     */
    private static final String logTag =
            "$" + RSMScheduleNumericViewAdapter.class.getSimpleName() + "$";
    private Context context;
    /**
     * Holds the caller's list itself, not a copy. Each position maps to one row, and getItemCount
     * returns its size.
     */
    private List<RSMScheduleDisplayData> displayDataList;

    /**
     * The cast always holds, because onCreateViewHolder creates only RSMViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateHolder((RSMViewHolder) holder, position);
    }

    /**
     * viewType is passed through but not used, so every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Only stores the two references, so any validation of the list happens later, when rows are
     * bound or counted.
     */
    public RSMScheduleNumericViewAdapter(Context context, List<RSMScheduleDisplayData> displayDataList) {
        try {
            this.context = context;
            this.displayDataList = displayDataList;
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Passing the parent with attachToRoot false gives the row the parent's layout params without
     * adding it to the parent; RecyclerView attaches it itself.
     */
    public RSMViewHolder inflateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_schedule_numeric_view_list_item, parent, false);
        return new RSMViewHolder(view);
    }

    /**
     * Fills the row in a fixed order: header, then the schedule, demand, overs and shorts groups.
     * Any exception is logged and swallowed, so a bad item leaves the row partly filled. For
     * example, a schedule list of 5 elements sets the total and days 1 to 4, then get(5) throws.
     * The demand, overs and shorts views then keep their inflated text. A position beyond the list
     * likewise only logs.
     */
    public void populateHolder(final RSMViewHolder holder, final int position) {
        try {
            final RSMScheduleDisplayData displayData = displayDataList.get(position);
            // Marks the holder as not recyclable, so RecyclerView does not return it to its pool
            // for reuse with other positions.
            holder.setIsRecyclable(Boolean.FALSE);
            holder.tvHeader.setText(displayData.getHeaderName());
            bindScheduleValues(displayData, holder);
            bindDemandValues(displayData, holder);
            bindOversValues(displayData, holder);
            bindShortsValues(displayData, holder);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Every one of these methods needs a list of at least 8 elements: index 0 goes to the total
     * view and indices 1 to 7 go to the day views. Each element is converted with String.valueOf.
     * getScheduleList() is called again for each view, not stored once.
     */
    private void bindScheduleValues(RSMScheduleDisplayData displayData, RSMViewHolder holder) {
        holder.tvScheduleTotal.setText(String.valueOf(displayData.getScheduleList().get(0)));
        holder.tvScheduleDay1TV.setText(String.valueOf(displayData.getScheduleList().get(1)));
        holder.tvScheduleDay2TV.setText(String.valueOf(displayData.getScheduleList().get(2)));
        holder.tvScheduleDay3TV.setText(String.valueOf(displayData.getScheduleList().get(3)));
        holder.tvScheduleDay4TV.setText(String.valueOf(displayData.getScheduleList().get(4)));
        holder.tvScheduleDay5TV.setText(String.valueOf(displayData.getScheduleList().get(5)));
        holder.tvScheduleDay6TV.setText(String.valueOf(displayData.getScheduleList().get(6)));
        holder.tvScheduleDay7TV.setText(String.valueOf(displayData.getScheduleList().get(7)));
    }

    /**
     * Same index mapping as the schedule group: element 0 is the demand total, and elements 1 to 7
     * are days 1 to 7.
     */
    private void bindDemandValues(RSMScheduleDisplayData displayData, RSMViewHolder holder) {
        holder.tvDemandTotal.setText(String.valueOf(displayData.getDemandList().get(0)));
        holder.tvDemandDay1TV.setText(String.valueOf(displayData.getDemandList().get(1)));
        holder.tvDemandDay2TV.setText(String.valueOf(displayData.getDemandList().get(2)));
        holder.tvDemandDay3TV.setText(String.valueOf(displayData.getDemandList().get(3)));
        holder.tvDemandDay4TV.setText(String.valueOf(displayData.getDemandList().get(4)));
        holder.tvDemandDay5TV.setText(String.valueOf(displayData.getDemandList().get(5)));
        holder.tvDemandDay6TV.setText(String.valueOf(displayData.getDemandList().get(6)));
        holder.tvDemandDay7TV.setText(String.valueOf(displayData.getDemandList().get(7)));
    }

    /**
     * Same mapping for the overs values, which come from a list separate from the schedule and
     * demand lists.
     */
    private void bindOversValues(RSMScheduleDisplayData displayData, RSMViewHolder holder) {
        holder.tvOversTotal.setText(String.valueOf(displayData.getOversList().get(0)));
        holder.tvOversDay1TV.setText(String.valueOf(displayData.getOversList().get(1)));
        holder.tvOversDay2TV.setText(String.valueOf(displayData.getOversList().get(2)));
        holder.tvOversDay3TV.setText(String.valueOf(displayData.getOversList().get(3)));
        holder.tvOversDay4TV.setText(String.valueOf(displayData.getOversList().get(4)));
        holder.tvOversDay5TV.setText(String.valueOf(displayData.getOversList().get(5)));
        holder.tvOversDay6TV.setText(String.valueOf(displayData.getOversList().get(6)));
        holder.tvOversDay7TV.setText(String.valueOf(displayData.getOversList().get(7)));
    }

    /**
     * Same mapping for the shorts values. This method runs last, so it is the first group left
     * unfilled when an earlier one throws.
     */
    private void bindShortsValues(RSMScheduleDisplayData displayData, RSMViewHolder holder) {
        holder.tvShortsTotal.setText(String.valueOf(displayData.getShortsList().get(0)));
        holder.tvShortsDay1TV.setText(String.valueOf(displayData.getShortsList().get(1)));
        holder.tvShortsDay2TV.setText(String.valueOf(displayData.getShortsList().get(2)));
        holder.tvShortsDay3TV.setText(String.valueOf(displayData.getShortsList().get(3)));
        holder.tvShortsDay4TV.setText(String.valueOf(displayData.getShortsList().get(4)));
        holder.tvShortsDay5TV.setText(String.valueOf(displayData.getShortsList().get(5)));
        holder.tvShortsDay6TV.setText(String.valueOf(displayData.getShortsList().get(6)));
        holder.tvShortsDay7TV.setText(String.valueOf(displayData.getShortsList().get(7)));
    }

    /**
     * This call is not guarded by a try block, so a null list makes it throw instead of logging.
     */
    @Override
    public int getItemCount() {
        return displayDataList.size();
    }


    /**
     * An inner class, so each holder carries a reference to its adapter instance. Its annotated
     * fields are assigned by the matching ViewBinder class, and every id must exist in
     * rsm_schedule_numeric_view_list_item.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvHeader)
        TextView tvHeader;
        @Bind(R.id.tvScheduleTotal)
        TextView tvScheduleTotal;
        @Bind(R.id.tvScheduleDay1TV)
        TextView tvScheduleDay1TV;
        @Bind(R.id.tvScheduleDay2TV)
        TextView tvScheduleDay2TV;
        @Bind(R.id.tvScheduleDay3TV)
        TextView tvScheduleDay3TV;
        @Bind(R.id.tvScheduleDay4TV)
        TextView tvScheduleDay4TV;
        @Bind(R.id.tvScheduleDay5TV)
        TextView tvScheduleDay5TV;
        @Bind(R.id.tvScheduleDay6TV)
        TextView tvScheduleDay6TV;
        @Bind(R.id.tvScheduleDay7TV)
        TextView tvScheduleDay7TV;
        @Bind(R.id.tvDemandTotal)
        TextView tvDemandTotal;
        @Bind(R.id.tvDemandDay1TV)
        TextView tvDemandDay1TV;
        @Bind(R.id.tvDemandDay2TV)
        TextView tvDemandDay2TV;
        @Bind(R.id.tvDemandDay3TV)
        TextView tvDemandDay3TV;
        @Bind(R.id.tvDemandDay4TV)
        TextView tvDemandDay4TV;
        @Bind(R.id.tvDemandDay5TV)
        TextView tvDemandDay5TV;
        @Bind(R.id.tvDemandDay6TV)
        TextView tvDemandDay6TV;
        @Bind(R.id.tvDemandDay7TV)
        TextView tvDemandDay7TV;
        @Bind(R.id.tvOversTotal)
        TextView tvOversTotal;
        @Bind(R.id.tvOversDay1TV)
        TextView tvOversDay1TV;
        @Bind(R.id.tvOversDay2TV)
        TextView tvOversDay2TV;
        @Bind(R.id.tvOversDay3TV)
        TextView tvOversDay3TV;
        @Bind(R.id.tvOversDay4TV)
        TextView tvOversDay4TV;
        @Bind(R.id.tvOversDay5TV)
        TextView tvOversDay5TV;
        @Bind(R.id.tvOversDay6TV)
        TextView tvOversDay6TV;
        @Bind(R.id.tvOversDay7TV)
        TextView tvOversDay7TV;
        @Bind(R.id.tvShortsTotal)
        TextView tvShortsTotal;
        @Bind(R.id.tvShortsDay1TV)
        TextView tvShortsDay1TV;
        @Bind(R.id.tvShortsDay2TV)
        TextView tvShortsDay2TV;
        @Bind(R.id.tvShortsDay3TV)
        TextView tvShortsDay3TV;
        @Bind(R.id.tvShortsDay4TV)
        TextView tvShortsDay4TV;
        @Bind(R.id.tvShortsDay5TV)
        TextView tvShortsDay5TV;
        @Bind(R.id.tvShortsDay6TV)
        TextView tvShortsDay6TV;
        @Bind(R.id.tvShortsDay7TV)
        TextView tvShortsDay7TV;

        /**
         * The fields are usable only after ButterKnife.bind returns, and it throws if any bound id
         * is missing from the row.
         */
        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
