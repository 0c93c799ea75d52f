/*
 * Shows one shift in a window sized as a dialog. The left pane holds the associate's name, staff
 * group, date, time off, release or share status and the shift's rows; beside it is a pager of
 * action tabs. onCreate reads shared objects from TempDataStore and the intent extras, then picks
 * one of three builders by shiftOpcode. Each builder refills the shared fragments list from
 * authorization flags, adds one tab per entry and attaches the list to the pager. Tabs and pager
 * are kept in step both ways: a tab selection moves the pager through onTabSelected, and a page
 * change selects the tab through the pager's listener.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMAvailabilityDetailsData;
import com.valmeza.android.storemanager.schedule.model.RSMContextInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMReleaseUnitsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMShiftData;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;
import com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMShiftDetailsAdvertisePhoneFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tablet activity showing the details of a shift, with one tab per available shift action.
 */
@SuppressWarnings("deprecation")
public class RSMShiftDetailsTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

	/**
	 * Tag passed to AppLogger.error by each catch block in this class.
	 */
	private static final String LOG_TAG = "$" + RSMShiftDetailsTabActivity.class.getSimpleName() + "$";
	
	@Bind(R.id.tv_alert_emp_name)
    TextView mAlertEmpNameTV;
	
	@Bind(R.id.tv_alert_staff_grp)
    TextView mAlertStaffGrpTV;
	
	@Bind(R.id.tv_alert_date)
    TextView mAlertDate;
	
	@Bind(R.id.timeOffDetails)
    TextView mTimeOffDetailsTV;
	
	@Bind(R.id.alert_shift_list)
	RecyclerView mAlertShiftList;
	
	@Bind(R.id.tabs)
	TabLayout mSchTabLayout;
	
	@Bind(R.id.tcViewPager)
	RSMCustomSinglePageViewPager mSchViewPager;
	
	@Bind(R.id.btn_req_close)
    ImageButton mReqCloseBtn;
	
	@Bind(R.id.shiftDetailsLeftPaneLL)
	LinearLayout mShiftDetailsLeftPaneLL;
	
	@Bind(R.id.tv_released)
    TextView mReleasedTv;
	
	/**
	 * Tab index requested through SEL_POS, or replaced by SAVED_POSITION on recreation; onCreate
	 * lowers it by one when the notes tab is not authorized.
	 */
	private int selectedPosition;
	/**
	 * Index of the tab last passed to onTabSelected; this is the only value written to the saved
	 * state.
	 */
	private int selectedTabPosition;
	/**
	 * Taken from IS_DETAILS_EDITABLE and passed to the notes and edit fragments; for the isForEdit
	 * and isForRead opcodes, true builds the read tab set and false builds the edit tab set.
	 */
	private boolean detailsEditable;
	private Map<String, String> authorizationFnMap;
	private boolean allowSplitShifts;
	Map<String, String> staffGroupMap;
	private RSMContextInfoData contextInfo;
	private Map<String, RSMDayInfoData> dayInfoMap;
	/**
	 * Key of the day that bindShiftDetails looks up in dayInfoMap, set there from the shift's
	 * start date or from SELECTED_DATE.
	 */
	private String currentDateKey;
	/**
	 * A yyyyMMdd string, parsed with that pattern in buildEditTabs and also used as a dayInfoMap
	 * key.
	 */
	private String selectedDate;
	private int shiftPosition;
	private boolean isAdvertise;
	private String shiftOpcode;
	private RSMSchActiveUsersData activeUsers;
	
	/**
	 * Tab contents in tab order. Each builder clears and refills it, and TabPagerAdapter holds
	 * this same list, so tab i and page i show entry i.
	 */
	private ArrayList<PrintOptions> fragments = new ArrayList<PrintOptions>(0);
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.shift_details_tab, null, false);
		setContentView(wrapWithZoom(view));
		try {
			ButterKnife.bind(this);
			CommonUtils.sizeDialogWindow(this);

			// ALLOW_SPLIT_SHIFTS enables the add tab in buildReadTabs only when its value is
			// exactly "Y"; any other value or a missing key leaves it off.
			final Map<String, String> productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(
					new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
			final String allowSplitFeature = productFeatureMap.get("ALLOW_SPLIT_SHIFTS");
			allowSplitShifts = "Y".equals(allowSplitFeature);
			
			final RSMScheduleShiftsData shiftsData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(
					new TypeToken<RSMScheduleShiftsData>() {}.getType(),
					"SHIFT_DATA");
			
			staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(
					new TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP");
			
			activeUsers = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(
					new TypeToken<RSMSchActiveUsersData>() {}.getType(), "ASSOCIATE_DATA");
			
			authorizationFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(
					new TypeToken<Map<String, String>>() {}.getType(),
					"CONTEXT_AUTHORIZATION_FN_MAP");	
			
			// When the extras carry SHIFT_OPCODE, the shift context comes from the intent and is
			// written to TempDataStore. Otherwise the values last written there are reused, with
			// the current field values as defaults.
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				selectedPosition = bundle.getInt("SEL_POS");
				detailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
				if(bundle.containsKey("SHIFT_OPCODE")){
					selectedDate = bundle.getString("SELECTED_DATE");
					shiftPosition = bundle.getInt("POSITION");
					isAdvertise = bundle.getBoolean("IS_ADVERTISE");
					shiftOpcode = bundle.getString("SHIFT_OPCODE");
					TempDataStore.getInstance().putString("SELECTED_DATE", selectedDate);
					TempDataStore.getInstance().putString("SHIFT_OPCODE", shiftOpcode);
					TempDataStore.getInstance().putBoolean("IS_ADVERTISE", isAdvertise);
					TempDataStore.getInstance().putInt("POSITION", shiftPosition);
				} else {
					selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE", selectedDate);
					shiftOpcode = TempDataStore.getInstance().getString("SHIFT_OPCODE", shiftOpcode);
					isAdvertise = TempDataStore.getInstance().getBoolean("IS_ADVERTISE", isAdvertise);
					shiftPosition = TempDataStore.getInstance().getInt("POSITION", shiftPosition);
				}
			}
			
			// A date still blank after the extras, including when there are no extras at all,
			// falls back to SELECTED_DATE in TempDataStore.
			if(CommonUtils.isNullOrBlank(selectedDate))
				selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");

			// A saved index takes precedence over SEL_POS.
			if (savedInstanceState != null) {
				selectedPosition = savedInstanceState.getInt("SAVED_POSITION");
			}
			
			// isForEdit and isForRead take identical paths. isForAdd builds the add tab plus an
			// optional release or share tab. Any other opcode builds the read set, and every
			// branch shows the left pane.
			switch (shiftOpcode) {
			case "isForEdit":
				mShiftDetailsLeftPaneLL.setVisibility(View.VISIBLE);
				if(detailsEditable)
					buildReadTabs(shiftsData);
				else
					buildEditTabs(shiftsData);	
				break;
			case "isForRead":
				mShiftDetailsLeftPaneLL.setVisibility(View.VISIBLE);
				if(detailsEditable)
					buildReadTabs(shiftsData);
				else
					buildEditTabs(shiftsData);	
				break;
			case "isForAdd":
				mShiftDetailsLeftPaneLL.setVisibility(View.VISIBLE);
				buildAddTabs(shiftsData);
				break;
			default:
				mShiftDetailsLeftPaneLL.setVisibility(View.VISIBLE);
				buildReadTabs(shiftsData);
				break;
			}
			
			// The notes tab is added only when ALLOW_NOTES_READ is "Y"; otherwise the requested
			// index is lowered by one, so SEL_POS 2 opens index 1. The add tab set is not
			// repositioned.
			if(!shiftOpcode.equals("isForAdd")){
				if(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_READ)) != null){
					if("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_READ)))){
						mSchViewPager.setCurrentItem(selectedPosition);
						mSchTabLayout.setScrollPosition(selectedPosition,0,true);
					} else {
						mSchViewPager.setCurrentItem(selectedPosition-1);
						mSchTabLayout.setScrollPosition(selectedPosition-1,0,true);
					}	
				} else {
					mSchViewPager.setCurrentItem(selectedPosition-1);
					mSchTabLayout.setScrollPosition(selectedPosition-1,0,true);
				}
				
			}

			// Fills the left pane; it relies on shiftOpcode and staffGroupMap being set above.
			bindShiftDetails(shiftsData, activeUsers);

		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}			
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the index last recorded by onTabSelected(Tab). onCreate reads it back before the notes offset
		// is applied.
		outState.putInt("SAVED_POSITION", selectedTabPosition);
	}
	
	/**
	 * Tab set for the edit and read opcodes when detailsEditable is false. It holds alerts, notes
	 * if authorized, and edit, then advertise, unassign and release or share tabs depending on
	 * dates, login type, unit and day status.
	 */
	private void buildEditTabs(RSMScheduleShiftsData shiftData){
		try {
			// This local date shadows the field and stays empty for above-store logins, which
			// makes both date-gated checks below false. Weekly views take the field and other
			// views take SELECTED_DATE.
			String selectedDate = "";
			if (!TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
				if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
					selectedDate = this.selectedDate;
				} else
					selectedDate = TempDataStore.getInstance().getString(
							"SELECTED_DATE");
			}
			fragments.clear();
			fragments.add(RSMShiftDetailsAlertsFragment
					.newInstance((getString(R.string.R_1000000000082))));

			if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
				fragments.add(RSMShiftDetailsNotesFragment
						.newInstance((getString(R.string.R_1000000000095)), detailsEditable, shiftPosition));
			}
			
			fragments.add(RSMShiftDetailsEditFragment
					.newInstance((getString(R.string.R_1000000000092)), detailsEditable, shiftPosition));
			
			DateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMdd",
					Locale.getDefault());
			// Reading yyyyMMdd as an int keeps calendar order, so a start date on or after today
			// compares greater than or equal.
			int currentDateSkey = Integer.valueOf(dateFormat.format(new Date()).toString());
			if (shiftData.getStartDate() >= currentDateSkey
					&& !TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")
					&& "N".equalsIgnoreCase(shiftData.getShiftTradingStatus())
					&& "Y".equals(authorizationFnMap
							.get(getString(R.string.ALLOW_SHIFT_SHIFT_BIDDING_ADVERTISE)))) {
				fragments.add(RSMShiftDetailsAdvertiseFragment
						.newInstance((getString(R.string.R_1000000000112))));
			}


			String todayDateStr = new SimpleDateFormat(
					"yyyyMMdd", Locale
					.getDefault()).format(new Date());
			// contextInfo and dayInfoMap are reassigned again by bindShiftDetails. Here the day
			// entry is keyed by the selectedDate field, not the local copy.
			contextInfo = activeUsers.getContextinfo();
			dayInfoMap = contextInfo.getDayInfoData();
			RSMDayInfoData selectedDateDayInfoData = dayInfoMap
					.get(this.selectedDate);
			// The day's employee status must be none of the four listed statuses. The shift must
			// also be in HOME_UNIT_ID, under a store login, with a non-blank local date not before
			// today, an essRequestType of AD and IS_ADVERTISE set.
			if (!getString(R.string.EXCLUSIVE_RELEASE)
					.equals(selectedDateDayInfoData.getEmployeeStatus())
					&& !getString(R.string.TRANSFERED)
					.equals(selectedDateDayInfoData.getEmployeeStatus())
					&& !getString(R.string.TRANSFERED_TO)
					.equals(selectedDateDayInfoData.getEmployeeStatus())
					&& !getString(R.string.NON_HOME)
					.equals(selectedDateDayInfoData.getEmployeeStatus())
					&& TempDataStore.getInstance()
					.getString("HOME_UNIT_ID").equals(
							shiftData.getUnitId())
							&& !TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")
							&& !CommonUtils.isNullOrBlank(selectedDate)
							&& "AD".equals(shiftData.getEssRequestType())
							&& (new SimpleDateFormat("yyyyMMdd",
									Locale.getDefault())
									.parse(selectedDate)).compareTo(new SimpleDateFormat(
											"yyyyMMdd", Locale.getDefault()).parse(todayDateStr)) >= 0
											&& isAdvertise) {
				// Inside that block, trading status N together with the advertise authorization
				// adds the regular advertise tab. Any other combination adds the phone advertise
				// fragment, which is handed the pager.
				if ("N".equalsIgnoreCase(shiftData.getShiftTradingStatus())
						&& "Y".equals(authorizationFnMap
								.get(getString(R.string.ALLOW_SHIFT_SHIFT_BIDDING_ADVERTISE)))) {
					fragments.add(RSMShiftDetailsAdvertiseFragment
							.newInstance((getString(R.string.R_1000000000112))));
				} else {
					fragments.add(RSMShiftDetailsAdvertisePhoneFragment
							.newInstance((getString(R.string.R_1000000000489)),
									mSchViewPager));
				}
			}

			// Unassign appears for AD requests, compared ignoring case, whose date is today or
			// later; the parsed Date values compare in calendar order.
			if (!CommonUtils.isNullOrBlank(selectedDate)
					&& (new SimpleDateFormat("yyyyMMdd",
							Locale.getDefault()).parse(selectedDate))
					.compareTo(new SimpleDateFormat("yyyyMMdd",
							Locale.getDefault()).parse(todayDateStr)) >= 0
							&& "AD".equalsIgnoreCase(shiftData.getEssRequestType())) {
				fragments.add(RSMShiftDetailsUnassignFragment
						.newInstance((getString(R.string.R_1000000000086))));
			}

			// A release tab needs more than one release unit; with exactly one, bindShiftDetails
			// shows that unit as plain text instead. Release is checked before share. Emptiness is
			// read from the selectedDate entry, while status and size come from the SELECTED_DATE
			// entry. Added last, this tab is the one onReleaseClick opens.
			final Map<String, RSMDayInfoData> dayInfoDataMapPerDateKey = activeUsers.getContextinfo()
		    		.getDayInfoData();
		    if(!RfxCollectionUtils.isEmpty(dayInfoDataMapPerDateKey)){
		    	RSMDayInfoData dayInfoData = dayInfoDataMapPerDateKey.get(TempDataStore.getInstance().getString("SELECTED_DATE"));
		    	if(!RfxCollectionUtils.isEmpty(selectedDateDayInfoData.getReleaseUnits())
		    			&& ("RELEASED_TO".equals(dayInfoData.getEmployeeStatus()) || "RELEASED_FROM".equals(dayInfoData.getEmployeeStatus()))
		    			&& dayInfoData.getReleaseUnits().size() > 1){
		    		fragments.add(RSMShiftDetailsReleaseFragment
							.newInstance((getString(R.string.R_1000000001292))));
		    	} else if(!RfxCollectionUtils.isEmpty(selectedDateDayInfoData.getShareUnits())
		    			&& ("SHARED_TO".equals(dayInfoData.getEmployeeStatus()) || "SHARED_FROM".equals(dayInfoData.getEmployeeStatus()))
		    			&& dayInfoData.getShareUnits().size() > 1){
		    		fragments.add(RSMShiftDetailsReleaseFragment
							.newInstance((getString(R.string.R_1000000001293))));
		    	}
		    }
			
			// Tabs must exist before setupViewPager, which ends by handing the tab from index 0 to
			// onTabSelected(Tab).
			addTabsToLayout(fragments, shiftData);

			setupViewPager(fragments);
			
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}
	
	/**
	 * Opens the last tab, which is the release or share tab whenever a builder added one. The
	 * isSelected check skips a redundant select, and setting the pager item directly also covers a
	 * tab that is already selected.
	 */
	@OnClick(R.id.tv_released)
    void onReleaseClick() {
		try{
			final TabLayout.Tab tab = mSchTabLayout.getTabAt(mSchTabLayout.getTabCount()-1);
			if(tab != null && !tab.isSelected()) {
				tab.select();
			}
			mSchViewPager.setCurrentItem(mSchTabLayout.getTabCount()-1);
		} catch(Exception e){
			AppLogger.error(LOG_TAG, e);	
		}
    }
	
	/**
	 * Ends the activity; the values written to TempDataStore in onCreate stay there.
	 */
	@OnClick(R.id.btn_req_close)
    void onCloseButtonClick() {
		finish();
	}
	
	/**
	 * Full action tab set in a fixed order, which fixes the tab indices: alerts first, then notes
	 * second when allowed. Most tabs depend on their own authorization flag. The add tab here
	 * depends on the ALLOW_SPLIT_SHIFTS product feature, while the split tab depends on the
	 * ALLOW_SHIFT_SPLIT authorization.
	 */
	private void buildReadTabs(RSMScheduleShiftsData shiftData){
		try {
		fragments.clear();
		fragments.add(RSMShiftDetailsAlertsFragment
				.newInstance((getString(R.string.R_1000000000082))));

		if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
			fragments.add(RSMShiftDetailsNotesFragment
					.newInstance((getString(R.string.R_1000000000095)), detailsEditable, shiftPosition));
		}
		
		if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_EDIT)))) {
			fragments.add(RSMShiftDetailsEditFragment
					.newInstance((getString(R.string.R_1000000000096)), detailsEditable, shiftPosition));
		}
		
		if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_REASSIGN)))) {
			fragments.add(RSMShiftDetailsReassignFragment
					.newInstance((getString(R.string.R_1000000000097))));
		}
		
		if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_SWAP)))) {
			fragments.add(RSMShiftDetailsSwapFragment
					.newInstance((getString(R.string.R_1000000000098))));
		}
		
		// Unlike buildEditTabs, advertise has no date check here; it needs a store login, trading
		// status N and the advertise authorization.
		if(!TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")
				&& "N".equalsIgnoreCase(shiftData.getShiftTradingStatus())
				&& "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_SHIFT_BIDDING_ADVERTISE)))){
			fragments.add(RSMShiftDetailsAdvertiseFragment
					.newInstance((getString(R.string.R_1000000000112))));
		}
		
		if ("AD".equalsIgnoreCase(shiftData.getEssRequestType())) {
			fragments.add(RSMShiftDetailsUnassignFragment
					.newInstance((getString(R.string.R_1000000000086))));
		}
		
		if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_DELETE)))) {
			fragments.add(RSMShiftDetailsDeleteFragment
					.newInstance((getString(R.string.R_1000000000084))));
		}

		if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_UNALLOCATE)))) {
			fragments.add(RSMShiftDetailsUnallocateFragment
					.newInstance((getString(R.string.R_1000000000101))));
		}
		
		if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_COPY)))) {
			fragments.add(RSMShiftDetailsCopyFragment
					.newInstance((getString(R.string.R_1000000000099))));
		}
		
		if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_MOVE)))) {
			fragments.add(RSMShiftDetailsMoveFragment
					.newInstance((getString(R.string.R_1000000000174))));
		}
		
		if (allowSplitShifts) {
			fragments.add(RSMShiftDetailsAddFragment
					.newInstance((getString(R.string.R_1000000000387)), selectedDate, shiftPosition));
		}
		
		if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_SPLIT)))) {
			fragments.add(RSMShiftDetailsSplitFragment
					.newInstance((getString(R.string.R_1000000000175))));
		}
		
		if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_MERGE)))) {
			fragments.add(RSMShiftDetailsMergeFragment
					.newInstance((getString(R.string.R_1000000000176))));
		}
		
		final Map<String, RSMDayInfoData> dayInfoDataMapPerDateKey = activeUsers.getContextinfo()
	    		.getDayInfoData();
	    // Same release and share rule as buildEditTabs, except that emptiness, status and size all
	    // come from the SELECTED_DATE entry.
	    if(!RfxCollectionUtils.isEmpty(dayInfoDataMapPerDateKey)){
	    	RSMDayInfoData selectedDateDayInfoData = dayInfoDataMapPerDateKey.get(TempDataStore.getInstance().getString("SELECTED_DATE"));
	    	if(!RfxCollectionUtils.isEmpty(selectedDateDayInfoData.getReleaseUnits())
	    			&& ("RELEASED_TO".equals(selectedDateDayInfoData.getEmployeeStatus()) || "RELEASED_FROM".equals(selectedDateDayInfoData.getEmployeeStatus()))
	    			&& selectedDateDayInfoData.getReleaseUnits().size() > 1){
	    		fragments.add(RSMShiftDetailsReleaseFragment
						.newInstance((getString(R.string.R_1000000001292))));
	    	} else if(!RfxCollectionUtils.isEmpty(selectedDateDayInfoData.getShareUnits())
	    			&& ("SHARED_TO".equals(selectedDateDayInfoData.getEmployeeStatus()) || "SHARED_FROM".equals(selectedDateDayInfoData.getEmployeeStatus()))
	    			&& selectedDateDayInfoData.getShareUnits().size() > 1){
	    		fragments.add(RSMShiftDetailsReleaseFragment
						.newInstance((getString(R.string.R_1000000001293))));
	    	}
	    }
		
		addTabsToLayout(fragments, shiftData);
		
		setupViewPager(fragments);
		
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}		
	}
	
