package com.valmeza.android.account.managers.derivative

import com.valmeza.android.account.managers.models.login.ValidateResp

/**
 * The app's own step after a successful sign-in. setValidateResp returns the task so that it can be
 * started in the same expression.
 */
interface LoginTaskInterface {
    fun setValidateResp(resp: ValidateResp?): LoginTaskInterface

    fun executeOnExecutor(vararg parameters: String)
}
