/*
 * Connects a disclaimer fragment to its views. bind looks up the required text view by id, casts
 * it into the fragment's field, and gives the navigation button a click listener that calls the
 * fragment's onNavigationClick. unbind nulls only the text field, and the click listener stays on
 * the view.
 */
package com.valmeza.android.storemanager.disclaimer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMDisclaimerFragment$$ViewBinder<T extends RSMDisclaimerFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_disclaimer_text, "field 'tv_disclaimer_text'");
		target.tv_disclaimer_text = finder.castView(view, R.id.tv_disclaimer_text, "field 'tv_disclaimer_text'");
		view = finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNavigationClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.tv_disclaimer_text = null;
	}
}
