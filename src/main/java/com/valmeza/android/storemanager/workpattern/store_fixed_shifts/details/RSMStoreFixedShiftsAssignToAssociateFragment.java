/*
 * Shows a form for assigning a store fixed shift template to one associate over a range of weeks,
 * and sends that assignment to the server. onCreateView reads the template and shift from the
 * arguments, keeps the associates of the shift's staff group, and fills the dropdown names. The
 * click handlers then fill in the associate, a week-start effective date and a week-end end date.
 * Assign validates the three fields in order, maps the chosen name back to a person id, turns both
 * dates into yyyyMMdd integer keys, and queues the request, finishing the activity when a response
 * arrives.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.adapter.AssociateListAdapter;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMStoreFixedShiftsAssignToAssociateFragment extends PrintOptions {

  /**
   * Tag passed to every log call here: the simple class name wrapped in dollar signs.
   */
  private static final String logTag = "$" + RSMStoreFixedShiftsAssignToAssociateFragment.class.getSimpleName() + "$";
  /**
   * Sorted labels shown by the associate dropdown; rebuilt by loadEmployeeNames and matched again
   * in submitAssignment.
   */
  List<String>                employeeNames;
  /**
   * Every associate from CommonUtils.getAssociateList, keyed by primary staff group id; only the
   * shift's group is used.
   */
  Map<String, List<RSMSchActiveUsersData>> staffByGroup;
  List<RSMSchActiveUsersData>     activeUsers;
  AssociateTemplate templateData;
  StoreFixedShiftData storeFixedShiftData;

  @Bind(R.id.etEmployee)
  EditText etEmployee;
  @Bind(R.id.etEffectiveDate)
  EditText etEffectiveDate;
  @Bind(R.id.etEndDate)
  EditText etEndDate;

  /**
   * Builds a new fragment instead of configuring this one. The label is set directly, while the
   * template and shift travel as serializable arguments under the keys that onCreateView reads
   * back.
   */
  public RSMStoreFixedShiftsAssignToAssociateFragment newInstance(String _label, AssociateTemplate associateTemplate, StoreFixedShiftData _StoreFixedShiftData){
    RSMStoreFixedShiftsAssignToAssociateFragment fragment = new RSMStoreFixedShiftsAssignToAssociateFragment();
    Bundle args = new Bundle();
    fragment.setLabel(_label);
    args.putSerializable("TemplateData", associateTemplate);
    args.putSerializable("StoreFixedShiftData", _StoreFixedShiftData);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = null;
    // A failure at any step is logged and v is returned as it stands: null if inflating or
    // wrapping failed, otherwise the view, even when later setup did not finish.
    try {
      View content = inflater.inflate(R.layout.rsm_assign_to_associate_fragment, container, false);
      v = wrapInZoomLayout(content);
      // The zoom wrapper is what gets returned, but the fields are bound against the inflated
      // content, which holds the ids.
      ButterKnife.bind(this, content);
      employeeNames = new ArrayList<>();
      Bundle bundle = getArguments();
      if (bundle != null) {
        templateData = (AssociateTemplate) bundle.getSerializable("TemplateData");
        storeFixedShiftData = (StoreFixedShiftData) bundle.getSerializable("StoreFixedShiftData");
      }
      staffByGroup = RfxCollectionUtils.getHashMapFromListGroupedByProperty(CommonUtils.getAssociateList(), "primaryStaffGroupId");
      // activeUsers holds only the shift's group; if the map has no such key it is null, and
      // loadEmployeeNames throws, leaving the dropdown list empty.
      activeUsers = staffByGroup.get(storeFixedShiftData.getStaffGroupId());
      loadEmployeeNames();

    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
    return v;
  }

  @OnClick(R.id.etEmployee)
  void onAssociateDropDownClick(View view) {
    try {
      new DropDownPopup(getActivity(), etEmployee, employeeNames, new DropDownPopup.OnItemSelectedListener() {
        @Override
        public void onItemSelected(String item) {
          // The picked label is copied into the field as is; submitAssignment later relies on it
          // matching a label exactly.
          etEmployee.setText(item);
          hideKeyboard();
        }
      });
    } catch (Exception ex) {
      AppLogger.error(logTag, ex);
    }
  }

  /**
   * Rebuilds the dropdown list from scratch. It holds the display names of active users whose
   * primary staff group matches the shift's (with the person id when two share a name), sorted in
   * natural String order, which is case-sensitive.
   */
  public void loadEmployeeNames() throws Exception {
    employeeNames.clear();
    for(int i=0; i<activeUsers.size(); i++) {
      if(activeUsers.get(i).getPrimaryStaffGroupId().equals(storeFixedShiftData.getStaffGroupId())) {
        employeeNames.add(AssociateListAdapter.associateLabel(activeUsers, activeUsers.get(i)));
      }
    }
    // Sorting happens after filtering, so the order shown does not depend on the order of
    // activeUsers.
    Collections.sort(employeeNames);
  }

  @OnClick(R.id.etEffectiveDate)
  void onEffectiveDateClick() {
    try {
      new RSMDatePickerFragment(getActivity(), etEffectiveDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
        @Override
        public void onDateSelected(String date) {
          try {
            // make sure date is start of the week
            Date selDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(date);
            // The picked day is parsed and then reformatted in the same pattern, so on success the
            // field holds the start of that week rather than the day picked.
            etEffectiveDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(DateUtils.startOfWeek(selDate)));
          } catch (Exception e) {
            AppLogger.error(logTag, e);
          }
        }
      });
    } catch (Exception ex) {
      AppLogger.error(logTag, ex);
    }
  }

  @OnClick(R.id.etEndDate)
  void onEndDateClick() {
    try {
      new RSMDatePickerFragment(getActivity(), etEndDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
        @Override
        public void onDateSelected(String date) {
          try {
            // make sure date is at the end of the week
            Date selDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(date);
            // Mirrors the effective date: the end date is moved to the last day of the picked
            // week, so a range covers whole weeks.
            etEndDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(DateUtils.endOfWeek(selDate)));
          } catch (Exception e) {
            AppLogger.error(logTag, e);
          }
        }
      });
    } catch (Exception ex) {
      AppLogger.error(logTag, ex);
    }
  }

  @OnClick(R.id.btn_clear)
  void onClearClick(View view){
    try {
      // Only the text fields are reset; the dropdown list and loaded data stay, so the form can be
      // filled in again without reloading.
      etEmployee.setText("");
      etEffectiveDate.setText("");
      etEndDate.setText("");
    } catch (Exception ex) {
      AppLogger.error(logTag, ex);
    }
  }

  @OnClick(R.id.btn_assign)
  void onAssignClick(View v){
    try {
      // Validation runs before anything is parsed or sent; codes other than 0 only show a message
      // and leave the form as is.
      int validationResult = validateFields();
      switch(validationResult) {
        case 0:
          submitAssignment();
          break;
        case 1:
          // associate required
          showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000002869));
          break;
        case 2:
          // effective date is required
          showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001085));
          break;
        case 3:
          // end date is required
          showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001086));
          break;
      }
    } catch (Exception ex) {
      AppLogger.error(logTag, ex);
    }
  }

  /**
   * Throws if either date text does not parse in DateFormats.usDate2; onAssignClick catches and
   * logs it, and no request is sent.
   */
  private void submitAssignment() throws Exception {
    int associateId = 0;
    // The chosen text is matched back to a person by dropdown label. The first match wins. If
    // nothing matches, associateId stays 0.
    for(RSMSchActiveUsersData user: activeUsers) {
      if(AssociateListAdapter.associateLabel(activeUsers, user).equals(etEmployee.getText().toString())) {
        associateId = user.getPersonId();
        break;
      }
    }
    Date effDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(etEffectiveDate.getText().toString());
    // The date is rewritten as yyyyMMdd digits and read as an int, so the key keeps calendar
    // order: a later day gives a larger number.
    int effectiveDateKey = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(effDate));

    Date endDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(etEndDate.getText().toString());
    int endDateKey = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endDate));

    ScheduleTemplateApi scheduleTemplateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
    // associateId is sent as is, including 0 when no label matched.
    Call<JsonObject> call = scheduleTemplateApi.assignGenericTemplate(associateId, storeFixedShiftData.getTemplateId(), effectiveDateKey, endDateKey);
    call.enqueue(new Callback<JsonObject>() {
       @Override
       public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
         // The message is read and posted on the EventBus only when handleResponse returns false.
         // The activity finishes after every response that arrives while the fragment is attached.
         if (getActivity() == null) {
           return;
         }
         if (!RemoteApi.handleResponse(getActivity(), response)) {
           String resultMsg = RemoteApi.extractMessage(getActivity(), response.body().toString());
           if (!CommonUtils.isNullOrBlank(resultMsg)) {
             EventBus.getDefault().post(new MessageEvent(true, resultMsg, false));
           }
         }
         getActivity().finish();
       }
       @Override
       public void onFailure(Call<JsonObject> call, Throwable t) {
         // A failure only clears the activity title; no message is posted and the activity stays
         // open, so the form can be submitted again.
         clearActivityTitle();
       }
     });
  }

  private int validateFields(){
    // Fields are checked in screen order and the first blank one decides the code: with the
    // associate and end date both blank, the result is 1.
    if (CommonUtils.isNullOrBlank(etEmployee.getText().toString())) {
      return 1;
    }
    if (CommonUtils.isNullOrBlank(etEffectiveDate.getText().toString())) {
      return 2;
    }
    if (CommonUtils.isNullOrBlank(etEndDate.getText().toString())) {
      return 3;
    }
    // 0 means all three fields have text; their format is not checked here.
    return 0;
  }
}
