package com.valmeza.android.storepulse.project.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.FilterActivity;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.dataservices.CalenderService;
import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.components.views.CustomButton;
import com.valmeza.android.components.views.CustomAppCompatEditText;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.pulse.Feed;
import com.valmeza.android.storepulse.model.pulse.feed.FeedBadge;
import com.valmeza.android.storepulse.model.pulse.projtype.ProjectType;
import com.valmeza.android.storepulse.model.pulse.systemcodes.status.StatusItem;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.filter.adapters.FeedAdapter;
import com.valmeza.android.storepulse.project.adapters.GroupTypeAdapter;
import com.valmeza.android.storepulse.project.filter.adapters.PriorityAdapter;
import com.valmeza.android.storepulse.project.filter.adapters.ProjectTypeAdapter;
import com.valmeza.android.storepulse.project.filter.adapters.StatusAdapter;
import com.valmeza.android.storepulse.project.filter.adapters.UnitAdapter;
import com.valmeza.android.storepulse.project.models.FilterPriority;
import com.valmeza.android.storepulse.project.models.SavedFilter;
import com.valmeza.android.storepulse.project.models.StoreListResponse;
import com.valmeza.android.storepulse.project.org.adapters.OrgAdapter;
import com.valmeza.android.storepulse.project.response.GroupResponse;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.search.result.SmartSearchFragment;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FilterEntityFragment extends BaseFragment2 {

    int type;
    String category;
    String subCategory;
    private RecyclerView entityList;
    private View searchLayout;
    private CustomAppCompatEditText nameSearch;
    private CustomButton searchButton;
    private String selectedKey;
    private final ArrayList<SavedFilter> filterList = new ArrayList<>(0);
    private TextView emptyView;

    public static FilterEntityFragment newInstance(int type, String category, String subCategory) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString("category", category);
        arguments.putString("subCategory", subCategory);
        FilterEntityFragment fragment = new FilterEntityFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setSelectedKey(String key) {
        this.selectedKey = key;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments(getArguments());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putString("category", category);
        outState.putString("subCategory", subCategory);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        type = bundle.getInt("type");
        category = bundle.getString("category");
        subCategory = bundle.getString("subCategory");
    }

    private void loadArguments(Bundle args) {
        type = args.getInt("type");
        category = args.getString("category");
        subCategory = args.getString("subCategory");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_entity_list, container, false);
        View inflatedView = wrapContentView(inflater, container, rootView);
        entityList = (RecyclerView) inflatedView.findViewById(R.id.entityList);
        entityList.addItemDecoration(new DividerDecoration(hostActivity, R.drawable.bg_diver));
        entityList.setLayoutManager(new LinearLayoutManager(hostActivity));
        searchLayout = inflatedView.findViewById(R.id.serach_text_layout);
        nameSearch = (CustomAppCompatEditText) inflatedView.findViewById(R.id.et_search_id);
        emptyView = (TextView) inflatedView.findViewById(R.id.empty_tv);
        nameSearch.addTextChangedListener(searchWatcher);
        searchButton = (CustomButton) inflatedView.findViewById(R.id.btn_search_id);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameSearch.setText("");
                ((LogoutActivity) hostActivity).hideKeyboard();
            }
        });
        return inflatedView;
    }

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                searchButton.setVisibility(View.VISIBLE);
            } else {
                searchButton.setVisibility(View.GONE);
            }
            applySearchFilter(s.toString());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    private void refreshList() {
        switch (type) {
            case 1:
                loadProjectTypes();
                break;
            case 2:
                loadEntityMap();
                break;
            case 3:
                searchLayout.setVisibility(View.GONE);
                loadStatusList();
                break;
            case 4:
                searchLayout.setVisibility(View.GONE);
                loadPriorities();
                break;
            case 5:
                searchLayout.setVisibility(View.GONE);
                fetchFilters();
                break;
            case 6:
                searchLayout.setVisibility(View.GONE);
                loadFilterList();
                break;
            case 7:
                searchLayout.setVisibility(View.GONE);
                loadCalendar();
                break;
        }
    }

    private void loadFilterList() {
        GroupResponse filterListResponse = (GroupResponse) GlobalData.getInstance().get("47", new TypeToken<GroupResponse>() {
        }.getType());
        if (null == filterListResponse || AppUtils.isEmptyList(filterListResponse.getData())) {
            emptyView.setVisibility(View.VISIBLE);
            entityList.setVisibility(View.GONE);
        } else {
            entityList.setAdapter(new OrgAdapter(filterListResponse.getData(), true, new OrgAdapter.OnSelectionChangeListener() {
                @Override
                public void onSelectionChanged() {
                    if (hostActivity instanceof FilterActivity) {
                        ((FilterActivity) hostActivity).applySelection(false);
                    }
                }
            }));
            emptyView.setVisibility(View.GONE);
            entityList.setVisibility(View.VISIBLE);
        }
    }

    private void loadCalendar() {
        TaskFilter taskFilter = TaskFilter.getInstance("calendar");
        if (AppUtils.isEmptyMap(taskFilter.calFilterOrgLevels)) {
            entityList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(String.format("%s : %s", getString(R.string.FIELD_MANDATORY), getString(R.string.EXEC_LEVEL)));
        } else {
            String key = firstKey(taskFilter.calFilterOrgLevels);
            StoreListResponse storeList = (StoreListResponse) GlobalData.getInstance().get("48", new TypeToken<StoreListResponse>() {
            }.getType());
            if (storeList != null) {
                showCalendarItems(storeList);
            } else {
                fetchCalendarDetails(key);
            }
        }
    }

    private void showCalendarItems(StoreListResponse storeList) {
        if (null == storeList || AppUtils.isEmptyList(storeList.getStores())) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(ValmezaApplication.getInstance().getString(R.string.NO_DATA_MSG));
            entityList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            entityList.setAdapter(new UnitAdapter(storeList.getStores()));
            entityList.setVisibility(View.VISIBLE);
        }
    }

    private void fetchCalendarDetails(String key) {
        showProgress(getString(R.string.LOADING_TITLE));
        TaskFilter taskFilter = TaskFilter.getInstance("calendar");
        taskFilter.calFilterUnits.clear();
        ApiClient.createService(hostActivity, CalenderService.class, AppUtils.getBaseUrl(hostActivity)).getUnitDetails(AppUtils.getDomainId(hostActivity),
                AppUtils.getLoginAuthToken(), AppUtils.getLangCode(), key, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        hideProgress();
                        if (!AppUtils.isEmptyOrNull(s)) {
                            StoreListResponse storeList = new Gson().fromJson(s, StoreListResponse.class);
                            if (null != storeList) {
                                GlobalData.getInstance().put("48", storeList);
                                showCalendarItems(storeList);
                            } else {
                                showCalendarItems(null);
                            }
                        } else {
                            showCalendarItems(null);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideProgress();
                        AppLogger.logException("FilterEntityFragment", error);
                        showCalendarItems(null);
                    }
                });
    }

    public static String firstKey(LinkedHashMap<String, String> map) {
        for (String key : map.keySet()) {
            return key;
        }
        return "";
    }

    private void loadProjectTypes() {
        ArrayList<ProjectType> projectTypes;
        if ("CALENDAR".equals(category)) {
            if ("STORE_PROJECTS".equals(subCategory)) {
                projectTypes = (ArrayList<ProjectType>) GlobalData.getInstance().get("PROJECT_TYPE_LIST_CAL_STOREPROJ", new TypeToken<ArrayList<ProjectType>>() {
                }.getType());
            } else {
                projectTypes = (ArrayList<ProjectType>) GlobalData.getInstance().get("PROJECT_TYPE_LIST_CAL_MYPROJ", new TypeToken<ArrayList<ProjectType>>() {
                }.getType());
            }
        } else {
            projectTypes = (ArrayList<ProjectType>) GlobalData.getInstance().get("PROJECT_TYPE_LIST_INC", new TypeToken<ArrayList<ProjectType>>() {
            }.getType());
        }
        if (AppUtils.isEmptyList(projectTypes)) {
            emptyView.setVisibility(View.VISIBLE);
            entityList.setVisibility(View.GONE);
        } else {
            ProjectTypeAdapter adapter = new ProjectTypeAdapter(hostActivity, projectTypes, "CALENDAR".equals(category));
            entityList.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            entityList.setVisibility(View.VISIBLE);
        }
    }

    private void loadEntityMap() {
        HashMap<String, Feed> entityMap = (HashMap<String, Feed>) GlobalData.getInstance().get("11", new TypeToken<HashMap<String, Feed>>() {
        }.getType());
        if (AppUtils.isEmptyMap(entityMap)) {
            emptyView.setVisibility(View.VISIBLE);
            entityList.setVisibility(View.GONE);
        } else {
            List<Feed> list = new ArrayList<>(entityMap.values());
            Collections.sort(list, new NameComparator());
            FeedAdapter adapter = new FeedAdapter(list, "CALENDAR".equals(category), hostActivity);
            entityList.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            entityList.setVisibility(View.VISIBLE);
        }
    }

    private class NameComparator implements Comparator<Feed> {

        @Override
        public int compare(Feed lhs, Feed rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    }

    private void loadStatusList() {
        List<StatusItem> statusItemList = (ArrayList<StatusItem>) GlobalData.getInstance().get("15", new TypeToken<ArrayList<StatusItem>>() {
        }.getType());
        if (AppUtils.isEmptyList(statusItemList)) {
            emptyView.setVisibility(View.VISIBLE);
            entityList.setVisibility(View.GONE);
        } else {
            StatusAdapter adapter = new StatusAdapter(statusItemList, "CALENDAR".equals(category));
            entityList.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            entityList.setVisibility(View.VISIBLE);
        }
    }

    private void loadPriorities() {
        List<FeedBadge> feedBadgeList = (ArrayList<FeedBadge>) GlobalData.getInstance().get("14", new TypeToken<ArrayList<FeedBadge>>() {
        }.getType());
        ArrayList<FilterPriority> priorities = new ArrayList<>(0);
        if (AppUtils.isEmptyList(feedBadgeList)) {
            // No badges configured: fall back to one entry per priority icon, numbered from 1
            TypedArray array = getResources().obtainTypedArray(R.array.priority_icons);
            for (int i = 0; i < array.length(); i++) {
                FilterPriority p = new FilterPriority();
                p.priority = i + 1;
                p.label = String.valueOf(p.priority);
                priorities.add(p);
            }
            array.recycle();
        } else {
            for (FeedBadge badge : feedBadgeList) {
                FilterPriority p = new FilterPriority();
                p.priority = badge.getPriority();
                p.label = badge.getText();
                priorities.add(p);
            }
        }
        PriorityAdapter adapter = new PriorityAdapter(priorities, "CALENDAR".equals(category));
        entityList.setLayoutManager(new LinearLayoutManager(hostActivity));
        entityList.setAdapter(adapter);
    }

    private void fetchFilters() {
        showProgress(getString(R.string.LOADING_TITLE));
        filterList.clear();
        ApiClient.createService(hostActivity, RSPAuthenticationService.class, AppUtils.getBaseUrl(hostActivity)).getFilter(
                AppUtils.getAuthToken(hostActivity), AppUtils.getUserId(), AppUtils.getUnitId(),
                AppUtils.getDeptId(),
                AppUtils.getOrgLevel(), category, AppUtils.getDomainId(hostActivity),
                AppUtils.getProfileId(), AppUtils.getLangCode(), subCategory, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        hideProgress();
                        ArrayList<SavedFilter> savedFilters = new ArrayList<>(0);
                        if (s.contains(Constants.RESPONSE_OK)) {
                            String[] responseParts = s.split("OK\\|");
                            if (2 == responseParts.length) {
                                String[] filters = responseParts[1].trim().split("\u0006");
                                for (String info : filters) {
                                    try {
                                        if ("SEARCH".equals(category)) {
                                            savedFilters.add(SavedFilter.parseWithOptions(info, false, true));
                                        }
                                        else {
                                            SavedFilter savedFilter = SavedFilter.parse(info, "STOREWALK".equals(category) ||
                                                    ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_WALK_CAL).equals(subCategory));
                                            if (!"SYSTEM".equals(savedFilter.getOwner()) && "CALENDAR".equals(category)) {
                                                if (subCategory.equals(savedFilter.getSource())) {
                                                    savedFilters.add(savedFilter);
                                                }
                                            } else {
                                                savedFilters.add(savedFilter);
                                            }
                                        }
                                    } catch (Exception e) {
                                        AppLogger.logException("FilterEntityFragment", e);
                                    }
                                }
                            }
                        }
                        showFilterList(savedFilters);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideProgress();
                        AppLogger.logException("FilterEntityFragment", error);
                    }
                });
    }

    private void showFilterList(ArrayList<SavedFilter> savedFilters) {
        for (SavedFilter filter : savedFilters) {
            if (!AppUtils.isEmptyOrNull(filter.getOwner())
                    && (AppUtils.getUserId().equalsIgnoreCase(filter.getOwner())
                    || "SYSTEM".equals(filter.getOwner()))) {
                filterList.add(filter);
            }
        }
        if (AppUtils.isEmptyList(filterList)) {
            emptyView.setVisibility(View.VISIBLE);
            entityList.setVisibility(View.GONE);
        } else {
            GroupTypeAdapter adapter = new GroupTypeAdapter(filterList, selectedKey) {
                @Override
                public void onDeleteClicked(int position) {
                    deleteFilterItem(filterList.get(position), position, this);
                }

                @Override
                public void onSelectClicked(int position) {
                    SavedFilter item;
                    if (position == -1) {
                        item = new SavedFilter();
                        item.setEnabled(false);
                    } else {
                        item = filterList.get(position);
                    }
                    if (hostActivity instanceof OnFilterItemSelectedListener) {
                        ((OnFilterItemSelectedListener) hostActivity).onItemSelected(item);
                    } else if (null != getParentFragment()
                            && getParentFragment() instanceof SmartSearchFragment) {
                        ((SmartSearchFragment) getParentFragment()).onItemSelected(item);
                    }
                }
            };
            entityList.setAdapter(adapter);
            emptyView.setVisibility(View.GONE);
            entityList.setVisibility(View.VISIBLE);
        }
    }

    private void deleteFilterItem(final SavedFilter savedFilter, final int position, final GroupTypeAdapter adapter) {
        showProgress(getString(R.string.LOADING_TITLE));
        ApiClient.createService(hostActivity, RSPAuthenticationService.class, AppUtils.getBaseUrl(hostActivity)).deleteFilter(
                AppUtils.getAuthToken(hostActivity), savedFilter.getKeyword(),
                AppUtils.getDomainId(hostActivity), new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        hideProgress();
                        if (!AppUtils.isEmptyOrNull(s) && s.contains(Constants.RESPONSE_OK)) {
                            filterList.remove(position);
                            adapter.notifyItemRemoved(position);
                            if (hostActivity != null) {
                                AppUtils.showToastMessage(hostActivity, getString(R.string.FILTER_DEL_MSG));
                            }
                            if (AppUtils.isEmptyList(filterList)) {
                                emptyView.setVisibility(View.VISIBLE);
                                entityList.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.logException("FilterEntityFragment", error);
                        hideProgress();
                    }
                });
    }

    private void applySearchFilter(String query) {
        if (entityList.getAdapter() instanceof ProjectTypeAdapter) {
            ((ProjectTypeAdapter) entityList.getAdapter()).getFilter().filter(query);
        } else if (entityList.getAdapter() instanceof FeedAdapter) {
            ((FeedAdapter) entityList.getAdapter()).getFilter().filter(query);
        }
    }

    public interface OnFilterItemSelectedListener {
        void onItemSelected(SavedFilter filter);
    }
}
