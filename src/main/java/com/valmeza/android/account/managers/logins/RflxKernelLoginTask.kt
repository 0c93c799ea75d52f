/*
 * Runs the sign-in flow on AsyncTask's background thread and hands the resulting ValidateResp back
 * to a callback on the main thread. The flow has two steps. First, fetchLicenseProductList
 * downloads the licensed product list, and setLicenseProductList writes each product's base URL,
 * URL scheme, store link and app info through UrlUtils and RflxLaunchers. Second, doInBackground
 * validates the session in one of three ways: from a stored token through the RSPSession
 * singleton, by posting the auth token to the loginSuccess endpoint, or straight from the task's
 * own token. The product step must run first, because the later branch choices and the
 * provider-list check read the URLs it stores.
 */
package com.valmeza.android.account.managers.logins

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils

import com.valmeza.android.account.AccountResources
import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers
import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.models.login.Product
import com.valmeza.android.account.managers.models.login.ProductData
import com.valmeza.android.account.managers.models.login.ValidateResp
import com.valmeza.android.account.managers.models.usersession.RSPSession
import com.valmeza.android.account.managers.network.RflxSsoNetworkAdapter
import com.valmeza.android.account.managers.network.RflxSsoNetworkHelper
import com.valmeza.android.account.managers.network.services.RflxSsoAuthService
import com.valmeza.android.account.managers.recivers.UtilsLogoutReceiver
import com.valmeza.android.account.managers.urls.UrlUtils
import com.valmeza.android.account.managers.validators.AccountValidator
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager

import retrofit2.Response

/**
 * The callback supplies the Context that every helper here uses, and authToken is sent with every
 * request. If the callback is null, doInBackground skips all work and returns null.
 */
