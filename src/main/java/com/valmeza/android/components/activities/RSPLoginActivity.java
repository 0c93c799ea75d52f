/*
 * Drives the sign-in screen: it validates the user id and password, runs a LoginTask off the main
 * thread, and lists public broadcast messages fetched from the server. onCreate wires the views,
 * shows any alert passed in the intent, offers fingerprint sign-in when enabled, clears the stored
 * user id and locks the orientation it started in. Each resume fetches public messages after a
 * short delay, and tapping one opens its details screen. Back needs two presses within three
 * seconds to close the app.
 */
package com.valmeza.android.components.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.data.entities.BroadcastMessage;
import com.valmeza.android.storepulse.messages.MessageListAdapter;
import com.valmeza.android.storepulse.publicbm.PublicBMResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.login.LoginTask;
import com.valmeza.android.storepulse.project.navigation.NavigationHelper;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.FingerprintAuth;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Login screen. Validates the entered credentials, starts a {@link LoginTask}
 * and lists the public broadcast messages.
 */
public class RSPLoginActivity extends BaseLoginActivity implements View.OnClickListener {

    private static final String logTag = "RSPLoginActivity";
    View fragmentView;
    EditText userIdEdit;
    EditText passwordEdit;
    /**
     * Last started login; kept so that a new attempt is ignored while it runs.
     */
    private LoginTask loginTask;
    private RecyclerView messageList;

