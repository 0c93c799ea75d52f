/*
 * Base for a module entry point that also serves as the library's logger and string source.
 * initialization registers this object with ResourceHandler and LibLogger, stores the product id
 * in preference P10004, and asks the subclass for a default server URL unless preference P100014
 * is true. Strings are read from contextWrapper, which subclasses set. Logging goes straight to
 * android.util.Log.
 */
package com.valmeza.android.account.managers.derivative

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.valmeza.android.account.managers.presenters.AppModel
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

abstract class ModuleContextLoader : LibLoggerInterface, ResourceStringInterface {
    protected var contextWrapper: AtomicReference<Context>? = null

    @SuppressLint("MissingPermission")
    open fun initialization(context: Context, productId: Int) {
        // Both holders keep only their first registration, so a second loader initialized later
        // does not replace this one.
        ResourceHandler.setHandler(this)
        LibLogger.initializeLogger(this)
        AppLevelPreferencesManager.getInstance().setValue("P10004", productId)
        if (!AppLevelPreferencesManager.getInstance().getBoolean("P100014")) {
            setDefaultServerUrl()
        }
    }

    @Keep
    abstract fun loadModule(premier: Context, bundle: Bundle)

    abstract fun getAppModelList(): ArrayList<AppModel>

    protected abstract fun setDefaultServerUrl()

    override fun getStringValue(@StringRes resourceId: Int): String {
        // Returns an empty string while contextWrapper or the Context it holds is null.
        return if (contextWrapper != null && contextWrapper!!.get() != null) contextWrapper!!.get().getString(resourceId) else ""
    }

    override fun v(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    override fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
