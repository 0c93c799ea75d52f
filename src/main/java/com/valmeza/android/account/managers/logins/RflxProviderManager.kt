/*
 * Fetches the provider list for a domain from the SSO service and uses it to update the stored
 * product URLs and the allowed-domain list. getProviderList posts the domain and token as JSON to
 * the URL of product 512 and passes any response body to configureProvider. configureProvider
 * parses the response string as an array of ProviderModel and appends each provider's domain to a
 * comma-joined list. It writes the provider's address to products 1024, 1280 or 1536, but only for
 * products already present, and finally saves the list as the allowed domains. Exceptions are
 * logged and not rethrown, so the caller cannot tell that a call failed.
 */
package com.valmeza.android.account.managers.logins

import android.content.Context
import android.text.TextUtils

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.models.login.ProviderModel
import com.valmeza.android.account.managers.models.login.ProviderModelResponse
import com.valmeza.android.account.managers.network.RflxSsoNetworkAdapter
import com.valmeza.android.account.managers.network.RflxSsoNetworkHelper
import com.valmeza.android.account.managers.urls.UrlUtils

import java.util.HashMap

class RflxProviderManager(private var context: Context) {

    private val TAG = RflxProviderManager::class.java.simpleName

    fun getProviderList(authToken: String, domainId: String) {
        LibLogger.d(TAG, "getProviderList")
        try {

            val params = HashMap<String, String>(0)
            params["domainId"] = domainId
            params["authToken"] = authToken
            // The token is sent twice: once as authToken and once under the header-style key.
            params["X-valmeza-csrf-token-X"] = authToken
            params["X-valmeza-originating-platform"] = "mobile-app-android"
            // Both the request URL and the helper use product 512's URL.
            val ssoServiceConfig = RflxSsoNetworkAdapter().postRequest(context, "service/provider/getProviderList",
                    UrlUtils(context).getUrl(512), getGSONParser().toJson(params),
                    "application/json;charset=UTF-8", RflxSsoNetworkHelper(context, UrlUtils(context).getUrl(512)))
            // A null response or a null body skips configuration, so the stored URLs stay as they
            // were.
            ssoServiceConfig?.body()?.let { configureProvider(it) }

        } catch (e: Exception) {
            LibLogger.logException(TAG,e)

        }
    }

    private fun configureProvider(response: ProviderModelResponse) {
        // The response field holds a JSON array as a string, which is parsed a second time here.
        val models = getGSONParser().fromJson<Array<ProviderModel>>(response.response,
                Array<ProviderModel>::class.java)
        val strBuilder = StringBuilder()
        // A null or empty array leaves the allowed domains unchanged.
        if (models != null && models.isNotEmpty()) {
            for (model in models) {
                // Every provider's domain is appended, whatever its svpId, and the domain stays in
                // the list even if the URL update below fails.
                strBuilder.append(UrlUtils(context)
                        .getDomain(model.svpProtocol, model.svpServer, model.svpPort, model.svpAppName))
                strBuilder.append(",")
                try {
                    // Matching is exact; any other svpId adds only its domain.
                    when (model.svpId) {
                        "DOCUMENT_SEARCH", "DOCS","QDOCS" -> {
                            if (UrlUtils(context).isProductExist(1024)) {
                                try {

                                    UrlUtils(context).setUrl(1024,
                                        model.svpProtocol, model.svpServer, model.svpPort,
                                            model.svpAppName)
                                } catch (e: Exception) {
                                    LibLogger.logException(TAG,e)
                                }
                            }
                        }
                        "QCHAT", "QNOTE" -> {
                            // Either ID updates both 1280 and 1536, each only if that product
                            // exists.
                            if (UrlUtils(context).isProductExist(1280)) {
                                UrlUtils(context).setUrl(1280, model.svpProtocol,
                                        model.svpServer, model.svpPort, model.svpAppName)
                            }
                            if (UrlUtils(context).isProductExist(1536)) {
                                UrlUtils(context).setUrl(1536,
                                        model.svpProtocol, model.svpServer, model.svpPort,
                                        model.svpAppName)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure on one provider is logged, and the loop goes on with the next one.
                    LibLogger.logException(TAG,e)

                }

            }
            if (!TextUtils.isEmpty(strBuilder.toString())) {
                // Drop the trailing comma
                val urls = StringBuilder(strBuilder.substring(0, strBuilder.length - 1))
                // For example, "a.com,b.com," is saved as "a.com,b.com".
                UrlUtils(context).setAllowedDomains(urls.toString())
            }
        }
    }

    private fun getGSONParser(): Gson {
        val builder = GsonBuilder()
        // IDENTITY keeps the Kotlin field names as the JSON keys, and a new Gson is built on each
        // call.
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        return builder.create()
    }
}
