/*
 * Shows a pop-up sized window with one associate's availability request: a header with name, staff
 * group, panel type, week range, status and profile picture, followed by a list of availability
 * rows. onCreate inflates and binds the layout, loads lookup maps from TempDataStore and the
 * request and rows from the intent extras, then runs populateHeader and populateLists in that
 * order. The header is filled from lookups keyed by person id, staff group id and request status
 * code. Back and cancel both close the screen, and back also clears the held data, including the
 * static request that all instances share.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.adapter.RSMAvailabilityDetailsAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDetailsData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMAvailabilityDetailsActivity extends RSMSuperActivity {

    /**
     * Tag wrapped in dollar signs, passed to AppLogger.error by each catch block in this class.
     */
    private static final String logTag = "$" + RSMAvailabilityDetailsActivity.class.getSimpleName() + "$";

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

    @Bind(R.id.availDetailsList)
    RecyclerView mAvailDetailsListView;

    /**
     * Maps a staff group id, as a string, to its display text; loaded in onCreate under
     * STAFF_GROUP_MAP and read by populateHeader.
     */
    private Map<String, String> staffGroupMap;

    /**
     * Rows read from the AVAIL_LIST extra; stays null when the intent carries no extras.
     */
    private List<RSMAvailabilityData> availList;

    private RSMAvailabilityDetailsAdapter adapter;

    /**
     * Static, so the value outlives this activity and is shared with every other instance until
     * onBackClick sets it to null.
     */
    private static RSMWeeklyRequestData weeklyRequest;

    /**
     * Rebuilt by each populateLists call from rows marked PR, and cleared by onBackClick.
     */
    private List<RSMAvailabilityData> preferredList;

    /**
     * Rebuilt by each populateLists call from rows marked OC, and cleared by onBackClick.
     */
    private List<RSMAvailabilityData> ocList;

    /**
     * Maps a request status code to the text shown in mAvailStatus; loaded from
     * REQUEST_STATUS_MAP.
     */
    private Map<String, String> requestStatusMap;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so the whole tree can be handed to wrapWithZoom, and the
        // result becomes the content view.
        View view = inflater.inflate(R.layout.avail_details_activity, null, false);

        setContentView(wrapWithZoom(view));
        // Any exception thrown by the lookups, binding or population is logged and swallowed, so
        // the screen stays open with whatever had been filled before the failure.
        try {

            // get personStaffGrpMappings from temp storage for staff group mapping of user
            Type stockHashType = new TypeToken<Map<String, String>>() {}.getType();
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(stockHashType, "STAFF_GROUP_MAP");

            // Must run after setContentView, because the binder looks the views up in the
            // activity's content.
            ButterKnife.bind(this);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The window attributes are changed in place. For a 2000 px tall screen, y becomes
            // 1000 and height becomes (int) 1620.0 = 1620.
            params.y = height / 2;
            params.height = (int) (.81 * height);
            // A touch outside the window finishes the activity.
            setFinishOnTouchOutside(true);

            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // Without extras, weeklyRequest keeps whatever static value it already had, and
                // availList stays null, so the loop in populateLists throws and the error is only
                // logged.
                weeklyRequest = (RSMWeeklyRequestData) bundle.getSerializable("REQUEST_LIST");
                availList = (List<RSMAvailabilityData>) bundle.getSerializable("AVAIL_LIST");
            }

            // get request status descriptions from temp storage
            Type stockHashTypes = new TypeToken<Map<String, String>>() {}.getType();
            requestStatusMap = (Map<String, String>) TempDataStore.getInstance().getObject(stockHashTypes, "REQUEST_STATUS_MAP");

            // The header is filled before the list. Each method catches its own exceptions, so a
            // failure in the header does not stop the list from being built.
            populateHeader();
            populateLists(availList);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Does nothing when no request is held. Name and staff group are set only when their values
     * are non-blank, while panel type, week range and status are always set. The profile image
     * depends on the SHOW_PROFILE_ICON flag.
     */
    private void populateHeader() throws Exception {
        try {
            if (weeklyRequest != null) {

                Type associatedType = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType();
                Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(associatedType, "ASSOCIATE_MAP");

                // The associate is found by the request's person id, because ASSOCIATE_MAP is
                // keyed by Integer person ids.
                RSMSchActiveUsersData associateData = associateMap.get(weeklyRequest.getPersonId());

                if (!UrlSettings.isBlankString(associateData.getDisplayName())) {
                    mAvailAssociateName.setText(associateData.getDisplayName());
                }

                if (!UrlSettings.isBlankString(associateData.getPrimaryStaffGroupId())) {
                    // Appending "" turns the id into the String form that staffGroupMap uses as
                    // its key.
                    mAvailStaffGrp.setText(staffGroupMap.get((associateData.getPrimaryStaffGroupId() + "")));
                }

                mAvailPanelType.setText(CommonUtils.getAvailabilityDescription(weeklyRequest.getPermTempInd()));
                // Change week start and endate format
                Date weeklyStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weeklyRequest.getStartDateSkey() + "");
                // The start and end skeys are integers parsed as yyyyMMdd text, then reformatted
                // with DateFormats.ukDate2 and joined by a single hyphen with no spaces.
                Date weeklyEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weeklyRequest.getEndDateSkey() + "");
                mAvailWeekStartEnd.setText((new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(weeklyStartDate)) + "-"
                        + (new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(weeklyEndDate)));
                // A status code missing from requestStatusMap yields null, which leaves the status
                // text empty.
                mAvailStatus.setText(requestStatusMap.get(weeklyRequest.getRequestStatus()));

                // Checked against GlobalData on every call, so the flag decides both whether the
                // image is loaded and whether the view is shown.
                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                    // When there is no image URL, a placeholder is chosen by gender code: "F"
                    // gives the female picture, and "M", any other code or null gives the male
                    // one.
                    if (!UrlSettings.isBlankString(associateData.getProfileImageURL())) {
                        // Only the first slash in the image path is removed before the path is
                        // combined with the server URL in RemoteApi.buildGlideUrl.
                        GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(RSMAvailabilityDetailsActivity.this), associateData.getProfileImageURL().replaceFirst("\\/", ""));
                        // Glide loads the image as a bitmap, center-crops it to the view, and
                        // hands it to the custom target below instead of setting it directly.
                        Glide.with(RSMAvailabilityDetailsActivity.this)
                                .load(glideUrl)
                                .asBitmap()
                                .centerCrop()
                                .into(new BitmapImageViewTarget(mAvailProfileImage) {

                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        // Wraps the loaded bitmap in a circular drawable, so the
                                        // profile picture shows as a circle.
                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(RSMAvailabilityDetailsActivity.this.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        mAvailProfileImage.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    } else if ("F".equals(associateData.getGenderCd())) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mAvailProfileImage.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        } else {
                            mAvailProfileImage.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        }
                    } else if ("M".equals(associateData.getGenderCd())) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mAvailProfileImage.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mAvailProfileImage.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mAvailProfileImage.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mAvailProfileImage.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    }

                } else {
                    // With the flag off, the image view is removed from the layout entirely, not
                    // just left blank.
                    mAvailProfileImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sorts rows by their base, preferred or on-call indicator into the two lists, then attaches a
     * vertical list with dividers to the RecyclerView. Rows with any other indicator are skipped
     * by the sort.
     */
    private void populateLists(List<RSMAvailabilityData> list) throws Exception {

        try {
            // New lists on each call, so calling this again does not add the same rows twice.
            preferredList = new ArrayList<>();
            ocList = new ArrayList<>();

            // Each row is checked against "BA", "PR" and "OC" in that order, and equals also
            // matches when the indicator is null.
            for (RSMAvailabilityData data : list) {
                if ("BA".equals(data.getBasePrefOcInd())) {

                    RSMAvailDetailsData detailsData = new RSMAvailDetailsData();
                    detailsData.setRequestNo(data.getRequestNo());
                    detailsData.setEffDate(data.getEffDate());
                    detailsData.setEndDate(data.getEndDate());
                    detailsData.setReasonCd(data.getReasonCd());
                    detailsData.setReqStatusCd(data.getReqStatusCd());
                    detailsData.setPermTempInd(data.getPermTempInd());
                    detailsData.setPrefWklyHrs(data.getPrefWklyHrs());
                    detailsData.setPrefWklyShifts(data.getPrefWklyShifts());
                    detailsData.setBasePrefOcInd(data.getBasePrefOcInd());
                    detailsData.setRotationValue(data.getRotationValue());

                } else if ("PR".equals(data.getBasePrefOcInd())) {

                    preferredList.add(data);

                } else if ("OC".equals(data.getBasePrefOcInd())) {

                    ocList.add(data);

                }
            }

            // Create Adapter on array list and set it on Recycler view
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mAvailDetailsListView.setLayoutManager(layoutManager);
            // Adds a divider decoration on each call, so calling this twice on the same view would
            // stack the dividers.
            mAvailDetailsListView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));

            // The adapter gets the full input list with every indicator, not preferredList or
            // ocList.
            adapter = new RSMAvailabilityDetailsAdapter(this, list);
            mAvailDetailsListView.setAdapter(adapter);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Finishing does not end this method, so the fields are still cleared right after. Clearing
     * the static weeklyRequest keeps a later instance whose intent lacks extras from showing this
     * request.
     */
    @OnClick(R.id.btnAvailBack)
    void onBackClick() {
        finish();
        weeklyRequest = null;
        availList = null;
        adapter = null;
        preferredList = null;
        ocList = null;
        requestStatusMap = null;
    }

    @OnClick(R.id.btnAvailTabClose)
    void onCloseBtnClick() {
    }

    @OnClick(R.id.availCancelBtn)
    void onCancelBtnClick() {
        // Only finishes, so unlike back it leaves the static weeklyRequest and the other fields
        // set.
        finish();
    }

    @OnClick(R.id.availSaveBtn)
    void onSaveBtnClick() {
    }
}
