/*
 * Connects RSMRosterContactFragment's fields and click handlers to views in a given hierarchy.
 * bind looks up the three menu buttons and the frame layout and stores them in the target's
 * fields. It also attaches debounced click listeners that call the matching handler. unbind nulls
 * the same four fields so the fragment stops holding views after they are torn down.
 */
package com.valmeza.android.storemanager.roster.phone.tabfragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterContactFragment$$ViewBinder<T extends RSMRosterContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field and method from this description, when the id is
    // missing from the layout. Every bound id must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btnContactInfo, "field 'mContactInfoBtn' and method 'onContactInfoClick'");
    target.mContactInfoBtn = finder.castView(view, R.id.btnContactInfo, "field 'mContactInfoBtn'");
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a double tap does
    // not load the same tab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactInfoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnEmergencyInfo1, "field 'mEmergencyInfo1Btn' and method 'onEmergencyInfo1Click'");
    target.mEmergencyInfo1Btn = finder.castView(view, R.id.btnEmergencyInfo1, "field 'mEmergencyInfo1Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmergencyInfo1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.btnEmergencyInfo2, "field 'mEmergencyInfo2Btn' and method 'onEmergencyInfo2Click'");
    target.mEmergencyInfo2Btn = finder.castView(view, R.id.btnEmergencyInfo2, "field 'mEmergencyInfo2Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmergencyInfo2Click();
      }
    });
    // The frame layout has no click handler; it is only stored so child fragments can be placed
    // into it.
    view = finder.findRequiredView(source, R.id.contactFrameLayout, "field 'mContactInfoFL'");
    target.mContactInfoFL = finder.castView(view, R.id.contactFrameLayout, "field 'mContactInfoFL'");
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners stay attached to the views themselves.
    target.mContactInfoBtn = null;
    target.mEmergencyInfo1Btn = null;
    target.mEmergencyInfo2Btn = null;
    target.mContactInfoFL = null;
  }
}
