/*
 * A Gson model for a provider's connection settings: type, name, server, driver, port, protocol,
 * URL, user, password, auth service, app name and domain ID. It has no setters. Gson fills the
 * fields, or the one-argument constructor sets svpId alone. Equality depends only on svpId, so an
 * instance holding just an id can be passed to contains or indexOf to find the full entry.
 */
package com.valmeza.android.account.managers.models.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProviderModel implements Serializable {

    @SerializedName("svpType")
    private String svpType;

    @SerializedName("custId")
    private String custId;

    @SerializedName("svpPassword")
    private String svpPassword;

    @SerializedName("svpName")
    private String svpName;

    @SerializedName("svpServer")
    private String svpServer;

    @SerializedName("svpDriver")
    private String svpDriver;

    @SerializedName("svpUser")
    private String svpUser;

    /**
     * Defaults to "" so an instance built with the no-argument constructor has an id for equals to
     * compare.
     */
    @SerializedName("svpId")
    private String svpId = "";

    @SerializedName("svpProtocol")
    private String svpProtocol;

    /**
     * An Integer, so it is null when the key is absent; unboxing it to int would then throw.
     */
    @SerializedName("domainId")
    private Integer domainId;

    @SerializedName("svpPort")
    private String svpPort;

    @SerializedName("svpAuthService")
    private String svpAuthService;

    @SerializedName("svpUrl")
    private String svpUrl;

    @SerializedName("svpAppName")
    private String svpAppName;

    public ProviderModel() {
    }

    /**
     * Builds a lookup key; every field other than svpId stays null.
     */
    public ProviderModel(String svpId) {
        this.svpId = svpId;
    }

    public String getSvpType() {
        return svpType;
    }

    public String getCustId() {
        return custId;
    }

    public String getSvpPassword() {
        return svpPassword;
    }

    public String getSvpUser() {
        return svpUser;
    }

    public String getSvpDriver() {
        return svpDriver;
    }

    public String getSvpName() {
        return svpName;
    }

    public String getSvpServer() {
        return svpServer;
    }

    public String getSvpId() {
        return svpId;
    }


    public String getSvpProtocol() {
        return svpProtocol;
    }

    public Integer getDomainId() {
        return domainId;
    }

    public String getSvpPort() {
        return svpPort;
    }

    public String getSvpAuthService() {
        return svpAuthService;
    }

    public String getSvpUrl() {
        return svpUrl;
    }

    public String getSvpAppName() {
        return svpAppName;
    }

    /**
     * Compares svpId only and is case-sensitive. Two models with id "7" are equal even if their
     * servers differ. This side's svpId must be non-null for the call to return.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProviderModel that = (ProviderModel) o;
        return svpId.equals(that.svpId);
    }


}
