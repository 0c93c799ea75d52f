/*
 * Drives an Android sign-in flow for a view that supplies an activity, choosing between JWT
 * authorization, device registration from a registration code, re-validating a stored session, or
 * opening a web login or settings screen. Every entry path funnels into initiateLogin, which
 * routes to stateValidation or validateRegistrationCode; those start background tasks whose
 * callbacks (onPostExecute, onJWTSuccess) re-enter initiateLogin or reach executeLoginTask.
 * Screens started here report back through onActivityResult, which the host must forward, and
 * which either restarts the flow or falls back to settings or login. productId and the alert texts
 * are kept between calls so every restart reuses them.
 */
package com.valmeza.android.account.managers.presenters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import com.valmeza.android.account.AccountResources.StringResources
import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers
import com.valmeza.android.account.managers.accountsetting.activities.UtilsSettingActivity
import com.valmeza.android.account.managers.accountsetting.fragments.RFLXDomainSelectionDialogFragment
import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.derivative.LoginView
import com.valmeza.android.account.managers.logins.ForbiddenActivity
import com.valmeza.android.account.managers.logins.RflxKernelLoginTask
import com.valmeza.android.account.managers.logins.RflxKernelLoginTaskCallBack
import com.valmeza.android.account.managers.logins.WebLoginActivity
import com.valmeza.android.account.managers.models.login.ValidateResp
import com.valmeza.android.account.managers.models.usersession.RFLXSession
import com.valmeza.android.account.managers.models.usersession.RSPSession
import com.valmeza.android.account.managers.qrcodeproject.models.QRResultModel
import com.valmeza.android.account.managers.qrcodeproject.workers.DeviceRegisterCallBack
import com.valmeza.android.account.managers.qrcodeproject.workers.DeviceRegisterTask
import com.valmeza.android.account.managers.urls.UrlUtils
import androidx.fragment.app.FragmentActivity
import com.valmeza.android.account.managers.utils.SecuredSharedPreferences
import com.valmeza.android.account.managers.utils.StringHex
import com.valmeza.android.account.managers.validators.AccountValidator
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager
import com.valmeza.android.account.managers.validators.JWTTokenValidator

/**
 * Acts as the callback for three async workers: the kernel login task, device registration and JWT
 * validation. loginView is nulled by onDestroy, after which the null-guarded methods stop doing
 * anything.
 */
class LoginPresenter(private var loginView: LoginView?) : RflxKernelLoginTaskCallBack, DeviceRegisterCallBack, JWTTokenValidator.JWTAuthCallBack {

    /**
     * Created only when the view has an activity at construction; otherwise every JWT step is
     * skipped through the safe calls.
     */
    private var jwtTokenValidator: JWTTokenValidator? = null
    private val TAG = LoginPresenter::class.java.simpleName
    /**
     * Remembered by initiateLogin so that callbacks and result handlers can restart the flow for
     * the same product.
     */
    private var productId: Int? = null
    private var alertMessage: String? = null
    private var alertTitle: String? = null
    private var installerPackageName: String? = null