/**
 * Add flow: the add tab comes first, so index 0 is the add page, followed by an optional release
 * or share tab under the same rule as buildReadTabs.
 */
private void buildAddTabs(RSMScheduleShiftsData shiftData){
	try {
		fragments.clear();
		fragments.add(RSMShiftDetailsAddFragment
				.newInstance((getString(R.string.R_1000000000387)), selectedDate, shiftPosition));
		
		final Map<String, RSMDayInfoData> dayInfoDataMapPerDateKey = activeUsers.getContextinfo()
	    		.getDayInfoData();
	    if(!RfxCollectionUtils.isEmpty(dayInfoDataMapPerDateKey)){
	    	RSMDayInfoData selectedDateDayInfoData = dayInfoDataMapPerDateKey.get(TempDataStore.getInstance().getString("SELECTED_DATE"));
	    	if(!RfxCollectionUtils.isEmpty(selectedDateDayInfoData.getReleaseUnits())
	    			&& ("RELEASED_TO".equals(selectedDateDayInfoData.getEmployeeStatus()) || "RELEASED_FROM".equals(selectedDateDayInfoData.getEmployeeStatus()))
	    			&& selectedDateDayInfoData.getReleaseUnits().size() > 1){
	    		fragments.add(RSMShiftDetailsReleaseFragment
						.newInstance((getString(R.string.R_1000000001292))));
	    	} else if(!RfxCollectionUtils.isEmpty(selectedDateDayInfoData.getShareUnits())
	    			&& ("SHARED_TO".equals(selectedDateDayInfoData.getEmployeeStatus()) || "SHARED_FROM".equals(selectedDateDayInfoData.getEmployeeStatus()))
	    			&& selectedDateDayInfoData.getShareUnits().size() > 1){
	    		fragments.add(RSMShiftDetailsReleaseFragment
						.newInstance((getString(R.string.R_1000000001293))));
	    	}
	    }
		
		addTabsToLayout(fragments, shiftData);
		
		setupViewPager(fragments);
	
	} catch (Exception e) {
		AppLogger.error(LOG_TAG, e);
	}		
}

