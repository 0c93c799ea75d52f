/*
 * Shows the home unit's criteria work-pattern templates as one list grouped by staff group, with a
 * header row for each group. onCreateView reads shared values from TempDataStore. It then either
 * rebuilds the list from templates saved in the instance state or fetches them through
 * ScheduleTemplateApi. Both paths end in buildGroupedList, which sorts, groups and flattens the
 * templates into header and item maps for CriteriaTemplateAdapter. A successful MessageEvent from
 * the EventBus refetches the list while the stored template type is "C", and adding or selecting a
 * template opens another activity.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.RSMFunctionDropDown;
import com.valmeza.android.storemanager.workpattern.criteria_template.adapter.CriteriaTemplateAdapter;
import com.valmeza.android.storemanager.workpattern.criteria_template.details.RSMCriteriaTemplateDetailsTabActivity;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplateData;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.add_store_fixed_shift.RSMAddStoreFixedShiftTemplateActivity;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMCriteriaTemplateFragment extends BaseFragment implements CriteriaTemplateAdapter.OnTemplateSelectedListener {
	private static final String TAG = "$" + RSMCriteriaTemplateFragment.class.getSimpleName() + "$";
	@Bind(R.id.mainCriteriaListRV)
	RecyclerView mainCriteriaListRV;
	@Bind(R.id.coordinator_layout)
	CoordinatorLayout mCoordinatorLayout;
	@Bind(R.id.btn_add)
	ImageButton btn_add;
	@Bind(R.id.edt_search)
	EditText medt_search;
	@Bind(R.id.btn_cancel_search)
	Button btnCancelSearch;
	@Bind(R.id.btn_search)
	ImageButton mbtn_search;
	@Bind(R.id.btn_filter)
	ImageButton mbtn_filter;
	@Bind(R.id.listLL)
	LinearLayout listLL;
	@Bind(R.id.errorMsgTV)
	TextView errorMsgTV;

	/**
	 * contentView is the zoom-wrapped layout returned to the system, while fragmentView is the raw
	 * inflated layout that ButterKnife binds against.
	 */
	View contentView;
	private View fragmentView;
	private String loginContextData;
	JSONObject loginContext;
	private RSMApplication app;
	CriteriaTemplateAdapter adapter;
	/**
	 * Holds the raw list from the server or from saved state; buildGroupedList sorts it in place,
	 * and onSaveInstanceState saves it.
	 */
	List<RSMCriteriaTemplateData> templates = new ArrayList<>();
	/**
	 * Keys are staff group ids, and the TreeMap keeps groups in ascending key order.
	 */
	TreeMap<String, List<RSMCriteriaTemplateData>> groupedTemplates;
	/**
	 * Maps a staff group id to the text shown in that group's header row.
	 */
	Map<String, String> staffGroupNames;
	/**
	 * Holds the flattened rows passed to the adapter; each row is a map with isHeader plus either
	 * headerText or dataMap. It is cleared and refilled on every build.
	 */
	private List<Map<String, Object>> adapterItems = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			fragmentView = inflater.inflate(R.layout.rsm_wp_criteria_template_fragment, container, false);
			contentView = wrapInZoomLayout(fragmentView);
			// Binding must happen before any bound field is used below; if a later step throws,
			// the catch still returns contentView.
			ButterKnife.bind(this, fragmentView);

			getArguments();
			staffGroupNames = (Map<String, String>) TempDataStore.getInstance()
					.getObject(new TypeToken<Map<String, String>>() {
					}.getType(), "STAFF_GROUP_MAP");

			app = (RSMApplication) getActivity().getApplicationContext();
			loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
			}.getType(), "LOGIN_CONTEXT_DATA");
			// Invalid JSON throws here, and the catch logs it, leaving the add-button visibility
			// and the layout manager unset.
			loginContext = new JSONObject(loginContextData);

			// After recreation, the list is rebuilt from the saved copy without a network call. On
			// a first start, the type marker is set to "C" before loading, and updateAssociate
			// checks that marker.
			if (savedInstanceState != null) {
				this.templates = (List<RSMCriteriaTemplateData>) savedInstanceState.getSerializable("CRITERIA_TEMPLATE_DATA");
				if (this.templates != null) {
					buildGroupedList();
				}
			} else {
				notifyActivityAttached(getActivity());
				TempDataStore.getInstance().putString("WORK_PATTERN_TEMPLATE_TYPE", "C");
				loadTemplates();
			}

			Map<String, String> authFunctions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
			}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
			// Only the value "Y" shows the add button; any other value or a missing key hides it.
			String flag = authFunctions.get(getString(R.string.ADD_GENERIC_TEMPLATE));
			if ("Y".equals(flag)) {
				btn_add.setVisibility(View.VISIBLE);
			} else {
				btn_add.setVisibility(View.GONE);
			}

			LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
			mainCriteriaListRV.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
			mainCriteriaListRV.setLayoutManager(mLayoutManager);
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
		return contentView;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		try {
			super.onSaveInstanceState(outState);
			// Saves the current template list under the key that onCreateView reads back.
			outState.putSerializable("CRITERIA_TEMPLATE_DATA", (Serializable) templates);

		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		resetActivityTitle("");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration spans onCreate to onDestroy, not the view's lifetime.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check ensures unregistering is only attempted when registration took place.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * The host activity must implement DrawerToggler, because the cast fails otherwise.
	 */
	@OnClick(R.id.ib_nav_lines)
	void onNavigationClick(View view) {
		((DrawerToggler) getActivity()).toggleDrawer(view);
	}

	/**
	 * Opens RSMFunctionDropDown as a dialog; show commits the transaction begun on the activity's
	 * fragment manager.
	 */
	@OnClick(R.id.tv_fuctions)
	void onClick() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

		RSMFunctionDropDown FunctionDialogFragment = new RSMFunctionDropDown();
		FunctionDialogFragment.show(transaction, "dialog");
	}

	/**
	 * Delivered on the main thread, so it can touch the snackbar and list views. A success with a
	 * blank message does nothing. A success with a message shows the success banner and refetches,
	 * unless skipRefresh is set. A failure shows the failure banner.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateAssociate(MessageEvent event) {
		try {
			if (event.isSuccess()) {
				if (!UrlSettings.isBlankString(event.getMessage())) {
					if (event.isSkipRefresh()) {
						showSnackbar(event.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);

					} else {
						showSnackbar(event.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
						// Refetches only while the stored template type is still the "C" set in
						// onCreateView.
						if (TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE").equals("C")) {
							notifyActivityAttached(getActivity());
							loadTemplates();
						}
					}
				}
			} else {
				showSnackbar(event.getMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Fetches templates for HOME_UNIT_ID asynchronously. clearActivityTitle runs right after
	 * enqueuing, before any response arrives, and resetActivityTitle runs only if setup throws.
	 */
	private void loadTemplates() {
		try {
			ScheduleTemplateApi service = RemoteApi.createService(ScheduleTemplateApi.class,
					UrlSettings.getServerUrl(context),
					context);

			Call<List<RSMCriteriaTemplateData>> modelCall = service.getCriteriaTemplates(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
			modelCall.enqueue(new Callback<List<RSMCriteriaTemplateData>>() {
				@Override
				public void onResponse(Call<List<RSMCriteriaTemplateData>> call, Response<List<RSMCriteriaTemplateData>> response) {
					// A true result from RemoteApi.handleResponse leaves the list and the views
					// unchanged.
					if (!RemoteApi.handleResponse(context, response)) {
						templates = response.body();
						// An empty result hides the list and shows errorMsgTV instead.
						if (!UrlSettings.isEmptyCollection(templates)) {
							buildGroupedList();
							listLL.setVisibility(View.VISIBLE);
							errorMsgTV.setVisibility(View.GONE);
						} else {
							listLL.setVisibility(View.GONE);
							errorMsgTV.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onFailure(Call<List<RSMCriteriaTemplateData>> call, Throwable t) {
					AppLogger.warn(TAG, t.getMessage());
					listLL.setVisibility(View.GONE);
					errorMsgTV.setVisibility(View.VISIBLE);
				}
			});
			clearActivityTitle();
		} catch (Exception e) {
			resetActivityTitle("");
			AppLogger.error(TAG, e);
		}
	}

	private void buildGroupedList() {
		// A new map and a cleared adapterItems on each build mean groups from an earlier load
		// never carry over.
		groupedTemplates = new TreeMap<>();

		adapterItems.clear();

		// Sorts templates in place by staff group id; Collections.sort is stable, so templates
		// within one group keep their incoming order.
		Collections.sort(templates, new RSMCriteriaTemplateFragment.StaffGroupComparator());

		// Appends each template to its group's list, or starts a new list the first time an id
		// appears. Example: ids B, A, B sort to A, B, B and give A=[t2] and B=[t1, t3].
		for (int i = 0; i < templates.size(); i++) {
			if (!groupedTemplates.containsKey(templates.get(i).getStaffGroupId())) {
				List<RSMCriteriaTemplateData> tempObj = new ArrayList<>();
				tempObj.add(templates.get(i));
				groupedTemplates.put(templates.get(i).getStaffGroupId(), tempObj);
			} else {
				groupedTemplates.get(templates.get(i).getStaffGroupId()).add(templates.get(i));
			}
		}

		// Emits one header row, then that group's item rows, in ascending key order. Example:
		// A=[t2] and B=[t1, t3] yield header A, t2, header B, t1, t3. headerText is null when
		// staffGroupNames has no entry for the id.
		for (Map.Entry<String, List<RSMCriteriaTemplateData>> entry : groupedTemplates.entrySet()) {
			String headerText = staffGroupNames.get(entry.getKey());
			List<RSMCriteriaTemplateData> tempObjects = entry.getValue();
			if (!CommonUtils.isCollectionEmpty(tempObjects)) {
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("isHeader", true);
				hashMap.put("headerText", headerText);
				adapterItems.add(hashMap);

				for (int i = 0; i < tempObjects.size(); i++) {
					HashMap<String, Object> obj = new HashMap<>();
					obj.put("isHeader", false);
					obj.put("dataMap", tempObjects.get(i));
					adapterItems.add(obj);
				}
			}
		}

		// Each build creates a new adapter, with this fragment as its selection listener.
		adapter = new CriteriaTemplateAdapter(getActivity(), adapterItems, this);
		mainCriteriaListRV.setAdapter(adapter);
	}

	/**
	 * Compares ids as strings, lexicographically, so "10" sorts before "9".
	 */
	public class StaffGroupComparator implements Comparator<RSMCriteriaTemplateData> {
		public int compare(RSMCriteriaTemplateData left, RSMCriteriaTemplateData right) {
			return left.getStaffGroupId().compareTo(right.getStaffGroupId());
		}
	}

	@OnClick(R.id.btn_add)
	void onClickAdd() {
		// Starts RSMAddStoreFixedShiftTemplateActivity with no extras.
		Intent intent = new Intent(getActivity(), RSMAddStoreFixedShiftTemplateActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void onTemplateSelected(RSMCriteriaTemplateData templateData) {
		// putExtras copies the bundle's entries at the moment of the call, so only the second call
		// carries the template under "TemplateData". The result comes back with request code 1234.
		Intent intent = new Intent(getActivity(), RSMCriteriaTemplateDetailsTabActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);

		bundle.putSerializable("TemplateData", templateData);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1234);
	}
}
