/*
 * Shows the details of one request or, in associate-details mode, of one open shift, in a header
 * above a tab strip and a pager. onCreate reads its inputs from the intent extras and from
 * TempDataStore and fills the header. It then either builds the tabs at once or, for "DO" and
 * "TO", queries the server and builds the request tabs when the reply arrives. The reply's other
 * requests, conflicts, leave balances and trend data are written to TempDataStore under fixed
 * keys, and the tab badges read their counts from there. For that reason the writes must finish
 * before setupRequestTabs runs. The list tabFragments is shared by the tab strip, the pager
 * adapter and the EventBus handlers, which are registered only between onResume and onPause.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestQueryService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.addrequest.RSMReqCalConflictsFragment;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RSMDisplayError;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.requests.HolidayHoursFragment;
import com.valmeza.android.storemanager.requests.RSMLeaveBalanceFragment;
import com.valmeza.android.storemanager.requests.RSMOthersReqFragment;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsFragment;
import com.valmeza.android.storemanager.requests.RSMTrendRequestFragment;
import com.valmeza.android.storemanager.requests.model.RSMConflictsRequestData;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMOthersReqData;
import com.valmeza.android.storemanager.requests.model.RSMRequestTrendData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMSchOpenShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The activity is its own tab listener, so a tab tap moves the pager. The pager's own listener,
 * added in setupViewPager, selects the matching tab in the other direction.
 */
