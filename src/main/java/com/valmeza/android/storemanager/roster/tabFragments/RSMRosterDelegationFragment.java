/*
 * Shows one associate's delegations and opens RSMDelegationDetailsActivity to add or edit one.
 * loadDelegations sends two independent requests. One refills the delegations list and userNameMap
 * that RSMDelegationRecyclerAdapter displays. The other builds unitHierarchyMap and functionMap,
 * which are only passed on as extras to the details screen. Both the add button (sideBtnClick) and
 * a row tap (onDelegationSelected) send the current maps, so what the details screen receives
 * depends on which replies have already arrived. The fragment stays registered on the default
 * EventBus from onStart to onDestroy, and an available AvailabilityChangedEvent reloads the
 * delegations.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CodeValue;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.AvailabilityChangedEvent;
import com.valmeza.android.storemanager.roster.RSMDelegationDetailsActivity;
import com.valmeza.android.storemanager.roster.adapters.RSMDelegationRecyclerAdapter;
import com.valmeza.android.storemanager.roster.model.RSMActiveDelegationFunctionData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationResponseData;
import com.valmeza.android.storemanager.roster.model.RSMHierarchyContextFetchPostData;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Roster tab listing the delegations of the selected associate, with a side add button.
 */
public class RSMRosterDelegationFragment extends PrintOptions implements RSMDelegationRecyclerAdapter.DelegationSelectListener, RSMRosterTabFragment {


