/*
 * Holds the library's single string source and returns an empty string when none is registered.
 */
package com.valmeza.android.account.managers.derivative

import androidx.annotation.StringRes

object ResourceHandler {
    private var resHandler: ResourceStringInterface? = null

    /**
     * Only the first handler is kept; later calls are ignored.
     */
    fun setHandler(resHandler: ResourceStringInterface) {
        if (this.resHandler == null) {
            this.resHandler = resHandler
        }
    }

    fun getStringValue(@StringRes resourceId: Int): String {
        return resHandler?.getStringValue(resourceId) ?: ""
    }
}
