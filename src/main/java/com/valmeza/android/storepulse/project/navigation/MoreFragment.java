/*
 * Builds the "More" screen as a RecyclerView of MenuItem2 rows and turns taps on those rows into
 * activity launches, background switch tasks or in-place list edits. populateMenu reads the
 * session, the stored broadcast messages, department and unit lists from GlobalData and the
 * PermissionStore flags, assembles rows in a fixed order and installs a new MenuAdapter. It runs
 * first from onActivityCreated and again whenever a WaiterEvent carrying "newBroadcastMessage"
 * arrives while the fragment is added. The adapter reports each tap as a type, position and data
 * object to onMenuItemClick, which branches on the type constants. The units list is loaded in
 * onAttach, before populateMenu reads it, and EventBus registration is tied to onStart and onStop.
 */
package com.valmeza.android.storepulse.project.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.BroadcastMessageListActivity;
import com.valmeza.android.components.activities.DocumentRepoActivity;
import com.valmeza.android.components.activities.LeaderShipCalHolderActivity;
import com.valmeza.android.components.activities.ProjectTypeActivity;
import com.valmeza.android.components.dataservices.RSPHowService;
import com.valmeza.android.storepulse.model.addtask.TaskListResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.components.activities.FeedsActivity;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.activities.MapsActivity;
import com.valmeza.android.components.activities.SurveyHolderActivity;
import com.valmeza.android.components.activities.SwitchDepartmentActivity;
import com.valmeza.android.components.activities.SwitchUnitActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.BroadcastMessage;
import com.valmeza.android.storepulse.events.WaiterEvent;
import com.valmeza.android.storepulse.model.login.UserDetails;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.userhierarchy.Department;
import com.valmeza.android.storepulse.model.userhierarchy.HierarchyNode;
import com.valmeza.android.storepulse.model.userhierarchy.OrgUnit;
import com.valmeza.android.storepulse.model.userhierarchy.UnitSummary;
import com.valmeza.android.storepulse.permissions.PermissionStore;
import com.valmeza.android.storepulse.project.login.DepartmentSwitchTask;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.project.login.RSPLoginManager;
import com.valmeza.android.storepulse.project.login.UnitAccessTask;
import com.valmeza.android.storepulse.project.login.UnitSelectTask;
import com.valmeza.android.storepulse.project.navigation.adapter.MenuAdapter;
import com.valmeza.android.storepulse.project.navigation.model.MenuItem2;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.valmeza.android.storepulse.util.TransitionHelper;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment listing the "More" menu entries: profile, unit, department,
 * hierarchy and shortcut items.
 */
public class MoreFragment extends BaseFragment2 implements LandingActivity.OnFragmentRemoveListener {

    public static String MODE_LOD = "LOD";
    public static String MODE_RTM = "RTM";
    public static String FLAG_YES = "Y";

    private static final String TAG = "a";
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MenuAdapter adapter;
    private ImageButton backButton;
    private LinearLayout toolbarCustomContainer;
    private String syncMessage;
    /**
     * Loaded in onAttach; when non-empty it marks the unit row with a true flag and lets a unit
     * tap open SwitchUnitActivity.
     */
    private ArrayList<OrgUnit> units;
    /**
     * Holds every stored broadcast message; only its emptiness is used, to set hasBroadcast.
     */
    private ArrayList<BroadcastMessage> stores;
    private UserSession loginSession;

    /**
     * Session hierarchy, refreshed by refreshHierarchy; a hierarchy row carries an index into this
     * list, so it must be read from the same session before building rows and before handling a
     * tap.
     */
    private ArrayList<HierarchyNode> hierarchyItems;

