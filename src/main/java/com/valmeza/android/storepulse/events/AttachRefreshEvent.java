/*
 * Wraps one list of file attachments; the constructor keeps the caller's list itself, not a copy,
 * so later edits to that list show through the getter.
 */
package com.valmeza.android.storepulse.events;

import com.valmeza.android.storepulse.model.pulse.FileAttachment;

import java.util.ArrayList;

public class AttachRefreshEvent {
    private ArrayList<FileAttachment> attachmentModels;

    public AttachRefreshEvent(ArrayList<FileAttachment> attachmentModels) {
        this.attachmentModels = attachmentModels;
    }

    public ArrayList<FileAttachment> getAttachmentModels() {
        return attachmentModels;
    }
}
