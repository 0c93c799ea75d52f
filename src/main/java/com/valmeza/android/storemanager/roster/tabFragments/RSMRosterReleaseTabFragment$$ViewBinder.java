/*
 * Binds the five marker ImageViews of the release tab fragment to its fields by resource id, and
 * clears them again. bind looks up each view as required and casts it to the field's type. unbind
 * sets the same five fields back to null, so the fields are usable only between the two calls.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

// <editor-fold defaultstate="collapsed" desc="Generated Code">
public class RSMRosterReleaseTabFragment$$ViewBinder<T extends com.valmeza.android.storemanager.roster.tabFragments.RSMRosterReleaseTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ResourceType")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field in
    // that failure.
    view = finder.findRequiredView(source, R.id.effWeekMM, "field 'effWeekMM'");
    target.effWeekMM = finder.castView(view, R.id.effWeekMM, "field 'effWeekMM'");
    view = finder.findRequiredView(source, R.id.endWeekMM, "field 'endWeekMM'");
    target.endWeekMM = finder.castView(view, R.id.endWeekMM, "field 'endWeekMM'");
    view = finder.findRequiredView(source, R.id.daysMM, "field 'daysMM'");
    target.daysMM = finder.castView(view, R.id.daysMM, "field 'daysMM'");
    view = finder.findRequiredView(source, R.id.releasedToMM, "field 'releasedToMM'");
    target.releasedToMM = finder.castView(view, R.id.releasedToMM, "field 'releasedToMM'");
    view = finder.findRequiredView(source, R.id.reasonMM, "field 'reasonMM'");
    target.reasonMM = finder.castView(view, R.id.reasonMM, "field 'reasonMM'");
  }

  @Override
  public void unbind(T target) {
    target.effWeekMM = null;
    target.endWeekMM = null;
    target.daysMM = null;
    target.releasedToMM = null;
    target.reasonMM = null;
  }
}
// </editor-fold>
