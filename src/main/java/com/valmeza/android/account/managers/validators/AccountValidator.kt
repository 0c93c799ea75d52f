/*
 * Keeps one device account's serialized AccountData in sync and reads fields back from it, on top
 * of the inherited RflxAccountManager account handling. Every read of account data goes through
 * checkAccountExist and then getAccountData. getAccountData decodes the stored user-data string.
 * Each update method changes one field of that object, re-encodes it and writes it back through
 * updateUserData. Registration code and device token live in AppLevelPreferencesManager instead,
 * so initializeInstance must already have run. validateUserData copies the stored data into the
 * RSPSession, RFLXSession and RSPCookieStore singletons and sets a numeric session state.
 */
package com.valmeza.android.account.managers.validators

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers
import com.valmeza.android.account.managers.accountmanager.BaseAccountData
import com.valmeza.android.account.managers.accountmanager.RflxAccountManager
import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.models.account.AccountData
import com.valmeza.android.account.managers.models.usersession.RFLXSession
import com.valmeza.android.account.managers.models.usersession.RSPSession
import com.valmeza.android.account.managers.models.usersession.RSPUserData
import com.valmeza.android.account.managers.models.usersession.RSPUserDataResponse
import com.valmeza.android.account.managers.network.Certificate
import com.valmeza.android.account.managers.network.cookies.QuotePreservingCookieJar
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore
import com.valmeza.android.account.managers.urls.UrlUtils
import com.valmeza.android.account.managers.urls.Urls
import com.valmeza.android.account.managers.utils.StringHex
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.LinkedHashMap

/**
 * Account reads and writes return null, -1 or do nothing when checkAccountExist finds no account
 * or no user data is stored.
 */
@SuppressLint("MissingPermission")
class AccountValidator(context: Context) : RflxAccountManager(context) {
    /**
     * Update Account expire time
     */
    fun updateExpiresOn(expiresOn: Long) {
        // Each update is a read-modify-write of the whole serialized object. Two updates running
        // at once can overwrite each other's field.
        val account = checkAccountExist()
        if (account != null) {
            val accountData = accountData
            if (accountData != null) {
                accountData.expiresOn = expiresOn
                val accountManager = AccountManager.get(context)
                // Storage encoding is serializeString, then URL-encoded as UTF-8, then passed
                // through StringHex.toHex. getAccountData undoes these steps in reverse order, so
                // both sides must change together.
                updateUserData(accountManager, account, StringHex.toHex(URLEncoder.encode(accountData!!.serializeString, "UTF-8")))
            }
        }
    }

    fun updateUserData(userData: RSPUserDataResponse) {
        val account = checkAccountExist()
        if (account != null) {
            val accountData = accountData
            if (accountData != null) {
                accountData.userDataResp = userData
                val accountManager = AccountManager.get(context)
                updateUserData(accountManager, account, StringHex.toHex(URLEncoder.encode(accountData!!.serializeString, "UTF-8")))
            }
        }
    }

    /**
     * Calling this with no argument stores a null cookie cache.
     */
    fun updateUserCookiesCache(arg: Map<URI, List<QuotePreservingCookieJar.HttpCookie>>? = null) {
        val account = checkAccountExist()
        if (account != null) {
            val accountData = accountData
            if (accountData != null) {
                accountData.cookiesCache = arg
                val accountManager = AccountManager.get(context)
                updateUserData(accountManager, account, StringHex.toHex(URLEncoder.encode(accountData!!.serializeString, "UTF-8")))
            }
        }
    }

    fun updateCertificateList(certificateList: List<Certificate>) {
        val account = checkAccountExist()
        if (account != null) {
            val accountData = accountData
            if (accountData != null) {
                accountData.certificateList = certificateList
                val accountManager = AccountManager.get(context)
                updateUserData(accountManager, account, StringHex.toHex(URLEncoder.encode(accountData!!.serializeString, "UTF-8")))
            }
        }
    }

    fun fetchExpiresOn(): Long {
        // -1 is returned when there is no account or no stored data.
        var expiresOn = -1L
        val account = checkAccountExist()
        if (account != null) {
            val accountData = accountData
            if (accountData != null) {
                expiresOn = accountData.expiresOn
            }
        }
        return expiresOn
    }

    fun updateRegistrationCode(registrationCode: String) {
        AppLevelPreferencesManager.getInstance().setValue("P10009", registrationCode)
    }

