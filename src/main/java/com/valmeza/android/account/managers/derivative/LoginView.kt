package com.valmeza.android.account.managers.derivative

import android.app.Activity

/**
 * The screen LoginPresenter drives: it hosts the login activities' results, shows progress and
 * supplies the task that finishes the login in the app.
 */
interface LoginView {
    fun getActivityView(): Activity

    fun showProgress()

    fun hideProgress()

    fun showNativeLogin()

    fun getLoginTask(): LoginTaskInterface
}
