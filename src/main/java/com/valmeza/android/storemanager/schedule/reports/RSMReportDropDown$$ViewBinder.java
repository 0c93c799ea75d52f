/*
 * Connects RSMReportDropDown to its layout. bind looks up nine views by resource id in the given
 * source through the ButterKnife Finder and stores each in the matching target field. On eight of
 * them it also installs a click listener that calls the target's handler with the tapped view. The
 * TextView header gets no listener, because the target only changes its text. unbind clears the
 * same nine fields so the target stops holding the views, but it leaves the listeners on the
 * views.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over T, so the same binding also serves any subclass of RSMReportDropDown. The target's
 * fields and handlers are assigned and called directly from here, so none of them can be private
 * in the target.
 */
public class RSMReportDropDown$$ViewBinder<T extends RSMReportDropDown> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each view gets its listener before the
        // variable moves on to the next view.
        View view;
        // findRequiredView throws when the id is not found in source. The description string names
        // the field and the handler, so the error message points at the exact binding that failed.
        view = finder.findRequiredView(source, R.id.ll_store_schedule_weekly_report, "field 'll_store_schedule_weekly_report' and method 'onStoreScheduleWeeklyReportClicked'");
        // castView checks that the found view fits the field's type and reports a mismatch using
        // the same kind of description string.
        target.ll_store_schedule_weekly_report = finder.castView(view, R.id.ll_store_schedule_weekly_report, "field 'll_store_schedule_weekly_report'");
        // DebouncingOnClickListener forwards taps to doClick and drops a repeat tap that arrives
        // before the previous one has been handled, so a quick double tap does not run the handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onStoreScheduleWeeklyReportClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_meal_break_report, "field 'll_meal_break_report' and method 'onMealBreakReportClicked'");
        target.ll_meal_break_report = finder.castView(view, R.id.ll_meal_break_report, "field 'll_meal_break_report'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onMealBreakReportClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_overs_and_shorts_report, "field 'll_overs_and_shorts_report' and method 'onOverAndShortsReportClicked'");
        target.ll_overs_and_shorts_report = finder.castView(view, R.id.ll_overs_and_shorts_report, "field 'll_overs_and_shorts_report'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onOverAndShortsReportClicked(v);
            }
        });
        // The overs-and-shorts header is bound without a listener; taps are taken by the row at
        // ll_overs_and_shorts_report, and the target only rewrites this text.
        view = finder.findRequiredView(source, R.id.tv_overs_and_shorts_report, "field 'mOverShortsHdr'");
        // This field is a TextView, unlike the LinearLayout rows, so its result is cast to
        // TextView explicitly.
        target.mOverShortsHdr = (TextView) finder.castView(view, R.id.tv_overs_and_shorts_report, "field 'mOverShortsHdr'");
        view = finder.findRequiredView(source, R.id.ll_review_schedule_changes_report, "field 'll_review_schedule_changes_report' and method 'onReviewScheduleChangesReportClicked'");
        target.ll_review_schedule_changes_report = finder.castView(view, R.id.ll_review_schedule_changes_report, "field 'll_review_schedule_changes_report'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onReviewScheduleChangesReportClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_weekplan_schedule_report, "field 'll_weekplan_schedule_report' and method 'onWeekplanScheduleReportClicked'");
        target.ll_weekplan_schedule_report = finder.castView(view, R.id.ll_weekplan_schedule_report, "field 'll_weekplan_schedule_report'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onWeekplanScheduleReportClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_weekly_employee_schedule_report, "field 'll_weekly_employee_schedule_report' and method 'onWeeklyemployeeScheduleReportClicked'");
        target.ll_weekly_employee_schedule_report = finder.castView(view, R.id.ll_weekly_employee_schedule_report, "field 'll_weekly_employee_schedule_report'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onWeeklyemployeeScheduleReportClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_alert_report, "field 'll_alert_report' and method 'onAlertReportClicked'");
        target.ll_alert_report = finder.castView(view, R.id.ll_alert_report, "field 'll_alert_report'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onAlertReportClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_notes_report, "field 'll_notes_report' and method 'onNotesReportClicked'");
        target.ll_notes_report = finder.castView(view, R.id.ll_notes_report, "field 'll_notes_report'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onNotesReportClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view references are cleared; any other state of the target is untouched, and a
        // later bind finds the views again.
        target.ll_store_schedule_weekly_report = null;
        target.ll_meal_break_report = null;
        target.ll_overs_and_shorts_report = null;
        target.mOverShortsHdr = null;
        target.ll_review_schedule_changes_report = null;
        target.ll_weekplan_schedule_report = null;
        target.ll_weekly_employee_schedule_report = null;
        target.ll_alert_report = null;
        target.ll_notes_report = null;
    }
}
