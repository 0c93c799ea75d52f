/*
 * Keeps the signed-in user's session in an encrypted preferences file, through one shared
 * instance, and rebuilds that session after sign-in. setSessionFromServer first tries to reuse
 * stored account data. If it can't, it builds the account data locally or fetches user data over
 * the network, and then it may fetch RTM and RAR permissions. The single shared state is
 * fcmPreferences: until createPreferences or createSession opens it, every getter returns its
 * default and every setter does nothing. Every key except the tint entry is stored under its
 * StringHex.toHex form, and the session state int is read as 256 valid, 12 re-initiate and 512
 * invalid.
 */
package com.valmeza.android.account.managers.models.usersession;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.AccountResources;
import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.models.account.AccountData;
import com.valmeza.android.account.managers.network.RflxSsoNetworkAdapter;
import com.valmeza.android.account.managers.network.RflxSsoNetworkHelper;
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore;
import com.valmeza.android.account.managers.network.services.RflxSsoAuthService;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.utils.SecuredSharedPreferences;
import com.valmeza.android.account.managers.utils.StringHex;
import com.valmeza.android.account.managers.validators.AccountValidator;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class RSPSession {
    /**
     * Per-instance log tag. Because the class has only one instance, it behaves like a constant.
     */
    private final String TAG = RSPSession.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final RSPSession ourInstance = new RSPSession();
    /**
     * Null until createPreferences or createSession runs. Every accessor below checks it, so calls
     * made earlier are silently ignored rather than throwing.
     */
    @Nullable
    private SecuredSharedPreferences fcmPreferences;

    private RSPSession() {
    }

    public static RSPSession getInstance() {
        return ourInstance;
    }

    /**
     * Opens the session preferences only once; later calls keep the existing handle. The file name
     * is the hex form of a string resource, so it is the same file that createSession reopens.
     */
    public void createPreferences(Context context) {
        if (fcmPreferences == null)
            fcmPreferences = SecuredSharedPreferences.Companion.getPrefs(context, StringHex.toHex(context.getString(AccountResources.AccountStringResources.account_mwconfig_user_session)));
    }

    /**
     * @param flag if flag is false check inside account data and if account data not present calling server for data
     */
    @WorkerThread
    public RSPUserDataResponse setSessionFromServer(Context appContext, String authToken, String domainId, boolean flag) {
        // Runs blocking Retrofit execute() calls, so it must stay off the main thread. It returns
        // the user data response, or null when neither the stored account nor the server produced
        // one.
        LibLogger.INSTANCE.d(TAG, "setSessionFromServer");
        // Starts as true so that any path that doesn't positively restore from account data falls
        // through to the server or local branch below.
        boolean couldNotFetchSessionFromAccountData = true;
        RSPUserDataResponse userDataResp = null;
        try {
            // Stored account data is reused only when flag is false and the stored state is 256 or
            // 12. Before preferences are opened the state reads as 512, so this branch is skipped.
            if (!flag && (RSPSession.getInstance().isSessionStateValid() || RSPSession.getInstance().isSessionStateReInitiate())) {
                AccountValidator validator = new AccountValidator(appContext);
                AccountData accountData = validator.getAccountData();
                // The account must carry a cached user data response; otherwise the flag stays
                // true and the session is rebuilt below.
                if (accountData != null && accountData.getUserDataResp() != null) {
                    couldNotFetchSessionFromAccountData = false;
                    setSession(accountData, appContext, authToken, domainId);
                    userDataResp = accountData.getUserDataResp();
                    // The certificate list saved with the account is handed back to RFLXSession so
                    // later network helpers see the same certificates.
                    RFLXSession.getInstance().setCertificateList(appContext, accountData.getCertificateList());
                }
            }
        }catch (Exception e){
            LibLogger.INSTANCE.logException(TAG, e);
            couldNotFetchSessionFromAccountData = true;
            LibLogger.INSTANCE.e(TAG, "Unable to set session from account");
        }

        try{
            if (couldNotFetchSessionFromAccountData) {
                String appId = new RflxLaunchers(appContext).getAppId();
                // The environment check gets true only for app ids ESS or SM. When no such
                // environment exists, the account is built locally from values already held, with
                // no network call.
                if (!new UrlUtils(appContext).isMyworkEnvironmentExist(("ESS".equals(appId) || "SM".equals(appId)))){
                    AccountData accountData = new AccountData();
                    accountData.setAuthToken(authToken);
                    accountData.setDomainId(domainId);
                    accountData.setDomainKey(new UrlUtils(appContext).getDomainKey());
                    accountData.setKernelUrl(new UrlUtils(appContext).getUrl(256));
                    accountData.setIsUnitSwitch(getUnitName());
                    accountData.setLocaleCode(RFLXSession.getInstance().getLangCode());
                    // Long.parseLong throws on a non-numeric or empty expiry. The outer catch then
                    // swallows it, and userDataResp is still null here, so the method returns
                    // null.
                    accountData.setExpiresOn(Long.parseLong(RFLXSession.getInstance().getExpiresOn()));
                    accountData.setCookiesCache(RSPCookieStore.Companion.getInstance(appContext).getCookieStore().getCookiesCache());
                    accountData.setCertificateList(RFLXSession.getInstance().getCertificateList(appContext));
                    AccountValidator accountValidator = new AccountValidator(appContext);
                    accountValidator.createAccountWithData(accountData);
                    // The account is written before these session fields are set. The returned
                    // response is a locally made stub whose status is OK but whose user data is
                    // empty.
                    getInstance().setAuthToken(authToken);
                    getInstance().setDomainId(domainId);
                    getInstance().setDomainKey(new UrlUtils(appContext).getDomainKey());
                    userDataResp = new RSPUserDataResponse();
                    userDataResp.setStatus("OK");
                }else {
                    // Synchronous call to the service built on URL 512. Retrofit's body() is null
                    // on a non-2xx reply, which the next check treats as failure.
                    userDataResp = new RflxSsoNetworkAdapter().createService(appContext, RflxSsoAuthService.class, new UrlUtils(appContext).getUrl(512), new RflxSsoNetworkHelper(appContext, new UrlUtils(appContext).getUrl(512))).getUserData(domainId, authToken).execute().body();
                    if (userDataResp != null && "OK".equalsIgnoreCase(userDataResp.getStatus())) {
                        // The session is applied before the account is saved, so the stored
                        // account captures the cookies the call just produced.
                        setSession(userDataResp, appContext, authToken, domainId);
                        AccountData accountData = new AccountData();
                        accountData.setAuthToken(authToken);
                        accountData.setDomainId(domainId);
                        accountData.setCookiesCache(RSPCookieStore.Companion.getInstance(appContext).getCookieStore().getCookiesCache());
                        accountData.setCertificateList(RFLXSession.getInstance().getCertificateList(appContext));
                        accountData.setDomainKey(new UrlUtils(appContext).getDomainKey());
                        accountData.setKernelUrl(new UrlUtils(appContext).getUrl(256));
                        accountData.setUserDataResp(userDataResp);
                        accountData.setIsUnitSwitch(getUnitName());
                        accountData.setLocaleCode(RFLXSession.getInstance().getLangCode());
                        accountData.setExpiresOn(Long.parseLong(RFLXSession.getInstance().getExpiresOn()));
                        AccountValidator accountValidator = new AccountValidator(appContext);
                        accountValidator.createAccountWithData(accountData);
                    }
                }

            }

               // Runs whichever branch ran above, including the reuse path. The permission merge
               // only takes effect when a user data response exists.
               if (new RflxLaunchers(appContext).getProductId() == 512 && new UrlUtils(appContext).isEnvironmentExist(512)) {
                    Response<RTMPermissionsResp> perResp = new RflxSsoNetworkAdapter().createService(appContext, RflxSsoAuthService.class, new UrlUtils(appContext).getUrl(256), new RflxSsoNetworkHelper(appContext, new UrlUtils(appContext).getUrl(256))).getRtmPermission(authToken, "RTM").execute();
                   if (perResp.isSuccessful()){
                       RTMPermissionsResp response = perResp.body();
                       if (response != null && userDataResp != null) {
                           // Merges RTM entries into the response in place. The merged data is
                           // then persisted to the account and published through RSPUserData, in
                           // that order.
                           setRtmPermission(appContext, userDataResp,response.getPermissionsList());
                           new AccountValidator(appContext).updateUserData(userDataResp);
                           RSPUserData.setUserData(userDataResp.getUserData());
                       }
                   }
                }

            // RAR permissions come from the same getRtmPermission endpoint with a different type
            // argument. They are stored separately and not merged into user data.
            if (new UrlUtils(appContext).isUrlExist(6656)) {
              RflxSsoAuthService rflxSsoAuthService = new RflxSsoNetworkAdapter().createService(appContext, RflxSsoAuthService.class, new UrlUtils(appContext).getUrl(256), new RflxSsoNetworkHelper(appContext, new UrlUtils(appContext).getUrl(256)));
                Response<RTMPermissionsResp> rspRptMenuResponse = rflxSsoAuthService.getRtmPermission(authToken, "RAR").execute();
                if (rspRptMenuResponse.isSuccessful()){
                    RTMPermissionsResp response = rspRptMenuResponse.body();
                    if (response != null && response.getPermissionsList() != null) {
                        setRARPermissions(response.getPermissionsList());
                    }
                }
            }

        }catch(Exception e){
            // One catch covers both the session rebuild and the permission fetches. A failed
            // permission call therefore keeps whatever userDataResp was already set.
            LibLogger.INSTANCE.logException(TAG, e);
        }

        return userDataResp;
     }

    /**
     * Applies the user data response cached inside the account. The token and domain come from the
     * caller rather than from the account.
     */
    public void setSession(AccountData accountData, Context context, String authToken, String domainId) {
        LibLogger.INSTANCE.d(TAG, "setSession with Account");
            RSPUserDataResponse userDataResp = accountData.getUserDataResp();
        // Has the same precondition as the overload it calls: a null or non-OK cached response
        // still updates the token and domain, but not the user fields.
        setSession(userDataResp, context,authToken,domainId);
        accountData.setIsUnitSwitch(accountData.getIsUnitSwitch());

    }

    /**
     * Writes the token, domain id and domain key first. These setters only persist once the
     * preferences are open, which createSession does later only on an OK response.
     */
    public void setSession(RSPUserDataResponse userDataResp,Context context, String authToken,String domainId) {
        LibLogger.INSTANCE.d(TAG, "setSession with userDataResponse");
        getInstance().setAuthToken(authToken);
        getInstance().setDomainId(domainId);
        getInstance().setDomainKey(new UrlUtils(context).getDomainKey());
        // Keeps RFLXSession's token in step with this one, whatever the response status.
        RFLXSession.getInstance().setAuthToken(authToken);
        // getUserData() is not null-checked here. An OK response must carry user data, and
        // createSession also needs user info.
        if (userDataResp != null && "OK".equalsIgnoreCase(userDataResp.getStatus())) {
            getInstance().createSession(context, userDataResp.getUserData().getUserInfo());
            RSPUserData.setUserData(userDataResp.getUserData());
        }
    }


    /**
     * Persists the new response into the account first, then re-reads the account and reapplies
     * it. The session therefore reflects what was actually stored.
     */
    public void updateSessionWithPerspective(Context appContext, RSPUserDataResponse response){
        LibLogger.INSTANCE.d(TAG, "updateSessionWithPerspective");
        new AccountValidator(appContext).updateUserData(response);
        AccountValidator accountValidator = new AccountValidator(appContext);
        AccountData accountData = accountValidator.getAccountData();
        // Without a stored account the response is saved but the session fields stay unchanged.
        if (accountData!=null)
            setSession(accountData, appContext, accountData.getAuthToken(), accountData.getDomainId());
    }

    /**
     * Copies each user info field into its own key. Each setter commits separately, so an
     * exception partway leaves earlier fields written and later ones stale.
     */
    private void createSession(Context context, @Nullable RSPUserInfo userInfo) {
        LibLogger.INSTANCE.d(TAG, "createSession");
        // Fails loudly instead of writing a partly empty session. Callers reach this only for OK
        // responses.
        if (userInfo == null) throw new RuntimeException("User info is null");
        // Reopens the preferences handle unconditionally, so the setters below always have a
        // target even if createPreferences never ran.
        fcmPreferences = SecuredSharedPreferences.Companion.getPrefs(context, StringHex.toHex(context.getString(AccountResources.AccountStringResources.account_mwconfig_user_session)));
        setLoginAuthToken(userInfo.getLoginAuthToken());
        setUserId(userInfo.getUserId());
        setProfileId(userInfo.getProfileId());
        setUserName(userInfo.getUserName());
        setDeptId(userInfo.getDeptId());
        setUnitId(userInfo.getUnitId());
        setJobTitle(userInfo.getJobTitle());
        setOrgLevel(userInfo.getOrgLevel());
        setTimeZoneLong(userInfo.getTimeZoneLong());
        setLangCode(userInfo.getLangCode());
        setDepartmentName(userInfo.getDepartmentName());
        setUnitName(userInfo.getUnitName());
        setProfileName(userInfo.getProfileName());
        setParentUnitId(userInfo.getParentUnitId());
        setParentUnitSKey(userInfo.getParentUnitSKey());
        setUnitSKey(userInfo.getUnitSKey());
        setUnitOrgLevel(userInfo.getUnitOrgLevel());
        setMaxOrgLevel(userInfo.getMaxOrgLevel());
        setCognosUrl(userInfo.getCognosUrl());
        setDocViewer(userInfo.getDocViewer());
        setDocUrl(userInfo.getDocUrl());
        setUnitCategory(userInfo.getUnitCategory());
        setSessionTimeOut(userInfo.getSessionTimeOut());
        setDateFormat(userInfo.getDateFormat());
        setWaterMarkUrl(userInfo.getWaterMarkUrl());
        setAssumableRoles(userInfo.getAssumableRoles());
        setCurrentRoles(userInfo.getCurrentRoles());
        setIsSwitch(userInfo.getIsSwitch());
        LibLogger.INSTANCE.d(TAG, "createSession Successful");
    }

    /**
     * commit() writes synchronously. Callers on the main thread block on disk I/O.
     */
    public void setSessionState(int sessionState){
        if (fcmPreferences != null)
            fcmPreferences.edit().putInt(StringHex.toHex("sessionState"), sessionState).commit();
    }

    public int getSessionState(){
        // Defaults to 512 both when nothing is stored and when preferences are closed. A fresh or
        // cleared session therefore counts as invalid.
        return fcmPreferences != null ? fcmPreferences.getInt(StringHex.toHex("sessionState"), 512) : 512;
    }


    public String getAuthToken() {
        if (fcmPreferences != null) {
            return fcmPreferences.getString(StringHex.toHex("authToken"), "");
        }
        return "";
    }

    public void setAuthToken(String authToken) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("authToken"), authToken).commit();
    }

    public String getMobileLogoutUrl() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("mobileLogoutUrl"),"");
        return "";
    }

    public void setMobileLogoutUrl(String mobileLogoutUrl) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("mobileLogoutUrl"), mobileLogoutUrl).commit();
    }
      public String getSwitchUnitId() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("switchUnitId"),"");
        return "";
    }
    public void setSwitchUnitId(String switchUnitId) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("switchUnitId"), switchUnitId).commit();
    }
    public String getSwitchProfileIds() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("switchProfileIds"),"");
        return "";
    }
    public void setSwitchProfileIds(String switchProfileIds) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("switchProfileIds"), switchProfileIds).commit();
    }
    public String getSwitchDeptIds() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("switchDeptIds"),"");
        return "";
    }
    public void setSwitchDeptIds(String switchDeptIds) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("switchDeptIds"), switchDeptIds).commit();
    }
    /**
     * Defaults to false, both when the flag is unset and when preferences are closed.
     */
    public boolean isDeleteOnlySessionCookies() {
        return fcmPreferences != null && fcmPreferences.getBoolean(StringHex.toHex("isDeleteOnlySessionCookies"),false);
    }
    public void setIsDeleteOnlySessionCookies(Boolean isDeleteOnlySessionCookies) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putBoolean(StringHex.toHex("isDeleteOnlySessionCookies"), isDeleteOnlySessionCookies).commit();
    }
    /**
     * Defaults to true when the flag is unset, but reads false when preferences are closed,
     * because the && short-circuits.
     */
    public boolean isDeleteAllCookies() {
        return fcmPreferences != null && fcmPreferences.getBoolean(StringHex.toHex("deleteAllCookies"),true);
    }
    public void setDeleteAllCookies(boolean isDeleteAllCookies) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putBoolean(StringHex.toHex("deleteAllCookies"), isDeleteAllCookies).commit();
    }

    public String getDomainId() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("domainId"),"");
        return "";
    }

    public void setDomainId(String domainId) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("domainId"), domainId).commit();
    }

    public String getDomainKey() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("domainKey"),"");
        return "";
    }

    public void setDomainKey(String domainKey) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("domainKey"), domainKey).commit();
    }


    public String getLoginAuthToken() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("loginAuthToken"),"");
        return "";
    }

    public void setLoginAuthToken(String loginAuthToken) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("loginAuthToken"), loginAuthToken).commit();
    }

    public String getUserId() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("userId"),"");
        return "";
    }

    public void setUserId(String userId) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("userId"), userId).commit();
    }

    public String getProfileId() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("profileId"),"");
        return "";
    }

    public void setProfileId(String profileId) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("profileId"), profileId).commit();
    }

    public String getUserName() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("userName"),"");
        return "";
    }

    public void setUserName(String userName) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("userName"), userName).commit();
    }

    public String getDeptId() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("deptId"),"");
        return "";
    }

    public void setDeptId(String deptId) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("deptId"), deptId).commit();
    }

    public String getUnitId() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("unitId"),"");
        return "";
    }

    public void setUnitId(String unitId) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("unitId"), unitId).commit();
    }

    public String getJobTitle() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("jobTitle"),"");
        return "";
    }

    public void setJobTitle(String jobTitle) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("jobTitle"), jobTitle).commit();
    }

    public int getOrgLevel() {
        return fcmPreferences!=null?fcmPreferences.getInt(StringHex.toHex("orgLevel"),0):0;
    }

    public void setOrgLevel(int orgLevel) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putInt(StringHex.toHex("orgLevel"), orgLevel).commit();
    }

    public String getTimeZoneLong() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("timeZoneLong"),"");
        return "";
    }

    public void setTimeZoneLong(String timeZoneLong) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("timeZoneLong"), timeZoneLong).commit();
    }

    public String getLangCode() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("langCode"),"");
        return "";
    }

    public void setLangCode(String langCode) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("langCode"), langCode).commit();
    }

    /**
     * Key of the tint map in the separate tintData preferences file. Unlike the session keys, it
     * is not hex-encoded.
     */
    private static String tintColorObject = "TNT1000";
    /**
     * Reads the product tint map and picks DARK_TINT in night mode or LIGHT_TINT otherwise,
     * prefixing "#". For example, a LIGHT_TINT of FF0000 gives Color.parseColor("#FF0000").
     */
    public int getTintColor(Context context) {
        try {
            /// here we are getting the tint color, according to the current mode(dark/light)
            int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            SecuredSharedPreferences tintPreference = SecuredSharedPreferences.Companion.getPrefs(context, StringHex.toHex("tintData"));
            String jsonString = tintPreference.getString(tintColorObject, "");
            // An empty stored string makes Gson return null, so the map lookup below throws and
            // the accent color fallback is used.
            HashMap<String, String> mapObject = new Gson().fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                return Color.parseColor("#" + mapObject.get("DARK_TINT"));
            } else {
                return Color.parseColor("#" + mapObject.get("LIGHT_TINT"));
            }
        } catch (Exception e) {
            return context.getResources().getColor(AccountResources.AccountColorResources.account_colorAccent);

        }
    }

    /**
     * Writes the map's toString() form under the tint key in the hex-named tintData file. Any
     * error is swallowed, so the caller gets no signal of failure.
     */
    public void setTintColor(Context context, HashMap<String, String> productTintColorMap) {
        try {

            /* Secured Shared Preferences */

            Context appContext = context.getApplicationContext();
            // Uses the application context so the preferences don't hold on to an activity.
            SharedPreferences pref = appContext.getSharedPreferences(StringHex.toHex("tintData"), Context.MODE_PRIVATE);

            SecuredSharedPreferences tintPreference = new SecuredSharedPreferences(context, pref);
            tintPreference.edit().putString(tintColorObject, productTintColorMap.toString()).commit();
        } catch (Exception e) {
        }
    }

    public String getDepartmentName() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("departmentName"),"");
        return "";
    }

    public void setDepartmentName(String departmentName) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("departmentName"), departmentName).commit();
    }

    /**
     * Returns the stored unit name URL-decoded as UTF-8. For example, "Ward%20A" or "Ward+A" both
     * come back as "Ward A".
     */
    public String getUnitName() {
        if (fcmPreferences != null){
            String unitName = fcmPreferences.getString(StringHex.toHex("unitName"),"");
            try {
                // An invalid escape makes decode throw. The catch keeps the raw stored value, so
                // the method never fails on bad encoding.
                unitName = URLDecoder.decode(unitName, "UTF-8");
            }catch(Exception e){}
            return unitName;}
        return "";
    }

    public void setUnitName(String unitName) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("unitName"), unitName).commit();
    }

    public String getProfileName() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("profileName"),"");
        return "";
    }

    public void setProfileName(String profileName) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("profileName"), profileName).commit();
    }

    public String getParentUnitId() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("parentUnitId"),"");
        return "";
    }

    public void setParentUnitId(String parentUnitId) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("parentUnitId"), parentUnitId).commit();
    }

    public String getParentUnitSKey() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("parentUnitSKey"),"");
        return "";
    }

    public void setParentUnitSKey(String parentUnitSKey) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("parentUnitSKey"), parentUnitSKey).commit();
    }

    public String getUnitSKey() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("unitSKey"),"");
        return "";
    }

    public void setUnitSKey(String unitSKey) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("unitSKey"), unitSKey).commit();
    }

    public String getUnitOrgLevel() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("unitOrgLevel"),"");
        return "";
    }

    public void setUnitOrgLevel(String unitOrgLevel) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("unitOrgLevel"), unitOrgLevel).commit();
    }

    public String getMaxOrgLevel() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("maxOrgLevel"),"");
        return "";
    }

    public void setMaxOrgLevel(String maxOrgLevel) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("maxOrgLevel"), maxOrgLevel).commit();
    }

    public String getCognosUrl() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("cognosUrl"),"");
        return "";
    }

    public void setCognosUrl(String cognosUrl) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("cognosUrl"), cognosUrl).commit();
    }

    public String getDocViewer() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("docViewer"),"");
        return "";
    }

    public void setDocViewer(String docViewer) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("docViewer"), docViewer).commit();
    }

    public String getDocUrl() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("docUrl"),"");
        return "";
    }

    public void setDocUrl(String docUrl) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("docUrl"), docUrl).commit();
    }

    public String getUnitCategory() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("unitCategory"),"");
        return "";
    }

    public void setUnitCategory(String unitCategory) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("unitCategory"), unitCategory).commit();
    }

    public String getSessionTimeOut() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("sessionTimeOut"),"");
        return "";
    }

    public void setSessionTimeOut(String sessionTimeOut) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("sessionTimeOut"), sessionTimeOut).commit();
    }

    public String getDateFormat() {
        // Falls back to MM/dd/yyyy when preferences are closed, when nothing is stored, and when
        // an empty string was stored.
        String dateFormat = fcmPreferences!=null? fcmPreferences.getString(StringHex.toHex("dateFormat"), "MM/dd/yyyy"):null;
        return TextUtils.isEmpty(dateFormat) ? "MM/dd/yyyy" : dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("dateFormat"), dateFormat).commit();
    }

    public String getWaterMarkUrl() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("waterMarkUrl"),"");
        return "";
    }

    public void setWaterMarkUrl(String waterMarkUrl) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("waterMarkUrl"), waterMarkUrl).commit();
    }

    /**
     * Returns null rather than an empty list when the stored JSON is missing, empty or an empty
     * array. Callers must null-check.
     */
    public List<AssumableRole> getAssumableRoles() {
        AssumableRole[] assumableRoles = fcmPreferences!=null?
                new Gson().fromJson(fcmPreferences.getString(StringHex.toHex("assumableRoles"),""),AssumableRole[].class):null;
        if (assumableRoles!=null && assumableRoles.length>0){
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove roles from
            // the result.
            return Arrays.asList(assumableRoles);
        }
        return null;
    }
    /**
     * A null list is stored as an empty string, which the getter turns back into null.
     */
    public void setAssumableRoles(List<AssumableRole> assumableRoles) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("assumableRoles"),assumableRoles!=null ? new Gson().toJson(assumableRoles) : "").commit();

    }

    /**
     * Behaves like getAssumableRoles but reads the currentRoles key. The initial empty array only
     * matters when preferences are closed, and then it yields null.
     */
    public List<AssumableRole> getCurrentRoles() {
        AssumableRole[] assumableRoles = new AssumableRole[0];
        if (fcmPreferences != null) {
            assumableRoles = new Gson().fromJson(fcmPreferences.getString(StringHex.toHex("currentRoles"), ""), AssumableRole[].class);
        }
        if (assumableRoles != null && assumableRoles.length > 0){
            return Arrays.asList(assumableRoles);
        }
        return null;
    }
    public void setCurrentRoles(ArrayList<AssumableRole> currentRoles) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("currentRoles"),currentRoles!=null ? new Gson().toJson(currentRoles):"").commit();
    }

    /**
     * Only the exact value Y counts. Lowercase, empty or missing values all read as false.
     */
    public boolean isUnitSwitch(){
        return "Y".equals(getIsSwitch()) ;
    }
    public String getIsSwitch() {
        if (fcmPreferences != null)
         return fcmPreferences.getString(StringHex.toHex("isSwitch"),"");
        return "";
    }

    public void setIsSwitch(String isSwitch) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("isSwitch"),isSwitch).commit();

    }

    public boolean getDeptChanged() {
        if (fcmPreferences != null)
            return fcmPreferences.getBoolean(StringHex.toHex("DeptChanged"),false);
        return false;
    }

    public void setDeptChanged(boolean deptChanged) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putBoolean(StringHex.toHex("DeptChanged"),deptChanged).commit();
    }

    public boolean getUnitChanged() {
        if (fcmPreferences != null)
            return fcmPreferences.getBoolean(StringHex.toHex("UnitChanged"),false);
        return false;
    }

    public void setUnitChanged(boolean unitChanged) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putBoolean(StringHex.toHex("UnitChanged"), unitChanged).commit();
    }
    public String getFeedKeys() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("FEED_KEYS"), "");
        return "";
    }

    /**
     * The parameter holds the feed keys string despite its name. It is stored as is under
     * FEED_KEYS.
     */
    public void setFeedKeys(String unitChanged) {
        if (fcmPreferences != null)
            fcmPreferences.edit().putString(StringHex.toHex("FEED_KEYS"), unitChanged).commit();
    }

    /**
     * Always returns a list: an empty one when preferences are closed, nothing is stored, or the
     * stored text can't be parsed as a permission array.
     */
    public ArrayList<RSPPermissions> getRARPermissions() {
        ArrayList<RSPPermissions> rarPermissions = new ArrayList<>(0);
       try {
           if (fcmPreferences != null) {
               String jsonString = fcmPreferences.getString(StringHex.toHex("RAR_PERMISSION"), "");
               if (!TextUtils.isEmpty(jsonString)) {
                   rarPermissions = new Gson().fromJson(jsonString, new TypeToken<ArrayList<RSPPermissions>>() {
                   }.getType());
               }
           }
       }catch (Exception e){

       }
       return rarPermissions;
    }

    /**
     * Stores the list's toString() form under RAR_PERMISSION. A null list throws here, and
     * setSessionFromServer guards against that before calling.
     */
    public void setRARPermissions(ArrayList<RSPPermissions> rarPermissions) {
        if (fcmPreferences != null) {
            fcmPreferences.edit().putString(StringHex.toHex("RAR_PERMISSION"), rarPermissions.toString()).commit();
        }
    }
    /**
     * Drops only the cached user data JSON; all other session keys stay.
     */
    void removeUserData(){
        if (fcmPreferences != null)
            fcmPreferences.edit().remove(StringHex.toHex("#USERDATA#")).commit();
    }

    /**
     * Serialises the user data to JSON. putValue ignores empty strings, so clearing goes through
     * removeUserData instead.
     */
    void saveUserData(RSPUserData userData){
        putValue(new Gson().toJson(userData));
    }
    /**
     * Returns null when no user data JSON is stored or preferences are closed; otherwise it
     * returns the Gson-decoded object.
     */
    public RSPUserData getUserData() {
        RSPUserData rspUserData;
        String jsonString = getString();
        if (TextUtils.isEmpty(jsonString))
            return null;
        else
            rspUserData = new Gson().fromJson(jsonString, new TypeToken<RSPUserData>() {
            }.getType());

        return rspUserData;
    }
    private String getString() {
        if (fcmPreferences != null)
            return fcmPreferences.getString(StringHex.toHex("#USERDATA#"), "");
        return "";
    }

    private void putValue(String value) {
        if (fcmPreferences != null) {
            SharedPreferences.Editor edit = fcmPreferences.edit();
            // Skipping empty values keeps a blank string from overwriting stored user data.
            if (!TextUtils.isEmpty(value))
                edit.putString(StringHex.toHex("#USERDATA#"), value).commit();
        }
    }
    /**
     * @return true if the session state is re-initiate or invalid, else false.
     */
    public boolean allowToUpdateAppData() {
        // True for state 12 or 512. Because 512 is the default, a never-set or cleared session
        // also allows an update.
        return isSessionStateReInitiate() || isSessionStateInValid();
    }


    public boolean isSessionStateInValid(){
        return getSessionState() == 512;
    }

    public boolean isSessionStateReInitiate(){
        return getSessionState() == 12;
    }

    public boolean isSessionStateValid(){
        return getSessionState() == 256;
    }

    /**
     * Merges extra permission entries into the response's own permission list, changing
     * userDataResp in place. The menu ids allowed come from the RTM and leadership string array
     * resources.
     */
    public void setRtmPermission(Context appContext, RSPUserDataResponse userDataResp, ArrayList<RSPPermissions> perGrpList) {
        LibLogger.INSTANCE.d(TAG, "setRtmPermission");
        // With no user data or no existing permission list, nothing is merged and the call does
        // nothing.
        if(userDataResp != null  && userDataResp.getUserData() != null ){
            ArrayList<RSPPermissions > oldPermission = userDataResp.getUserData().getPermissions();
            if(oldPermission != null){
                ArrayList<String> rtm_menu_list = new ArrayList<>(0);
                rtm_menu_list.addAll(Arrays.asList(appContext.getResources().getStringArray(AccountResources.AccountArrayResources.account_RTM_MENU)));
                ArrayList<String> leadership_list = new ArrayList<>(0);
                leadership_list.addAll(Arrays.asList(appContext.getResources().getStringArray(AccountResources.AccountArrayResources.account_LEADERSHIP_MENU)));
                // A top-level item is added whole only if its own menuId is an RTM menu. Otherwise
                // only its qualifying sub-menus are added, and the parent itself is not.
                for(RSPPermissions item : perGrpList ){

                    if(rtm_menu_list.contains(item.getMenuId())){
                        // Items whose menuId is already present are skipped, so running this twice
                        // on the same response does not append them again.
                        if (!hasMenuId(oldPermission, item.getMenuId()))
                            oldPermission.add(item);
                    }else{
                        // Sub-menus qualify if their id is in either the RTM or the leadership
                        // list and is not already present.
                        if(item.getSubMenus() != null && !item.getSubMenus().isEmpty()){
                            for(RSPPermissions sub_item : item.getSubMenus()){
                                if((rtm_menu_list.contains(sub_item.getMenuId()) || leadership_list.contains(sub_item.getMenuId())) && !hasMenuId(oldPermission, sub_item.getMenuId())){
                                    try{
                                        // Places the child just after its parent in sequence
                                        // order. For example, parent "3" and child "2" give 3 +
                                        // 0.2 = 3.2, stored as "3.2".
                                        double parcelSeqNo = Double.parseDouble(item.getSeqNo());
                                        double childSeqNo = Double.parseDouble(sub_item.getSeqNo());
                                        double finalVal = parcelSeqNo + (childSeqNo * 0.1);
                                        sub_item.setSeqNo(String.valueOf(finalVal));
                                    }catch (Exception e){
                                        LibLogger.INSTANCE.logException("#RS#", e);
                                    }
                                    oldPermission.add(sub_item);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan by menuId. Null entries and a null menuId never match, so a null menuId is
     * always treated as absent.
     */
    private boolean hasMenuId(ArrayList<RSPPermissions> permissions, String menuId) {
        for (RSPPermissions permission : permissions) {
            if (permission != null && menuId != null && menuId.equals(permission.getMenuId()))
                return true;
        }
        return false;
    }

    /**
     * Wipes every key in the session file, including the auth token, user data, RAR permissions
     * and session state, which then reads back as 512. The separate tintData file is untouched.
     */
    public void clearSessionData() {
        if (fcmPreferences != null)
            fcmPreferences.edit().clear().commit();
    }
}
