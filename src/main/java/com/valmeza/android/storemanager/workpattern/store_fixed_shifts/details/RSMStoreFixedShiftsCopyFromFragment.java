/*
 * Lets the user pick a source template by name and sends a server request that copies it into the
 * template being edited. onCreateView reads the edited template and the full template list from
 * the arguments, and builds a sorted name list for the drop-down. Picking a name sets templateId
 * from the matching list entry. Save uses templateId as the source id and the edited template's id
 * as the target. Once the server responds, the activity closes. A network failure only clears the
 * title.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user pick another template from the list and asks the server to copy it into the
 * template being edited. Save does nothing while no template has been picked.
 */
public class RSMStoreFixedShiftsCopyFromFragment extends PrintOptions {

    /**
     * Tag passed to every AppLogger.error call in this class.
     */
    private static final String logTag = "$" + RSMStoreFixedShiftsCopyFromFragment.class.getSimpleName() + "$";
    StoreFixedShiftData storeFixedShiftData;
    JSONObject loginContext;
    View contentView;
    @Bind(R.id.etTemplateName)
    EditText etTemplateName;
    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    @Bind(R.id.btn_save)
    Button btn_save;

    /**
     * The full list from the arguments; the drop-down maps a chosen name back to an id through it.
     */
    List<StoreFixedShiftData> storeFixedShiftList;
    /**
     * Names offered in the drop-down, rebuilt in onCreateView from storeFixedShiftList without the
     * edited template's name.
     */
    List<String> templateNames = new ArrayList<>();
    @Bind(R.id.editBtnLL)
    LinearLayout editBtnLL;

    private View inflatedView;
    private String loginContextJson;
    private RSMApplication application;
    /**
     * Stays 0 until a name is picked from the drop-down. Save sends nothing while it is 0.
     */
    int templateId = 0;

    /**
     * Returns a new fragment and does not configure this one. The title is set on that instance
     * directly, while the data goes into the arguments bundle. The list must be a Serializable
     * implementation, or the cast throws ClassCastException.
     */
    public RSMStoreFixedShiftsCopyFromFragment newInstance(String fragTitle, StoreFixedShiftData data, List<StoreFixedShiftData> storeFixedShiftList) {
        final RSMStoreFixedShiftsCopyFromFragment fragment = new RSMStoreFixedShiftsCopyFromFragment();
        Bundle args = new Bundle();
        fragment.setFragmentTitle(fragTitle);
        args.putSerializable("StoreFixedShiftData", data);
        args.putSerializable("storeFixedShiftList", (Serializable) storeFixedShiftList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.store_fixed_shift_copy_from_fragment, container, false);
            // The zoom wrapper is what onCreateView returns, while the fields are bound against
            // inflatedView.
            contentView = wrapInZoomLayout(inflatedView);

            ButterKnife.bind(this, inflatedView);
            Bundle bundle = getArguments();
            application = ((RSMApplication) getActivity().getApplicationContext());
            // The login context is read as a JSON string. If reading or parsing it throws, the
            // catch skips the argument handling, and the drop-down list stays empty.
            loginContextJson = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            loginContext = new JSONObject(loginContextJson);
            if (bundle != null) {
                storeFixedShiftData = (StoreFixedShiftData) bundle.getSerializable("StoreFixedShiftData");
                storeFixedShiftList = (List<StoreFixedShiftData>) bundle.getSerializable("storeFixedShiftList");
                templateNames.clear();
                if (!UrlSettings.isEmptyList(storeFixedShiftList)) {
                    // offer every template except the one being edited
                    for (StoreFixedShiftData data : storeFixedShiftList) {
                        // Entries are compared by name, so every entry that shares the edited
                        // template's name is left out, and any other name that repeats appears
                        // once per entry.
                        if (!storeFixedShiftData.getTemplateName().equals(data.getTemplateName()))
                            templateNames.add(data.getTemplateName());
                    }
                    // Sorts in natural String order, which is case-sensitive: uppercase letters
                    // sort before lowercase.
                    Collections.sort(templateNames);
                }
                // The edit buttons show only when the stored flag allows editing. With no
                // arguments bundle this step is skipped, and the row keeps the visibility set in
                // the layout.
                if (TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")) {
                    editBtnLL.setVisibility(View.VISIBLE);
                } else {
                    editBtnLL.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return contentView;
    }

    @OnClick(R.id.etTemplateName)
    void onTemplateNameClick(final View view) {
        try {
            new TaskDropDownPopup(view, getActivity(), etTemplateName, templateNames, 0, new TaskDropDownPopup.ItemSelectListener() {
                @Override
                public void onItemSelected(String description, RSMTaskListData idObject) {
                    etTemplateName.setText(description);
                    // The id comes from the first entry with the chosen name, so with duplicate
                    // names the earlier entry wins. If no entry matches, templateId keeps its
                    // previous value.
                    for (StoreFixedShiftData data : storeFixedShiftList) {
                        if (data.getTemplateName().equals(description)) {
                            templateId = data.getTemplateId();
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Has no body, so Cancel leaves the screen unchanged.
     */
    @OnClick(R.id.btn_cancel)
    void onCancelBtnClick() {
    }


    @OnClick(R.id.btn_save)
    void onSaveBtnClick() {
        if (templateId == 0) {
            return;
        }
        try {
            // The service is built on each save from the stored server URL.
            ScheduleTemplateApi service = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // Argument order is target id, target type, source id, source type, unit: the chosen
            // template is copied into the one shown. The same stored template type is sent for both.
            Call<JsonObject> call = service.copyShiftTemplate(storeFixedShiftData.getTemplateId().intValue(), TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"), templateId, TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"), TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            // The call runs asynchronously. This method returns at once, and the callbacks finish
            // the flow.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The body's message is extracted only when handleResponse returns false, and
                    // posted on EventBus only if it is not blank. In every case, the title is then
                    // reset and the activity finished.
                    if (!RemoteApi.handleResponse(context, response)) {
                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!UrlSettings.isBlankString(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                    }
                    resetActivityTitle("");
                    getActivity().finish();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure the activity stays open and templateId keeps its value,
                    // so Save can be pressed again.
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            // Errors while building or queueing the call reset the title and are logged; no
            // request goes out.
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }
}
