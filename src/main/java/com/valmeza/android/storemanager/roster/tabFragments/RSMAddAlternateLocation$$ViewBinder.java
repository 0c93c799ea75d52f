/*
 * Binds the fragment's layout views to its fields and click handlers. bind looks up each required
 * view by id in the source and casts it into the matching field of the target. For five of those
 * views it also attaches a debouncing click listener that forwards to a target method. unbind
 * clears the six field references but leaves the listeners on the views. bind must run before the
 * target reads its fields.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddAlternateLocation$$ViewBinder<T extends RSMAddAlternateLocation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from the layout, the description string is carried into the error that
    // findRequiredView raises.
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
    view = finder.findRequiredView(source, R.id.et_unit, "field 'et_unit' and method 'onClickUnit'");
    target.et_unit = finder.castView(view, R.id.et_unit, "field 'et_unit'");
    // The debouncing listener collapses rapid repeated taps into one call; onClickUnit receives
    // the tapped view and the other handlers take no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickUnit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_status, "field 'et_status' and method 'onClickStatus'");
    target.et_status = finder.castView(view, R.id.et_status, "field 'et_status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.et_effDate, "field 'et_effDate' and method 'selectEffDate'");
    target.et_effDate = finder.castView(view, R.id.et_effDate, "field 'et_effDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectEffDate();
      }
    });
    view = finder.findRequiredView(source, R.id.et_endDate, "field 'et_endDate' and method 'selectEndDate'");
    target.et_endDate = finder.castView(view, R.id.et_endDate, "field 'et_endDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectEndDate();
      }
    });
    view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
    target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
    // The save button gets no field, only its click binding, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'OnClickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClickSave();
      }
    });
  }

  /**
   * Only field references are nulled, so the target stops pointing at the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.et_desc = null;
    target.et_unit = null;
    target.et_status = null;
    target.et_effDate = null;
    target.et_endDate = null;
    target.et_comment = null;
  }
}
