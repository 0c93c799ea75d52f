/*
 * Reads a shift request or an open shift from its arguments, fills the details layout from
 * whichever is present (the request comes first) and then decides whether to show the decline
 * button. Names are resolved through shared TempDataStore entries: the home unit, the staff-group
 * map, the associate map and the date-time flag. Declining goes from a two-button dialog to
 * submitDecline, which refreshes the activity, sends declineRequest over Retrofit and, on a
 * response, posts any server message on EventBus before clearing the title and finishing the host
 * activity.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMSchOpenShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details tab (tablet) of a shift request (advertised, extra work, available or swap shift): the
 * shift's date and times, its location and staff group, who asked and when, and their notes. It
 * shows the open shift passed instead when opened from an associate's open shifts. A request other
 * than an available shift can be declined while it is editable and its shift not yet past.
 */
public class RSMAdvShiftDetailsFragment extends PrintOptions {

    private static final String logTag = "$" + RSMAdvShiftDetailsFragment.class.getSimpleName() + "$";

    /**
     * When this is null, openShift must be set, or bindDetails throws and the exception is logged.
     */
    private RSMWeeklyRequestData requestData;
    private RSMSchOpenShiftsData openShift;

    /**
     * The label is set on the fragment directly, while every other value goes into the arguments
     * bundle, which Android restores when it recreates the fragment.
     */
    public RSMAdvShiftDetailsFragment newInstance(String label, RSMWeeklyRequestData requestData, RSMSchOpenShiftsData openShift,
                                                  boolean detailsEditable, String personId, boolean editable) {
        RSMAdvShiftDetailsFragment fragment = new RSMAdvShiftDetailsFragment();
        fragment.setLabel(label);
        Bundle args = new Bundle();
        args.putSerializable("REQUEST_DETAILS_DATA", requestData);
        args.putSerializable("AssociateDetailsOpenShift", openShift);
        args.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
        args.putString("personId", personId);
        args.putBoolean("isEditable", editable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups use the inner view, but the zoom wrapper is what gets returned.
        View view = inflater.inflate(R.layout.rsm_shift_request_details_fragment, container, false);
        View wrappedView = wrapInZoomLayout(view);
        try {
            boolean detailsEditable = false;
            boolean editable = false;
            Bundle args = getArguments();
            if (args != null) {
                requestData = (RSMWeeklyRequestData) args.getSerializable("REQUEST_DETAILS_DATA");
                openShift = (RSMSchOpenShiftsData) args.getSerializable("AssociateDetailsOpenShift");
                detailsEditable = args.getBoolean("IS_DETAILS_EDITABLE");
                editable = args.getBoolean("isEditable");
            }
            // Preference rows and the task list belong to the phone's swap request view.
            for (int id : new int[]{R.id.prefLL, R.id.llRequestorPref, R.id.llPrefShiftTime, R.id.llPrefShiftDay,
                    R.id.llPrefShiftDuration, R.id.view5, R.id.rv_TaskList}) {
                view.findViewById(id).setVisibility(View.GONE);
            }
            bindDetails(view);

            View declineBtn = view.findViewById(R.id.btnDecline);
            // The button shows only for a request that is not "AV", that is editable through
            // either flag, and whose shift day is today or later. For example, an editable swap
            // for today shows it, while any open shift passed without a request never does. A
            // shift date of 0 falls back to startDateSkey.
            boolean canDecline = requestData != null && (detailsEditable || editable)
                    && !"AV".equals(requestData.getRequestType()) && isShiftTodayOrLater(requestData.getShiftDate() != 0
                    ? requestData.getShiftDate() : requestData.getStartDateSkey());
            declineBtn.setVisibility(canDecline ? View.VISIBLE : View.GONE);
            // The listener is attached even when the button is hidden.
            declineBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDecline();
                }
            });
        } catch (Exception e) {
            // Any failure is only logged, and the view is still returned, possibly partly filled.
            AppLogger.error(logTag, e);
        }
        return wrappedView;
    }

    /**
     * Collects eight values from one source first, so that the filling below is shared by both
     * sources.
     */
    private void bindDetails(View view) throws Exception {
        int shiftDate;
        int startTime;
        int duration;
        String unitId;
        String staffGroupId;
        int requestorId;
        long requestDate;
        String requestorNotes;
        if (requestData != null) {
            // a request listed by the week's requests carries its shift's day as its start day
            shiftDate = requestData.getShiftDate() != 0 ? requestData.getShiftDate() : requestData.getStartDateSkey();
            startTime = requestData.getStartTime();
            duration = requestData.getDuration();
            unitId = requestData.getUnitId();
            staffGroupId = requestData.getStaffGrpId();
            requestorId = requestData.getRequestorId();
            // A missing request date becomes 0, which leaves the requested-on line unfilled
            // further down.
            requestDate = requestData.getRequestDate() == null ? 0 : requestData.getRequestDate();
            requestorNotes = requestData.getRequestorNotes();
        } else {
            shiftDate = openShift.getShiftDate();
            startTime = openShift.getStartTime();
            duration = openShift.getDuration();
            unitId = openShift.getUnitId();
            staffGroupId = openShift.getStaffGrpId();
            requestorId = openShift.getRequestorId();
            requestDate = openShift.getRequestDate();
            // Null notes become an empty string; any other value is turned to text with
            // String.valueOf.
            requestorNotes = openShift.getRequestorNotes() == null ? "" : String.valueOf(openShift.getRequestorNotes());
        }

        // shiftDate is a yyyyMMdd number, and a parse failure throws out of bindDetails.
        Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftDate));
        // The end is the start plus the duration. For example, a start of 540 with a duration of
        // 240 passes 780 to formatClockTime.
        String time = CommonUtils.formatClockTime((long) startTime, getActivity()) + " - "
                + CommonUtils.formatClockTime((long) (startTime + duration), getActivity());
        ((TextView) view.findViewById(R.id.tvShiftDetails)).setText(
                new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault()).format(date) + "    " + time);

        String homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
        // A blank unit, or the home unit, shows the stored home unit name; any other unit uses its
        // id as the name.
        String unitName = CommonUtils.isNullOrBlank(unitId) || unitId.equals(homeUnitId)
                ? TempDataStore.getInstance().getString("HOME_UNIT_NAME") : unitId;
        ((TextView) view.findViewById(R.id.tvLocationDetails)).setText(CommonUtils.formatUnitLabel(unitId, unitName));

        Map<String, String> staffGroupMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "STAFF_GROUP_MAP");
        // If the map or the id is missing, the staff-group text is left as inflated.
        if (staffGroupMap != null && staffGroupId != null) {
            ((TextView) view.findViewById(R.id.tvStaffGroupDetails)).setText(staffGroupMap.get(staffGroupId));
        }

        if (requestDate > 0) {
            // The DATE_TIME_FORMAT flag chooses the 24-hour format over the 12-hour one, and every
            // period is then stripped from the formatted text.
            String format = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")
                    ? DateFormats.ukShortYearTime24 : DateFormats.ukShortYearTime12;
            ((TextView) view.findViewById(R.id.tvRequestedDetails)).setText(
                    com.valmeza.android.storemanager.commons.CommonUtils.formatMillis(requestDate, format).replace(".", ""));
        }
        ((TextView) view.findViewById(R.id.tvRequesterNotesDetails)).setText(requestorNotes);

        Map<Integer, RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(
                new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                }.getType(), "ASSOCIATE_MAP");
        TextView requestedBy = (TextView) view.findViewById(R.id.tvRequestedDetailsBy);
        // requestorId is boxed to match the Integer keys; an unknown requestor shows a blank name.
        if (associates != null && associates.containsKey(requestorId)) {
            requestedBy.setText(associates.get(requestorId).getDisplayName());
        } else {
            requestedBy.setText("");
        }
    }

    /**
     * The parsed date falls at the start of the shift day, so after(now) is true only for later
     * days. Today is caught by comparing the parsed date with truncateToDay of now, and past days
     * return false.
     */
    private boolean isShiftTodayOrLater(int shiftDate) throws Exception {
        Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftDate));
        return date.after(new Date()) || CommonUtils.truncateToDay(new Date()).equals(date);
    }

    private void confirmDecline() {
        // Builds the confirmation with -1 and -2, the positive and negative button values of
        // Android's DialogInterface. Only the positive button goes on to submitDecline; both
        // buttons dismiss the dialog first.
        final AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
        dialog.setTitle(getString(R.string.R_1000000000085));
        dialog.setMessage(getString(R.string.R_1000000000133));
        dialog.setButton(-1, getString(R.string.R_1000000000139), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                dialog.dismiss();
                submitDecline();
            }
        });
        dialog.setButton(-2, getString(R.string.R_1000000000107), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only reached from the decline button, which is shown only when requestData is non-null.
     */
    private void submitDecline() {
        try {
            requestActivityRefresh();
            RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .declineRequest(CommonUtils.expandShortCode(requestData.getRequestType()), requestData.getRequestNo())
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // When handleResponse returns false, the body's message, if it is
                                // not blank, is posted as a success MessageEvent. In either case
                                // the title is cleared and the host activity finishes.
                                if (!RemoteApi.handleResponse(getActivity(), response)) {
                                    String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    if (!CommonUtils.isNullOrBlank(message)) {
                                        EventBus.getDefault().post(new MessageEvent(true, message, false));
                                    }
                                }
                                clearActivityTitle();
                                getActivity().finish();
                            } catch (Exception e) {
                                // An error while reading the response clears the title and is
                                // logged, and the activity is not finished.
                                clearActivityTitle();
                                AppLogger.error(logTag, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // On a network failure, the activity finishes first and a failure
                            // MessageEvent with a string resource is posted after it.
                            clearActivityTitle();
                            AppLogger.warn(logTag, t.getMessage());
                            getActivity().finish();
                            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                        }
                    });
        } catch (Exception e) {
            // An error while building or sending the call clears the title and is logged, and no
            // request goes out.
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }
}
