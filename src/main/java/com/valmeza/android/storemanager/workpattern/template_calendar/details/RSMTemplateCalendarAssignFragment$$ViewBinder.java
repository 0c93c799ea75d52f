/*
 * Binds the assign fragment's layout to its fields and click handlers. Each of the four views is
 * looked up as required, and the two text fields are cast and stored on the target. Every view
 * gets a debouncing click listener that forwards to a handler on the target. bind must run before
 * any handler or field is used, and unbind clears only the two stored fields.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTemplateCalendarAssignFragment$$ViewBinder<T extends RSMTemplateCalendarAssignFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source layout, so the description
    // string names the field and method that need it.
    view = finder.findRequiredView(source, R.id.etTemplateList, "field 'etTemplateList' and method 'onClickTemplate'");
    target.etTemplateList = finder.castView(view, R.id.etTemplateList, "field 'etTemplateList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTemplate();
      }
    });
    view = finder.findRequiredView(source, R.id.etWeeksList, "field 'etWeeksList' and method 'onClickWeeks'");
    target.etWeeksList = finder.castView(view, R.id.etWeeksList, "field 'etWeeksList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view, which onClickWeeks passes on to the week
        // picker.
        target.onClickWeeks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_assign, "method 'onClickassign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickassign();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etTemplateList = null;
    target.etWeeksList = null;
  }
}
