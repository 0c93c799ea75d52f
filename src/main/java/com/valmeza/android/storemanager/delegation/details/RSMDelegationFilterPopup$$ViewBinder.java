/*
 * Connects the filter popup's views to its fields and click handlers. For each view ID, bind looks
 * up the required view in source and casts it into the matching field on target. Where the view
 * handles clicks, bind attaches a DebouncingOnClickListener that forwards the click to the target
 * method. unbind clears only the fields; the close button has a listener but no field, so there is
 * nothing to clear for it.
 */
package com.valmeza.android.storemanager.delegation.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMDelegationFilterPopup$$ViewBinder<T extends RSMDelegationFilterPopup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from source, and the description string names
    // the field and method that needed the view in that failure message.
    view = finder.findRequiredView(source, R.id.etFunction, "field 'etFunction' and method 'onFunctionClick'");
    target.etFunction = finder.castView(view, R.id.etFunction, "field 'etFunction'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on the
    // function field opens only one drop-down.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunctionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etAssociate, "field 'etAssociate' and method 'onEtAssociateNameClicked'");
    target.etAssociate = finder.castView(view, R.id.etAssociate, "field 'etAssociate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtAssociateNameClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Reset, "field 'btnReset' and method 'onResetClick'");
    target.btnReset = finder.castView(view, R.id.btn_Reset, "field 'btnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Apply, "field 'btnApply' and method 'onFilterApplyButtonClick'");
    target.btnApply = finder.castView(view, R.id.btn_Apply, "field 'btnApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterApplyButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etEffectiveDate, "field 'etEffectiveDate' and method 'onEtEffectiveDateClicked'");
    target.etEffectiveDate = finder.castView(view, R.id.etEffectiveDate, "field 'etEffectiveDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtEffectiveDateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.etEndDate, "field 'etEndDate' and method 'onEtEndDateClicked'");
    target.etEndDate = finder.castView(view, R.id.etEndDate, "field 'etEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtEndDateClicked();
      }
    });
    // llMainLayout is only stored; the popup reads its layout params and attaches no click
    // handling.
    view = finder.findRequiredView(source, R.id.llMainLayout, "field 'llMainLayout'");
    target.llMainLayout = finder.castView(view, R.id.llMainLayout, "field 'llMainLayout'");
    // The close button is bound for its click alone, so no target field receives it.
    view = finder.findRequiredView(source, R.id.closeButton, "method 'onCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is nulled here so the target stops holding its views; the
    // listeners stay attached to the views themselves.
    target.etFunction = null;
    target.etAssociate = null;
    target.btnReset = null;
    target.btnApply = null;
    target.etEffectiveDate = null;
    target.etEndDate = null;
    target.llMainLayout = null;
  }
}
