/*
 * Wires the predictability dialog's views into its fields and routes clicks to its handlers. bind
 * fills every field from the inflated layout, and unbind clears the same nine fields. The fragment
 * binds against its inflated root in onCreateView and unbinds in onDestroyView, so the fields are
 * only usable between those two calls.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMPredictabilityFragment$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMPredictabilityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onCloseButtonClicked'");
    target.closeButton = finder.castView(view, R.id.closeButton, "field 'closeButton'");
    // The same view is cast into the field and given a listener. DebouncingOnClickListener ignores
    // further clicks until the main thread runs the re-enable task it posts, so a double tap calls
    // onCloseButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.etReasonCodeSource, "field 'etReasonCodeSource' and method 'onEtReasonCodeClicked'");
    target.etReasonCodeSource = finder.castView(view, R.id.etReasonCodeSource, "field 'etReasonCodeSource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtReasonCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.etReasonCodeTarget, "field 'etReasonCodeTarget' and method 'onTargetReasonClicked'");
    target.etReasonCodeTarget = finder.castView(view, R.id.etReasonCodeTarget, "field 'etReasonCodeTarget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTargetReasonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClicked();
      }
    });
    // The two rows and two name labels get no click handling; the fragment only changes their
    // visibility and text.
    view = finder.findRequiredView(source, R.id.llSource, "field 'llSource'");
    target.llSource = finder.castView(view, R.id.llSource, "field 'llSource'");
    view = finder.findRequiredView(source, R.id.llTarget, "field 'llTarget'");
    target.llTarget = finder.castView(view, R.id.llTarget, "field 'llTarget'");
    view = finder.findRequiredView(source, R.id.tvSourceName, "field 'tvSourceName'");
    target.tvSourceName = finder.castView(view, R.id.tvSourceName, "field 'tvSourceName'");
    view = finder.findRequiredView(source, R.id.tvTargetName, "field 'tvTargetName'");
    target.tvTargetName = finder.castView(view, R.id.tvTargetName, "field 'tvTargetName'");
  }

  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.etReasonCodeSource = null;
    target.etReasonCodeTarget = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.llSource = null;
    target.llTarget = null;
    target.tvSourceName = null;
    target.tvTargetName = null;
  }
}
