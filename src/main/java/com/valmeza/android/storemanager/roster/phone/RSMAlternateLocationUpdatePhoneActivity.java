/*
 * Shows one alternate-work-location share group and lets the user save or delete the whole group,
 * or update, approve, withdraw or delete single rows. onCreate reads status codes, unit data and
 * product features from TempDataStore and takes the group from the intent extras. populateFields
 * then decides from the rows' source statuses whether the screen is editable. Row buttons in
 * RequestDetailsAdapter call onShareRequest, which sends single-row requests through RemoteApi and
 * patches workLocation when the server reports statusCode 1. Store picking, notes and status
 * picking return through onActivityResult, which can rebuild shareDetails and the adapter. Success
 * paths set RESULT_OK for the calling screen.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.datamanager.RfxGlobalData;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.roster.listener.AltWorkLocShareCallback;
import com.valmeza.android.storemanager.roster.model.RSMAltWorkLocShareRequestDetails;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationEditaDataModel;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationModel;
import com.valmeza.android.storemanager.roster.phone.model.RSMDeleteIndv;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAlternateLocationUpdatePhoneActivity extends RSMSuperActivity implements AltWorkLocShareCallback {
	/**
	 * The class name is wrapped in "$" signs and used as the tag for every AppLogger.error call
	 * here.
	 */
	private static final String TAG = "$" + RSMAlternateLocationUpdatePhoneActivity.class.getSimpleName() + "$";
	@Bind(R.id.et_desc)
	EditText et_desc;
	@Bind(R.id.et_effDate)
	EditText et_effDate;
	@Bind(R.id.et_endDate)
	EditText et_endDate;
	@Bind(R.id.et_comment)
	EditText et_comment;
	@Bind(R.id.location_recycler)
	RecyclerView location_recycler;
	@Bind(R.id.btn_close)
	TextView btn_close;
	@Bind(R.id.btn_updateAll)
	Button btn_updateAll;
	@Bind(R.id.btn_deleteAll)
	Button btn_deleteAll;
	@Bind(R.id.CoordinatorLayout)
	CoordinatorLayout mCoordinatorLayout;
	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.ibRequesterNotes)
	ImageView ibRequesterNotes;
	/**
	 * Read in onCreate; when ENABLE_TWO_STEP_APPROVAL_SHARE is "Y" the destination status is shown
	 * and new stores start with destination status "N" instead of "A".
	 */
	Map<String, String> productFeatureMap;
	@Bind(R.id.add_store)
	ImageButton add_store;
	@Bind(R.id.dest_status_tv)
	TextView dest_status_tv;
	/**
	 * Holds the inflated layout after wrapWithZoom has wrapped it; this wrapped view is the one
	 * given to setContentView.
	 */
	View rootView;
	/**
	 * Replaced by populateFields and after a store pick; the single-row callbacks and result code
	 * 1234 notify whichever adapter is current.
	 */
	private RequestDetailsAdapter adapter;
	/**
	 * Set to this in onCreate before populateFields runs, so every adapter built afterwards sends
	 * row actions back to onShareRequest.
	 */
	private AltWorkLocShareCallback callback;
	/**
	 * The group being edited. The empty default stays if the intent has no extras. Single-row
	 * callbacks look up entries in its share request list by mappingNo.
	 */
	private RSMAlternateWorkLocationModel workLocation = new RSMAlternateWorkLocationModel();
	/**
	 * Set when a status is picked through request code 1234 and cleared by a row's Update button.
	 * While it is true, onBindViewHolder leaves button visibility unchanged and a tap on any row's
	 * status opens the picker.
	 */
	private boolean statusUpdated;
	private List<String> unitLabels = new ArrayList<>();
	/**
	 * The RWS_REQ_STATUS code list from the roster context data, used to turn status codes into
	 * descriptions for display and back into codes on Update.
	 */
	private List<RSMRequestCalendarFilterData> statusCodes = new ArrayList<>();
	/**
	 * True after populateFields when at least one row has source status "N"; it gates the date
	 * pickers, notes, add-store and the copying of header values into rows.
	 */
	private boolean editable = false;
	/**
	 * Maps unitId to unitName; it goes to the store picker through RfxGlobalData under
	 * SELECTED_STORE_MAP and comes back the same way.
	 */
	private Map<String, String> selectedStores = new HashMap<>();
	/**
	 * The list that onClickUpdateAll saves. It starts as the list workLocation returns and is
	 * replaced by a new list after each store pick.
	 */
	List<RSMAltWorkLocShareRequestDetails> shareDetails = new ArrayList<>();

	/**
	 * Every step runs inside one try block, so a missing context entry or a failed parse is logged
	 * and the screen keeps whatever was set up before the failure.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflater.inflate(R.layout.activity_rsm_alternate_location_update_phone, null, false);
			rootView = wrapWithZoom(rootView);
			setContentView(rootView);
			// Must follow setContentView, because the @Bind ids are looked up in the content view.
			ButterKnife.bind(this);
			// The stored value is the roster context JSON string; only its
			// codeValueMap.RWS_REQ_STATUS array is used, deserialized by Gson into statusCodes.
			String response = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
			}.getType(), "ROSTER_CONTEXT_DATA");
			JSONObject jo = new JSONObject(response);
			JSONArray codeValueMap = jo.getJSONObject("codeValueMap").getJSONArray("RWS_REQ_STATUS");
			Gson gson = new Gson();
			Type type = new TypeToken<List<RSMRequestCalendarFilterData>>() {
			}.getType();
			statusCodes = gson.fromJson(codeValueMap.toString(), type);
			callback = this;
			Bundle data = getIntent().getExtras();
			if (data != null) {
				workLocation = (RSMAlternateWorkLocationModel) data.getSerializable("WorkLocationData");
			}
			// The edit data supplies the unit list; each unit becomes a label from its id and name
			// through CommonUtils.formatUnitLabel.
			RSMAlternateWorkLocationEditaDataModel editData = (RSMAlternateWorkLocationEditaDataModel) TempDataStore.getInstance().getObject(new TypeToken<RSMAlternateWorkLocationEditaDataModel>() {
			}.getType(), "ROSTER_ALTERNATE_WORK_LOCATION_EDIT_DATA");
			for (RSMCurrentUnitData unitData : editData.getUnitBasicDetailsList()) {
				String label = CommonUtils.formatUnitLabel(unitData.getUnitId(), unitData.getUnitName());
				unitLabels.add(label);
			}
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
			location_recycler.setLayoutManager(linearLayoutManager);
			location_recycler.addItemDecoration(new ListDividerDecoration(this, DividerItemDecoration.VERTICAL));
			//get product feature map
			productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
			}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
			//check if feature is enabled
			if (productFeatureMap.containsKey("ENABLE_TWO_STEP_APPROVAL_SHARE") && "Y".equals(productFeatureMap.get("ENABLE_TWO_STEP_APPROVAL_SHARE"))) {
				// The header for destination status is shown only when the feature value is
				// exactly "Y"; a missing key hides it.
				dest_status_tv.setVisibility(View.VISIBLE);
			} else {
				dest_status_tv.setVisibility(View.GONE);
			}
			shareDetails = workLocation.getShareRequestDetails();
			// Runs last, after callback, statusCodes and the feature map are ready, because it
			// builds the adapter that reads them.
			populateFields();
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Sends one row's current state to updateShareRequestDetails as a one-element JSON array. On
	 * statusCode 1 the row's source status is copied into the workLocation entry with the same
	 * mappingNo, and RESULT_OK is set. The server message is posted whatever the code.
	 */
	private void updateShareRequest(RSMAltWorkLocShareRequestDetails request) {
		try {
			// The fourteen row fields are copied by name. Gson's addProperty stores a null getter
			// value as JSON null rather than leaving the key out.
			JsonArray shareList = new JsonArray();
			JsonObject jo = new JsonObject();
			jo.addProperty("destStoreComment", request.getDestStoreComment());
			jo.addProperty("destStoreLastUpdateTime", request.getDestStoreLastUpdateTime());
			jo.addProperty("destStoreLastUser", request.getDestStoreLastUser());
			jo.addProperty("destStoreStatus", request.getDestStoreStatus());
			jo.addProperty("effDateSkey", request.getEffDateSkey());
			jo.addProperty("empComment", request.getEmpComment());
			jo.addProperty("endDateSkey", request.getEndDateSkey());
			jo.addProperty("mappingNo", request.getMappingNo());
			jo.addProperty("requestNo", request.getRequestNo());
			jo.addProperty("sourceStoreComment", request.getSourceStoreComment());
			jo.addProperty("sourceStoreLastUpdateTime", request.getSourceStoreLastUpdateTime());
			jo.addProperty("sourceStoreLastUser", request.getSourceStoreLastUser());
			jo.addProperty("sourceStoreStatus", request.getSourceStoreStatus());
			jo.addProperty("unitId", request.getUnitId());
			shareList.add(jo);
			// The loader is shown before the call is queued; onResponse, onFailure and the catch
			// block each dismiss it.
			showLoader();
			List<RSMAltWorkLocShareRequestDetails> updateStatusList = new ArrayList<>();
			updateStatusList.add(request);
			// The path uses the group's person id and the row's request number; the body is the
			// one-element array sent as application/json.
			RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this).updateShareRequestDetails(workLocation.getPersonId(), request.getRequestNo(),
					RequestBody.create(MediaType.parse("application/json"), shareList.toString())).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					// The body is read only when RemoteApi.handleResponse returns false.
					if (!RemoteApi.handleResponse(RSMAlternateLocationUpdatePhoneActivity.this, response)) {
						String successMessage = RemoteApi.extractMessage(RSMAlternateLocationUpdatePhoneActivity.this, response.body().toString());
						JsonElement data = response.body();
						JsonObject dataObject = data.getAsJsonObject();
						int statusCode = dataObject.get("statusCode").getAsInt();
						if (1 == statusCode) {
							List<RSMAltWorkLocShareRequestDetails> list = workLocation.getShareRequestDetails();
							for (RSMAltWorkLocShareRequestDetails item : list) {
								// No break here, so every entry with this mappingNo receives the
								// new source status.
								if (item.getMappingNo().equals(request.getMappingNo())) {
									item.setSourceStoreStatus(request.getSourceStoreStatus());
								}
							}
							adapter.notifyDataSetChanged();
							Intent data1 = new Intent();
							setResult(RESULT_OK, data1);
						}
						EventBus.getDefault().post(new MessageEvent(true, successMessage, false));
					}
					dismissProgressDialog();
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					dismissProgressDialog();
				}
			});
		} catch (Exception e) {
			AppLogger.error(TAG, e);
			dismissProgressDialog();
		}
	}

	/**
	 * Withdraws one row through withdrawIndividualRequest, keyed by person and by the row's end date key. On
	 * statusCode 1 the matching workLocation entry is marked "W".
	 */
	private void withdrawShareRequest(RSMAltWorkLocShareRequestDetails request) {
		try {
			// Unlike updateShareRequest, the body is a single JSON object and is not wrapped in an
			// array.
			JsonObject jo = new JsonObject();
			jo.addProperty("destStoreComment", request.getDestStoreComment());
			jo.addProperty("destStoreLastUpdateTime", request.getDestStoreLastUpdateTime());
			jo.addProperty("destStoreLastUser", request.getDestStoreLastUser());
			jo.addProperty("destStoreStatus", request.getDestStoreStatus());
			jo.addProperty("effDateSkey", request.getEffDateSkey());
			jo.addProperty("empComment", request.getEmpComment());
			jo.addProperty("endDateSkey", request.getEndDateSkey());
			jo.addProperty("mappingNo", request.getMappingNo());
			jo.addProperty("requestNo", request.getRequestNo());
			jo.addProperty("sourceStoreComment", request.getSourceStoreComment());
			jo.addProperty("sourceStoreLastUpdateTime", request.getSourceStoreLastUpdateTime());
			jo.addProperty("sourceStoreLastUser", request.getSourceStoreLastUser());
			jo.addProperty("sourceStoreStatus", request.getSourceStoreStatus());
			jo.addProperty("unitId", request.getUnitId());
			// Same loader rule as the update path: both callbacks and the catch block dismiss it.
			showLoader();

			RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this).withdrawIndividualRequest(workLocation.getPersonId(), request.getEndDateSkey(),
					RequestBody.create(MediaType.parse("application/json"), jo.toString())).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					if (!RemoteApi.handleResponse(RSMAlternateLocationUpdatePhoneActivity.this, response)) {
						String successMessage = RemoteApi.extractMessage(RSMAlternateLocationUpdatePhoneActivity.this, response.body().toString());
						JsonElement data = response.body();
						JsonObject dataObject = data.getAsJsonObject();
						int statusCode = dataObject.get("statusCode").getAsInt();
						if (1 == statusCode) {
							List<RSMAltWorkLocShareRequestDetails> list = workLocation.getShareRequestDetails();
							for (RSMAltWorkLocShareRequestDetails item : list) {
								// Entries are matched by mappingNo without a break, so every
								// matching entry is marked withdrawn.
								if (item.getMappingNo().equals(request.getMappingNo())) {
									item.setSourceStoreStatus("W");
								}
							}
							adapter.notifyDataSetChanged();
							Intent data1 = new Intent();
							setResult(RESULT_OK, data1);
						}
						EventBus.getDefault().post(new MessageEvent(true, successMessage, false));
					}
					dismissProgressDialog();
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					dismissProgressDialog();
				}
			});
		} catch (Exception e) {
			AppLogger.error(TAG, e);
			dismissProgressDialog();
		}
	}

	/**
	 * Deletes one row through getShareRequestDetails, keyed by the request and mapping numbers. On
	 * statusCode 1 the first entry with that mappingNo is removed from workLocation. If that
	 * leaves the list empty, the whole group is deleted with deleteAllRequests, which finishes the
	 * screen. The server message goes out as RSMDeleteIndv, which deleteEvent shows.
	 */
	private void deleteShareRequest(RSMAltWorkLocShareRequestDetails request) {
		try {
			showLoader();
			RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this).getShareRequestDetails(request.getRequestNo(), request.getMappingNo()).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					if (!RemoteApi.handleResponse(RSMAlternateLocationUpdatePhoneActivity.this, response)) {
						String successMessage = RemoteApi.extractMessage(RSMAlternateLocationUpdatePhoneActivity.this, response.body().toString());
						if (1 == response.body().getAsJsonObject().get("statusCode").getAsInt()) {
							List<RSMAltWorkLocShareRequestDetails> list = workLocation.getShareRequestDetails();
							for (RSMAltWorkLocShareRequestDetails item : list) {
								if (item.getMappingNo().equals(request.getMappingNo())) {
									// The break right after remove stops the for-each before it
									// advances over a changed list, so only the first matching
									// entry is removed.
									workLocation.getShareRequestDetails().remove(item);
									break;
								}
							}
							if (!UrlSettings.isEmptyCollection((Collection) workLocation.getShareRequestDetails())) {
								adapter.notifyDataSetChanged();
							} else {
								// Removing the last row deletes the group by its request number;
								// that call shows its own loader and finishes the activity when it
								// gets a response.
								deleteAllRequests();
							}
							Intent data1 = new Intent();
							setResult(RESULT_OK, data1);
						}
						// RSMDeleteIndv is posted even when statusCode is not 1, with the success
						// flag true in both cases.
						EventBus.getDefault().post(new RSMDeleteIndv(true, successMessage, false));
					}
					dismissProgressDialog();
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					dismissProgressDialog();
				}
			});
		} catch (Exception e) {
			AppLogger.error(TAG, e);
			dismissProgressDialog();
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// onStart runs each time the screen becomes visible, and EventBus throws if the same
			// subscriber registers twice, hence the check.
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering only in onDestroy keeps deleteEvent receiving events while the activity is
		// stopped but still alive.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * ThreadMode.MAIN delivers the event on the UI thread, so the snackbar can be shown directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void deleteEvent(RSMDeleteIndv event) {
		// A true flag shows the message in the success colour; a false flag also dismisses the
		// loader before showing the failure colour.
		if (event.isUpdateSchedule()) {
			showSnackbar(event.getSuccessMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
		} else {
			//To remove the loader in case of failure
			dismissProgressDialog();
			showSnackbar(event.getSuccessMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
		}
	}

	/**
	 * Saves the whole group with updateShareRequest. The description always comes from the field.
	 * Dates and comment are pushed into every row only when the screen is editable.
	 */
	@OnClick(R.id.btn_updateAll)
	void onClickUpdateAll() {
		if (validateInputs()) {

			try {
				// The loader goes up before any date parsing, so a parse failure lands in the
				// catch below, which dismisses it.
				showLoader();
				workLocation.setShareGroupDesc(et_desc.getText().toString());
				// shareDetails may have been rebuilt by the store picker, so rows added there are
				// saved and rows dropped there are left out of the group.
				workLocation.setShareRequestDetails(shareDetails);
				for (RSMAltWorkLocShareRequestDetails altWorkLocShareRequestDetails : workLocation.getShareRequestDetails()) {
					if (editable) {
						// The field text is parsed with usDate2 and rewritten as yyyyMMdd digits
						// read as an int, so keys of later dates are larger numbers; all rows get
						// the same start and end key.
						altWorkLocShareRequestDetails.setEffDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_effDate.getText().toString()))));
						altWorkLocShareRequestDetails.setEndDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_endDate.getText().toString()))));
						altWorkLocShareRequestDetails.setEmpComment(et_comment.getText().toString());
					}
				}
				// The whole workLocation model is the request body, and the group is updated in
				// one call.
				RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this).updateShareRequest(workLocation).enqueue(new Callback<JsonObject>() {
					@Override
					public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
						// When body() is non-null, a non-blank message is posted as success and
						// RESULT_OK is set. Otherwise the reply is parsed into ApiResponse and its
						// message is posted as a failure.
						if (response.body() != null) {
							String message = RemoteApi.extractMessage(RSMAlternateLocationUpdatePhoneActivity.this, response.body().toString());
							if (!UrlSettings.isBlankString(message)) {
								EventBus.getDefault().post(new MessageEvent(true, message, false));
								Intent data = new Intent();
								setResult(RESULT_OK, data);
							}
						} else {
							try {
								Gson gson = new GsonBuilder().create();
								// With no body, the error body is read once as a string and mapped
								// to ApiResponse; only a non-blank message is posted, as a
								// failure.
								ApiResponse apiResponse = gson.fromJson(response.errorBody().string(), ApiResponse.class);
								if (!UrlSettings.isBlankString(apiResponse.getMessage())) {
									EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// finish runs for every response, success or error; only onFailure keeps
						// the screen open.
						finish();
					}

					@Override
					public void onFailure(Call<JsonObject> call, Throwable t) {
						dismissProgressDialog();
					}
				});
			} catch (Exception e) {
				AppLogger.error(TAG, e);
				dismissProgressDialog();
			}
		}
	}

	/**
	 * Whole-group delete needs the same non-blank description and dates as a save, even though the
	 * delete call itself uses only the request number.
	 */
	@OnClick(R.id.btn_deleteAll)
	void onClickDeleteAll() {
		if (validateInputs()) {
			deleteAllRequests();
		}
	}

	/**
	 * Deletes the whole group by workLocation's request number. It handles the reply the same way
	 * as onClickUpdateAll, posting a success or failure message and finishing on any response. It
	 * is called from Delete All and when deleteShareRequest removes the last row.
	 */
	private void deleteAllRequests() {
		try {
			showLoader();
			RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this).deleteShareRequest(workLocation.getRequestNo()).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					if (response.body() != null) {
						String message = RemoteApi.extractMessage(RSMAlternateLocationUpdatePhoneActivity.this, response.body().toString());
						if (!UrlSettings.isBlankString(message)) {
							EventBus.getDefault().post(new MessageEvent(true, message, false));
							Intent data = new Intent();
							setResult(RESULT_OK, data);
						}
					} else {
						try {
							Gson gson = new GsonBuilder().create();
							ApiResponse apiResponse = gson.fromJson(response.errorBody().string(), ApiResponse.class);
							if (!UrlSettings.isBlankString(apiResponse.getMessage())) {
								EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					finish();
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					dismissProgressDialog();
				}
			});
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Checks description, start date and end date in that order. The first blank one shows its
	 * message and returns false, so only one message appears per tap. If reading a field throws,
	 * the error is logged and the method returns true.
	 */
	private boolean validateInputs() {
		try {
			if (UrlSettings.isBlankString(et_desc.getText().toString())) {
				showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000001035));
				return false;
			} else if (UrlSettings.isBlankString(et_effDate.getText().toString())) {
				showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000842));
				return false;
			} else if (UrlSettings.isBlankString(et_endDate.getText().toString())) {
				showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000001032));
				return false;
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
		return true;
	}

	/**
	 * Fills the header fields from workLocation and builds the row adapter. Dates are compared as
	 * yyyyMMdd int keys, so the smallest effective key and the largest end key over all rows give
	 * the displayed range. Everything below runs once per row, so the last pass leaves the overall
	 * minimum and maximum on screen and its adapter attached.
	 */
	private void populateFields() {
		try {
			if (workLocation != null) {
				Map<String, String> authMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
				}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
				et_desc.setText(workLocation.getShareGroupDesc());
				// Reading index 0 needs at least one row; with an empty list this throws and is
				// logged, leaving the fields empty and no adapter attached.
				int startDate = workLocation.getShareRequestDetails().get(0).getEffDateSkey();
				int endDate = workLocation.getShareRequestDetails().get(0).getEndDateSkey();
				for (RSMAltWorkLocShareRequestDetails request : workLocation.getShareRequestDetails()) {
					if (request.getEffDateSkey() < startDate) {
						startDate = request.getEffDateSkey();
					}
					if (request.getEndDateSkey() > endDate) {
						endDate = request.getEndDateSkey();
					}
					String startDatestring = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(startDate)));
					String endDateString = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(endDate)));
					et_effDate.setText(startDatestring);
					et_endDate.setText(endDateString);
					// The comment always comes from the first row, whichever row sets the dates.
					et_comment.setText(workLocation.getShareRequestDetails().get(0).getEmpComment());
					//to check the status of request
					for (RSMAltWorkLocShareRequestDetails request1 : workLocation.getShareRequestDetails()) {
						if ("N".equals(request1.getSourceStoreStatus())) {
							editable = true;
							break;
						} else {
							editable = false;
						}
					}
					for (RSMAltWorkLocShareRequestDetails request1 : workLocation.getShareRequestDetails()) {
						if ("A".equals(request1.getSourceStoreStatus())) {
							// if there is even one approved request then hide the delete all button
							btn_deleteAll.setVisibility(View.GONE);
							break;
						} else {
							btn_deleteAll.setVisibility(View.VISIBLE);
						}
					}
					// In read-only mode the drawables of the four fields are cleared and add-store
					// is hidden, and the tap handlers do nothing because they check editable.
					if (editable) {
						tv_title.setText(getString(R.string.R_1000000000096));
					} else {
						tv_title.setText(getString(R.string.R_1000000000092));
						et_comment.setCompoundDrawablesRelative(null, null, null, null);
						et_desc.setCompoundDrawablesRelative(null, null, null, null);
						et_effDate.setCompoundDrawablesRelative(null, null, null, null);
						et_endDate.setCompoundDrawablesRelative(null, null, null, null);
						add_store.setVisibility(View.GONE);
					}

					// The adapter is built on workLocation's list, not on shareDetails.
					adapter = new RequestDetailsAdapter(this, workLocation.getShareRequestDetails(), callback);
					location_recycler.setAdapter(adapter);
				}
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	@OnClick(R.id.btn_close)
	void onClickCloseButton() {
		finish();
	}

	@OnClick(R.id.et_desc)
	void onDescClick() {
		try {
			// Only an editable screen lets the description take focus from a tap; otherwise the
			// tap changes nothing.
			if (editable) {
				et_desc.setFocusableInTouchMode(true);
				et_desc.setFocusable(true);
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	@OnClick(R.id.et_comment)
	void onCommentClick() {
		try {
			if (editable) {
				// The current comment goes to the notes screen under "NOTES"; the reply comes back
				// as request code 1023 and replaces the field text.
				Intent inotes = new Intent(RSMAlternateLocationUpdatePhoneActivity.this, RSMAlternateWorkLocNotesActivity.class);
				Bundle extra = new Bundle();
				extra.putString("NOTES", et_comment.getText().toString());
				inotes.putExtras(extra);
				startActivityForResult(inotes, 1023);
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	@OnClick(R.id.et_effDate)
	void selectEffDate() {
		try {
			if (editable) {
				// The picker returns the chosen date as a yyyyMMdd string. It is formatted with
				// usDate3, parsed back with usDate2 and moved to DateUtils.startOfWeek, so the
				// field ends up holding the start of the chosen week in usDate2. The first setText
				// is overwritten at once.
				new DatePickerPopup(this, et_effDate, DateFormats.usDate3, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
					@Override
					public void onDateSelected(String date) {
						try {
							Date effDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
							String effString = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(effDate);
							et_effDate.setText(effString);
							et_effDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(DateUtils.startOfWeek(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(effString))));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	@OnClick(R.id.et_endDate)
	void selectEndDate() {
		try {
			if (editable) {
				// Mirrors selectEffDate but moves the choice to DateUtils.endOfWeek, so together
				// the two fields span whole weeks.
				new DatePickerPopup(this, et_endDate, DateFormats.usDate3, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
					@Override
					public void onDateSelected(String date) {
						try {
							Date effDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
							String effString = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(effDate);
							et_endDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(DateUtils.endOfWeek(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(effString))));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	@OnClick(R.id.add_store)
	void onClickAddStore() {
		// Only rows whose source status is "N" are put into selectedStores before the picker
		// opens. The map is passed through RfxGlobalData rather than the intent, and the answer
		// comes back as request code 12. With no rows, the previous map is sent unchanged.
		if (editable) {
			if (shareDetails != null && shareDetails.size() > 0) {
				selectedStores = new HashMap<>();
				for (int i = 0; i < shareDetails.size(); i++) {
					RSMAltWorkLocShareRequestDetails item = shareDetails.get(i);
					if ("N".equals(item.getSourceStoreStatus())) {
						selectedStores.put(item.getUnitId(), item.getUnitName());
					}
				}
			}
			Intent in = new Intent(RSMAlternateLocationUpdatePhoneActivity.this, RSMSelectAlternateStoreActivity.class);
			RfxGlobalData.getInstance().put(new TypeToken<HashMap<String, String>>() {
			}.getType(), "SELECTED_STORE_MAP", selectedStores);
			startActivityForResult(in, 12);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	/**
	 * Dispatches on the type letter: "U" update, "W" withdraw, "D" delete; any other letter does
	 * nothing.
	 */
	@Override
	public void onShareRequest(RSMAltWorkLocShareRequestDetails request, String type) {
		try {
			if ("U".equals(type))
				updateShareRequest(request);
			if ("W".equals(type))
				withdrawShareRequest(request);
			if ("D".equals(type))
				deleteShareRequest(request);
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		switch (requestCode) {
			// Rebuilds shareDetails from the picked stores. Existing rows are kept if their unit
			// is still picked, or if their source status is not "N". Each picked unit that has no
			// row gets a new row built from the header fields. Example: rows for units 10 ("N")
			// and 20 ("A") with only 30 picked give 20 (kept because approved) and a new "N" row
			// for 30; 10 is dropped.
			case 12:
				if (resultCode == RESULT_OK) {
					try {
						bundle = data.getExtras();
						selectedStores = (Map<String, String>) RfxGlobalData.getInstance().get(new TypeToken<HashMap<String, String>>() {
						}.getType(), "SELECTED_STORE_MAP");
						Map<String, RSMAltWorkLocShareRequestDetails> allMap = new HashMap<>();
						allMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty(workLocation.getShareRequestDetails(), "unitId");
						shareDetails = new ArrayList<>();
						// If nothing was picked or workLocation has no rows, this step adds
						// nothing and shareDetails stays empty going into the next loop.
						if (selectedStores != null && selectedStores.size() > 0 && allMap != null && allMap.size() > 0) {
							for (Map.Entry<String, RSMAltWorkLocShareRequestDetails> entry : allMap.entrySet()) {
								RSMAltWorkLocShareRequestDetails item = entry.getValue();
								if (selectedStores.containsKey(entry.getKey())) {
									shareDetails.add(item);
								} else {
									if (!"N".equals(item.getSourceStoreStatus())) {
										shareDetails.add(item);
									}
								}
							}
						}
						for (Map.Entry<String, String> entry : selectedStores.entrySet()) {
							// The existence check is a linear scan by unitId, so a picked unit
							// that already has a row is never added twice.
							if (shareDetails != null && shareDetails.size() > 0) {
								boolean exists = false;
								for (int i = 0; i < shareDetails.size(); i++) {
									if (shareDetails.get(i).getUnitId().equals(entry.getKey())) {
										exists = true;
										break;
									}
								}
								if (!exists) {
									RSMAltWorkLocShareRequestDetails newStore = new RSMAltWorkLocShareRequestDetails();
									newStore.setSourceStoreStatus("N");
									//check if feature is enabled
									if (productFeatureMap.containsKey("ENABLE_TWO_STEP_APPROVAL_SHARE") && "Y".equals(productFeatureMap.get("ENABLE_TWO_STEP_APPROVAL_SHARE"))) {
										newStore.setDestStoreStatus("N");
									} else {
										newStore.setDestStoreStatus("A");
									}
									newStore.setEmpComment(et_comment.getText().toString());
									newStore.setUnitId(entry.getKey());
									newStore.setUnitName(entry.getValue());
									// New rows take their dates from the header fields in usDate2
									// form; a field that does not parse throws, and the rest of
									// this result is abandoned and logged.
									newStore.setEffDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_effDate.getText().toString()))));
									newStore.setEndDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_endDate.getText().toString()))));
									shareDetails.add(newStore);
								}
							} else {
								RSMAltWorkLocShareRequestDetails newStore = new RSMAltWorkLocShareRequestDetails();
								newStore.setSourceStoreStatus("N");
								newStore.setDestStoreStatus("A");
								newStore.setEmpComment(et_comment.getText().toString());
								newStore.setUnitId(entry.getKey());
								newStore.setUnitName(entry.getValue());
								newStore.setEffDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_effDate.getText().toString()))));
								newStore.setEndDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_endDate.getText().toString()))));
								shareDetails.add(newStore);
							}
						}
						// With an empty result the old adapter stays on screen.
						if (shareDetails != null && shareDetails.size() > 0) {
							adapter = new RequestDetailsAdapter(this, shareDetails, callback);
							location_recycler.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						AppLogger.error(TAG, e);
					}
				}
				break;
			case 1023:
				// This case does not check resultCode. Without extras or a "NOTES" key the comment
				// field is set to an empty string, and a null data intent throws and is logged.
				try {
					bundle = data.getExtras();
					String notes = "";
					if (bundle != null && bundle.containsKey("NOTES")) {
						notes = bundle.getString("NOTES");
					}
					et_comment.setText(notes);
				} catch (Exception e) {
					AppLogger.error(TAG, e);
				}
				break;
			// The position from the extras indexes the list the adapter shows. Setting
			// statusUpdated freezes the row button visibility in onBindViewHolder.
			case 1234:
				try {
					if (resultCode == RESULT_OK) {
						bundle = data.getExtras();
						if (bundle != null && bundle.containsKey("SEL_ITEM")) {
							// A missing "Position" extra means row 0. The presence check is on
							// SEL_ITEM, but the stored code is read from SEL_ITEM_CODE.
							int position = bundle.getInt("Position", 0);
							RSMAltWorkLocShareRequestDetails details = adapter.details.get(position);
							details.setSourceStoreStatus(bundle.getString("SEL_ITEM_CODE"));
							details.setStatusUpdated(true);
							// statusUpdated is a single activity field, so one picked status
							// affects the button handling of every row, not just this one.
							statusUpdated = details.isStatusUpdated();
							if (adapter != null)
								adapter.notifyItemChanged(position);
						}
					}
				} catch (Exception e) {
					AppLogger.error(TAG, e);
				}
				break;
		}
	}

	/**
	 * Renders one row per share request detail and sends row actions to the callback. It reads the
	 * activity's editable, statusUpdated, statusCodes and header fields directly, so rows reflect
	 * the header as it stands at bind time. Its list is the one passed in, so changes the activity
	 * makes to that list show up after a notify.
	 */
	public class RequestDetailsAdapter extends RecyclerView.Adapter<RequestDetailsAdapter.RSMViewHolder> {
		String[] selectedUnitIds;
		/**
		 * Holds the status worked out in the latest bind; button visibility for the row being
		 * bound is chosen from it.
		 */
		String currentStatus = "";
		List<RSMAltWorkLocShareRequestDetails> details = new ArrayList<>();
		Context context;
		AltWorkLocShareCallback callback;
		Map<String, String> featureMap;

		public RequestDetailsAdapter(Context context, List<RSMAltWorkLocShareRequestDetails> details, AltWorkLocShareCallback callback) {
			this.context = context;
			this.details = details;
			this.callback = callback;
			// The feature map is read once per adapter and decides destination status display and
			// the default destination status for editable rows.
			this.featureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
			}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
		}

		@NonNull
		@Override
		public RequestDetailsAdapter.RSMViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
			// Inflating against the parent without attaching gives the row layout params from the
			// RecyclerView.
			View viewLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_edit_request_phone_details, parent, false);
			return new RSMViewHolder(viewLayout);
		}

		@Override
		public void onBindViewHolder(@NonNull final RequestDetailsAdapter.RSMViewHolder holder, final int position) {
			try {
				if (!CommonUtils.isCollectionEmpty((Collection<?>) this.details)) {
					final RSMAltWorkLocShareRequestDetails item = this.details.get(position);
					holder.unit_tv.setText("");
					holder.unit_tv.setText(CommonUtils.formatUnitLabel(item.getUnitId(), item.getUnitName()));
					//check the feature
					if (featureMap.containsKey("ENABLE_TWO_STEP_APPROVAL_SHARE") && "Y".equals(featureMap.get("ENABLE_TWO_STEP_APPROVAL_SHARE"))) {
						holder.dest_status_tv.setVisibility(View.VISIBLE);
					} else {
						holder.dest_status_tv.setVisibility(View.GONE);
					}
					//statusCodes : Request status code description
					for (RSMRequestCalendarFilterData data : statusCodes) {
						// The loop visits every status code. A row whose status equals a code
						// shows that code's description, and a "W" row shows "Withdrawn" if no
						// code matches first. The destination status below follows the same rules.
						if (item.getSourceStoreStatus().equals(data.getCodeValue()) || "N".equals(item.getSourceStoreStatus())) {
							holder.status_tv.setText(data.getCodeDescription());
							currentStatus = item.getSourceStoreStatus();
						} else if ("W".equals(item.getSourceStoreStatus())) {
							holder.status_tv.setText("Withdrawn");
							currentStatus = "W";
						}
						if (item.getDestStoreStatus().equals(data.getCodeValue()) || "N".equals(item.getDestStoreStatus())) {
							holder.dest_status_tv.setText(data.getCodeDescription());
						} else if ("W".equals(item.getDestStoreStatus())) {
							holder.dest_status_tv.setText("Withdrawn");
						}
					}
					// Status to buttons: "N" shows update and delete; "A" shows withdraw only; "D"
					// hides all, with delete INVISIBLE so it keeps its space; "W" shows delete and
					// approve. Any other status leaves the recycled holder's buttons as they were.
					if (!statusUpdated) {
						if ("N".equals(currentStatus)) {
							holder.btn_update.setVisibility(View.VISIBLE);
							holder.btn_delete.setVisibility(View.VISIBLE);
							holder.btn_approve.setVisibility(View.GONE);
							holder.btn_withdraw.setVisibility(View.GONE);
						}
						if ("A".equals(currentStatus)) {
							holder.btn_update.setVisibility(View.GONE);
							holder.btn_delete.setVisibility(View.GONE);
							holder.btn_approve.setVisibility(View.GONE);
							holder.btn_withdraw.setVisibility(View.VISIBLE);
						}
						if ("D".equals(currentStatus)) {
							holder.btn_update.setVisibility(View.GONE);
							holder.btn_delete.setVisibility(View.INVISIBLE);
							holder.btn_approve.setVisibility(View.GONE);
							holder.btn_withdraw.setVisibility(View.GONE);
						}
						if ("W".equals(currentStatus)) {
							holder.btn_update.setVisibility(View.GONE);
							holder.btn_delete.setVisibility(View.VISIBLE);
							holder.btn_approve.setVisibility(View.VISIBLE);
							holder.btn_withdraw.setVisibility(View.GONE);
						}
					}
					holder.status_tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// On a read-only screen the status is never tappable. After a
								// status pick any row opens the picker, and otherwise only rows
								// still at "N" do; the row position travels with request code
								// 1234.
								if (editable && statusUpdated) {
									RSMAddAltWorkStatusActivityPhone.start(RSMAlternateLocationUpdatePhoneActivity.this, holder.status_tv.getText().toString(), position, 1234);
								} else if (editable) {
									if ("N".equals(details.get(position).getSourceStoreStatus())) {
										RSMAddAltWorkStatusActivityPhone.start(RSMAlternateLocationUpdatePhoneActivity.this, holder.status_tv.getText().toString(), position, 1234);
									}
								}
							} catch (Exception e) {
								AppLogger.error(TAG, e);
							}
						}
					});
					// Each bind of an editable screen writes the header dates, the non-blank
					// comment and the feature's default destination status into the row model.
					// Rows sent later therefore carry the header values from their last bind.
					if (editable) {
						details.get(position).setEffDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_effDate.getText().toString()))));
						details.get(position).setEndDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(et_endDate.getText().toString()))));
						if (!CommonUtils.isNullOrBlank(et_comment.getText().toString()))
							details.get(position).setEmpComment(et_comment.getText().toString());
						//check the feature
						if (featureMap.containsKey("ENABLE_TWO_STEP_APPROVAL_SHARE") && "Y".equals(featureMap.get("ENABLE_TWO_STEP_APPROVAL_SHARE"))) {
							details.get(position).setDestStoreStatus("N");
						} else {
							details.get(position).setDestStoreStatus("A");
						}
					} else {
						holder.add_store.setVisibility(View.GONE);
					}
					holder.btn_update.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// The shown description is mapped back to its code, with "R"
								// stored as "N". A blank status text sends the row with its status
								// unchanged. Clearing statusUpdated lets button visibility follow
								// the status again on the next bind.
								if (!UrlSettings.isBlankString(holder.status_tv.getText().toString())) {
									statusUpdated = false;
									for (RSMRequestCalendarFilterData data : statusCodes) {
										if (holder.status_tv.getText().toString().equals(data.getCodeDescription())) {
											details.get(position).setSourceStoreStatus(data.getCodeValue());
											if ("R".equals(data.getCodeValue())) {
												details.get(position).setSourceStoreStatus("N");
											}
										}
									}
								}
								if (selectedUnitIds != null)
									details.get(position).setUnitId(selectedUnitIds[0]);
								callback.onShareRequest(details.get(position), "U");
							} catch (Exception e) {
								AppLogger.error(TAG, e);
							}
						}
					});
					// Approve sets source status "A" on the model before sending it through the
					// update path, so the local model shows approved even if the server refuses.
					holder.btn_approve.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								details.get(position).setSourceStoreStatus("A");
								callback.onShareRequest(details.get(position), "U");
							} catch (Exception e) {
								AppLogger.error(TAG, e);
							}
						}
					});
					holder.btn_withdraw.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								details.get(position).setSourceStoreStatus("A");
								callback.onShareRequest(details.get(position), "W");
							} catch (Exception e) {
								AppLogger.error(TAG, e);
							}
						}
					});
					holder.btn_delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// Only the request is sent here; the row leaves the list only
								// after the server returns statusCode 1 in deleteShareRequest.
								callback.onShareRequest(details.get(position), "D");
							} catch (Exception e) {
								AppLogger.error(TAG, e);
							}
						}
					});
				}
			} catch (Exception e) {
				AppLogger.error(TAG, e);
			}
		}

		@Override
		public int getItemCount() {
			// Counts the list given to the constructor, which can be workLocation's list or the
			// rebuilt shareDetails.
			return details.size();
		}

		class RSMViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.unit_tv)
			EditText unit_tv;
			@Bind(R.id.status_tv)
			EditText status_tv;
			@Bind(R.id.btn_approve)
			Button btn_approve;
			@Bind(R.id.btn_delete)
			Button btn_delete;
			@Bind(R.id.btn_update)
			Button btn_update;
			@Bind(R.id.btn_withdraw)
			Button btn_withdraw;
			@Bind(R.id.dest_status_tv)
			EditText dest_status_tv;
			@Bind(R.id.add_store)
			ImageButton add_store;

			/**
			 * Binding in the constructor fills the view fields once per holder, before any
			 * onBindViewHolder call uses them.
			 */
			public RSMViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}

	}
}
