package com.valmeza.android.storemanager.requests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMEditBulkRequestPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestNotesPostData;
import com.valmeza.android.storemanager.requests.model.HolidayHoursInterface;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details tab (tablet) of a day-off ("DO") or time-off ("TO") request: the associate, the dates
 * (and times for time off), reason and balance, status, who asked and who decided, and the notes.
 * A manager allowed to act approves or declines it; one allowed to edit changes its dates, times,
 * reason, status, due date and approver note and saves, or deletes it. While a request can be
 * edited, editWindowOpen is set and dates before editCutoffDateSkey (yyyyMMdd) cannot be picked.
 * A day-off request's holiday hours come from the holiday hours tab when there is one.
 */
public class RSMRequestDetailsFragment extends PrintOptions {

    private static final String logTag = "$" + RSMRequestDetailsFragment.class.getSimpleName() + "$";

    /**
     * Set while a request is open for editing; the date pickers then refuse days before
     * editCutoffDateSkey.
     */
    public static boolean editWindowOpen = false;
    public static long editCutoffDateSkey = 0;

    @Bind(R.id.req_associate_name) TextView mAssociateNameTV;
    @Bind(R.id.req_staff_grp_id_tv) TextView mStaffGrpIdTV;
    @Bind(R.id.emp_type_tv) TextView mAssociateTypeTV;
    @Bind(R.id.req_details_img) ImageView mReqDetailsImg;
    @Bind(R.id.emp_email_tv) TextView mAssociateEmail;
    @Bind(R.id.emp_phone_tv) TextView mAssociatePhone;
    @Bind(R.id.editRequestDate) EditText mRequestDate;
    @Bind(R.id.timeOffDateLL) LinearLayout mTimeOffDateLL;
    @Bind(R.id.timeOffDateView) View mTimeOffDateView;
    @Bind(R.id.timeOffTimeLL) LinearLayout mTimeOffTimeLL;
    @Bind(R.id.timeOffTimeView) View mTimeOffTimeView;
    @Bind(R.id.dayOffDateLL) LinearLayout mDayOffDateLL;
    @Bind(R.id.dayOffDateView) View mDayOffDateView;
    @Bind(R.id.textStartTime) EditText mStartTime;
    @Bind(R.id.textDuration) EditText mDuration;
    @Bind(R.id.textEndTime) EditText mEndTime;
    @Bind(R.id.textStartDate) EditText mStartDate;
    @Bind(R.id.textEndDate) EditText mEndDate;
    @Bind(R.id.textTotalDays) TextView mTotalDays;
    @Bind(R.id.editReason) EditText mReasonEdt;
    @Bind(R.id.textBalance) TextView mBalance;
    @Bind(R.id.tvStatus) EditText mStatusTV;
    @Bind(R.id.tv_requested_by) TextView mRequestedByTV;
    @Bind(R.id.tv_appr_decl_by) TextView mApprDecByTV;
    @Bind(R.id.tvApproverNotes) EditText mApproverNotesEdt;
    @Bind(R.id.tvRequesterNote) TextView mRequestorNoteEdt;
    @Bind(R.id.btn_delete) Button mReqDeleteBtn;
    @Bind(R.id.btn_decline) Button mReqDeclineBtn;
    @Bind(R.id.btn_approve) Button mReqApproveBtn;
    @Bind(R.id.btn_save_req) Button mReqSaveBtn;
    @Bind(R.id.textView23) TextView mApprovedDeclinedText;
    @Bind(R.id.approvedDeclinedLL) LinearLayout approvedDeclinedLL;
    @Bind(R.id.et_dueBy) EditText et_dueBy;
    @Bind(R.id.dueByLL) LinearLayout dueByLL;
    @Bind(R.id.buttonLL) LinearLayout buttonLL;
    @Bind(R.id.balanceLL) LinearLayout mBalanceLL;

    private RSMWeeklyRequestData requestData;
    private int requestCount;
    private boolean editable;
    private HolidayHoursInterface holidayHours;
    private Map<String, String> statusMap;
    private String selectedStatus;
    private String selectedReasonCode;

