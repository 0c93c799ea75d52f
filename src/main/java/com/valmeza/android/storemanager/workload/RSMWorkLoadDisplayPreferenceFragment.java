/*
 * A dialog fragment that lets the user choose workload display options: showing child tasks or
 * local tasks, and grouping the view hourly or by fifteen minutes. It can save, delete, list and
 * reload these choices as named preferences through a remote preference service. Launch flags come
 * in through newInstance arguments and seed the view in onCreateView. The checkbox and radio
 * handlers then keep the fields childTaskApplicable, localTaskApplicable and hourly up to date.
 * Those fields are what savePreference sends and what onApplyBtnClick returns to the target
 * fragment. Delete and Apply report back through getTargetFragment().onActivityResult, so whoever
 * shows this dialog must set a target fragment first.
 */
package com.valmeza.android.storemanager.workload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.WorkloadPreferenceApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMWorkLoadDisplayPreferenceFragment extends BaseDialogFragment {

	/**
	 * Used as the tag for every AppLogger call in this class.
	 */
	private static final String logTag = "$" + RSMWorkLoadDisplayPreferenceFragment.class.getSimpleName() + "$";
	@Bind(R.id.btnDisplayPref)
	Button	mDisplayPrefBtn;
	@Bind(R.id.btnDisplaySavedPref)
	Button	mDisplaySavedPrefBtn;
	@Bind(R.id.btnDispPrefClose)
	ImageButton	mDisplayPrefClose;
	@Bind(R.id.displayPrefLL)
	LinearLayout	mDisplayPrefLL;
	@Bind(R.id.edtDisplayPrefName)
	EditText	mDisplayPrefNameEDT;
	@Bind(R.id.btnDisplaySave)
	Button	mDisplaySaveBTN;
	@Bind(R.id.btnDisplayDelete)
	Button	mDisplayDeleteBTN;
	@Bind(R.id.btnDisplayReset)
	Button	mDisplayResetBTN;
	@Bind(R.id.btnDisplayApply)
	Button	mDisplayApplyBTN;



	@Bind(R.id.progressBar)
	ProgressBar	progressBar;
	@Bind(R.id.displaySavedPrefLL)
	LinearLayout	mDisplayPrefSavedLL;
	@Bind(R.id.displayPrefErrTV)
	TextView	mDisplayPrefErrTV;
	@Bind(R.id.displaySavedPreList)
	RecyclerView	mDisplaySavedPrefList;

	@Bind(R.id.childTaskCB)
	CheckBox mChildTaskCB;
	@Bind(R.id.localTasksCB)
	CheckBox	localTasksCB;

	@Bind(R.id.rbHourly)
	RadioButton	rbHourly;
	@Bind(R.id.rbFifteen)
	RadioButton 	rbFifteen;

	@Bind(R.id.viewTypeView)
	View viewTypeView;
	@Bind(R.id.viewTypeLL)
	LinearLayout	viewTypeLL;

	/**
	 * Current option state. The check handlers change these fields, and save and apply read them.
	 */
	private boolean localTaskApplicable, childTaskApplicable, weekly, hourly;

	private SharedPreferences	filterPrefs;
	private RSMDisplaySavedPrefListAdapter savedPrefAdapter;
	/**
	 * Saved preferences from the last successful load, keyed by name and sorted case-insensitively
	 * by sortByName.
	 */
	private Map<String, Object> savedPrefs;

	/**
	 * Packs the four flags into the fragment's arguments under fixed keys. onCreateView reads them
	 * back using the same key strings.
	 */
	public static RSMWorkLoadDisplayPreferenceFragment newInstance(boolean isWeekly, boolean isHourly,boolean isChildTaskApplicable,boolean isLocalTaskApplicable) {
		RSMWorkLoadDisplayPreferenceFragment f = new RSMWorkLoadDisplayPreferenceFragment();
		Bundle a = new Bundle();
		a.putBoolean("isWeekly", isWeekly);
		a.putBoolean("isHourly", isHourly);
		a.putBoolean("isChildTaskApplicable", isChildTaskApplicable);
		a.putBoolean("isLocalTaskApplicable", isLocalTaskApplicable);
		f.setArguments(a);
		return f;
	}

	/**
	 * The dialog window is pinned to the top end corner, 50 pixels down. Views are bound on the
	 * inflated layout, but the zoom wrapper from wrapWithZoom is what gets returned.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.workload_display_preference_fragment, container, false);
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity = Gravity.END | Gravity.TOP;
		params.y=50;
		getDialog().getWindow().setAttributes(params);
		View rootView = wrapWithZoom(view);
		ButterKnife.bind(this, view);
		filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Preference names pass CommonUtils.alphanumericFilter and are capped at 25 characters.
		mDisplayPrefNameEDT.setFilters(new InputFilter[]{CommonUtils.alphanumericFilter, new InputFilter.LengthFilter(25)});
		LinearLayoutManager mRecylerLL = new LinearLayoutManager(getActivity());
		mDisplaySavedPrefList.setLayoutManager(mRecylerLL);
		mDisplaySavedPrefList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		Bundle args = getArguments();
		// When there are no arguments, all four flags keep their default of false, so the
		// view-type row is shown and fifteen-minute grouping is selected.
		if (null != args) {
			weekly = args.getBoolean("isWeekly");
			hourly = args.getBoolean("isHourly");
			childTaskApplicable = args.getBoolean("isChildTaskApplicable");
			localTaskApplicable = args.getBoolean("isLocalTaskApplicable");
		}
		// The hourly/fifteen choice is only offered outside weekly mode. The child-task checkbox
		// is shown only for hourly grouping.
		if (!weekly) {
			viewTypeView.setVisibility(View.VISIBLE);
			viewTypeLL.setVisibility(View.VISIBLE);
			if(hourly){
				mChildTaskCB.setVisibility(View.VISIBLE);
				rbHourly.setChecked(true);
			}else{
				mChildTaskCB.setVisibility(View.GONE);
				rbFifteen.setChecked(true);
			}
		} else {
			viewTypeView.setVisibility(View.GONE);
			viewTypeLL.setVisibility(View.GONE);
		}
		// Child tasks take precedence: if both flags are true, only the child box is checked.
		// Checking a box here also runs onEmpStatClick, which sets the flag fields again.
		if (childTaskApplicable) {
			mChildTaskCB.setChecked(true);
		} else if (localTaskApplicable) {
			localTasksCB.setChecked(true);
		}
		// Color.parseColor needs a leading '#', so one is added when the stored primary color
		// lacks it. A value that still fails to parse throws.
		String color = TempDataStore.getInstance().getString("PRIMARY_COLOR");
		if (!color.startsWith("#")) {
			color = "#" + color;
		}
		mDisplaySavedPrefBtn.setTextColor(Color.parseColor(color));
		return rootView;
	}

	@OnClick(R.id.btnDispPrefClose)
	void onCloseBtnClick() {
		dismissAllowingStateLoss();
	}

	/**
	 * Switches to the options tab. The Display button gets the highlighted style, and the
	 * saved-list button gets the primary color on a transparent background.
	 */
	@OnClick(R.id.btnDisplayPref)
	void onDisplayPrefClick() {
		mDisplayPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
		mDisplayPrefBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
		// This color is replaced a few lines below by the parsed primary color.
		mDisplaySavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
		String color = TempDataStore.getInstance().getString("PRIMARY_COLOR");
		if (!color.startsWith("#")) {
			color = "#" + color;
		}
		mDisplaySavedPrefBtn.setTextColor(Color.parseColor(color));
		mDisplaySavedPrefBtn.setBackgroundColor(Color.TRANSPARENT);
		progressBar.setVisibility(View.GONE);
		mDisplaySavedPrefList.setVisibility(View.INVISIBLE);
		mDisplayPrefSavedLL.setVisibility(View.GONE);
		mDisplayPrefLL.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.btnDisplaySavedPref)
	void onDisplayPrefSavedClick() {
		// Repeat taps while the list is already visible do nothing, so a second request is never
		// started on top of a visible list.
		if (mDisplaySavedPrefList.getVisibility() != View.VISIBLE) {
			mDisplaySavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
			mDisplaySavedPrefBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
			mDisplayPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
			String color = TempDataStore.getInstance().getString("PRIMARY_COLOR");
			if (!color.startsWith("#")) {
				color = "#" + color;
			}
			mDisplayPrefBtn.setTextColor(Color.parseColor(color));
			mDisplayPrefBtn.setBackgroundColor(Color.TRANSPARENT);
			mDisplayPrefLL.setVisibility(View.GONE);
			mDisplayPrefSavedLL.setVisibility(View.VISIBLE);
			showProgress(getActivity());
			loadSavedPreferences();
		}
	}

	/**
	 * A blank name shows an alert and nothing is sent to the server.
	 */
	@OnClick(R.id.btnDisplaySave)
	void onSaveBtnClick() {
		String prefName = mDisplayPrefNameEDT.getText().toString();
		if (CommonUtils.isNullOrBlank(prefName)) {
			showAlert(getString(R.string.R_1000000000114), getString(R.string.R_1000000000436));
		} else {
			showProgress(getActivity());
			savePreference();
		}
	}

	/**
	 * The two radio buttons are kept mutually exclusive by hand. Unchecking one makes the other
	 * fire this method again with checked false, and that call does nothing.
	 */
	@OnCheckedChanged({R.id.rbHourly, R.id.rbFifteen})
	void setCheckGroupBy(RadioButton checkBox) {
		boolean checked = checkBox.isChecked();
		switch (checkBox.getId()) {
			case R.id.rbHourly:
				if (checked) {
					mChildTaskCB.setVisibility(View.VISIBLE);
					rbFifteen.setChecked(false);
					hourly = true;
				}
				break;
			case R.id.rbFifteen:
				if (checked) {
					mChildTaskCB.setVisibility(View.GONE);
					rbHourly.setChecked(false);
					hourly = false;
				}
				break;
		}
	}

	/**
	 * Three flags are always sent as false. Only the child and local task flags reflect the user's
	 * choices. The hourly grouping is not part of the saved body.
	 */
	public void savePreference() {
		JsonObject prefParam = new JsonObject();
		prefParam.addProperty("displayActivities", false);
		prefParam.addProperty("displayChildTasks", childTaskApplicable);
		prefParam.addProperty("displayLocalTasks", localTaskApplicable);
		prefParam.addProperty("displayNoWorkloadUnits", false);
		prefParam.addProperty("displayPreAssignments", false);
		sendSavePreference(prefParam);
	}

	private void sendSavePreference(JsonObject jsonObject) {
		try {
			// The preference name is passed separately from the JSON body, which is sent with the
			// application/json media type.
			Call<JsonObject> call = RemoteApi.createService(WorkloadPreferenceApi.class, UrlSettings.getServerUrl(getActivity())
					,getActivity()).saveDisplayPreference(mDisplayPrefNameEDT.getText().toString(),
					RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
			call.enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try {
						hideKeyboard();
						mDisplayPrefNameEDT.setText("");
						// When RemoteApi.handleResponse returns false, any non-blank message in
						// the response body is shown in an alert. The name field has already been
						// cleared by then, whatever the outcome.
						if (!RemoteApi.handleResponse(getActivity(), response)) {
							String msg = RemoteApi.extractMessage(getActivity() ,response.body().toString());
							if (!CommonUtils.isNullOrBlank(msg)) {
								hideKeyboard();
								mDisplayPrefNameEDT.setText("");
								showAlert(getString(R.string.R_1000000000435), msg);
							}
						}
						hideProgress();
					} catch (Exception e) {
						hideProgress();
						AppLogger.error(logTag, e);
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					// On a network failure, the loader is hidden and a MessageEvent carrying a
					// generic error string is posted on the default EventBus.
					hideLoader("");
					EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));

				}
			});
		} catch (Exception e) {
			hideLoader("");
			AppLogger.error(logTag, e);
		}
	}



	public void hideKeyboard() {
		// Only acts when the name field has focus; the token comes from that field's own window.
		if (mDisplayPrefNameEDT.isFocused()) {
			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(mDisplayPrefNameEDT.getWindowToken(), 0);
		}
	}

	/**
	 * The positive button's listener is empty, so a tap only closes the alert.
	 */
	public void showAlert(String title, String message) {
		AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert.show();
	}


	@OnClick(R.id.btnDisplayDelete)
	void onDelBtnClick() {
		String prefName = mDisplayPrefNameEDT.getText().toString();
		// A blank name sends no delete request and keeps the name field enabled for input.
		if (!CommonUtils.isNullOrBlank(prefName)) {
			showProgress(getActivity());
			deletePreference();
		} else {
			mDisplayPrefNameEDT.setEnabled(true);
			mDisplayPrefNameEDT.setClickable(true);
		}
	}

	/**
	 * Each '+' in the name is replaced by the literal text %20 before it is passed to
	 * deleteDisplayPreference.
	 */
	private void deletePreference() {
		try {
			Call<JsonObject> call = RemoteApi.createService(WorkloadPreferenceApi.class, UrlSettings.getServerUrl(getActivity())
					,getActivity()).deleteDisplayPreference(mDisplayPrefNameEDT.getText().toString().replaceAll("\\+", "%20"));
			call.enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try {
						if (!RemoteApi.handleResponse(getActivity(), response)) {
							String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
							if (!CommonUtils.isNullOrBlank(msg)) {
								showAlert(getString(R.string.R_1000000000435), msg);
								// After a delete that returns a non-blank message, the target
								// fragment gets the result code 9999 along with the host
								// activity's intent, and the dialog closes.
								Intent intent = getActivity().getIntent();
								getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, intent);
								dismissAllowingStateLoss();
							}
						}
						hideProgress();
					} catch (Exception e) {
						hideProgress();
						AppLogger.error(logTag, e);
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					AppLogger.warn(logTag, t.getMessage());
					hideLoader("");
					EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
				}
			});
		} catch (Exception e) {
			hideLoader("");
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Checking the child box runs onEmpStatClick, which already unchecks local tasks. The explicit
	 * setChecked(false) only matters when the child box was already checked.
	 */
	@OnClick(R.id.btnDisplayReset)
	void onResetBtnClick() {
		mChildTaskCB.setChecked(true);
		localTasksCB.setChecked(false);
	}

	/**
	 * Returns the current flags as extras, with isDisplayApplied set to true, to the target
	 * fragment using RESULT_OK, and then dismisses the dialog. Nothing is saved to the server
	 * here.
	 */
	@OnClick(R.id.btnDisplayApply)
	void onApplyBtnClick() {
		Intent intent = new Intent(getActivity(), RSMWorkloadDailyViewFragment.class);
		intent.putExtra("isChildTaskApplicable", childTaskApplicable);
		intent.putExtra("isLocalTaskApplicable", localTaskApplicable);
		intent.putExtra("isHourly", hourly);
		intent.putExtra("isDisplayApplied", true);
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		dismiss();
	}

	private void loadSavedPreferences() {
		try {
			// The three fixed strings select this screen's display preferences from the service.
			Call<Map<String, Object>> call = RemoteApi.createService(WorkloadPreferenceApi.class, UrlSettings.getServerUrl(getActivity())
					,getActivity()).getUnitDropdown("WEEKPLAN_WORKLOAD", "DISPLAY", "WKPLAN_WKLD_DISP_PREF");
			call.enqueue(new Callback<Map<String, Object>>() {
				@Override
				public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
					try {
						progressBar.setVisibility(View.GONE);
						// Results are only shown if the user has not switched back to the options
						// tab while the request was running.
						if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true}) && mDisplayPrefLL.getVisibility() != View.VISIBLE) {
							mDisplaySavedPrefList.setVisibility(View.VISIBLE);
							if (response.isSuccessful()) {
								// An empty map hides the list and shows the error text instead.
								if (response.body().size() != 0) {
									mDisplayPrefSavedLL.setVisibility(View.VISIBLE);
									mDisplayPrefLL.setVisibility(View.GONE);
									savedPrefs = sortByName(response.body());
									savedPrefAdapter = new RSMDisplaySavedPrefListAdapter(savedPrefs);
									mDisplaySavedPrefList.setAdapter(savedPrefAdapter);
								} else {
									mDisplaySavedPrefList.setVisibility(View.GONE);
									mDisplayPrefErrTV.setVisibility(View.VISIBLE);
								}
							}
						}
						hideProgress();
					} catch (Exception e) {
						hideProgress();
						AppLogger.error(logTag, e);
					}
				}

				@Override
				public void onFailure(Call<Map<String, Object>> call, Throwable t) {
					dismissAllowingStateLoss();
					AppLogger.warn(logTag, t.getMessage());
					hideProgress();
					progressBar.setVisibility(View.GONE);
					EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));

				}
			});
		} catch (Exception e) {
			hideLoader("");
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Copies the map into a TreeMap ordered by lowercase name, so "alpha", "Beta", "gamma" keep
	 * that order instead of "Beta" sorting first. Names equal apart from case compare as equal:
	 * the first key is kept and later values overwrite its value. The lowercasing uses the default
	 * locale.
	 */
	private Map<String, Object> sortByName(Map<String, Object> unitMap) {

		Comparator comparator = new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				String name1 = (String) o1;
				String name2 = (String) o2;

				return compareIgnoreCase(name1, name2);
			}

			public int compareIgnoreCase(String str1, String str2) {
				return str1.toLowerCase().compareTo(str2.toLowerCase());
			}
		};

		Map<String, Object> map = new TreeMap(comparator);
		for (String name : unitMap.keySet()) {
			map.put(name, unitMap.get(name));
		}
		return map;
	}

	/**
	 * Keeps the two task boxes mutually exclusive. Checking one unchecks the other, which makes
	 * this method run again for the other box and set its flag to false. Unchecking a box only
	 * clears that box's own flag, so both flags can be false.
	 */
	@OnCheckedChanged({R.id.childTaskCB, R.id.localTasksCB})
	void onEmpStatClick(CheckBox checkBox) {
		SharedPreferences.Editor prefEditor = filterPrefs.edit();
		boolean checked = checkBox.isChecked();
		switch (checkBox.getId()) {
			case R.id.childTaskCB:
				if (checked) {
					localTasksCB.setChecked(false);
					childTaskApplicable = true;
					localTaskApplicable = false;
				} else {
					childTaskApplicable = false;
				}
				break;
			case R.id.localTasksCB:
				if (checked) {
					mChildTaskCB.setChecked(false);
					childTaskApplicable = false;
					localTaskApplicable = true;
				} else {
					localTaskApplicable = false;
				}
				break;
		}
		prefEditor.apply();
	}

	/**
	 * Switches to the options tab and fills it from a saved entry. The child box is set before the
	 * local box, so if both stored values are true, local wins. Checking local unchecks child and
	 * leaves only localTaskApplicable true. A missing boolean key throws on unboxing, and the
	 * caller catches and logs that error.
	 */
	private void fillForm(String name, Map<String, Object> values) throws Exception {
		mDisplayPrefSavedLL.setVisibility(View.GONE);
		mDisplayPrefLL.setVisibility(View.VISIBLE);
		mDisplayPrefNameEDT.setText(name);
		if (!CommonUtils.isMapEmpty(values)) {
			mChildTaskCB.setChecked((Boolean) values.get("displayChildTasks"));
			localTasksCB.setChecked(((Boolean) values.get("displayLocalTasks")).booleanValue());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		filterPrefs = null;
		savedPrefs = null;
		savedPrefAdapter = null;
	}

	/**
	 * Lists saved preference names in the order of the map it is given, which is the sorted map
	 * from sortByName.
	 */
	class RSMDisplaySavedPrefListAdapter extends RecyclerView.Adapter<RSMDisplaySavedPrefListAdapter.RSMViewHolder> {

		private List<String> prefNames = new ArrayList<>();
		private Map<String, Object> savedPrefMap;
		private Map<String, Object> selectedValues;

		RSMDisplaySavedPrefListAdapter(Map<String, Object> unitMap) {
			super();
			savedPrefMap = unitMap;
			prefNames.addAll(unitMap.keySet());
		}


		@Override
		public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_filter_list_item, parent, false);
			RSMViewHolder holder = new RSMViewHolder(itemView);
			return holder;
		}

		/**
		 * Tapping a row switches to the options tab and loads that preference's stored values into
		 * the form through fillForm.
		 */
		@Override
		public void onBindViewHolder(RSMViewHolder holder, int position) {
			holder.mFilterListText.setText(prefNames.get(position));
			holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDisplayPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
					mDisplayPrefBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
					mDisplaySavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
					mDisplaySavedPrefBtn.setBackgroundColor(Color.TRANSPARENT);
					mDisplayPrefSavedLL.setVisibility(View.GONE);
					mDisplaySavedPrefList.setVisibility(View.GONE);
					mDisplayPrefLL.setVisibility(View.VISIBLE);
					// The value is found by scanning the keys for an exact match. When no key
					// matches, selectedValues keeps whatever an earlier tap stored.
					for (String key : savedPrefMap.keySet()) {
						if (prefNames.get(position).equals(key)) {
							selectedValues = (Map<String, Object>) savedPrefMap.get(key);
						}

					}
					try {
						fillForm(prefNames.get(position), selectedValues);
					} catch (Exception e) {
						AppLogger.error(logTag, e);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return prefNames.size();
		}

		/**
		 * Its constructor binds the row's container and label fields on the item view.
		 */
		class RSMViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.selectedItemLL)
			LinearLayout mSelectedLL;
			@Bind(R.id.filterText)
			TextView mFilterListText;

			public RSMViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}


		}
	}
}
