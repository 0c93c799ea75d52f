package com.valmeza.android.storemanager.roster.model;

import java.io.Serializable;

/**
 * A code value with the name shown for it.
 */
public class RSMCodeObj implements Serializable {

    private String value;
    private String name;

    public RSMCodeObj(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
