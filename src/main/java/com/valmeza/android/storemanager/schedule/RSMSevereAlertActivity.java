/*
 * Shows a dialog-styled window that lists schedule alerts of severity "S", grouped under
 * staff-group header rows. onCreate inflates and binds the views and sizes the window. It then
 * reads the alert list from the intent extra "SEVERE_ALERT" and the schedule context from
 * TempDataStore, and passes both to showSevereAlerts. That method filters by severity and calls
 * buildAlertRows, which sorts by staff group and refills the alertRows field with header and alert
 * maps for AlertReportAdapter. Exceptions in these setup steps are logged, not rethrown.
 */
package com.valmeza.android.storemanager.schedule;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.adapter.AlertReportAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleCoreData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMSevereAlertActivity extends RSMSuperActivity {
	
	private static final String logTag = "$"+RSMSevereAlertActivity.class.getSimpleName()+"$";
	@Bind(R.id.severAlertList)RecyclerView mSevereAlertListView; 
	@Bind(R.id.severeAlertErr) TextView mSevereAlertErr;
	@Bind(R.id.btnSevereAlertClose) ImageButton mSevereAlertClose;
	@Bind(R.id.severeAlertHdrTv)TextView mSevereAlertHdr;
    /**
     * Each row map holds "isHeader". Header rows add "staffGroupId". Alert rows add "schAdvList",
     * "alertData" and, when a shift matches, "shiftData". The adapter receives this same list
     * object, which is cleared and refilled rather than replaced.
     */
    private List<Map<String, Object>> alertRows = new ArrayList<>();
    /**
     * Holds the staff group of the most recent header row. Because it starts empty, the first
     * alert gets a header unless its group id is also empty.
     */
    private String currentStaffGroupId = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	 int screenWidth =0,screenHeight =0;
    	LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
    	ViewGroup parentViewGroup = null;
    	// The view is inflated without attaching to a parent, so it can be passed to wrapWithZoom
    	// before being set as content.
    	View mainContentView = inflater.inflate(R.layout.severe_alert_activity, parentViewGroup, false);
    	WindowManager.LayoutParams params;
    	try {
    		setContentView(wrapWithZoom(mainContentView));
    		// Binding has to follow setContentView so the annotated ids resolve in the new
    		// content.
    		ButterKnife.bind(this);
    		//show as a dialog
    		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
    	    screenWidth = displaymetrics.widthPixels;
    	    screenHeight = displaymetrics.heightPixels;
    	    
    	    params = getWindow().getAttributes();
    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    		// A screen 1920 px high gives y = 960.
    		params.y = screenHeight/2;
    		if (getResources().getConfiguration().orientation == 
                    Configuration.ORIENTATION_LANDSCAPE)
    			params.height = (int) (screenHeight * 0.81);
    		else
    			params.height = (int) (screenHeight * 0.79);
    		 
    		// This replaces the orientation-based height just set, so a 1920 px screen gets 1440
    		// in either orientation.
    		params.height = (int) (screenHeight * 0.75);
    		
    		// Touching outside the window closes it the same way the close button does.
    		setFinishOnTouchOutside(true);

    		mSevereAlertHdr.setText(R.string.R_1000000002872);
    		Bundle b = getIntent().getExtras();
    		List<RSMAlertReportsData> severalerts = null; 
    		if(b != null)
    		{
    			// With no extras the list stays null and is passed on unchanged.
    			severalerts = (List<RSMAlertReportsData>) b.getSerializable("SEVERE_ALERT");

    		}
    		TempDataStore tempStore = TempDataStore.getInstance();
    		Type type = new TypeToken<RSMScheduleContextData>(){}.getType();
    		// If no context data is stored, the call on it below throws, and the catch logs it,
    		// leaving the list unfilled.
    		RSMScheduleContextData contextData = (RSMScheduleContextData) tempStore.getObject(type, "SCHEDULE_CONTEXT_DATA");
    		RSMScheduleCoreData schedData = contextData.getSchBasicDetails();
    		showSevereAlerts(severalerts,schedData);
    	} catch (Exception e) {
    		AppLogger.error(logTag,e);
    	}
    }
    
    /**
     * Bound to the close button through the generated binder.
     */
    @OnClick(R.id.btnSevereAlertClose) void onCloseBtnClick(){
    	//finish
    	finish();
    }
    
    private void showSevereAlerts(List<RSMAlertReportsData> alertlist,RSMScheduleCoreData schedData) {
    	// Empty input shows the error text instead of the list.
    	if(CommonUtils.isCollectionEmpty(alertlist)) {
    		mSevereAlertErr.setVisibility(View.VISIBLE);
    		mSevereAlertListView.setVisibility(View.GONE);
    	} else {
    		List<RSMAlertReportsData> finalList = new ArrayList<RSMAlertReportsData>();
    		for(RSMAlertReportsData each : alertlist) {
    			// Comparing from the literal keeps a null severity from throwing; that alert is
    			// simply dropped.
    			if("S".equals(each.getAlertSeverity())) {
    				finalList.add(each);
    			}
    		}
    		// If no alert has severity "S", the list is still shown, but with no rows, instead of
    		// the error text.
    		buildAlertRows(finalList,schedData);
    		mSevereAlertListView.setVisibility(View.VISIBLE);
    		mSevereAlertErr.setVisibility(View.GONE);
    		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    		mSevereAlertListView.setLayoutManager(layoutManager);
    		mSevereAlertListView.addItemDecoration(new ListDividerDecoration(RSMSevereAlertActivity.this, DividerItemDecoration.VERTICAL));
    		AlertReportAdapter adapter = new AlertReportAdapter(this, alertRows, false);
    		mSevereAlertListView.setAdapter(adapter);
    	}
    }
    
    private void buildAlertRows(List<RSMAlertReportsData> alerts,RSMScheduleCoreData schedData){
    	TempDataStore tempStore = TempDataStore.getInstance();
		Type type = new TypeToken<Map<Integer, RSMSchActiveUsersData> >(){}.getType();
		// The associate map is keyed by person id; a person missing from it puts null under
		// "schAdvList".
		Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) tempStore.getObject(type, "ASSOCIATE_MAP");
		try{
			alertRows.clear();
			// The sort reorders the caller's filtered list, and a null staff group id throws here,
			// which the catch below logs.
			Collections.sort(alerts, new StaffGroupComparator());
			for(int i=0; i<alerts.size(); i++) {
				// The flag is true when the alert's group equals the last header's. For sorted
				// groups A, A, B this yields header A, two rows, header B, one row.
				boolean hasNewStaffGrp = currentStaffGroupId.equals(alerts.get(i).getStaffGroupId());
				// Alerts with person id 0 get neither a header nor a row.
				if(alerts.get(i).getPersonId()!=0){
					if(!hasNewStaffGrp) {
						HashMap<String, Object> rowData = new HashMap<>();
						rowData.put("isHeader", true);
						rowData.put("staffGroupId", alerts.get(i).getStaffGroupId());
						currentStaffGroupId = alerts.get(i).getStaffGroupId();
						alertRows.add(rowData);
					}
					HashMap<String,Object> rowData = new HashMap<>();
					rowData.put("isHeader", false);
					rowData.put("schAdvList", associateMap.get(alerts.get(i).getPersonId()));
					for(int j=0;j<schedData.getmShiftsData().size();j++){
						// Every shift is scanned, so if several match both person and sequence
						// number, the last one wins; with none, "shiftData" is absent.
						if((schedData.getmShiftsData().get(j).getAssignedTo()) == (alerts.get(i).getPersonId())
								&& schedData.getmShiftsData().get(j).getShiftSeqNo() == alerts.get(i).getShiftSeqNo()){
							rowData.put("shiftData", schedData.getmShiftsData().get(j));
						}
					}

					rowData.put("alertData", alerts.get(i));
					alertRows.add(rowData);
				}
			}
		}
		catch(Exception ex)
		{
			AppLogger.error(logTag,ex);
		}
    }
    
    /**
     * Comparator for sorting or arranging staff group in ascending order.
     */
    class StaffGroupComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return compareStaffGroups((RSMAlertReportsData) o1, (RSMAlertReportsData) o2);
		}
		/**
		 * Ascending order by the staff group ids' own compareTo, which places equal groups next to
		 * each other for the header logic.
		 */
		public int compareStaffGroups(RSMAlertReportsData item1, RSMAlertReportsData item2) {
			return item1.getStaffGroupId().compareTo(item2.getStaffGroupId());
		}
	}
}
