/*
 * Shows one store fixed shift in a window set to 90% of the screen height: a header with its name,
 * staff group, rotation and date range, and a tab strip whose tabs each open a fragment page for
 * that shift. onCreate reads the shift and its sibling list from the intent extras, and the staff
 * group maps, login context and function rights from TempDataStore. It then fills the header and
 * builds the tabs, and both of those steps depend on shiftData having been read. tabItems is the
 * one list behind both the tab strip and the pager, so tab indexes and page indexes match. Swiping
 * is off, so the pager follows tab selection, and selections passed to onSelectionChanged refresh
 * the badge counts.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateStaff;
import com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateLockFragment;
import com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateMapToFragment;
import com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateShiftsFragment;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMStoreFixedShiftsDetailsTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener,
RSMAssociateTemplateMapToFragment.SelectionListener {

	/**
	 * Log tag passed to AppLogger.error in every catch block of this class.
	 */
	private static final String TAG = "$" + RSMStoreFixedShiftsDetailsTabActivity.class.getSimpleName() + "$";
	@SuppressWarnings("unused")
	private View rootView;
	@Bind(R.id.tabs)
	public TabLayout mSchTabLayout;
	@Bind(R.id.tcViewPager)
	RSMCustomViewPager mSchViewPager;
	private FragmentStatePagerAdapter pagerAdapter;
	/**
	 * Ordered tab pages. The pager adapter stores this same list object, so entry i is both tab i
	 * and page i.
	 */
	private ArrayList<PrintOptions> tabItems = new ArrayList<>(0);

	private Map<String, String> staffGroupMap;
	private String loginContext;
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
	@Bind(R.id.tvLogicalStaffgroup)
	TextView tvLogicalStaffgroup;
	@Bind(R.id.detailsLL)
	LinearLayout detailsLL;
	private StoreFixedShiftData shiftData;
	/**
	 * Latest selection passed to onSelectionChanged. While it is empty, the Map To badge falls
	 * back to the shift's own mapped templates.
	 */
	private List<AssociateStaff> mappedTemplates = new ArrayList<>();

	/**
	 * Org level of the current unit, parsed from the login context and compared with the shift's
	 * rank to decide whether editing is allowed.
	 */
	private int minRank = 0;
	/**
	 * Keyed by staff group id. Each inner map goes from a logical staff group id to the text shown
	 * for it.
	 */
	private Map<String, Map<String, String>> logicalStaffGroupMap;

	private List<StoreFixedShiftData> shiftList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure during setup is logged here, and the activity stays open with whatever was
		// built before the failure. For example, missing extras leave shiftData null and stop
		// setup at the first use of shiftData.
		try {

			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = wrapWithZoom(inflater.inflate(R.layout.associate_template_details_tab_activity, null, false));
			setContentView(rootView);
			ButterKnife.bind(this);

			staffGroupMap = TempDataStore.getInstance()
					.getObject(new TypeToken<Map<String, String>>() {
					}.getType(), "STAFF_GROUP_MAP");
			loginContext = TempDataStore.getInstance()
					.getObject(new TypeToken<String>() {
					}.getType(), "LOGIN_CONTEXT_DATA");

			DisplayMetrics dm = getResources().getDisplayMetrics();
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			WindowManager.LayoutParams params = getWindow().getAttributes();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Moves the window down by half the screen height and sets it to 90% of that height. A
			// 2000-pixel-tall display gives y = 1000 and height = 1800.
			params.y = height / 2;
			params.height = (int) (height * 0.9);
			this.setFinishOnTouchOutside(true);

			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				shiftData = (StoreFixedShiftData) bundle.getSerializable("StoreFixedShiftData");
				shiftList = (List<StoreFixedShiftData>) bundle.getSerializable("StoreFixedShiftList");
			}
			minRank = StoreManagerJsonUtils.parseCurrentUnitOrgLevel(loginContext);
			logicalStaffGroupMap = StoreManagerJsonUtils.parseLogicalStaffGroups(loginContext);

			// For ids "3,7" whose staff group has an entry, each id's text is appended followed by
			// a comma, and substring removes the final comma. If the staff group has no entry, the
			// view is still shown but with empty text.
			if (!CommonUtils.isNullOrBlank(shiftData.getLogicalStaffGroupIds())) {
				StringBuilder sb = new StringBuilder();
				if (logicalStaffGroupMap.containsKey(shiftData.getStaffGroupId())) {
					for (String set : shiftData.getLogicalStaffGroupIds().split(",")) {
						sb.append(logicalStaffGroupMap.get(shiftData.getStaffGroupId()).get(set));
						sb.append(",");
					}
				}
				tvLogicalStaffgroup.setVisibility(View.VISIBLE);
				tvLogicalStaffgroup.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
			} else {
				tvLogicalStaffgroup.setVisibility(View.GONE);
			}
			// The edit flag computed from these rights is written to TempDataStore instead of a
			// field. For example, a shift rank of 2 with minRank 3 yields false whatever the
			// function map holds.
			Map<String, String> fnMap = TempDataStore.getInstance()
					.getObject(new TypeToken<Map<String, String>>() {
					}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
			// Editing needs a rank not below the current org level and the edit right
			TempDataStore.getInstance()
					.putBoolean("ALLOW_WORK_PATTERN_EDIT", !(Integer.valueOf(shiftData.getRank()).intValue() < minRank) && "Y".equals(fnMap.get(getString(R.string.EDIT_GENERIC_TEMPLATE))));

			// Orientation is checked only during onCreate, and the details container is shown only
			// in landscape.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				detailsLL.setVisibility(LinearLayout.VISIBLE);
			} else {
				detailsLL.setVisibility(LinearLayout.GONE);
			}
			// Header and tabs are built last because both read shiftData and the maps loaded
			// above.
			populateHeader();
			setupTabs();

		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Rebuilds both the item list and the tab strip from scratch. A tab's index equals its place in
	 * tabItems. The assignment tab appears only when assignment is enabled, so every later tab
	 * moves down by one.
	 */
	private void setupTabs() throws Exception {
		tabItems.clear();
		mSchTabLayout.removeAllTabs();
		tabItems.add(new RSMStoreFixedShiftsBasicDetailsFragment().newInstance(getString(R.string.R_1000000000778), null, shiftData));
		tabItems.add(new RSMAssociateTemplateShiftsFragment().newInstance(getString(R.string.R_1000000000779), null, null, shiftData));
		if (shiftData.isAssignmentEnabled()) {
			tabItems.add(new RSMStoreFixedShiftsAssignmentFragment().newInstance(getString(R.string.R_1000000000781), shiftData, null));
		}
		tabItems.add(new RSMStoreFixedShiftsCopyToFragment().newInstance(getString(R.string.R_1000000000782), shiftData));
		tabItems.add(new RSMStoreFixedShiftsCopyFromFragment().newInstance(getString(R.string.R_1000000000783), shiftData, shiftList));
		// The activity implements this fragment's SelectionListener, and its onSelectionChanged
		// refreshes the tab badges.
		tabItems.add(new RSMAssociateTemplateMapToFragment().newInstance(getString(R.string.R_1000000000780), shiftData.getTemplateId()));
		tabItems.add(new RSMAssociateTemplateLockFragment().newInstance(getString(R.string.R_1000000000773), null, shiftData, null));
		tabItems.add(new RSMStoreFixedShiftsAssignToAssociateFragment().newInstance(getResources().getString(R.string.R_1000000001301), null, shiftData));
		// Swiping is turned off, so the page changes only through the tab handler onTabSelected(...).
		mSchViewPager.setPagingEnabled(false);
		// Tabs must exist before setupViewPager, because that method selects the page through
		// getTabAt(0).
		addTabs(tabItems);
		setupViewPager(tabItems);
	}

	private void addTabs(ArrayList<PrintOptions> tabItems) throws Exception {
		for (int i = 0; i < tabItems.size(); i++) {
			TabLayout.Tab tab = mSchTabLayout.newTab();
			View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
			TextView tv = (TextView) tabView.findViewById(R.id.tv_title);
			TextView badgeCount = (TextView) tabView.findViewById(R.id.tv_count);
			TableRow badgeContainer = (TableRow) tabView.findViewById(R.id.badgeCount);
			tab.setCustomView(tabView);
			tv.setText(tabItems.get(i).getLabel());
			// Each tab's badge is set from its label as the tab is built, so the Map To tab shows
			// its count from the start.
			updateBadgeCount(tabItems.get(i).getLabel(), badgeContainer, badgeCount);
			mSchTabLayout.addTab(tab);
		}
		StyleManager.getInstance()
				.applyTabIndicatorColor(this, mSchTabLayout);
		// The listener is registered only after every tab is added, so the automatic selection of
		// the first added tab does not reach onTabSelected.
		mSchTabLayout.addOnTabSelectedListener(this);
	}

	// Shows the number of mapped templates on the "Map To" tab
	private void updateBadgeCount(String label, TableRow badgeContainer, TextView badgeCount) throws Exception {
		try {
			// The match is against the literal text "Map To", so a tab shows a badge only when its
			// title string equals that text.
			if (label.equals("Map To")) {
				if (UrlSettings.isEmptyList(mappedTemplates)) {
					// Only the visibility call is guarded. The count text is set even when the
					// list is empty, and clearing the list afterwards means a later call with no
					// selection shows 0. For example, 4 mapped templates show "4" once, then "0".
					if (!UrlSettings.isEmptyCollection(shiftData.getMappedTemplates()))
						badgeContainer.setVisibility(View.VISIBLE);
					badgeCount.setText(shiftData.getMappedTemplates().size() + "");
					shiftData.getMappedTemplates().clear();
				} else if (!UrlSettings.isEmptyList(mappedTemplates)) {
					badgeContainer.setVisibility(View.VISIBLE);
					badgeCount.setText(mappedTemplates.size() + "");
				}
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	private void setupViewPager(ArrayList<PrintOptions> tabItems) throws Exception {
		pagerAdapter = new FixedShiftsPagerAdapter(getSupportFragmentManager(), tabItems);
		// Keeps one page on each side of the current page alive.
		mSchViewPager.setOffscreenPageLimit(1);
		mSchViewPager.setAdapter(pagerAdapter);
		mSchViewPager.addOnPageChangeListener(new SchTabViewPagerListener());
		// Called by hand because the tab listener missed the first tab's automatic selection, and
		// this shows page 0.
		onTabSelected(mSchTabLayout.getTabAt(0));
	}

	/**
	 * Keeps the tab strip in step with the pager. When a tab change has already moved the pager,
	 * select() hits the selected tab, and onTabReselected does nothing there, so the two listeners
	 * do not loop.
	 */
	class SchTabViewPagerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			TabLayout.Tab tabItem = mSchTabLayout.getTabAt(position);
			PrintOptions labelFocus = tabItems.get(position);
			if (tabItem != null && labelFocus != null) {
				tabItem.select();
			}
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Relies on tab i and page i coming from the same tabItems entry.
		mSchViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void onSelectionChanged(List<AssociateStaff> selecetd) {
		try {
			// The list is kept as given and read by updateBadgeCount. An empty list sends the
			// badge back to the shift's own mapped templates.
			mappedTemplates = selecetd;
			// Only the badges are refreshed, so the open tab and its fragments stay as they are.
			for (int i = 0; i < tabItems.size(); i++) {
				// Assumes one custom-view tab per tabItems entry, as addTabs builds them.
				View tabView = mSchTabLayout.getTabAt(i).getCustomView();
				updateBadgeCount(tabItems.get(i).getLabel(), (TableRow) tabView.findViewById(R.id.badgeCount), (TextView) tabView.findViewById(R.id.tv_count));
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	@OnClick(R.id.btn_close)
	void onClickClose() {
		Intent intent = new Intent();
		// Closing always reports RESULT_CANCELED with an empty intent.
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	/**
	 *
	 * FixedShiftsPagerAdapter
	 *
	 */
	class FixedShiftsPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * The same list object as the activity's tabItems, so pages come from the prebuilt
		 * fragments in that list.
		 */
		ArrayList<PrintOptions> items;

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment instance already created in setupTabs instead of building a new
			// one.
			return getItemData(position);
		}

		public FixedShiftsPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> tabItems) {
			super(fm);
			items = tabItems;
		}

		public BaseFragment getItemData(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}
	}

	/**
	 * Each header field is set only when its source is non-blank. Otherwise the layout's text
	 * stays as it is.
	 */
	public void populateHeader() throws Exception {
		try {
			// The user image is always hidden for fixed shifts.
			tvUserImage.setVisibility(View.GONE);
			if (!UrlSettings.isBlankString(shiftData.getName()))
				tv_name.setText(shiftData.getName());
			if (!UrlSettings.isBlankString(shiftData.getStaffGroupId()))
				tvStaffgroup.setText(staffGroupMap.get(shiftData.getStaffGroupId()));
			if (!UrlSettings.isBlankString(String.valueOf(shiftData.getRotation())))
				tvRotaion.setText(getString(R.string.R_1000000000770) + " " + shiftData.getRotation());
			// Start and end are parsed as yyyyMMdd and each is reformatted with
			// DateFormats.usDate2, joined as "start - end". A parse failure is caught below,
			// leaving tvDate unchanged while the earlier fields stay set.
			if (!UrlSettings.isBlankString(
					String.valueOf(shiftData.getStartDate())) && !UrlSettings.isBlankString(String.valueOf(shiftData.getEndDate())))
				tvDate.setText(new SimpleDateFormat(DateFormats.usDate2,
						Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftData.getStartDate())))
						+ " - " + new SimpleDateFormat(DateFormats.usDate2,
								Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftData.getEndDate()))));
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}

	}

}
