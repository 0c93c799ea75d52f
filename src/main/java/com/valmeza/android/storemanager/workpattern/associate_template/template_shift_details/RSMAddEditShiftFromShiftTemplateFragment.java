/*
 * Shows the shift templates that fit the shift being added and lets the user pick one. newInstance
 * packs the label and arguments. onCreateView binds the views, reads the arguments back, parses
 * the stored login context and then calls loadShiftTemplates. That call fetches templates for the
 * HOME_UNIT_ID value asynchronously and keeps those matching the shift's staff group and day. It
 * shows them in a list whose taps are posted on EventBus for the hosting activity's
 * updateTaskList. After a usable response, either the list or the error text is shown, depending
 * on whether any template fits.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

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

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMCopyTemplateShiftFromShiftTemplateAdapter;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAddEditShiftFromShiftTemplateFragment extends PrintOptions {

    private static final String logTag = "$" + RSMAddEditShiftFromShiftTemplateFragment.class.getSimpleName() + "$";
    private RSMApplication app;
    private JSONObject loginContextJson;

    private boolean isEdit;
    private ShiftData shiftData;
    private String loginContextData;

    @Bind(R.id.shiftTemplateRV)
    RecyclerView shiftTemplateRV;
    @Bind(R.id.listLL)
    LinearLayout listLL;
    RSMCopyTemplateShiftFromShiftTemplateAdapter adapter;
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;
    AssociateTemplate associateTemplate;
    View rootView;
    /**
     * Holds the whole response body; only the filtered subset reaches the adapter.
     */
    private List<RSMShiftTemplateData> templates;

    /**
     * Called on any instance, it returns a new fragment rather than configuring this one; the keys
     * it writes are the ones onCreateView reads back.
     */
    public RSMAddEditShiftFromShiftTemplateFragment newInstance(String label, ShiftData shiftData, boolean isEdit, AssociateTemplate associateTemplate) {
        RSMAddEditShiftFromShiftTemplateFragment fragment = new RSMAddEditShiftFromShiftTemplateFragment();
        Bundle args = new Bundle();
        fragment.setLabel(label);

        args.putSerializable("SHIFT_DATA", shiftData);
        args.putBoolean("IS_EDIT", isEdit);
        args.putSerializable("ASSOCIATE_TEMPLATE", associateTemplate);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_template_shift_from_shift_template, container, false);
        try {
            // The bound views are looked up in the inflated view, while the zoom wrapper is what
            // is returned. If wrapping throws on a fresh instance, rootView stays null and null is
            // returned.
            rootView = wrapInZoomLayout(view);
            ButterKnife.bind(this, view);
            app = (RSMApplication) getActivity().getApplicationContext();
            Bundle args = getArguments();
            if (args != null) {
                shiftData = (ShiftData) args.getSerializable("SHIFT_DATA");
                isEdit = args.getBoolean("IS_EDIT");
                associateTemplate = (AssociateTemplate) args.getSerializable("ASSOCIATE_TEMPLATE");
            }
            loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // JSONObject throws if the stored string is missing or not valid JSON; the catch then
            // logs it and loadShiftTemplates never runs.
            loginContextJson = new JSONObject(loginContextData);


            loadShiftTemplates();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }


        return rootView;
    }

    private void loadShiftTemplates() throws Exception {
        try {
            ScheduleTemplateApi templateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // enqueue runs the request off the main thread, and on Android Retrofit delivers both
            // callbacks on the main thread, which is why they may touch views.
            templateApi.getApplicableShiftTemplates(TempDataStore.getInstance().getString("HOME_UNIT_ID")).enqueue(new Callback<List<RSMShiftTemplateData>>() {
                @Override
                public void onResponse(Call<List<RSMShiftTemplateData>> call, Response<List<RSMShiftTemplateData>> response) {
                    // The body is read only when RemoteApi.handleResponse returns false; otherwise
                    // the views stay as laid out, though the title is still reset below.
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        templates = response.body();
                        // When UrlSettings.isEmptyList reports the body empty, the else branch
                        // shows the error text instead of the list.
                        if (!UrlSettings.isEmptyList(templates)) {
                            List<RSMShiftTemplateData> applicableTemplates = new ArrayList<>();
                            for (RSMShiftTemplateData template : templates) {
                                // A template is kept only when its staff group id equals the
                                // shift's and its applicable days contain the shift's day. One
                                // with the right day but another staff group is dropped.
                                if (template.getStaffGroupId().equals(shiftData.getStaffGroupId()) && template.getApplicableDays().contains(shiftData.getDay())) {
                                    applicableTemplates.add(template);
                                }
                            }
                            if (!UrlSettings.isEmptyCollection(applicableTemplates)) {
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                shiftTemplateRV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                                shiftTemplateRV.setLayoutManager(linearLayoutManager);

                                adapter = new RSMCopyTemplateShiftFromShiftTemplateAdapter(getActivity(), applicableTemplates, new RSMCopyTemplateShiftFromShiftTemplateAdapter.ShiftTemplateClickListener() {
                                    @Override
                                    public void onShiftTemplateClick(RSMShiftTemplateData shiftTemplateData) {

                                        // The hasSubscriberForEvent check means a tap does nothing
                                        // unless a subscriber for RSMShiftTemplateData is
                                        // registered, which for the hosting activity is only while
                                        // it is resumed.
                                        if (EventBus.getDefault().hasSubscriberForEvent(RSMShiftTemplateData.class)) {
                                            EventBus.getDefault().post(shiftTemplateData);
                                        }
                                    }
                                });
                                shiftTemplateRV.setAdapter(adapter);

                                // List and error text are toggled together so exactly one is
                                // visible.
                                listLL.setVisibility(View.VISIBLE);
                                errorMsgTV.setVisibility(View.GONE);
                            } else {
                                listLL.setVisibility(View.GONE);
                                errorMsgTV.setVisibility(View.VISIBLE);
                            }

                        } else {
                            listLL.setVisibility(View.GONE);
                            errorMsgTV.setVisibility(View.VISIBLE);
                        }

                    }
                    // Runs after every response, handled or not, while onFailure clears the title
                    // instead.
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<List<RSMShiftTemplateData>> call, Throwable t) {
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            // Reached if building or enqueuing the call throws; the title is reset here just as
            // after a response.
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }
}
