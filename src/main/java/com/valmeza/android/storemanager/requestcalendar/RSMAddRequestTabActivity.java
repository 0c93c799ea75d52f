/*
 * Shows a popup window of tabs and pages for adding a request, sized from the screen height.
 * onCreate reads the page title from the intent and the staff group map from TempDataStore, and
 * setupTabs builds the tab list. populateTabs then draws one custom tab per item, and setupPager
 * binds an adapter over that same list. When the add-request fragment reports an associate change,
 * onAssociateChanged rebuilds the list: it adds four detail tabs and the associate's name, group
 * and picture, or falls back to the basic tabs. EventBus events, received only while the activity
 * is resumed, update tab badges and jump to the conflicts tab.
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
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.addrequest.RSMReqCalAddReqFragment;
import com.valmeza.android.storemanager.requestcalendar.addrequest.RSMReqCalConflictsFragment;
import com.valmeza.android.storemanager.requestcalendar.addrequest.RSMReqCalLeaveBalanceFragment;
import com.valmeza.android.storemanager.requestcalendar.addrequest.RSMReqCalOtherReqFragment;
import com.valmeza.android.storemanager.requestcalendar.addrequest.RSMReqCalReqTrendsFragment;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RSMDisplayError;
import com.valmeza.android.storemanager.requests.HolidayHoursFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Add Request Tab Activity
 */

public class RSMAddRequestTabActivity extends RSMSuperActivity implements  TabLayout.OnTabSelectedListener, RSMReqCalAddReqFragment.RequestSelectionListener{
    private final static String logTag = "$" + RSMAddRequestTabActivity.class.getSimpleName() + "$" ;
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    ViewPager mSchViewPager;
    @Bind(R.id.req_details_img)
    ImageView mProfileImg;
    @Bind(R.id.availAssociateName)
    TextView availAssociateName;
    @Bind(R.id.availStaffGrpIdTV)
    TextView availStaffGrpIdTV;
    /**
     * Static, so every instance shares it and it outlives this one. onCreate overwrites it only
     * when the intent has extras. setupTabs and onAssociateChanged compare it with the
     * R_1000000000628 string to decide whether holiday hours gets its own tab.
     */
    private static String pageTitle;
    private FragmentStatePagerAdapter pagerAdapter;
    private RSMReqCalAddReqFragment.RequestSelectionListener listener;
    /**
     * Ordered page list that TabPagerAdapter holds by reference. Tab i, page i and tabItems.get(i)
     * must stay aligned, because onPageSelected and AVPError index all three with the same
     * position.
     */
    public ArrayList<PrintOptions> tabItems;
    @Bind(R.id.reqCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    /**
     * Maps a primary staff group id, as a string, to the text shown under the associate's name. It
     * is loaded once in onCreate; if it is null, onAssociateChanged throws when it reads it, and
     * the error is logged.
     */
    private Map<String, String> staffGroupMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here so it can pass through wrapWithZoom before setContentView.
        // ButterKnife.bind must follow setContentView or its lookups fail.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.add_request_tab, null, false);
        View view = wrapWithZoom(rowView);
        setContentView(view);

        try {
            ButterKnife.bind(this);
            listener = this;
            tabItems = new ArrayList<PrintOptions>(0);
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(), "STAFF_GROUP_MAP");

            // Reset to 0 for a new window; onAssociateChanged later stores the real tab count.
            TempDataStore.getInstance().putInt("TAB_LIST_SIZE", 0);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = getWindow().getAttributes();

            // Offset and height come from the screen size. On a 1920 px tall screen, params.y
            // becomes 960 and params.height becomes (int)(1920 * 0.81) = 1555.
            params.y = dm.heightPixels / 2;

            height = (int) (height * 0.81);
            params.height = height;

            // Touching outside finishes the activity without running onCloseButtonClick; onDestroy
            // still clears the edit flag.
            setFinishOnTouchOutside(true);

            Bundle extras = getIntent().getExtras();
            // Without extras, pageTitle keeps whatever an earlier instance stored. If it is still
            // null, the equals call in setupTabs throws and the catch below logs it, leaving no
            // tabs.
            if (extras != null) {
                RSMAddRequestTabActivity.pageTitle = extras.getString("PAGE_TITLE");
            }

            hideKeyboard();
            setupTabs();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The guard is needed because EventBus throws when an already registered subscriber
        // registers again. Paired with the unregister in onPause, badge and error events reach
        // this activity only while it is resumed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        staffGroupMap = null;
        // Clearing the flag here covers dismissal by an outside touch or back press, not only the
        // close button.
        RSMReqCalAddReqFragment.editWindowActive = false;
    }

