/*
 * Builds the main tabbed screen from the menu permissions cached under key "17", sorted by numeric
 * menu level. Each recognised menu id becomes one tab fragment, and a More tab is always appended
 * last. Static indices record where the incoming, calendar, messaging and search tabs landed, with
 * -1 for tabs not built. Those indices drive badges posted as BadgeEvent through EventBus and the
 * search-tab session flag. Back first pops the current tab's own child back stack, and the
 * EventBus subscription is made in onCreate and dropped in onPause.
 */
package com.valmeza.android.components.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.events.BadgeEvent;
import com.valmeza.android.storepulse.model.login.MenuPermission;
import com.valmeza.android.storepulse.project.calendar.CalendarFragment2;
import com.valmeza.android.storepulse.project.department.DepartmentBanner;
import com.valmeza.android.storepulse.project.incoming.IncomingHolderFragment;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.project.messaging.ProjectMessagesFragment;
import com.valmeza.android.storepulse.project.navigation.MoreFragment;
import com.valmeza.android.storepulse.project.search.result.SmartSearchFragment;
import com.valmeza.android.storepulse.project.ui.FlagStore;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.styling.session.LoginSession;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.CacheCleaner;
import com.valmeza.android.storepulse.util.FingerprintAuth;
import com.valmeza.android.storepulse.util.TabPagerAdapter;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own tab layout for selection changes. onClick is empty.
 */
