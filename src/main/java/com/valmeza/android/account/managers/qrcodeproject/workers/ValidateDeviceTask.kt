/*
 * Asks the kernel server whether this device is still valid for the current session and passes the
 * answer on. On the background thread it builds the endpoint from the kernel URL's scheme and host
 * plus the session domain key, then posts the session auth token and the stored device token as
 * JSON. The callback is told when work starts (true) and ends (false), and the raw response string
 * goes to DeviceValidateManger for processing.
 */
package com.valmeza.android.account.managers.qrcodeproject.workers

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.models.usersession.RSPSession
import com.valmeza.android.account.managers.network.RflxSsoNetworkAdapter
import com.valmeza.android.account.managers.urls.UrlUtils
import com.valmeza.android.account.managers.urls.Urls
import com.valmeza.android.account.managers.validators.AccountValidator
import java.net.URL
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

class ValidateDeviceTask(
    var context: Context,
    var callBack: ValidateDeviceCallBack
) : AsyncTask<Void?, Void?, String?>() {
    val TAG : String = ValidateDeviceTask::class.java.simpleName
    override fun onPreExecute() {
        callBack.onPreExecute(true)
    }

    protected override fun doInBackground(vararg voids: Void?): String {
        val urlDefault = UrlUtils(callBack.context).getUrl(Urls.KERNEL, false)
        val parsedUri = Uri.parse(urlDefault)
        val builder = Uri.Builder()
        builder.scheme(parsedUri.scheme)
        // Uri reports -1 when the URL has no explicit port, so the port is appended only when one
        // was given.
        if (parsedUri.port != -1) {
            builder.encodedAuthority(parsedUri.host + ":" + parsedUri.port)
        } else {
            builder.authority(parsedUri.host)
        }
        val baseUrl = builder.build().toString()
        val domainKey = RSPSession.getInstance().domainKey
        val url = String.format("%s/kernel/auth/validatedevice/%s.json", baseUrl, domainKey)
        LibLogger.d(TAG, "Validating Device with $url")
        val deviceTokenNationalCode = JSONObject()
        deviceTokenNationalCode.put("authToken", RSPSession.getInstance().authToken)
        deviceTokenNationalCode.put("deviceToken", AccountValidator(callBack.context).fetchDeviceToken())
        try {
            val call: Call = RflxSsoNetworkAdapter().getNetworkClient(context,null).newCall(
                Request.Builder()
                    .url(URL(url))
                    .post(
                        RequestBody.create(MediaType.parse("application/raw"), deviceTokenNationalCode.toString()))
                    .cacheControl(
                        CacheControl.Builder().noCache().build()
                    )
                    .build()
            )
            // A blocking call is fine here because doInBackground runs off the main thread.
            val response = call.execute()
            val responseBody: ResponseBody = response.body()!!
            val responseStr = responseBody.string()
            // An empty body, like a failed request, falls through to the final empty-string
            // return, so onPostExecute gets "" rather than null.
            if (!TextUtils.isEmpty(responseStr)) {
                return responseStr
            }
        } catch (ex: Exception) {
            LibLogger.logException(TAG, ex)
        }
        return ""
    }

    override fun onPostExecute(s: String?) {
        // The callback is cleared before the response is handed on, whether or not validation
        // succeeded.
        callBack.onPreExecute(false)
        DeviceValidateManger(callBack.context).validateValidateAsync(s)
    }

}
