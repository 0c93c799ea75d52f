/*
 * Shows and edits the basic details of one store fixed shift template: its name, effective dates,
 * rotation count, clustering and how its shifts resolve. onCreateView inflates and binds the
 * layout, then reads the login context and the authorization map from TempDataStore and the
 * template and shift data from the arguments. It sets the buttons' visibility and calls
 * populateFields to copy StoreFixedShiftData into the views. The radio handlers write the chosen
 * resolve type back into that same storeFixedShiftData object. saveFixedShift later builds a
 * StoreFixedShiftRequest from the views plus that object and sends it through Retrofit, while
 * delete sends only the id.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftRequest;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMStoreFixedShiftsBasicDetailsFragment extends PrintOptions {

    /**
     * The tag wraps the simple class name in dollar signs, giving
     * "$RSMStoreFixedShiftsBasicDetailsFragment$" for every AppLogger.error call here.
     */
    private static final String logTag = "$" + RSMStoreFixedShiftsBasicDetailsFragment.class.getSimpleName() + "$";
    View contentView;
    @Bind(R.id.etTemplateName)
    TextView etTemplateName;
    @Bind(R.id.etEffectiveFrom)
    TextView etEffectiveFrom;
    @Bind(R.id.etEffectiveTo)
    EditText etEffectiveTo;
    @Bind(R.id.etRotations)
    EditText etRotations;
    @Bind(R.id.clusterToggle)
    ToggleButton clusterToggle;
    @Bind(R.id.clusterLL)
    LinearLayout clusterLL;
    @Bind(R.id.toOneAssocaiteRB)
    RadioButton toOneAssocaiteRB;
    @Bind(R.id.markAsOpenShiftRB)
    RadioButton markAsOpenShiftRB;
    @Bind(R.id.toMultipleAssocaiteRB)
    RadioButton toMultipleAssocaiteRB;
    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    @Bind(R.id.btn_save)
    Button btn_save;
    @Bind(R.id.btn_delete)
    Button btn_delete;
    @Bind(R.id.editButtonRL)
    RelativeLayout editButtonRL;
    /**
     * This holds 0 until onCreateView replaces it with the org level parsed from the login context
     * JSON. It stays 0 if setup throws before that step.
     */
    int companyId = 0;
    DropDownPopup rotationPicker;

    AssociateTemplate templateData;
    StoreFixedShiftData storeFixedShiftData;
    JSONObject loginData;
    /**
     * The picker offers only these eight strings, and saveFixedShift parses the chosen text back
     * with Integer.valueOf.
     */
    String rotationOptions[] = {"1", "2", "3", "4", "5", "6", "7", "8"};
    List<String> rotationOptionList = new ArrayList<>(Arrays.asList(rotationOptions));
    private String loginContextJson;
    private RSMApplication application;
    private View inflatedView;

    /**
     * This returns a new fragment rather than configuring the current one. The label goes through
     * setLabel, while both data objects go into the arguments Bundle under "TemplateData" and
     * "StoreFixedShiftData", the keys that onCreateView reads back.
     */
    public RSMStoreFixedShiftsBasicDetailsFragment newInstance(String label, AssociateTemplate data, StoreFixedShiftData storeFixedShiftData) {
        RSMStoreFixedShiftsBasicDetailsFragment rsmBasicDetailsFragment = new RSMStoreFixedShiftsBasicDetailsFragment();
        Bundle args = new Bundle();
        rsmBasicDetailsFragment.setLabel(label);
        args.putSerializable("TemplateData", data);
        args.putSerializable("StoreFixedShiftData", storeFixedShiftData);
        rsmBasicDetailsFragment.setArguments(args);
        return rsmBasicDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If any step here throws, the remaining setup is skipped, the exception is logged, and
        // whatever contentView holds is still returned.
        try {
            inflatedView = inflater.inflate(R.layout.store_fixed_shift_basic_details_fragment, container, false);
            // The inflated view is what gets bound, but the zoom wrapper around it is what gets
            // returned. The bound fields therefore live inside contentView.
            contentView = wrapInZoomLayout(inflatedView);
            ButterKnife.bind(this, inflatedView);

            Bundle bundle = getArguments();
            application = (RSMApplication) getActivity().getApplicationContext();

            // The TypeToken gives TempDataStore the String type for this lookup. The stored text
            // must be valid JSON, or the JSONObject constructor throws and the rest of setup is
            // skipped.
            Type loginDataType = new TypeToken<String>() {
            }.getType();
            loginContextJson = (String) TempDataStore.getInstance().getObject(loginDataType, "LOGIN_CONTEXT_DATA");
            loginData = new JSONObject(loginContextJson);
            companyId = StoreManagerJsonUtils.parseCurrentUnitOrgLevel(loginContextJson);
            //This is for template data which is passed
            if (bundle != null) {
                // Without arguments both objects stay null. populateFields then throws on its
                // first use of storeFixedShiftData, catches and logs that itself, and leaves the
                // data views empty.
                templateData = (AssociateTemplate) bundle.getSerializable("TemplateData");
                storeFixedShiftData = (StoreFixedShiftData) bundle.getSerializable("StoreFixedShiftData");
            }
            //Hide Edit Options for UnAuthorized Users

            if (TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")) {
                // Save and cancel appear only when the ALLOW_WORK_PATTERN_EDIT flag is true.
                // Delete has its own rule just below.
                btn_cancel.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
            } else {
                btn_cancel.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
            }

            Type authFnMapType = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> authFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(authFnMapType, "CONTEXT_AUTHORIZATION_FN_MAP");
            // Delete shows only when the map holds exactly "Y" under the DELETE_GENERIC_TEMPLATE
            // string. A missing key yields null and hides the button. A null map makes get throw,
            // which skips populateFields.
            if ("Y".equals(authFnMap.get(getString(R.string.DELETE_GENERIC_TEMPLATE)))) {
                btn_delete.setVisibility(View.VISIBLE);
            } else {
                btn_delete.setVisibility(View.GONE);
            }

            // The user cannot change clustering here. The toggle only mirrors
            // storeFixedShiftData.isClustered, which saveFixedShift sends back unchanged.
            clusterToggle.setClickable(false);
            clusterToggle.setFocusable(false);
            populateFields();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return contentView;
    }

    /**
     * This method catches everything itself. A failure partway through leaves the views it had
     * already filled and leaves the later ones untouched.
     */
    public void populateFields() throws Exception {
        try {
            // The name starts without a cursor or focus, so it reads as fixed text.
            // onClickEmployee turns these back on when the user taps it.
            etTemplateName.setCursorVisible(false);
            etTemplateName.setFocusableInTouchMode(false);
            etTemplateName.setFocusable(false);
            etTemplateName.setText(storeFixedShiftData.getTemplateName());
            etRotations.setText(String.valueOf(storeFixedShiftData.getRotations()));
            SimpleDateFormat format = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            SimpleDateFormat oldformat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // Effective dates are stored as ints whose decimal digits read as year, month, day
            // (yyyyMMdd). They are shown in the DateFormats.usDate2 pattern, and saveFixedShift
            // does the reverse conversion.
            Date dateFrom = oldformat.parse(String.valueOf(storeFixedShiftData.getEffectiveFrom()));
            etEffectiveFrom.setText(format.format(dateFrom));
            Date dateTo = oldformat.parse(String.valueOf(storeFixedShiftData.getEffectiveTo()));
            etEffectiveTo.setText(format.format(dateTo));
            // Unclustered data shows the resolve options and checks the radio that matches
            // resolveType; any other value leaves all three unchecked. Each setChecked(true) fires
            // setClusterCheckGroupBy, which writes the same resolve type back.
            if (storeFixedShiftData.isClustered() == false) {
                clusterToggle.setChecked(false);
                clusterLL.setVisibility(View.VISIBLE);
                if (storeFixedShiftData.getResolveType().equals("RESOLVE_TO_MULTIPLE_ASSOCIATE")) {
                    toMultipleAssocaiteRB.setChecked(true);
                } else if (storeFixedShiftData.getResolveType().equals("RESOLVE_TO_SINGLE_ASSOCIATE")) {
                    toOneAssocaiteRB.setChecked(true);
                } else if (storeFixedShiftData.getResolveType().equals("ALL_OPEN_SHIFTS")) {
                    markAsOpenShiftRB.setChecked(true);
                }
            } else {
                // Clustered data hides the resolve options, and its stored resolveType is kept as
                // it is.
                clusterToggle.setChecked(true);
                clusterLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The delete runs only when ALLOW_WORK_PATTERN_EDIT is true, apart from the button's own
     * visibility rule. The call is async via enqueue. On any HTTP response the loader is hidden
     * and the activity finishes; when handleResponse returns false, a non-blank message extracted
     * from the body is first posted as a MessageEvent. On failure only the loader is hidden, and
     * the screen stays open.
     */
    @OnClick(R.id.btn_delete)
    void onDeleteClick() {

        try {
            if (TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")) {
                Call<JsonObject> call = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).deleteGenericTemplate(storeFixedShiftData.getId());
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        hideLoader("");
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideLoader();
                    }
                });
            }

        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.etTemplateName)
    void onClickEmployee() {
        try {
            etTemplateName.setCursorVisible(true);
            etTemplateName.setFocusableInTouchMode(true);
            etTemplateName.setFocusable(true);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.etRotations)
    void onRotationsClick() {
        try {
            rotationPicker = new DropDownPopup(getActivity(), etRotations, rotationOptionList, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String item) {
                    etRotations.setText(item);
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
    }

    @OnClick(R.id.btn_save)
    void onClickSave() {
        // The keyboard is hidden before the request is built. Errors from building or sending it
        // are only logged.
        hideKeyboard();
        try {
            saveFixedShift();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Keeps the three radio buttons mutually exclusive in code and mirrors the choice into
     * storeFixedShiftData for saveFixedShift. Only a check is acted on. For example, checking
     * toOneAssocaiteRB while markAsOpenShiftRB is on calls markAsOpenShiftRB.setChecked(false).
     * That re-enters this method with checked false and does nothing, then resolveType becomes
     * RESOLVE_TO_SINGLE_ASSOCIATE. Calling setChecked(true) on a button already checked fires no
     * event, so there is no loop.
     */
    @OnCheckedChanged({R.id.markAsOpenShiftRB, R.id.toOneAssocaiteRB, R.id.toMultipleAssocaiteRB})
    void setClusterCheckGroupBy(RadioButton button) {
        try {
            boolean checked = button.isChecked();
            switch (button.getId()) {

                case R.id.markAsOpenShiftRB:
                    if (checked) {
                        toOneAssocaiteRB.setChecked(false);
                        toMultipleAssocaiteRB.setChecked(false);
                        markAsOpenShiftRB.setChecked(true);
                        storeFixedShiftData.setResolveType("ALL_OPEN_SHIFTS");
                    }
                    break;
                case R.id.toOneAssocaiteRB:
                    if (checked) {
                        toOneAssocaiteRB.setChecked(true);
                        toMultipleAssocaiteRB.setChecked(false);
                        markAsOpenShiftRB.setChecked(false);
                        storeFixedShiftData.setResolveType("RESOLVE_TO_SINGLE_ASSOCIATE");
                    }
                    break;
                case R.id.toMultipleAssocaiteRB:
                    if (checked) {
                        toOneAssocaiteRB.setChecked(false);
                        toMultipleAssocaiteRB.setChecked(true);
                        markAsOpenShiftRB.setChecked(false);
                        storeFixedShiftData.setResolveType("RESOLVE_TO_MULTIPLE_ASSOCIATE");
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The request mixes edited views (name, rotations, dates) with stored values (resolve type,
     * code, clustered, unit, dept, staff group) and updates the stored id. All parsing comes
     * before the call, so a non-numeric rotation or date text not in usDate2 throws, is logged,
     * and nothing is sent.
     */
    private void saveFixedShift() throws Exception {
        try {

            StoreFixedShiftRequest storeFixedShiftRequest = new StoreFixedShiftRequest();
            storeFixedShiftRequest.setTemplateName(etTemplateName.getText().toString());
            storeFixedShiftRequest.setResolveType(storeFixedShiftData.getResolveType());
            storeFixedShiftRequest.setTemplateCode(storeFixedShiftData.getTemplateCode());
            storeFixedShiftRequest.setRotations(Integer.valueOf(etRotations.getText().toString()));
            storeFixedShiftRequest.setClustered(storeFixedShiftData.isClustered());
            SimpleDateFormat format = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            SimpleDateFormat simpleOldFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date formDate = format.parse(etEffectiveFrom.getText().toString());
            // This reverses populateFields: it parses the shown usDate2 text, reformats it as
            // yyyyMMdd digits, and stores those digits as an Integer.
            storeFixedShiftRequest.setEffectiveFrom(Integer.valueOf(simpleOldFormat.format(formDate)));
            Date toDate = format.parse(etEffectiveTo.getText().toString());
            storeFixedShiftRequest.setEffectiveTo(Integer.valueOf(simpleOldFormat.format(toDate)));
            storeFixedShiftRequest.setUnitId(storeFixedShiftData.getUnitId());
            storeFixedShiftRequest.setDeptId(storeFixedShiftData.getDeptId());
            storeFixedShiftRequest.setStaffGroupId(storeFixedShiftData.getStaffGroupId());

            Call<JsonObject> call = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).updateGenericTemplate(storeFixedShiftData.getId(), storeFixedShiftRequest);
            // On any response a non-blank extracted message is posted when handleResponse returns
            // false, and the activity finishes in both cases. onFailure only hides the loader,
            // which leaves the user on this screen.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!UrlSettings.isBlankString(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                    }
                    getActivity().finish();

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader();
                }
            });


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
