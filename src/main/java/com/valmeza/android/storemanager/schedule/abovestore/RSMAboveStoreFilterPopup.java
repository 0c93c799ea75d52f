/*
 * Shows a filter dialog for the above-store schedule, where the user picks colleague types and
 * status, job and task options, then applies them or saves, loads and deletes named filters on the
 * server. Checkbox handlers keep three groups of status-code lists in step with boolean flags in a
 * private shared-preferences store. onCreateView restores the boxes from those flags, so choices
 * carry over between openings. Apply builds a RSMScheduleFilterPostData and hands the colleague
 * list and models back to the target fragment through onActivityResult, while Save posts the
 * filter under the typed name. Saved filters are fetched as a map, sorted without regard to case
 * and listed; tapping one re-checks its options and reselects its colleague types.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMAboveStoreModel;
import com.valmeza.android.storemanager.schedule.model.RSMColleagueTypeFilterData;
import com.valmeza.android.storemanager.schedule.model.RSMSavedFiltersData;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMScheduleFilterPostData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAboveStoreFilterPopup extends BaseDialogFragment {

    private static final String TAG = "$" + RSMAboveStoreFilterPopup.class.getSimpleName() + "$";

    /**
     * The arguments go into a Bundle so they survive recreation of the fragment. Both lists are
     * cast to Serializable, so callers must pass list types that implement it (ArrayList does),
     * otherwise the cast throws here.
     */
    public static RSMAboveStoreFilterPopup newInstance(String weekStartDate, String weekEndDate,
                                                  List<RSMColleagueTypeFilterData> colleagueTypeList,
                                                  List<RSMAboveStoreModel> aboveStoreModels) {
        RSMAboveStoreFilterPopup dialog = new RSMAboveStoreFilterPopup();
        Bundle bundle = new Bundle();
        bundle.putString("weekStartDate", weekStartDate);
        bundle.putString("weekEndDate", weekEndDate);
        bundle.putSerializable("colleagueTypeList", (Serializable) colleagueTypeList);
        bundle.putSerializable("ABOVE_STORE_MODELS", (Serializable) aboveStoreModels);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the dialog framework adds the returned view itself.
        View resultView = inflater.inflate(R.layout.above_sch_filter_popup_fragment,container, false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the dialog window to the top end corner. y is an offset from that gravity edge,
        // so the window sits 50 pixels below the top.
        wlp.gravity = Gravity.END | Gravity.TOP;
        wlp.y = 50;
        window.setAttributes(wlp);

        // The dialog shows the wrapper returned by wrapWithZoom, but ButterKnife binds against
        // resultView, so all id lookups go to the inflated layout inside that wrapper.
        View rootView = wrapWithZoom(resultView);

        // Any failure during binding or setup is logged and the wrapped view is still returned,
        // which can leave fields that were never set.
        try {
            ButterKnife.bind(this, resultView);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // The same preference store holds the checkbox flags written by the selection handlers
            // and the isFilterApplied and isGroupByUnitId flags written when the dialog finishes.
            prefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);

            Bundle arguments = getArguments();

            // Without arguments, colleagueTypes keeps its empty list and aboveStoreModels stays
            // null.
            if (arguments != null) {
                colleagueTypes = (List<RSMColleagueTypeFilterData>) arguments.getSerializable("colleagueTypeList");
                aboveStoreModels = (List<RSMAboveStoreModel>) arguments.getSerializable("ABOVE_STORE_MODELS");

            }
            // Limits the filter name to the alphanumeric filter from CommonUtils and to at most 25
            // characters. This text is the name sent to the save and delete calls.
            mFilterNameEdt.setFilters(new InputFilter[] { CommonUtils.alphanumericFilter, new InputFilter.LengthFilter(25)});
            setupFilterViews();
            // This must run after ButterKnife.bind. The listeners are already attached, so each
            // box whose state setChecked actually changes runs its handler, which adds the code to
            // its list and writes the same flag back. The status lists start empty on every new
            // instance and are refilled from the stored flags only through this step.
            restoreCheckboxes();
            // The saved-filter list gets its layout manager and divider once, here;
            // loadSavedFilters only swaps in new adapters.
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            mSavedFilterList.setLayoutManager(llm);
            mSavedFilterList.addItemDecoration(new ListDividerDecoration(getActivity(),LinearLayoutManager.VERTICAL));
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return rootView;
    }

    /**
     * A missing key reads as false, so on the first opening every box stays unchecked and no
     * handler runs.
     */
    private void restoreCheckboxes() {
        mScheduledCkhBox.setChecked(prefs.getBoolean("isScheduled", false));
        mUnscheduledChkBox.setChecked(prefs.getBoolean("isUnscheduled", false));
        mDayOffCheckBox.setChecked(prefs.getBoolean("isDayOff", false));
        mTimeOffChkBox.setChecked(prefs.getBoolean("isTimeOff", false));
        mAvailableChkBox.setChecked(prefs.getBoolean("isAvailable", false));
        mUnavailableChkBox.setChecked(prefs.getBoolean("isUnavailable", false));
        mTaskEligibleChkBox.setChecked(prefs.getBoolean("isTaskEligible", false));
        mTaskAssignedChkBox.setChecked(prefs.getBoolean("isTaskAssigned", false));
        mJobPrimaryChkBox.setChecked(prefs.getBoolean("isJobPrimary", false));
        mJobAssignedChkBox.setChecked(prefs.getBoolean("isJobAssigned", false));
    }

    /**
     * Writes false for all ten flags in a single apply. Unlike uncheckAllOptions, it leaves the
     * visible boxes and the status lists as they are; it is called only after a successful delete,
     * just before the dialog is dismissed.
     */
    private void clearFilterPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isScheduled", false);
        editor.putBoolean("isUnscheduled", false);
        editor.putBoolean("isDayOff", false);
        editor.putBoolean("isTimeOff", false);
        editor.putBoolean("isAvailable", false);
        editor.putBoolean("isUnavailable", false);
        editor.putBoolean("isTaskEligible", false);
        editor.putBoolean("isJobPrimary", false);
        editor.putBoolean("isTaskAssigned", false);
        editor.putBoolean("isJobAssigned", false);
        editor.apply();
    }

    /**
     * Only the colleague list is set up. This runs from onCreateView and again at the end of
     * applySavedFilter, which rebuilds the colleague adapter.
     */
    private void setupFilterViews() {
        setupColleagueList();
    }

    private void setupColleagueList() {
        try {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            mColleagueListView.setLayoutManager(llm);
            mColleagueListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // The adapter keeps a reference to this same list, not a copy, so row taps flip
            // isSelected on the objects that applyFilters and finishWithFilters read later.
            colleagueAdapter = new RSMColleagueListAdapter(colleagueTypes);
            mColleagueListView.setAdapter(colleagueAdapter);
        } catch (Exception e) {
            AppLogger.error(TAG, e);

        }
    }

    /**
     * The text in the name field selects which saved filter is deleted. With a blank name the
     * button is disabled instead, and only applySavedFilter turns it back on.
     */
    @OnClick(R.id.btnFilterDelete)
    void onDeleteFilterClick() {
        if (!CommonUtils.isNullOrBlank(mFilterNameEdt.getText().toString())) {
            // The progress shown here is hidden through hideLoader in every callback path, or
            // through hideProgress if building the call throws.
            showProgress(getActivity());
            deleteSavedFilter();
        }
        else {
            mDeleteFilter.setEnabled(false);
            mDeleteFilter.setClickable(false);
        }
    }

    private void deleteSavedFilter(){
        try {
            WeekPlanApi aboveStoreApi = RemoteApi.createService(WeekPlanApi.class,
                    UrlSettings.getServerUrl(getActivity()), getActivity());
            // Retrofit's enqueue runs the request off the main thread and delivers these callbacks
            // on it, so the view and dialog updates inside run on the UI thread.
            aboveStoreApi.deleteAssociateLookup(mFilterNameEdt.getText().toString()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When handleResponse returns false, the body is turned into JSON text and
                        // a message is extracted from it; a blank message leaves the dialog open
                        // with no alert. A null body throws at body(), and the catch still hides
                        // the loader.
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {

                            String responseMessage = response.body().toString();
                            String message = RemoteApi.extractMessage(getActivity(), responseMessage);

                            if (!CommonUtils.isNullOrBlank(message)) {
                                showAlertDialog(getString(R.string.R_1000000000435), message);
                                // After a delete, the stored checkbox flags are set to false so
                                // the next opening starts with every box clear, and then the
                                // dialog closes.
                                clearFilterPrefs();
                                dismissAllowingStateLoss();
                            }
                        }
                        hideLoader("");
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader("");
                    // The activity may already be gone when the failure arrives; the check keeps
                    // getString from being called on null before the MessageEvent is posted on the
                    // default EventBus.
                    if (getActivity() != null)
                        EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148),false));
                }
            });
        } catch (Exception e) {
            hideProgress();
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btnFilterClose)
    void onCloseClick() {
        this.dismissAllowingStateLoss();
    }

    /**
     * selectedTypes is cleared first because applyFilters only appends. Without the clear, saving
     * twice with two colleague types selected would send four entries. A blank name shows an alert
     * and sends nothing.
     */
    @OnClick(R.id.btnFilterSave)
    void onSaveFilterClick() {
        if (!CommonUtils.isNullOrBlank(mFilterNameEdt.getText().toString())) {
            selectedTypes.clear();
            applyFilters(false);
        }
        else{
            showAlertDialog(getString(R.string.R_1000000000114),getActivity().getString(R.string.R_1000000000588));
        }
    }

    /**
     * When the server returns a non-blank message, the keyboard is hidden and the name field
     * cleared before the alert. The checkboxes and lists are left untouched, so the same choices
     * can be saved again under another name.
     */
    private void saveFilter(RSMScheduleFilterPostData filter){
        try {
            WeekPlanApi aboveStoreApi = RemoteApi.createService(WeekPlanApi.class,
                    UrlSettings.getServerUrl(getActivity()), getActivity());
            aboveStoreApi.saveAssociateLookup(mFilterNameEdt.getText().toString(), filter).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            String responseMessage = response.body().toString();
                            String message = RemoteApi.extractMessage(getActivity(), responseMessage);
                            if (!CommonUtils.isNullOrBlank(message)) {
                                hideKeyboard();
                                mFilterNameEdt.setText("");
                                showAlertDialog(getString(R.string.R_1000000000435), message);
                            }
                        }
                        hideLoader("");
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader("");
                    AppLogger.warn(TAG, t.getMessage());
                    if (getActivity() != null)
                        EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148),false));
                }
            });
        } catch (Exception e) {
            hideProgress();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * The positive button's listener does nothing, so pressing it only closes the alert through
     * AlertDialog's default handling. The method uses getActivity, so it must be called while the
     * fragment is attached.
     */
    public void showAlertDialog (String title, String message){
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    /**
     * Only acts when the name field has focus, and then hides the keyboard using the window token
     * of the name field itself.
     */
    public void hideKeyboard(){
        if (mFilterNameEdt.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFilterNameEdt.getWindowToken(), 0);
        }
    }

    /**
     * Styles this button as the active tab and the saved-filters button as inactive, then shows
     * the settings panel and hides the saved list. A row tap in RSMSaveFiltersListAdapter repeats
     * the same steps.
     */
    @OnClick(R.id.btnFilterSettings)
    void onFilterSettingsClick(){
        try {
            mFilterSettingBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            mFilterSettingBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            mSaveFilterBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            mSaveFilterBtn.setBackgroundColor(Color.TRANSPARENT);
            mSaveFilterLL.setVisibility(View.GONE);
            mFilterSettingsLL.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Switching to the saved tab clears the colleague selection and unchecks every box before
     * loading. Through the checkbox handlers, this also empties the status lists and stores false
     * flags, so a saved filter picked next starts from a clean state.
     */
    @OnClick(R.id.btnSavedFilters)
    void onSavedFilterClick(){
        try {
            mSaveFilterBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            mSaveFilterBtn.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.rounded_corner_blue_button));
            mFilterSettingBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            mFilterSettingBtn.setBackgroundColor(Color.TRANSPARENT);
            mFilterSettingsLL.setVisibility(View.GONE);
            mSaveFilterLL.setVisibility(View.VISIBLE);
            resetFilters();
            showProgress(getActivity());
            loadSavedFilters();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * A non-empty map is sorted and shown in a fresh adapter, and an empty map hides the list and
     * shows the error text instead. A network failure closes the whole dialog before the message
     * is posted.
     */
    private void loadSavedFilters(){
        try {
            WeekPlanApi aboveStoreApi = RemoteApi.createService(WeekPlanApi.class,
                    UrlSettings.getServerUrl(getActivity()), getActivity());
            aboveStoreApi.getAssociateLookupMap().enqueue(new Callback<Map<String, RSMSavedFiltersData>>() {
                @Override
                public void onResponse(Call<Map<String, RSMSavedFiltersData>> call, Response<Map<String, RSMSavedFiltersData>> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            // A null body throws here; the catch logs the error and calls
                            // hideProgress instead of hideLoader.
                            if (response.body().size() != 0) {
                                hideLoader("");
                                mSavedFilterList.setVisibility(View.VISIBLE);
                                mSavedFilterErrTV.setVisibility(View.GONE);
                                sortSavedFilters(response.body());
                                savedFilterAdapter = new RSMSaveFiltersListAdapter(savedFilters);
                                mSavedFilterList.setAdapter(savedFilterAdapter);
                            } else {
                                hideLoader("");
                                mSavedFilterList.setVisibility(View.GONE);
                                mSavedFilterErrTV.setVisibility(View.VISIBLE);
                            }
                        } else hideLoader("");
                    } catch (Exception e) {
                        hideProgress();
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, RSMSavedFiltersData>> call, Throwable t) {
                    dismissAllowingStateLoss();
                    AppLogger.warn(TAG, t.getMessage());
                    hideLoader("");
                    if (getActivity() != null)
                        EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148),false));
                }
            });
        } catch (Exception e) {
            hideProgress();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Copies the map into a TreeMap ordered by lowercase name, so "apple", "Banana", "cherry" are
     * listed in that order, where plain compareTo would put "Banana" first. Names that are equal
     * apart from case, such as "Week" and "week", become one entry: the first key inserted stays
     * and the later value replaces its value. The result goes into the savedFilters field, which
     * the adapter constructor reads.
     */
    private void sortSavedFilters(Map<String, RSMSavedFiltersData> filterNames) {

        Comparator filterNameComparator = new Comparator() {
            @Override
            public int compare(Object filterName1, Object filterName2) {
                return compareNames((String) filterName1, (String) filterName2);
            }

            public int compareNames(String filterName1, String filterName2) {
                return filterName1.toLowerCase().compareTo(filterName2.toLowerCase());
            }
        };

        savedFilters = new TreeMap<>(filterNameComparator);
        for (String filterName : filterNames.keySet())
            savedFilters.put(filterName, filterNames.get(filterName));

    }

    /**
     * Only the on-screen choices, and the lists and flags kept by the checkbox handlers, are
     * reset. The dialog stays open and nothing is sent to the server.
     */
    @OnClick(R.id.btnFilterReset)
    void onResetClick() {
        resetFilters();
    }

    /**
     * Used when Apply is pressed with no schedule, availability or colleague-type choice. Marks
     * the filter as not applied in both TempDataStore and preferences, sets isGroupByUnitId to
     * true, and reports to the target fragment with result code 9999 and the activity's intent
     * without added extras.
     */
    private void finishWithoutFilters() {
        SharedPreferences.Editor editor = prefs.edit();
        this.dismissAllowingStateLoss();
        TempDataStore.getInstance().putBoolean("IS_FILTER_APPLIED", false);
        editor.putBoolean("isGroupByUnitId",true);
        editor.apply();
        Intent intent = getActivity().getIntent();
        editor.putBoolean("isFilterApplied", false);
        editor.apply();
        // getTargetFragment returns null unless a target was set with setTargetFragment. This
        // method has no try, so that failure propagates to the catch in applyFilters, which logs
        // it.
        getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, intent);
    }

    /**
     * Clearing isSelected on the shared objects and notifying the adapter redraws every row
     * without its mark; uncheckAllOptions then runs the handler of each checked box. A throw, for
     * example when colleagueAdapter was never created, is printed rather than logged.
     */
    private void resetFilters() {
        try {
            for (RSMColleagueTypeFilterData colleague : this.colleagueTypes) {
                colleague.setSelected(false);
            }
            colleagueAdapter.notifyDataSetChanged();
            uncheckAllOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Boxes that are already unchecked do not fire their listeners. Each checked box does, and its
     * handler removes the code from its list and stores false.
     */
    private void uncheckAllOptions() {
        mScheduledCkhBox.setChecked(false);
        mUnscheduledChkBox.setChecked(false);
        mDayOffCheckBox.setChecked(false);
        mTimeOffChkBox.setChecked(false);
        mAvailableChkBox.setChecked(false);
        mUnavailableChkBox.setChecked(false);
        mTaskEligibleChkBox.setChecked(false);
        mTaskAssignedChkBox.setChecked(false);
        mJobPrimaryChkBox.setChecked(false);
        mJobAssignedChkBox.setChecked(false);
    }

    /**
     * The TempDataStore flag is set to true before it is known whether any option counts;
     * finishWithoutFilters sets it back to false when none does.
     */
    @OnClick(R.id.btnFilterApply)
    void onApplyClick() {
        try {
            TempDataStore.getInstance().putBoolean("IS_FILTER_APPLIED", true);
            selectedTypes.clear();
            applyFilters(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // isApply: true returns the filter to the target fragment, false saves it under the entered name
    private void applyFilters(boolean isApply){
        try {
            // Collects getSelectedType from each colleague type marked selected. For example,
            // types A, B and C with A and C selected give [A, C]. Callers clear the list first
            // because this only appends.
            for (RSMColleagueTypeFilterData colleague : this.colleagueTypes) {
                if (colleague.isSelected()) {
                    selectedTypes.add(colleague.getSelectedType());
                }
            }

            // The status lists are passed by reference, so the object reflects the boxes that are
            // checked at this moment. associateTypes is set only when at least one colleague type
            // is selected; otherwise that field is left untouched.
            RSMScheduleFilterPostData filter = new RSMScheduleFilterPostData();
            filter.setAvailabilityStatus(availabilityStatuses);
            filter.setScheduleStatus(scheduleStatuses);
            filter.setJobEligibilityTypes(jobEligibilityTypes);
            filter.setTaskFilterTypes(taskFilterTypes);
            if (!CommonUtils.isCollectionEmpty(selectedTypes))
                filter.setAssociateTypes(selectedTypes);
            if (isApply) {
                // Only schedule-status boxes, availability boxes or a selected colleague type
                // count as a filter here. If only Task eligible is checked, for example, the
                // condition is false and finishWithoutFilters runs.
                if ((mScheduledCkhBox.isChecked() || mUnscheduledChkBox.isChecked()) || (mDayOffCheckBox.isChecked() || mTimeOffChkBox.isChecked())
                        || (mAvailableChkBox.isChecked() || mUnavailableChkBox.isChecked()) || (!CommonUtils.isCollectionEmpty(selectedTypes))) {
                    // finishWithFilters calls hideLoader immediately after dismissing, so this
                    // loader is shown only briefly.
                    showLoader();
                    finishWithFilters();
                }
                else {
                    finishWithoutFilters();
                }
            }
            else
                saveFilter(filter);

        }catch (Exception e){
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Hands the results back by adding extras to the activity's own intent: colleagueTypes, whose
     * isSelected flags carry the chosen types, and the models taken from the arguments. The status
     * choices are not in the extras; they remain in the preference flags. Both finish paths report
     * with result code 9999, and this one also sets isFilterApplied to true.
     */
    private void finishWithFilters(){
        try {
            this.dismissAllowingStateLoss();
            hideLoader("");
            Intent intent = getActivity().getIntent();
            Bundle args = new Bundle();
            args.putSerializable("colleagueTypeList", (Serializable) colleagueTypes);
            args.putSerializable("ABOVE_STORE_MODELS", (Serializable) aboveStoreModels);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isFilterApplied", true);
            editor.apply();
            intent.putExtras(args);
            getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, intent);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Maps each of the six ids to a code and a list: the two schedule boxes feed scheduleStatuses
     * and the four availability boxes feed availabilityStatuses. For example, checking Day off
     * adds "DAYOFF" and stores isDayOff as true, and unchecking it removes the first "DAYOFF" and
     * stores false. It runs on every state change, including those made by restoreCheckboxes,
     * uncheckAllOptions and applySavedFilter, so the lists follow the visible boxes.
     */
    @OnCheckedChanged({R.id.chkBoxStatusScheduled, R.id.chkBoxStatusUnscheduled, R.id.chkBoxStatusDayOff, R.id.chkBoxStatusTimeOff,
            R.id.chkBoxStatusAvailable, R.id.chkBoxStatusUnavailable})
    void onOptionsSelected(CheckBox checkBox) {
        String selOption;
        SharedPreferences.Editor editor = prefs.edit();
        boolean isOptionSelected = checkBox.isChecked();
        switch (checkBox.getId()) {
            case R.id.chkBoxStatusScheduled:
                selOption = "SCHEDULED";
                if (isOptionSelected) {
                    scheduleStatuses.add(selOption);
                    editor.putBoolean("isScheduled", true);
                }
                else {
                    scheduleStatuses.remove(selOption);
                    editor.putBoolean("isScheduled", false);
                }
                break;
            case R.id.chkBoxStatusUnscheduled:
                selOption = "UNSCHEDULED";
                if (isOptionSelected) {
                    scheduleStatuses.add(selOption);
                    editor.putBoolean("isUnscheduled", true);
                }
                else {
                    scheduleStatuses.remove(selOption);
                    editor.putBoolean("isUnscheduled", false);
                }
                break;
            case R.id.chkBoxStatusDayOff:
                selOption = "DAYOFF";
                if (isOptionSelected){
                    availabilityStatuses.add(selOption);
                    editor.putBoolean("isDayOff", true);
                }
                else {
                    availabilityStatuses.remove(selOption);
                    editor.putBoolean("isDayOff", false);
                }
                break;
            case R.id.chkBoxStatusTimeOff:
                selOption = "TIMEOFF";
                if (isOptionSelected){
                    availabilityStatuses.add(selOption);
                    editor.putBoolean("isTimeOff", true);
                }
                else {
                    availabilityStatuses.remove(selOption);
                    editor.putBoolean("isTimeOff", false);
                }
                break;
            case R.id.chkBoxStatusAvailable:
                selOption = "AVAILABLE";
                if (isOptionSelected){
                    availabilityStatuses.add(selOption);
                    editor.putBoolean("isAvailable", true);
                }
                else{
                    availabilityStatuses.remove(selOption);
                    editor.putBoolean("isAvailable", false);
                }
                break;
            case R.id.chkBoxStatusUnavailable:
                selOption = "UNAVAILABLE";
                if (isOptionSelected){
                    availabilityStatuses.add(selOption);
                    editor.putBoolean("isUnavailable", true);
                }
                else{
                    availabilityStatuses.remove(selOption);
                    editor.putBoolean("isUnavailable", false);
                }
                break;
        }
        // A single apply writes whichever flag the switch touched; an id with no matching case
        // leaves the editor empty.
        editor.apply();
    }


    /**
     * Follows the same pattern for the two job boxes, storing codes in jobEligibilityTypes under
     * isJobPrimary and isJobAssigned. The primary box maps to the code "ELIGIBLE", which
     * applySavedFilter matches when it checks that box again.
     */
    @OnCheckedChanged({R.id.chkBoxJobPrimary, R.id.chkBoxJobAssigned})
    void onJobEligibilitySelected(CheckBox checkBox) {
        String selOption;
        SharedPreferences.Editor editor = prefs.edit();
        boolean isOptionSelected = checkBox.isChecked();
        switch (checkBox.getId()) {
            case R.id.chkBoxJobPrimary:
                selOption = "ELIGIBLE";
                if (isOptionSelected){
                    jobEligibilityTypes.add(selOption);
                    editor.putBoolean("isJobPrimary", true);
                }
                else{
                    jobEligibilityTypes.remove(selOption);
                    editor.putBoolean("isJobPrimary", false);
                }
                break;
            case R.id.chkBoxJobAssigned:
                selOption = "ASSIGNED";
                if (isOptionSelected){
                    jobEligibilityTypes.add(selOption);
                    editor.putBoolean("isJobAssigned", true);
                }
                else{
                    jobEligibilityTypes.remove(selOption);
                    editor.putBoolean("isJobAssigned", false);
                }
                break;
        }
        editor.apply();
    }

    /**
     * Mirrors the job handler with the same two codes, but writes to taskFilterTypes and the
     * isTask flags, so a task box never adds anything to the job list.
     */
    @OnCheckedChanged({R.id.chkBoxTaskEligible, R.id.chkBoxTaskAssigned})
    void onTaskEligibilitySelected(CheckBox checkBox) {
        String selOption;
        SharedPreferences.Editor editor = prefs.edit();
        boolean isOptionSelected = checkBox.isChecked();
        switch (checkBox.getId()) {
            case R.id.chkBoxTaskEligible:
                selOption = "ELIGIBLE";
                if (isOptionSelected){
                    taskFilterTypes.add(selOption);
                    editor.putBoolean("isTaskEligible", true);
                }
                else{
                    taskFilterTypes.remove(selOption);
                    editor.putBoolean("isTaskEligible", false);
                }
                break;
            case R.id.chkBoxTaskAssigned:
                selOption = "ASSIGNED";
                if (isOptionSelected){
                    taskFilterTypes.add(selOption);
                    editor.putBoolean("isTaskAssigned", true);
                }
                else{
                    taskFilterTypes.remove(selOption);
                    editor.putBoolean("isTaskAssigned", false);
                }
                break;
        }
        editor.apply();
    }

    private RSMColleagueListAdapter colleagueAdapter;

    private RSMSaveFiltersListAdapter savedFilterAdapter;

    /**
     * Opened in onCreateView just after binding. restoreCheckboxes must not run before this
     * assignment, because the handlers it triggers read prefs.
     */
    private SharedPreferences prefs;

    /**
     * selectedTypes is rebuilt on each apply or save. The other four lists are changed only by the
     * checkbox handlers and hold each code once while its box is checked.
     */
    List<String> selectedTypes = new ArrayList<>();
    List<String> availabilityStatuses = new ArrayList<>();
    List<String> scheduleStatuses = new ArrayList<>();
    List<String> jobEligibilityTypes = new ArrayList<>();
    List<String> taskFilterTypes = new ArrayList<>();

    @Bind(R.id.departmentList)
    RecyclerView mDeptListView;

    @Bind(R.id.colleagueList)
    RecyclerView mColleagueListView;

    /**
     * Shared by reference with RSMColleagueListAdapter and placed in the result extras on apply.
     * The isSelected flag on its items is the only record of which colleague types were chosen.
     */
    private List<RSMColleagueTypeFilterData> colleagueTypes = new ArrayList<>();

    private List<RSMAboveStoreModel> aboveStoreModels;

    /**
     * A copy of the last server response, sorted without regard to case, built by sortSavedFilters
     * and read by the adapter constructor.
     */
    private Map<String, RSMSavedFiltersData> savedFilters;

    @Bind(R.id.staffGrpList)
    RecyclerView mStaffGrpListView;

    @Bind(R.id.taskList)
    RecyclerView mTaskListView;

    @Bind(R.id.edtFilterName)
    EditText mFilterNameEdt;

    @Bind(R.id.btnFilterSettings)
    Button mFilterSettingBtn;

    @Bind(R.id.btnSavedFilters)
    Button mSaveFilterBtn;

    @Bind(R.id.btnFilterSave)
    Button mSaveFiltersBtn;

    @Bind(R.id.btnFilterDelete)
    Button mDeleteFilter;

    @Bind(R.id.btnFilterReset)
    Button mResetFilterBtn;

    @Bind(R.id.btnFilterApply)
    Button mApplyFilterBtn;

    @Bind(R.id.btnFilterClose)
    ImageButton mFilterCloseBtn;

    @Bind(R.id.filterSettingsLL)
    LinearLayout mFilterSettingsLL;

    @Bind(R.id.saveFilterLL)
    LinearLayout mSaveFilterLL;

    @Bind(R.id.saveFilterList)
    RecyclerView mSavedFilterList;

    @Bind(R.id.saveFilterErrTV)
    TextView mSavedFilterErrTV;

    @Bind(R.id.chkBoxStatusScheduled)
    CheckBox mScheduledCkhBox;

    @Bind(R.id.chkBoxStatusUnscheduled)
    CheckBox mUnscheduledChkBox;

    @Bind(R.id.chkBoxStatusDayOff)
    CheckBox mDayOffCheckBox;

    @Bind(R.id.chkBoxStatusTimeOff)
    CheckBox mTimeOffChkBox;

    @Bind(R.id.chkBoxStatusAvailable)
    CheckBox mAvailableChkBox;

    @Bind(R.id.chkBoxStatusUnavailable)
    CheckBox mUnavailableChkBox;

    @Bind(R.id.chkBoxJobPrimary)
    CheckBox mJobPrimaryChkBox;

    @Bind(R.id.chkBoxJobAssigned)
    CheckBox mJobAssignedChkBox;

    @Bind(R.id.chkBoxTaskEligible)
    CheckBox mTaskEligibleChkBox;

    @Bind(R.id.chkBoxTaskAssigned)
    CheckBox mTaskAssignedChkBox;


    /**
     * Lists saved filter names in the map's iteration order, which for the sorted TreeMap is
     * alphabetical without regard to case. A row tap switches back to the settings tab and applies
     * the matching saved filter to the dialog's controls.
     */
    class RSMSaveFiltersListAdapter extends RecyclerView.Adapter<RSMSaveFiltersListAdapter.RSMViewHolder> {

        private List<String> filterNames = new ArrayList<>();

        /**
         * Kept between taps; each tap overwrites it with the entry whose key equals the tapped
         * name.
         */
        private RSMSavedFiltersData selectedFilter;

        private Map<String, RSMSavedFiltersData> savedFilters;

        RSMSaveFiltersListAdapter(Map<String, RSMSavedFiltersData> savedFilters) {
            this.savedFilters = savedFilters;
            // The names are copied into a list once so that adapter positions map to names; later
            // changes to the map are not reflected.
            filterNames.addAll(savedFilters.keySet());
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_filter_list_item, parent, false);
            return new RSMViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(RSMViewHolder holder, final int position) {

            holder.mFilterListText.setText(filterNames.get(position));
            holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFilterSettingBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                    mFilterSettingBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
                    mSaveFilterBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
                    mSaveFilterBtn.setBackgroundColor(Color.TRANSPARENT);
                    mSaveFilterLL.setVisibility(View.GONE);
                    mFilterSettingsLL.setVisibility(View.VISIBLE);

                    for (String filterName : savedFilters.keySet()) {
                        if (filterNames.get(position).equals(filterName)) {
                            selectedFilter = savedFilters.get(filterName);
                        }
                    }
                    applySavedFilter(filterNames.get(position), selectedFilter);
                }
            });
        }

        @Override
        public int getItemCount() {
            return filterNames.size();
        }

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
     * Shows one row per colleague type with its name. Tapping a row flips isSelected on the shared
     * object and updates only that row's mark, without notifying the adapter.
     */
    class RSMColleagueListAdapter extends RecyclerView.Adapter<RSMColleagueListAdapter.RSMViewHolder> {

        private List<RSMColleagueTypeFilterData> colleagueTypes;

        RSMColleagueListAdapter(List<RSMColleagueTypeFilterData> colleagueTypes) {
            this.colleagueTypes = colleagueTypes;
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_list_item, parent, false);
            return new RSMViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(final RSMViewHolder holder, int position) {

            final RSMColleagueTypeFilterData colleague = this.colleagueTypes.get(position);
            holder.mFilterListText.setText(colleague.getColleagueType());
            // INVISIBLE rather than GONE keeps the mark's space, so the row text does not shift
            // when the mark is toggled.
            holder.mSelectedImage.setVisibility(colleague.isSelected() ? View.VISIBLE : View.INVISIBLE);
            holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colleague.setSelected(!colleague.isSelected());
                    holder.mSelectedImage.setVisibility(colleague.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            });

        }

        @Override
        public int getItemCount() {
            return this.colleagueTypes.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.filterText)
            TextView mFilterListText;
            @Bind(R.id.selectedImage)
            ImageView mSelectedImage;
            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }
    }

    /**
     * Only turns boxes on: for each code in the saved filter the matching box is checked, and its
     * handler then updates the lists and flags. Boxes for codes that are not listed keep their
     * state, which is why onSavedFilterClick resets everything first, and unknown codes are
     * ignored. The name goes into the edit field and Delete is re-enabled so this filter can be
     * deleted by name.
     */
    private void applySavedFilter(String filterName, RSMSavedFiltersData selectedFilter) {

        mSaveFilterLL.setVisibility(View.GONE);
        mFilterSettingsLL.setVisibility(View.VISIBLE);
        mFilterNameEdt.setText(filterName);
        mDeleteFilter.setEnabled(true);
        mDeleteFilter.setClickable(true);

        if (!CommonUtils.isCollectionEmpty(selectedFilter.getJobEligibilityTypes())) {
            for (String jobEligibility : selectedFilter.getJobEligibilityTypes()) {
                if ("ELIGIBLE".equals(jobEligibility))
                    mJobPrimaryChkBox.setChecked(true);
                if ("ASSIGNED".equals(jobEligibility))
                    mJobAssignedChkBox.setChecked(true);
            }
        }

        if (!CommonUtils.isCollectionEmpty(selectedFilter.getTaskFilterTypes())) {
            for (String taskFilterType : selectedFilter.getTaskFilterTypes()) {
                if ("ELIGIBLE".equals(taskFilterType))
                    mTaskEligibleChkBox.setChecked(true);
                if ("ASSIGNED".equals(taskFilterType))
                    mTaskAssignedChkBox.setChecked(true);
            }
        }

        if (!CommonUtils.isCollectionEmpty(selectedFilter.getAvailabilityStatus())) {
            for (String availabilityType : selectedFilter.getAvailabilityStatus()) {
                if ("TIMEOFF".equals(availabilityType))
                    mTimeOffChkBox.setChecked(true);
                if ("UNAVAILABLE".equals(availabilityType))
                    mUnavailableChkBox.setChecked(true);
                if ("AVAILABLE".equals(availabilityType))
                    mAvailableChkBox.setChecked(true);
                if ("DAYOFF".equals(availabilityType))
                    mDayOffCheckBox.setChecked(true);
            }
        }

        if (!CommonUtils.isCollectionEmpty(selectedFilter.getScheduleStatus())) {
            for (String scheduleStatus : selectedFilter.getScheduleStatus()) {
                if ("UNSCHEDULED".equals(scheduleStatus))
                    mUnscheduledChkBox.setChecked(true);
                if ("SCHEDULED".equals(scheduleStatus))
                    mScheduledCkhBox.setChecked(true);
            }
        }

        // Matches the saved associate types against getSelectedType, the same value that
        // applyFilters sends, and only ever sets flags to true.
        if (!CommonUtils.isCollectionEmpty(selectedFilter.getAssociateTypes())) {
            for (RSMColleagueTypeFilterData colleague : colleagueTypes) {
                for (String associateType : selectedFilter.getAssociateTypes()) {
                    if (associateType.equals(colleague.getSelectedType()))
                        colleague.setSelected(true);
                }
            }
        }

        // Rebuilds the colleague adapter so the rows redraw with the new selection flags, which
        // were changed directly on the list objects without notifying the old adapter.
        setupFilterViews();

    }

}
