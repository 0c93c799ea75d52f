/*
 * Connects the views of the add or edit reporting-manager screen to the activity's fields and
 * handlers. bind looks up each view by id in source, stores it on the target where a field exists,
 * and attaches a listener that forwards the event to one of the target's methods. unbind clears
 * the stored view fields. bind has to run before any of those fields are read, which the activity
 * does right after setContentView.
 */
package com.valmeza.android.storemanager.roster;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the activity, so the package-private view fields and handler methods can be
 * assigned and called directly from this package.
 */
public class RSMAddEditReportingManagerActicvity$$ViewBinder<T extends RSMAddEditReportingManagerActicvity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with its quoted description when the id is absent from the inflated
   * layout, so every id used here must exist in that layout; the description names the field and
   * method for that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryET, "field 'categoryET' and method 'selectCategory'");
    target.categoryET = finder.castView(view, R.id.categoryET, "field 'categoryET'");
    // ButterKnife's debouncing listener ignores further clicks until its re-enable has run on the
    // main thread, so a quick double tap calls selectCategory only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.selectCategory(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.locationET, "field 'locationET' and method 'selectLocation'");
    target.locationET = finder.castView(view, R.id.locationET, "field 'locationET'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.selectLocation(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.effectiveDateET, "field 'effectiveDateET' and method 'selectEffDate'");
    target.effectiveDateET = finder.castView(view, R.id.effectiveDateET, "field 'effectiveDateET'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // selectEffDate takes no arguments, so the clicked view is dropped here, as it is for
        // selectEndDate, onDeleteClick and onSaveClick.
        target.selectEffDate(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.endDateET, "field 'endDateET' and method 'selectEndDate'");
    target.endDateET = finder.castView(view, R.id.endDateET, "field 'endDateET'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.selectEndDate(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.associateRB, "field 'associateRB' and method 'setCheckGroupBy'");
    target.associateRB = finder.castView(view, R.id.associateRB, "field 'associateRB'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          android.widget.CompoundButton p0, boolean p1
        ) {
          // The checked flag p1 is not forwarded, so setCheckGroupBy reads isChecked from the
          // button itself; castParam converts the CompoundButton to a RadioButton and uses the
          // listener and handler parameter positions in its error message.
          target.setCheckGroupBy(
            finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0)
          );
        }
      });
    // Both radio buttons feed the same handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.profileRB, "field 'profileRB' and method 'setCheckGroupBy'");
    target.profileRB = finder.castView(view, R.id.profileRB, "field 'profileRB'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          android.widget.CompoundButton p0, boolean p1
        ) {
          target.setCheckGroupBy(
            finder.<android.widget.RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.selectedOptionET, "field 'selectedOptionET' and method 'selectOptionDropDown'");
    target.selectedOptionET = finder.castView(view, R.id.selectedOptionET, "field 'selectedOptionET'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.selectOptionDropDown(
          p0
        );
      }
    });
    // titleTV is only stored; no listener is attached to it.
    view = finder.findRequiredView(source, R.id.titleTV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.titleTV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onDeleteClick(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveClick'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onSaveClick(
        );
      }
    });
    // The close button is looked up only to attach its listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnTabClose, "method 'onTabCloseClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onTabCloseClick(
          p0
        );
      }
    });
  }

  /**
   * Nulls each stored view field so the target stops referring to the views; the listeners set in
   * bind stay attached to those views.
   */
  @Override public void unbind(T target) {
    target.categoryET = null;
    target.locationET = null;
    target.effectiveDateET = null;
    target.endDateET = null;
    target.associateRB = null;
    target.profileRB = null;
    target.selectedOptionET = null;
    target.titleTV = null;
    target.btn_delete = null;
    target.btn_save = null;
  }
}
