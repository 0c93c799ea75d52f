/*
 * Static helpers that fetch survey or form data from the server and open the matching screen:
 * responder, form details, walk preview or request calendar. Every network path casts the context
 * to LogoutActivity, shows a progress dialog before the call, and dismisses it in every success
 * and failure branch before it navigates or shows an error toast. fetchParamsAndOpenForm and
 * openCalendarFromParams first resolve a parameter set through getParams. They then either open a
 * screen directly or pass the resolved trace id and access key to loadAndOpenForm, which fetches
 * the record and chooses between details and preview. buildResponderIntent and
 * startSurveyFromRecord build responder intents without a network call.
 */
package com.valmeza.android.storepulse.project.surveys.responder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.valmeza.android.components.activities.FormDetailsActivity;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.components.activities.WalkPreviewActivity;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendarActivity;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.WalkModel;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.search.model.SearchData;
import com.valmeza.android.storepulse.project.surveys.models.SurveyResponse;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.ModelInfo;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Helpers that load surveys and forms and open the matching screens.
 */
public abstract class SurveyLauncher {


    /**
     * Log tag for exceptions caught while parsing parameter responses.
     */
    private static String TAG = "a";


    /**
     * Loads the form for the given trace id or access key and opens its details.
     */
    public static void openSurvey(Context context, String uuid) {
        // Uses the walk endpoint rather than the search-form one, sends no separate access key,
        // keeps the current activity open, and opens form details rather than a preview.
        openSurveyOptions(context, uuid, "", false, false);
    }


