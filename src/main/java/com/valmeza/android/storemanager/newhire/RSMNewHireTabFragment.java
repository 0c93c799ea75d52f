/*
 * Shows a two-tab form for entering a new hire, with basic details and contract information, in a
 * ViewPager driven by a TabLayout. Creating the view computes the current week's start and end as
 * yyyyMMdd strings, loads the home unit's child units into sorted labels, and then loads the
 * dropdown data. The tab fragments, tabs and pager are built, and the content made visible, only
 * after that dropdown response arrives. Leaving a tab validates it and stores the result under
 * ALLOWED_TO_SAVE, a PostAssociateCallback result hands the associate data to one tab, and
 * EventBus messages appear as snackbars.
 */
package com.valmeza.android.storemanager.newhire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.newhire.listener.PostAssociateCallback;
import com.valmeza.android.storemanager.newhire.model.RSMPostAssociateData;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment hosting the new hire tabs: basic details and contract information.
 */
public class RSMNewHireTabFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, PostAssociateCallback {
  /**
   * Wrapped in dollar signs, the tag reads "$RSMNewHireTabFragment$".
   */
  private static final String logTag = "$" + RSMNewHireTabFragment.class.getSimpleName() + "$";
  private FragmentStatePagerAdapter pagerAdapter;

  @Bind(R.id.tabs)
  TabLayout mTcTabLayout;
  @Bind(R.id.btn_close)
  ImageButton mCloseBtn;
  @Bind(R.id.tcViewPager)
  ViewPager tcViewPager;
  @Bind(R.id.btn_backArrow)
  ImageButton btn_backArrow;
  @Bind(R.id.mainLL)
  LinearLayout mainLL;
  @Bind(R.id.ib_nav_lines)
  ImageButton ibNavLines;
  @Bind(R.id.coordinator_layout)
  CoordinatorLayout mRosterListCordinatorLayout;
  /**
   * Tab order: index 0 is basic details and index 1 is contract information, and each index is
   * both the tab position and the pager page.
   */
  private ArrayList<PrintOptions> tabFragments = new ArrayList<>(0);
  /**
   * Cleared before every dropdown fetch and then replaced by the response body before the tabs are
   * built, so both tabs receive the freshly loaded map.
   */
  Map<String, Object> associateInfo = new TreeMap<>();
  /**
   * Starts out empty in onCreateView and is replaced only by a successful post result.
   */
  private RSMPostAssociateData associateData;
  private TreeMap<String, List<RSMCurrentUnitData>> unitsByGroup;
  /**
   * Both week bounds are eight-digit yyyyMMdd strings, set in onCreateView.
   */
  String startDate = "";
  String endDate = "";
  /**
   * Filled from every unit in every group and then sorted; the list is only ever added to and is
   * never cleared here.
   */
  private List<String> unitLabels = new ArrayList<>();
  private boolean fromNavigation = false;
  private boolean isLoaded = false;
  private int currentPage = 0;
  /**
   * Result of the last validation made on leaving a tab, mirrored into GlobalData.
   */
  private boolean allowedToSave = false;
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Registration happens late inside the try in onCreateView and may not have run, so
    // unregistering is guarded.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Delivered on the main thread. Success with a non-blank message shows a success-coloured
   * banner, success with a blank message shows nothing, and failure shows a failure-coloured
   * banner; any exception is only logged.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateAssociateList(MessageEvent messageEvent) {
    try {
      if (messageEvent.isSuccess()) {
        if (!UrlSettings.isBlankString(messageEvent.getMessage())) {
          if (messageEvent.isUpdate()) {
            showSnackbar(messageEvent.getMessage(), mRosterListCordinatorLayout, R.color.rsm_banner_success, true);
          } else {
            showSnackbar(messageEvent.getMessage(), mRosterListCordinatorLayout, R.color.rsm_banner_success, true);
          }
        }
      } else {
        showSnackbar(messageEvent.getMessage(), mRosterListCordinatorLayout, R.color.rsm_banner_failure, false);
      }
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  /**
   * Stores the flag under IS_FROM_NAVIGATION_WINDOW, which onCreateView reads to choose between
   * the navigation button and the back arrow.
   */
  public static RSMNewHireTabFragment newInstance(boolean fromNavigationWindow) {
    RSMNewHireTabFragment fragment = new RSMNewHireTabFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("IS_FROM_NAVIGATION_WINDOW", fromNavigationWindow);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = wrapInZoomLayout(
            inflater.inflate(R.layout.new_hire_tabs_activity, container, false));
    try {
      // The progress indicator is hidden only by the callbacks in fetchAssociateData.
      showProgress();
      // Binding must happen before any bound field is used just below.
      ButterKnife.bind(this, view);
      // The content stays invisible until setupViewPager reveals it after the dropdowns load.
      mainLL.setVisibility(View.INVISIBLE);
      associateData = new RSMPostAssociateData();
      Bundle bundle = getArguments();

      // Without arguments, fromNavigation stays false and the back arrow is shown.
      if (bundle != null) {
        fromNavigation = bundle.getBoolean("IS_FROM_NAVIGATION_WINDOW");
      }

      if (fromNavigation) {
        ibNavLines.setVisibility(View.VISIBLE);
        btn_backArrow.setVisibility(View.GONE);
      } else {
        ibNavLines.setVisibility(View.GONE);
        btn_backArrow.setVisibility(View.VISIBLE);
      }

      // Locale.US keeps the output as plain ASCII digits in year, month, day order.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
      Date weekStart = DateUtils.startOfWeek(new Date());
      Date weekEnd = DateUtils.endOfWeek(new Date());

      startDate = formatter.format(weekStart);
      endDate = formatter.format(weekEnd);

      // Starts the load chain: units, then dropdowns, then tabs.
      fetchUnitData(TempDataStore.getInstance().getString("HOME_UNIT_ID"), startDate,endDate);

      EventBus.getDefault().register(this);
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Only when RemoteApi.handleResponse returns false does the body's groups get flattened into
   * labels through formatUnitLabel; the labels are then sorted and the dropdowns fetched for the
   * home unit and start date. On failure the dropdowns are still fetched, so the form appears
   * without unit labels, and the title is reset.
   */
  public void fetchUnitData(String unitId, String startDate, String endDate) {
    RequestService api =
            RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(getActivity()), getActivity());

    showProgress();
    api.getChildUnitDetailsByOrgLevel(unitId).enqueue(new Callback<TreeMap<String, List<RSMCurrentUnitData>>>() {
      @Override
      public void onResponse(Call<TreeMap<String, List<RSMCurrentUnitData>>> call,
                             Response<TreeMap<String, List<RSMCurrentUnitData>>> response) {
        if (!RemoteApi.handleResponse(getActivity(), response)) {
          unitsByGroup = response.body();
          Iterator unitIterator=unitsByGroup.entrySet().iterator();
          List<RSMCurrentUnitData> curUnitsList = new ArrayList<>();
          while(unitIterator.hasNext()){
            Map.Entry<String, List<RSMCurrentUnitData>> entry =(Map.Entry<String, List<RSMCurrentUnitData>>) unitIterator.next();
            curUnitsList=entry.getValue();
            for (RSMCurrentUnitData rsmCurrentUnitData : curUnitsList) {
              unitLabels.add(CommonUtils.formatUnitLabel(rsmCurrentUnitData.getUnitId(),rsmCurrentUnitData.getUnitName()));
            }
          }

          // The labels are sorted by String natural order, so the order of groups from the server
          // does not carry over.
          Collections.sort(unitLabels);
          fetchAssociateData(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                  RSMNewHireTabFragment.this.startDate);
        }
      }

      @Override
      public void onFailure(Call<TreeMap<String, List<RSMCurrentUnitData>>> call, Throwable t) {
        fetchAssociateData(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                RSMNewHireTabFragment.this.startDate);
        AppLogger.warn(logTag, t.getMessage());
        resetActivityTitle("");
      }
    });
  }

  @OnClick(R.id.btn_close)
  void onCloseBtnClick() {
    // Removes the fragment tagged FRAG_TAG from the activity's manager.
    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
    ft.remove(getActivity().getSupportFragmentManager().findFragmentByTag("FRAG_TAG"));
    ft.commit();
  }

  @OnClick(R.id.ib_nav_lines)
  void onNavigationClick(View view) {
    // The host activity must implement DrawerToggler, or this cast throws.
    DrawerToggler drawerToggler = (DrawerToggler) getActivity();
    drawerToggler.toggleDrawer(view);
  }

  /**
   * Rebuilds both tab fragments from the loaded data. The basic-details tab gets the dropdown map,
   * the unit labels and a new empty RSMPostAssociateData, and the contract tab gets the map and
   * associateData. The same list then drives both the tabs and the pager, so tab positions and
   * page indexes line up.
   */
  private void createTabFragments() {
    try {
      Type type1 = new TypeToken<Map<String, String>>() {
      }.getType();

      Map<String, String> featureFunctionMap =
              (Map<String, String>) TempDataStore.getInstance().getObject(type1,
                      "CONTEXT_AUTHORIZATION_FN_MAP");

      // Clearing first keeps a repeated call from doubling the tabs.
      tabFragments.clear();

      tabFragments.add(
              new RSMNewHireFragment().newInstance("Basic Details",associateInfo,unitLabels,new RSMPostAssociateData()));
      tabFragments.add(new RSMNewHireContractInfoFragment().newInstance("Contract Information",associateInfo,associateData));

      setupTabs(tabFragments);
      setupViewPager(tabFragments);

    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  /**
   * Adds one custom tab per fragment, in list order, with each fragment's getLabel as the title.
   */
  private void setupTabs(ArrayList<PrintOptions> fragments) {
    mTcTabLayout.removeAllTabs();
    for (int i = 0; i < fragments.size(); i++) {
      TabLayout.Tab tab = mTcTabLayout.newTab();
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
      TextView text = (TextView) view.findViewById(R.id.tv_title);

      tab.setCustomView(view);
      text.setText(fragments.get(i).getLabel());
      mTcTabLayout.addTab(tab);
    }
    StyleManager.getInstance().applyTabIndicatorColor(getActivity(), mTcTabLayout);
    mTcTabLayout.addOnTabSelectedListener((TabLayout.OnTabSelectedListener) this);
  }

  private void setupViewPager(ArrayList<PrintOptions> fragments) {
    // The child fragment manager is used because the pages are nested inside this fragment.
    pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
    tcViewPager.setOffscreenPageLimit(1); // keeps one neighbouring tab in memory
    tcViewPager.setAdapter(pagerAdapter);
    mainLL.setVisibility(View.VISIBLE);
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Keeps the pager page in step with the chosen tab.
    tcViewPager.setCurrentItem(tab.getPosition());
    tab.select();
  }

  // Validates the tab being left and, if valid, hands it the current associate data
  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    // The position of the tab being left indexes tabFragments.
    PrintOptions fragment = tabFragments.get(tab.getPosition());
    if (fragment instanceof RSMNewHireFragment) {
      RSMNewHireFragment expenseReportFragment = (RSMNewHireFragment) fragment;
      allowedToSave = expenseReportFragment.validateFields();
      if(allowedToSave)
      {
         expenseReportFragment.setAssociateData(associateData);
      }
    } else if (fragment instanceof RSMNewHireContractInfoFragment) {
      RSMNewHireContractInfoFragment contractInfoFragment = (RSMNewHireContractInfoFragment) fragment;
      allowedToSave = contractInfoFragment.validateFields();
      if(allowedToSave)
      {
        contractInfoFragment.setAssociateData(associateData);
      }
    }
    // Overwrites the stored flag each time a tab is left; a fragment of neither type republishes
    // the previous value.
    GlobalData.getInstance().setBoolean("ALLOWED_TO_SAVE", allowedToSave);
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  /**
   * Ignored when b is false. Otherwise the data is stored, handed to the fragment at currentPage
   * (the parameter, not the field), and that tab is selected again, which moves the pager there.
   */
  @Override
  public void onPostResult(boolean b,int currentPage, RSMPostAssociateData associateData) {
    if (b) {
      this.associateData = associateData;
      PrintOptions fragment = tabFragments.get(currentPage);
      if (fragment instanceof RSMNewHireFragment) {
        RSMNewHireFragment receiptsAndExpensesListFragment = (RSMNewHireFragment) fragment;
        receiptsAndExpensesListFragment.setAssociateData(associateData);
      } else if (fragment instanceof RSMNewHireContractInfoFragment) {
        RSMNewHireContractInfoFragment contractInfoFragment = (RSMNewHireContractInfoFragment) fragment;
        contractInfoFragment.setAssociateData(associateData);
      }

      onTabSelected(mTcTabLayout.getTabAt(currentPage));
    }
  }

  /**
   * Serves the existing fragment instances from the list instead of creating new ones; the count
   * is the list size, so two pages.
   */
  public class TabPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<PrintOptions> fragments;

    @Override
    public Fragment getItem(int position) {
      return getTabFragment(position);
    }

    public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> list) {
      super(fm);
      // Keeps the caller's list reference, so this is the same list as tabFragments.
      fragments = list;
    }

    public BaseFragment getTabFragment(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

  }

  /**
   * Clears the map and then requests dropdowns for the unit and start date. A success replaces the
   * map and builds the tabs; every outcome, including an exception while setting up the call,
   * hides the progress indicator.
   */
  private void fetchAssociateData(String unitId, String startDate) {
    associateInfo.clear();
    try{
      StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class,
              UrlSettings.getServerUrl(getActivity()), getActivity());
      api.getNewHireDropdowns(unitId,startDate).enqueue(new Callback<Map<String, Object>>() {
        @Override
        public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
          if (!RemoteApi.handleResponse(getActivity(), response)) {
            // Assigned before createTabFragments so that the tabs receive the new map.
            associateInfo = response.body();
            createTabFragments();
          }
          hideProgress();
        }

        @Override
        public void onFailure(Call<Map<String, Object>> call, Throwable t) {
          hideProgress();
        }
      });
    }

    catch (Exception e){
      AppLogger.error(logTag,e);
      hideProgress();
    }

  }

  @OnClick(R.id.btn_backArrow)
  void onClickBack() {
    // Removes the fragment tagged FRAG_TAG_NEW_HIRE from the activity's manager.
    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
    ft.remove(getActivity().getSupportFragmentManager().findFragmentByTag("FRAG_TAG_NEW_HIRE"));
    ft.commit();
  }
}
