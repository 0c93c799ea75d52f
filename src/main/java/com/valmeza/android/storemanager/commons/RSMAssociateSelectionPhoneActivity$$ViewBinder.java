/*
 * Connects the phone associate-selection screen's views to its fields and clicks. bind finds each
 * required view by id in the source, casts it into the target's field, and sends clicks on the
 * clear icon and the back button to the target's onViewClicked. unbind sets the four fields back
 * to null. bind must run after the layout is set, because a missing id makes the lookup fail.
 */
package com.valmeza.android.storemanager.commons;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateSelectionPhoneActivity$$ViewBinder<T extends RSMAssociateSelectionPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.searchValueEdt, "field 'searchValueEdt'");
    target.searchValueEdt = finder.castView(view, R.id.searchValueEdt, "field 'searchValueEdt'");
    // The clear icon needs both a field and a click listener. The debouncing listener ignores
    // repeat taps that come in quick succession.
    view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.associateRecycler, "field 'associateRecycler'");
    target.associateRecycler = finder.castView(view, R.id.associateRecycler, "field 'associateRecycler'");
    // The back button is bound only for its click, so it has no field and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.searchValueEdt = null;
    target.ivClear = null;
    target.associateRecycler = null;
  }
}
