/*
 * Extends the base account record with two string fields, user-data JSON and a unit-switch value,
 * and Gson writes both under their SerializedName keys. The no-argument constructor sets the base
 * fields to empty strings and empty collections. The copy constructor then overwrites them from
 * any base instance, and copies the two extra fields only when the source is itself an
 * AccountData. The user-data response is kept as JSON text and parsed again each time it is read.
 * hasValidSession checks three things against RSPSession and app preferences: the same auth token,
 * an existing environment, and in the MY_WORK environment a matching unit name.
 */
package com.valmeza.android.account.managers.models.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.managers.accountmanager.BaseAccountData;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.models.usersession.RSPSession;
import com.valmeza.android.account.managers.models.usersession.RSPUserDataResponse;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.urls.Urls;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountData extends BaseAccountData {


    /**
     * Holds the RSPUserDataResponse as JSON text, not as an object; setUserDataResp writes it and
     * getUserDataResp parses it.
     */
    @SerializedName("userDataInfo")
    private String userDataResponse;

    /**
     * Compared without regard to case against RSPSession's unit name, but only when the stored
     * environment type is Urls.MY_WORK.
     */
    @SerializedName("isUnitSwitch")
    private String isUnitSwitch;

    /**
     * Only the inherited fields get defaults here; userDataResponse and isUnitSwitch start as
     * null.
     */
    public AccountData() {
        super();
        setAuthToken("");
        setDomainKey("");
        setKernelUrl("");
        setDomainId("");
        setRegistrationCode("");
        setLocaleCode("");
        setCookiesCache(new HashMap<>(0));
        setCertificateList(new ArrayList<>(0));
    }

    /**
     * A null source keeps the defaults set by this(). A plain BaseAccountData source leaves the
     * user-data and unit-switch fields null.
     */
    public AccountData(BaseAccountData baseAccountData) {
        this();
        if (baseAccountData != null) {
            setAuthToken(baseAccountData.getAuthToken());
            setDomainKey(baseAccountData.getDomainKey());
            setKernelUrl(baseAccountData.getKernelUrl());
            setDomainId(baseAccountData.getDomainId());
            setRegistrationCode(baseAccountData.getRegistrationCode());
            setLocaleCode(baseAccountData.getLocaleCode());
            setCookiesCache(baseAccountData.getCookiesCache());
            setCertificateList(baseAccountData.getCertificateList());
            if (baseAccountData instanceof AccountData) {
                AccountData accountData = ((AccountData) baseAccountData);
                this.userDataResponse = accountData.getUserDataResponse();
                // getIsUnitSwitch maps null to "", so the copy holds "" where the source held
                // null.
                setIsUnitSwitch(accountData.getIsUnitSwitch());
            }
        }
    }

    public String getUserDataResponse() {
        return userDataResponse;
    }

    public void setUserDataResponse(String userDataResponse) {
        this.userDataResponse = userDataResponse;
    }

    public String getIsUnitSwitch() {
        // Null or empty becomes "", so callers can call equalsIgnoreCase on the result without a
        // null check.
        return TextUtils.isEmpty(isUnitSwitch) ? "" : isUnitSwitch;
    }

    public void setIsUnitSwitch(String isUnitSwitch) {
        this.isUnitSwitch = isUnitSwitch;
    }

    public void setUserDataResp(RSPUserDataResponse session) {
        // IDENTITY naming keeps Java field names as JSON keys unless SerializedName overrides
        // them. A null session is stored as the Gson text "null".
        setUserDataResponse(new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create().toJson(session));
    }

    public RSPUserDataResponse getUserDataResp() {
        // Gives null when nothing is stored, the text is empty or "null", or the JSON is
        // malformed; parse errors are swallowed.
        try {
            return new Gson().fromJson(getUserDataResponse(), new TypeToken<RSPUserDataResponse>() {
            }.getType());
        } catch (Exception ex) {
        }
        return null;
    }

    @Override
    public AccountData getSerializeAccount(String content) {
        AccountData accountData = null;
        try {
            accountData = new Gson().fromJson(content, new TypeToken<AccountData>() {
            }.getType());
        } catch (Exception e) {
            LibLogger.INSTANCE.e("#AD#", "getSerilizeAccount: " + e.getMessage());
        }
        return accountData;
    }

    @Override
    public boolean hasValidSession(Context context) {
        // The token comparison runs first and short-circuits the other checks. Any exception while
        // reading the session or preferences gives false.
        try {
            String rflxRspAuthToken = RSPSession.getInstance().getAuthToken();
            // Preference key "P10004" holds the environment type; isMyWorkEnvHasValidSession reads
            // the same key again.
            int envType = AppLevelPreferencesManager.Companion.getInstance().getInt("P10004");
            if (this.getAuthToken().equalsIgnoreCase(rflxRspAuthToken) &&
                    new UrlUtils(context).isEnvironmentExist(envType) && isMyWorkEnvHasValidSession()) {
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * Only environment type Urls.MY_WORK requires this account's unit-switch value to equal the
     * session unit name, ignoring case. All other types pass.
     */
    private boolean isMyWorkEnvHasValidSession() {
        if (AppLevelPreferencesManager.Companion.getInstance().getInt("P10004") == Urls.MY_WORK) {
            String assumeRoleID = RSPSession.getInstance().getUnitName();
            return this.getIsUnitSwitch().equalsIgnoreCase(assumeRoleID);
        }
        return true;
    }
}
