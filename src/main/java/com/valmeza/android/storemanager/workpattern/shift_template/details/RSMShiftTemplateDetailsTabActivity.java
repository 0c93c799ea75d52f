/*
 * Shows one shift template in a popup-sized window. A header holds the name, the staff group and
 * either a shift time row or a list built from rotation entries; below it sit a tab strip and a
 * non-swipeable pager of two or three fragments. onCreate reads the template from the intent
 * extras and sets a shared edit-permission flag in TempDataStore. It then fills the header,
 * derives the shift parameters and builds the tabs, in that order, because the shift fragment
 * needs the parameters. The activity's fragments list is shared with the pager adapter, so list
 * index, tab index and page index match. Tab selection drives the pager and the header's
 * visibility, and page changes select the matching tab.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMShiftData;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.RotationEntry;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.valmeza.android.storemanager.workpattern.criteria_template.details.RSMTemplateShiftFragment;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RSMShiftTemplateDetailsTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener
{

    private static final String logTag = "$" + RSMShiftTemplateDetailsTabActivity.class.getSimpleName() + "$";
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tvStaffGroup)
    TextView tvStaffGroup;
    @Bind(R.id.tvShiftTime)
    TextView tvShiftTime;
    @Bind(R.id.detailsLL)
    LinearLayout detailsLL;

    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;

    @Bind(R.id.btn_close)
    ImageButton btnClose;

    @Bind(R.id.tcViewPager)
    RSMCustomViewPager mSchViewPager;

    @Bind(R.id.alert_shift_list)
    RecyclerView alertShiftList;

    View rootView;
    /**
     * Maps staff-group id to display text, read from TempDataStore under STAFF_GROUP_MAP;
     * populateDetails looks up the template's staff group id in it.
     */
    Map<String, String> staffGroupMap;
    private RSMShiftTemplateData templateData;
    /**
     * Pages in tab order. setupContent clears and refills it, and the same list is handed to
     * TabPagerAdapter.
     */
    private ArrayList<PrintOptions> fragments = new ArrayList<>(0);
    /**
     * Built from the template's shift by fillTemplateParams and passed to the shift fragment, so
     * it must be filled before setupContent runs.
     */
    private ShiftData templateParams;
    private RSMApplication app;
    /**
     * Authorization entries keyed by function name. Here a value of "Y" grants edit or copy; any
     * other value, including a missing key, does not.
     */
    private Map<String, String> authorizationFnMap;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.shift_template_details_tab_activity, null, false);
            // The result of wrapWithZoom, not the plain inflated view, becomes the content view.
            rootView = wrapWithZoom(rootView);
            this.setContentView(rootView);
            // Must follow setContentView so the generated ViewBinder finds every required id in
            // the installed layout.
            ButterKnife.bind(this);

            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP");
            setupWindow();
            app = (RSMApplication) getApplicationContext();
            authorizationFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(),"CONTEXT_AUTHORIZATION_FN_MAP");
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null)
            {
                templateData = (RSMShiftTemplateData) bundle.getSerializable("shiftData");
                // Edits are blocked only when the template's unit id equals the rsm_corp string
                // and EDIT_SHIFT_TEMPLATE is not granted with "Y"; every other case allows them.
                // With no extras the flag is left as it was.
                if(templateData.getUnitId().equals(getString(R.string.rsm_corp)) &&!"Y".equals(authorizationFnMap.get(getString(R.string.EDIT_SHIFT_TEMPLATE))))
                    TempDataStore.getInstance().putBoolean("ALLOW_WORK_PATTERN_EDIT", false);
                else
                    TempDataStore.getInstance().putBoolean("ALLOW_WORK_PATTERN_EDIT", true);
            }
            // Order matters: populateDetails and fillTemplateParams read templateData, and
            // setupContent passes templateParams to the shift fragment.
            populateDetails();
            fillTemplateParams();
            setupContent();
        } catch (Exception e)
        {
            // Any failure during setup is logged and the remaining steps are skipped; the activity
            // stays open with whatever was already set.
            AppLogger.error(logTag, e);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared flag to true, so screens opened later do not keep the false value that
        // onCreate may have set.
        TempDataStore.getInstance().putBoolean("ALLOW_WORK_PATTERN_EDIT",true);
    }

    // Sizes the popup window to 90% of the screen height without dimming behind it
    private void setupWindow() throws Exception
    {
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // With a 2000-pixel-high display this gives y = 1000 and height = 1800; both are written
        // to the attributes object returned by getAttributes.
        wlp.y = displayHeight/2;
        wlp.height = (int) (displayHeight * 0.9);
        setFinishOnTouchOutside(true);
    }

    private void populateDetails() throws Exception
    {
        tvName.setText(templateData.getTemplateName());
        tvStaffGroup.setText(staffGroupMap.get(templateData.getStaffGroupId()));
        // The time row is shown when either e() or l() is non-blank; the rotation list is built
        // only when both are blank.
        if( !(UrlSettings.isBlankString(templateData.getShift().e()) && UrlSettings.isBlankString(templateData.getShift().l())) )
            tvShiftTime.setVisibility(View.VISIBLE);
        else
        {
            List<RSMShiftData> alertShiftDataList = new ArrayList<>();
            for (RotationEntry entry : templateData.getShift().getRotationEntries()) {
                // Start time and duration are each copied into two RSMShiftData fields, the plain
                // one and the shift-prefixed one.
                RSMShiftData shiftData = new RSMShiftData();
                shiftData.setActivityType(entry.getActivityType());
                shiftData.setStartTime(entry.getStartTime());
                shiftData.setShiftStartTime(entry.getStartTime());
                shiftData.setDuration(entry.getDuration());
                shiftData.setShiftDuration(entry.getDuration());
                alertShiftDataList.add(shiftData);
            }
            // With no rotation entries the recycler gets no adapter, and tvShiftTime keeps the
            // visibility it has in the layout.
            if(!UrlSettings.isEmptyCollection(alertShiftDataList))
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                alertShiftList.setLayoutManager(layoutManager);
                RSMShiftDetailsAdapter shiftDetailsAdapter = new RSMShiftDetailsAdapter(this, alertShiftDataList);
                alertShiftList.setAdapter(shiftDetailsAdapter);
                tvShiftTime.setVisibility(View.GONE);
            }
        }
    }

    private void setupContent() throws Exception
    {

        // Clearing both the list and the tabs first keeps a repeated call from duplicating pages
        // and tabs.
        fragments.clear();
        mSchTabLayout.removeAllTabs();
        // The first two pages are always added, in this order. Index 1 is the shift page, which
        // onTabSelected uses to hide the header.
        fragments.add(new RSMShiftTemplateBasicDetailsFragment().newInstance(getResources().getString(R.string.R_1000000000778), templateData));
        fragments.add(new RSMTemplateShiftFragment().newInstance(getResources().getString(R.string.R_1000000000779),templateParams, true,null, templateData));
        // The copy page is added as a third tab only when COPY_SHIFT_TEMPLATE is granted with "Y".
        if("Y".equals(authorizationFnMap.get(getString(R.string.COPY_SHIFT_TEMPLATE))))
            fragments.add(new RSMShiftTemplateCopyToFragment().newInstance(getResources().getString(R.string.R_1000000000973), templateData));
        // Swiping is turned off, so pages change only through tab selection.
        mSchViewPager.setPagingEnabled(false);
        addTabs(fragments);
        setupViewPager(fragments);
    }

    private void fillTemplateParams() throws Exception
    {
        // Replaces any earlier ShiftData with a new one filled from the template number, the
        // shift's values and its rotation entries; the only literal argument passes false.
        templateParams = new ShiftData();
        templateParams.d(templateData.getTemplateNo());
        templateParams.a(templateData.getShift().q());
        templateParams.d(templateData.getShift().g());
        templateParams.a(templateData.getShift().b());
        templateParams.a(false);
        templateParams.c(templateData.getShift().d());
        templateParams.b(templateData.getShift().r());
        templateParams.f(templateData.getShift().s());
        templateParams.e(templateData.getShift().l());
        templateParams.e(templateData.getShift().k());
        templateParams.f(templateData.getShift().m());
        templateParams.b(templateData.getShift().e());
        templateParams.a(templateData.getShift().p());
        templateParams.c(templateData.getShift().t());
        templateParams.g(templateData.getShift().n());
        templateParams.d(templateData.getShift().h());
        templateParams.e(templateData.getShift().v());
        templateParams.a(templateData.getShift().a());
        templateParams.a(templateData.getShift().j());
        templateParams.c(templateData.getShift().f());
        templateParams.b(templateData.getShift().c());
        templateParams.h(templateData.getShift().o());
        templateParams.setRotationEntries(templateData.getShift().getRotationEntries());
    }

    private void addTabs(ArrayList<PrintOptions> children) throws Exception
    {
        for(int i=0; i < children.size(); i++)
        {
            TabLayout.Tab tab = mSchTabLayout.newTab();
            // The label goes both on the tab and on the custom view's tv_title, since the custom
            // view is what the strip displays.
            tab.setText(children.get(i).getLabel());

            View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_title);

            tab.setCustomView(view);

            tv.setText(children.get(i).getLabel());

            mSchTabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        // The listener is registered only after every tab is added, so the automatic first-tab
        // selection during addTab does not reach onTabSelected; setupViewPager makes that first
        // call itself.
        mSchTabLayout.addOnTabSelectedListener(this);
    }


    private void setupViewPager(ArrayList<PrintOptions> fragmentList) throws Exception
    {
        RSMShiftTemplateDetailsTabActivity.TabPagerAdapter pagerAdapter = new RSMShiftTemplateDetailsTabActivity.TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        // Keeps one page on each side of the current one alive. With three pages and the middle
        // tab showing, that covers all of them.
        mSchViewPager.setOffscreenPageLimit(1);
        mSchViewPager.setAdapter(pagerAdapter);

        mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position)
            {
                // Keeps the tab strip in step with the pager. Selecting the already-selected tab
                // only reaches onTabReselected, which does nothing, so the two listeners do not
                // loop.
                TabLayout.Tab tabSel = mSchTabLayout.getTabAt(position);
                PrintOptions selectedFrag = fragments.get(position);

                if( tabSel != null && selectedFrag != null )
                    tabSel.select();
            }
        });

        // Calls this activity's onTabSelected() directly with the first tab so the pager and header match it
        // before any user action.
        onTabSelected(mSchTabLayout.getTabAt(0));

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // The tab's position matches the page index because both the tabs and the pages were built
        // from the same fragments list.
        mSchViewPager.setCurrentItem(tab.getPosition());
        // The details header is hidden when tab.getPosition() returns 1 and shown for every other value.
        if(tab.getPosition() == 1)
            detailsLL.setVisibility(View.GONE);
        else
            detailsLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        // finish leads to onDestroy, which resets the shared edit flag.
        finish();
    }

    /**
     * Serves the prebuilt fragment instances from the shared list rather than creating new ones in
     * getItem.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter
    {
        ArrayList<PrintOptions> fragments;

        public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> frags)
        {
            super(fm);
            fragments = frags;
        }

        /**
         * PrintOptions elements are returned as BaseFragment, so each page is one of the instances
         * setupContent created.
         */
        public BaseFragment getFragment(int index)
        {
            return fragments.get(index);
        }

        @Override
        public Fragment getItem(int i)
        {
            return getFragment(i);
        }

        @Override
        public int getCount()
        {
            // Two or three, depending on whether the copy page was added.
            return fragments.size();
        }
    }
}
