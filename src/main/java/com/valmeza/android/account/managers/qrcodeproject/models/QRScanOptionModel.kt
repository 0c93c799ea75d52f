/*
 * Pairs an option id with a name and can be passed as a Serializable.
 */
package com.valmeza.android.account.managers.qrcodeproject.models

import java.io.Serializable

class QRScanOptionModel(var optionId: Int, optionName: String) : Serializable {
    var optionName: String? = optionName
}
