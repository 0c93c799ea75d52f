/*
 * Runs a dialog in which the user picks how the schedule is displayed: one employee detail, one
 * employee statistic, a shift-detail mode, a shift view, a cross-store marker, and several
 * independent graph and indicator boxes. Each checked-change handler writes the choice straight
 * into the "FilterSharedPref" SharedPreferences, while Save, Delete and the saved-sets list talk
 * to the server through WeekPlanApi. TempDataStore holds the shared state: the name of the applied
 * set under IS_DISPLAY_PREF_APPLIED and the last downloaded sets under DISPLAY_PREF. Apply and a
 * successful delete hand control back through the target fragment's onActivityResult.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.schedule.model.RSMDisplayPrefData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers create it with newInstance and must set a target fragment, since Apply, a row's apply
 * button and a successful delete call getTargetFragment().onActivityResult. Its views exist only
 * after onCreateView, and the checked-change handlers also need filterPrefs from there.
 */
public class RSMScheduleDisplayPreferenceFragment extends BaseDialogFragment {

    /**
     * The five employee-detail radios act as one group; onAssociateRadioBtnClick unchecks the
     * others when one is checked.
     */
    @Bind(R.id.empCertificationsRB)
    RadioButton mEmpCertificationRB;
    @Bind(R.id.empPrimaryJobsRB)
    RadioButton mEmpPrimaryJobsRB;
    @Bind(R.id.empTypeRB)
    RadioButton mEmpTypeRB;
    @Bind(R.id.empCrossStoreInfoRB)
    RadioButton mEmpCrossStoreInfoRB;
    @Bind(R.id.empProductivityRB)
    RadioButton mEmpProductivityRB;
    /**
     * Independent check boxes, each mirrored to its own flag by onCheckBoxClick.
     */
    @Bind(R.id.minorIndicatorCB)
    CheckBox mMinorIndCB;
    @Bind(R.id.grpStatsDemadCB)
    CheckBox grpStatsDemadCB;
    /**
     * The three statistic radios act as one group through onEmpStatClick.
     */
    @Bind(R.id.empStatsContractedHrsRB)
    RadioButton mStatsContractedHrsRB;
    @Bind(R.id.empStatsHoursAvailableRB)
    RadioButton mStatsHoursAvailableRB;
    @Bind(R.id.empStatsHoursToGoalRB)
    RadioButton mStatsHoursToGoalRB;
    @Bind(R.id.covGraphScheduleCB)
    CheckBox mGraphScheduleCB;
    /**
     * Hidden when TempDataStore's HIDE_OVERS_AND_SHORTS_GRAPH_FOR_MOBILE is true.
     */
    @Bind(R.id.covGraphOversCB)
    CheckBox mGraphOversCB;
    @Bind(R.id.covGraphMinCoverageCB)
    CheckBox mGraphMinCoverageCB;
    /**
     * Saved as shiftDetail "se" by collectPrefData; the start-only radio below gives "s".
     */
    @Bind(R.id.shiftDetailsStartEndRB)
    RadioButton mShiftDetailStartEndRB;
    @Bind(R.id.shiftDetailsStartRB)
    RadioButton mShiftDetailStartRB;
    /**
     * The cross-store radios act as one group through onCrossStoreClick and are kept only in
     * SharedPreferences, not in the saved data object.
     */
    @Bind(R.id.crossStoreNoneRB)
    RadioButton mCrossStoreNoneRB;
    @Bind(R.id.crossStoreIconRB)
    RadioButton mCrossStoreIconRB;
    @Bind(R.id.crossStoreIconStoreIDRB)
    RadioButton mCrossStoreIconStoreIDRB;
    /**
     * Holds the set's name, which is the key for save and delete; onCreateView limits its input
     * with the alphanumeric filter and a 25-character cap.
     */
    @Bind(R.id.edtDisplayPrefName)
    EditText mDisplayPrefNameEDT;
    @Bind(R.id.btnDisplaySave)
    Button mDisplaySaveBTN;
    @Bind(R.id.btnDisplayDelete)
    Button mDisplayDeleteBTN;
    @Bind(R.id.btnDisplayReset)
    Button mDisplayResetBTN;
    @Bind(R.id.btnDisplayApply)
    Button mDisplayApplyBTN;
    @Bind(R.id.btnDisplayPref)
    Button mDisplayPrefBtn;
    @Bind(R.id.btnDisplaySavedPref)
    Button mDisplaySavedPrefBtn;
    @Bind(R.id.btnDispPrefClose)
    ImageButton mDispPrefClose;
    /**
     * The options panel and the saved-sets panel; the two tab handlers show one and hide the
     * other.
     */
    @Bind(R.id.displayPrefLL)
    LinearLayout mDisplayPrefLL;
    @Bind(R.id.displaySavedPrefLL)
    LinearLayout mDisplayPrefSavedLL;
    @Bind(R.id.displayPrefErrTV)
    TextView mDisplayPrefErrTV;
    @Bind(R.id.displaySavedPreList)
    RecyclerView mDisplaySavedPrefList;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Visible only when TempDataStore's IS_WEEKLY is true.
     */
    @Bind(R.id.shiftViewLL)
    LinearLayout mShiftViewLL;
    @Bind(R.id.shiftSummaryViewRB)
    RadioButton mShiftSummaryViewRB;
    @Bind(R.id.shiftDetailedViewRB)
    RadioButton mShiftDetailedViewRB;

