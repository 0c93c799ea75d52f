/*
 * Dialog-style screen for creating an associate template: pick an employee, effective and end
 * dates, a rotation count and a work pattern, then save. onCreate sizes the window, starts an
 * asynchronous fetch of work patterns and fills default dates plus a per-person map of existing
 * templates from the stored data. Picking an employee filters the work-pattern choices down to
 * those that person does not already have. Saving validates the fields, posts the template, then
 * maps the chosen pattern to the returned template number and closes. Work patterns, templates and
 * the selected employee id are shared fields read across these handlers.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.add_template;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateStaff;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplateRequest;
import com.valmeza.android.storemanager.workpattern.associate_template.events.WorkPattern;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAddAssociateTemplateActivity extends RSMSuperActivity {

  private static final String logTag = "$" + RSMAddAssociateTemplateActivity.class.getSimpleName() + "$";

  @Bind(R.id.etEmployee)
  EditText etEmployee;

  @Bind(R.id.etEffectiveDate)
  EditText etEffectiveDate;

  @Bind(R.id.etEndDate)
  EditText etEndDate;

  @Bind(R.id.etRotations)
  EditText etRotations;

  @Bind(R.id.etWorkPatterns)
  EditText etWorkPatterns;

  @Bind(R.id.tv_WorkPatternError)
  TextView tv_WorkPatternError;

  /**
   * Rebuilt from activeUsers on every employee click, so it mirrors that list's order.
   */
  private List<String> employeeNames = new ArrayList<>();
  /**
   * Eight fixed choices, "1" to "8"; the instance initializer below copies them into rotationList
   * for the dropdown.
   */
  private String[] rotationOptions = {"1", "2", "3", "4", "5", "6", "7", "8"};
  private List<String> rotationList;
  private List<RSMSchActiveUsersData> activeUsers;
  private List<String> workPatternNames;
  /**
   * Starts empty and is replaced by the fetched list when the request succeeds; the employee
   * filter and assignWorkPatterns both read it.
   */
  private List<AssociateStaff> workPatternList;
  /**
   * Set only when an employee is chosen from the popup, so it stays 0 until then.
   */
  private int employeeId;
  /**
   * Built in initDefaultDatesAndTemplates. It stays null if the stored template map cannot be read, so readers
   * check it with isMapEmpty first.
   */
  private Map<Integer, List<AssociateTemplate>> templatesByPersonId;

  {
    rotationList = new ArrayList<>(Arrays.asList(rotationOptions));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      // Inflated with no parent so the view can be wrapped by wrapWithZoom before becoming the
      // content view.
      View view = inflater.inflate(R.layout.add_associate_template, null, false);

      setContentView(wrapWithZoom(view));

      // Binding must follow setContentView, because the binder looks the views up in the content
      // that now exists.
      ButterKnife.bind(this);

      workPatternNames = new ArrayList<>();

      activeUsers = StringUtils.getAssociateList();

      DisplayMetrics dm = getResources().getDisplayMetrics();
      int width = dm.widthPixels;
      int height = dm.heightPixels;
      WindowManager.LayoutParams layoutParameter = this.getWindow().getAttributes();
      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

      // For a 2000-pixel-tall screen this gives y = 1000 and height = (int)(2000 * 0.81) = 1620.
      layoutParameter.y = height / 2;
      layoutParameter.height = (int) (height * 0.81);

      this.setFinishOnTouchOutside(true);
      // Each field is made non-focusable so a tap fires its click handler and opens a picker
      // instead of the keyboard.
      etEmployee.setCursorVisible(false);
      etEmployee.setFocusableInTouchMode(false);
      etEmployee.setFocusable(false);

      etEffectiveDate.setCursorVisible(false);
      etEffectiveDate.setFocusableInTouchMode(false);
      etEffectiveDate.setFocusable(false);

      etEndDate.setCursorVisible(false);
      etEndDate.setFocusableInTouchMode(false);
      etEndDate.setFocusable(false);

      etRotations.setCursorVisible(false);
      etRotations.setFocusableInTouchMode(false);
      etRotations.setFocusable(false);

      etWorkPatterns.setCursorVisible(false);
      etWorkPatterns.setFocusableInTouchMode(false);
      etWorkPatterns.setFocusable(false);

      // Empty until the fetch returns, so an employee picked before then is offered no patterns
      // and sees the error label.
      workPatternList = new ArrayList<>();
      tv_WorkPatternError.setVisibility(View.GONE);
      // The fetch is asynchronous; default dates and the template map are filled while it is still
      // in flight.
      fetchWorkPatterns();

      initDefaultDatesAndTemplates();

    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  // Fills the default effective/end dates and groups the stored templates by person id.
  public void initDefaultDatesAndTemplates() throws Exception {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());

      // The default effective date is the start of the current week, shown in the usDate2 display
      // format.
      Date strtWeekDate = CommonUtils.startOfWeek(new Date());
      String startOfWeek = sdf.format(strtWeekDate);

      // The stored far-future value is read as yyyyMMdd and rewritten in the display format so
      // both date fields share one format.
      SimpleDateFormat farFutureFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
      Date farFutureDate = farFutureFormat.parse(DateFormats.farFutureDate);

      sdf = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
      String formattedfarFutureDate = sdf.format(farFutureDate);
      etEffectiveDate.setText(startOfWeek);
      etEndDate.setText(formattedfarFutureDate);

      // The stored map is flattened over all its keys, so templates from every entry end up in one
      // list before grouping.
      TreeMap<String, List<AssociateTemplate>> associates = (TreeMap<String, List<AssociateTemplate>>) TempDataStore.getInstance().getObject(
          new TypeToken<TreeMap<String, List<AssociateTemplate>>>() {
          }.getType(),
          "ASSOCIATE_TEMPLATE_DATA_MAP");

      List<AssociateTemplate> templateList = new ArrayList<>();
      for (Map.Entry<String, List<AssociateTemplate>> templates : associates.entrySet()) {
        templateList.addAll(templates.getValue());
      }

      // Regroups the flat list by each template's personId, giving the lookup used when an
      // employee is selected.
      templatesByPersonId = RfxCollectionUtils.getHashMapFromListGroupedByProperty(templateList, "personId");
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  public void loadEmployeeNames() throws Exception {
    // Cleared first so opening the popup again does not repeat names.
    employeeNames.clear();
    for (int i = 0; i < activeUsers.size(); i++) {
      employeeNames.add(activeUsers.get(i).getDisplayName());
    }
  }

  @OnClick(R.id.etEmployee)
  void onClickEmployee() {
    try {
      etEmployee.setCursorVisible(false);
      etEmployee.setFocusableInTouchMode(false);
      etEmployee.setFocusable(false);
      tv_WorkPatternError.setVisibility(View.GONE);
      loadEmployeeNames();
      new DropDownPopup(RSMAddAssociateTemplateActivity.this, etEmployee, employeeNames, new DropDownPopup.OnItemSelectedListener() {
        @Override
        public void onItemSelected(String data) {
          etEmployee.setText(data);
          // Users are matched by display name and the loop breaks at the first match, so with
          // duplicate names the earlier user wins.
          for (RSMSchActiveUsersData user : activeUsers) {
            if (user.getDisplayName().equals(data)) {
              employeeId = (user.getPersonId());
              workPatternNames.clear();
              // Offer only the work patterns the selected associate does not already have.
              boolean isBoolean;
              // Collects the pattern names already held by the selected person's templates; this
              // stays empty when the map is empty or the person has no templates.
              List<String> templates = new ArrayList<>();
              if (!StringUtils.isMapEmpty(templatesByPersonId)) {
                isBoolean = templatesByPersonId.containsKey(user.getPersonId());
                if (isBoolean) {
                  List<AssociateTemplate> list = templatesByPersonId.get(user.getPersonId());
                  List<WorkPattern> workPatterns;
                  if (!StringUtils.isCollectionEmpty(list)) {
                    for (AssociateTemplate template : list) {
                      if (!StringUtils.isCollectionEmpty(template.getTemplateWorkPatterns())) {
                        workPatterns = template.getTemplateWorkPatterns();
                        for (WorkPattern workPattern : workPatterns) {
                          templates.add(workPattern.getPatternName());
                        }
                      }
                    }
                  }
                }
              }
              // Matching is by name. If the person already holds A and B and the fetched patterns
              // are A, B and C, only C is offered.
              for (AssociateStaff staff : workPatternList) {
                if (!templates.contains(staff.getName())) {
                  workPatternNames.add(staff.getName());
                }
              }
              // The error label shows when every fetched pattern is already held, or when none
              // have been fetched yet.
              if (!StringUtils.isCollectionEmpty(workPatternNames)) {
                tv_WorkPatternError.setVisibility(View.GONE);
              } else {
                tv_WorkPatternError.setVisibility(View.VISIBLE);
              }
              hideKeyboard();
              break;
            }
          }
        }
      });
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  public void fetchWorkPatterns() throws Exception {
    try {
      ScheduleTemplateApi scheduleTemplateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(this),
          RSMAddAssociateTemplateActivity.this);

      SimpleDateFormat effectiveDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

      // The start of the current week, formatted yyyyMMdd, gives an eight-digit string that is
      // sent to the server as an int.
      String formattedEffectiveDate = effectiveDateFormat.format(CommonUtils.startOfWeek(new Date()));

      Call<List<AssociateStaff>> findWorkPatterns = scheduleTemplateApi
          .getAllScheduleTemplates(Integer.parseInt(formattedEffectiveDate),
              TempDataStore.getInstance().getString("HOME_UNIT_ID"));

      findWorkPatterns.enqueue(new Callback<List<AssociateStaff>>() {
        @Override
        public void onResponse(Call<List<AssociateStaff>> call, Response<List<AssociateStaff>> response) {
          // The body is kept only when handleResponse returns false; otherwise workPatternList
          // keeps its previous value. The progress dialog is dismissed in both cases.
          if (!RemoteApi.handleResponse(RSMAddAssociateTemplateActivity.this, response)) {
            workPatternList = response.body();
          }
          dismissProgressDialog();
        }

        @Override
        public void onFailure(Call<List<AssociateStaff>> call, Throwable t) {
          dismissProgressDialog();
        }
      });

    } catch (Exception e) {
      hideLoader("");
      AppLogger.error(logTag, e);
    }
  }

  @OnClick(R.id.etEffectiveDate)
  void onEffectiveDateClick() {
    try {
      // The picked date is parsed from the display format and snapped to the start of its week
      // before it is shown, so the effective date is always a week start.
      RSMDatePickerFragment rsmDatePickerFragment = new RSMDatePickerFragment(this, etEffectiveDate, false, 2,
          new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String date) {
              try {

                SimpleDateFormat originalFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                Date statDate = originalFormat.parse(date);
                SimpleDateFormat newFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                String conrStatDate = newFormat.format(CommonUtils.startOfWeek(statDate));
                etEffectiveDate.setText(conrStatDate);
              } catch (Exception e) {
                AppLogger.error(logTag, e);
              }
            }
          });
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  @OnClick(R.id.etEndDate)
  void onEndDateClick() {
    try {
      // The end date gets the same treatment and is also snapped to the start of the chosen date's
      // week.
      RSMDatePickerFragment rsmDatePickerFragment = new RSMDatePickerFragment(this, etEndDate, false, 2,
          new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String date) {
              try {

                SimpleDateFormat originalFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                Date statDate = originalFormat.parse(date);
                SimpleDateFormat newFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                String conrStatDate = newFormat.format(CommonUtils.startOfWeek(statDate));
                etEndDate.setText(conrStatDate);
              } catch (Exception e) {
                AppLogger.error(logTag, e);
              }
            }
          });
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  @OnClick(R.id.etRotations)
  void onRotationsClick() {
    try {
      new DropDownPopup(this, etRotations, rotationList, new DropDownPopup.OnItemSelectedListener() {
        @Override
        public void onItemSelected(String data) {
          etRotations.setText(data);
        }
      });
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  @OnClick(R.id.etWorkPatterns)
  void onClickWorkPatterns() {
    try {
      // The choices come from the filter run on employee selection, so before an employee is
      // picked this list is empty.
      new DropDownPopup(this, etWorkPatterns, workPatternNames, new DropDownPopup.OnItemSelectedListener() {
        @Override
        public void onItemSelected(String data) {
          etWorkPatterns.setText(data);
        }
      });
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  @OnClick(R.id.btn_cancel)
  void onCancelClick() {
    // Cancel and close behave the same: both finish the activity without saving.
    finish();
  }

  @OnClick(R.id.btn_close)
  void onCloseClick() {
    finish();
  }

  @OnClick(R.id.btn_save)
  void onSaveClick() {
    try {
      // The loader is shown only after validation passes; saveAssociateTemplate then works
      // asynchronously.
      if (validateInput()) {
        showLoader();
        saveAssociateTemplate();
      }
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  /**
   * Checks run in the order effective date, end date, rotations, employee. The first blank field
   * shows its message and stops the save.
   */
  private boolean validateInput() throws Exception {
    if (StringUtils.isNullOrBlank(etEffectiveDate.getText().toString())) {
      showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000545));
      return false;
    }
    if (StringUtils.isNullOrBlank(etEndDate.getText().toString())) {
      showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000546));
      return false;
    }
    if (StringUtils.isNullOrBlank(etRotations.getText().toString())) {
      showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000811));
      return false;
    }
    if (StringUtils.isNullOrBlank(etEmployee.getText().toString())) {
      showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000002869));
      return false;
    }
    return true;
  }

  public void saveAssociateTemplate() throws Exception {
    try {
      AssociateTemplateRequest associateTemplateRequest = new AssociateTemplateRequest();
      // Uses the id from the last employee selection in the popup.
      associateTemplateRequest.setPersonId(employeeId);
      Date effectiveDate = new Date();
      SimpleDateFormat originalFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
      // The field text is parsed back with the same usDate2 format it was written in, then sent as
      // a yyyyMMdd int. A parse failure falls into the catch, which hides the loader.
      effectiveDate = originalFormat.parse(etEffectiveDate.getText().toString());
      SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
      associateTemplateRequest.setEffectiveDate(Integer.parseInt(newFormat.format(effectiveDate)));
      Date endDate = new Date();
      originalFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
      endDate = originalFormat.parse(etEndDate.getText().toString());
      newFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
      associateTemplateRequest.setEndDate(Integer.parseInt(newFormat.format(endDate)));
      // The rotation text is always one of "1" to "8" from the dropdown, so it parses to an int
      // from 1 to 8.
      associateTemplateRequest.setRotations(Integer.parseInt(etRotations.getText().toString()));

      ScheduleTemplateApi scheduleTemplateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(this),
          RSMAddAssociateTemplateActivity.this);
      Call<JsonObject> associateTemplate = scheduleTemplateApi.addEmployeeTemplate(associateTemplateRequest);

      associateTemplate.enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          // On success the new template number is read from
          // metaInfo.createdEmployeeTemplate.templateNo, and patterns are assigned only when the
          // extracted message is not blank. The success event is posted after the assignment
          // request is started.
          if (!RemoteApi.handleResponse(RSMAddAssociateTemplateActivity.this, response)) {
            String message = RemoteApi.extractMessage(RSMAddAssociateTemplateActivity.this, response.body().toString());
            int templateNo = response.body().get("metaInfo").getAsJsonObject().get("createdEmployeeTemplate").getAsJsonObject().get("templateNo")
                .getAsInt();
            if (!StringUtils.isNullOrBlank(message)) {
              assignWorkPatterns(templateNo);
              EventBus.getDefault().post(new MessageEvent(true, message, false));
            }
          }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
          dismissProgressDialog();
        }
      });

    } catch (Exception e) {
      hideLoader("");
      AppLogger.error(logTag, e);
    }
  }

  /**
   * Collects the id of every fetched pattern whose name equals the selected text, so duplicate
   * names send several ids. A blank selection sends an empty list.
   */
  public void assignWorkPatterns(int templateNo) {
    try {
      List<Integer> patternIds = new ArrayList<>();
      for (AssociateStaff staff : workPatternList) {
        if (staff.getName().equals(etWorkPatterns.getText().toString())) {
          patternIds.add(staff.getId());
        }
      }

      ScheduleTemplateApi scheduleTemplateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(this),
          RSMAddAssociateTemplateActivity.this);

      Call<JsonObject> callAssignPatterns = scheduleTemplateApi.mapTemplateToScheduleTemplate(templateNo,
          TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"), patternIds);

      callAssignPatterns.enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          // Any response hides the loader and closes the screen, whether or not handleResponse
          // reported a problem. A failure only dismisses the progress dialog and leaves the screen
          // open.
          if (!RemoteApi.handleResponse(RSMAddAssociateTemplateActivity.this, response)) {
            hideLoader("");
          }
          hideLoader("");
          finish();
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
          dismissProgressDialog();
        }
      });
    } catch (Exception e) {
      hideLoader("");
      AppLogger.error(logTag, e);
    }
  }

}
