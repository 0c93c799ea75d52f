/*
 * Describes one selectable language: its code, description and a default flag read from JSON.
 */
package com.valmeza.android.account.managers.qrcodeproject.models

import com.google.gson.annotations.SerializedName

class LangCodeModel {
    @SerializedName("langCode")
    var langCode: String? = null
    @SerializedName("description")
    var description: String? = null
    @SerializedName("default")
    var default: String? = null
}
