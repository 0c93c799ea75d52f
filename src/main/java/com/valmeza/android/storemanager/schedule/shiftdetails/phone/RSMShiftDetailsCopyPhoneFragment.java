/*
 * Copies the shift kept in TempDataStore onto other days of the same week for an associate the
 * manager picks. When the view is built, every day button is labelled and greyed out. Choosing an
 * associate (request 1) loads that associate's schedule and enables each day from today on that is
 * available and has no shift. Tapping an enabled day adds its date to selectedDates, and a second
 * tap removes it. validateAndSave needs a name and at least one date. It then either runs the
 * predictability pay check, whose true answer opens the reason screen (request 2), or posts the
 * copy directly. Finally it publishes the created shifts on the EventBus and finishes the
 * activity.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMAssociateSelectionPhoneActivity;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ScheduleHolder;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMCopyShiftPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsCopyFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftDetailsCopyPhoneFragment extends PrintOptions {

	/**
	 * Tag passed to every AppLogger call in this fragment.
	 */
	private static final String logTag = "$" + RSMShiftDetailsCopyFragment.class.getSimpleName() + "$";
	@Bind(R.id.et_select_emp)
	EditText mSelectEmp;
	@Bind(R.id.associateLL)
	LinearLayout associateLL;
	@Bind(R.id.btn_copy_sun)
	TextView mCopySunBtn;
	@Bind(R.id.btn_copy_mon)
	TextView mCopyMonBtn;
	@Bind(R.id.btn_copy_tue)
	TextView mCopyTueBtn;
	@Bind(R.id.btn_copy_wed)
	TextView mCopyWedBtn;
	@Bind(R.id.btn_copy_thu)
	TextView mCopyThuBtn;
	@Bind(R.id.btn_copy_fri)
	TextView mCopyFriBtn;
	@Bind(R.id.btn_copy_sat)
	TextView mCopySatBtn;
	@Bind(R.id.copy_emp_ll)
	LinearLayout copyEmpLl;
	@Bind(R.id.btn_cancel)
	Button btnCancel;
	@Bind(R.id.btn_save)
	Button btnSave;
	@Bind(R.id.tvOperation)
	TextView tvOperation;
	/**
	 * Dates of the shift's week as yyyyMMdd strings. Index i belongs to the i-th day button, from
	 * mCopySunBtn at 0 to mCopySatBtn at 6. setupDayButtons fills it, and every toggle and enable
	 * step reads it by index.
	 */
	private List<String> weekDates;
	/**
	 * Keyed by person id: selectAssociate looks up the id that the picker returned.
	 */
	private Map<Integer, RSMSchActiveUsersData> associateMap;
	/**
	 * The associate read from ASSOCIATE_DATA. It feeds the home-unit check in the picker list and
	 * the target name on the predictability pay screen.
	 */
	private RSMSchActiveUsersData associateData;
	private RSMScheduleShiftsData shiftData;
	/**
	 * Picked dates in yyyyMMdd form. The button tag allows a date to be added only once.
	 * selectAssociate clears the list, and both post paths copy it into the request body.
	 */
	private ArrayList<String> selectedDates = new ArrayList<>();
	private RSMCopyShiftPostData copyShiftPostData;
	private int selectedPersonId;
	/**
	 * selectedAssociate and selectedPersonId are always set together in selectAssociate. The
	 * eligibility call takes its home unit from this record.
	 */
	private RSMSchActiveUsersData selectedAssociate;
	/**
	 * Today's date as a fixed-width yyyyMMdd string. applyAssociateSchedule compares day keys
	 * against it as plain strings, which matches calendar order because all keys have the same
	 * digit layout.
	 */
	private String todayKey;

	/**
	 * Only a label is passed, through setLabel. No arguments bundle is attached.
	 */
	public static RSMShiftDetailsCopyPhoneFragment newInstance(String tag) {
		RSMShiftDetailsCopyPhoneFragment fragment = new RSMShiftDetailsCopyPhoneFragment();
		fragment.setLabel(tag);
		return fragment;
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// shiftData is read again after state restore, so it is filled even when the fragment
		// comes back from saved state.
		shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(
				new TypeToken<RSMScheduleShiftsData>() {
				}.getType(), "SHIFT_DATA");
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only results that returned OK with data. A cancelled picker or reason screen
		// leaves the current selection untouched.
		if (data != null && resultCode == Activity.RESULT_OK) {
			Bundle b = data.getExtras();
			switch (requestCode) {
				case 1:
					// Request 1 is the associate picker started in onSelectEmpClick. Only the
					// returned person id is used, and the full record is then taken from
					// associateMap.
					RSMSchActiveUsersData selectAssociate = (RSMSchActiveUsersData) b.getSerializable("selectedAssociate");
					if (selectAssociate != null)
						selectAssociate( selectAssociate.getPersonId());
					break;
				case 2:
					// Request 2 is the predictability pay screen started in copyShifts. Its source
					// and target reason codes go into the final copy request.
					requestActivityRefresh();
					submitCopyWithReasons(b.getString("SELECTED_PREDICT_PAY_REASON_SOURCE"), b.getString("SELECTED_PREDICT_PAY_REASON_TARGET"));
					break;
				default:
					break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sch_details_copy_fragment, container, false);
		// The layout is wrapped for zooming and the wrapper is returned. Binding still uses the
		// inner view, which holds the bound ids.
		View nestedScrollViewLayout = wrapInZoomLayout(view);
		ButterKnife.bind(this, view);
		// When hosted by RSMShiftOperationPhoneActivity, shows that activity's save and cancel
		// buttons and hides its back button.
		if(getActivity() instanceof RSMShiftOperationPhoneActivity){
			((RSMShiftOperationPhoneActivity)getActivity()).btn_save.setVisibility(View.VISIBLE);
			((RSMShiftOperationPhoneActivity)getActivity()).btn_cancel.setVisibility(View.VISIBLE);
			((RSMShiftOperationPhoneActivity)getActivity()).btn_back.setVisibility(View.GONE);
		}
		tvOperation.setText(getString(R.string.R_1000000000105));

		// Runs after ButterKnife.bind, because setupDayButtons writes into the bound day buttons.
		loadData();
		return nestedScrollViewLayout;
	}

	/**
	 * Reads the shift, the associate and the associate map from TempDataStore. Only the map read
	 * is guarded. If it fails, the error is logged and associateMap stays null.
	 */
	private void loadData() {
		shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(
				new TypeToken<RSMScheduleShiftsData>() {
				}.getType(), "SHIFT_DATA");
		associateData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(
				new TypeToken<RSMSchActiveUsersData>() {
				}.getType(), "ASSOCIATE_DATA");

		try {
			associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
			}.getType(), "ASSOCIATE_MAP");
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		setupDayButtons(shiftData);
	}

	/**
	 * Turns the shift's start date key into a Date, expands it to every date from start to end of
	 * that week, then labels each button "EEE dd" and disables it. Indices above 6 match no case
	 * and are skipped. Any parse error is logged and stops the loop partway.
	 */
	private void setupDayButtons(RSMScheduleShiftsData shiftData) {
		try {
			Date currentDt = new Date();
			// todayKey is set only here, so this method must run before applyAssociateSchedule
			// compares days against it.
			todayKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentDt);
			weekDates =
					DateUtils.listDates(
							DateUtils.startOfWeek(
									new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftData.getStartDateSkey()))),
							DateUtils.endOfWeek(
									new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftData.getStartDateSkey()))));

			int noOfDays = weekDates.size();
			for (int iter = 0; iter < noOfDays; iter++) {
				Date dt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(iter));
				switch (iter) {
					case 0:
						mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));
						disableDayButton(todayKey, mCopySunBtn, iter);

						break;
					case 1:

						mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));
						disableDayButton(todayKey, mCopyMonBtn, iter);

						break;
					case 2:

						mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));
						disableDayButton(todayKey, mCopyTueBtn, iter);

						break;
					case 3:
						mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));
						disableDayButton(todayKey, mCopyWedBtn, iter);

						break;

					case 4:
						mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));
						disableDayButton(todayKey, mCopyThuBtn, iter);

						break;

					case 5:
						mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));
						disableDayButton(todayKey, mCopyFriBtn, iter);

						break;

					case 6:
						mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));
						disableDayButton(todayKey, mCopySatBtn, iter);

						break;

					default:
						break;
				}
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Ignores its date and index arguments. It always greys, disables and tags the button "N", so
	 * after the view is built no day can be tapped until an associate's schedule enables it.
	 */
	public void disableDayButton(String shiftDate, TextView btnView, int indexIdx) {
		try {

			btnView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
			btnView.setEnabled(false);
			btnView.setClickable(false);
			btnView.setTag("N");

		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * In both branches the background is reset to the shape for the button's position: Sun–Tue use
	 * the C shape, Sat uses the top-less border, and Wed–Fri use the left-bottom border. This
	 * replaces the selected look that toggleDaySelection may have left. The disabled branch leaves
	 * the tag unchanged.
	 */
	public void setDayButtonEnabled(TextView btnView, boolean isEnabled) {
		try {
			if (isEnabled) {
				btnView.setClickable(true);
				btnView.setEnabled(true);
				// An enabled day starts unpicked, so the first tap picks it.
				btnView.setTag("Y");
				if (btnView.getId() == R.id.btn_copy_mon || btnView.getId() == R.id.btn_copy_sun || btnView.getId() == R.id.btn_copy_tue) {
					btnView.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_cshape));
				} else if (btnView.getId() == R.id.btn_copy_sat) {
					btnView.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_top_less));
				} else if (btnView.getId() == R.id.btn_copy_fri || btnView.getId() == R.id.btn_copy_thu || btnView.getId() == R.id.btn_copy_wed) {
					btnView.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_left_bottom));
				}
				btnView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
			} else {
				btnView.setEnabled(false);
				btnView.setClickable(false);
				if (btnView.getId() == R.id.btn_copy_mon || btnView.getId() == R.id.btn_copy_sun || btnView.getId() == R.id.btn_copy_tue) {
					btnView.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_cshape));
				} else if (btnView.getId() == R.id.btn_copy_sat) {
					btnView.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_top_less));
				} else if (btnView.getId() == R.id.btn_copy_fri || btnView.getId() == R.id.btn_copy_thu || btnView.getId() == R.id.btn_copy_wed) {
					btnView.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_left_bottom));
				}
				btnView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Builds the picker list from associateMap, keeping associates whose primary staff group
	 * equals the shift's staff group. Every inner path adds such an associate, so the list holds
	 * all of them. With no shiftData the list is empty, but the picker still opens. An exception
	 * partway is logged and the picker opens with the entries collected so far.
	 */
	@OnClick(R.id.et_select_emp)
	void onSelectEmpClick() {

		ArrayList<RSMSchActiveUsersData> users = new ArrayList<>();
		try {
			if (shiftData != null) {

				for (Integer key : associateMap.keySet()) {
					RSMSchActiveUsersData activeUser = associateMap.get(key);


					if (shiftData.getStaffGroupId().equals(activeUser.getPrimaryStaffGroupId())) {
						if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
							// Associate is home to the logged in unit
							if (associateData.getHomeUnitId().equals(TempDataStore.getInstance().getString("HOME_UNIT_ID"))) {
								users.add(activeUser);
								continue;
							}

							if (shiftData.getStaffGroupId().equals(activeUser.getPrimaryStaffGroupId())) {
								users.add(activeUser);
							}
						} else {
							users.add(activeUser);

						}
					}
				}
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}

		// Request code 1 ties the result to the first case in onActivityResult. The field's
		// current text is passed along with the list.
		RSMAssociateSelectionPhoneActivity.start(this, getString(R.string.R_1000000000105), users, mSelectEmp.getText().toString(), 1);
	}

	/**
	 * Finds the index of shiftDate in weekDates and updates the button at that index. A date
	 * outside the shown week matches nothing and changes no button.
	 */
	public void setDayEnabled(String shiftDate, boolean isEnabled) {
		try {
			int noOfDays = weekDates.size();
			for (int iter = 0; iter < noOfDays; iter++) {
				if (shiftDate.equals(weekDates.get(iter))) {
					switch (iter) {
						case 0:
							setDayButtonEnabled(mCopySunBtn, isEnabled);
							break;
						case 1:
							setDayButtonEnabled(mCopyMonBtn, isEnabled);
							break;
						case 2:
							setDayButtonEnabled(mCopyTueBtn, isEnabled);
							break;
						case 3:
							setDayButtonEnabled(mCopyWedBtn, isEnabled);
							break;
						case 4:
							setDayButtonEnabled(mCopyThuBtn, isEnabled);
							break;
						case 5:
							setDayButtonEnabled(mCopyFriBtn, isEnabled);
							break;
						case 6:
							setDayButtonEnabled(mCopySatBtn, isEnabled);
							break;
						default:
							break;
					}
				}
			}

		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}

	}

	// Asks the server first; a true answer opens the predictability pay reason screen, otherwise the copy is submitted without reasons
	private void copyShifts(List<ParcelableEntry> reasonCodes) {
		try {
			int noOfDays = selectedDates.size();
			// Builds the post body from selectedDates, and the eligibility call sends its
			// copy-shift dates. The call carries the shift's unit and sequence number, the
			// selected associate's home unit and the person id.
			copyShiftPostData = new RSMCopyShiftPostData();
			for (int iter = 0; iter < noOfDays; iter++) {
				copyShiftPostData.setCopyShiftDate(selectedDates);
			}

			RemoteApi.createService(
					ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
					.isCopyShiftEligible(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
							StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), selectedAssociate.getHomeUnitId(), selectedPersonId, copyShiftPostData.getCopyShiftDate()).enqueue(new Callback<Boolean>() {
				@Override
				public void onResponse(Call<Boolean> call, Response<Boolean> response) {
					// The body is read only when handleResponse returns false. The target name
					// comes from associateData, or is empty when that is null, and the source name
					// comes from the picker field.
					if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
						if (response.body()) {
							String targetAssociate = associateData != null ? associateData.getDisplayName() : "";
							String sourceAssociate = mSelectEmp.getText().toString();
							RSMPredictPayPhoneActivity.start(
									RSMShiftDetailsCopyPhoneFragment.this,
									2,
									targetAssociate, sourceAssociate

							);
							clearActivityTitle();
						} else {
							submitCopyWithReasons("", "");
						}
					}
					// resetActivityTitle("") runs after every response, whether or not a screen
					// was opened. onFailure calls it as well.
					resetActivityTitle("");
				}

				@Override
				public void onFailure(Call<Boolean> call, Throwable t) {
					resetActivityTitle("");
				}
			});
		} catch (Exception e) {
			resetActivityTitle("");
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.btn_cancel)
	void onCopyCancelBtnClick() {
		// Returns RESULT_CANCELED to the host activity and closes it without sending anything.
		getActivity().setResult(Activity.RESULT_CANCELED);
		getActivity().finish();
	}

	@OnClick(R.id.btn_save)
	void onCopySaveBtnClick() {
	}

	@OnClick(R.id.btn_copy_sun)
	void onCopySunClick() {
		toggleDaySelection(mCopySunBtn, 0);
	}

	@OnClick(R.id.btn_copy_mon)
	void onCopyMonClick() {
		toggleDaySelection(mCopyMonBtn, 1);
	}

	@OnClick(R.id.btn_copy_tue)
	void onCopyTueClick() {
		toggleDaySelection(mCopyTueBtn, 2);
	}

	@OnClick(R.id.btn_copy_wed)
	void onCopyWedClick() {
		toggleDaySelection(mCopyWedBtn, 3);
	}

	@OnClick(R.id.btn_copy_thu)
	void onCopyThuClick() {
		toggleDaySelection(mCopyThuBtn, 4);
	}

	@OnClick(R.id.btn_copy_fri)
	void onCopyFriClick() {
		toggleDaySelection(mCopyFriBtn, 5);
	}

	@OnClick(R.id.btn_copy_sat)
	void onCopySatClick() {
		toggleDaySelection(mCopySatBtn, 6);
	}

	/**
	 * The tag holds the button's state: "Y" means a tap picks the day and "N" means a tap unpicks
	 * it. Picking sets the selected background and white text, adds the day's date and flips the
	 * tag to "N". Unpicking restores the positional border and black text, removes the date and
	 * sets the tag back to "Y". For example, two taps on an enabled Tuesday add and then remove
	 * weekDates.get(2).
	 */
	void toggleDaySelection(TextView button, int dayIdx) {
		try {
			Date dt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(dayIdx));
			if ("Y".equals(button.getTag())) {
				button.setBackground(ContextCompat.getDrawable(context, R.drawable.border_thin_selected));
				button.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));
				button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
				selectedDates.add(weekDates.get(dayIdx));
				button.setTag("N");
			} else {
				if (button.getId() == R.id.btn_copy_mon || button.getId() == R.id.btn_copy_sun || button.getId() == R.id.btn_copy_tue) {
					button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_cshape));
				} else if (button.getId() == R.id.btn_copy_sat) {
					button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_top_less));

				} else if (button.getId() == R.id.btn_copy_fri || button.getId() == R.id.btn_copy_thu || button.getId() == R.id.btn_copy_wed) {
					button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_left_bottom));

				}
				button.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dt));
				button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
				selectedDates.remove(weekDates.get(dayIdx));
				button.setTag("Y");
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * With no reasons needed, both codes are passed as empty strings. The dates and the two codes
	 * form the body for copyShift.
	 */
	private void submitCopyWithReasons(String reasonCode, String targetReasonCode) {
		try {
			int noOfDays = selectedDates.size();
			copyShiftPostData = new RSMCopyShiftPostData();
			for (int iter = 0; iter < noOfDays; iter++) {
				copyShiftPostData.setCopyShiftDate(selectedDates);
			}
			
			copyShiftPostData.setReasonCd(reasonCode);
			copyShiftPostData.setTargetEmpReasonCd(targetReasonCode);

			RemoteApi.createService(
					ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
					.copyShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
							StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), selectedPersonId, copyShiftPostData).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try {
						// The created shifts are parsed only when handleResponse returns false and
						// the extracted message is not blank. In every case that throws no
						// exception, the activity is then finished with RESULT_OK.
						if (!RemoteApi.handleResponse(context, response)) {
							String message = RemoteApi.extractMessage(RSMShiftDetailsCopyPhoneFragment.this.context, response.body().toString());
							if (!CommonUtils.isNullOrBlank(message)) {
								JsonObject jsonObject = response.body();
								List<RSMScheduleShiftsData> mCopiedShifts = new ArrayList<>();
								// The body is expected to hold
								// metaInfo.shiftActionMetaInfoMapByDateSkey, keyed by date, with
								// metaInfo.createdShift for each entry. If the map is missing, the
								// exception is logged and the screen stays open; an entry without
								// createdShift is skipped.
								JsonObject requiredInfoObject = jsonObject.get("metaInfo").getAsJsonObject().get("shiftActionMetaInfoMapByDateSkey").getAsJsonObject();

								java.lang.reflect.Type mapType =
										new com.google.gson.reflect.TypeToken<HashMap<String, JsonObject>>() {
										}.getType();

								Map<String, JsonObject> keyToJsonObjectMap = new Gson().fromJson(requiredInfoObject, mapType);

								Iterator<Map.Entry<String, JsonObject>> it = keyToJsonObjectMap.entrySet().iterator();
								while (it.hasNext()) {
									Map.Entry<String, JsonObject> pair = it.next();
									JsonObject metaInfo = pair.getValue().get("metaInfo").getAsJsonObject();
									JsonObject json = metaInfo.has("createdShift") && metaInfo.get("createdShift").isJsonObject() ? metaInfo.get("createdShift").getAsJsonObject() : null;
									if (json != null) {
										RSMScheduleShiftsData copyShiftsData = new Gson().fromJson(json, RSMScheduleShiftsData.class);
										mCopiedShifts.add(copyShiftsData);
									}
									// Removing each entry after reading it only drains the local
									// map. The copied shifts are already held in mCopiedShifts.
									it.remove();
								}
								// The message and the parsed shifts are posted together, so
								// screens listening on the EventBus can add the new shifts.
								EventBus.getDefault().post(new ScheduleHolder(true, message, null, mCopiedShifts, true, false, false));
							}
						}
						resetActivityTitle("");
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					} catch (Exception e) {
						resetActivityTitle("");
						AppLogger.error(logTag, e);
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					AppLogger.warn(logTag, t.getMessage());
					resetActivityTitle("");
					// A network failure ends the screen with RESULT_CANCELED. It also posts a
					// MessageEvent carrying the R_1000000000148 string.
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
					EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
				}
			});
		} catch (Exception e) {
			resetActivityTitle("");
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * The id must be a key in associateMap. The old picks are cleared because they belonged to the
	 * previous associate's schedule. The new associate's days are then fetched and enabled.
	 */
	public void selectAssociate(int selectedAssociate) {

		RSMSchActiveUsersData selectedUser = associateMap.get(selectedAssociate);
		mSelectEmp.setText(selectedUser.getDisplayName());
		selectedDates.clear();
		selectedPersonId = selectedUser.getPersonId();
		this.selectedAssociate = selectedUser;
		requestActivityRefresh();
		fetchAssociateSchedule();
	}

	private void fetchAssociateSchedule() {

		try {
			// Requests every shift of the selected person. Each success path and each failure path
			// resets the activity title.
			RemoteApi.createService(
					ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context)
					.getAssociateShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
							selectedPersonId, true).enqueue(new Callback<List<RSMAssociateDetailsScheduleData>>() {

				@Override
				public void onResponse(Call<List<RSMAssociateDetailsScheduleData>> call, Response<List<RSMAssociateDetailsScheduleData>> response) {

					if (!RemoteApi.handleResponse(RSMShiftDetailsCopyPhoneFragment.this.context, response)) {
						applyAssociateSchedule(response.body());
						resetActivityTitle("");
					}else{
						resetActivityTitle("");
					}
				}

				@Override
				public void onFailure(Call<List<RSMAssociateDetailsScheduleData>> call, Throwable t) {
					AppLogger.warn(logTag, t.getMessage());
					resetActivityTitle("");
					// On failure the buttons are rebuilt, which disables every day again.
					setupDayButtons(shiftData);
					EventBus.getDefault().post(getString(R.string.R_1000000000148));
				}
			});
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}

	}


	/**
	 * Indexes the fetched shifts by their start date key. It then walks the selected associate's
	 * day info from today on. A day is enabled only when its status is neither UNAVAILABLE nor
	 * DAYOFF and no shift already starts that day. For example, an available day that already has
	 * a shift stays disabled. Days before todayKey keep the disabled state from setupDayButtons.
	 */
	private void applyAssociateSchedule(List<RSMAssociateDetailsScheduleData> associateDetailsScheduleData) {

		try {
			// A null schedule list skips the whole block. In that case no day is enabled.
			if (associateDetailsScheduleData != null) {
				List<RSMAssociateDetailsScheduleData> result = new ArrayList<RSMAssociateDetailsScheduleData>(associateDetailsScheduleData);
				Map<String, RSMAssociateDetailsScheduleData> associateDetailsScheduleDataMap = new HashMap<String, RSMAssociateDetailsScheduleData>();
				for (RSMAssociateDetailsScheduleData associateDetailsScheduleData1 : result) {
					associateDetailsScheduleDataMap.put(String.valueOf(associateDetailsScheduleData1.getStartDateSkey()), associateDetailsScheduleData1);
				}
				Map<String, RSMDayInfoData> dayInfoMap = this.selectedAssociate.getContextinfo().getDayInfoData();
				for (String dayKey : dayInfoMap.keySet()) {
					if (dayKey.compareTo(todayKey) >= 0) {
						RSMDayInfoData dayStatus = dayInfoMap.get(dayKey);
						if ((!dayStatus.getAvailabilityStatus().equals("UNAVAILABLE") && !dayStatus.getAvailabilityStatus().equals("DAYOFF")) && !(associateDetailsScheduleDataMap.containsKey(dayKey))) {
							setDayEnabled(dayKey, true);
						} else {
							setDayEnabled(dayKey, false);
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound views through the generated binder, which nulls each bound field.
		ButterKnife.unbind(this);
	}


	/**
	 * Checks run in order: first an associate name, then at least one date, each showing its own
	 * dialog when it fails. The predictability pay check runs only when both the RTA_INTEGRATION
	 * and ALLOW_PREDICTABILITY_PAY flags are true and the stored reason list is not empty.
	 * Otherwise the copy is posted directly with empty reason codes.
	 */
	public void validateAndSave() {
		if (TextUtils.isEmpty(mSelectEmp.getText().toString())) {
			showMessageDialog(getString(R.string.R_1000000000652),
					getString(R.string.R_1000000000653));
		} else if (UrlSettings.isEmptyCollection((Collection<?>) selectedDates)) {
			showMessageDialog(getString(R.string.R_1000000000654),
					getString(R.string.R_1000000000655));
		} else {
			try {
				requestActivityRefresh();
				// Uses Guava's TypeToken here, where the rest of the fragment uses Gson's. Both
				// give the generic Type that TempDataStore expects.
				List<ParcelableEntry> reasonCodes = (List<ParcelableEntry>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
				}.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");
				if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") && !CommonUtils.isCollectionEmpty(reasonCodes)) {
					copyShifts(reasonCodes);
				} else {
					submitCopyWithReasons("", "");
				}
			} catch (Exception e) {
				AppLogger.error(logTag, e);
			}


		}
	}

}
