/*
 * Presents one associate-template shift in a floating window for adding or editing it. onCreate
 * inflates and zoom-wraps the layout, binds the views and sizes the window. It then reads the
 * shift, associate, edit flag, template and shift map from the intent extras, and setupFragments
 * builds the tab list from those and the stored authorization map. addTabs and setupViewPager work
 * from the same fragments list, and onTabSelected with the pager's onPageSelected keep tab and
 * page in step. While resumed the activity is registered on EventBus, so a template chosen in the
 * template tab opens RSMAddEditAssocaiteShiftTemplateActivity, and an OK result from there closes
 * this screen with OK as well.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.content.Intent;
import android.content.res.Configuration;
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
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog-style screen for adding or editing one shift of an associate template, with one tab per
 * fragment in the fragments list. Which tabs appear depends on isEdit and on the authorization
 * flags. The tab layout calls this class back through onTabSelected(...), which moves the pager.
 */
public class RSMAddEditAssociateTemplateShiftActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

    private static final String logTag = "$" + RSMAddEditAssociateTemplateShiftActivity.class.getSimpleName() + "$";
    private RSMApplication app;
    private FragmentStatePagerAdapter pagerAdapter;

    private String loginContextData;

    /**
     * Stays null when the activity starts without extras; it is passed to every tab and gates
     * updateTaskList.
     */
    private ShiftData shiftData;
    @Bind(R.id.btnTemplateShiftTabClose)
    ImageButton mTemplateShiftCloseBtn;
    @Bind(R.id.tabs)
    TabLayout mTemplateShiftTabLayout;
    /**
     * getBoolean yields false when IS_EDIT is absent, so a missing flag opens the add-mode tab
     * set.
     */
    private boolean isEdit;

    /**
     * Shared with ShiftPagerAdapter, which keeps this same list, so tab i, page i and
     * fragments.get(i) refer to one fragment.
     */
    private ArrayList<PrintOptions> fragments = new ArrayList<PrintOptions>(0);
    @Bind(R.id.templateShiftViewPager)
    RSMCustomViewPager templateShiftViewPager;
    AssociateTemplate associateTemplate;
    Map<String, String> staffGroupMap;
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
    /**
     * Replaced by the SHIFT_MAP_DATA extra whenever extras exist, which makes it null if that key
     * is missing; only the copy tab receives it.
     */
    Map<Integer, List<ShiftData>> shiftMap = new TreeMap<Integer, List<ShiftData>>();
    private RSMSchActiveUsersData associateData;
    @Bind(R.id.detailsLL)
    LinearLayout detailsLL;
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window setup runs first; if any step throws, the error is logged and onCreate returns
        // before the extras are read or any tab is built.
        try {
            LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            rootView = li.inflate(R.layout.rsm_add_template_shift, null, false);
            rootView = wrapWithZoom(rootView);
            // The view must be the content view before ButterKnife.bind(this) below, which looks
            // the bound ids up in this activity's window.
            setContentView(rootView);

            // Bind views
            ButterKnife.bind(this);

            // The anonymous TypeToken subclass carries the full generic type Map<String, String>
            // to TempDataStore, which a plain class literal cannot express.
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");

            app = (RSMApplication) getApplicationContext();
            loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");

            DisplayMetrics dm = getResources().getDisplayMetrics();

            // Clearing FLAG_DIM_BEHIND stops the screen behind this dialog-style window from being
            // dimmed.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Offsets the window by half the display height and sizes it to 90% of that height in
            // either orientation. On a 2000-pixel-high display, lp.y is 1000 and lp.height is
            // 1800.
            lp.y = height / 2;
            int screenOrientation = getResources().getConfiguration().orientation;
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {

                lp.height = (int) (height * 0.9);

            } else {

                lp.height = (int) (height * 0.9);
            }
            // A touch outside the window finishes the activity, just as the close button does.
            setFinishOnTouchOutside(true);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
            return;
        }

        try {

            Bundle intentData = getIntent().getExtras();

            // Without extras every field keeps its default: shiftData and associateData null,
            // isEdit false, and shiftMap the empty TreeMap.
            if (intentData != null) {
                shiftData = (ShiftData) intentData.getSerializable("SHIFT_DATA");
                associateData = (RSMSchActiveUsersData) intentData.getSerializable("ASSOCIATE_DATA");
                isEdit = intentData.getBoolean("IS_EDIT");
                associateTemplate = (AssociateTemplate) intentData.getSerializable("ASSOCIATE_TEMPLATE");
                shiftMap = (Map<Integer, List<ShiftData>>) intentData.getSerializable("SHIFT_MAP_DATA");
            }


            this.detailsLL.setVisibility(View.GONE);

            // Must follow the extras read, because the tab set depends on isEdit and every tab is
            // built from shiftData.
            setupFragments();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // EventBus refuses a second registration of the same subscriber, so the check guards
        // against that. Registering only while resumed means updateTaskList receives events only
        // when this screen is in front.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, is passed back to this activity's caller with
        // an empty intent, and this screen closes. That includes the 1234 request started by
        // updateTaskList. Other results leave the screen open.
        if (resultCode == RESULT_OK) {
            try {
                setResult(RESULT_OK, new Intent());
                finish();
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    @OnClick(R.id.btnTemplateShiftTabClose)
    void onCloseBtnClick(View v) {
        finish();
    }

    /**
     * Add mode always has the entry tab. It also gets the shift-template tab, but only when both
     * ALLOW_SHIFT_TEMPLATE and READ_SHIFT_TEMPLATE are "Y". Edit mode always has the edit tab,
     * plus copy and lock tabs for their own flags, and the delete tab. "Y".equals treats a missing
     * key as not granted.
     */
    private void setupFragments() throws Exception {
        try {
            // If getObject yields no map, the first get throws, the catch below logs it, and
            // neither tabs nor pager are set up.
            Map<String, String> authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // Clearing first makes a repeated call rebuild the list rather than append a second
            // set of tabs.
            fragments.clear();
            if (!isEdit) {
                // newInstance is called on a throwaway instance and returns a fresh fragment
                // carrying the label and arguments; the instance created here is discarded.
                fragments.add(new RSMAddEditTemplateShiftFragment().newInstance(getString(R.string.R_1000000000693), shiftData, isEdit, associateTemplate));
                if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_SHIFT_TEMPLATE)))) {
                    if ("Y".equals(authorizationMap.get(getString(R.string.READ_SHIFT_TEMPLATE))))
                        fragments.add(new RSMAddEditShiftFromShiftTemplateFragment().newInstance(getString(R.string.R_1000000000772), shiftData, isEdit, associateTemplate));
                }
            } else {
                fragments.add(new RSMAddEditTemplateShiftFragment().newInstance(getString(R.string.R_1000000000096), shiftData, isEdit, associateTemplate));

                // The copy tab is the one that receives shiftMap and associateData in place of
                // associateTemplate.
                if ("Y".equals(authorizationMap.get(getString(R.string.COPY_TEMPLATE_SHIFT))))
                    fragments.add(new RSMAssociateTemplateDetailsShiftCopyFragment().newInstance(getString(R.string.R_1000000000099), shiftData, isEdit, shiftMap, associateData));

                if ("Y".equals(authorizationMap.get(getString(R.string.LOCK_TEMPLATE_SHIFT))))
                    fragments.add(new RSMAssociateTemplateDetailsShiftLockFragment().newInstance(getString(R.string.R_1000000000773), shiftData, isEdit, associateTemplate));

                // The delete tab is built directly, with its arguments under TemplateData and
                // IS_EDIT_MODE rather than the keys newInstance uses. It has no permission check.
                PrintOptions deleteTab = new RSMAssociateTemplateDetailsShiftDeleteFragment();
                Bundle deleteArgs = new Bundle();
                deleteArgs.putSerializable("TemplateData", shiftData);
                deleteArgs.putBoolean("IS_EDIT_MODE", isEdit);
                deleteTab.setArguments(deleteArgs);
                deleteTab.setLabel(getString(R.string.R_1000000000084));
                fragments.add(deleteTab);
            }

            // Tabs come before the pager because setupViewPager ends by selecting tab 0; every
            // path above adds at least one fragment, so that tab exists.
            addTabs(fragments);
            setupViewPager(fragments);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void addTabs(ArrayList<PrintOptions> fragments) throws Exception {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = mTemplateShiftTabLayout.newTab();
            View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);

            TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_title);
            TextView tvCount = (TextView) tabView.findViewById(R.id.tv_count);
            TableRow badgeCount = (TableRow) tabView.findViewById(R.id.badgeCount);

            tab.setCustomView(tabView);
            tvTitle.setText(fragments.get(i).getLabel());

            mTemplateShiftTabLayout.addTab(tab);
        }

        StyleManager.getInstance().applyTabIndicatorColor(this, mTemplateShiftTabLayout);
        // The listener is attached after all tabs are added, so the automatic selection of the
        // first added tab does not reach onTabSelected.
        mTemplateShiftTabLayout.addOnTabSelectedListener(this);
    }

    private void setupViewPager(ArrayList<PrintOptions> fragments) throws Exception {
        // The adapter keeps the same list object, not a copy, so it and addTabs see identical
        // positions.
        pagerAdapter = new RSMAddEditAssociateTemplateShiftActivity.ShiftPagerAdapter(getSupportFragmentManager(), fragments);
        // Keeps pages within two positions of the current one alive. With all four edit-mode tabs
        // and the pager on page 0, pages 0 to 2 are created, and page 3 only once the pager moves
        // toward it.
        templateShiftViewPager.setOffscreenPageLimit(2);
        templateShiftViewPager.setAdapter(pagerAdapter);
        templateShiftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mTemplateShiftTabLayout.getTabAt(position);
                PrintOptions fragmentLabel = RSMAddEditAssociateTemplateShiftActivity.this.fragments.get(position);
                if (tab != null && fragmentLabel != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the first tab by calling this class's own onTabSelected(...) with tab 0.
        onTabSelected(mTemplateShiftTabLayout.getTabAt(0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tapped tab moves the pager to the page at the same index.
        templateShiftViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Subscribe
    public void updateTaskList(RSMShiftTemplateData rsmShiftData) throws Exception {
        try {
            if (shiftData != null) {
                Intent shiftTemplateIntent = new Intent(this, RSMAddEditAssocaiteShiftTemplateActivity.class);
                Bundle intentData = new Bundle();
                intentData.putSerializable("SHIFT_TEMPLATE_DATA", rsmShiftData);
                intentData.putSerializable("TEMPLATE_SHIFT_DATA", shiftData);
                intentData.putSerializable("ASSOCIATE_TEMPLATE", associateTemplate);
                shiftTemplateIntent.putExtras(intentData);
                startActivityForResult(shiftTemplateIntent, 1234);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Serves the prebuilt fragments from the shared list rather than creating pages on demand, so
     * the arguments set in setupFragments are what each page reads.
     */
    class ShiftPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<PrintOptions> fragments;

        public ShiftPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public BaseFragment getFragment(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            PrintOptions fragment = this.fragments.get(position);
            // A null entry falls back to the superclass title instead of throwing.
            if (fragment != null)
                return fragment.getLabel();

            return super.getPageTitle(position);
        }
    }
}
