/*
 * Binds RSMCoverageFragmentNew's views with ButterKnife after its layout has been inflated. bind
 * finds each required id in the source view, casts it to the type of the matching fragment field
 * and stores it there. The three radio buttons also get a checked-change listener that passes the
 * button on to setCheckGroupBy. unbind sets the same eighteen fields back to null. bind must run
 * before any of these fields is read, and the fragment calls it at the top of onCreateView.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * ButterKnife finds this binder by the "$$ViewBinder" suffix on the target's class name. The type
 * bound lets it serve the fragment and any subclass of it.
 */
public class RSMCoverageFragmentNew$$ViewBinder<T extends RSMCoverageFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view1;
    // findRequiredView throws when the id is not in source, and the quoted text becomes part of
    // that error. A layout missing one of these ids therefore fails here at bind time, not later
    // as a null field. The same view is then reused for the cast and the listener.
    view1 = finder.findRequiredView(source, R.id.scheduleDemandRB, "field 'scheduleDemandRB' and method 'setCheckGroupBy'");
    target.scheduleDemandRB = finder.castView(view1, R.id.scheduleDemandRB, "field 'scheduleDemandRB'");
    ((CompoundButton) view1).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
      }
    });
    view1 = finder.findRequiredView(source, R.id.overShortsRB, "field 'overShortsRB' and method 'setCheckGroupBy'");
    target.overShortsRB = finder.castView(view1, R.id.overShortsRB, "field 'overShortsRB'");
    ((CompoundButton) view1).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
      }
    });
    view1 = finder.findRequiredView(source, R.id.allGraphRB, "field 'allGraphRB' and method 'setCheckGroupBy'");
    target.allGraphRB = finder.castView(view1, R.id.allGraphRB, "field 'allGraphRB'");
    ((CompoundButton) view1).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.setCheckGroupBy(finder.<RadioButton>castParam(button, "onCheckedChanged", 0, "setCheckGroupBy", 0));
      }
    });
    // Views without listeners need only a single find and cast. The field name matches the id in
    // every case except AllTypeScheduleVSDemandLL, whose field starts with a lower-case letter.
    target.scheduleVsDemandplot = finder.castView(finder.findRequiredView(source, R.id.scheduleVsDemandplot, "field 'scheduleVsDemandplot'"), R.id.scheduleVsDemandplot, "field 'scheduleVsDemandplot'");
    target.allTypeScheduleVsDemandplot = finder.castView(finder.findRequiredView(source, R.id.allTypeScheduleVsDemandplot, "field 'allTypeScheduleVsDemandplot'"), R.id.allTypeScheduleVsDemandplot, "field 'allTypeScheduleVsDemandplot'");
    target.allTypeCoverageVarianceplot = finder.castView(finder.findRequiredView(source, R.id.allTypeCoverageVarianceplot, "field 'allTypeCoverageVarianceplot'"), R.id.allTypeCoverageVarianceplot, "field 'allTypeCoverageVarianceplot'");
    target.ScheduleVSDemandLL = finder.castView(finder.findRequiredView(source, R.id.ScheduleVSDemandLL, "field 'ScheduleVSDemandLL'"), R.id.ScheduleVSDemandLL, "field 'ScheduleVSDemandLL'");
    target.OversVSShortsLL = finder.castView(finder.findRequiredView(source, R.id.OversVSShortsLL, "field 'OversVSShortsLL'"), R.id.OversVSShortsLL, "field 'OversVSShortsLL'");
    target.AllTypeLL = finder.castView(finder.findRequiredView(source, R.id.AllTypeLL, "field 'AllTypeLL'"), R.id.AllTypeLL, "field 'AllTypeLL'");
    target.mainGraphlLL = finder.castView(finder.findRequiredView(source, R.id.mainGraphlLL, "field 'mainGraphlLL'"), R.id.mainGraphlLL, "field 'mainGraphlLL'");
    target.timeLL = finder.castView(finder.findRequiredView(source, R.id.timeLL, "field 'timeLL'"), R.id.timeLL, "field 'timeLL'");
    target.timeLL12 = finder.castView(finder.findRequiredView(source, R.id.timeLL12, "field 'timeLL12'"), R.id.timeLL12, "field 'timeLL12'");
    target.mainLLErrorMsgTV = finder.castView(finder.findRequiredView(source, R.id.mainLLErrorMsgTV, "field 'mainLLErrorMsgTV'"), R.id.mainLLErrorMsgTV, "field 'mainLLErrorMsgTV'");
    target.timeSupportLL = finder.castView(finder.findRequiredView(source, R.id.timeSupportLL, "field 'timeSupportLL'"), R.id.timeSupportLL, "field 'timeSupportLL'");
    target.timeLLOversAndShorts = finder.castView(finder.findRequiredView(source, R.id.timeLLOversAndShorts, "field 'timeLLOversAndShorts'"), R.id.timeLLOversAndShorts, "field 'timeLLOversAndShorts'");
    target.overShortsLL = finder.castView(finder.findRequiredView(source, R.id.overShortsLL, "field 'overShortsLL'"), R.id.overShortsLL, "field 'overShortsLL'");
    target.allTypeScheduleVSDemandLL = finder.castView(finder.findRequiredView(source, R.id.AllTypeScheduleVSDemandLL, "field 'allTypeScheduleVSDemandLL'"), R.id.AllTypeScheduleVSDemandLL, "field 'allTypeScheduleVSDemandLL'");
    target.mainTimeLL = finder.castView(finder.findRequiredView(source, R.id.mainTimeLL, "field 'mainTimeLL'"), R.id.mainTimeLL, "field 'mainTimeLL'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The checked-change listeners set in bind stay attached to the
    // radio buttons.
    target.scheduleDemandRB = null;
    target.overShortsRB = null;
    target.allGraphRB = null;
    target.scheduleVsDemandplot = null;
    target.allTypeScheduleVsDemandplot = null;
    target.allTypeCoverageVarianceplot = null;
    target.ScheduleVSDemandLL = null;
    target.OversVSShortsLL = null;
    target.AllTypeLL = null;
    target.mainGraphlLL = null;
    target.timeLL = null;
    target.timeLL12 = null;
    target.mainLLErrorMsgTV = null;
    target.timeSupportLL = null;
    target.timeLLOversAndShorts = null;
    target.overShortsLL = null;
    target.allTypeScheduleVSDemandLL = null;
    target.mainTimeLL = null;
  }
}
