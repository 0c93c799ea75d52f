/*
 * Copies views from one exception-list row layout into the fields of a DetailFixedHolder and
 * clears them again. bind looks up each of the twelve ids in the source view and casts each match
 * to the field's declared type. It runs from the holder's ButterKnife.bind call. unbind sets the
 * same twelve fields to null.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound lets both methods write the holder's package-private fields directly.
 */
public class RSMExceptionMgmtScrollListAdapter$DetailFixedHolder$$ViewBinder<T extends RSMExceptionMgmtScrollListAdapter.DetailFixedHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is found and cast as a pair. A missing id or a view of the wrong type throws, and the
   * quoted field name is included in the error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup. Only the cast result is kept on the target.
    view = finder.findRequiredView(source, R.id.ivViolationStatus, "field 'ivViolationStatus'");
    target.ivViolationStatus = finder.castView(view, R.id.ivViolationStatus, "field 'ivViolationStatus'");
    view = finder.findRequiredView(source, R.id.tvTotalViolationCount, "field 'tvTotalViolationCount'");
    target.tvTotalViolationCount = finder.castView(view, R.id.tvTotalViolationCount, "field 'tvTotalViolationCount'");
    view = finder.findRequiredView(source, R.id.ivReviewWarningStatus, "field 'ivReviewWarningStatus'");
    target.ivReviewWarningStatus = finder.castView(view, R.id.ivReviewWarningStatus, "field 'ivReviewWarningStatus'");
    view = finder.findRequiredView(source, R.id.tvTotalReviewWarningCount, "field 'tvTotalReviewWarningCount'");
    target.tvTotalReviewWarningCount = finder.castView(view, R.id.tvTotalReviewWarningCount, "field 'tvTotalReviewWarningCount'");
    view = finder.findRequiredView(source, R.id.ivTotalErrorsStatus, "field 'ivTotalErrorsStatus'");
    target.ivTotalErrorsStatus = finder.castView(view, R.id.ivTotalErrorsStatus, "field 'ivTotalErrorsStatus'");
    view = finder.findRequiredView(source, R.id.tvTotalErrorsCount, "field 'tvTotalErrorsCount'");
    target.tvTotalErrorsCount = finder.castView(view, R.id.tvTotalErrorsCount, "field 'tvTotalErrorsCount'");
    view = finder.findRequiredView(source, R.id.ivTotalUnSchAbsenceStatus, "field 'ivTotalUnSchAbsenceStatus'");
    target.ivTotalUnSchAbsenceStatus = finder.castView(view, R.id.ivTotalUnSchAbsenceStatus, "field 'ivTotalUnSchAbsenceStatus'");
    view = finder.findRequiredView(source, R.id.tvTotalUnSchAbsenceCount, "field 'tvTotalUnSchAbsenceCount'");
    target.tvTotalUnSchAbsenceCount = finder.castView(view, R.id.tvTotalUnSchAbsenceCount, "field 'tvTotalUnSchAbsenceCount'");
    view = finder.findRequiredView(source, R.id.ivTotalUnSchWorkStatus, "field 'ivTotalUnSchWorkStatus'");
    target.ivTotalUnSchWorkStatus = finder.castView(view, R.id.ivTotalUnSchWorkStatus, "field 'ivTotalUnSchWorkStatus'");
    view = finder.findRequiredView(source, R.id.tvTotalUnSchWorkCount, "field 'tvTotalUnSchWorkCount'");
    target.tvTotalUnSchWorkCount = finder.castView(view, R.id.tvTotalUnSchWorkCount, "field 'tvTotalUnSchWorkCount'");
    view = finder.findRequiredView(source, R.id.tvTotalHours, "field 'tvTotalHours'");
    target.tvTotalHours = finder.castView(view, R.id.tvTotalHours, "field 'tvTotalHours'");
    // tvTotalCost is looked up like the other ids, so the layout must contain a view with this id
    // even though onBindViewHolder never writes to it.
    view = finder.findRequiredView(source, R.id.tvTotalCost, "field 'tvTotalCost'");
    target.tvTotalCost = finder.castView(view, R.id.tvTotalCost, "field 'tvTotalCost'");
  }

  /**
   * Drops every view reference that bind set, so the holder no longer points at the row's views.
   */
  @Override
  public void unbind(T target) {
    // The nulling order mirrors bind, which keeps the two lists easy to compare when a field is
    // added or removed.
    target.ivViolationStatus = null;
    target.tvTotalViolationCount = null;
    target.ivReviewWarningStatus = null;
    target.tvTotalReviewWarningCount = null;
    target.ivTotalErrorsStatus = null;
    target.tvTotalErrorsCount = null;
    target.ivTotalUnSchAbsenceStatus = null;
    target.tvTotalUnSchAbsenceCount = null;
    target.ivTotalUnSchWorkStatus = null;
    target.tvTotalUnSchWorkCount = null;
    target.tvTotalHours = null;
    target.tvTotalCost = null;
  }
}
