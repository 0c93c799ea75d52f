/*
 * Connects the graph fragment's four layout views to its fields through ButterKnife. bind looks up
 * each required view by its resource id and casts it into the matching field, and unbind clears
 * the same fields so the fragment stops holding the views.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkloadStaffGroupGraphFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workload.RSMWorkloadStaffGroupGraphFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field name, when the id is absent from the source view,
    // so the inflated layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.legendList, "field 'legendList'");
    target.legendList = finder.castView(view, R.id.legendList, "field 'legendList'");
    view = finder.findRequiredView(source, R.id.graphLL, "field 'graphLL'");
    target.graphLL = finder.castView(view, R.id.graphLL, "field 'graphLL'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.plotLL, "field 'plotLL'");
    target.plotLL = finder.castView(view, R.id.plotLL, "field 'plotLL'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the four fields that bind set, in the same order.
    target.legendList = null;
    target.graphLL = null;
    target.empty_view = null;
    target.plotLL = null;
  }
}
