/*
 * Connects the profile fragment's layout views to its fields, attaches its click and
 * checked-change handlers, and clears those fields again in unbind. bind looks up each view by id
 * under source through the Finder, casts it to the field's type and assigns it on target. Four
 * views also get a DebouncingOnClickListener that calls a fragment method, and both gender radio
 * buttons route their checked-change events into setCheckGroupBy. Every lookup is required, so
 * bind can only succeed once the full layout is inflated.
 */
package com.valmeza.android.storemanager.roster.phone.tabfragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * T is bound to the fragment type so this class can assign the fragment's package-private fields
 * and call its handler methods directly.
 */
public class RSMRosterProfileFragment$$ViewBinder<T extends com.valmeza.android.storemanager.roster.phone.tabfragments.RSMRosterProfileFragment> implements ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. A missing id makes findRequiredView throw,
   * and the quoted text names the field, and any method, that needed that view.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view and then casts that
    // same reference to the declared field type.
    View view;
    view = finder.findRequiredView(source, R.id.profile_pic, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, R.id.profile_pic, "field 'mProfileImage'");
    view = finder.findRequiredView(source, R.id.imgProgressBar, "field 'mImgProgressBar'");
    target.mImgProgressBar = finder.castView(view, R.id.imgProgressBar, "field 'mImgProgressBar'");
    view = finder.findRequiredView(source, R.id.lastNameLL, "field 'mLastNameLL'");
    target.mLastNameLL = finder.castView(view, R.id.lastNameLL, "field 'mLastNameLL'");
    view = finder.findRequiredView(source, R.id.lastNameInd, "field 'mLastNameInd'");
    target.mLastNameInd = finder.castView(view, R.id.lastNameInd, "field 'mLastNameInd'");
    view = finder.findRequiredView(source, R.id.lastNameTv, "field 'mLastNameTv'");
    target.mLastNameTv = finder.castView(view, R.id.lastNameTv, "field 'mLastNameTv'");
    view = finder.findRequiredView(source, R.id.firstNameLL, "field 'mFirstNameLL'");
    target.mFirstNameLL = finder.castView(view, R.id.firstNameLL, "field 'mFirstNameLL'");
    view = finder.findRequiredView(source, R.id.firstNameInd, "field 'mFirstNameInd'");
    target.mFirstNameInd = finder.castView(view, R.id.firstNameInd, "field 'mFirstNameInd'");
    view = finder.findRequiredView(source, R.id.firstNameTv, "field 'mFirstNameTv'");
    target.mFirstNameTv = finder.castView(view, R.id.firstNameTv, "field 'mFirstNameTv'");
    view = finder.findRequiredView(source, R.id.middleNameLL, "field 'mMiddleNameLL'");
    target.mMiddleNameLL = finder.castView(view, R.id.middleNameLL, "field 'mMiddleNameLL'");
    view = finder.findRequiredView(source, R.id.middleNameTv, "field 'mMiddleNameTv'");
    target.mMiddleNameTv = finder.castView(view, R.id.middleNameTv, "field 'mMiddleNameTv'");
    view = finder.findRequiredView(source, R.id.displayNameLL, "field 'mDisplayNameLL'");
    target.mDisplayNameLL = finder.castView(view, R.id.displayNameLL, "field 'mDisplayNameLL'");
    view = finder.findRequiredView(source, R.id.displayNameInd, "field 'mDisplayNameInd'");
    target.mDisplayNameInd = finder.castView(view, R.id.displayNameInd, "field 'mDisplayNameInd'");
    view = finder.findRequiredView(source, R.id.displayNameTv, "field 'mDisplayNameTv'");
    target.mDisplayNameTv = finder.castView(view, R.id.displayNameTv, "field 'mDisplayNameTv'");
    view = finder.findRequiredView(source, R.id.dateOfBirthLL, "field 'mDateOfBirthLL'");
    target.mDateOfBirthLL = finder.castView(view, R.id.dateOfBirthLL, "field 'mDateOfBirthLL'");
    view = finder.findRequiredView(source, R.id.datOfBirthInd, "field 'mDateOfBirthInd'");
    target.mDateOfBirthInd = finder.castView(view, R.id.datOfBirthInd, "field 'mDateOfBirthInd'");
    // The description names a method as well because this view carries both a field binding and a
    // click binding. The listener below is set on the view that was just found.
    view = finder.findRequiredView(source, R.id.dateOfBirthTv, "field 'mDateOfBirthTv' and method 'onDOBClick'");
    target.mDateOfBirthTv = finder.castView(view, R.id.dateOfBirthTv, "field 'mDateOfBirthTv'");
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick, so a
    // quick double tap does not open two date pickers.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view p0 is ignored, because the fragment's handler takes no parameters and
          // uses its own field.
          target.onDOBClick();
        }
      });
    view = finder.findRequiredView(source, R.id.dateOfHireLL, "field 'mDateOfHireLL'");
    target.mDateOfHireLL = finder.castView(view, R.id.dateOfHireLL, "field 'mDateOfHireLL'");
    view = finder.findRequiredView(source, R.id.dateOfHireInd, "field 'mDateOfHireInd'");
    target.mDateOfHireInd = finder.castView(view, R.id.dateOfHireInd, "field 'mDateOfHireInd'");
    view = finder.findRequiredView(source, R.id.dateOfHireTv, "field 'mDateOfHireTv' and method 'onDOHClick'");
    target.mDateOfHireTv = finder.castView(view, R.id.dateOfHireTv, "field 'mDateOfHireTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onDOHClick();
        }
      });
    view = finder.findRequiredView(source, R.id.genderLL, "field 'mGenderLL'");
    target.mGenderLL = finder.castView(view, R.id.genderLL, "field 'mGenderLL'");
    view = finder.findRequiredView(source, R.id.genderTv, "field 'mGenderTv'");
    target.mGenderTv = finder.castView(view, R.id.genderTv, "field 'mGenderTv'");
    view = finder.findRequiredView(source, R.id.rgGender, "field 'mGenderRG'");
    target.mGenderRG = finder.castView(view, R.id.rgGender, "field 'mGenderRG'");
    // Both gender buttons are bound to the same fragment method. castParam turns argument 0 of
    // onCheckedChanged into the RadioButton parameter 0 that setCheckGroupBy declares.
    view = finder.findRequiredView(source, R.id.rbGenderMale, "field 'mMaleRb' and method 'setCheckGroupBy'");
    target.mMaleRb = finder.castView(view, R.id.rbGenderMale, "field 'mMaleRb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // The checked flag p1 is dropped, so setCheckGroupBy runs on both checking and
          // unchecking. It has to read isChecked itself to tell the two apart.
          target.setCheckGroupBy(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.rbGenderFemale, "field 'mFemaleRb' and method 'setCheckGroupBy'");
    target.mFemaleRb = finder.castView(view, R.id.rbGenderFemale, "field 'mFemaleRb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // This is the same forwarding as for the male button. setCheckGroupBy tells the two
          // buttons apart by view id.
          target.setCheckGroupBy(
            finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "setCheckGroupBy", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.userIdLL, "field 'mUserIdLL'");
    target.mUserIdLL = finder.castView(view, R.id.userIdLL, "field 'mUserIdLL'");
    view = finder.findRequiredView(source, R.id.userIdInd, "field 'mUserIdInd'");
    target.mUserIdInd = finder.castView(view, R.id.userIdInd, "field 'mUserIdInd'");
    view = finder.findRequiredView(source, R.id.userIdTv, "field 'mUserIdTv'");
    target.mUserIdTv = finder.castView(view, R.id.userIdTv, "field 'mUserIdTv'");
    view = finder.findRequiredView(source, R.id.allowLoginLL, "field 'mAllowLoginLL'");
    target.mAllowLoginLL = finder.castView(view, R.id.allowLoginLL, "field 'mAllowLoginLL'");
    view = finder.findRequiredView(source, R.id.allowLoginInd, "field 'mAllowLoginInd'");
    target.mAllowLoginInd = finder.castView(view, R.id.allowLoginInd, "field 'mAllowLoginInd'");
    view = finder.findRequiredView(source, R.id.allowLoginTv, "field 'mAllowLoginTv'");
    target.mAllowLoginTv = finder.castView(view, R.id.allowLoginTv, "field 'mAllowLoginTv'");
    view = finder.findRequiredView(source, R.id.allowLoginToggle, "field 'mAllowLoginToggle'");
    target.mAllowLoginToggle = finder.castView(view, R.id.allowLoginToggle, "field 'mAllowLoginToggle'");
    view = finder.findRequiredView(source, R.id.displaySequenceLL, "field 'mDisplaySequenceLL'");
    target.mDisplaySequenceLL = finder.castView(view, R.id.displaySequenceLL, "field 'mDisplaySequenceLL'");
    view = finder.findRequiredView(source, R.id.displaySequenceTv, "field 'mDisplaySequenceTv'");
    target.mDisplaySequenceTv = finder.castView(view, R.id.displaySequenceTv, "field 'mDisplaySequenceTv'");
    // The delete and update image buttons forward their clicks to the fragment's image handlers,
    // with the same debouncing as the date fields.
    view = finder.findRequiredView(source, R.id.btn_delete_image, "field 'mDeleteImage' and method 'onDeleteImageClick'");
    target.mDeleteImage = finder.castView(view, R.id.btn_delete_image, "field 'mDeleteImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onDeleteImageClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_update_image, "field 'mUpdateImage' and method 'onUpdateImageClick'");
    target.mUpdateImage = finder.castView(view, R.id.btn_update_image, "field 'mUpdateImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onUpdateImageClick();
        }
      });
    // The container is bound last. The fragment sets its visibility right after binding, based on
    // the global profile icon flag.
    view = finder.findRequiredView(source, R.id.profileLL, "field 'profileLL'");
    target.profileLL = finder.castView(view, R.id.profileLL, "field 'profileLL'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment no longer holds these views. The
   * listeners stay on the views and are not touched here.
   */
  @Override
  public void unbind(T target) {
    target.mProfileImage = null;
    target.mImgProgressBar = null;
    target.mLastNameLL = null;
    target.mLastNameInd = null;
    target.mLastNameTv = null;
    target.mFirstNameLL = null;
    target.mFirstNameInd = null;
    target.mFirstNameTv = null;
    target.mMiddleNameLL = null;
    target.mMiddleNameTv = null;
    target.mDisplayNameLL = null;
    target.mDisplayNameInd = null;
    target.mDisplayNameTv = null;
    target.mDateOfBirthLL = null;
    target.mDateOfBirthInd = null;
    target.mDateOfBirthTv = null;
    target.mDateOfHireLL = null;
    target.mDateOfHireInd = null;
    target.mDateOfHireTv = null;
    target.mGenderLL = null;
    target.mGenderTv = null;
    target.mGenderRG = null;
    target.mMaleRb = null;
    target.mFemaleRb = null;
    target.mUserIdLL = null;
    target.mUserIdInd = null;
    target.mUserIdTv = null;
    target.mAllowLoginLL = null;
    target.mAllowLoginInd = null;
    target.mAllowLoginTv = null;
    target.mAllowLoginToggle = null;
    target.mDisplaySequenceLL = null;
    target.mDisplaySequenceTv = null;
    target.mDeleteImage = null;
    target.mUpdateImage = null;
    target.profileLL = null;
  }
}
