/*
 * Defines the module entry points that ModuleContextLoader also has. Here initialization is
 * abstract, and the class does not register itself as logger or string source. contextWrapper is
 * left for subclasses to set.
 */
package com.valmeza.android.account.managers.derivative

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle

import androidx.annotation.Keep

import com.valmeza.android.account.managers.presenters.AppModel

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

abstract class ModuleLoader {
    protected var contextWrapper: AtomicReference<Context>? = null

    @SuppressLint("MissingPermission")
    abstract fun initialization(context: Context, productId : Int)

    @Keep
    abstract fun loadModule(premier: Context, bundle: Bundle)

    abstract fun getAppModelList(): ArrayList<AppModel>

    protected abstract fun setDefaultServerUrl()
}
