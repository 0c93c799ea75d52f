/*
 * Fills a RecyclerView with one row per request record. The constructor loads lookup data once:
 * request types keyed by category then code, plus four maps read from TempDataStore (reporting
 * hierarchy, nearby-store associates, all associates and status labels). bindRequestItem finds
 * each request's person in those maps, loads a circular profile photo with Glide or picks a
 * default picture, and fills name, status, reason and date text according to the request type code
 * "AB", "DO" or "TO". Taps on the row and on the more-options icon go to the
 * RequestListItemClickListener together with that row's request object.
 */
package com.valmeza.android.storemanager.requestcalendar.adapter_phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestType;
import com.valmeza.android.storemanager.requestcalendar.model.RequestListItemClickListener;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class PendingRequestAdapter extends RecyclerView.Adapter {

    private static final String TAG = "$" + PendingRequestAdapter.class.getSimpleName() + "$";
    private Context context;
    private List<RSMWeeklyRequestData> requests;
    /**
     * The outer key is the request type code and the inner key the reason code, as read in
     * bindRequestItem.
     */
    private Map<String, Map<String, RSMRequestType>> requestTypesByCategory;
    /**
     * Keyed by person id; searched first when naming a row.
     */
    private TreeMap<Integer, RSMSchActiveUsersData> reportingHierarchy;
    /**
     * Keyed by the person id as a String, unlike the two Integer-keyed maps.
     */
    private Map<String, RSMNearByStoreData> nearByStores;
    /**
     * Last place searched for a person.
     */
    private Map<Integer, RSMSchActiveUsersData> associates;
    private boolean showMoreOptions = false;
    private RequestListItemClickListener listener;
    /**
     * Maps a request status code to the text shown on the row.
     */
    private Map<String, String> requestStatusMap;

    /**
     * Holds the row's child views, found once when the row is inflated, so a recycled row is
     * rebound without searching the layout again.
     */
    class RequestViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        ImageView profileImage, conflictImage, moreOptionsImage;
        TextView nameText, statusText, reasonText, dateText, timeText;
        RelativeLayout reasonLayout;

        public RequestViewHolder(View view) {
            super(view);
            mainLayout = (LinearLayout) view.findViewById(R.id.mainLL);
            profileImage = (ImageView) view.findViewById(R.id.img_associate);
            nameText = (TextView) view.findViewById(R.id.tv_associate_name);
            statusText = (TextView) view.findViewById(R.id.tv_request_status);
            reasonText = (TextView) view.findViewById(R.id.tv_reason);
            dateText = (TextView) view.findViewById(R.id.tv_request_date);
            timeText = (TextView) view.findViewById(R.id.tv_request_time);
            conflictImage = (ImageView) view.findViewById(R.id.img_conflict);
            reasonLayout = (RelativeLayout) view.findViewById(R.id.reasonRL);
            moreOptionsImage = (ImageView) view.findViewById(R.id.moreOptionsIV);
        }
    }

    /**
     * If any lookup here throws, the error is logged and the remaining fields stay null. The
     * person and type maps are checked with CommonUtils.isMapEmpty before use.
     */
    public PendingRequestAdapter(Context context, ArrayList<RSMWeeklyRequestData> requests, List<RSMRequestType> requestTypeList,
                                 boolean showMoreOptions, RequestListItemClickListener listener) {
        try {
            this.requests = requests;
            this.context = context;
            this.listener = listener;
            // Builds the two-level lookup used for the reason text: category first, then code.
            requestTypesByCategory = (Map) RfxCollectionUtils.getHashMapFromListKeyedByProperties(requestTypeList, "requestTypeCategory", "requestTypeCode");
            // Each anonymous TypeToken subclass keeps the full generic type, which erasure would
            // otherwise lose, for TempDataStore.getObject.
            reportingHierarchy = (TreeMap) TempDataStore.getInstance().getObject(new TypeToken<TreeMap<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            nearByStores = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMNearByStoreData>>() {
            }.getType(), "NEARBY_STORE_ASSOCIATE_DATA");
            associates = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");
            this.showMoreOptions = showMoreOptions;
            requestStatusMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "REQUEST_STATUS_MAP");
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder comes from createRequestViewHolder, so there is one row layout and viewType
        // is ignored.
        RequestViewHolder vh = createRequestViewHolder(parent, viewType); //Creates a new viewHolder
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by createRequestViewHolder.
        bindRequestItem((RequestViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }


    public RequestViewHolder createRequestViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.request_calendar_pending_list_item, parent, false);

        RequestViewHolder requestViewHolder = new RequestViewHolder(v);
        return requestViewHolder;
    }

    /**
     * method to set details for the pending request item
     *
     * @param holder  the viewHolder instance
     * @param pos     The position of the item within the adapter's data set.
     */
    public void bindRequestItem(final RequestViewHolder holder, final int pos) {
        try {
            // The holder's current adapter position is used instead of pos. If it is -1
            // (RecyclerView.NO_POSITION), the list access throws, the exception is logged and the
            // row is left unbound.
            int position = holder.getAdapterPosition();
            final RSMWeeklyRequestData request = requests.get(position); //grabs request data for this row item.

            // The first map that holds the person wins: reporting hierarchy, then nearby stores,
            // then the associate map. nearByStore is set only when the person is absent from the
            // hierarchy.
            RSMSchActiveUsersData personalTime = null;
            RSMNearByStoreData nearByStore = null;

            // first look in reporting hierarchy, then in nearby store data, then in the associate map
            if (!CommonUtils.isMapEmpty(reportingHierarchy) && reportingHierarchy.containsKey(request.getPersonId())) {
                personalTime = reportingHierarchy.get(request.getPersonId());
            } else if (!CommonUtils.isMapEmpty(nearByStores) && nearByStores.containsKey(String.valueOf(request.getPersonId()))) {
                // check with near by store cache object if ids of nearby stores are present.
                nearByStore = nearByStores.get(String.valueOf(request.getPersonId()));
            }
            // fall back to the associate map
            else if (!CommonUtils.isMapEmpty(associates) && associates.containsKey(request.getPersonId())) {
                personalTime = associates.get(request.getPersonId());
            }

            // With no match all three values stay "". The row then shows an empty name and, when
            // icons are enabled, the default male picture.
            String profileImageURL = "";
            String name = "";
            String genderCad = "";

            if (personalTime != null) {
                profileImageURL = personalTime.getProfileImageURL();
                genderCad = personalTime.getGenderCd();
                name = personalTime.getDisplayName();
            } else if (nearByStore != null) {
                profileImageURL = nearByStore.getProfileURL();
                genderCad = nearByStore.getGenderCd();
                name = nearByStore.getDisplayName();
            }

            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                // Clearing cancels any load still pending for this recycled ImageView, so an
                // earlier row's photo cannot arrive on this one.
                Glide.clear(holder.profileImage);
                if (!UrlSettings.isBlankString(profileImageURL)) {

                    // replaceFirst removes only the first slash in the stored path before the path
                    // is joined to the server URL.
                    GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), profileImageURL.replaceFirst("\\/", ""));

                    Glide
                            .with(context)
                            .load(glideUrl)
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(holder.profileImage) {
                                // The decoded bitmap is wrapped in a circular drawable rather than
                                // set directly, which gives a round avatar.
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.profileImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                } else if ("F".equals(genderCad)) {
                    // Without a URL the picture follows genderCd: "F" gets the female default, and
                    // anything else, blank included, gets the male default.
                    holder.profileImage.setImageResource(R.drawable.rsm_default_profile_pic_female);
                } else if ("M".equals(genderCad)) {
                    holder.profileImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
                } else {
                    holder.profileImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
                }
            } else {
                // When profile icons are disabled, the image is hidden rather than cleared.
                holder.profileImage.setVisibility(View.GONE);
            }
            holder.nameText.setText(name);

            // An unknown status code yields null from the map, which the TextView shows as empty
            // text.
            String statusDisplay = requestStatusMap.get(request.getRequestStatus());
            holder.statusText.setText(statusDisplay);

            String reasonText = "";
            // Rows are recycled, so every bind resets the conflict icon to hidden and the reason
            // area to shown.
            holder.conflictImage.setVisibility(View.GONE);

            holder.reasonLayout.setVisibility(View.VISIBLE);

            // AB rows clear dateText and copy the resolved name onto the request, so the click
            // listener receives it. They build the reason from the permanent or temporary
            // indicator and show the start and end dates in timeText. An indicator other than P or
            // T leaves the reason text unchanged.
            if (request.getRequestType().equals("AB")) {
                holder.dateText.setText("");
                request.setAssociateName(name);
                //set the reason as permanent if its permanent
                if (request.getPermTempInd().equals("P")) {
                    reasonText = context.getString(R.string.R_1000000000409) + " " + context.getString(R.string.R_1000000000051);
                    holder.reasonText.setText(reasonText);
                }
                //and temporary if its temporary
                if (request.getPermTempInd().equals("T")) {
                    reasonText = context.getString(R.string.R_1000000000410) + " " + context.getString(R.string.R_1000000000051);
                    holder.reasonText.setText(reasonText);
                }

                //setting dates for both permanent and temporary
                SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // Start and end keys are numbers in yyyyMMdd form. They are parsed through their
                // string form and reformatted with DateFormats.usDate3.
                Date dateOne = newFormat.parse(String.valueOf(request.getStartDateSkey()));
                Date dateTwo = newFormat.parse(String.valueOf(request.getEndDateSkey()));
                newFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
                String dateOneString = newFormat.format(dateOne);
                String dateTwoString = newFormat.format(dateTwo);

                holder.timeText.setText(dateOneString + " - " + dateTwoString);

            } else {
                // When the type map is empty, this row's reason text is left as it was.
                if (!CommonUtils.isMapEmpty(requestTypesByCategory)) {
                    // Both the type and the reason are looked up here. A missing one leaves the
                    // reason blank.
                    Map<String, RSMRequestType> typesForCategory = requestTypesByCategory.get(request.getRequestType());
                    RSMRequestType requestTypeData = typesForCategory == null ? null : typesForCategory.get(request.getReason());
                    reasonText = requestTypeData == null ? "" : requestTypeData.getRequestTypeDescription();

                    if (!CommonUtils.isNullOrBlank(reasonText)) {
                        holder.reasonText.setText(reasonText);
                    } else {
                        holder.reasonText.setText("");
                    }
                }

                // Example: with 3 leave days, dateText shows 3, a space and the R_1000000000048
                // string, and timeText shows the two dates joined by " - ".
                if (request.getRequestType().equals("DO")) {
                    SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date dateOne = newFormat.parse(String.valueOf(request.getStartDateSkey()));
                    Date dateTwo = newFormat.parse(String.valueOf(request.getEndDateSkey()));
                    //setting format for particular dates
                    newFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
                    String dateOneString = newFormat.format(dateOne);
                    String dateTwoString = newFormat.format(dateTwo);

                    // One day shows only the start date. Zero shows the range with no count. Any
                    // other value also puts the count and the day label in dateText. In the first
                    // two cases dateText is cleared.
                    if (request.getActualLeaveDays() == 1) {
                        holder.dateText.setText("");
                        holder.timeText.setText(dateOneString);
                    } else if (request.getActualLeaveDays() == 0) {
                        holder.dateText.setText("");
                        holder.timeText.setText(dateOneString + " - " + dateTwoString);
                    } else {
                        holder.dateText.setText(request.getActualLeaveDays() + " " + context.getString(R.string.R_1000000000048));
                        holder.timeText.setText(dateOneString + " - " + dateTwoString);
                    }

                } else if (request.getRequestType().equals("TO")) {
                    // For TO rows the fields swap roles: dateText gets the time range from
                    // CommonUtils.formatTimeRange, and timeText gets the start date alone. Types
                    // other than AB, DO and TO leave both fields as previously bound.
                    SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date dateOne = newFormat.parse(String.valueOf(request.getStartDateSkey()));
                    String timestart = CommonUtils.formatTimeRange(request.getStartTime(), request.getEndTime(),context);
                    holder.dateText.setText(timestart);

                    //setting format for particular date
                    newFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
                    String dateOneString = newFormat.format(dateOne);
                    holder.timeText.setText(dateOneString);
                }
            }
            // The icon is hidden first and shown only when showMoreOptions is set. Its click
            // listener is replaced on every bind, so a click reports this row's current request.
            holder.moreOptionsImage.setVisibility(View.GONE);
            if (showMoreOptions) {
                holder.moreOptionsImage.setVisibility(View.VISIBLE);
                holder.moreOptionsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.requestMoreOptionClicked(request);
                    }
                });
            } else {
                holder.moreOptionsImage.setVisibility(View.GONE);
            }
            // The listener captures this bind's request; binding the recycled row again replaces
            // it.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.requestListClicked(request);
                }
            });

        } catch (Exception e) {
            // On any exception, views already set keep their new values and the rest keep what the
            // recycled row showed before.
            AppLogger.error(TAG, e);
        }
    }
}
