/*
 * Lists proposed shift swaps, one card per swap, showing the other associate's name, the shift's
 * day and time range, an optional profile picture, and issue lists for both sides. Each row pairs
 * the active user, as the source side, with the swap's employee, as the target side. The target's
 * display name comes from the associate map or else the nearby-store map, both read once from
 * TempDataStore in the constructor. Issue vectors become comma-separated multi-line text, or a
 * check mark with a fixed string when empty. Tapping a card hands its swap and position to the
 * SwapListener.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsSwapAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsSwapShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMShiftDetailsSwapPhoneAdapter extends RecyclerView.Adapter<RSMShiftDetailsSwapPhoneAdapter.RSMViewHolder> {

    /**
     * Log tag made of the simple class name wrapped in '$' characters, used only by the catch in
     * onBindViewHolder.
     */
    private static final String logTag = "$" + RSMShiftDetailsSwapPhoneAdapter.class.getSimpleName() + "$";
    private Context context;
    private List<RSMSchDetailsSwapShiftData> shifts;
    private RSMShiftDetailsSwapAdapter.SwapListener listener;
    /**
     * Associates keyed by employee id, read from TempDataStore under ASSOCIATE_MAP. It is checked
     * first when naming the target.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * Associates from nearby stores, keyed by String, used as the second source for the target
     * name.
     */
    private Map<String, RSMNearByStoreData> nearByStoreMap;

    /**
     * The user shown as the source side of every row.
     */
    private RSMSchActiveUsersData activeUser;

    public RSMShiftDetailsSwapPhoneAdapter(Context context, List<RSMSchDetailsSwapShiftData> shifts, RSMSchActiveUsersData activeUser, final RSMShiftDetailsSwapAdapter.SwapListener listener) {
        this.context = context;
        this.shifts = shifts;
        this.listener = listener;
        this.activeUser = activeUser;
        associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP");
        nearByStoreMap = (Map<String, RSMNearByStoreData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMNearByStoreData>>() {
        }.getType(), "NEARBY_STORE_ASSOCIATE_DATA");
    }

    @NonNull
    @Override
    public RSMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sch_details_swap_list_phone_item, parent, false);
        return new RSMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RSMViewHolder holder, final int position) {
        // The whole bind is wrapped so that any exception, such as a missing map or a null field,
        // is logged. The row then keeps whatever was set before the failure instead of crashing
        // the list.
        try {
            final RSMSchDetailsSwapShiftData item = shifts.get(position);
            holder.mSwapName.setText(item.getName());
            // The numeric shift date key is read as a yyyyMMdd string and shown as an abbreviated
            // weekday plus a two-digit day.
            String shiftDate = CommonUtils.reformatDate(String.valueOf(item.getmShiftObj().getShiftDateSkey()), "yyyyMMdd", "EEE dd", context);
            String time = CommonUtils.formatTimeRange(item.getmShiftObj().getStartTime(), item.getmShiftObj().getEndTime(), context);
            holder.mSwapDate.setText(shiftDate);
            holder.tvScheduleTiming.setText(time);

            // A global flag decides whether avatars show at all. With it off, the image view is
            // hidden.
            boolean isShowProfileImage = GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON");
            if (isShowProfileImage) {
                if (!CommonUtils.isNullOrBlank(item.getProfileImageUrl())) {
                    // The first '/' in the stored path is removed before it is joined to the
                    // server URL, so '/photos/a.jpg' becomes 'photos/a.jpg'.
                    GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(
                            context), item.getProfileImageUrl().replaceFirst("\\/", ""));
                    Glide.with(context)
                            .load(glideUrl)
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(holder.imgAssociate) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.imgAssociate.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                } else if ("F".equals(item.getGenderCd())) {
                    // Without an image URL, a default picture is chosen by gender code. 'M' and
                    // any other or null code share the male picture, and the constant-first equals
                    // avoids dereferencing a null code.
                    holder.imgAssociate.setImageResource(R.drawable.rsm_default_profile_pic_female);
                } else if ("M".equals(item.getGenderCd())) {
                    holder.imgAssociate.setImageResource(R.drawable.rsm_default_profile_pic_male);
                } else {
                    holder.imgAssociate.setImageResource(R.drawable.rsm_default_profile_pic_male);
                }
            } else {
                holder.imgAssociate.setVisibility(View.GONE);
            }

            // The source label is last name, a space, the first initial and a period, so last
            // 'Last' and first 'First' give 'Last F.'. A blank first name leaves the label empty,
            // because charAt(0) needs at least one character.
            if (!CommonUtils.isNullOrBlank(activeUser.getFirstName())) {
                holder.mSourceName.setText(activeUser.getLastName() + " " + activeUser.getFirstName().charAt(0) + ".");
            } else {
                holder.mSourceName.setText("");
            }

            // The target label uses the same last-name-plus-initial form, taken from the associate
            // map or else the nearby-store map. When neither map has the employee id, the swap
            // item's own name is shown instead.
            String targetName = "";
            if (associateMap.containsKey(item.getEmpId())) {
                targetName = associateMap.get(item.getEmpId()).getLastName() + " " + associateMap.get(item.getEmpId()).getFirstName().charAt(0) + ".";
            } else if (nearByStoreMap.containsKey(item.getEmpId())) {
                targetName = nearByStoreMap.get(item.getEmpId()).getLastName() + " " + nearByStoreMap.get(item.getEmpId()).getFirstName().charAt(0) + ".";
            }
            if (!CommonUtils.isNullOrBlank(targetName)) {
                holder.mTargetName.setText(targetName);
            } else {
                holder.mTargetName.setText(item.getName());
            }

            // Each issue is appended with ',\n', so issues A and B build 'A,\nB,\n'.
            String souceIssues = "";
            String targetIssues = "";
            if (item.getDonIssuesVec() != null && item.getDonIssuesVec().size() > 0) {
                for (String donIssue : item.getDonIssuesVec()) {
                    souceIssues += donIssue + ",\n";
                }
            }

            if (item.getIssuesVec() != null && item.getIssuesVec().size() > 0) {
                for (String pickupIssue : item.getIssuesVec()) {
                    targetIssues += pickupIssue + ",\n";
                }
            }

            // Strip the trailing line break, then the trailing comma below
            if (souceIssues.endsWith(",\n")) {
                souceIssues = souceIssues.substring(0, souceIssues.length() - 1);
            }

            if (targetIssues.endsWith(",\n")) {
                targetIssues = targetIssues.substring(0, targetIssues.length() - 1);
            }

            // Removing the final comma leaves 'A,\nB' for the example above. An empty or blank
            // result instead shows the check icon and a fixed string.
            if (!CommonUtils.isNullOrBlank(souceIssues)) {
                souceIssues = souceIssues.substring(0,  souceIssues.length() - 1).trim();
                holder.mSourceSwapImage.setImageResource(R.drawable.rsm_alert_red);
                holder.mSourceSwapShiftDetails.setText(souceIssues);
            } else {
                holder.mSourceSwapImage.setImageResource(R.drawable.rsm_check_selected);
                holder.mSourceSwapShiftDetails.setText(context.getString(R.string.R_1000000000117));
            }


            // Target issues follow the same steps as the source side, with their own icon and text
            // view.
            if (!CommonUtils.isNullOrBlank(targetIssues)) {
                targetIssues = targetIssues.substring(0,  targetIssues.length() - 1).trim();
                holder.mTargetSwapImage.setImageResource(R.drawable.rsm_alert_red);
                holder.mTargetSwapShiftDetails.setText(targetIssues);
            } else {
                holder.mTargetSwapImage.setImageResource(R.drawable.rsm_check_selected);
                holder.mTargetSwapShiftDetails.setText(context.getString(R.string.R_1000000000117));
            }
        } catch (Exception err) {
            AppLogger.error(logTag, err);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared shifts list directly, so the caller must notify the
        // adapter after changing that list.
        return shifts.size();
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_associate)
        ImageView imgAssociate;
        @Bind(R.id.tv_swap_name)
        TextView mSwapName;
        @Bind(R.id.tv_swap_date)
        TextView mSwapDate;
        @Bind(R.id.tv_schedule_timing)
        TextView tvScheduleTiming;


        @Bind(R.id.tv_target_name)
        TextView mTargetName;
        @Bind(R.id.img_target_swap)
        ImageView mTargetSwapImage;
        @Bind(R.id.tv_target_name_swap_shift_details)
        TextView mTargetSwapShiftDetails;

        @Bind(R.id.tv_source_name)
        TextView mSourceName;
        @Bind(R.id.img_source_swap)
        ImageView mSourceSwapImage;
        @Bind(R.id.tv_source_swap_shift_details)
        TextView mSourceSwapShiftDetails;

        @Bind(R.id.llWholeSwapItem)
        LinearLayout llWholeSwapItem;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder, not once per bind, so it reads the current
            // adapter position at click time.
            llWholeSwapItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is no longer backed by data, such as while it is
                    // being removed, so the click is dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onSwap(shifts.get(position), position);
                }
            });
        }
    }
}
