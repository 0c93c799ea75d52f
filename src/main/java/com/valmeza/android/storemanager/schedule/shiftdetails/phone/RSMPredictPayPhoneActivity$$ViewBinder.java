/*
 * Connects RSMPredictPayPhoneActivity to its inflated layout. bind looks up eight views by id,
 * casts each into the matching field of the target, and attaches listeners that forward the cancel
 * and save buttons to the activity's handlers. unbind clears those fields again.
 * ButterKnife.bind(this) in the activity runs bind, so the fields are usable only after that call.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMPredictPayPhoneActivity$$ViewBinder<T extends com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMPredictPayPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so every id bound here must exist in the activity's layout. castView then converts
    // the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.rvSourceList, "field 'rvSourceList'");
    target.rvSourceList = finder.castView(view, R.id.rvSourceList, "field 'rvSourceList'");
    view = finder.findRequiredView(source, R.id.tvSourceName, "field 'tvSourceName'");
    target.tvSourceName = finder.castView(view, R.id.tvSourceName, "field 'tvSourceName'");
    view = finder.findRequiredView(source, R.id.llSource, "field 'llSource'");
    target.llSource = finder.castView(view, R.id.llSource, "field 'llSource'");
    view = finder.findRequiredView(source, R.id.llListsContainer, "field 'llListsContainer'");
    target.llListsContainer = finder.castView(view, R.id.llListsContainer, "field 'llListsContainer'");
    view = finder.findRequiredView(source, R.id.rvTargetList, "field 'rvTargetList'");
    target.rvTargetList = finder.castView(view, R.id.rvTargetList, "field 'rvTargetList'");
    view = finder.findRequiredView(source, R.id.tvTargetName, "field 'tvTargetName'");
    target.tvTargetName = finder.castView(view, R.id.tvTargetName, "field 'tvTargetName'");
    view = finder.findRequiredView(source, R.id.llTarget, "field 'llTarget'");
    target.llTarget = finder.castView(view, R.id.llTarget, "field 'llTarget'");
    view = finder.findRequiredView(source, R.id.llReasonSelector, "field 'llReasonSelector'");
    target.llReasonSelector = finder.castView(view, R.id.llReasonSelector, "field 'llReasonSelector'");
    // The two buttons are not kept in fields, and only their listeners refer to target, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnCancelClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onBtnSaveClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnSaveClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the eight view fields are set to null; the click listeners stay attached to the
    // buttons.
    target.rvSourceList = null;
    target.tvSourceName = null;
    target.llSource = null;
    target.llListsContainer = null;
    target.rvTargetList = null;
    target.tvTargetName = null;
    target.llTarget = null;
    target.llReasonSelector = null;
  }
}
