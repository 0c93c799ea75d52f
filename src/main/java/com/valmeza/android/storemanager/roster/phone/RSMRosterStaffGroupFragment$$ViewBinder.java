/*
 * Connects the fragment's view fields to the views in its inflated layout, and later clears them.
 * ButterKnife calls bind with a finder and the root view as source. Each line looks up one id,
 * casts the view to the field's declared type and assigns it. unbind sets the same thirty fields
 * back to null.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterStaffGroupFragment$$ViewBinder<T extends RSMRosterStaffGroupFragment>
        implements ButterKnife.ViewBinder<T>
{

    /**
     * Requires that source contain every listed id. findRequiredView throws, naming the field from
     * the description string, when an id is absent. castView throws when the view found is not of
     * the expected class. So one bad view aborts the whole bind, and the fields assigned before it
     * stay set.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // The quoted description string appears only in the exception message, so it has to name
        // the field for a failure to point at the right view.
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mStaffGrpRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.staff_group_list, "field 'mStaffGrpRecyclerView'"), R.id.staff_group_list, "field 'mStaffGrpRecyclerView'");
        target.mStatusErrTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_tv, "field 'mStatusErrTv'"), R.id.no_data_tv, "field 'mStatusErrTv'");
        // No castView here because the field's declared type is plain View, so any view with this
        // id is accepted.
        target.mStaffGrpAddView = (View) finder.findRequiredView(source, R.id.staff_group_add_ll, "field 'mStaffGrpAddView'");
        // Each filter row below binds the same three views: the row container, an indicator image
        // and the value text. The fragment's disableFilterFields later hides each indicator and
        // makes each text unclickable.
        target.mStoreLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.storeLL, "field 'mStoreLL'"), R.id.storeLL, "field 'mStoreLL'");
        target.mStoreInd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.storeInd, "field 'mStoreInd'"), R.id.storeInd, "field 'mStoreInd'");
        target.mStoreTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.storeTv, "field 'mStoreTv'"), R.id.storeTv, "field 'mStoreTv'");
        // The date row has no text of its own. The start date and the end date each get their own
        // container, indicator and text below.
        target.mDateLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.dateLL, "field 'mDateLL'"), R.id.dateLL, "field 'mDateLL'");
        target.mStartDateLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.startDateLL, "field 'mStartDateLL'"), R.id.startDateLL, "field 'mStartDateLL'");
        target.mStartDateInd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.startDateInd, "field 'mStartDateInd'"), R.id.startDateInd, "field 'mStartDateInd'");
        target.mStartDateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.startDateTv, "field 'mStartDateTv'"), R.id.startDateTv, "field 'mStartDateTv'");
        target.mEndDateLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.endDateLL, "field 'mEndDateLL'"), R.id.endDateLL, "field 'mEndDateLL'");
        target.mEndDateInd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.endDateInd, "field 'mEndDateInd'"), R.id.endDateInd, "field 'mEndDateInd'");
        target.mEndDateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.endDateTv, "field 'mEndDateTv'"), R.id.endDateTv, "field 'mEndDateTv'");
        target.mStaffGroupLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.staffGroupLL, "field 'mStaffGroupLL'"), R.id.staffGroupLL, "field 'mStaffGroupLL'");
        target.mStaffGroupInd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.staffGroupInd, "field 'mStaffGroupInd'"), R.id.staffGroupInd, "field 'mStaffGroupInd'");
        target.mStaffGroupTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.staffGroupTv, "field 'mStaffGroupTv'"), R.id.staffGroupTv, "field 'mStaffGroupTv'");
        target.mDepartmentLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.departmentLL, "field 'mDepartmentLL'"), R.id.departmentLL, "field 'mDepartmentLL'");
        target.mDepartmentInd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.departmentInd, "field 'mDepartmentInd'"), R.id.departmentInd, "field 'mDepartmentInd'");
        target.mDepartmentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.departmentTv, "field 'mDepartmentTv'"), R.id.departmentTv, "field 'mDepartmentTv'");
        target.mPerformanceRatingLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.performanceRatingLL, "field 'mPerformanceRatingLL'"), R.id.performanceRatingLL, "field 'mPerformanceRatingLL'");
        target.mPerformanceRatingInd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.performanceRatingInd, "field 'mPerformanceRatingInd'"), R.id.performanceRatingInd, "field 'mPerformanceRatingInd'");
        target.mPerformanceRatingTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.performanceRatingTv, "field 'mPerformanceRatingTv'"), R.id.performanceRatingTv, "field 'mPerformanceRatingTv'");
        // This header's text is set when the view is created, from the roster context. Its text
        // later decides whether the rating row shows a job title code or a rating label.
        target.mPerformanceRatingHeaderTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.performanceRatingHeaderTv, "field 'mPerformanceRatingHeaderTv'"), R.id.performanceRatingHeaderTv, "field 'mPerformanceRatingHeaderTv'");
        target.mHomeLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.homeLL, "field 'mHomeLL'"), R.id.homeLL, "field 'mHomeLL'");
        target.mHomeInd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.homeInd, "field 'mHomeInd'"), R.id.homeInd, "field 'mHomeInd'");
        // The home and schedule rows use SwitchCompat toggles instead of text, so castView checks
        // for that class. A view of another class with this id makes bind throw.
        target.mHomeToggleBtn = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.homeToggle, "field 'mHomeToggleBtn'"), R.id.homeToggle, "field 'mHomeToggleBtn'");
        target.mScheduleLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.scheduleLL, "field 'mScheduleLL'"), R.id.scheduleLL, "field 'mScheduleLL'");
        target.mScheduleInd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.scheduleInd, "field 'mScheduleInd'"), R.id.scheduleInd, "field 'mScheduleInd'");
        target.mScheduleToggleBtn = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.scheduleToggle, "field 'mScheduleToggleBtn'"), R.id.scheduleToggle, "field 'mScheduleToggleBtn'");
    }

    /**
     * Drops every view reference assigned in bind, so the target no longer holds the old view
     * hierarchy. After this, dereferencing any of these fields throws NullPointerException until
     * bind runs again.
     */
    @Override
    public void unbind(T target)
    {
        target.mSwipeRefreshLayout = null;
        target.mStaffGrpRecyclerView = null;
        target.mStatusErrTv = null;
        target.mStaffGrpAddView = null;
        target.mStoreLL = null;
        target.mStoreInd = null;
        target.mStoreTv = null;
        target.mDateLL = null;
        target.mStartDateLL = null;
        target.mStartDateInd = null;
        target.mStartDateTv = null;
        target.mEndDateLL = null;
        target.mEndDateInd = null;
        target.mEndDateTv = null;
        target.mStaffGroupLL = null;
        target.mStaffGroupInd = null;
        target.mStaffGroupTv = null;
        target.mDepartmentLL = null;
        target.mDepartmentInd = null;
        target.mDepartmentTv = null;
        target.mPerformanceRatingLL = null;
        target.mPerformanceRatingInd = null;
        target.mPerformanceRatingTv = null;
        target.mPerformanceRatingHeaderTv = null;
        target.mHomeLL = null;
        target.mHomeInd = null;
        target.mHomeToggleBtn = null;
        target.mScheduleLL = null;
        target.mScheduleInd = null;
        target.mScheduleToggleBtn = null;
    }
}