    /**
     * Row type codes: the adapter passes a row's type back on tap and onMenuItemClick branches on
     * it; rows built from the type alone also use TYPE_UNIT.
     */
    private final int TYPE_DEPARTMENT = 1;
    private final int TYPE_UNIT = 2;
    private final int TYPE_HOME_SWITCH = 3;
    private final int TYPE_HIERARCHY = 4;
    private final int TYPE_FEEDS = 5;
    private final int TYPE_LOGOUT = 7;
    /**
     * One row flips between TYPE_SHOW_MORE and TYPE_SHOW_LESS on each tap, and its title changes
     * with it.
     */
    private final int TYPE_SHOW_MORE = 8;
    private final int TYPE_SHOW_LESS = 9;
    private final int TYPE_FORMS = 10;
    private final int TYPE_STORE_WALK = 11;
    private final int TYPE_BROADCAST = 13;
    private final int TYPE_DOCUMENTS = 14;
    private final int TYPE_LEADERSHIP = 15;
    private final int TYPE_ADD_TASK = 16;

    /**
     * Rows of the latest populateMenu call, handed to the adapter that call creates.
     */
    private ArrayList<MenuItem2> menuItems;

    /**
     * Time zone and language rows; they are not in the initial list and are inserted above the
     * toggle row only while it is expanded.
     */
    private ArrayList<MenuItem2> moreItems;

    private boolean hasBroadcast;

    public MoreFragment() {

    }

