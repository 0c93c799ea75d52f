/*
 * Shows one request in a window sized to part of the screen, with a coloured header for the
 * request type and associate above a tab strip and a pager whose pages depend on the request type.
 * onCreate reads the request from the intent extras and lookup maps from TempDataStore, binds the
 * header and starts a code-value fetch. The tabs are built only when that response arrives:
 * directly for shift types, or, for day off and time off, after a second calendar-context call has
 * filled the TempDataStore keys that the detail tabs and their badges read. Tabs and pager share
 * one list, tabFragments, and listeners keep them in step in both directions. While resumed, the
 * activity listens on EventBus for badge updates and conflict errors.
 */
package com.valmeza.android.storemanager.requests;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.RSMAdvShiftDetailsFragment;
import com.valmeza.android.storemanager.requestcalendar.RSMAssignAdvertiseShiftFragment;
import com.valmeza.android.storemanager.requestcalendar.RSMViewOpenShiftDetails;
import com.valmeza.android.storemanager.requestcalendar.addrequest.RSMReqCalAddReqFragment;
import com.valmeza.android.storemanager.requestcalendar.addrequest.RSMReqCalConflictsFragment;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvpConflictsData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMDisplayError;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReasonPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.requests.model.RSMConflictsRequestData;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMOthersReqData;
import com.valmeza.android.storemanager.requests.model.RSMRequestCodeData;
import com.valmeza.android.storemanager.requests.model.RSMRequestStatusData;
import com.valmeza.android.storemanager.requests.model.RSMRequestTrendData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRequestDetailsTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {
  /**
   * Tag passed to every AppLogger call in this class: the simple class name wrapped in dollar
   * signs.
   */
  private static final String logTag = "$" + RSMRequestDetailsTabActivity.class.getSimpleName() + "$";
  /**
   * These fields are filled by the generated ViewBinder when ButterKnife.bind runs in onCreate,
   * and nulled by its unbind.
   */
  @Bind(R.id.tabs) TabLayout mSchTabLayout;
  @Bind(R.id.reqCalViewPager) RSMCustomViewPager mSchViewPager;
  @Bind(R.id.btnReqCalTabClose) ImageButton mReqCloseBtn;
  @Bind(R.id.req_details_img) ImageView mProfileImg;
  @Bind(R.id.req_associate_name) TextView mAssociateName;
  @Bind(R.id.req_staff_grp_id_tv) TextView mStaffGrpId;
  @Bind(R.id.emp_type_tv) TextView mEmpType;
  @Bind(R.id.tvShiftTime) TextView mShitTimeTV;
  @Bind(R.id.requestTypeTV) TextView mRequestTypeTV;
  @Bind(R.id.requestDetailsView) View mRequestDetailsView;
  @Bind(R.id.back_btn) ImageButton back_btn;

  /**
   * Passed on to the day-off and time-off details fragment. It is read from the intent extras only
   * when extras exist, and is otherwise zero.
   */
  private int requestCount;
  /**
   * Starts as the intent extra, but setupShiftTabs overwrites it with its own date check before
   * building the shift tabs, and no other method reads it.
   */
  private boolean detailsEditable;
  /**
   * Keyed by person id. bindRequestHeader looks up the request's person here to fill the header
   * and associateData.
   */
  private Map<Integer, RSMSchActiveUsersData> associateMap;
  /**
   * Loaded from TempDataStore in onCreate, then replaced by a fresh map in fetchRequestStatus,
   * which refills it from the code-value response and stores it back under the same key.
   */
  private Map<String, String> requestStatusMap;
  /**
   * Day-off and time-off requests of other people, rebuilt by cacheOtherRequests through
   * collectOtherRequest.
   */
  private List<RSMOthersReqData> otherRequests;
  /**
   * Shared tab list. Each setup method clears and refills it, then hands this same instance to
   * addTabs and to the pager adapter, so tab position i and page i are always the same entry.
   */
  private ArrayList<PrintOptions> tabFragments = new ArrayList<PrintOptions>(0);
  private RSMWeeklyRequestData requestData;
  private Map<String, String> staffGroupMap;
  private Map<String, String> employeeTypeMap;
  private String loginContext;
  private JSONObject loginJson;
  /**
   * Set by bindRequestHeader only when the person is found in associateMap. fetchRequestCalendar
   * reads it for the requestor employee id and leaves that field unset while it is null.
   */
  private RSMSchActiveUsersData associateData;
  /**
   * Last calendar-context response body; the caches are filled from it.
   */
  private RSMRequestCalendarData calendarData;

  @SuppressWarnings("unchecked")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {

      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View rootView = inflater.inflate(R.layout.activity_request, null, false);
      // The layout is wrapped by wrapWithZoom before it becomes the content view. ButterKnife.bind
      // must come after setContentView so that its required ids can be found.
      setContentView(wrapWithZoom(rootView));
      ButterKnife.bind(this);

      // The TypeToken captures the generic map type so TempDataStore can return the stored object
      // as that type. The unchecked casts rely on that type having been stored under each key.
      Type staffGroupType = new TypeToken<Map<String, String>>() {}.getType();
      staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(staffGroupType, "STAFF_GROUP_MAP");
      Type loginContextType = new TypeToken<String>() {}.getType();
      loginContext = (String) TempDataStore.getInstance().getObject(loginContextType, "LOGIN_CONTEXT_DATA");
      DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
      int dw = displayMetrics.widthPixels;
      int dh = displayMetrics.heightPixels;
      WindowManager.LayoutParams wlp = getWindow().getAttributes();
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      // Placement comes from the screen height. With heightPixels 2000, y becomes 1000 and the
      // height set below becomes 1620, which is 81 percent, truncated to int.
      wlp.y = dh / 2;

      try {
        int maxHeight = (int) (dh * 0.81);
        wlp.height = maxHeight;

        // Touching outside the window finishes the activity without the explicit flag reset that
        // the buttons do. onDestroy still clears the flags.
        setFinishOnTouchOutside(true);
        Intent intent = getIntent();
        otherRequests = new ArrayList<>();
        Type requestStatusType = new TypeToken<Map<String, String>>() {
        }.getType();
        requestStatusMap = (Map<String, String>) TempDataStore.getInstance().getObject(requestStatusType, "REQUEST_STATUS_MAP");
        Bundle bundleData = intent.getExtras();
        // Without extras, requestData stays null, and requestCount and detailsEditable keep their
        // defaults of zero and false.
        if (bundleData != null) {
          requestData = (RSMWeeklyRequestData) bundleData.getSerializable("REQUEST_DETAILS_DATA");
          requestCount = bundleData.getInt("REQUEST_COUNT");
          detailsEditable = bundleData.getBoolean("IS_DETAILS_EDITABLE");
        }


        Type associateType = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType();
        associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(associateType, "ASSOCIATE_MAP");
        employeeTypeMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "EMPLOYEE_TYPE_MAP");
        // This only enqueues the call; the tabs are built later from its response.
        // fetchRequestCalendar, which is reached from that response, reads associateData, which
        // bindRequestHeader below sets.
        fetchRequestStatus();

        // Sets the type label and header colour before any network data arrives.
        applyRequestTypeColor(requestData.getRequestType());

        bindRequestHeader();
      } catch (Exception exception) {
        AppLogger.error(logTag, exception);
      }
    } catch (Exception exception) {
      AppLogger.error(logTag, exception);
    }
  }

  @Override
  protected void onDestroy() {
    // Clears both static edit-window flags however the activity closed, so they read false once
    // this window is gone.
    super.onDestroy();
    RSMReqCalAddReqFragment.editWindowActive = false;
    RSMRequestDetailsFragment.editWindowOpen = false;
  }

  /**
   * Fetches localized code values for request types and statuses, rebuilds requestStatusMap from
   * the status list and caches it, then chooses the tab path by request type. AD, EW, AV, SW and
   * AB build their tabs at once; DO and TO first fetch the calendar context; any other type gets
   * no tabs. It also parses loginContext into loginJson, whose locale is sent here and whose user
   * id fetchRequestCalendar needs later.
   */
  private void fetchRequestStatus() throws Exception {

    try {
      // A new map replaces the one loaded in onCreate, so the status map stays empty until the
      // response fills it.
      requestStatusMap = new HashMap<>();
      loginJson = new JSONObject(loginContext);
      RSMReasonPostData postData = new RSMReasonPostData();
      List<String> types = new ArrayList<>();
      types.add("RWS_REQ_TYPE_CD");
      types.add("RWS_REQ_STATUS");
      postData.setType(types);
      RemoteApi
          .createService(RequestService.class, UrlSettings.getServerUrl(this), this)
          .getCodeValues(loginJson.getString("locale"), postData.getType())
          .enqueue(new Callback<RSMRequestStatusData>() {
            @Override
            public void onResponse(Call<RSMRequestStatusData> call, Response<RSMRequestStatusData> response) {
              try {
                // A status list that isEmptyList reports as empty leaves the map empty, but the
                // map is still cached and tab setup still goes ahead.
                if (!UrlSettings.isEmptyList(response.body().getReqStatusList())) {
                  for (RSMRequestCodeData rsmRequestCodeData : response.body().getReqStatusList()) {
                    requestStatusMap.put(rsmRequestCodeData.getCodeValue(), rsmRequestCodeData.getCodeDescription());
                  }
                }
                TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
                }.getType(), "REQUEST_STATUS_MAP", requestStatusMap);

                // Dispatch by request type happens only after the status map is cached, so the
                // tabs built next can read the fresh map.
                if ("AD".equals(requestData.getRequestType()) || "EW".equals(requestData.getRequestType()) || "AV".equals(requestData.getRequestType()) || "SW".equals(requestData.getRequestType()) || "AB".equals(requestData.getRequestType())) {
                  setupShiftTabs();
                } else if ("DO".equals(requestData.getRequestType()) || "TO".equals(requestData.getRequestType())) {
                  fetchRequestCalendar();
                }
              } catch (Exception exception) {
                AppLogger.error(logTag, exception);
              }
            }

            @Override
            public void onFailure(Call<RSMRequestStatusData> call, Throwable throwable) {
              // A failed call only logs a warning and dismisses the progress dialog. No tabs are
              // built, so the pager stays empty.
              AppLogger.warn(logTag, throwable.getMessage());
              dismissProgressDialog();
            }
          });
    } catch (Exception exception) {
      AppLogger.error(logTag, exception);
    }
  }

  /**
   * Shows the localized name for code cd and colours the header strip by type. Each shift type has
   * its own colour, DO and TO share the day-off colour, and any other code falls back to white.
   */
  private void applyRequestTypeColor(String cd) throws Exception {
    mRequestTypeTV.setText(CommonUtils.getLocalizedCodeName(cd, this));
    switch (cd) {
      case "AV":
        mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_available_shift_view));
        break;
      case "EW":
        mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_extra_work_view));
        break;
      case "AD":
        mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_advertise_view));
        break;
      case "SW":
        mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_swap_shift_view));
        break;
      case "AB":
        mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_availability_view));
        break;
      case "DO":
        mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_day_off_view));
        break;
      case "TO":
        mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_reqCal_day_off_view));
        break;
      default:
        mRequestDetailsView.setBackgroundColor(ContextCompat.getColor(this, R.color.rsm_white_color));
        break;
    }
  }

  @OnClick(R.id.btnReqCalTabClose)
  void onCloseButtonClick() {
    // The close and back buttons both clear the static flag before finishing, so it is already
    // false before onDestroy runs.
    RSMRequestDetailsFragment.editWindowOpen = false;
    finish();
  }

  /**
   * Builds the tab list for shift-type requests: a details tab, an open-shift tab only for AV, and
   * an assign/advertise tab last. AV therefore gets three tabs and AD, EW, SW and AB get two. All
   * of them receive the recomputed detailsEditable flag.
   */
  private void setupShiftTabs() throws Exception {
    try {
      tabFragments.clear();
      // Editable only when the shift starts today or later
      detailsEditable = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(requestData.getStartDateSkey())).compareTo(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()))) >= 0;
      tabFragments.add(new RSMAdvShiftDetailsFragment().newInstance(getString(R.string.R_1000000000092), requestData, null, detailsEditable, null, false));
      if ("AV".equals(requestData.getRequestType())) {
        tabFragments.add(new RSMViewOpenShiftDetails().newInstance(getString(R.string.R_1000000001071), requestData, null, detailsEditable, null));
      }
      // updateTabBadge matches this label to show the response-count badge.
      tabFragments.add(new RSMAssignAdvertiseShiftFragment().newInstance(getString(R.string.R_1000000000211), requestData, detailsEditable));
      addTabs(tabFragments);
      setupViewPager(tabFragments);
    } catch (Exception exception) {
      AppLogger.error(logTag, exception);
    }
  }

  @OnClick(R.id.back_btn)
  void onBackBtnClick() {
    RSMRequestDetailsFragment.editWindowOpen = false;
    finish();
  }

  /**
   * Builds the five day-off and time-off tabs: request details, conflicts, other requests, trend
   * and leave balance. Only the calendar response calls it, and that call is made only for DO and
   * TO, so the details tab is always first and the conflicts tab is always at position 1, which
   * AVPError targets. The conflict and other-request badges read counts that the cache methods
   * store just before this runs.
   */
  private void setupDetailTabs() throws Exception {
    tabFragments.clear();
    if ("DO".equals(requestData.getRequestType())) {
      tabFragments.add(new RSMRequestDetailsFragment().newInstance(getString(R.string.R_1000000000092), requestData, requestCount, null));
    } else if ("TO".equals(requestData.getRequestType())) {
      tabFragments.add(new RSMRequestDetailsFragment().newInstance(getString(R.string.R_1000000000092), requestData, requestCount, null));
    }
    tabFragments.add(new RSMReqCalConflictsFragment().newInstance(getString(R.string.R_1000000000128)));
    tabFragments.add(new RSMOthersReqFragment().newInstance(getString(R.string.R_1000000000129), requestData));
    tabFragments.add(new RSMTrendRequestFragment().newInstance(getString(R.string.R_1000000000130), requestData));
    tabFragments.add(new RSMLeaveBalanceFragment().newInstance(getString(R.string.R_1000000000131), requestData));
    addTabs(tabFragments);
    setupViewPager(tabFragments);
    // Hides the loader that fetchRequestCalendar showed before its call.
    hideLoader("");
  }

  /**
   * Creates one custom-view tab per list entry, in list order, so tab positions match adapter
   * positions. Each title is the entry's label, and updateTabBadge sets each badge from that
   * label. Only after all tabs exist are the indicator colour styled and this activity registered
   * as the selection listener.
   */
  private void addTabs(ArrayList<PrintOptions> tabFragments) throws Exception {
    int count = tabFragments.size();
    for (int i = 0; i < count; i++) {
      final TabLayout.Tab tab = mSchTabLayout.newTab();
      View tabLayout = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
      TextView titleTextView = (TextView) tabLayout.findViewById(R.id.tv_title);
      TextView countTextView = (TextView) tabLayout.findViewById(R.id.tv_count);
      TableRow tableRow = (TableRow) tabLayout.findViewById(R.id.badgeCount);
      tab.setCustomView(tabLayout);
      titleTextView.setText(tabFragments.get(i).getLabel());
      updateTabBadge(tabFragments.get(i).getLabel(), tableRow, countTextView);
      mSchTabLayout.addTab(tab);
    }

    StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);

    mSchTabLayout.addOnTabSelectedListener(this);
  }

  /**
   * Shows a badge for only three labels. The assign/advertise tab shows the request's response
   * count, the conflicts tab shows CONFLICT_COUNT and the other-requests tab shows
   * OTHERS_REQUEST_COUNT from TempDataStore. Other tabs keep the badge row as the layout defines
   * it. Matching is by label text, so a fragment's label must equal the resource string exactly.
   * Counts are read once here and afterwards change only through updateBadgeCount.
   */
  private void updateTabBadge(String label, TableRow tableRow, TextView countTextView) throws Exception {
    try {
      if (requestData != null) {
        if (label.equals(getString(R.string.R_1000000000211))) {
          tableRow.setVisibility(View.VISIBLE);
          countTextView.setText(String.valueOf(requestData.getNumOfResponses()));
        } else if (label.equals(getString(R.string.R_1000000000128))) {
          tableRow.setVisibility(View.VISIBLE);
          countTextView.setText(String.valueOf(TempDataStore.getInstance().getInt("CONFLICT_COUNT")));
        } else if (label.equals(getString(R.string.R_1000000000129))) {
          tableRow.setVisibility(View.VISIBLE);
          countTextView.setText(String.valueOf(TempDataStore.getInstance().getInt("OTHERS_REQUEST_COUNT")));
        }
      }
    } catch (Exception exception) {
      AppLogger.error(logTag, exception);
    }
  }

  /**
   * Attaches a state pager adapter over the same tab list and keeps tabs and pages in step in both
   * directions: a page change selects its tab, and onTabSelected moves the pager to that tab's
   * position.
   */
  private void setupViewPager(ArrayList<PrintOptions> tabFragments) throws Exception {
    RequestTabPagerAdapter pagerAdapter = new RequestTabPagerAdapter(getSupportFragmentManager(), tabFragments);
    mSchViewPager.setOffscreenPageLimit(0);
    mSchViewPager.setAdapter(pagerAdapter);
    mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // When the pager changes page, select() is called on the tab at that position. The null checks
        // skip a position with no tab.
        TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
        // Looked up by the same position as the tab; since both come from one list, a position
        // that has a tab also has an entry.
        PrintOptions baseFragment = tabFragments.get(position);
        if (tab != null && baseFragment != null) {
          tab.select();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // TabLayout selects the first added tab while no listener is attached yet, so the pager is
    // moved to page 0 here directly.
    onTabSelected(mSchTabLayout.getTabAt(0));
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Reached from user taps, from tab.select() in the page listener, and from the direct calls in
    // setupViewPager and AVPError.
    mSchViewPager.setCurrentItem(tab.getPosition());
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  /**
   * Serves fragments straight from the list it is given, which is the activity's tabFragments
   * instance. getItem returns the stored instance instead of creating one, so each page shows the
   * fragment built in the setup methods.
   */
  class RequestTabPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<PrintOptions> fragments;

    public RequestTabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
      return getFragment(position);
    }

    public BaseFragment getFragment(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }
  }

  /**
   * Fills the header from requestData. Person id 0 shows the shift date and time and the request's
   * own staff group, with no associate lookup. Otherwise the person must be in associateMap: AD
   * shows the name and shift time, and other types show the name, staff group name and employee
   * type. A person missing from the map leaves the header untouched. The profile picture is loaded
   * or defaulted only for a found associate, and is hidden when the profile-icon setting is off or
   * requestData is null.
   */
  private void bindRequestHeader() throws Exception {
    try {
      if (requestData != null) {
        if (requestData.getPersonId() == 0) {
          // The date key is yyyyMMdd text, shown as abbreviated weekday, month and day, with the
          // formatted time range on a second line.
          Date startdate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(requestData.getStartDateSkey()));
          mShitTimeTV.setText(new SimpleDateFormat("EEE, MMM dd", Locale.getDefault())
              .format(startdate) + '\n' + CommonUtils.formatTimeRange(requestData.getStartTime(), requestData.getEndTime(), this));
          if (!UrlSettings.isBlankString(requestData.getStaffGrpId())) {
            mStaffGrpId.setText(CommonUtils.capitalize(requestData.getStaffGrpId()));
          }
        } else {
          if (associateMap.containsKey(requestData.getPersonId())) {
            associateData = associateMap.get(requestData.getPersonId());
            if ("AD".equals(requestData.getRequestType())) {
              mEmpType.setVisibility(View.GONE);
              mStaffGrpId.setVisibility(View.GONE);
              mShitTimeTV.setVisibility(View.VISIBLE);
              if (!UrlSettings.isBlankString(associateData.getDisplayName())) {
                mAssociateName.setText(associateData.getDisplayName());
              }
              Date startdate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(requestData.getStartDateSkey()));
              mShitTimeTV.setText(new SimpleDateFormat("EEE, MMM dd", Locale.getDefault()).format(startdate) + '\n' +
                  CommonUtils.formatTimeRange(requestData.getStartTime(), requestData.getEndTime(), this));
            } else {
              mShitTimeTV.setVisibility(View.GONE);
              mEmpType.setVisibility(View.VISIBLE);
              mStaffGrpId.setVisibility(View.VISIBLE);
              if (!UrlSettings.isBlankString(associateData.getDisplayName())) {
                mAssociateName.setText(associateData.getDisplayName());
              }
              if (!UrlSettings.isBlankString(associateData.getPrimaryStaffGroupId())) {
                // The group id is looked up by its string form in staffGroupMap. An id that is not
                // a key gives null, which TextView shows as empty text.
                mStaffGrpId.setText(staffGroupMap.get(String.valueOf(associateData.getPrimaryStaffGroupId())));
              }
              mEmpType.setText(employeeTypeMap.get(associateData.getEmpType()));
            }

            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
              if (!UrlSettings.isBlankString(associateData.getProfileImageURL())) {
                // The first slash in the stored path is removed before it is joined to the server
                // URL; for example, /images/p.png becomes images/p.png.
                com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this),
                    associateData.getProfileImageURL().replaceFirst("\\/", ""));

                Glide.with(this)
                    .load(glideUrl)
                    .asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mProfileImg) {
                  @Override
                  protected void setResource(Bitmap bitmap) {
                    // Each loaded bitmap is shown as a circular drawable on top of the centre
                    // crop.
                    RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(RSMRequestDetailsTabActivity.this.getResources(), bitmap);
                    circularBitmapDrawable.setCircular(true);
                    mProfileImg.setImageDrawable(circularBitmapDrawable);
                  }
                });
              } else {
                // Without an image URL, gender code F gets the female default picture, and M or
                // any other code gets the male default.
                if ("F".equals(associateData.getGenderCd())) {
                  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                  } else {
                    mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                  }
                } else if ("M".equals(associateData.getGenderCd())) {
                  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                  } else {
                    mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                  }
                } else {
                  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                  } else {
                    mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                  }
                }
              }
            } else {
              mProfileImg.setVisibility(View.GONE);
            }
          }
        }
      } else {
        mProfileImg.setVisibility(View.GONE);
      }
    } catch (Exception exception) {
      AppLogger.error(logTag, exception);
    }
  }

  /**
   * Adds a field-by-field copy of request to otherRequests when it belongs to a person other than
   * the one in the open request and is a DO or TO request. The copy keeps the stored list separate
   * from the response objects. These checks repeat the ones in cacheOtherRequests, so a direct
   * caller gets the same filtering.
   */
  public void collectOtherRequest(RSMOthersReqData request) throws Exception {

    if (requestData.getPersonId() != request.getPersonId()) {
      RSMOthersReqData reqdata = new RSMOthersReqData();
      reqdata.setPersonId(request.getPersonId());
      reqdata.setUnitId(request.getUnitId());
      reqdata.setEmployeeName(request.getEmployeeName());
      reqdata.setEmployeeHomeDeptId(request.getEmployeeHomeDeptId());
      reqdata.setRequestNo(request.getRequestNo());
      reqdata.setRequestType(request.getRequestType());
      reqdata.setRequestStatus(request.getRequestStatus());
      reqdata.setRequestedBy(request.getRequestedBy());
      reqdata.setStartDateSkey(request.getStartDateSkey());
      reqdata.setEndDateSkey(request.getEndDateSkey());
      reqdata.setStartTime(request.getStartTime());
      reqdata.setEndTime(request.getEndTime());
      reqdata.setDuration(request.getDuration());
      reqdata.setNumOfResponses(request.getNumOfResponses());
      reqdata.setPermTempInd(request.getPermTempInd());
      reqdata.setPublicHoliday(request.getPublicHoliday());
      reqdata.setRequestedDateTime(request.getRequestedDateTime());
      reqdata.setApprovedDeclinedDateTime(request.getApprovedDeclinedDateTime());
      reqdata.setComment(request.getComment());
      reqdata.setReason(request.getReason());
      reqdata.setApprovedDeclinedBy(request.getApprovedDeclinedBy());
      reqdata.setShiftSeqNo(request.getShiftSeqNo());
      reqdata.setUnitSkey(request.getUnitSkey());
      reqdata.setWeekInd(request.getWeekInd());
      reqdata.setIterationType(request.getIterationType());
      reqdata.setStaffGrpId(request.getStaffGrpId());
      reqdata.setDueDate(request.getDueDate());
      reqdata.setGenShiftId(request.getGenShiftId());

      if (request.getRequestType().equals("DO") || request.getRequestType().equals("TO")) {
        otherRequests.add(reqdata);
      }
    }
  }

  /**
   * @purpose : To fetch details that are required for day off and time off request screen.
   */
  @SuppressWarnings("unchecked")
  private void fetchRequestCalendar() throws Exception {
    try {

      // The loader shown here is hidden by setupDetailTabs on success, by the branch for a
      // response that handleResponse handles, or on a failed call.
      showLoader();
      RSMFetchAssociateRequestDetailsPostData postData = new RSMFetchAssociateRequestDetailsPostData();
      postData.setUnitId(requestData.getUnitId());
      List<String> requestTYPE = new ArrayList<>();
      if ("DO".equals(requestData.getRequestType())) {
        postData.setEffDate(requestData.getStartDateSkey());
        postData.setEndDate(requestData.getEndDateSkey());
        // Day off sends -1 for both times, while time off sends the request's own start and end
        // times.
        postData.setStartTime(-1);
        postData.setEndTime(-1);
        requestTYPE.add("DO");
      } else if ("TO".equals(requestData.getRequestType())) {
        postData.setEffDate(requestData.getStartDateSkey());
        postData.setEndDate(requestData.getEndDateSkey());
        int requestStartTime = requestData.getStartTime();
        int requestEndTime = requestData.getEndTime();
        postData.setStartTime(requestStartTime);
        postData.setEndTime(requestEndTime);
        requestTYPE.add("TO");
      }
      postData.setFetchOtherRequests(true);
      postData.setFetchConflicts(true);
      postData.setFetchDuration(true);
      postData.setFetchSpecialDays(true);
      postData.setFetchAllBalances(true);
      postData.setFetchAllReasonCodes(true);
      postData.setFetchEligibleReasonCodes(true);
      postData.setPersonId(requestData.getPersonId());
      postData.setReasonCd(requestData.getReason());
      if (associateData != null) {
        postData.setRequestorEmpId(associateData.getEmployeeId());
      }
      // loginJson was parsed in fetchRequestStatus, and its response is the only caller of this
      // method, so loginJson is set by now.
      postData.setManagerUserId(loginJson.getJSONObject("userBasicDetails").getString("userId"));
      postData.setRequestTypeCategories(requestTYPE);
      postData.setFetchRequestsTrends(true);
      postData.setRequestNo(requestData.getRequestNo());
      // The reporting-hierarchy filter is read from TempDataStore and sent as stored.
      RSMFetchRequestCalendarFilterPostData filterPostData = (RSMFetchRequestCalendarFilterPostData) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<RSMFetchRequestCalendarFilterPostData>() {
      }.getType(), "REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY");
      postData.setRequestsLookupFilter(filterPostData);
      RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(this), this)
          .getRequestCalendarContext(postData)
          .enqueue(new Callback<RSMRequestCalendarData>() {
            @Override
            public void onResponse(final Call<RSMRequestCalendarData> call, final Response<RSMRequestCalendarData> response) {
              // When handleResponse returns false and a body exists, the caches are filled and the
              // tabs built. When it returns true, only the loader is hidden.
              if (!RemoteApi.handleResponse(RSMRequestDetailsTabActivity.this, response, new boolean[]{false})) {
                if (response.body() != null) {
                  calendarData = response.body();
                  try {
                    // Each cache step has its own try, so one failure does not stop the others or
                    // the tab setup. All three must finish before setupDetailTabs, because its
                    // badges read the counts they store.
                    cacheOtherRequests(calendarData);
                  } catch (Exception exception) {
                    AppLogger.error(logTag, exception);
                  }

                  try {
                    cacheConflicts(calendarData);
                  } catch (Exception exception) {
                    AppLogger.error(logTag, exception);
                  }

                  try {
                    cacheLeaveBalances(calendarData);
                  } catch (Exception exception) {
                    AppLogger.error(logTag, exception);
                  }

                  // Trend data for the trend tab is cached before the tabs are built.
                  TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<RSMRequestTrendData>() {
                  }.getType(), "REQUEST_TREND_DATA", calendarData.getRequestTrendData());

                  try {
                    setupDetailTabs();
                  } catch (Exception exception) {
                    AppLogger.error(logTag, exception);
                  }

                }
              } else {
                hideLoader("");
              }
            }

            @Override
            public void onFailure(Call<RSMRequestCalendarData> call, Throwable throwable) {
              AppLogger.warn(logTag, throwable.getMessage());
              hideLoader("");
            }
          });
    } catch (Exception exception) {
      dismissProgressDialog();
      AppLogger.error(logTag, exception);
    }
  }

  /**
   * Resets OTHERS_REQUEST_COUNT to 0, then rebuilds otherRequests from the response, keeping the
   * DO and TO requests of other people. For example, four entries, one by the same person, one SW
   * by another person and two DO by others, give a count of 2.
   */
  private void cacheOtherRequests(RSMRequestCalendarData calendarData) throws Exception {
    TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", 0);
    otherRequests = new ArrayList<>();
    List<RSMOthersReqData> otherRequestList = calendarData.getOtherRequests();
    // An empty list leaves the count at 0, and OTHER_REQUEST_DATA is not rewritten.
    if (!UrlSettings.isEmptyCollection(otherRequestList)) {
      for (int i = 0; i < otherRequestList.size(); i++) {
        if (otherRequestList.get(i).getPersonId() != requestData.getPersonId()) {
          if (otherRequestList.get(i).getRequestType().equals("DO") || otherRequestList.get(i).getRequestType().equals("TO")) {
            collectOtherRequest(otherRequestList.get(i));
          }
        }
      }

      TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", otherRequests.size());
      TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMOthersReqData>>() {
      }.getType(), "OTHER_REQUEST_DATA", otherRequests);
    }
  }

  /**
   * Sums shift, special-day and AVP conflicts into CONFLICT_COUNT. Each non-empty list is stored
   * under its key, and the key of an empty list is removed so that a previous request's data is
   * not read from the shared store. For example, two shift conflicts, one special day and no AVP
   * conflicts give a count of 3 and remove AVP_CONFLICT_DATA.
   */
  private void cacheConflicts(RSMRequestCalendarData calendarData) throws Exception {
    int conflictsCount = 0;
    if (!CommonUtils.isCollectionEmpty(calendarData.getShiftConflicts())) {
      conflictsCount = conflictsCount + calendarData.getShiftConflicts().size();
      TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMConflictsRequestData>>() {
      }.getType(), "SHIFT_CONFLICT_DATA", calendarData.getShiftConflicts());
    } else {
      TempDataStore.getInstance().remove("SHIFT_CONFLICT_DATA");
    }
    if (!CommonUtils.isCollectionEmpty(calendarData.getSpecialDays())) {
      conflictsCount = conflictsCount + calendarData.getSpecialDays().size();
      TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMReqCalStoreData>>() {
      }.getType(), "EVENT_CONFLICT_DATA", calendarData.getSpecialDays());
    } else {
      TempDataStore.getInstance().remove("EVENT_CONFLICT_DATA");
    }
    if (!CommonUtils.isCollectionEmpty(calendarData.getAvpConflicts())) {
      conflictsCount = conflictsCount + calendarData.getAvpConflicts().size();
      TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMAvpConflictsData>>() {
      }.getType(), "AVP_CONFLICT_DATA", calendarData.getAvpConflicts());
    } else {
      TempDataStore.getInstance().remove("AVP_CONFLICT_DATA");
    }
    TempDataStore.getInstance().putInt("CONFLICT_COUNT", conflictsCount);
  }

  /**
   * Follows the same store-or-remove rule as the conflicts, for the accrual balance list under
   * LEAVE_BALANCE_LIST.
   */
  private void cacheLeaveBalances(RSMRequestCalendarData calendarData) throws Exception {
    if (!CommonUtils.isCollectionEmpty(calendarData.getEmployeeAccrualBalanceBO())) {
      TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMLeaveBalanceData>>() {}.getType(), "LEAVE_BALANCE_LIST", calendarData.getEmployeeAccrualBalanceBO());
    } else {
      TempDataStore.getInstance().remove("LEAVE_BALANCE_LIST");
    }
  }

  /**
   * Runs on the main thread for an RSMDisplayError event. It moves to position 1, the conflicts
   * tab in the detail layout, and outlines that fragment's AVP conflict list in red. If the entry
   * at position 1 is not a conflicts fragment, the cast throws and the catch logs it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void AVPError(RSMDisplayError error) {
    try {
      onTabSelected(mSchTabLayout.getTabAt(1));
      ((RSMReqCalConflictsFragment) tabFragments.get(1)).avpconflicts_list.setBackground(getResources().getDrawable(R.drawable.border_red));
    } catch (Exception exception) {
      AppLogger.error(logTag, exception);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registers only while the activity is resumed and onPause unregisters, so events posted while
    // paused are not delivered here. isRegistered guards against registering twice, which EventBus
    // rejects with an exception.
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

  @Subscribe
  public void updateBadgeCount(final BadgeEvent event) throws Exception {
    try {
      TabLayout.Tab tab = mSchTabLayout.getTabAt(event.getPosition());
      if (tab != null) {
        TextView countTextView = (TextView) tab.getCustomView().findViewById(R.id.tv_count);
        countTextView.setText(String.valueOf(event.getCount()));
      }
    } catch (Exception exception) {
      AppLogger.error(logTag, exception);
    }
  }
}
