/*
 * Connects the task picker's layout views to the activity's fields and wires the back button and
 * clear icon to activity methods through debouncing click listeners. unbind nulls the four view
 * fields that bind set.
 */
package com.valmeza.android.storemanager.openshifts.phone.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftTaskActivity$$ViewBinder<T extends RSMOpenShiftTaskActivity> implements ButterKnife.ViewBinder<T> {

  /** {@inheritDoc} */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackPressed'");
    target.btnBack = (ImageButton) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back taps go to the activity's onBackPressed override, which only finishes it.
        target.onBackPressed();
      }
    });
    // The task list uses the rv_staff_group_list id, the same id the staff group screens use for
    // their lists.
    view = finder.castView((View) finder.findRequiredView(source, R.id.rv_staff_group_list, "field 'rvTaskList'"), R.id.rv_staff_group_list, "field 'rvTaskList'");
    target.rvTaskList = (RecyclerView) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.searchValueEdt, "field 'mSearchEditText'"), R.id.searchValueEdt, "field 'mSearchEditText'");
    target.mSearchEditText = (EditText) view;

    view = (View) finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = (ImageView) finder.castView(view, R.id.ivClear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /** {@inheritDoc} */
  @Override
  public void unbind(T activity) {
    activity.btnBack = null;
    activity.rvTaskList = null;
    activity.mSearchEditText = null;
    activity.ivClear = null;
  }
}
