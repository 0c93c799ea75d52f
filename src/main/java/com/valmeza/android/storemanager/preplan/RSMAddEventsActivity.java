/*
 * Runs a dialog-sized, tabbed screen for adding a store market event or editing an existing one,
 * with the mode chosen by the TYPE_OF_REQUEST intent extra. The form state is shared with the tab
 * fragments through the static RSMAddEventsDetailsFragment.displayInfo, which onCreate either
 * clears (add) or fills from the event picked out of the intent's list model (edit), and which
 * onDestroy clears again. tabFragments is the one ordered list behind both the tab strip and the
 * pager adapter, and each change to it is mirrored in the tabs and renumbered with setCount. The
 * fragments drive the flow back through callbacks: toggleDriverImpactTab inserts or removes the
 * driver impact tab, onImpactsChanged and onDatesSelected build and send add or update requests,
 * and onDeleteRequested sends a delete. All three requests end in eventReply, which closes the
 * screen on success.
 */
package com.valmeza.android.storemanager.preplan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.preplan.model.RSMAddEventDetailsTabDisplayInfo;
import com.valmeza.android.storemanager.preplan.model.RSMApplicableEventsImpactModel;
import com.valmeza.android.storemanager.preplan.model.RSMApplicableMarketEventsModel;
import com.valmeza.android.storemanager.preplan.model.RSMUpcomingListAdapterModel;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.FiscalCalendarDay;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAddEventsActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, RSMAddEventsDetailsFragment.Callback2, RSMUpcomingCopyToFragment.DateRangeListener
{
    private static final String logTag = "$" + RSMAddEventsActivity.class.getSimpleName() + "$";

    View rootView;
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    RSMCustomViewPager mSchViewPager;
    /**
     * Rebuilt each time setupViewPager runs, so its positions always follow the current
     * tabFragments order.
     */
    private FragmentPagerAdapter pagerAdapter;

    private RSMApplication application;
    /**
     * dateKeyFormat converts between the integer yyyyMMdd date keys used by the models and the
     * fiscal calendar and Date objects; displayDateFormat is the text shown in the form.
     */
    private SimpleDateFormat dateKeyFormat, displayDateFormat;
    private String requestType;
    private String specificDate;
    private String currentWeekStartDate;
    private String loginContextData;
    private int storeSkey;
    private PreplanApi eventService;
    /**
     * Maps metric skeys to driver names and is loaded only in edit mode, where applyDriverNames
     * reads it.
     */
    private Map<Integer, String> driverNames;
    /**
     * Keyed by the yyyyMMdd text of a week's start date, as built in onImpactsChanged and
     * onDatesSelected.
     */
    private Map<String, FiscalCalendarDay> fiscalWeekCalendar;
    private RSMUpcomingListAdapterModel upcomingListModel;
    private RSMApplicableMarketEventsModel selectedEvent;

    /**
     * Entries are PrintOptions whose count holds their own index, and they are also cast to
     * Fragment by the adapter; index 0 is always the details tab.
     */
    private ArrayList<PrintOptions> tabFragments = new ArrayList<>(0);
    /**
     * Read back from the saved-state bundle in onCreate and reapplied by setupViewPager through
     * onTabSelected.
     */
    private int selectedTabIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.rsm_upcoming_add_event_layout, null, false);
        rootView = wrapWithZoom(rootView);
        setContentView(rootView);
        // Must follow setContentView, because the generated binder looks up the tab layout, pager
        // and close button in the content that was just set.
        ButterKnife.bind(this);
        configureWindow();

        Intent data = getIntent();
        requestType = data.getStringExtra("TYPE_OF_REQUEST");
        currentWeekStartDate = data.getStringExtra("CURRENT_WEEK_START_DATE");
        dateKeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        displayDateFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());

        application = (RSMApplication) this.getApplicationContext().getApplicationContext();
        // The anonymous TypeToken subclass supplies the String type that TempDataStore uses to
        // return the login context entry.
        loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>()
        {
        }.getType(), "LOGIN_CONTEXT_DATA");
        storeSkey = StoreManagerJsonUtils.parseCurrentUnitSkey(loginContextData);

        eventService = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(getApplicationContext()), getApplicationContext());
        fiscalWeekCalendar = (Map<String, FiscalCalendarDay>) application.getAttribute("FISCAL_WEEK_CALENDAR_M_APPLICATION_KEY");

        if (savedInstanceState != null)
        {
            selectedTabIndex = savedInstanceState.getInt("selectedTabIndex");
        }
        // The add path starts with only the details tab. Any other request type is handled as an
        // edit of an existing event and gets the details tab plus the copy-to tab.
        if (requestType.equals("ADD_EVENT"))
        {
            // displayInfo is static, so it is cleared here to stop values left by an earlier
            // screen from filling the new event's form.
            RSMAddEventsDetailsFragment.displayInfo = null;
            specificDate = data.getStringExtra("SPECIFIC_DATE_ADD");

            tabFragments.add(RSMAddEventsDetailsFragment.newInstance(
                    getString(R.string.R_1000000000965), this, requestType, currentWeekStartDate, specificDate
            ));
        } else
        {
            driverNames = StoreManagerJsonUtils.loadMetricDescriptions(application);
            // A fresh instance is created before applyEffectiveDates runs, because that method
            // writes straight into it.
            RSMAddEventsDetailsFragment.displayInfo = new RSMAddEventDetailsTabDisplayInfo();

            upcomingListModel = (RSMUpcomingListAdapterModel) data.getSerializableExtra("data");
            int columnIndex = data.getIntExtra("columnIndex", 0);
            // The event is chosen by position in the map's key-set iteration order; for example,
            // columnIndex 2 selects the value under the third key.
            List<String> keys = new ArrayList<>(upcomingListModel.getListDataMap().keySet());
            selectedEvent = (RSMApplicableMarketEventsModel) upcomingListModel.getListDataMap().get(keys.get(columnIndex));

            applyEffectiveDates();

            // A single impact with metric 0 applies to all drivers
            if (selectedEvent.getApplicableEventsImpact().size() == 1 &&
                    selectedEvent.getApplicableEventsImpact().get(0).getMetricSkey() == 0)
            {
                RSMAddEventsDetailsFragment.displayInfo.setAllDriverImpact(true);
                RSMAddEventsDetailsFragment.displayInfo.setImpactPercentage(selectedEvent.getApplicableEventsImpact().get(0).getDayWeight().toString());
            } else
            {
                RSMAddEventsDetailsFragment.displayInfo.setAllDriverImpact(false);
                // With several impacts, or one impact whose metric is not 0, each impact is
                // labelled with a driver name instead.
                applyDriverNames();
            }

            // specificDate is still null on this path, because only the add path reads it from the
            // intent.
            tabFragments.add(RSMAddEventsDetailsFragment.newInstance(
                    getString(R.string.R_1000000000965), this, requestType, currentWeekStartDate, specificDate
            ));

            // The copy-to tab receives the current effective dates as yyyyMMdd strings and this
            // activity as its listener, so the range picked there arrives in onDatesSelected.
            tabFragments.add(RSMUpcomingCopyToFragment.newInstance(getString(R.string.R_1000000000973), selectedEvent.getEffStartDateSkey().toString(), selectedEvent.getEffEndDateSkey().toString(), this));
        }
        // Tabs are created before the pager so that the onTabSelected call at the end of
        // setupViewPager can find a tab at selectedTabIndex.
        addTabs(tabFragments);
        setupViewPager(tabFragments);
    }

    /**
     * Looks up each impact's metric skey in driverNames. A name that isBlankString rejects leaves
     * that impact's existing driver name unchanged.
     */
    private void applyDriverNames()
    {
        for (RSMApplicableEventsImpactModel impactsModel : selectedEvent.getApplicableEventsImpact())
        {
            String name = driverNames.get(impactsModel.getMetricSkey());
            if (!UrlSettings.isBlankString(name))
            {
                impactsModel.setDriverName(name);
            }
        }
    }

    /**
     * Instead of saving state, this finishes the activity, so any state save closes the screen.
     * super is not called, so nothing is written to outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        finish();
    }

    /**
     * Fills displayInfo from selectedEvent by reformatting both yyyyMMdd skeys as display dates
     * and copying the event type, description text and description. A parse failure is logged, and
     * every field after the failing parse is left unset.
     */
    private void applyEffectiveDates()
    {
        try
        {
            String effStartDate = displayDateFormat.format(dateKeyFormat.parse(selectedEvent.getEffStartDateSkey().toString()));
            String effEndDate = displayDateFormat.format(dateKeyFormat.parse(selectedEvent.getEffEndDateSkey().toString()));
            RSMAddEventsDetailsFragment.displayInfo.setDisplayEffDate(effStartDate);
            RSMAddEventsDetailsFragment.displayInfo.setDisplayEndDate(effEndDate);
            RSMAddEventsDetailsFragment.displayInfo.setEventCd(selectedEvent.getMktEvntType());
            RSMAddEventsDetailsFragment.displayInfo.setEventCdValue(selectedEvent.getDisplayDescriptionText());
            RSMAddEventsDetailsFragment.displayInfo.setEventDesc(selectedEvent.getMktEvntDesc());

            // When there is exactly one impact, whatever its metric, its day weight becomes the
            // shown percentage.
            if (selectedEvent.getApplicableEventsImpact().size() == 1)
            {
                RSMAddEventsDetailsFragment.displayInfo.setImpactPercentage(String.valueOf(selectedEvent.getApplicableEventsImpact().get(0).getDayWeight()));
            }
        } catch (ParseException pe)
        {
            AppLogger.error(logTag, pe);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops the static form state so it does not outlive this screen.
        RSMAddEventsDetailsFragment.displayInfo = null;
    }

    private void configureWindow()
    {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Offsets the window by half the screen height and makes it 82% as tall; for a 2000 px
        // screen, y is 1000 and height is 1640.
        wlp.y = height / 2;
        // Dialog takes 82% of the screen height
        wlp.height = (int) (height * 0.82);

        // Clearing dim-behind leaves the content underneath undarkened, and a touch outside the
        // window finishes the activity.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setFinishOnTouchOutside(true);
    }

    /**
     * Creates one custom-view tab per list entry, in list order, labelled with the entry's label.
     * The selection listener is added only after all tabs exist, so the automatic selection of the
     * first added tab does not reach onTabSelected before the pager has an adapter.
     */
    private void addTabs(ArrayList<PrintOptions> tabFragments)
    {
        for (int i = 0; i < tabFragments.size(); i++)
        {
            TabLayout.Tab tab = mSchTabLayout.newTab();

            View customTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView textView = customTab.findViewById(R.id.tv_title);
            tab.setCustomView(customTab);
            textView.setText(tabFragments.get(i).getLabel());

            mSchTabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Builds a new adapter over the list, which renumbers every entry, and then links the pager
     * and the tabs both ways. A page swipe selects the matching tab, and a tab selection moves the
     * pager. Any exception is logged rather than thrown.
     */
    private void setupViewPager(ArrayList<PrintOptions> tabFragments)
    {

        try
        {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments);
            // Keeps one page on each side of the current page alive.
            mSchViewPager.setOffscreenPageLimit(1);
            mSchViewPager.setAdapter(pagerAdapter);

            mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                }

                @Override
                public void onPageSelected(int position)
                {
                    TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
                    PrintOptions item = RSMAddEventsActivity.this.tabFragments.get(position);
                    if (tab != null && item != null)
                    {
                        // select() calls back into onTabSelected, which then sets the pager to the
                        // page it is already showing.
                        tab.select();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {
                }
            });

            // Restores the remembered tab. If that index has no tab, getTabAt gives null, and the
            // resulting exception is caught and logged below.
            onTabSelected(mSchTabLayout.getTabAt(selectedTabIndex));
        } catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // Remembers the position so that a later setupViewPager can reselect the same tab.
        selectedTabIndex = tab.getPosition();
        mSchViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
    }

    /**
     * Called by the details fragment. It puts the driver impact tab at index 1 when state is true
     * and takes it out when false, renumbering the list so that getItemPosition reports the new
     * positions after notifyDataSetChanged. The details fragment is also switched into or out of
     * configure mode.
     */
    @Override
    public void toggleDriverImpactTab(boolean state)
    {
        switch (requestType)
        {
            case "ADD_EVENT":
                if (state)
                {
                    // In add mode the new impact tab gets null impacts; the edit branch passes the
                    // selected event's impacts.
                    tabFragments.add(1, RSMAddEventDriverImpactTabFragment.newInstance(this.getString(R.string.R_1000000000967), null, this, requestType));
                    for (int i = 0; i < tabFragments.size(); i++)
                    {
                        tabFragments.get(i).setCount(i);
                    }
                    pagerAdapter.notifyDataSetChanged();

                    TabLayout.Tab tab = mSchTabLayout.newTab();
                    View customTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                    TextView textView = customTab.findViewById(R.id.tv_title);
                    tab.setCustomView(customTab);
                    textView.setText(tabFragments.get(1).getLabel());
                    // The tab is inserted at index 1, matching the list position, so that tab i
                    // and page i still refer to the same entry.
                    mSchTabLayout.addTab(tab, 1);

                    ((RSMAddEventsDetailsFragment) tabFragments.get(0)).setConfigureMode(true);
                } else
                {
                    // Add mode starts with one tab, so a second entry can only be the impact tab.
                    if (tabFragments.size() >= 2)
                    {
                        mSchTabLayout.removeTabAt(1);
                        tabFragments.remove(1);
                        for (int i = 0; i < tabFragments.size(); i++)
                        {
                            tabFragments.get(i).setCount(i);
                        }
                        pagerAdapter.notifyDataSetChanged();
                        ((RSMAddEventsDetailsFragment) tabFragments.get(0)).setConfigureMode(false);
                    }
                }
                break;
            case "EDIT_EVENTS":
                if (state)
                {
                    // Edit mode starts with two tabs, so a size of 3 means the impact tab is
                    // already present. This stops a repeated true from adding it twice.
                    if (tabFragments.size() != 3)
                    {
                        tabFragments.add(1, RSMAddEventDriverImpactTabFragment.newInstance(this.getString(R.string.R_1000000000967), selectedEvent.getApplicableEventsImpact(), this, requestType));
                        for (int i = 0; i < tabFragments.size(); i++)
                        {
                            tabFragments.get(i).setCount(i);
                        }
                        pagerAdapter.notifyDataSetChanged();

                        TabLayout.Tab tab = mSchTabLayout.newTab();
                        View customTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                        TextView textView = customTab.findViewById(R.id.tv_title);
                        tab.setCustomView(customTab);
                        textView.setText(tabFragments.get(1).getLabel());
                        mSchTabLayout.addTab(tab, 1);

                        ((RSMAddEventsDetailsFragment) tabFragments.get(0)).setConfigureMode(true);
                    }
                } else
                {
                    // In edit mode, index 1 holds the copy-to tab when no impact tab is present,
                    // so the type is checked before anything is removed.
                    if (tabFragments.size() >= 2 && tabFragments.get(1) instanceof RSMAddEventDriverImpactTabFragment)
                    {
                        mSchTabLayout.removeTabAt(1);
                        tabFragments.remove(1);
                        for (int i = 0; i < tabFragments.size(); i++)
                        {
                            tabFragments.get(i).setCount(i);
                        }
                        ((RSMAddEventsDetailsFragment) tabFragments.get(0)).setConfigureMode(false);
                        // Instead of notifying the existing adapter, this branch rebuilds the
                        // adapter and reselects selectedTabIndex.
                        setupViewPager(tabFragments);
                    }
                }
                break;
        }
    }

    /**
     * Always moves to page 1, the impact tab when it is present; status is not read.
     */
    @Override
    public void onNextRequested(boolean status)
    {
        mSchViewPager.setCurrentItem(1);
    }

    /**
     * Builds a new market event from displayInfo and sends it as an add or an update, with the
     * loader shown until eventReply hides it or the screen finishes. Nothing is sent when
     * displayInfo is null.
     */
    @Override
    public void onImpactsChanged(List<RSMApplicableEventsImpactModel> updatedImpactModel)
    {
        showLoader();
        RSMAddEventDetailsTabDisplayInfo factorOverrideModel = RSMAddEventsDetailsFragment.displayInfo;
        RSMApplicableMarketEventsModel applicableMarketEventsModel = new RSMApplicableMarketEventsModel();
        List<RSMApplicableEventsImpactModel> applicableEventsImpactList = new ArrayList<>();
        String effStartDate = null;
        String effEndDate = null;

        int fiscalYear = 0;
        if (factorOverrideModel != null)
        {
            try
            {
                // The display dates are parsed back into yyyyMMdd text and then into integers for
                // the event's start and end skeys.
                Date displayStartDate = displayDateFormat.parse(factorOverrideModel.getDisplayEffDate());
                effStartDate = dateKeyFormat.format(displayStartDate);
                effEndDate = dateKeyFormat.format(displayDateFormat.parse(factorOverrideModel.getDisplayEndDate()));
                applicableMarketEventsModel.setEffStartDateSkey(Integer.parseInt(effStartDate));
                applicableMarketEventsModel.setEffEndDateSkey(Integer.parseInt(effEndDate));
                applicableMarketEventsModel.setMktEvntDesc(factorOverrideModel.getEventDesc());
                applicableMarketEventsModel.setMktEvntType(factorOverrideModel.getEventCd());
                applicableMarketEventsModel.setStoreList(String.valueOf(storeSkey));
                // Set to 0 for a new event; the update branch below overwrites it with the
                // selected event's skey.
                applicableMarketEventsModel.setMktEvntSkey(0);
                applicableMarketEventsModel.setUnitLevel(null);

                // The fiscal year is taken from the calendar entry for the week that contains the
                // start date, found by the yyyyMMdd key of CommonUtils.startOfWeek. It stays 0
                // when that week has no entry or a date fails to parse.
                FiscalCalendarDay fiscalWeek = fiscalWeekCalendar.get(dateKeyFormat.format(CommonUtils.startOfWeek(displayStartDate)));
                if (fiscalWeek != null)
                {
                    fiscalYear = fiscalWeek.getFiscalYear();
                }
            } catch (ParseException pe)
            {
                AppLogger.error(logTag, pe);
            }

            // An all-driver event is sent as a single impact with metric and department 0 and zero
            // lifts.
            if (factorOverrideModel.isAllDriverImpact())
            {
                RSMApplicableEventsImpactModel applicableEventsImpactModel = new RSMApplicableEventsImpactModel();
                // The percentage text becomes the day weight, so "15" is sent as 15.0.
                applicableEventsImpactModel.setDayWeight(Double.parseDouble(factorOverrideModel.getImpactPercentage()));
                applicableEventsImpactModel.setUnitSkey(storeSkey);
                applicableEventsImpactModel.setDeptSkey(0);
                applicableEventsImpactModel.setMetricSkey(0);
                applicableEventsImpactModel.setEffStartDate(Integer.parseInt(effStartDate));
                applicableEventsImpactModel.setEffEndDate(Integer.parseInt(effEndDate));
                applicableEventsImpactModel.setVal1Lift(0d);
                applicableEventsImpactModel.setVal1LiftOverride(0d);
                applicableEventsImpactList.add(applicableEventsImpactModel);
                applicableMarketEventsModel.setApplicableEventsImpact(applicableEventsImpactList);

            } else if (!UrlSettings.isEmptyCollection(updatedImpactModel))
            {
                for (RSMApplicableEventsImpactModel impactModel : updatedImpactModel)
                {
                    impactModel.setEffStartDate(Integer.parseInt(effStartDate));
                    impactModel.setEffEndDate(Integer.parseInt(effEndDate));
                    // Driver names are cleared before sending, the same as in onDatesSelected.
                    impactModel.setDriverName(null);
                    applicableEventsImpactList.add(impactModel);
                }
                applicableMarketEventsModel.setApplicableEventsImpact(applicableEventsImpactList);
            }

            if (requestType.equals("ADD_EVENT"))
            {
                addEvent(factorOverrideModel.isAllDriverImpact(), applicableMarketEventsModel, fiscalYear);
            } else
            {
                // An update keeps the selected event's skey, run-at value and unit level, which
                // the add path leaves at 0 and null.
                applicableMarketEventsModel.setMktEvntSkey(selectedEvent.getMktEvntSkey());
                applicableMarketEventsModel.setEventRunAt(selectedEvent.getEventRunAt());
                applicableMarketEventsModel.setUnitLevel(selectedEvent.getUnitLevel());
                updateEvent(factorOverrideModel.isAllDriverImpact(), applicableMarketEventsModel, fiscalYear);
            }

        }
    }

    /**
     * Sends the event with storeSkey and fiscalYear, passing the inverse of allDrivers as the
     * third argument.
     */
    private void updateEvent(boolean allDrivers, RSMApplicableMarketEventsModel applicableMarketEventsModel, int fiscalYear)
    {
        eventService.updateMarketEvent(storeSkey, fiscalYear, !allDrivers, applicableMarketEventsModel).enqueue(eventReply());
    }

    /**
     * Asks for confirmation first. Only the positive button dismisses the dialog, shows the loader
     * and deletes the selected event for this store; the negative button only dismisses.
     */
    @Override
    public void onDeleteRequested()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(this.getString(R.string.R_1000000000084) + "?");
        alertDialog.setMessage(R.string.R_1000000001079);
        alertDialog.setPositiveButton(this.getString(R.string.R_1000000000139), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                showLoader();
                eventService.deleteMarketEvent(selectedEvent.getMktEvntSkey(), storeSkey).enqueue(eventReply());
            }
        });
        alertDialog.setNegativeButton(this.getString(R.string.R_1000000000107), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Refills displayInfo from selectedEvent, undoing edits to the dates, type, descriptions and
     * single-impact percentage.
     */
    @Override
    public void onClearRequested()
    {
        applyEffectiveDates();
    }

    /**
     * Mirrors updateEvent but calls the add endpoint.
     */
    private void addEvent(boolean allDrivers, RSMApplicableMarketEventsModel applicableMarketEventsModel, int fiscalYear)
    {
        eventService.addMarketEvent(storeSkey, fiscalYear, !allDrivers, applicableMarketEventsModel).enqueue(eventReply());
    }

    /**
     * The reply to adding, updating and deleting an event. Status code "1" posts a success
     * MessageEvent and closes the screen; anything else hides the loader, so the screen stays open
     * for another try.
     */
    private Callback<ApiResponse> eventReply()
    {
        return new Callback<ApiResponse>()
        {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response)
            {
                // When handleResponse returns true, the response is left to it and only the loader
                // is hidden here.
                if (!RemoteApi.handleResponse(getApplicationContext(), response, false))
                {
                    ApiResponse mApiResponse = response.body();
                    if (mApiResponse != null)
                    {
                        if ("1".equals(mApiResponse.getStatusCode()))
                        {
                            // Subscribers on the default EventBus receive the outcome and the
                            // server's message; a failure posts false with the message and leaves
                            // the screen open.
                            EventBus.getDefault().post(new MessageEvent(true, mApiResponse.getMessage(), false));
                            finish();
                        } else
                        {
                            EventBus.getDefault().post(new MessageEvent(false, mApiResponse.getMessage(), false));
                            hideLoader("");
                        }
                    }
                } else
                {
                    hideLoader("");
                }
            }

            // A transport failure only hides the loader and logs a warning, and nothing is posted
            // on the EventBus.
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t)
            {
                hideLoader("");
                AppLogger.warn(logTag, t.getMessage());
            }
        };
    }

    @OnClick(R.id.close_ib)
    void onCloseIconClick()
    {
        finish();
    }

    /**
     * Called by the copy-to tab with yyyyMMdd strings. It moves selectedEvent itself to the new
     * range, clearing its description text and each impact's driver name, and restamping each
     * impact's dates. The event is then sent as an update. A bad number or date is caught and
     * logged, and no request is sent.
     */
    @Override
    public void onDatesSelected(String effStartDate, String effEndDate)
    {
        try
        {
            showLoader();
            selectedEvent.setEffStartDateSkey(Integer.parseInt(effStartDate));
            selectedEvent.setEffEndDateSkey(Integer.parseInt(effEndDate));
            selectedEvent.setDisplayDescriptionText(null);
            for (RSMApplicableEventsImpactModel impactModel : selectedEvent.getApplicableEventsImpact())
            {
                impactModel.setEffStartDate(Integer.parseInt(effStartDate));
                impactModel.setEffEndDate(Integer.parseInt(effEndDate));
                impactModel.setDriverName(null);
            }

            // This uses the same all-driver rule as onCreate: exactly one impact, with metric 0.
            boolean allDrivers = selectedEvent.getApplicableEventsImpact().size() == 1 &&
                    selectedEvent.getApplicableEventsImpact().get(0).getMetricSkey() == 0;

            String dateKey = dateKeyFormat.format(CommonUtils.startOfWeek(dateKeyFormat.parse(effStartDate)));
            FiscalCalendarDay fiscalWeek = fiscalWeekCalendar.get(dateKey);

            // A week that is missing from the calendar sends fiscal year 0.
            int fiscalYear = fiscalWeek != null ? fiscalWeek.getFiscalYear() : 0;

            updateEvent(allDrivers, selectedEvent, fiscalYear);

        } catch (Exception e)
        {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * A pager adapter that reads pages straight from tabFragments, so inserting, removing or
     * reordering entries in that list changes the pages.
     */
    class TabPagerAdapter extends FragmentPagerAdapter
    {
        public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<PrintOptions> tabFragments)
        {
            super(fragmentManager);
            // Replaces the activity's list with the one given; each call shown here passes the
            // same list. Every entry is then numbered with its index.
            RSMAddEventsActivity.this.tabFragments = tabFragments;
            for (int i = 0; i < RSMAddEventsActivity.this.tabFragments.size(); i++)
            {
                RSMAddEventsActivity.this.tabFragments.get(i).setCount(i);
            }
        }

        @Override
        public int getItemPosition(Object item)
        {
            // Returns the entry's stored index, so after an insertion at 1 the old entry at 1
            // reports 2 and is moved rather than rebuilt. Any other object gets POSITION_NONE and
            // is removed.
            if (item instanceof PrintOptions)
            {
                return ((PrintOptions) item).getCount();
            } else
            {
                return POSITION_NONE;
            }
        }

        @Override
        public long getItemId(int position)
        {
            // FragmentPagerAdapter tags fragments by this id, so using the entry's hash instead of
            // its position lets a moved fragment be found again after renumbering.
            return tabFragments.get(position).hashCode();
        }

        @Override
        public Fragment getItem(int position)
        {
            return (Fragment) tabFragments.get(position);
        }

        @Override
        public int getCount()
        {
            return tabFragments.size();
        }
    }
}
