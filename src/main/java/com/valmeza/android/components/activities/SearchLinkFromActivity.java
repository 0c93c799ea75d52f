/*
 * Lets the user look up forms by access key from within the form passed in the "model" extra, pick
 * one result and link it to that form. onCreate reads the model and wires the views. The Find
 * button stores the typed key and calls validateAccessKey, whose success path hands the valid keys
 * to showFormList. The list adapter's selection callback sets selectedAccessKey and brightens the
 * Link button, and Link calls linkForm, which posts UpdateFormEvent on success and closes the
 * screen. The typed key and the selection are saved across recreation, and onResume reruns the
 * lookup so the list comes back.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.events.UpdateFormEvent;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.surveys.adapters.LinkedFormAdapter;
import com.valmeza.android.storepulse.project.surveys.models.LinkedForm;
import com.valmeza.android.storepulse.project.surveys.models.SurveyModel;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity class for Link To screen.
 */

public class SearchLinkFromActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag passed to AppLogger when a Retrofit call fails.
     */
    private static final String TAG = "SearchLinkFromActivity";

    private Button findFormButton;
    private Button linkFormButton;
    private EditText accessKeyField;
    private TextView errorMessageView;
    private RecyclerView linkedFormList;
    /**
     * Form being linked from; both service calls read its form summary's access key, and linkForm
     * also sends its name and description.
     */
    private FormModel model;
    /**
     * Entry picked from the result list; null until a row is picked, and reset on every new Find
     * so Link cannot send an entry from older results.
     */
    private SurveyModel selectedAccessKey;
    /**
     * Key last submitted through Find; saved in the bundle so onResume can repeat the lookup after
     * recreation.
     */
    private String accessKeyString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_search_link_from, AppUtils.isTablet(this));
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Serializable extra = getIntent().getSerializableExtra("model");
        // The instanceof check leaves model null when the extra is absent or of another type.
        if (extra instanceof FormModel) {
            model = (FormModel) extra;
        }
        setupToolbar();
        setupViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectedAccessKey", selectedAccessKey);
        outState.putSerializable("accessKeyString", accessKeyString);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs before onResume, so the restored key and selection are in
        // place when onResume repeats the lookup.
        selectedAccessKey = (SurveyModel) savedInstanceState.getSerializable("selectedAccessKey");
        accessKeyString = savedInstanceState.getString("accessKeyString");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only runs once a key has been submitted; the repeated lookup rebuilds the list, and
        // showFormList hands the restored selection to the new adapter.
        if (!AppUtils.isEmptyOrNull(accessKeyString)) {
            accessKeyField.setText(accessKeyString);
            validateAccessKey(accessKeyString);
        }
    }


    /*
     * setup toolbar component
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(R.id.title);
        String title = getString(R.string.LINKED_FORM);
        // Uses the toolbar's own title view when the layout has one, otherwise falls back to the
        // header title.
        if (titleView != null) {
            titleView.setText(title);
        } else setHeaderTitle(title);
        setHeaderTitle(title);
        ImageButton home = (ImageButton) toolbar.findViewById(R.id.ib_back_navigation);
        home.setVisibility(View.VISIBLE);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On tablets the back control shows a delete icon but still just calls onBackPressed.
        if (AppUtils.isTablet(this)) {
            home.setImageResource(R.drawable.ic_action_delete);
        }
    }

    /*
     * Setup views on page
     */
    private void setupViews() {
        accessKeyField = (EditText) findViewById(R.id.edtFormAccessKey);
        errorMessageView = (TextView) findViewById(R.id.errMsg);
        linkedFormList = (RecyclerView) findViewById(R.id.rvLinkForm);
        linkedFormList.setLayoutManager(new LinearLayoutManager(this));
        // The list stays empty until the first successful lookup supplies an adapter.
        linkedFormList.setAdapter(null);
        findFormButton = (Button) findViewById(R.id.btnFindForm);
        linkFormButton = (Button) findViewById(R.id.btnLinkForm);
        findFormButton.setOnClickListener(this);
        linkFormButton.setOnClickListener(this);
        // Half alpha marks Link as inactive; the button still receives clicks, but onClick ignores
        // them while selectedAccessKey is null.
        linkFormButton.setAlpha(0.5f);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnFindForm) {
            // An empty field shows an error without calling the service.
            if (!AppUtils.isEmptyOrNull(accessKeyField.getText().toString())) {
                selectedAccessKey = null;
                accessKeyString = accessKeyField.getText().toString();
                validateAccessKey(accessKeyString);
            } else {
                showError("Invalid Access Key");
            }
        } else if (view.getId() == R.id.btnLinkForm) {
            if (selectedAccessKey != null) {
                linkForm();
            }
        }
    }

    /*
     * Make call to search linked form and call to service.
     *
     * @param accessKey
     */
    private void validateAccessKey(String accessKey) {

        // Both Retrofit callbacks dismiss this dialog.
        showProgressDialog(getString(R.string.LOADING_TITLE));
        FormService service = ApiClient.createService(this, FormService.class, LinkedForm.class, AppUtils.getServerUrl(this));
        // Sends the current form's access key together with the typed key; the callback casts the
        // result to LinkedForm.
        service.validateAccessKey(AppUtils.getDomainId(this), AppUtils.getAuthToken(this),
                AppUtils.getLangCode(), model.getFormSummary().getFormAccessKey(), accessKey, "F",
                new retrofit.Callback() {
                    @Override
                    public void success(Object linkedForm, Response response) {
                        handleValidateResponse((LinkedForm) linkedForm, response);
                    }

                    public void handleValidateResponse(LinkedForm linkedForm, Response response) {
                        dismissProgressDialog();
                        if (null != linkedForm) {
                            // The status is compared to STATUS_SUCCESS ignoring case.
                            if (Constants.STATUS_SUCCESS.equalsIgnoreCase(linkedForm.getStatus())) {
                                // A success status with no response body or an empty valid-key
                                // list is still shown as an error, using the server's message if
                                // present and ART_ERROR otherwise.
                                if (null != linkedForm.getLinkedFormResponse() &&
                                        !AppUtils.isEmptyList(linkedForm.getLinkedFormResponse().getValidAccessKeys())) {
                                    showFormList(linkedForm.getLinkedFormResponse().getValidAccessKeys());
                                } else {
                                    showError(AppUtils.isEmptyOrNull(linkedForm.getErrorMsg()) ?
                                            getString(R.string.ART_ERROR) : linkedForm.getErrorMsg());
                                }
                            } else {
                                showError(AppUtils.isEmptyOrNull(linkedForm.getErrorMsg()) ?
                                        getString(R.string.ART_ERROR) : linkedForm.getErrorMsg());
                            }
                        } else {
                            // A null body falls back to the generic ART_ERROR text.
                            showError(getString(R.string.ART_ERROR));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Transport or HTTP failures are logged and shown as the generic error,
                        // which hides the list.
                        dismissProgressDialog();
                        AppLogger.logException(TAG, error);
                        showError(getString(R.string.ART_ERROR));
                    }
                });
    }

    /*
     * Make a call to link for using selected form
     */
    private void linkForm() {
        showProgressDialog(getString(R.string.LOADING_TITLE));
        FormService service = ApiClient.createService(this, FormService.class, LinkedForm.class, AppUtils.getServerUrl(this));
        // Sends both forms' access keys, names and descriptions, taking the target's values from
        // the picked entry.
        service.linkForm(AppUtils.getDomainId(this), AppUtils.getAuthToken(this), AppUtils.getLangCode(),
                model.getFormSummary().getFormAccessKey(), selectedAccessKey.getFormAccessKey(),
                model.getModelName(), model.getModelDescription(), selectedAccessKey.getName(), selectedAccessKey.getDescription(), "F",
                new retrofit.Callback() {
                    @Override
                    public void success(Object linkedForm, Response response) {
                        handleLinkResponse((LinkedForm) linkedForm, response);
                    }

                    public void handleLinkResponse(LinkedForm linkedForm, Response response) {
                        // Starts as the error text and is replaced only when the status matches
                        // STATUS_SUCCESS.
                        String msg = getString(R.string.ART_ERROR);
                        if (null != linkedForm) {
                            if (Constants.STATUS_SUCCESS.equalsIgnoreCase(linkedForm.getStatus())) {
                                msg = getString(R.string.ACTION_INITIATED_SUCCESSFULLY);
                                // Posted on the default EventBus so subscribers can refresh their
                                // forms after a successful link.
                                EventBus.getDefault().post(new UpdateFormEvent(true));
                            }
                        }
                        AppUtils.showToastMessage(SearchLinkFromActivity.this, msg);
                        // The screen closes after any non-failure response, whether or not the
                        // status was success; the failure callback leaves it open.
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        AppLogger.logException(TAG, error);
                        AppUtils.showToastMessage(SearchLinkFromActivity.this, getString(R.string.ART_ERROR));
                    }
                });
    }

    /*
     * Shows result received from service in the list.
     *
     * @param forms
     */
    private void showFormList(List<SurveyModel> forms) {
        // Passing null makes showError show the list and hide the error text.
        showError(null);
        LinkedFormAdapter adapter = new LinkedFormAdapter(forms, new LinkedFormAdapter.SelectionListener() {
            @Override
            public void onItemSelected(SurveyModel model) {
                // The adapter reports the picked entry here; a non-null pick makes the Link button
                // fully opaque.
                selectedAccessKey = model;
                if (selectedAccessKey != null) {
                    linkFormButton.setAlpha(1f);
                }
            }
        });
        // Passes the current selection, possibly restored after recreation, to the new adapter so
        // it can mark that row.
        adapter.setSelectedItem(selectedAccessKey);
        linkedFormList.setAdapter(adapter);
    }

    /*
     * Show error on UI
     */
    private void showError(String msg) {
        // A non-empty message hides the list and shows the text; null or empty does the reverse.
        if (!AppUtils.isEmptyOrNull(msg)) {
            linkedFormList.setVisibility(View.GONE);
            errorMessageView.setVisibility(View.VISIBLE);
            errorMessageView.setText(msg);
        } else {
            linkedFormList.setVisibility(View.VISIBLE);
            errorMessageView.setVisibility(View.GONE);
        }
    }
}
