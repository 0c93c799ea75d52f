/*
 * Fills one project row of a store walk list: the project title, a line of profile, department and
 * org names looked up from the project's JSON permit description, a nested list of the project's
 * tasks, and an add-task button. The constructor sets up the nested list's layout and dividers
 * once, and bind is then called for each row the holder shows. The add-task button opens
 * AddViolationTaskActivity with a new task prefilled from the bound project.
 */
package com.valmeza.android.storepulse.project.surveys.responder.holders;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.activities.AddViolationTaskActivity;
import com.valmeza.android.components.views.ChipTextView;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.adapters.TaskListAdapter;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.ProjectData;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.TaskStatus;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkData;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTask;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectTaskViewHolder extends RecyclerView.ViewHolder {

    private ChipTextView projectTitle;
    private TextView excLevel;
    private ImageButton addTaskButton;
    private Context context;
    /**
     * One Gson instance per holder, used by each bind to parse the permit description.
     */
    private Gson gson = new Gson();
    private RecyclerView taskList;

    public ProjectTaskViewHolder(Context pContext, View view) {
        super(view);
        projectTitle = view.findViewById(R.id.projectTitle);
        excLevel = view.findViewById(R.id.projExcLevel);
        addTaskButton = view.findViewById(R.id.ibAddTask);
        taskList = view.findViewById(R.id.taskList);
        // Layout manager and divider are set here rather than in bind, so recycled holders don't
        // stack a further decoration on every bind.
        taskList.setLayoutManager(new LinearLayoutManager(pContext));
        taskList.addItemDecoration(new DividerDecoration(pContext, R.drawable.bg_diver));
        context = pContext;
    }

    public void bind(WalkData item, final String modelId, final boolean canAddTask, boolean violation) {
        final ProjectData projectData = item.getProjectData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(projectData.getProjectTitle(), Html.FROM_HTML_MODE_LEGACY);
        else
            Html.fromHtml(projectData.getProjectTitle());
        projectTitle.setHTML(projectData.getProjectTitle());
        // The permit description is read as a flat JSON object of string to string; a null result
        // leaves the label as it was.
        HashMap<String, String> info = gson.fromJson(projectData.getPermitDesc(), new TypeToken<HashMap<String,
                String>>() {
        }.getType());
        if (info != null) {
            // Keys are built from a prefix and an id, so profile 12, department 5 and execution
            // level 3 read "PROFILE-12", "DEPT-5" and "ORG-3"; a missing key prints as "null" in
            // the formatted text.
            excLevel.setText(String.format("%s - %s " + context.getString(R.string.IN) + " %s", info.get("PROFILE-" + projectData.getAssignedProfile()),
                    info.get("DEPT-" + projectData.getDepartment()), info.get("ORG-" + projectData.getExecutionLevel())));
        }
        ArrayList<WalkTask> tasks = item.getTaskData();
        // A fresh adapter is made on each bind, so the nested list always shows only the bound
        // project's tasks.
        TaskListAdapter taskListAdapter = new TaskListAdapter(context, tasks, violation);
        taskList.setAdapter(taskListAdapter);
        if (canAddTask) {
            addTaskButton.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind and captures this bind's projectData and
            // modelId, so a recycled holder never creates a task for an earlier project.
            addTaskButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskStatus taskStatus = new TaskStatus();
                    taskStatus.setSelected(false);
                    WalkTask task = new WalkTask();
                    task.setCreatedBy(AppUtils.getUserId());
                    task.setDomainId(projectData.getDomainId());
                    task.setExecutionLevel(projectData.getExecutionLevel());
                    task.setModelId(projectData.getModelId());
                    task.setFormTraceId(projectData.getFormTraceId());
                    task.setPermitDesc(projectData.getPermitDesc());
                    // The task's model id comes from the project, while the modelId argument,
                    // parsed as an integer, becomes the cluster child id.
                    task.setClusterChildId(AppUtils.parseIntSafe(modelId));
                    task.setCategory("M");
                    taskStatus.setTask(task);
                    Intent inputTaskIntent = new Intent(context, AddViolationTaskActivity.class);
                    // The new task travels inside a TaskStatus that starts unselected; "newTask"
                    // is sent with an empty value.
                    inputTaskIntent.putExtra("taskEvent", taskStatus);
                    inputTaskIntent.putExtra("newTask", "");
                    context.startActivity(inputTaskIntent);
                }
            });
        } else {
            // Hidden explicitly because a recycled holder may still show the button from an
            // earlier bind.
            addTaskButton.setVisibility(View.GONE);
        }
    }
}
