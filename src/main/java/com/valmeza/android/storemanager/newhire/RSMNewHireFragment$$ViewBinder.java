/*
 * Connects the fragment's inflated layout to its view fields and click handlers. bind looks up
 * every id in source through the ButterKnife Finder, casts each view to its field's type and
 * stores it on target. On seven views (store, display name, date of birth, gender, country, state
 * and the next button) it also installs a debouncing click listener that forwards to the matching
 * fragment method. unbind sets all 34 view fields back to null so the fragment stops referring to
 * the old views, and is meant to follow a bind on the same target.
 */
package com.valmeza.android.storemanager.newhire;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMNewHireFragment$$ViewBinder<T extends com.valmeza.android.storemanager.newhire.RSMNewHireFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the written order, and any lookup or cast that throws stops the method, so
   * every field after the failing one stays unset. The caller is responsible for catching that.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from source. The description string only feeds
    // that error message, so it names both the field and the method when a view has both.
    View storeView = finder.findRequiredView(source, R.id.et_store, "field 'et_store' and method 'onClickStore'");
    // castView checks the found view against the field's declared type (EditText here) and reports
    // a mismatch using the same kind of description.
    target.et_store = finder.castView(storeView, R.id.et_store, "field 'et_store'");
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click has
    // been handled, so a quick double tap runs onClickStore once. doClick passes the clicked view
    // on because this handler takes a View argument.
    storeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickStore(clicked);
      }
    });
    // Text fields without a click handler need only the lookup and the cast, so their description
    // names the field alone.
    target.et_last_name = finder.castView(finder.findRequiredView(source, R.id.et_last_name,
        "field 'et_last_name'"), R.id.et_last_name, "field 'et_last_name'");
    target.et_first_name = finder.castView(finder.findRequiredView(source, R.id.et_first_name,
        "field 'et_first_name'"), R.id.et_first_name, "field 'et_first_name'");
    target.et_middle_name = finder.castView(finder.findRequiredView(source, R.id.et_middle_name,
        "field 'et_middle_name'"), R.id.et_middle_name, "field 'et_middle_name'");
    View displayNameView = finder.findRequiredView(source, R.id.et_display_name,
        "field 'et_display_name' and method 'onDisplayNameClicked'");
    target.et_display_name = finder.castView(displayNameView, R.id.et_display_name, "field 'et_display_name'");
    // This listener does not last: onDisplayNameClicked replaces it with null on first use, so the
    // display-name auto-fill runs at most once per bind.
    displayNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onDisplayNameClicked(clicked);
      }
    });
    View dateOfBirthView = finder.findRequiredView(source, R.id.et_date_of_birth,
        "field 'et_date_of_birth' and method 'selectCalDate'");
    target.et_date_of_birth = finder.castView(dateOfBirthView, R.id.et_date_of_birth, "field 'et_date_of_birth'");
    // selectCalDate takes no arguments, so the clicked view is dropped here. The same holds for
    // the gender, country, state and next handlers.
    dateOfBirthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.selectCalDate();
      }
    });
    View genderView = finder.findRequiredView(source, R.id.et_gender, "field 'et_gender' and method 'onClickGender'");
    target.et_gender = finder.castView(genderView, R.id.et_gender, "field 'et_gender'");
    genderView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickGender();
      }
    });
    target.et_associate_id = finder.castView(finder.findRequiredView(source, R.id.et_associate_id,
        "field 'et_associate_id'"), R.id.et_associate_id, "field 'et_associate_id'");
    View countryView = finder.findRequiredView(source, R.id.et_country, "field 'et_country' and method 'selectCountry'");
    target.et_country = finder.castView(countryView, R.id.et_country, "field 'et_country'");
    countryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.selectCountry();
      }
    });
    View stateView = finder.findRequiredView(source, R.id.et_state, "field 'et_state' and method 'selectTheState'");
    target.et_state = finder.castView(stateView, R.id.et_state, "field 'et_state'");
    stateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.selectTheState();
      }
    });
    target.et_zipcode = finder.castView(finder.findRequiredView(source, R.id.et_zipcode,
        "field 'et_zipcode'"), R.id.et_zipcode, "field 'et_zipcode'");
    // The ImageView fields from here on are the per-row required-field markers whose visibility
    // applyFieldVisibility sets.
    target.mandatoryStoreIV = finder.castView(finder.findRequiredView(source, R.id.mandatoryStoreIV,
        "field 'mandatoryStoreIV'"), R.id.mandatoryStoreIV, "field 'mandatoryStoreIV'");
    target.mandatoryLastNameIV = finder.castView(finder.findRequiredView(source, R.id.mandatoryLastNameIV,
        "field 'mandatoryLastNameIV'"), R.id.mandatoryLastNameIV, "field 'mandatoryLastNameIV'");
    target.mandatoryFirstNameIV = finder.castView(finder.findRequiredView(source,
        R.id.mandatoryFirstNameIV, "field 'mandatoryFirstNameIV'"), R.id.mandatoryFirstNameIV,
        "field 'mandatoryFirstNameIV'");
    target.mandatoryMiddleNameIV = finder.castView(finder.findRequiredView(source,
        R.id.mandatoryMiddleNameIV, "field 'mandatoryMiddleNameIV'"), R.id.mandatoryMiddleNameIV,
        "field 'mandatoryMiddleNameIV'");
    target.mandatoryDisplayIV = finder.castView(finder.findRequiredView(source, R.id.mandatoryDisplayIV,
        "field 'mandatoryDisplayIV'"), R.id.mandatoryDisplayIV, "field 'mandatoryDisplayIV'");
    target.mandatoryDOBIV = finder.castView(finder.findRequiredView(source, R.id.mandatoryDOBIV,
        "field 'mandatoryDOBIV'"), R.id.mandatoryDOBIV, "field 'mandatoryDOBIV'");
    target.mandatoryGenderIV = finder.castView(finder.findRequiredView(source, R.id.mandatoryGenderIV,
        "field 'mandatoryGenderIV'"), R.id.mandatoryGenderIV, "field 'mandatoryGenderIV'");
    target.mandatoryAssociateIdIV = finder.castView(finder.findRequiredView(source,
        R.id.mandatoryAssociateIdIV, "field 'mandatoryAssociateIdIV'"), R.id.mandatoryAssociateIdIV,
        "field 'mandatoryAssociateIdIV'");
    target.mandatoryCountryIV = finder.castView(finder.findRequiredView(source, R.id.mandatoryCountryIV,
        "field 'mandatoryCountryIV'"), R.id.mandatoryCountryIV, "field 'mandatoryCountryIV'");
    target.mandatoryStateIV = finder.castView(finder.findRequiredView(source, R.id.mandatoryStateIV,
        "field 'mandatoryStateIV'"), R.id.mandatoryStateIV, "field 'mandatoryStateIV'");
    target.mandatoryZipCodeIV = finder.castView(finder.findRequiredView(source, R.id.mandatoryZipCodeIV,
        "field 'mandatoryZipCodeIV'"), R.id.mandatoryZipCodeIV, "field 'mandatoryZipCodeIV'");
    // The LinearLayout fields are whole form rows. Their visibility is what validateFields checks
    // before insisting that a field is filled.
    target.storeLL = finder.castView(finder.findRequiredView(source, R.id.storeLL, "field 'storeLL'"),
        R.id.storeLL, "field 'storeLL'");
    target.lastNameLL = finder.castView(finder.findRequiredView(source, R.id.lastNameLL,
        "field 'lastNameLL'"), R.id.lastNameLL, "field 'lastNameLL'");
    target.firstNameLL = finder.castView(finder.findRequiredView(source, R.id.firstNameLL,
        "field 'firstNameLL'"), R.id.firstNameLL, "field 'firstNameLL'");
    target.middleNameLL = finder.castView(finder.findRequiredView(source, R.id.middleNameLL,
        "field 'middleNameLL'"), R.id.middleNameLL, "field 'middleNameLL'");
    target.displayNameLL = finder.castView(finder.findRequiredView(source, R.id.displayNameLL,
        "field 'displayNameLL'"), R.id.displayNameLL, "field 'displayNameLL'");
    target.DOBLL = finder.castView(finder.findRequiredView(source, R.id.DOBLL, "field 'DOBLL'"),
        R.id.DOBLL, "field 'DOBLL'");
    target.genderLL = finder.castView(finder.findRequiredView(source, R.id.genderLL, "field 'genderLL'"),
        R.id.genderLL, "field 'genderLL'");
    target.associateIdLL = finder.castView(finder.findRequiredView(source, R.id.associateIdLL,
        "field 'associateIdLL'"), R.id.associateIdLL, "field 'associateIdLL'");
    target.countryLL = finder.castView(finder.findRequiredView(source, R.id.countryLL,
        "field 'countryLL'"), R.id.countryLL, "field 'countryLL'");
    target.stateLL = finder.castView(finder.findRequiredView(source, R.id.stateLL, "field 'stateLL'"),
        R.id.stateLL, "field 'stateLL'");
    target.zipCodeLL = finder.castView(finder.findRequiredView(source, R.id.zipCodeLL,
        "field 'zipCodeLL'"), R.id.zipCodeLL, "field 'zipCodeLL'");
    // The next button is bound last; its click runs validation and reports the result to the
    // parent fragment.
    View nextButtonView = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextButtonClick'");
    target.btn_next = finder.castView(nextButtonView, R.id.btn_next, "field 'btn_next'");
    nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onNextButtonClick();
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners installed in bind remain attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.et_store = null;
    target.et_last_name = null;
    target.et_first_name = null;
    target.et_middle_name = null;
    target.et_display_name = null;
    target.et_date_of_birth = null;
    target.et_gender = null;
    target.et_associate_id = null;
    target.et_country = null;
    target.et_state = null;
    target.et_zipcode = null;
    target.mandatoryStoreIV = null;
    target.mandatoryLastNameIV = null;
    target.mandatoryFirstNameIV = null;
    target.mandatoryMiddleNameIV = null;
    target.mandatoryDisplayIV = null;
    target.mandatoryDOBIV = null;
    target.mandatoryGenderIV = null;
    target.mandatoryAssociateIdIV = null;
    target.mandatoryCountryIV = null;
    target.mandatoryStateIV = null;
    target.mandatoryZipCodeIV = null;
    target.storeLL = null;
    target.lastNameLL = null;
    target.firstNameLL = null;
    target.middleNameLL = null;
    target.displayNameLL = null;
    target.DOBLL = null;
    target.genderLL = null;
    target.associateIdLL = null;
    target.countryLL = null;
    target.stateLL = null;
    target.zipCodeLL = null;
    target.btn_next = null;
  }
}
