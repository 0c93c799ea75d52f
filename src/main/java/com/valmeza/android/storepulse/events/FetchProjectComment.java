/*
 * Bundles a list of comments with the feed they belong to, a count and several flags. All of these
 * are set once in the constructor, and the final class exposes getters only.
 */
package com.valmeza.android.storepulse.events;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;

import java.util.List;

public final class FetchProjectComment {
    private List<RspComment> projects;
    private boolean showProgress;
    /**
     * Filled from the constructor's size argument as given, not computed from the projects list,
     * so the two can disagree.
     */
    private int newMessageCount;
    private boolean forComment;
    private boolean forReplyAll;
    private PulseFeed rspPulseFeed;

    /**
     * Argument order matters: showProgress comes before the list, and forComment comes before
     * forReplyAll. Swapping the two adjacent booleans still compiles.
     */
    public FetchProjectComment(boolean showProgress,List<RspComment> projects, int size, boolean forComment, boolean forReplyAll, PulseFeed rspPulseFeed) {
        this.showProgress = showProgress;
        this.projects = projects;
        this.newMessageCount = size;
        this.forComment = forComment;
        this.forReplyAll = forReplyAll;
        this.rspPulseFeed = rspPulseFeed;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public List<RspComment> getProjects() {
        return projects;
    }

    public boolean isForComment() {
        return forComment;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public boolean isForReplyAll() {
        return forReplyAll;
    }

    public PulseFeed getRspPulseFeed(){
        return rspPulseFeed;
    }
}
