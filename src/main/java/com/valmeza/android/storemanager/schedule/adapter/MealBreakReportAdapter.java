/*
 * Binds a list of associate shift records to a RecyclerView as a meal-break report, where each
 * record is either a department header row or an associate row. getItemViewType tells rows apart
 * by the record's header flag, and that number picks the layout in createHolder and the branch
 * taken in bindItem. Header rows show a name looked up in a staff-group map that is loaded once
 * when the adapter is built. Associate rows show employee ID, name, profile picture, shift date
 * and times, and up to two meal or lunch breaks taken from the shift's task list.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMAssociateShiftData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MealBreakReportAdapter extends RecyclerView.Adapter {
    private static final String LOG_TAG = "$" + RSMScheduleListAdapter.class.getSimpleName() + "$";
    private Context context;
    /**
     * The constructor replaces this with the caller's own list, so the list is shared with the
     * caller rather than copied.
     */
    private List<RSMAssociateShiftData> shifts = new ArrayList<>();
    /**
     * Maps a staff group ID to the text shown in a department header; an ID missing from the map
     * gives null, and the header then shows no text.
     */
    Map<String, String> staffGroupMap;
    /**
     * One holder class serves both layouts; views whose IDs are absent from the inflated layout
     * stay null, and bindItem only touches the views that belong to the row's type.
     */
    class MealBreakViewHolder extends RecyclerView.ViewHolder{
        TextView departmentHeader;
        TextView employeeId,associateName,dateText,shiftText, meal1Time, meal1Duration, meal2Time, meal2Duration, shiftDuration;
        ImageView profileImage;

        public MealBreakViewHolder(View itemView) {
            super(itemView);
            departmentHeader = (TextView) itemView.findViewById(R.id.timecardPayrollDeptHdr);
            employeeId = (TextView) itemView.findViewById(R.id.employeeIDTV);
            associateName = (TextView) itemView.findViewById(R.id.malBreaktAssociateName);
            dateText = (TextView) itemView.findViewById(R.id.dateTV);
            shiftText = (TextView) itemView.findViewById(R.id.shiftTV);
            meal1Time = (TextView) itemView.findViewById(R.id.meal1TimeTV);
            meal1Duration = (TextView) itemView.findViewById(R.id.meal1DurationTV);
            meal2Time = (TextView) itemView.findViewById(R.id.meal2TimeTV);
            meal2Duration = (TextView) itemView.findViewById(R.id.meal2DurationTV);
            shiftDuration = (TextView) itemView.findViewById(R.id.shiftDurationTV);
            profileImage = (ImageView) itemView.findViewById(R.id.mealBreakAssociateImage);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The staff-group map is read only here, so it must already be stored under STAFF_GROUP_MAP
     * before the adapter is created; headers bound later use this same map.
     */
    public MealBreakReportAdapter(Context context, List<RSMAssociateShiftData> shifts) {
        this.context = context;
        this.shifts = shifts;
        staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "STAFF_GROUP_MAP");
    }
    /**
     * Type 0 inflates the header layout and type 1 the associate item layout; both are inflated
     * without attaching, since RecyclerView adds the views itself.
     */
    public MealBreakViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard_payroll_hdr, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_break_report_list_item, parent, false);
                break;
        }
        return new MealBreakViewHolder(view);
    }
    @Override
    public int getItemViewType(int position) {
        // Records flagged as header give 0 and all others give 1; these numbers must match the
        // cases handled in createHolder and bindItem.
        return shifts.get(position).isHeader() ? 0 : shifts.get(position).isHeader() ? 2 : 1;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MealBreakViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return shifts.size();
    }

    public void bindItem(MealBreakViewHolder holder, int position) {
        // Any exception while binding, such as a date key that does not parse or missing associate
        // data, is logged and the row keeps whatever was set before the failure.
        try {
            int viewType = getItemViewType(position);
            RSMAssociateShiftData data = this.shifts.get(position);

            // The holder is never recycled, so fields this method leaves unset show the layout's
            // defaults rather than values left over from another associate.
            holder.setIsRecyclable(false);
            switch (viewType) {
                case 0:
                    String storeDesc = staffGroupMap.get(data.getStaffGroupId());
                    holder.departmentHeader.setText(storeDesc);
                    break;
                case 1:
                    // Employee ID and display name are set only when non-empty; otherwise the
                    // layout's text stays as it is.
                    if (!CommonUtils.isNullOrEmpty(data.getAssociateData().getEmployeeId()))
                        holder.employeeId.setText(data.getAssociateData().getEmployeeId());
                    RSMScheduleShiftsData mData = data.getShiftData();

                    // The SHOW_PROFILE_ICON flag decides whether the image view appears at all;
                    // when the flag is off, the view is hidden and no image is loaded.
                    if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                        if (!CommonUtils.isNullOrEmpty(data.getAssociateData().getProfileImageURL())) {
                            //Associate Current Profile Image
                            GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), data.getAssociateData().getProfileImageURL().replaceFirst("\\/", ""));
                            // Glide decodes the image as a center-cropped bitmap, and the custom
                            // target wraps it in a circular drawable instead of setting the square
                            // bitmap directly.
                            Glide.with(context).load(url).asBitmap().centerCrop()
                                    .into(new BitmapImageViewTarget(holder.profileImage) {
                                @Override
                                protected void setResource(Bitmap bitmap) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.profileImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        } else {
                            // With no image URL, gender code F gets the female placeholder and
                            // every other code, including M and unknown codes, gets the male
                            // placeholder, set as the view's background.
                            if ("F".equals(data.getAssociateData().getGenderCd())) {
                                // setBackground exists only from Jelly Bean (API 16) onward, so
                                // older devices use setBackgroundDrawable instead.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    holder.profileImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                                }
                                else {
                                    holder.profileImage.setBackground(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                                }
                            } else if("M".equals(data.getAssociateData().getGenderCd())) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    holder.profileImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                }
                                else {
                                    holder.profileImage.setBackground(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                }
                            } else {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    holder.profileImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                }
                                else {
                                    holder.profileImage.setBackground(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                }
                            }
                        }
                    }else {
                        holder.profileImage.setVisibility(View.GONE);
                    }
                    if (!CommonUtils.isNullOrEmpty(data.getAssociateData().getDisplayName()))
                        holder.associateName.setText(data.getAssociateData().getDisplayName());

                    // Date, shift times and breaks are filled only when the record has shift data;
                    // without it those fields keep their layout defaults.
                    if (null != mData) {
                        DateFormat inputDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        // The start date key is a number in yyyyMMdd form; it is turned into a
                        // string, parsed, and then reformatted with the ukDate4 pattern. A key
                        // that does not parse throws and ends binding through the catch.
                        Date scDate = inputDateFormat.parse(String.valueOf(mData.getStartDateSkey()));
                        DateFormat outputDateFormat = new SimpleDateFormat(DateFormats.ukDate4, Locale.getDefault());
                        holder.dateText.setText(outputDateFormat.format(scDate));
                        // The shift end is the start time plus the duration, added as plain
                        // numbers; both ends are then passed to CommonUtils.formatTime as strings.
                        holder.shiftText.setText(CommonUtils.formatTime(String.valueOf(mData.getStartTime()), context) + " - "
                                + CommonUtils.formatTime(String.valueOf(mData.getStartTime() + mData.getDuration()), context));
                        holder.shiftDuration.setText(CommonUtils.formatDuration(mData.getDuration()));
                        //task data
                        List<RSMTaskData> breaksList = new ArrayList<>();
                        // Only tasks whose activity type is M or L count as breaks, and they are
                        // kept in task-list order.
                        if (null != mData.getmSchTaskData()) {
                            for (int i = 0; i < mData.getmSchTaskData().size(); i++) {
                                if (mData.getmSchTaskData().get(i).getActivityType().equals("M") || mData.getmSchTaskData().get(i).getActivityType().equals("L")) {
                                    breaksList.add(mData.getmSchTaskData().get(i));
                                }
                            }
                            // One break fills only the first meal fields, two or more fill the
                            // first two and ignore the rest, and none leaves both meal rows
                            // untouched. For example, tasks typed W, M, L, M give breaks M, L, M,
                            // so meal 1 comes from the M task, meal 2 from the L task, and the
                            // second M is dropped.
                            if(breaksList.size()==1){
                                holder.meal1Time.setText(CommonUtils.formatTime(String.valueOf(breaksList.get(0).getStartTime()), context) + " - "
                                        + CommonUtils.formatTime(String.valueOf(breaksList.get(0).getStartTime() + breaksList.get(0).getDuration()), context));
                                holder.meal1Duration.setText(CommonUtils.formatDuration(breaksList.get(0).getDuration()));
                            } else if (breaksList.size() > 1) {
                                //getting meal time from schedule task
                                holder.meal1Time.setText(CommonUtils.formatTime(String.valueOf(breaksList.get(0).getStartTime()), context) + " - "
                                        + CommonUtils.formatTime(String.valueOf(breaksList.get(0).getStartTime() + breaksList.get(0).getDuration()), context));
                                holder.meal1Duration.setText(CommonUtils.formatDuration(breaksList.get(0).getDuration()));
                                holder.meal2Time.setText(CommonUtils.formatTime(String.valueOf(breaksList.get(1).getStartTime()), context) + " - "
                                        + CommonUtils.formatTime(String.valueOf(breaksList.get(1).getStartTime() + breaksList.get(1).getDuration()), context));
                                holder.meal2Duration.setText(CommonUtils.formatDuration(breaksList.get(1).getDuration()));
                            }

                        }
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }
}
