/*
 * Connects an RSMCoverageFragment to its inflated views. bind looks up each widget by resource id
 * in the given source, casts it to the type of the matching field, and stores it there. unbind
 * sets the same fields back to null. Three radio buttons also get a checked-change listener that
 * passes the button to the fragment's setCheckGroupBy method. Call bind once the view hierarchy
 * exists and before the fragment reads any of these fields, and treat every field as null after
 * unbind.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter lets one binder serve RSMCoverageFragment and its subclasses, since every
 * access goes through fields and a method declared on RSMCoverageFragment. ButterKnife finds this
 * class by the target class name plus the $$ViewBinder suffix, so renaming either class breaks
 * binding at runtime rather than at compile time.
 */
public class RSMCoverageFragment$$ViewBinder<T extends RSMCoverageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous listeners capture them and use them later,
   * whenever a button changes state. Every lookup is required: a missing id throws
   * IllegalStateException carrying the quoted description. bind then stops at that view and leaves
   * every later field unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup. Each value is read by the castView call right
    // after it, before the next lookup overwrites it.
    View view;
    // The description names both the field and the method because this one view feeds both. The
    // text shows up in the exception message if the id is not in the layout.
    view = finder.findRequiredView(source, R.id.scheduleDemandRB, "field 'scheduleDemandRB' and method 'setCheckGroupBy'");
    // castView converts to the field's declared type. If the layout uses an incompatible widget
    // class, it throws here with this description, instead of a ClassCastException at some later
    // use.
    target.scheduleDemandRB = finder.castView(view, R.id.scheduleDemandRB, "field 'scheduleDemandRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
          // The checked flag is ignored, so setCheckGroupBy gets the button whether it was just
          // checked or just unchecked, and must read the button's state itself. If these buttons
          // share one group, changing the selection calls it twice, once for the button losing the
          // check and once for the one gaining it. castParam casts the CompoundButton to
          // RadioButton, and on a mismatch it throws with a message naming argument 0 of
          // onCheckedChanged and parameter 0 of setCheckGroupBy.
          target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    // This follows the same pattern as scheduleDemandRB: a field plus a listener routed to the
    // same setCheckGroupBy. That method can tell the three buttons apart only by the button
    // instance it is handed.
    view = finder.findRequiredView(source, R.id.overShortsRB, "field 'overShortsRB' and method 'setCheckGroupBy'");
    target.overShortsRB = finder.castView(view, R.id.overShortsRB, "field 'overShortsRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    // This is the third and last button with a listener. Every lookup below only assigns a field,
    // so no other view here reacts to user input through this class.
    view = finder.findRequiredView(source, R.id.allGraphRB, "field 'allGraphRB' and method 'setCheckGroupBy'");
    target.allGraphRB = finder.castView(view, R.id.allGraphRB, "field 'allGraphRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
          // Like the other two listeners, this passes the button rather than a fixed value, so
          // comparing against target.allGraphRB is how the fragment can recognise this source.
          target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    // From here on, each description names only a field. A failure message therefore points only
    // to the field, not to any handler method.
    view = finder.findRequiredView(source, R.id.scheduleVsDemandplot, "field 'scheduleVsDemandplot'");
    target.scheduleVsDemandplot = finder.castView(view, R.id.scheduleVsDemandplot, "field 'scheduleVsDemandplot'");
    view = finder.findRequiredView(source, R.id.overVsShortplot, "field 'overVsShortplot'");
    target.overVsShortplot = finder.castView(view, R.id.overVsShortplot, "field 'overVsShortplot'");
    view = finder.findRequiredView(source, R.id.allScheduleVsDemandplot, "field 'allScheduleVsDemandplot'");
    target.allScheduleVsDemandplot = finder.castView(view, R.id.allScheduleVsDemandplot, "field 'allScheduleVsDemandplot'");
    view = finder.findRequiredView(source, R.id.allOverVsShortplot, "field 'allOverVsShortplot'");
    target.allOverVsShortplot = finder.castView(view, R.id.allOverVsShortplot, "field 'allOverVsShortplot'");
    view = finder.findRequiredView(source, R.id.allCoverageVarianceplot, "field 'allCoverageVarianceplot'");
    target.allCoverageVarianceplot = finder.castView(view, R.id.allCoverageVarianceplot, "field 'allCoverageVarianceplot'");
    // The range label, the two plain text views and the layout containers are all required. A
    // layout variant without any one of them makes bind throw, even if the fragment never touches
    // that view in that mode.
    view = finder.findRequiredView(source, R.id.graphRangeLabelTV, "field 'graphRangeLabelTV'");
    target.graphRangeLabelTV = finder.castView(view, R.id.graphRangeLabelTV, "field 'graphRangeLabelTV'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.graphLL, "field 'graphLL'");
    target.graphLL = finder.castView(view, R.id.graphLL, "field 'graphLL'");
    view = finder.findRequiredView(source, R.id.allGraphLL, "field 'allGraphLL'");
    target.allGraphLL = finder.castView(view, R.id.allGraphLL, "field 'allGraphLL'");
    // The layout id and the field name differ here (shift_time_ll goes into mShiftTimeLL).
    // Renaming either side means updating this lookup, the cast description, and the matching line
    // in unbind.
    view = finder.findRequiredView(source, R.id.shift_time_ll, "field 'mShiftTimeLL'");
    target.mShiftTimeLL = finder.castView(view, R.id.shift_time_ll, "field 'mShiftTimeLL'");
    view = finder.findRequiredView(source, R.id.allGraphShiftLL, "field 'allGraphShiftLL'");
    target.allGraphShiftLL = finder.castView(view, R.id.allGraphShiftLL, "field 'allGraphShiftLL'");
    view = finder.findRequiredView(source, R.id.weeklySchDemandLL, "field 'weeklySchDemandLL'");
    target.weeklySchDemandLL = finder.castView(view, R.id.weeklySchDemandLL, "field 'weeklySchDemandLL'");
    view = finder.findRequiredView(source, R.id.graphRangeLabelTV_1, "field 'graphRangeLabelTV_1'");
    target.graphRangeLabelTV_1 = finder.castView(view, R.id.graphRangeLabelTV_1, "field 'graphRangeLabelTV_1'");
    // The day-by-day series below come in day order 1 to 7, seven views per series. The order
    // matters only in deciding which fields stay unset when an earlier lookup throws.
    view = finder.findRequiredView(source, R.id.day1ScheduleVsDemandGraph, "field 'day1ScheduleVsDemandGraph'");
    target.day1ScheduleVsDemandGraph = finder.castView(view, R.id.day1ScheduleVsDemandGraph, "field 'day1ScheduleVsDemandGraph'");
    view = finder.findRequiredView(source, R.id.day2ScheduleVsDemandGraph, "field 'day2ScheduleVsDemandGraph'");
    target.day2ScheduleVsDemandGraph = finder.castView(view, R.id.day2ScheduleVsDemandGraph, "field 'day2ScheduleVsDemandGraph'");
    view = finder.findRequiredView(source, R.id.day3ScheduleVsDemandGraph, "field 'day3ScheduleVsDemandGraph'");
    target.day3ScheduleVsDemandGraph = finder.castView(view, R.id.day3ScheduleVsDemandGraph, "field 'day3ScheduleVsDemandGraph'");
    view = finder.findRequiredView(source, R.id.day4ScheduleVsDemandGraph, "field 'day4ScheduleVsDemandGraph'");
    target.day4ScheduleVsDemandGraph = finder.castView(view, R.id.day4ScheduleVsDemandGraph, "field 'day4ScheduleVsDemandGraph'");
    view = finder.findRequiredView(source, R.id.day5ScheduleVsDemandGraph, "field 'day5ScheduleVsDemandGraph'");
    target.day5ScheduleVsDemandGraph = finder.castView(view, R.id.day5ScheduleVsDemandGraph, "field 'day5ScheduleVsDemandGraph'");
    view = finder.findRequiredView(source, R.id.day6ScheduleVsDemandGraph, "field 'day6ScheduleVsDemandGraph'");
    target.day6ScheduleVsDemandGraph = finder.castView(view, R.id.day6ScheduleVsDemandGraph, "field 'day6ScheduleVsDemandGraph'");
    view = finder.findRequiredView(source, R.id.day7ScheduleVsDemandGraph, "field 'day7ScheduleVsDemandGraph'");
    target.day7ScheduleVsDemandGraph = finder.castView(view, R.id.day7ScheduleVsDemandGraph, "field 'day7ScheduleVsDemandGraph'");
    view = finder.findRequiredView(source, R.id.weeklyOverShortsLL, "field 'weeklyOverShortsLL'");
    target.weeklyOverShortsLL = finder.castView(view, R.id.weeklyOverShortsLL, "field 'weeklyOverShortsLL'");
    view = finder.findRequiredView(source, R.id.weeklyAllGraphLL, "field 'weeklyAllGraphLL'");
    target.weeklyAllGraphLL = finder.castView(view, R.id.weeklyAllGraphLL, "field 'weeklyAllGraphLL'");
    // The weekly shift containers are looked up independently of the daily ones above, so both
    // sets must be present in the same layout for bind to finish.
    view = finder.findRequiredView(source, R.id.weeklyOverShortsLLShiftLL, "field 'weeklyOverShortsLLShiftLL'");
    target.weeklyOverShortsLLShiftLL = finder.castView(view, R.id.weeklyOverShortsLLShiftLL, "field 'weeklyOverShortsLLShiftLL'");
    view = finder.findRequiredView(source, R.id.weeklySchDemandShiftLL, "field 'weeklySchDemandShiftLL'");
    target.weeklySchDemandShiftLL = finder.castView(view, R.id.weeklySchDemandShiftLL, "field 'weeklySchDemandShiftLL'");
    view = finder.findRequiredView(source, R.id.allGraphWeeklyShiftLL, "field 'allGraphWeeklyShiftLL'");
    target.allGraphWeeklyShiftLL = finder.castView(view, R.id.allGraphWeeklyShiftLL, "field 'allGraphWeeklyShiftLL'");
    view = finder.findRequiredView(source, R.id.graphRangeLabelTV_2, "field 'graphRangeLabelTV_2'");
    target.graphRangeLabelTV_2 = finder.castView(view, R.id.graphRangeLabelTV_2, "field 'graphRangeLabelTV_2'");
    // This starts the second weekly series, with the same seven-day shape. Each id must be unique
    // in the layout, or findRequiredView returns whichever match the view hierarchy finds first.
    view = finder.findRequiredView(source, R.id.day1OverShortsGraph, "field 'day1OverShortsGraph'");
    target.day1OverShortsGraph = finder.castView(view, R.id.day1OverShortsGraph, "field 'day1OverShortsGraph'");
    view = finder.findRequiredView(source, R.id.day2OverShortsGraph, "field 'day2OverShortsGraph'");
    target.day2OverShortsGraph = finder.castView(view, R.id.day2OverShortsGraph, "field 'day2OverShortsGraph'");
    view = finder.findRequiredView(source, R.id.day3OverShortsGraph, "field 'day3OverShortsGraph'");
    target.day3OverShortsGraph = finder.castView(view, R.id.day3OverShortsGraph, "field 'day3OverShortsGraph'");
    view = finder.findRequiredView(source, R.id.day4OverShortsGraph, "field 'day4OverShortsGraph'");
    target.day4OverShortsGraph = finder.castView(view, R.id.day4OverShortsGraph, "field 'day4OverShortsGraph'");
    view = finder.findRequiredView(source, R.id.day5OverShortsGraph, "field 'day5OverShortsGraph'");
    target.day5OverShortsGraph = finder.castView(view, R.id.day5OverShortsGraph, "field 'day5OverShortsGraph'");
    view = finder.findRequiredView(source, R.id.day6OverShortsGraph, "field 'day6OverShortsGraph'");
    target.day6OverShortsGraph = finder.castView(view, R.id.day6OverShortsGraph, "field 'day6OverShortsGraph'");
    view = finder.findRequiredView(source, R.id.day7OverShortsGraph, "field 'day7OverShortsGraph'");
    target.day7OverShortsGraph = finder.castView(view, R.id.day7OverShortsGraph, "field 'day7OverShortsGraph'");
    // This starts three more seven-day series, bound under the all-graph prefix. With the views
    // above, that makes 28 per-day views across the four day-indexed series.
    view = finder.findRequiredView(source, R.id.allDay1ScheduleVsDemandplot, "field 'allDay1ScheduleVsDemandplot'");
    target.allDay1ScheduleVsDemandplot = finder.castView(view, R.id.allDay1ScheduleVsDemandplot, "field 'allDay1ScheduleVsDemandplot'");
    view = finder.findRequiredView(source, R.id.allDay2ScheduleVsDemandplot, "field 'allDay2ScheduleVsDemandplot'");
    target.allDay2ScheduleVsDemandplot = finder.castView(view, R.id.allDay2ScheduleVsDemandplot, "field 'allDay2ScheduleVsDemandplot'");
    view = finder.findRequiredView(source, R.id.allDay3ScheduleVsDemandplot, "field 'allDay3ScheduleVsDemandplot'");
    target.allDay3ScheduleVsDemandplot = finder.castView(view, R.id.allDay3ScheduleVsDemandplot, "field 'allDay3ScheduleVsDemandplot'");
    view = finder.findRequiredView(source, R.id.allDay4ScheduleVsDemandplot, "field 'allDay4ScheduleVsDemandplot'");
    target.allDay4ScheduleVsDemandplot = finder.castView(view, R.id.allDay4ScheduleVsDemandplot, "field 'allDay4ScheduleVsDemandplot'");
    view = finder.findRequiredView(source, R.id.allDay5ScheduleVsDemandplot, "field 'allDay5ScheduleVsDemandplot'");
    target.allDay5ScheduleVsDemandplot = finder.castView(view, R.id.allDay5ScheduleVsDemandplot, "field 'allDay5ScheduleVsDemandplot'");
    view = finder.findRequiredView(source, R.id.allDay6ScheduleVsDemandplot, "field 'allDay6ScheduleVsDemandplot'");
    target.allDay6ScheduleVsDemandplot = finder.castView(view, R.id.allDay6ScheduleVsDemandplot, "field 'allDay6ScheduleVsDemandplot'");
    view = finder.findRequiredView(source, R.id.allDay7ScheduleVsDemandplot, "field 'allDay7ScheduleVsDemandplot'");
    target.allDay7ScheduleVsDemandplot = finder.castView(view, R.id.allDay7ScheduleVsDemandplot, "field 'allDay7ScheduleVsDemandplot'");
    view = finder.findRequiredView(source, R.id.allDay1OverVsShortplot, "field 'allDay1OverVsShortplot'");
    target.allDay1OverVsShortplot = finder.castView(view, R.id.allDay1OverVsShortplot, "field 'allDay1OverVsShortplot'");
    view = finder.findRequiredView(source, R.id.allDay2OverVsShortplot, "field 'allDay2OverVsShortplot'");
    target.allDay2OverVsShortplot = finder.castView(view, R.id.allDay2OverVsShortplot, "field 'allDay2OverVsShortplot'");
    view = finder.findRequiredView(source, R.id.allDay3OverVsShortplot, "field 'allDay3OverVsShortplot'");
    target.allDay3OverVsShortplot = finder.castView(view, R.id.allDay3OverVsShortplot, "field 'allDay3OverVsShortplot'");
    view = finder.findRequiredView(source, R.id.allDay4OverVsShortplot, "field 'allDay4OverVsShortplot'");
    target.allDay4OverVsShortplot = finder.castView(view, R.id.allDay4OverVsShortplot, "field 'allDay4OverVsShortplot'");
    view = finder.findRequiredView(source, R.id.allDay5OverVsShortplot, "field 'allDay5OverVsShortplot'");
    target.allDay5OverVsShortplot = finder.castView(view, R.id.allDay5OverVsShortplot, "field 'allDay5OverVsShortplot'");
    view = finder.findRequiredView(source, R.id.allDay6OverVsShortplot, "field 'allDay6OverVsShortplot'");
    target.allDay6OverVsShortplot = finder.castView(view, R.id.allDay6OverVsShortplot, "field 'allDay6OverVsShortplot'");
    view = finder.findRequiredView(source, R.id.allDay7OverVsShortplot, "field 'allDay7OverVsShortplot'");
    target.allDay7OverVsShortplot = finder.castView(view, R.id.allDay7OverVsShortplot, "field 'allDay7OverVsShortplot'");
    // This is the last day-indexed series. A field added to any series needs a matching lookup
    // here and a null assignment in unbind.
    view = finder.findRequiredView(source, R.id.allDay1CoverageVarianceplot, "field 'allDay1CoverageVarianceplot'");
    target.allDay1CoverageVarianceplot = finder.castView(view, R.id.allDay1CoverageVarianceplot, "field 'allDay1CoverageVarianceplot'");
    view = finder.findRequiredView(source, R.id.allDay2CoverageVarianceplot, "field 'allDay2CoverageVarianceplot'");
    target.allDay2CoverageVarianceplot = finder.castView(view, R.id.allDay2CoverageVarianceplot, "field 'allDay2CoverageVarianceplot'");
    view = finder.findRequiredView(source, R.id.allDay3CoverageVarianceplot, "field 'allDay3CoverageVarianceplot'");
    target.allDay3CoverageVarianceplot = finder.castView(view, R.id.allDay3CoverageVarianceplot, "field 'allDay3CoverageVarianceplot'");
    view = finder.findRequiredView(source, R.id.allDay4CoverageVarianceplot, "field 'allDay4CoverageVarianceplot'");
    target.allDay4CoverageVarianceplot = finder.castView(view, R.id.allDay4CoverageVarianceplot, "field 'allDay4CoverageVarianceplot'");
    view = finder.findRequiredView(source, R.id.allDay5CoverageVarianceplot, "field 'allDay5CoverageVarianceplot'");
    target.allDay5CoverageVarianceplot = finder.castView(view, R.id.allDay5CoverageVarianceplot, "field 'allDay5CoverageVarianceplot'");
    view = finder.findRequiredView(source, R.id.allDay6CoverageVarianceplot, "field 'allDay6CoverageVarianceplot'");
    target.allDay6CoverageVarianceplot = finder.castView(view, R.id.allDay6CoverageVarianceplot, "field 'allDay6CoverageVarianceplot'");
    view = finder.findRequiredView(source, R.id.allDay7CoverageVarianceplot, "field 'allDay7CoverageVarianceplot'");
    target.allDay7CoverageVarianceplot = finder.castView(view, R.id.allDay7CoverageVarianceplot, "field 'allDay7CoverageVarianceplot'");
    // The id (mainLL) and the field (mainlLL) again differ in spelling. Keep both exactly as they
    // stand, because the field name must match the fragment's declaration.
    view = finder.findRequiredView(source, R.id.mainLL, "field 'mainlLL'");
    target.mainlLL = finder.castView(view, R.id.mainLL, "field 'mainlLL'");
    // This is the final lookup. If it succeeds, every field the fragment declares for this binder
    // is non-null when bind returns.
    view = finder.findRequiredView(source, R.id.mainLLErrorMsgTV, "field 'mainLLErrorMsgTV'");
    target.mainLLErrorMsgTV = finder.castView(view, R.id.mainLLErrorMsgTV, "field 'mainLLErrorMsgTV'");
  }

  /**
   * This sets to null the same fields bind assigns, in the same order, so the fragment keeps no
   * references to views after its view is released. The listeners attached in bind are not touched
   * here and stay on the button views.
   */
  @Override public void unbind(T target) {
    // After unbind, the fragment must not dereference any of these fields until bind runs again
    // with a new source.
    target.scheduleDemandRB = null;
    target.overShortsRB = null;
    target.allGraphRB = null;
    target.scheduleVsDemandplot = null;
    target.overVsShortplot = null;
    target.allScheduleVsDemandplot = null;
    target.allOverVsShortplot = null;
    target.allCoverageVarianceplot = null;
    target.graphRangeLabelTV = null;
    target.textView1 = null;
    target.textView2 = null;
    target.graphLL = null;
    target.allGraphLL = null;
    target.mShiftTimeLL = null;
    target.allGraphShiftLL = null;
    target.weeklySchDemandLL = null;
    target.graphRangeLabelTV_1 = null;
    // The per-day fields are cleared one by one like the rest. No collection holds them, so each
    // new per-day field needs its own line here.
    target.day1ScheduleVsDemandGraph = null;
    target.day2ScheduleVsDemandGraph = null;
    target.day3ScheduleVsDemandGraph = null;
    target.day4ScheduleVsDemandGraph = null;
    target.day5ScheduleVsDemandGraph = null;
    target.day6ScheduleVsDemandGraph = null;
    target.day7ScheduleVsDemandGraph = null;
    target.weeklyOverShortsLL = null;
    target.weeklyAllGraphLL = null;
    target.weeklyOverShortsLLShiftLL = null;
    target.weeklySchDemandShiftLL = null;
    target.allGraphWeeklyShiftLL = null;
    target.graphRangeLabelTV_2 = null;
    target.day1OverShortsGraph = null;
    target.day2OverShortsGraph = null;
    target.day3OverShortsGraph = null;
    target.day4OverShortsGraph = null;
    target.day5OverShortsGraph = null;
    target.day6OverShortsGraph = null;
    target.day7OverShortsGraph = null;
    target.allDay1ScheduleVsDemandplot = null;
    target.allDay2ScheduleVsDemandplot = null;
    target.allDay3ScheduleVsDemandplot = null;
    target.allDay4ScheduleVsDemandplot = null;
    target.allDay5ScheduleVsDemandplot = null;
    target.allDay6ScheduleVsDemandplot = null;
    target.allDay7ScheduleVsDemandplot = null;
    target.allDay1OverVsShortplot = null;
    target.allDay2OverVsShortplot = null;
    target.allDay3OverVsShortplot = null;
    target.allDay4OverVsShortplot = null;
    target.allDay5OverVsShortplot = null;
    target.allDay6OverVsShortplot = null;
    target.allDay7OverVsShortplot = null;
    target.allDay1CoverageVarianceplot = null;
    target.allDay2CoverageVarianceplot = null;
    target.allDay3CoverageVarianceplot = null;
    target.allDay4CoverageVarianceplot = null;
    target.allDay5CoverageVarianceplot = null;
    target.allDay6CoverageVarianceplot = null;
    target.allDay7CoverageVarianceplot = null;
    // These last two lines mirror the final lookups in bind. If a field is assigned in bind but
    // not cleared here, the fragment keeps holding that view after unbind.
    target.mainlLL = null;
    target.mainLLErrorMsgTV = null;
  }
}
