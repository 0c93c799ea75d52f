/*
 * Callback for a chosen attachment, giving its position and the feed.
 */
package com.valmeza.android.storepulse.project.attachment;

import com.valmeza.android.storepulse.data.entities.PulseFeed;

public interface AttachmentSelectListener {
    public void onAttachmentSelected(int position, PulseFeed feed);
}
