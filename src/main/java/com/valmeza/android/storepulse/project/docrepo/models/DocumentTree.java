/*
 * Gson model holding two integer id lists under content and dir. Each is null when absent from the
 * payload, and the getters return the held list itself, not a copy.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocumentTree {

    @SerializedName("content")
    ArrayList<Integer> content;

    @SerializedName("dir")
    ArrayList<Integer> dir;

   public ArrayList<Integer> getContent() {
        return content;
    }

    public ArrayList<Integer> getDir() {
        return dir;
    }
}
