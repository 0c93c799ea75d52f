/*
 * Provides the shared screen behavior for the app's activities, built on AppCompatActivity.
 * onCreate sets language and fullscreen flags, loads a watermark bitmap for read-only mode and
 * prepares one static network receiver. onResume registers that receiver and this activity on the
 * default EventBus, and onPause and onDestroy undo those registrations. Network events arrive in
 * onWaiterEvent, which opens or finishes NetworkErrorActivity. Layout helpers pick a normal or
 * dialog theme, size dialog windows from the screen metrics and wrap content in a watermark
 * container. setupUI walks the view tree to attach a touch listener that hides the keyboard.
 */
package com.valmeza.android.components.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.events.KeyboardEvent;
import com.valmeza.android.storepulse.events.NetworkStatusEvent;
import com.valmeza.android.storepulse.network.NetworkChangeReceiver;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.CacheCleaner;
import com.valmeza.android.storepulse.util.DeviceRegistrar;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @BaseActivity, extends AppCompatActivity and handles the shared life cycle work of the app's screens:
 * window flags, watermark wrapping, network state events, keyboard hiding and the progress dialog.
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so one receiver instance is shared by all activities; it is created lazily in
     * onCreate, registered in each onResume and unregistered in onPause.
     */
    private static NetworkChangeReceiver networkReceiver;
    /**
     * Set by setLayoutForMode and read by setupBackButton to choose a close icon or a back arrow,
     * so the layout must be set before the back button is bound.
     */
    private boolean isDialogMode;
    /**
     * The eventBus used to receive network status events.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Built in onCreate with only the connectivity-change action; onResume registers
     * networkReceiver against it.
     */
    private IntentFilter connectivityFilter;
    /**
     * Created lazily by showProgressDialog and set back to null when dismissed, so a show after a
     * dismiss builds a fresh dialog.
     */
    public Dialog progressDialog;
    /***
     * Watermark bitmap shared by all activities in read-only mode
     */
    public static Bitmap watermarkBitmap;
    public static String cachedLanguage;
    /**
     * Bound by setupBackButton from R.id.title; it stays null until then, or when the layout has
     * no such view, and setHeaderTitle then does nothing.
     */
    @Nullable
    public TextView titleView;

    void setHeaderTitle(@NonNull String title) {
        try {
            if (titleView != null) {
                titleView.setText(title);
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        try {
            // applyWindowFlags gets a null configuration here, so only the R.bool.isLandscape
            // resource decides fullscreen at creation.
            super.onCreate(savedInstance);
            applyWindowFlags(null);

            if (AppUtils.isReadOnlyMode() && !LogoutActivity.isPreLoginActivity(this)) {
                // The bitmap is built from the user name only while the static field is still
                // null, so later activities reuse it; pre-login screens skip it.
                if (watermarkBitmap == null)
                    watermarkBitmap = AppUtils.loadWatermarkBitmap(this, AppUtils.getUserName());
            }
            connectivityFilter = new IntentFilter();
            connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (networkReceiver == null)
                networkReceiver = new NetworkChangeReceiver();
        } catch (Resources.NotFoundException e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies language and fullscreen, so rotating a phone switches between fullscreen in
        // landscape and forced non-fullscreen in portrait.
        applyWindowFlags(newConfig);
    }

    /**
     * Applies the language and, on phones, toggles fullscreen depending on the orientation.
     */
    private void applyWindowFlags(Configuration newConfig) {
        // The language is reset on every call, before the tablet check, so tablets get it too.
        AppUtils.setLanguage(this, AppUtils.getDefaultLang(this));
        if (!AppUtils.isTablet(this)) {
            // Either the new configuration reports landscape or the resource flag is true; with a
            // null configuration, as from onCreate, only the resource decides.
            if ((newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || getResources().getBoolean(R.bool.isLandscape)) {
                //for landscape do full screen
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // The opposite flag is cleared first so the two flags are never set together.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The check leaves alone an activity that never reached onResume and so was never
            // registered.
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
                AppLogger.debug(getClass().getSimpleName(), "eventBus is Unregistered");
            }
            // For these two screens a global flag is cleared and the notification with id 9090 is
            // cancelled when the screen is destroyed.
            if (this instanceof TakeActionActivity || this instanceof ResponderActivity) {
                GlobalData.getInstance().setBoolean("77", false);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(9090);
                }
            }
            super.onDestroy();
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Every resume wipes the preference file named by R.string.mwconfig_fcmPreferences.
            SecuredSharedPreferences.getPrefs(getApplicationContext(), getString(R.string.mwconfig_fcmPreferences)).edit().clear().apply();
            try {
                // A failure to register is logged and the rest of onResume still runs.
                registerReceiver(networkReceiver, connectivityFilter);
            } catch (Exception e) {
                AppLogger.logException(BaseActivity.class.getSimpleName(), e);
            }

            // The guard avoids a second register, which EventBus rejects with an exception.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
                AppLogger.debug(getClass().getSimpleName(), "eventBus is Registered");
            }
            //hide keyboard handler
            View view = findViewById(android.R.id.content);
            // The whole content tree is walked on each resume, so views added since the last
            // resume also get the keyboard-hiding listener.
            if (view != null) {
                setupUI(view);
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    /***
     *  Wraps the layout with the watermark container in read-only mode.
     */
    @Override
    public void setContentView(int layoutResID) {
        // In read-only mode the layout is wrapped with the static bitmap loaded in onCreate;
        // pre-login screens and the network error screen keep the bare layout.
        if (AppUtils.isReadOnlyMode() && !LogoutActivity.isPreLoginActivity(this) && !(this instanceof NetworkErrorActivity)) {
            super.setContentView(createWrappedView(layoutResID));
        } else {
            super.setContentView(layoutResID);
        }
    }

    public void setLayout(int layOutId, final boolean isDialogMode) {
        // Goes through setLayoutForMode with gravity 1 and no forced watermark, and only then
        // binds the back button, because setupBackButton looks up views in the new layout and
        // reads isDialogMode.
        setLayoutWithContainer(layOutId, isDialogMode, false);
        setupBackButton();
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        if (toolbar != null) {
            // Zero insets let the custom title and back button use the full toolbar width;
            // setupBackButton runs again so the toolbar's views get bound.
            toolbar.setContentInsetsAbsolute(0, 0);
            setupBackButton();
        }
    }

    public void setLayoutWithContainer(int layOutId, final boolean isDialogMode, boolean setContainer) {
        // Always passes isRequired false and gravity 1.
        setLayoutForMode(layOutId, isDialogMode, false, 1);
    }

    /**
     * gravity: 1 = round container, 2 = shifted up, 3 = shifted down.
     */
    public void setLayoutForMode(int layOutId, boolean isDialogMode, final boolean isRequired, int gravity) {
        // Stored first so that a later setupBackButton picks the close icon in dialog mode.
        this.isDialogMode = isDialogMode;
        if (isDialogMode) {
            // The theme is chosen before any setContentView below, since views already inflated
            // are not restyled by a later setTheme.
            setTheme(R.style.MWAppTheme_DialogTheme);
        } else {
            setTheme(R.style.MWAppTheme);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (isDialogMode) {
            DisplayMetrics displayMetrics;
            // Gravity 1 places the layout inside the round container; any other gravity sets the
            // layout directly and only changes the window size and offset below.
            if (1 == gravity) {
                try {
                    ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
                    ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.round_container, rootView, false);
                    View cView;
                    // && binds tighter than ||, so isRequired alone forces the watermark wrapper
                    // even outside read-only mode.
                    if (AppUtils.isReadOnlyMode() && !LogoutActivity.isPreLoginActivity(this) && !(this instanceof NetworkErrorActivity) || isRequired) {
                        // Unlike createWrappedView, this draws a new bitmap from the user id
                        // instead of reusing the static one.
                        cView = wrapWithContainer(layOutId, AppUtils.loadWatermarkBitmap(this, AppUtils.getUserId()));
                    } else {
                        cView = LayoutInflater.from(this).inflate(layOutId, contentView, false);
                    }
                    contentView.addView(cView);
                    // The View overload is not overridden here, so the container is not wrapped a
                    // second time.
                    setContentView(contentView);
                } catch (Exception e) {
                    if (isRequired) {
                        setContentView(wrapWithContainer(layOutId, AppUtils.loadWatermarkBitmap(this, AppUtils.getUserId())));
                    } else {
                        // The int overload goes through the override above, which still applies
                        // read-only wrapping.
                        setContentView(layOutId);
                    }
                }

            } else if (isRequired) {
                setContentView(wrapWithContainer(layOutId, AppUtils.loadWatermarkBitmap(this, AppUtils.getUserId())));
            } else {
                setContentView(layOutId);
            }
            displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The shorter screen side is used as width, so a 1080x1920 screen gives 1080 in either
            // orientation while height keeps its own value.
            if (width > height) {
                width = height;
            }
            if (1 == gravity) {
                //Round container
                params.width = (width * 70) / 100;
                params.height = (width * 85) / 100;
            } else {
                // Width is left unchanged here; a height of 1920 gives 864 on a tablet (45%) or
                // 1152 on a phone (60%).
                params.height = (height * (AppUtils.isTablet(this) ? 45 : 60)) / 100;
            }
            // Gravity 3 offsets the window down by its own height, gravity 2 up by it, and gravity
            // 1 keeps the default offset.
            if (gravity == 3) {
                params.y = params.height;
            } else if (gravity == 2) {
                params.y = -params.height;
            }
            // A transparent background lets the container's shape show, and touching outside does
            // not close the dialog window.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setFinishOnTouchOutside(false);
        } else {
            if (isRequired) {
                setContentView(wrapWithContainer(layOutId, AppUtils.loadWatermarkBitmap(this, AppUtils.getUserId())));
            } else {
                setContentView(layOutId);
            }
        }
    }

    /**
     * Binds the toolbar title and the back/close button
     */
    public void setupBackButton() {
        try {
            // Rebound on every call; it stays null when the layout has no R.id.title.
            titleView = (TextView) findViewById(R.id.title);
            ImageButton backButton = (ImageButton) findViewById(R.id.ib_back_navigation);
            if (backButton != null) {
                backButton.setVisibility(View.VISIBLE);
                // isDialogMode comes from the last setLayoutForMode call and is false until one
                // has run.
                if (isDialogMode) {
                    backButton.setImageResource(R.drawable.ic_action_delete);
                } else {
                    backButton.setImageResource(R.drawable.back_arrow3);
                }
                // The icon is tinted with the theme's header text color.
                backButton.setColorFilter(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"), PorterDuff.Mode.SRC_IN);
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going through onBackPressed lets subclasses that override it handle the
                        // button as well.
                        onBackPressed();
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    /***
     * Wraps the layout with the shared watermark bitmap.
     * @param resource The resource identifier of the layout file to inflate
     * @return the container view holding the layout and the watermark
     */
    public View createWrappedView(final int resource) {
        // Uses the static bitmap that onCreate loads in read-only mode.
        return wrapWithContainer(resource, watermarkBitmap);
    }

    public View wrapWithContainer(int resource, Bitmap watermarkBitmap) {
        // Inflated without a parent; setContentView supplies the window's layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.container_main, null, false);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.mainViewContainer);
        // The inflated layout is made to fill the container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        View childView = LayoutInflater.from(this).inflate(resource, rl, false);
        rl.addView(childView, lp);
        // Set up watermark
        RelativeLayout watermark = (RelativeLayout) view.findViewById(R.id.mainWaterMarkContainer);
        ImageView watermarkImg = (ImageView) watermark.findViewById(R.id.waterMarkImage);
        // The watermark layer is shown when read-only mode or key mode is on, and it is marked
        // disabled.
        if (!AppUtils.isReadOnlyMode() && !AppUtils.isKeyEnabled()) {
            // neither mode is active, so hide the watermark
            watermark.setVisibility(View.GONE);
        } else {
            watermarkImg.setImageBitmap(watermarkBitmap);
            watermark.setVisibility(View.VISIBLE);
            watermark.setEnabled(false);
        }
        return view;
    }

    public void setCroppedBackground(final View view, final int wt, final int ht) {
        try {
            // Only in key mode outside read-only mode does the view get a watermark background
            // drawn at the given width and height.
            if (AppUtils.isKeyEnabled() && !AppUtils.isReadOnlyMode()) {
                if (view != null) {
                    view.setEnabled(false);
                    view.setBackground(new BitmapDrawable(getResources(), AppUtils.drawWatermark(this, AppUtils.getUserId(), wt, ht, 2)));
                }
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    @Override
    @Nullable
    public void onBackPressed() {
        try {
            // Exceptions from the framework's back handling are logged instead of propagating.
            super.onBackPressed();
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    /****
     * Method to hide the keyboard.
     */
    @Nullable
    public void hideKeyboard() {
        try {
            // A focused view is needed for its window token; with no focus nothing happens.
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    /****
     * Method to show the keyboard.
     */
    @Nullable
    public void showKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
                imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    @Override
    public void onUserInteraction() {
        try {
            super.onUserInteraction();
            // Stores the time of the latest touch or key input in a global value on every
            // interaction.
            GlobalData.getInstance().setLong("52", System.currentTimeMillis());
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    //Receive a NetworkStatusEvent via onWaiterEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaiterEvent(NetworkStatusEvent event) {
        // Handle the event when Network State changed
        if (!isNetworkExempt()) {
            // Runs on the main thread; exempt screens ignore network changes entirely.
            handleNetworkState(event.isConnected());
        }
    }

    //Handle the Network Connection & Disconnection
    private void handleNetworkState(boolean isConnected) {
        try {
            if (isConnected) {
                // On reconnect only the network error screen reacts, by finishing itself.
                if (this instanceof NetworkErrorActivity) {
                    //Finish the Network Error Activity
                    finish();
                }
                AppLogger.debug(BaseActivity.class.getSimpleName(), "Network Connected");
            } else {
                // The error screen does not open another copy of itself.
                if (!isNetworkExempt() && !(this instanceof NetworkErrorActivity)) {
                    //Show the Network Error Activity
                    Intent intent = new Intent(this, NetworkErrorActivity.class);
                    // REORDER_TO_FRONT brings an existing error screen forward rather than
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                AppLogger.debug(BaseActivity.class.getSimpleName(), "Network Disconnected");
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    public void showUpgradeDialog() {
        try {
            CacheCleaner cacheCleaner = new CacheCleaner(this);
            // Runs a CacheCleaner for this activity; any error is only logged.
            cacheCleaner.clean();
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    private boolean isNetworkExempt() {
        // Splash and settings screens are exempt from network handling.
        return this instanceof SplashActivity || this instanceof RSPSettingActivity;
    }

    public final void openLandingPage() {
        // Passes an empty bundle, so the landing screen receives no extras.
        launchLanding(new Bundle());
    }

    public final void launchLanding(Bundle bundleExtras) {
        try {
            // The device is registered before the landing screen starts, and this activity
            // finishes so Back does not return to it.
            new DeviceRegistrar(this).registerDevice();
            Intent intent = new Intent(this, LandingActivity.class);
            intent.putExtras(bundleExtras);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    public void showProgressDialog(String text) {
        try {
            // The dialog is built once and reused while it exists; repeat calls only change the
            // message.
            if (progressDialog == null) {
                progressDialog = new Dialog(this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.mw_progress_dialog);
                progressDialog.setCancelable(false);
            }
            TextView textMessage = (TextView) progressDialog.findViewById(R.id.textMessage);
            // A null or empty text falls back to the loading title.
            if (!TextUtils.isEmpty(text)) {
                textMessage.setText(text);
            } else {
                textMessage.setText(getString(R.string.LOADING_TITLE));
            }
            // show is skipped when the dialog is already visible.
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    @Override
    protected void onPause() {
        // super.onPause runs outside the try; an unregister of a receiver that failed to register
        // in onResume is only logged.
        super.onPause();
        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
        // Every pause closes the progress dialog, so a screen that resumes must show it again.
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Cleared so the next showProgressDialog builds a new dialog; a dialog that was
                // built but is not showing is kept.
                progressDialog = null;
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        try {
            // When the layout has no R.id.toolbar the lookup fails inside the try, and only the
            // framework title set above remains.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            TextView tv_title = (TextView) toolbar.findViewById(R.id.title);
            if (tv_title != null) {
                // Selected so that a marquee ellipsize on the view can scroll.
                tv_title.setSelected(true);
                // The title text is passed through decodeHtmlText before display.
                tv_title.setText(AppUtils.decodeHtmlText(String.valueOf(title)));
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    public void setSubtitle(CharSequence title) {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            TextView tv_title = (TextView) toolbar.findViewById(R.id.subTtitle);
            if (tv_title != null) {
                // A null or empty subtitle hides the view instead of leaving blank space.
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setSelected(true);
                    tv_title.setText(title);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }

    /**
     * Returns false so the touch still reaches the view's own handling. KeyboardEvent(CLOSED) is posted
     * only when something subscribes to it.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch on a non-EditText view closes the keyboard first.
            hideKeyboard();
            if (EventBus.getDefault().hasSubscriberForEvent(KeyboardEvent.class)) {
                EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.CLOSED));
            }
            return false;
        }
    };

    public void setupUI(View view) {
        try {
            // EditText views are skipped, so touching them does not close the keyboard they open.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(touchListener);
            }
            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                // Recurses into every child, so nested containers are covered; any touch listener
                // a view already had is replaced.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    setupUI(((ViewGroup) view).getChildAt(i));
                }
            }
        } catch (Exception e) {
            AppLogger.logException(BaseActivity.class.getSimpleName(), e);
        }
    }
}
