/*
 * Shows one time-off or day-off request on a phone screen, with an associate header and three
 * tabs: details, conflicts and other requests. onCreate reads the request from the intent into the
 * static requestData, resets the shared TempDataStore keys, fills the header and then calls
 * fetchRequestDetails. The server response is split into TempDataStore entries for reason codes,
 * other requests, conflicts, leave balances and trends. Only after that does setupTabs build the
 * tabs, so the badge counts it reads from the store are current. While the activity is resumed,
 * EventBus events rebuild the badges or jump to the conflicts tab.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requestcalendar.model.ChangeReasonListner;
import com.valmeza.android.storemanager.requestcalendar.model.EditButtonClickListner;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvpConflictsData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMDisplayError;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReasonData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestType;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.requests.model.RSMConflictsRequestData;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMOthersReqData;
import com.valmeza.android.storemanager.requests.model.RSMRequestTrendData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own tab listener. addTabs registers it on the TabLayout, and onTabSelected
 * both moves the ViewPager and decides whether the edit icon shows.
 */
public class RSMRequestDetailsTabActivityPhone extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

    private static final String TAG = "$" + RSMRequestDetailsTabActivityPhone.class.getSimpleName() + "$";
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    ViewPager mSchViewPager;
    @Bind(R.id.btn_edit)
    TextView btn_edit;
    @Bind(R.id.btn_save)
    TextView btn_save;
    @Bind(R.id.ib_edit_button)
    ImageButton ib_edit_button;
    @Bind(R.id.img_associate)
    ImageView img_associate;
    @Bind(R.id.tv_associate_name)
    TextView tv_associate_name;
    @Bind(R.id.tv_title_request)
    TextView tv_title_request;
    @Bind(R.id.tv_reason_name)
    TextView tv_reason_name;
    @Bind(R.id.llRequestReason)
    LinearLayout llRequestReason;
    @Bind(R.id.reasonIV)
    ImageView accrualBalanceIv;
    /**
     * Extra key read in onActivityResult for the updated request that a child screen returns.
     */
    public static String requestDataKey = "RequestData";
    private RSMSchActiveUsersData associate;
    /**
     * This field is static, so the request is shared across instances and outlives this screen.
     * When the launching intent has no extras, onCreate keeps whatever value was stored last.
     */
    public static RSMWeeklyRequestData requestData;
    private ChangeReasonListner changeReasonListener;
    private EditButtonClickListner editButtonListener;
    /**
     * Static, refilled from each server response, and read by populateReasonList to decide whether
     * the reason row shows.
     */
    public static List<RSMRequestType> allReasonCodes;
    /**
     * Holds codes only, while rwsLeaveReasonCodes carries both code and description;
     * populateReasonList combines the two.
     */
    private List<String> rtaLeaveReasonCodes;
    private List<RSMRequestType> rwsLeaveReasonCodes;
    private List<String> reasonDescriptions;
    private ArrayList<RSMReasonData> reasonDataList;
    /**
     * Maps each RWS reason code to its description and is rebuilt on every populateReasonList
     * call.
     */
    private HashMap<String, String> reasonDescriptionMap;
    /**
     * Tab pages in display order: index 0 is details, 1 is conflicts and 2 is other requests.
     * onSavepressed and AVPError depend on that order, and the pager adapter holds this same list.
     */
    public ArrayList<PrintOptions> fragments;
    private JSONObject loginJson;
    /**
     * True while the details page is in edit mode; together with the selected tab it decides
     * whether the edit icon is visible.
     */
    private boolean editMode = false;
    private List<RSMOthersReqData> otherRequests;
    /**
     * Null until a response is stored, and passed as it is to the leave balance screen.
     */
    private List<RSMLeaveBalanceData> leaveBalanceList;

    /**
     * All of the setup runs in one try. Any failure, such as a missing store entry, no associate
     * for the person id or a JSON parse error, is only logged and stops the rest of the setup,
     * including the fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The layout is inflated without a parent and wrapped by wrapWithZoom before it is set
            // as content. ButterKnife.bind must come after setContentView so the ids can be found.
            View convertView = mInflater.inflate(R.layout.request_details_tab_phone, null, false);
            setContentView(wrapWithZoom(convertView));
            ButterKnife.bind(this);

            // The reason row starts hidden; only populateReasonList shows it, when the request's
            // reason is found among all reason codes.
            llRequestReason.setVisibility(View.GONE);
            reasonDataList = new ArrayList<RSMReasonData>();
            reasonDescriptions = new ArrayList<String>();
            reasonDescriptionMap = new HashMap<String, String>();

            Bundle bundle = getIntent().getExtras();
            // Clears data left by an earlier request before the counts are reset to 0, so the tabs
            // never show badges from another request.
            clearTempData();
            otherRequests = new ArrayList<RSMOthersReqData>();
            // The loader stays up until a fetch callback or populateReasonList calls hideLoader.
            showLoader();
            TempDataStore.getInstance().putInt("CONFLICT_COUNT", 0);
            TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", 0);
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // Map of Y/N flags keyed by function name; only the ALLOW_READ_ACCRUAL entry is used
            // here.
            Map<String, String> contextFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(type, "CONTEXT_AUTHORIZATION_FN_MAP");
            fragments = new ArrayList<>(0);
            String loginContextStr = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            loginJson = new JSONObject(loginContextStr);
            if (bundle != null) {
                requestData = (RSMWeeklyRequestData) bundle.getSerializable("REQUEST_DETAILS_DATA");
                requestData.setReasonCode(requestData.getReason());
            }

            // The accrual balance icon shows only when the flag is exactly "Y". Any other value,
            // or a missing entry, hides it.
            if ("Y".equals(contextFnMap.get(getString(R.string.ALLOW_READ_ACCRUAL)))) {
                accrualBalanceIv.setVisibility(View.VISIBLE);
            } else {
                accrualBalanceIv.setVisibility(View.GONE);
            }

            // Any type other than "DO" is treated as "TO", both for the title and for the stored
            // REQUEST_TYPE.
            if ("DO".equals(requestData.getRequestType())) {
                tv_title_request.setText(getResources().getString(R.string.R_1000000000052) + " " + getResources().getString(R.string.R_1000000000092));
                TempDataStore.getInstance().putString("REQUEST_TYPE", "DO");
            } else {
                tv_title_request.setText(getResources().getString(R.string.R_1000000000050) + " " + getResources().getString(R.string.R_1000000000092));
                TempDataStore.getInstance().putString("REQUEST_TYPE", "TO");
            }

            Type emptype = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType();
            Map<Integer, RSMSchActiveUsersData> asscMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(emptype, "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            // The associate comes from the reporting-hierarchy map keyed by person id. A missing
            // entry leaves associate null, so its next use throws and lands in the catch below.
            associate = asscMap.get(requestData.getPersonId());

            if (requestData.isEditAllowedToCurrentUser()) {
                ib_edit_button.setVisibility(View.VISIBLE);
            } else {
                ib_edit_button.setVisibility(View.GONE);
            }

            // Profile pictures show only when SHOW_PROFILE_ICON is set. With a URL, Glide loads
            // the image center-cropped and the target wraps the bitmap in a circular drawable.
            // Without a URL, a default picture is picked by gender code: female for "F" and male
            // for anything else.
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                if (!UrlSettings.isBlankString(associate.getProfileImageURL())) {
                    // replaceFirst drops the first slash in the path, so "/img/a.png" becomes
                    // "img/a.png" before it is joined to the server URL.
                    com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this), associate.getProfileImageURL().replaceFirst("\\/", ""));
                    Glide.with(this).load(glideUrl).asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(img_associate) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            img_associate.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else {
                    if ("F".equals(associate.getGenderCd())) {
                        img_associate.setImageResource(R.drawable.rsm_default_profile_pic_female);
                    } else if ("M".equals(associate.getGenderCd())) {
                        img_associate.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    } else {
                        img_associate.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    }
                }
            } else {
                RSMRequestDetailsTabActivityPhone.this.img_associate.setVisibility(View.GONE);
            }

            // A blank display name leaves the name view with its layout text.
            if (!UrlSettings.isBlankString(associate.getDisplayName())) {
                tv_associate_name.setText(associate.getDisplayName());
            }
            // Called last because it reads requestData, associate and loginJson, which are all set
            // above.
            fetchRequestDetails();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Removes every conflict and other-request key this screen writes, including both counts;
     * onCreate puts the counts back as 0 right after.
     */
    public void clearTempData() {
        TempDataStore.getInstance().remove("SHIFT_CONFLICT_DATA");
        TempDataStore.getInstance().remove("EVENT_CONFLICT_DATA");
        TempDataStore.getInstance().remove("OTHER_REQUEST_DATA");
        TempDataStore.getInstance().remove("CONFLICT_COUNT");
        TempDataStore.getInstance().remove("OTHERS_REQUEST_COUNT");
        TempDataStore.getInstance().remove("AVP_CONFLICT_DATA");
    }

    /**
     * Registration here and unregistration in onPause mean BadgeEvent and RSMDisplayError arrive
     * only while the screen is in the foreground. The isRegistered check avoids the EventBus error
     * raised when a subscriber is registered twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds all tabs from fragments so that each badge rereads its count from TempDataStore;
     * the event's own values are not used. No thread mode is given, so it runs on the posting
     * thread.
     */
    @Subscribe
    public void updateBadgeCount(BadgeEvent event) throws Exception {
        try {
            mSchTabLayout.removeAllTabs();
            addTabs(fragments);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Delivered on the main thread. Shows the error in a failure banner, moves the indicator and
     * pager from the details tab to the conflicts tab at index 1, then outlines that page's AVP
     * conflicts list in red. If the tabs are not built yet, the lookups fail and the error is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AVPError(RSMDisplayError displayError) {
        try {
            showSnackbar(displayError.getErrorMsg(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
            onTabUnselected(mSchTabLayout.getTabAt(0));
            onTabSelected(mSchTabLayout.getTabAt(1));
            ((RSMConflictsFragmentPhone) fragments.get(1)).avpconflicts_list.setBackground(getResources().getDrawable(R.drawable.border_red));
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Clears and refills fragments in the fixed order details, conflicts, other requests, then
     * builds the tabs and the pager. The details page also becomes the edit and change-reason
     * listener, so onEditpressed and onActivityResult reach it only after this runs.
     */
    private void setupTabs() throws Exception {
        fragments.clear();
        RSMRequestDetailsFragmentPhone RSMRequestDetailsFragmentPhone = new RSMRequestDetailsFragmentPhone().newInstance(getString(R.string.R_1000000000092), requestData, associate);
        this.editButtonListener = RSMRequestDetailsFragmentPhone;
        this.changeReasonListener = RSMRequestDetailsFragmentPhone;
        fragments.add(RSMRequestDetailsFragmentPhone);
        fragments.add(new RSMConflictsFragmentPhone().newInstance(getString(R.string.R_1000000000128), requestData));
        fragments.add(new RSMOthersReqFragmentPhone().newInstance(getString(R.string.R_1000000000129), requestData));
        addTabs(fragments);
        setupViewPager(fragments);
    }

    /**
     * Each tab gets a freshly inflated custom view with a title, a badge and an indicator, at
     * least 100 dp wide. The label is set both on the view and as the tab text, because
     * onTabSelected compares the tab text with the details label.
     */
    private void addTabs(ArrayList<PrintOptions> fragments) throws Exception {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = mSchTabLayout.newTab();
            View tabCustomCackground = LayoutInflater.from(this).inflate(R.layout.custom_tab_phone, null);
            TextView tv_title = (TextView) tabCustomCackground.findViewById(R.id.tv_title);
            tv_title.setTypeface(Typeface.DEFAULT);
            TextView tv_count = tabCustomCackground.findViewById(R.id.tv_count);
            TableRow badgeCount = (TableRow) tabCustomCackground.findViewById(R.id.badgeCount);
            tabCustomCackground.setMinimumWidth(CommonUtils.dpToPx(100));
            tabCustomCackground.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tab.setCustomView(tabCustomCackground);
            tv_title.setText(fragments.get(i).getLabel());
            tab.setText(fragments.get(i).getLabel());
            updateTabBadge(fragments.get(i).getLabel(), badgeCount, tv_count);
            mSchTabLayout.addTab(tab);
        }
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * The badge text is cleared first and then filled by label. The conflicts label shows
     * CONFLICT_COUNT and the other-requests label shows OTHERS_REQUEST_COUNT, and both make the
     * row visible. Any other label, including details, keeps the layout's visibility with empty
     * text. For example, two shift conflicts and one special day give the conflicts tab a badge of
     * 3.
     */
    private void updateTabBadge(String title, TableRow layout, TextView badgeCount) throws Exception {
        try {
            badgeCount.setText("");
            if (!title.equals(getString(R.string.R_1000000000211))) {
                if (title.equals(getString(R.string.R_1000000000128))) {
                    layout.setVisibility(View.VISIBLE);
                    badgeCount.setText(String.valueOf(TempDataStore.getInstance().getInt("CONFLICT_COUNT")));
                } else if (title.equals(getString(R.string.R_1000000000129))) {
                    layout.setVisibility(View.VISIBLE);
                    badgeCount.setText(String.valueOf(TempDataStore.getInstance().getInt("OTHERS_REQUEST_COUNT")));
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * An offscreen limit of 6 is above the three pages, so every page stays created while swiping.
     * The page change listener does nothing, so nothing here moves the tab selection when a page
     * is swiped. The last call marks the first tab and applies the edit icon rule to it.
     */
    private void setupViewPager(ArrayList<PrintOptions> fragments) throws Exception {
        RSMRequestDetailsTabActivityPhone.TabPagerAdapter adapter = new RSMRequestDetailsTabActivityPhone.TabPagerAdapter(getSupportFragmentManager(), fragments);
        mSchViewPager.setOffscreenPageLimit(6);
        mSchViewPager.setAdapter(adapter);
        mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        onTabSelected(mSchTabLayout.getTabAt(0));
    }

    /**
     * Shows the selected tab's indicator and moves the pager to its position. The edit icon shows
     * only when the user may edit, the tab text equals the details label and edit mode is off;
     * every other case hides it. getText is set on every tab by addTabs.
     */
    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            customView.findViewById(R.id.tabIndicatorView).setVisibility(View.VISIBLE);
        }
        mSchViewPager.setCurrentItem(tab.getPosition());
        if (requestData.isEditAllowedToCurrentUser()) {
            if (!tab.getText().equals(getString(R.string.R_1000000000092))) {
                ib_edit_button.setVisibility(View.GONE);
            } else if (!editMode) {
                ib_edit_button.setVisibility(View.VISIBLE);
            } else {
                ib_edit_button.setVisibility(View.GONE);
            }
        } else {
            ib_edit_button.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE hides the indicator but keeps its space, so the tab does not
     * change size.
     */
    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            customView.findViewById(R.id.tabIndicatorView).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Closes the screen with finish, both for the system back action and for the back arrow.
     */
    @Override
    @OnClick(R.id.ib_back_arrow)
    public void onBackPressed() {
        finish();
    }

    /**
     * Toggles editMode. Leaving edit mode restores the edit drawable and shows the icon; entering
     * it hides the icon. The new mode is passed to the details page, which is known only after
     * setupTabs, so a press before the response arrives changes the flag alone.
     */
    @OnClick({R.id.btn_edit, R.id.ib_edit_button})
    public void onEditpressed() {
        try {
            if (editMode) {
                editMode = false;
                ib_edit_button.setImageDrawable(RSMRequestDetailsTabActivityPhone.this.getResources().getDrawable(R.drawable.rsm_edit_white));
                ib_edit_button.setVisibility(View.VISIBLE);

            } else {
                editMode = true;
                ib_edit_button.setVisibility(View.GONE);
            }
                if (editButtonListener != null) {
                    editButtonListener.SetFieldsEdiatable(editMode);
                }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Relies on the details page being at index 0. Before setupTabs fills the list, the lookup
     * fails and is only logged.
     */
    @OnClick({R.id.btn_save})
    public void onSavepressed() {
        try {
            ((RSMRequestDetailsFragmentPhone) fragments.get(0)).saveRequest();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Opens the leave balance screen with the current request and the stored balance list, which
     * is null until a response is stored.
     */
    @OnClick({R.id.llRequestReason})
    public void onLayoutPressed() {
        try {
            Intent intent = new Intent(this, RSMLeaveBalanceActivityPhone.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("LEAVE_BAlANCE_DATA", (Serializable) leaveBalanceList);
            bundle.putSerializable("REQUEST_DETAILS_DATA", requestData);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
    /**
     * Does the same as onLayoutPressed, for taps on the accrual icon.
     */
    @OnClick({R.id.reasonIV})
    public void onAccrualBalanceClicked() {
        try {
            Intent intent = new Intent(this, RSMLeaveBalanceActivityPhone.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("LEAVE_BAlANCE_DATA", (Serializable) leaveBalanceList);
            bundle.putSerializable("REQUEST_DETAILS_DATA", requestData);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Only request code 123 with result code 101 is handled. The returned request replaces the
     * static requestData, and the details page is told its balance and reason. A null extras
     * bundle throws and is logged, and a null request leaves requestData null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                if (resultCode == 101) {
                    try {
                        requestData = (RSMWeeklyRequestData) data.getExtras().getSerializable(requestDataKey);
                        if (requestData != null) {
                            requestData.setReason(requestData.getReason());
                            requestData.setReasonCode(requestData.getReasonCode());
                            changeReasonListener.onChangeReason(requestData.getBalance(), requestData.getReason());
                        }
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }
                break;
        }
    }

    /**
     * Builds one post body asking for other people's requests, conflicts, duration, special days,
     * balances, reason codes and trends, then sends it asynchronously. The unit and manager ids
     * come from userBasicDetails in the login context. The loader is hidden after a response, on
     * failure and on a thrown exception.
     */
    private void fetchRequestDetails() throws Exception {
        try {
            RSMFetchAssociateRequestDetailsPostData dataObj = new RSMFetchAssociateRequestDetailsPostData();
            dataObj.setUnitId(loginJson.getJSONObject("userBasicDetails").getString("unitId"));
            List<String> requestTypeCategories = (List<String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<String>>() {
            }.getType(), "CATEGORY_ID_LIST");
            // Day-off requests send -1 for both times and time-off requests send their own times.
            // Any other type sends neither the dates nor the times.
            if ("DO".equals(requestData.getRequestType())) {
                dataObj.setEffDate(requestData.getStartDateSkey());
                dataObj.setEndDate(requestData.getEndDateSkey());
                dataObj.setStartTime(-1);
                dataObj.setEndTime(-1);
            } else if ("TO".equals(requestData.getRequestType())) {
                dataObj.setEffDate(requestData.getStartDateSkey());
                dataObj.setEndDate(requestData.getEndDateSkey());
                int startTime = requestData.getStartTime();
                int endTime = requestData.getEndTime();
                dataObj.setStartTime(startTime);
                dataObj.setEndTime(endTime);
            }
            dataObj.setFetchOtherRequests(true);
            dataObj.setFetchConflicts(true);
            dataObj.setFetchDuration(true);
            dataObj.setFetchSpecialDays(true);
            dataObj.setFetchAllBalances(true);
            dataObj.setFetchAllReasonCodes(true);
            dataObj.setFetchEligibleReasonCodes(true);
            dataObj.setReasonCd(requestData.getReason());
            dataObj.setPersonId(requestData.getPersonId());
            dataObj.setRequestorEmpId(associate.getEmployeeId());
            dataObj.setManagerUserId(loginJson.getJSONObject("userBasicDetails").getString("userId"));
            dataObj.setRequestTypeCategories(requestTypeCategories);
            dataObj.setFetchRequestsTrends(true);
            dataObj.setFetchAllBalances(true);
            dataObj.setRequestNo(requestData.getRequestNo());
            RSMFetchRequestCalendarFilterPostData requestsFilterData = (RSMFetchRequestCalendarFilterPostData) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<RSMFetchRequestCalendarFilterPostData>() {
            }.getType(), "REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY");
            dataObj.setRequestsLookupFilter(requestsFilterData);
            Call<RSMRequestCalendarData> request = RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(this), this).getRequestCalendarContext(dataObj);
            request.enqueue(new Callback<RSMRequestCalendarData>() {
                // Data is processed only when handleResponse returns false and a body is present.
                // Each step sits in its own try, so a failure in one still lets the later steps
                // and the tabs run. Conflicts and other requests are stored before setupTabs so
                // the badges read current counts.
                @Override
                public void onResponse(Call<RSMRequestCalendarData> call, Response<RSMRequestCalendarData> response) {
                    RSMRequestCalendarData calendarData;
                    if (!RemoteApi.handleResponse(RSMRequestDetailsTabActivityPhone.this, response, false)) {
                        if (response.body() != null) {
                            calendarData = response.body();
                            allReasonCodes = calendarData.getAllReasonCodes();
                            // Groups reason codes by category, then by code to description. A
                            // second code in the same category joins the existing inner map, and a
                            // repeated code overwrites its description. For example, codes A and B
                            // in category DO give {DO={A=..., B=...}}.
                            Map<String, Map<String, String>> allReasonCodeMap = new HashMap<String, Map<String, String>>();
                            if (!CommonUtils.isCollectionEmpty(calendarData.getAllReasonCodes())) {
                                for (int i = 0; i < calendarData.getAllReasonCodes().size(); i++) {
                                    if (allReasonCodeMap.containsKey(calendarData.getAllReasonCodes().get(i).getRequestTypeCategory())) {
                                        allReasonCodeMap.get(calendarData.getAllReasonCodes().get(i).getRequestTypeCategory()).put(calendarData.getAllReasonCodes().get(i).getRequestTypeCode(), calendarData.getAllReasonCodes().get(i).getRequestTypeDescription());
                                    } else {
                                        Map<String, String> reasonCodes = new HashMap<String, String>();
                                        reasonCodes.put(calendarData.getAllReasonCodes().get(i).getRequestTypeCode(), calendarData.getAllReasonCodes().get(i).getRequestTypeDescription());
                                        allReasonCodeMap.put(calendarData.getAllReasonCodes().get(i).getRequestTypeCategory(), reasonCodes);
                                    }
                                }
                            }
                            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<HashMap<String, Map<String, String>>>() {
                            }.getType(), "ALL_REASON_CODE_MAP", allReasonCodeMap);
                            try {
                                collectOtherRequests(calendarData);
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }

                            try {
                                storeConflicts(calendarData);
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }
                            try {
                                storeLeaveBalances(calendarData);
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }
                            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<RSMRequestTrendData>() {
                            }.getType(), "REQUEST_TREND_DATA", calendarData.getRequestTrendData());
                            try {
                                setupTabs();
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }
                            // Posting a BadgeEvent once the tabs exist makes any subscriber, this
                            // activity included, rebuild its badges.
                            if (EventBus.getDefault().hasSubscriberForEvent(BadgeEvent.class)) {
                                EventBus.getDefault().post(new BadgeEvent(1, 0));
                            }
                        }
                    }
                    hideLoader("");
                }

                @Override
                public void onFailure(Call<RSMRequestCalendarData> call, Throwable t) {
                    AppLogger.warn(TAG, t.getMessage());
                    hideLoader("");
                }

            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            hideLoader("");
        }
    }

    /**
     * Keeps requests from other people whose start skey is at or before this request's end and
     * whose end skey is at or after its start, compared as strings. Only "DO" or "TO" types are
     * kept.
     */
    private void collectOtherRequests(RSMRequestCalendarData calendarData) throws Exception {
        // The list and count are reset first, so an exception below leaves a count of zero rather
        // than the previous request's count.
        otherRequests.clear();
        TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", 0);
        List<RSMOthersReqData> requests = calendarData.getOtherRequests();
        if (!CommonUtils.isCollectionEmpty(requests)) {
            // The do-while is reached only for a non-empty list, so the first get is in range.
            int i = 0;
            do {
                // For example, with this request at skeys 100 to 105, another person's request
                // from 103 to 110 passes, since "103" <= "105" and "110" >= "100".
                if ((requests.get(i).getPersonId() != requestData.getPersonId()) && ((String.valueOf(requests.get(i).getStartDateSkey())).compareTo((String.valueOf(requestData.getEndDateSkey()))) <= 0) && ((String.valueOf(requests.get(i).getEndDateSkey())).compareTo((String.valueOf(requestData.getStartDateSkey()))) >= 0)
                        && ((requests.get(i).getRequestType().equals("DO")) || (requests.get(i).getRequestType().equals("TO"))))
                    addOtherRequest(requests.get(i));
                i++;
            } while (i < requests.size());
        }
        // The count and the list are stored together so the other-requests tab and its badge
        // agree; BadgeEvent 2 carries the same count.
        TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", otherRequests.size());
        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMOthersReqData>>() {
        }.getType(), "OTHER_REQUEST_DATA", otherRequests);
        if (EventBus.getDefault().hasSubscriberForEvent(BadgeEvent.class)) {
            EventBus.getDefault().post(new BadgeEvent(2, otherRequests.size()));
        }
    }

    /**
     * Copies each listed field of req into a new object and adds it to otherRequests. Inside the
     * block the local requestData shadows the static field, so every setter targets the copy. The
     * person id check before it uses the static field.
     */
    public void addOtherRequest(RSMOthersReqData req) throws Exception {
        if (requestData.getPersonId() != req.getPersonId()) {
            RSMOthersReqData requestData = new RSMOthersReqData();
            requestData.setPersonId(req.getPersonId());
            requestData.setUnitId(req.getUnitId());
            requestData.setEmployeeName(req.getEmployeeName());
            requestData.setEmployeeHomeDeptId(req.getEmployeeHomeDeptId());
            requestData.setRequestNo(req.getRequestNo());
            requestData.setRequestType(req.getRequestType());
            requestData.setRequestStatus(req.getRequestStatus());
            requestData.setRequestedBy(req.getRequestedBy());
            requestData.setStartDateSkey(req.getStartDateSkey());
            requestData.setEndDateSkey(req.getEndDateSkey());
            requestData.setStartTime(req.getStartTime());
            requestData.setEndTime(req.getEndTime());
            requestData.setDuration(req.getDuration());
            requestData.setNumOfResponses(req.getNumOfResponses());
            requestData.setPermTempInd(req.getPermTempInd());
            requestData.setPublicHoliday(req.getPublicHoliday());
            requestData.setRequestedDateTime(req.getRequestedDateTime());
            requestData.setApprovedDeclinedDateTime(req.getApprovedDeclinedDateTime());
            requestData.setComment(req.getComment());
            requestData.setReason(req.getReason());
            requestData.setApprovedDeclinedBy(req.getApprovedDeclinedBy());
            requestData.setShiftSeqNo(req.getShiftSeqNo());
            requestData.setUnitSkey(req.getUnitSkey());
            requestData.setWeekInd(req.getWeekInd());
            requestData.setIterationType(req.getIterationType());
            requestData.setStaffGrpId(req.getStaffGrpId());
            requestData.setDueDate(req.getDueDate());
            requestData.setGenShiftId(req.getGenShiftId());
            otherRequests.add(requestData);

        }
    }

    /**
     * Sums shift conflicts, special days and AVP conflicts into CONFLICT_COUNT. Each non-empty
     * list is stored under its key and an empty one has its key removed. For example, 2 shift
     * conflicts, 1 special day and no AVP conflicts give 3 and remove AVP_CONFLICT_DATA.
     */
    private void storeConflicts(RSMRequestCalendarData calendarData) throws Exception {
        int count = 0;
        if (!CommonUtils.isCollectionEmpty(calendarData.getShiftConflicts())) {
            count = count + calendarData.getShiftConflicts().size();
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMConflictsRequestData>>() {
            }.getType(), "SHIFT_CONFLICT_DATA", calendarData.getShiftConflicts());
        } else {
            TempDataStore.getInstance().remove("SHIFT_CONFLICT_DATA");
        }
        if (!CommonUtils.isCollectionEmpty(calendarData.getSpecialDays())) {
            count = count + calendarData.getSpecialDays().size();
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMReqCalStoreData>>() {
            }.getType(), "EVENT_CONFLICT_DATA", calendarData.getSpecialDays());
        } else {
            TempDataStore.getInstance().remove("EVENT_CONFLICT_DATA");
        }
        if (!CommonUtils.isCollectionEmpty(calendarData.getAvpConflicts())) {
            count = count + calendarData.getAvpConflicts().size();
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMAvpConflictsData>>() {
            }.getType(), "AVP_CONFLICT_DATA", calendarData.getAvpConflicts());
        } else {
            TempDataStore.getInstance().remove("AVP_CONFLICT_DATA");
        }
        TempDataStore.getInstance().putInt("CONFLICT_COUNT", count);
    }

    /**
     * Keeps the balances in leaveBalanceList for the leave balance screen and the store, then
     * builds the reason data, which needs the balances already set.
     */
    private void storeLeaveBalances(RSMRequestCalendarData calendarData) throws Exception {
        leaveBalanceList = calendarData.getEmployeeAccrualBalanceBO();
        if (!CommonUtils.isCollectionEmpty(leaveBalanceList)) {
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMLeaveBalanceData>>() {
            }.getType(), "LEAVE_BALANCE_LIST", leaveBalanceList);
        }else {
            TempDataStore.getInstance().remove("LEAVE_BALANCE_LIST");
        }
        storeReasonCodes(calendarData);
            }

    /**
     * Saves both reason code lists and builds the reason list. Its own try keeps failures here
     * from reaching the caller's catch.
     */
    private void storeReasonCodes(RSMRequestCalendarData calendarData) throws Exception {
        try {
            rwsLeaveReasonCodes = calendarData.getRwsLeaveReasonCodes();
            rtaLeaveReasonCodes = calendarData.getRtaLeaveReasonCodes();
            populateReasonList();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Shows the reason row when the request's type and reason match an entry in allReasonCodes.
     * Then builds reasonDescriptionMap from the RWS codes. With RTA_INTEGRATION set, only
     * descriptions whose code is also in the RTA list are kept; otherwise all are kept. hideLoader
     * runs after the try, so even a failed build hides the loader.
     */
    private void populateReasonList() throws Exception {
        try {
            // A null allReasonCodes throws here and sends the whole build to the catch.
            for (RSMRequestType type : allReasonCodes) {
                if (type.getRequestTypeCategory().equals(requestData.getRequestType()) && type.getRequestTypeCode().equals(requestData.getReason())) {
                    requestData.setReasonCode(requestData.getReason());
                    llRequestReason.setVisibility(View.VISIBLE);
                }
            }
            reasonDescriptionMap.clear();
            if (!UrlSettings.isEmptyCollection(rwsLeaveReasonCodes)) {
                for (int i = 0; i < rwsLeaveReasonCodes.size(); i++) {
                    reasonDescriptionMap.put(rwsLeaveReasonCodes.get(i).getRequestTypeCode(), rwsLeaveReasonCodes.get(i).getRequestTypeDescription());
                }
            }
            reasonDescriptions.clear();
            if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")) {
                // For example, RWS {A=Annual, S=Sick} with RTA [A] keeps only Annual. The order
                // follows HashMap iteration, not the server's order.
                for (Map.Entry<String, String> entry : reasonDescriptionMap.entrySet()) {
                    if (!UrlSettings.isEmptyList(rtaLeaveReasonCodes)) {
                        for (int i = 0; i < rtaLeaveReasonCodes.size(); i++) {
                            if (rtaLeaveReasonCodes.get(i).equals(entry.getKey())) {
                                reasonDescriptions.add(entry.getValue());
                            }
                        }
                    }
                }
            } else {
                for (Map.Entry<String, String> entry : reasonDescriptionMap.entrySet()) {
                    reasonDescriptions.add(entry.getValue());
                }
            }
            reasonDataList.clear();
            for (int i = 0; i < reasonDescriptions.size(); i++) {
                if (reasonDescriptionMap != null) {
                    RSMReasonData reasonData = new RSMReasonData();
                    // Each description is matched back to a code by value, so two codes with the
                    // same description resolve to whichever the map yields first.
                    for (Map.Entry<String, String> entry : reasonDescriptionMap.entrySet()) {
                        if (reasonDescriptions.get(i).equals(entry.getValue())) {
                            String accrCode = entry.getKey();
                            reasonData.setDesc(reasonDescriptions.get(i));
                            if (!CommonUtils.isCollectionEmpty(leaveBalanceList)) {
                                for (int j = 0; j < leaveBalanceList.size(); j++) {
                                    // A balance matches when its tmoffCd equals either the code or
                                    // the description. The first match fills balance, usage and
                                    // code and sets validateBalance; with no match, only the
                                    // description is set.
                                    if (leaveBalanceList.get(j).getTmoffCd().equals(accrCode) || leaveBalanceList.get(j).getTmoffCd().equals(reasonDescriptions.get(i))) {
                                        reasonData.setBalance(leaveBalanceList.get(j).getBalance());
                                        reasonData.setUnitUsage(leaveBalanceList.get(j).getUnitUsage());
                                        reasonData.setValidateBalance(true);
                                        reasonData.setReasonCode(accrCode);
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    reasonDataList.add(reasonData);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        hideLoader("");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Pages over the activity's fragments list. It holds the same list object, so the pages are
     * whatever setupTabs leaves in fragments.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<PrintOptions> fragments;

        public TabPagerAdapter(FragmentManager supportFragmentManager, ArrayList<PrintOptions> fragments) {
            super(supportFragmentManager);
            this.fragments = fragments;
        }


        /**
         * Entries are returned as BaseFragment, so each entry in the list must be one.
         */
        public BaseFragment getFragmentAt(int position) {
            return fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentAt(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Falls back to the default title when the list entry is null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            PrintOptions option = fragments.get(position);
            if (option != null) {
                return option.getLabel();
            }
            return super.getPageTitle(position);
        }
    }
}
