/*
 * Signs a user in with an auth token, then loads the session-wide configuration from the server
 * into the GlobalData singleton, secured shared preferences and local DAOs. loginWithAuthToken
 * drives the sequence: it posts the token, saves the returned token, user id and domain id, loads
 * providers, and fetches user data. Only when fetchUserData reports no error does it load the
 * pulse setup, and only a complete setup loads the panel list and queues the remaining loaders on
 * a background executor. Most loaders follow one pattern: create a service with
 * ApiClient.createService, call one endpoint, parse its JSON, and put the result under a string
 * key in GlobalData, logging failures and then either rethrowing or clearing that key.
 * switchDepartment and loadUserPerspective move the server session to other departments, and
 * checkGeoFence reads a unit's geofence settings.
 */
package com.valmeza.android.storepulse.project.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.CalenderService;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.login.DateTimeFormat;
import com.valmeza.android.storepulse.model.login.KeyValuePair;
import com.valmeza.android.storepulse.model.login.MenuPermission;
import com.valmeza.android.storepulse.model.login.PerspectiveDataResponse;
import com.valmeza.android.storepulse.model.login.PerspectiveTab;
import com.valmeza.android.storepulse.model.login.RSPUserDataResponse;
import com.valmeza.android.storepulse.model.login.SvpConnection;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.pulse.projtype.RSPPulseProjectTypeResponse;
import com.valmeza.android.storepulse.model.pulse.systemcodes.status.RSPStatusResponse;
import com.valmeza.android.storepulse.model.pulse.systemcodes.status.StatusEntry;
import com.valmeza.android.storepulse.model.pulse.systemcodes.status.StatusItem;
import com.valmeza.android.storepulse.model.query.SortColumn;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.model.userhierarchy.Department;
import com.valmeza.android.storepulse.model.userhierarchy.HierarchyNode;
import com.valmeza.android.storepulse.model.userhierarchy.UnitSummary;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.project.response.GroupResponse;
import com.valmeza.android.storepulse.project.dynamiceventpanel.PanelListResponse;
import com.valmeza.android.storepulse.project.search.data.UnitRepository;
import com.valmeza.android.storepulse.project.surveys.models.ModelStatusResponse;
import com.valmeza.android.storepulse.project.surveys.models.TabInfo;
import com.valmeza.android.storepulse.project.surveys.models.TagItem;
import com.valmeza.android.storepulse.setup.SetupManager;
import com.valmeza.android.storepulse.stringcache.data.ResourceBundleEntry;
import com.valmeza.android.storepulse.stringcache.data.ResourceBundleResponse;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.valmeza.android.storepulse.util.ProjectTypeComparator;
import com.valmeza.android.storepulse.util.ShortcutHelper;
import com.valmeza.android.storepulse.util.TaskExecutors;
import com.reflexisinc.reflexissm41.R;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RequestInterceptor;

public class RSPLoginManager {

    /**
     * Log tag used by almost every catch here; switchDepartment logs under its own tag instead.
     */
    private static final String TAG = "RSPLoginManager";
    /**
     * Used to build services, read preferences and resolve string resources; the static
     * model-status helpers take a context argument instead.
     */
    private Context context;
    private int timeoutSeconds = 5 * 60;

