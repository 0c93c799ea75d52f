package com.valmeza.android.storepulse.project.schedule.model;

import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;

/**
 * Attachment row; its buttons and list report to the listener (the form presenter).
 */
public class AttachmentItem extends ListItem {

    private SurveyLauncher.PulseListener listener;

    public AttachmentItem(int type, TaskConfig config, SurveyLauncher.PulseListener listener) {
        super(type, false, config);
        this.listener = listener;
    }

    public SurveyLauncher.PulseListener getListener() {
        return listener;
    }
}
