/*
 * Serializable holder for the "commentCodes" object inside the comment code response.
 */
package com.valmeza.android.storepulse.model.pulse.messaging;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentCodeWrapper implements Serializable {

    @SerializedName("commentCodes")
    private CommentCodes commentCodes;

    public CommentCodes getCommentCodes() {
        return commentCodes;
    }
}
