/*
 * Gson model for read, delete and write flags sent as integers under the keys r, d and w. Each
 * flag defaults to 0 and counts as granted only when it is exactly 1, so values such as 2 or -1
 * read as false.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentPermissions implements Serializable {

    @SerializedName("r")
    private int read = 0;
    @SerializedName("d")
    private int delete = 0;
    @SerializedName("w")
    private int write = 0;

    public void setRead(int read) {
        this.read = read;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public void setWrite(int write) {
        this.write = write;
    }

    public boolean isRead() {
        return read==1;
    }

    public boolean isDelete() {
        return delete==1;
    }

    public boolean isWrite() {
        return write==1;
    }
}
