/*
 * Hosts one settings page in a ViewPager and registers the device from a scanned QR code. A scan
 * comes back through onActivityResult with request code 1. A non-empty credential stores a derived
 * URL in app preferences and starts a DeviceRegisterTask, which reports back through onPreExecute
 * and onPostExecute. onPostExecute hands the result to showLoginPage, which applies it with
 * UrlUtils, may offer a domain choice, and then leaves with RESULT_OK or reopens the scanner.
 * isQrWorking tracks the progress overlay across recreation, and an instance replaced on rotation
 * forwards task results to its successor.
 */
package com.valmeza.android.account.managers.accountsetting.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.valmeza.android.account.R;
import com.valmeza.android.account.managers.accountsetting.fragments.RFLXDomainSelectionDialogFragment;
import com.valmeza.android.account.managers.accountsetting.fragments.RFLXSettingFragment;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.models.usersession.RFLXSession;
import com.valmeza.android.account.managers.models.usersession.RSPSession;
import com.valmeza.android.account.managers.qrcodeproject.activities.QRCodeScannerActivity;
import com.valmeza.android.account.managers.qrcodeproject.models.QRResultModel;
import com.valmeza.android.account.managers.qrcodeproject.models.QRScanOptionModel;
import com.valmeza.android.account.managers.qrcodeproject.workers.DeviceRegisterCallBack;
import com.valmeza.android.account.managers.qrcodeproject.workers.DeviceRegisterTask;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.urls.Urls;
import com.valmeza.android.account.managers.utils.AccountAppCompactActivity;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as its own DeviceRegisterCallBack, so each task started here gets this activity as both
 * context and listener.
 */
public class UtilsSettingActivity extends AccountAppCompactActivity implements View.OnClickListener, DeviceRegisterCallBack {
    private static final String TAG = "UtilsSettingActivity";
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    ImageButton qrScannerButton;
    LinearLayout progressLayout;

    TextView textMessage;
    /**
     * Filled in onCreate with two entries, ids 1 and 2.
     */
    ArrayList<QRScanOptionModel> qrScanOptions = new ArrayList<>(0);

    /**
     * True from showProgressBar until stopProgressBar; saved with the instance state so onResume
     * can choose between restoring the overlay and checking the environment.
     */
    boolean isQrWorking = false;

