/*
 * Fills the view fields of an RSMRequestCalendarFilterPhone and connects its listeners. bind looks
 * up each required view by resource id, casts it and stores it in the target's field. It attaches
 * checked-change listeners to the five radio buttons and debounced click listeners to the three
 * text fields and four buttons. All five radio buttons go to one handler, setCheckGroupBy, which
 * branches on the button's id. unbind later nulls the view fields. The description string passed
 * with each lookup names the field or method, so a failed lookup reports which binding broke.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRequestCalendarFilterPhone$$ViewBinder<T extends RSMRequestCalendarFilterPhone> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the target's layout is set, because findRequiredView searches source for each
   * id and fails on the first one that is absent. Plain fields are bound first; views that also
   * need a listener follow.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.quick_filter_recycler_view = finder.castView((View) finder.findRequiredView(source, R.id.quick_filter_recycler_view, "field 'quick_filter_recycler_view'"), R.id.quick_filter_recycler_view, "field 'quick_filter_recycler_view'");
    target.reuqestTypeRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.reuqest_type_recycler_view, "field 'reuqestTypeRecyclerView'"), R.id.reuqest_type_recycler_view, "field 'reuqestTypeRecyclerView'");
    target.status_recycler_view = finder.castView((View) finder.findRequiredView(source, R.id.status_recycler_view, "field 'status_recycler_view'"), R.id.status_recycler_view, "field 'status_recycler_view'");
    target.statusFilterLL = finder.castView((View) finder.findRequiredView(source, R.id.statusFilterLL, "field 'statusFilterLL'"), R.id.statusFilterLL, "field 'statusFilterLL'");
    target.requestTypeFilterLL = finder.castView((View) finder.findRequiredView(source, R.id.requestTypeFilterLL, "field 'requestTypeFilterLL'"), R.id.requestTypeFilterLL, "field 'requestTypeFilterLL'");
    target.quickFilterLL = finder.castView((View) finder.findRequiredView(source, R.id.quickFilterLL, "field 'quickFilterLL'"), R.id.quickFilterLL, "field 'quickFilterLL'");
    target.llFilterHierarchy = finder.castView((View) finder.findRequiredView(source, R.id.llFilterHierarchy, "field 'llFilterHierarchy'"), R.id.llFilterHierarchy, "field 'llFilterHierarchy'");
    // Reused for each view that needs both a field and a listener, so one lookup serves both the
    // cast and the listener registration.
    View view;
    view = (View) finder.findRequiredView(source, R.id.report_directRB, "field 'rbReportDirect' and method 'setCheckGroupBy'");
    target.rbReportDirect = (RadioButton) finder.castView(view, R.id.report_directRB, "field 'rbReportDirect'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // The listener exists only to forward the event; it keeps no state of its own.
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam checks that p0 is a RadioButton before passing it on. The boolean p1 is
          // dropped, so setCheckGroupBy reads isChecked itself and is called for both checking and
          // unchecking.
          target.setCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = (View) finder.findRequiredView(source, R.id.report_indirectRB, "field 'rbReportIndirect' and method 'setCheckGroupBy'");
    target.rbReportIndirect = (RadioButton) finder.castView(view, R.id.report_indirectRB, "field 'rbReportIndirect'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = (View) finder.findRequiredView(source, R.id.report_myLocationRB, "field 'rbReportMyLocation' and method 'setCheckGroupBy'");
    target.rbReportMyLocation = (RadioButton) finder.castView(view, R.id.report_myLocationRB, "field 'rbReportMyLocation'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    // The org-level field keeps a field reference so the activity can set its text and drawables,
    // and it also gets a click listener that opens a picker.
    view = (View) finder.findRequiredView(source, R.id.et_org_level, "field 'etOrgLevel' and method 'onOrgLevelClicked'");
    target.etOrgLevel = (EditText) finder.castView(view, R.id.et_org_level, "field 'etOrgLevel'");
    // A DebouncingOnClickListener ignores further clicks until the current one has been
    // dispatched, so a double tap does not open two selection screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOrgLevelClicked(p0);
        }
      });
    // The location field is wired the same way as the org-level field but calls onLocationClicked.
    view = (View) finder.findRequiredView(source, R.id.et_location, "field 'etLocation' and method 'onLocationClicked'");
    target.etLocation = (EditText) finder.castView(view, R.id.et_location, "field 'etLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLocationClicked(p0);
        }
      });
    // The associate field is wired the same way but calls onEditAssociateClicked.
    view = (View) finder.findRequiredView(source, R.id.etAssociate, "field 'etAssociate' and method 'onEditAssociateClicked'");
    target.etAssociate = (EditText) finder.castView(view, R.id.etAssociate, "field 'etAssociate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEditAssociateClicked(p0);
        }
      });
    // The two associate radio buttons share the setCheckGroupBy handler with the three report
    // radio buttons above, so all five act as one group.
    view = (View) finder.findRequiredView(source, R.id.associate_directRB, "field 'rbAssociateDirect' and method 'setCheckGroupBy'");
    target.rbAssociateDirect = (RadioButton) finder.castView(view, R.id.associate_directRB, "field 'rbAssociateDirect'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = (View) finder.findRequiredView(source, R.id.associate_indirectRB, "field 'rbAssociateIndirect' and method 'setCheckGroupBy'");
    target.rbAssociateIndirect = (RadioButton) finder.castView(view, R.id.associate_indirectRB, "field 'rbAssociateIndirect'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    target.llOrgLevelAndLocation = finder.castView((View) finder.findRequiredView(source, R.id.llOrgLevelAndLocation, "field 'llOrgLevelAndLocation'"), R.id.llOrgLevelAndLocation, "field 'llOrgLevelAndLocation'");
    // The field mRequestStatusLL is filled from the view with id requestTypeLL; the field and id
    // names differ, so search by the id when tracing this view.
    target.mRequestStatusLL = finder.castView((View) finder.findRequiredView(source, R.id.requestTypeLL, "field 'mRequestStatusLL'"), R.id.requestTypeLL, "field 'mRequestStatusLL'");
    target.mDayOffCb = finder.castView((View) finder.findRequiredView(source, R.id.cbDayOf, "field 'mDayOffCb'"), R.id.cbDayOf, "field 'mDayOffCb'");
    target.mTimeOffCb = finder.castView((View) finder.findRequiredView(source, R.id.cbTimeOff, "field 'mTimeOffCb'"), R.id.cbTimeOff, "field 'mTimeOffCb'");
    target.mAvailCb = finder.castView((View) finder.findRequiredView(source, R.id.cbAvailCb, "field 'mAvailCb'"), R.id.cbAvailCb, "field 'mAvailCb'");
    // The four buttons are looked up only to attach listeners; no field keeps them, so unbind does
    // not touch them.
    view = (View) finder.findRequiredView(source, R.id.btn_Apply, "method 'onapplyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // onapplyClick takes no view argument, so p0 is not passed on.
          target.onapplyClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.clear_btn, "method 'onClearClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClearClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.reset_btn, "method 'onResetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onResetClick();
        }
      });
  }

  /**
   * Nulls every bound view field so the target no longer holds the views after teardown. Listeners
   * set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.quick_filter_recycler_view = null;
    target.reuqestTypeRecyclerView = null;
    target.status_recycler_view = null;
    target.statusFilterLL = null;
    target.requestTypeFilterLL = null;
    target.quickFilterLL = null;
    target.llFilterHierarchy = null;
    target.rbReportDirect = null;
    target.rbReportIndirect = null;
    target.rbReportMyLocation = null;
    target.etOrgLevel = null;
    target.etLocation = null;
    target.etAssociate = null;
    target.rbAssociateDirect = null;
    target.rbAssociateIndirect = null;
    target.llOrgLevelAndLocation = null;
    target.mRequestStatusLL = null;
    target.mDayOffCb = null;
    target.mTimeOffCb = null;
    target.mAvailCb = null;
  }
}