public class RSMRequestDetailsActivity extends RSMSuperActivity
        implements TabLayout.OnTabSelectedListener {

    private static final String logTag = "$" + RSMRequestDetailsActivity.class.getSimpleName() + "$";

    /**
     * Because this field is static, it is shared by every instance of the activity and can outlive
     * one. onCloseBtnClick clears it, but the back button and onDestroy do not.
     */
    private static RSMWeeklyRequestData requestData;
    @Bind(R.id.tvShiftTime)
    TextView mShitTimeTV;
    @Bind(R.id.req_staff_grp_id_tv)
    TextView mStaffGrpId;
    @Bind(R.id.req_details_img)
    ImageView mProfileImg;
    @Bind(R.id.req_associate_name)
    TextView mAssociateName;
    @Bind(R.id.emp_type_tv)
    TextView mEmpType;
    @Bind(R.id.emp_email_tv)
    TextView mAssociateEmailTV;
    @Bind(R.id.tabs)
    TabLayout mReqCalTablLayout;
    @Bind(R.id.btnReqCalTabClose)
    ImageButton mReqCalCloseBtn;
    @Bind(R.id.reqCalViewPager)
    RSMCustomViewPager mReqCalViewPager;
    @Bind(R.id.requestTypeTV)
    TextView mRequestTypeTV;
    @Bind(R.id.requestDetailsView)
    View mRequestDetailsView;
    /**
     * The request type code from the extras stays empty when there are no extras. It picks the
     * header color in applyRequestTypeStyle and which tab set onCreate builds.
     */
    private String requestType = "";
    /**
     * The ordered tab pages: entry i is tab i and pager page i. Each entry's label becomes the tab
     * title, and TabPagerAdapter casts each entry to BaseFragment to show it.
     */
    private ArrayList<PrintOptions> tabFragments = new ArrayList<>(0);

    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Parsed from loginContextData in onCreate. fetchRequestDetails reads userBasicDetails.userId
     * from it for the manager id.
     */
    private JSONObject loginContextJson;
    /**
     * The open shift from the extras. In associate mode updateHeaderViews reads it without a null
     * check.
     */
    private RSMSchOpenShiftsData openShift;
    private String loginContextData;
    @Bind(R.id.requestLL)
    LinearLayout requestLL;
    @Bind(R.id.detailsLL)
    LinearLayout detailsLL;
    @Bind(R.id.associate_details_time)
    TextView associate_details_time;
    @Bind(R.id.associateDetailsStaffGroup)
    TextView associateDetailsStaffGroup;
    @Bind(R.id.associateLocation)
    TextView associateLocation;
    @Bind(R.id.associate_details_date)
    TextView associate_details_date;
    @Bind(R.id.back_btn)
    ImageButton back_btn;
    /**
     * True when the extras ask for open-shift details instead of a request. It switches the header
     * block, the button visibility and the tab set.
     */
    private boolean associateDetailsMode = false;
    @Bind(R.id.req_leave_of_absence_tv)
    TextView mReqLeaveOfAbsence;
    /**
     * The associates searched in updateHeaderViews for the one whose person id matches
     * requestData.
     */
    private List<RSMSchActiveUsersData> associateList;
    /**
     * Set only when updateHeaderViews finds the matching associate. fetchRequestDetails, which
     * runs after it, takes the requestor employee id from it.
     */
    private RSMSchActiveUsersData selectedAssociate;
    /**
     * storeOtherRequests rebuilds this for each server reply, and collectOtherRequest appends to
     * it, so it has to be created before that call.
     */
    private List<RSMOthersReqData> otherRequests;
    private Map<String, String> employeeTypeMap;
    private Map<String, String> staffGroupMap;
    private String personId = "";
    private boolean editable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout is inflated by hand so the view can be passed through wrapWithZoom before
            // it becomes the content view.
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_request, null, false);
            setContentView(wrapWithZoom(view));
            // This fills every @Bind field. It has to come after setContentView, and every view
            // access below depends on it.
            ButterKnife.bind(this);
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getData(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");

            loginContextData = (String) TempDataStore.getInstance().getData(new com.google.common.reflect.TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // A missing or malformed login context throws here. The catch at the end of onCreate
            // then skips everything below, leaving the header and tabs unset.
            loginContextJson = new JSONObject(loginContextData);

            // On tablets the activity is shown as a window sized to the screen height
            if (getResources().getBoolean(R.bool.isTab)) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                int screenHeight = displayMetrics.heightPixels;
                WindowManager.LayoutParams window_layout_params = getWindow().getAttributes();
                // The window is offset by half the screen height. For example, with heightPixels
                // 1600 the y offset is 800 and the height is 1296 in landscape (0.81 times 1600)
                // or 1200 in portrait (0.75 times 1600).
                window_layout_params.y = screenHeight / 2;
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    window_layout_params.height = (int) (screenHeight * 0.81);

                } else {
                    window_layout_params.height = (int) (screenHeight * 0.75);

                }
                // On tablets, touching outside this shortened window finishes the activity.
                setFinishOnTouchOutside(true);
            }
            Bundle bundle = getIntent().getExtras();
            associateList = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getData(new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
            employeeTypeMap = (Map<String, String>) TempDataStore.getInstance().getData(new TypeToken<Map<String, String>>() {
            }.getType(), "EMPLOYEE_TYPE_MAP");

            // Without extras the defaults stay: an empty type, not associate mode, and whatever
            // requestData an earlier instance left in the static field.
            if (bundle != null) {
                requestData = (RSMWeeklyRequestData) bundle.getSerializable("REQUEST_DETAILS_DATA");
                requestType = bundle.getString("REQUEST_TYPE");
                associateDetailsMode = bundle.getBoolean("isAsociateDetatils");
                openShift = (RSMSchOpenShiftsData) bundle.getSerializable("AssociateDetailsOpenShift");
                personId = bundle.getString("personId");
                editable = bundle.getBoolean("isEditable");
            }
            // In associate mode on a tablet, only the back button is offered. On a phone, both
            // close and back are shown.
            if (associateDetailsMode) {
                if (getResources().getBoolean(R.bool.isTab)) {
                    mReqCalCloseBtn.setVisibility(View.GONE);
                } else {
                    mReqCalCloseBtn.setVisibility(View.VISIBLE);
                }
                back_btn.setVisibility(View.VISIBLE);
                mRequestTypeTV.setVisibility(View.GONE);
            } else {
                mReqCalCloseBtn.setVisibility(View.VISIBLE);
                back_btn.setVisibility(View.GONE);
                mRequestTypeTV.setVisibility(View.VISIBLE);
                applyRequestTypeStyle(requestType);
            }

            // The header is filled before the tabs, because updateHeaderViews sets
            // selectedAssociate, which fetchRequestDetails reads.
            updateHeaderViews();
            // These four types and associate mode build their tabs at once. "DO" and "TO" wait for
            // the server reply, and any other type gets a header but no tabs.
            if ("AD".equals(requestType) || "EW".equals(requestType) || "AV".equals(requestType)
                    || "SW".equals(requestType) || (associateDetailsMode)) {
                setupDetailTabs();
            } else if("DO".equals(requestType) || "TO".equals(requestType)) {
                fetchRequestDetails();
            }

        } catch (Exception e) {
            // Any failure above is logged, and the activity stays open with whatever was set up
            // before the failure.
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sets the localized type name, then the strip color for requestType. "DO" and "TO" share one
     * color, and any code not listed falls back to white.
     */
    private void applyRequestTypeStyle(String requestType) throws Exception {
        mRequestTypeTV.setText(CommonUtils.getLocalizedCodeName(requestType, this));
        switch (requestType) {
            case "AB":
                mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_availability_view));
                break;
            case "DO":
                mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_day_off_view));
                break;
            case "TO":
                mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_day_off_view));
                break;
            case "AV":
                mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_available_shift_view));
                break;
            case "AD":
                mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_advertise_view));
                break;
            case "SW":
                mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_swap_shift_view));
                break;
            case "EW":
                mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_extra_work_view));
                break;
            default:
                mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_white_color));
                break;
        }
    }

    private void setupDetailTabs() throws Exception {
        try {
            // Clearing first keeps a second call from leaving old entries in the list.
            tabFragments.clear();
            if (associateDetailsMode) {
                // Associate mode builds a single details tab. It passes the open shift and
                // personId and always passes false for the date check.
                tabFragments.add(new RSMAdvShiftDetailsFragment().newInstance("Open Shifts Details", requestData, openShift, false, personId, editable));
            } else {
                // The shift can still be assigned when it starts today or later
                boolean isDateValid=false;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date formattedStartDate = sdf.parse(String.valueOf(requestData.getStartDateSkey()));
                // Formatting today and parsing it back drops the time of day, so both dates are at
                // midnight and compareTo compares whole days. A start key equal to today's
                // yyyyMMdd gives 0, which counts as valid; yesterday's key gives a negative
                // result, which does not.
                Date strDate2=sdf.parse(sdf.format(new Date()));
                if(formattedStartDate.compareTo(strDate2) >= 0){
                    isDateValid=true;
                }

                // Both tabs receive the same isDateValid result. The second tab's label is the one
                // updateTabBadge matches to show requestData's response count.
                tabFragments.add(new RSMAdvShiftDetailsFragment().newInstance(getString(R.string.R_1000000000092), requestData, openShift,isDateValid,null, editable));
                tabFragments.add(new RSMAssignAdvertiseShiftFragment().newInstance(getString(R.string.R_1000000000211), requestData,isDateValid));
            }
            mReqCalViewPager.setPagingEnabled(false);
            // The tabs must exist before setupViewPager, because that method selects tab 0 at its
            // end.
            addTabs(tabFragments);
            setupViewPager(tabFragments);
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Runs after the server reply has been stored. The details tab comes first, then the optional
     * holiday tab for "DO", then the conflicts, other-requests, trend and leave-balance tabs,
     * always in this order.
     */
    private void setupRequestTabs() throws Exception {
        tabFragments.clear();
         if ("DO".equals(requestType)) {
            // The holiday fragment is created even when it is not shown. When SHOW_HOLIDAY_HRS is
            // set, the same instance is handed to the details fragment and also added as the next
            // tab.
            HolidayHoursFragment fragment = HolidayHoursFragment.newInstance(getString(R.string.R_1000000001282));
            if (TempDataStore.getInstance().getBoolean("SHOW_HOLIDAY_HRS")) {
                tabFragments.add(new RSMRequestDetailsFragment().newInstance(getString(R.string.R_1000000000092), requestData, 0, fragment));
                tabFragments.add(fragment);
            } else {
                tabFragments.add(new RSMRequestDetailsFragment().newInstance(getString(R.string.R_1000000000092), requestData, 0, null));
            }
        } else if ("TO".equals(requestType)) {
            tabFragments.add(new RSMRequestDetailsFragment().newInstance(getString(R.string.R_1000000000092), requestData, 0, null));
         }
        // The conflicts tab sits at index 1, or at index 2 when the holiday tab comes before it.
        // AVPError relies on this position.
        tabFragments.add(new RSMReqCalConflictsFragment().newInstance(getString(R.string.R_1000000000128)));
        tabFragments.add(new RSMOthersReqFragment().newInstance(getString(R.string.R_1000000000129), requestData));
        tabFragments.add(new RSMTrendRequestFragment().newInstance(getString(R.string.R_1000000000130), requestData));
        tabFragments.add(new RSMLeaveBalanceFragment().newInstance(getString(R.string.R_1000000000131), requestData));
        addTabs(tabFragments);
        setupViewPager(tabFragments);
        // Hides the loader that fetchRequestDetails showed before sending the call.
        hideLoader("");
    }


    @OnClick(R.id.btnReqCalTabClose)
    void onCloseBtnClick() {
        // The static edit flag on RSMRequestDetailsFragment is cleared here and again in
        // onDestroy.
        RSMRequestDetailsFragment.editWindowOpen =false;
        finish();
        openShift = null;
        pagerAdapter = null;
        requestData = null;
        loginContextData = null;
        // After this, tabFragments is null. Code that runs later and reads it, such as the pager
        // listener or AVPError, no longer finds the tab list.
        tabFragments = null;
        selectedAssociate = null;
        loginContextJson = null;
        associateList = null;
        otherRequests = null;
    }

    @OnClick(R.id.back_btn)
    void onBackBtnClick() {
        // This only finishes. onDestroy then resets the edit flag, but requestData stays in its
        // static field.
        finish();
    }


    /**
     * Adds one tab per entry, with a custom view that shows the label and, for some labels, a
     * badge count. The selection listener is added once, after all tabs, so the first tab being
     * auto-selected while the tabs are added does not reach onTabSelected.
     */
    private void addTabs(ArrayList<PrintOptions> tabFragments) throws Exception {
        for (int i = 0; i < tabFragments.size(); i++) {
            TabLayout.Tab tab = mReqCalTablLayout.newTab();
            // The custom tab is inflated without a parent. setCustomView then attaches it to the
            // tab.
            View customTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView title = (TextView) customTab.findViewById(R.id.tv_title);
            TextView count = (TextView) customTab.findViewById(R.id.tv_count);
            TableRow badgeFrame = (TableRow) customTab.findViewById(R.id.badgeCount);
            tab.setCustomView(customTab);
            title.setText(tabFragments.get(i).getLabel());
            // The badge is decided from the tab's label text, so it has to run after the label is
            // known.
            updateTabBadge(tabFragments.get(i).getLabel(), badgeFrame, count);
            mReqCalTablLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mReqCalTablLayout);
        mReqCalTablLayout.addOnTabSelectedListener(this);
    }


    /**
     * Matches the label against three localized strings. The R_1000000000211 tab shows
     * requestData's response count. The R_1000000000128 and R_1000000000129 tabs show the counts
     * that storeConflictCounts and storeOtherRequests put in TempDataStore. Any other label leaves
     * the badge frame as the layout sets it.
     */
    public void updateTabBadge(String label, TableRow badgeCount, TextView count) throws Exception {

        try {
            if (label.equals(getString(R.string.R_1000000000211))) {
                badgeCount.setVisibility(View.VISIBLE);
                count.setText(String.valueOf(requestData.getNumOfResponses()));
            } else if (label.equals(getString(R.string.R_1000000000128))) {
                badgeCount.setVisibility(View.VISIBLE);
                // Reads the value stored just before setupRequestTabs ran. On the associate-mode
                // path no fetch happens, so whatever the store already held is shown.
                count.setText(String.valueOf(TempDataStore.getInstance().getInt("CONFLICT_COUNT")));
            } else if (label.equals(getString(R.string.R_1000000000129))) {
                badgeCount.setVisibility(View.VISIBLE);
                count.setText(String.valueOf(TempDataStore.getInstance().getInt("OTHERS_REQUEST_COUNT")));
            }

        } catch (Exception e) {
        AppLogger.error(logTag, e);
    }
}



    private void setupViewPager(ArrayList<PrintOptions> categoryTabs) throws Exception {
        // The adapter holds the same list as the tabs, so tab i and page i always refer to the
        // same fragment.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), categoryTabs);
        // One page on each side of the current page is kept alive. The others are removed by the
        // state pager adapter, which saves their state.
        mReqCalViewPager.setOffscreenPageLimit(1);
        mReqCalViewPager.setAdapter(pagerAdapter);
        mReqCalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                TabLayout.Tab tab = mReqCalTablLayout.getTabAt(pos);
                // The entry is read only to check it for null. Tab pos and entry pos line up
                // because both were built from tabFragments.
                PrintOptions category = tabFragments.get(pos);
                if (tab != null && category != null) {
                    // Selecting the tab calls onTabSelected, which sets the page the pager already
                    // shows. ViewPager ignores that, so the two listeners do not loop.
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Shows page 0. Both tab builders add at least one tab, so getTabAt(0) is not null here.
        onTabSelected(mReqCalTablLayout.getTabAt(0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tab's index. This is used by TabLayout and called directly from
        // setupViewPager and AVPError.
        mReqCalViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    // Copies a day-off or time-off request of another associate into the other requests list
    public void collectOtherRequest(RSMOthersReqData otherRequest) throws Exception {
        // Requests of the person this request belongs to are skipped. The type check repeats the
        // filter that storeOtherRequests applies before calling here.
        if (requestData.getPersonId() != otherRequest.getPersonId()) {
            if (otherRequest.getRequestType().equals("DO") || otherRequest.getRequestType().equals("TO")){
                // This is a field-by-field copy. A field added to RSMOthersReqData has to be added
                // below too, or it will be missing from the stored list.
                RSMOthersReqData otherRequestCopy = new RSMOthersReqData();
                otherRequestCopy.setPersonId(otherRequest.getPersonId());
                otherRequestCopy.setUnitId(otherRequest.getUnitId());
                otherRequestCopy.setEmployeeName(otherRequest.getEmployeeName());
                otherRequestCopy.setEmployeeHomeDeptId(otherRequest.getEmployeeHomeDeptId());
                otherRequestCopy.setRequestNo(otherRequest.getRequestNo());
                otherRequestCopy.setRequestType(otherRequest.getRequestType());
                otherRequestCopy.setRequestStatus(otherRequest.getRequestStatus());
                otherRequestCopy.setRequestedBy(otherRequest.getRequestedBy());
                otherRequestCopy.setStartDateSkey(otherRequest.getStartDateSkey());
                otherRequestCopy.setEndDateSkey(otherRequest.getEndDateSkey());
                otherRequestCopy.setStartTime(otherRequest.getStartTime());
                otherRequestCopy.setEndTime(otherRequest.getEndTime());
                otherRequestCopy.setDuration(otherRequest.getDuration());
                otherRequestCopy.setNumOfResponses(otherRequest.getNumOfResponses());
                otherRequestCopy.setPermTempInd(otherRequest.getPermTempInd());
                otherRequestCopy.setPublicHoliday(otherRequest.getPublicHoliday());
                otherRequestCopy.setRequestedDateTime(otherRequest.getRequestedDateTime());
                otherRequestCopy.setApprovedDeclinedDateTime(otherRequest.getApprovedDeclinedDateTime());
                otherRequestCopy.setComment(otherRequest.getComment());
                otherRequestCopy.setReason(otherRequest.getReason());
                otherRequestCopy.setApprovedDeclinedBy(otherRequest.getApprovedDeclinedBy());
                otherRequestCopy.setShiftSeqNo(otherRequest.getShiftSeqNo());
                otherRequestCopy.setUnitSkey(otherRequest.getUnitSkey());
                otherRequestCopy.setWeekInd(otherRequest.getWeekInd());
                otherRequestCopy.setIterationType(otherRequest.getIterationType());
                otherRequestCopy.setStaffGrpId(otherRequest.getStaffGrpId());
                otherRequestCopy.setDueDate(otherRequest.getDueDate());
                otherRequestCopy.setGenShiftId(otherRequest.getGenShiftId());
                // otherRequests has to exist already. storeOtherRequests creates it before calling
                // here.
                otherRequests.add(otherRequestCopy);
            }
        }
    }

    /**
     * Fills the header in one of three ways: with the open shift in associate mode, with only
     * date, time and staff group for person id 0, or from the matching entry of associateList,
     * which also sets selectedAssociate and the profile picture.
     */
    private void updateHeaderViews() throws Exception {
        try {
            if (associateDetailsMode) {
                detailsLL.setVisibility(View.VISIBLE);
                requestLL.setVisibility(View.GONE);
                // In this mode openShift has to be set. A null value throws, and the catch at the
                // end logs it, leaving the rest of the header unset.
                associate_details_time.setText(CommonUtils.formatClockTime(openShift.getStartTime(), this) + " - " +
                        CommonUtils.formatClockTime(openShift.getEndTime(), this));
                // The staff group id is turned into a name through staffGroupMap. An id missing
                // from the map gives null, which the TextView shows as empty.
                associateDetailsStaffGroup.setText(staffGroupMap.get(openShift.getStaffGrpId()));
                associateLocation.setText(openShift.getUnitId());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // The date key is written out as a decimal string and parsed as yyyyMMdd, so it
                // has to have eight digits. The result is shown as the short weekday name, a comma
                // and the DateFormats.monthDay pattern.
                Date dateObj = sdf.parse(String.valueOf(openShift.getShiftDateSkey()));
                String dayOfWeek = new SimpleDateFormat("EEE", Locale.getDefault()).format(dateObj);
                String date = new SimpleDateFormat(DateFormats.monthDay, Locale.getDefault()).format(dateObj);
                associate_details_date.setText(dayOfWeek + ", " + date);
            } else {
                detailsLL.setVisibility(View.GONE);
                requestLL.setVisibility(View.VISIBLE);
                if (requestData != null) {
                    // For person id 0 no associate is looked up. The associate name, employee type
                    // and picture keep their layout values.
                    if (requestData.getPersonId() == 0) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Date dateObj = sdf.parse(String.valueOf(requestData.getStartDateSkey()));
                        String date = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).format(dateObj);
                        mShitTimeTV.setText(date + "\n" + CommonUtils.formatTimeRange(requestData.getStartTime(), requestData.getEndTime(), this));
                        if (!UrlSettings.isBlankString(requestData.getStaffGrpId())) {
                            mStaffGrpId.setText(staffGroupMap.get(String.valueOf(requestData.getStaffGrpId())));
                        }
                    } else {
                        // The loop does not stop at the first match. If an id appears twice, the
                        // last match sets selectedAssociate and the header.
                        for (RSMSchActiveUsersData user : associateList) {
                            if (requestData.getPersonId() == user.getPersonId()) {
                                selectedAssociate = user;
                                // For "AD", employee type and staff group are hidden, and the
                                // start date (as "EEE dd") and the time range are shown under the
                                // name.
                                if ("AD".equals(requestData.getRequestType())) {
                                    mEmpType.setVisibility(View.GONE);
                                    mStaffGrpId.setVisibility(View.GONE);
                                    mShitTimeTV.setVisibility(View.VISIBLE);
                                    if (!UrlSettings.isBlankString(user.getDisplayName())) {
                                        mAssociateName.setText(user.getDisplayName());
                                    }

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                    Date dateObj = sdf.parse(String.valueOf(requestData.getStartDateSkey()));
                                    mShitTimeTV.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dateObj) + "\n" + CommonUtils.formatTimeRange(requestData.getStartTime(), requestData.getEndTime(), this));
                                } else if ("DO".equals(requestData.getRequestType()) || "TO".equals(requestData.getRequestType())) {
                                    mShitTimeTV.setVisibility(View.GONE);
                                    mEmpType.setVisibility(View.VISIBLE);
                                    mStaffGrpId.setVisibility(View.VISIBLE);
                                    if (!UrlSettings.isBlankString(user.getDisplayName())) {
                                        mAssociateName.setText(user.getDisplayName());
                                    }
                                    if (!UrlSettings.isBlankString(user.getPrimaryStaffGroupId())) {
                                        mStaffGrpId.setText(staffGroupMap.get(String.valueOf(user.getPrimaryStaffGroupId())));
                                    }
                                    mEmpType.setText(employeeTypeMap.get(user.getEmpType()));
                                    // The leave-of-absence label is shown only when the request's
                                    // employee status is exactly "L".
                                    if ("L".equals(requestData.getEmpStatus())) {
                                        mReqLeaveOfAbsence.setVisibility(View.VISIBLE);
                                    } else {
                                        mReqLeaveOfAbsence.setVisibility(View.GONE);
                                    }

                                } else {
                                    mShitTimeTV.setVisibility(View.VISIBLE);
                                    mEmpType.setVisibility(View.GONE);
                                    mStaffGrpId.setVisibility(View.GONE);
                                    if (!UrlSettings.isBlankString(user.getDisplayName())) {
                                        mAssociateName.setText(user.getDisplayName());
                                    }
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                    Date dateObj = sdf.parse(String.valueOf(requestData.getStartDateSkey()));
                                    mShitTimeTV.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dateObj) + "\n" + CommonUtils.formatTimeRange(requestData.getStartTime(), requestData.getEndTime(), this));

                                }
                                // Profile pictures appear only when the global SHOW_PROFILE_ICON
                                // flag is on. Otherwise the image view is hidden.
                                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                                    if (!UrlSettings.isBlankString(user.getProfileImageURL())) {
                                        com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this),
                                                user.getProfileImageURL().replaceFirst("\\/", ""));
                                        Glide.with(this).load(glideUrl).asBitmap().centerCrop()
                                                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mProfileImg) {
                                                    @Override
                                                    protected void setResource(Bitmap resource) {
                                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                                        circularBitmapDrawable.setCircular(true);
                                                        mProfileImg.setImageDrawable(circularBitmapDrawable);
                                                    }
                                                });
                                    } else if ("F".equals(user.getGenderCd())) {
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                                        } else {
                                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                                        }
                                    } else if ("M".equals(user.getGenderCd())) {
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                        } else {
                                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                        }
                                    } else {
                                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                        } else {
                                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                                        }
                                    }
                                } else {
                                    mProfileImg.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // With no requestData, the profile image is hidden and the other header fields
                    // keep their layout values.
                    mProfileImg.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends one query for the request's context. On a usable reply it stores the parts in
     * TempDataStore and then builds the request tabs. The loader shown first is hidden by
     * setupRequestTabs, in onFailure, in the outer catch, or when handleResponse returns true.
     */
    private void fetchRequestDetails() throws Exception {
        try {
            showLoader();
            RequestQueryService requestQueryApi;
            RSMFetchAssociateRequestDetailsPostData postData = new RSMFetchAssociateRequestDetailsPostData();
            // The unit id comes from a static field of RSMRequestCalendarFragment, not from
            // requestData.
            postData.setUnitId(RSMRequestCalendarFragment.homeUnitId);
            List<String> requestTypeCategories = new ArrayList<>();
            if ("DO".equals(requestData.getRequestType())) {
                postData.setEffDate(requestData.getStartDateSkey());
                postData.setEndDate(requestData.getEndDateSkey());
                // For "DO", both time bounds are sent as -1. For "TO", the request's own start and
                // end times are sent.
                postData.setStartTime(-1);
                postData.setEndTime(-1);
                requestTypeCategories.add("DO");
            } else if ("TO".equals(requestData.getRequestType())) {
                postData.setEffDate(requestData.getStartDateSkey());
                postData.setEndDate(requestData.getEndDateSkey());
                int startTime = requestData.getStartTime();
                int endTime = requestData.getEndTime();
                postData.setStartTime(startTime);
                postData.setEndTime(endTime);
                requestTypeCategories.add("TO");
            }
            // Every fetch flag is turned on, so a single reply carries the other requests,
            // conflicts, special days, balances and trends that are stored below.
            postData.setFetchOtherRequests(true);
            postData.setFetchConflicts(true);
            postData.setFetchDuration(true);
            postData.setFetchSpecialDays(true);
            postData.setFetchAllBalances(true);
            postData.setFetchAllReasonCodes(true);
            postData.setFetchEligibleReasonCodes(true);
            postData.setPersonId(requestData.getPersonId());
            postData.setReasonCd(requestData.getReason());
            // selectedAssociate is set only when updateHeaderViews found the person. Otherwise the
            // requestor employee id is left unset.
            if (selectedAssociate != null) {
                postData.setRequestorEmpId(selectedAssociate.getEmployeeId());
            }
            // This throws if the login context has no userBasicDetails.userId. The outer catch
            // then hides the loader, and no call is sent.
            postData.setManagerUserId(loginContextJson.getJSONObject("userBasicDetails").getString("userId"));
            postData.setRequestTypeCategories(requestTypeCategories);
            postData.setFetchRequestsTrends(true);
            postData.setRequestNo(requestData.getRequestNo());
            postData.setRequestsLookupFilter((RSMFetchRequestCalendarFilterPostData) TempDataStore.getInstance().getData(new com.google.common.reflect.TypeToken<RSMFetchRequestCalendarFilterPostData>() {
            }.getType(), "REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY"));

            requestQueryApi = RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(this), RSMRequestDetailsActivity.this);

            retrofit2.Call<RSMRequestCalendarData> call;
            call = requestQueryApi.getRequestCalendarContext(postData);

            // Retrofit runs the call in the background and on Android delivers both callbacks on
            // the main thread, so the tab setup inside them can touch views.
            call.enqueue(new retrofit2.Callback<RSMRequestCalendarData>() {
                @Override
                public void onResponse(retrofit2.Call<RSMRequestCalendarData> call, retrofit2.Response<RSMRequestCalendarData> response) {
                    // When handleResponse returns true, only the loader is hidden. When it returns
                    // false, a non-null body is processed.
                    if (!RemoteApi.handleResponse(RSMRequestDetailsActivity.this, response, new boolean[]{false})) {
                        if (response.body() != null) {
                            RSMRequestCalendarData resData = response.body();

                            // Each store step has its own catch, so one bad part of the reply does
                            // not stop the other parts or the tab setup.
                            try {
                                storeOtherRequests(resData);
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                            try {
                                storeConflictCounts(resData);
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                            try {
                                storeLeaveBalances(resData);
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                            // The trend data is stored as it comes, even when it is null.
                            TempDataStore.getInstance().putData(new com.google.common.reflect.TypeToken<RSMRequestTrendData>() {
                            }.getType(), "REQUEST_TREND_DATA", resData.getRequestTrendData());
                            try {
                                // This runs last because addTabs reads the counts that were just
                                // stored.
                                setupRequestTabs();
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    } else {
                        hideLoader("");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<RSMRequestCalendarData> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    hideLoader("");
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    private void storeOtherRequests(RSMRequestCalendarData resData) throws Exception {
        // The count is reset first, so a previous reply's count does not survive if the loop below
        // throws.
        TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", 0);
        List<RSMOthersReqData> allOtherRequests = resData.getOtherRequests();
        // A fresh list is created per reply, and collectOtherRequest appends to it.
        otherRequests = new ArrayList<>();
        if (!UrlSettings.isEmptyList(allOtherRequests)) {
            for (int i = 0; i < allOtherRequests.size(); i++) {
                if (allOtherRequests.get(i).getRequestType().equals("DO") || allOtherRequests.get(i).getRequestType().equals("TO")) {
                    collectOtherRequest(allOtherRequests.get(i));
                }
            }
        }
        // For example, a reply with three "DO" requests, one of them for this request's own
        // person, plus one request of another type, stores a count of 2.
        TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", otherRequests.size());
        TempDataStore.getInstance().putData(new com.google.common.reflect.TypeToken<List<RSMOthersReqData>>() {
        }.getType(), "OTHER_REQUEST_DATA", otherRequests);
    }

    // Stores each conflict list and the total count shown on the conflicts tab
    private void storeConflictCounts(RSMRequestCalendarData resData) throws Exception {
        // The count is reset first, so a throw part-way through leaves 0 instead of a previous
        // request's total.
        TempDataStore.getInstance().putInt("CONFLICT_COUNT", 0);
        int count = 0;
        // Each non-empty list is stored and adds its size to the count. An empty list removes the
        // old entry instead. For example, 2 shift conflicts, no special days and 1 AVP conflict
        // give a count of 3.
        if (!CommonUtils.isCollectionEmpty(resData.getShiftConflicts())) {
            count = count + resData.getShiftConflicts().size();
            TempDataStore.getInstance().putData(new com.google.common.reflect.TypeToken<List<RSMConflictsRequestData>>() {
            }.getType(), "SHIFT_CONFLICT_DATA", resData.getShiftConflicts());
        } else {
            TempDataStore.getInstance().removeData("SHIFT_CONFLICT_DATA");
        }
        if (!CommonUtils.isCollectionEmpty(resData.getSpecialDays())) {
            count = count + resData.getSpecialDays().size();
            TempDataStore.getInstance().putData(new com.google.common.reflect.TypeToken<List<RSMReqCalStoreData>>() {
            }.getType(), "EVENT_CONFLICT_DATA", resData.getSpecialDays());
        } else {
            TempDataStore.getInstance().removeData("EVENT_CONFLICT_DATA");
        }
        if (!CommonUtils.isCollectionEmpty(resData.getAvpConflicts())) {
            count = count + resData.getAvpConflicts().size();
            TempDataStore.getInstance().putData(new com.google.common.reflect.TypeToken<List<Map<String, String>>>() {
            }.getType(), "AVP_CONFLICT_DATA", resData.getAvpConflicts());
        } else {
            TempDataStore.getInstance().removeData("AVP_CONFLICT_DATA");
        }
        TempDataStore.getInstance().putInt("CONFLICT_COUNT", count);
    }

    private void storeLeaveBalances(RSMRequestCalendarData resData) throws Exception {
        // Stores the balances, or removes the old entry when the reply has none, so the
        // leave-balance tab does not find balances from a previous request.
        if (!CommonUtils.isCollectionEmpty(resData.getEmployeeAccrualBalanceBO())) {
            TempDataStore.getInstance().putData(new com.google.common.reflect.TypeToken<List<RSMLeaveBalanceData>>() {
            }.getType(), "LEAVE_BALANCE_LIST", resData.getEmployeeAccrualBalanceBO());
        } else {
            TempDataStore.getInstance().removeData("LEAVE_BALANCE_LIST");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This resets the static edit flag on every destroy, including after the back button,
        // which does not reset it itself.
        RSMRequestDetailsFragment.editWindowOpen =false;
    }
    /**
     * Serves pages straight from the shared tab list. Every entry must also be a BaseFragment for
     * getItem to work.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<PrintOptions> tabs;

        @Override
        public Fragment getItem(int pos) {
            return getTabFragment(pos);
        }

        public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> catTabs) {
            super(fm);
            tabs = catTabs;
        }

        public BaseFragment getTabFragment(int pos) {
            PrintOptions category = tabs.get(pos);
            // The cast throws ClassCastException for an entry that is not a BaseFragment.
            return (BaseFragment) category;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PrintOptions category = tabs.get(position);
            if (category != null) {
                return category.getLabel();
            }
            // The base class returns null, so a null entry gets no title.
            return super.getPageTitle(position);
        }
    }

    /**
     * Runs on the main thread. Switches to the conflicts tab and outlines the AVP conflicts list in
     * red, so it expects the conflicts fragment at index 1, or 2 after the holiday tab, with its
     * view already created. Any failure is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AVPError(RSMDisplayError error){
        try {
            // In associate mode the list has a single entry, so get(1) throws here and the tab
            // does not change.
            int conflictsPos = tabFragments.get(1) instanceof HolidayHoursFragment ? 2 : 1;
            // Switching to the tab first brings the conflicts page into view before its list is
            // outlined.
            onTabSelected(mReqCalTablLayout.getTabAt(conflictsPos));
            RSMReqCalConflictsFragment requestCalendarFragment = (RSMReqCalConflictsFragment) tabFragments.get(conflictsPos);
                requestCalendarFragment.avpconflicts_list.setBackground(getResources().getDrawable(R.drawable.border_red));
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for AVPError and updateBadgeCount only while the activity is in the
        // foreground. The isRegistered check avoids the error EventBus raises on a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters, so events posted while the activity is paused are not delivered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void updateBadgeCount(BadgeEvent badgeEvent) throws Exception {
        try {
            // getTabAt returns null for a position outside the tab range, and that event is
            // skipped.
            TabLayout.Tab tab = mReqCalTablLayout.getTabAt(badgeEvent.getPosition());
            if (tab != null) {
                TextView count = (TextView) tab.getCustomView().findViewById(R.id.tv_count);
                count.setText(String.valueOf(badgeEvent.getCount()));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


}
