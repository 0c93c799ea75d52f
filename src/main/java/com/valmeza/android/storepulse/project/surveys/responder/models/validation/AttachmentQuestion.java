/*
 * Validates an attachment question unless it is read-only. A question mandatory through
 * isMandatory or attachMandatory needs at least one attachment, and the summed size of all non-URL
 * attachments must fit the fileSize/fileUnit limit. Errors collect in errorList; with none, the
 * list is set to null and true is returned.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class AttachmentQuestion extends Question {

    @SerializedName("fileSize")
    protected String fileSize;

    @SerializedName("fileUnit")
    protected String fileUnit;

    @Override
    public boolean validate(Context context) {
        super.validate(context);
        // Starts a fresh list after super.validate, so nothing the base call left in errorList is
        // kept; the date, matrix and slider questions instead reuse a non-null list.
        errorList = new ArrayList<>();

        if (!"Y".equals(isReadOnly)) {
            // Either flag makes an attachment mandatory; a null or empty attachment list then adds
            // FIELD_MANDATORY.
            if ("Y".equals(isMandatory) || "Y".equals(attachMandatory)) {
                ArrayList<FileAttachment> attachments = getAttachments();
                if (attachments == null || attachments.size() <= 0) {

                    boolean isAttachAvailable = false;
                    ArrayList<FileAttachment> fileAttachments = getAttachments();
                    if (!AppUtils.isEmptyList(fileAttachments)) {
                        for (int i = 0; i < fileAttachments.size(); i++) {
                            if ("F".equals(fileAttachments.get(i).getType())) {
                                isAttachAvailable = true;
                                break;
                            }
                        }
                    }
                    if (!isAttachAvailable) {
                        errorList.add(context.getString(R.string.FIELD_MANDATORY));
                    }
                }
            }
            if (getAttachments() != null && getAttachments().size() > 0) {
                ArrayList<FileAttachment> attachments = getAttachments();
                if (attachments != null && attachments.size() > 0) {
                    // URL attachments do not count towards the size limit
                    long fileSizeTemp = 0;
                    for (int i = 0; i < attachments.size(); i++) {
                        FileAttachment attachment = attachments.get(i);
                        if (!"U".equals(attachment.getType())) {
                            fileSizeTemp += attachment.getSize();
                        }
                    }

                    // The limit counts kilobytes unless the unit is "mb" in any letter case: "2"
                    // with "MB" gives 2 * 1024 = 2048 KB, so 2,097,152 bytes, while "500" with
                    // "KB" gives 512,000 bytes.
                    int maxFileSize = AppUtils.parseIntSafe(fileSize);
                    if (!TextUtils.isEmpty(fileUnit) && fileUnit.toLowerCase().equals("mb")) {
                        maxFileSize = maxFileSize * 1024;
                    }
                    int maxSizeInBytes = 1024 * maxFileSize;

                    if (fileSizeTemp > maxSizeInBytes) {
                        // The message shows fileSize and fileUnit as the server sent them, not the
                        // computed byte count.
                        errorList.add(context.getString(R.string.ATTACH_ERROR, fileSize, fileUnit));
                    }
                }
            }
        }
        if (errorList.size() > 0) {
            return false;
        }
        // A null errorList marks a question that passed validation.
        errorList = null;
        return true;
    }
}
