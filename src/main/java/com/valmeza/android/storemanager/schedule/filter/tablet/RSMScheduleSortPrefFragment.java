/*
 * Shows a dialog where the user chooses how the schedule's active users are grouped (none,
 * department or staff group) and sorted. It saves and loads named sort preferences on the server
 * and applies the choice by sorting the user list given to newInstance. Each radio button and
 * checkbox writes its state straight into the FilterSharedPref SharedPreferences through its
 * listener. onCreateView reads those keys back to restore the controls, or loads a saved
 * preference when TempDataStore holds a name under IS_SORT_PREF_APPLIED. The saved tab fetches
 * every preference, caches the map under SORT_PREF and lists it through
 * RSMSavedSortPrefListAdapter, whose row button loads one and runs onApplyClick. onApplyClick
 * sorts activeUsers in place, writes the final flags, closes the dialog and sends the list to the
 * target fragment's onActivityResult.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisui.DragDropList.RUIDragDropListHelper;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.schedule.adapter.ReArrangeableTextAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMSortPrefFetchData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMScheduleSortPrefFragment extends BaseDialogFragment {
    /**
     * Wrapped in dollar signs; used as the tag for every AppLogger call and for the screen-view
     * log in onResume.
     */
    private static final String TAG = "$" + RSMScheduleSortPrefFragment.class.getSimpleName() + "$";

    /**
     * All bound views are set by ButterKnife.bind in onCreateView and become null after
     * onDestroyView unbinds them.
     */
    @Bind(R.id.btnSortPref)
    Button mSortPrefBtn;
    @Bind(R.id.btnSavedPref)
    Button mSavedPrefBtn;
    @Bind(R.id.btnSortClose)
    ImageButton mSortClose;
    @Bind(R.id.sortPrefLL)
    LinearLayout mSortPrefLL;
    @Bind(R.id.savedSortLL)
    LinearLayout mSavedPrefLL;
    @Bind(R.id.rbStaffGroup)
    RadioButton mStaffGroupRB;
    @Bind(R.id.rbDepartment)
    RadioButton mDepartmentRB;
    @Bind(R.id.rbNone)
    RadioButton mNoneRB;
    @Bind(R.id.rbEarlierFirst)
    RadioButton mEarlierFirstRB;
    @Bind(R.id.rbAlphabetically)
    RadioButton mAlphabeticallyRB;
    @Bind(R.id.rbCustom)
    RadioButton mCustomRB;
    @Bind(R.id.cbDepartment)
    CheckBox mDeptCB;
    @Bind(R.id.cbPerformrating)
    CheckBox mPerfratingCB;
    @Bind(R.id.cbStaffGrp)
    CheckBox mStaffGrpCB;
    @Bind(R.id.cbAlphabetically)
    CheckBox mAlphabeticallyCB;
    @Bind(R.id.cbSeniority)
    CheckBox mSeniorityCB;
    @Bind(R.id.cbFullTimersFirst)
    CheckBox mFullTimeFirstCB;
    @Bind(R.id.cbEarliestFirst)
    CheckBox mEarliestFirstCB;
    @Bind(R.id.cbLongestFirst)
    CheckBox mLongestFirstCB;
    @Bind(R.id.rbLongestFirst)
    RadioButton mLongestFirstRB;
    @Bind(R.id.rbFullTimersFirst)
    RadioButton mFullTimeFirstRB;
    @Bind(R.id.rbDisplaySequence)
    RadioButton mDisplaySequenceRB;
    @Bind(R.id.edtSortPrefName)
    EditText mSortPrefNameEDT;
    @Bind(R.id.btnSortSave)
    Button mSortSaveBtn;
    @Bind(R.id.btnSortDelete)
    Button mSortDeleteBtn;
    @Bind(R.id.btnSortReset)
    Button mSortResetBtn;
    @Bind(R.id.btnSortApply)
    Button mSortApplyBtn;
    @Bind(R.id.savedSortList)
    RecyclerView mSavedSortPrefList;
    @Bind(R.id.saveSortErrTV)
    TextView mSavedSortPrefErr;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Only set when the layout for IS_ACTIVITY_BASED_VIEW_ADDED is inflated. With the other
     * layout, this field and sortAdapter stay null, which is why every use of sortAdapter checks
     * for null.
     */
    RecyclerView sortRecycler;

    /**
     * FilterSharedPref opened in onCreateView. Every check listener writes to it, so it has to be
     * assigned before any setChecked call on the bound buttons.
     */
    private SharedPreferences prefs;
    /**
     * Read from the arguments. onApplyClick sorts this same list in place and puts it in the
     * result intent.
     */
    private List<RSMSchActiveUsersData> activeUsers;
    private ReArrangeableTextAdapter sortAdapter;
    /**
     * Criterion names in the user's chosen order. The list is only cleared and refilled, never
     * reassigned, and onApplyClick joins it with commas into CustomPreferenceOrder.
     */
    private List<String> customOrder = new ArrayList<>();
    /**
     * Saved preferences keyed by name, read back from the SORT_PREF entry that fetchSavedSortPrefs
     * stores in TempDataStore.
     */
    private Map<String, RSMSortPrefFetchData> savedSortPrefs;

    /**
     * The list is stored as a Serializable argument. The caller must pass a list whose runtime
     * class implements Serializable, such as ArrayList, or the cast throws ClassCastException.
     */
    public static RSMScheduleSortPrefFragment newInstance(List<RSMSchActiveUsersData> activeUsersData) {
        RSMScheduleSortPrefFragment fragment = new RSMScheduleSortPrefFragment();
        Bundle args = new Bundle();
        args.putSerializable("SCH_ACTIVE_USERS_DATA", (Serializable) activeUsersData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chooses the layout from IS_ACTIVITY_BASED_VIEW_ADDED, binds the views, places the dialog
     * window and then restores the controls. The restore runs only after prefs is assigned,
     * because each setChecked it makes fires a listener that writes to prefs.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = null;
        // Only this layout has the drag-to-reorder criterion list. makeRearrangeableRecycler
        // receives customOrder as the list to rearrange, and onApplyClick later joins that same
        // list.
        if (TempDataStore.getInstance().getBoolean("IS_ACTIVITY_BASED_VIEW_ADDED")) {
            view = inflater.inflate(R.layout.activity_sort_pref_fragment, container, false);
            ButterKnife.bind(this, view);
            sortRecycler = view.findViewById(R.id.sortList);
            sortRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            sortAdapter = new ReArrangeableTextAdapter(customOrder, getContext());
            RUIDragDropListHelper.makeRearrangeableRecycler(sortRecycler, sortAdapter, customOrder);
        } else {
            view = inflater.inflate(R.layout.sch_sort_pref_fragment, container, false);
            ButterKnife.bind(this, view);
        }

        // Anchors the dialog at the top end corner of the screen, moved 50 pixels down from the
        // top edge.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.END;
        params.y = 50;
        getDialog().getWindow().setAttributes(params);
        view = wrapWithZoom(view);


        // Any exception from here on, such as a missing SORT_PREF map or a malformed
        // PRIMARY_COLOR, is only logged. The partly restored view is still returned.
        try {
            prefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            Bundle bundle = getArguments();
            if (bundle != null) {
                activeUsers = (List<RSMSchActiveUsersData>) bundle.getSerializable("SCH_ACTIVE_USERS_DATA");
            }
            // The name field accepts only characters that pass CommonUtils.alphanumericFilter, and
            // at most 25 of them.
            mSortPrefNameEDT.setFilters(new InputFilter[]{CommonUtils.alphanumericFilter, new InputFilter.LengthFilter(25)});
            // In the weekly view, the earliest-first and longest-first choices are hidden, both
            // the radio buttons and the custom checkboxes; in every other view they are shown.
            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                mEarlierFirstRB.setVisibility(View.GONE);
                mEarliestFirstCB.setVisibility(View.GONE);
                mLongestFirstRB.setVisibility(View.GONE);
                mLongestFirstCB.setVisibility(View.GONE);
            } else {
                mEarlierFirstRB.setVisibility(View.VISIBLE);
                mEarliestFirstCB.setVisibility(View.VISIBLE);
                mLongestFirstRB.setVisibility(View.VISIBLE);
                mLongestFirstCB.setVisibility(View.VISIBLE);
            }

            // A non-blank IS_SORT_PREF_APPLIED holds the name of the preference last applied from
            // the saved list. That preference then takes precedence, and the individual flags are
            // read only when no name is set.
            if(!CommonUtils.isNullOrBlank(TempDataStore.getInstance().getString("IS_SORT_PREF_APPLIED"))){
                savedSortPrefs = (Map<String, RSMSortPrefFetchData>) TempDataStore.getInstance().
                        getObject(new TypeToken<Map<String, RSMSortPrefFetchData>>() {
                        }.getType(), "SORT_PREF");
               // The name is looked up in the cached map. A name missing from the map gives null,
               // and the exception that applySavedPref then raises is caught by the surrounding
               // try.
               RSMSortPrefFetchData selectedPref = savedSortPrefs.get(TempDataStore.getInstance().getString("IS_SORT_PREF_APPLIED"));
               applySavedPref(TempDataStore.getInstance().getString("IS_SORT_PREF_APPLIED"), selectedPref);
            } else {
                restoreSortSelections();
            }

            // Runs after either restore path, so a stored alphabetical flag checks this button
            // even when a saved preference chose another sort. If the button was unchecked,
            // checking it fires onSortByClick, which clears the other sort-by buttons.
            if (prefs.getBoolean("isSortByAlphabetically", false)) {
                mAlphabeticallyRB.setChecked(true);
            }
            // Keeps drag reordering off unless custom sorting is the stored choice; onSortByClick
            // turns it back on when the custom button is checked.
            if (!prefs.getBoolean("isSortByCustom", false)) {
                if (sortAdapter != null) sortAdapter.setDisabled(true);
            }

            // A colour stored without a leading hash, for example 1A73E8, becomes #1A73E8.
            // Color.parseColor treats text without a hash as a colour name.
            String primaryColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
            if (!primaryColor.startsWith("#")) {
                primaryColor = "#" + primaryColor;
            }
            mSavedPrefBtn.setTextColor(Color.parseColor(primaryColor));

        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }


        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003063), TAG);
    }



    /**
     * Rebuilds the controls from the boolean keys the listeners wrote. Each grouping key has an
     * identical block, so if more than one key is set, the later block's setChecked calls run
     * last. Within a block, the sort-by keys are tried in a fixed priority: earlier-first, then
     * display sequence, alphabetical and custom.
     */
    private void restoreSortSelections() {
        if (prefs.getBoolean("isSortNone", false)) {
            mNoneRB.setChecked(true);
            if (prefs.getBoolean("isSortByEarlierFirst", false))
                mEarlierFirstRB.setChecked(true);
            else if (prefs.getBoolean("isDisplaySequence", false))
                mDisplaySequenceRB.setChecked(true);
            else if (prefs.getBoolean("isSortByAlphabetically", false))
                mAlphabeticallyRB.setChecked(true);
            else if (prefs.getBoolean("isSortByCustom", false)) {
                // Custom also restores each criterion checkbox from its own key. These setChecked
                // calls fire onCheckBoxClick, which writes the same values back.
                mCustomRB.setChecked(true);
                if (prefs.getBoolean("isCustomDept", false))
                    mDeptCB.setChecked(true);
                if (prefs.getBoolean("isCustomPerRating", false))
                    mPerfratingCB.setChecked(true);
                if (prefs.getBoolean("isCustomStaffGrp", false))
                    mStaffGrpCB.setChecked(true);
                if (prefs.getBoolean("isCustomAlpha", false))
                    mAlphabeticallyCB.setChecked(true);
                if (prefs.getBoolean("isCustomSeniority", false))
                    mSeniorityCB.setChecked(true);
                if (prefs.getBoolean("isCustomFullTimers", false))
                    mFullTimeFirstCB.setChecked(true);
                if (prefs.getBoolean("isCustomEarliest", false))
                    mEarliestFirstCB.setChecked(true);
                if (prefs.getBoolean("isCustomLongest", false))
                    mLongestFirstCB.setChecked(true);
            }
            // Checked after the first chain, so a stored isLongestFirst or isFullTimersFirst
            // replaces the sort-by choice made above. When the button's state changes,
            // onSortByClick clears the other five buttons and their flags.
            if (prefs.getBoolean("isLongestFirst", false))
                mLongestFirstRB.setChecked(true);
            else if (prefs.getBoolean("isFullTimersFirst", false))
                mFullTimeFirstRB.setChecked(true);
        }
        // Same restoration as the block above, entered when department grouping is stored.
        if (prefs.getBoolean("isGroupByDept", false)) {
            mDepartmentRB.setChecked(true);
            if (prefs.getBoolean("isSortByEarlierFirst", false))
                mEarlierFirstRB.setChecked(true);
            else if (prefs.getBoolean("isDisplaySequence", false))
                mDisplaySequenceRB.setChecked(true);
            else if (prefs.getBoolean("isSortByAlphabetically", false))
                mAlphabeticallyRB.setChecked(true);
            else if (prefs.getBoolean("isSortByCustom", false)) {
                mCustomRB.setChecked(true);
                if (prefs.getBoolean("isCustomDept", false))
                    mDeptCB.setChecked(true);
                if (prefs.getBoolean("isCustomPerRating", false))
                    mPerfratingCB.setChecked(true);
                if (prefs.getBoolean("isCustomStaffGrp", false))
                    mStaffGrpCB.setChecked(true);
                if (prefs.getBoolean("isCustomAlpha", false))
                    mAlphabeticallyCB.setChecked(true);
                if (prefs.getBoolean("isCustomSeniority", false))
                    mSeniorityCB.setChecked(true);
                if (prefs.getBoolean("isCustomFullTimers", false))
                    mFullTimeFirstCB.setChecked(true);
                if (prefs.getBoolean("isCustomEarliest", false))
                    mEarliestFirstCB.setChecked(true);
                if (prefs.getBoolean("isCustomLongest", false))
                    mLongestFirstCB.setChecked(true);
            }
            if (prefs.getBoolean("isLongestFirst", false))
                mLongestFirstRB.setChecked(true);
            else if (prefs.getBoolean("isFullTimersFirst", false))
                mFullTimeFirstRB.setChecked(true);
        }
        if (prefs.getBoolean("isGroupByStaffGrp", false)) {
            mStaffGroupRB.setChecked(true);
            if (prefs.getBoolean("isSortByEarlierFirst", false))
                mEarlierFirstRB.setChecked(true);
            else if (prefs.getBoolean("isDisplaySequence", false))
                mDisplaySequenceRB.setChecked(true);
            else if (prefs.getBoolean("isSortByAlphabetically", false))
                mAlphabeticallyRB.setChecked(true);
            else if (prefs.getBoolean("isSortByCustom", false)) {
                mCustomRB.setChecked(true);
                if (prefs.getBoolean("isCustomDept", false))
                    mDeptCB.setChecked(true);
                if (prefs.getBoolean("isCustomPerRating", false))
                    mPerfratingCB.setChecked(true);
                if (prefs.getBoolean("isCustomStaffGrp", false))
                    mStaffGrpCB.setChecked(true);
                if (prefs.getBoolean("isCustomAlpha", false))
                    mAlphabeticallyCB.setChecked(true);
                if (prefs.getBoolean("isCustomSeniority", false))
                    mSeniorityCB.setChecked(true);
                if (prefs.getBoolean("isCustomFullTimers", false))
                    mFullTimeFirstCB.setChecked(true);
                if (prefs.getBoolean("isCustomEarliest", false))
                    mEarliestFirstCB.setChecked(true);
                if (prefs.getBoolean("isCustomLongest", false))
                    mLongestFirstCB.setChecked(true);
            }
            if (prefs.getBoolean("isLongestFirst", false))
                mLongestFirstRB.setChecked(true);
            else if (prefs.getBoolean("isFullTimersFirst", false))
                mFullTimeFirstRB.setChecked(true);
        }
        // customOrder is refilled in place on every call and stored as one comma-joined string, so an item
        // containing a comma would split in two. For example, "Department,Seniority" becomes
        // ["Department", "Seniority"]. Without a stored value, all eight criteria are used in
        // their default order.
        customOrder.clear();
        if (prefs.contains("CustomPreferenceOrder") && prefs.getString("CustomPreferenceOrder", null) != null) {
            String customSortOrder = prefs.getString("CustomPreferenceOrder", null);
            String[] splited = customSortOrder.split(",");
            customOrder.addAll(Arrays.asList(splited));
        } else {
            customOrder.add("Department");
            customOrder.add("Performance rating");
            customOrder.add("Staff Group");
            customOrder.add("Alphabetically");
            customOrder.add("Seniority");
            customOrder.add("Full Timers First");
            customOrder.add("Earliest First");
            customOrder.add("Longest First");
        }
    }

    /**
     * Marks no sort as applied and closes the dialog. It leaves the stored keys alone, so choices
     * made before closing stay in FilterSharedPref because the listeners wrote them on each click.
     */
    @OnClick(R.id.btnSortClose)
    void onCloseClick() {
        TempDataStore.getInstance().putBoolean("IS_SORT_APPLIED", false);
        dismissAllowingStateLoss();
    }

    /**
     * Switches to the sort-options tab. It highlights this button, restyles the saved-tab button
     * in the primary colour and hides a progress bar left over from an unfinished fetch.
     */
    @OnClick(R.id.btnSortPref)
    void onSortPrefClick() {
        mSortPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        mSortPrefBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
        mSavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
        String primaryColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
        if (!primaryColor.startsWith("#")) {
            primaryColor = "#" + primaryColor;
        }
        mSavedPrefBtn.setTextColor(Color.parseColor(primaryColor));
        mSavedPrefBtn.setBackgroundColor(Color.TRANSPARENT);
        mSavedPrefLL.setVisibility(View.GONE);
        mSortPrefLL.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // Loads the preference last applied from the saved list back into the controls by name, so
        // they match it when this tab is shown again.
        if(!CommonUtils.isNullOrBlank(TempDataStore.getInstance().getString("IS_SORT_PREF_APPLIED"))){
            savedSortPrefs = (Map<String, RSMSortPrefFetchData>) TempDataStore.getInstance().
                    getObject(new TypeToken<Map<String, RSMSortPrefFetchData>>() {
                    }.getType(), "SORT_PREF");
            RSMSortPrefFetchData selectedPref = savedSortPrefs.get(TempDataStore.getInstance().getString("IS_SORT_PREF_APPLIED"));
            applySavedPref(TempDataStore.getInstance().getString("IS_SORT_PREF_APPLIED"), selectedPref);
        }
    }

    /**
     * The visibility guard stops a tap on the already open saved tab from starting a second fetch.
     * While loading, the list is made invisible rather than gone, and fetchSavedSortPrefs shows it
     * again when results arrive.
     */
    @OnClick(R.id.btnSavedPref)
    void onSavedPrefClick() {
        if(mSavedPrefLL.getVisibility() != View.VISIBLE) {
            mSavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            mSavedPrefBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            String primaryColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
            if (!primaryColor.startsWith("#")) {
                primaryColor = "#" + primaryColor;
            }
            mSortPrefBtn.setTextColor(Color.parseColor(primaryColor));
            mSortPrefBtn.setBackgroundColor(Color.TRANSPARENT);
            mSortPrefLL.setVisibility(View.GONE);
            mSavedPrefLL.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            mSavedSortPrefList.setVisibility(View.INVISIBLE);
            fetchSavedSortPrefs();
        }
    }


    /**
     * Requests every saved preference as a map from name to settings. A usable, non-empty reply is
     * cached in TempDataStore under SORT_PREF, where onCreateView and onSortPrefClick look names
     * up, and is then listed. An empty map shows the error text instead.
     */
    private void fetchSavedSortPrefs() {
        try {
            final WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            final Call<Map<String, RSMSortPrefFetchData>> call = weekPlanApi.getAllSavedSortPrefs();
            call.enqueue(new Callback<Map<String, RSMSortPrefFetchData>>() {
                @Override
                public void onResponse(Call<Map<String, RSMSortPrefFetchData>> call,
                                       Response<Map<String, RSMSortPrefFetchData>> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Results are shown only when RemoteApi.handleResponse returns false and
                        // the sort tab is hidden. A reply that arrives after the user has switched
                        // back to sort options changes nothing on screen.
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            if(mSortPrefLL.getVisibility() != View.VISIBLE) {
                                if(response.isSuccessful()) {
                                    if(response.body().size() != 0) {
                                        mSavedPrefLL.setVisibility(View.VISIBLE);
                                        mSavedSortPrefList.setVisibility(View.VISIBLE);
                                        mSortPrefLL.setVisibility(View.GONE);
                                        TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMSortPrefFetchData>>() {
                                        }.getType(), "SORT_PREF", response.body());
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                        mSavedSortPrefList.setLayoutManager(layoutManager);
                                        mSavedSortPrefList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                        RSMSavedSortPrefListAdapter selectedFiltersAdapter = new RSMSavedSortPrefListAdapter(response.body());
                                        mSavedSortPrefList.setAdapter(selectedFiltersAdapter);
                                    } else {
                                        mSavedSortPrefList.setVisibility(View.GONE);
                                        mSavedSortPrefErr.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        hideLoader("");
                    } catch (Exception ex) {
                        hideLoader("");
                        AppLogger.error(TAG, ex);
                    }
                }

                // A network failure closes the whole dialog and posts an error MessageEvent on the
                // default EventBus, instead of showing a message inside the dialog.
                @Override
                public void onFailure(Call<Map<String, RSMSortPrefFetchData>> call, Throwable t) {
                    dismissAllowingStateLoss();
                    hideProgress();
                    progressBar.setVisibility(View.GONE);
                    AppLogger.warn(TAG, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception ex) {
            hideLoader("");
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * Writes the three mutually exclusive grouping flags. Only the event for the newly checked
     * button writes anything; the uncheck event of the old button commits an empty editor. For
     * example, moving from department to none stores isGroupByDept false, isGroupByStaffGrp false
     * and isSortNone true.
     */
    @OnCheckedChanged({R.id.rbStaffGroup, R.id.rbDepartment, R.id.rbNone})
    void onSortSelected(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();
        SharedPreferences.Editor editor = prefs.edit();
        switch (radioButton.getId()) {
            case R.id.rbDepartment:
                if (checked) {
                    editor.putBoolean("isGroupByDept", true);
                    editor.putBoolean("isGroupByStaffGrp", false);
                    editor.putBoolean("isSortNone", false);
                }
                break;
            case R.id.rbNone:
                if (checked) {
                    editor.putBoolean("isGroupByDept", false);
                    editor.putBoolean("isGroupByStaffGrp", false);
                    editor.putBoolean("isSortNone", true);
                }
                break;
            case R.id.rbStaffGroup:
                if (checked) {
                    editor.putBoolean("isGroupByStaffGrp", true);
                    editor.putBoolean("isGroupByDept", false);
                    editor.putBoolean("isSortNone", false);
                }
                break;
        }
        editor.apply();
    }

    /**
     * Keeps at most one of the six sort-by buttons, and its flag, set. The clicked button's state
     * is read before the setChecked(false) calls below, because those also uncheck the clicked
     * button; the switch re-checks it only if it was checked.
     */
    @OnCheckedChanged({R.id.rbEarlierFirst, R.id.rbAlphabetically, R.id.rbCustom, R.id.rbLongestFirst, R.id.rbFullTimersFirst, R.id.rbDisplaySequence})
    void onSortByClick(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();
        SharedPreferences.Editor editor = prefs.edit();
        // Drag reordering is switched off for every choice, and only the custom case below turns
        // it back on.
        if (sortAdapter != null) {
            sortAdapter.setDisabled(true);
            sortAdapter.notifyDataSetChanged();
        }
        editor.putBoolean("isSortByAlphabetically", false);
        editor.putBoolean("isSortByEarlierFirst", false);
        editor.putBoolean("isSortByCustom", false);
        editor.putBoolean("isLongestFirst", false);
        editor.putBoolean("isFullTimersFirst", false);
        editor.putBoolean("isDisplaySequence", false);
        // Each of these calls that changes a button fires this listener again before the next line
        // runs. Those nested calls apply their own editors first, and this call's apply at the end
        // comes last, so its six puts decide the stored flags.
        mEarlierFirstRB.setChecked(false);
        mAlphabeticallyRB.setChecked(false);
        mLongestFirstRB.setChecked(false);
        mFullTimeFirstRB.setChecked(false);
        mCustomRB.setChecked(false);
        mDisplaySequenceRB.setChecked(false);
        switch (radioButton.getId()) {
            case R.id.rbAlphabetically:
                if (checked) {
                    editor.putBoolean("isSortByAlphabetically", true);
                    mAlphabeticallyRB.setChecked(true);
                    // Only a checked event stores a true flag. After an uncheck event, all six
                    // flags stay false from the puts above.
                    disableCustomCheckboxes();
                }
                break;
            case R.id.rbEarlierFirst:
                if (checked) {
                    editor.putBoolean("isSortByEarlierFirst", true);
                    mEarlierFirstRB.setChecked(true);
                    disableCustomCheckboxes();
                }
                break;
            case R.id.rbLongestFirst:
                if (checked) {
                    editor.putBoolean("isLongestFirst", true);
                    mLongestFirstRB.setChecked(true);
                    disableCustomCheckboxes();
                }
                break;
            case R.id.rbFullTimersFirst:
                if (checked) {
                    editor.putBoolean("isFullTimersFirst", true);
                    mFullTimeFirstRB.setChecked(true);
                    disableCustomCheckboxes();
                }
                break;
            case R.id.rbDisplaySequence:
                if (checked) {
                    editor.putBoolean("isDisplaySequence", true);
                    mDisplaySequenceRB.setChecked(true);
                    disableCustomCheckboxes();
                }
                break;
            case R.id.rbCustom:
                if (checked) {
                    if (sortAdapter != null) {   // Setting arrangeable enable
                        sortAdapter.setDisabled(false);
                        sortAdapter.notifyDataSetChanged();
                    }
                    // Custom enables the criterion checkboxes but leaves their checked state as it
                    // was.
                    editor.putBoolean("isSortByCustom", true);
                    mCustomRB.setChecked(true);
                    enableCustomCheckboxes();
                }
                break;


        }
        editor.apply();
    }

    /**
     * Makes the eight criterion checkboxes usable again with black text, without changing whether
     * they are checked.
     */
    private void enableCustomCheckboxes() {
        mDeptCB.setEnabled(true);
        mDeptCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        mPerfratingCB.setEnabled(true);
        mPerfratingCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        mStaffGrpCB.setEnabled(true);
        mStaffGrpCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        mAlphabeticallyCB.setEnabled(true);
        mAlphabeticallyCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        mSeniorityCB.setEnabled(true);
        mSeniorityCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        mFullTimeFirstCB.setEnabled(true);
        mFullTimeFirstCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        mEarliestFirstCB.setEnabled(true);
        mEarliestFirstCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        mLongestFirstCB.setEnabled(true);
        mLongestFirstCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
    }

    /**
     * Greys out and unchecks all eight criterion checkboxes. Each uncheck that changes a box's
     * state runs onCheckBoxClick, so the matching isCustom keys are stored as false.
     */
    private void disableCustomCheckboxes() {
        mDeptCB.setEnabled(false);
        mDeptCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_color));
        mDeptCB.setChecked(false);
        mPerfratingCB.setEnabled(false);
        mPerfratingCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_color));
        mPerfratingCB.setChecked(false);
        mStaffGrpCB.setEnabled(false);
        mStaffGrpCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_color));
        mStaffGrpCB.setChecked(false);
        mAlphabeticallyCB.setEnabled(false);
        mAlphabeticallyCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_color));
        mAlphabeticallyCB.setChecked(false);
        mSeniorityCB.setEnabled(false);
        mSeniorityCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_color));
        mSeniorityCB.setChecked(false);
        mFullTimeFirstCB.setEnabled(false);
        mFullTimeFirstCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_color));
        mFullTimeFirstCB.setChecked(false);
        mEarliestFirstCB.setEnabled(false);
        mEarliestFirstCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_color));
        mEarliestFirstCB.setChecked(false);
        mLongestFirstCB.setEnabled(false);
        mLongestFirstCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_color));
        mLongestFirstCB.setChecked(false);
    }

    /**
     * Mirrors each criterion checkbox into its own key: cbDepartment to isCustomDept,
     * cbPerformrating to isCustomPerRating, cbStaffGrp to isCustomStaffGrp, cbAlphabetically to
     * isCustomAlpha, cbSeniority to isCustomSeniority, cbFullTimersFirst to isCustomFullTimers,
     * cbEarliestFirst to isCustomEarliest and cbLongestFirst to isCustomLongest.
     * restoreSortSelections reads the same keys back.
     */
    @OnCheckedChanged({R.id.cbDepartment, R.id.cbPerformrating, R.id.cbStaffGrp, R.id.cbAlphabetically,
            R.id.cbSeniority, R.id.cbFullTimersFirst, R.id.cbEarliestFirst, R.id.cbLongestFirst
    })
    void onCheckBoxClick(CheckBox checkBox) {
        boolean checked = checkBox.isChecked();
        SharedPreferences.Editor editor = prefs.edit();
        switch (checkBox.getId()) {
            case R.id.cbDepartment:
                if (checked) {
                    editor.putBoolean("isCustomDept", true);
                } else {
                    editor.putBoolean("isCustomDept", false);
                }
                break;
            case R.id.cbPerformrating:
                if (checked) {
                    editor.putBoolean("isCustomPerRating", true);
                } else {
                    editor.putBoolean("isCustomPerRating", false);
                }
                break;
            case R.id.cbStaffGrp:
                if (checked) {
                    editor.putBoolean("isCustomStaffGrp", true);
                } else {
                    editor.putBoolean("isCustomStaffGrp", false);
                }
                break;
            case R.id.cbAlphabetically:
                if (checked) {
                    editor.putBoolean("isCustomAlpha", true);
                } else {
                    editor.putBoolean("isCustomAlpha", false);
                }
                break;
            case R.id.cbSeniority:
                if (checked) {
                    editor.putBoolean("isCustomSeniority", true);
                } else {
                    editor.putBoolean("isCustomSeniority", false);
                }
                break;
            case R.id.cbFullTimersFirst:
                if (checked) {
                    editor.putBoolean("isCustomFullTimers", true);
                } else {
                    editor.putBoolean("isCustomFullTimers", false);
                }
                break;
            case R.id.cbEarliestFirst:
                if (checked) {
                    editor.putBoolean("isCustomEarliest", true);
                } else {
                    editor.putBoolean("isCustomEarliest", false);
                }
                break;
            case R.id.cbLongestFirst:
                if (checked) {
                    editor.putBoolean("isCustomLongest", true);
                } else {
                    editor.putBoolean("isCustomLongest", false);
                }
                break;
        }
        editor.apply();
    }

    /**
     * Turns the current controls into a sorted activeUsers list and hands it to the target
     * fragment. The grouping buttons are tested in the order none, staff group, department, and
     * only the first checked one runs. If none is checked, nothing is sorted, but the result is
     * still sent.
     */
    @OnClick(R.id.btnSortApply)
    void onApplyClick() {
        showLoader();
        SharedPreferences.Editor editor = prefs.edit();
        if (mCustomRB.isChecked()) {
            // Joins customOrder with commas, so [Seniority, Department, Staff Group] is stored as
            // "Seniority,Department,Staff Group", which restoreSortSelections splits back into a
            // list.
            String order = "";
            for (String listItem : customOrder) {
                if (order.length() != 0) {
                    order = order + ",";
                }
                order = order + listItem;
            }
            editor.putString("CustomPreferenceOrder", order);
        }
        if (mNoneRB.isChecked()) {
            editor.putBoolean("isSortNone", true);
            editor.putBoolean("isGroupByDept", false);
            editor.putBoolean("isGroupByStaffGrp", false);
            // With earliest-first checked, this branch runs no sort on activeUsers and only the
            // grouping flags are written.
            if (!mEarlierFirstRB.isChecked()) {
                if(mDisplaySequenceRB.isChecked()) {
                    RfxCollectionUtils.sort(activeUsers, "displaySequence");
                } else if (mAlphabeticallyRB.isChecked()) {
                    RfxCollectionUtils.sort(activeUsers, "displayName");
                } else if (mCustomRB.isChecked()) {
                    // Stores customOrder in TempDataStore under SCHEDULE_SORT_PREF. The sorts
                    // below run in the fixed sequence of these if-statements, one full sort per
                    // checked box. Collections.sort is stable, so the last sort that runs sets the
                    // order and earlier ones only break its ties. With department and seniority
                    // both checked, users end up ordered by department, then seniority, then name.
                    TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
                    }.getType(), "SCHEDULE_SORT_PREF", customOrder);
                    if (mDeptCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.DEPARTMENT, SortOrder.NAME_SORT)));
                    }
                    if (mPerfratingCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.PERFORMANCE_RATING, SortOrder.NAME_SORT)));
                    }
                    if (mStaffGrpCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.STAFF_GROUP, SortOrder.NAME_SORT)));
                    }
                    if (mSeniorityCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.SENIORITY_SORT, SortOrder.NAME_SORT)));
                    }
                    if (mFullTimeFirstCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.FULL_TIMERS, SortOrder.NAME_SORT)));
                    }
                    if (mEarliestFirstCB.isChecked() || mLongestFirstCB.isChecked()) {
                    }
                    if (mAlphabeticallyCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.NAME_SORT)));
                    }
                }
            }
            // Longest-first only records its flag and does not reorder the list here.
            // Full-timers-first sorts by department, then employee type, then name.
            if (mLongestFirstRB.isChecked()) {
                editor.putBoolean("isLongestFirst", true);
            } else if (mFullTimeFirstRB.isChecked()) {
                Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.FULL_TIMERS, SortOrder.NAME_SORT)));
            }
        } else if (mStaffGroupRB.isChecked()) {
            // Same pattern as the none branch, with staff group as the leading key. Here the
            // longest-first and full-timers-first tests sit inside the sort-by chain, so they are
            // reached only when display sequence, alphabetical and custom are all unchecked.
            editor.putBoolean("isSortNone", false);
            editor.putBoolean("isGroupByStaffGrp", true);
            editor.putBoolean("isGroupByDept", false);
            if (!mEarlierFirstRB.isChecked()) {
                if (mDisplaySequenceRB.isChecked()) {
                    RfxCollectionUtils.sort(activeUsers, "displaySequence");
                } else if (mAlphabeticallyRB.isChecked()) {
                    RfxCollectionUtils.sort(activeUsers, "displayName");
                } else if (mCustomRB.isChecked()) {
                    TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
                    }.getType(), "SCHEDULE_SORT_PREF", customOrder);
                    if (mDeptCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.STAFF_GROUP, SortOrder.DEPARTMENT, SortOrder.NAME_SORT)));
                    }
                    if (mPerfratingCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.STAFF_GROUP, SortOrder.PERFORMANCE_RATING, SortOrder.NAME_SORT)));
                    }
                    if (mStaffGrpCB.isChecked()) {
                        // The staff-group criterion is the only one that uses
                        // RfxCollectionUtils.sort with the key primaryStaffGroupId instead of a
                        // SortOrder chain.
                        RfxCollectionUtils.sort(activeUsers, "primaryStaffGroupId");
                    }
                    if (mSeniorityCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.STAFF_GROUP, SortOrder.SENIORITY_SORT, SortOrder.NAME_SORT)));
                    }
                    if (mFullTimeFirstCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.STAFF_GROUP, SortOrder.FULL_TIMERS, SortOrder.NAME_SORT)));
                    }
                    if (mEarliestFirstCB.isChecked() || mLongestFirstCB.isChecked()) {
                    }
                    if (mAlphabeticallyCB.isChecked()) {
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.STAFF_GROUP, SortOrder.NAME_SORT)));
                    }
                } else if (mLongestFirstRB.isChecked()) {
                    editor.putBoolean("isLongestFirst", true);
                } else if (mFullTimeFirstRB.isChecked()) {
                    editor.putBoolean("isFullTimersFirst", true);
                    // Passes the chain without fromComparator. Since fromComparator only
                    // multiplies by 1, the resulting order is the same.
                    Collections.sort(activeUsers, SortOrder.chainComparators(SortOrder.STAFF_GROUP, SortOrder.FULL_TIMERS, SortOrder.NAME_SORT));
                }
            }
        } else if (mDepartmentRB.isChecked()) {
            // In this branch, display sequence and alphabetical only store their flags without
            // sorting, and each checked criterion also stores its isCustom key before its sort.
            editor.putBoolean("isSortNone", false);
            editor.putBoolean("isGroupByDept", true);
            editor.putBoolean("isGroupByStaffGrp", false);
            if (!mEarlierFirstRB.isChecked()) {
                if (mDisplaySequenceRB.isChecked()) {
                    editor.putBoolean("isDisplaySequence", true);
                } else if(mAlphabeticallyRB.isChecked()){
                    editor.putBoolean("isSortByAlphabetically", true);
                } else if (mCustomRB.isChecked()) {
                    TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
                    }.getType(), "SCHEDULE_SORT_PREF", customOrder);
                    if (mDeptCB.isChecked()) {
                        editor.putBoolean("isCustomDept", true);
                        RfxCollectionUtils.sort(activeUsers, "homeDeptId");
                    }
                    if (mPerfratingCB.isChecked()) {
                        editor.putBoolean("isCustomPerRating", true);
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.PERFORMANCE_RATING, SortOrder.NAME_SORT)));
                    }
                    if (mStaffGrpCB.isChecked()) {
                        editor.putBoolean("isCustomStaffGrp", true);
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.STAFF_GROUP, SortOrder.NAME_SORT)));
                    }
                    if (mSeniorityCB.isChecked()) {
                        editor.putBoolean("isCustomSeniority", true);
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.SENIORITY_SORT, SortOrder.NAME_SORT)));
                    }
                    if (mFullTimeFirstCB.isChecked()) {
                        editor.putBoolean("isCustomFullTimers", true);
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.FULL_TIMERS, SortOrder.NAME_SORT)));
                    }
                    // The earliest and longest criteria only store their flags; neither one
                    // reorders the list.
                    if (mEarliestFirstCB.isChecked() || mLongestFirstCB.isChecked()) {
                        if (mEarliestFirstCB.isChecked()) {
                            editor.putBoolean("isCustomEarliest", true);
                        }
                        if (mLongestFirstCB.isChecked()) {
                            editor.putBoolean("isCustomLongest", true);
                        }
                    }
                    if (mAlphabeticallyCB.isChecked()) {
                        editor.putBoolean("isCustomAlpha", true);
                        Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.NAME_SORT)));
                    }
                }
            }
            // Full-timers-first runs after any earlier sort in this branch and orders by
            // department, then employee type, with no name tie-break. Because the sort is stable,
            // users equal on both keys keep their previous order.
            if (!mLongestFirstRB.isChecked() && mFullTimeFirstRB.isChecked()) {
                editor.putBoolean("isFullTimersFirst", true);
                Collections.sort(activeUsers, SortOrder.fromComparator(SortOrder.chainComparators(SortOrder.DEPARTMENT, SortOrder.FULL_TIMERS)));
            }
        }

        // apply updates the preferences in memory at once and writes them to disk in the
        // background, so the flags are readable as soon as the dialog closes.
        editor.apply();
        dismissAllowingStateLoss();
        TempDataStore.getInstance().putBoolean("IS_SORT_APPLIED", true);
        // The result reuses the activity's own intent, with isSortApplied and the sorted list
        // added as extras. It goes straight to the target fragment's onActivityResult with the
        // target request code and result code 9999.
        Intent intent = getActivity().getIntent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSortApplied", true);
        bundle.putSerializable("associateList", (Serializable) activeUsers);
        intent.putExtras(bundle);
        getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, intent);
    }

    /**
     * Single-key ascending comparators on RSMSchActiveUsersData; chainComparators combines them
     * for the multi-key sorts in onApplyClick. In the constants that call compareTo on a getter's
     * result, a null value on the left-hand user throws NullPointerException.
     */
    enum SortOrder implements Comparator<RSMSchActiveUsersData> {
        NAME_SORT {
            @Override
            public int compare(RSMSchActiveUsersData lhs, RSMSchActiveUsersData rhs) {
                return lhs.getDisplayName().compareTo(rhs.getDisplayName());
            }
        }, SENIORITY_SORT {
            @Override
            public int compare(RSMSchActiveUsersData lhs, RSMSchActiveUsersData rhs) {
                // Converts both values with Integer.valueOf and compares them numerically, in
                // ascending order.
                return Integer.valueOf(lhs.getDateOfBirth()).compareTo(Integer.valueOf(rhs.getDateOfBirth()));
            }
        }, PERFORMANCE_RATING {
            @Override
            public int compare(RSMSchActiveUsersData lhs, RSMSchActiveUsersData rhs) {
                return Integer.valueOf(lhs.getPerformanceRating()).compareTo(Integer.valueOf(rhs.getPerformanceRating()));
            }
        }, FULL_TIMERS {
            @Override
            public int compare(RSMSchActiveUsersData lhs, RSMSchActiveUsersData rhs) {
                return lhs.getEmpType().compareTo(rhs.getEmpType());
            }
        }, STAFF_GROUP {
            @Override
            public int compare(RSMSchActiveUsersData lhs, RSMSchActiveUsersData rhs) {
                return lhs.getPrimaryStaffGroupId().compareTo(rhs.getPrimaryStaffGroupId());
            }
        }, DEPARTMENT {
            @Override
            public int compare(RSMSchActiveUsersData lhs, RSMSchActiveUsersData rhs) {
                return lhs.getHomeDeptId().compareTo(rhs.getHomeDeptId());
            }
        }, JOBCODE {
            @Override
            public int compare(RSMSchActiveUsersData lhs, RSMSchActiveUsersData rhs) {
                return lhs.getJobTitleCd().compareTo(rhs.getJobTitleCd());
            }
        };

        // Wraps a comparator, keeping its ascending order.
        public static Comparator<RSMSchActiveUsersData> fromComparator(final Comparator<RSMSchActiveUsersData> ascending) {
            return new Comparator<RSMSchActiveUsersData>() {
                @Override
                public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                    return 1 * ascending.compare(o1, o2);
                }
            };
        }

        // Chain a set of comparators together in the order given.
        public static Comparator<RSMSchActiveUsersData> chainComparators(final SortOrder... chain) {
            return new Comparator<RSMSchActiveUsersData>() {
                @Override
                public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                    // Returns the first non-zero result in chain order. For DEPARTMENT,
                    // STAFF_GROUP, NAME_SORT, users in different departments are ordered by
                    // department alone. Within one department the staff group decides, users equal
                    // on both are compared by name, and users equal on all three give 0.
                    for (SortOrder comparator : chain) {
                        int result = comparator.compare(o1, o2);
                        if (result != 0) {
                            return result;
                        }
                    }
                    return 0;
                }
            };
        }
    }

    /**
     * Restores the default of staff-group grouping with alphabetical sorting and forgets the
     * applied saved-preference name, so the next onCreateView falls back to the stored flags.
     * Those flags change only through the listeners that these setChecked calls fire.
     */
    @OnClick(R.id.btnSortReset)
    void OnResetBtnClick() {
        resetRadioButtons();
        TempDataStore.getInstance().putBoolean("IS_SORT_APPLIED", false);
        TempDataStore.getInstance().remove("IS_SORT_PREF_APPLIED");
        mSortPrefNameEDT.setText("");
    }

    /**
     * Staff group is checked before department and none are cleared. When its state changes,
     * onSortSelected stores isGroupByStaffGrp true and the other two false, and the later uncheck
     * events write nothing. When alphabetical changes to checked, onSortByClick clears the other
     * sort-by buttons and flags and unchecks the custom criteria.
     */
    private void resetRadioButtons() {
        mStaffGroupRB.setChecked(true);
        mDepartmentRB.setChecked(false);
        mNoneRB.setChecked(false);
        mEarlierFirstRB.setChecked(false);
        mAlphabeticallyRB.setChecked(true);
        mCustomRB.setChecked(false);
        mLongestFirstRB.setChecked(false);
        mFullTimeFirstRB.setChecked(false);
        mDisplaySequenceRB.setChecked(false);
    }

    /**
     * A blank name does not call the server.
     */
    @OnClick(R.id.btnSortDelete)
    void onDeleteClick() {
        if(!UrlSettings.isBlankString(mSortPrefNameEDT.getText().toString())){
            showLoader();
            deleteSortPref();
        }
    }

    /**
     * Deletes the saved preference named in the text field. A usable reply with a non-blank
     * message shows an alert and closes the dialog. Inside the callback, the loader is hidden on
     * every reply and on failure.
     */
    private void deleteSortPref() {
        try {
            final WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            final Call<JsonObject> call = weekPlanApi.deleteAssociateSortPref(mSortPrefNameEDT.getText().toString());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call,
                                       Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            // A reply with a null body throws when toString is called; the catch
                            // below hides the loader and logs the error.
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                showAlert(getString(R.string.R_1000000000435), message);
                                dismissAllowingStateLoss();
                            }
                        }
                        hideLoader("");
                    } catch (Exception ex) {
                        hideLoader("");
                        AppLogger.error(TAG, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader("");
                    AppLogger.warn(TAG, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * An empty or blank name shows an alert and sends nothing. Otherwise the loader stays up until
     * saveSortPref's callback hides it.
     */
    @OnClick(R.id.btnSortSave)
    void onSaveClick() {
        if (UrlSettings.isBlankString(mSortPrefNameEDT.getText().toString())) {
            showAlert(getString(R.string.R_1000000000114), getString(R.string.R_1000000000437));
        } else {
            showLoader();
            buildSortPrefData();
        }
    }

        /**
         * Encodes the controls with the same strings that applySavedPref and applySortBy decode:
         * groupBy none, department or staffGroup, plus one sortBy code. Longest-first and
         * full-timers-first are tested after the first chain and overwrite its code, so
         * alphabetical together with longest-first sends LONGEST_FIRST. The custom order list is
         * attached only with CUSTOM, and if no grouping button is checked, groupBy stays unset.
         */
        private void buildSortPrefData() {
        RSMSortPrefFetchData sortPrefData = new RSMSortPrefFetchData();
            if(mNoneRB.isChecked()) {
                sortPrefData.setGroupBy("none");
            } else if (mDepartmentRB.isChecked()) {
                sortPrefData.setGroupBy("department");
            } else if(mStaffGroupRB.isChecked()) {
                sortPrefData.setGroupBy("staffGroup");
            }
            if (mEarlierFirstRB.isChecked()) {
                sortPrefData.setSortBy("EARLIEST_FIRST");
            } else if (mDisplaySequenceRB.isChecked()) {
                sortPrefData.setSortBy("DISPLAY_SEQUENCE");
            } else if (mAlphabeticallyRB.isChecked()) {
                sortPrefData.setSortBy("DISPLAY_NAME");
            } else if (mCustomRB.isChecked()) {
                sortPrefData.setSortBy("CUSTOM");
                sortPrefData.setCustomSortBy(customOrder);
            }
            if (mLongestFirstRB.isChecked()) {
                sortPrefData.setSortBy("LONGEST_FIRST");
            } else if (mFullTimeFirstRB.isChecked()) {
                sortPrefData.setSortBy("EMP_TYPE");
            }
        saveSortPref(sortPrefData);
        }

    /**
     * Sends the name from the text field together with the settings. A usable reply with a
     * non-blank message hides the keyboard, clears the name field and shows the message, and the
     * dialog stays open.
     */
    private void saveSortPref(RSMSortPrefFetchData sortPrefData) {
        try {
            final WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            final Call<JsonObject> call = weekPlanApi.saveAssociateSortPref(mSortPrefNameEDT.getText().toString(), sortPrefData);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call,
                                       Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                hideKeyboard();
                                mSortPrefNameEDT.setText("");
                                showAlert(getString(R.string.R_1000000000435), message);
                            }
                        }
                        hideLoader("");
                    } catch (Exception ex) {
                        hideLoader("");
                        AppLogger.error(TAG, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader("");
                    AppLogger.warn(TAG, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * Method to hide keyboard, which is visible when focus is on mSortPrefNameEDT
     */
    public void hideKeyboard() {
        if (mSortPrefNameEDT.isFocused()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mSortPrefNameEDT.getWindowToken(), 0);
        }
    }

    /**
     * Method to show the alert
     */

    public void showAlert(String title, String message) {
        // The positive button's listener does nothing, so pressing it only closes the alert
        // through the dialog's default dismissal.
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();

    }

    /**
     * Unbinding runs the ViewBinder's unbind, which nulls every bound view field of this fragment.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Fills the name field, checks the grouping button named by groupBy, then applies sortBy. The
     * none test is a separate if before the department and staffGroup chain; the values differ, so
     * at most one matches. A blank or unknown groupBy changes nothing except the name.
     */
    private void applySavedPref(String selectedPrefName, RSMSortPrefFetchData selectedPref) {
        mSortPrefNameEDT.setText(selectedPrefName);
        if(!UrlSettings.isBlankString(selectedPref.getGroupBy())) {
            if("none".equals(selectedPref.getGroupBy())) {
                mNoneRB.setChecked(true);
                applySortBy(selectedPref);
            }
            if("department".equals(selectedPref.getGroupBy())){
                mDepartmentRB.setChecked(true);
                applySortBy(selectedPref);
            } else if("staffGroup".equals(selectedPref.getGroupBy())) {
                mStaffGroupRB.setChecked(true);
                applySortBy(selectedPref);
            }
        }
    }


    /**
     * Checks the sort-by button for a stored sortBy code. When that changes the button's state,
     * onSortByClick clears the other buttons and stores the flag. CUSTOM with an empty list
     * changes nothing; otherwise its list replaces customOrder in place and the adapter is
     * refreshed if there is one.
     */
    private void applySortBy(RSMSortPrefFetchData selectedPref) {
        if(!UrlSettings.isBlankString(selectedPref.getSortBy())) {
            if("EARLIEST_FIRST".equals(selectedPref.getSortBy())){
                mEarlierFirstRB.setChecked(true);
            } else if("DISPLAY_SEQUENCE".equals(selectedPref.getSortBy())) {
                mDisplaySequenceRB.setChecked(true);
            } else if("DISPLAY_NAME".equals(selectedPref.getSortBy())) {
                mAlphabeticallyRB.setChecked(true);
            } else if("CUSTOM".equals(selectedPref.getSortBy())){
                if(!UrlSettings.isEmptyList(selectedPref.getCustomSortBy())) {
                    mCustomRB.setChecked(true);
                    customOrder.clear();
                    customOrder.addAll(selectedPref.getCustomSortBy());
                    if (sortAdapter != null) sortAdapter.notifyDataSetChanged();
                }
            } else if("LONGEST_FIRST".equals(selectedPref.getSortBy())){
                mLongestFirstRB.setChecked(true);
            } else if("EMP_TYPE".equals(selectedPref.getSortBy())) {
                mFullTimeFirstRB.setChecked(true);
            }
        }
    }

    /**
     * Lists saved preferences by name, in the key order of the map it receives. Each row shows the
     * description stored for that name in TempDataStore's UIC_SET_ID_DESCRIPTION_MAP.
     */
    public class RSMSavedSortPrefListAdapter extends RecyclerView.Adapter<RSMSavedSortPrefListAdapter.RSMViewHolder> {
        private Map<String, RSMSortPrefFetchData> savedPrefs;
        private Map<String, String> displayNames;
        private List<String> filterNames = new ArrayList<>();
        private RSMSortPrefFetchData selectedPref;

        public RSMSavedSortPrefListAdapter(Map<String, RSMSortPrefFetchData> savedPrefs) {
            this.savedPrefs = savedPrefs;
            // Names are copied into a list once, so row positions stay fixed while the map is kept
            // for lookups.
            filterNames.addAll(savedPrefs.keySet());
            displayNames = (Map<String, String>) TempDataStore.getInstance().
                    getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "UIC_SET_ID_DESCRIPTION_MAP");
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_filter_list_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RSMViewHolder holder, int pos) {
            // Copied into a final local so the click listener can use it; it holds the position at
            // bind time.
            final int position = pos;
            // When the description is missing or blank, the raw name is shown instead.
            String description = displayNames.get(filterNames.get(position));
            String textToApply = CommonUtils.isNullOrBlank(description) ? filterNames.get(position) : description;
            holder.mFilterListText.setText(textToApply);
            // The row's apply button loads that preference into the controls and records its name
            // as IS_SORT_PREF_APPLIED so later openings restore it. It then runs onApplyClick,
            // which sorts the users and closes the dialog. The key scan finds the same entry that
            // savedPrefs.get would return for that name.
            holder.mDirectFilterApplyIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Iterator iterator = savedPrefs.keySet().iterator();
                    while (iterator.hasNext()) {
                        String type = (String) iterator.next();
                        if (filterNames.get(position).equals(type)) {
                            selectedPref = savedPrefs.get(type);
                        }
                    }
                    applySavedPref(filterNames.get(position), selectedPref);
                    TempDataStore.getInstance().putString("IS_SORT_PREF_APPLIED", filterNames.get(position));
                    onApplyClick();
                }
            });
        }

        @Override
        public int getItemCount() {
            return filterNames.size();
        }

        /**
         * Binds its three views at construction through the row's ViewBinder.
         */
        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.filterText)
            TextView mFilterListText;
            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;
            @Bind(R.id.directApplyFilter)
            ImageButton mDirectFilterApplyIv;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
