/*
 * Shows one timecard punch as swipeable tabs: the first page edits the punch, and the others, when
 * enabled, hold the delete-punch (tablets only), audit and warning fragments. onCreate inflates
 * and zooms the layout, binds the views and, on tablets, sizes the window as a lower dialog. It
 * then reads the punch, timecard, associate, week start and unit map from the intent extras and
 * calls initTabs. initTabs builds one fragment list that populateTabs turns into tabs and
 * setupViewPager turns into pages, and onTabSelected and the pager's onPageSelected keep the two
 * in step. Saving is passed on to the edit fragment at position 0.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardWarningsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RSMTimecardEditDetailsTabActivity extends RSMSuperActivity implements
		TabLayout.OnTabSelectedListener {

	private static final String LOG_TAG = "$" + RSMTimecardEditDetailsTabActivity.class.getSimpleName() + "$";
	@Bind(R.id.tabs)
	TabLayout mTcTabLayout;
	@Bind(R.id.tcErrorDetailsViewPager)
	ViewPager mTcViewPager;
	@Bind(R.id.tvTitle)
	TextView tvTitle;
	@Bind(R.id.btn_save)
	TextView btnSave;
	/**
	 * Set in setupViewPager; it stays null when the intent has no extras, which onSaveBtnClick
	 * checks before passing the save on.
	 */
	private FragmentStatePagerAdapter pagerAdapter;
	private RSMTimecardPunchData punchData;
	private RSMSchActiveUsersData associateDetails;
	private RSMTimecardDetailsData timecardDetails;
	/**
	 * Defaults to true when the extra is absent; false leaves only the edit tab.
	 */
	private boolean showAllTabs;
	/**
	 * Overwritten from the extras, and becomes null if the key is missing, since Bundle.getString
	 * returns null then.
	 */
	private String weekStartDate = "";
	/**
	 * Backs both the tabs and the pager pages, so tab index i and page index i refer to the same
	 * fragment.
	 */
	private ArrayList<PrintOptions> tabFragments = new ArrayList<>(0);
	/**
	 * Maps unit id to unit name; onCreate puts at most one entry in it.
	 */
	private Map<String,String> unitIdMap = new HashMap<String,String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.timecard_notes_detail_fragment, null, false);
			view = wrapWithZoom(view);
			setContentView(view);
			ButterKnife.bind(this);

			// On tablets the window is placed with y at half the screen height and given 81% of
			// that height, e.g. a 2000-pixel screen gives y 1000 and height 1620; touching outside
			// then finishes the activity.
			if (getResources().getBoolean(R.bool.isTab)) {

				// Getting the screen resolution into a DisplayMetrics instance
				DisplayMetrics dm = getResources().getDisplayMetrics();
				int width = dm.widthPixels;
				int height = dm.heightPixels;
				WindowManager.LayoutParams window = getWindow().getAttributes();
				int offset = height / 2;
				window.y = offset;

				int dialogWindowHeight = (int) (height * 0.81);

				window.height = dialogWindowHeight;
				setFinishOnTouchOutside(true);
			}

			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// Without extras nothing is read, and no tabs or pager adapter are created.
			if (bundle != null) {

				punchData = (RSMTimecardPunchData) bundle
						.getSerializable("PunchData");

				timecardDetails = (RSMTimecardDetailsData) bundle
						.getSerializable("TimecardDetails");

				associateDetails = (RSMSchActiveUsersData) bundle
						.getSerializable("AssociateDetails");
				
				showAllTabs = bundle.getBoolean(
						"ARG_PARAM_SHOW_ALL_TABS", true);
				
				weekStartDate = bundle.getString("weekStartDate");

				String unitIdMapStr = bundle.getString("UNIT_ID_MAP");
				// When no map string is passed, the home unit id and name from TempDataStore form
				// the only entry.
				if(CommonUtils.isNullOrBlank(unitIdMapStr)) {
					String homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
					unitIdMap.put(homeUnitId, TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
				} else {
					// strip the surrounding braces of the serialized "{id=name}" map
					unitIdMapStr = unitIdMapStr.substring(1,unitIdMapStr.length()-1);
					if(! CommonUtils.isNullOrBlank(unitIdMapStr)) {
						// The trimmed text before the first '=' becomes the key and the text after
						// it the value, so "{12=North}" gives the entry 12 to North.
						String[] mapArr = unitIdMapStr.split("=");
						unitIdMap.put(mapArr[0].trim(),mapArr[1].trim());
					}
				}
				initTabs();
			}
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}

	}
	@OnClick (R.id.btn_back)
	void onCancelBtnClick() {
		// Closes the activity without calling the edit fragment's save.
		finish();
	}

	@OnClick(R.id.btn_save)
	void onSaveBtnClick() {
		try {
			if (pagerAdapter != null && mTcTabLayout != null) {
				// The cast relies on initTabs always placing the edit fragment at position
				// 0.
				RSMTimecardEditPunchFragment fragment =
						(RSMTimecardEditPunchFragment) pagerAdapter.getItem(0);

				// The edit fragment does all the saving; this activity neither finishes nor
				// refreshes itself here.
				fragment.onSaveBtnClick();
			}

		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	private void initTabs() throws Exception {
		// Clearing first makes a repeated call rebuild the list instead of appending to it.
		tabFragments.clear();
		// The edit fragment is always added first, and it is the only fragment that receives the
		// unit map.
		tabFragments.add(new RSMTimecardEditPunchFragment().newInstance(getString(R.string.R_1000000000096),
				punchData, timecardDetails, associateDetails,weekStartDate,unitIdMap));
		
		// With all tabs shown, a tablet gets four tabs and a phone three, because the delete-punch
		// fragment is added on tablets only.
		if (showAllTabs) {
			if (getResources().getBoolean(R.bool.isTab)) {
				tabFragments.add(new RSMTimecardDeletePunchFragment().newInstance(getString(R.string.R_1000000000084),
						punchData, timecardDetails, associateDetails,weekStartDate));
			}
			tabFragments.add(new RSMTimecardPunchAuditFragment().newInstance(getString(R.string.R_1000000000164),
					punchData, timecardDetails, associateDetails));
			tabFragments.add(new RSMTimecardPunchWarningFragment().newInstance(getString(R.string.R_1000000000162),
					punchData, timecardDetails, associateDetails,weekStartDate));
		}

		populateTabs(tabFragments);
		setupViewPager(tabFragments);
	}

	private void populateTabs(ArrayList<PrintOptions> tabFragments) throws Exception {

		for (int i = 0; i < tabFragments.size(); i++) {
			TabLayout.Tab tab = mTcTabLayout.newTab();
			View tabView;
			// Tablets and phones use different tab layouts; both must contain tv_title, tv_count
			// and badgeCount, and the phone layout also tabIndicatorView.
			if (getResources().getBoolean(R.bool.isTab)) {
				 tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
			}else{
				 tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab_phone, null);
			}

			TextView textView = (TextView) tabView.findViewById(R.id.tv_title);
			TextView textCount = (TextView) tabView.findViewById(R.id.tv_count);
			TableRow trCount = (TableRow) tabView.findViewById(R.id.badgeCount);
			tab.setCustomView(tabView);
			textView.setText(tabFragments.get(i).getLabel());
			// Only the warnings tab can show a count; the other tabs keep badgeCount as the layout
			// defines it.
			showWarningCount(tabFragments.get(i).getLabel(),trCount,textCount);

			// On phones each tab view takes its content's width and fills the tab's height.
			if (!getResources().getBoolean(R.bool.isTab)) {

				tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.
						LayoutParams.MATCH_PARENT));

			}
			mTcTabLayout.addTab(tab);

		}

		StyleManager.getInstance().applyTabIndicatorColor( this, mTcTabLayout);

		TabLayout.Tab tab = mTcTabLayout.getTabAt(0);
		// Calls this activity's own onTabSelected(tab) on tab 0, so the first indicator and page are set
		// before any selection event.
		onTabSelected(tab);

		// Registered only after all tabs exist, so selection changes made while adding them are
		// not delivered to this activity.
		mTcTabLayout.addOnTabSelectedListener(this);
	}

	private void showWarningCount(String label, TableRow trCount, TextView textCount) {

		try {
			// The count applies only when the label equals the warnings tab's string and the punch
			// has at least one warning code.
			if (punchData != null && label.equals(getString(R.string.R_1000000000162)))
				if (punchData != null && punchData.getWarnings() != null && punchData.getWarnings().size() > 0) {
					int count = 0;
					trCount.setVisibility(View.VISIBLE);
					// Counts matches rather than codes: for each code on the punch, every timecard
					// warning with the same date, that code as text and review status "N" adds
					// one, so codes [3, 7] matching one unreviewed entry each show 2.
					for (Integer i : punchData.getWarnings()) {
						// A null timecardDetails or review status throws here and is caught below,
						// which leaves the badge visible with the layout's text.
						for (RSMTimecardWarningsData warn : timecardDetails.getWarnings()) {
							if (punchData.getShiftDate() == warn.getErrorDate()
									&& String.valueOf(i).equals(warn.getErrorCode())
									&& warn.getReviewStatus().equals("N")) {
								count += 1;
							}
						}
					}

					textCount.setText(count + "");
				}
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	private void setupViewPager(ArrayList<PrintOptions> tabFragments) throws Exception {

		// The adapter uses the same tabFragments list, so the pages are the same fragment objects
		// that back the tabs.
		pagerAdapter = new RSMTimecardEditDetailsTabActivity.TabPagerAdapter(getSupportFragmentManager(), tabFragments);
		mTcViewPager.setAdapter(pagerAdapter);
		// Save starts out visible because the first page is the edit fragment.
		if (tabFragments.get(0) instanceof RSMTimecardEditPunchFragment) {
			btnSave.setVisibility(View.VISIBLE);
		}

		//Set the listener for when page scrolling
		mTcViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// On phones save shows only on page 0; on tablets it keeps the visibility set
				// above.
				if (!getResources().getBoolean(R.bool.isTab)) {
				if (position == 0) {
					btnSave.setVisibility(View.VISIBLE);
				} else {
					btnSave.setVisibility(View.GONE);

				}}
				TabLayout.Tab tab = mTcTabLayout.getTabAt(position);
				PrintOptions fragment = tabFragments.get(position);
				// Selecting the matching tab keeps the strip in step with a swiped page; if that
				// tab was not already selected, onTabSelected asks the pager for the page it is
				// already on.
				if (tab != null && fragment != null) {
					tab.select();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		try {
			// On phones the custom view's tabIndicatorView marks the selected tab.
			if (!getResources().getBoolean(R.bool.isTab)) {

			Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tabIndicatorView).setVisibility(View.VISIBLE);

			}
		} catch (Resources.NotFoundException e) {
			AppLogger.error(LOG_TAG, e);
		}
		// Runs on both device types, so tapping a tab moves the pager, which then fires
		// onPageSelected.
		mTcViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		try {
			// Hides the phone indicator on the tab losing selection, pairing with onTabSelected so
			// only the selected tab shows it.
			if (!getResources().getBoolean(R.bool.isTab)) {

			Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tabIndicatorView).setVisibility(View.INVISIBLE);

			}
		} catch (Resources.NotFoundException e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}


	/**
	 * Returns pages straight from the given list instead of building fragments in getItem, so
	 * getItem(0) returns the same edit fragment instance on every call.
	 */
	class TabPagerAdapter extends FragmentStatePagerAdapter {
		ArrayList<PrintOptions> fragments;

		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}

		public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> fragmentsInput) {
			super(fm);
			this.fragments = fragmentsInput;

		}

		public BaseFragment getFragment(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}


	}
}
