/*
 * Connects the time text and the image of one legend row to an
 * RSMTimecardGraphLegendAdapter.RSMViewHolder. bind looks up and casts each view, and unbind nulls
 * both fields so the holder lets go of them.
 */
package com.valmeza.android.storemanager.timecard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardGraphLegendAdapter$RSMViewHolder$$ViewBinder<T extends com.valmeza.android.storemanager.timecard.adapter.RSMTimecardGraphLegendAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Both ids are required, and a layout lacking either one makes bind fail with that field's
		// name.
		view = finder.findRequiredView(source, R.id.tv_shift_time, "field 'mShiftTimeTV'");
		target.mShiftTimeTV = finder.castView(view, R.id.tv_shift_time, "field 'mShiftTimeTV'");
		view = finder.findRequiredView(source, R.id.img_shift_task, "field 'mShiftImage'");
		target.mShiftImage = finder.castView(view, R.id.img_shift_task, "field 'mShiftImage'");
	}

	@Override public void unbind(T target) {
		target.mShiftTimeTV = null;
		target.mShiftImage = null;
	}
}
