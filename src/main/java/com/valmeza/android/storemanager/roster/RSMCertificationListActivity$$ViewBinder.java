/*
 * Connects the certification list screen's views to the activity's fields and click handlers. bind
 * finds each required view by id and casts it into the matching field. For the back button, the
 * search field and the clear button it also installs a DebouncingOnClickListener that forwards
 * clicks to onBackBtnClick, onEditTextClick and onClearClick. unbind sets the five fields back to
 * null.
 */
package com.valmeza.android.storemanager.roster;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMCertificationListActivity$$ViewBinder<T extends RSMCertificationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field, and for clickable views the handler, in
    // findRequiredView's error when the id is absent from the layout, so bind fails instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.associateList, "field 'mAssociateList'");
    target.mAssociateList = finder.castView(view, R.id.associateList, "field 'mAssociateList'");
    view = finder.findRequiredView(source, R.id.ib_back_btn, "field 'mBackBtn' and method 'onBackBtnClick'");
    target.mBackBtn = finder.castView(view, R.id.ib_back_btn, "field 'mBackBtn'");
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so a fast double tap calls onBackBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_associate_search, "field 'mSearchAssociate' and method 'onEditTextClick'");
    target.mSearchAssociate = finder.castView(view, R.id.edt_associate_search, "field 'mSearchAssociate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.search_title, "field 'mPageTitle'");
    target.mPageTitle = finder.castView(view, R.id.search_title, "field 'mPageTitle'");
    view = finder.findRequiredView(source, R.id.searchClearBtn, "field 'mSearchClearBtn' and method 'onClearClick'");
    target.mSearchClearBtn = finder.castView(view, R.id.searchClearBtn, "field 'mSearchClearBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind remain attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mAssociateList = null;
    target.mBackBtn = null;
    target.mSearchAssociate = null;
    target.mPageTitle = null;
    target.mSearchClearBtn = null;
  }
}
