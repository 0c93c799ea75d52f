/*
 * Connects the views of RSMAvailabilityDetailsActivity to its fields and click handlers. bind
 * looks up each required view by resource id, casts it to the field's type and assigns it to the
 * target. It then attaches click listeners to four buttons, and each listener calls back into the
 * activity. unbind later clears the view fields. The text passed with each lookup names the field
 * or method, so a missing or wrongly typed view fails with a message that points at it.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over T, so the same bindings also apply to any subclass of the activity.
 */
public class RSMAvailabilityDetailsActivity$$ViewBinder<T extends com.valmeza.android.storemanager.requestcalendar.RSMAvailabilityDetailsActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each result is used before the next reassignment
    // overwrites it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, so
    // every field below is non-null after bind returns.
    view = finder.findRequiredView(source, R.id.mAvailProfileImg, "field 'mAvailProfileImage'");
    target.mAvailProfileImage = (ImageView) finder.castView(view, R.id.mAvailProfileImg, "field 'mAvailProfileImage'");
    view = finder.findRequiredView(source, R.id.tvAvailAssociateName, "field 'mAvailAssociateName'");
    target.mAvailAssociateName = (TextView) finder.castView(view, R.id.tvAvailAssociateName, "field 'mAvailAssociateName'");
    view = finder.findRequiredView(source, R.id.tvAvailStaffGrp, "field 'mAvailStaffGrp'");
    target.mAvailStaffGrp = (TextView) finder.castView(view, R.id.tvAvailStaffGrp, "field 'mAvailStaffGrp'");
    view = finder.findRequiredView(source, R.id.tvAvailPanelType, "field 'mAvailPanelType'");
    target.mAvailPanelType = (TextView) finder.castView(view, R.id.tvAvailPanelType, "field 'mAvailPanelType'");
    view = finder.findRequiredView(source, R.id.tvAvailWkStartEnd, "field 'mAvailWeekStartEnd'");
    target.mAvailWeekStartEnd = (TextView) finder.castView(view, R.id.tvAvailWkStartEnd, "field 'mAvailWeekStartEnd'");
    view = finder.findRequiredView(source, R.id.tvAvailStatus, "field 'mAvailStatus'");
    target.mAvailStatus = (TextView) finder.castView(view, R.id.tvAvailStatus, "field 'mAvailStatus'");
    view = finder.findRequiredView(source, R.id.availDetailsList, "field 'mAvailDetailsListView'");
    target.mAvailDetailsListView = (RecyclerView) finder.castView(view, R.id.availDetailsList, "field 'mAvailDetailsListView'");
    // The four buttons are looked up only to attach listeners and are never stored, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnAvailBack, "method 'onBackClick'");
    // A DebouncingOnClickListener sends each tap through doClick, which ButterKnife uses to drop a
    // repeated click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View v
      ) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnAvailTabClose, "method 'onCloseBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View v
      ) {
        target.onCloseBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.availCancelBtn, "method 'onCancelBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View v
      ) {
        target.onCancelBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.availSaveBtn, "method 'onSaveBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View v
      ) {
        target.onSaveBtnClick();
      }
    });
  }

  /**
   * Only the seven view fields are nulled here; the listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(
    T target
  ) {
    target.mAvailProfileImage = null;
    target.mAvailAssociateName = null;
    target.mAvailStaffGrp = null;
    target.mAvailPanelType = null;
    target.mAvailWeekStartEnd = null;
    target.mAvailStatus = null;
    target.mAvailDetailsListView = null;
  }
}
