/*
 * Connects the fragment's view fields to the views in its layout by id and routes clicks on five
 * of them to the fragment's handler methods. bind must run before the fragment touches any bound
 * field. unbind drops those references again.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateMapToFragment$$ViewBinder<T extends RSMAssociateTemplateMapToFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every view that needs both a field and a click handler, so one lookup
    // feeds both the cast and the listener.
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.mapped_list_button, "field 'mapped_list_button' and method 'onClickmapped_list_button'");
    target.mapped_list_button = finder.castView(view, R.id.mapped_list_button, "field 'mapped_list_button'");
    // DebouncingOnClickListener drops further clicks until it re-enables on a later main-thread
    // pass, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickmapped_list_button();
      }
    });
    view = finder.findRequiredView(source, R.id.patterns_button, "field 'patterns_button' and method 'onClickpatterns_button'");
    target.patterns_button = finder.castView(view, R.id.patterns_button, "field 'patterns_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickpatterns_button();
      }
    });
    target.mappedListRV = finder.castView(finder.findRequiredView(source, R.id.mappedListRV, "field 'mappedListRV'"), R.id.mappedListRV, "field 'mappedListRV'");
    target.patternsListRV = finder.castView(finder.findRequiredView(source, R.id.patternsListRV, "field 'patternsListRV'"), R.id.patternsListRV, "field 'patternsListRV'");
    target.searchValueEdt = finder.castView(finder.findRequiredView(source, R.id.searchValueEdt, "field 'searchValueEdt'"), R.id.searchValueEdt, "field 'searchValueEdt'");
    // These two are kept as plain View, so no cast is needed.
    target.mappedListView = finder.findRequiredView(source, R.id.mappedListView, "field 'mappedListView'");
    target.unmappedListView = finder.findRequiredView(source, R.id.unmappedListView, "field 'unmappedListView'");
    target.editBtnLL = finder.castView(finder.findRequiredView(source, R.id.editBtnLL, "field 'editBtnLL'"), R.id.editBtnLL, "field 'editBtnLL'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onCancelBtnClick'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'onClearClick'");
    target.btn_clear = finder.castView(view, R.id.btn_clear, "field 'btn_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClick();
      }
    });
    // btn_save is looked up only to attach onClickSave; the fragment holds no field for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
  }

  /**
   * Only fields set in bind are nulled; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mapped_list_button = null;
    target.patterns_button = null;
    target.mappedListRV = null;
    target.patternsListRV = null;
    target.searchValueEdt = null;
    target.mappedListView = null;
    target.unmappedListView = null;
    target.editBtnLL = null;
    target.btn_cancel = null;
    target.btn_clear = null;
  }
}
