/*
 * Lets the user copy one template shift onto other days of an associate's work-pattern template.
 * newInstance packs the shift, edit flag, shift map and associate into arguments, and onCreateView
 * reads them back. onCreateView then builds a weekday header row and hands the shift map to a list
 * adapter that records the chosen days. Save builds one request per chosen day, each a copy of the
 * template shift and its rotation entries, and sends them in one call. Once the server answers,
 * the host activity is finished with RESULT_OK; cancel just finishes it.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.valmeza.android.storemanager.workpattern.associate_template.events.RotationEntry;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftRequestItem;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftTemplateSaveRequest;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMAssociateCopyTemplateShiftAdapter;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateTemplateDetailsShiftCopyFragment extends PrintOptions {

    /**
     * Tag passed to AppLogger so every error logged by this class carries the class name between
     * dollar signs.
     */
    private static final String logTag = "$"
            + RSMAssociateTemplateDetailsShiftCopyFragment.class
            .getSimpleName() + "$";

    @Bind(R.id.shiftsRV)
    RecyclerView shiftsRV;

    @Bind(R.id.week_dates_ll)
    LinearLayout mWeekDatesLL;
    @Bind(R.id.buttonLL)
    LinearLayout buttonLL;
    @Bind(R.id.btn_cancel_shift)
    Button btn_cancel_shift;
    @Bind(R.id.btn_save_shift)
    Button btn_save_shift;

    private View rootView;
    private RSMApplication app;
    private String loginContextText;
    JSONObject loginContext;
    private List<String> weekDates;
    private TextView[] weekDayViews;
    ShiftData templateData;
    View contentView;
    RSMAssociateCopyTemplateShiftAdapter adapter;
    boolean editMode;
    private RSMSchActiveUsersData associateData;
    List<Object> pendingItems = new ArrayList<>();
    /**
     * TreeMap keeps the shifts ordered by integer key when the adapter walks them; the empty map
     * is replaced by the SHIFT_MAP argument in onCreateView.
     */
    Map<Integer, List<ShiftData>> shiftMap = new TreeMap<>();

    /**
     * The label goes through setLabel rather than the bundle, while every other value is stored
     * under a key that onCreateView reads back, so the key strings in both places must match.
     */
    public RSMAssociateTemplateDetailsShiftCopyFragment newInstance(String label,
                                                                              ShiftData data,
                                                                              boolean editMode,
                                                                              Map<Integer, List<ShiftData>> shiftMap,
                                                                              RSMSchActiveUsersData associateData) {
        RSMAssociateTemplateDetailsShiftCopyFragment associateTemplateDetailsShiftCopyFragment =
                new RSMAssociateTemplateDetailsShiftCopyFragment();
        Bundle args = new Bundle();
        associateTemplateDetailsShiftCopyFragment.setLabel(label);
        args.putSerializable("TemplateData", data);
        args.putBoolean("IS_EDIT_MODE", editMode);
        // The map is cast to Serializable, so the caller must pass a serializable map, such as the
        // TreeMap used as this class's default.
        args.putSerializable("SHIFT_MAP", (Serializable) shiftMap);
        args.putSerializable("ASSOCIATE_DATA", associateData);
        associateTemplateDetailsShiftCopyFragment.setArguments(args);
        return associateTemplateDetailsShiftCopyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(
                    R.layout.rsm_at_template_shifts_fragment, container, false);
            // contentView, the zoom wrapper around rootView, is what this method returns;
            // ButterKnife binds against rootView, where the ids actually live.
            contentView = wrapInZoomLayout(rootView);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            app = (RSMApplication) getActivity().getApplicationContext();

            // The login context is stored as a JSON string; if it is missing or malformed,
            // JSONObject throws and control jumps to the catch, skipping argument reading, the
            // header and the adapter setup.
            loginContextText = (String) TempDataStore.getInstance()
                    .getObject(new TypeToken<String>() {
                    }.getType(), "LOGIN_CONTEXT_DATA");
            loginContext = new JSONObject(loginContextText);
            // Without arguments the fields keep their defaults: templateData stays null, editMode
            // false and shiftMap the empty TreeMap.
            if (bundle != null) {
                templateData = (ShiftData) bundle.getSerializable("TemplateData");
                editMode = bundle.getBoolean("IS_EDIT_MODE");
                shiftMap = (Map<Integer, List<ShiftData>>) bundle.getSerializable("SHIFT_MAP");
                associateData = (RSMSchActiveUsersData) bundle.getSerializable("ASSOCIATE_DATA");
            }
            // The header is built after the arguments are read but does not depend on them; it
            // uses only the current date.
            populateWeekHeader();

            // The save and cancel row is shown only when the ALLOW_WORK_PATTERN_EDIT key is
            // present in TempDataStore; its value is not checked.
            if (TempDataStore.getInstance().contains("ALLOW_WORK_PATTERN_EDIT")) {
                buttonLL.setVisibility(View.VISIBLE);
            }

            // **********************  Populate data  ****************************
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            shiftsRV.setLayoutManager(linearLayoutManager);
            shiftsRV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // The adapter is given an empty ShiftCallback implementation, so day selection is read
            // later from the adapter's static selectedPositions rather than reported back through
            // a callback.
            adapter = new RSMAssociateCopyTemplateShiftAdapter(getActivity(),
                    shiftMap, associateData, new RSMAssociateCopyTemplateShiftAdapter.ShiftCallback() {
            });
            shiftsRV.setAdapter(adapter);


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return contentView;
    }

    /**
     * Rebuilds the header row as a fixed first label, one equally weighted weekday column per date
     * in the current week, and a trailing label. For a seven-date week that is nine children.
     * removeAllViews first keeps a repeated call from duplicating columns.
     */
    private void populateWeekHeader() throws Exception {
        try {
            mWeekDatesLL.removeAllViews();
            // Both bounds come from today's date, so the columns always show the week containing
            // today, whatever week the template covers.
            weekDates = CommonUtils.listDates(CommonUtils.startOfWeek(new Date()),
                    CommonUtils.endOfWeek(new Date()));

            weekDayViews = new TextView[weekDates.size()];
            TextView dhr = new TextView(getActivity());
            // The first label has a fixed width of 50 pixels, while the weekday and trailing
            // columns use width 0 with weight 1 and share the remaining space equally.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(50, LinearLayout.LayoutParams.WRAP_CONTENT);
            dhr.setText(R.string.R_1000000000775);
            dhr.setTextSize(15);
            dhr.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            dhr.setGravity(Gravity.CENTER);
            dhr.setLayoutParams(param1);
            mWeekDatesLL.addView(dhr);
            for (int a = 0; a < weekDates.size(); a++) {
                weekDayViews[a] = new TextView(getActivity());
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                // The date strings are parsed as yyyyMMdd and shown as a short day name ("EEE") in
                // the device locale; a string in any other format throws, and the catch below logs
                // it, leaving the header partly built.
                Date dt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(a));
                weekDayViews[a].setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(dt));
                weekDayViews[a].setTextSize(15);
                // Each weekday column's view id is its index in weekDates, 0 for the first date of
                // the week and so on.
                weekDayViews[a].setId(a);
                weekDayViews[a].setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                weekDayViews[a].setGravity(Gravity.CENTER);
                weekDayViews[a].setLayoutParams(params2);
                mWeekDatesLL.addView(weekDayViews[a]);
            }

            TextView labelTV = new TextView(getActivity());
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            labelTV.setText(getResources().getString(R.string.R_1000000000391));
            labelTV.setTextSize(15);
            labelTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            labelTV.setGravity(Gravity.CENTER);
            labelTV.setLayoutParams(params3);
            mWeekDatesLL.addView(labelTV);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * One request is built for each entry in the adapter's static selectedPositions, and all of
     * them are sent in a single addShiftsToTemplate call. If nothing is selected, an empty list is
     * still sent.
     */
    @OnClick(R.id.btn_save_shift)
    void onSaveClick() {
        try {

            ScheduleTemplateApi scheduleTemplateApi =
                    RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            List<ShiftTemplateSaveRequest> requests = new ArrayList<>();
            for (int i = 0; i < RSMAssociateCopyTemplateShiftAdapter.selectedPositions.size(); i++) {
                ShiftTemplateSaveRequest request = new ShiftTemplateSaveRequest();
                // The day number of each copy is the selected position value itself; every other
                // field is copied from templateData, so all copies share its times, duration,
                // break and comments.
                request.setDayNumber(RSMAssociateCopyTemplateShiftAdapter.selectedPositions.get(i));
                request.setStartTime(templateData.getStartTime());
                request.setDescription(templateData.getDescription());
                request.setShiftCode(templateData.getShiftCode());
                request.setEndTime(templateData.getEndTime());
                request.setDuration(templateData.getDuration());

                // The template type comes from TempDataStore and is sent both in each request and
                // as a call parameter.
                request.setTemplateType(TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"));
                request.setBreakDuration(templateData.getBreakDuration());
                // Every copy is sent as a new, not-deleted shift with status "F".
                request.setDeleted(false);
                request.setComments(templateData.getComments());
                request.setStatus("F");

                // Rotation entries are rebuilt for every request, so each day's copy gets its own
                // list of ShiftRequestItem objects. The job id is converted to a String.
                List<ShiftRequestItem> rotationList = new ArrayList<>();
                for (int j = 0; j < templateData.getRotationEntries().size(); j++) {
                    ShiftRequestItem entry = new ShiftRequestItem();
                    entry.setJobId(String.valueOf(templateData.getRotationEntries().get(j).getJobId()));
                    entry.setJobName(templateData.getRotationEntries().get(j).getJobName());
                    entry.setStartTime(templateData.getRotationEntries().get(j).getStartTime());
                    entry.setEndTime(templateData.getRotationEntries().get(j).getEndTime());
                    entry.setJobCode(templateData.getRotationEntries().get(j).getJobCode());
                    entry.setDuration(templateData.getRotationEntries().get(j).getDuration());
                    entry.setComments(templateData.getRotationEntries().get(j).getComments());
                    rotationList.add(entry);
                }
                request.setRotationEntries(rotationList);
                requests.add(request);
            }

            // The call is asynchronous: the method returns right away, and the result arrives in
            // onResponse or onFailure.
            scheduleTemplateApi.addShiftsToTemplate(templateData.getTemplateId(),
                    TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"), requests)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // When handleResponse returns false, any non-blank message extracted
                            // from the response body is posted on the EventBus as a MessageEvent.
                            if (!com.valmeza.android.storemanager.utils.RemoteApi.handleResponse(getActivity(), response)) {
                                String message = com.valmeza.android.storemanager.utils.RemoteApi.extractMessage(getActivity(), response.body().toString());
                                if (!UrlSettings.isBlankString(message)) {
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                                }
                            }
                            // The response can arrive after the fragment has been detached, so the
                            // activity is looked up again and nothing more is done if it is gone.
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            // The activity is finished with RESULT_OK after any response,
                            // including one that handleResponse rejected, so the caller can
                            // refresh its data.
                            resetActivityTitle("");
                            Intent intent = new Intent();
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }

                        // A network failure only clears the title; the screen stays open and the
                        // user can try saving again.
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            clearActivityTitle();
                        }
                    });

        } catch (Exception e) {
            // Errors while building the requests, such as a null templateData, are logged after
            // the title is reset, and nothing is sent.
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_cancel_shift)
    void onCancelClick() {
        // Cancel finishes the host activity without setting a result.
        getActivity().finish();
    }
}
