/*
 * Gives the screen a LiveData list of root comments read from the comment store. It uses messageId
 * as a cluster id when that is set, and otherwise parses formName as a long form trace id. Each
 * getMessages call builds its query from the current fields, so the setters must run before it.
 */
package com.valmeza.android.storepulse.project.comment.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.List;

public class CommentViewModel extends ViewModel {

    private String messageId;
    private String formName;

    public LiveData<List<RspComment>> getMessages() {
        // A null or empty messageId falls back to the form query, even when formName is also
        // unset.
        if (!TextUtils.isEmpty(messageId)) {
            return DataFactory.getInstance().getCommentDao().observeRootsByClusterId(messageId);
        }
        return DataFactory.getInstance().getCommentDao().observeRootsByFormTraceId(AppUtils.parseLongSafe(formName));
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }
}
