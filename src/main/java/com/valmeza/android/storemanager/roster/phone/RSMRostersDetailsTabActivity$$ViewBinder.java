/*
 * Wires the roster details activity's views to its fields through ButterKnife's Finder, and routes
 * taps on eight of those views to the activity's handler methods. bind looks up each view by id in
 * source and casts it into the matching field. Where a handler is named, it also attaches a
 * DebouncingOnClickListener that calls that method on the target. unbind clears the same twelve
 * fields so the target no longer references its views; it removes no listeners.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;

import butterknife.ButterKnife;

public class RSMRostersDetailsTabActivity$$ViewBinder<T extends com.valmeza.android.storemanager.roster.phone.RSMRostersDetailsTabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field and method from the description string
   * when the id is absent from source. A layout that lacks any of these ids therefore fails here
   * instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.ib_back_btn, "field 'mBackBtn' and method 'onBackButtonClick'");
    target.mBackBtn = finder.castView(view, com.reflexisinc.reflexissm41.R.id.ib_back_btn, "field 'mBackBtn'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables them, so a
    // quick double tap runs onBackButtonClick once; the same holds for each listener below.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackButtonClick();
        }
      });
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.tv_associate_name, "field 'mAssociateNameTv' and method 'onAssociateClick'");
    target.mAssociateNameTv = finder.castView(view, com.reflexisinc.reflexissm41.R.id.tv_associate_name, "field 'mAssociateNameTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAssociateClick();
        }
      });
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.ibMoreTabs, "field 'mMoreTabsBtn' and method 'onMoreBtnClicked'");
    target.mMoreTabsBtn = finder.castView(view, com.reflexisinc.reflexissm41.R.id.ibMoreTabs, "field 'mMoreTabsBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMoreBtnClicked();
        }
      });
    // The pager, tab layout, profile picture and coordinator get no listeners here; the activity
    // attaches its own tab and page listeners when it builds the tabs.
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.rosterViewPager, "field 'mRosterViewPager'");
    target.mRosterViewPager = finder.castView(view, com.reflexisinc.reflexissm41.R.id.rosterViewPager, "field 'mRosterViewPager'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.rosterTabs, "field 'mRosterTabLayout'");
    target.mRosterTabLayout = finder.castView(view, com.reflexisinc.reflexissm41.R.id.rosterTabs, "field 'mRosterTabLayout'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.profile_pic, "field 'mProfilePic'");
    target.mProfilePic = finder.castView(view, com.reflexisinc.reflexissm41.R.id.profile_pic, "field 'mProfilePic'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.btn_edit, "field 'mEditBtn' and method 'onEditClick'");
    target.mEditBtn = finder.castView(view, com.reflexisinc.reflexissm41.R.id.btn_edit, "field 'mEditBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEditClick();
        }
      });
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.btn_save, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = finder.castView(view, com.reflexisinc.reflexissm41.R.id.btn_save, "field 'mSaveBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSaveClick();
        }
      });
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.btn_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
    target.mCancelBtn = finder.castView(view, com.reflexisinc.reflexissm41.R.id.btn_cancel, "field 'mCancelBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCancelClick();
        }
      });
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.btn_add, "field 'mAddBtn' and method 'onAddClick'");
    target.mAddBtn = finder.castView(view, com.reflexisinc.reflexissm41.R.id.btn_add, "field 'mAddBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddClick();
        }
      });
    // The coordinator is the view the activity passes to showSnackbar for its success and failure
    // banners.
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.rosterDetailsCoordinatorLayout, "field 'mRosterCoordinatorL'");
    target.mRosterCoordinatorL = finder.castView(view, com.reflexisinc.reflexissm41.R.id.rosterDetailsCoordinatorLayout, "field 'mRosterCoordinatorL'");
    view = finder.findRequiredView(source, com.reflexisinc.reflexissm41.R.id.ib_internal_back_btn, "field 'mInternalBackBtn' and method 'onIntBackBtnClick'");
    target.mInternalBackBtn = finder.castView(view, com.reflexisinc.reflexissm41.R.id.ib_internal_back_btn, "field 'mInternalBackBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIntBackBtnClick();
        }
      });
  }

  /**
   * Only the field references are cleared, in the same set bind assigned. Any view still
   * referenced elsewhere keeps its click listener, which still points at the target.
   */
  @Override public void unbind(T target) {
    target.mBackBtn = null;
    target.mAssociateNameTv = null;
    target.mMoreTabsBtn = null;
    target.mRosterViewPager = null;
    target.mRosterTabLayout = null;
    target.mProfilePic = null;
    target.mEditBtn = null;
    target.mSaveBtn = null;
    target.mCancelBtn = null;
    target.mAddBtn = null;
    target.mRosterCoordinatorL = null;
    target.mInternalBackBtn = null;
  }
}