/**
 * Each entry gets a tab inflated from custom_tab, with its label as the title and an optional
 * count badge. The listener is registered only after all tabs exist, so selections made while tabs
 * are added reach no listener; setupViewPager then calls onTabSelected directly.
 */
private void addTabsToLayout(ArrayList<PrintOptions> fragmentsList, RSMScheduleShiftsData shiftData){
	
		for (int i = 0; i < fragmentsList.size(); i++){
			 final TabLayout.Tab tab = mSchTabLayout.newTab();
			 
			 LayoutInflater inflater = LayoutInflater.from(RSMShiftDetailsTabActivity.this);
			 final View tabLayout = inflater.inflate(R.layout.custom_tab, null);
		
			 final TextView tabTv = (TextView) tabLayout.findViewById(R.id.tv_title);
			 final TextView tabBadgeCount = (TextView) tabLayout.findViewById(R.id.tv_count);
			 final TableRow tblRowAlertCount = (TableRow) tabLayout.findViewById(R.id.badgeCount);
			 
			 tab.setCustomView(tabLayout);
			 tabTv.setText(fragmentsList.get(i).getLabel());
			 updateTabBadge(fragmentsList.get(i).getLabel(), tblRowAlertCount, tabBadgeCount, shiftData);
			 mSchTabLayout.addTab(tab);	
		}
		
		StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
		mSchTabLayout.addOnTabSelectedListener(this);	
}

