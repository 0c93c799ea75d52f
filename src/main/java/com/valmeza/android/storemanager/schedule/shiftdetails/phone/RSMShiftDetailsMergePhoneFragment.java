/*
 * Lets the user merge the current shift, on a phone, with one adjacent shift at its start and one
 * at its end. onCreateView reads the current shift from TempDataStore and requests the mergeable
 * shifts, which populateShiftLists sorts into assigned and open lists before and after the shift.
 * Tapping a time field opens a selection screen with request code 1, and its result reaches
 * onShiftSelected, which records the picked sequence numbers according to pickerMode. Save either
 * opens the predictability-pay screen with request code 2 or calls submitMerge directly, and
 * submitMerge posts the updated shift on the EventBus and finishes the activity. The radio buttons
 * choose, per side, whether the scheduled or the open field is enabled.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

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
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftDetails;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMMergeAllShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.ShiftMergePopup;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftDetailsMergePhoneFragment extends PrintOptions implements ShiftMergePopup.ShiftSelectListener {

  private static final String TAG =
      "$" + RSMShiftDetailsMergePhoneFragment.class.getSimpleName() + "$";
  /**
   * The shift being merged, read from TempDataStore under SHIFT_DATA in onCreateView; its start
   * and end define adjacency, and its ids go into both requests.
   */
  private RSMScheduleShiftsData shift;

  @Bind(R.id.spinnerMergeSchShiftStart)
  EditText mMergeSchShiftStartSpinner;

  @Bind(R.id.spinnerMergeSchShiftEnd)
  EditText mMergeSchShiftEndSpinner;

  @Bind(R.id.spinnerMergeOpenShiftStart)
  EditText mMergeOpenShiftStartSpinner;

  @Bind(R.id.spinnerMergeOpenShiftEnd)
  EditText mMergeOpenShiftEndSpinner;

  // 1: scheduled start, 2: scheduled end, 3: open start, 4: open end
  private int pickerMode = 0;
  /**
   * Sequence numbers of the shifts picked for the start and end sides; 0 means nothing was picked,
   * is sent as such by submitMerge, and also skips the replacement loop in onShiftSelected.
   */
  private int startSeqNo = 0;
  private int endSeqNo = 0;

  /**
   * Holds scheduled (assigned) picks only, from modes 1 and 2; open picks change just the sequence
   * numbers. It travels in the update event after a successful merge.
   */
  private List<RSMMergeAllShiftsData> selectedShifts;
  /**
   * The four candidate lists are filled by populateShiftLists and stay null until the request
   * succeeds.
   */
  private List<RSMMergeAllShiftsData> assignedBefore;
  private List<RSMMergeAllShiftsData> assignedAfter;
  private List<RSMMergeAllShiftsData> openBefore;
  private List<RSMMergeAllShiftsData> openAfter;
  /**
   * Both flags are forwarded in the ShiftDetails event; schedulePicked follows whether
   * selectedShifts holds a pick, and openPicked becomes true on the first open pick.
   */
  private boolean schedulePicked;
  private boolean openPicked;

  /**
   * The label goes to setLabel and the arguments bundle is left empty; the shift itself comes from
   * TempDataStore, not from the arguments.
   */
  public static RSMShiftDetailsMergePhoneFragment newInstance(String label) {
    RSMShiftDetailsMergePhoneFragment fragment = new RSMShiftDetailsMergePhoneFragment();
    fragment.setLabel(label);
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Views are bound on the inflated layout, but the zoom wrapper around it is what gets returned.
   * The open fields start disabled, so until a radio button changes that only the scheduled fields
   * accept taps.
   */
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    View view = inflater.inflate(R.layout.sch_details_merge_phone_fragment, container, false);
    View zoomView = wrapInZoomLayout(view);
    ButterKnife.bind(this, view);
    TempDataStore dataStore = TempDataStore.getInstance();
    // If nothing is stored under SHIFT_DATA, shift is null and the shift.getShiftSeqNo call in
    // loadMergeShifts throws, which that method's own catch logs.
    this.shift = (RSMScheduleShiftsData) dataStore.getObject(
        new TypeToken<RSMScheduleShiftsData>() {}.getType(),
        "SHIFT_DATA"
    );
    try {
      showLoader();
      loadMergeShifts();
      mMergeOpenShiftStartSpinner.setClickable(false);
      mMergeOpenShiftStartSpinner.setEnabled(false);
      mMergeOpenShiftEndSpinner.setClickable(false);
      mMergeOpenShiftEndSpinner.setEnabled(false);
    } catch (Exception e) {
      AppLogger.error(TAG, e);
    }
    return zoomView;
  }


  /**
   * Requests the shifts that can merge with this one, keyed by GEN_SHIFT_ID, the shift's unit id
   * and its sequence number. The call is asynchronous, so the candidate lists stay null until
   * onResponse runs. showProgressMessage("") is reached on every outcome: success, error response,
   * thrown exception and network failure.
   */
  private void loadMergeShifts() {
    try {
      ScheduleShiftApi shiftApi = RemoteApi
          .createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()),
              getActivity());

      Call<List<RSMMergeAllShiftsData>> getShiftsDetails = shiftApi
          .getMergeableShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
              StoreManagerJsonUtils.getUnitIdForShift(shift), shift.getShiftSeqNo());

      getShiftsDetails.enqueue(new Callback<List<RSMMergeAllShiftsData>>() {
        @Override
        public void onResponse(Call<List<RSMMergeAllShiftsData>> call,
            Response<List<RSMMergeAllShiftsData>> response) {
          try {
            // When handleResponse returns false the body is used; a null body makes the loop in
            // populateShiftLists throw, which the catch below logs.
            if (!RemoteApi.handleResponse(context, response)) {
              populateShiftLists(response.body());
            }
            showProgressMessage("");
          } catch (Exception e) {
            showProgressMessage("");
            AppLogger.error(TAG, e);
          }
        }

        @Override
        public void onFailure(Call<List<RSMMergeAllShiftsData>> call, Throwable t) {
          AppLogger.warn(TAG, t.getMessage());
          showProgressMessage("");
        }
      });
    } catch (Exception e) {
      showProgressMessage("");
      AppLogger.error(TAG, e);
    }
  }

  // Splits the candidates into shifts ending where this shift starts and shifts starting where it ends.
  private void populateShiftLists(List<RSMMergeAllShiftsData> list) throws Exception {
    // All four lists are rebuilt on each call. With a shift starting at 540 with duration 240, a
    // candidate starting at 480 with duration 60 ends at 540 and lands in a before list, while a
    // candidate starting at 780 lands in an after list. Candidates matching neither are dropped,
    // and assignedTo 0 sends a shift to the open lists.
    assignedBefore = new ArrayList<>();
    assignedAfter = new ArrayList<>();
    openBefore = new ArrayList<>();
    openAfter = new ArrayList<>();
    for (RSMMergeAllShiftsData shiftsData : list) {
      if (shift.getStartTime() == shiftsData.getStartTime() + shiftsData.getDuration()) {
        if (shiftsData.getAssignedTo() == 0) {
          openBefore.add(shiftsData);
        } else {
          assignedBefore.add(shiftsData);
        }
      } else if (shift.getStartTime() + shift.getDuration() == shiftsData.getStartTime()) {
        if (shiftsData.getAssignedTo() == 0) {
          openAfter.add(shiftsData);
        } else {
          assignedAfter.add(shiftsData);
        }
      }
    }
    showProgressMessage("");
  }

  /**
   * Checking a radio button enables its own field and disables the opposite field on the same
   * side; an unchecked click changes nothing, and no field text is cleared here.
   */
  @OnClick({R.id.rbMergeSchShiftStart, R.id.rbMergeOpenShiftStart, R.id.rbMergeSchShiftEnd,
      R.id.rbMergeOpenShiftEnd})
  void onRadioButtonClick(RadioButton button) {
    boolean checked = button.isChecked();
    switch (button.getId()) {
      case R.id.rbMergeSchShiftStart:
        if (checked) {
          mMergeSchShiftStartSpinner.setEnabled(true);
          mMergeSchShiftStartSpinner.setClickable(true);
          mMergeOpenShiftStartSpinner.setClickable(false);
          mMergeOpenShiftStartSpinner.setEnabled(false);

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
      case R.id.rbMergeOpenShiftEnd:
        if (checked) {
          mMergeOpenShiftEndSpinner.setClickable(true);
          mMergeOpenShiftEndSpinner.setEnabled(true);
          mMergeSchShiftEndSpinner.setClickable(false);
          mMergeSchShiftEndSpinner.setEnabled(false);
        }
        break;
    }
  }

  /**
   * With a non-empty assignedBefore, this sets pickerMode 1, clears the open start text and opens
   * the selection screen with that list. Otherwise it opens the screen with no list and a label
   * built from the shift's formatted start time, leaving pickerMode unchanged.
   */
  @OnClick(R.id.spinnerMergeSchShiftStart)
  void onSchStartClick() {
    if (!CommonUtils.isCollectionEmpty(assignedBefore)) {
      pickerMode = 1;
      mMergeOpenShiftStartSpinner.setText("");
      RSMMergeShiftSelectionPhoneActivity
          .start(this, getString(R.string.R_1000000000479), assignedBefore, false, null,
              1);
    } else {
      String label = String
          .format(getString(R.string.R_1000000000177),
              CommonUtils
                  .formatClockTime(shift.getStartTime(), context));
      RSMMergeShiftSelectionPhoneActivity
          .start(this, getString(R.string.R_1000000000479), null, false, label,
              1);
    }
  }

  /**
   * Same pattern for the end side, with assignedAfter and mode 2; the label uses the shift's end,
   * start plus duration, and the text cleared is the scheduled end field itself.
   */
  @OnClick(R.id.spinnerMergeSchShiftEnd)
  void onSchEndClick() {
    if (!CommonUtils.isCollectionEmpty(assignedAfter)) {
      pickerMode = 2;
      mMergeSchShiftEndSpinner.setText("");
      RSMMergeShiftSelectionPhoneActivity
          .start(this, getString(R.string.R_1000000000479), assignedAfter, false, null,
              1);
    } else {
      String label = String
          .format(getString(R.string.R_1000000000177),
              CommonUtils
                  .formatClockTime(shift.getStartTime() + shift.getDuration(), context));
      RSMMergeShiftSelectionPhoneActivity
          .start(this, getString(R.string.R_1000000000479), null, false, label,
              1);
    }
  }

  /**
   * Open start, with openBefore and mode 3; the true flag is passed for the open lists, and the
   * scheduled start text is cleared.
   */
  @OnClick(R.id.spinnerMergeOpenShiftStart)
  void onOpenStartClick() {
    if (!CommonUtils.isCollectionEmpty(openBefore)) {
      pickerMode = 3;
      mMergeSchShiftStartSpinner.setText("");
      RSMMergeShiftSelectionPhoneActivity
          .start(this, getString(R.string.R_1000000000480), openBefore, true, null,
              1);
    } else {
      String label = String
          .format(getString(R.string.R_1000000000177),
              CommonUtils
                  .formatClockTime(shift.getStartTime(), context));
      RSMMergeShiftSelectionPhoneActivity
          .start(this, getString(R.string.R_1000000000480), null, true, label,
              1);
    }
  }

  /**
   * Open end, with openAfter and mode 4, clearing its own text; the empty-list label uses a
   * different string resource from the other three handlers.
   */
  @OnClick(R.id.spinnerMergeOpenShiftEnd)
  void onOpenEndClick() {
    if (!CommonUtils.isCollectionEmpty(openAfter)) {
      pickerMode = 4;
      mMergeOpenShiftEndSpinner.setText("");
      RSMMergeShiftSelectionPhoneActivity
          .start(this, getString(R.string.R_1000000000480), openAfter, true, null,
              1);
    } else {
      String label = String
          .format(getString(R.string.R_1000000000178),
              CommonUtils
                  .formatClockTime(shift.getStartTime() + shift.getDuration(), context));
      RSMMergeShiftSelectionPhoneActivity
          .start(this, getString(R.string.R_1000000000480), null, true, label,
              1);
    }
  }

  /**
   * Which field and sequence number change depends on pickerMode. A later pick on the same side
   * overwrites startSeqNo or endSeqNo and takes the earlier scheduled pick of that side out of
   * selectedShifts. The text reads "associate start - end".
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void onShiftSelected(RSMMergeAllShiftsData shift, String associate) {
    // The list is only replaced when empty. A later pick replaces the earlier scheduled pick on
    // the same side, found by the sequence number that side holds.
    if (CommonUtils.isCollectionEmpty(selectedShifts)) {
      selectedShifts = new ArrayList<>();
    }
    // For example, with startSeqNo 12 and a new mode 3 pick, a scheduled shift 12 is removed from
    // selectedShifts before startSeqNo takes the open shift's number; mode 0 gives 0 and skips the
    // loop.
    int replacedSeqNo = pickerMode == 1 || pickerMode == 3 ? startSeqNo : pickerMode == 2 || pickerMode == 4 ? endSeqNo : 0;
    for (Iterator<RSMMergeAllShiftsData> it = selectedShifts.iterator(); replacedSeqNo != 0 && it.hasNext(); ) {
      if (it.next().getShiftSeqNo() == replacedSeqNo) {
        it.remove();
      }
    }
    // This is recomputed after the removal, so replacing the only scheduled pick with an open pick
    // turns schedulePicked false; modes 1 and 2 set it true again below.
    schedulePicked = !selectedShifts.isEmpty();
    if (pickerMode == 1) {
      schedulePicked = true;
      selectedShifts.add(shift);
      startSeqNo = shift.getShiftSeqNo();
      mMergeSchShiftStartSpinner.setText(associate + " " + CommonUtils
          .formatClockTime(shift.getStartTime(), getActivity()) + " - " + CommonUtils
          .formatClockTime(shift.getStartTime() + shift.getDuration(), getActivity()));
    } else if (pickerMode == 2) {
      schedulePicked = true;
      selectedShifts.add(shift);
      endSeqNo = shift.getShiftSeqNo();
      mMergeSchShiftEndSpinner.setText(associate + " " + CommonUtils
          .formatClockTime(shift.getStartTime(), getActivity()) + " - " + CommonUtils
          .formatClockTime(shift.getStartTime() + shift.getDuration(), getActivity()));
    } else if (pickerMode == 3) {
      openPicked = true;
      startSeqNo = shift.getShiftSeqNo();
      mMergeOpenShiftStartSpinner.setText(associate + " " + CommonUtils
          .formatClockTime(shift.getStartTime(), getActivity()) + " - " + CommonUtils
          .formatClockTime(shift.getStartTime() + shift.getDuration(), getActivity()));
    } else if (pickerMode == 4) {
      openPicked = true;
      endSeqNo = shift.getShiftSeqNo();
      mMergeOpenShiftEndSpinner.setText(associate + " " + CommonUtils
          .formatClockTime(shift.getStartTime(), getActivity()) + " - " + CommonUtils
          .formatClockTime(shift.getStartTime() + shift.getDuration(), getActivity()));
    }

  }

  /**
   * Request code 1 comes from every selection screen started by the four pick handlers, and code 2
   * from the predictability-pay screen started on save. A cancelled result or null data does
   * nothing, while null extras throw and are logged.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    try {
      if (data != null && resultCode == Activity.RESULT_OK) {
        Bundle bundle = data.getExtras();
        switch (requestCode) {
          case 1:
            RSMMergeAllShiftsData shift = (RSMMergeAllShiftsData) bundle
                .getSerializable("selectedMergeShiftData");
            String associate = bundle.getString("selectedAssociateName");
            onShiftSelected(shift, associate);
            break;
          case 2:
            showLoader();
            submitMerge(bundle.getString("SELECTED_PREDICT_PAY_REASON_SOURCE"));
        }
      }
    } catch (Exception e) {
      AppLogger.error(TAG, e);
    }
  }

  /**
   * Predictability pay applies only when RTA_INTEGRATION and ALLOW_PREDICTABILITY_PAY are set and
   * reason entries are stored. In that case the loader is hidden and the merge waits for request
   * code 2 in onActivityResult, which submits with the returned reason; otherwise the merge is
   * submitted at once with an empty reason.
   */
  @OnClick(R.id.btn_save_merge_shift)
  void onSaveBtnClick() {
    try {
      showLoader();
      TempDataStore dataStore = TempDataStore.getInstance();
      List<ParcelableEntry> predictPayEntries = (List<ParcelableEntry>) dataStore.getObject(
          new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {}.getType(),
          "PREDICT_PAY_DROP_DOWN_MODELS");
      if (dataStore.getBoolean("RTA_INTEGRATION")
          && dataStore.getBoolean("ALLOW_PREDICTABILITY_PAY")
          && !CommonUtils.isCollectionEmpty(predictPayEntries)) {
        RSMPredictPayPhoneActivity.start(this, 2);
        hideLoader();
      } else {
        submitMerge("");
      }
    } catch (Exception e) {
      AppLogger.error(TAG, e);
    }
  }

  /**
   * Sends the shift's sequence number with startSeqNo and endSeqNo, each 0 when its side was not
   * picked.
   */
  private void submitMerge(String predictPayId) {
    try {
      ScheduleShiftApi shiftApi = RemoteApi
          .createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()),
              getActivity());

      Call<JsonObject> call = shiftApi.mergeShifts(
          TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
          StoreManagerJsonUtils.getUnitIdForShift(shift), shift.getShiftSeqNo(), startSeqNo,
          endSeqNo, predictPayId);

      call.enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          try {
            // The activity finishes with RESULT_OK even when handleResponse reports an error or
            // the message is blank; only a non-blank message posts a ShiftDetails event.
            if (!RemoteApi.handleResponse(context, response)) {
              String message = RemoteApi
                  .extractMessage(getActivity(), response.body().toString());

              if (!CommonUtils.isNullOrBlank(message)) {
                JsonObject respJson = response.body();
                // The updated shift sits at metaInfo.mergedShiftTxnStatus.metaInfo.updatedShift. A
                // missing key throws, the catch logs it, and the activity is then left open.
                JsonObject metaInfoJson = respJson.get("metaInfo").getAsJsonObject();
                JsonObject mergedShiftsJson = metaInfoJson.get("mergedShiftTxnStatus")
                    .getAsJsonObject();
                JsonObject mergedShifts = mergedShiftsJson.get("metaInfo")
                    .getAsJsonObject();
                JsonObject updatedShiftJson = mergedShifts.get("updatedShift")
                    .getAsJsonObject();
                Gson gson = new GsonBuilder().create();
                RSMScheduleShiftsData updatedShift = gson
                    .fromJson(updatedShiftJson, RSMScheduleShiftsData.class);
                EventBus.getDefault().post(new ShiftDetails(true, message, updatedShift,
                    selectedShifts, schedulePicked, openPicked));
              }
            }
            showProgressMessage("");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
          } catch (Exception e) {
            showProgressMessage("");
            AppLogger.error(TAG, e);
          }
        }

        // A network failure finishes with RESULT_CANCELED and posts a failure MessageEvent instead
        // of ShiftDetails.
        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
          showProgressMessage("");
          AppLogger.warn(TAG, t.getMessage());
          getActivity().setResult(Activity.RESULT_CANCELED);
          getActivity().finish();
          EventBus.getDefault()
              .post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
        }
      });
    } catch (Exception e) {
      showProgressMessage("");
      AppLogger.error(TAG, e);
    }
  }

  /**
   * Finishes with RESULT_CANCELED without sending any merge request.
   */
  @OnClick(R.id.btn_cancel_merge_shift)
  void onCancelBtnClick() {
    getActivity().setResult(Activity.RESULT_CANCELED);
    getActivity().finish();
  }

}
