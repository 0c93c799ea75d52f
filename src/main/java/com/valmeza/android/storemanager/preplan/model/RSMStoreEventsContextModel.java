/*
 * Holds one store event's fields, almost all of them write-only through setters. Only name and
 * description can be read back. The other fields are filled but leave this object only when it is
 * serialized.
 */
package com.valmeza.android.storemanager.preplan.model;

import java.io.Serializable;

/**
 * A store event (opening, closing, delivery and the like) as the login context lists it under
 * storeEventDetailsMap.
 */
public class RSMStoreEventsContextModel implements Serializable {

    private String category;
    private int ownerId;
    private String clientId;
    private String entityCd;
    private String name;
    private String description;
    private String groupCd;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEntityCd(String entityCd) {
        this.entityCd = entityCd;
    }

    /**
     * One of only two readable fields, together with description.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupCd(String groupCd) {
        this.groupCd = groupCd;
    }
}
