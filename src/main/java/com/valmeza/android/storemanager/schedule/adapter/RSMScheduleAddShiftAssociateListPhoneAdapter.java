/*
 * Shows one day's schedule as a single flat list that mixes staff group header rows with associate
 * rows. Each element of dailyScheduleList is one row; isHeader picks view type 0 (header) or 1
 * (associate). onCreateViewHolder and onBindViewHolder switch on that same type, so the holder
 * cast always matches the layout that was inflated. Header titles come from a staff group map that
 * the constructor reads from TempDataStore. Associate rows show the photo, availability, the first
 * shift, a status override and certifications. A click on an associate row stores that row's
 * associate data in TempDataStore under "ASSOCIATE_DATA" before calling the ScheduleCallback, so
 * the callback can read it from there.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMAvailabilityDetailsData;
import com.valmeza.android.storemanager.schedule.model.RSMDailyScheduleData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMScheduleAddShiftAssociateListPhoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "$" + RSMScheduleAddShiftAssociateListPhoneAdapter.class.getSimpleName() + "$";
    private Context context;
    /**
     * Receives the associate-details and shift-editor requests raised by clicks on associate rows.
     */
    private RSMScheduleListAdapter.ScheduleCallback listener;
    private LayoutInflater inflater;
    /**
     * Rows are looked up by adapter position, so this list's order and size are exactly what the
     * RecyclerView displays.
     */
    private List<RSMDailyScheduleData> dailyScheduleList;
    /**
     * Maps a staff group id to the title shown on header rows; it is read once, in the
     * constructor.
     */
    private Map<String, String> staffGroupMap;

    public RSMScheduleAddShiftAssociateListPhoneAdapter(Context context, List<RSMDailyScheduleData> dailyScheduleList,
                                                        RSMScheduleListAdapter.ScheduleCallback callback) {
        this.context = context;
        this.dailyScheduleList = dailyScheduleList;
        // The inflater is fetched once and reused for every row created in onCreateViewHolder.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = callback;
        this.staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "STAFF_GROUP_MAP");
    }

    @Override
    public int getItemViewType(int position) {
        RSMDailyScheduleData dailyScheduleData = dailyScheduleList.get(position);
        // Returns 0 for header rows and 1 for associate rows; the switches in onCreateViewHolder
        // and onBindViewHolder rely on exactly these two values.
        return dailyScheduleData.isHeader() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.rsm_sch_phone_list_header, parent, false);
                holder = new RSMSHeaderViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.rsm_add_schedule_shift_item_phone, parent, false);
                holder = new RSMSchedulePhoneViewHolder(view);
                break;
            // getItemViewType only yields 0 or 1, so any other type falls back to a header row.
            default:
                view = inflater.inflate(R.layout.rsm_sch_phone_list_header, parent, false);
                holder = new RSMSHeaderViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RSMDailyScheduleData dailyScheduleData = dailyScheduleList.get(position);
        // The type is recomputed from the position, so the cast below matches the holder that
        // onCreateViewHolder built for this position.
        switch (this.getItemViewType(position)) {
            case 0:
                RSMSHeaderViewHolder headerViewHolder = (RSMSHeaderViewHolder) holder;
                // Visibility is forced on every bind because recycled header holders may come back
                // with these views in any state.
                headerViewHolder.ivAssociateImage.setVisibility(View.VISIBLE);
                headerViewHolder.tvHeaderSubTitle.setVisibility(View.VISIBLE);
                // The staff group id of the header row is the map key; an id with no entry leaves
                // the title without text.
                headerViewHolder.tvHeaderTitle.setText(staffGroupMap.get(dailyScheduleData.getStaffGroupId()));
                headerViewHolder.tvHeaderSubTitle.setText(context.getResources().getString(R.string.R_1000000000051));
                break;
            case 1:
                RSMSchedulePhoneViewHolder phoneViewHolder = (RSMSchedulePhoneViewHolder) holder;
                RSMSchActiveUsersData associateData = dailyScheduleData.getAssociateData();
                List<RSMScheduleShiftsData> shiftsDataList = dailyScheduleData.getShiftDataList();
                phoneViewHolder.tvAssociateName.setText(associateData.getDisplayName());
                // Both timing texts are cleared first, because the availability and status
                // branches below set them only in some cases and the holder may be recycled.
                phoneViewHolder.tvScheduleTiming.setText("");
                phoneViewHolder.tv_availbility_timing.setText("");
                // The global SHOW_PROFILE_ICON flag decides whether the photo is shown at all;
                // when it is false the image is hidden instead.
                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                    if (!CommonUtils.isNullOrBlank(dailyScheduleData.getAssociateData().getProfileImageURL())) {
                        // The first "/" is removed before the path is joined to the server URL;
                        // for example, "/img/a.png" becomes "img/a.png".
                        GlideUrl userImageURL = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context),
                                dailyScheduleData.getAssociateData().getProfileImageURL().replaceFirst("\\/", ""));
                        // Glide loads the image as a center-cropped bitmap. The overridden
                        // setResource wraps the bitmap in a circular drawable instead of setting
                        // it directly.
                        Glide.with(context).load(userImageURL).asBitmap().centerCrop().into(new BitmapImageViewTarget((phoneViewHolder).mAssociateImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                (phoneViewHolder).mAssociateImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    } else {
                        // Clearing first cancels any Glide load still pending for this recycled
                        // view, so an earlier row's photo cannot replace the placeholder later.
                        Glide.clear((phoneViewHolder).mAssociateImage);
                        // The gender code "F" selects the female placeholder; "M" and every other
                        // code, including null, get the male one.
                        if ("F".equals(dailyScheduleData.getAssociateData().getGenderCd())) {
                            (phoneViewHolder).mAssociateImage.setImageResource(R.drawable.rsm_default_profile_pic_female);
                        } else if ("M".equals(dailyScheduleData.getAssociateData().getGenderCd())) {
                            (phoneViewHolder).mAssociateImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
                        } else {
                            (phoneViewHolder).mAssociateImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
                        }
                    }
                } else {
                    (phoneViewHolder).mAssociateImage.setVisibility(View.GONE);
                }
                // The availability text is filled only when availability entries exist; otherwise
                // it stays empty from the reset above.
                if (!CommonUtils.isCollectionEmpty(dailyScheduleData.getAvailabilityDetailsData())) {
                    String availabilityPeriod;
                    if (dailyScheduleData.getAvailabilityDetailsData().size() == 1) {
                        // A single entry of 1440 minutes, a whole day, is shown as "Full Day"
                        // instead of a time range.
                        if (dailyScheduleData.getAvailabilityDetailsData().get(0).getDuration() == 1440) {
                            availabilityPeriod = "Full Day";
                        } else {
                            int availableFrom = dailyScheduleData.getAvailabilityDetailsData().get(0).getStartTime();
                            // The end time is start plus duration in minutes; for example, start
                            // 540 and duration 480 give a range from 540 to 1020, both formatted
                            // by formatClockTime.
                            int availableTill = dailyScheduleData.getAvailabilityDetailsData().get(0).getStartTime() + dailyScheduleData.getAvailabilityDetailsData().get(0).getDuration();
                            availabilityPeriod = CommonUtils.formatClockTime(availableFrom, context) + " - " + CommonUtils.formatClockTime(availableTill, context);
                        }
                    } else {
                        // With several entries, each range is added on its own line.
                        availabilityPeriod = "";
                        for(RSMAvailabilityDetailsData availabilityDetailsData : dailyScheduleData.getAvailabilityDetailsData()){
                            int availableFrom = availabilityDetailsData.getStartTime();
                            int availableTill = availabilityDetailsData.getStartTime() + availabilityDetailsData.getDuration();
                            availabilityPeriod = availabilityPeriod + CommonUtils.formatClockTime(availableFrom, context) + " - " + CommonUtils.formatClockTime(availableTill, context) + "\n";
                        }
                        // The list is non-empty here, so the text ends with at least one "\n";
                        // this removes the final one, leaving lines separated only between ranges.
                        availabilityPeriod = availabilityPeriod.substring(0, availabilityPeriod.length()-1);
                    }
                    (phoneViewHolder).tv_availbility_timing.setText(availabilityPeriod);
                }
                // Only the first shift in the list is shown. Its end is start plus duration, as
                // with availability.
                if (!CommonUtils.isCollectionEmpty(shiftsDataList)) {
                    int startTime = shiftsDataList.get(0).getStartTime();
                    int endTime = shiftsDataList.get(0).getStartTime() + shiftsDataList.get(0).getDuration();
                    String displayTime = CommonUtils.formatClockTime(startTime, context) + " - " + CommonUtils.formatClockTime(endTime, context);

                    (phoneViewHolder).tvScheduleTiming.setText(displayTime);
                    (phoneViewHolder).tvScheduleTiming.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rsm_schedule_gray, 0, 0, 0);
                    (phoneViewHolder).tvScheduleTiming.setTextColor(context.getResources().getColor(R.color.rsm_grey_text));
                } else {
                    (phoneViewHolder).tvScheduleTiming.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    (phoneViewHolder).tvScheduleTiming.setText(R.string.R_1000000000929);
                    (phoneViewHolder).tvScheduleTiming.setTextColor(context.getResources().getColor(R.color.rsm_black_color));
                }

                // The status checks run after the availability and shift texts are set, so a
                // matching status overwrites them. A day off also blanks the schedule text.
                // Statuses are compared with string resources, so those resources must hold the
                // exact status values.
                if(context.getString(R.string.DAYOFF).equals(dailyScheduleData.getStatus())){
                    (phoneViewHolder).tv_availbility_timing.setText(context.getString(R.string.R_1000000000052));
                    (phoneViewHolder).tvScheduleTiming.setText("");
                } else if(context.getString(R.string.TIMEOFF).equals(dailyScheduleData.getStatus())){
                    (phoneViewHolder).tv_availbility_timing.setText(context.getString(R.string.R_1000000000050));
                } else if(context.getString(R.string.UNAVAILABLE).equals(dailyScheduleData.getStatus())){
                    (phoneViewHolder).tv_availbility_timing.setText(context.getString(R.string.R_1000000000209));
                }
                (phoneViewHolder).tvCertifications.setText("");
                // Certifications are shown only when non-blank; otherwise the text is cleared so a
                // recycled row shows none.
                if(!CommonUtils.isNullOrBlank(dailyScheduleData.getCertifications())){
                    (phoneViewHolder).tvCertifications.setText(dailyScheduleData.getCertifications());
                } else {
                    (phoneViewHolder).tvCertifications.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Header rows count as items too, so this is the number of headers plus the number of
        // associates.
        return dailyScheduleList.size();
    }

    /**
     * Holds an associate row's views; ButterKnife binds the annotated fields and the click methods
     * in the constructor.
     */
    class RSMSchedulePhoneViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_associate)
        ImageView mAssociateImage;
        @Bind(R.id.tv_associate_name)
        TextView tvAssociateName;
        @Bind(R.id.tv_availbility_timing)
        TextView tv_availbility_timing;
        @Bind(R.id.tv_schedule_timing)
        TextView tvScheduleTiming;
        @Bind(R.id.tv_certifications)
        TextView tvCertifications;

        RSMSchedulePhoneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.img_associate)
        void onAssociateDetailsClick() {
            // The position is read when the click happens, so the row stored is the one under the
            // finger even after the list has shifted since binding.
            TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA", dailyScheduleList.get(getAdapterPosition()).getAssociateData());
            // The associate data is stored before showAssociate is called, so the callback can
            // read "ASSOCIATE_DATA" straight away.
            listener.showAssociate();
        }

        @OnClick(R.id.llScheduleDetails)
        void onScheduleDetailsClick() {
            RSMDailyScheduleData rsmDailyScheduleData = dailyScheduleList.get(getAdapterPosition());
            // Stores this row's associate under the same key as the associate click before the
            // shift editor opens.
            TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA", dailyScheduleList.get(getAdapterPosition()).getAssociateData());
            // Opens the shift editor with false as its flag and this row's current adapter
            // position.
            listener.openShiftEditor(false, getAdapterPosition());
        }
    }

    /**
     * Holds a header row's title, image and subtitle, bound by ButterKnife in the constructor.
     */
    class RSMSHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_header_title)
        TextView tvHeaderTitle;
        @Bind(R.id.img_associate)
        ImageView ivAssociateImage;
        @Bind(R.id.tv_header_sub_title)
        TextView tvHeaderSubTitle;

        RSMSHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
