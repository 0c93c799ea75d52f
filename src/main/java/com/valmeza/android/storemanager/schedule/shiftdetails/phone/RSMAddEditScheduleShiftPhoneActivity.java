/*
 * Screen for creating a new shift or editing an existing one for a single associate, built from an
 * ordered list of task rows shown in a RecyclerView. onCreate reads the shift, associate and date
 * from the intent extras or from TempDataStore, then either loads the shift's tasks in edit mode
 * or starts with one blank row. Saving may first pass through a break-rule action sheet, then
 * saveShift validates the rows and builds an RSMEditShiftPostData in the shared postData field.
 * That body is sent straight away, or after the server says predictability pay applies and a
 * separate screen returns a reason through onActivityResult. A successful save posts a
 * ScheduleCellState on the EventBus and finishes with RESULT_OK.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.ScheduleCellState;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftTaskActivity;
import com.valmeza.android.storemanager.openshifts.phone.adapter.RSMOpenShiftAddAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMEditShiftPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMTaskPostData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAddEditScheduleShiftPhoneActivity extends RSMSuperActivity implements ActionSheet.ButtonClickListener, RSMOpenShiftAddAdapter.ShiftChangeListener {
	private static final String LOG_TAG = "$" + RSMAddEditScheduleShiftPhoneActivity.class.getSimpleName() + "$";
	@Bind(R.id.et_shift_time)
	EditText et_shift_time;
	@Bind(R.id.main_linear_layout)
	LinearLayout main_linear_layout;
	@Bind(R.id.main_container)
	CoordinatorLayout main_container;
	@Bind(R.id.btn_cancel)
	TextView btn_cancel;
	@Bind(R.id.btn_save_shift)
	TextView btn_save_shift;
	@Bind(R.id.et_cal_date)
	EditText et_cal_date;
	@Bind(R.id.rv_add_task)
	RecyclerView rv_task_list;
	@Bind(R.id.ll_contain_StaffGroup)
	LinearLayout ll_contain_StaffGroup;
	@Bind(R.id.associate_profile_pic_iv)
	ImageView profileImage;
	@Bind(R.id.associate_et)
	EditText associateSelectorET;
	@Bind(R.id.btn_findWork)
	Button btn_findWork;
	/**
	 * Current date as the digits yyyyMMdd parsed into an int, passed to DatePickerPopup.
	 */
	public int today = 0;
	private RSMOpenShiftAddAdapter taskAdapter;
	/**
	 * Rows handed to the adapter; the time-range text reads the first and last entries, while the
	 * save paths read taskAdapter.getShifts().
	 */
	private List<RSMAddShiftData> shiftTasks;
	/**
	 * Shift date as a yyyyMMdd string; parsed to an int for the request body and sent as a string
	 * to the predictability-pay check.
	 */
	private String selectedDate;
	/**
	 * Set from the SCH_SHIFT_DATA extra; when it is present the screen runs in edit mode and
	 * updates this shift.
	 */
	private RSMScheduleShiftsData shift;
	/**
	 * Body built by the last submit or autofill call, kept in a field so onActivityResult can send
	 * it once the predictability-pay screen returns.
	 */
	private RSMEditShiftPostData postData;
	private RSMSchActiveUsersData associate;
	private boolean isEditMode = false;
	/**
	 * Labels shown in the break-rule sheet; the index of a label in this list is what
	 * onButtonClick receives.
	 */
	List<String> breakRuleOptions;
	private ActionSheet breakRuleDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The layout is inflated without a parent and passed through wrapWithZoom before it
			// becomes the content view.
			setContentView((ContentView) wrapWithZoom(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.rsm_add_edit_shift_phone_activity, null, false)));
			// Binding has to follow setContentView, because the views are looked up in the content
			// that was just set.
			ButterKnife.bind(this);
			ll_contain_StaffGroup.setVisibility(View.VISIBLE);

			Map<String, String> fnAuthMap = TempDataStore.getInstance()
					.getObject(new TypeToken<Map<String, String>>() {
					}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

			Calendar calendar = Calendar.getInstance();
			today = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.getTime()));
			// Default date, replaced below by the shift's start date, the SELECTED_DATE extra, or
			// the SELECTED_DATE value kept in TempDataStore.
			selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
			main_linear_layout.setVisibility(View.VISIBLE);
			Map<String, String> staffGroupMap = TempDataStore.getInstance()
					.getObject(new TypeToken<Map<String, String>>() {
					}.getType(), "STAFF_GROUP_MAP");

			List<String> staffGroupNames = new ArrayList<String>(staffGroupMap.values());
			Collections.sort(staffGroupNames);

			ControllableScrollLinearLayoutManager mCurrentLayoutManager = new ControllableScrollLinearLayoutManager(this);
			rv_task_list.setLayoutManager(mCurrentLayoutManager);

			// Date precedence: the shift's start date when a shift is passed; otherwise the
			// SELECTED_DATE extra; without any extras, the stored value.
			Bundle data = this.getIntent().getExtras();
			if (data != null) {
				shift = (RSMScheduleShiftsData) data.getSerializable("SCH_SHIFT_DATA");
				associate = (RSMSchActiveUsersData) data.getSerializable("PROFILE_DETAILS");
				if (shift != null) {
					selectedDate = String.valueOf(shift.getStartDate());
				} else {
					selectedDate = data.getString("SELECTED_DATE");
				}
			} else {
				selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
			}
			et_cal_date.setText(StringUtils.reformatDate(selectedDate, "yyyyMMdd", DateFormats.weekdayCommaDayMonth, this));
			// Falls back to ASSOCIATE_DATA in TempDataStore when no PROFILE_DETAILS extra was
			// passed.
			if (associate == null) {
				associate = TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
				}.getType(), "ASSOCIATE_DATA");
			}
			associateSelectorET.setText(associate.getDisplayName());

			if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
				if (associate.getProfileImageURL() != null) {
					// replaceFirst removes the first slash in the stored image path before it is
					// joined to the server URL.
					com.bumptech.glide.load.model.GlideUrl profileImageUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this),
							associate.getProfileImageURL().replaceFirst("\\/", ""));
					// Disk and memory caching are both off and the signature is the current time,
					// so each opening fetches the picture again instead of reusing an earlier
					// copy.
					Glide.with(this).load(profileImageUrl).asBitmap().centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
							.skipMemoryCache(true).signature(new com.bumptech.glide.signature.StringSignature(String.valueOf(System.currentTimeMillis())))
							.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(profileImage) {
								@Override
								protected void setResource(Bitmap resource) {
									try {
										// The loaded bitmap is wrapped in a rounded drawable set
										// to circular, so the picture shows as a circle.
										RoundedBitmapDrawable circularBitmapDrawable =
												RoundedBitmapDrawableFactory.create(RSMAddEditScheduleShiftPhoneActivity.this.getResources(), resource);
										circularBitmapDrawable.setCircular(true);
										profileImage.setImageDrawable(circularBitmapDrawable);
									} catch (Exception e) {
										AppLogger.error(LOG_TAG, e);
									}
								}
							});
				} else {
					// Without an image URL a default picture is used: only gender FEMALE gets the
					// female image, and anything else, including null, gets the male one.
					if (associate.getGender() != null && associate.getGender().equals("FEMALE")) {
						profileImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rsm_default_profile_pic_female));
					} else {
						profileImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rsm_default_profile_pic_male));
					}
				}
			} else {
				profileImage.setVisibility(View.GONE);
			}

			// Edit mode fills the list from the shift's tasks; a new shift starts with one blank
			// row.
			if (shift != null) {
				enableEditMode();
			} else {
				addEmptyTask();
			}

			// The find-work button shows only when the authorization map holds exactly Y for the
			// autofill key; a missing key hides it.
			if ("Y".equals(fnAuthMap.get(getString(R.string.ALLOW_SHIFT_AUTOFILL_SHIFTS_WITH_TASKS)))) {
				btn_findWork.setVisibility(View.VISIBLE);
			} else {
				btn_findWork.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// Any failure during setup is only logged, so the screen stays in whatever state it
			// had reached.
			AppLogger.error(LOG_TAG, e);
		}
	}

	private void enableEditMode() {
		// isEditMode sends saveShift down the edit path, which checks task order instead of
		// per-row fields.
		isEditMode = true;
		loadShiftTasks();
	}

	public void loadShiftTasks() {
		try {
			Map<String, String> taskMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
			}.getType(), "TASK_MAP");
			Map<String, String> secondaryTaskMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
			}.getType(), "SECONDARY_TASK_MAP");
			// Each task of the shift becomes one RSMAddShiftData row. Its end time is start plus
			// duration, so start 540 with duration 120 gives end 660. The unit id comes from the
			// shift, not from the task.
			shiftTasks = new ArrayList<RSMAddShiftData>();
			for (int i = 0; i < shift.getmSchTaskData().size(); i++) {
				RSMAddShiftData shiftData = new RSMAddShiftData();
				shiftData.setTaskId(shift.getmSchTaskData().get(i).getTaskId());
				shiftData.setActivityType(shift.getmSchTaskData().get(i).getActivityType());
				shiftData.setStartTime(shift.getmSchTaskData().get(i).getStartTime());
				shiftData.setDuration(shift.getmSchTaskData().get(i).getDuration());
				shiftData.setEndTime(shift.getmSchTaskData().get(i).getStartTime() + shift.getmSchTaskData().get(i).getDuration());
				shiftData.setStaffGroupId(shift.getmSchTaskData().get(i).getStaffGroupId());
				shiftData.setRolePreference(shift.getmSchTaskData().get(i).getRolePreference());
				shiftData.setTaskSkey(shift.getmSchTaskData().get(i).getTaskSkey());
				shiftData.setProjectSkey(shift.getmSchTaskData().get(i).getProjectSkey());
				shiftData.setUnitSkey(shift.getmSchTaskData().get(i).getUnitSkey());
				shiftData.setGenShiftId(shift.getmSchTaskData().get(i).getGenShiftId());
				shiftData.setShiftSeqNo(shift.getmSchTaskData().get(i).getShiftSeqNo());
				shiftData.setWeekInd(shift.getmSchTaskData().get(i).getWeekInd());
				shiftData.setIterationType(shift.getmSchTaskData().get(i).getIterationType());
				shiftData.setUnitId(shift.getUnitId());
				String taskName;
				// Activity type T is a regular task, named by its id in TASK_MAP; any other type
				// is named by its type code in SECONDARY_TASK_MAP.
				if ("T".equals(shift.getmSchTaskData().get(i).getActivityType())) {
					taskName = taskMap.get(String.valueOf(shift.getmSchTaskData().get(i).getTaskId()));
				} else {
					taskName = secondaryTaskMap.get(shift.getmSchTaskData().get(i).getActivityType());
				}
				shiftData.setTaskName(taskName);
				shiftTasks.add(shiftData);
			}
			this.showTaskList(shiftTasks);
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	public void showTaskList(List<RSMAddShiftData> shiftTasks) {
		try {
			taskAdapter = new RSMOpenShiftAddAdapter(this, shiftTasks, RSMAddEditScheduleShiftPhoneActivity.this, rv_task_list);
			rv_task_list.setAdapter(taskAdapter);
			// The range runs from the first row's start to the last row's start plus its duration:
			// rows at 540 (60 long) and 600 (120 long) span 540 to 720 before formatting. An empty
			// list throws here, and the error is only logged.
			et_shift_time.setText(StringUtils.formatClockTime(this.shiftTasks.get(0).getStartTime(), this)
					.concat(" - ").concat(StringUtils.formatClockTime(this.shiftTasks.get(this.shiftTasks.size() - 1).getStartTime()
							+ this.shiftTasks.get(this.shiftTasks.size() - 1).getDuration(), this)));

		} catch (Exception ex) {
			AppLogger.error(LOG_TAG, ex);
		}
	}

	private void addEmptyTask() throws Exception {
		// A new shift begins with one default row for the user to fill in; the time-range text is
		// not set here.
		shiftTasks = new ArrayList<>();
		RSMAddShiftData shiftData = new RSMAddShiftData();
		shiftTasks.add(shiftData);
		taskAdapter = new RSMOpenShiftAddAdapter(this, shiftTasks, RSMAddEditScheduleShiftPhoneActivity.this, rv_task_list);
		rv_task_list.setAdapter(taskAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// 222 is the request code openTaskSelector uses for the task picker.
			if (222 == requestCode) {
				if (data == null) {
					return;
				}

				Bundle bundle = data.getExtras();
				// The picked task replaces the name, id and activity type of the row at POSITION.
				// A blank activity type is stored as T, the type loadShiftTasks treats as a
				// regular task.
				if (bundle != null && bundle.containsKey("SHIFT_TASK")) {
					int position = bundle.getInt("POSITION");
					RSMTaskListData selectedTask = (RSMTaskListData) bundle.getSerializable("SHIFT_TASK");
					shiftTasks.get(position).setTaskName(selectedTask.getName());
					shiftTasks.get(position).setTaskId(selectedTask.getTaskId());
					String acitvityType = selectedTask.getActivityType();
					if (StringUtils.isNullOrBlank(selectedTask.getActivityType())) {
						acitvityType = "T";
					}
					shiftTasks.get(position).setActivityType(acitvityType);
					et_shift_time.setText(StringUtils.formatClockTime(shiftTasks.get(0).getStartTime(), this)
							.concat(" - ").concat(StringUtils.formatClockTime(shiftTasks.get(shiftTasks.size() - 1).getStartTime()
									+ shiftTasks.get(shiftTasks.size() - 1).getDuration(), this)));
					// The whole list is refreshed because the name and type of one row changed.
					taskAdapter.notifyDataSetChanged();
				}
			} else {
				// Any other request code comes from the predictability-pay screen; only RESULT_OK
				// sends the pending postData, with the returned reason source as the reason code.
				if (data != null && resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					showLoader();
					String predictPayReasonSource = bundle.getString("SELECTED_PREDICT_PAY_REASON_SOURCE");
					// requestPredictPay gets 2 from submitNewShift and autoFillShifts and 3 from
					// submitEditedShift, so this switch creates or updates to match the path that
					// started the check.
					switch (requestCode) {
						case 2:
							createShift(postData, predictPayReasonSource);
							break;
						case 3:
							updateShift(postData, predictPayReasonSource);
							break;
					}
				}
			}
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}


	}

	@OnClick(R.id.et_cal_date)
	void onDateSelect() {
		try {
			// The picker hands back a yyyyMMdd string; selectedDate keeps that form for saving,
			// while the field shows it in DateFormats.usDate3 instead of the weekday format
			// onCreate used.
			new DatePickerPopup(this, et_cal_date, DateFormats.usDate3, true, today, 0, new DatePickerPopup.OnDateSelectedListener() {
				@Override
				public void onDateSelected(String date) {
					try {
						SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
						Date d = format.parse(date);
						format = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
						String dateStr = format.format(d);
						et_cal_date.setText(dateStr);
						selectedDate = date;
					} catch (Exception e) {
						dismissProgressDialog();
						AppLogger.error(LOG_TAG, e);
					}
				}
			});
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		main_linear_layout.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.btn_cancel)
	void onCancelClick() {
		// RESULT_CANCELED lets the caller tell this exit apart from a successful save, which
		// returns RESULT_OK.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@OnClick(R.id.btn_save_shift)
	void onSavePressed() {
		try {
			// A non-blank SHOW_BREAK_RULE_OPTIONS makes the user choose a break rule first, and
			// saving continues in onButtonClick; otherwise the shift is saved with the DEFAULT
			// rule.
			if (!StringUtils.isNullOrBlank(TempDataStore.getInstance().getString("SHOW_BREAK_RULE_OPTIONS"))) {
				showBreakRuleDialog();
			} else {
				saveShift(false, "DEFAULT");
			}
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
			hideLoader("");
		}
	}

	private void saveShift(boolean isApplyBreakRule, String breakRuleStatus) throws Exception {
		// Edit mode checks only that the tasks follow each other with no gap; a new shift checks
		// each row's fields. Only the new-shift path shows the loader here, because
		// submitEditedShift shows its own progress.
		if (isEditMode) {
			saveShiftWithValidation(isApplyBreakRule, breakRuleStatus);
		} else {
			if (validateTasks()) {
				showLoader();
				try {
					submitNewShift(isApplyBreakRule, breakRuleStatus);
				} catch (Exception e) {
					AppLogger.error(LOG_TAG, e);
				}
			}
		}
	}

	private void showBreakRuleDialog() {
		breakRuleOptions = new ArrayList<>();
		String showBreakRuleOptions = TempDataStore.getInstance().getString("SHOW_BREAK_RULE_OPTIONS");
		// A Y in the flag string adds one option, an N adds another, and the lunch-tolerance flag
		// adds a third. A last generic option is always added, so "YN" without lunch tolerance
		// gives three options.
		if (!StringUtils.isNullOrBlank(showBreakRuleOptions) && showBreakRuleOptions.contains("Y")) {
			breakRuleOptions.add(getString(R.string.R_1000000001256));
		}
		if (!StringUtils.isNullOrBlank(showBreakRuleOptions) && showBreakRuleOptions.contains("N")) {
			breakRuleOptions.add(getString(R.string.R_1000000001257));
		}
		if (TempDataStore.getInstance().getBoolean("SHOW_LUNCH_TOLERANCE")) {
			breakRuleOptions.add(getString(R.string.R_1000000001296));
		}
		breakRuleOptions.add(getString(R.string.R_1000000000056));

		// The sheet builds its buttons from breakRuleOptions, so the list has to be filled before
		// the sheet is created; the activity also serves as its click listener.
		breakRuleDialog = new BreakRuleActionSheet(this, this, this);
	}

	private void saveShiftWithValidation(boolean isApplyBreakRule, String breakRuleStatus) {
		try {
			// A gap or overlap between consecutive tasks stops the save and shows an error message
			// instead.
			if (isTaskSequenceValid()) {
				submitEditedShift(isApplyBreakRule, breakRuleStatus);
			} else {
				showMessage((getString(R.string.R_1000000000114)), getString(R.string.R_1000000000526));
			}
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	private boolean isTaskSequenceValid() {
		// Each row must start exactly where the previous one ends: 540 to 600 followed by a start
		// of 600 passes, and a start of 610 fails. An empty list also returns true.
		if (taskAdapter.getShifts().size() == 1) {
			return true;
		} else if (taskAdapter.getShifts().size() > 1) {
			for (int i = 1; i < taskAdapter.getShifts().size(); i++) {
				if (taskAdapter.getShifts().get(i).getStartTime() != taskAdapter.getShifts().get(i - 1).getEndTime())
					return false;
			}
		}
		return true;
	}

	private void submitEditedShift(boolean isApplyBreakRule, String breakRuleStatus) {
		try {
			showProgress(this);
			List<RSMTaskPostData> tasksData = new ArrayList<>();
			// Owner, staff group and dates come from the shift being edited; the task list comes
			// from the adapter's current rows.
			postData = new RSMEditShiftPostData();
			postData.setApplyBreakRules(StringUtils.getBreakRuleOption(isApplyBreakRule, breakRuleStatus, this));
			postData.setAssignedTo(shift.getAssignedTo());
			postData.setDedicated(false);
			postData.setShiftLock("");
			// Edited shifts are sent with source V and new ones with M.
			postData.setShiftSource("V");
			postData.setStaffGroupId(shift.getStaffGroupId());
			postData.setStartDate(shift.getStartDate());
			postData.setStartDateSkey(shift.getStartDateSkey());
			postData.setStartTime(taskAdapter.getShifts().get(0).getStartTime());
			// Shift duration is the sum of the row durations, so rows of 60 and 120 give 180.
			int duration = 0;
			for (int i = 0; i < taskAdapter.getShifts().size(); i++) {
				RSMTaskPostData taskData = new RSMTaskPostData();
				taskData.setActivityType(taskAdapter.getShifts().get(i).getActivityType());
				taskData.setDuration(taskAdapter.getShifts().get(i).getDuration());
				// Each posted task gets project and task key 0 and role preference 1, whatever the
				// loaded row held.
				taskData.setProjectSkey(0);
				taskData.setRolePreference(1);
				taskData.setStaffGroupId(taskAdapter.getShifts().get(i).getStaffGroupId());
				taskData.setStartTime(taskAdapter.getShifts().get(i).getStartTime());
				taskData.setTaskId(taskAdapter.getShifts().get(i).getTaskId());
				taskData.setTaskSkey(0);
				tasksData.add(taskData);
				duration = duration + taskAdapter.getShifts().get(i).getDuration();
			}
			postData.setDuration(duration);
			postData.setwTasks(tasksData);
			List<ParcelableEntry> predictPayDropDownModels = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
			}.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");
			// The predictability-pay check runs only when both TempDataStore flags are set and
			// reason options exist; the new-shift path reads the same switches from
			// CONTEXT_PRODUCT_FEATURE_MAP.
			if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")
					&& TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") && !StringUtils.isCollectionEmpty(predictPayDropDownModels)) {
				requestPredictPay(postData, 3);
			} else {
				updateShift(postData, "");
			}
		} catch (Exception e) {
			hideLoader("");
			AppLogger.error(LOG_TAG, e);
		}
	}

	private void requestPredictPay(RSMEditShiftPostData postData, final int requestCode) {
		Activity activity = this;
		// Asks the server whether the change qualifies for predictability pay. A true answer opens
		// RSMPredictPayPhoneActivity with requestCode, and onActivityResult sends postData later.
		// A false answer sends it right away: a create for code 2, an update otherwise. Nothing
		// more happens when handleResponse reports it handled the response.
		RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(this), this)
				.isModifyPredictabilityPayEligible(StoreManagerJsonUtils.getUnitIdForShift(shift), TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
						postData.getAssignedTo(), selectedDate, postData).enqueue(new Callback<Boolean>() {
			@Override
			public void onResponse(Call<Boolean> call, Response<Boolean> response) {
				// The one-element array lets handleResponse write back a success flag.
				boolean[] isDataFetchSuccess = new boolean[]{false};
				boolean handledResponse = RemoteApi.handleResponse(activity, response, isDataFetchSuccess);
				if (!handledResponse) {
					if (response.body()) {
						RSMPredictPayPhoneActivity.start(activity, requestCode, associate.getDisplayName(), "");
						dismissProgressDialog();
					} else if (requestCode == 2) {
						createShift(postData, "");
					} else {
						updateShift(postData, "");
					}
				}
			}

			@Override
			public void onFailure(Call<Boolean> call, Throwable t) {
				dismissProgressDialog();
				showMessage((getString(R.string.R_1000000000114)), getString(R.string.R_1000000000148));
				AppLogger.warn(LOG_TAG, t.getMessage());
			}
		});
	}

	public void updateShift(RSMEditShiftPostData postData, String predictPayReasonSource) {
		try {
			String unitId = StoreManagerJsonUtils.getUnitIdForShift(shift);
			// The reason code stays blank unless the user came back from the predictability-pay
			// screen.
			postData.setReasonCd(predictPayReasonSource);
			// The shift is addressed by unit id, the stored GEN_SHIFT_ID and the shift's sequence
			// number.
			RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(this), this)
					.updateShiftBySeqNo(unitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
							String.valueOf(shift.getShiftSeqNo()), postData).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try {
						// handleResponse returns true when it has already handled the response
						// itself, so dataExists is its negation.
						boolean dataExists = !RemoteApi.handleResponse(RSMAddEditScheduleShiftPhoneActivity.this, response, new boolean[]{false});
						if (!dataExists) {
							showMessage((getString(R.string.R_1000000000114)), getString(R.string.R_1000000000148));
						} else {
							String message = RemoteApi.extractMessage(RSMAddEditScheduleShiftPhoneActivity.this, response.body().toString());
							// Success needs a non-blank server message; the updatedShift in
							// metaInfo is then parsed, posted on the EventBus as a
							// ScheduleCellState, and the screen closes.
							if (!StringUtils.isNullOrBlank(message)) {
								JsonObject updatedShiftObject = response.body().get("metaInfo").getAsJsonObject().get("updatedShift").getAsJsonObject();
								RSMScheduleShiftsData updatedShift = new GsonBuilder().create().fromJson(updatedShiftObject, RSMScheduleShiftsData.class);
								EventBus.getDefault().post(new ScheduleCellState(true, message, 0, updatedShift, false, true));
								setResult(RESULT_OK);
								RSMAddEditScheduleShiftPhoneActivity.this.finish();
							}
						}
					} catch (Exception e) {
						AppLogger.error(LOG_TAG, e);
					} finally {
						// The progress dialog closes after every response, whether it succeeded,
						// failed or threw.
						dismissProgressDialog();
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					dismissProgressDialog();
					showMessage((getString(R.string.R_1000000000114)), getString(R.string.R_1000000000148));
					AppLogger.warn(LOG_TAG, t.getMessage());
				}
			});
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	private void submitNewShift(boolean isApplyBreakRule, String breakRuleStatus) {
		try {
			List<RSMTaskPostData> tasksData = new ArrayList<>();
			postData = new RSMEditShiftPostData();
			postData.setApplyBreakRules(StringUtils.getBreakRuleOption(isApplyBreakRule, breakRuleStatus, this));
			// A new shift's owner and staff group come from the associate, and its date comes from
			// selectedDate; start and summed duration come from the rows as in the edit path.
			postData.setAssignedTo(associate.getPersonId());
			postData.setShiftSource("M");
			postData.setStaffGroupId(associate.getPrimaryStaffGroupId());
			postData.setStartDate(Integer.parseInt(selectedDate));
			postData.setStartTime(taskAdapter.getShifts().get(0).getStartTime());
			int duration = 0;
			for (int i = 0; i < taskAdapter.getShifts().size(); i++) {
				RSMTaskPostData taskData = new RSMTaskPostData();
				taskData.setActivityType(taskAdapter.getShifts().get(i).getActivityType());
				taskData.setDuration(taskAdapter.getShifts().get(i).getDuration());
				taskData.setProjectSkey(0);
				taskData.setStartTime(taskAdapter.getShifts().get(i).getStartTime());
				int taskId = taskAdapter.getShifts().get(i).getTaskId();
				// Above-store logins look up a missing task id in the locally cached task list
				if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN") && taskId == 0) {
					Map<String, List<RSMTaskListData>> tempTaskModels =
							TempDataStore.getInstance().getObject(new TypeToken<Map<String, List<RSMTaskListData>>>() {
							}.getType(), "ALL_LOCAL_TASK_LIST_DM");
					if (!StringUtils.isMapEmpty(tempTaskModels)) {
						// Only one entry of the cached map is searched. The first task whose
						// description equals the row's activity type supplies the id, and with no
						// match the id stays 0.
						List<RSMTaskListData> allLocalTaskListDMs = tempTaskModels.get("");
						if (!StringUtils.isCollectionEmpty(allLocalTaskListDMs)) {
							for (RSMTaskListData taskModel : allLocalTaskListDMs) {
								if (taskModel.getDescription().equals(taskAdapter.getShifts().get(i).getActivityType())) {
									taskId = taskModel.getTaskId();
									break;
								}
							}
						}
					}
				}
				taskData.setTaskId(taskId);
				taskData.setTaskSkey(0);
				tasksData.add(taskData);
				duration = duration + taskAdapter.getShifts().get(i).getDuration();
			}
			postData.setDuration(duration);
			postData.setwTasks(tasksData);
			Map<String, String> productFeatureMap = TempDataStore.getInstance()
					.getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
					}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
			List<ParcelableEntry> predictPayDropDownModels = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
			}.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");
			// All three must hold: RTA_INTEGRATION is Y, the predictability-pay key is Y, and
			// reason options exist. If a key is missing, the shift is created directly.
			if (productFeatureMap.containsKey("RTA_INTEGRATION")
					&& "Y".equals(productFeatureMap.get("RTA_INTEGRATION")) && productFeatureMap.containsKey(getString(R.string.ALLOW_PREDICTABILITY_PAY))
					&& "Y".equals(productFeatureMap.get(getString(R.string.ALLOW_PREDICTABILITY_PAY))) &&
					!StringUtils.isCollectionEmpty(predictPayDropDownModels)) {
				requestPredictPay(postData, 2);
			} else {
				createShift(postData, "");
			}
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	@Override
	public void openTaskSelector(RSMAddShiftData shift, int position) {
		// POSITION comes back in the picker's result, so onActivityResult updates the same row;
		// the row's current name goes along under SHIFT_TASK.
		Intent intent = new Intent(RSMAddEditScheduleShiftPhoneActivity.this,
				RSMOpenShiftTaskActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("POSITION", position);
		bundle.putString("SHIFT_TASK", shift.getTaskName());
		intent.putExtras(bundle);
		startActivityForResult(intent, 222);
	}

	@Override
	public void onShiftChanged(RSMAddShiftData shift, int position) {
		// Only the overall time range is redrawn; the shift and position arguments are not used.
		et_shift_time.setText(StringUtils.formatClockTime(shiftTasks.get(0).getStartTime(), this)
				.concat(" - ").concat(StringUtils.formatClockTime(shiftTasks.get(shiftTasks.size() - 1).getStartTime()
						+ shiftTasks.get(shiftTasks.size() - 1).getDuration(), this)));
	}

	@Override
	public void onEndTimeChanged(RSMAddShiftData shift, int position) {
		// Same redraw as onShiftChanged, run when a row's end time changes.
		et_shift_time.setText(StringUtils.formatClockTime(shiftTasks.get(0).getStartTime(), this)
				.concat(" - ").concat(StringUtils.formatClockTime(shiftTasks.get(shiftTasks.size() - 1).getStartTime()
						+ shiftTasks.get(shiftTasks.size() - 1).getDuration(), this)));
	}

	private boolean validateTasks() throws Exception {
		// Rows are checked in order, and the first problem stops with its own message. Start and
		// duration both 0 is an untouched row, and equal start and end is a zero-length row. A
		// blank activity type or name means no task was picked.
		for (int i = 0; i < taskAdapter.getShifts().size(); i++) {
			if (taskAdapter.getShifts().get(i).getStartTime() == 0 && taskAdapter.getShifts().get(i).getDuration() == 0) {
				showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000541));
				return false;
			} else if (taskAdapter.getShifts().get(i).getStartTime() == taskAdapter.getShifts().get(i).getEndTime()) {
				showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000194));
				return false;
			} else if (StringUtils.isNullOrBlank(taskAdapter.getShifts().get(i).getActivityType()) || StringUtils.isNullOrBlank(taskAdapter.getShifts().get(i).getTaskName())) {
				showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000814));
				return false;
			}
		}
		return true;
	}

	@OnClick(R.id.btn_findWork)
	void onFindWorkClick() {
		try {
			// Autofill runs only after the same row checks a new shift gets; task order is not
			// checked.
			boolean allValid = validateTasks();
			if (allValid) {
				autoFillShifts();
			}
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	private void autoFillShifts() {
		try {
			showLoader();
			// The request carries an empty task list and is timed by the first row alone: its
			// start and duration, with the DEFAULT break rule.
			List<RSMTaskPostData> taskList = new ArrayList<>();
			postData = new RSMEditShiftPostData();
			postData.setApplyBreakRules("DEFAULT");
			postData.setAssignedTo(associate.getPersonId());
			postData.setDedicated(false);
			postData.setShiftSource("M");
			postData.setStaffGroupId(associate.getPrimaryStaffGroupId());
			postData.setStartDate(Integer.parseInt(selectedDate));
			// The yyyyMMdd date is sent both as the start date and as the start date key.
			postData.setStartDateSkey(Integer.parseInt(selectedDate));
			postData.setStartTime(taskAdapter.getShifts().get(0).getStartTime());
			postData.setDuration(taskAdapter.getShifts().get(0).getDuration());
			postData.setwTasks(taskList);
			Map<String, String> productFeatureMap = TempDataStore.getInstance()
					.getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
					}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
			List<ParcelableEntry> predictPayDropDownModels = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
			}.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");
			if (productFeatureMap.containsKey("RTA_INTEGRATION")
					&& "Y".equals(productFeatureMap.get("RTA_INTEGRATION")) && productFeatureMap.containsKey(getString(R.string.ALLOW_PREDICTABILITY_PAY))
					&& "Y".equals(productFeatureMap.get(getString(R.string.ALLOW_PREDICTABILITY_PAY))) &&
					!StringUtils.isCollectionEmpty(predictPayDropDownModels)) {
				requestPredictPay(postData, 2);
			} else {
				createShift(postData, "");
			}
		} catch (Exception ex) {
			AppLogger.error(LOG_TAG, ex);
		}
	}

	public void createShift(RSMEditShiftPostData postData, String predictPayReasonSource) {
		try {
			String unitId = StoreManagerJsonUtils.getUnitIdForShift(shift);
			// The reason code stays blank unless the user came back from the predictability-pay
			// screen.
			postData.setReasonCd(predictPayReasonSource);
			RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(this), this)
					.saveShift(unitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"), postData)
					.enqueue(new Callback<JsonObject>() {
						@Override
						public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
							try {
								ApiResponse apiResponse = null;
								try {
									// The error body is read first; when there is none,
									// apiResponse stays null and the normal path runs.
									if (response.errorBody() != null) {
										apiResponse = new GsonBuilder().create().fromJson(response.errorBody().string(),
												ApiResponse.class);
									}
									// A status code of -1 in the error body shows the server's
									// message in a snackbar, and the screen stays open.
									if (apiResponse != null && apiResponse.getStatusCode().equals("-1")) {
										showSnackbar(apiResponse.getMessage(), main_container,
												R.color.rsm_banner_failure, false);
									}
									else {
										boolean dataExists = !RemoteApi.handleResponse(RSMAddEditScheduleShiftPhoneActivity.this, response, new boolean[]{false});
										if (dataExists) {
											String message = RemoteApi.extractMessage(RSMAddEditScheduleShiftPhoneActivity.this, response.body().toString());
											if (!StringUtils.isNullOrBlank(message)) {
												// Success needs a non-blank message; createdShift is
												// then taken from metaInfo.
												JsonObject createdShiftObject = response.body().get("metaInfo").getAsJsonObject().get("createdShift").getAsJsonObject();
												RSMScheduleShiftsData createdShift = new GsonBuilder().create().fromJson(createdShiftObject, RSMScheduleShiftsData.class);
												// The last two flags are the reverse of the pair
												// updateShift posts.
												EventBus.getDefault().post(new ScheduleCellState(true, message, 0, createdShift, true, false));
												setResult(RESULT_OK);
												RSMAddEditScheduleShiftPhoneActivity.this.finish();
											}
										}
									}
								} catch (Exception e) {
									AppLogger.error(LOG_TAG, e);
								}
							} finally {
								dismissProgressDialog();
							}
						}

						@Override
						public void onFailure(Call<JsonObject> call, Throwable t) {
							dismissProgressDialog();
							AppLogger.warn(LOG_TAG, t.getMessage());
							showSnackbar(getString(R.string.R_1000000000148), main_container,
									R.color.rsm_banner_failure, false);
						}
					});
		} catch (Exception e) {
			dismissProgressDialog();
			AppLogger.error(LOG_TAG, e);
		}
	}

	@Override
	public void onButtonClick(int which) {
		try {
			// which is an index into breakRuleOptions. The generic last option saves without a
			// break rule and with status DEFAULT; any other option passes its own label as the
			// status. The sheet is dismissed after saving starts.
			if (breakRuleOptions.get(which).equals(getString(R.string.R_1000000000056))) {
				saveShift(false, "DEFAULT");
			} else {
				saveShift(true, breakRuleOptions.get(which));
			}
			if (breakRuleDialog != null) {
				breakRuleDialog.dismiss();
				breakRuleDialog = null;
			}
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	/**
	 * Action Sheet for break rule options
	 */
	static class BreakRuleActionSheet extends ActionSheet {
		/**
		 * Kept so the sheet can read the activity's breakRuleOptions when it builds its buttons.
		 */
		final RSMAddEditScheduleShiftPhoneActivity activity;
		final ActionSheet.ButtonClickListener listener;

		BreakRuleActionSheet(RSMAddEditScheduleShiftPhoneActivity activity, Context context, ActionSheet.ButtonClickListener buttonClickListener) {
			super(context);
			this.activity = activity;
			this.listener = buttonClickListener;
		}

		@Override
		public void addButtons(List<ActionSheetButton> buttons) {
			// Each option becomes a button whose id is its list index, which onButtonClick
			// receives as which. A cancel button with id -1 follows, which only closes the sheet.
			int i = 0;
			while(i < this.activity.breakRuleOptions.size()) {
				buttons.add(new ActionSheetButton(this.activity, activity.breakRuleOptions.get(i), i, true, listener));
				++i;
			}

			buttons.add(new ActionSheetButton(this.activity, this.activity.getString(R.string.R_1000000000107), -1, false,
					new BreakRuleCancelListener(this)));
		}
	}

	/**
	 * Cancel button listener for the action sheet
	 */
	static class BreakRuleCancelListener implements ActionSheet.ButtonClickListener {
		final BreakRuleActionSheet parent;

		BreakRuleCancelListener(BreakRuleActionSheet actionSheet) {
			super();
			parent = actionSheet;

		}

		@Override
		public void onButtonClick(int which) {
			// Cancelling closes the sheet without saving anything.
			parent.dismiss();
		}
	}
}
