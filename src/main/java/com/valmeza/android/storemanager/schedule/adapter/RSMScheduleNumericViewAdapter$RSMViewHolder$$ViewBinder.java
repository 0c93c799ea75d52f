/*
 * Fills every view field of a schedule row holder from its inflated row view, and later clears
 * those fields. ButterKnife.bind, called in the holder's constructor, locates this class by its
 * exact name, so the class must keep this name. It runs bind and unbind on the holder. The
 * holder's fields are package-private, which is what lets this class assign them. Any field added
 * to the holder with an id needs a matching line in both bind and unbind. If they do not match,
 * the view is either never set or never released.
 */
package com.valmeza.android.storemanager.schedule.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter accepts the holder or any subclass of it, so one binder serves all of them.
 * Each assignment writes straight into the target's fields.
 */
public class RSMScheduleNumericViewAdapter$RSMViewHolder$$ViewBinder<T extends RSMScheduleNumericViewAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per holder, from inside the holder's constructor. It makes 33 assignments: the
   * header plus four groups of eight views. Each group has one total and seven day views. The
   * source is the row view, and each lookup searches within it.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView looks up the id under the source view and throws if the layout has no such
    // view. castView then converts the view to the field's type and throws if the type differs.
    // The quoted field text is used only in those error messages. If any lookup fails, bind stops
    // there, and fields after it stay unset.
    target.tvHeader = finder.castView((View) finder.findRequiredView(source, R.id.tvHeader, "field 'tvHeader'"), R.id.tvHeader, "field 'tvHeader'");
    // The schedule group is filled by the adapter from index 0 of its list, and this total view
    // receives that value.
    target.tvScheduleTotal = finder.castView((View) finder.findRequiredView(source, R.id.tvScheduleTotal, "field 'tvScheduleTotal'"), R.id.tvScheduleTotal, "field 'tvScheduleTotal'");
    // The seven day views of each group are indexed from 1 to 7 in the adapter's lists. So the
    // Day1 view shows element 1, and so on up to element 7.
    target.tvScheduleDay1TV = finder.castView((View) finder.findRequiredView(source, R.id.tvScheduleDay1TV, "field 'tvScheduleDay1TV'"), R.id.tvScheduleDay1TV, "field 'tvScheduleDay1TV'");
    target.tvScheduleDay2TV = finder.castView((View) finder.findRequiredView(source, R.id.tvScheduleDay2TV, "field 'tvScheduleDay2TV'"), R.id.tvScheduleDay2TV, "field 'tvScheduleDay2TV'");
    target.tvScheduleDay3TV = finder.castView((View) finder.findRequiredView(source, R.id.tvScheduleDay3TV, "field 'tvScheduleDay3TV'"), R.id.tvScheduleDay3TV, "field 'tvScheduleDay3TV'");
    target.tvScheduleDay4TV = finder.castView((View) finder.findRequiredView(source, R.id.tvScheduleDay4TV, "field 'tvScheduleDay4TV'"), R.id.tvScheduleDay4TV, "field 'tvScheduleDay4TV'");
    target.tvScheduleDay5TV = finder.castView((View) finder.findRequiredView(source, R.id.tvScheduleDay5TV, "field 'tvScheduleDay5TV'"), R.id.tvScheduleDay5TV, "field 'tvScheduleDay5TV'");
    target.tvScheduleDay6TV = finder.castView((View) finder.findRequiredView(source, R.id.tvScheduleDay6TV, "field 'tvScheduleDay6TV'"), R.id.tvScheduleDay6TV, "field 'tvScheduleDay6TV'");
    target.tvScheduleDay7TV = finder.castView((View) finder.findRequiredView(source, R.id.tvScheduleDay7TV, "field 'tvScheduleDay7TV'"), R.id.tvScheduleDay7TV, "field 'tvScheduleDay7TV'");
    // The demand group follows the same one-total, seven-day pattern as the schedule group.
    target.tvDemandTotal = finder.castView((View) finder.findRequiredView(source, R.id.tvDemandTotal, "field 'tvDemandTotal'"), R.id.tvDemandTotal, "field 'tvDemandTotal'");
    target.tvDemandDay1TV = finder.castView((View) finder.findRequiredView(source, R.id.tvDemandDay1TV, "field 'tvDemandDay1TV'"), R.id.tvDemandDay1TV, "field 'tvDemandDay1TV'");
    target.tvDemandDay2TV = finder.castView((View) finder.findRequiredView(source, R.id.tvDemandDay2TV, "field 'tvDemandDay2TV'"), R.id.tvDemandDay2TV, "field 'tvDemandDay2TV'");
    target.tvDemandDay3TV = finder.castView((View) finder.findRequiredView(source, R.id.tvDemandDay3TV, "field 'tvDemandDay3TV'"), R.id.tvDemandDay3TV, "field 'tvDemandDay3TV'");
    target.tvDemandDay4TV = finder.castView((View) finder.findRequiredView(source, R.id.tvDemandDay4TV, "field 'tvDemandDay4TV'"), R.id.tvDemandDay4TV, "field 'tvDemandDay4TV'");
    target.tvDemandDay5TV = finder.castView((View) finder.findRequiredView(source, R.id.tvDemandDay5TV, "field 'tvDemandDay5TV'"), R.id.tvDemandDay5TV, "field 'tvDemandDay5TV'");
    target.tvDemandDay6TV = finder.castView((View) finder.findRequiredView(source, R.id.tvDemandDay6TV, "field 'tvDemandDay6TV'"), R.id.tvDemandDay6TV, "field 'tvDemandDay6TV'");
    target.tvDemandDay7TV = finder.castView((View) finder.findRequiredView(source, R.id.tvDemandDay7TV, "field 'tvDemandDay7TV'"), R.id.tvDemandDay7TV, "field 'tvDemandDay7TV'");
    // The overs group uses the same layout pattern. Its values come from a separate list.
    target.tvOversTotal = finder.castView((View) finder.findRequiredView(source, R.id.tvOversTotal, "field 'tvOversTotal'"), R.id.tvOversTotal, "field 'tvOversTotal'");
    target.tvOversDay1TV = finder.castView((View) finder.findRequiredView(source, R.id.tvOversDay1TV, "field 'tvOversDay1TV'"), R.id.tvOversDay1TV, "field 'tvOversDay1TV'");
    target.tvOversDay2TV = finder.castView((View) finder.findRequiredView(source, R.id.tvOversDay2TV, "field 'tvOversDay2TV'"), R.id.tvOversDay2TV, "field 'tvOversDay2TV'");
    target.tvOversDay3TV = finder.castView((View) finder.findRequiredView(source, R.id.tvOversDay3TV, "field 'tvOversDay3TV'"), R.id.tvOversDay3TV, "field 'tvOversDay3TV'");
    target.tvOversDay4TV = finder.castView((View) finder.findRequiredView(source, R.id.tvOversDay4TV, "field 'tvOversDay4TV'"), R.id.tvOversDay4TV, "field 'tvOversDay4TV'");
    target.tvOversDay5TV = finder.castView((View) finder.findRequiredView(source, R.id.tvOversDay5TV, "field 'tvOversDay5TV'"), R.id.tvOversDay5TV, "field 'tvOversDay5TV'");
    target.tvOversDay6TV = finder.castView((View) finder.findRequiredView(source, R.id.tvOversDay6TV, "field 'tvOversDay6TV'"), R.id.tvOversDay6TV, "field 'tvOversDay6TV'");
    target.tvOversDay7TV = finder.castView((View) finder.findRequiredView(source, R.id.tvOversDay7TV, "field 'tvOversDay7TV'"), R.id.tvOversDay7TV, "field 'tvOversDay7TV'");
    // The shorts group, last in the row, uses the same layout pattern as the other three groups.
    target.tvShortsTotal = finder.castView((View) finder.findRequiredView(source, R.id.tvShortsTotal, "field 'tvShortsTotal'"), R.id.tvShortsTotal, "field 'tvShortsTotal'");
    target.tvShortsDay1TV = finder.castView((View) finder.findRequiredView(source, R.id.tvShortsDay1TV, "field 'tvShortsDay1TV'"), R.id.tvShortsDay1TV, "field 'tvShortsDay1TV'");
    target.tvShortsDay2TV = finder.castView((View) finder.findRequiredView(source, R.id.tvShortsDay2TV, "field 'tvShortsDay2TV'"), R.id.tvShortsDay2TV, "field 'tvShortsDay2TV'");
    target.tvShortsDay3TV = finder.castView((View) finder.findRequiredView(source, R.id.tvShortsDay3TV, "field 'tvShortsDay3TV'"), R.id.tvShortsDay3TV, "field 'tvShortsDay3TV'");
    target.tvShortsDay4TV = finder.castView((View) finder.findRequiredView(source, R.id.tvShortsDay4TV, "field 'tvShortsDay4TV'"), R.id.tvShortsDay4TV, "field 'tvShortsDay4TV'");
    target.tvShortsDay5TV = finder.castView((View) finder.findRequiredView(source, R.id.tvShortsDay5TV, "field 'tvShortsDay5TV'"), R.id.tvShortsDay5TV, "field 'tvShortsDay5TV'");
    target.tvShortsDay6TV = finder.castView((View) finder.findRequiredView(source, R.id.tvShortsDay6TV, "field 'tvShortsDay6TV'"), R.id.tvShortsDay6TV, "field 'tvShortsDay6TV'");
    target.tvShortsDay7TV = finder.castView((View) finder.findRequiredView(source, R.id.tvShortsDay7TV, "field 'tvShortsDay7TV'"), R.id.tvShortsDay7TV, "field 'tvShortsDay7TV'");
  }

  /**
   * Sets every reference assigned in bind back to null, in the same order, so the holder stops
   * keeping the views alive. Reading any of these fields after unbind gives null.
   */
  @Override public void unbind(T target) {
    target.tvHeader = null;
    target.tvScheduleTotal = null;
    target.tvScheduleDay1TV = null;
    target.tvScheduleDay2TV = null;
    target.tvScheduleDay3TV = null;
    target.tvScheduleDay4TV = null;
    target.tvScheduleDay5TV = null;
    target.tvScheduleDay6TV = null;
    target.tvScheduleDay7TV = null;
    target.tvDemandTotal = null;
    target.tvDemandDay1TV = null;
    target.tvDemandDay2TV = null;
    target.tvDemandDay3TV = null;
    target.tvDemandDay4TV = null;
    target.tvDemandDay5TV = null;
    target.tvDemandDay6TV = null;
    target.tvDemandDay7TV = null;
    target.tvOversTotal = null;
    target.tvOversDay1TV = null;
    target.tvOversDay2TV = null;
    target.tvOversDay3TV = null;
    target.tvOversDay4TV = null;
    target.tvOversDay5TV = null;
    target.tvOversDay6TV = null;
    target.tvOversDay7TV = null;
    target.tvShortsTotal = null;
    target.tvShortsDay1TV = null;
    target.tvShortsDay2TV = null;
    target.tvShortsDay3TV = null;
    target.tvShortsDay4TV = null;
    target.tvShortsDay5TV = null;
    target.tvShortsDay6TV = null;
    target.tvShortsDay7TV = null;
  }
}
