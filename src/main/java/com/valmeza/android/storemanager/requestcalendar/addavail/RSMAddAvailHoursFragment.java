package com.valmeza.android.storemanager.requestcalendar.addavail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.AvailabilityApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.AvailabilityChangedEvent;
import com.valmeza.android.storemanager.requestcalendar.RSMAvailSelectHoursRequestTabActivity;
import com.valmeza.android.storemanager.requestcalendar.addavail.listener.AddAvailResultListener;
import com.valmeza.android.storemanager.requestcalendar.addavail.presenter.AddAvailPresenter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDayModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDetailsDisplayData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailWeekModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityDataModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityHelperModel;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMAvailabilityPostData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Weekly availability editor for one request. It shows seven day rows with base, preferred and
 * on-call slots for the selected rotation and lets the user change hours or mark non-working days.
 * It also submits, approves, declines or deletes the request.
 */
public class RSMAddAvailHoursFragment extends PrintOptions implements AddAvailResultListener {
	private static final String logTag = "$"+RSMAddAvailDetailsFragment.class.getSimpleName()+"$";
	@Bind(R.id.btn_clear)
	Button btn_clear;
	@Bind(R.id.btn_submit)
	Button btn_submit;
	@Bind(R.id.btn_delete)
	Button btn_delete;
	@Bind(R.id.btn_approve)
	Button btn_approve;
	@Bind(R.id.btn_decline)
	Button btn_decline;
	@Bind(R.id.all_days_available_toggle)
	ToggleButton mAllWeekAvailableSwitch;
	@Bind(R.id.all_days_unavailable_toggle)
	ToggleButton mAllWeekUnavailableSwitch;
	@Bind(R.id.tvDay1)
	TextView tvDay1;
	@Bind(R.id.cbDay1)
	CheckBox cbDay1;
	@Bind(R.id.tvDay1Base1)
	TextView tvDay1Base1;
	@Bind(R.id.tvDay1Base2)
	TextView tvDay1Base2;
	@Bind(R.id.tvDay1Preferred1)
	TextView tvDay1Preferred1;
	@Bind(R.id.tvDay1Preferred2)
	TextView tvDay1Preferred2;
	@Bind(R.id.tvDay1OnCall1)
	TextView tvDay1OnCall1;
	@Bind(R.id.tvDay1OnCall2)
	TextView tvDay1OnCall2;
	@Bind(R.id.tvDay2)
	TextView tvDay2;
	@Bind(R.id.cbDay2)
	CheckBox cbDay2;
	@Bind(R.id.tvDay2Base1)
	TextView tvDay2Base1;
	@Bind(R.id.tvDay2Base2)
	TextView tvDay2Base2;
	@Bind(R.id.tvDay2Preferred1)
	TextView tvDay2Preferred1;
	@Bind(R.id.tvDay2Preferred2)
	TextView tvDay2Preferred2;
	@Bind(R.id.tvDay2OnCall1)
	TextView tvDay2OnCall1;
	@Bind(R.id.tvDay2OnCall2)
	TextView tvDay2OnCall2;
	@Bind(R.id.tvDay3)
	TextView tvDay3;
	@Bind(R.id.cbDay3)
	CheckBox cbDay3;
	@Bind(R.id.tvDay3Base1)
	TextView tvDay3Base1;
	@Bind(R.id.tvDay3Base2)
	TextView tvDay3Base2;
	@Bind(R.id.tvDay3Preferred1)
	TextView tvDay3Preferred1;
	@Bind(R.id.tvDay3Preferred2)
	TextView tvDay3Preferred2;
	@Bind(R.id.tvDay3OnCall1)
	TextView tvDay3OnCall1;
	@Bind(R.id.tvDay3OnCall2)
	TextView tvDay3OnCall2;
	@Bind(R.id.tvDay4)
	TextView tvDay4;
	@Bind(R.id.cbDay4)
	CheckBox cbDay4;
	@Bind(R.id.tvDay4Base1)
	TextView tvDay4Base1;
	@Bind(R.id.tvDay4Base2)
	TextView tvDay4Base2;
	@Bind(R.id.tvDay4Preferred1)
	TextView tvDay4Preferred1;
	@Bind(R.id.tvDay4Preferred2)
	TextView tvDay4Preferred2;
	@Bind(R.id.tvDay4OnCall1)
	TextView tvDay4OnCall1;
	@Bind(R.id.tvDay4OnCall2)
	TextView tvDay4OnCall2;
	@Bind(R.id.tvDay5)
	TextView tvDay5;
	@Bind(R.id.cbDay5)
	CheckBox cbDay5;
	@Bind(R.id.tvDay5Base1)
	TextView tvDay5Base1;
	@Bind(R.id.tvDay5Base2)
	TextView tvDay5Base2;
	@Bind(R.id.tvDay5Preferred1)
	TextView tvDay5Preferred1;
	@Bind(R.id.tvDay5Preferred2)
	TextView tvDay5Preferred2;
	@Bind(R.id.tvDay5OnCall1)
	TextView tvDay5OnCall1;
	@Bind(R.id.tvDay5OnCall2)
	TextView tvDay5OnCall2;
	@Bind(R.id.tvDay6)
	TextView tvDay6;
	@Bind(R.id.cbDay6)
	CheckBox cbDay6;
	@Bind(R.id.tvDay6Base1)
	TextView tvDay6Base1;
	@Bind(R.id.tvDay6Base2)
	TextView tvDay6Base2;
	@Bind(R.id.tvDay6Preferred1)
	TextView tvDay6Preferred1;
	@Bind(R.id.tvDay6Preferred2)
	TextView tvDay6Preferred2;
	@Bind(R.id.tvDay6OnCall1)
	TextView tvDay6OnCall1;
	@Bind(R.id.tvDay6OnCall2)
	TextView tvDay6OnCall2;

	@Bind(R.id.llDay1Base)
	LinearLayout llDay1Base;
	@Bind(R.id.llDay2Base)
	LinearLayout llDay2Base;
	@Bind(R.id.llDay3Base)
	LinearLayout llDay3Base;
	@Bind(R.id.llDay4Base)
	LinearLayout llDay4Base;
	@Bind(R.id.llDay5Base)
	LinearLayout llDay5Base;
	@Bind(R.id.llDay6Base)
	LinearLayout llDay6Base;
	@Bind(R.id.llDay7Base)
	LinearLayout llDay7Base;

	@Bind(R.id.llDay1Preferred)
	LinearLayout llDay1Preferred;
	@Bind(R.id.llDay2Preferred)
	LinearLayout llDay2Preferred;
	@Bind(R.id.llDay3Preferred)
	LinearLayout llDay3Preferred;
	@Bind(R.id.llDay4Preferred)
	LinearLayout llDay4Preferred;
	@Bind(R.id.llDay5Preferred)
	LinearLayout llDay5Preferred;
	@Bind(R.id.llDay6Preferred)
	LinearLayout llDay6Preferred;
	@Bind(R.id.llDay7Preferred)
	LinearLayout llDay7Preferred;

	@Bind(R.id.llDay1OnCall)
	LinearLayout llDay1OnCall;
	@Bind(R.id.llDay2OnCall)
	LinearLayout llDay2OnCall;
	@Bind(R.id.llDay3OnCall)
	LinearLayout llDay3OnCall;
	@Bind(R.id.llDay4OnCall)
	LinearLayout llDay4OnCall;
	@Bind(R.id.llDay5OnCall)
	LinearLayout llDay5OnCall;
	@Bind(R.id.llDay6OnCall)
	LinearLayout llDay6OnCall;
	@Bind(R.id.llDay7OnCall)
	LinearLayout llDay7OnCall;

	@Bind(R.id.llDay1)
	LinearLayout llDay1;
	@Bind(R.id.llDay2)
	LinearLayout llDay2;
	@Bind(R.id.llDay3)
	LinearLayout llDay3;
	@Bind(R.id.llDay4)
	LinearLayout llDay4;
	@Bind(R.id.llDay5)
	LinearLayout llDay5;
	@Bind(R.id.llDay6)
	LinearLayout llDay6;
	@Bind(R.id.llDay7)
	LinearLayout llDay7;

	@Bind(R.id.tvDay7)
	TextView tvDay7;

	@Bind(R.id.cbDay7)
	CheckBox cbDay7;

	@Bind(R.id.tvDay7Base1)
	TextView tvDay7Base1;
	@Bind(R.id.tvDay7Base2)
	TextView tvDay7Base2;
	@Bind(R.id.tvDay7Preferred1)
	TextView tvDay7Preferred1;
	@Bind(R.id.tvDay7Preferred2)
	TextView tvDay7Preferred2;
	@Bind(R.id.tvDay7OnCall1)
	TextView tvDay7OnCall1;
	@Bind(R.id.tvDay7OnCall2)
	TextView tvDay7OnCall2;

	@Bind(R.id.tvBase)
	TextView tvBase;
	@Bind(R.id.tvPreferred)
	TextView tvPreferred;
	@Bind(R.id.tvOnCall)
	TextView tvOnCall;
	@Bind(R.id.toggleBtnLL)
	TableRow toggleBtnLL;

	@Bind(R.id.llRotations)
	LinearLayout llRotations;
	@Bind(R.id.tlNumberOfRotations)
	TabLayout tlNumberOfRotations;

	boolean addMode = false;
	/**
	 * Set by any user change. In edit mode it swaps the approve/decline buttons for clear/submit,
	 * subject to edit rights.
	 */
	boolean edited = false;

	private RSMAvailDetailsDisplayData details;
	private List<RSMWeeklyRequestData> weeklyRequests;
	private RSMAvailWeekModel weekModel;
	private List<Integer> weekDays;
	/**
	 * Rotation -> day number (1..7) -> helpers for that day, one per band in model order.
	 */
	private TreeMap<Integer,TreeMap<Integer,List<RSMAvailabilityHelperModel>>> helperModelsByRotation;
	private AddAvailPresenter presenter;
	private ArrayList<RSMAvailabilityDataModel> availabilityList;
	/**
	 * Rotation -> day number (1..7) -> non-working flag. This map, not the helpers, is what
	 * buildPostPayload submits.
	 */
	private TreeMap<Integer,TreeMap<Integer,Boolean>> nonWorkingDays;
	private String availabilityJson;
	private int loggedInPersonId=0;
	private Map<String, String> authorizationMap;
	/**
	 * One-based. Selects the rotation used by the screen, the hours editor and
	 * parseAvailabilityJson.
	 */
	private int currentRotation = 1;

	Map<Integer,List<RSMAvailabilityDataModel>> availabilityByRotation;
	/**
	 * True while an add-mode screen still shows untouched defaults. The whole-week toggles use it
	 * to choose between resetting and redrawing.
	 */
	boolean firstTime = false;
	/**
	 * Starts false and becomes true only when the eligibility check returns true.
	 */
	boolean canApprove;
	static RSMAddAvailHoursFragment instance;

