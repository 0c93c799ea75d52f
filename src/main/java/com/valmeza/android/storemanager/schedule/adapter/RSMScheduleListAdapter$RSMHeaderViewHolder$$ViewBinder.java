/*
 * Ties the five header-row views to the fields of an RSMScheduleListAdapter header holder. bind
 * looks up each required view by resource id in the source and casts it into its field. unbind
 * sets the same five fields back to null, so the holder stops referencing views from a layout it
 * no longer shows.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleListAdapter$RSMHeaderViewHolder$$ViewBinder<T extends RSMScheduleListAdapter.RSMHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is the text the finder reports if the id is missing from the
    // source view.
    view = finder.findRequiredView(source, R.id.tv_staff_grp_id, "field 'mStaffGrpIdTV'");
    target.mStaffGrpIdTV = finder.castView(view, R.id.tv_staff_grp_id, "field 'mStaffGrpIdTV'");
    view = finder.findRequiredView(source, R.id.tv_staff_grp_sch_eff, "field 'mStaffGrpSchEffTV'");
    target.mStaffGrpSchEffTV = finder.castView(view, R.id.tv_staff_grp_sch_eff, "field 'mStaffGrpSchEffTV'");
    view = finder.findRequiredView(source, R.id.tv_staff_grp_sch_total, "field 'mSchTotalHrs'");
    target.mSchTotalHrs = finder.castView(view, R.id.tv_staff_grp_sch_total, "field 'mSchTotalHrs'");
    view = finder.findRequiredView(source, R.id.demandUnallocateLL, "field 'mDemandLL'");
    target.mDemandLL = finder.castView(view, R.id.demandUnallocateLL, "field 'mDemandLL'");
    view = finder.findRequiredView(source, R.id.tv_du_total, "field 'mDemandTotal'");
    target.mDemandTotal = finder.castView(view, R.id.tv_du_total, "field 'mDemandTotal'");
  }

  /**
   * These are the same five fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.mStaffGrpIdTV = null;
    target.mStaffGrpSchEffTV = null;
    target.mSchTotalHrs = null;
    target.mDemandLL = null;
    target.mDemandTotal = null;
  }
}
