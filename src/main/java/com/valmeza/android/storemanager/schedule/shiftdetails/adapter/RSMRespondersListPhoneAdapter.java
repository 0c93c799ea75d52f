/*
 * Shows the responses to a shift offer, one row per response, in a RecyclerView. Each response is
 * joined to associate data through a map, keyed by person id, that is read from TempDataStore when
 * the adapter is built. onCreateViewHolder inflates the phone row layout. onBindViewHolder casts
 * the holder and hands it to bindViewHolder, which fills the picture, name, shift date, time
 * range, response time, violations, status and notes. The actions offered depend on the isTab
 * boolean resource. On tablets, rows in status "R" show approve and decline buttons that report
 * action 1 or 2. Elsewhere, a tap on a row in status "R" is reported through onItemClick. The list
 * and listener are kept as passed, and getItemCount reads the list's current size.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAdvShiftAssignData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class RSMRespondersListPhoneAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RSMAdvShiftAssignData> shifts;
    private static final String logTag = "$" + RSMShiftDetailsReassignPhoneAdapter.class.getSimpleName() + "$";
    private ResponderActionListener listener;
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * Read once, when the class is first initialised, so a later change to the stored setting is
     * not picked up by this adapter; true selects the 24-hour response time format and false the
     * 12-hour one.
     */
    private static final boolean dateTimeFormatFlag = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT");

    /**
     * The action argument is 1 from the approve button and 2 from the decline button; onItemClick
     * is used instead of the buttons when the device is not a tablet.
     */
    public interface ResponderActionListener {
        void onActionSelected(RSMAdvShiftAssignData shift, int action);
        void onItemClick(RSMAdvShiftAssignData shift);
    }

    public RSMRespondersListPhoneAdapter(Context context, List<RSMAdvShiftAssignData> shifts, ResponderActionListener listener) {
        this.context = context;
        this.shifts = shifts;
        this.listener = listener;
        // Binding a row needs this map to hold the responder's person id. An id with no entry
        // makes that row's bind throw; the error is logged and the row is cleared.
        associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP");
    }

    /**
     * ButterKnife.bind fills these package-private fields from the row layout through the
     * generated view binder.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.profilePicIV)
        ImageView profilePicIV;
        @Bind(R.id.associateName)
        TextView associateName;
        @Bind(R.id.shiftDateTV)
        TextView shiftDateTV;
        @Bind(R.id.shiftTimeTV)
        TextView shiftTimeTV;
        @Bind(R.id.respondedDateTimeTV)
        TextView respondedDateTimeTV;
        @Bind(R.id.violationsTV)
        TextView violationsTV;
        @Bind(R.id.statusTV)
        TextView statusTV;
        @Bind(R.id.llRespondersListItem)
        LinearLayout llRespondersListItem;
        @Bind(R.id.responderNotesTv)
        TextView mResponderNotesTv;
        @Bind(R.id.btnApprove)
        Button btnApprove;
        @Bind(R.id.btnDecline)
        Button btnDecline;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Passing the parent with attachToRoot false gives the row its layout params while leaving
     * attachment to the RecyclerView.
     */
    @NonNull
    public RSMViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.responder_list_item_phone, parent, false);
        return new RSMViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        // The cast holds because onCreateViewHolder only ever creates RSMViewHolder instances.
        bindViewHolder((RSMViewHolder) vh, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(@NonNull final RSMViewHolder vh, int position) {
        // Any failure while binding a row is logged rather than crashing the list. The row's
        // text and picture are then cleared and its click listeners removed.
        try {

            final RSMAdvShiftAssignData shift = shifts.get(position);
            final RSMSchActiveUsersData associate = associateMap.get(shift.getPersonId());
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                // With no image URL, the default picture follows the gender code: "F" gets the
                // female picture, and "M" or any other value the male one.
                if (!CommonUtils.isNullOrBlank(associate.getProfileImageURL())) {
                    // the image path is relative to the server address, so its leading slash is dropped
                    GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), associate.getProfileImageURL().replaceFirst("\\/", ""));
                    // Glide loads the image as a bitmap, centre-cropped, and the target below
                    // replaces the plain bitmap with a circular one.
                    Glide.with(context).load(glideUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(vh.profilePicIV) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Called once the bitmap is ready, possibly after this row has been
                            // rebound; the bitmap is wrapped in a circular drawable before it is
                            // shown.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            vh.profilePicIV.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else if ("F".equals(associate.getGenderCd()))
                    vh.profilePicIV.setImageResource(R.drawable.rsm_default_profile_pic_female);
                else if ("M".equals(associate.getGenderCd()))
                    vh.profilePicIV.setImageResource(R.drawable.rsm_default_profile_pic_male);
                else vh.profilePicIV.setImageResource(R.drawable.rsm_default_profile_pic_male);
            } else {
                vh.profilePicIV.setVisibility(View.GONE);
            }
            if (!CommonUtils.isNullOrBlank(associate.getDisplayName()))
                vh.associateName.setText(associate.getDisplayName());
            // The shift date's digits are read with the pattern yyyyMMdd and rewritten in
            // DateFormats.ukDate1, after the localised label and " - ".
            vh.shiftDateTV.setText(context.getString(R.string.R_1000000000220) + " - " +
                    CommonUtils.reformatDate(String.valueOf(shift.getShiftDate()), "yyyyMMdd", DateFormats.ukDate1, context));
            int startTime = shift.getStartTime();
            // The end is the start plus the duration, in the same units. For example, start 540
            // with duration 480 gives 1020. The raw sum goes to formatClockTime with nothing
            // applied to it here.
            int endTime = shift.getStartTime() + shift.getDuration();
            String timeRange = (CommonUtils.formatClockTime(startTime, context) + " - " + CommonUtils.formatClockTime(endTime, context));
            vh.shiftTimeTV.setText(timeRange);
            if (dateTimeFormatFlag) {
                // The response time's digits are read as yyyyMMddHHmmss and shown lower-cased in
                // the 24-hour format.
                vh.respondedDateTimeTV.setText(CommonUtils.reformatDate(String.valueOf(shift.getResponseDateTime()), "yyyyMMddHHmmss",
                        DateFormats.ukDateTime24, context).toLowerCase());
            } else {
                // The 12-hour form also drops every period, so a marker written as "P.M." ends up
                // as "pm".
                vh.respondedDateTimeTV.setText(CommonUtils.reformatDate(String.valueOf(shift.getResponseDateTime()), "yyyyMMddHHmmss",
                        DateFormats.ukDateTime12, context).toLowerCase().replace(".", ""));
            }
            List<String> violations = shift.getViolations();
            // Each violation is put on its own line, and the trailing newline is trimmed. For
            // example, ["A", "B"] builds "A\nB\n" and shows "A\nB".
            if (!CommonUtils.isCollectionEmpty(violations)) {
                StringBuilder builder = new StringBuilder();
                for (String violation : violations) {
                    builder.append(violation);
                    builder.append("\n");
                }
                // If the joined text counts as blank to isNullOrBlank, the same text is shown as
                // for an empty list.
                if (!CommonUtils.isNullOrBlank(builder.toString())) {
                    vh.violationsTV.setText(builder.toString().trim());
                } else {
                    vh.violationsTV.setText(context.getString(R.string.R_1000000000117));
                }
            } else vh.violationsTV.setText(context.getString(R.string.R_1000000000117));

            // The status code is shown through getLocalizedStatus after a localised label and " :
            // ".
            vh.statusTV.setText(context.getString(R.string.R_1000000000043) + " : " + CommonUtils.getLocalizedStatus(shift.getStatus(), context));

            // The notes view is shown only when there are notes; otherwise it is hidden so it
            // takes no space in the row.
            if (!CommonUtils.isNullOrBlank(shift.getResponderNotes())) {
                vh.mResponderNotesTv.setVisibility(View.VISIBLE);
                vh.mResponderNotesTv.setText(context.getString(R.string.R_1000000000095) + " : " + shift.getResponderNotes());
            } else {
                vh.mResponderNotesTv.setVisibility(View.GONE);
            }

            // only responses in status "R" can still be acted on
            if (context.getResources().getBoolean(R.bool.isTab)) {
                // A null status throws here and goes to the catch block below.
                if(shift.getStatus().equals("R")) {
                    vh.btnApprove.setVisibility(View.VISIBLE);
                    vh.btnDecline.setVisibility(View.VISIBLE);
                    // Each listener keeps the shift bound at this moment, so a tap reports that
                    // shift even if the list changes afterwards.
                    vh.btnApprove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onActionSelected(shift, 1);
                        }
                    });
                    vh.btnDecline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onActionSelected(shift, 2);
                        }
                    });
                } else {
                    // INVISIBLE keeps the buttons' space, so rows line up whether or not they can
                    // be acted on.
                    vh.btnApprove.setVisibility(View.INVISIBLE);
                    vh.btnDecline.setVisibility(View.INVISIBLE);
                }
            } else {
                // On phones the whole row is the tap target, and only rows in status "R" get a
                // listener.
                if(shift.getStatus().equals("R"))
                    vh.llRespondersListItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(shift);
                        }
                    });
                else
                    vh.llRespondersListItem.setOnClickListener(null);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
            vh.profilePicIV.setImageDrawable(null);
            vh.associateName.setText("");
            vh.shiftDateTV.setText("");
            vh.shiftTimeTV.setText("");
            vh.respondedDateTimeTV.setText("");
            vh.violationsTV.setText("");
            vh.statusTV.setText("");
            // The notes view is hidden, and every click listener is removed, so a failed row
            // offers no action.
            vh.mResponderNotesTv.setVisibility(View.GONE);
            vh.btnApprove.setOnClickListener(null);
            vh.btnDecline.setOnClickListener(null);
            vh.llRespondersListItem.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the list given to the constructor, read live, so changes to that
        // list count once the adapter is notified.
        return shifts.size();
    }
}
