/*
 * Pairs a document with an action code. The predicates test the code against the fixed values 111
 * and 333, and any other code matches neither.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

public class DocumentActionState {
    DocumentDetails document;
    int code;

    public DocumentActionState(DocumentDetails document, int code) {
        this.document = document;
        this.code = code;
    }

    public DocumentDetails getDocument() {
        return document;
    }

    public boolean isDetailsItem() {
        return 111 == code;
    }

    public boolean isShareItem() {
        return 333 == code;
    }

}
