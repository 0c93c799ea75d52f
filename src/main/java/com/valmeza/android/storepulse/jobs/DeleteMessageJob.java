/*
 * Removes the held comment from the local comment table, but only while a user session exists;
 * with no session the run does nothing. A failure is not retried, and queuing the job only writes
 * a debug log.
 */
package com.valmeza.android.storepulse.jobs;

import com.path.android.jobqueue.Job;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.util.AppLogger;

/**
 * Delete a message from the database.
 */
public class DeleteMessageJob extends Job {
    private static final String TAG = "f";
    /**
     * Handed to the DAO delete call unchanged.
     */
    private RspComment message;

    protected DeleteMessageJob() {
        super(null);
    }

    @Override
    public void onAdded() {
        AppLogger.debug(TAG, "onAdded");
    }

    @Override
    public void onRun() throws Throwable {
        if (UserSession.getInstance() != null) {
            DataFactory.getInstance().getCommentDao().delete(message);
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    protected void onCancel() {

    }
}
