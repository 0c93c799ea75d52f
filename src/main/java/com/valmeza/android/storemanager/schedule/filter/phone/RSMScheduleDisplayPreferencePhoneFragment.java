/*
 * Phone screen for choosing how the schedule is displayed: one of five detail options and a
 * minor-indicator toggle. Choices made here are written to the "FilterSharedPref" preferences as
 * booleans and read back from them when the screen is built. Tapping the saved-name label fetches
 * the named configurations from the server and lists them sorted by name. Picking one sets the
 * label text and selectedPreference and then rebuilds the options. That rebuild fills the options
 * from the picked configuration when the label holds text, and from the stored booleans when it is
 * blank. The option list is shared by reference between the fragment and its adapter.
 */
package com.valmeza.android.storemanager.schedule.filter.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.valmeza.android.storemanager.schedule.filter.phone.adapter.EmployeeDropDownAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMDisplayPrefData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PrintOptions supplies the zoom wrapper and the loading indicator used by the fetch.
 */
public class RSMScheduleDisplayPreferencePhoneFragment extends PrintOptions {

    private static final String logTag = "$" + RSMScheduleDisplayPreferencePhoneFragment.class.getSimpleName() + "$";

    @Bind(R.id.assocaite_list)
    RecyclerView mAssocaitelist;
    @Bind(R.id.minorToggle)
    ToggleButton minorToggle;

    /**
     * Holds exactly five options once populateSortOptions runs; the adapter reads and changes this
     * same list object.
     */
    public List<SortOption> sortOptions;
    @Bind(R.id.saved_sort_drop_down_tv)
    TextView mSavedPreferenceDropdownTV;
    @Bind(R.id.saved_preference_list)
    RecyclerView savedPreferenceRV;
    @Bind(R.id.preferenceSV)
    ScrollView preferenceSV;

    /**
     * Decides what the next label tap does: false starts a fetch, true hides the saved list and
     * shows the options again.
     */
    private boolean savedListOpen;

    public String selectedPreferenceName;
    /**
     * The server's response body, keyed by configuration name; a pick from the list is looked up
     * here by that name.
     */
    private Map<String, RSMDisplayPrefData> savedPreferences;
    /**
     * Names are wrapped in RSMEmployeeStatus objects so that EmployeeDropDownAdapter can list
     * them.
     */
    private List<RSMEmployeeStatus> savedPreferenceNames;

    /**
     * Private preferences file holding "isMinorIndicator" and the five "is..." option flags.
     */
    private SharedPreferences filterPrefs;

    /**
     * Null until a name is picked from the saved list; applySavedPreference dereferences it.
     */
    private RSMDisplayPrefData selectedPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.wrapWithZoom(inflater.inflate(R.layout.rsm_schedule_display_pref_phone_fragment, container, false));
        ButterKnife.bind(this, view);

        // Must exist before populateSortOptions, which clears it and adds to it.
        sortOptions = new ArrayList<>();

        // A blank label makes the first populateSortOptions call take the stored-preferences path,
        // since selectedPreference is still null.
        mSavedPreferenceDropdownTV.setText(null);

