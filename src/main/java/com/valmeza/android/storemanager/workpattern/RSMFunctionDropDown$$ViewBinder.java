/*
 * Wires the function drop-down's layout to its fields and click handlers. bind looks up each of
 * ten views by resource ID through the Finder, stores it in the matching field of the target, and
 * on the five row layouts attaches a debouncing click listener that calls the target's handler
 * method. unbind nulls those ten fields so the target no longer refers to the views. bind needs a
 * source that already holds the inflated layout, and it reaches the target's fields and handlers
 * through their package access.
 */
package com.valmeza.android.storemanager.workpattern;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMFunctionDropDown$$ViewBinder<T extends com.valmeza.android.storemanager.workpattern.RSMFunctionDropDown> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached before the variable is
    // reassigned to the next view.
    View view;
    // findRequiredView throws when the ID is not found in source; the quoted text names the field
    // and method in that error message.
    view = (View) finder.findRequiredView(source, R.id.tv_associate_template, "field 'tvAssociateTemplate'");
    // castView casts to the field's declared type; a view of another type fails here with the same
    // field name in the message.
    target.tvAssociateTemplate = finder.castView(view, R.id.tv_associate_template, "field 'tvAssociateTemplate'");
    view = (View) finder.findRequiredView(source, R.id.tv_template_calendar, "field 'tvTemplateCalendar'");
    target.tvTemplateCalendar = finder.castView(view, R.id.tv_template_calendar, "field 'tvTemplateCalendar'");
    // This lookup serves both a field and a click handler, which is why the description mentions
    // both.
    view = (View) finder.findRequiredView(source, R.id.ll_template_calendar, "field 'llTemplateCalendar' and method 'onTemplateCalendarClick'");
    target.llTemplateCalendar = finder.castView(view, R.id.ll_template_calendar, "field 'llTemplateCalendar'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the handler runs on the same
        // instance passed to bind.
        target.onTemplateCalendarClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_shift_template, "field 'tvShiftTemplate'");
    target.tvShiftTemplate = finder.castView(view, R.id.tv_shift_template, "field 'tvShiftTemplate'");
    // The field here is named with underscores, unlike its neighbours; the description string must
    // match the field name as it stands.
    view = (View) finder.findRequiredView(source, R.id.ll_shift_template, "field 'll_shift_template' and method 'onShiftTemplateClick'");
    target.ll_shift_template = finder.castView(view, R.id.ll_shift_template, "field 'll_shift_template'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShiftTemplateClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_store_fixed_sifts, "field 'tvStoreFixedSifts'");
    target.tvStoreFixedSifts = finder.castView(view, R.id.tv_store_fixed_sifts, "field 'tvStoreFixedSifts'");
    view = (View) finder.findRequiredView(source, R.id.tv_criteria_template, "field 'tvCriteriaTemplate'");
    target.tvCriteriaTemplate = finder.castView(view, R.id.tv_criteria_template, "field 'tvCriteriaTemplate'");
    view = (View) finder.findRequiredView(source, R.id.ll_criteria_template, "field 'llCriteriaTemplate' and method 'onCriteriaTemplateClick'");
    target.llCriteriaTemplate = finder.castView(view, R.id.ll_criteria_template, "field 'llCriteriaTemplate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCriteriaTemplateClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_associate_template, "field 'll_associate_template' and method 'onAssociateTemplateClick'");
    target.ll_associate_template = finder.castView(view, R.id.ll_associate_template, "field 'll_associate_template'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssociateTemplateClick();
      }
    });
    // Last row bound; its handler opens the store fixed shifts screen.
    view = (View) finder.findRequiredView(source, R.id.ll_store_fixed_shifts, "field 'll_store_fixed_shifts' and method 'onStoreFixedShiftsClick'");
    target.ll_store_fixed_shifts = finder.castView(view, R.id.ll_store_fixed_shifts, "field 'll_store_fixed_shifts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreFixedShiftsClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears each of the ten fields set in bind, in the same order, so the target holds no view
    // references after unbind.
    target.tvAssociateTemplate = null;
    target.tvTemplateCalendar = null;
    target.llTemplateCalendar = null;
    target.tvShiftTemplate = null;
    target.ll_shift_template = null;
    target.tvStoreFixedSifts = null;
    target.tvCriteriaTemplate = null;
    target.llCriteriaTemplate = null;
    target.ll_associate_template = null;
    target.ll_store_fixed_shifts = null;
  }
}
