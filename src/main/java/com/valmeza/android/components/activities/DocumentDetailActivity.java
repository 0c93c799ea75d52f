/*
 * Shows the details of one repository document in tabs and lets the user edit it, add a version,
 * toggle its lock or delete it from an overflow menu. The DocumentModel passed in the intent
 * supplies the ids for buildParams. loadDocumentDetails fetches DocumentDetails from the document
 * server, keeps it in documentDetails and then builds the tabs. The menu and the lock and delete
 * actions all read documentDetails, so they only act after a load has succeeded. A successful lock
 * toggle calls loadDocumentDetails again, which rebuilds the tabs on the tab the user had open,
 * and a successful delete closes the screen.
 */
package com.valmeza.android.components.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.DocumentRepoServices;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.docrepo.adapters.DocPagerAdapter;
import com.valmeza.android.storepulse.project.docrepo.fragments.DocumentDetailFragment;
import com.valmeza.android.storepulse.project.docrepo.fragments.TagsFragmentFactory;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentDetails;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentDetailsResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentModel;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DocumentDetailActivity extends LogoutActivity implements PopupMenu.OnMenuItemClickListener {

    private static final String LOG_TAG = DocumentDetailActivity.class.getSimpleName();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private DocumentModel documentModel;
    private DocumentDetails documentDetails;
    /**
     * Item ids given to Menu.add in showPopupMenu and matched in onMenuItemClick.
     */
    public final int ITEM_EDIT = 1, ITEM_DELETE = 2, ITEM_NEW_VERSION = 3, ITEM_LOCK = 4;
    /**
     * Tab position saved by loadDocumentDetails before each fetch and restored by setupTabs, so a
     * reload after a lock toggle leaves the user on the same tab.
     */
    private int selectedTab = 0;

    /**
     * Passes the item as a Serializable extra under "DocumentModel", the key onCreate reads back.
     */
    public static Intent newIntent(Context context, DocumentModel item) {
        Intent starter = new Intent(context, DocumentDetailActivity.class);
        starter.putExtra("DocumentModel", item);
        return starter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_document_detail, AppUtils.isTablet(this));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setupToolbar();

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.detailViewPager);

        // Without this extra, documentModel stays null and loadDocumentDetails returns at once, so no
        // details or tabs are loaded.
        if (getIntent().hasExtra("DocumentModel")) {
            documentModel = (DocumentModel) getIntent().getSerializableExtra("DocumentModel");
        }

        // Runs the first fetch; tabs are created only when it answers successfully.
        loadDocumentDetails();
    }

    /**
     * Rebuilds the pager from the current documentDetails. A type of "D" in any case, such as "d",
     * gets only the Details tab. Any other type gets four tabs: Details, Versions, Tags and Share.
     * That includes null, since equalsIgnoreCase(null) is false.
     */
    private void setupTabs() {
        ArrayList<BaseFragment2> fragmentList = new ArrayList<>(0);
        fragmentList.add(DocumentDetailFragment.newInstance(getString(R.string.DETAILS), 1111, documentDetails));

        if (!"D".equalsIgnoreCase(documentDetails.getType())) {
            fragmentList.add(DocumentDetailFragment.newInstance("Versions", 2222, documentDetails));
            fragmentList.add(TagsFragmentFactory.newInstance("Tags", documentDetails));
            fragmentList.add(DocumentDetailFragment.newInstance("Share", 3333, documentDetails));
        }

        // A new adapter is set on every call, replacing the pages built from the previous
        // documentDetails.
        DocPagerAdapter pagerAdapter = new DocPagerAdapter(fragmentList, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Recreates the tabs from the new adapter's pages, after which the saved position can be
        // selected.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setScrollPosition(selectedTab, 0f, true);
        viewPager.setCurrentItem(selectedTab);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        setHeaderTitle("Document Details");

        // The overflow button opens the action menu.
        ImageButton utilityBtn2 = (ImageButton) toolbar.findViewById(R.id.ibUtilityBtn2);
        utilityBtn2.setImageResource(R.drawable.ic_more_vert);
        utilityBtn2.setVisibility(View.VISIBLE);
        utilityBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(view);
            }
        });
    }

    private void showPopupMenu(View v) {
        // Before the first successful load there are no details to act on, so the button does
        // nothing.
        if (documentDetails == null) return;
        PopupMenu popupMenu = new PopupMenu(this, v);
        Menu menu = popupMenu.getMenu();
        menu.add(Menu.NONE, ITEM_EDIT, 0, getString(R.string.EDIT));
        menu.add(Menu.NONE, ITEM_DELETE, 0, getString(R.string.DELETE));

        // Same type rule as setupTabs: a "D" document offers only Edit and Delete. The lock item's
        // label names the action, so a locked document shows Unlock.
        if (!"D".equalsIgnoreCase(documentDetails.getType())) {
            menu.add(Menu.NONE, ITEM_NEW_VERSION, 0, "New Version");
            menu.add(Menu.NONE, ITEM_LOCK, 0, documentDetails.isLocked() ? "Unlock" : "Lock");
        }

        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for the four ids added by showPopupMenu; any other id is left
        // unhandled.
        boolean consumed = false;
        switch (item.getItemId()) {
            case ITEM_EDIT:
                consumed = true;
                //start edit activity
                Intent editIntent = new Intent(this, DocumentUploadActivity.class);
                // Edit and New Version open the same upload screen with the same id map. They
                // differ only in which extra key, forEdit or forNewVersion, is present with an
                // empty value.
                editIntent.putExtra("forEdit", "");
                editIntent.putExtra("paramMap", buildParams());
                startActivity(editIntent);
                break;
            case ITEM_NEW_VERSION:
                consumed = true;
                //start new version activity
                Intent newVerIntent = new Intent(this, DocumentUploadActivity.class);
                newVerIntent.putExtra("forNewVersion", "");
                newVerIntent.putExtra("paramMap", buildParams());
                startActivity(newVerIntent);
                break;
            case ITEM_LOCK:
                consumed = true;
                //toggle lock status
                toggleLock();
                break;
            case ITEM_DELETE:
                consumed = true;
                //delete entire document
                confirmDelete();
                break;
        }

        return consumed;
    }

    /**
     * Builds the request map from documentModel, the intent item, not from the fetched details, so
     * it works before any load. catId and docId go in as decimal strings and docAccessKey as it
     * is. The result is a HashMap, which is Serializable and so can go into an intent extra.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> paramsMap = new HashMap<>(0);
        paramsMap.put("catId", String.valueOf(documentModel.getCatId()));
        paramsMap.put("docId", String.valueOf(documentModel.getId()));
        paramsMap.put("docAccessKey", documentModel.getDocAccessKey());
        return paramsMap;
    }

    public void loadDocumentDetails() {
        // Does nothing without an intent document, or if called before onCreate has found the tab
        // layout.
        if (documentModel == null || tabLayout == null) return;

        // Saved before the pager is replaced so setupTabs can return to it.
        selectedTab = tabLayout.getSelectedTabPosition();

        // The dialog is dismissed both on the success path and in failure.
        showProgressDialog("");

        DocumentRepoServices services = ApiClient.createService(this,
                DocumentRepoServices.class, DocumentDetailsResponse.class, AppUtils.getDocServerUrl(this),
                AppUtils.getDocServerUrl(this));

        HashMap<String, String> paramsMap = buildParams();

        services.getDocDetails(AppUtils.getDomainId(this), AppUtils.getAuthToken(this),
                paramsMap, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        onDetailsResponse((DocumentDetailsResponse) o, response);
                    }

                    public void onDetailsResponse(DocumentDetailsResponse detailsResponse, Response response) {
                        // Every link of the chain must be present. Anything missing is routed into
                        // failure, which dismisses the dialog, shows the error toast and logs.
                        if (detailsResponse != null && detailsResponse.getResponse() != null &&
                                detailsResponse.getResponse().getDocSetup() != null) {
                            documentDetails = detailsResponse.getResponse().getDocSetup();
                            // Tabs are built before the dialog goes away so the user sees the
                            // finished pages.
                            setupTabs();
                            dismissProgressDialog();
                        } else {
                            failure(RetrofitError.unexpectedError("", new Exception("Error in DocumentDetailsResponse")));
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        dismissProgressDialog();
                        AppUtils.showToastMessage(DocumentDetailActivity.this, getString(R.string.ART_ERROR));
                        AppLogger.logException(LOG_TAG, retrofitError);
                    }
                });

    }

    /**
     * Sends the target state, not the current one: "A" when the document is locked and "L" when it
     * is not, with ids taken from the fetched details. Unlike the fetch and delete, no progress
     * dialog is shown.
     */
    private void toggleLock() {
        DocumentRepoServices services = ApiClient.createService(this, DocumentRepoServices.class,
                AppUtils.getDocServerUrl(this));

        HashMap<String, String> paramsMap = new HashMap<>(0);
        paramsMap.put("catId", String.valueOf(documentDetails.getCatId()));
        paramsMap.put("docId", String.valueOf(documentDetails.getDocId()));
        paramsMap.put("pDocId", String.valueOf(documentDetails.getParentDocId()));
        paramsMap.put("status", documentDetails.isLocked() ? "A" : "L");

        services.toggleDocLock(AppUtils.getDomainId(this), AppUtils.getAuthToken(this),
                paramsMap, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        onToggleResponse((String) o, response);
                    }

                    public void onToggleResponse(String responseStr, Response response) {
                        // Success needs a non-empty body that AppUtils.getJsonType classes as 0
                        // and whose status field equals "OK" in any case. Every other outcome,
                        // including a JSON parse error, goes to failure.
                        if (!AppUtils.isEmptyOrNull(responseStr) && AppUtils.getJsonType(responseStr) == 0) {
                            try {
                                JSONObject responseJS = new JSONObject(responseStr);
                                if ("OK".equalsIgnoreCase(responseJS.optString("status"))) {
                                    // Reloads so the tabs and the menu's Lock/Unlock label reflect
                                    // the new state.
                                    loadDocumentDetails();
                                } else {
                                    failure(RetrofitError.unexpectedError("",
                                            new Exception("Error while toggle Document Lock Status")));
                                }
                            } catch (JSONException e) {
                                failure(RetrofitError.unexpectedError("", new Exception(e)));
                            }
                        } else {
                            failure(RetrofitError.unexpectedError("",
                                    new Exception("Error while toggle Document Lock Status")));
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        AppLogger.logException(LOG_TAG, retrofitError);
                        AppUtils.showToastMessage(DocumentDetailActivity.this, getString(R.string.ART_ERROR));
                    }
                });
    }

    /**
     * Only the positive button deletes; the negative button has no listener and simply closes the
     * dialog.
     */
    private void confirmDelete() {
        AppUtils.showConfirmDialog(this, getString(R.string.DELETE), "This will delete all versions of the document. " +
                "To delete a single version, click Cancel on this dialog, click on the Versions icon on the left and " +
                "click the delete button against the specific version.", getString(R.string.DELETE),
                getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDocument();
                    }
                } ,null,
                true);
    }

    /**
     * Runs the blocking service calls off the main thread on the shared thread pool. A progress
     * dialog shows meanwhile, and the outcome is reported on the main thread.
     */
    private void deleteDocument() {
        new BaseAsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressDialog("");
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                DocumentRepoServices services = ApiClient.createService(DocumentDetailActivity.this,
                        DocumentRepoServices.class, AppUtils.getDocServerUrl(DocumentDetailActivity.this));
                boolean success = false;

                // Unlike the lock request, this map also carries the document type.
                HashMap<String, String> paramsMap = new HashMap<>(0);
                paramsMap.put("catId", String.valueOf(documentDetails.getCatId()));
                paramsMap.put("docId", String.valueOf(documentDetails.getDocId()));
                paramsMap.put("pDocId", String.valueOf(documentDetails.getParentDocId()));
                paramsMap.put("docType", documentDetails.getType());

                try {
                    String response = services.deleteDocument(AppUtils.getDomainId(DocumentDetailActivity.this),
                            AppUtils.getAuthToken(DocumentDetailActivity.this), paramsMap);

                    // Success requires the same checks as the lock toggle: a non-empty body, JSON
                    // type 0 and status "OK".
                    if (!AppUtils.isEmptyOrNull(response) && AppUtils.getJsonType(response) == 0) {
                        JSONObject responseJb = new JSONObject(response);

                        if ("OK".equalsIgnoreCase(responseJb.optString("status"))) {
                            // The local record is removed only after the server confirms the
                            // delete.
                            DataFactory.getInstance().getDocRepoDao().deleteDocumentById(documentDetails.getDocId());
                            // Set before the metadata call, so if that call throws, the exception
                            // is caught below and the delete still counts as done.
                            success = true;

                            //delete document meta data;
                            services.deleteDocumentLangData(AppUtils.getDomainId(DocumentDetailActivity.this),
                                    AppUtils.getAuthToken(DocumentDetailActivity.this), documentDetails.getDocAccessKey());
                        }
                    }
                } catch (Exception e) {
                    // Network and JSON errors both end here, leaving success false unless it was
                    // already set.
                    AppLogger.logException(LOG_TAG, e);
                }

                return success;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                dismissProgressDialog();

                // On success the screen closes; otherwise the details stay shown with an error
                // toast.
                if (success) {
                    finish();
                } else {
                    AppUtils.showToastMessage(DocumentDetailActivity.this, getString(R.string.ART_ERROR));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

}
