/*
 * Builds the form for adding a document, editing one, or uploading a new version, and sends it to
 * the document server as a multipart request. Edit and new-version modes are chosen by the
 * "forEdit" and "forNewVersion" intent extras, and in those modes onResume first fetches the
 * existing document's details. populateList then turns those details, or defaults, into a
 * DocumentPayload and a list of ItemId rows for DocumentTypeAdapter. Row clicks open other screens
 * with request codes, and onActivityResult takes back the returned payload or file path and
 * redraws the list. Saving validates the payload, flattens it into form fields and files, adds the
 * folder path from DocumentTreeHelper's navigator, and closes the screen on a success status.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.dataservices.DocumentRepoServices;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.docrepo.adapters.DocumentTypeAdapter;
import com.valmeza.android.storepulse.project.docrepo.contextmenu.ItemId;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentDetailsResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentDetails;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentLanguageResponse;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentNavigator;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentNode;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentPayload;
import com.valmeza.android.storepulse.project.file.util.AllowedExtensionStore;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentPermissionResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTreeHelper;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Upload Or Edit Document
 */

public class DocumentUploadActivity extends BaseActivity implements View.OnClickListener, DocumentTypeAdapter.OnDocumentActionListener {

    public static final String TAG = "DocumentUploadActivity";
    private RecyclerView recyclerView;
    /**
     * The form state shown by the adapter and sent on save. It is created once in populateList,
     * then replaced by payloads returned from the selection screen, and it survives recreation
     * through the saved bundle.
     */
    private DocumentPayload documentResponse;
    /**
     * Row ids in display order. onItemAction changes this list in place rather than replacing it
     * before calling notifyDataSetChanged.
     */
    private ArrayList<ItemId> documentItems;
    /**
     * Details fetched for edit or new-version mode. It is null in add mode, which makes
     * populateList use defaults and saveDocument send the default attributes.
     */
    private DocumentDetailsResponse.DetailsBody documentDetails;
    /**
     * Set from intent extras in onCreate. Either flag switches the save URL to "update" and makes
     * onResume fetch the document details.
     */
    private boolean isEdit;
    private boolean isNewVersion;

