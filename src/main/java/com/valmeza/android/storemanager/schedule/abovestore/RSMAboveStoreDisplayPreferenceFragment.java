/*
 * A dialog fragment for choosing schedule display options, which keeps each choice in a private
 * SharedPreferences file, sends named sets to a server, lists saved sets and loads one back into
 * the controls. Every check-change handler writes its group's flags as soon as a button changes,
 * and restoreCheckedState seeds the controls from those flags when the view is created. Checking a
 * button in code also runs its handler, so restoring, resetting and loading a saved set all
 * rewrite the flags. Save, delete and list calls go through WeekPlanApi with Retrofit callbacks.
 * Apply and a successful delete report result code 9999 to the target fragment through
 * onActivityResult.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.schedule.model.RSMDisplayPrefData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAboveStoreDisplayPreferenceFragment extends BaseDialogFragment {
    /**
     * The class's simple name wrapped in dollar signs. Every AppLogger call here uses it,
     * including those inside the anonymous callbacks.
     */
    private static final String LOG_TAG = "$" + RSMAboveStoreDisplayPreferenceFragment.class.getSimpleName() + "$";
    @Bind(R.id.grpStatsDemadCB)
    CheckBox grpStatsDemandCB;
    @Bind(R.id.empProfileImageRB)
    RadioButton empProfileImageRB;
    @Bind(R.id.crossStoreIconRB)
    RadioButton mCrossStoreIconRB;
    @Bind(R.id.crossStoreNoneRB)
    RadioButton mCrossStoreNoneRB;
    @Bind(R.id.crossStoreIconStoreIDRB)
    RadioButton mCrossStoreIconStoreIDRB;
    @Bind(R.id.btnDisplayPref)
    Button mDisplayPrefBtn;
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
    @Bind(R.id.btnDisplaySavedPref)
    Button mDisplaySavedPrefBtn;
    @Bind(R.id.btnDispPrefClose)
    ImageButton mDisplayPrefClose;
    @Bind(R.id.displayPrefLL)
    LinearLayout mDisplayPrefLL;
    @Bind(R.id.displaySavedPrefLL)
    LinearLayout mDisplayPrefSavedLL;
    @Bind(R.id.displayPrefErrTV)
    TextView mDisplayPrefErrTV;
    @Bind(R.id.displaySavedPreList)
    RecyclerView mDisplaySavedPrefList;
    @Bind(R.id.shiftViewLL)
    LinearLayout mShiftViewLL;
    @Bind(R.id.shiftSummaryViewRB)
    RadioButton mShiftSummaryViewRB;
    @Bind(R.id.shiftDetailedViewRB)
    RadioButton mShiftDetailedViewRB;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.empStatsContractedHrsRB)
    RadioButton mStatsContractedHrsRB;
    @Bind(R.id.empStatsHoursAvailableRB)
    RadioButton mStatsHoursAvailableRB;
    @Bind(R.id.empStatsHoursToGoalRB)
    RadioButton mStatsHoursToGoalRB;
    @Bind(R.id.minorIndicatorCB)
    CheckBox mMinorIndCB;
    @Bind(R.id.covGraphScheduleCB)
    CheckBox mGraphScheduleCB;
    @Bind(R.id.covGraphOversCB)
    CheckBox mGraphOversCB;
    @Bind(R.id.covGraphMinCoverageCB)
    CheckBox mGraphMinCoverageCB;
    @Bind(R.id.shiftDetailsStartEndRB)
    RadioButton mShiftDetailStartEndRB;
    @Bind(R.id.shiftDetailsStartRB)
    RadioButton mShiftDetailStartRB;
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
     * Opened in onCreateView on the FilterSharedPref file. Every handler and resetDefaultPrefs
     * edit it, so it must be set before restoreCheckedState triggers any handler.
     */
    private SharedPreferences prefs;
    /**
     * Replaced each time a fetch returns a non-empty map. Its order is case-insensitive by name,
     * as produced by sortByName.
     */
    Map<String, RSMDisplayPrefData> sortedSavedPrefs;
    /**
     * A new adapter is built for each successful fetch, instead of updating the old one.
     */
    private RSMDisplaySavedPrefListAdapter savedPrefAdapter;

    /**
     * Creates the dialog and stores the given string under SCH_CORE_DATA as a serializable
     * argument.
     */
    public static RSMAboveStoreDisplayPreferenceFragment newInstance(final String core) {
        final RSMAboveStoreDisplayPreferenceFragment instance = new RSMAboveStoreDisplayPreferenceFragment();
        final Bundle args = new Bundle();
        args.putSerializable("SCH_CORE_DATA", core);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, because the dialog attaches the returned
        // view itself.
        final View root = inflater.inflate(R.layout.above_store_display_preference_fragment, container, false);
        // getDialog is non-null only when the fragment is shown as a dialog. That is the only way
        // this method can reach the window settings.
        final Window window = this.getDialog().getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        // top-end corner of the screen
        windowParams.gravity = 8388661;
        // With top gravity, y is a pixel offset, so the window sits 50 pixels below the top edge.
        windowParams.y = 50;
        window.setAttributes(windowParams);
        // The framework receives the view returned by wrapWithZoom. Binding still searches root,
        // where the layout's ids live.
        final View view = this.wrapWithZoom(root);
        try {
            // Binding must come before any field access below. Otherwise the filters, the layout
            // manager and the restore step would hit null views.
            ButterKnife.bind(this, root);
            this.prefs = this.getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
            // Starts the dialog with the soft keyboard hidden, even though the name field can take
            // focus.
            this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Limits the name to the characters StringUtils.alphanumericFilter allows and to 25
            // characters. For example, pasting a 30-character name keeps only its first 25.
            this.mDisplayPrefNameEDT.setFilters(new InputFilter[]{StringUtils.alphanumericFilter, new InputFilter.LengthFilter(25)});
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
            this.mDisplaySavedPrefList.setLayoutManager(layoutManager);
            this.mDisplaySavedPrefList.addItemDecoration(new ListDividerDecoration(this.getActivity(), LinearLayoutManager.VERTICAL));
            // Runs last because it needs both prefs and the bound views. Each button it checks
            // fires that button's handler, which writes the flags back.
            this.restoreCheckedState();
        } catch (final Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return view;
    }

    /**
     * Each radio group uses an else-if chain, so only the first flag found true checks a button.
     * If none is true, the group keeps its state from the layout. For example, isCertifications
     * false and isPrimaryJobs true checks the primary-jobs button, whose handler then unchecks the
     * other five and rewrites all six flags. The checkboxes are only ever switched on here; a
     * false flag leaves the layout's state as it is.
     */
    private void restoreCheckedState() {
        if (this.prefs.getBoolean("isCertifications", false)) {
            this.mEmpCertificationRB.setChecked(true);
        } else if (this.prefs.getBoolean("isPrimaryJobs", false)) {
            this.mEmpPrimaryJobsRB.setChecked(true);
        } else if (this.prefs.getBoolean("isEmployeeType", false)) {
            this.mEmpTypeRB.setChecked(true);
        } else if (this.prefs.getBoolean("isCrossStoreInfo", false)) {
            this.mEmpCrossStoreInfoRB.setChecked(true);
        } else if (this.prefs.getBoolean("isProductivity", false)) {
            this.mEmpProductivityRB.setChecked(true);
        } else if (this.prefs.getBoolean("isProfileImageToBeShown", false)) {
            this.empProfileImageRB.setChecked(true);
        }
        if (this.prefs.getBoolean("isContractedHrs", false)) {
            this.mStatsContractedHrsRB.setChecked(true);
        } else if (this.prefs.getBoolean("isAvailableHrs", false)) {
            this.mStatsHoursAvailableRB.setChecked(true);
        } else if (this.prefs.getBoolean("isHrsToGoal", false)) {
            this.mStatsHoursToGoalRB.setChecked(true);
        }
        if (this.prefs.getBoolean("isShiftDetailsStartEnd", false)) {
            this.mShiftDetailStartEndRB.setChecked(true);
        } else if (this.prefs.getBoolean("isShiftDetailsStart", false)) {
            this.mShiftDetailStartRB.setChecked(true);
        }
        if (this.prefs.getBoolean("isMinorIndicator", false)) {
            this.mMinorIndCB.setChecked(true);
        }
        if (this.prefs.getBoolean("isGrpStatsDemand", false)) {
            this.grpStatsDemandCB.setChecked(true);
        }
        if (this.prefs.getBoolean("isScheduleCovGraph", false)) {
            this.mGraphScheduleCB.setChecked(true);
        }
        if (this.prefs.getBoolean("isOverShortGraph", false)) {
            this.mGraphOversCB.setChecked(true);
        }
        if (this.prefs.getBoolean("isMinimumCoverage", false)) {
            this.mGraphMinCoverageCB.setChecked(true);
        }
        if (this.prefs.getBoolean("isShiftSummaryView", false)) {
            this.mShiftSummaryViewRB.setChecked(true);
        } else if (this.prefs.getBoolean("isShiftDetailedView", false)) {
            this.mShiftDetailedViewRB.setChecked(true);
        }
    }

    @OnClick({R.id.btnDispPrefClose})
    void onCloseBtnClick() {
        // The AllowingStateLoss variant still dismisses the dialog when the host state has already
        // been saved.
        this.dismissAllowingStateLoss();
    }

    /**
     * Marks the options tab as active with white text on the blue rounded drawable and the saved
     * tab as inactive. It then hides the progress bar and the saved list and shows the options
     * panel.
     */
    @OnClick({R.id.btnDisplayPref})
    void onDisplayPrefClick() {
        try {
            this.mDisplayPrefBtn.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.rsm_white_color));
            this.mDisplayPrefBtn.setBackground(ContextCompat.getDrawable(this.getActivity(), R.drawable.rounded_corner_blue_button));
            this.mDisplaySavedPrefBtn.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.rsm_colorPrimary));
            this.mDisplaySavedPrefBtn.setBackgroundColor(Color.TRANSPARENT);
            this.progressBar.setVisibility(View.GONE);
            // The list is set INVISIBLE rather than GONE. onDisplayPrefSavedClick checks this
            // visibility to decide whether to fetch again.
            this.mDisplaySavedPrefList.setVisibility(View.INVISIBLE);
            this.mDisplayPrefSavedLL.setVisibility(View.GONE);
            this.mDisplayPrefLL.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick({R.id.btnDisplaySavedPref})
    void onDisplayPrefSavedClick() {
        try {
            // A fetch starts only when the list is not already visible, so tapping the saved tab a
            // second time while it shows sends no new request.
            if (this.mDisplaySavedPrefList.getVisibility() != View.VISIBLE) {
                this.mDisplaySavedPrefBtn.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.rsm_white_color));
                this.mDisplaySavedPrefBtn.setBackground(ContextCompat.getDrawable(this.getActivity(), R.drawable.rounded_corner_blue_button));
                this.mDisplayPrefBtn.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.rsm_colorPrimary));
                this.mDisplayPrefBtn.setBackgroundColor(Color.TRANSPARENT);
                this.mDisplayPrefLL.setVisibility(View.GONE);
                this.mDisplayPrefSavedLL.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.VISIBLE);
                // The progress bar stays visible until the fetch callback hides it, on success or
                // on failure.
                this.fetchSavedPrefs();
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick({R.id.btnDisplaySave})
    void onSaveBtnClick() {
        try {
            // A blank or whitespace-only name shows an alert and sends nothing. showLoader runs
            // only once a request will actually be made.
            if (StringUtils.isNullOrBlank(this.mDisplayPrefNameEDT.getText().toString())) {
                this.showAlert(this.getString(R.string.R_1000000000114), this.getString(R.string.R_1000000000436));
            } else {
                this.showLoader();
                this.buildPrefData();
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Builds a fresh RSMDisplayPrefData in which only the checked options are set true; every
     * other option keeps the data class's default. It then passes the data straight to
     * savePrefRemotely. For example, with primary jobs, hours to goal and the schedule graph
     * checked, the result has showPrimaryJob, showEmpHrsToGoal and showScheduleVsDemandGraph set,
     * plus a shift-detail code.
     */
    private void buildPrefData() {
        RSMDisplayPrefData filterPrefData = new RSMDisplayPrefData();
        // Only the first checked button in this chain is recorded, which matches the
        // one-checked-at-a-time rule the handlers keep.
        if (this.mEmpCertificationRB.isChecked()) {
            filterPrefData.setShowCertifications(true);
        } else if (this.mEmpPrimaryJobsRB.isChecked()) {
            filterPrefData.setShowPrimaryJob(true);
        } else if (this.mEmpTypeRB.isChecked()) {
            filterPrefData.setShowEmployeeType(true);
        } else if (this.mEmpCrossStoreInfoRB.isChecked()) {
            filterPrefData.setShowDayCrossStoreInfo(true);
        } else if (this.mEmpProductivityRB.isChecked()) {
            filterPrefData.setShowProductivity(true);
        }
        if (this.mStatsContractedHrsRB.isChecked()) {
            filterPrefData.setShowEmpMinMaxHrs(true);
        } else if (this.mStatsHoursAvailableRB.isChecked()) {
            filterPrefData.setShowEmpAvailableHrs(true);
        } else if (this.mStatsHoursToGoalRB.isChecked()) {
            filterPrefData.setShowEmpHrsToGoal(true);
        }
        if (this.mMinorIndCB.isChecked()) {
            filterPrefData.setShowMinorIndicator(true);
        }
        if (this.grpStatsDemandCB.isChecked()) {
            filterPrefData.setShowGroupUnallocatedStats(true);
        }
        if (this.mStatsContractedHrsRB.isChecked()) {
            filterPrefData.setShowEmpMinMaxHrs(true);
        } else if (this.mStatsHoursAvailableRB.isChecked()) {
            filterPrefData.setShowEmpAvailableHrs(true);
        } else if (this.mStatsHoursToGoalRB.isChecked()) {
            filterPrefData.setShowEmpHrsToGoal(true);
        }
        if (this.mGraphScheduleCB.isChecked()) {
            filterPrefData.setShowScheduleVsDemandGraph(true);
        }
        if (this.mGraphOversCB.isChecked()) {
            filterPrefData.setShowOversShortsGraph(true);
        }
        if (this.mGraphMinCoverageCB.isChecked()) {
            filterPrefData.setShowMinimumCoverageGraph(true);
        }
        // Shift detail is encoded as "se" for start and end, or "s" for start only.
        // applyPrefToViews reads back the same two codes. If neither button is checked, no code is
        // set.
        if (this.mShiftDetailStartEndRB.isChecked()) {
            filterPrefData.setShiftDetail("se");
        } else if (this.mShiftDetailStartRB.isChecked()) {
            filterPrefData.setShiftDetail("s");
        }
        this.savePrefRemotely(filterPrefData);
    }

    private void savePrefRemotely(RSMDisplayPrefData data) {
        try {
            // A service is built for each call from the server URL for the current activity.
            final WeekPlanApi api = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(this.getActivity()), this.getActivity());
            // The name is read from the field at send time, and the data travels as the request
            // body. Retrofit on Android delivers this callback on the main thread, which is why it
            // can touch views directly.
            api.saveWeeklyDisplayConfiguration(this.mDisplayPrefNameEDT.getText().toString(), data).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // The keyboard is hidden before the field is cleared. hideKeyboard acts
                        // only while the field has focus.
                        RSMAboveStoreDisplayPreferenceFragment.this.hideKeyboard();
                        // The name is cleared on every response, whatever the outcome, before the
                        // result is checked.
                        RSMAboveStoreDisplayPreferenceFragment.this.mDisplayPrefNameEDT.setText("");
                        // When RemoteApi.handleResponse returns false, the server's message is
                        // pulled from the body. A null body throws at this point, and the catch
                        // still hides the progress.
                        if (!RemoteApi.handleResponse(RSMAboveStoreDisplayPreferenceFragment.this.getActivity(), response)) {
                            final String msg = RemoteApi.extractMessage(RSMAboveStoreDisplayPreferenceFragment.this.getActivity(), response.body().toString());
                            if (!StringUtils.isNullOrBlank(msg)) {
                                RSMAboveStoreDisplayPreferenceFragment.this.showAlert(RSMAboveStoreDisplayPreferenceFragment.this.getString(R.string.R_1000000000435), msg);
                                // The dialog is dismissed only when a non-blank message was shown.
                                // Otherwise it stays open with the field already emptied.
                                RSMAboveStoreDisplayPreferenceFragment.this.dismissAllowingStateLoss();
                            }
                        }
                        // Reached on every path through the try, so the progress started by
                        // showLoader is always hidden after a response.
                        RSMAboveStoreDisplayPreferenceFragment.this.hideProgress();
                    } catch (Exception e) {
                        RSMAboveStoreDisplayPreferenceFragment.this.hideProgress();
                        AppLogger.error(RSMAboveStoreDisplayPreferenceFragment.LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure the loader is hidden and a MessageEvent with the
                    // failure string is posted on the default EventBus, for whichever subscriber
                    // shows it. The dialog stays open.
                    RSMAboveStoreDisplayPreferenceFragment.this.hideLoader("");
                    EventBus.getDefault().post(new MessageEvent(false, RSMAboveStoreDisplayPreferenceFragment.this.getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (final Exception e) {
            // Covers failures while building or enqueuing the request, such as a missing activity.
            this.hideProgress();
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Acts only when the name field has focus. It takes the window token from the name field
     * itself.
     */
    public void hideKeyboard() {
        if (this.mDisplayPrefNameEDT.isFocused()) {
            final InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.mDisplayPrefNameEDT.getWindowToken(), 0);
        }
    }

    /**
     * The alert is built on the activity rather than on this dialog's window. The button id -1 is
     * DialogInterface.BUTTON_POSITIVE, and its empty listener means a tap only closes the alert.
     * The method declares Exception, so every caller wraps it in a try.
     */
    public void showAlert(final String title, final String message) throws Exception {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.getActivity());
        final AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(-1, this.getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Deletes the saved set named in the text field. A blank name sends nothing and leaves the
     * field enabled instead.
     */
    @OnClick({R.id.btnDisplayDelete})
    void onDelBtnClick() {
        if (!StringUtils.isNullOrBlank(this.mDisplayPrefNameEDT.getText().toString())) {
            this.showLoader();
            // The name is left in the field, because deleteSavedPref reads it when it enqueues the
            // request.
            this.deleteSavedPref();
        } else {
            this.mDisplayPrefNameEDT.setEnabled(true);
            this.mDisplayPrefNameEDT.setClickable(true);
        }
    }

    /**
     * Sends a delete request for the name currently in the field. When the server returns a
     * non-blank message, it shows the message, resets all controls and flags to their defaults,
     * reports result code 9999 to the target fragment, and closes the dialog.
     */
    private void deleteSavedPref() {
        try {
            WeekPlanApi api = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(this.getActivity()), this.getActivity());
            api.deleteWeeklyDisplayConfiguration(this.mDisplayPrefNameEDT.getText().toString()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(RSMAboveStoreDisplayPreferenceFragment.this.getActivity(), response)) {
                            final String msg = RemoteApi.extractMessage(RSMAboveStoreDisplayPreferenceFragment.this.getActivity(), response.body().toString());
                            if (!StringUtils.isNullOrBlank(msg)) {
                                RSMAboveStoreDisplayPreferenceFragment.this.showAlert(RSMAboveStoreDisplayPreferenceFragment.this.getString(R.string.R_1000000000435), msg);
                                // The reset runs before the target is notified, so the target
                                // reads the default flags rather than the ones from before the
                                // delete.
                                RSMAboveStoreDisplayPreferenceFragment.this.resetCheckedState();
                                final Intent intent = RSMAboveStoreDisplayPreferenceFragment.this.getActivity().getIntent();
                                // getTargetFragment is set by whoever shows this dialog. If it is
                                // null this call throws, and the catch below only hides the
                                // progress.
                                RSMAboveStoreDisplayPreferenceFragment.this.getTargetFragment().onActivityResult(RSMAboveStoreDisplayPreferenceFragment.this.getTargetRequestCode(), 9999, intent);
                                RSMAboveStoreDisplayPreferenceFragment.this.dismissAllowingStateLoss();
                            }
                        }
                        RSMAboveStoreDisplayPreferenceFragment.this.hideProgress();
                    } catch (final Exception e) {
                        RSMAboveStoreDisplayPreferenceFragment.this.hideProgress();
                        AppLogger.error(RSMAboveStoreDisplayPreferenceFragment.LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Unlike the save failure path, the throwable's message is logged here before
                    // the user is notified through EventBus.
                    AppLogger.warn(RSMAboveStoreDisplayPreferenceFragment.LOG_TAG, t.getMessage());
                    RSMAboveStoreDisplayPreferenceFragment.this.hideLoader("");
                    EventBus.getDefault().post(new MessageEvent(false, RSMAboveStoreDisplayPreferenceFragment.this.getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (final Exception e) {
            this.hideProgress();
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick({R.id.btnDisplayReset})
    void onResetBtnClick() {
        // Reset only restores the defaults locally; nothing is sent to the server.
        this.resetCheckedState();
    }

    /**
     * Puts every control into its default state: certifications, contracted hours, summary view
     * and start-and-end shift detail checked; everything else cleared. Each setChecked that
     * changes state fires its handler, and those handlers write some flags along the way.
     * resetDefaultPrefs then writes the complete default set, so the file ends in the same state
     * whatever the handlers did.
     */
    private void resetCheckedState() {
        this.mEmpCertificationRB.setChecked(true);
        this.mEmpPrimaryJobsRB.setChecked(false);
        this.mEmpTypeRB.setChecked(false);
        this.mEmpCrossStoreInfoRB.setChecked(false);
        this.mEmpProductivityRB.setChecked(false);
        this.empProfileImageRB.setChecked(false);
        this.mMinorIndCB.setChecked(false);
        this.grpStatsDemandCB.setChecked(false);
        this.mStatsContractedHrsRB.setChecked(true);
        this.mStatsHoursAvailableRB.setChecked(false);
        this.mStatsHoursToGoalRB.setChecked(false);
        this.mGraphScheduleCB.setChecked(false);
        this.mGraphOversCB.setChecked(false);
        this.mGraphMinCoverageCB.setChecked(false);
        this.mShiftSummaryViewRB.setChecked(true);
        this.mShiftDetailedViewRB.setChecked(false);
        this.mShiftDetailStartEndRB.setChecked(true);
        this.mShiftDetailStartRB.setChecked(false);
        // All three cross-store buttons end up unchecked. Their radio handler ignores unchecks, so
        // only resetDefaultPrefs clears their flags.
        this.mCrossStoreNoneRB.setChecked(false);
        this.mCrossStoreIconRB.setChecked(false);
        this.mCrossStoreIconStoreIDRB.setChecked(false);
        this.resetDefaultPrefs();
    }

    /**
     * Writes the defaults that mirror resetCheckedState, plus resetDisplayPref set to true, in one
     * editor. apply() updates the in-memory values at once and writes to disk in the background.
     */
    private void resetDefaultPrefs() {
        final SharedPreferences.Editor sharedEditor = this.prefs.edit();
        sharedEditor.putBoolean("resetDisplayPref", true);
        sharedEditor.putBoolean("isCertifications", true);
        sharedEditor.putBoolean("isPrimaryJobs", false);
        sharedEditor.putBoolean("isEmployeeType", false);
        sharedEditor.putBoolean("isCrossStoreInfo", false);
        sharedEditor.putBoolean("isProductivity", false);
        sharedEditor.putBoolean("isProfileImageToBeShown", false);
        sharedEditor.putBoolean("isContractedHrs", true);
        sharedEditor.putBoolean("isAvailableHrs", false);
        sharedEditor.putBoolean("isHrsToGoal", false);
        sharedEditor.putBoolean("isCrossStoreNone", false);
        sharedEditor.putBoolean("isCrossStoreIcon", false);
        sharedEditor.putBoolean("isCrossStoreIconWithStrId", false);
        sharedEditor.putBoolean("isMinorIndicator", false);
        sharedEditor.putBoolean("isGrpStatsDemand", false);
        sharedEditor.putBoolean("isScheduleCovGraph", false);
        sharedEditor.putBoolean("isOverShortGraph", false);
        sharedEditor.putBoolean("isMinimumCoverage", false);
        sharedEditor.putBoolean("isShiftSummaryView", true);
        sharedEditor.putBoolean("isShiftDetailedView", false);
        sharedEditor.putBoolean("isShiftDetailsStartEnd", true);
        sharedEditor.putBoolean("isShiftDetailsStart", false);
        sharedEditor.apply();
    }

    @OnClick({R.id.btnDisplayApply})
    void onApplyBtnClick() {
        // The dismissal is committed as a fragment transaction, so getActivity and
        // getTargetFragment still resolve in the lines that follow.
        this.dismissAllowingStateLoss();
        final Intent intent = this.getActivity().getIntent();
        final SharedPreferences.Editor sharedEditor = this.prefs.edit();
        // The option flags were already written by the handlers as each control changed. Apply
        // only adds isDisplayPrefApplied before it notifies the target.
        sharedEditor.putBoolean("isDisplayPrefApplied", true);
        sharedEditor.apply();
        // Sends the activity's own intent with result code 9999. A null target fragment makes this
        // line throw, and nothing here catches it.
        this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), 9999, intent);
    }

    /**
     * Loads every saved set as a map from name to data. The results are shown only if the options
     * panel is still hidden when the response arrives; if the user went back to the options tab in
     * the meantime, the response is dropped.
     */
    private void fetchSavedPrefs() {
        try {
            final WeekPlanApi api = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(this.getActivity()), this.getActivity());
            api.getAllSavedDisplayConfigurations().enqueue(new Callback<Map<String, RSMDisplayPrefData>>() {
                @Override
                public void onResponse(Call<Map<String, RSMDisplayPrefData>> call, Response<Map<String, RSMDisplayPrefData>> response) {
                    try {
                        // The progress bar is hidden first, so it goes away on every response,
                        // including ones whose handling throws afterwards.
                        RSMAboveStoreDisplayPreferenceFragment.this.progressBar.setVisibility(View.GONE);
                        // This overload passes true as a third argument, unlike the save and
                        // delete calls.
                        if (!RemoteApi.handleResponse(RSMAboveStoreDisplayPreferenceFragment.this.getActivity(), response, true)) {
                            if (RSMAboveStoreDisplayPreferenceFragment.this.mDisplayPrefLL.getVisibility() != View.VISIBLE) {
                                RSMAboveStoreDisplayPreferenceFragment.this.mDisplaySavedPrefList.setVisibility(View.VISIBLE);
                                if (response.isSuccessful()) {
                                    // A non-empty map is sorted and shown through a new adapter.
                                    // An empty map hides the list and shows the error text
                                    // instead. An unsuccessful response leaves the list visible
                                    // but unchanged.
                                    if (response.body().size() != 0) {
                                        RSMAboveStoreDisplayPreferenceFragment.this.mDisplayPrefSavedLL.setVisibility(View.VISIBLE);
                                        RSMAboveStoreDisplayPreferenceFragment.this.mDisplayPrefLL.setVisibility(View.GONE);
                                        RSMAboveStoreDisplayPreferenceFragment.this.sortedSavedPrefs = RSMAboveStoreDisplayPreferenceFragment.this.sortByName(response.body());
                                        RSMAboveStoreDisplayPreferenceFragment.this.savedPrefAdapter = new RSMDisplaySavedPrefListAdapter(RSMAboveStoreDisplayPreferenceFragment.this.sortedSavedPrefs);
                                        RSMAboveStoreDisplayPreferenceFragment.this.mDisplaySavedPrefList.setAdapter(RSMAboveStoreDisplayPreferenceFragment.this.savedPrefAdapter);
                                    } else {
                                        RSMAboveStoreDisplayPreferenceFragment.this.mDisplaySavedPrefList.setVisibility(View.GONE);
                                        RSMAboveStoreDisplayPreferenceFragment.this.mDisplayPrefErrTV.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        RSMAboveStoreDisplayPreferenceFragment.this.hideProgress();
                    } catch (Exception e) {
                        RSMAboveStoreDisplayPreferenceFragment.this.hideProgress();
                        AppLogger.error(RSMAboveStoreDisplayPreferenceFragment.LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, RSMDisplayPrefData>> call, Throwable t) {
                    // On a network failure the whole dialog is closed, not just the saved tab, and
                    // the failure is reported through EventBus.
                    RSMAboveStoreDisplayPreferenceFragment.this.dismissAllowingStateLoss();
                    AppLogger.warn(RSMAboveStoreDisplayPreferenceFragment.LOG_TAG, t.getMessage());
                    RSMAboveStoreDisplayPreferenceFragment.this.hideLoader("");
                    RSMAboveStoreDisplayPreferenceFragment.this.progressBar.setVisibility(View.GONE);
                    EventBus.getDefault().post(new MessageEvent(false, RSMAboveStoreDisplayPreferenceFragment.this.getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            this.hideProgress();
            AppLogger.error(LOG_TAG, e);
        }
    }

    // Orders the saved preferences by name, ignoring case.
    private Map<String, RSMDisplayPrefData> sortByName(Map<String, RSMDisplayPrefData> map) {
        Comparator<String> alphabeticalCompare = new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return this.compareIgnoreCase(key1, key2);
            }

            public int compareIgnoreCase(String str1, String str2) {
                // toLowerCase uses the default locale, so the sort can differ between device
                // locales. A null name would throw here.
                return str1.toLowerCase().compareTo(str2.toLowerCase());
            }
        };
        // Because the comparator ignores case, keys that differ only in case collapse into one
        // entry. The first such key inserted stays, and the value of the last one replaces it:
        // "Weekly" then "weekly" leaves one entry named Weekly that holds the second set's data.
        Map<String, RSMDisplayPrefData> sortedMap = new TreeMap<>(alphabeticalCompare);
        sortedMap.putAll(map);
        return sortedMap;
    }

    /**
     * The six employee-detail buttons are kept mutually exclusive by hand. When one becomes
     * checked, it unchecks the other five and writes all six flags, with only its own set true. An
     * uncheck event writes nothing.
     */
    @OnCheckedChanged({R.id.empCertificationsRB, R.id.empPrimaryJobsRB, R.id.empTypeRB, R.id.empCrossStoreInfoRB, R.id.empProductivityRB, R.id.empProfileImageRB})
    void onAssociateRadioBtnClick(final RadioButton button) {
        // Each call gets its own editor. The setChecked(false) calls below re-enter this method,
        // and those nested calls apply empty editors before this one applies its six flags.
        final SharedPreferences.Editor editor = this.prefs.edit();
        final boolean checked = button.isChecked();
        switch (button.getId()) {
            case R.id.empCertificationsRB:
                if (checked) {
                    // Re-checking a button that is already checked changes no state, so it fires
                    // no listener and causes no recursion.
                    this.mEmpCertificationRB.setChecked(true);
                    this.mEmpPrimaryJobsRB.setChecked(false);
                    this.mEmpTypeRB.setChecked(false);
                    this.mEmpCrossStoreInfoRB.setChecked(false);
                    this.mEmpProductivityRB.setChecked(false);
                    this.empProfileImageRB.setChecked(false);
                    editor.putBoolean("isCertifications", true);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isProductivity", false);
                    editor.putBoolean("isProfileImageToBeShown", false);
                    break;
                }
                break;
            case R.id.empPrimaryJobsRB:
                if (checked) {
                    this.mEmpCertificationRB.setChecked(false);
                    this.mEmpPrimaryJobsRB.setChecked(true);
                    this.mEmpTypeRB.setChecked(false);
                    this.mEmpCrossStoreInfoRB.setChecked(false);
                    this.mEmpProductivityRB.setChecked(false);
                    this.empProfileImageRB.setChecked(false);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isPrimaryJobs", true);
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isProductivity", false);
                    editor.putBoolean("isProfileImageToBeShown", false);
                    break;
                }
                break;
            case R.id.empTypeRB:
                if (checked) {
                    this.mEmpCertificationRB.setChecked(false);
                    this.mEmpPrimaryJobsRB.setChecked(false);
                    this.mEmpTypeRB.setChecked(true);
                    this.mEmpCrossStoreInfoRB.setChecked(false);
                    this.mEmpProductivityRB.setChecked(false);
                    this.empProfileImageRB.setChecked(false);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isEmployeeType", true);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isProductivity", false);
                    editor.putBoolean("isProfileImageToBeShown", false);
                    break;
                }
                break;
            case R.id.empCrossStoreInfoRB:
                if (checked) {
                    this.mEmpCertificationRB.setChecked(false);
                    this.mEmpPrimaryJobsRB.setChecked(false);
                    this.mEmpTypeRB.setChecked(false);
                    this.mEmpCrossStoreInfoRB.setChecked(true);
                    this.mEmpProductivityRB.setChecked(false);
                    this.empProfileImageRB.setChecked(false);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCrossStoreInfo", true);
                    editor.putBoolean("isProductivity", false);
                    editor.putBoolean("isProfileImageToBeShown", false);
                    break;
                }
                break;
            case R.id.empProductivityRB:
                if (checked) {
                    this.mEmpCertificationRB.setChecked(false);
                    this.mEmpPrimaryJobsRB.setChecked(false);
                    this.mEmpTypeRB.setChecked(false);
                    this.mEmpCrossStoreInfoRB.setChecked(false);
                    this.mEmpProductivityRB.setChecked(true);
                    this.empProfileImageRB.setChecked(false);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isProductivity", true);
                    editor.putBoolean("isProfileImageToBeShown", false);
                    break;
                }
                break;
            case R.id.empProfileImageRB:
                if (checked) {
                    this.mEmpCertificationRB.setChecked(false);
                    this.mEmpPrimaryJobsRB.setChecked(false);
                    this.mEmpTypeRB.setChecked(false);
                    this.mEmpCrossStoreInfoRB.setChecked(false);
                    this.mEmpProductivityRB.setChecked(false);
                    this.empProfileImageRB.setChecked(true);
                    editor.putBoolean("isCertifications", false);
                    editor.putBoolean("isPrimaryJobs", false);
                    editor.putBoolean("isEmployeeType", false);
                    editor.putBoolean("isCrossStoreInfo", false);
                    editor.putBoolean("isProductivity", false);
                    editor.putBoolean("isProfileImageToBeShown", true);
                    break;
                }
                break;
        }
        // Reached on every path. When the button was unchecked or the id matched no case, the
        // editor is empty and apply() changes nothing.
        editor.apply();
    }

    /**
     * Keeps the three hour-statistic buttons exclusive the same way. A check unchecks the other
     * two and writes isContractedHrs, isAvailableHrs and isHrsToGoal, with only the chosen one
     * true.
     */
    @OnCheckedChanged({R.id.empStatsContractedHrsRB, R.id.empStatsHoursAvailableRB, R.id.empStatsHoursToGoalRB})
    void onEmpStatClick(final RadioButton button) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        final boolean checked = button.isChecked();
        switch (button.getId()) {
            case R.id.empStatsContractedHrsRB:
                if (checked) {
                    this.mStatsContractedHrsRB.setChecked(true);
                    this.mStatsHoursAvailableRB.setChecked(false);
                    this.mStatsHoursToGoalRB.setChecked(false);
                    editor.putBoolean("isContractedHrs", true);
                    editor.putBoolean("isAvailableHrs", false);
                    editor.putBoolean("isHrsToGoal", false);
                    break;
                }
                break;
            case R.id.empStatsHoursAvailableRB:
                if (checked) {
                    this.mStatsContractedHrsRB.setChecked(false);
                    this.mStatsHoursAvailableRB.setChecked(true);
                    this.mStatsHoursToGoalRB.setChecked(false);
                    editor.putBoolean("isContractedHrs", false);
                    editor.putBoolean("isAvailableHrs", true);
                    editor.putBoolean("isHrsToGoal", false);
                    break;
                }
                break;
            case R.id.empStatsHoursToGoalRB:
                if (checked) {
                    this.mStatsContractedHrsRB.setChecked(false);
                    this.mStatsHoursAvailableRB.setChecked(false);
                    this.mStatsHoursToGoalRB.setChecked(true);
                    editor.putBoolean("isContractedHrs", false);
                    editor.putBoolean("isAvailableHrs", false);
                    editor.putBoolean("isHrsToGoal", true);
                }
                // This case has no break inside the if, but it falls to the same break, so it
                // behaves like the two cases above.
                break;
        }
        editor.apply();
    }

    /**
     * Each checkbox maps to its own flag and records the current state both ways. For example,
     * unchecking the minor indicator writes isMinorIndicator false, which restoreCheckedState
     * later reads.
     */
    @OnCheckedChanged({R.id.minorIndicatorCB, R.id.covGraphScheduleCB, R.id.covGraphOversCB, R.id.covGraphMinCoverageCB, R.id.grpStatsDemadCB})
    void onCheckBoxClick(final CheckBox checkBox) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        final boolean checked = checkBox.isChecked();
        switch (checkBox.getId()) {
            case R.id.minorIndicatorCB:
                if (checked) {
                    editor.putBoolean("isMinorIndicator", true);
                    break;
                }
                editor.putBoolean("isMinorIndicator", false);
                break;
            case R.id.grpStatsDemadCB:
                if (checked) {
                    editor.putBoolean("isGrpStatsDemand", true);
                    break;
                }
                editor.putBoolean("isGrpStatsDemand", false);
                break;
            case R.id.covGraphScheduleCB:
                if (checked) {
                    editor.putBoolean("isScheduleCovGraph", true);
                    break;
                }
                editor.putBoolean("isScheduleCovGraph", false);
                break;
            case R.id.covGraphOversCB:
                if (checked) {
                    editor.putBoolean("isOverShortGraph", true);
                    break;
                }
                editor.putBoolean("isOverShortGraph", false);
                break;
            case R.id.covGraphMinCoverageCB:
                if (checked) {
                    editor.putBoolean("isMinimumCoverage", true);
                    break;
                }
                editor.putBoolean("isMinimumCoverage", false);
                break;
        }
        editor.apply();
    }

    /**
     * Keeps the three cross-store buttons exclusive and writes isCrossStoreNone, isCrossStoreIcon
     * and isCrossStoreIconWithStrId, with only the chosen one true. restoreCheckedState never
     * reads these flags back.
     */
    @OnCheckedChanged({R.id.crossStoreNoneRB, R.id.crossStoreIconRB, R.id.crossStoreIconStoreIDRB})
    void onCrossStoreClick(final RadioButton button) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        final boolean checked = button.isChecked();
        switch (button.getId()) {
            case R.id.crossStoreNoneRB:
                if (checked) {
                    this.mCrossStoreNoneRB.setChecked(true);
                    this.mCrossStoreIconRB.setChecked(false);
                    this.mCrossStoreIconStoreIDRB.setChecked(false);
                    editor.putBoolean("isCrossStoreNone", true);
                    editor.putBoolean("isCrossStoreIcon", false);
                    editor.putBoolean("isCrossStoreIconWithStrId", false);
                    break;
                }
                break;
            case R.id.crossStoreIconRB:
                if (checked) {
                    this.mCrossStoreNoneRB.setChecked(false);
                    this.mCrossStoreIconRB.setChecked(true);
                    this.mCrossStoreIconStoreIDRB.setChecked(false);
                    editor.putBoolean("isCrossStoreNone", false);
                    editor.putBoolean("isCrossStoreIcon", true);
                    editor.putBoolean("isCrossStoreIconWithStrId", false);
                    break;
                }
                break;
            case R.id.crossStoreIconStoreIDRB:
                if (checked) {
                    this.mCrossStoreNoneRB.setChecked(false);
                    this.mCrossStoreIconRB.setChecked(false);
                    this.mCrossStoreIconStoreIDRB.setChecked(true);
                    editor.putBoolean("isCrossStoreNone", false);
                    editor.putBoolean("isCrossStoreIcon", false);
                    editor.putBoolean("isCrossStoreIconWithStrId", true);
                    break;
                }
                break;
        }
        editor.apply();
    }

    /**
     * Keeps start-and-end and start-only exclusive. A check on either one writes both flags with
     * only its own set true.
     */
    @OnCheckedChanged({R.id.shiftDetailsStartEndRB, R.id.shiftDetailsStartRB})
    void onShiftDetailsClick(final RadioButton button) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        final boolean checked = button.isChecked();
        switch (button.getId()) {
            case R.id.shiftDetailsStartEndRB:
                if (checked) {
                    this.mShiftDetailStartEndRB.setChecked(true);
                    this.mShiftDetailStartRB.setChecked(false);
                    editor.putBoolean("isShiftDetailsStartEnd", true);
                    editor.putBoolean("isShiftDetailsStart", false);
                    break;
                }
                break;
            case R.id.shiftDetailsStartRB:
                if (checked) {
                    this.mShiftDetailStartEndRB.setChecked(false);
                    this.mShiftDetailStartRB.setChecked(true);
                    editor.putBoolean("isShiftDetailsStartEnd", false);
                    editor.putBoolean("isShiftDetailsStart", true);
                    break;
                }
                break;
        }
        editor.apply();
    }

    /**
     * Writes the summary and detailed view flags for whichever button becomes checked. Unlike the
     * other radio handlers, it does not set the other button's checked state.
     */
    @OnCheckedChanged({R.id.shiftSummaryViewRB, R.id.shiftDetailedViewRB})
    void onShiftViewClick(final RadioButton button) {
        final SharedPreferences.Editor editor = this.prefs.edit();
        final boolean checked = button.isChecked();
        switch (button.getId()) {
            case R.id.shiftSummaryViewRB:
                if (checked) {
                    editor.putBoolean("isShiftSummaryView", true);
                    editor.putBoolean("isShiftDetailedView", false);
                    break;
                }
                break;
            case R.id.shiftDetailedViewRB:
                if (checked) {
                    editor.putBoolean("isShiftSummaryView", false);
                    editor.putBoolean("isShiftDetailedView", true);
                    break;
                }
                break;
        }
        editor.apply();
    }

    /**
     * Copies a saved set into the controls and puts its name in the field, so a later save or
     * delete targets that name. Only the options whose flag is true are checked, and each change
     * fires the matching handler, which rewrites the flags. Checkboxes are only switched on here,
     * so one left checked before loading stays checked even when the saved set has it off.
     */
    private void applyPrefToViews(final String prefName, final RSMDisplayPrefData pref) {
        this.mDisplayPrefNameEDT.setText(prefName);
        if (pref.isShowCertifications()) {
            this.mEmpCertificationRB.setChecked(true);
        } else if (pref.isShowPrimaryJob()) {
            this.mEmpPrimaryJobsRB.setChecked(true);
        } else if (pref.isShowEmployeeType()) {
            this.mEmpTypeRB.setChecked(true);
        } else if (pref.isShowEmpCrossStoreInfo()) {
            this.mEmpCrossStoreInfoRB.setChecked(true);
        } else if (pref.isShowProductivity()) {
            this.mEmpProductivityRB.setChecked(true);
        }
        if (pref.isShowMinorIndicator()) {
            this.mMinorIndCB.setChecked(true);
        }
        if (pref.isShowGroupUnallocatedStats()) {
            this.grpStatsDemandCB.setChecked(true);
        }
        // The order here is min/max, then hours to goal, then available hours. Only the first true
        // flag is applied.
        if (pref.isShowEmpMinMaxHrs()) {
            this.mStatsContractedHrsRB.setChecked(true);
        } else if (pref.isShowEmpHrsToGoal()) {
            this.mStatsHoursToGoalRB.setChecked(true);
        } else if (pref.isShowEmpAvailableHrs()) {
            this.mStatsHoursAvailableRB.setChecked(true);
        }
        if (pref.isShowScheduleVsDemandGraph()) {
            this.mGraphScheduleCB.setChecked(true);
        }
        if (pref.isShowOversShortsGraph()) {
            this.mGraphOversCB.setChecked(true);
        }
        if (pref.isShowMinimumCoverageGraph()) {
            this.mGraphMinCoverageCB.setChecked(true);
        }
        // "se" and "s" are the codes buildPrefData writes. Any other value leaves both
        // shift-detail buttons unchanged.
        if ("se".equals(pref.getShiftDetail())) {
            this.mShiftDetailStartEndRB.setChecked(true);
        } else if ("s".equals(pref.getShiftDetail())) {
            this.mShiftDetailStartRB.setChecked(true);
        }
    }

    /**
     * Lists the names of saved sets. When a row is tapped, it switches back to the options tab and
     * loads that set into the controls through applyPrefToViews.
     */
    class RSMDisplaySavedPrefListAdapter extends RecyclerView.Adapter<RSMDisplaySavedPrefListAdapter.RSMViewHolder> {
        /**
         * A copy of the map's keys taken once in the constructor. Built from the TreeMap returned
         * by sortByName, it is in case-insensitive name order, and that order sets row positions.
         */
        private List<String> prefNames = new ArrayList<>();
        private Map<String, RSMDisplayPrefData> prefMap;
        /**
         * Holds the data of the most recently tapped row. Before the first tap it is null.
         */
        private RSMDisplayPrefData selectedPref;

        RSMDisplaySavedPrefListAdapter(final Map<String, RSMDisplayPrefData> prefMap) {
            this.prefMap = prefMap;
            this.prefNames.addAll(prefMap.keySet());
        }

        @Override
        public RSMViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_filter_list_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RSMViewHolder holder, final int position) {
            holder.mFilterListText.setText(this.prefNames.get(position));
            // The listener is replaced on every bind and keeps the position it was bound with. If
            // the list changed without a rebind, a tap could load the wrong row.
            holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyles the two tab buttons and swaps the panels, in the same way
                    // onDisplayPrefClick does. The list is set GONE here rather than INVISIBLE, so
                    // the next tap on the saved tab fetches again.
                    RSMAboveStoreDisplayPreferenceFragment.this.mDisplayPrefBtn.setTextColor(ContextCompat.getColor(RSMAboveStoreDisplayPreferenceFragment.this.getActivity(), R.color.rsm_white_color));
                    RSMAboveStoreDisplayPreferenceFragment.this.mDisplayPrefBtn.setBackground(ContextCompat.getDrawable(RSMAboveStoreDisplayPreferenceFragment.this.getActivity(), R.drawable.rounded_corner_blue_button));
                    RSMAboveStoreDisplayPreferenceFragment.this.mDisplaySavedPrefBtn.setTextColor(ContextCompat.getColor(RSMAboveStoreDisplayPreferenceFragment.this.getActivity(), R.color.rsm_colorPrimary));
                    RSMAboveStoreDisplayPreferenceFragment.this.mDisplaySavedPrefBtn.setBackgroundColor(Color.TRANSPARENT);
                    RSMAboveStoreDisplayPreferenceFragment.this.mDisplayPrefSavedLL.setVisibility(View.GONE);
                    RSMAboveStoreDisplayPreferenceFragment.this.mDisplaySavedPrefList.setVisibility(View.GONE);
                    RSMAboveStoreDisplayPreferenceFragment.this.mDisplayPrefLL.setVisibility(View.VISIBLE);
                    // Scans the map for the key equal to this row's name. Since prefNames was
                    // copied from the same map's keys, a match is always found, and the result
                    // equals a direct prefMap.get.
                    for (final String s : RSMAboveStoreDisplayPreferenceFragment.RSMDisplaySavedPrefListAdapter.this.prefMap.keySet()) {
                        if (RSMAboveStoreDisplayPreferenceFragment.RSMDisplaySavedPrefListAdapter.this.prefNames.get(position).equals(s)) {
                            RSMAboveStoreDisplayPreferenceFragment.RSMDisplaySavedPrefListAdapter.this.selectedPref = RSMAboveStoreDisplayPreferenceFragment.RSMDisplaySavedPrefListAdapter.this.prefMap.get(s);
                        }
                    }
                    RSMAboveStoreDisplayPreferenceFragment.this.applyPrefToViews(RSMAboveStoreDisplayPreferenceFragment.RSMDisplaySavedPrefListAdapter.this.prefNames.get(position), RSMDisplaySavedPrefListAdapter.this.selectedPref);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per saved name. An adapter is only built for a non-empty map, so this count
            // is at least one.
            return this.prefNames.size();
        }

        /**
         * Holds one row's text and its clickable container, bound by ButterKnife when the holder
         * is constructed.
         */
        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;
            @Bind(R.id.filterText)
            TextView mFilterListText;

            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
