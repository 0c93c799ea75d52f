/*
 * Routes library logging to one registered LibLoggerInterface, falling back to android.util.Log.
 * With no logger, verbose and debug output appear only when preference P100095 is true; errors are
 * always written.
 */
package com.valmeza.android.account.managers.derivative

import android.util.Log

import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager

import java.io.PrintWriter
import java.io.StringWriter

object LibLogger {

  private var logger: LibLoggerInterface? = null

  /**
   * The first logger registered wins; later calls are ignored.
   */
  fun initializeLogger(logger: LibLoggerInterface) {
    if (LibLogger.logger == null) {
      LibLogger.logger = logger
    }
  }

  fun v(tag: String, message: String) {
    if (logger != null) {
      logger!!.v(tag, message)
    } else if (AppLevelPreferencesManager.getInstance().getBoolean("P100095")) {
      Log.v(tag, message)
    }
  }

  fun d(tag: String, message: String) {
    if (logger != null) {
      logger!!.d(tag, message)
    } else if (AppLevelPreferencesManager.getInstance().getBoolean("P100095")) {
      Log.d(tag, message)
    }
  }

  fun e(tag: String, message: String) {
    if (logger != null) {
      logger!!.e(tag, message)
    } else {
      Log.e(tag, message)
    }
  }

  fun logException(tag: String, exception: Exception) {
    e(tag, getStackTraceAsString(exception))
  }

  fun logException(tag: String, throwable: Throwable) {
    // Only the message is kept, so the printed trace is that of the Exception built here, not the
    // throwable's own frames.
    e(tag, getStackTraceAsString(Exception(throwable.message)))
  }

  /**
   * printStackTrace writes the exception and its frames into the StringWriter, giving the whole
   * trace as one string.
   */
  private fun getStackTraceAsString(e: Exception): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    e.printStackTrace(pw)
    return sw.toString()
  }
}