        savedPreferenceRV.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        savedPreferenceRV.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Set before populateSortOptions because restoreSortSelections reads it.
        filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);

        populateSortOptions();

        // The listener is attached after the first restore, so that restore's setChecked does not
        // write back. A later applySavedPreference does fire it, which stores the picked
        // configuration's minor flag.
        minorToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                boolean checked = compoundButton.isChecked();
                saveMinorIndicator(checked, minorToggle);
            }
        });

        return view;
    }

    /**
     * Writes the toggle state under "isMinorIndicator"; apply() saves in the background without
     * blocking.
     */
    private void saveMinorIndicator(boolean checked, ToggleButton minorToggle) {
        try {
            SharedPreferences.Editor editor = filterPrefs.edit();

            if (checked)
                editor.putBoolean("isMinorIndicator", true);
            else
                editor.putBoolean("isMinorIndicator", false);

            editor.apply();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Rebuilds the five options as unselected and marks them from one source. A non-blank label
     * marks them from selectedPreference, otherwise from the stored booleans. It then gives the
     * list a fresh adapter over sortOptions, and any exception is logged.
     */
    public void populateSortOptions() {
        try {
            sortOptions.clear();
            // The keys given here are the strings the click handler, restoreSortSelections and
            // applySavedPreference compare against, so all four places must stay in step.
            sortOptions.add(new SortOption(0, getResources().getString(R.string.R_1000000000331), false, "employeeType"));
            sortOptions.add(new SortOption(1, getResources().getString(R.string.R_1000000000081), false, "certifications"));
            sortOptions.add(new SortOption(2, getResources().getString(R.string.R_1000000000332), false, "crossStoreInfo"));
            sortOptions.add(new SortOption(3, getResources().getString(R.string.R_1000000000330), false, "primaryJob"));
            sortOptions.add(new SortOption(4, getResources().getString(R.string.R_1000000000333), false, "productivity"));

            // With the label showing a picked name, applySavedPreference runs; with "" or spaces,
            // the stored flags are used.
            if(!CommonUtils.isNullOrBlank(mSavedPreferenceDropdownTV.getText().toString()))
                applySavedPreference();
            else
                restoreSortSelections();

            mAssocaitelist.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mAssocaitelist.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));

            PreferenceAdapter preferenceAdapter = new PreferenceAdapter(sortOptions);
            mAssocaitelist.setAdapter(preferenceAdapter);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    class SortOption {
        @SerializedName("sortIndex")
        private int sortIndex;
        @SerializedName("sortByName")
        private String sortName;
        @SerializedName("isSelected")
        private boolean selected;
        @SerializedName("sortByKey")
        private String sortKey;

        SortOption(int sortIndex, String sortName, boolean selected, String sortKey) {
            this.sortIndex = sortIndex;
            this.sortName = sortName;
            this.selected = selected;
            this.sortKey = sortKey;
        }

        public String getKey() {
            return sortKey;
        }

        public String getName() {
            return sortName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Shows each option's name with a check mark when it is selected; a tap on a row makes it the
     * single selected option.
     */
    private class PreferenceAdapter extends RecyclerView.Adapter<PreferenceAdapter.PreferenceViewHolder> {

        private List<SortOption> options;

        PreferenceAdapter(List<SortOption> options) {
            this.options = options;
        }

        @NonNull
        @Override
        public PreferenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.drop_down_item, parent, false);
            return new PreferenceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PreferenceViewHolder holder, int position) {
            SortOption sortOption = options.get(position);
            holder.label.setText(sortOption.getName());

            // GONE, not INVISIBLE, so an unselected row keeps no space for the mark.
            if(sortOption.isSelected())
                holder.checkMark.setVisibility(View.VISIBLE);
            else
                holder.checkMark.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public class PreferenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            TextView label;
            ImageView checkMark;

            public PreferenceViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.dropDownTv);
                checkMark = itemView.findViewById(R.id.imgCheckMark);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Makes the choice single-select: every option is cleared and only the tapped
                // position is set. For example, tapping row 1 leaves only "certifications"
                // selected.
                SortOption option = options.get(getAdapterPosition());

                for(int i = 0; i < options.size(); i++) {
                    options.get(i).setSelected(false);

                    if(i == getAdapterPosition())
                        options.get(getAdapterPosition()).setSelected(true);
                }
                // Stores exactly one of the five flags as true, the one for the tapped key. For
                // example, "primaryJob" sets "isPrimaryJobs" and sets the other four to false.
                SharedPreferences.Editor editor = filterPrefs.edit();

                if(option.getKey().equals("employeeType")) {
                    editor.putBoolean("isEmployeeType", true);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isProductivity", false);
                } else if(option.getKey().equals("certifications")) {
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCertifications", true);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isProductivity", false);
                } else if(option.getKey().equals("crossStoreInfo")) {
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isCrossStoreInfo", true);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isProductivity", false);
                } else if(option.getKey().equals("primaryJob")) {
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isPrimaryJobs", true);
                    editor.putBoolean("isProductivity", false);
                } else if(option.getKey().equals("productivity")) {
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isProductivity", true);
                }

                // The flags are stored even while a saved configuration is shown, so the next
                // blank-label rebuild restores this tap.
                editor.apply();

                // Redraws every row so that the previous check mark disappears as well as the new
                // one appearing.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the toggle and the option flags, with false wherever a key was never written. On a
     * first run nothing is selected and the toggle is off.
     */
    public void restoreSortSelections() {
        if(filterPrefs.getBoolean("isMinorIndicator", false))
            minorToggle.setChecked(true);
        else
            minorToggle.setChecked(false);

        for (SortOption option : sortOptions) {
            // Each option is cleared first, so an option whose flag is false or absent ends
            // unselected.
            option.setSelected(false);

            if (option.getKey().equals("employeeType") && filterPrefs.getBoolean("isEmployeeType", false))
                option.setSelected(true);
            else if (option.getKey().equals("certifications") && filterPrefs.getBoolean("isCertifications", false))
                option.setSelected(true);
            else if (option.getKey().equals("crossStoreInfo") && filterPrefs.getBoolean("isCrossStoreInfo", false))
                option.setSelected(true);
            else if (option.getKey().equals("primaryJob") && filterPrefs.getBoolean("isPrimaryJobs", false))
                option.setSelected(true);
            else if (option.getKey().equals("productivity") && filterPrefs.getBoolean("isProductivity", false))
                option.setSelected(true);
        }
    }

    /**
     * Needs a non-null selectedPreference. Options are only ever set true, relying on
     * populateSortOptions having cleared every option first. The toggle follows the minor flag.
     */
    private void applySavedPreference(){
        minorToggle.setChecked(selectedPreference.isShowMinorIndicator());

        for(SortOption option : sortOptions){
            // Each option is tested on its own, so a configuration with several flags true ends
            // with several check marks.
            if(option.getKey().equals("employeeType") && selectedPreference.isShowEmployeeType())
                option.setSelected(true);
            else if(option.getKey().equals("certifications") && selectedPreference.isShowCertifications())
                option.setSelected(true);
            else if(option.getKey().equals("crossStoreInfo") && selectedPreference.isShowDayCrossStoreInfo())
                option.setSelected(true);
            else if(option.getKey().equals("primaryJob") && selectedPreference.isShowPrimaryJob())
                option.setSelected(true);
            else if(option.getKey().equals("productivity") && selectedPreference.isShowProductivity())
                option.setSelected(true);
        }
    }

    @OnClick(R.id.saved_sort_drop_down_tv)
    public void onSavedFilterClick() {
        try {
            // The flag is set as soon as the request is sent, before any reply, so the next tap
            // closes the list.
            if(!savedListOpen) {
                showLoading();

                fetchSavedPreferences();

                savedListOpen = true;
            } else {
                // Closing only swaps which view is visible; the fetched list and its adapter are
                // kept until the next fetch replaces them.
                preferenceSV.setVisibility(View.VISIBLE);
                savedPreferenceRV.setVisibility(View.GONE);

                savedListOpen = false;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void fetchSavedPreferences() {
        try {
             // The service is built against the server URL held for the current activity, and the
             // call runs asynchronously through enqueue.
             WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class,
                     UrlSettings.getServerUrl(getActivity()), getActivity());

            Call<Map<String, RSMDisplayPrefData>> call = weekPlanApi.getAllSavedDisplayConfigurations();

            call.enqueue(new Callback<Map<String, RSMDisplayPrefData>>() {
                @Override
                public void onResponse(Call<Map<String, RSMDisplayPrefData>> call, Response<Map<String, RSMDisplayPrefData>> response) {

                    try {
                        // The body is used only when handleResponse returns false; otherwise the
                        // saved list is hidden and the options stay as they were.
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            savedPreferences = response.body();

                            List<String> savedPreferenceKeys = new ArrayList<>(response.body().keySet());
                            // Natural String order is case-sensitive: {"Weekend", "Closing", "am"}
                            // sorts to "Closing", "Weekend", "am".
                            Collections.sort(savedPreferenceKeys);

                            savedPreferenceNames = new ArrayList<>();
                            for (int i = 0; i < savedPreferenceKeys.size(); i++) {
                                RSMEmployeeStatus savedFilterData = new RSMEmployeeStatus();
                                savedFilterData.setName(savedPreferenceKeys.get(i));
                                savedPreferenceNames.add(savedFilterData);
                            }

                            EmployeeDropDownAdapter employeeDropDownAdapter = new EmployeeDropDownAdapter(savedPreferenceNames,
                                    mSavedPreferenceDropdownTV.getText().toString(), new EmployeeDropDownAdapter.OnEmployeeSelectedListener() {
                                @Override
                                public void onEmployeeSelected(RSMEmployeeStatus savedFilterData) {
                                    // The label text is set before populateSortOptions so that the
                                    // rebuild sees non-blank text. selectedPreference is set
                                    // before it too, because applySavedPreference needs it to be
                                    // non-null.
                                    mSavedPreferenceDropdownTV.setText(savedFilterData.getName());
                                    selectedPreferenceName = savedFilterData.getName();

                                    selectedPreference = savedPreferences.get(savedFilterData.getName());

                                    populateSortOptions();

                                    preferenceSV.setVisibility(View.VISIBLE);
                                    savedPreferenceRV.setVisibility(View.GONE);
                                }
                            });
                            savedPreferenceRV.setAdapter(employeeDropDownAdapter);

                            // Shows the saved list in place of the options until a name is picked
                            // or the label is tapped again.
                            preferenceSV.setVisibility(View.GONE);
                            savedPreferenceRV.setVisibility(View.VISIBLE);
                        } else {
                            savedPreferenceRV.setVisibility(View.GONE);
                        }
                        // The loading indicator is hidden on both branches and again in the catch,
                        // so a bad body does not leave it showing.
                        hideLoading("");
                    } catch (Exception e) {
                        hideLoading("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, RSMDisplayPrefData>> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    hideLoading("");

                    // On a network failure, while the screen is still attached, an error
                    // MessageEvent goes to the default EventBus, and the list stays hidden.
                    if (getActivity() != null)
                        EventBus.getDefault().post(new MessageEvent(false,
                                getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            // Covers failures while the service or the call is being set up, which happen before
            // any callback could hide the indicator.
            hideLoading("");
            AppLogger.error(logTag, e);
        }
    }
}