    /**
     * The add-request fragment is always the first tab; it receives the holiday hours fragment
     * only when SHOW_HOLIDAY_HRS is set. The same holiday hours instance becomes a second tab when
     * the title matches R_1000000000628 and the flag is set. Tabs are populated before the pager
     * because setupPager selects tab 0.
     */
    private void setupTabs() throws Exception {

        tabItems.clear();
        HolidayHoursFragment holidayHoursFragment = HolidayHoursFragment.newInstance(getString(R.string.R_1000000001282));

        if (TempDataStore.getInstance().getBoolean("SHOW_HOLIDAY_HRS")) {
            tabItems.add(new RSMReqCalAddReqFragment().newInstance(RSMAddRequestTabActivity.pageTitle, listener, holidayHoursFragment));
        } else {
            tabItems.add(new RSMReqCalAddReqFragment().newInstance(RSMAddRequestTabActivity.pageTitle, listener, null));
        }

        if (RSMAddRequestTabActivity.pageTitle.equals(getString(R.string.R_1000000000628)) && TempDataStore.getInstance().getBoolean("SHOW_HOLIDAY_HRS")) {
            tabItems.add(holidayHoursFragment);
        }

        populateTabs(tabItems);
        setupPager(tabItems);

    }

    /**
     * Creates a fresh adapter over the given list each time it is called, links swipes back to the
     * tab strip, and shows the first page.
     */
    private void setupPager(final ArrayList<PrintOptions> items) throws Exception{
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), items);
        // Keeps one page on each side of the current one alive.
        mSchViewPager.setOffscreenPageLimit(1);
        mSchViewPager.setAdapter(pagerAdapter);
        mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
                PrintOptions printOptions = tabItems.get(position);
                if (tab != null && printOptions != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Moves the pager to page 0. With an empty list the tab is null, and onTabSelected catches
        // and logs the resulting exception.
        onTabSelected(mSchTabLayout.getTabAt(0));
    }

    /**
     * Removes every tab, then adds one custom tab per item in list order, titled with the item's
     * label and badged through updateTabCount. Afterwards it applies the styled indicator color
     * and registers this activity for tab selections.
     */
    private void populateTabs(final ArrayList<PrintOptions> items) throws Exception {
        mSchTabLayout.removeAllTabs();
        TextView titleTv, badgeTv;
        TableRow badgeCountTR;
        for (int i = 0; i < items.size(); i++) {
            TabLayout.Tab tab = mSchTabLayout.newTab();
            View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            titleTv = (TextView) tabView.findViewById(R.id.tv_title);
            badgeTv = (TextView) tabView.findViewById(R.id.tv_count);
            badgeCountTR = (TableRow) tabView.findViewById(R.id.badgeCount);
            tab.setCustomView(tabView);
            titleTv.setText(items.get(i).getLabel());
            updateTabCount(items.get(i).getLabel(), badgeCountTR, badgeTv);
            mSchTabLayout.addTab(tab);
        }

        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        this.mSchTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Clears the badge text first. Labels matching R_1000000000128 or R_1000000000129 then show
     * the badge row with CONFLICT_COUNT or OTHERS_REQUEST_COUNT from TempDataStore. Those are the
     * labels given to the conflicts and other-requests fragments. The R_1000000000211 label and
     * any other label leave the row as the layout set it. A null label throws and is logged.
     */
    public void updateTabCount(String labelText, TableRow badgeCountTR, TextView badgeTv) throws Exception {
        try {
            badgeTv.setText("");
            if (!labelText.equals(getString(R.string.R_1000000000211))) {
                if (labelText.equals(getString(R.string.R_1000000000128))) {
                    badgeCountTR.setVisibility(View.VISIBLE);
                    badgeTv.setText(String.valueOf(TempDataStore.getInstance().getInt("CONFLICT_COUNT")));
                } else if (labelText.equals(getString(R.string.R_1000000000129))) {
                    badgeCountTR.setVisibility(View.VISIBLE);
                    badgeTv.setText(String.valueOf(TempDataStore.getInstance().getInt("OTHERS_REQUEST_COUNT")));
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Serves pages straight from the list it was given, which is tabItems itself. Changes to
     * tabItems therefore reach the pager once it is notified or rebuilt.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<PrintOptions> items;

        public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> items) {
            super(fm);
            this.items = items;
        }


        public BaseFragment getTabItem(int index) {
            // Every list item must be a BaseFragment, or this cast throws ClassCastException.
            return (BaseFragment) items.get(index);
        }


        @Override
        public Fragment getItem(int position) {
            return getTabItem(position);
        }

        @Override
        public int getCount() {

            return items.size();
        }

    }

    @OnClick(R.id.btn_emp_details_close)
    void onCloseButtonClick() {
        finish();
        RSMReqCalAddReqFragment.editWindowActive = false;
        pagerAdapter = null;
        tabItems = null;
        listener = null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            mSchViewPager.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onAssociateChanged(boolean isAssociateSelected, RSMSchActiveUsersData rsmSchActiveUsersData) {
        try {
            ArrayList temp = new ArrayList(0);
            if(!isAssociateSelected) {
                availAssociateName.setText("");
                availStaffGrpIdTV.setText("");
                mProfileImg.setVisibility(View.GONE);
                temp.clear();
                // This path always hands the holiday hours fragment to the add-request fragment.
                // It also adds the holiday hours tab for the R_1000000000628 title without
                // checking SHOW_HOLIDAY_HRS, unlike setupTabs.
                tabItems.clear();
                HolidayHoursFragment holidayHoursFragment = HolidayHoursFragment.newInstance(getString(R.string.R_1000000001282));
                tabItems.add(new RSMReqCalAddReqFragment().newInstance(RSMAddRequestTabActivity.pageTitle, listener, holidayHoursFragment));

                if (RSMAddRequestTabActivity.pageTitle.equals(getString(R.string.R_1000000000628))) {
                    tabItems.add(holidayHoursFragment);
                }
                TempDataStore.getInstance().putInt("TAB_LIST_SIZE", tabItems.size());
                populateTabs(tabItems);
                setupPager(tabItems);
            }
            else {
                temp.add(new RSMReqCalConflictsFragment().newInstance(getString(R.string.R_1000000000128)));
                temp.add(new RSMReqCalOtherReqFragment().newInstance(getString(R.string.R_1000000000129)));
                temp.add(new RSMReqCalReqTrendsFragment().newInstance(getString(R.string.R_1000000000130)));
                temp.add(new RSMReqCalLeaveBalanceFragment().newInstance(getString(R.string.R_1000000000131)));

                // Stops repeated selections from appending the four tabs again. From one or two
                // tabs the list grows to five or six; a later call finds at least five and keeps
                // the list as it is.
                if (tabItems.size() < 5) {
                    tabItems.addAll(temp);
                    pagerAdapter.notifyDataSetChanged();
                }

                TempDataStore.getInstance().putInt("TAB_LIST_SIZE", tabItems.size());

                populateTabs(tabItems);
                setupPager(tabItems);
                availAssociateName.setText(rsmSchActiveUsersData.getDisplayName());
                // The group id is looked up as a string key, so id 12 reads key "12". A missing
                // key gives null, which TextView shows as empty text.
                availStaffGrpIdTV.setText(staffGroupMap.get(String.valueOf(rsmSchActiveUsersData.getPrimaryStaffGroupId())));
                mProfileImg.setVisibility(View.VISIBLE);
                mProfileImg.setBackground(null);

                // The picture shows only when SHOW_PROFILE_ICON is set. A non-blank URL is loaded
                // remotely; otherwise a default drawable is chosen from the gender code.
                if(GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON") ) {
                    if(!UrlSettings.isBlankString(rsmSchActiveUsersData.getProfileImageURL())) {
                        com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(
                                UrlSettings.getServerUrl(RSMAddRequestTabActivity.this),
                                rsmSchActiveUsersData.getProfileImageURL().replaceFirst("\\/", ""));
                        Glide.with(RSMAddRequestTabActivity.this).load(glideUrl).asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mProfileImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                mProfileImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    }
                    else {
                        // "F" gets the female default; "M", any other code and null get the male
                        // one. Putting the constant first keeps a null code from throwing.
                        if ("F".equals(rsmSchActiveUsersData.getGenderCd())) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                            } else {
                                mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
                            }
                        } else if ("M".equals(rsmSchActiveUsersData.getGenderCd())) {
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
                }
                else{
                    // With profile icons turned off, the image stays hidden even for a selected
                    // associate.
                    mProfileImg.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Subscribe
    public void updateBadgeCount(BadgeEvent badgeEvent) throws Exception {
        try {
            TabLayout.Tab tab = mSchTabLayout.getTabAt(badgeEvent.getPosition());
            if (tab != null) {
                TextView badgeTv = (TextView) tab.getCustomView().findViewById(R.id.tv_count);
                badgeTv.setText(String.valueOf(badgeEvent.getCount()));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * MAIN delivers the event on the UI thread, so the tab switch and background change may touch
     * views even when the event is posted from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AVPError(RSMDisplayError rsmDisplayError) {
        try {
            // Switches to the conflicts tab, then outlines the conflicts list in red. Without a
            // conflicts tab, index 1 is used; anything else there makes the cast throw, which is
            // logged.
            int conflictsIndex = 1;
            for (int i = 0; i < tabItems.size(); i++) {
                if (tabItems.get(i) instanceof RSMReqCalConflictsFragment) {
                    conflictsIndex = i;
                    break;
                }
            }
            onTabSelected(mSchTabLayout.getTabAt(conflictsIndex));
            ((RSMReqCalConflictsFragment) tabItems.get(conflictsIndex)).avpconflicts_list.setBackground(getResources().getDrawable(R.drawable.border_red));

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
