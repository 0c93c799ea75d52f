/*
 * Connects the roster operation activity's layout views to its fields and routes clicks on six of
 * them to the activity's handler methods. bind looks up each id in source through the finder,
 * casts the view to the field's type and assigns it; for clickable views it also attaches a
 * listener that calls the matching target method. unbind nulls the same eleven fields that bind
 * filled. bind needs the layout already inflated in source, because every lookup uses
 * findRequiredView.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMRosterOperationActivity$$ViewBinder<T extends RSMRosterOperationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so the error the finder raises for a
    // missing id points at both.
    view = finder.findRequiredView(source, R.id.ib_back_btn, "field 'mBackBtn' and method 'onBackButtonPressed'");
    target.mBackBtn = finder.castView(view, R.id.ib_back_btn, "field 'mBackBtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on back calls
    // onBackButtonPressed once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    // Display-only views are looked up and cast in one expression because no listener needs the
    // raw View reference.
    target.mAssociateNameTv = finder.castView(finder.findRequiredView(source, R.id.tv_associate_name, "field 'mAssociateNameTv'"), R.id.tv_associate_name, "field 'mAssociateNameTv'");
    target.mProfilePic = finder.castView(finder.findRequiredView(source, R.id.profile_pic, "field 'mProfilePic'"), R.id.profile_pic, "field 'mProfilePic'");
    // Edit, save, cancel, add and internal back follow the same pattern as back: look up, cast
    // into the field, then wire the click to the target method.
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'mEditBtn' and method 'onEditClick'");
    target.mEditBtn = finder.castView(view, R.id.btn_edit, "field 'mEditBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mSaveBtn' and method 'onSaveButtonClick'");
    target.mSaveBtn = finder.castView(view, R.id.btn_save, "field 'mSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancelBtn' and method 'onCancelBtnClick'");
    target.mCancelBtn = finder.castView(view, R.id.btn_cancel, "field 'mCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mAddBtn' and method 'onAddBtnClick'");
    target.mAddBtn = finder.castView(view, R.id.btn_add, "field 'mAddBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddBtnClick();
      }
    });
    target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'"), R.id.tv_title, "field 'mTitleTv'");
    target.mCoordinatorLayout = finder.castView(finder.findRequiredView(source, R.id.opCoordinatorLayout, "field 'mCoordinatorLayout'"), R.id.opCoordinatorLayout, "field 'mCoordinatorLayout'");
    target.mAssociateHeaderLL = finder.castView(finder.findRequiredView(source, R.id.associateHeaderLL, "field 'mAssociateHeaderLL'"), R.id.associateHeaderLL, "field 'mAssociateHeaderLL'");
    // The internal back button gets its own handler, onIntBackBtnClick, which is separate from
    // onBackButtonPressed on the outer back button.
    view = finder.findRequiredView(source, R.id.ib_internal_back_btn, "field 'mInternalBackBtn' and method 'onIntBackBtnClick'");
    target.mInternalBackBtn = finder.castView(view, R.id.ib_internal_back_btn, "field 'mInternalBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIntBackBtnClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mBackBtn = null;
    target.mAssociateNameTv = null;
    target.mProfilePic = null;
    target.mEditBtn = null;
    target.mSaveBtn = null;
    target.mCancelBtn = null;
    target.mAddBtn = null;
    target.mTitleTv = null;
    target.mCoordinatorLayout = null;
    target.mAssociateHeaderLL = null;
    target.mInternalBackBtn = null;
  }
}
