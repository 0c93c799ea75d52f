/*
 * Shows one shift's details, all read from the shared TempDataStore: a location row naming the
 * shift's unit when it is not the home unit, an alert list fetched from the server, and a task
 * list built on the device. onCreateView binds the views and reads the shift. It then starts up to
 * two asynchronous requests whose callbacks fill their views later. Last it builds the tasks with
 * buildShiftTasks, and setupTaskList then shows them. The progress indicator shown before the
 * alert request is hidden in each branch of that request's callback, and onDestroyView unbinds,
 * nulling the view fields.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateAlertsData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMUnitBasicDetails;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsAlertAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.adapter.RSMShiftDetailsTaskPhoneAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RSMShiftDetailsPhoneFragment extends PrintOptions {
    //shiftData is RSMScheduleShiftsData to display shift detail data
    private RSMScheduleShiftsData shiftData;
    /**
     * Tag for AppLogger: the class's simple name between dollar signs, shared by every log call
     * here, including those from the network callbacks.
     */
    private static final String logTag="$"+RSMShiftDetailsPhoneFragment.class.getSimpleName()+"$";

    @Bind(R.id.sch_details_alert_list)
    RecyclerView mSchDetailsAlertList;

    @Bind(R.id.sch_details_task_list)
    RecyclerView schDetailsTaskList;

    @Bind(R.id.tvAlerts)
    TextView tvAlerts;

    @Bind(R.id.locationLL)
    LinearLayout locationLL;

    @Bind(R.id.tvlocation)
    TextView tvlocation;


    //shiftTasks is a RSMAddShiftData list for displaying the tasks
    private List<RSMAddShiftData> shiftTasks;


    /**
     * The label goes to setLabel, and IS_DETAILS_EDITABLE and POSITION are stored in the arguments
     * bundle; the hosting activity passes on the values it got in its own extras.
     */
    public static RSMShiftDetailsPhoneFragment newInstance(String label, boolean isDetailsEditable, int position){
        RSMShiftDetailsPhoneFragment fragment = new RSMShiftDetailsPhoneFragment();
        fragment.setLabel(label);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_DETAILS_EDITABLE", isDetailsEditable);
        bundle.putInt("POSITION", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sch_details_phone_fragment, container, false);
        View rsmRootLayout = super.wrapWithZoom(v);
        try {
            ButterKnife.bind(this, v);
            // shiftData is read from the shared TempDataStore under "SHIFT_DATA", the same key the
            // hosting activity reads. It must be stored before this view is created, because every
            // step below uses it and an exception lands in the catch with nothing filled in.
            shiftData=TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>(){}.getType(), "SHIFT_DATA");

            // A shift from a unit other than the home unit shows the location row at once; its
            // text arrives later from a server lookup.
            if(!TempDataStore.getInstance().getString("HOME_UNIT_ID").equals(shiftData.getUnitId())) {
                locationLL.setVisibility(View.VISIBLE);
                List<String> ldsids=new ArrayList<>();
                // The unit lookup takes a list of ids, but this one holds only the shift's unit,
                // which is why the callback reads just the first result.
                ldsids.add(shiftData.getUnitId());
                retrofit2.Callback<List<RSMUnitBasicDetails>> unitCallback = new retrofit2.Callback<List<RSMUnitBasicDetails>>() {
                    @Override
                    public void onResponse(Call<List<RSMUnitBasicDetails>> call, Response<List<RSMUnitBasicDetails>> response) {

                        // handleResponse takes this out-parameter array, but its value is not
                        // read here.
                        boolean[] outContainer = new boolean[]{false};
                        if (!RemoteApi.handleResponse(context, response, outContainer)) {
                            RSMUnitBasicDetails mUnitBasicDetails = response.body().get(0);
                            // The reply can arrive after onDestroyView has nulled the bound
                            // fields, which is why tvlocation is checked before it is used.
                            if (tvlocation != null) {
                                tvlocation.setText(CommonUtils.formatUnitName(mUnitBasicDetails.getUnitId(), mUnitBasicDetails.getUnitName()));
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<RSMUnitBasicDetails>> call, Throwable t) {
                        // A failed lookup is only logged, and the location row keeps the text it
                        // has in the layout.
                        AppLogger.logMessage(logTag, t.getMessage());
                    }
                };
                RemoteApi.createService(RequestService.class, UrlSettings.getBaseUrl(context), context).getUnitBasicDetails(ldsids).enqueue(unitCallback);
            }else{
                locationLL.setVisibility(View.GONE);
            }


            // The alert count only decides whether to ask the server. A count of 2 shows progress
            // and calls fetchAlerts, whose callbacks hide the progress; a count of 0 hides the
            // alert header and list at once.
            if(shiftData.getAlertCount()>=1) {
                showProgress();
                //alert list
                fetchAlerts();
            }else{
                //no alerts were found , hide section
                hideAlertSection();
            }
            //Tasks set
            buildShiftTasks();
            setupTaskList();
        }
        catch (Exception e) {
            AppLogger.logException(logTag, e);
            hideProgressDialog();
        }
        // The wrapper from wrapWithZoom is returned, while the bindings above were made
        // against the inner inflated view.
        return rsmRootLayout;
    }

    /**
     * set shiftTasks for task list
     */

    public void buildShiftTasks(){
        // Turns each task of shiftData into an RSMAddShiftData for the task adapter. It copies the
        // task's ids and times and adds the shift's unit id, an end time and a display name. A
        // failure inside the loop is logged and leaves shiftTasks with the tasks added before it.
        try{

            // taskMap is keyed by task id as text and secondaryTaskMap by activity type; both are
            // read from TempDataStore on each call.
            Map<String,String> taskMap=TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "TASK_MAP");
            Map<String,String> secondaryTaskMap=TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "SECONDARY_TASK_MAP");
            // A new list on each call, so running buildShiftTasks twice does not duplicate
            // entries.
            shiftTasks=new ArrayList<>();
            int size=shiftData.getmSchTaskData().size();
            for(int i=0;i<size;i++){
                RSMAddShiftData addShiftData=new RSMAddShiftData();
                addShiftData.setTaskId(shiftData.getmSchTaskData().get(i).getTaskId());
                addShiftData.setActivityType(shiftData.getmSchTaskData().get(i).getActivityType());
                addShiftData.setStartTime(shiftData.getmSchTaskData().get(i).getStartTime());
                addShiftData.setDuration(shiftData.getmSchTaskData().get(i).getDuration());
                // End time is start plus duration in the same units: start 540 and duration 90
                // give 630.
                addShiftData.setEndTime(shiftData.getmSchTaskData().get(i).getStartTime()+shiftData.getmSchTaskData().get(i).getDuration());
                addShiftData.setStaffGroupId(shiftData.getmSchTaskData().get(i).getStaffGroupId());
                addShiftData.setRolePreference(shiftData.getmSchTaskData().get(i).getRolePreference());
                addShiftData.setTaskSkey(shiftData.getmSchTaskData().get(i).getTaskSkey());
                addShiftData.setProjectSkey(shiftData.getmSchTaskData().get(i).getProjectSkey());
                addShiftData.setUnitSkey(shiftData.getmSchTaskData().get(i).getUnitSkey());
                addShiftData.setGenShiftId(shiftData.getmSchTaskData().get(i).getGenShiftId());
                addShiftData.setShiftSeqNo(shiftData.getmSchTaskData().get(i).getShiftSeqNo());
                addShiftData.setWeekInd(shiftData.getmSchTaskData().get(i).getWeekInd());
                addShiftData.setIterationType(shiftData.getmSchTaskData().get(i).getIterationType());
                addShiftData.setUnitId(shiftData.getUnitId());
                // Activity type "T" takes its name from taskMap under its id as text, so id 17
                // looks up "17". Any other type is looked up in secondaryTaskMap under the type
                // itself, and a key that is not there leaves the name null.
                String taskName="T".equals(shiftData.getmSchTaskData().get(i).getActivityType()) ? taskMap.get(String.valueOf(shiftData.getmSchTaskData().get(i).getTaskId()))
                        : secondaryTaskMap.get(shiftData.getmSchTaskData().get(i).getActivityType());
                addShiftData.setTaskName(taskName);
                shiftTasks.add(addShiftData);
            }

        }catch (Exception ex){
            AppLogger.logException(logTag,ex);
        }
    }

    private void setupTaskList() {
        try {
            // With no tasks the list gets neither a layout manager nor an adapter, and it stays
            // empty.
            if(!CommonUtils.isEmpty(shiftTasks)){
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                schDetailsTaskList.setLayoutManager(mLayoutManager);
                RecyclerView.Adapter mAdapter = new RSMShiftDetailsTaskPhoneAdapter(getActivity(), shiftTasks);
                schDetailsTaskList.setAdapter(mAdapter);

            }
        }catch (Exception e){
            AppLogger.logException(logTag,e);
        }
    }

    /**
     * call api for alerts  retrieval
     */
    public void fetchAlerts()
    {
        try {
            // Asks for the shift's alerts by unit id, by the shift id held in TempDataStore under
            // GEN_SHIFT_ID, and by the shift's sequence number. The reply comes through the
            // callback, so onCreateView returns before any alert appears.
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getBaseUrl(context), context).getShiftAlerts(shiftData.getUnitId(), TempDataStore.getInstance().getString("GEN_SHIFT_ID"), shiftData.getShiftSeqNo()).enqueue(new retrofit2.Callback<List<RSMAssociateAlertsData>>() {
                @Override
                public void onResponse(Call<List<RSMAssociateAlertsData>> call, Response<List<RSMAssociateAlertsData>> response) {

                    // Each branch of this callback calls hideProgressDialog, pairing it with the
                    // showProgress in onCreateView; on a usable reply, showAlerts hides it itself.
                    if (!RemoteApi.handleResponse(context, response)) {
                        try {

                            showAlerts(response.body());

                        }
                        catch (Exception e) {
                            hideProgressDialog();
                            AppLogger.logException(logTag, e);
                        }
                    }
                    else {
                        hideProgressDialog();
                    }


                }

                @Override
                public void onFailure(Call<List<RSMAssociateAlertsData>> call, Throwable t) {
                    AppLogger.logMessage(logTag, t.getMessage());
                    hideProgressDialog();
                }
            });
        }
        catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Shows the alert list, or hides the alert section when there are no alerts.
     */
    public void showAlerts(List<RSMAssociateAlertsData> allAlerts) throws Exception {
      // An empty list hides both the alert header and the list, so a nonzero alert count can still
      // end with no alert section.
      if(!CommonUtils.isEmpty(allAlerts)) {
          hideProgressDialog();
          showAlertSection();
          // The alert list gets a new layout manager and adapter each time showAlerts runs.
          RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
          mSchDetailsAlertList.setLayoutManager(mLayoutManager);
          RecyclerView.Adapter mAdapter = new RSMShiftDetailsAlertAdapter(allAlerts);
          mSchDetailsAlertList.setAdapter(mAdapter);

      }else {
          hideProgressDialog();
          mSchDetailsAlertList.setVisibility(View.GONE);
          hideAlertSection();
      }

    }

    /**
     * The header tvAlerts and the alert list are shown or hidden together.
     */
    private void showAlertSection() {
        mSchDetailsAlertList.setVisibility(View.VISIBLE);
        tvAlerts.setVisibility(View.VISIBLE);
    }
    private void hideAlertSection() {
        mSchDetailsAlertList.setVisibility(View.GONE);
        tvAlerts.setVisibility(View.GONE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields stay null until the view is created again, which is the case
        // the location callback checks for.
        ButterKnife.unbind(this);
    }
}
