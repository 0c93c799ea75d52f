/*
 * Gives process-wide access to one SecuredSharedPreferences file through a lazily created
 * singleton. initializeInstance must run before getInstance. Until the backing preferences exist,
 * every setter does nothing and every getter returns its default.
 */
package com.valmeza.android.account.managers.validators

import android.content.Context
import com.valmeza.android.account.managers.utils.SecuredSharedPreferences

class AppLevelPreferencesManager private constructor() {

    /**
     * Stays null only if initializePref has not run. The safe calls rely on this to degrade
     * quietly.
     */
    private var mPref: SecuredSharedPreferences? = null

    fun setValue(key: String, value: Int) {
        mPref?.edit()?.putInt(key, value)?.apply()
    }

    fun setValue(key: String, value: Boolean) {
        mPref?.edit()?.putBoolean(key, value)?.apply()
    }

    fun setValue(key: String, value: String) {
        mPref?.edit()?.putString(key, value)?.apply()
    }

    fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        // Returns false rather than defValue when the preferences are absent.
        return mPref != null && mPref!!.getBoolean(key, defValue)
    }

    fun getInt(key: String): Int {
        // -1 is the default for both a missing key and missing preferences.
        val result = -1
        return if (mPref != null) {
            mPref!!.getInt(key, result)
        } else result
    }

    fun getString(key: String): String {
        val defValue = ""
        return mPref?.getString(key, defValue) ?: defValue
    }

    fun remove(key: String) {
        mPref?.edit()?.remove(key)?.apply()
    }

    fun clear(key: String) {
        // Unlike remove, which uses apply, this uses commit and writes synchronously.
        mPref?.edit()?.remove(key)?.commit()
    }

    fun clearAll() {
        // Removes three fixed keys in one edit, applied asynchronously.
        mPref?.edit()?.let { editor ->
            editor.remove("P10002")
            editor.remove("P10007")
            editor.remove("P100017")
            editor.apply()
        }
    }

    fun clear() {
        mPref?.edit()?.remove("P10002")?.commit()
    }


    fun hasKey(key: String): Boolean {
        return mPref != null && mPref!!.contains(key)
    }

    fun clearData() {
        mPref?.edit()?.let {
            it.remove("P10009")
            it.apply()
        }
    }

    companion object {
        private const val PREF_NAME = "PREF_NAME"
        /* initialize local preference manager instance */
        @Synchronized
        fun initializeInstance(context: Context) {
            if (sInstance == null) {
                sInstance = AppLevelPreferencesManager()
                // Must come before the next setValue, which would otherwise be skipped because
                // mPref is still null.
                initializePref(context)
                // Set only when the instance is first created, not again on later calls.
                sInstance?.setValue("P10003", true)/*make flag to keep first time initialisation*/
            }
        }

        private fun initializePref(context: Context) {
            if (sInstance != null) {
                sInstance!!.mPref = SecuredSharedPreferences.getPrefs(context, PREF_NAME)
            }
        }

        private var sInstance: AppLevelPreferencesManager? = null
        /* get preference instance */
        @Synchronized
        fun getInstance(): AppLevelPreferencesManager {
            // Throws IllegalStateException with this message if initializeInstance has not been
            // called.
            checkNotNull(sInstance) { AppLevelPreferencesManager::class.java.simpleName + " is not initialized, call initializeInstance(..) method first." }
            return sInstance!!
        }
    }
}
