package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.add_request_phone.RSMOtherReasonsActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.add_request_phone.RSMRequestCalendarNotesActivity;
import com.valmeza.android.storemanager.requestcalendar.add_request_phone.RSMSelectHolidayHrsPhoneActivity;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMAddAvailStatusActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.model.ChangeReasonListner;
import com.valmeza.android.storemanager.requestcalendar.model.EditButtonClickListner;
import com.valmeza.android.storemanager.requestcalendar.model.RSMEditBulkRequestPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMHoursDetails;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReasonData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestNotesPostData;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details page (phone) of a day-off ("DO") or time-off ("TO") request: dates (and times for time
 * off), reason and balance, status, the notes, and who decided. A manager allowed to act approves,
 * declines or deletes it. The host's edit button makes the dates, times, reason, status and notes
 * editable (SetFieldsEdiatable); save sends the changes, cancel restores them. A reason picked on
 * the reasons screen comes back through the host (onChangeReason).
 */
public class RSMRequestDetailsFragmentPhone extends PrintOptions implements EditButtonClickListner, ChangeReasonListner {

    private static final String logTag = "$" + RSMRequestDetailsFragmentPhone.class.getSimpleName() + "$";

    private static final int NOTES_REQUEST = 1024;
    private static final int STATUS_REQUEST = 666;
    private static final int HOLIDAY_HOURS_REQUEST = 1001;
    private static final int REASON_REQUEST = 123;

    EditText etStartDate;
    EditText etEndDate;
    TextView etTotalDays;
    EditText etStartDate_TimeOff;
    EditText etStartTime;
    EditText etEndTime;
    EditText etDuration;
    TextView etBalance;
    TextView tvName;
    TextView tvEndDateTime;
    TextView etRequesterNote;
    EditText etStatus;
    TextView etApproverNotes;
    LinearLayout balanceLL;
    Button btn_delete;
    Button btn_decline;
    Button btn_approve;
    Button btn_cancel;
    Button btn_save;
    LinearLayout llDayOff;
    LinearLayout llTimeOff;
    TextView mApprovedDeclinedText;
    TextView tv_appr_decl_by;
    LinearLayout approvedDeclinedLL;
    LinearLayout reasonLL;
    EditText etReason;
    ImageView editApproverNoteIV;
    TextView tvOtherRequestText;
    CoordinatorLayout mCoordinatorLayout;
    Button btnHolidayHrs;

    private RSMWeeklyRequestData requestData;
    private RSMSchActiveUsersData associate;
    private boolean editMode = false;
    private String status;
    private String reasonCode;
    private String requesterNote;
    private String approverNote;
    private List<RSMHoursDetails> holidayHours;

