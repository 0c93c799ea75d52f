package com.valmeza.android.storemanager.requestcalendar.addrequest;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestQueryService;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.requestcalendar.RSMAddRequestTabActivity;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendarFragment;
import com.valmeza.android.storemanager.requestcalendar.adapter.RSMReasonListAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAddDayOffPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvpConflictsData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReasonData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestType;
import com.valmeza.android.storemanager.requestcalendar.model.RecyclerViewClickListener;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.requests.model.HolidayHoursInterface;
import com.valmeza.android.storemanager.requests.model.RSMConflictsRequestData;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMOthersReqData;
import com.valmeza.android.storemanager.requests.model.RSMRequestTrendData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the reason list's click listener: refreshReasonList passes this fragment to each new
 * RSMReasonListAdapter, and a tapped reason comes back through recyclerViewListClicked.
 */
public class RSMReqCalAddReqFragment extends PrintOptions implements RecyclerViewClickListener {

	/**
	 * Wraps the simple class name in "$" signs; each AppLogger call in this class uses it as the
	 * tag.
	 */
	private static final String logTag = "$" + RSMReqCalAddReqFragment.class.getSimpleName() + "$";
	private RSMReasonListAdapter reasonAdapter;
	private String pageTitle;
	private HolidayHoursInterface holidayHoursCallback;
	private List<RSMSchActiveUsersData> associateList;
	/**
	 * Zero means no associate has been picked yet; the date and duration callbacks skip
	 * fetchRequestDetails while it is 0.
	 */
	private int selectedPersonId = 0;
	private RSMSchActiveUsersData selectedAssociate;
	private String selectedAssociateName;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());
	private Map<String,String> requestStatusMap;
	private List<RSMOthersReqData> otherRequests;
	private RequestSelectionListener listener;
	/**
	 * Works as a pair with dateSelectionActive: each date click sets both so the picker callback
	 * knows which other fields get the picked date. Balance date sets (false, true) and the picked
	 * date goes into start, end, request and balance fields. Start date sets (true, true) and it
	 * goes into request and balance fields. End date (true, false) and due-by (false, false) copy
	 * nothing extra.
	 */
	private boolean startDateSelected = false;
	private boolean dateSelectionActive = false;
	private List<RSMLeaveBalanceData> leaveBalances;
	private List<RSMRequestType> rwsReasonCodes;
	private List<String> rtaReasonCodes;
	private Map<String,String> featureMap;
	/**
	 * True only when the authorization map grants both the read and the edit due-by right for the
	 * current mode; it gates the due-by picker, the due-by check in validateForm and the due-by
	 * key sent by submitRequest.
	 */
	private boolean dueByEnabled = false;
	private ArrayList<String> associateNames = new ArrayList<>();
	private List<String> statusNames;
	/**
	 * While true, the next successful fetch response calls listener.onAssociateChanged(true, ...)
	 * once and then clears the flag. onAttach and an associate pick set it; start-time and
	 * duration changes clear it before fetching, so those fetches don't notify again.
	 */
	private boolean notifyListenerPending = true;
	/**
	 * Starts as an empty object so validateForm and refreshReasonList can call getDesc and
	 * isSelected before any reason is tapped; recyclerViewListClicked replaces it with the
	 * adapter's object.
	 */
	private RSMReasonData selectedReason = new RSMReasonData();
	/**
	 * Maps reason code to description for the current mode's category only, and refreshReasonList
	 * rebuilds it. submitRequest and fetchRequestDetails find a code by matching selectedReason's
	 * description against the values.
	 */
	private HashMap<String,String> reasonCodeMap;
	private List<String> reasonDescriptions;
	/**
	 * Set when the picked associate is the logged-in person: the status text is then fixed to
	 * requestStatusMap's "R" entry, and selectStatus opens no dropdown.
	 */
	private boolean statusReadOnly;
	/**
	 * Turned on only when the feature map's BALANCE_VALIDATION value is exactly "Y".
	 */
	private boolean balanceValidationOn = false;
	/**
	 * Public static, so every instance shares it and the last onCreateView to run decides the
	 * value. It holds today minus PAST_DAYS_ALLOW_TO_EDIT_LEAVE days as a yyyyMMdd number, and it
	 * is only rewritten when that setting is above 0.
	 */
	public static long minEditDateSkey = 0;
	public static boolean editWindowActive = false;
	private int loggedInPersonId = 0;
    /**
     * Parsed from the LOGIN_CONTEXT_DATA string; fetchRequestDetails sends userBasicDetails.userId
     * from it as the manager user id.
     */
    private JSONObject loginContext;
	private ArrayList<RSMReasonData> reasonDataList;

	@Bind(R.id.reasonListRV)
	RecyclerView reasonListRV;

	@Bind(R.id.tvNoReason)
	TextView tvNoReason;

	@Bind(R.id.balanceLayout)
	LinearLayout mBalanceLL;

	@Bind(R.id.timeOffTimeLL)
	LinearLayout mTimeOffTimeLL;

	@Bind(R.id.timeOffTimeView)
	View mTimeOffTimeView;

	@Bind(R.id.dayOffDateLL)
	LinearLayout mDayOffDateLL;

	@Bind(R.id.dayOffDateView)
	View mDayOffDateView;

	@Bind(R.id.timeOffDateLL)
	LinearLayout mTimeOffDateLL;

	@Bind(R.id.timeOffDateView)
	View mTimeOffDateView;

	@Bind(R.id.textStartTime)
	EditText mStartTime;

	@Bind(R.id.textEndTime)
	TextView mEndTime;

	@Bind(R.id.textStartDate)
	EditText mStartDate;

	@Bind(R.id.textEndDate)
	EditText mEndDate;

	@Bind(R.id.editRequestDate)
	EditText mRequestDate;

	@Bind(R.id.textTotalDays)
	TextView mTotalDays;

	@Bind(R.id.textDuration)
	EditText mDuration;

	@Bind(R.id.editMessage)
	EditText mMessage;

	@Bind(R.id.associateNameTV)
	EditText associateNameTV;

	@Bind(R.id.tv_status)
	EditText tv_status;

	@Bind(R.id.tv_due_by)
	EditText tv_due_by;

	@Bind(R.id.tv_requester_note)
	EditText tv_requester_note;

	@Bind(R.id.tv_approver_note)
	EditText tv_approver_note;

	@Bind(R.id.balanceAsOfDate)
	EditText balanceAsOfDate;

	@Bind(R.id.btn_due_clear)
	ImageButton btnClear;

	@Bind(R.id.main_ll)
	ScrollView main_ll;

	@Bind(R.id.content_ll)
	LinearLayout content_ll;

	@Bind(R.id.dueByLL)
	LinearLayout dueByLL;

	@Bind(R.id.statusLL)
	LinearLayout statusLL;

	@Bind(R.id.approverNotesLL)
	LinearLayout approverNotesLL;

	@Bind(R.id.requesterNotesLL)
	LinearLayout requesterNotesLL;

    /**
     * The title goes into the arguments bundle under PAGE_TITLE, and onCreateView reads it back
     * from there. The holiday callback is set directly on the new object, so it is not part of the
     * bundle.
     */
    public RSMReqCalAddReqFragment newInstance(String pageTitle, RequestSelectionListener listener, HolidayHoursInterface callback) {
        RSMReqCalAddReqFragment fragment = new RSMReqCalAddReqFragment();
        Bundle args = new Bundle();
        fragment.setLabel(pageTitle);
        this.pageTitle=pageTitle;
        args.putString("PAGE_TITLE", pageTitle);
        fragment.setArguments(args);
        fragment.setHolidayHoursCallback(callback);
        return fragment;
    }

	/**
	 * Optional collaborator; each use in this class checks it for null first.
	 */
	public void setHolidayHoursCallback(HolidayHoursInterface holidayHoursCallback) {
		this.holidayHoursCallback = holidayHoursCallback;
	}
	@Override
	public void recyclerViewListClicked(View v, int position, RSMReasonData reasonObj) {
		try{
		selectedReason = reasonObj;
		requestActivityRefresh();
    	fetchRequestDetails();
		reasonAdapter.notifyDataSetChanged();
	} catch (Exception e) {
        clearActivityTitle();
        AppLogger.error(logTag, e);
	}
		
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try{
		notifyListenerPending = true;
		if (context instanceof RequestSelectionListener) {
			this.listener = (RequestSelectionListener) context;
		}

	} catch (Exception e) {
        clearActivityTitle();
        AppLogger.error(logTag, e);
	}
	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try{
		refreshReasonList();
	} catch (Exception e) {
		AppLogger.error(logTag, e);
	}
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.add_request_layout, container, false);
		
		// The inflated view is bound first and set up; contentView, the wrapper around it, is the
		// view returned and bound again at the end.
		final View contentView = wrapInZoomLayout(view);
		
		// Keeps this fragment object, with its selections and fetched data, across configuration
		// changes such as rotation, while the view itself is recreated.
		setRetainInstance(true);
		try{
		ButterKnife.bind(this, view);

		Bundle args = getArguments();
		if (args != null) {
			pageTitle = args.getString("PAGE_TITLE");
		}
		// Hides a soft keyboard left open by whatever view held focus when the page opened.
		final View focusedLayout = getActivity().getCurrentFocus();
		if (focusedLayout != null) {
			final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusedLayout.getWindowToken(), 0);
		}
		reasonDataList = new ArrayList<>();
		reasonDescriptions = new ArrayList<>();
		statusNames = new ArrayList<String>();
		reasonCodeMap = new HashMap<String, String>();
		// ADJUST_RESIZE shrinks the window while the keyboard is up; the three keyboard watchers
		// measure that shrink through getWindowVisibleDisplayFrame.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // LOGIN_CONTEXT_DATA must hold a JSON string. If JSONObject rejects it, the outer catch
        // logs the error and the rest of this setup, including mode layout and date defaults, does
        // not run.
        final String respStr = (String) TempDataStore.getInstance().getObject(
                new com.google.gson.reflect.TypeToken<String>() {

                }.getType(), "LOGIN_CONTEXT_DATA");
        loginContext = new JSONObject(respStr);
		featureMap = (Map<String, String>)  TempDataStore.getInstance().getObject(
				new com.google.common.reflect.TypeToken<Map<String, String>>() {
		}.getType(),
                "CONTEXT_PRODUCT_FEATURE_MAP");
		
		Map<String,String> authMap = (Map<String, String>)  TempDataStore.getInstance().getObject(
				new com.google.gson.reflect.TypeToken<Map<String, String>>() {
				}.getType(),
                "CONTEXT_AUTHORIZATION_FN_MAP");
		associateList = (List<RSMSchActiveUsersData>)  TempDataStore.getInstance().getObject(
				new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {
				}.getType(),
				"ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
        loggedInPersonId = TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID");
		// Set before the mode setup; it is cleared again further down when no positive past-days
		// window is configured.
		editWindowActive = true;

		if (pageTitle.equals(getString(R.string.R_1000000000628))) {
			// DO layout: the start and end date rows are shown and the time rows hidden. The
			// reason list stays hidden behind tvNoReason until a fetch brings codes.
			mTimeOffTimeLL.setVisibility(View.GONE);
			mTimeOffTimeView.setVisibility(View.GONE);
			mTimeOffDateLL.setVisibility(View.GONE);
			mTimeOffDateView.setVisibility(View.GONE);
			mDayOffDateLL.setVisibility(View.VISIBLE);
			mDayOffDateView.setVisibility(View.VISIBLE);
			tvNoReason.setVisibility(View.VISIBLE);
			reasonListRV.setVisibility(View.GONE);

			// Sorting here, before associateNames is built below, makes the dropdown alphabetical
			// by display name.
			if(!CommonUtils.isEmpty((Collection) associateList))
				Collections.sort(this.associateList, new AssociateNameComparator());

			TempDataStore.getInstance().putString("REQUEST_TYPE", "DO");

			// Both the READ and the EDIT due-by rights must be "Y"; a missing key counts as not
			// granted.
			if ("Y".equals(authMap.get(getString(R.string.READ_DAY_OFF_DUE_BY))) && "Y".equals(authMap.get(getString(R.string.EDIT_DAY_OFF_DUE_BY)))) {
				dueByLL.setVisibility(View.VISIBLE);
				dueByEnabled = true;
			} else {
				dueByLL.setVisibility(View.GONE);
				dueByEnabled = false;
			}
			// The balance panel is hidden only when DISPLAY_BALANCE is exactly "N"; a missing key
			// or any other value shows it. The TO branch leaves this panel as the layout defines
			// it.
			if (featureMap.containsKey("DISPLAY_BALANCE")) {
				if ("N".equals(featureMap.get("DISPLAY_BALANCE"))) {
					mBalanceLL.setVisibility(View.GONE);
				} else {
					mBalanceLL.setVisibility(View.VISIBLE);
				}
			} else {
				mBalanceLL.setVisibility(View.VISIBLE);
			}

		} else if (pageTitle.equals(getString(R.string.R_1000000000629))) {
			// TO layout: the multi-day date rows are hidden and the single request date plus start
			// time and duration rows are shown.
			mDayOffDateLL.setVisibility(View.GONE);
			mDayOffDateView.setVisibility(View.GONE);
			TempDataStore.getInstance().putString("REQUEST_TYPE", "TO");

			mTimeOffTimeLL.setVisibility(View.VISIBLE);
			mTimeOffTimeView.setVisibility(View.VISIBLE);
			mTimeOffDateLL.setVisibility(View.VISIBLE);
			mTimeOffDateView.setVisibility(View.VISIBLE);
			tvNoReason.setVisibility(View.VISIBLE);
			reasonListRV.setVisibility(View.GONE);

			if(!CommonUtils.isEmpty((Collection) associateList))
				Collections.sort(this.associateList, new AssociateNameComparator());

			// Same due-by rule as the DO branch, checked against the time-off read and edit
			// rights.
			if ("Y".equals(authMap.get(getString(R.string.READ_TIMEOFF_OFF_DUE_BY))) && "Y".equals(authMap.get(getString(R.string.EDIT_TIMEOFF_OFF_DUE_BY)))) {
				dueByLL.setVisibility(View.VISIBLE);
				dueByEnabled = true;
			} else {
				dueByLL.setVisibility(View.GONE);
				dueByEnabled = false;
			}
		}

		// All five date fields start at today in DateFormats.usDate3, so the yyyyMMdd conversions
		// in the picker callback and fetchRequestDetails have a parseable date until the user
		// changes or clears one.
		Date compareDate = new Date();
		Date currentDate = new Date();
		balanceAsOfDate.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(compareDate));
		mStartDate.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(compareDate));
		mEndDate.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(currentDate));
		tv_due_by.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(compareDate));
		mRequestDate.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(compareDate));

		// With a non-empty exclusion list, each associate whose person id is not on it is offered,
		// whatever the emp status. With no exclusions, associates whose emp status is "L" are
		// dropped. Example: exclusions [12] with associates 12 and 15 (status "L") offers only 15;
		// with no exclusions, 15 is left out and 12 is offered.
		associateNames.clear();
		final List<Integer> excludedEmpIds =
                (List<Integer>) TempDataStore.getInstance()
                        .getObject(new com.google.common.reflect.TypeToken<List<Integer>>() { }.getType(),
                        "EXCLUDED_PERSONID_LIST_FOR_REQUEST");
		if(!CommonUtils.isEmpty((Collection) associateList))
			for (int i = 0; i < associateList.size(); i++)
				if (!CommonUtils.isEmpty((Collection) excludedEmpIds) && !excludedEmpIds.contains(associateList.get(i).getPersonId()))
					associateNames.add(associateList.get(i).getDisplayName());
				else if (CommonUtils.isEmpty((Collection) excludedEmpIds) && !"L".equals(associateList.get(i).getEmpStatus()))
					associateNames.add(associateList.get(i).getDisplayName());

		// The status dropdown lists requestStatusMap's values in the map's iteration order;
		// submitRequest later turns the chosen text back into its key.
		statusNames = new ArrayList<String>();
		requestStatusMap  =  (Map<String, String>) TempDataStore.getInstance().getObject(
				new com.google.gson.reflect.TypeToken<Map<String, String>>() {
				}.getType(), "REQUEST_STATUS_MAP");
		if(!(CommonUtils.isEmptyMap(requestStatusMap))){
			for (Map.Entry<String, String> entry : requestStatusMap.entrySet()) {
				statusNames.add(entry.getValue());
			}
		}	

		if(featureMap.containsKey("BALANCE_VALIDATION") && "Y".equals(featureMap.get("BALANCE_VALIDATION"))){
			balanceValidationOn = true;
		}
		// Integer.valueOf throws on a non-numeric setting, and the outer catch logs it. For a
		// value of 3 the calendar moves back three days from today and minEditDateSkey becomes
		// that day as a yyyyMMdd number. A value of 0 or a missing key clears editWindowActive
		// instead.
		int pastDaysToEditLeave = 0;
		if(featureMap.containsKey("PAST_DAYS_ALLOW_TO_EDIT_LEAVE"))
			pastDaysToEditLeave = Integer.valueOf(featureMap.get("PAST_DAYS_ALLOW_TO_EDIT_LEAVE"));
		if(pastDaysToEditLeave > 0)
		{
			 Calendar cal = Calendar.getInstance();
			 cal.add(Calendar.DATE, -pastDaysToEditLeave);
			 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			 minEditDateSkey =Long.valueOf(dateFormat.format(cal.getTime()));		
		}
		else
		{
			editWindowActive = false;
		}
		// A one-row horizontal grid, so the reason chips scroll sideways.
		reasonListRV.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL,
				false));
		// Each watcher registers its layout listener only if its field already has focus at this
		// point; otherwise it just hides the keyboard.
		watchRequesterNoteKeyboard();
		watchApproverNoteKeyboard();
		watchMessageKeyboard();

	} catch (Exception e) {
		clearActivityTitle();
		AppLogger.error(logTag, e);
	}
		// Runs even when setup above threw, so the fields are also bound against the wrapper view
		// that is returned.
		ButterKnife.bind(this, contentView);

		return contentView;
	}

	@OnClick(R.id.scrollTV)
    void onNoteClick() {
        try{
		mMessage.setFocusable(true);
        mMessage.setFocusableInTouchMode(true);
		}catch(Exception e){
			clearActivityTitle();
        AppLogger.error(logTag, e);
		}
    }

	/**
	 * The listener is never removed, so it runs on every layout pass of main_ll. heightDiff is
	 * root height minus the visible frame's bottom and top: root 1080 with a frame from 60 to 600
	 * gives 1080 - 600 - 60 = 420. In landscape, with mMessage focused and a positive gap,
	 * content_ll is hidden to leave room for typing; any other case shows it again.
	 */
	private void watchMessageKeyboard() throws Exception {
		if (mMessage.isFocused()) {
			main_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					Rect r = new Rect();
					main_ll.getWindowVisibleDisplayFrame(r);
					int heightDiff = main_ll.getRootView().getHeight() - r.bottom - r.top;
					try {
						if ((context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
								&& getActivity().getCurrentFocus() == mMessage)
								&& heightDiff > 0) {
							content_ll.setVisibility(View.GONE);
						} else {
							content_ll.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						clearActivityTitle();
						AppLogger.error(logTag, e);
					}
				}
			});
		} else {
			hideKeyboard();
		}
	}

	@OnClick(R.id.scrollRequesterNoteTV)
	void onRequesterNoteClick() {
		try{
		tv_requester_note.setFocusable(true);
		tv_requester_note.setFocusableInTouchMode(true);
		}catch(Exception e){
			clearActivityTitle();
        AppLogger.error(logTag, e);
		}
	}

	/**
	 * Same measure as watchMessageKeyboard; while the requester note is being typed in landscape
	 * it also hides the status and approver note rows, and it shows all three again otherwise.
	 */
	private void watchRequesterNoteKeyboard() {
		try {
			if (tv_requester_note.isFocused()) {
				main_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						main_ll.getWindowVisibleDisplayFrame(r);
						int heightDiff = main_ll.getRootView().getHeight() - r.bottom - r.top;
						try {
							if ((context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
									&& getActivity().getCurrentFocus() == tv_requester_note)
									&& heightDiff > 0) {
								content_ll.setVisibility(View.GONE);
								statusLL.setVisibility(View.GONE);
								approverNotesLL.setVisibility(View.GONE);
							} else {
								content_ll.setVisibility(View.VISIBLE);
								statusLL.setVisibility(View.VISIBLE);
								approverNotesLL.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							clearActivityTitle();
							AppLogger.error(logTag, e);
						}
					}
				});
			} else {
				hideKeyboard();
			}
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.scrollApproveNoteTV)
	void onApproveNoteClick() {
		try {
			tv_approver_note.setFocusable(true);
			tv_approver_note.setFocusableInTouchMode(true);
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Mirror of watchRequesterNoteKeyboard: hides content, status and requester note rows while
	 * the approver note is typed in landscape with a positive gap.
	 */
	private void watchApproverNoteKeyboard() throws Exception {
		try {
			if (tv_approver_note.isFocused()) {
				main_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect r = new Rect();
						main_ll.getWindowVisibleDisplayFrame(r);
						int heightDiff = main_ll.getRootView().getHeight() - r.bottom - r.top;
						try {
							if ((context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
									&& getActivity().getCurrentFocus() == tv_approver_note)
									&& heightDiff > 0) {
								content_ll.setVisibility(View.GONE);
								statusLL.setVisibility(View.GONE);
								requesterNotesLL.setVisibility(View.GONE);
							} else {
								content_ll.setVisibility(View.VISIBLE);
								statusLL.setVisibility(View.VISIBLE);
								requesterNotesLL.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							clearActivityTitle();
							AppLogger.error(logTag, e);
						}
					}
				});
			} else {
				hideKeyboard();
			}
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.balanceAsOfDate)
	void onBalanceDateClick() {
		try{
		hideKeyboard();
		startDateSelected = false;
		dateSelectionActive = true;
		showDatePicker(balanceAsOfDate, 2);
		}catch(Exception e){
			clearActivityTitle();
        AppLogger.error(logTag, e);
		}
	}
	
	@OnClick(R.id.textStartDate)
	void onStartDateClick() {
		try{
		hideKeyboard();
		startDateSelected = true;
		dateSelectionActive = true;
		showDatePicker(mStartDate, 2);
		}catch(Exception e){
			clearActivityTitle();
        AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.textEndDate)
	void onEndDateClick() {
		try{
		hideKeyboard();
		startDateSelected = true;
		dateSelectionActive = false;
		showDatePicker(mEndDate, 2);
		}catch(Exception e){
			clearActivityTitle();
        AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.tv_due_by)
	void onDueDateClick() {
		try{
		// Ignored unless due-by is enabled. Both flags are cleared so the picked date is not
		// copied into the other date fields.
		if(dueByEnabled)
		{
		hideKeyboard();
		startDateSelected = false;
		dateSelectionActive = false;
		showDatePicker(tv_due_by, 3);
		}
	}catch(Exception e){
		clearActivityTitle();
        AppLogger.error(logTag, e);
	}
	}

	@OnClick(R.id.timeOffDateLL)
	 void onTimeOffDateClick() {
		try{
		showDatePicker(mRequestDate, 2);
		}catch(Exception e){
			clearActivityTitle();
        AppLogger.error(logTag, e);
		}
	}
	

	/**
	 * Shared callback for all date fields. It writes the picked date into the tapped field first,
	 * then reads start and end as yyyyMMdd numbers, then copies by the flags, then fixes the
	 * order. Both keys are read only when the end text is not blank; otherwise both stay 0 and no
	 * reordering happens. The keys are read before the flag copies.
	 */
	private void showDatePicker(EditText editText_id, int globalDatePickerMode) {
		try{
		new RSMDatePickerFragment(getActivity(), editText_id, false, globalDatePickerMode, new RSMDatePickerFragment.DateSelectionListener() {
			@Override
			public void onDateSelected(String selectedDate) {
				editText_id.setText(selectedDate);
				int startDateSkey=0;
				int endDateSkey=0;
				if(!CommonUtils.isBlank(mEndDate.getText().toString()))
					startDateSkey = Integer.parseInt(CommonUtils.convertDateFormat(mStartDate.getText().toString(),
                        DateFormats.usDate3, "yyyyMMdd",getActivity()));
				if(!CommonUtils.isBlank(mEndDate.getText().toString()))
					endDateSkey = Integer.parseInt(CommonUtils.convertDateFormat(mEndDate.getText().toString(),
                        DateFormats.usDate3, "yyyyMMdd",getActivity()));
								
				if (dateSelectionActive && !startDateSelected) {
					mEndDate.setText(selectedDate);
					mStartDate.setText(selectedDate);
					mRequestDate.setText(selectedDate);
					balanceAsOfDate.setText(selectedDate);
				}
				if(dateSelectionActive && startDateSelected){
                    mRequestDate.setText(selectedDate);
					balanceAsOfDate.setText(selectedDate);
				}
					// Both tests are the same start-greater-than-end comparison, so when it holds
					// the second block runs too and start, end and balance-as-of all become the
					// picked date.
					if(startDateSkey > endDateSkey)
                        mEndDate.setText(selectedDate);
                    if(endDateSkey < startDateSkey){
                        mStartDate.setText(selectedDate);
						balanceAsOfDate.setText(selectedDate);
                        mEndDate.setText(selectedDate);
					}

				// A picked due-by date brings back the clear button that onClearClick hides.
				if (!UrlSettings.isBlankString(tv_due_by.getText().toString()))
					btnClear.setVisibility(View.VISIBLE);
				if (selectedPersonId != 0) {
					notifyActivityAttached(getActivity());
					try {
						fetchRequestDetails();
					} catch (Exception e) {
						clearActivityTitle();
						AppLogger.error(logTag, e);
					}
				}

				// The holiday table is told the current start and end text and refreshed after
				// every pick, whether or not an associate is set.
				if (holidayHoursCallback != null) {
					holidayHoursCallback.setDate(mStartDate.getText().toString(), mEndDate.getText().toString());
					holidayHoursCallback.refreshTable();
				}
			}
		});
		}catch(Exception e){
			clearActivityTitle();
        AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.textStartTime)
	void onStartTimeClick() {
		try {
			if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
				new TimePickerPopup24Hour(getActivity(), mStartTime, 5, new TimePickerPopup24Hour.TimePicker24HourListener() {
					@Override
					public void onTimeSet(String value, EditText timeText) {
						mStartTime.setText(value);
						String startTime = mStartTime.getText().toString();
						String duration = mDuration.getText().toString();
						if (!UrlSettings.isBlankString(startTime) && !UrlSettings.isBlankString(duration)) {
							int startTimeInMin = CommonUtils.timeToMinutes(mStartTime.getText().toString(), getContext());
							int durationInMin = 0;
							try {
								durationInMin = getDurationMinutes();
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}
							// Wraps past midnight. Start 1350 minutes plus a 180-minute duration
							// gives 1530, which is over 1440, so the end is 90 minutes into the
							// next day. A sum of exactly 1440 is passed on unchanged.
							int endTimeInMin = (startTimeInMin + durationInMin) > 1440 ? ((startTimeInMin + durationInMin) - 1440) : (startTimeInMin + durationInMin);
							long endTimeInMillis = endTimeInMin;
							if (endTimeInMin > 1440) {
								endTimeInMillis = endTimeInMin - 1440;
							}
							String endTime = null;
							try {
								endTime = CommonUtils.minutesToTime(endTimeInMillis, getActivity());
								mEndTime.setText(endTime);
								notifyActivityAttached(getActivity());
								notifyListenerPending = false;
								fetchRequestDetails();
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}
						}
					}
				});
			} else {
				new TimePickerPopup12Hour(getActivity(), mStartTime, 5, new TimePickerPopup12Hour.TimePicker12HourListener() {
					@Override
					public void onTimeSet(String value, EditText timeText) {
						mStartTime.setText(value);
						String startTime = mStartTime.getText().toString();
						String duration = mDuration.getText().toString();
						if (!UrlSettings.isBlankString(startTime) && !UrlSettings.isBlankString(duration)) {
							int startTimeInMin = CommonUtils.timeToMinutes(mStartTime.getText().toString(), getContext());
							int durationInMin = 0;
							try {
								durationInMin = getDurationMinutes();
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}
							// Same wrap as the 24-hour branch: the end time is start plus
							// duration, less 1440 when the sum exceeds a day.
							int endTimeInMin = (startTimeInMin + durationInMin) > 1440 ? ((startTimeInMin + durationInMin) - 1440) : (startTimeInMin + durationInMin);
							long endTimeInMillis = endTimeInMin;
							if (endTimeInMin > 1440) {
								endTimeInMillis = endTimeInMin - 1440;
							}
							String endTime = null;
							try {
								endTime = CommonUtils.minutesToTime(endTimeInMillis, getActivity());
								mEndTime.setText(endTime);
								notifyActivityAttached(getActivity());
								notifyListenerPending = false;
								fetchRequestDetails();
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}
						}
					}
				});
			}

		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.btn_due_clear)
	void onClearClick() {
		try{
		tv_due_by.setText("");
		btnClear.setVisibility(View.GONE);
	} catch (Exception e) {
		clearActivityTitle();
        AppLogger.error(logTag, e);
    }
		
	}

	@OnClick(R.id.textDuration)
	void onDurationClick() {
		try{
		new TimePickerPopup(getActivity(), mDuration, 5, new TimePickerPopup.OnTimeSelectedListener() {
			@Override
			public void onTimeSelected(String value, EditText timeText) {
				mDuration.setText(value);
				
    			String startTime = mStartTime.getText().toString();
                String duration = mDuration.getText().toString();
                if(!UrlSettings.isBlankString(startTime) && !UrlSettings.isBlankString(duration))
                {
    		    	int startTimeInMin = CommonUtils.timeToMinutes(mStartTime.getText().toString(), getContext());
                    int durationInMin = 0;
                    try {
                        durationInMin = getDurationMinutes();
                    } catch (Exception e) {
                        clearActivityTitle();
                        AppLogger.error(logTag, e);
                    }
                    // Start 1200 plus duration 300 is 1500, which becomes 60, so the end shows one
                    // hour past midnight.
                    int endTimeInMin = (startTimeInMin + durationInMin)>1440 ? ((startTimeInMin + durationInMin)-1440) : (startTimeInMin + durationInMin);
					long endTimeInMillis = endTimeInMin;
					if(endTimeInMin > 1440)
    				{
    					endTimeInMillis = endTimeInMin - 1440;
    				}
    				String endTime = null;
                    try {
                        endTime = CommonUtils.minutesToTime(endTimeInMillis, getActivity());
                        mEndTime.setText(endTime);
                    } catch (Exception e) {
                        clearActivityTitle();
                        AppLogger.error(logTag, e);
                    }
    			}
                
                if (!TextUtils.isEmpty(mDuration.getText().toString())) {
                	notifyListenerPending = false;
                	if (selectedPersonId != 0) {
						notifyActivityAttached(getActivity());
						try {
							fetchRequestDetails();
						} catch (Exception e) {
							clearActivityTitle();
							AppLogger.error(logTag, e);
						}
					}
				}
			}
		});
		}catch(Exception e){
			clearActivityTitle();
        AppLogger.error(logTag, e);
		}
	}
	
	@OnClick(R.id.tv_status)
    void selectStatus(View view) {
		try{
		if(!statusReadOnly){
    	new TaskDropDownPopup(view, getActivity(), tv_status, statusNames, 0, new TaskDropDownPopup.ItemSelectListener() {

			@Override
			public void onItemSelected(String string, RSMTaskListData task) {				
		    	tv_status.setText(string);
			}
			
		});
		}
    	}catch(Exception e){
		clearActivityTitle();
        AppLogger.error(logTag, e);
		}
	}
    
    @OnClick(R.id.associateNameTV)
    void selectAssociate(View view) {
		try{
        new TaskDropDownPopup(view, getActivity(), associateNameTV, associateNames, 0, new TaskDropDownPopup.ItemSelectListener() {

            @Override
            public void onItemSelected(String string, RSMTaskListData task) {
                associateNameTV.setText(string);
                selectedAssociateName=string;
                if(!CommonUtils.isEmpty((Collection) associateList))
                for(int i=0;i<associateList.size();i++){
                	if(associateList.get(i).getDisplayName().equals(string)){
                    	selectedAssociate = associateList.get(i);
						if (holidayHoursCallback != null) {
							holidayHoursCallback.setWeeklyContractedHrs(selectedAssociate.getMaxNormalHours());
						}
                        selectedPersonId = selectedAssociate.getPersonId();

                        if(selectedPersonId != 0) {
                            if (loggedInPersonId == selectedPersonId ){
                                statusReadOnly = true;
                                tv_status.setText(requestStatusMap.get("R"));
                                tv_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                            } else {
                                statusReadOnly = false;
                                tv_status.setText("");
                                tv_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            notifyActivityAttached(getActivity());
                            notifyListenerPending = true;
							try {
								fetchRequestDetails();
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}
						}
            		break;            		
            	}
            	            	
            }
        }
        });
		}catch(Exception e){
			clearActivityTitle();
        AppLogger.error(logTag, e);
		}
    }
    
    @OnClick(R.id.btn_clear)
	void onReqClearClick() {
		try{
		clearForm();

	} catch (Exception e) {
		clearActivityTitle();
        AppLogger.error(logTag, e);
	}
	}
	
	/**
	 * Resets the visible fields only: selectedPersonId, selectedAssociate and selectedReason keep
	 * their values, so a later date or time change still fetches for the previous associate. The
	 * DO page resets both dates to today; the TO page blanks time, end time and duration but keeps
	 * the request date. Both pages tell the listener onAssociateChanged(false, ...) with the last
	 * picked associate.
	 */
	private void clearForm() {
		try{
		boolean timeDataCleared = false;
		DateFormat sdf = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
		if (pageTitle.equals(getString(R.string.R_1000000000628))) {
			Date date = new Date();
			mStartDate.setText(sdf.format(date));
			Date endDate = new Date();
			mEndDate.setText(sdf.format(endDate));
			timeDataCleared = true;
			mTotalDays.setText("");
			associateNameTV.setText("");
			tv_status.setText("");
			tv_approver_note.setText("");
			tv_requester_note.setText("");
			reasonListRV.setVisibility(View.GONE);
			tvNoReason.setVisibility(View.VISIBLE);
			listener.onAssociateChanged(false, selectedAssociate);
            mMessage.setText("");
		} else if (pageTitle.equals(getString(R.string.R_1000000000629))) {
			associateNameTV.setText("");
			mStartTime.setText("");
			mEndTime.setText("");
			mDuration.setText("");
			tv_status.setText("");
			tv_approver_note.setText("");
			tv_requester_note.setText("");
			reasonListRV.setVisibility(View.GONE);
			tvNoReason.setVisibility(View.VISIBLE);
			listener.onAssociateChanged(false, selectedAssociate);
			mMessage.setText("");
		}

		// timeDataCleared is only set in the DO branch, which has already blanked total days.
		if (timeDataCleared) {
			mTotalDays.setText("");
		}
	} catch (Exception e) {
		clearActivityTitle();
        AppLogger.error(logTag, e);
	}	
	}

    @OnClick(R.id.btn_save)
    void onSaveClick() {
    	try{
    	if(validateForm()){			
            notifyActivityAttached(getActivity());            
            submitRequest();
    	}
	} catch (Exception e) {
		clearActivityTitle();
        AppLogger.error(logTag, e);
	}
	}

	/**
	 * Shows an alert for the first rule that fails and returns false. Day-off checks associate,
	 * start, end, selected reason, a due-by not after the start and end-not-before-start. It then
	 * checks either the holiday callback's verdict or a positive balance. Time-off
	 * runs the same kinds of checks on the request date, start time and duration.
	 */
	private boolean validateForm() throws Exception {
		Date currentDate = Calendar.getInstance().getTime();
		DateFormat usDateFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
		DateFormat skeyDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		if (pageTitle.equals(getString(R.string.R_1000000000628))) {
			if (UrlSettings.isBlankString(String.valueOf(associateNameTV.getText()))) {
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000002869));
				return false;
			} else if ("".equals(mStartDate.getText().toString())) {
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000545));
				return false;
			}else if ("".equals(mEndDate.getText().toString())) {
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000546));
				return false;
			}else if (UrlSettings.isBlankString(selectedReason.getDesc()) || !selectedReason.isSelected()) {
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000543));
				return false;
			}

			// A parse failure is logged and the field falls back to today's date, which then takes
			// part in the end-before-start check.
			Date startDate = new Date();
			try {
				startDate = usDateFormat.parse(mStartDate.getText().toString());
			} catch (ParseException e) {
				AppLogger.error(logTag, e);
			}
			Date endDate = new Date();
			try {
				endDate = usDateFormat.parse(mEndDate.getText().toString());
			} catch (ParseException e) {
				AppLogger.error(logTag, e);
			}

			// A due-by check applies only when due-by is enabled and has text. Comparing yyyyMMdd
			// numbers orders dates correctly because year, month and day sit in fixed digit
			// positions; a due-by later than the start blocks the save.
			if(dueByEnabled){
				if (!UrlSettings.isBlankString(tv_due_by.getText().toString())) {
					Date currentDatess = new Date();
					Date sampleEndDate = new Date();
					try {
						Date dueBy = usDateFormat.parse(tv_due_by.getText().toString());
						Date startDatess = usDateFormat.parse(mStartDate.getText().toString());
						int dueBykey = Integer.valueOf(skeyDateFormat.format(dueBy));
						int startDatekey = Integer.valueOf(skeyDateFormat.format(startDatess));
						int currentKey = Integer.valueOf(skeyDateFormat.format(currentDate));

						if (dueBykey > startDatekey) {
							showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000594));
							return false;
						}
					} catch (ParseException e) {
						AppLogger.error(logTag, e);
					}

				}
			}

			if(endDate.compareTo(startDate) < 0){
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000572));
				return false;
			}
			// The balance decides when the reason validates balances and BALANCE_VALIDATION is
			// on. Otherwise the holiday check applies.
			if (!selectedReason.isValidateBalance() || !balanceValidationOn) {
				if (holidayHoursCallback!=null)
					return holidayHoursCallback.validateHolidayData();
			} else {
				if (selectedReason.getBalance() <= 0) {
					showMessageDialog(getString(R.string.R_1000000000114),
							getString(R.string.R_1000000000573));
					return false;
				}
			}
		} else if (pageTitle.equals(getString(R.string.R_1000000000629))) {
			if (UrlSettings.isBlankString(String.valueOf(associateNameTV.getText()))) {
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000002869));
				return false;
			} else if ("".equals(mRequestDate.getText().toString())) {
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000545));
				return false;
			} else if ("".equals(mStartTime.getText().toString())) {
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000541));
				return false;
			} else if ("".equals(mDuration.getText().toString())) {
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000571));
				return false;
			}

			// Same due-by rule as the DO branch, measured against the single request date instead
			// of a start date.
			if(dueByEnabled){
				if (!UrlSettings.isBlankString(tv_due_by.getText().toString())) {
					Date currentDatess = new Date();
					Date sampleEndDate = new Date();
					try {
						Date dueBy = usDateFormat.parse(tv_due_by.getText().toString());
						Date startDatess = usDateFormat.parse(mRequestDate.getText().toString());
						int dueBykey = Integer.valueOf(skeyDateFormat.format(dueBy));
						int startDatekey = Integer.valueOf(skeyDateFormat.format(startDatess));
						int currentKey = Integer.valueOf(skeyDateFormat.format(currentDate));

						if (dueBykey > startDatekey) {
							showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000594));
							return false;
						}
					} catch (ParseException e) {
						AppLogger.error(logTag, e);
					}

				}
			}
			if (UrlSettings.isBlankString(selectedReason.getDesc()) || !selectedReason.isSelected()) {
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000543));
				return false;
			}			
			// Unlike the DO branch there is no holiday-callback check here; the form passes unless
			// the balance rule applies and the reason's balance is 0 or less.
			if (!selectedReason.isValidateBalance() || !balanceValidationOn) {
				
			}else{
				if(selectedReason.getBalance()<=0){
					showMessageDialog(getString(R.string.R_1000000000114),
							getString(R.string.R_1000000000573));
					return false;
				}
			}
		}
		// Reached when no rule failed; in DO mode this also covers the case of no holiday callback
		// and no balance rule.
		return true;
	}

	// Postback
    private void submitRequest() throws Exception {
    	try{
    	// DO post: availCd "D", effective and end keys from the start and end fields, start and
    	// end time 0, and hours details from the holiday callback when one is set. The due-by key
    	// comes from the due-by field when enabled and filled, otherwise from the start date.
    	if (pageTitle.equals(getString(R.string.R_1000000000628))) {
			RSMAddDayOffPostData dayOffData = new RSMAddDayOffPostData();
			dayOffData.setAvailCd("D");
			if(dueByEnabled && !UrlSettings.isBlankString(tv_due_by.getText().toString())){
				dayOffData.setDueByDateSkey(Integer.parseInt(CommonUtils.convertDateFormat(tv_due_by.getText().toString(),
                        DateFormats.usDate3, "yyyyMMdd",getActivity())));
			} else {
				dayOffData.setDueByDateSkey(Integer.parseInt(CommonUtils.convertDateFormat(mStartDate.getText().toString(),
                        DateFormats.usDate3, "yyyyMMdd",getActivity())));
			}
			dayOffData.setEffDateSkey(Integer.parseInt(CommonUtils.convertDateFormat(mStartDate.getText().toString(),
                    DateFormats.usDate3, "yyyyMMdd",getActivity())));
			dayOffData.setEmpComment(tv_requester_note.getText().toString());
			dayOffData.setMgrComment(tv_approver_note.getText().toString());
			dayOffData.setEndDateSkey(Integer.parseInt(CommonUtils.convertDateFormat(mEndDate.getText().toString(),
                    DateFormats.usDate3, "yyyyMMdd",getActivity())));
			dayOffData.setEndTime(0);
			if (holidayHoursCallback!=null) {
				dayOffData.setHoursDetailsList(holidayHoursCallback.getHolidayHrsData());
			}
			dayOffData.setLeaveReqId(0);
			// Reverse lookup with no break: if two codes share the selected description, the last
			// one iterated is sent.
			for ( Map.Entry<String, String> entry : reasonCodeMap.entrySet()) {
	            if(selectedReason.getDesc().equals(entry.getValue())){
                    dayOffData.setReasonCd(entry.getKey());
	            }
	        }
			// Defaults to "R"; a status text matching one of requestStatusMap's values sends that
			// key instead, the first match winning, so a blank status is sent as "R".
			String requestStatusCode =  "R";
			for ( Map.Entry<String, String> entry : requestStatusMap.entrySet()) {
	            if(entry.getValue().equals(tv_status.getText().toString())){
                    requestStatusCode = entry.getKey();
                    break;
	            }
	        }
			dayOffData.setReqStatusCd(requestStatusCode);		
			dayOffData.setStartTime(0);
			dayOffData.setPaidFlag("");
			
			// The activity finishes after any response, including one that handleResponse rejects.
			// In that case a non-blank server message is posted on EventBus as a MessageEvent
			// first. A network failure only logs and resets the title, leaving the form open.
			RemoteApi.createService(
                    RequestService.class,
                    UrlSettings.getServerUrl(context), context).addDayOffRequestForPerson(
                    selectedPersonId,
                    dayOffData).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try{
					if (!RemoteApi.handleResponse(context, response)) {
							String msg = RemoteApi.extractMessage(context, response.body().toString());
							if(!(UrlSettings.isBlankString(msg)))
							EventBus.getDefault().post(new MessageEvent(true, msg, false));
						}
				resetActivityTitle("");

                getActivity().finish();
						}catch (Exception e) {
							clearActivityTitle();
							AppLogger.error(logTag, e);
						}
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
					AppLogger.warn(logTag, throwable.getMessage());
					resetActivityTitle("");
                }
            });
					
		} else if (pageTitle.equals(getString(R.string.R_1000000000629))) {
			// TO post: start time and duration in minutes, with effective, end and default due-by
			// keys all taken from the single request date.
			int startTime = CommonUtils.timeToMinutes(mStartTime.getText().toString(), getContext());
			int duration = getDurationMinutes();
			RSMAddDayOffPostData timeOffData = new RSMAddDayOffPostData();
			timeOffData.setAvailCd("T");
			if(dueByEnabled && !UrlSettings.isBlankString(tv_due_by.getText().toString())){
				timeOffData.setDueByDateSkey(Integer.parseInt(CommonUtils.convertDateFormat(tv_due_by.getText().toString(),
                        DateFormats.usDate3, "yyyyMMdd",getActivity())));
			} else {
				timeOffData.setDueByDateSkey(Integer.parseInt(CommonUtils.convertDateFormat(mRequestDate.getText().toString(),
                        DateFormats.usDate3, "yyyyMMdd",getActivity())));
			}
            timeOffData.setEffDateSkey(Integer.parseInt(CommonUtils.convertDateFormat(mRequestDate.getText().toString(),
                    DateFormats.usDate3, "yyyyMMdd",getActivity())));
			timeOffData.setEmpComment(tv_requester_note.getText().toString());
			timeOffData.setMgrComment(tv_approver_note.getText().toString());
			timeOffData.setEndDateSkey(Integer.parseInt(CommonUtils.convertDateFormat(mRequestDate.getText().toString(),
                    DateFormats.usDate3, "yyyyMMdd",getActivity())));
			// The unwrapped total decides the route: under 1440 the request is sent as is. Over
			// 1440 it is sent only when ALLOW_CROSS_DAY_TIME_OFF is "Y". Exactly 1440 falls to the
			// final else, which shows the cross-day dialog.
			int totTime = duration+startTime;
			// End time wraps into the same day; the unwrapped total decides cross-day handling below
			timeOffData.setEndTime(totTime > 1440 ? totTime % 1440 : totTime);
			timeOffData.setLeaveReqId(0);
			for ( Map.Entry<String, String> entry : reasonCodeMap.entrySet()) {
				if(selectedReason.getDesc().equals(entry.getValue())){
                    timeOffData.setReasonCd(entry.getKey());
				}
			}
			String requestStatusCode = "R";
			for ( Map.Entry<String, String> entry : requestStatusMap.entrySet()) {
				if(entry.getValue().equals(tv_status.getText().toString())){
                    requestStatusCode = entry.getKey();
                    break;
				}
			}
			timeOffData.setReqStatusCd(requestStatusCode);		
			timeOffData.setStartTime(startTime);
			timeOffData.setPaidFlag("");
			timeOffData.setHoursDetailsList(null);
			
					if(totTime < 1440){
					// Same response handling as the DO post: finish on any response, with a server
					// message posted on EventBus when handleResponse rejects it.
					RemoteApi.createService(
                            RequestService.class,
                            UrlSettings.getServerUrl(context), context).addTimeOffRequestForPerson(
                            selectedPersonId,
                            timeOffData).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try{
					if (!RemoteApi.handleResponse(context, response)) {
							String msg = RemoteApi.extractMessage(context, response.body().toString());
							if(!(UrlSettings.isBlankString(msg)))
							EventBus.getDefault().post(new MessageEvent(true, msg, false));
						}
				resetActivityTitle("");

                getActivity().finish();
						}catch (Exception e) {
							clearActivityTitle();
							AppLogger.error(logTag, e);
						}
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
					AppLogger.warn(logTag, throwable.getMessage());
					resetActivityTitle("");
						}
            });
					}
					else if (totTime > 1440
							&& (featureMap.containsKey("ALLOW_CROSS_DAY_TIME_OFF") && "Y".equals(featureMap.get("ALLOW_CROSS_DAY_TIME_OFF")))) {
						// Cross-day case: start 1200 plus duration 300 gives 1500, sent with end
						// time 60 and the same start.
						RemoteApi.createService(
                                RequestService.class,
                                UrlSettings.getServerUrl(context), context).addTimeOffRequestForPerson(
                                selectedPersonId,
                                timeOffData).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try{
					if (!RemoteApi.handleResponse(context, response)) {
							String msg = RemoteApi.extractMessage(context, response.body().toString());
							if(!(UrlSettings.isBlankString(msg)))
							EventBus.getDefault().post(new MessageEvent(true, msg, false));
						}
				resetActivityTitle("");

                getActivity().finish();
						}catch (Exception e) {
							clearActivityTitle();
							AppLogger.error(logTag, e);
						}
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
					AppLogger.warn(logTag, throwable.getMessage());
					resetActivityTitle("");
						}
            });
					}
					else{
						// No request is sent; the title is cleared and a dialog explains that
						// cross-day requests are not allowed.
						clearActivityTitle();
						showMessageDialog(getString(R.string.R_1000000000114),
								getString(R.string.rsm_cross_day_shifts_not_allowed));
					}
		}
		
	} catch (Exception e) {
		clearActivityTitle();
        AppLogger.error(logTag, e);
	}
	}

	/**
	 * The pattern follows DATE_TIME_FORMAT. A blank or unparseable start returns 0 minutes, and
	 * fetchRequestDetails sends that as the start time.
	 */
	private int getStartTimeMinutes() throws Exception {
		SimpleDateFormat sdf = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT") ? new SimpleDateFormat("KK:mm", Locale.getDefault()) : new SimpleDateFormat("hh:mm aa", Locale.getDefault());
		int milliseconds = 0;
		try {
			if(!UrlSettings.isBlankString(mStartTime.getText().toString()))
				milliseconds = CommonUtils.dateToMinutes(sdf.parse(mStartTime.getText().toString()));
		} catch (Exception e) {
			clearActivityTitle();
            AppLogger.error(logTag, e);
		}
		return milliseconds;
	}

	/**
	 * Text containing "m" is parsed with the "HH'h' mm'm'" pattern, as in "02h 30m". Other text
	 * has every "h" removed and goes to CommonUtils.timeToMinutes. Blank text or a ParseException
	 * gives 0.
	 */
	private int getDurationMinutes() {
	    long milliseconds = 0;
			try {
				if (!CommonUtils.isBlank(mDuration.getText().toString())){

					if (mDuration.getText().toString().contains("m"))
						milliseconds = CommonUtils.dateToMinutes(new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault()).parse(mDuration.getText().toString()));
					else
						milliseconds = CommonUtils.timeToMinutes(mDuration.getText().toString().replace("h", ""), getActivity());
				}
			} catch (ParseException e) {
                AppLogger.error(logTag, e);
			}
		return (int)milliseconds;
	}

    /**
     * Copies the listed fields into a new object and appends it to otherRequests; fields not
     * listed are not carried over. otherRequests must already exist, and storeOtherRequests
     * creates it just before calling this.
     */
    public void addOtherRequest(RSMOthersReqData otherReq) throws Exception {
    	RSMOthersReqData otherRequest=new RSMOthersReqData();
    	otherRequest.setPersonId(otherReq.getPersonId());
        otherRequest.setUnitId(otherReq.getUnitId());
        otherRequest.setEmployeeName(otherReq.getEmployeeName());
        otherRequest.setEmployeeHomeDeptId(otherReq.getEmployeeHomeDeptId());
        otherRequest.setRequestNo(otherReq.getRequestNo());
        otherRequest.setRequestType(otherReq.getRequestType());
        otherRequest.setRequestStatus(otherReq.getRequestStatus());
        otherRequest.setRequestedBy(otherReq.getRequestedBy());
        otherRequest.setStartDateSkey(otherReq.getStartDateSkey());
        otherRequest.setEndDateSkey(otherReq.getEndDateSkey());
        otherRequest.setStartTime(otherReq.getStartTime());
        otherRequest.setEndTime(otherReq.getEndTime());
        otherRequest.setDuration(otherReq.getDuration());
        otherRequest.setNumOfResponses(otherReq.getNumOfResponses());
        otherRequest.setPermTempInd(otherReq.getPermTempInd());
        otherRequest.setPublicHoliday(otherReq.getPublicHoliday());
        otherRequest.setRequestedDateTime(otherReq.getRequestedDateTime());
        otherRequest.setApprovedDeclinedDateTime(otherReq.getApprovedDeclinedDateTime());
        otherRequest.setComment(otherReq.getComment());
        otherRequest.setReason(otherReq.getReason());
        otherRequest.setApprovedDeclinedBy(otherReq.getApprovedDeclinedBy());
        otherRequest.setShiftSeqNo(otherReq.getShiftSeqNo());
        otherRequest.setUnitSkey(otherReq.getUnitSkey());
        otherRequest.setWeekInd(otherReq.getWeekInd());
        otherRequest.setIterationType(otherReq.getIterationType());
        otherRequest.setStaffGrpId(otherReq.getStaffGrpId());
        otherRequest.setDueDate(otherReq.getDueDate());
        otherRequest.setGenShiftId(otherReq.getGenShiftId());
                       						
		otherRequests.add(otherRequest);
	}
	
	/**
	 * Clears the conflicts tab's list background, then posts the request context for the current
	 * mode and associate. The response refreshes the shared data that the other tabs read from
	 * TempDataStore. Any exception before the call is queued, such as a missing selectedAssociate,
	 * is logged here and nothing is sent.
	 */
	private void fetchRequestDetails() throws Exception {
		try {

			//Reset the conflicts list background
			if (getActivity() instanceof RSMAddRequestTabActivity && ((RSMAddRequestTabActivity)getActivity()).tabItems.size()>2) {
				// Searches every tab but the last and only when there are more than two; the first
				// tab labelled R_1000000000128 is taken as the conflicts fragment.
				for (int i = 0; i < (((RSMAddRequestTabActivity)getActivity()).tabItems.size()-1); i++) {
					if (((RSMAddRequestTabActivity)getActivity()).tabItems.get(i).getLabel().equals(getString(R.string.R_1000000000128))) {
						RSMReqCalConflictsFragment conflictsFragment =
								(RSMReqCalConflictsFragment) ((RSMAddRequestTabActivity)getActivity()).tabItems.get(i);
						if (conflictsFragment.avpconflicts_list != null)
							conflictsFragment.avpconflicts_list.setBackground(getResources().getDrawable(R.drawable.transparant));
						break;
					}
				}
			}
			final RSMFetchAssociateRequestDetailsPostData requestContextPost = new RSMFetchAssociateRequestDetailsPostData();
			requestContextPost.setUnitId(RSMRequestCalendarFragment.homeUnitId);

			final List<String> requestCategories= new ArrayList<>();
			// DO context: start and end keys, with both times sent as -1; the dates stay 0 if the
			// end text is blank.
			if (pageTitle.equals(getString(R.string.R_1000000000628))) {
				int startDate= 0;
				int endDate= 0;
				if(!CommonUtils.isBlank(mEndDate.getText().toString())) {
					startDate = Integer.parseInt(CommonUtils.convertDateFormat(mStartDate.getText().toString(),
                            DateFormats.usDate3, "yyyyMMdd",getActivity()));
				}
				if(!CommonUtils.isBlank(mEndDate.getText().toString())) {
					endDate = Integer.parseInt(CommonUtils.convertDateFormat(mEndDate.getText().toString(),
                            DateFormats.usDate3, "yyyyMMdd",getActivity()));
				}
				requestContextPost.setEffDate(startDate);
				requestContextPost.setEndDate(endDate);
				requestContextPost.setStartTime(-1);
				requestContextPost.setEndTime(-1);
				requestCategories.add("DO");
			} else if (pageTitle.equals(getString(R.string.R_1000000000629))) {
				// TO context: the one request date is sent as both effective and end date.
				int date = 0;
				if(!CommonUtils.isBlank(mRequestDate.getText().toString())) {
					date = Integer.parseInt(CommonUtils.convertDateFormat(mRequestDate.getText().toString(),
                            DateFormats.usDate3, "yyyyMMdd",getActivity()));
				}
				requestContextPost.setEffDate(date);
				requestContextPost.setEndDate(date);
				
				int startTime =  getStartTimeMinutes();
				// Wraps with a modulo like submitRequest: start 1380 plus 120 is 1500, sent as 60.
				// getDurationMinutes is read up to three times and gives the same value each time.
				int endTime = (getDurationMinutes()+startTime)>1440 ? (getDurationMinutes()+startTime)%1440 : (getDurationMinutes()+startTime);
				requestContextPost.setStartTime(startTime);
				requestContextPost.setEndTime(endTime);
				requestCategories.add("TO");
			}
			// Asks for every section in one call: other requests, conflicts, duration, special
			// days, balances, all reason codes, trends and eligible codes.
			requestContextPost.setFetchOtherRequests(true);
			requestContextPost.setFetchConflicts(true);
			requestContextPost.setFetchDuration(true);
			requestContextPost.setFetchSpecialDays(true);						
			requestContextPost.setFetchAllBalances(true);
			requestContextPost.setFetchAllReasonCodes(true);
			requestContextPost.setPersonId(selectedPersonId);
			requestContextPost.setRequestorEmpId(selectedAssociate.getEmployeeId());
			requestContextPost.setManagerUserId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
			requestContextPost.setRequestorEmpId(selectedAssociate.getEmployeeId());
			requestContextPost.setRequestTypeCategories(requestCategories);
			// Also writes the matched code back into selectedReason. With no selected reason the
			// code is sent empty.
			if (selectedReason!=null && selectedReason.isSelected()) {
				for ( Map.Entry<String, String> entry : reasonCodeMap.entrySet()) {
					if(selectedReason.getDesc().equals(entry.getValue())) {
						selectedReason.setReasonCode(entry.getKey());
						requestContextPost.setReasonCd(entry.getKey());
					}
				}
			}
			else {
				requestContextPost.setReasonCd("");
			}
			requestContextPost.setFetchRequestsTrends(true);
			requestContextPost.setFetchEligibleReasonCodes(true);
			requestContextPost.setRequestNo(0);
			final RSMFetchRequestCalendarFilterPostData lookup_post_data = (RSMFetchRequestCalendarFilterPostData)
					TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<RSMFetchRequestCalendarFilterPostData>() {
							}.getType(),
					"REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY");

			requestContextPost.setRequestsLookupFilter(lookup_post_data);
			RemoteApi.createService(
                    RequestQueryService.class,
                    UrlSettings.getServerUrl(context), context).getRequestCalendarContext(requestContextPost).enqueue(new Callback<RSMRequestCalendarData>() {
                @Override
                public void onResponse(Call<RSMRequestCalendarData> call, Response<RSMRequestCalendarData> response) {
					if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
						if (response.body() != null) {
							final RSMRequestCalendarData data = response.body();
							// Groups all reason codes by category: codes A and B in "DO" and C in
							// "TO" give {DO: {A, B}, TO: {C}}. The grouped map is stored as
							// ALL_REASON_CODE_MAP for other screens.
							HashMap<String, Map<String, String>> reasonCodeCategoryMap = new HashMap<>();
							Map<String, String> reasonCodeInfoMap;
							if(!CommonUtils.isEmpty((Collection) data.getAllReasonCodes())) {
								for(int i = 0; i < data.getAllReasonCodes().size(); i++){
									if(reasonCodeCategoryMap.containsKey(data.getAllReasonCodes().get(i).getRequestTypeCategory())){
										reasonCodeCategoryMap.get(data.getAllReasonCodes().get(i).getRequestTypeCategory()).
												put(data.getAllReasonCodes().get(i).getRequestTypeCode(), data.getAllReasonCodes().get(i).getRequestTypeDescription());
									} else{
										reasonCodeInfoMap = new HashMap<String, String>();
										reasonCodeInfoMap.put(data.getAllReasonCodes().get(i).getRequestTypeCode(), data.getAllReasonCodes().get(i).getRequestTypeDescription());
										reasonCodeCategoryMap.put(data.getAllReasonCodes().get(i).getRequestTypeCategory(), reasonCodeInfoMap);
									}
								}
							}
							TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<HashMap<String, Map<String, String>>>() {
                                    }.getType(), "ALL_REASON_CODE_MAP", reasonCodeCategoryMap);

							TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<RSMRequestTrendData>() {
                                    }.getType(), "REQUEST_TREND_DATA", data.getRequestTrendData());

							// Notifies only when an associate name has been picked, a listener is
							// attached and the pending flag is set; clearing the flag keeps later
							// fetches from notifying again.
							if(notifyListenerPending && (!UrlSettings.isBlankString(selectedAssociateName)) && listener!=null)
							{
								listener.onAssociateChanged(true, selectedAssociate);
								notifyListenerPending = false;
							}						

							// Each store step has its own try, so a failure in one still lets the
							// later ones and the total-days update run.
							try {
								storeOtherRequests(data);
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}

							try {
								storeConflicts(data);
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}

							try {
								storeLeaveBalances(data);
							} catch (Exception e) {
								clearActivityTitle();
								AppLogger.error(logTag, e);
							}

							// Shows the day count followed by the R_1000000000048 text only when
							// the server reports more than 0 days; otherwise the field is blanked.
							if (mTotalDays != null && getActivity() != null && data.getTotalLeaveDays()>0) {
								mTotalDays.setText(data.getTotalLeaveDays() + getActivity().getResources().getString(R.string.R_1000000000048));
							} else if (mTotalDays != null) {
								mTotalDays.setText("");
							}
							resetActivityTitle("");

						} else {
							resetActivityTitle("");
						}
					} else {
						resetActivityTitle("");
					}}

                @Override
                public void onFailure(Call<RSMRequestCalendarData> call, Throwable throwable) {
					AppLogger.warn(logTag, throwable.getMessage());
					resetActivityTitle("");
                }
            });
			
		} catch (Exception e) {
			clearActivityTitle();
            AppLogger.error(logTag, e);
		}
	}

	/**
	 * The count is zeroed first, so a failure part way through leaves 0 stored rather than an
	 * older count. Only requests of type "DO" or "TO" are kept, in server order. Badge 2 is posted
	 * only once an associate is picked and something subscribes to BadgeEvent.
	 */
	private void storeOtherRequests(RSMRequestCalendarData data) throws Exception {
        TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", 0);
		
		otherRequests = new ArrayList<RSMOthersReqData>();
		RSMOthersReqData tempOther;
        for (int i = 0; i < data.getOtherRequests().size(); i++) {
        	if(data.getOtherRequests().get(i).getRequestType().equals("DO") 
        			||data.getOtherRequests().get(i).getRequestType().equals("TO")){
        		tempOther = data.getOtherRequests().get(i);
        		addOtherRequest(tempOther);
        	}
        }
        
        TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", otherRequests.size());
        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMOthersReqData>>() {
                }.getType(), "OTHER_REQUEST_DATA", otherRequests);
        if(!TextUtils.isEmpty(selectedAssociateName) && EventBus.getDefault().hasSubscriberForEvent(BadgeEvent.class)){
			EventBus.getDefault().post(new BadgeEvent(2, otherRequests.size()));
		}
	}

	/**
	 * Sums the three conflict lists into one count. An empty list removes its key from
	 * TempDataStore so data from an earlier fetch doesn't linger. Two shift conflicts, one special
	 * day and no AVP conflicts give 3, posted as badge 1.
	 */
	private void storeConflicts(RSMRequestCalendarData data) throws Exception {
		int conflictsCount=0;
		if (!CommonUtils.isEmpty((Collection) data.getShiftConflicts())) {
			conflictsCount += data.getShiftConflicts().size();
			TempDataStore.getInstance().putObject(
					new com.google.common.reflect.TypeToken<List<RSMConflictsRequestData>>() {
					}.getType(), "SHIFT_CONFLICT_DATA", data.getShiftConflicts());
		} else {
			TempDataStore.getInstance().remove("SHIFT_CONFLICT_DATA");
		}
		if (!CommonUtils.isEmpty((Collection) data.getSpecialDays())) {
			conflictsCount += data.getSpecialDays().size();
			TempDataStore.getInstance().putObject(
					new com.google.common.reflect.TypeToken<List<RSMReqCalStoreData>>() {
					}.getType(), "EVENT_CONFLICT_DATA", data.getSpecialDays());
		} else {
			TempDataStore.getInstance().remove("EVENT_CONFLICT_DATA");
		}
		if (!CommonUtils.isEmpty((Collection) data.getAvpConflicts())) {
			conflictsCount += data.getAvpConflicts().size();
			TempDataStore.getInstance().putObject(
					new com.google.common.reflect.TypeToken<List<RSMAvpConflictsData>>() {
					}.getType(), "AVP_CONFLICT_DATA", data.getAvpConflicts());
		} else {
			TempDataStore.getInstance().remove("AVP_CONFLICT_DATA");
		}

		TempDataStore.getInstance().putInt("CONFLICT_COUNT", conflictsCount);
		if(EventBus.getDefault().hasSubscriberForEvent(BadgeEvent.class)){
			EventBus.getDefault().post(new BadgeEvent(1, TempDataStore.getInstance().getInt("CONFLICT_COUNT")));
		}
	}

	/**
	 * Balances must be replaced before storeReasonCodes runs, because refreshReasonList reads
	 * leaveBalances to fill each reason's balance.
	 */
	private void storeLeaveBalances(RSMRequestCalendarData data) throws Exception {
    	this.leaveBalances = data.getEmployeeAccrualBalanceBO();

		TempDataStore.getInstance().remove(
				"LEAVE_BALANCE_LIST");
		TempDataStore.getInstance().putObject(
				new com.google.common.reflect.TypeToken<List<RSMLeaveBalanceData>>() {
				}.getType(), "LEAVE_BALANCE_LIST", this.leaveBalances);
		
		storeReasonCodes(data);		
	}

	/**
	 * Keeps both code lists on the fragment so onResume can rebuild the list without a new fetch.
	 */
	private void storeReasonCodes(RSMRequestCalendarData data) throws Exception {
		try{
			this.rwsReasonCodes =data.getRwsLeaveReasonCodes();
			this.rtaReasonCodes =data.getRtaLeaveReasonCodes();
			refreshReasonList();
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
			
	}
	
	/**
	 * Step one rebuilds reasonCodeMap from the RWS codes whose category matches the page mode. A
	 * repeated code keeps the description seen last.
	 */
	private void refreshReasonList() throws Exception {
		try{
			reasonCodeMap.clear();
			if (!UrlSettings.isEmptyCollection((Collection) rwsReasonCodes)) {
				for (int i = 0; i < rwsReasonCodes.size(); i++) {
					if(pageTitle.equals(getString(R.string.R_1000000000628))) {
						if(rwsReasonCodes.get(i).getRequestTypeCategory().equals("DO")){
							reasonCodeMap.put(rwsReasonCodes.get(i).getRequestTypeCode(), rwsReasonCodes.get(i).getRequestTypeDescription());
						}
					} else if(pageTitle.equals(getString(R.string.R_1000000000629))) {
						if(rwsReasonCodes.get(i).getRequestTypeCategory().equals("TO")){
							reasonCodeMap.put(rwsReasonCodes.get(i).getRequestTypeCode(), rwsReasonCodes.get(i).getRequestTypeDescription());
						}
					}
				}
			}
			
			reasonDescriptions.clear();
			// With RTA_INTEGRATION on, only codes also in rtaReasonCodes are offered: {V:
			// Vacation, S: Sick} with RTA codes ["S"] lists only Sick. Without it, every mode
			// code's description is offered. The descriptions are then sorted alphabetically.
			if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")) {
				for ( Map.Entry<String, String> entry : reasonCodeMap.entrySet()) {
					if (!UrlSettings.isEmptyList(rtaReasonCodes)) {
						for(int j = 0;j<rtaReasonCodes.size(); j++) {
							if(rtaReasonCodes.get(j).equals(entry.getKey())) {
								reasonDescriptions.add(entry.getValue());
							}
						}				
					}
				}			
			} else {
				for ( Map.Entry<String, String> entry : reasonCodeMap.entrySet()) {
					reasonDescriptions.add(entry.getValue());
				}
			}
			if(!CommonUtils.isEmpty((Collection) reasonDescriptions))
				Collections.sort(reasonDescriptions);

			reasonDataList.clear();
			RSMReasonData reasonObj;
			for(int i = 0; i < reasonDescriptions.size(); i++){
				if(reasonCodeMap != null){
					String key = "";
					reasonObj = new RSMReasonData();
					boolean codeBreak = false;
					// Each description takes the first code whose value matches it. Two codes
					// sharing a description give two entries that both carry that first code.
					for ( Map.Entry<String, String> entry : reasonCodeMap.entrySet()) {
						if(reasonDescriptions.get(i).equals(entry.getValue())){
							key = entry.getKey();
							reasonObj.setDesc(reasonDescriptions.get(i));
                            reasonObj.setReasonCode(key);

							codeBreak = true;
							break;
						}
					}
					// The first leave balance whose time-off code equals the reason code or the
					// description supplies balance and unit usage. Only then is validateBalance
					// set, which is what validateForm's balance rule checks.
					if(codeBreak){
						if (!CommonUtils.isEmpty((Collection) leaveBalances)) {
							for (int j = 0; j < leaveBalances.size(); j++) {
								if (leaveBalances.get(j).getTmoffCd().equals(key) || leaveBalances.get(j).getTmoffCd().equals(reasonDescriptions.get(i))) {
									reasonObj.setBalance(leaveBalances.get(j).getBalance());
									reasonObj.setUnitUsage(leaveBalances.get(j).getUnitUsage());
									reasonObj.setValidateBalance(true);
									break;
								}
							}
						}
					}
					// Matches by description, so the user's earlier choice stays highlighted after
					// each refetch rebuilds the list.
					if(reasonObj.getDesc().equals(selectedReason.getDesc()) && selectedReason.isSelected()){
						reasonObj.setSelected(true);
					}					
					reasonDataList.add(reasonObj);
				}
			}
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
		// Runs outside the try, so the list and empty-state views are updated even when building
		// stopped part way; a new adapter is created on each rebuild.
		if(!UrlSettings.isEmptyCollection((Collection) reasonDataList)) {
			reasonListRV.setVisibility(View.VISIBLE);
			tvNoReason.setVisibility(View.GONE);
			reasonAdapter = new RSMReasonListAdapter(reasonDataList, context, this);
			reasonListRV.setAdapter(reasonAdapter);
		} else {
			reasonListRV.setVisibility(View.GONE);
			tvNoReason.setVisibility(View.VISIBLE);
		}
		resetActivityTitle("");
	}
	
	/**
	 * Unbinds the views; with retained instances the fragment outlives its view, so the bound
	 * fields must not keep the old view.
	 */
	@Override public void onDestroyView() {
			super.onDestroyView();
			ButterKnife.unbind(this);
	}

	/**
	 * hasChanged is true when a fetch completes for a newly picked associate, and false when
	 * clearForm resets the form.
	 */
	public interface RequestSelectionListener
	{
		public void onAssociateChanged(boolean hasChanged, RSMSchActiveUsersData associate);
	}

	/**
	 * Raw Comparator that casts both arguments to RSMSchActiveUsersData. String.compareTo is
	 * case-sensitive by character code, so "adams" sorts after "Zane".
	 */
	public class AssociateNameComparator implements Comparator
	{
		@Override
		public int compare(Object o1, Object o2) {
			return compareByDisplayName((RSMSchActiveUsersData) o1, (RSMSchActiveUsersData) o2);
		}

		public int compareByDisplayName(RSMSchActiveUsersData one, RSMSchActiveUsersData other) {
			return one.getDisplayName().compareTo(other.getDisplayName());
		}
	}
}
