package com.valmeza.android.storepulse.project.docrepo.models;

/**
 * Callback receiving a selected document node.
 */
public interface DocumentListener {
    /**
     * The node may be a DocumentCategory or a DocumentModel, so check the type before casting.
     */
    void onDocumentSelected(DocumentNode document);
}
