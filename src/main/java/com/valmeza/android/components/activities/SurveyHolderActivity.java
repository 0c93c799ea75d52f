/*
 * Shows either forms or store walks as a row of swipeable tabs, and picks the mode by whether the
 * launching intent carries a "FORMS" extra. onCreate runs setupToolbar first, which sets the
 * title, formsMode and the view references. createTabFragments then builds one page for each
 * permission the user holds, and setupTabs binds those pages to the ViewPager and TabLayout. A tab
 * listener recolours tab labels and tells pages that implement TabVisibilityListener when they
 * gain or lose focus. A survey-update flag is set in FlagStore shortly after creation and cleared
 * when the activity is destroyed.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.project.department.DepartmentBanner;
import com.valmeza.android.storepulse.project.surveys.types.forms.fragments.FormListFragment;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.summary.WalkSummaryFragment;
import com.valmeza.android.storepulse.project.ui.FlagStore;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.TabPagerAdapter;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class SurveyHolderActivity extends LogoutActivity implements View.OnClickListener {

    /**
     * The tab bar and the pager are looked up in setupToolbar, so they stay null until it has run.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Pages in tab order; positions reported by TabLayout index straight into this list.
     */
    private ArrayList<BaseFragment2> tabFragments;
    /**
     * True shows form tabs and false shows store-walk tabs; it stays true when the intent has no
     * extras at all.
     */
    boolean formsMode = true;
    /**
     * Page opened by setupTabs; it is saved under "tabPosition" and read back in
     * onRestoreInstanceState.
     */
    private int tabPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_holder);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        setupToolbar();
        // Built after setupToolbar because createTabFragments branches on formsMode, which
        // setupToolbar sets from the intent.
        if (savedInstanceState == null || tabFragments == null) {
            tabFragments = createTabFragments();
        }
        setupTabs();
        scheduleSurveyUpdateFlag();
    }

    // After a short delay, passes "F" for forms or "W" for store walks to the flag store
    private void scheduleSurveyUpdateFlag() {
        // Runs 500 ms later on the main thread; with no extras the flag is left unset, and any
        // extras that lack "FORMS" yield "W".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    FlagStore.getInstance().setSurveyUpdate(extras.containsKey("FORMS") ? "F" : "W");
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag scheduled in onCreate so that it does not outlive this screen.
        FlagStore.getInstance().clearSurveyUpdate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabPosition", tabPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        tabPosition = savedInstanceState.getInt("tabPosition");
    }

    private void setupToolbar() {
        Toolbar toolbarLayout = (Toolbar) findViewById(R.id.toolbar);
        toolbarLayout.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbarLayout);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only the key's presence is checked, not its value, so FORMS=false still selects
            // forms mode.
            if (extras.containsKey("FORMS")) {
                setHeaderTitle(getString(R.string.FORMS));
                formsMode = true;
            } else {
                setHeaderTitle(getString(R.string.STORE_WALK));
                formsMode = false;
            }
        }
        ImageButton back = (ImageButton) findViewById(R.id.ib_back_navigation);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        // The second utility button is shown with an add icon and sends its clicks to onClick, as
        // the back button does.
        ImageButton menu = (ImageButton) findViewById(R.id.ibUtilityBtn2);
        menu.setImageResource(R.drawable.mw_ic_add);
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.container);
    }

    private void setupTabs() {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments);
        // A limit equal to the page count keeps every page in memory, so no tab's view is torn
        // down when the user swipes away from it.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(tabPosition, true);
        // The department banner appears only once the application is initialised and the global
        // flag "109" is false.
        if(ValmezaApplication.isInitialized) {
            if (!GlobalData.getInstance().getBoolean("109")) {
                DepartmentBanner envBanner = new DepartmentBanner(this, findViewById(R.id.deptChangedView));
                envBanner.showBanner();
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The try also covers tabs with no custom view or no tabText child; the exception
                // is printed and the label colour stays unchanged, but the page has already been
                // notified.
                try {
                    BaseFragment2 fragment = tabFragments.get(tab.getPosition());
                    if(fragment instanceof TabVisibilityListener) {
                        ((TabVisibilityListener)fragment).onTabActivated();
                    }
                    ((TextView) tab.getCustomView().findViewById(R.id.tabText)).setTextColor(ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    BaseFragment2 fragment = tabFragments.get(tab.getPosition());
                    if(fragment instanceof TabVisibilityListener) {
                        ((TabVisibilityListener)fragment).onTabDeactivated();
                    }
                    ((TextView) tab.getCustomView().findViewById(R.id.tabText)).setTextColor(ContextCompat.getColor(tab.getCustomView().getContext(), R.color.gray_text));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Each tab is added only when its permission holds, in a fixed order, so positions shift with
     * permissions; for example, a forms user with only the published and approval rights gets
     * TEMPLATES at 0 and APPROVE at 1. The list is empty when no permission applies.
     */
    private ArrayList<BaseFragment2> createTabFragments() {
        ArrayList<BaseFragment2> tabFragments = new ArrayList<>();
        if (formsMode) {
            if (PermissionStore.getInstance().hasFormsSubmitted()) {
                // The trailing number, 1 to 4, is fixed for each form tab and does not follow the
                // tab's final position.
                tabFragments.add(FormListFragment.newInstance(getString(R.string.FORMS), "tab-form-submitted", 1));
            }
            if (PermissionStore.getInstance().hasFormsPublished()) {
                tabFragments.add(FormListFragment.newInstance(getString(R.string.TEMPLATES), "tab-form-created", 2));
            }
            if (PermissionStore.getInstance().hasFormsAwaitApproval()) {
                tabFragments.add(FormListFragment.newInstance(getString(R.string.APPROVE), "tab-form-act-submit-on", 3));
            }
            if (PermissionStore.getInstance().hasFormsAwaitAuthorize()) {
                tabFragments.add(FormListFragment.newInstance(getString(R.string.AUTHORIZE), "tab-form-act-create-on", 4));
            }
        } else {
            if (PermissionStore.getInstance().hasConductWalk()) {
                tabFragments.add(WalkSummaryFragment.newInstance(getString(R.string.MY_WALKS), "tab-sw-conduct"));
            }
            if (PermissionStore.getInstance().hasScheduleWalk()) {
                tabFragments.add(WalkSummaryFragment.newInstance(getString(R.string.FOR_OTHERS), "tab-sw-schedule"));
            }
            if (PermissionStore.getInstance().hasActOnWalk()) {
                tabFragments.add(WalkSummaryFragment.newInstance(getString(R.string.INSTANCE), "tab-sw-act-on"));
            }
            if (PermissionStore.getInstance().hasActOnWalkTemplate()) {
                tabFragments.add(WalkSummaryFragment.newInstance(getString(R.string.TEMPLATES), "tab-sw-act-on-template"));
            }
        }
        return tabFragments;
    }

    @Override
    public void onBackPressed() {
        // Back always closes this screen instead of passing to the superclass handling.
        finish();
    }
    
    @Override
    public void onClick(View view) {
        // Only the back button is acted on here.
        if (view.getId() == R.id.ib_back_navigation) {
            onBackPressed();
        }
    }

    /**
     * Optional callback for tab pages: onTabActivated runs when the page's tab is selected and
     * onTabDeactivated when it is unselected; reselecting a tab triggers neither.
     */
    public interface TabVisibilityListener {
        void onTabDeactivated();
        void onTabActivated();
    }
}
