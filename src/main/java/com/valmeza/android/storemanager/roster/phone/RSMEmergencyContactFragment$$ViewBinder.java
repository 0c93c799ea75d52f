/*
 * Connects the emergency contact fragment to its inflated layout. bind looks up each required view
 * by resource id, casts it to the field's declared type and stores it on the target. For the
 * email, four phone, country and state views it also attaches a debounced click listener that
 * forwards to the matching handler on the target. unbind sets every field that bind assigned back
 * to null, so bind must run before any fragment code touches these views.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * Generic over T so the same binder can fill a subclass of the fragment. The fields it writes are
 * package-private on the fragment, and these direct assignments only compile because both classes
 * share a package.
 */
public class RSMEmergencyContactFragment$$ViewBinder<T extends RSMEmergencyContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each find is followed at once by the cast that assigns
    // the field, so a layout view of the wrong class fails at that cast, and the description
    // string names the field in the message.
    View view;
    // findRequiredView is the strict lookup: an id missing from the inflated layout makes bind
    // fail instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.emergencyContactNameLL, "field 'mContactLL'");
    target.mContactLL = (LinearLayout) finder.castView(view, R.id.emergencyContactNameLL, "field 'mContactLL'");
    view = finder.findRequiredView(source, R.id.emergencyContactNameTv, "field 'mEmergencyContactNameTV'");
    target.mEmergencyContactNameTV = (EditText) finder.castView(view, R.id.emergencyContactNameTv, "field 'mEmergencyContactNameTV'");
    view = finder.findRequiredView(source, R.id.relationshipLL, "field 'mRelationshipLL'");
    target.mRelationshipLL = (LinearLayout) finder.castView(view, R.id.relationshipLL, "field 'mRelationshipLL'");
    view = finder.findRequiredView(source, R.id.relationshipTv, "field 'mRelationshipTV'");
    target.mRelationshipTV = (EditText) finder.castView(view, R.id.relationshipTv, "field 'mRelationshipTV'");
    view = finder.findRequiredView(source, R.id.alternateEmailIdLL, "field 'mAlternateEmailLL'");
    target.mAlternateEmailLL = (LinearLayout) finder.castView(view, R.id.alternateEmailIdLL, "field 'mAlternateEmailLL'");
    // The description names both the field and the click handler because this one view serves
    // both. The listener below goes on the view found here, which is the same object as the cast
    // field.
    view = finder.findRequiredView(source, R.id.contactAltEmailIdTV, "field 'mAlternateEmailTv' and method 'onAltEmailClick'");
    target.mAlternateEmailTv = (EditText) finder.castView(view, R.id.contactAltEmailIdTV, "field 'mAlternateEmailTv'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has re-enabled
    // it after the previous one, so a quick double tap runs onAltEmailClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onAltEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.homePhoneMainLL, "field 'mHomePhoneLL'");
    target.mHomePhoneLL = (LinearLayout) finder.castView(view, R.id.homePhoneMainLL, "field 'mHomePhoneLL'");
    // Home, mobile, work and alternate phone views each follow the email pattern: a field plus a
    // debounced click forwarded to their own handler.
    view = finder.findRequiredView(source, R.id.homePhoneTV, "field 'mHomePhoneTV' and method 'onHomePhoneClick'");
    target.mHomePhoneTV = (EditText) finder.castView(view, R.id.homePhoneTV, "field 'mHomePhoneTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onHomePhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mobilePhoneMainLL, "field 'mMobilePhoneLL'");
    target.mMobilePhoneLL = (LinearLayout) finder.castView(view, R.id.mobilePhoneMainLL, "field 'mMobilePhoneLL'");
    view = finder.findRequiredView(source, R.id.mobilePhoneTV, "field 'mMobilePhoneTv' and method 'onMobilePhoneClick'");
    target.mMobilePhoneTv = (EditText) finder.castView(view, R.id.mobilePhoneTV, "field 'mMobilePhoneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onMobilePhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.workPhoneMainLL, "field 'mWorkPhoneLL'");
    target.mWorkPhoneLL = (LinearLayout) finder.castView(view, R.id.workPhoneMainLL, "field 'mWorkPhoneLL'");
    view = finder.findRequiredView(source, R.id.workPhoneTV, "field 'mWorkPhoneTv' and method 'onWorkPhoneClick'");
    target.mWorkPhoneTv = (EditText) finder.castView(view, R.id.workPhoneTV, "field 'mWorkPhoneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onWorkPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.alternatePhoneMainLL, "field 'mAltPhoneLL'");
    target.mAltPhoneLL = (LinearLayout) finder.castView(view, R.id.alternatePhoneMainLL, "field 'mAltPhoneLL'");
    view = finder.findRequiredView(source, R.id.alternatePhoneTV, "field 'mAltPhoneTv' and method 'onAltPhoneClick'");
    target.mAltPhoneTv = (EditText) finder.castView(view, R.id.alternatePhoneTV, "field 'mAltPhoneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onAltPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.addressMainLL, "field 'mAddressLL'");
    target.mAddressLL = (LinearLayout) finder.castView(view, R.id.addressMainLL, "field 'mAddressLL'");
    view = finder.findRequiredView(source, R.id.streetAddressMainLL, "field 'mStreetAddressLL'");
    target.mStreetAddressLL = (LinearLayout) finder.castView(view, R.id.streetAddressMainLL, "field 'mStreetAddressLL'");
    view = finder.findRequiredView(source, R.id.streetAddress2MainLL, "field 'mStreetAddress2LL'");
    target.mStreetAddress2LL = (LinearLayout) finder.castView(view, R.id.streetAddress2MainLL, "field 'mStreetAddress2LL'");
    view = finder.findRequiredView(source, R.id.streetAddressTV, "field 'mStreetAddressTv'");
    target.mStreetAddressTv = (EditText) finder.castView(view, R.id.streetAddressTV, "field 'mStreetAddressTv'");
    view = finder.findRequiredView(source, R.id.streetAddress2TV, "field 'mStreetAddress2Tv'");
    target.mStreetAddress2Tv = (EditText) finder.castView(view, R.id.streetAddress2TV, "field 'mStreetAddress2Tv'");
    view = finder.findRequiredView(source, R.id.countryMainLL, "field 'mCountryLL'");
    target.mCountryLL = (LinearLayout) finder.castView(view, R.id.countryMainLL, "field 'mCountryLL'");
    // Country and state are bound as plain TextView instead of EditText, and their clicks open a
    // picker screen in the fragment rather than taking typed input.
    view = finder.findRequiredView(source, R.id.countryTV, "field 'mCountryTv' and method 'onCountryClick'");
    target.mCountryTv = (TextView) finder.castView(view, R.id.countryTV, "field 'mCountryTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onCountryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.stateMainLL, "field 'mStateLL'");
    target.mStateLL = (LinearLayout) finder.castView(view, R.id.stateMainLL, "field 'mStateLL'");
    view = finder.findRequiredView(source, R.id.stateTV, "field 'mStateTv' and method 'onStateClick'");
    target.mStateTv = (TextView) finder.castView(view, R.id.stateTV, "field 'mStateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onStateClick();
      }
    });
    // City and zip code get no click handler and have no row container field, so the fragment's
    // read rules hide these text views directly.
    view = finder.findRequiredView(source, R.id.cityTV, "field 'mCityTv'");
    target.mCityTv = (EditText) finder.castView(view, R.id.cityTV, "field 'mCityTv'");
    view = finder.findRequiredView(source, R.id.zipCodeTV, "field 'mZipCodeTv'");
    target.mZipCodeTv = (EditText) finder.castView(view, R.id.zipCodeTV, "field 'mZipCodeTv'");
  }

  @Override
  public void unbind(T target) {
    target.mContactLL = null;
    target.mEmergencyContactNameTV = null;
    target.mRelationshipLL = null;
    target.mRelationshipTV = null;
    target.mAlternateEmailLL = null;
    target.mAlternateEmailTv = null;
    target.mHomePhoneLL = null;
    target.mHomePhoneTV = null;
    target.mMobilePhoneLL = null;
    target.mMobilePhoneTv = null;
    target.mWorkPhoneLL = null;
    target.mWorkPhoneTv = null;
    target.mAltPhoneLL = null;
    target.mAltPhoneTv = null;
    target.mAddressLL = null;
    target.mStreetAddressLL = null;
    target.mStreetAddress2LL = null;
    target.mStreetAddressTv = null;
    target.mStreetAddress2Tv = null;
    target.mCountryLL = null;
    target.mCountryTv = null;
    target.mStateLL = null;
    target.mStateTv = null;
    target.mCityTv = null;
    target.mZipCodeTv = null;
  }
}
