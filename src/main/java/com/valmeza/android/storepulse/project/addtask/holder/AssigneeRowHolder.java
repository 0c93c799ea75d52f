/*
 * Binds one row of the add-task form as either the assignee picker (view type 106) or the store
 * picker (view type 111), using the type fixed in the constructor. Each bind shows a count badge
 * and a comma-joined summary of up to ten current choices, or hides both when nothing is chosen.
 * Assignees come from the project response's users list. Stores come from the static
 * AddTaskActivity.selectedUnitSet, which this holder shares with other screens. Tapping the row
 * starts a selection activity for a result (1444 for assignees, 1666 for stores), so the hosting
 * activity receives the outcome.
 */
package com.valmeza.android.storepulse.project.addtask.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeza.android.components.activities.AddTaskActivity;
import com.valmeza.android.components.activities.RSPDptProfSelectionActivity;
import com.valmeza.android.components.activities.StoreSelectionActivity;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.valmeza.android.storepulse.model.addtask.ProjectResponse;
import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.model.addtask.SelectOption;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class AssigneeRowHolder extends BaseViewHolder {

    private static final String logTag = "g";
    /**
     * Required-field marker; bindAssignees hides it with INVISIBLE rather than GONE, so the row
     * keeps its layout space.
     */
    public View mandatoryView;
    private TextView titleView, descView;
    private TextView badgeView;
    private View selectionLayout;
    private ImageView arrowView;

    public AssigneeRowHolder(View v, int viewType) {
        super(v);
        // viewType is set before any bind because bind and openAssigneeSelection both switch on
        // it.
        this.viewType = viewType;
        mandatoryView = v.findViewById(R.id.mandatoryView);
        titleView = (TextView) v.findViewById(R.id.mTvTitle);
        descView = (TextView) v.findViewById(R.id.mTvDesc);
        badgeView = (TextView) v.findViewById(R.id.badgeView);
        selectionLayout = v.findViewById(R.id.selectionLayout);
        arrowView = (ImageView) v.findViewById(R.id.arrowView);
    }

    @Override
    public void bind(int position, RSPProjectDefinition projectData) {
        int viewType = this.viewType;
        // Only 106 and 111 are handled; a holder of any other type leaves its views untouched
        // here.
        switch (viewType) {
            case 106:
                bindAssignees(projectData);
                break;
            case 111:
                bindStores(projectData);
                break;
        }
    }

    private void bindAssignees(final RSPProjectDefinition projectData) {
        final ProjectResponse projectResponse = projectData.getProjectResponse();
        arrowView.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        // When a separate responsible user is shown, the assignee row is not marked as mandatory.
        if (projectData.isShowRspUsr()) {
            mandatoryView.setVisibility(View.INVISIBLE);
        } else {
            mandatoryView.setVisibility(View.VISIBLE);
        }
        ViewUtils.setStringResource(titleView, R.string.SEL_ASSIGN_TO);
        // With no users, the badge and summary are hidden. Otherwise the badge shows the full
        // count and the summary lists at most ten names, e.g. twelve users give a badge of 12 and
        // ten names.
        if (AppUtils.isEmptyList((List) projectResponse.users)) {
            badgeView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(projectResponse.users.size()));
            descView.setText(joinUserNames(projectResponse.users));
        }
        // The listener is replaced on every bind, so it always acts on the current item. The
        // picker opens only when there are profile/department entries to choose from.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isEmptyList((List) projectData.getAssocProfileDeptList())) {
                    openAssigneeSelection(projectData);
                }
            }
        });
    }

    private void bindStores(final RSPProjectDefinition projectData) {
        mandatoryView.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        ViewUtils.setStringResource(titleView, R.string.SEL_STORE);

        arrowView.setVisibility(View.VISIBLE);

        // Store choices live in the static selectedUnitSet, so every store row shows the same
        // selection. The set is copied to a list because the joiner reads items by index.
        if (AppUtils.isEmptySet(AddTaskActivity.selectedUnitSet)) {
            badgeView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            ArrayList<OrgLevel> selectedUnits = new ArrayList<>(AddTaskActivity.selectedUnitSet);
            badgeView.setText(String.valueOf(selectedUnits.size()));
            descView.setText(joinStoreNames(selectedUnits));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store selection needs both the profile/department list and the static unit
                // hierarchy to be non-null, and the response must be enabled; otherwise the tap is
                // ignored. The picker is given the response's units and reports back under request
                // code 1666.
                if (projectData.getAssocProfileDeptList() != null && AddTaskActivity.taskUnitHierarchy != null) {
                    if (projectData.getProjectResponse().enabled) {
                        Intent intent = new Intent(context, StoreSelectionActivity.class);
                        intent.putExtra("INTENT_DATA", projectData.getProjectResponse().units);
                        ((Activity) context).startActivityForResult(intent, 1666);
                    }
                }
            }
        });
    }

    /**
     * Only view type 106 launches anything. The current users are passed as SEL_ASSIGN_PAIR only
     * when there are any, and MULTI_ASSIGN carries the project's multi-assign flag.
     */
    private void openAssigneeSelection(RSPProjectDefinition projectData) {
        Intent intent = new Intent();

        final ProjectResponse projectResponse = projectData.getProjectResponse();
        int viewType = this.viewType;
        switch (viewType) {
            case 106:
                intent.setClass(context, RSPDptProfSelectionActivity.class);
                intent.putExtra("INTENT_DATA", projectData.getAssocProfileDeptList());
                intent.putExtra("TITLE", context.getString(R.string.SEL_ASSIGN_TO));
                intent.putExtra("MULTI_ASSIGN", projectData.isMultiAssign());
                if (!AppUtils.isEmptyList((List) projectResponse.users)) {
                    intent.putExtra("SEL_ASSIGN_PAIR", projectResponse.users);
                }
                ((Activity) context).startActivityForResult(intent, 1444);
                break;
        }
    }

    // Joins at most the first ten store titles with commas
    private String joinStoreNames(ArrayList<OrgLevel> users) {
        StringBuilder builder = new StringBuilder();
        // The condition bounds i by the smaller of ten and the size; for three stores A, B and C
        // the builder holds A,B,C, with a trailing comma.
        for (int i = 0; (users.size() > 10 ? i < 10 : i < users.size()); i++) {
            builder.append(users.get(i).getDistributionTitle());
            builder.append(",");
        }
        // Dropping the last character removes the trailing comma; callers reach this only with a
        // non-empty collection, so there is always one to drop.
        return builder.substring(0, builder.length() - 1);
    }

    // Joins at most the first ten user names with commas
    private String joinUserNames(ArrayList<SelectOption> users) {
        StringBuilder builder = new StringBuilder();
        // Same bound as the store joiner: at most ten names, each followed by a comma.
        for (int i = 0; (users.size() > 10 ? i < 10 : i < users.size()); i++) {
            builder.append(users.get(i).getName());
            builder.append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }
}
