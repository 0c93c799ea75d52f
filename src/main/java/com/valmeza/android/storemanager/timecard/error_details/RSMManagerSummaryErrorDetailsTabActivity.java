/*
 * Shows one timecard error for an associate on a screen that closes on an outside touch. onCreate
 * reads the error, the associate and the week range from the intent extras, then fills the header
 * and associate fields from lookup maps in TempDataStore. It also lists the associate's errors and
 * calls loadTimecardDetails, which fetches the schedule for the error's date. Unless
 * handleResponse takes over, populateTabs then builds the tab list, even after a network failure.
 * A single list feeds the TabLayout, the ViewPager adapter and onDetailsLoaded, and listeners keep
 * tab and page selection in step.
 */
package com.valmeza.android.storemanager.timecard.error_details;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.ErrorSummaryAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMManagerSummaryErrorDetailsTabActivity extends RSMSuperActivity
        implements TabLayout.OnTabSelectedListener, ErrorSummaryAdapter.DetailsLoadedListener {
    /**
     * Errors shown in errorViewList; stays null when the extra is missing, which hides the
     * other-errors section.
     */
    private List<RSMExceptionsBasicDTOData> errorList;
    private static final String logTag = "$" + RSMManagerSummaryErrorDetailsTabActivity.class.getSimpleName() + "$";
    @Bind(R.id.tv_header)
    TextView mHeaderTv;
    @Bind(R.id.btn_close)
    TextView mCloseBtn;
    @Bind(R.id.tabs)
    TabLayout mTcTabLayout;
    @Bind(R.id.tv_error_type)
    TextView mErrorTypeTv;
    @Bind(R.id.tv_ass_date)
    TextView mErrorDateTv;
    @Bind(R.id.tv_ass_unit_name)
    TextView mUnitNameTv;
    @Bind(R.id.tv_ass_error_status)
    TextView merrorStatusTv;
    @Bind(R.id.btn_review_timecard)
    TextView mReviewTimecardBtn;
    @Bind(R.id.associateNameText)
    TextView associateNameText;
    @Bind(R.id.tv_ass_dept_name)
    TextView mAssociateDeptName;
    @Bind(R.id.tv_ass_staffGrp_name)
    TextView mAssociateStaffGrpName;
    @Bind(R.id.ass_profile_img)
    ImageView ass_profile_img;
    @Bind(R.id.otherErrorLL)
    LinearLayout otherErrorLL;
    @Bind(R.id.otherErrorTV)
    TextView otherErrorTV;
    @Bind(R.id.errorViewList)
    RecyclerView errorViewList;
    @Bind(R.id.tcErrorDetailsViewPager)
    ViewPager mTcViewPager;
    /**
     * One entry per tab, in tab order. The pager adapter keeps this same list object, and
     * onDetailsLoaded reads index 0. populateTabs clears and refills it.
     */
    private ArrayList<PrintOptions> tabFragments = new ArrayList<>(0);
    @Bind(R.id.btnTimecardTabClose)
    ImageButton btnTimecardTabClose;

    private RSMExceptionsBasicDTOData errorData;
    private RSMSchActiveUsersData associateData;
    private TimecardApi timecardService;
    private String weekStartDate;
    private String weekEndDate;
    /**
     * Read from the extras, where a missing key gives 0, and handed to the actions fragment.
     */
    private int selectedPage = 0;
    /**
     * Null until a fetch returns a body; after a failed fetch the tabs are built with whatever it
     * holds.
     */
    private RSMTimecardDetailsData timecardDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int screenWidth=0, screenHeight=0;
        try {
            super.onCreate(savedInstanceState);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then passed through wrapWithZoom before becoming the
            // content view.
            View inflatedView = inflater.inflate(R.layout.timecard_error_details_fragment, null, false);
            setContentView(wrapWithZoom(inflatedView));
            // Must follow setContentView, because the binder looks the bound views up in the
            // content just set.
            ButterKnife.bind(this);
            // The only dismissProgressDialog calls are in the fetch callbacks of
            // loadTimecardDetails.
            showLoader();
            // Staff group id to name map, used below for the associate's staff group label.
            Map<String, String> staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "STAFF_GROUP_MAP");
            timecardService = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), this);
            errorViewList.setLayoutManager(new LinearLayoutManager(this));
            errorViewList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.HORIZONTAL));
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // With a screen 2000 pixels high, y becomes 1000 and height becomes (int)(2000 * 0.81)
            // = 1620.
            params.y = (screenHeight / 2);
            params.height = (int) ((double)screenHeight * 0.81);
            this.setFinishOnTouchOutside(true);

            // With no extras every field stays null, and the errorData check below then skips all
            // detail filling.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                errorList = (List<RSMExceptionsBasicDTOData>) extras.getSerializable("ErrorList");
                errorData = (RSMExceptionsBasicDTOData) extras.getSerializable("ErrorData");
                associateData = (RSMSchActiveUsersData) extras.getSerializable("AssociateData");
                weekStartDate = extras.getString("weekStartDate");
                weekEndDate = extras.getString("weekEndDate");
                weekEndDate = extras.getString("weekEndDate");
                selectedPage = extras.getInt("selectedPage");
            }

            // When SHOW_PROFILE_ICON is false the image view is set to GONE, so it takes no space
            // in the layout.
            if(GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")){
                if(!UrlSettings.isBlankString(associateData.getProfileImageURL())){
                    // replaceFirst removes the first '/' in the stored path, so '/img/p.png'
                    // becomes 'img/p.png' before it is joined with the server URL.
                    com.bumptech.glide.load.model.GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this), associateData.getProfileImageURL().replaceFirst("\\/", ""));
                    Glide.with(this)
                            .load(url)
                            .asBitmap()
                            .centerCrop()
                            .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(ass_profile_img) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ass_profile_img.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }else {
                    // Without an image URL a default picture is used: "F" selects the female
                    // drawable, and "M" or any other code selects the male one. Below Jelly Bean
                    // the older setBackgroundDrawable is called because setBackground is not
                    // available there.
                    if("F".equals(associateData.getGenderCd())){
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            ass_profile_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        } else {
                            ass_profile_img.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        }
                    }else if("M".equals(associateData.getGenderCd())){
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            ass_profile_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            ass_profile_img.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    }else{
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            ass_profile_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            ass_profile_img.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    }
                }
            }else{
                ass_profile_img.setVisibility(View.GONE);
            }
            if(errorData != null) {
                try {
                    Map<String, String> errorTypeMap = (Map<String, String>) TempDataStore.getInstance()
                            .getObject(new TypeToken<Map<String, String>>(){}.getType(), "ERROR_CODE_DESC");
                    // The error code is turned into its description through the ERROR_CODE_DESC
                    // map, and the same text fills both the header and the error type field.
                    String errorType = errorTypeMap.get(errorData.getErrorCode());
                    mHeaderTv.setText(errorType);
                    mErrorTypeTv.setText(errorType);
                    // errorTime is read as a 14-digit year-month-day-hour-minute-second value. A
                    // ParseException jumps to the inner catch, which also skips
                    // loadTimecardDetails.
                    Date parsedErrorDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(errorData.getErrorTime()));
                    mErrorDateTv.setText(new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(parsedErrorDate));
                    String errorUnitId = errorData.getUnitId();
                    // A blank unit id on the error falls back to the associate's home unit.
                    if(UrlSettings.isBlankString(errorUnitId)){
                        errorUnitId = associateData.getHomeUnitId();
                    }
                    mUnitNameTv.setText(CommonUtils.formatUnitLabel(errorUnitId,
                            TempDataStore.getInstance().getString("HOME_UNIT_NAME")));
                    Map<String, String> errorStatusMap = (Map<String, String>) TempDataStore.getInstance()
                            .getObject(new TypeToken<Map<String, String>>(){}.getType(), "TIMECARD_WARNING_REVIEW_STATUS_DESC_MAP");
                    // Review status code mapped to its description through
                    // TIMECARD_WARNING_REVIEW_STATUS_DESC_MAP.
                    merrorStatusTv.setText(errorStatusMap.get(errorData.getReviewStatus()));
                    associateNameText.setText(associateData.getDisplayName());
                    mAssociateDeptName.setText(StoreManagerJsonUtils.getDeptDisplayName(associateData.getHomeDeptId()));
                    mAssociateStaffGrpName.setText(staffGroupMap.get(associateData.getPrimaryStaffGroupId()));
                    if(errorList != null && errorList.size() > 0) {
                        // With codes [A, B, A] and a current error code A, the loop leaves
                        // position at 2.
                        int position = 0;
                        otherErrorLL.setVisibility(View.VISIBLE);
                        // the last entry with the current error code is the selected one
                        for(int i = 0; i < errorList.size(); i++){
                            if(errorList.get(i).getErrorCode().equals(errorData.getErrorCode())){
                                position = i;
                            }
                        }
                        // position is handed to the adapter together with the list and the
                        // associate.
                        ErrorSummaryAdapter adapter = new ErrorSummaryAdapter(this, errorList, associateData, position);
                        errorViewList.setAdapter(adapter);
                    } else {
                        otherErrorLL.setVisibility(View.GONE);
                    }
                    // Reached only when errorData is present and its time parsed, so the fetch
                    // always has a date.
                    loadTimecardDetails();

                } catch (ParseException e) {
                    AppLogger.error(logTag, e);
                }
            }
        } catch(Exception e){
            // Any other failure during setup is logged, and the activity stays open with whatever
            // was filled so far.
            AppLogger.error(logTag, e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8888 is the request code used by onReviewTimecardBtnClick, so returning from that screen
        // closes this one too, whatever the result code.
        if (requestCode == 8888) {
            finish();
        }
    }

    private void loadTimecardDetails() {
        try{
            Date parsedErrorDate =  new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(errorData.getErrorTime()));
            // Keeps only the first eight digits of the error time (year, month, day) as an int,
            // which is the date argument the schedule call takes.
            int errorDate =  Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(parsedErrorDate));
            timecardService.getErrorDateSchedule(associateData.getPersonId(), errorDate).enqueue(new Callback<RSMTimecardDetailsData>() {
                @Override
                public void onResponse(Call<RSMTimecardDetailsData> call, Response<RSMTimecardDetailsData> response) {
                    // When handleResponse returns true, the callback only dismisses the loader and
                    // builds no tabs.
                    if (RemoteApi.handleResponse(RSMManagerSummaryErrorDetailsTabActivity.this, response)) {
                        dismissProgressDialog();
                        return;
                    }
                    // Stored in the field before populateTabs because the tab fragments are
                    // created from it.
                    timecardDetails = response.body();
                    try {
                        populateTabs();
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }

                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<RSMTimecardDetailsData> call, Throwable t) {
                    // A network failure still builds the tabs, using the previous timecardDetails,
                    // which is null on the first load.
                    AppLogger.warn(logTag, t.getMessage());
                    dismissProgressDialog();
                    try {
                        populateTabs();
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
        }catch(Exception e){
            AppLogger.error(logTag, e);
        }

    }

    private void populateTabs()throws Exception {
        // Cleared first so repeated calls do not add duplicate entries to the list.
        tabFragments.clear();

        // The details fragment is always the first entry; onDetailsLoaded depends on it being at
        // index 0.
        tabFragments.add(RSMManagerSummaryErrorDetailsFragment.newInstance(getString(R.string.R_1000000000092), timecardDetails, associateData, weekStartDate));

        // The actions tab is added only for the six listed codes and only when the review status
        // is not "R". Integer.valueOf throws NumberFormatException on a non-numeric code, and that
        // exception reaches the caller's catch.
        if((Integer.valueOf(errorData.getErrorCode()) == 1001 ||Integer.valueOf(errorData.getErrorCode()) == 1002
                ||Integer.valueOf(errorData.getErrorCode()) == 1003 || Integer.valueOf(errorData.getErrorCode()) == 1004
                ||Integer.valueOf(errorData.getErrorCode()) == 1013 || Integer.valueOf(errorData.getErrorCode()) == 1015)){
            if(!errorData.getReviewStatus().equals("R"))
                tabFragments.add(RSMManagerSummaryErrorDetailsActionsFragment.newInstance(getString(R.string.R_1000000000166), timecardDetails, errorData, associateData, selectedPage));
        }

        // Tabs are added before the adapter is set, so the getTabAt(0) call in setupViewPager
        // finds a tab.
        addTabsToLayout(tabFragments);
        setupViewPager(tabFragments);
    }

    private void addTabsToLayout(ArrayList<PrintOptions> mTabFragments)throws Exception {
        for (int i = 0; i < mTabFragments.size(); i++) {
            TabLayout.Tab tab = this.mTcTabLayout.newTab();
            // Each tab uses the custom_tab layout, with its title taken from the matching entry's
            // label.
            View customView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView tv_title = customView.findViewById(R.id.tv_title);
            tab.setCustomView(customView);

            tv_title.setText(mTabFragments.get(i).getLabel());
            this.mTcTabLayout.addTab(tab);
        }
        StyleManager styleMgr = StyleManager.getInstance();

        styleMgr.applyTabIndicatorColor(this, this.mTcTabLayout);
        // Registers this activity so that tapping a tab moves the pager through onTabSelected.
        this.mTcTabLayout.addOnTabSelectedListener((TabLayout.OnTabSelectedListener) this);
    }

    private void setupViewPager(ArrayList<PrintOptions> mTabFragments)throws Exception {
        ErrorDetailsPagerAdapter adapter = new ErrorDetailsPagerAdapter(getSupportFragmentManager(), mTabFragments);
        // Keeps one page on each side alive, so with at most two tabs neither fragment is
        // destroyed on swipe.
        this.mTcViewPager.setOffscreenPageLimit(1);
        this.mTcViewPager.setAdapter(adapter);
        this.mTcViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // A swipe selects the tab at the same index, keeping the tab strip in step with the
            // pager.
            public void onPageSelected(int position) {
                TabLayout.Tab tab = RSMManagerSummaryErrorDetailsTabActivity.this.mTcTabLayout.getTabAt(position);
                PrintOptions fragment = RSMManagerSummaryErrorDetailsTabActivity.this.tabFragments.get(position);
                if (tab != null && fragment != null) {
                    tab.select();
                }
            }
        });
        // TabLayout selects the first tab as it is added, before this activity is registered as
        // listener, so onTabSelected is called directly to align the pager with it.
        onTabSelected(this.mTcTabLayout.getTabAt(0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the page index given by tab.getPosition().
        this.mTcViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Both close buttons simply finish the activity.
     */
    @OnClick(R.id.btn_close)
    void onCloseBtnClick() {
        finish();
    }

    @OnClick(R.id.btnTimecardTabClose)
    void onCloseClick() {
        finish();
    }


    /**
     * Opens the associate timecard screen with the associate, the week range and a fixed
     * selectedPage of 2. Request code 8888 makes onActivityResult finish this screen once that one
     * returns.
     */
    @OnClick(R.id.btn_review_timecard)
    void onReviewTimecardBtnClick() {
        try {
            Intent intent = new Intent(getApplicationContext(), RSMTimecardAssociateDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AssociateDetails", associateData);
            bundle.putString("weekStartDate", String.valueOf(weekStartDate));
            bundle.putString("weekEndDate", String.valueOf(weekEndDate));
            bundle.putInt("selectedPage", 2);
            intent.putExtras(bundle);
            startActivityForResult(intent, 8888);
        }catch(Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Serves the existing instances held in tabFragments instead of creating fragments. Because it
     * keeps the same list object, getCount follows changes to that list.
     */
    class ErrorDetailsPagerAdapter extends FragmentPagerAdapter {
        ArrayList<PrintOptions> fragments;

        public ErrorDetailsPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> mTabFragments) {
            super(fm);
            this.fragments = mTabFragments;

        }

        /**
         * Each entry must also be a BaseFragment; any other entry throws ClassCastException here.
         */
        public BaseFragment getTabFragment(int position) {
            return (BaseFragment) this.fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return getTabFragment(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    /**
     * Called through ErrorSummaryAdapter's DetailsLoadedListener and forwards the details to the
     * first tab. It must run only after populateTabs has filled tabFragments, because get(0) on an
     * empty list throws outside the try.
     */
    @Override
    public void onDetailsLoaded(RSMTimecardDetailsData timecardDetails, String error) {
        PrintOptions fragment = tabFragments.get(0);
        if (fragment == null || !(fragment instanceof RSMManagerSummaryErrorDetailsFragment)) {
            return;
        }
        try {
            ((RSMManagerSummaryErrorDetailsFragment) fragment).loadErrorDetails(timecardDetails);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }
}
