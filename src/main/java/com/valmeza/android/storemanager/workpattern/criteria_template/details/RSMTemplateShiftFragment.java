/*
 * Edits one shift of a work-pattern template. The start is either a clock time or an event code
 * with a minute offset, and the end is a clock time, a duration, or an event code with a minute
 * offset. onCreateView reads the arguments set by newInstance and copies the tasks of the
 * ShiftData into shiftList, which the row adapter shows in taskRV. It then sets the radio buttons,
 * and their check handlers update the static lock and read-only flags of the two adapter classes
 * and may rebuild the rows. Click handlers, popup callbacks and the TimeChangedEvent subscriber
 * all write the shared minute fields and the first or last row of shiftList. Save turns this state
 * into an RSMCriteriaTemplatePostData and sends it through Retrofit, using the criteria-template
 * call when criteriaData is set and the shift-template call otherwise.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.TimeUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftRequestItem;
import com.valmeza.android.storemanager.workpattern.associate_template.events.TimeChangedEvent;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMAddTemplateShiftAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMEditTemplateShiftAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplateData;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplatePostData;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMWorkpatternShiftPostData;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses inherited helpers for the label, the zoom wrapper, the progress dialog and the alert
 * dialog.
 */
public class RSMTemplateShiftFragment extends PrintOptions {
	
	private static final String TAG = "$" + RSMTemplateShiftFragment.class.getSimpleName() + "$";
	private RSMApplication application;

	/**
	 * Parsed from the login-context string held in TempDataStore. It is only used to read the
	 * event code names.
	 */
	private JSONObject loginJson;
	private String loginContext;
    /**
     * The shift being edited, taken from the arguments. onCreateView, loadShifts and
     * initShiftFields all dereference it, so it must be passed to newInstance.
     */
    private ShiftData shiftData; 
    /**
     * Chooses which adapter gets notified and which adapter class has its lock flag set in the
     * check handlers and in updateShiftLayout.
     */
    private boolean isEdit;

    /**
     * The bound view fields are assigned by the generated ViewBinder during ButterKnife.bind in
     * onCreateView and set to null again by its unbind.
     */
    @Bind(R.id.shiftEndEventET) EditText shiftEndEventET;
    @Bind(R.id.decrementEndEventTimeIV) ImageView decrementEndEventTimeIV;
    @Bind(R.id.rotationRV) RecyclerView rotationRV;
    @Bind(R.id.decrementEndDurationIV) ImageView decrementEndDurationIV;
    @Bind(R.id.btn_save_shift) Button btn_save_shift;
    @Bind(R.id.startEventTimeTV) EditText startEventTimeTV;
    @Bind(R.id.shiftStartEventET) EditText shiftStartEventET;
    @Bind(R.id.incrementEndDurationIV) ImageView incrementEndDurationIV;
    @Bind(R.id.shiftEndTimePickerET) EditText shiftEndTimePickerET;
    @Bind(R.id.taskRV) RecyclerView taskRV;

    @Bind(R.id.shiftEndModifierET) EditText shiftEndModifierET;
    @Bind(R.id.buttonLL) LinearLayout buttonLL;
    @Bind(R.id.btn_delete_shift) Button btn_delete_shift;

    @Bind(R.id.durationPickerShiftStartRB) RadioButton durationPickerShiftStartRB;
    @Bind(R.id.btn_cancel_shift) Button btn_cancel_shift;
    @Bind(R.id.endDurationTV) EditText endDurationTV;
    @Bind(R.id.eventBasedShiftEndRB) RadioButton eventBasedShiftEndRB;
    @Bind(R.id.shiftStartTimePickerET) EditText shiftStartTimePickerET;
    @Bind(R.id.rotationLL) LinearLayout rotationLL;
    @Bind(R.id.timePickerShiftEndRB) RadioButton timePickerShiftEndRB;
    @Bind(R.id.eventBasedShiftStartRB) RadioButton eventBasedShiftStartRB;
    @Bind(R.id.durationPickerShiftEndRB) RadioButton durationPickerShiftEndRB;
    @Bind(R.id.shiftStartModifierET) EditText shiftStartModifierET;
    @Bind(R.id.endEventTimeTV) EditText endEventTimeTV;
    @Bind(R.id.incrementStartEventTimeIV) ImageView incrementStartEventTimeIV;
    @Bind(R.id.decrementStartEventTimeIV) ImageView decrementStartEventTimeIV;
    @Bind(R.id.incrementEndEventTimeIV) ImageView incrementEndEventTimeIV;
    
    /**
     * Holds only the most recent dropdown. Each modifier or event click replaces it.
     */
    TaskDropDownPopup selectionPopup;
    /**
     * The rows shown in taskRV. Many handlers read index 0 as the first row, which carries the
     * shift start, and size minus 1 as the last row, which carries the shift end. They all expect
     * at least one row.
     */
    List<RSMAddShiftData> shiftList;
    
    RSMAddTemplateShiftAdapter addAdapter;
    RSMEditTemplateShiftAdapter editAdapter;
    
    RSMRotationListAdapter rotationAdapter;
    RSMShiftTemplateData shiftTemplateData;
    
    List<String> dateRange;
    
    /**
     * The zoom-wrapped view that onCreateView returns. Binding is done against the inner inflated
     * view.
     */
    View rootView;
    
    /**
     * An instance method that builds a fresh fragment rather than configuring this one. The bundle
     * keys must match the ones onCreateView reads. The label is set directly on the new fragment
     * and is not part of the bundle.
     */
    public RSMTemplateShiftFragment newInstance(String msg, ShiftData shiftData, 
    		boolean isEdit, RSMCriteriaTemplateData criteriaTemplateData, RSMShiftTemplateData shiftTemplateData) {
    	RSMTemplateShiftFragment f = new RSMTemplateShiftFragment();
 
        Bundle args = new Bundle();
        f.setLabel(msg);
        args.putSerializable("SHIFT_DATA", shiftData);
        args.putSerializable("SHIFT_TEMPLATE_DATA", shiftTemplateData);
    	args.putSerializable("CRITERIA_TEMPLATE_DATA", criteriaTemplateData);
        args.putBoolean("IS_EDIT", isEdit);
        f.setArguments(args);
        
        return f;
        
    }
    
    /**
     * When this is non-null, save posts to the criteria-template endpoint. When it is null, save
     * uses shiftTemplateData.
     */
    RSMCriteriaTemplateData criteriaData;
    
    /**
     * Registration is guarded because EventBus rejects a second register call for the same
     * subscriber, and onStart can run again after the fragment has been stopped.
     */
    @Override
    public void onStart() {
    	super.onStart();
    	if (!EventBus.getDefault().isRegistered(this)) {
    		EventBus.getDefault().register(this);
    	}
    }
    
