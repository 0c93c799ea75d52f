/*
 * Fills a RecyclerView from a flat list that mixes header items and request items. getItemViewType
 * maps the header flag to type 0 and everything else to type 1; createHolder inflates the header
 * or row layout for that type, and bindHolder fills either a header's title and colors, or a row's
 * image, name, date, time text and click handler. A click passes the item at the holder's current
 * position to the OnRequestClickListener. One holder class serves both layouts, so views missing
 * from a layout are left null and are simply not used for that type.
 */
package com.valmeza.android.storemanager.requests.shiftrequestphone.adapters;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShiftRequestAdapter extends RecyclerView.Adapter<ShiftRequestAdapter.ShiftRequestViewHolder> {

    /**
     * Used for resources, strings, the server URL and Glide loads while binding.
     */
    private Context context;
    /**
     * Positions index straight into this list, so it must keep its order and contents while the
     * adapter is attached.
     */
    private List<RSMWeeklyRequestData> requests;
    private OnRequestClickListener listener;
    private static final String logTag = "$" + ShiftRequestAdapter.class.getSimpleName() + "$";

    public ShiftRequestAdapter(Context context, List<RSMWeeklyRequestData> requests, OnRequestClickListener listener) {
        this.context = context;
        this.requests = requests;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShiftRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ShiftRequestViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    /**
     * Type 0 marks a header and 1 a request; createHolder and bindHolder switch on these same two
     * values.
     */
    @Override
    public int getItemViewType(int position) {
        if (requests.get(position).isHeader()) {
            return 0;
        } else
            return 1;
    }

    public ShiftRequestViewHolder createHolder(@NonNull ViewGroup parent, int itemType) {
        View itemView = null;
        switch (itemType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(com.reflexisinc.reflexissm41.R.layout.rsm_shift_request_list_header_item, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(com.reflexisinc.reflexissm41.R.layout.rsm_shift_request_list_item, parent, false);
                break;
        }
        return new ShiftRequestViewHolder(itemView);
    }

    public void bindHolder(@NonNull final ShiftRequestViewHolder holder, int position) {

        try {
            int itemType = getItemViewType(position);
            RSMWeeklyRequestData shiftRequest = requests.get(position);

            switch (itemType) {
                case 0:
                    holder.headerText.setText(CommonUtils.getRequestTypeTitle(shiftRequest.getRequestType(), context));
                    // Only the four known types set colors; for each, the header strip and its
                    // color hint take a matching pair of colors.
                    switch (shiftRequest.getRequestType()) {
                        case "AD":
                            holder.headerItem.setBackgroundColor(context.getResources().getColor(com.reflexisinc.reflexissm41.R.color.rsm_reqCal_advertise));
                            holder.colorHint.setBackgroundColor(context.getResources().getColor(com.reflexisinc.reflexissm41.R.color.rsm_reqCal_advertise_view));
                            break;
                        case "EW":
                            holder.headerItem.setBackgroundColor(context.getResources().getColor(com.reflexisinc.reflexissm41.R.color.rsm_reqCal_extra_work));
                            holder.colorHint.setBackgroundColor(context.getResources().getColor(com.reflexisinc.reflexissm41.R.color.rsm_reqCal_extra_work_view));
                            break;
                        case "SW":
                            holder.headerItem.setBackgroundColor(context.getResources().getColor(com.reflexisinc.reflexissm41.R.color.rsm_reqCal_swap_shift));
                            holder.colorHint.setBackgroundColor(context.getResources().getColor(com.reflexisinc.reflexissm41.R.color.rsm_reqCal_swap_shift_view));
                            break;
                        case "AV":
                            holder.headerItem.setBackgroundColor(context.getResources().getColor(com.reflexisinc.reflexissm41.R.color.rsm_reqCal_available_shift));
                            holder.colorHint.setBackgroundColor(context.getResources().getColor(com.reflexisinc.reflexissm41.R.color.rsm_reqCal_available_shift_view));
                            break;
                    }
                    break;
                case 1:
                    //LOAD ASSOCIATE IMAGE
                    if(GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                        // Clearing first cancels any load still pending for this recycled view, so
                        // an earlier row's image cannot arrive here later.
                        Glide.clear(holder.profileImage);
                        if (!CommonUtils.isStringEmpty(shiftRequest.getProfileImageUrl())) {
                            String profileImageURL = shiftRequest.getProfileImageUrl();
                            // replaceFirst takes a regex, and "\\/" matches the first "/" only, so
                            // "/img/p.png" becomes "img/p.png" before it is joined to the server
                            // URL.
                            GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), profileImageURL.replaceFirst("\\/", ""));
                            // The image is decoded as a bitmap, center-cropped, then wrapped in a
                            // RoundedBitmapDrawable set to circular before it is shown.
                            Glide.with(context).load(url).asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.profileImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.profileImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        } else if(shiftRequest.getRequestType().equals("AV")){
                            holder.profileImage.setImageResource(com.reflexisinc.reflexissm41.R.drawable.rsm_default_profile_img);
                        }else {
                            if("F".equals(shiftRequest.getGenderCD()))
                                holder.profileImage.setImageResource(com.reflexisinc.reflexissm41.R.drawable.rsm_default_profile_pic_female);
                            else if("M".equals(shiftRequest.getGenderCD()))
                                holder.profileImage.setImageResource(com.reflexisinc.reflexissm41.R.drawable.rsm_default_profile_pic_male);
                            else holder.profileImage.setImageResource(com.reflexisinc.reflexissm41.R.drawable.rsm_default_profile_pic_male);
                        }
                    }else holder.profileImage.setVisibility(View.GONE);

                    // AV rows get an empty requestor name here.
                    if(!"AV".equals(shiftRequest.getRequestType()))
                        holder.requestorName.setText(shiftRequest.getRequestorName());
                    else holder.requestorName.setText("");

                    // The numeric shift date is turned into a yyyyMMdd string and parsed; a parse
                    // failure jumps to the catch, leaving the rest of the row unbound.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date shiftDate = sdf.parse(String.valueOf(shiftRequest.getShiftDate()));
                    sdf = new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault());
                    holder.shiftDate.setText(sdf.format(shiftDate));
                    // Non-EW rows show "start - end", where end is start plus duration; for start
                    // 540 and duration 60 that is formatTime(540) - formatTime(600). EW rows show
                    // the formatted duration, a string resource, then "start and end".
                    if(!"EW".equals(shiftRequest.getRequestType()))
                        holder.shiftTime.setText(CommonUtils.formatTime(shiftRequest.getStartTime(), context)
                            .concat(" - ").concat(CommonUtils.formatTime(shiftRequest.getStartTime() + shiftRequest.getDuration(), context)));
                    else holder.shiftTime.setText(CommonUtils.formatDuration(shiftRequest.getDuration()).concat(" ")
                            .concat(context.getString(com.reflexisinc.reflexissm41.R.string.R_1000000001161)
                            .concat(" ").concat(CommonUtils.formatTime(shiftRequest.getStartTime(),context)
                            .concat(" and ").concat(CommonUtils.formatTime(shiftRequest.getStartTime() + shiftRequest.getDuration(),context)))));

                    // The listener is replaced on every bind, and the position is read when the
                    // tap happens, so the item passed on matches the row's current place in the
                    // list.
                    holder.reassignItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.openRequestDetails(requests.get(holder.getAdapterPosition()));
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            // A failure in one row is logged and leaves that row partly bound; the other rows are
            // not affected.
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Header items use headerItem, colorHint and headerText; request items use the other five
     * views, so each holder touches only the fields its type needs.
     */
    public class ShiftRequestViewHolder extends RecyclerView.ViewHolder {

        LinearLayout headerItem;
        TextView colorHint;
        TextView headerText;
        ImageView profileImage;
        TextView requestorName;
        TextView shiftDate;
        TextView shiftTime;
        LinearLayout reassignItem;

        public ShiftRequestViewHolder(@NonNull View itemView) {
            super(itemView);

            headerText = itemView.findViewById(com.reflexisinc.reflexissm41.R.id.textViewHeader);
            profileImage = itemView.findViewById(com.reflexisinc.reflexissm41.R.id.ivImgAssociate);
            requestorName = itemView.findViewById(com.reflexisinc.reflexissm41.R.id.tvAssociateDetails);
            shiftDate = itemView.findViewById(com.reflexisinc.reflexissm41.R.id.tvShiftDate);
            shiftTime = itemView.findViewById(com.reflexisinc.reflexissm41.R.id.tvShiftTime);
            headerItem = itemView.findViewById(com.reflexisinc.reflexissm41.R.id.llHeaderItem);
            colorHint = itemView.findViewById(com.reflexisinc.reflexissm41.R.id.tvColorHint);
            reassignItem = itemView.findViewById(com.reflexisinc.reflexissm41.R.id.reassignListItem);
        }
    }

    /**
     * The activity implements this to open the detail screen for the tapped request.
     */
    public interface OnRequestClickListener {
        void openRequestDetails(RSMWeeklyRequestData request);
    }
}
