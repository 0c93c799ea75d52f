/*
 * Shows one fiscal week and lets the user change, save or clear the template assigned to it.
 * newInstance packs the week, a map of template ids to names and a year into the arguments;
 * onCreateView reads them back, and onStart fills the labels through bindData. Tapping the
 * template field opens a sorted drop-down, and the chosen name and its id are written into the
 * shared weekData. Save and delete each send a one-entry list in weekEntries to the schedule
 * template API. On a response they post any server message through EventBus, reset the title and
 * finish the activity; on a failed request they only clear the title.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsTabActivity;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.TemplateWeek;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.TemplateWeekDraft;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTemplateCalendarEditFragment extends PrintOptions
{
    @Bind(R.id.tvWeekNumber) TextView tvWeekNumber;
    @Bind(R.id.tvEffectiveDate) TextView tvEffectiveDate;
    /**
     * The template field is an EditText, but it is made non-focusable so that a tap opens the
     * picker instead of the keyboard.
     */
    @Bind(R.id.tvTemplate) EditText tvTemplate;
    @Bind(R.id.btn_delete) Button btn_delete;
    private RSMApplication application;
    private String loginContext;
    View contentView;
    private View inflatedView;
    JSONObject loginJson;
    /**
     * The week being edited. It comes from the arguments and is changed in place by the picker,
     * and saveTemplateWeek reads its current values.
     */
    private TemplateWeek weekData;
    TaskDropDownPopup templatePicker;
    private final static String logTag = "$" + RSMRequestDetailsTabActivity.class.getSimpleName() + "$";

    /**
     * Keys are template ids stored as strings and parsed with Integer.valueOf on selection. Values
     * are the display names shown in the picker.
     */
    private HashMap<String, String> templateMap = new HashMap<String, String>();
    /**
     * Reused by every request: it is cleared and refilled with exactly one draft before each save
     * or delete call.
     */
    List<TemplateWeekDraft> weekEntries = new ArrayList<TemplateWeekDraft>();
    /**
     * Read from the arguments. deleteTemplateWeek then overwrites it with the first four digits of
     * the week start date. The delete-all branch sends this value.
     */
    int year = 0;

    /**
     * method to create a new instance of the class RSMTemplateCalendarEditFragment
     * @param tabName
     * @return fragment
     */
    public RSMTemplateCalendarEditFragment newInstance(String tabName, TemplateWeek mobileWeekData, HashMap<String, String> templateMap,int year) {

        // Builds and returns a separate fragment; the instance this is called on is not changed.
        // The arguments must be Serializable so they survive in the Bundle.
        RSMTemplateCalendarEditFragment fragment = new RSMTemplateCalendarEditFragment();
        try {
            Bundle bundle = new Bundle();
            fragment.setLabel(tabName);
            bundle.putSerializable("MobileWeekData", mobileWeekData);
            bundle.putSerializable("TemplateMap", templateMap);
            // The year is boxed as an Integer, which is why bundle.getInt can read it back in
            // onCreateView.
            bundle.putSerializable("year",year);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
        return fragment;
    }

    /**
     * method to invoke when the fragment is created for the first time
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return contentView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.template_calendar_edit_fragment, container, false);
            // The zoom wrapper is what the fragment returns, but binding runs on the inner
            // inflated view where the bound ids live.
            contentView = wrapInZoomLayout(inflatedView);
            ButterKnife.bind(this, inflatedView);
            final Bundle bundle = getArguments();
            application = (RSMApplication) getActivity().getApplicationContext();
            Type type = new TypeToken<String>() {}.getType();
            loginContext = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
            // A missing or malformed login context makes this constructor throw. The catch then
            // logs the error and the arguments are never read, so weekData stays null.
            loginJson = new JSONObject(loginContext);


            if (bundle != null) {

                weekData = (TemplateWeek) bundle.getSerializable("MobileWeekData");
                templateMap = (HashMap<String, String>) bundle.getSerializable("TemplateMap");
                // Id 0 is the value deleteTemplateWeek sends for a cleared week. A week that
                // already has it gets no delete button.
                if (weekData.getTemplateId() == 0) {
                    btn_delete.setVisibility(View.GONE);
                } else {
                    btn_delete.setVisibility(View.VISIBLE);
                }
                year = bundle.getInt("year");
            }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }

        return contentView;
    }

    /**
     * method to invoke after onCreateView method
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            // Running in onStart refreshes the labels from weekData each time the fragment becomes
            // visible again, including after a picker change.
            bindData();
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    /**
     * method to bind the data to fragment
     *
     * @throws Exception
     */
    public void bindData() throws Exception {
        try {
            if (weekData != null) {
                tvWeekNumber.setText(String.valueOf(weekData.getFiscalWeek()));
                // The week start date is an eight-digit int in yyyyMMdd form. It is parsed as text
                // and reformatted with the app's US date pattern for display.
                SimpleDateFormat fiscalWeekStartDateSDF = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                SimpleDateFormat usDateFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                Date fiscalDate = fiscalWeekStartDateSDF.parse(weekData.getWeekStartDate() + "");
                String effectiveDate = usDateFormat.format(fiscalDate).toString();
                tvEffectiveDate.setText(effectiveDate);
                // Disabling the cursor and focus here and in onClickTemplate keeps the field
                // acting as a tap target rather than a text input.
                tvTemplate.setCursorVisible(false);
                tvTemplate.setFocusableInTouchMode(false);
                tvTemplate.setFocusable(false);
                tvTemplate.setText(weekData.getTemplateName());
            }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }

    }

    @OnClick(R.id.tvTemplate)
    void onClickTemplate(View view) {
        try {
            tvTemplate.setCursorVisible(false);
            tvTemplate.setFocusableInTouchMode(false);
            tvTemplate.setFocusable(false);

            // The picker lists the map's values in natural String order. A null map gives an empty
            // list.
            List<String> templateList = new ArrayList<String>();
            if (templateMap != null) {
                Iterator it = templateMap.entrySet().iterator();
                while (it.hasNext()) {
                    HashMap.Entry pair = (HashMap.Entry) it.next();
                    templateList.add((String) pair.getValue());
                }
            }

            Collections.sort(templateList);

            templatePicker = new TaskDropDownPopup(view, getActivity(), tvTemplate, templateList, 0, new TaskDropDownPopup.ItemSelectListener() {
                @Override
                public void onItemSelected(String selectedText, RSMTaskListData selectedTask) {
                    tvTemplate.setText(selectedText);
                    weekData.setTemplateName(selectedText);
                    // Reverse lookup from the chosen name to its id: the first entry in map
                    // iteration order whose value matches wins. If no name matches, the previous
                    // id stays. Keys must be numeric strings or Integer.valueOf throws inside this
                    // callback.
                    Iterator it = templateMap.entrySet().iterator();
                    while (it.hasNext()) {
                        HashMap.Entry pair = (HashMap.Entry) it.next();
                        if (selectedText.equals(pair.getValue())) {
                            weekData.setTemplateId(Integer.valueOf((String) pair.getKey()));
                            break;
                        }
                    }


                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        try {
            // Finishes the host activity without sending anything, so picker changes held only in
            // weekData are discarded.
            getActivity().finish();
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @OnClick(R.id.btn_save)
    void onSaveButtonClick() {
        try {
            // notifyActivityAttached runs before the request is built; save and the delete
            // confirmation both use this same order.
            notifyActivityAttached(getActivity());
            saveTemplateWeek();
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @OnClick(R.id.btn_delete)
    void onDeleteButtonClick() {
        try {
            // Nothing is deleted until the positive button is pressed; the negative button only
            // dismisses the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(getString(R.string.R_1000000000084));
            alertDialog.setMessage(getString(R.string.R_1000000000748));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000139),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            notifyActivityAttached(getActivity());
                            try {
                                deleteTemplateWeek();
                            } catch (Exception e) {
                                AppLogger.error(logTag,e);
                            }

                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000107),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
            alertDialog.show();
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    public void deleteTemplateWeek() throws Exception {
        try {
            TemplateWeekDraft templateWeek = new TemplateWeekDraft();
            if (weekData != null) {
                // Clearing sends this one week with template id 0 and a placeholder name to
                // deleteTemplateWeekMappings.
                templateWeek.setTemplateId(0);
                templateWeek.setFiscalMonth(weekData.getFiscalMonth());
                templateWeek.setFiscalWeek(weekData.getFiscalWeek());
                templateWeek.setFiscalYear(weekData.getFiscalYear());
                templateWeek.setTemplateName(getString(R.string.R_1000000000784));
                templateWeek.setWeekEndDate(weekData.getWeekEndDate());
                templateWeek.setWeekStartDate(weekData.getWeekStartDate());
                templateWeek.setWeekInd(weekData.getWeekInd());
                weekEntries.clear();
                weekEntries.add(templateWeek);

                // Example: a start date whose first four digits are 2023 sets year to 2023. The
                // request below still sends weekData's fiscal year, so the recomputed value only
                // stays in the field.
                int weekDate = weekData.getWeekStartDate();
                SimpleDateFormat templateWeekSDF = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date effectiveDate  = templateWeekSDF.parse(weekDate+"");
                SimpleDateFormat yearSDF = new SimpleDateFormat("yyyy", Locale.getDefault());
                year = Integer.parseInt(yearSDF.format(effectiveDate));
                RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                        .deleteTemplateWeekMappings(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekData.getFiscalYear(), weekEntries)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // When handleResponse returns false, a message is pulled from the
                                // body and posted only if it is not blank. In every case the title
                                // is reset and the activity finishes if it is still attached.
                                if (!RemoteApi.handleResponse(context, response)) {
                                    String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    if (!UrlSettings.isBlankString(msg)) {
                                        EventBus.getDefault().post(new MessageEvent(true,msg , false));
                                    }

                                }
                                resetActivityTitle("");
                                // The response can arrive after the fragment has left its
                                // activity, so finish runs only when one is still attached.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // On a failed request the activity stays open with its title
                                // cleared, so the user can try again.
                                clearActivityTitle();

                            }
                        });
            } else {
                // With no week data, every template week mapping for the home unit in the stored
                // year is removed instead of one week.
                RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                        .deleteAllTemplateWeekMappings(TempDataStore.getInstance().getString("HOME_UNIT_ID"),year)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (!RemoteApi.handleResponse(context, response)) {
                                    String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    if (!UrlSettings.isBlankString(msg)) {
                                        EventBus.getDefault().post(new MessageEvent(true,msg , false));
                                    }

                                }
                                resetActivityTitle("");
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                clearActivityTitle();

                            }
                        });
            }

        } catch (Exception e) {
            AppLogger.error(logTag,e);
            // Any exception while building or sending the request is logged and the title cleared;
            // no request is sent in that case.
            clearActivityTitle();
        }

    }

    /**
     * Sends weekData's current template assignment as a single entry. With weekData null, nothing
     * is sent and the screen stays open.
     */
    public void saveTemplateWeek() {
        try {
            TemplateWeekDraft templateWeek = new TemplateWeekDraft();
            if (weekData != null) {
                templateWeek.setTemplateId(weekData.getTemplateId());
                templateWeek.setFiscalMonth(weekData.getFiscalMonth());
                templateWeek.setFiscalWeek(weekData.getFiscalWeek());
                templateWeek.setFiscalYear(weekData.getFiscalYear());
                templateWeek.setTemplateName(weekData.getTemplateName());
                templateWeek.setWeekEndDate(weekData.getWeekEndDate());
                templateWeek.setWeekStartDate(weekData.getWeekStartDate());
                weekEntries.clear();
                weekEntries.add(templateWeek);
                RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                        .addTemplateWeekMappings(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekEntries)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (!RemoteApi.handleResponse(context, response)) {
                                    String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    if (!UrlSettings.isBlankString(msg)) {
                                        EventBus.getDefault().post(new MessageEvent(true,msg , false));
                                    }

                                }
                                resetActivityTitle("");
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                clearActivityTitle();

                            }
                        });
            }
        } catch (Exception e) {
            // Unlike the request failure paths, which call clearActivityTitle, an exception here
            // resets the title with an empty string.
            resetActivityTitle("");
            AppLogger.error(logTag,e);
        }
    }
}
