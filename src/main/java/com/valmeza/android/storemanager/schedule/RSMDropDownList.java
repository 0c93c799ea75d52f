/*
 * Shows a dropdown dialog, pinned near the window's top-start corner, whose rows open request,
 * forecast, workload and schedule screens for one unit and date. Creating the view reads auth and
 * setting values from TempDataStore, then asks WeekPlanApi for the unit's plan state. The callback
 * marks completed items with a green check and shows or hides rows by phone or tablet layout, the
 * returned iteration list and permission flags. Each navigation handler records the destination in
 * static fields of RSMLandingActivity, dismisses the dialog, empties the back stack and swaps
 * containerView to a new fragment built from unitKey and dateKey.
 */
package com.valmeza.android.storemanager.schedule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.forecast.RSMForecastFragment;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendarFragment;
import com.valmeza.android.storemanager.schedule.weeklyschedule.RSMWeeklySchedulePhoneFragment;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workload.RSMWorkloadFragment;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMDropDownList extends BaseDialogFragment {

    /**
     * The tag wraps the simple class name in dollar signs and is used for every log call in this
     * class, including both network callbacks.
     */
    private static final String logTag = "$" + RSMDropDownList.class.getSimpleName() + "$";

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and stay null until then. They
     * must not be private, because the binder assigns them directly.
     */
    @Bind(R.id.tv_dropdown_request) TextView mRequestTv;
    @Bind(R.id.tv_dropdown_events) TextView mEventsTv;
    @Bind(R.id.tv_dropdown_forecast) TextView mForecastTv;
    @Bind(R.id.tv_dropdown_workload) TextView mWorkloadTv;
    @Bind(R.id.tv_dropdown_schedule) TextView mScheduleTv;
    @Bind(R.id.tv_manager_sch) TextView mManagerSchTv;
    @Bind(R.id.tv_system_generated_sch) TextView mSystemGeneratedSchTv;
    @Bind(R.id.img_dropdown_events) ImageView mEventsImg;
    @Bind(R.id.img_dropdown_forecast) ImageView mForecastImg;
    @Bind(R.id.img_dropdown_request) ImageView mRequestImg;
    @Bind(R.id.img_dropdown_workload) ImageView mWorkloadImg;
    @Bind(R.id.img_dropdown_schedule) ImageView mScheduleImg;
    @Bind(R.id.sch_status_ll) LinearLayout mSchStatusLL;
    @Bind(R.id.tv_weekInProgress) TextView mWeekInProgressTv;
    @Bind(R.id.progressBarLoading) ProgressBar progressBarLoading;
    @Bind(R.id.ll_list) LinearLayout llList;
    @Bind(R.id.forecastLayout) LinearLayout mForecastLayout;
    @Bind(R.id.workloadLayout) LinearLayout mWorkloadLayout;
    @Bind(R.id.EventsLayout) LinearLayout mEventsLayout;
    @Bind(R.id.RequestsLayout) LinearLayout mRequestsLayout;

    /**
     * Label in the host screen that the request and schedule handlers overwrite with the chosen
     * row's text; it is only held by reference.
     */
    private TextView dropDownLabel;
    /**
     * unitKey picks which entry of the status response is read, and together with dateKey it is
     * passed to every fragment the handlers open.
     */
    private String unitKey;
    private String dateKey;

    /**
     * No-argument constructor for framework re-creation. It leaves dropDownLabel, unitKey and
     * dateKey null, so the handlers need an instance made with the three-argument constructor.
     */
    public RSMDropDownList() {
    }

    /**
     * The lint suppression allows a fragment constructor with arguments. Those values live only in
     * fields, not in a Bundle, so they are lost if the fragment is re-created.
     */
    @SuppressLint("ValidFragment")
    public RSMDropDownList(TextView dourdownLabel, String unitKey, String dateKey) {
        this.dropDownLabel = dourdownLabel;
        this.unitKey = unitKey;
        this.dateKey = dateKey;
    }

    /**
     * Binds the views, pins the window near the top-start corner, then starts the status request
     * with the spinner showing. It returns wrapWithZoom's result, not the inflated layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sch_drop_down, container, false);
        View zoomView = wrapWithZoom(view);
        // Binding has to come before the try block below, which already uses mWeekInProgressTv,
        // progressBarLoading and llList.
        ButterKnife.bind(this, view);
        Window window = getDialog().getWindow();
        // TOP|START gravity makes the x and y values below act as pixel offsets from the top-start
        // corner instead of from the centre.
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.x = 150;   //x position
        wmlp.y = 100;   //y position

        window.setAttributes(wmlp);
        try {
            Type type = new TypeToken<String>(){}.getType();
            String contextAuthMap = (String) TempDataStore.getInstance().getObject(type,"CONTEXT_AUTH_MAP");
            // If the stored auth map is absent or not valid JSON, this parse throws. The catch
            // logs it and no status request is sent, leaving the spinner and list with whatever
            // visibility the layout gave them.
            JSONObject authMap = new JSONObject(contextAuthMap);
            // A stored default iteration type of 7 reveals the week-in-progress row before any
            // response arrives. If an entry matches unitKey, the response handler later sets its
            // visibility again from the returned iteration list.
            if (TempDataStore.getInstance().getInt("DEFAULT_ITERATION_TYPE") == 7) {
                mWeekInProgressTv.setVisibility(View.VISIBLE);
            }
            // The spinner is shown and the list hidden until a callback runs. Both callbacks
            // reverse this pair, so the list reappears whether the call succeeds, fails or its
            // handling throws.
            progressBarLoading.setVisibility(View.VISIBLE);
            llList.setVisibility(View.GONE);
            // The home unit id comes from TempDataStore, while unitKey and dateKey are the
            // constructor's values. The parsed auth map is passed along for the tablet permission
            // checks.
            loadScheduleStatus(TempDataStore.getInstance().getString("HOME_UNIT_ID"), unitKey, dateKey, authMap);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return zoomView;
    }

    /**
     * Sends the week plan state request without blocking and updates the rows when it returns.
     * Only the response entry whose key equals unitKey is used.
     */
    public void loadScheduleStatus(String homeStoreId, String unitKey, String dateKey, JSONObject authMap) {
        // A service is built for each call from the server URL of the current activity, so the
        // fragment must be attached when this runs.
        Call<Map<String, JsonObject>> call = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()),
                getActivity()).getWeekPlanState(homeStoreId, unitKey, unitKey);
        call.enqueue(new Callback<Map<String, JsonObject>>() {
            @Override
            public void onResponse(Call<Map<String, JsonObject>> call, Response<Map<String, JsonObject>> res) {
                try {
                    // When handleResponse returns true the method returns early, but the finally
                    // block still runs, so the spinner is hidden and the list shown even then.
                    if (RemoteApi.handleResponse(getActivity(), res)) {
                        return;
                    }
                    // On phones the forecast, workload, events and request rows are hidden
                    // outright, and only the schedule check and the iteration rows are set. On
                    // tablets the same schedule logic runs, plus forecast, workload and request
                    // checks gated by the auth map.
                    if(!getResources().getBoolean(R.bool.isTab)) {
                        mEventsLayout.setVisibility(View.GONE);
                        mWorkloadLayout.setVisibility(View.GONE);
                        mRequestsLayout.setVisibility(View.GONE);
                        mForecastLayout.setVisibility(View.GONE);
                        // RSMDropDownList.this.unitKey is the field, not the method parameter of
                        // the same name. If no key matches, no row changes apart from the finally
                        // block.
                        for (String key : res.body().keySet()) {
                            if (key.equals(RSMDropDownList.this.unitKey)) {
                                JsonObject statusObj = res.body().get(key);
                                // A true scheduleStatus turns the schedule image green; false
                                // leaves it as it was. If the member is missing, get returns null
                                // and this line throws, the catch logs it, and any rows already
                                // changed stay changed.
                                if (statusObj.get("scheduleStatus").getAsBoolean()) {
                                    mScheduleImg.setBackgroundResource(R.drawable.rsm_checkgreen);
                                }
                                // scheduleIterations is turned into a List<Integer> by
                                // round-tripping its JSON text through Gson. Each of the three
                                // rows below is shown when its number is in the list and hidden
                                // otherwise. For example, [5, 7] shows the system-generated and
                                // week-in-progress rows and hides the manager row.
                                JsonArray jsonIterationTypeArray = statusObj.getAsJsonArray("scheduleIterations");
                                Gson jsonIterationGson = new Gson();
                                Type jsonIterationType = new TypeToken<List<Integer>>() {}.getType();
                                List<Integer> iterationList = jsonIterationGson.fromJson(jsonIterationTypeArray.toString(), jsonIterationType);
                                if(iterationList.contains(5)) {
                                    mSystemGeneratedSchTv.setVisibility(View.VISIBLE);
                                } else {
                                    mSystemGeneratedSchTv.setVisibility(View.GONE);
                                }
                                if(iterationList.contains(6)) {
                                    mManagerSchTv.setVisibility(View.VISIBLE);
                                } else {
                                    mManagerSchTv.setVisibility(View.GONE);
                                }
                                if(iterationList.contains(7)) {
                                    mWeekInProgressTv.setVisibility(View.VISIBLE);
                                } else {
                                    mWeekInProgressTv.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        for (String key : res.body().keySet()) {
                            if (key.equals(RSMDropDownList.this.unitKey)) {
                                JsonObject statusObj = res.body().get(key);
                                // The forecast row is shown with a green check only if
                                // forecastStatus is true and the auth map holds
                                // FORECAST.REVIEWFORECAST equal to "Y". For example,
                                // {"FORECAST":{"REVIEWFORECAST":"N"}} hides it. A false
                                // forecastStatus skips this block, and the row keeps its current
                                // visibility.
                                if (statusObj.get("forecastStatus").getAsBoolean()) {
                                    if(authMap.has("FORECAST")) {
                                        if(authMap.getJSONObject("FORECAST").has("REVIEWFORECAST")) {
                                            if ("Y".equals(authMap.getJSONObject("FORECAST").getString("REVIEWFORECAST"))) {
                                                mForecastLayout.setVisibility(View.VISIBLE);
                                                mForecastImg.setBackgroundResource(R.drawable.rsm_checkgreen);
                                            } else {
                                                mForecastLayout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mForecastLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mForecastLayout.setVisibility(View.GONE);
                                    }
                                }
                                // The same three-level check, on LABORFORECAST.READ, controls the
                                // workload row, and a false status again leaves the row untouched.
                                // The nested has calls keep getJSONObject and getString from
                                // throwing on a missing key.
                                if (statusObj.get("workloadStatus").getAsBoolean()) {
                                    if(authMap.has("LABORFORECAST")) {
                                        if(authMap.getJSONObject("LABORFORECAST").has("READ")) {
                                            if("Y".equals(authMap.getJSONObject("LABORFORECAST").getString("READ"))) {
                                                mWorkloadImg.setBackgroundResource(R.drawable.rsm_checkgreen);
                                                mWorkloadLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                mWorkloadLayout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mWorkloadLayout.setVisibility(View.GONE);
                                        }
                                    }else {
                                        mWorkloadLayout.setVisibility(View.GONE);
                                    }
                                }
                                // As on phones, a true scheduleStatus turns the schedule image
                                // green and false leaves it unchanged.
                                if (statusObj.get("scheduleStatus").getAsBoolean()) {
                                    mScheduleImg.setBackgroundResource(R.drawable.rsm_checkgreen);
                                }

                                JsonArray jsonIterationTypeArray = statusObj.getAsJsonArray("scheduleIterations");
                                Gson jsonIterationGson = new Gson();
                                Type jsonIterationType = new TypeToken<List<Integer>>() {}.getType();
                                List<Integer> iterationList = jsonIterationGson.fromJson(jsonIterationTypeArray.toString(), jsonIterationType);
                                if(iterationList.contains(5)) {
                                    mSystemGeneratedSchTv.setVisibility(View.VISIBLE);
                                } else {
                                    mSystemGeneratedSchTv.setVisibility(View.GONE);
                                }
                                if(iterationList.contains(6)) {
                                    mManagerSchTv.setVisibility(View.VISIBLE);
                                } else {
                                    mManagerSchTv.setVisibility(View.GONE);
                                }
                                if(iterationList.contains(7)) {
                                    mWeekInProgressTv.setVisibility(View.VISIBLE);
                                } else {
                                    mWeekInProgressTv.setVisibility(View.GONE);
                                }
                                // A missing unreviewedRequestCount makes this line throw, and the
                                // catch below handles it. A count of 0 gets the green check; any
                                // other count leaves the request image as it was.
                                int unReviewedReqCount = statusObj.get("unreviewedRequestCount").getAsInt();
                                if(unReviewedReqCount == 0) {
                                    mRequestImg.setBackgroundResource(R.drawable.rsm_checkgreen);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                } finally {
                    // Runs on every path through onResponse, including the early return and a
                    // caught exception, so the spinner never stays up after a response.
                    progressBarLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Map<String, JsonObject>> call, Throwable t) {
                progressBarLoading.setVisibility(View.GONE);
                llList.setVisibility(View.VISIBLE);

                AppLogger.warn(logTag, t.getMessage());
            }
        });
    }

    /**
     * Opens the request calendar for unitKey and dateKey. dismissAllowingStateLoss removes the
     * dialog through a transaction that runs later, so the rest of the method can still use
     * getActivity and getString.
     */
    @OnClick(R.id.tv_dropdown_request)
    void onRequestClick() {
        dismissAllowingStateLoss();
        dropDownLabel.setText(mRequestTv.getText().toString());
        RSMLandingActivity.currentScreen = RSMLandingActivity.screenRequests;
        RSMRequestCalendarFragment requestCalendarFragment
                = RSMRequestCalendarFragment.newInstance(unitKey, dateKey);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // popBackStack only queues a pop, so the count does not shrink inside the loop. One pop is
        // queued per entry, emptying the stack before the replace below is applied.
        for(int i =0; i < manager.getBackStackEntryCount(); ++i) {
            manager.popBackStack();
        }
        // Static state on RSMLandingActivity records the destination before the commit. Each
        // navigation path here sets both currentScreen and currentFragmentTag.
        RSMLandingActivity.currentFragmentTag = this.getString(R.string.TAG_REQUESTS);
        FragmentTransaction Traction = getActivity().getSupportFragmentManager().beginTransaction();
        // Since the stack was just cleared, addToBackStack(null) leaves one entry for the new
        // screen. commitAllowingStateLoss lets the change go through even after the activity has
        // saved its state.
        Traction.replace(R.id.containerView, requestCalendarFragment).addToBackStack(null);
        Traction.commitAllowingStateLoss();
    }

    /**
     * Same navigation steps as onRequestClick, to the forecast screen. Unlike the request and
     * schedule handlers, it leaves dropDownLabel unchanged.
     */
    @OnClick(R.id.tv_dropdown_forecast)
    void onForecastClicked() {
        RSMLandingActivity.currentScreen = RSMLandingActivity.screenForecast;
        dismissAllowingStateLoss();
        RSMForecastFragment forecastFragment
                = RSMForecastFragment.newInstance(unitKey, dateKey);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        for(int i =0; i < manager.getBackStackEntryCount(); ++i) {
            manager.popBackStack();
        }
        RSMLandingActivity.currentFragmentTag = this.getString(R.string.TAG_FORECAST);
        FragmentTransaction Traction = getActivity().getSupportFragmentManager().beginTransaction();
        Traction.replace(R.id.containerView, forecastFragment).addToBackStack(null);
        Traction.commitAllowingStateLoss();
    }

    /**
     * Mirrors onForecastClicked for the workload screen, also leaving dropDownLabel as it was.
     */
    @OnClick(R.id.tv_dropdown_workload)
    void onWorkloadClicked() {
        RSMLandingActivity.currentScreen = RSMLandingActivity.screenWorkload;
        dismissAllowingStateLoss();
        RSMWorkloadFragment workloadFragment
                = RSMWorkloadFragment.newInstance(unitKey, dateKey);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        for(int i =0; i < manager.getBackStackEntryCount(); ++i) {
            manager.popBackStack();
        }
        RSMLandingActivity.currentFragmentTag = this.getString(R.string.TAG_WORKLOAD);
        FragmentTransaction Traction = getActivity().getSupportFragmentManager().beginTransaction();
        Traction.replace(R.id.containerView, workloadFragment).addToBackStack(null);
        Traction.commitAllowingStateLoss();
    }

    @OnClick(R.id.tv_dropdown_schedule)
    void onScheduleClick() {
    }

    /**
     * Delegates to openManagerSchedule, which holds the body for the manager path.
     */
    @OnClick(R.id.tv_manager_sch)
    void onManagerSchClick() {
        openManagerSchedule();
    }

    /**
     * Opens the schedule in SYSTEM_GENERATED mode. Tablets get RSMScheduleFragment under
     * screenSchedule, and phones get RSMWeeklySchedulePhoneFragment under screenWeeklySchedule.
     * Both branches read IS_WEEKLY from TempDataStore at click time and pass false as the last
     * argument.
     */
    @OnClick(R.id.tv_system_generated_sch)
    void onSystemGenSchClick() {
        if (getResources().getBoolean(R.bool.isTab)) {
            dropDownLabel.setText(mSystemGeneratedSchTv.getText().toString());
            dismissAllowingStateLoss();
            RSMLandingActivity.currentScreen = RSMLandingActivity.screenSchedule;
            RSMScheduleFragment fragment = RSMScheduleFragment.newInstance("SYSTEM_GENERATED", unitKey, dateKey,
                    TempDataStore.getInstance().getBoolean("IS_WEEKLY"), false);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
                manager.popBackStack();
            }
            RSMLandingActivity.currentFragmentTag = this.getString(R.string.TAG_SCHEDULE);
            FragmentTransaction Traction = getActivity().getSupportFragmentManager().beginTransaction();
            Traction.replace(R.id.containerView, fragment).addToBackStack(null);
            Traction.commitAllowingStateLoss();
        } else {
            dropDownLabel.setText(mManagerSchTv.getText().toString());
            dismissAllowingStateLoss();
            RSMLandingActivity.currentScreen = RSMLandingActivity.screenWeeklySchedule;
            RSMWeeklySchedulePhoneFragment fragment = RSMWeeklySchedulePhoneFragment.newInstance("SYSTEM_GENERATED", unitKey, dateKey,
                    TempDataStore.getInstance().getBoolean("IS_WEEKLY"), false);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
                manager.popBackStack();
            }
            RSMLandingActivity.currentFragmentTag = this.getString(R.string.TAG_SCHEDULE);
            FragmentTransaction Traction = getActivity().getSupportFragmentManager().beginTransaction();
            Traction.replace(R.id.containerView, fragment).addToBackStack(null);
            Traction.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.tv_weekInProgress)
    void onWeekInProgressClick() {
        // Same tablet and phone split as onSystemGenSchClick, with WEEK_IN_PROGRESS as the mode;
        // both branches record TAG_SCHEDULE.
        if (getResources().getBoolean(R.bool.isTab)) {
            dropDownLabel.setText(mWeekInProgressTv.getText().toString());
            dismissAllowingStateLoss();
            RSMLandingActivity.currentScreen = RSMLandingActivity.screenSchedule;
            RSMScheduleFragment fragment = RSMScheduleFragment.newInstance("WEEK_IN_PROGRESS", unitKey, dateKey,
                    TempDataStore.getInstance().getBoolean("IS_WEEKLY"), false);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
                manager.popBackStack();
            }
            RSMLandingActivity.currentFragmentTag = this.getString(R.string.TAG_SCHEDULE);
            FragmentTransaction Traction = getActivity().getSupportFragmentManager().beginTransaction();
            Traction.replace(R.id.containerView, fragment).addToBackStack(null);
            Traction.commitAllowingStateLoss();
        } else {
            dropDownLabel.setText(mManagerSchTv.getText().toString());
            dismissAllowingStateLoss();
            RSMLandingActivity.currentScreen = RSMLandingActivity.screenWeeklySchedule;
            RSMWeeklySchedulePhoneFragment fragment = RSMWeeklySchedulePhoneFragment.newInstance("WEEK_IN_PROGRESS", unitKey, dateKey,
                    TempDataStore.getInstance().getBoolean("IS_WEEKLY"), false);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
                manager.popBackStack();
            }
            RSMLandingActivity.currentFragmentTag = this.getString(R.string.TAG_SCHEDULE);
            FragmentTransaction Traction = getActivity().getSupportFragmentManager().beginTransaction();
            Traction.replace(R.id.containerView, fragment).addToBackStack(null);
            Traction.commitAllowingStateLoss();
        }

    }

    /**
     * Manager-mode counterpart of the two handlers above. The tablet and phone branches differ
     * only in the fragment class and the currentScreen value, and both label the dropdown with the
     * manager row's text.
     */
    private void openManagerSchedule() {
        if (getResources().getBoolean(R.bool.isTab)) {
            dropDownLabel.setText(mManagerSchTv.getText().toString());
            dismissAllowingStateLoss();
            RSMLandingActivity.currentScreen = RSMLandingActivity.screenSchedule;
            RSMScheduleFragment fragment = RSMScheduleFragment.newInstance("MANAGER", unitKey, dateKey,
                    TempDataStore.getInstance().getBoolean("IS_WEEKLY"), false);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
                manager.popBackStack();
            }
            RSMLandingActivity.currentFragmentTag = this.getString(R.string.TAG_SCHEDULE);
            FragmentTransaction Traction = getActivity().getSupportFragmentManager().beginTransaction();
            Traction.replace(R.id.containerView, fragment).addToBackStack(null);
            Traction.commitAllowingStateLoss();
        } else {
            dropDownLabel.setText(mManagerSchTv.getText().toString());
            dismissAllowingStateLoss();
            RSMLandingActivity.currentScreen = RSMLandingActivity.screenWeeklySchedule;
            RSMWeeklySchedulePhoneFragment fragment = RSMWeeklySchedulePhoneFragment.newInstance("MANAGER", unitKey, dateKey,
                    TempDataStore.getInstance().getBoolean("IS_WEEKLY"), false);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            for (int i = 0; i < manager.getBackStackEntryCount(); ++i) {
                manager.popBackStack();
            }
            RSMLandingActivity.currentFragmentTag = this.getString(R.string.TAG_SCHEDULE);
            FragmentTransaction Traction = getActivity().getSupportFragmentManager().beginTransaction();
            Traction.replace(R.id.containerView, fragment).addToBackStack(null);
            Traction.commitAllowingStateLoss();
        }
    }
}
