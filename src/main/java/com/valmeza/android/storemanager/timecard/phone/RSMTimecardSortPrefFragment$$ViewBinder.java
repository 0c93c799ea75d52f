/*
 * Connects the sort-preference layout to the fragment's fields and click handlers. bind looks up
 * seven check-mark image views and stores them on the target. It then gives three group-by labels
 * and four sort-by labels click listeners that forward the clicked view to one of two handlers,
 * which branch on its id. unbind clears only the seven image fields. bind must run on the inflated
 * layout before any handler fires, because the handlers use those fields.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardSortPrefFragment$$ViewBinder<T extends RSMTimecardSortPrefFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and the description string
    // names the field in that error. castView then types the view to match the field it is stored
    // in.
    view = finder.findRequiredView(source, R.id.imgCheckMarkSortDept, "field 'imgCheckMarkSortDept'");
    target.imgCheckMarkSortDept = finder.castView(view, R.id.imgCheckMarkSortDept, "field 'imgCheckMarkSortDept'");
    view = finder.findRequiredView(source, R.id.imgCheckMarkSortStaffGrp, "field 'imgCheckMarkSortStaffGrp'");
    target.imgCheckMarkSortStaffGrp = finder.castView(view, R.id.imgCheckMarkSortStaffGrp, "field 'imgCheckMarkSortStaffGrp'");
    view = finder.findRequiredView(source, R.id.imgCheckMarkSortJobCode, "field 'imgCheckMarkSortJobCode'");
    target.imgCheckMarkSortJobCode = finder.castView(view, R.id.imgCheckMarkSortJobCode, "field 'imgCheckMarkSortJobCode'");
    view = finder.findRequiredView(source, R.id.imgCheckMarkSortSeniority, "field 'imgCheckMarkSortSeniority'");
    target.imgCheckMarkSortSeniority = finder.castView(view, R.id.imgCheckMarkSortSeniority, "field 'imgCheckMarkSortSeniority'");
    view = finder.findRequiredView(source, R.id.imgCheckMarkSortPerformanceRating, "field 'imgCheckMarkSortPerformanceRating'");
    target.imgCheckMarkSortPerformanceRating = finder.castView(view, R.id.imgCheckMarkSortPerformanceRating, "field 'imgCheckMarkSortPerformanceRating'");
    view = finder.findRequiredView(source, R.id.imgCheckMarkSortFullTimersFirst, "field 'imgCheckMarkSortFullTimersFirst'");
    target.imgCheckMarkSortFullTimersFirst = finder.castView(view, R.id.imgCheckMarkSortFullTimersFirst, "field 'imgCheckMarkSortFullTimersFirst'");
    view = finder.findRequiredView(source, R.id.imgCheckMarkSortAlphabetical, "field 'imgCheckMarkSortAlphabetical'");
    target.imgCheckMarkSortAlphabetical = finder.castView(view, R.id.imgCheckMarkSortAlphabetical, "field 'imgCheckMarkSortAlphabetical'");
    // The three group-by labels share onGroupByViewClicked, which picks its branch from
    // clickedView's id, so each listener passes the view through unchanged.
    view = finder.findRequiredView(source, R.id.tvDepartmentSort, "method 'onGroupByViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the handler once rather than hiding and reshowing marks twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGroupByViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvStaffGrpSort, "method 'onGroupByViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGroupByViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvJobCodeSort, "method 'onGroupByViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGroupByViewClicked(clickedView);
      }
    });
    // The four sort-by labels share onSortByViewClicked in the same way the group-by labels share
    // their handler.
    view = finder.findRequiredView(source, R.id.tvSeniority, "method 'onSortByViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSortByViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPerformanceRatingSort, "method 'onSortByViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSortByViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFullTimersFirstSort, "method 'onSortByViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSortByViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAlphabeticalSort, "method 'onSortByViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSortByViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the annotated image fields are cleared here. The click listeners stay on the views, and
   * the fragment's own selectedGroupMark and selectedSortMark are left untouched.
   */
  @Override public void unbind(T target) {
    target.imgCheckMarkSortDept = null;
    target.imgCheckMarkSortStaffGrp = null;
    target.imgCheckMarkSortJobCode = null;
    target.imgCheckMarkSortSeniority = null;
    target.imgCheckMarkSortPerformanceRating = null;
    target.imgCheckMarkSortFullTimersFirst = null;
    target.imgCheckMarkSortAlphabetical = null;
  }
}
