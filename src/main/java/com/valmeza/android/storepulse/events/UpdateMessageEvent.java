/*
 * Groups three lists about message updates: feeds, comment counts and new comments. The
 * three-argument constructor stores each list by reference.
 */
package com.valmeza.android.storepulse.events;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCount;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;

import java.util.List;

public class UpdateMessageEvent {
    private List<PulseFeed> rspPulseFeeds;
    private List<CommentCount> countDatas;
    private List<RspComment> newMsgList;

    /**
     * The no-argument form leaves all three lists null, so readers must check for null before
     * iterating.
     */
    public UpdateMessageEvent() {
    }

    /**
     * The commentCount parameter goes into countDatas, and newList goes into newMsgList.
     */
    public UpdateMessageEvent(List<PulseFeed> rspPulseFeeds, List<CommentCount> commentCount, List<RspComment> newList) {
        this.rspPulseFeeds = rspPulseFeeds;
        this.countDatas = commentCount;
        this.newMsgList = newList;
    }

    public List<PulseFeed> getRspPulseFeeds() {
        return rspPulseFeeds;
    }

    public List<CommentCount> getCountDatas() {
        return countDatas;
    }
    public List<RspComment> getNewMsgList() {
        return newMsgList;
    }
}