    public RSMRequestDetailsFragment newInstance(String title, RSMWeeklyRequestData requestData, int requestCount,
                                                 HolidayHoursInterface holidayHours) {
        RSMRequestDetailsFragment fragment = new RSMRequestDetailsFragment();
        fragment.setLabel(title);
        fragment.holidayHours = holidayHours;
        Bundle args = new Bundle();
        args.putSerializable("REQUEST_DETAILS_DATA", requestData);
        args.putInt("REQUEST_COUNT", requestCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_details_fragment, container, false);
        View rootView = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            Bundle args = getArguments();
            if (args != null) {
                requestData = (RSMWeeklyRequestData) args.getSerializable("REQUEST_DETAILS_DATA");
                requestCount = args.getInt("REQUEST_COUNT");
            }
            statusMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "REQUEST_STATUS_MAP");
            selectedStatus = requestData.getRequestStatus();
            selectedReasonCode = requestData.getReason();
            editable = requestData.isEditAllowedToCurrentUser();
            openEditWindow();
            showAssociate();
            showRequest();
            showActions();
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
     * With PAST_DAYS_ALLOW_TO_EDIT_LEAVE set, an editable request's dates may move back that many
     * days from today.
     */
    private void openEditWindow() {
        editWindowOpen = false;
        if (!editable) {
            return;
        }
        Map<String, String> featureMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
        int pastDays = 0;
        if (featureMap != null && featureMap.containsKey("PAST_DAYS_ALLOW_TO_EDIT_LEAVE")) {
            pastDays = Integer.valueOf(featureMap.get("PAST_DAYS_ALLOW_TO_EDIT_LEAVE"));
        }
        if (pastDays > 0) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -pastDays);
            editCutoffDateSkey = Long.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(cal.getTime()));
            editWindowOpen = true;
        }
    }

    private void showAssociate() {
        Map<Integer, RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(
                new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
        if (associates == null || !associates.containsKey(requestData.getPersonId())) {
            associates = TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");
        }
        RSMSchActiveUsersData associate = associates == null ? null : associates.get(requestData.getPersonId());
        if (associate == null) {
            mAssociateNameTV.setText(requestData.getAssociateName());
            return;
        }
        mAssociateNameTV.setText(associate.getDisplayName());
        Map<String, String> staffGroupMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "STAFF_GROUP_MAP");
        if (staffGroupMap != null) {
            mStaffGrpIdTV.setText(staffGroupMap.get(associate.getPrimaryStaffGroupId()));
        }
        Map<String, String> employeeTypeMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "EMPLOYEE_TYPE_MAP");
        if (employeeTypeMap != null) {
            mAssociateTypeTV.setText(employeeTypeMap.get(associate.getEmpType()));
        }
        mAssociateEmail.setText(associate.getEmailId());
        mAssociatePhone.setText(associate.getMobilePhone());
        mReqDetailsImg.setImageResource("F".equals(associate.getGenderCd())
                ? R.drawable.rsm_default_profile_pic_female : R.drawable.rsm_default_profile_pic_male);
    }

    private void showRequest() throws Exception {
        boolean dayOff = "DO".equals(requestData.getRequestType());
        mDayOffDateLL.setVisibility(dayOff ? View.VISIBLE : View.GONE);
        mDayOffDateView.setVisibility(dayOff ? View.VISIBLE : View.GONE);
        mTimeOffDateLL.setVisibility(dayOff ? View.GONE : View.VISIBLE);
        mTimeOffDateView.setVisibility(dayOff ? View.GONE : View.VISIBLE);
        mTimeOffTimeLL.setVisibility(dayOff ? View.GONE : View.VISIBLE);
        mTimeOffTimeView.setVisibility(dayOff ? View.GONE : View.VISIBLE);

        mStartDate.setText(toDisplayDate(requestData.getStartDateSkey()));
        mEndDate.setText(toDisplayDate(requestData.getEndDateSkey()));
        mRequestDate.setText(toDisplayDate(requestData.getStartDateSkey()));
        updateTotalDays();
        if (!dayOff) {
            mStartTime.setText(CommonUtils.formatClockTime((long) requestData.getStartTime(), getActivity()));
            mEndTime.setText(CommonUtils.formatClockTime((long) requestData.getEndTime(), getActivity()));
            mDuration.setText(CommonUtils.formatDurationShort((long) requestData.getDuration()));
        }

        mReasonEdt.setText(reasonDescription(requestData.getReason()));
        mBalanceLL.setVisibility(CommonUtils.isNullOrBlank(requestData.getBalance()) ? View.GONE : View.VISIBLE);
        mBalance.setText(requestData.getBalance());
        mStatusTV.setText(statusMap != null && statusMap.containsKey(selectedStatus)
                ? statusMap.get(selectedStatus) : CommonUtils.getLocalizedStatus(selectedStatus, getActivity()));
        mRequestedByTV.setText(requestData.getRequestedBy());
        if (!CommonUtils.isNullOrBlank(requestData.getApprovedDeclinedBy())) {
            approvedDeclinedLL.setVisibility(View.VISIBLE);
            mApprDecByTV.setText(requestData.getApprovedDeclinedBy());
        } else {
            approvedDeclinedLL.setVisibility(View.GONE);
        }
        mRequestorNoteEdt.setText(requestData.getComment());
        mApproverNotesEdt.setText(requestData.getMgrComment());
        mApproverNotesEdt.setEnabled(editable || requestData.isApproveDeclineAllowedToCurrentUser());
        // The due date is a yyyyMMdd key.
        if (!CommonUtils.isNullOrBlank(requestData.getDueDate())) {
            dueByLL.setVisibility(View.VISIBLE);
            et_dueBy.setText(toDisplayDate(Integer.parseInt(requestData.getDueDate())));
        } else {
            dueByLL.setVisibility(editable ? View.VISIBLE : View.GONE);
        }
        if (holidayHours != null) {
            holidayHours.setDate(CommonUtils.convertDateFormat(String.valueOf(requestData.getStartDateSkey()), "yyyyMMdd", DateFormats.ukDate1, getActivity()),
                    CommonUtils.convertDateFormat(String.valueOf(requestData.getEndDateSkey()), "yyyyMMdd", DateFormats.ukDate1, getActivity()));
            holidayHours.setHolidayHrsData(requestData.getHoursDetailsList());
        }
    }

    /**
     * Approve and decline follow the status (an approved request can only be declined, a declined
     * one only approved, a cancelled one neither); delete and save need the right to edit.
     */
    private void showActions() {
        String status = requestData.getRequestStatus();
        boolean canDecide = requestData.isApproveDeclineAllowedToCurrentUser() && !"C".equals(status);
        mReqApproveBtn.setVisibility(canDecide && !"A".equals(status) ? View.VISIBLE : View.GONE);
        mReqDeclineBtn.setVisibility(canDecide && !"D".equals(status) ? View.VISIBLE : View.GONE);
        mReqDeleteBtn.setVisibility(editable ? View.VISIBLE : View.GONE);
        mReqSaveBtn.setVisibility(editable ? View.VISIBLE : View.GONE);
        buttonLL.setVisibility(canDecide || editable ? View.VISIBLE : View.GONE);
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
            Date start = format.parse(mStartDate.getText().toString());
            Date end = format.parse(mEndDate.getText().toString());
            mTotalDays.setText(String.valueOf(TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime()) + 1));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Reason codes of this request's type, by description, from ALL_REASON_CODE_MAP.
     */
    private Map<String, String> reasonCodes() {
        Map<String, Map<String, String>> allReasons = TempDataStore.getInstance().getObject(
                new com.google.common.reflect.TypeToken<java.util.HashMap<String, Map<String, String>>>() {
                }.getType(), "ALL_REASON_CODE_MAP");
        return allReasons == null ? null : allReasons.get(requestData.getRequestType());
    }

    private String reasonDescription(String code) {
        Map<String, String> reasons = reasonCodes();
        return reasons != null && reasons.containsKey(code) ? reasons.get(code) : code;
    }

    private void pickDate(final EditText dateText, final boolean startDate) {
        if (!editable) {
            return;
        }
        hideKeyboard();
        new RSMDatePickerFragment(getActivity(), dateText, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                dateText.setText(selectedDate);
                if (startDate) {
                    mRequestDate.setText(selectedDate);
                    if (toDateSkey(mEndDate) < toDateSkey(mStartDate)) {
                        mEndDate.setText(selectedDate);
                    }
                } else if (toDateSkey(mEndDate) < toDateSkey(mStartDate)) {
                    mStartDate.setText(selectedDate);
                    mRequestDate.setText(selectedDate);
                }
                updateTotalDays();
                if (holidayHours != null) {
                    holidayHours.setDate(CommonUtils.convertDateFormat(mStartDate.getText().toString(), DateFormats.usDate3, DateFormats.ukDate1, getActivity()),
                            CommonUtils.convertDateFormat(mEndDate.getText().toString(), DateFormats.usDate3, DateFormats.ukDate1, getActivity()));
                    holidayHours.refreshTable();
                }
            }
        });
    }

    @OnClick(R.id.textStartDate)
    void onStartDateClick() {
        pickDate(mStartDate, true);
    }

    @OnClick(R.id.textEndDate)
    void onEndDateClick() {
        pickDate(mEndDate, false);
    }

    @OnClick(R.id.editRequestDate)
    void onRequestedDateClick() {
        if (!editable) {
            return;
        }
        new RSMDatePickerFragment(getActivity(), mRequestDate, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                mRequestDate.setText(selectedDate);
                mStartDate.setText(selectedDate);
                mEndDate.setText(selectedDate);
            }
        });
    }

    @OnClick(R.id.et_dueBy)
    void onDueDateClick() {
        if (!editable) {
            return;
        }
        new RSMDatePickerFragment(getActivity(), et_dueBy, false, 3, new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                et_dueBy.setText(selectedDate);
            }
        });
    }

    /**
     * The end time follows the start time and duration, once past midnight wrapped to the next
     * day.
     */
    private void updateEndTime() {
        if (CommonUtils.isNullOrBlank(mStartTime.getText().toString()) || CommonUtils.isNullOrBlank(mDuration.getText().toString())) {
            return;
        }
        int end = CommonUtils.timeToMinutes(mStartTime.getText().toString(), getActivity())
                + CommonUtils.parseDurationMinutes(mDuration.getText().toString());
        mEndTime.setText(CommonUtils.minutesToTime(end > 1440 ? end - 1440 : end, getActivity()));
    }

    @OnClick(R.id.textStartTime)
    void onStartTimeClick() {
        if (!editable) {
            return;
        }
        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
            new TimePickerPopup24Hour(getActivity(), mStartTime, 5, new TimePickerPopup24Hour.TimePicker24HourListener() {
                @Override
                public void onTimeSet(String value, EditText timeText) {
                    mStartTime.setText(value);
                    updateEndTime();
                }
            });
        } else {
            new TimePickerPopup12Hour(getActivity(), mStartTime, 5, new TimePickerPopup12Hour.TimePicker12HourListener() {
                @Override
                public void onTimeSet(String value, EditText timeText) {
                    mStartTime.setText(value);
                    updateEndTime();
                }
            });
        }
    }

    @OnClick(R.id.textDuration)
    void onDurationClick() {
        if (!editable) {
            return;
        }
        new TimePickerPopup(getActivity(), mDuration, 5, new TimePickerPopup.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String value, EditText timeText) {
                mDuration.setText(value);
                updateEndTime();
            }
        });
    }

    @OnClick(R.id.editReason)
    void onReasonClick(View view) {
        final Map<String, String> reasons = reasonCodes();
        if (!editable || reasons == null) {
            return;
        }
        List<String> descriptions = new ArrayList<>(reasons.values());
        Collections.sort(descriptions);
        new TaskDropDownPopup(mReasonEdt, getActivity(), mReasonEdt, descriptions, 0, new TaskDropDownPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(String selectedString, RSMTaskListData selectedTask) {
                mReasonEdt.setText(selectedString);
                for (Map.Entry<String, String> reason : reasons.entrySet()) {
                    if (reason.getValue().equals(selectedString)) {
                        selectedReasonCode = reason.getKey();
                    }
                }
            }
        });
    }

    @OnClick(R.id.tvStatus)
    void onStatusClick() {
        if (!editable || statusMap == null) {
            return;
        }
        List<String> statuses = new ArrayList<>(statusMap.values());
        new TaskDropDownPopup(mStatusTV, getActivity(), mStatusTV, statuses, 0, new TaskDropDownPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(String selectedString, RSMTaskListData selectedTask) {
                mStatusTV.setText(selectedString);
                for (Map.Entry<String, String> status : statusMap.entrySet()) {
                    if (status.getValue().equals(selectedString)) {
                        selectedStatus = status.getKey();
                    }
                }
            }
        });
    }

    @OnClick(R.id.tvApproverNotes)
    void onApprNotesClick() {
        if (mApproverNotesEdt.isEnabled()) {
            mApproverNotesEdt.requestFocus();
            showKeyboard();
        }
    }

    @OnClick(R.id.tvRequesterNote)
    void onReqNotesClick() {
        if (!CommonUtils.isNullOrBlank(mRequestorNoteEdt.getText().toString())) {
            showMessageDialog(getString(R.string.R_1000000000092), mRequestorNoteEdt.getText().toString());
        }
    }

    private RSMRequestNotesPostData notes(boolean withStatus) {
        RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
        notes.setNotes(mApproverNotesEdt.getText().toString());
        if (withStatus) {
            notes.setRequestStatus(requestData.getRequestStatus());
        }
        return notes;
    }

    @OnClick(R.id.btn_approve)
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

    @OnClick(R.id.btn_decline)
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

    @OnClick(R.id.btn_delete)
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

    @OnClick(R.id.btn_save_req)
    void onSaveClick() {
        try {
            if (holidayHours != null && "DO".equals(requestData.getRequestType()) && !holidayHours.validateHolidayData()) {
                return;
            }
            RSMEditBulkRequestPostData data = new RSMEditBulkRequestPostData();
            boolean dayOff = "DO".equals(requestData.getRequestType());
            data.setAvailCd(dayOff ? "D" : "T");
            data.setRequestNo(requestData.getRequestNo());
            data.setLeaveReqId(requestData.getRequestNo());
            data.setPersonId(requestData.getPersonId());
            data.setReasonCd(selectedReasonCode);
            data.setReqStatusCd(selectedStatus);
            data.setEmpComment(requestData.getComment());
            data.setMgrComment(mApproverNotesEdt.getText().toString());
            if (dayOff) {
                data.setEffDateSkey(toDateSkey(mStartDate));
                data.setEndDateSkey(toDateSkey(mEndDate));
                data.setStartTime(requestData.getStartTime());
                data.setEndTime(requestData.getEndTime());
                if (holidayHours != null) {
                    data.setHoursDetailsList(holidayHours.getHolidayHrsData());
                }
            } else {
                data.setEffDateSkey(toDateSkey(mRequestDate));
                data.setEndDateSkey(toDateSkey(mRequestDate));
                data.setStartTime(CommonUtils.timeToMinutes(mStartTime.getText().toString(), getActivity()));
                data.setEndTime(CommonUtils.timeToMinutes(mEndTime.getText().toString(), getActivity()));
            }
            if (!CommonUtils.isNullOrBlank(et_dueBy.getText().toString())) {
                data.setDueByDateSkey(toDateSkey(et_dueBy));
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

    /**
     * Reports the server's answer to the calendar through EventBus and closes the details.
     */
    private class ActionCallback implements Callback<JsonObject> {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            try {
                clearActivityTitle();
                if (!RemoteApi.handleResponse(getActivity(), response)) {
                    String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                    editWindowOpen = false;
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
            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
        }
    }
}
