package com.valmeza.android.account.managers.logins

import android.content.Context
import com.valmeza.android.account.managers.models.login.ValidateResp

/**
 * Receives RflxKernelLoginTask's start and its result; the context is the one the task works in.
 */
interface RflxKernelLoginTaskCallBack {
    val context: Context

    fun onPreExecute()

    fun onPostExecute(result: ValidateResp?)
}
