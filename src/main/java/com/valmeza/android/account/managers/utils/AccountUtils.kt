/*
 * Groups Android helpers for form factor checks, keyboard hiding, unit conversion, app metadata,
 * device identity and system bar styling, with no state of their own. Several getters read
 * app-level preferences from AppLevelPreferencesManager under fixed keys and fall back to a
 * default when the stored value is null or empty. getUniqueDeviceId joins the secure Android ID
 * with the wlan0 address from the private getMacAddress, then adds a prefix. initNightModeDefaults
 * is a companion function and needs an Activity context, because it casts the context to reach the
 * window.
 */
package com.valmeza.android.account.managers.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.provider.Settings.Secure
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.valmeza.android.account.AccountResources
import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers
import com.valmeza.android.account.managers.urls.Urls
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager

import java.io.File
import java.net.NetworkInterface
import java.util.Collections

class AccountUtils {

    /**
     * The value comes from a boolean resource, so the answer depends on which resource qualifiers
     * match the current configuration.
     */
    fun isTab(context: Context): Boolean {
        return context.resources.getBoolean(AccountResources.BoolResources.account_isTablet)
    }

    fun isLandscape(context: Context): Boolean {
        return context.resources.getBoolean(AccountResources.BoolResources.account_isLandscape)
    }