/**
 * Badges are matched by label text: the alerts label shows alertCount and the notes label shows
 * noteCount, each only when non-zero. Other tabs, zero counts and a null shiftsData leave the
 * badge row as inflated.
 */
private void updateTabBadge(String tabTitle, TableRow tableRow, TextView textView, RSMScheduleShiftsData shiftsData){
	
	try {
		if (shiftsData != null) {
			
        	if(tabTitle.equals(getString(R.string.R_1000000000082)) && shiftsData.getAlertCount() != 0){
        		tableRow.setVisibility(View.VISIBLE);
        		textView.setText(String.valueOf(shiftsData.getAlertCount()));
        	}
        	
        	if(tabTitle.equals(getString(R.string.R_1000000000095)) && shiftsData.getNoteCount() != 0){
        		tableRow.setVisibility(View.VISIBLE);
        		textView.setText(String.valueOf(shiftsData.getNoteCount()));
        	}
		}
	} catch (Exception e) {
		AppLogger.error(LOG_TAG, e);
	}
}
	
/**
 * Wraps the shared list in a new adapter. The page listener mirrors page changes onto the tab
 * strip. Its isSelected guard prevents a loop, because selecting a tab calls onTabSelected, which
 * sets the pager's item again.
 */
private void setupViewPager(final ArrayList<PrintOptions> fragmentList) { 
		final TabPagerAdapter adapter = new TabPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		mSchViewPager.setOffscreenPageLimit(0);
		mSchViewPager.setAdapter(adapter);
		mSchViewPager.setPageSelectedListener(new RSMCustomSinglePageViewPager.PageSelectedListener() {
			
			@Override
			public void onPageSelected(int position) {
				final TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
				if(tab != null && !tab.isSelected()) {
					tab.select();
				}				
			}
		});
			// Passes the tab from mSchTabLayout.getTabAt(0) to this class's onTabSelected(Tab), so
			// selectedTabPosition and the pager start out in step.
			onTabSelected(mSchTabLayout.getTabAt(0));
}

