/*
 * Binds the three text views of one attribute list row onto a MyViewHolder through ButterKnife,
 * and nulls them again on unbind. The source is the row's item view, so each id is looked up
 * within that single row.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterAttributeFragment$RSMRosterAttributeAdapter$MyViewHolder$$ViewBinder<T extends RSMRosterAttributeFragment.RSMRosterAttributeAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id or a view that is not a TextView makes findRequiredView or castView fail,
		// with the quoted field name in the error.
		view = finder.findRequiredView(source, R.id.attribute_value, "field 'mAttributeValueTvAdapter'");
		target.mAttributeValueTvAdapter = finder.castView(view, R.id.attribute_value, "field 'mAttributeValueTvAdapter'");
		view = finder.findRequiredView(source, R.id.attribute_text, "field 'mAttributeTextTv'");
		target.mAttributeTextTv = finder.castView(view, R.id.attribute_text, "field 'mAttributeTextTv'");
		view = finder.findRequiredView(source, R.id.attribute_date, "field 'mAttributeDateTv'");
		target.mAttributeDateTv = finder.castView(view, R.id.attribute_date, "field 'mAttributeDateTv'");
	}

	@Override
	public void unbind(T target) {
		target.mAttributeValueTvAdapter = null;
		target.mAttributeTextTv = null;
		target.mAttributeDateTv = null;
	}
}
