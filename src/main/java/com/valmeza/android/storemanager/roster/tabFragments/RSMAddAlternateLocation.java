/*
 * Collects and submits an alternate work location share request for one associate. onCreateView
 * inflates and binds the form, reads the status code list from the roster context JSON, and, when
 * the hierarchy flag is off, builds the selectable unit list without the home unit. The click
 * handlers fill the unit, status and date fields through popups and pickers. Save validates those
 * fields, turns the dates into yyyyMMdd integers, builds one detail per selected unit, posts the
 * request asynchronously and finishes the activity on success. statusCodes, unitItems and
 * selectedUnits are shared across these steps, so onCreateView must have run before any click.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.SelectableItem;
import com.valmeza.android.storemanager.commons.SelectionPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.roster.RSMUnitHierarchyPopup;
import com.valmeza.android.storemanager.roster.model.RSMAltWorkLocShareRequestDetails;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationEditaDataModel;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationModel;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAddAlternateLocation extends PrintOptions
{
	@Bind(R.id.et_effDate)
	EditText					et_effDate;
	@Bind(R.id.et_endDate)
	EditText					et_endDate;
	@Bind(R.id.et_desc)
	EditText					et_desc;
	@Bind(R.id.et_unit)
	EditText					et_unit;
	@Bind(R.id.et_comment)
	EditText					et_comment;
	@Bind(R.id.et_status)
	EditText					et_status;
	/**
	 * Holds the unit id to label map from the hierarchy popup; it is handed back to the popup as
	 * the current selection and replaced by the map that popup reports.
	 */
	private Map<String, String> selectedUnitMap = new HashMap<String, String>();
	/**
	 * Stays an empty list unless the hierarchy popup path loads it from STORE_DATA_LIST on a unit
	 * click.
	 */
	private List<RSMCurrentUnitData> storeUnits;
	private RSMSchActiveUsersData associate;
	/**
	 * Decoded from RWS_REQ_STATUS; descriptions feed the status drop-down, and save maps the
	 * chosen description back to its code value.
	 */
	private List<RSMRequestCalendarFilterData> statusCodes;

	private static final String		LOG_TAG		= "$" + RSMAddAlternateLocation.class.getSimpleName() + "$";
	private RSMAlternateWorkLocationModel	alternateLocation;
	/**
	 * Options for the flat selection popup, built once in onCreateView; stays empty when
	 * SHOW_STORE_HIERARCHY is true.
	 */
	private List<SelectableItem>	unitItems;
	/**
	 * Units to include in the request; save builds one detail per entry, and either popup replaces
	 * the contents.
	 */
	private List<SelectableItem>	selectedUnits;

	public static RSMAddAlternateLocation newInstance(String title,
		RSMSchActiveUsersData data)
	{

		// The label is set directly on the instance, while the associate and title travel in the
		// arguments bundle, from which onCreateView reads the associate back.
		RSMAddAlternateLocation fragment = new RSMAddAlternateLocation();
		fragment.setLabel(title);

		Bundle args = new Bundle();
		args.putSerializable("associate", data);
		args.putString("title", title);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.new_alternate_location, container, false);
		// Views are bound against the inflated layout, but the zoom wrapper around it is what the
		// fragment returns.
		View contentView = wrapInZoomLayout(view);

		// Any failure during setup is only logged, so the view is still returned, possibly with
		// statusCodes unset or unitItems empty.
		try
		{
			ButterKnife.bind(this, view);

			unitItems = new ArrayList<SelectableItem>();
			selectedUnits = new ArrayList<SelectableItem>();
			alternateLocation = new RSMAlternateWorkLocationModel();

			Gson gson = new Gson();

			/*
			 * Status drop down logic
			 */
			String contextData = TempDataStore.getInstance().getObject(
				new TypeToken<String>(){}.getType(), "ROSTER_CONTEXT_DATA");

			// Expects JSON holding codeValueMap.RWS_REQ_STATUS as an array; a missing key throws
			// JSONException, which lands in the catch below.
			JSONObject contextObj = new JSONObject(contextData);
			JSONObject codeValueObj = contextObj.getJSONObject("codeValueMap");
			JSONArray statusCodeArray = codeValueObj.getJSONArray("RWS_REQ_STATUS");

			Type codelistDataType = new TypeToken<List<RSMRequestCalendarFilterData>>(){}.getType();
			statusCodes = gson.fromJson(statusCodeArray.toString(),
				codelistDataType);

			String homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");

			if (getArguments() != null)
			{
				associate = ((RSMSchActiveUsersData) getArguments()
					.getSerializable("associate"));
			}

			RSMAlternateWorkLocationEditaDataModel editaDataModel = TempDataStore.getInstance()
				.getObject(
					new TypeToken<RSMAlternateWorkLocationEditaDataModel>() {}.getType(),
					"ROSTER_ALTERNATE_WORK_LOCATION_EDIT_DATA");

			storeUnits = new ArrayList<>();

			// When the hierarchy flag is on, no flat list is built here; units are loaded at click
			// time instead.
			if(!TempDataStore.getInstance().getBoolean("SHOW_STORE_HIERARCHY"))
			{
				for (RSMCurrentUnitData unitDetails : editaDataModel.getUnitBasicDetailsList()) {

					// The home unit is never offered: with units 100 and 200 and home unit 100,
					// only 200 becomes a choice.
					if (!unitDetails.getUnitId().equals(homeUnitId)) {
						SelectableItem item = new SelectableItem();
						item.setKey(unitDetails.getUnitId());
						item.setName(StringUtils.formatUnitLabel(unitDetails.getUnitId(), unitDetails.getUnitName()));
						unitItems.add(item);
					}
				}
			}

		}
		catch (Exception e)
		{
			AppLogger.error(LOG_TAG, e);
		}

		return contentView;
	}

	@OnClick(R.id.btn_save)
	void OnClickSave()
	{
		try
		{
			saveAlternateLocation();
		}
		catch (Exception e)
		{
			AppLogger.error(LOG_TAG, e);
		}
	}

	/**
	 * A fresh service is created on each submit and the call is enqueued, so the result arrives
	 * later in one of the two callbacks.
	 */
	private void submitRequest()
	{
		try
		{
			StoreManagerApi s = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);

			Call<JsonObject> call = s.addShareRequest(alternateLocation);
			call.enqueue(new Callback<JsonObject>()
			{
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
				{

					// A false return from handleResponse is treated as the success path; true
					// leads to reading the error body below.
					if (!RemoteApi.handleResponse(context, response))
					{
						String message = RemoteApi.extractMessage(getActivity(), response.body().toString());

						// RESULT_OK is set only when the server message is non-blank, but the
						// activity is finished either way.
						if (!UrlSettings.isBlankString(message))
						{
							EventBus.getDefault().post(new MessageEvent(true, message, false));
							Intent returnIntent = new Intent();
							getActivity().setResult(Activity.RESULT_OK, returnIntent);
						}

						getActivity().finish();
					}
					else
					{
						try
						{
							Gson gson = new GsonBuilder().create();
							// Failures to read or parse the error body are logged, and no message
							// event is posted.
							ApiResponse apiResponse = gson.fromJson(response.errorBody()
								.string(), ApiResponse.class);

							if (!UrlSettings.isBlankString(apiResponse.getMessage()))
							{
								EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(), false));
							}
						}
						catch (Exception e)
						{
							AppLogger.error(LOG_TAG, e);
						}
					}

					dismissProgress();
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t)
				{
					// On a transport failure the progress indicator is dismissed and no message is
					// posted.
					dismissProgress();
				}
			});
		}
		catch (Exception e)
		{
			dismissProgress();
			AppLogger.error(LOG_TAG, e);
		}
	}

	/**
	 * Checks run in order: description, status, effective date, end date, units. A blank
	 * description, status or unit field shows a dialog and stops before submitRequest.
	 */
	private void saveAlternateLocation()
	{
		try
		{
			/*
			 * Request header details
			 */
			alternateLocation.setLastUpdateTime(null);
			alternateLocation.setRequestNo(null);
			// The home unit id is re-read from TempDataStore on every save rather than reused from
			// onCreateView.
			String homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
			alternateLocation.setHomeUnitId(homeUnitId);
			hideKeyboard();
			List<RSMAltWorkLocShareRequestDetails> details = new ArrayList<RSMAltWorkLocShareRequestDetails>();

			/*
			 * person id
			 */
			if (associate != null)
			{
				alternateLocation.setPersonId(associate.getPersonId());
			}

			/*
			 * Group description
			 */
			if (!UrlSettings.isBlankString(et_desc.getText()
				.toString()))
			{
				alternateLocation.setShareGroupDesc(et_desc.getText()
					.toString());
			}
			else
			{
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001035));
				return;
			}

			/*
			 * Request status
			 */
			String status = "";
			if (!UrlSettings.isBlankString(et_status.getText()
				.toString()))
			{
				// The chosen description is matched against every code, and the last match wins;
				// if nothing matches, status stays an empty string.
				for (RSMRequestCalendarFilterData statusData : statusCodes)
				{
					if (et_status.getText()
						.toString()
						.equals(statusData.getCodeDescription()))
					{
						status = statusData.getCodeValue();

						// A selected code "R" is sent as "N"; any other matched code is sent
						// unchanged.
						if ("R".equals(status))
						{
							status = "N";
						}
					}
				}
			}
			else
			{
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001036));
				return;
			}

			/*
			 * Effective date
			 */
			String effDate = "";
			if (!UrlSettings.isBlankString(et_effDate.getText()
				.toString()))
			{
				SimpleDateFormat sdf
					= new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				// Parses with the same usDate3 pattern the date pickers write, then reformats as
				// eight digits: year, month and day, which later become an int key.
				SimpleDateFormat anotherSdf = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
				Date date = anotherSdf.parse(et_effDate.getText().toString());
				effDate = sdf.format(date);

			}
			else
			{
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000842));
			}

			/*
			 * End date
			 */
			String endDate = "";
			if (!UrlSettings.isBlankString(et_endDate.getText()
				.toString()))
			{
				SimpleDateFormat sdf
					= new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				SimpleDateFormat anotherSdf = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
				Date date = anotherSdf.parse(et_endDate.getText().toString());
				endDate = sdf.format(date);
			}
			else
			{
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001032));
			}

			/*
			 * Share units
			 */
			if (!UrlSettings.isBlankString(et_unit.getText().toString()))
			{
				// Each selected unit gets its own detail carrying the same status, dates and
				// comment; three selected units yield three details.
				for (SelectableItem unit : selectedUnits)
				{

					RSMAltWorkLocShareRequestDetails rmsLocationDetails = new RSMAltWorkLocShareRequestDetails();
					rmsLocationDetails.setDestStoreLastUpdateTime(null);
					rmsLocationDetails.setSourceStoreLastUpdateTime(null);
					rmsLocationDetails.setUnitId(unit.getKey());
					// The destination status is fixed at "N", and only the source status comes
					// from the drop-down.
					rmsLocationDetails.setDestStoreStatus("N");
					rmsLocationDetails.setSourceStoreStatus(status);
					rmsLocationDetails.setEffDateSkey(Integer.parseInt(effDate));
					rmsLocationDetails.setEndDateSkey(Integer.parseInt(endDate));

					if (!UrlSettings.isBlankString(et_comment.getText()
						.toString()))
					{
						rmsLocationDetails.setEmpComment(et_comment.getText()
							.toString());
					}
					else
					{
						// A blank comment is sent as an empty string rather than left unset.
						rmsLocationDetails.setEmpComment("");
					}
					details.add(rmsLocationDetails);
				}

				alternateLocation.setShareRequestDetails(details);
			}
			else
			{
				showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000678));
				return;
			}

			submitRequest();
		}
		catch (Exception e)
		{
			AppLogger.error(LOG_TAG, e);
		}
	}

	@OnClick(R.id.et_unit)
	void onClickUnit(View v)
	{
		try
		{
			// Two selection modes: the hierarchy popup keyed by unit id, or the flat list built in
			// onCreateView.
			if(TempDataStore.getInstance().getBoolean("SHOW_STORE_HIERARCHY", false)) {

				// Store data is re-read from TempDataStore on every click.
				storeUnits = TempDataStore.getInstance()
					.getObject(
						new TypeToken<List<RSMCurrentUnitData>>() {}.getType(),
						"STORE_DATA_LIST");

				new RSMUnitHierarchyPopup(getActivity(), selectedUnitMap, et_unit,
					storeUnits, 0, true,  new RSMUnitHierarchyPopup.OnSelectionDoneListener() {
					@Override
					public void onSelectionDone(Map<String, String> map) {
						selectedUnitMap = map;

						selectedUnits.clear();

						// selectedUnits is rebuilt from the returned map's keys and labels, in the
						// map's iteration order.
						Object[] mapKeys = map.keySet().toArray();

						for (Object o : mapKeys) {

							SelectableItem _unitItem = new SelectableItem();
							_unitItem.setKey((String) o);
							_unitItem.setName(map.get(o));
							selectedUnits.add(_unitItem);
						}

						// The field shows the count followed by a label, for example "3 " plus the
						// string for three units.
						et_unit.setText(selectedUnits.size() + " " +
							getString(R.string.R_1000000000785));
					}
				});

			} else {
				new SelectionPopup(getActivity(),
					et_unit,
					unitItems,
					0,
					new SelectionPopup.SelectionListener() {

						@Override
						public void onSelectionChanged(List<SelectableItem> items) {
							// The list reference is replaced by the popup's list rather than
							// copied into the existing one.
							selectedUnits = items;
							et_unit.setText(selectedUnits.size() + " " +
								getString(R.string.R_1000000000785));

						}
					}, false, 0);
			}

		}
		catch (Exception e)
		{
			AppLogger.error(LOG_TAG, e);
		}
	}

	/**
	 * On click method of status edit text
	 */
	@OnClick(R.id.et_status)
	void onClickStatus()
	{
		try
		{
			List<String> items = new ArrayList<String>();

			// status code "C" is not offered
			for (RSMRequestCalendarFilterData codelistData : statusCodes)
			{
				if (!"C".equals(codelistData.getCodeValue()))
				{
					items.add(codelistData.getCodeDescription());
				}
			}

			// The chosen description goes into the field as text; save later maps it back to a
			// code value.
			new DropDownPopup(getActivity(), et_status, items, new DropDownPopup.OnItemSelectedListener() {
				@Override
				public void onItemSelected(String item) {
					et_status.setText(item);
				}
			});
		}
		catch (Exception e)
		{
			AppLogger.error(LOG_TAG, e);
		}
	}

	/**
	 * On Click of Effective date
	 */
	@OnClick(R.id.et_effDate)
	void selectEffDate()
	{
		try
		{
			// The picked day is moved to the start of its week via CommonUtils.startOfWeek and
			// written back in the usDate3 pattern that save parses.
			new RSMDatePickerFragment(getActivity(), et_effDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
				@Override
				public void onDateSelected(String dateString) {
					try {
						SimpleDateFormat parsedFormatter = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
						Date startDate = CommonUtils.startOfWeek(parsedFormatter.parse(dateString));
						et_effDate.setText(parsedFormatter.format(startDate));
					} catch (ParseException e) {
						// A parse failure is only printed, and the field is not rewritten to the
						// week start.
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception e)
		{
			AppLogger.error(LOG_TAG, e);
		}
	}

	/**
	 * On Click of End date
	 */
	@OnClick(R.id.et_endDate)
	void selectEndDate()
	{
		try
		{
			new RSMDatePickerFragment(getActivity(), et_endDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
				@Override
				public void onDateSelected(String dateString) {
					try {
						SimpleDateFormat parsedFormatter = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
						// The end date snaps to the end of its week, so together with the
						// effective date the range spans whole weeks.
						Date endDate = CommonUtils.endOfWeek(parsedFormatter.parse(dateString));
						et_endDate.setText(parsedFormatter.format(endDate));
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			});
		}
		catch (Exception e)
		{
			AppLogger.error(LOG_TAG, e);
		}
	}



}
