/*
 * Builds and starts intents that open other apps of the same suite by product id, and caches
 * per-product app metadata in the app-level preferences. buildLaunchIntent saves its result in the
 * mutable intent field, and the no-argument launchAppIfExist launches that saved intent. When
 * nothing on the device can handle an intent, launchAppIfExist opens a store page or shows a toast
 * instead. The URI scheme for a launch comes first from UrlUtils; for Urls.MGR and Urls.ESS it
 * then falls back to the scheme id and version that setAppInfo cached, and for other products to
 * hardcoded schemes chosen by which packages are installed. Module products are routed through
 * Urls.MY_WORK with a moduleId query, which extractModuleUri later parses back.
 */
package com.valmeza.android.account.managers.accountlaunchers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast

import com.valmeza.android.account.AccountResources
import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.models.login.ProductData
import com.valmeza.android.account.managers.urls.UrlUtils
import com.valmeza.android.account.managers.urls.Urls
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager

import java.util.Locale

class RflxLaunchers(var context: Context) {

    // Product ids that are opened as modules of product Urls.MY_WORK with a moduleId query
    private var moduleIds: ArrayList<Int> = arrayListOf(Urls.STORE_WALK, Urls.FORM)
    private val TAG = RflxLaunchers::class.java.simpleName

    /**
     * Holds the last intent built by buildLaunchIntent, including the one built inside
     * isLaunchQueryExist. The no-argument launchAppIfExist depends on it being non-null, because
     * the full overload asserts a non-null intent.
     */
    var intent: Intent? = null

