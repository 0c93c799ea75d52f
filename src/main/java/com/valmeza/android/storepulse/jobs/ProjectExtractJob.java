package com.valmeza.android.storepulse.jobs;

import com.c.a.a.d_2;
import com.c.a.a.h_2;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.project.comment.controller.CommentController;

import java.util.HashMap;

/**
 * Background job for fetching Project comments
 */
public class ProjectExtractJob extends d_2 {
    private static final String TAG = "e";

    private final HashMap<String, String> params;
    private final String projectName;
    private final String projectType;
    private final boolean includeHidden;
    private final boolean fullRefresh;
    private final PulseFeed target;


    /**
     * params is stored by reference, so changes the caller makes before the job runs are sent with
     * the request.
     */
    public ProjectExtractJob(HashMap<String, String> params,
                             String projectName,
                             String projectType,
                             boolean includeHidden,
                             boolean fullRefresh,
                             PulseFeed target) {

        super(new h_2(1000)
                .a()
                .a(TAG));

        this.params = params;
        this.projectName = projectName;
        this.projectType = projectType;
        this.includeHidden = includeHidden;
        this.fullRefresh = fullRefresh;
        this.target = target;
    }

    @Override
    protected void d() {}

    @Override
    protected boolean a(Throwable throwable) {
        return false;
    }

    @Override
    public void b() {}

    @Override
    public void c() throws Throwable {
        // All fetching and storing is handed to the controller. Any exception it throws propagates
        // out of this method.
        CommentController.getInstance().fetchComments(params, projectName, projectType, includeHidden, fullRefresh, target);
    }
}
