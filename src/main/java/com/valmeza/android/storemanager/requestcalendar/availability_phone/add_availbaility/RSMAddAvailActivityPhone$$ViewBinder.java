/*
 * Connects the phone add-availability screen's layout to its activity. bind looks up each required
 * view by resource id in the given source, stores it in a field of the target, and for most views
 * attaches a click listener that forwards to a handler method on that same target. unbind later
 * sets every stored field back to null. bind must run once the layout holding these ids is in
 * place, because every lookup is required and throws rather than returning null. Several views
 * share one handler, so the handler, not this binder, has to tell those taps apart, and only some
 * handlers receive the tapped view to do so.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Implements ButterKnife's ViewBinder contract for the activity type or any subclass of it.
 * Because it writes the target's fields directly, those fields cannot be private; they are
 * reachable here only because both classes share this package.
 */
public class RSMAddAvailActivityPhone$$ViewBinder<T extends RSMAddAvailActivityPhone> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how an id is looked up in source. Lookups run in the order written, so if
   * one required id is missing or has the wrong type, the exception is thrown at that point.
   * Fields assigned before it stay set, and every later field and listener is left untouched, so
   * the target ends up only partly bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener reads the captured final target and its
    // own v parameter, never this local, so reassigning view afterwards does not change which
    // object a handler call reaches.
    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // absent, so the string exists only to make that failure readable. It names both the field and
    // the handler, so one missing view explains both bindings it would have made.
    view = finder.findRequiredView(source, R.id.edtAvailEndWeek, "field 'mAddAvailEndWeek' and method 'onEndWeekClick'");
    // castView casts to the field's declared type, which comes from the assignment target. A
    // widget of another type fails here with an IllegalStateException quoting the field
    // description, instead of a bare ClassCastException later.
    target.mAddAvailEndWeek = finder.castView(view, R.id.edtAvailEndWeek, "field 'mAddAvailEndWeek'");
    // ButterKnife's DebouncingOnClickListener keeps one static enabled flag shared by all its
    // instances. On a click it clears the flag, posts a re-enable to the view's message queue,
    // then calls doClick. Any further click on this or any other view bound here, before that post
    // runs, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // onEndWeekClick takes no argument. This field and endWeekLayout below therefore produce
        // the identical call, with nothing passed to tell them apart.
        target.onEndWeekClick();
      }
    });
    // The field named mAddAvailName is filled from R.id.edtAvailAssociate. The id, not the field
    // name, decides which widget it holds, and taps on it go to onEditAssociateClicked.
    view = finder.findRequiredView(source, R.id.edtAvailAssociate, "field 'mAddAvailName' and method 'onEditAssociateClicked'");
    target.mAddAvailName = finder.castView(view, R.id.edtAvailAssociate, "field 'mAddAvailName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEditAssociateClicked();
      }
    });
    // Unlike the end-week pair, the start-week handler receives the clicked view. LL_start_week
    // below shares this handler, so v is the only way onStartWeekClick can tell the text field
    // from that layout.
    view = finder.findRequiredView(source, R.id.edtAvailStartWeek, "field 'mAddAvailStartWeek' and method 'onStartWeekClick'");
    target.mAddAvailStartWeek = finder.castView(view, R.id.edtAvailStartWeek, "field 'mAddAvailStartWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartWeekClick(v);
      }
    });
    // onStatusClicked receives the status text view itself as v. The availStatusLL bound just
    // after gets no listener at all.
    view = finder.findRequiredView(source, R.id.availStatusTV, "field 'mAvailStatusTV' and method 'onStatusClicked'");
    target.mAvailStatusTV = finder.castView(view, R.id.availStatusTV, "field 'mAvailStatusTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStatusClicked(v);
      }
    });
    // This is the second route into onStartWeekClick. Here v is the layout, not
    // mAddAvailStartWeek, so a handler that reads v as a text field would see a different widget
    // type on this path.
    view = finder.findRequiredView(source, R.id.LL_start_week, "field 'startWeekLayout' and method 'onStartWeekClick'");
    target.startWeekLayout = finder.castView(view, R.id.LL_start_week, "field 'startWeekLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartWeekClick(v);
      }
    });
    // availStatusLL is bound as a field only. With no listener attached, this binder gives it no
    // click behavior.
    view = finder.findRequiredView(source, R.id.availStatusLL, "field 'availStatusLL'");
    target.availStatusLL = finder.castView(view, R.id.availStatusLL, "field 'availStatusLL'");
    // availReasonTV is the only view wired to onReasonClicked, which takes no argument.
    view = finder.findRequiredView(source, R.id.availReasonTV, "field 'availReasonTV' and method 'onReasonClicked'");
    target.availReasonTV = finder.castView(view, R.id.availReasonTV, "field 'availReasonTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onReasonClicked();
      }
    });
    // This is the second view wired to onEndWeekClick. Because no view is passed, the handler's
    // logic applies identically whether the field or this layout was tapped.
    view = finder.findRequiredView(source, R.id.LL_end_week, "field 'endWeekLayout' and method 'onEndWeekClick'");
    target.endWeekLayout = finder.castView(view, R.id.LL_end_week, "field 'endWeekLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEndWeekClick();
      }
    });
    // Both radio buttons go to setCheckGroupBy with the clicked view passed as a RadioButton. The
    // handler learns from its argument which of r_perm and r_temp was chosen.
    view = finder.findRequiredView(source, R.id.r_perm, "field 'r_perm' and method 'setCheckGroupBy'");
    target.r_perm = finder.castView(view, R.id.r_perm, "field 'r_perm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // castParam casts v for parameter 0 of setCheckGroupBy. If the cast fails, it throws an
        // IllegalStateException naming doClick and setCheckGroupBy with their argument positions.
        // It succeeds whenever the widget under R.id.r_perm is a RadioButton.
        target.setCheckGroupBy(finder.<RadioButton>castParam(v, "doClick", 0, "setCheckGroupBy", 0));
      }
    });
    // This wiring mirrors r_perm exactly. Nothing here unchecks the other button, so keeping the
    // two choices exclusive is left to setCheckGroupBy or to code outside this binder.
    view = finder.findRequiredView(source, R.id.r_temp, "field 'r_temp' and method 'setCheckGroupBy'");
    target.r_temp = finder.castView(view, R.id.r_temp, "field 'r_temp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setCheckGroupBy(finder.<RadioButton>castParam(v, "doClick", 0, "setCheckGroupBy", 0));
      }
    });
    // Neither week-wide switch gets a listener from this binder. Any reaction to their checked
    // state has to be set up elsewhere on the activity.
    view = finder.findRequiredView(source, R.id.all_days_available_toggle, "field 'mAllWeekAvailableSwitch'");
    target.mAllWeekAvailableSwitch = finder.castView(view, R.id.all_days_available_toggle, "field 'mAllWeekAvailableSwitch'");
    view = finder.findRequiredView(source, R.id.all_days_unavailable_toggle, "field 'mAllWeekUnavailableSwitch'");
    target.mAllWeekUnavailableSwitch = finder.castView(view, R.id.all_days_unavailable_toggle, "field 'mAllWeekUnavailableSwitch'");
    // toggleBtnLL and the three column headers tvBase, tvPreferred and tvOnCall that follow are
    // plain field bindings with no handlers.
    view = finder.findRequiredView(source, R.id.toggleBtnLL, "field 'toggleBtnLL'");
    target.toggleBtnLL = finder.castView(view, R.id.toggleBtnLL, "field 'toggleBtnLL'");
    view = finder.findRequiredView(source, R.id.tvBase, "field 'tvBase'");
    target.tvBase = finder.castView(view, R.id.tvBase, "field 'tvBase'");
    view = finder.findRequiredView(source, R.id.tvPreferred, "field 'tvPreferred'");
    target.tvPreferred = finder.castView(view, R.id.tvPreferred, "field 'tvPreferred'");
    view = finder.findRequiredView(source, R.id.tvOnCall, "field 'tvOnCall'");
    target.tvOnCall = finder.castView(view, R.id.tvOnCall, "field 'tvOnCall'");
    // Days 1 to 7 each follow one fixed block, and adding a day or a column means adding fields,
    // bind lines and unbind lines in step. Each block has the day label, then a check box wired to
    // onViewClicked(v). Then come the Base, Preferred and OnCall groups, each with two text views
    // and a clickable layout. The block ends with the row layout llDayN.
    view = finder.findRequiredView(source, R.id.tvDay1, "field 'tvDay1'");
    target.tvDay1 = finder.castView(view, R.id.tvDay1, "field 'tvDay1'");
    // All seven day check boxes call onViewClicked and pass v. The handler can only tell the day
    // from the view's id or identity.
    view = finder.findRequiredView(source, R.id.cbDay1, "field 'cbDay1' and method 'onViewClicked'");
    target.cbDay1 = finder.castView(view, R.id.cbDay1, "field 'cbDay1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two text views in each group carry no listener. Only the group layout, llDay1Base here,
    // reacts to taps.
    view = finder.findRequiredView(source, R.id.tvDay1Base1, "field 'tvDay1Base1'");
    target.tvDay1Base1 = finder.castView(view, R.id.tvDay1Base1, "field 'tvDay1Base1'");
    view = finder.findRequiredView(source, R.id.tvDay1Base2, "field 'tvDay1Base2'");
    target.tvDay1Base2 = finder.castView(view, R.id.tvDay1Base2, "field 'tvDay1Base2'");
    // onAvailabilityClick takes no parameter, yet twenty-one layouts call it: three groups on each
    // of seven days. The call itself carries no record of which day, or which of Base, Preferred
    // and OnCall, was tapped, so the handler must rely on state kept elsewhere.
    view = finder.findRequiredView(source, R.id.llDay1Base, "field 'llDay1Base' and method 'onAvailabilityClick'");
    target.llDay1Base = finder.castView(view, R.id.llDay1Base, "field 'llDay1Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay1Preferred1, "field 'tvDay1Preferred1'");
    target.tvDay1Preferred1 = finder.castView(view, R.id.tvDay1Preferred1, "field 'tvDay1Preferred1'");
    view = finder.findRequiredView(source, R.id.tvDay1Preferred2, "field 'tvDay1Preferred2'");
    target.tvDay1Preferred2 = finder.castView(view, R.id.tvDay1Preferred2, "field 'tvDay1Preferred2'");
    // This is the Preferred group for day 1, wired to the same argument-less handler as the Base
    // group.
    view = finder.findRequiredView(source, R.id.llDay1Preferred, "field 'llDay1Preferred' and method 'onAvailabilityClick'");
    target.llDay1Preferred = finder.castView(view, R.id.llDay1Preferred, "field 'llDay1Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay1OnCall1, "field 'tvDay1OnCall1'");
    target.tvDay1OnCall1 = finder.castView(view, R.id.tvDay1OnCall1, "field 'tvDay1OnCall1'");
    view = finder.findRequiredView(source, R.id.tvDay1OnCall2, "field 'tvDay1OnCall2'");
    target.tvDay1OnCall2 = finder.castView(view, R.id.tvDay1OnCall2, "field 'tvDay1OnCall2'");
    // This is the OnCall group for day 1, the third argument-less onAvailabilityClick route for
    // this day.
    view = finder.findRequiredView(source, R.id.llDay1OnCall, "field 'llDay1OnCall' and method 'onAvailabilityClick'");
    target.llDay1OnCall = finder.castView(view, R.id.llDay1OnCall, "field 'llDay1OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    // The whole day row is bound last in each block and gets no listener. The row itself therefore
    // has no click behavior from this binder.
    view = finder.findRequiredView(source, R.id.llDay1, "field 'llDay1'");
    target.llDay1 = finder.castView(view, R.id.llDay1, "field 'llDay1'");
    // The day 2 block has the same order and wiring as day 1, with every id and field ending in
    // Day2.
    view = finder.findRequiredView(source, R.id.tvDay2, "field 'tvDay2'");
    target.tvDay2 = finder.castView(view, R.id.tvDay2, "field 'tvDay2'");
    // This check box joins the shared onViewClicked handler, again passing v.
    view = finder.findRequiredView(source, R.id.cbDay2, "field 'cbDay2' and method 'onViewClicked'");
    target.cbDay2 = finder.castView(view, R.id.cbDay2, "field 'cbDay2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay2Base1, "field 'tvDay2Base1'");
    target.tvDay2Base1 = finder.castView(view, R.id.tvDay2Base1, "field 'tvDay2Base1'");
    view = finder.findRequiredView(source, R.id.tvDay2Base2, "field 'tvDay2Base2'");
    target.tvDay2Base2 = finder.castView(view, R.id.tvDay2Base2, "field 'tvDay2Base2'");
    // Day 2's Base, Preferred and OnCall layouts all feed the same argument-less
    // onAvailabilityClick used by day 1.
    view = finder.findRequiredView(source, R.id.llDay2Base, "field 'llDay2Base' and method 'onAvailabilityClick'");
    target.llDay2Base = finder.castView(view, R.id.llDay2Base, "field 'llDay2Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay2Preferred1, "field 'tvDay2Preferred1'");
    target.tvDay2Preferred1 = finder.castView(view, R.id.tvDay2Preferred1, "field 'tvDay2Preferred1'");
    view = finder.findRequiredView(source, R.id.tvDay2Preferred2, "field 'tvDay2Preferred2'");
    target.tvDay2Preferred2 = finder.castView(view, R.id.tvDay2Preferred2, "field 'tvDay2Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay2Preferred, "field 'llDay2Preferred' and method 'onAvailabilityClick'");
    target.llDay2Preferred = finder.castView(view, R.id.llDay2Preferred, "field 'llDay2Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay2OnCall1, "field 'tvDay2OnCall1'");
    target.tvDay2OnCall1 = finder.castView(view, R.id.tvDay2OnCall1, "field 'tvDay2OnCall1'");
    view = finder.findRequiredView(source, R.id.tvDay2OnCall2, "field 'tvDay2OnCall2'");
    target.tvDay2OnCall2 = finder.castView(view, R.id.tvDay2OnCall2, "field 'tvDay2OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay2OnCall, "field 'llDay2OnCall' and method 'onAvailabilityClick'");
    target.llDay2OnCall = finder.castView(view, R.id.llDay2OnCall, "field 'llDay2OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llDay2, "field 'llDay2'");
    target.llDay2 = finder.castView(view, R.id.llDay2, "field 'llDay2'");
    // The day 3 block follows the same order: label, check box, three groups, row.
    view = finder.findRequiredView(source, R.id.tvDay3, "field 'tvDay3'");
    target.tvDay3 = finder.castView(view, R.id.tvDay3, "field 'tvDay3'");
    view = finder.findRequiredView(source, R.id.cbDay3, "field 'cbDay3' and method 'onViewClicked'");
    target.cbDay3 = finder.castView(view, R.id.cbDay3, "field 'cbDay3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay3Base1, "field 'tvDay3Base1'");
    target.tvDay3Base1 = finder.castView(view, R.id.tvDay3Base1, "field 'tvDay3Base1'");
    view = finder.findRequiredView(source, R.id.tvDay3Base2, "field 'tvDay3Base2'");
    target.tvDay3Base2 = finder.castView(view, R.id.tvDay3Base2, "field 'tvDay3Base2'");
    // Day 3's three group layouts are indistinguishable to onAvailabilityClick, as on every other
    // day.
    view = finder.findRequiredView(source, R.id.llDay3Base, "field 'llDay3Base' and method 'onAvailabilityClick'");
    target.llDay3Base = finder.castView(view, R.id.llDay3Base, "field 'llDay3Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay3Preferred1, "field 'tvDay3Preferred1'");
    target.tvDay3Preferred1 = finder.castView(view, R.id.tvDay3Preferred1, "field 'tvDay3Preferred1'");
    view = finder.findRequiredView(source, R.id.tvDay3Preferred2, "field 'tvDay3Preferred2'");
    target.tvDay3Preferred2 = finder.castView(view, R.id.tvDay3Preferred2, "field 'tvDay3Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay3Preferred, "field 'llDay3Preferred' and method 'onAvailabilityClick'");
    target.llDay3Preferred = finder.castView(view, R.id.llDay3Preferred, "field 'llDay3Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay3OnCall1, "field 'tvDay3OnCall1'");
    target.tvDay3OnCall1 = finder.castView(view, R.id.tvDay3OnCall1, "field 'tvDay3OnCall1'");
    view = finder.findRequiredView(source, R.id.tvDay3OnCall2, "field 'tvDay3OnCall2'");
    target.tvDay3OnCall2 = finder.castView(view, R.id.tvDay3OnCall2, "field 'tvDay3OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay3OnCall, "field 'llDay3OnCall' and method 'onAvailabilityClick'");
    target.llDay3OnCall = finder.castView(view, R.id.llDay3OnCall, "field 'llDay3OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llDay3, "field 'llDay3'");
    target.llDay3 = finder.castView(view, R.id.llDay3, "field 'llDay3'");
    // The day 4 block follows the same pattern; its check box cbDay4 again goes through
    // onViewClicked(v).
    view = finder.findRequiredView(source, R.id.tvDay4, "field 'tvDay4'");
    target.tvDay4 = finder.castView(view, R.id.tvDay4, "field 'tvDay4'");
    view = finder.findRequiredView(source, R.id.cbDay4, "field 'cbDay4' and method 'onViewClicked'");
    target.cbDay4 = finder.castView(view, R.id.cbDay4, "field 'cbDay4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay4Base1, "field 'tvDay4Base1'");
    target.tvDay4Base1 = finder.castView(view, R.id.tvDay4Base1, "field 'tvDay4Base1'");
    view = finder.findRequiredView(source, R.id.tvDay4Base2, "field 'tvDay4Base2'");
    target.tvDay4Base2 = finder.castView(view, R.id.tvDay4Base2, "field 'tvDay4Base2'");
    // Day 4's group layouts reuse onAvailabilityClick with no argument.
    view = finder.findRequiredView(source, R.id.llDay4Base, "field 'llDay4Base' and method 'onAvailabilityClick'");
    target.llDay4Base = finder.castView(view, R.id.llDay4Base, "field 'llDay4Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay4Preferred1, "field 'tvDay4Preferred1'");
    target.tvDay4Preferred1 = finder.castView(view, R.id.tvDay4Preferred1, "field 'tvDay4Preferred1'");
    view = finder.findRequiredView(source, R.id.tvDay4Preferred2, "field 'tvDay4Preferred2'");
    target.tvDay4Preferred2 = finder.castView(view, R.id.tvDay4Preferred2, "field 'tvDay4Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay4Preferred, "field 'llDay4Preferred' and method 'onAvailabilityClick'");
    target.llDay4Preferred = finder.castView(view, R.id.llDay4Preferred, "field 'llDay4Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay4OnCall1, "field 'tvDay4OnCall1'");
    target.tvDay4OnCall1 = finder.castView(view, R.id.tvDay4OnCall1, "field 'tvDay4OnCall1'");
    view = finder.findRequiredView(source, R.id.tvDay4OnCall2, "field 'tvDay4OnCall2'");
    target.tvDay4OnCall2 = finder.castView(view, R.id.tvDay4OnCall2, "field 'tvDay4OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay4OnCall, "field 'llDay4OnCall' and method 'onAvailabilityClick'");
    target.llDay4OnCall = finder.castView(view, R.id.llDay4OnCall, "field 'llDay4OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llDay4, "field 'llDay4'");
    target.llDay4 = finder.castView(view, R.id.llDay4, "field 'llDay4'");
    // The day 5 block follows the same layout and wiring as the earlier days.
    view = finder.findRequiredView(source, R.id.tvDay5, "field 'tvDay5'");
    target.tvDay5 = finder.castView(view, R.id.tvDay5, "field 'tvDay5'");
    view = finder.findRequiredView(source, R.id.cbDay5, "field 'cbDay5' and method 'onViewClicked'");
    target.cbDay5 = finder.castView(view, R.id.cbDay5, "field 'cbDay5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay5Base1, "field 'tvDay5Base1'");
    target.tvDay5Base1 = finder.castView(view, R.id.tvDay5Base1, "field 'tvDay5Base1'");
    view = finder.findRequiredView(source, R.id.tvDay5Base2, "field 'tvDay5Base2'");
    target.tvDay5Base2 = finder.castView(view, R.id.tvDay5Base2, "field 'tvDay5Base2'");
    // Day 5's Base, Preferred and OnCall layouts call the shared argument-less handler.
    view = finder.findRequiredView(source, R.id.llDay5Base, "field 'llDay5Base' and method 'onAvailabilityClick'");
    target.llDay5Base = finder.castView(view, R.id.llDay5Base, "field 'llDay5Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay5Preferred1, "field 'tvDay5Preferred1'");
    target.tvDay5Preferred1 = finder.castView(view, R.id.tvDay5Preferred1, "field 'tvDay5Preferred1'");
    view = finder.findRequiredView(source, R.id.tvDay5Preferred2, "field 'tvDay5Preferred2'");
    target.tvDay5Preferred2 = finder.castView(view, R.id.tvDay5Preferred2, "field 'tvDay5Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay5Preferred, "field 'llDay5Preferred' and method 'onAvailabilityClick'");
    target.llDay5Preferred = finder.castView(view, R.id.llDay5Preferred, "field 'llDay5Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay5OnCall1, "field 'tvDay5OnCall1'");
    target.tvDay5OnCall1 = finder.castView(view, R.id.tvDay5OnCall1, "field 'tvDay5OnCall1'");
    view = finder.findRequiredView(source, R.id.tvDay5OnCall2, "field 'tvDay5OnCall2'");
    target.tvDay5OnCall2 = finder.castView(view, R.id.tvDay5OnCall2, "field 'tvDay5OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay5OnCall, "field 'llDay5OnCall' and method 'onAvailabilityClick'");
    target.llDay5OnCall = finder.castView(view, R.id.llDay5OnCall, "field 'llDay5OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llDay5, "field 'llDay5'");
    target.llDay5 = finder.castView(view, R.id.llDay5, "field 'llDay5'");
    // The day 6 block follows the same pattern.
    view = finder.findRequiredView(source, R.id.tvDay6, "field 'tvDay6'");
    target.tvDay6 = finder.castView(view, R.id.tvDay6, "field 'tvDay6'");
    view = finder.findRequiredView(source, R.id.cbDay6, "field 'cbDay6' and method 'onViewClicked'");
    target.cbDay6 = finder.castView(view, R.id.cbDay6, "field 'cbDay6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay6Base1, "field 'tvDay6Base1'");
    target.tvDay6Base1 = finder.castView(view, R.id.tvDay6Base1, "field 'tvDay6Base1'");
    view = finder.findRequiredView(source, R.id.tvDay6Base2, "field 'tvDay6Base2'");
    target.tvDay6Base2 = finder.castView(view, R.id.tvDay6Base2, "field 'tvDay6Base2'");
    // Day 6's group layouts continue the shared onAvailabilityClick wiring.
    view = finder.findRequiredView(source, R.id.llDay6Base, "field 'llDay6Base' and method 'onAvailabilityClick'");
    target.llDay6Base = finder.castView(view, R.id.llDay6Base, "field 'llDay6Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay6Preferred1, "field 'tvDay6Preferred1'");
    target.tvDay6Preferred1 = finder.castView(view, R.id.tvDay6Preferred1, "field 'tvDay6Preferred1'");
    view = finder.findRequiredView(source, R.id.tvDay6Preferred2, "field 'tvDay6Preferred2'");
    target.tvDay6Preferred2 = finder.castView(view, R.id.tvDay6Preferred2, "field 'tvDay6Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay6Preferred, "field 'llDay6Preferred' and method 'onAvailabilityClick'");
    target.llDay6Preferred = finder.castView(view, R.id.llDay6Preferred, "field 'llDay6Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay6OnCall1, "field 'tvDay6OnCall1'");
    target.tvDay6OnCall1 = finder.castView(view, R.id.tvDay6OnCall1, "field 'tvDay6OnCall1'");
    view = finder.findRequiredView(source, R.id.tvDay6OnCall2, "field 'tvDay6OnCall2'");
    target.tvDay6OnCall2 = finder.castView(view, R.id.tvDay6OnCall2, "field 'tvDay6OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay6OnCall, "field 'llDay6OnCall' and method 'onAvailabilityClick'");
    target.llDay6OnCall = finder.castView(view, R.id.llDay6OnCall, "field 'llDay6OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llDay6, "field 'llDay6'");
    target.llDay6 = finder.castView(view, R.id.llDay6, "field 'llDay6'");
    // Day 7 is the last day block. After its row llDay7, bind moves on to the action buttons.
    view = finder.findRequiredView(source, R.id.tvDay7, "field 'tvDay7'");
    target.tvDay7 = finder.castView(view, R.id.tvDay7, "field 'tvDay7'");
    view = finder.findRequiredView(source, R.id.cbDay7, "field 'cbDay7' and method 'onViewClicked'");
    target.cbDay7 = finder.castView(view, R.id.cbDay7, "field 'cbDay7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay7Base1, "field 'tvDay7Base1'");
    target.tvDay7Base1 = finder.castView(view, R.id.tvDay7Base1, "field 'tvDay7Base1'");
    view = finder.findRequiredView(source, R.id.tvDay7Base2, "field 'tvDay7Base2'");
    target.tvDay7Base2 = finder.castView(view, R.id.tvDay7Base2, "field 'tvDay7Base2'");
    // Day 7's three group layouts bring the onAvailabilityClick callers to twenty-one.
    view = finder.findRequiredView(source, R.id.llDay7Base, "field 'llDay7Base' and method 'onAvailabilityClick'");
    target.llDay7Base = finder.castView(view, R.id.llDay7Base, "field 'llDay7Base'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay7Preferred1, "field 'tvDay7Preferred1'");
    target.tvDay7Preferred1 = finder.castView(view, R.id.tvDay7Preferred1, "field 'tvDay7Preferred1'");
    view = finder.findRequiredView(source, R.id.tvDay7Preferred2, "field 'tvDay7Preferred2'");
    target.tvDay7Preferred2 = finder.castView(view, R.id.tvDay7Preferred2, "field 'tvDay7Preferred2'");
    view = finder.findRequiredView(source, R.id.llDay7Preferred, "field 'llDay7Preferred' and method 'onAvailabilityClick'");
    target.llDay7Preferred = finder.castView(view, R.id.llDay7Preferred, "field 'llDay7Preferred'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDay7OnCall1, "field 'tvDay7OnCall1'");
    target.tvDay7OnCall1 = finder.castView(view, R.id.tvDay7OnCall1, "field 'tvDay7OnCall1'");
    view = finder.findRequiredView(source, R.id.tvDay7OnCall2, "field 'tvDay7OnCall2'");
    target.tvDay7OnCall2 = finder.castView(view, R.id.tvDay7OnCall2, "field 'tvDay7OnCall2'");
    view = finder.findRequiredView(source, R.id.llDay7OnCall, "field 'llDay7OnCall' and method 'onAvailabilityClick'");
    target.llDay7OnCall = finder.castView(view, R.id.llDay7OnCall, "field 'llDay7OnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAvailabilityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llDay7, "field 'llDay7'");
    target.llDay7 = finder.castView(view, R.id.llDay7, "field 'llDay7'");
    // Delete, clear, decline, approve and submit each have their own argument-less handler. Which
    // action runs is decided by which listener fires, not by inspecting a view.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClicked'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeleteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btn_clear' and method 'onClearClicked'");
    target.btn_clear = finder.castView(view, R.id.btn_clear, "field 'btn_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClearClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_decline, "field 'btn_decline' and method 'onDeclineClicked'");
    target.btn_decline = finder.castView(view, R.id.btn_decline, "field 'btn_decline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeclineClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_approve, "field 'btn_approve' and method 'onApproveClicked'");
    target.btn_approve = finder.castView(view, R.id.btn_approve, "field 'btn_approve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onApproveClicked();
      }
    });
    // onSubmitClicked is also reached from save_button further down, so the submit button and the
    // save control trigger the same code.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onSubmitClicked'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    // The edit image button is stored as ibEditRequest and forwards to onEditRequestCall.
    view = finder.findRequiredView(source, R.id.ib_edit_button, "field 'ibEditRequest' and method 'onEditRequestCall'");
    target.ibEditRequest = finder.castView(view, R.id.ib_edit_button, "field 'ibEditRequest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEditRequestCall();
      }
    });
    // mainLL is a field-only binding with no listener.
    view = finder.findRequiredView(source, R.id.mainLL, "field 'mainLL'");
    target.mainLL = finder.castView(view, R.id.mainLL, "field 'mainLL'");
    // noOfRotationsEdt opens onRotationsClicked. That handler is distinct from onRotationClicked,
    // which the eight rotation buttons below use; the two names differ by a single letter.
    view = finder.findRequiredView(source, R.id.noOfRotationsEdt, "field 'noOfRotationsEdt' and method 'onRotationsClicked'");
    target.noOfRotationsEdt = finder.castView(view, R.id.noOfRotationsEdt, "field 'noOfRotationsEdt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRotationsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rotationLL, "field 'rotationLL'");
    target.rotationLL = finder.castView(view, R.id.rotationLL, "field 'rotationLL'");
    // Eight rotation buttons, from btnFirstRotation through btnEightRotation, each forward
    // themselves as v to onRotationClicked. The handler must identify the chosen rotation from
    // that view.
    view = finder.findRequiredView(source, R.id.btnFirstRotation, "field 'btnFirstRotation' and method 'onRotationClicked'");
    target.btnFirstRotation = finder.castView(view, R.id.btnFirstRotation, "field 'btnFirstRotation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRotationClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSecondRotation, "field 'btnSecondRotation' and method 'onRotationClicked'");
    target.btnSecondRotation = finder.castView(view, R.id.btnSecondRotation, "field 'btnSecondRotation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRotationClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnThirdRotation, "field 'btnThirdRotation' and method 'onRotationClicked'");
    target.btnThirdRotation = finder.castView(view, R.id.btnThirdRotation, "field 'btnThirdRotation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRotationClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnFourthRotation, "field 'btnFourthRotation' and method 'onRotationClicked'");
    target.btnFourthRotation = finder.castView(view, R.id.btnFourthRotation, "field 'btnFourthRotation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRotationClicked(v);
      }
    });
    // Like the others, this rotation button relies only on v to be told apart.
    view = finder.findRequiredView(source, R.id.btnFifthRotation, "field 'btnFifthRotation' and method 'onRotationClicked'");
    target.btnFifthRotation = finder.castView(view, R.id.btnFifthRotation, "field 'btnFifthRotation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRotationClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSixthRotation, "field 'btnSixthRotation' and method 'onRotationClicked'");
    target.btnSixthRotation = finder.castView(view, R.id.btnSixthRotation, "field 'btnSixthRotation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRotationClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSeventhRotation, "field 'btnSeventhRotation' and method 'onRotationClicked'");
    target.btnSeventhRotation = finder.castView(view, R.id.btnSeventhRotation, "field 'btnSeventhRotation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRotationClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnEightRotation, "field 'btnEightRotation' and method 'onRotationClicked'");
    target.btnEightRotation = finder.castView(view, R.id.btnEightRotation, "field 'btnEightRotation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRotationClicked(v);
      }
    });
    // The rotation container and the title, associate and profile views that follow are field-only
    // bindings with no click behavior.
    view = finder.findRequiredView(source, R.id.ll_no_of_rotations, "field 'll_no_of_rotations'");
    target.ll_no_of_rotations = finder.castView(view, R.id.ll_no_of_rotations, "field 'll_no_of_rotations'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.LL_AssociateName, "field 'mAssociateNameLL'");
    target.mAssociateNameLL = finder.castView(view, R.id.LL_AssociateName, "field 'mAssociateNameLL'");
    view = finder.findRequiredView(source, R.id.associateHeaderLL, "field 'mAssociateHdrLL'");
    target.mAssociateHdrLL = finder.castView(view, R.id.associateHeaderLL, "field 'mAssociateHdrLL'");
    view = finder.findRequiredView(source, R.id.tv_associate_name, "field 'mAssociateName'");
    target.mAssociateName = finder.castView(view, R.id.tv_associate_name, "field 'mAssociateName'");
    view = finder.findRequiredView(source, R.id.profile_pic, "field 'mProfilePic'");
    target.mProfilePic = finder.castView(view, R.id.profile_pic, "field 'mProfilePic'");
    // tvSaveDeatils holds the save control and shares onSubmitClicked with btn_submit. Because the
    // debounce flag is shared, a tap on one and then the other before the re-enable post runs
    // calls onSubmitClicked only once.
    view = finder.findRequiredView(source, R.id.save_button, "field 'tvSaveDeatils' and method 'onSubmitClicked'");
    target.tvSaveDeatils = finder.castView(view, R.id.save_button, "field 'tvSaveDeatils'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    // btn_Cancel is looked up only to attach onCancelClick, and no field stores it, which is why
    // unbind has no line for it. It is still required, so a layout without this id makes bind
    // throw at this point.
    view = finder.findRequiredView(source, R.id.btn_Cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  /**
   * Clears each field bind assigned, in the same order, with exactly one null per assignment. It
   * does not remove the click listeners, which keep their reference to target for as long as the
   * views themselves are referenced.
   */
  @Override public void unbind(T target) {
    // Any handler that runs after unbind and reads these fields sees null.
    target.mAddAvailEndWeek = null;
    target.mAddAvailName = null;
    target.mAddAvailStartWeek = null;
    target.mAvailStatusTV = null;
    target.startWeekLayout = null;
    target.availStatusLL = null;
    target.availReasonTV = null;
    target.endWeekLayout = null;
    target.r_perm = null;
    target.r_temp = null;
    target.mAllWeekAvailableSwitch = null;
    target.mAllWeekUnavailableSwitch = null;
    target.toggleBtnLL = null;
    target.tvBase = null;
    target.tvPreferred = null;
    target.tvOnCall = null;
    // The day blocks are cleared in the same per-day order bind used: label, check box, Base,
    // Preferred, OnCall, then row.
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
    // Action buttons, the edit button and the rotation views are cleared next, matching the order
    // of their binding.
    target.btn_delete = null;
    target.btn_clear = null;
    target.btn_decline = null;
    target.btn_approve = null;
    target.btn_submit = null;
    target.ibEditRequest = null;
    target.mainLL = null;
    target.noOfRotationsEdt = null;
    target.rotationLL = null;
    target.btnFirstRotation = null;
    target.btnSecondRotation = null;
    target.btnThirdRotation = null;
    target.btnFourthRotation = null;
    target.btnFifthRotation = null;
    target.btnSixthRotation = null;
    target.btnSeventhRotation = null;
    target.btnEightRotation = null;
    target.ll_no_of_rotations = null;
    target.tv_title = null;
    target.mAssociateNameLL = null;
    target.mAssociateHdrLL = null;
    target.mAssociateName = null;
    target.mProfilePic = null;
    // The last field cleared is tvSaveDeatils; btn_Cancel has no field to clear.
    target.tvSaveDeatils = null;
  }
}
