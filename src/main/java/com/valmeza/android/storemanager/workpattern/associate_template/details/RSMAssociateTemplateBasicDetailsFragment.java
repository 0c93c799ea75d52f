/*
 * Shows the read-only basic details of one associate template (its rotation count and its
 * effective and end dates) and lets an authorized user delete it. onCreateView inflates and
 * zoom-wraps the layout, binds the views, reads the login context and the template from the
 * arguments, shows the delete button only when the authorization map holds "Y" for the delete key,
 * and then fills the fields. The delete button opens a confirm dialog; confirming calls
 * deleteTemplate, which enqueues the server delete and closes the activity when a response
 * arrives.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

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
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateTemplateBasicDetailsFragment extends PrintOptions {
    @Bind(R.id.etRotationType)
    TextView etRotationType;
    @Bind(R.id.etRotationValue)
    TextView etRotationValue;
    @Bind(R.id.etEffectiveDate)
    EditText etEffectiveDate;
    @Bind(R.id.etEndDate)
    EditText etEndDate;
    @Bind(R.id.btn_delete)
    Button btn_delete;

    /**
     * The char-plus-String concatenation yields the simple class name wrapped in '$' characters.
     */
    private static final String logTag = '$' + RSMAssociateTemplateBasicDetailsFragment.class.getSimpleName() + '$';
    private String loginData;
    private RSMApplication application;
    JSONObject loginContext;
    /**
     * inflatedView is what the views are bound against; rootView is the zoom wrapper around it
     * that onCreateView returns.
     */
    private View inflatedView;
    /**
     * Stays null when the fragment has no arguments.
     */
    AssociateTemplate template;
    View rootView;

    /**
     * The template travels in the arguments bundle as a Serializable, so it is restored with the
     * fragment. The tab label is set directly on the new instance.
     */
    public RSMAssociateTemplateBasicDetailsFragment newInstance(String label, AssociateTemplate template) {
        RSMAssociateTemplateBasicDetailsFragment rsmAssociateTemplateBasicDetailsFragment = new RSMAssociateTemplateBasicDetailsFragment();
        Bundle b = new Bundle();
        rsmAssociateTemplateBasicDetailsFragment.setLabel(label);
        b.putSerializable("TemplateData", template);
        rsmAssociateTemplateBasicDetailsFragment.setArguments(b);
        return rsmAssociateTemplateBasicDetailsFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception in this block is only logged, and whatever rootView holds is returned; it
        // is still null if inflation or wrapping threw.
        try {
            inflatedView = inflater.inflate(R.layout.associate_template_basic_details_fragment, container, false);
            rootView = wrapInZoomLayout(inflatedView);
            // Binding uses the inflated layout, not the wrapper, so the ids resolve inside the
            // layout itself.
            ButterKnife.bind(this, inflatedView);
            Bundle convertDataBundle = getArguments();
            // get the global variable
            application = ((RSMApplication) getActivity().getApplicationContext());
            // The TypeToken tells TempDataStore which type to hand back for the stored login
            // context.
            Type type = new TypeToken<String>() {
            }.getType();
            loginData = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
            // Invalid JSON throws here, which skips the template lookup, the button visibility and
            // populateFields, leaving the fields empty.
            loginContext = new JSONObject(loginData);

            if (convertDataBundle != null) {
                template = (AssociateTemplate) convertDataBundle
                        .getSerializable("TemplateData");
            }
            Type typeauth = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> contextFnMaps = (Map<String, String>) TempDataStore.getInstance().getObject(typeauth, "CONTEXT_AUTHORIZATION_FN_MAP");
            // Putting "Y" first means an absent key hides the button instead of throwing; a null
            // map throws and lands in the catch.
            if ("Y".equals(contextFnMaps.get(getString(R.string.DELETE_EMPLOYEE_TEMPLATE))))
                btn_delete.setVisibility(View.VISIBLE);
            else
                btn_delete.setVisibility(View.GONE);
            populateFields();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    /**
     * Every exception is caught and logged here, so the declared throws never fires.
     */
    public void populateFields() throws Exception {
        try {
            etRotationType.setText("Rotations");
            // Throws if template is null; the catch then leaves all fields after the rotation
            // label unset.
            etRotationValue.setText(String.valueOf(template.getRotations()));
            SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
            // Stored dates are read as a four-digit year, two-digit month and two-digit day run
            // together, then re-printed in the usDate2 format; a parse failure on the effective
            // date also leaves the end date unset.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            etEffectiveDate.setText(dateFormat.format(sdf.parse(String.valueOf(template.getEffectiveDate()))));
            etEndDate.setText(dateFormat.format(sdf.parse(String.valueOf(template.getEndDate()))));

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }


    private void deleteTemplate() throws Exception {

        try {

            ScheduleTemplateApi templateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // A new service is built on every delete from the current activity's server URL.
            Call<JsonObject> call = templateApi.deleteEmployeeTemplate(template.getTemplateId());

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                    // The response can arrive after the fragment has been detached; returning here
                    // avoids calling finish on a null activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // A message from the body is shown only when handleResponse returns false,
                    // posted as a MessageEvent on the default EventBus for a subscriber to
                    // display.
                    if (RemoteApi.handleResponse(getActivity(), response)) {


                    } else {


                        if (response.body() != null) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message
                                        , false));

                            }
                        }
                    }

                    // The title is reset and the activity closed on any response, successful or
                    // not.
                    resetActivityTitle("");
                    getActivity().finish();

                }

                @Override
                public void onFailure(final Call<JsonObject> call, final Throwable t) {
                    // On a network failure the activity stays open and only the title is cleared.
                    clearActivityTitle();
                }
            });


        } catch (Exception e) {
            // Reached only if building or enqueuing the call throws, e.g. when template is null.
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_delete)
    void onClickDelete() {

        // Confirm-before-delete dialog; the delete request starts only from the positive button.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getString(R.string.R_1000000000084));
        alertDialog.setMessage(getString(R.string.R_1000000000748));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000139), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        notifyActivityAttached(getActivity());
                        try {
                            deleteTemplate();
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }

                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000107), new
                DialogInterface.OnClickListener() {
                    // AlertDialog buttons dismiss the dialog themselves, so cancelling just closes
                    // it with nothing sent.
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
        alertDialog.show();

    }

}
