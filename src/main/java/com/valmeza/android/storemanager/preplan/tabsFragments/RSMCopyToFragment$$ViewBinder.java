/*
 * Connects the copy-to layout to RSMCopyToFragment. bind finds each required view in source by id,
 * casts it into the matching fragment field, and attaches listeners: toggles on either radio
 * button go to setCheckGroupBy, and clicks on the two date fields and the copy button go to
 * selectEffDate, selectEndDate and onClickCopy. unbind later clears the eight view fields so the
 * fragment stops holding the views.
 */
package com.valmeza.android.storemanager.preplan.tabsFragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded to RSMCopyToFragment so the binder can write that fragment's fields and call its
 * handlers directly; those members must not be private, or these assignments and calls would not
 * compile.
 */
public class RSMCopyToFragment$$ViewBinder<T extends RSMCopyToFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description is what
    // that failure names, so it should match the field or method it is for.
    view = finder.findRequiredView(source, R.id.applicableDaysRV, "field 'applicableDaysRV'");
    target.applicableDaysRV = finder.castView(view, R.id.applicableDaysRV, "field 'applicableDaysRV'");
    view = finder.findRequiredView(source, R.id.rb_weekDay, "field 'rb_weekDay' and method 'setCheckGroupBy'");
    target.rb_weekDay = finder.castView(view, R.id.rb_weekDay, "field 'rb_weekDay'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          // castParam narrows the CompoundButton argument to the RadioButton type that
          // setCheckGroupBy declares.
          target.setCheckGroupBy(finder.<RadioButton>castParam(buttonView, "onCheckedChanged", 0, "setCheckGroupBy", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rb_weeks, "field 'rb_weeks' and method 'setCheckGroupBy'");
    target.rb_weeks = finder.castView(view, R.id.rb_weeks, "field 'rb_weeks'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton buttonView,
          boolean isChecked
        ) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(buttonView, "onCheckedChanged", 0, "setCheckGroupBy", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.et_effDate, "field 'et_effDate' and method 'selectEffDate'");
    target.et_effDate = finder.castView(view, R.id.et_effDate, "field 'et_effDate'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap opens one
    // date picker rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.selectEffDate();
        }
      });
    view = finder.findRequiredView(source, R.id.et_endDate, "field 'et_endDate' and method 'selectEndDate'");
    target.et_endDate = finder.castView(view, R.id.et_endDate, "field 'et_endDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.selectEndDate();
        }
      });
    view = finder.findRequiredView(source, R.id.et_Name, "field 'et_Name'");
    target.et_Name = finder.castView(view, R.id.et_Name, "field 'et_Name'");
    view = finder.findRequiredView(source, R.id.diffrentWeekLL, "field 'diffrentWeekLL'");
    target.diffrentWeekLL = finder.castView(view, R.id.diffrentWeekLL, "field 'diffrentWeekLL'");
    view = finder.findRequiredView(source, R.id.sameWeekLL, "field 'sameWeekLL'");
    target.sameWeekLL = finder.castView(view, R.id.sameWeekLL, "field 'sameWeekLL'");
    // The copy button gets only a listener; no field keeps it, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_copy, "method 'onClickCopy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClickCopy();
        }
      });
  }

  /**
   * Nulls every field assigned in bind. The listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.applicableDaysRV = null;
    target.rb_weekDay = null;
    target.rb_weeks = null;
    target.et_effDate = null;
    target.et_endDate = null;
    target.et_Name = null;
    target.diffrentWeekLL = null;
    target.sameWeekLL = null;
  }
}
