/*
 * Confirms and sends the deletion of template week mappings for the home unit. onCreateView reads
 * an optional week and a year from the arguments, and onConfirmClick shows progress and calls
 * submitDelete. With a week, one draft copied from it is sent, with the year taken from its start
 * date. Without a week, the delete-all call is made for the argument year. A server answer posts
 * any message on EventBus and finishes the activity, while a failure only hides the progress.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsTabActivity;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.TemplateWeek;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.TemplateWeekDraft;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTemplateCalendarDeleteFragment extends PrintOptions {
    private static final String TAG = "$" + RSMRequestDetailsTabActivity.class.getSimpleName() + "$";

    View contentView;
    View rootView;

    private String loginContextJson;
    JSONObject loginContext;
    private RSMApplication app;
    /**
     * Null selects the delete-all branch of submitDelete.
     */
    private TemplateWeek weekData;
    /**
     * Comes from the arguments; the single-week branch overwrites it before sending.
     */
    int year;
    /**
     * A field that is never cleared, so confirming again after a failure sends the earlier draft
     * along with the new one.
     */
    List<TemplateWeekDraft> requests = new ArrayList<>();

    public RSMTemplateCalendarDeleteFragment newInstance(String label, TemplateWeek weekData, int year) {
        RSMTemplateCalendarDeleteFragment fragment = new RSMTemplateCalendarDeleteFragment();
        try {
            Bundle arguments = new Bundle();
            fragment.setLabel(label);
            arguments.putSerializable("MobileWeekData", weekData);
            // Read back with getInt, which gives 0 when the key is absent.
            arguments.putInt("year", year);
            fragment.setArguments(arguments);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.template_calendar_delete_fragment, container, false);
            contentView = wrapInZoomLayout(rootView);
            ButterKnife.bind(this, rootView);

            app = (RSMApplication) getActivity().getApplicationContext();

            Bundle bundle = getArguments();
            // Without arguments, weekData stays null and year stays 0, so confirming takes the
            // delete-all path with year 0.
            if (bundle != null) {
                weekData = (TemplateWeek) bundle.getSerializable("MobileWeekData");
                year = bundle.getInt("year");
            }

            loginContextJson = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            loginContext = new JSONObject(loginContextJson);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return contentView;
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        try {
            getActivity().finish();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        try {
            // Progress is shown before the request; onFailure and the catch in submitDelete hide
            // it again.
            showProgress(getActivity());
            submitDelete();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    public void submitDelete() throws Exception {
        try {

            // The draft copies the week's identity and date fields one to one.
            TemplateWeekDraft draft = new TemplateWeekDraft();
            if (weekData != null) {
                draft.setTemplateId(weekData.getTemplateId());
                draft.setFiscalMonth(weekData.getFiscalMonth());
                draft.setFiscalWeek(weekData.getFiscalWeek());
                draft.setFiscalYear(weekData.getFiscalYear());
                draft.setTemplateName(weekData.getTemplateName());
                draft.setWeekEndDate(weekData.getWeekEndDate());
                draft.setWeekStartDate(weekData.getWeekStartDate());
                requests.add(draft);

                // The request year is taken from the week's start date (yyyyMMdd).
                int date = weekData.getWeekStartDate();
                // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls
                // over instead of failing and can move the year. Text that does not parse at all
                // throws ParseException, which is caught below with the progress hidden and no
                // request sent.
                Date appropriateDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(date));
                year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.getDefault()).format(appropriateDate));

                ScheduleTemplateApi api = RemoteApi.createService(ScheduleTemplateApi.class,
                        UrlSettings.getServerUrl(getActivity()), getActivity());
                Call<JsonObject> call = api.deleteTemplateWeekMappings(TempDataStore.getInstance().getString("HOME_UNIT_ID"), year, requests);

                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // If the activity is gone, the callback returns at once and skips the
                        // message and finish.
                        if (getActivity() == null) return;
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message))
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                        showTitle("");
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideProgress();
                    }
                });
            } else {
                ScheduleTemplateApi api = RemoteApi.createService(ScheduleTemplateApi.class,
                        UrlSettings.getServerUrl(getActivity()), getActivity());
                // This call takes only the home unit id and the year, with no drafts.
                Call<JsonObject> call = api.deleteAllTemplateWeekMappings(TempDataStore.getInstance().getString("HOME_UNIT_ID"), year);

                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (getActivity() == null) return;
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message))
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                        showTitle("");
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideProgress();
                    }
                });
            }
        } catch (Exception e) {
            // onConfirmClick showed progress before calling here, so a setup error must hide it or
            // it would stay visible.
            AppLogger.error(TAG, e);
            hideProgress();
        }
    }
}
