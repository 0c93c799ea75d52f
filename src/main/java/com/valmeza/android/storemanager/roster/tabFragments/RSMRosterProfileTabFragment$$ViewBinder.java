/*
 * Copies view references out of an inflated layout into the fragment's package-visible fields, and
 * clears them again when unbind is called. ButterKnife.bind in the fragment's onCreateView reaches
 * this class by the ButterKnife naming convention: the target class name followed by $$ViewBinder.
 * bind looks up each id under source through the finder and casts the result to the field's
 * declared type. The quoted field name goes into the error the finder raises when a view is
 * missing or has another type. unbind sets the same fields back to null so the fragment no longer
 * holds views from a discarded layout.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

/**
 * The type parameter accepts RSMRosterProfileTabFragment or any subclass, so a subclass that adds
 * no bound fields of its own reuses this binder for the inherited fields.
 */
public class RSMRosterProfileTabFragment$$ViewBinder<T extends RSMRosterProfileTabFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Assigns the fields one after another. If a required view is missing, the finder throws at
     * that statement and every field after it stays unassigned. The layout passed as source must
     * therefore contain all 43 ids used below.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // middleNameMM, genderMM and displaySequenceMM are cast to TextView, while the other MM
        // markers further down are ImageView. Each layout widget must match the type cast here, or
        // castView fails at bind time.
        target.middleNameMM = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.middleNameMM, "field 'middleNameMM'"), R.id.middleNameMM, "field 'middleNameMM'");
        target.genderMM = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.genderMM, "field 'genderMM'"), R.id.genderMM, "field 'genderMM'");
        target.displaySequenceMM = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.displaySequenceMM, "field 'displaySequenceMM'"), R.id.displaySequenceMM, "field 'displaySequenceMM'");
        target.lastNameLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lastNameLabel, "field 'lastNameLabel'"), R.id.lastNameLabel, "field 'lastNameLabel'");
        target.firstNameLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.firstNameLabel, "field 'firstNameLabel'"), R.id.firstNameLabel, "field 'firstNameLabel'");
        target.middleNameLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.middleNameLabel, "field 'middleNameLabel'"), R.id.middleNameLabel, "field 'middleNameLabel'");
        target.displayNameLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.displayNameLabel, "field 'displayNameLabel'"), R.id.displayNameLabel, "field 'displayNameLabel'");
        target.dobLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dobLabel, "field 'dobLabel'"), R.id.dobLabel, "field 'dobLabel'");
        target.genderLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.genderLabel, "field 'genderLabel'"), R.id.genderLabel, "field 'genderLabel'");
        target.allowLoginLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.allowLoginLabel, "field 'allowLoginLabel'"), R.id.allowLoginLabel, "field 'allowLoginLabel'");
        target.associateIDLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.associateIDLabel, "field 'associateIDLabel'"), R.id.associateIDLabel, "field 'associateIDLabel'");
        target.dohLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dohLabel, "field 'dohLabel'"), R.id.dohLabel, "field 'dohLabel'");
        target.displaySequenceLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.displaySequenceLabel, "field 'displaySequenceLabel'"), R.id.displaySequenceLabel, "field 'displaySequenceLabel'");
        // From here on the field names differ from the resource ids, for example last_name_tv
        // binds lastNameTV. Renaming a field or an id means changing it both here and in the
        // field's @Bind annotation.
        target.lastNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.last_name_tv, "field 'lastNameTV'"), R.id.last_name_tv, "field 'lastNameTV'");
        target.firstNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.first_name_tv, "field 'firstNameTV'"), R.id.first_name_tv, "field 'firstNameTV'");
        target.middleNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.middle_name_tv, "field 'middleNameTV'"), R.id.middle_name_tv, "field 'middleNameTV'");
        target.displayNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.display_name_tv, "field 'displayNameTV'"), R.id.display_name_tv, "field 'displayNameTV'");
        target.dobTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date_of_birth_tv, "field 'dobTV'"), R.id.date_of_birth_tv, "field 'dobTV'");
        target.genderTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gender_tv, "field 'genderTV'"), R.id.gender_tv, "field 'genderTV'");
        target.allowLoginTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.allow_login_tv, "field 'allowLoginTV'"), R.id.allow_login_tv, "field 'allowLoginTV'");
        target.userIdTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_id_tv, "field 'userIdTV'"), R.id.user_id_tv, "field 'userIdTV'");
        target.dohTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date_of_hire_tv, "field 'dohTV'"), R.id.date_of_hire_tv, "field 'dohTV'");
        target.displaySeqTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.display_sequence_tv, "field 'displaySeqTV'"), R.id.display_sequence_tv, "field 'displaySeqTV'");
        target.editProfilePicImgTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.edit_pp_tv, "field 'editProfilePicImgTV'"), R.id.edit_pp_tv, "field 'editProfilePicImgTV'");
        // The EditText fields are the editable counterparts of the text views above. The fragment
        // shows them only in edit mode and reads them when it builds the update request.
        target.lastNameET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.last_name_et, "field 'lastNameET'"), R.id.last_name_et, "field 'lastNameET'");
        target.firstNameET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.first_name_et, "field 'firstNameET'"), R.id.first_name_et, "field 'firstNameET'");
        target.middleNameET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.middle_name_et, "field 'middleNameET'"), R.id.middle_name_et, "field 'middleNameET'");
        target.displayNameET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.display_name_et, "field 'displayNameET'"), R.id.display_name_et, "field 'displayNameET'");
        target.userIdET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.user_id_et, "field 'userIdET'"), R.id.user_id_et, "field 'userIdET'");
        target.displaySeqET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.display_sequence_et, "field 'displaySeqET'"), R.id.display_sequence_et, "field 'displaySeqET'");
        // Both spinners must be Spinner widgets because the fragment reads getSelectedItemPosition
        // from them when it applies edits.
        target.genderSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.gender_spinner, "field 'genderSpinner'"), R.id.gender_spinner, "field 'genderSpinner'");
        target.allowLoginSpinner = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.allow_login_spinner, "field 'allowLoginSpinner'"), R.id.allow_login_spinner, "field 'allowLoginSpinner'");
        // profile_pic_iv receives the circular picture that Glide loads, or a default drawable
        // when the associate has no picture.
        target.profileImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.profile_pic_iv, "field 'profileImage'"), R.id.profile_pic_iv, "field 'profileImage'");
        target.applyBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.apply_btn, "field 'applyBtn'"), R.id.apply_btn, "field 'applyBtn'");
        target.cancelBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'"), R.id.cancel_btn, "field 'cancelBtn'");
        // These ImageView markers get a red-dot drawable in edit mode for editable fields and a
        // null drawable otherwise, so they need no source image in the layout.
        target.lastNameMM = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.last_name_mm, "field 'lastNameMM'"), R.id.last_name_mm, "field 'lastNameMM'");
        target.firstNameMM = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.first_name_mm, "field 'firstNameMM'"), R.id.first_name_mm, "field 'firstNameMM'");
        target.displayNameMM = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.display_name_mm, "field 'displayNameMM'"), R.id.display_name_mm, "field 'displayNameMM'");
        target.dobMM = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.dob_mm, "field 'dobMM'"), R.id.dob_mm, "field 'dobMM'");
        target.dohMM = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.doh_mm, "field 'dohMM'"), R.id.doh_mm, "field 'dohMM'");
        target.allowLoginMM = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.allow_login_mm, "field 'allowLoginMM'"), R.id.allow_login_mm, "field 'allowLoginMM'");
        target.userIDMM = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_id_mm, "field 'userIDMM'"), R.id.user_id_mm, "field 'userIDMM'");
        // llProfilePic holds the picture controls. The fragment shows or hides it from the
        // SHOW_PROFILE_ICON flag right after binding.
        target.llProfilePic = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llProfilePic, "field 'llProfilePic'"), R.id.llProfilePic, "field 'llProfilePic'");
    }

    /**
     * Clears the same 43 fields that bind assigns, in the same order. Any fragment code that
     * touches these fields after this call sees null.
     */
    @Override
    public void unbind(T target) {
        // Only the references are dropped. The views themselves and their listeners are left
        // untouched.
        target.middleNameMM = null;
        target.genderMM = null;
        target.displaySequenceMM = null;
        target.lastNameLabel = null;
        target.firstNameLabel = null;
        target.middleNameLabel = null;
        target.displayNameLabel = null;
        target.dobLabel = null;
        target.genderLabel = null;
        target.allowLoginLabel = null;
        target.associateIDLabel = null;
        target.dohLabel = null;
        target.displaySequenceLabel = null;
        target.lastNameTV = null;
        target.firstNameTV = null;
        target.middleNameTV = null;
        target.displayNameTV = null;
        target.dobTV = null;
        target.genderTV = null;
        target.allowLoginTV = null;
        target.userIdTV = null;
        target.dohTV = null;
        target.displaySeqTV = null;
        target.editProfilePicImgTV = null;
        target.lastNameET = null;
        target.firstNameET = null;
        target.middleNameET = null;
        target.displayNameET = null;
        target.userIdET = null;
        target.displaySeqET = null;
        target.genderSpinner = null;
        target.allowLoginSpinner = null;
        target.profileImage = null;
        target.applyBtn = null;
        target.cancelBtn = null;
        target.lastNameMM = null;
        target.firstNameMM = null;
        target.displayNameMM = null;
        target.dobMM = null;
        target.dohMM = null;
        target.allowLoginMM = null;
        target.userIDMM = null;
        target.llProfilePic = null;
    }
}
