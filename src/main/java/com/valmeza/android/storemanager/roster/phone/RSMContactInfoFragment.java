/*
 * Shows an associate's contact details (email, phones, preferences, address) in a fragment that
 * switches between a read-only view and an edit form and can save edits to the server. The contact
 * record and the label-to-code lookup maps come from TempDataStore. showContactInfo turns stored
 * codes into labels for the views, and collectContactInfo turns the views back into codes on the
 * same shared contactInfo object. Edit, save and cancel requests arrive as PageTabConfig events on
 * the EventBus, while read and edit permissions from an authorization map decide which rows are
 * visible and which fields are enabled. Carrier, country, state, language and delivery preference
 * are chosen in a search activity whose result comes back through onActivityResult.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.roster.model.RSMAssociateContactInfo;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are filled by the view binder in onCreateView, so nothing may touch them before
 * then. The non-view fields outlive view recreation because onCreate retains the instance.
 */
public class RSMContactInfoFragment extends BaseFragment {
    private static final String logTag = "$" + RSMContactInfoFragment.class.getSimpleName() + "$";

    /**
     * Row containers: hiding one removes the whole row for a field the user may not read.
     */
    @Bind(R.id.emailIdLL) LinearLayout mEmailIdLL;

    @Bind(R.id.alternateEmailIdLL) LinearLayout mAltEmailIdLL;

    @Bind(R.id.IMIdLL) LinearLayout mImIdLL;

    @Bind(R.id.homePhoneMainLL) LinearLayout mHomePhoneLL;

    @Bind(R.id.mobilePhoneMainLL) LinearLayout mMobilePhoneLL;

    @Bind(R.id.workPhoneMainLL) LinearLayout mWorkPhoneLL;

    @Bind(R.id.alternatePhoneLL) LinearLayout mAltPhoneLL;

    @Bind(R.id.deliveryPrefLL) LinearLayout mDeliveryPrefLL;

    @Bind(R.id.mobileCarrierLL) LinearLayout mMobileCarrierLL;

    @Bind(R.id.languageLL) LinearLayout mLanguageLL;

    @Bind(R.id.displayAddressLL) LinearLayout mDisplayAddressLL;

    @Bind(R.id.editAddressLL) LinearLayout mEditAddressLL;

    @Bind(R.id.editAddress2LL) LinearLayout mEditAddress2LL;

    @Bind(R.id.countryAddressRL) RelativeLayout mCountryRL;

    @Bind(R.id.stateAddressRL) RelativeLayout mStateRL;

    /**
     * Value views. In view mode the email and phone EditTexts stay enabled but unfocusable, so a
     * tap reaches the click handlers at the end of the class instead of starting text entry.
     */
    @Bind(R.id.contactEmailIdTV) EditText mEmailIdTv;

    @Bind(R.id.contactImIdTV) EditText mImIdTv;

    @Bind(R.id.contactAltEmailIdTV) EditText mAltEmailIdTv;

    @Bind(R.id.contactHomePhoneTV) EditText mHomePhoneTv;

    @Bind(R.id.contactMobilePhoneTV) EditText mContactMobilePhoneTV;

    @Bind(R.id.contactWorkPhoneTV) EditText mWorkPhoneTv;

    @Bind(R.id.contactAlternatePhoneTV) EditText mAltPhoneTv;

    @Bind(R.id.deliveryPrefTV) TextView mDeliveryPrefTV;

    @Bind(R.id.contactMobileCarrierTV) TextView mMobileCarrierTv;

    @Bind(R.id.contactLanguageTV) TextView mLanguageTv;

    @Bind(R.id.address1) TextView mAddress1Tv;

    @Bind(R.id.address2) TextView mAddress2Tv;

    @Bind(R.id.address3) TextView mAddress3Tv;

    @Bind(R.id.contactAddress1TV) EditText mEditAddress1Tv;

    @Bind(R.id.contactCityTV) EditText mCityTv;

    @Bind(R.id.contactCountryTV) TextView mCountryTv;

    @Bind(R.id.contactStateTV) TextView mStateTv;

    @Bind(R.id.contactZipCodeTV) EditText mZipCodeTv;

    /**
     * The single record shared by display, collection, save and the store. collectContactInfo and
     * the save callback write into it in place, and this same object is the one handed to
     * TempDataStore.
     */
    private RSMAssociateContactInfo contactInfo;

    /**
     * Each lookup map is keyed by the label shown on screen, with the stored code as its value.
     * collectContactInfo calls map.get(label) to get a code, and showContactInfo builds inverted
     * copies to go from code back to label. Example: with an entry "Spanish"→"es" in
     * localeCodeMap, a stored locale code "es" shows as Spanish, and saving with Spanish selected
     * writes "es" back.
     */
    private Map<String, String> deliveryPrefMap;
    private Map<String, String> stateMap;
    /**
     * Loaded by applyReadPermissions and again on each switch to edit mode. The view-mode branch
     * of setEditable reads it without reloading, so it must have been loaded first.
     */
    private Map<String, String> authorizationMap;
    private Map<String, String> countryMap;
    private Map<String, String> localeCodeMap;
    /**
     * True only after an edit event for this tab, until a revert or a successful save. The tap
     * handlers check it so that tapping a field while editing does not open the email app or
     * dialer. setEditable never changes it.
     */
    private boolean editing = false;

