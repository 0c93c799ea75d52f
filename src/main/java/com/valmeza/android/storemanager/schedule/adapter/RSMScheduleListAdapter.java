/*
 * Drives a RecyclerView of daily schedule rows, each of which is either a staff-group header or
 * one associate's shift timeline. getItemViewType reads isHeader on each row to pick its kind.
 * Header rows are filled from filter preferences and a staff-group name map kept in TempDataStore.
 * Shift rows pass their data, and this adapter as action listener, to RSMDailyScheduleItemView.
 * Row clicks store the associate and shift in TempDataStore under ASSOCIATE_DATA and SHIFT_DATA
 * before calling the ScheduleCallback. Drag events freeze list scrolling, move the shared
 * dragMarker, and finish with a confirmation dialog that calls updateShift.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.RSMDailyScheduleItemView;
import com.valmeza.android.storemanager.schedule.RSMStoreManagerSchFragment;
import com.valmeza.android.storemanager.schedule.model.RSMDailyScheduleActionListener;
import com.valmeza.android.storemanager.schedule.model.RSMDailyScheduleData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMScheduleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RSMDailyScheduleActionListener {

    /**
     * Host operations the adapter calls. Several take no data, so the adapter must put what they
     * need into TempDataStore before calling them. The reference is set to null in
     * onDetachedFromRecyclerView.
     */
    public interface ScheduleCallback {
        void showDayFilter(String dayKey, int shiftStart, int shiftEnd);

        void showTimeline(int position);

        void showAssociateDetails(int personId);

        void showDragPicker(float initialTouchX, float initialTouchY, List<String> staffGrpList);

        void moveDragPicker(float touchX, float touchY);

        void applyDragPicker(RSMScheduleShiftsData shiftData, RSMSchActiveUsersData associate);

        void openShiftEditor(boolean b, int position);

        void updateShift(int minuteDelta, String dragOps, int genShiftId, int shiftSeqNo, String currUnitId);
        void showAssociate();
        void showAssociateAlert();
    }

    /**
     * Rows in display order; its size is the item count, and each entry's isHeader flag decides
     * its view type.
     */
    private List<RSMDailyScheduleData> dataList;

    /**
     * Maps staff group id to display name and is read once, at construction; a header whose id has
     * no entry shows the raw id.
     */
    private Map<String, String> staffGroupNames;

    private ScheduleCallback callback;

    /**
     * Floating time label shown during a drag; its visibility also serves as the isDragging flag.
     */
    private TextView dragMarker;

    private Context context;

    /**
     * Its layout manager is cast to ScrollControlLinearLayoutManager to switch scrolling off and
     * on around drags and the drag picker.
     */
    private RecyclerView recyclerView;
    private boolean editEnabled;

    /**
     * Hides the header demand totals even when the isGrpStatsDemand preference is on.
     */
    private boolean demandHidden;
    /**
     * Read at bind time rather than cached, so a change to isGroupByDept or isGrpStatsDemand shows
     * the next time a header binds.
     */
    private SharedPreferences prefs;
    private Map<Integer, Map<String, Double>> demandMap;
    /**
     * Invalidates the RSMDailyScheduleItemView cache before any row binds, so shift rows are drawn
     * against the new data and demand map.
     */
    public RSMScheduleListAdapter(Context context, List<RSMDailyScheduleData> dataList, Map<Integer, Map<String,
            Double>> demandMap, ScheduleCallback callback, TextView dragMarker,
                                  RecyclerView recyclerView, boolean editEnabled, boolean demandHidden) {
        this.dataList = dataList;
        this.callback = callback;
        this.dragMarker = dragMarker;
        this.context = context;
        this.recyclerView = recyclerView;
        this.editEnabled = editEnabled;
        this.demandHidden = demandHidden;
        this.demandMap = demandMap;
        prefs = context.getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
        staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(
                new TypeToken<Map<String, String>>(){}.getType(), "STAFF_GROUP_MAP");
        RSMDailyScheduleItemView.invalidateCache();
    }

    /**
     * showAssociate takes no argument, so the associate is handed over through TempDataStore under
     * ASSOCIATE_DATA, and must be stored before the call.
     */
    @Override
    public void onAssociateClick(RSMSchActiveUsersData rsmSchActiveUsersData) {
        TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>(){}.getType(),
                "ASSOCIATE_DATA", rsmSchActiveUsersData);
        callback.showAssociate();
    }

    /**
     * Same handover as onAssociateClick, ending in the alert view instead.
     */
    @Override
    public void onAssociateAlertClick(RSMSchActiveUsersData rsmSchActiveUsersData) {
        TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>(){}.getType(),
                "ASSOCIATE_DATA", rsmSchActiveUsersData);
        callback.showAssociateAlert();
    }

    /**
     * Picks which shift to edit: a row with exactly two shifts edits the second one, and any other
     * count edits the first. For example, shifts [A, B] store B under SHIFT_DATA, while [A] and
     * [A, B, C] both store A.
     */
    @Override
    public void onShiftClick(RSMDailyScheduleData item, boolean singleShift,int index) {
        if (item.getShiftDataList().size() == 2) {
            TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>(){}.getType(),
                    "ASSOCIATE_DATA", item.getAssociateData());
            TempDataStore.getInstance().putObject(new TypeToken<RSMScheduleShiftsData>(){}.getType(),
                    "SHIFT_DATA", item.getShiftDataList().get(1));
            callback.openShiftEditor(singleShift,index);
        } else {
            TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>(){}.getType(),
                    "ASSOCIATE_DATA", item.getAssociateData());
            TempDataStore.getInstance().putObject(new TypeToken<RSMScheduleShiftsData>(){}.getType(),
                    "SHIFT_DATA", item.getShiftDataList().get(0));
            callback.openShiftEditor(singleShift,index);
        }

    }

    /**
     * Removes SHIFT_DATA first, so the timeline cannot pick up a shift left over from an earlier
     * shift click. It opens the timeline only for a row with no shifts, or for a single shift that
     * began on an earlier date and runs past midnight. Rows with two or more shifts do nothing.
     */
    @Override
    public void onTimelineClick(RSMDailyScheduleData item,int index) {
        TempDataStore.getInstance().remove("SHIFT_DATA");

        if(CommonUtils.isCollectionEmpty(item.getShiftDataList())) {
            TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>(){}.getType(),
                    "ASSOCIATE_DATA", item.getAssociateData());
            callback.showTimeline(index);
        } else if(item.getShiftDataList().size()==1) {
            RSMScheduleShiftsData scheduleShiftsData = item.getShiftDataList().get(0);
            // Minutes past 1440 mean the shift crosses midnight. For example, start 1320 with
            // duration 180 gives 1500, which is over 1440. If that shift's startDateSkey is below
            // the numeric SELECTED_DATE, the timeline opens.
            if((scheduleShiftsData.getStartTime()+scheduleShiftsData.getDuration()) > 1440
                    && scheduleShiftsData.getStartDateSkey() < Integer.valueOf(TempDataStore.getInstance().
                    getString("SELECTED_DATE"))) {
                TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>(){}.getType(),
                        "ASSOCIATE_DATA", item.getAssociateData());
                callback.showTimeline(index);
            }
        }
    }

    /**
     * Freezes list scrolling so the finger moves the marker instead of the list. The label shows
     * minuteOfDay after roundToMultiple with 15.
     */
    @Override
    public void startDragOperation(int minuteOfDay, float touchX, float touchY) {
        ((RSMStoreManagerSchFragment.ScrollControlLinearLayoutManager) recyclerView.getLayoutManager())
                .setScrollEnabled(false);
        dragMarker.setVisibility(View.VISIBLE);
        dragMarker.setText(CommonUtils.formatClockTime(CommonUtils.roundToMultiple(minuteOfDay, 15), context));
        // Drag marker must be centered
        dragMarker.setX(touchX - (dragMarker.getWidth()/2));
        dragMarker.setY(touchY);
        // The marker is first set to touchY and its window position is read back. The gap between
        // the two is the offset between touch coordinates and window coordinates. For example,
        // touchY 500 with a window y of 620 gives yOffset 120, so the final y is 500 − 120 −
        // dls_marker_parent_y.
        int[] xy = new int[2];
        dragMarker.getLocationInWindow(xy);
        int yOffset = xy[1] - (int)touchY;
        // Touch events reflect some offset which need to be corrected
        dragMarker.setY(touchY - yOffset - context.getResources().getDimension(R.dimen.dls_marker_parent_y));
    }

    /**
     * Range form of the single-time startDragOperation, used when both ends of a shift move. It
     * positions the marker the same way but labels it with the rounded start-to-end range.
     */
    @Override
    public void startDragOperation(int minuteOfDay, int minuteOfDayEnd, float touchX, float touchY) {
        ((RSMStoreManagerSchFragment.ScrollControlLinearLayoutManager) recyclerView.getLayoutManager())
                .setScrollEnabled(false);
        dragMarker.setVisibility(View.VISIBLE);
        dragMarker.setText(CommonUtils.formatTimeRange(
                CommonUtils.roundToMultiple(minuteOfDay, 15), CommonUtils.roundToMultiple(minuteOfDayEnd, 15),
                context));
        // Drag marker must be centered horizontally
        dragMarker.setX(touchX - (dragMarker.getWidth()/2));
        dragMarker.setY(touchY);
        int[] xy = new int[2];
        dragMarker.getLocationInWindow(xy);
        int yOffset = xy[1] - (int)touchY;
        // Touch events reflect some offset which need to be corrected
        dragMarker.setY(touchY - yOffset - context.getResources().getDimension(R.dimen.dls_marker_parent_y));
    }

    /**
     * During a drag only the text and the horizontal position change; y stays where
     * startDragOperation put it.
     */
    @Override
    public void updateMarkerPos(int minuteOfDay, float touchX) {
        dragMarker.setText(CommonUtils.formatClockTime(CommonUtils.roundToMultiple(minuteOfDay, 15), context));
        dragMarker.setX(touchX - (dragMarker.getWidth()/2));
    }

    @Override
    public void updateMarkerPos(int minuteOfDayStart, int minuteOfDayEnd, float touchX) {
        dragMarker.setText(CommonUtils.formatTimeRange(
                CommonUtils.roundToMultiple(minuteOfDayStart, 15), CommonUtils.roundToMultiple(minuteOfDayEnd, 15),
                context));
        dragMarker.setX(touchX - (dragMarker.getWidth()/2));
    }

    @Override
    public void endDrag(final int minuteDelta, final String dragOps, final RSMScheduleShiftsData shiftMO) {
        // Hides the marker, which makes isDragging false, and restores scrolling for every drag,
        // including ones that are then discarded.
        dragMarker.setVisibility(View.GONE);
        ((RSMStoreManagerSchFragment.ScrollControlLinearLayoutManager) recyclerView.getLayoutManager())
                .setScrollEnabled(true);

        // A null operation or a zero or negative delta ends the drag with no dialog and no update.
        if(dragOps!=null && minuteDelta > 0) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(R.string.R_1000000000141);


            // The message reads as the old range followed by the new range. The new range is
            // computed from the original start and duration according to the drag operation.
            String shiftColdDown = " " + context.getString(R.string.R_1000000001138) + " "
                    + CommonUtils.formatTimeRange(shiftMO.getStartTime(),
                    shiftMO.getStartTime() + shiftMO.getDuration(), context) + " "
                    + context.getString(R.string.R_1000000001110) + " ";
            // For example, start 540 with duration 480 (09:00–17:00) and delta 60 gives:
            // SHRINK_LEFT 600–1020, SHRINK_RIGHT 540–960, EXTEND_LEFT 480–1020, EXTEND_RIGHT
            // 540–1080, MOVE_LEFT 480–960, MOVE_RIGHT 600–1080. An unlisted operation adds no new
            // range to the message.
            if("SHRINK_LEFT".equals(dragOps)) {
                shiftColdDown += CommonUtils.formatTimeRange(shiftMO.getStartTime()+minuteDelta,
                        shiftMO.getStartTime() + shiftMO.getDuration(), context);
            } else if("SHRINK_RIGHT".equals(dragOps)) {
                shiftColdDown += CommonUtils.formatTimeRange(shiftMO.getStartTime(),
                        shiftMO.getStartTime() + shiftMO.getDuration()-minuteDelta, context);
            } else if("EXTEND_LEFT".equals(dragOps)) {
                shiftColdDown += CommonUtils.formatTimeRange(shiftMO.getStartTime()-minuteDelta,
                        shiftMO.getStartTime() + shiftMO.getDuration(), context);
            } else if("EXTEND_RIGHT".equals(dragOps)) {
                shiftColdDown += CommonUtils.formatTimeRange(shiftMO.getStartTime(),
                        shiftMO.getStartTime() + shiftMO.getDuration()+minuteDelta, context);
            } else if("MOVE_LEFT".equals(dragOps)) {
                shiftColdDown += CommonUtils.formatTimeRange(shiftMO.getStartTime()-minuteDelta,
                        shiftMO.getStartTime() + shiftMO.getDuration()-minuteDelta, context);
            } else if("MOVE_RIGHT".equals(dragOps)) {
                shiftColdDown += CommonUtils.formatTimeRange(shiftMO.getStartTime()+minuteDelta,
                        shiftMO.getStartTime() + shiftMO.getDuration()+minuteDelta, context);
            }

            shiftColdDown += " ";


            alertDialogBuilder.setMessage(shiftColdDown);
            // The shift changes only through this button, using the final values captured at
            // endDrag. The negative button has a null listener, so it just closes the dialog.
            alertDialogBuilder.setPositiveButton(R.string.R_1000000000527,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.updateShift(minuteDelta, dragOps, shiftMO.getGenShiftId(),
                                    shiftMO.getShiftSeqNo(), shiftMO.getUnitId());
                        }
                    });

            alertDialogBuilder.setNegativeButton(R.string.R_1000000000107, null);
            alertDialogBuilder.create().show();
        }
    }

    /**
     * Passes the chosen shift and associate to the host first, then restores the scrolling that
     * openDragPicker switched off.
     */
    @Override
    public void closeDragPicker(RSMScheduleShiftsData data, RSMSchActiveUsersData staffData) {
        callback.applyDragPicker(data, staffData);
        ((RSMStoreManagerSchFragment.ScrollControlLinearLayoutManager) recyclerView.getLayoutManager())
                .setScrollEnabled(true);
    }

    /**
     * Paired with closeDragPicker, which turns scrolling back on.
     */
    @Override
    public void openDragPicker(float initialTouchX, float initialTouchY, List<String> filterSourceList) {
        callback.showDragPicker(initialTouchX, initialTouchY, filterSourceList);
        ((RSMStoreManagerSchFragment.ScrollControlLinearLayoutManager) recyclerView.getLayoutManager())
                .setScrollEnabled(false);
    }

    @Override
    public void updateDragPickerTouch(float touchX, float touchY) {
        callback.moveDragPicker(touchX, touchY);
    }

    /**
     * No separate flag exists: startDragOperation makes the marker VISIBLE and endDrag makes it
     * GONE.
     */
    @Override
    public boolean isDragging() {
        return dragMarker.getVisibility() == View.VISIBLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rsm_schedule_list_hdr, parent, false);

                holder = new RSMHeaderViewHolder(headerView);
                break;
            case 1:
                View shiftView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.test, parent, false);
                holder = new ShiftViewHolder(shiftView);
                break;
            default:
                View defaultView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.test, parent, false);
                holder = new ShiftViewHolder(defaultView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 = header row, 1 = shift row
        return !dataList.get(position).isHeader() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    RSMDailyScheduleData headerItem = dataList.get(position);
                    holder.setIsRecyclable(false);
                    RSMHeaderViewHolder headerViewHolder = (RSMHeaderViewHolder) holder;
                    // When grouping by department, the row's group id is treated as a department
                    // id and shown through getDeptDisplayName instead of the staff-group name map.
                    if(prefs.getBoolean("isGroupByDept", false)) {
                        String deptId = StoreManagerJsonUtils.getDeptDisplayName(String.valueOf(headerItem.getStaffGroupId()));
                        headerViewHolder.mStaffGrpIdTV.setText(deptId);
                    } else {
                        String staffGroupName = staffGroupNames.get(headerItem.getStaffGroupId()) == null ?
                                headerItem.getStaffGroupId() : staffGroupNames.get(headerItem.getStaffGroupId());
                        headerViewHolder.mStaffGrpIdTV.setText(staffGroupName);
                    }
                    // Colours schedule efficiency: below 50 is red, strictly between 50 and 75 is
                    // orange, and anything else is green. So 40 is red, 62.5 is orange, and
                    // exactly 50.0 and 80 are both green.
                    if(!"".equals(String.valueOf(headerItem.getStaffWeekEff())) ||
                            !CommonUtils.isNullOrBlank(String.valueOf(headerItem.getStaffWeekEff()))) {
                        if (Double.parseDouble(String.valueOf(headerItem.getStaffWeekEff())) < 50.0) {
                            headerViewHolder.mStaffGrpSchEffTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_Red));
                        } else if(Double.parseDouble(String.valueOf(headerItem.getStaffWeekEff())) > 50.0
                                && Double.parseDouble(String.valueOf(headerItem.getStaffWeekEff())) < 75.0) {
                            headerViewHolder.mStaffGrpSchEffTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_rqs_orange));
                        } else {
                            headerViewHolder.mStaffGrpSchEffTV.setTextColor(ContextCompat.getColor(context, R.color.rsm_Green));
                        }
                     }

                    // Two decimals in the default locale followed by the percentage string; for
                    // example, 62.5 shows as "62.50".
                    headerViewHolder.mStaffGrpSchEffTV .setText(String.format(Locale.getDefault(), "%.2f",
                            Double.valueOf(headerItem.getStaffWeekEff()))
                            + " " + context.getString(R.string.rsm_percentage));

                    if(!CommonUtils.isNullOrBlank(String.valueOf(headerItem.getSchHours()))) {
                        headerViewHolder.mSchTotalHrs.setText(String.valueOf(headerItem.getSchHours()));
                    }
                    // The demand block shows only when the isGrpStatsDemand preference is on and
                    // demandHidden is false; otherwise it is GONE.
                    if(prefs.getBoolean("isGrpStatsDemand", false)) {
                        if(!demandHidden) {
                            headerViewHolder.mDemandTotal.setText(headerItem.getDemandUnallocateTotal());
                            headerViewHolder.mDemandLL.setVisibility(View.VISIBLE);
                        } else {
                            headerViewHolder.mDemandLL.setVisibility(View.GONE);
                        }
                    } else {
                        headerViewHolder.mDemandLL.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    ShiftViewHolder shiftViewHolder = (ShiftViewHolder) holder;
                    RSMDailyScheduleData schedule = dataList.get(position);
                    holder.setIsRecyclable(false);
                    // The adapter position given here is the index that the row's callbacks pass
                    // back in onShiftClick and onTimelineClick.
                    shiftViewHolder.scheduleView.setActionListener(this, holder.getAdapterPosition());
                    shiftViewHolder.scheduleView.setEditEnabled(editEnabled);
                    shiftViewHolder.scheduleView.bindData(schedule, demandMap);
                    break;
                // getItemViewType returns only 0 or 1, so this branch is not reached.
                default:
                    dataList.get(position);
                    holder.setIsRecyclable(false);
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        callback = null;
        RSMDailyScheduleItemView.clearCache();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Wraps the RSMDailyScheduleItemView found under id newview in the shift row layout.
     */
    class ShiftViewHolder extends RecyclerView.ViewHolder {
        RSMDailyScheduleItemView scheduleView;

        public ShiftViewHolder(View view) {
            super(view);
            scheduleView = (RSMDailyScheduleItemView) view.findViewById(R.id.newview);
        }
    }

    /**
     * The fields are filled by ButterKnife.bind through RSMHeaderViewHolder$$ViewBinder, which
     * assigns them directly, so they cannot be private.
     */
    class RSMHeaderViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_staff_grp_id)TextView mStaffGrpIdTV;
        @Bind(R.id.tv_staff_grp_sch_eff)TextView mStaffGrpSchEffTV;
        @Bind(R.id.tv_staff_grp_sch_total)TextView mSchTotalHrs;
        @Bind(R.id.demandUnallocateLL)LinearLayout mDemandLL;
        @Bind(R.id.tv_du_total)TextView mDemandTotal;

        public RSMHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Class tag
     */
    private static final String TAG = "$" + RSMScheduleListAdapter.class.getSimpleName() + "$";
}
