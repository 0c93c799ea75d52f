/*
 * Serializable Gson model of one user language entry; each nullable field is filled from the JSON
 * key in its annotation.
 */
package com.valmeza.android.account.managers.models.usersession

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RSPUserLanguage : Serializable {
    @SerializedName("BASE_LANG")
    var baseLang: Int? = null
    @SerializedName("LANG_CODE")
    var langCode: String? = null
    @SerializedName("LANG_ALPHA_CODE")
    var langAlphaCode: String? = null
    @SerializedName("LANG_DISPLAY_TEXT")
    var langDisplayText: String? = null
    @SerializedName("resourceKey")
    var resourceKey: String? = null
    @SerializedName("enable")
    var enable: String? = null
    /**
     * Has no annotation, so Gson reads it under the key imageUrl.
     */
    var imageUrl: String? = null
}
