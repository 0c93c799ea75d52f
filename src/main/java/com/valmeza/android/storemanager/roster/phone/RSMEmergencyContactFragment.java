/*
 * Shows one of two emergency contacts held in a shared RSMAssociateContactInfo and lets the user
 * dial or email them, or edit the fields and send the record to the server. The TITLE argument,
 * kept in contactSlot, picks whether the Ec1 or Ec2 getters and setters are used. Per-field
 * visibility and editability come from Y flags in an authorization map in TempDataStore. Data
 * moves from TempDataStore into the views in onCreateView, and back from the views into the same
 * object on save or when the view is destroyed. Edit, save and revert are driven by PageTabConfig
 * events on EventBus together with static flags on RSMRostersDetailsTabActivity.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * Extends BaseFragment, which supplies the context field and the requestActivityRefresh and
 * resetActivityTitle calls used here.
 */
public class RSMEmergencyContactFragment extends BaseFragment
{

    /**
     * Tag passed to AppLogger for every error and warning this fragment logs.
     */
    private static final String logTag = "$" + RSMEmergencyContactFragment.class.getSimpleName() + "$";

    /**
     * The shared contact record. The bind methods read from it, and the read-from-views methods
     * write the form back into it in place, so each slot changes only its own Ec1 or Ec2 fields.
     * It stays null until onCreateView loads it, and a revert event replaces it with the stored
     * original.
     */
    private RSMAssociateContactInfo contactInfo;

    /**
     * Maps the text shown in the state field to its code. The bind methods invert it to turn a
     * stored code into display text, and the read methods look up the shown text to get the code
     * back. It stays null if the load in onCreate throws.
     */
    private Map<String, String> stateCodeMap;

    /**
     * Country counterpart of stateCodeMap: display text to code, loaded in onCreate.
     */
    private Map<String, String> countryCodeMap;

    /**
     * Holds the TITLE argument and is compared against two string resources to choose the Ec1 or
     * Ec2 fields. A value matching neither means nothing is bound or read back, and setEditMode
     * only ever applies its read-only branch.
     */
    private String contactSlot;

    /**
     * Filled by ButterKnife.bind in onCreateView. The LinearLayout fields are row containers that
     * the read rules hide; the text fields hold the values.
     */
    @Bind(R.id.contactAltEmailIdTV)
    EditText mAlternateEmailTv;

    @Bind(R.id.emergencyContactNameLL)
    LinearLayout mContactLL;

    @Bind(R.id.relationshipLL)
    LinearLayout mRelationshipLL;

    @Bind(R.id.alternateEmailIdLL)
    LinearLayout mAlternateEmailLL;

    @Bind(R.id.homePhoneMainLL)
    LinearLayout mHomePhoneLL;

    @Bind(R.id.mobilePhoneMainLL)
    LinearLayout mMobilePhoneLL;

    @Bind(R.id.workPhoneMainLL)
    LinearLayout mWorkPhoneLL;

    @Bind(R.id.alternatePhoneMainLL)
    LinearLayout mAltPhoneLL;

    @Bind(R.id.addressMainLL)
    LinearLayout mAddressLL;

    @Bind(R.id.streetAddressMainLL)
    LinearLayout mStreetAddressLL;

    @Bind(R.id.streetAddress2MainLL)
    LinearLayout mStreetAddress2LL;

    @Bind(R.id.streetAddressTV)
    EditText mStreetAddressTv;

    @Bind(R.id.streetAddress2TV)
    EditText mStreetAddress2Tv;

    @Bind(R.id.countryMainLL)
    LinearLayout mCountryLL;

    @Bind(R.id.countryTV)
    TextView mCountryTv;

    @Bind(R.id.stateTV)
    TextView mStateTv;

    @Bind(R.id.stateMainLL)
    LinearLayout mStateLL;

    @Bind(R.id.cityTV)
    EditText mCityTv;

    @Bind(R.id.zipCodeTV)
    EditText mZipCodeTv;

    @Bind(R.id.emergencyContactNameTv)
    EditText mEmergencyContactNameTV;

    @Bind(R.id.relationshipTv)
    EditText mRelationshipTV;

    @Bind(R.id.homePhoneTV)
    EditText mHomePhoneTV;

    @Bind(R.id.mobilePhoneTV)
    EditText mMobilePhoneTv;

    @Bind(R.id.workPhoneTV)
    EditText mWorkPhoneTv;

    @Bind(R.id.alternatePhoneTV)
    EditText mAltPhoneTv;

    /**
     * True only while a PageTabConfig event has put this fragment into edit mode; it is reset on
     * revert and after a successful save. The email and phone click handlers launch mail or the
     * dialer only when it is false. Entering edit mode from onCreateView through the activity flag
     * does not set it.
     */
    private boolean editing = false;

