/*
 * Wires the header row's views into the fields of RSMWeeklyScheduleAdapter.RSMHeaderViewHolder,
 * and clears them again. bind looks up each view by id in the given source, casts it to the
 * field's type and assigns it. unbind sets the same nineteen fields back to null. The holder's
 * constructor reaches bind through ButterKnife.bind(this, itemView), so every id listed here must
 * exist in the inflated header layout. The fields are package-private in the holder, so this
 * binder has to stay in the same package to assign them.
 */
package com.valmeza.android.storemanager.schedule.weeklyschedule.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMWeeklyScheduleAdapter$RSMHeaderViewHolder$$ViewBinder<T extends RSMWeeklyScheduleAdapter.RSMHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops binding with an error naming the field in the quoted text when an id is
   * absent from the layout, and castView does the same when the view is not of the field's type. A
   * layout change that drops or retypes any of these views therefore fails when the holder is
   * created, not later at setText.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_staff_grp_id, "field 'mStaffGrpIdTV'");
    target.mStaffGrpIdTV = finder.castView(view, R.id.tv_staff_grp_id, "field 'mStaffGrpIdTV'");
    view = finder.findRequiredView(source, R.id.tv_weekly_staff_eff, "field 'mWeeklyStaffEff'");
    target.mWeeklyStaffEff = finder.castView(view, R.id.tv_weekly_staff_eff, "field 'mWeeklyStaffEff'");
    view = finder.findRequiredView(source, R.id.tv_hdr_tot_sun, "field 'mSchTotSun'");
    target.mSchTotSun = finder.castView(view, R.id.tv_hdr_tot_sun, "field 'mSchTotSun'");
    view = finder.findRequiredView(source, R.id.tv_hdr_tot_mon, "field 'mSchTotMon'");
    target.mSchTotMon = finder.castView(view, R.id.tv_hdr_tot_mon, "field 'mSchTotMon'");
    view = finder.findRequiredView(source, R.id.tv_hdr_tot_tue, "field 'mSchTotTue'");
    target.mSchTotTue = finder.castView(view, R.id.tv_hdr_tot_tue, "field 'mSchTotTue'");
    view = finder.findRequiredView(source, R.id.tv_hdr_tot_wed, "field 'mSchTotWed'");
    target.mSchTotWed = finder.castView(view, R.id.tv_hdr_tot_wed, "field 'mSchTotWed'");
    view = finder.findRequiredView(source, R.id.tv_hdr_tot_thu, "field 'mSchTotThu'");
    target.mSchTotThu = finder.castView(view, R.id.tv_hdr_tot_thu, "field 'mSchTotThu'");
    view = finder.findRequiredView(source, R.id.tv_hdr_tot_fri, "field 'mSchTotFri'");
    target.mSchTotFri = finder.castView(view, R.id.tv_hdr_tot_fri, "field 'mSchTotFri'");
    view = finder.findRequiredView(source, R.id.tv_hdr_tot_sat, "field 'mSchTotSat'");
    target.mSchTotSat = finder.castView(view, R.id.tv_hdr_tot_sat, "field 'mSchTotSat'");
    view = finder.findRequiredView(source, R.id.tv_hdr_total, "field 'mSchTotal'");
    target.mSchTotal = finder.castView(view, R.id.tv_hdr_total, "field 'mSchTotal'");
    // mTotalDemandLL is the one LinearLayout here, and the adapter toggles its visibility to show
    // or hide the demand totals as a block. The demand text fields are bound separately and
    // always, even when that block is hidden.
    view = finder.findRequiredView(source, R.id.totalDemandLL, "field 'mTotalDemandLL'");
    target.mTotalDemandLL = finder.castView(view, R.id.totalDemandLL, "field 'mTotalDemandLL'");
    view = finder.findRequiredView(source, R.id.tvTotDemandSun, "field 'mDemandTotSun'");
    target.mDemandTotSun = finder.castView(view, R.id.tvTotDemandSun, "field 'mDemandTotSun'");
    view = finder.findRequiredView(source, R.id.tvTotDemandMon, "field 'mDemandTotMon'");
    target.mDemandTotMon = finder.castView(view, R.id.tvTotDemandMon, "field 'mDemandTotMon'");
    view = finder.findRequiredView(source, R.id.tvTotDemandTue, "field 'mDemandTotTue'");
    target.mDemandTotTue = finder.castView(view, R.id.tvTotDemandTue, "field 'mDemandTotTue'");
    view = finder.findRequiredView(source, R.id.tvTotDemandWed, "field 'mDemandTotWed'");
    target.mDemandTotWed = finder.castView(view, R.id.tvTotDemandWed, "field 'mDemandTotWed'");
    view = finder.findRequiredView(source, R.id.tvTotDemandThu, "field 'mDemandTotThu'");
    target.mDemandTotThu = finder.castView(view, R.id.tvTotDemandThu, "field 'mDemandTotThu'");
    view = finder.findRequiredView(source, R.id.tvTotDemandFri, "field 'mDemandTotFri'");
    target.mDemandTotFri = finder.castView(view, R.id.tvTotDemandFri, "field 'mDemandTotFri'");
    view = finder.findRequiredView(source, R.id.tvTotDemandSat, "field 'mDemandTotSat'");
    target.mDemandTotSat = finder.castView(view, R.id.tvTotDemandSat, "field 'mDemandTotSat'");
    view = finder.findRequiredView(source, R.id.tvTotalDemand, "field 'mDemandTotal'");
    target.mDemandTotal = finder.castView(view, R.id.tvTotalDemand, "field 'mDemandTotal'");
  }

  /**
   * Dropping these references lets the header's views be released while the holder object itself
   * lives on. After unbind, any use of these fields by the adapter's binding code throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mStaffGrpIdTV = null;
    target.mWeeklyStaffEff = null;
    target.mSchTotSun = null;
    target.mSchTotMon = null;
    target.mSchTotTue = null;
    target.mSchTotWed = null;
    target.mSchTotThu = null;
    target.mSchTotFri = null;
    target.mSchTotSat = null;
    target.mSchTotal = null;
    target.mTotalDemandLL = null;
    target.mDemandTotSun = null;
    target.mDemandTotMon = null;
    target.mDemandTotTue = null;
    target.mDemandTotWed = null;
    target.mDemandTotThu = null;
    target.mDemandTotFri = null;
    target.mDemandTotSat = null;
    target.mDemandTotal = null;
  }
}
