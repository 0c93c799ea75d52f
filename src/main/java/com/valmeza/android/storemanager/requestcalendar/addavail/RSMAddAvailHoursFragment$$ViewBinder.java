/*
 * Wires a fragment's laid-out views to its fields and click handlers. bind looks up each view by
 * resource id in source through the Finder, casts it to the declared field type and stores it on
 * the target. For the clickable views it also attaches a DebouncingOnClickListener that forwards
 * to a target method. The layout is walked as five action buttons, two week-wide switches, three
 * header labels, seven identical day blocks of twelve views each, and then three rotation views.
 * unbind is meant to follow bind once the views are no longer wanted, and it nulls the same 97
 * fields so the fragment drops its view references.
 */
package com.valmeza.android.storemanager.requestcalendar.addavail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Typed on RSMAddAvailHoursFragment or a subclass, so every field and handler name below must
 * resolve at compile time. Because the binder writes target's fields and calls its handlers
 * directly, those members must be visible to this package and cannot be private. Renaming a field
 * or handler in the fragment stops this class compiling until the name here is changed to match.
 */
public class RSMAddAvailHoursFragment$$ViewBinder<T extends RSMAddAvailHoursFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is found with findRequiredView, so if the layout lacks any of these ids, binding
   * stops with an error carrying the quoted description. Fields assigned before the failing lookup
   * keep their values, and every later field stays unassigned. The description strings only feed
   * those error messages: they name the field and, for clickable views, the handler, so a missing
   * id can be traced to its member. finder decides how source is searched, so this one method
   * serves whatever root the caller passes.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused scratch holder. For each clickable view, the uncast View is kept here so the listener
    // can be attached after the field is assigned, without casting back from the field's type.
    View view;
    // btn_delete is both stored and clickable, which is why this lookup goes through view. The
    // plain fields further down instead nest the lookup inside castView.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClicked'");
    // castView converts to the type declared for btn_delete. If the layout holds a different
    // widget class under btn_delete, binding stops here with the field named in the message,
    // before any listener for it is attached.
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    // A debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled. In ButterKnife these listeners share one enabled flag that is re-armed on the
    // next main-thread frame. A fast double tap, or two taps on different bound views in the same
    // frame, therefore reaches the fragment only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick is what the base listener calls once a click passes its debounce check; onClick
        // itself stays in DebouncingOnClickListener.
        @Override public void doClick(View v) {
          // The anonymous listener captures target as a final variable. It keeps calling this
          // fragment instance for as long as the view holds the listener, even after unbind clears
          // the field.
          target.onDeleteClicked();
        }
      });
    // btn_clear, btn_decline, btn_approve and btn_submit repeat the btn_delete pattern. Each
    // button maps to its own no-argument handler, so the fragment knows which action was chosen
    // from the method called, not from the view.
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'onClearClicked'");
    target.btn_clear = finder.castView(view, R.id.btn_clear, "field 'btn_clear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClearClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_decline, "field 'btn_decline' and method 'onDeclineClicked'");
    target.btn_decline = finder.castView(view, R.id.btn_decline, "field 'btn_decline'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onDeclineClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_approve, "field 'btn_approve' and method 'onApproveClicked'");
    target.btn_approve = finder.castView(view, R.id.btn_approve, "field 'btn_approve'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onApproveClicked();
        }
      });
    // btn_submit is the last action button bound. If any of the five button ids is missing,
    // neither the switches nor any day view gets assigned.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onSubmitClicked'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onSubmitClicked();
        }
      });
    // The two week-wide switches are only stored. No listener is attached here, so nothing in this
    // binder reacts when their state changes.
    target.mAllWeekAvailableSwitch = finder.castView(finder.findRequiredView(source, R.id.all_days_available_toggle, "field 'mAllWeekAvailableSwitch'"), R.id.all_days_available_toggle, "field 'mAllWeekAvailableSwitch'");
    target.mAllWeekUnavailableSwitch = finder.castView(finder.findRequiredView(source, R.id.all_days_unavailable_toggle, "field 'mAllWeekUnavailableSwitch'"), R.id.all_days_unavailable_toggle, "field 'mAllWeekUnavailableSwitch'");
    // tvBase, tvPreferred and tvOnCall are plain lookups with no handler. The findRequiredView
    // call is nested straight into castView because no View reference is needed afterwards.
    target.tvBase = finder.castView(finder.findRequiredView(source, R.id.tvBase, "field 'tvBase'"), R.id.tvBase, "field 'tvBase'");
    target.tvPreferred = finder.castView(finder.findRequiredView(source, R.id.tvPreferred, "field 'tvPreferred'"), R.id.tvPreferred, "field 'tvPreferred'");
    target.tvOnCall = finder.castView(finder.findRequiredView(source, R.id.tvOnCall, "field 'tvOnCall'"), R.id.tvOnCall, "field 'tvOnCall'");
    // First of seven day blocks, each bound in the same order: tvDayN, then cbDayN with a handler,
    // then three groups of two labels each followed by a clickable container (Base, Preferred,
    // OnCall), and finally llDayN. Any field added to a block here also needs a matching null in
    // unbind.
    target.tvDay1 = finder.castView(finder.findRequiredView(source, R.id.tvDay1, "field 'tvDay1'"), R.id.tvDay1, "field 'tvDay1'");
    view = finder.findRequiredView(source, R.id.cbDay1, "field 'cbDay1' and method 'onViewClicked'");
    target.cbDay1 = finder.castView(view, R.id.cbDay1, "field 'cbDay1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          // Unlike the other handlers, onViewClicked receives the clicked view. All seven cbDay
          // views route to this same method, so the fragment can tell the days apart only from v.
          target.onViewClicked(v);
        }
      });
    target.tvDay1Base1 = finder.castView(finder.findRequiredView(source, R.id.tvDay1Base1, "field 'tvDay1Base1'"), R.id.tvDay1Base1, "field 'tvDay1Base1'");
    target.tvDay1Base2 = finder.castView(finder.findRequiredView(source, R.id.tvDay1Base2, "field 'tvDay1Base2'"), R.id.tvDay1Base2, "field 'tvDay1Base2'");
    // llDay1Base, llDay1Preferred and llDay1OnCall all call onAvailabilityClick with no argument,
    // as do the matching containers of the other six days. That makes 21 views sharing one handler
    // that is never told which view or day was tapped.
    view = finder.findRequiredView(source, R.id.llDay1Base, "field 'llDay1Base' and method 'onAvailabilityClick'");
    target.llDay1Base = finder.castView(view, R.id.llDay1Base, "field 'llDay1Base'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay1Preferred1 = finder.castView(finder.findRequiredView(source, R.id.tvDay1Preferred1, "field 'tvDay1Preferred1'"), R.id.tvDay1Preferred1, "field 'tvDay1Preferred1'");
    target.tvDay1Preferred2 = finder.castView(finder.findRequiredView(source, R.id.tvDay1Preferred2, "field 'tvDay1Preferred2'"), R.id.tvDay1Preferred2, "field 'tvDay1Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay1Preferred, "field 'llDay1Preferred' and method 'onAvailabilityClick'");
    target.llDay1Preferred = finder.castView(view, R.id.llDay1Preferred, "field 'llDay1Preferred'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay1OnCall1 = finder.castView(finder.findRequiredView(source, R.id.tvDay1OnCall1, "field 'tvDay1OnCall1'"), R.id.tvDay1OnCall1, "field 'tvDay1OnCall1'");
    target.tvDay1OnCall2 = finder.castView(finder.findRequiredView(source, R.id.tvDay1OnCall2, "field 'tvDay1OnCall2'"), R.id.tvDay1OnCall2, "field 'tvDay1OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay1OnCall, "field 'llDay1OnCall' and method 'onAvailabilityClick'");
    target.llDay1OnCall = finder.castView(view, R.id.llDay1OnCall, "field 'llDay1OnCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    // llDay1 closes the first block. It is bound after its inner containers and has no handler of
    // its own, so a tap that misses every inner clickable view is not forwarded from here.
    target.llDay1 = finder.castView(finder.findRequiredView(source, R.id.llDay1, "field 'llDay1'"), R.id.llDay1, "field 'llDay1'");
    // Day 2 repeats the day 1 sequence exactly; only the digit in ids, descriptions and field
    // names changes, and the same holds through day 7.
    target.tvDay2 = finder.castView(finder.findRequiredView(source, R.id.tvDay2, "field 'tvDay2'"), R.id.tvDay2, "field 'tvDay2'");
    // cbDay2 sends its clicks to the same onViewClicked as cbDay1, passing itself as v.
    view = finder.findRequiredView(source, R.id.cbDay2, "field 'cbDay2' and method 'onViewClicked'");
    target.cbDay2 = finder.castView(view, R.id.cbDay2, "field 'cbDay2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    target.tvDay2Base1 = finder.castView(finder.findRequiredView(source, R.id.tvDay2Base1, "field 'tvDay2Base1'"), R.id.tvDay2Base1, "field 'tvDay2Base1'");
    target.tvDay2Base2 = finder.castView(finder.findRequiredView(source, R.id.tvDay2Base2, "field 'tvDay2Base2'"), R.id.tvDay2Base2, "field 'tvDay2Base2'");
    view = finder.findRequiredView(source, R.id.llDay2Base, "field 'llDay2Base' and method 'onAvailabilityClick'");
    target.llDay2Base = finder.castView(view, R.id.llDay2Base, "field 'llDay2Base'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay2Preferred1 = finder.castView(finder.findRequiredView(source, R.id.tvDay2Preferred1, "field 'tvDay2Preferred1'"), R.id.tvDay2Preferred1, "field 'tvDay2Preferred1'");
    target.tvDay2Preferred2 = finder.castView(finder.findRequiredView(source, R.id.tvDay2Preferred2, "field 'tvDay2Preferred2'"), R.id.tvDay2Preferred2, "field 'tvDay2Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay2Preferred, "field 'llDay2Preferred' and method 'onAvailabilityClick'");
    target.llDay2Preferred = finder.castView(view, R.id.llDay2Preferred, "field 'llDay2Preferred'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay2OnCall1 = finder.castView(finder.findRequiredView(source, R.id.tvDay2OnCall1, "field 'tvDay2OnCall1'"), R.id.tvDay2OnCall1, "field 'tvDay2OnCall1'");
    target.tvDay2OnCall2 = finder.castView(finder.findRequiredView(source, R.id.tvDay2OnCall2, "field 'tvDay2OnCall2'"), R.id.tvDay2OnCall2, "field 'tvDay2OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay2OnCall, "field 'llDay2OnCall' and method 'onAvailabilityClick'");
    target.llDay2OnCall = finder.castView(view, R.id.llDay2OnCall, "field 'llDay2OnCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.llDay2 = finder.castView(finder.findRequiredView(source, R.id.llDay2, "field 'llDay2'"), R.id.llDay2, "field 'llDay2'");
    target.tvDay3 = finder.castView(finder.findRequiredView(source, R.id.tvDay3, "field 'tvDay3'"), R.id.tvDay3, "field 'tvDay3'");
    view = finder.findRequiredView(source, R.id.cbDay3, "field 'cbDay3' and method 'onViewClicked'");
    target.cbDay3 = finder.castView(view, R.id.cbDay3, "field 'cbDay3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    target.tvDay3Base1 = finder.castView(finder.findRequiredView(source, R.id.tvDay3Base1, "field 'tvDay3Base1'"), R.id.tvDay3Base1, "field 'tvDay3Base1'");
    target.tvDay3Base2 = finder.castView(finder.findRequiredView(source, R.id.tvDay3Base2, "field 'tvDay3Base2'"), R.id.tvDay3Base2, "field 'tvDay3Base2'");
    view = finder.findRequiredView(source, R.id.llDay3Base, "field 'llDay3Base' and method 'onAvailabilityClick'");
    target.llDay3Base = finder.castView(view, R.id.llDay3Base, "field 'llDay3Base'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay3Preferred1 = finder.castView(finder.findRequiredView(source, R.id.tvDay3Preferred1, "field 'tvDay3Preferred1'"), R.id.tvDay3Preferred1, "field 'tvDay3Preferred1'");
    target.tvDay3Preferred2 = finder.castView(finder.findRequiredView(source, R.id.tvDay3Preferred2, "field 'tvDay3Preferred2'"), R.id.tvDay3Preferred2, "field 'tvDay3Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay3Preferred, "field 'llDay3Preferred' and method 'onAvailabilityClick'");
    target.llDay3Preferred = finder.castView(view, R.id.llDay3Preferred, "field 'llDay3Preferred'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay3OnCall1 = finder.castView(finder.findRequiredView(source, R.id.tvDay3OnCall1, "field 'tvDay3OnCall1'"), R.id.tvDay3OnCall1, "field 'tvDay3OnCall1'");
    target.tvDay3OnCall2 = finder.castView(finder.findRequiredView(source, R.id.tvDay3OnCall2, "field 'tvDay3OnCall2'"), R.id.tvDay3OnCall2, "field 'tvDay3OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay3OnCall, "field 'llDay3OnCall' and method 'onAvailabilityClick'");
    target.llDay3OnCall = finder.castView(view, R.id.llDay3OnCall, "field 'llDay3OnCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.llDay3 = finder.castView(finder.findRequiredView(source, R.id.llDay3, "field 'llDay3'"), R.id.llDay3, "field 'llDay3'");
    target.tvDay4 = finder.castView(finder.findRequiredView(source, R.id.tvDay4, "field 'tvDay4'"), R.id.tvDay4, "field 'tvDay4'");
    view = finder.findRequiredView(source, R.id.cbDay4, "field 'cbDay4' and method 'onViewClicked'");
    target.cbDay4 = finder.castView(view, R.id.cbDay4, "field 'cbDay4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    target.tvDay4Base1 = finder.castView(finder.findRequiredView(source, R.id.tvDay4Base1, "field 'tvDay4Base1'"), R.id.tvDay4Base1, "field 'tvDay4Base1'");
    target.tvDay4Base2 = finder.castView(finder.findRequiredView(source, R.id.tvDay4Base2, "field 'tvDay4Base2'"), R.id.tvDay4Base2, "field 'tvDay4Base2'");
    view = finder.findRequiredView(source, R.id.llDay4Base, "field 'llDay4Base' and method 'onAvailabilityClick'");
    target.llDay4Base = finder.castView(view, R.id.llDay4Base, "field 'llDay4Base'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay4Preferred1 = finder.castView(finder.findRequiredView(source, R.id.tvDay4Preferred1, "field 'tvDay4Preferred1'"), R.id.tvDay4Preferred1, "field 'tvDay4Preferred1'");
    target.tvDay4Preferred2 = finder.castView(finder.findRequiredView(source, R.id.tvDay4Preferred2, "field 'tvDay4Preferred2'"), R.id.tvDay4Preferred2, "field 'tvDay4Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay4Preferred, "field 'llDay4Preferred' and method 'onAvailabilityClick'");
    target.llDay4Preferred = finder.castView(view, R.id.llDay4Preferred, "field 'llDay4Preferred'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay4OnCall1 = finder.castView(finder.findRequiredView(source, R.id.tvDay4OnCall1, "field 'tvDay4OnCall1'"), R.id.tvDay4OnCall1, "field 'tvDay4OnCall1'");
    target.tvDay4OnCall2 = finder.castView(finder.findRequiredView(source, R.id.tvDay4OnCall2, "field 'tvDay4OnCall2'"), R.id.tvDay4OnCall2, "field 'tvDay4OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay4OnCall, "field 'llDay4OnCall' and method 'onAvailabilityClick'");
    target.llDay4OnCall = finder.castView(view, R.id.llDay4OnCall, "field 'llDay4OnCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.llDay4 = finder.castView(finder.findRequiredView(source, R.id.llDay4, "field 'llDay4'"), R.id.llDay4, "field 'llDay4'");
    target.tvDay5 = finder.castView(finder.findRequiredView(source, R.id.tvDay5, "field 'tvDay5'"), R.id.tvDay5, "field 'tvDay5'");
    view = finder.findRequiredView(source, R.id.cbDay5, "field 'cbDay5' and method 'onViewClicked'");
    target.cbDay5 = finder.castView(view, R.id.cbDay5, "field 'cbDay5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    target.tvDay5Base1 = finder.castView(finder.findRequiredView(source, R.id.tvDay5Base1, "field 'tvDay5Base1'"), R.id.tvDay5Base1, "field 'tvDay5Base1'");
    target.tvDay5Base2 = finder.castView(finder.findRequiredView(source, R.id.tvDay5Base2, "field 'tvDay5Base2'"), R.id.tvDay5Base2, "field 'tvDay5Base2'");
    view = finder.findRequiredView(source, R.id.llDay5Base, "field 'llDay5Base' and method 'onAvailabilityClick'");
    target.llDay5Base = finder.castView(view, R.id.llDay5Base, "field 'llDay5Base'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay5Preferred1 = finder.castView(finder.findRequiredView(source, R.id.tvDay5Preferred1, "field 'tvDay5Preferred1'"), R.id.tvDay5Preferred1, "field 'tvDay5Preferred1'");
    target.tvDay5Preferred2 = finder.castView(finder.findRequiredView(source, R.id.tvDay5Preferred2, "field 'tvDay5Preferred2'"), R.id.tvDay5Preferred2, "field 'tvDay5Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay5Preferred, "field 'llDay5Preferred' and method 'onAvailabilityClick'");
    target.llDay5Preferred = finder.castView(view, R.id.llDay5Preferred, "field 'llDay5Preferred'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay5OnCall1 = finder.castView(finder.findRequiredView(source, R.id.tvDay5OnCall1, "field 'tvDay5OnCall1'"), R.id.tvDay5OnCall1, "field 'tvDay5OnCall1'");
    target.tvDay5OnCall2 = finder.castView(finder.findRequiredView(source, R.id.tvDay5OnCall2, "field 'tvDay5OnCall2'"), R.id.tvDay5OnCall2, "field 'tvDay5OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay5OnCall, "field 'llDay5OnCall' and method 'onAvailabilityClick'");
    target.llDay5OnCall = finder.castView(view, R.id.llDay5OnCall, "field 'llDay5OnCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.llDay5 = finder.castView(finder.findRequiredView(source, R.id.llDay5, "field 'llDay5'"), R.id.llDay5, "field 'llDay5'");
    target.tvDay6 = finder.castView(finder.findRequiredView(source, R.id.tvDay6, "field 'tvDay6'"), R.id.tvDay6, "field 'tvDay6'");
    view = finder.findRequiredView(source, R.id.cbDay6, "field 'cbDay6' and method 'onViewClicked'");
    target.cbDay6 = finder.castView(view, R.id.cbDay6, "field 'cbDay6'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    target.tvDay6Base1 = finder.castView(finder.findRequiredView(source, R.id.tvDay6Base1, "field 'tvDay6Base1'"), R.id.tvDay6Base1, "field 'tvDay6Base1'");
    target.tvDay6Base2 = finder.castView(finder.findRequiredView(source, R.id.tvDay6Base2, "field 'tvDay6Base2'"), R.id.tvDay6Base2, "field 'tvDay6Base2'");
    view = finder.findRequiredView(source, R.id.llDay6Base, "field 'llDay6Base' and method 'onAvailabilityClick'");
    target.llDay6Base = finder.castView(view, R.id.llDay6Base, "field 'llDay6Base'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay6Preferred1 = finder.castView(finder.findRequiredView(source, R.id.tvDay6Preferred1, "field 'tvDay6Preferred1'"), R.id.tvDay6Preferred1, "field 'tvDay6Preferred1'");
    target.tvDay6Preferred2 = finder.castView(finder.findRequiredView(source, R.id.tvDay6Preferred2, "field 'tvDay6Preferred2'"), R.id.tvDay6Preferred2, "field 'tvDay6Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay6Preferred, "field 'llDay6Preferred' and method 'onAvailabilityClick'");
    target.llDay6Preferred = finder.castView(view, R.id.llDay6Preferred, "field 'llDay6Preferred'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay6OnCall1 = finder.castView(finder.findRequiredView(source, R.id.tvDay6OnCall1, "field 'tvDay6OnCall1'"), R.id.tvDay6OnCall1, "field 'tvDay6OnCall1'");
    target.tvDay6OnCall2 = finder.castView(finder.findRequiredView(source, R.id.tvDay6OnCall2, "field 'tvDay6OnCall2'"), R.id.tvDay6OnCall2, "field 'tvDay6OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay6OnCall, "field 'llDay6OnCall' and method 'onAvailabilityClick'");
    target.llDay6OnCall = finder.castView(view, R.id.llDay6OnCall, "field 'llDay6OnCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.llDay6 = finder.castView(finder.findRequiredView(source, R.id.llDay6, "field 'llDay6'"), R.id.llDay6, "field 'llDay6'");
    // Day 7 is the last block, and after llDay7 the three rotation views follow.
    target.tvDay7 = finder.castView(finder.findRequiredView(source, R.id.tvDay7, "field 'tvDay7'"), R.id.tvDay7, "field 'tvDay7'");
    view = finder.findRequiredView(source, R.id.cbDay7, "field 'cbDay7' and method 'onViewClicked'");
    target.cbDay7 = finder.castView(view, R.id.cbDay7, "field 'cbDay7'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    target.tvDay7Base1 = finder.castView(finder.findRequiredView(source, R.id.tvDay7Base1, "field 'tvDay7Base1'"), R.id.tvDay7Base1, "field 'tvDay7Base1'");
    target.tvDay7Base2 = finder.castView(finder.findRequiredView(source, R.id.tvDay7Base2, "field 'tvDay7Base2'"), R.id.tvDay7Base2, "field 'tvDay7Base2'");
    view = finder.findRequiredView(source, R.id.llDay7Base, "field 'llDay7Base' and method 'onAvailabilityClick'");
    target.llDay7Base = finder.castView(view, R.id.llDay7Base, "field 'llDay7Base'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay7Preferred1 = finder.castView(finder.findRequiredView(source, R.id.tvDay7Preferred1, "field 'tvDay7Preferred1'"), R.id.tvDay7Preferred1, "field 'tvDay7Preferred1'");
    target.tvDay7Preferred2 = finder.castView(finder.findRequiredView(source, R.id.tvDay7Preferred2, "field 'tvDay7Preferred2'"), R.id.tvDay7Preferred2, "field 'tvDay7Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay7Preferred, "field 'llDay7Preferred' and method 'onAvailabilityClick'");
    target.llDay7Preferred = finder.castView(view, R.id.llDay7Preferred, "field 'llDay7Preferred'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    target.tvDay7OnCall1 = finder.castView(finder.findRequiredView(source, R.id.tvDay7OnCall1, "field 'tvDay7OnCall1'"), R.id.tvDay7OnCall1, "field 'tvDay7OnCall1'");
    target.tvDay7OnCall2 = finder.castView(finder.findRequiredView(source, R.id.tvDay7OnCall2, "field 'tvDay7OnCall2'"), R.id.tvDay7OnCall2, "field 'tvDay7OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay7OnCall, "field 'llDay7OnCall' and method 'onAvailabilityClick'");
    target.llDay7OnCall = finder.castView(view, R.id.llDay7OnCall, "field 'llDay7OnCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onAvailabilityClick();
        }
      });
    // llDay7 ends the last day block. Like every llDayN, it is stored without a listener, unlike
    // its three inner containers.
    target.llDay7 = finder.castView(finder.findRequiredView(source, R.id.llDay7, "field 'llDay7'"), R.id.llDay7, "field 'llDay7'");
    // toggleBtnLL, llRotations and tlNumberOfRotations are the last three lookups and are stored
    // without listeners. Because they come after all seven day blocks, a missing id among them
    // fails only after every day view has already been assigned.
    target.toggleBtnLL = finder.castView(finder.findRequiredView(source, R.id.toggleBtnLL, "field 'toggleBtnLL'"), R.id.toggleBtnLL, "field 'toggleBtnLL'");
    target.llRotations = finder.castView(finder.findRequiredView(source, R.id.llRotations, "field 'llRotations'"), R.id.llRotations, "field 'llRotations'");
    target.tlNumberOfRotations = finder.castView(finder.findRequiredView(source, R.id.tlNumberOfRotations, "field 'tlNumberOfRotations'"), R.id.tlNumberOfRotations, "field 'tlNumberOfRotations'");
  }

  /**
   * Clears the 97 fields that bind assigned, in the same order, so the fragment stops referencing
   * views it no longer shows. The 33 click listeners stay attached to those views; unbind does not
   * remove them. Calling unbind without a prior bind just writes nulls, since each field is simply
   * overwritten.
   */
  @Override public void unbind(T target) {
    // From here on, every field below reads null. Fragment code that runs after unbind, such as a
    // late callback touching btn_submit or a day label, has to check for null before using it.
    target.btn_delete = null;
    target.btn_clear = null;
    target.btn_decline = null;
    target.btn_approve = null;
    target.btn_submit = null;
    target.mAllWeekAvailableSwitch = null;
    target.mAllWeekUnavailableSwitch = null;
    target.tvBase = null;
    target.tvPreferred = null;
    target.tvOnCall = null;
    // Day fields are cleared block by block, in the order bind filled them, so each of the 84 day
    // fields can be checked against a matching null here.
    target.tvDay1 = null;
    target.cbDay1 = null;
    target.tvDay1Base1 = null;
    target.tvDay1Base2 = null;
    target.llDay1Base = null;
    target.tvDay1Preferred1 = null;
    target.tvDay1Preferred2 = null;
    target.llDay1Preferred = null;
    target.tvDay1OnCall1 = null;
    target.tvDay1OnCall2 = null;
    target.llDay1OnCall = null;
    target.llDay1 = null;
    target.tvDay2 = null;
    target.cbDay2 = null;
    target.tvDay2Base1 = null;
    target.tvDay2Base2 = null;
    target.llDay2Base = null;
    target.tvDay2Preferred1 = null;
    target.tvDay2Preferred2 = null;
    target.llDay2Preferred = null;
    target.tvDay2OnCall1 = null;
    target.tvDay2OnCall2 = null;
    target.llDay2OnCall = null;
    target.llDay2 = null;
    target.tvDay3 = null;
    target.cbDay3 = null;
    target.tvDay3Base1 = null;
    target.tvDay3Base2 = null;
    target.llDay3Base = null;
    target.tvDay3Preferred1 = null;
    target.tvDay3Preferred2 = null;
    target.llDay3Preferred = null;
    target.tvDay3OnCall1 = null;
    target.tvDay3OnCall2 = null;
    target.llDay3OnCall = null;
    target.llDay3 = null;
    target.tvDay4 = null;
    target.cbDay4 = null;
    target.tvDay4Base1 = null;
    target.tvDay4Base2 = null;
    target.llDay4Base = null;
    target.tvDay4Preferred1 = null;
    target.tvDay4Preferred2 = null;
    target.llDay4Preferred = null;
    target.tvDay4OnCall1 = null;
    target.tvDay4OnCall2 = null;
    target.llDay4OnCall = null;
    target.llDay4 = null;
    target.tvDay5 = null;
    target.cbDay5 = null;
    target.tvDay5Base1 = null;
    target.tvDay5Base2 = null;
    target.llDay5Base = null;
    target.tvDay5Preferred1 = null;
    target.tvDay5Preferred2 = null;
    target.llDay5Preferred = null;
    target.tvDay5OnCall1 = null;
    target.tvDay5OnCall2 = null;
    target.llDay5OnCall = null;
    target.llDay5 = null;
    target.tvDay6 = null;
    target.cbDay6 = null;
    target.tvDay6Base1 = null;
    target.tvDay6Base2 = null;
    target.llDay6Base = null;
    target.tvDay6Preferred1 = null;
    target.tvDay6Preferred2 = null;
    target.llDay6Preferred = null;
    target.tvDay6OnCall1 = null;
    target.tvDay6OnCall2 = null;
    target.llDay6OnCall = null;
    target.llDay6 = null;
    target.tvDay7 = null;
    target.cbDay7 = null;
    target.tvDay7Base1 = null;
    target.tvDay7Base2 = null;
    target.llDay7Base = null;
    target.tvDay7Preferred1 = null;
    target.tvDay7Preferred2 = null;
    target.llDay7Preferred = null;
    target.tvDay7OnCall1 = null;
    target.tvDay7OnCall2 = null;
    target.llDay7OnCall = null;
    target.llDay7 = null;
    // The rotation views are the last fields cleared, matching their position at the end of bind.
    target.toggleBtnLL = null;
    target.llRotations = null;
    target.tlNumberOfRotations = null;
  }
}
