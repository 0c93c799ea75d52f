/*
 * Binds the store-related rows of the add-task form: a list of file attachments (view type 110) or
 * the picker of selected stores (view type 111), both drawn in the holder's RecyclerView. The
 * attachment list removes items from the project response's pulse items and lowers its attachSize
 * total as it goes. The store picker shows the static AddTaskActivity.selectedUnitSet as removable
 * items. When a store is removed, the holder keeps StoreSelectionActivity's selection state in
 * step. Tapping the row opens StoreSelectionActivity for a result under 1666.
 */
package com.valmeza.android.storepulse.project.addtask.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.AddTaskActivity;
import com.valmeza.android.components.activities.StoreSelectionActivity;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.valmeza.android.storepulse.project.storelist.adapter.StoreListAdapter;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.AnswerListAdapter;
import com.valmeza.android.storepulse.model.addtask.ProjectResponse;
import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class StoreRowHolder extends BaseViewHolder {

    public RecyclerView storeList;
    public View itemLayout;
    public View mandatoryView;
    public TextView titleView;
    public TextView selectionText;
    public View selectionLayout;
    public ImageView arrowView;
    public Spinner prioritySpinner;

    public StoreRowHolder(View v, int viewType) {
        super(v);
        this.viewType = viewType;
        storeList = (RecyclerView) v.findViewById(R.id.storeRecyclerView);
        itemLayout = v.findViewById(R.id.itemLayout);
        mandatoryView = v.findViewById(R.id.mandatoryView);
        titleView = (TextView) v.findViewById(R.id.mTvTitle);
        selectionText = (TextView) v.findViewById(R.id.mSelection);
        selectionLayout = v.findViewById(R.id.selectionLayout);
        arrowView = (ImageView) v.findViewById(R.id.arrowView);
        prioritySpinner = (Spinner) v.findViewById(R.id.prioritySpinner);

        // Type-110 holders keep this vertical list with dividers; type-111 holders replace the
        // layout manager with a grid on each bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        storeList.setHasFixedSize(false);
        storeList.setLayoutManager(layoutManager);
        storeList.setVisibility(View.VISIBLE);
        storeList.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));

    }

    @Override
    public void bind(int position, RSPProjectDefinition projectData) {
        int viewType = this.viewType;
        // Only 110 and 111 bind anything; other view types leave the row as inflated.
        switch (viewType) {
            case 110:
                showStoreList(projectData);
                break;
            case 111:
                showStoreSelector(projectData);
                break;
        }
    }

    private void showStoreList(RSPProjectDefinition projectData) {
        // The attachment list hides the title row, leaving only the RecyclerView visible.
        itemLayout.setVisibility(View.GONE);
        final ProjectResponse projectResponse = projectData.getProjectResponse();
        final ArrayList<FileAttachment> users = projectResponse.getPulseItems();
        // Only onItemsLoaded acts below; the other callbacks are left empty.
        final AnswerListAdapter pulseUploadingAdapter = new AnswerListAdapter(context, users, -111, false);
        pulseUploadingAdapter.setPulseListener(new SurveyLauncher.PulseListener() {
            @Override
            public void onLoaded(int size) {

            }

            @Override
            public void onItemsLoaded(int position, ArrayList<FileAttachment> answerItems) {
                // Removing an attachment also takes its size off the running total
                FileAttachment attachment = users.remove(position);
                // The removed file's size, converted by fileSizeUnit with the flag true, comes off
                // attachSize, and only that row is notified as removed.
                double size = AppUtils.fileSizeUnit(attachment.getSize(), true);
                projectResponse.attachSize -= size;
                pulseUploadingAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onStatusChanged(int type, boolean status) {

            }

            @Override
            public void onItemsRefreshed(int type, ArrayList<FileAttachment> answerItems) {

            }
        });
        storeList.setAdapter(pulseUploadingAdapter);
    }

    private void showStoreSelector(final RSPProjectDefinition projectData) {
        itemLayout.setVisibility(View.VISIBLE);
        mandatoryView.setVisibility(View.VISIBLE);
        selectionLayout.setVisibility(View.VISIBLE);
        ViewUtils.setStringResource(titleView, R.string.SEL_STORE);
        selectionText.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        arrowView.setVisibility(View.VISIBLE);
        final ProjectResponse projectResponse = projectData.getProjectResponse();
        // An empty selection hides the list, while the title and arrow stay so the row can still
        // be tapped.
        if (AppUtils.isEmptySet(AddTaskActivity.selectedUnitSet)) {
            storeList.setVisibility(View.GONE);
        } else {
            // In a horizontal grid the span count is the number of rows. One store uses one row
            // and any other count uses two, e.g. five stores fill two rows across three columns.
            final int columns = AddTaskActivity.selectedUnitSet.size() != 1 ? 2 : 1;
            GridLayoutManager layoutManager = new GridLayoutManager(context, columns, GridLayoutManager.HORIZONTAL, false);
            storeList.setHasFixedSize(false);
            storeList.setLayoutManager(layoutManager);
            storeList.setVisibility(View.VISIBLE);
            // Removal works only while the response is enabled. It drops the store from the shared
            // static set, from the adapter's items and from StoreSelectionActivity's selection,
            // then propagates the deselection to its parents.
            StoreListAdapter storeListAdapter = new StoreListAdapter((Activity) context, projectResponse.enabled) {
                @Override
                public void onStoreClick(int pos, OrgLevel orgLevel) {
                    if (projectResponse.enabled) {
                        AddTaskActivity.selectedUnitSet.remove(orgLevel);
                        getItems().remove(pos);
                        StoreSelectionActivity.setStoreSelected(orgLevel, false);
                        StoreSelectionActivity.propagateParentSelection(orgLevel, false);
                        notifyItemRemoved(pos);
                    }
                }
            };
            storeList.setAdapter(storeListAdapter);
        }
        // The same gating and request code apply as for the store row in AssigneeRowHolder: both
        // lists must be non-null and the response enabled.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

}