public class LandingActivity extends LogoutActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private static final String TAG = "LandingActivity";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private DepartmentBanner departmentBanner;
    /**
     * The tab shown when the pager is set up: 0 unless applyStartTab matched the permKey extra. It
     * is also saved and restored under "tabPosition".
     */
    private int selectedTab = 0;
    /**
     * Static, so the values outlive this instance. An index is -1 when its tab is not built.
     */
    public static int incomingTab, calendarTab, messagingTab, searchTab;
    public Intent pendingIntent = null;
    /**
     * A running total shared by every tab except messaging, because the messaging tab shows each
     * posted count as it is.
     */
    private int badgeCount;
    private ArrayList<MenuPermission> menuPermissions;
    private ArrayList<BaseFragment2> tabs;
    /**
     * Makes the storage permission check run only on the first onResume of this instance.
     */
    private boolean storagePermissionRequested;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard is kept hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_landing2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        initViews();
        // Marks this process as the signed-in one. The notification taps (NotificationClickReceiver,
        // PushNotificationRedirect) open a feed only in this process while the flag is set.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("App_PID", android.os.Process.myPid()).apply();
        AppUtils.putSecureBoolean(this, getString(R.string.mwconfig_IS_APP_ONLINE), true);
        try {
            // Failures while cleaning are logged, so startup carries on without them.
            new CacheCleaner(this).clean(savedInstanceState);
        } catch (final Exception ex) {
            AppLogger.logException(TAG, ex);
        }
        // Called for its effect only; the returned value is not used.
        PulseSettings.getInstance().isEricaEnabled();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final SharedPreferences preferences = SecuredSharedPreferences
                    .getPrefs(this, getString(R.string.mwconfig_fpPreferences));
            final boolean authEnabled = preferences.getBoolean(getString(R.string.mwconfig_fp_enabled), false);
            // Fingerprint setup starts only on API 23+, when touch ID is on in settings and the
            // secured preference does not yet mark it enabled.
            if(PulseSettings.getInstance().isTouchIdEnabled() && !authEnabled){
                final FingerprintAuth fingerprintAuth = new FingerprintAuth(this);
                fingerprintAuth.checkAndStartFingerprint();
            }
        }
        menuPermissions = GlobalData.getInstance().get("17", new TypeToken<ArrayList<MenuPermission>>() {
        }.getType());
        // Sorts ascending by menuLevel parsed as a float. Levels "10", "2", "1.5" come out 1.5, 2,
        // 10, where text order would put "10" before "2". Any pair where either level fails to
        // parse compares as equal.
        Collections.sort(menuPermissions, new Comparator<MenuPermission>() {
            @Override
            public int compare(final MenuPermission menuPermissionOne, final MenuPermission menuPermissionSecond) {
                return compareOrder(menuPermissionOne, menuPermissionSecond);
            }

            public int compareOrder(final MenuPermission menuPermissionOne, final MenuPermission menuPermissionSecond) {
                try {
                    return Float.valueOf(Float.parseFloat(menuPermissionOne.getMenuLevel()))
                        .compareTo(Float.parseFloat(menuPermissionSecond.getMenuLevel()));
                } catch (NumberFormatException nfe) {
                    return 0;
                }
            }
        });
        // tabs is null on every new instance when onCreate runs, so tabs are built here on each
        // create, including after recreation.
        if (savedInstanceState == null || tabs == null) {
            tabs = buildTabs();
        }
        setupViewPager(tabs);
        final Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        // The extra is removed before the snackbar shows, so the retained intent does not show it
        // again on a later create.
        if (bundle != null && bundle.containsKey("ActionInitiated")) {
            intent.removeExtra("ActionInitiated");
            showActionInitiatedSnackbar();
        }
        final EventBus eventBus = EventBus.getDefault();
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The FlagStore is flushed once creation has fully finished.
        flushFlags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabPosition", selectedTab);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedTab = savedInstanceState.getInt("tabPosition", selectedTab);
    }

    @Override
    protected void onPause() {
        super.onPause();
        final EventBus eventBus = EventBus.getDefault();
        // This is the only unregister, and registration happens only in onCreate. Badge events
        // reach this screen only until its first pause.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private void initViews() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        // A zero-height indicator hides the underline. Selection is shown only through the colours
        // set in updateTabColors and onTabUnselected.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black),
            ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"));
        departmentBanner = new DepartmentBanner(this, findViewById(R.id.deptChangedView));
        // The banner is shown only when the application is initialized and key "109" is false.
        // onResume hides it once that key turns true.
        if (ValmezaApplication.isInitialized && !GlobalData.getInstance().getBoolean("109")) {
            departmentBanner.showBanner();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    @Nullable
    public void onBackPressed() {
        // Routed through handleBackPress so a page opened inside a tab closes before the activity
        // does.
        handleBackPress();
    }

    private ArrayList<BaseFragment2> buildTabs() {
        final ArrayList<BaseFragment2> fragmentsList = new ArrayList<>();
        // All four indices are reset first, so a menu id missing from this build does not keep a
        // stale position.
        incomingTab = calendarTab = messagingTab = searchTab = -1;
        // Unknown menu ids are skipped, and the index passed is the position among the built tabs.
        for (int i = 0; i < menuPermissions.size(); i++) {
            final BaseFragment2 frag = createTab(this, menuPermissions.get(i), fragmentsList.size());
            if (frag != null) {
                fragmentsList.add(frag);
            }
        }
        // Added after the loop, so it is always the last page whatever permissions exist.
        final MoreFragment moreFragment = MoreFragment.newInstance(getString(R.string.MORE), R.drawable.tab_selector_more);
        fragmentsList.add(moreFragment); // add more tab always at end
        return fragmentsList;
    }

    @Override
    public void onClick(final View view) {

    }

    /**
     * Extends Serializable so an implementation can be stored in a Bundle or Intent extra.
     */
    public interface TabCallback extends Serializable {

        void onResult(String string);
    }

    /**
     * A tab page that opens pages of its own; removeFragment closes the one with the tag.
     */
    public interface OnFragmentRemoveListener {
        void removeFragment(String fragmentTag);
    }

    /**
     * Told that the page with the tag asks to go back.
     */
    public interface BackNavigationListener {
        void onBackNavigation(String tag);
    }

    /**
     * Told that a result page with the tag is done.
     */
    public interface TagListener {
        void onTagSelected(String tag);
    }

    /**
     * The search tab: a result page that is done is cleared from it.
     */
    public interface FragmentListener extends TagListener {
        void clearResultFragment(String tag);

        @Override
        default void onTagSelected(String tag) {
            clearResultFragment(tag);
        }
    }

    /**
     * Back first closes the last page the open tab put on its own back stack; with none, it leaves
     * the landing screen.
     */
    private void handleBackPress() {
        // Checks the pager position against the tab list before reading it. The More tab is
        // included, since it is part of tabs.
        if (tabs != null && viewPager != null && viewPager.getCurrentItem() < tabs.size()) {
            final BaseFragment2 current = tabs.get(viewPager.getCurrentItem());
            if (current.isAdded() && current.getChildFragmentManager().getBackStackEntryCount() > 0) {
                current.getChildFragmentManager().popBackStack();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Compares the menu id with four configured ids and records the tab's index and start-tab
     * choice. It returns null for any other id, which buildTabs skips. A repeated id overwrites
     * the earlier index.
     */
    public BaseFragment2 createTab(final Context context, final MenuPermission menuPermission, final int index) {
        final String menuId = menuPermission.getMenuId();
        final String menuName = menuPermission.getMenuName();
        BaseFragment2 baseFragmnet = null;
        if (getString(R.string.mwconfig_PERM_INCOMING).equals(menuId)) {
            incomingTab = index;
            applyStartTab(menuId, index);
            baseFragmnet = IncomingHolderFragment.newInstance(menuName, R.drawable.tab_selector_incoming);
        } else if (getString(R.string.mwconfig_PERM_CALENDAR).equals(menuId)) {
            calendarTab = index;
            applyStartTab(menuId, index);
            baseFragmnet = CalendarFragment2.newInstance(menuName, R.drawable.tab_selector_calendar);
        } else if (getString(R.string.mwconfig_PERM_MESSAGING).equals(menuId)) {
            messagingTab = index;
            applyStartTab(menuId, index);
            baseFragmnet = ProjectMessagesFragment.newInstance(menuName, R.drawable.tab_selector_messaging);
        } else if (getString(R.string.mwconfig_PERM_SMART_SEARCH).equals(menuId)) {
            searchTab = index;
            applyStartTab(menuId, index);
            baseFragmnet = SmartSearchFragment.newInstance(menuName, R.drawable.tab_selector_search);
        }

        return baseFragmnet;
    }

    private void applyStartTab(final String menuId, final int index) {
        // The permKey extra is removed on its first match, so a later rebuild of the tabs does not
        // jump back to it.
        if (getIntent().hasExtra("permKey") && menuId.equals(getIntent().getStringExtra("permKey"))) {
            LandingActivity.this.selectedTab = index;
            LandingActivity.this.getIntent().removeExtra("permKey");
        }
    }

    /**
     * The offscreen limit equals the tab count, so every page stays alive once created. Each tab
     * gets the adapter's custom view, which the colour and badge code reads from.
     */
    private void setupViewPager(final ArrayList<BaseFragment2> currentTabs) {
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), currentTabs);
        viewPager.setOffscreenPageLimit(currentTabs.size());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.createTabView(this, i));
            }
        }
        viewPager.setCurrentItem(selectedTab, true);
        // Called by hand for the start tab because the listener is only attached on the next line.
        // Attaching it last keeps this first selection from being delivered twice.
        onTabSelected(tabLayout.getTabAt(selectedTab));
        tabLayout.addOnTabSelectedListener(this);
    }

    // Tab selected
    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        super.invalidateOptionsMenu();
        tab.select();
        viewPager.setCurrentItem(tab.getPosition());
        updateTabColors(tab, false);
        // The session flag is true only while the search tab is selected. Selecting any other tab
        // turns it off again.
        if (tab.getPosition() == searchTab) {
            LoginSession.getInstance().setInitialized(true);
        } else {
            LoginSession.getInstance().setInitialized(false);
        }
    }

    // Tab unselected
    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
        // An unselected tab goes gray; the selected one takes the theme's POSITIVE_ACTION_COLOR in
        // updateTabColors.
        final ImageView tabIcon = tab.getCustomView().findViewById(R.id.tabIcon);
        tabIcon.setColorFilter(ContextCompat.getColor(this, R.color.gray_text), PorterDuff.Mode.SRC_IN);
        final TextView tabText = tab.getCustomView().findViewById(R.id.tabText);
        tabText.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
    }

    // Tab reselected
    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
        updateTabColors(tab, true);
    }

    private void updateTabColors(final TabLayout.Tab tab, final boolean onReselect) {
        final ImageView tabIcon = tab.getCustomView().findViewById(R.id.tabIcon);
        tabIcon.setColorFilter(ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"), PorterDuff.Mode.SRC_IN);

        final TextView tabText = tab.getCustomView().findViewById(R.id.tabText);
        tabText.setTextColor(ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"));

        // Selecting or reselecting any tab except messaging clears its badge and the shared total,
        // through updateBadgeCount with count 0.
        if (tab.getPosition() != messagingTab) {
            updateBadgeCount(tab.getPosition(), 0);
        }
    }

    private void flushFlags() {
        final FlagStore flagStore = FlagStore.getInstance();
        flagStore.flush();
    }

    /**
     * -1 means the tab was not built and is ignored. For non-messaging tabs, positive counts add
     * to the shared total: 3 then 2 shows 3, then 5, even if the two events name different tabs.
     * Messaging shows 2 as given. Exceptions, such as a position with no tab, are logged.
     */
    public void updateBadgeCount(final int position, final int count) {
        if (position == -1) {
            return;
        }
        try {
            final TextView badgeView = tabLayout.getTabAt(position).getCustomView().findViewById(R.id.badgeView);
            if (count <= 0) {
                badgeView.setVisibility(View.GONE);
                if (position != messagingTab) {
                    badgeCount = 0;
                    badgeView.setText(String.valueOf(badgeCount));
                }
            } else {
                if (position != messagingTab) {
                    badgeCount += count;
                    badgeView.setText(String.valueOf(badgeCount));
                } else {
                    badgeView.setText(String.valueOf(count));
                }
                badgeView.setVisibility(View.VISIBLE);
            }
        } catch (final Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    private void showActionInitiatedSnackbar() {
        final Snackbar snackbar = Snackbar
            .make(findViewById(android.R.id.content), getString(R.string.ACTION_INITIATED), Snackbar.LENGTH_LONG);
        final int color = ContextCompat.getColor(this, R.color.snack_bar_positive_color);
        final View sbView = snackbar.getView();
        final TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        snackbar.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 112 for request 111 finishes this screen and starts a fresh one with
        // SUCCESS=true. For request 110 it runs the normal back handling. Other codes do nothing.
        if (requestCode == 111) {
            if (resultCode == 112) {
                final Intent i = new Intent(LandingActivity.this, LandingActivity.class);
                i.putExtra("SUCCESS", true);
                LandingActivity.this.finish();
                startActivity(i);
            }
        } else if (requestCode == 110) {
            if (resultCode == 112) {
                onBackPressed();
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the badge view updates need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBadge(BadgeEvent badgeEvent) {
        int position = badgeEvent.getPosition();
        int count = badgeEvent.getCount();
        updateBadgeCount(position, count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!storagePermissionRequested) {
            storagePermissionRequested = true;
            if (checkStoragePermission()) {
                AppLogger.verbose(TAG, "Permissions is granted");
            } else {
                AppLogger.verbose(TAG, "Permissions is revoked");
            }
        }


        // Checked on every resume, so the banner hides once key "109" becomes true while this
        // screen is in the background.
        if (GlobalData.getInstance().getBoolean("109")) {
            departmentBanner.hideBanner();
        }
    }

    /**
     * Returns true at once below API 23 or when already granted. Otherwise it asks for the
     * permission with request code 1 and returns false, whatever the user then chooses.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        AppLogger.verbose(TAG, "Permissions is auto granted");
        return true;
    }
}
