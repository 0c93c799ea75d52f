/*
 * Shows a partial-height window for adding or editing one holiday or special-day entry for the
 * home unit, then sends the change or a deletion to the server. `onCreate` loads the login
 * context, the category map and the fiscal calendar from shared stores. It then reads the
 * `TYPE_OF_REQUEST` extra, which sets one of four modes. The mode decides which categories the
 * type dropdown offers and whether the fields start from defaults or from the selected entry.
 * Saving first validates the dates against the displayed week. It then converts the shown dates to
 * yyyyMMdd integer keys and picks the matching add or update call. Server replies are posted on
 * the EventBus as a `MessageEvent`, and a success closes the window.
 */
package com.valmeza.android.storemanager.preplan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.preplan.model.RSMBlackoutDaysModel;
import com.valmeza.android.storemanager.preplan.model.RSMHolidayCategoryModel;
import com.valmeza.android.storemanager.preplan.model.RSMUpcomingListAdapterModel;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.FiscalCalendarDay;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAddHolidaysActivity extends RSMSuperActivity
{
	/**
	 * Tag passed to every `AppLogger` call in this class.
	 */
	private static final String logTag = "$" + RSMAddHolidaysActivity.class.getSimpleName() + "$";

	@Bind(R.id.close_activity_icon)
	ImageButton	close_activity_icon;

	@Bind(R.id.btn_delete)
	Button	btn_delete;

	@Bind(R.id.effective_date_et)
	TextView	effective_date_et;

	@Bind(R.id.end_date_et)
	TextView	end_date_et;

	@Bind(R.id.type_et)
	EditText	type_et;

	@Bind(R.id.btn_clear)
	Button	btn_clear;

	@Bind(R.id.btn_save)
	Button	btn_save;

	@Bind(R.id.header_tv)
	TextView	header_tv;

	@Bind(R.id.applicable_store_tv)
	TextView	applicable_store_tv;

	/**
	 * Inflated layout after `wrapWithZoom`; it becomes the content view.
	 */
	View		rootView;

	private PreplanApi	apiService;

	/**
	 * Dropdown labels, filled by `loadHolidayCategories` in step with `holidayCategoryItems`. On
	 * save, the text of `type_et` is matched against these labels to recover a category id.
	 */
	private List<String>					categoryDescriptions;

	/**
	 * One of ADD_HOLIDAY, EDIT_HOLIDAY, ADD_SPECIAL_DAY or EDIT_SPECIAL_DAY. `onCreate`, category
	 * loading, save, clear and delete all branch on it.
	 */
	private String							requestType;

	/**
	 * Read from `TempDataStore` in `onCreate`. It is set as the unit id on every model this screen
	 * sends, and shown together with `homeUnitName` in add modes.
	 */
	private String							homeUnitId		= "";

	private String							homeUnitName	= "";

	private String							loginContextData;

	private JSONObject						loginContext;

	private RSMApplication					app;

	/**
	 * Index into the key order of the selected row's data map; it picks the entry being edited.
	 */
	private int								columnIndex;

	/**
	 * yyyyMMdd start of the week shown on the calling screen. It sets the default dates and the
	 * range allowed by `validateInput`.
	 */
	private String							currentWeekStartDate;

	/**
	 * Category id and description pairs. Save matches by label to find the id.
	 */
	private List<ParcelableEntry>			holidayCategoryItems;

	private Map<String, RSMHolidayCategoryModel>	holidayCategories;

	private RSMUpcomingListAdapterModel		selectedListModel;

	/**
	 * The entry being edited, set only in the two edit modes. Its original keys, category and year
	 * identify the stored record in update and delete calls.
	 */
	private RSMBlackoutDaysModel			selectedBlackoutDays;

	/**
	 * Optional yyyyMMdd date from the caller in add modes. When it is present, both date fields
	 * start on it.
	 */
	private String							specificDate;

	private SimpleDateFormat				displayDateFormat;

	/**
	 * Key format for dates as stored on models and in the fiscal calendar. Its eight digits, at
	 * most 99991231, fit easily in an `int` for `Integer.parseInt`.
	 */
	private SimpleDateFormat	dateKeyFormat;

	/**
	 * True when the edited entry starts before today. It stops the date pickers and the type
	 * dropdown from opening.
	 */
	private boolean			readOnly	= false;

	/**
	 * Fiscal calendar days keyed by the yyyyMMdd week-start date. It supplies the fiscal year for
	 * new entries.
	 */
	private Map<String, FiscalCalendarDay> fiscalWeekCalendar;

	public RSMAddHolidaysActivity()
	{
		// Created here so the `clear()` in `loadHolidayCategories` always has a list to work on.
		categoryDescriptions = new ArrayList<String>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		rootView = wrapWithZoom(inflator.inflate(R.layout.rsm_add_holidays_layout, null, false));
		setContentView(rootView);
		// Must follow `setContentView`, because the binder finds the annotated views in the
		// content that is already set.
		ButterKnife.bind(this);

		try
		{
			app = (RSMApplication) getApplicationContext().getApplicationContext();
			// If parsing the login context throws `JSONException`, every later assignment in this
			// block is skipped. That includes the category map, the API service and both date
			// formats.
			loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>()
			{
			}.getType(), "LOGIN_CONTEXT_DATA");

			loginContext = new JSONObject(loginContextData);
			holidayCategories = (Map<String, RSMHolidayCategoryModel>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMHolidayCategoryModel>>()
			{
			}.getType(), "HOLIDAY_NA_CATEGORY_MAP");

			apiService = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(getApplicationContext()), getApplicationContext());

			dateKeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			displayDateFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
			homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
			homeUnitName = TempDataStore.getInstance().getString("HOME_UNIT_NAME");
			holidayCategoryItems = new ArrayList<ParcelableEntry>();
			// The fiscal week calendar comes from application attributes rather than
			// `TempDataStore`.
			fiscalWeekCalendar = (Map<String, FiscalCalendarDay>) app.getAttribute("FISCAL_WEEK_CALENDAR_M_APPLICATION_KEY");
		}
		catch (JSONException jsonException)
		{
			AppLogger.error(logTag, jsonException);
		}

		configureWindow();

		Intent intent = getIntent();

		// This extra must be present, because switching on a null `String` throws
		// `NullPointerException`. An unknown value matches no case and leaves the fields unfilled.
		requestType = intent.getStringExtra("TYPE_OF_REQUEST");
		currentWeekStartDate = intent.getStringExtra("CURRENT_WEEK_START_DATE");

		// Runs after `requestType` and `holidayCategories` are set, because it reads both.
		loadHolidayCategories();

		switch (requestType)
		{
		case "ADD_HOLIDAY":
			// Add modes start from default dates and the home unit.
			specificDate = intent.getStringExtra("SPECIFIC_DATE_ADD");
			header_tv.setText(R.string.R_1000000000961);
			populateDefaultDates();
			break;
		case "EDIT_HOLIDAY":
			try
			{
				header_tv.setText(R.string.R_1000000000961);
				selectedListModel = (RSMUpcomingListAdapterModel) intent.getSerializableExtra("data");
				columnIndex = intent.getIntExtra("columnIndex", 0);
				// The entry is chosen by position in the map's key iteration order. A
				// `columnIndex` past the last key throws `IndexOutOfBoundsException`, which this
				// catch does not handle.
				ArrayList<String> keys = new ArrayList(selectedListModel.getListDataMap().keySet());
				selectedBlackoutDays = (RSMBlackoutDaysModel) selectedListModel.getListDataMap().get(keys.get(columnIndex));
				// Integer date keys are turned back into display text through their yyyyMMdd
				// string form.
				String effectiveDate = displayDateFormat.format(dateKeyFormat.parse(selectedBlackoutDays.getFromDateSkey().toString()));
				String endDate = displayDateFormat.format(dateKeyFormat.parse(selectedBlackoutDays.getToDateSkey().toString()));
				type_et.setText(selectedBlackoutDays.getDescriptionText());
				applicable_store_tv.setText(selectedBlackoutDays.getUnitId());
				effective_date_et.setText(effectiveDate);
				end_date_et.setText(endDate);

				// Runs after the fields are filled and decides from the entry's start date whether
				// save and clear stay visible.
				updateEditability();

				// Delete is offered only in the edit modes.
				btn_delete.setVisibility(View.VISIBLE);
			}
			catch (ParseException parseException)
			{
				AppLogger.error(logTag, parseException);
			}
			break;
		case "ADD_SPECIAL_DAY":
			specificDate = intent.getStringExtra("SPECIFIC_DATE_ADD");
			header_tv.setText(R.string.R_1000000000962);
			populateDefaultDates();
			break;
		// Same flow as EDIT_HOLIDAY apart from the header text.
		case "EDIT_SPECIAL_DAY":
			try
			{
				header_tv.setText(R.string.R_1000000000962);
				selectedListModel = (RSMUpcomingListAdapterModel) intent.getSerializableExtra("data");
				columnIndex = intent.getIntExtra("columnIndex", 0);
				ArrayList<String> keys = new ArrayList(selectedListModel.getListDataMap().keySet());
				selectedBlackoutDays = (RSMBlackoutDaysModel) selectedListModel.getListDataMap().get(keys.get(columnIndex));
				String effectiveDate = displayDateFormat.format(dateKeyFormat.parse(selectedBlackoutDays.getFromDateSkey().toString()));
				String endDate = displayDateFormat.format(dateKeyFormat.parse(selectedBlackoutDays.getToDateSkey().toString()));
				type_et.setText(selectedBlackoutDays.getDescriptionText());
				applicable_store_tv.setText(selectedBlackoutDays.getUnitId());
				effective_date_et.setText(effectiveDate);
				end_date_et.setText(endDate);

				updateEditability();

				btn_delete.setVisibility(View.VISIBLE);
			}
			catch (ParseException parseException)
			{
				AppLogger.error(logTag, parseException);
			}
			break;
		}
	}

	/**
	 * Used when an add mode starts and when clear is tapped in an add mode. Besides the dates, it
	 * resets the store label to the home unit and empties the type. A parse failure skips both of
	 * those resets.
	 */
	private void populateDefaultDates()
	{
		try
		{
			/*
			 * Without a specific date, both fields get the current date when the displayed week is the current week, otherwise the start date of the
			 * displayed week. With a specific date, both fields get the specific date.
			 */
			if (UrlSettings.isBlankString(specificDate))
			{
				Date currentDate = new Date();
				// The parsed key is midnight of that day. It must equal the result of
				// `startOfWeek` exactly for the current-week branch to be taken.
				Date parsedCurrentWeekStartDate = dateKeyFormat.parse(currentWeekStartDate);
				// Case where we are not browsing ahead.
				if (parsedCurrentWeekStartDate.compareTo(CommonUtils.startOfWeek(currentDate)) == 0)
				{
					effective_date_et.setText(displayDateFormat.format(currentDate));
					end_date_et.setText(displayDateFormat.format(currentDate));
				}
				else
				{ // Case where we are browsing ahead. In this case we only ever populate the current week start date
					effective_date_et.setText(displayDateFormat.format(parsedCurrentWeekStartDate));
					end_date_et.setText(displayDateFormat.format(parsedCurrentWeekStartDate));
				}
			}
			else
			{
				effective_date_et.setText(displayDateFormat.format(dateKeyFormat.parse(specificDate)));
				end_date_et.setText(displayDateFormat.format(dateKeyFormat.parse(specificDate)));
			}
			applicable_store_tv.setText(homeUnitId + " - " + homeUnitName);
			type_et.setText("");
		}
		catch (ParseException parseException)
		{
			AppLogger.error(logTag, parseException);
		}
	}

	/**
	 * Called only in the edit modes, once `selectedBlackoutDays` is set.
	 */
	private void updateEditability()
	{
		try
		{
			// Formatting and then parsing with the key format cuts today down to midnight, so the
			// comparison ignores the time of day.
			Date currentDate = dateKeyFormat.parse(dateKeyFormat.format(new Date()));
			// An entry starting today compares as 0 and stays editable. An entry that started
			// yesterday compares below 0, which hides save and clear and turns on `readOnly`. The
			// delete button is not affected.
			if (dateKeyFormat.parse(selectedBlackoutDays.getFromDateSkey().toString()).compareTo(currentDate) >= 0)
			{
				readOnly = false;
				btn_save.setVisibility(View.VISIBLE);
				btn_clear.setVisibility(View.VISIBLE);
			}
			else
			{
				readOnly = true;
				btn_save.setVisibility(View.GONE);
				btn_clear.setVisibility(View.GONE);
			}
		}
		catch (ParseException parseException)
		{
			AppLogger.error(logTag, parseException);
		}
	}

	/**
	 * Fills the dropdown with categories whose blackout flag fits the mode. Holiday modes take "Y"
	 * and special-day modes take "N"; any other flag value appears in neither. The literal is
	 * compared first, so a null flag is skipped. Entries follow the map's iteration order.
	 */
	private void loadHolidayCategories()
	{
		categoryDescriptions.clear();
		if (requestType.equals("ADD_HOLIDAY") || requestType.equals("EDIT_HOLIDAY"))
		{
			/*
			 * Here we load labels for all of the available categories where blackout equals "Y". These categories are used to construct the holiday blackout list.
			 */
			for (Map.Entry<String, RSMHolidayCategoryModel> entry : holidayCategories.entrySet())
			{
				if ("Y".equals(entry.getValue().getBlackOut()))
				{
					ParcelableEntry parcelableEntry = new ParcelableEntry(entry.getValue().getCategory(), entry.getValue().getDescription(), false);
					holidayCategoryItems.add(parcelableEntry);
					categoryDescriptions.add(entry.getValue().getDescription());
				}
			}
		}
		else
		{// Case for "ADD_SPECIAL_DAY" and "EDIT_SPECIAL_DAY"
			/*
			 * Here we load labels for all the available categories where blackout equals "N". These categories are used to construct the special day blackout list
			 */
			for (Map.Entry<String, RSMHolidayCategoryModel> entry : holidayCategories.entrySet())
			{
				if ("N".equals(entry.getValue().getBlackOut()))
				{
					ParcelableEntry parcelableEntry = new ParcelableEntry(entry.getValue().getCategory(), entry.getValue().getDescription(), false);
					holidayCategoryItems.add(parcelableEntry);
					categoryDescriptions.add(entry.getValue().getDescription());
				}
			}
		}
	}

	/*
	 * Sets up the window size and positioning.
	 */
	private void configureWindow()
	{
		// Example: a 2000-pixel-tall display gives `y` = 1000 and `height` = `(int)(2000 * 0.82)`
		// = 1640. The cast truncates any fraction.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.y = height / 2;
		params.height = (int) (height * 0.82);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Touching outside the window closes it without saving.
		setFinishOnTouchOutside(true);
	}

	@OnClick(R.id.close_activity_icon)
	void onCloseIconTapped()
	{
		// Closes the window without saving.
		finish();
	}

	@OnClick(R.id.effective_date_et)
	void OnEffectiveDateClick()
	{
		try
		{
			// Read-only entries ignore taps on the date fields.
			if (!readOnly)
			{
				RSMDatePickerFragment date = new RSMDatePickerFragment(getApplicationContext(), effective_date_et, false, 2, new RSMDatePickerFragment.DateSelectionListener()
				{

					@Override
					public void onDateSelected(String date)
					{
						effective_date_et.setText(date);

						try
						{
							// Keeps the range ordered. If the new start falls after the current
							// end, the end moves to the same date, so both fields then hold the
							// picked date.
							if (displayDateFormat.parse(effective_date_et.getText().toString()).compareTo(displayDateFormat.parse(end_date_et.getText().toString())) > 0)
							{
								end_date_et.setText(date);
							}
						}
						catch (ParseException parseException)
						{
							AppLogger.error(logTag, parseException);
						}

					}
				}

				);

			}
		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}
	}

	@OnClick(R.id.end_date_et)
	void OnEndDateClick()
	{
		try
		{
			if (!readOnly)
			{
				// Mirrors the start-date picker but opens against the end field.
				RSMDatePickerFragment date = new RSMDatePickerFragment(getApplicationContext(), end_date_et, false, 2, new RSMDatePickerFragment.DateSelectionListener()
				{

					@Override
					public void onDateSelected(String date)
					{
						end_date_et.setText(date);

						try
						{
							// If the new end falls before the start, the start is pulled to the
							// picked date.
							if (displayDateFormat.parse(effective_date_et.getText().toString()).compareTo(displayDateFormat.parse(end_date_et.getText().toString())) > 0)
							{
								effective_date_et.setText(date);
							}
						}
						catch (ParseException parseException)
						{
							AppLogger.error(logTag, parseException);
						}
					}
				});
			}
		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}
	}

	@OnClick(R.id.type_et)
	void OnTypeSelection()
	{
		if (!readOnly)
		{
			// The picked label is only copied into `type_et`. `OnSaveButtonClick` maps it back to
			// a category id.
			DropDownPopup dropDownPopup = new DropDownPopup(getApplicationContext(), type_et, categoryDescriptions, new DropDownPopup.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(String selectedHierarchyItem)
				{
					type_et.setText(selectedHierarchyItem);
				}
			});
		}
	}

	@OnClick(R.id.btn_save)
	void OnSaveButtonClick()
	{
		// The loader is shown before validation. Invalid input hides it right away. After a
		// request is sent, the response callbacks hide it or finish the activity.
		showLoader();
		if (validateInput())
		{

			switch (requestType)
			{
			case "ADD_HOLIDAY":
				try
				{
					RSMBlackoutDaysModel blackoutDayModel = new RSMBlackoutDaysModel();
					blackoutDayModel.setUnitId(homeUnitId);
					for (ParcelableEntry entry: holidayCategoryItems)
					{
						// The first category whose label equals the typed text exactly supplies
						// the id. If none matches, no category is set on the model.
						if (type_et.getText().toString().equals(entry.getLabel()))
						{
							blackoutDayModel.setCategory(entry.getId());
							break;
						}
					}

					Date effectiveDate = displayDateFormat.parse(effective_date_et.getText().toString());
					String effectiveDateKey = dateKeyFormat.format(effectiveDate);
					String endDateKey = dateKeyFormat.format(displayDateFormat.parse(end_date_et.getText().toString()));
					// The eight-digit keys become `int` values, so the server receives numeric
					// yyyyMMdd dates.
					blackoutDayModel.setFromDateSkey(Integer.parseInt(effectiveDateKey));
					blackoutDayModel.setToDateSkey(Integer.parseInt(endDateKey));
					// In order to get the year, we first find the
					// beginning of the week for the start date
					String beginningOfWeek = dateKeyFormat.format(CommonUtils.startOfWeek(effectiveDate));
					// Next we find the week in the fiscal
					// calendar
					FiscalCalendarDay date = fiscalWeekCalendar.get(beginningOfWeek);
					// If the start date's week is not in the fiscal calendar, the year is left
					// unset on the model.
					if (date != null)
					{
						// We finally get the year from the fiscal
						// calendar
						blackoutDayModel.setYear(date.getFiscalYear());
					}
					// `true` here and `false` in ADD_SPECIAL_DAY. It is the only difference
					// between the two add requests.
					submitSpecialDayRequest(true, blackoutDayModel);
				}
				catch (ParseException parseException)
				{
					AppLogger.error(logTag, parseException);
				}
				break;
			// Editing builds a fresh model from the field values but keeps the original entry's
			// year.
			case "EDIT_HOLIDAY":
				try
				{
					RSMBlackoutDaysModel blackoutDaysModel = new RSMBlackoutDaysModel();
					blackoutDaysModel.setUnitId(homeUnitId);
					for (ParcelableEntry entry: holidayCategoryItems)
					{
						if (type_et.getText().toString().equals(entry.getLabel()))
						{
							blackoutDaysModel.setCategory(entry.getId());
							break;
						}
					}

					String effectiveDateKey = dateKeyFormat.format(displayDateFormat.parse(effective_date_et.getText().toString()));
					String endDateKey = dateKeyFormat.format(displayDateFormat.parse(end_date_et.getText().toString()));
					blackoutDaysModel.setFromDateSkey(Integer.parseInt(effectiveDateKey));
					blackoutDaysModel.setToDateSkey(Integer.parseInt(endDateKey));
					blackoutDaysModel.setYear(selectedBlackoutDays.getYear());
					// The original from key, to key and category are sent alongside the new model
					// so the stored record can be found and replaced.
					submitBlackoutRequest(selectedBlackoutDays.getFromDateSkey().toString(), selectedBlackoutDays.getToDateSkey().toString(), selectedBlackoutDays.getCategory(), true, blackoutDaysModel);
				}
				catch (ParseException parseException)
				{
					AppLogger.error(logTag, parseException);
				}
				break;
			// Same steps as ADD_HOLIDAY; it differs only in the flag passed to
			// `submitSpecialDayRequest`.
			case "ADD_SPECIAL_DAY":
				try
				{
					RSMBlackoutDaysModel specialDaysModel = new RSMBlackoutDaysModel();
					specialDaysModel.setUnitId(homeUnitId);

					for (ParcelableEntry entry: holidayCategoryItems)
					{

						if (type_et.getText().toString().equals(entry.getLabel()))
						{
							specialDaysModel.setCategory(entry.getId());
							break;
						}
					}

					Date effectiveDate = displayDateFormat.parse(effective_date_et.getText().toString());
					String effectiveDateKey = dateKeyFormat.format(effectiveDate);
					String endDateKey = dateKeyFormat.format(displayDateFormat.parse(end_date_et.getText().toString()));
					specialDaysModel.setFromDateSkey(Integer.parseInt(effectiveDateKey));
					specialDaysModel.setToDateSkey(Integer.parseInt(endDateKey));
					// In order to get the year, we first find the beginning of the week for the start date.
					String beginningOfWeekForEffectiveDate = dateKeyFormat.format(CommonUtils.startOfWeek(effectiveDate));
					// Next we find the week in the fiscal calendar.
					FiscalCalendarDay model = fiscalWeekCalendar.get(beginningOfWeekForEffectiveDate);
					if (model != null)
					{
						// We finally get the year from the fiscal calendar
						specialDaysModel.setYear(model.getFiscalYear());
					}
					submitSpecialDayRequest(false, specialDaysModel);
				}
				catch (ParseException parseException)
				{
					AppLogger.error(logTag, parseException);
				}

				break;
			// Same steps as EDIT_HOLIDAY, with the flag set to `false`.
			case "EDIT_SPECIAL_DAY":
				try
				{
					RSMBlackoutDaysModel addedDaysModel = new RSMBlackoutDaysModel();
					addedDaysModel.setUnitId(homeUnitId);

					for (ParcelableEntry entry: holidayCategoryItems)
					{
						if (type_et.getText().toString().equals(entry.getLabel()))
						{
							addedDaysModel.setCategory(entry.getId());
							break;
						}
					}

					String effectiveDateKey = dateKeyFormat.format(displayDateFormat.parse(effective_date_et.getText().toString()));
					String endDateKey = dateKeyFormat.format(displayDateFormat.parse(end_date_et.getText().toString()));
					addedDaysModel.setFromDateSkey(Integer.parseInt(effectiveDateKey));
					addedDaysModel.setToDateSkey(Integer.parseInt(endDateKey));
					addedDaysModel.setYear(selectedBlackoutDays.getYear());
					submitBlackoutRequest(selectedBlackoutDays.getFromDateSkey().toString(), selectedBlackoutDays.getToDateSkey().toString(), selectedBlackoutDays.getCategory(), false, addedDaysModel);
				}
				catch (ParseException parseException)
				{
					AppLogger.error(logTag, parseException);
				}
				break;
			}
		}
		else
		{
			hideLoader("");
		}
	}

	/**
	 * Sends the edit asynchronously through `updateSpecialDay`. Retrofit on Android runs these
	 * callbacks on the main thread, so they can update views and call `finish` directly.
	 */
	private void submitBlackoutRequest(String fromDateKey, String toDateKey, String category, boolean isUpdate, RSMBlackoutDaysModel model)
	{
		Call<ApiResponse> request = apiService.updateSpecialDay(fromDateKey, toDateKey, category, isUpdate, model);
		request.enqueue(new Callback<ApiResponse>()
		{
			@Override
			public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response)
			{
				boolean result[] = new boolean[] { false };
				// When `handleResponse` returns true, the loader is hidden and nothing else
				// happens. Otherwise the body's status code decides the outcome.
				if (RemoteApi.handleResponse(getApplicationContext(), response, result))
				{
					hideLoader("");
				}
				else
				{
					ApiResponse returnMessage = response.body();
					// Status "1" posts a success event with the server message and closes the
					// window. Any other status posts a failure event and leaves the window open
					// with its inputs so the user can try again.
					if ("1".equals(returnMessage.getStatusCode()))
					{
						EventBus.getDefault().post(new MessageEvent(true, returnMessage.getMessage(), false));
						finish();
					}
					else
					{
						EventBus.getDefault().post(new MessageEvent(false, returnMessage.getMessage(), false));
						hideLoader("");
					}
				}
			}

			@Override
			public void onFailure(Call<ApiResponse> call, Throwable throwable)
			{
				// A transport failure is only logged and posts no event.
				AppLogger.warn(logTag, throwable.getMessage());
				hideLoader("");
			}
		});
	}

	/**
	 * Same response handling as `submitBlackoutRequest`, but it creates a new entry through
	 * `addSpecialDay` and sends no original keys.
	 */
	private void submitSpecialDayRequest(boolean isUpdate, RSMBlackoutDaysModel model)
	{
		Call<ApiResponse> request = apiService.addSpecialDay(isUpdate, model);
		request.enqueue(new Callback<ApiResponse>()
		{
			@Override
			public void onResponse(final Call<ApiResponse> call, final Response<ApiResponse> response)
			{
				boolean result[] = new boolean[] { false };
				if (RemoteApi.handleResponse(getApplicationContext(), response, result))
				{
					hideLoader("");
				}
				else
				{
					ApiResponse returnMessage = response.body();
					if ("1".equals(returnMessage.getStatusCode()))
					{
						EventBus.getDefault().post(new MessageEvent(true, returnMessage.getMessage(), false));
						finish();
					}
					else
					{
						EventBus.getDefault().post(new MessageEvent(false, returnMessage.getMessage(), false));
						hideLoader("");
					}
				}
			}

			@Override
			public void onFailure(Call<ApiResponse> call, Throwable throwable)
			{
				AppLogger.warn(logTag, throwable.getMessage());
				hideLoader("");
			}
		});
	}

	/**
	 * Runs the checks in order and shows the message of the first one that fails only. It returns
	 * true only when all three pass. A date that cannot be parsed makes it return false without
	 * showing any message.
	 */
	private boolean validateInput()
	{
		boolean valid = false;
		try
		{
			Date effectiveDate = displayDateFormat.parse(effective_date_et.getText().toString());
			Date endDate = displayDateFormat.parse(end_date_et.getText().toString());
			// The week is rebuilt from the week start passed by the caller, so the entry must lie
			// inside the displayed week.
			Date beginningOfWeek = CommonUtils.startOfWeek(dateKeyFormat.parse(currentWeekStartDate));
			Date endOfWeek = CommonUtils.endOfWeek(beginningOfWeek);

			// `before` and `after` are strict comparisons, so a range starting on the first day or
			// ending on the last day of the week passes.
			if (effectiveDate.before(beginningOfWeek) || endDate.after(endOfWeek))
			{
				String title = getString(R.string.R_1000000000696);
				String message = getString(R.string.R_1000000002877);
				showMessage(title, message);
			}// If end date lies before effective date
			else if (endDate.compareTo(effectiveDate) < 0)
			{
				String title = getString(R.string.R_1000000000696);
				String message = getString(R.string.R_1000000000845);
				showMessage(title, message);
			}// If type was not entered
			else if (UrlSettings.isBlankString(type_et.getText().toString()))
			{
				String title = getString(R.string.R_1000000000696);
				String message = getString(R.string.R_1000000000963);
				showMessage(title, message);
			}
			else
			{
				valid = true;
			}
		}
		catch (ParseException parseException)
		{
			parseException.printStackTrace();
		}
		return valid;
	}

	/**
	 * Asks for confirmation before deleting. The message depends on the edit mode; in any other
	 * mode it stays empty.
	 */
	@OnClick(R.id.btn_delete)
	void onDeleteClick()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialogBuilder.setTitle(getString(R.string.R_1000000000084) + "?");

		String message = "";
		if (requestType.equals("EDIT_HOLIDAY"))
		{
			message = getString(R.string.R_1000000001077);
		}
		else if (requestType.equals("EDIT_SPECIAL_DAY"))
		{
			message = getString(R.string.R_1000000001078);
		}
		// Setting Dialog Message
		alertDialogBuilder.setMessage(message);

		alertDialogBuilder.setPositiveButton(getString(R.string.R_1000000000139), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				// Closing the dialog box
				dialog.dismiss();

				// The mode decides whether the delete is flagged as a holiday delete.
				if (requestType.equals("EDIT_HOLIDAY"))
				{
					deleteSelectedDay(true);
				}
				else if (requestType.equals("EDIT_SPECIAL_DAY"))
				{
					deleteSelectedDay(false);
				}
			}
		});

		// For Negative response of Dialog
		alertDialogBuilder.setNegativeButton(getString(R.string.R_1000000000107), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
			}
		});

		alertDialogBuilder.create().show();
	}

	/**
	 * Identifies the record only by the original entry's unit, year, category and keys, so unsaved
	 * edits in the fields do not change what is deleted. Status "1" posts success and closes the
	 * window. Any other status posts a failure event and leaves the window open.
	 */
	private void deleteSelectedDay(boolean isHolidayDelete)
	{
		Call<ApiResponse> request = apiService.deleteSpecialDay(selectedBlackoutDays.getUnitId(),
				selectedBlackoutDays.getYear(), selectedBlackoutDays.getCategory(), selectedBlackoutDays.getFromDateSkey()
						.toString(), selectedBlackoutDays.getToDateSkey().toString(), isHolidayDelete);
		request.enqueue(new Callback<ApiResponse>()
		{
			@Override
			public void onResponse(final Call<ApiResponse> call, final Response<ApiResponse> response)
			{
				boolean result[] = new boolean[] { true };
				if (RemoteApi.handleResponse(getApplicationContext(), response, result))
				{
					hideLoader("");
				}
				else
				{
					ApiResponse returnMessage = response.body();
					if ("1".equals(returnMessage.getStatusCode()))
					{
						EventBus.getDefault().post(new MessageEvent(true, returnMessage.getMessage(), false));
						finish();
					}
					else
					{
						EventBus.getDefault().post(new MessageEvent(false, returnMessage.getMessage(), false));
					}
				}
			}

			@Override
			public void onFailure(Call<ApiResponse> call, Throwable throwable)
			{
				AppLogger.warn(logTag, throwable.getMessage());
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		try
		{
			// Saves the three field texts under fixed keys. The surrounding catch logs any failure
			// instead of letting it interrupt state saving.
			outState.putString("TYPE_ET", type_et.getText().toString());
			outState.putString("EFFECTIVE_DATE", effective_date_et.getText().toString());
			outState.putString("END_DATE", end_date_et.getText().toString());
		}
		catch (Exception e)
		{
			AppLogger.error(logTag, e);
		}

	}

	/**
	 * In add modes, resets to the defaults. In edit modes, it puts back the values of the entry
	 * that was opened.
	 */
	@OnClick(R.id.btn_clear)
	void clearButtonClick()
	{
		switch (requestType)
		{
		case "ADD_HOLIDAY":
			populateDefaultDates();
			break;
		case "EDIT_HOLIDAY":
			try
			{
				String effectiveDate = displayDateFormat.format(dateKeyFormat.parse(selectedBlackoutDays.getFromDateSkey().toString()));
				String endDate = displayDateFormat.format(dateKeyFormat.parse(selectedBlackoutDays.getToDateSkey().toString()));
				type_et.setText(selectedBlackoutDays.getDescriptionText());
				effective_date_et.setText(effectiveDate);
				end_date_et.setText(endDate);
			}
			catch (ParseException parseException)
			{
				AppLogger.error(logTag, parseException);
			}
			break;
		case "ADD_SPECIAL_DAY":
			populateDefaultDates();
			break;
		case "EDIT_SPECIAL_DAY":
			try
			{
				// Restores the original dates, type and store label of the opened special day.
				String effectiveDate = displayDateFormat.format(dateKeyFormat.parse(selectedBlackoutDays.getFromDateSkey().toString()));
				String endDate = displayDateFormat.format(dateKeyFormat.parse(selectedBlackoutDays.getToDateSkey().toString()));
				type_et.setText(selectedBlackoutDays.getDescriptionText());
				applicable_store_tv.setText(selectedBlackoutDays.getUnitId());
				effective_date_et.setText(effectiveDate);
				end_date_et.setText(endDate);
			}
			catch (ParseException parseException)
			{
				AppLogger.error(logTag, parseException);
			}
			break;
		}
	}

}
