/*
 * Shows one associate's weekly availability request: a header with name, staff group, panel type,
 * week range and status, plus a seven-row table of base, preferred and on-call time ranges with
 * weekly totals. onCreateView binds the views, reads the request from the fragment arguments and
 * two lookup maps from TempDataStore, and fills the header synchronously through
 * showAssociateInfo. It then starts loadAvailability, whose Retrofit callback later passes the
 * server list to showAvailability. showAvailability sums durations per availability type, folds
 * each record into seven day slots, converts each slot with toDayView and inflates one table row
 * per day. Tapping any row replaces the current activity with the details screen, passing the
 * request and the full list.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDayData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDayView;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields marked with Bind are filled by the generated ViewBinder during ButterKnife.bind and
 * nulled by its unbind. They hold views only between binding in onCreateView and that unbind.
 */
public class RSMAvailabilityHoursFragment extends BaseFragment {

    /**
     * Used only as the tag for AppLogger.error calls in this class.
     */
    private static final String TAG = "$" + RSMAvailabilityHoursFragment.class.getSimpleName() + "$";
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
    @Bind(R.id.tl_avail)
    TableLayout mAvailTable;
    @Bind(R.id.tvBaseHdr)
    TextView mBaseHdrTv;
    @Bind(R.id.tvPrefHdr)
    TextView mPrefHdrTv;
    @Bind(R.id.tvOnCallHdr)
    TextView mOnCallHdrTv;
    @Bind(R.id.availDeleteBtn)
    Button mAvailDeleteBtn;
    @Bind(R.id.availApproveBtn)
    Button mAvailApproveBtn;
    @Bind(R.id.availDeclineBtn)
    Button mAvailDeclineBtn;
    /**
     * The request being shown, read from the REQUEST_DETAILS_DATA argument. The header, the server
     * call and the row click handler all read it.
     */
    private RSMWeeklyRequestData requestData;
    /**
     * Maps a staff group id, as a string, to its display text. Read by showAssociateInfo.
     */
    private Map<String, String> staffGroupMap;
    /**
     * Maps a request status code, the same code returned by getRequestStatus, to its display text.
     */
    private Map<String, String> requestStatusMap;

