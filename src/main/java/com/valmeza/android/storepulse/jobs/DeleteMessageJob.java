package com.valmeza.android.storepulse.jobs;

import com.c.a.a.d_2;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.util.AppLogger;

/**
 * Delete a message from the database.
 */
public class DeleteMessageJob extends d_2 {
    private static final String TAG = "f";
    private RspComment message;

    protected DeleteMessageJob() {
        super(null);
    }

    @Override
    public void b() {
        AppLogger.debug(TAG, "onAdded");
    }

    @Override
    public void c() throws Throwable {
        // With no user session the job ends without touching the message store.
        if (UserSession.getInstance() != null) {
            DataFactory.getInstance().getMessageDao().deleteMessage(message);
        }
    }

    @Override
    protected boolean a(Throwable throwable) {
        return false;
    }

    @Override
    protected void d() {

    }
}
