package com.valmeza.android.storemanager.workpattern.associate_template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.RSMFunctionDropDown;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplateData;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.AssociateTemplateAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMAssociateTemplateRecyclerViewAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.add_template.RSMAddAssociateTemplateActivity;
import com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateDetailsTabActivity;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists employee work-pattern templates as staff-group headers, each followed by one row per
 * associate, with a name search over the loaded templates.
 */
public class RSMAssociateTemplateFragment extends BaseFragment implements
		RSMAssociateTemplateRecyclerViewAdapter.AssociateTemplateClickListener {
	private static final String logTag = "$" + RSMAssociateTemplateFragment.class.getSimpleName() + "$";
	@Bind(R.id.edt_search)
	EditText medt_search;
	@Bind(R.id.btn_search)
	ImageButton mbtn_search;
	@Bind(R.id.btn_filter)
	ImageButton mbtn_filter;

	@Bind(R.id.mainAssociateListRV)
	RecyclerView mainAssociateListRV;

	@Bind(R.id.btn_cancel_search)
	Button btnCancelSearch;

	@Bind(R.id.btn_add)
	ImageButton btn_add;

	@Bind(R.id.coordinator_layout)
	CoordinatorLayout mCoordinatorLayout;
	@Bind(R.id.listLL)
	LinearLayout listLL;
	@Bind(R.id.errorMsgTV)
	TextView errorMsgTV;

	private List<AssociateTemplate> templates = new ArrayList<>();

	private AssociateTemplateAdapter adapter;

	private List<Map<String, Object>> listItems = new ArrayList<>();

	private TreeMap<String, List<AssociateTemplate>> groupedTemplates;

	private List<AssociateTemplate> filteredTemplates = new ArrayList<>();

	private Map<String, String> staffGroupNames;

	private List<RSMSchActiveUsersData> activeUsers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		try {
			View inflatedView = inflater.inflate(R.layout.associate_template_main_fragment, container, false);
			// The zoom wrapper is what gets returned, but the bound ids live in the inflated
			// layout, so binding uses inflatedView.
			view = wrapInZoomLayout(inflatedView);
			ButterKnife.bind(this, inflatedView);

			// Maps staff group id to the header text. An id missing from this map gives a header
			// with null text.
			staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
			}.getType(), "STAFF_GROUP_MAP");

			activeUsers = CommonUtils.getAssociateList();

			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			mainAssociateListRV.setLayoutManager(layoutManager);

			Map<String, String> authMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
			}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

			getArguments();

			loadTemplates();

			addSearchWatcher();

			// The add button shows only when the permission value is exactly "Y". A missing key
			// hides it.
			if ("Y".equals(authMap.get(getString(R.string.ADD_EMPLOYEE_TEMPLATE)))) {
				btn_add.setVisibility(View.VISIBLE);
			} else {
				btn_add.setVisibility(View.GONE);
			}

			// The edit flag is published for other screens. The "E" type is what updateAssociate
			// checks before it reloads.
			TempDataStore.getInstance().putBoolean("ALLOW_WORK_PATTERN_EDIT",
					"Y".equals(authMap.get(getString(R.string.EDIT_EMPLOYEE_TEMPLATE))));
			TempDataStore.getInstance().putString("WORK_PATTERN_TEMPLATE_TYPE", "E");

		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return view;
	}

	@OnClick(R.id.btn_legend)
	void onLegendClick() {

		try {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			LegendDialogFragment rsmFunctionDropDown = new LegendDialogFragment();
			rsmFunctionDropDown.show(fm.beginTransaction(), "dialog");
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
			// The cast throws if the current list is not Serializable. The catch then logs it and
			// nothing is saved.
			outState.putSerializable("ASSOCIATE_TEMPLATE_DATA", (Serializable) templates);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	private void addSearchWatcher() throws Exception {
		medt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Search is a case-insensitive substring match on display name. For example, "ann"
				// matches "Joanna". Empty text rebuilds the full grouped list instead.
				String searchText = s.toString();
				filteredTemplates.clear();

				if (searchText.length() > 0) {
					try {
						filteredTemplates = searchTemplates(searchText);
					} catch (Exception e) {
						AppLogger.error(logTag, e);
					}
					try {
						populateList(filteredTemplates);
					} catch (Exception e) {
						AppLogger.error(logTag, e);
					}
					adapter.notifyDataSetChanged();
				} else {
					try {
						regroupTemplates();
					} catch (Exception e) {
						AppLogger.error(logTag, e);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}


	/**
	 * Builds the rows from the given subset. During a search, the map stored under
	 * ASSOCIATE_TEMPLATE_DATA_MAP therefore holds only the matches. Every template passed in must
	 * have a staff group id and an active user, or the comparators throw.
	 */
	private void populateList(List<AssociateTemplate> templates) throws Exception {

		groupedTemplates = new TreeMap<>();
		listItems.clear();

		Collections.sort(templates, new GroupKeyComparator());
		for (int i = 0; i < templates.size(); i++) {
			if (!groupedTemplates.containsKey(templates.get(i).getStaffGroupId())) {
				List<AssociateTemplate> assoTemplateList = new ArrayList<>();
				assoTemplateList.add(templates.get(i));
				groupedTemplates.put(templates.get(i).getStaffGroupId(), assoTemplateList);
			} else {
				groupedTemplates.get(templates.get(i).getStaffGroupId()).add(templates.get(i));
			}
		}

		// Other screens read this grouped map from the shared store, so it is replaced on every
		// rebuild.
		TempDataStore.getInstance().putObject(new TypeToken<TreeMap<String, List<AssociateTemplate>>>() {
		}.getType(), "ASSOCIATE_TEMPLATE_DATA_MAP", groupedTemplates);

		// Row order is header {isHeader=true, headerText}, then child rows {isHeader=false,
		// dataMap}. For example, Bob in group "20" plus two of Ann's templates in group "10" give:
		// header 10, Ann[2], header 20, Bob[1].
		for (Map.Entry<String, List<AssociateTemplate>> entry : groupedTemplates.entrySet()) {
			String staffGroup = staffGroupNames.get(entry.getKey());

			Map<String, Object> groupMap = new HashMap<>();
			groupMap.put("isHeader", true);
			groupMap.put("headerText", staffGroup);
			listItems.add(groupMap);

			List<AssociateTemplate> templateList = entry.getValue();
			Collections.sort(templateList, new DisplayNameComparator());

			// Within a staff group, one row per associate holding all of that associate's templates
			TreeMap<String, List<AssociateTemplate>> associateTemplateList = new TreeMap<>();
			for (int i = 0; i < templateList.size(); i++) {
				if (!associateTemplateList.containsKey(associateRowKey(templateList.get(i)))) {
					List<AssociateTemplate> assoTemplate = new ArrayList<>();
					assoTemplate.add(templateList.get(i));
					associateTemplateList.put(associateRowKey(templateList.get(i)), assoTemplate);
				} else {
					associateTemplateList.get(associateRowKey(templateList.get(i))).add(templateList.get(i));
				}
			}

			// Each row holds one associate's templates, ordered by display name. The row's person
			// id comes from its first template.
			for (Map.Entry<String, List<AssociateTemplate>> templateEntry : associateTemplateList.entrySet()) {
				Map<String, Object> childMap = new HashMap<>();
				childMap.put("isHeader", false);

				AssociateTemplateData assoTemplateData = new AssociateTemplateData();
				assoTemplateData.setPersonId(templateEntry.getValue().get(0).getPersonId());
				assoTemplateData.setTemplates(templateEntry.getValue());
				childMap.put("dataMap", assoTemplateData);
				listItems.add(childMap);
			}
		}

		// A new adapter is set on every rebuild rather than updating the old one.
		adapter = new AssociateTemplateAdapter(getActivity(), listItems, this);
		mainAssociateListRV.setAdapter(adapter);
	}

	private List<AssociateTemplate> searchTemplates(String searchText) throws Exception {
		List<AssociateTemplate> filteredTemplates = new ArrayList<>();
		for (AssociateTemplate template : templates) {
			// Templates with no active user are never matched by a search.
			if (template.getActiveUser() != null && template.getActiveUser().getDisplayName().toLowerCase().contains(searchText.toLowerCase())) {
				filteredTemplates.add(template);
			}
		}
		return filteredTemplates;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code with RESULT_OK triggers a full reload.
		if (resultCode == Activity.RESULT_OK) {
			try {
				loadTemplates();
			} catch (Exception e) {
				AppLogger.error(logTag, e);
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lasts from onCreate to onDestroy, so events can arrive while no view is
		// bound. The isRegistered check keeps unregister from running twice.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateAssociate(MessageEvent message) throws Exception {
		try {
			// On success, a blank message does nothing. skipReload only shows the banner. A reload
			// happens only while the template type is still "E". A failure always shows the
			// failure banner.
			if (message.isSuccess()) {
				if (!UrlSettings.isBlankString(message.getMessage())) {
					if (message.isSkipReload()) {
						showSnackbar(message.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
					} else {
						showSnackbar(message.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
						if (TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE").equals("E")) {
							notifyActivityAttached(getActivity());
							loadTemplates();
						}
					}
				}
			} else {
				showSnackbar(message.getMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.btn_search)
	void onSearchClick() {
		try {
			medt_search.setVisibility(View.VISIBLE);
			btnCancelSearch.setVisibility(View.VISIBLE);
			mbtn_search.setVisibility(View.GONE);
			mbtn_filter.setVisibility(View.GONE);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.btn_cancel_search)
	void onCancelClick() {
		try {
			// Clearing the text fires onTextChanged with empty text, which restores the full
			// grouped list. The filter button stays hidden either way.
			medt_search.setText("");
			medt_search.setVisibility(View.GONE);
			btnCancelSearch.setVisibility(View.GONE);
			mbtn_search.setVisibility(View.VISIBLE);
			mbtn_filter.setVisibility(View.GONE);
			hideKeyboard();
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.ib_nav_lines)
	void onNavigationClick(View view) {
		((DrawerToggler) getActivity()).toggleDrawer(view);
	}

	@OnClick(R.id.btn_add)
	void onClickAdd() {
		try {
			Intent intent = new Intent(getActivity(), RSMAddAssociateTemplateActivity.class);
			getActivity().startActivity(intent);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	public void loadTemplates() throws Exception {
		try {
			notifyActivityAttached(getActivity());
			// The list is emptied before the request is sent. A search made while the request is
			// pending finds nothing.
			templates.clear();

			// The start of the current week is sent as its yyyyMMdd digits parsed to an int.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			Date startOfWeek = DateUtils.startOfWeek(new Date());
			String YYYYMMMdd = sdf.format(startOfWeek);

			ScheduleTemplateApi service =
					RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()),
							getActivity());

			service.getEmployeeTemplates(TempDataStore.getInstance().
					getString("HOME_UNIT_ID"), Integer.parseInt(YYYYMMMdd)).
					enqueue(new Callback<List<AssociateTemplate>>() {
						@Override
						public void onResponse(Call<List<AssociateTemplate>> call,
											   Response<List<AssociateTemplate>> response) {

							// The body is used only when handleResponse returns false. The body
							// replaces the list reference, it does not refill it. A null or empty
							// body shows the error text.
							if (!RemoteApi.handleResponse(context, response)) {
								templates = response.body() != null ? response.body() : new ArrayList<AssociateTemplate>();


								if (!CommonUtils.isCollectionEmpty(templates)){
									try {
										regroupTemplates();
									} catch (Exception e) {
										AppLogger.error(logTag, e);
									}
									listLL.setVisibility(View.VISIBLE);
									errorMsgTV.setVisibility(View.GONE);
								} else {
									listLL.setVisibility(View.GONE);
									errorMsgTV.setVisibility(View.VISIBLE);
								}
							}
							// The title is reset after every response, whether the request
							// succeeded or not.
							resetActivityTitle("");
						}

						@Override
						public void onFailure(Call<List<AssociateTemplate>> call, Throwable t) {
							clearActivityTitle();
							listLL.setVisibility(View.GONE);
							errorMsgTV.setVisibility(View.VISIBLE);
						}
					});

		} catch (Exception e) {
			resetActivityTitle("");
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.tv_fuctions)
	void onClick() {
		try {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			RSMFunctionDropDown rsmFunctionDropDown = new RSMFunctionDropDown();
			rsmFunctionDropDown.show(fm.beginTransaction(), "dialog");
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Rebuilds the full grouped list from every loaded template.
	 */
	public void regroupTemplates() throws Exception {
		groupedTemplates = new TreeMap<>();
		listItems.clear();

			// Link templates that have no user yet to the matching active user and staff group
			for (int i = 0; i < activeUsers.size(); i++) {
				for (int j = 0; j < templates.size(); j++) {
					if (templates.get(j).getActiveUser() == null && templates.get(j).getPersonId() == (activeUsers.get(i).getPersonId())){
						templates.get(j).setStaffGroupId(activeUsers.get(i).getPrimaryStaffGroupId());
						templates.get(j).setActiveUser(activeUsers.get(i));
					}
				}
			}

			// Templates still without a staff group are left out of the list. They stay in
			// templates for later rebuilds.
			List<AssociateTemplate> activeTemplates = new ArrayList<>();
			for (AssociateTemplate template : templates) {
				if (!CommonUtils.isNullOrBlank(template.getStaffGroupId())) {
					activeTemplates.add(template);
				}
			}
			Collections.sort(activeTemplates, new GroupKeyComparator());


			for (int i = 0; i < activeTemplates.size(); i++) {
				if (!groupedTemplates.containsKey(activeTemplates.get(i).getStaffGroupId())) {
					List<AssociateTemplate> assoTemplateList = new ArrayList<>();
					assoTemplateList.add(activeTemplates.get(i));
					groupedTemplates.put(activeTemplates.get(i).getStaffGroupId(), assoTemplateList);
				} else {
					groupedTemplates.get(activeTemplates.get(i).getStaffGroupId()).add(activeTemplates.get(i));
				}
			}

			TempDataStore.getInstance().putObject(new TypeToken<TreeMap<String, List<AssociateTemplate>>>() {
			}.getType(), "ASSOCIATE_TEMPLATE_DATA_MAP", groupedTemplates);

			for (Map.Entry<String, List<AssociateTemplate>> entry : groupedTemplates.entrySet()) {
				String staffGroup = staffGroupNames.get(entry.getKey());

				Map<String, Object> groupMap = new HashMap<>();
				groupMap.put("isHeader", true);
				groupMap.put("headerText", staffGroup);
				listItems.add(groupMap);

				// Every template kept here needs an active user with a display name, or sorting
				// and grouping throw.
				List<AssociateTemplate> templateList = entry.getValue();
				Collections.sort(templateList, new DisplayNameComparator());

				TreeMap<String, List<AssociateTemplate>> associateTemplateList = new TreeMap<>();
				for (int i = 0; i < templateList.size(); i++) {
					if (!associateTemplateList.containsKey(associateRowKey(templateList.get(i)))) {
						List<AssociateTemplate> assoTemplate = new ArrayList<>();
						assoTemplate.add(templateList.get(i));
						associateTemplateList.put(associateRowKey(templateList.get(i)), assoTemplate);
					} else {
						associateTemplateList.get(associateRowKey(templateList.get(i))).add(templateList.get(i));
					}
				}

				for (Map.Entry<String, List<AssociateTemplate>> templateEntry : associateTemplateList.entrySet()) {
					Map<String, Object> childMap = new HashMap<>();
					childMap.put("isHeader", false);

					AssociateTemplateData assoTemplateData = new AssociateTemplateData();
					assoTemplateData.setPersonId(templateEntry.getValue().get(0).getPersonId());
					assoTemplateData.setTemplates(templateEntry.getValue());
					childMap.put("dataMap", assoTemplateData);
					listItems.add(childMap);
				}
			}

			adapter = new AssociateTemplateAdapter(getActivity(), listItems, this);
			mainAssociateListRV.setAdapter(adapter);

	}

		@Override
	public void onTemplateClick(AssociateTemplate templateData, RSMSchActiveUsersData staffData) {
		try {
			Intent intent = new Intent(getActivity(), RSMAssociateTemplateDetailsTabActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("TemplateData", templateData);
			bundle.putSerializable("ActiveUserData", staffData);
			// The details screen gets the whole loaded list, not only the clicked template. The
			// request code is not checked when the result returns.
			bundle.putSerializable("associateTemplateDatas", (Serializable) templates);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1234);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	private String associateRowKey(AssociateTemplate template) {
		return template.getActiveUser().getDisplayName() + "\u0000" + template.getPersonId();
	}

	/**
	 * Group ids are compared as strings, so "10" sorts before "9".
	 */
	public class GroupKeyComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByGroup((AssociateTemplate) lhs, (AssociateTemplate) rhs);
		}

		public int compareByGroup(AssociateTemplate lhs, AssociateTemplate rhs) {
			return lhs.getStaffGroupId().compareTo(rhs.getStaffGroupId());
		}
	}

	/**
	 * Name order is case-sensitive. "Zoe" sorts before "ann".
	 */
	public class DisplayNameComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByName((AssociateTemplate) lhs, (AssociateTemplate) rhs);
		}

		public int compareByName(AssociateTemplate lhs, AssociateTemplate rhs) {
			return lhs.getActiveUser().getDisplayName().compareTo(rhs.getActiveUser().getDisplayName());
		}
	}

}