    /**
     * Assigned in onCreateView; every checked-change handler writes through it, so none may run
     * before that assignment.
     */
    private SharedPreferences filterPrefs;
    private static final String logTag = "$" + RSMScheduleDisplayPreferenceFragment.class.getSimpleName() + "$";
    /**
     * Sets last read from TempDataStore's DISPLAY_PREF, keyed by name; read again each time an
     * applied set is shown.
     */
    private Map<String, RSMDisplayPrefData> savedPrefs;
    /**
     * Attaches an empty Bundle as arguments; this class reads none of them.
     */
    public static RSMScheduleDisplayPreferenceFragment newInstance() {
        RSMScheduleDisplayPreferenceFragment frag = new RSMScheduleDisplayPreferenceFragment();
        frag.setArguments(new Bundle());
        return frag;
    }

    /**
     * Inflates the layout, pins the dialog to the top end of the window, binds views, and fills
     * the choices either from the applied saved set or from SharedPreferences. The returned view
     * is the zoom wrapper, while binding runs on the inner layout view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sch_display_preference_fragment, container, false);
        int gravity = Gravity.TOP | Gravity.END;
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.gravity = gravity;
        // y is an offset in pixels from the top edge, since the gravity includes TOP.
        windowParams.y = 50;
        getDialog().getWindow().setAttributes(windowParams);
        View rootView = wrapWithZoom(view);
        try {
            // Binding must come first, because each line below uses a bound field.
            ButterKnife.bind(this, view);
            // filterPrefs must be set before the choices are filled, because setChecked calls made
            // while filling can fire checked-change handlers that edit filterPrefs.
            filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY"))
                mShiftViewLL.setVisibility(View.VISIBLE);
            else
                mShiftViewLL.setVisibility(View.GONE);

            if (TempDataStore.getInstance().getBoolean("HIDE_OVERS_AND_SHORTS_GRAPH_FOR_MOBILE")){
                mGraphOversCB.setVisibility(View.GONE);
            } else {
                mGraphOversCB.setVisibility(View.VISIBLE);
            }
            // The length filter cuts entered text so the name never exceeds 25 characters.
            mDisplayPrefNameEDT.setFilters(new InputFilter[]{CommonUtils.alphanumericFilter, new InputFilter.LengthFilter(25)});
            // An applied set wins over the loose flags: with a non-blank name under
            // IS_DISPLAY_PREF_APPLIED the set is read from DISPLAY_PREF and shown, otherwise
            // loadFilterPrefs restores the last individual choices.
            if (!CommonUtils.isNullOrBlank(TempDataStore.getInstance().getString("IS_DISPLAY_PREF_APPLIED"))) {
                Type type = new TypeToken<Map<String, RSMDisplayPrefData>>() {
                }.getType();
                // The map is read on every open, so a list downloaded by loadSavedPrefs since the
                // last open is the one used.
                savedPrefs = (Map<String, RSMDisplayPrefData>) TempDataStore.getInstance().getObject(type, "DISPLAY_PREF");
                RSMDisplayPrefData displayPref = savedPrefs.get(TempDataStore.getInstance().getString("IS_DISPLAY_PREF_APPLIED"));
                applyPrefToView(TempDataStore.getInstance().getString("IS_DISPLAY_PREF_APPLIED"), displayPref);
            } else {
                loadFilterPrefs();
            }
            // The stored color may lack the hash; for example "1A73E8" becomes "#1A73E8" so that
            // Color.parseColor accepts it.
            String primaryColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
            if(!primaryColor.startsWith("#")){
              primaryColor = "#"+primaryColor;
            }
            mDisplaySavedPrefBtn.setTextColor(Color.parseColor(primaryColor));
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view each time the dialog resumes, not only on first display.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003064), logTag);
    }

    /**
     * Checks at most one button per radio group, taking the first true flag in a fixed order: with
     * isPrimaryJobs and isProductivity both true, only primary jobs is checked. A group with no
     * true flag is left unchanged, and check boxes are only ticked here, never cleared.
     */
    private void loadFilterPrefs() {
        if (filterPrefs.getBoolean("isCertifications", false)){
            mEmpCertificationRB.setChecked(true);
        }else if (filterPrefs.getBoolean("isPrimaryJobs", false)){
            mEmpPrimaryJobsRB.setChecked(true);
        }else if (filterPrefs.getBoolean("isEmployeeType", false)){
            mEmpTypeRB.setChecked(true);
        }else if (filterPrefs.getBoolean("isCrossStoreInfo", false)){
            mEmpCrossStoreInfoRB.setChecked(true);
        }else if (filterPrefs.getBoolean("isProductivity", false)){
            mEmpProductivityRB.setChecked(true);
        }

        if (filterPrefs.getBoolean("isContractedHrs", false)){
            mStatsContractedHrsRB.setChecked(true);
        }else if (filterPrefs.getBoolean("isAvailableHrs", false)){
            mStatsHoursAvailableRB.setChecked(true);
        }else if (filterPrefs.getBoolean("isHrsToGoal", false)){
            mStatsHoursToGoalRB.setChecked(true);
        }

        if (filterPrefs.getBoolean("isShiftDetailsStartEnd", false)){
            mShiftDetailStartEndRB.setChecked(true);
        }else if (filterPrefs.getBoolean("isShiftDetailsStart", false)){
            mShiftDetailStartRB.setChecked(true);
        }


        if (filterPrefs.getBoolean("isMinorIndicator", false)){
            mMinorIndCB.setChecked(true);
        }
        if (filterPrefs.getBoolean("isGrpStatsDemand", false)){
            grpStatsDemadCB.setChecked(true);
        }
        if (filterPrefs.getBoolean("isScheduleCovGraph", false)){
            mGraphScheduleCB.setChecked(true);
        }
        if (filterPrefs.getBoolean("isOverShortGraph", false)){
            mGraphOversCB.setChecked(true);
        }
        if (filterPrefs.getBoolean("isMinimumCoverage", false)){
            mGraphMinCoverageCB.setChecked(true);
        }
        if (filterPrefs.getBoolean("isShiftSummaryView", false)){
            mShiftSummaryViewRB.setChecked(true);
        }else if (filterPrefs.getBoolean("isShiftDetailedView", false)){
            mShiftDetailedViewRB.setChecked(true);
        }
    }

