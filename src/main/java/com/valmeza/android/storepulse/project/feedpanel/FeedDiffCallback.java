/*
 * Tells DiffUtil how an old and a new list of pulse feeds line up, so a list adapter can redraw
 * only the rows that moved or changed. A null list counts as empty, identity comes from
 * PulseFeed.equals, and content sameness comes from hasChangedFrom.
 */
package com.valmeza.android.storepulse.project.feedpanel;

import androidx.recyclerview.widget.DiffUtil;

import com.valmeza.android.storepulse.data.entities.PulseFeed;

import java.util.List;

public class FeedDiffCallback extends DiffUtil.Callback {
    private List<PulseFeed> oldList;
    private List<PulseFeed> newList;

    public FeedDiffCallback(List<PulseFeed> oldList, List<PulseFeed> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    /**
     * Method to compare contents of old and new list differ, to check if a refresh is needed or not
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            // Contents match only when hasChangedFrom reports no change. Any exception makes the
            // pair count as changed, so the row is redrawn rather than left stale.
            return !oldList.get(oldItemPosition).hasChangedFrom(newList.get(newItemPosition));
        } catch (Exception e) {
            return false;
        }
    }
}
