/*
 * Attaches the unit search screen's four views to the activity's fields by layout ID, and detaches
 * them again. bind looks up each required view in source, casts it to the field's type and stores
 * it on target. The back button also gets a click listener that calls onBackBtnClick. unbind nulls
 * the same four fields so the activity no longer holds its views, which is only meaningful after
 * bind has run.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMReleaseUnitSearchActivity$$ViewBinder<T extends RSMReleaseUnitSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.associateList, "field 'mAssociateList'");
    target.mAssociateList = finder.castView(view, R.id.associateList, "field 'mAssociateList'");
    // One lookup serves both the field and the click handler, so the description names both; it is
    // the text reported if the ID is missing from the layout.
    view = finder.findRequiredView(source, R.id.ib_back_btn, "field 'mBackBtn' and method 'onBackBtnClick'");
    target.mBackBtn = finder.castView(view, R.id.ib_back_btn, "field 'mBackBtn'");
    // The debouncing listener drops a second rapid tap, so onBackBtnClick runs once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_associate_search, "field 'mSearchAssociate'");
    target.mSearchAssociate = finder.castView(view, R.id.edt_associate_search, "field 'mSearchAssociate'");
    view = finder.findRequiredView(source, R.id.search_title, "field 'mPageTitle'");
    target.mPageTitle = finder.castView(view, R.id.search_title, "field 'mPageTitle'");
  }

  @Override 
  public void unbind(T target) {
    target.mAssociateList = null;
    target.mBackBtn = null;
    target.mSearchAssociate = null;
    target.mPageTitle = null;
  }
}
