/*
 * Holds the TO, CC and BCC recipient lists, each filled from JSON keys of those names.
 */
package com.valmeza.android.account.managers.qrcodeproject.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class EmailAddress {
    @SerializedName("TO")
    var to: ArrayList<String>? = null

    @SerializedName("CC")
    var cc: ArrayList<String>? = null

    @SerializedName("BCC")
    var bcc: ArrayList<String>? = null
}
