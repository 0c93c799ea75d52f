/*
 * Entry screen of the document repository. It blocks screenshots, sets up a toolbar with two
 * buttons, caches the language and icon lists in GlobalData and hosts a DocumentHolderFragment in
 * R.id.content. Both lists come from JSON held inline, and a network request is made only when
 * parsing yields no entries. The first toolbar button opens DocumentUploadActivity for a new
 * document.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.valmeza.android.components.dataservices.DocumentRepoServices;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.docrepo.fragments.DocumentHolderFragment;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentIconResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentLanguageResponse;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DocumentRepoActivity extends LogoutActivity implements View.OnClickListener{

    private static final String LOG_TAG = DocumentRepoActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_repo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setupToolbar();

        setupContent();

    }

    /**
     * The lists are put in GlobalData before the fragment is added. The tag lookup stops a second
     * copy being added when the activity is recreated and the fragment manager has already
     * restored the old one.
     */
    private void setupContent() {
        loadLanguages();

        loadIcons();

        if (getSupportFragmentManager().findFragmentByTag(DocumentHolderFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, DocumentHolderFragment.newInstance(),
                            DocumentHolderFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        setHeaderTitle("Document Repository");

        ImageView utilityBtn1 = (ImageView) toolbar.findViewById(R.id.ibUtilityBtn1);
        // findViewById returns null when the toolbar layout lacks the button, so each button is
        // set up only if present.
        if (utilityBtn1 != null) {
            utilityBtn1.setImageResource(R.drawable.mw_ic_add);
            utilityBtn1.setVisibility(View.VISIBLE);
            utilityBtn1.setOnClickListener(this);
        }

        ImageView utilityBtn2 = (ImageView) toolbar.findViewById(R.id.ibUtilityBtn2);
        if (utilityBtn2 != null) {
            utilityBtn2.setImageResource(R.drawable.ic_action_filter);
            utilityBtn2.setVisibility(View.VISIBLE);
            utilityBtn2.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibUtilityBtn1:
                // Opens the upload screen with no extras, unlike the edit path in
                // DocumentDetailActivity, which adds a paramMap.
                startActivity(new Intent(this, DocumentUploadActivity.class));
                break;
        }
    }

    /**
     * Parses the inline list of five languages with Gson, stores it under "DOCUMENT_LANG_LIST" and
     * returns. The server request below runs only if parsing gives null or an empty list.
     */
    private void loadLanguages() {
        //parse local json first
        String langResposne = "{\"response\":[{\"value\":\"English(US)\",\"key\":\"en_US\"},{\"value\":\"French\",\"key\":\"fr_FR\"},{\"value\":\"Spanish (MX)\",\"key\":\"es_MX\"},{\"value\":\"Japanese\",\"key\":\"ja_JP\"},{\"value\":\"English(UK)\",\"key\":\"en_GB\"}],\"status\":\"OK\"}";
        DocumentLanguageResponse languageResponse = AppUtils.createGson().fromJson(langResposne, DocumentLanguageResponse.class);

        if (languageResponse != null && !AppUtils.isEmptyList(languageResponse.getLanguageArrayList())) {
            GlobalData.getInstance().put("DOCUMENT_LANG_LIST", languageResponse);

            return;
        }

        DocumentRepoServices services = ApiClient.createService(DocumentRepoActivity.this,
                               DocumentRepoServices.class, AppUtils.getDocServerUrl(this),
                                                                AppUtils.getDocServerUrl(this));

        // The fallback response is only logged, on success and on failure alike, and nothing is
        // stored.
        services.getLanguageList(AppUtils.getDomainId(this), AppUtils.getAuthToken(this),
                new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        onLanguageResponse((String) o, response);
                    }

                    public void onLanguageResponse(String response, Response repsonse) {
                        Log.d(LOG_TAG, "success: ");
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d(LOG_TAG, "success: ");
                    }
                });
    }

    /**
     * Same pattern as loadLanguages, for nine file-type icons stored under "DOCUMENT_ICON_LIST".
     * The inline JSON spells its path key iocnPath; Gson fills only fields whose names match, so
     * that key and the model must agree.
     */
    private void loadIcons() {
        //parse local json first
        String iconResposne = "{\"response\":[{\"name\":\"doc\",\"iocnPath\":\"images/doc/doc.png\"}, {\"name\":\"docx\", \"iocnPath\":\"images/doc/docx.png\"}, {\"name\":\"pdf\",\"iocnPath\":\"images/doc/pdf.png\"},{\"name\":\"png\",\"iocnPath\":\"images/doc/png.png\"},{\"name\":\"csv\", \"iocnPath\":\"images/doc/csv.png\"},{\"name\":\"mp3\",\"iocnPath\":\"images/doc/mp3.png\"},{\"name\":\"avi\",\"iocnPath\":\"images/doc/avi.png\"},{\"name\":\"mpeg\", \"iocnPath\":\"images/doc/mpeg.png\"},{\"name\":\"mp4\", \"iocnPath\": \"images/doc/mp4.png\" }], \"status\":\"OK\"}";
        DocumentIconResponse iconResponse = AppUtils.createGson().fromJson(iconResposne, DocumentIconResponse.class);

        if (iconResponse != null && !AppUtils.isEmptyList(iconResponse.getIconArrayList())) {
            GlobalData.getInstance().put("DOCUMENT_ICON_LIST", iconResponse);

            return;
        }

        DocumentRepoServices services = ApiClient.createService(DocumentRepoActivity.this,
                DocumentRepoServices.class, AppUtils.getDocServerUrl(this),
                AppUtils.getDocServerUrl(this));

        // As with languages, the fallback result is logged only.
        services.getIconList(AppUtils.getDomainId(this), AppUtils.getAuthToken(this),
                new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        onIconResponse((String) o, response);
                    }

                    public void onIconResponse(String response, Response repsonse) {
                        Log.d(LOG_TAG, "success: ");
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d(LOG_TAG, "success: ");
                    }
                });
    }
}
