/*
 * Hosts a three-page tabbed screen for adding a request: the request form, its conflicts and other
 * requests. onCreate inflates the layout, clears counts shared through TempDataStore and builds
 * one fragment list that feeds both the tab strip and the ViewPager. Each tab has a custom view,
 * and the conflicts and other-requests tabs carry badges read from TempDataStore. The activity
 * listens on EventBus only between onResume and onPause: a BadgeEvent rebuilds the tabs and keeps
 * the current page, and an RSMDisplayError shows a banner and moves to the conflicts page. Submit
 * reaches the form fragment only from the first tab, and Cancel closes the screen.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RSMDisplayError;
import com.valmeza.android.storemanager.requestcalendar.model.RSMSubmitRequestListner;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RSMAddRequestsActivityPhone extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {
    /**
     * Pages in position order. Each element is both a labelled tab entry and the fragment shown on
     * its page, and the pager adapter holds this same list object.
     */
    public ArrayList<PrintOptions> tabs;
    /**
     * The form fragment, set in setupFragments. onDestroy clears it, and onSubmitClick checks it
     * for null.
     */
    private RSMSubmitRequestListner submitListener;
    private static final String logTag = "$" + RSMAddRequestsActivityPhone.class.getSimpleName() + "$";
    private RSMAddRequestFragmentPhone requestFragment;
    private FragmentStatePagerAdapter pagerAdapter;
    @Bind(R.id.reqCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;

    @Bind(R.id.tcViewPager)
    ViewPager mSchViewPager;

    @Bind(R.id.btnCancel)
    TextView btnCancel;

    @Bind(R.id.btnSubmit)
    TextView btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.add_request_tab_activity_phone, null, false);
        setContentView(wrapWithZoom(view));
        // The list must exist before setupFragments clears and fills it.
        tabs = new ArrayList<>(0);
        // Binding has to come before setupFragments, because setupTabs and setupViewPager use the
        // bound tab layout, pager and Submit button.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        String title = "";
        if (bundle != null) {
            // When the extras lack this key, getString returns null, so the title is only an empty
            // string when there are no extras at all.
            title = bundle.getString("PAGE_TITLE");
        }
        // Clearing runs before the tabs are built, so the badges built next do not read counts
        // left in TempDataStore from an earlier visit.
        clearSharedData();
        Bundle stateBundle = new Bundle();
        stateBundle.putString("PAGE_TITLE", title);
        setupFragments(title);
    }

    /**
     * Removes the conflict data, other-request data and both count entries from the TempDataStore
     * singleton. updateTabBadge reads the two counts.
     */
    public void clearSharedData() {
        TempDataStore.getInstance().remove("SHIFT_CONFLICT_DATA");
        TempDataStore.getInstance().remove("EVENT_CONFLICT_DATA");
        TempDataStore.getInstance().remove("OTHER_REQUEST_DATA");
        TempDataStore.getInstance().remove("CONFLICT_COUNT");
        TempDataStore.getInstance().remove("OTHERS_REQUEST_COUNT");
        TempDataStore.getInstance().remove("AVP_CONFLICT_DATA");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // EventBus refuses a second registration of the same subscriber, so the check keeps
        // repeated resumes from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused the activity is unregistered, so badge and error events posted in that time
        // are not delivered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabs = null;
        pagerAdapter = null;
        submitListener = null;
        // This flag is static and outlives the activity, so it is reset here so that the next
        // screen starts with false.
        RSMAddRequestFragmentPhone.pastEditAllowed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBadgeCount(BadgeEvent event) {
        try {
            // The position is read before setupTabs, because removeAllTabs discards the current
            // selection. For example, on page 2 the tabs are rebuilt with fresh badge counts and
            // tab 2 is selected again.
            int current = mSchViewPager.getCurrentItem();
            setupTabs(tabs);
            TabLayout.Tab currentTab = mSchTabLayout.getTabAt(current);
            if (currentTab != null) {
                currentTab.select();
            }
        } catch (Exception e) {
            // A failure during the rebuild is logged and not rethrown, so the event handler never
            // crashes the screen.
            AppLogger.error(logTag, e);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AVPError(RSMDisplayError e) {
        try {
            // Shows the banner, then runs onTabSelected(...) on the tab at index 1, which moves to that page
            // and hides Submit. The cast relies on setupFragments placing the conflicts fragment
            // at index 1.
            showSnackbar(e.getErrorMsg(), mCoordinatorLayout, R.color.rsm_banner_failure,false);
            onTabSelected(mSchTabLayout.getTabAt(1));
            ((RSMAddRConflictsFragmentPhone) tabs.get(1)).avpconflicts_list.setBackground(getResources().getDrawable(R.drawable.border_red));
        } catch (Exception error) {
            AppLogger.error(logTag, error);
        }
    }

    private void setupFragments(String title) {
        // Clearing first means a repeated call does not add a second set of pages.
        tabs.clear();
        // The order of the adds fixes the page positions: 0 is the form, 1 conflicts, 2 other
        // requests. Submit handling, onTabSelected(...) and AVPError all depend on these indexes.
        requestFragment = new RSMAddRequestFragmentPhone().newInstance(title);
        // The form fragment receives Submit clicks through this listener.
        submitListener = requestFragment;
        tabs.add(requestFragment);
        // The label string for this page is also what updateTabBadge matches to show
        // CONFLICT_COUNT. Likewise, the next label selects OTHERS_REQUEST_COUNT.
        tabs.add(new RSMAddRConflictsFragmentPhone().newInstance(getString(R.string.R_1000000000128)));
        tabs.add(new RSMAddROtherRequestsFragmentPhone().newInstance(getString(R.string.R_1000000000129)));
        setupTabs(tabs);
        setupViewPager(tabs);
        // setupWithViewPager refills the tab strip with plain tabs built from the adapter's page
        // titles, so this second pass puts back the custom tabs with badges.
        setupTabs(tabs);
    }


    /**
     * Replaces every tab with a custom tab per entry: the title comes from getLabel and the badge
     * from updateTabBadge. The width is at least 100 dp, and the selection listener is added after
     * the loop.
     */
    private void setupTabs(ArrayList<PrintOptions> data) {
        mSchTabLayout.removeAllTabs();
        for (int ind = 0; ind < data.size(); ind++) {
            TabLayout.Tab tab = mSchTabLayout.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.custom_tab_phone, null);
            TextView tv = view.findViewById(R.id.tv_title);
            tv.setTypeface(Typeface.DEFAULT);
            TextView badgeText = view.findViewById(R.id.tv_count);
            TableRow badgeCount = view.findViewById(R.id.badgeCount);
            view.requestLayout();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            view.setMinimumWidth(CommonUtils.dpToPx(100));
            tab.setCustomView(view);
            tv.setText(data.get(ind).getLabel());
            tab.setText(data.get(ind).getLabel());
            updateTabBadge(data.get(ind).getLabel(), badgeCount, badgeText);
            mSchTabLayout.addTab(tab);
        }
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Matches the tab label against the two page-title strings. For example, a tab labelled with
     * R_1000000000129 shows its badge with the OTHERS_REQUEST_COUNT value. Any other tab, such as
     * the form, gets empty badge text, and its badge visibility stays as the layout set it.
     */
    private void updateTabBadge(String tabName, TableRow badgeCount, TextView badgeText) {
        try {
            badgeText.setText("");
            if (tabName.equals(getString(R.string.R_1000000000128))) {
                badgeCount.setVisibility(View.VISIBLE);
                badgeText.setText(String.valueOf(TempDataStore.getInstance().getInt("CONFLICT_COUNT")));
            } else if (tabName.equals(getString(R.string.R_1000000000129))) {
                badgeCount.setVisibility(View.VISIBLE);
                badgeText.setText(String.valueOf(TempDataStore.getInstance().getInt("OTHERS_REQUEST_COUNT")));
            }
        } catch (Exception e) {
            // A failure while reading a count also dismisses any progress dialog before it is
            // logged.
            dismissProgressDialog();
            AppLogger.error(logTag, e);
        }
    }

    private void setupViewPager(ArrayList<PrintOptions> data) {
        // The adapter serves the same fragment instances held in the list.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), data);
        mSchViewPager.setAdapter(pagerAdapter);
        mSchTabLayout.setupWithViewPager(mSchViewPager);
        mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                //no code
            }

            public void onPageScrollStateChanged(int state) {
                //no code
            }
        });
        // A direct call selects page 0 and shows Submit, so the screen opens on the form.
        onTabSelected(mSchTabLayout.getTabAt(0));
    }

    /**
     * Shows the tab's indicator and moves the pager to tab.getPosition(). Submit is visible only when
     * tab.getPosition() is 0.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            // Tabs created by setupWithViewPager have no custom view, so they are skipped here.
            view.findViewById(R.id.tabIndicatorView).setVisibility(View.VISIBLE);
        }
        if (tab.getPosition() == 0) {
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }
        // Moving the pager here keeps it in step when this method is called directly, as
        // setupViewPager and AVPError do, and not only when a tab is tapped.
        mSchViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Together with onTabSelected, this keeps the indicator visible on the selected tab only.
        View view = tab.getCustomView();
        if (view != null) {
            view.findViewById(R.id.tabIndicatorView).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        //currently no action
    }

    /**
     * Pages come straight from the list passed in, so the count and order always match the tabs.
     * FragmentStatePagerAdapter may destroy pages that are off screen and save their state.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<PrintOptions> items;

        public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            return getPage(position);
        }

        public BaseFragment getPage(int position) {
            // Returns the existing instance from the list; no new fragment is created.
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PrintOptions tab = items.get(position);
            if (tab != null) {
                return tab.getLabel();
            }
            // For a null entry the base PagerAdapter gives a null title.
            return super.getPageTitle(position);
        }
    }

    @OnClick(R.id.btnSubmit)
    void onSubmitClick() {
        // Submit acts only on the form tab and only while the form fragment is set. Other tabs
        // already hide the button, and this check is a second guard.
        if (mSchTabLayout.getSelectedTabPosition() == 0 && submitListener != null)
            submitListener.submitButtonClicked(true);
    }


    @OnClick(R.id.btnCancel)
    void onCancelClick() {
        // Closes the screen without setting a result.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
