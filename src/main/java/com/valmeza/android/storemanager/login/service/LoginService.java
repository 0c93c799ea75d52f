/*
 * Makes two asynchronous Retrofit calls and reports their results through the constructor's
 * Context, cast to LoginCallback. Each call builds a LoginApi service for a base URL taken from
 * UrlSettings. A response counts as success only when RemoteApi.handleStatusCode returns false. On
 * success, the Set-Cookie headers are joined into TempDataStore's APP_COOKIE, and any entry
 * containing JSESSIONID is also stored under JSESSIONID. Network failures are logged and reported
 * through onLoginFailed.
 */
package com.valmeza.android.storemanager.login.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.LoginApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.login.callbacks.LoginCallback;
import com.valmeza.android.storemanager.login.model.RSMProductUrlListData;
import com.valmeza.android.storemanager.login.model.RSMRegisterPushNotificationData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginService {

	private static final String logTag = "$" + LoginService.class.getSimpleName() + "$";
	/**
	 * The callbacks cast this to LoginCallback, so it must implement that interface or a
	 * ClassCastException follows when a result arrives.
	 */
	private Context context;

	public LoginService(Context context) {
		this.context = context;
	}

	/**
	 * Results go to the Context given to the constructor, not to the third parameter.
	 */
	public void registerPushNotification(String urlFormat,
										 RSMRegisterPushNotificationData authenticateRequest,
										 final RSMLoginActivity context) {

		LoginApi loginService = RemoteApi.createService(LoginApi.class,
                UrlSettings.getServerUrl(this.context), this.context);
		Call<String> call = loginService.registerPushNotification(urlFormat, authenticateRequest);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					// A true result from handleStatusCode means no callback is made from this
					// branch.
					if (!RemoteApi.handleStatusCode(
                            LoginService.this.context, response.code(), response)) {//success
						Map<String, List<String>> headers = response.headers().toMultimap();
						// Without a Set-Cookie header, APP_COOKIE and COOKIE_STORE keep their
						// earlier values, but onLoginSucceeded still runs.
						if (headers.containsKey("Set-Cookie")) {
							List<String> cookies = headers.get("Set-Cookie");
							StringBuilder cookie = new StringBuilder();
							if (cookies != null && cookies.size() > 0) {
								// Cookies are joined with "; ", and any cookie
								// containing JSESSIONID overwrites that key, so the last match
								// wins. Example: ["A=1", "JSESSIONID=x"] gives APP_COOKIE
								// "A=1; JSESSIONID=x".
								for (String key : cookies) {
									if (key.contains("JSESSIONID"))
										TempDataStore.getInstance().putString("JSESSIONID", key);

									if (cookie.length() > 0)
										cookie.append("; ");
									cookie.append(key);
								}
							}
							// Written even for an empty cookie list, giving APP_COOKIE "".
							// COOKIE_STORE keeps the raw header list.
							TempDataStore.getInstance().putString("APP_COOKIE", cookie.toString());
							TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
							}.getType(), "COOKIE_STORE", cookies);
						}

						((LoginCallback) LoginService.this.context).onLoginSucceeded(response.body());
					}

				} catch (Exception ex) {
					// Any exception in the success path, including one thrown by the callback, is
					// logged here and no failure callback follows.
					AppLogger.error(logTag, ex);
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// t.getMessage() may be null; it is passed on unchanged with skipMessage false.
				AppLogger.warn(logTag, t.getMessage());
				((LoginCallback)
                        LoginService.this.context).onLoginFailed(t.getMessage(), false);
			}
		});
	}

	/**
	 * Uses the kernel URL rather than the server URL, and passes api straight to fetchProductUrls.
	 */
	public void loadProductUrls(String api) {
        LoginApi loginService =
                RemoteApi.createService(LoginApi.class,
                        UrlSettings.getKernelUrl(this.context), this.context);

        Call<RSMProductUrlListData> call = loginService.fetchProductUrls(api);
        call.enqueue(new Callback<RSMProductUrlListData>() {
            @Override
            public void onResponse(Call<RSMProductUrlListData> call,
                                   Response<RSMProductUrlListData> response) {
                // This handler has no try/catch, so an exception from the callback is not logged
                // here.
                if (!RemoteApi.handleStatusCode(LoginService.this.context, response.code(), response)) {//success
                    // There is no containsKey check here, so a response without Set-Cookie sets
                    // APP_COOKIE to "", replacing any earlier cookie. COOKIE_STORE is not touched.
                    List<String> cookies = response.headers().toMultimap().get("Set-Cookie");
                    StringBuilder cookie = new StringBuilder();
                    if (cookies != null) {
                        for (String key : cookies) {
                            if (key.contains("JSESSIONID"))
                                TempDataStore.getInstance().putString("JSESSIONID", key);

                            if (cookie.length() > 0)
                                cookie.append("; ");
                            cookie.append(key);
                        }
                    }

                    TempDataStore.getInstance().putString("APP_COOKIE", cookie.toString());

                    ((LoginCallback) LoginService.this.context).onProductUrlsLoaded(response.body());
                }
            }

            @Override
            public void onFailure(Call<RSMProductUrlListData> call, Throwable t) {
                // onProductUrlsLoaded receives null before onLoginFailed is called, so
                // implementations must accept a null argument, and this order is relied on.
                AppLogger.warn(logTag, t.getMessage());
                ((LoginCallback) LoginService.this.context).onProductUrlsLoaded(null);
                ((LoginCallback) LoginService.this.context).onLoginFailed(t.getMessage(), false);
            }
        });
	}
}