    fun fetchDeviceToken(): String {
        return AppLevelPreferencesManager.getInstance().getString("P10007")
    }

    fun updateDeviceToken(deviceToken: String) {
        AppLevelPreferencesManager.getInstance().setValue("P10007", deviceToken)
        // Setting a new device token also resets the P100017 preference to an empty string.
        AppLevelPreferencesManager.getInstance().setValue("P100017", "")
    }

    fun fetchRegistrationCode(): String {
        return AppLevelPreferencesManager.getInstance().getString("P10009")
    }

    /**
     * Compares the settings data and the URL configuration with what the account holds, and brings
     * them in line as a side effect. It returns 96 for a registration-code change, 128 for a
     * kernel URL or domain key change, and 0 otherwise. Only the first match is applied.
     */
    fun isExistingDataChanged(): Int {
        val registrationCode = fetchRegistrationCode()
        val accKernelUrl = fetchAccKernelUrl()
        val accDomainKey = fetchAccDomainKey()

        val qrModel = accountSettingData
        // Example: the stored code is "A" and the settings hold "B". The new code "B" is saved,
        // the device token is cleared and 96 is returned. A null or empty settings code skips this
        // branch.
        if (qrModel?.qrRegCode?.isEmpty() == false && qrModel.qrRegCode != registrationCode) {
            AccountValidator(context).updateRegistrationCode(qrModel.qrRegCode!!)
            AccountValidator(context).updateDeviceToken("")
            return 96
        }

        // Runs only when both the account's kernel URL and the configured one are non-empty and
        // they differ. The account's URL and domain key then overwrite the configuration.
        if ((!TextUtils.isEmpty(accKernelUrl)) && (!TextUtils.isEmpty(UrlUtils(context).getUrl(Urls.KERNEL)))
            && UrlUtils(context).getUrl(Urls.KERNEL) != accKernelUrl) {
            UrlUtils(context).setUrl(Urls.KERNEL, accKernelUrl)
            UrlUtils(context).domainKey = accDomainKey
            return 128
        }
        // Same overwrite when only the domain keys differ. Both values must be non-empty here too.
        if ((!TextUtils.isEmpty(accDomainKey)) && (!TextUtils.isEmpty(UrlUtils(context).domainKey))
            && UrlUtils(context).domainKey != accDomainKey) {
            UrlUtils(context).setUrl(Urls.KERNEL, accKernelUrl)
            UrlUtils(context).domainKey = accDomainKey
            return 128
        }
        return 0
    }

    fun fetchFetchAuthToken(): String? {
        var authToken: String? = null
        val account = checkAccountExist()
        if (account != null) {
            val accountData = accountData
            if (accountData != null) {
                authToken = accountData.authToken
            }
        }
        return authToken
    }

    fun fetchFetchDomainId(): String? {
        var domainId: String? = null
        val account = checkAccountExist()
        if (account != null) {
            val accountData = accountData
            if (accountData != null) {
                domainId = accountData.domainId
            }
        }
        return domainId
    }

    fun fetchAccKernelUrl(): String? {
        var accKernelUrl: String? = null
        val account = checkAccountExist()
        if (account != null) {
            val accountData = accountData
            if (accountData != null) {
                accKernelUrl = accountData.kernelUrl
            }
        }
        return accKernelUrl
    }

    fun fetchAccDomainKey(): String? {
        var accDomainKey: String? = null
        val account = checkAccountExist()
        if (account != null) {
            val accountData = accountData
            if (accountData != null) {
                accDomainKey = accountData.domainKey
            }
        }
        return accDomainKey
    }

