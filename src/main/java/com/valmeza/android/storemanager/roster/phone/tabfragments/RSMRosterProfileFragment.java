/*
 * Shows one associate's profile inside a tab, lets a permitted user edit the basic fields, and
 * uploads or deletes the profile picture. On view creation it reads the associate map and the
 * selected person id from TempDataStore, hides each row whose read permission is not "Y" in the
 * authorization map, and fills the fields. After that, EventBus messages drive it: a
 * PageTabSettings event turns edit mode on or off or triggers a save, and a PersonUpdate refills
 * the fields. Saves and image deletes go through Retrofit calls whose success handlers write the
 * shared associate map back to TempDataStore. They and successful uploads then post a
 * ProfileUpdatedEvent. Image changes run from an action sheet, through a camera or gallery
 * activity and onActivityResult, to compression and a multipart upload.
 */
package com.valmeza.android.storemanager.roster.phone.tabfragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.system.Os;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.PermissionUtils;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMProfileUpdatePostObject;
import com.valmeza.android.storemanager.roster.phone.PageTabSettings;
import com.valmeza.android.storemanager.roster.phone.PersonUpdate;
import com.valmeza.android.storemanager.roster.phone.ProfileUpdatedEvent;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMShiftDetailTabModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.ImageUtility;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing ActionSheet.ButtonClickListener lets the camera and gallery buttons of the image
 * action sheet call back into onButtonClick on this fragment.
 */
public class RSMRosterProfileFragment extends PrintOptions implements ActionSheet.ButtonClickListener {

    @Bind(R.id.profileLL)
    LinearLayout profileLL;

    @Bind(R.id.profile_pic)
    ImageView mProfileImage;

    @Bind(R.id.imgProgressBar)
    ProgressBar mImgProgressBar;

    @Bind(R.id.lastNameLL)
    LinearLayout mLastNameLL;

    /**
     * The Ind image views mark editable rows. They are hidden in view mode and shown row by row
     * only when that row's edit permission is "Y".
     */
    @Bind(R.id.lastNameInd)
    ImageView mLastNameInd;

    @Bind(R.id.lastNameTv)
    EditText mLastNameTv;

    @Bind(R.id.firstNameLL)
    LinearLayout mFirstNameLL;

    @Bind(R.id.firstNameInd)
    ImageView mFirstNameInd;

    @Bind(R.id.firstNameTv)
    EditText mFirstNameTv;

    @Bind(R.id.middleNameLL)
    LinearLayout mMiddleNameLL;

    @Bind(R.id.middleNameTv)
    EditText mMiddleNameTv;

    @Bind(R.id.displayNameLL)
    LinearLayout mDisplayNameLL;

    @Bind(R.id.displayNameInd)
    ImageView mDisplayNameInd;

    @Bind(R.id.displayNameTv)
    EditText mDisplayNameTv;

    @Bind(R.id.dateOfBirthLL)
    LinearLayout mDateOfBirthLL;

    @Bind(R.id.datOfBirthInd)
    ImageView mDateOfBirthInd;

    @Bind(R.id.dateOfBirthTv)
    TextView mDateOfBirthTv;

    @Bind(R.id.dateOfHireLL)
    LinearLayout mDateOfHireLL;

    @Bind(R.id.dateOfHireInd)
    ImageView mDateOfHireInd;

    @Bind(R.id.dateOfHireTv)
    TextView mDateOfHireTv;

    @Bind(R.id.genderLL)
    LinearLayout mGenderLL;

    @Bind(R.id.genderTv)
    TextView mGenderTv;

    @Bind(R.id.rgGender)
    RadioGroup mGenderRG;

    @Bind(R.id.rbGenderMale)
    RadioButton mMaleRb;

    @Bind(R.id.rbGenderFemale)
    RadioButton mFemaleRb;

    @Bind(R.id.userIdLL)
    LinearLayout mUserIdLL;

    @Bind(R.id.userIdInd)
    ImageView mUserIdInd;

    @Bind(R.id.userIdTv)
    EditText mUserIdTv;

    @Bind(R.id.allowLoginLL)
    LinearLayout mAllowLoginLL;

    @Bind(R.id.allowLoginInd)
    ImageView mAllowLoginInd;

    @Bind(R.id.allowLoginTv)
    TextView mAllowLoginTv;

    @Bind(R.id.allowLoginToggle)
    SwitchCompat mAllowLoginToggle;

    @Bind(R.id.displaySequenceLL)
    LinearLayout mDisplaySequenceLL;

    @Bind(R.id.displaySequenceTv)
    EditText mDisplaySequenceTv;

    @Bind(R.id.btn_delete_image)
    TextView mDeleteImage;

    @Bind(R.id.btn_update_image)
    TextView mUpdateImage;

    /**
     * The person on screen, looked up in associateMap by the selected person id. It is saved into
     * the instance state bundle and replaced from the map each time displayItem runs. Fields the
     * form does not edit are copied from it when a save request is built.
     */
    private RSMSchActiveUsersData associate;
    /**
     * Set when the camera is launched and read back in onActivityResult for request code 1 to find
     * the captured file. It therefore has to still hold the capture target when the camera
     * returns.
     */
    private Uri imageUri;
    /**
     * Stays empty until a gender radio button is checked. Saves fall back to the associate's
     * stored gender code while it is blank.
     */
    private String genderCode = "";
    /**
     * Kept so onButtonClick can dismiss the sheet whose button was pressed.
     */
    private ActionSheet actionSheet;