    /**
     * Title and layout are set through the BaseFragment2 setters; the arguments bundle is attached
     * but left empty.
     */
    public static MoreFragment newInstance(String title, int layout) {
        MoreFragment fragmentFirst = new MoreFragment();
        Bundle args = new Bundle();
        fragmentFirst.setTabTitle(title);
        fragmentFirst.setLayoutId(layout);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Each time the menu is prepared, clears custom toolbar views, hides the back button and sets
     * the "More" title; exceptions are only logged.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            if (toolbarCustomContainer != null) {
                toolbarCustomContainer.removeAllViews();
            }
            if (backButton != null)
                backButton.setVisibility(View.INVISIBLE);

            hostActivity.setTitle(context.getString(R.string.MORE));
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Runs on the main thread; the isAdded check matters because populateMenu calls getString,
     * which throws on a fragment that is not attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaiterEvent(WaiterEvent event) {
        Bundle bundle = event.getBundle();
        if (bundle.containsKey("newBroadcastMessage") && isAdded()) {
            // Rebuilding installs a new adapter with the collapsed list, so an expanded "show
            // more" section closes again.
            populateMenu();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_nav_about, container, false);

        // The RecyclerView must exist before populateMenu runs, since populateMenu sets its
        // adapter.
        recyclerView = view.findViewById(R.id.recycler_view_abt);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
        recyclerView.setHasFixedSize(true);

        // The toolbar is looked up in the host activity, so the context must be an Activity whose
        // layout holds R.id.toolbar.
        Toolbar toolbar = ((Activity)context).findViewById(R.id.toolbar);

        backButton = toolbar.findViewById(R.id.ib_back_navigation);
        toolbarCustomContainer = toolbar.findViewById(R.id.customViewContainer);

        // Call this function whenever you want your fragment to expect a menu
        setHasOptionsMenu(true);

        return view;

    }

    /**
     * The first populateMenu call is here, after onCreateView has created the RecyclerView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateMenu();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a second onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Without a session it returns at once and any earlier adapter stays in place. Row order:
     * profile, show-more toggle, a TYPE_UNIT-only row, unit, department, assumable roles,
     * hierarchy links, optional switch-home, another TYPE_UNIT-only row, feeds, the
     * permission-gated forms, store walk and leadership rows, add task, documents, optional
     * broadcast block, a final TYPE_UNIT-only row, logout.
     */
    private void populateMenu() {
        // The cast assumes the DAO returns an ArrayList.
        stores = (ArrayList<BroadcastMessage>) DataFactory.getInstance().getBroadcastMessageDao().getAll();
        hasBroadcast = !AppUtils.isEmptyList(stores);
        loginSession = AppUtils.getSession();
        if (loginSession == null) {
            return;
        }
        // Refreshing first keeps hierarchyItems in step with the indexes that addHierarchyItems
        // will store.
        refreshHierarchy();
        UserDetails loginDetails = loginSession.getUserData();

        menuItems = new ArrayList<>();
        // Profile row with type 0, which matches no branch in onMenuItemClick.
        MenuItem2 item = new MenuItem2(0,0,trimTrailingComma(loginDetails.getDisplayName()),
                AppUtils.decodeHtmlText(trimTrailingComma(AppUtils.getProfileName())),false);
        item.setIcon(R.drawable.ic_user_profile);
        item.setColor(Color.BLACK);
        menuItems.add(item);

        // The toggle sits directly after the profile row; moreItems are later inserted at its
        // position.
        item = new MenuItem2(TYPE_SHOW_MORE,1,
                getString(R.string.SHOW_MORE),"", false);
        item.setLinkStyle(true);
        menuItems.add(item);

        moreItems = new ArrayList<>();
        item = new MenuItem2(0,1,
                getString(R.string.TIME_ZONE),trimTrailingComma(loginDetails.getTimeZone()), false);
        moreItems.add(item);

        item = new MenuItem2(0,1,
                getString(R.string.LANGUAGE),trimTrailingComma(loginDetails.getLanguage()), false);
        moreItems.add(item);

        menuItems.add(new MenuItem2(TYPE_UNIT));
        // The trailing flag is true only when units is non-empty, the same test the unit tap uses.
        item = new MenuItem2(TYPE_UNIT,1,
                getString(R.string.UNIT_NAME),AppUtils.decodeHtmlText(trimTrailingComma(AppUtils.getUnitKey())),!AppUtils.isEmptyList(units));
        menuItems.add(item);

        // Departments come from key "9" and fall back to key "8" when that is null or empty;
        // onMenuItemClick repeats the same lookup so the row flag and the tap agree.
        ArrayList<Department> userDepartments = (ArrayList<Department>) GlobalData.getInstance().get("9", new TypeToken<ArrayList<Department>>(){}.getType());
        if(userDepartments == null || userDepartments.size() <= 0){
            userDepartments = (ArrayList<Department>) GlobalData.getInstance().get("8", new TypeToken<ArrayList<Department>>(){}.getType());
        }
        // The flag requires a non-empty department list and no store-view permission, which
        // mirrors the early return for department taps.
        item = new MenuItem2(TYPE_DEPARTMENT,1,
                getString(R.string.DEPARTMENT),AppUtils.decodeHtmlText(trimTrailingComma(loginDetails.getDepartmentName())),!AppUtils.isEmptyList(userDepartments) && !PermissionStore.getInstance().hasStoreView());
        menuItems.add(item);

        addSubItems(menuItems);

        addHierarchyItems(menuItems);

        // Shown when either flag is set; the tap handler prefers the isRunning path.
        if(ValmezaApplication.isRunning || ValmezaApplication.isInitialized) {
            item = new MenuItem2(TYPE_HOME_SWITCH,1,
                    getString(R.string.SWITCH_TO_HOME),"", false);
            item.setLinkStyle(true);
            menuItems.add(item);
        }

        menuItems.add(new MenuItem2(TYPE_UNIT));

        item = new MenuItem2(TYPE_FEEDS,1,
                getString(R.string.FEEDS),"", true);
        item.setIcon(R.drawable.tab_incoming);
        item.setColor(Color.BLACK);
        menuItems.add(item);

        // The forms, store walk and leadership rows are each added only when the matching
        // PermissionStore check passes; add task and documents are always added.
        if (PermissionStore.getInstance().hasForm()) {
            item = new MenuItem2(TYPE_FORMS,1,
                    getString(R.string.FORMS),"", true);
            item.setIcon(R.drawable.tab_form);
            item.setColor(Color.BLACK);
            AppLogger.appendSsoLog("Adding tab "+item.getTitle());

            menuItems.add(item);
        }

        if (PermissionStore.getInstance().hasStoreWalk()) {
            item = new MenuItem2(TYPE_STORE_WALK,1,
                    getString(R.string.STORE_WALK),"", true);
            item.setIcon(R.drawable.tab_store_walk);
            item.setColor(Color.BLACK);
            AppLogger.appendSsoLog("Adding tab "+item.getTitle());

            menuItems.add(item);
        }

        if (PermissionStore.getInstance().hasStoreProjects()) {
            item = new MenuItem2(TYPE_LEADERSHIP,1,
                    getString(R.string.LEADER_CAL),"", true);
            item.setIcon(R.drawable.tab_selector_calendar);
            item.setColor(Color.BLACK);
            menuItems.add(item);
        }

        item = new MenuItem2(TYPE_ADD_TASK,1,
                getString(R.string.ADD_TASK),"", true);
        item.setIcon(R.drawable.tab_form);
        item.setColor(Color.BLACK);
        menuItems.add(item);

        item = new MenuItem2(TYPE_DOCUMENTS,1,
                getString(R.string.DOCUMENT_REPOSITORY),"", true);
        item.setIcon(R.drawable.ic_folder);
        item.setColor(Color.BLACK);
        menuItems.add(item);

        // The broadcast row and the TYPE_UNIT-only row before it appear only when at least one
        // message is stored.
        if (hasBroadcast) {
            menuItems.add(new MenuItem2(TYPE_UNIT));

            item = new MenuItem2(TYPE_BROADCAST,1,
                    getString(R.string.BROD_MSG),"", true);
            item.setIcon(R.drawable.tab_messaging_selected);
            item.setColor(Color.BLACK);
            menuItems.add(item);
        }

        menuItems.add(new MenuItem2(TYPE_UNIT));

        menuItems.add(new MenuItem2(TYPE_LOGOUT, 4, getString(R.string.LOGOUT),"", false));

        // A new adapter is created on every rebuild; its click listener only forwards type,
        // position and data to onMenuItemClick.
        adapter = new MenuAdapter(menuItems);
        adapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position, Object data) {
                onMenuItemClick(type,position,data);
            }
        });

        recyclerView.setAdapter(adapter);

    }

    /**
     * When the session, its user data or its hierarchy is null, the previous hierarchyItems value
     * is left unchanged.
     */
    private void refreshHierarchy() {
        if(loginSession != null && loginSession.getUserData() != null && loginSession.getUserData().getHierarchy() != null) {
            hierarchyItems = loginSession.getUserData().getHierarchy();
        }
    }

    /**
     * Nodes with an empty or null id are skipped, but each row keeps its node's index in
     * hierarchyItems, not its menu position. Example: nodes [X with id "", Y with id "7"] give one
     * row carrying index 1, which the tap handler then uses to fetch Y.
     */
    private void addHierarchyItems(ArrayList<MenuItem2> menuItems) {
        if (!AppUtils.isEmptyList(hierarchyItems)) {
            for(int index=0;index<hierarchyItems.size();index++)  {
                HierarchyNode hierarchyNode = hierarchyItems.get(index);
                if(!AppUtils.isEmptyOrNull(hierarchyNode.getId())){
                    MenuItem2 item = new MenuItem2(TYPE_HIERARCHY,1,
                            AppUtils.decodeHtmlText(trimTrailingComma(hierarchyNode.getName())), "", false, index);
                    item.setLinkStyle(true);
                    menuItems.add(item);
                }

            }
        }
    }

    /**
     * The local list shadows the field. It is read from the assumable roles, and only when the
     * session's hierarchy list is non-null.
     */
    private void addSubItems(ArrayList<MenuItem2> menuItems) {

        ArrayList<HierarchyNode> hierarchyItems = null;
        if(loginSession != null && loginSession.getUserData() != null && loginSession.getUserData().getHierarchy() != null) {
            hierarchyItems = loginSession.getUserData().getAssumableRoles();
        }

        if (!AppUtils.isEmptyList(hierarchyItems)) {
            for(HierarchyNode hierarchyNode:hierarchyItems)  {
                // Role rows use type 0, so tapping them matches no branch in onMenuItemClick.
                MenuItem2 item = new MenuItem2(
                        0,
                        1,
                        AppUtils.decodeHtmlText(trimTrailingComma(hierarchyNode.getName())),
                        "",
                        false
                );
                item.setLinkStyle(false);
                menuItems.add(item);
            }
        }
    }

    /**
     * Null or empty input is returned unchanged; otherwise whitespace is trimmed and at most one
     * trailing comma is dropped. Example: " Store 12, " gives "Store 12", while "a,," gives "a,".
     */
    private String trimTrailingComma(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        } else {
            input = input.trim();
            if (input.endsWith(",")) {
                input = input.substring(0, input.length() - 1);
            }
            return input;
        }
    }

    /**
     * units is read here, with key "10", so it is set before onActivityCreated calls populateMenu.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        units = (ArrayList<OrgUnit>) GlobalData.getInstance().get("10", new TypeToken<ArrayList<OrgUnit>>() {
        }.getType());
    }

    /**
     * The hierarchy check is a separate if, ahead of the else-if chain, but no type can match
     * both.
     */
    private void onMenuItemClick(int type,int position,Object data) {
        if (type == TYPE_HIERARCHY) {
            refreshHierarchy();
            // data is the hierarchy index stored by addHierarchyItems; the size check guards
            // against a list that has shrunk since the rows were built.
            if(data instanceof Integer) {
                if(hierarchyItems!= null && hierarchyItems.size() > (Integer)data) {
                    HierarchyNode hierarchyNode = hierarchyItems.get((Integer)data);
                    String stateStr= hierarchyNode.getState();
                    // The unit summary is read from key "4" and falls back to key "3"; with
                    // neither present the tap does nothing.
                    UnitSummary unitSummary = (UnitSummary) GlobalData.getInstance().get("4", UnitSummary.class);
                    if(unitSummary == null) {
                        unitSummary = (UnitSummary) GlobalData.getInstance().get("3", UnitSummary.class);
                    }
                    if(unitSummary !=null) {
                        // For state "A" the node id is added after the current unit ids; for any
                        // other state the id is removed from the summary's own list in place and
                        // the remaining ids are saved.
                        if ("A".equals(stateStr)) {
                            // The saved text is the id list's toString output passed through
                            // AppUtils.stripQuotes, then a comma and the node id.
                            saveSelectedUnits(AppUtils.stripQuotes(unitSummary.getUnitIds().toString()) +","+ hierarchyNode.getId());
                        } else {
                            unitSummary.getUnitIds().remove(hierarchyNode.getId());
                            saveSelectedUnits(AppUtils.stripQuotes(unitSummary.getUnitIds().toString()));
                        }
                    }
                }
            }
        }
        if (type == TYPE_DEPARTMENT) {
            // Store-view users cannot switch department, matching the row flag set in
            // populateMenu.
            if(PermissionStore.getInstance().hasStoreView())
                return;

            ArrayList<Department> userDepartments = (ArrayList<Department>) GlobalData.getInstance().get("9", new TypeToken<ArrayList<Department>>(){}.getType());
            if(userDepartments == null || userDepartments.size() <= 0){
                userDepartments = (ArrayList<Department>) GlobalData.getInstance().get("8", new TypeToken<ArrayList<Department>>(){}.getType());
            }
            if (userDepartments != null && userDepartments.size() > 0) {
                Intent intent = new Intent(context, SwitchDepartmentActivity.class);
                intent.putExtra("userDepartments", userDepartments);
                startActivity(intent);
            }
        } else if (type == TYPE_UNIT) {
            // Without units the tap is ignored; FROM_MORE tells SwitchUnitActivity where it was
            // opened from.
            if (!AppUtils.isEmptyList(units)) {
                Intent intent = new Intent(context, SwitchUnitActivity.class);
                intent.putExtra("FROM_MORE", true);
                startActivity(intent);
            }
        } else if (type == TYPE_HOME_SWITCH) {
            // With isRunning set, unit access is checked. Otherwise, with isInitialized set, a
            // switch-home sync runs once and the flag is cleared, so a later tap does nothing
            // until isRunning is set.
            if (ValmezaApplication.isRunning) {
                checkUnitAccess();
            } else if (ValmezaApplication.isInitialized) {
                syncSettings();
                ValmezaApplication.isInitialized = false;
            }
        } else if (type == TYPE_FEEDS) {
            startActivity(new Intent(hostActivity, FeedsActivity.class));
        } else if (type == TYPE_LOGOUT) {
            ((LogoutActivity) context).confirmLogout();
        } else if (type == TYPE_SHOW_MORE) {
            // The adapter's item list is edited in place. Example: toggle at 1 with two extra
            // rows; it becomes "show less", time zone goes in at 1, language at 2 and the toggle
            // moves to 3.
            List<MenuItem2> menuItems = adapter.getItems();
            menuItems.get(position).setType(TYPE_SHOW_LESS);
            menuItems.get(position).setTitle(getString(R.string.SHOW_LESS));
            // This change is signalled at the toggle's old index, before the insertions shift it.
            adapter.notifyItemChanged(position);

            // The extra items are inserted above the toggle item
            int positionStart = position;
            int itemCount = moreItems.size();
            for (MenuItem2 item : moreItems) {
                menuItems.add(positionStart, item);
                positionStart = positionStart + 1;
            }
            // The inserted range starts at the toggle's old index and covers every row of
            // moreItems.
            adapter.notifyItemRangeInserted(position, itemCount);

            // In the example this scrolls to position 0 with an offset of 3, the toggle's new
            // index.
            layoutManager.scrollToPositionWithOffset(position - 1, positionStart);

        } else if (type == TYPE_SHOW_LESS) {
            // Relies on the extra rows sitting directly above the toggle, as the expand branch
            // leaves them. Example: toggle at 3 with two extra rows gives positionStart 1; index 1
            // is removed twice and the toggle returns to 1.
            List<MenuItem2> menuItems = adapter.getItems();
            menuItems.get(position).setType(TYPE_SHOW_MORE);
            menuItems.get(position).setTitle(getString(R.string.SHOW_MORE));
            adapter.notifyItemChanged(position);

            int positionStart = position - moreItems.size();

            int count = 0;
            int itemCount = positionStart;
            while (itemCount < position) {
                menuItems.remove(positionStart);
                count = count + 1;
                itemCount = itemCount + 1;
            }
            // count equals moreItems.size(), so the removed range matches the range inserted on
            // expand.
            adapter.notifyItemRangeRemoved(positionStart, count);

        } else if (type == TYPE_FORMS) {
            // The forms and store walk rows open the same activity; only the extra key differs,
            // and its value is empty.
            Intent intent = new Intent(context, SurveyHolderActivity.class);
            intent.putExtra("FORMS", "");
            startActivity(intent);
        } else if (type == TYPE_STORE_WALK) {
            Intent intent = new Intent(context, SurveyHolderActivity.class);
            intent.putExtra("STORE_WALK", "");
            startActivity(intent);
        } else if (type == TYPE_BROADCAST) {
            startActivity(new Intent(context, BroadcastMessageListActivity.class));
        } else if (type == TYPE_DOCUMENTS) {
            startActivity(new Intent(context, DocumentRepoActivity.class));
        } else if (type == TYPE_LEADERSHIP) {
            startActivity(new Intent(context, LeaderShipCalHolderActivity.class));
        } else if (type == TYPE_ADD_TASK) {
            // the types the user may create, from the server that creates the task
            final String server = AppUtils.getServerUrl(context);
            // The service is built for the current server URL and the auth token is passed as both
            // arguments. The callback may arrive after the fragment is detached, so both paths
            // check isAdded before using getString or startActivity.
            ApiClient.createService(context, RSPHowService.class, server).simpleTypeList(AppUtils.getAuthToken(context),
                    AppUtils.getAuthToken(context), new Callback<String>() {
                        @Override
                        public void success(String types, Response response) {
                            if (!isAdded()) {
                                return;
                            }
                            Intent intent = new Intent(context, ProjectTypeActivity.class);
                            // The JSON reply is parsed into a TaskListResponse and passed on with
                            // the server URL and a trailing slash.
                            intent.putExtra("SIMPLE_TASK_PROJECT_TYPE_DATA", new Gson().fromJson(types, TaskListResponse.class));
                            intent.putExtra("CREATETASK_URL", server + "/");
                            startActivity(intent);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (!isAdded()) {
                                return;
                            }
                            // Any failure shows one generic error toast, with nothing else done.
                            AppUtils.showToast(context, getString(R.string.ART_ERROR));
                        }
                    });
        }
    }

    /**
     * Switches back home: site and unit id come from keys "6" and "7" and go in that order, with
     * the SWITCH_TO_HOME mode, to a DepartmentSwitchTask on the thread pool.
     */
    private void syncSettings() {
        String homeSite = GlobalData.getInstance().getString("6");
        String homeUnitId = GlobalData.getInstance().getString("7");
        String mode = DepartmentSwitchTask.SWITCH_TO_HOME;

        new DepartmentSwitchTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[]{
                        homeSite,
                        homeUnitId,
                        mode
                });
    }

    /**
     * When geofencing is enabled and the key "53" flag is set, the geofence is checked in the
     * background; otherwise a UnitAccessTask runs with an empty unit key.
     */
    @SuppressLint("StaticFieldLeak")
    private void checkUnitAccess() {
        String unitKey = "";
        if (PulseSettings.getInstance().isGeoFenceEnabled() && GlobalData.getInstance().getBoolean("53")) {
            new AsyncTask<Void, Void, Integer>() {

                @Override
                protected Integer doInBackground(Void... voids) {
                    return runInBackground(voids);
                }

                @Override
                protected void onPostExecute(Integer integer) {
                    handleResult(integer);
                }

                // Result codes: 0 for no message or an exception, 2 when the message equals
                // SWITCH_UNIT_ON_MAP, and 1 for any other message; syncMessage is set here on the
                // worker thread and read in handleResult on the main thread.
                protected Integer runInBackground(Void... params) {
                    try {
                        RSPLoginManager rspLoginManager = new RSPLoginManager(context);
                        syncMessage = rspLoginManager.checkGeoFence(context, GlobalData.getInstance().getString("5"), true);
                        if (!TextUtils.isEmpty(syncMessage)) {
                            if (syncMessage.equals(Constants.SWITCH_UNIT_ON_MAP))
                                return 2;
                            return 1;
                        }
                    } catch (Exception ex) {
                        AppLogger.logException(TAG, ex);
                    }
                    return 0;
                }

                protected void handleResult(Integer result) {

                    super.onPostExecute(result);
                    updateProgress("");
                    switch (result) {

                        case 0:
                            break;

                        case 1:
                            // Code 1 shows the message with an OK button; when the SSO preference
                            // is on, OK closes every activity in the task, which requires the
                            // context to be a LogoutActivity.
                            AppUtils.showConfirmDialog(context, "", syncMessage, context.getString(R.string.OK), "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        SharedPreferences mySharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                                        Boolean SSO = mySharedPref.getBoolean(context.getString(R.string.mwconfig_pref_id_SSO_ENABLE), false);

                                        if (SSO) {
                                            //Close the existing activity.
                                            ((LogoutActivity) context).finishAffinity();
                                        }
                                    } catch (Exception ex) {
                                        AppLogger.logException(TAG, ex);
                                    }
                                }
                            }, null, false);

                            break;

                        case 2:
                            try {
                                // Code 2 opens the map in unit-switch mode with an empty unit id.
                                Intent mapIntent = new Intent(context, MapsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("switchUnit", true);
                                bundle.putString("unitId", "");
                                mapIntent.putExtras(bundle);
                                context.startActivity(mapIntent);
                            } catch (Exception ex) {
                                AppLogger.logException(TAG, ex);
                            }
                            break;
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            updateProgress("");
        } else {
            new UnitAccessTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[]{
                            unitKey
                    });
        }
    }

    /**
     * The comma-separated unit id text is handed to a UnitSelectTask on the thread pool.
     */
    private void saveSelectedUnits(String unitMaster) {

        new UnitSelectTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[]{
                        unitMaster
                });

    }

    @Override
    public void removeFragment(String fragmentTag) {
        // Works on child fragments only; the transition is set up first, and when the tag matches
        // no fragment nothing is committed.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = TransitionHelper.applyTransition(fragmentManager.beginTransaction(), TransitionHelper.TransitionType.AppOut);
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null)
            fragmentTransaction.remove(fragment).commit();
    }
}
