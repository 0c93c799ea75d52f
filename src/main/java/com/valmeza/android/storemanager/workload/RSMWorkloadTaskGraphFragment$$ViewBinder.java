/*
 * Binds the four views that RSMWorkloadTaskGraphFragment marks with @Bind to its fields, and
 * clears them again. bind looks up each view by id in the source and casts it to the field's type.
 * unbind nulls the same four fields so the fragment stops referencing those views.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkloadTaskGraphFragment$$ViewBinder<T extends RSMWorkloadTaskGraphFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name
    // labels that error. castView then checks that the view has the field's type.
    view = (View) finder.findRequiredView(source, R.id.legendList, "field 'legendList'");
    target.legendList = (RecyclerView) finder.castView(view, R.id.legendList, "field 'legendList'");
    view = (View) finder.findRequiredView(source, R.id.graphLL, "field 'graphLL'");
    target.graphLL = (LinearLayout) finder.castView(view, R.id.graphLL, "field 'graphLL'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = (TextView) finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = (View) finder.findRequiredView(source, R.id.plotLL, "field 'plotLL'");
    target.plotLL = (LinearLayout) finder.castView(view, R.id.plotLL, "field 'plotLL'");
  }

  @Override
  public void unbind(T target) {
    target.legendList = null;
    target.graphLL = null;
    target.empty_view = null;
    target.plotLL = null;
  }
}
