/*
 * Connects the fragment's view fields and click handlers to the views of its inflated layout. bind
 * looks up each id in the source through the finder, casts the view to the field's declared type
 * and stores it on the target. For 13 of those views it also installs a debouncing click listener
 * that calls the matching handler method on the target. unbind nulls the same 31 fields. bind has
 * to run after the layout is inflated and before any bound field is read, which is why the
 * fragment calls ButterKnife.bind(this, rootView) first in onCreateView.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets this binder serve the fragment class or any subclass of it. Only fields
 * and methods that the fragment exposes at package level can be assigned and called from here.
 */
public class RSMRosterStatusTabFragment$$ViewBinder<T extends RSMRosterStatusTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to the view fetched just
    // before it, so a lookup must not be moved between a cast and its setOnClickListener.
    View view;
    // The description text only names the field in the failure message. castView performs the cast
    // to RecyclerView, which is the declared type of recyclerStatusList.
    view = finder.findRequiredView(source, R.id.recyclerStatusList, "field 'recyclerStatusList'");
    target.recyclerStatusList = finder.castView(view, R.id.recyclerStatusList, "field 'recyclerStatusList'");
    view = finder.findRequiredView(source, R.id.errorTv, "field 'errorTv'");
    target.errorTv = finder.castView(view, R.id.errorTv, "field 'errorTv'");
    // The description names both the field and the handler because this one view feeds both. The
    // listener below reads target from the final parameter, so it calls into whichever fragment
    // was bound.
    view = finder.findRequiredView(source, R.id.statusTypeET, "field 'statusTypeET' and method 'onStatusTypeETClicked'");
    target.statusTypeET = finder.castView(view, R.id.statusTypeET, "field 'statusTypeET'");
    // DebouncingOnClickListener passes only the first of several rapid clicks on to doClick. This
    // keeps a double tap from opening two drop-downs or two date pickers at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusTypeETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llEmpStatusType, "field 'llEmpStatusType'");
    target.llEmpStatusType = finder.castView(view, R.id.llEmpStatusType, "field 'llEmpStatusType'");
    view = finder.findRequiredView(source, R.id.effectiveDateET, "field 'effectiveDateET' and method 'onEffectiveDateETClicked'");
    target.effectiveDateET = finder.castView(view, R.id.effectiveDateET, "field 'effectiveDateET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEffectiveDateETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llEmpEffectiveDate, "field 'llEmpEffectiveDate'");
    target.llEmpEffectiveDate = finder.castView(view, R.id.llEmpEffectiveDate, "field 'llEmpEffectiveDate'");
    view = finder.findRequiredView(source, R.id.endDateET, "field 'endDateET' and method 'onEndDateETClicked'");
    target.endDateET = finder.castView(view, R.id.endDateET, "field 'endDateET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDateETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llEmpEndDate, "field 'llEmpEndDate'");
    target.llEmpEndDate = finder.castView(view, R.id.llEmpEndDate, "field 'llEmpEndDate'");
    view = finder.findRequiredView(source, R.id.dateOfHireET, "field 'dateOfHireET' and method 'onDateOfHireETClicked'");
    target.dateOfHireET = finder.castView(view, R.id.dateOfHireET, "field 'dateOfHireET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateOfHireETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llEmpDateOfHire, "field 'llEmpDateOfHire'");
    target.llEmpDateOfHire = finder.castView(view, R.id.llEmpDateOfHire, "field 'llEmpDateOfHire'");
    view = finder.findRequiredView(source, R.id.statusET, "field 'statusET' and method 'onStatusETClicked'");
    target.statusET = finder.castView(view, R.id.statusET, "field 'statusET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llStatus, "field 'llStatus'");
    target.llStatus = finder.castView(view, R.id.llStatus, "field 'llStatus'");
    view = finder.findRequiredView(source, R.id.associateTypeET, "field 'associateTypeET' and method 'onTypeETClicked'");
    target.associateTypeET = finder.castView(view, R.id.associateTypeET, "field 'associateTypeET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llEmpType, "field 'llEmpType'");
    target.llEmpType = finder.castView(view, R.id.llEmpType, "field 'llEmpType'");
    view = finder.findRequiredView(source, R.id.maxWorkingDaysET, "field 'maxWorkingDaysET' and method 'onMaxWorkingDaysETClicked'");
    target.maxWorkingDaysET = finder.castView(view, R.id.maxWorkingDaysET, "field 'maxWorkingDaysET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaxWorkingDaysETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llMaxWorkingDays, "field 'llMaxWorkingDays'");
    target.llMaxWorkingDays = finder.castView(view, R.id.llMaxWorkingDays, "field 'llMaxWorkingDays'");
    view = finder.findRequiredView(source, R.id.minDailyHoursET, "field 'minDailyHoursET' and method 'onMinDailyHoursETClicked'");
    target.minDailyHoursET = finder.castView(view, R.id.minDailyHoursET, "field 'minDailyHoursET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinDailyHoursETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llMinDailyHrs, "field 'llMinDailyHrs'");
    target.llMinDailyHrs = finder.castView(view, R.id.llMinDailyHrs, "field 'llMinDailyHrs'");
    view = finder.findRequiredView(source, R.id.maxDailyHoursET, "field 'maxDailyHoursET' and method 'onMaxDailyHoursETClicked'");
    target.maxDailyHoursET = finder.castView(view, R.id.maxDailyHoursET, "field 'maxDailyHoursET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaxDailyHoursETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llMaxDailyHrs, "field 'llMaxDailyHrs'");
    target.llMaxDailyHrs = finder.castView(view, R.id.llMaxDailyHrs, "field 'llMaxDailyHrs'");
    // llMinMaxDailyHrs wraps both daily-hours rows. The fragment shows or hides the single rows,
    // and this container, by itself.
    view = finder.findRequiredView(source, R.id.llMinMaxDailyHrs, "field 'llMinMaxDailyHrs'");
    target.llMinMaxDailyHrs = finder.castView(view, R.id.llMinMaxDailyHrs, "field 'llMinMaxDailyHrs'");
    view = finder.findRequiredView(source, R.id.minNormalWeeklyHoursET, "field 'minNormalWeeklyHoursET' and method 'onMinNormalWeeklyHoursETClicked'");
    target.minNormalWeeklyHoursET = finder.castView(view, R.id.minNormalWeeklyHoursET, "field 'minNormalWeeklyHoursET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinNormalWeeklyHoursETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llMinNormalWeeklyHrs, "field 'llMinNormalWeeklyHrs'");
    target.llMinNormalWeeklyHrs = finder.castView(view, R.id.llMinNormalWeeklyHrs, "field 'llMinNormalWeeklyHrs'");
    view = finder.findRequiredView(source, R.id.maxNormalWeeklyHoursET, "field 'maxNormalWeeklyHoursET' and method 'onMaxNormalWeeklyHoursETClicked'");
    target.maxNormalWeeklyHoursET = finder.castView(view, R.id.maxNormalWeeklyHoursET, "field 'maxNormalWeeklyHoursET'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaxNormalWeeklyHoursETClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llMaxNormalWeeklyHrs, "field 'llMaxNormalWeeklyHrs'");
    target.llMaxNormalWeeklyHrs = finder.castView(view, R.id.llMaxNormalWeeklyHrs, "field 'llMaxNormalWeeklyHrs'");
    view = finder.findRequiredView(source, R.id.llMinMaxNormalWeeklyHrs, "field 'llMinMaxNormalWeeklyHrs'");
    target.llMinMaxNormalWeeklyHrs = finder.castView(view, R.id.llMinMaxNormalWeeklyHrs, "field 'llMinMaxNormalWeeklyHrs'");
    // llAllLayoutsContainer holds the whole detail form. The fragment hides it together with the
    // list when there are no status records to show.
    view = finder.findRequiredView(source, R.id.llAllLayoutsContainer, "field 'llAllLayoutsContainer'");
    target.llAllLayoutsContainer = finder.castView(view, R.id.llAllLayoutsContainer, "field 'llAllLayoutsContainer'");
    view = finder.findRequiredView(source, R.id.allErrorTv, "field 'allErrorTv'");
    target.allErrorTv = finder.castView(view, R.id.allErrorTv, "field 'allErrorTv'");
    // The cancel and save buttons get the same debounced wiring. A fast double tap on save
    // therefore sends one create or update request, not two.
    view = finder.findRequiredView(source, R.id.btn_cancel_settings, "field 'btnCancelSettings' and method 'onBtnCancelSettingsClicked'");
    target.btnCancelSettings = finder.castView(view, R.id.btn_cancel_settings, "field 'btnCancelSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelSettingsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_settings, "field 'btnSaveSettings' and method 'onBtnSaveSettingsClicked'");
    target.btnSaveSettings = finder.castView(view, R.id.btn_save_settings, "field 'btnSaveSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveSettingsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llSaveCancelButtons, "field 'llSaveCancelButtons'");
    target.llSaveCancelButtons = finder.castView(view, R.id.llSaveCancelButtons, "field 'llSaveCancelButtons'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerStatusList = null;
    target.errorTv = null;
    target.statusTypeET = null;
    target.llEmpStatusType = null;
    target.effectiveDateET = null;
    target.llEmpEffectiveDate = null;
    target.endDateET = null;
    target.llEmpEndDate = null;
    target.dateOfHireET = null;
    target.llEmpDateOfHire = null;
    target.statusET = null;
    target.llStatus = null;
    target.associateTypeET = null;
    target.llEmpType = null;
    target.maxWorkingDaysET = null;
    target.llMaxWorkingDays = null;
    target.minDailyHoursET = null;
    target.llMinDailyHrs = null;
    target.maxDailyHoursET = null;
    target.llMaxDailyHrs = null;
    target.llMinMaxDailyHrs = null;
    target.minNormalWeeklyHoursET = null;
    target.llMinNormalWeeklyHrs = null;
    target.maxNormalWeeklyHoursET = null;
    target.llMaxNormalWeeklyHrs = null;
    target.llMinMaxNormalWeeklyHrs = null;
    target.llAllLayoutsContainer = null;
    target.allErrorTv = null;
    target.btnCancelSettings = null;
    target.btnSaveSettings = null;
    target.llSaveCancelButtons = null;
  }
}
