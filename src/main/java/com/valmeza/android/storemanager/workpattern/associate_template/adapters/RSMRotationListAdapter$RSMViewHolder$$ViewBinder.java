/*
 * Fills the rotation row holder with its seven day toggles and its rotation label, and clears them
 * again. bind resolves each id in the inflated row with findRequiredView, which fails when a view
 * is missing, then casts the view into the matching holder field. A layout lacking any of the
 * eight ids therefore cannot be bound. unbind nulls all eight fields so the holder drops its view
 * references. The adapter's bind code reads these fields, so this bind must run, through
 * ButterKnife.bind in the holder constructor, before any row is populated.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRotationListAdapter$RSMViewHolder$$ViewBinder<T extends RSMRotationListAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_copy_sun, "field 'btn_copy_sun'");
    target.btn_copy_sun = finder.castView(view, R.id.btn_copy_sun, "field 'btn_copy_sun'");
    view = finder.findRequiredView(source, R.id.btn_copy_mon, "field 'btn_copy_mon'");
    target.btn_copy_mon = finder.castView(view, R.id.btn_copy_mon, "field 'btn_copy_mon'");
    view = finder.findRequiredView(source, R.id.btn_copy_tue, "field 'btn_copy_tue'");
    target.btn_copy_tue = finder.castView(view, R.id.btn_copy_tue, "field 'btn_copy_tue'");
    view = finder.findRequiredView(source, R.id.btn_copy_wed, "field 'btn_copy_wed'");
    target.btn_copy_wed = finder.castView(view, R.id.btn_copy_wed, "field 'btn_copy_wed'");
    view = finder.findRequiredView(source, R.id.btn_copy_thu, "field 'btn_copy_thu'");
    target.btn_copy_thu = finder.castView(view, R.id.btn_copy_thu, "field 'btn_copy_thu'");
    view = finder.findRequiredView(source, R.id.btn_copy_fri, "field 'btn_copy_fri'");
    target.btn_copy_fri = finder.castView(view, R.id.btn_copy_fri, "field 'btn_copy_fri'");
    view = finder.findRequiredView(source, R.id.btn_copy_sat, "field 'btn_copy_sat'");
    target.btn_copy_sat = finder.castView(view, R.id.btn_copy_sat, "field 'btn_copy_sat'");
    view = finder.findRequiredView(source, R.id.rotationTv, "field 'rotationTv'");
    target.rotationTv = finder.castView(view, R.id.rotationTv, "field 'rotationTv'");
  }

  @Override public void unbind(T target) {
    target.btn_copy_sun = null;
    target.btn_copy_mon = null;
    target.btn_copy_tue = null;
    target.btn_copy_wed = null;
    target.btn_copy_thu = null;
    target.btn_copy_fri = null;
    target.btn_copy_sat = null;
    target.rotationTv = null;
  }
}