    public RSMRequestDetailsFragmentPhone newInstance(String title, RSMWeeklyRequestData requestData, RSMSchActiveUsersData associate) {
        RSMRequestDetailsFragmentPhone fragment = new RSMRequestDetailsFragmentPhone();
        fragment.setLabel(title);
        Bundle args = new Bundle();
        args.putSerializable("REQUEST_DETAILS_DATA", requestData);
        args.putSerializable("ASSOCIATE_DATA", associate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_details_fragment_phone, container, false);
        View rootView = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            Bundle args = getArguments();
            if (args != null) {
                requestData = (RSMWeeklyRequestData) args.getSerializable("REQUEST_DETAILS_DATA");
                associate = (RSMSchActiveUsersData) args.getSerializable("ASSOCIATE_DATA");
            }
            showRequest();
            SetFieldsEdiatable(false);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Fills every field from the request as loaded, which also undoes unsaved edits.
     */
    private void showRequest() throws Exception {
        status = requestData.getRequestStatus();
        reasonCode = requestData.getReasonCode();
        requesterNote = requestData.getComment();
        approverNote = requestData.getMgrComment();
        holidayHours = requestData.getHoursDetailsList();

        tvName.setText(associate != null ? associate.getDisplayName() : requestData.getAssociateName());
        boolean dayOff = "DO".equals(requestData.getRequestType());
        llDayOff.setVisibility(dayOff ? View.VISIBLE : View.GONE);
        llTimeOff.setVisibility(dayOff ? View.GONE : View.VISIBLE);
        btnHolidayHrs.setVisibility(dayOff && TempDataStore.getInstance().getBoolean("SHOW_HOLIDAY_HRS") ? View.VISIBLE : View.GONE);
        etStartDate.setText(toDisplayDate(requestData.getStartDateSkey()));
        etEndDate.setText(toDisplayDate(requestData.getEndDateSkey()));
        etStartDate_TimeOff.setText(toDisplayDate(requestData.getStartDateSkey()));
        updateTotalDays();
        if (!dayOff) {
            etStartTime.setText(CommonUtils.formatClockTime((long) requestData.getStartTime(), getActivity()));
            etEndTime.setText(CommonUtils.formatClockTime((long) requestData.getEndTime(), getActivity()));
            etDuration.setText(CommonUtils.formatDurationShort((long) requestData.getDuration()));
            tvEndDateTime.setText(toDisplayDate(requestData.getEndDateSkey()));
        }
        etReason.setText(requestData.getReason());
        onChangeReason(requestData.getBalance(), requestData.getReason());
        etStatus.setText(statusDescription(status));
        etRequesterNote.setText(requesterNote);
        etApproverNotes.setText(approverNote);
        if (!CommonUtils.isNullOrBlank(requestData.getApprovedDeclinedBy())) {
            approvedDeclinedLL.setVisibility(View.VISIBLE);
            tv_appr_decl_by.setText(requestData.getApprovedDeclinedBy());
        } else {
            approvedDeclinedLL.setVisibility(View.GONE);
        }
        int otherRequests = TempDataStore.getInstance().getInt("OTHERS_REQUEST_COUNT");
        tvOtherRequestText.setVisibility(otherRequests > 0 ? View.VISIBLE : View.GONE);
        tvOtherRequestText.setText(getString(R.string.R_1000000000129) + " (" + otherRequests + ")");
    }

    private String statusDescription(String code) {
        Map<String, String> statusMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "REQUEST_STATUS_MAP");
        return statusMap != null && statusMap.containsKey(code) ? statusMap.get(code) : CommonUtils.getLocalizedStatus(code, getActivity());
    }

    private String toDisplayDate(int dateSkey) {
        return CommonUtils.convertDateFormat(String.valueOf(dateSkey), "yyyyMMdd", DateFormats.usDate3, getActivity());
    }

    private int toDateSkey(EditText dateText) {
        return Integer.parseInt(CommonUtils.convertDateFormat(dateText.getText().toString(), DateFormats.usDate3, "yyyyMMdd", getActivity()));
    }

