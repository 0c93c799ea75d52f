/*
 * Holds one connection's settings read from JSON, including server, port, protocol and
 * credentials, all as strings except domainId. It is Serializable, and two connections count as
 * equal when their svpId values match.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SvpConnection implements Serializable {

    @SerializedName("svpId")
    private String svpId;

    @SerializedName("svpName")
    private String svpName;

    @SerializedName("svpType")
    private String svpType;

    @SerializedName("svpServer")
    private String svpServer;

    @SerializedName("svpAppName")
    private String svpAppName;

    @SerializedName("svpUser")
    private String svpUser;

    @SerializedName("svpPassword")
    private String svpPassword;

    @SerializedName("svpAuthService")
    private String svpAuthService;

    @SerializedName("svpProtocol")
    private String svpProtocol;

    @SerializedName("svpPort")
    private String svpPort;

    @SerializedName("svpDriver")
    private String svpDriver;

    @SerializedName("svpUrl")
    private String svpUrl;

    @SerializedName("custId")
    private String custId;

    /**
     * A boxed Integer, so a missing domainId stays null rather than becoming 0.
     */
    @SerializedName("domainId")
    private Integer domainId;

    public SvpConnection() {
        //Parameterless Constructor
    }

    /**
     * Builds a connection that has only an id; since equals looks at svpId alone, this is enough
     * to find a stored connection with that id.
     */
    public SvpConnection(String svpId) {
        this.svpId = svpId;
    }

    public String getSvpServer() {
        return svpServer;
    }

    public String getSvpProtocol() {
        return svpProtocol;
    }

    public String getSvpPort() {
        return svpPort;
    }

    public String getSvpAppName() {
        return svpAppName;
    }

    @Override
    public boolean equals(Object obj){
        if (this == obj)
            return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // SvpConnection, even when the ids match.
        if (obj == null || getClass() != obj.getClass())
            return false;
        SvpConnection svpConnection = (SvpConnection) obj;
        return svpId.equals(svpConnection.svpId);
    }
}
