/*
 * Looks up the three legend rows of RSMEfficencyLegendFragment by resource id and assigns them to
 * its fields, then clears those fields again on unbind.
 */
package com.valmeza.android.storemanager.mystore.details;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMEfficencyLegendFragment$$ViewBinder<T extends com.valmeza.android.storemanager.mystore.details.RSMEfficencyLegendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and castView converts the view to
    // the field's LinearLayout type. The description string names the field in either failure.
    target.overShortsLL = finder.castView((View)finder.findRequiredView(source, R.id.overShortsLL, "field 'overShortsLL'"), R.id.overShortsLL, "field 'overShortsLL'");
    view = finder.findRequiredView(source, R.id.scheduledDemandLL, "field 'scheduledDemandLL'");
    target.scheduledDemandLL = finder.castView(view, R.id.scheduledDemandLL, "field 'scheduledDemandLL'");
    view = finder.findRequiredView(source, R.id.minimumcoverageLL, "field 'minimumcoverageLL'");
    target.minimumcoverageLL = finder.castView(view, R.id.minimumcoverageLL, "field 'minimumcoverageLL'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null after unbind drops the fragment's references to the old views.
    target.overShortsLL = null;
    target.scheduledDemandLL = null;
    target.minimumcoverageLL = null;
  }
}
