/*
 * Lists people a shift can be reassigned to, one row per RSMReassignCustomData item. Each row
 * shows a picture, the person's name and the reassign description, with a red alert icon when the
 * description has entries and a check icon when it is empty. onCreateViewHolder inflates the phone
 * row layout, and onBindViewHolder casts the holder and hands it to bindViewHolder. A tap on a row
 * calls the listener's onAssign with the person id and the row's position at the time of the tap.
 * The listener type is the one declared on RSMShiftDetailsReassignAdapter.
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
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsReassignAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMReassignCustomData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMShiftDetailsReassignPhoneAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RSMReassignCustomData> items;
    private RSMShiftDetailsReassignAdapter.ReassignListener listener;
    private static final String logTag = "$" + RSMShiftDetailsReassignPhoneAdapter.class.getSimpleName() + "$";


    /**
     * The item list is kept as passed, so getItemCount and bindViewHolder see later changes to it.
     */
    public RSMShiftDetailsReassignPhoneAdapter(Context context, List<RSMReassignCustomData> items, RSMShiftDetailsReassignAdapter.ReassignListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * ButterKnife.bind fills these package-private fields from the row layout through the
     * generated view binder.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_associate)
        ImageView imgAssociate;
        @Bind(R.id.tv_reassign_name)
        TextView mReassignName;
        @Bind(R.id.img_reassign)
        ImageView mReassignImg;
        @Bind(R.id.tv_reassign_details)
        TextView mReassignDetails;
        @Bind(R.id.reassignListItem)
        LinearLayout reassignListItem;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // attachment to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sch_details_reassign_list_phone_item, parent,
                false);
        return new RSMViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        // The cast holds because onCreateViewHolder only ever creates RSMViewHolder instances.
        bindViewHolder((RSMViewHolder) vh, position);
    }

    public void bindViewHolder(@NonNull final RSMViewHolder vh, int position) {
        try {
            final RSMReassignCustomData item = items.get(position);
            vh.mReassignName.setText(item.getPersonName());
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                // With no image URL, the default picture follows the gender code: "F" gets the
                // female picture, and "M" or any other value the male one.
                if (!CommonUtils.isNullOrBlank(item.getProfileImageURL())) {
                    // the image path is relative to the server address, so its leading slash is dropped
                    GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), item.getProfileImageURL().replaceFirst("\\/", ""));
                    // Glide loads a centre-cropped bitmap, and setResource below shows it as a
                    // circle once it is ready.
                    Glide.with(context).load(glideUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(vh.imgAssociate) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            vh.imgAssociate.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else if ("F".equals(item.getGenderCd()))
                    vh.imgAssociate.setImageResource(R.drawable.rsm_default_profile_pic_female);
                else if ("M".equals(item.getGenderCd()))
                    vh.imgAssociate.setImageResource(R.drawable.rsm_default_profile_pic_male);
                else vh.imgAssociate.setImageResource(R.drawable.rsm_default_profile_pic_male);
            } else {
                vh.imgAssociate.setVisibility(View.GONE);
            }
            // turns the bracketed, comma-separated description into one entry per line
            String violations = item.getReassignDesc().replaceAll(", ", "\n").replaceAll("\\[", "").replaceAll("\\]", "").trim();
            // Empty or blank text after the clean-up means nothing to report, so the check icon
            // and the same text as for no violations are shown.
            if (!UrlSettings.isBlankString(violations)) {
                vh.mReassignImg.setImageResource(R.drawable.rsm_alert_red);
                vh.mReassignDetails.setText(violations);
            } else {
                vh.mReassignImg.setImageResource(R.drawable.rsm_check_selected);
                vh.mReassignDetails.setText(context.getString(R.string.R_1000000000117));
            }
            vh.reassignListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows any moves since binding. It can be RecyclerView.NO_POSITION while
                    // the row is being removed.
                    listener.onAssign(item.getPersonId(), vh.getAdapterPosition());
                }
            });
        } catch (Exception e) {
            // Only the error is logged, so the row keeps whatever this bind had set before the
            // failure, plus what remains from its previous use.
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the list given to the constructor, read live, so changes to it show
        // up once the adapter is notified.
        return items.size();
    }
}