    private void updateTotalDays() {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
            Date start = format.parse(etStartDate.getText().toString());
            Date end = format.parse(etEndDate.getText().toString());
            etTotalDays.setText(String.valueOf(TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime()) + 1));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * In edit mode save and cancel replace approve, decline and delete; out of it, those follow the
     * request's status and the user's rights.
     */
    @Override
    public void SetFieldsEdiatable(boolean editable) {
        try {
            if (!editable && editMode) {
                showRequest();
            }
            editMode = editable;
            for (View field : new View[]{etStartDate, etEndDate, etStartDate_TimeOff, etStartTime, etDuration, etReason, etStatus, etRequesterNote}) {
                field.setEnabled(editable);
            }
            editApproverNoteIV.setVisibility(editable || requestData.isApproveDeclineAllowedToCurrentUser() ? View.VISIBLE : View.GONE);
            btn_save.setVisibility(editable ? View.VISIBLE : View.GONE);
            btn_cancel.setVisibility(editable ? View.VISIBLE : View.GONE);
            String current = requestData.getRequestStatus();
            boolean canDecide = !editable && requestData.isApproveDeclineAllowedToCurrentUser() && !"C".equals(current);
            btn_approve.setVisibility(canDecide && !"A".equals(current) ? View.VISIBLE : View.GONE);
            btn_decline.setVisibility(canDecide && !"D".equals(current) ? View.VISIBLE : View.GONE);
            btn_delete.setVisibility(!editable && requestData.isEditAllowedToCurrentUser() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onChangeReason(String balance, String reason) {
        etReason.setText(reason);
        etBalance.setText(balance);
        balanceLL.setVisibility(CommonUtils.isNullOrBlank(balance) ? View.GONE : View.VISIBLE);
        if (requestData != null && reason != null && reason.equals(requestData.getReason())) {
            reasonCode = requestData.getReasonCode();
        }
    }

    private void pickDate(final EditText dateText, final boolean startDate) {
        if (!editMode) {
            return;
        }
        new RSMDatePickerFragment(getActivity(), dateText, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                dateText.setText(selectedDate);
                if (startDate && toDateSkey(etEndDate) < toDateSkey(etStartDate)) {
                    etEndDate.setText(selectedDate);
                } else if (!startDate && toDateSkey(etEndDate) < toDateSkey(etStartDate)) {
                    etStartDate.setText(selectedDate);
                }
                updateTotalDays();
            }
        });
    }

    void onStartDateClick() {
        pickDate(etStartDate, true);
    }

    void onEndDateClick() {
        pickDate(etEndDate, false);
    }

    void onStartDate_TimeOffClick() {
        if (!editMode) {
            return;
        }
        new RSMDatePickerFragment(getActivity(), etStartDate_TimeOff, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                etStartDate_TimeOff.setText(selectedDate);
                etStartDate.setText(selectedDate);
                etEndDate.setText(selectedDate);
            }
        });
    }

    /**
     * The end time follows the start time and duration, once past midnight wrapped to the next
     * day.
     */
    private void updateEndTime() {
        if (CommonUtils.isNullOrBlank(etStartTime.getText().toString()) || CommonUtils.isNullOrBlank(etDuration.getText().toString())) {
            return;
        }
        int end = CommonUtils.timeToMinutes(etStartTime.getText().toString(), getActivity())
                + CommonUtils.parseDurationMinutes(etDuration.getText().toString());
        etEndTime.setText(CommonUtils.minutesToTime(end > 1440 ? end - 1440 : end, getActivity()));
    }

    void onStartTimeClick() {
        if (!editMode) {
            return;
        }
        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
            new TimePickerPopup24Hour(getActivity(), etStartTime, 5, new TimePickerPopup24Hour.TimePicker24HourListener() {
                @Override
                public void onTimeSet(String value, EditText timeText) {
                    etStartTime.setText(value);
                    updateEndTime();
                }
            });
        } else {
            new TimePickerPopup12Hour(getActivity(), etStartTime, 5, new TimePickerPopup12Hour.TimePicker12HourListener() {
                @Override
                public void onTimeSet(String value, EditText timeText) {
                    etStartTime.setText(value);
                    updateEndTime();
                }
            });
        }
    }

    /**
     * The end time is worked out from the start and the duration, so it is changed through those.
     */
    void onEndTimeClick() {
        onDurationClick();
    }

    void onDurationClick() {
        if (!editMode) {
            return;
        }
        new TimePickerPopup(getActivity(), etDuration, 5, new TimePickerPopup.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String value, EditText timeText) {
                etDuration.setText(value);
                updateEndTime();
            }
        });
    }

    private void openNotes(String note, int noteType) {
        Intent intent = new Intent(getActivity(), RSMRequestCalendarNotesActivity.class);
        intent.putExtra("AddedNote", note);
        intent.putExtra("noteType", noteType);
        startActivityForResult(intent, NOTES_REQUEST);
    }

    void onReqNotesClick() {
        if (editMode) {
            openNotes(requesterNote, 11);
        }
    }

    void onApprNotesClick() {
        if (editMode || requestData.isApproveDeclineAllowedToCurrentUser()) {
            openNotes(approverNote, 22);
        }
    }

    void onStatusClick() {
        if (!editMode) {
            return;
        }
        Intent intent = new Intent(getActivity(), RSMAddAvailStatusActivityPhone.class);
        intent.putExtra("Status", status);
        startActivityForResult(intent, STATUS_REQUEST);
    }

    /**
     * Offers the reasons of this request's type, with the associate's balances; the host receives
     * the choice (request code 123) and hands it back through onChangeReason.
     */
    void onReasonClick() {
        if (!editMode) {
            return;
        }
        Map<String, Map<String, String>> allReasons = TempDataStore.getInstance().getObject(
                new com.google.common.reflect.TypeToken<HashMap<String, Map<String, String>>>() {
                }.getType(), "ALL_REASON_CODE_MAP");
        List<RSMLeaveBalanceData> balances = TempDataStore.getInstance().getObject(
                new com.google.common.reflect.TypeToken<List<RSMLeaveBalanceData>>() {
                }.getType(), "LEAVE_BALANCE_LIST");
        ArrayList<RSMReasonData> reasons = new ArrayList<>();
        if (allReasons != null && allReasons.get(requestData.getRequestType()) != null) {
            for (Map.Entry<String, String> reason : allReasons.get(requestData.getRequestType()).entrySet()) {
                RSMReasonData reasonData = new RSMReasonData();
                reasonData.setReasonCode(reason.getKey());
                reasonData.setDesc(reason.getValue());
                if (balances != null) {
                    for (RSMLeaveBalanceData balance : balances) {
                        if (reason.getKey().equals(balance.getTmoffCd()) || reason.getValue().equals(balance.getTmoffCd())) {
                            reasonData.setBalance(balance.getBalance());
                            reasonData.setUnitUsage(balance.getUnitUsage());
                            reasonData.setValidateBalance(true);
                            break;
                        }
                    }
                }
                reasons.add(reasonData);
            }
        }
        Intent intent = new Intent(getActivity(), RSMOtherReasonsActivityPhone.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ReasonList", reasons);
        bundle.putSerializable("rsmWeeklyRequestData", requestData);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, REASON_REQUEST);
    }

    /**
     * Holiday hours of a day-off request, editable in edit mode.
     */
    void onViewClicked() {
        Intent intent = new Intent(getActivity(), RSMSelectHolidayHrsPhoneActivity.class);
        intent.putExtra("startDate", etStartDate.getText().toString());
        intent.putExtra("endDate", etEndDate.getText().toString());
        intent.putExtra("hoursData", (Serializable) holidayHours);
        intent.putExtra("WEEKLY_HOURS", associate != null ? associate.getMaxNormalHours() : 0f);
        intent.putExtra("isEditable", editMode);
        startActivityForResult(intent, HOLIDAY_HOURS_REQUEST);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data == null) {
                return;
            }
            if (requestCode == NOTES_REQUEST) {
                if (data.getIntExtra("noteType", 0) == 22) {
                    approverNote = data.getStringExtra("addedNote");
                    etApproverNotes.setText(approverNote);
                } else {
                    requesterNote = data.getStringExtra("addedNote");
                    etRequesterNote.setText(requesterNote);
                }
            } else if (requestCode == STATUS_REQUEST && resultCode == Activity.RESULT_OK
                    && !CommonUtils.isNullOrBlank(data.getStringExtra("SEL_ITEM_CODE"))) {
                status = data.getStringExtra("SEL_ITEM_CODE");
                etStatus.setText(data.getStringExtra("SEL_ITEM"));
            } else if (requestCode == HOLIDAY_HOURS_REQUEST && resultCode == 1) {
                holidayHours = (List<RSMHoursDetails>) data.getExtras().getSerializable("hoursData");
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    void onCancelClick() {
        SetFieldsEdiatable(false);
    }

    void onSaveClick() {
        saveRequest();
    }

    /**
     * Sends the edited request.
     */
    public void saveRequest() {
        try {
            boolean dayOff = "DO".equals(requestData.getRequestType());
            RSMEditBulkRequestPostData data = new RSMEditBulkRequestPostData();
            data.setAvailCd(dayOff ? "D" : "T");
            data.setRequestNo(requestData.getRequestNo());
            data.setLeaveReqId(requestData.getRequestNo());
            data.setPersonId(requestData.getPersonId());
            RSMWeeklyRequestData current = RSMRequestDetailsTabActivityPhone.requestData;
            data.setReasonCd(current != null && current.getRequestNo() == requestData.getRequestNo()
                    ? current.getReasonCode() : reasonCode);
            data.setReqStatusCd(status);
            data.setEmpComment(requesterNote);
            data.setMgrComment(approverNote);
            if (dayOff) {
                data.setEffDateSkey(toDateSkey(etStartDate));
                data.setEndDateSkey(toDateSkey(etEndDate));
                data.setStartTime(requestData.getStartTime());
                data.setEndTime(requestData.getEndTime());
                data.setHoursDetailsList(holidayHours);
            } else {
                data.setEffDateSkey(toDateSkey(etStartDate_TimeOff));
                data.setEndDateSkey(toDateSkey(etStartDate_TimeOff));
                data.setStartTime(CommonUtils.timeToMinutes(etStartTime.getText().toString(), getActivity()));
                data.setEndTime(CommonUtils.timeToMinutes(etEndTime.getText().toString(), getActivity()));
            }
            List<RSMEditBulkRequestPostData> update = new ArrayList<>();
            update.add(data);
            notifyActivityAttached(getActivity());
            RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context)
                    .bulkUpdateRequests(update).enqueue(new ActionCallback());
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    private RSMRequestNotesPostData notes(boolean withStatus) {
        RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
        notes.setNotes(approverNote);
        if (withStatus) {
            notes.setRequestStatus(requestData.getRequestStatus());
        }
        return notes;
    }

    void onApproveBtnClick() {
        RequestService service = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
        notifyActivityAttached(getActivity());
        if ("DO".equals(requestData.getRequestType())) {
            service.approveLeave(requestData.getUnitId(), requestData.getRequestedBy(), requestData.getPersonId(),
                    requestData.getStartDateSkey(), notes(true)).enqueue(new ActionCallback());
        } else {
            service.approveTimeOff(requestData.getUnitId(), requestData.getRequestedBy(), requestData.getPersonId(),
                    requestData.getStartDateSkey(), requestData.getStartTime(), notes(false)).enqueue(new ActionCallback());
        }
    }

    void onDeclineBtnClick() {
        RequestService service = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
        notifyActivityAttached(getActivity());
        if ("DO".equals(requestData.getRequestType())) {
            service.declineLeave(requestData.getUnitId(), requestData.getRequestedBy(), requestData.getPersonId(),
                    requestData.getStartDateSkey(), notes(false)).enqueue(new ActionCallback());
        } else {
            service.declineTimeOff(requestData.getUnitId(), requestData.getRequestedBy(), requestData.getPersonId(),
                    requestData.getStartDateSkey(), requestData.getStartTime(), notes(false)).enqueue(new ActionCallback());
        }
    }

    void onDeleteBtnClick() {
        RequestService service = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
        notifyActivityAttached(getActivity());
        if ("DO".equals(requestData.getRequestType())) {
            service.deleteDayOffRequest(requestData.getPersonId(), requestData.getStartDateSkey(),
                    requestData.getRequestStatus()).enqueue(new ActionCallback());
        } else {
            service.deleteTimeOffRequest(requestData.getPersonId(), requestData.getStartDateSkey(),
                    requestData.getStartTime(), requestData.getRequestStatus()).enqueue(new ActionCallback());
        }
    }

    /**
     * Reports the server's answer through EventBus; a done action closes the details.
     */
    private class ActionCallback implements Callback<JsonObject> {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            try {
                clearActivityTitle();
                if (!RemoteApi.handleResponse(getActivity(), response)) {
                    String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            clearActivityTitle();
            AppLogger.warn(logTag, t.getMessage());
            showSnackbar(getString(R.string.R_1000000000148), mCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }
}