    public RSPLoginManager(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the login endpoint answers with status "OK" and fetchUserData reports
     * no error. A non-2xx reply, a status other than "OK", a user-data error or any exception
     * returns false. This includes an exception from loadPulseSetup or loadPanelList, which are
     * called outside the inner try. The loaders queued on TaskExecutors run after this method
     * returns and cannot change its result.
     */
    public boolean loginWithAuthToken(String authToken) {
        try {
            String ssoUrl = AppUtils.getServerUrl(context) + "/service/users/loginSuccess";
            // HttpUrl.parse returns null for an unparseable server URL, so the next line throws
            // and the outer catch returns false.
            HttpUrl httpUrl = HttpUrl.parse(ssoUrl);
            String url = httpUrl.newBuilder().build().toString();
            // The server URL is stored under key "106" because fetchUserData and
            // syncPriorityCookies later send it as the Referer header.
            GlobalData.getInstance().setString("106", AppUtils.getServerUrl(context));

            RequestBody formData = new FormEncodingBuilder()
                    .add("domainKey", AppUtils.getDomainKey(context))
                    .add("authToken", authToken)
                    .build();

            // The token goes out three ways: in the form body, as the authToken header and as the
            // token header. noCache keeps a cached reply from being used for a login.
            Request request = new Request.Builder()
                    .url(new URL(url))
                    .post(formData)
                    .header("Referer", AppUtils.getServerUrl(context))
                    .header("authToken", authToken)
                    .header("X-valmeza-csrf-token-X", authToken)
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .build();

            // execute() is synchronous and blocks the calling thread. On the Android main thread
            // the network call throws, which the outer catch turns into false.
            Call call = ApiClient.getHttpClient(context).newCall(request);
            try {
                Response response = call.execute();

                if (response.isSuccessful()) {
                    // The body can be read only once, so it is turned into a string and parsed
                    // straight away.
                    JSONObject obj = new JSONObject(response.body().string());

                    // If "status" is missing, obj.get throws and the outer catch returns false.
                    if (obj.get("status").equals("OK")) {
                        /*============================================================
                        ========================Save session records ================*/

                        SharedPreferences userDetails = SecuredSharedPreferences.getPrefs(context, UserSession.LOGIN_PREFERENCES);
                        SharedPreferences mPreferences = SecuredSharedPreferences.getPrefs(context, context.getString(R.string.mwconfig_SharedPreference));
                        SharedPreferences.Editor session = userDetails.edit();

                        // If "authToken" or "userId" is missing, getString throws before
                        // session.apply(), so nothing is saved. A missing "domainId" throws after
                        // the token and user id have already been applied.
                        JSONObject mResponse = obj.getJSONObject("response");

                        session.putString(context.getString(R.string.mwconfig_mw_authToken),
                                mResponse.getString("authToken"));

                        session.putString(context.getString(R.string.mwconfig_MW_UserId),
                                mResponse.getString("userId"));
                        session.apply();
                        // The domain id must be saved before loadProviderList and fetchUserData,
                        // because both send it with their requests.
                        AppUtils.saveDomainId(context, mResponse.getString("domainId"));
                        GlobalData.getInstance().setString("18", mResponse.getString("userId"));
                        mPreferences.edit().apply();
                        // the domain's service providers (document server, leadership calendar), as
                        // the MyWork login (LoginTask) loads them
                        loadProviderList();

                        // Passing null selects the plain service without extra headers. An empty
                        // or null result means success.
                        String result = fetchUserData((HashMap<String, String>) null);
                        if (TextUtils.isEmpty(result)) {
                            // The unit id is copied into key "5" only after fetchUserData has
                            // replaced the user data under key "2".
                            GlobalData.getInstance().setString("5", AppUtils.getUnitId());
                            // A thrown exception here, or from loadPanelList, reaches the outer
                            // catch. The method then returns false even though user data is
                            // already stored, and the shortcuts are not updated.
                            if (loadPulseSetup()) {
                                loadPanelList();
                                // only if the setup is set to complete will we load the remaining config data
                                TaskExecutors.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The first four loaders share one try block, so an
                                            // exception from loadUserHierarchy, for example, also
                                            // skips loadOrgService, loadProjectTypes and
                                            // loadMessageType. The loaders after that block still
                                            // run.
                                            try {
                                                loadUserHierarchy(true);
                                                loadOrgService();
                                                loadProjectTypes();
                                                loadMessageType();
                                            } catch (Exception ex) {
                                                AppLogger.logException(TAG, ex);
                                            }
                                            // The three loaders below catch their own errors.
                                            // loadWalkTags rethrows, which skips the sort-column
                                            // step, and the outer catch then prints the error.
                                            loadSystemSettings();
                                            loadActionTypes();
                                            loadOrgDetails();
                                            loadWalkTags();
                                            // Sort columns for the "incoming" and "calendar"
                                            // filters are applied only when key "25" holds a
                                            // non-empty string.
                                            if (!TextUtils.isEmpty(GlobalData.getInstance().getString("25"))) {
                                                SortColumn.applySortColumns(ValmezaApplication.getInstance(),
                                                        TaskFilter.getInstance("incoming"));
                                                SortColumn.applySortColumns(ValmezaApplication.getInstance(),
                                                        TaskFilter.getInstance("calendar"));

                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });

                            }
                            // Shortcuts are updated whether or not the setup is complete, as long
                            // as user data loaded.
                            new ShortcutHelper(context).updateShortcuts();
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                // Reached for a non-2xx reply or a status other than "OK".
                return false;

            } catch (IOException e) {
                // An IOException from execute() or from reading the body ends here, and the method
                // returns false.
                e.printStackTrace();
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The returned string is empty or null on success. On failure it holds the ART_ERROR resource
     * for a null reply, the server's status message for a non-OK status, or the exception's
     * message. On success it returns whatever PermissionStore.savePermissions returns, so a
     * non-empty value from saving the permissions also fails the login. The units are synced in
     * the finally block, so the sync runs after every outcome.
     */
    String fetchUserData(final HashMap<String, String> extraHeaders) {
        String errorMessage = null;

        try {
            // The user's units are cleared before the request, so they stay empty if the fetch fails.
            DataFactory.getInstance().getStoreDetailDao().deleteAll();
            RSPUserDataResponse userDataResponse;
            // With extra headers, an interceptor adds each entry to every request, plus a Referer
            // taken from key "106" when that key has been set.
            final RSPAuthenticationService serviceApi = extraHeaders != null
                    ? ApiClient.createService(context, RSPAuthenticationService.class, RSPUserDataResponse.class,
                    AppUtils.getServerUrl(context), new RequestInterceptor() {
                        @Override
                        public void intercept(RequestInterceptor.RequestFacade facade) {
                            for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                                facade.addHeader(entry.getKey(), entry.getValue());
                            }
                            if (GlobalData.getInstance().containsKey("106")) {
                                facade.addHeader("Referer", GlobalData.getInstance().getString("106"));
                            }
                        }
                    })
                    : ApiClient.createService(context, RSPAuthenticationService.class, RSPUserDataResponse.class,
                    AppUtils.getServerUrl(context));

            // Uses the domain id and auth token that loginWithAuthToken saved.
            userDataResponse = serviceApi.getUserData(AppUtils.getDomainId(context), AppUtils.getAuthToken(context));
            if (userDataResponse == null) {
                errorMessage = context.getString(R.string.ART_ERROR);
            } else if ("OK".equalsIgnoreCase(userDataResponse.getStatus())) {
                // Key "2" receives the new user data before UserSession.reset(), and the later
                // calls such as cacheUserParams run after both.
                GlobalData.getInstance().put("2", userDataResponse.getUserData());
                UserSession.reset();

                // The language and default language change only when the user data carries a
                // non-empty language code; otherwise the current setting is kept.
                if (!AppUtils.isEmptyOrNull(userDataResponse.getUserData().getUserData().getLangCode())) {
                    AppUtils.setLanguage(context, userDataResponse.getUserData().getUserData().getLangCode());
                    AppUtils.setDefaultLang(context, userDataResponse.getUserData().getUserData().getLangCode());
                }

                // The user type goes to key "20" and the admin flag to key "96".
                GlobalData.getInstance().setString("20", userDataResponse.getUserData().getUserData().getUserType());
                GlobalData.getInstance().setBoolean("96", userDataResponse.getUserData().getUserData().isAdmin());
                AppLogger.appendSsoLog("User DATA  $$ ----" + new Gson().toJson(userDataResponse.getUserData()));
                AppUtils.cacheUserParams(context); // cache the user param values
                // save the login permissions
                errorMessage = encodeLoginList(userDataResponse.getUserData().getPermissions());
            } else {
                errorMessage = userDataResponse.getStatusMessage();
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
            errorMessage = ex.getMessage();
        } finally {
            // Runs after success, a failed status or an exception alike.
            UnitRepository repository = new UnitRepository();
            repository.syncUnits(context);
        }

        return errorMessage;
    }

    /**
     * Builds two comma-separated strings, orgId for ids and org for names, from the user's org
     * structure. It stores them under keys "6" and "7" and in the session unit and store fields.
     * Exceptions are logged and rethrown, so the caller's group of loaders stops at the first
     * failure.
     */
    void loadUserHierarchy(boolean isFirstTime) throws Exception {
        // fetch and cache the user's org structure
        try {
            RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class, AppUtils.getServerUrl(context));

            // store in cache
            AppUtils.cacheHomeUnit(service.getUserOrgStructureInfo(AppUtils.getDomainKey(context),
                    AppUtils.getLoginAuthToken(), AppUtils.getLoginAuthToken(), AppUtils.getUserId(), AppUtils.getSessionMode()));
            ArrayList<Department> orgList = GlobalData.getInstance().get("9", new TypeToken<ArrayList<Department>>() {
            }.getType());

            LinkedHashMap<String, String> hierarchyMap = new LinkedHashMap<>(0);

            // An empty or missing list under key "9" falls back to the list under key "8".
            if (AppUtils.isEmptyList(orgList)) {
                // fall back to the department list
                orgList = GlobalData.getInstance().get("8", new TypeToken<ArrayList<Department>>() {
                }.getType());
            }

            int index = 0;
            StringBuilder orgId = new StringBuilder();
            StringBuilder org = new StringBuilder();

            if (!AppUtils.isEmptyList(orgList)) {
                index = 0;

                // Each top-level department adds its flattened ids and names, and its whole
                // subtree is indexed into hierarchyMap so unit ids can be matched to names later.
                while (index < orgList.size()) {
                    Department department = orgList.get(index);
                    orgId.append(Department.flattenDeptIds(department));
                    org.append(Department.flattenDeptNames(department));
                    collectHierarchyMap(department, hierarchyMap);
                    index++;
                }

            } else { // no department list: use the unit ids
                // With no department list, the unit ids from key "4", or from key "3" if "4" is
                // empty, are used for both ids and names.
                UnitSummary oldOrg = GlobalData.getInstance().get("4", UnitSummary.class);

                if (oldOrg == null) {
                    oldOrg = GlobalData.getInstance().get("3", UnitSummary.class);
                }

                if (oldOrg != null) {
                    ArrayList<String> unitIds = oldOrg.getUnitIds();
                    orgId = new StringBuilder(AppUtils.stripQuotes(unitIds.toString()));
                    org = new StringBuilder(orgId.toString());
                }
            }

            // The rebuild below runs on the first load, or later when the user has store-view
            // permission. Otherwise the values computed above are used as they stand.
            if (isFirstTime || (PermissionStore.getInstance().hasStoreView())) {
                // rebuild the unit ids and names
                UnitSummary oldOrg = GlobalData.getInstance().get("4", UnitSummary.class);
                ArrayList<Department> oldOrgList = GlobalData.getInstance().get("8", new TypeToken<ArrayList<Department>>() {
                }.getType());

                if (oldOrg == null) {
                    oldOrg = GlobalData.getInstance().get("3", UnitSummary.class);
                }

                if (oldOrg != null) {
                    ArrayList<String> unitIds = oldOrg.getUnitIds();
                    // ArrayList.toString separates items with ", ", so removing the spaces leaves
                    // plain commas between ids.
                    orgId = new StringBuilder(AppUtils.stripQuotes(unitIds.toString()));

                    if (!AppUtils.isEmptyOrNull(orgId.toString())) {
                        orgId = new StringBuilder(orgId.toString().replaceAll(" ", ""));
                    }

                    // Each unit id is looked up in hierarchyMap, and ids without a name are
                    // skipped. For example, unit ids [10, 20, 30] with map {10:"North",
                    // 30:"South"} give org "North,South". If no id matches, org falls back to the
                    // id string.
                    if (!AppUtils.isEmptyMap(hierarchyMap)) {
                        org = new StringBuilder();
                        for (String unitId : unitIds) {
                            String value = hierarchyMap.get(unitId);

                            if (AppUtils.isEmptyOrNull(value)) {
                                continue;
                            }

                            if (AppUtils.isEmptyOrNull(org.toString())) {
                                org = new StringBuilder(value);
                            } else {
                                org.append(",").append(value);
                            }
                        }

                        if (AppUtils.isEmptyOrNull(org.toString())) {
                            org = new StringBuilder(orgId.toString());
                        }
                    } else {
                        org = new StringBuilder(orgId.toString());
                    }

                } else if (!AppUtils.isEmptyList(oldOrgList)) {
                    orgId = new StringBuilder();
                    org = new StringBuilder();
                    index = 0;

                    while (index < oldOrgList.size()) {

                        Department department = oldOrgList.get(index);
                        orgId.append(department.getDeptId()).append(",");
                        org.append(department.getDeptName()).append(",");
                        index++;
                    }
                }

                // If neither units nor the key "8" list exist, keys "6" and "7" get whatever the
                // first pass produced.
                GlobalData.getInstance().setString("6", orgId.toString());
                GlobalData.getInstance().setString("7", org.toString());
            }

            // setSessionStoreId receives the names string and setSessionUnitId receives the ids
            // string. Both are set only when both are non-empty.
            if (!AppUtils.isEmptyOrNull(orgId.toString()) && !AppUtils.isEmptyOrNull(org.toString())) {
                AppUtils.setSessionStoreId(org.toString());
                AppUtils.setSessionUnitId(orgId.toString());
            }

            AppUtils.cacheHierarchyMaps(AppUtils.getSession());
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
            throw ex;
        }
    }

    /**
     * Walks the department tree depth-first and maps each id to its trimmed name. Because the map
     * is a LinkedHashMap, parents are inserted before their children. A repeated id keeps its
     * first position but takes the later name.
     */
    private void collectHierarchyMap(Department dept, LinkedHashMap<String, String> hierarchyMap) {
        if (dept != null) {
            hierarchyMap.put(dept.getDeptId(), dept.getDeptName().trim());
            final ArrayList<Department> subDeptArray = dept.getChildDepartments();
            if (!AppUtils.isEmptyList(subDeptArray)) {
                for (Department subDept : subDeptArray) {
                    collectHierarchyMap(subDept, hierarchyMap);
                }
            }
        }
    }

    /**
     * The "INC" list loads on the calling thread. The "CMP" and "CSP" lists load on two new
     * threads, and the method returns without waiting for them. Each thread gets its own copy of
     * params because loadProjectTypeList writes pageType and authToken into the map it is given.
     * The copies are made after the "INC" call, so they start with pageType "INC", and that value
     * is then overwritten.
     */
    void loadProjectTypes() throws Exception {
        try {
            final HashMap<String, String> params = new HashMap<>(2);
            params.put("loginAuthToken", AppUtils.getLoginAuthToken());
            params.put("domainId", AppUtils.getDomainId(context));
            params.put("langCode", AppUtils.getLangCode());
            loadProjectTypeList("INC", params, "PROJECT_TYPE_LIST_INC", "PROJECT_TYPE_LIST_MAP_INC");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadProjectTypeList("CMP", new HashMap<>(params), "PROJECT_TYPE_LIST_CAL_MYPROJ", "PROJECT_TYPE_LIST_MAP_MYPROJ");
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadProjectTypeList("CSP", new HashMap<>(params), "PROJECT_TYPE_LIST_CAL_STOREPROJ", "PROJECT_TYPE_LIST_MAP_STOREPROJ");
                }
            }).start();
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
            throw ex;
        }
    }

    /**
     * The response is URL-decoded as UTF-8 when non-empty. If decoding fails, the raw text is
     * cached instead. A null or empty response is still passed to cacheMessageTypes.
     */
    void loadMessageType() throws Exception {
        try {
            RSPFeedService service = ApiClient.createService(context, RSPFeedService.class, AppUtils.getServerUrl(context));
            String response = service.getMessageType(AppUtils.getDomainKey(context),
                    AppUtils.getAuthToken(context),
                    AppUtils.getAuthToken(context),
                    AppUtils.getUserId(),
                    AppUtils.getLangCode(),
                    AppUtils.getSessionMode());

            if (!TextUtils.isEmpty(response)) {
                try {
                    response = URLDecoder.decode(response, "UTF-8");
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
            }
            AppUtils.cacheMessageTypes(response, context);
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
            throw ex;
        }
    }

    /**
     * POSTs the domain id and tokens as JSON to the provider-list endpoint, with the auth token
     * also in the query string. Any exception removes key "112", so providers saved by an earlier
     * login do not outlive a failed load.
     */
    void loadProviderList() throws Exception {
        try {
            String url = String.format("%s%s%s", AppUtils.getServerUrl(context), "/service/provider/getProviderList?authToken=", AppUtils.getAuthToken(context));
            HashMap<String, String> requestMap = new HashMap<>(0);
            requestMap.put("domainId", AppUtils.getDomainId(context));
            requestMap.put("authToken", AppUtils.getAuthToken(context));
            requestMap.put("X-valmeza-csrf-token-X", AppUtils.getAuthToken(context));
            Response serverResponse = ApiClient.postJson(context, url, AppUtils.createGson().toJson(requestMap));
            // A null response leaves everything unchanged.
            if (serverResponse != null) {
                String result = serverResponse.body().string();
                if (!AppUtils.isEmptyOrNull(result)) {
                    applyProviderUrls(new JSONObject(result));
                }
            }
        } catch (Exception ex) {
            GlobalData.getInstance().remove("112");
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Acts only when the "response" field parses as JSON type 1. The DOCUMENT_SEARCH connection
     * becomes the document server URL, and the RTM connection becomes the base URL if none is set
     * yet.
     */
    private void applyProviderUrls(JSONObject jsonObject) throws Exception {
        String data = jsonObject.optString("response");

        // 1: the response is a JSON array
        if (AppUtils.getJsonType(data) == 1) {
            // The whole list goes into key "112". indexOf finds an entry through SvpConnection
            // equality with a probe built from the service name.
            SvpConnection[] urls = AppUtils.createGson().fromJson(data, SvpConnection[].class);
            List<SvpConnection> connections = Arrays.asList(urls);

            if (!AppUtils.isEmptyList(connections)) {

                GlobalData.getInstance().put("112", connections);
                int docIndx = connections.indexOf(new SvpConnection("DOCUMENT_SEARCH"));
                int rtmIdx = connections.indexOf(new SvpConnection("RTM"));
                if (docIndx != -1) {
                    SvpConnection connect = connections.get(docIndx);
                    String docServerUrl = "";
                    try {
                        docServerUrl = new URL(connect.getSvpProtocol().replaceAll("://", ""),
                                connect.getSvpServer(), AppUtils.parseIntSafe(connect.getSvpPort()), connect.getSvpAppName()).toString();

                    } catch (Exception e) {
                        AppLogger.logException(TAG, e);
                    }

                    AppUtils.saveDocServerUrl(context, docServerUrl);
                }

                if (rtmIdx != -1) {
                    SvpConnection connect = connections.get(rtmIdx);
                    String baseUrl = "";
                    try {
                        // Same construction as the document URL. On failure setBaseUrlIfEmpty
                        // receives an empty string.
                        baseUrl = new URL(connect.getSvpProtocol().replaceAll("://", "")
                                , connect.getSvpServer(), AppUtils.parseIntSafe(connect.getSvpPort()), connect.getSvpAppName()).toString();
                    } catch (Exception e) {
                        AppLogger.logException(TAG, e);
                    }
                    AppUtils.setBaseUrlIfEmpty(baseUrl);
                }
            }
        }
    }

    /**
     * Stores the event panel list for page type "S" under key "1". On failure it removes the key
     * and rethrows, so loginWithAuthToken returns false and never queues the background loaders.
     */
    void loadPanelList() throws Exception {
        try {
            RSPAuthenticationService serviceApi = ApiClient.createService(context,
                    RSPAuthenticationService.class, PanelListResponse.class,
                    AppUtils.getServerUrl(context));

            PanelListResponse response = serviceApi.getAllPanelList(AppUtils.getDomainId(context),
                    "S", AppUtils.getAuthToken(
                            context));

            GlobalData.getInstance().put("1", response.getPanelListData().getEventPanelList());
        } catch (Exception ex) {
            GlobalData.getInstance().remove("1");
            AppLogger.logException(TAG, ex);
            throw ex;
        }
    }

    /**
     * Parses the org service reply into a GroupResponse under key "47". Errors remove that key and
     * are not rethrown, so the loaders after it in loginWithAuthToken's first group still run.
     */
    void loadOrgService() {
        try {
            CalenderService service = ApiClient.createService(context, CalenderService.class, AppUtils.getServerUrl(context));
            String orgCal = service.getOrgService(AppUtils.getDomainId(context), AppUtils.getLoginAuthToken(), "S", AppUtils.getLangCode());

            if (!AppUtils.isEmptyOrNull(orgCal)) {
                GroupResponse group = new Gson().fromJson(orgCal, GroupResponse.class);
                GlobalData.getInstance().put("47", group);
            }
        } catch (Exception ex) {
            GlobalData.getInstance().remove("47");
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Runs four loaders in order on the calling thread. Each catches its own exceptions, so one
     * failing does not stop the next.
     */
    void loadSystemSettings() {
        try {
            loadCalendarSetup();
            loadDateTimeFormat();
            loadFeedStatus();
            loadModelStatus();
            // With form or store-walk permission, model status for "F" and "W" is fetched on two
            // extra threads into keys "31" and "32".
            if (PermissionStore.getInstance().hasForm() || PermissionStore.getInstance().hasStoreWalk()) {
                fetchModelStatusInBackground(context, "F");
                fetchSecondaryModelStatus(context, "W");
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }

    }

    /**
     * Runs on its own thread, and the outer catch only covers starting that thread. Keys "40" and
     * "41" are written together, and only after both the "R" and "C" arrays have been read. A
     * reply missing "C" throws before either key is set.
     */
    void loadActionTypes() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FormService formService = ApiClient.createService(context, FormService.class, AppUtils.getServerUrl(context));
                        String response = formService.getActionType(AppUtils.getDomainId(context), AppUtils.getLangCode(),
                                AppUtils.getAuthToken(context));

                        if (response != null) {
                            JSONObject json = new JSONObject(response);

                            if ("OK".equalsIgnoreCase(json.getString("status"))) {
                                JSONObject resp = json.getJSONObject("response");

                                if (resp != null) {
                                    JSONArray tempR = resp.getJSONArray("R");
                                    HashMap<String, String> tempHashR = new HashMap<>();

                                    // Each array becomes a key-to-description map; a repeated key
                                    // keeps its last description.
                                    for (int i = 0; i < tempR.length(); i++) {
                                        JSONObject json1 = tempR.getJSONObject(i);
                                        tempHashR.put(json1.getString("key"), json1.getString("description"));
                                    }

                                    JSONArray tempC = resp.getJSONArray("C");
                                    HashMap<String, String> tempHashC = new HashMap<>();

                                    for (int i = 0; i < tempC.length(); i++) {
                                        JSONObject json1 = tempC.getJSONObject(i);
                                        tempHashC.put(json1.getString("key"), json1.getString("description"));
                                    }

                                    GlobalData.getInstance().put("40", tempHashR);
                                    GlobalData.getInstance().put("41", tempHashC);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }).start();
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Reads the "WALK_ATTR" system codes and takes the entry whose key is "WALK_TAGS". That
     * entry's value is itself a JSON array string. Tags are indexed by tagName in key "103", and a
     * repeated name keeps the last tag. A reply without the "WALK_ATTR" array makes optJSONArray
     * return null, and the resulting exception is rethrown.
     */
    void loadWalkTags() throws Exception {
        try {
            final RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class, AppUtils.getServerUrl(context));
            String response = service.getSystemCodes(AppUtils.getDomainId(context), AppUtils.getUserId(), AppUtils.getUserId(), AppUtils.getAuthToken(context), "WALK_ATTR", AppUtils.getLangCode());
            JSONObject json = new JSONObject(response);

            if ("OK".equalsIgnoreCase(json.optString("status"))) {
                HashMap<String, TagItem> tagList = new HashMap<>();
                JSONObject resp = json.optJSONObject("response");

                if (resp != null) {
                    JSONArray walkAttributes = resp.optJSONArray("WALK_ATTR");
                    for (int i = 0; i < walkAttributes.length(); i++) {
                        JSONObject attributes = (JSONObject) walkAttributes.get(i);

                        if ("WALK_TAGS".equalsIgnoreCase(attributes.optString("key"))) {
                            JSONArray tags = new JSONArray(attributes.getString("value"));
                            for (int k = 0; k < tags.length(); k++) {
                                JSONObject tag = (JSONObject) tags.get(k);
                                tagList.put(tag.optString("tagName"), new TagItem(tag.optString("resourceKey"), tag.optString("tagName"), tag.optString("tagId")));
                            }
                            GlobalData.getInstance().put("103", tagList);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
            throw ex;
        }
    }

    /**
     * Does nothing unless key "107" holds a server URL. It POSTs an empty form to
     * "/restAPI/prioritylist" with the Referer and tokens, then stores the reply's cookie for the
     * URL from AppUtils.getStoredSetting(). Errors, including a reply without Set-Cookie, are only
     * logged.
     */
    public void syncPriorityCookies() {
        if (!AppUtils.isEmptyOrNull(GlobalData.getInstance().getString("107"))) {
            String url = GlobalData.getInstance().getString("107") + "/restAPI/prioritylist";

            try {
                URL priorityServerUrl = new URL(url);
                Request request = new Request.Builder()
                        .url(priorityServerUrl)
                        .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), ""))
                        .header("Referer", GlobalData.getInstance().getString("106"))
                        .header("authToken", AppUtils.getAuthToken(context))
                        .header("X-valmeza-csrf-token-X", AppUtils.getAuthToken(context))
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .build();
                Call call = ApiClient.getHttpClient(context).newCall(request);

                Response mResponse = call.execute();

                // When the Set-Cookie header does not mention "JSESSION", the second header of the
                // network response, whatever its name, is stored as the cookie instead.
                if (!mResponse.headers().get("Set-Cookie").contains("JSESSION")) {
                    CookieManager.getInstance().setCookie(AppUtils.getStoredSetting(), mResponse.networkResponse().headers().value(1));
                } else {
                    CookieManager.getInstance().setCookie(AppUtils.getStoredSetting(), mResponse.headers().get("Set-Cookie"));
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }

    /**
     * Parses the "PULSE_SETUP" system codes into PulseSettings and reloads the log level. It
     * returns whether SetupManager considers the value under key "110" complete. An empty reply
     * returns false, and exceptions are rethrown.
     */
    boolean loadPulseSetup() throws Exception {
        try {
            RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class, AppUtils.getServerUrl(context));
            String result = service.getSystemCodes(AppUtils.getDomainId(context), AppUtils.getUserId(), AppUtils.getUserId(), AppUtils.getAuthToken(context), "PULSE_SETUP", AppUtils.getLangCode());

            if (!AppUtils.isEmptyOrNull(result)) {
                PulseSettings.getInstance().parseSetup(result);
                AppLogger.reloadLogLevel();
                return SetupManager.getInstance().isSetupComplete(GlobalData.getInstance().getString("110"));
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
            throw ex;
        }

        return false;
    }

    /**
     * The reply must have status OK, and the "response" string it wraps, once parsed, must also
     * carry an OK meta status and a non-empty data list. Items are indexed by id under key "45",
     * and an item marked default goes to key "46"; if several are marked, the last one wins. Every
     * other outcome logs an error.
     */
    void loadOrgDetails() {
        try {
            CalenderService service = ApiClient.createService(context, CalenderService.class, AppUtils.getServerUrl(context));
            String response = service.getOrgDetails(AppUtils.getLoginAuthToken(), AppUtils.getDomainId(context), AppUtils.getLangCode());

            if (!AppUtils.isEmptyOrNull(response)) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status") && Constants.STATUS_OK.equalsIgnoreCase(jsonObject.getString("status")) && jsonObject.has("response")) {
                    GroupResponse groupResponse = new Gson().fromJson(jsonObject.getString("response"), GroupResponse.class);
                    if (groupResponse != null && groupResponse.getMeta() != null
                            && Constants.STATUS_OK.equalsIgnoreCase(groupResponse.getMeta().getStatus())
                            && !AppUtils.isEmptyList(groupResponse.getData())) {
                        HashMap<String, GroupResponse.GroupItem> orgDetailsMap = new HashMap<>(0);
                        for (GroupResponse.GroupItem item : groupResponse.getData()) {
                            orgDetailsMap.put(item.getId(), item);
                            if (item.isDefault()) {
                                GlobalData.getInstance().put("46", item);
                            }
                        }
                        GlobalData.getInstance().put("45", orgDetailsMap);
                        // Returning here skips the error log below, which otherwise runs for any
                        // failed check.
                        return;
                    }
                }
            }

            AppLogger.error(TAG, "Error while fetching getOrgDetails in getExecutionLevel !");
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Clears the string cache before the request, so a failed fetch leaves it empty. On an OK
     * reply the entries are inserted, even if there are none, and key "114" is set to true.
     */
    void loadResourceBundle() {
        DataFactory.getInstance().getStringCacheDao().deleteAll();
        final RSPAuthenticationService serviceApi = ApiClient.createService(context, RSPAuthenticationService.class, ResourceBundleResponse.class,
                AppUtils.getServerUrl(context));
        ResourceBundleResponse bundleResp = null;

        try {
            bundleResp = serviceApi.getMobilityResourceBundle(AppUtils.getAuthToken(context)
                    , AppUtils.getDomainId(context), AppUtils.getLangCode());
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }

        if (bundleResp != null && "OK".equalsIgnoreCase(bundleResp.getStatus())) {
            ArrayList<ResourceBundleEntry> entries = new ArrayList<>(0);

            if (!AppUtils.isEmptyMap(bundleResp.getResourceBundleMap())) {
                for (Map.Entry<String, String> resEntry : bundleResp.getResourceBundleMap().entrySet()) {
                    entries.add(new ResourceBundleEntry(resEntry.getKey(), resEntry.getValue()));
                }
            }

            DataFactory.getInstance().getStringCacheDao().insertAll(entries);
            GlobalData.getInstance().setBoolean("114", true);
        }
    }

    /**
     * Looks for the user's "DEPT_VIEW" perspective tab. If its first department id exists in the
     * key "8" tree, it switches the session to that department through switchDepartment with an
     * empty action, so no perspective is saved. A successful switch sets the application's
     * isInitialized flag.
     */
    void loadUserPerspective() {
        final RSPAuthenticationService serviceApi = ApiClient.createService(context, RSPAuthenticationService.class, PerspectiveDataResponse.class,
                AppUtils.getServerUrl(context));
        PerspectiveDataResponse perspectiveResponse = null;
        final HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("domainId", AppUtils.getDomainId(context));
        paramsMap.put("userId", AppUtils.getUserId());
        paramsMap.put("authToken", AppUtils.getAuthToken(context));
        paramsMap.put("storeId", AppUtils.getUnitId());

        try {
            perspectiveResponse = serviceApi.fetchUserPerspective(paramsMap);

            if (perspectiveResponse != null && perspectiveResponse.getPerspectiveDataResp() != null) {
                ArrayList<PerspectiveTab> perspectiveTabs = perspectiveResponse.getPerspectiveDataResp().getPerspectiveData();

                if (!AppUtils.isEmptyList(perspectiveTabs)) {
                    int indexOfDepartmentTab = perspectiveTabs.indexOf(new PerspectiveTab("DEPT_VIEW"));
                    if (indexOfDepartmentTab != -1) {
                        PerspectiveTab tab = perspectiveTabs.get(indexOfDepartmentTab);
                        ArrayList<Department> allDepartmentList = GlobalData.getInstance().get("8", new TypeToken<ArrayList<Department>>() {
                        }.getType());
                        if (!AppUtils.isEmptyList(allDepartmentList)) {
                            Department savedDept;

                            // Only the first id of a comma list is used; a criteria of "12,15"
                            // restores department "12".
                            if (tab.getCriteria().contains(",")) {
                                String[] ids = tab.getCriteria().split(",");
                                savedDept = new Department(ids[0]);
                            } else {

                                savedDept = new Department(tab.getCriteria());
                            }
                            HashMap<String, Department> deptIndexMap = new HashMap<>(0);

                            // Indexes every department in every tree by id so a nested department
                            // can be found.
                            for (Department dept : allDepartmentList) {
                                deptIndexMap.putAll(Department.indexById(dept));
                            }

                            if (!AppUtils.isEmptyMap(deptIndexMap) && deptIndexMap.containsKey(savedDept.getDeptId())) {
                                savedDept = deptIndexMap.get(savedDept.getDeptId());
                                String errorMessage = switchDepartment(Department.flattenDeptIds(savedDept), Department.flattenDeptNames(savedDept), "");

                                if (TextUtils.isEmpty(errorMessage)) {
                                    ValmezaApplication.isInitialized = true;
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Makes blocking network calls, hence the worker-thread annotation. The result is the
     * ART_ERROR resource unless the session update returns OK, in which case it is an empty
     * string. The perspective request afterwards is only logged and never changes the result.
     */
    @WorkerThread
    public String switchDepartment(String deptIds, String deptNames, String actionType) {
        String errorMessage = context.getString(R.string.ART_ERROR);
        boolean isAdmin = Boolean.FALSE.booleanValue();

        try {
            UserSession session = AppUtils.getSession();
            // switchRole is sent as true only when the first node of the user's hierarchy has type
            // "A".
            if (session != null && session.getUserData() != null && session.getUserData().getHierarchy() != null
                    && !AppUtils.isEmptyList(session.getUserData().getHierarchy())) {
                ArrayList<HierarchyNode> mHierarchy = session.getUserData().getHierarchy();
                isAdmin = "A".equals(mHierarchy.get(0).getType());
            }

            final RSPAuthenticationService serviceApi = ApiClient.createService(context,
                    RSPAuthenticationService.class, RSPUserDataResponse.class,
                    AppUtils.getServerUrl(context));

            RSPUserDataResponse userDataResponse = null;
            HashMap<String, String> paramsMap = new HashMap<>(0);
            paramsMap.put("domainId", AppUtils.getDomainId(context));
            paramsMap.put("userId", AppUtils.getUserId());
            paramsMap.put("authToken", AppUtils.getAuthToken(context));
            paramsMap.put("unitId", AppUtils.getUnitId());
            paramsMap.put("deptId", deptIds);
            paramsMap.put("profileId", AppUtils.getProfileId());
            paramsMap.put("profileName", AppUtils.getProfileName());
            paramsMap.put("deptName", deptNames);
            paramsMap.put("switchRole", String.valueOf(isAdmin));
            userDataResponse = serviceApi.updateSession(paramsMap);
            // On success the new user data replaces key "2", and then the session, user params and
            // every local table are reset. This clears data that belonged to the previous
            // department.
            if (userDataResponse != null && "OK".equalsIgnoreCase(userDataResponse.getStatus())) {
                GlobalData.getInstance().put("2", userDataResponse.getUserData());
                UserSession.reset();
                AppUtils.cacheUserParams(context);
                DataFactory.getInstance().resetAllTables();
                errorMessage = "";
            }
        } catch (Exception ex) {
            AppLogger.logException("SwitchDepartmentTask", ex);
        }

        // The perspective is changed only after a successful switch, and only when an action was
        // given.
        if (!AppUtils.isEmptyOrNull(actionType) && TextUtils.isEmpty(errorMessage)) {
            String serviceMethodType = "";
            HashMap<String, String> paramsMap = new HashMap<>(0);
            paramsMap.put("domainId", AppUtils.getDomainId(context));
            paramsMap.put("category", "DEPT_VIEW");

            if (DepartmentSwitchTask.ACTION_SAVE.equals(actionType)) {
                serviceMethodType = "savePerspective";

                // One trailing comma is dropped from the criteria, so "d1,d2," is saved as
                // "d1,d2".
                if (deptIds.endsWith(",")) {
                    paramsMap.put("criteria", deptIds.substring(0, deptIds.length() - 1));
                } else {
                    paramsMap.put("criteria", deptIds);
                }
            } else if (DepartmentSwitchTask.ACTION_REMOVE.equals(actionType)) {
                serviceMethodType = "removePerspective";
            } else {
                serviceMethodType = "savePerspective";
            }

            paramsMap.put("tabId", String.valueOf(-1));
            paramsMap.put("userId", AppUtils.getUserId());
            paramsMap.put("storeId", AppUtils.getUnitId());
            paramsMap.put("authToken", AppUtils.getAuthToken(context));
            final RSPAuthenticationService serviceApi = ApiClient.createService(context, RSPAuthenticationService.class, AppUtils.getServerUrl(context));
            String response = serviceApi.modifyPerspective(serviceMethodType, paramsMap);

            if (Constants.STATUS_OK.equalsIgnoreCase(response)) {
                AppLogger.appendWorkLog("i\\ " + TAG + " :  " + serviceMethodType + "Perspective with serverResp " + response);
            } else {
                AppLogger.error(TAG, "Error in " + serviceMethodType + "UserPerspective ");
            }
        }

        return errorMessage;
    }

    /**
     * Runs only on tablets. In the first "CALENDAR_SETUP" entry, whose value is a JSON array
     * string, it finds the first "CALENDAR" source that has a DEFAULT. Any layout other than "M"
     * turns on app-list mode, and so does a missing layout, since optString gives "". Only then is
     * 3333 written to key "42"; otherwise the key is left as it was.
     */
    private void loadCalendarSetup() {
        boolean isApplistMode = false;
        if (AppUtils.isTablet(context)) {
            try {
                final RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class, AppUtils.getServerUrl(context));
                String response = service.getSystemCodes(AppUtils.getDomainId(context), AppUtils.getUserId(), AppUtils.getUserId(), AppUtils.getAuthToken(context), "CALENDAR_SETUP", AppUtils.getLangCode());
                JSONObject json = new JSONObject(response);

                if ("OK".equalsIgnoreCase(json.getString("status"))) {
                    JSONArray values = json.getJSONObject("response").getJSONArray("CALENDAR_SETUP");

                    if (values != null) {
                        JSONObject firstJsonObject = values.optJSONObject(0);
                        if (firstJsonObject != null) {
                            JSONArray data = new JSONArray(firstJsonObject.optString("value"));
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                if ("CALENDAR".equalsIgnoreCase(jsonObject.optString("SOURCE_ID"))) {
                                    if (jsonObject.has("DEFAULT")) {
                                        JSONObject defaultobj = new JSONObject(jsonObject.optString("DEFAULT"));
                                        String layout = defaultobj.optString("LAYOUT");
                                        isApplistMode = !"M".equalsIgnoreCase(layout);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                AppLogger.logException(TAG, ex);
            }

            if (isApplistMode) {
                GlobalData.getInstance().setInt("42", 3333);
            }
        }
    }

    /**
     * Fills the template "%DATE_FORMAT% %TIME_FORMAT%" from the DATE_TIME_FORMAT codes and saves
     * the trimmed result in the login preferences. For example, "MM/dd/yyyy" and "HH:mm" give
     * "MM/dd/yyyy HH:mm". With only a date format, the leftover placeholder is removed and
     * trimming yields "MM/dd/yyyy".
     */
    private void loadDateTimeFormat() {
        SharedPreferences userDetails = SecuredSharedPreferences.getPrefs(context, UserSession.LOGIN_PREFERENCES);

        try {
            RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class, AppUtils.getServerUrl(context));
            String response = service.getSystemCodes(AppUtils.getDomainId(context), AppUtils.getUserId(), AppUtils.getUserId(), AppUtils.getAuthToken(context), Constants.KEY_DATE_TIME_FORMAT, AppUtils.getLangCode());
            if (!AppUtils.isEmptyOrNull(response)) {
                DateTimeFormat format = null;
                // A reply without "DATE_TIME_FORMAT" is not parsed, so both placeholders are
                // removed and an empty format is saved.
                if (response.contains("DATE_TIME_FORMAT")) {
                    format = new Gson().fromJson(response, DateTimeFormat.class);
                }
                String dateTimeFormat = "%DATE_FORMAT% %TIME_FORMAT%";
                if (format != null) {
                    for (KeyValuePair keyValuePair : format.getDateTimeResp().getDateTimeFormats()) {
                        if ("DATE_FORMAT".equalsIgnoreCase(keyValuePair.getKey())) {
                            dateTimeFormat = dateTimeFormat.replace("%DATE_FORMAT%", keyValuePair.getValue());
                            // The date format alone is also kept under key "70".
                            GlobalData.getInstance().setString("70", keyValuePair.getValue());
                        }
                        if ("TIME_FORMAT".equalsIgnoreCase(keyValuePair.getKey())) {
                            dateTimeFormat = dateTimeFormat.replace("%TIME_FORMAT%", keyValuePair.getValue());
                        }
                    }
                }
                if (dateTimeFormat.contains("%DATE_FORMAT%")) {
                    dateTimeFormat = dateTimeFormat.replace("%DATE_FORMAT%", "");
                }
                if (dateTimeFormat.contains("%TIME_FORMAT")) {
                    dateTimeFormat = dateTimeFormat.replace("%TIME_FORMAT%", "");
                }
                SharedPreferences.Editor session = userDetails.edit();
                session.putString(context.getString(R.string.mwconfig_dateTimeFormat), dateTimeFormat.trim());
                session.apply();
            } else {
                // An empty reply leaves the saved format unchanged, unlike an exception, which
                // saves an empty format.
                AppLogger.error(TAG, " datetimeformat code value is not available in /service/util/getSystemCodes call");
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, " datetimeformat code value is not available in /service/util/getSystemCodes call");
            SharedPreferences.Editor session = userDetails.edit();
            session.putString(context.getString(R.string.mwconfig_dateTimeFormat), "");
            session.apply();
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Collects the status item of each "FEED_STATUS" entry, in server order, into key "15". An
     * empty or missing list leaves the key unchanged.
     */
    private void loadFeedStatus() {
        try {
            RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class, RSPStatusResponse.class, AppUtils.getServerUrl(context));
            RSPStatusResponse statusResponse = service.getSystemCodesObject(AppUtils.getDomainId(context), AppUtils.getUserId(), AppUtils.getAuthToken(context), "FEED_STATUS", AppUtils.getLangCode());

            if (statusResponse != null && statusResponse.getResponseData() != null &&
                    statusResponse.getResponseData().getFeedStatus() != null &&
                    statusResponse.getResponseData().getFeedStatus().size() > 0) {
                List<StatusEntry> serverStatus = statusResponse.getResponseData().getFeedStatus();
                ArrayList<StatusItem> statusList = new ArrayList<>();

                for (int index = 0; index < serverStatus.size(); index++) {
                    statusList.add(serverStatus.get(index).getStatus());
                }

                GlobalData.getInstance().put("15", statusList);
            } else {
                AppLogger.debug(TAG, "Feed status are empty");
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Of the "MODEL_STATUS" entries, only the eight tab keys listed are stored, each under its own
     * key name, as a TabInfo list parsed from the entry's JSON array string. Other keys are
     * ignored. A parse error stops the loop, so later entries are not stored.
     */
    private void loadModelStatus() {
        try {
            final RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class, AppUtils.getServerUrl(context));
            String response = service.getSystemCodes(AppUtils.getDomainId(context), AppUtils.getUserId(), AppUtils.getUserId(), AppUtils.getAuthToken(context), "MODEL_STATUS", AppUtils.getLangCode());
            JSONObject json = new JSONObject(response);

            if ("OK".equalsIgnoreCase(json.getString("status"))) {
                JSONArray statusJsonArray = json.getJSONObject("response").getJSONArray("MODEL_STATUS");
                ArrayList<TabInfo> tabInfoList;
                JSONObject tabJson;
                Gson mGson = new Gson();

                for (int i = 0; i < statusJsonArray.length(); i++) {
                    tabJson = statusJsonArray.getJSONObject(i);
                    String tabKey = tabJson.getString("key");
                    switch (tabKey) {
                        case "tab-form-submitted":
                        case "tab-form-created":
                        case "tab-form-act-create-on":
                        case "tab-form-act-submit-on":
                        case "tab-sw-act-on":
                        case "tab-sw-conduct":
                        case "tab-sw-schedule":
                        case "tab-sw-act-on-template":
                            JSONArray statusArray = new JSONArray(tabJson.getString("value"));
                            tabInfoList = mGson.fromJson(statusArray.toString(), new TypeToken<ArrayList<TabInfo>>() {
                            }.getType());
                            GlobalData.getInstance().put(tabKey, tabInfoList);
                            break;
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Starts a thread that stores the model status for the given type under key "31" when the
     * reply is non-null. The caller does not wait, so the key may be filled after login finishes.
     */
    private static void fetchModelStatusInBackground(final Context context, final String modelStatusType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FormService serviceApi = ApiClient.createService(context, FormService.class,
                        ModelStatusResponse.class, AppUtils.getServerUrl(context));

                ModelStatusResponse modelStatusResponse = null;

                try {
                    modelStatusResponse = serviceApi.getModelStatus(AppUtils.getDomainId(context),
                            modelStatusType, AppUtils.getAuthToken(context), AppUtils.getLangCode());

                    if (modelStatusResponse != null) {
                        GlobalData.getInstance().put("31", modelStatusResponse);
                    }
                } catch (Exception ex) {
                    AppLogger.logException(TAG, ex);
                }
            }
        }).start();
    }

    /**
     * Same as fetchModelStatusInBackground, but stores its reply under key "32".
     */
    private static void fetchSecondaryModelStatus(final Context context, final String modelStatusType) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ModelStatusResponse modelStatusResponse = null;
                    final FormService serviceApi = ApiClient.createService(context, FormService.class,
                            ModelStatusResponse.class, AppUtils.getServerUrl(context));

                    try {
                        modelStatusResponse = serviceApi.getModelStatus(AppUtils.getDomainId(context), modelStatusType, AppUtils.getAuthToken(context), AppUtils.getLangCode());
                        if (modelStatusResponse != null) {
                            GlobalData.getInstance().put("32", modelStatusResponse);
                        }
                    } catch (Exception ex) {
                        AppLogger.logException(TAG, ex);
                    }
                }
            }).start();
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * The string PermissionStore returns after saving becomes fetchUserData's result, where
     * anything non-empty counts as a failed login.
     */
    private String encodeLoginList(ArrayList<MenuPermission> appPermissionList) {
        return PermissionStore.getInstance().savePermissions(appPermissionList);
    }

    /**
     * Writes pageType and authToken into the map it is given, which is why loadProjectTypes passes
     * a separate map to each thread. On an "ok" status, compared case-insensitively, the list is
     * copied, sorted with ProjectTypeComparator, stored under typeKey and cached under mapKey. An
     * empty list or an error leaves both keys as they were.
     */
    private void loadProjectTypeList(String projectPageType, HashMap<String, String> params, String typeKey, String mapKey) {
        RSPFeedService mProjectService = ApiClient.createService(context, RSPFeedService.class, RSPPulseProjectTypeResponse.class, AppUtils.getServerUrl(context));
        params.put("pageType", projectPageType);
        params.put("authToken", AppUtils.getAuthToken(context));

        RSPPulseProjectTypeResponse projectList = null;

        try {
            projectList = mProjectService.getProjectType(params);
            if (projectList != null && projectList.getStatus() != null
                    && "ok".equals(projectList.getStatus().toLowerCase())) {
                ArrayList projectTypeDataArrayList = new ArrayList<>(projectList.getProjectTypeList());

                if (!AppUtils.isEmptyList(projectTypeDataArrayList)) {
                    Collections.sort(projectTypeDataArrayList, new ProjectTypeComparator());
                    GlobalData.getInstance().put(typeKey, projectTypeDataArrayList);
                    AppUtils.cacheProjectTypes(projectTypeDataArrayList, mapKey); // put in cache
                }
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Returns RESULT_SUCCESS once the unit's latitude, longitude and radius are saved in keys
     * "59", "60" and "61". It returns a message string when coordinates or GPS are missing, and ""
     * when no fence applies, when setup disables geofencing, or when the lookup throws.
     */
    public String checkGeoFence(final Context context, String unitId, boolean isHomeunitBtn) {
        try {
            /*Stop checking geofence  if geofence is disabled in setup*/
            if (!PulseSettings.getInstance().isGeoFenceEnabled()) {
                return "";
            }
            AppLogger.appendWorkLog("Checking Geo Fence attributes");
            String unitLatitude, unitLongitude, unitRadius;
            String mResp;
            RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class, AppUtils.getServerUrl(context));
            mResp = service.getGeofenceDetailsForUnit(AppUtils.getLoginAuthToken(), AppUtils.getDomainKey(context), unitId);
            AppLogger.appendWorkLog("getGeofenceDetailsForUnit" + " : " + mResp);
            JSONObject jsonObject = new JSONObject(mResp);
            JSONObject metaObject = jsonObject.getJSONObject("META");
            if (metaObject != null && "OK".equalsIgnoreCase(metaObject.getString("status"))) {
                JSONObject dataObject = new JSONObject(jsonObject.getString("DATA"));
                // For the home-unit button the fence applies when the unit data has
                // GEO_FENCE_HOME_UNIT "Y". For other units it applies when key "54" is true, so an
                // earlier home-unit check governs later checks.
                if ((isHomeunitBtn && (dataObject.has("GEO_FENCE_HOME_UNIT") && "Y".equals(dataObject.getString("GEO_FENCE_HOME_UNIT")))) || (!isHomeunitBtn && GlobalData.getInstance().getBoolean("54"))) {
                    if (AppUtils.isGpsAvailable(context)) {
                        /* GPS value available in dataObject for unit - geofencing
                         */
                        if ((dataObject.has("unitLatitude") && dataObject.has("unitLongitude") && dataObject.has("unitRadius"))) {
                            unitLatitude = dataObject.getString("unitLatitude");
                            GlobalData.getInstance().setFloat("59", AppUtils.parseFloatSafe(unitLatitude));

                            unitLongitude = dataObject.getString("unitLongitude");
                            GlobalData.getInstance().setFloat("60", AppUtils.parseFloatSafe(unitLongitude));

                            unitRadius = dataObject.getString("unitRadius");
                            GlobalData.getInstance().setFloat("61", AppUtils.parseFloatSafe(unitRadius));
                            if (isHomeunitBtn) {
                                GlobalData.getInstance().setBoolean("53", (dataObject.has("GEO_FENCE_HOME_UNIT") && "Y".equals(dataObject.getString("GEO_FENCE_HOME_UNIT"))));
                                // Key "54" becomes true only when GEO_FENCE_ANY_UNIT is present
                                // and exactly "Y", case-sensitive.
                                GlobalData.getInstance().setBoolean("54", (!dataObject.has("GEO_FENCE_ANY_UNIT") || !"Y".equals(dataObject.getString("GEO_FENCE_ANY_UNIT"))) ? false : true);
                            }
                            return Constants.RESULT_SUCCESS;
                        } else {
                            return context.getString(R.string.NO_LAT_LONG_MESSAGE);
                        }

                    } else if (PulseSettings.getInstance().isGpsAllowedWithout()) {
                        return "";
                    } else {
                        return context.getString(R.string.NO_GPS_MSG);
                    }
                } else {
                    // Even when no fence applies, a home-unit check still records both flags, so
                    // later checks for other units follow the current unit data.
                    if (isHomeunitBtn) {
                        GlobalData.getInstance().setBoolean("53", (dataObject.has("GEO_FENCE_HOME_UNIT") && "Y".equals(dataObject.getString("GEO_FENCE_HOME_UNIT"))));
                        GlobalData.getInstance().setBoolean("54", (!dataObject.has("GEO_FENCE_ANY_UNIT") || !"Y".equals(dataObject.getString("GEO_FENCE_ANY_UNIT"))) ? false : true);
                    }
                    return "";
                }

            } else {
                return "";
            }

        } catch (Exception e) {
            AppLogger.logException(TAG, e);

        }

        return "";
    }
}
