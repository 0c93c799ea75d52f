/*
 * Loads the manager module: loadModule keeps the context, wraps it for the parent loader and runs
 * initialization for Urls.MGR. initialization runs the parent setup first, then writes a version
 * summary, an enabled flag and the log e-mail recipients into app-level preferences and saves the
 * log file paths. setDefaultServerUrl fills in kernel URL, domain key and registration code
 * defaults and copies an SSO provider from managed app restrictions. The context field is shared
 * by these methods and must be set before setDefaultServerUrl runs.
 */
package com.valmeza.android.storemanager.das;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmeza.android.account.managers.derivative.ModuleContextLoader;
import com.valmeza.android.account.managers.presenters.AppModel;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.urls.Urls;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class AppModuleLoader extends ModuleContextLoader {
    private static final String logTag = "$" + AppModuleLoader.class.getSimpleName() + "$";

    private Context context;

    @Override
    public ArrayList<AppModel> getAppModelList() {
        // Contributes no app models; callers get a new empty list on each call.
        return new ArrayList<AppModel>(0);
    }

    @Override
    public void loadModule(Context context, Bundle args) {
        // Kept in the field because setDefaultServerUrl builds its UrlUtils instances from it.
        this.context = context;
        setContextWrapper(new AtomicReference<>(context));
        initialization(context, Urls.MGR);
    }

    @Override
    public void initialization(Context context, int productId) {

        // Parent setup runs before any of the preferences below are written.
        super.initialization(context, productId);

        try{
            this.context = context;
            String versionLabel = (context.getResources().getString(R.string.R_1000000000260).replaceAll("\n", "").replaceAll("\t", "")+" ");
            String tempappVersion = versionLabel+RSMApplication.versionName;
            String versionCodeLabel = (context.getResources().getString(R.string.R_1000000000596).replaceAll("\n", "").replaceAll("\t", "")+" ");
            String tempappVersionCode= versionCodeLabel+ CommonUtils.getAppVersionCode(context);
            String builtOnLabel = (context.getResources().getString(R.string.R_1000000001121).replaceAll("\n", "").replaceAll("\t", "")+" ");
            String appbuiltDate = builtOnLabel+context.getResources().getString(R.string.build_date);
            // Each label has its newlines and tabs removed and a space appended, so the summary
            // reads like "Label 5.1; Label 501; Label <build_date>".
            String versionSummary =tempappVersion +"; "+tempappVersionCode + "; "+appbuiltDate;

            AppLevelPreferencesManager.Companion.getInstance().setValue("P10006", versionSummary);
            AppLevelPreferencesManager.Companion.getInstance().setValue("P10011", true);

            // Semicolon-separated addresses become comma-separated, e.g. "a;b" is stored as "a,b".
            AppLevelPreferencesManager.Companion.getInstance().setValue("P100099", context.getResources().getString(R.string.EMAIL_LOGS_TO_EMAIL_IDS).replace(";",","));

            AppLogger.saveLogFilePaths();

        }
        catch (Exception err){
            // Any failure is logged and swallowed, so values written before it stay in place.
            AppLogger.error(logTag, err);
        }
    }

    @Override
    protected void setDefaultServerUrl() {
        try {
            // The kernel URL is written and flag P10012 is set when the condition holds, for
            // instance when the stored kernel URL is null or blank.
            if (!TextUtils.isEmpty("") || CommonUtils.isNullOrBlank(new UrlUtils(context).getUrl(Urls.KERNEL))) {
                new UrlUtils(context).setUrl(Urls.KERNEL, "");
                AppLevelPreferencesManager.Companion.getInstance().setValue("P10012", true);
            }

            if (!TextUtils.isEmpty("") || CommonUtils.isNullOrBlank(new UrlUtils(context).getDomainKey())) {
                new UrlUtils(context).setDomainKeyList("");
                String[] tempDomainKeyArray = "".split(",");
                // A single domain key is stored only when the list splits into exactly one entry;
                // otherwise only the list is kept.
                if(tempDomainKeyArray.length == 1){
                    new UrlUtils(context).setDomainKey(tempDomainKeyArray[0]);
                }
            }

            if (!TextUtils.isEmpty("")) {
                new UrlUtils(context).setRegistrationCode("");
                AppLevelPreferencesManager.Companion.getInstance().setValue("P100097", true);
            }

            // Apply the SSO provider from managed app restrictions, if any
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Restrictions need API 21; only the setSSOProvider entry is copied, to key
                // P100024.
                RestrictionsManager myRestrictionsMgr = (RestrictionsManager)context.getSystemService(Context.RESTRICTIONS_SERVICE);
                Bundle appRestrictions = myRestrictionsMgr.getApplicationRestrictions();
                for(String key : appRestrictions.keySet()) {
                    if(key.equals("setSSOProvider")) {
                        AppLevelPreferencesManager.Companion.getInstance().setValue("P100024", appRestrictions.getString(key));
                    }
                }
            }
        } catch (Exception err){
            AppLogger.error(logTag, err);
        }
    }
}
