/*
 * Lists the fix-it actions available for one timecard warning and applies the one the user taps.
 * onCreateView reads the timecard, the warning and the associate data from its arguments, and
 * reads the login context and home unit from TempDataStore. It then calls loadActions, which
 * fetches this week's action sets, keeps the ones matching the warning, sorts them and may put a
 * default entry first. A tap in the adapter calls applyAction, which posts the fix. When the
 * server returns a message, applyAction closes the host activity and opens the associate's
 * timecard details for the warning's week, with that message as a banner. Each request starts with
 * notifyActivityAttached and ends with clearActivityTitle or resetActivityTitle.
 */
package com.valmeza.android.storemanager.timecard.error_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.FixItActionAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardFixItActionSetData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMManagerSummaryErrorDetailsActionsFragment extends PrintOptions {

    private static final String logTag = "$" + RSMManagerSummaryErrorDetailsActionsFragment.class.getSimpleName() + "$";

    @Bind (R.id.llActionList)
    ListView llActionList;

    @Bind (R.id.actionListLL)
    LinearLayout actionListLL;

    @Bind (R.id.errorMsgTV)
    TextView errorMsgTV;

    /**
     * Supplies three things: the error code that filters the action sets, the sequence number sent
     * to fixWarning, and the error time that picks the week shown on the details screen.
     */
    private RSMExceptionsBasicDTOData errorData;

    private TimecardApi api;

    private FixItActionAdapter adapter;

    private List<RSMTimecardFixItActionSetData> actions = new ArrayList<>();

    /**
     * Not read here except to forward it to the details activity as "AssociateDetails".
     */
    private RSMSchActiveUsersData schAdvData;

    private RSMTimecardDetailsData timecardDetails;

    private String homeUnitId = "";

    /**
     * Passed on unchanged to the details activity under the "selectedPage" key.
     */
    private int selectedPage;

    private String loginContextData;

    /**
     * The three data objects and the page index go into the argument Bundle under the keys
     * onCreateView reads back, so each object must be Serializable. The title is set separately
     * through setLabel.
     */
    public static RSMManagerSummaryErrorDetailsActionsFragment newInstance(String pageTitle,
        RSMTimecardDetailsData timecardDetails,
        RSMExceptionsBasicDTOData errorData, RSMSchActiveUsersData mSchAdvData,
        int selectedPage) {
        RSMManagerSummaryErrorDetailsActionsFragment fragment = new RSMManagerSummaryErrorDetailsActionsFragment();
        fragment.setLabel(pageTitle);
        Bundle args = new Bundle();
        args.putSerializable("timecardDetails", timecardDetails);
        args.putSerializable("errorData", errorData);
        args.putSerializable("mSchAdvData", mSchAdvData);
        args.putInt("selectedPage",selectedPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timecard_error_details_action_fragment, container, false);
        View zoomView = wrapInZoomLayout(view);

        try {
            ButterKnife.bind(this, view);
            Bundle bundle = getArguments();
            // The service is created before loadActions runs, and applyAction later reuses the
            // same instance.
            api = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());

            // Kept as a String and used only to turn action set codes into display names through
            // StoreManagerJsonUtils.
            loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");

            timecardDetails = (RSMTimecardDetailsData) bundle.getSerializable("timecardDetails");
            schAdvData = (RSMSchActiveUsersData) bundle.getSerializable("mSchAdvData");
            // Selects the unit whose action sets loadActions requests.
            homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            errorData = (RSMExceptionsBasicDTOData) bundle.getSerializable("errorData");
            selectedPage = bundle.getInt("selectedPage");

            notifyActivityAttached(getActivity());
            loadActions();
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
        return zoomView;
    }

    private void loadActions() {
        try {
            // The request covers the week that CommonUtils derives from today. Both ends are sent
            // as yyyyMMdd integers: eight digits become one int, so a later day always gives a
            // larger number.
            Date startDate = CommonUtils.startOfWeek(new Date());
            int weekStartDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate));
            Date endDate = CommonUtils.endOfWeek(startDate);
            int weekEndDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endDate));
            actions.clear();
            actions = new ArrayList<>();

            api.getFixItActionSets(homeUnitId, weekStartDate, weekEndDate).enqueue(new Callback<List<RSMTimecardFixItActionSetData>>() {
                @Override public void onResponse(Call<List<RSMTimecardFixItActionSetData>> call, Response<List<RSMTimecardFixItActionSetData>> response) {
                    try {
                        // The list and views are updated only when handleResponse returns false;
                        // otherwise only the title call below runs.
                        if (!RemoteApi.handleResponse(context, response)) {
                            List<RSMTimecardFixItActionSetData> data = response.body();
                            if (!RfxCollectionUtils.isEmpty(data)) {
                                for (int j = 0; j < data.size(); j++) {
                                    // Keeps only the action sets whose warning code equals this
                                    // warning's error code, and replaces each kept set's
                                    // description with the name looked up by its action set code.
                                    // For example, five sets returned with two matching leave two
                                    // entries.
                                    if (errorData.getErrorCode().equals(data.get(j).getWarningCode())) {
                                        data.get(j).setDescription(
                                            StoreManagerJsonUtils.getActionSetNameById(data.get(j).getActionSetCode(), loginContextData));
                                        actions.add(data.get(j));
                                    }
                                }
                            }

                            if (!RfxCollectionUtils.isEmpty(actions)) {
                                // Sorting happens before the extra entry is inserted, so the
                                // inserted entry stays first whatever its text.
                                Collections.sort(actions, new DescriptionComparator());
                                // With more than one match, the first set in sorted order whose
                                // flag is "Y" is copied into a new entry labelled with a fixed
                                // string resource and inserted at index 0. Sorted A, B(Y), C
                                // becomes copy-of-B, A, B, C. A single match, or no "Y" flag, adds
                                // nothing.
                                RSMTimecardFixItActionSetData action = new RSMTimecardFixItActionSetData();
                                for(RSMTimecardFixItActionSetData timecardFixItActionSetData : actions){
                                    if(timecardFixItActionSetData.getDefaultActionSet().equals("Y") && actions.size()>1){
                                        action.setActionSetCode(timecardFixItActionSetData.getActionSetCode());
                                        action.setDescription(getString(R.string.R_1000000000602));
                                        action.setDefaultActionSet(timecardFixItActionSetData.getDefaultActionSet());
                                        action.setPolicyIntId(timecardFixItActionSetData.getPolicyIntId());
                                        action.setReasonCode(timecardFixItActionSetData.getReasonCode());
                                        action.setSeq(timecardFixItActionSetData.getSeq());
                                        action.setWarningCode(timecardFixItActionSetData.getWarningCode());
                                        actions.add(0, action);
                                        // the list was modified, so iteration must stop here
                                        break;
                                    }
                                }
                                // A tap on the inserted entry applies the default set's action set
                                // code, because the copy keeps it.
                                adapter = new FixItActionAdapter(getActivity(), actions, new FixItActionAdapter.FixItActionListener() {
                                    @Override
                                    public void onActionSelected(RSMTimecardFixItActionSetData selectedAction) {
                                        applyAction(selectedAction);
                                    }
                                });
                                llActionList.setAdapter(adapter);
                                // Exactly one of the list container and the error text is visible
                                // after a handled load.
                                actionListLL.setVisibility(View.VISIBLE);
                                errorMsgTV.setVisibility(View.GONE);
                            } else {
                                // No matching actions, so the list is hidden and errorMsgTV is
                                // shown in its place.
                                actionListLL.setVisibility(View.GONE);
                                errorMsgTV.setVisibility(View.VISIBLE);
                            }
                        }
                        clearActivityTitle();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(logTag,e);
                    }
                }

                // On a network failure the views keep whatever they showed before; the warning is
                // logged and the title cleared.
                @Override public void onFailure(Call<List<RSMTimecardFixItActionSetData>> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Callback method to apply the action associated with warning.
     *
     * @param selectedAction
     *                  Instance of selected action to be applied.
     */
    private void applyAction(final RSMTimecardFixItActionSetData selectedAction) {
        try {
            notifyActivityAttached(getActivity());

            // Only the timecard id, the warning's sequence number and the chosen action set code
            // are sent.
            api.fixWarning(timecardDetails.getTimecardId(), errorData.getSeqNo(), selectedAction.getActionSetCode()).enqueue(
                new Callback<JsonObject>() {
                    @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (!RemoteApi.handleResponse(context, response)) {

                                // The JSON body is converted to text for extractMessage. The
                                // screen changes only when a non-blank message comes back;
                                // otherwise the user stays on this list.
                                String resultData = response.body().toString();
                                String msg = RemoteApi.extractMessage(context, resultData);

                                if (!UrlSettings.isBlankString(msg)) {

                                    Intent intent = new Intent(getActivity(), RSMTimecardAssociateDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("AssociateDetails", schAdvData);
                                    // The error time is parsed as yyyyMMddHHmmss, so the details
                                    // screen opens on the week containing the warning. That can
                                    // differ from the current week that loadActions used.
                                    Date startDate = CommonUtils
                                        .startOfWeek(new SimpleDateFormat("yyyyMMddHHmmss",  Locale.getDefault()).parse (String.valueOf(errorData.getErrorTime())));
                                    Date endDate = CommonUtils
                                        .endOfWeek(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(errorData.getErrorTime())));

                                    int weekStartDate = Integer
                                        .parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate));
                                    int weekEndDate = Integer
                                        .parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endDate));

                                    // The week bounds travel as strings of the same yyyyMMdd
                                    // integers.
                                    bundle.putString("weekStartDate", String.valueOf(weekStartDate));
                                    bundle.putString("weekEndDate", String.valueOf(weekEndDate));
                                    bundle.putString("weekEndDate", String.valueOf(weekEndDate));
                                    bundle.putString("banner_message", msg);
                                    bundle.putBoolean("banner", true);
                                    bundle.putInt("selectedPage", selectedPage);
                                    intent.putExtras(bundle);
                                    // The host activity is finished first and the details activity
                                    // is then started from this fragment, so the details screen
                                    // takes the place of this list.
                                    getActivity().finish();
                                    startActivity(intent);
                                }
                            }
                            resetActivityTitle("");
                        } catch (Exception e) {
                            resetActivityTitle("");
                            AppLogger.error(logTag,e);
                        }
                    }

                    @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                        try {
                            clearActivityTitle();
                            AppLogger.warn(logTag, t.getMessage());
                            // The failure notice is posted on the default EventBus as a
                            // MessageEvent built from a string resource, for any subscriber
                            // registered for that event.
                            EventBus.getDefault().post(
                                new MessageEvent(false, getString(R.string.R_1000000000149), false));
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                    }
                });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Orders action sets by description using String.compareTo, which compares char values and is
     * case-sensitive, so "Zeta" sorts before "alpha".
     */
    public class DescriptionComparator implements Comparator{
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareDescriptions((RSMTimecardFixItActionSetData) obj1,(RSMTimecardFixItActionSetData) obj2);
        }



        public int compareDescriptions(RSMTimecardFixItActionSetData obj1, RSMTimecardFixItActionSetData obj2) {
            return obj1.getDescription().compareTo(obj2.getDescription());
        }

    }
}
