/*
 * Event posted on EventBus to make the document list reload.
 */
package com.valmeza.android.storepulse.project.docrepo.events;

public class RefreshEvent {
    public boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
