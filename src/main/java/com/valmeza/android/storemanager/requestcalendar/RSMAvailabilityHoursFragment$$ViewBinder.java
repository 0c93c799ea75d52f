/*
 * Connects the views of the availability-hours layout to the fragment's fields and wires its three
 * action buttons, then clears those fields on unbind. bind looks up each required view by id and
 * casts it to the field's type. For the delete, approve and decline buttons it also sets a
 * debounced listener that forwards clicks to the fragment's handler methods. unbind only sets the
 * fields back to null, and the listeners stay on the views.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over the fragment type, so a subclass of the fragment is bound through the same field
 * assignments.
 */
public class RSMAvailabilityHoursFragment$$ViewBinder<T extends RSMAvailabilityHoursFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error. A layout missing any of these ids therefore fails during bind instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.mAvailProfileImg, "field 'mAvailProfileImage'");
    // castView returns the view as the field's declared type, so a widget of the wrong class fails
    // here rather than at first use.
    target.mAvailProfileImage = finder.castView(view, R.id.mAvailProfileImg, "field 'mAvailProfileImage'");
    view = finder.findRequiredView(source, R.id.tvAvailAssociateName, "field 'mAvailAssociateName'");
    target.mAvailAssociateName = finder.castView(view, R.id.tvAvailAssociateName, "field 'mAvailAssociateName'");
    view = finder.findRequiredView(source, R.id.tvAvailStaffGrp, "field 'mAvailStaffGrp'");
    target.mAvailStaffGrp = finder.castView(view, R.id.tvAvailStaffGrp, "field 'mAvailStaffGrp'");
    view = finder.findRequiredView(source, R.id.tvAvailPanelType, "field 'mAvailPanelType'");
    target.mAvailPanelType = finder.castView(view, R.id.tvAvailPanelType, "field 'mAvailPanelType'");
    view = finder.findRequiredView(source, R.id.tvAvailWkStartEnd, "field 'mAvailWeekStartEnd'");
    target.mAvailWeekStartEnd = finder.castView(view, R.id.tvAvailWkStartEnd, "field 'mAvailWeekStartEnd'");
    view = finder.findRequiredView(source, R.id.tvAvailStatus, "field 'mAvailStatus'");
    target.mAvailStatus = finder.castView(view, R.id.tvAvailStatus, "field 'mAvailStatus'");
    view = finder.findRequiredView(source, R.id.tl_avail, "field 'mAvailTable'");
    target.mAvailTable = finder.castView(view, R.id.tl_avail, "field 'mAvailTable'");
    view = finder.findRequiredView(source, R.id.tvBaseHdr, "field 'mBaseHdrTv'");
    target.mBaseHdrTv = finder.castView(view, R.id.tvBaseHdr, "field 'mBaseHdrTv'");
    view = finder.findRequiredView(source, R.id.tvPrefHdr, "field 'mPrefHdrTv'");
    target.mPrefHdrTv = finder.castView(view, R.id.tvPrefHdr, "field 'mPrefHdrTv'");
    view = finder.findRequiredView(source, R.id.tvOnCallHdr, "field 'mOnCallHdrTv'");
    target.mOnCallHdrTv = finder.castView(view, R.id.tvOnCallHdr, "field 'mOnCallHdrTv'");
    // This view serves as both the button field and the click target, so its description names the
    // field and the handler method.
    view = finder.findRequiredView(source, R.id.availDeleteBtn, "field 'mAvailDeleteBtn' and method 'onDeleteBtnClick'");
    target.mAvailDeleteBtn = finder.castView(view, R.id.availDeleteBtn, "field 'mAvailDeleteBtn'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.availApproveBtn, "field 'mAvailApproveBtn' and method 'onApproveBtnClick'");
    target.mAvailApproveBtn = finder.castView(view, R.id.availApproveBtn, "field 'mAvailApproveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApproveBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.availDeclineBtn, "field 'mAvailDeclineBtn' and method 'onDeclineBtnClick'");
    target.mAvailDeclineBtn = finder.castView(view, R.id.availDeclineBtn, "field 'mAvailDeclineBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeclineBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to a view hierarchy that is being torn
    // down. The click listeners set in bind are not touched here.
    target.mAvailProfileImage = null;
    target.mAvailAssociateName = null;
    target.mAvailStaffGrp = null;
    target.mAvailPanelType = null;
    target.mAvailWeekStartEnd = null;
    target.mAvailStatus = null;
    target.mAvailTable = null;
    target.mBaseHdrTv = null;
    target.mPrefHdrTv = null;
    target.mOnCallHdrTv = null;
    target.mAvailDeleteBtn = null;
    target.mAvailApproveBtn = null;
    target.mAvailDeclineBtn = null;
  }
}
