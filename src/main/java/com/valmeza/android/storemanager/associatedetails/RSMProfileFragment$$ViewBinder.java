/*
 * Wires RSMProfileFragment's view fields and click handlers for ButterKnife. bind looks up each
 * required view by id in the inflated layout, casts it to the field's type and assigns it straight
 * into the target. unbind clears those same fields. The phone and email views also get click
 * listeners that forward to the fragment's onPhoneClick and onEmailClick. Because the binder
 * writes fields and calls methods directly, the fragment's bound fields and click methods must
 * stay non-private and in this package.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMProfileFragment$$ViewBinder<T extends com.valmeza.android.storemanager.associatedetails.RSMProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error findRequiredView raises when the id is
    // absent. A layout missing any of these ids therefore makes the whole bind fail.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTV'");
    // castView takes its target type from the field being assigned, so the view behind each id
    // must be of that field's type.
    target.mNameTV = finder.castView(view, R.id.tv_name, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mPhoneTV' and method 'onPhoneClick'");
    target.mPhoneTV = finder.castView(view, R.id.tv_phone, "field 'mPhoneTV'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one's
    // re-enable has run on the main thread. Rapid double taps therefore reach the handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_email, "field 'mEmailTV' and method 'onEmailClick'");
    target.mEmailTV = finder.castView(view, R.id.tv_email, "field 'mEmailTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_dept, "field 'mHomeDeptTV'");
    target.mHomeDeptTV = finder.castView(view, R.id.tv_home_dept, "field 'mHomeDeptTV'");
    view = finder.findRequiredView(source, R.id.tv_staff_group, "field 'mStaffGroupTV'");
    target.mStaffGroupTV = finder.castView(view, R.id.tv_staff_group, "field 'mStaffGroupTV'");
    view = finder.findRequiredView(source, R.id.tv_hours_per_day, "field 'mHoursPerDayTV'");
    target.mHoursPerDayTV = finder.castView(view, R.id.tv_hours_per_day, "field 'mHoursPerDayTV'");
    view = finder.findRequiredView(source, R.id.tv_hours_per_week, "field 'mHoursPerWeekTV'");
    target.mHoursPerWeekTV = finder.castView(view, R.id.tv_hours_per_week, "field 'mHoursPerWeekTV'");
    view = finder.findRequiredView(source, R.id.tv_details_emp_type, "field 'mEmpDetailsType'");
    target.mEmpDetailsType = finder.castView(view, R.id.tv_details_emp_type, "field 'mEmpDetailsType'");
    view = finder.findRequiredView(source, R.id.tv_max_days, "field 'mMaxDays'");
    target.mMaxDays = finder.castView(view, R.id.tv_max_days, "field 'mMaxDays'");
    view = finder.findRequiredView(source, R.id.tv_date_of_hire, "field 'mEmpDateOfHireTV'");
    target.mEmpDateOfHireTV = finder.castView(view, R.id.tv_date_of_hire, "field 'mEmpDateOfHireTV'");
    view = finder.findRequiredView(source, R.id.tv_primary_job, "field 'mPrimaryJobTv'");
    target.mPrimaryJobTv = finder.castView(view, R.id.tv_primary_job, "field 'mPrimaryJobTv'");
    view = finder.findRequiredView(source, R.id.tv_secondary_job, "field 'mSecondaryJobTv'");
    target.mSecondaryJobTv = finder.castView(view, R.id.tv_secondary_job, "field 'mSecondaryJobTv'");
    // The certifications id must resolve to a RecyclerView, the only non-TextView field bound
    // here.
    view = finder.findRequiredView(source, R.id.rv_certifications_list, "field 'mCertificationsList'");
    target.mCertificationsList = finder.castView(view, R.id.rv_certifications_list, "field 'mCertificationsList'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.tv_status, "field 'mStatusTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears all fourteen field references so the fragment no longer holds these views. The
    // listeners set in bind stay on the views.
    target.mNameTV = null;
    target.mPhoneTV = null;
    target.mEmailTV = null;
    target.mHomeDeptTV = null;
    target.mStaffGroupTV = null;
    target.mHoursPerDayTV = null;
    target.mHoursPerWeekTV = null;
    target.mEmpDetailsType = null;
    target.mMaxDays = null;
    target.mEmpDateOfHireTV = null;
    target.mPrimaryJobTv = null;
    target.mSecondaryJobTv = null;
    target.mCertificationsList = null;
    target.mStatusTv = null;
  }
}
