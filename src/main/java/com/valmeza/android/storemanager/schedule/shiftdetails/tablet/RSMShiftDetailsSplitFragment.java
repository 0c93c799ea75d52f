/*
 * Lets a user split one scheduled shift into two at a chosen time and decide, for each half,
 * whether to assign a person, leave it as an open shift or trim it. onCreateView reads the shift,
 * the current associate and an id-to-associate map from TempDataStore, then sets a quarter-hour
 * slider to the shift's span with its thumb in the middle. It keeps splitTime (minutes from
 * midnight) in step with the slider or the time picker. The radio-button handlers enable or
 * disable the two person fields, and validateSelections turns the choices into two ids in
 * selectedIds. submitSplit then posts either at once or after a predictability-reason dialog whose
 * callback, onReasonsSelected, posts; results go out on EventBus and the hosting activity is
 * normally finished.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.data.ScheduleHolder;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.UserSearchPopup;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.MultiSlider;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSplitShiftPostData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class for Shift Split functionality
 */

public class RSMShiftDetailsSplitFragment extends PrintOptions implements RSMPredictabilityFragment.ReasonSelectionListener {
  private static final String logTag = "$" + RSMShiftDetailsSplitFragment.class.getSimpleName() + "$";
  @Bind(R.id.et_right_assign)
  EditText mRightAssign;
  @Bind(R.id.et_left_assign)
  EditText mLeftAssign;
  @Bind(R.id.splitFirstShitTime)
  TextView mFirstShiftTimeTV;
  @Bind(R.id.splitSecShitTime)
  TextView mSecShiftTimeTV;
  @Bind(R.id.tvShiftSplitAt)
  EditText mSplitShiftTimeTV;
  @Bind(R.id.rb_right_assign)
  RadioButton mRightAssignRB;
  @Bind(R.id.rb_left_assign)
  RadioButton mLeftAssignRB;
  @Bind(R.id.rbCreateOpenShiftLeft)
  RadioButton mLeftCreateOpenShiftRB;
  @Bind(R.id.rbCreateOpenShiftRight)
  RadioButton mRightCreateOpenShiftRB;
  @Bind(R.id.rbTrimShiftLeft)
  RadioButton mLeftTrimShiftRB;
  @Bind(R.id.rbTrimShiftRight)
  RadioButton mRightTrimShiftRB;
  @Bind(R.id.split_shift_btn_save)
  Button mSplitShiftSaveBtn;
  @Bind(R.id.split_shift_btn_cancel)
  Button mSplitShiftCancelBtn;
  @Bind(R.id.seekBar)
  MultiSlider seekBar;
  @Bind(R.id.progressText)
  TextView progressText;

  @Bind(R.id.startTimeText)
  TextView startTimeText;
  @Bind(R.id.endTimeText)
  TextView endTimeText;

  /**
   * 0 means no person has been chosen for that half yet. validateSelections rejects an assign
   * choice while its side is still 0.
   */
  private int leftPersonId = 0;
  private int rightPersonId = 0;
  /**
   * Filled only by validateSelections, left half first, with one entry per side: a person id as
   * text, "0" for an open shift or "-1" for a trimmed half.
   */
  private ArrayList<String> selectedIds = new ArrayList<>();
  private RSMScheduleShiftsData shift;
  /**
   * Split point in minutes from midnight, sent to the server; 1440 stands for the end of the day.
   */
  private int splitTime = 0;
  private Map<Integer, RSMSchActiveUsersData> activeUsersById;
  /**
   * Associates whose primary staff group matches the shift's, taken from activeUsersById; it feeds
   * both person-search popups. It stays null when the shift is missing or the stored map is empty.
   */
  private List<RSMSchActiveUsersData> activeUsers;

  /**
   * The label goes through setLabel. The attached Bundle is empty, so nothing is read back
   * from arguments.
   */
  public static RSMShiftDetailsSplitFragment newInstance(String label) {

    final RSMShiftDetailsSplitFragment frag = new RSMShiftDetailsSplitFragment();
    frag.setLabel(label);
    Bundle args = new Bundle();
    frag.setArguments(args);
    return frag;
  }

