/*
 * Lets the user choose how the phone schedule is grouped (none, department or staff group) and
 * sorted (four fixed orders), or reuse a named preference loaded from the server. onCreateView
 * binds the views, opens the "FilterSharedPref" store and calls loadSortOptions. That method
 * rebuilds the four options and marks the current choice, taken from the chosen saved preference
 * when the dropdown text is non-blank and from the stored flags otherwise. Group clicks write both
 * the TempDataStore flags and the shared-preference flags, while sort-row clicks write only the
 * shared-preference flags. Choosing a saved preference sets selectedPreference before
 * loadSortOptions runs again, and applySavedPreference depends on that order.
 */
package com.valmeza.android.storemanager.schedule.filter.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.valmeza.android.storemanager.schedule.filter.phone.adapter.EmployeeDropDownAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSortPrefFetchData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMScheduleSortPhoneFragment extends PrintOptions {

    /**
     * Tag passed to AppLogger with every error and warning logged in this class.
     */
    private static final String logTag = "$" + RSMScheduleSortPhoneFragment.class.getSimpleName() + "$";

    @Bind(R.id.tvNoneSort)
    TextView mNoneSortTv;

    @Bind(R.id.tvDepartmentSort)
    TextView mDeptSortTv;

    @Bind(R.id.tvStaffGrpSort)
    TextView mStaffGrpSortTv;

    @Bind(R.id.imgCheckMarkSortNone)
    ImageView mSortNoneImgView;

    @Bind(R.id.imgCheckMarkSortDept)
    ImageView mSortByDeptImgView;

    @Bind(R.id.imgCheckMarkSortStaffGrp)
    ImageView mSortByStaffGrpImgView;

    @Bind(R.id.sortByTv)
    TextView mSortByTv;

    @Bind(R.id.linearLayoutSortBy)
    LinearLayout mSortByLinearLayout;

    @Bind(R.id.sort_by_list)
    RecyclerView mSortByList;

    @Bind(R.id.saved_sort_drop_down_tv)
    TextView mSavedPreferenceDropdownTV;

    @Bind(R.id.saved_preference_list)
    RecyclerView savedPreferenceRV;

    @Bind(R.id.preferenceSV)
    ScrollView preferenceSV;

    /**
     * Holds the four options in index order 0 to 3. SortOptionAdapter keeps this same list object,
     * so selection changes made here or in a row click are seen by both.
     */
    private List<SortOption> sortOptions;

    /**
     * Names of the saved preferences, wrapped in RSMEmployeeStatus so EmployeeDropDownAdapter can
     * show them.
     */
    private List<RSMEmployeeStatus> employeeList;

    /**
     * Toggled by onSavedFilterClick. It becomes true as soon as a fetch is started, before any
     * response arrives.
     */
    private boolean preferenceListVisible;

    /**
     * Maps each preference name to its data, from the last successful fetch; it is null until
     * then.
     */
    private Map<String, RSMSortPrefFetchData> savedPreferences;

    /**
     * The entry looked up by the chosen name; applySavedPreference reads it.
     */
    private RSMSortPrefFetchData selectedPreference;

    public String selectedPreferenceName;

    /**
     * Holds the isGroupBy*, isSortNone and isSortBy* style flags that restoreSortFromPrefs reads
     * and the click handlers write.
     */
    private SharedPreferences filterPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = wrapInZoomLayout(inflater.inflate(R.layout.rsm_schedule_sort_phone_fragment, container, false));
        // Must run before the bound fields are used a few lines below.
        ButterKnife.bind
                (this, rootView);

        // Created before loadSortOptions, which clears and refills it.
        sortOptions = new ArrayList<>();
        filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);

        // The sort list starts collapsed; onSortByTvClick expands and collapses it.
        mSortByLinearLayout.setVisibility(View.GONE);
        savedPreferenceRV.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        savedPreferenceRV.addItemDecoration(new com.valmeza.android.storemanager.commons.ListDividerDecoration(getActivity(), RecyclerView.VERTICAL));

        loadSortOptions();

        return rootView;
    }

    /**
     * Clears and refills the list on every call, so a repeated call does not duplicate options.
     * Each option starts unselected, and the key strings are what the restore and apply methods
     * match on.
     */
    public void loadSortOptions() {
        try {
            sortOptions.clear();
            sortOptions.add(new SortOption(0, getResources().getString(R.string.R_1000000000292), false, "displayName"));
            sortOptions.add(new SortOption(1, getResources().getString(R.string.R_1000000000298), false, "earliestFirst"));
            sortOptions.add(new SortOption(2, getResources().getString(R.string.R_1000000000297), false, "fullTimersFirst"));
            sortOptions.add(new SortOption(3, getResources().getString(R.string.R_1000000000299), false, "longestFirst"));

            // onEmployeeSelected sets this text together with selectedPreference just before
            // calling here. A non-blank text therefore picks the saved preference; a blank one
            // falls back to the stored flags.
            if (!CommonUtils.isNullOrBlank(mSavedPreferenceDropdownTV.getText().toString())) {
                applySavedPreference();
            } else {
                restoreSortFromPrefs();
            }

            mSortByList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mSortByList.addItemDecoration(new com.valmeza.android.storemanager.commons.ListDividerDecoration(getActivity(), RecyclerView.VERTICAL));

            // A new adapter over the same list, so the selection just set by restore or apply is
            // what the rows show.
            SortOptionAdapter sortOptionAdapter = new SortOptionAdapter(sortOptions);
            mSortByList.setAdapter(sortOptionAdapter);

        } catch (Exception ex) {
            // Any exception is logged and swallowed. The list may then be partly filled or left
            // without a new adapter.
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Reads the flags written by the click handlers. If none of the three group flags is true, the
     * check marks keep their current visibility.
     */
    public void restoreSortFromPrefs() {
        try {
            // Staff group is tested first, then department, then none. With both isGroupByStaffGrp
            // and isGroupByDept true, only the staff-group mark shows.
            if (filterPrefs.getBoolean("isGroupByStaffGrp", false)) {
                mSortNoneImgView.setVisibility(View.GONE);
                mSortByDeptImgView.setVisibility(View.GONE);
                mSortByStaffGrpImgView.setVisibility(View.VISIBLE);
            } else if (filterPrefs.getBoolean("isGroupByDept", false)) {
                mSortNoneImgView.setVisibility(View.GONE);
                mSortByDeptImgView.setVisibility(View.VISIBLE);
                mSortByStaffGrpImgView.setVisibility(View.GONE);
            } else if (filterPrefs.getBoolean("isSortNone", false)) {
                mSortNoneImgView.setVisibility(View.VISIBLE);
                mSortByDeptImgView.setVisibility(View.GONE);
                mSortByStaffGrpImgView.setVisibility(View.GONE);
            }

            // Every option is cleared first, then each option whose flag is true is selected. If
            // two flags are true, for example isSortByAlphabetically and isLongestFirst, both rows
            // show a check and mSortByTv ends with the later one's label. isSortByCustom has no
            // option here.
            for (SortOption sortOption : sortOptions) {
                sortOption.setSelected(false);
                if (sortOption.getKey().equals("displayName") && filterPrefs.getBoolean("isSortByAlphabetically", false)) {
                    sortOption.setSelected(true);
                    mSortByTv.setText(sortOption.getLabel());
                } else if (sortOption.getKey().equals("earliestFirst") && filterPrefs.getBoolean("isSortByEarlierFirst", false)) {
                    sortOption.setSelected(true);
                    mSortByTv.setText(sortOption.getLabel());
                } else if (sortOption.getKey().equals("fullTimersFirst") && filterPrefs.getBoolean("isFullTimersFirst", false)) {
                    sortOption.setSelected(true);
                    mSortByTv.setText(sortOption.getLabel());
                } else if (sortOption.getKey().equals("longestFirst") && filterPrefs.getBoolean("isLongestFirst", false)) {
                    sortOption.setSelected(true);
                    mSortByTv.setText(sortOption.getLabel());
                }
            }

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Maps the server's groupBy values "staffGroup", "department" and "none" to the check marks;
     * any other value leaves the marks unchanged. If selectedPreference or one of its fields is
     * null, the call throws and the catch logs it.
     */
    private void applySavedPreference() {
        try {

            if (selectedPreference.getGroupBy().equals("staffGroup")) {
                mSortNoneImgView.setVisibility(View.GONE);
                mSortByDeptImgView.setVisibility(View.GONE);
                mSortByStaffGrpImgView.setVisibility(View.VISIBLE);
            } else if (selectedPreference.getGroupBy().equals("department")) {
                mSortNoneImgView.setVisibility(View.GONE);
                mSortByDeptImgView.setVisibility(View.VISIBLE);
                mSortByStaffGrpImgView.setVisibility(View.GONE);
            } else if (selectedPreference.getGroupBy().equals("none")) {
                mSortNoneImgView.setVisibility(View.VISIBLE);
                mSortByDeptImgView.setVisibility(View.GONE);
                mSortByStaffGrpImgView.setVisibility(View.GONE);
            }

            // Selection is not cleared first. loadSortOptions has just built every option
            // unselected, so only the matching option becomes selected. The mapping is
            // DISPLAY_NAME to displayName, EARLIEST_FIRST to earliestFirst, EMP_TYPE to
            // fullTimersFirst and LONGEST_FIRST to longestFirst.
            for (SortOption sortOption : sortOptions) {
                if (sortOption.getKey().equals("displayName") && selectedPreference.getSortBy().equals("DISPLAY_NAME")) {
                    sortOption.setSelected(true);
                    mSortByTv.setText(sortOption.getLabel());
                } else if (sortOption.getKey().equals("earliestFirst") && selectedPreference.getSortBy().equals("EARLIEST_FIRST")) {
                    sortOption.setSelected(true);
                    mSortByTv.setText(sortOption.getLabel());
                } else if (sortOption.getKey().equals("fullTimersFirst") && selectedPreference.getSortBy().equals("EMP_TYPE")) {
                    sortOption.setSelected(true);
                    mSortByTv.setText(sortOption.getLabel());
                } else if (sortOption.getKey().equals("longestFirst") && selectedPreference.getSortBy().equals("LONGEST_FIRST")) {
                    sortOption.setSelected(true);
                    mSortByTv.setText(sortOption.getLabel());
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.sortByTv)
    public void onSortByTvClick() {
        // The arrow drawable reflects the new state: up after collapsing, down after expanding.
        if (mSortByLinearLayout.getVisibility() == View.VISIBLE) {
            mSortByLinearLayout.setVisibility(View.GONE);
            mSortByTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
        } else {
            mSortByLinearLayout.setVisibility(View.VISIBLE);
            mSortByTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
        }
    }

    @OnClick(R.id.tvNoneSort)
    public void onNoneSortClick() {
        try {
            SharedPreferences.Editor editor = filterPrefs.edit();
            if (TempDataStore.getInstance().getBoolean("SCHEDULE_GROUP_BY_NONE")) {
                TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_NONE", false);
                mSortNoneImgView.setVisibility(View.GONE);
                editor.putBoolean("isGroupByStaffGrp", false);
                editor.putBoolean("isGroupByDept", false);
                editor.putBoolean("isSortNone", false);
            } else {
                TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_NONE", true);
                mSortNoneImgView.setVisibility(View.VISIBLE);
                mSortByStaffGrpImgView.setVisibility(View.GONE);
                mSortByDeptImgView.setVisibility(View.GONE);
                editor.putBoolean("isGroupByStaffGrp", false);
                editor.putBoolean("isGroupByDept", false);
                editor.putBoolean("isSortNone", true);
            }
            // The other two group flags are cleared in both branches, so at most one TempDataStore
            // group flag is true after any group click.
            TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_DEPARTMENT", false);
            TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_STAFF_GROUP", false);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.tvDepartmentSort)
    public void onDeptSortClick() {
        try {
            SharedPreferences.Editor editor = filterPrefs.edit();
            if (TempDataStore.getInstance().getBoolean("SCHEDULE_GROUP_BY_DEPARTMENT")) {
                TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_DEPARTMENT", false);
                mSortByDeptImgView.setVisibility(View.GONE);
                editor.putBoolean("isGroupByStaffGrp", false);
                editor.putBoolean("isGroupByDept", false);
                editor.putBoolean("isSortNone", false);
            } else {
                TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_DEPARTMENT", true);
                mSortNoneImgView.setVisibility(View.GONE);
                mSortByStaffGrpImgView.setVisibility(View.GONE);
                mSortByDeptImgView.setVisibility(View.VISIBLE);
                editor.putBoolean("isGroupByStaffGrp", false);
                editor.putBoolean("isGroupByDept", true);
                editor.putBoolean("isSortNone", false);
            }
            TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_NONE", false);
            TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_STAFF_GROUP", false);
            editor.apply();

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.tvStaffGrpSort)
    public void onStaffGrpSortClick() {
        try {
            SharedPreferences.Editor editor = filterPrefs.edit();
            if (TempDataStore.getInstance().getBoolean("SCHEDULE_GROUP_BY_STAFF_GROUP")) {
                TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_STAFF_GROUP", false);
                mSortByStaffGrpImgView.setVisibility(View.GONE);
                editor.putBoolean("isGroupByStaffGrp", false);
                editor.putBoolean("isGroupByDept", false);
                editor.putBoolean("isSortNone", false);
            } else {
                TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_STAFF_GROUP", true);
                mSortNoneImgView.setVisibility(View.GONE);
                mSortByStaffGrpImgView.setVisibility(View.VISIBLE);
                mSortByDeptImgView.setVisibility(View.GONE);
                editor.putBoolean("isGroupByStaffGrp", true);
                editor.putBoolean("isGroupByDept", false);
                editor.putBoolean("isSortNone", false);
            }
            TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_NONE", false);
            TempDataStore.getInstance().putBoolean("SCHEDULE_GROUP_BY_DEPARTMENT", false);
            editor.apply();

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.saved_sort_drop_down_tv)
    public void onSavedFilterClick() {
        try {
            if (!preferenceListVisible) {
                requestActivityRefresh();
                fetchSavedPreferences();
                // Set right after the request is queued. If the fetch fails, the next click takes
                // the closing branch even though the list was never shown.
                preferenceListVisible = true;
            } else {
                preferenceListVisible = false;
                preferenceSV.setVisibility(View.VISIBLE);
                savedPreferenceRV.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    // Loads the saved sort preferences and shows their names as a selectable list
    private void fetchSavedPreferences() {
        try {
            WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // enqueue runs the request in the background. Retrofit on Android delivers the
            // callbacks on the main thread, so they can touch the views directly.
            weekPlanApi.getAllSavedSortPrefs().enqueue(new Callback<Map<String, RSMSortPrefFetchData>>() {
                @Override
                public void onResponse(Call<Map<String, RSMSortPrefFetchData>> call, Response<Map<String, RSMSortPrefFetchData>> response) {
                    try {
                        // A false result from handleResponse is the case treated as success here.
                        // Otherwise only the preference list is hidden.
                        if (!RemoteApi.handleResponse(getActivity(), response, true)) {

                            savedPreferences = response.body();

                            List<String> employeeNames = new ArrayList<>(response.body().keySet());
                            // Names are sorted in String natural order, which is case-sensitive.
                            // For example, "Zone" sorts before "aisle".
                            Collections.sort(employeeNames);
                            employeeList = new ArrayList<>();
                            for (int i = 0; i < employeeNames.size(); i++) {
                                RSMEmployeeStatus employeeStatus = new RSMEmployeeStatus();
                                employeeStatus.setName(employeeNames.get(i));
                                employeeList.add(employeeStatus);
                            }

                            EmployeeDropDownAdapter employeeDropDownAdapter = new EmployeeDropDownAdapter(employeeList, mSavedPreferenceDropdownTV.getText().toString(), new EmployeeDropDownAdapter.OnEmployeeSelectedListener() {
                                @Override
                                public void onEmployeeSelected(RSMEmployeeStatus selectedEmployee) {

                                    mSavedPreferenceDropdownTV.setText(selectedEmployee.getName());

                                    // Set before loadSortOptions so that applySavedPreference sees
                                    // this preference and not the previous one.
                                    selectedPreferenceName = selectedEmployee.getName();

                                    // The name comes from the keys of the same map, so the lookup
                                    // finds the entry that was listed.
                                    selectedPreference = savedPreferences.get(selectedEmployee.getName());

                                    // The dropdown text is now non-blank, so loadSortOptions takes
                                    // the saved-preference branch.
                                    loadSortOptions();

                                    preferenceSV.setVisibility(View.VISIBLE);
                                    savedPreferenceRV.setVisibility(View.GONE);
                                }

                            });

                            savedPreferenceRV.setAdapter(employeeDropDownAdapter);

                            // Swaps the panels: the scroll view is hidden while the list of names
                            // is shown.
                            preferenceSV.setVisibility(View.GONE);
                            savedPreferenceRV.setVisibility(View.VISIBLE);

                        } else {
                            savedPreferenceRV.setVisibility(View.GONE);
                        }
                        // The title is reset on every path: success, handled error, exception and
                        // failure.
                        resetActivityTitle("");
                    } catch (Exception ex) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, RSMSortPrefFetchData>> call, Throwable t) {
                    resetActivityTitle("");
                    // Only the message is logged; the panel visibility is left as it was.
                    AppLogger.warn(logTag, t.getMessage());
                }
            });

        } catch (Exception ex) {
            resetActivityTitle("");
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * One row of the sort list. The key identifies the sort order for flag matching, and the label
     * is the text shown. The Gson names apply only when an instance is serialized.
     */
    class SortOption {

        @SerializedName("sortIndex")
        private int sortIndex;

        @SerializedName("sortByName")
        private String label;

        @SerializedName("isSelected")
        private boolean selected;

        @SerializedName("sortByKey")
        private String key;

        SortOption(int sortIndex, String label, boolean selected, String key) {
            this.sortIndex = sortIndex;
            this.label = label;
            this.selected = selected;
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean value) {
            this.selected = value;
        }
    }

    /**
     * Shows the shared sortOptions list, one drop_down_item row per option.
     */
    private class SortOptionAdapter extends RecyclerView.Adapter {

        private List<SortOption> options;

        SortOptionAdapter(List<SortOption> options) {
            this.options = options;
        }

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_down_item, parent, false);
            return new OptionViewHolder(inflatedView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SortOption sortOption = options.get(position);
            ((OptionViewHolder) holder).labelView.setText(sortOption.getLabel());
            // The check mark is visible only on selected options.
            if (sortOption.isSelected()) {
                ((OptionViewHolder) holder).checkView.setVisibility(View.VISIBLE);
            } else {
                ((OptionViewHolder) holder).checkView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView labelView;
            ImageView checkView;

            public OptionViewHolder(View itemView) {
                super(itemView);
                labelView = itemView.findViewById(R.id.dropDownTv);
                checkView = itemView.findViewById(R.id.imgCheckMark);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Clears every option, then selects the option at the clicked position. For
                // example, clicking row 3 leaves only longestFirst selected.
                SortOption clickedOption = options.get(getAdapterPosition());


                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setSelected(false);
                    if (options.get(i).getKey().equals(clickedOption.getKey())) {
                        options.get(getAdapterPosition()).setSelected(true);
                    }
                }
                mSortByTv.setText(options.get(getAdapterPosition()).getLabel());
                // Redraws all rows, so the check on the previously selected row disappears.
                notifyDataSetChanged();

                SharedPreferences.Editor editor = filterPrefs.edit();

                // Each branch sets exactly one of the four sort flags true and the others,
                // including isSortByCustom, false. These are the same keys that
                // restoreSortFromPrefs reads.
                if (clickedOption.getKey().equals("displayName")) {
                    editor.putBoolean("isSortByAlphabetically", true);
                    editor.putBoolean("isSortByEarlierFirst", false);
                    editor.putBoolean("isSortByCustom", false);
                    editor.putBoolean("isLongestFirst", false);
                    editor.putBoolean("isFullTimersFirst", false);

                } else if (clickedOption.getKey().equals("earliestFirst")) {
                    editor.putBoolean("isSortByAlphabetically", false);
                    editor.putBoolean("isSortByEarlierFirst", true);
                    editor.putBoolean("isSortByCustom", false);
                    editor.putBoolean("isLongestFirst", false);
                    editor.putBoolean("isFullTimersFirst", false);

                } else if (clickedOption.getKey().equals("fullTimersFirst")) {
                    editor.putBoolean("isSortByAlphabetically", false);
                    editor.putBoolean("isSortByEarlierFirst", false);
                    editor.putBoolean("isSortByCustom", false);
                    editor.putBoolean("isLongestFirst", false);
                    editor.putBoolean("isFullTimersFirst", true);

                } else if (clickedOption.getKey().equals("longestFirst")) {
                    editor.putBoolean("isSortByAlphabetically", false);
                    editor.putBoolean("isSortByEarlierFirst", false);
                    editor.putBoolean("isSortByCustom", false);
                    editor.putBoolean("isLongestFirst", true);
                    editor.putBoolean("isFullTimersFirst", false);
                }
                editor.apply();
            }
        }
    }
}
