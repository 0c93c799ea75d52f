/*
 * Drives the minimum coverage details form by wiring each of the tab's widgets to its field and
 * handler. bind looks up every view by id in the source, casts it into the matching field of the
 * target, and attaches a listener that forwards the event to the target's handler method. unbind
 * only nulls the same eighteen fields and leaves the listeners on the views. The target's handlers
 * can rely on their fields once bind has returned, and not after unbind.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the tab class, so the generated code can reach the tab's package-private fields
 * and handler methods directly.
 */
public class RSMMinimumCoverageDetailsTab$$ViewBinder<T extends RSMMinimumCoverageDetailsTab> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because each listener is attached to the raw view
    // rather than to the cast field.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, so
    // the layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.sat_tv, "field 'sat_tv' and method 'onSaturdayClicked'");
    target.sat_tv = finder.castView(view, R.id.sat_tv, "field 'sat_tv'");
    // ButterKnife's debouncing listener collapses rapid repeat clicks, so each day tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaturdayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.mon_tv, "field 'mon_tv' and method 'onMondayClicked'");
    target.mon_tv = finder.castView(view, R.id.mon_tv, "field 'mon_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMondayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sun_tv, "field 'sun_tv' and method 'onSundayClicked'");
    target.sun_tv = finder.castView(view, R.id.sun_tv, "field 'sun_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSundayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tue_tv, "field 'tue_tv' and method 'onTuesdayClicked'");
    target.tue_tv = finder.castView(view, R.id.tue_tv, "field 'tue_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTuesdayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.wed_tv, "field 'wed_tv' and method 'onWednesdayClicked'");
    target.wed_tv = finder.castView(view, R.id.wed_tv, "field 'wed_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWednesdayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.thu_tv, "field 'thu_tv' and method 'onThursdayClicked'");
    target.thu_tv = finder.castView(view, R.id.thu_tv, "field 'thu_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThursdayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.fri_tv, "field 'fri_tv' and method 'onFridayClicked'");
    target.fri_tv = finder.castView(view, R.id.fri_tv, "field 'fri_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFridayClicked();
      }
    });
    // Both radio buttons route to the same handler, which tells them apart by the view id it is
    // passed.
    view = finder.findRequiredView(source, R.id.staff_group_rb, "field 'staff_group_rb' and method 'onCoverageTypeSelectionChanged'");
    target.staff_group_rb = finder.castView(view, R.id.staff_group_rb, "field 'staff_group_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // castParam narrows the CompoundButton argument to the RadioButton the handler declares,
          // and the boolean argument is dropped because the handler reads isChecked itself.
          target.onCoverageTypeSelectionChanged(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onCoverageTypeSelectionChanged", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.store_rb, "field 'store_rb' and method 'onCoverageTypeSelectionChanged'");
    target.store_rb = finder.castView(view, R.id.store_rb, "field 'store_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCoverageTypeSelectionChanged(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onCoverageTypeSelectionChanged", 0)
          );
        }
      });
    // The three edit texts are bound for clicks rather than typing, so each opens a picker handled
    // by the target.
    view = finder.findRequiredView(source, R.id.staffGroup_et, "field 'staffGroup_et' and method 'onStaffGroupSelectionClick'");
    target.staffGroup_et = finder.castView(view, R.id.staffGroup_et, "field 'staffGroup_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffGroupSelectionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.certification_et, "field 'certification_et' and method 'onCertificationSelectionClick'");
    target.certification_et = finder.castView(view, R.id.certification_et, "field 'certification_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCertificationSelectionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.task_name_et, "field 'task_name_et' and method 'onTaskNameClick'");
    target.task_name_et = finder.castView(view, R.id.task_name_et, "field 'task_name_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaskNameClick();
      }
    });
    // The toggle uses a checked-change listener, so it fires on programmatic setChecked as well as
    // on user taps.
    view = finder.findRequiredView(source, R.id.coverage_by_task_tb, "field 'coverage_by_task_tb' and method 'onCoverByToggled'");
    target.coverage_by_task_tb = finder.castView(view, R.id.coverage_by_task_tb, "field 'coverage_by_task_tb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // Neither argument is forwarded; the handler reads the toggle's state from its own
          // field.
          target.onCoverByToggled();
        }
      });
    // The delete, next and clear buttons each forward straight to a handler on the target.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteButtonClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'onClearButtonClick'");
    target.btn_clear = finder.castView(view, R.id.btn_clear, "field 'btn_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClick();
      }
    });
    // The two layouts are only shown or hidden by the target, so they get no listener.
    target.staff_group_ll = finder.castView((View) finder.findRequiredView(source, R.id.staff_group_ll, "field 'staff_group_ll'"), R.id.staff_group_ll, "field 'staff_group_ll'");
    target.task_name_ll = finder.castView((View) finder.findRequiredView(source, R.id.task_name_ll, "field 'task_name_ll'"), R.id.task_name_ll, "field 'task_name_ll'");
  }

  @Override
  public void unbind(T target) {
    target.sat_tv = null;
    target.mon_tv = null;
    target.sun_tv = null;
    target.tue_tv = null;
    target.wed_tv = null;
    target.thu_tv = null;
    target.fri_tv = null;
    target.staff_group_rb = null;
    target.store_rb = null;
    target.staffGroup_et = null;
    target.certification_et = null;
    target.task_name_et = null;
    target.coverage_by_task_tb = null;
    target.btn_delete = null;
    target.btn_next = null;
    target.btn_clear = null;
    target.staff_group_ll = null;
    target.task_name_ll = null;
  }
}
