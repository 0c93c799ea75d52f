/*
 * Shows one criteria template's details in a dialog-style window with a header and five tabs.
 * onCreate inflates and binds the layout and reads the staff group map and login context from
 * TempDataStore. It then takes the template from the "TemplateData" intent extra, fills the header
 * and builds the tab pages. The tab strip and the pager select each other through their listeners.
 * When the "map to" page reports a new selection, every tab and the pager are rebuilt so that
 * tab's badge shows the new count. Close returns RESULT_CANCELED.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateStaff;
import com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateLockFragment;
import com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateMapToFragment;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplateData;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details.RSMStoreFixedShiftsAssignmentFragment;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class RSMCriteriaTemplateDetailsTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, RSMAssociateTemplateMapToFragment.SelectionListener {

    private static final String TAG = "$" + RSMCriteriaTemplateDetailsTabActivity.class.getSimpleName() + "$";

    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    RSMCustomViewPager mSchViewPager;
    @Bind(R.id.tvUserImage)
    ImageView tvUserImage;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tvStaffgroup)
    TextView tvStaffgroup;
    @Bind(R.id.tvRotaion)
    TextView tvRotaion;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.detailsLL)
    LinearLayout detailsLL;
    /**
     * Template being shown, taken from the intent extras; header and tab pages all read from it.
     */
    RSMCriteriaTemplateData schTemplateObj;
    View rootView;
    private RSMApplication app;
    /**
     * Tab pages in display order; a tab's index is its page's index, and the pager adapter reads
     * this same list.
     */
    private ArrayList<PrintOptions> pageItems = new ArrayList<>(0);
    private FragmentStatePagerAdapter pagerAdapter;

    JSONObject loginContext;
    private List<AssociateStaff> associateTemplates = new ArrayList<>();

    Map<String, String>staffGroupNames;
    private String loginContextData;
    /**
     * Latest selection from the "map to" page; while it is empty, that tab's badge counts the
     * template's own patterns.
     */
    List<AssociateStaff> selectedTemplates=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params;
        // Any failure in this block, including unparsable login context data, is logged and
        // onCreate returns before the header or tabs are filled.
        try {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.associate_template_details_tab_activity, null, false);
            rootView=wrapWithZoom(rootView);
            setContentView(rootView);
            // Must follow setContentView so the annotated views can be found in the content.
            ButterKnife.bind(this);
            staffGroupNames = (Map<String,String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String,String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            app = (RSMApplication) getApplicationContext();

            loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA");
            loginContext = new JSONObject(loginContextData);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Show as an undimmed dialog covering 90% of the screen height
            params = getWindow().getAttributes();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // For a screen 2000 px tall this gives y = 1000 and height = 1800.
            params.y = (height / 2);
            params.height = (int) (0.9 * height);

        } catch (Exception e) {
            AppLogger.error(TAG, e);
            return;

        }


        try {
            // A touch outside the window finishes the activity.
            this.setFinishOnTouchOutside(true);

            Bundle extras = getIntent().getExtras();

            // Without extras schTemplateObj stays null, and populateTabs then fails, which the
            // catch below logs.
            if(extras != null){
                schTemplateObj= (RSMCriteriaTemplateData) extras.getSerializable("TemplateData");
            }
            // 2 is Configuration.ORIENTATION_LANDSCAPE, so the details panel shows only in
            // landscape.
            if (getResources().getConfiguration().orientation == 2) {
                detailsLL.setVisibility(View.VISIBLE);
            } else {
                detailsLL.setVisibility(View.GONE);
            }

            populateHeader();
            populateTabs();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Safe to call again: the list and the tabs are cleared first, so a rebuild does not duplicate
     * pages.
     */
    private void populateTabs() throws Exception {

        pageItems.clear();
        mSchTabLayout.removeAllTabs();

        // Order sets tab positions: basic details, shifts, fixed shift assignment, map to, lock.
        pageItems.add(new RSMCriteriaTemplateBasicDetailsFragment().newInstance(getString(R.string.R_1000000000778),schTemplateObj));
        pageItems.add(new RSMTemplateShiftFragment().newInstance(getString(R.string.R_1000000000779),schTemplateObj.getShift(),true,schTemplateObj,null));
        pageItems.add(new RSMStoreFixedShiftsAssignmentFragment().newInstance(getString(R.string.R_1000000000781),null,schTemplateObj));
        pageItems.add(new RSMAssociateTemplateMapToFragment().newInstance(getString(R.string.R_1000000000780),schTemplateObj.getTemplateNo()));
        pageItems.add(new RSMAssociateTemplateLockFragment().newInstance(getString(R.string.R_1000000000773), null,null, schTemplateObj));

        // Swiping is turned off, so pages change only through tab selection.
        mSchViewPager.setPagingEnabled(false);
        addTabItems(pageItems);
        setAdapter(pageItems);
    }


    private void addTabItems(ArrayList<PrintOptions> items) throws Exception {

        for (int i = 0; i < items.size(); i++) {
            TabLayout.Tab tab = mSchTabLayout.newTab();
            // Each tab uses its own inflated custom view holding a title and a badge.
            View mSchTabLayout2 = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView title=(TextView)mSchTabLayout2.findViewById(R.id.tv_title);
            TextView count=(TextView)mSchTabLayout2.findViewById(R.id.tv_count);
            TableRow badge=(TableRow)mSchTabLayout2.findViewById(R.id.badgeCount);
            tab.setCustomView(mSchTabLayout2);
            title.setText(items.get(i).getLabel());
            setBadgevisibility(items.get(i).getLabel(),badge,count);
            mSchTabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    // Only the "map to" tab shows a badge: the selected templates, or else the template's own patterns
    private void setBadgevisibility(String title, TableRow badge, TextView count) throws Exception {
        try
        {
            // The tab is matched by its label, the same string given to the "map to" page.
            if(title.equals(getString(R.string.R_1000000000780)))
            {
                if(UrlSettings.isEmptyList(selectedTemplates)){

                    if(!UrlSettings.isEmptyList(schTemplateObj.getPatterns()))
                        badge.setVisibility(View.VISIBLE);
                    // The count is set whether or not the badge is shown; with three patterns and
                    // no selection the badge shows "3".
                    count.setText(schTemplateObj.getPatterns().size()+"");

                }else if(!UrlSettings.isEmptyList(selectedTemplates)){
                    badge.setVisibility(View.VISIBLE);
                    count.setText(selectedTemplates.size()+"");

                }
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void setAdapter(ArrayList<PrintOptions> items) throws Exception {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), items);
        // Keeps one page on each side of the current page alive.
        mSchViewPager.setOffscreenPageLimit(1);
        mSchViewPager.setAdapter(pagerAdapter);
        mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
                PrintOptions fragment = pageItems.get(position);
                // Keeps the tab strip on the page the pager moved to.
                if (tab != null && fragment != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Puts the pager on the first page, including after every rebuild.
        onTabSelected(mSchTabLayout.getTabAt(0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mSchViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    @Override
    public void onSelectionChanged(List<AssociateStaff>selectedTemplates) {
        try
        {
            this.selectedTemplates =selectedTemplates;
            populateTabs();

        }
        catch (Exception e)
        {
            AppLogger.error(TAG, e);

        }
    }
    @OnClick(R.id.btn_close)
    void onClickClose() {
        try {
            // The caller gets a cancelled result with no data.
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }catch (Exception e){
            AppLogger.error(TAG, e);

        }
    }


    public void populateHeader() throws Exception{
        try {
            // The image view is always hidden for templates.
            tvUserImage.setVisibility(View.GONE);


            if(!UrlSettings.isBlankString(schTemplateObj.getTemplateName())){
                tv_name.setText(schTemplateObj.getTemplateName());
            }
            if(!UrlSettings.isBlankString(schTemplateObj.getStaffGroupId())){
                // The staff group id is shown as the display name found in the map read in
                // onCreate.
                tvStaffgroup.setText(staffGroupNames.get(schTemplateObj.getStaffGroupId()));
            }

            // Both dates must be present; each is parsed as yyyyMMdd and shown in the
            // DateFormats.usDate2 pattern as "from - to". A parse failure is logged and leaves the
            // date text unchanged.
            if(!UrlSettings.isBlankString(String.valueOf(schTemplateObj.getEffDate()))&& !UrlSettings.isBlankString(String.valueOf(schTemplateObj.getEndDate()))){
                SimpleDateFormat fromUser = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                SimpleDateFormat myFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                String fromDate = myFormat.format(fromUser.parse(String.valueOf(schTemplateObj.getEffDate())));
                String toDate = myFormat.format(fromUser.parse(String.valueOf(schTemplateObj.getEndDate())));
                String date=fromDate+ " - "+toDate;
                tvDate.setText(date);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Serves the prebuilt page instances rather than creating new ones; it holds the list it was
     * given, not a copy.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter{
        ArrayList<PrintOptions> tabItems;

        @Override
        public Fragment getItem(int position) {
            return getPageItem(position);
        }

        public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> items) {
            super(fm);
            tabItems = items;
        }

        public BaseFragment getPageItem(int position) {
            // Each page item must also be a BaseFragment, or this cast fails.
            BaseFragment fragment = (BaseFragment) tabItems.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }
    }

}
