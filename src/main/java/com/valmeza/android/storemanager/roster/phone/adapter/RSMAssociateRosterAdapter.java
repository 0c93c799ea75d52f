/*
 * Shows associates in a RecyclerView, with one row per RSMSchActiveUsersData showing name,
 * employee id, department, home unit and a profile picture. Row taps go to an
 * OnAssociateClickListener with the row position and person id. onCreateViewHolder inflates a row,
 * and ButterKnife binds its views. onBindViewHolder fills those views from the list given at
 * construction, which the adapter keeps by reference. The global SHOW_PROFILE_ICON flag decides
 * whether the picture is loaded from the server, replaced by a default, or hidden.
 */
package com.valmeza.android.storemanager.roster.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMAssociateRosterAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list is kept by reference, so changes the owner makes to it show up in getItemCount and
     * in binding once the adapter is notified.
     */
    private List<RSMSchActiveUsersData> associates;
    private static final String TAG = "$" + RSMAssociateRosterAdapter.class.getSimpleName() + "$";
    /**
     * This listener is called on each tap with a valid position, and onClick calls it without a
     * null check.
     */
    private OnAssociateClickListener listener;


    public RSMAssociateRosterAdapter(Context context, List<RSMSchActiveUsersData> associates, OnAssociateClickListener listener) {
        this.context = context;
        this.associates = associates;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAssociateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createAssociateViewHolder returns an RSMViewHolder for every view
        // type.
        bindAssociateViewHolder((RSMViewHolder) holder, position);
    }

    public @NonNull
    RSMViewHolder createAssociateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.associate_roster_list_item, parent, false);
        return new RSMViewHolder(view);
    }

    public void bindAssociateViewHolder(@NonNull final RSMViewHolder holder, int position) {

        final RSMSchActiveUsersData associate = associates.get(position);
        // Because the holder is not recyclable, its views are never reused for another position.
        // That covers a hidden picture and a Glide load that is still running.
        holder.setIsRecyclable(false);

        holder.mAssociateName.setText(associate.getDisplayName());
        holder.mEmployeeId.setText(associate.getEmployeeId());
        holder.mDeptId.setText(associate.getDepartment());

        holder.mUnitId.setText(associate.getHomeUnitId());
        if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
            // This cancels any earlier Glide load into this ImageView before a new picture or a
            // default is set.
            Glide.clear(holder.mProfileImage);
            if (!CommonUtils.isEmpty(associate.getProfileImageURL())) {
                // This drops the first slash from the image path before joining the path to the
                // server URL. For example, /images/p1.jpg becomes images/p1.jpg.
                GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), associate.getProfileImageURL().replaceFirst("\\/", ""));
                // Disk caching is off, the memory cache is skipped, and the signature comes from
                // the current time. Together these make every bind fetch the picture fresh from
                // the server instead of reusing a cached copy.
                Glide.with(context).load(glideUrl).asBitmap().centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).signature(new com.bumptech.glide.signature.StringSignature(String.valueOf(System.currentTimeMillis()))).into(new BitmapImageViewTarget(holder.mProfileImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        try {

                            // This rounds the loaded bitmap into a circular drawable. If it fails,
                            // the error is logged and no rounded picture is set.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.mProfileImage.setImageDrawable(circularBitmapDrawable);

                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }

                    }
                });
            } else if ("F".equals(associate.getGenderCd())) {
                holder.mProfileImage.setImageResource(R.drawable.rsm_default_profile_pic_female);
            } else if ("M".equals(associate.getGenderCd())) {
                holder.mProfileImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
            } else {
                holder.mProfileImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
            }

        } else {
            // With the flag off, the picture view is removed from the row layout.
            holder.mProfileImage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return associates.size();
    }


    class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.associate_name)
        TextView mAssociateName;
        @Bind(R.id.associate_emp_id)
        TextView mEmployeeId;
        @Bind(R.id.associate_department)
        TextView mDeptId;
        @Bind(R.id.associate_unit_id)
        TextView mUnitId;
        @Bind(R.id.profile_pic)
        ImageView mProfileImage;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // This skips taps on rows that no longer have a position, for example during removal,
            // and on positions past the end of the list, so the get call below stays in range.
            if (position == RecyclerView.NO_POSITION || position >= associates.size()) {
                return;
            }
            // Both the position and the person id are passed, so the listener doesn't have to
            // index the list itself.
            listener.onAssociateClick(position, associates.get(position).getPersonId());
        }
    }

    public interface OnAssociateClickListener {
        public void onAssociateClick(int position, int personId);
    }

}