    /**
     * context must be a LogoutActivity, because it is cast to show and dismiss the progress dialog
     * and, when swipeLeft is set, to finish it once the new screen has started.
     */
    public static void loadAndOpenForm(Context context, String uuid, String accessKey,
                                       boolean swipeLeft, boolean sibling, boolean searchForm) {
        ((LogoutActivity) context).showProgressDialog(context.getString(R.string.LOADING_TITLE));

        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("domainId", AppUtils.getDomainId(context));
        requestParams.put("authToken", AppUtils.getAuthToken(context));
        requestParams.put("timeZoneLong", AppUtils.getTimeZoneLong());
        requestParams.put("langCode", AppUtils.getLangCode());

        // A value that is not a numeric trace id is sent as the form access key
        long traceId = AppUtils.parseLongSafe(uuid);
        // For example, "12345" is sent as formTraceId "12345", while "abc" gives formTraceId "0"
        // plus formAccessKey "abc"; because -1 marks a failed parse, the string "-1" also takes
        // the access-key branch.
        if (traceId != -1) {
            requestParams.put("formTraceId", uuid);
        } else {
            requestParams.put("formTraceId", "0");
            requestParams.put("formAccessKey", uuid);
        }
        // A non-empty accessKey replaces any formAccessKey set from uuid above.
        if (!TextUtils.isEmpty(accessKey)) {
            requestParams.put("formAccessKey", accessKey);
        }

        FormService formService;
        String methodType, methodName;
        // Search forms use the feedForm/retrieveForm method without user scoping; other records
        // use walk/retrieveWalkRecord and add the user, profile, department and store ids.
        if (searchForm) {
            methodType = "feedForm";
            methodName = "retrieveForm";
        } else {
            requestParams.put("userId", AppUtils.getUserId());
            requestParams.put("profileId", AppUtils.getProfileId());
            requestParams.put("departmentId", AppUtils.getDeptId());
            requestParams.put("storeId", AppUtils.getUnitId());

            methodType = "walk";
            methodName = "retrieveWalkRecord";
        }

        // The success callback below casts its result to SurveyResponse, the class passed here.
        formService = ApiClient.createService(context, FormService.class, SurveyResponse.class, AppUtils.getServerUrl(context));

        formService.retrieveWalkRecord(methodType, methodName, requestParams, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((SurveyResponse) o, response);
            }

            public void handleResponse(SurveyResponse res, Response response) {
                ((LogoutActivity) context).dismissProgressDialog();
                if (res != null && res.getResponse() != null) {
                    ArrayList<SurveyWalk> walks = res.getResponse().getWalks();

                    // Only the first returned walk is opened; an empty or null list shows the
                    // no-data message, and a missing response body shows the generic error.
                    if (walks != null && walks.size() > 0) {

                        SurveyWalk walk = walks.get(0);
                        Intent intent;
                        // Sibling mode opens a preview built from the walk's model id, name and
                        // category; the name comes from WalkModel or FormModel and stays empty for
                        // any other SurveyWalk type.
                        if (sibling) {
                            intent = new Intent(context, WalkPreviewActivity.class);

                            String walkName = "";
                            if (walk instanceof WalkModel) {
                                walkName = ((WalkModel) walk).getWalkName();
                            } else if (walk instanceof FormModel) {
                                walkName = ((FormModel) walk).getModelName();
                            }

                            intent.putExtra("walkType", new ModelInfo(walk.getModelId(), walkName, walk.getCategoryId()));
                        } else {
                            intent = new Intent(context, FormDetailsActivity.class);
                            // Otherwise the whole walk object goes to FormDetailsActivity under
                            // the FORM_MODEL extra.
                            intent.putExtra("FORM_MODEL", walk);
                        }
                        context.startActivity(intent);
                        // finish() runs after startActivity, so the new screen stays on top and
                        // the current one leaves the back stack.
                        if (swipeLeft) {
                            ((LogoutActivity) context).finish();
                        }
                    } else {
                        AppUtils.showToastMessage(context, context.getString(R.string.NO_DATA_MSG));
                    }
                } else {
                    AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                }
            }

            @Override
            public void failure(RetrofitError e) {
                ((LogoutActivity) context).dismissProgressDialog();
                AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
            }
        });

    }

    /**
     * Nothing opens when searchMap is empty; a missing menuId or categoryId becomes an empty
     * string in the ModelInfo, with name passed as its second argument.
     */
    public static void openWalkPreview(HashMap<String, String> searchMap, Context context, String name, boolean swipeLeft) {
        Intent intent = new Intent(context, WalkPreviewActivity.class);
        if (!AppUtils.isEmptyMap(searchMap)) {
            String menuId = "";
            String categoryId = "";

            if (searchMap.containsKey("menuId"))
                menuId = searchMap.get("menuId");
            if (searchMap.containsKey("categoryId"))
                categoryId = searchMap.get("categoryId");

            intent.putExtra("walkType", new ModelInfo(menuId, name, categoryId));
            intent.putExtra("RETRIEVE_TITLE", "");
            context.startActivity(intent);

            if (swipeLeft)
                ((LogoutActivity) context).finish();
        }
    }


    /**
     * Always uses the walk endpoint, never the search-form one.
     */
    private static void openSurveyOptions(Context context, String uuid, String accessKey,
                                          boolean swipeLeft, boolean sibling) {

        loadAndOpenForm(context, uuid, accessKey, swipeLeft, sibling, false);
    }

    /**
     * Callback contracts for screens that use these helpers; nothing in this class calls them.
     */
    public interface ResultListener {
        void onResult(boolean r, Question question);
    }

    public interface EditTextListener {
        void onEdit(Question question, EditText editText);
    }

    public interface SelectionListener {
        void onSelected(int type, String id, boolean multiple);

        void onRemoved(int type);
    }

    public interface PulseListener {
        void onLoaded(int id);

        void onItemsLoaded(int id, ArrayList<FileAttachment> attachments);

        void onStatusChanged(int status, boolean remove);

        void onItemsRefreshed(int requestCode, ArrayList<FileAttachment> files);
    }


    /**
     * Merges the common session parameters into the caller's map, which changes that map and
     * overwrites any keys with the same name, then asks the server for a parameter list. On status
     * "OK" it stores the scheduleDate parameter and opens the request calendar marked as coming
     * from my work.
     */
    public static void openCalendarFromParams(final Context context, HashMap<String, String> map) {
        ((LogoutActivity) context).showProgressDialog(context.getString(R.string.LOADING_TITLE));
        map.putAll(buildCommonParams(context));
        FormService formService = ApiClient.createService(context, FormService.class, AppUtils.getServerUrl(context));
        formService.getParams(map, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);

            }

            public void handleResponse(String res, Response response) {
                if (!AppUtils.isEmptyOrNull(res)) {
                    try {

                        // A load factor of 1.0 lets 16 entries fit before the map resizes.
                        HashMap<String, String> paramsMap = new HashMap<String, String>(16, 1.0f);

                        JSONObject fullResponse = new JSONObject(res);

                        // Status is matched ignoring case; any other status, an empty body, a JSON
                        // error or a transport failure each end with the dialog dismissed and the
                        // generic error toast.
                        if ("OK".equalsIgnoreCase(fullResponse.getString("status"))) {
                            JSONArray params = fullResponse.getJSONObject("response").getJSONArray("parameters");
                            for (int i = 0; i < params.length(); i++) {
                                JSONObject param = params.getJSONObject(i);
                                // Each entry becomes a key/value pair in the map; a repeated
                                // paramKey keeps its last value.
                                paramsMap.put(param.getString("paramKey"), param.getString("paramVal"));
                            }


                            ((LogoutActivity) context).dismissProgressDialog();
                            // If the server sends no scheduleDate, null is stored.
                            TempDataStore.getInstance().putString("SCHEDULE_DATE_MYWORK", paramsMap.get("scheduleDate"));
                            Intent intent = new Intent(context, RSMRequestCalendarActivity.class);
                            intent.putExtra("FROM_MY_WORK", true);

                            context.startActivity(intent);
                        } else {
                            ((LogoutActivity) context).dismissProgressDialog();
                            AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                        }

                    } catch (Exception e) {
                        // Parse failures here are logged and an error message is shown.
                        AppLogger.logException(TAG, e);
                        ((LogoutActivity) context).dismissProgressDialog();
                        AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                    }
                } else {
                    ((LogoutActivity) context).dismissProgressDialog();
                    AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                }
            }

            @Override
            public void failure(RetrofitError e) {
                ((LogoutActivity) context).dismissProgressDialog();
                AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
            }
        });
    }

    /**
     * Resolves parameters the same way as openCalendarFromParams. With walkPreview set it opens a
     * preview using src as the name and open as the swipe flag; otherwise it passes the resolved
     * formTraceId and formAccessKey to loadAndOpenForm, which opens details.
     */
    public static void fetchParamsAndOpenForm(final Context context, HashMap<String, String> map, String src, boolean open, boolean walkPreview) {
        ((LogoutActivity) context).showProgressDialog(context.getString(R.string.LOADING_TITLE));
        map.putAll(buildCommonParams(context));
        FormService formService = ApiClient.createService(context, FormService.class, AppUtils.getServerUrl(context));
        formService.getParams(map, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);

            }

            public void handleResponse(String res, Response response) {
                if (!AppUtils.isEmptyOrNull(res)) {
                    try {

                        HashMap<String, String> paramsMap = new HashMap<String, String>(16, 1.0f);

                        JSONObject fullResponse = new JSONObject(res);

                        if ("OK".equalsIgnoreCase(fullResponse.getString("status"))) {
                            JSONArray params = fullResponse.getJSONObject("response").getJSONArray("parameters");
                            for (int i = 0; i < params.length(); i++) {
                                JSONObject param = params.getJSONObject(i);
                                paramsMap.put(param.getString("paramKey"), param.getString("paramVal"));
                            }

                            ((LogoutActivity) context).dismissProgressDialog();
                            // The dialog is closed before either branch; loadAndOpenForm then
                            // shows its own dialog for the second request.
                            if (walkPreview) {
                                openWalkPreview(paramsMap, context, src, open);
                            } else {
                                // open decides whether this activity is finished once the form
                                // screen starts.
                                openSurveyOptions(context, paramsMap.get("formTraceId"), paramsMap.get("formAccessKey"), open, false);
                            }
                        } else {
                            ((LogoutActivity) context).dismissProgressDialog();
                            AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                        }

                    } catch (Exception e) {
                        // The exception is logged under TAG before the dialog closes and the error
                        // toast appears.
                        AppLogger.logException(TAG, e);
                        ((LogoutActivity) context).dismissProgressDialog();
                        AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                    }
                } else {
                    ((LogoutActivity) context).dismissProgressDialog();
                    AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                }
            }

            @Override
            public void failure(RetrofitError e) {
                ((LogoutActivity) context).dismissProgressDialog();
                AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
            }
        });
    }

    /**
     * Session values sent with every getParams call; the user id goes out as both userId and
     * originatorId, and the unit id as both storeId and unitId.
     */
    private static HashMap<String, String> buildCommonParams(Context context) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("userId", AppUtils.getUserId());
        requestParams.put("storeId", AppUtils.getUnitId());
        requestParams.put("domainId", AppUtils.getDomainId(context));
        requestParams.put("deptId", AppUtils.getDeptId());
        requestParams.put("profileId", AppUtils.getProfileId());
        requestParams.put("originatorId", AppUtils.getUserId());
        requestParams.put("unitId", AppUtils.getUnitId());
        requestParams.put("timeZoneLong", AppUtils.getTimeZoneLong());
        requestParams.put("langCode", AppUtils.getLangCode());
        requestParams.put("userName", AppUtils.getUserName());
        requestParams.put("timeZone", AppUtils.getTimeZone());
        requestParams.put("unitCategory", AppUtils.getUnitCategory());
        requestParams.put("orgLevel", AppUtils.getOrgLevel());
        requestParams.put("maxOrgLvl", AppUtils.getMaxOrgLevel());
        requestParams.put("loginAuthToken", AppUtils.getLoginAuthToken());
        requestParams.put("authToken", AppUtils.getAuthToken(context));
        return requestParams;
    }

    /**
     * midItem must be non-null; its transaction category is used only when it is a FormModel, and
     * otherwise buildExtras supplies "R".
     */
    public static Intent buildResponderIntent(Context context, boolean review, String mode, String clusterChildId, SurveyWalk midItem) {
        boolean isForm = midItem instanceof FormModel;
        String txnCat = isForm ? ((FormModel) midItem).getTxnCategory() : "";
        Bundle bundle = buildExtras(
                context,
                review,
                mode,
                clusterChildId,
                isForm,
                String.valueOf(midItem.getFormTraceId()),
                txnCat
        );

        Intent intentResponder = new Intent(context, ResponderActivity.class);
        intentResponder.putExtras(bundle);
        intentResponder.putExtra("MENU_ID", midItem.getModelId());
        return intentResponder;
    }

    public static Bundle buildExtras(
            Context context,
            boolean review,
            String mode,
            String clusterChildId,
            boolean isForm,
            String formTraceId,
            String txnCat) {
        // A blank Intent serves only to collect the extras and return them as a Bundle.
        Intent intent = new Intent();
        intent.putExtra("FORM_TRACE_ID", formTraceId);
        intent.putExtra("clusterChildId", clusterChildId);

        // Forms carry the caller's category and FOR_FORMS; walks always get category "R" and
        // STORE_WALK "Y", and txnCat is ignored for them.
        if (isForm) {
            intent.putExtra("TXN_CAT", txnCat);
            intent.putExtra("FOR_FORMS", true);
        } else {
            intent.putExtra("TXN_CAT", "R");
            intent.putExtra("STORE_WALK", "Y");
        }
        if (!TextUtils.isEmpty(mode)) {
            intent.putExtra("VIEW_MODE", mode);
        }
        // HISTORY is added only when true, so a reader finds it absent rather than false.
        if (review) {
            intent.putExtra("HISTORY", review);
        }
        return intent.getExtras();
    }

    /**
     * Records with category "R" open the responder directly with VIEW_MODE "E", HISTORY set and
     * clusterChildId -1; every other category opens a walk preview from the record's model id,
     * entity name and form category.
     */
    public static void startSurveyFromRecord(Context context, SearchData record) {
        if ("R".equals(record.getTxnCategory())) {
            Intent intentResponder = new Intent(context, ResponderActivity.class);
            intentResponder.putExtra("FORM_TRACE_ID", String.valueOf(record.getTraceId()));
            intentResponder.putExtra("clusterChildId", -1);
            intentResponder.putExtra("MENU_ID", record.getModelId());
            intentResponder.putExtra("TXN_CAT", record.getTxnCategory());
            // Model type "F" marks a form; any other value is treated as a store walk.
            if ("F".equals(record.getModelType())) {
                intentResponder.putExtra("FOR_FORMS", true);
            } else {
                intentResponder.putExtra("STORE_WALK", "Y");
            }
            intentResponder.putExtra("VIEW_MODE", "E");
            intentResponder.putExtra("HISTORY", true);
            context.startActivity(intentResponder);
        } else {
            Intent intentWalkPreview = new Intent(context, WalkPreviewActivity.class);
            intentWalkPreview.putExtra("walkType", new ModelInfo(record.getModelId(), record.getEntityName(), record.getFrmCategory()));
            context.startActivity(intentWalkPreview);
        }
    }

}
