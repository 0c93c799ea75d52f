/*
 * Connects RSMStoreFixedShiftsBasicDetailsFragment to its layout through ButterKnife's ViewBinder
 * contract. bind looks up each required view by id in source, casts it into the matching field on
 * target, and attaches listeners. The five clickable views (template name, rotations, cancel,
 * save, delete) get a DebouncingOnClickListener that calls the fragment's handler. The three radio
 * buttons share one check-change path into setClusterCheckGroupBy. unbind nulls the same thirteen
 * fields that bind fills, so it is meant to run after bind, and the fragment's handlers must not
 * touch those fields afterwards.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The binder assigns the target's fields directly, so those fields cannot be private. Because it
 * is generic over T, it also works for any subclass of the fragment.
 */
public class RSMStoreFixedShiftsBasicDetailsFragment$$ViewBinder<T extends RSMStoreFixedShiftsBasicDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from this description when the layout lacks the
    // id. Binding therefore stops at the first missing view, and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.etTemplateName, "field 'etTemplateName' and method 'onClickEmployee'");
    target.etTemplateName = finder.castView(view, R.id.etTemplateName, "field 'etTemplateName'");
    // ButterKnife's debouncing listener drops a click that comes before the previous click has
    // been re-enabled on the main thread. This stops a fast double tap from running the handler
    // twice, and the same holds for the other click listeners below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmployee();
      }
    });
    view = finder.findRequiredView(source, R.id.etEffectiveFrom, "field 'etEffectiveFrom'");
    target.etEffectiveFrom = finder.castView(view, R.id.etEffectiveFrom, "field 'etEffectiveFrom'");
    view = finder.findRequiredView(source, R.id.etEffectiveTo, "field 'etEffectiveTo'");
    target.etEffectiveTo = finder.castView(view, R.id.etEffectiveTo, "field 'etEffectiveTo'");
    view = finder.findRequiredView(source, R.id.etRotations, "field 'etRotations' and method 'onRotationsClick'");
    target.etRotations = finder.castView(view, R.id.etRotations, "field 'etRotations'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotationsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.clusterToggle, "field 'clusterToggle'");
    target.clusterToggle = finder.castView(view, R.id.clusterToggle, "field 'clusterToggle'");
    view = finder.findRequiredView(source, R.id.clusterLL, "field 'clusterLL'");
    target.clusterLL = finder.castView(view, R.id.clusterLL, "field 'clusterLL'");
    // All three radio buttons route to setClusterCheckGroupBy. The listener fires on both checking
    // and unchecking, and the boolean p1 is not passed on, so the handler reads isChecked from the
    // button itself.
    view = finder.findRequiredView(source, R.id.toOneAssocaiteRB, "field 'toOneAssocaiteRB' and method 'setClusterCheckGroupBy'");
    target.toOneAssocaiteRB = finder.castView(view, R.id.toOneAssocaiteRB, "field 'toOneAssocaiteRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // castParam turns the CompoundButton into the RadioButton that the handler declares. If
          // the view is of another type, the error names the listener method, the handler and
          // their argument positions.
          target.setClusterCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setClusterCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.markAsOpenShiftRB, "field 'markAsOpenShiftRB' and method 'setClusterCheckGroupBy'");
    target.markAsOpenShiftRB = finder.castView(view, R.id.markAsOpenShiftRB, "field 'markAsOpenShiftRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.setClusterCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setClusterCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.toMultipleAssocaiteRB, "field 'toMultipleAssocaiteRB' and method 'setClusterCheckGroupBy'");
    target.toMultipleAssocaiteRB = finder.castView(view, R.id.toMultipleAssocaiteRB, "field 'toMultipleAssocaiteRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.setClusterCheckGroupBy(finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setClusterCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClickCancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClickSave'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // editButtonRL is bound to a field only and gets no listener.
    view = finder.findRequiredView(source, R.id.editButtonRL, "field 'editButtonRL'");
    target.editButtonRL = finder.castView(view, R.id.editButtonRL, "field 'editButtonRL'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views. Any handler that
    // fires after this would find these fields null.
    target.etTemplateName = null;
    target.etEffectiveFrom = null;
    target.etEffectiveTo = null;
    target.etRotations = null;
    target.clusterToggle = null;
    target.clusterLL = null;
    target.toOneAssocaiteRB = null;
    target.markAsOpenShiftRB = null;
    target.toMultipleAssocaiteRB = null;
    target.btn_cancel = null;
    target.btn_save = null;
    target.btn_delete = null;
    target.editButtonRL = null;
  }
}