    /**
     * Stores the slot title under TITLE, where onCreateView reads it into contactSlot. The title
     * must equal one of the two slot string resources for any data to appear.
     */
    public static RSMEmergencyContactFragment newInstance(String title) {
        RSMEmergencyContactFragment fragment = new RSMEmergencyContactFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Before the view goes away, copies this slot's form into contactInfo and stores it under
        // ROSTER_ASSOCIATE_CONTACT_INFO. Unsaved edits therefore survive a rebuilt view, and a
        // fragment created later for the other slot loads the same object with these edits in it.
        super.onDestroyView();
        Log.d("onDestroy", "onDestroy");
        if (getString(R.string.R_1000000001150).equals(contactSlot)) {
            TempDataStore.getInstance().putObject(new TypeToken<RSMAssociateContactInfo>() {
            }.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO", readPrimaryFromViews());
        } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
            TempDataStore.getInstance().putObject(new TypeToken<RSMAssociateContactInfo>() {
            }.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO", readSecondaryFromViews());

        }
        // Stops event delivery once the views are gone, since the handler touches them.
        // onCreateView registers again if the view is rebuilt.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Loads the state and country maps once per fragment instance. A failure is only logged
        // and leaves a map null, so later lookups on it throw inside their own try blocks.
        super.onCreate(savedInstanceState);

        try {
            stateCodeMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "ROSTER_STATE_MAP");
            countryCodeMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "ROSTER_COUNTRY_MAP");

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.rsm_emergency_contact_fragment, container, false);
        // EventBus rejects registering the same subscriber twice. onAttach may already have
        // registered, so the check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            // Binding must come before any view access below. Every later step sits in the same
            // try, so one failure skips the rest and leaves the form partly set up.
            ButterKnife.bind(this, view);

