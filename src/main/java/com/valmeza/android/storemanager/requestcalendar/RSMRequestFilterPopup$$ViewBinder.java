/*
 * Connects the filter popup to its inflated layout: bind looks up each view by id, stores it in
 * the matching popup field, and attaches listeners that forward check changes and clicks to the
 * popup's handler methods. unbind nulls those fields again. Every lookup is required, so a layout
 * that lacks any id fails during bind rather than later. Five radio buttons share one check
 * handler and two checkboxes share another, and each handler tells its buttons apart by the view
 * it receives. The close, reset and apply buttons get listeners only and have no field.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the popup so the assignments below can reach its fields, which are declared
 * without a modifier in the same package.
 */
public class RSMRequestFilterPopup$$ViewBinder<T extends RSMRequestFilterPopup> implements ButterKnife.ViewBinder<T> {
  /**
   * finder is final because the anonymous listeners below keep using it after bind returns, to
   * cast their callback arguments.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent. castView
    // converts the view to the field's declared type, here a RecyclerView.
    view = finder.findRequiredView(source, R.id.statusList, "field 'mStatusList'");
    target.mStatusList = finder.castView(view, R.id.statusList, "field 'mStatusList'");
    view = finder.findRequiredView(source, R.id.typeList, "field 'typeList'");
    target.typeList = finder.castView(view, R.id.typeList, "field 'typeList'");
    // Each of the five radio buttons gets its own listener, but every one calls setCheckGroupBy
    // with the button whose state changed. The listener fires on unchecks as well as checks. The
    // isChecked argument is not passed on, so the handler reads the state from the button itself.
    view = finder.findRequiredView(source, R.id.report_directRB, "field 'mReport_directRB' and method 'setCheckGroupBy'");
    target.mReport_directRB = finder.castView(view, R.id.report_directRB, "field 'mReport_directRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          // castParam checks that the callback's first argument can be treated as the RadioButton
          // the handler declares, and fails naming that method and parameter if not.
          target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.report_indirectRB, "field 'mReport_indirectRB' and method 'setCheckGroupBy'");
    target.mReport_indirectRB = finder.castView(view, R.id.report_indirectRB, "field 'mReport_indirectRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.report_myLocationRB, "field 'mReport_myLocationRB' and method 'setCheckGroupBy'");
    target.mReport_myLocationRB = finder.castView(view, R.id.report_myLocationRB, "field 'mReport_myLocationRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.associate_directRB, "field 'mAssociate_directRB' and method 'setCheckGroupBy'");
    target.mAssociate_directRB = finder.castView(view, R.id.associate_directRB, "field 'mAssociate_directRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.associate_indirectRB, "field 'mAssociate_indirectRB' and method 'setCheckGroupBy'");
    target.mAssociate_indirectRB = finder.castView(view, R.id.associate_indirectRB, "field 'mAssociate_indirectRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    // The three edit fields act as drop-down triggers; each click passes the tapped view to the
    // popup so its drop-down can anchor to it.
    view = finder.findRequiredView(source, R.id.tv_org_level, "field 'tv_org_level' and method 'onOrgLevelClicked'");
    target.tv_org_level = finder.castView(view, R.id.tv_org_level, "field 'tv_org_level'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // processed, so a quick double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onOrgLevelClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onLocationClicked'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onLocationClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAssociate, "field 'tvAssociate' and method 'onEditAssociateClicked'");
    target.tvAssociate = finder.castView(view, R.id.tvAssociate, "field 'tvAssociate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onEditAssociateClicked(v);
        }
      });
    // These layout containers are bound only as fields, so the popup can show or hide whole
    // sections.
    view = finder.findRequiredView(source, R.id.reportsToAssocaiteLL, "field 'reportsToAssocaiteLL'");
    target.reportsToAssocaiteLL = finder.castView(view, R.id.reportsToAssocaiteLL, "field 'reportsToAssocaiteLL'");
    view = finder.findRequiredView(source, R.id.myReportsLL, "field 'myReportsLL'");
    target.myReportsLL = finder.castView(view, R.id.myReportsLL, "field 'myReportsLL'");
    view = finder.findRequiredView(source, R.id.statusLL, "field 'statusLL'");
    target.statusLL = finder.castView(view, R.id.statusLL, "field 'statusLL'");
    view = finder.findRequiredView(source, R.id.typeLL, "field 'typeLL'");
    target.typeLL = finder.castView(view, R.id.typeLL, "field 'typeLL'");
    view = finder.findRequiredView(source, R.id.locationLL, "field 'locationLL'");
    target.locationLL = finder.castView(view, R.id.locationLL, "field 'locationLL'");
    view = finder.findRequiredView(source, R.id.empStatusLL, "field 'mEmpStatusLL'");
    target.mEmpStatusLL = finder.castView(view, R.id.empStatusLL, "field 'mEmpStatusLL'");
    // The two employee-status checkboxes share onCheckBoxClick, which branches on the box's id to
    // pick the model flag.
    view = finder.findRequiredView(source, R.id.cbActiveAssociate, "field 'mActiveAssociateCB' and method 'onCheckBoxClick'");
    target.mActiveAssociateCB = finder.castView(view, R.id.cbActiveAssociate, "field 'mActiveAssociateCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onCheckBoxClick(finder.<CheckBox>castParam(button, "onCheckedChanged", 0, "onCheckBoxClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.cbLoaAssociates, "field 'mLoaAssociateCB' and method 'onCheckBoxClick'");
    target.mLoaAssociateCB = finder.castView(view, R.id.cbLoaAssociates, "field 'mLoaAssociateCB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          target.onCheckBoxClick(finder.<CheckBox>castParam(button, "onCheckedChanged", 0, "onCheckBoxClick", 0));
        }
      });
    // The description names only a method because these buttons have no field in the popup; their
    // views are used solely to attach click listeners.
    view = finder.findRequiredView(source, R.id.btnFilterClose, "method 'onCloseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onCloseClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnFilterReset, "method 'onResetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onResetClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnFilterApply, "method 'onApplyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onApplyClick();
        }
      });
  }

  /**
   * unbind clears only the view fields. Listeners already attached stay on their views, and the
   * three button views were never stored, so they need no clearing.
   */
  @Override
  public void unbind(T target) {
    target.mStatusList = null;
    target.typeList = null;
    target.mReport_directRB = null;
    target.mReport_indirectRB = null;
    target.mReport_myLocationRB = null;
    target.mAssociate_directRB = null;
    target.mAssociate_indirectRB = null;
    target.tv_org_level = null;
    target.tv_location = null;
    target.tvAssociate = null;
    target.reportsToAssocaiteLL = null;
    target.myReportsLL = null;
    target.statusLL = null;
    target.typeLL = null;
    target.locationLL = null;
    target.mEmpStatusLL = null;
    target.mActiveAssociateCB = null;
    target.mLoaAssociateCB = null;
  }
}