    /**
     * Save instance state for rendering
     *
     * @param outState bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the payload and the fetched details are kept. The mode flags are reread from the
        // intent on recreation, and populateList rebuilds documentItems.
        outState.putSerializable("documentResponse", documentResponse);
        outState.putSerializable("documentDetail", documentDetails);
    }

    /**
     * Called when the activity is created
     *
     * @param savedInstanceState saved bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isTablet = AppUtils.isTablet(this);
        setLayout(R.layout.activity_document_upload, isTablet);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The clear button gets this listener, but onClick acts only on the save button id.
        View clearButton = findViewById(R.id.clearButton);
        if (clearButton != null) {
            clearButton.setOnClickListener(this);
        }
        // Only the presence of these extras matters, not their values.
        isEdit = getIntent().hasExtra("forEdit");
        isNewVersion = getIntent().hasExtra("forNewVersion");


        View saveButton = findViewById(R.id.saveButton);
        if (saveButton != null) {
            saveButton.setOnClickListener(this);
        }
        setupToolbar();
    }

    /**
     * Restore state of rendering
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and before onResume. A restored documentDetails lets onResume
        // skip the network fetch, and a restored documentResponse keeps the user's unsaved edits.
        Object object = savedInstanceState.getSerializable("documentResponse");
        if (object != null) {
            documentResponse = (DocumentPayload) object;
        }
        Object dObject = savedInstanceState.getSerializable("documentDetail");
        if (dObject != null) {
            documentDetails = (DocumentDetailsResponse.DetailsBody) dObject;
        }
    }

    /**
     * Called when activity comes to resume Phase
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Details are fetched only while documentDetails is null. When they are already present,
        // fetched earlier or restored, the list is rebuilt from them, and add mode needs no fetch.
        if (isNewVersion || isEdit) {
            if (documentDetails == null) {
                loadDocumentDetails();
            } else {
                populateList();
            }
        } else {
            populateList();
        }
    }

    /**
     * Loads the details of the document to edit or to upload a new version of
     */
    private void loadDocumentDetails() {
        this.showProgressDialog("");
        DocumentRepoServices servicesOf = ApiClient.createService(this, DocumentRepoServices.class, DocumentDetailsResponse.class, AppUtils.getDocServerUrl(this), AppUtils.getDocServerUrl(this));
        // The lookup parameters come from the caller as a serialized HashMap under "paramMap" and
        // are passed to the service as they are.
        Serializable serializable = getIntent().getSerializableExtra("paramMap");
        HashMap<String, String> params = (HashMap<String, String>) serializable;
        servicesOf.getDocument(AppUtils.getDomainId(this), AppUtils.getAuthToken(this), params, new Callback<DocumentDetailsResponse>() {
            @Override
            public void success(DocumentDetailsResponse documentDetailsResponse, Response response) {
                handleDetails(documentDetailsResponse, response);
            }

            public void handleDetails(DocumentDetailsResponse documentDetailsResponse, Response response) {
                // A response counts as usable only when both its body and its doc setup are
                // present, and populateList later reads getDocSetup() from it.
                if (documentDetailsResponse != null && documentDetailsResponse.getResponse() != null && documentDetailsResponse.getResponse().getDocSetup() != null) {
                    documentDetails = documentDetailsResponse.getResponse();
                    dismissProgressDialog();
                    populateList();
                } else {
                    // Routing the empty case through failure() reuses its dialog dismissal, error
                    // toast and logging.
                    failure(RetrofitError.unexpectedError("", new Exception("Error in DocumentDetailsResponse")));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                AppUtils.showToastMessage(DocumentUploadActivity.this, getString(R.string.ART_ERROR));
                AppLogger.logException(TAG, error);
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        setHeaderTitle("Upload  Document");
    }

    /**
     * This method is used to populate template data in list
     */
    private void populateList() {
        // The payload is built only once. Later calls, such as each onResume, reuse it so the
        // user's edits are kept and only the rows are rebuilt.
        if (documentResponse == null) {
            DocumentNavigator navigator = DocumentTreeHelper.getNavigator();
            // Without a current navigator position, no payload or row list is built.
            if (navigator == null) {
                return;
            }
            if (documentDetails != null) {
                // In edit or new-version mode the payload starts from the fetched setup: its type,
                // name, description and language code, under the navigator's id.
                documentResponse = new DocumentPayload(String.valueOf(navigator.getId()), documentDetails.getDocSetup().getType(), isEdit, isNewVersion);
                documentResponse.setName(documentDetails.getDocSetup().getName());
                documentResponse.setDescription(documentDetails.getDocSetup().getDescription());
                documentResponse.selectLanguage(documentDetails.getDocSetup().getLangCode());
                // The server's permission map is flattened into a list of its values. The key
                // strings are not kept, and the list order follows the map's iteration order.
                if (!AppUtils.isEmptyMap(documentDetails.getDocPermission())) {
                    ArrayList<DocumentPermissionResponse.ProfilePermission> pp = new ArrayList<>(0);
                    for (String key : documentDetails.getDocPermission().keySet()) {
                        pp.add(documentDetails.getDocPermission().get(key));
                    }
                    documentResponse.setPermissions(pp);
                }
            } else {
                // A new document starts as type "F" with language "en_US", and "F" is the type for
                // which validateInput requires a file.
                documentResponse = new DocumentPayload(String.valueOf(navigator.getId()), "F", isEdit, isNewVersion);
                documentResponse.selectLanguage("en_US");
            }
        }
        // Rows 111 and 113 are always present, 112 is left out when uploading a new version, and
        // the rest depend on the type. For example, a new "F" document whose isEditable() is false
        // gets 111, 112, 113, 114, 115, 116, 117, 118.
        documentItems = new ArrayList<>(0);
        documentItems.add(new ItemId(111));
        if (!isNewVersion) {
            documentItems.add(new ItemId(112));
        }
        documentItems.add(new ItemId(113));
        addTypeItems(documentResponse.getType(), documentItems);
        DocumentTypeAdapter adapter = new DocumentTypeAdapter(documentItems, documentResponse, this);
        // A new adapter is set on each call, so the rows reflect the current payload each time the
        // screen resumes.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Click handling of User Interaction
     *
     * @param view object of view
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.saveButton) {
            saveDocument();
        }
    }

    /**
     * Save Document With Form and Multi part data
     */
    private void saveDocument() {
        // A validation failure shows a toast and sends nothing.
        if (!validateInput()) return;
        // The "%s" placeholder becomes "update" in edit or new-version mode and "add" otherwise.
        // For example, a base URL U gives U/service/document/add.
        String urlStr = AppUtils.getDocServerUrl(this) + "/service/document/%s";
        if (isEdit || isNewVersion) {
            urlStr = String.format(urlStr, "update");
        } else {
            urlStr = String.format(urlStr, "add");
        }
        HashMap<String, String> params = new HashMap<>(0);
        HashMap<String, File> files = new HashMap<>(0);
        // A failure while flattening the payload is only logged. The request still goes out with
        // whatever fields and files were added before the exception.
        try {
            documentResponse.toParams(params, files);
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
        // Auth and domain are put after toParams, so they replace any same-named keys it may have
        // added.
        params.put("authToken", AppUtils.getAuthToken(this));
        params.put("domainId", AppUtils.getDomainId(this));

        DocumentNavigator navigator = DocumentTreeHelper.getNavigator();
        ArrayList<DocumentNode> mNodes = new ArrayList<>(0);
        DocumentNode currentFolder;
        // When the navigator points at a document, its parent category is looked up in the local
        // DAO, so the path is built from the containing folder.
        if (navigator.isDocument()) {
            currentFolder = DataFactory.getInstance().getDocRepoDao().findCategoryById(navigator.getCatId());
        } else {
            currentFolder = navigator.toCategory();
        }
        mNodes.add(currentFolder);
        DocumentTreeHelper.addAncestors(mNodes, currentFolder);

        // The list is filled starting from the current folder, and the reversal puts that folder
        // last. For example, if it was filled as [9, 5, 1] with names Folder, Sub and Root,
        // refPath becomes "1/5/9/" and path becomes "Root/Sub/Folder/", each with a trailing
        // slash.
        Collections.reverse(mNodes);
        StringBuilder iconPath = new StringBuilder(0);
        StringBuilder iconLabel = new StringBuilder(0);
        for (DocumentNode item : mNodes) {
            iconPath.append(item.getId());
            iconPath.append("/");
            iconLabel.append(item.getName());
            iconLabel.append("/");
        }
        // catId starts as the navigator's own id. It is overwritten with the parent category id
        // when the navigator is on a document, which matches the folder used for the path.
        params.put("catId", String.valueOf(navigator.getId()));
        if (navigator.isDocument()) {
            params.put("catId", String.valueOf(navigator.getCatId()));
        }
        params.put("refPath", iconPath.toString());
        params.put("path", iconLabel.toString());
        // In edit or new-version mode the existing document's access key, lock, creator, size, id,
        // status and attributes are sent back. Blank lockedBy and createdBy go out as empty
        // strings, while an empty status or empty attributes are left out.
        if (documentDetails != null && documentDetails.getDocSetup() != null) {
            DocumentDetails details = documentDetails.getDocSetup();
            params.put("docAccessKey", String.valueOf(details.getDocAccessKey()));
            if (!AppUtils.isEmptyOrNull(details.getLockedBy())) {
                params.put("lockedBy", details.getLockedBy());
            } else {
                params.put("lockedBy", "");
            }
            if (!AppUtils.isEmptyOrNull(details.getCreatedBy())) {
                params.put("createdBy", details.getCreatedBy());
            } else {
                params.put("createdBy", "");
            }
            params.put("size", String.valueOf(details.getSize()));
            params.put("docId", String.valueOf(details.getDocId()));
            if (!AppUtils.isEmptyOrNull(details.getStatus())) {
                params.put("status", String.valueOf(details.getStatus()));
            }
            if (!AppUtils.isEmptyMap(details.getAttributes())) {
                params.put("attributes", AppUtils.createGson().toJson(details.getAttributes()));
            }
        } else {
            // New documents get fixed attributes with both flags set to "N".
            params.put("attributes", "{\"ALLOW_VERSION\":\"N\",\"INHERIT_NOTIFCATION\":\"N\"}");
        }
        // These callbacks run off the main thread, so each UI change below is posted with
        // runOnUiThread.
        ApiClient.uploadMultipartInBackground(this, urlStr, files, params, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException exp) {
                AppLogger.error(TAG, exp.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        AppUtils.showToastMessage(DocumentUploadActivity.this, getString(R.string.ART_ERROR));
                    }
                });
            }

            @Override
            public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
                // The body is read once as a string. Only a JSON object whose "status" equals
                // Constants.STATUS_SUCCESS closes the screen. A missing "status" or unparsable
                // JSON is caught and logged.
                String jsonData = response.body().string();
                if (!AppUtils.isEmptyOrNull(jsonData)) {
                    AppLogger.debug(TAG, jsonData);
                    try {
                        JSONObject jsonobj = new JSONObject(jsonData);
                        String status = jsonobj.getString("status");
                        if (Constants.STATUS_SUCCESS.equals(status)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.showToastMessage(DocumentUploadActivity.this, getString(R.string.SAVED_SUCCESSFULLY));
                                    finish();
                                }
                            });
                        }
                    } catch (JSONException exp) {
                        AppLogger.logException(TAG, exp);
                    }
                }
            }
        });

    }

    /**
     * Method is used to validate input for document
     *
     * @return true if no error else false
     */
    private boolean validateInput() {
        // The checks run in order and stop at the first problem, so only one toast is shown. A
        // file is required only for type "F", compared ignoring case.
        if (documentResponse == null) {
            AppUtils.showToastMessage(this, "Document Response is not initialized");
        } else if (AppUtils.isEmptyOrNull(documentResponse.getName())) {
            AppUtils.showToastMessage(this, "Please give document name");
        } else if (AppUtils.isEmptyOrNull(documentResponse.getDescription())) {
            AppUtils.showToastMessage(this, "Please give document description");
        } else if ("F".equalsIgnoreCase(documentResponse.getType()) && AppUtils.isEmptyOrNull(documentResponse.getFilePath())) {
            AppUtils.showToastMessage(this, "Please select File");
        } else {
            return true;
        }
        return false;
    }

    /**
     * This method is used when user selects the document type
     *
     * @param position position of item
     * @param action   selected document type
     */
    @Override
    public void onItemAction(int position, String action) {
        // Called when the user picks a type: the rows up to and including 113 are kept, and the
        // type-specific rows after them are replaced. For example, [111, 112, 113, 114, 115, 116,
        // 117, 118] with action "D" becomes [111, 112, 113, 116, 117].
        if (documentResponse != null && !AppUtils.isEmptyList(documentItems)) {
            documentResponse.setType(action);
            // indexOf matches by ItemId equality. If no equal item is found the rows stay as they
            // are, while the payload's type has already been set above.
            int startIndex = documentItems.indexOf(new ItemId(113));
            if (startIndex != -1) {
                // The pre-increment makes the sublist end just after 113. The copy is needed
                // because clearing documentItems would also empty a subList view of it.
                ArrayList<ItemId> newList = new ArrayList<>(documentItems.subList(0, ++startIndex));
                addTypeItems(action, newList);
                documentItems.clear();
                documentItems.addAll(newList);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends rows for a type. "D" adds 116 and 117, "Z" adds those two, and any other value,
     * including "F", adds 114 through 117. For "Z" and the other types, 118 is appended only when
     * the payload's isEditable() is false.
     */
    private void addTypeItems(String actionType, ArrayList<ItemId> newList) {
        if ("D".equalsIgnoreCase(actionType)) {
            newList.add(new ItemId(116));
            newList.add(new ItemId(117));
        } else if ("Z".equalsIgnoreCase(actionType)) {
            newList.add(new ItemId(116));
            newList.add(new ItemId(117));
            if (!documentResponse.isEditable()) {
                newList.add(new ItemId(118));
            }
        } else {
            newList.add(new ItemId(114));
            newList.add(new ItemId(115));
            newList.add(new ItemId(116));
            newList.add(new ItemId(117));
            if (!documentResponse.isEditable()) {
                newList.add(new ItemId(118));
            }
        }
    }

    /**
     * Item click for selection item
     *
     * @param itemId item id
     */
    @Override
    public void onItemClick(int itemId) {
        // Each branch opens another screen with a request code that onActivityResult matches. 114
        // opens icon selection (3333), 112 fetches permissions and then opens permission selection
        // (1111), 115 opens language selection (4444), and 118 opens the file browser (2222).
        if (itemId == 114) {
            openIconSelection();
        } else if (itemId == 112) {
            DocumentNavigator navigator = DocumentTreeHelper.getNavigator();
            if (navigator == null) return;
            DocumentRepoServices service = ApiClient.createService(this, DocumentRepoServices.class, DocumentPermissionResponse.class, AppUtils.getDocServerUrl(this), AppUtils.getDocServerUrl(this));
            HashMap<String, String> paramString = new HashMap<>(0);
            String accessKey;
            String methodIs;
            // A treeId other than -1 is treated as a category position and queries the "category"
            // endpoint with tree, level and category ids. Otherwise the "document" endpoint is
            // called with document and category ids.
            if (navigator.getTreeId() != -1) {
                paramString.put("treeId", String.valueOf(navigator.getTreeId()));
                paramString.put("lvlIdx", String.valueOf(navigator.getLevelIndex()));
                paramString.put("catId", String.valueOf(navigator.getId()));
                accessKey = "category";
                methodIs = "retrievePermission";
            } else {
                paramString.put("docId", String.valueOf(navigator.getId()));
                paramString.put("catId", String.valueOf(navigator.getCatId()));
                accessKey = "document";
                methodIs = "getDocumentPermission";
            }
            service.retrievePermission(accessKey, methodIs, AppUtils.getDomainId(this), AppUtils.getAuthToken(this), paramString, new Callback<DocumentPermissionResponse>() {
                @Override
                public void success(DocumentPermissionResponse documentPermissionResponse, Response response) {
                    handlePermission(documentPermissionResponse, response);
                }

                public void handlePermission(DocumentPermissionResponse documentPermissionResponse, Response response) {
                    // Only a status of "OK", compared ignoring case, opens the selection screen.
                    // Anything else is reported through failure().
                    if (documentPermissionResponse != null && "OK".equalsIgnoreCase(documentPermissionResponse.getStatus())) {
                        openPermissionSelection(documentPermissionResponse);
                    } else {
                        failure(RetrofitError.unexpectedError("", new Exception("Error while fetching Permission")));
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    AppLogger.logException(TAG, error);
                    AppUtils.showToastResource(DocumentUploadActivity.this, R.string.ART_ERROR);
                }
            });
        } else if (itemId == 115) {
            // Languages come from GlobalData under "DOCUMENT_LANG_LIST", and when none are stored
            // the click does nothing.
            DocumentLanguageResponse languageResponse = (DocumentLanguageResponse) GlobalData.getInstance().get("DOCUMENT_LANG_LIST", DocumentLanguageResponse.class);
            if (languageResponse != null && !AppUtils.isEmptyList(languageResponse.getLanguageArrayList())) {
                Intent intent = new Intent(this, DocumentUploadSelectionActivity.class);
                intent.putExtra("documentResponse", documentResponse);
                intent.putExtra("languageResponse", languageResponse);
                intent.putExtra("title", "Select Document Language");
                startActivityForResult(intent, 4444);
            }
        } else if (itemId == 118) {
            // The file browser is limited to these four extensions.
            ArrayList<String> mTypesList = new ArrayList<>(0);
            mTypesList.add("pdf");
            mTypesList.add("doc");
            mTypesList.add("jpg");
            mTypesList.add("jpeg");
            DocumentBrowserActivity.start(this, mTypesList, 2222);
        }
    }

    private void openPermissionSelection(DocumentPermissionResponse permissionResponse) {
        Intent intent = new Intent(this, DocumentUploadSelectionActivity.class);
        // The payload travels as a serialized extra, so the selection screen edits its own copy
        // and sends it back in the result.
        intent.putExtra("uploadPermissionResponse", permissionResponse);
        intent.putExtra("documentResponse", documentResponse);
        intent.putExtra("title", "Select Document Permission");
        startActivityForResult(intent, 1111);
    }

    private void openIconSelection() {
        Intent intent = new Intent(this, DocumentUploadSelectionActivity.class);
        intent.putExtra("documentResponse", documentResponse);
        // Only the presence of "forIconView" switches the selection screen to icon mode, and its
        // value is empty.
        intent.putExtra("forIconView", "");
        intent.putExtra("title", "Select Document Icon");
        startActivityForResult(intent, 3333);
    }

    /**
     * Internal activity result on receiving permission, icons, language and files
     *
     * @param requestCode request Code
     * @param resultCode  result Code
     * @param data        Intent Data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            // A result without "documentResponse" keeps the current payload. The permission screen
            // leaves that extra out when profiles are chosen but its chosen-profile list was not
            // showing them.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("documentResponse")) {
                // The returned payload replaces the current object entirely.
                documentResponse = (DocumentPayload) data.getSerializableExtra("documentResponse");
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else if (requestCode == 3333 || requestCode == 4444) {
            // The selection screen attaches the payload before finishing on every icon or language
            // pick.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("documentResponse")) {
                documentResponse = (DocumentPayload) data.getSerializableExtra("documentResponse");
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else if (requestCode == 2222) {
            if (resultCode == RESULT_OK) {
                // the file the browser picked
                documentResponse.setFilePath(AllowedExtensionStore.getInstance().getPickedPath());
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
