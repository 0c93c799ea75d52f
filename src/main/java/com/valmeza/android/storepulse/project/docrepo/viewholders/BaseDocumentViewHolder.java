/*
 * Base of the upload-form rows. Each holder is fixed to one row id and keeps the payload and the
 * screen's listener handed to it, and subclasses fill their views from that payload in bind.
 */
package com.valmeza.android.storepulse.project.docrepo.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.docrepo.adapters.DocumentTypeAdapter;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentPayload;
import com.reflexisinc.reflexissm41.R;

/**
 * A row of the document upload form. Its view type is the row id (111 title, 112 permissions, 113
 * type, 114 icon, 115 language, 116 description, 117 version, 118 file); it shows and edits that
 * part of the shared payload.
 */
public abstract class BaseDocumentViewHolder extends RecyclerView.ViewHolder {

    protected final int rowId;
    protected final TextView labelView;
    protected DocumentPayload payload;
    protected DocumentTypeAdapter.OnDocumentActionListener listener;

    protected BaseDocumentViewHolder(@NonNull View itemView, int rowId) {
        super(itemView);
        this.rowId = rowId;
        // Every row layout used with this base needs a view with id tvLabel, because both
        // subclasses set its text from label() in bind.
        labelView = itemView.findViewById(R.id.tvLabel);
    }

    /**
     * The subclasses' bind methods read the payload without a null check, so it must be set before
     * bind is called.
     */
    public void setPayload(DocumentPayload payload) {
        this.payload = payload;
    }

    public void setListener(DocumentTypeAdapter.OnDocumentActionListener listener) {
        this.listener = listener;
    }

    public abstract void bind();

    /**
     * The title, type, language and file labels come from string resources; the other rows use
     * fixed English text, and an unknown row id gets an empty label.
     */
    protected String label() {
        switch (rowId) {
            case 111:
                return itemView.getContext().getString(R.string.TITLE);
            case 112:
                return "Permissions";
            case 113:
                return itemView.getContext().getString(R.string.TYPE);
            case 114:
                return "Icon";
            case 115:
                return itemView.getContext().getString(R.string.LANGUAGE);
            case 116:
                return "Description";
            case 117:
                return "Version";
            case 118:
                return itemView.getContext().getString(R.string.ATTACHMENT);
            default:
                return "";
        }
    }
}