    @SuppressLint("WrongConstant")
    fun buildLaunchIntent(productId: Int, showAll: Boolean = false): Intent {
        intent = if (showAll) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        } else {
            val productUri = getProductUri(productId)
            Intent("com.valmeza.MainAction", productUri)
        }
        if (showAll) {
            intent?.apply {
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
        intent?.apply{
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The cast throws when getLaunchIntentForPackage returned null, for example when the
        // package has no launcher activity.
        return intent as Intent
    }

    private fun getProductUri(productId: Int): Uri {

        var productUri = ""
        // For module products, the version and scheme-id lookups below use Urls.MY_WORK's cached
        // values. UrlUtils and getAppSchemes still receive the original productId.
        var moduleUnitId = productId
        var schemaName: String? = ""

        if (moduleIds.contains(productId)) {
            moduleUnitId = Urls.MY_WORK
            // Module products are launched through product Urls.MY_WORK, so "?moduleId=3840" is
            // appended after the scheme and host. extractModuleUri reads this value back.
            productUri += "?moduleId=$productId";
        }

        schemaName = UrlUtils(context).getMobileAppUrlScheme(productId)

        if (TextUtils.isEmpty(schemaName)) {
            // For these two products the scheme is the lowercased cached scheme id followed by the
            // version without dots. A cached id "Abc" with version "4.2" gives "abc42". If nothing
            // is cached, the result is only the version, or an empty string.
            schemaName = if (productId == Urls.MGR || productId == Urls.ESS) {
                // Resolves to the Int overload, which reads the "appV_" preference, not the
                // String-delimiter overload.
                val appVersion = getAppVersion(moduleUnitId)
                val appSchemeId = getAppSchemeId(moduleUnitId)
                val appVersionStripped = appVersion.replace(".", "")
                String.format("%s%s", appSchemeId, appVersionStripped);
            } else {
                getAppSchemes(productId)
            }
        }

        var launchUri = "$schemaName://${context.getString(AccountResources.StringResources.ACCOUNT_LOGIN_SCHEME)}"

        if (!TextUtils.isEmpty(productUri)) {
            launchUri += productUri
        }
        LibLogger.d(TAG, "productUri $launchUri")
        return Uri.parse(launchUri)

    }

    fun launchAppIfExist() {
        launchAppIfExist(intent)
    }

    fun launchAppIfExist(intent: Intent?) {
        launchAppIfExist(intent, "", "", -1)
    }

    /**
     * Returns whether an activity resolves for the product's launch URI. Any exception while
     * building or resolving gives false. It overwrites the intent field as a side effect.
     */
    fun isLaunchQueryExist(productId: Int): Boolean {
        var exists = false
        try {
            val launchIntent = buildLaunchIntent(productId, false)
            val activities: List<ResolveInfo> = context.packageManager.queryIntentActivities(
                launchIntent, PackageManager.MATCH_DEFAULT_ONLY
            )
            exists = activities.isNotEmpty()
        } catch (e: Exception) {
            // any failure while resolving counts as not launchable
        }
        return exists
    }

    /**
     * Starts the intent if any activity resolves it. Otherwise it picks a fallback in this order.
     * A MODULE_ID extra with a non-empty moduleError shows moduleError. If the boolean preference
     * P100015 is true, it shows the not-installed string without trying the store. Otherwise it
     * opens the product's store page if one resolves, returning without a toast. If no store page
     * resolves, it shows appError, or the not-installed string when appError is empty.
     */
    fun launchAppIfExist(intent: Intent?, moduleError: String = "", appError: String = "", productId: Int = -1) {
        val packageName = context.packageManager
        var message = ""
        // A null intent throws here, before any fallback runs.
        val activities: MutableList<ResolveInfo> = packageName.queryIntentActivities(intent!!, PackageManager.MATCH_DEFAULT_ONLY)
        if (activities.isNotEmpty()) {
            context.startActivity(intent)
        } else {
            if (intent.hasExtra("MODULE_ID") && !TextUtils.isEmpty(moduleError)) {
                message = moduleError
            } else if (AppLevelPreferencesManager.getInstance().getBoolean("P100015", false)) {
                message = context.getString(AccountResources.StringResources.NO_APPLICATION_INSTALLED)
            } else {
                message = appError
                val uri = getPlayStoreUri(productId)
                if (uri != null) {
                    uri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(uri)
                    return
                }
                if (TextUtils.isEmpty(message)) {
                    message = context.getString(AccountResources.StringResources.NO_APPLICATION_INSTALLED)
                }
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reads the P10006 preference, falling back to the kernel build version resource, and keeps
     * only major and minor joined by deLimiter. For example, "4.2.1" becomes "4.2" with ".", or
     * "42" with "". Two-part and one-part versions are returned unchanged. The split is always on
     * "." whatever deLimiter is.
     */
    internal fun getAppVersion(deLimiter: String = "."): String {
        var appVersion = AppLevelPreferencesManager.getInstance().getString("P10006")
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = context.getString(AccountResources.StringResources.account_KERNEL_BUILD_VERSION)
        }
        val versionSplit = appVersion!!.split(".")
        if (versionSplit.size > 2) {
            appVersion = versionSplit[0] + deLimiter + versionSplit[1]
        } else if (versionSplit.size == 1) {
            appVersion = versionSplit[0]
        }
        return appVersion
    }
    /**
     * The P10005 preference takes priority; P10004 is read only when P10005 holds -1.
     */
    fun getProductId(): Int {
        var productId = AppLevelPreferencesManager.getInstance().getInt("P10005")
        if (productId == -1) {
            productId = AppLevelPreferencesManager.getInstance().getInt("P10004")
        }
        return productId
    }

    /**
     * Maps the current product id from getProductId to a short app code. Ids not listed map to an
     * empty string.
     */
    fun getAppId(): String {
        val productId = getProductId();
        val appId = when (productId) {
            Urls.MGR -> {
                "SM"
            }
            Urls.ESS -> {
                "ESS"
            }
            Urls.MWSWA -> {
                "MWSWA"
            }
            Urls.MY_WORK -> {
                "MYWORK"
            }
            Urls.DOCS -> {
                "DOCS"
            }
            Urls.Q_NOTE -> {
                "QNOTE"
            }
            Urls.Q_CHAT -> {
                "QCHAT"
            }
            Urls.PINBOARD -> {
                "PINBOARD"
            }
            Urls.QFORMS -> {
                "QFORMS"
            }
            Urls.QAUDIT -> {
                "QAUDIT"
            }
            Urls.VM -> {
                "VM"
            }
            Urls.KUDOS -> {
                "KUDOS"
            }
            Urls.QPICK -> {
                "QPICK"
            }
            Urls.QFILL -> {
                "QFILL"
            }
            Urls.QCHECK -> {
                "QCHECK"
            }
            Urls.CLOCK -> {
                "CLOCK"
            }
            else -> {
                ""
            }
        }
        LibLogger.d(TAG,"appId found $appId")
        return appId.trim()
    }

    /**
     * Does nothing when productData is null, even if override strings are given. A non-empty
     * override argument wins over the matching productData field. The four values are stored under
     * keys formed from a prefix plus the product id ("appN_", "appV_", "appS_", "res_"), which the
     * getters below read back.
     */
    fun setAppInfo(productId: Int, productData: ProductData?, productName: String = "", productSchemeId: String = "", productBuildVersion: String = "") {
        if (productData != null) {
            setAppName(productId, if (TextUtils.isEmpty(productName)) productData.name else productName)
            setAppVersion(productId, if (TextUtils.isEmpty(productBuildVersion)) getAppVersionString(productData.buildVersion) else getAppVersionString(productBuildVersion))
            setAppSchemeId(productId, if (TextUtils.isEmpty(productSchemeId)) productData.productId else productSchemeId)
            setAppNameResourceKey(productId, productData.resourceKey)
        }
    }

    /**
     * Collapses a build version to major plus minor without a separator, so "4.2.1" becomes "42".
     * A two-part "4.2" is left as it is; getProductUri strips its dot later. An empty input falls
     * back to the kernel build version resource, and returns "" if that is empty too.
     */
    private fun getAppVersionString(productBuildVersion: String?): String? {
        var productBuildVersion = productBuildVersion
        if (TextUtils.isEmpty(productBuildVersion)) {
            productBuildVersion = context.getString(AccountResources.StringResources.account_KERNEL_BUILD_VERSION)

        }
        if (!TextUtils.isEmpty(productBuildVersion)) {
            val versionSplit = productBuildVersion!!.split(".")
            if (versionSplit.size > 2) {
                productBuildVersion = versionSplit[0] + versionSplit[1]
            } else if (versionSplit.size == 1) {
                productBuildVersion = versionSplit[0]
            }
        } else {
            productBuildVersion = ""
        }
        return productBuildVersion
    }

    /**
     * A null value skips the write, so any earlier stored value stays. The other setters behave
     * the same way.
     */
    private fun setAppSchemeId(productId: Int, productSchemeId: String?) {
        productSchemeId?.let {
            AppLevelPreferencesManager.getInstance().setValue("appS_" + productId, productSchemeId)
        }
    }

    private fun setAppVersion(productId: Int, productBuildVersion: String?) {
        productBuildVersion?.let {
            AppLevelPreferencesManager.getInstance().setValue("appV_" + productId, productBuildVersion)
        }
    }

    private fun setAppNameResourceKey(productId: Int, productName: String?) {
        productName?.let {
            AppLevelPreferencesManager.getInstance().setValue("res_" + productId, productName)
        }
    }

    /**
     * An empty stored string counts as absent, so defValue is returned. The other getters behave
     * the same way.
     */
    fun getAppNameResourceKey(productId: Int, defValue: String): String {
        return AppLevelPreferencesManager.getInstance().getString("res_" + productId)?.takeIf { it.isNotEmpty() } ?: defValue
    }


    private fun setAppName(productId: Int, productName: String?) {
        productName?.let {
            AppLevelPreferencesManager.getInstance().setValue("appN_" + productId, productName)
        }
    }

    fun getAppSchemeId(productId: Int, defValue: String = ""): String {
        val schemeId = AppLevelPreferencesManager.getInstance().getString("appS_" + productId)?.takeIf { it.isNotEmpty() }
        // The chosen value, whether stored or defValue, is lowercased using the default locale.
        return (if (TextUtils.isEmpty(schemeId)) defValue else schemeId as String).lowercase(Locale.getDefault())
    }

    fun getAppVersion(productId: Int, defValue: String = ""): String {
        return AppLevelPreferencesManager.getInstance().getString("appV_" + productId)?.takeIf { it.isNotEmpty() } ?: defValue
    }

    fun getAppName(productId: Int, defValue: String): String {
        return AppLevelPreferencesManager.getInstance().getString("appN_" + productId)?.takeIf { it.isNotEmpty() } ?: defValue
    }

    /**
     * A non-empty value here overrides the per-product defaults in getLogoutPackage.
     */
    fun setLogoutPackage(logoutPackage: String) {
        AppLevelPreferencesManager.getInstance().setValue("P100016", logoutPackage)
    }

    /**
     * Returns a fully qualified receiver class name for the current product. The stored P100016
     * value, once trimmed, is used first. Otherwise the name is chosen by product id, falling back
     * to "" for unlisted products.
     */
    internal fun getLogoutPackage(): String {
        var productId = AppLevelPreferencesManager.getInstance().getInt("P10005")
        if (productId == -1) {
            productId = AppLevelPreferencesManager.getInstance().getInt("P10004")
        }
        var packageName = AppLevelPreferencesManager.getInstance().getString("P100016")!!.trim()
        if (TextUtils.isEmpty(packageName)) {
            packageName = when (productId) {
                Urls.MY_WORK, Urls.QAUDIT, Urls.QFORMS -> "com.valmeza.android.components.receivers.MWLogoutReceiver"
                Urls.Q_CHAT -> "com.valmeza.android.qchat.login.QChatLogoutReceiver"
                Urls.DOCS -> "com.valmeza.android.docrepo.login.DocLogoutReceiver"
                Urls.Q_NOTE -> "com.valmeza.android.qnote.login.QNoteLogoutReceiver"
                Urls.MGR -> "com.valmeza.android.storemanager.das.RSMLogoutReceiver"
                Urls.ESS -> "com.valmeza.android.rws.ess.das.ESSLogoutReceiver"
                Urls.MWSWA -> "com.reflexisinc.storewalk.receivers.SWALogoutReceiver"
                Urls.VM -> "com.valmeza.android.vm.login.VMLogoutReceiver"
                Urls.QCHECK -> "com.valmeza.android.qcheck.login.QChkLogoutReceiver"
                Urls.QFILL -> "com.valmeza.android.qfill.receivers.QFillLogoutReceiver"
                Urls.QPICK -> "com.valmeza.android.qpick.receivers.QPickLogoutReceiver"
                Urls.KUDOS -> "com.valmeza.android.kudos.das.KUDOSLogoutReceiver"
                Urls.CLOCK -> "com.valmeza.android.clock.das.CLOCKLogoutReceiver"
                Urls.PINBOARD -> "com.valmeza.android.clock.das.PinBoardLogoutReceiver"
                else -> ""
            }
        }
        return packageName
    }

    /**
     * Returns null when productId is -1, when no store app id can be found, or when neither store
     * intent resolves. The app id comes from UrlUtils, else from getStoreIdFromProductData. A
     * market: URI is tried first; if nothing handles it, the configured store URL is used, else
     * the web details page.
     */
    private fun getPlayStoreUri(productId: Int): Intent? {

        var intent: Intent? = null
        if (productId != -1) {
            var appId = UrlUtils(context).getPlayStoreAppId(productId)
            if (TextUtils.isEmpty(appId)) {
                appId = getStoreIdFromProductData(productId)
            }
            if (!TextUtils.isEmpty(appId)) {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId))
                val activities = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (activities.isEmpty()) {
                    val storeUrl = UrlUtils(context).getMobileAppPlayStoreUrl(productId)
                    if (!TextUtils.isEmpty(storeUrl)) {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
                    } else {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId))
                    }
                    val storeActivities = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (storeActivities.isEmpty()) {
                        intent = null
                    }
                }
            }
        }
        return intent
    }

