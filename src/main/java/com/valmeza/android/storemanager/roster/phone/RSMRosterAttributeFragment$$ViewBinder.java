/*
 * Binds the attribute screen's views and click handlers onto an RSMRosterAttributeFragment through
 * ButterKnife, and clears those fields again on unbind. bind looks up each id inside the source
 * view with the Finder and casts the result to the field's type, and four of the views also get
 * click listeners that call back into the fragment. unbind only drops the field references; the
 * listeners stay on the views.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * For each id, the description string names the field, and the method where there is one.
 * findRequiredView and castView put that text in the error they raise when the id is absent from
 * the layout or the view has the wrong type.
 */
public class RSMRosterAttributeFragment$$ViewBinder<T extends RSMRosterAttributeFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// source is the inflated root view that the fragment passes to ButterKnife.bind. Every
		// lookup searches beneath it.
		view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
		target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
		view = finder.findRequiredView(source, R.id.attribute_list, "field 'mReleaseRecyclerView'");
		target.mReleaseRecyclerView = finder.castView(view, R.id.attribute_list, "field 'mReleaseRecyclerView'");
		view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mStatusErrTv'");
		target.mStatusErrTv = finder.castView(view, R.id.no_data_tv, "field 'mStatusErrTv'");
		// mAttributeAddLL is declared as a plain View, so the found view is stored without a cast.
		view = finder.findRequiredView(source, R.id.attribute_add_ll, "field 'mAttributeAddLL'");
		target.mAttributeAddLL = view;
		view = finder.findRequiredView(source, R.id.btn_delete, "field 'mDeleteBtn'");
		target.mDeleteBtn = finder.castView(view, R.id.btn_delete, "field 'mDeleteBtn'");
		// The same view is both stored in a field and given a listener, so the description covers
		// both uses.
		view = finder.findRequiredView(source, R.id.attributeNameTv, "field 'mAttributeNameTv' and method 'onAttrNameClick'");
		target.mAttributeNameTv = finder.castView(view, R.id.attributeNameTv, "field 'mAttributeNameTv'");
		// DebouncingOnClickListener collapses rapid repeated taps into one doClick. A double tap
		// therefore does not open the search screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// target is final so the anonymous listener can capture it, and each click reaches
				// the fragment instance bound here.
				target.onAttrNameClick();
			}
		});
		view = finder.findRequiredView(source, R.id.attributeNameInd, "field 'mAttributeNameInd'");
		target.mAttributeNameInd = finder.castView(view, R.id.attributeNameInd, "field 'mAttributeNameInd'");
		view = finder.findRequiredView(source, R.id.attributeValueTv, "field 'mAttributeValueTv' and method 'onAttrValueClick'");
		target.mAttributeValueTv = finder.castView(view, R.id.attributeValueTv, "field 'mAttributeValueTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAttrValueClick();
			}
		});
		view = finder.findRequiredView(source, R.id.attributeValueEdt, "field 'mAttributeValueEdt'");
		target.mAttributeValueEdt = finder.castView(view, R.id.attributeValueEdt, "field 'mAttributeValueEdt'");
		view = finder.findRequiredView(source, R.id.attributeEffDateLL, "field 'mEffDateAttributeLL'");
		target.mEffDateAttributeLL = finder.castView(view, R.id.attributeEffDateLL, "field 'mEffDateAttributeLL'");
		view = finder.findRequiredView(source, R.id.attributeEndDateLL, "field 'mEndDateAttributeLL'");
		target.mEndDateAttributeLL = finder.castView(view, R.id.attributeEndDateLL, "field 'mEndDateAttributeLL'");
		// The two date labels open the fragment's date pickers on click. The rows around them
		// (attributeEffDateLL and attributeEndDateLL) carry no listener.
		view = finder.findRequiredView(source, R.id.attributeEffDateTv, "field 'mAttrEffDateTV' and method 'onAttributeEffDateClick'");
		target.mAttrEffDateTV = finder.castView(view, R.id.attributeEffDateTv, "field 'mAttrEffDateTV'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAttributeEffDateClick();
			}
		});
		view = finder.findRequiredView(source, R.id.attributeEndDateTv, "field 'mAttrEndDateTV' and method 'onAttributeEndDateClick'");
		target.mAttrEndDateTV = finder.castView(view, R.id.attributeEndDateTv, "field 'mAttrEndDateTV'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAttributeEndDateClick();
			}
		});
		view = finder.findRequiredView(source, R.id.attributeEffDateInd, "field 'mAttributeEffDateInd'");
		target.mAttributeEffDateInd = finder.castView(view, R.id.attributeEffDateInd, "field 'mAttributeEffDateInd'");
	}

	/**
	 * Setting every bound field to null lets the fragment stop holding views from a destroyed
	 * layout. Any code that touches these fields after unbind will get null.
	 */
	@Override
	public void unbind(T target) {
		target.mSwipeRefreshLayout = null;
		target.mReleaseRecyclerView = null;
		target.mStatusErrTv = null;
		target.mAttributeAddLL = null;
		target.mDeleteBtn = null;
		target.mAttributeNameTv = null;
		target.mAttributeNameInd = null;
		target.mAttributeValueTv = null;
		target.mAttributeValueEdt = null;
		target.mEffDateAttributeLL = null;
		target.mEndDateAttributeLL = null;
		target.mAttrEffDateTV = null;
		target.mAttrEndDateTV = null;
		target.mAttributeEffDateInd = null;
	}
}
