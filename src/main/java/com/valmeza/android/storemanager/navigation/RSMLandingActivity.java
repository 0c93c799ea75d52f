package com.valmeza.android.storemanager.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.managers.recivers.UtilsLogoutReceiver;
import com.valmeza.android.account.managers.validators.AccountValidator;
import com.valmeza.android.storemanager.about.RSMAboutFragment;
import com.valmeza.android.storemanager.api2.DeviceApiService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.delegation.RSMDelegationFragment;
import com.valmeza.android.storemanager.disclaimer.RSMDisclaimerFragment;
import com.valmeza.android.storemanager.forecast.RSMForecastFragment;
import com.valmeza.android.storemanager.help.RSMHelpFragment;
import com.valmeza.android.storemanager.incoming.IncomingHolderFragment;
import com.valmeza.android.storemanager.login.RSMSettingActivity;
import com.valmeza.android.storemanager.login.model.RSMRegisterPushNotificationData;
import com.valmeza.android.storemanager.mystore.RSMMyStorePhoneFragment;
import com.valmeza.android.storemanager.newhire.RSMNewHireTabFragment;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftsPhoneActivity;
import com.valmeza.android.storemanager.preplan.RSMPreplanFragment;
import com.valmeza.android.storemanager.reports.RSMReportsFragment;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendarFragment;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendar_Phone;
import com.valmeza.android.storemanager.roster.RSMAssociateRosterFragment;
import com.valmeza.android.storemanager.roster.RSMRosterListFragment;
import com.valmeza.android.storemanager.schedule.RSMScheduleFragment;
import com.valmeza.android.storemanager.schedule.abovestore.RSMAboveStoreSchFragmentTemp;
import com.valmeza.android.storemanager.schedule.weeklyschedule.RSMWeeklySchedulePhoneFragment;
import com.valmeza.android.storemanager.switchstore.RSMSwitchStoreFragment;
import com.valmeza.android.storemanager.switchstore.phone.RSMSwitchStoreFragmentPhone;
import com.valmeza.android.storemanager.timecard.RSMTimecardSummaryFragment;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardExceptionMgmtPhoneFragment;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workload.RSMWorkloadFragment;
import com.valmeza.android.storemanager.workpattern.associate_template.RSMAssociateTemplateFragment;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen of Store Manager. A drawer lists the modules the user may open; each row swaps its
 * module's top screen into R.id.containerView, starts its activity, or logs out. The screens open
 * the drawer from their own header button through DrawerToggler.
 * <p>The static fields say which drawer row and which screen are current. The landing writes them
 * when a row opens; screens and the module dropdowns (RSMDropDownList, RSMTimecardDropDown,
 * RSMFunctionDropDown) that change the screen themselves write them too.</p>
 */
public class RSMLandingActivity extends RSMSuperActivity implements DrawerToggler {

    private static final String logTag = "$" + RSMLandingActivity.class.getSimpleName() + "$";

    /**
     * Screens of the schedule module, kept in currentScreen. RSMDropDownList switches between them.
     */
    public static final int screenSchedule = 1;
    public static final int screenWeeklySchedule = 2;
    public static final int screenRequests = 3;
    public static final int screenForecast = 4;
    public static final int screenWorkload = 5;

    /**
     * Drawer modules, one per row.
     */
    public static final String timecardModule = "TIMECARD";
    private static final String myStoreModule = "MY_STORE";
    private static final String scheduleModule = "SCHEDULE";
    private static final String rosterModule = "ROSTER";
    private static final String newHireModule = "NEW_HIRE";
    private static final String requestCalendarModule = "REQUEST_CALENDAR";
    private static final String openShiftsModule = "OPEN_SHIFTS";
    private static final String forecastModule = "FORECAST";
    private static final String workloadModule = "WORKLOAD";
    private static final String preplanModule = "PREPLAN";
    private static final String workPatternModule = "WORK_PATTERN";
    private static final String delegationModule = "DELEGATION";
    private static final String reportsModule = "REPORTS";
    private static final String switchStoreModule = "SWITCH_STORE";
    private static final String incomingModule = "INCOMING";
    private static final String settingsModule = "SETTINGS";
    private static final String aboutModule = "ABOUT";
    private static final String helpModule = "HELP";
    private static final String disclaimerModule = "DISCLAIMER";
    private static final String logoutModule = "LOGOUT";