    /**
     * Does nothing unless the context is an Activity. When a view has focus, it clears that focus
     * and then hides the keyboard for that view's window.
     */
    fun hide(context: Context) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view: View?
        if (context is Activity) {
            view = context.currentFocus
            if (view != null) {
                view.clearFocus()
                imm.hideSoftInputFromWindow(view.windowToken, 3)
            } else {
                // When no view has focus, a new View is built from the activity and its window
                // token is used.
                view = View(context)
                imm.hideSoftInputFromWindow(view.windowToken, 3)
            }
        }
    }

    /**
     * Unlike hide(context), this keeps the view's focus and works with any context type. A null
     * view skips the call.
     */
    fun hide(view: View?, context: Context) {
        if (view != null) {
            val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Uses the system display density and truncates toward zero. For example, 10 dp at density
     * 2.75 gives 27.5, which returns 27.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * To get the uri for external access to a specific file in our app-private directory. This is an
     * efficient way to expose our files, using a FileProvider.
     *
     * @param context application context to use to create the uri
     * @param file    file for which to get the uri
     * @return The uri that was created (for sending, etc)
     */
    fun toExternalUri(context: Context, file: File): Uri {
        // The package name is used as the FileProvider authority, so a provider must be declared
        // with exactly that authority or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.packageName, file)
    }

    /**
     * Get the application name at runtime, by locating package name.
     *
     * @param context A context in the application
     * @return The application name
     */
    fun getApplicationName(context: Context): String {
        val applicationContext = context.applicationContext
        val packageManager = applicationContext.packageManager

        var applicationInfo: ApplicationInfo? = null
        try {
            applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // Just fall through
        }

        // A NameNotFoundException leaves applicationInfo null, so the label lookup is skipped and
        // the placeholder text is returned.
        if (applicationInfo != null) {
            return packageManager.getApplicationLabel(applicationInfo).toString()
        }
        return "(unknown)"
    }

    /**
     * Get app version name: the stored app version if set, otherwise the kernel build version.
     *
     * @param context the application context.
     * @return return app version name.
     */
    fun getAppVersionName(context: Context): String {
        var mVersion = context.getString(AccountResources.StringResources.account_KERNEL_BUILD_VERSION)
        // TextUtils.isEmpty treats null and "" alike, so either one keeps the resource string.
        if (!TextUtils.isEmpty(AppLevelPreferencesManager.getInstance().getString("P10006"))) {
            mVersion = AppLevelPreferencesManager.getInstance().getString("P10006")
        }
        return mVersion
    }

    fun showEmailLog(context: Context): Boolean {
        var isDisplayEmailLog = false
        // Returns true only when the product id equals one of the five listed Urls constants. Any
        // other id gives false.
        val type = RflxLaunchers(context).getProductId()
        if (type == Urls.MY_WORK || type == Urls.DOCS || type == Urls.Q_NOTE || type == Urls.Q_CHAT || type == Urls.PINBOARD) {
            isDisplayEmailLog = true
        }
        return isDisplayEmailLog
    }

    fun getEmailAddressList(context: Context): String {
        var PERSISTENCE_DB_EMAIL_RECIPIENT = ""
        // A null or empty preference under P100099 gives an empty string, so callers never receive
        // null.
        if (!TextUtils.isEmpty(AppLevelPreferencesManager.getInstance().getString("P100099"))) {
            PERSISTENCE_DB_EMAIL_RECIPIENT = AppLevelPreferencesManager.getInstance().getString("P100099")!!
        }
        return PERSISTENCE_DB_EMAIL_RECIPIENT
    }

    fun getLogFilePaths(context: Context): String {
        var logFilePath = ""
        // Works the same way as getEmailAddressList but reads key P100098.
        if (!TextUtils.isEmpty(AppLevelPreferencesManager.getInstance().getString("P100098"))) {
            logFilePath = AppLevelPreferencesManager.getInstance().getString("P100098")!!
        }
        return logFilePath
    }

    /**
     * Unique Device Id - append android_id with mac address
     *
     * @param context application
     * @return a string value as Unique device ID
     */
    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(context: Context): String {
        val UNIQUE_DEVIC_ID = StringBuilder()
        val androidId = Secure.getString(
                context.contentResolver,
                Secure.ANDROID_ID)
        if (!TextUtils.isEmpty(androidId)) {
            UNIQUE_DEVIC_ID.append(androidId)
        }
        // The dash is added only when an Android ID was appended, so a missing ID leaves no
        // separator before the MAC part.
        if (!TextUtils.isEmpty(UNIQUE_DEVIC_ID.toString())) {
            UNIQUE_DEVIC_ID.append("-")
        }
        try {
            // A new instance is needed to reach the private helper. Any exception leaves the ID
            // without a MAC part.
            val macAddress = AccountUtils().getMacAddress()
            if (!TextUtils.isEmpty(macAddress)) {
                UNIQUE_DEVIC_ID.append(macAddress)
            }
        } catch (e: Exception) {
            // the id is built without the mac address
        }
        // The prefix is inserted last, at index 0. For example, Android ID abc with MAC
        // 0A1B2C3D4E5F gives AND-abc-0A1B2C3D4E5F. With no Android ID and an empty MAC, the result
        // is just AND-.
        UNIQUE_DEVIC_ID.insert(0, "AND-")
        return UNIQUE_DEVIC_ID.toString()
    }

    // Get the MAC ID Address
    private fun getMacAddress(): String {
        try {
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                // Only the first interface named wlan0 (compared after lowercasing) decides the
                // result. Other interfaces are ignored.
                if (nif.name.lowercase() == "wlan0") {
                    // A null hardware address returns an empty string right away, not the fixed
                    // fallback below.
                    val macByte = nif.hardwareAddress ?: return ""
                    val macBuilder = StringBuilder()
                    for (b in macByte) {
                        // Each byte becomes two uppercase hex digits followed by a colon. Java's
                        // formatter renders a negative Byte as its unsigned value, so 0xAB gives
                        // AB.
                        macBuilder.append(String.format("%02X:", b))
                    }
                    if (macBuilder.isNotEmpty()) {
                        // Drops the trailing colon, and the replace below then removes all colons.
                        // Six bytes therefore give a 12-character string such as 0A1B2C3D4E5F.
                        macBuilder.deleteCharAt(macBuilder.length - 1)
                    }
                    val address = macBuilder.toString()
                    return address.replace(":", "")
                }
            }
        } catch (e: Exception) {
            // fall back to the default address
        }
        // Returned when no wlan0 interface exists or when listing the interfaces throws.
        return "020000000000"
    }

    companion object {
        /**
         * Masks uiMode down to its night bits and styles the system bars for that mode. Any
         * context that is not an Activity makes the cast throw ClassCastException.
         */
        fun initNightModeDefaults(context: Context) {

            //Configuration Data
            val resources = context.resources
            val mNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val decorView = (context as Activity).window.decorView
            when (mNightMode) {
                // Undefined mode and the raw mask value leave the window unchanged.
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                }

                Configuration.UI_MODE_NIGHT_NO -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // light status and navigation bars, drawn system bar backgrounds
                        val flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                        decorView.systemUiVisibility = flags
                    }
                    // Below Lollipop the bars are left alone. From Lollipop to before P they
                    // become black, and from P on they use the header color, matching the light
                    // bar flags set only on P and later.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        (context as Activity).window.navigationBarColor = ContextCompat.getColor(context, AccountResources.ColorResources.account_black)
                    } else {
                        (context as Activity).window.navigationBarColor = ContextCompat.getColor(context, AccountResources.ColorResources.account_HEADER_COLOR)
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        (context as Activity).window.statusBarColor = ContextCompat.getColor(context, AccountResources.ColorResources.account_black)
                    } else {
                        (context as Activity).window.statusBarColor = ContextCompat.getColor(context, AccountResources.ColorResources.account_HEADER_COLOR)
                    }
                }

                Configuration.UI_MODE_NIGHT_YES -> {
                    // Clearing systemUiVisibility removes any light bar flags set earlier, before
                    // both bars get the header color on Lollipop and later.
                    decorView.systemUiVisibility = 0
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    } else {
                        (context as Activity).window.navigationBarColor = ContextCompat.getColor(context, AccountResources.ColorResources.account_HEADER_COLOR)
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    } else {
                        (context as Activity).window.statusBarColor = ContextCompat.getColor(context, AccountResources.ColorResources.account_HEADER_COLOR)
                    }
                }

                Configuration.UI_MODE_NIGHT_MASK -> {
                }
            }
        }
    }
}
