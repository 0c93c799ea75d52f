/*
 * Lets the user attach one optional attribute to a new hire and submits the new-hire record.
 * Creating the view binds the widgets, shows progress and fetches the attribute definitions into
 * attributes. Choosing a name copies that definition's default value and type code into shared
 * fields. Tapping the value field then sets its input behaviour from that type code. Save checks a
 * global permission flag and posts postData. On success it parses the returned associate, posts
 * the attribute when a name was chosen, records the associate in the shared temp store, opens the
 * roster screen and removes the fragment tagged FRAG_TAG_NEW_HIRE. Back passes postData to the
 * parent fragment.
 */
package com.valmeza.android.storemanager.newhire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.newhire.listener.PostAssociateCallback;
import com.valmeza.android.storemanager.newhire.model.RSMPostAssociateData;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMNewHireAttributeFragment extends BaseFragment {

    private static final String logTag = "$" + RSMNewHireContractInfoFragment.class.getSimpleName() + "$";
    @Bind(R.id.tv_attributeName)
    EditText tv_attributeName;
    @Bind(R.id.tv_attributeValue)
    EditText tv_attributeValue;
    @Bind(R.id.btn_back)
    Button btn_back;
    @Bind(R.id.btn_save)
    Button btn_save;

    /**
     * Associate payload sent by submitNewHire and handed to the parent by onBackButtonClick.
     */
    private RSMPostAssociateData postData;
    /**
     * Attribute definitions, each read by the keys description, defaultValue, dataType and
     * attributeId; empty until loadAttributes succeeds, then replaced by the response body.
     */
    List<Map<String, String>> attributes = new ArrayList<>();
    /**
     * selectedDescription holds the chosen name; dataType and defaultValue come from the
     * definition that matches it.
     */
    String selectedDescription = "", attributeCode = "", dataType = "", attributeLabel = "", defaultValue = "";
    /**
     * Set from the add-new-hire response and later read by saveAttribute and posted on the event
     * bus by postAttribute.
     */
    RSMSchActiveUsersData newAssociate;
    /**
     * Null until onStart runs, and stays null when the fragment has no parent, which
     * onBackButtonClick checks.
     */
    PostAssociateCallback navigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start, so it always points at the current parent fragment; a parent
        // that is not a PostAssociateCallback throws here.
        navigator = (PostAssociateCallback) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attribute_fragment, container, false);
        // The widgets are bound against the inflated layout, but the wrapper is what the fragment
        // returns as its root view.
        View zoomLayout = wrapInZoomLayout(view);

        try {

            ButterKnife.bind(this, view);
            // Both request callbacks in loadAttributes dismiss this progress indicator.
            showProgress();
            loadAttributes();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return zoomLayout;
    }


    private void loadAttributes() {
        try {
            StoreManagerApi apiService = RemoteApi.createService(StoreManagerApi.class,UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<List<Map<String, String>>> call = apiService.getAssociateAttributes(0);
            call.enqueue(new Callback<List<Map<String, String>>>() {
                @Override
                public void onResponse(Call<List<Map<String, String>>> call, Response<List<Map<String, String>>> response) {
                    // The body is used only when handleResponse returns false; otherwise the
                    // earlier list stays in place.
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        attributes = response.body();
                    }
                    dismissProgress();
                }

                @Override
                public void onFailure(Call<List<Map<String, String>>> call, Throwable t) {
                    dismissProgress();
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }

    }

    @OnClick(R.id.tv_attributeName)
    void onClickAttributeName() {
        try {
            List<String> items = new ArrayList<>();
            // Names are shown in server order, one per definition, so duplicate descriptions show
            // up as duplicate items.
            for (Map<String, String> shapeMap : attributes) {
                items.add(shapeMap.get("description"));
            }

            new DropDownPopup(getActivity(), tv_attributeName, items,
                    new DropDownPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String value) {
                            tv_attributeName.setText(value);
                            selectedDescription = value;
                            // The type and default are looked up by name, because the popup
                            // returns only the chosen text.
                            applySelectedAttribute();
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void applySelectedAttribute() {
        try {
            for (Map<String, String> attributeMap : attributes) {
                // A later entry with the same description overwrites an earlier match. A
                // definition with no description throws here; the exception is logged and the scan
                // stops.
                if (attributeMap.get("description").equals(selectedDescription)) {
                    defaultValue = attributeMap.get("defaultValue");
                    dataType = attributeMap.get("dataType");
                }

                // This runs for every entry rather than once after the scan. If nothing matches,
                // the field shows the previous selection's default. For example, with entries A
                // (default "x") and B (default "y"), choosing A sets "x" and then sets "x" again.
                tv_attributeValue.setText(defaultValue);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.tv_attributeValue)
    void onClickAttributeValue() {
        try {
            List<String> values = new ArrayList<>();
            // Each type code sets up the field differently. Y offers two fixed choices and A opens
            // a date picker. D, E, N, T and U enable typing with a matching keyboard. L enables
            // typing without changing the input type. Any other code, including the empty value
            // before a name is picked, changes nothing.
            if ("Y".equals(dataType)) {
                // Focus is turned off so that a tap opens the chooser instead of a keyboard.
                tv_attributeValue.setFocusable(false);
                tv_attributeValue.setFocusableInTouchMode(false);
                values.clear();

                values.add(getString(R.string.R_1000000000521));
                values.add(getString(R.string.R_1000000000718));
                new DropDownPopup(getActivity(), tv_attributeName, values,
                        new DropDownPopup.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(String value) {
                                tv_attributeValue.setText(value);
                            }
                        });
            } else {
                if ("A".equals(dataType)) {
                    tv_attributeValue.setFocusable(false);
                    tv_attributeValue.setFocusableInTouchMode(false);
                    // Only the text reported through the listener is written back to the field.
                    new RSMDatePickerFragment(getActivity(), tv_attributeValue, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                        @Override
                        public void onDateSelected(String date) {
                            tv_attributeValue.setText(date);
                        }
                    });
                } else if ("D".equals(dataType)) {
                    // Focus is turned back on because an earlier Y or A selection may have
                    // disabled it.
                    tv_attributeValue.setFocusable(true);
                    tv_attributeValue.setFocusableInTouchMode(true);
                    tv_attributeValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if ("E".equals(dataType)) {
                    tv_attributeValue.setFocusable(true);
                    tv_attributeValue.setFocusableInTouchMode(true);
                    tv_attributeValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else if ("L".equals(dataType)) {
                    // The input type is left as the previous selection set it.
                    tv_attributeValue.setFocusable(true);
                    tv_attributeValue.setFocusableInTouchMode(true);
                } else if ("N".equals(dataType)) {
                    tv_attributeValue.setFocusable(true);
                    tv_attributeValue.setFocusableInTouchMode(true);
                    tv_attributeValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if ("T".equals(dataType)) {
                    tv_attributeValue.setFocusable(true);
                    tv_attributeValue.setFocusableInTouchMode(true);
                    tv_attributeValue.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if ("U".equals(dataType)) {
                    tv_attributeValue.setFocusable(true);
                    tv_attributeValue.setFocusableInTouchMode(true);
                    tv_attributeValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                }
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @OnClick(R.id.btn_back)
    void onBackButtonClick() {
        // Does nothing before onStart has set navigator or when there is no parent.
        if (navigator != null)
            navigator.onPostResult(true, 1, postData);
    }


    @OnClick(R.id.btn_save)
    void onSaveButtonClick() {
        try {
            // Without the ALLOWED_TO_SAVE flag, the user gets a dialog and nothing is sent.
            if ((GlobalData.getInstance()).getBoolean("ALLOWED_TO_SAVE")) {
                // Both submitNewHire callbacks dismiss this indicator, as does its catch block.
                showProgress();
                submitNewHire();
            } else {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001268));
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void submitNewHire() {
        try {
            StoreManagerApi apiService = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
            Call<JsonObject> call = apiService.addNewHire(postData);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{false})) {
                        // The body must contain metaInfo.addedEmployeeObj, which is the created
                        // associate parsed below.
                        JsonObject allRes = response.body().get("metaInfo").getAsJsonObject();
                        JsonObject associateObject = allRes.getAsJsonObject("addedEmployeeObj");
                        newAssociate = new RSMSchActiveUsersData();
                        Gson gson = new Gson();
                        Type type = new TypeToken<RSMSchActiveUsersData>() {
                        }.getType();
                        newAssociate = (RSMSchActiveUsersData) gson.fromJson(associateObject.toString(), type);

                        // The attribute request is sent without waiting for it; the screen change
                        // below goes ahead whether or not it succeeds.
                        if (!CommonUtils.isNullOrBlank(tv_attributeName.getText().toString())) {
                            saveAttribute();
                        }

                        Intent intent = new Intent(context, RSMRosterAssociateActivity.class);
                        intent.putExtra("associatePid", newAssociate.getPersonId());

                        // Read, modify, write back: the shared map is keyed by person id, so an id
                        // already present is replaced.
                        Map< Integer, RSMSchActiveUsersData> associateMap= ((Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType(),
                                "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY"));

                        associateMap.put(newAssociate.getPersonId(),newAssociate);

                        TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                        }.getType(),"ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY",associateMap);

                        // The new associate is appended without checking whether the list already
                        // contains it.
                        List<RSMSchActiveUsersData> associateList= ((List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(),
                                "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY"));

                        associateList.add(newAssociate);

                        TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                        }.getType(),"ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY",associateList);

                        context.startActivity(intent);

                        String resultText = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!UrlSettings.isBlankString(resultText)) {
                            EventBus.getDefault().post(new MessageEvent(true, resultText, false));
                        }
                        // The removed fragment is found by its tag, not by this instance, and so
                        // may be this fragment's container.
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(getActivity().getSupportFragmentManager().findFragmentByTag("FRAG_TAG_NEW_HIRE"));
                        fragmentTransaction.commit();

                    }
                    // This runs after the success path and also after a response that
                    // handleResponse reported as an error.
                    dismissProgress();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgress();
                }
            });
        } catch (Exception e) {
            dismissProgress();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds the attribute payload: personId and endDate come from newAssociate, and
     * attributeValue is the typed text or, when that is blank, defaultValue (blank text with
     * default "5" sends "5"). attributeId comes from the last definition whose description
     * matches, and effDate is today's date as yyyyMMdd in the US locale. If no definition matches,
     * attributeId is left out of the payload.
     */
    public void saveAttribute() {
        JsonObject postObject = new JsonObject();
        postObject.addProperty("personId", String.valueOf(newAssociate.getPersonId()));
        postObject.addProperty("attributeValue", CommonUtils.isNullOrBlank(tv_attributeValue.getText().toString()) ? defaultValue : tv_attributeValue.getText().toString());
        postObject.addProperty("endDate", String.valueOf(newAssociate.getStatusEndDate()));
        for (Map<String, String> shapeMap : attributes) {
            if (selectedDescription.equals(shapeMap.get("description"))) {
                postObject.addProperty("attributeId", shapeMap.get("attributeId"));
            }
        }
        postObject.addProperty("effDate", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        postAttribute(postObject);
    }

    private void postAttribute(JsonObject postObject) {
        try {
            StoreManagerApi apiService = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
            // The hand-built object is sent as a raw JSON body exactly as serialized.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), postObject.toString());
            Call<JsonObject> call = apiService.updateAttributeValueRaw(body);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                        String resultText = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        // The new associate is posted on the event bus only when the server
                        // returns a non-blank message.
                        if (!UrlSettings.isBlankString(resultText)) {
                            EventBus.getDefault().post(new MessageEvent(true, resultText, false));
                            EventBus.getDefault().post(newAssociate);
                        }
                    } else if (response.body() != null) {
                        String errorMsg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        EventBus.getDefault().post(new MessageEvent(true, errorMsg, false));
                    } else {
                        EventBus.getDefault().post(new MessageEvent(false, "", false));
                    }
                    // The title is reset in every outcome: success, error response, network
                    // failure or exception.
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }
}
