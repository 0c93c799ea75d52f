/*
 * Lets a manager split one scheduled shift into two parts on a phone screen and post the split to
 * the server. onCreateView reads the shift, the logged-in user and the associate map from
 * TempDataStore, narrows the associates to the shift's staff group, and sets up the
 * DurationSplitterClock and the two time labels. Each half gets an outcome through radio buttons:
 * an associate picked in RSMAssociateSelectionPhoneActivity (request codes 4444 and 6666), an open
 * shift, or a trim. validateSelections turns these into exactly two assignmentIds. save then
 * either goes through the predictability-pay screen, resumed in onActivityResult, or calls
 * submitSplit, which posts the split and finishes the activity.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.data.ScheduleHolder;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMAssociateSelectionPhoneActivity;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSplitShiftPostData;
import com.valmeza.android.storemanager.utils.customviews.DurationSplitterClock;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftDetailsSplitPhoneFragment extends
		PrintOptions {

    /**
     * Tag for every AppLogger call in this class, formed as the simple class name between two
     * dollar signs.
     */
    private static final String logTag = "$" + RSMShiftDetailsSplitPhoneFragment.class.getSimpleName() + "$";

    /**
     * The empty Bundle makes getArguments non-null for callers; the label is stored through
     * setLabel, which this class inherits.
     */
    public static RSMShiftDetailsSplitPhoneFragment newInstance(String label) {
        RSMShiftDetailsSplitPhoneFragment fragment = new RSMShiftDetailsSplitPhoneFragment();
        fragment.setLabel(label);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false and then wrapped for zooming. ButterKnife
        // binds against rootView, so ids resolve in the inner layout, while the wrapper is what
        // the fragment returns.
        View rootView = inflater.inflate(R.layout.sch_details_split_phone_fragment, container,
                false);
				View wrappedView = wrapInZoomLayout(rootView);
        // Any exception during setup is logged, and the wrapped view is still returned, possibly
        // with the clock and labels left unconfigured.
        try {

            ButterKnife.bind(this, rootView);
            // Each value is read by its type token and string key. SHIFT_DATA is read again in
            // submitSplit rather than kept in a field.
            RSMScheduleShiftsData clickedShift = (RSMScheduleShiftsData)
					TempDataStore.getInstance()
					.getObject(new TypeToken<RSMScheduleShiftsData>() {
					}.getType(), "SHIFT_DATA");
            RSMSchActiveUsersData loggedInUser = (RSMSchActiveUsersData)
					TempDataStore.getInstance()
					.getObject(new TypeToken<RSMSchActiveUsersData>() {
					}.getType(), "ASSOCIATE_DATA");
            associateMap = (Map<Integer, RSMSchActiveUsersData>)
					TempDataStore.getInstance()
					.getObject(new TypeToken<Map<Integer,
							RSMSchActiveUsersData>>() {
							}.getType(), "ASSOCIATE_MAP");

            // associates is built only when a shift exists and the map is non-empty; otherwise it
            // stays null and is passed to the picker as null.
            if (clickedShift != null && !CommonUtils.isMapEmpty(associateMap)) {
                associates = new ArrayList<RSMSchActiveUsersData>();
                for (Integer key : associateMap.keySet()) {
                    RSMSchActiveUsersData associate = associateMap.get(key);

					// Keeps only associates whose primary staff group equals the shift's staff
					// group.
					boolean isRelevantAssociate = clickedShift.getStaffGroupId()
							.equals(associate.getPrimaryStaffGroupId());
					if (isRelevantAssociate) {
						associates.add(associate);
						associates.remove(loggedInUser.getDisplayName());
					}

                }
            }

            // Sets the clock bounds and shows the midpoint split before the listener exists, so
            // the labels are correct before the user moves the clock.
            showShiftTimes(clickedShift);

			durationSplitter.setUpdateListener
					(new DurationSplitterClock.SplitTimeListener
							() {
								// Rebuilds both labels on every move: the first runs from the
								// shift start to the split, the second from the split to the shift
								// end. For example, start 540 with duration 480 and a split at 720
								// gives minute ranges 540 to 720 and 720 to 1020.
								@Override
								public void onSplitTimeChanged(int
																	   splitTimeMinuteOfDay) {
									// the splitTimeMinuteOfDay is absolute,
									// NOT offset relative to shift start.
									mFirstShiftTimeTV
											.setText(CommonUtils
													.formatClockTime
															(clickedShift
																	.getStartTime(),
															RSMShiftDetailsSplitPhoneFragment
																	.this
																	.getActivity())
													+ " - " +
													CommonUtils.formatClockTime
															(splitTimeMinuteOfDay, RSMShiftDetailsSplitPhoneFragment
																	.this.getActivity()));
									mSecShiftTimeTV.setText(CommonUtils.formatClockTime
											(splitTimeMinuteOfDay, RSMShiftDetailsSplitPhoneFragment
													.this.getActivity()) + " - " + CommonUtils.formatClockTime
											(clickedShift.getStartTime()
													+ clickedShift.getDuration(), RSMShiftDetailsSplitPhoneFragment
													.this.getActivity
															()));
								}
							}
					);


			// Example: start 540 with duration 480 gives clockRangeStart 36 and clockRangeEnd 68.
			int clockRangeEnd = toQuarterIndex(clickedShift.getStartTime()
					+ clickedShift.getDuration());
			int clockRangeStart = toQuarterIndex(clickedShift
					.getStartTime());
			// An end of exactly 1440 is not above 1440 in toQuarterIndex, so the calendar wraps it
			// to 00:00 and yields 0; it is forced to 96 here so the range is not inverted.
			if (clickedShift.getStartTime() + clickedShift.getDuration
					() == 1440) {
				clockRangeEnd = 24 * 4;
			}
			// Shows the quarter-index midpoint as hours, using integer division. For indexes 36
			// and 68: 36 + (68 - 36) / 2 = 52, and 52 quarters give 13.0 hours.
			progressText
					.setText(CommonUtils.formatHoursMinutes(quarterToHours
					(clockRangeStart + (clockRangeEnd -
							clockRangeStart) / 2), getActivity()));

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return wrappedView;
    }

    // converts minutes from start of day to a quarter-hour step, and returns
    // its index among 96 boxes
    private int toQuarterIndex(int minuteOfDay) throws Exception {
        // Minute counts above 1440 wrap to the next day in the calendar, so 24 hours are added
        // back. For example, 1500 reads as 01:00, giving hours 25 and index 100.
        int fullHourToAdd = 0;
        if (minuteOfDay > 1440) {
            fullHourToAdd = 24;
        }
        // Starts from today's midnight and adds the minutes; only the resulting hour and minute
        // are read back.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);

        calendar.add(Calendar.MINUTE, minuteOfDay);

        Date realShiftTime = calendar.getTime();
        int hours = realShiftTime.getHours() + fullHourToAdd;

        int minutes = realShiftTime.getMinutes();
        // Buckets the minute into a decimal fraction: 1 to 15 becomes 25, 16 to 30 becomes 50, 31
        // to 59 becomes 75, and 0 stays 0.
        if (minutes > 0 && minutes <= 15) {
            minutes = 25;
        } else if (minutes > 15 && minutes <= 30) {
            minutes = 50;
        } else if (minutes > 30 && minutes <= 75) {
            minutes = 75;
        }
        // Example: 570 minutes is 09:30, giving "9.50", then 9.5 * 4 = 38; 555 minutes is 09:15,
        // giving "9.25" and index 37.
        String timeStr = hours + "." + minutes;
        // intValue truncates the product toward zero.
        Double result = Double.valueOf(timeStr) * 4.0;
        return result.intValue();
    }


    /**
     * The generated binder fills these fields during onCreateView, and its unbind method sets them
     * back to null.
     */
    @Bind(R.id.rb_left_assign)
    RadioButton mLeftAssignRB;
    @Bind(R.id.rb_right_assign)
    RadioButton mRightAssignRB;
    @Bind(R.id.splitFirstShitTime)
    TextView mFirstShiftTimeTV;
    @Bind(R.id.splitSecShitTime)
    TextView mSecShiftTimeTV;
    @Bind(R.id.et_left_assign)
    EditText mLeftAssign;
    @Bind(R.id.et_right_assign)
    EditText mRightAssign;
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
    @Bind(R.id.progressText)
    TextView progressText;
    @Bind(R.id.duration_splitter)
    DurationSplitterClock durationSplitter;

    /**
     * The staff-group-filtered list handed to the associate picker; it is null when onCreateView
     * could not build it.
     */
    private List<RSMSchActiveUsersData> associates;
    /**
     * Associates keyed by person id; onActivityResult resolves a picked associate through it.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * A value of 0 means no associate has been picked; validateSelections rejects 0 when the
     * assign option is checked. Choosing open or trim clears the text but does not reset these
     * ids.
     */
    private int leftAssociateId = 0;
    private int rightAssociateId = 0;
    /**
     * Built by validateSelections and cleared at the start of each save: the left entry comes
     * first, then the right. Each entry is a person id, "0" for an open shift or "-1" for a trim.
     */
    private ArrayList<String> assignmentIds = new ArrayList<String>();

    /**
     * The default split is the midpoint, using integer minutes. Example: start 540 and end 1020
     * give 780.
     */
    private void showShiftTimes(RSMScheduleShiftsData receivedShift) {
        int startTime = receivedShift.getStartTime();
        int endTime = receivedShift.getStartTime() +
                receivedShift.getDuration();
        int middlePoint = (startTime + endTime) / 2;

        // Bounds the clock to the shift so the split can only fall inside it.
        durationSplitter.setStartTime(startTime);
        durationSplitter.setEndTime(endTime);
        mFirstShiftTimeTV.setText(CommonUtils.formatClockTime
                (receivedShift
                                .getStartTime(),
                        getActivity())
                + " - " + CommonUtils.formatClockTime
                (middlePoint, getActivity()));
        mSecShiftTimeTV.setText(CommonUtils
                .formatClockTime
                        (middlePoint,
                                getActivity()) + " - "
                + CommonUtils.formatClockTime
                (receivedShift.getStartTime()
                                + receivedShift
                                .getDuration(),
                        getActivity()));
    }

    /**
     * Passes the current text to the picker; request code 4444 routes the chosen associate back to
     * the left side in onActivityResult.
     */
    @OnClick(R.id.et_left_assign)
    void onEtLeftAssignClick(View view) {
        RSMAssociateSelectionPhoneActivity.start(this,
                getString(R.string.R_1000000000534), associates,
                mLeftAssign.getText().toString(),
                4444);
    }

    /**
     * Same as the left side, with the right-side title string and request code 6666.
     */
    @OnClick(R.id.et_right_assign)
    void onEtRightAssignClick(View view) {
        RSMAssociateSelectionPhoneActivity.start(this,
                getString(R.string.R_1000000000536), associates,
                mRightAssign.getText().toString(),
                6666);
    }


    /**
     * Results that were cancelled or that carry no data are ignored, leaving the previous
     * selection in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            final Bundle extras = data.getExtras();
            // Read for every request code, although case 2 does not use it.
            RSMSchActiveUsersData selectedAssociate = (RSMSchActiveUsersData)
                    extras.getSerializable("selectedAssociate");

            switch (requestCode) {
				 // predictability pay screen
				 case 2:
					 // Resumes the save that save() deferred: the reason source returned by that
					 // screen is sent with the split.
					 requestActivityRefresh();
					 String reason_source = extras.getString("SELECTED_PREDICT_PAY_REASON_SOURCE");
					 submitSplit(reason_source);
					 break;

                case 4444:
                    // Uses the map entry found by the returned person id for both the text and the
                    // id, rather than the returned object itself.
                    mLeftAssign.setText(associateMap.get(selectedAssociate.getPersonId()).getDisplayName());
                    leftAssociateId = associateMap.get(selectedAssociate.getPersonId()).getPersonId();
                    break;

                case 6666:
                    mRightAssign.setText(associateMap.get(selectedAssociate.getPersonId()).getDisplayName());
                    rightAssociateId = associateMap.get(selectedAssociate.getPersonId()).getPersonId();
                    break;

            }
        }
    }

    /**
     * Runs after the matching checked-change handler on a tap. Only this path clears the text for
     * the open and trim options, so a stale name cannot remain next to them.
     */
    @OnClick({R.id.rb_left_assign, R.id.rb_right_assign, R.id
            .rbCreateOpenShiftLeft, R.id
            .rbCreateOpenShiftRight,
            R.id.rbTrimShiftLeft, R.id.rbTrimShiftRight})
    void onRadioButtonClick(RadioButton radioButton) {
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

    /**
     * The checked-change handlers only toggle enabled and clickable; they also run on uncheck,
     * because the binder ignores isChecked.
     */
    @OnCheckedChanged(R.id.rb_left_assign)
    void onLeftAssignRadioBtnClick() {
        mLeftAssign.setEnabled(true);
        mLeftAssign.setClickable(true);
    }

    @OnCheckedChanged(R.id.rb_right_assign)
    void onRightAssignRadioBtnClick() {
        mRightAssign.setEnabled(true);
        mRightAssign.setClickable(true);
    }

    @OnCheckedChanged(R.id.rbCreateOpenShiftLeft)
    void onCreateOpenShiftClickLeft() {
        mLeftAssign.setEnabled(false);
        mLeftAssign.setClickable(false);
    }

    @OnCheckedChanged(R.id.rbCreateOpenShiftRight)
    void onCreateOpenShiftClickRight() {
        mRightAssign.setEnabled(false);
        mRightAssign.setClickable(false);
    }

    @OnCheckedChanged(R.id.rbTrimShiftLeft)
    void onTrimShiftLeftClick() {
        mLeftAssign.setEnabled(false);
        mLeftAssign.setClickable(false);
    }

    @OnCheckedChanged(R.id.rbTrimShiftRight)
    void onTrimShiftRightClick() {
        mRightAssign.setEnabled(false);
        mRightAssign.setClickable(false);
    }

    @OnClick(R.id.split_shift_btn_save)
    public void onSaveClick() {
        save();
    }

    /**
     * May be called directly as well as from the save button; each call re-validates from scratch.
     */
    public void save() {
        try {
            // Cleared first so that a failed or repeated attempt does not leave extra ids behind;
            // validation needs exactly two.
            assignmentIds.clear();
            // When validation fails, a dialog has already been shown and nothing is sent.
            if (validateSelections()) {
                requestActivityRefresh();
                List<ParcelableEntry> costCentreList = (List<ParcelableEntry>) TempDataStore
                        .getInstance()
                        .getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
                                   }.getType(),
                                "PREDICT_PAY_DROP_DOWN_MODELS");

                // The predictability-pay screen is used only when both store flags are set and the
                // cost-centre list is non-empty; otherwise the split is sent with an empty reason
                // source.
                if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore
                        .getInstance().getBoolean
                                ("ALLOW_PREDICTABILITY_PAY")
                        && !CommonUtils.isCollectionEmpty(costCentreList)) {
                    // request code 2 returns to onActivityResult
                    RSMPredictPayPhoneActivity.start(this,
                            2);
                    clearActivityTitle();
                } else {
                    submitSplit("");
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds the request body from assignmentIds, so it relies on validateSelections having filled
     * them in the current save.
     */
    private void submitSplit(final String source) {
        try {
            RSMScheduleShiftsData clickedShift = (RSMScheduleShiftsData)
                    TempDataStore
                            .getInstance()
                            .getObject(new
                                            TypeToken<RSMScheduleShiftsData>() {
                                            }
                                            .getType(),
                                    "SHIFT_DATA");
            RSMSplitShiftPostData data = new RSMSplitShiftPostData(assignmentIds,
                            source);
            ScheduleShiftApi service = RemoteApi.createService(ScheduleShiftApi
                            .class, UrlSettings.getServerUrl(getActivity()),
                    getActivity());
            // Path values are the GEN_SHIFT_ID from TempDataStore, the shift's unit id and
            // sequence number, and the split time currently shown on the clock.
            service.splitShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(clickedShift),
                    clickedShift.getShiftSeqNo(),
					durationSplitter.getSplitTime(), data)
                    .enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call,
                                       Response<JsonObject> response) {
                    String message = "";
                    try {
                        // The message is extracted and the body parsed only when handleResponse
                        // returns false.
                        if (!RemoteApi.handleResponse(context, response)) {
                            message = RemoteApi
                                    .extractMessage(getActivity
											(), response.body
                                                    ().toString
                                                    ());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                JsonObject topLevelResponseJsonObj = response.body();
                                List<RSMScheduleShiftsData> splitModifiedShiftsList = new
                                        ArrayList<RSMScheduleShiftsData>();
                                // Expects the body to have the form metaInfo.targetShiftTxns[],
                                // with each entry holding metaInfo.createdShift; a missing member
                                // throws, and the exception is caught below.
                                JsonArray targetShiftTxnsJsonArray = topLevelResponseJsonObj.get
                                        ("metaInfo").getAsJsonObject().get("targetShiftTxns")
                                        .getAsJsonArray();

								for (int index = 0; index <
											 targetShiftTxnsJsonArray
														 .size(); index++) {
									JsonElement targetShiftTxnJsonObj
                                            = targetShiftTxnsJsonArray.get
                                            (index);
                                    JsonElement updatedShiftInfo = targetShiftTxnJsonObj
                                            .getAsJsonObject().get("metaInfo").getAsJsonObject().get
                                                    ("createdShift");
                                    Gson gson = new Gson();
									RSMScheduleShiftsData updatedShift =
											gson.fromJson(updatedShiftInfo.getAsJsonObject(),
													RSMScheduleShiftsData.class);
									splitModifiedShiftsList.add(updatedShift);
								}

                                // Broadcasts the original shift together with the newly created
                                // shifts so that listening screens can update.
                                EventBus.getDefault().post(new ScheduleHolder(true,
                                        message,
                                        clickedShift, splitModifiedShiftsList, false, false,
                                        true));
                            }
                        }
						// The activity finishes with RESULT_OK whether or not an event was posted.
						// If parsing throws, this is skipped and the screen stays open.
						resetActivityTitle("");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } catch (Exception e) {
						resetActivityTitle("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
					// On transport failure the activity finishes as cancelled, and an error
					// message event is posted for other screens to show.
					resetActivityTitle("");
                    AppLogger.warn(logTag, t.getMessage());
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    EventBus.getDefault()
                            .post(new MessageEvent(
                                    false, getString(R.string
                                    .R_1000000000148),
									false));
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Checks the left side first; the right side is examined only when the left is valid, so at
     * most one dialog appears. Example: left assigned to person 1234 and right set to open gives
     * ["1234", "0"], which returns true.
     */
    private boolean validateSelections() throws Exception {
        boolean result = false;
        boolean isSelectionValid = false;
        /** Validate left associate or left radio button selection */
        if (mLeftAssignRB.isChecked()) {
            // A checked assign option with no picked associate shows the left-side prompt and adds
            // nothing.
            if (leftAssociateId == 0) {
                showMessageDialog(getString(R.string.R_1000000000533),
                        getString(R.string.R_1000000000534));
            } else {
                assignmentIds.add(String.valueOf(leftAssociateId));
                isSelectionValid = true;
            }
        } else if (mLeftCreateOpenShiftRB.isChecked()) {
            assignmentIds.add("0");
            isSelectionValid = true;
        } else if (mLeftTrimShiftRB.isChecked()) {
            assignmentIds.add("-1");
            isSelectionValid = true;
        } else {
            showMessageDialog(getString(R.string.R_1000000000533),
                    getString(R.string.R_1000000000534));
        }

        // When the left side fails, the right side is skipped, which leaves at most one id.
        if (isSelectionValid) {
            /** Validate right associate or right radio button selection */
            if (mRightAssignRB.isChecked()) {
                // A missing right-side choice shows the right-side prompt, leaving a single id.
                if (rightAssociateId != 0) {
                    assignmentIds.add(String.valueOf(rightAssociateId));
                } else {
                    showMessageDialog(getString(R.string.R_1000000000533),
                            getString(R.string.R_1000000000536));
                }
            } else if (mRightCreateOpenShiftRB.isChecked()) {
                assignmentIds.add("0");
            } else if (mRightTrimShiftRB.isChecked()) {
                assignmentIds.add("-1");
            } else {
                showMessageDialog(getString(R.string.R_1000000000533),
                        getString(R.string.R_1000000000536));
            }
        }

        // Success means both sides added an entry; any dialog path leaves fewer than two.
        if (assignmentIds.size() == 2) {
            result = true;
        }
        return result;
    }

    /**
     * Finishes without setting a result, so the caller gets the activity's default result.
     */
    @OnClick(R.id.split_shift_btn_cancel)
    public void onCancelClick() {
        getActivity().finish();

    }

	/**
	 * Converts a quarter-hour index back to hours. For example, 38 gives 9.5 and 96 gives 24.0.
	 */
	public double quarterToHours(int quarter) {
		return quarter * 0.25f;
	}

}
