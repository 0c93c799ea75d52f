/*
 * Serves as one picker screen with three modes, chosen by the launching intent's extras: icons
 * ("forIconView"), languages ("languageResponse") and profile permissions
 * ("uploadPermissionResponse"). Icon and language modes set the picked value on the passed
 * DocumentPayload and return it at once. Permission mode keeps a shared set of selected profile
 * keys, and the toolbar buttons switch between a list of chosen profiles and a full selectable
 * list. Pressing back from the chosen list builds the result through buildResult. The permission
 * lists are first drawn from onResume, after any saved state has been restored.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.docrepo.adapters.EntityGroupAdapter;
import com.valmeza.android.storepulse.project.docrepo.adapters.ProfileAdapter;
import com.valmeza.android.storepulse.project.docrepo.adapters.SelectableSettingAdapter;
import com.valmeza.android.storepulse.project.docrepo.adapters.SettingAdapter;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentIcon;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentIconResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentLanguage;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentLanguageResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentPayload;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentPermissionResponse;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Selection screen for document permissions, icon and language
 */

public class DocumentUploadSelectionActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton utilityButton2;
    private ImageButton utilityButton3;
    private RecyclerView recyclerView;
    private View emptyView;
    private DocumentPayload documentResponse;
    /**
     * Profile ids chosen in permission mode. The chosen-profile list, the selectable list and
     * buildResult all share this set.
     */
    private HashSet<String> selectedKeys;
    /**
     * Full map of profiles to their permissions. Its entries also carry the local permission the
     * user has set.
     */
    private DocumentPermissionResponse permissionResponse;
    private String title = "Select Permission";
    private DocumentLanguageResponse languageResponse;
    private boolean isIconMode;
    private boolean isLanguageMode;
    private boolean isPermissionMode;
    boolean isFirstCreate;
    /**
     * False shows the chosen-profile list with button 2, and true shows the full selectable list
     * with button 3.
     */
    private boolean isSelectMode = false;

    /**
     * Save instance state for rendering
     *
     * @param outState bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("uploadPermissionResponse", permissionResponse);
        // The set is saved as an ArrayList, and only when it has entries. On restore, a missing
        // list becomes an empty set.
        if (!AppUtils.isEmptySet(selectedKeys)) {
            outState.putSerializable("selectionSet", new ArrayList<>(selectedKeys));
        }
    }

    /**
     * Restore state of rendering
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Object object = savedInstanceState.getSerializable("uploadPermissionResponse");
        // Permission state saved here wins over the intent's copy, because onCreate reads the
        // intent's permission response only on first creation.
        if (object != null && object instanceof DocumentPermissionResponse) {
            permissionResponse = (DocumentPermissionResponse) object;
        }
        ArrayList<String> keys = savedInstanceState.getStringArrayList("selectionSet");
        if (!AppUtils.isEmptyList(keys)) {
            selectedKeys = new HashSet<>(keys);
        } else {
            selectedKeys = new HashSet<>(0);
        }

    }

    /**
     * Called when the activity is created
     *
     * @param savedInstanceState saved bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstCreate = savedInstanceState == null;
        boolean isTablet = AppUtils.isTablet(this);
        setLayout(R.layout.activity_document_upload_selection, isTablet);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        emptyView = findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));
        title = getIntent().getStringExtra("title");

        documentResponse = (DocumentPayload) getIntent().getSerializableExtra("documentResponse");

        // Modes are decided only by which extras are present.
        isPermissionMode = getIntent().hasExtra("uploadPermissionResponse");
        isIconMode = getIntent().hasExtra("forIconView");
        if (getIntent().hasExtra("languageResponse")) {
            isLanguageMode = true;
            languageResponse = (DocumentLanguageResponse) getIntent().getSerializableExtra("languageResponse");
        }
        // On first creation the selected keys are seeded from the payload's existing permissions.
        // Each profile's permission is also copied onto the matching response entry as its local
        // permission, so the lists open showing the current choices. Profiles missing from the
        // response still go into the key set.
        if (savedInstanceState == null && isPermissionMode) {
            selectedKeys = new HashSet<>(0);
            permissionResponse = (DocumentPermissionResponse) getIntent().getSerializableExtra("uploadPermissionResponse");
            if (!AppUtils.isEmptyList(documentResponse.getPermissions())) {
                for (DocumentPermissionResponse.ProfilePermission profile : documentResponse.getPermissions()) {
                    selectedKeys.add(profile.getProfileId());
                    if (permissionResponse != null && permissionResponse.getResponse() != null && permissionResponse.getResponse().get(profile.getProfileId()) != null) {
                        permissionResponse.getResponse().get(profile.getProfileId()).setLocalPermission(profile.getPermission());
                    }
                }
            }
        }
        // Icon and language lists are drawn here once. Permission lists wait for onResume, because
        // onRestoreInstanceState runs in between and supplies their state on recreation.
        if (isIconMode) {
            showIconList();
        } else if (isLanguageMode) {
            showLanguageList();
        }
    }

    /**
     * Called when the activity comes to resume phase
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so in permission mode the current list is rebuilt each time
        // the screen comes back to the front.
        initToolbar();
    }

    /**
     * Sets up the toolbar and, for permission selection, its action buttons
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        if (isPermissionMode) {
            utilityButton2 = (ImageButton) toolbar.findViewById(R.id.ibUtilityBtn2);
            utilityButton2.setOnClickListener(this);

            utilityButton3 = (ImageButton) toolbar.findViewById(R.id.ibUtilityBtn3);
            utilityButton3.setColorFilter(R.color.white);
            utilityButton3.setOnClickListener(this);
            updateToolbarButtons();
        }
        setHeaderTitle(title);
    }

    private void showIconList() {
        DocumentIconResponse iconResponse = (DocumentIconResponse) GlobalData.getInstance().get("DOCUMENT_ICON_LIST", DocumentIconResponse.class);
        // When GlobalData holds no icons, the list is left without an adapter.
        if (iconResponse != null && !AppUtils.isEmptyList(iconResponse.getIconArrayList())) {
            recyclerView.setAdapter(new EntityGroupAdapter(DocumentUploadSelectionActivity.this, iconResponse.getIconArrayList(), documentResponse.getIconPath(), new EntityGroupAdapter.OnEntityClickListener() {
                @Override
                public void onEntityClick(DocumentIcon icon) {
                    // Picking an icon finishes at once with RESULT_OK and the updated payload.
                    documentResponse.setIconPath(icon.getIconPath());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("documentResponse", documentResponse);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }));
        }
    }

    private void showLanguageList() {
        // The payload's current language code is handed to the adapter with the list. Picking a
        // language returns the updated payload the same way an icon pick does.
        recyclerView.setAdapter(new SettingAdapter(languageResponse.getLanguageArrayList(), documentResponse.getLanguage().getCode(), new SettingAdapter.OnSettingClickListener() {
            @Override
            public void onSettingClick(DocumentLanguage language) {
                documentResponse.setLanguage(language);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("documentResponse", documentResponse);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }));
    }

    /**
     * Each switch builds a new adapter, so both lists start from the current selectedKeys.
     */
    private void updateToolbarButtons() {
        if (isSelectMode) {
            showSelectedPermissions();
            utilityButton3.setVisibility(View.VISIBLE);
            utilityButton2.setVisibility(View.GONE);
        } else {
            showPermissionList();
            utilityButton3.setVisibility(View.GONE);
            utilityButton2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibUtilityBtn2:
                isSelectMode = true;
                updateToolbarButtons();
                break;
            case R.id.ibUtilityBtn3:
                isSelectMode = false;
                updateToolbarButtons();
                break;
        }
    }

    @Override
    @Nullable
    public void onBackPressed() {
        // In permission mode, back first leaves the selectable list, and from the chosen-profile
        // list it builds the result and finishes. Other modes use the default back handling, which
        // sets no result here.
        if (isPermissionMode) {
            if (isSelectMode) {
                isSelectMode = false;
                updateToolbarButtons();
            } else {
                buildResult();
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The result is always RESULT_OK. The payload is attached only when the chosen-profile list is
     * showing profiles, or when no profile is chosen. Selected keys with no profile in that list are dropped, and the order
     * follows set iteration.
     */
    private void buildResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (documentResponse != null && recyclerView != null) {
            // The adapter's map is taken only while the chosen-profile list is showing, and is
            // null otherwise. A null map only gets past the next check when the key set is empty,
            // and then the loop below is skipped.
            HashMap<String, DocumentPermissionResponse.ProfilePermission> array = recyclerView.getAdapter() instanceof ProfileAdapter ? ((ProfileAdapter) recyclerView.getAdapter()).getProfiles() : null;
            if (!AppUtils.isEmptyMap(array) || AppUtils.isEmptySet(selectedKeys)) {
                // The payload's own list is cleared and refilled rather than replaced. For
                // example, keys {A, B} with only A in the adapter's map give [A], and no keys give
                // an empty list.
                ArrayList<DocumentPermissionResponse.ProfilePermission> permissions = documentResponse.getPermissions();
                if (AppUtils.isEmptyList(permissions)) {
                    permissions = new ArrayList<>(0);
                } else {
                    permissions.clear();
                }
                if (!AppUtils.isEmptySet(selectedKeys)) {
                    for (String profile : selectedKeys) {
                        DocumentPermissionResponse.ProfilePermission pp = array.get(profile);
                        if (pp != null) {
                            permissions.add(pp);
                        }
                    }
                }
                documentResponse.setPermissions(permissions);
                bundle.putSerializable("documentResponse", documentResponse);
            }
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    private void showPermissionList() {
        // Builds the map from the selected keys by looking each one up in the full response, so a
        // key absent from the response maps to null.
        HashMap<String, DocumentPermissionResponse.ProfilePermission> mArray = new HashMap<>(0);
        HashMap<String, DocumentPermissionResponse.ProfilePermission> original = permissionResponse.getResponse();
        if (!AppUtils.isEmptySet(selectedKeys)) {
            for (String profile : selectedKeys) {
                //find the profile and update the recycler view
                mArray.put(profile, original.get(profile));
            }
        }
        if (!AppUtils.isEmptyMap(mArray)) {
            // Removing a profile clears its local permission and drops its key, and when the last
            // key goes the empty view is shown.
            ProfileAdapter adapter = new ProfileAdapter(mArray, new ProfileAdapter.ProfileRemoveListener() {
                @Override
                public void onProfileRemoved(String key) {
                    if (!AppUtils.isEmptySet(selectedKeys) && selectedKeys.contains(key)) {
                        if (!AppUtils.isEmptyMap(permissionResponse.getResponse()) && permissionResponse.getResponse().get(key) != null) {
                            permissionResponse.getResponse().get(key).setLocalPermission(null);
                        }
                        selectedKeys.remove(key);
                        if (AppUtils.isEmptySet(selectedKeys)) {
                            toggleEmptyView(true);
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            toggleEmptyView(false);
        } else {
            toggleEmptyView(true);
        }
    }

    /**
     * Shows the empty view instead of the list when true
     */
    private void toggleEmptyView(boolean showEmptyView) {
        if (showEmptyView) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showSelectedPermissions() {
        toggleEmptyView(false);
        // The selectable list covers every profile in the response and is given the selected key
        // set.
        SelectableSettingAdapter adapter = new SelectableSettingAdapter(permissionResponse.getResponse());
        adapter.setSelectedKeys(selectedKeys);
        recyclerView.setAdapter(adapter);
    }
}
