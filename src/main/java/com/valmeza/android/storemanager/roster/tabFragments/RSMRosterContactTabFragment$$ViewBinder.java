/*
 * Copies the label views of the contact tab's inflated layout into the fragment's label fields,
 * and clears those fields again. bind looks up each of 29 label TextViews by resource id in
 * source, which is the root view the fragment passes to ButterKnife.bind. It casts each view and
 * stores it in the matching package-private field of target. unbind sets the same 29 fields to
 * null. The fragment binds before it posts setupView, and setupView reads these fields when it
 * builds its label array, so binding has to happen first.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * The type bound T lets bind and unbind assign the fragment's package-private label fields
 * directly. That access only compiles while this class stays in the fragment's package.
 */
public class RSMRosterContactTabFragment$$ViewBinder<T extends RSMRosterContactTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each assignment stands alone, so their order has no meaning. It follows the order in which
    // the fragment's labelViews array uses the main-contact labels.
    target.emailIdLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.emailIdLabel, "field 'emailIdLabel'"), R.id.emailIdLabel, "field 'emailIdLabel'");
    target.altEmailIdLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.altEmailIdLabel, "field 'altEmailIdLabel'"), R.id.altEmailIdLabel, "field 'altEmailIdLabel'");
    target.imIdLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.imIdLabel, "field 'imIdLabel'"), R.id.imIdLabel, "field 'imIdLabel'");
    target.homePhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.homePhoneLabel, "field 'homePhoneLabel'"), R.id.homePhoneLabel, "field 'homePhoneLabel'");
    target.mobilePhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.mobilePhoneLabel, "field 'mobilePhoneLabel'"), R.id.mobilePhoneLabel, "field 'mobilePhoneLabel'");
    target.workPhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.workPhoneLabel, "field 'workPhoneLabel'"), R.id.workPhoneLabel, "field 'workPhoneLabel'");
    target.altPhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.altPhoneLabel, "field 'altPhoneLabel'"), R.id.altPhoneLabel, "field 'altPhoneLabel'");
    target.deliverPreferenceLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.deliverPreferenceLabel, "field 'deliverPreferenceLabel'"), R.id.deliverPreferenceLabel, "field 'deliverPreferenceLabel'");
    target.mobileCarrierLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.mobileCarrierLabel, "field 'mobileCarrierLabel'"), R.id.mobileCarrierLabel, "field 'mobileCarrierLabel'");
    target.languageLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.languageLabel, "field 'languageLabel'"), R.id.languageLabel, "field 'languageLabel'");
    target.addressLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.addressLabel, "field 'addressLabel'"), R.id.addressLabel, "field 'addressLabel'");
    // The emergency-contact labels follow the same pattern. Each contact's address rows share one
    // address label, and its country label closes that contact's group in the fragment's label
    // array.
    target.ec1NameLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec1NameLabel, "field 'ec1NameLabel'"), R.id.ec1NameLabel, "field 'ec1NameLabel'");
    target.ec1RelationshipLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec1RelationshipLabel, "field 'ec1RelationshipLabel'"), R.id.ec1RelationshipLabel, "field 'ec1RelationshipLabel'");
    target.ec1HomePhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec1HomePhoneLabel, "field 'ec1HomePhoneLabel'"), R.id.ec1HomePhoneLabel, "field 'ec1HomePhoneLabel'");
    target.ec1MobilePhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec1MobilePhoneLabel, "field 'ec1MobilePhoneLabel'"), R.id.ec1MobilePhoneLabel, "field 'ec1MobilePhoneLabel'");
    target.ec1WorkPhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec1WorkPhoneLabel, "field 'ec1WorkPhoneLabel'"), R.id.ec1WorkPhoneLabel, "field 'ec1WorkPhoneLabel'");
    target.ec1AltPhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec1AltPhoneLabel, "field 'ec1AltPhoneLabel'"), R.id.ec1AltPhoneLabel, "field 'ec1AltPhoneLabel'");
    target.ec1EmailLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec1EmailLabel, "field 'ec1EmailLabel'"), R.id.ec1EmailLabel, "field 'ec1EmailLabel'");
    target.ec1addressLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec1addressLabel, "field 'ec1addressLabel'"), R.id.ec1addressLabel, "field 'ec1addressLabel'");
    target.ec1CountryLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec1CountryLabel, "field 'ec1CountryLabel'"), R.id.ec1CountryLabel, "field 'ec1CountryLabel'");
    target.ec2NameLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec2NameLabel, "field 'ec2NameLabel'"), R.id.ec2NameLabel, "field 'ec2NameLabel'");
    target.ec2RelationshipLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec2RelationshipLabel, "field 'ec2RelationshipLabel'"), R.id.ec2RelationshipLabel, "field 'ec2RelationshipLabel'");
    target.ec2HomePhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec2HomePhoneLabel, "field 'ec2HomePhoneLabel'"), R.id.ec2HomePhoneLabel, "field 'ec2HomePhoneLabel'");
    target.ec2MobilePhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec2MobilePhoneLabel, "field 'ec2MobilePhoneLabel'"), R.id.ec2MobilePhoneLabel, "field 'ec2MobilePhoneLabel'");
    target.ec2WorkPhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec2WorkPhoneLabel, "field 'ec2WorkPhoneLabel'"), R.id.ec2WorkPhoneLabel, "field 'ec2WorkPhoneLabel'");
    target.ec2AltPhoneLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec2AltPhoneLabel, "field 'ec2AltPhoneLabel'"), R.id.ec2AltPhoneLabel, "field 'ec2AltPhoneLabel'");
    target.ec2EmailLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec2EmailLabel, "field 'ec2EmailLabel'"), R.id.ec2EmailLabel, "field 'ec2EmailLabel'");
    target.ec2addressLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec2addressLabel, "field 'ec2addressLabel'"), R.id.ec2addressLabel, "field 'ec2addressLabel'");
    target.ec2CountryLabel = finder.castView((TextView) finder.findRequiredView(source, R.id.ec2CountryLabel, "field 'ec2CountryLabel'"), R.id.ec2CountryLabel, "field 'ec2CountryLabel'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no references into a layout that is
   * gone. Any code that reads these fields after unbind sees null. The list must match bind field
   * for field.
   */
  @Override
  public void unbind(T target) {
    target.emailIdLabel = null;
    target.altEmailIdLabel = null;
    target.imIdLabel = null;
    target.homePhoneLabel = null;
    target.mobilePhoneLabel = null;
    target.workPhoneLabel = null;
    target.altPhoneLabel = null;
    target.deliverPreferenceLabel = null;
    target.mobileCarrierLabel = null;
    target.languageLabel = null;
    target.addressLabel = null;
    target.ec1NameLabel = null;
    target.ec1RelationshipLabel = null;
    target.ec1HomePhoneLabel = null;
    target.ec1MobilePhoneLabel = null;
    target.ec1WorkPhoneLabel = null;
    target.ec1AltPhoneLabel = null;
    target.ec1EmailLabel = null;
    target.ec1addressLabel = null;
    target.ec1CountryLabel = null;
    target.ec2NameLabel = null;
    target.ec2RelationshipLabel = null;
    target.ec2HomePhoneLabel = null;
    target.ec2MobilePhoneLabel = null;
    target.ec2WorkPhoneLabel = null;
    target.ec2AltPhoneLabel = null;
    target.ec2EmailLabel = null;
    target.ec2addressLabel = null;
    target.ec2CountryLabel = null;
  }
}
