/*
 * Runs a two-tab filter screen for the associate roster and returns the outcome to its caller.
 * onApplyFilter reads the associate list and filter selections from TempDataStore under fixed
 * keys, restricts and sorts that list, stores it under FILTER_EMP_LIST, and finishes with
 * RESULT_OK and RESET_FILTER false. onResetClick removes those keys, turns staff-group grouping
 * back on, and finishes with RESET_FILTER true. The tab strip, the pager and PageAdapter all index
 * the same pages list by position, and setupTabs runs before setupViewPager so that tab 0 exists
 * when it is selected.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class RSMAssociateFilterActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

	/**
	 * logTag
	 */
	private final static String logTag = "$" + RSMRostersDetailsTabActivity.class.getSimpleName() + "$";

	@Bind(R.id.filterTabs)
	TabLayout mFilterTabLayout;
	@Bind(R.id.viewPager)
	ViewPager mViewPager;
	@Bind(R.id.tv_filter_save)
	TextView mSaveTv;
	@Bind(R.id.tv_filter_cancel)
	TextView mCancelTv;
	@Bind(R.id.tv_filter_title)
	TextView mTitleTv;
	@Bind(R.id.tv_reset_filter)
	TextView mResetFilterTv;

	/**
	 * Pages, where list index equals tab position and pager position; initTabs fills it and
	 * PageAdapter reads the same list object.
	 */
	private List<PrintOptions> pages = new ArrayList<>(0);

	/**
	 * Unselected icons, indexed by tab position, so this needs at least as many entries as pages.
	 */
	int[] tabIcons = {
			R.drawable.rsm_ic_filter,
			R.drawable.rsm_ic_sort_pref
	};

	/**
	 * Selected-state icons, using the same positions as tabIcons.
	 */
	int[] selectedTabIcons = {
			R.drawable.rsm_ic_filter_selected,
			R.drawable.rsm_ic_sort_pref
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.associate_roster_filter_activity);
			ButterKnife.bind(this);
			// initTabs uses mFilterTabLayout and mViewPager, so it must run after ButterKnife.bind
			// has filled them.
			initTabs();
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	private void initTabs() {
		try {
			// Clearing first keeps the list at exactly the two pages added below, filter at
			// position 0 and sort preference at position 1.
			pages.clear();
			pages.add(new RSMRosterFilterFragment());
			pages.add(new RSMRosterSortPreferenceFragment());
			// Tabs are created first because setupViewPager selects getTabAt(0).
			setupTabs(pages);
			setupViewPager(pages);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	private void setupViewPager(List<PrintOptions> fragmentList) {
		try {
			PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragmentList);
			mViewPager.setAdapter(adapter);
			// The tab listener is added only after all tabs exist, so the first tab's selected
			// icon, indicator and title are applied here by a direct call.
			onTabSelected(mFilterTabLayout.getTabAt(0));
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	private void setupTabs(List<PrintOptions> fragmentList) {
		try {
			for (int i = 0; i < fragmentList.size(); i++) {

				TabLayout.Tab tab = mFilterTabLayout.newTab();
				// Inflating with a null parent drops the root's XML layout params, so they are set
				// explicitly a few lines below.
				View view = LayoutInflater.from(this).inflate(R.layout.roster_tab_icon, null);
				ImageView icon = view.findViewById(R.id.tabIcon);
				View tabIndicator = view.findViewById(R.id.tabIndicatorView);
				icon.setImageResource(tabIcons[i]);
				// measure(0, 0) measures with UNSPECIFIED specs, which gives the icon's natural
				// width; the indicator below is given that width so it spans exactly the icon.
				icon.measure(0, 0);
				tab.setCustomView(view);
				view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
				tabIndicator.getLayoutParams().width = icon.getMeasuredWidth();
				mFilterTabLayout.addTab(tab);
			}
			mFilterTabLayout.addOnTabSelectedListener(this);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.tv_reset_filter)
	public void onResetClick() {
		clearFilterPreferences();
		// clearFilterPreferences removes ROSTER_GROUP_BY_STAFF_GROUP, so it is put back here to
		// make staff-group grouping the state after a reset.
		TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_STAFF_GROUP", true);
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("RESET_FILTER", true);
		// The extras go onto the launching intent, which is returned; RESET_FILTER true tells the
		// caller that the filters were cleared, not applied.
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void clearFilterPreferences() {
		// Removes every filter, grouping and sort key that onApplyFilter reads, plus
		// FILTER_EMP_LIST, the previously stored filtered result.
		TempDataStore.getInstance().remove("FILTER_STATUS_LIST");
		TempDataStore.getInstance().remove("FILTER_STAFF_GRP_LIST");
		TempDataStore.getInstance().remove("FILTER_DEPT_LIST");
		TempDataStore.getInstance().remove("FILTER_TASK_LIST");
		TempDataStore.getInstance().remove("MINOR_INDICATOR_NO");
		TempDataStore.getInstance().remove("MINOR_INDICATOR_YES");
		TempDataStore.getInstance().remove("EMP_TYPE_PART_TIME");
		TempDataStore.getInstance().remove("EMP_TYPE_FULL_TIME");
		TempDataStore.getInstance().remove("MINOR_INDICATOR_YES");
		TempDataStore.getInstance().remove("MINOR_INDICATOR_NO");
		TempDataStore.getInstance().remove("FILTER_EMP_LIST");
		TempDataStore.getInstance().remove("ROSTER_GROUP_BY_NONE");
		TempDataStore.getInstance().remove("ROSTER_GROUP_BY_DEPARTMENT");
		TempDataStore.getInstance().remove("ROSTER_GROUP_BY_STAFF_GROUP");
		TempDataStore.getInstance().remove("ROSTER_SORT_BY_LIST");
		TempDataStore.getInstance().remove("ROSTER_SORTED_LIST");
	}

	@OnClick(R.id.tv_filter_save)
	public void onApplyFilter() {

		try {
			// Every restrict and sort call below receives this same list object, and that object
			// is what gets stored under FILTER_EMP_LIST.
			List<RSMSchActiveUsersData> activeUsersDataList = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
			}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
			List<RSMStaffGroupData> filterStaffGroupList = (List<RSMStaffGroupData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>() {
			}.getType(), "FILTER_STAFF_GRP_LIST");
			List<RSMTaskListData> filterTaskList = (List<RSMTaskListData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
			}.getType(), "FILTER_TASK_LIST");
			List<RSMDepartments> filterDeptList = (List<RSMDepartments>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
			}.getType(), "FILTER_DEPT_LIST");
			List<RSMEmployeeStatus> filterStatusList = (List<RSMEmployeeStatus>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMEmployeeStatus>>() {
			}.getType(), "FILTER_STATUS_LIST");
			Boolean isPartTime = TempDataStore.getInstance().getBoolean("EMP_TYPE_PART_TIME");
			Boolean isFullTime = TempDataStore.getInstance().getBoolean("EMP_TYPE_FULL_TIME");
			Boolean isMinorYes = TempDataStore.getInstance().getBoolean("MINOR_INDICATOR_YES");
			Boolean isMinorNo = TempDataStore.getInstance().getBoolean("MINOR_INDICATOR_NO");

			// Each filter group follows one pattern: collect the ids of the selected entries, and
			// call restrict only when at least one is selected. A group with no stored list or no
			// selections leaves the list unconstrained. For example, two selected staff groups out
			// of five pass just those two ids with the field name primaryStaffGroupId.
			List<String> filterStaffGroupIdList = new ArrayList<>();
			if (!RfxCollectionUtils.isEmpty(filterStaffGroupList)) {
				for (RSMStaffGroupData staffGroup : filterStaffGroupList) {
					if (staffGroup.isSelected()) {
						filterStaffGroupIdList.add(staffGroup.getStaffGroupId());
					}
				}
				if (!RfxCollectionUtils.isEmpty(filterStaffGroupIdList)) {
					RfxCollectionUtils.restrict(activeUsersDataList, filterStaffGroupIdList, "primaryStaffGroupId");
				}
			}

			if (!RfxCollectionUtils.isEmpty(filterDeptList)) {
				List<String> filterDeptListIds = new ArrayList<>();
				for (RSMDepartments dept : filterDeptList) {
					if (dept.isSelected()) {
						filterDeptListIds.add(dept.getDeptId());
					}
				}
				if (!RfxCollectionUtils.isEmpty(filterDeptListIds)) {
					RfxCollectionUtils.restrict(activeUsersDataList, filterDeptListIds, "homeDeptId");
				}
			}

			if (!RfxCollectionUtils.isEmpty(filterStatusList)) {
				List<String> selectedFilterStatusIds = new ArrayList<>();
				for (RSMEmployeeStatus empstatus : filterStatusList) {
					if (empstatus.isSelected()) {
						selectedFilterStatusIds.add(empstatus.getCode());
					}
				}
				if (!RfxCollectionUtils.isEmpty(selectedFilterStatusIds)) {
					RfxCollectionUtils.restrict(activeUsersDataList, selectedFilterStatusIds, "empStatus");
				}
			}

			// Employee-type flags map to the codes P and F; with both set, both codes are passed,
			// and with neither set, restrict is not called.
			List<String> empTypes = new ArrayList<>();
			if (isPartTime) {
				empTypes.add("P");
			}

			if (isFullTime) {
				empTypes.add("F");
			}
			if (!RfxCollectionUtils.isEmpty(empTypes)) {
				if (!RfxCollectionUtils.isEmpty(empTypes)) {
					RfxCollectionUtils.restrict(activeUsersDataList, empTypes, "empType");
				}
			}

			// When both minor flags are set, both true and false are added, so neither is
			// excluded.
			List<Boolean> minorStatuses = new ArrayList<>();
			if (isMinorYes) {
				minorStatuses.add(true);
			}
			if (isMinorNo) {
				minorStatuses.add(false);
			}
			if (!RfxCollectionUtils.isEmpty(minorStatuses)) {
				if (!RfxCollectionUtils.isEmpty(minorStatuses)) {
					RfxCollectionUtils.restrict(activeUsersDataList, minorStatuses, "minor");
				}
			}

			// Grouping flags are read here and applied only after the preference sort.
			boolean isGroupByNone = TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_NONE");
			boolean isGroupByDepartment = TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_DEPARTMENT");
			boolean isGroupByStaffGroup = TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_STAFF_GROUP");
			List<RSMRosterSortPreferenceFragment.RosterSortItem> sortList = (List<RSMRosterSortPreferenceFragment.RosterSortItem>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMRosterSortPreferenceFragment.RosterSortItem>>() {
			}.getType(), "ROSTER_SORTED_LIST");

			// Sort keys of the selected items are passed in the stored list's order, so their
			// order in ROSTER_SORTED_LIST sets the order of keys given to RfxCollectionUtils.sort.
			if (!RfxCollectionUtils.isEmpty(sortList)) {
				List<String> selectedSortedList = new ArrayList<>();
				for (RSMRosterSortPreferenceFragment.RosterSortItem item : sortList) {
					if (item.isSelected()) {
						selectedSortedList.add(item.getSortKey());
					}
				}
				RfxCollectionUtils.sort(activeUsersDataList, selectedSortedList.toArray(new String[selectedSortedList.size()]));
			}
			// The grouping sort runs after the preference sort, and the first true flag wins in
			// the order none, department, staff group. For example, with both department and staff
			// group true, this step sorts only by homeDeptId.
			if (isGroupByNone) {
				RfxCollectionUtils.sort(activeUsersDataList, "displayName");
			} else if (isGroupByDepartment) {
				RfxCollectionUtils.sort(activeUsersDataList, "homeDeptId");
			} else if (isGroupByStaffGroup) {
				RfxCollectionUtils.sort(activeUsersDataList, "primaryStaffGroupId");
			}

			// The filtered list goes back through TempDataStore rather than the intent; only the
			// RESET_FILTER flag travels in the extras.
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
			}.getType(), "FILTER_EMP_LIST", activeUsersDataList);
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("RESET_FILTER", false);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.tv_filter_cancel)
	public void onCancelFilter() {
		// No result is set here, so the caller receives the activity's default result code,
		// RESULT_CANCELED, unless one was set earlier.
		finish();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		try {
			View v = tab.getCustomView();
			if (v != null) {
				View indicator = v.findViewById(R.id.tabIndicatorView);
				indicator.setVisibility(View.VISIBLE);
				ImageView icon = v.findViewById(R.id.tabIcon);
				// The icon array is indexed by the tab's position, so the selected artwork always
				// matches the page that the pager switches to below.
				icon.setImageResource(selectedTabIcons[tab.getPosition()]);
				icon.setColorFilter(getResources().getColor(R.color.rsm_avail_selected));
			}
			mViewPager.setCurrentItem(tab.getPosition());
			// Position 0, the filter page, gets one title; every other position gets the
			// sort-preference title.
			if (tab.getPosition() == 0) {
				mTitleTv.setText(getResources().getString(R.string.R_1000000000264));
			} else {
				mTitleTv.setText(getResources().getString(R.string.R_1000000000287));
			}

		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		try {
			View v = tab.getCustomView();
			if (v != null) {
				View indicator = v.findViewById(R.id.tabIndicatorView);
				// Reverses onTabSelected for the tab being left: the indicator is hidden, and the
				// icon goes back to its tabIcons entry and primary tint.
				indicator.setVisibility(View.INVISIBLE);
				ImageView icon = v.findViewById(R.id.tabIcon);
				icon.setImageResource(tabIcons[tab.getPosition()]);
				icon.setColorFilter(getResources().getColor(R.color.rsm_colorPrimary));

			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(Activity.RESULT_CANCELED, getIntent());
		finish();
	}


	/**
	 * Serves pages to the ViewPager from the shared list: getItem delegates to getFragment, and
	 * getCount is the list size, so positions run from 0 to size minus 1.
	 */
	class PageAdapter extends FragmentPagerAdapter {
		List<PrintOptions> fragments;

		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}

		public PageAdapter(FragmentManager fm, List<PrintOptions> pages) {
			super(fm);
			fragments = pages;
		}

		/**
		 * Each PrintOptions entry is returned as a BaseFragment, which the declared return type
		 * makes valid; a position outside the list throws from List.get.
		 */
		public BaseFragment getFragment(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return (fragments.size());
		}
	}
}
