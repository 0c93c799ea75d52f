/*
 * Lets the user pick a year and a location, then sends a store copy request through
 * ScheduleTemplateApi. onCreateView reads the year list and the child-unit map from the arguments
 * and the login context and home unit id from TempDataStore. It also makes both text fields
 * non-focusable so a tap acts as a click, and fills the location labels. Tapping a field opens a
 * popup whose choice is written back into the field and, for locations, into selectedUnitId. The
 * copy button reads both values in submitCopy, and the activity closes once the server answers.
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
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTemplateCalendarCopyFromFragment extends PrintOptions implements DropDownPopup.OnItemSelectedListener {
    private static final String TAG = "$" + RSMTemplateCalendarCopyFromFragment.class.getSimpleName() + "$";

    View contentView;
    private View inflatedView;

    private String loginContext;
    JSONObject loginJson;
    private RSMApplication app;
    private DropDownPopup yearPopup;

    /**
     * Starts empty so onYearClick shows an empty popup rather than failing when no arguments
     * arrived.
     */
    private List<Integer> yearList = new ArrayList<>();
    /**
     * Set to the home unit id in onCreateView, so copying without touching the location popup uses
     * the home unit. A popup choice later replaces it.
     */
    String selectedUnitId = "";
    List<String> locationNames = new ArrayList<>();
    /**
     * Child units keyed by org level as a decimal string; only the entry for loginUnitIndex is
     * read.
     */
    HashMap<String, List<RSMCurrentUnitData>> childUnitData;
    TaskDropDownPopup locationPopup;
    int loginUnitIndex = 0;

    @Bind(R.id.etYearList)
    EditText etYearList;

    @Bind(R.id.etLocationList)
    EditText etLocationList;

    /**
     * The label goes straight onto the fragment and the lists into the Bundle. If the year list is
     * not Serializable, the cast throws and the error is logged. The fragment is then returned
     * with no arguments, which leaves childUnitData null in onCreateView.
     */
    public RSMTemplateCalendarCopyFromFragment newInstance(String label, List<Integer> yearList, HashMap<String, List<RSMCurrentUnitData>> childUnitData) {
        RSMTemplateCalendarCopyFromFragment fragment = new RSMTemplateCalendarCopyFromFragment();
        try {
            Bundle arguments = new Bundle();
            fragment.setLabel(label);
            arguments.putSerializable("YearList", (Serializable) yearList);
            arguments.putSerializable("ChildUnitData", childUnitData);
            fragment.setArguments(arguments);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.template_calendar_copy_from_fragment, container, false);
            contentView = wrapInZoomLayout(inflatedView);
            // Binding must come before the field setup below. The view that is bound is the
            // inflated one, while the zoom wrapper is what gets returned.
            ButterKnife.bind(this, inflatedView);

            Bundle bundle = getArguments();
            app = (RSMApplication) getActivity().getApplicationContext();
            loginContext = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // A login context that is not valid JSON throws here and skips the rest of the setup.
            // loginUnitIndex stays 0, no locations are filled, and the wrapped view is still
            // returned.
            loginJson = new JSONObject(loginContext);

            if (bundle != null) {
                yearList = (List<Integer>) bundle.getSerializable("YearList");
                childUnitData = (HashMap<String, List<RSMCurrentUnitData>>) bundle.getSerializable("ChildUnitData");
            }

            // Chooses which childUnitData entry populateLocations lists, so it must be set before
            // populateLocations runs.
            loginUnitIndex = StoreManagerJsonUtils.parseCurrentUnitOrgLevel(loginContext);
            selectedUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");

            // Non-focusable fields show no keyboard or cursor, so a tap reaches the click handlers
            // that open the popups.
            etYearList.setCursorVisible(false);
            etYearList.setFocusableInTouchMode(false);
            etYearList.setFocusable(false);
            etLocationList.setCursorVisible(false);
            etLocationList.setFocusableInTouchMode(false);
            etLocationList.setFocusable(false);

            populateLocations();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return contentView;
    }

    @OnClick(R.id.etLocationList)
    void onLocationClick() {
        try {
            etLocationList.setCursorVisible(false);
            etLocationList.setFocusableInTouchMode(false);
            etLocationList.setFocusable(false);
            // A new popup is built on every tap over the current locationNames. The first
            // space-separated token of the chosen label becomes selectedUnitId: a label "0101
            // Downtown" gives "0101", and a label with no space is used whole.
            locationPopup = new TaskDropDownPopup(null, getActivity(), etLocationList, locationNames, 0, new TaskDropDownPopup.ItemSelectListener() {
                @Override
                public void onItemSelected(String selectedItem, RSMTaskListData data) {
                    etLocationList.setText(selectedItem);
                    String[] tokens = selectedItem.split(" ");
                    selectedUnitId = tokens[0];
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.etYearList)
    void onYearClick() {
        try {
            List<String> yearsList = new ArrayList<>();
            etYearList.setCursorVisible(false);
            etYearList.setFocusableInTouchMode(false);
            etYearList.setFocusable(false);
            // Each Integer becomes its decimal string in list order, because DropDownPopup takes
            // strings.
            for (Integer year : yearList) {
                yearsList.add(String.valueOf(year));
            }
            yearPopup = new DropDownPopup(getActivity(), etYearList, yearsList, RSMTemplateCalendarCopyFromFragment.this);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Callback from the year popup; the text set here is what submitCopy later parses as the year.
     */
    @Override
    public void onItemSelected(String yearListItem) {
        try {
            etYearList.setText(yearListItem);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_copy)
    void onCopyClick() {
        try {
            submitCopy();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        try {
            getActivity().finish();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * The field first shows the home unit as id, a dash and name. The list is appended to without
     * clearing, so each call adds the entries again. A missing entry for loginUnitIndex gives a
     * null list whose size() throws; that is logged after the home label is already set.
     */
    public void populateLocations() throws Exception {
        try {
            etLocationList.setText(TempDataStore.getInstance().getString("HOME_UNIT_ID") + "-" + TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
            for (int i = 0; i < childUnitData.get(String.valueOf(loginUnitIndex)).size(); i++) {
                locationNames.add(CommonUtils.formatUnitLabel(childUnitData.get(String.valueOf(loginUnitIndex)).get(i).getUnitId(), childUnitData.get(String.valueOf(loginUnitIndex)).get(i).getUnitName()));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    public void submitCopy() throws Exception {
        int newYear;
        String originalStoreId, targetStoreId;
        ArrayList<Object> requests = new ArrayList<>();
        try {
            // Empty text, when no year was picked, makes parseInt throw. The catch logs it, resets
            // the title, and no request is made.
            newYear = Integer.parseInt(etYearList.getText().toString());
            originalStoreId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            targetStoreId = selectedUnitId;

            ScheduleTemplateApi scheduleService = RemoteApi.createService(ScheduleTemplateApi.class,
                    UrlSettings.getServerUrl(getActivity()), getActivity());
            // The chosen store is the source and the home store the one that takes its weeks.
            Call<JsonObject> call = scheduleService.copyStore(targetStoreId, newYear, originalStoreId, requests);
            // When handleResponse returns false, a non-blank server message is posted on EventBus.
            // In either case the title is reset and the activity finishes. onFailure only hides
            // the progress and leaves the screen open for another try.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!UrlSettings.isBlankString(message))
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                    }
                    showTitle("");
                    // The activity may be gone by the time the callback runs, so finishing is
                    // guarded.
                    if (getActivity() != null)
                        getActivity().finish();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();
                }
            });
        } catch (Exception e) {
            showTitle("");
            AppLogger.error(TAG, e);
        }
    }
}