    /**
     * Closes without notifying the target fragment; choices already written to SharedPreferences
     * stay written.
     */
    @OnClick(R.id.btnDispPrefClose)
    void onCloseBtnClick() {
        dismissAllowingStateLoss();
    }

    /**
     * Switches to the options tab: swaps the two buttons' colors, hides the list and its progress
     * bar, shows the options panel, and re-applies the applied set if there is one.
     */
    @OnClick(R.id.btnDisplayPref)
    void onDisplayPrefClick() {
        try {
            mDisplayPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            mDisplayPrefBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            mDisplaySavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            String primaryColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
            if(!primaryColor.startsWith("#")){
                primaryColor = "#"+primaryColor;
            }
            mDisplaySavedPrefBtn.setTextColor(Color.parseColor(primaryColor));
            mDisplaySavedPrefBtn.setBackgroundColor(Color.TRANSPARENT);
            progressBar.setVisibility(View.GONE);
            // Making the list INVISIBLE lets the visibility guard in onDisplayPrefSavedClick pass,
            // so returning to the saved tab loads the list again.
            mDisplaySavedPrefList.setVisibility(View.INVISIBLE);
            mDisplayPrefSavedLL.setVisibility(View.GONE);
            mDisplayPrefLL.setVisibility(View.VISIBLE);
            if (!CommonUtils.isNullOrBlank(TempDataStore.getInstance().getString("IS_DISPLAY_PREF_APPLIED"))) {
                Type type = new TypeToken<Map<String, RSMDisplayPrefData>>() {
                }.getType();
                savedPrefs = (Map<String, RSMDisplayPrefData>) TempDataStore.getInstance().getObject(type, "DISPLAY_PREF");
                RSMDisplayPrefData displayPref = savedPrefs.get(TempDataStore.getInstance().getString("IS_DISPLAY_PREF_APPLIED"));
                applyPrefToView(TempDataStore.getInstance().getString("IS_DISPLAY_PREF_APPLIED"), displayPref);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Switches to the saved-sets tab and starts loading the list from the server.
     */
    @OnClick(R.id.btnDisplaySavedPref)
    void onDisplayPrefSavedClick() {
        try {
            // Repeated taps while the list is showing do nothing, so no second request starts.
            if(mDisplaySavedPrefList.getVisibility() != View.VISIBLE) {
                mDisplaySavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                mDisplaySavedPrefBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
                mDisplayPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
                String primaryColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
                if(!primaryColor.startsWith("#")){
                    primaryColor = "#"+primaryColor;
                }
                mDisplayPrefBtn.setTextColor(Color.parseColor(primaryColor));
                mDisplayPrefBtn.setBackgroundColor(Color.TRANSPARENT);
                mDisplayPrefLL.setVisibility(View.GONE);
                mDisplayPrefSavedLL.setVisibility(View.VISIBLE);
                // The progress bar is hidden again by the reply or failure in loadSavedPrefs, or
                // by switching back to the options tab.
                progressBar.setVisibility(View.VISIBLE);
                loadSavedPrefs();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Requires a non-blank name; with one it shows the loader, then builds and sends the set.
     */
    @OnClick(R.id.btnDisplaySave)
    void onSaveBtnClick() {
        // A blank name only shows an alert; no loader is shown and nothing is sent.
        if (UrlSettings.isBlankString(mDisplayPrefNameEDT.getText().toString())) {
            showAlert(getString(R.string.R_1000000000114), getString(R.string.R_1000000000436));
        } else {
            showLoader();
            collectPrefData();
        }

    }

    /**
     * Builds the data object from the current buttons: for each radio group only the first checked
     * button in order sets its field, check boxes set theirs only when ticked, and shift detail
     * becomes "se" or "s", or is left unset when neither is checked. Cross-store and shift-view
     * choices are not put into this object.
     */
    private void collectPrefData() {
        RSMDisplayPrefData data = new RSMDisplayPrefData();
        // Each setter is given isChecked(), which is true inside its branch, so a field is only
        // ever set to true here.
        if (mEmpCertificationRB.isChecked()) {
            data.setShowCertifications(mEmpCertificationRB.isChecked());
        } else if (mEmpPrimaryJobsRB.isChecked()) {
            data.setShowPrimaryJob(mEmpPrimaryJobsRB.isChecked());
        } else if (mEmpTypeRB.isChecked()) {
            data.setShowEmployeeType(mEmpTypeRB.isChecked());
        } else if (mEmpCrossStoreInfoRB.isChecked()) {
            data.setShowDayCrossStoreInfo(mEmpCrossStoreInfoRB.isChecked());
        } else if (mEmpProductivityRB.isChecked()) {
            data.setShowProductivity(mEmpProductivityRB.isChecked());
        }
        if (mStatsContractedHrsRB.isChecked()) {
            data.setShowEmpMinMaxHrs(mStatsContractedHrsRB.isChecked());
        } else if (mStatsHoursAvailableRB.isChecked()) {
            data.setShowEmpAvailableHrs(mStatsHoursAvailableRB.isChecked());
        } else if (mStatsHoursToGoalRB.isChecked()) {
            data.setShowEmpHrsToGoal(mStatsHoursToGoalRB.isChecked());
        }
        if (mMinorIndCB.isChecked()) {
            data.setShowMinorIndicator(mMinorIndCB.isChecked());
        }
        if (grpStatsDemadCB.isChecked()) {
            data.setShowGroupUnallocatedStats(grpStatsDemadCB.isChecked());
        }
        if (mStatsContractedHrsRB.isChecked()) {
            data.setShowEmpMinMaxHrs(mStatsContractedHrsRB.isChecked());
        } else if (mStatsHoursAvailableRB.isChecked()) {
            data.setShowEmpAvailableHrs(mStatsHoursAvailableRB.isChecked());
        } else if (mStatsHoursToGoalRB.isChecked()) {
            data.setShowEmpHrsToGoal(mStatsHoursToGoalRB.isChecked());
        }
        if (mGraphScheduleCB.isChecked()) {
            data.setShowScheduleVsDemandGraph(mGraphScheduleCB.isChecked());
        }
        if (mGraphOversCB.isChecked()) {
            data.setShowOversShortsGraph(mGraphOversCB.isChecked());
        }
        if (mGraphMinCoverageCB.isChecked()) {
            data.setShowMinimumCoverageGraph(mGraphMinCoverageCB.isChecked());
        }
        if (mShiftDetailStartEndRB.isChecked()) {
            data.setShiftDetail("se");
        }else if (mShiftDetailStartRB.isChecked()) {
            data.setShiftDetail("s");
        }
        saveDisplayPref(data);
    }

    /**
     * Sends the set under the name field's text; the loader started by onSaveBtnClick is hidden on
     * every outcome, including a failure to build the request.
     */
    private void saveDisplayPref(final RSMDisplayPrefData data) {
        try {
            WeekPlanApi api = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call = api.saveWeeklyDisplayConfiguration(mDisplayPrefNameEDT.getText().toString(), data);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        hideKeyboard();
                        // The name field is cleared as soon as any reply arrives, before the reply
                        // is checked.
                        mDisplayPrefNameEDT.setText("");
                        // When handleResponse returns false, the body's message decides the
                        // outcome: a non-blank message is shown and the dialog closes, while a
                        // blank one leaves the dialog open.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String msgStr = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(msgStr)) {
                                showAlert(getString(R.string.R_1000000000435), msgStr);
                                dismissAllowingStateLoss();
                            }
                        }
                        // hideLoader runs after the reply is handled, on both the normal and the
                        // exception branch.
                        hideLoader("");

                    } catch (Exception ex) {
                        hideLoader("");
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure leaves the dialog open and posts a MessageEvent with a
                    // string-resource message on the default EventBus.
                    hideLoader("");
                    EventBus.getDefault().post(new MessageEvent(false,
                            getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception ex) {
            // If building the service or the call throws, the loader is hidden at once and no
            // request is sent.
            hideLoader("");
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Does nothing unless the name field has focus. The window token comes from the name field.
     */
    public void hideKeyboard() {
        if (mDisplayPrefNameEDT.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mDisplayPrefNameEDT.getWindowToken(), 0);
        }
    }

    /**
     * Builds a one-button alert from the activity; the positive button's listener is empty, so
     * tapping it just closes the alert as AlertDialog does by default.
     */
    public void showAlert(String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        AlertDialog mAlert = dialog.create();
        mAlert.setTitle(title);
        mAlert.setMessage(message);
        mAlert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000527),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        mAlert.show();

    }

    @OnClick(R.id.btnDisplayDelete)
    void onDelBtnClick() {
        // With a non-blank name, the set of that name is deleted on the server. With a blank name
        // nothing is sent and the name field stays enabled.
        if(!UrlSettings.isBlankString(mDisplayPrefNameEDT.getText().toString())) {
            showLoader();
            deleteDisplayPref();
        }else{
            mDisplayPrefNameEDT.setEnabled(true);
            mDisplayPrefNameEDT.setClickable(true);
        }
    }

    /**
     * Deletes the set named in the name field on the server, using the same reply handling as
     * saving.
     */
    private void deleteDisplayPref() {
        try {
            WeekPlanApi api = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call = api.deleteWeeklyDisplayConfiguration(mDisplayPrefNameEDT.getText().toString());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String msgStr = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(msgStr)) {
                                showAlert(getString(R.string.R_1000000000435), msgStr);
                                // On success the order is: show the alert, restore defaults,
                                // notify the target fragment with result code 9999 and the
                                // activity's intent, then close. resetToDefaults clears the name
                                // field and the applied-set key before the target is told.
                                resetToDefaults();
                                Intent result = getActivity().getIntent();
                                getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, result);
                                dismissAllowingStateLoss();
                            }

                        }
                        hideLoader("");

                    } catch (Exception ex) {
                        hideLoader("");
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Unlike the save path, the failure message is logged before the event is
                    // posted.
                    AppLogger.warn(logTag, t.getMessage());
                    hideLoader("");
                    EventBus.getDefault().post(new MessageEvent(false,
                            getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception ex) {
            hideLoader("");
            AppLogger.error(logTag, ex);
        }

    }

    @OnClick(R.id.btnDisplayReset)
    void onResetBtnClick() {
        resetToDefaults();
    }

    /**
     * Puts every button back to its default: certifications, contracted hours, summary view and
     * start-end detail checked, with all boxes and all cross-store radios cleared. Each setChecked
     * that changes a state fires its handler, which writes flags; resetPrefFlags then writes the
     * whole default set, so the stored flags match the buttons whatever the handlers wrote.
     */
    private void resetToDefaults() {
        mEmpCertificationRB.setChecked(true);
        mEmpPrimaryJobsRB.setChecked(false);
        mEmpTypeRB.setChecked(false);
        mEmpCrossStoreInfoRB.setChecked(false);
        mEmpProductivityRB.setChecked(false);
        mMinorIndCB.setChecked(false);
        grpStatsDemadCB.setChecked(false);
        // Unlike loadFilterPrefs, this sets every button explicitly, so boxes are cleared too.
        mStatsContractedHrsRB.setChecked(true);
        mStatsHoursAvailableRB.setChecked(false);
        mStatsHoursToGoalRB.setChecked(false);
        mGraphScheduleCB.setChecked(false);
        mGraphOversCB.setChecked(false);
        mGraphMinCoverageCB.setChecked(false);
        mShiftSummaryViewRB.setChecked(true);
        mShiftDetailedViewRB.setChecked(false);
        mShiftDetailStartEndRB.setChecked(true);
        mShiftDetailStartRB.setChecked(false);
        // All three cross-store radios end unchecked; onCrossStoreClick writes nothing for an
        // uncheck, and resetPrefFlags sets their three flags false.
        mCrossStoreNoneRB.setChecked(false);
        mCrossStoreIconRB.setChecked(false);
        mCrossStoreIconStoreIDRB.setChecked(false);
        // Removing the applied name makes the next onCreateView read the loose flags instead of a
        // saved set.
        TempDataStore.getInstance().remove("IS_DISPLAY_PREF_APPLIED");
        mDisplayPrefNameEDT.setText("");
        resetPrefFlags();
    }

    /**
     * Writes the default flags in one editor, matching resetToDefaults, plus resetDisplayPref set
     * to true; only this method writes that flag in this class. apply() updates the in-memory
     * values at once and saves to disk in the background.
     */
    private void resetPrefFlags(){
        SharedPreferences.Editor editor = filterPrefs.edit();
        editor.putBoolean("resetDisplayPref", true);
        editor.putBoolean("isCertifications", true);
        editor.putBoolean("isPrimaryJobs", false);
        editor.putBoolean("isEmployeeType", false);
        editor.putBoolean("isCrossStoreInfo", false);
        editor.putBoolean("isProductivity", false);
        editor.putBoolean("isContractedHrs", true);
        editor.putBoolean("isAvailableHrs", false);
        editor.putBoolean("isHrsToGoal", false);
        editor.putBoolean("isCrossStoreNone", false);
        editor.putBoolean("isCrossStoreIcon", false);
        editor.putBoolean("isCrossStoreIconWithStrId", false);
        editor.putBoolean("isMinorIndicator", false);
        editor.putBoolean("isGrpStatsDemand", false);
        editor.putBoolean("isScheduleCovGraph", false);
        editor.putBoolean("isOverShortGraph", false);
        editor.putBoolean("isMinimumCoverage", false);
        editor.putBoolean("isShiftSummaryView", true);
        editor.putBoolean("isShiftDetailedView", false);
        editor.putBoolean("isShiftDetailsStartEnd", true);
        editor.putBoolean("isShiftDetailsStart", false);
        editor.apply();
    }

    /**
     * Dismisses first, then passes result code 9999, the same code a successful delete uses, and
     * the activity's own intent to the target fragment.
     */
    @OnClick(R.id.btnDisplayApply)
    void onApplyBtnClick() {
        dismissAllowingStateLoss();
        Intent result = getActivity().getIntent();
        getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, result);
    }


    /**
     * Fetches each saved set from the server and fills the list, with the progress bar spinning
     * until a reply arrives.
     */
    private void loadSavedPrefs() {
        try {
            WeekPlanApi api = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<Map<String, RSMDisplayPrefData>> call = api.getAllSavedDisplayConfigurations();
            call.enqueue(new Callback<Map<String, RSMDisplayPrefData>>() {
                @Override
                public void onResponse(Call<Map<String, RSMDisplayPrefData>> call, Response<Map<String, RSMDisplayPrefData>> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Nothing but hiding the progress bar happens unless handleResponse
                        // returns false and the options panel is hidden; the second test drops a
                        // reply that arrives after the user has gone back to the options tab.
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true}) && mDisplayPrefLL.getVisibility() != View.VISIBLE) {
                            mDisplaySavedPrefList.setVisibility(View.VISIBLE);
                            if (response.isSuccessful()) {
                                // An empty map hides the list and shows the error text instead.
                                if (response.body().size() != 0) {
                                    mDisplayPrefSavedLL.setVisibility(View.VISIBLE);
                                    mDisplayPrefLL.setVisibility(View.GONE);
                                    // The list uses a copy sorted by name, while TempDataStore
                                    // stores the server's map as received; onCreateView and
                                    // onDisplayPrefClick later look sets up there by name.
                                    Map<String, RSMDisplayPrefData> sortedPrefs = sortByName(response.body());
                                    Type type = new TypeToken<Map<String, RSMDisplayPrefData>>() {
                                    }.getType();
                                    TempDataStore.getInstance().putObject(type, "DISPLAY_PREF", response.body());
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                    mDisplaySavedPrefList.setLayoutManager(mLayoutManager);
                                    mDisplaySavedPrefList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                    RSMDispSavedPrefListAdapter adapter = new RSMDispSavedPrefListAdapter(sortedPrefs);
                                    mDisplaySavedPrefList.setAdapter(adapter);
                                } else {
                                    mDisplaySavedPrefList.setVisibility(View.GONE);
                                    mDisplayPrefErrTV.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        hideLoader("");

                    } catch (Exception ex) {
                        hideLoader("");
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, RSMDisplayPrefData>> call, Throwable t) {
                    // A failed request closes the whole dialog, not just the list, and posts the
                    // same MessageEvent that save and delete use.
                    dismissAllowingStateLoss();
                    AppLogger.warn(logTag, t.getMessage());
                    hideLoader("");
                    progressBar.setVisibility(View.GONE);
                    EventBus.getDefault().post(new MessageEvent(false,
                            getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception ex) {
            hideLoader("");
            AppLogger.error(logTag, ex);
        }

    }

    // Copies the preferences into a map ordered by name, ignoring case.
    private Map<String, RSMDisplayPrefData> sortByName(Map<String, RSMDisplayPrefData> unsortedMap) {
        // compare lowercases both names with the default locale, so "beta" sorts before "Gamma",
        // although plain String order puts "Gamma" first.
        Comparator<String> valueComparator = new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return compareIgnoreCase(s1, s2);
            }

            public int compareIgnoreCase(String str1, String str2) {
                return str1.toLowerCase().compareTo(str2.toLowerCase());
            }
        };
        // Names that differ only in case compare equal, so the TreeMap keeps one entry for them:
        // the first key seen, holding the value from the last put.
        Map<String, RSMDisplayPrefData> sortedMap = new TreeMap<>(valueComparator);
        for (String key : unsortedMap.keySet()) {
            sortedMap.put(key, unsortedMap.get(key));
        }
        return sortedMap;
    }

    /**
     * Shows one row per saved set, in the order of the map it is given; tapping a row's apply
     * button applies that set to the options, records its name as the applied set and runs Apply.
     */
    public class RSMDispSavedPrefListAdapter extends RecyclerView.Adapter<RSMDispSavedPrefListAdapter.RSMViewHolder> {
        private List<String> prefNames = new ArrayList<>();
        private Map<String, RSMDisplayPrefData> prefMap;
        /**
         * Optional display labels from TempDataStore's UIC_SET_ID_DESCRIPTION_MAP, keyed by set
         * name.
         */
        private Map<String, String> uicDescriptions;
        /**
         * The last set chosen from a row, shared by all rows' click listeners.
         */
        private RSMDisplayPrefData selectedPref;

        public RSMDispSavedPrefListAdapter(Map<String, RSMDisplayPrefData> Pref) {
            prefMap = Pref;
            // Names are copied once here; with the sorted map from loadSavedPrefs they come out in
            // case-insensitive order.
            prefNames.addAll(Pref.keySet());
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            uicDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(type, "UIC_SET_ID_DESCRIPTION_MAP");
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates save_filter_list_item and has its views bound in the holder's
            // constructor.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_filter_list_item, parent, false);
            return new RSMViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RSMViewHolder holder, final int position) {
            // A row shows the description for its name when that is non-blank, otherwise the name
            // itself; for example a set named "wk1" with no description shows "wk1".
            String descriptionText = uicDescriptions.get(prefNames.get(position));
            String filterText;
            filterText = (CommonUtils.isNullOrBlank(descriptionText)) ? prefNames.get(position) : descriptionText;
            holder.mFilterListText.setText(filterText);
            holder.mDirectFilterApplyIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finds the set whose key equals this row's name; since prefNames came from
                    // prefMap's keys, each row has a match.
                    for (String prefId : prefMap.keySet()) {
                        if (prefNames.get(position).equals(prefId)) {
                            selectedPref = prefMap.get(prefId);
                        }
                    }
                    // Fills the options tab from the set before recording the name and closing
                    // through onApplyBtnClick, so any handler fired by applyPrefToView has written
                    // its flags before the target fragment is notified.
                    applyPrefToView(prefNames.get(position), selectedPref);
                    // Recording the name makes the next onCreateView and onDisplayPrefClick show
                    // this set.
                    TempDataStore.getInstance().putString("IS_DISPLAY_PREF_APPLIED", prefNames.get(position));
                    onApplyBtnClick();
                }
            });


        }

        @Override
        public int getItemCount() {
            return prefNames.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.directApplyFilter)
            ImageButton mDirectFilterApplyIv;

            @Bind(R.id.filterText)
            TextView mFilterListText;

            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;

            /**
             * Binds the row's three views through the row binder as soon as the holder is created.
             */
            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Keeps the five employee-detail radios exclusive and mirrors the choice into five flags.
     * Checking one calls setChecked(false) on the others, and each one that actually changes
     * re-enters this method unchecked, which writes nothing. setChecked(true) on the button
     * already checked fires no event, so the recursion stops after one level. Unchecking writes
     * nothing, so the flags keep the last checked option.
     */
    @OnCheckedChanged({R.id.empCertificationsRB, R.id.empPrimaryJobsRB, R.id.empTypeRB,
            R.id.empCrossStoreInfoRB, R.id.empProductivityRB})
    void onAssociateRadioBtnClick(RadioButton buttonView) {
        SharedPreferences.Editor editor = filterPrefs.edit();
        // The state is read from the button itself, because the listener's boolean is not passed
        // in.
        boolean isChecked = buttonView.isChecked();
        switch (buttonView.getId()) {
            case R.id.empCertificationsRB:
                if (isChecked) {
                    mEmpCertificationRB.setChecked(true);
                    mEmpPrimaryJobsRB.setChecked(false);
                    mEmpTypeRB.setChecked(false);
                    mEmpCrossStoreInfoRB.setChecked(false);
                    mEmpProductivityRB.setChecked(false);
                    editor.putBoolean("isCertifications", true);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isProductivity", false);
                }
                break;
            case R.id.empPrimaryJobsRB:
                if (isChecked) {
                    mEmpCertificationRB.setChecked(false);
                    mEmpPrimaryJobsRB.setChecked(true);
                    mEmpTypeRB.setChecked(false);
                    mEmpCrossStoreInfoRB.setChecked(false);
                    mEmpProductivityRB.setChecked(false);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isPrimaryJobs", true);
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isProductivity", false);
                }
                break;
            case R.id.empTypeRB:
                if (isChecked) {
                    mEmpCertificationRB.setChecked(false);
                    mEmpPrimaryJobsRB.setChecked(false);
                    mEmpTypeRB.setChecked(true);
                    mEmpCrossStoreInfoRB.setChecked(false);
                    mEmpProductivityRB.setChecked(false);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isEmployeeType", true);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isProductivity", false);
                }
                break;
            case R.id.empCrossStoreInfoRB:
                if (isChecked) {
                    mEmpCertificationRB.setChecked(false);
                    mEmpPrimaryJobsRB.setChecked(false);
                    mEmpTypeRB.setChecked(false);
                    mEmpCrossStoreInfoRB.setChecked(true);
                    mEmpProductivityRB.setChecked(false);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCrossStoreInfo", true);
                    editor.putBoolean("isProductivity", false);
                }
                break;
            case R.id.empProductivityRB:
                if (isChecked) {
                    mEmpCertificationRB.setChecked(false);
                    mEmpPrimaryJobsRB.setChecked(false);
                    mEmpTypeRB.setChecked(false);
                    mEmpCrossStoreInfoRB.setChecked(false);
                    mEmpProductivityRB.setChecked(true);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isProductivity", true);
                }
                break;
            default:
                break;
        }
        // apply() runs even when nothing was put, in which case nothing new is saved.
        editor.apply();
    }

    /**
     * Same pattern for the three statistic radios: checking one unchecks the other two and writes
     * isContractedHrs, isAvailableHrs and isHrsToGoal with one true and two false.
     */
    @OnCheckedChanged({R.id.empStatsContractedHrsRB, R.id.empStatsHoursAvailableRB, R.id.empStatsHoursToGoalRB})
    void onEmpStatClick(RadioButton buttonView) {
        SharedPreferences.Editor editor = filterPrefs.edit();
        boolean isChecked = buttonView.isChecked();
        switch (buttonView.getId()) {
            case R.id.empStatsContractedHrsRB:
                if (isChecked) {
                    mStatsContractedHrsRB.setChecked(true);
                    mStatsHoursAvailableRB.setChecked(false);
                    mStatsHoursToGoalRB.setChecked(false);
                    editor.putBoolean("isContractedHrs", true);
                    editor.putBoolean("isAvailableHrs", false);
                    editor.putBoolean("isHrsToGoal", false);
                }
                break;
            case R.id.empStatsHoursAvailableRB:
                if (isChecked) {
                    mStatsContractedHrsRB.setChecked(false);
                    mStatsHoursAvailableRB.setChecked(true);
                    mStatsHoursToGoalRB.setChecked(false);
                    editor.putBoolean("isContractedHrs", false);
                    editor.putBoolean("isAvailableHrs", true);
                    editor.putBoolean("isHrsToGoal", false);
                }
                break;
            case R.id.empStatsHoursToGoalRB:
                if (isChecked) {
                    mStatsContractedHrsRB.setChecked(false);
                    mStatsHoursAvailableRB.setChecked(false);
                    mStatsHoursToGoalRB.setChecked(true);
                    editor.putBoolean("isContractedHrs", false);
                    editor.putBoolean("isAvailableHrs", false);
                    editor.putBoolean("isHrsToGoal", true);
                }
                break;
            default:
                break;
        }
        editor.apply();
    }

    /**
     * Mirrors each box into its own flag for both states, so unticking a box clears its flag,
     * unlike the radio handlers.
     */
    @OnCheckedChanged({R.id.minorIndicatorCB, R.id.grpStatsDemadCB, R.id.covGraphScheduleCB,
            R.id.covGraphOversCB, R.id.covGraphMinCoverageCB})
    void onCheckBoxClick(CheckBox buttonView) {
        SharedPreferences.Editor editor = filterPrefs.edit();
        boolean isChecked = buttonView.isChecked();
        switch (buttonView.getId()) {
            case R.id.minorIndicatorCB:
                if (isChecked) {
                    editor.putBoolean("isMinorIndicator", true);
                } else {
                    editor.putBoolean("isMinorIndicator", false);
                }
                break;
            case R.id.grpStatsDemadCB:
                if (isChecked) {
                    editor.putBoolean("isGrpStatsDemand", true);
                } else {
                    editor.putBoolean("isGrpStatsDemand", false);
                }
                break;
            case R.id.covGraphScheduleCB:
                if (isChecked) {
                    editor.putBoolean("isScheduleCovGraph", true);
                } else {
                    editor.putBoolean("isScheduleCovGraph", false);
                }
                break;
            case R.id.covGraphOversCB:
                if (isChecked) {
                    editor.putBoolean("isOverShortGraph", true);
                } else {
                    editor.putBoolean("isOverShortGraph", false);
                }
                break;
            case R.id.covGraphMinCoverageCB:
                if (isChecked) {
                    editor.putBoolean("isMinimumCoverage", true);
                } else {
                    editor.putBoolean("isMinimumCoverage", false);
                }
                break;
            default:
                break;
        }
        editor.apply();
    }

    /**
     * Same exclusive pattern for the three cross-store radios; these flags are the only place the
     * choice is kept, since collectPrefData leaves it out.
     */
    @OnCheckedChanged({R.id.crossStoreNoneRB, R.id.crossStoreIconRB, R.id.crossStoreIconStoreIDRB})
    void onCrossStoreClick(RadioButton buttonView) {
        SharedPreferences.Editor editor = filterPrefs.edit();
        boolean isChecked = buttonView.isChecked();
        switch (buttonView.getId()) {
            case R.id.crossStoreNoneRB:
                if (isChecked) {
                    mCrossStoreNoneRB.setChecked(true);
                    mCrossStoreIconRB.setChecked(false);
                    mCrossStoreIconStoreIDRB.setChecked(false);
                    editor.putBoolean("isCrossStoreNone", true);
                    editor.putBoolean("isCrossStoreIcon", false);
                    editor.putBoolean("isCrossStoreIconWithStrId", false);
                }
                break;
            case R.id.crossStoreIconRB:
                if (isChecked) {
                    mCrossStoreNoneRB.setChecked(false);
                    mCrossStoreIconRB.setChecked(true);
                    mCrossStoreIconStoreIDRB.setChecked(false);
                    editor.putBoolean("isCrossStoreNone", false);
                    editor.putBoolean("isCrossStoreIcon", true);
                    editor.putBoolean("isCrossStoreIconWithStrId", false);
                }
                break;
            case R.id.crossStoreIconStoreIDRB:
                if (isChecked) {
                    mCrossStoreNoneRB.setChecked(false);
                    mCrossStoreIconRB.setChecked(false);
                    mCrossStoreIconStoreIDRB.setChecked(true);
                    editor.putBoolean("isCrossStoreNone", false);
                    editor.putBoolean("isCrossStoreIcon", false);
                    editor.putBoolean("isCrossStoreIconWithStrId", true);
                }
                break;
            default:
                break;
        }
        editor.apply();
    }

    /**
     * Same pattern for the two shift-detail radios, writing isShiftDetailsStartEnd and
     * isShiftDetailsStart.
     */
    @OnCheckedChanged({R.id.shiftDetailsStartEndRB, R.id.shiftDetailsStartRB})
    void onShiftDetailsClick(RadioButton buttonView) {
        SharedPreferences.Editor editor = filterPrefs.edit();
        boolean isChecked = buttonView.isChecked();
        switch (buttonView.getId()) {
            case R.id.shiftDetailsStartEndRB:
                if (isChecked) {
                    mShiftDetailStartEndRB.setChecked(true);
                    mShiftDetailStartRB.setChecked(false);
                    editor.putBoolean("isShiftDetailsStartEnd", true);
                    editor.putBoolean("isShiftDetailsStart", false);
                }
                break;
            case R.id.shiftDetailsStartRB:
                if (isChecked) {
                    mShiftDetailStartEndRB.setChecked(false);
                    mShiftDetailStartRB.setChecked(true);
                    editor.putBoolean("isShiftDetailsStartEnd", false);
                    editor.putBoolean("isShiftDetailsStart", true);
                }
                break;
            default:
                break;
        }
        editor.apply();
    }

    /**
     * Writes the shift-view flags on check but sets no button state, unlike the other radio
     * handlers.
     */
    @OnCheckedChanged({R.id.shiftSummaryViewRB, R.id.shiftDetailedViewRB})
    void onShiftViewClick(RadioButton buttonView) {
        SharedPreferences.Editor editor = filterPrefs.edit();
        boolean isChecked = buttonView.isChecked();
        switch (buttonView.getId()) {
            case R.id.shiftSummaryViewRB:
                if (isChecked) {
                    editor.putBoolean("isShiftSummaryView", true);
                    editor.putBoolean("isShiftDetailedView", false);
                }
                break;
            case R.id.shiftDetailedViewRB:
                if (isChecked) {
                    editor.putBoolean("isShiftSummaryView", false);
                    editor.putBoolean("isShiftDetailedView", true);
                }
                break;
            default:
                break;
        }
        editor.apply();
    }

    /**
     * Puts the set's name in the name field and checks the buttons the set asks for. It only
     * checks and never unchecks, so boxes the set leaves false keep their current state. Each
     * check that changes a button fires its handler, so showing a set also updates the matching
     * flags in SharedPreferences.
     */
    private void applyPrefToView(String prefName, RSMDisplayPrefData displayPref){
        mDisplayPrefNameEDT.setText(prefName);
        // Within a radio group the first true field in this order wins, and a set with none true
        // leaves the group as it was.
        if(displayPref.isShowCertifications()){
            mEmpCertificationRB.setChecked(true);
        }else if(displayPref.isShowPrimaryJob()){
            mEmpPrimaryJobsRB.setChecked(true);
        }else if(displayPref.isShowEmployeeType()){
            mEmpTypeRB.setChecked(true);
        }else if(displayPref.isShowEmpCrossStoreInfo()){
            mEmpCrossStoreInfoRB.setChecked(true);
        }else if(displayPref.isShowProductivity()){
            mEmpProductivityRB.setChecked(true);
        }

        if(displayPref.isShowMinorIndicator()){
            mMinorIndCB.setChecked(true);
        }
        if(displayPref.isShowGroupUnallocatedStats()){
            grpStatsDemadCB.setChecked(true);
        }
        // The statistics order here is contracted hours, then hours to goal, then available hours:
        // a set with both available and to-goal true shows hours to goal.
        if(displayPref.isShowEmpMinMaxHrs()){
            mStatsContractedHrsRB.setChecked(true);
        }else if(displayPref.isShowEmpHrsToGoal()){
            mStatsHoursToGoalRB.setChecked(true);
        }else if(displayPref.isShowEmpAvailableHrs()){
            mStatsHoursAvailableRB.setChecked(true);
        }

        if(displayPref.isShowScheduleVsDemandGraph()){
            mGraphScheduleCB.setChecked(true);
        }
        if(displayPref.isShowOversShortsGraph()){
            mGraphOversCB.setChecked(true);
        }
        if(displayPref.isShowMinimumCoverageGraph()){
            mGraphMinCoverageCB.setChecked(true);
        }
        // "se" and "s" are the codes collectPrefData writes; any other value, or null, leaves the
        // shift-detail radios alone.
        if("se".equals(displayPref.getShiftDetail())){
            mShiftDetailStartEndRB.setChecked(true);
        }else if("s".equals(displayPref.getShiftDetail())){
            mShiftDetailStartRB.setChecked(true);
        }

    }
}
