/*
 * Connects a RSMAssociateFilterActivity to its layout: bind looks up each required view by id
 * through the Finder, casts it into the target's matching field and, for the save, cancel and
 * reset views, attaches a click listener that calls the target's handler method. unbind clears the
 * same six fields, so the target keeps no view references after it. bind needs the target's
 * content view already set, since every lookup is by id in source.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

public class RSMAssociateFilterActivity$$ViewBinder<T extends com.valmeza.android.storemanager.roster.phone.RSMAssociateFilterActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		target.mFilterTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.filterTabs, "field 'mFilterTabLayout'"), R.id.filterTabs, "field 'mFilterTabLayout'");
		target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");

		View view;
		// One lookup serves both the field and its click handler, and the description names both,
		// so a missing view reports every binding that depends on it.
		view = (View) finder.findRequiredView(source, R.id.tv_filter_save, "field 'mSaveTv' and method 'onApplyFilter'");
		target.mSaveTv = (TextView) finder.castView(view, R.id.tv_filter_save, "field 'mSaveTv'");
		// DebouncingOnClickListener passes clicks on to doClick, and a burst of rapid taps on the
		// view runs onApplyFilter only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onApplyFilter();
			}
		});

		view = (View) finder.findRequiredView(source, R.id.tv_filter_cancel, "field 'mCancelTv' and method 'onCancelFilter'");
		target.mCancelTv = (TextView) finder.castView(view, R.id.tv_filter_cancel, "field 'mCancelTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCancelFilter();
			}
		});

		target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_filter_title, "field 'mTitleTv'"), R.id.tv_filter_title, "field 'mTitleTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_reset_filter, "field 'mResetFilterTv' and method 'onResetClick'");
		target.mResetFilterTv = (TextView) finder.castView(view, R.id.tv_reset_filter, "field 'mResetFilterTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onResetClick();
			}
		});

	}

	/**
	 * The click listeners attached in bind stay on the views; only the target's field references
	 * are released here.
	 */
	@Override
	public void unbind(T target) {

		target.mFilterTabLayout = null;
		target.mViewPager = null;
		target.mSaveTv = null;
		target.mCancelTv = null;
		target.mTitleTv = null;
		target.mResetFilterTv = null;

	}
}
