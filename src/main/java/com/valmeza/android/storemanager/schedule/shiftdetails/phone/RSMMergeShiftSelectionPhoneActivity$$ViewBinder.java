/*
 * Butter Knife binder for the merge-shift selection screen. bind looks up six views by id in the
 * source, casts each into the matching field of the target activity, and routes back-button clicks
 * to target.onViewClicked. unbind nulls the same six fields. bind must run after the activity's
 * content view is set, because findRequiredView throws when an id is absent.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMMergeShiftSelectionPhoneActivity$$ViewBinder<T extends RSMMergeShiftSelectionPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used to build the error message if this view cannot be found.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.searchValueEdt, "field 'searchValueEdt'");
    target.searchValueEdt = finder.castView(view, R.id.searchValueEdt, "field 'searchValueEdt'");
    view = finder.findRequiredView(source, R.id.dropDownList, "field 'dropDownList'");
    target.dropDownList = finder.castView(view, R.id.dropDownList, "field 'dropDownList'");
    view = finder.findRequiredView(source, R.id.err_tv, "field 'errTv'");
    target.errTv = finder.castView(view, R.id.err_tv, "field 'errTv'");
    view = finder.findRequiredView(source, R.id.cardItem, "field 'cardItem'");
    target.cardItem = finder.castView(view, R.id.cardItem, "field 'cardItem'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields stops the activity from keeping references to views after unbinding.
    target.btnBack = null;
    target.tvTitle = null;
    target.searchValueEdt = null;
    target.dropDownList = null;
    target.errTv = null;
    target.cardItem = null;
  }
}
