package com.valmeza.android.storepulse.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.receivers.NotificationClickReceiver;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storemanager.login.notification.NotificationHelper;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.deserializers.CalendarFeedDeserializer;
import com.valmeza.android.storepulse.deserializers.DetailFeedDeserializer;
import com.valmeza.android.storepulse.deserializers.FormQuestionDeserializer;
import com.valmeza.android.storepulse.deserializers.GenericResponseDeserializer;
import com.valmeza.android.storepulse.deserializers.LeadershipDeserializer;
import com.valmeza.android.storepulse.deserializers.PulseFeedDeserializer;
import com.valmeza.android.storepulse.deserializers.PulseItemDeserializer;
import com.valmeza.android.storepulse.deserializers.SmartSearchDeserializer;
import com.valmeza.android.storepulse.deserializers.SummaryFeedDeserializer;
import com.valmeza.android.storepulse.deserializers.SurveyDataDeserializer;
import com.valmeza.android.storepulse.deserializers.SurveyModelDeserializer;
import com.valmeza.android.storepulse.deserializers.SurveyResponseDeserializer;
import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.model.comments.CommentsEnvelope;
import com.valmeza.android.storepulse.model.comments.ProjectSyncEnvelope;
import com.valmeza.android.storepulse.model.how.RSPActNowResponse;
import com.valmeza.android.storepulse.model.how.RSPHowDoResponse;
import com.valmeza.android.storepulse.model.how.RSPHowURLResponse;
import com.valmeza.android.storepulse.model.login.MenuPermission;
import com.valmeza.android.storepulse.model.login.RSPUserDataResponse;
import com.valmeza.android.storepulse.model.login.UserDetails;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.login.ValidateResp;
import com.valmeza.android.storepulse.model.pulse.Feed;
import com.valmeza.android.storepulse.model.pulse.RSPCalendarFeedResponse;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.model.pulse.history.RSPPulseHistoryResponse;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCodeData;
import com.valmeza.android.storepulse.model.pulse.messaging.MessagingResp;
import com.valmeza.android.storepulse.model.pulse.pannel.RSPPanelListResponse;
import com.valmeza.android.storepulse.model.pulse.projtype.ProjectType;
import com.valmeza.android.storepulse.model.pulse.projtype.RSPPulseProjectTypeResponse;
import com.valmeza.android.storepulse.model.pulse.smartsearch.SmartSearchModel;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionOption;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionBoxButtonResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionBoxResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionFormResponse;
import com.valmeza.android.storepulse.model.reports.ReportConfig;
import com.valmeza.android.storepulse.model.userhierarchy.Department;
import com.valmeza.android.storepulse.model.userhierarchy.UserHierarchy;
import com.valmeza.android.storepulse.events.TapToRefreshEvent;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.project.docrepo.deserializers.CategoryResponseDeserializer;
import com.valmeza.android.storepulse.project.docrepo.deserializers.DocumentResponseDeserializer;
import com.valmeza.android.storepulse.project.docrepo.models.CategoryListResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentDetailsResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTreeResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentVersionResponse;
import com.valmeza.android.storepulse.project.response.DateWithFlag;
import com.valmeza.android.storepulse.project.response.ProjectDataResponse;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.project.surveys.models.LinkedForm;
import com.valmeza.android.storepulse.project.surveys.models.ModelStatusData;
import com.valmeza.android.storepulse.project.surveys.models.ModelStatusResponse;
import com.valmeza.android.storepulse.project.surveys.models.SurveyData;
import com.valmeza.android.storepulse.project.surveys.models.SurveyResponse;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.models.TabInfo;
import com.valmeza.android.storepulse.project.surveys.models.WalkClusterResponse;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormQuestionResponse;
import com.valmeza.android.storepulse.project.surveys.types.forms.models.HistoryEnvelope;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTaskListResponse;
import com.valmeza.android.storepulse.publicbm.PublicBMResponse;
import com.valmeza.android.storepulse.publicbm.PublicBMResponseDeserializer;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.converter.GsonConverter;

/**
 * Utility class for Application
 */
