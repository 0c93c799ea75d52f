/*
 * Shows one associate's profile on a roster tab, lets users with the right permissions edit it,
 * and uploads or removes the associate's profile picture. onCreateView binds the views, picks the
 * associate from RSMRosterAssociateActivity.associatesById or from saved state, and reads a
 * permission map from TempDataStore. setupViews then uses that map to hide rows, sets up the
 * spinners and listeners, and fills the read-only text views through populateFields. setEditMode
 * swaps text views for editors according to per-field edit keys, copying the shown text into them,
 * and switches back again. Apply posts an RSMProfileUpdatePostObject and, on success, writes the
 * edited values back into the associate. Picture changes go through startActivityForResult,
 * compressImage and a multipart upload, followed by refreshReportingHierarchy. The hosting
 * activity drives the tab through setAssociate, sideBtnClick and onTabSelected.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PermissionUtils;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.model.RSMProfileUpdatePostObject;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRosterProfileTabFragment extends PrintOptions implements RSMRosterTabFragment {
    /**
     * The class simple name wrapped in dollar signs, used as the tag for every log call in this
     * class.
     */
    private static final String logTag = "$" + RSMRosterProfileTabFragment.class.getSimpleName() + "$";
    @Bind({R.id.allowLoginLabel})
    TextView allowLoginLabel;
    @Bind({R.id.allow_login_mm})
    ImageView allowLoginMM;
    @Bind({R.id.allow_login_spinner})
    Spinner allowLoginSpinner;
    @Bind({R.id.allow_login_tv})
    TextView allowLoginTV;
    @Bind({R.id.apply_btn})
    Button applyBtn;
    @Bind({R.id.associateIDLabel})
    TextView associateIDLabel;
    /**
     * When the fragment is first created, this is the same object stored in associatesById, so
     * setters called after a successful save change that shared entry. After a restore it is the
     * deserialized copy taken from the saved state instead.
     */
    private RSMSchActiveUsersData associate;
    @Bind({R.id.cancel_btn})
    Button cancelBtn;
    /**
     * File URI of the camera output. It is set before the camera is launched and saved in
     * onSaveInstanceState, so onActivityResult can find the file even if the fragment was
     * recreated in between.
     */
    private Uri pendingImageUri;
    /**
     * Maps permission keys, taken from string resources, to flags. Only the exact value "Y" grants
     * a permission, so a missing key or a null value counts as denied.
     */
    private Map<String, String> authorizationMap;
    @Bind({R.id.date_of_birth_tv})
    TextView dobTV;
    @Bind({R.id.edit_pp_tv})
    TextView editProfilePicImgTV;
    @Bind({R.id.first_name_et})
    EditText firstNameET;
    @Bind({R.id.firstNameLabel})
    TextView firstNameLabel;
    @Bind({R.id.first_name_mm})
    ImageView firstNameMM;
    @Bind({R.id.first_name_tv})
    TextView firstNameTV;
    @Bind({R.id.gender_spinner})
    Spinner genderSpinner;
    @Bind({R.id.last_name_et})
    EditText lastNameET;
    @Bind({R.id.lastNameLabel})
    TextView lastNameLabel;
    @Bind({R.id.last_name_mm})
    ImageView lastNameMM;
    @Bind({R.id.last_name_tv})
    TextView lastNameTV;
    @Bind({R.id.llProfilePic})
    LinearLayout llProfilePic;
    @Bind({R.id.middle_name_et})
    EditText middleNameET;
    @Bind({R.id.middleNameLabel})
    TextView middleNameLabel;
    @Bind({R.id.middleNameMM})
    TextView middleNameMM;
    @Bind({R.id.middle_name_tv})
    TextView middleNameTV;
    /**
     * Set to today's date as yyyyMMdd in setupViews. Together with endDate, which holds the same
     * value, it is the date range sent to getActiveAssociates.
     */
    private String startDate;
    private String endDate;
    @Bind({R.id.user_id_mm})
    ImageView userIDMM;
    @Bind({R.id.dohLabel})
    TextView dohLabel;
    @Bind({R.id.displaySequenceLabel})
    TextView displaySequenceLabel;
    @Bind({R.id.profile_pic_iv})
    ImageView profileImage;
    @Bind({R.id.user_id_et})
    EditText userIdET;
    @Bind({R.id.user_id_tv})
    TextView userIdTV;
    private RSMRosterAssociateActivityInterface activityInterface;
    @Bind({R.id.doh_mm})
    ImageView dohMM;
    @Bind({R.id.date_of_hire_tv})
    TextView dohTV;
    @Bind({R.id.display_sequence_et})
    EditText displaySeqET;
    @Bind({R.id.display_sequence_tv})
    TextView displaySeqTV;
    @Bind({R.id.displaySequenceMM})
    TextView displaySequenceMM;
    @Bind({R.id.display_name_et})
    EditText displayNameET;
    @Bind({R.id.displayNameLabel})
    TextView displayNameLabel;
    @Bind({R.id.display_name_mm})
    ImageView displayNameMM;
    @Bind({R.id.display_name_tv})
    TextView displayNameTV;
    /**
     * Gates the date picker on the birth-date field. Only the edit branch of setEditMode sets it
     * to true, and only when the DOB edit key is "Y".
     */
    private boolean dobEditable = false;
    private boolean dohEditable = false;
    /**
     * Read by sideBtnClick to choose between entering and leaving edit mode when the side edit
     * button is pressed.
     */
    private boolean editing = false;
    /**
     * Spinner positions of the two gender entries. They must match the order of the adapter array
     * built in setupViews, because apply maps maleIndex to "M" and any other position to "F".
     */
    private final int maleIndex = 0;
    private final int femaleIndex = 1;
    @Bind({R.id.gender_tv})
    TextView genderTV;
    @Bind({R.id.genderMM})
    TextView genderMM;
    @Bind({R.id.genderLabel})
    TextView genderLabel;
    @Bind({R.id.dobLabel})
    TextView dobLabel;
    @Bind({R.id.dob_mm})
    ImageView dobMM;
    /**
     * Holds the shown associate's person id, which refreshReportingHierarchy passes to the server.
     * setupViews and setAssociate reset it to the current id.
     */
    private List<Integer> personIds = new ArrayList();

    /**
     * An instance method that builds a separate fragment. Only personId and title go into the
     * arguments bundle. The activity interface is stored in a plain field, so a fragment recreated
     * by the system has none until setInterface is called again.
     */
    public RSMRosterProfileTabFragment newInstance(RSMRosterAssociateActivityInterface activityInterface, int associateId, String title) {
        RSMRosterProfileTabFragment fragment = new RSMRosterProfileTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("personId", associateId);
        bundle.putString("title", title);
        fragment.setInterface(activityInterface);
        fragment.setArguments(bundle);
        fragment.setLabel(title);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding works on the inflated layout, while the wrapper returned by wrapInZoomLayout is
        // what the fragment returns as its view.
        View view = inflater.inflate(R.layout.rsm_roster_profile_tab_fragment, container, false);
        View contentView = wrapInZoomLayout(view);
        // Any exception during setup is logged, and the wrapper view is still returned, possibly
        // with some fields or listeners left unset.
        try {
            ButterKnife.bind(this, view);
            Bundle args = getArguments();
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                this.llProfilePic.setVisibility(View.VISIBLE);
            } else {
                this.llProfilePic.setVisibility(View.GONE);
            }
            // Requires a personId argument that is present in associatesById. An unknown id leaves
            // associate null, and setupViews then fails when it reads the person id, which its own
            // catch logs.
            this.associate = RSMRosterAssociateActivity.associatesById.get(args.getInt("personId"));
            setLabel(args.getString("title"));
            // The anonymous TypeToken subclass carries the full generic type Map<String, String>
            // for the store lookup under CONTEXT_AUTHORIZATION_FN_MAP.
            this.authorizationMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // On recreation the saved associate replaces the one just taken from the map, so the
            // unsaved edits held in it are kept. The camera URI is restored for a pending
            // onActivityResult.
            if (savedInstanceState != null) {
                this.associate = (RSMSchActiveUsersData) savedInstanceState.getSerializable("associate");
                this.pendingImageUri = savedInstanceState.getParcelable("pendingImageUri");
            }
            // Must run after associate and authorizationMap are set, since it reads both straight
            // away.
            setupViews();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view each time the tab resumes, not only on first display.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003033), logTag);
    }

    /**
     * Puts the tab into its read-only state, hides every row whose read key is not "Y", prepares
     * the two spinners, fills the text views and attaches the click handlers. The user ID row has
     * no read check, so it stays visible regardless of the map.
     */
    private void setupViews() {
        try {
            // Clears the red-dot markers before setEditMode(false) so no edit indicator survives
            // from an earlier layout state.
            this.lastNameMM.setImageDrawable(null);
            this.firstNameMM.setImageDrawable(null);
            this.displayNameMM.setImageDrawable(null);
            this.dobMM.setImageDrawable(null);
            this.dohMM.setImageDrawable(null);
            this.allowLoginMM.setImageDrawable(null);
            this.userIDMM.setImageDrawable(null);
            setEditMode(false);
            // Both ends of the range are today, so refreshReportingHierarchy asks only for
            // associates active on the current day.
            this.startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            this.endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            // Each block hides the value, label and marker of one row. A missing key hides the
            // row, because null is not equal to "Y".
            if (!"Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_LAST_NAME_READ)))) {
                this.lastNameTV.setVisibility(View.GONE);
                this.lastNameLabel.setVisibility(View.GONE);
                this.lastNameMM.setVisibility(View.GONE);
            }
            if (!"Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_FIRST_NAME_READ)))) {
                this.firstNameTV.setVisibility(View.GONE);
                this.firstNameLabel.setVisibility(View.GONE);
                this.firstNameMM.setVisibility(View.GONE);
            }
            if (!"Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_MIDDLE_NAME_READ)))) {
                this.middleNameTV.setVisibility(View.GONE);
                this.middleNameLabel.setVisibility(View.GONE);
                this.middleNameMM.setVisibility(View.GONE);
            }
            if (!"Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_DISPLAY_NAME_READ)))) {
                this.displayNameTV.setVisibility(View.GONE);
                this.displayNameLabel.setVisibility(View.GONE);
                this.displayNameMM.setVisibility(View.GONE);
            }
            if (!"Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_GENDER_READ)))) {
                this.genderTV.setVisibility(View.GONE);
                this.genderLabel.setVisibility(View.GONE);
                this.genderMM.setVisibility(View.GONE);
            }
            if (!"Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_ALLOW_LOGIN_READ)))) {
                this.allowLoginTV.setVisibility(View.GONE);
                this.allowLoginLabel.setVisibility(View.GONE);
                this.allowLoginMM.setVisibility(View.GONE);
            }
            if (!"Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_DISPLAY_SEQUENCE_READ)))) {
                this.displaySeqTV.setVisibility(View.GONE);
                this.displaySequenceLabel.setVisibility(View.GONE);
                this.displaySequenceMM.setVisibility(View.GONE);
            }
            if (!"Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_DOH_READ)))) {
                this.dohTV.setVisibility(View.GONE);
                this.dohLabel.setVisibility(View.GONE);
                this.dohMM.setVisibility(View.GONE);
            }
            if (!"Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_DOB_READ)))) {
                this.dobTV.setVisibility(View.GONE);
                this.dobLabel.setVisibility(View.GONE);
                this.dobMM.setVisibility(View.GONE);
            }
            // Position 0 holds the string shown for MALE and position 1 the string shown for other
            // genders. setEditMode matches genderTV text against the first string to choose the
            // selection, so both places must use the same resources.
            this.genderSpinner.setAdapter(new ArrayAdapter(this.context, R.layout.support_simple_spinner_dropdown_item, new String[]{getString(R.string.R_1000000002511), getString(R.string.R_1000000002512)}));
            // The dropdown opens 50dp below the spinner. On a density 2.0 screen that is 100 px.
            this.genderSpinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics()));
            // Hides the keyboard when the spinner is touched. Returning false lets the spinner
            // still handle the touch and open normally.
            this.genderSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    RSMRosterProfileTabFragment.this.hideKeyboard();
                    return false;
                }
            });
            // Position 0 holds R_1000000000521, which apply maps to loginStatus "Y", and position
            // 1 holds R_1000000000718, which maps to "N". populateFields uses the same two strings
            // for the read-only text.
            this.allowLoginSpinner.setAdapter(new ArrayAdapter(this.context, R.layout.support_simple_spinner_dropdown_item, new String[]{getString(R.string.R_1000000000521), getString(R.string.R_1000000000718)}));
            this.allowLoginSpinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics()));
            this.allowLoginSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    RSMRosterProfileTabFragment.this.hideKeyboard();
                    return false;
                }
            });
            // Replaces the process-wide VM policy with one built without any detections, so any
            // policy set earlier is dropped.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // Keeps exactly one entry, the current associate's id. This list is what the upload
            // and delete callbacks pass to refreshReportingHierarchy.
            this.personIds.clear();
            this.personIds.add(Integer.valueOf(this.associate.getPersonId()));
            // Fills the read-only views before the listeners exist, so none of the handlers below
            // fire during the initial fill.
            populateFields();
            this.applyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Apply first checks required fields, then parses both shown dates with
                    // DateFormats.usDate2, compares them, and only sends the request when the hire
                    // date is not before the birth date.
                    if (RSMRosterProfileTabFragment.this.validateFields()) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.usDate2);
                            Date dobDate = dateFormat.parse(RSMRosterProfileTabFragment.this.dobTV.getText().toString());
                            SimpleDateFormat dateFormat2 = new SimpleDateFormat(DateFormats.usDate2);
                            Date dohDate = dateFormat2.parse(RSMRosterProfileTabFragment.this.dohTV.getText().toString());
                            // Equal dates pass. For example, a birth date and a hire date that are
                            // the same day give compareTo 0, and the update is sent.
                            if (dohDate.compareTo(dobDate) >= 0) {
                                RSMProfileUpdatePostObject postData = new RSMProfileUpdatePostObject();
                                // Fields with no editor are copied from the associate unchanged.
                                // Numeric values become strings by concatenation with an empty
                                // string, so the server receives the values the associate already
                                // had.
                                postData.baseRate = "" + RSMRosterProfileTabFragment.this.associate.getBaseRate();
                                postData.empType = RSMRosterProfileTabFragment.this.associate.getEmpType();
                                postData.effDate = "" + RSMRosterProfileTabFragment.this.associate.getEffDate();
                                postData.skillLevel = "" + RSMRosterProfileTabFragment.this.associate.getSkillLevel();
                                postData.maxNormalHours = "" + RSMRosterProfileTabFragment.this.associate.getMaxNormalHours();
                                postData.performanceRating = "" + RSMRosterProfileTabFragment.this.associate.getPerformanceRating();
                                postData.securityGroup = RSMRosterProfileTabFragment.this.associate.getSecurityGroup();
                                postData.rateType = RSMRosterProfileTabFragment.this.associate.getRateType();
                                postData.department = RSMRosterProfileTabFragment.this.associate.getDepartment();
                                postData.staffGroup = RSMRosterProfileTabFragment.this.associate.getStaffGroup();
                                postData.ssn = RSMRosterProfileTabFragment.this.associate.getSsn();
                                postData.personId = "" + RSMRosterProfileTabFragment.this.associate.getPersonId();
                                postData.minNormalHours = "" + RSMRosterProfileTabFragment.this.associate.getMinNormalHours();
                                // These editors were filled from the text views when edit mode
                                // started, so a field without edit permission still sends its
                                // shown value.
                                postData.lastName = RSMRosterProfileTabFragment.this.lastNameET.getText().toString();
                                postData.firstName = RSMRosterProfileTabFragment.this.firstNameET.getText().toString();
                                postData.middleName = RSMRosterProfileTabFragment.this.middleNameET.getText().toString();
                                postData.displayName = RSMRosterProfileTabFragment.this.displayNameET.getText().toString();
                                // Sends the date as yyyyMMdd. For example, shown text 07/04/1985
                                // is sent as 19850704.
                                postData.dateOfBirth = RSMRosterProfileTabFragment.this.toServerDate(RSMRosterProfileTabFragment.this.dobTV.getText().toString());
                                // Any position other than maleIndex is sent as "F", including the
                                // case where nothing is selected.
                                postData.genderCd = RSMRosterProfileTabFragment.this.genderSpinner.getSelectedItemPosition() == RSMRosterProfileTabFragment.this.maleIndex ? "M" : "F";
                                postData.loginStatus = RSMRosterProfileTabFragment.this.allowLoginSpinner.getSelectedItemPosition() == 0 ? "Y" : "N";
                                postData.employeeId = RSMRosterProfileTabFragment.this.userIdET.getText().toString();
                                postData.dateOfHire = RSMRosterProfileTabFragment.this.toServerDate(RSMRosterProfileTabFragment.this.dohTV.getText().toString());
                                // A blank display sequence is sent as 99999. populateFields shows
                                // 99999 as an empty field, so blank round-trips as blank.
                                postData.displaySequence = RSMRosterProfileTabFragment.this.displaySeqET.getText().toString().equals("") ? "99999" : RSMRosterProfileTabFragment.this.displaySeqET.getText().toString();
                                // employeeId and systemUserId both take the same user ID editor
                                // value.
                                postData.systemUserId = RSMRosterProfileTabFragment.this.userIdET.getText().toString();
                                StoreManagerApi backendAccess = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(RSMRosterProfileTabFragment.this.context), RSMRosterProfileTabFragment.this.context);
                                // requestActivityRefresh runs before the call is queued. The
                                // response path calls clearActivityTitle and the failure path
                                // calls resetActivityTitle, which closes that activity state
                                // either way.
                                Call<JsonObject> call = backendAccess.updateBasicDetails(RSMRosterProfileTabFragment.this.associate.getPersonId(), postData);
                                RSMRosterProfileTabFragment.this.requestActivityRefresh();
                                call.enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        // handleResponse returning false is the success path. Only
                                        // then are the edits written back and the read-only mode
                                        // restored.
                                        if (!RemoteApi.handleResponse(RSMRosterProfileTabFragment.this.context, response)) {
                                            RSMRosterProfileTabFragment.this.setEditMode(false);
                                            // Writes the edited values into the associate object
                                            // in place. When that object is the associatesById
                                            // entry, other screens reading the map see the change
                                            // without another request.
                                            RSMRosterProfileTabFragment.this.associate.setLastName(RSMRosterProfileTabFragment.this.lastNameET.getText().toString());
                                            RSMRosterProfileTabFragment.this.associate.setFirstName(RSMRosterProfileTabFragment.this.firstNameET.getText().toString());
                                            RSMRosterProfileTabFragment.this.associate.setMiddleName(RSMRosterProfileTabFragment.this.middleNameET.getText().toString());
                                            RSMRosterProfileTabFragment.this.associate.setDisplayName(RSMRosterProfileTabFragment.this.displayNameET.getText().toString());
                                            // Stores the date as an int built from the yyyyMMdd
                                            // text. For example, 07/04/1985 becomes 19850704, the
                                            // same form populateFields converts back.
                                            RSMRosterProfileTabFragment.this.associate.setDateOfBirth(Integer.parseInt(RSMRosterProfileTabFragment.this.toServerDate(RSMRosterProfileTabFragment.this.dobTV.getText().toString())));
                                            RSMRosterProfileTabFragment.this.associate.setGenderCd(RSMRosterProfileTabFragment.this.genderSpinner.getSelectedItemPosition() == RSMRosterProfileTabFragment.this.maleIndex ? "M" : "F");
                                            RSMRosterProfileTabFragment.this.associate.setGender(RSMRosterProfileTabFragment.this.genderSpinner.getSelectedItemPosition() == RSMRosterProfileTabFragment.this.maleIndex ? "MALE" : "FEMALE");
                                            RSMRosterProfileTabFragment.this.associate.setLoginStatus(RSMRosterProfileTabFragment.this.allowLoginSpinner.getSelectedItemPosition() == 0 ? "Y" : "N");
                                            RSMRosterProfileTabFragment.this.associate.setEmployeeId(RSMRosterProfileTabFragment.this.userIdET.getText().toString());
                                            RSMRosterProfileTabFragment.this.associate.setDateOfHire(Integer.parseInt(RSMRosterProfileTabFragment.this.toServerDate(RSMRosterProfileTabFragment.this.dohTV.getText().toString())));
                                            // A blank editor leaves the associate's stored display
                                            // sequence unchanged, even though 99999 was sent to
                                            // the server.
                                            if (!UrlSettings.isBlankString(RSMRosterProfileTabFragment.this.displaySeqET.getText().toString())) {
                                                RSMRosterProfileTabFragment.this.associate.setDisplaySequence(Integer.parseInt(RSMRosterProfileTabFragment.this.displaySeqET.getText().toString()));
                                            }
                                            // Runs after setEditMode(false), so the text views
                                            // shown again receive the freshly written values.
                                            RSMRosterProfileTabFragment.this.populateFields();
                                            // The server message is read from the response body
                                            // and posted on the default EventBus for display
                                            // elsewhere.
                                            String message = RemoteApi.extractMessage(RSMRosterProfileTabFragment.this.getActivity(), response.body().toString());
                                            EventBus.getDefault().post(new MessageEvent(true, message, true));
                                        }
                                        // Runs for every response, whether or not handleResponse
                                        // reported a problem.
                                        RSMRosterProfileTabFragment.this.clearActivityTitle();
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable error) {
                                        RSMRosterProfileTabFragment.this.resetActivityTitle("");
                                        AppLogger.warn(RSMRosterProfileTabFragment.logTag, error.getMessage());
                                    }
                                });
                            } else {
                                // Shown when the hire date parses to a day before the birth date.
                                // No request is sent, and edit mode stays on so the user can
                                // correct the dates.
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RSMRosterProfileTabFragment.this.context);
                                dialogBuilder.setTitle(R.string.R_1000000000761);
                                dialogBuilder.setMessage(R.string.R_1000000000762);
                                dialogBuilder.setPositiveButton(R.string.R_1000000000527, null);
                                dialogBuilder.create().show();
                            }
                        } catch (ParseException ex) {
                            // A date text that does not match DateFormats.usDate2 ends up here,
                            // and nothing is sent.
                            RSMRosterProfileTabFragment.this.clearActivityTitle();
                            ex.printStackTrace();
                        }
                    }
                }
            });
            // Leaves edit mode without saving. Editor contents are simply hidden, and the next
            // edit refills them from the text views.
            this.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RSMRosterProfileTabFragment.this.setEditMode(false);
                }
            });
            // Without camera permission this click only requests CAMERA and WRITE_EXTERNAL_STORAGE
            // with request code 1 and shows no options. The options appear on a later click once
            // permission is held.
            this.editProfilePicImgTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PermissionUtils.hasCameraPermission(RSMRosterProfileTabFragment.this.context)) {
                        ActivityCompat.requestPermissions(RSMRosterProfileTabFragment.this.getActivity(), new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    } else {
                        RSMRosterProfileTabFragment.this.showPhotoOptions();
                    }
                }
            });
            // The picker opens only while dobEditable is true, so in read-only mode a tap on the
            // birth date does nothing. The chosen date replaces the field text directly.
            this.dobTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RSMRosterProfileTabFragment.this.dobEditable) {
                        new RSMDatePickerFragment(RSMRosterProfileTabFragment.this.context, RSMRosterProfileTabFragment.this.dobTV, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                            @Override
                            public void onDateSelected(String date) {
                                RSMRosterProfileTabFragment.this.dobTV.setText(date.toString());
                            }
                        }).showAsDropDown(RSMRosterProfileTabFragment.this.dobTV);
                    }
                }
            });
            // Same pattern as the birth date, gated by dohEditable.
            this.dohTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RSMRosterProfileTabFragment.this.dohEditable) {
                        new RSMDatePickerFragment(RSMRosterProfileTabFragment.this.context, RSMRosterProfileTabFragment.this.dohTV, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                            @Override
                            public void onDateSelected(String date) {
                                RSMRosterProfileTabFragment.this.dohTV.setText(date.toString());
                            }
                        }).showAsDropDown(RSMRosterProfileTabFragment.this.dohTV);
                    }
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Copies the associate into the read-only views and loads the profile picture. Exceptions are
     * logged, so a partly filled screen can remain if one getter fails.
     */
    private void populateFields() {
        try {
            this.lastNameTV.setText(this.associate.getLastName());
            this.firstNameTV.setText(this.associate.getFirstName());
            this.middleNameTV.setText(this.associate.getMiddleName());
            this.displayNameTV.setText(this.associate.getDisplayName());
            // The stored int is converted from yyyyMMdd to DateFormats.usDate2. For example,
            // 19850704 is shown in the US display format that apply parses again.
            this.dobTV.setText(CommonUtils.convertDateFormat("" + this.associate.getDateOfBirth(), "yyyyMMdd", DateFormats.usDate2, this.context));
            // A blank gender shows empty text. Only the exact value MALE gets the male string; any
            // other non-blank value gets the other string.
            if (!UrlSettings.isBlankString(this.associate.getGender())) {
                this.genderTV.setText(this.associate.getGender().equals("MALE") ? getString(R.string.R_1000000002511) : getString(R.string.R_1000000002512));
            } else {
                this.genderTV.setText("");
            }
            // The login status Y maps to R_1000000000521, any other non-blank value maps to
            // R_1000000000718, and blank shows nothing.
            if (!UrlSettings.isBlankString(this.associate.getLoginStatus())) {
                this.allowLoginTV.setText(this.associate.getLoginStatus().equals("Y") ? getString(R.string.R_1000000000521) : getString(R.string.R_1000000000718));
            } else {
                this.allowLoginTV.setText("");
            }
            this.userIdTV.setText(this.associate.getEmployeeId());
            this.dohTV.setText(CommonUtils.convertDateFormat("" + this.associate.getDateOfHire(), "yyyyMMdd", DateFormats.usDate2, this.context));
            // 99999 is the placeholder used by apply for no sequence, so it is shown as empty.
            this.displaySeqTV.setText(this.associate.getDisplaySequence() == 99999 ? "" : "" + this.associate.getDisplaySequence());
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                if (this.associate.getProfileImageURL() != null) {
                    // Removes the first slash of the stored path before joining it to the server
                    // URL. For example, /servlet/ViewAttachment?attachmentType=P&personId=7
                    // becomes servlet/ViewAttachment?attachmentType=P&personId=7.
                    com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(getActivity()), this.associate.getProfileImageURL().replaceFirst("\\/", ""));
                    RSMSchActiveUsersData associate = this.associate;
                    // Disk and memory caching are skipped, and the signature changes every
                    // millisecond, so each call downloads again. This matters because an upload
                    // keeps the same URL for a new picture.
                    Glide.with(getActivity()).load(glideUrl).asBitmap().centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).signature(new com.bumptech.glide.signature.StringSignature(String.valueOf(System.currentTimeMillis()))).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(this.profileImage) {
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            try {
                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(RSMRosterProfileTabFragment.this.getResources(), bitmap);
                                drawable.setCircular(true);
                                // Only apply the image if the shown associate has not changed meanwhile
                                if (associate.getProfileImageURL().equals(RSMRosterProfileTabFragment.this.associate.getProfileImageURL())) {
                                    RSMRosterProfileTabFragment.this.profileImage.setImageDrawable(drawable);
                                }
                            } catch (Exception e) {
                                AppLogger.error("A", e);
                            }
                        }
                    });
                } else if (this.associate.getGender() != null && this.associate.getGender().equals("FEMALE")) {
                    this.profileImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.rsm_default_profile_pic_female));
                } else {
                    this.profileImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.rsm_default_profile_pic_male));
                }
            } else {
                // Only the image view is hidden here. The surrounding llProfilePic was already
                // hidden in onCreateView by the same flag.
                this.profileImage.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Switches the form between editors and read-only text. Nothing happens while the fragment is
     * not added, and any exception is logged.
     */
    private void setEditMode(boolean editable) {
        try {
            if (isAdded()) {
                // The edit branch copies the shown text into the editors, then reveals each editor
                // only where its edit key is "Y".
                if (editable) {
                    this.editing = false;
                    // Disables the activity's edit toggle while the apply and cancel buttons are
                    // showing.
                    if (this.activityInterface != null) {
                        this.activityInterface.toggleEditBtn(false);
                    }
                    this.applyBtn.setVisibility(View.VISIBLE);
                    this.cancelBtn.setVisibility(View.VISIBLE);
                    // The change-picture link appears only with the image edit key.
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_IMAGE_EDIT)))) {
                        this.editProfilePicImgTV.setVisibility(View.VISIBLE);
                    }
                    // Editors start from the displayed text, not from the associate object, so
                    // they match exactly what the user saw.
                    this.lastNameET.setText(this.lastNameTV.getText());
                    this.firstNameET.setText(this.firstNameTV.getText());
                    this.middleNameET.setText(this.middleNameTV.getText());
                    this.displayNameET.setText(this.displayNameTV.getText());
                    // The spinner is chosen by comparing the shown label. A blank gender does not
                    // match the male string, so it selects femaleIndex and would be sent as F.
                    if (this.genderTV.getText().equals(getString(R.string.R_1000000002511))) {
                        this.genderSpinner.setSelection(this.maleIndex);
                    } else {
                        this.genderSpinner.setSelection(this.femaleIndex);
                    }
                    // Likewise, a blank login status selects position 1 and would be sent as N if
                    // applied.
                    if (this.allowLoginTV.getText().equals(getString(R.string.R_1000000000521))) {
                        this.allowLoginSpinner.setSelection(0);
                    } else {
                        this.allowLoginSpinner.setSelection(1);
                    }
                    this.userIdET.setText(this.userIdTV.getText());
                    this.displaySeqET.setText(this.displaySeqTV.getText());
                    // A red dot marks each field that becomes editable. The middle name, gender
                    // and display sequence blocks set no marker.
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_LAST_NAME_EDIT)))) {
                        this.lastNameTV.setVisibility(View.GONE);
                        this.lastNameET.setVisibility(View.VISIBLE);
                        this.lastNameMM.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.dot_red));
                    }
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_FIRST_NAME_EDIT)))) {
                        this.firstNameTV.setVisibility(View.GONE);
                        this.firstNameET.setVisibility(View.VISIBLE);
                        this.firstNameMM.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.dot_red));
                    }
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_MIDDLE_NAME_EDIT)))) {
                        this.middleNameTV.setVisibility(View.GONE);
                        this.middleNameET.setVisibility(View.VISIBLE);
                    }
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_DISPLAY_NAME_EDIT)))) {
                        this.displayNameTV.setVisibility(View.GONE);
                        this.displayNameET.setVisibility(View.VISIBLE);
                        this.displayNameMM.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.dot_red));
                    }
                    // The birth date has no editor. Editing turns on the picker flag and gives the
                    // text view a spinner-style background instead.
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_DOB_EDIT)))) {
                        this.dobEditable = true;
                        this.dobTV.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_background_grey_divider));
                        this.dobMM.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.dot_red));
                    }
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_GENDER_EDIT)))) {
                        this.genderTV.setVisibility(View.GONE);
                        this.genderSpinner.setVisibility(View.VISIBLE);
                    }
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_ALLOW_LOGIN_EDIT)))) {
                        this.allowLoginTV.setVisibility(View.GONE);
                        this.allowLoginSpinner.setVisibility(View.VISIBLE);
                        this.allowLoginMM.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.dot_red));
                    }
                    // The user ID editor is shown for every edit session, with no permission key
                    // checked.
                    this.userIdTV.setVisibility(View.GONE);
                    this.userIdET.setVisibility(View.VISIBLE);
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_DOH_EDIT)))) {
                        this.dohEditable = true;
                        this.dohTV.setBackground(ContextCompat.getDrawable(this.context, R.drawable.spinner_background_grey_divider));
                        this.dohMM.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.dot_red));
                    }
                    // The edit branch ends here in both cases, so the read-only code below runs
                    // only for editable false.
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_DISPLAY_SEQUENCE_EDIT)))) {
                        this.displaySeqTV.setVisibility(View.GONE);
                        this.displaySeqET.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                // In the read-only branch, activityInterface is used without a null check, so
                // setInterface must have run before this path.
                this.editing = false;
                this.activityInterface.toggleEditBtn(false);
                // Skips view changes when applyBtn is null, as when the fields are no longer
                // bound.
                if (this.applyBtn != null) {
                    this.applyBtn.setVisibility(View.GONE);
                    this.cancelBtn.setVisibility(View.GONE);
                    this.dohMM.setVisibility(View.GONE);
                    this.dobMM.setVisibility(View.GONE);
                    this.lastNameET.setVisibility(View.GONE);
                    this.firstNameET.setVisibility(View.GONE);
                    this.middleNameET.setVisibility(View.GONE);
                    this.displayNameET.setVisibility(View.GONE);
                    this.dohEditable = false;
                    this.dobTV.setBackground(ContextCompat.getDrawable(this.context, R.drawable.grey_divider));
                    this.dobEditable = false;
                    this.dohTV.setBackground(ContextCompat.getDrawable(this.context, R.drawable.grey_divider));
                    this.genderSpinner.setVisibility(View.GONE);
                    this.allowLoginSpinner.setVisibility(View.GONE);
                    this.userIdET.setVisibility(View.GONE);
                    this.displaySeqET.setVisibility(View.GONE);
                    // The change-picture link also stays visible in read-only mode when the image
                    // edit key is "Y".
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_IMAGE_EDIT)))) {
                        this.editProfilePicImgTV.setVisibility(View.VISIBLE);
                    }
                    // Text views come back only if their read key is "Y", so rows hidden by
                    // setupViews stay hidden after editing.
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_LAST_NAME_READ)))) {
                        this.lastNameTV.setVisibility(View.VISIBLE);
                        this.lastNameMM.setImageDrawable(null);
                    }
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_FIRST_NAME_READ)))) {
                        this.firstNameTV.setVisibility(View.VISIBLE);
                        this.firstNameMM.setImageDrawable(null);
                    }
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_MIDDLE_NAME_READ)))) {
                        this.middleNameTV.setVisibility(View.VISIBLE);
                    }
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_DISPLAY_NAME_READ)))) {
                        this.displayNameTV.setVisibility(View.VISIBLE);
                        this.displayNameMM.setImageDrawable(null);
                    }
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_GENDER_READ)))) {
                        this.genderTV.setVisibility(View.VISIBLE);
                    }
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_ALLOW_LOGIN_READ)))) {
                        this.allowLoginTV.setVisibility(View.VISIBLE);
                        this.allowLoginMM.setImageDrawable(null);
                    }
                    // The user ID text view is made visible unconditionally, matching its
                    // unconditional editor above.
                    this.userIdTV.setVisibility(View.VISIBLE);
                    this.userIDMM.setImageDrawable(null);
                    if ("Y".equals(this.authorizationMap.get(getString(R.string.ALLOW_PROFILE_DISPLAY_SEQUENCE_READ)))) {
                        this.displaySeqTV.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Builds the picture dialog from the options currently available. On M and later, remove needs
     * a non-empty picture URL, camera needs camera, write and read storage permissions, and
     * gallery needs read permission. Older versions list all three options.
     */
    private void showPhotoOptions() {
        try {
            ArrayList items = new ArrayList();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (this.associate.getProfileImageURL() != null && this.associate.getProfileImageURL().length() > 0) {
                    items.add(getString(R.string.R_1000000000084));
                }
                if (PermissionUtils.hasCameraPermission(this.context) && PermissionUtils.hasWriteStoragePermission(this.context) && PermissionUtils.hasReadStoragePermission(this.context)) {
                    items.add(getString(R.string.R_1000000000713));
                }
                if (getContext().checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    items.add(getString(R.string.R_1000000000714));
                }
            } else {
                items.add(getString(R.string.R_1000000000084));
                items.add(getString(R.string.R_1000000000713));
                items.add(getString(R.string.R_1000000000714));
            }
            // The list can hold zero to three entries, so the click handler matches chosen text
            // rather than fixed positions.
            CharSequence[] itemsArray = new CharSequence[items.size()];
            items.toArray(itemsArray);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.R_1000000000717));
            builder.setItems(itemsArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each option is identified by comparing its text with the same string
                    // resource used to add it.
                    if (itemsArray[which].equals(RSMRosterProfileTabFragment.this.getString(R.string.R_1000000000084))) {
                        RSMRosterProfileTabFragment.this.confirmRemoveProfileImage(RSMRosterProfileTabFragment.this.getString(R.string.R_1000000000715), RSMRosterProfileTabFragment.this.getString(R.string.R_1000000000716));
                    } else if (itemsArray[which].equals(RSMRosterProfileTabFragment.this.getString(R.string.R_1000000000713))) {
                        // The camera writes to pic.png at the external storage root, overwriting
                        // any previous capture.
                        File file = new File(Environment.getExternalStorageDirectory(), "pic.png");
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra("output", Uri.fromFile(file));
                        intent.putExtra("android.intent.extra.screenOrientation", 5);
                        // Request code 0 marks a camera result; the gallery uses 1.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Stored before launch so onActivityResult reads the same file. It is also
                        // kept across recreation by onSaveInstanceState.
                        RSMRosterProfileTabFragment.this.pendingImageUri = Uri.fromFile(file);
                        RSMRosterProfileTabFragment.this.startActivityForResult(intent, 0);
                    } else if (itemsArray[which].equals(RSMRosterProfileTabFragment.this.getString(R.string.R_1000000000714))) {
                        RSMRosterProfileTabFragment.this.pickImageFromGallery();
                    }
                }
            });
            builder.show();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Opens the system image picker on external media. Request code 1 routes the result to the
     * gallery branch of onActivityResult.
     */
    private void pickImageFromGallery() {
        try {
            Intent photoPickerIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, 1);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Asks for confirmation. The positive button deletes the picture on the server, and the
     * negative button only dismisses the dialog.
     */
    private void confirmRemoveProfileImage(String title, String message) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // requestActivityRefresh runs before queuing. Both callbacks end with
                    // resetActivityTitle.
                    StoreManagerApi backendAccess = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(RSMRosterProfileTabFragment.this.context), RSMRosterProfileTabFragment.this.context);
                    Call<JsonObject> call = backendAccess.deleteProfileImage(RSMRosterProfileTabFragment.this.associate.getPersonId());
                    RSMRosterProfileTabFragment.this.requestActivityRefresh();
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // On success, the URL is cleared before populateFields, so the
                                // gender default image replaces the old picture. The activity's
                                // spinner image and the cached hierarchy entry are refreshed too.
                                if (!RemoteApi.handleResponse(RSMRosterProfileTabFragment.this.context, response)) {
                                    RSMRosterProfileTabFragment.this.setEditMode(false);
                                    String serverMessage = RemoteApi.extractMessage(RSMRosterProfileTabFragment.this.getActivity(), response.body().toString());
                                    EventBus.getDefault().post(new MessageEvent(true, serverMessage, true));
                                    RSMRosterProfileTabFragment.this.associate.setProfileImageURL(null);
                                    RSMRosterProfileTabFragment.this.activityInterface.refreshAssociateSpinnerImage();
                                    RSMRosterProfileTabFragment.this.populateFields();
                                    RSMRosterProfileTabFragment.this.refreshReportingHierarchy(RSMRosterProfileTabFragment.this.personIds);
                                }
                            } catch (Exception ex) {
                                AppLogger.error(RSMRosterProfileTabFragment.logTag, ex);
                            }
                            // Runs even when handleResponse reports a problem or the success steps
                            // throw.
                            RSMRosterProfileTabFragment.this.resetActivityTitle("");
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable error) {
                            RSMRosterProfileTabFragment.this.resetActivityTitle("");
                            AppLogger.warn(RSMRosterProfileTabFragment.logTag, error.getMessage());
                        }
                    });
                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Handles results for request code 0 (camera) and 1 (gallery), compresses the chosen image and
     * uploads it as a multipart part.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File cameraImageFile;
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 0 || requestCode == 1)) {
            if (requestCode == 0) {
                // A camera result does not use the returned intent. The file comes only from
                // pendingImageUri.
                cameraImageFile = new File(this.pendingImageUri.getPath());
            } else {
                // Reads the file path from the "_data" column of the picked image. Without a row
                // or that column, nothing is uploaded.
                Uri uri = data.getData();
                String[] projection = {"_data"};
                String picturePath = null;
                Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (picturePath == null) {
                    AppLogger.warn(logTag, "Picked image has no file path");
                    return;
                }
                cameraImageFile = new File(picturePath);
            }
            // File.toURI gives a file: URI. No content provider serves that scheme, so the query
            // in getRealPathFromUri returns null and the plain path is used.
            String compressedImagePath = compressImage(cameraImageFile.toURI().toString());
            File file = new File(compressedImagePath);
            // Sent as image/jpeg in a part named picture, with the timestamped file name from
            // createImageFilePath.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
            StoreManagerApi backendAccess = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this.context), this.context);
            // Unlike save and delete, no requestActivityRefresh precedes this call. The success
            // path does not reset the title.
            Call<JsonObject> call = backendAccess.uploadProfileImage(this.associate.getPersonId(), body);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(RSMRosterProfileTabFragment.this.context, response)) {
                            RSMRosterProfileTabFragment.this.setEditMode(false);
                            String message = RemoteApi.extractMessage(RSMRosterProfileTabFragment.this.getActivity(), response.body().toString());
                            EventBus.getDefault().post(new MessageEvent(true, message, true));
                            // The stored URL becomes the fixed attachment path for this person.
                            // Because populateFields bypasses caching, it shows the new picture
                            // even though the URL may be unchanged.
                            RSMRosterProfileTabFragment.this.associate.setProfileImageURL("/servlet/ViewAttachment?attachmentType=P&personId=" + RSMRosterProfileTabFragment.this.associate.getPersonId());
                            RSMRosterProfileTabFragment.this.activityInterface.refreshAssociateSpinnerImage();
                            RSMRosterProfileTabFragment.this.populateFields();
                            RSMRosterProfileTabFragment.this.refreshReportingHierarchy(RSMRosterProfileTabFragment.this.personIds);
                        }
                    } catch (Exception ex) {
                        AppLogger.error(RSMRosterProfileTabFragment.logTag, ex);
                    }
                }

                // Failure only resets the title and logs. The associate and the shown picture stay
                // as they were.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable error) {
                    RSMRosterProfileTabFragment.this.resetActivityTitle("");
                    AppLogger.warn(RSMRosterProfileTabFragment.logTag, error.getMessage());
                }
            });
        }
    }

    /**
     * Checks the required fields in a fixed order and shows a dialog only for the first blank one.
     * Middle name and display sequence are optional. Blankness follows UrlSettings.isBlankString.
     */
    private boolean validateFields() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.R_1000000000761);
        builder.setPositiveButton(R.string.R_1000000000527, null);
        if (UrlSettings.isBlankString(this.lastNameET.getText().toString())) {
            builder.setMessage(R.string.R_1000000000787);
            builder.create().show();
            return false;
        } else if (UrlSettings.isBlankString(this.firstNameET.getText().toString())) {
            builder.setMessage(R.string.R_1000000000786);
            builder.create().show();
            return false;
        } else if (UrlSettings.isBlankString(this.displayNameET.getText().toString())) {
            builder.setMessage(R.string.R_1000000000788);
            builder.create().show();
            return false;
        } else if (UrlSettings.isBlankString(this.dobTV.getText().toString())) {
            builder.setMessage(R.string.R_1000000000789);
            builder.create().show();
            return false;
        } else if (UrlSettings.isBlankString(this.userIdET.getText().toString())) {
            builder.setMessage(R.string.R_1000000000790);
            builder.create().show();
            return false;
        } else if (UrlSettings.isBlankString(this.dohTV.getText().toString())) {
            builder.setMessage(R.string.R_1000000000791);
            builder.create().show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The associate must be Serializable for this call. pendingImageUri may be null when no camera
     * capture is pending.
     */
    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putSerializable("associate", this.associate);
        out.putParcelable("pendingImageUri", this.pendingImageUri);
    }

    /**
     * Shrinks an image to fit within 1530 by 2040 pixels, applies the EXIF rotation, and writes it
     * as a JPEG with quality 80. It returns the new file path.
     */
    public String compressImage(String imageUri) {
        String filePath = getRealPathFromUri(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode returns no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = 1530.0f / 2040.0f;
        // Images that fit in 1530 by 2040 keep their size. A 3000 by 4000 image scales by
        // 2040/4000 to 1530 by 2040. A 4000 by 3000 image scales by 1530/4000 to 1530 by 1147.
        if (actualHeight > 2040.0f || actualWidth > 1530.0f) {
            if (imgRatio < maxRatio) {
                imgRatio = 2040.0f / actualHeight;
                actualWidth = (int) (actualWidth * imgRatio);
                actualHeight = (int) 2040.0f;
            } else if (imgRatio > maxRatio) {
                imgRatio = 1530.0f / actualWidth;
                actualHeight = (int) (actualHeight * imgRatio);
                actualWidth = (int) 1530.0f;
            } else {
                actualHeight = (int) 2040.0f;
                actualWidth = (int) 1530.0f;
            }
        }
        // The options still hold the original bounds here, so the sample size compares the
        // original size with the target size.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        // A 16 KB scratch buffer is supplied for the decode. The purgeable and shareable flags are
        // set on the same options.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        try {
            // After this decode, outWidth and outHeight describe the sampled bitmap. For example,
            // a 3000 by 4000 source with sample size 2 yields 1500 by 2000.
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        Bitmap scaledBitmap = null;
        try {
            // A blank ARGB_8888 canvas of the exact target size receives the scaled image.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // Stretches the sampled bitmap onto the target. For example, a 1500 by 2000 bitmap on a
        // 1530 by 2040 target gives 1.02 on both axes, and the bitmap placed at 15, 20 is scaled
        // about 765, 1020 so that its left edge lands at 0.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is drawn centered on the canvas, and the matrix scales it about that center.
        canvas.drawBitmap(bmp, middleX - (bmp.getWidth() / 2), middleY - (bmp.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            ExifInterface ei = new ExifInterface(filePath);
            // Other orientations, including undefined for a missing tag, leave the image as is. A
            // 90 or 270 rotation swaps width and height.
            int orientation = ei.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270.0f);
            }
            // Creates the final rotated copy. With the identity matrix used for other
            // orientations, the copy keeps the same pixels.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            AppLogger.error(logTag, e);
        }
        // Each call creates a new timestamped file rather than overwriting the source image.
        String filename = createImageFilePath();
        try {
            FileOutputStream out = new FileOutputStream(filename);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * Picks the decode sample size as the smaller of the rounded height and width ratios, then
     * raises it until the sampled pixel count is at most twice the target area. For example, 3000
     * by 4000 against 1530 by 2040 gives ratios of 2 and 2, and 12,000,000 / 4 = 3,000,000 is
     * already under the 6,242,400 cap, so the result is 2.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Sources that already fit keep a sample size of 1 unless the pixel cap below raises it.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Resolves a content URI to the _data column of its first row. When the query gives no cursor,
     * as for file URIs, the URI path is returned instead.
     */
    private String getRealPathFromUri(String contentUri) {
        Uri uri = Uri.parse(contentUri);
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        int index = cursor.getColumnIndex("_data");
        String p = cursor.getString(index);
        cursor.close();
        return p;
    }

    /**
     * Creates the MyFolder/Images directory on external storage if needed. The mkdirs result is
     * not checked.
     */
    public String createImageFilePath() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // The current time in milliseconds names the file, for example 1700000000000.jpg.
        return mediaStorageDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
    }

    // Reorders an MM/dd/yyyy date into yyyyMMdd.
    private String toServerDate(String dateString) {
        // Relies on fixed positions, so the text must be exactly the two-digit month, day and
        // four-digit year layout. For example, 07/04/1985 yields 1985, 07 and 04, giving 19850704.
        // Text shorter than 10 characters throws StringIndexOutOfBoundsException.
        String year = dateString.substring(6, 10);
        String month = dateString.substring(0, 2);
        String day = dateString.substring(3, 5);
        return year + month + day;
    }

    /**
     * Called by the activity when a different associate is chosen. It resets personIds and fills
     * the views, then enters edit mode for active associates. An INACTIVE associate is instead
     * switched to read-only through a zero-delay post to this thread's looper, which runs after
     * the current message.
     */
    @Override
    public void setAssociate(RSMSchActiveUsersData associate, Context context) {
        // Repopulates only for a different instance, and only while the fragment is attached.
        if (this.associate != associate) {
            this.associate = associate;
            this.personIds.clear();
            this.personIds.add(Integer.valueOf(associate.getPersonId()));
            if (getActivity() != null) {
                populateFields();
            }
        }
        // Any status other than exactly INACTIVE, including null, counts as active here and starts
        // edit mode.
        if (!"INACTIVE".equals(this.associate.getEmpStatus())) {
            setEditMode(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RSMRosterProfileTabFragment.this.setEditMode(false);
                }
            }, 0L);
        }
    }

    /**
     * The edit button toggles edit mode, but an INACTIVE associate is only ever put in read-only
     * mode. The add button only logs a screen view, since this tab has nothing to add.
     */
    @Override
    public void sideBtnClick(String btn) {
        if (btn.equals("edit")) {
            CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003042), logTag);
            if (!this.editing) {
                if (!"INACTIVE".equals(this.associate.getEmpStatus())) {
                    setEditMode(true);
                } else {
                    setEditMode(false);
                }
            } else {
                setEditMode(false);
            }
        }
        if (btn.equals("add")) {
            CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003051), logTag);
        }
    }

    /**
     * A blank employment status leaves both side buttons and the edit mode untouched. Otherwise
     * the tab always switches to read-only, and only INACTIVE associates also lose the side edit
     * and add buttons.
     */
    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface activityInterface, Context mContext) {
        if (!UrlSettings.isBlankString(this.associate.getEmpStatus())) {
            if (!"INACTIVE".equals(this.associate.getEmpStatus())) {
                activityInterface.enableSideEditBtn(true);
                setEditMode(false);
                return;
            }
            activityInterface.enableSideEditBtn(false);
            activityInterface.enableSideAddBtn(false);
            setEditMode(false);
        }
    }

    /**
     * This is the only place activityInterface is set, so it must be called on any fragment
     * instance before setEditMode(false) runs.
     */
    @Override
    public void setInterface(RSMRosterAssociateActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fetches today's record for the given person ids and stores the first returned associate in
     * the hierarchy map under the current associate's id. It then saves the map and its values as
     * the list under the second key. Every path resets the activity title.
     */
    private void refreshReportingHierarchy(List<Integer> personIds) {
        try {
            RequestService backendAccess = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(this.context), this.context);
            // startDate and endDate come from setupViews, so setupViews must have run before this
            // call.
            Call<List<RSMSchActiveUsersData>> call = backendAccess.getActiveAssociates(this.startDate, this.endDate, personIds);
            call.enqueue(new Callback<List<RSMSchActiveUsersData>>() {
                @Override
                public void onResponse(Call<List<RSMSchActiveUsersData>> call, Response<List<RSMSchActiveUsersData>> response) {
                    try {
                        if (!RemoteApi.handleResponse(RSMRosterProfileTabFragment.this.context, response)) {
                            Map<Integer, RSMSchActiveUsersData> map = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
                            // An empty response list makes get(0) throw. The catch below logs it
                            // and still resets the title.
                            map.put(Integer.valueOf(RSMRosterProfileTabFragment.this.associate.getPersonId()), response.body().get(0));
                            TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY", map);
                            // The list key receives the map's values collection, so the list and
                            // the map are stored with matching content.
                            TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY", map.values());
                        }
                        RSMRosterProfileTabFragment.this.resetActivityTitle("");
                    } catch (Exception ex) {
                        RSMRosterProfileTabFragment.this.resetActivityTitle("");
                        AppLogger.error(RSMRosterProfileTabFragment.logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<List<RSMSchActiveUsersData>> call, Throwable error) {
                    try {
                        AppLogger.warn(RSMRosterProfileTabFragment.logTag, error.getMessage());
                        RSMRosterProfileTabFragment.this.resetActivityTitle("");
                    } catch (Exception ex) {
                        AppLogger.error(RSMRosterProfileTabFragment.logTag, ex);
                    }
                }
            });
        } catch (Exception ex) {
            // Catches failures in building or queuing the call, so the title is reset even when no
            // callback will ever run.
            resetActivityTitle("");
            AppLogger.error(logTag, ex);
        }
    }
}