            // Authorization map keyed by resource strings. A read or edit right counts as granted
            // only when its value is exactly Y, so a missing key hides or locks that field.
            Map<String, String> currentAuxiliaryFnSettings = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            Bundle bundle = getArguments();
            if (bundle != null) {
                contactSlot = bundle.getString("TITLE");
                // Read rules run only here, once per view creation, and they only ever hide rows;
                // nothing later makes a hidden row visible again.
                if (getString(R.string.R_1000000001150).equals(contactSlot)) {
                    applyPrimaryReadRules(currentAuxiliaryFnSettings);
                } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
                    applySecondaryReadRules(currentAuxiliaryFnSettings);
                }

            }
            // Both slot fragments read this same stored object and each shows its own half of it.
            contactInfo =
                    (RSMAssociateContactInfo) TempDataStore.getInstance().getObject(new TypeToken<RSMAssociateContactInfo>() {
                    }.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO");

            if (getString(R.string.R_1000000001150).equals(contactSlot)) {
                bindPrimaryContact(contactInfo);
            } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
                bindSecondaryContact(contactInfo);
            }

            // Edit state carries over a view rebuild through the activity's static flag, not
            // through the editing field.
            if (RSMRostersDetailsTabActivity.contactEditing) {
                setEditMode(true, contactSlot);
            } else {
                setEditMode(false, contactSlot);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return view;
    }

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

    /**
     * Handles PageTabConfig events on the main thread, since every branch touches views. Three
     * cases are tried in order. An editable event whose tab title matches R_1000000000708 enters
     * edit mode. Otherwise, a save request submits, but only while
     * RSMRostersDetailsTabActivity.sharedFlag is set. Anything else reverts to the stored original
     * and returns to read-only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editContactInfo(PageTabConfig eventObject) {

        // Example: an event with editable true but another tab's title fails this test. If it is
        // not a save request either, it falls to the revert branch and resets this fragment too.
        if (eventObject.isEditable() && this.getResources().getString(R.string.R_1000000000708).equals(eventObject.getTabTitle())) {
            editing = eventObject.isEditable();
            setEditMode(true, contactSlot);
        } else if (eventObject.isSaveInfo()) {
            // sharedFlag is static and is set by any instance's setEditMode(true). A successful
            // response clears it, so a save event submits only between those two points.
            if (RSMRostersDetailsTabActivity.sharedFlag) {
                submit();
            }
        } else {
            // contactInfo now points at the stored ORIGINAL object, so later reads from the views
            // write into that object rather than into the working copy.
            contactInfo = (RSMAssociateContactInfo) TempDataStore.getInstance().getObject(new TypeToken<RSMAssociateContactInfo>() {
            }.getType(), "ROSTER_ASSOCIATE_CONTACT_INFO_ORG");
            if (getString(R.string.R_1000000001150).equals(contactSlot)) {
                bindPrimaryContact(contactInfo);
            } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
                bindSecondaryContact(contactInfo);
            }
            editing = false;
            setEditMode(false, contactSlot);
        }
    }


    /**
     * Copies the Ec1 fields into the views, turning null or blank values into empty text. Country
     * and state are stored as codes, so the inverted maps turn them back into display text.
     * Example: with countryCodeMap holding Canada to CA, a stored CA shows Canada, and a code with
     * no entry gets null text, which a TextView shows as empty.
     */
    private void bindPrimaryContact(RSMAssociateContactInfo associateContactInfo) {
        try {

            Map<String, String> countryCDReverse = RfxCollectionUtils.getInvertedMap(countryCodeMap);

            Map<String, String> stateCDReverse = RfxCollectionUtils.getInvertedMap(stateCodeMap);


            // Any exception, such as a null record, is logged and stops binding at that field,
            // leaving the remaining views with their previous text.
            mEmergencyContactNameTV.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc1Name()) ? "" : associateContactInfo.getEc1Name());
            mRelationshipTV.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc1Relationship()) ? "" : associateContactInfo.getEc1Relationship());
            mAlternateEmailTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc1EmailId()) ? "" : associateContactInfo.getEc1EmailId());
            mHomePhoneTV.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc1HomePhone()) ? "" : associateContactInfo.getEc1HomePhone());
            mMobilePhoneTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc1MobilePhone()) ? "" : associateContactInfo.getEc1MobilePhone());
            mWorkPhoneTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc1WorkPhone()) ? "" : associateContactInfo.getEc1WorkPhone());
            mAltPhoneTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc1AltPhone()) ? "" : associateContactInfo.getEc1AltPhone());
            mStreetAddressTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc1StreetAdrs1()) ? "" : associateContactInfo.getEc1StreetAdrs1());
            mStreetAddress2Tv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc1StreetAdrs2()) ? "" : associateContactInfo.getEc1StreetAdrs2());
            mCountryTv.setText(!CommonUtils.isNullOrBlank(associateContactInfo.getEc1CountryCd()) ? countryCDReverse.get(associateContactInfo.getEc1CountryCd()) : "");
            mStateTv.setText(!CommonUtils.isNullOrBlank(associateContactInfo.getEc1StateCd()) ? stateCDReverse.get(associateContactInfo.getEc1StateCd()) : "");
            mCityTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc1City()) ? "" : associateContactInfo.getEc1City());
            mZipCodeTv.setText(!CommonUtils.isNullOrBlank(associateContactInfo.getEc1ZipCd()) ? associateContactInfo.getEc1ZipCd() : "");

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Ec2 counterpart of bindPrimaryContact. It must stay field-for-field in step with
     * readSecondaryFromViews. For example, a null city binds as empty text and reads back as an
     * empty string, not null.
     */
    private void bindSecondaryContact(RSMAssociateContactInfo associateContactInfo) {
        try {

            Map<String, String> countryCDReverse = RfxCollectionUtils.getInvertedMap(countryCodeMap);

            Map<String, String> stateCDReverse = RfxCollectionUtils.getInvertedMap(stateCodeMap);

            mEmergencyContactNameTV.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc2Name()) ? "" : associateContactInfo.getEc2Name());
            mRelationshipTV.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc2Relationship()) ? "" : associateContactInfo.getEc2Relationship());
            mAlternateEmailTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc2EmailId()) ? "" : associateContactInfo.getEc2EmailId());
            mHomePhoneTV.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc2HomePhone()) ? "" : associateContactInfo.getEc2HomePhone());
            mMobilePhoneTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc2MobilePhone()) ? "" : associateContactInfo.getEc2MobilePhone());
            mWorkPhoneTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc2WorkPhone()) ? "" : associateContactInfo.getEc2WorkPhone());
            mAltPhoneTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc2AltPhone()) ? "" : associateContactInfo.getEc2AltPhone());
            mStreetAddressTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc2StreetAdrs1()) ? "" : associateContactInfo.getEc2StreetAdrs1());
            mStreetAddress2Tv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc2StreetAdrs2()) ? "" : associateContactInfo.getEc2StreetAdrs2());
            mCountryTv.setText(!CommonUtils.isNullOrBlank(associateContactInfo.getEc2CountryCd()) ? countryCDReverse.get(associateContactInfo.getEc2CountryCd()) : "");
            mStateTv.setText(!CommonUtils.isNullOrBlank(associateContactInfo.getEc2StateCd()) ? stateCDReverse.get(associateContactInfo.getEc2StateCd()) : "");
            mCityTv.setText(CommonUtils.isNullOrBlank(associateContactInfo.getEc2City()) ? "" : associateContactInfo.getEc2City());
            mZipCodeTv.setText(!CommonUtils.isNullOrBlank(associateContactInfo.getEc2ZipCd()) ? associateContactInfo.getEc2ZipCd() : "");

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Adds another catch around saveContactInfo. Its only caller is the save branch of
     * editContactInfo.
     */
    private void submit() {
        try {

            saveContactInfo();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Validates the email and then the four phone numbers, copies this slot's views into
     * contactInfo, and sends the whole record with updateContactInfo. The && chain stops at the
     * first failing check, so a bad email skips all phone checks and nothing is sent. Each
     * validator gets the activity and a label string.
     */
    private void saveContactInfo() {
        try {
            if (CommonUtils.validateEmail(getActivity(), mAlternateEmailTv.getText().toString(), getString(R.string.R_1000000000742)) && CommonUtils.validatePhoneNumber(getActivity(), mHomePhoneTV.getText().toString(), getString(R.string.R_1000000000848)) && CommonUtils.validatePhoneNumber(getActivity(), mMobilePhoneTv.getText().toString(), getString(R.string.R_1000000000743)) &&
                    CommonUtils.validatePhoneNumber(getActivity(), mWorkPhoneTv.getText().toString(), getString(R.string.R_1000000000744)) && CommonUtils.validatePhoneNumber(getActivity(), mAltPhoneTv.getText().toString(), getString(R.string.R_1000000000745))) {
                // The service is built on every save from the configured server URL.
                final StoreManagerApi storeManagerApi = RemoteApi.createService(StoreManagerApi.class,
                        UrlSettings.getServerUrl(context), context);

                // Writes the form into contactInfo before the call is created, because the call
                // sends this object.
                if (getString(R.string.R_1000000001150).equals(contactSlot)) {
                    readPrimaryFromViews();
                } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
                    readSecondaryFromViews();

                }
                // The request carries both slots' fields. The other slot's values are whatever the
                // shared object holds at this moment.
                Call<JsonObject> call = storeManagerApi.updateContactInfo(contactInfo);
                // Called before the request is queued. resetActivityTitle runs in both callbacks,
                // so it follows whichever way the call ends.
                requestActivityRefresh();
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // When handleResponse returns false, this branch posts the body's message
                        // as a ProfileUpdatedEvent, reads the form again and clears every edit
                        // flag, so both the fragment and the activity leave edit mode.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String messageToDisplay = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            ProfileUpdatedEvent messageEvent = new ProfileUpdatedEvent(true, messageToDisplay, false, null);
                            EventBus.getDefault().post(messageEvent);
                            if (getString(R.string.R_1000000001150).equals(contactSlot)) {
                                // Reading again stores into contactInfo any edits made while the
                                // request was in flight; those edits were not sent.
                                readPrimaryFromViews();
                            } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
                                readSecondaryFromViews();

                            }
                            editing = false;
                            setEditMode(false, contactSlot);
                            // Both static flags are cleared, so a later save event will not submit
                            // and a rebuilt view opens read-only.
                            RSMRostersDetailsTabActivity.contactEditing = false;
                            RSMRostersDetailsTabActivity.sharedFlag = false;

                        }
                        // Runs whether or not handleResponse reported a problem.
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
     * Writes every Ec2 field of contactInfo from the current view text and returns the same
     * object. Country and state are mapped back from display text to code, and text with no map
     * entry stores a null code. A null record or map is caught and logged, leaving the fields
     * before it written and those after it untouched.
     */
    private RSMAssociateContactInfo readSecondaryFromViews() {
        try {

            contactInfo.setEc2Name(mEmergencyContactNameTV.getText().toString());
            contactInfo.setEc2Relationship(mRelationshipTV.getText().toString());
            contactInfo.setEc2EmailId(mAlternateEmailTv.getText().toString());
            contactInfo.setEc2HomePhone(mHomePhoneTV.getText().toString());
            contactInfo.setEc2MobilePhone(mMobilePhoneTv.getText().toString());
            contactInfo.setEc2WorkPhone(mWorkPhoneTv.getText().toString());
            contactInfo.setEc2AltPhone(mAltPhoneTv.getText().toString());
            contactInfo.setEc2StreetAdrs1(mStreetAddressTv.getText().toString());
            contactInfo.setEc2StreetAdrs2(mStreetAddress2Tv.getText().toString());
            contactInfo.setEc2CountryCd(countryCodeMap.get(mCountryTv.getText().toString()));
            contactInfo.setEc2StateCd(stateCodeMap.get(mStateTv.getText().toString()));
            contactInfo.setEc2City(mCityTv.getText().toString());
            contactInfo.setEc2ZipCd(mZipCodeTv.getText().toString());


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return contactInfo;
    }

    /**
     * Ec1 counterpart of readSecondaryFromViews. onDestroyView stores the return value, which is
     * contactInfo itself.
     */
    private RSMAssociateContactInfo readPrimaryFromViews() {
        try {

            contactInfo.setEc1Name(mEmergencyContactNameTV.getText().toString());
            contactInfo.setEc1Relationship(mRelationshipTV.getText().toString());
            contactInfo.setEc1EmailId(mAlternateEmailTv.getText().toString());
            contactInfo.setEc1HomePhone(mHomePhoneTV.getText().toString());
            contactInfo.setEc1MobilePhone(mMobilePhoneTv.getText().toString());
            contactInfo.setEc1WorkPhone(mWorkPhoneTv.getText().toString());
            contactInfo.setEc1AltPhone(mAltPhoneTv.getText().toString());
            contactInfo.setEc1StreetAdrs1(mStreetAddressTv.getText().toString());
            contactInfo.setEc1StreetAdrs2(mStreetAddress2Tv.getText().toString());
            contactInfo.setEc1CountryCd(countryCodeMap.get(mCountryTv.getText().toString()));
            contactInfo.setEc1StateCd(stateCodeMap.get(mStateTv.getText().toString()));
            contactInfo.setEc1City(mCityTv.getText().toString());
            contactInfo.setEc1ZipCd(mZipCodeTv.getText().toString());


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return contactInfo;
    }

    /**
     * With editable true, sets the static sharedFlag and applies the slot's edit rules from the
     * authorization map. With false, applies one fixed read-only layout whatever the slot and
     * whatever the flags. That locks every field a rule had unlocked, but never un-hides a row the
     * read rules hid.
     */
    private void setEditMode(boolean editable, String title) {
        try {
            if (editable) {
                // Set before the rules run, so a save event can submit even if a rule below
                // throws.
                RSMRostersDetailsTabActivity.sharedFlag = true;
                Map<String, String> currentAuxiliaryFnSettings = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
                if (getString(R.string.R_1000000001150).equals(title)) {
                    applyPrimaryEditRules(currentAuxiliaryFnSettings);
                } else if (getString(R.string.R_1000000001151).equals(title)) {
                    applySecondaryEditRules(currentAuxiliaryFnSettings);
                }
            } else {
                // Read-only: email and phone fields stay clickable so they can be used to send mail or dial
                mEmergencyContactNameTV.setEnabled(false);
                // Clearing the compound drawables removes the arrow icon that the edit rules put
                // at the right end.
                mEmergencyContactNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mRelationshipTV.setEnabled(false);
                mRelationshipTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mAlternateEmailTv.setEnabled(true);
                // Enabled but not focusable, so a tap reaches the click handler without opening
                // the keyboard or placing a cursor. The handler then checks editing before sending
                // mail or dialling.
                mAlternateEmailTv.setFocusable(false);
                mAlternateEmailTv.setFocusableInTouchMode(false);
                mAlternateEmailTv.setClickable(true);
                mAlternateEmailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mHomePhoneTV.setEnabled(true);
                mHomePhoneTV.setFocusable(false);
                mHomePhoneTV.setFocusableInTouchMode(false);
                mHomePhoneTV.setClickable(true);
                mHomePhoneTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMobilePhoneTv.setEnabled(true);
                mMobilePhoneTv.setFocusable(false);
                mMobilePhoneTv.setFocusableInTouchMode(false);
                mMobilePhoneTv.setClickable(true);
                mMobilePhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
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
                mStreetAddressTv.setEnabled(false);
                mStreetAddressTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mStreetAddress2Tv.setEnabled(false);
                mStreetAddress2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Country and state are also made unclickable, so their pickers cannot open
                // outside edit mode.
                mCountryTv.setEnabled(false);
                mCountryTv.setClickable(false);
                mCountryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mStateTv.setEnabled(false);
                mStateTv.setClickable(false);
                mStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mCityTv.setEnabled(false);
                mCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mZipCodeTv.setEnabled(false);
                mZipCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * For each Ec2 field, unlocks it and shows the arrow icon when its EDIT flag is exactly Y, and
     * otherwise disables it and clears the icon. Example: with the name flag Y and the relation
     * flag absent, the name is enabled and focused with the keyboard shown, while relationship is
     * disabled. If the map is null, the first lookup throws, so every field keeps its earlier
     * state.
     */
    private void applySecondaryEditRules(Map<String, String> currentAuxillaryFnSettings) {
        try {
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_NAME_EDIT)))) {
                mEmergencyContactNameTV.setEnabled(false);
                mEmergencyContactNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mEmergencyContactNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mEmergencyContactNameTV.setEnabled(true);
                mEmergencyContactNameTV.requestFocus();
                // Puts the cursor after the existing text. The Ec1 version requests focus without
                // moving the cursor.
                mEmergencyContactNameTV.setSelection(mEmergencyContactNameTV.getText().length());
                showKeyboard();
            }

            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_RELATION_EDIT)))) {
                mRelationshipTV.setEnabled(false);
                mRelationshipTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {

                mRelationshipTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mRelationshipTV.setEnabled(true);


            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_EMAIL_ID_EDIT)))) {
                mAlternateEmailTv.setEnabled(false);
                mAlternateEmailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mAlternateEmailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                // Focusability must be restored because read-only mode turned it off for the email
                // and phone fields. The other fields never lose it.
                mAlternateEmailTv.setFocusable(true);
                mAlternateEmailTv.setFocusableInTouchMode(true);
                mAlternateEmailTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_HOME_PHONE_EDIT)))) {
                mHomePhoneTV.setEnabled(false);
                mHomePhoneTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mHomePhoneTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mHomePhoneTV.setFocusable(true);
                mHomePhoneTV.setFocusableInTouchMode(true);
                mHomePhoneTV.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_MOBILE_PHONE_EDIT)))) {
                mMobilePhoneTv.setEnabled(false);
                mMobilePhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mMobilePhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mMobilePhoneTv.setFocusable(true);
                mMobilePhoneTv.setFocusableInTouchMode(true);
                mMobilePhoneTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_WORK_PHONE_EDIT)))) {
                mWorkPhoneTv.setEnabled(false);
                mWorkPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mWorkPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mWorkPhoneTv.setFocusable(true);
                mWorkPhoneTv.setFocusableInTouchMode(true);
                mWorkPhoneTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ALT_PHONE_EDIT)))) {
                mAltPhoneTv.setEnabled(false);
                mAltPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mAltPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mAltPhoneTv.setFocusable(true);
                mAltPhoneTv.setFocusableInTouchMode(true);
                mAltPhoneTv.setEnabled(true);
            }
            // Both street lines follow the same ADDRESS_STREET edit flag; no separate flag exists
            // for the second line.
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ADDRESS_STREET_EDIT)))) {
                mStreetAddressTv.setEnabled(false);
                mStreetAddressTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mStreetAddressTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mStreetAddressTv.setEnabled(true);
                mStreetAddressTv.setClickable(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ADDRESS_STREET_EDIT)))) {
                mStreetAddress2Tv.setEnabled(false);
                mStreetAddress2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mStreetAddress2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mStreetAddress2Tv.setClickable(true);
                mStreetAddress2Tv.setEnabled(true);
            }
            // Country and state need clickable set as well, since their pickers open from their
            // click handlers.
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_COUNTRY_EDIT)))) {
                mCountryTv.setEnabled(false);
                mCountryTv.setClickable(false);
                mCountryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mCountryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mCountryTv.setClickable(true);
                mCountryTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ADDRESS_STATE_EDIT)))) {
                mStateTv.setEnabled(false);
                mStateTv.setClickable(false);
                mStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mStateTv.setClickable(true);
                mStateTv.setEnabled(true);

            }
            // City and zip code only toggle enabled and the icon; focusability was never turned
            // off for them.
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ADDRESS_CITY_EDIT)))) {
                mCityTv.setEnabled(false);
                mCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mCityTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ADDRESS_ZIP_CODE_EDIT)))) {
                mZipCodeTv.setEnabled(false);
                mZipCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mZipCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mZipCodeTv.setEnabled(true);
            }


        } catch (

                Exception e)

        {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Ec1 counterpart of applySecondaryEditRules, driven by the EC1 flags. It focuses the name
     * field and shows the keyboard, but leaves the cursor wherever focus puts it.
     */
    private void applyPrimaryEditRules(Map<String, String> currentAuxillaryFnSettings) {
        try {
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_NAME_EDIT)))) {
                mEmergencyContactNameTV.setEnabled(false);
                mEmergencyContactNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mEmergencyContactNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mEmergencyContactNameTV.setEnabled(true);
                mEmergencyContactNameTV.requestFocus();
                showKeyboard();
            }

            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_RELATION_EDIT)))) {
                mRelationshipTV.setEnabled(false);
                mRelationshipTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mRelationshipTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mRelationshipTV.setEnabled(true);


            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_EMAIL_ID_EDIT)))) {
                mAlternateEmailTv.setEnabled(false);
                mAlternateEmailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mAlternateEmailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mAlternateEmailTv.setFocusable(true);
                mAlternateEmailTv.setFocusableInTouchMode(true);
                mAlternateEmailTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_HOME_PHONE_EDIT)))) {
                mHomePhoneTV.setEnabled(false);
                mHomePhoneTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mHomePhoneTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mHomePhoneTV.setFocusable(true);
                mHomePhoneTV.setFocusableInTouchMode(true);
                mHomePhoneTV.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_MOBILE_PHONE_EDIT)))) {
                mMobilePhoneTv.setEnabled(false);
                mMobilePhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mMobilePhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mMobilePhoneTv.setFocusable(true);
                mMobilePhoneTv.setFocusableInTouchMode(true);
                mMobilePhoneTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_WORK_PHONE_EDIT)))) {
                mWorkPhoneTv.setEnabled(false);
                mWorkPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mWorkPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mWorkPhoneTv.setFocusable(true);
                mWorkPhoneTv.setFocusableInTouchMode(true);
                mWorkPhoneTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ALT_PHONE_EDIT)))) {
                mAltPhoneTv.setEnabled(false);
                mAltPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mAltPhoneTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mAltPhoneTv.setFocusable(true);
                mAltPhoneTv.setFocusableInTouchMode(true);
                mAltPhoneTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ADDRESS_STREET_EDIT)))) {
                mStreetAddressTv.setEnabled(false);
                mStreetAddressTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mStreetAddressTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mStreetAddressTv.setEnabled(true);
                mStreetAddressTv.setClickable(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ADDRESS_STREET_EDIT)))) {
                mStreetAddress2Tv.setEnabled(false);
                mStreetAddress2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mStreetAddress2Tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mStreetAddress2Tv.setClickable(true);
                mStreetAddress2Tv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_COUNTRY_EDIT)))) {
                mCountryTv.setEnabled(false);
                mCountryTv.setClickable(false);
                mCountryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mCountryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mCountryTv.setClickable(true);
                mCountryTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ADDRESS_STATE_EDIT)))) {
                mStateTv.setEnabled(false);
                mStateTv.setClickable(false);
                mStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mStateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mStateTv.setClickable(true);
                mStateTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ADDRESS_CITY_EDIT)))) {
                mCityTv.setEnabled(false);
                mCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mCityTv.setEnabled(true);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ADDRESS_ZIP_CODE_EDIT)))) {
                mZipCodeTv.setEnabled(false);
                mZipCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mZipCodeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mZipCodeTv.setEnabled(true);
            }


        } catch (

                Exception e)

        {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Hides each Ec1 row whose READ flag is not exactly Y. GONE also removes the row's space, so
     * the rows below move up. It never sets anything visible, so it relies on every row starting
     * out shown.
     */
    private void applyPrimaryReadRules(Map<String, String> currentAuxillaryFnSettings) {
        try {
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_NAME_READ)))) {
                mContactLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_RELATION_READ)))) {
                mRelationshipLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_EMAIL_ID_READ)))) {
                mAlternateEmailLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_HOME_PHONE_READ)))) {
                mHomePhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_MOBILE_PHONE_READ)))) {
                mMobilePhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_WORK_PHONE_READ)))) {
                mWorkPhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ALT_PHONE_READ)))) {
                mAltPhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ADDRESS_STREET_READ)))) {
                mStreetAddressLL.setVisibility(View.GONE);
            }
            // The second street line uses the same ADDRESS_STREET read flag, so both lines are
            // shown or hidden together.
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ADDRESS_STREET_READ)))) {
                mStreetAddress2LL.setVisibility(View.GONE);
            }
            // City and zip code have no row container fields, so their text fields are hidden
            // directly.
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ADDRESS_CITY_READ)))) {
                mCityTv.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ADDRESS_STATE_READ)))) {
                mStateLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_COUNTRY_READ)))) {
                mCountryLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC1_ADDRESS_ZIP_CODE_READ)))) {
                mZipCodeTv.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Ec2 counterpart of applyPrimaryReadRules. It runs only from onCreateView, so a changed
     * authorization map takes effect only when the view is rebuilt.
     */
    private void applySecondaryReadRules(Map<String, String> currentAuxillaryFnSettings) {
        try {
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_NAME_READ)))) {
                mContactLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_RELATION_READ)))) {
                mRelationshipLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_EMAIL_ID_READ)))) {
                mAlternateEmailLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_HOME_PHONE_READ)))) {
                mHomePhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_MOBILE_PHONE_READ)))) {
                mMobilePhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_WORK_PHONE_READ)))) {
                mWorkPhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ALT_PHONE_READ)))) {
                mAltPhoneLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ADDRESS_STREET_READ)))) {
                mStreetAddressLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ADDRESS_STREET_READ)))) {
                mStreetAddress2LL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ADDRESS_CITY_READ)))) {
                mCityTv.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ADDRESS_STATE_READ)))) {
                mStateLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_COUNTRY_READ)))) {
                mCountryLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(currentAuxillaryFnSettings.get(getString(R.string.ALLOW_CONTACT_EC2_ADDRESS_ZIP_CODE_READ)))) {
                mZipCodeTv.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Opens RSMSearchActivity titled Country and passes the current selection's code through
     * SELECTED_CODE_VALUE in TempDataStore. The state picker uses the same key, so with no current
     * code the key is removed rather than left holding an old value. The chosen text comes back in
     * onActivityResult under request code 1001.
     */
    @OnClick(R.id.countryTV)
    public void onCountryClick() {
        try {
            final Intent intent = new Intent(getActivity(), RSMSearchActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("TITLE", "Country");
            intent.putExtras(bundle);
            // Example: if the field shows a name whose code is missing or blank in countryCodeMap,
            // the key is removed; otherwise that code is stored.
            if (CommonUtils.isNullOrBlank(countryCodeMap.get(mCountryTv.getText().toString()))) {
                TempDataStore.getInstance().remove("SELECTED_CODE_VALUE");
            } else {
                TempDataStore.getInstance().putString("SELECTED_CODE_VALUE", countryCodeMap.get(mCountryTv.getText().toString()));
            }
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same flow as onCountryClick for the state field, using stateCodeMap and request code 1002.
     */
    @OnClick(R.id.stateTV)
    public void onStateClick() {
        try {
            final Intent intent = new Intent(getActivity(), RSMSearchActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("TITLE", "State");
            intent.putExtras(bundle);
            if (CommonUtils.isNullOrBlank(stateCodeMap.get(mStateTv.getText().toString()))) {
                TempDataStore.getInstance().remove("SELECTED_CODE_VALUE");
            } else {
                TempDataStore.getInstance().putString("SELECTED_CODE_VALUE", stateCodeMap.get(mStateTv.getText().toString()));
            }
            startActivityForResult(intent, 1002);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle returnedValues = data.getExtras();
            String selectedItemText = "";
            if (returnedValues != null && returnedValues.containsKey("SELECTED_OPT")) {
                selectedItemText = returnedValues.getString("SELECTED_OPT");
            }
            // Any other request code leaves both fields untouched.
            switch (requestCode) {
                case 1001:
                    mCountryTv.setText(selectedItemText);
                    break;
                case 1002:
                    mStateTv.setText(selectedItemText);
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick sets each field to its own current text, so both values stay as
            // they were.
            mCountryTv.setText(mCountryTv.getText().toString());
            mStateTv.setText(mStateTv.getText().toString());
        }
    }

    @OnClick(R.id.contactAltEmailIdTV)
    void onAltEmailClick() {
        if (!editing) {
            if (getString(R.string.R_1000000001150).equals(contactSlot)) {
                if (!CommonUtils.isNullOrBlank(contactInfo.getEc1EmailId())) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The subject is the literal word subject, the body is empty, and the chooser
                    // has an empty title.
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{contactInfo.getEc1EmailId()});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(intent, ""));
                }
            } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
                if (!CommonUtils.isNullOrBlank(contactInfo.getEc2EmailId())) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{contactInfo.getEc2EmailId()});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(intent, ""));
                }
            }
        }
    }

    @OnClick(R.id.homePhoneTV)
    void onHomePhoneClick() {
        if (!editing) {
            if (getString(R.string.R_1000000001150).equals(contactSlot)) {
                if (!CommonUtils.isNullOrBlank(contactInfo.getEc1HomePhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contactInfo.getEc1HomePhone()));
                    startActivity(intent);
                }
            } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
                if (!CommonUtils.isNullOrBlank(contactInfo.getEc2HomePhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contactInfo.getEc2HomePhone()));
                    startActivity(intent);
                }
            }
        }
    }

    @OnClick(R.id.mobilePhoneTV)
    void onMobilePhoneClick() {
        if (!editing) {
            if (getString(R.string.R_1000000001150).equals(contactSlot)) {
                if (!CommonUtils.isNullOrBlank(contactInfo.getEc1MobilePhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contactInfo.getEc1MobilePhone()));
                    startActivity(intent);
                }
            } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
                if (!CommonUtils.isNullOrBlank(contactInfo.getEc2MobilePhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contactInfo.getEc2MobilePhone()));
                    startActivity(intent);
                }
            }
        }
    }

    @OnClick(R.id.workPhoneTV)
    void onWorkPhoneClick() {
        if (!editing) {
            if (getString(R.string.R_1000000001150).equals(contactSlot)) {
                if (!CommonUtils.isNullOrBlank(contactInfo.getEc1WorkPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contactInfo.getEc1WorkPhone()));
                    startActivity(intent);
                }
            } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
                if (!CommonUtils.isNullOrBlank(contactInfo.getEc2WorkPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contactInfo.getEc2WorkPhone()));
                    startActivity(intent);
                }
            }
        }
    }

    @OnClick(R.id.alternatePhoneTV)
    void onAltPhoneClick() {
        if (!editing) {
            if (getString(R.string.R_1000000001150).equals(contactSlot)) {
                if (!CommonUtils.isNullOrBlank(contactInfo.getEc1AltPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contactInfo.getEc1AltPhone()));
                    startActivity(intent);
                }
            } else if (getString(R.string.R_1000000001151).equals(contactSlot)) {
                if (!CommonUtils.isNullOrBlank(contactInfo.getEc2AltPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + contactInfo.getEc2AltPhone()));
                    startActivity(intent);
                }
            }
        }
    }

}