@SuppressWarnings({"unused", "ResultOfMethodCallIgnored"})
public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    public static String getServerUrl(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String url = preferences.getString(context.getString(R.string.mwconfig_pref_server_url_key), "");
        url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return url;
    }

    public static String getVersionName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(context.getString(R.string.mwconfig_pref_version_name), "");
    }

    public static void saveVersionName(Context context) {
        if (!isEmptyOrNull("")) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            String updatedVerionName = "".substring(0, "".lastIndexOf("."));
            updatedVerionName = updatedVerionName.replaceAll("\\.", "");
            editor.putString(context.getString(R.string.mwconfig_pref_version_name), updatedVerionName);
            editor.apply();
        }
    }

    public static void clearVersionName(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove(context.getString(R.string.mwconfig_pref_version_name));
        editor.apply();
    }

    public static void saveDocServerUrl(Context context, String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(R.string.mwconfig_pref_doc_server_url_key), url);
        editor.apply();
    }

    public static String getDocServerUrl(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String url = preferences.getString(context.getString(R.string.mwconfig_pref_doc_server_url_key), "");
        if (isEmptyOrNull(url)) {
            try {
                URL firstURL = new URL(getServerUrl(context));
                URL appURL = new URL(firstURL.getProtocol(), firstURL.getHost(), firstURL.getPort(),
                        "/RFLXDOCS");
                url = appURL.toString();
            } catch (Exception e) {
                AppLogger.logException(TAG,e);
                url = getServerUrl(context);
            }
        }
        url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return url;
    }

    public static String getAppLiveData() {
        return GlobalData.getInstance().getString("107");
    }

    public static String getKernelUrl(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String url = preferences.getString(context.getString(R.string.mwconfig_pref_kernel_url_key), "");
        url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return url;
    }


    public static void saveServerUrl(Context context, String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(R.string.mwconfig_pref_server_url_key), url);
        editor.apply();
    }

    public static boolean loadUrlConfig(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        Properties properties = null;
        String url;
        boolean isSingleDomain=true;
        try {

            properties = AppUtils.loadProperties(context.getString(R.string.mwconfig_URL_FILE), context.getString(R.string.mwconfig_URL_FILE_DIR));
            if (properties == null || isEmptyOrNull(properties.getProperty(context.getString(R.string.mwconfig_url_file_url_key))))
                throw new Exception();

            url = properties.getProperty(context.getString(R.string.mwconfig_url_file_url_key));
        } catch (Exception e) {
            url = preferences.getString(context.getString(R.string.mwconfig_pref_server_url_key), context.getString(R.string.RSP_DEFAULT_SERVER_URL));
        }
        try {
            if (properties == null || isEmptyOrNull(properties.getProperty(context.getString(R.string.mwconfig_url_file_domain_key))))
                throw new Exception();

            String domain = properties.getProperty(context.getString(R.string.mwconfig_url_file_domain_key));
            editor.putString(context.getString(R.string.mwconfig_pref_id_domain_key), domain);
        } catch (Exception e) {
            String domain_keys[] = context.getString(R.string.DOMAIN_KEYS).split(",");
            if (domain_keys.length == 1) {
                String domain = preferences.getString(context.getString(R.string.mwconfig_pref_id_domain_key), domain_keys[0]);
                editor.putString(context.getString(R.string.mwconfig_pref_id_domain_key), domain);
            }else{
                isSingleDomain=false;
            }
        }
        Boolean ssoEnable;
        try {
            if (properties == null || isEmptyOrNull(properties.getProperty(context.getString(R.string.mwconfig_url_file_sso_key))))
                throw new Exception();

            ssoEnable = Boolean.valueOf(properties.getProperty(context.getString(R.string.mwconfig_url_file_sso_key)));

        } catch (Exception e) {
            ssoEnable = preferences.getBoolean(context.getString(R.string.mwconfig_pref_id_SSO_ENABLE), false);
        }


        editor.putString(context.getString(R.string.mwconfig_pref_server_url_key), url);
        editor.putBoolean(context.getString(R.string.mwconfig_pref_id_SSO_ENABLE), ssoEnable);
        editor.apply();
        return isSingleDomain;
    }

    public static void saveProxyUrl(Context context, String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(R.string.mwconfig_pref_proxy_url_key), url);
        editor.apply();
    }

    public static void saveProxyPort(Context context, String port) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(R.string.mwconfig_pref_proxy_port_key), port);
        editor.apply();
    }

    public static String getProxyUrl(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(context.getString(R.string.mwconfig_pref_proxy_url_key), "");
    }

    public static String getProxyPort(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(context.getString(R.string.mwconfig_pref_proxy_port_key), "");
    }

    public static String getDomainId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(context.getString(R.string.mwconfig_pref_domain_id_key), "");
    }

    public static void saveDomainKey(Context context, String domainKey) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(R.string.mwconfig_pref_id_domain_key), domainKey);
        editor.apply();
    }



    public static String getDomainKeyList(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("DomainKeyList", null);
    }
    public static void saveDomainKeyList(Context context, String domainKeyList) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("DomainKeyList", domainKeyList);
        editor.apply();
    }

    public static String getDomainKey(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(context.getString(R.string.mwconfig_pref_id_domain_key), null);
    }

    public static void saveDomainId(Context context, String domainId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(R.string.mwconfig_pref_domain_id_key), domainId);
        editor.apply();
    }

    public static boolean isEmptyOrNull(String input) {
        return input == null || input.trim().length() == 0 || "null".equals(input);
    }

    public static boolean isEmptyList(List<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isEmptySet(Set<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> items) {
        return items == null || items.isEmpty();
    }


    public static boolean isEmpty(String input) {
        return isEmptyOrNull(input);
    }

    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> items) {
        return isEmptyMap(items);
    }

    public static int toInt(String input) {
        return parseIntSafe(input);
    }

    public static Float floatValue(String input) {
        return parseFloatSafe(input);
    }

    public static String encodeUrlParam(String value) {
        return urlEncode(value);
    }

    /**
     * The text of a list's toString() without its brackets: "[1, 2]" gives "1, 2".
     */
    public static String trimBrackets(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("[", "").replace("]", "");
    }

    public static void showToast(Context context, String message) {
        showToastMessage(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToastMessage(context, message);
    }

    public static void showAlertDialog(Context context, String title, String message, String positiveButtonLabel, String negativeButtonLabel, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, boolean cancelableFlag) {
        showConfirmDialog(context, title, message, positiveButtonLabel, negativeButtonLabel, okListener, cancelListener, cancelableFlag);
    }

    /**
     * The view type sent with feed requests: "SV" (store view) or "DV" (device view).
     */
    public static String getSessionMode() {
        return getLaunchSource();
    }

    public static String getUnitKey() {
        return getUnitName();
    }

    public static String getDeptName() {
        return getDepartmentName();
    }

    /**
     * The user's org level, sent as "orgLvl"/"unitLevel".
     */
    public static String getUserEmail() {
        return getOrgLevel();
    }

    /**
     * The token of the leadership calendar services (the kernel login token).
     */
    public static String getDomainName() {
        return getLoginAuthToken();
    }

    public static String getUserParam() {
        return getUserId();
    }

    public static String getUnitParam() {
        return getUnitId();
    }

    public static HashMap<String, String> getClientParam() {
        return getCachedParams();
    }

    /**
     * The URL of the services on the application server that the login stored ("99").
     */
    public static String getBaseUrl() {
        return getAppUrl();
    }

    public static void setBaseUrlIfEmpty(String url) {
        saveAppUrl(url);
    }

    public static String getBaseUrl(Context context) {
        return getServerUrl(context);
    }

    public static String getServiceUrl(Context context) {
        return getServerUrl(context);
    }

    /**
     * The server URL ("107") whose cookies the priority list request keeps.
     */
    public static String getStoredSetting() {
        return getAppLiveData();
    }

    public static void setSessionStoreId(String deptNames) {
        setDepartmentName(deptNames);
    }

    public static void setSessionUnitId(String deptIds) {
        setDeptId(deptIds);
    }

    /**
     * Whether an open list listens for a refresh, as the tap-to-refresh button checks.
     */
    public static boolean getRefreshState(Context context) {
        return EventBus.getDefault().hasSubscriberForEvent(TapToRefreshEvent.class);
    }

    /**
     * Asks the open lists to reload, after a change such as an added task.
     */
    public static void storeRefreshState(Context context, boolean refresh) {
        if (refresh) {
            TapToRefreshEvent event = new TapToRefreshEvent();
            event.setUpdateList(true);
            EventBus.getDefault().post(event);
        }
    }

    @NonNull
    public static String joinStrings(@NonNull String sep, @NonNull Set<String> items) {
        StringBuilder sb = new StringBuilder("");
        if (items.size() > 0) {
            for (String item : items) {
                sb.append(item);
                sb.append(sep);
            }
            sb.setLength(Math.max(sb.length() - sep.length(), 0));
        }
        return sb.toString();
    }

    @NonNull
    public static String joinIntegers(@NonNull String sep, @NonNull Set<Integer> items) {
        StringBuilder sb = new StringBuilder("");
        if (items.size() > 0) {
            for (Integer item : items) {
                sb.append(item.intValue());
                sb.append(sep);
            }
            sb.setLength(Math.max(sb.length() - sep.length(), 0));
        }
        return sb.toString();
    }

    @NonNull
    public static String toQueryString(Map<String, String> args) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : args.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
            builder.append("&");
        }
        String result = builder.toString();
        return result.substring(0, result.length() - 1);
    }

    public static String decodeHtmlText(String text) {
        return decodeText(text, true);
    }

    public static String decodeText(String text, boolean decodeHtml) {
        if (isEmptyOrNull(text)) {
            return "";
        }
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // Leave it as is
        }
        if (decodeHtml) {
            text = Html.fromHtml(text).toString().trim();
        }
        return text;
    }

    public static void showSnackbar(Context context, String message, int length) {
        Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, length).show();
    }


    @Nullable
    public static Bitmap loadPriorityIcon(Context context, @NonNull String priority) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        InputStream fallbackIstr = null;
        Bitmap bitmap;
        try {
            istr = assetManager.open("priority_icons/p" + priority + ".png");
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            AppLogger.error(TAG, e.getMessage());
            try {
                fallbackIstr = assetManager.open("priority_icons/pu.png");
            } catch (IOException fallbackIOEx) {
                fallbackIOEx.printStackTrace();
                return null;
            }
            bitmap = BitmapFactory.decodeStream(fallbackIstr);
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    AppLogger.error(TAG, e.getMessage());
                }
            }
            if (fallbackIstr != null) {
                try {
                    fallbackIstr.close();
                } catch (IOException e) {
                    AppLogger.error(TAG, e.getMessage());
                }
            }
        }
        return bitmap;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static Properties loadProperties(String FILE_BM_PROPERTIES, String FILE_TO_UPLOAD_SYNC_PATH) throws Exception {

        InputStream is= null;
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            if(!sdCard.exists()) throw new Exception("External Directory Not Exist");
            File file = new File(sdCard.getAbsolutePath() + FILE_TO_UPLOAD_SYNC_PATH + FILE_BM_PROPERTIES);
            if (!file.exists())
                throw new Exception(FILE_BM_PROPERTIES + "not present Not Exist at" + FILE_TO_UPLOAD_SYNC_PATH);
            is = new FileInputStream(file);
            Properties property = new Properties();
            property.load(is);
            return property;
        } catch (Exception e) {
            throw e;
        }finally {
            if (is != null)
                is.close();
        }
    }

    public static void setLanguage(Context context, String language) {
        if (isEmptyOrNull(language)) {
            language = Locale.getDefault().toString();
            setDefaultLang(context, language);
        }
        if (language.contains("_")) {
            try {
                Locale locale = parseLocale(language);
                if (!isEmptyOrNull(locale.getLanguage()) && locale.getLanguage().startsWith("en")) {
                    applyLocale(context, locale);
                } else {
                    applyLocale(context, locale);
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }

    private static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static Locale parseLocale(String language) {
        String lastPart;
        String[] langParts = language.split("_");
        if (langParts.length == 2) {
            lastPart = langParts[1];
        } else {
            lastPart = langParts[0];
        }
        return new Locale(langParts[0], lastPart);
    }

    public static void setDefaultLang(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("DEFAULT_LANG", language);
        editor.apply();
    }

    public static String getDefaultLang(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("DEFAULT_LANG", "");
    }

    public static UserSession getSession() {
        return UserSession.getInstance();
    }

    public static String getAuthToken(Context context) {
        SharedPreferences preferences = SecuredSharedPreferences.getPrefs(context, UserSession.LOGIN_PREFERENCES);
        return preferences.getString(context.getString(R.string.mwconfig_mw_authToken), "");
    }

    private static String getDateTimeFormat(Context context) {
        SharedPreferences preferences = SecuredSharedPreferences.getPrefs(context, UserSession.LOGIN_PREFERENCES);
        return preferences.getString(context.getString(R.string.mwconfig_dateTimeFormat), "");
    }

    public static String getUnitId() {
        return UserSession.getInstance().getUserData().getUnitId();
    }

    public static String getUnitName() {
        return UserSession.getInstance().getUserData().getUnitName();
    }

    public static String getLoginAuthToken() {
       return UserSession.getInstance().getUserData().getLoginAuthToken();
    }

    public static String getProfileId() {
        if (UserSession.getInstance() != null && UserSession.getInstance().getUserData() != null && !CommonUtils.isNullOrBlank(UserSession.getInstance().getUserData().getProfileId())) {
            return UserSession.getInstance().getUserData().getProfileId();
        }else
            return "";
    }

    public static String getProfileName() {
        return UserSession.getInstance().getUserData().getProfileName();
    }

    public static String getDeptId() {
        return UserSession.getInstance().getUserData().getDeptId();
    }

    public static String getDepartmentName() {
        return UserSession.getInstance().getUserData().getDepartmentName();
    }

    public static void setDepartmentName(String storeName) {
        UserSession userSession=UserSession.getInstance();
        userSession.getUserData().setDepartmentName(storeName);
        GlobalData.getInstance().put("2",userSession);
        UserSession.reset();
    }

    public static void setDeptId(String storeId) {
        UserSession userSession=UserSession.getInstance();
        userSession.getUserData().setDeptId(storeId);
        GlobalData.getInstance().put("2",userSession);
        UserSession.reset();
    }

    public static String getUserId() {
        return GlobalData.getInstance().getString("18");
    }

    public static String getUserName() {
        return GlobalData.getInstance().getString("20");
    }

    public static String getTimeZoneLong() {
        return UserSession.getInstance().getUserData().getTimeZoneLong();
    }

    public static String getTimeZone() {
        return UserSession.getInstance().getUserData().getTimeZoneLong();
    }

    public static String getParentUnitId() {
        return UserSession.getInstance().getUserData().getParentUnitId();
    }

    public static String getUnitSKey() {
        return UserSession.getInstance().getUserData().getUnitSKey();
    }

    public static String getParentUnitSKey() {
        return UserSession.getInstance().getUserData().getParentUnitSKey();
    }

    public static String getUnitOrgLevel() {
        return UserSession.getInstance().getUserData().getUnitOrgLevel();
    }

    public static String getOrgLevel() {
        return String.valueOf(UserSession.getInstance().getUserData().getOrgLevel());
    }

    public static String getMaxOrgLevel() {
        return UserSession.getInstance().getUserData().getMaxOrgLevel();
    }

    public static String getUnitCategory() {
        return UserSession.getInstance().getUserData().getUnitCategory();
    }

    public static String getLangCode() {
        return UserSession.getInstance().getUserData() != null ? UserSession.getInstance().getUserData().getLangCode() : "en-US";
    }

    public static String getLocale(Context context) {
        String locale = (UserSession.getInstance() != null && UserSession.getInstance().getUserData() != null) ?
                UserSession.getInstance().getUserData().getLangCode() : "";
        if (isEmptyOrNull(locale)) {
            locale = getDefaultLang(context);
        }
        if (isEmptyOrNull(locale)) {
            locale = Locale.getDefault().toString();
        }
        return locale;
    }

    public static String getDateFormatPattern() {
        return isEmptyOrNull(UserSession.getInstance().getUserData().getDateFormat()) ? "MM/dd/yyyy" : UserSession.getInstance().getUserData().getDateFormat();
    }


    public static boolean isActiveStatus(String status) {
        return status.equalsIgnoreCase("F") || status.equalsIgnoreCase("E")
                || status.equalsIgnoreCase("C") || status.equalsIgnoreCase("I");
    }

    public static String getMessageTypeLabel(Context context, String msgTypeCode) {
        String fallbackURL = getImageUrlForMessageType(context, msgTypeCode);
        HashMap messageTypes = (HashMap) GlobalData.getInstance().get("11",new TypeToken<HashMap<String, Feed>>(){}.getType());
        if (messageTypes!=null && !messageTypes.isEmpty()) {
            if (messageTypes.containsKey(msgTypeCode)) {
                Feed msgType = ((Feed)messageTypes.get(msgTypeCode));
                return msgType.getImageUrl();
            }
        }
        return fallbackURL;
    }

    public static String getImageUrlForMessageType(Context context, String key) {
        List<String> tokenFields = new ArrayList<>();
        tokenFields.add(getDomainId(context));
        tokenFields.add("MESSAGE_TYPE");
        tokenFields.add(key);
        tokenFields.add(getAuthToken(context));
        return replacePlaceholders("/appView/dvcImgProvider.jsp?domainId=$$&fileSource=$$&fileKey=$$&authToken=$$", tokenFields);
    }

    public static String getImageUrlForProjectType(Context context, String key) {
        List<String> tokenFields = new ArrayList<>();
        tokenFields.add(getDomainId(context));
        tokenFields.add("PROJECT_TYPE");
        tokenFields.add(key);
        tokenFields.add(getAuthToken(context));
        return replacePlaceholders("/appView/dvcImgProvider.jsp?domainId=$$&fileSource=$$&fileKey=$$&authToken=$$", tokenFields);
    }

    public static String getImageUrlForFormModel(Context context, String key) {
        List<String> tokenFields = new ArrayList<>();
        tokenFields.add(getDomainId(context));
        tokenFields.add("FORM-MODEL");
        tokenFields.add(key);
        tokenFields.add(getAuthToken(context));
        return replacePlaceholders("/appView/dvcImgProvider.jsp?domainId=$$&fileSource=$$&fileKey=$$&authToken=$$", tokenFields);
    }

    @NonNull
    public static List<String> splitToList(String seperateSting) {
        String[] items = null;
        if (!isEmptyOrNull(seperateSting)) {
            items = seperateSting.split(";");
        }
        return items != null ? new ArrayList<>(Arrays.asList(items)) : new ArrayList<String>();
    }

    @NonNull
    public static ArrayList<String> splitToArrayList(String seperateSting) {
        return (ArrayList<String>) splitToList(seperateSting);
    }

    @NonNull
    public static ArrayList<ActionOption> parseActionItems(String optsString) {
        ArrayList<ActionOption> options = new ArrayList<>();
        if (!isEmptyOrNull(optsString)) {
            for (String option : optsString.split("\\|")) {
                ActionOption opt = new ActionOption();
                String values[] = option.split("\\^");
                opt.setOptVal(values[0]);
                opt.setOptCd(values[1]);
                options.add(opt);
            }
        }
        return options;
    }
    public static String formatDate(long dateInMillis, String format) {
        String dateString = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMillis);
        dateString = dateFormat.format(calendar.getTime());
        return dateString;
    }

    public static String getMimeType(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static int getStatusIconRes(String pStatus) {
        int resId;
        switch (pStatus) {
            case "N":
                resId = R.drawable.ic_new;
                break;
            case "P":
                resId = R.drawable.in_progress;
                break;
            case "E":
                resId = R.drawable.status_forcecolsed;
                break;
            case "F":
                resId = R.drawable.status_forcecolsed;
                break;
            case "O":
                resId = R.drawable.status_overdue;
                break;
            case "C":
                resId = R.drawable.completed;
                break;
            case "D":
                resId = R.drawable.status_forcecolsed;
                break;
            case "R":
                resId = R.drawable.reviewed;
                break;
            case "I":
                resId = R.drawable.status_forcecolsed;
                break;
            default:
                resId = R.drawable.reviewed;
                break;
        }
        return resId;
    }

    public static GsonConverter createGsonConverter(Context context, Class<?> cls) {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
        if (cls.equals(PulseFeed.class)) {
            builder.registerTypeAdapter(PulseFeed.class, new PulseItemDeserializer(context));
        } else if (cls.equals(RSPPulseFeedResponse.class)) {
            builder.registerTypeAdapter(RSPPulseFeedResponse.class, new PulseFeedDeserializer(context));
        } else if (cls.equals(RSPCalendarFeedResponse.class)) {
            builder.registerTypeAdapter(RSPCalendarFeedResponse.class, new CalendarFeedDeserializer());
        } else if (cls.equals(ProjectDataResponse.class)) {
            builder.registerTypeAdapter(ProjectDataResponse.class, new LeadershipDeserializer(context));
        } else if (cls.equals(FormQuestionResponse.class)) {
            builder.registerTypeAdapter(FormQuestionResponse.class, new FormQuestionDeserializer(context));
        } else if (cls.equals(SurveyWalk.class)) {
            builder.registerTypeAdapter(SurveyWalk.class, new SurveyModelDeserializer());
        } else if (cls.equals(SurveyData.class)) {
            builder.registerTypeAdapter(SurveyData.class, new SurveyDataDeserializer());
        } else if (cls.equals(SmartSearchModel.class)) {
            builder.registerTypeAdapter(SmartSearchModel.class, new SmartSearchDeserializer());
        } else if (cls.equals(SurveyResponse.class)) {
            builder.registerTypeAdapter(SurveyResponse.class, new SurveyResponseDeserializer());
        } else if (cls.equals(PublicBMResponse.class)) {
            builder.registerTypeAdapter(PublicBMResponse.class, new PublicBMResponseDeserializer());
        } else if (cls.equals(ProjectSyncEnvelope.class)) {
            builder.registerTypeAdapter(ProjectSyncEnvelope.class, new DetailFeedDeserializer(context));
        } else if (cls.equals(CommentsEnvelope.class)) {
            builder.registerTypeAdapter(CommentsEnvelope.class, new SummaryFeedDeserializer(context));
        } else if (cls.equals(CategoryListResponse.class)) {
            builder.registerTypeAdapter(CategoryListResponse.class, new CategoryResponseDeserializer(context));
        } else if (cls.equals(DocumentTreeResponse.class)) {
            builder.registerTypeAdapter(DocumentTreeResponse.class, new DocumentResponseDeserializer(context));
        } else {
            GenericResponseDeserializer deserializer = new GenericResponseDeserializer();
            if (cls.equals(RSPPulseHistoryResponse.class)) {
                builder.registerTypeAdapter(RSPPulseHistoryResponse.class, deserializer);
            } else if (cls.equals(WalkTaskListResponse.class)) {
                builder.registerTypeAdapter(WalkTaskListResponse.class, deserializer);
            } else if (cls.equals(WalkClusterResponse.class)) {
                builder.registerTypeAdapter(WalkClusterResponse.class, deserializer);
            } else if (cls.equals(LinkedForm.class)) {
                builder.registerTypeAdapter(LinkedForm.class, deserializer);
            } else if (cls.equals(RSPProjectDefinition.class)) {
                builder.registerTypeAdapter(RSPProjectDefinition.class, deserializer);
            } else if (cls.equals(HistoryEnvelope.class)) {
                builder.registerTypeAdapter(HistoryEnvelope.class, deserializer);
            } else if (cls.equals(ReportConfig.class)) {
                builder.registerTypeAdapter(ReportConfig.class, deserializer);
            } else if (cls.equals(ProjectSyncEnvelope.class)) {
                builder.registerTypeAdapter(ProjectSyncEnvelope.class, deserializer);
            } else if (cls.equals(ValidateResp.class)) {
                builder.registerTypeAdapter(ValidateResp.class, deserializer);
            } else if (cls.equals(CommentCodeData.class)) {
                builder.registerTypeAdapter(CommentCodeData.class, deserializer);
            } else if (cls.equals(MessagingResp.class)) {
                builder.registerTypeAdapter(MessagingResp.class, deserializer);
            } else if (cls.equals(UserHierarchy.class)) {
                builder.registerTypeAdapter(UserHierarchy.class, deserializer);
            } else if (cls.equals(RSPHowURLResponse.class)) {
                builder.registerTypeAdapter(RSPHowURLResponse.class, deserializer);
            } else if (cls.equals(RSPPanelListResponse.class)) {
                builder.registerTypeAdapter(RSPPanelListResponse.class, deserializer);
            } else if (cls.equals(RSPPulseActionFormResponse.class)) {
                builder.registerTypeAdapter(RSPPulseActionFormResponse.class, deserializer);
            } else if (cls.equals(RSPPulseActionBoxButtonResponse.class)) {
                builder.registerTypeAdapter(RSPPulseActionBoxButtonResponse.class, deserializer);
            } else if (cls.equals(RSPPulseActionBoxResponse.class)) {
                builder.registerTypeAdapter(RSPPulseActionBoxResponse.class, deserializer);
            } else if (cls.equals(RSPPulseProjectTypeResponse.class)) {
                builder.registerTypeAdapter(RSPPulseProjectTypeResponse.class, deserializer);
            } else if (cls.equals(RSPUserDataResponse.class)) {
                builder.registerTypeAdapter(RSPUserDataResponse.class, deserializer);
            } else if (cls.equals(RSPHowDoResponse.class)) {
                builder.registerTypeAdapter(RSPHowDoResponse.class, deserializer);
            } else if (cls.equals(RSPActNowResponse.class)) {
                builder.registerTypeAdapter(RSPActNowResponse.class, deserializer);
            } else if (cls.equals(DocumentDetailsResponse.class)) {
                builder.registerTypeAdapter(DocumentDetailsResponse.class, deserializer);
            } else if (cls.equals(DocumentVersionResponse.class)) {
                builder.registerTypeAdapter(DocumentVersionResponse.class, deserializer);
            }
        }
        Gson gson = builder.create();
        return new GsonConverter(gson);
    }


    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
        return builder.create();
    }

    public static void cacheUserParams(Context context) {
        HashMap<String, String> paramsMap = getCachedParams();
        paramsMap.put("authToken", getAuthToken(context));
        paramsMap.put("deptId", getDeptId());
        paramsMap.put("domainId", getDomainId(context));
        paramsMap.put("timeZone", getTimeZone());
        paramsMap.put("timeZoneLong", getTimeZoneLong());
        paramsMap.put("userId", getUserId());
        paramsMap.put("unitSKey", getUnitSKey());
        paramsMap.put("loginAuthToken", getLoginAuthToken());
        paramsMap.put("parentUnitId", getParentUnitId());
        paramsMap.put("parentUnitSKey", getParentUnitSKey());
        paramsMap.put("langCode", getLangCode());
        paramsMap.put("unitId", getUnitId());
        paramsMap.put("storeId", getUnitId());
        paramsMap.put("userName", getUserName());
        paramsMap.put("profileId", getProfileId());
        paramsMap.put("profileName", getProfileName());
        paramsMap.put("deptName", getDepartmentName());
        GlobalData.getInstance().remove("13");
        GlobalData.getInstance().put("13", paramsMap);
    }

    public static String getLaunchSource() {
        if (PermissionStore.getInstance().hasStoreView()) {
            return "SV";
        } else if (ValmezaApplication.isInitialized) {
            return "DV";
        } else {
            return "";
        }
    }

    public static HashMap<String, String> getCachedParams() {
        HashMap<String, String> params = (HashMap<String, String>) GlobalData.getInstance().get("13",new TypeToken<HashMap<String, String>>(){}.getType());
        return isEmptyMap(params) ? new HashMap<String, String>() : params;
    }

    @SuppressWarnings("ConstantConditions")
    public static void showConfirmDialog(final Context context, String title, String message, String positiveButtonLabel, String negativeButtonLabel, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, boolean cancelableFlag) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MWAppTheme_AppCompatAlertDialogStyle);
        if (!TextUtils.isEmpty(title)) {
            setDialogTitle(builder, title);
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        CustomTextView messageTextView = new CustomTextView(context);
        messageTextView.setHighlightColor(ContextCompat.getColor(context, R.color.gray_text));
        messageTextView.setText(message);
        layout.addView(messageTextView);
        layout.setPadding(dpToPx(24), dpToPx(20), dpToPx(24), dpToPx(20));
        String okLabel = positiveButtonLabel;
        if (!TextUtils.isEmpty(okLabel)) {
            okLabel = okLabel.toUpperCase();
        }
        builder.setPositiveButton(okLabel, okListener);
        if (!TextUtils.isEmpty(negativeButtonLabel)) {
            builder.setNegativeButton(negativeButtonLabel.toUpperCase(), cancelListener);
        }
        builder.setView(layout);
        builder.setCancelable(cancelableFlag);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                Button nBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nBtn.setTextColor(ThemeStyler.getInstance().getColor("NEGATIVE_ACTION_COLOR"));

                Button pBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pBtn.setTextColor(ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"));

            }
        });
        dialog.show();
    }


    @SuppressWarnings("ConstantConditions")
    public static void showToastMessage(final Context context, final String message) {
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void showToastResource(final Context context, final int stringResId) {
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, stringResId, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public static List<String> getRecentDateStrings(Date from, int daysCount) {
        List<String> dateStrings = new ArrayList<>(daysCount);
        try {
            if (from != null) {
                final GregorianCalendar calendar = new GregorianCalendar();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                calendar.setTime(from);
                for (int i = 0; i < daysCount; i++) {
                    dateStrings.add(sdf.format(calendar.getTime()));
                    calendar.add(Calendar.DATE, -1);
                }
            }
        } catch (Exception e) {
            return dateStrings;
        }
        Collections.reverse(dateStrings);
        return dateStrings;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null &&
                (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                        || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String buildRedirectUrl(Context context, String recordKey, String recordType) {
        List<String> tokenFields = new ArrayList<>();
        tokenFields.add(recordKey);
        tokenFields.add(recordType);
        tokenFields.add(getDomainId(context));
        return getServerUrl(context) +
                replacePlaceholders("/service/redirect/redirectUrl?key=$$&type=$$&domainId=$$", tokenFields);
    }

    public static void cacheHierarchyMaps(final UserSession userSession) {
        if (userSession != null && userSession.getUserData() != null) {
            UserDetails details = userSession.getUserData();
            List<String> currentRolesList = Arrays.asList(details.getProfileId().split(","));
            List<String> currentRoleIdsList = Arrays.asList(details.getProfileName().split(","));

            ArrayList<Department> currentUnitDepts = (ArrayList<Department>) GlobalData.getInstance()
                    .get("9", new TypeToken<ArrayList<Department>>() {
                    }.getType());

            StringBuilder flatDeptIdsSB = new StringBuilder();
            StringBuilder flatDeptNamesSB = new StringBuilder();

            if (!isEmptyList(currentUnitDepts)) {
                for (int index = 0; index < currentUnitDepts.size(); index++) {
                    Department department = currentUnitDepts.get(index);
                    flatDeptIdsSB.append(Department.flattenDeptIds(department));
                    flatDeptNamesSB.append(Department.flattenDeptNames(department));
                }
            }

            List<String> currentDeptsIdsList = Arrays.asList(flatDeptIdsSB.toString().split(","));
            List<String> currentDeptNamesList = Arrays.asList(flatDeptNamesSB.toString().split(","));


            Map<String, String> userRolesMap = new HashMap<>(0);
            Map<String, String> currentUnitDeptMap = new HashMap<>(0);

            for (int i = 0; i < currentRolesList.size(); i++) {
                if (currentRolesList.size() != currentRoleIdsList.size()) break;
                userRolesMap.put(currentRolesList.get(i), currentRoleIdsList.get(i));
            }

            for (int i = 0; i < currentDeptsIdsList.size(); i++) {
                if (currentDeptsIdsList.size() != currentDeptNamesList.size()) break;
                currentUnitDeptMap.put(currentDeptsIdsList.get(i), currentDeptNamesList.get(i));
            }

            GlobalData.getInstance().put("36", userRolesMap);
            GlobalData.getInstance().put("37", currentUnitDeptMap);
        }
    }

    public static void cacheMessageTypes(String resp, Context context) {
        if (!TextUtils.isEmpty(resp) && resp.contains("msgTypeList")) {
            try {
                JSONObject jsonObject = new JSONObject(resp);
                ArrayList<Feed> messageTypes = createGson().fromJson(jsonObject.getString("msgTypeList"),
                        new TypeToken<ArrayList<Feed>>() {
                        }.getType());
                if (!isEmptyList(messageTypes)) {
                    HashMap<String, Feed> messageTypesMap = new HashMap<>(messageTypes.size());
                    for (int index = 0; index < messageTypes.size(); index++) {
                        try {
                            Feed msgType = messageTypes.get(index);
                            List<String> tokenFields = new ArrayList<>();
                            tokenFields.add(getDomainId(context));
                            tokenFields.add("MESSAGE_TYPE");
                            tokenFields.add(msgType.getCode());
                            tokenFields.add(getAuthToken(context));
                            msgType.setImageUrl(replacePlaceholders("/appView/dvcImgProvider.jsp?domainId=$$&fileSource=$$&fileKey=$$&authToken=$$", tokenFields));
                            messageTypesMap.put(msgType.getCode(), msgType);
                        } catch (Exception e) {
                            AppLogger.logException("msgTypeList", e);
                        }
                    }
                    GlobalData.getInstance().put("11", messageTypesMap);
                }
            } catch (JSONException e) {
                AppLogger.logException(TAG, e);
            }
        }
    }

    public static void showFeedNotification(Context context, PulseFeed feed) {
        if (feed != null) {
            final int notificationId = parseIntSafe(feed.getFeedKey());
            Intent intent = new Intent(context, NotificationClickReceiver.class);
            intent.putExtra("FromIntent", true);
            intent.putExtra("FeedDetail", feed);
            intent.setAction("com.valmeza.android.storepulse.receivers.mywork.NotificationClickReceiver");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, parseIntSafe(feed.getFeedKey()), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
            Notification notification = NotificationHelper.buildFeedNotification(context, feed)
                    .setContentIntent(pendingIntent).build();
            NotificationManager notificationManager = NotificationHelper.getNotificationManager(context);
            if (notificationManager != null && notification != null) {
                notificationManager.notify(notificationId, notification);
            }
        }
    }

    public static List<String> getDateRange(Date from, Date To) {
        if (from == null || To == null) throw new RuntimeException("Dates should have valid values..");
        List<String> dateStrings = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from); // Set Start Date
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        while (calendar.getTime().equals(To) || calendar.getTime().before(To)) {
            calendar.add(Calendar.DATE, 1);
            dateStrings.add(sdf.format(calendar.getTime()));
        }
        if (dateStrings.size() > 1)
            dateStrings.remove(dateStrings.size() - 1);// Skipping the last(To Date)
        return dateStrings;
    }

    public static void putSecureBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = SecuredSharedPreferences.getPrefs(context, MenuPermission.TEMP_USER_PERM_KEY);
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getSecureBoolean(String key, Context context) {
        SharedPreferences preferences = SecuredSharedPreferences.getPrefs(context, MenuPermission.TEMP_USER_PERM_KEY);
        return preferences.getBoolean(key, false);
    }

    public static String formatFileSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", fileSizeUnit(bytes, si), pre);
    }

    public static double fileSizeUnit(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes;
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        return bytes / Math.pow(unit, exp);
    }

    public static String joinStatusIds(ArrayList<TabInfo> statusDescs) {

        String result = "";

        if (statusDescs.size() > 0) {

            StringBuilder sbr = new StringBuilder();
            for (int i = 0; i < statusDescs.size(); i++) {
                sbr.append(statusDescs.get(i).getKey()).append(",");
            }
            result = sbr.substring(0, sbr.length() - 1);

        }
        return result;
    }

    public static Bitmap loadWatermarkBitmap(Context context, String watermarkText) {
        return createWatermarkSource(context, watermarkText, 1);
    }

    @SuppressWarnings("SameParameterValue")
    private static Bitmap createWatermarkSource(Context context, String stampString, int adjuster) {
        String watermarkString = stampString;
        if (stampString.contains("\"")) {
            watermarkString = stampString.replaceAll("^\"|\"$", "");
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return drawWatermark(context, watermarkString, metrics.widthPixels, metrics.heightPixels / adjuster, adjuster);
    }

    public static Bitmap drawWatermark(Context context, final String mstext, int width, int height, int adjuster) {
        String mText = mstext;
        if (width > 0 && height > 0) {
            Bitmap watermarkSource = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Bitmap watermarkedBitmap = Bitmap.createBitmap(watermarkSource.getWidth() - 1, watermarkSource.getHeight() - adjuster, watermarkSource.getConfig());

            Canvas canvas = new Canvas(watermarkedBitmap);
            canvas.drawBitmap(watermarkSource, 0, 0, null);

            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.argb(90, 160, 160, 160));
            textPaint.setTextSize(context.getResources().getInteger(R.integer.water_mark_size));
            textPaint.setAntiAlias(true);

            Rect text2Rect = new Rect();
            textPaint.getTextBounds(mText, 0, mText.length(), text2Rect);

            for (int x = 0; x < canvas.getWidth() * 2; x = x + text2Rect.width() + AppUtils.dpToPx(20)) {
                for (int y = 0; y < canvas.getHeight() * 7; y = y + text2Rect.height() + AppUtils.dpToPx(30)) {
                    canvas.save();
                    canvas.rotate(315, x, y);
                    canvas.drawText(mText, x, y, textPaint);
                    canvas.restore();
                }
            }
            return watermarkedBitmap;
        }
        return null;
    }

    public static boolean isValidJson(String jsonString) {
        boolean isValidJson;
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(jsonString);
            isValidJson = element != null;
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            isValidJson = false;
        }
        return isValidJson;
    }

    public static void clearBlueTherm(Context context) {
        SharedPreferences preferences = SecuredSharedPreferences.getPrefs(context, "BlueTherm");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("BlueTherm", false);
        editor.apply();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("uk.co.etiltd.bluetooth.service.bluetherm".equals(service.service.getClassName())) {
                Intent intent = new Intent();
                intent.setClassName("uk.co.etiltd.bluetooth.service", "uk.co.etiltd.bluetooth.service.bluetherm");
                context.stopService(intent);
                break;
            }
        }
    }

    public static void cancelAllNotifications(Context context) {
        try {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public static int parseIntSafe(String input) {
        int parseInt;
        try {
            parseInt = Integer.parseInt(input);
        } catch (Exception e) {
            parseInt = -1;
        }
        return parseInt;
    }

    public static long parseLongSafe(String input) {
        long parseLong;
        try {
            parseLong = Long.parseLong(input);
        } catch (Exception e) {
            parseLong = -1;
        }
        return parseLong;
    }

    public static boolean isParsableDouble(String input) {
        try {
            Double.parseDouble(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static Float parseFloatSafe(String input) {
        Float parsedFloat;
        try {
            parsedFloat = Float.parseFloat(input);
        } catch (Exception e) {
            parsedFloat = 0f;
        }
        return parsedFloat;
    }

    public static long getFileSize(File file) throws Exception {
        return getFileSizeOrAvailable(file, false);
    }

    public static long getFileSizeOrAvailable(File file, boolean useFileLength) throws Exception {
        InputStream fis = null;
        long fileSize = 0;
        try {
            fis = new FileInputStream(file);
            fileSize = useFileLength ? file.length() : fis.available();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            return 0;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return fileSize;
    }

    public static boolean isValidStatusCode(String statusCode) {
        //Allowed Task Status are 'FDEICT'
        boolean isValid = false;
        if (TextUtils.isEmpty(statusCode)) return false;
        if ("FDEICT".toLowerCase().contains(statusCode.toLowerCase()) ||
                "RC".toLowerCase().equals(statusCode.toLowerCase())) {
            isValid = true;
        }
        return isValid;
    }

    public static String getPulseDir(Context context) {
        String extStorageState = Environment.getExternalStorageState();
        String path;
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            path = Environment.getExternalStorageDirectory() + "/PULSE";
        } else {
            path = context.getFilesDir().getAbsolutePath() + "/PULSE";
        }
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return path;
    }

    public static String getAttachmentsDir(Context context) {
        return getPulseDir(context) + "/attachments";
    }

    public static String getCameraDir(Context context) {
        return getPulseDir(context) + "/Camera/";
    }

    public static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null && children.length > 0) {
                for (String child : children) {
                    deleteRecursive(new File(file, child));
                }
            }
        } else {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    public static String buildActionUrl(Context context, HashMap<String, String> params) {
        HashMap<String, String> paramsMap = new HashMap<>(0);
        paramsMap.put("domainId", AppUtils.getDomainId(context));
        paramsMap.put("userId", AppUtils.getUserId());
        paramsMap.put("storeId", getUnitId());
        paramsMap.put("unitId", getUnitId());
        paramsMap.put("authToken", getAuthToken(context));
        paramsMap.put("deptId", getDeptId());
        paramsMap.put("profileId", getProfileId());
        paramsMap.put("originatorId", getProfileId());
        paramsMap.put("langCode", getLangCode());
        paramsMap.put("userName", getUserName());
        paramsMap.put("timeZone", getTimeZone());
        paramsMap.put("unitCategory", getUnitCategory());
        paramsMap.put("orgLevel", getOrgLevel());
        paramsMap.put("maxOrgLvl", getMaxOrgLevel());
        paramsMap.put("fromMob", Constants.FROM_MOB);
        paramsMap.put("btnId", isEmptyOrNull(params.get("btnId")) ? "" : params.get("btnId"));
        paramsMap.put("boxId", isEmptyOrNull(params.get("boxId")) ? "" : params.get("boxId"));
        paramsMap.put("actionToken", isEmptyOrNull(params.get("actionToken")) ? "" : params.get("actionToken"));
        paramsMap.put("type", "AB_REDIRECT");
        return getServerUrl(context) + "/service/redirect/redirectUrl?" + toQueryString(paramsMap);
    }

    public static void setAppNameTitle(Context context, int color) {
        Activity activity = (Activity) context;
        TextView textView = activity.findViewById(R.id.tvAppName);
        if (textView != null) {
            String appName = context.getString(R.string.app_name);
            SpannableString spannable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spannable = new SpannableString(Html.fromHtml(appName, Html.FROM_HTML_MODE_LEGACY));
            } else {
                spannable = new SpannableString(Html.fromHtml(appName));
            }
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
            textView.setTextColor(color);
            textView.setTextSize(isTablet(context) ? 40 : 15);
        }
    }

    @NonNull
    public static String getModelStatusLabel(String modelType, String type, String key) {
        ModelStatusResponse modelStatus;
        if ("F".equals(modelType)) {
            modelStatus = (ModelStatusResponse) GlobalData.getInstance().get("31",ModelStatusResponse.class);
        } else {
            modelStatus = (ModelStatusResponse) GlobalData.getInstance().get("32", ModelStatusResponse.class);
        }
        if (modelStatus != null && modelStatus.getModelStatusData() != null) {
            ModelStatusData statusData = modelStatus.getModelStatusData();
            ArrayList<TabInfo> statusList;
            if ("C".equals(type)) {
                statusList = statusData.getStatusC();
            } else {
                statusList = statusData.getStatusR();
            }
            if (statusList != null) {
                TabInfo tabInfo = new TabInfo(key);
                if (statusList.contains(tabInfo)) {
                    return statusList.get(statusList.indexOf(tabInfo)).getDescription();
                }
            }
        }
        return "";
    }

    public static void saveAppUrl(String url) {
        if (!isEmptyOrNull(GlobalData.getInstance().getString("99"))) return;
        GlobalData.getInstance().setString("99", url);
    }

    public static String getAppUrl() {
        String replaceTitle = GlobalData.getInstance().getString("99");
        replaceTitle = replaceTitle.endsWith("/") ? replaceTitle.substring(0, replaceTitle.length() - 1) : replaceTitle;
        return replaceTitle;
    }

    public static String urlEncode(String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // No action needed
        }
        return value;
    }

    public static Bitmap loadAttachmentIcon(Context context, @NonNull String extension) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        InputStream fallbackIstr = null;
        Bitmap bitmap;
        try {
            istr = assetManager.open("attachment_icons/" + extension + ".png");
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            try {
                fallbackIstr = assetManager.open("attachment_icons/html.png");
            } catch (IOException fallbackIOEx) {
                AppLogger.logException(TAG, e);
                return null;
            }
            bitmap = BitmapFactory.decodeStream(fallbackIstr);
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    AppLogger.logException(TAG, e);
                }
            }
            if (fallbackIstr != null) {
                try {
                    fallbackIstr.close();
                } catch (IOException e) {
                    AppLogger.logException(TAG, e);
                }
            }
        }
        return bitmap;
    }

    public static void cacheProjectTypes(ArrayList<ProjectType> projectTypes, String key) {
        try {
            if (!isEmptyList(projectTypes)) {
                Map<String, ProjectType> projectTypeMap = new HashMap<>(0);
                for (ProjectType projectType : projectTypes) {
                    if (!isEmptyOrNull(projectType.getTypeId()) && !isEmptyOrNull(projectType.getTypeName())) {
                        projectTypeMap.put(projectType.getTypeId(), projectType);
                    }
                }
                GlobalData.getInstance().put(key, projectTypeMap);
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public static String stripQuotes(String input) {
        if (!isEmptyOrNull(input) && input.length() > 2) {
            input = input.substring(1, input.length() - 1);
        }
        return input;
    }

    public static int getServerTimeout() {
        int timeout = GlobalData.getInstance().getInt("42", -1);
        return timeout == -1 ? 2222 : timeout;
    }

    public static void showMonthYearPicker(int month, int year, final Context context, final ActionLauncher.OnDateSetListener listener) {
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.DAY_OF_MONTH, 1);
        maxDate.set(Calendar.MONTH, month);
        maxDate.set(Calendar.YEAR, year);
        final View dialogView = View.inflate(context, R.layout.date_picker_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setView(dialogView);
        final DatePicker picker1 = (DatePicker) dialogView.findViewById(R.id.date_picker);
        picker1.init(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH), null);
        picker1.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout l1 = (LinearLayout) picker1.getChildAt(0);
        LinearLayout l2 = (LinearLayout) l1.getChildAt(0);
        // Hide the day spinner so that only month and year can be picked
        for (int i = 0; i < l2.getChildCount(); i++) {
            View child = l2.getChildAt(i);
            if (child instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) child;
                if (picker.getMaxValue() >= 28 && picker.getMaxValue() <= 31) {
                    child.setVisibility(View.GONE);
                    break;
                }
            }
        }
        dialogView.findViewById(R.id.date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker picker = (DatePicker) dialogView.findViewById(R.id.date_picker);
                dialog.dismiss();
                listener.onDateSet(picker.getMonth(), picker.getYear());
            }
        });
        dialogView.findViewById(R.id.date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(dpToPx(300),dpToPx(300));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    public static Date parseDate(String dateString, Context context) {
        Date date = null;
        try {
            String fromFormat = !isEmptyOrNull(getDateTimeFormat(context)) ? getDateTimeFormat(context) : Constants.DEFAULT_DATE_TIME_FORMAT;
            SimpleDateFormat parser = new SimpleDateFormat(fromFormat, Locale.getDefault());
            date = parser.parse(dateString);
        } catch (ParseException e) {
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat(Constants.ALT_DATE_FORMAT, Locale.getDefault());
                date = sdf1.parse(dateString);
            } catch (ParseException e2) {
                SimpleDateFormat sdf2 = new SimpleDateFormat(Constants.ALT_DATE_FORMAT_2, Locale.getDefault());
                try {
                    date = sdf2.parse(dateString);
                } catch (ParseException e3) {
                    AppLogger.logException(TAG, e);
                }
            }
        }
        return date;
    }

    public static List<DateWithFlag> getDateItems(Date from, Date to, boolean isYearModel) {
        List<DateWithFlag> dateItems = new ArrayList<>(0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        clearTime(calendar);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(to);
        endCalendar.add(Calendar.DATE, 1);
        clearTime(endCalendar);
        while (calendar.getTime().before(endCalendar.getTime())) {
            Date currentDate = calendar.getTime();
            dateItems.add(new DateWithFlag(currentDate, isYearModel));
            calendar.add(Calendar.DATE, 1);
        }
        calendar.clear();
        endCalendar.clear();
        return dateItems;
    }

    public static void cacheHomeUnit(String resp) {
        try {
            if (!TextUtils.isEmpty(resp)) {
                JSONObject jsonObject = new JSONObject(resp);
                if (jsonObject.has("status") && "OK".equalsIgnoreCase(jsonObject.getString("status"))) {
                    JSONObject responseObject = jsonObject.getJSONObject("response");
                    try {
                        GlobalData.getInstance().setString("8", responseObject.getJSONArray("homeUnitDepartments").toString());
                    } catch (JSONException e) {
                        AppLogger.logException(TAG, e);
                    }
                    try {
                        GlobalData.getInstance().setString("3", responseObject.getJSONObject("homeUnit").toString());
                    } catch (JSONException e) {
                        AppLogger.logException(TAG, e);
                    }
                    if (responseObject.has("currentUnit")) {
                        try {
                            GlobalData.getInstance().remove("3");
                            GlobalData.getInstance().setString("3", responseObject.getJSONObject("currentUnit").toString());
                        } catch (JSONException e) {
                            AppLogger.logException(TAG, e);
                        }
                    }
                    try {
                        GlobalData.getInstance().remove("10");
                        GlobalData.getInstance().setString("10", responseObject.getJSONArray("switchableUnits").toString());
                    } catch (JSONException e) {
                        AppLogger.logException(TAG, e);
                    }
                    GlobalData.getInstance().remove("9");
                    if (responseObject.has("currentUnitDepartments")) {
                        try {
                            GlobalData.getInstance().setString("9", responseObject.getJSONArray("currentUnitDepartments").toString());
                        } catch (JSONException e) {
                            AppLogger.logException(TAG, e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public static void setDialogTitle(AlertDialog.Builder builder, String title) {
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"));
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        ssb.setSpan(fcsRed, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(ssb);
    }



    public static void showInputDialog(final Context context, String title, String hint, final View.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MWAppTheme_AppCompatAlertDialogStyle);
        setDialogTitle(builder, title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText inputBox = new EditText(context);
        inputBox.setHint(hint);
        inputBox.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        inputBox.setSingleLine(true);
        inputBox.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        layout.addView(inputBox);
        inputBox.setPadding(dpToPx(24), dpToPx(10), 0, 0);
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(inputBox, R.drawable.cursor_pipe);
        } catch (Exception ignored) {
        }
        builder.setView(layout);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.OK).toUpperCase(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Do nothing but leave
            }
        });
        builder.setNegativeButton(context.getString(R.string.CANCEL).toUpperCase(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogoutActivity logoutActivity = (LogoutActivity) context;
                        logoutActivity.closeApp();
                    }
                }, 200);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isEmptyOrNull(inputBox.getText().toString())) {
                    inputBox.setError(null);
                    dialog.cancel();
                    view.setTag(inputBox.getText().toString());
                    listener.onClick(view);
                } else {
                    inputBox.setError(context.getString(R.string.FIELD_MANDATORY));
                }
            }
        });
        KeyboardUtils.showKeyboard(context);
        dialog.show();
        Button nBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nBtn.setTextColor(ThemeStyler.getInstance().getColor("NEGATIVE_ACTION_COLOR"));

        Button pBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pBtn.setTextColor(ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"));
    }

    public static boolean hasRegexChars(String value) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (char c : "^$?*".toCharArray()) {
            builder.append("\\");
            builder.append(c);
            builder.append("|");
        }
        builder.deleteCharAt(builder.length() - 1);
        Pattern pattern = Pattern.compile(builder.append(")+").toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = pattern.matcher(value);
        return matcher.find();
    }

    public static boolean isGpsAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        List<String> providers = locationManager.getAllProviders();
        return providers != null && providers.contains(LocationManager.GPS_PROVIDER);

    }

    public static boolean hasLocationPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

    }

    public static HashMap<String, String> parseQueryString(String query) {
        String[] params = query.split("&");
        HashMap<String, String> paramsMap = new HashMap<>();
        for (String param : params) {
            String[] pair = param.split("=");
            paramsMap.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return paramsMap;
    }

    public static DateFormat getDateFormat() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    }

    public static boolean isReadOnlyMode() {
        return PulseSettings.getInstance().isWatermarkEnabled();
    }

    public static boolean isKeyEnabled() {
        return GlobalData.getInstance().getBoolean("96");
    }

    public static void clearAppCache(Context context) {
        clearDirectory(context, getPulseDir(context.getApplicationContext()));
    }

    public static void clearDirectory(Context context, String directory) {
        String diir = isEmptyOrNull(directory) ? getPulseDir(context.getApplicationContext()) : directory;
        File file = new File(diir);
        if (file.exists())
            deleteRecursive(new File(diir));
    }

    @SuppressWarnings("SameParameterValue")
    public static String replacePlaceholders(String apiUrl, List<String> tokenFields) {
        if (!isEmptyList(tokenFields) && tokenFields.size() > 0) {
            int idx = 0;
            while (apiUrl.contains("$$")) {
                apiUrl = apiUrl.replaceFirst("\\$\\$", tokenFields.get(idx));
                idx++;
            }
        }
        return apiUrl;
    }

    public static synchronized String formatInteger(Object value) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        return numberFormat.format(value);
    }

    public static boolean isSameDay(Date d1, Date d2) {
        if (d1 == null || d2 == null) return false;
        final Calendar c1 = Calendar.getInstance();
        final Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);
        clearTime(c1);
        clearTime(c2);
        return c1.equals(c2);
    }

    public static void clearCacheDir(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteFileTree(dir);
        } catch (Exception e) {
            // No action needed
        }
    }

    public static boolean deleteFileTree(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteFileTree(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public static void setViewEnabled(View view, boolean enabled) {
        if (!(view instanceof EditText)) {
            view.setFocusable(enabled);
        }
        view.setEnabled(enabled);
        if (!(view instanceof ProgressBar)) {
            if (enabled) {
                view.setAlpha(1.0f);
            } else {
                view.setAlpha(0.8f);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setViewEnabled(((ViewGroup) view).getChildAt(i), enabled);
            }
        }
    }

    public static String convertHtmlButtons(String text) {
        char delimiter = '\u0002';
        char nameSeparator = '\u0001';
        String htmlStrBmk = "<input type=\"button\" value=\"";
        String htmlStrDataAttr = "\" attrid=\"";
        String htmlStrEmb = "\" class=\"rflx-tag-btn\">";
        String[] htmlBookMarkArr = text.split("<");
        text = text.replace(htmlStrBmk, delimiter + "").replace(htmlStrDataAttr, nameSeparator + "").replace(htmlStrEmb, nameSeparator + "" + delimiter);
        text = text.replace("<div>", "").replace("</div>", "").replace("&nbsp;", " ").replace("<br>", "\n");
        String[] arrbm = text.split(delimiter + "");
        StringBuilder p = new StringBuilder();
        for (String data : arrbm) {
            if (data.contains(nameSeparator + "")) {
                p.append(delimiter).append(data.substring(0, data.indexOf(nameSeparator) + 1)).append(delimiter);
            } else {
                p.append(data);
            }
        }
        return p.toString();
    }


    /**
     * Returns 0 for a JSON object, 1 for a JSON array and -1 otherwise.
     */
    public static int getJsonType(String data) {
        int type = -1;
        try {
            JSONObject jObj = new JSONObject(data);
            type = 0;
        } catch (JSONException ex) {
            try {
                JSONArray jsonarray = new JSONArray(data);
                type = 1;
            } catch (JSONException ex1) {
                // Neither an object nor an array
            }
        }
        return type;
    }


}
