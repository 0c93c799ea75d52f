/*
 * Serializable pair of an integer code and a label, both fixed by the constructor; count has no
 * setter here, so it reads 0 unless set elsewhere.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models;

import java.io.Serializable;

public class ItemBase implements Serializable {
    private int count;
    private int code;
    private String label;

    public ItemBase(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
