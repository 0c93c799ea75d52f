/*
 * Connects the copy-to fragment's views. bind looks up the day list and the Copy To button by id,
 * and findRequiredView throws if either is missing. It stores both in the fragment's fields and
 * sends button clicks to copyToClicked through a debouncing listener. unbind sets both fields back
 * to null so the fragment stops holding the views.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMUpcomingCopyToFragment$$ViewBinder<T extends com.valmeza.android.storemanager.preplan.RSMUpcomingCopyToFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.copy_to_rv, "field 'copy_to_rv'");
    target.copy_to_rv = finder.castView(view, R.id.copy_to_rv, "field 'copy_to_rv'");
    view = finder.findRequiredView(source, R.id.btn_copy_to, "field 'btn_copy_to' and method 'copyToClicked'");
    target.btn_copy_to = finder.castView(view, R.id.btn_copy_to, "field 'btn_copy_to'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.copyToClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.copy_to_rv = null;
    target.btn_copy_to = null;
  }
}
