/*
 * Loads a JSON asset of certificate pins and registers each host and hash pair with ZNUrlSession.
 * processCertificateFile stores the asset name, reads the whole asset as text through
 * readRawJsonFile and passes non-empty text to parseJsonFromString. Errors while reading lines or
 * parsing are logged through LibLogger, not rethrown. A failure to open the asset propagates as an
 * IOException.
 */
package com.valmeza.android.account.managers.utils

import android.content.Context
import android.text.TextUtils

import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.network.ZNUrlSession

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONException
import org.json.JSONObject

class CertificateConfigReader( var mContext: Context) {

    private val tag = "CertificateConfigReader"
    /**
     * Set by processCertificateFile before readRawJsonFile uses it as the asset path.
     */
    private var mResource: String? = ""

        @Throws(IOException::class)
    fun processCertificateFile(resourceName: String )
    {
        this.mResource = resourceName
        val rawString = readRawJsonFile()

        try{
            if (!TextUtils.isEmpty(rawString))
            parseJsonFromString(rawString)

        }catch (e:Exception){
            LibLogger.e(tag,e.message!!)
        }
    }

    @Throws(IOException::class)
    private fun readRawJsonFile(): String? {
        val assetManager = mContext.assets
        // Opening the asset sits outside the try, so a missing asset throws to the caller instead
        // of returning null.
        val `is` = assetManager.open(mResource!!)
        val reader = BufferedReader(InputStreamReader(`is`))
        val sb = StringBuilder()
        try {
            var line = reader.readLine()
            while (line != null) {
                // Lines are appended without their line breaks.
                sb.append(line)
                line = reader.readLine()
            }
        } catch (e : Exception) {
            LibLogger.e(tag,e.message!!)
            return null
        }
        return sb.toString()
    }

    @Throws(JSONException::class)
    private fun parseJsonFromString(rawString: String?) {
        val json: JSONObject
        try {
            json = JSONObject(rawString!!)
            // Expects a top-level array named certificate_data. A missing array throws, the
            // exception is caught below, and nothing is registered.
            val certificateData = json.getJSONArray("certificate_data")

            // An exception in a later entry stops the loop, and entries already handled stay
            // registered.
            for (i in 0 until certificateData.length()) {
                val data = certificateData.getJSONObject(i)
                // isNull is true for absent or null keys, so either field may be an empty string
                // when the pair is passed to addPublicKeyHashes.
                var hostName = ""
                if (!data.isNull("host_name")) {
                    hostName = data.getString("host_name")
                }
                var hash = ""
                if (!data.isNull("hash")) {
                    hash = data.getString("hash")
                }
               ZNUrlSession.addPublicKeyHashes(mContext, hostName, hash)

            }
        } catch (e: Exception) {
            LibLogger.e(tag,e.message!!)
            e.printStackTrace()
        }

    }
}
