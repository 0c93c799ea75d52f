/*
 * Shows a dialog where the user picks how to group a list of active users (staff group, department
 * or none) and how to sort it, then sorts that list and hands it back to the fragment that opened
 * the dialog. Every radio and check box change is written at once as a boolean flag into the
 * shared preferences, and restoreCheckedState reads those flags back when the view is created to
 * check the controls again. A second tab fetches named sort preferences from the server into a
 * list; tapping one fills the controls and the name field. Save and delete send the name and a
 * code-based description of the controls to the server.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleCoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSortPrefFetchData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAboveStoreSchSortFragment extends BaseDialogFragment {

    private static final String TAG =
            "$" + RSMAboveStoreSchSortFragment.class.getSimpleName() + "$";
    /**
     * The bound widgets are package-private because the view binder in this package assigns them
     * directly; they are null before onCreateView binds them and after the binder's unbind runs.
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
    CheckBox mPerformanceRatingCB;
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
     * Opened in onCreateView; every check-change handler calls edit on it, so it has to be set
     * before the first setChecked that follows binding.
     */
    private SharedPreferences sharedPrefs;

    /**
     * The list passed to newInstance; onApplyClick sorts it in place and puts it into the result
     * intent.
     */
    private List<RSMSchActiveUsersData> activeUsers;
    /**
     * Replaced by a new adapter on each non-empty fetch of saved preferences.
     */
    private RSMSavedSortPrefListAdapter savedPrefAdapter;

    /**
     * Both values go into the arguments bundle, so they are available again if the fragment is
     * recreated. The list is cast to Serializable, which throws ClassCastException here if the
     * given list type does not implement it.
     */
    public static RSMAboveStoreSchSortFragment newInstance(RSMScheduleCoreData fragmentCoreData,
            List<RSMSchActiveUsersData> activeUsersData) {
        RSMAboveStoreSchSortFragment fragment = new RSMAboveStoreSchSortFragment();
        Bundle args = new Bundle();
        args.putSerializable("SCH_CORE_DATA", fragmentCoreData);
        args.putSerializable("SCH_ACTIVE_USERS_DATA", (Serializable) activeUsersData);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the view, positions the dialog window, binds the widgets, opens the preferences,
     * configures the name field and the saved list, then checks the controls from stored flags.
     * Any exception in that setup is logged and the view is still returned, possibly with some
     * controls unset.
     */
    @Override
    public @Nullable
    View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.above_store_sch_sort_pref_fragment, container, false);
        // With TOP|END gravity the window's y value is an offset from the top edge, so the dialog
        // sits in the top trailing corner, 50 pixels down.
        final WindowManager.LayoutParams attribute = getDialog().getWindow().getAttributes();
        attribute.gravity = Gravity.TOP | Gravity.END;
        attribute.y = 50;
        getDialog().getWindow().setAttributes(attribute);
        // The wrapper from wrapWithZoom is what this method returns, while the binding below
        // searches the inflated layout v directly.
        View rootView = wrapWithZoom(v);
        try {
            // From here the check-change listeners are attached, so each later setChecked that
            // changes a state also runs a handler and writes preferences.
            ButterKnife.bind(this, v);
            // Any code that reads these sort keys must open the same file name.
            sharedPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
            // Keeps the soft keyboard closed when the dialog opens, even though the dialog
            // contains the name field.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            Bundle bundle = getArguments();
            // Without arguments activeUsers stays null; newInstance always sets them.
            if (bundle != null) {
                activeUsers = (List<RSMSchActiveUsersData>) bundle.getSerializable("SCH_ACTIVE_USERS_DATA");
            }
            // The filters run in order on each edit: CommonUtils.alphanumericFilter first, then a
            // 25-character cap that truncates longer input, e.g. pasting 30 accepted characters
            // into an empty field keeps the first 25.
            mSortPrefNameEDT.setFilters(
                    new InputFilter[]{CommonUtils.alphanumericFilter, new InputFilter.LengthFilter(25)});

            // Saved preferences show as a vertical list with dividers; its adapter is set only
            // after a successful fetch.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mSavedSortPrefList.setLayoutManager(layoutManager);
            mSavedSortPrefList
                    .addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // Alphabetical is checked first as a starting state; restoreCheckedState may then
            // check another sort-by radio, whose handler unchecks this one.
            if (sharedPrefs.getBoolean("isSortByAlphabetically", false)) {
                mAlphabeticallyRB.setChecked(true);
            }
            restoreCheckedState();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return rootView;
    }

    /**
     * Walks three independent blocks, one per group flag (none, department, staff group). Each
     * checks the matching group radio, then the sort-by radio whose flag is set, trying
     * earlier-first, alphabetical and custom in that order, and then longest-first or full-timers
     * on their own. Because editor.apply updates the in-memory preferences at once, the handlers
     * fired by each setChecked change what later reads in this method see: checking custom, for
     * example, runs onSortByClick, which writes isLongestFirst false before the read below it.
     */
    private void restoreCheckedState() {
        try {
            if (sharedPrefs.getBoolean("isSortNone", false)) {
                mNoneRB.setChecked(true);
                if (sharedPrefs.getBoolean("isSortByEarlierFirst", false)) {
                    mEarlierFirstRB.setChecked(true);
                } else if (sharedPrefs.getBoolean("isSortByAlphabetically", false)) {
                    mAlphabeticallyRB.setChecked(true);
                } else if (sharedPrefs.getBoolean("isSortByCustom", false)) {
                    mCustomRB.setChecked(true);
                    // Custom boxes are restored only under the custom sort; checking custom just
                    // before runs enableCustomOptions, so these boxes are already enabled when
                    // they are checked.
                    if (sharedPrefs.getBoolean("isCustomDept", false)) {
                        mDeptCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomPerRating", false)) {
                        mPerformanceRatingCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomStaffGrp", false)) {
                        mStaffGrpCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomAlpha", false)) {
                        mAlphabeticallyCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomSeniority", false)) {
                        mSeniorityCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomFullTimers", false)) {
                        mFullTimeFirstCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomEarliest", false)) {
                        mEarliestFirstCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomLongest", false)) {
                        mLongestFirstCB.setChecked(true);
                    }
                }
                // This pair is tested apart from the chain above, so if either flag is still true
                // when read here, its radio is checked as well and its handler unchecks the other
                // sort-by radios.
                if (sharedPrefs.getBoolean("isLongestFirst", false)) {
                    mLongestFirstRB.setChecked(true);
                } else if (sharedPrefs.getBoolean("isFullTimersFirst", false)) {
                    mFullTimeFirstRB.setChecked(true);
                }
            }
            // Same restore as the none block, entered when the department grouping flag is set.
            if (sharedPrefs.getBoolean("isGroupByUnitId", false)) {
                mDepartmentRB.setChecked(true);
                if (sharedPrefs.getBoolean("isSortByEarlierFirst", false)) {
                    mEarlierFirstRB.setChecked(true);
                } else if (sharedPrefs.getBoolean("isSortByAlphabetically", false)) {
                    mAlphabeticallyRB.setChecked(true);
                } else if (sharedPrefs.getBoolean("isSortByCustom", false)) {
                    mCustomRB.setChecked(true);
                    if (sharedPrefs.getBoolean("isCustomDept", false)) {
                        mDeptCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomPerRating", false)) {
                        mPerformanceRatingCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomStaffGrp", false)) {
                        mStaffGrpCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomAlpha", false)) {
                        mAlphabeticallyCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomSeniority", false)) {
                        mSeniorityCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomFullTimers", false)) {
                        mFullTimeFirstCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomEarliest", false)) {
                        mEarliestFirstCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomLongest", false)) {
                        mLongestFirstCB.setChecked(true);
                    }
                }
                if (sharedPrefs.getBoolean("isLongestFirst", false)) {
                    mLongestFirstRB.setChecked(true);
                } else if (sharedPrefs.getBoolean("isFullTimersFirst", false)) {
                    mFullTimeFirstRB.setChecked(true);
                }
            }

            // Same restore again, entered when the staff-group flag is set.
            if (sharedPrefs.getBoolean("isGroupByStaffGrp", false)) {
                mStaffGroupRB.setChecked(true);
                if (sharedPrefs.getBoolean("isSortByEarlierFirst", false)) {
                    mEarlierFirstRB.setChecked(true);
                } else if (sharedPrefs.getBoolean("isSortByAlphabetically", false)) {
                    mAlphabeticallyRB.setChecked(true);
                } else if (sharedPrefs.getBoolean("isSortByCustom", false)) {
                    mCustomRB.setChecked(true);
                    if (sharedPrefs.getBoolean("isCustomDept", false)) {
                        mDeptCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomPerRating", false)) {
                        mPerformanceRatingCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomStaffGrp", false)) {
                        mStaffGrpCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomAlpha", false)) {
                        mAlphabeticallyCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomSeniority", false)) {
                        mSeniorityCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomFullTimers", false)) {
                        mFullTimeFirstCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomEarliest", false)) {
                        mEarliestFirstCB.setChecked(true);
                    }
                    if (sharedPrefs.getBoolean("isCustomLongest", false)) {
                        mLongestFirstCB.setChecked(true);
                    }
                }
                if (sharedPrefs.getBoolean("isLongestFirst", false)) {
                    mLongestFirstRB.setChecked(true);
                } else if (sharedPrefs.getBoolean("isFullTimersFirst", false)) {
                    mFullTimeFirstRB.setChecked(true);
                }
            }
        } catch (Exception e) {
            // An exception logs and abandons the remaining restores; controls already checked stay
            // checked.
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Records in TempDataStore that no sort was applied, then dismisses; the state-loss variant
     * lets the dismissal go through even after the activity has saved its state.
     */
    @OnClick (R.id.btnSortClose)
    void onCloseClick (){
        TempDataStore.getInstance().putBoolean("IS_SORT_APPLIED",false);
        dismissAllowingStateLoss();
    }

    /**
     * Styles this tab as selected and the saved tab as plain, and shows the sort panel. Hiding the
     * progress bar here matters because a saved-preference fetch may still be running; when it
     * returns, its callback sees the sort panel visible and leaves the controls alone.
     */
    @OnClick(R.id.btnSortPref)
    void onSortPrefClick() {
        try {
            mSortPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            mSortPrefBtn
                    .setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            mSavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            mSavedPrefBtn.setBackgroundColor(Color.TRANSPARENT);
            mSavedPrefLL.setVisibility(View.GONE);
            mSortPrefLL.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Acts only when the saved panel is hidden, so tapping the tab that is already selected does
     * not fetch again. The list is made INVISIBLE rather than GONE while loading, so it keeps its
     * space until the fetch callback shows it.
     */
    @OnClick (R.id.btnSavedPref)
    void onSavedPrefClick () {
        try {
            if(mSavedPrefLL.getVisibility()!=View.VISIBLE) {
                mSavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                mSavedPrefBtn
                        .setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
                mSortPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
                mSortPrefBtn.setBackgroundColor(Color.TRANSPARENT);
                mSortPrefLL.setVisibility(View.GONE);
                mSavedPrefLL.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                mSavedSortPrefList.setVisibility(View.INVISIBLE);
                fetchSavedSortPrefs();
            }
    }catch (Exception e){
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Sends an asynchronous request for all saved preferences, a map from preference name to its
     * settings. Retrofit delivers the callbacks on the main thread, so they may touch the views
     * directly.
     */
    private void fetchSavedSortPrefs() {
        try {
            WeekPlanApi weekPlanApi =  RemoteApi
                    .createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<Map<String, RSMSortPrefFetchData>> call = weekPlanApi.getAllSavedSortPrefs();
            call.enqueue(new Callback<Map<String, RSMSortPrefFetchData>>() {
                @Override
                public void onResponse(final Call<Map<String, RSMSortPrefFetchData>> call,
                        final Response<Map<String, RSMSortPrefFetchData>> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // The body is used only when RemoteApi.handleResponse returns false and
                        // the user has not switched back to the sort tab in the meantime.
                        if (!RemoteApi.handleResponse(getActivity(), response, true)
                                && mSortPrefLL.getVisibility()!=View.VISIBLE) {
                            if (response.isSuccessful()) {
                                // A null body on a successful response throws here and falls into
                                // the catch below, which hides the progress bar and logs.
                                if (response.body().size() != 0) {
                                    mSavedPrefLL.setVisibility(View.VISIBLE);
                                    mSavedSortPrefList.setVisibility(View.VISIBLE);
                                    mSortPrefLL.setVisibility(View.GONE);
                                    // Each fetch builds a fresh adapter from the returned map, so
                                    // the rows follow that map's key order.
                                    savedPrefAdapter = new RSMSavedSortPrefListAdapter(response.body());
                                    mSavedSortPrefList.setAdapter(savedPrefAdapter);
                                } else {
                                    // An empty map hides the list and shows the error text in its
                                    // place.
                                    mSavedSortPrefList.setVisibility(View.GONE);
                                    mSavedSortPrefErr.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(final Call<Map<String, RSMSortPrefFetchData>> call, final Throwable t) {
                    // A network failure closes the whole dialog and posts a MessageEvent carrying
                    // an error string for whichever subscriber displays it.
                    dismissAllowingStateLoss();
                    progressBar.setVisibility(View.GONE);
                    AppLogger.warn(TAG, t.getMessage());
                    EventBus.getDefault().post(
                            new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch(Exception e){
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Called on every change of the three group radios, checked or not. Only the checked call
     * writes, and it sets exactly one of the three group flags true; department, for example,
     * gives staff group false, unit id true and none false. The unchecked call applies an empty
     * editor, so nothing changes.
     */
    @OnCheckedChanged ({R.id.rbStaffGroup, R.id.rbDepartment, R.id.rbNone})
    void onSortSelected (RadioButton rb) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        boolean isChecked = rb.isChecked();
        switch (rb.getId()){
            case R.id.rbStaffGroup :
                if(isChecked) {
                    editor.putBoolean("isGroupByStaffGrp", true);
                    editor.putBoolean("isGroupByUnitId", false);
                    editor.putBoolean("isSortNone", false);
                }
                break;

            case R.id.rbDepartment :
                if(isChecked) {
                    editor.putBoolean("isGroupByStaffGrp", false);
                    editor.putBoolean("isGroupByUnitId", true);
                    editor.putBoolean("isSortNone", false);
                }
                break;

            case R.id.rbNone :
                if(isChecked){
                    editor.putBoolean("isGroupByStaffGrp", false);
                    editor.putBoolean("isGroupByUnitId",false);
                    editor.putBoolean("isSortNone",true);
                }
                break;
        }
        editor.apply();
    }

    /**
     * Keeps the five sort-by radios exclusive by hand: the checked one sets its own flag true and
     * the other four false, then unchecks the other radios. Each of those setChecked(false) calls
     * re-enters this method with an unchecked button and writes nothing. Custom enables the eight
     * check boxes; every other choice disables and clears them.
     */
    @OnCheckedChanged ({R.id.rbEarlierFirst, R.id.rbAlphabetically,R.id.rbCustom,R.id.rbLongestFirst,R.id.rbFullTimersFirst})
    void onSortByClick (RadioButton rb) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        boolean isChecked = rb.isChecked();
        switch (rb.getId()) {
            case R.id.rbEarlierFirst:
                if (isChecked) {
                    editor.putBoolean("isSortByAlphabetically", false);
                    editor.putBoolean("isSortByEarlierFirst", true);
                    editor.putBoolean("isSortByCustom", false);
                    editor.putBoolean("isLongestFirst", false);
                    editor.putBoolean("isFullTimersFirst", false);
                    // Checking a button that is already checked changes nothing and fires no
                    // listener, so this call does not loop back.
                    mEarlierFirstRB.setChecked(true);
                    mAlphabeticallyRB.setChecked(false);
                    mLongestFirstRB.setChecked(false);
                    mFullTimeFirstRB.setChecked(false);
                    mCustomRB.setChecked(false);
                    disableCustomOptions();
                }
                break;

            case R.id.rbAlphabetically:
                if (isChecked) {
                    editor.putBoolean("isSortByAlphabetically", true);
                    editor.putBoolean("isSortByEarlierFirst", false);
                    editor.putBoolean("isSortByCustom", false);
                    editor.putBoolean("isLongestFirst", false);
                    editor.putBoolean("isFullTimersFirst", false);
                    mEarlierFirstRB.setChecked(false);
                    mAlphabeticallyRB.setChecked(true);
                    mLongestFirstRB.setChecked(false);
                    mFullTimeFirstRB.setChecked(false);
                    mCustomRB.setChecked(false);
                    disableCustomOptions();
                }
                break;

            case R.id.rbCustom:
                if (isChecked) {
                    editor.putBoolean("isSortByAlphabetically", false);
                    editor.putBoolean("isSortByEarlierFirst", false);
                    editor.putBoolean("isSortByCustom", true);
                    editor.putBoolean("isLongestFirst", false);
                    editor.putBoolean("isFullTimersFirst", false);
                    mEarlierFirstRB.setChecked(false);
                    mAlphabeticallyRB.setChecked(false);
                    mLongestFirstRB.setChecked(false);
                    mFullTimeFirstRB.setChecked(false);
                    mCustomRB.setChecked(true);
                    enableCustomOptions();
                }
                break;

            case R.id.rbLongestFirst:
                if (isChecked) {
                    editor.putBoolean("isSortByAlphabetically", false);
                    editor.putBoolean("isSortByEarlierFirst", false);
                    editor.putBoolean("isSortByCustom", false);
                    editor.putBoolean("isLongestFirst", true);
                    editor.putBoolean("isFullTimersFirst", false);
                    mEarlierFirstRB.setChecked(false);
                    mAlphabeticallyRB.setChecked(false);
                    mLongestFirstRB.setChecked(true);
                    mFullTimeFirstRB.setChecked(false);
                    mCustomRB.setChecked(false);
                    disableCustomOptions();
                }
                break;

            case R.id.rbFullTimersFirst:
                if (isChecked) {
                    editor.putBoolean("isSortByAlphabetically", false);
                    editor.putBoolean("isSortByEarlierFirst", false);
                    editor.putBoolean("isSortByCustom", false);
                    editor.putBoolean("isLongestFirst", false);
                    editor.putBoolean("isFullTimersFirst", true);
                    mEarlierFirstRB.setChecked(false);
                    mAlphabeticallyRB.setChecked(false);
                    mLongestFirstRB.setChecked(false);
                    mFullTimeFirstRB.setChecked(true);
                    mCustomRB.setChecked(false);
                    disableCustomOptions();
                }
                break;
        }
        editor.apply();
    }

    /**
     * Enables the eight boxes and turns their text black but leaves their checked state as it is,
     * so restoreCheckedState or applySortBy can check them next.
     */
    private void enableCustomOptions() {
        mDeptCB.setEnabled(true);
        mDeptCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        mPerformanceRatingCB.setEnabled(true);
        mPerformanceRatingCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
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
     * Greys out, disables and unchecks all eight boxes. Each uncheck of a checked box goes through
     * onCheckBoxClick, which sets its stored custom flag to false.
     */
    private void disableCustomOptions() {
        mDeptCB.setEnabled(false);
        mDeptCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_color));
        mDeptCB.setChecked(false);
        mPerformanceRatingCB.setEnabled(false);
        mPerformanceRatingCB.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_color));
        mPerformanceRatingCB.setChecked(false);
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
     * Mirrors each box straight to its own flag on every change, checked or not; box ids and keys
     * pair one to one, e.g. cbPerformrating to isCustomPerRating.
     */
    @OnCheckedChanged ({R.id.cbDepartment,R.id.cbPerformrating,R.id.cbStaffGrp,R.id.cbAlphabetically,R.id.cbSeniority,
            R.id.cbFullTimersFirst,R.id.cbEarliestFirst,R.id.cbLongestFirst})
    void onCheckBoxClick (CheckBox cb){
        SharedPreferences.Editor editor = sharedPrefs.edit();
        boolean isChecked = cb.isChecked();
        switch (cb.getId()) {
            case R.id.cbDepartment:
                if(isChecked){
                    editor.putBoolean("isCustomDept",true);
                }else{
                    editor.putBoolean("isCustomDept",false);
                }
                break;

            case R.id.cbPerformrating:
                if(isChecked){
                    editor.putBoolean("isCustomPerRating",true);
                }else {
                    editor.putBoolean("isCustomPerRating",false);
                }
                break;

            case R.id.cbStaffGrp:
                if(isChecked){
                    editor.putBoolean("isCustomStaffGrp",true);
                }else{
                    editor.putBoolean("isCustomStaffGrp",false);
                }
                break;

            case R.id.cbAlphabetically:
                if(isChecked){
                    editor.putBoolean("isCustomAlpha",true);
                }else{
                    editor.putBoolean("isCustomAlpha",false);
                }
                break;

            case R.id.cbSeniority:
                if(isChecked){
                    editor.putBoolean("isCustomSeniority",true);
                }else{
                    editor.putBoolean("isCustomSeniority",false);
                }
                break;

            case R.id.cbFullTimersFirst:
                if(isChecked){
                    editor.putBoolean("isCustomFullTimers",true);
                }else{
                    editor.putBoolean("isCustomFullTimers",false);
                }
                break;

            case R.id.cbEarliestFirst:
                if(isChecked){
                    editor.putBoolean("isCustomEarliest",true);
                }else{
                    editor.putBoolean("isCustomEarliest",false);
                }
                break;

            case R.id.cbLongestFirst:
                if(isChecked){
                    editor.putBoolean("isCustomLongest",true);
                }else{
                    editor.putBoolean("isCustomLongest",false);
                }
                break;
        }
        editor.apply();
    }

    /**
     * Writes the group flags from the radios, then takes the first checked sort-by radio in the
     * order earlier-first, alphabetical, longest-first, full-timers, custom, sets that choice's
     * flag true and, for some choices, sorts activeUsers in place. It then dismisses the dialog,
     * records in TempDataStore that a sort was applied, and sends the list to the target fragment.
     */
    @OnClick(R.id.btnSortApply)
    void onApplyClick () {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("isSortNone", mNoneRB.isChecked());
        // isSort marks the plain alphabetical choice and decides the isSortApplied flag written
        // further down.
        boolean isSort = false;
        editor.putBoolean("isGroupByUnitId", mDepartmentRB.isChecked());
        editor.putBoolean("isGroupByStaffGrp", mStaffGroupRB.isChecked());
        // Earlier-first and longest-first sort nothing here; the list keeps the order it arrived
        // in.
        if(mEarlierFirstRB.isChecked()){
            editor.putBoolean("isSortByEarlierFirst",true);
        }else if(mAlphabeticallyRB.isChecked()){
            editor.putBoolean("isSortByAlphabetically", true);
            isSort = true;
            // StaffGroupNameComparator orders by primary staff group id, then by display name
            // within a group.
            Collections.sort(activeUsers, new StaffGroupNameComparator());
        }else if(mLongestFirstRB.isChecked()){
            editor.putBoolean("isSortByLongestFirst", true);
        }else if(mFullTimeFirstRB.isChecked()){
            editor.putBoolean("isFullTimersFirst", true);
            // Full-timers sorts by employee type, then by home department when the types are
            // equal.
            Collections.sort(activeUsers,UserSortKey
                    .wrapComparator(UserSortKey.chainComparators(UserSortKey.FULL_TIMERS,UserSortKey.DEPARTMENT)));
        }else if(mCustomRB.isChecked()){
           // Under custom, each checked box sorts the whole list again. Collections.sort is
           // stable, so a later sort decides the order and earlier ones only break its ties. With
           // department and performance rating checked, for example, the list is sorted by
           // department and then by department, rating and name, so the second sort fixes the
           // final order.
           if(mDeptCB.isChecked()){
               editor.putBoolean("isCustomDept", true);
               Collections.sort(activeUsers, new DepartmentComparator());
           }
           if(mPerformanceRatingCB.isChecked()){
               editor.putBoolean("isCustomPerRating", true);
               Collections.sort(activeUsers, UserSortKey.wrapComparator(UserSortKey.chainComparators(UserSortKey.DEPARTMENT,UserSortKey.PERFORMANCE_RATING,UserSortKey.NAME_SORT)));
           }
           if(mStaffGrpCB.isChecked()){
               editor.putBoolean("isCustomStaffGrp", true);
               Collections.sort(activeUsers, UserSortKey.wrapComparator(UserSortKey.chainComparators(UserSortKey.DEPARTMENT,UserSortKey.STAFF_GROUP,UserSortKey.NAME_SORT)));
           }
           if(mSeniorityCB.isChecked()){
               editor.putBoolean("isCustomSeniority", true);
               Collections.sort(activeUsers, UserSortKey.wrapComparator(UserSortKey.chainComparators(UserSortKey.DEPARTMENT,UserSortKey.SENIORITY_SORT,UserSortKey.NAME_SORT)));
           }
           if(mFullTimeFirstCB.isChecked()){
               editor.putBoolean("isCustomFullTimers", true);
               Collections.sort(activeUsers, UserSortKey.wrapComparator(UserSortKey.chainComparators(UserSortKey.DEPARTMENT,UserSortKey.FULL_TIMERS,UserSortKey.NAME_SORT)));
           }
           // The earliest and longest boxes only record their flags; they do not reorder the list.
           if(mEarliestFirstCB.isChecked()){
               editor.putBoolean("isCustomEarliest", true);
           }
           if(mLongestFirstCB.isChecked()){
               editor.putBoolean("isCustomLongest", true);
           }
           // Alphabetical is tested last, so when it is checked the final order is department then
           // display name, with the earlier sorts only breaking ties.
           if(mAlphabeticallyCB.isChecked()){
               editor.putBoolean("isCustomAlpha", true);
               Collections.sort(activeUsers, UserSortKey.wrapComparator(UserSortKey.chainComparators(UserSortKey.DEPARTMENT,UserSortKey.NAME_SORT)));
           }
        }
        dismissAllowingStateLoss();
        // Marks the sort as applied for readers of TempDataStore; the close and reset buttons set
        // this back to false.
        TempDataStore.getInstance().putBoolean("IS_SORT_APPLIED",true);
        // The result travels in the activity's own intent; putExtras adds these extras to that
        // intent, so they remain on it after this call.
        Intent intent = getActivity().getIntent();
        Bundle bundle = new Bundle();
        // only the plain alphabetical option clears the flag
        if(isSort) {
            editor.putBoolean("isSortApplied", false);
        }else{
            editor.putBoolean("isSortApplied", true);
        }

        editor.putBoolean("isGroupByStaffGrp",mStaffGroupRB.isChecked());
        editor.putBoolean("isGroupByUnitId",mDepartmentRB.isChecked());

        editor.apply();
        // isFilterApplied is set true on every apply; associateList holds activeUsers as sorted
        // above.
        bundle.putBoolean("isFilterApplied", true);
        bundle.putSerializable("associateList", (Serializable) activeUsers);
        intent.putExtras(bundle);
        // Calls the target fragment's onActivityResult directly with result code 9999, so whoever
        // opens this dialog must set a target fragment and request code beforehand.
        getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, intent);

    }

    /**
     * Resets the controls and records in TempDataStore that no sort is applied; the dialog stays
     * open.
     */
    @OnClick(R.id.btnSortReset)
    void OnResetBtnClick (){
        resetSortOptions();
        TempDataStore.getInstance().putBoolean("IS_SORT_APPLIED",false);
    }

    /**
     * Checks staff group and alphabetical and unchecks the other radios. Each change fires its
     * handler: checking staff group writes the group flags through onSortSelected, and checking
     * alphabetical, if it was not already checked, writes the sort flags through onSortByClick and
     * clears the custom boxes. The custom boxes are not touched directly here.
     */
    private void resetSortOptions () {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        mStaffGroupRB.setChecked(true);
        mDepartmentRB.setChecked(false);
        mNoneRB.setChecked(false);
        mEarlierFirstRB.setChecked(false);
        mAlphabeticallyRB.setChecked(true);
        mCustomRB.setChecked(false);
        mLongestFirstRB.setChecked(false);
        mFullTimeFirstRB.setChecked(false);
        editor.putBoolean("isGroupByUnitId",true);
        editor.apply();
    }

    /**
     * Deletes the preference whose name is in the text field. With a blank name no request is
     * sent.
     */
    @OnClick(R.id.btnSortDelete)
    void onDeleteClick (){
        // The loader is shown only when a request goes out; each callback of deleteSortPref hides
        // it again.
        if (!CommonUtils.isNullOrBlank(mSortPrefNameEDT.getText().toString())) {
            showLoader();
            deleteSortPref();
        }
    }

    /**
     * Deletes the preference named by the field's text at the moment of the call. On a response
     * that RemoteApi.handleResponse does not handle and that carries a non-blank message, it shows
     * that message and closes this dialog; the alert is built on the activity, so it stays visible
     * after the dismissal.
     */
    private void deleteSortPref () {
        try {
            WeekPlanApi weekPlanApi =  RemoteApi
                    .createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call =  weekPlanApi.deleteAssociateSortPref(mSortPrefNameEDT.getText().toString());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response, true)) {
                            // A null body throws here; the catch below still hides the loader.
                            String successMessage = RemoteApi
                                    .extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(successMessage)) {
                                showMessageDialog(getString(R.string.R_1000000000435), successMessage);
                                dismissAllowingStateLoss();
                            }
                        }
                        // Reached on each path that does not throw, including handled error
                        // responses and blank messages, so the loader is hidden after any
                        // response.
                        hideLoader("");
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(final Call<JsonObject> call, final Throwable t) {
                    // On failure the dialog stays open, unlike a failed fetch of saved
                    // preferences, which dismisses it.
                    hideLoader("");
                    AppLogger.warn(TAG, t.getMessage());
                    EventBus.getDefault().post(
                            new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch(Exception e){
            AppLogger.error(TAG,e);
        }
    }

    /**
     * A blank name gets a message dialog and no request; otherwise the loader is shown and the
     * controls are turned into a preference and posted.
     */
    @OnClick(R.id.btnSortSave)
    void onSaveClick (){
        if(CommonUtils.isNullOrBlank(mSortPrefNameEDT.getText().toString())){
            showMessageDialog(getString(R.string.R_1000000000114),getString(R.string.R_1000000000437));
        }else{
            showLoader();
            buildSortPrefData();
        }
    }

    /**
     * Turns the controls into server codes, e.g. department grouping with custom sort and the
     * department and seniority boxes checked gives groupBy "department", sortBy "CUSTOM" and
     * customSortBy ["DEPT_ID", "SENIORITY"]. Box codes are added in this fixed order, not the
     * order in which they were checked. If no group radio is checked, groupBy is left unset.
     * applySortBy reads the same codes back, so both methods must change together.
     */
    private void buildSortPrefData() {
        RSMSortPrefFetchData saveSortPrefData = new RSMSortPrefFetchData();
        List<String> customSortBy = new ArrayList<>();
        if(mNoneRB.isChecked()){
            saveSortPrefData.setGroupBy("none");
        }else if(mDepartmentRB.isChecked()){
            saveSortPrefData.setGroupBy("department");
        }else if(mStaffGroupRB.isChecked()){
            saveSortPrefData.setGroupBy("staffGroup");
        }

        if(mEarlierFirstRB.isChecked()){
            saveSortPrefData.setSortBy("EARLIEST_FIRST");
        }else if(mAlphabeticallyRB.isChecked()){
            saveSortPrefData.setSortBy("DISPLAY_NAME");
        }else if(mCustomRB.isChecked()){
            saveSortPrefData.setSortBy("CUSTOM");
            if(mDeptCB.isChecked()){
                customSortBy.add("DEPT_ID");
            }
            if(mPerformanceRatingCB.isChecked()){
                customSortBy.add("PERF_RATING");
            }
            if(mStaffGrpCB.isChecked()){
                customSortBy.add("HOME_STAFF_GRP");
            }
            if(mAlphabeticallyCB.isChecked()){
                customSortBy.add("DISPLAY_NAME");
            }
            if(mSeniorityCB.isChecked()){
                customSortBy.add("SENIORITY");
            }
            if(mFullTimeFirstCB.isChecked()){
                customSortBy.add("EMP_TYPE");
            }
            if(mEarliestFirstCB.isChecked()){
                customSortBy.add("EARLIEST_FIRST");
            }
            if(mLongestFirstCB.isChecked()){
                customSortBy.add("LONGEST_FIRST");
            }
            saveSortPrefData.setCustomSortBy(customSortBy);
        }
        // A second chain: a checked longest-first or full-timers radio overwrites the sortBy set
        // above. Since onSortByClick keeps the sort-by radios exclusive, at most one of the two
        // chains sets a value in the usual flow.
        if(mLongestFirstRB.isChecked()){
            saveSortPrefData.setSortBy("LONGEST_FIRST");
        }else if(mFullTimeFirstRB.isChecked()){
            saveSortPrefData.setSortBy("EMP_TYPE");
        }
        postSortPref(saveSortPrefData);
    }

    /**
     * Posts the preference under the field's name. On a response with a non-blank message it hides
     * the keyboard, clears the name and shows the message; the dialog stays open, unlike after a
     * delete.
     */
    private void postSortPref(RSMSortPrefFetchData saveSortPrefData) {
        try {
            WeekPlanApi weekPlanApi =  RemoteApi
                    .createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call =  weekPlanApi.saveAssociateSortPref(mSortPrefNameEDT.getText().toString(), saveSortPrefData);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response, true)) {
                            String successMessage = RemoteApi
                                    .extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(successMessage)) {
                                hideKeyboard();
                                // Clearing the name means a following delete tap sends nothing
                                // until a name is typed or a saved preference is picked.
                                mSortPrefNameEDT.setText("");
                                showMessageDialog(getString(R.string.R_1000000000435), successMessage);
                            }
                        }
                        hideLoader("");
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(final Call<JsonObject> call, final Throwable t) {
                    hideLoader("");
                    AppLogger.warn(TAG, t.getMessage());
                    EventBus.getDefault().post(
                            new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch(Exception e){
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Hides the keyboard only while the name field has focus. The window token comes from the
     * name field itself.
     */
    public void hideKeyboard() {
        if (mSortPrefNameEDT.isFocused()) {
            InputMethodManager imm =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSortPrefNameEDT.getWindowToken(), 0);
        }
    }

    /**
     * Builds an alert on the activity with a title, a message and a single positive button whose
     * listener does nothing, so the button only closes the alert.
     */
    public void showMessageDialog(String header, String message) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(header);
        dialog.setMessage(message);

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing.
                    }
                });
        dialog.show();
    }

    /**
     * Shows the sort panel, puts the preference name into the field so that save and delete act on
     * it, then checks the group radio named by groupBy and applies its sort. A blank or unknown
     * groupBy leaves every radio as it was, sort-by included. The tab buttons are restyled by the
     * caller, not here.
     */
    private void applySavedSortPref(String prefKey,RSMSortPrefFetchData prefData){
        mSavedPrefLL.setVisibility(View.GONE);
        mSortPrefLL.setVisibility(View.VISIBLE);
        mSortPrefNameEDT.setText(prefKey);

        if(!CommonUtils.isNullOrBlank(prefData.getGroupBy())){
            // "none" is tested in its own if, but since groupBy holds one value, at most one of
            // the three branches runs.
            if("none".equals(prefData.getGroupBy())){
            mNoneRB.setChecked(true);
            applySortBy(prefData);
        }

            if("department".equals(prefData.getGroupBy())) {
            mDepartmentRB.setChecked(true);
            applySortBy(prefData);
            }else if("staffGroup".equals(prefData.getGroupBy())){
            mStaffGroupRB.setChecked(true);
            applySortBy(prefData);
                }
        }
    }

    /**
     * Reverses the codes written by buildSortPrefData. Checking custom runs onSortByClick, which
     * enables the boxes; each code in customSortBy then checks its box, while boxes not listed
     * keep their current state. Unknown codes are ignored, and a blank sortBy leaves all sort
     * radios as they were.
     */
    private void applySortBy(RSMSortPrefFetchData prefData){
        if(!CommonUtils.isNullOrBlank(prefData.getSortBy())){
            if("EARLIEST_FIRST".equals(prefData.getSortBy())){
                mEarlierFirstRB.setChecked(true);
            }else if("DISPLAY_NAME".equals(prefData.getSortBy())){
                mAlphabeticallyRB.setChecked(true);
            }else if("CUSTOM".equals(prefData.getSortBy())){
                mCustomRB.setChecked(true);
                if(!CommonUtils.isCollectionEmpty(prefData.getCustomSortBy())){
                    for (String s : prefData.getCustomSortBy()) {
                        if("DEPT_ID".equals(s)){
                            mDeptCB.setChecked(true);
                        }
                        if("PERF_RATING".equals(s)){
                            mPerformanceRatingCB.setChecked(true);
                        }
                        if("HOME_STAFF_GRP".equals(s)){
                            mStaffGrpCB.setChecked(true);
                        }
                        if("DISPLAY_NAME".equals(s)){
                            mAlphabeticallyCB.setChecked(true);
                        }
                        if("SENIORITY".equals(s)){
                            mSeniorityCB.setChecked(true);
                        }
                        if("EMP_TYPE".equals(s)){
                            mFullTimeFirstCB.setChecked(true);
                        }
                        if("EARLIEST_FIRST".equals(s)){
                            mEarliestFirstCB.setChecked(true);
                        }
                        if("LONGEST_FIRST".equals(s)){
                            mLongestFirstCB.setChecked(true);
                        }
                    }
                }
            }else if("LONGEST_FIRST".equals(prefData.getSortBy())){
                mLongestFirstRB.setChecked(true);
            }else if("EMP_TYPE".equals(prefData.getSortBy())){
                mFullTimeFirstRB.setChecked(true);
            }
        }
    }

    /**
     * Lists saved preference names; a tap switches to the sort tab and fills the controls from
     * that preference. The adapter copies the map's keys once, so a row's position maps to a name
     * through keys and to its settings through prefMap.
     */
    class RSMSavedSortPrefListAdapter extends RecyclerView.Adapter<RSMSavedSortPrefListAdapter.RSMViewHolder> {

        private Map<String, RSMSortPrefFetchData> prefMap;
        private List<String> keys = new ArrayList<>();
        /**
         * Settings of the last tapped row, handed to applySavedSortPref.
         */
        private RSMSortPrefFetchData selectedPref;

        RSMSavedSortPrefListAdapter(Map<String, RSMSortPrefFetchData> prefMap) {
            this.prefMap = prefMap;
            this.keys.addAll(prefMap.keySet());
        }

        @Override
        public RSMViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RSMViewHolder holder, final int position) {
            bindViewHolderItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }

        public RSMViewHolder inflateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.save_filter_list_item, parent, false);
            return new RSMViewHolder(view);
        }

        /**
         * Sets the row text to the name and a click listener that restyles the tabs as
         * onSortPrefClick does, shows the sort panel, looks up the settings for this position's
         * name and applies them. The listener keeps the position it was bound with; the key list
         * does not change after construction.
         */
        public void bindViewHolderItem(final RSMViewHolder holder, final int position) {
            holder.mFilterListText.setText(keys.get(position));
            holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    mSortPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                    mSortPrefBtn
                            .setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
                    mSavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
                    mSavedPrefBtn.setBackgroundColor(Color.TRANSPARENT);
                    mSavedPrefLL.setVisibility(View.GONE);
                    mSortPrefLL.setVisibility(View.VISIBLE);

                    // Scans every key and keeps the value whose key equals this row's name; since
                    // keys came from this map, one always matches.
                    for(String key:prefMap.keySet()){
                        if(keys.get(position).equals(key)){
                            selectedPref = prefMap.get(key);
                        }
                    }
                    applySavedSortPref(keys.get(position),selectedPref);
                }
            });
        }

        /**
         * Binds its two fields from the row view as soon as it is constructed.
         */
        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.filterText)
            TextView mFilterListText;
            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Each constant compares two users by one field in ascending order; chainComparators combines
     * them so the first key that differs decides. A getter returning null makes compare throw.
     */
    enum UserSortKey implements Comparator<RSMSchActiveUsersData> {

        NAME_SORT {
            @Override
            public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
                return o1.getDisplayName().compareTo(o2.getDisplayName());
            }
        }, SENIORITY_SORT {
            @Override
            public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
                // Date of birth is compared numerically after Integer.valueOf, e.g. 9 before 10,
                // where a string comparison would put 10 first.
                return Integer.valueOf(o1.getDateOfBirth()).compareTo(Integer.valueOf(o2.getDateOfBirth()));
            }
        }, PERFORMANCE_RATING {
            @Override
            public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
                // Same numeric comparison for performance rating, so lower ratings come first.
                return Integer.valueOf(o1.getPerformanceRating()).compareTo(Integer.valueOf(o2.getPerformanceRating()));
            }
        }, STAFF_GROUP {
            @Override
            public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
                return o1.getPrimaryStaffGroupId().compareTo(o2.getPrimaryStaffGroupId());
            }
        }, FULL_TIMERS {
            @Override
            public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
                return o1.getEmpType().compareTo(o2.getEmpType());
            }
        }, DEPARTMENT {
            @Override
            public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
                return o1.getHomeDeptId().compareTo(o2.getHomeDeptId());
            }
        }, JOB_CODE {
            @Override
            public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
                return o1.getJobTitleCd().compareTo(o2.getJobTitleCd());
            }
        };

        /**
         * Returns a comparator that forwards every call to the given one, so sorting with it gives
         * the same order.
         */
        public static Comparator<RSMSchActiveUsersData> wrapComparator(final Comparator<RSMSchActiveUsersData> comparator) {
            return new Comparator<RSMSchActiveUsersData>() {
                @Override
                public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
                    return comparator.compare(o1, o2);
                }
            };
        }

        // compares by each key in turn until one differs
        public static Comparator<RSMSchActiveUsersData> chainComparators(final UserSortKey... keys) {
            return new Comparator<RSMSchActiveUsersData>() {
                @Override
                public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
                    // With DEPARTMENT then NAME_SORT, for example, two users in the same
                    // department compare by display name, while users in different departments
                    // compare by department alone.
                    for (final UserSortKey key : keys) {
                        final int result = key.compare(o1, o2);
                        if (result != 0) {
                            return result;
                        }
                    }
                    // Zero when every key ties or no keys were given; with a stable sort such
                    // users keep their previous order.
                    return 0;
                }
            };
        }
    }

    /**
     * Orders by primary staff group id and, when the ids are equal, by display name.
     */
    private class StaffGroupNameComparator implements Comparator<RSMSchActiveUsersData> {

        @Override
        public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
            if (o1.getPrimaryStaffGroupId().equals(o2.getPrimaryStaffGroupId())) {
                return o1.getDisplayName().compareTo(o2.getDisplayName());
            } else {
                return o1.getPrimaryStaffGroupId().compareTo(o2.getPrimaryStaffGroupId());
            }
        }
    }

    /**
     * Compares home department ids only; users in one department keep their prior relative order,
     * since Collections.sort is stable.
     */
    private class DepartmentComparator implements Comparator<RSMSchActiveUsersData> {

        @Override
        public int compare(final RSMSchActiveUsersData o1, final RSMSchActiveUsersData o2) {
            return o1.getHomeDeptId().compareTo(o2.getHomeDeptId());
        }
    }
}