  /**
   * Slider values count quarter hours, so 52 becomes 13.0, that is 13:00.
   */
  public double quarterHoursToHours(int quarterHours) {
    return quarterHours * 0.25F;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    Log.d("onDetach", "onDetach Called [Split]");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.sch_details_split_fragment, container, false);
    // Views are bound on the inflated layout, while the fragment returns the zoom wrapper around
    // it.
    View wrappedView = wrapInZoomLayout(view);
    // Any exception during setup is only printed and the partly prepared view is still returned;
    // for example, a missing SHIFT_DATA leaves shift null and fails in showShiftTimes.
    try {
      ButterKnife.bind(this, view);
      shift = TempDataStore.getInstance()
          .getObject(new TypeToken<RSMScheduleShiftsData>() {
          }.getType(), "SHIFT_DATA");
      RSMSchActiveUsersData me = TempDataStore.getInstance()
          .getObject(new TypeToken<RSMSchActiveUsersData>() {
          }.getType(), "ASSOCIATE_DATA");
      activeUsersById = TempDataStore.getInstance()
          .getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
          }.getType(), "ASSOCIATE_MAP");
      // Only associates in the shift's staff group are offered for either half; everyone remains
      // in activeUsersById for the id lookups after a pick.
      if (shift != null && !CommonUtils.isMapEmpty(activeUsersById)) {

        activeUsers = new ArrayList<>();
        Set<Integer> keySet = activeUsersById.keySet();
        for (Integer personId : keySet) {
          RSMSchActiveUsersData user = activeUsersById.get(personId);
          if ((shift.getStaffGroupId().equals(user.getPrimaryStaffGroupId()))) {
            activeUsers.add(user);
            activeUsers.remove(me.getDisplayName());
          }
        }
      }

      showShiftTimes(shift);
      // The slider works in quarter hours of the day. For a 9:00 to 17:00 shift (start 540,
      // duration 480) this gives startTime 36 and endTime 68.
      int endTime = minutesToSliderValue(shift.getStartTime() + shift.getDuration());
      int startTime = minutesToSliderValue(shift.getStartTime());
      // A shift ending exactly at midnight converts to 0, because minutesToSliderValue sees 00:00.
      // Forcing 96 keeps the end after the start.
      if (shift.getStartTime() + shift.getDuration() == 1440) {
        endTime = 96;
      }
      seekBar.setMin(startTime);
      seekBar.setMax(endTime);
      seekBar.setStep(1);
      // The thumb starts halfway, rounded down by integer division: 36 and 68 give 52 (13:00),
      // while 36 and 67 give 51.
      seekBar.setThumbValue(seekBar.getThumb(0), ((endTime - startTime) / 2) + startTime, true);
      progressText.setText(CommonUtils.formatHoursMinutes(quarterHoursToHours(((endTime - startTime) / 2) + startTime), getActivity()));

      startTimeText.setText(CommonUtils.formatClockTime(shift.getStartTime(), getActivity()));
      endTimeText.setText(CommonUtils.formatClockTime(shift.getStartTime() + shift.getDuration(), getActivity()));
      // A midpoint slider value of 96 is stored directly as 1440. Otherwise splitTime is parsed
      // from the text that showShiftTimes placed in the split field.
      if (startTime + ((endTime - startTime) / 2) == 96) {
        splitTime = 1440;
      } else {
        splitTime = CommonUtils.parseTimeToMinutes(mSplitShiftTimeTV.getText().toString(), getActivity());
      }
      seekBar.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
          // Every thumb move rewrites the progress label, both half-shift ranges and the split
          // field. splitTime is recomputed by formatting the quarter-hour value and parsing it
          // back as clock minutes, with 96 again pinned to 1440.
          progressText.setText(CommonUtils.formatHoursMinutes(quarterHoursToHours(value), getActivity()));
          mSplitShiftTimeTV.setText(CommonUtils.formatHoursMinutes(quarterHoursToHours(value), getActivity()));
          if (value == 96) {
            splitTime = 1440;
          } else {
            splitTime = CommonUtils.parseClockMinutes(CommonUtils.formatHoursMinutes(quarterHoursToHours(value), getActivity()), getActivity());
          }
          // Label formatting errors are only logged; splitTime has already been updated by this
          // point.
          try {
            mFirstShiftTimeTV.setText(CommonUtils.formatClockTime(shift.getStartTime(), (Context) getActivity()) + " - " + CommonUtils.formatMinutesString(
                String.valueOf(CommonUtils.parseClockMinutes(CommonUtils.formatHoursMinutes(quarterHoursToHours(value), getActivity()), getActivity())), getActivity()));
            mSecShiftTimeTV.setText(CommonUtils.formatMinutesString(String.valueOf(
                CommonUtils.parseClockMinutes(CommonUtils.formatHoursMinutes(quarterHoursToHours(value), getActivity()), getActivity())),
                getActivity()) + " - "
                + CommonUtils.formatClockTime(shift.getStartTime() + shift.getDuration(), (Context) getActivity()));
            mSplitShiftTimeTV.setText(CommonUtils.formatMinutesString(
                String.valueOf(
                    CommonUtils.parseClockMinutes(CommonUtils.formatHoursMinutes(quarterHoursToHours(value), getActivity()), getActivity())),
                getActivity()));
          } catch (Exception e) {
            AppLogger.error(logTag, e);
          }

        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }
    return wrappedView;
  }

  /**
   * Converts minutes from midnight to a quarter-hour slider value, rounding partial quarters up.
   * 555 (9:15) becomes "9.25", giving 37; 550 (9:10) also gives 37; 590 (9:50) rolls over to
   * 10:00, giving 40.
   */
  private int minutesToSliderValue(int startTime) throws Exception {
    int hours = 0;
    // Calendar arithmetic wraps past midnight, so values above 1440 get 24 hours added back: 1500
    // reads as 01:00 and becomes 25, giving slider value 100. Exactly 1440 is not above the limit
    // and reads as 0.
    if (startTime > 1440) {
      hours = 24;
    }
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.add(Calendar.MINUTE, startTime);

    Date java_date = cal.getTime();
    int _formattedHours = java_date.getHours();
    _formattedHours = _formattedHours + hours;
    int min = java_date.getMinutes();
    // Quarter hours become decimal fractions (15 -> .25, 30 -> .50, 45 -> .75)
    if (min > 0 && min <= 15) {
      min = 25;
    } else if (min > 15 && min <= 30) {
      min = 50;
    } else if (min > 30 && min <= 45) {
      min = 75;
    } else if (min > 45) {
      _formattedHours = _formattedHours + 1;
      min = 0;
    }
    // The minute code becomes the digits after the decimal point, so 9 and 50 form "9.50". That is
    // read as 9.5, and multiplying by 4 gives 38.
    String time = _formattedHours + "." + min;
    Double timeDouble = Double.valueOf(time) * 4;
    return timeDouble.intValue();
  }

  private void showShiftTimes(RSMScheduleShiftsData shift) {
    // Integer midpoint in minutes: a start of 540 and an end of 1020 give 780. The first half is
    // then shown as start to 780, and the second as 780 to end.
    int midpoint = ((shift.getStartTime() + (shift.getStartTime() + shift.getDuration())) / 2);
    mFirstShiftTimeTV.setText(CommonUtils.formatClockTime(shift.getStartTime(), (Context) getActivity()) + " - " + CommonUtils.formatClockTime(midpoint, getActivity()));
    mSecShiftTimeTV.setText(CommonUtils.formatClockTime(midpoint, getActivity()) + " - " + CommonUtils.formatClockTime(shift.getStartTime() + shift.getDuration(), (Context) getActivity()));
    mSplitShiftTimeTV.setText(CommonUtils.formatClockTime(midpoint, getActivity()));
  }

  /**
   * Opens the 24-hour or the 12-hour picker depending on the stored DATE_TIME_FORMAT flag; both
   * callbacks do the same work.
   */
  @OnClick(R.id.tvShiftSplitAt) void onSplitAtClick() {
    try {
      final int [] selectedSplit = new int[]{0};
    final int[] noOfPeople = new int[]{0};
      if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
        new TimePickerPopup24Hour(getActivity(), mSplitShiftTimeTV, 0, new TimePickerPopup24Hour.TimePicker24HourListener() {
          @Override
          public void onTimeSet(String time, EditText et_date) {
            mSplitShiftTimeTV.setText(time);
            selectedSplit[0] = CommonUtils.parseTimeToMinutes(mSplitShiftTimeTV.getText().toString(), getActivity());
            try {
              mFirstShiftTimeTV.setText(CommonUtils.formatClockTime(shift.getStartTime(), (Context) getActivity()) + " - " + time);
              mSecShiftTimeTV.setText(time + " - " + CommonUtils.formatClockTime(shift.getStartTime() + shift.getDuration(), (Context) getActivity()));
            } catch (Exception e) {
              AppLogger.error(logTag, e);
            }
            // splitTime is parsed from the text the picker just wrote, so the posted split follows
            // the picker. The slider thumb is not moved to match.
            splitTime = CommonUtils.parseTimeToMinutes(mSplitShiftTimeTV.getText().toString(), getActivity());
          }
        });
      } else {
        new TimePickerPopup12Hour(getActivity(), mSplitShiftTimeTV, 0, new TimePickerPopup12Hour.TimePicker12HourListener() {
          @Override
          public void onTimeSet(String time, EditText et_date) {

            mSplitShiftTimeTV.setText(time);
            selectedSplit[0] = CommonUtils.parseTimeToMinutes(mSplitShiftTimeTV.getText().toString(), getActivity());
            try {
              mFirstShiftTimeTV.setText(CommonUtils.formatClockTime(shift.getStartTime(), (Context) getActivity()) + " - " + time);
              mSecShiftTimeTV.setText(time + " - " + CommonUtils.formatClockTime(shift.getStartTime() + shift.getDuration(), (Context) getActivity()));
            } catch (Exception e) {
              AppLogger.error(logTag, e);
            }
            splitTime = CommonUtils.parseTimeToMinutes(mSplitShiftTimeTV.getText().toString(), getActivity());
          }
        });
      }
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }

  }

  /**
   * The popup lists activeUsers, but the chosen id is looked up in the full activeUsersById map. A
   * lookup that finds nobody throws inside the try and is only logged, leaving leftPersonId
   * unchanged.
   */
  @OnClick(R.id.et_left_assign) void onEtLeftAssignClick(View view) {
    new UserSearchPopup(getActivity(), mLeftAssign, activeUsers, new UserSearchPopup.OnPersonSelectedListener() {
      @Override
      public void onPersonSelected(int personId) {
        try {
          RSMSchActiveUsersData select = activeUsersById.get(personId);
          mLeftAssign.setText(select.getDisplayName());
          leftPersonId = select.getPersonId();
        } catch (Exception e) {
          AppLogger.error(logTag, e);
        }
      }
    });
  }

  /**
   * Mirror of the left handler for the second half, setting rightPersonId.
   */
  @OnClick(R.id.et_right_assign) void onEtRightAssignClick(View view) {
    new UserSearchPopup(getActivity(), mRightAssign, activeUsers, new UserSearchPopup.OnPersonSelectedListener() {
      @Override
      public void onPersonSelected(int personId) {
        try {
          RSMSchActiveUsersData select = activeUsersById.get(personId);
          mRightAssign.setText(select.getDisplayName());
          rightPersonId = select.getPersonId();
        } catch (Exception e) {
          AppLogger.error(logTag, e);
        }
      }
    });
  }

  /**
   * These check-change handlers only toggle whether the person field accepts taps, and they run on
   * both checking and unchecking because the new state is never read.
   */
  @OnCheckedChanged(R.id.rb_left_assign) void onLeftAssignRadioBtnClick() {
    mLeftAssign.setEnabled(true);
    mLeftAssign.setClickable(true);
  }

  @OnCheckedChanged(R.id.rb_right_assign) void onRightAssignRadioBtnClick() {
    mRightAssign.setEnabled(true);
    mRightAssign.setClickable(true);
  }

  @OnCheckedChanged(R.id.rbCreateOpenShiftLeft) void onCreateOpenShiftClickLeft() {
    mLeftAssign.setEnabled(false);
    mLeftAssign.setClickable(false);
  }

  @OnCheckedChanged(R.id.rbCreateOpenShiftRight) void onCreateOpenShiftClickRight() {
    mRightAssign.setEnabled(false);
    mRightAssign.setClickable(false);
  }

  @OnCheckedChanged(R.id.rbTrimShiftLeft) void onTrimShiftLeftClick() {
    mLeftAssign.setEnabled(false);
    mLeftAssign.setClickable(false);
  }

  @OnCheckedChanged(R.id.rbTrimShiftRight) void onTrimShiftRightClick() {
    mRightAssign.setEnabled(false);
    mRightAssign.setClickable(false);
  }

  /**
   * Shared click handler for all six radio buttons. Assign options make their side's field usable,
   * while open-shift and trim options disable it and also clear the shown name.
   */
  @OnClick({ R.id.rb_left_assign, R.id.rb_right_assign, R.id.rbCreateOpenShiftLeft, R.id.rbCreateOpenShiftRight, R.id.rbTrimShiftLeft, R.id.rbTrimShiftRight }) void onRadioButtonClick(
      RadioButton radioButton) {
    boolean checked = radioButton.isChecked();
    switch (radioButton.getId()) {
      case R.id.rb_left_assign:
        mLeftAssign.setEnabled(true);
        mLeftAssign.setClickable(true);
        break;
      case R.id.rb_right_assign:
        mRightAssign.setEnabled(true);
        mRightAssign.setClickable(true);
        break;
      case R.id.rbCreateOpenShiftLeft:
        mLeftAssign.setEnabled(false);
        mLeftAssign.setClickable(false);
        mLeftAssign.setText("");
        break;
      case R.id.rbCreateOpenShiftRight:
        mRightAssign.setEnabled(false);
        mRightAssign.setClickable(false);
        mRightAssign.setText("");
        break;
      case R.id.rbTrimShiftLeft:
        mLeftAssign.setEnabled(false);
        mLeftAssign.setClickable(false);
        mLeftAssign.setText("");
        break;
      case R.id.rbTrimShiftRight:
        mRightAssign.setEnabled(false);
        mRightAssign.setClickable(false);
        mRightAssign.setText("");
        break;

    }
  }

  @OnClick(R.id.split_shift_btn_save) public void onSaveClick() {
    submitSplit();
  }

  private void submitSplit() {
    try {
      // Cleared first because validateSelections only appends and then tests for exactly two
      // entries; a previous failed attempt would otherwise leave stale ids.
      selectedIds.clear();
      if (validateSelections()) {
        requestActivityRefresh();
        // Guava's TypeToken describes the list type here; only the resulting Type is handed to
        // TempDataStore.
        List<ParcelableEntry> customTags = TempDataStore.getInstance()
            .getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
            }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");
        // The reason dialog is used only when RTA_INTEGRATION and ALLOW_PREDICTABILITY_PAY are
        // both set and the stored reason options are non-empty. The dialog calls back
        // onReasonsSelected, which posts; otherwise the split posts immediately with an empty
        // reason.
        if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") && !CommonUtils
            .isCollectionEmpty(customTags)) {
          FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
          final RSMPredictabilityFragment fragment = new RSMPredictabilityFragment(customTags, RSMShiftDetailsSplitFragment.this, "", "");
          fragment.show(fragmentTransaction, "predictabilityFragment");
          resetActivityTitle("");
        } else {
          postSplit("");
        }
      }
    } catch (Exception e) {
      AppLogger.error(logTag, e);
    }
  }

  private void postSplit(String predictabilityReason) {
    try {
      // Reads SHIFT_DATA again into a local variable that hides the field; the unit id and
      // sequence number for the request come from this copy.
      final RSMScheduleShiftsData shift = TempDataStore.getInstance()
          .getObject(new TypeToken<RSMScheduleShiftsData>() {
          }.getType(), "SHIFT_DATA");

      RSMSplitShiftPostData splitShiftPostData = new RSMSplitShiftPostData(selectedIds, predictabilityReason);
      ScheduleShiftApi service = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
      // The request carries the stored GEN_SHIFT_ID, the shift's unit id and sequence number,
      // splitTime, and a body holding both ids and the reason. It runs asynchronously through
      // Retrofit's enqueue.
      service.splitShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shift), shift.getShiftSeqNo(), splitTime,
          splitShiftPostData)
          .enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> _response) {
              try {
                // The body is examined only when handleResponse returns false. A blank extracted
                // message means no event is posted, but the activity is still finished below.
                if (!RemoteApi.handleResponse(context, _response)) {
                  String message = RemoteApi.extractMessage(getActivity(), _response.body().toString());
                  if (!CommonUtils.isNullOrBlank(message)) {

                    // For an above-store login, each entry of metaInfo.targetShiftTxns contributes
                    // its metaInfo.createdShift, and all the new shifts are posted together with
                    // the message.
                    if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                      JsonObject losObj = _response.body();
                      List<RSMScheduleShiftsData> newShiftList = new ArrayList<RSMScheduleShiftsData>();
                      JsonArray targetShiftTxnsArray = losObj.get("metaInfo").getAsJsonObject().get("targetShiftTxns").getAsJsonArray();
                      for (int i = 0; i < targetShiftTxnsArray.size(); i++) {
                        JsonObject targetShiftTnx = targetShiftTxnsArray.get(i).getAsJsonObject();

                        JsonObject shiftObj = targetShiftTnx.get("metaInfo").getAsJsonObject().get("createdShift").getAsJsonObject();
                        newShiftList.add(new Gson().fromJson(shiftObj, RSMScheduleShiftsData.class));
                      }

                      EventBus.getDefault().post(new ScheduleHolder(true, message, null, newShiftList, false, false, true));
                    } else {
                      EventBus.getDefault().post(new MessageEvent(true, message, false));
                    }
                  }
                }
                resetActivityTitle("");
                getActivity().finish();
              } catch (Exception e) {
                // If reading the response fails, the title is reset and the error logged, but the
                // activity is left open.
                resetActivityTitle("");
                AppLogger.error(logTag, e);
              }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable _t) {
              // On a network failure the activity is finished and a failure MessageEvent is posted
              // for whichever subscriber listens.
              resetActivityTitle("");
              AppLogger.warn(logTag, _t.getMessage());
              getActivity().finish();
              EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
            }
          });
    } catch (Exception e) {
      resetActivityTitle("");
      AppLogger.error(logTag, e);
    }

  }

  /**
   * Builds selectedIds left side first and checks the right side only when the left is valid, so
   * at most one dialog appears per attempt. Left assigned to person 57 with the right trimmed
   * gives ["57", "-1"] and true; choosing right assign with no person picked leaves one entry and
   * returns false.
   */
  private boolean validateSelections() throws Exception {
    boolean valid = false;
    if (mLeftAssignRB.isChecked()) {
      if (leftPersonId == 0) {
        showMessageDialog(getString(R.string.R_1000000000533), getString(R.string.R_1000000000534));
      } else {
        selectedIds.add(String.valueOf(leftPersonId));
        valid = true;
      }
    } else if (mLeftCreateOpenShiftRB.isChecked()) {
      selectedIds.add("0");
      valid = true;
    } else if (mLeftTrimShiftRB.isChecked()) {
      selectedIds.add("-1");
      valid = true;
    } else {
      // No left option chosen shows the same dialog as an assign choice without a person.
      showMessageDialog(getString(R.string.R_1000000000533), getString(R.string.R_1000000000534));
    }
    if(valid) {
      if (mRightAssignRB.isChecked()) {
        if (rightPersonId != 0) {
          selectedIds.add(String.valueOf(rightPersonId));
        } else {
          showMessageDialog(getString(R.string.R_1000000000533), getString(R.string.R_1000000000536));
        }
      } else if (mRightCreateOpenShiftRB.isChecked()) {
        selectedIds.add("0");
      } else if (mRightTrimShiftRB.isChecked()) {
        selectedIds.add("-1");
      } else {
        // The right side uses its own message resource for both a missing person and a missing
        // option.
        showMessageDialog(getString(R.string.R_1000000000533), getString(R.string.R_1000000000536));
      }
    }
    // Two entries can only arise when both sides passed their checks.
    if (selectedIds.size() == 2) {
      return true;
    }
    return false;
  }

  /**
   * Cancel finishes the hosting activity without posting anything.
   */
  @OnClick(R.id.split_shift_btn_cancel) public void onCancelClick() {
    getActivity().finish();
  }

  @Override
  public void showMessageDialog(String title, String msg) {
    // Single-button alert; the empty listener is enough because tapping an AlertDialog button
    // dismisses it.
    AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
    alert.setTitle(title);
    alert.setMessage(msg);
    alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        });
    alert.show();
  }

  @Override
  public void onReasonsSelected(String selectedIds, String reasonComments) {
    requestActivityRefresh();
    postSplit(selectedIds);
  }
}
