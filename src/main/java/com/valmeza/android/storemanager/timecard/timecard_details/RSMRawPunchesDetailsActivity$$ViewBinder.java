/*
 * Connects the activity's view fields to the views found in the given source and routes taps on
 * the close button to onClickClose. bind looks up each required view by resource ID and casts it
 * to the field's declared type. The quoted descriptions are what ButterKnife reports if a view is
 * absent or has the wrong type. unbind sets every field that bind assigned back to null, so the
 * activity holds no view references after it is torn down.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRawPunchesDetailsActivity$$ViewBinder<T extends RSMRawPunchesDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The close button is resolved first because the same view is needed twice: once for the field
   * and once to attach the click listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClickClose'");
    target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap calls
    // onClickClose once rather than finishing the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // Each remaining field uses the same pattern. findRequiredView locates the view in source, and
    // castView checks it against the field type. The field name appears in the description so a
    // failure points at the right layout entry.
    target.rawPuchesDetailRV = finder.castView((View) finder.findRequiredView(source, R.id.rawPuchesDetailRV, "field 'rawPuchesDetailRV'"), R.id.rawPuchesDetailRV, "field 'rawPuchesDetailRV'");
    target.headerBar = finder.castView((View) finder.findRequiredView(source, R.id.headerBar, "field 'headerBar'"), R.id.headerBar, "field 'headerBar'");
    target.detailsLL = finder.castView((View) finder.findRequiredView(source, R.id.detailsLL, "field 'detailsLL'"), R.id.detailsLL, "field 'detailsLL'");
    target.clockDateTV = finder.castView((View) finder.findRequiredView(source, R.id.clockDateTV, "field 'clockDateTV'"), R.id.clockDateTV, "field 'clockDateTV'");
    target.clockTimeTV = finder.castView((View) finder.findRequiredView(source, R.id.clockTimeTV, "field 'clockTimeTV'"), R.id.clockTimeTV, "field 'clockTimeTV'");
    target.receiptTimeTV = finder.castView((View) finder.findRequiredView(source, R.id.receiptTimeTV, "field 'receiptTimeTV'"), R.id.receiptTimeTV, "field 'receiptTimeTV'");
    target.badgeIdTV = finder.castView((View) finder.findRequiredView(source, R.id.badgeIdTV, "field 'badgeIdTV'"), R.id.badgeIdTV, "field 'badgeIdTV'");
    target.temporaryTV = finder.castView((View) finder.findRequiredView(source, R.id.temporaryTV, "field 'temporaryTV'"), R.id.temporaryTV, "field 'temporaryTV'");
    target.txnTypeTV = finder.castView((View) finder.findRequiredView(source, R.id.txnTypeTV, "field 'txnTypeTV'"), R.id.txnTypeTV, "field 'txnTypeTV'");
    target.storeTV = finder.castView((View) finder.findRequiredView(source, R.id.storeTV, "field 'storeTV'"), R.id.storeTV, "field 'storeTV'");
    target.departmentTV = finder.castView((View) finder.findRequiredView(source, R.id.departmentTV, "field 'departmentTV'"), R.id.departmentTV, "field 'departmentTV'");
    target.staffGroupTV = finder.castView((View) finder.findRequiredView(source, R.id.staffGroupTV, "field 'staffGroupTV'"), R.id.staffGroupTV, "field 'staffGroupTV'");
    target.activityTV = finder.castView((View) finder.findRequiredView(source, R.id.activityTV, "field 'activityTV'"), R.id.activityTV, "field 'activityTV'");
    target.entryModeTV = finder.castView((View) finder.findRequiredView(source, R.id.entryModeTV, "field 'entryModeTV'"), R.id.entryModeTV, "field 'entryModeTV'");
    target.acceptModeTV = finder.castView((View) finder.findRequiredView(source, R.id.acceptModeTV, "field 'acceptModeTV'"), R.id.acceptModeTV, "field 'acceptModeTV'");
    target.biometricTV = finder.castView((View) finder.findRequiredView(source, R.id.biometricTV, "field 'biometricTV'"), R.id.biometricTV, "field 'biometricTV'");
    target.managerTV = finder.castView((View) finder.findRequiredView(source, R.id.managerTV, "field 'managerTV'"), R.id.managerTV, "field 'managerTV'");
    target.dateTimeTV = finder.castView((View) finder.findRequiredView(source, R.id.dateTimeTV, "field 'dateTimeTV'"), R.id.dateTimeTV, "field 'dateTimeTV'");
    target.deviceTV = finder.castView((View) finder.findRequiredView(source, R.id.deviceTV, "field 'deviceTV'"), R.id.deviceTV, "field 'deviceTV'");
    target.typeTV = finder.castView((View) finder.findRequiredView(source, R.id.typeTV, "field 'typeTV'"), R.id.typeTV, "field 'typeTV'");
    target.deviceStoreTV = finder.castView((View) finder.findRequiredView(source, R.id.deviceStoreTV, "field 'deviceStoreTV'"), R.id.deviceStoreTV, "field 'deviceStoreTV'");
    target.deviceLocationTV = finder.castView((View) finder.findRequiredView(source, R.id.deviceLocationTV, "field 'deviceLocationTV'"), R.id.deviceLocationTV, "field 'deviceLocationTV'");
  }

  /**
   * Must clear exactly the fields assigned in bind. When a bound field is added or removed on the
   * activity, both methods need the matching change or a stale view reference stays on the target.
   */
  @Override public void unbind(T target) {
    target.btn_close = null;
    target.rawPuchesDetailRV = null;
    target.headerBar = null;
    target.detailsLL = null;
    target.clockDateTV = null;
    target.clockTimeTV = null;
    target.receiptTimeTV = null;
    target.badgeIdTV = null;
    target.temporaryTV = null;
    target.txnTypeTV = null;
    target.storeTV = null;
    target.departmentTV = null;
    target.staffGroupTV = null;
    target.activityTV = null;
    target.entryModeTV = null;
    target.acceptModeTV = null;
    target.biometricTV = null;
    target.managerTV = null;
    target.dateTimeTV = null;
    target.deviceTV = null;
    target.typeTV = null;
    target.deviceStoreTV = null;
    target.deviceLocationTV = null;
  }
}
