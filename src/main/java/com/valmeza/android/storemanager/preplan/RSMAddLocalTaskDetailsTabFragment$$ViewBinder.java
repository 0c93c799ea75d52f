/*
 * Connects the fragment's layout views to its fields and sends their clicks and text edits to its
 * handler methods. In bind, each id is looked up in the source through the finder and cast into
 * the matching field. A DebouncingOnClickListener is then attached to the view, and three of the
 * edit fields also get a TextWatcher that calls a handler from onTextChanged. The description
 * string passed with each lookup names every member that relies on that id, and it appears in the
 * error when a required view is missing. unbind clears the eleven view fields again, but the
 * listeners stay attached to the views.
 */
package com.valmeza.android.storemanager.preplan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAddLocalTaskDetailsTabFragment$$ViewBinder<T extends RSMAddLocalTaskDetailsTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // task_name_et needs three hookups: the field, a click handler and a text-change handler,
    // which is why the description lists all three.
    view = finder.findRequiredView(source, R.id.task_name_et, "field 'task_name_et', method 'taskNameClicked', and method 'onTaskNameEntered'");
    target.task_name_et = finder.castView(view, R.id.task_name_et, "field 'task_name_et'");
    // DebouncingOnClickListener merges rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskNameClicked();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTaskNameEntered();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // Like the task name, the associate count gets both a click handler and a change handler. Each
    // keystroke reaches onNoOfEntered.
    view = finder.findRequiredView(source, R.id.number_of_associate_et, "field 'number_of_associate_et', method 'noOfAssociateTapped', and method 'onNoOfEntered'");
    target.number_of_associate_et = finder.castView(view, R.id.number_of_associate_et, "field 'number_of_associate_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noOfAssociateTapped();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNoOfEntered();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // duration_et gets a click handler only. Its value reaches the fragment through the picker
    // that DurationClick opens, not through typing.
    view = finder.findRequiredView(source, R.id.duration_et, "field 'duration_et' and method 'DurationClick'");
    target.duration_et = finder.castView(view, R.id.duration_et, "field 'duration_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DurationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.short_name_et, "field 'short_name_et', method 'shortNameClicked', and method 'onTaskShortNameEntered'");
    target.short_name_et = finder.castView(view, R.id.short_name_et, "field 'short_name_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shortNameClicked();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTaskShortNameEntered();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'start_time_tv' and method 'onStartTimeClicked'");
    target.start_time_tv = finder.castView(view, R.id.start_time_tv, "field 'start_time_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.staffGroup_et, "field 'staffGroup_et' and method 'onStaffGroupClick'");
    target.staffGroup_et = finder.castView(view, R.id.staffGroup_et, "field 'staffGroup_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffGroupClick();
      }
    });
    // The two date views are bound as fields only, with no listeners, so they only display values.
    view = finder.findRequiredView(source, R.id.eff_date_tv, "field 'eff_date_tv'");
    target.eff_date_tv = finder.castView(view, R.id.eff_date_tv, "field 'eff_date_tv'");
    view = finder.findRequiredView(source, R.id.end_date_tv, "field 'end_date_tv'");
    target.end_date_tv = finder.castView(view, R.id.end_date_tv, "field 'end_date_tv'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'onClearButtonClick'");
    target.btn_clear = finder.castView(view, R.id.btn_clear, "field 'btn_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.department_et, "field 'department_et' and method 'onDepartmentClick'");
    target.department_et = finder.castView(view, R.id.department_et, "field 'department_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepartmentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteButtonClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
    // parent_ll is looked up only to attach its click handler. Because it has no field, unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.parent_ll, "method 'onParentLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentLayoutClick();
      }
    });
    // btn_next is bound the same way, as a click target with no field.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  /**
   * Clearing these references lets the fragment drop its views. Any handler that runs after this
   * point and reads one of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.task_name_et = null;
    target.number_of_associate_et = null;
    target.duration_et = null;
    target.short_name_et = null;
    target.start_time_tv = null;
    target.staffGroup_et = null;
    target.eff_date_tv = null;
    target.end_date_tv = null;
    target.btn_clear = null;
    target.department_et = null;
    target.btn_delete = null;
  }
}
