/*
 * Drives a form screen that creates a simple project: it fetches a project definition from the URL
 * passed in the intent, fetches a unit hierarchy, builds a list of form rows in a RecyclerView,
 * gathers values returned by child screens, and submits everything as a multipart request.
 * onCreate sets baseUrl and the base request parameters, and each onResume calls
 * loadProjectDefinition, which starts loadUnitHierarchy and then applyProjectDefinition. Saving
 * runs validateForm, then validateProject when the definition asks for it, then createProject and
 * uploadProject. The hierarchy, the selected units, the org map and the store list live in static
 * fields. These are kept across recreation through the saved bundle and the GlobalData store, and
 * finish clears them.
 */
package com.valmeza.android.components.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.dataservices.RSPHowService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.model.addtask.PriorityItem;
import com.valmeza.android.storepulse.model.addtask.ProjectResponse;
import com.valmeza.android.storepulse.model.addtask.ProjectType;
import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.valmeza.android.storepulse.model.addtask.TaskResponse;
import com.valmeza.android.storepulse.model.addtask.UnitResponse;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.storelist.adapter.FormAdapter;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.storelist.model.ItemId;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.valmeza.android.storepulse.util.KeyboardUtils;
import com.reflexisinc.reflexissm41.R;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Middle screen for Simple(add task) project creation
 */

public class AddTaskActivity extends LogoutActivity implements View.OnClickListener {


    /**
     * Parsed unit hierarchy. When it is non-null, loadUnitHierarchy reuses it instead of calling
     * the server. It is static, so it outlives a single instance until finish sets it back to
     * null.
     */
    public static TaskResponse taskUnitHierarchy;
    /**
     * Units whose distribution ids are joined into the unitSelect parameter. validateForm rejects
     * the save while this set is empty. selectStores adds the auto-selected store here.
     */
    public static HashSet<OrgLevel> selectedUnitSet = new HashSet<>(0);
    private static final String logTag = AddTaskActivity.class.getSimpleName();
    /**
     * First computed from the user's org level in parseUnitHierarchy, then overwritten by
     * loadSelectedUnit with the first numeric key found in the hierarchy data.
     */
    public static int selectedLevel = 1;
    /**
     * Taken from the first max-org-levels entry. collectStores treats nodes at one level above
     * this value as the direct parents of stores.
     */
    private static int unitTypeLevel = 1;
    public static int userLevel = 0;
    /**
     * Outer key is a node's stOrgLvl string and inner key is its distribution id. collectStores
     * fills it for every node that has children.
     */
    public static HashMap<String, HashMap<String, OrgLevel>> orgListMap = new HashMap<>();
    /**
     * Filled and then sorted by distribution title on a background thread in parseUnitHierarchy.
     * After the sort, index 0 is the store that selectStores may auto-select.
     */
    public static ArrayList<OrgLevel> storeList = new ArrayList<>();
    /**
     * 25 * 1024 * 1024 is 26,214,400 bytes. A loaded project definition replaces it, and
     * addAttachments compares each new file against it.
     */
    public static double maxAttachSize = 25 * 1024 * 1024; // initial 25
    private RSPProjectDefinition projectDefinition;
    private String baseUrl;
    private ProjectType projTypeData;
    /**
     * Ordered row ids read by FormAdapter. Rows are located with indexOf(new ItemId(n)), which
     * uses equals, so a fresh ItemId finds a row only when ItemId equality follows its number.
     */
    private final ArrayList<ItemId> taskFormModels = new ArrayList<>(0);
    /**
     * Base parameters (authToken, domainId and, when present, projType). validateProject and
     * createProject copy this map before adding their own entries, so the base set stays
     * unchanged.
     */
    private HashMap<String, String> requestParams;
    /**
     * Rebuilt before each validate or create call. Each id is followed by a comma, so ids A and B
     * give "A,B," in HashSet iteration order.
     */
    private StringBuilder unitSelectBuilder;
    private RecyclerView recyclerView;
    /**
     * Set the first time the permission request is made. It is not written to the saved bundle, so
     * a recreated activity can ask again.
     */
    private boolean storagePermissionRequested;

