/*
 * Connects the three views of one summary row to the fields of an RSMSummaryAdapter.RSMViewHolder
 * and releases them again. bind finds each id in the source view and casts it to the field's
 * declared type, and unbind nulls those same fields.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMSummaryAdapter$RSMViewHolder$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.adapter.RSMSummaryAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field text when the id is absent, so the row
		// layout must contain all three ids.
		view = finder.findRequiredView(source, R.id.summaryImage, "field 'mSummaryImage'");
		target.mSummaryImage = finder.castView(view, R.id.summaryImage, "field 'mSummaryImage'");
		view = finder.findRequiredView(source, R.id.summaryDescTV, "field 'mSummaryDesc'");
		target.mSummaryDesc = finder.castView(view, R.id.summaryDescTV, "field 'mSummaryDesc'");
		view = finder.findRequiredView(source, R.id.errorLL, "field 'errorLL'");
		target.errorLL = finder.castView(view, R.id.errorLL, "field 'errorLL'");
	}

	@Override public void unbind(T target) {
		target.mSummaryImage = null;
		target.mSummaryDesc = null;
		target.errorLL = null;
	}
}
