/*
 * Connects the template calendar edit fragment's layout to its fields and click handlers. bind
 * looks up each view by id, casts it, stores it on the fragment and attaches click listeners that
 * forward to the fragment's handler methods. unbind only clears the four stored view references.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTemplateCalendarEditFragment$$ViewBinder<T extends RSMTemplateCalendarEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and uses the description
    // string in the error message, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tvWeekNumber, "field 'tvWeekNumber'");
    target.tvWeekNumber = finder.castView(view, R.id.tvWeekNumber, "field 'tvWeekNumber'");
    view = finder.findRequiredView(source, R.id.tvEffectiveDate, "field 'tvEffectiveDate'");
    target.tvEffectiveDate = finder.castView(view, R.id.tvEffectiveDate, "field 'tvEffectiveDate'");
    view = finder.findRequiredView(source, R.id.tvTemplate, "field 'tvTemplate' and method 'onClickTemplate'");
    target.tvTemplate = finder.castView(view, R.id.tvTemplate, "field 'tvTemplate'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap opens the template
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickTemplate(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteButtonClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeleteButtonClick();
      }
    });
    // Cancel and save are only wired to handlers and are not stored in a field, so they have
    // nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSaveButtonClick();
      }
    });
  }

  /**
   * Nulling the fields lets the fragment drop its view references after its views are gone; the
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvWeekNumber = null;
    target.tvEffectiveDate = null;
    target.tvTemplate = null;
    target.btn_delete = null;
  }
}
