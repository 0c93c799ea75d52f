/*
 * Lists tasks for a form trace and cluster child, using tasks cached in GlobalData under key "33"
 * first and a server call second. onResume chooses the source each time the screen comes back.
 * Cached tasks use ViolationListAdapter with spacing; server tasks use TaskListAdapter with
 * dividers; an empty or failed response shows the no-data view. The utility button opens
 * AddViolationTaskActivity when the responder's form model allows manual tasks. An OK result
 * carrying delTaskId refreshes the list from the cache or the server.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.components.views.SpacingItemDecoration;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderState;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.TaskListAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.ViolationListAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkData;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTask;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTaskListResponse;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaskListActivity extends LogoutActivity implements View.OnClickListener {
    /**
     * Both ids come from the intent extras and stay null without them; they are passed to the
     * server call, the adapters and the add-task screen.
     */
    private String formTraceId;
    private String clusterChildId;

    private RecyclerView recyclerView;
    private ViolationListAdapter adapter;
    private ArrayList<WalkData> cachedTasks;
    private ImageButton utilityButton;
    private SpacingItemDecoration spacingDecoration;
    private DividerDecoration dividerDecoration;
    private ResponderState responderManager;
    private TextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout variant depends on whether the device is a tablet.
        setLayout(R.layout.activity_task_list, AppUtils.isTablet(this));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(mToolbar);
        setHeaderTitle(getString(R.string.TASKS));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            formTraceId = extras.getString("formTraceId");
            clusterChildId = extras.getString("clusterChildId");
        }
        dividerDecoration = new DividerDecoration(this, R.drawable.bg_diver);
        spacingDecoration = new SpacingItemDecoration(AppUtils.dpToPx(2));
        responderManager = ResponderState.getInstance();
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume picks the source again, so returning from the add-task screen reloads the
        // list.
        ArrayList<WalkData> taskList = loadCachedTasks();
        if (taskList != null) {
            showTasks(taskList);
            // When cached tasks are shown, the add button is hidden even if manual tasks are
            // allowed.
            utilityButton.setVisibility(View.INVISIBLE);
        } else {
            // The add button appears only when manual tasks are allowed, but the server fetch runs
            // either way.
            if (responderManager != null && responderManager.getFormModel() != null) {
                if (responderManager.getFormModel().isManualTaskAllowed()) {
                    utilityButton.setVisibility(View.VISIBLE);
                }
            }
            //Load from Server
            fetchManualTasks();
        }
    }

    private void showTasks(ArrayList<WalkData> taskList) {
        // Rows are editable only when a form model exists and allows manual tasks.
        boolean canEdit = false;
        if (responderManager != null && responderManager.getFormModel() != null) {
            if (responderManager.getFormModel().isManualTaskAllowed()) {
                canEdit = true;
            }
        }
        adapter = new ViolationListAdapter(this, taskList, clusterChildId, canEdit);
        // Removing before adding keeps just one spacing decoration when showTasks runs again;
        // otherwise RecyclerView would stack the offsets.
        recyclerView.removeItemDecoration(spacingDecoration);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        ImageButton ibBackNav = (ImageButton) findViewById(R.id.ib_back_navigation);
        ibBackNav.setVisibility(View.VISIBLE);
        ibBackNav.setOnClickListener(this);

        utilityButton = (ImageButton) findViewById(R.id.ibUtilityBtn2);
        if (responderManager != null && responderManager.getFormModel() != null) {
            if (responderManager.getFormModel().isManualTaskAllowed()) {
                utilityButton.setVisibility(View.VISIBLE);
                utilityButton.setOnClickListener(this);
            }
        }

        //For Tablet apply custom images
        if (AppUtils.isTablet(this)) {
            ibBackNav.setImageResource(R.drawable.ic_action_delete);
        }

        //Recycler View
        recyclerView = (RecyclerView) findViewById(R.id.violationList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    private ArrayList<WalkData> loadCachedTasks() {
        // The full generic type ArrayList<WalkData> is passed in. A null result means nothing is
        // cached, which sends onResume to the server.
        cachedTasks = GlobalData.getInstance().get("33",
                new TypeToken<ArrayList<WalkData>>() {}.getType());
        return cachedTasks;
    }

    //Cache Tasks
    private void cacheTasks(ArrayList<WalkData> tasks) {
        GlobalData.getInstance().put("33", tasks);
    }

    private void fetchManualTasks() {
        FormService connector = ApiClient.createService(this, FormService.class,
                WalkTaskListResponse.class, AppUtils.getServerUrl(this));
        // The progress dialog is dismissed in both the success and failure callbacks.
        showProgressDialog("");
        connector.getManualTask(AppUtils.getDomainId(this), clusterChildId,
                formTraceId, AppUtils.getLangCode(), AppUtils.getAuthToken(this),
                new Callback<WalkTaskListResponse>() {
                    @Override
                    public void success(WalkTaskListResponse walkTaskListResponse, Response response) {
                        dismissProgressDialog();
                        // A null response and a null task list both lead to the no-data view; an
                        // empty but non-null list shows an empty recycler.
                        if (walkTaskListResponse != null) {
                            ArrayList<WalkTask> taskList = walkTaskListResponse.getTaskList();
                            if (taskList != null) {
                                recyclerView.setAdapter(new TaskListAdapter(TaskListActivity.this, taskList, true));
                                recyclerView.removeItemDecoration(dividerDecoration);
                                recyclerView.addItemDecoration(dividerDecoration);
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                                return;
                            }
                        }
                        recyclerView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        recyclerView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_navigation:
                onBackPressed();
                break;
            case R.id.ibUtilityBtn2:
                // The form model is required because it goes into the intent; without it, the
                // click does nothing.
                if (responderManager != null && responderManager.getFormModel() != null) {
                    Intent intent = new Intent(TaskListActivity.this, AddViolationTaskActivity.class);
                    intent.putExtra("newTask", "");
                    intent.putExtra("fromResponder", true);
                    intent.putExtra("formModel", responderManager.getFormModel());
                    intent.putExtra("clusterChildId", clusterChildId);
                    // Request code 1111 is matched in onActivityResult.
                    startActivityForResult(intent, 1111);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {
                // Only an OK result with delTaskId refreshes the list; other results leave it
                // unchanged.
                if (data != null && data.hasExtra("delTaskId")) {
                    ArrayList<WalkData> taskList = loadCachedTasks();
                    if (taskList != null) {
                        // The list just read is stored again under the same key and redrawn; a
                        // cache miss falls back to the server.
                        cacheTasks(taskList);
                        showTasks(taskList);
                    } else {
                        fetchManualTasks();
                    }
                }
            }
        }
    }

    @Override
    @Nullable
    public void onBackPressed() {
        // Back always closes the screen without setting a result.
        finish();
    }

}