    /**
     * Shared map from person id to associate, read from TempDataStore. The success handlers edit
     * it and store it again under the same key.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    private static final String TAG = "$" + RSMRosterProfileFragment.class.getSimpleName() + "$";

    /**
     * Request codes for the runtime permission request only. The activity request codes 1 and 2 in
     * onButtonClick are separate literals that happen to share these values.
     */
    private final int cameraRequestCode = 1;
    private final int storageRequestCode = 2;

    /**
     * Only sets the tab label. The person to show is not passed in; onCreateView reads it from
     * TempDataStore.
     */
    public static RSMRosterProfileFragment newInstance(String label) {
        RSMRosterProfileFragment fragment = new RSMRosterProfileFragment();
        fragment.setLabel(label);
        return fragment;
    }

    /**
     * Registering with the default EventBus lets displayItem and updateHeaderDetails receive
     * events. The isRegistered check avoids the exception EventBus throws when the same subscriber
     * registers twice.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters to match onAttach, so a detached fragment receives no further tab or person
     * events.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stores the associate under "ASSOCIATE_OBJECT", so its type must be Serializable.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ASSOCIATE_OBJECT", associate);
    }

    /**
     * Runs after onCreateView, so a restored associate replaces the one onCreateView looked up in
     * the map. It does not refill the fields.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            associate = (RSMSchActiveUsersData) savedInstanceState.getSerializable("ASSOCIATE_OBJECT");
        }
    }

    /**
     * Adjust-resize mode shrinks the window when the keyboard opens so the lower edit fields stay
     * reachable. Any exception after inflation is logged and the inflated view is still returned,
     * possibly with empty fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = (Activity) context;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.rsm_roster_profile_fragment, container, false);
        try {
            // Binding has to come first, because every later step in this block uses bound views.
            ButterKnife.bind(this, view);

            //Request permissions on Create
            if (!PermissionUtils.hasCameraPermission(Objects.requireNonNull(getActivity())) ||
                    !PermissionUtils.hasWriteStoragePermission(getActivity())) {
                requestMediaPermissions();
            }

            //Hide or display the profile icon based on global data
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                profileLL.setVisibility(View.VISIBLE);
            } else {
                profileLL.setVisibility(View.GONE);
            }

            // If the selected id has no entry, associate is null. applyFieldPermissions and
            // populateFields then catch and log the resulting exception. If the map itself is
            // missing, the outer catch logs it.
            associateMap = TempDataStore.getInstance().getObject(
                    new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY"
            );
            associate = associateMap.get(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));
            // Permissions are applied before values are filled in. applyFieldPermissions also
            // reads associate's image URL to decide on the delete button, so associate has to be
            // set first.
            applyFieldPermissions();
            populateFields(associate);

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return view;
    }

    /**
     * Method to request the necessary Permissions when the view is created.
     * <p>
     * Camera Permission, Write External Storage.
     */
    private void requestMediaPermissions() {
        // Does nothing below API 23, where permissions are granted at install time.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The storage check result is kept here and reused below.
                int writePermission = ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                List<String> missing = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);
                    // Camera and storage are asked for together in one request. Each is
                    // included only if that permission is still missing.
                    missing.add(Manifest.permission.CAMERA);
                }
                if (writePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                // Example: with only storage missing, the request uses code 2. With camera
                // missing, whether or not storage is also missing, it uses code 1. When nothing is
                // missing, no request is made.
                if (!missing.isEmpty()) {
                    ActivityCompat.requestPermissions(getActivity(), missing.toArray(new String[0]),
                            missing.contains(Manifest.permission.CAMERA) ? cameraRequestCode : storageRequestCode);
                }
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Override onRequestPermissionResult.
     *
     * @param requestCode  is the code of the permission request.
     * @param permissions  is the type of permission.
     * @param grantResults is the grantedStatus of the Permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Apart from the superclass call, nothing here reacts to a grant or denial for codes 1 and
        // 2. Later camera or gallery actions do not check the outcome.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != cameraRequestCode && requestCode != storageRequestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Method applyFieldPermissions to apply Permissions based on the TempDataStore.
     */
    private void applyFieldPermissions() {
        try {
            // Maps function keys, taken from string resources, to flags. Only an exact "Y" counts,
            // so a missing key or any other value means the permission is not granted.
            Map<String, String> map = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // All edit indicators start hidden. setEditMode shows them one by one according to the
            // edit permissions.
            mLastNameInd.setVisibility(View.INVISIBLE);
            mFirstNameInd.setVisibility(View.INVISIBLE);
            mDisplayNameInd.setVisibility(View.INVISIBLE);
            mAllowLoginInd.setVisibility(View.INVISIBLE);
            mDateOfBirthInd.setVisibility(View.INVISIBLE);
            mDateOfHireInd.setVisibility(View.INVISIBLE);
            mUserIdInd.setVisibility(View.INVISIBLE);

            // The picture and the update button both follow the image edit permission. Without it,
            // the picture is not shown on this screen at all.
            if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_IMAGE_EDIT)))) {
                mProfileImage.setVisibility(View.VISIBLE);
            } else {
                mProfileImage.setVisibility(View.GONE);
            }

            if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_IMAGE_EDIT)))) {
                mUpdateImage.setVisibility(View.VISIBLE);
            } else {
                mUpdateImage.setVisibility(View.GONE);
            }

            // Delete is offered only when the associate already has an image URL.
            if(CommonUtils.isNullOrBlank(associate.getProfileImageURL())){
                mDeleteImage.setVisibility(View.GONE);
            } else {
                mDeleteImage.setVisibility(View.VISIBLE);
            }

            // Passing 0 for all four sides clears the dropdown arrow drawables that setEditMode
            // adds.
            mLastNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mFirstNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mMiddleNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDisplayNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDateOfHireTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDateOfBirthTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mUserIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // Read permissions only hide rows here. A hidden row reappears only when setEditMode
            // runs and the matching edit permission is "Y".
            if (!"Y".equals(map.get(getString(R.string.ALLOW_PROFILE_LAST_NAME_READ)))) {
                mLastNameLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(map.get(getString(R.string.ALLOW_PROFILE_FIRST_NAME_READ)))) {
                mFirstNameLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(map.get(getString(R.string.ALLOW_PROFILE_MIDDLE_NAME_READ)))) {
                mMiddleNameLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(map.get(getString(R.string.ALLOW_PROFILE_DISPLAY_NAME_READ)))) {
                mDisplayNameLL.setVisibility(View.GONE);
            }

            if (!"Y".equals(map.get(getString(R.string.ALLOW_PROFILE_GENDER_READ)))) {
                mGenderLL.setVisibility(View.GONE);
            }

            if (!"Y".equals(map.get(getString(R.string.ALLOW_PROFILE_ALLOW_LOGIN_READ)))) {
                mAllowLoginLL.setVisibility(View.GONE);
            }

            if (!"Y".equals(map.get(getString(R.string.ALLOW_PROFILE_ASSOCIATE_ID_READ)))) {
                mUserIdLL.setVisibility(View.GONE);
            }

            if (!"Y".equals(map.get(getString(R.string.ALLOW_PROFILE_DISPLAY_SEQUENCE_READ)))) {
                mDisplaySequenceLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(map.get(getString(R.string.ALLOW_PROFILE_DOH_READ)))) {
                mDateOfHireLL.setVisibility(View.GONE);
            }
            if (!"Y".equals(map.get(getString(R.string.ALLOW_PROFILE_DOB_READ)))) {
                mDateOfBirthLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method displayItem switches between edit and view mode, or saves the profile, based on the tab settings.
     *
     * @param settings is the tab settings event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayItem(PageTabSettings settings) {
        // Runs on the main thread because it changes views. associate is re-read from the shared
        // map on every event. Edit mode starts only when the event is editable and its tab title
        // equals this tab's title string. Otherwise a save request takes priority, and anything
        // else leaves edit mode; for example, editable on another tab with no save flag calls
        // setEditMode(false).
        try {
            associateMap = TempDataStore.getInstance().getObject(
                    new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY"
            );
            associate = associateMap.get(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));

            if (settings.isEditable() && getString(R.string.R_1000000000021).equals(settings.getTabTitle())) {
                setEditMode(true);
            } else if (settings.isSaveInfo()) {
                saveProfile(associate);
            } else {
                setEditMode(false);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method updateHeaderDetails to refresh the fields when a person update is received.
     *
     * @param personUpdate are the values extracted from the PersonUpdate class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHeaderDetails(PersonUpdate personUpdate) {
        // Only events whose update flag is set refresh the view. The fields are filled from the
        // map entry for the event's person id, and associate itself is not changed.
        try {
            if (personUpdate.getUpdate()) {
                populateFields(associateMap.get(personUpdate.getPersonId()));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method saveProfile will validate and post the updated profile values on API Call.
     *
     * @param person is the RSMSchActiveUsersData object.
     */
    private void saveProfile(RSMSchActiveUsersData person) {
        // validateFields shows its own dialog and returns false at the first blank required field.
        // Both dates are parsed with the usDate2 pattern, so text in any other form throws and
        // lands in the catch below. The call uses person's id, while buildUpdateRequest fills the
        // unedited values from associate.
        try {
            if (validateFields()) {
                final Date dob = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mDateOfBirthTv.getText().toString());
                Date doh = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mDateOfHireTv.getText().toString());

                // The comparison is strict, so a hire date equal to the birth date is rejected
                // along with an earlier one.
                if (doh.after(dob)) {
                    // The request is built and queued only after the date order passes. Progress
                    // is shown once the call exists and is hidden in the callbacks.
                    Call<JsonObject> call = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context).updateBasicDetails(person.getPersonId(), buildUpdateRequest());
                    showProgress();
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // The success branch runs only when RemoteApi.handleResponse
                                // returns false. Any other response leaves the form in edit mode
                                // with the typed values.
                                if (!RemoteApi.handleResponse(context, response)) {
                                    setEditMode(false);

                                    // The map entry for this person is updated in place from the
                                    // form, so the shared map matches what was just sent.
                                    RSMSchActiveUsersData updatedAssociate = associateMap.get(person.getPersonId());
                                    updatedAssociate.setLastName(mLastNameTv.getText().toString());
                                    updatedAssociate.setFirstName(mFirstNameTv.getText().toString());
                                    updatedAssociate.setMiddleName(mMiddleNameTv.getText().toString());
                                    updatedAssociate.setDisplayName(mDisplayNameTv.getText().toString());

                                    Date date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mDateOfBirthTv.getText().toString());
                                    // The date is stored as an int in yyyyMMdd form. The text is
                                    // parsed with usDate2, reformatted and read as an integer, so
                                    // 5 March 1990 becomes 19900305.
                                    updatedAssociate.setDateOfBirth(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));

                                    updatedAssociate.setGenderCd(!CommonUtils.isNullOrBlank(genderCode) ? genderCode : updatedAssociate.getGenderCd());
                                    // The gender text uses the same fallback as the code. Any code
                                    // other than "M", including "F" or a blank stored code, is
                                    // stored as "FEMALE".
                                    updatedAssociate.setGender("M".equals(!CommonUtils.isNullOrBlank(genderCode) ? genderCode : updatedAssociate.getGenderCd()) ? "MALE" : "FEMALE");
                                    updatedAssociate.setLoginStatus(mAllowLoginToggle.isChecked() ? "Y" : "N");
                                    updatedAssociate.setEmployeeId(mUserIdTv.getText().toString());

                                    date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mDateOfHireTv.getText().toString());
                                    updatedAssociate.setDateOfHire(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
                                    // A blank sequence leaves the stored value unchanged here,
                                    // while buildUpdateRequest sends 99999 for it.
                                    if (!CommonUtils.isNullOrBlank(mDisplaySequenceTv.getText().toString()))
                                        updatedAssociate.setDisplaySequence(Integer.parseInt(mDisplaySequenceTv.getText().toString()));
                                    populateFields(updatedAssociate);

                                    // Removing and then putting under the updated person id
                                    // replaces the entry when the id is unchanged. The whole map
                                    // is then stored again under its key.
                                    associateMap.remove(person.getPersonId());
                                    associateMap.put(updatedAssociate.getPersonId(), updatedAssociate);
                                    TempDataStore.getInstance().remove("ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
                                    TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                                    }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY", associateMap);

                                    // The server's message from the response body is carried in
                                    // the event. Unlike the image calls, which pass true and the
                                    // associate, this call passes false and null.
                                    String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                                    EventBus.getDefault().post(new ProfileUpdatedEvent(true, message, false, null));
                                }
                                hideProgress();
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A transport failure only hides progress and logs. Edit mode and the
                            // typed values stay as they were.
                            hideProgress();
                            AppLogger.warn(TAG, t.getMessage());
                        }
                    });
                } else {
                    // Reached when the hire date is not after the birth date, in which case no
                    // request is sent.
                    AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
                    dialog.setTitle(getString(R.string.R_1000000000761));
                    dialog.setMessage(getString(R.string.R_1000000001166));
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
                        @Override
                        public void onButtonClick(int button) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // This catch also covers a date that fails to parse, and it hides the progress shown
            // before the call was queued.
            hideProgress();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method buildUpdateRequest.
     *
     * @return the profile update request object.
     */
    private RSMProfileUpdatePostObject buildUpdateRequest() {
        // Fields the form cannot edit are copied from associate, with numbers turned into strings
        // by appending "". Edited fields are read from the views. saveProfile has already parsed
        // both dates successfully before calling this.
        RSMProfileUpdatePostObject rsmProfileUpdatePostObject = new RSMProfileUpdatePostObject();
        try {
            rsmProfileUpdatePostObject.baseRate = associate.getBaseRate() + "";
            rsmProfileUpdatePostObject.empType = associate.getEmpType();
            rsmProfileUpdatePostObject.effDate = associate.getEffDate() + "";
            rsmProfileUpdatePostObject.skillLevel = associate.getSkillLevel() + "";
            rsmProfileUpdatePostObject.maxNormalHours = associate.getMaxNormalHours() + "";
            rsmProfileUpdatePostObject.performanceRating = associate.getPerformanceRating() + "";
            rsmProfileUpdatePostObject.securityGroup = associate.getSecurityGroup();
            rsmProfileUpdatePostObject.rateType = associate.getRateType();
            rsmProfileUpdatePostObject.department = associate.getDepartment();
            rsmProfileUpdatePostObject.staffGroup = associate.getStaffGroup();
            rsmProfileUpdatePostObject.ssn = associate.getSsn();
            rsmProfileUpdatePostObject.personId = associate.getPersonId() + "";
            rsmProfileUpdatePostObject.minNormalHours = associate.getMinNormalHours() + "";
            rsmProfileUpdatePostObject.lastName = mLastNameTv.getText().toString();
            rsmProfileUpdatePostObject.firstName = mFirstNameTv.getText().toString();
            rsmProfileUpdatePostObject.middleName = mMiddleNameTv.getText().toString();
            rsmProfileUpdatePostObject.displayName = mDisplayNameTv.getText().toString();

            Date date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mDateOfBirthTv.getText().toString());
            rsmProfileUpdatePostObject.dateOfBirth = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
            rsmProfileUpdatePostObject.genderCd = !CommonUtils.isNullOrBlank(genderCode) ? genderCode : associate.getGenderCd();

            rsmProfileUpdatePostObject.loginStatus = mAllowLoginToggle.isChecked() ? "Y" : "N";
            rsmProfileUpdatePostObject.employeeId = mUserIdTv.getText().toString();

            date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mDateOfHireTv.getText().toString());
            rsmProfileUpdatePostObject.dateOfHire = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
            // An empty sequence is sent as "99999", the value populateFields shows as blank. A
            // blank field therefore stays blank after a save and reload.
            rsmProfileUpdatePostObject.displaySequence = mDisplaySequenceTv.getText().toString().equals("") ? "99999" : mDisplaySequenceTv.getText().toString();
            // systemUserId and employeeId both take their text from the user id field.
            rsmProfileUpdatePostObject.systemUserId = mUserIdTv.getText().toString();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return rsmProfileUpdatePostObject;
    }

    /**
     * Method setEditMode is used to show editable/non-editable UI fields.
     *
     * @param isEditable is the boolean for true or false value.
     */
    private void setEditMode(boolean isEditable) {
        // Entering edit mode shows, enables and marks each row only if its edit permission is "Y",
        // even if its read permission hid it. Leaving edit mode disables fields and removes
        // indicators and arrows for every row, whatever the permissions are.
        try {
            if (isEditable) {
                Map<String, String> map = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

                if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_LAST_NAME_EDIT)))) {
                    mLastNameLL.setVisibility(View.VISIBLE);
                    mLastNameInd.setVisibility(View.VISIBLE);
                    mLastNameTv.setEnabled(true);
                    // Only the last name field gets focus and the keyboard. The other editable
                    // fields are just enabled.
                    mLastNameTv.requestFocus();
                    showKeyboard();
                    // Puts the cursor after the existing text so typing appends to it.
                    mLastNameTv.setSelection(mLastNameTv.getText().length());
                    mLastNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
                if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_FIRST_NAME_EDIT)))) {
                    mFirstNameLL.setVisibility(View.VISIBLE);
                    mFirstNameInd.setVisibility(View.VISIBLE);
                    mFirstNameTv.setEnabled(true);
                    mFirstNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
                if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_MIDDLE_NAME_EDIT)))) {
                    mMiddleNameLL.setVisibility(View.VISIBLE);
                    mMiddleNameTv.setEnabled(true);
                    mMiddleNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
                if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_DISPLAY_NAME_EDIT)))) {
                    mDisplayNameLL.setVisibility(View.VISIBLE);
                    mDisplayNameInd.setVisibility(View.VISIBLE);
                    mDisplayNameTv.setEnabled(true);
                    mDisplayNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
                if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_DOB_EDIT)))) {
                    mDateOfBirthLL.setVisibility(View.VISIBLE);
                    mDateOfBirthInd.setVisibility(View.VISIBLE);
                    // The date rows get only an indicator and an arrow. Their text is changed
                    // through the click-bound date pickers, not by typing.
                    mDateOfBirthTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
                if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_GENDER_EDIT)))) {
                    mGenderLL.setVisibility(View.VISIBLE);
                    mGenderTv.setVisibility(View.GONE);
                    mGenderRG.setVisibility(View.VISIBLE);
                    // Checking a button that was not already checked fires setCheckGroupBy, which
                    // sets genderCode even if the user never touches the buttons. An already
                    // checked button fires nothing and genderCode keeps its value.
                    if ("F".equals(associate.getGenderCd()))
                        mFemaleRb.setChecked(true);
                    else if ("M".equals(associate.getGenderCd()))
                        mMaleRb.setChecked(true);
                }
                // The toggle is set from the stored login status before the permission check. The
                // value sent on save therefore starts from the stored status even when the row
                // cannot be edited.
                mAllowLoginToggle.setChecked("Y".equals(associate.getLoginStatus()));
                if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_ALLOW_LOGIN_EDIT)))) {
                    mAllowLoginLL.setVisibility(View.VISIBLE);
                    mAllowLoginInd.setVisibility(View.VISIBLE);
                    mAllowLoginToggle.setVisibility(View.VISIBLE);
                    mAllowLoginTv.setVisibility(View.INVISIBLE);
                }
                if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_ASSOCIATE_ID_EDIT)))) {
                    mUserIdLL.setVisibility(View.VISIBLE);
                    mUserIdInd.setVisibility(View.VISIBLE);
                    mUserIdTv.setEnabled(true);
                    mUserIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }

                if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_DOH_EDIT)))) {
                    mDateOfHireLL.setVisibility(View.VISIBLE);
                    mDateOfHireInd.setVisibility(View.VISIBLE);
                    mDateOfHireTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
                if ("Y".equals(map.get(getString(R.string.ALLOW_PROFILE_DISPLAY_SEQUENCE_EDIT)))) {
                    mDisplaySequenceLL.setVisibility(View.VISIBLE);
                    mDisplaySequenceTv.setEnabled(true);
                    mDisplaySequenceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
            } else {
                // View mode swaps the radio group and the toggle back to plain text views, and
                // disables every typed field.
                mLastNameInd.setVisibility(View.INVISIBLE);
                mFirstNameInd.setVisibility(View.INVISIBLE);
                mDisplayNameInd.setVisibility(View.INVISIBLE);
                mAllowLoginInd.setVisibility(View.INVISIBLE);
                mDateOfBirthInd.setVisibility(View.INVISIBLE);
                mDateOfHireInd.setVisibility(View.INVISIBLE);
                mUserIdInd.setVisibility(View.INVISIBLE);

                mGenderTv.setVisibility(View.VISIBLE);
                mGenderRG.setVisibility(View.GONE);
                mAllowLoginToggle.setVisibility(View.GONE);
                mAllowLoginTv.setVisibility(View.VISIBLE);
                mLastNameTv.setEnabled(false);
                mLastNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mFirstNameTv.setEnabled(false);
                mFirstNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mMiddleNameTv.setEnabled(false);
                mMiddleNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mDisplayNameTv.setEnabled(false);
                mDisplayNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mDateOfHireTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mDateOfBirthTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mUserIdTv.setEnabled(false);
                mUserIdTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mDisplaySequenceTv.setEnabled(false);
                mDisplaySequenceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method populateFields will set the values to the respective fields.
     *
     * @param associate is passed to populate the required fields.
     */
    private void populateFields(RSMSchActiveUsersData associate) {
        // The parameter shadows the associate field, so callers can show the map copy of a person.
        // The progress bar shown here is hidden once the downloaded bitmap is set or a default
        // picture is chosen.
        try {
            mImgProgressBar.setVisibility(View.VISIBLE);
            mLastNameTv.setText(associate.getLastName());
            mFirstNameTv.setText(associate.getFirstName());
            mMiddleNameTv.setText(associate.getMiddleName());
            mDisplayNameTv.setText(associate.getDisplayName());
            mGenderTv.setText(CommonUtils.isNullOrBlank(associate.getGender()) ? "" : CommonUtils.capitalize(associate.getGender()));
            // The yyyyMMdd int is turned into text and reformatted into the usDate2 pattern. For
            // example, 19900305 is read as 5 March 1990.
            mDateOfBirthTv.setText(CommonUtils.reformatDate(associate.getDateOfBirth() + "", "yyyyMMdd", DateFormats.usDate2, context));
            mUserIdTv.setText(associate.getEmployeeId());
            mDateOfHireTv.setText(CommonUtils.reformatDate(associate.getDateOfHire() + "", "yyyyMMdd", DateFormats.usDate2, context));
            // Only a status of "Y" shows the first label; any other status shows the second.
            mAllowLoginTv.setText(associate.getLoginStatus().equals("Y") ? getString(R.string.R_1000000000521) : getString(R.string.R_1000000000718));
            // 99999 is shown as an empty field, which pairs with buildUpdateRequest sending 99999
            // for an empty field.
            mDisplaySequenceTv.setText(associate.getDisplaySequence() == 99999 ? "" : associate.getDisplaySequence() + "");

            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                if (!CommonUtils.isNullOrBlank(associate.getProfileImageURL())) {
                    // replaceFirst strips only the first slash before the path is joined to the
                    // server URL, so "/servlet/x" becomes "servlet/x".
                    com.bumptech.glide.load.model.GlideUrl glideUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(getActivity()), associate.getProfileImageURL().replaceFirst("\\/", ""));
                    // Disk and memory caching are off and the signature changes on every call, so
                    // each load fetches the image again. This is needed because an upload keeps
                    // the same URL for a person.
                    com.bumptech.glide.Glide.with(getActivity()).load(glideUrl).asBitmap().centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).signature(new com.bumptech.glide.signature.StringSignature(String.valueOf(System.currentTimeMillis()))).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mProfileImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            try {
                                // The downloaded, center-cropped bitmap is wrapped in a drawable
                                // made circular before display.
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(Objects.requireNonNull(getActivity()).getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                mProfileImage.setImageDrawable(circularBitmapDrawable);
                                mImgProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }
                        }
                    });
                } else {
                    // Without an image URL, a default picture is chosen by gender code. Anything
                    // other than "F" gets the male picture.
                    if ("F".equals(associate.getGenderCd())) {
                        mProfileImage.setImageResource(R.drawable.rsm_default_profile_pic_female);
                    } else if ("M".equals(associate.getGenderCd())) {
                        mProfileImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    } else {
                        mProfileImage.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    }
                    mImgProgressBar.setVisibility(View.GONE);
                }
            } else {
                // When the global profile icon flag is off, the picture is hidden.
                mProfileImage.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Shows the options to capture or pick a profile image.
     */
    @OnClick(R.id.btn_update_image)
    public void onUpdateImageClick() {
        // Builds an action sheet with two option buttons, ids 101 and 102, that report to this
        // fragment's onButtonClick. A cancel button with id -1 only dismisses the sheet.
        try {
            Log.d("Roster", "Update Image Click");
            FragmentActivity activity = getActivity();
            final List<RSMShiftDetailTabModel> tabs = new ArrayList<>();
            tabs.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000713), 101));
            tabs.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000714), 102));

            actionSheet = new ActionSheet(Objects.requireNonNull(activity)) {
                @Override
                public void addButtons(List<ActionSheetButton> buttons) {
                    for (int i = 0; i < tabs.size(); i++) {
                        buttons.add(new ActionSheetButton(activity, tabs.get(i).getTabTitle(), tabs.get(i).getTabId(), true, RSMRosterProfileFragment.this));
                    }
                    buttons.add(new ActionSheetButton(activity, RSMRosterProfileFragment.this.getString(R.string.R_1000000000107), -1, false, new ButtonClickListener() {
                        @Override
                        public void onButtonClick(int buttonId) {
                            dismiss();
                        }
                    }));
                }
            };
            actionSheet.setTitle("");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_delete_image)
    public void onDeleteImageClick() {
        // Nothing is deleted here. Deletion starts only from the confirm button of the dialog
        // shown by showConfirmDialog.
        try {
            Log.d("Roster", "Delete Image Click");
            showConfirmDialog(getString(R.string.R_1000000001142),
                    getString(R.string.R_1000000000964));
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method onImagePickerDismissed.
     */
    public void onImagePickerDismissed() {
    }

    /**
     * Called for both checking and unchecking of either button. Only a check changes genderCode,
     * so moving from female to male ends with "M" whichever order the two calls arrive in.
     */
    @OnCheckedChanged({R.id.rbGenderFemale, R.id.rbGenderMale})
    void setCheckGroupBy(RadioButton radioButton) {
        boolean isChecked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.rbGenderFemale:
                if (isChecked)
                    genderCode = "F";
                break;
            case R.id.rbGenderMale:
                if (isChecked)
                    genderCode = "M";
                break;
        }
    }

    @OnClick(R.id.dateOfBirthTv)
    public void onDOBClick() {
        try {
            // The picker reports the chosen date as yyyyMMdd. It is converted to usDate2 for
            // display so saveProfile can parse it with the same pattern.
            new DatePickerPopup(context, mDateOfBirthTv, DateFormats.usDate2, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String selectedDate) {
                    try {
                        Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                        String formattedDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(date);
                        mDateOfBirthTv.setText(formattedDate);
                    } catch (Exception e) {
                        hideProgress();
                        AppLogger.error(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.dateOfHireTv)
    public void onDOHClick() {
        try {
            // Same conversion as for the birth date. The hire date text must stay in usDate2 for
            // the date order check in saveProfile.
            new DatePickerPopup(context, mDateOfHireTv, DateFormats.usDate2, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String selectedDate) {
                    try {
                        Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                        String formattedDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(date);
                        mDateOfHireTv.setText(formattedDate);
                    } catch (Exception e) {
                        hideProgress();
                        AppLogger.error(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method validateFields is used to validate the mandatory fields before saving the profile.
     *
     * @return the boolean
     */
    private boolean validateFields() {
        // Fields are checked in a fixed order and only the first blank one is reported. Middle
        // name, gender and display sequence are not required. A null listener on the positive
        // button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.R_1000000000114);
        builder.setPositiveButton(R.string.R_1000000000527, null);

        boolean valid = true;
        if (CommonUtils.isNullOrBlank(mLastNameTv.getText().toString())) {
            valid = false;
            builder.setMessage(R.string.R_1000000001143);
        } else if (CommonUtils.isNullOrBlank(mFirstNameTv.getText().toString())) {
            valid = false;
            builder.setMessage(R.string.R_1000000001144);
        } else if (CommonUtils.isNullOrBlank(mDisplayNameTv.getText().toString())) {
            valid = false;
            builder.setMessage(R.string.R_1000000001145);
        } else if (CommonUtils.isNullOrBlank(mDateOfBirthTv.getText().toString())) {
            valid = false;
            builder.setMessage(R.string.R_1000000001146);
        } else if (CommonUtils.isNullOrBlank(mUserIdTv.getText().toString())) {
            valid = false;
            builder.setMessage(R.string.R_1000000001147);
        } else if (CommonUtils.isNullOrBlank(mDateOfHireTv.getText().toString())) {
            valid = false;
            builder.setMessage(R.string.R_1000000001148);
        }

        if (!valid) {
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        return valid;
    }

    /**
     * Shows a confirmation dialog; on confirm, deletes the profile image of the associate.
     *
     * @param title   is the title of the Dialog box.
     * @param message is the Message on the Dialog box
     */
    public void showConfirmDialog(String title, String message) {
        // The negative button only dismisses. The positive button shows progress and starts the
        // delete call before dismissing.
        final AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000107), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(final int status) {
                dialog.dismiss();
            }
        });
        dialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000139), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(final int status) {
                showProgress();
                deleteProfileImage();
                dialog.dismiss();
            }
        });
    }

    /**
     * API Call to Delete ProfileImage of an Associate
     */
    private void deleteProfileImage() {
        try {
            // Uses associate's person id. On success it clears the image URL on the map copy,
            // hides the delete button, refills the fields, stores the map again and posts an event
            // with the image flag set.
            Call<JsonObject> call = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context).deleteProfileImage(associate.getPersonId());
            showProgress();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            setEditMode(false);
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());

                            RSMSchActiveUsersData updatedAssociate = associateMap.get(associate.getPersonId());
                            // With the URL cleared, populateFields falls back to the default
                            // picture for the person's gender code.
                            updatedAssociate.setProfileImageURL(null);
                            mDeleteImage.setVisibility(View.GONE);
                            populateFields(updatedAssociate);

                            associateMap.remove(associate.getPersonId());
                            associateMap.put(updatedAssociate.getPersonId(), updatedAssociate);
                            TempDataStore.getInstance().remove("ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
                            TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY", associateMap);

                            EventBus.getDefault().post(new ProfileUpdatedEvent(true, message, true, associate));
                        }
                    } catch (Exception e) {
                        hideProgress();
                        AppLogger.error(TAG, e);
                    }
                    // Runs after both success and error responses, including after the catch above
                    // has already hidden progress once.
                    hideProgress();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress();
                    AppLogger.warn(TAG, t.getMessage());
                }
            });
        } catch (Exception e) {
            hideProgress();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Override on Button Click on Choose Image option
     *
     * @param buttonId capture image/Select From Gallery.
     */
    @Override
    public void onButtonClick(int buttonId) {
        // Button 101 launches the camera and 102 the gallery, with activity request codes 1 and 2
        // that onActivityResult tells apart. Other ids only dismiss the sheet.
        try {
            if (actionSheet != null) {
                actionSheet.dismiss();
            }
            if (buttonId == 101) {
                // The camera writes to a fixed "pic.png" at the root of external storage, so each
                // capture overwrites the previous one.
                File file = new File(Environment.getExternalStorageDirectory(), "pic.png");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    imageUri = FileProvider.getUriForFile(getActivity(), "com.reflexisinc.reflexissm41", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, 1);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageUri = Uri.fromFile(file);
                    startActivityForResult(intent, 1);
                }
            } else if (buttonId == 102) {
                // The gallery pick sends its chosen image back as the data URI of the result for
                // request code 2.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Override onActivityResult.
     *
     * @param requestCode is 1 for a camera capture and 2 for a gallery pick.
     * @param resultCode  is the result of the started activity.
     * @param data        holds the picked image for a gallery pick.
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled capture or pick changes nothing. Progress
        // shown here is hidden by the upload callbacks or by the catch below.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            try {
                showProgress();
                if (requestCode == 1 || requestCode == 2) {
                    File file;
                    String path;
                    if (requestCode == 1) {
                        Uri uri = imageUri;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            // The content URI is opened as a file descriptor, and the
                            // /proc/self/fd symlink is resolved with Os.readlink. This gives the
                            // real filesystem path that compression and the File below need.
                            ParcelFileDescriptor pfd = getActivity().getContentResolver().openFileDescriptor(uri, "rw");
                            file = new File("/proc/self/fd/" + pfd.getFd());
                            path = Os.readlink(file.getAbsolutePath());
                        } else {
                            // Below API 24 the URI is a file URI, so its path is the file's path.
                            path = uri.getPath();
                            file = new File(path);
                            getActivity().getContentResolver().notifyChange(uri, null);
                        }
                    } else {
                        Uri selectedImage = data.getData();
                        // The DATA column of the media store row gives the picked image's
                        // filesystem path. The cursor is moved to its first and only expected row.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = Objects.requireNonNull(getActivity()).getContentResolver().query(
                                Objects.requireNonNull(selectedImage),
                                filePathColumn, null, null, null);
                        Objects.requireNonNull(cursor).moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        path = cursor.getString(columnIndex);
                        cursor.close();
                        file = new File(path);
                    }
                    // The File is created again from the path after compression, and that path is
                    // what gets uploaded.
                    ImageUtility.compress(file, path, getActivity());

                    file = new File(path);
                    // The image is sent as the form part "picture", with the file's name and an
                    // image/jpeg type.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                    MultipartBody.Part picture = MultipartBody.Part.createFormData("picture", file.getName(), requestBody);
                    uploadProfileImage(picture);

                }

            } catch (Exception e) {
                hideProgress();
                AppLogger.error(TAG, e);
            }
        }
    }

    /**
     * API Call to Upload the ProfileImage of an Associate
     *
     * @param picture is the captured or picked image.
     */
    private void uploadProfileImage(MultipartBody.Part picture) {
        try {
            // The progress shown in onActivityResult is hidden in these callbacks. On success the
            // image URL is set to the server path for this person, and populateFields reloads it
            // with caching off.
            Call<JsonObject> call = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context).uploadProfileImage(associate.getPersonId(), picture);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            setEditMode(false);
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            associate.setProfileImageURL("/servlet/ViewAttachment?attachmentType=P&personId=" + associate.getPersonId());
                            populateFields(associate);
                            mUpdateImage.setVisibility(View.VISIBLE);
                            mDeleteImage.setVisibility(View.VISIBLE);

                            EventBus.getDefault().post(new ProfileUpdatedEvent(true, message, true, associate));
                        }
                        hideProgress();
                    } catch (Exception e) {
                        hideProgress();
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideProgress("");
                    AppLogger.warn(TAG, t.getMessage());
                }
            });
        } catch (Exception e) {
            hideProgress();
            AppLogger.error(TAG, e);
        }
    }
}