    /**
     * The subscriber is released in onDestroy rather than onStop, so time events keep arriving
     * while the fragment is stopped but not yet destroyed.
     */
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if (EventBus.getDefault().isRegistered(this)) {
    		EventBus.getDefault().unregister(this);
    	}
    }
    
    /**
     * Updates the state of the EditViews whenever the update time events are triggered by a TimePicker
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTime(TimeChangedEvent event) throws Exception {
    	
    	// Each mode check below is a separate if, not an else-if, so one event can update the
    	// start and the end together. In clock-end mode, the event's end time becomes the end of
    	// the last row.
    	if (timePickerShiftEndRB.isChecked()) {
    		endTime = event.getEndTime();
			shiftList.get(shiftList.size() - 1).setEndTime(endTime);
			
			shiftEndTimePickerET.setText(TimeUtils.formatClockTime(endTime, getActivity()));
			
			// With a single row and no start yet, the start copies the new end. For example, an
			// end of 600 with a start of 0 sets both to 600.
			if (shiftList.size() == 1 && startTime == 0) {
				startTime = endTime;
				shiftList.get(0).setStartTime(startTime);
			}
			
    	}
    	
    	// In clock-start mode, the event's start time goes to row 0.
    	if (durationPickerShiftStartRB.isChecked()) {
    		startTime = event.getStartTime();
			shiftList.get(0).setStartTime(startTime);

			// With a single row and no end yet, the end is pulled onto the start, which makes the
			// duration 0. Otherwise the last row's duration is recomputed from its own end and
			// start: an end of 600 and a start of 540 give 60.
			if (shiftList.size() == 1 && endTime == 0) {
				endTime = startTime;
				shiftList.get(0).setEndTime(startTime);
				shiftList.get(0).setDuration(endTime - startTime);
			} else {
				shiftList.get(shiftList.size() - 1).setDuration(shiftList.get(shiftList.size() - 1).getEndTime()
						- shiftList.get(shiftList.size() - 1).getStartTime());
			}

			shiftStartTimePickerET.setText(TimeUtils.formatClockTime(startTime, getActivity()));
    	}
    	
    	// In duration-end mode, the duration is shown and written to the last row together with
    	// the event's start time. The last row's end time is left unchanged here.
    	if (durationPickerShiftEndRB.isChecked()) {
			durationMinutes = event.getDuration();
    		endDurationTV.setText(TimeUtils.formatTimeAsColon(durationMinutes, getActivity()));
    		
    		if (shiftList.size() == 1 && endTime == 0) {
    			shiftList.get(0).setStartTime(event.getStartTime());
        		shiftList.get(0).setDuration(durationMinutes);
    		} else {
    			
    			endTime = startTime;
    			shiftList.get(shiftList.size() - 1).setStartTime(event.getStartTime());
        		shiftList.get(shiftList.size() - 1).setDuration(durationMinutes);
    		}
    		
    	}
    
    	// The rows were changed in place, so only the adapter matching the mode is told to redraw.
    	if (isEdit) editAdapter.notifyDataSetChanged();
    	else addAdapter.notifyDataSetChanged();
    	
    }
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 
		// The layout is inflated without attaching it to the container, because the fragment
		// manager adds the returned view.
		View view = inflater.inflate(R.layout.add_template_shift_fragment, container, false);
		rootView = wrapInZoomLayout(view);
		
		try {

			// Binds against the inner view, which is where the layout ids live. This also attaches
			// the checked-change listeners that initShiftFields triggers below.
			ButterKnife.bind(this, view);

			application = (RSMApplication) getActivity().getApplicationContext();

			// The login context is stored as a JSON string. Any failure from here on falls to the
			// catch block, which only logs, so rootView is still returned with the state only
			// partly set up.
			loginContext = (String) TempDataStore.getInstance().getObject(new TypeToken<String>(){}.getType(), "LOGIN_CONTEXT_DATA");
	    	loginJson = new JSONObject(loginContext);
	    	
	    	Bundle bundle = getArguments();
	    	
	    	// Without arguments, shiftData stays null, and the dayNumber read below throws into
	    	// the catch block.
	    	if (bundle != null) {
	    		shiftData = (ShiftData)bundle.getSerializable("SHIFT_DATA");
	    		criteriaData = (RSMCriteriaTemplateData)bundle.getSerializable("CRITERIA_TEMPLATE_DATA");
	    		shiftTemplateData = (RSMShiftTemplateData)bundle.getSerializable("SHIFT_TEMPLATE_DATA");
	    		isEdit = bundle.getBoolean("IS_EDIT");
	    	}
	    	
	    	dateRange = CommonUtils.listDates(CommonUtils.startOfWeek(new Date()),
					CommonUtils.endOfWeek(new Date()));
	    	
	    	// Maps event code to display name. The popups show the names, and the code is found
	    	// again by searching the values.
	    	eventCodeMap = StoreManagerJsonUtils.parseStoreEventNames(loginJson);
	    	
	    	taskList = (List<RSMTaskListData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {}.getType(), "ALL_TASK_LIST");
			
	    	// eventOptions receives the display names in the map's iteration order. The popups
	    	// sort it later.
	    	for (Map.Entry<String, String> entry : eventCodeMap.entrySet()) {
	    		eventOptions.add(entry.getValue());
	    	}
	    	
	    	// These are the two modifier choices offered in the start and end modifier popups. The
	    	// same two strings are used as defaults elsewhere.
	    	modifierOptions.add(getString(R.string.R_1000000000774));
	    	modifierOptions.add(getString(R.string.R_1000000000753));
	    
	    	// Reduces the day number to the range 0 to 6. For example, 9 becomes 2.
	    	dayIndex = shiftData.getDayNumber() % 7;
	    	
	    	// The rows must exist before initShiftFields, because checking the radio buttons runs
	    	// the check handlers, which read shiftList.get(0) and call updateShiftLayout.
	    	loadShifts();
 		    setupTaskRecycler();

 		    initShiftFields();

 		    // The rows are loaded again after initShiftFields. updateShiftLayout may have replaced
 		    // them with one blank row and a new adapter, so this rebuilds them from shiftData and
 		    // binds a fresh adapter to taskRV.
 		    loadShifts();
		    setupTaskRecycler();
		   
		    rotationLL.setVisibility(View.GONE);
		    btn_delete_shift.setVisibility(View.GONE);
		    
		    // The save and cancel buttons are shown only when work-pattern editing is allowed, and
		    // onSaveClick checks the same flag again.
		    if (TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")) buttonLL.setVisibility(View.VISIBLE);
			else buttonLL.setVisibility(View.GONE);
			
	    	
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
		
		return rootView;
    }
	
	/**
	 * Passed to every row adapter created here. It is replaced in onCreateView by the list cached
	 * under ALL_TASK_LIST.
	 */
	List<RSMTaskListData> taskList = new ArrayList<>();
	
	/**
	 * Builds a new list rather than clearing the old one, so any adapter still holding the old
	 * list no longer sees the rows. setupTaskRecycler must follow to bind the new list.
	 */
	public void loadShifts() throws Exception {
		try {
			shiftList = new ArrayList<RSMAddShiftData>();
			
			Map<String, String> taskMap = (Map<String, String>) TempDataStore.getInstance().getObject
					(new TypeToken<Map<String, String>>(){}.getType(), "TASK_MAP");
			
			Map<String, String> addRoleMap = (Map<String, String>) TempDataStore.getInstance().getObject
	                (new TypeToken<Map<String, String>>(){}.getType(), "SECONDARY_TASK_MAP");
			
			// Each task of the shift becomes one row, in the same order.
			for (int i = 0; i < shiftData.getTasks().size(); i++) {
				
				RSMAddShiftData data = new RSMAddShiftData();
					    		
	    		data.setTaskId(shiftData.getTasks().get(i).getTaskId());
	    		data.setActivityType(shiftData.getTasks().get(i).getActivityType());
	    		data.setStartTime(shiftData.getTasks().get(i).getStartTime());
	    		data.setDuration(shiftData.getTasks().get(i).getDuration());
	    		// The end is derived as start plus duration: a start of 480 and a duration of 240
	    		// give 720.
	    		data.setEndTime(shiftData.getTasks().get(i).getStartTime() + shiftData.getTasks().get(i).getDuration());
	    		data.setStaffGroupId(shiftData.getTasks().get(i).getStaffGroupId());
	    		data.setRolePreference(shiftData.getTasks().get(i).getRolePreference());
	    		data.setTaskSkey(shiftData.getTasks().get(i).getTaskSkey());
	    		data.setProjectSkey(shiftData.getTasks().get(i).getProjectSkey());
	    		data.setShiftSeqNo(shiftData.getTasks().get(i).getShiftSeqNo());
	    		
	    		// Rows with activity type "T" are named from TASK_MAP by their task id as a
	    		// string. Other rows are named from SECONDARY_TASK_MAP by their activity type.
	    		if ("T".equals(shiftData.getTasks().get(i).getActivityType())) {
	    			data.setTaskName(taskMap.get(String.valueOf(shiftData.getTasks().get(i).getTaskId())));
	            } else {
	            	data.setTaskName(addRoleMap.get(shiftData.getTasks().get(i).getActivityType()));
	            }
	    		
	    		shiftList.add(data);
			}
			
		 } catch (Exception e) {
			 AppLogger.error(TAG, e);
		 }
	}
	
	/**
	 * Always binds a new RSMEditTemplateShiftAdapter over the current shiftList, whatever the
	 * value of isEdit. addAdapter is only created in updateShiftLayout.
	 */
	public void setupTaskRecycler() throws Exception {
		
		 try {
			
			 LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			 taskRV.setLayoutManager(layoutManager);

			 editAdapter = new RSMEditTemplateShiftAdapter(getActivity(), shiftList, taskList, true);
			 	
			 taskRV.setAdapter(editAdapter); 
			 
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}
	
	/**
	 * startTime and endTime are clock times in minutes of the day. startEventMinutes and
	 * endEventMinutes are offsets used with an event code, and durationMinutes is the shift
	 * length. A value of 0 is treated as not set in several checks.
	 */
	int startEventMinutes = 0;
	int startTime = 0;
	int endEventMinutes = 0;
	int endTime = 0;
	int durationMinutes = 0;
	/**
	 * These stay empty unless an event is loaded or picked. Save sends them as the event codes in
	 * event mode.
	 */
	String startEventCode = "";
	String endEventCode = "";
	
	List<String> modifierOptions = new ArrayList<>();
	List<String> eventOptions = new ArrayList<>();
	Map<String, String> eventCodeMap = new HashMap<>();
	
	/**
	 * Parses durations shown as hours and minutes, such as "02h 30m". parseDurationText picks this
	 * format whenever the text contains "m".
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());

	int dayIndex = 0;
	
	/**
	 * Sets the radio buttons and fields from shiftData. Each setChecked call can fire the check
	 * handlers, which reset some fields and run updateShiftLayout. The start is set up before the
	 * end.
	 */
	private void initShiftFields() throws Exception {
		
		// A blank start event code means a clock-time start. Otherwise the start time is read as
		// the offset from the event.
		if (UrlSettings.isBlankString(shiftData.getStartEventCode())) {
			durationPickerShiftStartRB.setChecked(true);
			startTime = shiftData.getStartTime();
			shiftStartTimePickerET.setText(TimeUtils.formatClockTime(shiftData.getStartTime(), getActivity()));
		} else {
			eventBasedShiftStartRB.setChecked(true);
			
			// The start modifier shows the first string when the start time is positive and the
			// second string otherwise.
			if (shiftData.getStartTime() > 0) {
				shiftStartModifierET.setText(getString(R.string.R_1000000000774));
			} else {
				shiftStartModifierET.setText(getString(R.string.R_1000000000753));
			}

			startEventMinutes = shiftData.getStartTime();
			startEventCode = shiftData.getStartEventCode();
			shiftStartEventET.setText(eventCodeMap.get(shiftData.getStartEventCode()));
			startEventTimeTV.setText(TimeUtils.formatTimeAsColon(shiftData.getStartTime(), getActivity()));
		}
		
		// A blank end event code with a positive duration means duration mode. With a duration of
		// 0 or less, it means clock-time end mode.
		if (UrlSettings.isBlankString(shiftData.getEndEventCode())) {
			if (shiftData.getDuration() > 0) {
				durationPickerShiftEndRB.setChecked(true);

				durationMinutes = shiftData.getDuration();
				endDurationTV.setText(TimeUtils.formatTimeAsColon(shiftData.getDuration(), getActivity()));
			} else {
				timePickerShiftEndRB.setChecked(true);

				endTime = shiftData.getEndTime();
				shiftEndTimePickerET.setText(TimeUtils.formatClockTime(shiftData.getEndTime(), getActivity()));
			}
		} else {
			eventBasedShiftEndRB.setChecked(true);
			
			if (shiftData.getStartTime() > 0) {
				shiftEndModifierET.setText(getString(R.string.R_1000000000774));
			} else {
				shiftEndModifierET.setText(getString(R.string.R_1000000000753));
			}
			
			// In event-end mode, shiftData's end time is used as the offset from the end event.
			endEventTimeTV.setText(TimeUtils.formatTimeAsColon(shiftData.getEndTime(), getActivity()));
			endEventMinutes = shiftData.getEndTime();
			endEventCode = shiftData.getEndEventCode();
			shiftEndEventET.setText(eventCodeMap.get(shiftData.getEndEventCode()));
		}
	}
	

	/**
	 * Steps the start offset down by 15 minutes, but only in event-start mode and only while it is
	 * above 0. The rows are not changed.
	 */
	@OnClick(R.id.decrementStartEventTimeIV)
	void onDecrementStartEventTimeIVClick() {
		
		try {
			
			if (eventBasedShiftStartRB.isChecked() && startEventMinutes > 0) {
				startEventMinutes -= 15;
			}
			
			// The text is refreshed even when the value did not change.
			startEventTimeTV.setText(TimeUtils.formatTimeAsColon(startEventMinutes, getActivity()));
		}
		catch(Exception e){
			AppLogger.error(TAG, e);
		}
	}
	
	/**
	 * Steps the start offset up by 15 minutes. The bound is tested before the step, so 1425
	 * becomes 1440 and further clicks stop there.
	 */
	@OnClick(R.id.incrementStartEventTimeIV)
	void onIncrementStartEventTimeIVClick() {
		
	
		try {
			
		   	if (eventBasedShiftStartRB.isChecked() && startEventMinutes < 1440) {
		   		startEventMinutes += 15;
		   	}
			
			startEventTimeTV.setText(TimeUtils.formatTimeAsColon(startEventMinutes, getActivity()));
			
		}
		catch(Exception e){
			AppLogger.error(TAG, e);
		}
	}
	
	/**
	 * Only opens in event-start mode. The chosen text is all that is stored, and validateInputs
	 * later requires it to be non-blank.
	 */
	@OnClick(R.id.shiftStartModifierET)
	void onShiftStartModifierETClick(View v) {
		
		try {
			
			if (eventBasedShiftStartRB.isChecked()) {
				
				// use of collections sort
				Collections.sort(modifierOptions);
				
				 selectionPopup = new TaskDropDownPopup(v, getActivity(), shiftStartModifierET,
						 modifierOptions, 0, new TaskDropDownPopup.ItemSelectListener() {
						 @Override
						 public void onItemSelected(String selectedItem, RSMTaskListData selectedTask) {
							 
							 shiftStartModifierET.setText(selectedItem );
						 }
					 });
	                      
				 
			}
		}
		catch(Exception e){
			AppLogger.error(TAG, e);
		}
	}
	
	
	/**
	 * The chosen display name is shown, and its code is found by scanning eventCodeMap. If two
	 * codes share a name, the one met last in iteration order wins.
	 */
	@OnClick(R.id.shiftStartEventET)
	void onShiftStartEventETClick(View v) {
		
		try {
			
			if (eventBasedShiftStartRB.isChecked()) {
				
				// use of collections sort
				Collections.sort(eventOptions);
				
				 selectionPopup = new TaskDropDownPopup(v, getActivity(), shiftStartEventET,
						 eventOptions, 0, new TaskDropDownPopup.ItemSelectListener() {
						 @Override
						 public void onItemSelected(String selectedItem, RSMTaskListData selectedTask) {
							 
							 shiftStartEventET.setText(selectedItem);
							 
							 for (Map.Entry<String, String> entry : eventCodeMap.entrySet()) {
									
								 if (entry.getValue().equals(shiftStartEventET.getText().toString())) {
									 startEventCode = entry.getKey();
								 }
							 }			 
						 }
					 });
	                      
				 
			}
		}
		catch(Exception e){
			AppLogger.error(TAG, e);
		}
	}
	
	
	/**
	 * Steps the end offset down by 15 minutes, only in event-end mode and only while it is above
	 * 0. The rows are not changed.
	 */
	@OnClick(R.id.decrementEndEventTimeIV)
	void onDecrementEndEventTimeIVClick() {
		
	
		try {
			
			if (eventBasedShiftEndRB.isChecked()) {
				
				if (endEventMinutes > 0) {
					endEventMinutes -= 15;
				}
				
				endEventTimeTV.setText(TimeUtils.formatTimeAsColon(endEventMinutes, getActivity()));
			}
		}
		catch(Exception e)
		{
			AppLogger.error(TAG, e);
		}
	}
	
	/**
	 * Steps the end offset up by 15 minutes, in event-end mode, until it reaches 1440.
	 */
	@OnClick(R.id.incrementEndEventTimeIV)
	void onIncrementEndEventTimeIVClick() {
		
	 try {
		    
		 if (eventBasedShiftEndRB.isChecked()) {

			 if (endEventMinutes < 1440) {
				   endEventMinutes += 15;
			   }
			 endEventTimeTV.setText(TimeUtils.formatTimeAsColon(endEventMinutes, getActivity()));
		 }

		}catch(Exception e) {
			AppLogger.error(TAG, e);
	    }
    }
	
	/**
	 * Steps the duration down by 15 minutes in duration mode and applies it to the last row.
	 */
	@OnClick(R.id.decrementEndDurationIV)
	void onDecrementEndDurationIVClick() {
		
	
		try {
			
			if (durationPickerShiftEndRB.isChecked()) {
				
				if (durationMinutes > 0) {
					durationMinutes -= 15;
				}
				
				endDurationTV.setText(TimeUtils.formatTimeAsColon(durationMinutes, getActivity()));
				
				// The value is read back from the formatted text, so durationMinutes holds
				// whatever parseDurationText gets from the displayed string.
				durationMinutes = parseDurationText(endDurationTV.getText().toString());
				
				shiftList.get(shiftList.size() -1).setDuration(durationMinutes);
										
				if (isEdit) editAdapter.notifyDataSetChanged();
				else addAdapter.notifyDataSetChanged();
				
			}
		}
		catch(Exception e)
		{
			AppLogger.error(TAG, e);
		}
	}
	
	/**
	 * Steps the duration up by 15 minutes, stopping once it reaches 1440, and writes the result to
	 * the last row.
	 */
	@OnClick(R.id.incrementEndDurationIV)
	void onIncrementEndDurationIVClick() {
		
	 try {
		    
		 if (durationPickerShiftEndRB.isChecked()) {


				if (durationMinutes < 1440) {
					durationMinutes += 15;
				}
				endDurationTV.setText(TimeUtils.formatTimeAsColon(durationMinutes, getActivity()));
				
				durationMinutes = parseDurationText(endDurationTV.getText().toString());
				
				shiftList.get(shiftList.size() -1).setDuration(durationMinutes);
				
				
				if (isEdit) editAdapter.notifyDataSetChanged();
				else addAdapter.notifyDataSetChanged();
					
			}

		}catch(Exception e) {
			AppLogger.error(TAG, e);
	    }
    }
	
	/**
	 * This is the end counterpart of the start modifier popup, and it shares the same option list.
	 */
	@OnClick(R.id.shiftEndModifierET)
	void onShiftEndModifierETClick(View v) {
		
	 try {
		    
		 if (eventBasedShiftEndRB.isChecked()) {
			 Collections.sort(modifierOptions);
	                
			 selectionPopup = new TaskDropDownPopup(v, getActivity(), shiftEndModifierET,
					 modifierOptions, 0, new TaskDropDownPopup.ItemSelectListener() {
					 @Override
					 public void onItemSelected(String selectedItem, RSMTaskListData selectedTask) {
						 
						 shiftEndModifierET.setText(selectedItem );
					 }
				 });
		                      
			 
		 }

		}catch(Exception e) {
			AppLogger.error(TAG, e);
	    }
    }
	
	
	/**
	 * Chooses the end event and finds its code the same way the start popup does.
	 */
	@OnClick(R.id.shiftEndEventET)
	void onShiftEndEventETClick(View v) {
		
	 try {
		    
		 if (eventBasedShiftEndRB.isChecked()) {
			 Collections.sort(eventOptions);
	                
			 selectionPopup = new TaskDropDownPopup(v, getActivity(), shiftEndEventET,
					 eventOptions, 0, new TaskDropDownPopup.ItemSelectListener() {
					 @Override
					 public void onItemSelected(String selectedItem, RSMTaskListData selectedTask) {
						 
						 shiftEndEventET.setText(selectedItem);
						 
						 for (Map.Entry<String, String> entry : eventCodeMap.entrySet()) {
								
							 if (entry.getValue().equals(shiftEndEventET.getText().toString())) {
								 endEventCode = entry.getKey();
							 }
						 }	
					 }
				 });
		                      
			 
		 }

		}catch(Exception e) {
			AppLogger.error(TAG, e);
	    }
    }
	
	
	/**
	 * The cached DATE_TIME_FORMAT flag selects the 24-hour picker when true and the 12-hour picker
	 * otherwise. The two callbacks update the rows differently.
	 */
	@OnClick(R.id.shiftStartTimePickerET)
	void onShiftStartTimePickerETClick() {
		
		try {
			
			if (durationPickerShiftStartRB.isChecked()) {
				
				if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
					new TimePickerPopup24Hour(getActivity(), shiftStartTimePickerET, 5,
							new TimePickerPopup24Hour.TimePicker24HourListener() {

								@Override
								public void onTimeSet(String time, EditText view) {

									shiftStartTimePickerET.setText(time);

									// The picked text is read back into minutes of the day, and
									// that value becomes row 0's start.
									startTime = TimeUtils.parseTimeToMinutes(
											shiftStartTimePickerET.getText().toString(), getActivity());

									shiftList.get(0).setStartTime(startTime);

									// With a single row that ends before the new start, the end is
									// pulled up to the start with a duration of 0. For example, a
									// start of 600 and an end of 540 give an end of 600 and a
									// duration of 0.
									if (shiftList.size() == 1 &&
											shiftList.get(0).getEndTime() < startTime) {
										endTime = startTime;
										shiftList.get(0).setEndTime(startTime);
										shiftList.get(0).setDuration(endTime - startTime);
									} else {
										shiftList.get(0).setStartTime(startTime);
									}

									if (isEdit) editAdapter.notifyDataSetChanged();
									else addAdapter.notifyDataSetChanged();

								}
							});
				} else {
					new TimePickerPopup12Hour(getActivity(), shiftStartTimePickerET, 5,
							new TimePickerPopup12Hour.TimePicker12HourListener() {

								@Override
								public void onTimeSet(String time, EditText view) {

									shiftStartTimePickerET.setText(time);

									startTime = TimeUtils.parseTimeToMinutes(
											shiftStartTimePickerET.getText().toString(), getActivity());

									try {
										// This path hands the start change for row 0 to the edit
										// adapter instead of writing the row itself.
										editAdapter.applyChange("ST", 0, startTime);
									} catch (Exception e) {

										AppLogger.error(TAG, e);
									}
									if (isEdit) editAdapter.notifyDataSetChanged();
									else addAdapter.notifyDataSetChanged();

									// The end display is then refreshed from the rows. In clock
									// mode it shows the last row's end. In duration mode it shows
									// the sum of all row durations, so rows of 60 and 120 show
									// 180.
									if (timePickerShiftEndRB.isChecked()) {
										shiftEndTimePickerET.setText(TimeUtils.formatClockTime(shiftList.get(shiftList.size() - 1).getEndTime(), getActivity()));
									} else if (durationPickerShiftEndRB.isChecked()) {
										int duration = 0;
										for (RSMAddShiftData shift : shiftList) {
											duration += shift.getDuration();
										}
										endDurationTV.setText(TimeUtils.formatClockTime(duration, getActivity()));
									}
								}
							});
				}
			}
			
		}
		catch(Exception e){
			AppLogger.error(TAG, e);
		}
	}
	

	/**
	 * This handler sets the end of the last row, and only in clock-end mode.
	 */
	@OnClick(R.id.shiftEndTimePickerET)
	void onShiftEndTimePickerETClick() {
		
		try {
			
			if (timePickerShiftEndRB.isChecked()) {

				if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
					new TimePickerPopup24Hour(getActivity(), shiftEndTimePickerET, 5,
							new TimePickerPopup24Hour.TimePicker24HourListener() {

								@Override
								public void onTimeSet(String time, EditText view) {

									shiftEndTimePickerET.setText(time);

									endTime = TimeUtils.parseTimeToMinutes(
											shiftEndTimePickerET.getText().toString(), getActivity());

									shiftList.get(shiftList.size() - 1).setEndTime(endTime);

									// With a single row that starts after the new end, the start
									// is pulled down to the end. Because startTime already equals
									// endTime at that point, the duration becomes 0.
									if (shiftList.size() == 1 &&
											shiftList.get(shiftList.size() - 1).getStartTime() > endTime) {
										startTime = endTime;
										shiftList.get(shiftList.size() - 1).
												setDuration(endTime - startTime);
										shiftList.get(shiftList.size() - 1).setStartTime(startTime);

										// A clock-mode start field is kept showing the same time
										// as the pulled-down start.
										if (durationPickerShiftStartRB.isChecked()) {
											shiftStartTimePickerET.setText(time);
										}

									} else {
										// Otherwise the last row's duration is its new end minus
										// its own start: an end of 720 and a start of 540 give
										// 180.
										shiftList.get(shiftList.size() - 1).
												setDuration(endTime - shiftList.get(shiftList.size() - 1).
														getStartTime());
									}

									if (isEdit) editAdapter.notifyDataSetChanged();
									else addAdapter.notifyDataSetChanged();
								}
							});
				} else {
					new TimePickerPopup12Hour(getActivity(), shiftEndTimePickerET, 5,
							new TimePickerPopup12Hour.TimePicker12HourListener() {

								@Override
								public void onTimeSet(String time, EditText view) {

									shiftEndTimePickerET.setText(time);

									endTime = TimeUtils.parseTimeToMinutes(
											shiftEndTimePickerET.getText().toString(), getActivity());

									shiftList.get(shiftList.size() - 1).setEndTime(endTime);

									if (shiftList.size() == 1 &&
											shiftList.get(shiftList.size() - 1).getStartTime() > endTime) {
										startTime = endTime;
										shiftList.get(0).setStartTime(startTime);
									} else {
										shiftList.get(shiftList.size() - 1).
												setDuration(endTime - shiftList.get(shiftList.size() - 1).
														getStartTime());
									}

									if (isEdit) editAdapter.notifyDataSetChanged();
									else addAdapter.notifyDataSetChanged();
								}
							});
				}
			} 
			
		}
		catch(Exception e){
			AppLogger.error(TAG, e);
		}
	}
	/**
	 * Picks the start offset in event-start mode and writes it as row 0's start.
	 */
	@OnClick(R.id.startEventTimeTV)
	void onShiftStartEventDurationPickerETClick() 
	{
		
	  try 
	  {
		  if (eventBasedShiftStartRB.isChecked())
		  {
			  new TimePickerPopup(getActivity(), startEventTimeTV, 0,
	  				
	  				new TimePickerPopup.OnTimeSelectedListener() {
	    				
	    					@Override
	    					public void onTimeSelected(String hourSelected, EditText editText) {
	    						  
	    						try {
	    							// If parsing throws, the error is logged and the previous
	    							// offset is kept. A ParseException inside parseDurationText
	    							// instead gives 0.
	    							startEventMinutes = parseDurationText(hourSelected);    	 
	    						} catch (Exception e) {
									AppLogger.error(TAG, e);
								}	                      
	    						startEventTimeTV.setText(TimeUtils.formatTimeAsColon(startEventMinutes, getActivity()));
	    						
	    						shiftList.get(0).setStartTime(startEventMinutes);	   					
	    						
	    						if (isEdit) editAdapter.notifyDataSetChanged();
	            	    	    else addAdapter.notifyDataSetChanged();
	    						
	    					}
	    				});	  
		  }
	  }
	  catch(Exception e)
	  {
		  AppLogger.error(TAG, e);
	  }
		
	}
	
	
	/**
	 * Picks the duration in duration-end mode and applies it to the last row.
	 */
	@OnClick(R.id.endDurationTV)
	void onShiftEndDurationPickerETClick() 
	{
		
	  try 
	  {
		 
		  if (durationPickerShiftEndRB.isChecked())
		  {
			  new TimePickerPopup(getActivity(), endDurationTV, 0,
	  				
	  				new TimePickerPopup.OnTimeSelectedListener() {
	    				
	    					@Override
	    					public void onTimeSelected(String hourSelected, EditText editText) {
	    						  
	    						try {
	    							durationMinutes = parseDurationText(hourSelected);    	 
	    						} catch (Exception e) {
									AppLogger.error(TAG, e);
								}	                      
	    						endDurationTV.setText(TimeUtils.formatTimeAsColon(durationMinutes, getActivity()));
	    						
	    						shiftList.get(shiftList.size() - 1).setDuration(durationMinutes);
	    						
	    						if (isEdit) editAdapter.notifyDataSetChanged();
	            	    	    else addAdapter.notifyDataSetChanged();
	    						
	    					}
	    				});
		  }
	  }
	  catch(Exception e)
	  {
		  AppLogger.error(TAG, e);
	  }
		
	}
	
	
	/**
	 * Picks the end offset in event-end mode. Only the field and its text change, not the rows.
	 */
	@OnClick(R.id.endEventTimeTV)
	void onShiftEndEventDurationPickerETClick() 
	{
		
	  try 
	  {
		  
		  if (eventBasedShiftEndRB.isChecked())
		  {
			  new TimePickerPopup(getActivity(), endEventTimeTV, 0,
	  				
	  				new TimePickerPopup.OnTimeSelectedListener() {
	    				
	    					@Override
	    					public void onTimeSelected(String hourSelected, EditText editText) {
	    						  
	    						try {
	    							endEventMinutes = parseDurationText(hourSelected);
	    							
	    						} catch (Exception e) {
									AppLogger.error(TAG, e);
								}	                      
	    						endEventTimeTV.setText(TimeUtils.formatTimeAsColon(endEventMinutes, getActivity()));
	    						
	    						if (isEdit) editAdapter.notifyDataSetChanged();
	            	    	    else addAdapter.notifyDataSetChanged();
	    						
	    					}
	    				});
		  }
	  }
	   catch(Exception e)
	   {
		  AppLogger.error(TAG, e);
	   }
		
	}
	
    /**
     * Runs for both checking and unchecking, and only the checked button does any work. Unchecking
     * the other button re-enters this method, which then only runs updateShiftLayout.
     */
    @OnCheckedChanged({R.id.durationPickerShiftStartRB, R.id.eventBasedShiftStartRB})
    void setStartTimeCheckGroupBy(RadioButton checkBox) 
    {
    	
    	try
        {
           
            boolean isChecked = checkBox.isChecked();
            int ckBoxId = checkBox.getId();
            
            switch (ckBoxId)
            {
               case R.id.eventBasedShiftStartRB:
            	   if (isChecked) 
            	   {
            		   // An event start locks the first row in whichever adapter class matches the
            		   // mode. The clock start is cleared and the offset is reset to 0 with the
            		   // default modifier.
            		   if (isEdit) {
                		   RSMEditTemplateShiftAdapter.lockFirstShift = true;
                	   } else {
                		   RSMAddTemplateShiftAdapter.firstShiftLocked = true;
                	   }
            		   shiftStartTimePickerET.setText("");
            		   startTime = 0;
					   // Unchecking the other button by hand keeps the two start buttons
					   // exclusive.
					   durationPickerShiftStartRB.setChecked(false);
            		   startEventMinutes = 0;
            		   shiftStartModifierET.setText(getString(R.string.R_1000000000753));
            		   startEventTimeTV.setText(TimeUtils.formatTimeAsColon(startEventMinutes, getActivity()));
            	   }
            	   
                   break;
               case R.id.durationPickerShiftStartRB:
                   
            	   if (isChecked) 
            	   {
            		   if (isEdit) {
                		   RSMEditTemplateShiftAdapter.lockFirstShift = false;
                	   } else {
                		   RSMAddTemplateShiftAdapter.firstShiftLocked = false;
                		   startEventMinutes = 0;
                		   startEventTimeTV.setText(TimeUtils.formatTimeAsColon(startEventMinutes, getActivity()));
                	   }
            		   
            		   // A clock start shows row 0's current start. The event code, the event name
            		   // and the modifier are cleared so that save does not send a stale event.
            		   startTime = shiftList.get(0).getStartTime();
            		   
            		   startEventMinutes = 0;
            		   startEventTimeTV.setText(TimeUtils.formatTimeAsColon(startEventMinutes, getActivity()));
            		   
            		   shiftStartTimePickerET.setText(TimeUtils.formatClockTime(startTime, getActivity()));
            		   shiftStartEventET.setText("");
            		   startEventCode = "";
					   shiftStartModifierET.setText("");
					   eventBasedShiftStartRB.setChecked(false);
            	   }
                   break;
                   
              
            }
            // Runs on every call, including unchecks, so a single mode switch runs
            // updateShiftLayout more than once.
            updateShiftLayout();
        }
    	catch(Exception e)
    	{
    		AppLogger.error(TAG, e);
    	}
        
    }
    
    /**
     * The three end buttons are kept exclusive by hand. A setChecked call on the button that is
     * already checked changes nothing and does not fire again.
     */
    @OnCheckedChanged({R.id.timePickerShiftEndRB, R.id.eventBasedShiftEndRB, R.id.durationPickerShiftEndRB})
    void setEndTimeCheckGroupBy(RadioButton checkBox) 
    {
    	
    	try
        {
           
            boolean isChecked = checkBox.isChecked();
            int ckBoxId = checkBox.getId();
            
            switch (ckBoxId)
            {
               case R.id.timePickerShiftEndRB:
                 
            	   // Switching to clock end unlocks the first row and takes endTime from the last
            	   // row's end. The event code, the modifier and the duration are cleared.
            	   if (isChecked) 
            	   {
            		   if (isEdit) {
                		   RSMEditTemplateShiftAdapter.lockFirstShift = false;
                	   } else {
                		   RSMAddTemplateShiftAdapter.firstShiftLocked = false;
                	   }
	            	   shiftEndEventET.setText("");
	            	   shiftEndTimePickerET.setText(TimeUtils.formatClockTime(shiftList.get(shiftList.size() - 1).getEndTime(), getActivity()));
	            	   endEventCode = "";
					   shiftEndModifierET.setText("");
					   endEventMinutes = shiftList.get(shiftList.size() - 1).getEndTime();
					   endTime = shiftList.get(shiftList.size() - 1).getEndTime();
					   endEventTimeTV.setText(TimeUtils.formatTimeAsColon(endEventMinutes, getActivity()));
					   endEventTimeTV.setText("00:00");
					   durationMinutes = 0;
					   endDurationTV.setText(TimeUtils.formatTimeAsColon(durationMinutes, getActivity()));

					   eventBasedShiftEndRB.setChecked(false);
					   timePickerShiftEndRB.setChecked(true);
					   durationPickerShiftEndRB.setChecked(false);
            	   }
					   
                   break;
               case R.id.eventBasedShiftEndRB:
            	   
              	   // Switching to event end locks the first row and resets the offset and endTime
              	   // to 0, with the default modifier.
              	   if (isChecked) 
            	   {
              		 if (isEdit) {
                		   RSMEditTemplateShiftAdapter.lockFirstShift = true;
                	   } else {
                		   RSMAddTemplateShiftAdapter.firstShiftLocked = true;
                	   }
              		 
	            	   endEventMinutes = 0;
	      			   endEventTimeTV.setText(TimeUtils.formatTimeAsColon(endEventMinutes, getActivity()));
	      			   endTime = 0;
	      			   shiftEndModifierET.setText(getString(R.string.R_1000000000753));
	      			   shiftEndTimePickerET.setText("");
	      				
	      			   eventBasedShiftEndRB.setChecked(true);
					   timePickerShiftEndRB.setChecked(false);
					   durationPickerShiftEndRB.setChecked(false);
            	   }
              	   
                   break;
               case R.id.durationPickerShiftEndRB:
                   
            	   if (isChecked) 
            	   {
            		   if (isEdit) {
                		   RSMEditTemplateShiftAdapter.lockFirstShift = false;
                	   } else {
                		   RSMAddTemplateShiftAdapter.firstShiftLocked = false;
                	   }
            		   
            		   // Switching to duration end starts from the total of all row durations, so
            		   // rows of 120 and 60 give 180. endTime is reset to 0.
            		   int duration = 0;
            		   
            		   for (RSMAddShiftData shift : shiftList) {
            			   duration += shift.getDuration();
            		   }
            		   
            		   endDurationTV.setText(TimeUtils.formatTimeAsColon(duration, getActivity()));
            		   
            		   shiftEndEventET.setText("");
            		   endEventCode = "";
   	   				   shiftEndModifierET.setText("");
   	   				
   	            	   endEventMinutes = 0;
   	   				   durationMinutes = duration;
   	   				   shiftEndTimePickerET.setText("");
   	            	   endEventTimeTV.setText(TimeUtils.formatTimeAsColon(endEventMinutes, getActivity()));
   	            	   endTime = 0;
   				
   				       eventBasedShiftEndRB.setChecked(false);
   				       timePickerShiftEndRB.setChecked(false);
   				       durationPickerShiftEndRB.setChecked(true);
            	   }
                   break;
            }
            updateShiftLayout();
        }
    	catch(Exception e)
    	{
    		AppLogger.error(TAG, e);
    	}
        
    }
    
    /**
     * Rebuilds or adjusts the rows after a mode change, based on both radio groups and on isEdit.
     */
    private void updateShiftLayout() throws Exception {
    	
    	if (isEdit) {
    		// When both ends are event-based, the rows are replaced by one all-zero row with a new
    		// adapter, and the adapter flags are set to locked and read-only.
    		if (eventBasedShiftStartRB.isChecked() && eventBasedShiftEndRB.isChecked()) {
    			
    			RSMEditTemplateShiftAdapter.lockFirstShift = true;
    			RSMEditTemplateShiftAdapter.readOnly = true;
    			
				shiftList.clear();
				
				RSMAddShiftData data = new RSMAddShiftData(0, 
						"", 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", "");
				shiftList.add(data);
				
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
				taskRV.setLayoutManager(layoutManager);
				
				editAdapter = new RSMEditTemplateShiftAdapter(getActivity(), 
						shiftList, taskList, isEdit);
				
				taskRV.setAdapter(editAdapter);
    		} else {
    			
    			// Otherwise the rows are kept, and the first row is locked if either end is
    			// event-based.
    			RSMEditTemplateShiftAdapter.lockFirstShift = eventBasedShiftStartRB.isChecked() || eventBasedShiftEndRB.isChecked() ? true :false;
    			RSMEditTemplateShiftAdapter.readOnly = false;
    			
    		}
    		editAdapter.notifyDataSetChanged();
    	}
    	else 
    	{
    		
    		if (eventBasedShiftStartRB.isChecked() && eventBasedShiftEndRB.isChecked()) {
    			RSMEditTemplateShiftAdapter.lockFirstShift = true;
    			RSMAddTemplateShiftAdapter.readOnly = true;
    			
				shiftList.clear();
				
				RSMAddShiftData data = new RSMAddShiftData(0, 
						"", 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", "");
				shiftList.add(data);
				
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
				taskRV.setLayoutManager(layoutManager);
				
				addAdapter = new RSMAddTemplateShiftAdapter(getActivity(), 
						shiftList, taskList);
				
				taskRV.setAdapter(addAdapter);
    		} else {
    			// When neither end is event-based, the last row takes the current fields: a start
    			// of 540 and an end of 1020 give a duration of 480.
    			if (!eventBasedShiftStartRB.isChecked() && !eventBasedShiftEndRB.isChecked()) {
    				RSMAddTemplateShiftAdapter.firstShiftLocked = false;
    				
    				shiftList.get(shiftList.size() - 1).setEndTime(endTime);
    				shiftList.get(shiftList.size() - 1).setStartTime(startTime);
    				shiftList.get(shiftList.size() - 1).setDuration(endTime - startTime);
    			} else {
    				RSMAddTemplateShiftAdapter.firstShiftLocked = true;
    			}
    			RSMAddTemplateShiftAdapter.readOnly = false;
    			
    		}
    		addAdapter.notifyDataSetChanged();
    	}
    	
    	
    }
    
    /**
     * Turns picker text into minutes. Text with "m" is parsed with timeFormat, and other text as
     * "HH:mm" in Locale.US, for example "13:00". Blank text, or text that fails to parse, gives 0.
     */
    private int parseDurationText(String durationSelected) throws Exception {
	   	
    	int duration = 0;
  	    
  	    try {
  	    	if (durationSelected.contains("m")) {
  	    		duration = TimeUtils.getMinutesOfDay(timeFormat.parse(durationSelected.toString()));
  	    	} else {
  	    		// Parses the duration to the default pattern of HH:mm ex 13:00
  	    		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
  	    		
  	    		if (!UrlSettings.isBlankString(durationSelected.toString())) {
  	    			duration = TimeUtils.getMinutesOfDay(format.parse(durationSelected.toString()));
  	    		}
  	    		
  	    	}	    	
  	    } catch (ParseException e) {
  	    		AppLogger.error(TAG, e);
  	    }
  	    
  	  return duration;
    }
	
    /**
     * Does nothing unless work-pattern editing is allowed and validation passes. criteriaData
     * takes precedence over shiftTemplateData.
     */
    @OnClick(R.id.btn_save_shift)
    void onSaveClick() {
    	
    	try {
    		if (TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")) {
				if (validateInputs()) {
					showProgressDialog(getActivity());

		    		ScheduleTemplateApi api = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
		          
		    		if (criteriaData != null) {
		    			RSMCriteriaTemplatePostData 
						postData = new RSMCriteriaTemplatePostData();
		    			
		    			postData.setTemplateNo(criteriaData.getTemplateNo());
		    			postData.setTemplateName(criteriaData.getTemplateName());
		    			postData.setUnitId(criteriaData.getUnitId());
		    			postData.setDistListId(criteriaData.getDistListId());
		    			postData.setStaffGroupId(criteriaData.getStaffGroupId());
		    			postData.setEffDate(criteriaData.getEffDate());
		    			postData.setEndDate(criteriaData.getEndDate());
		    			postData.setPermTempInd(criteriaData.getPermTempInd());

			    		postData.setShift(new RSMWorkpatternShiftPostData());
			    		
			    		postData.getShift().setRefererType(TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"));
			    		
			    		// The start is sent as an event code with an offset in event mode, or as
			    		// the clock time in clock mode.
			    		if (eventBasedShiftStartRB.isChecked()) {
			    			postData.getShift().setEventCd(startEventCode);
			    			postData.getShift().setStartTime(startEventMinutes);
			    		} else if (durationPickerShiftStartRB.isChecked()) {
			    			postData.getShift().setStartTime(startTime);
			    		}
			    		
			    		postData.getShift().setStaffGroupId(criteriaData.getStaffGroupId());
			    		postData.getShift().setAssignedTo(0);
			    		postData.getShift().setShiftLock(null);
			    		
			    		List<ShiftRequestItem> shiftRequestItems = new ArrayList<>();
    			    
				    		// The task rows are read from the edit adapter's static getShifts, not
				    		// from shiftList.
				    		for (int i = 0; i < RSMEditTemplateShiftAdapter.getShifts().size(); i++) {
				    			ShiftRequestItem item = new ShiftRequestItem();
				    			item.setTaskId(String.valueOf(RSMEditTemplateShiftAdapter.getShifts().get(i).getTaskId()));
				    			item.setActivityType(RSMEditTemplateShiftAdapter.getShifts().get(i).getActivityType());
				    			item.setStartTime(RSMEditTemplateShiftAdapter.getShifts().get(i).getStartTime());
				    			item.setDuration(RSMEditTemplateShiftAdapter.getShifts().get(i).getDuration());
				    			item.setStaffGroupId(RSMEditTemplateShiftAdapter.getShifts().get(i).getStaffGroupId());
				    			item.setTaskSkey(RSMEditTemplateShiftAdapter.getShifts().get(i).getTaskSkey());
				    			item.setProjectSkey(RSMEditTemplateShiftAdapter.getShifts().get(i).getProjectSkey());
				    			
				    			shiftRequestItems.add(item);
				    		}
				    	
			    		postData.getShift().setWtasks(shiftRequestItems);
			    		
			    		// Only one end form is sent. Event end sends the code with the offset as
			    		// end time and a duration of -1. Clock end sends endTime with a duration
			    		// of -1. Duration mode sends the duration with -9999 as the end time.
			    		if (eventBasedShiftEndRB.isChecked()) {
			    			postData.getShift().setEndEventCd(endEventCode);
			    			postData.getShift().setDuration(-1);
			    			postData.getShift().setEndTime(endEventMinutes);
			    		} else if (timePickerShiftEndRB.isChecked()) {
			    			postData.getShift().setEndTime(endTime);
			    			postData.getShift().setDuration(-1);
			    		} else if (durationPickerShiftEndRB.isChecked()) {
			    			postData.getShift().setEndTime(-9999);
			    			postData.getShift().setDuration(durationMinutes);
			    		}
			    		
			    		// The criteria fields are copied from the loaded template, so they are
			    		// kept unchanged by this save.
			    		postData.getShift().setCriteriaNo(criteriaData.getShift().getCriteriaNo());
			    		postData.getShift().setEventCriteria(criteriaData.getShift().getEventCriteria());
			        
			    		api.updateCriteriaTemplate(criteriaData.getTemplateNo(), postData).enqueue(
			    				new Callback<JsonObject>() {

			    					@Override
			    					public void onResponse(Call<JsonObject> call,
			    							Response<JsonObject> response) {

			    						// An extracted message is posted when handleResponse
			    						// returns false. In every case the dialog is hidden and
			    						// the activity finishes with RESULT_OK.
			    						if (!RemoteApi.handleResponse(getActivity(), response)) {
			    							String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
			    							if (!UrlSettings.isBlankString(msg)) {
			    								EventBus.getDefault().post(new MessageEvent(true, msg, false));
			    							}
			    						}
			    						hideProgressDialog("");
			    						Intent resultIntent = new Intent();
			    						getActivity().setResult(Activity.RESULT_OK, resultIntent);
			    						getActivity().finish();
			    					}

			    					@Override
			    					public void onFailure(Call<JsonObject> call, Throwable t) {
			    						// On a network failure the loader is hidden and the screen
			    						// stays open.
			    						hideLoader();	
			    					}
			    				});

		    		} else if (shiftTemplateData != null) {
		    			RSMCriteriaTemplatePostData 
						postData = new RSMCriteriaTemplatePostData();

		    			postData.setApplicableDays(shiftTemplateData.getApplicableDays());
		    			postData.setDeptId(shiftTemplateData.getDeptId());
		    			postData.setTemplateName(shiftTemplateData.getTemplateName());
		    			postData.setUnitId(shiftTemplateData.getUnitId());
		    			postData.setDistListId(shiftTemplateData.getDistListId());
		    			postData.setStaffGroupId(shiftTemplateData.getStaffGroupId());

			    		postData.setShift(new RSMWorkpatternShiftPostData());
			    		
			    		postData.getShift().setRefererType(TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"));
			    		// This path keeps the template's shift lock and, further down, sends the
			    		// criteria fields as null.
			    		postData.getShift().setShiftLock(shiftTemplateData.getShift().getShiftLock());
			    		
			    		if (eventBasedShiftStartRB.isChecked()) {
			    			postData.getShift().setEventCd(startEventCode);
			    			postData.getShift().setStartTime(startEventMinutes);
			    		} else if (durationPickerShiftStartRB.isChecked()) {
			    			postData.getShift().setStartTime(startTime);
			    		}
			    		
			    		postData.getShift().setStaffGroupId(shiftTemplateData.getStaffGroupId());
			    		postData.getShift().setAssignedTo(0);
			    		List<ShiftRequestItem> shiftRequestItems = new ArrayList<>();
    			    
				    		for (int i = 0; i < RSMEditTemplateShiftAdapter.getShifts().size(); i++) {
				    			ShiftRequestItem item = new ShiftRequestItem();
				    			item.setTaskId(String.valueOf(RSMEditTemplateShiftAdapter.getShifts().get(i).getTaskId()));
				    			item.setActivityType(RSMEditTemplateShiftAdapter.getShifts().get(i).getActivityType());
				    			item.setStartTime(RSMEditTemplateShiftAdapter.getShifts().get(i).getStartTime());
				    			item.setDuration(RSMEditTemplateShiftAdapter.getShifts().get(i).getDuration());
				    			item.setStaffGroupId(RSMEditTemplateShiftAdapter.getShifts().get(i).getStaffGroupId());
				    			item.setTaskSkey(RSMEditTemplateShiftAdapter.getShifts().get(i).getTaskSkey());
				    			item.setProjectSkey(RSMEditTemplateShiftAdapter.getShifts().get(i).getProjectSkey());
				    			
				    			shiftRequestItems.add(item);
				    		}
				    	
			    		postData.getShift().setWtasks(shiftRequestItems);
			    		
			    		if (eventBasedShiftEndRB.isChecked()) {
			    			postData.getShift().setEndEventCd(endEventCode);
			    			postData.getShift().setDuration(-1);
			    			postData.getShift().setEndTime(endEventMinutes);
			    		} else if (timePickerShiftEndRB.isChecked()) {
			    			postData.getShift().setEndTime(endTime);
			    			postData.getShift().setDuration(-1);
			    		} else if (durationPickerShiftEndRB.isChecked()) {
			    			postData.getShift().setEndTime(-9999);
			    			postData.getShift().setDuration(durationMinutes);
			    		}
			    		
			    		postData.getShift().setCriteriaNo(null);
			    		postData.getShift().setEventCriteria(null);

			    		api.updateCriteriaShiftTemplate(
			    				shiftTemplateData.getTemplateNo(), 
			    				postData).enqueue(
			    				new Callback<JsonObject>() {

			    					@Override
			    					public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

			    						hideProgressDialog("");

			    						// Only when handleResponse returns false and a message is
			    						// present is metaInfo.updatedTemplate parsed and posted on
			    						// EventBus, after which the activity finishes. Otherwise
			    						// the dialog is hidden and the screen stays open.
			    						if (!RemoteApi.handleResponse(getActivity(), response)) {
			    							String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
			    							if (!UrlSettings.isBlankString(msg)) {
			    								EventBus.getDefault().post(new MessageEvent(false, msg, true));
			    								
			    								JsonObject updatedTemplateJson = response.body().get("metaInfo").
		    											getAsJsonObject().get("updatedTemplate").getAsJsonObject();
			    								
			    								GsonBuilder builder = new GsonBuilder();
			    	    						Gson gson = builder.create();
			    	    						
			    	    						RSMShiftTemplateData updatedShiftTemplateData = 
			    	    								gson.fromJson(updatedTemplateJson, RSMShiftTemplateData.class);
			    	    						
			    	    						EventBus.getDefault().post(updatedShiftTemplateData);

					    						hideProgressDialog("");
					    						Intent resultIntent = new Intent();
					    						getActivity().setResult(Activity.RESULT_OK, resultIntent);
					    						getActivity().finish();		
					    						
			    							}
			    						} else {
			    							hideProgressDialog("");
			    						}
			    					}

			    					@Override
			    					public void onFailure(Call<JsonObject> call, Throwable t) {
			    						hideProgressDialog("");
			    						AppLogger.warn(TAG, t.getMessage());
			    					}
			    				});

		    		} 

				}
    		}
    	} catch (Exception e) {
    		// Any exception while building or sending the request hides the dialog and is logged.
    		hideProgressDialog("");
			AppLogger.error(TAG, e);
		}
   
    }
    
    /**
     * Returns false at the first failed check, after showing one alert for it. Event modes need
     * both a modifier and an event name.
     */
    private boolean validateInputs() throws Exception {
    	
    	if (eventBasedShiftStartRB.isChecked()) {
    		if (UrlSettings.isBlankString(shiftStartModifierET.getText().toString())) {
    			
    			showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000816));
    			
    			return false;
    		}
    		
    		if (UrlSettings.isBlankString(shiftStartEventET.getText().toString())) {
    			
    			showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000817));
    			
    			return false;
    		}
    	}
    	
    	if (eventBasedShiftEndRB.isChecked()) {
    		if (UrlSettings.isBlankString(shiftEndModifierET.getText().toString())) {
    			
    			showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000819));
    			
    			return false;
    		}
    		
    		if (UrlSettings.isBlankString(shiftEndEventET.getText().toString())) {
    			
    			showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000818));
    			
    			return false;
    		}
    	}
    	
    	
    	// In edit mode, every row must have an activity type. The other mode first needs at least
    	// one selected rotation day.
    	if (isEdit) {
    		for (int i = 0; i < RSMEditTemplateShiftAdapter.getShifts().size(); i++) {
    			if (UrlSettings.isBlankString(RSMEditTemplateShiftAdapter.getShifts().get(i).getActivityType())) {
	    			
	    			showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000814));
	    			
	    			return false;
    			}
    		}
    	} else {
    		if (UrlSettings.isEmptyCollection(rotationAdapter.selectedDays)) {
    			
    			showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000813));
    			
    			return false;
    		}
    		
    		for (int i = 0; i < RSMAddTemplateShiftAdapter.getShiftList().size(); i++) {
    			if (UrlSettings.isBlankString(RSMAddTemplateShiftAdapter.getShiftList().get(i).getActivityType())) {
	    			
	    			showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000814));
	    			
	    			return false;
    			}
    		}
    	}
    
    	return true;
    }
    
    /**
     * Closes the screen without setting a result.
     */
    @OnClick(R.id.btn_cancel_shift)
    void onCancelClick() {
    	
    	getActivity().finish();
    }
    
	
}
