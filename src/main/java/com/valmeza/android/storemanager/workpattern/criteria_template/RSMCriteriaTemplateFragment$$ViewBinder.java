/*
 * Connects the fragment's view fields and click handlers to the views of its inflated layout
 * through ButterKnife's Finder. bind looks up each required view by id, casts it to the field's
 * type and stores it on the target, and attaches debouncing click listeners that forward to the
 * target's handler methods. unbind sets the view fields back to null so the fragment no longer
 * holds the views. bind must run before the fragment touches any of these fields.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded to the fragment, so the binder can write its package-private fields and call its
 * handler methods directly.
 */
public class RSMCriteriaTemplateFragment$$ViewBinder<T extends RSMCriteriaTemplateFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is missing from the layout, and the description
		// string names the field in that failure message.
		view = finder.findRequiredView(source, R.id.mainCriteriaListRV, "field 'mainCriteriaListRV'");
		target.mainCriteriaListRV = (RecyclerView) finder.castView(view, R.id.mainCriteriaListRV, "field 'mainCriteriaListRV'");
		view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
		target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
		// One lookup serves two purposes here: btn_add is stored on the target and also wired to
		// onClickAdd.
		view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClickAdd'");
		target.btn_add = (ImageButton) finder.castView(view, R.id.btn_add, "field 'btn_add'");
		// The debouncing listener drops rapid repeat clicks, so a double tap does not start the
		// add screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClickAdd();
			}
		});
		view = finder.findRequiredView(source, R.id.edt_search, "field 'medt_search'");
		target.medt_search = (EditText) finder.castView(view, R.id.edt_search, "field 'medt_search'");
		view = finder.findRequiredView(source, R.id.btn_cancel_search, "field 'btnCancelSearch'");
		target.btnCancelSearch = (Button) finder.castView(view, R.id.btn_cancel_search, "field 'btnCancelSearch'");
		view = finder.findRequiredView(source, R.id.btn_search, "field 'mbtn_search'");
		target.mbtn_search = (ImageButton) finder.castView(view, R.id.btn_search, "field 'mbtn_search'");
		view = finder.findRequiredView(source, R.id.btn_filter, "field 'mbtn_filter'");
		target.mbtn_filter = (ImageButton) finder.castView(view, R.id.btn_filter, "field 'mbtn_filter'");
		view = finder.findRequiredView(source, R.id.listLL, "field 'listLL'");
		target.listLL = (LinearLayout) finder.castView(view, R.id.listLL, "field 'listLL'");
		view = finder.findRequiredView(source, R.id.errorMsgTV, "field 'errorMsgTV'");
		target.errorMsgTV = (TextView) finder.castView(view, R.id.errorMsgTV, "field 'errorMsgTV'");
		// Views bound only for a method are not stored on the target; the local view is reused
		// just to attach the listener.
		view = finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onNavigationClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_fuctions, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Clears each of the nine fields set in bind; the two listener-only views have no field to
		// clear.
		target.mainCriteriaListRV = null;
		target.mCoordinatorLayout = null;
		target.btn_add = null;
		target.medt_search = null;
		target.btnCancelSearch = null;
		target.mbtn_search = null;
		target.mbtn_filter = null;
		target.listLL = null;
		target.errorMsgTV = null;
	}
}