    /**
     * Returns the zoom-wrapped view, but binds on the inner inflated view v, which is the
     * hierarchy that holds the ids. Any exception in the body is logged and swallowed, so the
     * wrapped view is still returned even if only partly filled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.avail_hours_fragment, container, false);
        View wrappedView = wrapInZoomLayout(v);
        try {
            ButterKnife.bind(this, v);

            // Fetch Avail Info
            Bundle tranData = getArguments();
            // Without arguments requestData stays null, and showAssociateInfo then leaves the
            // header empty.
            if (tranData != null) {
                requestData = (RSMWeeklyRequestData) tranData.getSerializable("REQUEST_DETAILS_DATA");
            }

            // Load staff group and request status maps
            staffGroupMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            // The anonymous TypeToken subclasses carry the full generic type Map<String, String>
            // to the store, which a plain class literal cannot express. Both maps must be loaded
            // before showAssociateInfo runs, because it reads them.
            requestStatusMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "REQUEST_STATUS_MAP");
            // Show Associate Details
            showAssociateInfo();

            // Loads Avail Data from Server
            loadAvailability();

            //Request Status
            if ("A".equals(requestData.getRequestStatus())) {
                // Status A or D shows only the delete button. Any other status, including null,
                // shows approve, decline and delete. Buttons not set here keep the visibility
                // given in the layout.
                mAvailDeleteBtn.setVisibility(View.VISIBLE);
            } else if ("D".equals(requestData.getRequestStatus())) {
                mAvailDeleteBtn.setVisibility(View.VISIBLE);
            } else {
                mAvailApproveBtn.setVisibility(View.VISIBLE);
                mAvailDeclineBtn.setVisibility(View.VISIBLE);
                mAvailDeleteBtn.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return wrappedView;
    }

    // Show Associate Details
    public void showAssociateInfo() throws Exception {
        // Fills the header from requestData and from that person's entry in ASSOCIATE_MAP. Any
        // exception, such as a person id with no map entry or a date key that does not parse, is
        // logged here, and the header fields not yet set stay as they were.
        try {
            if (requestData != null) {
                // The associate map is keyed by Integer person id, so getPersonId must match that
                // key type for the lookup to find an entry.
                Map<Integer, RSMSchActiveUsersData> associateMap = TempDataStore
                        .getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                        }.getType(), "ASSOCIATE_MAP");
                RSMSchActiveUsersData associateData = associateMap.get(requestData.getPersonId());
                // Blank names and group ids leave the layout's existing text in place instead of
                // clearing it.
                if (!UrlSettings.isBlankString(associateData.getDisplayName())) {
                    mAvailAssociateName.setText(associateData.getDisplayName());
                }
                if (!UrlSettings.isBlankString(associateData.getPrimaryStaffGroupId())) {
                    // The group id is turned into a string because staffGroupMap has string keys.
                    // An id missing from the map passes null to setText, which shows empty text.
                    mAvailStaffGrp.setText(staffGroupMap.get(String.valueOf(associateData.getPrimaryStaffGroupId())));
                }

                String permanent = CommonUtils.getPanelTypeText(requestData.getPermTempInd());
                mAvailPanelType.setText(permanent);

                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // The start and end keys are numbers whose digits follow the yyyyMMdd pattern.
                // String.valueOf turns them into text before parsing, and a key that does not fit
                // the pattern throws ParseException, which is caught below.
                Date bizDateStart = formatter1.parse(String.valueOf(requestData.getStartDateSkey()));
                Date bizDateEnd = formatter1.parse(String.valueOf(requestData.getEndDateSkey()));
                // Both dates are reformatted with DateFormats.ukDate2 and joined by a bare hyphen
                // with no spaces.
                mAvailWeekStartEnd.setText(new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(bizDateStart) + "-" + new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(bizDateEnd));

                // An unknown status code yields null, which leaves the status view blank.
                String status = requestStatusMap.get(requestData.getRequestStatus());
                mAvailStatus.setText(status);

                //Profile Picture
                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                    if (!UrlSettings.isBlankString(associateData.getProfileImageURL())) {
                        String image = associateData.getProfileImageURL();
                        GlideUrl glideUrl;
                        // replaceFirst takes a regular expression, and "\\/" matches a literal
                        // slash. Only the first slash in the path is removed, so "/img/a.png"
                        // becomes "img/a.png" before it is passed with the server URL to
                        // buildGlideUrl.
                        image = image.replaceFirst("\\/", "");  //remove first "/" from URL
                        glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(getActivity()), image);
                        // Glide.with(getActivity()) ties the image request to the hosting
                        // activity's lifecycle.
                        Glide.with(getActivity())
                                .load(glideUrl)
                                .asBitmap()
                                .centerCrop()
                                .into(new BitmapImageViewTarget(mAvailProfileImage) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(mAvailProfileImage.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        mAvailProfileImage.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    } else if ("F".equals(associateData.getGenderCd())) {
                        // Below API 16 only setBackgroundDrawable is available, because
                        // setBackground was added in Jelly Bean.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mAvailProfileImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        } else {
                            mAvailProfileImage.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        }
                    } else if ("M".equals(associateData.getGenderCd())) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mAvailProfileImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mAvailProfileImage.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mAvailProfileImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mAvailProfileImage.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    }
                } else {
                    mAvailProfileImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // Loads Avail Data from Server
    public void loadAvailability() throws Exception {
        // Builds a RequestService for the configured server and asks for the associate's
        // availability using the request's person id, the stored home unit, the start date key and
        // the panel type, with availActive sent as 1. The call is asynchronous, so this method
        // returns before any data arrives, and the table is filled later from the callback.
        try {
            RequestService api = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
            final String unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            int availActive = 1;
            Call<List<RSMAvailabilityData>> call = api.getAssociateAvailability(requestData.getPersonId(), unitId, requestData.getStartDateSkey(), requestData.getPermTempInd(), availActive);

            // On Android, Retrofit delivers these callbacks on the main thread, which is why
            // showAvailability can update views directly.
            call.enqueue(new Callback<List<RSMAvailabilityData>>() {
                @Override
                public void onResponse(Call<List<RSMAvailabilityData>> request, Response<List<RSMAvailabilityData>> response) {
                    try {
                        // body() is null for a non-successful response. Iterating over it then
                        // throws inside showAvailability, which logs the exception and leaves the
                        // table unchanged.
                        showAvailability(response.body());
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<List<RSMAvailabilityData>> request, Throwable t) {
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // Show Availability details
    private void showAvailability(final List<RSMAvailabilityData> mList) throws Exception {
        // Rebuilds the three total headers and the seven-row table from mList, following the
        // numbered steps below. Any exception is logged, leaving whatever the views already
        // showed.
        try {

            // Availability. Duration
            int baseDuration = 0;
            int prefDuration = 0;
            int onCallDuration = 0;

            // Availability Days
            List<RSMAvailDayData> availData = null;

            // Day abbreviations
            String[] availDays = null;

            // 1. Read data and calculate durations.
            for (RSMAvailabilityData rsmAvailabilityData : mList) {

                // A type's total is the sum of both duration slots for all seven days. For a
                // getDurationDS getter, D is day 1 to 7 and S is slot 1 or 2. For example,
                // durations of 240 in slot 1 on days 1 to 5, with every other slot 0, give 1200. A
                // later record of the same type replaces an earlier total rather than adding to
                // it.
                if ("BA".equals(rsmAvailabilityData.getBasePrefOcInd())) {
                    baseDuration = rsmAvailabilityData.getDuration011() + rsmAvailabilityData.getDuration012() + rsmAvailabilityData.getDuration021() + rsmAvailabilityData.getDuration022() +
                            rsmAvailabilityData.getDuration031() + rsmAvailabilityData.getDuration032() + rsmAvailabilityData.getDuration041() + rsmAvailabilityData.getDuration042() +
                            rsmAvailabilityData.getDuration051() + rsmAvailabilityData.getDuration052() + rsmAvailabilityData.getDuration061() + rsmAvailabilityData.getDuration062() +
                            rsmAvailabilityData.getDuration071() + rsmAvailabilityData.getDuration072();
                } else if ("PR".equals(rsmAvailabilityData.getBasePrefOcInd())) {
                    prefDuration = rsmAvailabilityData.getDuration011() + rsmAvailabilityData.getDuration012() + rsmAvailabilityData.getDuration021() + rsmAvailabilityData.getDuration022() +
                            rsmAvailabilityData.getDuration031() + rsmAvailabilityData.getDuration032() + rsmAvailabilityData.getDuration041() + rsmAvailabilityData.getDuration042() +
                            rsmAvailabilityData.getDuration051() + rsmAvailabilityData.getDuration052() + rsmAvailabilityData.getDuration061() + rsmAvailabilityData.getDuration062() +
                            rsmAvailabilityData.getDuration071() + rsmAvailabilityData.getDuration072();
                } else if ("OC".equals(rsmAvailabilityData.getBasePrefOcInd())) {
                    onCallDuration = rsmAvailabilityData.getDuration011() + rsmAvailabilityData.getDuration012() + rsmAvailabilityData.getDuration021() + rsmAvailabilityData.getDuration022() +
                            rsmAvailabilityData.getDuration031() + rsmAvailabilityData.getDuration032() + rsmAvailabilityData.getDuration041() + rsmAvailabilityData.getDuration042() +
                            rsmAvailabilityData.getDuration051() + rsmAvailabilityData.getDuration052() + rsmAvailabilityData.getDuration061() + rsmAvailabilityData.getDuration062() +
                            rsmAvailabilityData.getDuration071() + rsmAvailabilityData.getDuration072();
                }
            }

            // 2. Update availability duration
            if (baseDuration != 0) {
                mBaseHdrTv.setText(getString(R.string.R_1000000000185) + ": " + CommonUtils.formatDuration(baseDuration));
            } else {
                mBaseHdrTv.setText(getString(R.string.R_1000000000185) + ": 0h");
            }
            if (prefDuration != 0) {
                mPrefHdrTv.setText(getString(R.string.R_1000000000183) + ": " + CommonUtils.formatDuration(prefDuration));
            } else {
                mPrefHdrTv.setText(getString(R.string.R_1000000000183) + ": 0h");
            }
            if (onCallDuration != 0) {
                mOnCallHdrTv.setText(getString(R.string.R_1000000000184) + ": " + CommonUtils.formatDuration(onCallDuration));
            } else {
                mOnCallHdrTv.setText(getString(R.string.R_1000000000184) + ": 0h");
            }

            // 3. Initialize and prepare day-wise availability model
            availData = new ArrayList<RSMAvailDayData>();
            // Creates seven empty day slots, with index 0 holding day 1. The loops below write day
            // i into slot i - 1.
            for (int i = 1; i <= 7; i++) {
                availData.add(new RSMAvailDayData());
            }

            for (RSMAvailabilityData rsmAvailabilityData : mList) {

                // start and dur describe the day's first range, and start2 and dur2 the second.
                // The switch reassigns all four on every day from 1 to 7, so no value carries over
                // from the previous day.
                int start = 0;
                int start2 = 0;
                int dur = 0;
                int dur2 = 0;

                String type = rsmAvailabilityData.getBasePrefOcInd();

                for (int i = 1; i <= 7; i++) {

                    //Read Avl Data for given day
                    RSMAvailDayData rsmAvailDayData = availData.get(i - 1);

                    // Each record writes only the fields of its own indicator type, and records
                    // with any other indicator are ignored. On days where a later record of the
                    // same type has a positive duration, it overwrites the earlier ranges.
                    if ("BA".equals(type)) {

                        switch (i) {
                            case 1:
                                start = rsmAvailabilityData.getStart011();
                                start2 = rsmAvailabilityData.getStart012();
                                dur = rsmAvailabilityData.getDuration011();
                                dur2 = rsmAvailabilityData.getDuration012();
                                break;
                            case 2:
                                start = rsmAvailabilityData.getStart021();
                                start2 = rsmAvailabilityData.getStart022();
                                dur = rsmAvailabilityData.getDuration021();
                                dur2 = rsmAvailabilityData.getDuration022();
                                break;
                            case 3:
                                start = rsmAvailabilityData.getStart031();
                                start2 = rsmAvailabilityData.getStart032();
                                dur = rsmAvailabilityData.getDuration031();
                                dur2 = rsmAvailabilityData.getDuration032();
                                break;
                            case 4:
                                start = rsmAvailabilityData.getStart041();
                                start2 = rsmAvailabilityData.getStart042();
                                dur = rsmAvailabilityData.getDuration041();
                                dur2 = rsmAvailabilityData.getDuration042();
                                break;
                            case 5:
                                start = rsmAvailabilityData.getStart051();
                                start2 = rsmAvailabilityData.getStart052();
                                dur = rsmAvailabilityData.getDuration051();
                                dur2 = rsmAvailabilityData.getDuration052();
                                break;
                            case 6:
                                start = rsmAvailabilityData.getStart061();
                                start2 = rsmAvailabilityData.getStart062();
                                dur = rsmAvailabilityData.getDuration061();
                                dur2 = rsmAvailabilityData.getDuration062();
                                break;
                            case 7:
                                start = rsmAvailabilityData.getStart071();
                                start2 = rsmAvailabilityData.getStart072();
                                dur = rsmAvailabilityData.getDuration071();
                                dur2 = rsmAvailabilityData.getDuration072();
                                break;
                        }

                        // A range is stored only when its duration is positive. Its end is start
                        // plus duration, both kept as strings; for example, start 540 with
                        // duration 240 stores "540" and "780". A zero duration leaves that slot's
                        // fields untouched.
                        if (dur > 0) {
                            rsmAvailDayData.setBaseAvl1Strt(String.valueOf(start));
                            rsmAvailDayData.setBaseAvl1End(String.valueOf(start + dur));
                        }
                        if (dur2 > 0) {
                            rsmAvailDayData.setBaseAvl2Strt(String.valueOf(start2));
                            rsmAvailDayData.setBaseAvl2End(String.valueOf(start2 + dur2));
                        }

                    } else if ("PR".equals(type)) {

                        // Same day-to-getter mapping as the BA branch, but written to the
                        // preferred-range fields.
                        switch (i) {
                            case 1:
                                start = rsmAvailabilityData.getStart011();
                                start2 = rsmAvailabilityData.getStart012();
                                dur = rsmAvailabilityData.getDuration011();
                                dur2 = rsmAvailabilityData.getDuration012();
                                break;
                            case 2:
                                start = rsmAvailabilityData.getStart021();
                                start2 = rsmAvailabilityData.getStart022();
                                dur = rsmAvailabilityData.getDuration021();
                                dur2 = rsmAvailabilityData.getDuration022();
                                break;
                            case 3:
                                start = rsmAvailabilityData.getStart031();
                                start2 = rsmAvailabilityData.getStart032();
                                dur = rsmAvailabilityData.getDuration031();
                                dur2 = rsmAvailabilityData.getDuration032();
                                break;
                            case 4:
                                start = rsmAvailabilityData.getStart041();
                                start2 = rsmAvailabilityData.getStart042();
                                dur = rsmAvailabilityData.getDuration041();
                                dur2 = rsmAvailabilityData.getDuration042();
                                break;
                            case 5:
                                start = rsmAvailabilityData.getStart051();
                                start2 = rsmAvailabilityData.getStart052();
                                dur = rsmAvailabilityData.getDuration051();
                                dur2 = rsmAvailabilityData.getDuration052();
                                break;
                            case 6:
                                start = rsmAvailabilityData.getStart061();
                                start2 = rsmAvailabilityData.getStart062();
                                dur = rsmAvailabilityData.getDuration061();
                                dur2 = rsmAvailabilityData.getDuration062();
                                break;
                            case 7:
                                start = rsmAvailabilityData.getStart071();
                                start2 = rsmAvailabilityData.getStart072();
                                dur = rsmAvailabilityData.getDuration071();
                                dur2 = rsmAvailabilityData.getDuration072();
                                break;
                        }

                        if (dur > 0) {
                            rsmAvailDayData.setPrefAvl1Strt(String.valueOf(start));
                            rsmAvailDayData.setPrefAvl1End(String.valueOf(start + dur));
                        }
                        if (dur2 > 0) {
                            rsmAvailDayData.setPrefAvl2Strt(String.valueOf(start2));
                            rsmAvailDayData.setPrefAvl2End(String.valueOf(start2 + dur2));
                        }
                    } else if ("OC".equals(type)) {

                        // Same day-to-getter mapping again, written to the on-call range fields.
                        switch (i) {
                            case 1:
                                start = rsmAvailabilityData.getStart011();
                                start2 = rsmAvailabilityData.getStart012();
                                dur = rsmAvailabilityData.getDuration011();
                                dur2 = rsmAvailabilityData.getDuration012();
                                break;
                            case 2:
                                start = rsmAvailabilityData.getStart021();
                                start2 = rsmAvailabilityData.getStart022();
                                dur = rsmAvailabilityData.getDuration021();
                                dur2 = rsmAvailabilityData.getDuration022();
                                break;
                            case 3:
                                start = rsmAvailabilityData.getStart031();
                                start2 = rsmAvailabilityData.getStart032();
                                dur = rsmAvailabilityData.getDuration031();
                                dur2 = rsmAvailabilityData.getDuration032();
                                break;
                            case 4:
                                start = rsmAvailabilityData.getStart041();
                                start2 = rsmAvailabilityData.getStart042();
                                dur = rsmAvailabilityData.getDuration041();
                                dur2 = rsmAvailabilityData.getDuration042();
                                break;
                            case 5:
                                start = rsmAvailabilityData.getStart051();
                                start2 = rsmAvailabilityData.getStart052();
                                dur = rsmAvailabilityData.getDuration051();
                                dur2 = rsmAvailabilityData.getDuration052();
                                break;
                            case 6:
                                start = rsmAvailabilityData.getStart061();
                                start2 = rsmAvailabilityData.getStart062();
                                dur = rsmAvailabilityData.getDuration061();
                                dur2 = rsmAvailabilityData.getDuration062();
                                break;
                            case 7:
                                start = rsmAvailabilityData.getStart071();
                                start2 = rsmAvailabilityData.getStart072();
                                dur = rsmAvailabilityData.getDuration071();
                                dur2 = rsmAvailabilityData.getDuration072();
                                break;
                        }

                        if (dur > 0) {
                            rsmAvailDayData.setOnCallAvl1Strt(String.valueOf(start));
                            rsmAvailDayData.setOnCallAvl1End(String.valueOf(start + dur));
                        }
                        if (dur2 > 0) {
                            rsmAvailDayData.setOnCallAvl2Strt(String.valueOf(start2));
                            rsmAvailDayData.setOnCallAvl2End(String.valueOf(start2 + dur2));
                        }
                    }
                }
            }

            // 4. Initialize days array
            availDays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thr", "Fri", "Sat"};

            // 5. Update Availability UI
            LayoutInflater inflater = getActivity().getLayoutInflater();

            // Clearing the table first stops rows from piling up when showAvailability runs more
            // than once.
            mAvailTable.removeAllViews();

            // availData always holds seven entries, which line up with the seven labels in
            // availDays starting from Sun, so day 1 is labelled Sun.
            for (int i = 0; i < availData.size(); i++) {

                RSMAvailDayView dayView = new RSMAvailDayView();

                // If conversion throws, the empty RSMAvailDayView created above is kept, and the
                // row still appears with blank ranges.
                try {
                    dayView = toDayView(availData.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The row is inflated with a null parent, so the root layout parameters from the
                // XML do not take effect at inflation. The table supplies its own when the row is
                // added.
                TableRow tableRow = (TableRow) inflater.inflate(R.layout.base_avail_list_item, null, false);

                // Day
                TextView dayName = (TextView) tableRow.findViewById(R.id.tv_day);
                dayName.setText(availDays[i]);

                // Base Avail 1
                TextView base1 = (TextView) tableRow.findViewById(R.id.baseText1);
                TextView base2 = (TextView) tableRow.findViewById(R.id.baseText2);
                // The text colour is set to white in code on every row for both slots of each
                // column.
                base1.setTextColor(Color.WHITE);
                base2.setTextColor(Color.WHITE);
                if (!UrlSettings.isBlankString(dayView.getBase1Text())) {
                    base1.setText(dayView.getPref1Text());

                } else {
                    base1.setVisibility(View.GONE);
                }
                if (!UrlSettings.isBlankString(dayView.getBase2Text())) {
                    base2.setText(dayView.getPref2Text());
                } else {
                    base2.setVisibility(View.GONE);
                }
                // Resulting state: if both base ranges are blank, the first view stays visible
                // with empty text so the cell keeps its place, and the second is hidden. Otherwise
                // both views end up showing the base ranges, and any blank one stays hidden.
                if (UrlSettings.isBlankString(dayView.getBase1Text()) && UrlSettings.isBlankString(dayView.getBase2Text())) {
                    base1.setVisibility(View.VISIBLE);
                    base2.setVisibility(View.GONE);
                } else {
                    base1.setText(dayView.getBase1Text());
                    base2.setText(dayView.getBase2Text());
                }

                // Pref Avail 1
                TextView prefText1 = (TextView) tableRow.findViewById(R.id.prefText1);
                TextView prefText2 = (TextView) tableRow.findViewById(R.id.prefText2);
                prefText1.setTextColor(Color.WHITE);
                prefText2.setTextColor(Color.WHITE);

                if (!UrlSettings.isBlankString(dayView.getPref1Text())) {
                    prefText1.setText(dayView.getPref1Text());
                } else {
                    prefText1.setVisibility(View.GONE);
                }
                if (!UrlSettings.isBlankString(dayView.getPref2Text())) {
                    prefText2.setText(dayView.getPref2Text());
                } else {
                    prefText2.setVisibility(View.GONE);
                }
                // Same rule as the base column: two blank preferred ranges leave one empty visible
                // view, and otherwise each non-blank range is shown in its own view.
                if (UrlSettings.isBlankString(dayView.getPref1Text()) && UrlSettings.isBlankString(dayView.getPref2Text())) {
                    prefText1.setVisibility(View.VISIBLE);
                    prefText2.setVisibility(View.GONE);
                } else {
                    prefText1.setText(dayView.getPref1Text());
                    prefText2.setText(dayView.getPref2Text());
                }

                // OnCall Avail 1
                TextView onCallText1 = (TextView) tableRow.findViewById(R.id.onCallText1);
                TextView onCallText2 = (TextView) tableRow.findViewById(R.id.onCallText2);

                onCallText1.setTextColor(Color.WHITE);
                onCallText2.setTextColor(Color.WHITE);

                if (!UrlSettings.isBlankString(dayView.getOnCall1Text())) {
                    onCallText1.setText(dayView.getOnCall1Text());
                } else {
                    onCallText1.setVisibility(View.GONE);
                }
                if (!UrlSettings.isBlankString(dayView.getOnCall2Text())) {
                    onCallText2.setText(dayView.getOnCall2Text());
                } else {
                    onCallText2.setVisibility(View.GONE);
                }
                // Same visibility rule applied to the on-call column.
                if (UrlSettings.isBlankString(dayView.getOnCall1Text()) && UrlSettings.isBlankString(dayView.getOnCall2Text())) {
                    onCallText1.setVisibility(View.VISIBLE);
                    onCallText2.setVisibility(View.GONE);
                } else {
                    onCallText1.setText(dayView.getOnCall1Text());
                    onCallText2.setText(dayView.getOnCall2Text());
                }

                // Set onclick listener
                tableRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Open Availability Details
                        Intent intent = new Intent(getActivity(), RSMAvailabilityDetailsActivity.class);
                        intent.putExtra("REQUEST_LIST", requestData);
                        // The cast requires the response list to be a Serializable implementation,
                        // because it travels inside the Intent extras.
                        intent.putExtra("AVAIL_LIST", (Serializable) mList);
                        // Finishing the current activity makes the details screen replace this one
                        // instead of stacking above it.
                        getActivity().finish();
                        startActivity(intent);
                    }
                });

                // Add view
                mAvailTable.addView(tableRow);
                // A one-pixel-high gray divider follows each row, so after the loop the table
                // holds 14 children: 7 rows and 7 lines.
                View line = new View(getActivity());
                line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(Color.GRAY);
                mAvailTable.addView(line);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // Convert DayData to DayView
    private RSMAvailDayView toDayView(RSMAvailDayData dayData) throws Exception {

        // Turns each of the six start and end string pairs into display text of the form "start -
        // end", formatting each side with CommonUtils.formatTime. A pair gets text when either
        // side is non-blank. A pair whose sides are both blank keeps no text, which later hides or
        // empties its view in the table.
        RSMAvailDayView dayView = new RSMAvailDayView();

        // @formatter:off
        // Base1
        if (!UrlSettings.isBlankString(dayData.getBaseAvl1Strt()) || !UrlSettings.isBlankString(dayData.getBaseAvl1End()) ||
                ("0".equals(dayData.getBaseAvl1Strt()) && "0".equals(dayData.getBaseAvl1End()))) {

            // For example, a start of "540" and an end of "780" are each passed through formatTime
            // and joined with " - ".
            dayView.setBase1Text(CommonUtils.formatTime(dayData.getBaseAvl1Strt(), getActivity()) + " - " + CommonUtils.formatTime(dayData.getBaseAvl1End(), getActivity()));
        }

        // Base2
        if (!UrlSettings.isBlankString(dayData.getBaseAvl2Strt()) || !UrlSettings.isBlankString(dayData.getBaseAvl2End()) ||
                ("0".equals(dayData.getBaseAvl2Strt()) && "0".equals(dayData.getBaseAvl2End()))) {

            dayView.setBase2Text(CommonUtils.formatTime(dayData.getBaseAvl2Strt(), getActivity()) + " - " + CommonUtils.formatTime(dayData.getBaseAvl2End(), getActivity()));
        }

        // Pref1
        if (!UrlSettings.isBlankString(dayData.getPrefAvl1Strt()) || !UrlSettings.isBlankString(dayData.getPrefAvl1End()) ||
                ("0".equals(dayData.getPrefAvl1Strt()) && "0".equals(dayData.getPrefAvl1End()))) {

            dayView.setPref1Text(CommonUtils.formatTime(dayData.getPrefAvl1Strt(), getActivity()) + " - " + CommonUtils.formatTime(dayData.getPrefAvl1End(), getActivity()));
        }

        // Pref2
        if (!UrlSettings.isBlankString(dayData.getPrefAvl2Strt()) || !UrlSettings.isBlankString(dayData.getPrefAvl2End()) ||
                ("0".equals(dayData.getPrefAvl2Strt()) && "0".equals(dayData.getPrefAvl2End()))) {

            dayView.setPref2Text(CommonUtils.formatTime(dayData.getPrefAvl2Strt(), getActivity()) + " - " + CommonUtils.formatTime(dayData.getPrefAvl2End(), getActivity()));
        }

        // OnCall1
        if (!UrlSettings.isBlankString(dayData.getOnCallAvl1Strt()) || !UrlSettings.isBlankString(dayData.getOnCallAvl1End()) ||
                ("0".equals(dayData.getOnCallAvl1Strt()) && "0".equals(dayData.getOnCallAvl1End()))) {

            dayView.setOnCall1Text(CommonUtils.formatTime(dayData.getOnCallAvl1Strt(), getActivity()) + " - " + CommonUtils.formatTime(dayData.getOnCallAvl1End(), getActivity()));
        }

        // OnCall2
        if (!UrlSettings.isBlankString(dayData.getOnCallAvl2Strt()) || !UrlSettings.isBlankString(dayData.getOnCallAvl2End()) ||
                ("0".equals(dayData.getOnCallAvl2Strt()) && "0".equals(dayData.getOnCallAvl2End()))) {

            dayView.setOnCall2Text(CommonUtils.formatTime(dayData.getOnCallAvl2Strt(), getActivity()) + " - " + CommonUtils.formatTime(dayData.getOnCallAvl2End(), getActivity()));
        }
        // @formatter:on

        // Day Name
        dayView.setDay(getDayAbbreviation(dayData.getDayOfWeek()));

        // The day label set above comes from the record's day of week. It is separate from the
        // availDays labels that showAvailability puts on each row.
        return dayView;
    }

    // Get two letter day name abbreviation.
    private String getDayAbbreviation(int day) throws Exception {

        // Maps java.util.Calendar day constants, from SUNDAY = 1 to SATURDAY = 7, to two-letter
        // labels. Any other value returns an empty string.
        String retVal = "";

        switch (day) {
            case Calendar.SUNDAY:
                retVal = "Su";
                break;
            case Calendar.MONDAY:
                retVal = "Mo";
                break;
            case Calendar.TUESDAY:
                retVal = "Tu";
                break;
            case Calendar.WEDNESDAY:
                retVal = "We";
                break;
            case Calendar.THURSDAY:
                retVal = "Th";
                break;
            case Calendar.FRIDAY:
                retVal = "Fr";
                break;
            case Calendar.SATURDAY:
                retVal = "Sa";
                break;
        }

        return retVal;
    }

    /**
     * Called through the generated binder's debounced click listener on availDeleteBtn. The
     * approve and decline handlers below are wired the same way.
     */
    @OnClick(R.id.availDeleteBtn)
    void onDeleteBtnClick() {

    }

    @OnClick(R.id.availApproveBtn)
    void onApproveBtnClick() {

    }

    @OnClick(R.id.availDeclineBtn)
    void onDeclineBtnClick() {

    }
}