/***
 * Pager adapter.
 * 
 * 
 */
class TabPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Same list object as the activity's fragments field, so clearing it there changes what this
	 * adapter reports.
	 */
	ArrayList<PrintOptions> fragments;

	@Override
	public Fragment getItem(int num) {
		return getFragment(num);
	}

	/**
	 * Construct pager for fragment list.
	 * 
	 * @param supportFragmentManager
	 *            the support fragment manager
	 * @param fragments
	 *            the fragments
	 */
	TabPagerAdapter(final FragmentManager supportFragmentManager,
			final ArrayList<PrintOptions> fragments) {
		super(supportFragmentManager);
		this.fragments = fragments;
	}

	/**
	 * Entries are PrintOptions returned as BaseFragment; the same instance is returned for an
	 * index each time rather than a new fragment.
	 */
	public BaseFragment getFragment(int index) {
		return this.fragments.get(index);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
}

/**
 * Records pTab.getPosition() for onSaveInstanceState and shows the page at that same index.
 */
@Override
public void onTabSelected(final TabLayout.Tab pTab) {
	selectedTabPosition = pTab.getPosition();
	mSchViewPager.setCurrentItem(pTab.getPosition());
}

/**
 * Fills the left pane from the active user, the day entry for currentDateKey and the shift. For
 * isForAdd it stops after the release label, leaving the date unset and hiding the shift list.
 */
