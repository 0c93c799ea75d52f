/*
 * Connects the views of the meeting screen's layout to the fields of an RSMMeetingFragment and
 * sends four clicks to its handler methods. bind looks up each required view in source, casts it
 * to the field's type and stores it on the target. For the start time, duration, delete and next
 * views, bind also attaches a debounced click listener. unbind later clears the stored fields, so
 * bind must run before the fragment reads any of them.
 */
package com.valmeza.android.storemanager.preplan.tabsFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMMeetingFragment$$ViewBinder<T extends RSMMeetingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with an exception naming the field when the id is
    // missing from source, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_effDate, "field 'et_effDate'");
    target.et_effDate = finder.castView(view, R.id.et_effDate, "field 'et_effDate'");
    view = finder.findRequiredView(source, R.id.et_endDate, "field 'et_endDate'");
    target.et_endDate = finder.castView(view, R.id.et_endDate, "field 'et_endDate'");
    view = finder.findRequiredView(source, R.id.et_traingName, "field 'et_traingName'");
    target.et_traingName = finder.castView(view, R.id.et_traingName, "field 'et_traingName'");
    view = finder.findRequiredView(source, R.id.et_startTime, "field 'et_startTime' and method 'onClickTime'");
    target.et_startTime = finder.castView(view, R.id.et_startTime, "field 'et_startTime'");
    // The start time field is tapped to open a time picker rather than typed into, so clicks go to
    // onClickTime.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime();
      }
    });
    view = finder.findRequiredView(source, R.id.et_duration, "field 'et_duration' and method 'onDurationClick'");
    target.et_duration = finder.castView(view, R.id.et_duration, "field 'et_duration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDurationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.includeToggle, "field 'includeToggle'");
    target.includeToggle = finder.castView(view, R.id.includeToggle, "field 'includeToggle'");
    view = finder.findRequiredView(source, R.id.applicableDaysRV, "field 'applicableDaysRV'");
    target.applicableDaysRV = finder.castView(view, R.id.applicableDaysRV, "field 'applicableDaysRV'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteButtonClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
    // The next button has no field on the target and only gets a click handler, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_effDate = null;
    target.et_endDate = null;
    target.et_traingName = null;
    target.et_startTime = null;
    target.et_duration = null;
    target.includeToggle = null;
    target.applicableDaysRV = null;
    target.btn_delete = null;
  }
}
