package com.valmeza.android.account.managers.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.AccountResources;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.models.account.AccountData;
import com.valmeza.android.account.managers.models.account.AccountSetting;
import com.valmeza.android.account.managers.models.usersession.RFLXSession;
import com.valmeza.android.account.managers.models.usersession.RSPSession;
import com.valmeza.android.account.managers.models.usersession.RSPUserDataResponse;
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.urls.Urls;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

/**
 * Class to enable easy use of Android AcountManager Class.
 */

public abstract class RflxAccountManager {

    /**
     * Wraps Android AccountManager for one account whose type and name come from string resources.
     * User data key "256" holds a JSON map from a per-server key to an account data string, and
     * key "512" holds the settings JSON.
     */
    private final String TAG = "RflxAccountManager";


    // Account type id
    protected String ACCOUNT_TYPE = "";
    /**
     * These keys are already stored on devices. Changing them makes existing user data
     * unreachable.
     */
    private String ACCOUNT_USEROBJ = String.valueOf(256);
    private String ACCOUNT_SETTING = String.valueOf(512);

    protected final String ACCOUNT_AUTHTOKEN = "RFLX_TOKEN";
    protected Context context;

    protected RflxAccountManager(Context context) {
        this.context = context;
        // Every lookup filters by ACCOUNT_TYPE, so the context must be able to resolve string
        // resources at construction.
        ACCOUNT_TYPE = context.getString(AccountResources.StringResources.account_type);
    }


    public void createAccountWithData(BaseAccountData accountData){
        generateAccount(accountData);
    }

    /**
     * Check if the account object has been initialized and return it.
     *
     */

    public Account checkAccountExist() {
        return checkAccountExist(generateAccountName());

    }


    private String getAccountType() {
        return ACCOUNT_TYPE;
    }

    /**
     * Generate key map for key-value pair which is based on account type and server url
     * @return key-value pair formatted string
     */
    private String getAccountMapKey() {
        // Example: type "t" and account key "k" give "#t.k". Each server has its own entry in the
        // same user data map.
        String mapKey = String.format("#%s.%s",ACCOUNT_TYPE, new UrlUtils(context).getAccountKey());
        LibLogger.INSTANCE.d(TAG, "mapKey "+ mapKey);
        return mapKey;
    }

    /**
     * Check account exists or not
     * @param accountName account name
     * @return exist account information
     */
    @Nullable
    private Account checkAccountExist(String accountName){
        Account account;
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager != null) {
            // Matches by exact name within this type and returns the first match.
            Account[] accounts = accountManager.getAccountsByType(getAccountType());
            if (accounts.length > 0) {
                for (Account exAccount : accounts) {
                    LibLogger.INSTANCE.d(TAG, "checkAccountExist");
                    if (accountName.equals(exAccount.name)) {
                        LibLogger.INSTANCE.d(TAG, "checkAccountExist "+ exAccount.name);
                        return exAccount;
                    }
                }
            }
        }
        LibLogger.INSTANCE.d(TAG, "checkAccountExist empty");
        account = null;