    /**
     * Set by the first back press and cleared 3000 ms later; a second press while it is set ends
     * the process.
     */
    private boolean exitPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mw_activity_login);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // The keyboard is hidden when the window gains focus, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Navigation state is set up only on a fresh start, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            NavigationHelper.init(this);
        }

        AppUtils.setAppNameTitle(this, ThemeStyler.getInstance().getColor(
                "HEADER_COLOR"));
        fragmentView = findViewById(R.id.fragment);
        userIdEdit = findViewById(R.id.et_user_id);
        passwordEdit = findViewById(R.id.et_password);
        View loginButton = findViewById(R.id.btn_login);
        View settingButton = findViewById(R.id.ib_setting);
        loginButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        messageList = findViewById(R.id.messageList);
        messageList.setLayoutManager(new LinearLayoutManager(this));

        final Intent intent = getIntent();
        // An alert passed by the launching intent is shown, and pressing OK removes ALERT_TITLE
        // from the intent so a later check no longer finds it.
        if (intent.hasExtra("ALERT_TITLE")) {
            AppUtils.showConfirmDialog(this, intent.getStringExtra("ALERT_TITLE"),
                    intent.getStringExtra("ALERT_MESSAGE"),
                    getString(R.string.OK), null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            intent.removeExtra("ALERT_TITLE");
                        }
                    }, null, false);
        }

        // Fingerprint sign-in starts only when it is enabled in the secured preferences and the
        // device runs API level 23 (M) or later.
        if (SecuredSharedPreferences.getPrefs(this,
                getString(R.string.mwconfig_fpPreferences))
                .getBoolean(getString(R.string.mwconfig_fp_enabled), false)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new FingerprintAuth(this).checkAndStartFingerprint();
        }

        // Any editor action on the password field, not only Done, hides the keyboard and tries to
        // log in; returning true consumes the event.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                attemptLogin();

                return true;
            }
        });

        // Touches on the background close the keyboard and are consumed.
        fragmentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return true;
            }
        });

        // Blanks the stored user id each time this screen is created.
        clearUserId();

        // Locks the orientation the screen was created in, so rotating the device afterwards keeps
        // it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messages load 300 ms after each resume; exceptions thrown while starting the request are
        // logged instead of reaching the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loadPublicMessages();
                } catch (Exception e) {
                    AppLogger.logException(logTag, e);
                }
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            attemptLogin();
        } else if (id == R.id.ib_setting) {
            openSettings();
        }
    }


    private void clearUserId() {
        // The user id is overwritten with an empty string rather than removed; apply writes it in
        // the background.
        SharedPreferences preferences = SecuredSharedPreferences.getPrefs(this, getString(R.string.mwconfig_SharedPreference));
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(getString(R.string.mwconfig_MW_UserId), "");
        edit.apply();
    }


    void attemptLogin() {
        // A running task blocks a new attempt, so repeated taps or editor actions start only one
        // login.
        if (loginTask != null && loginTask.isInProgress()) {
            return;
        }

        String userId = userIdEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        // The user id is checked before the password, so with both empty only the user id field
        // shows the error.
        if (AppUtils.isEmptyOrNull(userId)) {
            AppLogger.debug(logTag, "User Id empty");
            userIdEdit.setError(getString(R.string.FIELD_MANDATORY));
            return;
        }

        if (AppUtils.isEmptyOrNull(password)) {
            AppLogger.debug(logTag, "Password empty");
            passwordEdit.setError(getString(R.string.FIELD_MANDATORY));
            return;
        }

        loginTask = new LoginTask(this);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting
        // behind them on the serial default executor.
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[]{userId, password});

    }

    void openSettings() {
        final Intent intent = new Intent(this, RSPSettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // On a second press inside the window, the screen finishes, the task goes to the back and
        // the process is killed.
        if (exitPending) {
            //close app
            finish();
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // A first press only arms the exit and shows a centered hint; the screen stays open
        // because super is never called.
        exitPending = true;
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                getString(R.string.EXIT_MSG), Snackbar.LENGTH_SHORT);
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        snackbar.show();

        // Disarms after 3000 ms, so two presses 4 s apart each just show the hint again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 3000);
    }

    private void loadPublicMessages() {
        // Builds a service for the stored server URL and requests public messages with the domain
        // key and the app's locale.
        RSPAuthenticationService publicMessages = ApiClient.createService(this,
                RSPAuthenticationService.class, PublicBMResponse.class,
                AppUtils.getServerUrl(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("domainKey", AppUtils.getDomainKey(this));
        params.put("langCode", AppUtils.getLocale(this));

        publicMessages.getPublicBM(params, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleSuccess((PublicBMResponse) o, response);
            }

            // A helper inside the callback rather than a Retrofit method; a null response or null
            // message list hides the list.
            public void handleSuccess(PublicBMResponse res, Response response) {
                try {
                    if (res != null && res.getMessages() != null) {

                        messageList.setVisibility(View.VISIBLE);

                        ArrayList<BroadcastMessage> messages = res.getMessages();
                        MessageListAdapter messageListAdapter = new MessageListAdapter(RSPLoginActivity.this, messages);
                        messageList.setAdapter(messageListAdapter);
                        // Tapping a message opens its details through openModelDetails.
                        messageListAdapter.setCallback(new BroadcastMessage.Callback2() {
                            @Override
                            public void onMessage(BroadcastMessage broadcastMessage) {
                                openModelDetails(broadcastMessage);
                            }
                        });

                    } else {
                        messageList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AppLogger.logException(logTag, e);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // A failed request hides the list, so old messages are not left on screen.
                    messageList.setVisibility(View.GONE);
                } catch (Exception e) {
                    AppLogger.logException(logTag, e);
                }
            }
        });
    }

    private void openModelDetails(BroadcastMessage item) {
        try {

            Intent intent = new Intent(this, ModelDetailsActivity.class);
            // The message description must be JSON with a fileName string; if parsing or the
            // lookup fails, the exception is logged and no screen opens.
            JSONObject json = new JSONObject(item.getBroadcastMsgDesc());
            // The message title is sent twice, as title and as broadcastTitle, and the id is sent
            // as a string.
            intent.putExtra("title", item.getBroadcastMsgTitle());
            intent.putExtra("fileName", json.getString("fileName"));
            intent.putExtra("broadcastId", String.valueOf(item.getBroadcastId()));
            intent.putExtra("broadcastTitle", item.getBroadcastMsgTitle());
            intent.putExtra("public", "");
            startActivity(intent);

        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }

    }
}
