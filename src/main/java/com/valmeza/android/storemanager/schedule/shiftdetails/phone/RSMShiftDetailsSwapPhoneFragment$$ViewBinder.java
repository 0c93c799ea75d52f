/*
 * Connects the swap fragment's views to its fields and click handlers, and releases them again.
 * bind finds each required view in source by id, casts it into the matching field of target and,
 * for the four clickable views, attaches a listener that calls the fragment's handler method.
 * unbind sets the same ten fields back to null. The quoted description passed with each lookup
 * names the field, and the method where there is one, for the error ButterKnife raises when a
 * required view is absent from the layout.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsSwapPhoneFragment$$ViewBinder<T extends RSMShiftDetailsSwapPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each clickable view while it is both cast into its field and given a
    // listener.
    View view;
    view = finder.findRequiredView(source, R.id.myStoreReassignBtn, "field 'myStoreReassignBtn' and method 'onMyStoreReassignBtnClicked'");
    target.myStoreReassignBtn = finder.castView(view, R.id.myStoreReassignBtn, "field 'myStoreReassignBtn'");
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // quick double tap calls onMyStoreReassignBtnClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyStoreReassignBtnClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.nearByStoreReassignBtn, "field 'nearByStoreReassignBtn' and method 'onNearByStoreReassignBtnClicked'");
    target.nearByStoreReassignBtn = finder.castView(view, R.id.nearByStoreReassignBtn, "field 'nearByStoreReassignBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNearByStoreReassignBtnClicked();
        }
      });
    // Views without a click handler are found and cast in one expression, and get no listener.
    target.crossStoreLL = finder.castView((View) finder.findRequiredView(source, R.id.crossStoreLL, "field 'crossStoreLL'"), R.id.crossStoreLL, "field 'crossStoreLL'");
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onIbSearchClicked'");
    target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onIbSearchClicked();
        }
      });
    target.RLButtonsHeader = finder.castView((View) finder.findRequiredView(source, R.id.RLButtonsHeader, "field 'RLButtonsHeader'"), R.id.RLButtonsHeader, "field 'RLButtonsHeader'");
    target.edtSearch = finder.castView((View) finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'"), R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.btnClearSearch, "field 'btnClearSearch' and method 'onBtnClearSearchClicked'");
    target.btnClearSearch = finder.castView(view, R.id.btnClearSearch, "field 'btnClearSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClearSearchClicked();
        }
      });
    target.RLSearchHeader = finder.castView((View) finder.findRequiredView(source, R.id.RLSearchHeader, "field 'RLSearchHeader'"), R.id.RLSearchHeader, "field 'RLSearchHeader'");
    target.mSchDetailsSwapList = finder.castView((View) finder.findRequiredView(source, R.id.sch_details_swap_list, "field 'mSchDetailsSwapList'"), R.id.sch_details_swap_list, "field 'mSchDetailsSwapList'");
    target.tvSwapErr = finder.castView((View) finder.findRequiredView(source, R.id.tv_swap_err, "field 'tvSwapErr'"), R.id.tv_swap_err, "field 'tvSwapErr'");
  }

  @Override
  public void unbind(T target) {
    target.myStoreReassignBtn = null;
    target.nearByStoreReassignBtn = null;
    target.crossStoreLL = null;
    target.ibSearch = null;
    target.RLButtonsHeader = null;
    target.edtSearch = null;
    target.btnClearSearch = null;
    target.RLSearchHeader = null;
    target.mSchDetailsSwapList = null;
    target.tvSwapErr = null;
  }
}
