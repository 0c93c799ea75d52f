/*
 * Finds the print option list's RecyclerView by id and assigns it to the fragment's field; unbind
 * clears that one reference.
 */
package com.valmeza.android.storemanager.schedule;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMPrintOptionFragment$$ViewBinder<T extends RSMPrintOptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails at this line if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.print_option_recycler, "field 'printOptionRecycler'");
    target.printOptionRecycler = finder.castView(view, R.id.print_option_recycler, "field 'printOptionRecycler'");
  }

  @Override public void unbind(T target) {
    target.printOptionRecycler = null;
  }
}
