/*
 * Binds the delegation add/edit screen's layout to its activity. bind looks up each view by
 * resource id, stores it in the matching package-visible field of the target, and attaches
 * listeners that forward events to the target's handler methods. Click listeners extend
 * DebouncingOnClickListener and call the handler from doClick. The toggle instead gets a
 * checked-change listener. unbind nulls every field set here but leaves the listeners on the
 * views.
 */
package com.valmeza.android.storemanager.delegation.details;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets the binder fill the package-visible fields of
 * RSMDelegationDetailsAddEditActivity or any subclass of it.
 */
public class RSMDelegationDetailsAddEditActivity$$ViewBinder<T extends RSMDelegationDetailsAddEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the single view variable. A listener is therefore attached to the view just
   * found before the variable moves on to the next id. findRequiredView fails the whole bind when
   * an id is absent from the inflated layout, so every id listed here must exist in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the finder's error message. It names both the field
    // and the handler that depend on this id.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onBtnCloseClicked'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    // The target is captured as final, so the handler always runs on the activity passed to this
    // bind call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnCloseClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.etAssociateName, "field 'etAssociateName' and method 'onEtAssociateNameClicked'");
    target.etAssociateName = finder.castView(view, R.id.etAssociateName, "field 'etAssociateName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEtAssociateNameClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.etEffectiveDate, "field 'etEffectiveDate' and method 'onEtEffectiveDateClicked'");
    target.etEffectiveDate = finder.castView(view, R.id.etEffectiveDate, "field 'etEffectiveDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEtEffectiveDateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.etEndDate, "field 'etEndDate' and method 'onEtEndDateClicked'");
    target.etEndDate = finder.castView(view, R.id.etEndDate, "field 'etEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEtEndDateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.etReason, "field 'etReason' and method 'onEtReasonClicked'");
    target.etReason = finder.castView(view, R.id.etReason, "field 'etReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEtReasonClicked();
      }
    });
    // The toggle is cast to CompoundButton to get checked-change events rather than clicks. The
    // handler is called on every state change, including changes made in code with setChecked. The
    // new checked value and the button are ignored, so the handler reads the toggle state itself.
    view = finder.findRequiredView(source, R.id.delegateToggle, "field 'delegateToggle' and method 'setDelegateAsPerToggle'");
    target.delegateToggle = finder.castView(view, R.id.delegateToggle, "field 'delegateToggle'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setDelegateAsPerToggle();
      }
    });
    view = finder.findRequiredView(source, R.id.etNotes, "field 'etNotes' and method 'onEtNotesClicked'");
    target.etNotes = finder.castView(view, R.id.etNotes, "field 'etNotes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEtNotesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ivAddDelegationDetail, "field 'ivAddDelegationDetail' and method 'onIvAddDelegationDetailClicked'");
    target.ivAddDelegationDetail = finder.castView(view, R.id.ivAddDelegationDetail, "field 'ivAddDelegationDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIvAddDelegationDetailClicked();
      }
    });
    // The recycler, layouts, scroll view, tab layout, notes editor and button bar get no listener.
    // They are only stored for the activity to show, hide and fill.
    view = finder.findRequiredView(source, R.id.delegationDetailsRecycler, "field 'delegationDetailsRecycler'");
    target.delegationDetailsRecycler = finder.castView(view, R.id.delegationDetailsRecycler, "field 'delegationDetailsRecycler'");
    view = finder.findRequiredView(source, R.id.llDetailsToggleLayout, "field 'llDetailsToggleLayout'");
    target.llDetailsToggleLayout = finder.castView(view, R.id.llDetailsToggleLayout, "field 'llDetailsToggleLayout'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onBtnDeleteClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnDeleteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onBtnClearClicked'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClearClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnSaveClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onDoneNotesClick'");
    target.btnDone = finder.castView(view, R.id.btn_done, "field 'btnDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneNotesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.editTextNotes, "field 'editTextNotes'");
    target.editTextNotes = finder.castView(view, R.id.editTextNotes, "field 'editTextNotes'");
    // The field is a plain View, so the found view is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.viewAboveButtonsLayout, "field 'viewAboveButtonsLayout'");
    target.viewAboveButtonsLayout = view;
    view = finder.findRequiredView(source, R.id.rlButtons, "field 'rlButtons'");
    target.rlButtons = finder.castView(view, R.id.rlButtons, "field 'rlButtons'");
  }

  /**
   * Clears the fields in the same order bind sets them. After this call, any handler that still
   * reaches these fields through a listener left on a view would find them null.
   */
  @Override public void unbind(T target) {
    target.btnClose = null;
    target.etAssociateName = null;
    target.etEffectiveDate = null;
    target.etEndDate = null;
    target.etReason = null;
    target.delegateToggle = null;
    target.etNotes = null;
    target.ivAddDelegationDetail = null;
    target.delegationDetailsRecycler = null;
    target.llDetailsToggleLayout = null;
    target.btnDelete = null;
    target.btnClear = null;
    target.btnSave = null;
    target.nestedScrollView = null;
    target.tabLayout = null;
    target.btnCancel = null;
    target.btnDone = null;
    target.editTextNotes = null;
    target.viewAboveButtonsLayout = null;
    target.rlButtons = null;
  }
}
