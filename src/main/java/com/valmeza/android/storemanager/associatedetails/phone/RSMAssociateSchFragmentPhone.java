/*
 * Displays one associate's shifts for the week that contains the selected date, on a phone layout.
 * onCreateView reads the associate from the arguments set by newInstance, works out the week's
 * dates and calls loadSchedule. The response to that request goes to renderShifts, which groups
 * shifts by day into shiftsByDate and hands them to one of two list adapters, chosen by
 * showScheduleView. The loaded list is kept in scheduleData so toggleScheduleType can redraw in
 * the other presentation without another request. Print downloads a PDF report, while e-mail and
 * SMS ask the server to send the schedule and post its reply message on the event bus.
 */
package com.valmeza.android.storemanager.associatedetails.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.ScheduleApi;
import com.valmeza.android.storemanager.associatedetails.adapter.AssociateDetailsAdapter;
import com.valmeza.android.storemanager.associatedetails.adapter.RSMAssociateSchAdapterPhone;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PdfDownloadTask;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows an associate's weekly schedule with print, e-mail and SMS options.
 */
public class RSMAssociateSchFragmentPhone extends PrintOptions {
    /**
     * Log tag wrapped in dollar signs, shared by every AppLogger call in this class.
     */
    private final static String logTag = "$" + RSMAssociateSchFragmentPhone.class.getSimpleName() + "$";

    /**
     * These fields are package-visible because the view binder in this package assigns them
     * directly. They stay null until bind runs in onCreateView.
     */
    @Bind(R.id.tv_scheduleType) TextView tv_scheduleType;

    @Bind(R.id.mainLL) LinearLayout mainLL;
    @Bind(R.id.tv_weekStartDate) TextView mWeekStartDateTv;
    @Bind(R.id.rv_shiftsList) RecyclerView mShiftsListRv;
    @Bind(R.id.err_schedule) TextView err_scheduleTv;
    @Bind(R.id.email_ll) LinearLayout emailLL;
    @Bind(R.id.print_ll) LinearLayout printLL;
    @Bind(R.id.sms_ll) LinearLayout smsLL;

    /**
     * Associate taken from the arguments. loadSchedule, printing, e-mail and SMS all read its
     * person id, so each of them fails while it is null.
     */
    private RSMSchActiveUsersData userDetails;
    /**
     * Date strings of the displayed week, in order. renderShifts parses each one with
     * Integer.parseInt, so they must be numeric.
     */
    private List<String> weekDates;
    /**
     * The TreeMap keeps days in ascending key order. Each key maps to that day's shifts, with an
     * empty list for a day without any.
     */
    private Map<Integer, List<RSMAssociateDetailsScheduleData>> shiftsByDate;
    /**
     * True selects the day-grouped schedule adapter and false the flat row list. Only
     * toggleScheduleType flips it after setup.
     */
    private boolean showScheduleView;
    /**
     * Last list returned by the server, kept so that toggling the view can redraw without a new
     * request. It is null until the first successful response.
     */
    private List<RSMAssociateDetailsScheduleData> scheduleData;

