/*
 * Connects the contact-info fragment to its inflated layout. bind looks up each required view by
 * resource id, casts it to the field's declared widget type and stores it on the target. For the
 * tappable value fields, bind also installs a click listener that calls the matching handler on
 * the fragment. unbind sets the same view fields back to null, so the fragment keeps no view
 * references after its view is gone. bind must run after inflation and before any code reads the
 * fields; the fragment triggers it through ButterKnife.bind in onCreateView.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound lets this binder serve the fragment class and any subclass of it, since every
 * field write and handler call goes through members declared on that class.
 */
public class RSMContactInfoFragment$$ViewBinder<T extends RSMContactInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view, and finder resolves every id relative to it. Each pair of
   * calls first requires the view to exist, failing with the quoted description if the layout
   * lacks the id. It then casts the view, failing if the widget type differs from the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Row containers are bound alongside their value views so the fragment can hide a whole row,
    // rather than just the value, when a read permission is missing.
    view = finder.findRequiredView(source, R.id.emailIdLL, "field 'mEmailIdLL'");
    target.mEmailIdLL = (LinearLayout) finder.castView(view, R.id.emailIdLL, "field 'mEmailIdLL'");
    view = finder.findRequiredView(source, R.id.contactEmailIdTV, "field 'mEmailIdTv' and method 'onEmailClick'");
    target.mEmailIdTv = (EditText) finder.castView(view, R.id.contactEmailIdTV, "field 'mEmailIdTv'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap starts one email chooser rather than two. The anonymous class
    // captures target, so the click always reaches the fragment passed to this bind call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.alternateEmailIdLL, "field 'mAltEmailIdLL'");
    target.mAltEmailIdLL = (LinearLayout) finder.castView(view, R.id.alternateEmailIdLL, "field 'mAltEmailIdLL'");
    view = finder.findRequiredView(source, R.id.contactAltEmailIdTV, "field 'mAltEmailIdTv' and method 'onAltEmailClick'");
    target.mAltEmailIdTv = (EditText) finder.castView(view, R.id.contactAltEmailIdTV, "field 'mAltEmailIdTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAltEmailClick();
      }
    });
    // The IM field gets no listener: unlike the email and phone fields it has no tap action, so
    // binding it is only a lookup and a cast.
    view = finder.findRequiredView(source, R.id.IMIdLL, "field 'mImIdLL'");
    target.mImIdLL = (LinearLayout) finder.castView(view, R.id.IMIdLL, "field 'mImIdLL'");
    view = finder.findRequiredView(source, R.id.contactImIdTV, "field 'mImIdTv'");
    target.mImIdTv = (EditText) finder.castView(view, R.id.contactImIdTV, "field 'mImIdTv'");
    view = finder.findRequiredView(source, R.id.homePhoneMainLL, "field 'mHomePhoneLL'");
    target.mHomePhoneLL = (LinearLayout) finder.castView(view, R.id.homePhoneMainLL, "field 'mHomePhoneLL'");
    view = finder.findRequiredView(source, R.id.contactHomePhoneTV, "field 'mHomePhoneTv' and method 'onHomePhoneClick'");
    target.mHomePhoneTv = (EditText) finder.castView(view, R.id.contactHomePhoneTV, "field 'mHomePhoneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHomePhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mobilePhoneMainLL, "field 'mMobilePhoneLL'");
    target.mMobilePhoneLL = (LinearLayout) finder.castView(view, R.id.mobilePhoneMainLL, "field 'mMobilePhoneLL'");
    view = finder.findRequiredView(source, R.id.contactMobilePhoneTV, "field 'mContactMobilePhoneTV' and method 'onMobilePhoneClick'");
    target.mContactMobilePhoneTV = (EditText) finder.castView(view, R.id.contactMobilePhoneTV, "field 'mContactMobilePhoneTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMobilePhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.workPhoneMainLL, "field 'mWorkPhoneLL'");
    target.mWorkPhoneLL = (LinearLayout) finder.castView(view, R.id.workPhoneMainLL, "field 'mWorkPhoneLL'");
    view = finder.findRequiredView(source, R.id.contactWorkPhoneTV, "field 'mWorkPhoneTv' and method 'onWorkPhoneClick'");
    target.mWorkPhoneTv = (EditText) finder.castView(view, R.id.contactWorkPhoneTV, "field 'mWorkPhoneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWorkPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.alternatePhoneLL, "field 'mAltPhoneLL'");
    target.mAltPhoneLL = (LinearLayout) finder.castView(view, R.id.alternatePhoneLL, "field 'mAltPhoneLL'");
    view = finder.findRequiredView(source, R.id.contactAlternatePhoneTV, "field 'mAltPhoneTv' and method 'onAltPhoneClick'");
    target.mAltPhoneTv = (EditText) finder.castView(view, R.id.contactAlternatePhoneTV, "field 'mAltPhoneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAltPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.deliveryPrefLL, "field 'mDeliveryPrefLL'");
    target.mDeliveryPrefLL = (LinearLayout) finder.castView(view, R.id.deliveryPrefLL, "field 'mDeliveryPrefLL'");
    // Delivery preference, carrier, language, country and state are bound as TextView rather than
    // EditText; their values change only through the picker screens their handlers open.
    view = finder.findRequiredView(source, R.id.deliveryPrefTV, "field 'mDeliveryPrefTV' and method 'onDeliveryPrefClick'");
    target.mDeliveryPrefTV = (TextView) finder.castView(view, R.id.deliveryPrefTV, "field 'mDeliveryPrefTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeliveryPrefClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mobileCarrierLL, "field 'mMobileCarrierLL'");
    target.mMobileCarrierLL = (LinearLayout) finder.castView(view, R.id.mobileCarrierLL, "field 'mMobileCarrierLL'");
    view = finder.findRequiredView(source, R.id.contactMobileCarrierTV, "field 'mMobileCarrierTv' and method 'onMobileCarrierClick'");
    target.mMobileCarrierTv = (TextView) finder.castView(view, R.id.contactMobileCarrierTV, "field 'mMobileCarrierTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMobileCarrierClick();
      }
    });
    view = finder.findRequiredView(source, R.id.languageLL, "field 'mLanguageLL'");
    target.mLanguageLL = (LinearLayout) finder.castView(view, R.id.languageLL, "field 'mLanguageLL'");
    view = finder.findRequiredView(source, R.id.contactLanguageTV, "field 'mLanguageTv' and method 'onLanguageClick'");
    target.mLanguageTv = (TextView) finder.castView(view, R.id.contactLanguageTV, "field 'mLanguageTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLanguageClick();
      }
    });
    // The three read-only address lines and the edit-mode address containers are bound without
    // listeners; the fragment only changes their text and visibility.
    view = finder.findRequiredView(source, R.id.displayAddressLL, "field 'mDisplayAddressLL'");
    target.mDisplayAddressLL = (LinearLayout) finder.castView(view, R.id.displayAddressLL, "field 'mDisplayAddressLL'");
    view = finder.findRequiredView(source, R.id.address1, "field 'mAddress1Tv'");
    target.mAddress1Tv = (TextView) finder.castView(view, R.id.address1, "field 'mAddress1Tv'");
    view = finder.findRequiredView(source, R.id.address2, "field 'mAddress2Tv'");
    target.mAddress2Tv = (TextView) finder.castView(view, R.id.address2, "field 'mAddress2Tv'");
    view = finder.findRequiredView(source, R.id.address3, "field 'mAddress3Tv'");
    target.mAddress3Tv = (TextView) finder.castView(view, R.id.address3, "field 'mAddress3Tv'");
    view = finder.findRequiredView(source, R.id.editAddressLL, "field 'mEditAddressLL'");
    target.mEditAddressLL = (LinearLayout) finder.castView(view, R.id.editAddressLL, "field 'mEditAddressLL'");
    view = finder.findRequiredView(source, R.id.contactAddress1TV, "field 'mEditAddress1Tv'");
    target.mEditAddress1Tv = (EditText) finder.castView(view, R.id.contactAddress1TV, "field 'mEditAddress1Tv'");
    view = finder.findRequiredView(source, R.id.editAddress2LL, "field 'mEditAddress2LL'");
    target.mEditAddress2LL = (LinearLayout) finder.castView(view, R.id.editAddress2LL, "field 'mEditAddress2LL'");
    view = finder.findRequiredView(source, R.id.countryAddressRL, "field 'mCountryRL'");
    target.mCountryRL = (RelativeLayout) finder.castView(view, R.id.countryAddressRL, "field 'mCountryRL'");
    // Country and state sit in RelativeLayout containers, so mCountryRL and mStateRL are cast to
    // that type; a layout that used another container type would make the cast fail when bind
    // runs.
    view = finder.findRequiredView(source, R.id.contactCountryTV, "field 'mCountryTv' and method 'onCountryClick'");
    target.mCountryTv = (TextView) finder.castView(view, R.id.contactCountryTV, "field 'mCountryTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCountryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.stateAddressRL, "field 'mStateRL'");
    target.mStateRL = (RelativeLayout) finder.castView(view, R.id.stateAddressRL, "field 'mStateRL'");
    view = finder.findRequiredView(source, R.id.contactStateTV, "field 'mStateTv' and method 'onStateClick'");
    target.mStateTv = (TextView) finder.castView(view, R.id.contactStateTV, "field 'mStateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStateClick();
      }
    });
    // City and zip are free-text EditText fields with no click handler, unlike country and state,
    // which open pickers.
    view = finder.findRequiredView(source, R.id.contactCityTV, "field 'mCityTv'");
    target.mCityTv = (EditText) finder.castView(view, R.id.contactCityTV, "field 'mCityTv'");
    view = finder.findRequiredView(source, R.id.contactZipCodeTV, "field 'mZipCodeTv'");
    target.mZipCodeTv = (EditText) finder.castView(view, R.id.contactZipCodeTV, "field 'mZipCodeTv'");
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners set in bind stay on the
   * views themselves, so they are released only together with the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mEmailIdLL = null;
    target.mEmailIdTv = null;
    target.mAltEmailIdLL = null;
    target.mAltEmailIdTv = null;
    target.mImIdLL = null;
    target.mImIdTv = null;
    target.mHomePhoneLL = null;
    target.mHomePhoneTv = null;
    target.mMobilePhoneLL = null;
    target.mContactMobilePhoneTV = null;
    target.mWorkPhoneLL = null;
    target.mWorkPhoneTv = null;
    target.mAltPhoneLL = null;
    target.mAltPhoneTv = null;
    target.mDeliveryPrefLL = null;
    target.mDeliveryPrefTV = null;
    target.mMobileCarrierLL = null;
    target.mMobileCarrierTv = null;
    target.mLanguageLL = null;
    target.mLanguageTv = null;
    target.mDisplayAddressLL = null;
    target.mAddress1Tv = null;
    target.mAddress2Tv = null;
    target.mAddress3Tv = null;
    target.mEditAddressLL = null;
    target.mEditAddress1Tv = null;
    target.mEditAddress2LL = null;
    target.mCountryRL = null;
    target.mCountryTv = null;
    target.mStateRL = null;
    target.mStateTv = null;
    target.mCityTv = null;
    target.mZipCodeTv = null;
  }
}