    /**
     * The definition, the hierarchy, the selected units and the form rows go into the bundle as
     * Serializable values. The org map, the store list and the unit set are also stored in
     * GlobalData, so onRestoreInstanceState can read them back with their generic types.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("rspProjectDefinition", projectDefinition);
        outState.putSerializable("taskUnitHierarchy", taskUnitHierarchy);
        outState.putSerializable("mSelectedUnitSet", selectedUnitSet);
        outState.putSerializable("mTaskFormModels", taskFormModels);
        GlobalData.getInstance().put("OrgListMap", orgListMap);
        GlobalData.getInstance().put("storeList", storeList);
        GlobalData.getInstance().put("mSelectedUnitSet", selectedUnitSet);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        // This runs between onStart and onResume. A definition restored here makes the next
        // loadProjectDefinition take the in-memory branch instead of calling the server.
        super.onRestoreInstanceState(inState);
        projectDefinition = (RSPProjectDefinition) inState.getSerializable("rspProjectDefinition");
        taskUnitHierarchy = (TaskResponse) inState.getSerializable("taskUnitHierarchy");
        // Restored units are added to the existing static set rather than replacing it. The
        // GlobalData copy read at the end of this method may then replace the whole set.
        selectedUnitSet.addAll((Set<? extends OrgLevel>) inState.getSerializable("mSelectedUnitSet"));
        taskFormModels.addAll((Collection<? extends ItemId>) inState.getSerializable("mTaskFormModels"));
        if (GlobalData.getInstance().containsKey("mSelectedUnitSet")) {
            Type type = new TypeToken<HashMap<String, HashMap<String, OrgLevel>>>() {
            }.getType();
            // Replaces the static map with the stored copy instead of merging into it.
            orgListMap = (HashMap<String, HashMap<String, OrgLevel>>) GlobalData.getInstance().get("OrgListMap", type);
        }
        if (GlobalData.getInstance().containsKey("storeList")) {
            Type listType = new TypeToken<ArrayList<OrgLevel>>() {
            }.getType();
            storeList = (ArrayList<OrgLevel>) GlobalData.getInstance().get("storeList", listType);
        }
        if (GlobalData.getInstance().containsKey("mSelectedUnitSet")) {
            Type unitSetType = new TypeToken<HashSet<OrgLevel>>() {
            }.getType();
            selectedUnitSet = (HashSet<OrgLevel>) GlobalData.getInstance().get("mSelectedUnitSet", unitSetType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays. The
        // keyboard is kept hidden until the user taps a field.
        super.onCreate(savedInstanceState);
        setLayout(R.layout.add_task_layout, AppUtils.isTablet(this));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        recyclerView = findViewById(R.id.addTaskRecyclerView);
        recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        hideKeyboard();
        Bundle bundle = getIntent().getExtras();
        requestParams = new HashMap<>();
        // Every request built from requestParams carries the auth token and domain id added here.
        requestParams.put("authToken", AppUtils.getAuthToken(this));
        requestParams.put("domainId", AppUtils.getDomainId(this));
        if (bundle != null) {
            if (bundle.containsKey("PROJTYPEDATA")) {
                projTypeData = bundle.getParcelable("PROJTYPEDATA");
            }
            if (bundle.containsKey("CREATETASK_URL")) {
                // The base URL keeps everything up to and including the last slash. Later calls
                // append their service paths to it.
                baseUrl = extractBaseUrl(bundle.getString("CREATETASK_URL"));
            }
            if (projTypeData != null) {
                requestParams.put("projType", projTypeData.getProjType());
            }
        }
        setupToolbar();
        // userLevel comes from the project type's exe level, or from the user's org level when the
        // project type has none.
        userLevel = AppUtils.toInt(getExeLevel());
        // A null savedInstanceState means a fresh launch rather than a recreation. Leftover
        // statics and GlobalData entries from a previous instance are dropped here, including the
        // cached hierarchy under key 26 and the responsible-user list under key 27. On recreation
        // they are kept for onRestoreInstanceState.
        if (savedInstanceState == null) {
            GlobalData.getInstance().remove("26");
            GlobalData.getInstance().remove("27");
            GlobalData.getInstance().remove("mSelectedUnitSet");
            GlobalData.getInstance().remove("storeList");
            GlobalData.getInstance().remove("mSelectedUnitSet");
            orgListMap.clear();
            storeList.clear();
            selectedUnitSet.clear();
        }
    }

    @Override
    protected void onResume() {
        // This runs on every resume, including each return from a child screen. Once a definition
        // is held, loadProjectDefinition makes no network call and rebuilds the form from memory.
        super.onResume();
        if (checkStoragePermission()) {
            AppLogger.debug(this.logTag, "Permission is granted");
        } else {
            AppLogger.debug(this.logTag, "Permission is revoked");
        }
        showProgressDialog("");
        loadProjectDefinition(baseUrl);
    }

    /**
     * Runtime permissions only exist from API 23 (M), so earlier versions report the permission as
     * granted.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppLogger.debug(logTag, "Permission is auto granted");
            return true;
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Asks for the permission once per instance and returns false at once, without waiting
        // for the user's answer; the result is only logged by the caller.
        if (!storagePermissionRequested) {
            storagePermissionRequested = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return false;
    }


    /**
     * The back and save icons both route to onClick. On tablets the back icon shows the delete
     * drawable. The title comes from the project type, or from the ADD_TASK string when the
     * project type has no title.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView imageView = toolbar.findViewById(R.id.ivBack);
        ImageView saveView = toolbar.findViewById(R.id.ivSave);
        saveView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        boolean isTablet = AppUtils.isTablet(this);
        if (isTablet) {
            imageView.setImageResource(R.drawable.ic_action_delete);
        }
        if (projTypeData != null && !AppUtils.isEmpty(projTypeData.getTitle())) {
            ((TextView) toolbar.findViewById(R.id.tv_add_task_title)).setText(projTypeData.getTitle());
        } else {
            ((TextView) toolbar.findViewById(R.id.tv_add_task_title)).setText(getString(R.string.ADD_TASK));
        }
        ImageView iv = toolbar.findViewById(R.id.add_task_icon);
        // findViewById returns null when the current layout has no such view, so the icon is only
        // loaded when the view exists and a project type was passed.
        if (iv != null && projTypeData != null) {
            loadIcon(this, projTypeData.getProjType(), iv);
        }
    }

    /**
     * The relative icon path for the project type is appended to the server URL, and Glide loads
     * the image into the view asynchronously.
     */
    private void loadIcon(Context context, String projectId, ImageView imageView) {
        String iconPath = AppUtils.getImageUrlForProjectType(context, projectId);
        Glide.with(context).load(AppUtils.getServerUrl(context) + iconPath).into(imageView);
    }

    /**
     * Every close path, including finishWithMessage, passes through here. Clearing the statics and
     * the GlobalData keys means the next launch starts with no units, stores or hierarchy.
     */
    @Override
    public void finish() {
        AddTaskActivity.taskUnitHierarchy = null;
        AddTaskActivity.orgListMap.clear();
        AddTaskActivity.storeList.clear();
        AddTaskActivity.selectedUnitSet.clear();
        GlobalData.getInstance().remove("mSelectedUnitSet");
        GlobalData.getInstance().remove("storeList");
        GlobalData.getInstance().remove("mSelectedUnitSet");
        super.finish();
    }

    /**
     * ib_back_navigation closes the screen without a toast, and ivBack goes through onBackPressed.
     * ivSave validates first, then either asks the server to check the units (when IsStrValidReqd
     * is "Y", compared ignoring case) or creates the project directly.
     */
    @Override
    public void onClick(View view) {
        hideKeyboard();
        int id = view.getId();
        if (id != R.id.ib_back_navigation) {
            if (id != R.id.ivBack) {
                if (id != R.id.ivSave) {
                    AppLogger.info(this.logTag, "Default case in on click");
                    return;
                } else if (!validateForm()) {
                    return;
                } else {
                    // projectDefinition is non-null here because validateForm returns false when
                    // it is null.
                    if ("Y".equalsIgnoreCase(projectDefinition.IsStrValidReqd())) {
                        validateProject();
                        return;
                    } else {
                        createProject(null);
                        return;
                    }
                }
            }
            KeyboardUtils.hideKeyboard(this);
            onBackPressed();
            return;
        }
        finishWithMessage("");
    }

