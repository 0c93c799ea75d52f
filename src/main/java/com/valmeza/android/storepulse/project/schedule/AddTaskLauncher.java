/*
 * Decides which execution level a project type should run at, then opens the screen that creates
 * the task. showExecutionLevel is the entry point. With no levels it launches at once. With
 * exactly one level it records that level and launches. With several it shows a picker dialog and
 * launches only after a row is tapped. Every path that launches goes through launchAddTask, which
 * makes one startActivity call with the same three extras.
 */
package com.valmeza.android.storepulse.project.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valmeza.android.components.activities.AddTaskActivity;
import com.valmeza.android.components.activities.StoreWorkHolderActivity;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.model.addtask.NameValuePair;
import com.valmeza.android.storepulse.model.addtask.ProjectType;
import com.valmeza.android.storepulse.project.addtask.adapter.ProjectItemsAdapter;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

public class AddTaskLauncher {

    private Context context;
    private String createTaskUrl;
    /**
     * Picks the target in launchAddTask: true opens StoreWorkHolderActivity, false opens
     * AddTaskActivity.
     */
    private boolean storeWalk;

    public AddTaskLauncher(Context context, String createTaskUrl, boolean storeWalk) {
        this.context = context;
        this.createTaskUrl = createTaskUrl;
        this.storeWalk = storeWalk;
    }

    public void showExecutionLevel(final ProjectType projTypeItem) {

        if(!AppUtils.isEmptyList(projTypeItem.getExecutionLevels())) {
            // More than one level needs the user's choice. If the dialog is closed without a tap,
            // no level is set and nothing starts.
            if (projTypeItem.getExecutionLevels().size() > 1) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                TextView tView = new CustomTextView(context);
                ViewUtils.setStringResource(tView, R.string.SEL_EXEC);
                tView.setBackgroundColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
                tView.setPadding(10, 10, 10, 10);
                tView.setGravity(Gravity.CENTER_HORIZONTAL);
                tView.setTextColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
                tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_micro));
                builder.setCustomTitle(tView);
                final ProjectItemsAdapter adapter = new ProjectItemsAdapter(projTypeItem.getExecutionLevels());
                ListView listView = new ListView(context);
                listView.setAdapter(adapter);
                builder.setView(listView);

                // The dialog is created before the click listener is attached, so the listener can
                // capture it and close it on a tap.
                final AlertDialog dialog = builder.create();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NameValuePair item = adapter.getItemAt(position);
                        AppLogger.debug("ExecutionLevelSelector", "");
                        // The chosen value is written onto projTypeItem itself, so the object
                        // handed to launchAddTask carries the selection.
                        projTypeItem.setExecutionLevel(item.getValue());
                        dialog.cancel();

                        launchAddTask(projTypeItem);
                    }
                });
                dialog.show();
            } else {
                // With a single level there is nothing to ask, so its value is applied directly.
                projTypeItem.setExecutionLevel(projTypeItem.getExecutionLevels().get(0).getValue());
                launchAddTask(projTypeItem);
            }
        } else {
            // With no levels, the task screen opens with whatever execution level projTypeItem
            // already holds.
            launchAddTask(projTypeItem);
        }
    }

    private void launchAddTask(ProjectType projTypeItem) {
        Intent intent = new Intent(context, storeWalk?StoreWorkHolderActivity.class:AddTaskActivity.class);
        intent.putExtra("TAG", "AddStoreWalkFragment");
        intent.putExtra("CREATETASK_URL", createTaskUrl);
        // projTypeItem travels as an Intent extra, so ProjectType must be Parcelable or
        // Serializable for putExtra to accept it.
        intent.putExtra("PROJTYPEDATA", projTypeItem);
        context.startActivity(intent);
    }

}
