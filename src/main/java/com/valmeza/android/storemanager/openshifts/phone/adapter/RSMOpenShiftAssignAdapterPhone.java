/*
 * Lists candidate associates for an open shift, with one row for each RSMReassignCustomData.
 * bindItem fills in the name, an avatar, and a reassignment line with an alert or check icon.
 * Unless the adapter is read-only, it also fills in a response time, a decline status line and a
 * home unit line. The avatar depends on the global SHOW_PROFILE_ICON flag: a remote image is
 * loaded through Glide and clipped to a circle, and otherwise a default picture is picked by
 * gender code. Row taps reach OnAssignSelectedListener with the item and its position, and any
 * exception while binding is logged, leaving that row partly filled.
 */
package com.valmeza.android.storemanager.openshifts.phone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMReassignCustomData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMOpenShiftAssignAdapterPhone extends RecyclerView.Adapter {
    private static final String logTag = "$" + RSMScheduleListAdapter.class.getSimpleName() + "$";

    private List<RSMReassignCustomData> assigns;
    private Context context;
    private OnAssignSelectedListener listener;
    /**
     * Must be non-null, because bindItem unboxes it in the !readOnly test.
     */
    private Boolean readOnly;

    public RSMOpenShiftAssignAdapterPhone(Context context, List<RSMReassignCustomData> assigns,
                                          Boolean readOnly, OnAssignSelectedListener listener) {
        this.context = context;
        this.assigns = assigns;
        this.listener = listener;
        this.readOnly = readOnly;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RSMViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_assign_name)
        TextView mAssignName;
        @Bind(R.id.tv_assign_details)
        TextView mAssignDetails;
        @Bind(R.id.reassignListItem)
        LinearLayout reassignListItem;
        @Bind(R.id.img_associate)
        ImageView imgAssociate;
        @Bind(R.id.img_reassign)
        ImageView mReassignImg;

        @Bind(R.id.status)
        TextView status;

        @Bind(R.id.homeId)
        TextView homeId;

        @Bind(R.id.tvRespondedTime)
        TextView tvRespondedTime;

        public RSMViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent,int viewType){
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = null;
        view = layoutInflater.inflate(R.layout.open_shift_assign_list_item, parent, false);
        return new RSMViewHolder(view);
    }

    public void bindItem(RSMViewHolder holder, int position) {
        try {
            final RSMReassignCustomData assign = assigns.get(position);
            holder.mAssignName.setText(assign.getPersonName());
            // Global switch for avatars. When it is off, the avatar view is hidden and no image is
            // loaded.
            if(GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                if (!CommonUtils.isNullOrBlank(assign.getProfileImageURL())) {
                    // replaceFirst removes the first slash in the path before it is joined to the
                    // server URL, so "/img/p.png" becomes "img/p.png".
                    com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), assign.getProfileImageURL().replaceFirst("\\/", ""));
                    Glide.with(context)
                            .load(glideUrl)
                            .asBitmap()
                            .centerCrop()
                            .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.imgAssociate) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.imgAssociate.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                } else {
                    // "F" picks the female default picture. "M" and any other code, including
                    // null, pick the male one.
                    if ("F".equals(assign.getGenderCd())) {
                        holder.imgAssociate.setImageResource(R.drawable.rsm_default_profile_pic_female);
                    } else if ("M".equals(assign.getGenderCd())) {
                        holder.imgAssociate.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    } else {
                        holder.imgAssociate.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    }
                }
            }
            else{
                holder.imgAssociate.setVisibility(View.GONE);
            }
            // A non-blank reassignment description is shown with the red alert icon. When it is
            // blank, the check icon and a fixed string are shown instead.
            if (!UrlSettings.isBlankString(assign.getReassignDesc())) {
                holder.mAssignDetails.setText(assign.getReassignDesc());
                holder.mReassignImg.setImageResource(R.drawable.rsm_alert_red);
            } else {
                holder.mReassignImg.setImageResource(R.drawable.rsm_check_selected);
                holder.mAssignDetails.setText(R.string.R_1000000000117);
            }

            // assign is the item captured at bind time, while the position is read when the click
            // happens, so it follows any later moves of the row.
            holder.reassignListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected(assign, holder.getAdapterPosition());
                }
            });

            if(!readOnly) {
                holder.tvRespondedTime.setVisibility(View.VISIBLE);
                // Cleared first so that a reused row whose associate has no response time shows
                // nothing.
                holder.tvRespondedTime.setText("");
                // The store flag chooses between the ukShortYearTime24 and ukShortYearTime12
                // output formats. In both cases the response time's decimal digits are parsed with
                // the pattern yyyyMMddHHmmss.
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    // Zero means no response yet, and the text is then left empty.
                    if (assign.getResponseDateTime() != 0L)
                        holder.tvRespondedTime.setText(context.getString(R.string.R_1000000000445).concat(" ").concat(CommonUtils.reformatDate2(String.valueOf(assign.getResponseDateTime()), "yyyyMMddHHmmss",
                                DateFormats.ukShortYearTime24).toLowerCase()));
                } else {
                    // The 12-hour result is lowercased and its periods removed, so a marker such
                    // as "P.M." becomes "pm".
                    if (assign.getResponseDateTime() != 0L)
                        holder.tvRespondedTime.setText(context.getString(R.string.R_1000000000445).concat(" ").concat(CommonUtils.reformatDate2(String.valueOf(assign.getResponseDateTime()), "yyyyMMddHHmmss",
                                DateFormats.ukShortYearTime12).toLowerCase().replace(".", "")));
                }
                // The status line shows only when isShowDecline is false, and then always with the
                // localized status for code "D".
                if (!assign.isShowDecline()) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(context.getString(R.string.R_1000000000043).concat(" : ").concat(CommonUtils.getLocalizedStatus("D" , context)));
                } else {
                    holder.status.setVisibility(View.GONE);
                }
                // The home unit line appears only when the associate's home unit differs from
                // HOME_UNIT_ID in TempDataStore. equals is called on the stored string, so that
                // value must exist.
                if (
                        !TempDataStore.getInstance().getString("HOME_UNIT_ID")
                                .equals(assign.getHomeUnitId())) {
                    holder.homeId.setVisibility(View.VISIBLE);
                    holder.homeId.setText(this.context.getResources().getString(R.string.R_1000000000473).concat(" : ").concat(assign.getHomeUnitId()));
                } else {
                    holder.homeId.setVisibility(View.GONE);
                }
            }
            else{
                // Read-only mode hides the response time, home unit and status lines.
                holder.tvRespondedTime.setVisibility(View.GONE);
                holder.homeId.setVisibility(View.GONE);
                holder.status.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure stops binding at that step. Views after it keep whatever they showed
            // before.
            AppLogger.error(logTag, e);
        }
    }



    @Override
    public int getItemCount() {
        return assigns.size();
    }

    /**
     * Receives the tapped associate and the row's adapter position at tap time.
     */
    public interface OnAssignSelectedListener {
        void onSelected(RSMReassignCustomData assign, int position);
    }
}
