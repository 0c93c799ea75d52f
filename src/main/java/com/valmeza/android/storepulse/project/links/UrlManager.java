/*
 * Decides whether a tapped link stays in the app or goes to another app. handleLink returns true
 * only when the link's host matches an entry in the configured allowed-domain list, or the server
 * URL when that list is empty. Other links start an external app and return false. The external
 * route prefers the configured app's launch intent and otherwise falls back to a chooser or a
 * toast, depending on the tray setting.
 */
package com.valmeza.android.storepulse.project.links;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.net.URI;

public class UrlManager {

    private Context context;
    public UrlManager(Context context){
        this.context = context;
    }

    /**
     * True means the caller may keep the link in its own view; false means it was sent elsewhere
     * or could not be checked, and errors are logged rather than thrown.
     */
    public boolean handleLink(String url) {

        try {

            if(!isWhitelistedUrl(url)) {
                openInExternalApp(url);
                return false;
            }

            return true;

        } catch (Exception e) {
            AppLogger.logException("UrlManager", e);
        }

        return false;
    }


    // Compares the requested host against the configured allowed domains,
    // falling back to the server URL when none are configured.
    private boolean isWhitelistedUrl(String url)
    {
        try {

            String domain = extractHost(url.trim());
            String whiteList = PulseSettings.getInstance().getAllowedDomains();

            if (TextUtils.isEmpty(whiteList))
                whiteList = AppUtils.getServerUrl(context);

            String[] domains = whiteList.split(",");
            for (String dom : domains) {
                if (dom != null && dom.length() > 0) {
                    if (dom.startsWith("http") || dom.startsWith("www")) {
                        if (extractHost(dom.startsWith("www") ? "http://" + dom.trim() : dom.trim()).equals(domain)) {
                            return true;
                        }
                    } else if (dom.equals(domain)) {
                        return true;
                    }
                }
            }

        } catch (Exception ex) {

            AppLogger.logException("UrlManager", ex);
            // Any parse failure, such as a link with no host, counts as not allowed.
            return false;
        }

        return false;
    }


    // Extract host name from url
    private String extractHost(String link) throws Exception{

        // java.net.URI throws on malformed input, and getHost returns null for links like mailto:,
        // so the startsWith call then throws and callers treat it as a failure.
        URI url = new URI(link);
        String domain = url.getHost();

        if (domain.startsWith("www.")){
            domain = domain.substring(4);
        }

        return domain;

    }


    // Open URL in External application
    private void openInExternalApp(String link) {

        try{

            // All three settings are read from the PulseSettings singleton on each call.
            String appId = PulseSettings.getInstance().getAppId();
            String appName = PulseSettings.getInstance().getAppName();
            boolean notification = PulseSettings.getInstance().isTrayDisabled();

            if (!TextUtils.isEmpty(appId)) {

                Intent lIntent = new Intent(android.content.Intent.ACTION_VIEW);
                lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lIntent.setDataAndType(Uri.parse(link), appId);

                // When the configured package is installed, its launch intent is reused with the
                // link as data; otherwise the tray setting chooses between a toast naming the app
                // and a generic chooser.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(appId);
                if (intent != null) {
                    intent.setData(Uri.parse(link));
                    context.startActivity(intent);
                } else {
                    if (notification) {
                        AppUtils.showToastMessage(context, context.getString(R.string.NO_APP, appName));
                    } else {
                        Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));

                        Intent openInChooser = Intent.createChooser(sendIntent, context.getString(R.string.COMPLETE_ACTION_USING));
                        context.startActivity(openInChooser);
                    }
                }

            } else {

                // With no app configured, a disabled tray blocks the link with an access-denied
                // toast; otherwise the user picks an app.
                if (notification) {
                    AppUtils.showToastMessage(context, context.getString(R.string.ATTACH_ACCES_DENIED));
                } else {
                    Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link));

                    Intent openInChooser = Intent.createChooser(sendIntent, context.getString(R.string.COMPLETE_ACTION_USING));
                    context.startActivity(openInChooser);
                }
            }

        } catch (ActivityNotFoundException e) {
            // Shown when no installed activity can take the intent; other exceptions reach the
            // catch in handleLink.
            AppUtils.showToastMessage(context, context.getString(R.string.NO_SUPP_APP_MSG));
        }

    }
}