    private void loadProjectDefinition(String url) {
        // maxAttachSize is static, so it is set again from the held definition before the form is
        // rebuilt.
        if (projectDefinition != null) { //if loaded from back stack
            maxAttachSize = projectDefinition.getMaxAttachSize();
            loadUnitHierarchy();
            applyProjectDefinition(projectDefinition);
            return;
        }
        // A missing URL, or one without a slash, leaves baseUrl empty. The progress dialog is then
        // dismissed and the form stays empty.
        if (TextUtils.isEmpty(url)) {
            dismissProgressDialog();
            return;
        }
        RSPHowService simplePulseAPI = ApiClient.createService(this, RSPHowService.class, RSPProjectDefinition.class, url);
        simplePulseAPI.fetchProjectDefinition(AppUtils.getUserId(), AppUtils.getLangCode(), getExeLevel(), requestParams, new Callback<RSPProjectDefinition>() {
            @Override
            public void success(RSPProjectDefinition rspProjectDefinition, Response response) {
                handleDefinition(rspProjectDefinition, response);
            }

            // A null body only dismisses the progress dialog. Status "ER" shows the error dialog,
            // whose OK closes the screen.
            public void handleDefinition(RSPProjectDefinition projectDef, Response response) {
                if (projectDef != null) {
                    if ("ER".equals(projectDef.getStatus())) {
                        showErrorDialog();
                        return;
                    }
                    // The definition is stored before loadUnitHierarchy because that method reads
                    // its peer-unit flag. The hierarchy request is started before the rows are
                    // built.
                    projectDefinition = projectDef;
                    maxAttachSize = projectDef.getMaxAttachSize();
                    loadUnitHierarchy();
                    applyProjectDefinition(projectDef);
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The OK button of the error dialog finishes the activity with the error toast.
                dismissProgressDialog();
                showErrorDialog();
            }
        });
    }

    /**
     * There are three cases. A hierarchy in memory is reused synchronously. With nothing cached
     * under key 26, it is fetched from the server. When only the cached copy under key 26 exists,
     * neither branch runs.
     */
    private void loadUnitHierarchy() {
        if (taskUnitHierarchy != null) {
            parseUnitHierarchy(null);
        } else if (GlobalData.getInstance().get("26", TaskResponse.class) == null) {
            RSPHowService simplePulseAPI = ApiClient.createService(this, RSPHowService.class, baseUrl);
            simplePulseAPI.getAllUnitHierarchyMob(String.valueOf(projectDefinition.getAllowPeerUnit()),
                    getExeLevel(),
                    AppUtils.getAuthToken(this), AppUtils.getAuthToken(this),
                    new Callback<String>() {
                        @Override
                        public void success(String unitHierarchy, Response response) {
                            handleHierarchy(unitHierarchy, response);
                        }

                        public void handleHierarchy(String unitHierarchy, Response response) {
                            // The raw JSON string is passed on because parseUnitHierarchy needs it
                            // both for Gson and for a JSONObject.
                            parseUnitHierarchy(unitHierarchy);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            AppLogger.logException(logTag, error);
                            showErrorDialog();
                        }
                    });
        }
    }

    /**
     * Example for the selected level: org level 3 gives 2 when peer units are allowed and 3
     * otherwise, and org level 1 stays 1. With data, the hierarchy is parsed, its root is replaced
     * by the selected level's first node, and it is cached under key 26. Stores are then collected
     * off the main thread before selectStores runs on the UI thread.
     */
    private void parseUnitHierarchy(final String unitData) {
        if (unitData != null) {
            try {
                Gson gson = new Gson();
                taskUnitHierarchy = gson.fromJson(unitData, TaskResponse.class);
                // An empty max-org-levels list or malformed JSON throws. The outer catch logs it
                // and shows the error dialog.
                unitTypeLevel = AppUtils.toInt(taskUnitHierarchy.getData().getMaxOrgLevels().get(0).getStOrgLvl());
                int selectedUnit = AppUtils.toInt(AppUtils.getOrgLevel());
                // set selected level.
                selectedLevel = selectedUnit == 1 ? selectedUnit :
                        projectDefinition.isPeerUnitAllowed() ? selectedUnit - 1 : selectedUnit;
                if (null != taskUnitHierarchy) {
                    JSONObject jsonHierarchyData = new JSONObject(unitData);
                    // Index 0 asks loadSelectedUnit for the first node listed under the selected
                    // level.
                    loadSelectedUnit(String.valueOf(selectedLevel), 0, jsonHierarchyData, taskUnitHierarchy);
                    GlobalData.getInstance().put("26", taskUnitHierarchy);
                    // The tree walk and the sort run on a new thread. Only selectStores, which
                    // touches the adapter, is sent back with runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Marking the root as having children makes collectStores descend
                                // from it instead of treating the root as a leaf store.
                                taskUnitHierarchy.getData().getUnitHierarchyData().setHasChild(true);
                                collectStores(taskUnitHierarchy.getData().getUnitHierarchyData());
                                // Titles are compared ignoring case, so "apple" sorts before
                                // "Banana". A null title throws, the catch below logs it, and
                                // selectStores is then not called.
                                Collections.sort(storeList, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return compareOrgLevels((OrgLevel) o1, (OrgLevel) o2);
                                    }

                                    public int compareOrgLevels(OrgLevel o1, OrgLevel o2) {
                                        return o1.getDistributionTitle().compareToIgnoreCase(o2.getDistributionTitle());
                                    }
                                });
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            selectStores();
                                        } catch (Exception e3) {
                                            AppLogger.logException(logTag, e3);
                                        }
                                    }
                                });
                            } catch (Exception e2) {
                                AppLogger.logException(logTag, e2);
                            }
                            AppLogger.info(logTag, "");
                        }
                    }).start();
                }
            } catch (Exception e) {
                AppLogger.logException(logTag, e);
                showErrorDialog();
            }
        } else {
            // Null data means the hierarchy is already in memory. Only the levels are recomputed,
            // and storeList is reused without being collected again.
            unitTypeLevel = AppUtils.toInt(taskUnitHierarchy.getData().getMaxOrgLevels().get(0).getStOrgLvl());
            int selectedUnit = AppUtils.toInt(AppUtils.getOrgLevel());
            selectedLevel = selectedUnit == 1 ? selectedUnit : projectDefinition.isPeerUnitAllowed() ? selectedUnit - 1 : selectedUnit;
            selectStores();
        }
    }

    /**
     * Auto-selection needs stores, no peer units and a root without children. It then disables the
     * unit field and puts the first sorted store into both the response units and the selection
     * set. Otherwise the unit row is inserted or refreshed through refreshFormItems.
     */
    private void selectStores() {
        boolean autoSelect = (AppUtils.isEmpty((List) storeList) || projectDefinition.isPeerUnitAllowed() || taskUnitHierarchy.getData().getUnitHierarchyData().hasChild()) ? false : true;
        if (autoSelect) {
            projectDefinition.getProjectResponse().enabled = false;
            final OrgLevel orgLevel = storeList.get(0);
            projectDefinition.getProjectResponse().units.add(orgLevel);
            selectedUnitSet.add(orgLevel);
        } else {
            refreshFormItems();
        }
    }

    /**
     * Example with unitTypeLevel 4: a level-3 node with children is registered in orgListMap and
     * its children are appended to storeList without descending further. A level-2 node is
     * registered and recursed into. A leaf is kept as a store only when its level equals the exe
     * level, so leaves at other levels are ignored.
     */
    private void collectStores(OrgLevel orgLevel) {
        if (orgLevel.hasChild()) {
            if (AppUtils.toInt(orgLevel.getStOrgLvl()) == unitTypeLevel - 1) {

                if (orgListMap.get(orgLevel.getStOrgLvl()) == null) {
                    HashMap<String, OrgLevel> orgMap = new HashMap<>();
                    orgMap.put(orgLevel.getDistributionId(), orgLevel);
                    orgListMap.put(orgLevel.getStOrgLvl(), orgMap);
                } else {
                    orgListMap.get(orgLevel.getStOrgLvl()).put(orgLevel.getDistributionId(), orgLevel);
                }
                List<OrgLevel> list = orgLevel.getChildren();
                if (!AppUtils.isEmpty((List) list)) {
                    storeList.addAll(list);
                }
            } else {
                // The loop walks a copy of the children list.
                ArrayList<OrgLevel> orgList = new ArrayList<>(orgLevel.getChildren());
                if (orgListMap.get(orgLevel.getStOrgLvl()) == null) {
                    HashMap<String, OrgLevel> orgMap = new HashMap<>();
                    orgMap.put(orgLevel.getDistributionId(), orgLevel);
                    orgListMap.put(orgLevel.getStOrgLvl(), orgMap);
                } else {
                    orgListMap.get(orgLevel.getStOrgLvl()).put(orgLevel.getDistributionId(), orgLevel);
                }
                for (OrgLevel org : orgList) {
                    collectStores(org);
                }
            }
        } else if (AppUtils.toInt(orgLevel.getStOrgLvl()) == AppUtils.toInt(getExeLevel())) {
            storeList.add(orgLevel);
        }
    }

    /**
     * Reads the data object and finds its first numeric key. That key becomes selectedLevel unless
     * it converts to -1. If the array under that key has a non-null entry at selectedChild, that
     * entry becomes the hierarchy root. When the data has no numeric key, the passed level is used
     * as the key.
     */
    private void loadSelectedUnit(String level, int selectedChild, JSONObject jsonHierarchyData, TaskResponse currentUnit) throws JSONException {
        if (currentUnit.getData() != null) {
            JSONObject dataJson = jsonHierarchyData.getJSONObject(Constants.DATA_KEY);
            String numericLevel = findNumericKey(dataJson, level);
            selectedLevel = AppUtils.toInt(numericLevel) != -1 ? AppUtils.toInt(numericLevel) : selectedLevel;

            if (dataJson.has(numericLevel)) {
                JSONArray levelData = dataJson.getJSONArray(numericLevel);

                if (levelData.length() > selectedChild && !levelData.isNull(selectedChild)) {
                    OrgLevel selectedOrgLevel = new Gson().fromJson(levelData.getString(selectedChild), OrgLevel.class);
                    currentUnit.getData().setUnitHierarchyData(selectedOrgLevel);
                }
            }
        }
    }

    /**
     * Returns the first key that parses as an int, in the order JSONObject.keys() yields them.
     * Each non-numeric key logs its parse error. When no key parses, the passed-in default is
     * returned unchanged.
     */
    private String findNumericKey(JSONObject dataJson, String numericLevel) {
        Iterator<String> iterator = dataJson.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                Integer.parseInt(key);
                numericLevel = key;
                break;
            } catch (Exception e) {
                AppLogger.info(logTag, e.getMessage());
            }
        }
        return numericLevel;
    }

    private void applyProjectDefinition(RSPProjectDefinition projectDef) {
        // The progress dialog is dismissed before the status check, so both the error path and the
        // success path leave it closed.
        dismissProgressDialog();
        if ("ER".equals(projectDef.getStatus())) {
            showErrorDialog();
            return;
        }
        projectDefinition = projectDef;
        // Rows are only built when the list is empty. Rows restored from the bundle, or inserted
        // later as 111 and 110, are then kept when the definition is applied again on resume.
        if (AppUtils.isEmpty((List) taskFormModels)) {
            // Row 113 is added before several groups, so it can occur more than once, and indexOf
            // finds only the first occurrence.
            taskFormModels.add(new ItemId(101));
            taskFormModels.add(new ItemId(113));
            taskFormModels.add(new ItemId(103));
            taskFormModels.add(new ItemId(104));
            // The priority row needs both a non-empty priority list and the show flag.
            if (!AppUtils.isEmpty((List) projectDef.getPriorityList()) && projectDef.getShowPriorityList()) {
                taskFormModels.add(new ItemId(105));
            }
            if (!AppUtils.isEmpty((List) projectDef.getAssocProfileDeptList())) {
                taskFormModels.add(new ItemId(106));
            }
            if (projectDef.isShowRspUsr()) {
                taskFormModels.add(new ItemId(107));
            }

            if (projectDef.getShowNotes()) {
                taskFormModels.add(new ItemId(113));
                taskFormModels.add(new ItemId(108));
            }

            if (projectDef.getShowPrjAttach()) {
                taskFormModels.add(new ItemId(113));
                taskFormModels.add(new ItemId(109));
                taskFormModels.add(new ItemId(112));
            }
        }
        // A new layout manager and adapter replace the previous ones on every call. Later notify
        // calls reach whichever adapter is current.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final RecyclerView.Adapter adapter = new FormAdapter(taskFormModels, projectDef);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inserts row 111 once, right after the first present row among 107, 106, 105 and 104, checked
     * in that order. With none of them present, it goes before the last row. Example: rows
     * [101,113,103,104,105] give index 5, which is the end. When 111 already exists, only that row
     * is refreshed.
     */
    private void refreshFormItems() {
        int userIndex = taskFormModels.indexOf(new ItemId(107));
        int profDeptIndex = taskFormModels.indexOf(new ItemId(106));
        int dateIndex = taskFormModels.indexOf(new ItemId(104));
        int prioritiVal = taskFormModels.indexOf(new ItemId(105));
        int attachIndex = taskFormModels.indexOf(new ItemId(111));
        if (attachIndex == -1) {
            if (userIndex != -1) {
                attachIndex = userIndex + 1;
            } else if (profDeptIndex != -1) {
                attachIndex = profDeptIndex + 1;
            } else if (prioritiVal != -1) {
                attachIndex = prioritiVal + 1;
            } else if (dateIndex != -1) {
                attachIndex = dateIndex + 1;
            } else {
                attachIndex = taskFormModels.size() - 1;
            }
            // With an empty list attachIndex is -1, and this guard skips the insert.
            if (!AppUtils.isEmpty((List) taskFormModels)) {
                taskFormModels.add(attachIndex, new ItemId(111));
                if (attachIndex != -1 && recyclerView.getAdapter() != null) {
                    // Posting defers the full refresh to the view's message queue, so it runs
                    // after the current pass rather than in the middle of it.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }
        } else if (recyclerView.getAdapter() != null) {
            final int index = attachIndex;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getAdapter().notifyItemChanged(index);
                }
            });
        }
    }

    /**
     * The only button finishes the screen and shows the generic error toast.
     */
    private void showErrorDialog() {
        AppUtils.showAlertDialog((Context) this, getString(R.string.ERROR), getString(R.string.ART_ERROR),
                getString(R.string.OK), "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finishWithMessage(getString(R.string.ART_ERROR));
                        dialog.dismiss();
                    }
                }, null, false);
    }

    private String extractBaseUrl(String url) {
        // Example: "a/b/c" gives "a/b/", and a string with no slash gives "".
        return url.contains("/") ? url.substring(0, url.lastIndexOf("/") + 1) : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code belongs to one child screen and routes its result to the matching
        // handler. Codes 1888 and 1999 share the date handler, which uses the code to tell them
        // apart.
        switch (requestCode) {
            case 66:
                onFilesResult(resultCode, data);
                break;
            case 1333:
                onNotesResult(resultCode, data);
                break;
            case 1888:
            case 1999:
                onDateResult(resultCode, requestCode, data);
                break;
            case 1444:
                onRespUserResult(resultCode, data);
                break;
            case 1666:
                onUnitResult(resultCode, data);
                break;
            case 1777:
                onProfDeptResult(resultCode, data);
                break;
            // Any result from the unit-error screen continues to createProject. delUnitIds stays
            // null unless the screen returned RESULT_OK with that extra.
            case 2111:
                String delUnitIds = null;
                if (resultCode == Activity.RESULT_OK && null != data && null != data.getExtras()) {
                    delUnitIds = data.getExtras().getString("delUnitIds");
                }
                createProject(delUnitIds);
                break;
            case 2222:
                onPriorityResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 is the default when the extra is missing. The chosen PriorityItem is stored for
     * getPriorityValue, and row 105 is redrawn.
     */
    private void onPriorityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            projectDefinition.getProjectResponse().selectedIndex = data.getIntExtra("SELECTED_POSITION", 0);
            ArrayList<PriorityItem> priorityList = projectDefinition.getPriorityList();
            projectDefinition.getProjectResponse().priority = priorityList.get(projectDefinition.getProjectResponse().selectedIndex);
            int indexOfPriority = taskFormModels.indexOf(new ItemId(105));
            recyclerView.getAdapter().notifyItemChanged(indexOfPriority);
        }
    }

    /**
     * The requestCode parameter receives the result code from onActivityResult. Only a non-empty
     * list of paths is passed on.
     */
    private void onFilesResult(int requestCode, Intent data) {
        if (requestCode == Activity.RESULT_OK) {
            ArrayList<String> filePathList = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (null != filePathList && filePathList.size() > 0) {
                addAttachments(filePathList);
            }
        }
    }

    /**
     * Example with the 25 MiB limit: at attachSize 10 MiB a 12 MiB file passes (22 ≤ 25) and
     * raises attachSize to 17.2 MiB. A following 9 MiB file fails (26.2 > 25), shows the toast,
     * and the break skips every later file in the list.
     */
    private void addAttachments(ArrayList<String> filePathList) {
        ArrayList<FileAttachment> fileAttachmentList = projectDefinition.getProjectResponse().getPulseItems();
        for (String path : filePathList) {
            FileAttachment fileAttachment = new FileAttachment(path);
            double eachFileSize = fileAttachment.getSizeRecursive();
            if (eachFileSize + projectDefinition.getProjectResponse().attachSize <= maxAttachSize) {
                // only 60% of each file's size is counted toward the total
                projectDefinition.getProjectResponse().attachSize += (eachFileSize * 0.6);
                fileAttachmentList.add(fileAttachment);
            } else {
                AppUtils.showToast(this, getString(R.string.MAX_ATTACH_IGNORE_MSG));
                break;
            }
        }
        // Runs even when no file was accepted, so existing attachments are still redrawn.
        updateAttachmentSection();
    }

    /**
     * With attachments present and no row 110 yet, rows 113 and 110 are appended at the end.
     * Otherwise the existing row 110 is redrawn. Nothing happens while the attachment list is
     * empty.
     */
    private void updateAttachmentSection() {
        if (!AppUtils.isEmpty((List) projectDefinition.getProjectResponse().getPulseItems())) {
            int indexOfAttach = taskFormModels.indexOf(new ItemId(110));
            if (indexOfAttach == -1) {
                taskFormModels.add(new ItemId(113));
                taskFormModels.add(new ItemId(110));
                if (null != recyclerView.getAdapter()) {
                    recyclerView.getAdapter().notifyItemInserted(taskFormModels.size() - 1);
                }
            } else {
                if (null != recyclerView.getAdapter()) {
                    recyclerView.getAdapter().notifyItemChanged(indexOfAttach);
                }
            }
        }
    }

    private void onNotesResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            SelectOption notes = (SelectOption) data.getExtras().getSerializable("INTENT_DATA");
            // The selection is stored as the reviewer, which getReqDept later sends as reqDept.
            projectDefinition.getProjectResponse().reviewer = notes;
            int indexOfNotes = taskFormModels.indexOf(new ItemId(102));
            if (indexOfNotes != -1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(indexOfNotes);
            }
        }
    }

    /**
     * Both dates are written as strings in the definition's date format: the start through
     * setColor and the end through setSubtitle. Code 1888 sets the start, and a start later than
     * the current end moves the end to the same day. Code 1999 sets only the end.
     */
    private void onDateResult(int resultCode, int reqCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle b = data.getExtras();
            if (b != null && b.containsKey("FROM_DATE")) {
                String fromDate;
                Date date = (Date) b.getSerializable("FROM_DATE");
                SimpleDateFormat sdf = new SimpleDateFormat(projectDefinition.getDateFormat(), Locale.getDefault());
                try {
                    if (reqCode == 1888) {
                        fromDate = sdf.format(date);
                        projectDefinition.getProjectResponse().setColor(fromDate);
                        // If the stored end string cannot be parsed, the catch logs it. The start
                        // date set just above is kept.
                        if (date.after(sdf.parse(projectDefinition.getProjectResponse().getSubtitle()))) {
                            projectDefinition.getProjectResponse().setSubtitle(sdf.format(date));
                        }
                    } else {
                        projectDefinition.getProjectResponse().setSubtitle(sdf.format(date));
                    }
                } catch (Exception e) {
                    AppLogger.logException(logTag, e);
                }
            }
        }
    }

    /**
     * The response units are replaced only by a non-empty selection, so an empty result keeps the
     * earlier units. The unit row is refreshed in both cases.
     */
    private void onUnitResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            ArrayList<OrgLevel> selectedUnits = (ArrayList<OrgLevel>) data.getExtras().get("INTENT_DATA");
            if (!AppUtils.isEmpty((List) selectedUnits)) {
                projectDefinition.getProjectResponse().units.clear();
                projectDefinition.getProjectResponse().units.addAll(selectedUnits);
            }
            refreshFormItems();
        }
    }

    /**
     * An empty selection restores the responsible-user list cached under key 27. Two or more users
     * hide the responsible-user row. Exactly one user reloads the responsible users for that user
     * from the server. Each case clears the assignee first. The row indexes are read before the
     * request, so the callback redraws the same positions.
     */
    private void onRespUserResult(int resultCode, Intent data) {
        if ((resultCode == RESULT_OK && data != null) && data.getExtras() != null) {
            final int respUserIndex = taskFormModels.indexOf(new ItemId(107));
            int profDeptIndex = taskFormModels.indexOf(new ItemId(106));
            ProjectResponse projectResponse = projectDefinition.getProjectResponse();
            ArrayList<SelectOption> list = (ArrayList<SelectOption>) data.getExtras().getSerializable("INTENT_DATA");
            projectResponse.users.clear();//clear
            if (AppUtils.isEmpty((List) list)) {
                projectDefinition.setViewRspUser(true);
                if (projectDefinition.isShowRspUsr()) {
                    ArrayList<SelectOption> respUserList = (ArrayList<SelectOption>) GlobalData.getInstance().get("27",
                            new TypeToken<ArrayList<SelectOption>>() {
                            }.getType());
                    if (!AppUtils.isEmpty((List) respUserList)) {
                        projectDefinition.setUserRespList(respUserList);
                        projectResponse.assignee = null;
                    }
                }
                notifyItemsChanged(respUserIndex, profDeptIndex);
            } else if (list.size() > 1) {
                projectResponse.users.addAll(list);
                projectDefinition.setViewRspUser(false);
                projectResponse.assignee = null;
                notifyItemsChanged(respUserIndex, profDeptIndex);
            } else {
                projectDefinition.setViewRspUser(true);
                projectResponse.users.addAll(list);
                projectResponse.assignee = null;
                if (projectDefinition.isShowRspUsr()) {
                    final String[] respUser = getRespUserParts();
                    // The user value must split into exactly two parts. For example, "P1$$D9"
                    // gives ["P1","D9"]. Any other shape returns without redrawing the rows.
                    if (respUser == null || respUser.length != 2) return;
                    RSPHowService simplePulseAPI = ApiClient.createService(this, RSPHowService.class, baseUrl);
                    simplePulseAPI.reloadRespUser(respUser[0], respUser[1], AppUtils.getAuthToken(this), AppUtils.getLangCode(), new Callback<String>() {
                        @Override
                        public void success(String s, Response response) {
                            handleRespUser(s, response);
                        }

                        public void handleRespUser(String respString, Response response) {
                            if (!AppUtils.isEmpty(respString)) {
                                try {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<ArrayList<SelectOption>>() {
                                    }.getType();
                                    ArrayList<SelectOption> userResponsable = gson.fromJson(respString, listType);
                                    if (AppUtils.isEmpty((List) userResponsable)) {
                                        AppUtils.showToast(AddTaskActivity.this, getString(R.string.ERR_RETRIVE_USER_RESP));
                                    }
                                    // The original list is stored under key 27 only while that key
                                    // is empty. This keeps the first list available for a later
                                    // empty selection to restore.
                                    if (AppUtils.isEmpty(GlobalData.getInstance().getString("27"))) {
                                        GlobalData.getInstance().put("27", projectDefinition.getUserRespList());
                                    }
                                    projectDefinition.setUserRespList(userResponsable);
                                } catch (Exception e) {
                                    AppLogger.logException(logTag, e);
                                }
                            }
                            notifyItemsChanged(respUserIndex, profDeptIndex);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            AppUtils.showToast(AddTaskActivity.this, getString(R.string.ART_ERROR));
                            notifyItemsChanged(respUserIndex, profDeptIndex);
                        }
                    });
                } else {
                    notifyItemsChanged(respUserIndex, profDeptIndex);
                }
            }
        }
    }

    /**
     * An index of -1 means the row is absent and is skipped. Nothing is redrawn while no adapter
     * is set.
     */
    private void notifyItemsChanged(int firstIndex, int secondIndex) {
        if (recyclerView.getAdapter() != null) {
            if (firstIndex != -1) {
                recyclerView.getAdapter().notifyItemChanged(firstIndex);
            }
            if (secondIndex != -1) {
                recyclerView.getAdapter().notifyItemChanged(secondIndex);
            }
        }
    }

    /**
     * The selection becomes the assignee, and row 107 is redrawn.
     */
    private void onProfDeptResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            SelectOption selectedProfDept = (SelectOption) data.getExtras().getSerializable("INTENT_DATA");
            int indexOfProf = taskFormModels.indexOf(new ItemId(107));
            projectDefinition.getProjectResponse().setAssignee(selectedProfDept);
            if (indexOfProf != -1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(indexOfProf);
            }
        }
    }


    /**
     * The check sends a copy of the base parameters, plus dept (the second part of the first
     * user's value) and the selected unit ids. An empty unit display list goes straight to
     * createProject. Listed units open ErrorActivity with code 2111, and its result comes back
     * through onActivityResult to createProject. Any other outcome shows a toast and leaves the
     * form open.
     */
    private void validateProject() {
        HashMap<String, String> requestParams = new HashMap<>(this.requestParams);
        String[] resp = getRespUserParts();
        if (null != resp) {
            requestParams.put("dept", resp[1]);
        }
        unitSelectBuilder = new StringBuilder();
        if (!AppUtils.isEmpty(AddTaskActivity.selectedUnitSet)) {
            for (final OrgLevel unit : selectedUnitSet) {
                unitSelectBuilder.append(unit.getDistributionId()).append(",");
            }
        }
        requestParams.put("unitSelect", unitSelectBuilder.toString());
        RSPHowService simpleProjectAPI = ApiClient.createService(this, RSPHowService.class, UnitResponse.class, baseUrl);
        simpleProjectAPI.validateSimpleProject(AppUtils.getAuthToken(this), requestParams, new Callback<UnitResponse>() {
            @Override
            public void success(UnitResponse unitResponse, Response response) {
                handleValidation(unitResponse, response);
            }

            public void handleValidation(UnitResponse projectValidationResponse, final Response response) {
                if (projectValidationResponse != null) {
                    if ("SUCCESS".equalsIgnoreCase(projectValidationResponse.getMessageCode())) {
                        if (AppUtils.isEmpty((List) projectValidationResponse.getData().getUnitDisplayList())) {
                            createProject(null);
                        } else {
                            Intent intent = new Intent(AddTaskActivity.this, ErrorActivity.class);
                            intent.putExtra("message", projectValidationResponse.getMessage());
                            intent.putExtra("UnitList", projectValidationResponse.getData().getUnitDisplayList());
                            intent.putExtra("mProjectTitle", projTypeData.getTitle());
                            intent.putExtra("mProjectType", projTypeData.getProjType());
                            intent.putExtra("delUnitIds", projectValidationResponse.getData().getDeletedUnitIds());
                            startActivityForResult(intent, 2111);
                        }
                    } else {
                        AppUtils.showToast(AddTaskActivity.this, getString(R.string.ART_ERROR));
                    }
                } else {
                    AppUtils.showToast(AddTaskActivity.this, getString(R.string.ART_ERROR));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AppLogger.logException(logTag, error);
                AppUtils.showToast(AddTaskActivity.this, getString(R.string.ART_ERROR));
            }
        });
    }

    /**
     * Builds the create request from a copy of the base parameters. The start and end dates come
     * from the color and subtitle fields that onDateResult writes. delUnitIds is included only
     * when the unit check produced it.
     */
    private void createProject(String delUnitIds) {
        ProjectResponse projectResponse = projectDefinition.getProjectResponse();
        showProgressDialog("");
        final String url = baseUrl + "restAPI/simpleProjCreation/createSimpleProject";
        HashMap<String, String> requestParams = new HashMap<>(this.requestParams);
        requestParams.put("title", projectResponse.getTitle());
        requestParams.put("projType", projectDefinition.getProjType());
        requestParams.put("priority", getPriorityValue());
        requestParams.put("tabUrl", getTabUrl());
        requestParams.put("startDate", projectResponse.getColor());
        requestParams.put("endDate", projectResponse.getSubtitle());
        requestParams.put("notes", getNotes());
        requestParams.put("userId", AppUtils.getUserId());
        requestParams.put("exeLevel", getExeLevel());
        if (null != delUnitIds) {
            requestParams.put("delUnitIds", delUnitIds);
        }
        String[] respData = getRespUserParts();
        if (respData != null) {
            requestParams.put("assignedTo", respData[0]);
            requestParams.put("dept", respData[1]);
        }
        if (!AppUtils.isEmpty((List) projectResponse.users)) {
            StringBuilder profDeptSelectBuilder = new StringBuilder(0);
            for (final SelectOption user : projectResponse.users) {
                profDeptSelectBuilder.append(user.getValue()).append(",");
            }
            // The trailing comma is dropped, so values "a" and "b" give "a,b".
            requestParams.put("profDeptPair", profDeptSelectBuilder.toString().substring(0, profDeptSelectBuilder.length() - 1));
        }
        // respUser is sent only with at most one selected user and a visible responsible-user row.
        // Several users are sent only as profDeptPair.
        if (projectResponse.users.size() <= 1) {
            if (projectDefinition.isShowRspUsr() && null != projectResponse.assignee) {
                requestParams.put("respUser", projectResponse.assignee.getValue());
            }
        }
        requestParams.put("reqDept", getReqDept());
        unitSelectBuilder = new StringBuilder();
        if (!AppUtils.isEmpty(AddTaskActivity.selectedUnitSet)) {
            for (OrgLevel unit : selectedUnitSet) {
                unitSelectBuilder.append(unit.getDistributionId()).append(",");
            }
        }
        requestParams.put("unitSelect", unitSelectBuilder.toString());
        requestParams.put("newProj", Constants.NEW_PROJECT_FLAG);

        uploadProject(url, requestParams, projectResponse.getPulseItems());
    }

    /**
     * Files are included only when the attachment section is shown. The map is keyed by getName2,
     * so two attachments with the same name keep only the last one. The OkHttp callbacks run off
     * the main thread, which is why the finish and dialog helpers post to the UI thread.
     */
    private void uploadProject(final String url, HashMap<String, String> requestParams, ArrayList<FileAttachment> pulseItemList) {
        HashMap<String, File> fileMap = new HashMap<>(0);
        if (projectDefinition.getShowPrjAttach() && !AppUtils.isEmpty((List) pulseItemList)) {
            for (int i = 0; i < pulseItemList.size(); i++) {
                FileAttachment attachment = pulseItemList.get(i);
                fileMap.put(attachment.getName2(), new File(attachment.getFile()));
            }
        }
        ApiClient.uploadMultipartInBackground(this, url, fileMap, requestParams, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                dismissProgressDialog();
                AppLogger.logException(logTag, e);
                finishWithMessage(getString(R.string.ART_ERROR));
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                // The body is read fully before the dialog is dismissed. An empty body only
                // dismisses the dialog, and the form stays open.
                String responseString = response.body().string();
                dismissProgressDialog();
                if (!AppUtils.isEmpty(responseString)) {
                    AppLogger.info(logTag, responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if ("SUCCESS".equalsIgnoreCase(jsonObject.getString("messageCode"))) {
                            AppUtils.storeRefreshState(AddTaskActivity.this, AppUtils.getRefreshState(AddTaskActivity.this));
                            finishWithMessage(jsonObject.getString("message"));
                        } else {
                            // A non-success reply shows the server's message, or the generic error
                            // when there is none. The dialog's OK then closes the screen.
                            String message = jsonObject.has("message") ? jsonObject.getString("message") : getString(R.string.ART_ERROR);
                            showMessageDialog(message);
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or lacks messageCode, closes the screen
                        // with the generic error toast.
                        finishWithMessage(getString(R.string.ART_ERROR));
                    }
                }
            }
        });

    }


    /**
     * Called from the network callback, so the dialog is built on the UI thread. Its OK button
     * decodes HTML text in the message for the closing toast.
     */
    private void showMessageDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showAlertDialog(AddTaskActivity.this, getString(R.string.ERROR),
                        message, getString(R.string.OK), "",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finishWithMessage(AppUtils.decodeHtmlText(message));
                            }
                        }, null, true);
            }
        });
    }

    /**
     * runOnUiThread makes this callable from any thread. An empty message closes the screen
     * without a toast.
     */
    private void finishWithMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(msg)) {
                    AppUtils.showToast(AddTaskActivity.this, msg);
                }
                // after the toast: a finishing screen shows none
                finish();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each showing a dialog. The order is: the
     * definition exists, the title is non-empty and at most 100 characters (100 passes, 101
     * fails), a user is chosen, and a unit is selected. With the responsible-user row shown,
     * either users or an assignee is enough. Otherwise users are required.
     */
    private boolean validateForm() {
        if (projectDefinition == null) {
            finishWithMessage(getString(R.string.ART_ERROR));
            return false;
        }
        ProjectResponse projectResponse = projectDefinition.getProjectResponse();
        String msg;
        String title = projectResponse.getTitle();
        if (AppUtils.isEmpty(title)) {
            msg = String.format("%s : %s", getString(R.string.FIELD_MANDATORY), getString(R.string.TITLE));
            AppUtils.showAlertDialog(this, getString(R.string.ERROR), msg, getString(R.string.OK), "", null, null, false);
            return false;
        }
        if (title.length() > 100) {
            msg = getString(R.string.ERR_TITLE_LEN, String.valueOf(100));
            AppUtils.showAlertDialog(this, getString(R.string.ERROR), msg, getString(R.string.OK), "", null, null, false);
            return false;
        }
        if (projectDefinition.isShowRspUsr()) {
            if (AppUtils.isEmpty((List) projectResponse.users) && null == projectResponse.assignee) {
                msg = getString(R.string.ART_ASSIGNTO_RESP_USER);
                AppUtils.showAlertDialog(this, getString(R.string.ERROR), msg, getString(R.string.OK), "", null, null, false);
                return false;
            }
        } else {
            if (AppUtils.isEmpty((List) projectResponse.users)) {
                msg = String.format("%s : %s", getString(R.string.FIELD_MANDATORY), getString(R.string.ASSIGNTO));
                AppUtils.showAlertDialog(this, getString(R.string.ERROR), msg, getString(R.string.OK), "", null, null, false);
                return false;
            }
        }
        if (AppUtils.isEmpty(selectedUnitSet)) { // unit select
            msg = String.format("%s : %s", getString(R.string.FIELD_MANDATORY), getString(R.string.SEL_STORE));
            AppUtils.showAlertDialog(this, getString(R.string.ERROR), msg, getString(R.string.OK), "", null, null, false);
            return false;
        }
        return true;
    }


    /**
     * With the priority list shown, the key code of the priority picked in onPriorityResult is
     * sent. Otherwise the definition's default priority is sent.
     */
    private String getPriorityValue() {
        if (projectDefinition.getShowPriorityList()) {
            return projectDefinition.getProjectResponse().getPriority().getKeyCode();
        }
        return projectDefinition.getDefPriority();
    }

    /**
     * Returns an empty string when no reviewer was chosen.
     */
    private String getReqDept() {
        return projectDefinition.getProjectResponse().reviewer != null ? projectDefinition.getProjectResponse().reviewer.getValue() : "";
    }

    /**
     * The first user's value is split on a literal "$$", which is escaped because $ is special in
     * regular expressions. "U1$$D2" gives ["U1","D2"], and a value without "$$" gives one element.
     * The result is null when no users are selected.
     */
    @Nullable
    private String[] getRespUserParts() {
        if (!AppUtils.isEmpty((List) projectDefinition.getProjectResponse().users)) {
            String respUser = projectDefinition.getProjectResponse().users.get(0).getValue();
            return respUser.split("\\$\\$");
        }
        return null;
    }

    @NonNull
    private String getTabUrl() {
        // The description is sent as tabUrl only when the attachment section is shown and the
        // description is non-empty.
        return (projectDefinition.getShowPrjAttach() && !AppUtils.isEmpty(projectDefinition.getProjectResponse().getDescription())) ? projectDefinition.getProjectResponse().getDescription() : "";
    }

    private String getNotes() {
        // Each newline becomes "<br/>", so "a\nb" is sent as "a<br/>b". Notes are sent only when
        // the notes row is shown.
        return (projectDefinition.getShowNotes() && !AppUtils.isEmpty(projectDefinition.getProjectResponse().getNotes())) ? projectDefinition.getProjectResponse().getNotes().replaceAll("\\n", "<br/>") : "";
    }

    private String getExeLevel() {
        // Prefers the project type's exe level and falls back to the user's org level.
        return (projTypeData != null && !AppUtils.isEmpty(projTypeData.getExeLevel())) ? projTypeData.getExeLevel() : AppUtils.getOrgLevel();
    }

}
