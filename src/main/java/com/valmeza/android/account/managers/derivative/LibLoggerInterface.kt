package com.valmeza.android.account.managers.derivative

/**
 * Receives the library's log output once it is set through LibLogger.initializeLogger.
 */
interface LibLoggerInterface {
    fun v(tag: String, msg: String)

    fun d(tag: String, msg: String)

    fun e(tag: String, msg: String)
}