    /**
     * fetch new Session
     */
    @SuppressLint("MissingPermission")
    @WorkerThread
    fun getAuthToken() {
        val accountManager = AccountManager.get(context)
        val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)
        // Needs at least one account of ACCOUNT_TYPE, because it takes the first one.
        // blockingGetAuthToken blocks until the authenticator answers, which is why this must run
        // off the main thread. The returned token is discarded.
        accountManager.blockingGetAuthToken(accounts[0], ACCOUNT_AUTHTOKEN, false)
    }

    fun isMultipleSSOEnabled(): Boolean {
        // False when there are no settings data, no QR model result or no flag.
        return accountSettingData?.qrModelResult?.isMixedModeAuthEnabled ?: false
    }

    fun getSSOProviderValueFromKey(key: String): String {
        val qrModelResult = accountSettingData?.qrModelResult ?: null
        val gson = Gson()
        // Parses the ssoProviders JSON object into an ordered key-to-value map. When ssoProviders
        // is missing, an empty string is parsed and the map can be null, hence the safe calls
        // below.
        val map = gson.fromJson<LinkedHashMap<String?, String?>>(qrModelResult?.ssoProviders ?: "", object : TypeToken<LinkedHashMap<String?, String?>>() {

        }.type)
        // Example: the map is {"a":"x","provider_default":"d"}. Key "a" gives "x". Key "b", or key
        // "a" mapped to "", gives "d". With no provider_default entry, "" is returned.
        return if (map?.containsKey(key) == true && !TextUtils.isEmpty(map[key])) {
            map[key] ?: ""
        } else
            return map?.get("provider_default") ?: ""
    }

    fun initializeAccount() {
        generateAccount()
    }

    override fun createAccountWithData(data: BaseAccountData?) {
        // Wraps the base data in AccountData so that generateAccount also writes it out as user
        // data.
        generateAccount(AccountData(data))
    }

    override fun getAccountData(): AccountData? {
        var accountData: AccountData? = null
        val accountManager = AccountManager.get(context)
        val account = checkAccountExist()
        if (account != null) {
            val accountDataStr = getAccountUserData(accountManager, account)
            if (!TextUtils.isEmpty(accountDataStr)) {
                LibLogger.d("RflxAccountManager", "invalidateAccount accountData exist")
                // Reverses the storage encoding: StringHex.toString first, then URL-decode as
                // UTF-8, then deserialize.
                accountData = AccountData().getSerializeAccount(URLDecoder.decode(StringHex.toString(accountDataStr), "UTF-8"))
            } else {
                LibLogger.d("RflxAccountManager", "invalidateAccount accountData empty")
            }
        }

        return accountData
    }

    override fun validateUserData(): AccountData? {
        val accountData = super.validateUserData()
        // The wrapper is built even when the base result is null, so this method never returns
        // null.
        val accountDataAcc = AccountData(accountData)
        if (accountData == null) {
            // With no account data, only the session state is set and no session singleton is
            // filled.
            RSPSession.getInstance().sessionState = 512
        } else {
            val appId = RflxLaunchers(context).getAppId()
            // Only app IDs "ESS" and "SM" pass true to isMyworkEnvironmentExist.
            val isMyworkEnvironmentExist = appId == "ESS" || appId == "SM"
            val rspUserData = RSPUserData.getInstance()
            // When that environment check holds but there is no RSPUserData instance yet, state 12
            // is set before the session is checked.
            if (UrlUtils(context).isMyworkEnvironmentExist(isMyworkEnvironmentExist) && rspUserData == null) {
                RSPSession.getInstance().sessionState = 12
            } else if (accountDataAcc.hasValidSession(context)) {
                RSPSession.getInstance().sessionState = 256
            } else {
                RSPSession.getInstance().sessionState = 12
            }
            // The session singletons and the cookie store are filled from the same snapshot in
            // every non-null case, whatever state was chosen.
            RSPSession.getInstance().setSession(accountDataAcc, context, accountDataAcc.authToken, accountDataAcc.domainId)
            RFLXSession.getInstance().setRFLXSession(accountDataAcc.authToken, accountDataAcc.expiresOn.toString(), accountDataAcc.localeCode)
            RFLXSession.getInstance().setLocale(context, accountDataAcc.localeCode)
            RFLXSession.getInstance().setCertificateList(context, accountDataAcc.certificateList)
            val rspCookieStore = RSPCookieStore.getInstance(context)
            // getCookieStore must return non-null here, or the !! throws.
            rspCookieStore.getCookieStore()!!.setCookiesCache(accountDataAcc.cookiesCache)
        }
        return accountDataAcc
    }

    @SuppressLint("MissingPermission")
    fun generateAccount(accData: AccountData?): Account {
        var accountDataObj: AccountData? = accData

        // User data is written only when the base class returned an account and accData is
        // non-null. A null accData creates the account without stored data.
        val account = super.generateAccount(accountDataObj)
        if (account != null) {
            val accountManager = AccountManager.get(context)
            if (accountDataObj != null)
                updateUserData(accountManager, account, StringHex.toHex(URLEncoder.encode(accountDataObj.serializeString, "UTF-8")))
        }
        return account
    }
}
