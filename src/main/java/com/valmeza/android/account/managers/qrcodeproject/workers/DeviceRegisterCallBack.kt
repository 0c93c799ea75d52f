package com.valmeza.android.account.managers.qrcodeproject.workers

import android.content.Context
import com.valmeza.android.account.managers.qrcodeproject.models.QRResultModel

/**
 * Receives DeviceRegisterTask's start and its result. changeDomain is the task's forNewReg flag.
 */
interface DeviceRegisterCallBack {
    val context: Context

    fun onPreExecute()

    fun onPostExecute(result: QRResultModel?, changeDomain: Boolean)
}
