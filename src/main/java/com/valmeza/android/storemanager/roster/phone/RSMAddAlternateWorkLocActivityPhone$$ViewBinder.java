/*
 * Connects the add-alternate-work-location screen's views to its activity. bind looks up each
 * required view in the source by id, casts it into the matching activity field, and attaches click
 * listeners that call the activity's handlers. unbind clears the view fields so the activity no
 * longer holds them. The text passed as the third argument names the field or method and is used
 * in the error raised when a required view is missing from the layout.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddAlternateWorkLocActivityPhone$$ViewBinder<T extends RSMAddAlternateWorkLocActivityPhone> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
    view = finder.findRequiredView(source, R.id.et_unit, "field 'et_unit' and method 'onClickUnit'");
    target.et_unit = finder.castView(view, R.id.et_unit, "field 'et_unit'");
    // DebouncingOnClickListener drops a tap that arrives right after one it has just handled, so a
    // quick double tap on the unit field opens the store picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClickUnit(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_status, "field 'et_status' and method 'onClickStatus'");
    target.et_status = finder.castView(view, R.id.et_status, "field 'et_status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClickStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.et_effDate, "field 'et_effDate' and method 'selectEffDate'");
    target.et_effDate = finder.castView(view, R.id.et_effDate, "field 'et_effDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.selectEffDate();
      }
    });
    view = finder.findRequiredView(source, R.id.et_endDate, "field 'et_endDate' and method 'selectEndDate'");
    target.et_endDate = finder.castView(view, R.id.et_endDate, "field 'et_endDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.selectEndDate();
      }
    });
    view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment' and method 'onClickComment'");
    target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClickComment(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mCoordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.mCoordinatorLayout, "field 'mCoordinatorLayout'");
    // The close button gets a listener but no field, so the activity can't reach it after binding.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'OnClickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.OnClickSave();
      }
    });
    // Submit calls the same handler as save, so both buttons run the same validation and request.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'OnClickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.OnClickSave();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.et_desc = null;
    target.et_unit = null;
    target.et_status = null;
    target.et_effDate = null;
    target.et_endDate = null;
    target.et_comment = null;
    target.mCoordinatorLayout = null;
  }
}
