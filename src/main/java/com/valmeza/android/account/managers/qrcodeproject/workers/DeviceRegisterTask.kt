/*
 * Registers or migrates this device with a server on a background thread and stores the server's
 * reply as account settings. onPreExecute and onPostExecute forward to the callback on the main
 * thread. doInBackground builds a JSON description of the device, posts it to a URL taken from
 * preferences and parses the reply into a QRResultModel. Only when that reply's status is OK does
 * it write the result into the account settings and the UrlUtils attributes. Failures along that
 * path are logged, and the callback still gets whatever result had been parsed, or null.
 */
package com.valmeza.android.account.managers.qrcodeproject.workers

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmeza.android.account.R
import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers
import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.models.account.AccountSetting
import com.valmeza.android.account.managers.network.RflxSsoNetworkAdapter
import com.valmeza.android.account.managers.qrcodeproject.models.LangCodeModel
import com.valmeza.android.account.managers.qrcodeproject.models.QRResultModel
import com.valmeza.android.account.managers.urls.UrlUtils
import com.valmeza.android.account.managers.utils.AccountUtils
import com.valmeza.android.account.managers.validators.AccountValidator
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager

import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

import java.net.URL
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID

/**
 * forMigation selects the migration endpoint and sends registraionCode as deviceToken in the body.
 * forNewReg decides whether settings start from a fresh AccountSetting or the stored one.
 * attestationResult and nonceTimeStamp default to empty, which leaves the device check out of the
 * request.
 */
class DeviceRegisterTask(var context: Context, var attestationResult: String? = "",  var  nonceTimeStamp: String? = "", var registraionCode: String, var forMigation: Boolean = false, var forNewReg: Boolean = false, private var callBack: DeviceRegisterCallBack) : AsyncTask<Void, String, QRResultModel>() {
    private val TAG = DeviceRegisterTask::class.java.simpleName
    private val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"
    private var uniqueID: String? = null

    override fun onPreExecute() {
        LibLogger.d(TAG, "onPreExecute")
        callBack.onPreExecute()
    }

