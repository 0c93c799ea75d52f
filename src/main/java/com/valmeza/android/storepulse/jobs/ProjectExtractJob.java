/*
 * Queues a comment fetch for one project. The constructor captures the request parameters, project
 * name and type, the hidden and full-refresh flags, and a target feed, and onRun passes all of
 * them unchanged to CommentController.fetchComments. The job needs network and runs at priority
 * 1000 in group "e", so jobs of this class run one at a time. Any throwable from the controller
 * ends the job without a retry.
 */
package com.valmeza.android.storepulse.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.project.comment.controller.CommentController;

import java.util.HashMap;

/**
 * Background job for fetching Project comments
 */
public class ProjectExtractJob extends Job {
    private static final String TAG = "e";

    private final HashMap<String, String> params;
    private final String projectName;
    private final String projectType;
    private final boolean includeHidden;
    private final boolean fullRefresh;
    private final PulseFeed target;


    public ProjectExtractJob(HashMap<String, String> params,
                             String projectName,
                             String projectType,
                             boolean includeHidden,
                             boolean fullRefresh,
                             PulseFeed target) {

        super(new Params(1000)
                .requireNetwork()
                .groupBy(TAG));

        this.params = params;
        this.projectName = projectName;
        this.projectType = projectType;
        this.includeHidden = includeHidden;
        this.fullRefresh = fullRefresh;
        this.target = target;
    }

    @Override
    protected void onCancel() {}

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    public void onAdded() {}

    @Override
    public void onRun() throws Throwable {
        CommentController.getInstance().fetchComments(params, projectName, projectType, includeHidden, fullRefresh, target);
    }
}