    /**
     * The schedule-module screen in the container (0 for a screen of another module).
     */
    public static int currentScreen;
    /**
     * Tag of the screen in the container: the R.string.TAG_ text for the schedule-module screens,
     * the module name for the others.
     */
    public static String currentFragmentTag;
    /**
     * Tag of the row whose top screen the landing put in the container. A screen that now shows
     * something else sets it to null, so that a tap on that row opens the top screen again.
     */
    public static String currentTag;
    /**
     * Drawer row shown as current when the drawer opens.
     */
    public static int currentPosition;
    /**
     * Module of the last tapped row. A screen that sets it to null names its module in
     * currentModule instead, and that module's row is shown as current.
     */
    public static String selectedMenuItem;
    public static String currentModule;

    /**
     * Rows of the modules that screens open themselves; -1 while the user lacks the module.
     */
    public static int myStorePosition = -1;
    public static int weeklySchedulePosition = -1;
    public static int timecardPosition = -1;
    public static int requestCalendarPosition = -1;
    public static int workloadPosition = -1;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private final List<String> drawerModules = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.rsm_landing_activity);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerList = (ListView) findViewById(R.id.lv_drawer);
            buildDrawerItems();
            drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    drawerLayout.closeDrawer(drawerList);
                    openItem(position);
                }
            });
            // A new landing (after login or a store switch) always opens its first screen; a
            // recreated one keeps the screens the fragment manager restores.
            if (savedInstanceState == null && !drawerModules.isEmpty()) {
                currentTag = null;
                openItem(Math.max(myStorePosition, 0));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void toggleDrawer(View view) {
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
            return;
        }
        int position = positionToCheck();
        if (position >= 0 && position < drawerModules.size()) {
            drawerList.setItemChecked(position, true);
        }
        drawerLayout.openDrawer(drawerList);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lists the modules in drawer order. A module guarded by a permission of the login context
     * (the same checks its own screens and dropdowns make) is listed only when granted.
     */
    private void buildDrawerItems() {
        List<String> labels = new ArrayList<>();
        drawerModules.clear();
        Map<String, String> fnMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
        JSONObject authMap = new JSONObject();
        try {
            String contextAuthMap = TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "CONTEXT_AUTH_MAP");
            if (!TextUtils.isEmpty(contextAuthMap)) {
                authMap = new JSONObject(contextAuthMap);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        addItem(labels, myStoreModule, R.string.MY_STORE);
        addItem(labels, scheduleModule, R.string.SCHEDULE);
        if ((isGranted(fnMap, R.string.ALLOW_EXCEPTION_MANAGEMENT_READ) || isGranted(fnMap, R.string.ALLOW_PROCESS_STORE_RELEASE_READ))
                && getResources().getBoolean(R.bool.show_timecard)) {
            addItem(labels, timecardModule, R.string.TIMECARD);
        }
        addItem(labels, rosterModule, R.string.ROSTER);
        if (isGranted(fnMap, R.string.ALLOW_STAFF_NEW_HIRE_READ)) {
            addItem(labels, newHireModule, R.string.NEW_HIRE);
        }
        if (isGranted(fnMap, R.string.ALLOW_STAFF_REQ_CALR_READ)) {
            addItem(labels, requestCalendarModule, R.string.R_1000000000007);
        }
        if (isGranted(fnMap, R.string.ALLOW_OPEN_SHIFT_READ)) {
            addItem(labels, openShiftsModule, R.string.R_1000000000119);
        }
        if (isGranted(authMap, "FORECAST", "REVIEWFORECAST")) {
            addItem(labels, forecastModule, R.string.FORECAST);
        }
        if (isGranted(authMap, "LABORFORECAST", "READ")) {
            addItem(labels, workloadModule, R.string.WORKLOAD);
        }
        addItem(labels, preplanModule, R.string.R_1000000000012);
        if (isGranted(fnMap, R.string.READ_EMPLOYEE_TEMPLATE)) {
            addItem(labels, workPatternModule, R.string.WORK_PATTERNS);
        }
        addItem(labels, delegationModule, R.string.DELEGATION);
        addItem(labels, reportsModule, R.string.REPORTS);
        addItem(labels, switchStoreModule, R.string.SWITCH_STORE);
        // MyWork's feeds are listed only when RSMLoginActivity connected the MyWork session.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("INTEGRATE_MYWORK", false)) {
            addItem(labels, incomingModule, R.string.INCOMING);
        }
        addItem(labels, settingsModule, R.string.R_1000000000025);
        addItem(labels, aboutModule, R.string.R_1000000000020);
        addItem(labels, helpModule, R.string.R_1000000000019);
        addItem(labels, disclaimerModule, R.string.DISCLAIMER);
        addItem(labels, logoutModule, R.string.LOGOUT);

        myStorePosition = drawerModules.indexOf(myStoreModule);
        weeklySchedulePosition = drawerModules.indexOf(scheduleModule);
        timecardPosition = drawerModules.indexOf(timecardModule);
        requestCalendarPosition = drawerModules.indexOf(requestCalendarModule);
        workloadPosition = drawerModules.indexOf(workloadModule);

        drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, labels));
    }

    private void addItem(List<String> labels, String module, int labelId) {
        drawerModules.add(module);
        labels.add(getString(labelId));
    }

    private boolean isGranted(Map<String, String> fnMap, int functionKeyId) {
        return fnMap != null && "Y".equals(fnMap.get(getString(functionKeyId)));
    }

    private boolean isGranted(JSONObject authMap, String function, String right) {
        JSONObject rights = authMap.optJSONObject(function);
        return rights != null && "Y".equals(rights.optString(right));
    }

    /**
     * Opens the row's module. Settings and open shifts are activities of their own, and logout
     * asks first. A tap on the row whose top screen is still showing only closes the drawer.
     */
    private void openItem(int position) {
        try {
            String module = drawerModules.get(position);
            if (settingsModule.equals(module)) {
                startActivity(new Intent(this, RSMSettingActivity.class));
                return;
            }
            if (openShiftsModule.equals(module)) {
                startActivity(new Intent(this, RSMOpenShiftsPhoneActivity.class));
                return;
            }
            if (logoutModule.equals(module)) {
                AppUtils.showConfirmDialog(this, getString(R.string.LOGOUT), getString(R.string.CHK_LOG_OUT),
                        getString(R.string.YES), getString(R.string.NO), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }, null, true);
                return;
            }
            String tag = tagOf(module);
            if (position == currentPosition && tag.equals(currentTag) && tag.equals(currentFragmentTag)) {
                return;
            }
            Fragment fragment = createScreen(module);
            FragmentManager manager = getSupportFragmentManager();
            // Screens that the modules stacked on the back stack are dropped with the old module.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            manager.beginTransaction().replace(R.id.containerView, fragment, tag).commitAllowingStateLoss();
            currentPosition = position;
            selectedMenuItem = module;
            currentModule = module;
            currentTag = tag;
            currentFragmentTag = tag;
            currentScreen = screenOf(module);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The module's top screen; tablets and phones have their own where the module has both.
     */
    private Fragment createScreen(String module) {
        boolean isTab = getResources().getBoolean(R.bool.isTab);
        switch (module) {
            case scheduleModule:
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String weekStart = format.format(CommonUtils.startOfWeek(new Date()));
                String weekEnd = format.format(CommonUtils.endOfWeek(new Date()));
                if (isTab && TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                    return new RSMAboveStoreSchFragmentTemp();
                }
                if (isTab) {
                    return RSMScheduleFragment.newInstance(null, weekStart, weekEnd,
                            TempDataStore.getInstance().getBoolean("IS_WEEKLY"), false);
                }
                return RSMWeeklySchedulePhoneFragment.newInstance(null, weekStart, weekEnd, true, false);
            case timecardModule:
                return isTab ? new RSMTimecardSummaryFragment() : new RSMTimecardExceptionMgmtPhoneFragment();
            case rosterModule:
                return isTab ? new RSMRosterListFragment() : new RSMAssociateRosterFragment();
            case newHireModule:
                return RSMNewHireTabFragment.newInstance(true);
            case requestCalendarModule:
                return isTab ? new RSMRequestCalendarFragment() : new RSMRequestCalendar_Phone();
            case forecastModule:
                return new RSMForecastFragment();
            case workloadModule:
                return new RSMWorkloadFragment();
            case preplanModule:
                return new RSMPreplanFragment();
            case workPatternModule:
                return new RSMAssociateTemplateFragment();
            case delegationModule:
                return new RSMDelegationFragment();
            case reportsModule:
                return new RSMReportsFragment();
            case switchStoreModule:
                return isTab ? new RSMSwitchStoreFragment() : new RSMSwitchStoreFragmentPhone();
            case incomingModule:
                return new IncomingHolderFragment();
            case aboutModule:
                return new RSMAboutFragment();
            case helpModule:
                return new RSMHelpFragment();
            case disclaimerModule:
                return new RSMDisclaimerFragment();
            default:
                return new RSMMyStorePhoneFragment();
        }
    }

    /**
     * The schedule-module screens carry the tags RSMDropDownList gives them.
     */
    private String tagOf(String module) {
        switch (module) {
            case scheduleModule:
                return getString(R.string.TAG_SCHEDULE);
            case requestCalendarModule:
                return getString(R.string.TAG_REQUESTS);
            case forecastModule:
                return getString(R.string.TAG_FORECAST);
            case workloadModule:
                return getString(R.string.TAG_WORKLOAD);
            case newHireModule:
                // the tag the new-hire screen removes itself by once an associate is hired
                return "FRAG_TAG_NEW_HIRE";
            default:
                return module;
        }
    }

    private int screenOf(String module) {
        switch (module) {
            case scheduleModule:
                return getResources().getBoolean(R.bool.isTab) ? screenSchedule : screenWeeklySchedule;
            case requestCalendarModule:
                return screenRequests;
            case forecastModule:
                return screenForecast;
            case workloadModule:
                return screenWorkload;
            default:
                return 0;
        }
    }

    private String moduleOfScreen(int screen) {
        switch (screen) {
            case screenSchedule:
            case screenWeeklySchedule:
                return scheduleModule;
            case screenRequests:
                return requestCalendarModule;
            case screenForecast:
                return forecastModule;
            case screenWorkload:
                return workloadModule;
            default:
                return null;
        }
    }

    /**
     * The row to show as current: the module a screen named after clearing selectedMenuItem, else
     * the screen a module dropdown switched to, else currentPosition.
     */
    private int positionToCheck() {
        if (selectedMenuItem == null && currentModule != null) {
            return drawerModules.indexOf(currentModule);
        }
        if (currentFragmentTag != null && !currentFragmentTag.equals(currentTag)) {
            String module = moduleOfScreen(currentScreen);
            if (module != null) {
                return drawerModules.indexOf(module);
            }
        }
        return currentPosition;
    }

    /**
     * Unregisters the device from push and invalidates the session on the server (as
     * RSMLoginActivity does), then ends the session here as RSMSuperActivity does: the account,
     * the temporary data and the filters are cleared and IS_LOGOUT goes to UtilsLogoutReceiver.
     * A failed call does not stop the logout.
     */
    private void logout() {
        try {
            showLoader();
            final DeviceApiService service = RemoteApi.createService(DeviceApiService.class, UrlSettings.getServerUrl(this), this);
            RSMRegisterPushNotificationData pushData = new RSMRegisterPushNotificationData();
            String registrationId = PreferenceManager.getDefaultSharedPreferences(this).getString("REGISTRATION_ID", "");
            if (!TextUtils.isEmpty(registrationId)) {
                pushData.setREGISTRATION_ID(registrationId);
            }
            String deviceType = getResources().getBoolean(R.bool.isTab) ? getString(R.string.TABLET) : getString(R.string.PHONE);
            service.unregisterDevice(TempDataStore.getInstance().getString("USER_ID"), getString(R.string.MGR), deviceType, pushData)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            invalidateSession(service);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            AppLogger.warn(logTag, t.getMessage());
                            invalidateSession(service);
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            endSession();
        }
    }

    private void invalidateSession(DeviceApiService service) {
        service.invalidateSession(TempDataStore.getInstance().getString("AUTH_TOKEN")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                endSession();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                endSession();
            }
        });
    }

    private void endSession() {
        try {
            hideLoader("");
            new AccountValidator(this).invalidateAccount(false);
            TempDataStore.getInstance().clear();
            ((RSMApplication) getApplicationContext()).initJobManager();
            CommonUtils.clearFilterPrefs(this);
            Intent logoutIntent = new Intent(this, UtilsLogoutReceiver.class);
            logoutIntent.setAction("IS_LOGOUT");
            sendBroadcast(logoutIntent);
            finish();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
