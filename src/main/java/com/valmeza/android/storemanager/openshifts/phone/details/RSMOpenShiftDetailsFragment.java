/*
 * Shows one cached open shift: its staffing group, its activities with their start times followed
 * by a closing row, and a delete button offered only when allowed. onCreateView reads the shift
 * and lookup maps from TempDataStore, turns each scheduled task into a display row, and appends
 * the end row. It then sets the button's visibility and passes the rows to setupTaskList. A tap
 * goes through onDeleteClick to deleteShift, which calls the server and, on success, removes the
 * shift from the cached OPEN_SHIFT_MAP.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftTaskPostData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsTaskData;
import com.valmeza.android.storemanager.openshifts.phone.adapter.RSMOpenShiftDetailsAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMOpenShiftDetailsFragment extends PrintOptions {
  private static final String LOG_TAG = "$" + RSMOpenShiftDetailsFragment.class.getSimpleName() + "$";
  @Bind(R.id.tv_staffgrp_header) TextView tvStaffGrpHeader;
  @Bind(R.id.tv_staffgrp) TextView tvStaffGrp;
  @Bind(R.id.tv_shift) TextView tvShift;
  @Bind(R.id.ll_activities) LinearLayout llActivities;
  @Bind(R.id.rv_TaskList) RecyclerView rvTaskList;
  @Bind(R.id.btn_delete_shift) Button btnDeleteShift;

  private RSMOpenShiftsData shift;
  private Map<String, String> authorizationFunctions;

  /**
   * The key is only passed to setLabel; the shift shown is looked up through the
   * SELECTED_OPEN_SHIFT entry in TempDataStore.
   */
  public static RSMOpenShiftDetailsFragment newInstance(String shiftKey) {
    RSMOpenShiftDetailsFragment fragment = new RSMOpenShiftDetailsFragment();
    fragment.setLabel(shiftKey);
    return fragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.rsm_openshift_details_fragment, container, false);
    // Views are bound on the inflated layout, but the zoom wrapper around it is what the method
    // returns.
    ContentView zoomView = (ContentView) wrapInZoomLayout(view);
    // Any failure below, such as a missing cache entry or an unparsable date, is logged and leaves
    // the screen partly filled instead of failing onCreateView.
    try {
      ButterKnife.bind(this, view);

      // Get map from Temp store
      Map<Integer, RSMOpenShiftsData> shiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().getObject(
          new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
          }.getType(),
          "OPEN_SHIFT_MAP");

      RSMOpenShiftsData selectedShift = (RSMOpenShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMOpenShiftsData>() {
      }.getType(), "SELECTED_OPEN_SHIFT");
      authorizationFunctions = (Map<String, String>) TempDataStore.getInstance().getObject(
          new TypeToken<Map<String, String>>() {
          }.getType(),
          "CONTEXT_AUTHORIZATION_FN_MAP");

      // set shift details for selected key
      shift = shiftMap.get(selectedShift.getShiftSeqNo());

      // Get secondary activity map and activity type Map
      Map<String, String> secActivityMap = (Map<String, String>) TempDataStore.getInstance().getObject(
          new TypeToken<Map<String, String>>() {
          }.getType(),
          "SECONDARY_TASK_MAP");
      Map<String, String> taskMap = (Map<String, String>) TempDataStore.getInstance().getObject(
          new TypeToken<Map<String, String>>() {
          }.getType(),
          "TASK_MAP");

      // Fill shift task details into POST object
      List<RSMOpenShiftTaskPostData> openShiftTasks = new ArrayList<>();

      // Each scheduled task becomes one row carrying its start time and a display name for its
      // activity, in the order of getmSchTaskData.
      for (RSMOpenShiftsTaskData taskData : shift.getmSchTaskData()) {
        RSMOpenShiftTaskPostData task = new RSMOpenShiftTaskPostData();
        String activityType = "";
        task.setStartTime(taskData.getStartTime());

        // Code T marks a task, named through TASK_MAP by its task id; any other code is itself the
        // key into SECONDARY_TASK_MAP. A key absent from its map leaves the name null.
        if ("T".equals(taskData.getActivityType())) {
          activityType = taskMap.get(String.valueOf(taskData.getTaskId()));
        } else {
          activityType = secActivityMap.get(taskData.getActivityType());
        }
        task.setActivityType(activityType);
        openShiftTasks.add(task);

      }

      // Adding end time
      RSMOpenShiftTaskPostData endActivtiy = new RSMOpenShiftTaskPostData();
      // The closing row starts where the last task ends: a last task starting at 600 with duration
      // 30 gives a closing start of 630. An empty task list makes get(-1) throw, and the catch
      // below logs it.
      endActivtiy.setStartTime(shift.getmSchTaskData().get(shift.getmSchTaskData().size() - 1).getStartTime()
          + shift.getmSchTaskData().get(shift.getmSchTaskData().size() - 1).getDuration());
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
      // The start date is read as yyyyMMdd digits, giving midnight of that day in the default time
      // zone, which the day comparison below relies on.
      Date openShiftDate = sdf.parse(String.valueOf(shift.getStartDate()));
      endActivtiy.setActivityType(getString(R.string.R_1000000000529));
      openShiftTasks.add(endActivtiy);

      // Get staffgroup name from map
      Map<String, String> staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(
          new TypeToken<Map<String, String>>() {
          }.getType(),
          "STAFF_GROUP_MAP");
      // A group id missing from STAFF_GROUP_MAP sets null, which shows as empty text.
      tvStaffGrp.setText(staffGroupMap.get(shift.getStaffGroupId()));

      // Show Delete Button for authorized user and not past date
      if ((openShiftDate.after(new Date()) || CommonUtils.truncateToDay(new Date()).equals(openShiftDate)) && TempDataStore.getInstance().getBoolean("IS_SCH_EDIT")
          && "Y".equals(authorizationFunctions.get(getString(R.string.ALLOW_OPEN_SHIFT_DELETE)))) {
        btnDeleteShift.setVisibility(View.VISIBLE);
      } else {
        btnDeleteShift.setVisibility(View.GONE);
      }
      // initialize and set openshift list details
      setupTaskList(openShiftTasks);

    } catch (Exception e) {
      AppLogger.error(LOG_TAG, e);
    }
    return zoomView;
  }

  @OnClick(R.id.btn_delete_shift)
  public void onDeleteClick() {
    // Builds the confirmation: the positive button runs deleteShift and then dismisses, and the
    // negative button only dismisses.
    final AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
    dialog.setMessage(getString(R.string.R_1000000000248));
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000139), new AlertDialogHelper.ButtonClickListener() {
      @Override
      public void onButtonClick(int which) {
        try {

          deleteShift();
          dialog.dismiss();
        } catch (Exception e) {
          AppLogger.error(LOG_TAG, e);
        }
      }
    });
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000107), new AlertDialogHelper.ButtonClickListener() {
      @Override
      public void onButtonClick(int which) {
        dialog.dismiss();
      }
    });

  }

  /**
   * Delete opens shift from server for selected shift details
   */
  public void deleteShift() {
    try {
      // Progress stays up until a reply or failure arrives. Every exit below, including the outer
      // catch, hides it again.
      showProgress();
      String unitID = StoreManagerJsonUtils.getUnitIdForOpenShift(shift);
      OpenShiftApi mOpnShiftService = RemoteApi.createService(OpenShiftApi.class,
              UrlSettings.getServerUrl(context),
          context);
      // The server identifies the shift by unit id, the generated shift id kept in TempDataStore,
      // and the shift's sequence number.
      Call<JsonObject> call = mOpnShiftService.deleteOpenShift(unitID, TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
          shift.getShiftSeqNo());
      call.enqueue(new Callback<JsonObject>() {
        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          try {
            // A false result from handleResponse is treated as a usable reply. The body's
            // metaInfo.deletedShiftSeqNo then says which entry to drop.
            if (!RemoteApi.handleResponse(context, response)) {
              String message = RemoteApi.extractMessage(context, response.body().toString());
              JsonObject pBody = response.body();
              int deletedSeq = pBody.get("metaInfo").getAsJsonObject().get("deletedShiftSeqNo").getAsInt();
              Map<Integer, RSMOpenShiftsData> shiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
              }.getType(), "OPEN_SHIFT_MAP");
              // The cached map is re-read, edited and written back, so later reads of
              // OPEN_SHIFT_MAP no longer contain the deleted shift.
              shiftMap.remove(deletedSeq);
              TempDataStore.getInstance().putObject(
                  new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                  }.getType(),
                  "OPEN_SHIFT_MAP", shiftMap);
              // The screen closes and a success event is posted only when the server sent a
              // non-blank message; otherwise the activity stays open after the cache update.
              if(!UrlSettings.isBlankString(message)){
                getActivity().finish();
                EventBus.getDefault().post(new MessageEvent(true, message, false));
              }
            }
            hideProgress();
          } catch (Exception e) {
            // An error while reading the reply closes the activity without posting any event.
            hideProgress();
            AppLogger.error(LOG_TAG, e);
            getActivity().finish();
          }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
          // A network failure posts a failure event with a generic message and closes the screen,
          // leaving the cache unchanged.
          hideProgress();
          AppLogger.warn(LOG_TAG, t.getMessage());
          EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
          getActivity().finish();
        }
      });
    } catch (Exception e) {
      hideProgress();
      AppLogger.error(LOG_TAG, e);
    }
  }

  /**
   * Displays selected open shift activity relation details
   *
   * @param shiftTasks
   */
  private void setupTaskList(List<RSMOpenShiftTaskPostData> shiftTasks) throws Exception {
    // Rows appear in a vertical list in the order built in onCreateView, with the closing row
    // last.
    RSMOpenShiftDetailsAdapter mRecylerAdapter = new RSMOpenShiftDetailsAdapter(getActivity(), shiftTasks);
    LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
    rvTaskList.setLayoutManager(layoutmanager);
    rvTaskList.setItemAnimator(new DefaultItemAnimator());
    rvTaskList.setAdapter(mRecylerAdapter);
  }
}