    /**
     * context is read here through the overridden getter, so loginView and its activity must
     * already be non-null when the presenter is constructed.
     */
    init {
        // Android R and later read the initiating package from the install source info; older
        // versions use the older installer-name query, which can return null.
        installerPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val installSourceInfo = context.packageManager.getInstallSourceInfo(
                context.packageName
            )
            installSourceInfo.initiatingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName)
        }
        installerPackageName?.let {
            LibLogger.v("installerPackageName", it)
        }
        // String?.equals is null-safe, so a null installer lands in the final branch and is stored
        // as "Other source: null"; P100015 ends up false only for the two named stores.
        if (installerPackageName.equals("com.android.vending", ignoreCase = true)) {
            AppLevelPreferencesManager.getInstance().setValue("P100015", false)
            AppLevelPreferencesManager.getInstance().setValue("P100023", "Google PlayStore")
        } else if (installerPackageName.equals("com.amazon.venezia", ignoreCase = true)) {
            AppLevelPreferencesManager.getInstance().setValue("P100015", false)
            AppLevelPreferencesManager.getInstance().setValue("P100023", "Amazon App Store")
        } else {
            AppLevelPreferencesManager.getInstance().setValue("P100015", true)
            AppLevelPreferencesManager.getInstance().setValue("P100023", "Other source: $installerPackageName")
        }
        // The two URL preferences are seeded only once; the account setting's QR registration code
        // is preferred, and UrlUtils' registration code is used when that is empty.
        if (!AppLevelPreferencesManager.getInstance().hasKey("P10008")) {
            if (loginView?.getActivityView() != null) {
                var registrationCode = AccountValidator(context).getAccountSettingData()?.qrRegCode
                if (TextUtils.isEmpty(registrationCode)) {
                    registrationCode = UrlUtils(context).registrationCode
                }

                AppLevelPreferencesManager.getInstance()
                    .setValue("P10008", UrlUtils(context).getDasUrlFromCountryRegistration(registrationCode))
                AppLevelPreferencesManager.getInstance()
                    .setValue("P100096", UrlUtils(context).getDasUrlFromCountryRegistration(registrationCode))
            }
        }
        // Registering this presenter as the JWT callback is what lets onJWTSuccess and
        // onJWTFailure reach back into the flow.
        if (loginView?.getActivityView() != null) {
            jwtTokenValidator = JWTTokenValidator(loginView!!.getActivityView() as Context)
            jwtTokenValidator?.setJwtCallBack(this)
        }
    }

    fun initiateLogin(productId: Int?) {
        initiateLogin(productId, true)
    }

    /**
     * The alert texts set here persist in fields, so later restarts also pass them to the web
     * login screen.
     */
    fun initiateLogin(productId: Int?, alertTitle: String?, alertMessage: String?) {
        this.alertMessage = alertMessage
        this.alertTitle = alertTitle
        initiateLogin(productId, true)
    }

    /**
     * canValidate is false only when called from onJWTSuccess, which keeps a successful JWT check
     * from starting another one.
     */
    fun initiateLogin(productId: Int?, canValidate: Boolean) {
        this.productId = productId
        LibLogger.d(TAG, "initiateLogin")
        if (loginView != null) {
            // When the JWT validator reports it is obtaining authorization, nothing more happens
            // here; the flow resumes from onJWTSuccess or onJWTFailure.
            if (canValidate && jwtTokenValidator?.getAuthorizationFromUser()!!) {

            } else {
                // Only when P100015 is true and both the URL for 256 and a domain exist is the
                // stored session checked directly; every other case goes through registration-code
                // validation first.
                if (AppLevelPreferencesManager.getInstance().getBoolean("P100015")) {
                    if (UrlUtils(
                            loginView!!.getActivityView() as Context
                        ).isUrlExist(256) && UrlUtils(loginView!!.getActivityView() as Context).isDomainExist()
                    ) {
                        stateValidation()
                    } else {
                        validateRegistrationCode(loginView!!.getActivityView() as Context)
                    }
                } else {
                    validateRegistrationCode(loginView!!.getActivityView() as Context)
                }
            }
        }
    }

    /**
     * Re-validates the stored user data first so that the session state switched on below is
     * current.
     */
    private fun stateValidation() {
        LibLogger.d(TAG, "validating Session")
        AccountValidator(loginView!!.getActivityView() as Context).validateUserData()
        LibLogger.d(TAG, "Session state" + RSPSession.getInstance().getSessionState())
        when (RSPSession.getInstance().getSessionState()) {
            // State 12 asks the kernel login task for a fresh result using the stored auth token;
            // its result arrives in onPostExecute(ValidateResp).
            12 -> {
                LibLogger.d(TAG, "REINITIALIZE")
                getLicenceProduct(RSPSession.getInstance().getAuthToken())
            }

            // State 256 rebuilds a ValidateResp from the session's token, user id and domain id
            // without any network round trip.
            256 -> {
                val validateResp = ValidateResp().getValidRespFromSession(
                    RSPSession.getInstance().getAuthToken(),
                    RSPSession.getInstance().getUserId(), RSPSession.getInstance().getDomainId()
                )
                LibLogger.d(TAG, "Valid, executeLoginTask")
                executeLoginTask(validateResp)
            }

            else -> {
                LibLogger.d(TAG, "In Valid")
                loginView!!.showProgress()
                navigateToLogin()
            }
        }
    }


    /**
     * Resolves the registration code in priority order: the stored code, then UrlUtils' code
     * (persisted when used), then the account setting's QR code whenever it differs. Example:
     * stored "" and UrlUtils "A" gives "A"; a QR code "B" then replaces it, clears the device
     * token and clears all URLs.
     */
    private fun validateRegistrationCode(context: Context) {
        var registrationCode = AccountValidator(context).fetchRegistrationCode()
        LibLogger.d(TAG, "RegCode:$registrationCode")
        if (TextUtils.isEmpty(registrationCode) && !TextUtils.isEmpty(UrlUtils(context).registrationCode)) {
            registrationCode = UrlUtils(context).registrationCode
            AccountValidator(context).updateRegistrationCode(UrlUtils(context).registrationCode)
        }
        val accountDataSettings = AccountValidator(loginView!!.getActivityView() as Context).getAccountSettingData()
        if (accountDataSettings != null && !TextUtils.isEmpty(accountDataSettings.qrRegCode) && accountDataSettings.qrRegCode != registrationCode) {
            AccountValidator(context).updateRegistrationCode(accountDataSettings.qrRegCode)
            registrationCode = accountDataSettings.qrRegCode
            AccountValidator(context).updateDeviceToken("")
            UrlUtils(context).clearAll()
        }
        val deviceToken = AccountValidator(context).fetchDeviceToken()
        // With a URL for 256 in place, an existing device token goes straight to session checking;
        // a missing token with no code sends the user to settings, and otherwise the device is
        // registered.
        if (UrlUtils(context).isUrlExist(256)) {
            if (!TextUtils.isEmpty(deviceToken)) {
                stateValidation()
            } else if (!TextUtils.isEmpty(deviceToken) || TextUtils.isEmpty(registrationCode)) {
                UrlUtils(context).clearAll()
                navigateToSetting()
            } else {
                DeviceRegisterTask(
                    context = context,
                    forNewReg = true, callBack = this,
                    registraionCode = registrationCode
                ).execute()
            }
        } else if (!TextUtils.isEmpty(registrationCode)) {
            DeviceRegisterTask(
                context = context,
                forNewReg = true, callBack = this,
                registraionCode = registrationCode
            ).execute()
        } else {
            navigateToSetting()
        }
    }


    /**
     * Handles a finished device registration. setFromQrCode must succeed first; a domain choice is
     * offered only when changeDomain is set and DAS returned domain keys.
     */
    override fun onPostExecute(result: QRResultModel?, changeDomain: Boolean) {
        val activityView = loginView?.getActivityView()
        if (activityView != null && UrlUtils(activityView).setFromQrCode(result)) {
            if (changeDomain && !TextUtils.isEmpty(UrlUtils(activityView).getDomainKeyListFromDAS())) {
                val domainSelectionDialogFragment = RFLXDomainSelectionDialogFragment.newInstance()
                domainSelectionDialogFragment.listener = object : RFLXDomainSelectionDialogFragment.onDomainSelectListener {
                    override fun onDomainSelected(domain: String) {
                        val registrationCode =
                            UrlUtils(activityView).getRegistrationCodeFromDomainMap(domain)
                        // Picking a domain other than the current one whose map entry holds a
                        // registration code re-registers with forNewReg false, which calls this
                        // method again; any other choice just stores the domain key and restarts
                        // the login.
                        if (!TextUtils.isEmpty(registrationCode) && domain != UrlUtils(activityView).getDomainKey()) {
                            DeviceRegisterTask(
                                context = activityView,
                                forNewReg = false,
                                callBack = this@LoginPresenter, registraionCode = registrationCode
                            ).execute()
                        } else {
                            UrlUtils(activityView).setDomainKey(domain)
                            initiateLogin(productId)
                            LibLogger.d(TAG, "setFromQrCode Success")
                        }
                        domainSelectionDialogFragment.dismiss()
                    }
                }
                domainSelectionDialogFragment.show(
                    (activityView as FragmentActivity).supportFragmentManager,
                    "TAG"
                )
            } else {
                LibLogger.d(TAG, "setFromQrCode Success")
                initiateLogin(productId)
            }
        } else if (activityView != null) {
            var msg: String? = activityView!!.getString(StringResources.SELECT_CORRECT_QR_CODE)
            if (result != null && !TextUtils.isEmpty(result.message)) {
                msg = result.message
            }
            val toast = Toast.makeText(activityView, msg, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            AccountValidator(activityView).invalidateAccount(false)
            navigateToSetting()
            UrlUtils(activityView).clearAll()
        }
    }


    /**
     * Marks the session state 16 and opens ForbiddenActivity with request code 80;
     * onActivityResult treats a RESULT_OK for 80 like the settings return and restarts the login.
     */
    fun showForbiddenAccess() {
        if (loginView != null) {
            RSPSession.getInstance().setSessionState(16)
            loginView!!.hideProgress()
            val intent = Intent(loginView!!.getActivityView() as Context, ForbiddenActivity::class.java)
            loginView!!.getActivityView().startActivityForResult(intent, 80)
        }
    }


    /**
     * Throws if read after onDestroy, since it dereferences loginView with !!.
     */
    override val context: Context
        get() = loginView!!.getActivityView() as Context

    /**
     * The product id checked here comes from RflxLaunchers, not the productId field, which this
     * local hides.
     */
    private fun isAccessGranted(): Boolean {
        val rflxLaunchers = RflxLaunchers(context)
        val productId = rflxLaunchers.getProductId()
        val urlUtils = UrlUtils(context)
        val isAccessGranted: Boolean
        isAccessGranted = urlUtils.isEnvironmentExist(productId)
        if (!isAccessGranted) {
            if (loginView != null) {
                showForbiddenAccess()
            }
            LibLogger.d(TAG, "isAccessGranted false")
        } else {
            LibLogger.d(TAG, "isAccessGranted true")
        }
        return isAccessGranted
    }

    /**
     * The alert extras are added only when non-empty, while PRODUCT_ID is always put; the result
     * returns to onActivityResult as request code 32.
     */
    private fun navigateToLogin() {
        LibLogger.d(TAG, "navigateToLogin")
        if (loginView != null) {
            loginView!!.hideProgress()
            val intent = Intent(loginView!!.getActivityView() as Context, WebLoginActivity::class.java)
            if (!TextUtils.isEmpty(alertMessage)) {
                intent.putExtra("ALERT_MESSAGE", alertMessage)
            }
            if (!TextUtils.isEmpty(alertTitle)) {
                intent.putExtra("ALERT_TITLE", alertTitle)
            }
            intent.putExtra("PRODUCT_ID", productId)
            loginView!!.getActivityView().startActivityForResult(intent, 32)
        }
    }

    /**
     * Request code 112 is handled first and returns early; with RESULT_OK it fetches the auth
     * token whether or not data was returned. Every other result either returns after its own
     * handling or falls through to the final URL check.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LibLogger.d(TAG, "onActivityResult")
        if (requestCode == 112) {
            LibLogger.d(TAG, "onActivityResult with requestCode SSO_ACCOUNT_TYPE")
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    LibLogger.d(TAG, "request code SSO_ACCOUNT_TYPE for account chosen from multiple account and result code OK")
                    jwtTokenValidator?.fetchAuthToken()
                } else {
                    LibLogger.d(TAG, "request code SSO_ACCOUNT_TYPE for single account and result code OK")
                    jwtTokenValidator?.fetchAuthToken()
                }
            } else {
                LibLogger.d(TAG, "request code SSO_ACCOUNT_TYPE and result code not OK")
                LibLogger.d(TAG, "Google services not available gms")
            }
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            LibLogger.d(TAG, "onActivityResult RESULT_OK")
            // A VALIDATE_RESP extra always ends handling here: status "ER" (case-insensitive) only
            // shows a toast, and any other status continues to the login task.
            if (requestCode == 32 && data != null) {
                if (data.hasExtra("VALIDATE_RESP")) {
                    val validateResp = data.getSerializableExtra("VALIDATE_RESP") as ValidateResp?
                    if (validateResp != null) {
                        LibLogger.d(TAG, "onActivityResult validateResp exists")
                        if ("ER".equals(validateResp.status, ignoreCase = true)) {
                            Toast.makeText(
                                loginView?.getActivityView() as Context,
                                if (!TextUtils.isEmpty(validateResp.responseString)) validateResp.responseString else
                                    context.getString(StringResources.ERROR), Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            LibLogger.d(TAG, "onActivityResult validateResp exists , calling executeLoginTask")
                            executeLoginTask(validateResp)
                        }
                    }
                    return
                } else if (data.hasExtra("FINISH_APP")) {
                    // The preference file name and key are hex-encoded resource strings; commit
                    // writes synchronously so the flag is stored before finishAffinity closes the
                    // task.
                    val prefs = SecuredSharedPreferences.getPrefs(
                        context,
                        StringHex.toHex(context.getString(StringResources.mwconfig_fpPreferences))
                    )
                    val edit = prefs.edit()
                    edit.putBoolean(
                        StringHex.toHex(
                            context.getString(StringResources.mwconfig_fp_fromSplash)
                        ), true
                    )
                    edit.commit()
                    loginView?.getActivityView()!!.finishAffinity()
                    return
                }
            } else if (requestCode == 16 || requestCode == 80) {
                LibLogger.d(
                    TAG, "onActivityResult requestCode "
                            + if (requestCode == 16) "SETTING_VIEW_REQUEST" else "FORBIDDEN_ACCESS"
                )
                if (handleOnResume()) {
                    return
                }
            }
        } else {
            // A non-OK result code of 16 reopens settings using 16 as the request code, so its
            // later RESULT_OK is handled by the branch above.
            if (resultCode == 16) {
                LibLogger.d(TAG, "resultCode SETTING_VIEW_REQUEST")
                val intent = Intent(
                    loginView!!.getActivityView() as Context, UtilsSettingActivity::class.java
                )
                loginView!!.getActivityView().startActivityForResult(intent, resultCode)
                return
            }
            if (resultCode == 64) {
                LibLogger.d(TAG, "resultCode AUTH_TOKEN_EXIST")
                if (handleOnResume()) {
                    return
                }
            } else if (resultCode == 96) {
                UrlUtils(context).resetUrl(256)
                UrlUtils(context).resetDomain()
                UrlUtils(context).setDomainKey("")
                RFLXSession.getInstance().setLocale(context, "")
                LibLogger.d(TAG, "resultCode QR_REG_CHANGED")
                initiateLogin(productId)
                return
            } else if (resultCode == 128) {
                RFLXSession.getInstance().setLocale(context, "")
                LibLogger.d(TAG, "resultCode KERNEL_URL_CHANGED")
                initiateLogin(productId)
                return
            }
        }
        // Final fallback for unhandled results, including settings opened with request code 48:
        // with no URL for 256 the user goes to settings, otherwise to the web login.
        if (!UrlUtils(loginView?.getActivityView() as Context).isUrlExist(256)) {
            navigateToSetting()
        } else {
            navigateToLogin()
        }
    }

    /**
     * Does nothing for a null response or when access is denied, in which case isAccessGranted has
     * already shown the forbidden screen.
     */
    private fun executeLoginTask(validateResp: ValidateResp?) {
        LibLogger.d(TAG, "executeLoginTask")
        if (validateResp != null) {
            LibLogger.d(TAG, "executeLoginTask with validateResp")
            if (isAccessGranted()) {
                val loginTaskInterface = loginView!!.getLoginTask().setValidateResp(validateResp)
                // A missing user id is passed as an empty string, so the login task always gets
                // two string arguments.
                loginTaskInterface.executeOnExecutor(
                    validateResp.response?.userId?.run { this } ?: run { "" },
                    ""
                )
            }
        }
    }

    /**
     * Returns true only when a view exists; the restart goes through initiateLogin with
     * canValidate true, so JWT authorization is attempted again.
     */
    private fun handleOnResume(): Boolean {
        LibLogger.d(TAG, "handleOnResume")
        var isHandled = false
        if (loginView != null) {
            AccountValidator(loginView!!.getActivityView() as Context).validateUserData()
            initiateLogin(productId)
            isHandled = true
        }
        LibLogger.d(TAG, "isHandled $isHandled")
        return isHandled
    }

    /**
     * Uses request code 48, which onActivityResult has no branch for, so its return always reaches
     * the final URL check.
     */
    private fun navigateToSetting() {
        LibLogger.d(TAG, "navigateToSetting")
        val intent = Intent(loginView!!.getActivityView() as Context, UtilsSettingActivity::class.java)
        if (loginView != null && loginView?.getActivityView() != null) {
            loginView?.getActivityView()?.startActivityForResult(intent, 48)
        }
    }

    /**
     * The task reports back through onPreExecute and onPostExecute(ValidateResp) below.
     */
    private fun getLicenceProduct(authToken: String) {
        LibLogger.d(TAG, "getLicenceProduct")
        if (loginView != null) {
            RflxKernelLoginTask(this, authToken).execute()
        }
    }

    override fun onPreExecute() {
        LibLogger.d(TAG, "onPreExecute")
        if (loginView != null) {
            loginView!!.showProgress()
        }
    }

    /**
     * A null result means no usable session came back, so the user is sent to the web login
     * instead.
     */
    override fun onPostExecute(result: ValidateResp?) {
        LibLogger.d(TAG, "onPostExecute")
        if (loginView == null) return
        loginView!!.hideProgress()
        if (result != null) {
            executeLoginTask(result)
        } else {
            navigateToLogin()
        }
    }

    override fun onJWTSuccess() {
        initiateLogin(productId, false)
    }

    /**
     * Clears P100017, shows the error only when it is non-empty, and then closes every activity in
     * the task even if showing the toast threw.
     */
    override fun onJWTFailure(errorMessage: String) {
        AppLevelPreferencesManager.getInstance().setValue("P100017", "")
        try {
            if (loginView != null && !TextUtils.isEmpty(errorMessage)) {
                val toast = Toast.makeText(context, errorMessage, Toast.LENGTH_LONG)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        } catch (e: Exception) {
            LibLogger.e(TAG, e.message!!)
        }
        loginView?.getActivityView()?.finishAffinity()
    }

    /**
     * Drops the view reference so that the null-checked callbacks from tasks that are still
     * running do nothing.
     */
    fun onDestroy() {
        LibLogger.d(TAG, "onDestroy")
        loginView = null
    }
}
