/*
 * Binds the three add-request buttons of RSMAddRequestPopupFragment to its fields and click
 * handlers. For each button id, bind looks up the view, casts it into the matching field and
 * attaches a debounced listener that calls the fragment's handler. unbind clears the fields again.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The generic bound lets this binder serve RSMAddRequestPopupFragment and any subclass of it.
 */
public class RSMAddRequestPopupFragment$$ViewBinder<T extends RSMAddRequestPopupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source; the description string only
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_add_avail_req, "field 'mAddAvailReq' and method 'onAddAvailClick'");
    target.mAddAvailReq = finder.castView(view, R.id.btn_add_avail_req, "field 'mAddAvailReq'");
    // DebouncingOnClickListener drops a second click that arrives before the first one is handled
    // and clicks are re-enabled, so a double tap starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddAvailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_day_off_req, "field 'mDayOffReq' and method 'onDayOffClick'");
    target.mDayOffReq = finder.castView(view, R.id.btn_add_day_off_req, "field 'mDayOffReq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDayOffClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_time_off_req, "field 'mTimeOffReq' and method 'onTimeOffClick'");
    target.mTimeOffReq = finder.castView(view, R.id.btn_add_time_off_req, "field 'mTimeOffReq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTimeOffClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners attached in bind remain on the views.
    target.mAddAvailReq = null;
    target.mDayOffReq = null;
    target.mTimeOffReq = null;
  }
}
