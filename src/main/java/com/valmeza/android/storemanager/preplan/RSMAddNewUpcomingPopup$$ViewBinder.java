/*
 * Attaches the popup's eight option rows and eight dividers to the fields of an
 * RSMAddNewUpcomingPopup, and sends each row's clicks to the matching handler on that popup. bind
 * looks up each view by id in the source. It casts each clickable row to the field's TextView type
 * and gives it a debounced click listener that calls the target method. The dividers are only
 * looked up and stored. unbind clears all sixteen fields again, so the target holds no references
 * to the layout views after it runs.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets the same binder serve any subclass of the popup, because every field and
 * handler is reached through T.
 */
public class RSMAddNewUpcomingPopup$$ViewBinder<T extends RSMAddNewUpcomingPopup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable row. It holds the found view long enough both to cast it
    // into the field and to attach the listener to that same view.
    View view;
    // findRequiredView fails with an error naming this description if the id is absent, so every
    // id listed here must exist in the inflated layout. The text names both the field and the
    // click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.add_holiday_tv, "field 'add_holiday_tv' and method 'onAddHolidayClick'");
    // castView converts to the field's declared TextView type. A view of another type under this
    // id fails with the field description in the message.
    target.add_holiday_tv = finder.castView(view, R.id.add_holiday_tv, "field 'add_holiday_tv'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being dispatched, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddHolidayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_special_day_tv, "field 'add_special_day_tv' and method 'onAddSpecialDayClick'");
    target.add_special_day_tv = finder.castView(view, R.id.add_special_day_tv, "field 'add_special_day_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSpecialDayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_event_tv, "field 'add_event_tv' and method 'onAddEventsClick'");
    target.add_event_tv = finder.castView(view, R.id.add_event_tv, "field 'add_event_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddEventsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_hours_tv, "field 'add_hours_tv' and method 'onAddHoursClick'");
    target.add_hours_tv = finder.castView(view, R.id.add_hours_tv, "field 'add_hours_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddHoursClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_local_task_tv, "field 'add_local_task_tv' and method 'onAddLocalTaskClick'");
    target.add_local_task_tv = finder.castView(view, R.id.add_local_task_tv, "field 'add_local_task_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLocalTaskClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_minimum_coverage_tv, "field 'add_minimum_coverage_tv' and method 'onAddMinimumCoverageClick'");
    target.add_minimum_coverage_tv = finder.castView(view, R.id.add_minimum_coverage_tv, "field 'add_minimum_coverage_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMinimumCoverageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_training_tv, "field 'add_training_tv' and method 'onAddTrainingClick'");
    target.add_training_tv = finder.castView(view, R.id.add_training_tv, "field 'add_training_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTrainingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_meeting_tv, "field 'add_meeting_tv' and method 'onAddMeetingClick'");
    target.add_meeting_tv = finder.castView(view, R.id.add_meeting_tv, "field 'add_meeting_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMeetingClick();
      }
    });
    // The dividers are plain Views with no listeners. They are bound only so the popup can hide
    // each one together with its row.
    target.add_holiday_divider = finder.findRequiredView(source, R.id.add_holiday_divider, "field 'add_holiday_divider'");
    target.add_special_day_divider = finder.findRequiredView(source, R.id.add_special_day_divider, "field 'add_special_day_divider'");
    target.add_event_divider = finder.findRequiredView(source, R.id.add_event_divider, "field 'add_event_divider'");
    target.add_hours_divider = finder.findRequiredView(source, R.id.add_hours_divider, "field 'add_hours_divider'");
    target.add_local_task_divider = finder.findRequiredView(source, R.id.add_local_task_divider, "field 'add_local_task_divider'");
    target.add_minimum_coverage_divider = finder.findRequiredView(source, R.id.add_minimum_coverage_divider, "field 'add_minimum_coverage_divider'");
    target.add_training_divider = finder.findRequiredView(source, R.id.add_training_divider, "field 'add_training_divider'");
    target.add_meeting_divider = finder.findRequiredView(source, R.id.add_meeting_divider, "field 'add_meeting_divider'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind. The anonymous click listeners stay on the views themselves
    // and still capture the target.
    target.add_holiday_tv = null;
    target.add_special_day_tv = null;
    target.add_event_tv = null;
    target.add_hours_tv = null;
    target.add_local_task_tv = null;
    target.add_minimum_coverage_tv = null;
    target.add_training_tv = null;
    target.add_meeting_tv = null;
    target.add_holiday_divider = null;
    target.add_special_day_divider = null;
    target.add_event_divider = null;
    target.add_hours_divider = null;
    target.add_local_task_divider = null;
    target.add_minimum_coverage_divider = null;
    target.add_training_divider = null;
    target.add_meeting_divider = null;
  }
}
