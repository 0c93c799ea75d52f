/*
 * Connects the roster availability tab's layout to the fragment that shows it: `bind` looks up
 * each view by resource id through the `Finder`, casts it to the field's widget type and stores it
 * on the target, and for tappable views attaches a `DebouncingOnClickListener` that forwards the
 * tap to a fragment method. `unbind` sets the same fields back to null. `bind` must run once the
 * layout hierarchy exists and before the fragment reads any of these fields. After `unbind`, any
 * field access gives null until `bind` runs again. The layout is a header, seven repeated day
 * blocks, five action buttons and a set of rotation and container views.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets the same binder serve `RSMRosterAvailabilityTabFragment` or any subclass
 * of it, because every access goes through `target` typed as `T`. As a `ButterKnife.ViewBinder`,
 * it is reached through ButterKnife's bind entry point rather than constructed by the fragment
 * itself.
 */
public class RSMRosterAvailabilityTabFragment$$ViewBinder<T extends RSMRosterAvailabilityTabFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * `finder` hides where views are searched (a view tree, activity or dialog), and `source` is the
   * root it searches in. Every lookup uses `findRequiredView`, so the first id missing from the
   * layout throws with the quoted description in its message. That aborts the bind part way, with
   * earlier fields already set and later ones still null. `castView` likewise throws if the view
   * found is not the declared widget class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so the lookup runs once
    // and the same instance receives the cast and the listener.
    View view;
    // Fields that need no listener are found and cast in a single expression; `view` is left
    // untouched for these.
    target.sideNavRecycleView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.side_nav_recycle_view, "field 'sideNavRecycleView'"), R.id.side_nav_recycle_view, "field 'sideNavRecycleView'");
    target.availabilityTypeTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.availability_type_tv, "field 'availabilityTypeTv'"), R.id.availability_type_tv, "field 'availabilityTypeTv'");
    target.availabilityEffWeekTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.availability_eff_week_tv, "field 'availabilityEffWeekTv'"), R.id.availability_eff_week_tv, "field 'availabilityEffWeekTv'");
    // The description names both the field and the handler method, so a missing
    // `availability_reason_et` produces an error that points at both uses.
    view = finder.findRequiredView(source, R.id.availability_reason_et, "field 'availabilityReasonEt' and method 'onReasonClicked'");
    target.availabilityReasonEt = (EditText) finder.castView(view, R.id.availability_reason_et, "field 'availabilityReasonEt'");
    // The debouncing listener drops a tap that arrives while an earlier debounced tap is still
    // pending re-enable on the main thread. This guards against a double tap firing
    // `onReasonClicked` twice, and it applies across all the listeners set in this method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The handler takes no view argument, so the fragment learns only that this `EditText` was
        // tapped; the click is the trigger, not a text change.
        target.onReasonClicked();
      }
    });
    target.availabilityEndWeekTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.availability_end_week_tv, "field 'availabilityEndWeekTv'"), R.id.availability_end_week_tv, "field 'availabilityEndWeekTv'");
    // Same pattern as the reason field: the status field is cast to `EditText` and its taps go to
    // the no-argument `onStatusClicked`.
    view = finder.findRequiredView(source, R.id.availability_status_ed, "field 'availabilityStatusEd' and method 'onStatusClicked'");
    target.availabilityStatusEd = (EditText) finder.castView(view, R.id.availability_status_ed, "field 'availabilityStatusEd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStatusClicked();
      }
    });
    // The two toggles get no listener here, so any reaction to their checked state has to be
    // registered by the fragment itself after binding.
    target.mAllWeekAvailableSwitch = (ToggleButton) finder.castView(finder.findRequiredView(source, R.id.all_days_available_toggle, "field 'mAllWeekAvailableSwitch'"), R.id.all_days_available_toggle, "field 'mAllWeekAvailableSwitch'");
    target.mAllWeekUnavailableSwitch = (ToggleButton) finder.castView(finder.findRequiredView(source, R.id.all_days_unavailable_toggle, "field 'mAllWeekUnavailableSwitch'"), R.id.all_days_unavailable_toggle, "field 'mAllWeekUnavailableSwitch'");
    // Column heading labels for the three availability rows (base, preferred, on call) that each
    // day block below repeats.
    target.tvBase = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvBase, "field 'tvBase'"), R.id.tvBase, "field 'tvBase'");
    target.tvPreferred = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvPreferred, "field 'tvPreferred'"), R.id.tvPreferred, "field 'tvPreferred'");
    target.tvOnCall = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvOnCall, "field 'tvOnCall'"), R.id.tvOnCall, "field 'tvOnCall'");
    // Day 1 opens a block of 12 fields repeated for days 1 to 7, for 84 fields in all: a day
    // label, a checkbox, three rows of two `TextView`s plus a `LinearLayout`, and the day's
    // container.
    target.tvDay1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay1, "field 'tvDay1'"), R.id.tvDay1, "field 'tvDay1'");
    // Each day's checkbox is bound with `onViewClicked` as its handler; the description string
    // records that pairing for the error message.
    view = finder.findRequiredView(source, R.id.cbDay1, "field 'cbDay1' and method 'onViewClicked'");
    target.cbDay1 = (CheckBox) finder.castView(view, R.id.cbDay1, "field 'cbDay1'");
    // All seven day checkboxes share this wiring, so a tap on any of them ends in the same
    // fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Unlike the other handlers, this one receives the clicked view, which is the only way the
        // single `onViewClicked` method can tell which of the seven checkboxes fired.
        target.onViewClicked(v);
      }
    });
    // Two text slots for the day 1 base row; they are bound without listeners, so taps on them
    // fall through to an enclosing clickable view, if any.
    target.tvDay1Base1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay1Base1, "field 'tvDay1Base1'"), R.id.tvDay1Base1, "field 'tvDay1Base1'");
    target.tvDay1Base2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay1Base2, "field 'tvDay1Base2'"), R.id.tvDay1Base2, "field 'tvDay1Base2'");
    // The base row's layout is the tap target for the row. The three rows of each of the seven
    // days give 21 layouts, all routed to the same handler.
    view = finder.findRequiredView(source, R.id.llDay1Base, "field 'llDay1Base' and method 'onAvailabilityClick'");
    target.llDay1Base = (LinearLayout) finder.castView(view, R.id.llDay1Base, "field 'llDay1Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // `onAvailabilityClick` takes no arguments, so the fragment cannot tell from the call
        // which day or which row was tapped.
        target.onAvailabilityClick();
      }
    });
    target.tvDay1Preferred1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay1Preferred1, "field 'tvDay1Preferred1'"), R.id.tvDay1Preferred1, "field 'tvDay1Preferred1'");
    target.tvDay1Preferred2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay1Preferred2, "field 'tvDay1Preferred2'"), R.id.tvDay1Preferred2, "field 'tvDay1Preferred2'");
    // The preferred row of day 1 follows the same layout-as-tap-target pattern as the base row
    // above.
    view = finder.findRequiredView(source, R.id.llDay1Preferred, "field 'llDay1Preferred' and method 'onAvailabilityClick'");
    target.llDay1Preferred = (LinearLayout) finder.castView(view, R.id.llDay1Preferred, "field 'llDay1Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay1OnCall1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay1OnCall1, "field 'tvDay1OnCall1'"), R.id.tvDay1OnCall1, "field 'tvDay1OnCall1'");
    target.tvDay1OnCall2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay1OnCall2, "field 'tvDay1OnCall2'"), R.id.tvDay1OnCall2, "field 'tvDay1OnCall2'");
    // The on-call row of day 1 closes the three rows; its layout also calls `onAvailabilityClick`.
    view = finder.findRequiredView(source, R.id.llDay1OnCall, "field 'llDay1OnCall' and method 'onAvailabilityClick'");
    target.llDay1OnCall = (LinearLayout) finder.castView(view, R.id.llDay1OnCall, "field 'llDay1OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    // The whole day 1 container gets a field but no listener, so the fragment can show, hide or
    // restyle the block as a unit.
    target.llDay1 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llDay1, "field 'llDay1'"), R.id.llDay1, "field 'llDay1'");
    // Day 2 repeats the day 1 block exactly, with ids and fields suffixed `Day2`. A change to one
    // day's layout ids must be mirrored here per day, or that day's lookup throws.
    target.tvDay2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay2, "field 'tvDay2'"), R.id.tvDay2, "field 'tvDay2'");
    // Day 2's checkbox also goes to `onViewClicked(v)`, sharing the handler with the other six
    // days.
    view = finder.findRequiredView(source, R.id.cbDay2, "field 'cbDay2' and method 'onViewClicked'");
    target.cbDay2 = (CheckBox) finder.castView(view, R.id.cbDay2, "field 'cbDay2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDay2Base1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay2Base1, "field 'tvDay2Base1'"), R.id.tvDay2Base1, "field 'tvDay2Base1'");
    target.tvDay2Base2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay2Base2, "field 'tvDay2Base2'"), R.id.tvDay2Base2, "field 'tvDay2Base2'");
    // Day 2's base, preferred and on-call layouts all forward to the shared no-argument
    // `onAvailabilityClick`.
    view = finder.findRequiredView(source, R.id.llDay2Base, "field 'llDay2Base' and method 'onAvailabilityClick'");
    target.llDay2Base = (LinearLayout) finder.castView(view, R.id.llDay2Base, "field 'llDay2Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay2Preferred1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay2Preferred1, "field 'tvDay2Preferred1'"), R.id.tvDay2Preferred1, "field 'tvDay2Preferred1'");
    target.tvDay2Preferred2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay2Preferred2, "field 'tvDay2Preferred2'"), R.id.tvDay2Preferred2, "field 'tvDay2Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay2Preferred, "field 'llDay2Preferred' and method 'onAvailabilityClick'");
    target.llDay2Preferred = (LinearLayout) finder.castView(view, R.id.llDay2Preferred, "field 'llDay2Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay2OnCall1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay2OnCall1, "field 'tvDay2OnCall1'"), R.id.tvDay2OnCall1, "field 'tvDay2OnCall1'");
    target.tvDay2OnCall2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay2OnCall2, "field 'tvDay2OnCall2'"), R.id.tvDay2OnCall2, "field 'tvDay2OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay2OnCall, "field 'llDay2OnCall' and method 'onAvailabilityClick'");
    target.llDay2OnCall = (LinearLayout) finder.castView(view, R.id.llDay2OnCall, "field 'llDay2OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    // Day 2 container, bound without a listener like every other day container.
    target.llDay2 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llDay2, "field 'llDay2'"), R.id.llDay2, "field 'llDay2'");
    // Day 3 block, same 12-field shape as days 1 and 2.
    target.tvDay3 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay3, "field 'tvDay3'"), R.id.tvDay3, "field 'tvDay3'");
    // Day 3 checkbox, with the view passed on so the shared handler can identify it.
    view = finder.findRequiredView(source, R.id.cbDay3, "field 'cbDay3' and method 'onViewClicked'");
    target.cbDay3 = (CheckBox) finder.castView(view, R.id.cbDay3, "field 'cbDay3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDay3Base1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay3Base1, "field 'tvDay3Base1'"), R.id.tvDay3Base1, "field 'tvDay3Base1'");
    target.tvDay3Base2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay3Base2, "field 'tvDay3Base2'"), R.id.tvDay3Base2, "field 'tvDay3Base2'");
    // Day 3 rows; each of the three layouts forwards taps to `onAvailabilityClick`.
    view = finder.findRequiredView(source, R.id.llDay3Base, "field 'llDay3Base' and method 'onAvailabilityClick'");
    target.llDay3Base = (LinearLayout) finder.castView(view, R.id.llDay3Base, "field 'llDay3Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay3Preferred1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay3Preferred1, "field 'tvDay3Preferred1'"), R.id.tvDay3Preferred1, "field 'tvDay3Preferred1'");
    target.tvDay3Preferred2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay3Preferred2, "field 'tvDay3Preferred2'"), R.id.tvDay3Preferred2, "field 'tvDay3Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay3Preferred, "field 'llDay3Preferred' and method 'onAvailabilityClick'");
    target.llDay3Preferred = (LinearLayout) finder.castView(view, R.id.llDay3Preferred, "field 'llDay3Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay3OnCall1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay3OnCall1, "field 'tvDay3OnCall1'"), R.id.tvDay3OnCall1, "field 'tvDay3OnCall1'");
    target.tvDay3OnCall2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay3OnCall2, "field 'tvDay3OnCall2'"), R.id.tvDay3OnCall2, "field 'tvDay3OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay3OnCall, "field 'llDay3OnCall' and method 'onAvailabilityClick'");
    target.llDay3OnCall = (LinearLayout) finder.castView(view, R.id.llDay3OnCall, "field 'llDay3OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    // Day 3 container, the last field of the day 3 block.
    target.llDay3 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llDay3, "field 'llDay3'"), R.id.llDay3, "field 'llDay3'");
    // Day 4 block, same 12-field shape as the others.
    target.tvDay4 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay4, "field 'tvDay4'"), R.id.tvDay4, "field 'tvDay4'");
    // Day 4 checkbox, routed to the shared `onViewClicked(v)`.
    view = finder.findRequiredView(source, R.id.cbDay4, "field 'cbDay4' and method 'onViewClicked'");
    target.cbDay4 = (CheckBox) finder.castView(view, R.id.cbDay4, "field 'cbDay4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDay4Base1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay4Base1, "field 'tvDay4Base1'"), R.id.tvDay4Base1, "field 'tvDay4Base1'");
    target.tvDay4Base2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay4Base2, "field 'tvDay4Base2'"), R.id.tvDay4Base2, "field 'tvDay4Base2'");
    // Day 4 rows, each routed to the shared `onAvailabilityClick`.
    view = finder.findRequiredView(source, R.id.llDay4Base, "field 'llDay4Base' and method 'onAvailabilityClick'");
    target.llDay4Base = (LinearLayout) finder.castView(view, R.id.llDay4Base, "field 'llDay4Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay4Preferred1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay4Preferred1, "field 'tvDay4Preferred1'"), R.id.tvDay4Preferred1, "field 'tvDay4Preferred1'");
    target.tvDay4Preferred2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay4Preferred2, "field 'tvDay4Preferred2'"), R.id.tvDay4Preferred2, "field 'tvDay4Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay4Preferred, "field 'llDay4Preferred' and method 'onAvailabilityClick'");
    target.llDay4Preferred = (LinearLayout) finder.castView(view, R.id.llDay4Preferred, "field 'llDay4Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay4OnCall1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay4OnCall1, "field 'tvDay4OnCall1'"), R.id.tvDay4OnCall1, "field 'tvDay4OnCall1'");
    target.tvDay4OnCall2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay4OnCall2, "field 'tvDay4OnCall2'"), R.id.tvDay4OnCall2, "field 'tvDay4OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay4OnCall, "field 'llDay4OnCall' and method 'onAvailabilityClick'");
    target.llDay4OnCall = (LinearLayout) finder.castView(view, R.id.llDay4OnCall, "field 'llDay4OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    // Day 4 container, with no listener.
    target.llDay4 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llDay4, "field 'llDay4'"), R.id.llDay4, "field 'llDay4'");
    // Day 5 block, same 12-field shape.
    target.tvDay5 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay5, "field 'tvDay5'"), R.id.tvDay5, "field 'tvDay5'");
    // Day 5 checkbox, routed to `onViewClicked(v)`.
    view = finder.findRequiredView(source, R.id.cbDay5, "field 'cbDay5' and method 'onViewClicked'");
    target.cbDay5 = (CheckBox) finder.castView(view, R.id.cbDay5, "field 'cbDay5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDay5Base1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay5Base1, "field 'tvDay5Base1'"), R.id.tvDay5Base1, "field 'tvDay5Base1'");
    target.tvDay5Base2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay5Base2, "field 'tvDay5Base2'"), R.id.tvDay5Base2, "field 'tvDay5Base2'");
    // Day 5 rows, each routed to `onAvailabilityClick`.
    view = finder.findRequiredView(source, R.id.llDay5Base, "field 'llDay5Base' and method 'onAvailabilityClick'");
    target.llDay5Base = (LinearLayout) finder.castView(view, R.id.llDay5Base, "field 'llDay5Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay5Preferred1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay5Preferred1, "field 'tvDay5Preferred1'"), R.id.tvDay5Preferred1, "field 'tvDay5Preferred1'");
    target.tvDay5Preferred2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay5Preferred2, "field 'tvDay5Preferred2'"), R.id.tvDay5Preferred2, "field 'tvDay5Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay5Preferred, "field 'llDay5Preferred' and method 'onAvailabilityClick'");
    target.llDay5Preferred = (LinearLayout) finder.castView(view, R.id.llDay5Preferred, "field 'llDay5Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay5OnCall1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay5OnCall1, "field 'tvDay5OnCall1'"), R.id.tvDay5OnCall1, "field 'tvDay5OnCall1'");
    target.tvDay5OnCall2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay5OnCall2, "field 'tvDay5OnCall2'"), R.id.tvDay5OnCall2, "field 'tvDay5OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay5OnCall, "field 'llDay5OnCall' and method 'onAvailabilityClick'");
    target.llDay5OnCall = (LinearLayout) finder.castView(view, R.id.llDay5OnCall, "field 'llDay5OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    // Day 5 container, with no listener.
    target.llDay5 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llDay5, "field 'llDay5'"), R.id.llDay5, "field 'llDay5'");
    // Day 6 block, same 12-field shape.
    target.tvDay6 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay6, "field 'tvDay6'"), R.id.tvDay6, "field 'tvDay6'");
    // Day 6 checkbox, routed to `onViewClicked(v)`.
    view = finder.findRequiredView(source, R.id.cbDay6, "field 'cbDay6' and method 'onViewClicked'");
    target.cbDay6 = (CheckBox) finder.castView(view, R.id.cbDay6, "field 'cbDay6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDay6Base1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay6Base1, "field 'tvDay6Base1'"), R.id.tvDay6Base1, "field 'tvDay6Base1'");
    target.tvDay6Base2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay6Base2, "field 'tvDay6Base2'"), R.id.tvDay6Base2, "field 'tvDay6Base2'");
    // Day 6 rows, each routed to `onAvailabilityClick`.
    view = finder.findRequiredView(source, R.id.llDay6Base, "field 'llDay6Base' and method 'onAvailabilityClick'");
    target.llDay6Base = (LinearLayout) finder.castView(view, R.id.llDay6Base, "field 'llDay6Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay6Preferred1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay6Preferred1, "field 'tvDay6Preferred1'"), R.id.tvDay6Preferred1, "field 'tvDay6Preferred1'");
    target.tvDay6Preferred2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay6Preferred2, "field 'tvDay6Preferred2'"), R.id.tvDay6Preferred2, "field 'tvDay6Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay6Preferred, "field 'llDay6Preferred' and method 'onAvailabilityClick'");
    target.llDay6Preferred = (LinearLayout) finder.castView(view, R.id.llDay6Preferred, "field 'llDay6Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay6OnCall1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay6OnCall1, "field 'tvDay6OnCall1'"), R.id.tvDay6OnCall1, "field 'tvDay6OnCall1'");
    target.tvDay6OnCall2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay6OnCall2, "field 'tvDay6OnCall2'"), R.id.tvDay6OnCall2, "field 'tvDay6OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay6OnCall, "field 'llDay6OnCall' and method 'onAvailabilityClick'");
    target.llDay6OnCall = (LinearLayout) finder.castView(view, R.id.llDay6OnCall, "field 'llDay6OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    // Day 6 container, with no listener.
    target.llDay6 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llDay6, "field 'llDay6'"), R.id.llDay6, "field 'llDay6'");
    // Day 7 block, the last of the seven, with the same 12-field shape.
    target.tvDay7 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay7, "field 'tvDay7'"), R.id.tvDay7, "field 'tvDay7'");
    // Day 7 checkbox, the seventh and last view sharing `onViewClicked(v)`.
    view = finder.findRequiredView(source, R.id.cbDay7, "field 'cbDay7' and method 'onViewClicked'");
    target.cbDay7 = (CheckBox) finder.castView(view, R.id.cbDay7, "field 'cbDay7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDay7Base1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay7Base1, "field 'tvDay7Base1'"), R.id.tvDay7Base1, "field 'tvDay7Base1'");
    target.tvDay7Base2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay7Base2, "field 'tvDay7Base2'"), R.id.tvDay7Base2, "field 'tvDay7Base2'");
    // Day 7 rows; with these, all 21 row layouts are wired to `onAvailabilityClick`.
    view = finder.findRequiredView(source, R.id.llDay7Base, "field 'llDay7Base' and method 'onAvailabilityClick'");
    target.llDay7Base = (LinearLayout) finder.castView(view, R.id.llDay7Base, "field 'llDay7Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay7Preferred1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay7Preferred1, "field 'tvDay7Preferred1'"), R.id.tvDay7Preferred1, "field 'tvDay7Preferred1'");
    target.tvDay7Preferred2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay7Preferred2, "field 'tvDay7Preferred2'"), R.id.tvDay7Preferred2, "field 'tvDay7Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay7Preferred, "field 'llDay7Preferred' and method 'onAvailabilityClick'");
    target.llDay7Preferred = (LinearLayout) finder.castView(view, R.id.llDay7Preferred, "field 'llDay7Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    target.tvDay7OnCall1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay7OnCall1, "field 'tvDay7OnCall1'"), R.id.tvDay7OnCall1, "field 'tvDay7OnCall1'");
    target.tvDay7OnCall2 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvDay7OnCall2, "field 'tvDay7OnCall2'"), R.id.tvDay7OnCall2, "field 'tvDay7OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay7OnCall, "field 'llDay7OnCall' and method 'onAvailabilityClick'");
    target.llDay7OnCall = (LinearLayout) finder.castView(view, R.id.llDay7OnCall, "field 'llDay7OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    // Day 7 container; after this line all 84 day fields are bound.
    target.llDay7 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llDay7, "field 'llDay7'"), R.id.llDay7, "field 'llDay7'");
    // Five action buttons follow. Each has its own no-argument handler, so unlike the day
    // checkboxes they need no view argument to be told apart.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteClicked'");
    target.btnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeleteClicked();
      }
    });
    // The `btn_reset` id is stored in `btnReset`, but its taps call `onClearClicked`. The handler
    // name differs from the field and id, so search for `onClearClicked` when tracing this button.
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClearClicked'");
    target.btnReset = (Button) finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClearClicked();
      }
    });
    // Decline and approve have separate handlers; the debouncing also stops a quick tap on one and
    // then the other from both running before re-enable.
    view = finder.findRequiredView(source, R.id.btn_decline, "field 'btnDecline' and method 'onDeclineClicked'");
    target.btnDecline = (Button) finder.castView(view, R.id.btn_decline, "field 'btnDecline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeclineClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_approve, "field 'btnApprove' and method 'onApproveClicked'");
    target.btnApprove = (Button) finder.castView(view, R.id.btn_approve, "field 'btnApprove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onApproveClicked();
      }
    });
    // Save is the last listener set in `bind`; in all, 35 views get a listener: two text fields,
    // seven checkboxes, 21 row layouts and five buttons.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClicked'");
    target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSaveClicked();
      }
    });
    // Cast to `LinearLayout` despite the `rl` prefix. The cast follows the view's class in the
    // layout, and `castView` throws if the two disagree, so changing the widget type in the layout
    // means changing it here too.
    target.rlReqBtn = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.rl_req_btn, "field 'rlReqBtn'"), R.id.rl_req_btn, "field 'rlReqBtn'");
    // Container views from here on get fields only, so the fragment can toggle visibility or
    // content of whole sections.
    target.availabilityDetailsLl = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.availability_details_ll, "field 'availabilityDetailsLl'"), R.id.availability_details_ll, "field 'availabilityDetailsLl'");
    target.llMasterMain = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llMasterMain, "field 'llMasterMain'"), R.id.llMasterMain, "field 'llMasterMain'");
    // `tvNoData` and `scrollLayout` are bound together; with them the fragment can show a message
    // in place of the scrolling content.
    target.tvNoData = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'"), R.id.tvNoData, "field 'tvNoData'");
    target.scrollLayout = (ScrollView) finder.castView(finder.findRequiredView(source, R.id.scrollLayout, "field 'scrollLayout'"), R.id.scrollLayout, "field 'scrollLayout'");
    target.llRotations = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llRotations, "field 'llRotations'"), R.id.llRotations, "field 'llRotations'");
    // A Material `TabLayout`. Tab creation and selection listeners are not set here and must come
    // from the fragment.
    target.tlNumberOfRotations = (TabLayout) finder.castView(finder.findRequiredView(source, R.id.tlNumberOfRotations, "field 'tlNumberOfRotations'"), R.id.tlNumberOfRotations, "field 'tlNumberOfRotations'");
    target.llRotationSelection = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llRotationSelection, "field 'llRotationSelection'"), R.id.llRotationSelection, "field 'llRotationSelection'");
    // The rotations `EditText` has no click listener, unlike the reason and status fields, so any
    // input handling for it lives in the fragment.
    target.etRotations = (EditText) finder.castView(finder.findRequiredView(source, R.id.etRotations, "field 'etRotations'"), R.id.etRotations, "field 'etRotations'");
    // Last required lookup; if every id above was found, every field named in `unbind` now holds a
    // view.
    target.endWeekLabelTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.endWeekLabelTv, "field 'endWeekLabelTv'"), R.id.endWeekLabelTv, "field 'endWeekLabelTv'");
  }

  /**
   * Nulls each field that `bind` assigned, in the same order, so the fragment stops holding views
   * from a destroyed hierarchy. Listeners stay on the old views and go away with them. A field
   * added to `bind` has to be added here too, or its view outlives the hierarchy.
   */
  @Override public void unbind(T target) {
    // Header fields first, matching the first lookups in `bind`.
    target.sideNavRecycleView = null;
    target.availabilityTypeTv = null;
    target.availabilityEffWeekTv = null;
    target.availabilityReasonEt = null;
    target.availabilityEndWeekTv = null;
    target.availabilityStatusEd = null;
    target.mAllWeekAvailableSwitch = null;
    target.mAllWeekUnavailableSwitch = null;
    target.tvBase = null;
    target.tvPreferred = null;
    target.tvOnCall = null;
    // Day 1 fields; the same 12-name pattern repeats for days 2 to 7 below.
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
    // Day 2 fields.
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
    // Day 3 fields.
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
    // Day 4 fields.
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
    // Day 5 fields.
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
    // Day 6 fields.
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
    // Day 7 fields, the end of the 84 day fields.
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
    // Action button fields. Clearing them does not detach their listeners, so a queued debounced
    // click can still reach the fragment's handlers after this point.
    target.btnDelete = null;
    target.btnReset = null;
    target.btnDecline = null;
    target.btnApprove = null;
    target.btnSave = null;
    // Container and rotation fields, ending with `endWeekLabelTv`, the last field `bind` set.
    target.rlReqBtn = null;
    target.availabilityDetailsLl = null;
    target.llMasterMain = null;
    target.tvNoData = null;
    target.scrollLayout = null;
    target.llRotations = null;
    target.tlNumberOfRotations = null;
    target.llRotationSelection = null;
    target.etRotations = null;
    target.endWeekLabelTv = null;
  }
}
