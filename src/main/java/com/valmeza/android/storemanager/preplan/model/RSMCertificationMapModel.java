/*
 * Serializable Gson bean for one certification entry. It holds owner and client ids, a
 * certification id, name and description, a global name and description, a state flag, an image
 * name, last-update details, user comments and a separate id. Five fields are typed Object, so
 * their runtime type follows the JSON value: String, Double, Boolean, map, list or null. Boxed
 * fields stay null when their key is missing.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMCertificationMapModel implements Serializable {

    @SerializedName("ownerId")
    private Integer ownerId;
    /**
     * Object rather than String, so a numeric client id arrives as a Double such as 12.0 and must
     * be checked before it is used as text.
     */
    @SerializedName("clientId")
    private Object clientId;
    @SerializedName("certificationId")
    private Integer certificationId;
    @SerializedName("certificationName")
    private String certificationName;
    @SerializedName("certificationDesc")
    private String certificationDesc;
    @SerializedName("globalCertName")
    private Object globalCertName;
    @SerializedName("globalCertDesc")
    private Object globalCertDesc;
    /**
     * Boxed, so it has three states: true, false, or null when the key is absent. Unboxing the
     * null case throws a NullPointerException.
     */
    @SerializedName("stateSpecific")
    private Boolean stateSpecific;
    @SerializedName("imageName")
    private String imageName;
    /**
     * Typed Object, like lastUser, so a numeric timestamp comes back as a Double; integral values
     * up to 2^53 come through exactly.
     */
    @SerializedName("lastUpdateTime")
    private Object lastUpdateTime;
    @SerializedName("lastUser")
    private Object lastUser;
    @SerializedName("userComments")
    private String userComments;
    /**
     * Held apart from certificationId; this class does not relate the two values.
     */
    @SerializedName("id")
    private Integer id;

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public Object getClientId() {
        return clientId;
    }

    public void setClientId(Object clientId) {
        this.clientId = clientId;
    }

    public Integer getCertificationId() {
        return certificationId;
    }

    public void setCertificationId(Integer certificationId) {
        this.certificationId = certificationId;
    }

    public String getCertificationName() {
        return certificationName;
    }

    public void setCertificationName(String certificationName) {
        this.certificationName = certificationName;
    }

    public String getCertificationDesc() {
        return certificationDesc;
    }

    public void setCertificationDesc(String certificationDesc) {
        this.certificationDesc = certificationDesc;
    }

    public Boolean getStateSpecific() {
        return stateSpecific;
    }

    public void setStateSpecific(Boolean stateSpecific) {
        this.stateSpecific = stateSpecific;
    }

    public Object getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Object lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Object getLastUser() {
        return lastUser;
    }

    public void setLastUser(Object lastUser) {
        this.lastUser = lastUser;
    }

    public String getUserComments() {
        return userComments;
    }

    public void setUserComments(String userComments) {
        this.userComments = userComments;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getGlobalCertName() {
        return globalCertName;
    }

    public void setGlobalCertName(Object globalCertName) {
        this.globalCertName = globalCertName;
    }

    public Object getGlobalCertDesc() {
        return globalCertDesc;
    }

    public void setGlobalCertDesc(Object globalCertDesc) {
        this.globalCertDesc = globalCertDesc;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
