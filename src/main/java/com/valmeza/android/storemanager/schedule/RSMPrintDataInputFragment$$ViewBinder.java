/*
 * Wires the print-input dialog's views and click handlers onto a fragment instance. bind looks up
 * each view by id in source and casts it into the matching field of target. For six of the eight
 * views it also attaches a listener that calls the fragment's handler method. unbind clears the
 * same eight fields. bind must run after the layout holding these ids exists, and unbind undoes
 * only the field assignments.
 */
package com.valmeza.android.storemanager.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMPrintDataInputFragment$$ViewBinder<T extends RSMPrintDataInputFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * or method in that failure. A layout missing any of these ids therefore stops binding at that
   * view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The same found view serves as both field and click target, so the listener below is set on
    // it directly.
    view = finder.findRequiredView(source, R.id.etSelectAssociate, "field 'etSelectAssociate' and method 'onEtSelectAssociateClick'");
    target.etSelectAssociate = finder.castView(view, R.id.etSelectAssociate, "field 'etSelectAssociate'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtSelectAssociateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_start_end_date_picker, "field 'llStartEndDatePicker'");
    target.llStartEndDatePicker = finder.castView(view, R.id.ll_start_end_date_picker, "field 'llStartEndDatePicker'");
    view = finder.findRequiredView(source, R.id.etStartDate, "field 'etStartDate' and method 'onClickStartDate'");
    target.etStartDate = finder.castView(view, R.id.etStartDate, "field 'etStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartDate();
      }
    });
    view = finder.findRequiredView(source, R.id.etEndDate, "field 'etEndDate' and method 'onClickEndDate'");
    target.etEndDate = finder.castView(view, R.id.etEndDate, "field 'etEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndDate();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onPrintClick'");
    target.btnPrint = finder.castView(view, R.id.btn_print, "field 'btnPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrintClick();
      }
    });
    view = finder.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onClickCloseButton'");
    target.closeButton = finder.castView(view, R.id.closeButton, "field 'closeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views and still point
   * at target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etSelectAssociate = null;
    target.llStartEndDatePicker = null;
    target.etStartDate = null;
    target.etEndDate = null;
    target.btnCancel = null;
    target.btnPrint = null;
    target.closeButton = null;
  }
}
