/*
 * Feeds a RecyclerView of weekly schedule rows, each being either a staff-group header or an
 * associate row. A header shows per-day scheduled totals, optional demand totals and a
 * colour-coded efficiency figure; an associate row is drawn by RSMWeeklyScheduleItemView. Item
 * rows get this adapter as their ScheduleActionListener, so user and shift actions come back here.
 * They are written into the shared TempDataStore under "ASSOCIATE_DATA" and "SHIFT_DATA" and only
 * then passed on to the ScheduleListener. Display switches come from the "FilterSharedPref"
 * preferences at bind time and from the hideDemand flag fixed at construction. Detaching from the
 * RecyclerView drops the data and the listener.
 */
package com.valmeza.android.storemanager.schedule.weeklyschedule.adapter;

import android.content.Context;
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
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;
import com.valmeza.android.storemanager.schedule.model.RSMWeeklyScheduleData;
import com.valmeza.android.storemanager.schedule.weeklyschedule.RSMWeeklyScheduleItemView;
import com.valmeza.android.storemanager.schedule.weeklyschedule.ScheduleActionListener;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class RSMWeeklyScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ScheduleActionListener {
    /**
     * The tag is built from RSMScheduleListAdapter's simple name between "$" signs, and both
     * adapters in this file log errors with it.
     */
    private static final String LOG_TAG = "$" + RSMScheduleListAdapter.class.getSimpleName() + "$";
    private Context context;
    private List<RSMWeeklyScheduleData> scheduleData;
    private ScheduleListener listener;
    private SharedPreferences prefs;
    private Map<String, String> taskDataMap;
    /**
     * Read from TempDataStore once, in the constructor, not on every bind. It translates a staff
     * group id into the label shown in the header.
     */
    private Map<String, String> staffGroupMap;
    /**
     * Passed unchanged to each item view's bindData; this class never reads it itself.
     */
    private Map<Integer, Map<String, Double>> demandByGroup;
    /**
     * When true, the header's demand block stays hidden whatever the "isGrpStatsDemand" preference
     * says.
     */
    private boolean hideDemand;

    public RSMWeeklyScheduleAdapter(Context context, List<RSMWeeklyScheduleData> resultList, Map<Integer, Map<String, Double>> demandByGroup, ScheduleListener listener, boolean hideDemand) {
        this.context = context;
        this.scheduleData = resultList;
        this.listener = listener;
        this.hideDemand = hideDemand;
        this.demandByGroup = demandByGroup;
        // The "isGroupByDept" and "isGrpStatsDemand" flags are read from this file on every
        // bind, so a change appears after the next rebind.
        prefs = context.getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
        // The TypeToken tells TempDataStore which type is stored under the key, and the result is
        // cast unchecked to a string map.
        taskDataMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TASK_DATA_MAP");
        staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "STAFF_GROUP_MAP");
    }

    /**
     * Stores the chosen associate before calling onAssociateSaved, so the listener finds it under
     * "ASSOCIATE_DATA" when it reacts.
     */
    @Override
    public void onActiveUserSelected(RSMSchActiveUsersData userData) {
        TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
        }.getType(), "ASSOCIATE_DATA", userData);
        listener.onAssociateSaved();
    }

    @Override
    public void onActiveUserRemoved(RSMSchActiveUsersData userData) {
        // A removed associate is stored under the same key as a selected one. Only the callback
        // tells the listener which action happened.
        TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
        }.getType(), "ASSOCIATE_DATA", userData);
        listener.onAssociateRemoved();
    }

    @Override
    public void onShiftSaved(RSMScheduleShiftsData shiftData, RSMSchActiveUsersData userData, String selectedDateSKey, boolean toSave) {
        // toSave becomes VISIBLE or GONE here, and bindShift turns that back into the true or
        // false it passes to onShiftAssigned when the shift matches.
        bindShift(shiftData, userData, selectedDateSKey, toSave ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Type 0 inflates the header layout. Type 1 and any other value inflate the associate row,
        // which covers both values getItemViewType returns.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_sch_list_hdr, parent, false);
                return new RSMHeaderViewHolder(itemView);
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_sch_weekly_view_item, parent, false);
                return new WeeklyItemViewHolder(itemView);
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_sch_weekly_view_item, parent, false);
                return new WeeklyItemViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return scheduleData.get(position).isHeader() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            int viewType = getItemViewType(position);
            // A holder marked not recyclable is not reused for other items until the flag is set
            // back to true. The flag is set again on every bind.
            holder.setIsRecyclable(false);
            RSMWeeklyScheduleData mData = scheduleData.get(position);
            switch (viewType) {
                case 0:
                    String staffGrpId;
                    // With department grouping, the staff group id is shown as the department
                    // display name. Otherwise the staffGroupMap label is used, falling back to the
                    // raw id when the map has no entry for it.
                    if (prefs.getBoolean("isGroupByDept", false)) {
                        staffGrpId = StoreManagerJsonUtils.getDeptDisplayName(mData.getStaffGroupId());
                        ((RSMHeaderViewHolder) holder).mStaffGrpIdTV.setText(staffGrpId);
                    } else {
                        staffGrpId = staffGroupMap.get(mData.getStaffGroupId()) == null ? mData.getStaffGroupId() : staffGroupMap.get(mData.getStaffGroupId());
                        ((RSMHeaderViewHolder) holder).mStaffGrpIdTV.setText(staffGrpId);
                    }
                    ((RSMHeaderViewHolder) holder).mSchTotSun.setText(mData.getShiftHdrTotSun());
                    ((RSMHeaderViewHolder) holder).mSchTotMon.setText(mData.getShiftHdrTotMon());
                    ((RSMHeaderViewHolder) holder).mSchTotTue.setText(mData.getShiftHdrTotTue());
                    ((RSMHeaderViewHolder) holder).mSchTotWed.setText(mData.getShiftHdrTotWed());
                    ((RSMHeaderViewHolder) holder).mSchTotThu.setText(mData.getShiftHdrTotThu());
                    ((RSMHeaderViewHolder) holder).mSchTotFri.setText(mData.getShiftHdrTotFri());
                    ((RSMHeaderViewHolder) holder).mSchTotSat.setText(mData.getShiftHdrTotSat());
                    ((RSMHeaderViewHolder) holder).mSchTotal.setText(mData.getScheduleHdrTotal());
                    // Demand totals are filled and their container shown only when the preference
                    // is on and hideDemand is false. Otherwise only the container is hidden, and
                    // the demand texts keep whatever they held before.
                    if (prefs.getBoolean("isGrpStatsDemand", false) && !hideDemand) {
                        ((RSMHeaderViewHolder) holder).mDemandTotSun.setText(mData.getDemandUnallocateSun());
                        ((RSMHeaderViewHolder) holder).mDemandTotMon.setText(mData.getDemandUnallocateMon());
                        ((RSMHeaderViewHolder) holder).mDemandTotTue.setText(mData.getDemandUnallocateTue());
                        ((RSMHeaderViewHolder) holder).mDemandTotWed.setText(mData.getDemandUnallocateWed());
                        ((RSMHeaderViewHolder) holder).mDemandTotThu.setText(mData.getDemandUnallocateThu());
                        ((RSMHeaderViewHolder) holder).mDemandTotFri.setText(mData.getDemandUnallocateFri());
                        ((RSMHeaderViewHolder) holder).mDemandTotSat.setText(mData.getDemandUnallocateSat());
                        ((RSMHeaderViewHolder) holder).mDemandTotal.setText(mData.getDemandUnallocateTotal());
                        ((RSMHeaderViewHolder) holder).mTotalDemandLL.setVisibility(View.VISIBLE);
                    } else {
                        ((RSMHeaderViewHolder) holder).mTotalDemandLL.setVisibility(View.GONE);
                    }

                    // Colour bands for a non-zero efficiency: 42.0 is red, 60.0 is orange, and
                    // both 50.0 and 75.0 are green, because exactly 50 fails both the below-50
                    // test and the strictly-between test. Negative values fall in the red band.
                    // The value is printed with two decimals in the default locale, for example
                    // 62.5 as "62.50" followed by the percentage string.
                    if (mData.getWeekSchEff() != 0.0) {
                        // < 50% Red
                        if (mData.getWeekSchEff() < 50.0) {
                            ((RSMHeaderViewHolder) holder).mWeeklyStaffEff.setTextColor(ContextCompat.getColor(context,
                                    R.color.rsm_Red));
                            // > 50 < 75 Orange
                        } else if ((mData.getWeekSchEff() > 50.0) && (mData.getWeekSchEff() < 75.0)) {
                            ((RSMHeaderViewHolder) holder).mWeeklyStaffEff.setTextColor(ContextCompat.getColor(context,
                                    R.color.rsm_rqs_orange));
                            // otherwise Green
                        } else {
                            ((RSMHeaderViewHolder) holder).mWeeklyStaffEff.setTextColor(ContextCompat.getColor(context,
                                    R.color.rsm_Green));
                        }
                        ((RSMHeaderViewHolder) holder).mWeeklyStaffEff.setText(String.format("%.2f", mData.getWeekSchEff()) +
                                " " + context.getString(R.string.rsm_percentage));
                    } else {
                        ((RSMHeaderViewHolder) holder).mWeeklyStaffEff.setTextColor(ContextCompat.getColor(context,
                                    R.color.rsm_Red));
                        // Zero efficiency is shown in red as "0.0", with one decimal instead of
                        // the two used for other values.
                        DecimalFormat df = new DecimalFormat("0.0");
                        String formate = String.valueOf(df.format(0.0));
                        ((RSMHeaderViewHolder) holder).mWeeklyStaffEff.setText(formate + " "
                                + context.getString(R.string.rsm_percentage));
                    }
                    break;
                case 1:
                    ((WeeklyItemViewHolder) holder).scheduleItemView.bindData(mData, demandByGroup);
                    ((WeeklyItemViewHolder) holder).scheduleItemView.setActionListener(this);
                    break;
            }
        } catch (Exception ex) {
            // Any exception while binding is logged and swallowed, so a row may stay partly filled
            // instead of crashing the list.
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Decides whether the saved shift is the one being acted on: it matches when it is assigned to
     * userData's person and starts on toDateSkey. Example: a shift assigned to person 12 with
     * start key 5, user 12, toDateSkey "5" and VISIBLE stores both objects and calls
     * onShiftAssigned(true, "5"). With toDateSkey "6", only the associate is stored and
     * onShiftAssigned(false, "6") is called.
     */
    private void bindShift(final RSMScheduleShiftsData originalShiftData, RSMSchActiveUsersData userData, String toDateSkey, int visibility) {
        boolean isShiftShift = false;

        if (originalShiftData != null) {
            // toDateSkey must parse as an int; otherwise NumberFormatException leaves this method
            // and onShiftSaved uncaught. userData must be non-null on this branch.
            if (originalShiftData.getAssignedTo() == userData.getPersonId() && Integer.parseInt(toDateSkey) == originalShiftData.getStartDateSkey()) {
                isShiftShift = true;
                TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA", userData);
                TempDataStore.getInstance().putObject(new TypeToken<RSMScheduleShiftsData>() {
                }.getType(), "SHIFT_DATA", originalShiftData);
                if (visibility == View.VISIBLE) {
                    listener.onShiftAssigned(true, String.valueOf(originalShiftData.getStartDateSkey()));
                } else {
                    listener.onShiftAssigned(false, String.valueOf(originalShiftData.getStartDateSkey()));
                }
            }
            // On a mismatch, "SHIFT_DATA" is neither written nor removed, so an earlier shift
            // stored there stays in place.
            if (!isShiftShift) {
                TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA", userData);
                listener.onShiftAssigned(false, toDateSkey);
            }
        } else {
            // With no shift, any earlier "SHIFT_DATA" is removed so the listener cannot pick up a
            // previous shift.
            TempDataStore.getInstance().remove("SHIFT_DATA");
            TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA", userData);
            listener.onShiftAssigned(false, toDateSkey);
        }
    }

    @Override
    public int getItemCount() {
        return scheduleData.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Once scheduleData is null, getItemCount and binding would throw, so a new adapter is
        // needed to show the list again.
        listener = null;
        scheduleData = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(null);
    }

    /**
     * Shows RSMTaskData entries as a start time and a name per row. As an inner class, each
     * instance belongs to an enclosing weekly adapter instance.
     */
    public class RSMShiftDetailsAdapter extends RecyclerView.Adapter<RSMShiftDetailsAdapter.RSMViewHolder> {
        private List<RSMTaskData> list;
        private Context context;
        private Map<String, String> taskNameMap;
        private Map<String, String> activityTypeMap;

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekly_view_shift_item, parent, false);
            return new RSMViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RSMViewHolder holder, int position) {
            try {
            RSMTaskData taskData = list.get(position);
                // Rows 0 to 3 show a task's time and name, and the row at position 4 hides both
                // and shows the tvMore marker instead.
                if (position < 4) {
                    holder.tvMore.setVisibility(View.GONE);
                    holder.mShiftTimeTV.setVisibility(View.VISIBLE);
                    holder.mShiftTaskNameTV.setVisibility(View.VISIBLE);
                    // Activity type "T" looks up the name by task id in taskNameMap. Any other
                    // type looks up the type code itself in activityTypeMap.
                    String taskIName = "T".equals(taskData.getActivityType()) ? taskNameMap.get(String.valueOf(taskData.getTaskId())) :
                            activityTypeMap.get(taskData.getActivityType());
                    holder.mShiftTaskNameTV.setText(taskIName);
                    // The start time is cast to long and formatted as clock time by CommonUtils
                    // using the adapter's context.
                    holder.mShiftTimeTV.setText(CommonUtils.formatClockTime((long) taskData.getStartTime(), context));
                } else {
                    holder.mShiftTimeTV.setVisibility(View.GONE);
                    holder.mShiftTaskNameTV.setVisibility(View.GONE);
                    holder.tvMore.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                AppLogger.error(LOG_TAG, ex);
            }
        }

        @Override
        public int getItemCount() {
            // More than four tasks gives five rows: four tasks plus the marker. Four or fewer
            // gives a single row, so only the first task is shown. Example: 7 tasks give 5 rows
            // and 3 tasks give 1. An empty list also reports 1 row, whose bind fails at list.get
            // and is logged.
            if(list.size() > 4){
                return 5;
            }else {
                    return 1;
            }
        }

        public class RSMViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tvStartTime)
            TextView mShiftTimeTV;
            @Bind(R.id.tvTaskName)
            TextView mShiftTaskNameTV;

            @Bind(R.id.tvMore)
            TextView tvMore;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public class WeeklyItemViewHolder extends RecyclerView.ViewHolder {

        RSMWeeklyScheduleItemView scheduleItemView;

        public WeeklyItemViewHolder(View itemView) {
            super(itemView);
            // This holder looks up its view with findViewById rather than ButterKnife. A layout
            // without weeklySchItem leaves the field null, and item binding then fails into the
            // catch in onBindViewHolder.
            scheduleItemView = itemView.findViewById(R.id.weeklySchItem);
        }
    }

    public class RSMHeaderViewHolder extends RecyclerView.ViewHolder {
        //Header Views
        @Bind(R.id.tv_staff_grp_id)
        TextView mStaffGrpIdTV;
        @Bind(R.id.tv_weekly_staff_eff)
        TextView mWeeklyStaffEff;
        @Bind(R.id.tv_hdr_tot_sun)
        TextView mSchTotSun;
        @Bind(R.id.tv_hdr_tot_mon)
        TextView mSchTotMon;
        @Bind(R.id.tv_hdr_tot_tue)
        TextView mSchTotTue;
        @Bind(R.id.tv_hdr_tot_wed)
        TextView mSchTotWed;
        @Bind(R.id.tv_hdr_tot_thu)
        TextView mSchTotThu;
        @Bind(R.id.tv_hdr_tot_fri)
        TextView mSchTotFri;
        @Bind(R.id.tv_hdr_tot_sat)
        TextView mSchTotSat;
        @Bind(R.id.tv_hdr_total)
        TextView mSchTotal;


        @Bind(R.id.totalDemandLL)
        LinearLayout mTotalDemandLL;

        @Bind(R.id.tvTotDemandSun)
        TextView mDemandTotSun;
        @Bind(R.id.tvTotDemandMon)
        TextView mDemandTotMon;
        @Bind(R.id.tvTotDemandTue)
        TextView mDemandTotTue;
        @Bind(R.id.tvTotDemandWed)
        TextView mDemandTotWed;
        @Bind(R.id.tvTotDemandThu)
        TextView mDemandTotThu;
        @Bind(R.id.tvTotDemandFri)
        TextView mDemandTotFri;
        @Bind(R.id.tvTotDemandSat)
        TextView mDemandTotSat;
        @Bind(R.id.tvTotalDemand)
        TextView mDemandTotal;

        public RSMHeaderViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the header ViewBinder, so every id above must be
            // present in the header layout.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks fire after the related objects are written to TempDataStore, so implementations
     * read the associate and shift from there.
     */
    public interface ScheduleListener {
        /**
         * selectedDateSKey is the shift's own start key when the shift matches; otherwise it is
         * the key passed to onShiftSaved.
         */
        void onShiftAssigned(boolean isAssigned, String selectedDateSKey);

        void onAssociateSaved();

        void onAssociateRemoved();
    }

}
