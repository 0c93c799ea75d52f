/*
 * Shows one store walk task: its HTML name, a label of org, profile and department names taken
 * from the task's JSON permit description, and its duration in days.
 */
package com.valmeza.android.storepulse.project.surveys.responder.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.views.ChipTextView;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTask;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;

public class TaskViewHolder extends RecyclerView.ViewHolder {
    ChipTextView taskName;
    public TextView excLevel, durationDate;
    public View itemView;

    public TaskViewHolder(View view) {
        super(view);
        taskName = view.findViewById(R.id.taskName);
        excLevel = view.findViewById(R.id.excLevel);
        durationDate = view.findViewById(R.id.durationDateTv);
        itemView = view;
    }

    public void bind(Context context, WalkTask item, Gson gson) {
        taskName.setHTML(item.getTaskName());
        // A null parse result leaves both the label and the duration text unchanged.
        HashMap<String, String> info = gson.fromJson(item.getPermitDesc(), new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (info != null) {
            // Keys follow the "ORG-", "PROFILE-" and "DEPT-" prefix plus id pattern, and any
            // missing key prints as "null".
            excLevel.setText(String.format("%s - %s " + context.getString(R.string.IN) + " %s", info.get("ORG-" + item.getExecutionLevel()),
                    info.get("PROFILE-" + item.getAssignedProfile()), info.get("DEPT-" + item.getRespDepartment())));
            durationDate.setText(String.format("%s %s", item.duration, context.getString(R.string.DAYS)));
        }
    }
}
