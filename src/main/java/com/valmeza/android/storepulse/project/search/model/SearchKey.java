/*
 * Key pairing a numeric code with a display label. Equality and hash use only the code, so
 * SearchKey(3, "A") equals SearchKey(3, "B") and they share one map slot.
 */
package com.valmeza.android.storepulse.project.search.model;

public final class SearchKey {

    private int code = -1;
    private String label = "";

    public SearchKey(int code) {
        this.code = code;
    }

    public SearchKey(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SearchKey that = (SearchKey) obj;

        return code == that.code;
    }

    @Override
    public int hashCode() {
        return code;
    }
}
