/*
 * The fields are public and unannotated, so Gson uses the field names as JSON keys and renaming a
 * field changes the body. Numeric values such as baseRate, displaySequence and the normal hours
 * are strings as well, so the caller formats them before setting them.
 */
package com.valmeza.android.storemanager.roster.model;

import java.io.Serializable;

/**
 * Body of the basic details update. Every value goes out as a string; dates are yyyyMMdd.
 */
public class RSMProfileUpdatePostObject implements Serializable {
    public String baseRate;
    public String dateOfBirth;
    public String dateOfHire;
    public String department;
    public String displayName;
    public String displaySequence;
    public String effDate;
    public String empType;
    public String employeeId;
    public String firstName;
    public String genderCd;
    public String lastName;
    public String loginStatus;
    public String maxNormalHours;
    public String middleName;
    public String minNormalHours;
    public String performanceRating;
    public String personId;
    public String rateType;
    public String securityGroup;
    public String skillLevel;
    public String ssn;
    public String staffGroup;
    public String systemUserId;
}
