/*
 * Connects RSMLocalTaskScheduleTabFragment's layout to the fragment through ButterKnife. bind
 * looks up each view by id in source, stores it in the target's package-visible field, and
 * attaches listeners that forward to the fragment's handler methods; unbind nulls those fields
 * again. The seven day views, the associate field and the delete button forward plain clicks. The
 * two radio buttons forward checked changes. The clear and next buttons get a listener but no
 * field. bind must run before any handler or field on the target is used.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMLocalTaskScheduleTabFragment$$ViewBinder<T extends RSMLocalTaskScheduleTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error built from the description string if the id is absent from
    // source, so every view listed here must exist in the inflated layout. castView reports a type
    // mismatch using its own description in the same way.
    view = finder.findRequiredView(source, R.id.sat_tv, "field 'sat_tv' and method 'onSaturdayClick'");
    target.sat_tv = finder.castView(view, R.id.sat_tv, "field 'sat_tv'");
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // reaches onSaturdayClick once. Every click binding below uses the same listener type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaturdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mon_tv, "field 'mon_tv' and method 'onMondayClick'");
    target.mon_tv = finder.castView(view, R.id.mon_tv, "field 'mon_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMondayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sun_tv, "field 'sun_tv' and method 'onSundayClick'");
    target.sun_tv = finder.castView(view, R.id.sun_tv, "field 'sun_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSundayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tue_tv, "field 'tue_tv' and method 'onTuesdayClick'");
    target.tue_tv = finder.castView(view, R.id.tue_tv, "field 'tue_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTuesdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wed_tv, "field 'wed_tv' and method 'onWednesdayClick'");
    target.wed_tv = finder.castView(view, R.id.wed_tv, "field 'wed_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWednesdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.thru_tv, "field 'thru_tv' and method 'onThrusdayClick'");
    target.thru_tv = finder.castView(view, R.id.thru_tv, "field 'thru_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onThrusdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fri_tv, "field 'fri_tv' and method 'onFridayClick'");
    target.fri_tv = finder.castView(view, R.id.fri_tv, "field 'fri_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFridayClick();
      }
    });
    // Both radio buttons route to the single onAssignSelectionChange handler. The checked flag p1
    // is dropped, so the handler reads the state from the button itself.
    view = finder.findRequiredView(source, R.id.auto_assign_rb, "field 'auto_assign_rb' and method 'onAssignSelectionChange'");
    target.auto_assign_rb = finder.castView(view, R.id.auto_assign_rb, "field 'auto_assign_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam casts the CompoundButton argument to the RadioButton that the handler
        // declares. The method names and positions are used only to describe a failed cast.
        target.onAssignSelectionChange(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onAssignSelectionChange", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.assign_to_rb, "field 'assign_to_rb' and method 'onAssignSelectionChange'");
    target.assign_to_rb = finder.castView(view, R.id.assign_to_rb, "field 'assign_to_rb'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAssignSelectionChange(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "onAssignSelectionChange", 0));
      }
    });
    // The layout is only stored, with no listener, because the fragment just toggles its
    // visibility.
    target.assign_to_selection_ll = finder.castView((View) finder.findRequiredView(source, R.id.assign_to_selection_ll, "field 'assign_to_selection_ll'"), R.id.assign_to_selection_ll, "field 'assign_to_selection_ll'");
    view = finder.findRequiredView(source, R.id.associate_selected_count_et, "field 'associate_selected_count_et' and method 'openPersonList'");
    target.associate_selected_count_et = finder.castView(view, R.id.associate_selected_count_et, "field 'associate_selected_count_et'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPersonList();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteButtonClick'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
    // btn_clear and btn_next have no field on the fragment. Only their listeners are attached, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onClearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  /**
   * Nulls the twelve fields assigned in bind, so the fragment no longer references the discarded
   * views. The listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.sat_tv = null;
    target.mon_tv = null;
    target.sun_tv = null;
    target.tue_tv = null;
    target.wed_tv = null;
    target.thru_tv = null;
    target.fri_tv = null;
    target.auto_assign_rb = null;
    target.assign_to_rb = null;
    target.assign_to_selection_ll = null;
    target.associate_selected_count_et = null;
    target.btn_delete = null;
  }
}
