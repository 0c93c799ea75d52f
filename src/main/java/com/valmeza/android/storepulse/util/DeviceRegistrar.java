/*
 * Sends a device registration request to the server on a background executor. registerDevice reads
 * the stored push token, builds a map of user, auth, domain and device details, creates the
 * authentication service for the configured server URL and logs the response. getCarrierName
 * supplies the operator name for that map, and any exception in the background work is logged
 * rather than thrown.
 */
package com.valmeza.android.storepulse.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.network.NetworkTypes;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;

public class DeviceRegistrar {
    private Context context;
    /**
     * Reloaded from secured preferences on each registerDevice run, and stays null when no token
     * is stored.
     */
    private String fcmToken;
    public DeviceRegistrar(Context context) {
        this.context = context;
    }
    public void registerDevice() {
        new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    SharedPreferences fcmPreferences = SecuredSharedPreferences.getPrefs(context, context.getString(R.string.mwconfig_fcmPreferences));
                    fcmToken = fcmPreferences.getString(context.getString(R.string.mwconfig_fcmToken), null);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", AppUtils.getUserId());
                    params.put("authToken", AppUtils.getAuthToken(context));
                    params.put("domainId", AppUtils.getDomainId(context));
                    // The request still goes out when no push token is stored, with "-1" as the
                    // device key.
                    if (fcmToken != null) {
                        params.put("deviceKey", fcmToken);
                    } else {
                        params.put("deviceKey", "-1");
                    }
                    params.put("actionType", "RD");
                    params.put("deviceType", "ANDROID");
                    // The subtype comes from AppUtils.isTablet, so the same user may register as
                    // TABLET on one device and HANDHELD on another.
                    params.put("deviceSubType", AppUtils.isTablet(context) ? "TABLET" : "HANDHELD");
                    params.put("deviceDescription", Build.MANUFACTURER + " " + Build.MODEL);
                    params.put("deviceOsVersion", "android(" + Build.VERSION.RELEASE + ")");
                    params.put("carrier", getCarrierName());
                    params.put("connectionType", NetworkTypes.getNetworkTypeName(context));
                    params.put("sendEtlUserAction", "Y");
                    RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class, AppUtils.getServerUrl(context));
                    AppLogger.debug("AndroidDevice", service.sendDeviceMessage(params));
                } catch (Exception e) {
                    AppLogger.logException("AndroidDevice", e);
                }
                return null;
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
    }

    private String getCarrierName() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName;
        // getSystemService can return null, in which case the carrier is reported as "unknown";
        // otherwise the operator name is used as returned and may be empty.
        if (manager != null) {
            carrierName = manager.getNetworkOperatorName();
        } else {
            carrierName = "unknown";
        }
        return carrierName;
    }
}
