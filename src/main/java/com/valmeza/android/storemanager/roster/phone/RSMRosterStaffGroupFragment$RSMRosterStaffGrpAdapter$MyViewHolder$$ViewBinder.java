/*
 * Binds the five text views of one staff group list row to its view holder, and clears them again.
 * bind throws if any id is missing from the row layout or is not a TextView.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterStaffGroupFragment$RSMRosterStaffGrpAdapter$MyViewHolder$$ViewBinder<T extends RSMRosterStaffGroupFragment.RSMRosterStaffGrpAdapter.MyViewHolder>
        implements ButterKnife.ViewBinder<T>
{

    /**
     * Called from the holder's constructor with the row's itemView, so each holder keeps
     * references to its own row's views.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mStaffGrpNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.staffGrpNameTv, "field 'mStaffGrpNameTv'"), R.id.staffGrpNameTv, "field 'mStaffGrpNameTv'");
        target.mStaffGrpStatusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.staffGrpStatus, "field 'mStaffGrpStatusTv'"), R.id.staffGrpStatus, "field 'mStaffGrpStatusTv'");
        target.mDeptNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.deptNameTv, "field 'mDeptNameTv'"), R.id.deptNameTv, "field 'mDeptNameTv'");
        target.mStaffGroupDateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.staffGrpDateTv, "field 'mStaffGroupDateTv'"), R.id.staffGrpDateTv, "field 'mStaffGroupDateTv'");
        target.staffGrpHome = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.staffGrpHome, "field 'staffGrpHome'"), R.id.staffGrpHome, "field 'staffGrpHome'");
    }

    /**
     * Clears the same five fields that bind set, releasing the row's views.
     */
    @Override
    public void unbind(T target)
    {
        target.mStaffGrpNameTv = null;
        target.mStaffGrpStatusTv = null;
        target.mDeptNameTv = null;
        target.mStaffGroupDateTv = null;
        target.staffGrpHome = null;
    }
}
