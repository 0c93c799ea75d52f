/*
 * Wraps an Android SharedPreferences so that stored values go through password-based encryption.
 * Each Editor put turns the value into text, encrypts it with PBEWithMD5AndDES and stores it as a
 * Base64 string. Each getter reads that string back, decrypts it and parses it to the requested
 * type. Keys, contains, listeners, remove and clear go straight to the wrapped preferences. When
 * an entry holds a native non-string type, reading it as a string throws ClassCastException, and
 * the getter then uses the delegate's own typed getter instead. Instances come from getPrefs,
 * which opens the named preferences on the application context.
 */
package com.valmeza.android.account.managers.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.valmeza.android.account.managers.derivative.LibLogger
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

class SecuredSharedPreferences(val context: Context,
                               val preferencesDelegate: SharedPreferences) : SharedPreferences {

    private val UTF_8 = "UTF-8"
    private val TAG = "SSPref"

    /**
     * Set when a numeric getter falls back to defValue after a NumberFormatException; nothing here
     * resets it.
     */
    private var errorFlag = false

    /**
     * Password characters for key derivation, shared by encryptData and decryptData; changing it
     * leaves existing values undecryptable, and decryptData then returns them as the raw stored
     * text.
     */
    private var SERIALKEY = "android_id".toCharArray()  // this key will be used to generate the encryption key

    /**
     * Salt bytes, used with an iteration count of 20; the salt and count must match between
     * encryption and decryption.
     */
    private val PBSANDROID = "%Secured@SHARED#Preferences%"

    override fun getAll(): MutableMap<String, *> {
        throw UnsupportedOperationException()
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return try {
            val value = preferencesDelegate.getString(key, null)
            if (value != null)
                // parseBoolean is true only for "true" in any letter case, so a value that fails
                // to decrypt and comes back as raw stored text reads as false.
                java.lang.Boolean.parseBoolean(decryptData(value))
            else
                defValue
        } catch (ex: ClassCastException) {
            // Reached when the key holds a native boolean, such as one written by a plain
            // SharedPreferences editor.
            preferencesDelegate.getBoolean(key, defValue)
        }

    }

    override fun getFloat(key: String, defValue: Float): Float {
        val value = try {
            preferencesDelegate.getString(key, null)
        } catch (ex: ClassCastException) {
            return preferencesDelegate.getFloat(key, defValue)
        }
        return try {
            // For a missing key the value is null, decryption yields no number, and the parse
            // throws, so defValue is returned.
            decryptData(value).toFloat()
        } catch (ex: NumberFormatException) {
            errorFlag = true
            LibLogger.e(TAG, "Unable to decrypt data value :" + ex.message)

            defValue
        }

    }

    override fun getInt(key: String, defValue: Int): Int {
        val value = try {
            preferencesDelegate.getString(key, null)
        } catch (ex: ClassCastException) {
            return preferencesDelegate.getInt(key, defValue)
        }
        return try {
            decryptData(value).toInt()
        } catch (ex: NumberFormatException) {
            errorFlag = true
            LibLogger.e(TAG, "Unable to decrypt data value :" + ex.message)

            defValue
        }

    }

    override fun getLong(key: String, defValue: Long): Long {
        val value = try {
            preferencesDelegate.getString(key, null)
        } catch (ex: ClassCastException) {
            return preferencesDelegate.getLong(key, defValue)
        }
        return try {
            decryptData(value).toLong()
        } catch (ex: NumberFormatException) {
            errorFlag = true
            LibLogger.e(TAG, "Unable to decrypt data value :" + ex.message)

            defValue
        }

    }

    override fun getString(key: String, defValue: String?): String? {
        val value = preferencesDelegate.getString(key, null)

        // A stored value that fails to decrypt is returned as stored, because decryptData falls
        // back to its input.
        return value?.let{ decryptData(it) } ?: defValue
    }

    override fun contains(key: String): Boolean {
        // Keys are stored in clear text, so no decryption is needed here.
        return preferencesDelegate.contains(key)
    }

    override fun edit(): Editor {
        // Each call returns a fresh Editor holding its own delegate editor.
        return Editor()
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferencesDelegate.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferencesDelegate.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String> {
        throw RuntimeException("String Sets not supported")
    }

    @SuppressLint("CommitPrefEdits")
    inner class Editor : SharedPreferences.Editor {
        /**
         * Opened once per Editor; puts collect here until commit or apply.
         */
        private var delegate: SharedPreferences.Editor = preferencesDelegate.edit()

        override fun putBoolean(key: String, value: Boolean): Editor {
            // For example, true is stored as the encryption of "true", which getBoolean parses
            // back.
            delegate.putString(key, encryptData(value.toString() + ""))
            return this
        }

        override fun putFloat(key: String, value: Float): Editor {
            delegate.putString(key, encryptData(value.toString() + ""))
            return this
        }

        override fun putInt(key: String, value: Int): Editor {
            delegate.putString(key, encryptData(value.toString() + ""))
            return this
        }

        override fun putLong(key: String, value: Long): Editor {
            delegate.putString(key, encryptData(value.toString() + ""))
            return this
        }

        override fun putString(key: String, value: String?): Editor {
            // A null value is encrypted as an empty byte array, so a later getString returns ""
            // instead of defValue.
            delegate.putString(key, encryptData(value))
            return this
        }

        override fun clear(): Editor {
            delegate.clear()
            return this
        }

        override fun commit(): Boolean {
            return delegate.commit()
        }

        override fun remove(key: String): Editor {
            delegate.remove(key)
            return this
        }

        // writes synchronously, like commit()
        override fun apply() {
            delegate.commit()
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
            throw RuntimeException("String Sets not supported")
        }
    }

    /**
     * Builds a new key and cipher on every call. With a fixed password, salt and iteration count,
     * equal inputs give equal Base64 output. Any failure is rethrown as a RuntimeException, so a
     * put fails loudly.
     */
    private fun encryptData(value: String?): String {
        try {
            val pbeKeySpec = PBEKeySpec(SERIALKEY)
            val keyFac = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val key = keyFac.generateSecret(pbeKeySpec)
            val pbeParamSpec = PBEParameterSpec(PBSANDROID.toByteArray(Charset.forName(UTF_8)), 20)

            val pbeCipher = Cipher.getInstance("PBEWithMD5AndDES")
            pbeCipher.init(Cipher.ENCRYPT_MODE, key, pbeParamSpec)


            val dataBytes = value?.toByteArray(Charset.forName(UTF_8)) ?: ByteArray(0)
            return String(Base64.encode(pbeCipher.doFinal(dataBytes), Base64.NO_WRAP), Charset.forName(UTF_8))
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }

    }

    /**
     * Mirrors encryptData, using DEFAULT Base64 decoding, which accepts the NO_WRAP text. On any
     * failure it logs and returns the input unchanged, which for null is the text "null", so
     * strings stored without encryption pass through.
     */
    private fun decryptData(value: String?): String {
        try {
            val pbeKeySpec = PBEKeySpec(SERIALKEY)
            val keyFac = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val key = keyFac.generateSecret(pbeKeySpec)
            val pbeParamSpec = PBEParameterSpec(PBSANDROID.toByteArray(Charset.forName(UTF_8)), 20)

            val pbeCipher = Cipher.getInstance("PBEWithMD5AndDES")
            pbeCipher.init(Cipher.DECRYPT_MODE, key, pbeParamSpec)

            val dataBytes = value?.let { Base64.decode(it, Base64.DEFAULT) } ?: ByteArray(0)
            return String(pbeCipher.doFinal(dataBytes), Charset.forName(UTF_8))
        } catch (ex: Exception) {
            LibLogger.e(TAG, "Unable to decrypt data value : " + ex.message)
            return value.toString()
        }

    }

    companion object {

        /**
         * Uses MODE_PRIVATE for the named preferences file.
         */
        @Synchronized
        fun getPrefs(context: Context, appName: String): SecuredSharedPreferences {
            return getPrefs(context, appName, Context.MODE_PRIVATE)
        }

        /**
         * Synchronized on the companion. Each call returns a new wrapper that keeps the
         * application context rather than the caller's context.
         */
        @Synchronized
        fun getPrefs(context: Context, appName: String, contextMode: Int): SecuredSharedPreferences {
            val appContext = context.applicationContext
            val prefs = context.applicationContext.getSharedPreferences(appName, contextMode)

            return SecuredSharedPreferences(appContext, prefs)
        }
    }
}