    /**
     * The Urls.MY_WORK family prefers the 1611 package when installed. It uses the 1610 package
     * when that is installed or when the 17 package is absent, so the 17 package is chosen only
     * when it alone is installed.
     */
    private fun getStoreId(productId: Int): String {
        var storeId = ""
        when (productId) {
            Urls.STORE_WALK, Urls.MY_WORK, Urls.FORM -> {
                storeId = if (isAppInstalled("com.valmeza.android.mywork1611")) {
                    "com.valmeza.android.mywork1611"
                } else if (isAppInstalled("com.valmeza.android.mywork1610") || !isAppInstalled("com.reflexisinc.mywork17")) {
                    "com.valmeza.android.mywork1610"
                } else {
                    "com.reflexisinc.mywork17"
                }
            }

            Urls.Q_CHAT -> {
                storeId = "com.valmeza.android.qchat1610"
            }

            Urls.DOCS -> {
                storeId = "com.valmeza.android.docrepository1610"
            }

            Urls.Q_NOTE -> {
                storeId = "com.valmeza.android.qnote1610"
            }

            Urls.MGR -> {
                storeId = "com.reflexisinc.reflexissm41"
                // Chooses by the cached "appV_" version with its dots removed. Only "42" selects
                // the 42 package; any other value keeps the 41 default.
                val majorVersion = getAppVersion(productId).replace(".", "")
                if ("42" == majorVersion) {
                    storeId = "com.reflexisinc.reflexissm42"
                } else if ("41" == majorVersion) {
                    storeId = "com.reflexisinc.reflexissm41"
                }
            }

            Urls.ESS -> {
                val majorVersion = getAppVersion(productId).replace(".", "")
                storeId = "com.reflexisinc.dasess4110"
                if ("42" == majorVersion) {
                    storeId = "com.reflexisinc.reflexisess42"
                } else if ("41" == majorVersion) {
                    storeId = "com.reflexisinc.dasess4110"
                }
            }

            Urls.PINBOARD -> {
                storeId = "com.reflexisinc.pboard1610"
            }

            Urls.QFORMS -> {
                storeId = "com.zebranation.qforms17"
            }

            Urls.QAUDIT -> {
                storeId = "com.zebranation.qaudit17"
            }

            Urls.VM -> {
                storeId = "com.valmeza.android.vm1610"
            }

            Urls.QFILL -> {
                storeId = "com.valmeza.android.qfill1610"
            }

            Urls.QPICK -> {
                storeId = "com.valmeza.android.qpick1610"
            }

            Urls.QCHECK -> {
                storeId = "com.valmeza.android.qcheck1610"
            }

            Urls.KUDOS -> {
                storeId = "com.reflexisinc.kudos10"
            }

            Urls.CLOCK -> {
                storeId = "com.reflexisinc.clock10"
            }

            else -> {
                storeId = ";"
            }
        }

        return storeId
    }

