/*
 * Connects the tab activity's views and click handling. bind looks up each required view by
 * resource id in source and casts it into the matching target field. It wraps the save and back
 * clicks in debouncing listeners that call the activity's handlers, and unbind clears the four
 * view fields again. The text passed with each lookup names the field or method, so a missing or
 * wrong-typed view reports which binding failed.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

public class RSMTimecardEditDetailsTabActivity$$ViewBinder<T extends RSMTimecardEditDetailsTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTcTabLayout'");
    target.mTcTabLayout = finder.castView(view, R.id.tabs, "field 'mTcTabLayout'");
    view = finder.findRequiredView(source, R.id.tcErrorDetailsViewPager, "field 'mTcViewPager'");
    target.mTcViewPager = finder.castView(view, R.id.tcErrorDetailsViewPager, "field 'mTcViewPager'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // One lookup serves both the btnSave field and the onSaveBtnClick handler, so the listener
    // goes on the same view that was stored.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveBtnClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtnClick();
      }
    });
    // The back button is only wired to its handler and is not stored in a field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onCancelBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTcTabLayout = null;
    target.mTcViewPager = null;
    target.tvTitle = null;
    target.btnSave = null;
  }
}
