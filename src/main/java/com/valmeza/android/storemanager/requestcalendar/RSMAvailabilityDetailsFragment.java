/*
 * Shows the details of one availability request. A header holds the associate's photo, name, staff
 * group, availability type, week range and status, and a details block repeats the name, type,
 * start week, end week and status. onCreateView inflates and binds the layout, loads the staff
 * group and request status lookup maps from TempDataStore, reads the request from the fragment
 * arguments, and then calls bindAssociateInfo and bindDetailFields in that order. Both methods
 * find the associate by the request's person id in an associate map also held in TempDataStore.
 * They fill views only when the found record's person id equals the request's, and each logs its
 * own exceptions.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class RSMAvailabilityDetailsFragment extends BaseFragment {
    private static final String logTag = "$" + RSMAvailabilityDetailsFragment.class.getSimpleName() + "$";
    /**
     * Keys are staff group ids as strings and values are the text shown. It is loaded in
     * onCreateView before the binding methods read it.
     */
    private Map<String, String> staffGroupMap = null;
    /**
     * Maps a request status code to its display text. Both binding methods read it, so it must be
     * loaded before they run.
     */
    private Map<String, String> requestStatusMap = null;
    /**
     * Taken from the REQUEST_DETAILS_DATA argument; it stays null when the fragment has no
     * arguments.
     */
    private RSMWeeklyRequestData requestData = null;
    @Bind(R.id.mAvailProfileImg)
    ImageView mAvailProfileImage;
    @Bind(R.id.tvAvailAssociateName)
    TextView mAvailAssociateName;
    @Bind(R.id.tvAvailStaffGrp)
    TextView mAvailStaffGrp;
    @Bind(R.id.tvAvailPanelType)
    TextView mAvailPanelType;
    @Bind(R.id.tvAvailWkStartEnd)
    TextView mAvailWeekStartEnd;
    @Bind(R.id.tvAvailStatus)
    TextView mAvailStatus;

    @Bind(R.id.tvAvailDetailsName)
    TextView mAvailDetailsName;
    @Bind(R.id.tvAvailDetailsType)
    TextView mAvailDetailsType;
    @Bind(R.id.tvAvailDetailsStartWeek)
    TextView mAvailDetailsStartWeek;
    @Bind(R.id.tvAvailDetailsEndWeek)
    TextView mAvailDetailsEndWeek;
    @Bind(R.id.tvAvailDetailsStatus)
    TextView mAvailDetailsStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.avail_details_fragment, container, false);
        // Binding below uses the inner inflated view, where the bound ids live, while the zoom
        // wrapper is what the fragment returns.
        View rootView = wrapInZoomLayout(view);

        try {
            ButterKnife.bind(this, view);
            // The anonymous TypeToken subclass keeps the full Map<String, String> type at run
            // time. That type is handed to TempDataStore.getObject for both lookup maps.
            Type mapType = new TypeToken<Map<String, String>>() {
            }.getType();
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(mapType, "STAFF_GROUP_MAP");
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                requestData = (RSMWeeklyRequestData) bundle.getSerializable("REQUEST_DETAILS_DATA");
            }
            requestStatusMap = (Map<String, String>) TempDataStore.getInstance().getObject(mapType, "REQUEST_STATUS_MAP");
            // Both calls need requestData and the two maps already set. Each catches its own
            // exceptions, so a failure in the first does not stop the second.
            bindAssociateInfo();
            bindDetailFields();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    public void bindAssociateInfo() throws Exception {

        try {
            if (requestData != null) {
                Type associateMapType = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                }.getType();
                Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore
                        .getInstance().getObject(associateMapType, "ASSOCIATE_MAP");
                // A person id missing from the map gives null here, and the next line then throws.
                // The catch below logs it, and no header view is filled.
                RSMSchActiveUsersData activeUsersData = associateMap.get(requestData.getPersonId());
                if (requestData.getPersonId() == activeUsersData.getPersonId()) {
                    if (!UrlSettings.isBlankString(activeUsersData.getDisplayName())) {
                        mAvailAssociateName.setText(activeUsersData.getDisplayName());
                    }

                    if (!UrlSettings.isBlankString(activeUsersData.getPrimaryStaffGroupId())) {
                        // String.valueOf turns the id into the map's key form. An id with no entry
                        // passes null to setText.
                        mAvailStaffGrp.setText(staffGroupMap.get(String.valueOf(activeUsersData.getPrimaryStaffGroupId())));
                    }
                    mAvailPanelType.setText(CommonUtils.getAvailabilityDescription(requestData.getPermTempInd()));
                    // The start and end keys, written out with String.valueOf, must read as year,
                    // month and day digits for this pattern. A key that does not parse throws
                    // ParseException, which the catch below logs.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date startDate = simpleDateFormat.parse(String.valueOf(requestData.getStartDateSkey()));
                    Date endDate = simpleDateFormat.parse(String.valueOf(requestData.getEndDateSkey()));
                    mAvailWeekStartEnd.setText(new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(startDate) + "-" +
                            new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(endDate));
                    mAvailStatus.setText(requestStatusMap.get(requestData.getRequestStatus()));
                    // With the flag off, the image view is hidden. With it on, a stored image path
                    // is loaded from the server; otherwise a default picture is set.
                    if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                        if (!UrlSettings.isBlankString(activeUsersData.getProfileImageURL())) {
                            // replaceFirst drops the first slash in the stored path, so /img/p.png
                            // becomes img/p.png, before it is passed with the server URL to
                            // RemoteApi.buildGlideUrl.
                            GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(getActivity()), activeUsersData.getProfileImageURL().replaceFirst("\\/", ""));

                            // Glide decodes the image as a bitmap, center crops it, and hands it
                            // to this target. The target's setResource wraps it in a circular
                            // RoundedBitmapDrawable before setting it.
                            Glide.with(getActivity()).load(glideUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(mAvailProfileImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mAvailProfileImage.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    mAvailProfileImage.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        } else {
                            // The default pictures go on the view's background, not its image. "F"
                            // picks the female picture, and any other code, including null, picks
                            // the male one.
                            if ("F".equals(activeUsersData.getGenderCd())) {
                                // setBackground exists only from Jelly Bean on, so older releases
                                // use setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    mAvailProfileImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                                } else {
                                    mAvailProfileImage.setBackground(this.getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                                }
                            } else if ("M".equals(activeUsersData.getGenderCd())) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    mAvailProfileImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                } else {
                                    mAvailProfileImage.setBackground(this.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                }
                            } else {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    mAvailProfileImage.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                } else {
                                    mAvailProfileImage.setBackground(this.getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                }
                            }
                        }
                    } else {
                        mAvailProfileImage.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * When requestData is null, the first dereference throws, and the catch below logs it with the
     * details block left as inflated.
     */
    public void bindDetailFields() throws Exception {

        try {
            Type associateMapType = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType();
            Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore
                    .getInstance().getObject(associateMapType, "ASSOCIATE_MAP");
            RSMSchActiveUsersData activeUsersData = associateMap.get(requestData.getPersonId());
            if (requestData.getPersonId() == activeUsersData.getPersonId()) {
                // The display name is set here even when blank, and the two dates go into separate
                // start and end views rather than one joined range.
                mAvailDetailsName.setText(activeUsersData.getDisplayName());
                mAvailDetailsType.setText(CommonUtils.getAvailabilityDescription(requestData.getPermTempInd()));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date startDate = simpleDateFormat.parse(String.valueOf(requestData.getStartDateSkey()));
                Date endDate = simpleDateFormat.parse(String.valueOf(requestData.getEndDateSkey()));
                mAvailDetailsStartWeek.setText(new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(startDate));
                mAvailDetailsEndWeek.setText(new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(endDate));
                // This is the same status lookup as in the header; a code with no entry in
                // requestStatusMap passes null to setText.
                mAvailDetailsStatus.setText(requestStatusMap.get(requestData.getRequestStatus()));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
