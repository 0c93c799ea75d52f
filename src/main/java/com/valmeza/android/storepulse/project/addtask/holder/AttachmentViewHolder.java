/*
 * Binds the attachment row of the add-task list, where the row's view is itself the attachment
 * button and this holder listens to its clicks. bind stores the project definition and decides
 * which buttons show. A click checks the response's item count and attachment size against their
 * limits. It then either starts the image selector for a result with request code 66 or shows a
 * toast.
 */
package com.valmeza.android.storepulse.project.addtask.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valmeza.android.components.activities.AddTaskActivity;
import com.valmeza.android.components.activities.ImageSelectorActivity;
import com.valmeza.android.components.views.AttachmentButton;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.addtask.ProjectResponse;
import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

public class AttachmentViewHolder extends BaseViewHolder implements AttachmentButton.AttachmentClickListener {
    private AttachmentButton attachmentButton;
    private RSPProjectDefinition projectDefinition;

    public AttachmentViewHolder(View view, int type) {
        super(view);
        viewType = type;
        // The cast assumes the item view is an AttachmentButton; any other view type throws
        // ClassCastException here.
        attachmentButton = (AttachmentButton) view;
    }

    @Override
    public void bind(int position, RSPProjectDefinition projectDefn) {
        attachmentButton.setClickListener(this);
        projectDefinition=projectDefn;
        // The gallery option is hidden when global flag "89" is true, and the same flag later
        // forces the selector's last argument to true.
        attachmentButton.setGalleryVisible(!GlobalData.getInstance().getBoolean("89"));
        attachmentButton.setLinkVisible(false);
    }

    private void launchImageSelector(RSPProjectDefinition projectResponse, boolean fromCamera) {
        ProjectResponse pdr = projectResponse.getProjectResponse();
        // A response holds at most five items; the size test uses <=, so reaching maxAttachSize
        // exactly still allows one more pick.
        if (pdr.getPulseItems().size() < 5 && pdr.attachSize <= AddTaskActivity.maxAttachSize) {
            int maxCount = 5 - pdr.getPulseItems().size();
            int selMode = 1;
            // With one slot left, selMode changes from 1 to 2: four items present gives maxCount 5
            // - 4 = 1 and mode 2, while three items gives maxCount 2 and mode 1.
            if (maxCount == 1) {
                selMode = 2;
            }
            // context comes from the item view, so the Activity casts need a view hierarchy whose
            // context is an Activity.
            Intent intent = ImageSelectorActivity.createIntent((Activity) context, maxCount, selMode, fromCamera, true, false, fromCamera|| GlobalData.getInstance().getBoolean("89"));
            ((Activity) context).startActivityForResult(intent, 66);
        } else {
            AppUtils.showToastMessage(context, context.getString(R.string.MAX_ATTACH_MSG));
        }
    }

    @Override
    public void onAttachmentClick(View view, int id) {
        // Only the camera view id turns on camera mode; any other id opens the selector in
        // non-camera mode.
        launchImageSelector(projectDefinition, id == R.id.cameraView);
    }
}
