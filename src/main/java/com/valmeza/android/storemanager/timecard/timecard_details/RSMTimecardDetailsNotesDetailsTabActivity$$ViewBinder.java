/*
 * Binds the notes tab screen's tab bar, view pager and save button to fields of
 * RSMTimecardDetailsNotesDetailsTabActivity. It sends taps on the save and back buttons to their
 * handlers, and unbind clears the three fields.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMTimecardDetailsNotesDetailsTabActivity$$ViewBinder<T extends RSMTimecardDetailsNotesDetailsTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mTcTabLayout = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTcTabLayout'"), R.id.tabs, "field 'mTcTabLayout'");
    target.mTcViewPager = finder.castView(finder.findRequiredView(source, R.id.tcErrorDetailsViewPager, "field 'mTcViewPager'"), R.id.tcErrorDetailsViewPager, "field 'mTcViewPager'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveButtonClicked'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    // The back button has a click handler but no field, so it is looked up only to attach the
    // listener and does not appear in unbind. A layout without btn_back still fails the bind.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onCancelBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTcTabLayout = null;
    target.mTcViewPager = null;
    target.btn_save = null;
  }
}
