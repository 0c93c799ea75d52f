/*
 * Mutable data holder for an entry with an id, a name, an icon, colors, a link, a badge count and
 * flags such as header, divider, submenu and switch. Equality uses only appId and moduleId, and
 * the hash uses only appId. So two entries with the same id and module count as duplicates in sets
 * and maps, whatever their other fields hold.
 */
package com.valmeza.android.account.managers.presenters

class AppModel {
    var appIcon: Int? = -1
    var appName: String? = null
    var appId = -1
    var moduleId: String? = ""
    var isApp: Boolean? = false
    var subMenuText: String? = ""
    var tintColor : Int? = -1
    var textColor : Int? = -1
    var seprateMenu : Boolean? = false
    var webUrl: String? = null
    var badgeCount : Int = 0
    var enableClick : Boolean? =false
    var isSubMenu : Boolean? = false
    var isHeader : Boolean?= false
    var isDivider : Boolean?= false
    var isSwitchEnable : Boolean?= false
    var isViewType : Boolean?= false

    constructor(appId: Int, appName: String?) {
        this.appId = appId
        this.appName = appName
    }

    constructor(appId: Int, appName: String?, appIcon: Int? = -1) : this(appId, appName) {
        this.appId = appId
        this.appIcon = appIcon
        this.appName = appName
    }

    /**
     * The chained constructors run first, so the fields set here repeat values already assigned.
     * isApp is set from the caller here, defaulting to true, while every other constructor leaves
     * it false.
     */
    constructor(appId: Int, appIcon: Int? = -1, appName: String?, isApp: Boolean? = true, moduleId: String?= "") : this(appId, appName, appIcon) {
        this.appId = appId
        this.appIcon = appIcon
        this.appName = appName
        this.isApp = isApp
        this.moduleId = moduleId
    }

    constructor(appId: Int, appName: String?, moduleId: String?= "") : this(appId, appName) {
        this.moduleId = moduleId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppModel

        if (appId != other.appId) return false
        if (moduleId != other.moduleId) return false

        return true
    }

    /**
     * This stays consistent with equals, because equal models always share an appId.
     */
    override fun hashCode(): Int {
        return appId
    }

}
