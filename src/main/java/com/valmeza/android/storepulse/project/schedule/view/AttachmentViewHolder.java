/*
 * Renders the attachment row of the ad hoc task form, with camera and gallery buttons and a list
 * of files already attached. On bind it takes its PulseListener from the AttachmentItem and sets
 * button visibility from the task config and a global flag. It then fills the list from the
 * attachments held in AdHocTaskStore. Button taps go to that listener, so taps made before an
 * AttachmentItem is bound are ignored.
 */
package com.valmeza.android.storepulse.project.schedule.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.AttachmentButton;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.project.schedule.model.AdHocTaskStore;
import com.valmeza.android.storepulse.project.schedule.model.AttachmentItem;
import com.valmeza.android.storepulse.project.schedule.model.ListItem;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.AnswerListAdapter;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class AttachmentViewHolder extends BaseViewHolder implements AttachmentButton.AttachmentClickListener {

    private AttachmentButton attachButton;
    private RecyclerView attachList;
    private SurveyLauncher.PulseListener pulseListener;

    /**
     * The list gets its layout manager and divider once here, because the holder is reused across
     * binds and adding the decoration in bind would stack another divider each time.
     */
    public AttachmentViewHolder(View itemView) {
        super(itemView);
        attachButton = itemView.findViewById(R.id.attachBtn);
        attachList = itemView.findViewById(R.id.attachList);
        attachList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        attachList.addItemDecoration(new DividerDecoration(itemView.getContext(), R.drawable.bg_diver));
        attachButton.setClickListener(this);
    }

    @Override
    public void bind(ListItem item) {
        super.bind(item);
        if (item instanceof AttachmentItem) {
            pulseListener = ((AttachmentItem) item).getListener();
            // Hidden first so a recycled holder does not keep an old list when the store has no
            // attachments.
            attachList.setVisibility(View.GONE);
            if (item.getConfig().getShowAttach()) {
                attachButton.setCameraVisible(true);
                // The gallery button shows only when global flag "89" is false, while the camera
                // button follows showAttach alone.
                attachButton.setGalleryVisible(!GlobalData.getInstance().getBoolean("89"));
            } else {
                attachButton.setCameraVisible(false);
                attachButton.setGalleryVisible(false);
            }
            if (!AppUtils.isEmptyList(AdHocTaskStore.getInstance().getAttachments())) {
                attachList.setVisibility(View.VISIBLE);
                // The adapter receives a new ArrayList built from the store's attachments, so
                // later changes to the store's list object do not alter the adapter's rows.
                AnswerListAdapter adapter =
                        new AnswerListAdapter(itemView.getContext(), new ArrayList<FileAttachment>(AdHocTaskStore.getInstance().getAttachments()));
                adapter.setListener(pulseListener);
                attachList.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onAttachmentClick(View button, int mode) {
        if (pulseListener == null) {
            return;
        }
        // Maps the tapped control to the listener's arguments: linkView gives (-1, false),
        // cameraView gives (0, true), and any other control gives (0, false).
        pulseListener.onStatusChanged(mode == R.id.linkView ? -1 : 0, mode == R.id.cameraView);
    }
}
