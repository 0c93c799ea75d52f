/*
 * Connects the contract fragment's annotated fields to views in its inflated layout, and routes
 * taps and check changes to its handler methods. bind looks up each id under source with
 * findRequiredView, casts the view to the field's type and stores it on target. Views that react
 * to the user then get a listener that calls one fragment method. unbind clears the fields that
 * bind filled, so the fragment keeps no view references after its layout is released. bind must
 * run after inflation, because every lookup is required and the first absent id stops the binding.
 */
package com.valmeza.android.storemanager.newhire;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bounded by the fragment type, so one binder also serves subclasses. The fields and handlers
 * it touches have package access, which is why this class sits in the fragment's package and
 * assigns them directly.
 */
public class RSMNewHireContractInfoFragment$$ViewBinder<T extends RSMNewHireContractInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that the fragment passes to ButterKnife.bind, and finder resolves
   * every id against it. findRequiredView fails with an exception when an id is not in that
   * layout. The description string, such as "field 'contractTypeLL'", names the member in that
   * message, so a renamed layout id shows up here rather than as a later NullPointerException.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listeners below capture only finder and target,
    // which are final, so reassigning view after a listener is attached does not change what that
    // listener calls.
    View view;
    // castView casts to the type of the field being assigned, so a layout element of the wrong
    // class fails here with the same description in the message.
    view = finder.findRequiredView(source, R.id.contractTypeLL, "field 'contractTypeLL'");
    target.contractTypeLL = finder.castView(view, R.id.contractTypeLL, "field 'contractTypeLL'");
    view = finder.findRequiredView(source, R.id.securityGroupLL, "field 'securityGroupLL'");
    target.securityGroupLL = finder.castView(view, R.id.securityGroupLL, "field 'securityGroupLL'");
    view = finder.findRequiredView(source, R.id.jobCodeLL, "field 'jobCodeLL'");
    target.jobCodeLL = finder.castView(view, R.id.jobCodeLL, "field 'jobCodeLL'");
    view = finder.findRequiredView(source, R.id.departmentLL, "field 'departmentLL'");
    target.departmentLL = finder.castView(view, R.id.departmentLL, "field 'departmentLL'");
    view = finder.findRequiredView(source, R.id.staffGroupLL, "field 'staffGroupLL'");
    target.staffGroupLL = finder.castView(view, R.id.staffGroupLL, "field 'staffGroupLL'");
    view = finder.findRequiredView(source, R.id.DOHLL, "field 'DOHLL'");
    target.DOHLL = finder.castView(view, R.id.DOHLL, "field 'DOHLL'");
    view = finder.findRequiredView(source, R.id.associateTypeLL, "field 'associateTypeLL'");
    target.associateTypeLL = finder.castView(view, R.id.associateTypeLL, "field 'associateTypeLL'");
    view = finder.findRequiredView(source, R.id.skillLevelLL, "field 'skillLevelLL'");
    target.skillLevelLL = finder.castView(view, R.id.skillLevelLL, "field 'skillLevelLL'");
    view = finder.findRequiredView(source, R.id.performanceRatingLL, "field 'performanceRatingLL'");
    target.performanceRatingLL = finder.castView(view, R.id.performanceRatingLL, "field 'performanceRatingLL'");
    view = finder.findRequiredView(source, R.id.WeeklyHrsLL, "field 'WeeklyHrsLL'");
    target.WeeklyHrsLL = finder.castView(view, R.id.WeeklyHrsLL, "field 'WeeklyHrsLL'");
    // The wage effective, base rate and unit rows are bound separately; the fragment shows the
    // unit row only when the base rate row is visible.
    view = finder.findRequiredView(source, R.id.wageEffLL, "field 'wageEffLL'");
    target.wageEffLL = finder.castView(view, R.id.wageEffLL, "field 'wageEffLL'");
    view = finder.findRequiredView(source, R.id.wageBaseRateLL, "field 'wageBaseRateLL'");
    target.wageBaseRateLL = finder.castView(view, R.id.wageBaseRateLL, "field 'wageBaseRateLL'");
    view = finder.findRequiredView(source, R.id.unitLL, "field 'unitLL'");
    target.unitLL = finder.castView(view, R.id.unitLL, "field 'unitLL'");
    view = finder.findRequiredView(source, R.id.wageTypeLL, "field 'wageTypeLL'");
    target.wageTypeLL = finder.castView(view, R.id.wageTypeLL, "field 'wageTypeLL'");
    view = finder.findRequiredView(source, R.id.EndDateLL, "field 'EndDateLL'");
    target.EndDateLL = finder.castView(view, R.id.EndDateLL, "field 'EndDateLL'");
    // These image views mark a row as mandatory; the fragment switches them between VISIBLE,
    // INVISIBLE and GONE according to its configuration.
    view = finder.findRequiredView(source, R.id.mandatoryContractTypeIV, "field 'mandatoryContractTypeIV'");
    target.mandatoryContractTypeIV = finder.castView(view, R.id.mandatoryContractTypeIV, "field 'mandatoryContractTypeIV'");
    view = finder.findRequiredView(source, R.id.mandatorySecurityGroupIV, "field 'mandatorySecurityGroupIV'");
    target.mandatorySecurityGroupIV = finder.castView(view, R.id.mandatorySecurityGroupIV, "field 'mandatorySecurityGroupIV'");
    view = finder.findRequiredView(source, R.id.mandatoryJobCodeIV, "field 'mandatoryJobCodeIV'");
    target.mandatoryJobCodeIV = finder.castView(view, R.id.mandatoryJobCodeIV, "field 'mandatoryJobCodeIV'");
    view = finder.findRequiredView(source, R.id.mandatoryDepartmentIV, "field 'mandatoryDepartmentIV'");
    target.mandatoryDepartmentIV = finder.castView(view, R.id.mandatoryDepartmentIV, "field 'mandatoryDepartmentIV'");
    view = finder.findRequiredView(source, R.id.mandatoryStaffGroupIV, "field 'mandatoryStaffGroupIV'");
    target.mandatoryStaffGroupIV = finder.castView(view, R.id.mandatoryStaffGroupIV, "field 'mandatoryStaffGroupIV'");
    view = finder.findRequiredView(source, R.id.mandatoryDOHIV, "field 'mandatoryDOHIV'");
    target.mandatoryDOHIV = finder.castView(view, R.id.mandatoryDOHIV, "field 'mandatoryDOHIV'");
    view = finder.findRequiredView(source, R.id.mandatoryAssociateTypeIV, "field 'mandatoryAssociateTypeIV'");
    target.mandatoryAssociateTypeIV = finder.castView(view, R.id.mandatoryAssociateTypeIV, "field 'mandatoryAssociateTypeIV'");
    view = finder.findRequiredView(source, R.id.mandatorySkillLevelIV, "field 'mandatorySkillLevelIV'");
    target.mandatorySkillLevelIV = finder.castView(view, R.id.mandatorySkillLevelIV, "field 'mandatorySkillLevelIV'");
    view = finder.findRequiredView(source, R.id.mandatoryPerformanceIV, "field 'mandatoryPerformanceIV'");
    target.mandatoryPerformanceIV = finder.castView(view, R.id.mandatoryPerformanceIV, "field 'mandatoryPerformanceIV'");
    view = finder.findRequiredView(source, R.id.mandatoryMinIV, "field 'mandatoryMinIV'");
    target.mandatoryMinIV = finder.castView(view, R.id.mandatoryMinIV, "field 'mandatoryMinIV'");
    view = finder.findRequiredView(source, R.id.mandatoryMaxIV, "field 'mandatoryMaxIV'");
    target.mandatoryMaxIV = finder.castView(view, R.id.mandatoryMaxIV, "field 'mandatoryMaxIV'");
    view = finder.findRequiredView(source, R.id.mandatoryWageEffIV, "field 'mandatoryWageEffIV'");
    target.mandatoryWageEffIV = finder.castView(view, R.id.mandatoryWageEffIV, "field 'mandatoryWageEffIV'");
    view = finder.findRequiredView(source, R.id.mandatoryWageBaseRateIV, "field 'mandatoryWageBaseRateIV'");
    target.mandatoryWageBaseRateIV = finder.castView(view, R.id.mandatoryWageBaseRateIV, "field 'mandatoryWageBaseRateIV'");
    view = finder.findRequiredView(source, R.id.mandatoryUnitIV, "field 'mandatoryUnitIV'");
    target.mandatoryUnitIV = finder.castView(view, R.id.mandatoryUnitIV, "field 'mandatoryUnitIV'");
    view = finder.findRequiredView(source, R.id.mandatoryWageTypeIV, "field 'mandatoryWageTypeIV'");
    target.mandatoryWageTypeIV = finder.castView(view, R.id.mandatoryWageTypeIV, "field 'mandatoryWageTypeIV'");
    view = finder.findRequiredView(source, R.id.mandatoryEndDateIV, "field 'mandatoryEndDateIV'");
    target.mandatoryEndDateIV = finder.castView(view, R.id.mandatoryEndDateIV, "field 'mandatoryEndDateIV'");
    // For views that also have a handler, the description names both the field and the method, so
    // a missing id reports every binding that depended on it.
    view = finder.findRequiredView(source, R.id.tv_contract_type, "field 'tv_contract_type' and method 'onContractTypeClick'");
    target.tv_contract_type = finder.castView(view, R.id.tv_contract_type, "field 'tv_contract_type'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread has run its posted re-enable step, so a quick double tap opens one drop-down
    // rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Only this handler receives the clicked view; the other click handlers below are called
          // without arguments, and p0 is dropped.
          target.onContractTypeClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_security_group, "field 'tv_security_group' and method 'onSecurityTypeClick'");
    target.tv_security_group = finder.castView(view, R.id.tv_security_group, "field 'tv_security_group'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSecurityTypeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_job_code, "field 'tv_job_code' and method 'onJobCodeClick'");
    target.tv_job_code = finder.castView(view, R.id.tv_job_code, "field 'tv_job_code'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onJobCodeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tv_department' and method 'onDepartmentClick'");
    target.tv_department = finder.castView(view, R.id.tv_department, "field 'tv_department'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDepartmentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_staff_group, "field 'tv_staff_group' and method 'onStaffGroupClick'");
    target.tv_staff_group = finder.castView(view, R.id.tv_staff_group, "field 'tv_staff_group'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onStaffGroupClick();
        }
      });
    // Tapping the hire date field calls selectCalDate, which opens a date picker that writes the
    // chosen date back into this field.
    view = finder.findRequiredView(source, R.id.et_date_of_hire, "field 'et_date_of_hire' and method 'selectCalDate'");
    target.et_date_of_hire = finder.castView(view, R.id.et_date_of_hire, "field 'et_date_of_hire'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectCalDate();
        }
      });
    // The handler is called by its exact name, so renaming onClickAssociaType in the fragment
    // requires the same change here.
    view = finder.findRequiredView(source, R.id.tv_employee_type, "field 'tv_employee_type' and method 'onClickAssociaType'");
    target.tv_employee_type = finder.castView(view, R.id.tv_employee_type, "field 'tv_employee_type'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickAssociaType();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_skill_level, "field 'tv_skill_level' and method 'onClickSkillLevel'");
    target.tv_skill_level = finder.castView(view, R.id.tv_skill_level, "field 'tv_skill_level'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSkillLevel();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_perf_rating, "field 'tv_perf_rating' and method 'onClickPerfRating'");
    target.tv_perf_rating = finder.castView(view, R.id.tv_perf_rating, "field 'tv_perf_rating'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickPerfRating();
        }
      });
    // The weekly hours fields get no listener; the fragment reads their text only when it
    // validates and copies the inputs.
    view = finder.findRequiredView(source, R.id.et_weekly_hours_min, "field 'et_weekly_hours_min'");
    target.et_weekly_hours_min = finder.castView(view, R.id.et_weekly_hours_min, "field 'et_weekly_hours_min'");
    view = finder.findRequiredView(source, R.id.et_weekly_hours_max, "field 'et_weekly_hours_max'");
    target.et_weekly_hours_max = finder.castView(view, R.id.et_weekly_hours_max, "field 'et_weekly_hours_max'");
    view = finder.findRequiredView(source, R.id.et_wage_effective, "field 'et_wage_effective' and method 'selectWageDate'");
    target.et_wage_effective = finder.castView(view, R.id.et_wage_effective, "field 'et_wage_effective'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectWageDate();
        }
      });
    // The wage rate is typed directly and parsed as a double later, so it too is bound without a
    // handler.
    view = finder.findRequiredView(source, R.id.et_wage_rate, "field 'et_wage_rate'");
    target.et_wage_rate = finder.castView(view, R.id.et_wage_rate, "field 'et_wage_rate'");
    // Tapping the unit field calls onClickUnit, whose choice also sets the rate code that the
    // fragment sends.
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit' and method 'onClickUnit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickUnit();
        }
      });
    // Both wage type radios route to setCheckGroupBy. The listener fires on checking and on
    // unchecking alike, and the boolean p1 is not passed on, so the handler reads isChecked
    // itself.
    view = finder.findRequiredView(source, R.id.rb_hourly, "field 'rb_hourly' and method 'setCheckGroupBy'");
    target.rb_hourly = finder.castView(view, R.id.rb_hourly, "field 'rb_hourly'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam casts the CompoundButton to the RadioButton that the handler declares; the
          // extra arguments identify the callback parameter and the method parameter in the
          // message if that cast fails.
          target.setCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rb_salaried, "field 'rb_salaried' and method 'setCheckGroupBy'");
    target.rb_salaried = finder.castView(view, R.id.rb_salaried, "field 'rb_salaried'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // When setCheckGroupBy unchecks the other radio, that radio's listener runs again with
          // an unchecked button, which the handler ignores, so the two listeners do not call each
          // other endlessly.
          target.setCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.labelMax, "field 'labelMax'");
    target.labelMax = finder.castView(view, R.id.labelMax, "field 'labelMax'");
    view = finder.findRequiredView(source, R.id.labelMin, "field 'labelMin'");
    target.labelMin = finder.castView(view, R.id.labelMin, "field 'labelMin'");
    // The end date field opens its own picker through selectEndDate. Its row may be INVISIBLE,
    // which still leaves the field laid out and bound.
    view = finder.findRequiredView(source, R.id.et_endDate, "field 'et_endDate' and method 'selectEndDate'");
    target.et_endDate = finder.castView(view, R.id.et_endDate, "field 'et_endDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectEndDate();
        }
      });
    // The next and save buttons, like the back button below, call handlers that validate the
    // inputs first.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextButtonClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNextButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClickSave'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSave();
        }
      });
    // The back button has a handler but no field, so it is looked up only to attach the listener,
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackButtonClick();
        }
      });
  }

  /**
   * unbind nulls the same fields that bind assigned, in the same order. It does not remove the
   * listeners, which stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.contractTypeLL = null;
    target.securityGroupLL = null;
    target.jobCodeLL = null;
    target.departmentLL = null;
    target.staffGroupLL = null;
    target.DOHLL = null;
    target.associateTypeLL = null;
    target.skillLevelLL = null;
    target.performanceRatingLL = null;
    target.WeeklyHrsLL = null;
    target.wageEffLL = null;
    target.wageBaseRateLL = null;
    target.unitLL = null;
    target.wageTypeLL = null;
    target.EndDateLL = null;
    target.mandatoryContractTypeIV = null;
    target.mandatorySecurityGroupIV = null;
    target.mandatoryJobCodeIV = null;
    target.mandatoryDepartmentIV = null;
    target.mandatoryStaffGroupIV = null;
    target.mandatoryDOHIV = null;
    target.mandatoryAssociateTypeIV = null;
    target.mandatorySkillLevelIV = null;
    target.mandatoryPerformanceIV = null;
    target.mandatoryMinIV = null;
    target.mandatoryMaxIV = null;
    target.mandatoryWageEffIV = null;
    target.mandatoryWageBaseRateIV = null;
    target.mandatoryUnitIV = null;
    target.mandatoryWageTypeIV = null;
    target.mandatoryEndDateIV = null;
    target.tv_contract_type = null;
    target.tv_security_group = null;
    target.tv_job_code = null;
    target.tv_department = null;
    target.tv_staff_group = null;
    target.et_date_of_hire = null;
    target.tv_employee_type = null;
    target.tv_skill_level = null;
    target.tv_perf_rating = null;
    target.et_weekly_hours_min = null;
    target.et_weekly_hours_max = null;
    target.et_wage_effective = null;
    target.et_wage_rate = null;
    target.tv_unit = null;
    target.rb_hourly = null;
    target.rb_salaried = null;
    target.labelMax = null;
    target.labelMin = null;
    target.et_endDate = null;
    target.btn_next = null;
    target.btn_save = null;
  }
}
