/*
 * Defines string key constants and a source-retained StringDef annotation built from them, so that
 * a String parameter, field or return value annotated with this type is checked by lint against
 * exactly these values. Because of RetentionPolicy.SOURCE the annotation is dropped at compile
 * time, and only the constant strings reach the compiled code.
 */
package com.valmeza.android.account.managers.validators;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lists every constant declared below. A new key must be added both here and as a constant, or
 * lint will flag its use at annotated call sites.
 */
@StringDef({PreferenceKeys.isAppForeground, PreferenceKeys.appIsLogin,
        PreferenceKeys.appLaunch, PreferenceKeys.productId,
        PreferenceKeys.appId, PreferenceKeys.appBuildNum,
        PreferenceKeys.appDeviceToken, PreferenceKeys.dasUrl,
        PreferenceKeys.qrRegistrationCode, PreferenceKeys.isDeveloperMode,
        PreferenceKeys.isDebug, PreferenceKeys.isUrlExist,
        PreferenceKeys.appJWTToken, PreferenceKeys.appJWTTokenFetch,
        PreferenceKeys.appJWTAccountType, PreferenceKeys.appJWTAccountName,
        PreferenceKeys.appJWTAccountAuthType, PreferenceKeys.appDisplayBuildNum,
        PreferenceKeys.isEnterprise, PreferenceKeys.logoutReceiver, PreferenceKeys.registrationLangCode,
        PreferenceKeys.isInValidDevice, PreferenceKeys.installerSource,
        PreferenceKeys.ssoProvider, PreferenceKeys.editedDasUrl,PreferenceKeys.isRegistrationCodeExist, PreferenceKeys.writeLogs,PreferenceKeys.logFilePaths,
        PreferenceKeys.logEmailAddress})
@Retention(RetentionPolicy.SOURCE)
public @interface PreferenceKeys {
    // Members of an annotation type are implicitly public static final, so each key is a
    // compile-time constant. All values are distinct, and a new key needs a value not already used
    // here.
    String isAppForeground = "P10001";
    String appIsLogin = "P10002";
    String appLaunch = "P10003";
    String productId = "P10004";
    String appId = "P10005";
    String appBuildNum = "P10006";
    String appDeviceToken = "P10007";
    String dasUrl = "P10008";
    String qrRegistrationCode = "P10009";
    String isDeveloperMode = "P10010";
    String isDebug = "P10011";
    String isUrlExist = "P10012";
    String appJWTToken = "P100017";
    String appJWTTokenFetch = "P100018";
    String appJWTAccountType = "P100019";
    String appJWTAccountName = "P100020";
    String appJWTAccountAuthType = "P100021";
    String appDisplayBuildNum = "P100022";
    String isEnterprise = "P100015";
    String logoutReceiver = "P100016";
    String isInValidDevice = "P100014";
    String registrationLangCode = "P100013";
    String installerSource = "P100023";
    String ssoProvider = "P100024";
    String editedDasUrl = "P100096";
    String isRegistrationCodeExist="P100097";
    String writeLogs="P100095";
    String logFilePaths="P100098";
    String logEmailAddress="P100099";
}
