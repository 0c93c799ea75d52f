package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CustomViewPager under the name the tab screens and their layouts use.
 */
public class RSMCustomViewPager extends CustomViewPager {

	public RSMCustomViewPager(Context context) {
		super(context);
	}

	public RSMCustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
