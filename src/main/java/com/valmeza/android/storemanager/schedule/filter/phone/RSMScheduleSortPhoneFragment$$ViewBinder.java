/*
 * Connects the sort fragment's twelve view fields to views in its inflated layout and sends clicks
 * on five of them to the fragment's handler methods. bind looks up each view by id through the
 * finder, which fails if the view is absent, and casts it to the field's type. For the five
 * clickable views it also attaches a listener that forwards the click to the matching on...Click
 * method. unbind sets the same twelve fields back to null.
 */
package com.valmeza.android.storemanager.schedule.filter.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMScheduleSortPhoneFragment$$ViewBinder<T extends RSMScheduleSortPhoneFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, because that view is needed both for the field cast and
        // for attaching its click listener.
        View view;
        // The description string names both the field and the method, so a failed lookup reports
        // everything that depends on this id.
        view = finder.findRequiredView(source, R.id.tvNoneSort, "field 'mNoneSortTv' and method 'onNoneSortClick'");
        target.mNoneSortTv = finder.castView(view, R.id.tvNoneSort, "field 'mNoneSortTv'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoneSortClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tvDepartmentSort, "field 'mDeptSortTv' and method 'onDeptSortClick'");
        target.mDeptSortTv = finder.castView(view, R.id.tvDepartmentSort, "field 'mDeptSortTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeptSortClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tvStaffGrpSort, "field 'mStaffGrpSortTv' and method 'onStaffGrpSortClick'");
        target.mStaffGrpSortTv = finder.castView(view, R.id.tvStaffGrpSort, "field 'mStaffGrpSortTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStaffGrpSortClick();
            }
        });
        // The three check-mark images and the next few views are bound without listeners; their
        // visibility is driven only by the fragment's code.
        target.mSortNoneImgView = finder.castView((View) finder.findRequiredView(source, R.id.imgCheckMarkSortNone, "field 'mSortNoneImgView'"), R.id.imgCheckMarkSortNone, "field 'mSortNoneImgView'");
        target.mSortByDeptImgView = finder.castView((View) finder.findRequiredView(source, R.id.imgCheckMarkSortDept, "field 'mSortByDeptImgView'"), R.id.imgCheckMarkSortDept, "field 'mSortByDeptImgView'");
        target.mSortByStaffGrpImgView = finder.castView((View) finder.findRequiredView(source, R.id.imgCheckMarkSortStaffGrp, "field 'mSortByStaffGrpImgView'"), R.id.imgCheckMarkSortStaffGrp, "field 'mSortByStaffGrpImgView'");
        // This header's click expands or collapses the sort list.
        view = finder.findRequiredView(source, R.id.sortByTv, "field 'mSortByTv' and method 'onSortByTvClick'");
        target.mSortByTv = finder.castView(view, R.id.sortByTv, "field 'mSortByTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortByTvClick();
            }
        });
        target.mSortByLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.linearLayoutSortBy, "field 'mSortByLinearLayout'"), R.id.linearLayoutSortBy, "field 'mSortByLinearLayout'");
        target.mSortByList = finder.castView((View) finder.findRequiredView(source, R.id.sort_by_list, "field 'mSortByList'"), R.id.sort_by_list, "field 'mSortByList'");
        // This view's click opens or closes the list of saved preferences fetched from the server.
        view = finder.findRequiredView(source, R.id.saved_sort_drop_down_tv, "field 'mSavedPreferenceDropdownTV' and method 'onSavedFilterClick'");
        target.mSavedPreferenceDropdownTV = finder.castView(view, R.id.saved_sort_drop_down_tv, "field 'mSavedPreferenceDropdownTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSavedFilterClick();
            }
        });
        target.savedPreferenceRV = finder.castView((View) finder.findRequiredView(source, R.id.saved_preference_list, "field 'savedPreferenceRV'"), R.id.saved_preference_list, "field 'savedPreferenceRV'");
        target.preferenceSV = finder.castView((View) finder.findRequiredView(source, R.id.preferenceSV, "field 'preferenceSV'"), R.id.preferenceSV, "field 'preferenceSV'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so none of them still points at a view after unbind.
        target.mNoneSortTv = null;
        target.mDeptSortTv = null;
        target.mStaffGrpSortTv = null;
        target.mSortNoneImgView = null;
        target.mSortByDeptImgView = null;
        target.mSortByStaffGrpImgView = null;
        target.mSortByTv = null;
        target.mSortByLinearLayout = null;
        target.mSortByList = null;
        target.mSavedPreferenceDropdownTV = null;
        target.savedPreferenceRV = null;
        target.preferenceSV = null;
    }
}
