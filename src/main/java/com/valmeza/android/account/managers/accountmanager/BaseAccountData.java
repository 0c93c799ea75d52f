package com.valmeza.android.account.managers.accountmanager;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.network.Certificate;
import com.valmeza.android.account.managers.network.cookies.QuotePreservingCookieJar;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Base POJO for Account Data.
 * Class containing account specific data
 */
public class BaseAccountData implements Serializable {
    /**
     * JSON keys equal the field names, so getSerializeString and stored data keep the same keys as
     * long as these annotations stay the same.
     */
    @SerializedName("authToken")
    private String authToken;
    @SerializedName("domainKey")
    private String domainKey;
    @SerializedName("kernelUrl")
    private String kernelUrl;
    @SerializedName("domainId")
    private String domainId;
    @SerializedName("expiresOn")
    private long expiresOn = -1L;
    @SerializedName("localeCode")
    private String localeCode;
    @SerializedName("registrationCode")
    private String registrationCode;
    @SerializedName("certificateList")
    private List<Certificate> certificateList;
    @SerializedName("cookiesCache")
    private Map<URI, List<QuotePreservingCookieJar.HttpCookie>> cookiesCache;

    /**
     * Instances come from subclasses, from this package, or from Gson deserialization.
     */
    protected BaseAccountData() {}

    /**
     * Gets the authentication token for the Account
     * @return token
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Sets the authentication token for the Account
     * @param authToken The token received after authorization for the Account
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Gets the Domain Key for the Account
     * @return {@code String} Return the domain key for the Account
     */
    public String getDomainKey() {
        return domainKey;
    }

    /**
     * Sets the Domain Key for the Account
     * @param domainKey The domain key for the acount
     */
    public void setDomainKey(String domainKey) {
        this.domainKey = domainKey;
    }

    /**
     * Gets the Kernel Domain Url for the Account
     * @return {@code String} Return the Kernel Domain Url for the Account
     */
    public String getKernelUrl() {
        return kernelUrl;
    }

    /**
     * Sets the Kernel Domain Url for the Account
     * @param kernelUrl The Kernel Domain Url for the account
     */
    public void setKernelUrl(String kernelUrl) {
        this.kernelUrl = kernelUrl;
    }

    /**
     * Gets the Domain Id for the Account.
     * @return {@code String} Return the Domain Id for the Account
     */
    public String getDomainId() {
        return domainId;
    }

    /**
     * Sets the Domain Id for the Account.
     * @param domainId The Domain Id
     */
    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    /**
     * Gets the Expires On Time for the Account
     * @return {@code Long} Return the Expires On Time for the Account
     */
    public long getExpiresOn() {
        return expiresOn;
    }

    /**
     * Sets the Expires On Time for the Account
     * @param expiresOn The Expires On Time for the Account
     */
    public void setExpiresOn(long expiresOn) {
        this.expiresOn = expiresOn;
    }

    /**
     * Gets the Locale Code for the Account
     * @return {@code String} Return the Locale Code for the Account
     */
    public String getLocaleCode() {
        return localeCode;
    }

    /**
     * Sets the Locale Code for the Account
     * @param localeCode
     */
    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }

    /**
     * Gets the Registration Code for the Account
     * @return {@code String} Return the Registration Code for the Account
     */
    public String getRegistrationCode() {
        return registrationCode;
    }

    /**
     * Sets the Registration Code for the Account
     * @param registrationCode
     */
    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    /**
     * Gets the List of Certificates for the Account
     * @return {@code List} Return the List Of certificates for the Account
     */
    public List<Certificate> getCertificateList() {
        return certificateList;
    }

    /**
     * Sets the List of Certificates for the account
     * @param certificateList List Of certificates for the Account
     */
    public void setCertificateList(List<Certificate> certificateList) {
        this.certificateList = certificateList;
    }

    /**
     * Gets the Map Of Cookies for the Account
     * @return {@code Map<URI, List<QuotePreservingCookieJar.HttpCookie>>}
     */
    public Map<URI, List<QuotePreservingCookieJar.HttpCookie>> getCookiesCache() {
        return cookiesCache;
    }

    /**
     * Sets the Map Of Cookies for the Account
     * @param cookiesCache Map Of Cookies for the Account
     */
    public void setCookiesCache(Map<URI, List<QuotePreservingCookieJar.HttpCookie>> cookiesCache) {
        this.cookiesCache = cookiesCache;
    }

    /**
     * Gets the String Serialize the Account Data
     * @return {@code String} Return the Serialize String of the Account Data
     */
    public String getSerializeString() {
        // IDENTITY keeps Java field names as keys. Gson serializes the runtime class of this, so
        // subclass fields are written too.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
        return gson.toJson(this);
    }

    /**
     * Gets the String Serialize the Account
     * @return {@code Account} Return the Account from the serialize string
     */
    public BaseAccountData getSerializeAccount(String serializeString) {
        BaseAccountData accountData = null;
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<BaseAccountData>(){}.getType();
            accountData = gson.fromJson(serializeString, listType);
        } catch (Exception ex) {
            // Only the exception message is logged, and that message can be null.
            LibLogger.INSTANCE.e("#AD#", "getSerilizeAccount: " + ex.getMessage());
            return null;
        }

        return accountData;
    }

    /**
     * Checks if the Account has a Valid Session.
     * @param context Context of the Activity
     * @return {@code true} is it has a valid access to the Account
     */
    public boolean hasValidSession(Context context) {
        // Always false in this class; a subclass has to override it to report a valid session.
        return false;
    }
}
