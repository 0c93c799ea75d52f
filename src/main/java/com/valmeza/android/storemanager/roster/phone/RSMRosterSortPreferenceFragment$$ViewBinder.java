/*
 * Connects RSMRosterSortPreferenceFragment to its inflated layout. bind looks up each view by
 * resource id, casts it into the matching field on the target, and sends clicks on four of the
 * text views to the target's handler methods. unbind sets the same nine fields back to null. bind
 * therefore has to run on a view hierarchy before the fields or handlers are used, and unbind
 * drops those view references afterward.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterSortPreferenceFragment$$ViewBinder<T extends RSMRosterSortPreferenceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error quoting the field and method text when the id is absent
   * from source, so every id used here must exist in the layout. The quoted strings only feed that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNoneSort, "field 'mNoneSortTv' and method 'onNoneSortClick'");
    target.mNoneSortTv = finder.castView(view, R.id.tvNoneSort, "field 'mNoneSortTv'");
    // ButterKnife's debouncing listener drops further clicks that arrive before the pending one
    // has been handled, so a fast double tap calls onNoneSortClick once.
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
    // The three check-mark images and the two panel views further down are bound without
    // listeners. The fragment only changes their visibility or content.
    target.mSortNoneImgView = finder.castView(finder.findRequiredView(source, R.id.imgCheckMarkSortNone, "field 'mSortNoneImgView'"), R.id.imgCheckMarkSortNone, "field 'mSortNoneImgView'");
    target.mSortByDeptImgView = finder.castView(finder.findRequiredView(source, R.id.imgCheckMarkSortDept, "field 'mSortByDeptImgView'"), R.id.imgCheckMarkSortDept, "field 'mSortByDeptImgView'");
    target.mSortByStaffGrpImgView = finder.castView(finder.findRequiredView(source, R.id.imgCheckMarkSortStaffGrp, "field 'mSortByStaffGrpImgView'"), R.id.imgCheckMarkSortStaffGrp, "field 'mSortByStaffGrpImgView'");
    view = finder.findRequiredView(source, R.id.sortByTv, "field 'mSortByTv' and method 'onSortByTvClick'");
    target.mSortByTv = finder.castView(view, R.id.sortByTv, "field 'mSortByTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortByTvClick();
      }
    });
    target.mSortByLinearLayout = finder.castView(finder.findRequiredView(source, R.id.linearLayoutSortBy, "field 'mSortByLinearLayout'"), R.id.linearLayoutSortBy, "field 'mSortByLinearLayout'");
    target.mSortByList = finder.castView(finder.findRequiredView(source, R.id.sort_by_list, "field 'mSortByList'"), R.id.sort_by_list, "field 'mSortByList'");
  }

  /**
   * Nulls all nine fields bound above, including the four clickable ones. The click listeners set
   * on those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.mNoneSortTv = null;
    target.mDeptSortTv = null;
    target.mStaffGrpSortTv = null;
    target.mSortNoneImgView = null;
    target.mSortByDeptImgView = null;
    target.mSortByStaffGrpImgView = null;
    target.mSortByTv = null;
    target.mSortByLinearLayout = null;
    target.mSortByList = null;
  }
}
