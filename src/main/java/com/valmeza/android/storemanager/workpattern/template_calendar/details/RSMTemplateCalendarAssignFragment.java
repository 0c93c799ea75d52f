/*
 * Lets the user pick one template and a set of fiscal weeks, then sends that mapping to the
 * server. newInstance packs the template map (id to name), the candidate weeks and the year, and
 * onCreateView reads them back. Choosing a template runs onClickTemplate, then the drop-down
 * popup, then onItemSelected, which stores the id. Choosing weeks replaces selectedWeeks through
 * the picker's listener. The assign button calls submitAssignment, whose response handler finishes
 * the host activity.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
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
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsTabActivity;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.template_calendar.TaskSelectPopup;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.CalendarSelection;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTemplateCalendarAssignFragment extends PrintOptions implements DropDownPopup.OnItemSelectedListener {

    private static final String logTag = "$" + RSMRequestDetailsTabActivity.class.getSimpleName() + "$";
    @Bind(R.id.etTemplateList)
    EditText etTemplateList;
    @Bind(R.id.etWeeksList)
    EditText etWeeksList;
    View rootView;
    List<CalendarSelection> weekItems;
    int templateId;
    int year;
    JSONObject loginContext;
    TaskSelectPopup weekPicker;
    private View layoutView;
    private RSMApplication app;
    private DropDownPopup templatePopup;
    private String loginData;
    /**
     * Keys are template ids as strings and values are the names shown to the user; onItemSelected
     * maps a name back to its key, so keys must parse as int.
     */
    private HashMap<String, String> templateMap = new HashMap<>();
    /**
     * Starts empty, so the weeks field shows a count of 0 before any pick; the picker's listener
     * replaces it as a whole rather than editing it.
     */
    List<CalendarSelection> selectedWeeks = new ArrayList<>();

    /**
     * The label is set directly on the new fragment rather than through the Bundle. Exceptions are
     * swallowed, so a failure still returns a fragment, possibly without arguments.
     */
    public RSMTemplateCalendarAssignFragment newInstance(String title, HashMap<String, String> templates, List<CalendarSelection> weekData, int year) {
        RSMTemplateCalendarAssignFragment fragment = new RSMTemplateCalendarAssignFragment();
        try {
            Bundle _args = new Bundle();
            fragment.setLabel(title);
            _args.putSerializable("TemplateMap", templates);
            _args.putSerializable("WeeksList", (Serializable) weekData);
            _args.putInt("year", year);
            fragment.setArguments(_args);
        } catch (Exception ex) {

        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            layoutView = inflater.inflate(R.layout.template_calendar_assign_fragment, container, false);
            rootView = wrapInZoomLayout(layoutView);
            ButterKnife.bind(this, layoutView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Overwrites the default empty map, so a Bundle without this key leaves
                // templateMap null; onClickTemplate checks for that.
                templateMap = (HashMap<String, String>) bundle.getSerializable("TemplateMap");
                weekItems = (List<CalendarSelection>) bundle.getSerializable("WeeksList");
                year = bundle.getInt("year");
            }
            app = (RSMApplication) getActivity().getApplicationContext();
            loginData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            loginContext = new JSONObject(loginData);
	        // Both text fields are made non-focusable so that a tap reaches the click handlers and
	        // opens a popup instead of the keyboard.
	        etTemplateList.setCursorVisible(false);
	        etTemplateList.setFocusableInTouchMode(false);
	        etTemplateList.setFocusable(false);

	        etWeeksList.setCursorVisible(false);
	        etWeeksList.setFocusableInTouchMode(false);
	        etWeeksList.setFocusable(false);

	        // selectedWeeks is still empty here, so the field starts with a count of 0 followed by
	        // the resource text.
	        etWeeksList.setText(selectedWeeks.size() + " " + getString(R.string.R_1000000000785));
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return rootView;
    }

    @OnClick(R.id.etTemplateList)
    void onClickTemplate() {
        etTemplateList.setCursorVisible(false);
        etTemplateList.setFocusableInTouchMode(false);
        etTemplateList.setFocusable(false);
        try {
            List<String> templateItems = new ArrayList<>();
            if (templateMap != null) {
                for (Map.Entry<String, String> entry : templateMap.entrySet()) {
                    templateItems.add(entry.getValue());
                }
            }
            // Names are sorted alphabetically for display; the popup reports the chosen name, not
            // its id, back to onItemSelected.
            Collections.sort(templateItems);
            templatePopup = new DropDownPopup(getActivity(), etTemplateList, templateItems, this);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.etWeeksList)
    void onClickWeeks(View view) {
        etWeeksList.setCursorVisible(false);
        etWeeksList.setFocusableInTouchMode(false);
        etWeeksList.setFocusable(false);
        try {
            weekPicker = new TaskSelectPopup(view, getActivity(), etWeeksList, weekItems, 0, getActivity().getResources().getString(R.string.R_1000000000303),
                    new TaskSelectPopup.SelectionListener() {
                        @Override
                        public void onSelectionChanged(List<CalendarSelection> list) {
                            selectedWeeks = list;
                            // Shows the new count; for example, three picked weeks give "3 "
                            // followed by the resource text.
                            etWeeksList.setText(String.valueOf(list.size() + " " + getString(R.string.R_1000000000785)));
                        }
                    });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    public void onItemSelected(String value) {
        try {
            etTemplateList.setText(value);
            // Reverse lookup from name to id. With duplicate names, the last match in map
            // iteration order wins. With no match, templateId keeps its previous value, which is 0
            // if nothing was chosen before. A non-numeric key throws and is logged.
            for (Map.Entry<String, String> entry : templateMap.entrySet()) {
                if (entry.getValue().equals(etTemplateList.getText().toString()))
                    templateId = Integer.parseInt(entry.getKey());
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    public void submitAssignment() throws Exception {
        try {
            List<Integer> weeks = new ArrayList<>();
            // Titles hold the fiscal week numbers set by the host activity, so a title "14"
            // becomes 14; a non-numeric title throws and lands in the outer catch.
            for (CalendarSelection data : selectedWeeks) {
                weeks.add(Integer.valueOf(data.getTitle()));
            }
            RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(context), context).updateTemplateMapping(TempDataStore.getInstance().getString("HOME_UNIT_ID")
                    , year, templateId, weeks).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The server message is extracted and posted to the EventBus only when
                    // handleResponse returns false and the message is not blank. On either branch
                    // the title is then reset and the activity finished.
                    if (!RemoteApi.handleResponse(context, response)) {
                        String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!UrlSettings.isBlankString(msg)) {
                            EventBus.getDefault().post(new MessageEvent(true, msg, false));
                        }
                    }
                    resetActivityTitle("");
                    getActivity().finish();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
	                // On a network failure only the title is cleared, and the activity stays open.
	                clearActivityTitle();
                }
            });
        } catch (Exception ex) {
            resetActivityTitle("");
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_assign)
    void onClickassign() {
        try {
            // notifyActivityAttached runs before the request is sent, and an exception from either
            // call is logged here.
            notifyActivityAttached(getActivity());
            submitAssignment();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        try {
            // Finishing the host activity closes every tab, including this one.
            getActivity().finish();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

}
