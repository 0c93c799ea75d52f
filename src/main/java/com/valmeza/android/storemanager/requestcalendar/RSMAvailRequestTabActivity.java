/*
 * Shows a dialog-sized window for viewing or adding an associate's availability request. A header
 * shows the profile picture, name, staff group, type, week range and status, above two tabs in a
 * pager whose swiping is turned off. onCreate reads shared maps and the tapped requests from
 * TempDataStore, and the add flag and associate from the intent. It fills the header from the
 * first tapped request when there is one, then builds the details and hours pages. Moving to the
 * hours tab goes through the details fragment, which answers through onAvailDetailsLoaded or
 * onAvailDetailsInvalid; leaving the details tab re-reads ROSTER_AVAIL_DATA and validates it.
 * Closing or going back clears the cached request and avail data.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.addavail.RSMAddAvailDetailsFragment;
import com.valmeza.android.storemanager.requestcalendar.addavail.RSMAddAvailHoursFragment;
import com.valmeza.android.storemanager.requestcalendar.addavail.listener.AvailDetailsListener;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDetailsDisplayData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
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

public class RSMAvailRequestTabActivity extends RSMSuperActivity
    implements TabLayout.OnTabSelectedListener, RSMAddAvailDetailsFragment.AssociateSelectedListener, AvailDetailsListener
{
    /**
     * Person id of the last associate picked in the details tab; zero means none picked. Because
     * it is static, every instance of this activity shares it and it keeps its value after the
     * screen finishes.
     */
    public static int selectedAssociateId = 0;
    private static final String LOG_TAG = ("$" + RSMAvailRequestTabActivity.class.getSimpleName() + "$");
    @Bind(R.id.req_details_img)
    ImageView mProfileImg;
    @Bind(R.id.availAssociateName)
    TextView mAvailAssociateName;
    @Bind(R.id.availStaffGrpIdTV)
    TextView mAvailStaffGrp;
    @Bind(R.id.availType)
    TextView mAvailType;
    @Bind(R.id.availWeek)
    TextView mAvailWeek;
    @Bind(R.id.availStatus)
    TextView mAvailStatus;
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    RSMCustomViewPager mSchViewPager;
    @Bind(R.id.btn_emp_details_close)
    ImageButton mReqCloseBtn;
    /**
     * The two pages, details at index 0 and hours at index 1. The order matters, because tab
     * positions, onTabSelected and validateAvailDetails cast index 0 to
     * RSMAddAvailDetailsFragment.
     */
    private  ArrayList<PrintOptions> tabFragments;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * True when the screen is opened to add availability, read from the ADD_AVAIL extra and passed
     * to both pages.
     */
    private  boolean addAvail = false;
    /**
     * Avail data last reported by the details tab or read from ROSTER_AVAIL_DATA;
     * validateAvailDetails checks this object.
     */
    private  RSMAvailDetailsDisplayData displayData;
    /**
     * Requests the user tapped, read from ROSTER_AVAIL_CLICKED_REQ. When the list is not empty the
     * screen shows an existing request, and only its first entry fills the header.
     */
    private List<RSMWeeklyRequestData> clickedRequests = new ArrayList<>();
    /**
     * Maps a request status code to the status text shown in the header.
     */
    private Map<String, String> requestStatusMap;
    /**
     * Maps a primary staff group id, as a string, to the staff group text shown in the header.
     */
    private Map<String, String> staffGroupMap;
    /**
     * Associate from the intent extra 'associate', or null when that extra is absent; it is passed
     * on to the details page.
     */
    private RSMSchActiveUsersData associate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so wrapWithZoom can wrap the layout before it becomes the
        // content view.
        View viewToLoad = inflater.inflate(R.layout.request_avail_tab_activity, null, false);
        viewToLoad = wrapWithZoom(viewToLoad);
        this.setContentView(viewToLoad);

        // All setup after setContentView runs in one try, so a failure at any step is logged, the
        // remaining steps are skipped and the activity stays open.
        try {
            ButterKnife.bind(this);
            tabFragments = new ArrayList<>(0);

            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(),"STAFF_GROUP_MAP");

            int screenHeight = getResources().getDisplayMetrics().heightPixels;

            // The window is 81 percent of the screen height, with its y offset at half the screen
            // height. For a 2000 pixel tall screen that gives y 1000 and height 1620.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.y = screenHeight / 2;
            screenHeight = (int) (screenHeight * 0.81);
            params.height = screenHeight;
            // Nothing is dimmed behind the window, and tapping outside it does not finish the
            // activity.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.setFinishOnTouchOutside(false);

            displayData = new RSMAvailDetailsDisplayData();
            requestStatusMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(),"REQUEST_STATUS_MAP");

            // After recreation, the data saved in onSaveInstanceState replaces the new empty
            // object. It can be null if nothing was cached when the state was saved.
            if (savedInstanceState != null) {
                displayData = (RSMAvailDetailsDisplayData) savedInstanceState.getSerializable("AVAIL_DISPLAY_DETAILS_DATA");
            }
            clickedRequests = (List<RSMWeeklyRequestData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMWeeklyRequestData>>() {}.getType(), "ROSTER_AVAIL_CLICKED_REQ");

            Bundle intentBundle=getIntent().getExtras();
            if(intentBundle!=null) {

                // getBoolean gives false when ADD_AVAIL is absent.
                addAvail = intentBundle.getBoolean("ADD_AVAIL");
                if(intentBundle.containsKey("associate")) {

                    associate = (RSMSchActiveUsersData) intentBundle.getSerializable("associate");
                }
                else {

                    associate=null;
                }

            }

            // The header is filled here only for an existing request. In add mode it is filled
            // later by onPersonIdSelected.
            if(!CommonUtils.isCollectionEmpty(clickedRequests)){


                populateRequestHeader();
            }
            hideKeyboard();
            setupFragments();
        } catch (Exception exception) {
            AppLogger.error(LOG_TAG, exception);
        }
    }

    /**
     * Fills the header from the first tapped request: picture, staff group, name, localized type,
     * week range and status. Any error, including a date that fails to parse, is logged and leaves
     * the later fields unset.
     */
    private void populateRequestHeader() {


        mProfileImg.setVisibility(View.VISIBLE);
        try {

            if(!CommonUtils.isCollectionEmpty(clickedRequests)){

                // Associates keyed by person id come from ASSOCIATE_MAP. When that map is empty,
                // they are built from ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY keyed on the personId
                // property.
                Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore
                        .getInstance()
                        .getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                        }.getType(), "ASSOCIATE_MAP");


                if (CommonUtils.isMapEmpty
                        (associateMap)) {
                    associateMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty((List<RSMSchActiveUsersData>)
                            TempDataStore.getInstance().getObject
                                    (new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {
                                    }.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY"), "personId");
                }
                // This local associate hides the intent field; the header uses the associate whose
                // person id matches the request.
                RSMSchActiveUsersData associate = associateMap.get(clickedRequests.get(0).getPersonId());
                // A picture is shown only when the associate is found and the SHOW_PROFILE_ICON
                // setting is on; otherwise the image view is hidden.
                if (associate != null && GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {

                    if (!UrlSettings.isBlankString(associate.getProfileImageURL())) {
                        // replaceFirst removes the first slash in the stored path, so '/img/a.png'
                        // becomes 'img/a.png' before it is joined to the server URL.
                        GlideUrl profileImgUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(RSMAvailRequestTabActivity.this), associate.getProfileImageURL().replaceFirst("\\/", ""));

                        Glide.with(RSMAvailRequestTabActivity.this)
                                .load(profileImgUrl)
                                .asBitmap()
                                .centerCrop()
                                .into(new BitmapImageViewTarget(mProfileImg) {
                                    @Override
                                    protected void setResource(Bitmap squaredBitmap) {
                                        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), squaredBitmap);
                                        roundedDrawable.setCircular(true);
                                        mProfileImg.setImageDrawable(roundedDrawable);
                                    }
                                });


                    }

                    else if ("F".equals(associate.getGenderCd())) {
                        // With no image URL, the default picture depends on the gender code:
                        // female for 'F', male for 'M' and for any other or null code.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        } else {
                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        }
                    } else if ("M".equals(associate.getGenderCd())) {
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }

                    } else {
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    }

                } else {
                    mProfileImg.setVisibility(View.GONE);
                }
                if (associate != null) {
                    // Staff group text is looked up by the primary staff group id as a string; it
                    // stays unchanged when no associate matched.
                    mAvailStaffGrp.setText(staffGroupMap.get(String.valueOf(associate.getPrimaryStaffGroupId())));
                }
                mAvailAssociateName.setText(clickedRequests.get(0).getAssociateName());
                mAvailType.setText(CommonUtils.getLocalizedAvailabilityType(clickedRequests.get(0).getPermTempInd(), this));
                // Start and end keys are yyyyMMdd numbers. Each is turned into a string, parsed,
                // and formatted again with DateFormats.ukDate2 to build the 'start - end' week
                // text.
                String fromDate = String.valueOf(clickedRequests.get(0).getStartDateSkey());

                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date regDate1 = formatter.parse(fromDate);

                String toDate = String.valueOf(clickedRequests.get(0).getEndDateSkey());
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date regDate2 = formatter2.parse(toDate);

                SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault());
                mAvailWeek.setText(sdf.format(regDate1) + " - " + sdf.format(regDate2));
                // Status text is looked up by the request's status code; a code missing from the
                // map shows no text.
                mAvailStatus.setText(requestStatusMap.get(clickedRequests.get(0).getRequestStatus()));
            }


        } catch (Exception e) {
            AppLogger.error(LOG_TAG,e);
        }


    }

    /**
     * This method is used for setting up different tabs.
     * @throws Exception
     */
    private void setupFragments() throws Exception {
        // Cleared first so that building the pages again does not add a second pair.
        tabFragments.clear();
        // Both pages get the add flag, and only the details page gets the intent associate. Their
        // tab labels come from string resources.
        tabFragments.add(RSMAddAvailDetailsFragment.newInstance(getString(R.string.R_1000000000181),addAvail, associate));
        tabFragments.add(RSMAddAvailHoursFragment.newInstance(getString(R.string.R_1000000000408),addAvail));


        // With swiping off, pages change only through tab selection and the listeners set up here.
        mSchViewPager.setPagingEnabled(false);

        addTabs(tabFragments);

        // For an existing request only the adapter is set. Otherwise initPager also adds a page
        // listener and runs the tab 0 selection handler.
        if (!CommonUtils.isCollectionEmpty(clickedRequests)) {
            setPagerAdapter(tabFragments, 1);
        } else {
            initPager(tabFragments, true);
        }

    }

    /**
     * This method is used for setAdapter on viewPager.
     *
     */
    void setPagerAdapter(ArrayList<PrintOptions> list, int position) {

        // Sets the adapter only; no page change listener is added on this path.
        pagerAdapter = new RSMAvailRequestTabActivity.TabPagerAdapter(getSupportFragmentManager(), list);
        mSchViewPager.setAdapter(pagerAdapter);
    }

    /**
     * This method is to initialize the values of ViewPager.
     * @param list
     * @param isOnCreate
     */
    private void initPager(ArrayList<PrintOptions> list, boolean isOnCreate) {

        // Called from setupFragments, and again from onTabUnselected when the details fail
        // validation. Setting a new adapter puts the pager back on its first page.
        pagerAdapter = new RSMAvailRequestTabActivity.TabPagerAdapter(getSupportFragmentManager(), list);
        // Keeps one page on each side alive, so with two pages both fragments stay created.
        mSchViewPager.setOffscreenPageLimit(1);
        mSchViewPager.setAdapter(pagerAdapter);

        mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mSchTabLayout
                        .getTabAt(position);
                PrintOptions printOptions = tabFragments.get(position);
                if (null != tab) {
                    if (null == printOptions) {
                        return;
                    }
                    tab.select();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (isOnCreate) {

            // Calls the selection handler for tab 0 directly, which moves the pager to page 0.
            onTabSelected(mSchTabLayout.getTabAt(0));

        }

    }

    /**
     * This method is to adjust the tabs in TabLayout.
     * @param list
     */
    private void addTabs(ArrayList<PrintOptions> list) {
        // Old tabs are removed so that repeated calls leave one tab per page.
        mSchTabLayout.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {

            TabLayout.Tab sTab = mSchTabLayout.newTab();

            // Each tab uses a custom view whose tv_title shows the page label from getLabel.
            View tabview = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);

            TextView title = (TextView) tabview.findViewById(R.id.tv_title);
            sTab.setCustomView(tabview);

            title.setText(list.get(i).getLabel());

            mSchTabLayout.addTab(sTab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        // The listener is added after the tabs, so adding them does not run onTabSelected.
        mSchTabLayout.addOnTabSelectedListener(this);

    }

    /**
     * Override this method to handle data of current fragment on configuration change
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the latest data from ROSTER_AVAIL_DATA, not the field, so a restored screen gets
        // what the details page last cached; onCreate reads it back under the same key.
        super.onSaveInstanceState(outState);
        try {

            displayData = (RSMAvailDetailsDisplayData) TempDataStore.getInstance().getObject
                    (new TypeToken<RSMAvailDetailsDisplayData>() {
                    }.getType(), "ROSTER_AVAIL_DATA");
            outState.putSerializable("AVAIL_DISPLAY_DETAILS_DATA",displayData);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * when avail details are loaded then next tab is loaded
     * @param availDetailsDisplayData
     */
    @Override
    public void onAvailDetailsLoaded(RSMAvailDetailsDisplayData availDetailsDisplayData) {
        try {
            // Keeps the data from the details page, then moves both the pager and the tab strip to
            // the hours page at index 1.
            displayData = availDetailsDisplayData;
            mSchViewPager.setCurrentItem(mSchTabLayout.getTabAt(1).getPosition());
               mSchTabLayout.getTabAt(1).select();


        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

    }

    /**
     * Selects the first tab again.
     */
    @Override
    public void onAvailDetailsInvalid() {

        // Selecting tab 0 runs onTabSelected for it, and that sets the pager back to page 0.
        mSchTabLayout.getTabAt(0).select();
    }

    /**
     * On changing the associate Name filter in Avail Details it will
     * fetch associate's details and populate it in their respective fields
     * @param data
     */
    @Override
    public void onPersonIdSelected(int data) {

        // The image view is made visible before the check; a person id of 0 changes nothing else.
        mProfileImg.setVisibility(View.VISIBLE);
        if (data!=0){

            try {

                selectedAssociateId= data;
                // Looks in ASSOCIATE_MAP first and uses ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY when
                // that map is empty.
                Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore

                        .getInstance()
                        .getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                        }.getType(), "ASSOCIATE_MAP");

                if (CommonUtils.isMapEmpty
                        (associateMap)) {
                    associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore
                            .getInstance()
                            .getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
                }
                RSMSchActiveUsersData associate = associateMap.get(selectedAssociateId);// gets associate object for selected associate ID

                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {

                    if (!UrlSettings.isBlankString(associate.getProfileImageURL())) {
                        GlideUrl profileImgUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(RSMAvailRequestTabActivity.this), associate.getProfileImageURL().replaceFirst("\\/", ""));


                        Glide.with(RSMAvailRequestTabActivity.this)
                                .load(profileImgUrl)
                                .asBitmap()
                                .centerCrop()
                                .into(new BitmapImageViewTarget(mProfileImg) {
                                    @Override
                                    protected void setResource(Bitmap squaredBitmap) {
                                        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), squaredBitmap);
                                        roundedDrawable.setCircular(true);
                                        mProfileImg.setImageDrawable(roundedDrawable);
                                    }
                                });


                    }

                    else if ("F".equals(associate.getGenderCd())) {
                        // Unlike the header fill for a request, the default pictures here are set
                        // as the view's background. The female one is used for 'F', and the male
                        // one for every other code.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        } else {
                            mProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        }
                    } else if ("M".equals(associate.getGenderCd())) {

                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                        }

                    else {

                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            mProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    }
                } else {

                    mProfileImg.setVisibility(View.GONE);
                }


                // The name here is the associate's display name, not a request's associate name.
                mAvailStaffGrp.setText(staffGroupMap.get(String.valueOf(associate.getPrimaryStaffGroupId())));
                mAvailAssociateName.setText(associate.getDisplayName());

            } catch (Exception exception) {
                AppLogger.error(LOG_TAG, exception);
            }
        }
    }

    /**
     * closing the main layout.
     */
    @OnClick(R.id.btn_emp_details_close)
    void onCloseButtonClick() {
        try {


              displayData = new RSMAvailDetailsDisplayData();

            clearCachedData();

            this.finish();
        } catch (Exception e){
            AppLogger.error(LOG_TAG, e);
        }

    }

    /**
     * we override this method in order to specify the tab chosen.
     * @param tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        try {
            // Tab 1 is not opened directly. The details page's onNextButtonClicked decides, and it
            // answers through onAvailDetailsLoaded or onAvailDetailsInvalid. Any other tab moves
            // the pager to that tab's position.
            if(tab.getPosition()==1){

                ((RSMAddAvailDetailsFragment) tabFragments.get(0)).onNextButtonClicked();

            } else {

                mSchViewPager.setCurrentItem(tab.getPosition());
                tab.select();
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * we override this method in order to specify the tab unselected.
     * @param tab
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {


        try {
            // Leaving the details tab re-reads the cached data and validates it. If validation
            // fails, the pager is rebuilt, which returns it to page 0.
            if (tab.getPosition() == 0){
                displayData = (RSMAvailDetailsDisplayData) TempDataStore.getInstance().getObject
                        (new TypeToken<RSMAvailDetailsDisplayData>() {
                        }.getType(), "ROSTER_AVAIL_DATA");

                if (!validateAvailDetails()){
                    initPager(tabFragments,false);
                }

            }


        } catch (Exception exception) {
            AppLogger.error(LOG_TAG, exception);
        }
    }

    /**
     * we override this method in order to specify whether the current tab is reselected
     * @param tab
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * This class is used for managing the fragments for each tab.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the list passed in, not a copy, so tabFragments and the adapter share the same
         * pages.
         */
        ArrayList<PrintOptions> contents;

        @Override
        public Fragment getItem(int position) {
            return getContent(position);
        }

        public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> list) {
            super(fm);
            this.contents = list;
        }

        /**
         * Each PrintOptions entry must also be a BaseFragment, or this cast throws.
         */
        public BaseFragment getContent(int position) {

            PrintOptions p = contents.get(position);

            return (BaseFragment) p;
        }

        @Override
        public int getCount() {

            return contents.size();
        }
    }


    /**
     * This function is used to validate all the avail details.
     * @return
     */
    private boolean validateAvailDetails() {
        // Checks in order and stops at the first failure, showing that failure's message under a
        // shared title. The order is associate name, availability in add mode, type, week start,
        // week end, then end not before start. Null data fails with no message.
        String dialogText = getResources().getString(R.string.R_1000000000114);

        if (displayData == null){

            return false;
        }

        if(CommonUtils.isNullOrBlank(displayData.getAssocName())){
            showMessage(dialogText,getResources().getString(R.string.R_1000000000226));
            return false;
        }
        // This check fails only when the details page is in add mode and its isAvailabilityValid
        // is false.
        if (!(((RSMAddAvailDetailsFragment) tabFragments.get(0)).isAvailabilityValid)&&(((RSMAddAvailDetailsFragment) tabFragments.get(0)).isAddMode)){
            showMessage(dialogText,getResources().getString(R.string.R_1000000001303));
            return false;
        }
        if(CommonUtils.isNullOrBlank(displayData.getType())){
            showMessage(dialogText,getResources().getString(R.string.R_1000000000227));
            return false;
        }
        if(CommonUtils.isNullOrBlank(displayData.getWeekStartDate())){
            showMessage(dialogText,getResources().getString(R.string.R_1000000000221));
            return false;
        }

        if(CommonUtils.isNullOrBlank(displayData.getWeekEndDate())){
            showMessage(dialogText,getResources().getString(R.string.R_1000000000222));
            return false;
        }
        if(!CommonUtils.isNullOrBlank(displayData.getWeekStartDate())&&!UrlSettings.isBlankString(displayData.getWeekEndDate())){
            try{
                // Both dates are yyyyMMdd strings. An end before the start fails, an end equal to
                // the start passes, and a date that does not parse shows its own message.
                Date dtstD = new SimpleDateFormat("yyyyMMdd").parse(displayData.getWeekStartDate());
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                Date dtendD = sf.parse(displayData.getWeekEndDate());
                if (dtendD.before(dtstD)){
                    showMessage(dialogText,getResources().getString(R.string.R_1000000000206));
                    return false;
                }
            }catch (Exception exception){
                AppLogger.error(LOG_TAG,exception);
                showMessage(dialogText,getResources().getString(R.string.R_1000000000201));
                return false;
            }
        }

        return true;
    }



    @Override
    public void onBackPressed() {

        // Clears the caches after the default back handling, so the next opening does not see this
        // screen's request or avail data.
        super.onBackPressed();
        clearCachedData();

    }


    /**
     * Writes null under ROSTER_AVAIL_CLICKED_REQ and ROSTER_AVAIL_DATA, the two keys this screen
     * reads while it is open.
     */
    private void clearCachedData(){

        TempDataStore.getInstance().putObject(new TypeToken<RSMWeeklyRequestData>() {
        }.getType(), "ROSTER_AVAIL_CLICKED_REQ", null);
        TempDataStore.getInstance().putObject(new TypeToken<RSMAvailDetailsDisplayData>() {}.getType(),"ROSTER_AVAIL_DATA",null);

    }

}
