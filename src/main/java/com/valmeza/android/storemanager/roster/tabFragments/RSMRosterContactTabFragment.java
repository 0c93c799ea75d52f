/*
 * Shows and edits one associate's contact details in three sections, the associate's own data and
 * two emergency contacts, chosen by tapping three tab views. onCreateView inflates and binds the
 * layout, finds the associate and the authorization map, then posts setupView. setupView finds the
 * views, hides fields whose read permission is not "Y", fills the spinners from cached roster
 * context data and starts loadContactInfo. showSection displays the fetched
 * RSMAssociateContactInfo read-only; sideBtnClick toggles setEditMode, which copies the shown
 * values into editors and spinners gated by edit permissions, and Apply validates, writes the
 * editors back and sends the record. Several parallel arrays tie permissions, views and code lists
 * together by index, so their orders must stay aligned.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.model.RSMAssociateContactInfo;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the fragment lifecycle, the entry points are onClick for tab taps and the overridden
 * callbacks setAssociate, sideBtnClick, onTabSelected and setInterface.
 */
public class RSMRosterContactTabFragment extends PrintOptions implements View.OnClickListener,
        RSMRosterTabFragment {
	/**
	 * Tag passed to AppLogger and CommonUtils.logScreenView: the simple class name wrapped in
	 * dollar signs, for example $RSMRosterContactTabFragment$.
	 */
	private static final String logTag = "$" + RSMRosterContactTabFragment.class.getSimpleName() + "$";
	private TextView stateText;
	private TextView countryText;
	private TextView zipText;
	private TextView street2Text;
	private TextView ec1EmailText;
	private TextView ec1NameText;
	private TextView ec1RelationshipText;
	private TextView ec1HomePhoneText;
	private TextView ec1MobilePhoneText;
	private TextView ec1WorkPhoneText;
	private TextView ec1AltPhoneText;
	private TextView ec1StreetText;
	private TextView ec1CityText;
	private TextView ec1StateText;
	private TextView ec1CountryText;
	private TextView ec1ZipText;
	private TextView ec1Street2Text;
	private TextView ec2EmailText;
	private TextView ec2NameText;
	private TextView ec2RelationshipText;
	private TextView ec2HomePhoneText;
	private TextView ec2MobilePhoneText;
	private TextView ec2WorkPhoneText;
	private TextView ec2AltPhoneText;
	private TextView ec2StreetText;
	private TextView ec2CityText;
	/**
	 * Wrapper that onCreateView returns around rootView. findViews searches rootView, not this
	 * wrapper.
	 */
	View contentView;
	private TextView ec2StateText;
	private TextView ec2CountryText;
	private TextView ec2ZipText;
    private TextView ec2Street2Text;
    @Bind(R.id.addressLabel) TextView addressLabel;
	private TextView mainContactTab;
	private TextView ec1Tab;
	private TextView ec2Tab;
	/**
	 * Read-only value views in the same order as readPermissionIds, 42 entries. Index i in both
	 * arrays refers to the same field.
	 */
	private TextView[] valueViews;

    /**
     * Label views aligned with valueViews. Positions that have no label of their own hold
     * unattached TextViews, so the indices still line up.
     */
    private TextView[] labelViews;
	private EditText emailIdEdit;
	private EditText altEmailEdit;
	private EditText imIdEdit;
    @Bind(R.id.altEmailIdLabel) TextView altEmailIdLabel;
    @Bind(R.id.altPhoneLabel) TextView altPhoneLabel;
	private EditText homePhoneEdit;
	private EditText mobilePhoneEdit;
	private EditText workPhoneEdit;
	private EditText altPhoneEdit;
	private EditText streetEdit;
	private EditText cityEdit;
	private EditText zipEdit;
	private EditText street2Edit;
	private EditText ec1EmailEdit;
	private EditText ec1NameEdit;
	private EditText ec1RelationshipEdit;
	private EditText ec1HomePhoneEdit;
	private EditText ec1MobilePhoneEdit;
	private EditText ec1WorkPhoneEdit;
	private EditText ec1AltPhoneEdit;
	private EditText ec1StreetEdit;
	private EditText ec1CityEdit;
	private EditText ec1ZipEdit;
    private EditText ec1Street2Edit;
	private EditText ec2EmailEdit;
	private EditText ec2NameEdit;
	private EditText ec2RelationshipEdit;
	private EditText ec2HomePhoneEdit;
	private EditText ec2MobilePhoneEdit;
	private EditText ec2WorkPhoneEdit;
	private EditText ec2AltPhoneEdit;
	private EditText ec2StreetEdit;
	private EditText ec2CityEdit;
	private EditText ec2ZipEdit;
    private EditText ec2Street2Edit;
	private Spinner deliveryPreferenceSpinner;
	private Spinner mobileCarrierSpinner;
	private Spinner languageSpinner;
	private Spinner stateSpinner;
	private Spinner countrySpinner;

    private Spinner ec1StateSpinner;
    private Spinner ec1CountrySpinner;

    private Spinner ec2StateSpinner;
    private Spinner ec2CountrySpinner;
	private Button applyButton;
	private Button cancelButton;
    @Bind(R.id.deliverPreferenceLabel) TextView deliverPreferenceLabel;
	/**
	 * Last contact record loaded from the server. showSection reads it, and saveFieldsToContact
	 * writes edits into it before it is sent.
	 */
	private RSMAssociateContactInfo contactInfo;
    @Bind(R.id.ec1AltPhoneLabel) TextView ec1AltPhoneLabel;
    @Bind(R.id.ec1CountryLabel) TextView ec1CountryLabel;
    @Bind(R.id.ec1EmailLabel) TextView ec1EmailLabel;
    @Bind(R.id.ec1HomePhoneLabel) TextView ec1HomePhoneLabel;
    @Bind(R.id.ec1MobilePhoneLabel) TextView ec1MobilePhoneLabel;
    @Bind(R.id.ec1NameLabel) TextView ec1NameLabel;
    @Bind(R.id.ec1RelationshipLabel) TextView ec1RelationshipLabel;
    @Bind(R.id.ec1WorkPhoneLabel) TextView ec1WorkPhoneLabel;
    @Bind(R.id.ec1addressLabel) TextView ec1addressLabel;
    @Bind(R.id.ec2AltPhoneLabel) TextView ec2AltPhoneLabel;
    @Bind(R.id.ec2CountryLabel) TextView ec2CountryLabel;
    @Bind(R.id.ec2EmailLabel) TextView ec2EmailLabel;
    @Bind(R.id.ec2HomePhoneLabel) TextView ec2HomePhoneLabel;
    @Bind(R.id.ec2MobilePhoneLabel) TextView ec2MobilePhoneLabel;
    @Bind(R.id.ec2NameLabel) TextView ec2NameLabel;
    @Bind(R.id.ec2RelationshipLabel) TextView ec2RelationshipLabel;
    @Bind(R.id.ec2WorkPhoneLabel) TextView ec2WorkPhoneLabel;
    @Bind(R.id.ec2addressLabel) TextView ec2addressLabel;
    @Bind(R.id.emailIdLabel) TextView emailIdLabel;
	/**
	 * Selected section: 1 is the main contact and 2 the first emergency contact. showSection
	 * treats any other value as the second emergency contact.
	 */
	private int currentSection = 1;
	private RSMRosterAssociateActivityInterface activityInterface;

    @Bind(R.id.homePhoneLabel) TextView homePhoneLabel;
    @Bind(R.id.imIdLabel) TextView imIdLabel;
	private LinearLayout mainContactLayout;
	private LinearLayout ec1Layout;
    @Bind(R.id.languageLabel) TextView languageLabel;
	/**
	 * True between setEditMode(true) and setEditMode(false). sideBtnClick reads it to decide which
	 * way to toggle.
	 */
	private boolean editing = false;
	private LinearLayout ec2Layout;
    @Bind(R.id.mobileCarrierLabel) TextView mobileCarrierLabel;
    @Bind(R.id.mobilePhoneLabel) TextView mobilePhoneLabel;
	private LinearLayout street2Box;
	private TextView emailIdText;
	private TextView altEmailText;
	private TextView imIdText;
	private TextView homePhoneText;
	private TextView mobilePhoneText;
	private TextView workPhoneText;
	private TextView altPhoneText;
	private TextView deliveryPreferenceText;
	private TextView mobileCarrierText;
	private TextView languageText;
	private TextView streetText;
	private TextView cityText;
    @Bind(R.id.workPhoneLabel) TextView workPhoneLabel;
	/**
	 * Code lists from the roster context data, each element an object with codeValue and
	 * codeDescription. Spinners built from them start with a blank option, so spinner position p
	 * maps to element p-1.
	 */
	private JSONArray deliveryPreferenceCodes;
	private JSONArray mobileCarrierNames;
	private JSONArray localeCodes;
	private JSONArray stateCodes;

	private JSONArray countryCodes;
	/**
	 * Carrier names plus a leading blank, sorted. The blank stays first because the empty string
	 * compares lower than any other string.
	 */
	private String[] mobileCarrierOptions;
	/**
	 * String resource ids whose text is the key into authorizationMap. A field is readable only
	 * when the mapped value is exactly "Y". Built in setupView and reused by setEditMode(false).
	 */
	private int[] readPermissionIds;
	/**
	 * Map from permission key to flag, read from TempDataStore. Loaded in onCreateView and, if
	 * still null, in onTabSelected.
	 */
	private Map<String, String> authorizationMap;
    /**
     * Associate whose contact data is shown. Its person id selects the record to fetch and keys
     * the response map.
     */
    private RSMSchActiveUsersData associate;
	private View rootView;
	/**
	 * Builds a new fragment rather than setting up the receiver; nothing on the receiver is used.
	 * Person id and title go into the arguments bundle, but the activity interface goes only into
	 * a field, so setInterface is how a fragment made any other way gets it.
	 */
	public RSMRosterContactTabFragment newInstance(
            RSMRosterAssociateActivityInterface activityInterface,
            int associateId, String tabTitle) {
		RSMRosterContactTabFragment f = new RSMRosterContactTabFragment();

		Bundle args = new Bundle();
        args.putInt("personId", associateId);
        args.putString("title", tabTitle);
		
		//set the interface object
		f.activityInterface = activityInterface;

		// onCreateView reads personId and title back from these arguments.
		f.setArguments(args);

		//set the tab label
		f.setLabel(tabTitle);
		
		return f;
	}
	/**
	 * Builds the view synchronously and defers setupView. Any exception thrown during this setup
	 * is logged, and the wrapped view is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// attachToRoot is false because the container adds the returned view itself.
		rootView = inflater.inflate(R.layout.rsm_roster_contacts_tab_layout,
				container, false);

		// The wrapper is what gets returned, but every view lookup goes through rootView.
		contentView = wrapInZoomLayout(rootView);

		try {
			// Must run before setupView, which reads the bound label fields when it builds
			// labelViews.
			ButterKnife.bind(this, rootView);

            // Every newly created view starts on the main contact section.
            currentSection = 1;

			Bundle args = getArguments();

			// Look up the associate by person id
            associate = RSMRosterAssociateActivity.associatesById.get(args.getInt("personId"));

			// Restores the tab label from the arguments, matching what newInstance set.
			setLabel(args.getString("title"));

            Type mapType = new TypeToken<Map<String, String>>() {}.getType();
            // Unchecked cast of the value TempDataStore holds under this key, read as a
            // string-to-string map. setupView expects the result to be non-null.
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(mapType, "CONTEXT_AUTHORIZATION_FN_MAP");

			// A saved associate replaces the one looked up by person id, so a recreated fragment
			// shows the associate it showed before. onSaveInstanceState writes this key.
			if(savedInstanceState != null){
				if(savedInstanceState.containsKey("associate")) {
                    associate = (RSMSchActiveUsersData) savedInstanceState.getSerializable("associate");
                }
			}		
			
			// Even with zero delay, setupView is deferred to a later turn of this thread's message
			// queue, after onCreateView has returned its view.
			new Handler().postDelayed(new Runnable() {
								
				@Override
				public void run() {

					setupView();
				}
			}, 0); 
			
			
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Logs a screen view every time the fragment resumes, using a string resource as the
		// screen name.
		CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003034), logTag);
	}
	/**
	 * Runs once per created view, and the order of its steps matters. Views are found first, then
	 * permissions hide fields, then the spinners are filled from context data. Only after that
	 * does loadContactInfo start, so showSection can resolve codes against the code lists. Button
	 * listeners are set last, and any non-JSON exception stops the rest and is logged.
	 */
	private void setupView() {

		try  {
			findViews();

			//initialize the read permission ID array
			readPermissionIds = new int[] { 	
					R.string.ALLOW_CONTACT_EMAIL_ID_READ,
					R.string.ALLOW_CONTACT_ALT_EMAIL_ID_READ,
					R.string.ALLOW_CONTACT_IM_ID_READ,
					R.string.ALLOW_CONTACT_HOME_PHONE_READ,
					R.string.ALLOW_CONTACT_MOBILE_PHONE_READ,
					R.string.ALLOW_CONTACT_WORK_PHONE_READ,
					R.string.ALLOW_CONTACT_ALT_PHONE_READ,
					R.string.ALLOW_CONTACT_COMMUNICATION_PREFERENCE_READ,
					R.string.ALLOW_CONTACT_MOBILLE_CARRIER_READ,
					R.string.ALLOW_CONTACT_LANGUAGE_READ,
					R.string.ALLOW_CONTACT_ADDRESS_STREET_READ,
					R.string.ALLOW_CONTACT_ADDRESS_STREET_READ,
					R.string.ALLOW_CONTACT_ADDRESS_CITY_READ,
					R.string.ALLOW_CONTACT_ADDRESS_STATE_READ,
					R.string.ALLOW_CONTACT_ADDRESS_ZIP_CODE_READ,
					R.string.ALLOW_CONTACT_ADDRESS_COUNTRY_READ,
					R.string.ALLOW_CONTACT_EC1_EMAIL_ID_READ,
					R.string.ALLOW_CONTACT_EC1_NAME_READ,
					R.string.ALLOW_CONTACT_EC1_RELATION_READ,
					R.string.ALLOW_CONTACT_EC1_HOME_PHONE_READ,
					R.string.ALLOW_CONTACT_EC1_MOBILE_PHONE_READ,
					R.string.ALLOW_CONTACT_EC1_WORK_PHONE_READ,
					R.string.ALLOW_CONTACT_EC1_ALT_PHONE_READ,
					R.string.ALLOW_CONTACT_EC1_ADDRESS_STREET_READ,
					R.string.ALLOW_CONTACT_EC1_ADDRESS_STREET_READ,
					R.string.ALLOW_CONTACT_EC1_ADDRESS_CITY_READ,
					R.string.ALLOW_CONTACT_EC1_ADDRESS_STATE_READ,
					R.string.ALLOW_CONTACT_EC1_ADDRESS_ZIP_CODE_READ,
					R.string.ALLOW_CONTACT_EC1_COUNTRY_READ,
					R.string.ALLOW_CONTACT_EC2_EMAIL_ID_READ,
					R.string.ALLOW_CONTACT_EC2_NAME_READ,
					R.string.ALLOW_CONTACT_EC2_RELATION_READ,
					R.string.ALLOW_CONTACT_EC2_HOME_PHONE_READ,
					R.string.ALLOW_CONTACT_EC2_MOBILE_PHONE_READ,
					R.string.ALLOW_CONTACT_EC2_WORK_PHONE_READ, 
					R.string.ALLOW_CONTACT_EC2_ALT_PHONE_READ,
					R.string.ALLOW_CONTACT_EC2_ADDRESS_STREET_READ,
					R.string.ALLOW_CONTACT_EC2_ADDRESS_STREET_READ,
					R.string.ALLOW_CONTACT_EC2_ADDRESS_CITY_READ,
					R.string.ALLOW_CONTACT_EC2_ADDRESS_STATE_READ,
					R.string.ALLOW_CONTACT_EC2_ADDRESS_ZIP_CODE_READ,
					R.string.ALLOW_CONTACT_EC2_COUNTRY_READ };      		
			
		
			// Order must match readPermissionIds. Main fields are 0–15 (street 10, street2 11,
			// country 15), the first emergency contact is 16–28 and the second 29–41. Street and
			// street2 share one read permission, which is listed twice to keep the positions
			// aligned.
			valueViews = new TextView[] { emailIdText, altEmailText, imIdText,
			homePhoneText, mobilePhoneText, workPhoneText, altPhoneText,
			deliveryPreferenceText, mobileCarrierText, languageText,
			streetText, street2Text, cityText, stateText, zipText, countryText,
			ec1EmailText, ec1NameText, ec1RelationshipText, ec1HomePhoneText, ec1MobilePhoneText,
            ec1WorkPhoneText, ec1AltPhoneText, ec1StreetText, ec1Street2Text, ec1CityText, ec1StateText,
            ec1ZipText, ec1CountryText, ec2EmailText, ec2NameText, ec2RelationshipText, ec2HomePhoneText,
            ec2MobilePhoneText, ec2WorkPhoneText, ec2AltPhoneText, ec2StreetText,
            ec2Street2Text, ec2CityText, ec2StateText, ec2ZipText, ec2CountryText };
			// Each address block has a single section label, so indices 10–15, 23–27 and 36–40 get
			// unattached TextViews; hiding those changes nothing on screen. The country entries at
			// 28 and 41 use the emergency contacts' real country labels.
			labelViews = new TextView[] { emailIdLabel, altEmailIdLabel, imIdLabel, homePhoneLabel,
                    mobilePhoneLabel, workPhoneLabel, altPhoneLabel, deliverPreferenceLabel,
                    mobileCarrierLabel, languageLabel, new TextView(context), new TextView(context),
                    new TextView(context), new TextView(context), new TextView(context), new TextView(context),
                    ec1EmailLabel, ec1NameLabel, ec1RelationshipLabel, ec1HomePhoneLabel, ec1MobilePhoneLabel,
                    ec1WorkPhoneLabel, ec1AltPhoneLabel, new TextView(context), new TextView(context),
                    new TextView(context), new TextView(context), new TextView(context), ec1CountryLabel,
                    ec2EmailLabel, ec2NameLabel, ec2RelationshipLabel, ec2HomePhoneLabel,
                    ec2MobilePhoneLabel, ec2WorkPhoneLabel, ec2AltPhoneLabel, new TextView(context), new TextView(context),
                    new TextView(context), new TextView(context), new TextView(context), ec2CountryLabel};
			// ec1Count counts the hidden fields of one emergency-contact section and addressCount
			// those of the current address block. Both are reset at section boundaries in the
			// loop.
			int ec1Count = 0;
            int addressCount = 0;
			// Expects authorizationMap to be non-null. A null map throws here, and the outer catch
			// logs it and skips the rest of setup.
			for (int i = 0; i < readPermissionIds.length; i++) {

				// Any value other than "Y", including a missing key, hides both the value view and
				// its label.
				if (!"Y".equals(authorizationMap.get(getString(readPermissionIds[i])))) {
					valueViews[i].setVisibility(View.GONE);
                    labelViews[i].setVisibility(View.GONE);
                    // The condition holds for every index above 15, so hidden fields of both
                    // emergency contacts are counted. The reset at index 28 keeps the two sections
                    // apart.
                    if((i > 15 && i < 29) || i >= 29){
                        ec1Count++;
                    }
                    // Counts hidden address fields: 10–15 for the main address, and 23–27 and
                    // 36–40 for the emergency contacts, whose country fields are left out of the
                    // count.
                    if((i >= 10 && i <=15) || (i >= 23 && i <= 27)){
                        addressCount++;
                    }else if(i >= 36 && i <= 40){
                        addressCount++;
                    }
				}
                // hide a tab or address label once all fields of its section are hidden
                if(i == 28){
                    // A count of 13 means every index from 16 to 28 was hidden; for example, none
                    // of the first emergency contact's read flags is "Y". In that case its tab is
                    // hidden too.
                    if (ec1Count == 13){
                        ec1Tab.setVisibility(View.GONE);
                    }
                    // Reset so the second section's count starts fresh at index 29.
                    ec1Count = 0;
                }
                // Same test for indices 29–41. Since 41 is the last index, no reset follows.
                if(i == 41){
                    if (ec1Count == 13){
                        ec2Tab.setVisibility(View.GONE);
                    }
                }
                // The main address label is hidden only when all six fields from 10 to 15 are
                // hidden; five hidden out of six keeps it.
                if(i == 15){
                    if (addressCount == 6) {
                        addressLabel.setVisibility(View.GONE);
                    }
                    addressCount = 0;
                }else if(i == 27){
                    // Each emergency-contact address block counts five fields, street through zip.
                    if (addressCount == 5) {
                        ec1addressLabel.setVisibility(View.GONE);
                    }
                    addressCount = 0;
                }else if(i == 40){
                    if (addressCount == 5) {
                        ec2addressLabel.setVisibility(View.GONE);
                    }
                    addressCount = 0;
                }
			}
			try {
                // Reads the cached roster context JSON string. A missing key or array throws
                // JSONException, which stops the remaining spinners from being filled.
                JSONObject contextData = new JSONObject((String)TempDataStore.getInstance().getObject(new TypeToken<String>() {}.getType(), "ROSTER_CONTEXT_DATA"));

				// The spinner gets a blank first option followed by the descriptions in array
				// order; see populateSpinner.
				localeCodes = contextData.getJSONObject("codeValueMap").getJSONArray("LOCALE_CODE");
                populateSpinner(languageSpinner, localeCodes);

                // Opens the dropdown 50 dp below the spinner, converted to pixels for this screen.
                // At density 2.0 that is 100 px.
                languageSpinner.setDropDownVerticalOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                // Returning false lets the spinner handle the touch normally, so the keyboard is
                // hidden and the dropdown still opens. The same pattern repeats for every spinner
                // below.
                languageSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        hideKeyboard();
                        return false;
                    }
                });

				deliveryPreferenceCodes = contextData.getJSONObject("codeValueMap").getJSONArray("ESS_MSG_PREF");
                // Two extra codes are appended after the server's entries. They therefore appear
                // last in the spinner, and findCodeDescription can resolve their values.
                deliveryPreferenceCodes.put(new JSONObject("{\"codesetId\":\"ESS_MSG_PREF\",\"codeValue\":\"B\",\"codeDescription\":\"Both\",\"sequenceNo\":1,\"globalizationKey\":\"ess_msg_pref.b\"}"));
                deliveryPreferenceCodes.put(new JSONObject("{\"codesetId\":\"ESS_MSG_PREF\",\"codeValue\":\"N\",\"codeDescription\":\"None\",\"sequenceNo\":1,\"globalizationKey\":\"ess_msg_pref.n\"}"));
                populateSpinner(deliveryPreferenceSpinner, deliveryPreferenceCodes);

                deliveryPreferenceSpinner.setDropDownVerticalOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                deliveryPreferenceSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        hideKeyboard();
                        return false;
                    }
                });


				// The carrier options are the key names of this object. names() returns them in no
				// guaranteed order, so they are sorted below.
				mobileCarrierNames = contextData.getJSONObject("mobileCarrierOptions").names();
				// One slot longer than the name count, to hold the blank option at index 0.
				mobileCarrierOptions = new String[mobileCarrierNames.length() + 1];
				mobileCarrierOptions[0] = "";
				for(int i=0; i<mobileCarrierNames.length();i++){
					mobileCarrierOptions[i+1] = mobileCarrierNames.getString(i);
				}
				Arrays.sort(mobileCarrierOptions);
				// Unlike the code spinners, positions here index mobileCarrierOptions directly.
				// saveFieldsToContact stores the selected string itself rather than a code.
				mobileCarrierSpinner.setAdapter(new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, mobileCarrierOptions));

                mobileCarrierSpinner.setDropDownVerticalOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                mobileCarrierSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        hideKeyboard();
                        return false;
                    }
                });

				// One state list feeds all three state spinners, and one country list all three
				// country spinners. The same position therefore maps to the same code in each.
				stateCodes = contextData.getJSONArray("stateCodes");
                populateSpinner(stateSpinner, stateCodes);
                stateSpinner.setDropDownVerticalOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                stateSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        hideKeyboard();
                        return false;
                    }
                });

                populateSpinner(ec1StateSpinner, stateCodes);
                ec1StateSpinner.setDropDownVerticalOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                ec1StateSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        hideKeyboard();
                        return false;
                    }
                });

                populateSpinner(ec2StateSpinner, stateCodes);
                ec2StateSpinner.setDropDownVerticalOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                ec2StateSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        hideKeyboard();
                        return false;
                    }
                });

				countryCodes = contextData.getJSONArray("countryCodes");
                populateSpinner(countrySpinner, countryCodes);
                countrySpinner.setDropDownVerticalOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                countrySpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        hideKeyboard();
                        return false;
                    }
                });

                populateSpinner(ec1CountrySpinner, countryCodes);
                ec1CountrySpinner.setDropDownVerticalOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                ec1CountrySpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        hideKeyboard();
                        return false;
                    }
                });

                populateSpinner(ec2CountrySpinner, countryCodes);
                ec2CountrySpinner.setDropDownVerticalOffset((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                ec2CountrySpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        hideKeyboard();
                        return false;
                    }
                });

			} catch (JSONException e2) {
				// A JSON error only prints a stack trace. Setup continues with loadContactInfo and
				// the button listeners.
				e2.printStackTrace();
			}

            // Runs after the code lists are set so showSection can turn codes into descriptions.
            // If a list is missing, its code fields show empty text.
            loadContactInfo();



			// Save flow: validate, copy the editors into contactInfo, re-enable the side edit
			// button, then send the update.
			applyButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The && chain stops at the first invalid field, so each tap shows at most one
					// alert and nothing is saved until every field passes. Blank emails and phones
					// pass.
					if (validateEmail(emailIdEdit.getText().toString(),getString(R.string.R_1000000000742))
                        && validateEmail(altEmailEdit.getText().toString(), getString(R.string.R_1000000000848))
						&& validatePhone(homePhoneEdit.getText().toString(), getString(R.string.R_1000000000743))
						&& validatePhone(mobilePhoneEdit.getText().toString(), getString(R.string.R_1000000000744))
						&& validatePhone(workPhoneEdit.getText().toString(), getString(R.string.R_1000000000745))
						&& validatePhone(altPhoneEdit.getText().toString(), getString(R.string.R_1000000000746))
						&& validateEmail(ec1EmailEdit.getText().toString(), getString(R.string.R_1000000000742))
						&& validatePhone(ec1HomePhoneEdit.getText().toString(), getString(R.string.R_1000000000743))
						&& validatePhone(ec1MobilePhoneEdit.getText().toString(), getString(R.string.R_1000000000744))
						&& validatePhone(ec1WorkPhoneEdit.getText().toString(), getString(R.string.R_1000000000745))
						&& validatePhone(ec1AltPhoneEdit.getText().toString(), getString(R.string.R_1000000000746))
						&& validateEmail(ec2EmailEdit.getText().toString(), getString(R.string.R_1000000000742))
						&& validatePhone(ec2HomePhoneEdit.getText().toString(), getString(R.string.R_1000000000743))
						&& validatePhone(ec2MobilePhoneEdit.getText().toString(), getString(R.string.R_1000000000744))
						&& validatePhone(ec2WorkPhoneEdit.getText().toString(), getString(R.string.R_1000000000745))
						&& validatePhone(ec2AltPhoneEdit.getText().toString(), getString(R.string.R_1000000000746))){
                        // Updates contactInfo in place before the request. If the request fails,
                        // the object keeps the edited values while the value views still show the
                        // old ones.
                        saveFieldsToContact();
                        activityInterface.enableSideEditBtn(true);
                        // A fresh service is built for each save, pointed at the configured server
                        // URL.
                        StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class,
                                UrlSettings.getServerUrl(context), context);
                        Call<JsonObject> call = api.updateContactInfo(contactInfo);
                        // Paired with resetActivityTitle, which both callbacks call.
                        requestActivityRefresh();

                        call.enqueue(new Callback<JsonObject>() {


                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // Only when handleResponse returns false is the message posted and
                                // edit mode left; otherwise the editors stay open. response.body()
                                // is expected to be non-null on this path.
                                if (RemoteApi.handleResponse(context, response) == false) {
                                    String msgText = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    EventBus.getDefault().post(new MessageEvent(true,msgText, true));

                                    // showSection redraws the value views from contactInfo, which
                                    // already holds the saved values, before setEditMode(false)
                                    // hides the editors.
                                    showSection();
                                    setEditMode(false);
                                }

                                // Runs after every response, whatever handleResponse returned.
                                resetActivityTitle("");
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {

                                // After a network failure the fragment stays in edit mode with the
                                // user's input intact.
                                resetActivityTitle("");
                                AppLogger.warn(logTag, t.getMessage());
                            }
                        });
                    }

                }
            });
			// Cancel leaves edit mode without touching contactInfo. The next time edit mode
			// starts, the editors are refilled from the value views, so unsaved text is dropped.
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

                    setEditMode(false);
                    activityInterface.enableSideEditBtn(true);
				}
			});

        }
        catch (Exception e) {
            AppLogger.error(logTag, e);
        }

	}

    /**
     * Fetches the current associate's contact record asynchronously and requires associate to be
     * non-null. The response is a map keyed by person id as a string. For person id 42, the entry
     * under "42" becomes contactInfo and showSection displays it.
     */
    private void loadContactInfo() {
        //API call to get the contact
        StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class,
                UrlSettings.getServerUrl(context), context);
        Call<Map<String, RSMAssociateContactInfo>> call = api.getContactInfoMap(associate.getPersonId());

        // Paired with resetActivityTitle or clearActivityTitle in the callbacks.
        requestActivityRefresh();

        call.enqueue(new Callback<Map<String, RSMAssociateContactInfo>>() {


            @Override
            public void onResponse(Call<Map<String, RSMAssociateContactInfo>> call, Response<Map<String, RSMAssociateContactInfo>> response) {
                try {
                    if (RemoteApi.handleResponse(context, response) == false) {
                        try{
                            // If the map has no entry for this id, contactInfo becomes null.
                            // showSection then throws internally and logs the failure.
                            contactInfo = response.body().get(""+associate.getPersonId());

                            showSection();
                        }catch(Exception e){
                            AppLogger.error(logTag, e);
                        }
                    }

                    // Runs whether or not handleResponse reported an error.
                    resetActivityTitle("");
                } catch (Exception e) {
                    // Reached only when something outside the inner try throws, such as
                    // handleResponse.
                    clearActivityTitle();
                    AppLogger.error(logTag, e);
                }
            }

            @Override
            public void onFailure(Call<Map<String, RSMAssociateContactInfo>> call, Throwable t) {

                // A failed request leaves contactInfo and the displayed values as they were.
                resetActivityTitle("");
            }
        });
    }

    /**
     * Shows one section and fills every section's value views from contactInfo: setEditMode
     * copies them into the edit fields, all of which a save sends. Code fields show the
     * description looked up by code, or "" when the code is unknown.
     */
    private void showSection(){
		// Everything below needs contactInfo to be loaded. Before the first response it is null,
		// and the catch logs the failure.
		try{
            // Exactly one of the three layouts is visible for any value of currentSection.
            mainContactLayout.setVisibility(currentSection == 1 ? View.VISIBLE : View.GONE);
            ec1Layout.setVisibility(currentSection == 2 ? View.VISIBLE : View.GONE);
            ec2Layout.setVisibility(currentSection != 1 && currentSection != 2 ? View.VISIBLE : View.GONE);
            emailIdText.setText(contactInfo.getEmailId());
            altEmailText.setText(contactInfo.getAltEmailId());
            imIdText.setText(contactInfo.getImId());
            homePhoneText.setText(contactInfo.getHomePhone());
            mobilePhoneText.setText(contactInfo.getMobilePhone());
            workPhoneText.setText(contactInfo.getWorkPhone());
            altPhoneText.setText(contactInfo.getAltPhone());
            deliveryPreferenceText.setText(findCodeDescription(deliveryPreferenceCodes, contactInfo.getCommPref()));
            mobileCarrierText.setText(contactInfo.getMobileCarrier());
            languageText.setText(findCodeDescription(localeCodes, contactInfo.getLocaleCode()));
            streetText.setText(contactInfo.getStreetAdrs1());
            street2Text.setText(contactInfo.getStreetAdrs2());
            // Hides the second street row only when the value is null or has length 0. A string of
            // spaces is still shown.
            if ((contactInfo.getStreetAdrs2() == null) || (contactInfo.getStreetAdrs2().length() == 0)){
                street2Text.setVisibility(View.GONE);
                street2Box.setVisibility(View.GONE);
            }else{
                street2Text.setVisibility(View.VISIBLE);
                street2Box.setVisibility(View.VISIBLE);
            }
            cityText.setText(contactInfo.getCity());
            stateText.setText(findCodeDescription(stateCodes, contactInfo.getStateCd()));
            countryText.setText(findCodeDescription(countryCodes, contactInfo.getCountryCd()));
            zipText.setText(contactInfo.getZipCd());

            ec1EmailText.setText(contactInfo.getEc1EmailId());
            ec1NameText.setText(contactInfo.getEc1Name());
            ec1RelationshipText.setText(contactInfo.getEc1Relationship());
            ec1HomePhoneText.setText(contactInfo.getEc1HomePhone());
            ec1MobilePhoneText.setText(contactInfo.getEc1MobilePhone());
            ec1WorkPhoneText.setText(contactInfo.getEc1WorkPhone());
            ec1AltPhoneText.setText(contactInfo.getEc1AltPhone());
            ec1StreetText.setText(contactInfo.getEc1StreetAdrs1());
            ec1Street2Text.setText(contactInfo.getEc1StreetAdrs2());
            ec1CityText.setText(contactInfo.getEc1City());
            ec1StateText.setText(findCodeDescription(stateCodes,contactInfo.getEc1StateCd()));
            ec1CountryText.setText(findCodeDescription(countryCodes, contactInfo.getEc1CountryCd()));
            ec1ZipText.setText(contactInfo.getEc1ZipCd());

            ec2EmailText.setText(contactInfo.getEc2EmailId());
            ec2NameText.setText(contactInfo.getEc2Name());
            ec2RelationshipText.setText(contactInfo.getEc2Relationship());
            ec2HomePhoneText.setText(contactInfo.getEc2HomePhone());
            ec2MobilePhoneText.setText(contactInfo.getEc2MobilePhone());
            ec2WorkPhoneText.setText(contactInfo.getEc2WorkPhone());
            ec2AltPhoneText.setText(contactInfo.getEc2AltPhone());
            ec2StreetText.setText(contactInfo.getEc2StreetAdrs1());
            ec2Street2Text.setText(contactInfo.getEc2StreetAdrs2());
            ec2CityText.setText(contactInfo.getEc2City());
            ec2StateText.setText(findCodeDescription(stateCodes, contactInfo.getEc2StateCd()));
            ec2CountryText.setText(findCodeDescription(countryCodes, contactInfo.getEc2CountryCd()));
            ec2ZipText.setText(contactInfo.getEc2ZipCd());


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }


	}

	/**
	 * Switches between read-only and edit mode. Three groups of parallel arrays match by index:
	 * editors with value views, spinners with value views, and each with its permission ids, plus
	 * the spinners' code lists. Adding a field means adding it at the same position in every array
	 * of its group. Turning on copies the shown text into the editors; turning off hides all
	 * editors and shows again the values the user may read.
	 */
	private void setEditMode(boolean on){
		try{
			int[] editPermissionIds = { 	
					R.string.ALLOW_CONTACT_EMAIL_ID_EDIT,
					R.string.ALLOW_CONTACT_ALT_EMAIL_ID_EDIT,
					R.string.ALLOW_CONTACT_IM_ID_EDIT,
					R.string.ALLOW_CONTACT_HOME_PHONE_EDIT,
					R.string.ALLOW_CONTACT_MOBILE_PHONE_EDIT,
					R.string.ALLOW_CONTACT_WORK_PHONE_EDIT,
					R.string.ALLOW_CONTACT_ALT_PHONE_EDIT,
					R.string.ALLOW_CONTACT_ADDRESS_STREET_EDIT,
					R.string.ALLOW_CONTACT_ADDRESS_STREET_EDIT,
					R.string.ALLOW_CONTACT_ADDRESS_CITY_EDIT,
					R.string.ALLOW_CONTACT_ADDRESS_ZIP_CODE_EDIT,
					R.string.ALLOW_CONTACT_EC1_EMAIL_ID_EDIT,
					R.string.ALLOW_CONTACT_EC1_NAME_EDIT,
					R.string.ALLOW_CONTACT_EC1_RELATION_EDIT,
					R.string.ALLOW_CONTACT_EC1_HOME_PHONE_EDIT,
					R.string.ALLOW_CONTACT_EC1_MOBILE_PHONE_EDIT,
					R.string.ALLOW_CONTACT_EC1_WORK_PHONE_EDIT,
					R.string.ALLOW_CONTACT_EC1_ALT_PHONE_EDIT,
					R.string.ALLOW_CONTACT_EC1_ADDRESS_STREET_EDIT,
					R.string.ALLOW_CONTACT_EC1_ADDRESS_STREET_EDIT,
					R.string.ALLOW_CONTACT_EC1_ADDRESS_CITY_EDIT,
					R.string.ALLOW_CONTACT_EC1_ADDRESS_ZIP_CODE_EDIT,
					R.string.ALLOW_CONTACT_EC2_EMAIL_ID_EDIT,
					R.string.ALLOW_CONTACT_EC2_NAME_EDIT,
					R.string.ALLOW_CONTACT_EC2_RELATION_EDIT,
					R.string.ALLOW_CONTACT_EC2_HOME_PHONE_EDIT,
					R.string.ALLOW_CONTACT_EC2_MOBILE_PHONE_EDIT,
					R.string.ALLOW_CONTACT_EC2_WORK_PHONE_EDIT,
					R.string.ALLOW_CONTACT_EC2_ALT_PHONE_EDIT,
					R.string.ALLOW_CONTACT_EC2_ADDRESS_STREET_EDIT,
					R.string.ALLOW_CONTACT_EC2_ADDRESS_STREET_EDIT,
					R.string.ALLOW_CONTACT_EC2_ADDRESS_CITY_EDIT,
					R.string.ALLOW_CONTACT_EC2_ADDRESS_ZIP_CODE_EDIT };          	
		
			
			// 33 editors in the same order as editPermissionIds and valueTextViews: main 0–10,
			// first emergency contact 11–21, second 22–32. Street and street2 share one edit
			// permission, which is listed twice.
			EditText[] editViews = new EditText[] { emailIdEdit, altEmailEdit, imIdEdit,
			homePhoneEdit, mobilePhoneEdit, workPhoneEdit, altPhoneEdit,
			streetEdit, street2Edit, cityEdit, zipEdit, 
			ec1EmailEdit, ec1NameEdit, ec1RelationshipEdit, ec1HomePhoneEdit, ec1MobilePhoneEdit,
            ec1WorkPhoneEdit, ec1AltPhoneEdit, ec1StreetEdit, ec1Street2Edit, ec1CityEdit, ec1ZipEdit,
            ec2EmailEdit, ec2NameEdit, ec2RelationshipEdit, ec2HomePhoneEdit,
            ec2MobilePhoneEdit, ec2WorkPhoneEdit, ec2AltPhoneEdit, ec2StreetEdit,
            ec2Street2Edit, ec2CityEdit, ec2ZipEdit };
			TextView[] valueTextViews = new TextView[] { emailIdText, altEmailText, imIdText,
			homePhoneText, mobilePhoneText, workPhoneText, altPhoneText,
			streetText, street2Text, cityText, zipText, 
			ec1EmailText, ec1NameText, ec1RelationshipText, ec1HomePhoneText, ec1MobilePhoneText, ec1WorkPhoneText,
			ec1AltPhoneText, ec1StreetText, ec1Street2Text, ec1CityText, ec1ZipText,
			ec2EmailText, ec2NameText, ec2RelationshipText, ec2HomePhoneText, ec2MobilePhoneText, ec2WorkPhoneText,
			ec2AltPhoneText, ec2StreetText, ec2Street2Text, ec2CityText, ec2ZipText };
			// Spinner i uses permission i, value view i and code list i. States and countries
			// reuse the same two lists for all three sections.
			int[] spinnerPermissionIds = {
					R.string.ALLOW_CONTACT_COMMUNICATION_PREFERENCE_EDIT,
					R.string.ALLOW_CONTACT_LANGUAGE_EDIT,
					R.string.ALLOW_CONTACT_ADDRESS_STATE_EDIT,
					R.string.ALLOW_CONTACT_ADDRESS_COUNTRY_EDIT,
                    R.string.ALLOW_CONTACT_EC1_ADDRESS_STATE_EDIT,
                    R.string.ALLOW_CONTACT_EC1_COUNTRY_EDIT,
                    R.string.ALLOW_CONTACT_EC2_ADDRESS_STATE_EDIT,
                    R.string.ALLOW_CONTACT_EC2_COUNTRY_EDIT };
			Spinner[] spinners = new Spinner[] { deliveryPreferenceSpinner, languageSpinner,
					stateSpinner, countrySpinner,
                    ec1StateSpinner, ec1CountrySpinner,
                    ec2StateSpinner, ec2CountrySpinner};
			TextView[] spinnerValueViews = new TextView[] { deliveryPreferenceText, languageText,
					stateText, countryText,
                    ec1StateText, ec1CountryText,
                    ec2StateText, ec2CountryText};
			JSONArray[] spinnerDataArrays = new JSONArray[] { deliveryPreferenceCodes,
					localeCodes, stateCodes, countryCodes,
                    stateCodes, countryCodes,
                    stateCodes, countryCodes};

			// Code fields are not edited as text; their spinners are preset from the displayed
			// descriptions.
			if(on){	
				editing = true;
				activityInterface.toggleEditBtn(true);
				applyButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
				//mobile carrier spinner needs to be set manually
				for(int i=0; i<mobileCarrierOptions.length;i++){
					// Selects the carrier whose option equals the displayed carrier text. Without
					// a match, the spinner keeps its current selection.
					if(mobileCarrierOptions[i].equals(mobileCarrierText.getText())){
						mobileCarrierSpinner.setSelection(i);
						break;
					}
				}
				// The carrier permission is checked here because the carrier spinner is not part
				// of the spinner arrays.
				if(!CommonUtils.isMapEmpty(authorizationMap) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_MOBILLE_CARRIER_EDIT)))) {
					mobileCarrierSpinner.setVisibility(View.VISIBLE);
					mobileCarrierText.setVisibility(View.GONE);
				}

				for (int i = 0; i < spinners.length; i++) {
					// Maps the displayed description back to a spinner position. For example, the
					// third code's description gives position 3, and an unknown one gives 0, the
					// blank option. The selection is set even if the spinner stays hidden, because
					// saveFieldsToContact reads every spinner.
					spinners[i].setSelection(indexOfCodeDescription(spinnerValueViews[i].getText().toString(), spinnerDataArrays[i]));
					if ("Y".equals(authorizationMap.get(getString(spinnerPermissionIds[i])))) {
						spinners[i].setVisibility(View.VISIBLE);
						spinnerValueViews[i].setVisibility(View.GONE);
					}
				}
				// Every editor is filled, including those left hidden for lack of edit permission,
				// because saveFieldsToContact sends all of them. A hidden editor therefore sends
				// back the value that was shown.
				for (int i = 0; i < editViews.length; i++) {
					editViews[i].setText(valueTextViews[i].getText());
					if ("Y".equals(authorizationMap.get(getString(editPermissionIds[i])))) {
						editViews[i].setVisibility(View.VISIBLE);
						valueTextViews[i].setVisibility(View.GONE);
					}
				}
				// The second street row is shown for editing even when showSection hid it as
				// empty.
				street2Box.setVisibility(View.VISIBLE);
				
			}else{			
				// editing and the toggle button state change before the null check below, so they
				// update even before the views exist.
				editing = false;
				activityInterface.toggleEditBtn(false);
				//the views are not set up yet
				if(applyButton == null)
					return;
				// From here on, the views that findViews resolves are assumed to exist.
				applyButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				deliveryPreferenceSpinner.setVisibility(View.GONE);
				mobileCarrierSpinner.setVisibility(View.GONE);
				languageSpinner.setVisibility(View.GONE);
				stateSpinner.setVisibility(View.GONE);
				countrySpinner.setVisibility(View.GONE);
                ec1StateSpinner.setVisibility(View.GONE);
                ec1CountrySpinner.setVisibility(View.GONE);
                ec2StateSpinner.setVisibility(View.GONE);
                ec2CountrySpinner.setVisibility(View.GONE);
				// Value views that edit mode hid come back only through the read-permission loop
				// below.
				for(EditText e : editViews){
                    e.setVisibility(View.GONE);
                }
				//if the fragment isn't attached yet getActivity returns null and getString would fail
				if(getActivity() != null) {
                    // Only value views with read permission are made visible again. Value views
                    // that edit mode never hid are unaffected.
                    for (int i = 0; i < readPermissionIds.length; i++) {
                        if ("Y".equals(authorizationMap.get(getString(readPermissionIds[i])))) {
                            valueViews[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
				// Hides the second street value when UrlSettings.isBlankString reports it blank.
				// street2Box keeps whatever visibility edit mode gave it.
				if(UrlSettings.isBlankString(street2Text.getText().toString())){
                        street2Text.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Returns the spinner position for a description: the array index plus one, because position 0
	 * is the blank option, or 0 when no element matches. With descriptions [A, B], "B" gives 2 and
	 * "C" gives 0. An element without codeDescription prints a stack trace and is skipped.
	 */
	private int indexOfCodeDescription(String description, JSONArray codeSet){
		for (int i=0; i<codeSet.length();i++){
			try {
				if(codeSet.getJSONObject(i).getString("codeDescription").equals(description))
					return i+1;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	/**
	 * Handles taps on the three section tabs wired in findViews. It clears every tab's background,
	 * picks the section by view id, highlights the tapped view and redraws. A view with any other
	 * id keeps the current section but still gets the highlight.
	 */
	@Override
	public void onClick(View v) {

        mainContactTab.setBackground(null);
        ec1Tab.setBackground(null);
        ec2Tab.setBackground(null);

        if(v.getId() == R.id.main_contact_tv){
            currentSection = 1;
        }else if(v.getId() == R.id.ec1_tv){
            currentSection = 2;
        }else if(v.getId() == R.id.ec2_tv){
            currentSection = 3;
        }
        v.setBackground(ContextCompat.getDrawable(context, R.drawable.availability_side_nav_selection_bg));
        showSection();
	}

    /**
     * Sets the spinner's options to a blank entry followed by each element's codeDescription, so
     * descriptions X and Y give ["", X, Y]. On a JSON error the spinner keeps its previous
     * adapter.
     */
    private void populateSpinner(Spinner spinner, JSONArray data){
        try {
            // One slot longer than the list so the blank option sits at position 0, matching the
            // p-1 mapping in selectedCodeValue and indexOfCodeDescription.
            String[] options = new String[data.length() + 1];
            options[0] = "";
            for(int i=0; i<data.length();i++){
                options[i+1] = data.getJSONObject(i).getString("codeDescription");
            }
            spinner.setAdapter(new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, options));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	/**
	 * Looks up a code's description in any code list passed as the first parameter. Returns "" for
	 * a null or empty list, a code that is not found, or a JSON error. A null cd matches nothing,
	 * because String.equals(null) is false.
	 */
	private String findCodeDescription(JSONArray stateCodes, String cd){
        try{
            if (stateCodes != null && stateCodes.length() > 0) {
                for(int i =0;i<stateCodes.length();i++){
                    if (stateCodes.getJSONObject(i).getString("codeValue").equals(cd)){

                        return stateCodes.getJSONObject(i).getString("codeDescription");
                    }
                }
            }
        }catch(JSONException e){
            AppLogger.warn(logTag, e.getMessage());
        }
		return "";

	}

    /**
     * Saves the associate as a Serializable so onCreateView can restore it after the fragment is
     * recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outstate){
        super.onSaveInstanceState(outstate);
        outstate.putSerializable("associate", associate);
    }
    /**
     * Switches the shown associate, comparing by reference, so passing the same object again does
     * nothing. If the view already exists, it leaves edit mode and reloads; otherwise only the
     * field changes.
     */
    @Override
    public void setAssociate(RSMSchActiveUsersData associate, Context context) {

        if (this.associate != associate) {
            this.associate = associate;
            //Only load if the view has already been created, otherwise it
            //will be called regardless later once onCreateView is executed
            if (this.getView() != null) {
                setEditMode(false);
                loadContactInfo();
            }

        }
    }

    /**
     * Logs a screen view for the actions "edit" and "add", then toggles edit mode for any action
     * string. action must be non-null.
     */
    @Override
    public void sideBtnClick(String action) {
        if(action.equals("edit")){
            CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003043), logTag);
        }
        if(action.equals("add")){
            CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003052), logTag);
        }
        // Toggles edit mode regardless of which action was passed.
        if (this.editing == false){
            setEditMode(true);
        }else{
            setEditMode(false);
        }
    }

    /**
     * Loads the authorization map if it is still null and turns off the side add button. The side
     * edit button is enabled only when ALLOW_CONTACT_EDIT maps to "Y". String lookups use the
     * passed context rather than the fragment's own.
     */
    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface rosterAssociateActivityInterface, Context context) {
        if (authorizationMap == null) {
            Type mapType = new TypeToken<Map<String, String>>() {}.getType();
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(mapType, "CONTEXT_AUTHORIZATION_FN_MAP");
        }
        rosterAssociateActivityInterface.enableSideAddBtn(false);
        // An empty or null map disables editing without reading any key.
        rosterAssociateActivityInterface.enableSideEditBtn(!CommonUtils.isMapEmpty(authorizationMap) && "Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_CONTACT_EDIT))));
    }

    /**
     * Copies every editor and spinner into contactInfo, whether or not the field was visible. A
     * JSONException from a code lookup stops the copy at that point: earlier fields are updated
     * and later ones keep their loaded values. Both exception types are logged and not rethrown,
     * so the Apply handler still sends the object.
     */
    private void saveFieldsToContact(){
        try {
            contactInfo.setEmailId(emailIdEdit.getText().toString());
            contactInfo.setAltEmailId(altEmailEdit.getText().toString());
            contactInfo.setImId(imIdEdit.getText().toString());
            contactInfo.setHomePhone(homePhoneEdit.getText().toString());
            contactInfo.setMobilePhone(mobilePhoneEdit.getText().toString());
            contactInfo.setWorkPhone(workPhoneEdit.getText().toString());
            contactInfo.setAltPhone(altPhoneEdit.getText().toString());
            // Spinner position 0 stores "" as the code.
            contactInfo.setCommPref(selectedCodeValue(deliveryPreferenceCodes, deliveryPreferenceSpinner));
            // The carrier is saved only when the delivery preference spinner is past its blank
            // option. Otherwise "" is stored, whatever the carrier spinner shows.
            if(deliveryPreferenceSpinner.getSelectedItemPosition()>0) {
                contactInfo.setMobileCarrier((String) mobileCarrierSpinner.getSelectedItem());
            } else {
                contactInfo.setMobileCarrier("");
            }
            contactInfo.setLocaleCode(selectedCodeValue(localeCodes, languageSpinner));

            contactInfo.setStreetAdrs1(streetEdit.getText().toString());
            contactInfo.setStreetAdrs2(street2Edit.getText().toString());
            contactInfo.setCity(cityEdit.getText().toString());
            contactInfo.setStateCd(selectedCodeValue(stateCodes, stateSpinner));

            contactInfo.setCountryCd(selectedCodeValue(countryCodes, countrySpinner));
            contactInfo.setZipCd(zipEdit.getText().toString());

            contactInfo.setEc1EmailId(ec1EmailEdit.getText().toString());
            contactInfo.setEc1Name(ec1NameEdit.getText().toString());
            contactInfo.setEc1Relationship(ec1RelationshipEdit.getText().toString());
            contactInfo.setEc1HomePhone(ec1HomePhoneEdit.getText().toString());
            contactInfo.setEc1MobilePhone(ec1MobilePhoneEdit.getText().toString());
            contactInfo.setEc1WorkPhone(ec1WorkPhoneEdit.getText().toString());
            contactInfo.setEc1AltPhone(ec1AltPhoneEdit.getText().toString());

            contactInfo.setEc1StreetAdrs1(ec1StreetEdit.getText().toString());
            contactInfo.setEc1StreetAdrs2(ec1Street2Edit.getText().toString());
            contactInfo.setEc1City(ec1CityEdit.getText().toString());
            contactInfo.setEc1StateCd(selectedCodeValue(stateCodes, ec1StateSpinner));

            contactInfo.setEc1CountryCd(selectedCodeValue(countryCodes, ec1CountrySpinner));
            contactInfo.setEc1ZipCd(ec1ZipEdit.getText().toString());

            contactInfo.setEc2EmailId(ec2EmailEdit.getText().toString());
            contactInfo.setEc2Name(ec2NameEdit.getText().toString());
            contactInfo.setEc2Relationship(ec2RelationshipEdit.getText().toString());
            contactInfo.setEc2HomePhone(ec2HomePhoneEdit.getText().toString());

            contactInfo.setEc2MobilePhone(ec2MobilePhoneEdit.getText().toString());
            contactInfo.setEc2WorkPhone(ec2WorkPhoneEdit.getText().toString());
            contactInfo.setEc2AltPhone(ec2AltPhoneEdit.getText().toString());
            contactInfo.setEc2StreetAdrs1(ec2StreetEdit.getText().toString());

            contactInfo.setEc2StreetAdrs2(ec2Street2Edit.getText().toString());
            contactInfo.setEc2City(ec2CityEdit.getText().toString());
            contactInfo.setEc2StateCd(selectedCodeValue(stateCodes, ec2StateSpinner));
            contactInfo.setEc2CountryCd(selectedCodeValue(countryCodes, ec2CountrySpinner));

            contactInfo.setEc2ZipCd(ec2ZipEdit.getText().toString());
        } catch (JSONException e) {
            // Reached when a spinner position has no matching code element; the fields already set
            // stay changed.
            AppLogger.warn(logTag, e.getMessage());
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
    /**
     * Position p > 0 returns codeList[p-1].codeValue, so position 3 gives the third element's
     * code; position 0, the blank option, gives "". codeList must be the array the spinner was
     * filled from.
     */
    private String selectedCodeValue(JSONArray codeList, Spinner spinner) throws JSONException {
        return (spinner.getSelectedItemPosition() != 0) ? codeList.getJSONObject(spinner.getSelectedItemPosition()-1).getString("codeValue") : "";
    }
    /**
     * Accepts the empty string, or any string made only of digits and the characters ( ) / - +,
     * with at most 15 digits. "(12)-34" passes with 4 digits; "12 34" fails on the space; 16
     * digits fail.
     */
    private boolean isValidPhone(String phone) {
        //can be blank
        if(phone.length() == 0){
            return true;
        }
        // Copies the characters once so the loop can index an array.
        char[] chars = new char[phone.length()];
        phone.getChars(0, phone.length(), chars, 0);
        int count = 0;
        for (int i = 0; i < phone.length(); i++) {
            if (chars[i] >= '0' && chars[i] <= '9'){
                count++;
            }
            else if (chars[i] != '(' && chars[i] != ')' && chars[i] != '/' && chars[i] != '-' && chars[i] != '+')
                return false;
        }
        // count is never negative, so only the limit of 15 digits decides the result.
        return !(count < 0 || count > 15);
    }

    /**
     * Returns true for a valid phone. Otherwise it shows an alert with text as the message and
     * returns false. The dialog does not block, so the caller's && chain returns at once.
     */
    private boolean validatePhone(String phoneNo, String text) {
        //return true if phoneNo is valid, else show an alert and return false
        if (isValidPhone(phoneNo))
            return true;
        else {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setTitle(R.string.R_1000000000761);
            builder1.setMessage(text);
            builder1.setPositiveButton(R.string.R_1000000000527, null);

            AlertDialog alert11 = builder1.create();

            alert11.show();
	        return false;
	    }
    }

    private boolean validateEmail(String email, String text){
        // Blank input passes; anything else must match Android's EMAIL_ADDRESS pattern in full.
        if (UrlSettings.isBlankString(email)
                || Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            return true;
        }
        // Same alert as validatePhone, with text as the message.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(R.string.R_1000000000761);
        builder1.setMessage(text);
        builder1.setPositiveButton(R.string.R_1000000000527, null);

        AlertDialog alert11 = builder1.create();

        alert11.show();

        return false;
    }
	/**
	 * Stores the host interface that setEditMode and the Apply and Cancel handlers use. Those
	 * calls need it to be set first.
	 */
	@Override
	public void setInterface(RSMRosterAssociateActivityInterface rosterAssociateActivityInterface) {
		this.activityInterface = rosterAssociateActivityInterface;

	}

	/**
	 * Resolves every view not bound by ButterKnife from rootView by id, then wires the tab
	 * listeners. An id missing from the layout leaves its field null without an exception here;
	 * the failure shows up wherever that field is later used.
	 */
	private void findViews(){
		try {
			mainContactTab = (TextView) rootView.findViewById(R.id.main_contact_tv);
			ec1Tab = (TextView) rootView.findViewById(R.id.ec1_tv);
			ec2Tab = (TextView) rootView.findViewById(R.id.ec2_tv);
			mainContactLayout = (LinearLayout) rootView.findViewById(R.id.main_contact_LL);
			ec1Layout = (LinearLayout) rootView.findViewById(R.id.emergency_contact1_LL);
			ec2Layout = (LinearLayout) rootView.findViewById(R.id.emergency_contact2_LL);
			applyButton = (Button) rootView.findViewById(R.id.apply_btn);
			cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);

			emailIdText = (TextView) rootView.findViewById(R.id.email_id_tv);
			altEmailText = (TextView) rootView.findViewById(R.id.alt_email_tv);
			imIdText = (TextView) rootView.findViewById(R.id.im_id_tv);
			homePhoneText = (TextView) rootView.findViewById(R.id.home_phone_tv);
			mobilePhoneText = (TextView) rootView.findViewById(R.id.mobile_phone_tv);
			workPhoneText = (TextView) rootView.findViewById(R.id.work_phone_tv);
			altPhoneText = (TextView) rootView.findViewById(R.id.alternate_phone_tv);
			deliveryPreferenceText = (TextView) rootView.findViewById(R.id.delivery_preference_tv);
			mobileCarrierText = (TextView) rootView.findViewById(R.id.mobile_carrier_tv);
			languageText = (TextView) rootView.findViewById(R.id.language_tv);
			streetText = (TextView) rootView.findViewById(R.id.address_street_tv);
			street2Text = (TextView) rootView.findViewById(R.id.address_street2_tv);
			cityText = (TextView) rootView.findViewById(R.id.address_district_tv);
			stateText = (TextView) rootView.findViewById(R.id.address_state_tv);
			countryText = (TextView) rootView.findViewById(R.id.address_country_tv);
			zipText = (TextView) rootView.findViewById(R.id.address_pincode_tv);

			ec1EmailText = (TextView) rootView.findViewById(R.id.ec1_email_id_tv);
			ec1NameText = (TextView) rootView.findViewById(R.id.ec1_name_tv);
			ec1RelationshipText = (TextView) rootView.findViewById(R.id.ec1_relationship_tv);
			ec1HomePhoneText = (TextView) rootView.findViewById(R.id.ec1_home_phone_tv);
			ec1MobilePhoneText = (TextView) rootView.findViewById(R.id.ec1_mobile_phone_tv);
			ec1WorkPhoneText = (TextView) rootView.findViewById(R.id.ec1_work_phone_tv);
			ec1AltPhoneText = (TextView) rootView.findViewById(R.id.ec1_alternate_phone_tv);
			ec1StreetText = (TextView) rootView.findViewById(R.id.ec1_address_street_tv);
			ec1Street2Text = (TextView) rootView.findViewById(R.id.ec1_address_street2_tv);
			ec1CityText = (TextView) rootView.findViewById(R.id.ec1_address_district_tv);
			ec1StateText = (TextView) rootView.findViewById(R.id.ec1_address_state_tv);
			ec1CountryText = (TextView) rootView.findViewById(R.id.ec1_address_country_tv);
			ec1ZipText = (TextView) rootView.findViewById(R.id.ec1_address_pincode_tv);

			ec2EmailText = (TextView) rootView.findViewById(R.id.ec2_email_id_tv);
			ec2NameText = (TextView) rootView.findViewById(R.id.ec2_name_tv);
			ec2RelationshipText = (TextView) rootView.findViewById(R.id.ec2_relationship_tv);
			ec2HomePhoneText = (TextView) rootView.findViewById(R.id.ec2_home_phone_tv);
			ec2MobilePhoneText = (TextView) rootView.findViewById(R.id.ec2_mobile_phone_tv);
			ec2WorkPhoneText = (TextView) rootView.findViewById(R.id.ec2_work_phone_tv);
			ec2AltPhoneText = (TextView) rootView.findViewById(R.id.ec2_alternate_phone_tv);
			ec2StreetText = (TextView) rootView.findViewById(R.id.ec2_address_street_tv);
			ec2Street2Text = (TextView) rootView.findViewById(R.id.ec2_address_street2_tv);
			ec2CityText = (TextView) rootView.findViewById(R.id.ec2_address_district_tv);
			ec2StateText = (TextView) rootView.findViewById(R.id.ec2_address_state_tv);
			ec2CountryText = (TextView) rootView.findViewById(R.id.ec2_address_country_tv);
			ec2ZipText = (TextView) rootView.findViewById(R.id.ec2_address_pincode_tv);

			emailIdEdit = (EditText) rootView.findViewById(R.id.email_id_et);
			altEmailEdit = (EditText) rootView.findViewById(R.id.alt_email_et);
			imIdEdit = (EditText) rootView.findViewById(R.id.im_id_et);
			homePhoneEdit = (EditText) rootView.findViewById(R.id.home_phone_et);
			mobilePhoneEdit = (EditText) rootView.findViewById(R.id.mobile_phone_et);
			workPhoneEdit = (EditText) rootView.findViewById(R.id.work_phone_et);
			altPhoneEdit = (EditText) rootView.findViewById(R.id.alternate_phone_et);
			deliveryPreferenceSpinner = (Spinner) rootView.findViewById(R.id.delivery_preference_spinner);
			mobileCarrierSpinner = (Spinner) rootView.findViewById(R.id.mobile_carrier_spinner);
			languageSpinner = (Spinner) rootView.findViewById(R.id.language_spinner);
			streetEdit = (EditText) rootView.findViewById(R.id.address_street_et);
			street2Edit = (EditText) rootView.findViewById(R.id.address_street2_et);
			cityEdit = (EditText) rootView.findViewById(R.id.address_district_et);
			stateSpinner = (Spinner) rootView.findViewById(R.id.address_state_spinner);
			countrySpinner = (Spinner) rootView.findViewById(R.id.address_country_spinner);
			zipEdit = (EditText) rootView.findViewById(R.id.address_pincode_et);
			ec1EmailEdit = (EditText) rootView.findViewById(R.id.ec1_email_id_et);
			ec1NameEdit = (EditText) rootView.findViewById(R.id.ec1_name_et);
			ec1RelationshipEdit = (EditText) rootView.findViewById(R.id.ec1_relationship_et);
			ec1HomePhoneEdit = (EditText) rootView.findViewById(R.id.ec1_home_phone_et);
			ec1MobilePhoneEdit = (EditText) rootView.findViewById(R.id.ec1_mobile_phone_et);
			ec1WorkPhoneEdit = (EditText) rootView.findViewById(R.id.ec1_work_phone_et);
			ec1AltPhoneEdit = (EditText) rootView.findViewById(R.id.ec1_alternate_phone_et);
			ec1StreetEdit = (EditText) rootView.findViewById(R.id.ec1_address_street_et);
			ec1Street2Edit = (EditText) rootView.findViewById(R.id.ec1_address_street2_et);
			ec1CityEdit = (EditText) rootView.findViewById(R.id.ec1_address_district_et);
			ec1StateSpinner = (Spinner) rootView.findViewById(R.id.ec1_address_state_spinner);
			ec1CountrySpinner = (Spinner) rootView.findViewById(R.id.ec1_address_country_spinner);
			ec1ZipEdit = (EditText) rootView.findViewById(R.id.ec1_address_pincode_et);
			ec2EmailEdit = (EditText) rootView.findViewById(R.id.ec2_email_id_et);
			ec2NameEdit = (EditText) rootView.findViewById(R.id.ec2_name_et);
			ec2RelationshipEdit = (EditText) rootView.findViewById(R.id.ec2_relationship_et);
			ec2HomePhoneEdit = (EditText) rootView.findViewById(R.id.ec2_home_phone_et);
			ec2MobilePhoneEdit = (EditText) rootView.findViewById(R.id.ec2_mobile_phone_et);
			ec2WorkPhoneEdit = (EditText) rootView.findViewById(R.id.ec2_work_phone_et);
			ec2AltPhoneEdit = (EditText) rootView.findViewById(R.id.ec2_alternate_phone_et);
			ec2StreetEdit = (EditText) rootView.findViewById(R.id.ec2_address_street_et);
			ec2Street2Edit = (EditText) rootView.findViewById(R.id.ec2_address_street2_et);
			ec2CityEdit = (EditText) rootView.findViewById(R.id.ec2_address_district_et);
			ec2StateSpinner = (Spinner) rootView.findViewById(R.id.ec2_address_state_spinner);
			ec2CountrySpinner = (Spinner) rootView.findViewById(R.id.ec2_address_country_spinner);
			ec2ZipEdit = (EditText) rootView.findViewById(R.id.ec2_address_pincode_et);
			// Row holding the second street line. It is shown and hidden together with
			// street2Text.
			street2Box = (LinearLayout) rootView.findViewById(R.id.street2_lhs_box);

			//Set the listeners for the tabs
			mainContactTab.setOnClickListener(this);
			// All three tabs share this fragment's onClick, which tells them apart by view id.
			ec1Tab.setOnClickListener(this);
			ec2Tab.setOnClickListener(this);
		}
		catch (Exception e) {
            AppLogger.error(logTag, e);
        }
	}
    @Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