    override fun doInBackground(vararg params: Void?): QRResultModel? {
        LibLogger.d(TAG, "doInBackground")

        // The boolean preference P10010 picks which of two stored base URLs is used.
        val isThresholdEnabled: Boolean = AppLevelPreferencesManager.getInstance().getBoolean("P10010")
        var registerUrl: String = if (isThresholdEnabled) {
            AppLevelPreferencesManager.getInstance().getString("P100096")
        } else {
            AppLevelPreferencesManager.getInstance().getString("P10008")
        }

        // Migration keeps the code out of the path. With base B and code ABC, a normal call goes
        // to B/register/ABC, while a migration goes to B/register/migratedevice.
        if (forMigation) {
            registerUrl += "/register/migratedevice"
        } else {
            registerUrl += "/register/$registraionCode"
        }

        // Only leading and trailing whitespace is removed; spaces inside the joined URL remain.
        registerUrl = registerUrl.trim()

        LibLogger.d(TAG, "Register on Url $registerUrl");

        var qrmodelResult: QRResultModel? = null

        try {
            val js = JSONObject()
            js.put("deviceId", AccountUtils().getUniqueDeviceId(callBack.context))
            js.put("osType", "ANDROID")
            js.put("osName", "ANDROID")
            js.put("deviceName", Build.MANUFACTURER + " " + Build.PRODUCT)
            js.put("deviceType", if (AccountUtils().isTab(callBack.context)) "TABLET" else "HANDHELD")
            js.put("osVersion", "android(" + Build.VERSION.RELEASE + ")")
            js.put("manufacturer", Build.MANUFACTURER)
            val launchers = RflxLaunchers(callBack.context)
            js.put("applicationId", launchers.getAppId())

            // The boolean preference P100015 chooses which download platform is reported.
            if (AppLevelPreferencesManager.getInstance().getBoolean("P100015")) {
                js.put("downloadedPlatform", "Enterprise")
            } else {
                js.put("downloadedPlatform", "PlayStore")
            }
            // getCarrier returns NA when there is no telephony service or no operator name, so
            // such a device reports hasCellularCapability as the string false.
            val carrier = getCarrier()
            js.put("carrier", carrier)
            if ("NA" == carrier) {
                js.put("hasCellularCapability", java.lang.Boolean.FALSE.toString())
            } else {
                js.put("hasCellularCapability", java.lang.Boolean.TRUE.toString())
            }
            js.put("appVersionNo", getAppVersion())
            js.put("localeCode", Locale.getDefault().toString())
            if (forMigation) {
                js.put("deviceToken", registraionCode)
            }
            // The device check block is sent only when both values are non-empty, so the
            // empty-string defaults leave it out.
            if (!TextUtils.isEmpty(attestationResult) && !TextUtils.isEmpty(nonceTimeStamp)) {
                val jsDeviceCheck = JSONObject()
                jsDeviceCheck.put("attestationStmt", attestationResult)
                jsDeviceCheck.put("nonceTimeStamp", nonceTimeStamp)
                js.put("deviceCheckMetaInfo", jsDeviceCheck)
            }

            // A malformed URL throws here and lands in the catch, so the task returns null.
            val served = URL(registerUrl)
            val MEDIA_TYPE_JSON = MediaType.parse("application/raw")
            val request = Request.Builder()
                    .url(served)
                    .post(RequestBody.create(MEDIA_TYPE_JSON, js.toString()))
                    .cacheControl(CacheControl.Builder().noCache().build())
                    .build()

            // execute blocks this background thread until the server replies.
            val call: Call = RflxSsoNetworkAdapter().getNetworkClient(context, null).newCall(request)
            val response = call.execute()

            // A null body throws; the catch logs it and the result stays null.
            val bod = response.body()!!
            val s: String = bod.string()

            // The parsed result is returned even when its status is not OK, so the callback can
            // still read status and message.
            qrmodelResult = Gson().fromJson(s, QRResultModel::class.java)
            // Persistence happens only on an OK reply; any other status skips all of it.
            if (qrmodelResult != null && "OK" == qrmodelResult.status) {
                // A new registration starts from an empty AccountSetting; otherwise the stored
                // settings are loaded and only the QR result and code are replaced.
                if (forNewReg) {
                    val accountValidator = AccountValidator(callBack.context)
                    val accountSettingData = AccountSetting()
                    accountSettingData.qrModelResult = qrmodelResult
                    accountSettingData.qrRegCode = registraionCode

                    if(accountSettingData.qrModelResult.domainMap!=null && !TextUtils.isEmpty(accountSettingData.qrModelResult.domainMap)){

                        val domainMap : LinkedHashMap<String, String> =  Gson().fromJson(accountSettingData.qrModelResult.domainMap, object : TypeToken<LinkedHashMap<String, String>>() {}.type)
                        // If the reply's domainId is already a key, the server's map text is
                        // stored unchanged. Otherwise a new map is built with this domainId first,
                        // mapped to the registration code, followed by the received entries.
                        if(domainMap.containsKey(qrmodelResult.domainId)){
                            accountSettingData.domainMap = accountSettingData.qrModelResult.domainMap
                        }else{

                            val linkedHashMap: LinkedHashMap<String, String?> = linkedMapOf()

                            // A null domainId makes this throw into the catch before anything has
                            // been saved.
                            linkedHashMap.put(qrmodelResult.domainId!!,registraionCode)

                            linkedHashMap.putAll(domainMap)
                                    accountSettingData.domainMap  = linkedHashMap.toString()
                                }
                        }
                    val attributeModel = accountSettingData.qrModelResult
                    setAttributes(attributeModel)

                    accountValidator.updateAccountSettingData(accountSettingData)
                } else {
                    val accountValidator = AccountValidator(callBack.context)
                    val accountSettingData = AccountValidator(callBack.context).accountSettingData
                    accountSettingData.qrModelResult = qrmodelResult
                    accountSettingData.qrRegCode = registraionCode

                    val attributeModel = accountSettingData.qrModelResult
                    setAttributes(attributeModel)

                    accountValidator.updateAccountSettingData(accountSettingData)
                }
                // The registration code is stored on both paths, after the account settings have
                // been updated.
                AccountValidator(callBack.context).updateRegistrationCode(registraionCode)
            }
        } catch (e: java.lang.Exception) {
            // Every exception is caught, so a failed request or a bad reply never escapes the
            // worker thread.
            LibLogger.logException(TAG, e)
        }
        return qrmodelResult
    }