public void bindShiftDetails(RSMScheduleShiftsData shiftsData, RSMSchActiveUsersData activeUsers) {

	try {
		// Row 0 is the shift itself with its start time and duration; later rows are its tasks of
		// activity type M, in task order.
		List<RSMShiftData> rsmShiftsData = new ArrayList<>();
		mAlertEmpNameTV.setText(activeUsers.getDisplayName());
		mAlertStaffGrpTV.setText(staffGroupMap.get(String.valueOf(activeUsers
				.getPrimaryStaffGroupId())));

		// Weekly view with a shift uses the shift's start date. Other cases use SELECTED_DATE.
		if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
			if (shiftsData != null) {
				currentDateKey = String.valueOf(shiftsData.getStartDateSkey());
			} else {
				currentDateKey = TempDataStore.getInstance().getString(
						"SELECTED_DATE");
			}
		} else
			currentDateKey = TempDataStore.getInstance().getString(
					"SELECTED_DATE");

		contextInfo = activeUsers.getContextinfo();
		dayInfoMap = contextInfo.getDayInfoData();

		// Scans the keys for currentDateKey. When that day's availability is the time-off status,
		// each time-off entry rewrites the label as its start to start plus duration, so the times
		// of the last entry are what remain shown.
		for (final String dateKey : dayInfoMap.keySet()) {
			if (dateKey.equals(currentDateKey)) {
				final RSMDayInfoData dayInfoData = dayInfoMap.get(dateKey);
				if (getString(R.string.TIMEOFF).equals(
						dayInfoData.getAvailabilityStatus())) {
					for (int i = 0; i < dayInfoData.getTimeoffDetails().size(); i++) {
						mTimeOffDetailsTV
								.setText(String.format("%s %s - %s",
										getString(R.string.R_1000000000050),
										CommonUtils.formatClockTime(
												(long) (dayInfoData.getTimeoffDetails()
														.get(i)).getStartTime(),
												this),
										CommonUtils.formatClockTime(
												(long) ((dayInfoData.getTimeoffDetails()
														.get(i)).getStartTime()
														+ (dayInfoData
																.getTimeoffDetails()
																.get(i))
																.getDuration()),
												this)));
					}
				}
			}
		}

		// With one release unit, the label names that unit and is not clickable. With several, it
		// becomes clickable and leads to the release tab through onReleaseClick, keeping its
		// layout text. Share units follow the same rule only when there are no release units, and
		// with neither the label is hidden.
		if (!RfxCollectionUtils.isEmpty(dayInfoMap.get(currentDateKey).getReleaseUnits())) {
			if (dayInfoMap.get(currentDateKey).getReleaseUnits().size() == 1) {
				mReleasedTv.setVisibility(View.VISIBLE);
				mReleasedTv.setClickable(false);
				mReleasedTv
						.setText(String.format("%s %s", getString(R.string.R_1000000000172),
								CommonUtils.formatUnitLabel(dayInfoMap.get(currentDateKey).getReleaseUnits().get(0).getUnitId(), dayInfoMap.get(currentDateKey).getReleaseUnits().get(0).getUnitName())));
			} else {
				mReleasedTv.setVisibility(View.VISIBLE);
				mReleasedTv.setClickable(true);
			}
		} else if (!RfxCollectionUtils.isEmpty(dayInfoMap.get(currentDateKey).getShareUnits())) {
			if (dayInfoMap.get(currentDateKey).getShareUnits().size() == 1) {
				mReleasedTv.setVisibility(View.VISIBLE);
				mReleasedTv.setClickable(false);
				mReleasedTv
						.setText(String.format("%s %s", getString(R.string.R_1000000001199),
								CommonUtils.formatUnitLabel(dayInfoMap.get(currentDateKey).getShareUnits().get(0).getUnitId(), dayInfoMap.get(currentDateKey).getShareUnits().get(0).getUnitName())));
			} else {
				mReleasedTv.setVisibility(View.VISIBLE);
				mReleasedTv.setClickable(true);
			}
		} else {
			mReleasedTv.setVisibility(View.GONE);
		}

		if(shiftOpcode.equals("isForAdd")){
			mAlertShiftList.setVisibility(View.GONE);
			return;
		}
		
		if(shiftsData != null){
			// getStartDateSkey is read as yyyyMMdd and reformatted with the dayMonthYearE pattern
			// for display.
			Date date = new SimpleDateFormat("yyyyMMdd",
			        Locale.getDefault()).parse(String.valueOf(shiftsData.getStartDateSkey()));
			mAlertDate.setText(new SimpleDateFormat(DateFormats.dayMonthYearE,
			        Locale.getDefault()).format(date));
			
			final RSMShiftData shiftsAlertData = new RSMShiftData();
			shiftsAlertData.setShiftStartTime(shiftsData.getStartTime());
			shiftsAlertData.setShiftDuration(shiftsData.getDuration());
			rsmShiftsData.add(shiftsAlertData);
			for (int i = 0; i < shiftsData.getmSchTaskData().size(); i++) {
				if ("M".equals((shiftsData
						.getmSchTaskData().get(i)).getActivityType())) {
					final RSMShiftData shiftData = new RSMShiftData();
					shiftData.setTaskId(shiftsData.getmSchTaskData().get(i)
							.getTaskId());
					shiftData.setActivityType((shiftsData.getmSchTaskData()
							.get(i)).getActivityType());
					shiftData.setStartTime(shiftsData.getmSchTaskData().get(i)
							.getStartTime());
					shiftData.setDuration(shiftsData.getmSchTaskData().get(i)
							.getDuration());
					shiftData.setStaffGroupId((shiftsData.getmSchTaskData()
							.get(i)).getStaffGroupId());
					shiftData.setRolePreference((shiftsData.getmSchTaskData()
							.get(i)).getRolePreference());
					shiftData.setTaskSkey(shiftsData.getmSchTaskData().get(i)
							.getTaskSkey());
					shiftData.setProjectSkey((shiftsData.getmSchTaskData()
							.get(i)).getProjectSkey());
					shiftData.setUnitSkey(shiftsData.getmSchTaskData().get(i)
							.getUnitSkey());
					shiftData.setGenShiftId(shiftsData.getmSchTaskData().get(i)
							.getGenShiftId());
					shiftData.setShiftSeqNo(shiftsData.getmSchTaskData().get(i)
							.getShiftSeqNo());
					shiftData.setWeekInd(shiftsData.getmSchTaskData().get(i)
							.getWeekInd());
					shiftData.setIterationType((shiftsData.getmSchTaskData()
							.get(i)).getIterationType());
					rsmShiftsData.add(shiftData);
				}
			}
			final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
					this);
			mAlertShiftList.setLayoutManager(linearLayoutManager);
			final RSMShiftDetailsAdapter rsmShiftDetailsAdapter = new RSMShiftDetailsAdapter(
					this, rsmShiftsData);
			mAlertShiftList.setAdapter(rsmShiftDetailsAdapter);
		}

	} catch (Exception e) {
		// A failure is logged, and the pane keeps whatever was filled before it.
		AppLogger.error(LOG_TAG, e);
	}
}

@Override
protected void onDestroy() {
	super.onDestroy();
}

/**
 * Only selection changes move the pager; unselect and reselect need no action here.
 */
@Override
public void onTabUnselected(TabLayout.Tab tab) {
}

@Override
public void onTabReselected(TabLayout.Tab tab) {
}
}
