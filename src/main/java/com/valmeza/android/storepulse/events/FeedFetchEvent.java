/*
 * Immutable pair of flags. The constructor takes paging first and completion second, the reverse
 * of the field order.
 */
package com.valmeza.android.storepulse.events;

public class FeedFetchEvent {
    private boolean isComplete;
    private boolean isPaging;

    public FeedFetchEvent(boolean isPaging, boolean isComplete) {
        this.isPaging = isPaging;
        this.isComplete = isComplete;
    }

    public boolean isPaging() {
        return isPaging;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
