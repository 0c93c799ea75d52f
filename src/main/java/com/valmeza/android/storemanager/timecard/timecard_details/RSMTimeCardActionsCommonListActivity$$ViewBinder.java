/*
 * Connects the activity's layout views to its fields and wires two click handlers, so it must run
 * after the content view is set. bind looks up each view by id and casts it to the field's type.
 * It sends taps on the back and delete buttons to onBackPressed and onViewClicked. unbind clears
 * the same seven fields.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimeCardActionsCommonListActivity$$ViewBinder<T extends RSMTimeCardActionsCommonListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and the description string names
   * the field and method in that failure message; castView then converts the found View to the
   * field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backButton' and method 'onBackPressed'");
    target.backButton = finder.castView(view, R.id.btn_back, "field 'backButton'");
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // pending, so one burst of taps calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.rvCommonList = finder.castView(finder.findRequiredView(source, R.id.rvCommonList, "field 'rvCommonList'"), R.id.rvCommonList, "field 'rvCommonList'");
    target.mSearchEditText = finder.castView(finder.findRequiredView(source, R.id.searchValueEdt, "field 'mSearchEditText'"), R.id.searchValueEdt, "field 'mSearchEditText'");
    target.tvTitleRequest = finder.castView(finder.findRequiredView(source, R.id.tvTitleRequest, "field 'tvTitleRequest'"), R.id.tvTitleRequest, "field 'tvTitleRequest'");
    target.addActionErr = finder.castView(finder.findRequiredView(source, R.id.addActionErr, "field 'addActionErr'"), R.id.addActionErr, "field 'addActionErr'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llMainContainer = finder.castView(finder.findRequiredView(source, R.id.llMainContainer, "field 'llMainContainer'"), R.id.llMainContainer, "field 'llMainContainer'");
  }

  @Override
  public void unbind(T target) {
    target.backButton = null;
    target.rvCommonList = null;
    target.mSearchEditText = null;
    target.tvTitleRequest = null;
    target.addActionErr = null;
    target.btnDelete = null;
    target.llMainContainer = null;
  }
}
