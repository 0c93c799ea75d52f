/*
 * Runs a two-tab dialog-style activity for viewing or entering an associate's availability
 * request: a details tab and an hours tab, shown in a ViewPager. onCreate binds views, loads
 * lookup maps from TempDataStore, restores saved state and fills the header from any weekly
 * request in the intent. It then builds the fragment list, the tabs and the pager, in that order.
 * Tab changes pass through onTabSelected and onTabUnselected, which can send the user back to the
 * details tab when validation fails. The fragments report back through onAvailDetailsLoaded,
 * onAvailDetailsInvalid and onPersonIdSelected, which update the header views and switch tabs.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.addavail.RSMAddAvailDetailsFragment;
import com.valmeza.android.storemanager.requestcalendar.addavail.RSMAddAvailHoursFragment;
import com.valmeza.android.storemanager.requestcalendar.addavail.RSMAddAvailSelectHoursFragment;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class RSMAvailabilityRequestTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener,
        RSMAddAvailDetailsFragment.AssociateSelectedListener, AvailDetailsListener {
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    ViewPager mSchViewPager;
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
    private static final String TAG = "$" + RSMAddRequestTabActivity.class.getSimpleName() + "$";
    /**
     * One list shared by the tab builder, the pager adapter and validateInput. Index 0 must be the
     * details fragment, because validateInput casts that element.
     */
    private ArrayList<PrintOptions> fragments;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Saved and restored across recreation, and passed to the select-hours fragment in edit mode.
     */
    private HashMap<Integer, Boolean> nonWorkingDaysMap;
    /**
     * Starts empty. It is serialized as a JSON string in onSaveInstanceState and parsed back in
     * onCreate.
     */
    private JSONArray hoursData;
    private boolean editMode = false;
    private boolean addAvail = false;
    private String requestId;
    /**
     * Three step flags that survive recreation. selectHoursShown also changes what onCreate and
     * onBackPressed do.
     */
    private boolean detailsShown = true;
    private boolean hoursShown = false;
    private boolean selectHoursShown = false;
    private RSMAvailDetailsDisplayData availDetails;
    private RSMWeeklyRequestData weeklyRequest;
    /**
     * Both maps are read once in onCreate. They must be loaded before showRequestDetails runs,
     * since it looks up labels in them.
     */
    private Map<String, String> staffGroupMap;
    private Map<String, String> requestStatusMap;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, then wrapped by the superclass's zoom wrapper
        // before it becomes the content view.
        final View view = inflater.inflate(R.layout.request_avail_tab_activity, null, false);
        setContentView(super.wrapWithZoom(view));
        try {
            ButterKnife.bind(this);
            fragments = new ArrayList<>(0);
            nonWorkingDaysMap = new HashMap<>();
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            requestStatusMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "REQUEST_STATUS_MAP");

            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            int screenWidth = displaymetrics.widthPixels;
            int screenHeight = displaymetrics.heightPixels;

            // With a screen height of 1920 px, y becomes 960 and height becomes (int)(1920 * 0.81)
            // = 1555.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.y = screenHeight / 2;
            params.height = (int) ((double) screenHeight * 0.81);

            // A touch outside the window finishes the activity.
            setFinishOnTouchOutside(true);
            hoursData = new JSONArray();
            // The keys read here must match those written in onSaveInstanceState. A JSON parse
            // failure is logged, and the remaining flags are still restored.
            if (savedInstanceState != null) {
                this.availDetails = (RSMAvailDetailsDisplayData) savedInstanceState.getSerializable("AVAIL_DISPLAY_DETAILS_DATA");
                try {
                    this.hoursData = new JSONArray(savedInstanceState.getString("AVAIL_HOURS_DATA"));
                    this.nonWorkingDaysMap = (HashMap<Integer, Boolean>) savedInstanceState.getSerializable("nonWorkingDaysMap");
                } catch (JSONException e) {
                    AppLogger.error(TAG, e);
                }
                this.detailsShown = savedInstanceState.getBoolean("DETAILS_SHOWN");
                this.hoursShown = savedInstanceState.getBoolean("HOURS_SHOWN");
                this.selectHoursShown = savedInstanceState.getBoolean("SELECT_HOURS_SHOWN");
            }
            // Without extras, weeklyRequest stays null, addAvail stays false and the header is not
            // filled.
            final Bundle extra = getIntent().getExtras();
            if (extra != null) {
                weeklyRequest = (RSMWeeklyRequestData) extra.getSerializable("REQUEST_DETAILS_DATA");
                addAvail = extra.getBoolean("ADD_AVAIL");
                showRequestDetails();
            }
            hideKeyboard();

            // When the select-hours step was showing before recreation, onCreate returns here and
            // builds no fragments, tabs or pager.
            if (selectHoursShown) {
                return;
            }
            initFragments();
        } catch (final Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * Every save step shares one try, so one failure skips the puts after it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putSerializable("AVAIL_DISPLAY_DETAILS_DATA", this.availDetails);
            outState.putString("AVAIL_HOURS_DATA", this.hoursData.toString());
            outState.putBoolean("DETAILS_SHOWN", this.detailsShown);
            outState.putBoolean("HOURS_SHOWN", this.hoursShown);
            outState.putBoolean("SELECT_HOURS_SHOWN", this.selectHoursShown);
            outState.putSerializable("nonWorkingDaysMap", this.nonWorkingDaysMap);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Clearing first keeps the list at exactly two entries if this runs again. Tab labels come
     * from the fragments' own labels.
     */
    private void initFragments() throws Exception {
        fragments.clear();
        //Fragment1
        fragments.add(RSMAddAvailDetailsFragment.newInstance(getString(R.string.R_1000000000198), addAvail, null));
        // Fragment2
        fragments.add(RSMAddAvailHoursFragment.newInstance(getString(R.string.R_1000000000437), addAvail));
        // Tabs must exist before setupViewPager, because it selects a tab with getTabAt.
        addTabs(fragments);
        setupViewPager(fragments);
    }

    private void setupViewPager(final ArrayList<PrintOptions> fragments) throws Exception {
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        // A limit of 1 keeps the neighbouring page alive. With two pages, both stay in memory.
        mSchViewPager.setOffscreenPageLimit(1);
        mSchViewPager.setAdapter(pagerAdapter);
        mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Keeps the tab strip in step with swipes. Both lookups are checked, and the tab
                // is selected only when both return a value.
                final TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
                final PrintOptions tabItem = RSMAvailabilityRequestTabActivity.this.fragments.get(position);
                if (tab != null && tabItem != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(final int arg0) {
            }

            @Override
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
            }
        });
        // An existing weekly request skips the details step: the flags mark hours as shown, and
        // mSchTabLayout.getTabAt(1) is passed to this class's onTabSelected handler. Otherwise mSchTabLayout.getTabAt(0) is
        // used. In edit mode neither call is made.
        if (weeklyRequest != null && !editMode) {
            hoursShown = true;
            selectHoursShown = false;
            detailsShown = false;
            onTabSelected(mSchTabLayout.getTabAt(1));
        } else if (!editMode) {
            onTabSelected(mSchTabLayout.getTabAt(0));
        }
    }

    /**
     * Adds one tab per list entry, each with a custom view whose title is the entry's label.
     */
    private void addTabs(final ArrayList<PrintOptions> fragments) throws Exception {
        for (int i = 0; i < fragments.size(); i++) {
            final TabLayout.Tab tab = mSchTabLayout.newTab();
            final View mCustomToggleView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            final TextView tv_title = (TextView) mCustomToggleView.findViewById(R.id.tv_title);
            tab.setCustomView(mCustomToggleView);
            tv_title.setText(fragments.get(i).getLabel());
            mSchTabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        // The listener is added after the tabs exist. TabLayout selects the first tab added, so
        // that selection is never reported to this activity.
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    @OnClick(R.id.btn_emp_details_close)
    void onCloseButtonClick() {
        // Fresh empty values are set before finish(), and every field is then nulled. finish()
        // does not end this method, so the lines after it still run.
        this.hoursData = new JSONArray();
        this.availDetails = new RSMAvailDetailsDisplayData();
        finish();
        pagerAdapter = null;
        fragments = null;
        nonWorkingDaysMap = null;
        hoursData = null;
        availDetails = null;
        weeklyRequest = null;
        requestId = null;
        requestStatusMap = null;
    }

    @OnClick(R.id.btn_back)
    void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        try {
            // When the select-hours step is showing, back asks for confirmation instead of
            // leaving. The activity stays open whichever button is pressed.
            if (selectHoursShown) {
                AlertDialog alertDialog = new AlertDialog.Builder(RSMAvailabilityRequestTabActivity.this).create();
                alertDialog.setTitle(getString(R.string.R_1000000000068));
                alertDialog.setMessage(getString(R.string.R_1000000000229));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000583), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000584), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The negative button also discards the hours entered so far.
                        hoursData = new JSONArray();
                    }
                });
                alertDialog.show();
            } else {
                // In any other state, back closes the activity at once.
                finish();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        try {
            // Moves the pager to the tab's page and selects the tab. When this is called directly
            // rather than by TabLayout, select() makes TabLayout report the change back through
            // this listener, and that can run onTabUnselected for the tab being left.
            mSchViewPager.setCurrentItem(tab.getPosition());
            tab.select();
            // In edit mode only position 0 is handled. Otherwise positions 0 and 1 match the two
            // fragments built in initFragments.
            if (editMode) {
                switch (tab.getPosition()) {
                    case 0:
                        RSMAddAvailSelectHoursFragment.newInstance(getString(R.string.R_1000000000199), hoursData, requestId, nonWorkingDaysMap);
                        break;
                }
            } else {
                switch (tab.getPosition()) {
                    case 0:
                        RSMAddAvailDetailsFragment.newInstance(getString(R.string.R_1000000000198), addAvail, null);
                        break;
                    case 1:
                        RSMAddAvailHoursFragment.newInstance(getString(R.string.R_1000000000437), addAvail);
                        break;
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
        try {
            // Validation runs only when there is no existing weekly request. validateInput shows
            // its own message before it returns false. The tabs and pager are rebuilt only when
            // tab.getPosition() is 0.
            if (weeklyRequest == null && !validateInput()) {
                if (tab.getPosition() == 0) {
                    // Removing the listener and the page listeners first stops addTabs and
                    // setupViewPager from registering them a second time. The same fragment list
                    // is reused, and with weeklyRequest null setupViewPager selects tab 0 again.
                    mSchTabLayout.removeOnTabSelectedListener(this);
                    mSchTabLayout.removeAllTabs();
                    mSchViewPager.clearOnPageChangeListeners();
                    addTabs(fragments);
                    setupViewPager(fragments);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
    }

    /**
     * Serves pages straight from the shared list, so the list's order decides the page order.
     * FragmentPagerAdapter calls getItem only when it has no fragment for that position yet.
     */
    class TabFragmentAdapter extends FragmentPagerAdapter {
        ArrayList<PrintOptions> fragments;

        @Override
        public Fragment getItem(final int position) {
            return getFragment(position);
        }

        public TabFragmentAdapter(final FragmentManager fm, final ArrayList<PrintOptions> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public BaseFragment getFragment(final int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    // Selects the details tab.
    @Override
    public void onAvailDetailsInvalid() {
        if (mSchTabLayout.getTabAt(0) != null) {
            mSchTabLayout.getTabAt(0).select();
        }
    }

    @Override
    public void onAvailDetailsLoaded(RSMAvailDetailsDisplayData availDetails) {
        // Stores the details for validateInput and leaves edit mode. Tab 1 is selected through
        // TabLayout, and onTabSelected is then also called directly for it.
        this.availDetails = availDetails;
        editMode = false;
        if (mSchTabLayout.getTabAt(1) != null) {
            mSchTabLayout.getTabAt(1).select();
        }
        onTabSelected(mSchTabLayout.getTabAt(1));
    }

    @Override
    public void onPersonIdSelected(int personId) {
        try {
            mProfileImg.setVisibility(View.VISIBLE);
            // An id of 0 leaves the header unchanged except for making the image visible. A
            // missing map entry makes employeeDetails null, and the exception that follows is
            // caught and logged.
            if (personId != 0) {
                Map<Integer, RSMSchActiveUsersData> employeeMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_MAP");
                RSMSchActiveUsersData employeeDetails = employeeMap.get(personId);

                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                    if (!UrlSettings.isBlankString(employeeDetails.getProfileImageURL())) {

                        String imgUrl = employeeDetails.getProfileImageURL();

                        // replaceFirst removes the first slash in the path, so a stored
                        // "/img/a.png" is requested as "img/a.png" relative to the server URL.
                        com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this), imgUrl.replaceFirst("\\/", ""));
                        Glide.with(this)
                                .load(glideUrl)
                                .asBitmap()
                                .centerCrop()
                                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mProfileImg) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        // Glide delivers a center-cropped bitmap, which is wrapped
                                        // in a drawable clipped to a circle before it is shown.
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(RSMAvailabilityRequestTabActivity.this.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        RSMAvailabilityRequestTabActivity.this.mProfileImg.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    } else if ("F".equals(employeeDetails.getGenderCd())) {
                        // With no image URL, the gender code picks a default picture: "F" gives
                        // the female one, and "M" or any other value gives the male one. Both SDK
                        // branches make the same call.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        } else {
                            mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        }
                    } else if ("M".equals(employeeDetails.getGenderCd())) {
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
                } else {
                    mProfileImg.setVisibility(View.GONE);
                }
                // The staff group id is turned into a String because staffGroupMap is keyed by
                // strings.
                mAvailStaffGrp.setText(staffGroupMap.get(String.valueOf(employeeDetails.getPrimaryStaffGroupId())));
                mAvailAssociateName.setText(employeeDetails.getDisplayName());
                mAvailType.setText(staffGroupMap.get(employeeDetails.getPrimaryStaffGroupId()));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one titled message. A
     * null availDetails returns false with no message.
     */
    private boolean validateInput() {
        String errorMsg = getResources().getString(R.string.R_1000000000114);
        if (availDetails != null) {
            if (CommonUtils.isNullOrBlank(availDetails.getAssocName())) {
                showMessage(errorMsg, getResources().getString(R.string.R_1000000000226));
                return false;
            }
            // Fails only when the details fragment is in add mode and has marked the availability
            // invalid.
            if (!((RSMAddAvailDetailsFragment) fragments.get(0)).isAvailabilityValid && ((RSMAddAvailDetailsFragment) fragments.get(0)).isAddMode) {
                showMessage(errorMsg, getResources().getString(R.string.R_1000000001303));
                return false;
            }
            if (CommonUtils.isNullOrBlank(availDetails.getType())) {
                showMessage(errorMsg, getResources().getString(R.string.R_1000000000227));
                return false;
            }
            if (CommonUtils.isNullOrBlank(availDetails.getWeekStartDate())) {
                showMessage(errorMsg, getResources().getString(R.string.R_1000000000221));
                return false;
            }
            if (CommonUtils.isNullOrBlank(availDetails.getWeekEndDate())) {
                showMessage(errorMsg, getResources().getString(R.string.R_1000000000222));
                return false;
            }
            if (!CommonUtils.isNullOrBlank(availDetails.getWeekStartDate()) && !UrlSettings.isBlankString(availDetails.getWeekEndDate())) {
                try {
                    // The start date is parsed as yyyyMMdd but the end date with
                    // DateFormats.usDate2, so each field must arrive in its own format. A parse
                    // failure shows a different message from the end-before-start case.
                    final Date startDate = new SimpleDateFormat("yyyyMMdd").parse(availDetails.getWeekStartDate());
                    final Date endDate = new SimpleDateFormat(DateFormats.usDate2).parse(availDetails.getWeekEndDate());
                    if (endDate.before(startDate)) {
                        showMessage(errorMsg, getResources().getString(R.string.R_1000000000206));
                        return false;
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                    showMessage(errorMsg, getResources().getString(R.string.R_1000000000201));
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Fills the header from the weekly request passed in the intent. It does nothing when there is
     * none, and any exception is logged. Unlike onPersonIdSelected, default pictures are set as
     * the view's background.
     */
    private void showRequestDetails() {
        mProfileImg.setVisibility(View.VISIBLE);
        try {
            if (weeklyRequest != null) {
                Map<Integer, RSMSchActiveUsersData> employeeMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                }.getType(), "ASSOCIATE_MAP");
                // The request's person id must be a key in ASSOCIATE_MAP for the lookups below to
                // work.
                RSMSchActiveUsersData employeeDetails = employeeMap.get(weeklyRequest.getPersonId());

                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                    if (!UrlSettings.isBlankString(employeeDetails.getProfileImageURL())) {
                        String imgUrl = employeeDetails.getProfileImageURL();

                        com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this), imgUrl.replaceFirst("\\/", ""));
                        Glide.with(this)
                                .load(glideUrl)
                                .asBitmap()
                                .centerCrop()
                                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mProfileImg) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(RSMAvailabilityRequestTabActivity.this.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        RSMAvailabilityRequestTabActivity.this.mProfileImg.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    } else if ("F".equals(employeeDetails.getGenderCd())) {
                        // setBackground exists only from Jelly Bean on, so older versions use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        } else {
                            mProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                        }
                    } else if ("M".equals(employeeDetails.getGenderCd())) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        } else {
                            mProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
                        }
                    }
                } else {
                    mProfileImg.setVisibility(View.GONE);
                }
                mAvailStaffGrp.setText(staffGroupMap.get(String.valueOf(employeeDetails.getPrimaryStaffGroupId())));
                mAvailAssociateName.setText(weeklyRequest.getAssociateName());
                mAvailType.setText(CommonUtils.getLocalizedAvailabilityType(weeklyRequest.getPermTempInd(), this));
                // The start and end keys are yyyyMMdd integers. Each is parsed and re-formatted
                // with DateFormats.ukDate2, then the two are joined with " - ".
                final Date startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(weeklyRequest.getStartDateSkey()));
                final Date endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(weeklyRequest.getEndDateSkey()));
                mAvailWeek.setText(new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(startDate) + " - " +
                        new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(endDate));
                // The request status code is shown through requestStatusMap. A code with no entry
                // gives a null label.
                mAvailStatus.setText(requestStatusMap.get(weeklyRequest.getRequestStatus()));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

}
