/*
 * Shows the template calendar as a partial-height window of tabs for editing or for assigning,
 * copying and deleting week templates. onCreate reads the intent extras and starts a call chain.
 * loadWeekTemplates fetches the per-week template maps, mergeTemplates flattens them into
 * templateMap, and loadWeeks requests the fiscal weeks. loadWeeks then builds either the three
 * assign-mode tabs or the single edit tab, depending on ActionClick. Tabs and pager pages are kept
 * in step both ways, through onTabSelected and the pager's page listener, with swiping turned off.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.details;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.CalendarSelection;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.FiscalCalendarDay;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.TemplateWeek;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTemplateCalendarBottomTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener
{
	private static final String logTag = "$" + RSMTemplateCalendarBottomTabActivity.class.getSimpleName() + "$";

	/**
	 * Holds the fragments in tab order; the pager adapter and the page listener both index into
	 * this same list, so it is cleared and refilled before each tab build.
	 */
	private ArrayList<PrintOptions> tabFragments = new ArrayList<PrintOptions>(0);
	@Bind(R.id.tabs)
	TabLayout mSchTabLayout;
	@Bind(R.id.tcViewPager)
	RSMCustomViewPager mSchViewPager;
	private FragmentStatePagerAdapter pagerAdapter;
	View contentView;
	private RSMApplication app;
	private String loginData;
	private boolean actionClick;
	private TemplateWeek mobileWeekData;
	/**
	 * Server response keyed by fiscal week number; each value maps template id to template name.
	 */
	private HashMap<String, HashMap<String, String>> templateMaps = new HashMap<>();
	HashMap<String, String> templateMap = new HashMap<>();
	private List<CalendarSelection> weekItems = new ArrayList<>();
	Set<Integer> sortedIds = new TreeSet<>();
	List<Integer> yearList = new ArrayList<>();
	int year;
	int position;
	JSONObject loginContext;
	HashMap<String, List<RSMCurrentUnitData>> childUnitData;
	List<FiscalCalendarDay> calendarEntries;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);
			LayoutInflater inflater = (LayoutInflater) this.getSystemService
					(Activity.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.template_calendar_botom_tab, null,false);
			contentView = wrapWithZoom(contentView);
			setContentView(contentView);
			ButterKnife.bind(this);
			app = (RSMApplication) getApplicationContext();

			loginData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
			}.getType(), "LOGIN_CONTEXT_DATA");
			loginContext = new JSONObject(loginData);
			//setup the view
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			WindowManager.LayoutParams params = getWindow()
					.getAttributes();
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Places the window from the vertical middle and sizes it to 81% of the screen; for
			// example, a 2000 px tall screen gives y 1000 and height 1620.
			params.y = screenHeight / 2;
			int height = (int) (screenHeight * .81);

			params.height = height;
			// Touching outside the window closes the activity, the same as the close button.
			setFinishOnTouchOutside(true);

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// loadWeekTemplates replaces this year when MobileWeekData is present.
				year = extras.getInt("year");
				yearList = (List<Integer>) extras.getSerializable("YearList");
				actionClick = extras.getBoolean("ActionClick");
				mobileWeekData = (TemplateWeek) extras.getSerializable("MobileWeekData");
				position = extras.getInt("Position");
				childUnitData = (HashMap<String, List<RSMCurrentUnitData>>) extras.getSerializable("ChildUnitData");
			}
			// Starts the chain loadWeekTemplates, mergeTemplates, loadWeeks, then the tabs.
			showLoader();
			loadWeekTemplates();
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Edit mode: a single tab whose fragment receives the tapped week and the merged templateMap.
	 */
	private void showEditTabs() throws Exception {
		try {
			tabFragments.clear();
			mSchTabLayout.removeAllTabs();

			tabFragments.add(new RSMTemplateCalendarEditFragment().newInstance(getString(R.string.R_1000000000096), 
					mobileWeekData, templateMap, 0));
			mSchViewPager.setPagingEnabled(false); //user cannot change the tab
			addTabs(tabFragments);
			setupPager(tabFragments);
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Assign mode: three tabs in a fixed order (assign, copy-from, delete), and the Position extra
	 * indexes into this order.
	 */
	private void showAssignTabs() throws Exception {
		try {
			tabFragments.clear();
			mSchTabLayout.removeAllTabs();

			tabFragments.add(new RSMTemplateCalendarAssignFragment().newInstance(getString(R.string.R_1000000000116),
					templateMap, weekItems, year));
			tabFragments.add(new RSMTemplateCalendarCopyFromFragment().newInstance(getString(R.string.R_1000000000675),
					yearList, childUnitData));
			tabFragments.add(new RSMTemplateCalendarDeleteFragment().newInstance(getString(R.string.R_1000000000084),
					mobileWeekData, year));

			mSchViewPager.setPagingEnabled(false); // no swipe
			addTabs(tabFragments);
			setupPager(tabFragments);
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Adds one tab per fragment, with a custom view whose title is the fragment's label. The tab
	 * count must match tabFragments, because the page listener reads both by the same index.
	 */
	private void addTabs(ArrayList<PrintOptions> pfs) throws Exception {

		try {

			for (int j = 0; j < pfs.size(); j++) {

				TabLayout.Tab tab = mSchTabLayout.newTab();
				View view = LayoutInflater.from(this).inflate(R.layout.custom_tab,
						null);

				TextView title = (TextView) view
						.findViewById(R.id.tv_title);
				TextView count = (TextView) view
						.findViewById(R.id.tv_count);

				TableRow badgeLayout = (TableRow) view.findViewById(R.id.badgeCount);
				tab.setCustomView(view);
				title.setText(pfs.get(j).getLabel());
				mSchTabLayout.addTab(tab);

			}
			StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
			mSchViewPager.setCurrentItem(position);
			// Registers this activity so that a tab tap moves the pager through onTabSelected.
			mSchTabLayout.addOnTabSelectedListener(this);
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Must run after addTabs, because the final onTabSelected call looks up the tab at position. A
	 * position beyond the tab count gives a null tab, whose exception is caught and logged here.
	 */
	private void setupPager(ArrayList<PrintOptions> prinfs) throws Exception {
		try {
			pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), prinfs);
			// Keeps one page on each side alive, which for the three assign-mode tabs keeps all of
			// them alive while the middle one is shown.
			mSchViewPager.setOffscreenPageLimit(1);
			mSchViewPager.setAdapter(pagerAdapter);
			mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int i, float v, int i1) {

				}

				@Override
				public void onPageSelected(int position) {

					// Keeps the tab strip in step with the page shown.
					TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
					PrintOptions pf = tabFragments.get(position);
					if (tab != null && pf != null) {
						tab.select();
					}
				}

				@Override
				public void onPageScrollStateChanged(int i) {

				}
			});

			onTabSelected(mSchTabLayout.getTabAt(position));
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {

		// Moves the pager to the tapped tab; this is the other half of the two-way sync with
		// onPageSelected.
		mSchViewPager.setCurrentItem(tab.getPosition());
	}

	/**
	 * Serves the prepared fragments by index instead of creating new ones. getFragment returns
	 * BaseFragment, so every PrintOptions here is a BaseFragment.
	 */
	class TabPagerAdapter extends FragmentStatePagerAdapter {
		ArrayList<PrintOptions> fragments;

		public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> fragments) {
			super(fm);
			try {
				this.fragments = fragments;
			} catch (Exception ex) {
				AppLogger.error(logTag, ex);
			}
		}

		@Override
		public int getCount() {
			try {
				return fragments.size();

			} catch (Exception ex) {
				// Reached when the fragment list is null, which yields an empty pager.
				return 0;
			}
		}

		public BaseFragment getFragment(int pos) {

			return fragments.get(pos);
		}

		@Override
		public Fragment getItem(int pos) {

			return getFragment(pos);
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@OnClick(R.id.btn_close)
	void onClickButton() {
		try{
			finish();
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}
	public void loadWeekTemplates() throws Exception {
		try {
			if(mobileWeekData !=null) {
				// The week start is an int of yyyyMMdd digits, so after parsing and reformatting,
				// the year is its first four digits; this overrides the year extra.
				int weekStartDate = mobileWeekData.getWeekStartDate();
				DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				Date date = format.parse(String.valueOf(weekStartDate));
				DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
				String yearStr = yearFormat.format(date);
				year = Integer.parseInt(yearStr);
			}

			RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(this), this)
					.getWeekWiseTemplatesForFiscalYear(TempDataStore.getInstance().getString("HOME_UNIT_ID")
							, year).enqueue(new Callback<HashMap<String, HashMap<String, String>>>() {
				@Override
				public void onResponse(Call<HashMap<String, HashMap<String, String>>> call, Response<HashMap<String, HashMap<String, String>>> response) {
					// The body is kept and the chain continued only when handleResponse returns
					// false; otherwise the chain stops here and no tabs are built. The loader is
					// hidden on either branch.
					if (!RemoteApi.handleResponse(getApplicationContext(), response)) {
						templateMaps = response.body();
						try {
							mergeTemplates();
						} catch (Exception ex) {
							AppLogger.error(logTag, ex);
						}
					}
					hideLoader("");
				}

				@Override
				public void onFailure(Call<HashMap<String, HashMap<String, String>>> call, Throwable t) {
					// A failed request ends the chain, so the window stays without tabs.
					hideLoader("");
					AppLogger.error(logTag, new Exception(t));
				}
			});
		} catch (Exception ex) {
			hideLoader("");
			AppLogger.error(logTag, ex);
		}
	}
	
	public void loadWeeks() throws Exception {
		try {
			// Cleared first because the response callback refills this list, and the same field is
			// passed to the assign fragment.
			weekItems.clear();
			try {
				// The end of the current week as a yyyyMMdd int. Such ints order the same way as
				// the dates, so the plain comparison below works.
				Date todaysDate= CommonUtils.endOfWeek(new Date());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				final int todaysInt = Integer.valueOf(sdf.format(todaysDate));
				
				RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(this), this)
						.getFiscalWeeks(year).enqueue(new Callback<List<FiscalCalendarDay>>() {
					@Override
					public void onResponse(Call<List<FiscalCalendarDay>> call, Response<List<FiscalCalendarDay>> response) {

						if (!RemoteApi.handleResponse(getApplicationContext(), response)) {
							calendarEntries = response.body();
							for(FiscalCalendarDay calData : calendarEntries) {
								int weekEndDate = calData.getWeekEndDateSkey().intValue();
								// Only weeks ending after the current week become selectable.
								// Title and description both hold the fiscal week number, which
								// submitAssignment later parses back to an int.
								if(weekEndDate > todaysInt) {
									CalendarSelection weekData = new CalendarSelection();
									weekData.setTitle(String.valueOf(calData.getFiscalWeek()));
									weekData.setDescription(String.valueOf(calData.getFiscalWeek()));
									weekData.setSelected(false);
									weekItems.add(weekData);
								}
							}
						}
					}

					@Override
					public void onFailure(Call<List<FiscalCalendarDay>> call, Throwable t) {

					}
				});
			} catch (Exception ex) {
				AppLogger.error(logTag, ex);
			}
			// Tabs are built right after the request is enqueued, not inside its callback, and the
			// progress dialog is dismissed in both modes.
			if(actionClick) {
				showAssignTabs();
				dismissProgressDialog();
			} else {
				showEditTabs();
				dismissProgressDialog();
			}
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	public void mergeTemplates() throws Exception {
		try {
			
			// Both branches copy every inner entry, so templateMap becomes the union of all weeks'
			// templates; an id seen in several weeks keeps the name from the last week visited in
			// map order.
			for (Map.Entry<String, HashMap<String, String>> entry : templateMaps.entrySet()) {
				String weekRange = entry.getKey();
				// Integer.valueOf is reached only when mobileWeekData is present; a key that is
				// not a number then throws, is logged, and skips loadWeeks.
				if (mobileWeekData != null &&
						mobileWeekData.getFiscalWeek() == Integer.valueOf(weekRange) && !actionClick) {
					for (Map.Entry<String, String> entryMap : entry.getValue().entrySet()) {
						templateMap.put(entryMap.getKey(), entryMap.getValue());
					}
				} else {
					for (Map.Entry<String, String> entryMap : entry.getValue().entrySet()) {
						templateMap.put(entryMap.getKey(), entryMap.getValue());
					}
				}
			}
			// A null response body makes the loop above throw, so loadWeeks is then skipped and no
			// tabs appear.
			loadWeeks();
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}
}