class RflxKernelLoginTask(private var loginTaskCallBack: RflxKernelLoginTaskCallBack?, private val authToken: String) :
    AsyncTask<Void, String, ValidateResp>() {

    /**
     * The simple class name, used as the LibLogger tag for most messages in this task.
     */
    private val TAG = RflxKernelLoginTask::class.java.simpleName

    /**
     * Runs on the main thread before doInBackground, so the callback can react before any network
     * call starts.
     */
    override fun onPreExecute() {
        LibLogger.d(TAG, "onPreExecute")
        loginTaskCallBack?.onPreExecute()
    }

    /**
     * Leaves resp null when the callback is missing or no product list could be loaded. Otherwise
     * a response is always assigned, by a branch or the exception fallback, though a null response
     * body at the loginSuccess call can still leave it null. Every network call here uses a
     * blocking execute(), which is only acceptable because this runs off the main thread.
     */
    override fun doInBackground(vararg voids: Void?): ValidateResp? {
        LibLogger.d(TAG, "doInBackground")

        var resp: ValidateResp? = null

        if (loginTaskCallBack != null) {
            val context = loginTaskCallBack!!.context
            // This call both talks to the network and overwrites stored product URLs. If it
            // returns false, the session is cleared below and no login is attempted.
            if (fetchLicenseProductList()) {

                try {
                    // First branch, taken when a token is already stored: the session is refreshed
                    // for the stored domain id, with an empty string used when no domain id is
                    // stored.
                    if (AccountValidator(context).fetchFetchAuthToken() != null) {
                        val userData = getUserData(AccountValidator(context).fetchFetchDomainId() ?: "")
                        // An empty userData means setSessionFromServer answered "OK", so the
                        // response is rebuilt from the token, user id and domain id now held by
                        // RSPSession.
                        if (TextUtils.isEmpty(userData)) {
                            resp = ValidateResp().getValidRespFromSession(
                                RSPSession.getInstance().authToken,
                                RSPSession.getInstance().userId, RSPSession.getInstance().domainId
                            )
                        } else {
                            // On failure, only an error message is set. The response part stays
                            // unset, so the provider-list check below does not pass.
                            resp = ValidateResp()
                            resp.errorMsg = userData
                        }
                    } else {
                        // 512: MyWork environment
                        if (UrlUtils(context).isEnvironmentExist(512)) {
                            // Second branch: the domainKey and this task's authToken are posted
                            // synchronously to the loginSuccess service at the 512 URL.
                            val call = RflxSsoNetworkAdapter().createService(context,
                                RflxSsoAuthService::class.java,
                                UrlUtils(context).getUrl(512),
                                RflxSsoNetworkHelper(
                                    context,
                                    UrlUtils(context).getUrl(512)
                                )
                            ).loginSuccess(HashMap<String, String>(1, 1.0f).apply {
                                // These two keys form the whole request body for loginSuccess.
                                this["domainKey"] = UrlUtils(context).domainKey
                                this["authToken"] = authToken
                            }).execute()

                            // A status of "ER" from the server goes through the app-specific
                            // fallback. Any other status keeps the server's body, but its errorMsg
                            // is replaced by the session-load result, which is "" on success. If
                            // the body is null, resp becomes null.
                            resp = if (call.isSuccessful) {
                                if (TextUtils.equals(call.body()?.status, "ER")) {
                                    getValidateResp(context, call.body())
                                } else {
                                    call.body()?.errorMsg = getUserData(call.body()?.response?.domainId ?: "")
                                    call.body()
                                }
                            } else {
                                // An HTTP failure, such as a non-2xx code, is handled the same way
                                // as "ER", starting from an empty response.
                                getValidateResp(context, ValidateResp())
                            }
                        } else {
                            // Third branch, taken when no 512 environment is stored: a response is
                            // built from the task's token with empty user and domain ids, and the
                            // session is then loaded with whatever domain id that response
                            // carries.
                            resp = ValidateResp().getValidRespFromSession(authToken, "", "")
                            val userData = getUserData(resp?.response?.domainId ?: "")
                            resp?.errorMsg = userData
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception in the three branches, including I/O errors from execute(),
                    // falls back the same way as an HTTP failure.
                    resp = getValidateResp(context, ValidateResp())
                    LibLogger.d("RflxKernelLogin", ex.message.toString())
                }
                // The provider list is fetched only when all of these hold: the response has a
                // domain id and an auth token, the 512 environment exists, and at least one of the
                // five listed URLs is non-empty. The domain is reset first, then the provider list
                // is fetched with the response's own token and domain id.
                if (resp?.response != null && !TextUtils.isEmpty(resp.response?.domainId)
                    && !TextUtils.isEmpty(resp.response?.authToken)
                    && UrlUtils(context).isEnvironmentExist(512) &&
                    (!TextUtils.isEmpty(UrlUtils(context).getUrl(1280, false))
                            || !TextUtils.isEmpty(UrlUtils(context).getUrl(1536, false))
                            || !TextUtils.isEmpty(UrlUtils(context).getUrl(1024, false))
                            || !TextUtils.isEmpty(UrlUtils(context).getUrl(4352, false))
                            || !TextUtils.isEmpty(UrlUtils(context).getUrl(4608, false)))
                ) {
                    UrlUtils(context).resetDomain()
                    RflxProviderManager(context).getProviderList(resp.response.authToken, resp.response.domainId)
                }

            } else {
                // Product list unavailable: stored session data is cleared and the task returns
                // null.
                UtilsLogoutReceiver().clearSessionData(context)
            }
        }
        return resp
    }

    /**
     * Builds the fallback response. For app id "ESS" or "SM", the given response is discarded and
     * replaced by one built from the task's token with empty ids; its errorMsg is "" if the
     * session loads. For any other app id, the given response is kept and marked with the
     * LOGIN_FAIL string. Example: app id "SM" after an "ER" reply gives a token-based response
     * instead of a failure.
     */
    private fun getValidateResp(context: Context, resp: ValidateResp?): ValidateResp {
        var result = resp
        val appId = RflxLaunchers(context).getAppId()
        if (appId == "ESS" || appId == "SM") {
            result = ValidateResp().getValidRespFromSession(authToken, "", "")
            val userData = getUserData(result?.response?.domainId ?: "")
            result?.errorMsg = userData
        } else {
            result!!.errorMsg = context.getString(AccountResources.StringResources.LOGIN_FAIL)
        }
        return result!!
    }

    /**
     * Runs on the main thread with doInBackground's result, which is null when the product list
     * failed or no callback was set.
     */
    override fun onPostExecute(resp: ValidateResp?) {
        loginTaskCallBack?.onPostExecute(resp)
    }

    /**
     * Returns "" when the session loads from the server with status "OK". In every other case it
     * returns the localized ERROR string. A server call is made only when no MyWork environment
     * exists for this app type or when domainId is non-empty. Example: domainId "" while that
     * environment exists returns ERROR without any request.
     */
    private fun getUserData(domainId: String): String {
        return if (loginTaskCallBack?.context != null) {
            val appId = RflxLaunchers(loginTaskCallBack?.context!!).getAppId()
            if (!UrlUtils(loginTaskCallBack?.context!!).isMyworkEnvironmentExist(appId == "ESS" || appId == "SM") || !TextUtils.isEmpty(
                    domainId
                )
            ) {
                try {
                    // The last argument, false, is passed as given to setSessionFromServer; the
                    // result is used only for its status.
                    var userResp =
                        RSPSession.getInstance().setSessionFromServer(
                            loginTaskCallBack?.context!!, authToken,
                            domainId,
                            false
                        )
                    // A null reply, or any status other than "OK" compared without regard to case,
                    // counts as failure.
                    if (userResp == null)
                        loginTaskCallBack?.context!!.getString(AccountResources.StringResources.ERROR)
                    else if ("OK".equals(userResp.status, true)) {
                        ""
                    } else
                        loginTaskCallBack?.context!!.getString(AccountResources.StringResources.ERROR)

                } catch (ex: Exception) {
                    // Exceptions from the session call become the same ERROR string, so callers
                    // only ever see "" or an error text.
                    loginTaskCallBack?.context!!.getString(AccountResources.StringResources.ERROR)
                }
            } else {
                loginTaskCallBack?.context!!.getString(AccountResources.StringResources.ERROR)
            }
        } else {
            loginTaskCallBack?.context!!.getString(AccountResources.StringResources.ERROR)
        }
    }

    /**
     * Returns true only if setLicenseProductList accepted a non-empty list from either endpoint.
     * It tries licenseProduct first and, on an HTTP failure, oldLicenseProduct. After that, the
     * permission step runs whatever the outcome. If the first call throws instead, only the old
     * endpoint is retried and the permission step is skipped.
     */
    fun fetchLicenseProductList(): Boolean {
        LibLogger.d(TAG, "fetchLicenseProductList")
        var hasAnyProductBase = false
        // The one-entry map holds only the token and is reused for the old endpoint.
        val map: HashMap<String, String> = HashMap(1)
        map["authToken"] = authToken
        val context = loginTaskCallBack!!.context
        // 256: kernel url
        val call = RflxSsoNetworkAdapter().createService(context, RflxSsoAuthService::class.java,
            UrlUtils(context).getUrl(256),
            RflxSsoNetworkHelper(
                context,
                UrlUtils(context).getUrl(256)
            )
        )
            .licenseProduct(map)
        try {
            var request: Response<Product> = call.execute()
            if (request.isSuccessful) {
                LibLogger.d(TAG, "fetchLicenseProductList isSuccessful")
                // A successful reply with no body throws at !! and ends up in the outer catch,
                // which retries the old endpoint.
                val list: Product = request!!.body()!!
                hasAnyProductBase = setLicenseProductList(list, context)
            } else {
                val callOld = RflxSsoNetworkAdapter().createService(context, RflxSsoAuthService::class.java,
                    UrlUtils(context).getUrl(256),
                    RflxSsoNetworkHelper(
                        context,
                        UrlUtils(context).getUrl(256)
                    )
                ).oldLicenseProduct(map)

                // Errors from the old endpoint are swallowed, so hasAnyProductBase stays false.
                try {
                    request = callOld.execute()
                    if (request.isSuccessful) {
                        LibLogger.d(TAG, "fetchLicenseProductList isSuccessful")
                        val list: Product = request!!.body()!!
                        hasAnyProductBase = setLicenseProductList(list, context)
                    }
                } catch (e: Exception) {

                }
            }
            // Reads URLs that setLicenseProductList may have just written. If the 2048 URL exists,
            // permissions are fetched from the server. Otherwise, an existing 1792 URL alone
            // stores "ESS" under 201326592.
            if (UrlUtils(context).isUrlExist(2048)) {
                checkRWSPermission()
            } else if (UrlUtils(context).isUrlExist(1792)) {
                UrlUtils(context).setUrl(201326592, "ESS")
            }
        } catch (e: Exception) {
            LibLogger.logException(TAG, e)
            // Same old-endpoint request as the non-success path, used when the first call threw.
            val callOld = RflxSsoNetworkAdapter().createService(context, RflxSsoAuthService::class.java,
                UrlUtils(context).getUrl(256),
                RflxSsoNetworkHelper(
                    context,
                    UrlUtils(context).getUrl(256)
                )
            ).oldLicenseProduct(map)
            try {
                val request = callOld.execute()
                if (request.isSuccessful) {
                    LibLogger.d(TAG, "fetchLicenseProductList isSuccessful")
                    val list: Product = request!!.body()!!
                    if (setLicenseProductList(list, context)) {
                        hasAnyProductBase = true
                    }
                }
            } catch (e: Exception) {

            }
        }
        return hasAnyProductBase
    }

    /**
     * Accepts the list only when meta status is "OK" (ignoring case) and data is non-empty.
     * clearNonKernelUrls then runs before any entry is written. It returns true after a non-empty
     * list even when no productId matched. For example, a list holding only an unknown id clears
     * the URLs, writes nothing and still returns true.
     */
    fun setLicenseProductList(product: Product, context: Context): Boolean {
        if ("OK".equals(product.meta.status, true) && product.data != null) {
            val dataList = product.data
            if (dataList != null && dataList.isNotEmpty()) {
                LibLogger.d(TAG, "fetchLicenseProductList product list")
                val urlUtils = UrlUtils(context)
                urlUtils.clearNonKernelUrls()
                // Each productId is compared without regard to case. "RTM" and "RTM20" go to slot
                // 768 in the final else, and unrecognized ids are skipped. Each slot is reset
                // before it is set, so a later entry for the same slot overwrites an earlier one.
                dataList.forEach { data ->
                    if (!"RTM".equals(data.productId, true) && !"RTM20".equals(data.productId, true)) {
                        // RAR stores only its base URL and app info, with no URL scheme or store
                        // link.
                        if ("RAR".equals(data.productId, true)) {
                            LibLogger.d(TAG, "fetchLicenseProductList RAR exist")
                            urlUtils.resetUrl(6656)
                            urlUtils.setUrl(6656, data.baseUrl)
                            RflxLaunchers(context).setAppInfo(6656, data)
                        } else if ("RVM".equals(data.productId, true)) {
                            LibLogger.d(TAG, "fetchLicenseProductList RVM exist")
                            urlUtils.resetUrl(4352)
                            urlUtils.setUrl(4352, data.baseUrl)
                            urlUtils.setMobileAppUrlScheme(4352, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(4352, data.mobileAppPlayStoreUrl)
                            RflxLaunchers(context).setAppInfo(4352, data)
                        } else if ("QCHECK".equals(data.productId, true)) {
                            LibLogger.d(TAG, "fetchLicenseProductList QCHECK exist")
                            urlUtils.resetUrl(4608)
                            urlUtils.setUrl(4608, data.baseUrl)
                            urlUtils.setMobileAppUrlScheme(4608, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(4608, data.mobileAppPlayStoreUrl)
                            RflxLaunchers(context).setAppInfo(4608, data)
                        } else if ("ESS".equals(data.productId, true)) {
                            LibLogger.d(TAG, "fetchLicenseProductList ESS exist")
                            urlUtils.resetUrl(1792)
                            urlUtils.setUrl(1792, data.baseUrl)
                            urlUtils.setMobileAppUrlScheme(1792, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(1792, data.mobileAppPlayStoreUrl)
                            urlUtils.updatePlayStoreAppId(1792, data.appId)
                            RflxLaunchers(context).setAppInfo(1792, data)
                        } else if ("RWS".equals(data.productId, true) || "SM".equals(data.productId, true)) {
                            LibLogger.d(TAG, "fetchLicenseProductList RWS exist")
                            urlUtils.resetUrl(2048)
                            urlUtils.setUrl(2048, data.baseUrl)
                            urlUtils.updatePlayStoreAppId(2048, data.appId)
                            urlUtils.setMobileAppUrlScheme(2048, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(2048, data.mobileAppPlayStoreUrl)
                            RflxLaunchers(context).setAppInfo(2048, data)
                            setProductDataForKudosClockUrl(context, data)

                        } else if ("KUDOS".equals(data.productId, true)) {
                            LibLogger.d(TAG, "fetchLicenseProductList KUDOS exist")
                            urlUtils.resetUrl(5376)
                            urlUtils.setUrl(5376, data.baseUrl)
                            urlUtils.updatePlayStoreAppId(5376, data.appId)
                            urlUtils.setMobileAppUrlScheme(5376, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(5376, data.mobileAppPlayStoreUrl)
                            RflxLaunchers(context).setAppInfo(5376, data)
                        } else if ("CLOCK".equals(data.productId, true)) {
                            LibLogger.d(TAG, "fetchLicenseProductList CLOCK exist")
                            urlUtils.resetUrl(5632)
                            urlUtils.setUrl(5632, data.baseUrl)
                            urlUtils.updatePlayStoreAppId(5632, data.appId)
                            urlUtils.setMobileAppUrlScheme(5632, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(5632, data.mobileAppPlayStoreUrl)
                            RflxLaunchers(context).setAppInfo(5632, data)
                        } else if ("RSP".equals(data.productId, true) || "MYWORK".equals(
                                data.productId,
                                true
                            )
                        ) {
                            // One RSP or MYWORK entry fills three slots, 512, 3328 and 3584, with
                            // the same base URL. The store app id, scheme and store link are set
                            // only on 512. Slots 3584 and 3328 get app info with the extra "QPICK"
                            // and "QFILL" values.
                            LibLogger.d(TAG, "fetchLicenseProductList MYWORK exist")
                            urlUtils.resetUrl(512)
                            urlUtils.setUrl(512, data.baseUrl)
                            urlUtils.resetUrl(3328)
                            urlUtils.setUrl(3328, data.baseUrl)
                            urlUtils.resetUrl(3584)
                            urlUtils.setUrl(3584, data.baseUrl)

                            urlUtils.updatePlayStoreAppId(512, data.appId)
                            urlUtils.setMobileAppUrlScheme(512, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(512, data.mobileAppPlayStoreUrl)
                            RflxLaunchers(context).setAppInfo(512, data)
                            RflxLaunchers(context).setAppInfo(3584, data, "QPICK", "QPICK")
                            RflxLaunchers(context).setAppInfo(3328, data, "QFILL", "QFILL")

                        } else if ("QDOCS".equals(data.productId, true) || "DOCS".equals(
                                data.productId,
                                true
                            )
                        ) {
                            LibLogger.d(TAG, "fetchLicenseProductList DOCS exist")
                            urlUtils.resetUrl(1024)
                            urlUtils.setUrl(1024, data.baseUrl)
                            urlUtils.setMobileAppUrlScheme(1024, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(1024, data.mobileAppPlayStoreUrl)
                            urlUtils.updatePlayStoreAppId(1024, data.appId)
                            RflxLaunchers(context).setAppInfo(1024, data)
                        } else if ("QAUDIT".equals(data.productId, true) || "MWSWA".equals(
                                data.productId,
                                true
                            )
                        ) {
                            // A single QAUDIT or MWSWA entry fills both slot 6144 and slot 4864
                            // from the same data. Its display name is saved in
                            // AppLevelPreferencesManager under the key "6144".
                            LibLogger.d(TAG, "fetchLicenseProductList QAUDIT exist")
                            AppLevelPreferencesManager.getInstance()
                                .setValue(6144.toString(), data.name)
                            urlUtils.resetUrl(6144)
                            UrlUtils(context).setUrl(6144, data.baseUrl)
                            urlUtils.updatePlayStoreAppId(6144, data.appId)
                            urlUtils.setMobileAppUrlScheme(6144, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(6144, data.mobileAppPlayStoreUrl)
                            RflxLaunchers(context).setAppInfo(6144, data)

                            LibLogger.d(TAG, "fetchLicenseProductList MWSWA exist")
                            urlUtils.resetUrl(4864)
                            urlUtils.setUrl(4864, data.baseUrl)
                            urlUtils.setMobileAppUrlScheme(4864, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(4864, data.mobileAppPlayStoreUrl)
                            urlUtils.updatePlayStoreAppId(4864, data.appId)
                            RflxLaunchers(context).setAppInfo(4864, data)

                        } else if ("QFORMS".equals(data.productId, true) || "MWFORM".equals(
                                data.productId,
                                true
                            )
                        ) {
                            // QFORMS and MWFORM share slot 6400, and the display name is saved
                            // under "6400".
                            LibLogger.d(TAG, "fetchLicenseProductList QForms exist")
                            AppLevelPreferencesManager.getInstance()
                                .setValue(6400.toString(), data.name)
                            urlUtils.resetUrl(6400)
                            UrlUtils(context).setUrl(6400, data.baseUrl)
                            urlUtils.updatePlayStoreAppId(6400, data.appId)
                            urlUtils.setMobileAppUrlScheme(6400, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(6400, data.mobileAppPlayStoreUrl)
                            RflxLaunchers(context).setAppInfo(6400, data)

                        } else if ("QNOTE".equals(data.productId, true)) {
                            // QNOTE's slot 1280 is one of the five URLs that doInBackground checks
                            // before fetching providers.
                            LibLogger.d(TAG, "fetchLicenseProductList QNOTE exist")
                            AppLevelPreferencesManager.getInstance()
                                .setValue(1280.toString(), data.name)
                            urlUtils.resetUrl(1280)
                            UrlUtils(context).setUrl(1280, data.baseUrl)
                            urlUtils.setMobileAppUrlScheme(1280, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(1280, data.mobileAppPlayStoreUrl)
                            urlUtils.updatePlayStoreAppId(1280, data.appId)
                            RflxLaunchers(context).setAppInfo(1280, data)

                        } else if ("QCHAT".equals(data.productId, true)) {
                            // QCHAT's slot 1536 is also among those five provider-check URLs.
                            LibLogger.d(TAG, "fetchLicenseProductList QCHAT exist")
                            AppLevelPreferencesManager.getInstance()
                                .setValue(1536.toString(), data.name)
                            urlUtils.resetUrl(1536)
                            UrlUtils(context).setUrl(1536, data.baseUrl)
                            urlUtils.updatePlayStoreAppId(1536, data.appId)
                            urlUtils.setMobileAppUrlScheme(1536, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(1536, data.mobileAppPlayStoreUrl)
                            RflxLaunchers(context).setAppInfo(1536, data)

                        } else if ("PB".equals(data.productId, true) || "PINBOARD".equals(
                                data.productId,
                                true
                            )
                        ) {
                            // PB and PINBOARD share slot 5888, and the display name is saved under
                            // "5888".
                            LibLogger.d(TAG, "fetchLicenseProductList PINBOARD exist")
                            AppLevelPreferencesManager.getInstance()
                                .setValue(5888.toString(), data.name)
                            urlUtils.resetUrl(5888)
                            UrlUtils(context).setUrl(5888, data.baseUrl)
                            urlUtils.updatePlayStoreAppId(5888, data.appId)
                            urlUtils.setMobileAppUrlScheme(5888, data.mobileAppUrlScheme)
                            urlUtils.setMobileAppPlayStoreUrl(5888, data.mobileAppPlayStoreUrl)
                            RflxLaunchers(context).setAppInfo(5888, data)

                        }
                    } else {
                        // RTM entries store only a base URL and app info in slot 768.
                        LibLogger.d(TAG, "fetchLicenseProductList RTM exist")
                        urlUtils.resetUrl(768)
                        urlUtils.setUrl(768, data.baseUrl)
                        RflxLaunchers(context).setAppInfo(768, data)
                    }

                }
                // Reached for any non-empty accepted list, whether or not an entry matched.
                return true
            }
        }
        return false
    }

    /**
     * Copies one RWS/SM entry's base URL and store app id into slots 5376 and 5632. Those slots
     * get the fixed schemes "kudos10" and "clock10" and the version "1.0.0" instead of the entry's
     * own values. No store link is set for either slot.
     */
    fun setProductDataForKudosClockUrl(context: Context, productData: ProductData) {
        val urlUtils = UrlUtils(context)
        /*KUDOS V1.0*/
        urlUtils.resetUrl(5376)
        urlUtils.setUrl(5376, productData.baseUrl)
        urlUtils.updatePlayStoreAppId(5376, productData.appId)
        urlUtils.setMobileAppUrlScheme(5376, "kudos10")
        RflxLaunchers(context).setAppInfo(5376, productData, "KUDOS", "kudos10", "1.0.0")
        /*CLOCK V1.0*/
        urlUtils.resetUrl(5632)
        urlUtils.setUrl(5632, productData.baseUrl)
        urlUtils.updatePlayStoreAppId(5632, productData.appId)
        urlUtils.setMobileAppUrlScheme(5632, "clock10")
        RflxLaunchers(context).setAppInfo(5632, productData, "CLOCK", "clock10", "1.0.0")
    }

    /**
     * Requests the permission list from the 2048 URL with the task's token. "MGR" is stored under
     * 96468992 and "ESS" under 201326592, and other strings are ignored. An HTTP failure falls
     * back to storing "ESS" when a 1792 URL exists. Exceptions are only logged, so
     * fetchLicenseProductList's result never depends on this step.
     */
    fun checkRWSPermission() {
        val context = loginTaskCallBack!!.context
        val call = RflxSsoNetworkAdapter().createService(context, RflxSsoAuthService::class.java,
            UrlUtils(context).getUrl(2048),
            RflxSsoNetworkHelper(
                context,
                UrlUtils(context).getUrl(2048)
            )
        )
            .getRWSPermission(authToken)
        try {
            val request: Response<ArrayList<String>> = call.execute()
            if (request.isSuccessful) {
                LibLogger.d(TAG, "fetchLicenseProductList isSuccessful")
                // An empty or null body changes nothing; neither value is stored or cleared.
                val list = request?.body()
                if (list != null && list.isNotEmpty()) {
                    for (i in list) {
                        if ("MGR" == i) {
                            UrlUtils(context).setUrl(96468992, i)
                        } else if ("ESS" == i) {
                            UrlUtils(context).setUrl(201326592, i)
                        }
                    }
                }
            } else {
                // Same rule as the non-RWS path in fetchLicenseProductList.
                if (UrlUtils(context).isUrlExist(1792)) {
                    UrlUtils(context).setUrl(201326592, "ESS")
                }
            }
        } catch (e: Exception) {
            LibLogger.logException(TAG, e)
        }
    }
}
