/*
 * Binds the timecard details activity to its layout through ButterKnife. `bind` looks up each view
 * by resource id in `source`, casts it to the field's declared type and stores it on the activity.
 * For clickable views it also attaches a listener that forwards the click to a handler method on
 * the same activity. `unbind` clears every field that `bind` set, so the activity stops holding
 * those views. Lookups run in a fixed order, and the first missing or wrongly typed view aborts
 * the rest.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets one binder serve `RSMTimecardDetailsPhoneActivity` and any subclass. All
 * bound fields and handlers are package-private or public on the activity, so this class, in the
 * same package, can write and call them directly.
 */
public class RSMTimecardDetailsPhoneActivity$$ViewBinder<T extends RSMTimecardDetailsPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is the root view to search; the activity passes its inflated layout. The `finder`
   * decides how the lookup runs on that object. Every lookup uses `findRequiredView`, so no view
   * here is optional. If an id is absent, the call throws and `bind` stops with some fields
   * already set and the rest still null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message that `findRequiredView` or `castView`
    // throws, naming the field, and handler if any, that could not be bound. `castView` throws if
    // the found view is not assignable to the field's type.
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    // The local `view` is reused on purpose. It holds the found view so the same instance gets
    // both the cast field assignment and the click listener below, without a second lookup.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // `DebouncingOnClickListener` routes `onClick` into `doClick` and drops clicks that arrive in
    // quick succession after one has been handled. A double tap therefore does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // `target` is captured as final, so this listener calls the handler on the bound activity.
        // It keeps doing so after `unbind`, because `unbind` only clears fields and leaves
        // listeners on the views.
        target.onBtnBackClicked();
      }
    });
    // Both "previous" arrows, the plain one and the warning one, get their own handler. The
    // activity keeps separate navigation collections for each.
    view = finder.findRequiredView(source, R.id.previousAssociateWithWarningIV, "field 'previousAssociateWithWarningIV' and method 'onPreviousAssociateWithWarningIVClicked'");
    target.previousAssociateWithWarningIV = finder.castView(view, R.id.previousAssociateWithWarningIV, "field 'previousAssociateWithWarningIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPreviousAssociateWithWarningIVClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.previousAssociateIV, "field 'previousAssociateIV' and method 'onPreviousAssociateIVClicked'");
    target.previousAssociateIV = finder.castView(view, R.id.previousAssociateIV, "field 'previousAssociateIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPreviousAssociateIVClicked();
      }
    });
    // Views with no click handler are found and cast in one nested expression, because nothing
    // else needs the found view.
    target.imgAssociate = finder.castView(finder.findRequiredView(source, R.id.img_associate, "field 'imgAssociate'"), R.id.img_associate, "field 'imgAssociate'");
    view = finder.findRequiredView(source, R.id.tv_associate_name, "field 'tvAssociateName' and method 'onTvAssociateNameClicked'");
    target.tvAssociateName = finder.castView(view, R.id.tv_associate_name, "field 'tvAssociateName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvAssociateNameClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.nextAssociateIV, "field 'nextAssociateIV' and method 'onNextAssociateIVClicked'");
    target.nextAssociateIV = finder.castView(view, R.id.nextAssociateIV, "field 'nextAssociateIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextAssociateIVClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.nextAssociateWithWarningIV, "field 'nextAssociateWithWarningIV' and method 'onNextAssociateWithWarningIVClicked'");
    target.nextAssociateWithWarningIV = finder.castView(view, R.id.nextAssociateWithWarningIV, "field 'nextAssociateWithWarningIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextAssociateWithWarningIVClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_legend, "field 'btnLegend' and method 'onLegendClick'");
    target.btnLegend = finder.castView(view, R.id.btn_legend, "field 'btnLegend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLegendClick();
      }
    });
    // The week arrows and the calendar-date button are bound as fields only, with no click handler
    // attached here.
    target.btnPrev = finder.castView(finder.findRequiredView(source, R.id.btn_prev, "field 'btnPrev'"), R.id.btn_prev, "field 'btnPrev'");
    target.btnCalDate = finder.castView(finder.findRequiredView(source, R.id.btn_cal_date, "field 'btnCalDate'"), R.id.btn_cal_date, "field 'btnCalDate'");
    target.btnNext = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'"), R.id.btn_next, "field 'btnNext'");
    // No `castView` is needed because the field is declared as a plain `View`, which is what
    // `findRequiredView` already returns.
    target.tvSchDropdown = finder.findRequiredView(source, R.id.tv_sch_dropdown, "field 'tvSchDropdown'");
    view = finder.findRequiredView(source, R.id.tvActions, "field 'tvActions' and method 'onTvActionsClicked'");
    target.tvActions = finder.castView(view, R.id.tvActions, "field 'tvActions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvActionsClicked();
      }
    });
    target.tvDayAll = finder.castView(finder.findRequiredView(source, R.id.tv_dayAll, "field 'tvDayAll'"), R.id.tv_dayAll, "field 'tvDayAll'");
    target.tvDateAll = finder.castView(finder.findRequiredView(source, R.id.tv_dateAll, "field 'tvDateAll'"), R.id.tv_dateAll, "field 'tvDateAll'");
    // This and the seven per-day layouts all forward to the single `onViewClicked` handler. They
    // pass the clicked view so the activity can switch on its id to tell which day, or "all", was
    // tapped.
    view = finder.findRequiredView(source, R.id.ll_dayAll, "field 'llDayAll' and method 'onViewClicked'");
    target.llDayAll = finder.castView(view, R.id.ll_dayAll, "field 'llDayAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // `clickedView` is the view the click landed on, which here is the `ll_dayAll` layout
        // itself.
        target.onViewClicked(clickedView);
      }
    });
    target.tvDay1 = finder.castView(finder.findRequiredView(source, R.id.tv_day1, "field 'tvDay1'"), R.id.tv_day1, "field 'tvDay1'");
    target.tvDate1 = finder.castView(finder.findRequiredView(source, R.id.tv_date1, "field 'tvDate1'"), R.id.tv_date1, "field 'tvDate1'");
    view = finder.findRequiredView(source, R.id.ll_day1, "field 'llDay1' and method 'onViewClicked'");
    target.llDay1 = finder.castView(view, R.id.ll_day1, "field 'llDay1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDay2 = finder.castView(finder.findRequiredView(source, R.id.tv_day2, "field 'tvDay2'"), R.id.tv_day2, "field 'tvDay2'");
    target.tvDate2 = finder.castView(finder.findRequiredView(source, R.id.tv_date2, "field 'tvDate2'"), R.id.tv_date2, "field 'tvDate2'");
    view = finder.findRequiredView(source, R.id.ll_day2, "field 'llDay2' and method 'onViewClicked'");
    target.llDay2 = finder.castView(view, R.id.ll_day2, "field 'llDay2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDay3 = finder.castView(finder.findRequiredView(source, R.id.tv_day3, "field 'tvDay3'"), R.id.tv_day3, "field 'tvDay3'");
    target.tvDate3 = finder.castView(finder.findRequiredView(source, R.id.tv_date3, "field 'tvDate3'"), R.id.tv_date3, "field 'tvDate3'");
    view = finder.findRequiredView(source, R.id.ll_day3, "field 'llDay3' and method 'onViewClicked'");
    target.llDay3 = finder.castView(view, R.id.ll_day3, "field 'llDay3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDay4 = finder.castView(finder.findRequiredView(source, R.id.tv_day4, "field 'tvDay4'"), R.id.tv_day4, "field 'tvDay4'");
    target.tvDate4 = finder.castView(finder.findRequiredView(source, R.id.tv_date4, "field 'tvDate4'"), R.id.tv_date4, "field 'tvDate4'");
    view = finder.findRequiredView(source, R.id.ll_day4, "field 'llDay4' and method 'onViewClicked'");
    target.llDay4 = finder.castView(view, R.id.ll_day4, "field 'llDay4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDay5 = finder.castView(finder.findRequiredView(source, R.id.tv_day5, "field 'tvDay5'"), R.id.tv_day5, "field 'tvDay5'");
    target.tvDate5 = finder.castView(finder.findRequiredView(source, R.id.tv_date5, "field 'tvDate5'"), R.id.tv_date5, "field 'tvDate5'");
    view = finder.findRequiredView(source, R.id.ll_day5, "field 'llDay5' and method 'onViewClicked'");
    target.llDay5 = finder.castView(view, R.id.ll_day5, "field 'llDay5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDay6 = finder.castView(finder.findRequiredView(source, R.id.tv_day6, "field 'tvDay6'"), R.id.tv_day6, "field 'tvDay6'");
    target.tvDate6 = finder.castView(finder.findRequiredView(source, R.id.tv_date6, "field 'tvDate6'"), R.id.tv_date6, "field 'tvDate6'");
    view = finder.findRequiredView(source, R.id.ll_day6, "field 'llDay6' and method 'onViewClicked'");
    target.llDay6 = finder.castView(view, R.id.ll_day6, "field 'llDay6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDay7 = finder.castView(finder.findRequiredView(source, R.id.tv_day7, "field 'tvDay7'"), R.id.tv_day7, "field 'tvDay7'");
    target.tvDate7 = finder.castView(finder.findRequiredView(source, R.id.tv_date7, "field 'tvDate7'"), R.id.tv_date7, "field 'tvDate7'");
    view = finder.findRequiredView(source, R.id.ll_day7, "field 'llDay7' and method 'onViewClicked'");
    target.llDay7 = finder.castView(view, R.id.ll_day7, "field 'llDay7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The weekly header, tab strip, alerts container and view pager are layout holders the
    // activity fills in at runtime. None of them takes a click handler here.
    target.llWeeklyHeader = finder.castView(finder.findRequiredView(source, R.id.ll_weekly_header, "field 'llWeeklyHeader'"), R.id.ll_weekly_header, "field 'llWeeklyHeader'");
    target.tabs = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
    target.alertsContainer = finder.castView(finder.findRequiredView(source, R.id.alerts_container, "field 'alertsContainer'"), R.id.alerts_container, "field 'alertsContainer'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    // Only `btnOtherSigned` is bound without a click handler. Its sibling `btnEmpSigned` below
    // forwards to `onSignedTimeCardClick`.
    target.btnOtherSigned = finder.castView(finder.findRequiredView(source, R.id.ib_other_signed, "field 'btnOtherSigned'"), R.id.ib_other_signed, "field 'btnOtherSigned'");
    view = finder.findRequiredView(source, R.id.ib_emp_signed, "field 'btnEmpSigned' and method 'onSignedTimeCardClick'");
    target.btnEmpSigned = finder.castView(view, R.id.ib_emp_signed, "field 'btnEmpSigned'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignedTimeCardClick();
      }
    });
    // This is the last lookup. If it succeeds, every field listed in `unbind` has been assigned.
    target.llSignedTimecard = finder.castView(finder.findRequiredView(source, R.id.llSignedTimecard, "field 'llSignedTimecard'"), R.id.llSignedTimecard, "field 'llSignedTimecard'");
  }

  /**
   * Sets each field that `bind` assigned back to null, in the same order, so the activity no
   * longer references its views. Listeners already attached stay on the view objects, and the
   * `target` passed in must be the one that was bound.
   */
  @Override public void unbind(T target) {
    target.mCoordinatorLayout = null;
    target.btnBack = null;
    target.previousAssociateWithWarningIV = null;
    target.previousAssociateIV = null;
    target.imgAssociate = null;
    target.tvAssociateName = null;
    target.nextAssociateIV = null;
    target.nextAssociateWithWarningIV = null;
    target.btnLegend = null;
    target.btnPrev = null;
    target.btnCalDate = null;
    target.btnNext = null;
    target.tvSchDropdown = null;
    target.tvActions = null;
    target.tvDayAll = null;
    target.tvDateAll = null;
    target.llDayAll = null;
    target.tvDay1 = null;
    target.tvDate1 = null;
    target.llDay1 = null;
    target.tvDay2 = null;
    target.tvDate2 = null;
    target.llDay2 = null;
    target.tvDay3 = null;
    target.tvDate3 = null;
    target.llDay3 = null;
    target.tvDay4 = null;
    target.tvDate4 = null;
    target.llDay4 = null;
    target.tvDay5 = null;
    target.tvDate5 = null;
    target.llDay5 = null;
    target.tvDay6 = null;
    target.tvDate6 = null;
    target.llDay6 = null;
    target.tvDay7 = null;
    target.tvDate7 = null;
    target.llDay7 = null;
    target.llWeeklyHeader = null;
    target.tabs = null;
    target.alertsContainer = null;
    target.viewPager = null;
    target.btnOtherSigned = null;
    target.btnEmpSigned = null;
    target.llSignedTimecard = null;
  }
}
