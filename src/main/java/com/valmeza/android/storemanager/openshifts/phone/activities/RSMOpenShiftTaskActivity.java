/*
 * Shows a searchable list of tasks for one open shift and returns the task the user taps.
 * setUpTaskList reads the standard and full task lists from TempDataStore and keeps only activity
 * type "T" from the full list. It sorts both by name and lays them out in allTasks as two
 * sections, each under a header row, marking any task whose name equals the incoming SHIFT_TASK.
 * visibleTasks is the list the adapter shows, and the search watcher rebuilds it from allTasks in
 * place. The adapter calls back onTaskSelected, which returns the task and the caller's POSITION
 * with result code 222.
 */
package com.valmeza.android.storemanager.openshifts.phone.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.openshifts.phone.adapter.OpenShiftTaskAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RSMOpenShiftTaskActivity extends RSMSuperActivity implements OpenShiftTaskAdapter.OnTaskClickListener {

    private static final String logTag = "$" + RSMOpenShiftTaskActivity.class.getSimpleName() + "$";
    @Bind(R.id.btn_back)
    ImageButton btnBack;
    @Bind(R.id.rv_staff_group_list)
    RecyclerView rvTaskList;
    @Bind(R.id.searchValueEdt)
    EditText mSearchEditText;
    @Bind(R.id.ivClear)
    ImageView ivClear;

    private OpenShiftTaskAdapter adapter;
    /**
     * Value the caller supplies under POSITION, returned unchanged in the result; it stays 0 when
     * the intent has no extras.
     */
    private int position;
    /**
     * Name of the task already chosen, used only to pre-mark matching rows; null or blank marks
     * none.
     */
    private String shiftTask;
    /**
     * Header rows and both task sections in display order, filled once by setUpTaskList.
     */
    private List<RSMTaskListData> allTasks;
    /**
     * The same instance the adapter holds, so it is cleared and refilled rather than reassigned.
     */
    private List<RSMTaskListData> visibleTasks;
    private String selectedStaffGroupId="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView((ContentView) wrapWithZoom(li.inflate(R.layout.rsm_openshift_task_fragment, null, false)));
        try {
            ButterKnife.bind(this);// Bind the views
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RSMOpenShiftTaskActivity.this);
            rvTaskList.setLayoutManager(linearLayoutManager);
            rvTaskList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            rvTaskList.setItemAnimator(new DefaultItemAnimator());
            allTasks = new ArrayList<>();
            visibleTasks =new ArrayList<>();
            //get the intent
            Bundle b = getIntent().getExtras();
            // Without extras, position stays 0 and shiftTask null, so no task starts selected.
            if (b != null) {
                position = b.getInt("POSITION");
                shiftTask = b.getString("SHIFT_TASK");
                selectedStaffGroupId  = b.getString("SELECTED_STAFF_GRP_ID");
            }
            // Needs allTasks and visibleTasks created above, and runs before the watcher exists,
            // so no search can fire while the list is being built.
            setUpTaskList();  //create the adapter and set it to the task list recycler view
            mSearchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(final CharSequence query, int start, int before, int count) {

                    if (query.length() != 0) {
                        ivClear.setVisibility(View.VISIBLE);
                        visibleTasks.clear();
                        for (RSMTaskListData rsmTask : allTasks) {
                            // Case-insensitive prefix match on the name: "ca" keeps "Cashier" and
                            // "CART" but not "Checkout". Header rows are tested like tasks, so a
                            // header stays only if its own text starts with the query.
                            if (rsmTask.getName().toLowerCase().startsWith(query.toString().toLowerCase())) {
                                visibleTasks.add(rsmTask);
                            }
                        }
                    } else {
                        // An empty query brings back every row, headers included, in the original
                        // section order.
                        ivClear.setVisibility(View.GONE);
                        visibleTasks.clear();
                        visibleTasks.addAll(allTasks);
                    }
                    if(null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds the task list (standard tasks and other tasks, each under a header) and sets the adapter.
     */
    private void setUpTaskList() {

        // get the standard and all task lists from the temp data store
        List<RSMTaskListData> standardTaskList = (List<RSMTaskListData>) TempDataStore.getInstance()
            .getObject(new TypeToken<List<RSMTaskListData>>() {
            }.getType(), "STANDARD_TASK_LIST");
        // Both lists are looked up by key and Gson type token and must already be in TempDataStore
        // under these keys when this screen opens.
        List<RSMTaskListData> allTaskList = (List<RSMTaskListData>) TempDataStore.getInstance()
            .getObject(new TypeToken<List<RSMTaskListData>>() {
            }.getType(), "ALL_TASK_LIST");

        //keep only items of activity type "T"
        List<RSMTaskListData> filteredTaskList = new ArrayList<>();
        // Only the full list is filtered by activity type, and the standard list is shown without
        // that filter. The equals test is case-sensitive, so a type of "t" is dropped.
        for (RSMTaskListData task : allTaskList) {
            if (task.getActivityType().equals("T"))
                filteredTaskList.add(task);
        }

        //sort both task lists
        Collections.sort(filteredTaskList, new StoreManagerJsonUtils.TaskNameComparator());
        // Both sorts run before the header rows are added, so each section is ordered on its own
        // and each header stays at the top of its section.
        Collections.sort(standardTaskList, new StoreManagerJsonUtils.TaskNameComparator());

        //add the header item
        RSMTaskListData header = new RSMTaskListData();
        header.setHeader(true);
        header.setName(getString(R.string.R_1000000001123));
        // The first header opens the standard task section.
        allTasks.add(header);

        for (RSMTaskListData taskData : standardTaskList) {
            // Rows with an empty name are left out. Every kept row gets its flag set explicitly,
            // true only when its name equals shiftTask: with shiftTask "Stocking", any row named
            // "Stocking" in either section is marked.
            if (!taskData.getName().isEmpty()) {
                //set the selected task object as selected item
                if (!CommonUtils.isNullOrBlank(shiftTask) && shiftTask.equals(taskData.getName()))
                    taskData.setSelected(true);
                else
                    taskData.setSelected(false);
                allTasks.add(taskData);
            }
        }
        //add the header item
        RSMTaskListData header1 = new RSMTaskListData();
        header1.setHeader(true);
        header1.setName(getString(R.string.R_1000000001124));
        // The second header sits between the standard tasks and the type "T" tasks.
        allTasks.add(header1);

        for (RSMTaskListData taskData : filteredTaskList) {
            if (!taskData.getName().isEmpty()) {
                //update selected task
                if (!CommonUtils.isNullOrBlank(shiftTask) && shiftTask.equals(taskData.getName()))
                    taskData.setSelected(true);
                else
                    taskData.setSelected(false);

                allTasks.add(taskData);
            }
        }

        // visibleTasks starts as the full list, headers included, before the adapter is built on
        // it.
        visibleTasks.addAll(allTasks);
        // The activity is passed as the OnTaskClickListener, so taps on a task reach
        // onTaskSelected.
        adapter = new OpenShiftTaskAdapter(visibleTasks, this);
        rvTaskList.setAdapter(adapter);
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onTaskSelected(RSMTaskListData selectedTask) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        for (RSMTaskListData task : visibleTasks) {
            if (task.getName().equals(selectedTask.getName()))
                selectedTask.setSelected(true);
            else
                selectedTask.setSelected(false);
        }
        // The tapped task object is returned serialized under SHIFT_TASK, together with the
        // original POSITION, using result code 222.
        bundle.putSerializable("SHIFT_TASK", selectedTask);
        bundle.putInt("POSITION", position);
        intent.putExtras(bundle);
        setResult(222, intent);
        finish();
    }

    @OnClick({R.id.ivClear})
    public void onViewClicked() {
        // setText("") fires the watcher with an empty query, which also restores every row.
        ivClear.setVisibility(View.GONE);
        mSearchEditText.setText("");
    }
}
