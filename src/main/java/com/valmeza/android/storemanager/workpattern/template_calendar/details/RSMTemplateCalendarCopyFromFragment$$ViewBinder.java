/*
 * Connects the copy-from layout to its fragment: bind looks up the year and location fields and
 * both buttons, stores the two fields on the target, and routes each click to the matching
 * fragment method. unbind clears only the two stored fields.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTemplateCalendarCopyFromFragment$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.template_calendar.details.RSMTemplateCalendarCopyFromFragment> extends Object implements ButterKnife.ViewBinder<T> {
  public RSMTemplateCalendarCopyFromFragment$$ViewBinder() {
    super();
  }

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the layout lacks
    // the id, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.etYearList, "field 'etYearList' and method 'onYearClick'");
    target.etYearList = finder.castView(view, R.id.etYearList, "field 'etYearList'");
    // DebouncingOnClickListener lets a quick double tap dispatch a single click, so a popup or
    // request is not started twice in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etLocationList, "field 'etLocationList' and method 'onLocationClick'");
    target.etLocationList = finder.castView(view, R.id.etLocationList, "field 'etLocationList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy, "method 'onCopyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClick();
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

  @Override
  public void unbind(T target) {
    target.etYearList = null;
    target.etLocationList = null;
  }
}
