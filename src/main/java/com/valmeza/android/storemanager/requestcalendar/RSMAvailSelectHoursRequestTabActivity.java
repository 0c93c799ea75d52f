/*
 * Dialog-style activity that shows one associate's availability request header (photo, name, staff
 * group, type, week, status) above a pager holding a single select-hours tab. onCreate reads
 * lookup maps and the clicked request list from TempDataStore, and availability JSON plus a
 * non-working-days map from intent extras. It fills the header from the first request or, if there
 * are no requests, from RSMAvailRequestTabActivity.selectedAssociateId. It then builds the tab and
 * pager from that state. Close returns result code 1 after resetting the hours state; back just
 * finishes. Setup errors are logged, not rethrown.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.addavail.RSMAddAvailSelectHoursFragment;
import com.valmeza.android.storemanager.requestcalendar.addavail.listener.AddAvailTag;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class RSMAvailSelectHoursRequestTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

	@Bind(R.id.req_details_img)
	ImageView mProfileImg;
	@Bind(R.id.availAssociateName)
	TextView mAvailAssociateName;
	@Bind(R.id.availStaffGrpIdTV)
	TextView mAvailStaffGrp;
	@Bind(R.id.availType)
	TextView mAvailType;
	@Bind(R.id.availWeek)
	TextView mAvailWeek;
	@Bind(R.id.availStatus)
	TextView mAvailStatus;
	@Bind(R.id.tabs)
	TabLayout mSchTabLayout;
	@Bind(R.id.tcViewPager)
	ViewPager mSchViewPager;
	@Bind(R.id.btn_emp_details_close)
	ImageButton mReqCloseBtn;

	@Bind(R.id.btn_back)
	ImageButton mBackButton;

	/**
	 * One entry per tab and pager page, shared by reference with TabPagerAdapter. setupFragments
	 * fills it with exactly one select-hours fragment.
	 */
	private ArrayList<PrintOptions> tabItems;
	private Map<String, String> requestStatusMap;
	private Map<String, String> staffGroupMap;
	/**
	 * Availability hours passed to the fragment. It starts as an empty array and is replaced from
	 * the extras in onCreate.
	 */
	private JSONArray availHours;
	/**
	 * Integer-keyed flags from the "nonWorkingDaysMap" extra. If the AVAIL_DATA_STRING key is
	 * present but this extra is absent, getSerializable returns null and that null is passed on to
	 * the fragment.
	 */
	private HashMap<Integer, Boolean> nonWorkingDays;
	private List<RSMWeeklyRequestData> requests;
	private static final String logTag = "$" + RSMAvailSelectHoursRequestTabActivity.class.getSimpleName() + "$";

	private FragmentStatePagerAdapter pagerAdapter;
	/**
	 * Set once in onTabSelected, from the pager's first page, while it is still null.
	 */
	private AddAvailTag hoursListener;
	/**
	 * Raw availability JSON text. It is used as the fallback source for availHours when
	 * AVAIL_HOURS_DATA gives nothing.
	 */
	private String availDataString = "";

	public void setHoursListener(AddAvailTag listener){
    	hoursListener = listener;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(wrapWithZoom(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.request_avail_tab_activity, null, false)));

		try {
			// Binding must come before any view field is touched. All later steps read the fields
			// it fills.
			ButterKnife.bind(this);
			nonWorkingDays = new HashMap<Integer, Boolean>();

			tabItems = new ArrayList<PrintOptions>(0);
			availHours = new JSONArray();
			// Maps staff group ids, as strings, to display text. Both header binders look it up
			// with String.valueOf(primaryStaffGroupId).
			staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
			}.getType(), "STAFF_GROUP_MAP");

			DisplayMetrics dm = getResources().getDisplayMetrics();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			int height = dm.heightPixels;
			WindowManager.LayoutParams p = getWindow().getAttributes();
			// Worked example: on a 1920 px tall screen, y becomes 960 and height becomes (int)
			// 1555.2 = 1555.
			p.y = height /2 ;
			p.height = (int) (height*0.81);

			// Tapping outside finishes the activity without setting a result, the same as back.
			setFinishOnTouchOutside(true);
			Intent intent = getIntent();
			requestStatusMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
			}.getType(), "REQUEST_STATUS_MAP");
			requests = (List<RSMWeeklyRequestData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMWeeklyRequestData>>() {
			}.getType(), "ROSTER_AVAIL_CLICKED_REQ");

			if (intent.getExtras() != null) {
				Bundle bundle = intent.getExtras();
				// Extras are read only when this key exists. Otherwise availHours stays the empty
				// array and nonWorkingDays stays the empty map created above.
				if (bundle.containsKey("AVAIL_DATA_STRING")) {
					availDataString = bundle.getString("AVAIL_DATA_STRING");
					nonWorkingDays = (HashMap<Integer, Boolean>) bundle.getSerializable("nonWorkingDaysMap");
					try {
						String temp = bundle.getString("AVAIL_HOURS_DATA");
						// AVAIL_HOURS_DATA takes priority; a blank value gives an empty array.
						if(!UrlSettings.isBlankString(temp)){
							availHours = new JSONArray(temp);
						}else{
							availHours = new JSONArray();
						}
						// Fallback: when the hours extra produced an empty array, the array is
						// parsed from availDataString instead. For example, AVAIL_HOURS_DATA ""
						// with a non-blank AVAIL_DATA_STRING gives hours parsed from the latter.
						if(!UrlSettings.isBlankString(availDataString)) {
							if (availHours == null) {
								availHours = new JSONArray(availDataString);
							} else if (availHours!= null && availHours.length() == 0) {
								availHours = new JSONArray(availDataString);
							}
						}
					} catch (JSONException e) {
						// Bad JSON is only logged. availHours then keeps its last value, which is
						// an empty array in either parse path.
						AppLogger.error(logTag, e);
					}
				}
			}

			// The first request, when present, drives the full header. Otherwise a nonzero
			// selected associate fills only photo, name and staff group, leaving type, week and
			// status as the layout set them.
			if (!CommonUtils.isCollectionEmpty(requests)) {
				bindRequestDetails();
			} else {
				if (RSMAvailRequestTabActivity.selectedAssociateId != 0) {
					bindProfileImage();
				}
			}

			// Shown every time, whichever header path ran.
			mBackButton.setVisibility(View.VISIBLE);
			// Built last so the fragment receives the final availHours, availDataString and
			// nonWorkingDays.
			setupFragments();
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Looks up the selected associate in ASSOCIATE_MAP. If the id is absent, the null result
	 * throws at first use; that exception is caught and logged, leaving the header unfilled.
	 */
	private void bindProfileImage() throws Exception {
		try {
			if (RSMAvailRequestTabActivity.selectedAssociateId != 0) {
				RSMSchActiveUsersData associateData;
				Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
				}.getType(), "ASSOCIATE_MAP");

				associateData = associateMap.get(RSMAvailRequestTabActivity.selectedAssociateId);
				if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {

					if (!UrlSettings.isBlankString(associateData.getProfileImageURL())) {
						// replaceFirst removes the first "/" in the image path (e.g.
						// "/photos/1.jpg" becomes "photos/1.jpg") before it is joined to the
						// server URL.
						GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this), associateData.getProfileImageURL().replaceFirst("\\/", ""));
						Glide.with(this)
								.load(url)
								.asBitmap()
								.centerCrop().into(new BitmapImageViewTarget(mProfileImg) {
							@Override
							protected void setResource(Bitmap resource) {
								RoundedBitmapDrawable circularBitmapDrawable =
										RoundedBitmapDrawableFactory.create(RSMAvailSelectHoursRequestTabActivity.this.getResources(), resource);
								circularBitmapDrawable.setCircular(true);
								mProfileImg.setImageDrawable(circularBitmapDrawable);
							}
						});
					} else {
						// With no image URL, a default picture is chosen by gender code: "F" gets
						// the female picture; "M", null and any other code get the male one.
						if ("F".equals(associateData.getGenderCd())) {
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
								mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
							else
								mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));

						} else if ("M".equals(associateData.getGenderCd())) {
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
								mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
							else
								mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));

						} else {
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
								mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
							else
								mProfileImg.setImageDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
						}
					}

				} else {
					// With profile icons switched off, the image view is removed from layout
					// entirely.
					mProfileImg.setVisibility(View.GONE);
				}

				mAvailStaffGrp.setText(staffGroupMap.get(String.valueOf(associateData.getPrimaryStaffGroupId())));
				mAvailAssociateName.setText(associateData.getDisplayName());
			}

		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}

	}

	/**
	 * Uses only the first request. Photo and staff group come from that request's associate in
	 * ASSOCIATE_MAP, while the displayed name comes from the request itself.
	 */
	private void bindRequestDetails() throws Exception {
		try {
			if (!CommonUtils.isCollectionEmpty(requests)) {
				RSMSchActiveUsersData associateData;

				Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
				}.getType(), "ASSOCIATE_MAP");

				associateData = associateMap.get(requests.get(0).getPersonId());
				if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
					if (!UrlSettings.isBlankString(associateData.getProfileImageURL())) {
						GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this), associateData.getProfileImageURL().replaceFirst("\\/", ""));
						Glide.with(this)
								.load(url)
								.asBitmap()
								.centerCrop().into(new BitmapImageViewTarget(mProfileImg) {
							@Override
							protected void setResource(Bitmap resource) {
								RoundedBitmapDrawable circularBitmapDrawable =
										RoundedBitmapDrawableFactory.create(RSMAvailSelectHoursRequestTabActivity.this.getResources(), resource);
								circularBitmapDrawable.setCircular(true);
								mProfileImg.setImageDrawable(circularBitmapDrawable);
							}
						});
					} else {
						// Unlike bindProfileImage, this path sets the default picture as the
						// view's background rather than its image drawable.
						if ("F".equals(associateData.getGenderCd())) {
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
								mProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));
							else
								mProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_female));

						} else if ("M".equals(associateData.getGenderCd())) {
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
								mProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
							else
								mProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));

						} else {
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
								mProfileImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
							else
								mProfileImg.setBackground(getResources().getDrawable(R.drawable.rsm_default_profile_pic_male));
						}
					}
				} else {
					mProfileImg.setVisibility(View.GONE);
				}

				mAvailStaffGrp.setText(staffGroupMap.get(String.valueOf(associateData.getPrimaryStaffGroupId())));

				mAvailAssociateName.setText(requests.get(0).getAssociateName());

				mAvailType.setText(CommonUtils.getLocalizedAvailabilityType(requests.get(0).getPermTempInd(), this));

				// Start and end keys are yyyyMMdd numbers, turned into strings and parsed. A key
				// not in that form throws ParseException, which is caught below and leaves week
				// and status unset.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				Date fromDate = sdf.parse(String.valueOf(requests.get(0).getStartDateSkey()));
				Date toDate = sdf.parse(String.valueOf(requests.get(0).getEndDateSkey()));

				mAvailWeek.setText(new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(fromDate)
						+ " - " + new SimpleDateFormat(DateFormats.ukDate2, Locale.getDefault()).format(toDate));

				// The request's status code is turned into display text through
				// REQUEST_STATUS_MAP.
				mAvailStatus.setText(requestStatusMap.get(requests.get(0).getRequestStatus()));
			}
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}

	}


	@OnClick(R.id.btn_back)
	void onBackButtonClick(){
		// Delegates to onBackPressed, which is overridden to only finish, so no result is set.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Rebuilds the tab list with one fragment made from the current availHours, availDataString
	 * and nonWorkingDays.
	 */
	private void setupFragments() throws Exception {
		tabItems.clear();
		Fragment fragment = RSMAddAvailSelectHoursFragment.newInstance(getString(R.string.R_1000000000182), availHours, availDataString, nonWorkingDays);
		tabItems.add((RSMAddAvailSelectHoursFragment) fragment);

		setupTabs(tabItems);
		// setupWithViewPager repopulates the tabs from the adapter's page titles, which come from
		// the same labels. The listener that setupTabs added remains registered.
		setupViewPager(tabItems);

	}

	@OnClick(R.id.btn_emp_details_close)
	void onCloseButtonClick(){
		// Discards the selected hours and returns result code 1 to the caller before finishing.
		availHours = new JSONArray();
		nonWorkingDays = new HashMap<Integer,Boolean>();
		setResult(1);
		finish();
	}

	private void setupViewPager(ArrayList<PrintOptions> tabItems) throws Exception {
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
		mSchViewPager.setAdapter(pagerAdapter);
		mSchViewPager.setOffscreenPageLimit(0);
		mSchTabLayout.setupWithViewPager(mSchViewPager);

		mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// Keeps the tab in step with swipes. With a single page, position is always 0.
			@Override
			public void onPageSelected(int position) {
				TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
				PrintOptions item = RSMAvailSelectHoursRequestTabActivity.this.tabItems.get(position);
				if (tab != null && item != null) {
					tab.select();
				}
			}
		});

	}

	private void setupTabs(ArrayList<PrintOptions> tabItems) throws Exception {
		// Clearing first keeps repeated calls from duplicating tabs.
		mSchTabLayout.removeAllTabs();
		for (int i = 0; i < tabItems.size(); i++) {
			TabLayout.Tab tab = mSchTabLayout.newTab();
			tab.setText(tabItems.get(i).getLabel());
			mSchTabLayout.addTab(tab);

		}
		mSchTabLayout.addOnTabSelectedListener(this);
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		try {
			mSchViewPager.setCurrentItem(tab.getPosition());
			// For the first tab, the pager's current page is cast to the select-hours fragment and
			// kept as hoursListener, but only if none is set yet. The cast holds because
			// setupFragments puts only that fragment in the list.
			if (tab.getPosition() == 0) {
				Fragment fragment = RSMAddAvailSelectHoursFragment.newInstance(getString(R.string.R_1000000000182), availHours, availDataString, nonWorkingDays);
				if(hoursListener == null){
					setHoursListener((RSMAddAvailSelectHoursFragment) (pagerAdapter.getItem(mSchViewPager.getCurrentItem())));
				}
			}

		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * Serves pages straight from the shared tabItems list, so count, pages and titles follow that
	 * list.
	 */
	class TabPagerAdapter extends FragmentStatePagerAdapter {
		ArrayList<PrintOptions> tabs;

		@Override
		public Fragment getItem(int position) {
			return getTab(position);
		}

		public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> tabList) {
			super(fm);
			tabs = tabList;
		}

		/** Returns the tab fragment at the given index.
		 * @param position index of the tab
		 * @return tab at the given index
		 */
		public BaseFragment getTab(int position) {
			// Returns the same stored instance on every call instead of creating a new fragment.
			return tabs.get(position);
		}


		@Override
		public int getCount() {
			// One fragment per tab
			return tabs.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A null entry falls back to the base adapter's title, which is null by default.
			PrintOptions item = tabs.get(position);
			if (item != null) {
				return item.getLabel();
			}
			return super.getPageTitle(position);
		}

	}
}
