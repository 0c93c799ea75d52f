/*
 * Holds the server's reply to a device registration, filled by Gson from JSON with the keys shown.
 * DeviceRegisterTask reads status, domainId, domainMap and the display flags from it, and stores
 * the whole object in the account settings.
 */
package com.valmeza.android.account.managers.qrcodeproject.models

import com.google.gson.annotations.SerializedName

class QRResultModel {
    @SerializedName("domainId")
    var domainId: String? = ""

    @SerializedName("DOMAINS")
    var domains: String? = null

    @SerializedName("domainMap")
    var domainMap: String? = null

    /**
     * When Gson builds this class with its no-arg constructor, a missing key keeps the default:
     * the email log is shown and the other three flags stay off.
     */
    @SerializedName("showEmailLog")
    var showEmailLog: Boolean? = true

    @SerializedName("showScanCode")
    var showScanCode: Boolean? = false

    @SerializedName("showBioMetricLogin")
    var showBioMetricLogin: Boolean? = false

    @SerializedName("showClearData")
    var showClearData: Boolean? = false

    /**
     * languageSelection and domainMap arrive as JSON text; DeviceRegisterTask parses them into a
     * LangCodeModel list and an ordered map.
     */
    @SerializedName("languageSelection")
    var langList: String? = null

    @SerializedName("status")
    var status: String? = null
    @SerializedName("message")
    var message: String? = null

    @SerializedName("kernelWebUrl")
    var kernelWebUrl: String? = null

    @SerializedName("ssoProviders")
    var ssoProviders: String? = null
    @SerializedName("isMixedModeAuthEnabled")
    var isMixedModeAuthEnabled: Boolean? = null

    @SerializedName("deviceToken")
    var deviceToken: String? = null

    @SerializedName("environmentType")
    var environmentType: String? = null
    @SerializedName("minVersion")
    var minVersion: Double? = null

    @SerializedName("theme")
    var theme: String? = null
    @SerializedName("localeEnabled")
    var localeEnabled: Boolean? = null
    @SerializedName("clientName")
    var clientName: String? = null

    @SerializedName("emailLogAddress")
    var emailLogAddress: String? = null
}