    /**
     * The arguments bundle is empty; the fragment takes all its data from TempDataStore instead of
     * from arguments.
     */
    public static RSMContactInfoFragment newInstance() {
        RSMContactInfoFragment fragment = new RSMContactInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Retaining the instance keeps these maps and contactInfo across configuration changes, so
     * only the view is rebuilt. A failed map load is logged and leaves that map null. Later direct
     * lookups on it then throw inside the caller's own try block and are logged there.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRetainInstance(true);
            deliveryPrefMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {}.getType(), "ROSTER_DELIVERY_PREFERENCES_MAP");
            stateMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {}.getType(), "ROSTER_STATE_MAP");
            countryMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {}.getType(), "ROSTER_COUNTRY_MAP");
            localeCodeMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {}.getType(), "ROSTER_LOCAL_CODES_MAP");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Registers for PageTabConfig events as soon as the fragment joins an activity. The
     * isRegistered check avoids the error EventBus raises when a subscriber is registered twice.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without attaching leaves it to the fragment manager to add the view to
        // container.
        View view = inflater.inflate(R.layout.rsm_roster_contact_info_fragment, container, false);
        try {
            // Binding must come before every call below, since showContactInfo,
            // applyReadPermissions and setEditable all write to the bound views.
            ButterKnife.bind(this, view);
            // Registration is repeated here because onDestroyView unregisters. When the view is
            // rebuilt, this check restores the subscription whether or not onAttach ran again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Reads the working copy, which onDestroyView overwrites with the views' contents, so
            // a rebuilt view shows the values the user had typed.
            contactInfo = (RSMAssociateContactInfo) TempDataStore.getInstance()
                    .getObject(new TypeToken<RSMAssociateContactInfo>() {}.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO");
            showContactInfo(contactInfo);
            // Read permissions are applied after the values are filled in and before setEditable.
            // The view-mode branch of setEditable relies on authorizationMap having been loaded
            // here.
            applyReadPermissions();
            // The tab activity's static edit flag decides the starting mode, so a view rebuilt in
            // the middle of an edit comes back in edit mode.
            if (!RSMRostersDetailsTabActivity.contactEditing) {
                setEditable(false);
            } else {
                setEditable(true);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return view;
    }

    /**
     * Handles tab toolbar events on the main thread, because every branch touches views. The first
     * branch needs both the editable flag and this tab's title. An event that is editable but
     * titled for another tab, and is not a save, falls through to the last branch and reverts this
     * tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editContactInfo(PageTabConfig event) {
        if (event.isEditable() && getResources().getString(R.string.R_1000000000708)
                .equals(event.getTabTitle())) {
            editing = event.isEditable();
            setEditable(true);
        } else if (event.isSaveInfo()) {
            if (!RSMRostersDetailsTabActivity.sharedFlag) {
                saveContactInfo();
            }
        } else {
            // Revert: reloads the snapshot kept under the _ORG key, which a successful save
            // updates, so cancelling returns to the last saved values rather than the ones typed
            // since.
            contactInfo = (RSMAssociateContactInfo) TempDataStore.getInstance()
                    .getObject(new TypeToken<RSMAssociateContactInfo>() {}.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO_ORG");
            showContactInfo(contactInfo);
            editing = false;
            setEditable(false);
        }
    }

    /**
     * Copies a record into both the read-only lines and the edit fields. Free-text values go
     * straight to the views, with blank or null values replaced by an empty string. Coded values
     * (delivery preference, language, country, state) are looked up by code in the inverted maps
     * to get a label. A null record makes the first getter throw, which is logged before any view
     * has been changed.
     */
    private void showContactInfo(RSMAssociateContactInfo contactInfo) {
        try {
            Map<String, String> invertedDeliveryPrefMap = RfxCollectionUtils.getInvertedMap(deliveryPrefMap);
            Map<String, String> invertedLocalCodesMap = RfxCollectionUtils.getInvertedMap(localeCodeMap);
            Map<String, String> invertedCountryMap = RfxCollectionUtils.getInvertedMap(countryMap);
            Map<String, String> invertedStateMap = RfxCollectionUtils.getInvertedMap(stateMap);
            // Rewrites a "US" country code to "USA" on the passed object itself, so the change
            // also reaches anything that later stores or saves this record.
            if ("US".equals(contactInfo.getCountryCd())) {
                contactInfo.setCountryCd("USA");
            }
            mEmailIdTv.setText(CommonUtils.isNullOrBlank(contactInfo.getEmailId()) ? "" : contactInfo.getEmailId()); // -- emailId
            mAltEmailIdTv.setText(CommonUtils.isNullOrBlank(contactInfo.getAltEmailId()) ? "" : contactInfo.getAltEmailId()); // -- alternateEmailId
            mImIdTv.setText(CommonUtils.isNullOrBlank(contactInfo.getImId()) ? "" : contactInfo.getImId()); // -- imId
            mHomePhoneTv.setText(CommonUtils.isNullOrBlank(contactInfo.getHomePhone()) ? "" : contactInfo.getHomePhone()); // -- contact home phone
            mWorkPhoneTv.setText(CommonUtils.isNullOrBlank(contactInfo.getWorkPhone()) ? "" : contactInfo.getWorkPhone()); // -- work phone
            mAltPhoneTv.setText(CommonUtils.isNullOrBlank(contactInfo.getAltPhone()) ? "" : contactInfo.getAltPhone()); // -- alternate phone
            mContactMobilePhoneTV.setText(CommonUtils.isNullOrBlank(contactInfo.getMobilePhone()) ? "" : contactInfo.getMobilePhone()); // -- contact mobile phone
            // A blank preference shows a default label from resources rather than an empty field.
            // A code missing from the map gives a null label, which the TextView shows as empty.
            mDeliveryPrefTV.setText(
                    CommonUtils.isNullOrBlank(contactInfo.getCommPref()) ? getString(R.string.R_1000000000290) : invertedDeliveryPrefMap.get(
                            contactInfo.getCommPref())); // -- deliveryPref
            mMobileCarrierTv.setText(
                    CommonUtils.isNullOrBlank(contactInfo.getMobileCarrier()) ? "" : contactInfo.getMobileCarrier()); // -- mobileCarrier
            mLanguageTv.setText(CommonUtils.isNullOrBlank(contactInfo.getLocaleCode()) ? "" : invertedLocalCodesMap.get(contactInfo.getLocaleCode())); // -- language
            // Each read-only line is hidden when its driving value is blank, so no empty line
            // takes up space. Line two's visibility depends only on the state code and line
            // three's only on the country code, even though those lines also print the city or the
            // zip.
            if (CommonUtils.isNullOrBlank(contactInfo.getStreetAdrs1())) {
                mAddress1Tv.setVisibility(View.GONE);
            } else {
                mAddress1Tv.setVisibility(View.VISIBLE);
                mAddress1Tv.setText(CommonUtils.isNullOrBlank(contactInfo.getStreetAdrs1()) ? "" : contactInfo.getStreetAdrs1()); // -- address1
            }
            if (CommonUtils.isNullOrBlank(contactInfo.getStateCd())) {
                mAddress2Tv.setVisibility(View.GONE);
            } else {
                mAddress2Tv.setVisibility(View.VISIBLE);
                // Joins the city and the state label with a space. Example: city Springfield with
                // a state code whose label is Ohio gives "Springfield Ohio"; a state code absent
                // from the map gives "Springfield " with a trailing space.
                mAddress2Tv.setText(String.format("%s %s", contactInfo.getCity(),
                        CommonUtils.isNullOrBlank(contactInfo.getStateCd()) ? "" : (invertedStateMap.containsKey(contactInfo.getStateCd()) ?
                                invertedStateMap.get(contactInfo.getStateCd()) :
                                "")));
            } // -- address2
            if (CommonUtils.isNullOrBlank(contactInfo.getCountryCd())) {
                mAddress3Tv.setVisibility(View.GONE);
            } else {
                mAddress3Tv.setVisibility(View.VISIBLE);
                // Same pattern for zip and country: zip 12345 with a known country code gives
                // "12345" followed by a space and that country's label.
                mAddress3Tv.setText(String.format("%s %s", contactInfo.getZipCd(),
                        CommonUtils.isNullOrBlank(contactInfo.getCountryCd()) ? "" : (invertedCountryMap.containsKey(contactInfo.getCountryCd()) ?
                                invertedCountryMap.get(contactInfo.getCountryCd()) :
                                "")));
            } // -- address3
            // The edit-mode fields are filled as well, so switching to edit shows the current data
            // without another load.
            mEditAddress1Tv.setText(CommonUtils.isNullOrBlank(contactInfo.getStreetAdrs1()) ? "" : contactInfo.getStreetAdrs1()); // -- address1
            mCountryTv.setText(CommonUtils.isNullOrBlank(contactInfo.getCountryCd()) ?
                    "" :
                    (invertedCountryMap.containsKey(contactInfo.getCountryCd()) ? invertedCountryMap.get(contactInfo.getCountryCd()) : "")); // -- address3 --> Country
            // Unlike the country field, the state field has no containsKey check; a code absent
            // from the map yields a null label.
            mStateTv.setText(CommonUtils.isNullOrBlank(contactInfo.getStateCd()) ? "" : invertedStateMap.get(contactInfo.getStateCd())); // -- address2 --> State
            mCityTv.setText(CommonUtils.isNullOrBlank(contactInfo.getCity()) ? "" : contactInfo.getCity()); // -- address2 --> City
            mZipCodeTv.setText(CommonUtils.isNullOrBlank(contactInfo.getZipCd()) ? "" : contactInfo.getZipCd()); // -- address3 --> ZipCode
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Saves the views' current contents into the working record before the views are released;
     * onCreateView relies on this to restore edits in progress. After unregistering, events posted
     * while no view exists are not delivered to this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            TempDataStore.getInstance()
                    .putObject(new TypeToken<RSMAssociateContactInfo>() {}.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO", collectContactInfo());
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Hides each row whose read permission is not exactly "Y"; a missing key counts as no
     * permission. It never makes a row visible, so a row hidden here stays hidden for this view.
     * City and zip hide only their own fields, while street hides the whole read-only address
     * block. A null authorization map makes the first lookup throw, so no row is hidden.
     */
    private void applyReadPermissions() {
        try {
            authorizationMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_EMAIL_ID_READ)))) {
                mEmailIdLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ALT_EMAIL_ID_READ)))) {
                mAltEmailIdLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_IM_ID_READ)))) {
                mImIdLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_HOME_PHONE_READ)))) {
                mHomePhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_MOBILE_PHONE_READ)))) {
                mMobilePhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_WORK_PHONE_READ)))) {
                mWorkPhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ALT_PHONE_READ)))) {
                mAltPhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_COMMUNICATION_PREFERENCE_READ)))) {
                mDeliveryPrefLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_MOBILLE_CARRIER_READ)))) {
                mMobileCarrierLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_LANGUAGE_READ)))) {
                mLanguageLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_STREET_READ)))) {
                mDisplayAddressLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_CITY_READ)))) {
                mCityTv.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_STATE_READ)))) {
                mStateRL.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_ZIP_CODE_READ)))) {
                mZipCodeTv.setVisibility(View.GONE);
            }
            if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_COUNTRY_READ)))) {
                mCountryRL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Validates the two email fields and the four phone fields in order; the && chain stops at the
     * first failure, and the update is sent only when all checks pass. The fields are copied into
     * contactInfo before the call so the request carries the edits. When the response is accepted,
     * the views are copied again, the record is stored under both the working and the snapshot
     * keys, the display is refreshed and the screen leaves edit mode.
     */
    private void saveContactInfo() {
        try {
            if (CommonUtils.validateEmail(getActivity(), mEmailIdTv.getText()
                    .toString(), getString(R.string.R_1000000000742)) && CommonUtils.validateEmail(getActivity(), mAltEmailIdTv.getText()
                    .toString(), getString(R.string.R_1000000000848)) && CommonUtils.validatePhoneNumber(getActivity(), mHomePhoneTv.getText()
                    .toString(), getString(R.string.R_1000000000743)) && CommonUtils.validatePhoneNumber(getActivity(),
                    mContactMobilePhoneTV.getText()
                            .toString(), getString(R.string.R_1000000000744)) && CommonUtils.validatePhoneNumber(getActivity(), mWorkPhoneTv.getText()
                    .toString(), getString(R.string.R_1000000000745)) && CommonUtils.validatePhoneNumber(getActivity(), mAltPhoneTv.getText()
                    .toString(), getString(R.string.R_1000000000746))) {
                // A new service is built for each save, using the configured server URL.
                StoreManagerApi apiInterface = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
                collectContactInfo();
                Call<JsonObject> callObject = apiInterface.updateContactInfo(contactInfo);
                // Both callbacks end by calling resetActivityTitle, so it runs whether the call
                // succeeds, is rejected or fails.
                showProgress();
                callObject.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The success path runs only when handleResponse returns false. When it
                        // returns true, nothing is copied or stored and the screen stays in edit
                        // mode.
                        if (!RemoteApi.handleResponse(context, response)) {

                            String message = RemoteApi.extractMessage(getActivity(), response
                                    .body()
                                    .toString());

                            // The event carries the message extracted from the response body to
                            // other subscribers.
                            EventBus.getDefault().post(new ProfileUpdatedEvent(true, message, false, null));

                            contactInfo.setEmailId(mEmailIdTv.getText()
                                    .toString()); // -- emailId
                            contactInfo.setAltEmailId(mAltEmailIdTv.getText()
                                    .toString()); // -- alternateEmailId
                            contactInfo.setImId(mImIdTv.getText()
                                    .toString()); // -- imId
                            contactInfo.setHomePhone(mHomePhoneTv.getText()
                                    .toString()); // -- contact home phone
                            contactInfo.setMobilePhone(mContactMobilePhoneTV.getText()
                                    .toString()); // -- contact mobile phone
                            contactInfo.setWorkPhone(mWorkPhoneTv.getText()
                                    .toString()); // -- work phone
                            contactInfo.setAltPhone(mAltPhoneTv.getText()
                                    .toString()); // -- alternate phone
                            // As in collectContactInfo, a coded field is updated only when its map
                            // has entries; with an empty map the previous code is kept.
                            if (!RfxCollectionUtils.isEmpty(deliveryPrefMap)) {
                                contactInfo.setCommPref(deliveryPrefMap.get(mDeliveryPrefTV.getText()
                                        .toString())); // -- deliveryPref
                            }
                            contactInfo.setMobileCarrier(mMobileCarrierTv.getText()
                                    .toString()); // -- mobileCarrier
                            if (!RfxCollectionUtils.isEmpty(localeCodeMap)) {
                                contactInfo.setLocaleCode(localeCodeMap.get(mLanguageTv.getText()
                                        .toString())); // -- language
                            }
                            contactInfo.setStreetAdrs1(mEditAddress1Tv.getText()
                                    .toString()); // -- address1
                            if (!RfxCollectionUtils.isEmpty(countryMap)) {
                                contactInfo.setCountryCd(countryMap.get(mCountryTv.getText()
                                        .toString()));
                            }
                            if (!RfxCollectionUtils.isEmpty(stateMap)) {
                                contactInfo.setStateCd(stateMap.get(mStateTv.getText()
                                        .toString())); // -- address2 --> State
                            }
                            contactInfo.setCity(mCityTv.getText()
                                    .toString()); // -- address2 --> City
                            contactInfo.setZipCd(mZipCodeTv.getText()
                                    .toString()); // -- address3 --> ZipCode
                            // The emergency contact screens read and revert to the saved contact.
                            TempDataStore.getInstance().putObject(new TypeToken<RSMAssociateContactInfo>() {}.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO", contactInfo);
                            // Storing the same record under the _ORG key makes a later cancel
                            // revert to these saved values.
                            TempDataStore.getInstance().putObject(new TypeToken<RSMAssociateContactInfo>() {}.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO_ORG", contactInfo);
                            //Refresh UI
                            showContactInfo(contactInfo);
                            // UI change as per non-edit mode
                            editing = false;
                            // Both the local flag and the tab activity's static flags are cleared,
                            // so a rebuilt view starts in view mode and later save events are no
                            // longer skipped.
                            setEditable(false);
                            RSMRostersDetailsTabActivity.contactEditing = false;
                            RSMRostersDetailsTabActivity.sharedFlag = false;
                        }
                        resetActivityTitle("");
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resetActivityTitle("");
                        AppLogger.warn(logTag, t.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Writes every view's text into the shared record and returns that same record. Coded fields
     * are mapped from label to code, and a label missing from a non-empty map stores null.
     * Example: if the language field shows a label with no key in localeCodeMap, the locale code
     * becomes null. If contactInfo is null, the first setter throws, the error is logged and null
     * is returned.
     */
    private RSMAssociateContactInfo collectContactInfo() {
        try {
            contactInfo.setEmailId(mEmailIdTv.getText()
                    .toString()); // -- emailId
            contactInfo.setAltEmailId(mAltEmailIdTv.getText()
                    .toString()); // -- alternateEmailId
            contactInfo.setImId(mImIdTv.getText()
                    .toString()); // -- imId
            contactInfo.setHomePhone(mHomePhoneTv.getText()
                    .toString()); // -- contact home phone
            contactInfo.setMobilePhone(mContactMobilePhoneTV.getText()
                    .toString()); // -- contact mobile phone
            contactInfo.setWorkPhone(mWorkPhoneTv.getText()
                    .toString()); // -- work phone
            contactInfo.setAltPhone(mAltPhoneTv.getText()
                    .toString()); // -- alternate phone
            if (!RfxCollectionUtils.isEmpty(deliveryPrefMap)) {
                contactInfo.setCommPref(deliveryPrefMap.get(mDeliveryPrefTV.getText()
                        .toString())); // -- deliveryPref
            }
            contactInfo.setMobileCarrier(mMobileCarrierTv.getText()
                    .toString()); // -- mobileCarrier
            if (!RfxCollectionUtils.isEmpty(localeCodeMap)) {
                contactInfo.setLocaleCode(localeCodeMap.get(mLanguageTv.getText()
                        .toString())); // -- language
            }
            contactInfo.setStreetAdrs1(mEditAddress1Tv.getText()
                    .toString()); // -- address1
            if (!RfxCollectionUtils.isEmpty(countryMap)) {
                contactInfo.setCountryCd(countryMap.get(mCountryTv.getText()
                        .toString()));
            }
            if (!RfxCollectionUtils.isEmpty(stateMap)) {
                contactInfo.setStateCd(stateMap.get(mStateTv.getText()
                        .toString())); // -- address2 --> State
            }
            contactInfo.setCity(mCityTv.getText()
                    .toString()); // -- address2 --> City
            contactInfo.setZipCd(mZipCodeTv.getText()
                    .toString()); // -- address3 --> ZipCode
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return contactInfo;
    }

    /**
     * Switches every field between edit and view mode. In edit mode, each field is enabled only if
     * its edit permission is exactly "Y"; enabled fields show a dropdown arrow, and the others
     * lose it. In view mode, the email and phone fields stay enabled so their taps work, and every
     * other field is disabled.
     */
    private void setEditable(boolean editable) {
        try {
            if (editable) {
                // The authorization map is reloaded on each switch to edit, so changed permissions
                // take effect without rebuilding the view.
                authorizationMap = (Map<String, String>) TempDataStore.getInstance()
                        .getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_EMAIL_ID_EDIT)))) {
                    mEmailIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mEmailIdTv.setEnabled(false);
                } else {
                    mEmailIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mEmailIdTv.setEnabled(true);
                    mEmailIdTv.setFocusable(true);
                    mEmailIdTv.setFocusableInTouchMode(true);
                    mEmailIdTv.requestFocus();
                    mEmailIdTv.setSelection(mEmailIdTv.getText()
                            .length());
                    showKeyboard();
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ALT_EMAIL_ID_EDIT)))) {
                    mAltEmailIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mAltEmailIdTv.setEnabled(false);
                } else {
                    mAltEmailIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mAltEmailIdTv.setFocusable(true);
                    mAltEmailIdTv.setFocusableInTouchMode(true);
                    mAltEmailIdTv.setEnabled(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_IM_ID_EDIT)))) {
                    mImIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mImIdTv.setEnabled(false);
                } else {
                    mImIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mImIdTv.setEnabled(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_HOME_PHONE_EDIT)))) {
                    mHomePhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mHomePhoneTv.setEnabled(false);
                } else {
                    mHomePhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mHomePhoneTv.setEnabled(true);
                    mHomePhoneTv.setFocusableInTouchMode(true);
                    mHomePhoneTv.setFocusable(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_MOBILE_PHONE_EDIT)))) {
                    mContactMobilePhoneTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mContactMobilePhoneTV.setEnabled(false);
                } else {
                    mContactMobilePhoneTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mContactMobilePhoneTV.setEnabled(true);
                    mContactMobilePhoneTV.setFocusable(true);
                    mContactMobilePhoneTV.setFocusableInTouchMode(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_WORK_PHONE_EDIT)))) {
                    mWorkPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mWorkPhoneTv.setEnabled(false);
                } else {
                    mWorkPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mWorkPhoneTv.setEnabled(true);
                    mWorkPhoneTv.setFocusable(true);
                    mWorkPhoneTv.setFocusableInTouchMode(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ALT_PHONE_EDIT)))) {
                    mAltPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mAltPhoneTv.setEnabled(false);
                } else {
                    mAltPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mAltPhoneTv.setEnabled(true);
                    mAltPhoneTv.setFocusable(true);
                    mAltPhoneTv.setFocusableInTouchMode(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_COMMUNICATION_PREFERENCE_EDIT)))) {
                    mDeliveryPrefTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // Picker fields have clickable switched along with enabled, because a click is
                    // what opens their picker.
                    mDeliveryPrefTV.setClickable(false);
                    mDeliveryPrefTV.setEnabled(false);
                } else {
                    mDeliveryPrefTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mDeliveryPrefTV.setClickable(true);
                    mDeliveryPrefTV.setEnabled(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_MOBILLE_CARRIER_EDIT)))) {
                    mMobileCarrierTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mMobileCarrierTv.setClickable(false);
                    mMobileCarrierTv.setEnabled(false);
                } else {
                    mMobileCarrierTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mMobileCarrierTv.setClickable(true);
                    mMobileCarrierTv.setEnabled(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_LANGUAGE_EDIT)))) {
                    mLanguageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mLanguageTv.setClickable(false);
                    mLanguageTv.setEnabled(false);
                } else {
                    mLanguageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mLanguageTv.setClickable(true);
                    mLanguageTv.setEnabled(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_COUNTRY_EDIT)))) {
                    mCountryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mCountryTv.setClickable(false);
                    mCountryTv.setEnabled(false);
                } else {
                    mCountryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mCountryTv.setClickable(true);
                    mCountryTv.setEnabled(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_STATE_EDIT)))) {
                    mStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mStateTv.setClickable(false);
                    mStateTv.setEnabled(false);
                } else {
                    mStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mStateTv.setClickable(true);
                    mStateTv.setEnabled(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_ZIP_CODE_EDIT)))) {
                    mZipCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mZipCodeTv.setEnabled(false);
                } else {
                    mZipCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mZipCodeTv.setEnabled(true);
                }
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_CITY_EDIT)))) {
                    mCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mCityTv.setEnabled(false);
                } else {
                    mCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mCityTv.setEnabled(true);
                }
                // The street edit permission controls the whole edit-address block, hiding it
                // rather than only disabling the street field.
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_STREET_EDIT)))) {
                    mEditAddressLL.setVisibility(View.GONE);
                    mEditAddress1Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mEditAddress1Tv.setEnabled(false);
                } else {
                    mEditAddressLL.setVisibility(View.VISIBLE);
                    mEditAddress1Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    mEditAddress1Tv.setEnabled(true);
                }
                // In edit mode the read-only address lines are always hidden, and the second
                // edit-address container is hidden in both modes.
                mDisplayAddressLL.setVisibility(View.GONE);
                mEditAddress2LL.setVisibility(View.GONE);
            } else {
                mEmailIdTv.setEnabled(true);
                // Enabled and clickable but unfocusable, so a tap arrives as a click, which the
                // handlers turn into an email chooser or a dialer, instead of placing a cursor.
                mEmailIdTv.setFocusable(false);
                mEmailIdTv.setFocusableInTouchMode(false);
                mEmailIdTv.setClickable(true);
                mEmailIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mAltEmailIdTv.setEnabled(true);
                mAltEmailIdTv.setFocusable(false);
                mAltEmailIdTv.setFocusableInTouchMode(false);
                mAltEmailIdTv.setClickable(true);
                mAltEmailIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // The IM field has no tap action, so in view mode it is simply disabled.
                mImIdTv.setEnabled(false);
                mImIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mHomePhoneTv.setEnabled(true);
                mHomePhoneTv.setFocusable(false);
                mHomePhoneTv.setFocusableInTouchMode(false);
                mHomePhoneTv.setClickable(true);
                mHomePhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mContactMobilePhoneTV.setEnabled(true);
                mContactMobilePhoneTV.setFocusable(false);
                mContactMobilePhoneTV.setFocusableInTouchMode(false);
                mContactMobilePhoneTV.setClickable(true);
                mContactMobilePhoneTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mWorkPhoneTv.setEnabled(true);
                mWorkPhoneTv.setFocusable(false);
                mWorkPhoneTv.setFocusableInTouchMode(false);
                mWorkPhoneTv.setClickable(true);
                mWorkPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mAltPhoneTv.setEnabled(true);
                mAltPhoneTv.setFocusable(false);
                mAltPhoneTv.setFocusableInTouchMode(false);
                mAltPhoneTv.setClickable(true);
                mAltPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mDeliveryPrefTV.setEnabled(false);
                mDeliveryPrefTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMobileCarrierTv.setEnabled(false);
                mMobileCarrierTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mLanguageTv.setEnabled(false);
                mLanguageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mEditAddress1Tv.setEnabled(false);
                mEditAddress1Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mCountryTv.setEnabled(false);
                mCountryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mStateTv.setEnabled(false);
                mStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mCityTv.setEnabled(false);
                mCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mZipCodeTv.setEnabled(false);
                mZipCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mEditAddressLL.setVisibility(View.GONE);
                mEditAddress2LL.setVisibility(View.GONE);
                // Uses the map already loaded by applyReadPermissions or by an earlier switch to
                // edit. The read-only address block reappears only when the street read permission
                // is present.
                if (!"Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_ADDRESS_STREET_READ)))) {
                    mDisplayAddressLL.setVisibility(View.GONE);
                } else {
                    mDisplayAddressLL.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Receives the picker's choice. The label from SELECTED_OPT goes into the field whose request
     * code the click handler used: 101 carrier, 102 country, 103 state, 104 language, 105 delivery
     * preference. No code is written to contactInfo here; codes are derived from the labels when
     * collectContactInfo runs. A missing SELECTED_OPT extra leaves the label as an empty string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String selectedOptionShortName = "";
                String selectedOption = "";
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey("SELECTED_OPT")) {
                    selectedOption = extras.getString("SELECTED_OPT");
                }
                if (extras != null && extras.containsKey("SELECTED_CODE_VALUE")) {
                    selectedOptionShortName = extras.getString("SELECTED_CODE_VALUE");
                }

                switch (requestCode) {
                    case 101:
                        mMobileCarrierTv.setText(selectedOption);
                        break;
                    case 102:
                        mCountryTv.setText(selectedOption);
                        break;
                    case 103:
                        mStateTv.setText(selectedOption);
                        break;
                    // Only the language pick also keeps the returned short code, writing it to the
                    // store under the same key the click handlers fill before launching the
                    // picker.
                    case 104:
                        mLanguageTv.setText(selectedOption);
                        TempDataStore.getInstance()
                                .putString("SELECTED_CODE_VALUE", selectedOptionShortName);
                        break;
                    case 105:
                        mDeliveryPrefTV.setText(selectedOption);
                        break;
                    default:
                        break;

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                mMobileCarrierTv.setText(mMobileCarrierTv.getText()
                        .toString());
                mDeliveryPrefTV.setText(mDeliveryPrefTV.getText()
                        .toString());
                mLanguageTv.setText(mLanguageTv.getText()
                        .toString());
                mCountryTv.setText(mCountryTv.getText()
                        .toString());
                mStateTv.setText(mStateTv.getText()
                        .toString());
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Opens the shared search activity with a title that selects the language list, after storing
     * the code of the language currently shown under SELECTED_CODE_VALUE. A label absent from the
     * map stores null, and a null map throws and is logged without launching. The result returns
     * through onActivityResult with request code 104.
     */
    @OnClick(R.id.contactLanguageTV)
    public void onLanguageClick() {
        try {

            Intent languageIntent = new Intent(getActivity(), RSMSearchActivity.class);
            Bundle languageBundle = new Bundle();
            languageBundle.putString("TITLE", "Language");
            languageIntent.putExtras(languageBundle);
            TempDataStore.getInstance()
                    .putString("SELECTED_CODE_VALUE", localeCodeMap.get(mLanguageTv.getText()
                            .toString()));
            startActivityForResult(languageIntent, 104);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same flow as language, with request code 102; the stored value is the code of the country
     * label currently shown.
     */
    @OnClick(R.id.contactCountryTV)
    public void onCountryClick() {
        try {
            Intent countryIntent = new Intent(getActivity(), RSMSearchActivity.class);
            Bundle countryBundle = new Bundle();
            countryBundle.putString("TITLE", "Country");
            countryIntent.putExtras(countryBundle);
            TempDataStore.getInstance()
                    .putString("SELECTED_CODE_VALUE", countryMap.get(mCountryTv.getText()
                            .toString()));
            startActivityForResult(countryIntent, 102);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same flow with request code 103; stores the code of the state label currently shown.
     */
    @OnClick(R.id.contactStateTV)
    public void onStateClick() {
        try {
            Intent stateIntent = new Intent(getActivity(), RSMSearchActivity.class);
            Bundle stateBundle = new Bundle();
            stateBundle.putString("TITLE", "State");
            stateIntent.putExtras(stateBundle);
            TempDataStore.getInstance()
                    .putString("SELECTED_CODE_VALUE", stateMap.get(mStateTv.getText()
                            .toString()));
            startActivityForResult(stateIntent, 103);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same flow with request code 105; stores the code of the delivery preference currently shown.
     */
    @OnClick(R.id.deliveryPrefTV)
    public void onDeliveryPrefClick() {
        try {
            Intent deliveryPrefIntent = new Intent(getActivity(), RSMSearchActivity.class);
            Bundle deliveryPrefBundle = new Bundle();
            deliveryPrefBundle.putString("TITLE", "DeliveryPreferences");
            deliveryPrefIntent.putExtras(deliveryPrefBundle);
            TempDataStore.getInstance()
                    .putString("SELECTED_CODE_VALUE", deliveryPrefMap.get(mDeliveryPrefTV.getText()
                            .toString()));
            startActivityForResult(deliveryPrefIntent, 105);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Request code 101. Unlike the other pickers, it stores the carrier's displayed text itself,
     * since there is no carrier map.
     */
    @OnClick(R.id.contactMobileCarrierTV)
    public void onMobileCarrierClick() {
        try {
            Intent deliveryPrefIntent = new Intent(getActivity(), RSMSearchActivity.class);
            Bundle deliveryPrefBundle = new Bundle();
            deliveryPrefBundle.putString("TITLE", "MobileCarrier");
            deliveryPrefIntent.putExtras(deliveryPrefBundle);
            TempDataStore.getInstance()
                    .putString("SELECTED_CODE_VALUE", mMobileCarrierTv.getText()
                            .toString());
            startActivityForResult(deliveryPrefIntent, 101);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Called when EMAILID view is clicked.
     */
    @OnClick(R.id.contactEmailIdTV)
    void onEmailClick() {
        // Acts only outside edit mode and only for a non-blank address. It reads the address from
        // contactInfo, not from the field, so text that has not yet been copied into the record is
        // not used.
        if (!editing && !CommonUtils.isNullOrBlank(contactInfo.getEmailId())) {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("plain/text");
            email.putExtra(Intent.EXTRA_EMAIL, new String[] { contactInfo.getEmailId() });
            email.putExtra(Intent.EXTRA_SUBJECT, "subject");
            email.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(email, ""));
        }
    }

    /**
     * Called when Alternate EMAILID view is clicked.
     */
    @OnClick(R.id.contactAltEmailIdTV)
    void onAltEmailClick() {
        // Same rule as the primary email: outside edit mode only, using the stored alternate
        // address.
        if (!editing && !CommonUtils.isNullOrBlank(contactInfo.getAltEmailId())) {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("plain/text");
            email.putExtra(Intent.EXTRA_EMAIL, new String[] { contactInfo.getAltEmailId() });
            email.putExtra(Intent.EXTRA_SUBJECT, "subject");
            email.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(email, ""));
        }
    }

    /**
     * Called when Home Phone is clicked.
     */
    @OnClick(R.id.contactHomePhoneTV)
    void onHomePhoneClick() {
        // ACTION_DIAL opens the dialer with the stored number filled in rather than placing the
        // call, so no call permission is required.
        if (!editing && !CommonUtils.isNullOrBlank(contactInfo.getHomePhone())) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + contactInfo.getHomePhone()));
            startActivity(callIntent);
        }
    }

    /**
     * Called when Mobile Phone is clicked.
     */
    @OnClick(R.id.contactMobilePhoneTV)
    void onMobilePhoneClick() {
        // Same checks as the home phone: outside edit mode only, with a non-blank stored mobile
        // number.
        if (!editing && !CommonUtils.isNullOrBlank(contactInfo.getMobilePhone())) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + contactInfo.getMobilePhone()));
            startActivity(callIntent);
        }
    }

    /**
     * Called when Work Phone is clicked.
     */
    @OnClick(R.id.contactWorkPhoneTV)
    void onWorkPhoneClick() {
        // Same checks, applied to the stored work number.
        if (!editing && !CommonUtils.isNullOrBlank(contactInfo.getWorkPhone())) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + contactInfo.getWorkPhone()));
            startActivity(callIntent);
        }
    }

    /**
     * Called when Alternate Phone is clicked.
     */
    @OnClick(R.id.contactAlternatePhoneTV)
    void onAltPhoneClick() {
        // Same checks, applied to the stored alternate number.
        if (!editing && !CommonUtils.isNullOrBlank(contactInfo.getAltPhone())) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + contactInfo.getAltPhone()));
            startActivity(callIntent);
        }
    }

}