    /**
     * Builds the fragment with its label and stores the associate as a serializable argument under
     * PROFILE_DETAILS, the key onCreateView reads back.
     */
    public static RSMAssociateSchFragmentPhone newInstance(String title, RSMSchActiveUsersData userDetails) {
        RSMAssociateSchFragmentPhone fragment = new RSMAssociateSchFragmentPhone();
        fragment.setLabel(title);

        Bundle args = new Bundle();
        args.putSerializable("PROFILE_DETAILS", userDetails);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound from the inflated layout, but the view handed back to the system is the
        // result of wrapInZoomLayout.
        View viewRoot = inflater.inflate(R.layout.rsm_associate_schedule_fragment_phone, container, false);
        View parentView = wrapInZoomLayout(viewRoot);

        ButterKnife.bind(this, viewRoot);

        // Any failure below, such as a missing or unparsable SELECTED_DATE, is only logged. The
        // view is still returned, but the list then gets no layout manager and no request is made.
        try {
            Bundle args = getArguments();
            if (args != null) {
                userDetails = (RSMSchActiveUsersData) args.getSerializable("PROFILE_DETAILS");
            }

            // shiftsByDate and showScheduleView must be set before loadSchedule, because its
            // response calls renderShifts, which uses both.
            shiftsByDate = new TreeMap<>();
            showScheduleView = true;

            //initialize schedule date
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // The selected date is stored as a yyyyMMdd string. startOfWeek and endOfWeek bound
            // the week that contains it, and both bounds are parsed from the same stored value.
            Date startDate = CommonUtils.startOfWeek(sdf.parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
            Date endDate = CommonUtils.endOfWeek(sdf.parse(TempDataStore.getInstance().getString("SELECTED_DATE")));

            mWeekStartDateTv.setText(getString(R.string.R_1000000000217) + " " + (new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault())).format(startDate));

            // weekDates drives both the empty per-day slots and the row order in renderShifts, so
            // it must be filled before any response arrives.
            weekDates = CommonUtils.listDates(startDate, endDate);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mShiftsListRv.setLayoutManager(layoutManager);

            requestActivityRefresh();

            configureHeader();

            loadSchedule();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return parentView;
    }

    public void loadSchedule() {
        try {
            // Uses the inherited context field. The request runs asynchronously, and only its
            // callbacks update the views.
            RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(context), context)
                    .getAssociateShifts(
                            TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                            userDetails.getPersonId(),
                            true
                    ).enqueue(new Callback<List<RSMAssociateDetailsScheduleData>>() {

                        @Override
                        public void onResponse(Call<List<RSMAssociateDetailsScheduleData>> call, Response<List<RSMAssociateDetailsScheduleData>> response) {
                            // Check for any invalid actions
                            if (RemoteApi.handleResponse(context, response)) {
                                // A true result from handleResponse means the response was already
                                // dealt with there, so nothing is rendered and scheduleData keeps
                                // its previous value.
                                return;
                            }

                            scheduleData = response.body();
                            renderShifts(scheduleData);
                        }

                        @Override
                        public void onFailure(Call<List<RSMAssociateDetailsScheduleData>> call, Throwable t) {
                            // A network failure hides the schedule and shows the error text in its
                            // place.
                            mainLL.setVisibility(View.GONE);
                            err_scheduleTv.setVisibility(View.VISIBLE);
                            resetActivityTitle("");
                            AppLogger.warn(logTag, t.getMessage());
                        }
                    });
        } catch(final Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    public void renderShifts(List<RSMAssociateDetailsScheduleData> shiftData) {
        try {
            // A null or empty list takes the else branch and shows the error text, the same
            // outcome as a failed request.
            if(!StringUtils.isCollectionEmpty(shiftData)) {
                mainLL.setVisibility(View.VISIBLE);
                err_scheduleTv.setVisibility(View.GONE);
                // The map is cleared and refilled on every call, so a toggle rebuilds it from
                // scheduleData instead of adding duplicate shifts.
                shiftsByDate.clear();

                // Every day of the week gets an empty list first, so days without shifts still
                // appear in either presentation.
                for (String dateOrdered : weekDates) {
                    shiftsByDate.put(Integer.parseInt(dateOrdered), new ArrayList<RSMAssociateDetailsScheduleData>());
                }

                for (RSMAssociateDetailsScheduleData scheduleInfo : shiftData) {
                    // Each shift's start date must equal one of the week's integer keys. Otherwise
                    // get returns null, add throws, and the catch below logs it, leaving the
                    // previous adapter in place.
                    shiftsByDate.get(scheduleInfo.getStartDate()).add(scheduleInfo);
                }

                if(showScheduleView) {
                    RSMAssociateSchAdapterPhone adapter = new RSMAssociateSchAdapterPhone(getActivity(), shiftsByDate, weekDates);
                    mShiftsListRv.setAdapter(adapter);
                } else {
                    // The flat list has one row per shift, with the day's date shown only on its
                    // first shift, plus one row with a null dataMap for each day without shifts.
                    // For example, a day with three shifts yields three rows whose headerText is
                    // the date, then empty, then empty.
                    List<Map<String, Object>> items = new ArrayList<>();

                    for (String dateOrdered : weekDates) {
                        List<RSMAssociateDetailsScheduleData> shifts = shiftsByDate.get(Integer.parseInt(dateOrdered));
                        if (!StringUtils.isCollectionEmpty(shifts)) {
                            for (int i = 0; i < shifts.size(); i++) {
                                Map<String, Object> itemMap = new HashMap<>();
                                // isHeader is false for every row built in this method.
                                itemMap.put("isHeader", false);
                                if(i==0) {
                                    itemMap.put("headerText", dateOrdered);
                                } else {
                                    itemMap.put("headerText", "");
                                }
                                itemMap.put("dataMap", shifts.get(i));
                                items.add(itemMap);
                            }
                        } else {
                            Map<String, Object> itemMap = new HashMap<>();
                            itemMap.put("isHeader", false);
                            itemMap.put("headerText", dateOrdered);
                            itemMap.put("dataMap", null);
                            items.add(itemMap);
                        }
                    }

                    AssociateDetailsAdapter adapter = new AssociateDetailsAdapter(getActivity(), items);
                    mShiftsListRv.setAdapter(adapter);
                }
            } else {
                mainLL.setVisibility(View.GONE);
                err_scheduleTv.setVisibility(View.VISIBLE);
            }

            // Runs after both the data branch and the empty branch.
            resetActivityTitle("");
        } catch(final Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Switches the presentation and redraws from the cached list.
     */
    @OnClick(R.id.tv_scheduleType)
    void OnScheduleTypeClicked() {
        toggleScheduleType();
    }

    @OnClick(R.id.print_ll)
    void OnPrintClick() {
        // Query parameters for the report. The associate's person id, the selected date and the
        // stored auth token all travel in the query string built by toQueryString.
        Map<String, String> params = new HashMap<>();
        params.put("fromESS", "N");
        params.put("isFromStore", "true");
        params.put("personId", String.valueOf(userDetails.getPersonId()));
        params.put("showDetailedView", "N");
        params.put("scheduleDate", TempDataStore.getInstance().getString("SELECTED_DATE"));
        params.put("pageSize", "A4");
        params.put("__g1476082976981__", "vOqKY3OaRh7U4yirR7BAKg");
        params.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));

        //We add the server url with the parameters where this url is for open pdf.
        String useUrl = UrlSettings.getServerUrl(getActivity()) +
                "ess/ess_schedule_report_pdf.jsp?" +
                StringUtils.toQueryString(params);

        // The download task receives the full report URL, with the report name and the selected
        // date as its other arguments.
        new PdfDownloadTask(getActivity(), "ess_schedule_report", TempDataStore.getInstance().getString("SELECTED_DATE")).execute(useUrl);
    }

    @OnClick(R.id.email_ll)
    void OnEmailClick() {
        sendEmail();
    }

    @OnClick(R.id.sms_ll)
    void OnSmsClick() {
        sendSms();
    }

    private void sendSms() {
        try {
            // Called before the request. In this method resetActivityTitle then runs on every
            // completion path: both response outcomes, failure and both catch blocks.
            notifyActivityAttached(getActivity());

            // The request carries the home unit id, shift id and the associate's person id. The
            // server's reply message, if any, is shown through a MessageEvent.
            ScheduleApi scheduleApi = RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());

            Call<JsonObject> call = scheduleApi.sendSms(
                    TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    String.valueOf(userDetails.getPersonId())
            );
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // Check for valid response
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            // The body is turned back into a string for extractMessage, and a null
                            // or blank result posts nothing.
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!StringUtils.isNullOrBlank(message)){
                                EventBus.getDefault().post(new MessageEvent(false, message, true));
                            }
                        }
                        resetActivityTitle("");
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(logTag, t.getMessage());
                    // On a network failure, a fixed resource string is posted instead of a server
                    // message.
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    private void sendEmail() {
        try {
            // Same flow as sendSms, calling sendEmail on the API with the same three identifiers.
            notifyActivityAttached(getActivity());

            ScheduleApi scheduleApi = RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());

            Call<JsonObject> call = scheduleApi.sendEmail(
                    TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    String.valueOf(userDetails.getPersonId())
            );
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // Check for valid response
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!StringUtils.isNullOrBlank(message)){
                                EventBus.getDefault().post(new MessageEvent(false, message, true));
                            }
                            // In this callback the title is reset only when handleResponse returns
                            // false. The catch block, onFailure and the outer catch cover the
                            // error paths.
                            resetActivityTitle("");
                        }
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(logTag, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    private void configureHeader() {
        try {
            // Two host activities are handled. With the details activity the fragment's own
            // schedule-type label is shown, while with the operations activity the activity's
            // label is updated instead. Any other host gets no header changes.
            if(getActivity() instanceof RSMAssociateDetailsActivityPhone) {
                ((RSMAssociateDetailsActivityPhone)getActivity()).btn_save.setVisibility(View.GONE);
                ((RSMAssociateDetailsActivityPhone)getActivity()).btn_cancel.setVisibility(View.GONE);
                ((RSMAssociateDetailsActivityPhone)getActivity()).btn_back.setVisibility(View.VISIBLE);
                tv_scheduleType.setVisibility(View.VISIBLE);
                tv_scheduleType.setText(getResources().getString(R.string.R_1000000001234));
            } else if(getActivity() instanceof RSMAssociateOperationsActivity) {
                ((RSMAssociateOperationsActivity)getActivity()).btn_save.setVisibility(View.GONE);
                ((RSMAssociateOperationsActivity)getActivity()).btn_cancel.setVisibility(View.GONE);
                ((RSMAssociateOperationsActivity)getActivity()).btn_back.setVisibility(View.VISIBLE);
                ((RSMAssociateOperationsActivity)getActivity()).tv_scheduleType.setVisibility(View.VISIBLE);
                ((RSMAssociateOperationsActivity)getActivity()).tv_scheduleType.setText(getResources().getString(R.string.R_1000000001234));
            }
        } catch(final Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Flips showScheduleView and sets the label to the other string, using the same host checks as
     * configureHeader.
     */
    public void toggleScheduleType() {
        if(showScheduleView) {
            showScheduleView = false;
            if(getActivity() instanceof RSMAssociateDetailsActivityPhone) {
                tv_scheduleType.setText(getResources().getString(R.string.R_1000000001233));
            } else if(getActivity() instanceof RSMAssociateOperationsActivity) {
                ((RSMAssociateOperationsActivity)getActivity()).tv_scheduleType.setText(getResources().getString(R.string.R_1000000001233));
            }
        } else {
            showScheduleView = true;
            if(getActivity() instanceof RSMAssociateDetailsActivityPhone) {
                tv_scheduleType.setText(getResources().getString(R.string.R_1000000001234));
            } else if(getActivity() instanceof RSMAssociateOperationsActivity) {
                ((RSMAssociateOperationsActivity)getActivity()).tv_scheduleType.setText(getResources().getString(R.string.R_1000000001234));
            }
        }

        // Redraws from the cached list. Before the first successful response scheduleData is null,
        // so this shows the error text.
        renderShifts(scheduleData);
    }
}
