/*
 * Holds one comment choice, filled in one of two ways: a key with its position, or a feed item
 * with a comment and a navigation flag; the fields the chosen constructor does not set stay at
 * their defaults.
 */
package com.valmeza.android.storepulse.project.messaging.adapters;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;

public class CommentSelection {
	public String key;
	public int position;
	public PulseFeed feedItem;
	public RspComment comment;
	public boolean fromNav;

	public CommentSelection(String key, int pos) {
		this.key = key;
		this.position = pos;
	}

	public CommentSelection(PulseFeed feed, RspComment comment, boolean b) {
		this.comment=comment;
		this.feedItem=feed;
		this.fromNav=b;
	}
}