    /**
     * The four parts are joined in order and passed through toString to form the key argument of
     * the SafetyNet attest call.
     */
    private final static String API_KEY_PART_1 = "419e35f3a1b31644ad6";
    private final static String API_KEY_PART_2 = "a316d6536793139";
    private final static String API_KEY_PART_3 = "65355953435844354948";
    private final static String API_KEY_PART_4 = "6756000729db2fbb2d0b1bae";
    /**
     * Set in sendSafetyNetRequest and read again by the success listener, so both send the same
     * value; null until that method runs.
     */
    private String timeStamp;
    /**
     * Holds the scanned credential from setLoginCredentials; the success listener registers with
     * it.
     */
    private String regKey;
    /**
     * The JWS result of the last attestation, or null after a failure.
     */
    private String mResult;
    /**
     * The instance that took this one's place when the screen turned. A registration started here
     * reports its result to it.
     */
    private UtilsSettingActivity successor;

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Handed to the instance created after the turn, which names itself this one's successor.
        return this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("isQrWorking", isQrWorking);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);

        // Falls back to the current field value when the key is absent; restoring runs before
        // onResume, which reads the flag.
        isQrWorking = outState.getBoolean("isQrWorking", isQrWorking);
        LibLogger.INSTANCE.d(TAG,"isQrWorking "+isQrWorking);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utils_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the toolbar's default content insets so the custom back button and title sit at
        // the edges.
        toolbar.setContentInsetsAbsolute(0,0);
        setSupportActionBar(toolbar);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);

        progressLayout = findViewById(R.id.progressLayout);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        qrScannerButton = findViewById(R.id.qrScannerButton);
        qrScannerButton.setOnClickListener(this);

        qrScanOptions.add(new QRScanOptionModel(1, "SCAN QR CODE"));
        qrScanOptions.add(new QRScanOptionModel(2, "TAKE CODE FROM GALLERY"));

        ImageView backButton = findViewById(R.id.ib_back_navigation);
        // The back arrow takes its tint from the session's colour.
        ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(RSPSession.getInstance().getTintColor(this)));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        setTitleText(getString(R.string.SETTINGS));

        textMessage = findViewById(R.id.textMessage);
        textMessage.setText(getString(R.string.LOADING_TITLE));

        // Runs last, after every view is bound, so a task that reaches the old instance through
        // successor finds a fully built screen here.
        UtilsSettingActivity predecessor = (UtilsSettingActivity) getLastCustomNonConfigurationInstance();
        if (predecessor != null) {
            predecessor.successor = this;
        }
    }

    @Override
    public void onBackPressed() {
        // A change reported by the settings fragment clears the stored language code before
        // leaving; the result is RESULT_OK either way.
        if (RFLXSettingFragment.changed) {
            RFLXSession.getInstance().setLangCode("");
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // While work is in flight, only the overlay is restored. Otherwise the overlay is hidden,
        // and the scanner is opened automatically whenever the environment check for Urls.KERNEL
        // fails.
        if (isQrWorking) {
            showProgressBar("");
        } else {
            stopProgressBar();
            // If the environment is not configured, go to the QR screen
            UrlUtils urlUtils = new UrlUtils(this);
            // The check runs on every resume without pending work, including a return from a
            // cancelled scan, so the scanner keeps reopening until Urls.KERNEL is configured.
            if(!urlUtils.isEnvironmentExist(Urls.KERNEL)){
                startScannerActivity();
            }
        }
    }

    private void setTitleText(String titleText) {
        View topTitle = findViewById(R.id.title);
        if (topTitle instanceof TextView) {
            ((TextView) topTitle).setText(titleText);
        }
    }



    /**
     * Only RESULT_OK is handled; any other result code does nothing here. A null Intent with
     * RESULT_OK throws, and onActivityResult catches and logs it.
     */
    private void setLoginCredentials(int resultCode, Intent data) throws Exception{
        if (resultCode == RESULT_OK) {
            regKey = data.getStringExtra("CREDENTIALS");
            if (!TextUtils.isEmpty(regKey)) {
                // The overlay goes up before the preference writes so isQrWorking is already true
                // if the activity is saved mid-way.
                showProgressBar("");
                String baasUrl=new UrlUtils(this).getDasUrlFromCountryRegistration(regKey);
                // P10008 always gets the derived URL; P100096 gets it only while the boolean
                // P10010 is false.
                AppLevelPreferencesManager.Companion.getInstance().setValue("P10008", baasUrl);
                if (!AppLevelPreferencesManager.Companion.getInstance().getBoolean("P10010")) {
                    AppLevelPreferencesManager.Companion.getInstance().setValue("P100096", baasUrl);
                }
                // Empty strings fill the two positions that sendSafetyNetRequest fills with the
                // attestation result and timestamp.
                DeviceRegisterTask mDeviceRegisterTask = new DeviceRegisterTask(getContext(), "", "", regKey, false, true, this);
                mDeviceRegisterTask.execute();
                LibLogger.INSTANCE.d(TAG,"setLoginCredentials");
            } else {
                // An empty scan result shows a toast and reopens the scanner with the same request
                // code; while the environment is unconfigured, onResume reopens it instead.
                Toast.makeText(this, getString(R.string.SELECT_CORRECT_QR_CODE), Toast.LENGTH_SHORT).show();
                if (new UrlUtils(this).isEnvironmentExist(Urls.KERNEL)) {
                    Intent intent = new Intent(this, QRCodeScannerActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    @Override
    public void onClick(View ui) {
        // isQRCompatible returns true, so a tap on the scanner button always opens the scanner.
        if (ui.getId() == R.id.qrScannerButton && isQRCompatible()) {
           startScannerActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the only one this activity starts the scanner with.
        if(requestCode==1) {
            try {
                setLoginCredentials(resultCode, data);
            } catch (Exception ex) {
                LibLogger.INSTANCE.e(TAG, "onActivityResult" + ex.getMessage());
            }
        }
    }

    /**
     * If UrlUtils accepts the QR result, the user may pick a domain when showDomainDialog is set
     * and the domain list is non-empty; otherwise the activity leaves at once. On rejection, a
     * toast shows the model's own message if it has one, else the default text, and the scanner
     * reopens.
     */
    private void showLoginPage(QRResultModel qrResultModel, boolean showDomainDialog) {
        boolean success = new UrlUtils(UtilsSettingActivity.this).setFromQrCode(qrResultModel);
        if (success) {
            if (showDomainDialog && !TextUtils.isEmpty(new UrlUtils(this).getDomainKeyListFromDAS())) {
                final RFLXDomainSelectionDialogFragment domainSelectionDialogFragment = RFLXDomainSelectionDialogFragment.newInstance();
                domainSelectionDialogFragment.setListener(new RFLXDomainSelectionDialogFragment.onDomainSelectListener() {
                    @Override
                    public void onDomainSelected(String domainKey) {
                        UrlUtils urlUtils = new UrlUtils(getContext());
                        String regkey = urlUtils.getRegistrationCodeFromDomainMap(domainKey);
                        // A new registration runs only when the chosen domain has a registration
                        // code and differs from the stored domain key; choosing the current
                        // domain, or one without a code, just stores the key and leaves.
                        if (!TextUtils.isEmpty(regkey)&&!domainKey.equals(new UrlUtils(UtilsSettingActivity.this).getDomainKey())) {
                            DeviceRegisterTask mDeviceRegisterTask = new DeviceRegisterTask(getContext(), "", "", regkey, false, false, UtilsSettingActivity.this);
                            mDeviceRegisterTask.execute();
                        }else {
                            new UrlUtils(UtilsSettingActivity.this).setDomainKey(domainKey);
                            LibLogger.INSTANCE.d(TAG,"setFromQrCode successfully");
                            onBackPressed();
                        }
                        // Dismissed on both branches, after the else branch has already called
                        // onBackPressed.
                        domainSelectionDialogFragment.dismiss();
                    }
                });

                domainSelectionDialogFragment.show(getSupportFragmentManager(), "TAG");
            } else {
                LibLogger.INSTANCE.d(TAG,"setFromQrCode successfully");
                onBackPressed();
            }
        } else {
            String message = getString(R.string.SELECT_CORRECT_QR_CODE);
            Toast toast = Toast.makeText(this, (qrResultModel != null && !TextUtils.isEmpty(qrResultModel.getMessage())) ? qrResultModel.getMessage() : message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            startScannerActivity();
        }
    }

    /**
     * Reads buf two characters at a time as a hex byte and appends that value as one char. A
     * 4-character input yields 2 chars; a 5-character input also yields 2, since the loop stops
     * before a lone last digit. A non-hex pair throws NumberFormatException.
     */
    @NonNull
    public static String toString(String buf) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buf.length() - 1; i = i + 2) {
            sb.append((char) Integer.parseInt(buf.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    private boolean isGooglePlayServicesAvailable(Activity activity) {
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Any status other than SUCCESS, including ones that an update could resolve, counts as
        // unavailable.
        final int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        return status == ConnectionResult.SUCCESS;
    }

    private void sendSafetyNetRequest(String nonce) {
        // Call the SafetyNet API asynchronously using the Google Play Services
        // client library.

        LibLogger.INSTANCE.d(TAG, "Sending SafetyNet API request.");
        if (isGooglePlayServicesAvailable(this)) {
            Date now = new Date();
            // Kept in the field so the success listener sends the same timestamp that went into
            // the nonce.
            timeStamp = new SimpleDateFormat("yyyyMMddhhMMss").format(now);
            String nonceData = nonce + timeStamp;

            // The listeners are bound to this activity, so the Tasks API drops them when it stops.
            SafetyNet.getClient(this)
                    .attest(nonceData.getBytes(),
                            toString(API_KEY_PART_1 + API_KEY_PART_2 + API_KEY_PART_3 + API_KEY_PART_4))
                    .addOnSuccessListener(this, mSuccessListener)
                    .addOnFailureListener(this, mFailureListener);
        } else {
            // Without Play Services the task starts at once with the current mResult and
            // timeStamp, and with nonce where the success listener passes regKey.
            new DeviceRegisterTask(getContext(), mResult, timeStamp, nonce, false, true, this).execute();
        }
    }

    private OnSuccessListener<SafetyNetApi.AttestationResponse> mSuccessListener =
            new OnSuccessListener<SafetyNetApi.AttestationResponse>() {

                @Override
                public void onSuccess(SafetyNetApi.AttestationResponse attestationResponse) {
                    // The token goes with the timestamp from the same request and the stored
                    // regKey.
                    mResult = attestationResponse.getJwsResult();
                    DeviceRegisterTask deviceRegisterTask = new DeviceRegisterTask(getContext(), mResult, timeStamp, regKey, false, true, UtilsSettingActivity.this);
                    deviceRegisterTask.execute();
                }
            };
    private OnFailureListener mFailureListener = new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
            mResult = null;
            String errorMessage;
            // An ApiException is reported by its status code name and message; any other exception
            // by its message alone.
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                errorMessage = CommonStatusCodes
                        .getStatusCodeString(apiException.getStatusCode()) + ": "
                        + apiException.getStatusMessage();
                LibLogger.INSTANCE.d(TAG, "Error: " + errorMessage);
            } else {
                errorMessage = e.getMessage();
                LibLogger.INSTANCE.d(TAG, "ERROR! " + errorMessage);
            }
            // Hides the overlay before the toast, then reopens the scanner so the user can try
            // again.
            stopProgressBar();
            Toast.makeText(UtilsSettingActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            startScannerActivity();
        }
    };

    @Override
    public void onPreExecute() {
        // A finishing activity gets no overlay, which would only be torn down.
        if (!isFinishing()) showProgressBar("");
    }

    @Override
    public void onPostExecute(@Nullable QRResultModel result, boolean showDomainDialog) {
        // Forwarding follows the whole chain: after two rotations, the first instance hands off to
        // the second, which passes the result on to the third.
        if (successor != null) {
            successor.onPostExecute(result, showDomainDialog);
            return;
        }
        // A result arriving while the screen closes is dropped rather than opening dialogs or the
        // scanner.
        if (isFinishing()) return;
        stopProgressBar();
        showLoginPage(result, showDomainDialog);
    }
    /**
     * Registers with the given key, using the same arguments as the domain-selection path.
     */
    public void callDeviceRegisterTask(String reistrationKey){
        DeviceRegisterTask deviceRegisterTask = new DeviceRegisterTask(getContext(), "", "", reistrationKey, false, false, this);
        deviceRegisterTask.execute();

    }

    private void startScannerActivity(){
        Intent intent = new Intent(this, QRCodeScannerActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Sets the flag together with visibility so onSaveInstanceState records the overlay state.
     */
    public void showProgressBar(String message) {
        isQrWorking = true;
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void stopProgressBar() {
        isQrWorking = false;
        progressLayout.setVisibility(View.GONE);

    }

    /**
     * getCount is 1, so the pager asks only for position 0, the settings fragment; the plain
     * Fragment branch covers any other position.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return RFLXSettingFragment.newInstance();
                default:
                    return new Fragment();
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Upper-cased in the default locale; every other position has no title.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.SETTINGS).toUpperCase(l);
            }
            return null;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    private boolean isQRCompatible() {
        return true;

    }

    /**
     * Gives tasks and UrlUtils the activity itself as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