    private fun setAttributes(qrmodelResult: QRResultModel) {
        // The language list is stored first because setSelectedLanguage reads it back through
        // UrlUtils, not from the model.
        UrlUtils(callBack.context).languageList = qrmodelResult.langList
        setSelectedLanguage()
        UrlUtils(callBack.context).setShowEmailLog(qrmodelResult.showEmailLog)
        UrlUtils(callBack.context).setShowScanCode(qrmodelResult.showScanCode)
        UrlUtils(callBack.context).setShowBioMetricLogin(qrmodelResult.showBioMetricLogin)
        UrlUtils(callBack.context).setShowClearData(qrmodelResult.showClearData)
        UrlUtils(callBack.context).emailLogAddress = qrmodelResult.emailLogAddress

    }
    private fun setSelectedLanguage() {
        // A default is chosen only when no language is selected yet and a list is stored, so an
        // earlier choice survives re-registration.
        if(UrlUtils(callBack.context).selectedLangCodeModel == null && !TextUtils.isEmpty(UrlUtils(callBack.context).languageList)){
            val langauageList : ArrayList<LangCodeModel> = Gson().fromJson(UrlUtils(callBack.context).languageList, object : TypeToken<ArrayList<LangCodeModel>>() {}.type)

            // Each entry whose default is exactly Y is saved in turn. If entries A and B are both
            // marked Y, B ends up selected; if none is marked, nothing changes.
            for (langaugee in langauageList){
                if("Y".equals(langaugee.default)){
                    UrlUtils(callBack.context).setSelectedLanguage(Gson().toJson(langaugee))
                }
            }
        }
    }

    private fun getAppVersion(): String {
        // The preference P10006 wins; an empty or missing value falls back to the build version
        // string resource.
        var version: String? = AppLevelPreferencesManager.getInstance().getString("P10006")
        if (TextUtils.isEmpty(version)) {
            version = callBack.context.getString(R.string.account_KERNEL_BUILD_VERSION)
        }
        return version!!
    }

    override fun onPostExecute(s: QRResultModel?) {
        LibLogger.d(TAG, "onPostExecute")
        // forNewReg is passed back so the callback can tell a new registration from an update of
        // an existing one.
        callBack.onPostExecute(s, forNewReg)
    }

    /**
     * Synchronized so concurrent callers on one instance cannot each create a different id. The id
     * is cached in uniqueID, read from the PREF_UNIQUE_ID preferences file, and generated and
     * saved only when absent.
     */
    @Synchronized
    private fun uuid(context: Context): String {
        if (uniqueID == null) {
            val sharedPrefs: SharedPreferences = context.getSharedPreferences(
                    PREF_UNIQUE_ID, Context.MODE_PRIVATE)
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null)
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString()
                val editor = sharedPrefs.edit()
                editor.putString(PREF_UNIQUE_ID, uniqueID)
                editor.apply()
            }
        }
        return uniqueID as String
    }
    private fun getCarrier(): String {
        var carrier = "NA"
        val telephonyManager = callBack.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (telephonyManager != null) {
            if (!TextUtils.isEmpty(telephonyManager.networkOperatorName)) {
                carrier = telephonyManager.networkOperatorName
            }
        }
        return carrier
    }
}