    /**
     * Takes the text after the first "=" of the configured store URL, so "…details?id=abc" gives
     * "abc". A URL without "=" makes split[1] throw, and that is handled by falling back to
     * getStoreId.
     */
    private fun getStoreIdFromProductData(productId: Int): String {
        var storeId: String = ""
        // Module products share product Urls.MY_WORK's store URL.
        val id: Int = if ((productId == Urls.STORE_WALK) || (productId == Urls.FORM)) {
            Urls.MY_WORK
        } else productId
        val playStoreUrl: String = UrlUtils(context).getMobileAppPlayStoreUrl(id)
        storeId = if (!TextUtils.isEmpty(playStoreUrl)) {
            try {
                val split = playStoreUrl.split("=")
                split[1]
            } catch (e: Exception) {
                getStoreId(productId)
            }
        } else {
            getStoreId(productId)
        }
        return storeId
    }

    /**
     * Uses the same installed-package preference as getStoreId, so the scheme matches the package
     * that would be chosen for the store.
     */
    fun getAppSchemes(productId: Int): String {
        var schema = ""
        when (productId) {
            Urls.STORE_WALK, Urls.MY_WORK, Urls.FORM -> {
                // MWORK
                if (isAppInstalled("com.valmeza.android.mywork1611")) {
                    schema = "mywork1611"
                } else if (isAppInstalled("com.valmeza.android.mywork1610") || !isAppInstalled("com.reflexisinc.mywork17")) {
                    schema = "mywork1610"
                } else {
                    schema = "mywork17"
                }
            }

            Urls.Q_CHAT -> {
                // qchat
                schema = "qchat1610"
            }

            Urls.DOCS -> {
                // DOCS
                schema = "qdocs1610"
            }

            Urls.Q_NOTE -> {
                //QNOTE
                schema = "qnote1610"
            }

            Urls.PINBOARD -> {
                schema = "pinboard17"
            }

            Urls.QFORMS -> {
                schema = "qforms17"
            }

            Urls.QAUDIT -> {
                schema = "qaudit17"
            }


            Urls.VM -> {
                schema = "vm1610"
            }

            Urls.QFILL -> {
                schema = "qfill1610"
            }

            Urls.QPICK -> {
                schema = "qpick1610"
            }
            Urls.QCHECK -> {
                schema = "qcheck1610"
            }

            Urls.KUDOS -> {
                schema = "kudos10"
            }

            Urls.CLOCK -> {
                schema = "clock10"
            }

            else -> {
                schema = ";"
            }
        }
        return schema
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager does not know,
     * which is reported as not installed.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        val pm = context.packageManager
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    /**
     * Reads back the moduleId query that getProductUri appends. Returns -1 when the intent, its
     * data or the parameter is missing, or when the value is not an integer; a non-integer value
     * is also logged.
     */
    fun extractModuleUri(intent: Intent?): Int {
        val uri = intent?.data
        val moduleParam = uri?.getQueryParameter("moduleId")
        var moduleId = -1
        if (moduleParam != null) {
            try {
                moduleId = moduleParam.toInt()
            } catch (e: Exception) {
                LibLogger.logException(TAG,e)
            }
        }
        return moduleId
    }

}
