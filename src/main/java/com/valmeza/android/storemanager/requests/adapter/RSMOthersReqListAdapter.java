/*
 * Backs a RecyclerView list of other associates' requests, with one layout for every row. The
 * constructor reads five lookup maps from TempDataStore, each under a fixed key, and bindData uses
 * them for every row. For requests of type "DO" or "TO", bindData looks up the requester in the
 * reporting hierarchy map, then the nearby-store map, then the associate map. It fills in the
 * name, staff group line, photo, requested day, status and request time. The photo comes from
 * Glide with a circular crop, or a default picture chosen by gender code. Rows of any other type
 * set no views in bindData, so they show whatever the layout or an earlier binding left there.
 */
package com.valmeza.android.storemanager.requests.adapter;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requests.model.RSMOthersReqData;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class RSMOthersReqListAdapter extends RecyclerView.Adapter {

    /**
     * The class's simple name between dollar signs, used as the tag for every error logged here.
     */
    private static final String logTag = "$" + RSMOthersReqListAdapter.class.getSimpleName() + "$";
    private Context context;
    private List<RSMOthersReqData> requests;


    /**
     * Staff group display names keyed by primary staff group id, read from "STAFF_GROUP_MAP". They
     * supply the title part of the associate type line.
     */
    private Map<String, String> staffGroupNames;
    /**
     * Status display text keyed by request status code, read from "REQUEST_STATUS_MAP".
     */
    private Map<String, String> requestStatusNames;
    /**
     * Searched first when resolving a request's person, keyed by integer person id.
     */
    private TreeMap<Integer, RSMSchActiveUsersData> hierarchyUsers;
    /**
     * Keyed by person id as a string, so lookups convert the id with String.valueOf.
     */
    private Map<String, RSMNearByStoreData> nearbyStoreUsers;
    /**
     * Last map searched for a person, keyed by integer person id.
     */
    private Map<Integer, RSMSchActiveUsersData> associateUsers;

    /**
     * The list is kept by reference, not copied, and both context and list are assigned before any
     * map is read. If reading a map throws, the error is logged and that map and the ones after it
     * stay null. Later use of them then fails inside bindData's own catch.
     */
    public RSMOthersReqListAdapter(Context context, List<RSMOthersReqData> models) {
        try {
            this.context = context;
            this.requests = models;

            // staff group names
            this.staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");

            // associate data for reporting hierarchy
            this.hierarchyUsers = (TreeMap<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<TreeMap<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");

            // associate data for nearby stores
            this.nearbyStoreUsers = (Map<String, RSMNearByStoreData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMNearByStoreData>>() {
            }.getType(), "NEARBY_STORE_ASSOCIATE_DATA");

            // associate data
            this.associateUsers = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");

            // Request status names
            this.requestStatusNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "REQUEST_STATUS_MAP");

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but not used, so every row gets the same holder type.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RSMViewHolder instances.
        bindData((RSMViewHolder) holder, position);
    }

    public RSMViewHolder inflateViewHolder(final ViewGroup parent, final int viewType) {
        // inflate the list item layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.others_request_list_item_phone, parent, false);
        // The layout is inflated with attachToRoot false because RecyclerView attaches the row
        // view itself.
        return new RSMViewHolder(itemView);
    }

    /**
     * Fills one holder from the request at position. The five strings start empty, so a person
     * found in no map shows an empty name and default picture.
     */
    public void bindData(final RSMViewHolder holder, int position) {
        try {
            final RSMOthersReqData model = requests.get(position);

            // Only these two request types are rendered.
            if ("DO".equals(model.getRequestType()) || "TO".equals(model.getRequestType())) {
                String profileUri = "";
                String genderCode = "";
                String displayName = "";
                String title = "";
                String typeName = "";

                RSMSchActiveUsersData associate = null;
                RSMNearByStoreData nearByStoreAssociate = null;

                // look the person up in the reporting hierarchy, then nearby stores, then the associate map
                if (!CommonUtils.isMapEmpty(hierarchyUsers) && hierarchyUsers.containsKey(model.getPersonId())) {
                    // The first map that contains the person wins. A person listed in both the
                    // hierarchy and the associate map takes the hierarchy record.
                    associate = hierarchyUsers.get(model.getPersonId());
                } else if (!CommonUtils.isMapEmpty(nearbyStoreUsers) && nearbyStoreUsers.containsKey(String.valueOf(model.getPersonId()))) {
                    nearByStoreAssociate = nearbyStoreUsers.get(String.valueOf(model.getPersonId()));
                } else if (!CommonUtils.isMapEmpty(associateUsers) && associateUsers.containsKey(model.getPersonId())) {
                    associate = associateUsers.get(model.getPersonId());
                }

                // Only associate records carry an employee type and staff group. A nearby-store
                // match leaves title empty, so the type line below is not written.
                if (associate != null) {
                    profileUri = associate.getProfileImageURL();
                    genderCode = associate.getGenderCd();
                    displayName = associate.getDisplayName();
                    typeName = associate.getEmpType();
                    // A group id that is not in staffGroupNames gives a null title.
                    title = staffGroupNames.get(associate.getPrimaryStaffGroupId());

                } else if (nearByStoreAssociate != null) {
                    profileUri = nearByStoreAssociate.getProfileURL();
                    genderCode = nearByStoreAssociate.getGenderCd();
                    displayName = nearByStoreAssociate.getDisplayName();
                }

                holder.mAssociateNameTV.setText(displayName);
                if (!CommonUtils.isNullOrBlank(title)) {
                    // The line reads as the capitalized group title, a spaced hyphen, then the
                    // employee type.
                    holder.mAssociateTypeTV.setText(CommonUtils.capitalize(title) + " - " + typeName);
                }

                // With the profile icon setting off, the image view is hidden instead of filled.
                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {

                    if (!UrlSettings.isBlankString(profileUri)) {

                        // Removes the first slash wherever it occurs: "/photos/p.jpg" becomes
                        // "photos/p.jpg". The result is then combined with the server URL into a
                        // GlideUrl.
                        profileUri = profileUri.replaceFirst("\\/", "");
                        GlideUrl photoUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(context), profileUri);

                        // The load is decoded as a bitmap and center-cropped before the target
                        // receives it.
                        Glide.with(context)
                                .load(photoUrl)
                                .asBitmap()
                                .centerCrop()
                                .into(new BitmapImageViewTarget(holder.mRequestImage) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);

                                        circularBitmapDrawable.setCircular(true);
                                        holder.mRequestImage.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    } else {
                        // Cancels any Glide load still pending on this recycled view, so an
                        // earlier row's photo cannot land here. Clearing the drawable lets the
                        // default background picture show through.
                        Glide.clear(holder.mRequestImage);
                        holder.mRequestImage.setImageDrawable(null);
                        // "F" picks the female default. "M", any other code and an empty code all
                        // fall back to the male default.
                        if ("F".equals(genderCode)) {
                            // Below API 16 setBackground does not exist, so the older
                            // setBackgroundDrawable is used.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                holder.mRequestImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                            } else {
                                holder.mRequestImage.setBackground(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                            }
                        } else if ("M".equals(genderCode)) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                holder.mRequestImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                            } else {
                                holder.mRequestImage.setBackground(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                            }
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                holder.mRequestImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                            } else {
                                holder.mRequestImage.setBackground(context.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                            }
                        }

                    }
                } else {
                    holder.mRequestImage.setVisibility(View.GONE);
                }

                // The raw type code is turned into localized display text.
                holder.mRequestTypeTV.setText(CommonUtils.getLocalizedCodeName(model.getRequestType(), context));

                if ("DO".equals(model.getRequestType())) {
                    // startDateSkey is an eight-digit year-month-day number. It is parsed as text,
                    // then reformatted with DateFormats.usDate1.
                    SimpleDateFormat srcAttendanceFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date startDate = srcAttendanceFormat.parse(String.valueOf(model.getStartDateSkey()));

                    SimpleDateFormat sdfDate = new SimpleDateFormat(DateFormats.usDate1, Locale.getDefault());
                    holder.mRequestedDayTV.setText(sdfDate.format(startDate));

                } else if ("TO".equals(model.getRequestType())) {
                    SimpleDateFormat srcAttendanceFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date startDate = srcAttendanceFormat.parse(String.valueOf(model.getStartDateSkey()));

                    SimpleDateFormat sdfDate = new SimpleDateFormat(DateFormats.usDate1, Locale.getDefault());
                    // Time-off rows add a second line with the start-to-end time range under the
                    // date.
                    holder.mRequestedDayTV.setText(sdfDate.format(startDate) + "\n" + CommonUtils.formatTimeRange(model.getStartTime(), model.getEndTime(), context));
                }

                // A status code that is not in the map gives null text.
                holder.mRequestStatusTV.setText(requestStatusNames.get(model.getRequestStatus()));
                // The fourteen-digit request timestamp is reformatted to DateFormats.usDateTime12,
                // lowercased, and stripped of dots, so "P.M." displays as "pm".
                holder.mRequestedOnTV.setText(CommonUtils.reformatDate(String.valueOf(model.getRequestedDateTime()), "yyyyMMddHHmmss", DateFormats.usDateTime12, context).toLowerCase().replace(".", ""));
            }

        } catch (Exception ex) {
            // A parse error or null value stops binding at that step. The error is logged, and the
            // views already set keep their new values.
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the list passed to the constructor, including any later changes made through
        // that same list.
        return requests.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an item's id changes whenever rows shift.
        return position;
    }

    /**
     * The fields are package-visible so RSMOthersReqListAdapter$RSMViewHolder$$ViewBinder can
     * assign them directly.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_other_req_associate_name)
        TextView mAssociateNameTV;
        @Bind(R.id.tv_associate_type)
        TextView mAssociateTypeTV;
        @Bind(R.id.tv_request_type)
        TextView mRequestTypeTV;
        @Bind(R.id.tv_requested_day)
        TextView mRequestedDayTV;
        @Bind(R.id.tv_request_status)
        TextView mRequestStatusTV;
        @Bind(R.id.tv_requested_on)
        TextView mRequestedOnTV;
        @Bind(R.id.img_associate_img)
        ImageView mRequestImage;

        public RSMViewHolder(View itemView) {
            super(itemView);
            // ButterKnife resolves each @Bind id within this row's view when the holder is
            // created.
            ButterKnife.bind(this, itemView);
        }
    }
}
