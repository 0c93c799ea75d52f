/*
 * Connects the sort-preference fragment to its inflated layout. bind looks up each view by
 * resource id, stores it in the matching field of the target fragment, and wires clicks and
 * checked changes to the fragment's handler methods. Every lookup uses findRequiredView, so a
 * layout missing any of these ids fails at bind time, with the quoted field and method names in
 * the error message, instead of leaving a null field. unbind clears the same sixteen fields. bind
 * must run before any handler or field in the fragment is used.
 */
package com.valmeza.android.storemanager.workload;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMWorkLoadSortPrefFragment$$ViewBinder<T extends RSMWorkLoadSortPrefFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each control, so the same found view both fills the field and
   * gets the listener. castView converts it to the field's declared type and reports the id and
   * field name if the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSortPref, "field 'mSortPrefBtn' and method 'onSortPrefClick'");
    target.mSortPrefBtn = finder.castView(view, R.id.btnSortPref, "field 'mSortPrefBtn'");
    // DebouncingOnClickListener passes on only the first click of a quick burst, so a fast double
    // tap calls onSortPrefClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortPrefClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSavedPref, "field 'mSavedPrefBtn' and method 'onSavedPrefClick'");
    target.mSavedPrefBtn = finder.castView(view, R.id.btnSavedPref, "field 'mSavedPrefBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavedPrefClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSortClose, "field 'mSortClose' and method 'onCloseClick'");
    target.mSortClose = finder.castView(view, R.id.btnSortClose, "field 'mSortClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // This container only needs a field, so it is looked up and cast in one step with no listener.
    target.mSortPrefLL = finder.castView((View) finder.findRequiredView(source, R.id.sortPrefLL, "field 'mSortPrefLL'"), R.id.sortPrefLL, "field 'mSortPrefLL'");
    // All three group-by radio buttons go to the same setCheckGroupBy handler, which tells them
    // apart by id.
    view = finder.findRequiredView(source, R.id.rbStaffGroup, "field 'mStaffGroupRB' and method 'setCheckGroupBy'");
    target.mStaffGroupRB = finder.castView(view, R.id.rbStaffGroup, "field 'mStaffGroupRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // The p1 checked flag is dropped. castParam turns the CompoundButton into the
          // RadioButton that setCheckGroupBy expects, and that method reads the checked state
          // itself. This fires on unchecking as well as checking.
          target.setCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rbDepartment, "field 'mDepartmentRB' and method 'setCheckGroupBy'");
    target.mDepartmentRB = finder.castView(view, R.id.rbDepartment, "field 'mDepartmentRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rbTask, "field 'mTaskRB' and method 'setCheckGroupBy'");
    target.mTaskRB = finder.castView(view, R.id.rbTask, "field 'mTaskRB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setCheckGroupBy(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    // The name field gets a click listener because the fragment makes it unfocusable at first, and
    // only this click makes it editable.
    view = finder.findRequiredView(source, R.id.edtSortPrefName, "field 'mSortPrefNameEDT' and method 'onEditSortPrefClick'");
    target.mSortPrefNameEDT = finder.castView(view, R.id.edtSortPrefName, "field 'mSortPrefNameEDT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditSortPrefClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSortSave, "field 'mSortSaveBtn' and method 'onSaveClick'");
    target.mSortSaveBtn = finder.castView(view, R.id.btnSortSave, "field 'mSortSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSortDelete, "field 'mSortDeleteBtn' and method 'onDeleteClick'");
    target.mSortDeleteBtn = finder.castView(view, R.id.btnSortDelete, "field 'mSortDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSortReset, "field 'mSortResetBtn' and method 'OnResetBtnClick'");
    target.mSortResetBtn = finder.castView(view, R.id.btnSortReset, "field 'mSortResetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnResetBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSortApply, "field 'mSortApplyBtn' and method 'onApplyClick'");
    target.mSortApplyBtn = finder.castView(view, R.id.btnSortApply, "field 'mSortApplyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    // The progress bar and the saved-preference views below are field-only and are driven by the
    // fragment's network callbacks.
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.mSavedPrefLL = finder.castView((View) finder.findRequiredView(source, R.id.savedSortLL, "field 'mSavedPrefLL'"), R.id.savedSortLL, "field 'mSavedPrefLL'");
    target.mSavedSortPrefErr = finder.castView((View) finder.findRequiredView(source, R.id.saveSortErrTV, "field 'mSavedSortPrefErr'"), R.id.saveSortErrTV, "field 'mSavedSortPrefErr'");
    target.mSavedSortPrefList = finder.castView((View) finder.findRequiredView(source, R.id.savedSortList, "field 'mSavedSortPrefList'"), R.id.savedSortList, "field 'mSavedSortPrefList'");
  }

  /**
   * Nulls every field that bind set, in the same order; the listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mSortPrefBtn = null;
    target.mSavedPrefBtn = null;
    target.mSortClose = null;
    target.mSortPrefLL = null;
    target.mStaffGroupRB = null;
    target.mDepartmentRB = null;
    target.mTaskRB = null;
    target.mSortPrefNameEDT = null;
    target.mSortSaveBtn = null;
    target.mSortDeleteBtn = null;
    target.mSortResetBtn = null;
    target.mSortApplyBtn = null;
    target.progressBar = null;
    target.mSavedPrefLL = null;
    target.mSavedSortPrefErr = null;
    target.mSavedSortPrefList = null;
  }
}