        return account;
    }

    protected Account generateAccount() {
        return generateAccount(null);
    }


    /**
     * Generate new account information and options
     * @param accountData account data set
     * @return new account information
     */
    protected Account generateAccount(@Nullable BaseAccountData accountData) {
        // Account object
        Account account = null;

        try {
            String accountName = generateAccountName();

            AccountManager accountManager = AccountManager.get(context);
            account = new Account(accountName, getAccountType());

            // Account equality is by name and type, so a token set on the new Account object
            // applies to the existing account. That path returns early and skips the session copy
            // below.
            Account exAccount = checkAccountExist();
            if (exAccount != null){
                if (accountData != null) {
                    accountManager.setAuthToken(account, ACCOUNT_AUTHTOKEN, accountData.getAuthToken());
                }
                return exAccount;
            }

            // Returns null when the system refuses to add the account, for example when it already
            // exists.
            if (!accountManager.addAccountExplicitly(account, accountName, new Bundle())) {
                return null;
            }
            // Runs only when a session user exists. createAccountWithData calls back into
            // generateAccount, which now finds the account and only stores the auth token.
            if(RSPSession.getInstance().getUserData() != null){

                AccountData baseAccountData = new AccountData();
                // Falls back to the RFLX session token when the RSP token is null or empty.
                baseAccountData.setAuthToken(!TextUtils.isEmpty(RSPSession.getInstance().getAuthToken())? RSPSession.getInstance().getAuthToken(): RFLXSession.getInstance().getAuthToken());
                baseAccountData.setDomainId(RSPSession.getInstance().getDomainId());
                baseAccountData.setDomainKey(new UrlUtils(context).getDomainKey());
                baseAccountData.setKernelUrl(new UrlUtils(context).getUrl(Urls.KERNEL));
                baseAccountData.setLocaleCode(RFLXSession.getInstance().getLangCode());
                RSPCookieStore rspcookiestore = RSPCookieStore.Companion.getInstance(context);
                baseAccountData.setCookiesCache(rspcookiestore.getCookieStore().getCookiesCache());
                baseAccountData.setCertificateList(RFLXSession.getInstance().getCertificateList(context));
                // Long.parseLong throws on a null or non-numeric value. The catch logs it, and the
                // account added above is still returned.
                baseAccountData.setExpiresOn(Long.parseLong(RFLXSession.getInstance().getExpiresOn()));
                RSPUserDataResponse response = new RSPUserDataResponse();
                response.setUserData(RSPSession.getInstance().getUserData());
                response.setStatus("OK");
                baseAccountData.setUserDataResp(response);
                baseAccountData.setIsUnitSwitch(RSPSession.getInstance().getUnitName());
                createAccountWithData(baseAccountData);
            }

        } catch (Exception ex) {
            LibLogger.INSTANCE.e(TAG, ex.getMessage());
        }
        return account;
    }

    /**
     * Get account data
     * @return account data set
     */
    public BaseAccountData getAccountData(){
        // Non-null only when the account exists. The returned object keeps default field values,
        // and stored user data is not read here.
        BaseAccountData accountData = null;
        try {

            Account account = checkAccountExist();
            if(account != null) {
                accountData = new BaseAccountData();
            }

        } catch (Exception ex) {
            LibLogger.INSTANCE.e(TAG, ex.getMessage());
        }

        return accountData;
    }

    /**
     * Check valid account data exists or not
     * @return valid account data
     */
    public BaseAccountData validateUserData() {
        Account account = checkAccountExist();
        BaseAccountData accountData = getAccountData();

        // Both checks look up the same account name. If either one misses, this server's entry is
        // cleared.
        if (account != null && accountData != null) {
            return accountData;
        }
        LibLogger.INSTANCE.d(TAG, "invalidateAccount accountData is null");
        invalidateAccount(false);
        return null;
    }

    /**
     * Sets account data for specified user data
     * Create new account map if exist original map
     * Append new serialized map to user data
     * @param accountManager instance of account manager
     * @param account account object
     * @param accountDataStr data of account data set
     */
    public final void updateUserData(AccountManager accountManager, Account account, String accountDataStr) {
        // Read-modify-write of the shared map, so entries for other servers survive. Null or
        // unparseable stored data starts a fresh map and drops whatever was there.
        String userDataStr = accountManager.getUserData(account, ACCOUNT_USEROBJ);
        HashMap<String, String> map = getSerializeAccountMap(userDataStr);

        if(map == null) {
            map = new HashMap<>(1, 1);
        }
        // An empty accountDataStr keeps the key in the map with the value "" rather than removing
        // it.
        map.put(getAccountMapKey(), accountDataStr);

        accountManager.setUserData(account, ACCOUNT_USEROBJ, getSerializeMapString(map));
    }

    /**
     * Get Serialized map object from user data
     * @param accountManager instance of account manager
     * @param account account object
     * @return serialized user account information
     */
    public final String getAccountUserData(AccountManager accountManager, Account account) {
        // Returns this server's entry, former user data that is not a serialized map as it is, or
        // null when the entry is missing.
        String accountUserData = accountManager.getUserData(account, ACCOUNT_USEROBJ);
        HashMap<String, String> map = getSerializeAccountMap(accountUserData);
        String tmpUserData = null;
        if(map == null) {
            map = new HashMap<>(1, 1);
            // Former user data is a plain string rather than a serialized map.
            if (!TextUtils.isEmpty(accountUserData)) {
                tmpUserData = accountUserData;
            }
        } else {
            tmpUserData = getSerializeAccountMap(accountUserData).get(getAccountMapKey());;
        }
        /**
         * Manage former user data
         * Previous user data doesn't have serialized map
         */
        if (TextUtils.isEmpty(accountUserData) && map.size() > 0) {
            Set<String> keys = map.keySet();


            for(String key:keys) {
                tmpUserData = map.get(key);
                if (!TextUtils.isEmpty(accountUserData)) {
                    return accountUserData;
                }
            }


        }
        return tmpUserData;
    }


    /**
     * Set account setting
     * @param data AccountSetting
     */
    public final void updateAccountSettingData(AccountSetting data){
        AccountManager accountManager = AccountManager.get(context);
        Account account = checkAccountExist();
        if (account != null) {
            if(data != null) {
                // A null setting is stored as "", which getAccountSettingData treats as no
                // setting.
                accountManager.setUserData(account, ACCOUNT_SETTING, getSerializeAccountString(data));
            } else {
                accountManager.setUserData(account, ACCOUNT_SETTING, "");
            }

        }
    }

    /**
     * Get account setting
     * @return AccountSetting
     */
    public final AccountSetting getAccountSettingData(){
        AccountSetting data = null;
        AccountManager accountManager = AccountManager.get(context);
        Account account = checkAccountExist();
        if (account != null) {
            String userDataStr = accountManager.getUserData(account, ACCOUNT_SETTING);
            if(!TextUtils.isEmpty(userDataStr)) {
                // Malformed JSON yields null.
                data = getDeserializeAccountSetting(userDataStr);
            }
        }
        return data;
    }


    private String getSerializeAccountString(AccountSetting data) {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
        return gson.toJson(data);
    }

    private AccountSetting getDeserializeAccountSetting(String serializedData){
        AccountSetting accountSetting;
        try{

            Gson gson = new Gson();
            Type listType = new TypeToken<AccountSetting>(){}.getType();
            accountSetting = gson.fromJson(serializedData, listType);
        }catch (Exception ex){
            LibLogger.INSTANCE.logException(TAG,ex);
            return null;
        }

        return accountSetting;
    }



    /**
     * To convert map object to string object
     * @param data map object which has key-value pairs
     * @return serialize string
     */
    private String getSerializeMapString(HashMap<String, String> data){
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
        return gson.toJson(data);
    }

    /**
     * Convert serialize string to map object
     * @param userData serialized user data
     * @return map object of serialized string
     */
    private HashMap<String, String> getSerializeAccountMap(String userData){
        HashMap<String, String> data;
        try{

            Gson gson = new Gson();
            Type listType = new TypeToken<HashMap<String, String>>(){}.getType();
            // Gson returns null for null or empty input, and callers treat null as "no map yet".
            data = gson.fromJson(userData, listType);
        }catch (Exception ex){
            LibLogger.INSTANCE.logException(TAG,ex);
            return null;
        }

        return data;
    }

    /**
     * Invalidate account with full path of key map or all
     * @param isRemovedAll true - remove all accounts, false - remove account with specified key
     */
    public void invalidateAccount(boolean isRemovedAll) {
        LibLogger.INSTANCE.d(TAG, "invalidateAccount with removeAll: " + isRemovedAll);
        // true clears both user-data keys on every account of this type. false clears only this
        // server's entry in the named account. Neither path removes the Account from
        // AccountManager.
        if (isRemovedAll) {
            removeAccount(null);
        } else {
            removeAccount(generateAccountName());
        }
    }

    /**
     * Remove account from the key map with specified name
     * @param accountName account name
     */
    private void removeAccount(String accountName) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(getAccountType());
        for (Account account : accounts) {
            // With a name, stops at the first account that matches. Without a name, every account
            // of the type is cleared.
            if (!TextUtils.isEmpty(accountName)) {
                if (accountName.equals(account.name)) {
                    updateUserData(accountManager, account, "");
                    break;
                }
            } else {
                accountManager.setUserData(account, ACCOUNT_USEROBJ, "");
                accountManager.setUserData(account, ACCOUNT_SETTING, "");
            }
        }
    }


    private String generateAccountName() {
        return context.getString(AccountResources.StringResources.account_name);
    }

}
