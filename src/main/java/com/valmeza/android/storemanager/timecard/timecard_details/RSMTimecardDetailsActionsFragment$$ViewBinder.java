/*
 * Wires the actions popup's views to RSMTimecardDetailsActionsFragment. bind looks up six tappable
 * text views and five row layouts in the inflated view and stores each in the fragment's
 * package-visible field. It also routes each text view's taps to the matching fragment handler,
 * and unbind clears all eleven fields. bind must run only after the layout has been inflated,
 * because every lookup is required.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardDetailsActionsFragment$$ViewBinder<T extends RSMTimecardDetailsActionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_lunch, "field 'mAddLunch' and method 'onAddLunchClick'");
    target.mAddLunch = finder.castView(view, R.id.tv_add_lunch, "field 'mAddLunch'");
    // DebouncingOnClickListener drops any tap that arrives before the previous tap has finished
    // posting back to the main thread, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLunchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_clock, "field 'mAddClock' and method 'onAddClockClick'");
    target.mAddClock = finder.castView(view, R.id.tv_add_clock, "field 'mAddClock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClockClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_shift, "field 'mAddShift' and method 'onAddShiftClick'");
    target.mAddShift = finder.castView(view, R.id.tv_add_shift, "field 'mAddShift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddShiftClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_special_pay, "field 'mAddSpecialPay' and method 'onAddSpecialPayClick'");
    target.mAddSpecialPay = finder.castView(view, R.id.tv_add_special_pay, "field 'mAddSpecialPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSpecialPayClick();
      }
    });
    // The handler name here has a lower-case "n". It must match the fragment's onAddnotesClick
    // exactly, or this call no longer compiles.
    view = finder.findRequiredView(source, R.id.tv_add_notes, "field 'mAddNotes' and method 'onAddnotesClick'");
    target.mAddNotes = finder.castView(view, R.id.tv_add_notes, "field 'mAddNotes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddnotesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_break, "field 'mAddBreak' and method 'onAddBreakClick'");
    target.mAddBreak = finder.castView(view, R.id.tv_add_break, "field 'mAddBreak'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBreakClick();
      }
    });
    // These five row layouts get fields but no listeners. The fragment only changes their
    // visibility, as it does with the break row.
    target.mAddShiftLayout = finder.castView(finder.findRequiredView(source, R.id.addShiftRelativeLayout, "field 'mAddShiftLayout'"), R.id.addShiftRelativeLayout, "field 'mAddShiftLayout'");
    target.mAddClockLayout = finder.castView(finder.findRequiredView(source, R.id.addClockRelativeLayout, "field 'mAddClockLayout'"), R.id.addClockRelativeLayout, "field 'mAddClockLayout'");
    target.mAddLunchLayout = finder.castView(finder.findRequiredView(source, R.id.addLunchRelativeLayout, "field 'mAddLunchLayout'"), R.id.addLunchRelativeLayout, "field 'mAddLunchLayout'");
    target.mAddBreakLayout = finder.castView(finder.findRequiredView(source, R.id.addBreakRelativeLayout, "field 'mAddBreakLayout'"), R.id.addBreakRelativeLayout, "field 'mAddBreakLayout'");
    target.mAddSpecialPayLayout = finder.castView(finder.findRequiredView(source, R.id.addSpecialPayRelativeLayout, "field 'mAddSpecialPayLayout'"), R.id.addSpecialPayRelativeLayout, "field 'mAddSpecialPayLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mAddLunch = null;
    target.mAddClock = null;
    target.mAddShift = null;
    target.mAddSpecialPay = null;
    target.mAddNotes = null;
    target.mAddBreak = null;
    target.mAddShiftLayout = null;
    target.mAddClockLayout = null;
    target.mAddLunchLayout = null;
    target.mAddBreakLayout = null;
    target.mAddSpecialPayLayout = null;
  }
}
