/*
 * Lets the user merge the shift stored in TempDataStore under "SHIFT_DATA" with a neighbouring
 * shift before it, after it, or both. onCreateView loads that shift and fetches candidates, and
 * the fetch callback sorts them into four lists by which edge of the shift they touch and whether
 * they are assigned. The radio buttons decide which picker on each side can be used, a picker
 * opens a ShiftMergePopup over its list, and onShiftSelected records the chosen start and end
 * sequence numbers. Save sends those numbers through submitMerge, sometimes after a predictability
 * reason dialog, then posts the result on EventBus and finishes the activity.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftDetails;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMMergeAllShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both listener interfaces so the reason dialog and the shift popup call straight back
 * into this fragment; pendingPickTarget tells onShiftSelected which picker the popup belonged to.
 */
public class RSMShiftDetailsMergeFragment extends PrintOptions implements RSMPredictabilityFragment.ReasonSelectionListener,
        ShiftMergePopup.ShiftSelectListener {
    private static final String TAG = "$" + RSMShiftDetailsMergeFragment.class.getSimpleName() + "$";
    /**
     * Which of the four merge pickers (previous/next scheduled, previous/next open) was opened last
     */
    private int pendingPickTarget = 0;
    /**
     * Read once in onCreateView and used for the neighbour checks, the popup messages and both API
     * calls, so it must be set before fetchMergeShifts runs.
     */
    private RSMScheduleShiftsData shiftData;
    /**
     * Stays 0 until a pick is made on the start side, and submitMerge sends it as it stands;
     * endShiftSeqNo works the same way for the end side.
     */
    private int startShiftSeqNo = 0;

    private int endShiftSeqNo = 0;
    private List<RSMMergeAllShiftsData> prevScheduledShifts;
    private List<RSMMergeAllShiftsData> nextScheduledShifts;
    private List<RSMMergeAllShiftsData> prevOpenShifts;
    private List<RSMMergeAllShiftsData> nextOpenShifts;

    /**
     * Sent in the ShiftDetails event. scheduledShiftSelected tracks whether selectedShifts still
     * holds a scheduled pick, while openShiftSelected is set on any open pick and never cleared.
     */
    private boolean scheduledShiftSelected;
    private boolean openShiftSelected;
    @Bind(R.id.rbMergeOpenShiftStart)
    RadioButton mMergeOpenShiftStartRB;
    @Bind(R.id.rbMergeOpenShiftEnd)
    RadioButton mMergeOpenShiftEndRB;
    @Bind(R.id.rbMergeSchShiftStart)
    RadioButton mMergeSchShiftStartRB;
    @Bind(R.id.rbMergeSchShiftEnd)
    RadioButton mMergeSchShiftEndRB;
    @Bind(R.id.spinnerMergeSchShiftStart)
    EditText mMergeSchShiftStartSpinner;
    @Bind(R.id.spinnerMergeSchShiftEnd)
    EditText mMergeSchShiftEndSpinner;
    @Bind(R.id.spinnerMergeOpenShiftStart)
    EditText mMergeOpenShiftStartSpinner;
    @Bind(R.id.spinnerMergeOpenShiftEnd)
    EditText mMergeOpenShiftEndSpinner;
    @Bind(R.id.btn_cancel_merge_shift)
    Button mMergeShiftSaveBtn;
    @Bind(R.id.btn_save_merge_shift)
    Button mMergeShiftCancelBtn;

    /**
     * Only scheduled picks are added here; open picks just set a sequence number. The list stays
     * null until the first pick.
     */
    private List<RSMMergeAllShiftsData> selectedShifts;

    /**
     * The arguments Bundle starts empty; the shift is not passed in here but read from
     * TempDataStore in onCreateView.
     */
    public static RSMShiftDetailsMergeFragment newInstance(String mTitle) {
        RSMShiftDetailsMergeFragment f = new RSMShiftDetailsMergeFragment();
        f.setLabel(mTitle);
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach Called [Merge]");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.sch_details_merge_fragment, container, false);
        View zoomView = wrapInZoomLayout(mView);
        // Views are bound against the inflated layout, while the zoom wrapper around it is what
        // the method returns as the fragment's view.
        ButterKnife.bind(this, mView);
        shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
        }.getType(), "SHIFT_DATA");

        try {
            this.requestActivityRefresh();
            fetchMergeShifts();
            // The open-shift pickers start out disabled while the scheduled ones stay enabled, so
            // a side uses a scheduled pick until its open radio button is checked.
            mMergeOpenShiftStartSpinner.setClickable(false);
            mMergeOpenShiftStartSpinner.setEnabled(false);
            mMergeOpenShiftEndSpinner.setClickable(false);
            mMergeOpenShiftEndSpinner.setEnabled(false);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return zoomView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003081), TAG);
    }


    private void fetchMergeShifts() {
        try {
            ScheduleShiftApi api = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // The request sends the generated shift id, the shift's unit and its sequence number;
            // if shiftData is null the call throws here and the outer catch logs it.
            Call<List<RSMMergeAllShiftsData>> call = api.getMergeableShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo());

            call.enqueue(new Callback<List<RSMMergeAllShiftsData>>() {
                @Override
                public void onResponse(Call<List<RSMMergeAllShiftsData>> call, Response<List<RSMMergeAllShiftsData>> response) {
                    try {
                        // Candidates are sorted only when handleResponse returns false; the title
                        // reset runs on both paths.
                        if (!RemoteApi.handleResponse(context, response)) {
                            categorizeShifts(response.body());
                        }
                        RSMShiftDetailsMergeFragment.this.resetActivityTitle("");
                    } catch (Exception e) {
                        RSMShiftDetailsMergeFragment.this.resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<List<RSMMergeAllShiftsData>> call, Throwable t) {
                    AppLogger.warn(TAG, t.getMessage());
                    RSMShiftDetailsMergeFragment.this.resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            this.resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Rebuilds all four lists on each call, so a later response replaces an earlier one. A
     * candidate that ends exactly where the shift starts counts as previous, one that starts
     * exactly where it ends counts as next, and any other candidate is dropped. assignedTo of 0
     * puts it in the open list.
     */
    private void categorizeShifts(List<RSMMergeAllShiftsData> allShifts) throws Exception {
        prevScheduledShifts = new ArrayList<>();
        nextScheduledShifts = new ArrayList<>();
        prevOpenShifts = new ArrayList<>();
        nextOpenShifts = new ArrayList<>();
        for (final RSMMergeAllShiftsData singleShift : allShifts) {
            // For example, for a shift starting at 600 with duration 120, a candidate at 480
            // lasting 120 is previous (480 + 120 = 600), one starting at 720 is next, and one
            // starting at 700 is dropped.
            if (shiftData.getStartTime() == singleShift.getStartTime() + singleShift.getDuration()) {
                if (singleShift.getAssignedTo() == 0) {
                    prevOpenShifts.add(singleShift);
                } else {
                    prevScheduledShifts.add(singleShift);
                }
            } else if (shiftData.getStartTime() + shiftData.getDuration() == singleShift.getStartTime()) {
                if (singleShift.getAssignedTo() == 0) {
                    nextOpenShifts.add(singleShift);
                } else {
                    nextScheduledShifts.add(singleShift);
                }
            }
        }
        resetActivityTitle("");
    }


    /**
     * Acts only when the button is checked: it enables that button's picker and disables the other
     * kind of picker on the same side, so the start and end sides switch independently. Text
     * already in a picker is kept.
     */
    @OnClick({R.id.rbMergeOpenShiftEnd, R.id.rbMergeOpenShiftStart, R.id.rbMergeSchShiftEnd, R.id.rbMergeSchShiftStart})
    void onRadioButtonClick(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.rbMergeOpenShiftEnd:
                if (checked) {
                    mMergeOpenShiftEndSpinner.setClickable(true);
                    mMergeOpenShiftEndSpinner.setEnabled(true);
                    mMergeSchShiftEndSpinner.setClickable(false);
                    mMergeSchShiftEndSpinner.setEnabled(false);
                }
                break;

            case R.id.rbMergeOpenShiftStart:
                if (checked) {
                    mMergeOpenShiftStartSpinner.setClickable(true);
                    mMergeOpenShiftStartSpinner.setEnabled(true);
                    mMergeSchShiftStartSpinner.setClickable(false);
                    mMergeSchShiftStartSpinner.setEnabled(false);
                }
                break;

            case R.id.rbMergeSchShiftEnd:
                if (checked) {
                    mMergeSchShiftEndSpinner.setEnabled(true);
                    mMergeSchShiftEndSpinner.setClickable(true);
                    mMergeOpenShiftEndSpinner.setClickable(false);
                    mMergeOpenShiftEndSpinner.setEnabled(false);
                }
                break;

            case R.id.rbMergeSchShiftStart:
                if (checked) {
                    mMergeSchShiftStartSpinner.setEnabled(true);
                    mMergeSchShiftStartSpinner.setClickable(true);
                    mMergeOpenShiftStartSpinner.setClickable(false);
                    mMergeOpenShiftStartSpinner.setEnabled(false);
                }
                break;
        }
    }

    /**
     * If there are candidates, it sets target 1, clears the open-start text and opens the popup
     * over them. If there are none, it shows a message with the shift's start time and leaves
     * pendingPickTarget unchanged.
     */
    @OnClick(R.id.spinnerMergeSchShiftStart)
    void onSchStartClick() {
        if (!CommonUtils.isCollectionEmpty(prevScheduledShifts)) {
            pendingPickTarget = 1;
            mMergeOpenShiftStartSpinner.setText("");
            final ShiftMergePopup shiftSelect = new ShiftMergePopup(getActivity(), mMergeSchShiftStartSpinner, prevScheduledShifts, false, RSMShiftDetailsMergeFragment.this);
        } else {
            final ShiftMergePopup shiftSelect = new ShiftMergePopup(getActivity(), mMergeSchShiftStartSpinner, String.format(getString(R
                    .string.R_1000000000177), CommonUtils.formatClockTime(shiftData.getStartTime(), context)));
        }
    }

    /**
     * Same pattern for the next scheduled shift with target 2; the empty-list message uses the
     * shift's end time, start plus duration.
     */
    @OnClick(R.id.spinnerMergeSchShiftEnd)
    void onSchEndClick() {
        if (!CommonUtils.isCollectionEmpty(nextScheduledShifts)) {
            pendingPickTarget = 2;
            mMergeSchShiftEndSpinner.setText("");
            final ShiftMergePopup shiftSelect = new ShiftMergePopup(getActivity(), mMergeSchShiftEndSpinner, nextScheduledShifts, false, RSMShiftDetailsMergeFragment.this);
        } else {
            final ShiftMergePopup shiftSelect = new ShiftMergePopup(getActivity(), mMergeSchShiftEndSpinner, String.format(getString(R.string.R_1000000000177), CommonUtils.formatClockTime(shiftData.getStartTime() + shiftData.getDuration(), context)));
        }
    }

    /**
     * Target 3 clears the scheduled start text, just as onSchStartClick clears the open start
     * text, because one startShiftSeqNo serves both kinds of pick.
     */
    @OnClick(R.id.spinnerMergeOpenShiftStart)
    void onOpenStartClick() {
        if (!CommonUtils.isCollectionEmpty(prevOpenShifts)) {
            pendingPickTarget = 3;
            mMergeSchShiftStartSpinner.setText("");
            final ShiftMergePopup shiftSelect = new ShiftMergePopup(getActivity(), mMergeOpenShiftStartSpinner, prevOpenShifts, true, RSMShiftDetailsMergeFragment.this);
        } else {
            final ShiftMergePopup shiftSelect = new ShiftMergePopup(getActivity(), mMergeOpenShiftStartSpinner, String.format(getString(R.string.R_1000000000177), CommonUtils.formatClockTime(shiftData.getStartTime(), context)));
        }
    }

    /**
     * Target 4; when there are no candidates, the message comes from a different string resource
     * than the other three pickers use.
     */
    @OnClick(R.id.spinnerMergeOpenShiftEnd)
    void onOpenEndClick() {
        if (!CommonUtils.isCollectionEmpty(nextOpenShifts)) {
            pendingPickTarget = 4;
            mMergeOpenShiftEndSpinner.setText("");
            final ShiftMergePopup shiftSelect = new ShiftMergePopup(getActivity(), mMergeOpenShiftEndSpinner, nextOpenShifts, true, RSMShiftDetailsMergeFragment.this);
        } else {
            final ShiftMergePopup shiftSelect = new ShiftMergePopup(getActivity(), mMergeOpenShiftEndSpinner, String.format(getString(R.string.R_1000000000178), CommonUtils.formatClockTime(shiftData.getStartTime() + shiftData.getDuration(), context)));
        }
    }

    /**
     * Targets 1 to 4 mean previous scheduled, next scheduled, previous open and next open. Targets
     * 1 and 3 write startShiftSeqNo and targets 2 and 4 write endShiftSeqNo, so the last pick on a
     * side wins. The picker shows the status followed by the picked shift's start and end times.
     */
    @Override
    public void onShiftSelected(RSMMergeAllShiftsData shiftsData, String status) {
        // The list is created on the first pick and kept after that. A later pick replaces the
        // earlier scheduled pick on the same side.
        if (CommonUtils.isCollectionEmpty(selectedShifts)) {
            selectedShifts = new ArrayList<>();
        }
        // A pick on the start side removes scheduled previous shifts from the list, and a pick on
        // the end side removes scheduled next ones, so an open pick also drops the scheduled pick
        // on its side.
        if (pendingPickTarget == 1 || pendingPickTarget == 3) {
            selectedShifts.removeAll(prevScheduledShifts);
        } else if (pendingPickTarget == 2 || pendingPickTarget == 4) {
            selectedShifts.removeAll(nextScheduledShifts);
        }
        // For example, a pick with target 1 gives the list [A] and the flag true. A later pick
        // with target 4 keeps [A], so the flag stays true. A pick with target 3 then empties the
        // list and the flag becomes false.
        scheduledShiftSelected = !selectedShifts.isEmpty();
        if (pendingPickTarget == 1) {
            scheduledShiftSelected = true;
            selectedShifts.add(shiftsData);
            startShiftSeqNo = shiftsData.getShiftSeqNo();
            mMergeSchShiftStartSpinner.setText(status + " " +
                    CommonUtils.formatClockTime(shiftsData.getStartTime(), getActivity()) + " - "
                    + CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), getActivity()));
        } else if (pendingPickTarget == 2) {
            scheduledShiftSelected = true;
            selectedShifts.add(shiftsData);
            endShiftSeqNo = shiftsData.getShiftSeqNo();
            mMergeSchShiftEndSpinner.setText(status + " " +
                    CommonUtils.formatClockTime(shiftsData.getStartTime(), getActivity()) + " - " +
                    CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), getActivity()));

        } else if (pendingPickTarget == 3) {
            openShiftSelected = true;
            startShiftSeqNo = shiftsData.getShiftSeqNo();
            mMergeOpenShiftStartSpinner.setText(status + " " +
                    CommonUtils.formatClockTime(shiftsData.getStartTime(), getActivity()) + " - "
                    + CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), getActivity()));

        } else if (pendingPickTarget == 4) {
            openShiftSelected = true;
            endShiftSeqNo = shiftsData.getShiftSeqNo();
            mMergeOpenShiftEndSpinner.setText(status + " " +
                    CommonUtils.formatClockTime(shiftsData.getStartTime(), getActivity()) + " - "
                    + CommonUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), getActivity()));
        }
    }

    /**
     * The reason dialog is shown only when RTA_INTEGRATION and ALLOW_PREDICTABILITY_PAY are both
     * true and the stored list is not empty; the merge then waits for onReasonsSelected. Otherwise
     * it is sent straight away with an empty status.
     */
    @OnClick(R.id.btn_save_merge_shift)
    void onSaveBtnClick() {
        try {
            this.requestActivityRefresh();
            List<ParcelableEntry> predictPayStatusList = (List<ParcelableEntry>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
            }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");
            if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") && !CommonUtils.isCollectionEmpty(predictPayStatusList)) {
                final FragmentManager supportFragmentManager = this.getActivity().getSupportFragmentManager();
                final FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                final RSMPredictabilityFragment predictabilityPayFrag = new RSMPredictabilityFragment(predictPayStatusList, this, "", "");
                predictabilityPayFrag.show(beginTransaction, "predictabilityFragment");
                // The title is reset here because the request goes out later, from
                // onReasonsSelected, which calls requestActivityRefresh again.
                this.resetActivityTitle("");
            } else {
                submitMerge("");
            }
        } catch (final Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Sends the edited shift's sequence number, the chosen start and end numbers, and the status.
     * The activity finishes after a response unless reading it throws, and also after a transport
     * failure.
     */
    private void submitMerge(String status) {
        try {
            ScheduleShiftApi api = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call = api
                    .mergeShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID")
                            , StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(),
                            startShiftSeqNo, endShiftSeqNo, status);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        String errorMessage;
                        // An event is posted only when the body yields a non-blank message; with a
                        // blank message the activity still finishes and nothing is posted.
                        if (!RemoteApi.handleResponse(context, response)) {
                            errorMessage = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(errorMessage)) {
                                // For above-store logins, the updated shift is read from
                                // metaInfo.mergedShiftTxnStatus.metaInfo.updatedShift. If any
                                // member is missing, get returns null and getAsJsonObject throws,
                                // which reaches the catch without finishing the activity.
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    JsonObject metaInfo = response.body().get("metaInfo").getAsJsonObject();
                                    JsonObject mergeStatus = metaInfo.get("mergedShiftTxnStatus").getAsJsonObject();
                                    JsonObject mergeMetaInfo = mergeStatus.get("metaInfo").getAsJsonObject();
                                    JsonObject updatedShift = mergeMetaInfo.get("updatedShift").getAsJsonObject();
                                    Gson gson = new GsonBuilder().create();
                                    RSMScheduleShiftsData scheduleShiftsData = gson.fromJson(updatedShift, RSMScheduleShiftsData.class);
                                    // selectedShifts is still null and both flags are false here
                                    // if no pick was made.
                                    EventBus.getDefault().post(new ShiftDetails(true, errorMessage, scheduleShiftsData, selectedShifts, scheduledShiftSelected, openShiftSelected));
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true, errorMessage, false));
                                }
                            }
                        }
                        RSMShiftDetailsMergeFragment.this.resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        RSMShiftDetailsMergeFragment.this.resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    RSMShiftDetailsMergeFragment.this.resetActivityTitle("");
                    AppLogger.warn(TAG, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            this.resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Closes the activity without sending anything, so all picks are discarded.
     */
    @OnClick(R.id.btn_cancel_merge_shift)
    void onCancelBtnClick() {
        getActivity().finish();
    }

    /**
     * Called by RSMPredictabilityFragment once a reason is chosen; only status goes to
     * submitMerge, and notes are not sent.
     */
    @Override
    public void onReasonsSelected(String status, String notes) {
        this.requestActivityRefresh();
        submitMerge(status);
    }

}
