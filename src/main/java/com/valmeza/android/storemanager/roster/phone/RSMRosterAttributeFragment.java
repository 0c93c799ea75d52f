/*
 * Shows one associate's attribute records in a list and lets the user view, add or edit a record
 * in a panel that takes the list's place. Loading is a chain of two asynchronous requests: the
 * attribute metadata goes into attributeMap first, then the person's records are fetched, and the
 * adapter renders them using that map. Tapping a row fills the panel read-only and records
 * selectedAttribute. The public enterAddMode, enterEditMode, validateAndSave and cancelEdit switch
 * modes and toggle the toolbar buttons of whichever of two host activity types is present. Name
 * and value choices come back from a search screen through onActivityResult and dates from a
 * picker, and saveAttribute posts the panel's contents and reloads the list on success.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMAssociateAttributeData;
import com.valmeza.android.storemanager.roster.model.RSMAttributeMapData;
import com.valmeza.android.storemanager.roster.model.RSMAttributePostObject;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"UnnecessaryLocalVariable", "SameParameterValue", "FieldCanBeLocal", "unused", "ConstantConditions"})
public class RSMRosterAttributeFragment extends PrintOptions {
	private static final String logTag = "$" + RSMRosterAttributeFragment.class.getSimpleName() + "$";

	// The fragment is created with the no-argument constructor and the label is set afterwards,
	// because the system re-creates fragments through that constructor.
	@SuppressWarnings("unused")
	public static RSMRosterAttributeFragment newInstance(String label) {
		RSMRosterAttributeFragment fragment = new RSMRosterAttributeFragment();
		fragment.setLabel(label);
		return fragment;
	}

	// The @Bind fields stay null until ButterKnife.bind runs in onCreateView, and become null
	// again after the binder's unbind.
	@Bind(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@Bind(R.id.attribute_list)
	RecyclerView mReleaseRecyclerView;

	@Bind(R.id.no_data_tv)
	TextView mStatusErrTv;

	// The add/edit panel. Each screen state shows either this panel or the list area, never both.
	@Bind(R.id.attribute_add_ll)
	View mAttributeAddLL;

	@Bind(R.id.btn_delete)
	Button mDeleteBtn;

	@Bind(R.id.attributeNameTv)
	TextView mAttributeNameTv;

	@Bind(R.id.attributeNameInd)
	ImageView mAttributeNameInd;

	@Bind(R.id.attributeValueTv)
	TextView mAttributeValueTv;

	@Bind(R.id.attributeValueEdt)
	EditText mAttributeValueEdt;

	@Bind(R.id.attributeEffDateLL)
	LinearLayout mEffDateAttributeLL;

	@Bind(R.id.attributeEndDateLL)
	LinearLayout mEndDateAttributeLL;

	@Bind(R.id.attributeEffDateTv)
	TextView mAttrEffDateTV;

	@Bind(R.id.attributeEndDateTv)
	TextView mAttrEndDateTV;

	@Bind(R.id.attributeEffDateInd)
	ImageView mAttributeEffDateInd;

	// Looked up once in onCreateView from the shared associate map. Its personId goes into both
	// the record request and every save.
	private RSMSchActiveUsersData person;
	// The last list fetched. cancelEdit uses it to choose between showing the list and showing the
	// empty message.
	private List<RSMAssociateAttributeData> associateAttributes;
	// Maps attribute id to its metadata. Row descriptions, panel names, data types and the name
	// picker all read it, so it must be loaded before the records are shown.
	private Map<Integer, RSMAttributeMapData> attributeMap;
	// Set when a list row is clicked. In edit mode, saving takes its attribute id from here, and
	// its dates when the panel shows none.
	private RSMAssociateAttributeData selectedAttribute;
	private RSMRosterAttributeAdapter adapter;
	private Map<String, String> authorizationFnMap;
	// True only between enterEditMode and the next enterAddMode or cancelEdit. saveAttribute uses
	// it to choose between selectedAttribute and attributeId as the source of the id.
	private boolean editMode;
	// The attribute id chosen in the name picker (request 102), used when saving in add mode.
	private int attributeId;

	public RSMRosterAttributeFragment() {
		// default constructor
	}

	@Override
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		View view = inflater.inflate(R.layout.rsm_roster_attribute_activity, container, false);
		// Any failure during setup is logged and the inflated view is still returned, possibly
		// without data loaded.
		try {
			ButterKnife.bind(this, view);

			// The anonymous TypeToken subclasses capture the full generic type for TempDataStore's
			// getObject, which a plain Map.class could not express.
			TypeToken<Map<String, String>> typeToken = new TypeToken<Map<String, String>>() {
			};
			authorizationFnMap =
					(Map<String, String>) TempDataStore.getInstance().getObject(typeToken.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

			TypeToken<Map<Integer, RSMSchActiveUsersData>> typeToken2 = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
			};
			Map<Integer, RSMSchActiveUsersData> associateHashMap =
					(Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(typeToken2.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
			// The key is the SELECTED_PERSON_ID int, boxed to match the Integer keys. A missing
			// entry leaves person null, and loadAssociateAttributes then fails at
			// person.getPersonId() and logs.
			person = associateHashMap.get(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));

			mReleaseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
			mReleaseRecyclerView.addItemDecoration(new ListDividerDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL));

			mSwipeRefreshLayout.setColorSchemeResources(R.color.rsm_colorPrimary);
			// The spinner is stopped at once, and a pull then reruns the full two-request load.
			mSwipeRefreshLayout.setOnRefreshListener(() -> {
						mSwipeRefreshLayout.setRefreshing(false);
						loadAttributeMap();
					}
			);
			loadAttributeMap();
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return view;
	}

	// Fetches the attribute metadata, keys it by attribute id into attributeMap, and only on
	// success goes on to load the person's records. Failure and error branches call
	// clearActivityTitle instead.
	@SuppressWarnings({"RedundantSuppression", "Convert2Diamond"})
	private void loadAttributeMap() {
		try {
			Call<List<RSMAttributeMapData>> call =
					RemoteApi.createService(StoreManagerApi.class,
							UrlSettings.getServerUrl(getActivity()),
							getActivity()).getAttributeMap();

			requestActivityRefresh();
			call.enqueue(new Callback<List<RSMAttributeMapData>>() {
				@Override
				public void onResponse(@NonNull Call<List<RSMAttributeMapData>> call, @NonNull Response<List<RSMAttributeMapData>> response) {
					// A false return from handleResponse is treated as success; a true one goes to
					// the else branch.
					if (!RemoteApi.handleResponse(getActivity(), response)) {
						List<RSMAttributeMapData> attributeList = response.body();
						// The map is keyed by the "attributeId" property, so later get(id) lookups
						// with getAttributeId() values find the metadata entry.
						attributeMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty(attributeList, "attributeId");
						// The records are requested only after the map exists, because binding
						// rows looks up descriptions in attributeMap.
						loadAssociateAttributes();
					} else {
						clearActivityTitle();
					}
				}

				@Override
				public void onFailure(@NonNull Call<List<RSMAttributeMapData>> call, @NonNull Throwable t) {
					clearActivityTitle();
				}
			});
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	// Fetches the selected person's attribute records and hands them to showAssociateAttributes.
	// It is called after the metadata load and again after each successful save.
	@SuppressWarnings({"RedundantSuppression", "Convert2Diamond"})
	private void loadAssociateAttributes() {
		try {
			Call<List<RSMAssociateAttributeData>> call =
					RemoteApi.createService(
							StoreManagerApi.class,
							UrlSettings.getServerUrl(getActivity()),
							getActivity())
							.getAssociateAttributeValues(person.getPersonId());

			requestActivityRefresh();
			call.enqueue(new Callback<List<RSMAssociateAttributeData>>() {
				@Override
				public void onResponse(@NonNull Call<List<RSMAssociateAttributeData>> call, @NonNull Response<List<RSMAssociateAttributeData>> response) {
					try {
						if (!RemoteApi.handleResponse(getActivity(), response)) {
							// The list is kept in the field as well, so that cancelEdit can later
							// tell whether there is anything to show.
							associateAttributes = response.body();
							showAssociateAttributes(associateAttributes);
						} else {
							clearActivityTitle();
						}
					} catch (Exception e) {
						clearActivityTitle();
						AppLogger.error(logTag, e);
					}
				}

				@Override
				public void onFailure(@NonNull Call<List<RSMAssociateAttributeData>> call, @NonNull Throwable t) {
					clearActivityTitle();
				}
			});
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	// A non-empty list gets a fresh adapter. A null or empty list hides the list and shows the
	// no-data text. The add panel is hidden in both cases and the swipe layout stays visible, so a
	// pull can still reload.
	private void showAssociateAttributes(List<RSMAssociateAttributeData> attributeList) {
		try {
			if (!CommonUtils.isCollectionEmpty(attributeList)) {
				mStatusErrTv.setVisibility(View.GONE);
				mAttributeAddLL.setVisibility(View.GONE);
				mSwipeRefreshLayout.setVisibility(View.VISIBLE);
				mReleaseRecyclerView.setVisibility(View.VISIBLE);
				adapter = new RSMRosterAttributeAdapter(attributeList);
				mReleaseRecyclerView.setAdapter(adapter);
			} else {
				mSwipeRefreshLayout.setVisibility(View.VISIBLE);
				mReleaseRecyclerView.setVisibility(View.GONE);
				mAttributeAddLL.setVisibility(View.GONE);
				mStatusErrTv.setVisibility(View.VISIBLE);
			}
			clearActivityTitle();
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// In edit mode the name is locked, because saving takes the record's own attribute id from
	// selectedAttribute. In add mode it is clickable with a drop-down arrow so that an attribute
	// can be picked. Only the value widget that is currently visible is made editable. The date
	// rows appear only when their authorization flag is "Y".
	private void applyEditableState() {
		try {
			if (editMode) {
				mAttributeNameTv.setClickable(false);
			} else {
				mAttributeNameTv.setClickable(true);
				mAttributeNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
			}
			mAttributeNameInd.setVisibility(View.VISIBLE);

			// Visibility decides which value widget is live. A TextView holds Y/N values chosen
			// from a list, and an EditText holds typed ones.
			if (mAttributeValueTv.getVisibility() == View.VISIBLE) {
				mAttributeValueTv.setClickable(true);
				mAttributeValueTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
			} else {
				mAttributeValueEdt.setClickable(true);
				mAttributeValueEdt.setFocusable(true);
				mAttributeValueEdt.setEnabled(true);
				// Enabling the EditText is not enough on its own to start typing, so the keyboard
				// is raised as well.
				showKeyboard();
				mAttributeValueEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
			}

			// A flag that is missing from authorizationFnMap behaves the same as one not equal to
			// "Y", and hides the row.
			if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_EMP_ATTR_EFF_DT_EDIT)))) {
				mEffDateAttributeLL.setVisibility(View.VISIBLE);
				mAttributeEffDateInd.setVisibility(View.VISIBLE);
				mAttrEffDateTV.setClickable(true);
				mAttrEffDateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
			} else {
				mEffDateAttributeLL.setVisibility(View.GONE);
			}

			if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_EMP_ATTR_END_DT_EDIT)))) {
				mEndDateAttributeLL.setVisibility(View.VISIBLE);
				mAttrEndDateTV.setClickable(true);
				mAttrEndDateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
			} else {
				mEndDateAttributeLL.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// Makes every panel control inert. The date rows stay visible only when their READ
	// authorization flag is "Y", and even then they cannot be clicked.
	private void applyReadOnlyState() {
		try {
			mAttributeNameTv.setClickable(false);
			mAttributeNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mAttributeNameInd.setVisibility(View.INVISIBLE);

			if (mAttributeValueTv.getVisibility() == View.VISIBLE) {
				mAttributeValueTv.setClickable(false);
				mAttributeValueTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				mAttributeValueEdt.setClickable(false);
				mAttributeValueEdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_EMP_ATTR_EFF_DT_READ)))) {
				mEffDateAttributeLL.setVisibility(View.VISIBLE);
			} else {
				mEffDateAttributeLL.setVisibility(View.GONE);
			}
			mAttrEffDateTV.setClickable(false);
			mAttrEffDateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mAttributeEffDateInd.setVisibility(View.INVISIBLE);

			if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_EMP_ATTR_END_DT_READ)))) {
				mEndDateAttributeLL.setVisibility(View.VISIBLE);
			} else {
				mEndDateAttributeLL.setVisibility(View.GONE);
			}
			mAttrEndDateTV.setClickable(false);
			mAttrEndDateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}


	@SuppressWarnings("MalformedFormatString")
	private String readValueByType(String type) {
		String value = "";
		try {
			switch (type) {
				case "E":
				case "L":
				case "N":
				case "U":
				case "T":
					value = mAttributeValueEdt.getText().toString();
					break;
				case "A":
				case "D":
				case "M":
				case "S":
					break;
				case "Y":
					// Example: if the TextView shows exactly the text of R.string.R_1000000000521,
					// the value is "Y". Any other text, including the R_1000000000718 text, gives
					// "N".
					value = getString(R.string.R_1000000000521).equals(mAttributeValueTv.getText().toString()) ? "Y" : "N";
					break;
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return value;
	}

	@SuppressWarnings({"RedundantSuppression", "Convert2Diamond"})
	private void saveAttribute() {
		try {
			RSMAttributePostObject associateAttributePostObject = new RSMAttributePostObject();
			// Edit mode posts the selected record's id and its stored effective and end dates, unless
			// the panel shows other dates (below).
			if (editMode) {
				associateAttributePostObject.setPersonId(person.getPersonId());
				associateAttributePostObject.setAttributeId(selectedAttribute.getAttributeId());
				// The data type comes from the metadata of the record's own id, because in edit
				// mode the name cannot be changed.
				associateAttributePostObject.setAttributeValue(readValueByType(attributeMap
						.get(selectedAttribute.getAttributeId())
						.getDataType()));
				associateAttributePostObject.setEffDate(selectedAttribute.getEffDate());
				associateAttributePostObject.setEndDate(selectedAttribute.getEndDate());
			} else {
				associateAttributePostObject.setPersonId(person.getPersonId());
				// In add mode no stored dates exist, so the only dates posted are those shown in
				// the panel.
				associateAttributePostObject.setAttributeId(attributeId);
				associateAttributePostObject.setAttributeValue(readValueByType(attributeMap
						.get(attributeId)
						.getDataType()));
			}
			// The dates shown in the panel, as loaded or as picked, are posted in both modes. A
			// blank one keeps the value set above.
			String effDate = CommonUtils.reformatDate(mAttrEffDateTV.getText().toString(), DateFormats.usDate2, "yyyyMMdd", getActivity());
			String endDate = CommonUtils.reformatDate(mAttrEndDateTV.getText().toString(), DateFormats.usDate2, "yyyyMMdd", getActivity());
			if (!effDate.isEmpty()) {
				associateAttributePostObject.setEffDate(Integer.parseInt(effDate));
			}
			if (!endDate.isEmpty()) {
				associateAttributePostObject.setEndDate(Integer.parseInt(endDate));
			}

			Call<JsonObject> updateAssociateAttributeValues = RemoteApi.createService(
					StoreManagerApi.class,
					UrlSettings.getServerUrl(getActivity()),
					getActivity())
					.updateAttributeValue(associateAttributePostObject);

			// Called before the request is queued. clearActivityTitle follows in both callbacks
			// and in the catch.
			requestActivityRefresh();
			updateAssociateAttributeValues.enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
					// On success, the panel is hidden and the host's Save and Cancel give way to
					// Add and Back before the reload.
					if (!RemoteApi.handleResponse(getActivity(), response)) {
						mAttributeAddLL.setVisibility(View.GONE);

						// getActivity is checked against the two host types in turn. Any other
						// host gets no toolbar change.
						if (getActivity() instanceof RSMRostersDetailsTabActivity) {
							((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
							((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
							((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.VISIBLE);
							((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
						} else if (getActivity() instanceof RSMRosterOperationActivity) {
							((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
							((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
							((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.VISIBLE);
							((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
						}

						// The server's message is taken from the response body's JSON text and
						// posted on the default EventBus for whatever subscriber shows it.
						String successText = RemoteApi.extractMessage(getActivity(), response.body().toString());
						EventBus.getDefault().post(new MessageEvent(true, successText, false));
						// The reload refreshes associateAttributes and rebuilds the adapter, so
						// the list shows the saved value.
						loadAssociateAttributes();
					}
					// Runs whether or not handleResponse reported an error.
					clearActivityTitle();
				}

				@Override
				public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
					clearActivityTitle();
					AppLogger.warn(logTag, t.getMessage());
				}
			});
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	// Opens a date picker bound to the effective-date label. The callback gets the picked date as
	// yyyyMMdd text and writes it back in the usDate2 format, which saveAttribute later parses.
	@OnClick(R.id.attributeEffDateTv)
	public void onAttributeEffDateClick() {
		try {
			DatePickerPopup datePicker = new DatePickerPopup(getActivity(), mAttrEffDateTV, DateFormats.usDate2, true, 0, 0,
					text -> {
						try {
							// A pick that fails to parse is logged and the label keeps its
							// previous text.
							final Date dateObj = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(text);
							String replacedDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(dateObj);
							mAttrEffDateTV.setText(replacedDate);
						} catch (Exception e) {
							clearActivityTitle();
							AppLogger.error(logTag, e);
						}
					});
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// Same as the effective-date handler, but it targets the end-date label.
	@OnClick(R.id.attributeEndDateTv)
	public void onAttributeEndDateClick() {
		try {
			DatePickerPopup datePicker = new DatePickerPopup(getActivity(), mAttrEndDateTV, DateFormats.usDate2, true, 0, 0,
					text -> {
						try {
							final Date dateObj = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(text);
							String replacedDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(dateObj);
							mAttrEndDateTV.setText(replacedDate);
						} catch (Exception e) {
							clearActivityTitle();
							AppLogger.error(logTag, e);
						}
					});
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// Opens the search screen with the whole attribute map as its choices. The result comes back
	// through onActivityResult under request code 102. If the map cannot be cast to Serializable,
	// the cast throws, is logged, and the screen does not open.
	@OnClick(R.id.attributeNameTv)
	public void onAttrNameClick() {
		try {
			Intent intent = new Intent(getActivity(), RSMSearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("TITLE", "AttributeName");
			bundle.putSerializable("ATTRIBUTE_NAME", (Serializable) attributeMap);
			intent.putExtras(bundle);
			startActivityForResult(intent, 102);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// The current value is shared with the search screen through TempDataStore under
	// SELECTED_CODE_VALUE, and the chosen one returns under request code 101.
	@OnClick(R.id.attributeValueTv)
	public void onAttrValueClick() {
		try {
			Intent intent = new Intent(getActivity(), RSMSearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("TITLE", "AttributeValue");
			intent.putExtras(bundle);
			TempDataStore.getInstance().putString("SELECTED_CODE_VALUE", mAttributeValueTv.getText().toString());
			startActivityForResult(intent, 101);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	@SuppressWarnings("Convert2Diamond")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode == Activity.RESULT_OK && data != null) {
				Bundle extras = data.getExtras();

				String selectedOpt = "";
				if (extras != null && extras.containsKey("SELECTED_OPT")) {
					selectedOpt = extras.getString("SELECTED_OPT");
				}
				String selectedCodeValue = "";
				if (extras != null && extras.containsKey("SELECTED_CODE_VALUE")) {
					selectedCodeValue = extras.getString("SELECTED_CODE_VALUE");
				}

				// Both value widgets get the chosen text, so whichever one is visible shows it.
				if (requestCode == 101) {
					mAttributeValueTv.setText(selectedOpt);
					mAttributeValueEdt.setText(selectedOpt);
				} else if (requestCode == 102) {
					// If SELECTED_CODE_VALUE is "" or not a number, parseInt throws. This is
					// caught and logged, so attributeId and the name label keep their previous
					// values.
					attributeId = Integer.parseInt(selectedCodeValue);
					mAttributeNameTv.setText(selectedOpt);

					String dataType = attributeMap.get(attributeId).getDataType();
					// The picked attribute's data type decides the value widget. N and T switch to
					// the EditText, prefilled with the default value. Y switches to the TextView.
					// Every other listed code leaves the widgets as they were.
					switch (dataType) {
						case "N":
						case "T":
							mAttributeValueTv.setVisibility(View.GONE);
							mAttributeValueEdt.setVisibility(View.VISIBLE);
							String defaultValue = attributeMap.get(attributeId).getDefaultValue();
							mAttributeValueEdt.setText(defaultValue);

							mAttributeValueEdt.setClickable(true);
							mAttributeValueEdt.setFocusable(true);
							// Example: data type "N" gives a number-only keyboard, and "T" a text
							// keyboard.
							if ("N".equals(dataType)) {
								mAttributeValueEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
							} else {
								mAttributeValueEdt.setInputType(InputType.TYPE_CLASS_TEXT);
							}
							// The cursor is placed after the prefilled default so that typing
							// appends to it.
							mAttributeValueEdt.setSelection(mAttributeValueEdt.getText().length());
							break;
						case "A":
						case "D":
						case "E":
						case "L":
						case "M":
						case "S":
						case "U":
							break;
						case "Y":
							mAttributeValueTv.setVisibility(View.VISIBLE);
							mAttributeValueEdt.setVisibility(View.GONE);
							String defaultIndValue = attributeMap.get(attributeId).getDefaultValue();
							// Example: default "Y" shows the R_1000000000521 text. A default of
							// "N", null or anything else shows the R_1000000000718 text.
							mAttributeValueTv.setText(
									"Y".equals(defaultIndValue) ? getString(R.string.R_1000000000521) : getString(R.string.R_1000000000718));
							// The value can be changed only when the default is exactly "Y" or
							// "N". A null default locks it.
							if ("Y".equals(defaultIndValue) || "N".equals(defaultIndValue)) {
								mAttributeValueTv.setClickable(true);
								mAttributeValueTv.setFocusable(true);
							} else {
								mAttributeValueTv.setClickable(false);
								mAttributeValueTv.setFocusable(false);
							}
							break;
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				mAttributeNameTv.setText(mAttributeNameTv.getText().toString());
				mAttributeValueTv.setText(mAttributeValueTv.getText().toString());
				mAttributeValueEdt.setText(mAttributeValueEdt.getText().toString());
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// Switches to an empty add panel. editMode is cleared first so that applyEditableState makes
	// the name pickable.
	public void enterAddMode() {
		try {
			editMode = false;
			if (getActivity() instanceof RSMRostersDetailsTabActivity) {
				((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.VISIBLE);
				((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.VISIBLE);
			} else if (getActivity() instanceof RSMRosterOperationActivity) {
				((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.VISIBLE);
				((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.VISIBLE);
			}

			// Hiding the list area and showing the panel is the same swap the row click makes.
			mSwipeRefreshLayout.setVisibility(View.GONE);
			mReleaseRecyclerView.setVisibility(View.GONE);
			mStatusErrTv.setVisibility(View.GONE);
			mAttributeAddLL.setVisibility(View.VISIBLE);
			applyEditableState();

			mAttributeNameTv.setText("");
			mAttributeValueTv.setText("");
			mAttributeValueEdt.setText("");
			// A new attribute starts without the dates of the record viewed last.
			mAttrEffDateTV.setText("");
			mAttrEndDateTV.setText("");
			// The value TextView stays inert until a type-Y attribute is picked, at which point
			// onActivityResult may make it clickable.
			mAttributeValueTv.setClickable(false);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// Keeps the record already shown by the row click and only unlocks its controls. It expects a
	// row to have been tapped first, so that selectedAttribute is set for saving.
	public void enterEditMode() {
		try {
			editMode = true;
			if (getActivity() instanceof RSMRostersDetailsTabActivity) {
				((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mInternalBackBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.VISIBLE);
				((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.VISIBLE);
			} else if (getActivity() instanceof RSMRosterOperationActivity) {
				((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mInternalBackBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.VISIBLE);
				((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.VISIBLE);
			}
			applyEditableState();
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// A blank attribute name blocks the save and shows an alert built from three string resources.
	// Otherwise saveAttribute runs.
	public void validateAndSave() {
		try {
			if (!CommonUtils.isNullOrBlank(mAttributeNameTv.getText().toString())) {
				saveAttribute();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.R_1000000000761);
				builder.setMessage(R.string.R_1000000000799);
				builder.setPositiveButton(R.string.R_1000000000527, null);
				builder.create().show();
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// Drops the panel without saving and returns to the list, or to the no-data text when
	// associateAttributes is null or empty. Edit and the internal back button end hidden, and Add
	// and Back visible.
	public void cancelEdit() {
		try {
			hideKeyboard();
			editMode = false;
			if (getActivity() instanceof RSMRostersDetailsTabActivity) {
				((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
				((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.VISIBLE);
				((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
				((RSMRostersDetailsTabActivity) getActivity()).mInternalBackBtn.setVisibility(View.GONE);
			} else if (getActivity() instanceof RSMRosterOperationActivity) {
				((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
				((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.VISIBLE);
				((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.VISIBLE);
				((RSMRosterOperationActivity) getActivity()).mInternalBackBtn.setVisibility(View.GONE);
			}

			mAttributeAddLL.setVisibility(View.GONE);
			if (CommonUtils.isCollectionEmpty(associateAttributes)) {
				mStatusErrTv.setVisibility(View.VISIBLE);
				mSwipeRefreshLayout.setVisibility(View.VISIBLE);
				mReleaseRecyclerView.setVisibility(View.GONE);
			} else {
				mStatusErrTv.setVisibility(View.GONE);
				mSwipeRefreshLayout.setVisibility(View.VISIBLE);
				mReleaseRecyclerView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// Renders each record as a row of description, value and date range. It reads the fragment's
	// attributeMap, so the map must be loaded before the adapter binds.
	public class RSMRosterAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private List<RSMAssociateAttributeData> items;

		RSMRosterAttributeAdapter(List<RSMAssociateAttributeData> items) {
			this.items = items;
		}

		@Override
		public
		@NonNull
		MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_roster_attr_list_item, parent, false);
			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
			try {
				MyViewHolder holder = (MyViewHolder) viewHolder;
				RSMAssociateAttributeData tCommonRoleData = items.get(position);
				// An attribute id of 0 skips the description lookup, and the row's text is not set
				// on that bind.
				if (tCommonRoleData.getAttributeId() != 0) {
					holder.mAttributeTextTv.setText(attributeMap.get(tCommonRoleData.getAttributeId()).getDescription());
				}
				// The stored int date is turned into its decimal text and reformatted from
				// yyyyMMdd to usDate2.
				String effDateStr =
						CommonUtils.reformatDate(
								tCommonRoleData.getEffDate() + "",
								"yyyyMMdd",
								DateFormats.usDate2,
								getActivity());
				String endDateStr =
						CommonUtils.reformatDate(
								tCommonRoleData.getEndDate() + "",
								"yyyyMMdd",
								DateFormats.usDate2,
								getActivity());
				// Shows the range as "effective - end" in the display format.
				holder.mAttributeDateTv.setText(String.format("%s - %s", effDateStr, endDateStr));
				// "Y" and "N" are shown as the two string resources R_1000000000521 and
				// R_1000000000718. Any other value, null included, is shown as it is.
				if ("Y".equals(tCommonRoleData.getAttributeValue()) || "N".equals(tCommonRoleData.getAttributeValue())) {
					holder.mAttributeValueTvAdapter.setText(
							"Y".equals(tCommonRoleData.getAttributeValue()) ? getString(R.string.R_1000000000521) : getString(R.string.R_1000000000718));
				} else {
					holder.mAttributeValueTvAdapter.setText(tCommonRoleData.getAttributeValue());
				}
			} catch (Exception e) {
				AppLogger.error(logTag, e);
			}
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Holds one row's views and opens that row's record in the panel when the row is tapped.
		 */
		public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			@Bind(R.id.attribute_value)
			TextView mAttributeValueTvAdapter;

			@Bind(R.id.attribute_text)
			TextView mAttributeTextTv;

			@Bind(R.id.attribute_date)
			TextView mAttributeDateTv;

			public MyViewHolder(View view) {
				super(view);
				// itemView is the same view passed to super, so ButterKnife searches within this
				// row only.
				ButterKnife.bind(this, itemView);
				view.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// A row tap swaps the list for the panel in read-only form. Of the host's toolbar
				// buttons it leaves only Edit and the internal back button visible.
				mSwipeRefreshLayout.setVisibility(View.GONE);
				mAttributeAddLL.setVisibility(View.VISIBLE);
				if (getActivity() instanceof RSMRostersDetailsTabActivity) {
					((RSMRostersDetailsTabActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
					((RSMRostersDetailsTabActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
					((RSMRostersDetailsTabActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
					((RSMRostersDetailsTabActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
					((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.VISIBLE);
					((RSMRostersDetailsTabActivity) getActivity()).mInternalBackBtn.setVisibility(View.VISIBLE);
				} else if (getActivity() instanceof RSMRosterOperationActivity) {
					((RSMRosterOperationActivity) getActivity()).mAddBtn.setVisibility(View.GONE);
					((RSMRosterOperationActivity) getActivity()).mSaveBtn.setVisibility(View.GONE);
					((RSMRosterOperationActivity) getActivity()).mBackBtn.setVisibility(View.GONE);
					((RSMRosterOperationActivity) getActivity()).mCancelBtn.setVisibility(View.GONE);
					((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.VISIBLE);
					((RSMRosterOperationActivity) getActivity()).mInternalBackBtn.setVisibility(View.VISIBLE);
				}

				// Edit is offered only when the ALLOW_EDIT_ATTRIBUTE flag is "Y". A missing flag
				// hides it.
				if (!"Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_EDIT_ATTRIBUTE)))) {
					if (getActivity() instanceof RSMRostersDetailsTabActivity) {
						((RSMRostersDetailsTabActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
					} else if (getActivity() instanceof RSMRosterOperationActivity) {
						((RSMRosterOperationActivity) getActivity()).mEditBtn.setVisibility(View.GONE);
					}
				}

				// The controls are locked before the fields are filled. applyReadOnlyState reads
				// which value widget is visible, so it sees the state left by the previous record
				// or pick.
				applyReadOnlyState();
				// saveAttribute later reads the id and the stored dates from selectedAttribute
				// when in edit mode.
				selectedAttribute = items.get(getAdapterPosition());
				showAttributeDetails(items.get(getAdapterPosition()));
			}

			/**
			 * Fills the panel from one record. A "Y" or "N" value goes into the value TextView and
			 * anything else into a disabled EditText. The dates are reformatted from yyyyMMdd to
			 * the display format.
			 */
			private void showAttributeDetails(RSMAssociateAttributeData attributeDetails) {
				try {
					mAttributeNameTv.setText(attributeMap.get(attributeDetails.getAttributeId()).getDescription());
					if ("Y".equals(attributeDetails.getAttributeValue()) ||
							"N".equals(attributeDetails.getAttributeValue())) {
						mAttributeValueEdt.setVisibility(View.GONE);
						mAttributeValueTv.setVisibility(View.VISIBLE);
						mAttributeValueTv.setText("Y".equals(attributeDetails.getAttributeValue()) ? getString(R.string.R_1000000000521) :
								getString(R.string.R_1000000000718));
					} else {
						mAttributeValueTv.setVisibility(View.GONE);
						mAttributeValueEdt.setVisibility(View.VISIBLE);
						mAttributeValueEdt.setEnabled(false);
						mAttributeValueEdt.setText(attributeDetails.getAttributeValue());
					}
					// The record's attribute id is shared through TempDataStore under
					// SELECTED_CODE_VALUE, the same key onAttrValueClick later overwrites with the
					// value text.
					TempDataStore.getInstance().putString("SELECTED_CODE_VALUE", String.valueOf(attributeDetails.getAttributeId()));
					String dateStr =
							CommonUtils.reformatDate(
									attributeDetails.getEffDate() + "",
									"yyyyMMdd",
									DateFormats.usDate2,
									getActivity());
					mAttrEffDateTV.setText(dateStr);

					String endDateStr =
							CommonUtils.reformatDate(
									attributeDetails.getEndDate() + "",
									"yyyyMMdd",
									DateFormats.usDate2,
									getActivity());
					mAttrEndDateTV.setText(endDateStr);
				} catch (Exception e) {
					AppLogger.error(logTag, e);
				}
			}
		}
	}
}
