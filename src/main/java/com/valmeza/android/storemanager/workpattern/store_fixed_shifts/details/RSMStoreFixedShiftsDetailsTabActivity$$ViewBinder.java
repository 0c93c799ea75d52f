/*
 * Binds the details activity's tab strip, pager, header views and details container by looking up
 * each id through the ButterKnife finder and casting the view to the field's type. It also wires
 * the close button to onClickClose. unbind nulls the same nine fields so the activity no longer
 * holds those views.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.reflexisinc.reflexissm41.R;

public class RSMStoreFixedShiftsDetailsTabActivity$$ViewBinder<T extends RSMStoreFixedShiftsDetailsTabActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each field takes two steps: findRequiredView locates the id, then castView converts it
		// to the field's type. The quoted text names the field or method in the error raised when
		// either step fails.
		view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
		target.mSchTabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
		view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
		target.mSchViewPager = (RSMCustomViewPager) finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
		view = finder.findRequiredView(source, R.id.tvUserImage, "field 'tvUserImage'");
		target.tvUserImage = (ImageView) finder.castView(view, R.id.tvUserImage, "field 'tvUserImage'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
		target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
		view = finder.findRequiredView(source, R.id.tvStaffgroup, "field 'tvStaffgroup'");
		target.tvStaffgroup = (TextView) finder.castView(view, R.id.tvStaffgroup, "field 'tvStaffgroup'");
		view = finder.findRequiredView(source, R.id.tvRotaion, "field 'tvRotaion'");
		target.tvRotaion = (TextView) finder.castView(view, R.id.tvRotaion, "field 'tvRotaion'");
		view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
		target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
		view = finder.findRequiredView(source, R.id.tvLogicalStaffgroup, "field 'tvLogicalStaffgroup'");
		target.tvLogicalStaffgroup = (TextView) finder.castView(view, R.id.tvLogicalStaffgroup, "field 'tvLogicalStaffgroup'");
		view = finder.findRequiredView(source, R.id.detailsLL, "field 'detailsLL'");
		target.detailsLL = (LinearLayout) finder.castView(view, R.id.detailsLL, "field 'detailsLL'");
		// The close button is bound to a method, not a field, so only a listener is attached and
		// unbind has no field to clear for it.
		view = finder.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
		// The debouncing listener filters repeated taps before it forwards the click to
		// onClickClose.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClickClose();
			}
		});
	}

	/**
	 * Clears exactly the fields that bind assigned, in the same order.
	 */
	@Override public void unbind(T target) {
		target.mSchTabLayout = null;
		target.mSchViewPager = null;
		target.tvUserImage = null;
		target.tv_name = null;
		target.tvStaffgroup = null;
		target.tvRotaion = null;
		target.tvDate = null;
		target.tvLogicalStaffgroup = null;
		target.detailsLL = null;
	}
}