	/**
	 * ADD_AVAIL selects add mode in onCreateView; a missing argument means edit mode.
	 */
	public static RSMAddAvailHoursFragment newInstance(String title, boolean addAvail) {
		RSMAddAvailHoursFragment fragment = new RSMAddAvailHoursFragment();
		Bundle args = new Bundle();
		fragment.setLabel(title);
		args.putBoolean("ADD_AVAIL", addAvail);
		fragment.setArguments(args);
		return fragment;
	}
	public static RSMAddAvailHoursFragment getInstance() {
		return instance;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is retained across configuration changes, so fields such as
		// helperModelsByRotation outlive the view.
		setRetainInstance(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("IS_FIRST_TIME", firstTime);
		outState.putSerializable("REQUEST_DETAILS_DATA",details);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View baseView=inflater.inflate(R.layout.rsm_add_edit_avail_hours_fragment, container,false);
		View rootView = wrapInZoomLayout(baseView);
		ButterKnife.bind(this, baseView);
		loggedInPersonId = TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID");
		helperModelsByRotation = new TreeMap<>();
		nonWorkingDays = new TreeMap<>();

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setRetainInstance(true);
		presenter = new AddAvailPresenter(getContext());
		// Day numbers 1..7 as used by helperModelsByRotation and getDayKey. Screen row i shows day
		// weekDays.get(i).
		weekDays = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
		// Example: a start day of 3 rotates the list to [3, 4, 5, 6, 7, 1, 2].
		int startDayOfWeek = TempDataStore.getInstance().getInt("START_DAY_OF_WEEK");
		// order the week so that it begins with the configured start day
		Collections.rotate(weekDays, -(startDayOfWeek-1));

		authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

		try {
			Bundle args = getArguments();
			if(args != null) {
				addMode = args.getBoolean("ADD_AVAIL");
			}
		}catch(Exception e){
			clearActivityTitle();
			AppLogger.error(logTag,e);
		}

		details = (RSMAvailDetailsDisplayData) TempDataStore.getInstance().getObject(
				new TypeToken<RSMAvailDetailsDisplayData>() {}.getType(), "ROSTER_AVAIL_DATA");

		weeklyRequests = (List<RSMWeeklyRequestData>) TempDataStore.getInstance().getObject(
				new TypeToken<List<RSMWeeklyRequestData>>() {}.getType(), "ROSTER_AVAIL_CLICKED_REQ");
		// Saved state fills details only when TempDataStore gave none or gave one with a blank
		// associate name. firstTime is read back from the bundle, but both branches below
		// overwrite it.
		if(savedInstanceState != null) {
			if(this.details == null) {
				details = (RSMAvailDetailsDisplayData) savedInstanceState.getSerializable("REQUEST_DETAILS_DATA");
			} else if(this.details != null && UrlSettings.isBlankString(this.details.getAssocName())) {
				details = (RSMAvailDetailsDisplayData) savedInstanceState.getSerializable("REQUEST_DETAILS_DATA");
			}
			firstTime = savedInstanceState.getBoolean("IS_FIRST_TIME");
		}
		// Add mode starts from one blank weekly request and three all-unavailable band models.
		// Edit mode calls notifyActivityAttached and fetches the request's availability from the
		// server.
		if(addMode) {
			firstTime = true;
			weeklyRequests = new ArrayList<>();
			weeklyRequests.add(new RSMWeeklyRequestData());
			populateRotations(createDefaultModels(false));
			toggleBtnLL.setVisibility(View.VISIBLE);
			updateButtonVisibility();
		} else {
			firstTime = false;
			toggleBtnLL.setVisibility(View.GONE);
			notifyActivityAttached(getActivity());
			loadRequestAvailability();
		}

		// The two whole-week toggles are mutually exclusive: turning one on clears the other.
		// Turning one off resets or redraws in add mode. Otherwise it reloads the fetched list
		// when that list belongs to a saved request (non-zero request number).
		mAllWeekAvailableSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean on = ((ToggleButton) v).isChecked();
				if (on) {
					if (mAllWeekUnavailableSwitch.isChecked())
						mAllWeekUnavailableSwitch.setChecked(false);
					applyDefaultAvailability(true);
				} else {
					if(addMode && !mAllWeekAvailableSwitch.isChecked()&& !mAllWeekUnavailableSwitch.isChecked()) {
						if (firstTime)
							applyDefaultAvailability(false);
						else
							refreshDayViews();
					} else
						if(!UrlSettings.isEmptyCollection(availabilityList)&&availabilityList.get(0).getRequestNo()!=0) {
						populateRotations(availabilityList);
					}
					else
						createDefaultModels(false);
				}
				firstTime = false;
				edited = true;
				updateButtonVisibility();
			}
		});

		mAllWeekUnavailableSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean on = ((ToggleButton) v).isChecked();
				if (on) {
					if (mAllWeekAvailableSwitch.isChecked())
						mAllWeekAvailableSwitch.setChecked(false);
					applyDefaultAvailability(false);
				} else {
					if(addMode && !mAllWeekAvailableSwitch.isChecked()&& !mAllWeekUnavailableSwitch.isChecked()) {
						if (firstTime)
							applyDefaultAvailability(false);
						else
							refreshDayViews();
					}
					else
						if(!UrlSettings.isEmptyCollection(availabilityList)&&availabilityList.get(0).getRequestNo()!=0) {
						populateRotations(availabilityList);
					}
					else
						createDefaultModels(true);
				}

				firstTime = false;
				edited = true;
				updateButtonVisibility();
			}
		});
		updateSectionVisibility();

		// getInstance returns the fragment whose view was created last; it is null until then.
		instance = this;
		return rootView;
	}
	/**
	 * Rotation tabs appear only when the AVAILBILITY_WITH_ROTATIONS flag is on and the details
	 * type is P. There is one tab per weekly request, tagged with its 1-based number.
	 */
	private void setupRotationTabs() {
		if(TempDataStore.getInstance().getBoolean("AVAILBILITY_WITH_ROTATIONS") && details != null && details.getType()!= null && details.getType().equals("P")) {
			llRotations.setVisibility(View.VISIBLE);
			tlNumberOfRotations.removeAllTabs();
			for(int counter = 1 ; counter <= weeklyRequests.size() ; counter++) {
				TabLayout.Tab tab = tlNumberOfRotations.newTab();
				View tabLayout = LayoutInflater.from(getActivity()).inflate(R.layout.rotation_tab, null);
				TextView tvNumber = (TextView) tabLayout.findViewById(R.id.tvRotationNumber);
				tab.setCustomView(tabLayout);
				tvNumber.setText(""+counter);
				tab.setTag("" + counter);
				tlNumberOfRotations.addTab(tab);
			}

			// Tab position is 0-based, while rotation numbers start at 1.
			tlNumberOfRotations.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					currentRotation = tab.getPosition()+1;
					refreshDayViews();
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
					TextView tvNumber = (TextView) tab.getCustomView().findViewById(R.id.tvRotationNumber);
					tvNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
					tvNumber.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {

				}
			});
		} else {
			llRotations.setVisibility(View.GONE);
		}
	}

	public void setEdited(boolean isEdited) {
		this.edited = isEdited;
		updateButtonVisibility();
	}

	/**
	 * Resizes weeklyRequests to rotationCount and rebuilds every rotation with
	 * whole-week-available defaults, dropping earlier edits. New items get 1-based rotation
	 * values, e.g. growing from 1 to 3 adds rotations 2 and 3.
	 */
	public void updateRotationCount(int rotationCount, RSMAvailDetailsDisplayData details) {
		this.details = details;
		if(CommonUtils.isListEmpty(weeklyRequests)) {
			weeklyRequests = new ArrayList<>();
			weeklyRequests.add(new RSMWeeklyRequestData());
		}

		// A smaller count trims from the end; rotationCount must not be negative.
		if(rotationCount<weeklyRequests.size()) {
			do {
				weeklyRequests.remove(weeklyRequests.size()-1);
			} while(rotationCount!=weeklyRequests.size());
		}else {
			for (int i = weeklyRequests.size();i<rotationCount;i++) {
				RSMWeeklyRequestData item = new RSMWeeklyRequestData();
				item.setRotationValue(i+1);
				weeklyRequests.add(item);
			}
		}
		firstTime = true;
		List<RSMAvailabilityDataModel> defaultModelList = new ArrayList<>();
		// createDefaultModels leaves rotationValue unset, so each batch is stamped with its
		// rotation number before grouping.
		for (int i=1;i<=weeklyRequests.size();i++) {
			List<RSMAvailabilityDataModel> temp = createDefaultModels(true);
			for (RSMAvailabilityDataModel item : temp) {
				item.setRotationValue(i);
			}
			defaultModelList.addAll(temp);
		}
		populateRotations(defaultModelList);
		toggleBtnLL.setVisibility(View.VISIBLE);
		updateButtonVisibility();
	}

	/**
	 * INVISIBLE rather than GONE keeps each header's space in the layout when a band is switched
	 * off.
	 */
	private void updateSectionVisibility() {
		if(TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")) {
			tvBase.setVisibility(View.VISIBLE);
		} else {
			tvBase.setVisibility(View.INVISIBLE);
		}

		if(TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
			tvPreferred.setVisibility(View.VISIBLE);
		} else {
			tvPreferred.setVisibility(View.INVISIBLE);
		}

		if(TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
			tvOnCall.setVisibility(View.VISIBLE);
		} else {
			tvOnCall.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Asks the server whether the request's associate is eligible, using the start of the current
	 * week (yyyyMMdd) as both start and end. Only a true body sets canApprove; a denied answer
	 * clears it and shows a message.
	 */
	private void checkApproverRights() {
		try {
			List<RSMSchActiveUsersData> assocList = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {
			}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
			Map<String, RSMSchActiveUsersData> latestAssocMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty(assocList, "personId");
			DateFormat dsrDisplayDatePattern = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			Date endDate = com.valmeza.android.storemanager.commons.CommonUtils.startOfWeek(new Date());
			String effStartDate = dsrDisplayDatePattern.format(endDate);
			String employeeID = latestAssocMap.get(weeklyRequests.get(0).getPersonId()).getEmployeeId();
			String vendorEmployeeId = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
			}.getType(), "LOGIN_CONTEXT_DATA");

			// LOGIN_CONTEXT_DATA holds a JSON string; the external id is read from
			// userBasicDetails.userId.
			JSONObject obj = new JSONObject(vendorEmployeeId);
			String externalUserId = obj.getJSONObject("userBasicDetails").getString("userId");
			RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
					.checkAvailabilityEligibility(employeeID, externalUserId, effStartDate, effStartDate).enqueue(new Callback<Boolean>() {
				@Override
				public void onResponse(Call<Boolean> call, Response<Boolean> response) {
					try {
						// A false result from handleResponse means the body is used; true means
						// approval is denied.
						if (!RemoteApi.handleResponse(getContext(), response)) {
							if (response.body().booleanValue()) {
								canApprove = true;
							} else {
								showMessageDialog(getActivity().getString(R.string.R_1000000000114), getString(R.string.R_1000000001303));
								canApprove = false;
							}
						} else {
							canApprove = false;
							showMessageDialog(getActivity().getString(R.string.R_1000000000114), getString(R.string.R_1000000001303));
						}
						updateButtonVisibility();
					} catch (Exception ex) {
						clearActivityTitle();
						AppLogger.error(logTag, ex);
					}
				}

				@Override
				public void onFailure(Call<Boolean> call, Throwable t) {
					AppLogger.warn(logTag, t.getMessage());
					resetActivityTitle("");
				}
			});
		} catch (Exception e) {
			AppLogger.error(logTag,e);
		}
	}

	/**
	 * Button rules. Add mode shows clear and submit only. An edited request needs canApprove, edit
	 * rights on the first weekly request and ALLOW_EMP_AVLBLTY_EDIT set to Y. An unedited request
	 * follows its status, and self-approval is blocked.
	 */
	private void updateButtonVisibility() {
		if(addMode){
			btn_clear.setVisibility(View.VISIBLE);
			btn_submit.setVisibility(View.VISIBLE);
			btn_approve.setVisibility(View.GONE);
			btn_decline.setVisibility(View.GONE);
			btn_delete.setVisibility(View.GONE);
		} else {
			if(edited) {
				// In edit mode weeklyRequests.get(0) must exist; all rights are read from the
				// first weekly request only.
				if(canApprove && weeklyRequests.get(0).isEditAllowedToCurrentUser() && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_EMP_AVLBLTY_EDIT)))) {
					btn_approve.setVisibility(View.GONE);
					btn_decline.setVisibility(View.GONE);
					btn_delete.setVisibility(View.VISIBLE);
					btn_clear.setVisibility(View.VISIBLE);
					btn_submit.setVisibility(View.VISIBLE);
				} else {
					btn_approve.setVisibility(View.GONE);
					btn_decline.setVisibility(View.GONE);
					btn_delete.setVisibility(View.GONE);
					btn_clear.setVisibility(View.GONE);
					btn_submit.setVisibility(View.GONE);
				}
			} else {
				btn_clear.setVisibility(View.GONE);
				btn_submit.setVisibility(View.GONE);
				if (canApprove && weeklyRequests.get(0).isApproveDeclineAllowedToCurrentUser() && loggedInPersonId != weeklyRequests.get(0).getPersonId()) { // self approval and decline is not allowed
					btn_approve.setVisibility(View.VISIBLE);
					btn_decline.setVisibility(View.VISIBLE);
					btn_delete.setVisibility(View.VISIBLE);

					// Status A shows decline only, D shows approve, P or R show both, and C shows
					// neither; any other status keeps all three. The delete visibility chosen here
					// is always overwritten by the block below.
					if ("A".equals(weeklyRequests.get(0).getRequestStatus())) {
						btn_approve.setVisibility(View.GONE);
						btn_decline.setVisibility(View.VISIBLE);
						btn_delete.setVisibility(View.GONE);
					}

					if ("D".equals(weeklyRequests.get(0).getRequestStatus())) {
						btn_approve.setVisibility(View.VISIBLE);
						btn_decline.setVisibility(View.GONE);
						btn_delete.setVisibility(View.VISIBLE);
					}

					if ("P".equals(weeklyRequests.get(0).getRequestStatus()) || "R".equals(weeklyRequests.get(0).getRequestStatus())) {
						btn_approve.setVisibility(View.VISIBLE);
						btn_decline.setVisibility(View.VISIBLE);
						btn_delete.setVisibility(View.VISIBLE);
					}

					if ("C".equals(weeklyRequests.get(0).getRequestStatus())) {
						btn_approve.setVisibility(View.GONE);
						btn_decline.setVisibility(View.GONE);
						btn_delete.setVisibility(View.VISIBLE);
					}
				} else {
					btn_approve.setVisibility(View.GONE);
					btn_decline.setVisibility(View.GONE);
					btn_delete.setVisibility(View.GONE);
				}
				// delete
				if(canApprove && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_EMP_AVLBLTY_DELETE)))) {
					if (!"A".equals(weeklyRequests.get(0).getRequestStatus())) {
						btn_delete.setVisibility(View.VISIBLE);
					} else {
						btn_delete.setVisibility(View.GONE);
					}
				} else {
					btn_delete.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Resets all seven days of the current rotation only. Every band gets start 0, and only base
	 * gets a whole day (1440) when isAvailable. Non-working flags are cleared on the helpers and
	 * in the nonWorkingDays map.
	 */
	private void applyDefaultAvailability(boolean isAvailable) {
		for(List<RSMAvailabilityHelperModel> modelListParent : helperModelsByRotation.get(currentRotation).values()) {
			for (RSMAvailabilityHelperModel modelList : modelListParent) {
				modelList.setNonWorkingDay(false);
				modelList.setStartTime1(0);
				modelList.setStartTime2(0);
				if (isAvailable && modelList.getBasePrefOcInd().equals("BA")) {
					modelList.setDuration1(1440);
					modelList.setDuration2(0);
				} else {
					modelList.setDuration1(0);
					modelList.setDuration2(0);
				}
				if(modelList.getStartTime1() == 0 && modelList.getDuration1() == 0) {
					modelList.setUnAvailable(true);
				}
			}
		}
		for (Map.Entry<Integer,Boolean> entry : nonWorkingDays.get(currentRotation).entrySet()) {
			entry.setValue(false);
		}
		refreshDayViews();
	}

	/**
	 * Builds three models, BA, PR and OC in that order, with no non-working days. When
	 * isAvailable, only BA covers each whole day (start 0, duration 1440). rotationValue is left
	 * at the model's default.
	 */
	private ArrayList<RSMAvailabilityDataModel> createDefaultModels(boolean isAvailable){
		ArrayList<RSMAvailabilityDataModel> dataModelList = new ArrayList<>();
		for (int i=0;i<3;i++) {
			RSMAvailabilityDataModel dataModel = new RSMAvailabilityDataModel();
			dataModel.setNonWorkDay01(false);
			dataModel.setNonWorkDay02(false);
			dataModel.setNonWorkDay03(false);
			dataModel.setNonWorkDay04(false);
			dataModel.setNonWorkDay05(false);
			dataModel.setNonWorkDay06(false);
			dataModel.setNonWorkDay07(false);
			switch (i) {
				case 0: dataModel.setBasePrefOcInd("BA");
					break;
				case 1: dataModel.setBasePrefOcInd("PR");
					break;
				case 2: dataModel.setBasePrefOcInd("OC");
					break;
				default: dataModel.setBasePrefOcInd("BA");
					break;
			}
			dataModel.setStart011(0);
			dataModel.setStart021(0);
			dataModel.setStart031(0);
			dataModel.setStart041(0);
			dataModel.setStart051(0);
			dataModel.setStart061(0);
			dataModel.setStart071(0);

			dataModel.setStart012(0);
			dataModel.setStart022(0);
			dataModel.setStart032(0);
			dataModel.setStart042(0);
			dataModel.setStart052(0);
			dataModel.setStart062(0);
			dataModel.setStart072(0);

			if (isAvailable && dataModel.getBasePrefOcInd().equals("BA")) {
				dataModel.setDuration011(1440);
				dataModel.setDuration021(1440);
				dataModel.setDuration031(1440);
				dataModel.setDuration041(1440);
				dataModel.setDuration051(1440);
				dataModel.setDuration061(1440);
				dataModel.setDuration071(1440);

				dataModel.setDuration012(0);
				dataModel.setDuration022(0);
				dataModel.setDuration032(0);
				dataModel.setDuration042(0);
				dataModel.setDuration052(0);
				dataModel.setDuration062(0);
				dataModel.setDuration072(0);
			} else {
				dataModel.setDuration011(0);
				dataModel.setDuration021(0);
				dataModel.setDuration031(0);
				dataModel.setDuration041(0);
				dataModel.setDuration051(0);
				dataModel.setDuration061(0);
				dataModel.setDuration071(0);

				dataModel.setDuration012(0);
				dataModel.setDuration022(0);
				dataModel.setDuration032(0);
				dataModel.setDuration042(0);
				dataModel.setDuration052(0);
				dataModel.setDuration062(0);
				dataModel.setDuration072(0);
			}
			List<Boolean> nonWorkingDays = new ArrayList<>();
			for (int j=0;j<7;j++) {
				nonWorkingDays.add(false);
			}
			dataModel.setListOfNonWorkingDay(nonWorkingDays);
			dataModelList.add(dataModel);
		}
		return dataModelList;
	}

	/**
	 * Serializes the current rotation as three arrays (base, preferred, on-call) of time slots.
	 * Each slot lists which days share the same start and end. The hours editor receives this
	 * format, and parseAvailabilityJson reads it back.
	 */
	private JSONArray buildAvailabilityJson() {
		JSONArray retJson = new JSONArray();
		JSONArray dayBase = new JSONArray();
		JSONArray dayPref = new JSONArray();
		JSONArray dayOnCall = new JSONArray();

		// One entry per day; index 0 is day 1.
		List<RSMAvailDayModel> availModelList = new ArrayList<>();
		availModelList.add(new RSMAvailDayModel());
		availModelList.add(new RSMAvailDayModel());
		availModelList.add(new RSMAvailDayModel());
		availModelList.add(new RSMAvailDayModel());
		availModelList.add(new RSMAvailDayModel());
		availModelList.add(new RSMAvailDayModel());
		availModelList.add(new RSMAvailDayModel());

		for (int index=0;index<availModelList.size();index++) {
			// Each day's helper list is read by position, whatever its basePrefOcInd says: index 0
			// feeds the base fields, 1 preferred and 2 on-call. Only currentRotation is serialized
			// here; other rotations are not part of this JSON.
			List<RSMAvailabilityHelperModel> helperDataModels = helperModelsByRotation.get(currentRotation).get(index+1);
			for (int indexH=0;indexH<helperDataModels.size();indexH++) {
				availModelList.get(index).setNonWorkingDay(helperDataModels.get(indexH).isNonWorkingDay());
				if(indexH == 0) {
					availModelList.get(index).setBaseAvl1Strt(String.valueOf(helperDataModels.get(indexH).getStartTime1()));
					// End is start plus duration, e.g. start 540 with duration 480 is sent as end
					// 1020.
					availModelList.get(index).setBaseAvl1End(String.valueOf(helperDataModels.get(indexH).getStartTime1() + helperDataModels.get(indexH).getDuration1()));

					// A second slot is written only when its start time is non-zero.
					if(helperDataModels.get(indexH).getStartTime2() != 0 && helperDataModels.get(indexH).getStartTime2() != 0) {
						availModelList.get(index).setBaseAvl2Strt(String.valueOf(helperDataModels.get(indexH).getStartTime2()));
						availModelList.get(index).setBaseAvl2End(String.valueOf(helperDataModels.get(indexH).getStartTime2() + helperDataModels.get(indexH).getDuration2()));
					}
				} else if(indexH == 1) {
					availModelList.get(index).setPrefAvl1Strt(String.valueOf(helperDataModels.get(indexH).getStartTime1()));
					availModelList.get(index).setPrefAvl1End(String.valueOf(helperDataModels.get(indexH).getStartTime1() + helperDataModels.get(indexH).getDuration1()));

					if (helperDataModels.get(indexH).getStartTime2() != 0 && helperDataModels.get(indexH).getStartTime2() != 0) {
						availModelList.get(index).setPrefAvl2Strt(String.valueOf(helperDataModels.get(indexH).getStartTime2()));
						availModelList.get(index).setPrefAvl2End(String.valueOf(helperDataModels.get(indexH).getStartTime2() + helperDataModels.get(indexH).getDuration2()));
					}
				} else if(indexH == 2) {
					availModelList.get(index).setOnCallAvl1Strt(String.valueOf(helperDataModels.get(indexH).getStartTime1()));
					availModelList.get(index).setOnCallAvl1End(String.valueOf(helperDataModels.get(indexH).getStartTime1() + helperDataModels.get(indexH).getDuration1()));
					if (helperDataModels.get(indexH).getStartTime2() != 0 && helperDataModels.get(indexH).getStartTime2() != 0) {
						availModelList.get(index).setOnCallAvl2Strt(String.valueOf(helperDataModels.get(indexH).getStartTime2()));
						availModelList.get(index).setOnCallAvl2End(String.valueOf(helperDataModels.get(indexH).getStartTime2() + helperDataModels.get(indexH).getDuration2()));
					}
				}
			}
		}

		try {
			// group days sharing the same time slot into one entry per slot
			for (int index = 0; index < availModelList.size(); index++) {
				int tempOffset = 0;
				// A matching slot is flagged for this day even when the day is non-working; only
				// creating a new slot is skipped for non-working days. Example: two days both
				// running 540 to 1020 produce one entry with both day keys set to Y.
				if ((!UrlSettings.isBlankString(availModelList.get(index).getBaseAvl1Strt()) || !UrlSettings.isBlankString(availModelList.get(index).getBaseAvl1End())) &&
						(availModelList.get(index).getBaseAvl1Strt() != null || availModelList.get(index).getBaseAvl1End() != null)) {
					boolean matchFound = false;
					for (int indexDayBase = 0; indexDayBase < dayBase.length(); indexDayBase++) {
						tempOffset = indexDayBase;
						JSONObject tempData = dayBase.getJSONObject(indexDayBase);
						if (availModelList.get(index).getBaseAvl1Strt().equals(tempData.getString("stTime")) && availModelList.get(index).getBaseAvl1End().equals(tempData.getString("enTime"))) {
							matchFound = true;
							tempOffset = indexDayBase;
							break;
						}
					}
					if (matchFound) {
						JSONObject tempData = dayBase.getJSONObject(tempOffset);
						tempData.put(getDayKey(index + 1), "Y");
						dayBase.put(tempOffset, tempData);
					} else {
						if (!availModelList.get(index).isNonWorkingDay()) {
							addTimeSlot(dayBase, availModelList.get(index).getBaseAvl1Strt(), availModelList.get(index).getBaseAvl1End(), getDayKey(index + 1));
						}
					}
				}

				if ((!UrlSettings.isBlankString(availModelList.get(index).getBaseAvl2Strt()) || !UrlSettings.isBlankString(availModelList.get(index).getBaseAvl2End())) &&
						(availModelList.get(index).getBaseAvl2Strt() != null || availModelList.get(index).getBaseAvl2End() != null)) {
					boolean matchFound = false;
					for (int indexDayBase = 0; indexDayBase < dayBase.length(); indexDayBase++) {
						tempOffset = indexDayBase;
						JSONObject tempData = dayBase.getJSONObject(indexDayBase);
						if (availModelList.get(index).getBaseAvl2Strt().equals(tempData.getString("stTime")) && availModelList.get(index).getBaseAvl2End().equals(tempData.getString("enTime"))) {
							matchFound = true;
							tempOffset = indexDayBase;
							break;
						}
					}
					if (matchFound) {
						JSONObject tempData = dayBase.getJSONObject(tempOffset);
						tempData.put(getDayKey(index + 1), "Y");
						dayBase.put(tempOffset, tempData);
					} else {
						if (!availModelList.get(index).isNonWorkingDay()) {
							addTimeSlot(dayBase, availModelList.get(index).getBaseAvl2Strt(), availModelList.get(index).getBaseAvl2End(), getDayKey(index + 1));
						}
					}
				}

				if ((!UrlSettings.isBlankString(availModelList.get(index).getPrefAvl1Strt()) || !UrlSettings.isBlankString(availModelList.get(index).getPrefAvl1End())) &&
						(availModelList.get(index).getPrefAvl1Strt() != null || availModelList.get(index).getPrefAvl1End() != null)) {
					boolean matchFound = false;
					for (int indexDayPrefer = 0; indexDayPrefer < dayPref.length(); indexDayPrefer++) {
						tempOffset = indexDayPrefer;
						JSONObject tempData = dayPref.getJSONObject(indexDayPrefer);
						if (availModelList.get(index).getPrefAvl1Strt().equals(tempData.getString("stTime")) && availModelList.get(index).getPrefAvl1End().equals(tempData.getString("enTime"))) {
							matchFound = true;
							tempOffset = indexDayPrefer;
							break;
						}
					}
					if (matchFound) {
						JSONObject tempData = dayPref.getJSONObject(tempOffset);
						tempData.put(getDayKey(index + 1), "Y");
						dayPref.put(tempOffset, tempData);
					} else {
						if (!availModelList.get(index).isNonWorkingDay()) {
							addTimeSlot(dayPref, availModelList.get(index).getPrefAvl1Strt(), availModelList.get(index).getPrefAvl1End(), getDayKey(index + 1));
						}
					}
				}

				if ((!UrlSettings.isBlankString(availModelList.get(index).getPrefAvl2Strt()) || !UrlSettings.isBlankString(availModelList.get(index).getPrefAvl2End())) &&
						(availModelList.get(index).getPrefAvl2Strt() != null || availModelList.get(index).getPrefAvl2End() != null)) {
					boolean matchFound = false;
					for (int indexDayPrefer = 0; indexDayPrefer < dayPref.length(); indexDayPrefer++) {
						tempOffset = indexDayPrefer;
						JSONObject tempData = dayPref.getJSONObject(indexDayPrefer);
						if (availModelList.get(index).getPrefAvl2Strt().equals(tempData.getString("stTime")) && availModelList.get(index).getPrefAvl2End().equals(tempData.getString("enTime"))) {
							matchFound = true;
							tempOffset = indexDayPrefer;
							break;
						}
					}
					if (matchFound) {
						JSONObject tempData = dayPref.getJSONObject(tempOffset);
						tempData.put(getDayKey(index + 1), "Y");
						dayPref.put(tempOffset, tempData);
					} else {
						if (!availModelList.get(index).isNonWorkingDay()) {
							addTimeSlot(dayPref, availModelList.get(index).getPrefAvl2Strt(), availModelList.get(index).getPrefAvl2End(), getDayKey(index + 1));
						}
					}
				}

				if ((!UrlSettings.isBlankString(availModelList.get(index).getOnCallAvl1Strt()) || !UrlSettings.isBlankString(availModelList.get(index).getOnCallAvl1End())) &&
						(availModelList.get(index).getOnCallAvl1Strt() != null || availModelList.get(index).getOnCallAvl1End() != null)) {
					boolean matchFound = false;
					for (int indexDayOnCall = 0; indexDayOnCall < dayOnCall.length(); indexDayOnCall++) {
						tempOffset = indexDayOnCall;
						JSONObject tempData = dayOnCall.getJSONObject(indexDayOnCall);
						String tempSttime = tempData.getString("stTime");
						String temEndtime = tempData.getString("enTime");
						if (availModelList.get(index).getOnCallAvl1Strt().equals(tempSttime) && availModelList.get(index).getOnCallAvl1End().equals(temEndtime)) {
							matchFound = true;
							tempOffset = indexDayOnCall;
							break;
						}
					}
					if (matchFound) {
						JSONObject tempData = dayOnCall.getJSONObject(tempOffset);
						tempData.put(getDayKey(index + 1), "Y");
						dayOnCall.put(tempOffset, tempData);
					} else {
						if (!availModelList.get(index).isNonWorkingDay()) {
							addTimeSlot(dayOnCall, availModelList.get(index).getOnCallAvl1Strt(), availModelList.get(index).getOnCallAvl1End(), getDayKey(index + 1));
						}
					}
				}

				if ((!UrlSettings.isBlankString(availModelList.get(index).getOnCallAvl2Strt()) || !UrlSettings.isBlankString(availModelList.get(index).getOnCallAvl2End())) &&
						(availModelList.get(index).getOnCallAvl2Strt() != null || availModelList.get(index).getOnCallAvl2End() != null)) {
					boolean matchFound = false;
					for (int indexDayOnCall = 0; indexDayOnCall < dayOnCall.length(); indexDayOnCall++) {
						tempOffset = indexDayOnCall;
						JSONObject tempData = dayOnCall.getJSONObject(indexDayOnCall);
						if (availModelList.get(index).getOnCallAvl2Strt().equals(tempData.getString("stTime")) && availModelList.get(index).getOnCallAvl2End().equals(tempData.getString("enTime"))) {
							matchFound = true;
							tempOffset = indexDayOnCall;
							break;
						}
					}
					if (matchFound) {
						JSONObject tempData = dayOnCall.getJSONObject(tempOffset);
						tempData.put(getDayKey(index + 1), "Y");
						dayOnCall.put(tempOffset, tempData);
					} else {
						if (!availModelList.get(index).isNonWorkingDay()) {
							addTimeSlot(dayOnCall, availModelList.get(index).getOnCallAvl2Strt(), availModelList.get(index).getOnCallAvl2End(), getDayKey(index + 1));
						}
					}
				}
			}

			// Each array keeps at least one entry: an empty one gets a placeholder slot with every
			// day set to N and blank times.
			if (dayBase.length() == 0) {
				addEmptySlot(dayBase);
			}

			if (dayPref.length() == 0) {
				addEmptySlot(dayPref);
			}

			if (dayOnCall.length() == 0) {
				addEmptySlot(dayOnCall);
			}

			// drop slots that run from 0 to 0
			List<Integer> counterToRemove = new ArrayList<>();

			for (int index = 0; index < dayBase.length(); index++) {
				JSONObject data = dayBase.getJSONObject(index);
				if (addMode && !mAllWeekUnavailableSwitch.isChecked()) {
					if ("0".equals(data.getString("stTime")) && "0".equals(data.getString("enTime")))
						counterToRemove.add(index);
				} else {
					if ("0".equals(data.getString("stTime")) && "0".equals(data.getString("enTime")))
						counterToRemove.add(index);
				}
			}

			for (int counter = 0; counter < counterToRemove.size(); counter++) {
				dayBase.remove(counterToRemove.get(counter));
			}
			counterToRemove.clear();

			for (int index = 0; index < dayPref.length(); index++) {
				JSONObject data = dayPref.getJSONObject(index);
				if (addMode && !mAllWeekUnavailableSwitch.isChecked()) {
					if ("0".equals(data.getString("stTime")) && "0".equals(data.getString("enTime")))
						counterToRemove.add(index);
				} else {
					if ("0".equals(data.getString("stTime")) && "0".equals(data.getString("enTime")))
						counterToRemove.add(index);
				}
			}

			for (int counter = 0; counter < counterToRemove.size(); counter++) {
				dayPref.remove(counterToRemove.get(counter));
			}
			counterToRemove.clear();

			for (int index = 0; index < dayOnCall.length(); index++) {
				JSONObject data = dayOnCall.getJSONObject(index);
				if (addMode && !mAllWeekUnavailableSwitch.isChecked()) {
					if ("0".equals(data.getString("stTime")) && "0".equals(data.getString("enTime")))
						counterToRemove.add(index);
				} else {
					if ("0".equals(data.getString("stTime")) && "0".equals(data.getString("enTime")))
						counterToRemove.add(index);
				}
			}

			for (int counter = 0; counter < counterToRemove.size(); counter++) {
				dayOnCall.remove(counterToRemove.get(counter));
			}

			if (dayBase.length() == 0) {
				addEmptySlot(dayBase);
			}

			if (dayPref.length() == 0) {
				addEmptySlot(dayPref);
			}

			if (dayOnCall.length() == 0) {
				addEmptySlot(dayOnCall);
			}

			// The output order is fixed as base, preferred, on-call, because parseAvailabilityJson
			// reads the arrays by position. If anything above throws, these puts are not reached
			// and an empty array is returned.
			retJson.put(dayBase);
			retJson.put(dayPref);
			retJson.put(dayOnCall);
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
		return retJson;
	}

	private void addTimeSlot(JSONArray jsonArray, String startTime,String endTime,String day) throws JSONException {
		// All seven day keys start as N and only the given day becomes Y. The key names must match
		// getDayKey and the days array in parseAvailabilityJson.
		JSONObject dataObj = new JSONObject("{\"tsu\":\"N\",\"tmo\":\"N\",\"ttu\":\"N\",\"twe\":\"N\",\"tth\":\"N\",\"tfr\":\"N\",\"tsa\":\"N\",\"stTime\":\"" + startTime + "\",\"enTime\":\"" + endTime + "\" }");
		dataObj.put(day, "Y");
		jsonArray.put(dataObj);
	}

	private void addEmptySlot(JSONArray jsonArray) throws JSONException {
		// Placeholder slot: no day is Y, so parseAvailabilityJson never parses its blank times.
		jsonArray.put(new JSONObject("{\"tsu\":\"N\",\"tmo\":\"N\",\"ttu\":\"N\",\"twe\":\"N\",\"tth\":\"N\",\"tfr\":\"N\",\"tsa\":\"N\",\"stTime\":\"" + "" + "\",\"enTime\":\"" + "" + "\" }"));
	}

	/**
	 * availabilityList is emptied first, so the whole-week toggles see no saved request until the
	 * response lands. Approver rights are checked after any server response, but not on network
	 * failure.
	 */
	private void loadRequestAvailability() {
		availabilityList = new ArrayList<>();
		try{
			RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(getActivity()),
					getActivity())
					.getAvailability((weeklyRequests.get(0).getRequestNo()))
					.enqueue(new Callback<ArrayList<RSMAvailabilityDataModel>>() {
						@Override
						public void onResponse(@NonNull Call<ArrayList<RSMAvailabilityDataModel>> call,
																											Response<ArrayList<RSMAvailabilityDataModel>> response) {
							if (!RemoteApi.handleResponse(context, response)) {
								availabilityList= response.body();
								populateRotations(availabilityList);
							}
							checkApproverRights();
							clearActivityTitle();
						}

						@Override
						public void onFailure(@NonNull Call<ArrayList<RSMAvailabilityDataModel>> call,
																						 @NonNull Throwable t) {
							AppLogger.warn(logTag, t.getMessage());
							clearActivityTitle();
						}
					});
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag,e);
		}

	}

	/**
	 * Rebuilds helperModelsByRotation from the flat models grouped by rotation value, then
	 * rebuilds the tabs and redraws. Exceptions are only logged, which can leave the maps partly
	 * filled.
	 */
	private void populateRotations(List<RSMAvailabilityDataModel> model) {
		try {
			helperModelsByRotation.clear();
			availabilityByRotation = new HashMap<>();
			for (RSMAvailabilityDataModel data : model) {
				if(availabilityByRotation.containsKey(data.getRotationValue())) {
					List<RSMAvailabilityDataModel> temp = availabilityByRotation.get(data.getRotationValue());
					temp.add(data);
					availabilityByRotation.put(data.getRotationValue(),temp);
				} else {
					List<RSMAvailabilityDataModel> temp = new ArrayList<>();
					temp.add(data);
					availabilityByRotation.put(data.getRotationValue(),temp);
				}
			}

			Set<Integer> keySet = availabilityByRotation.keySet();
			// availabilityByRotation is a HashMap, so keys arrive in no set order.
			// helperModelsByRotation is a TreeMap, so its rotations still end up sorted.
			for(int rotationKey: keySet) {
				// One helper per model for each day 1..7, so three models per rotation give three
				// helpers per day.
				for(int i = 1 ; i < 8 ; i++) {
					List<RSMAvailabilityDataModel> tempMainModel = availabilityByRotation.get(rotationKey);
					for(RSMAvailabilityDataModel item : tempMainModel) {
						RSMAvailabilityHelperModel helperModel = new RSMAvailabilityHelperModel();
						fillHelperModel(rotationKey, i, item, helperModel);
					}
				}
			}

			setupRotationTabs();

			refreshDayViews();
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Copies day i (1..7) of one model into availHelper, records its non-working flag in
	 * nonWorkingDays, and appends the helper under rotationValue and i.
	 */
	private void fillHelperModel(int rotationValue, int i, RSMAvailabilityDataModel dataModelList, RSMAvailabilityHelperModel availHelper) {
		availHelper.setBasePrefOcInd(dataModelList.getBasePrefOcInd());
		TreeMap<Integer, Boolean> tempMap = new TreeMap<>();
		if(nonWorkingDays.containsKey(rotationValue)){
			tempMap = nonWorkingDays.get(rotationValue);
			// The non-working list is zero-based, so day i reads entry i-1, and the list needs at
			// least seven entries. All three band models of a rotation write the same key, so the
			// last model in the list decides the flag.
			tempMap.put(i,dataModelList.getListOfNonWorkingDay().get(i-1));
		}else {
			tempMap.put(i,dataModelList.getListOfNonWorkingDay().get(i-1));
		}
		nonWorkingDays.put(rotationValue,tempMap);
		// Field names follow start0<day><slot> and duration0<day><slot>; e.g. day 3, slot 2 reads
		// getStart032 and getDuration032.
		switch (i) {
			case 1:
				availHelper.setStartTime1(dataModelList.getStart011());
				availHelper.setStartTime2(dataModelList.getStart012());
				availHelper.setDuration1(dataModelList.getDuration011());
				availHelper.setDuration2(dataModelList.getDuration012());
				availHelper.setNonWorkingDay((dataModelList.getListOfNonWorkingDay().get(i - 1)));
				if(dataModelList.getStart011() == 0 && dataModelList.getDuration011() == 0) {
					availHelper.setUnAvailable(true);
				}
				break;
			case 2:
				availHelper.setStartTime1(dataModelList.getStart021());
				availHelper.setStartTime2(dataModelList.getStart022());
				availHelper.setDuration1(dataModelList.getDuration021());
				availHelper.setDuration2(dataModelList.getDuration022());
				availHelper.setNonWorkingDay((dataModelList.getListOfNonWorkingDay().get(i - 1)));
				if(dataModelList.getStart021() == 0 && dataModelList.getDuration021() == 0) {
					availHelper.setUnAvailable(true);
				}
				break;
			case 3:
				availHelper.setStartTime1(dataModelList.getStart031());
				availHelper.setStartTime2(dataModelList.getStart032());
				availHelper.setDuration1(dataModelList.getDuration031());
				availHelper.setDuration2(dataModelList.getDuration032());
				availHelper.setNonWorkingDay(dataModelList.getListOfNonWorkingDay().get(i - 1));
				if(dataModelList.getStart031() == 0 && dataModelList.getDuration031() == 0) {
					availHelper.setUnAvailable(true);
				}
				break;
			case 4:
				availHelper.setStartTime1(dataModelList.getStart041());
				availHelper.setStartTime2(dataModelList.getStart042());
				availHelper.setDuration1(dataModelList.getDuration041());
				availHelper.setDuration2(dataModelList.getDuration042());
				availHelper.setNonWorkingDay(dataModelList.getListOfNonWorkingDay().get(i - 1));
				if(dataModelList.getStart041() == 0 && dataModelList.getDuration041() == 0) {
					availHelper.setUnAvailable(true);
				}
				break;
			case 5:
				availHelper.setStartTime1(dataModelList.getStart051());
				availHelper.setStartTime2(dataModelList.getStart052());
				availHelper.setDuration1(dataModelList.getDuration051());
				availHelper.setDuration2(dataModelList.getDuration052());
				availHelper.setNonWorkingDay(dataModelList.getListOfNonWorkingDay().get(i - 1));
				if(dataModelList.getStart051() == 0 && dataModelList.getDuration051() == 0) {
					availHelper.setUnAvailable(true);
				}
				break;
			case 6:
				availHelper.setStartTime1(dataModelList.getStart061());
				availHelper.setStartTime2(dataModelList.getStart062());
				availHelper.setDuration1(dataModelList.getDuration061());
				availHelper.setDuration2(dataModelList.getDuration062());
				availHelper.setNonWorkingDay(dataModelList.getListOfNonWorkingDay().get(i - 1));
				if(dataModelList.getStart061() == 0 && dataModelList.getDuration061() == 0) {
					availHelper.setUnAvailable(true);
				}
				break;
			case 7:
				availHelper.setStartTime1(dataModelList.getStart071());
				availHelper.setStartTime2(dataModelList.getStart072());
				availHelper.setDuration1(dataModelList.getDuration071());
				availHelper.setDuration2(dataModelList.getDuration072());
				availHelper.setNonWorkingDay(dataModelList.getListOfNonWorkingDay().get(i - 1));
				if(dataModelList.getStart071() == 0 && dataModelList.getDuration071() == 0) {
					availHelper.setUnAvailable(true);
				}
				break;
		}
		// Helpers are appended, so each day's list keeps the order of the models for that
		// rotation.
		if(helperModelsByRotation.containsKey(rotationValue)) {
			TreeMap<Integer,List<RSMAvailabilityHelperModel>> helperModels1 = helperModelsByRotation.get(rotationValue);
			if(helperModels1.containsKey(i)) {
				List<RSMAvailabilityHelperModel> tempModel = helperModels1.get(i);
				tempModel.add(availHelper);
			}else {
				List<RSMAvailabilityHelperModel> tempModel = new ArrayList<>();
				tempModel.add(availHelper);
				helperModels1.put(i,tempModel);
			}
			helperModelsByRotation.put(rotationValue,helperModels1);
		} else {
			List<RSMAvailabilityHelperModel> helperModelList = new ArrayList<>();
			TreeMap<Integer,List<RSMAvailabilityHelperModel>> helperModels1 = new TreeMap<>();
			helperModelList.add(availHelper);
			helperModels1.put(i,helperModelList);
			helperModelsByRotation.put(rotationValue,helperModels1);
		}
	}

	/**
	 * currentRotation must have an entry in helperModelsByRotation, because the lookup is used
	 * without a null check. Row i shows day weekDays.get(i), so after rotating the week, row
	 * positions differ from day numbers.
	 */
	private void refreshDayViews(){
		updateRowVisibility();
		TreeMap<Integer,List<RSMAvailabilityHelperModel>> map = helperModelsByRotation.get(currentRotation);
		// Tabs are 0-based. The selected colors are applied here, and the tab listener resets the
		// previously selected tab.
		TabLayout.Tab tab = tlNumberOfRotations.getTabAt(currentRotation-1);
		if(tab != null) {
			TextView tvNumber = (TextView) tab.getCustomView().findViewById(R.id.tvRotationNumber);
			tvNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
			tvNumber.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_selector_background));
		}
		for(int i=0;i<7;i++)
			updateDay(weekDays.get(i),map.get(weekDays.get(i)),i);
	}

	private void updateDay(int dayNumber, List<RSMAvailabilityHelperModel> helperModelList,int dayIndex){
		try {
			switch (dayIndex) {
				case 0:
					bindDayRow(dayNumber, helperModelList, tvDay1, cbDay1, tvDay1Base1, tvDay1Base2, tvDay1Preferred1, tvDay1Preferred2, tvDay1OnCall1, tvDay1OnCall2
					);
					break;
				case 1: {
					bindDayRow(dayNumber, helperModelList, tvDay2, cbDay2, tvDay2Base1, tvDay2Base2,
							tvDay2Preferred1, tvDay2Preferred2, tvDay2OnCall1, tvDay2OnCall2);
					break;
				}
				case 2: {
					bindDayRow(dayNumber, helperModelList, tvDay3, cbDay3, tvDay3Base1, tvDay3Base2,
							tvDay3Preferred1, tvDay3Preferred2, tvDay3OnCall1, tvDay3OnCall2);
					break;
				}
				case 3: {
					bindDayRow(dayNumber, helperModelList, tvDay4, cbDay4, tvDay4Base1, tvDay4Base2,
							tvDay4Preferred1, tvDay4Preferred2, tvDay4OnCall1, tvDay4OnCall2);
					break;
				}
				case 4: {
					bindDayRow(dayNumber, helperModelList, tvDay5, cbDay5, tvDay5Base1, tvDay5Base2,
							tvDay5Preferred1, tvDay5Preferred2, tvDay5OnCall1, tvDay5OnCall2);
					break;
				}
				case 5: {
					bindDayRow(dayNumber, helperModelList, tvDay6, cbDay6, tvDay6Base1, tvDay6Base2,
							tvDay6Preferred1, tvDay6Preferred2, tvDay6OnCall1, tvDay6OnCall2);
					break;
				}
				case 6: {
					bindDayRow(dayNumber, helperModelList, tvDay7, cbDay7, tvDay7Base1, tvDay7Base2,
							tvDay7Preferred1, tvDay7Preferred2, tvDay7OnCall1, tvDay7OnCall2);
				}
				default:break;
			}
		}catch(Exception e){
			clearActivityTitle();
			AppLogger.error(logTag,e);
		}
	}

	/**
	 * Paints one day row. In add mode the row stays blank and its checkbox unchecked until
	 * something is edited or a whole-week toggle is on. helperModelList needs at least one entry,
	 * since index 0 carries the non-working flag.
	 */
	private void bindDayRow(int dayNumber, List<RSMAvailabilityHelperModel> helperModelList, TextView dayValue,
							CheckBox nonWorkingDay, TextView base1Value, TextView base2value,
							TextView pref1Value, TextView pref2Value, TextView oc1Value, TextView oc2Value) {

		try {
			base1Value.setText("");
			base2value.setText("");
			pref1Value.setText("");
			pref2Value.setText("");
			oc1Value.setText("");
			oc2Value.setText("");
			base2value.setVisibility(View.GONE);
			pref2Value.setVisibility(View.GONE);
			oc2Value.setVisibility(View.GONE);
			dayValue.setText(getDayName(dayNumber));
			nonWorkingDay.setChecked(helperModelList.get(0).isNonWorkingDay());

			if(edited || !addMode || mAllWeekAvailableSwitch.isChecked() || mAllWeekUnavailableSwitch.isChecked()) {

				// Non-working days show the shaded backgrounds without any times.
				if (nonWorkingDay.isChecked()) {
					base1Value.setText("");
					base1Value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.non_working_day_avail_base_bg));
					base2value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.non_working_day_avail_base_bg));

					for (int i = 0; i < helperModelList.size(); i++) {
						if (i == 0) {
							if (helperModelList.get(0).getStartTime1() == 0 && helperModelList.get(0).getDuration1() == 0) {
								base2value.setVisibility(View.GONE);
							} else if (helperModelList.get(0).getStartTime2() == 0 && helperModelList.get(0).getDuration2() == 0) {
								base2value.setVisibility(View.GONE);
							} else {
								base2value.setVisibility(View.VISIBLE);
							}
						} else if (i == 1) {
							if (helperModelList.get(1).getStartTime1() == 0 && helperModelList.get(1).getDuration1() == 0) {
								pref2Value.setVisibility(View.GONE);
							} else if (helperModelList.get(0).getStartTime2() == 0 && helperModelList.get(0).getDuration2() == 0) {
								pref2Value.setVisibility(View.GONE);
							} else {
								pref2Value.setVisibility(View.VISIBLE);
							}
						} else if (i == 2) {
							if (helperModelList.get(2).getStartTime1() == 0 && helperModelList.get(2).getDuration1() == 0) {
								oc2Value.setVisibility(View.GONE);
							} else if (helperModelList.get(0).getStartTime2() == 0 && helperModelList.get(0).getDuration2() == 0) {
								oc2Value.setVisibility(View.GONE);
							} else {
								oc2Value.setVisibility(View.VISIBLE);
							}
						}
					}

					pref1Value.setText("");
					pref1Value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.non_wroking_day_avail_preferred_bg));
					pref2Value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.non_wroking_day_avail_preferred_bg));

					oc1Value.setText("");
					oc1Value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.non_working_day_avail_on_call_bg));
					oc2Value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.non_working_day_avail_on_call_bg));
				} else {
					base1Value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_base_bg));
					base2value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_base_bg));
					pref1Value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_preferred_bg));
					pref2Value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_preferred_bg));
					oc1Value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_on_call_bg));
					oc2Value.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_on_call_bg));

					// Rendering depends on list order. The BA branch hides the preferred and
					// on-call cells unless BA is the only entry, so a BA entry placed after PR or
					// OC would wipe what they drew. Lists from fillHelperModel follow the order of
					// the models for that rotation. parseAvailabilityJson and createDefaultModels
					// always produce BA, PR, OC.
					for (int i = 0; i < helperModelList.size(); i++) {
						if (helperModelList.get(i).getBasePrefOcInd().equals("BA")) {
							if (helperModelList.get(i).getStartTime1() == 0 && helperModelList.get(i).getDuration1() == 0
									&& helperModelList.get(i).getStartTime2() == 0 && helperModelList.get(i).getDuration2() == 0) {
								base1Value.setText(getActivity().getString(R.string.R_1000000000209));
								base1Value.setVisibility(View.VISIBLE);
								base2value.setVisibility(View.GONE);
							} else if (helperModelList.get(i).getStartTime1() == 0 && helperModelList.get(i).getDuration1() == 0) {
								base1Value.setText(getActivity().getString(R.string.R_1000000000209));
								base1Value.setVisibility(View.VISIBLE);
								base2value.setVisibility(View.GONE);
							} else {
								base1Value.setVisibility(View.VISIBLE);
								// Shown as start to start plus duration, e.g. 540 and 480 display
								// the times for 540 and 1020.
								base1Value.setText(CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime1()), getActivity())
										+ " - " + CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime1() + helperModelList.get(i).getDuration1()), getActivity()));
								if (helperModelList.get(i).getStartTime2() == 0 && helperModelList.get(i).getDuration2() == 0) {
									base2value.setVisibility(View.GONE);
								} else {
									base2value.setVisibility(View.VISIBLE);
									base2value.setText(CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime2()), getActivity())
											+ " - " + CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime2() + helperModelList.get(i).getDuration2()), getActivity()));
								}
							}

							// A BA-only list gets placeholders in the preferred and on-call cells
							// when those bands are displayed. With more entries these cells are
							// hidden here and then redrawn by the PR and OC entries that follow.
							if (TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY") && helperModelList.size() == 1) {
								pref1Value.setText(getActivity().getString(R.string.R_1000000000209));
								pref1Value.setVisibility(View.VISIBLE);
								pref2Value.setVisibility(View.GONE);
							} else {
								pref1Value.setVisibility(View.GONE);
								pref2Value.setVisibility(View.GONE);
							}

							if (TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY") && helperModelList.size() == 1) {
								oc1Value.setText(getActivity().getString(R.string.R_1000000000209));
								oc1Value.setVisibility(View.VISIBLE);
								oc2Value.setVisibility(View.GONE);
							} else {
								oc1Value.setVisibility(View.GONE);
								oc2Value.setVisibility(View.GONE);
							}
						} else if (helperModelList.get(i).getBasePrefOcInd().equals("PR")) {
							if (helperModelList.get(i).getStartTime1() == 0 && helperModelList.get(i).getDuration1() == 0
									&& helperModelList.get(i).getStartTime2() == 0 && helperModelList.get(i).getDuration2() == 0) {
								pref1Value.setText(getActivity().getString(R.string.R_1000000000209));
								pref1Value.setVisibility(View.VISIBLE);
								pref2Value.setVisibility(View.GONE);
							} else if (helperModelList.get(i).getStartTime1() == 0 && helperModelList.get(i).getDuration1() == 0) {
								pref1Value.setText(getActivity().getString(R.string.R_1000000000209));
								pref1Value.setVisibility(View.VISIBLE);
								pref2Value.setVisibility(View.GONE);
							} else {
								pref1Value.setVisibility(View.VISIBLE);
								pref1Value.setText(CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime1()), getActivity())
										+ " - " + CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime1() + helperModelList.get(i).getDuration1()), getActivity()));
								if (helperModelList.get(i).getStartTime2() == 0 && helperModelList.get(i).getDuration2() == 0) {
									pref2Value.setVisibility(View.GONE);
								} else {
									pref2Value.setVisibility(View.VISIBLE);
									pref2Value.setText(CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime2()), getActivity())
											+ " - " + CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime2() + helperModelList.get(i).getDuration2()), getActivity()));
								}
							}
						} else if (helperModelList.get(i).getBasePrefOcInd().equals("OC")) {
							if (helperModelList.get(i).getStartTime1() == 0 && helperModelList.get(i).getDuration1() == 0
									&& helperModelList.get(i).getStartTime2() == 0 && helperModelList.get(i).getDuration2() == 0) {
								oc1Value.setText(getActivity().getString(R.string.R_1000000000209));
								oc1Value.setVisibility(View.VISIBLE);
								oc2Value.setVisibility(View.GONE);
							} else if (helperModelList.get(i).getStartTime1() == 0 && helperModelList.get(i).getDuration1() == 0) {
								oc1Value.setText(getActivity().getString(R.string.R_1000000000209));
								oc1Value.setVisibility(View.VISIBLE);
								oc2Value.setVisibility(View.GONE);
							} else {
								oc1Value.setVisibility(View.VISIBLE);
								oc1Value.setText(CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime1()), getActivity())
										+ " - " + CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime1() + helperModelList.get(i).getDuration1()), getActivity()));
								if (helperModelList.get(i).getStartTime2() == 0 && helperModelList.get(i).getDuration2() == 0) {
									oc2Value.setVisibility(View.GONE);
								} else {
									oc2Value.setVisibility(View.VISIBLE);
									oc2Value.setText(CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime2()), getActivity())
											+ " - " + CommonUtils.formatMinutesString(String.valueOf(helperModelList.get(i).getStartTime2() + helperModelList.get(i).getDuration2()), getActivity()));
								}
							}
						}
					}
				}
			}
			else {
				base1Value.setText("");
				base2value.setText("");
				pref1Value.setText("");
				pref2Value.setText("");
				oc1Value.setText("");
				oc2Value.setText("");
				base2value.setVisibility(View.GONE);
				pref2Value.setVisibility(View.GONE);
				oc2Value.setVisibility(View.GONE);
				nonWorkingDay.setChecked(false);
			}
		}catch(Exception e){
			clearActivityTitle();
			AppLogger.error(logTag,e);
		}
	}

	private void updateRowVisibility() {
		if(TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")) {
			llDay1Base.setVisibility(View.VISIBLE);
			llDay2Base.setVisibility(View.VISIBLE);
			llDay3Base.setVisibility(View.VISIBLE);
			llDay4Base.setVisibility(View.VISIBLE);
			llDay5Base.setVisibility(View.VISIBLE);
			llDay6Base.setVisibility(View.VISIBLE);
			llDay7Base.setVisibility(View.VISIBLE);
		} else {
			llDay1Base.setVisibility(View.INVISIBLE);
			llDay2Base.setVisibility(View.INVISIBLE);
			llDay3Base.setVisibility(View.INVISIBLE);
			llDay4Base.setVisibility(View.INVISIBLE);
			llDay5Base.setVisibility(View.INVISIBLE);
			llDay6Base.setVisibility(View.INVISIBLE);
			llDay7Base.setVisibility(View.INVISIBLE);
		}

		if(TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
			llDay1Preferred.setVisibility(View.VISIBLE);
			llDay2Preferred.setVisibility(View.VISIBLE);
			llDay3Preferred.setVisibility(View.VISIBLE);
			llDay4Preferred.setVisibility(View.VISIBLE);
			llDay5Preferred.setVisibility(View.VISIBLE);
			llDay6Preferred.setVisibility(View.VISIBLE);
			llDay7Preferred.setVisibility(View.VISIBLE);
		} else {
			llDay1Preferred.setVisibility(View.INVISIBLE);
			llDay2Preferred.setVisibility(View.INVISIBLE);
			llDay3Preferred.setVisibility(View.INVISIBLE);
			llDay4Preferred.setVisibility(View.INVISIBLE);
			llDay5Preferred.setVisibility(View.INVISIBLE);
			llDay6Preferred.setVisibility(View.INVISIBLE);
			llDay7Preferred.setVisibility(View.INVISIBLE);
		}

		if(TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
			llDay1OnCall.setVisibility(View.VISIBLE);
			llDay2OnCall.setVisibility(View.VISIBLE);
			llDay3OnCall.setVisibility(View.VISIBLE);
			llDay4OnCall.setVisibility(View.VISIBLE);
			llDay5OnCall.setVisibility(View.VISIBLE);
			llDay6OnCall.setVisibility(View.VISIBLE);
			llDay7OnCall.setVisibility(View.VISIBLE);
		} else {
			llDay1OnCall.setVisibility(View.INVISIBLE);
			llDay2OnCall.setVisibility(View.INVISIBLE);
			llDay3OnCall.setVisibility(View.INVISIBLE);
			llDay4OnCall.setVisibility(View.INVISIBLE);
			llDay5OnCall.setVisibility(View.INVISIBLE);
			llDay6OnCall.setVisibility(View.INVISIBLE);
			llDay7OnCall.setVisibility(View.INVISIBLE);
		}
	}

	private String getDayName(int dayNumber) {
		String dayName = "";
		switch (dayNumber){
			case 1:dayName = getActivity().getString(R.string.R_1000000000186);
				break;
			case 2:dayName = getActivity().getString(R.string.R_1000000000187);
				break;
			case 3:dayName = getActivity().getString(R.string.R_1000000000188);
				break;
			case 4:dayName = getActivity().getString(R.string.R_1000000000189);
				break;
			case 5:dayName = getActivity().getString(R.string.R_1000000000190);
				break;
			case 6:dayName = getActivity().getString(R.string.R_1000000000191);
				break;
			case 7:dayName = getActivity().getString(R.string.R_1000000000192);
				break;
		}
		return dayName;
	}

	@OnClick(R.id.btn_clear)
	void onClearClicked(){
		if(addMode){
			applyDefaultAvailability(true);
		}else{
			populateRotations(availabilityList);
		}
		mAllWeekUnavailableSwitch.setChecked(false);
		mAllWeekAvailableSwitch.setChecked(false);
		edited = false;
		updateButtonVisibility();
	}

	/**
	 * Flips the day's flag in nonWorkingDays and copies it onto the base helper (index 0), which
	 * drives the checkbox in bindDayRow. Each checkbox is a row position, and weekDays.get(n)
	 * turns it into a day number.
	 */
	@OnClick(value = {R.id.cbDay1,R.id.cbDay2,R.id.cbDay3,R.id.cbDay4,R.id.cbDay5,R.id.cbDay6,R.id.cbDay7})
	public void onViewClicked(View view) {
		edited = true;
		updateButtonVisibility();
		switch (view.getId()) {
			case R.id.cbDay1:
				nonWorkingDays.get(currentRotation).put(weekDays.get(0), !nonWorkingDays.get(currentRotation).get(weekDays.get(0)));
				helperModelsByRotation.get(currentRotation).get(weekDays.get(0)).get(0).setNonWorkingDay(nonWorkingDays.get(currentRotation).get(weekDays.get(0)));
				updateDay(weekDays.get(0),helperModelsByRotation.get(currentRotation).get(weekDays.get(0)),0);
				break;
			case R.id.cbDay2:
				nonWorkingDays.get(currentRotation).put(weekDays.get(1), !nonWorkingDays.get(currentRotation).get(weekDays.get(1)));
				helperModelsByRotation.get(currentRotation).get(weekDays.get(1)).get(0).setNonWorkingDay(nonWorkingDays.get(currentRotation).get(weekDays.get(1)));
				updateDay(weekDays.get(1),helperModelsByRotation.get(currentRotation).get(weekDays.get(1)),1);
				break;
			case R.id.cbDay3:
				nonWorkingDays.get(currentRotation).put(weekDays.get(2), !nonWorkingDays.get(currentRotation).get(weekDays.get(2)));
				helperModelsByRotation.get(currentRotation).get(weekDays.get(2)).get(0).setNonWorkingDay(nonWorkingDays.get(currentRotation).get(weekDays.get(2)));
				updateDay(weekDays.get(2),helperModelsByRotation.get(currentRotation).get(weekDays.get(2)),2);
				break;
			case R.id.cbDay4:
				nonWorkingDays.get(currentRotation).put(weekDays.get(3), !nonWorkingDays.get(currentRotation).get(weekDays.get(3)));
				helperModelsByRotation.get(currentRotation).get(weekDays.get(3)).get(0).setNonWorkingDay(nonWorkingDays.get(currentRotation).get(weekDays.get(3)));
				updateDay(weekDays.get(3),helperModelsByRotation.get(currentRotation).get(weekDays.get(3)),3);
				break;
			case R.id.cbDay5:
				nonWorkingDays.get(currentRotation).put(weekDays.get(4), !nonWorkingDays.get(currentRotation).get(weekDays.get(4)));
				helperModelsByRotation.get(currentRotation).get(weekDays.get(4)).get(0).setNonWorkingDay(nonWorkingDays.get(currentRotation).get(weekDays.get(4)));
				updateDay(weekDays.get(4),helperModelsByRotation.get(currentRotation).get(weekDays.get(4)),4);
				break;
			case R.id.cbDay6:
				nonWorkingDays.get(currentRotation).put(weekDays.get(5), !nonWorkingDays.get(currentRotation).get(weekDays.get(5)));
				helperModelsByRotation.get(currentRotation).get(weekDays.get(5)).get(0).setNonWorkingDay(nonWorkingDays.get(currentRotation).get(weekDays.get(5)));
				updateDay(weekDays.get(5),helperModelsByRotation.get(currentRotation).get(weekDays.get(5)),5);
				break;
			case R.id.cbDay7:
				nonWorkingDays.get(currentRotation).put(weekDays.get(6), !nonWorkingDays.get(currentRotation).get(weekDays.get(6)));
				helperModelsByRotation.get(currentRotation).get(weekDays.get(6)).get(0).setNonWorkingDay(nonWorkingDays.get(currentRotation).get(weekDays.get(6)));
				updateDay(weekDays.get(6),helperModelsByRotation.get(currentRotation).get(weekDays.get(6)),6);
				break;
		}
	}

	@OnClick({R.id.tvDay1Base1,R.id.tvDay2Base1, R.id.tvDay3Base1,R.id.tvDay4Base1,
			R.id.tvDay5Base1, R.id.tvDay6Base1,R.id.tvDay7Base1,R.id.tvDay1Preferred1, R.id.tvDay2Preferred1,
			R.id.tvDay3Preferred1,R.id.tvDay4Preferred1, R.id.tvDay5Preferred1,R.id.tvDay6Preferred1,R.id.tvDay7Preferred1,
			R.id.tvDay1OnCall1, R.id.tvDay2OnCall1,R.id.tvDay3OnCall1, R.id.tvDay4OnCall1,R.id.tvDay5OnCall1,
			R.id.tvDay6OnCall1, R.id.tvDay7OnCall1})
	void onAvailabilityClick() {
		// Opens the hours editor for the current rotation. edited is set before any result
		// arrives, so cancelling still counts as an edit. Request code 11 must match
		// onActivityResult.
		Intent intent = new Intent(getActivity(), RSMAvailSelectHoursRequestTabActivity.class);
		Bundle args = new Bundle();
		availabilityJson = "";
		availabilityJson = buildAvailabilityJson().toString();
		args.putString("AVAIL_DATA_STRING", availabilityJson);
		edited = true;
		// Only the current rotation's non-working flags are passed to the editor.
		args.putSerializable("nonWorkingDaysMap",nonWorkingDays.get(currentRotation));
		intent.putExtras(args);
		startActivityForResult(intent,11);
	}

	public void parseAvailabilityJson(String availabilityJson) {
		TreeMap<Integer,List<RSMAvailabilityHelperModel>> tempModelList = helperModelsByRotation.get(currentRotation);
		TreeMap<Integer,Boolean> tOneBooleanTreeMap = nonWorkingDays.get(currentRotation);
		// Every day of the current rotation gets three fresh helpers (base, preferred, on-call).
		// Nothing from the previous hours survives; only the non-working flags are taken from
		// nonWorkingDays.
		for (int i = 1;i<8;i++) {
			List<RSMAvailabilityHelperModel> helperDataModels = new ArrayList<>();
			helperDataModels.add(new RSMAvailabilityHelperModel());
			helperDataModels.add(new RSMAvailabilityHelperModel());
			helperDataModels.add(new RSMAvailabilityHelperModel());
			tempModelList.put(i, helperDataModels);
		}
		try{
			// Expects the layout built by buildAvailabilityJson: up to three arrays in base,
			// preferred, on-call order, each holding slots with seven day flags plus stTime and
			// enTime.
			JSONArray json =  new JSONArray(availabilityJson);
			// Index 0 is day 1, matching getDayKey(counter + 1).
			String[] days = {"tsu","tmo","ttu","twe","tth","tfr","tsa"};
			for(int counterMain = 0 ; counterMain < json.length() ; counterMain++){
				JSONArray day = json.getJSONArray(counterMain);
				for(int counter = 0;counter<days.length;counter++) {
					for (int counterInner = 0; counterInner < day.length(); counterInner++) {
						JSONObject dayObj = day.getJSONObject(counterInner);
						if(counterMain == 0) {
							if("Y".equals(dayObj.getString(days[counter]))){
								// The first flagged slot fills slot 1. A later slot goes to slot 2
								// only once slot 1 has a non-zero start or a non-zero
								// duration, and any further slot overwrites slot 2. Duration is
								// end minus start, e.g. 540 to 1020 gives 480.
								if(tempModelList.get(counter+1).get(0).getStartTime1() != 0 || tempModelList.get(counter+1).get(0).getDuration1() != 0) {
									tempModelList.get(counter+1).get(0).setStartTime2(Integer.valueOf(dayObj.getString("stTime")));
									tempModelList.get(counter+1).get(0).setDuration2(Integer.valueOf(dayObj.getString("enTime")) - Integer.valueOf(dayObj.getString("stTime")));
								} else {
									tempModelList.get(counter+1).get(0).setStartTime1(Integer.valueOf(dayObj.getString("stTime")));
									tempModelList.get(counter+1).get(0).setDuration1(Integer.valueOf(dayObj.getString("enTime")) - Integer.valueOf(dayObj.getString("stTime")));
								}
							}
							if(tempModelList.get(counter+1).get(0).getStartTime1() == 0 && tempModelList.get(counter+1).get(0).getDuration1() == 0) {
								tempModelList.get(counter+1).get(0).setUnAvailable(true);
							}
							tempModelList.get(counter+1).get(0).setBasePrefOcInd("BA");
							tempModelList.get(counter+1).get(0).setNonWorkingDay(tOneBooleanTreeMap.get(counter+1));
						}
						else if(counterMain == 1){
							if("Y".equals(dayObj.getString(days[counter]))){
								if(tempModelList.get(counter+1).get(1).getStartTime1() != 0 || tempModelList.get(counter+1).get(1).getDuration1() != 0) {
									tempModelList.get(counter+1).get(1).setStartTime2(Integer.valueOf(dayObj.getString("stTime")));
									tempModelList.get(counter+1).get(1).setDuration2(Integer.valueOf(dayObj.getString("enTime")) - Integer.valueOf(dayObj.getString("stTime")));
								} else {
									tempModelList.get(counter+1).get(1).setStartTime1(Integer.valueOf(dayObj.getString("stTime")));
									tempModelList.get(counter+1).get(1).setDuration1(Integer.valueOf(dayObj.getString("enTime")) - Integer.valueOf(dayObj.getString("stTime")));
								}
							}
							if(tempModelList.get(counter+1).get(1).getStartTime1() == 0 && tempModelList.get(counter+1).get(1).getDuration1() == 0) {
								tempModelList.get(counter+1).get(1).setUnAvailable(true);
							}
							tempModelList.get(counter+1).get(1).setBasePrefOcInd("PR");
							tempModelList.get(counter+1).get(1).setNonWorkingDay(tOneBooleanTreeMap.get(counter+1));
						}
						else if(counterMain == 2){
							if("Y".equals(dayObj.getString(days[counter]))){
								if(tempModelList.get(counter+1).get(2).getStartTime1() != 0 || tempModelList.get(counter+1).get(2).getDuration1() != 0) {
									tempModelList.get(counter+1).get(2).setStartTime2(Integer.valueOf(dayObj.getString("stTime")));
									tempModelList.get(counter+1).get(2).setDuration2(Integer.valueOf(dayObj.getString("enTime")) - Integer.valueOf(dayObj.getString("stTime")));
								} else {
									tempModelList.get(counter+1).get(2).setStartTime1(Integer.valueOf(dayObj.getString("stTime")));
									tempModelList.get(counter+1).get(2).setDuration1(Integer.valueOf(dayObj.getString("enTime")) - Integer.valueOf(dayObj.getString("stTime")));
								}
							}
							if(tempModelList.get(counter+1).get(2).getStartTime1() == 0 && tempModelList.get(counter+1).get(2).getDuration1() == 0) {
								tempModelList.get(counter+1).get(2).setUnAvailable(true);
							}
							tempModelList.get(counter+1).get(2).setBasePrefOcInd("OC");
							tempModelList.get(counter+1).get(2).setNonWorkingDay(tOneBooleanTreeMap.get(counter+1));
						}
					}
				}
			}
			// Base helpers have their unavailable flag recomputed both ways here. Preferred and
			// on-call helpers only ever had it set to true above.
			for(Map.Entry<Integer,List<RSMAvailabilityHelperModel>> entry : tempModelList.entrySet()) {
				if(entry.getValue().get(0).getStartTime1() == 0 && entry.getValue().get(0).getDuration1() == 0) {
					entry.getValue().get(0).setUnAvailable(true);
				} else {
					entry.getValue().get(0).setUnAvailable(false);
				}
			}
			helperModelsByRotation.put(currentRotation,tempModelList);
		} catch (Exception e){
			clearActivityTitle();
			AppLogger.error(logTag,e);
		}
	}

	@OnClick(R.id.btn_submit)
	void onSubmitClicked(){
		//validate endate should be greater then startDate here
		try {
			weekModel = new RSMAvailWeekModel();
			// details is re-read from TempDataStore here, replacing any value restored from saved
			// state.
			details = (RSMAvailDetailsDisplayData) TempDataStore.getInstance().getObject(
					new TypeToken<RSMAvailDetailsDisplayData>() {}.getType(), "ROSTER_AVAIL_DATA");
			SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
			Date dt1 = parser.parse(details.getWeekStartDate());
			Date dt2 = parser.parse(details.getWeekEndDate());
			// An end date before the start date stops the submit with a message; equal dates are
			// allowed.
			if (dt2.before(dt1)) {
				showMessageDialog(getResources().getString(R.string.R_1000000000114), getResources().getString(R.string.R_1000000000206));
			} else {
				notifyActivityAttached(getActivity());
				// buildPostPayload returns null on error. toPostData then throws, and the outer
				// catch logs it without sending anything.
				JSONArray json = buildPostPayload();
				ArrayList<RSMAvailabilityPostData> data = toPostData(json);
				String personId = "";
				String latestUnitId = "";
				if(addMode) {
					personId = String.valueOf(details.getPersonId());
					latestUnitId = details.getUnitId();
				} else {
					personId = String.valueOf(weeklyRequests.get(0).getPersonId());
					latestUnitId = weeklyRequests.get(0).getUnitId();
				}
				if(UrlSettings.isBlankString(personId) && !UrlSettings.isBlankString(details.getUnitId())) {
					personId = String.valueOf(details.getPersonId());
					latestUnitId = details.getUnitId();
				}
				// The edit endpoint is chosen outside add mode when weeklyRequests is set; add
				// mode, or a missing list, uses the add endpoint.
				if (!addMode && weeklyRequests != null) {
					try {
						RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(context),
								context)
								.editAvailability(personId,latestUnitId,data)
								.enqueue(new Callback<JsonObject>() {
									@Override
									public void onResponse(@NonNull Call<JsonObject> call,
																													 Response<JsonObject> response) {
										try {
											// The activity finishes after any response handled
											// without an exception, and on network failure too.
											// Message events are posted only for a usable response
											// with a non-blank message.
											if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
												String defaultMessage = response.body().toString();
												String msg = RemoteApi.extractMessage(context, defaultMessage);
												if (!UrlSettings.isBlankString(msg)) {
													EventBus.getDefault().post(new MessageEvent(true, msg, false));
													EventBus.getDefault().post(new AvailabilityChangedEvent(true, msg, true));
												}
											}
											clearActivityTitle();
											getActivity().finish();
										} catch (Exception e) {
											clearActivityTitle();
											AppLogger.error(logTag, e);
										}
									}

									@Override
									public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
										clearActivityTitle();
										AppLogger.warn(logTag, t.getMessage());
										getActivity().finish();
										EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000164), false));
									}
								});
					} catch (Exception ex) {
						AppLogger.error(logTag,ex);
						clearActivityTitle();
					}
				} else {
					try {
						RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(context),
								context)
								.addAvailability(personId,latestUnitId,data)
								.enqueue(new Callback<JsonObject>() {
									@Override
									public void onResponse(@NonNull Call<JsonObject> call,
																													 Response<JsonObject> response) {
										try {
											if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
												String defaultMessage = response.body().toString();
												String msg = RemoteApi.extractMessage(context, defaultMessage);
												if (!UrlSettings.isBlankString(msg)) {
													EventBus.getDefault().post(new MessageEvent(true, msg, false));
													EventBus.getDefault().post(new AvailabilityChangedEvent(true, msg, true));
												}
											}
											resetActivityTitle("");
											getActivity().finish();
										} catch (Exception e) {
											clearActivityTitle();
											AppLogger.error(logTag, e);
										}
									}

									@Override
									public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
										resetActivityTitle("");
										AppLogger.warn(logTag, t.getMessage());
										EventBus.getDefault().post(new AvailabilityChangedEvent(false, getString(R.string.R_1000000000164), false));
										EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000164), false));
										getActivity().finish();
									}
								});
					} catch (Exception e) {
						clearActivityTitle();
						AppLogger.error(logTag, e);
					}
				}
			}
		} catch (Exception e) {
			AppLogger.error(logTag,e);
		}
	}

	@OnClick(R.id.btn_delete)
	void onDeleteClicked(){
		// Asks for confirmation first; the negative button does nothing.
		AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
		ad.setTitle(getString(R.string.R_1000000000139));
		ad.setMessage(getString(R.string.R_1000000000598));

		ad.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.R_1000000000139), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// requestNo stays empty when there is no weekly request list.
					String requestNo = "";
					if (weeklyRequests != null) {
						requestNo = String.valueOf(weeklyRequests.get(0).getRequestNo());
					}
					notifyActivityAttached(getActivity());
					try {
						RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(context),
								context)
								.deleteAvailability(requestNo)
								.enqueue(new Callback<JsonObject>() {
									@Override
									public void onResponse(@NonNull Call<JsonObject> call,
																													 Response<JsonObject> response) {
										try {
											if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
												String defaultMessage = response.body().toString();
												String msg = RemoteApi.extractMessage(context, defaultMessage);
												if (!UrlSettings.isBlankString(msg)) {
													EventBus.getDefault().post(new MessageEvent(true, msg, false));
													EventBus.getDefault().post(new AvailabilityChangedEvent(true, msg, true));
												}
											}
											resetActivityTitle("");
											getActivity().finish();
										} catch (Exception e) {
											clearActivityTitle();
											AppLogger.error(logTag, e);
										}
									}

									@Override
									public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
										resetActivityTitle("");
										AppLogger.warn(logTag, t.getMessage());
										getActivity().finish();
										EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000164), false));
									}
								});
					} catch (Exception ex) {
						AppLogger.error(logTag, ex);
						clearActivityTitle();
					}
					// Called right after the delete call is queued, without waiting for its
					// result, using the same request number.
					presenter.sendAvailability(requestNo, RSMAddAvailHoursFragment.this);
				} catch (Exception e) {
					AppLogger.error(logTag, e);
					clearActivityTitle();
				}
			}
		});

		ad.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.R_1000000000107), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		ad.show();
	}

	@OnClick(R.id.btn_decline)
	void onDeclineClicked(){
		String requestNo = "";
		if (weeklyRequests != null) {
			requestNo = String.valueOf(weeklyRequests.get(0).getRequestNo());
		}
		notifyActivityAttached(getActivity());
		try {
			RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(context),
					context)
					.declineAvailability(requestNo)
					.enqueue(new Callback<JsonObject>() {
						@Override
						public void onResponse(@NonNull Call<JsonObject> call,
																										 Response<JsonObject> response) {
							try {
								if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
									String defaultMessage = response.body().toString();
									String msg = RemoteApi.extractMessage(context, defaultMessage);
									if (!UrlSettings.isBlankString(msg)) {
										EventBus.getDefault().post(new MessageEvent(true, msg, false));
										EventBus.getDefault().post(new AvailabilityChangedEvent(true, msg, true));
									}
								}
								resetActivityTitle("");
								getActivity().finish();
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}
						}

						@Override
						public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
							resetActivityTitle("");
							AppLogger.warn(logTag, t.getMessage());
							getActivity().finish();
							EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000164), false));
						}
					});
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag,e);
		}
	}

	@OnClick(R.id.btn_approve)
	void onApproveClicked(){
		String requestNo = "";
		if (weeklyRequests != null) {
			requestNo = String.valueOf(weeklyRequests.get(0).getRequestNo());
		}
		notifyActivityAttached(getActivity());
		try {
			RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(context),
					context)
					.approveAvailability(requestNo)
					.enqueue(new Callback<JsonObject>() {
						@Override
						public void onResponse(@NonNull Call<JsonObject> call,
																										 Response<JsonObject> response) {
							try {
								if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
									String defaultMessage = response.body().toString();
									String msg = RemoteApi.extractMessage(context, defaultMessage);
									// Unlike decline and delete, a successful approve posts only a
									// MessageEvent, not an AvailabilityChangedEvent.
									if (!UrlSettings.isBlankString(msg)) {
										EventBus.getDefault().post(new MessageEvent(true, msg, false));
									}
								}
								resetActivityTitle("");
								getActivity().finish();
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}
						}

						@Override
						public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
							resetActivityTitle("");
							AppLogger.warn(logTag, t.getMessage());
							getActivity().finish();
							EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000164), false));
						}
					});
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Builds the submit payload. For each rotation in ascending order there are up to three
	 * objects (base, preferred, on-call), differing only in basePrefOcInd and times. Bands whose
	 * DISPLAY_* flag is off are left out. Returns null on any exception.
	 */
	public JSONArray buildPostPayload() {

		try{
			if(this.details == null) {
				details = (RSMAvailDetailsDisplayData) TempDataStore.getInstance().getObject(
						new TypeToken<RSMAvailDetailsDisplayData>() {}.getType(), "ROSTER_AVAIL_DATA");
			} else if(this.details != null && UrlSettings.isBlankString(this.details.getAssocName())) {
				details = (RSMAvailDetailsDisplayData) TempDataStore.getInstance().getObject(
						new TypeToken<RSMAvailDetailsDisplayData>() {}.getType(), "ROSTER_AVAIL_DATA");
			}
			JSONArray finalJson = new JSONArray();
			Set<Integer> keySet = helperModelsByRotation.keySet();
			for(int rotationKey : keySet) {
				Map<String, Object> map = new HashMap<>(36);
				// The start date is parsed and re-formatted as yyyyMMdd; a value that does not
				// parse aborts the whole payload.
				map.put("effDateSkey", "" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
						.format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(details.getWeekStartDate())));
				// Type P keeps its own end date; any other type ends at the end of the start
				// date's week.
				if(details.getType().equals("P")) {
					map.put("endDateSkey", "" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
							.format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(details.getWeekEndDate())));
				} else {
					Date endDate = com.valmeza.android.storemanager.commons.CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(details.getWeekStartDate()));
					map.put("endDateSkey", "" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
							.format(endDate));
				}

				map.put("permTempInd",details.getType());
				map.put("basePrefOcInd","BA");
				map.put("reasonCd", details.getReasonCode());
				// Status is A when the AVAILABILITY_REQUEST flag is on, R for a new entry, and
				// otherwise the existing status from details.
				if(TempDataStore.getInstance().getBoolean("AVAILABILITY_REQUEST"))
					map.put("reqStatusCd", "A");
				else if(addMode)
					map.put("reqStatusCd", "R");
				else
					map.put("reqStatusCd", details.getStausCode());
				map.put("rotationValue", rotationKey+"");
				map.put("prefWklyHrs", "0");
				map.put("prefWklyShifts", "0");

				// Every time field is seeded with the string 0, so toPostData finds all 28 keys
				// even for days not written below. toPostData reads them with getInt, which also
				// accepts numeric strings.
				map.put("start011", "0");
				map.put("duration011", "0");
				map.put("start012", "0");
				map.put("duration012", "0");
				map.put("start021", "0");
				map.put("duration021", "0");
				map.put("start022", "0");
				map.put("duration022", "0");
				map.put("start031", "0");
				map.put("duration031", "0");

				map.put("start032", "0");
				map.put("duration032", "0");
				map.put("start041", "0");
				map.put("duration041", "0");
				map.put("start042", "0");
				map.put("duration042", "0");
				map.put("start051", "0");
				map.put("duration051", "0");
				map.put("start052", "0");
				map.put("duration052", "0");

				map.put("start061", "0");
				map.put("duration061", "0");
				map.put("start062", "0");
				map.put("duration062", "0");
				map.put("start071", "0");
				map.put("duration071", "0");
				map.put("start072", "0");
				map.put("duration072", "0");
				map.put("override","");
				map.put("effDate",null);
				map.put("endDate",null);

				for (int i=1;i<=nonWorkingDays.get(rotationKey).size();i++) {
					map.put("nonWorkDay0"+i, nonWorkingDays.get(rotationKey).get(i));
				}
				// preferred availability
				Map<String,Object> secondMap = new HashMap<>(map);
				// The copies are taken before the per-day times are written. All three objects
				// therefore share dates, status and reason, and each gets only its own times.
				secondMap.put("basePrefOcInd","PR");

				// on-call availability
				Map<String,Object> thirdMap = new HashMap<>(map);
				thirdMap.put("basePrefOcInd","OC");

				// weekModel is set only by onSubmitClicked; when it is null, every time stays 0.
				if(weekModel != null) {
					// Loops over days, since the map holds days 1..7, and index + 1 is the day
					// number. Within a day, helper position 0 goes to the base object, 1 to
					// preferred and 2 to on-call.
					for (int index = 0; index < helperModelsByRotation.get(rotationKey).size(); index++) {
						List<RSMAvailabilityHelperModel> helperModel1List = helperModelsByRotation.get(rotationKey).get(index+1);
						// A non-working day sends zero for both slots in every band. Every day
						// 1..7 must be present in nonWorkingDays for this rotation, or unboxing
						// the lookup fails.
						if (nonWorkingDays.get(rotationKey).get(index + 1)) {
							// These keys line up with the seeded start0<d><s> and duration0<d><s>
							// fields only if the stored strings produce exactly those names.
							// Otherwise toPostData still reads the seeded 0 values.
							String startTime1 = TempDataStore.getInstance().getString("AVAIL_START_0") + (index + 1) + TempDataStore.getInstance().getString("ONE_STR");
							String duration1 = TempDataStore.getInstance().getString("AVAIL_DURATION_0") + (index + 1) + TempDataStore.getInstance().getString("ONE_STR");
							String startTime2 = TempDataStore.getInstance().getString("AVAIL_START_0") + (index + 1) + TempDataStore.getInstance().getString("TWO_STR");
							String duration2 = TempDataStore.getInstance().getString("AVAIL_DURATION_0") + (index + 1) + TempDataStore.getInstance().getString("TWO_STR");
							for (int idx = 0; idx < helperModel1List.size(); idx++) {
								if (idx == 0) {
									map.put(startTime1, 0);
									map.put(duration1, 0);
									map.put("nonWorkDay0" + (index + 1), true);
									map.put(startTime2, 0);
									map.put(duration2, 0);
									map.put("nonWorkDay0" + (index + 1), true);
								} else if (idx == 1) {
									secondMap.put(startTime1, 0);
									secondMap.put(duration1, 0);
									secondMap.put("nonWorkDay0" + (index + 1), true);
									secondMap.put(startTime2, 0);
									secondMap.put(duration2, 0);
									secondMap.put("nonWorkDay0" + (index + 1), true);
								} else if (idx == 2) {
									thirdMap.put(startTime1, 0);
									thirdMap.put(duration1, 0);
									thirdMap.put("nonWorkDay0" + (index + 1), true);
									thirdMap.put(startTime2, 0);
									thirdMap.put(duration2, 0);
									thirdMap.put("nonWorkDay0" + (index + 1), true);
								}
							}
						} else {
							String startTime1 = TempDataStore.getInstance().getString("AVAIL_START_0") + (index + 1) + TempDataStore.getInstance().getString("ONE_STR");
							String duration1 = TempDataStore.getInstance().getString("AVAIL_DURATION_0") + (index + 1) + TempDataStore.getInstance().getString("ONE_STR");
							String startTime2 = TempDataStore.getInstance().getString("AVAIL_START_0") + (index + 1) + TempDataStore.getInstance().getString("TWO_STR");
							String duration2 = TempDataStore.getInstance().getString("AVAIL_DURATION_0") + (index + 1) + TempDataStore.getInstance().getString("TWO_STR");
							for (int idx = 0; idx < helperModel1List.size(); idx++) {
								if (idx == 0) {
									map.put(startTime1, helperModel1List.get(idx).getStartTime1());
									map.put(duration1, helperModel1List.get(idx).getDuration1());
									map.put("nonWorkDay0" + (index + 1), false);
									map.put(startTime2, helperModel1List.get(idx).getStartTime2());
									map.put(duration2, helperModel1List.get(idx).getDuration2());
									map.put("nonWorkDay0" + (index + 1), false);
								} else if (idx == 1) {
									secondMap.put(startTime1, helperModel1List.get(idx).getStartTime1());
									secondMap.put(duration1, helperModel1List.get(idx).getDuration1());
									secondMap.put("nonWorkDay0" + (index + 1), false);
									secondMap.put(startTime2, helperModel1List.get(idx).getStartTime2());
									secondMap.put(duration2, helperModel1List.get(idx).getDuration2());
									secondMap.put("nonWorkDay0" + (index + 1), false);
								} else if (idx == 2) {
									thirdMap.put(startTime1, helperModel1List.get(idx).getStartTime1());
									thirdMap.put(duration1, helperModel1List.get(idx).getDuration1());
									thirdMap.put("nonWorkDay0" + (index + 1), false);
									thirdMap.put(startTime2, helperModel1List.get(idx).getStartTime2());
									thirdMap.put(duration2, helperModel1List.get(idx).getDuration2());
									thirdMap.put("nonWorkDay0" + (index + 1), false);
								}
							}
						}

					}
				}
				JSONObject json = new JSONObject(map);
				JSONObject secondArray = new JSONObject(secondMap);
				JSONObject thirdArray = new JSONObject(thirdMap);
				if(TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY"))
					finalJson.put(json);
				if(TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY"))
					finalJson.put(secondArray);
				if(TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY"))
					finalJson.put(thirdArray);
			}

			//To get the data in request format
			return finalJson;
		}catch(Exception e){
			clearActivityTitle();
			AppLogger.error(logTag,e);
		}

		return null;
	}

	/**
	 * Converts each payload object into RSMAvailabilityPostData. An entry that fails to convert is
	 * logged and left out, and the rest are still sent. endDateSkey is set only for types T and P.
	 * When the list exists, every entry carries the first weekly request's number.
	 */
	private ArrayList<RSMAvailabilityPostData> toPostData(JSONArray baseJson) {
		ArrayList<RSMAvailabilityPostData> postDataList = new ArrayList();
		for(int counter=0;counter < baseJson.length() ; counter++)
		{
			try {
				JSONObject baseJsonObj = (JSONObject) baseJson.get(counter);
				RSMAvailabilityPostData data = new RSMAvailabilityPostData();
				if(details.getType().equals("T")){
					data.setPermTempInd("T");
					data.setEndDateSkey(Integer.parseInt(baseJsonObj.getString("endDateSkey")));
				}
				else if(details.getType().equals("P")){
					data.setPermTempInd("P");
					data.setEndDateSkey(Integer.parseInt(baseJsonObj.getString("endDateSkey")));
				}
				// Taken from details, not from the JSON object.
				data.setEffDateSkey((Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
						.format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
								.parse(details.getWeekStartDate())))));

				int id = baseJsonObj.getInt("rotationValue");
				data.setRotationValue(id);
				data.setBasePrefOcInd(baseJsonObj.getString("basePrefOcInd"));
				data.setReasonCd(baseJsonObj.getString("reasonCd"));
				data.setReqStatusCd(baseJsonObj.getString("reqStatusCd"));
				data.setStart011(baseJsonObj.getInt("start011"));
				data.setDuration011(baseJsonObj.getInt("duration011"));
				data.setStart012(baseJsonObj.getInt("start012"));
				data.setDuration012(baseJsonObj.getInt("duration012"));

				data.setStart021(baseJsonObj.getInt("start021"));
				data.setDuration021(baseJsonObj.getInt("duration021"));
				data.setStart022(baseJsonObj.getInt("start022"));
				data.setDuration022(baseJsonObj.getInt("duration022"));
				data.setStart031(baseJsonObj.getInt("start031"));
				data.setDuration031(baseJsonObj.getInt("duration031"));
				data.setStart032(baseJsonObj.getInt("start032"));
				data.setDuration032(baseJsonObj.getInt("duration032"));
				data.setStart041(baseJsonObj.getInt("start041"));
				data.setDuration041(baseJsonObj.getInt("duration041"));

				data.setStart042(baseJsonObj.getInt("start042"));
				data.setDuration042(baseJsonObj.getInt("duration042"));
				data.setStart051(baseJsonObj.getInt("start051"));
				data.setDuration051(baseJsonObj.getInt("duration051"));
				data.setStart052(baseJsonObj.getInt("start052"));
				data.setDuration052(baseJsonObj.getInt("duration052"));
				data.setStart061(baseJsonObj.getInt("start061"));
				data.setDuration061(baseJsonObj.getInt("duration061"));
				data.setStart062(baseJsonObj.getInt("start062"));
				data.setDuration062(baseJsonObj.getInt("duration062"));
				data.setStart071(baseJsonObj.getInt("start071"));

				data.setDuration071(baseJsonObj.getInt("duration071"));
				data.setStart072(baseJsonObj.getInt("start072"));
				data.setDuration072(baseJsonObj.getInt("duration072"));

				data.setNonWorkDay01(baseJsonObj.getBoolean("nonWorkDay01"));
				data.setNonWorkDay02(baseJsonObj.getBoolean("nonWorkDay02"));
				data.setNonWorkDay03(baseJsonObj.getBoolean("nonWorkDay03"));
				data.setNonWorkDay04(baseJsonObj.getBoolean("nonWorkDay04"));
				data.setNonWorkDay05(baseJsonObj.getBoolean("nonWorkDay05"));
				data.setNonWorkDay06(baseJsonObj.getBoolean("nonWorkDay06"));
				data.setNonWorkDay07(baseJsonObj.getBoolean("nonWorkDay07"));

				if(weeklyRequests!=null) {
					data.setRequestNo(weeklyRequests.get(0).getRequestNo());
				}

				postDataList.add(data);

			} catch (Exception e) {
				clearActivityTitle();
				AppLogger.error(logTag,e);
			}
		}
		return postDataList;
	}

	/**
	 * Result from the hours editor (request 11). In add mode, an empty result falls back to
	 * whole-week available, and a result not marked first-time switches both toggles off. In edit
	 * mode, an empty result reloads the saved request from the server.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			if(data.getExtras()!=null) {
				Bundle bundle = data.getExtras();
				if (bundle.containsKey("AVAIL_DATA_STRING")) {
					availabilityJson = bundle.getString("AVAIL_DATA_STRING");
					firstTime = bundle.getBoolean("isFirstTime");
				}
			}
			if (addMode) {
				if (!UrlSettings.isBlankString(availabilityJson) && availabilityJson.length() != 0) {
					if (!firstTime) {
						mAllWeekUnavailableSwitch.setChecked(false);
						mAllWeekAvailableSwitch.setChecked(false);
					}
					parseAvailabilityJson(availabilityJson);
					refreshDayViews();
				} else {
					applyDefaultAvailability(true);
				}
			}
			else {
				if(availabilityJson != null && availabilityJson.length() > 0) {
					parseAvailabilityJson(availabilityJson);
					refreshDayViews();
				} else {
					notifyActivityAttached(getActivity());
					loadRequestAvailability();
				}
			}

			updateButtonVisibility();
		}
	}

	/**
	 * Maps day 1..7 to the slot keys tsu..tsa; any other number gives an empty key.
	 */
	private String getDayKey(int day) {
		String dayKey = "";
		switch (day) {
			case 1: {
				dayKey = "tsu";
			}
			break;
			case 2: {
				dayKey = "tmo";
			}
			break;
			case 3: {
				dayKey = "ttu";
			}
			break;
			case 4: {
				dayKey = "twe";
			}
			break;
			case 5: {
				dayKey = "tth";
			}
			break;
			case 6: {
				dayKey = "tfr";
			}
			break;
			case 7: {
				dayKey = "tsa";
			}
			break;
		}
		return dayKey;
	}

	@Override
	public void onSuccess(JsonObject object) {

	}

	@Override
	public void onError(String message) {

	}
}