    private static final String LOG_TAG = "$" + RSMRosterDelegationFragment.class.getSimpleName() + "$";
    /**
     * Shared with the adapter by reference. It is cleared and refilled in place and never
     * replaced, so notifyDataSetChanged on the existing adapter sees the new rows.
     */
    List<RSMDelegationData> delegations = new ArrayList<>();
    @Bind(R.id.recyclerDelegationList)
    RecyclerView recyclerDelegationList;
    @Bind(R.id.errorTv)
    TextView errorTv;
    /**
     * Built from the rmUnitHierarchies object of the hierarchy reply. It stays null until that
     * reply has been parsed and is sent to the details screen as UNIT_HIERARCHY_MAP.
     */
    HashMap<String, String> unitHierarchyMap;
    /**
     * Also shared with the adapter and refilled in place; it is sent to the details screen as
     * USER_ID_MAP.
     */
    HashMap<String, String> userNameMap = new HashMap<>();
    /**
     * Active delegation functions keyed by getFunctionId; when two entries share an id, the later
     * one wins. It is null until the hierarchy reply has been parsed.
     */
    HashMap<String, RSMActiveDelegationFunctionData> functionMap;
    /**
     * Code values from the DELEGATION_REASONS section of the stored login context data, handed to
     * the adapter.
     */
    Map<String, CodeValue> delegationReasons;
    View rootView;
    /**
     * Inner inflated layout; setAssociate reloads only once this is non-null. onDestroyView leaves
     * it set.
     */
    private View view;
    private RSMDelegationResponseData delegationResponse;
    private RSMRosterAssociateActivityInterface activityInterface;
    /**
     * Created on the first non-empty delegation reply and set to null in onDestroyView, so each
     * new view gets its own layout manager, divider and adapter.
     */
    private RSMDelegationRecyclerAdapter adapter;
    private RSMSchActiveUsersData associate;
    ArrayList<RSMActiveDelegationFunctionData> activeDelegations;
    /**
     * Authorization values loaded from TempDataStore under CONTEXT_AUTHORIZATION_FN_MAP. A value
     * of Y under the ALLOW_ADD_DELEGATION key lets onTabSelected enable adding.
     */
    private Map<String, String> contextAuthMap;

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a repeated onStart from registering twice, which EventBus
        // would reject. Registration lasts until onDestroy, so events still arrive while the
        // fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. The title is cleared first, and only an available event reloads the
     * delegations; when its message is not blank, that message is posted before the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePage(AvailabilityChangedEvent event) {
        try {
            clearActivityTitle();
            if (event.isAvailable()) {
                if (!UrlSettings.isBlankString(event.getMessage())) {
                    EventBus.getDefault().post(new MessageEvent(true, event.getMessage(), true));
                }
                loadDelegations();
            } else {
                // Not available: post the event's message, or the default one when it has none.
                if (!UrlSettings.isBlankString(event.getMessage())) {
                    EventBus.getDefault().post(new MessageEvent(false, event.getMessage(), false));
                } else {
                    clearActivityTitle();
                    EventBus.getDefault().post(new MessageEvent(false,
                            getString(R.string.R_1000000000148), false));

                }

            }
        } catch (Exception e2) {
            AppLogger.error(LOG_TAG, e2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.rsm_roster_delegation_tab_layout, container, false);
        rootView = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            // Reads the stored login context JSON from TempDataStore and keeps only its
            // DELEGATION_REASONS code values for the adapter.
            delegationReasons = StoreManagerJsonUtils.parseCodeValueItems("DELEGATION_REASONS",
                    (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
                    }.getType(), "LOGIN_CONTEXT_DATA"));

            Bundle bundle = getArguments();
            // The associate from the arguments is used only when none is set yet, and is replaced
            // below by the saved one when the fragment is recreated. Missing arguments throw here,
            // and the catch leaves the view returned with no load.
            if (associate == null) {
                associate = (RSMSchActiveUsersData) bundle.getSerializable("associate");
            }
            contextAuthMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            setLabel(bundle.getString("title"));

            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("associate")) {
                    associate = (RSMSchActiveUsersData) savedInstanceState.getSerializable("associate");
                }
            }
            // Runs after any saved associate has been restored, so the request is made for the
            // final associate.
            loadDelegations();

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return rootView;
    }

    @Override
    public void setAssociate(RSMSchActiveUsersData associate, Context context) {
        try {
            // Reference comparison. Before the view exists the new associate is only stored;
            // onCreateView then keeps it instead of the one in the arguments, unless saved state
            // replaces it.
            if (this.associate != associate) {
                this.associate = associate;
                if (view != null) {
                    loadDelegations();
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Starts the delegation request and the hierarchy request one after another without waiting,
     * so their replies can arrive in either order and each writes its own fields. Both use today's
     * date as yyyyMMdd in the default locale, and the associate's system user id as the only user
     * id. A null associate throws before either request is sent; the outer catch then clears the
     * title and logs the error.
     */
    private void loadDelegations() {
        try {
            Call<RSMDelegationResponseData> call;
            requestActivityRefresh();

            RSMHierarchyContextFetchPostData hierarchyData;
            StoreManagerApi managerApi = RemoteApi.createService(StoreManagerApi.class,
                    UrlSettings.getServerUrl(context), context);
            String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            List<String> userIds = new ArrayList<>();
            userIds.add(associate.getSystemUserId());
            call = managerApi.fetchDelegationMap(currentDate, userIds);

            call.enqueue(new Callback<RSMDelegationResponseData>() {
                @Override
                public void onResponse(Call<RSMDelegationResponseData> call,
                                       Response<RSMDelegationResponseData> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                            delegationResponse = response.body();
                            // When UrlSettings.isEmptyCollection reports the delegator list empty,
                            // the list is hidden and errorTv shown. delegations, userNameMap and
                            // the adapter are left untouched.
                            if (UrlSettings.isEmptyCollection(delegationResponse.getDelegatorList())) {
                                recyclerDelegationList.setVisibility(View.GONE);
                                errorTv.setVisibility(View.VISIBLE);
                            } else {
                                // Clearing and refilling the shared collections, rather than
                                // assigning new ones, keeps the adapter pointing at the current
                                // data.
                                delegations.clear();
                                userNameMap.clear();
                                delegations.addAll(delegationResponse.getDelegatorList());
                                userNameMap.putAll(delegationResponse.getUserNameMap());
                                recyclerDelegationList.setVisibility(View.VISIBLE);
                                // The layout manager, divider and adapter are set up only on the
                                // first non-empty reply for each view. Later replies just notify,
                                // so decorations do not stack.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    recyclerDelegationList.setLayoutManager(new LinearLayoutManager(context));
                                    recyclerDelegationList.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                                    adapter = new RSMDelegationRecyclerAdapter(context, delegations, userNameMap, delegationReasons, RSMRosterDelegationFragment.this);
                                    recyclerDelegationList.setAdapter(adapter);
                                }
                                errorTv.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ee) {
                        AppLogger.error(LOG_TAG, ee);
                    }
                    // Reached after both handled and consumed replies, and after a parsing error,
                    // so each delegation reply ends the loading state.
                    clearActivityTitle();
                }

                @Override
                public void onFailure(Call<RSMDelegationResponseData> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    clearActivityTitle();
                }
            });

            // The hierarchy request uses the stored HOME_UNIT_ID, the first user id and a range
            // from today to the fixed end date in the call; the two true flags are passed as
            // given. userIds holds exactly one entry here, so the empty-string fallback is not
            // used.
            hierarchyData = new RSMHierarchyContextFetchPostData(TempDataStore.getInstance()
                    .getString("HOME_UNIT_ID"), true, true,
                    UrlSettings.isEmptyCollection(userIds) ? "" :userIds.get(0), currentDate, "20991231");

            Call<JsonObject> hierarchyCall = managerApi.fetchHierarchyContext(hierarchyData);

            hierarchyCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call,
                                       Response<JsonObject> response) {
                    try {
                        // Parsed only when handleResponse returns false and a body exists. If
                        // rmUnitHierarchies or activeDelegations is absent from the body, toString
                        // throws into the catch. unitHierarchyMap may already be replaced at that
                        // point, while functionMap keeps its earlier value.
                        if (!RemoteApi.handleResponse(context, response, new boolean[]{true}) && response.body() != null) {
                            JsonObject object = response.body().getAsJsonObject("rmUnitHierarchies");
                            Type hierarchyMapType = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            Gson gson = new Gson();
                            unitHierarchyMap = gson.fromJson(object.toString(), hierarchyMapType);

                            // This local JsonArray shadows the delegations field, which the
                            // hierarchy reply never changes.
                            JsonArray delegations = response.body().getAsJsonArray("activeDelegations");
                            Type listType = new TypeToken<List<RSMActiveDelegationFunctionData>>() {
                            }.getType();
                            activeDelegations = gson.fromJson(delegations.toString(), listType);
                            // A new functionMap is built on each successful reply, so the details
                            // screen gets only the latest reply's functions.
                            functionMap = new HashMap<>();
                            for (RSMActiveDelegationFunctionData data : activeDelegations) {
                                functionMap.put(data.getFunctionId(), data);
                            }
                        }
                    } catch (Exception ee) {
                        AppLogger.error(LOG_TAG, ee);
                    }
                    // This path resets the title with an empty string, while the delegation reply
                    // clears it; whichever reply arrives last decides the final title.
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    clearActivityTitle();
                }
            });

        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public void sideBtnClick(String action) {
        try {
            // Only the add action is handled. Any other value does nothing, and a null action
            // throws into the catch, which logs it.
            if (action.equals("add")) {
                // The add button is turned off before the details screen opens; when the fragment
                // resumes, onResume runs onTabSelected again, which can turn it back on.
                activityInterface.enableSideAddBtn(false);
                Intent intent = new Intent(getActivity(), RSMDelegationDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_EDIT_MODE", false);
                // A null DELEGATION_DATA together with IS_EDIT_MODE false opens the screen for a
                // new delegation. The hierarchy maps are still null if that reply has not arrived.
                bundle.putSerializable("DELEGATION_DATA", null);
                bundle.putSerializable("SELECTED_ASSOCIATE", associate);
                bundle.putSerializable("UNIT_HIERARCHY_MAP", unitHierarchyMap);
                bundle.putSerializable("FUNCTION_MAP", functionMap);
                bundle.putSerializable("USER_ID_MAP", userNameMap);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface activityInterface, Context context) {
        // Inactive associates get no add or edit button; otherwise adding depends on the
        // ALLOW_ADD_DELEGATION authorization.
        if (!UrlSettings.isBlankString(associate.getEmpStatus())) {
            if ("INACTIVE".equals(associate.getEmpStatus())) {
                activityInterface.enableSideAddBtn(false);
                activityInterface.enableSideEditBtn(false);
            } else if (isAdded()) {
                // Loaded again here when onCreateView has not set it, for example if onCreateView
                // threw before reaching that step.
                if (contextAuthMap == null) {
                    contextAuthMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
                }
                // The constant is on the left, so a missing key counts as not allowed. In the
                // active case this method only ever enables the add button; it never turns it off.
                if ("Y".equals(contextAuthMap.get(getString(R.string.ALLOW_ADD_DELEGATION)))) {
                    activityInterface.enableSideAddBtn(true);
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated fragment reload this associate instead of the one in its arguments.
        outState.putSerializable("associate", associate);
    }

    @Override
    public void setInterface(RSMRosterAssociateActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, a recreated RecyclerView would only be notified through the old
        // adapter and would have no adapter, layout manager or divider of its own.
        adapter = null;
    }

    @Override
    public void onDelegationSelected(RSMDelegationData delegationData) {
        try {
            Intent intent = new Intent(getActivity(), RSMDelegationDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_EDIT_MODE", true);
            bundle.putSerializable("DELEGATION_DATA", delegationData);
            bundle.putSerializable("SELECTED_ASSOCIATE", associate);
            bundle.putSerializable("UNIT_HIERARCHY_MAP", unitHierarchyMap);
            bundle.putSerializable("FUNCTION_MAP", functionMap);
            bundle.putSerializable("USER_ID_MAP", userNameMap);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Re-enables adding after returning from the details screen, with the same checks as
     * onTabSelected. setInterface must have run first, since this is not inside a try.
     */
    @Override
    public void onResume() {
        if (associate != null) {
            onTabSelected(activityInterface, getActivity());
        }
        super.onResume();
    }
}
